/*
 * Wires the views of a DashBoardRevenueFilterCrm2Fragment through the ButterKnife Unbinder
 * contract. The constructor looks up each view by id in the given root and stores it in the
 * matching field on the target fragment. unbind() sets every one of those fields back to null and
 * then drops the target.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;

public class DashBoardRevenueFilterCrm2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is null once unbind() has run, and unbind() uses that to
   * detect a second call.
   */
  private DashBoardRevenueFilterCrm2Fragment target;

  /**
   * Must run on the UI thread. Each lookup is required: if the id is missing from source, or the
   * view is of a different type, ButterKnife fails here with a message naming the field. All of
   * these ids must be in the fragment's layout.
   */
  @UiThread
  public DashBoardRevenueFilterCrm2Fragment_ViewBinding(DashBoardRevenueFilterCrm2Fragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    target.lnTimeRange = Utils.findRequiredViewAsType(source, R.id.lnTimeRange, "field 'lnTimeRange'", LinearLayout.class);
    target.tvTimeRange = Utils.findRequiredViewAsType(source, R.id.tvTimeRange, "field 'tvTimeRange'", TextView.class);
    target.lnYear = Utils.findRequiredViewAsType(source, R.id.lnYear, "field 'lnYear'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.itemOpportunity = Utils.findRequiredViewAsType(source, R.id.itemOpportunity, "field 'itemOpportunity'", DashboardFilterItem.class);
    target.itemOrder = Utils.findRequiredViewAsType(source, R.id.itemOrder, "field 'itemOrder'", DashboardFilterItem.class);
    target.itemParentOrder = Utils.findRequiredViewAsType(source, R.id.itemParentOrder, "field 'itemParentOrder'", DashboardFilterItem.class);
    target.itemRevenue = Utils.findRequiredViewAsType(source, R.id.itemRevenue, "field 'itemRevenue'", DashboardFilterItem.class);
    target.lnAnalysis = Utils.findRequiredViewAsType(source, R.id.lnAnalysis, "field 'lnAnalysis'", LinearLayout.class);
    target.lnAnalysisOrder = Utils.findRequiredViewAsType(source, R.id.lnAnalysisOrder, "field 'lnAnalysisOrder'", LinearLayout.class);
    target.itemAnalysisByOrder = Utils.findRequiredViewAsType(source, R.id.itemAnalysisByOrder, "field 'itemAnalysisByOrder'", DashboardFilterItem.class);
    target.itemAnalysisByOrderNote = Utils.findRequiredViewAsType(source, R.id.itemAnalysisByOrderNote, "field 'itemAnalysisByOrderNote'", DashboardFilterItem.class);
    target.lnTemporaryOrder = Utils.findRequiredViewAsType(source, R.id.lnTemporaryOrder, "field 'lnTemporaryOrder'", LinearLayout.class);
    target.chkTemporaryOrder = Utils.findRequiredViewAsType(source, R.id.chkTemporaryOrder, "field 'chkTemporaryOrder'", CheckBox.class);
    target.lnReport = Utils.findRequiredViewAsType(source, R.id.lnReport, "field 'lnReport'", LinearLayout.class);
    target.itemReportByTime = Utils.findRequiredViewAsType(source, R.id.itemReportByTime, "field 'itemReportByTime'", DashboardFilterItem.class);
    target.itemReportByOrganization = Utils.findRequiredViewAsType(source, R.id.itemReportByOrganization, "field 'itemReportByOrganization'", DashboardFilterItem.class);
    target.itemReportByProduct = Utils.findRequiredViewAsType(source, R.id.itemReportByProduct, "field 'itemReportByProduct'", DashboardFilterItem.class);
    target.lnRange = Utils.findRequiredViewAsType(source, R.id.lnRange, "field 'lnRange'", LinearLayout.class);
    target.itemReportRangeMonth = Utils.findRequiredViewAsType(source, R.id.itemReportRangeMonth, "field 'itemReportRangeMonth'", DashboardFilterItem.class);
    target.itemReportRangeQuarter = Utils.findRequiredViewAsType(source, R.id.itemReportRangeQuarter, "field 'itemReportRangeQuarter'", DashboardFilterItem.class);
    target.lnUnit = Utils.findRequiredViewAsType(source, R.id.lnUnit, "field 'lnUnit'", LinearLayout.class);
    target.itemUnitBil = Utils.findRequiredViewAsType(source, R.id.itemUnitBil, "field 'itemUnitBil'", DashboardFilterItem.class);
    target.itemUnitMil = Utils.findRequiredViewAsType(source, R.id.itemUnitMil, "field 'itemUnitMil'", DashboardFilterItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before the views are nulled. A second
    // unbind() therefore throws IllegalStateException instead of running silently.
    DashBoardRevenueFilterCrm2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets each view field bound by the constructor to null, so the fragment no longer holds the
    // views after unbinding.
    target.ivBack = null;
    target.tvDone = null;
    target.lnOrganization = null;
    target.tvOrganization = null;
    target.lnTimeRange = null;
    target.tvTimeRange = null;
    target.lnYear = null;
    target.tvYear = null;
    target.itemOpportunity = null;
    target.itemOrder = null;
    target.itemParentOrder = null;
    target.itemRevenue = null;
    target.lnAnalysis = null;
    target.lnAnalysisOrder = null;
    target.itemAnalysisByOrder = null;
    target.itemAnalysisByOrderNote = null;
    target.lnTemporaryOrder = null;
    target.chkTemporaryOrder = null;
    target.lnReport = null;
    target.itemReportByTime = null;
    target.itemReportByOrganization = null;
    target.itemReportByProduct = null;
    target.lnRange = null;
    target.itemReportRangeMonth = null;
    target.itemReportRangeQuarter = null;
    target.lnUnit = null;
    target.itemUnitBil = null;
    target.itemUnitMil = null;
  }
}
