/*
 * Attaches fifteen views from the birthday employee list layout to ListBirthdayEmployeeFragment's
 * fields, and detaches them on unbind. Each lookup is by id with a required type, so every listed
 * view must exist under source with that class. The quoted field name is used in the error if a
 * lookup fails. The one-argument constructor takes target's window decor view as the root and
 * delegates to the two-argument one. unbind releases the same fields and rejects a second call.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class ListBirthdayEmployeeFragment_ViewBinding implements Unbinder {
  private ListBirthdayEmployeeFragment target;

  @UiThread
  public ListBirthdayEmployeeFragment_ViewBinding(ListBirthdayEmployeeFragment target) {
    // The decor view is the root of the whole window, so the lookups search every view in the
    // window and not one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListBirthdayEmployeeFragment_ViewBinding(ListBirthdayEmployeeFragment target, View source) {
    this.target = target;

    // ctvFitter must be the app's own CustomTextView in the layout, not a plain TextView, or the
    // typed lookup fails.
    target.ctvFitter = Utils.findRequiredViewAsType(source, R.id.ctvFitter, "field 'ctvFitter'", CustomTextView.class);
    target.lnChooice = Utils.findRequiredViewAsType(source, R.id.lnChooice, "field 'lnChooice'", LinearLayout.class);
    target.tvNumberChoice = Utils.findRequiredViewAsType(source, R.id.tvNumberChoice, "field 'tvNumberChoice'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.ivMultiSelect = Utils.findRequiredViewAsType(source, R.id.ivMultiSelect, "field 'ivMultiSelect'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // rvEmployee is looked up as a RecyclerView, so the layout must use that class (or a subclass)
    // for this id.
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.tvSendSms = Utils.findRequiredViewAsType(source, R.id.tvSendSms, "field 'tvSendSms'", TextView.class);
    target.tvAddContact = Utils.findRequiredViewAsType(source, R.id.tvAddContact, "field 'tvAddContact'", TextView.class);
    target.lnActionButton = Utils.findRequiredViewAsType(source, R.id.lnActionButton, "field 'lnActionButton'", LinearLayout.class);
    target.ivAddContact = Utils.findRequiredViewAsType(source, R.id.ivAddContact, "field 'ivAddContact'", ImageView.class);
    target.lnProgress = Utils.findRequiredViewAsType(source, R.id.lnProgress, "field 'lnProgress'", LinearLayout.class);
    // rlProgress is the only RelativeLayout here; changing its container type in the layout means
    // changing the class passed here too.
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListBirthdayEmployeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws on the check above instead
    // of repeating the work.
    this.target = null;

    target.ctvFitter = null;
    target.lnChooice = null;
    target.tvNumberChoice = null;
    target.tvBirthday = null;
    target.ivMultiSelect = null;
    target.progress_bar = null;
    target.ivBack = null;
    target.rvEmployee = null;
    target.tvSendSms = null;
    target.tvAddContact = null;
    target.lnActionButton = null;
    target.ivAddContact = null;
    target.lnProgress = null;
    target.rlProgress = null;
    target.ivDone = null;
  }
}
