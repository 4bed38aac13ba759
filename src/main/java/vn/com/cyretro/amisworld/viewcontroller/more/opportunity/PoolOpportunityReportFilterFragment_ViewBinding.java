/*
 * Copies the views of an inflated report filter layout into the fragment's fields, and nulls them
 * again in unbind. The constructor must run before the fragment reads any of these fields. unbind
 * may run only once: it clears target first, so a second call throws.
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

/**
 * Binds the shared rows of a report filter whose class has no binding of its own. The period rows
 * are required; the organization row is bound only where the layout has it.
 */
public class PoolOpportunityReportFilterFragment_ViewBinding implements Unbinder {
  private PoolOpportunityReportFilterFragment target;

  @UiThread
  public PoolOpportunityReportFilterFragment_ViewBinding(
      PoolOpportunityReportFilterFragment target, View source) {
    this.target = target;

    // A required lookup throws when the layout lacks the id and names the field in its message, so
    // a layout missing a period row fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnReportType = Utils.findRequiredViewAsType(source, R.id.lnReportType, "field 'lnReportType'", LinearLayout.class);
    target.tvReportTypeValue = Utils.findRequiredViewAsType(source, R.id.tvReportTypeValue, "field 'tvReportTypeValue'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
    // An optional lookup leaves null when the id is absent. That is why initListener and initData
    // test lnOrganization and tvOrganizationValue for null before using them.
    target.lnOrganization = Utils.findOptionalViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganizationValue = Utils.findOptionalViewAsType(source, R.id.tvOrganizationValue, "field 'tvOrganizationValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityReportFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference leaves the fragment holding no views once it is unbound.
    target.ivBack = null;
    target.tvDone = null;
    target.lnReportType = null;
    target.tvReportTypeValue = null;
    target.lnFromDate = null;
    target.tvFromDateValue = null;
    target.lnToDate = null;
    target.tvToDateValue = null;
    target.lnOrganization = null;
    target.tvOrganizationValue = null;
  }
}
