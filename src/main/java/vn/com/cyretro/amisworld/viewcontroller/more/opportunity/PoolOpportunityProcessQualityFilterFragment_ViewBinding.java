/*
 * Binds eighteen views of a PoolOpportunityProcessQualityFilterFragment layout into that
 * fragment's fields and releases them again. The views are an ImageView, eight TextViews, six
 * LinearLayouts, a RadioGroup and two RadioButtons, each resolved from source by resource id in
 * the constructor. unbind nulls exactly the same eighteen fields. The fields are valid only
 * between construction and unbind, and unbind may run just once per binding object.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityProcessQualityFilterFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment later; set to null by unbind, which marks this
   * binding as used up.
   */
  private PoolOpportunityProcessQualityFilterFragment target;

  /**
   * Meant to run on the UI thread. A missing id or a view of the wrong class makes the lookup
   * throw IllegalStateException naming the field from the quoted text, and fields bound before
   * that point stay assigned while target remains held.
   */
  @UiThread
  public PoolOpportunityProcessQualityFilterFragment_ViewBinding(
      PoolOpportunityProcessQualityFilterFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnAnalysisBy = Utils.findRequiredViewAsType(source, R.id.lnAnalysisBy, "field 'lnAnalysisBy'", LinearLayout.class);
    target.tvAnalysisByValue = Utils.findRequiredViewAsType(source, R.id.tvAnalysisByValue, "field 'tvAnalysisByValue'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganizationValue = Utils.findRequiredViewAsType(source, R.id.tvOrganizationValue, "field 'tvOrganizationValue'", TextView.class);
    // The RadioGroup and both RadioButtons are separate lookups by id, and nothing here checks
    // that rabGeneral and rabDetail are children of groupProduct.
    target.groupProduct = Utils.findRequiredViewAsType(source, R.id.groupProduct, "field 'groupProduct'", RadioGroup.class);
    target.rabGeneral = Utils.findRequiredViewAsType(source, R.id.rabGeneral, "field 'rabGeneral'", RadioButton.class);
    target.rabDetail = Utils.findRequiredViewAsType(source, R.id.rabDetail, "field 'rabDetail'", RadioButton.class);
    target.lnProduct = Utils.findRequiredViewAsType(source, R.id.lnProduct, "field 'lnProduct'", LinearLayout.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
    target.tvProductValue = Utils.findRequiredViewAsType(source, R.id.tvProductValue, "field 'tvProductValue'", TextView.class);
    target.lnReportType = Utils.findRequiredViewAsType(source, R.id.lnReportType, "field 'lnReportType'", LinearLayout.class);
    target.tvReportTypeValue = Utils.findRequiredViewAsType(source, R.id.tvReportTypeValue, "field 'tvReportTypeValue'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
  }

  /**
   * The local copy plus the early null of this.target makes a second call throw "Bindings already
   * cleared." rather than repeat the clearing. Subclasses that override this must still call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityProcessQualityFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these run, every view field set by the constructor is null, so fragment code that runs
    // after unbind must not rely on them.
    target.ivBack = null;
    target.tvDone = null;
    target.lnAnalysisBy = null;
    target.tvAnalysisByValue = null;
    target.lnOrganization = null;
    target.tvOrganizationValue = null;
    target.groupProduct = null;
    target.rabGeneral = null;
    target.rabDetail = null;
    target.lnProduct = null;
    target.tvProductTitle = null;
    target.tvProductValue = null;
    target.lnReportType = null;
    target.tvReportTypeValue = null;
    target.lnFromDate = null;
    target.tvFromDateValue = null;
    target.lnToDate = null;
    target.tvToDateValue = null;
  }
}
