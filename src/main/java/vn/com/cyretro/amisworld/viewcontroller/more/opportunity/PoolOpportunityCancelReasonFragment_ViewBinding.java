/*
 * Connects the cancel-reason fragment's fields to views in its inflated layout and later detaches
 * them. The constructor looks up each of ten views by resource id under the given root view and
 * stores it in the matching field of the fragment. unbind reverses this by nulling the same
 * fields. The constructor must run first, and unbind only once after it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;

public class PoolOpportunityCancelReasonFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; it becomes null in unbind, which is how a second
   * unbind is detected.
   */
  private PoolOpportunityCancelReasonFragment target;

  @UiThread
  public PoolOpportunityCancelReasonFragment_ViewBinding(
      PoolOpportunityCancelReasonFragment target, View source) {
    this.target = target;

    // Each lookup searches the source view tree by id and casts the view to the given class.
    // ButterKnife's required lookup throws, naming the field in its message, when the id is absent
    // or the view has another class, so a layout lacking any of these views fails here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scrollMain, "field 'scrollMain'", NestedScrollView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvProductOrReason = Utils.findRequiredViewAsType(source, R.id.tvProductOrReason, "field 'tvProductOrReason'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
    target.rcvLegend = Utils.findRequiredViewAsType(source, R.id.rcvLegend, "field 'rcvLegend'", RecyclerView.class);
    target.itemProduct = Utils.findRequiredViewAsType(source, R.id.itemProduct, "field 'itemProduct'", DashboardFilterItem.class);
    target.itemReason = Utils.findRequiredViewAsType(source, R.id.itemReason, "field 'itemReason'", DashboardFilterItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityCancelReasonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind call hit the
    // exception above.
    this.target = null;

    // Dropping each view reference lets the views be released with the layout while the fragment
    // object lives on.
    target.ivBack = null;
    target.ivFilter = null;
    target.scrollMain = null;
    target.tvCompany = null;
    target.tvProductOrReason = null;
    target.tvDate = null;
    target.chart = null;
    target.rcvLegend = null;
    target.itemProduct = null;
    target.itemReason = null;
  }
}
