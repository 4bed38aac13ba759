/*
 * Connects the views of the time-per-opportunity filter screen to the fragment's fields. The
 * constructor looks up each view by id in the given root, checks its class and assigns it:
 * LinearLayout rows for organization, report type, from date, to date and trading block, and
 * TextViews for their values. unbind clears the stored target and then sets every bound field to
 * null.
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

public class PoolOpportunityTimePerOpportunityFilterFragment_ViewBinding implements Unbinder {
  private PoolOpportunityTimePerOpportunityFilterFragment target;

  @UiThread
  public PoolOpportunityTimePerOpportunityFilterFragment_ViewBinding(
      PoolOpportunityTimePerOpportunityFilterFragment target, View source) {
    this.target = target;

    // Every lookup requires the id to exist under source with the stated class; the quoted field
    // name only appears in the failure message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganizationValue = Utils.findRequiredViewAsType(source, R.id.tvOrganizationValue, "field 'tvOrganizationValue'", TextView.class);
    target.lnReportType = Utils.findRequiredViewAsType(source, R.id.lnReportType, "field 'lnReportType'", LinearLayout.class);
    target.tvReportTypeValue = Utils.findRequiredViewAsType(source, R.id.tvReportTypeValue, "field 'tvReportTypeValue'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    // The trading-block pair is bound between the to-date row and its value label; binding order
    // has no effect, since each field is assigned independently.
    target.tvTradingBlock = Utils.findRequiredViewAsType(source, R.id.tvTradingBlock, "field 'tvTradingBlock'", TextView.class);
    target.lnTradingBlock = Utils.findRequiredViewAsType(source, R.id.lnTradingBlock, "field 'lnTradingBlock'", LinearLayout.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityTimePerOpportunityFilterFragment target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDone = null;
    target.lnOrganization = null;
    target.tvOrganizationValue = null;
    target.lnReportType = null;
    target.tvReportTypeValue = null;
    target.lnFromDate = null;
    target.tvFromDateValue = null;
    target.lnToDate = null;
    target.tvTradingBlock = null;
    target.lnTradingBlock = null;
    target.tvToDateValue = null;
  }
}
