/*
 * Attaches the template row's four views (header text, custom text view, swipe layout and its
 * right view) to the holder and detaches them on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;

public class MessageModelViewHolder_ViewBinding implements Unbinder {
  private MessageModelViewHolder target;

  @UiThread
  public MessageModelViewHolder_ViewBinding(MessageModelViewHolder target, View source) {
    this.target = target;

    // Required lookups; the ids swipe_layout and right_view fill the differently named fields
    // swipeLayout and lnRightView, so renaming either id in the layout breaks binding here.
    target.tvTemplateType = Utils.findRequiredViewAsType(source, R.id.tvTemplateType, "field 'tvTemplateType'", TextView.class);
    target.ctvMessModel = Utils.findRequiredViewAsType(source, R.id.ctvMessModel, "field 'ctvMessModel'", CustomTextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.lnRightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'lnRightView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageModelViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four view references are dropped so that the holder no longer keeps the row views.
    target.tvTemplateType = null;
    target.ctvMessModel = null;
    target.swipeLayout = null;
    target.lnRightView = null;
  }
}
