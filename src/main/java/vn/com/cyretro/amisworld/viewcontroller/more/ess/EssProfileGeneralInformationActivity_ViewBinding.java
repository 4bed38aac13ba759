/*
 * Binds the screen's seven views into its package-level fields, looking each one up by id with a
 * type check, and clears them again on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class EssProfileGeneralInformationActivity_ViewBinding implements Unbinder {
  private EssProfileGeneralInformationActivity target;

  @UiThread
  public EssProfileGeneralInformationActivity_ViewBinding(
      EssProfileGeneralInformationActivity target) {
    // Without an explicit root view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EssProfileGeneralInformationActivity_ViewBinding(EssProfileGeneralInformationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType takes the field name for its error text when a view is missing or has
    // the wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.ctvNumber = Utils.findRequiredViewAsType(source, R.id.ctvNumber, "field 'ctvNumber'", CustomTextView.class);
    target.ctvDateRange = Utils.findRequiredViewAsType(source, R.id.ctvDateRange, "field 'ctvDateRange'", CustomTextView.class);
    target.ctvPlace = Utils.findRequiredViewAsType(source, R.id.ctvPlace, "field 'ctvPlace'", CustomTextView.class);
    target.ctvEndDate = Utils.findRequiredViewAsType(source, R.id.ctvEndDate, "field 'ctvEndDate'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssProfileGeneralInformationActivity target = this.target;
    // A second unbind throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivEdit = null;
    target.tvSave = null;
    target.ctvNumber = null;
    target.ctvDateRange = null;
    target.ctvPlace = null;
    target.ctvEndDate = null;
  }
}
