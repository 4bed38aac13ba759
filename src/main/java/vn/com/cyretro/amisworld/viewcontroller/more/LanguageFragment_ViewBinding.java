/*
 * Connects the language screen's six view fields to the views with matching ids under source, and
 * disconnects them again. The constructor looks up each view by id with its expected type and
 * assigns it to target. unbind nulls the same six fields and may run only once, because a second
 * call finds target already cleared and throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  @UiThread
  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnVietnamese = Utils.findRequiredViewAsType(source, R.id.lnVietnamese, "field 'lnVietnamese'", LinearLayout.class);
    target.ivVietnamese = Utils.findRequiredViewAsType(source, R.id.ivVietnamese, "field 'ivVietnamese'", ImageView.class);
    target.lnEnglish = Utils.findRequiredViewAsType(source, R.id.lnEnglish, "field 'lnEnglish'", LinearLayout.class);
    target.ivEnglish = Utils.findRequiredViewAsType(source, R.id.ivEnglish, "field 'ivEnglish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields is what makes a second unbind fail the
    // check above.
    this.target = null;

    target.ivBack = null;
    target.tvDone = null;
    target.lnVietnamese = null;
    target.ivVietnamese = null;
    target.lnEnglish = null;
    target.ivEnglish = null;
  }
}
