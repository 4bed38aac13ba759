/*
 * Binds the ten views of a PoolOpportunityQuantityByCustomerFilterFragment layout into the
 * fragment and releases them. The constructor resolves an ImageView, a done TextView, and three
 * LinearLayouts, each paired by name with a TextView, all by resource id from source. unbind
 * clears the binding's fragment reference and then nulls the same ten fields, and only the first
 * call succeeds.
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

public class PoolOpportunityQuantityByCustomerFilterFragment_ViewBinding implements Unbinder {
  /**
   * Reference used by unbind to reach the fragment; set to null there, which turns any later
   * unbind into an exception.
   */
  private PoolOpportunityQuantityByCustomerFilterFragment target;

  /**
   * Intended for the UI thread. Each lookup throws IllegalStateException if source lacks the id or
   * the view is not of the stated class; earlier assignments are not undone.
   */
  @UiThread
  public PoolOpportunityQuantityByCustomerFilterFragment_ViewBinding(
      PoolOpportunityQuantityByCustomerFilterFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganizationValue = Utils.findRequiredViewAsType(source, R.id.tvOrganizationValue, "field 'tvOrganizationValue'", TextView.class);
    target.lnReportType = Utils.findRequiredViewAsType(source, R.id.lnReportType, "field 'lnReportType'", LinearLayout.class);
    target.tvReportTypeValue = Utils.findRequiredViewAsType(source, R.id.tvReportTypeValue, "field 'tvReportTypeValue'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
  }

  /**
   * Nulling this.target first makes repeated calls fail with "Bindings already cleared.", and
   * overriding subclasses must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityQuantityByCustomerFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this runs, none of the ten fields refers to a view, so the fragment must not use them
    // until it is bound again.
    target.ivBack = null;
    target.tvDone = null;
    target.lnOrganization = null;
    target.tvOrganizationValue = null;
    target.lnReportType = null;
    target.tvReportTypeValue = null;
    target.lnFromDate = null;
    target.tvFromDateValue = null;
    target.lnToDate = null;
    target.tvToDateValue = null;
  }
}
