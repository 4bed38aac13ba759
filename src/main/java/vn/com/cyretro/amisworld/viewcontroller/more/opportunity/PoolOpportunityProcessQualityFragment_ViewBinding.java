/*
 * Connects nineteen views of a PoolOpportunityProcessQualityFragment layout to that fragment's
 * fields and disconnects them on unbind. Besides the header and text views, it binds a PieChart
 * and a BarChart from the charting library, each with its own RecyclerView legend. It also binds a
 * NestedScrollView, a RadioGroup with two RadioButtons, and three DashboardFilterItem views from
 * the app's customview package. The constructor fills all nineteen fields, and unbind, allowed
 * only once, nulls the same nineteen.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;

public class PoolOpportunityProcessQualityFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; non-null from construction until the first unbind, which clears it and so
   * blocks any later unbind.
   */
  private PoolOpportunityProcessQualityFragment target;

  /**
   * Expected on the UI thread. Each lookup throws IllegalStateException when the id is not found
   * in source or the view's class does not match, so the layout must supply every one of these ids
   * with a compatible class.
   */
  @UiThread
  public PoolOpportunityProcessQualityFragment_ViewBinding(
      PoolOpportunityProcessQualityFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lnGeneralProduct = Utils.findRequiredViewAsType(source, R.id.lnGeneralProduct, "field 'lnGeneralProduct'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
    target.rcvPieLegend = Utils.findRequiredViewAsType(source, R.id.rcvPieLegend, "field 'rcvPieLegend'", RecyclerView.class);
    // The layout must declare this id as a NestedScrollView or a subclass of it, or binding fails
    // here.
    target.scrollDetailProduct = Utils.findRequiredViewAsType(source, R.id.scrollDetailProduct, "field 'scrollDetailProduct'", NestedScrollView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.rcvBarLegend = Utils.findRequiredViewAsType(source, R.id.rcvBarLegend, "field 'rcvBarLegend'", RecyclerView.class);
    // The class check means a layout that uses some other view type under these three ids fails at
    // bind time, not when the fragment first uses the item.
    target.itemProduct = Utils.findRequiredViewAsType(source, R.id.itemProduct, "field 'itemProduct'", DashboardFilterItem.class);
    target.itemOrganization = Utils.findRequiredViewAsType(source, R.id.itemOrganization, "field 'itemOrganization'", DashboardFilterItem.class);
    target.itemTradingBlock = Utils.findRequiredViewAsType(source, R.id.itemTradingBlock, "field 'itemTradingBlock'", DashboardFilterItem.class);
    target.groupProduct = Utils.findRequiredViewAsType(source, R.id.groupProduct, "field 'groupProduct'", RadioGroup.class);
    target.rabGeneral = Utils.findRequiredViewAsType(source, R.id.rabGeneral, "field 'rabGeneral'", RadioButton.class);
    target.rabDetail = Utils.findRequiredViewAsType(source, R.id.rabDetail, "field 'rabDetail'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityProcessQualityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block all nineteen fields on the fragment are null, and any chart or legend
    // update that runs later would find no views.
    target.ivBack = null;
    target.ivFilter = null;
    target.tvTitle = null;
    target.tvNoData = null;
    target.lnGeneralProduct = null;
    target.tvCompany = null;
    target.tvProduct = null;
    target.tvDate = null;
    target.chart = null;
    target.rcvPieLegend = null;
    target.scrollDetailProduct = null;
    target.barChart = null;
    target.rcvBarLegend = null;
    target.itemProduct = null;
    target.itemOrganization = null;
    target.itemTradingBlock = null;
    target.groupProduct = null;
    target.rabGeneral = null;
    target.rabDetail = null;
  }
}
