/*
 * Connects OptionCommentPopupWindow's four option TextViews to views found by id, and clears them
 * on unbind. A missing or wrongly typed view makes the constructor throw;
 * OptionCommentPopupWindow.initView catches that exception, so the later visibility changes are
 * skipped.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class OptionCommentPopupWindow_ViewBinding implements Unbinder {
  private OptionCommentPopupWindow target;

  @UiThread
  public OptionCommentPopupWindow_ViewBinding(OptionCommentPopupWindow target, View source) {
    this.target = target;

    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionCommentPopupWindow target = this.target;
    // Unbinding twice throws because the stored target is nulled on the first call, before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopy = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.tvCancel = null;
  }
}
