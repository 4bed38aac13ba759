/*
 * Attaches the views of a MisaDashboardRevenueFilterFragment layout to that fragment's fields, and
 * detaches them later. The constructor finds 29 views by id in the source view, checks each one
 * against an ImageView, TextView, LinearLayout, RadioGroup or RadioButton type, and writes it into
 * target. unbind clears those 29 fields and the stored target. Calls must come in that order and
 * only once each: after unbind, target is null and a further unbind throws IllegalStateException.
 * The fields are written from this class, so the fragment must not make them private.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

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

public class MisaDashboardRevenueFilterFragment_ViewBinding implements Unbinder {
  /**
   * The only state this class keeps. It is set by the constructor and reset to null by unbind,
   * which uses the null to refuse a second call.
   */
  private MisaDashboardRevenueFilterFragment target;

  /**
   * Runs on the UI thread. findRequiredViewAsType throws IllegalStateException when an id is
   * absent from source or its view has the wrong class, and the quoted "field '...'" text is used
   * only in that message. Because assignments happen one by one, a failure partway leaves the
   * earlier fields set and the later ones untouched.
   */
  @UiThread
  public MisaDashboardRevenueFilterFragment_ViewBinding(MisaDashboardRevenueFilterFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnViewByRoot = Utils.findRequiredViewAsType(source, R.id.lnViewByRoot, "field 'lnViewByRoot'", LinearLayout.class);
    target.lnViewBy = Utils.findRequiredViewAsType(source, R.id.lnViewBy, "field 'lnViewBy'", LinearLayout.class);
    target.tvViewBy = Utils.findRequiredViewAsType(source, R.id.tvViewBy, "field 'tvViewBy'", TextView.class);
    target.lnYearRoot = Utils.findRequiredViewAsType(source, R.id.lnYearRoot, "field 'lnYearRoot'", LinearLayout.class);
    target.lnYear = Utils.findRequiredViewAsType(source, R.id.lnYear, "field 'lnYear'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.lnRevenueDirectoryRoot = Utils.findRequiredViewAsType(source, R.id.lnRevenueDirectoryRoot, "field 'lnRevenueDirectoryRoot'", LinearLayout.class);
    // Two RadioGroups are bound, each followed by its two RadioButton ids. Only the declared type
    // is checked, so these lines do not require the buttons to be children of the group before
    // them.
    target.groupRevenueDirectory = Utils.findRequiredViewAsType(source, R.id.groupRevenueDirectory, "field 'groupRevenueDirectory'", RadioGroup.class);
    target.rabRevenueSale = Utils.findRequiredViewAsType(source, R.id.rabRevenueSale, "field 'rabRevenueSale'", RadioButton.class);
    target.rabRevenueReport = Utils.findRequiredViewAsType(source, R.id.rabRevenueReport, "field 'rabRevenueReport'", RadioButton.class);
    target.lnRevenueDirectorOrganization = Utils.findRequiredViewAsType(source, R.id.lnRevenueDirectorOrganization, "field 'lnRevenueDirectorOrganization'", LinearLayout.class);
    target.groupRevenueDirectorOrganization = Utils.findRequiredViewAsType(source, R.id.groupRevenueDirectorOrganization, "field 'groupRevenueDirectorOrganization'", RadioGroup.class);
    target.rabRevenueAllOrganization = Utils.findRequiredViewAsType(source, R.id.rabRevenueAllOrganization, "field 'rabRevenueAllOrganization'", RadioButton.class);
    target.rabRevenueBranch = Utils.findRequiredViewAsType(source, R.id.rabRevenueBranch, "field 'rabRevenueBranch'", RadioButton.class);
    target.lnOrganizationRoot = Utils.findRequiredViewAsType(source, R.id.lnOrganizationRoot, "field 'lnOrganizationRoot'", LinearLayout.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    target.lnPeriodRoot = Utils.findRequiredViewAsType(source, R.id.lnPeriodRoot, "field 'lnPeriodRoot'", LinearLayout.class);
    target.lnPeriod = Utils.findRequiredViewAsType(source, R.id.lnPeriod, "field 'lnPeriod'", LinearLayout.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    target.lnFrom = Utils.findRequiredViewAsType(source, R.id.lnFrom, "field 'lnFrom'", LinearLayout.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.lnTo = Utils.findRequiredViewAsType(source, R.id.lnTo, "field 'lnTo'", LinearLayout.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    // The last three lookups. As with the others, every one of these ids must exist in the
    // inflated layout, or construction stops with an exception.
    target.lnWatchByRoot = Utils.findRequiredViewAsType(source, R.id.lnWatchByRoot, "field 'lnWatchByRoot'", LinearLayout.class);
    target.lnWatchBy = Utils.findRequiredViewAsType(source, R.id.lnWatchBy, "field 'lnWatchBy'", LinearLayout.class);
    target.tvWatchBy = Utils.findRequiredViewAsType(source, R.id.tvWatchBy, "field 'tvWatchBy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MisaDashboardRevenueFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each of the 29 fields bound in the constructor, in the same order. Adding a lookup
    // above without a matching null here would leave that view referenced by the fragment after
    // unbind.
    target.ivBack = null;
    target.tvDone = null;
    target.lnViewByRoot = null;
    target.lnViewBy = null;
    target.tvViewBy = null;
    target.lnYearRoot = null;
    target.lnYear = null;
    target.tvYear = null;
    target.lnRevenueDirectoryRoot = null;
    target.groupRevenueDirectory = null;
    target.rabRevenueSale = null;
    target.rabRevenueReport = null;
    target.lnRevenueDirectorOrganization = null;
    target.groupRevenueDirectorOrganization = null;
    target.rabRevenueAllOrganization = null;
    target.rabRevenueBranch = null;
    target.lnOrganizationRoot = null;
    target.lnOrganization = null;
    target.tvOrganization = null;
    target.lnPeriodRoot = null;
    target.lnPeriod = null;
    target.tvPeriod = null;
    target.lnFrom = null;
    target.tvFrom = null;
    target.lnTo = null;
    target.tvTo = null;
    target.lnWatchByRoot = null;
    target.lnWatchBy = null;
    target.tvWatchBy = null;
  }
}
