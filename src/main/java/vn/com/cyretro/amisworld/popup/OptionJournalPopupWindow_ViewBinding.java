/*
 * Binds the view fields of an OptionJournalPopupWindow to views found by id under a source view,
 * and clears them again. The constructor fills all nine fields in one pass. unbind nulls the same
 * nine fields and can succeed only once per binding object.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class OptionJournalPopupWindow_ViewBinding implements Unbinder {
  /**
   * Holds the popup whose fields were filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private OptionJournalPopupWindow target;

  @UiThread
  public OptionJournalPopupWindow_ViewBinding(OptionJournalPopupWindow target, View source) {
    this.target = target;

    // Per ButterKnife, findRequiredViewAsType throws when the id is missing under source or the
    // view is not of the given class, so the popup's layout must contain every id looked up here.
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.lnHidePost = Utils.findRequiredViewAsType(source, R.id.lnHidePost, "field 'lnHidePost'", LinearLayout.class);
    target.lnRepostPost = Utils.findRequiredViewAsType(source, R.id.lnRepostPost, "field 'lnRepostPost'", LinearLayout.class);
    target.lnShare = Utils.findRequiredViewAsType(source, R.id.lnShare, "field 'lnShare'", LinearLayout.class);
    target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
    target.lnCancel = Utils.findRequiredViewAsType(source, R.id.lnCancel, "field 'lnCancel'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvHidePost = Utils.findRequiredViewAsType(source, R.id.tvHidePost, "field 'tvHidePost'", TextView.class);
    target.tvRepostPost = Utils.findRequiredViewAsType(source, R.id.tvRepostPost, "field 'tvRepostPost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // repeated call fails at the check below instead of touching the popup again.
    OptionJournalPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the popup's references to its views; after this, any popup code
    // that reads them gets null.
    target.tvDelete = null;
    target.lnHidePost = null;
    target.lnRepostPost = null;
    target.lnShare = null;
    target.lnDelete = null;
    target.lnCancel = null;
    target.tvCancel = null;
    target.tvHidePost = null;
    target.tvRepostPost = null;
  }
}
