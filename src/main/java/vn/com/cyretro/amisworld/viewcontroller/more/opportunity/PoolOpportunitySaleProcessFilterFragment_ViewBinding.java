/*
 * Connects the views of the sale-process filter screen to the fragment's fields. The constructor
 * looks up every view by id in the given root view, checks its class and assigns it. The views
 * form pairs: a LinearLayout row for organization, analysis basis, product, report type, from date
 * and to date, and a TextView that shows that row's current value. unbind clears the stored target
 * first and then sets every bound field to null, so the fragment stops referencing its views.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunitySaleProcessFilterFragment_ViewBinding implements Unbinder {
  private PoolOpportunitySaleProcessFilterFragment target;

  @UiThread
  public PoolOpportunitySaleProcessFilterFragment_ViewBinding(
      PoolOpportunitySaleProcessFilterFragment target, View source) {
    this.target = target;

    // Every lookup requires the id to be present under source with the stated class; the quoted
    // field name only appears in the failure message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganizationValue = Utils.findRequiredViewAsType(source, R.id.tvOrganizationValue, "field 'tvOrganizationValue'", TextView.class);
    target.lnAnalysisBy = Utils.findRequiredViewAsType(source, R.id.lnAnalysisBy, "field 'lnAnalysisBy'", LinearLayout.class);
    target.tvAnalysisByValue = Utils.findRequiredViewAsType(source, R.id.tvAnalysisByValue, "field 'tvAnalysisByValue'", TextView.class);
    target.lnProduct = Utils.findRequiredViewAsType(source, R.id.lnProduct, "field 'lnProduct'", LinearLayout.class);
    // The product row is the only one that binds a title label as well as its value.
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
    target.tvProductValue = Utils.findRequiredViewAsType(source, R.id.tvProductValue, "field 'tvProductValue'", TextView.class);
    target.lnReportType = Utils.findRequiredViewAsType(source, R.id.lnReportType, "field 'lnReportType'", LinearLayout.class);
    target.tvReportTypeValue = Utils.findRequiredViewAsType(source, R.id.tvReportTypeValue, "field 'tvReportTypeValue'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunitySaleProcessFilterFragment target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were assigned in the constructor.
    target.ivBack = null;
    target.tvDone = null;
    target.lnOrganization = null;
    target.tvOrganizationValue = null;
    target.lnAnalysisBy = null;
    target.tvAnalysisByValue = null;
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
