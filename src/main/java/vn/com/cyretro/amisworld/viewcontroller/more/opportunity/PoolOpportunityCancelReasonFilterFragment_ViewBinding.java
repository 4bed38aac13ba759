/*
 * Connects the fifteen views of the cancel-reason filter screen to fields of the target fragment,
 * and later releases them. The constructor looks up each view by id in the source view and casts
 * it to the expected type. unbind clears the target reference first and then nulls every field, so
 * it can succeed only once per binding.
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

public class PoolOpportunityCancelReasonFilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind sets it to null to mark them cleared.
   */
  private PoolOpportunityCancelReasonFilterFragment target;

  /**
   * Must run on the UI thread. Each lookup throws with a message naming the field if the id is
   * missing from source or the view is not of the given class.
   */
  @UiThread
  public PoolOpportunityCancelReasonFilterFragment_ViewBinding(
      PoolOpportunityCancelReasonFilterFragment target, View source) {
    this.target = target;

    // The order of the lookups does not matter, but each id must exist in the layout that source
    // was inflated from.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganizationValue = Utils.findRequiredViewAsType(source, R.id.tvOrganizationValue, "field 'tvOrganizationValue'", TextView.class);
    target.lnAnalysisBy = Utils.findRequiredViewAsType(source, R.id.lnAnalysisBy, "field 'lnAnalysisBy'", LinearLayout.class);
    target.tvAnalysisByValue = Utils.findRequiredViewAsType(source, R.id.tvAnalysisByValue, "field 'tvAnalysisByValue'", TextView.class);
    target.lnProductOrReason = Utils.findRequiredViewAsType(source, R.id.lnProductOrReason, "field 'lnProductOrReason'", LinearLayout.class);
    target.tvProductOrReasonTitle = Utils.findRequiredViewAsType(source, R.id.tvProductOrReasonTitle, "field 'tvProductOrReasonTitle'", TextView.class);
    target.tvProductOrReasonValue = Utils.findRequiredViewAsType(source, R.id.tvProductOrReasonValue, "field 'tvProductOrReasonValue'", TextView.class);
    target.lnReportType = Utils.findRequiredViewAsType(source, R.id.lnReportType, "field 'lnReportType'", LinearLayout.class);
    target.tvReportTypeValue = Utils.findRequiredViewAsType(source, R.id.tvReportTypeValue, "field 'tvReportTypeValue'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityCancelReasonFilterFragment target = this.target;
    // A second call lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the fragment from holding the old view hierarchy after unbinding.
    target.ivBack = null;
    target.tvDone = null;
    target.lnOrganization = null;
    target.tvOrganizationValue = null;
    target.lnAnalysisBy = null;
    target.tvAnalysisByValue = null;
    target.lnProductOrReason = null;
    target.tvProductOrReasonTitle = null;
    target.tvProductOrReasonValue = null;
    target.lnReportType = null;
    target.tvReportTypeValue = null;
    target.lnFromDate = null;
    target.tvFromDateValue = null;
    target.lnToDate = null;
    target.tvToDateValue = null;
  }
}
