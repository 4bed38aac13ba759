/*
 * Binds the tvDelete field of a PopupDocumentCommentOption to the TextView with id tvDelete under
 * a source view, and clears it on unbind. Per ButterKnife, the lookup throws if the view is
 * missing or of another class.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PopupDocumentCommentOption_ViewBinding implements Unbinder {
  private PopupDocumentCommentOption target;

  @UiThread
  public PopupDocumentCommentOption_ViewBinding(PopupDocumentCommentOption target, View source) {
    this.target = target;

    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupDocumentCommentOption target = this.target;
    // A second unbind call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
  }
}
