/*
 * Looks up each view the employee filter fragment uses inside a given root view, casts it where a
 * type is given, and writes it into that fragment's fields. unbind later sets the same eighteen
 * fields back to null. The constructor keeps the fragment as target so unbind knows which object
 * to clear. unbind may run only once, because a second call finds the target already gone and
 * throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;

public class DashBoardEmployeeFilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind starts; clearing it first is what lets a repeated
   * unbind be detected.
   */
  private DashBoardEmployeeFilterFragment target;

  /**
   * Runs on the UI thread. Each required-view lookup from ButterKnife's Utils fails with an error
   * naming the quoted field if the id is missing from source or, for typed lookups, if the view is
   * not of the requested class.
   */
  @UiThread
  public DashBoardEmployeeFilterFragment_ViewBinding(DashBoardEmployeeFilterFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    // Untyped lookup, so lineReportRange stays a plain View and no class check is made; lineYear
    // below is bound the same way.
    target.lineReportRange = Utils.findRequiredView(source, R.id.lineReportRange, "field 'lineReportRange'");
    target.lnTimeRange = Utils.findRequiredViewAsType(source, R.id.lnTimeRange, "field 'lnTimeRange'", LinearLayout.class);
    target.tvTimeRange = Utils.findRequiredViewAsType(source, R.id.tvTimeRange, "field 'tvTimeRange'", TextView.class);
    target.lnYear = Utils.findRequiredViewAsType(source, R.id.lnYear, "field 'lnYear'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.lineYear = Utils.findRequiredView(source, R.id.lineYear, "field 'lineYear'");
    // These four lookups and the three report-range ones below need the matching views in the
    // layout to be DashboardFilterItem instances.
    target.itemEmployeeCount = Utils.findRequiredViewAsType(source, R.id.itemEmployeeCount, "field 'itemEmployeeCount'", DashboardFilterItem.class);
    target.itemEmployeeChange = Utils.findRequiredViewAsType(source, R.id.itemEmployeeChange, "field 'itemEmployeeChange'", DashboardFilterItem.class);
    target.itemViewReportByTime = Utils.findRequiredViewAsType(source, R.id.itemViewReportByTime, "field 'itemViewReportByTime'", DashboardFilterItem.class);
    target.itemViewReportByOrganization = Utils.findRequiredViewAsType(source, R.id.itemViewReportByOrganization, "field 'itemViewReportByOrganization'", DashboardFilterItem.class);
    target.lnReportRange = Utils.findRequiredViewAsType(source, R.id.lnReportRange, "field 'lnReportRange'", LinearLayout.class);
    target.itemReportRangeMonth = Utils.findRequiredViewAsType(source, R.id.itemReportRangeMonth, "field 'itemReportRangeMonth'", DashboardFilterItem.class);
    target.itemReportRangeQuarter = Utils.findRequiredViewAsType(source, R.id.itemReportRangeQuarter, "field 'itemReportRangeQuarter'", DashboardFilterItem.class);
    target.itemReportRangeYear = Utils.findRequiredViewAsType(source, R.id.itemReportRangeYear, "field 'itemReportRangeYear'", DashboardFilterItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardEmployeeFilterFragment target = this.target;
    // The target is copied into a local and checked before the field is cleared, so a second
    // unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every reference set in the constructor is dropped here, so the fragment no longer holds its
    // views once this returns.
    target.ivBack = null;
    target.tvDone = null;
    target.lnOrganization = null;
    target.tvOrganization = null;
    target.lineReportRange = null;
    target.lnTimeRange = null;
    target.tvTimeRange = null;
    target.lnYear = null;
    target.tvYear = null;
    target.lineYear = null;
    target.itemEmployeeCount = null;
    target.itemEmployeeChange = null;
    target.itemViewReportByTime = null;
    target.itemViewReportByOrganization = null;
    target.lnReportRange = null;
    target.itemReportRangeMonth = null;
    target.itemReportRangeQuarter = null;
    target.itemReportRangeYear = null;
  }
}
