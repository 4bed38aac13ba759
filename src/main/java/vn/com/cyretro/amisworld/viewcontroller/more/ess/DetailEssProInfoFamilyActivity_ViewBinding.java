/*
 * Binds the family-member detail screen's views onto DetailEssProInfoFamilyActivity, extending the
 * base list-detail binding. The parent constructor binds the shared fields first, then this class
 * looks up fifteen views by id and stores them in the activity. unbind reverses that: it nulls the
 * same fifteen fields and finally calls the parent's unbind. A binding can be unbound only once,
 * because target is cleared on the first call.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail_ViewBinding;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class DetailEssProInfoFamilyActivity_ViewBinding extends BaseFormListDetail_ViewBinding {
  private DetailEssProInfoFamilyActivity target;

  @UiThread
  public DetailEssProInfoFamilyActivity_ViewBinding(DetailEssProInfoFamilyActivity target) {
    // Without an explicit root, the activity's window decor view is used, so every view in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailEssProInfoFamilyActivity_ViewBinding(DetailEssProInfoFamilyActivity target,
      View source) {
    // Parent bindings are set before this class's lookups run.
    super(target, source);

    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
    // under source or the view has another class, so the layout must contain every one of these
    // ids with the expected types.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // Bound as a plain View, so no class check is made.
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.ctvRelation = Utils.findRequiredViewAsType(source, R.id.ctvRelation, "field 'ctvRelation'", CustomTextView.class);
    target.ctvFullName = Utils.findRequiredViewAsType(source, R.id.ctvFullName, "field 'ctvFullName'", CustomTextView.class);
    target.lnMoreInfo = Utils.findRequiredViewAsType(source, R.id.lnMoreInfo, "field 'lnMoreInfo'", LinearLayout.class);
    target.lnIsTheSameRegistrationBook = Utils.findRequiredViewAsType(source, R.id.lnIsTheSameRegistrationBook, "field 'lnIsTheSameRegistrationBook'", LinearLayout.class);
    // Bound as the AndroidX SwitchCompat, so the layout must use that class or a subclass for this
    // id.
    target.swIsTheSameRegistrationBook = Utils.findRequiredViewAsType(source, R.id.swIsTheSameRegistrationBook, "field 'swIsTheSameRegistrationBook'", SwitchCompat.class);
    target.lnIsDependent = Utils.findRequiredViewAsType(source, R.id.lnIsDependent, "field 'lnIsDependent'", LinearLayout.class);
    // chkIsDependent and chkIsDie must be CheckBox instances or the lookup throws.
    target.chkIsDependent = Utils.findRequiredViewAsType(source, R.id.chkIsDependent, "field 'chkIsDependent'", CheckBox.class);
    target.tvDeductionStartDate = Utils.findRequiredViewAsType(source, R.id.tvDeductionStartDate, "field 'tvDeductionStartDate'", TextView.class);
    target.tvDeductionEndDate = Utils.findRequiredViewAsType(source, R.id.tvDeductionEndDate, "field 'tvDeductionEndDate'", TextView.class);
    target.lnYearOfDead = Utils.findRequiredViewAsType(source, R.id.lnYearOfDead, "field 'lnYearOfDead'", LinearLayout.class);
    target.chkIsDie = Utils.findRequiredViewAsType(source, R.id.chkIsDie, "field 'chkIsDie'", CheckBox.class);
    target.tvYearOfDead = Utils.findRequiredViewAsType(source, R.id.tvYearOfDead, "field 'tvYearOfDead'", TextView.class);
    target.ctvMobile = Utils.findRequiredViewAsType(source, R.id.ctvMobile, "field 'ctvMobile'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DetailEssProInfoFamilyActivity target = this.target;
    // Throws on a second call because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.viewSeparator = null;
    target.ctvRelation = null;
    target.ctvFullName = null;
    target.lnMoreInfo = null;
    target.lnIsTheSameRegistrationBook = null;
    target.swIsTheSameRegistrationBook = null;
    target.lnIsDependent = null;
    target.chkIsDependent = null;
    target.tvDeductionStartDate = null;
    target.tvDeductionEndDate = null;
    target.lnYearOfDead = null;
    target.chkIsDie = null;
    target.tvYearOfDead = null;
    target.ctvMobile = null;

    // Called after this class's fields are nulled; the parent then clears the fields it bound
    // itself.
    super.unbind();
  }
}
