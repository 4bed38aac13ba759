/*
 * Binds DialogGiftDetail's three annotated text views by id and clears them again. The constructor
 * fills the target's fields; unbind nulls them and drops the target.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DialogGiftDetail_ViewBinding implements Unbinder {
  private DialogGiftDetail target;

  @UiThread
  public DialogGiftDetail_ViewBinding(DialogGiftDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not an AppCompatTextView.
    target.tvSendGift = Utils.findRequiredViewAsType(source, R.id.tvSendGift, "field 'tvSendGift'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogGiftDetail target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendGift = null;
    target.tvName = null;
    target.tvContent = null;
  }
}
