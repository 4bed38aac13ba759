/*
 * Connects SalaryDaySumaryViewHolder's view fields to the inflated layout and later releases them,
 * acting as that holder's Unbinder. The constructor looks up each id in source and casts the
 * result to the field's type. unbind clears the same fields so the holder no longer references the
 * views. The two lists must stay in step: a field added to one needs a matching entry in the
 * other.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SalaryDaySumaryViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind and is null afterwards; that null is how a repeated unbind
   * is detected.
   */
  private SalaryDaySumaryViewHolder target;

  /**
   * Must run on the UI thread, as the annotation declares. Each lookup is required: if an id is
   * absent or its view is not of the stated class, the lookup fails with a message naming the
   * field, such as "field 'lnVersion1'".
   */
  @UiThread
  public SalaryDaySumaryViewHolder_ViewBinding(SalaryDaySumaryViewHolder target, View source) {
    this.target = target;

    // The lookups are independent, so their order here, which differs from the holder's field
    // order, has no effect.
    target.lnVersion1 = Utils.findRequiredViewAsType(source, R.id.lnVersion1, "field 'lnVersion1'", LinearLayout.class);
    target.tvTotalWorkingHourReal = Utils.findRequiredViewAsType(source, R.id.tvTotalWorkingHourReal, "field 'tvTotalWorkingHourReal'", TextView.class);
    target.tvTotalOTcoefficient = Utils.findRequiredViewAsType(source, R.id.tvTotalOTcoefficient, "field 'tvTotalOTcoefficient'", TextView.class);
    target.tvTotalleavingunpaid = Utils.findRequiredViewAsType(source, R.id.tvTotalleavingunpaid, "field 'tvTotalleavingunpaid'", TextView.class);
    target.lnVersion2 = Utils.findRequiredViewAsType(source, R.id.lnVersion2, "field 'lnVersion2'", LinearLayout.class);
    target.lnTax = Utils.findRequiredViewAsType(source, R.id.lnTax, "field 'lnTax'", LinearLayout.class);
    target.ivTax = Utils.findRequiredViewAsType(source, R.id.ivTax, "field 'ivTax'", ImageView.class);
    target.lnTaxValue = Utils.findRequiredViewAsType(source, R.id.lnTaxValue, "field 'lnTaxValue'", LinearLayout.class);
    target.tvDependentPerson = Utils.findRequiredViewAsType(source, R.id.tvDependentPerson, "field 'tvDependentPerson'", TextView.class);
    target.tvFamilyValue = Utils.findRequiredViewAsType(source, R.id.tvFamilyValue, "field 'tvFamilyValue'", TextView.class);
    target.tvTaxValue = Utils.findRequiredViewAsType(source, R.id.tvTaxValue, "field 'tvTaxValue'", TextView.class);
    target.lnWorkingHour = Utils.findRequiredViewAsType(source, R.id.lnWorkingHour, "field 'lnWorkingHour'", LinearLayout.class);
    target.ivWorkingHour = Utils.findRequiredViewAsType(source, R.id.ivWorkingHour, "field 'ivWorkingHour'", ImageView.class);
    target.lnWorkingHourValue = Utils.findRequiredViewAsType(source, R.id.lnWorkingHourValue, "field 'lnWorkingHourValue'", LinearLayout.class);
    target.tvTotalWorkingHourRealV2 = Utils.findRequiredViewAsType(source, R.id.tvTotalWorkingHourRealV2, "field 'tvTotalWorkingHourRealV2'", TextView.class);
    target.tvTotalOTcoefficientV2 = Utils.findRequiredViewAsType(source, R.id.tvTotalOTcoefficientV2, "field 'tvTotalOTcoefficientV2'", TextView.class);
    target.tvTotalleavingunpaidV2 = Utils.findRequiredViewAsType(source, R.id.tvTotalleavingunpaidV2, "field 'tvTotalleavingunpaidV2'", TextView.class);
    target.tvWorkingHourDetail = Utils.findRequiredViewAsType(source, R.id.tvWorkingHourDetail, "field 'tvWorkingHourDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryDaySumaryViewHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, a later bindData on the holder would hit null views, so the
    // holder must not be bound again after unbind.
    target.lnVersion1 = null;
    target.tvTotalWorkingHourReal = null;
    target.tvTotalOTcoefficient = null;
    target.tvTotalleavingunpaid = null;
    target.lnVersion2 = null;
    target.lnTax = null;
    target.ivTax = null;
    target.lnTaxValue = null;
    target.tvDependentPerson = null;
    target.tvFamilyValue = null;
    target.tvTaxValue = null;
    target.lnWorkingHour = null;
    target.ivWorkingHour = null;
    target.lnWorkingHourValue = null;
    target.tvTotalWorkingHourRealV2 = null;
    target.tvTotalOTcoefficientV2 = null;
    target.tvTotalleavingunpaidV2 = null;
    target.tvWorkingHourDetail = null;
  }
}
