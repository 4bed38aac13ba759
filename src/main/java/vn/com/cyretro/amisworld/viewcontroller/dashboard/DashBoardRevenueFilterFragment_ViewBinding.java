/*
 * Connects a DashBoardRevenueFilterFragment to the views of an inflated layout, and later lets go
 * of them. The constructor looks up each view by its R.id inside the given source view, checks its
 * type, and stores it in the matching field of the fragment. unbind then nulls those same fields.
 * Both methods share the single target reference, so binding must happen first, and each binding
 * object can be unbound only once: unbind empties target and throws on a second call. Because this
 * class writes the fragment's fields directly, the fragment cannot declare them private.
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

public class DashBoardRevenueFilterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value means the bindings were
   * already cleared, which is the state unbind checks for.
   */
  private DashBoardRevenueFilterFragment target;

  /**
   * Must run on the UI thread. Each findRequiredViewAsType call searches source for the id. If the
   * view is missing or is not of the given class, it throws IllegalStateException, and the quoted
   * field name appears in the message. A layout without R.id.tvDone therefore fails here instead
   * of leaving a null field. Lookups run in order, so if one throws, the fields assigned before it
   * stay set on target.
   */
  @UiThread
  public DashBoardRevenueFilterFragment_ViewBinding(DashBoardRevenueFilterFragment target,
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
    // These four ids, and every later item* id, are cast to the custom DashboardFilterItem class.
    // The layout must declare that class, or a subclass of it, for each of them, or the cast check
    // throws.
    target.itemOpportunity = Utils.findRequiredViewAsType(source, R.id.itemOpportunity, "field 'itemOpportunity'", DashboardFilterItem.class);
    target.itemOrder = Utils.findRequiredViewAsType(source, R.id.itemOrder, "field 'itemOrder'", DashboardFilterItem.class);
    target.itemContract = Utils.findRequiredViewAsType(source, R.id.itemContract, "field 'itemContract'", DashboardFilterItem.class);
    target.itemRevenue = Utils.findRequiredViewAsType(source, R.id.itemRevenue, "field 'itemRevenue'", DashboardFilterItem.class);
    target.lnAnalysis = Utils.findRequiredViewAsType(source, R.id.lnAnalysis, "field 'lnAnalysis'", LinearLayout.class);
    target.lnAnalysisOrder = Utils.findRequiredViewAsType(source, R.id.lnAnalysisOrder, "field 'lnAnalysisOrder'", LinearLayout.class);
    target.itemAnalysisByOrder = Utils.findRequiredViewAsType(source, R.id.itemAnalysisByOrder, "field 'itemAnalysisByOrder'", DashboardFilterItem.class);
    target.itemAnalysisByOrderNote = Utils.findRequiredViewAsType(source, R.id.itemAnalysisByOrderNote, "field 'itemAnalysisByOrderNote'", DashboardFilterItem.class);
    target.lnAnalysisContract = Utils.findRequiredViewAsType(source, R.id.lnAnalysisContract, "field 'lnAnalysisContract'", LinearLayout.class);
    target.itemAnalysisByContract = Utils.findRequiredViewAsType(source, R.id.itemAnalysisByContract, "field 'itemAnalysisByContract'", DashboardFilterItem.class);
    target.itemAnalysisByContractNote = Utils.findRequiredViewAsType(source, R.id.itemAnalysisByContractNote, "field 'itemAnalysisByContractNote'", DashboardFilterItem.class);
    target.lnTemporaryContract = Utils.findRequiredViewAsType(source, R.id.lnTemporaryContract, "field 'lnTemporaryContract'", LinearLayout.class);
    // The only CheckBox in this binding. Every other view here is an ImageView, TextView,
    // LinearLayout or DashboardFilterItem, so a layout that puts a different widget at
    // R.id.chkTemporaryContract fails the type check.
    target.chkTemporaryContract = Utils.findRequiredViewAsType(source, R.id.chkTemporaryContract, "field 'chkTemporaryContract'", CheckBox.class);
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
    DashBoardRevenueFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 31 fields set in the constructor, in the same order, so the fragment stops
    // referencing the views once its layout is gone. A view added to the constructor needs a
    // matching line here, or the fragment keeps holding it after unbind.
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
    target.itemContract = null;
    target.itemRevenue = null;
    target.lnAnalysis = null;
    target.lnAnalysisOrder = null;
    target.itemAnalysisByOrder = null;
    target.itemAnalysisByOrderNote = null;
    target.lnAnalysisContract = null;
    target.itemAnalysisByContract = null;
    target.itemAnalysisByContractNote = null;
    target.lnTemporaryContract = null;
    target.chkTemporaryContract = null;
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
