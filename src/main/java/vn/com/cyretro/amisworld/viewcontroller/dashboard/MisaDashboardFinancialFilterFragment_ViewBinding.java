/*
 * Binds the views of a MisaDashboardFinancialFilterFragment layout to that fragment's fields, and
 * releases them again. The constructor resolves 21 views by id from the source view and assigns
 * each one to a field of target. unbind nulls the same 21 fields. unbind relies on the target
 * reference set in the constructor and clears it, so each binding object can be unbound once, and
 * a second call throws IllegalStateException.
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

public class MisaDashboardFinancialFilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind depends on this to detect a
   * repeated call.
   */
  private MisaDashboardFinancialFilterFragment target;

  /**
   * Must be called on the UI thread. Lookups are strict: a missing id, or a view of another class,
   * makes findRequiredViewAsType throw IllegalStateException naming the quoted field. Any views
   * already assigned before that point remain on target.
   */
  @UiThread
  public MisaDashboardFinancialFilterFragment_ViewBinding(
      MisaDashboardFinancialFilterFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnViewByRoot = Utils.findRequiredViewAsType(source, R.id.lnViewByRoot, "field 'lnViewByRoot'", LinearLayout.class);
    target.lnViewBy = Utils.findRequiredViewAsType(source, R.id.lnViewBy, "field 'lnViewBy'", LinearLayout.class);
    target.tvViewBy = Utils.findRequiredViewAsType(source, R.id.tvViewBy, "field 'tvViewBy'", TextView.class);
    target.lnRevenueByRoot = Utils.findRequiredViewAsType(source, R.id.lnRevenueByRoot, "field 'lnRevenueByRoot'", LinearLayout.class);
    // groupRevenueBy must be a RadioGroup and the next two ids must be RadioButton views. The
    // binding checks only each view's type, not whether the buttons sit inside that group.
    target.groupRevenueBy = Utils.findRequiredViewAsType(source, R.id.groupRevenueBy, "field 'groupRevenueBy'", RadioGroup.class);
    target.rabRevenueByOrganization = Utils.findRequiredViewAsType(source, R.id.rabRevenueByOrganization, "field 'rabRevenueByOrganization'", RadioButton.class);
    target.rabRevenueByMart = Utils.findRequiredViewAsType(source, R.id.rabRevenueByMart, "field 'rabRevenueByMart'", RadioButton.class);
    target.lnPeriod = Utils.findRequiredViewAsType(source, R.id.lnPeriod, "field 'lnPeriod'", LinearLayout.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
    target.lnFrom = Utils.findRequiredViewAsType(source, R.id.lnFrom, "field 'lnFrom'", LinearLayout.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.lnTo = Utils.findRequiredViewAsType(source, R.id.lnTo, "field 'lnTo'", LinearLayout.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    target.lnOrganizationRoot = Utils.findRequiredViewAsType(source, R.id.lnOrganizationRoot, "field 'lnOrganizationRoot'", LinearLayout.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    target.lnMartRoot = Utils.findRequiredViewAsType(source, R.id.lnMartRoot, "field 'lnMartRoot'", LinearLayout.class);
    target.lnMart = Utils.findRequiredViewAsType(source, R.id.lnMart, "field 'lnMart'", LinearLayout.class);
    target.tvMart = Utils.findRequiredViewAsType(source, R.id.tvMart, "field 'tvMart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MisaDashboardFinancialFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, in the same order. Keep the two lists
    // matched when a view is added or removed, or the fragment keeps a reference after unbind.
    target.ivBack = null;
    target.tvDone = null;
    target.lnViewByRoot = null;
    target.lnViewBy = null;
    target.tvViewBy = null;
    target.lnRevenueByRoot = null;
    target.groupRevenueBy = null;
    target.rabRevenueByOrganization = null;
    target.rabRevenueByMart = null;
    target.lnPeriod = null;
    target.tvPeriod = null;
    target.lnFrom = null;
    target.tvFrom = null;
    target.lnTo = null;
    target.tvTo = null;
    target.lnOrganizationRoot = null;
    target.lnOrganization = null;
    target.tvOrganization = null;
    target.lnMartRoot = null;
    target.lnMart = null;
    target.tvMart = null;
  }
}
