/*
 * Connects the views of the sale-processing report screen to the fragment's fields: header buttons
 * and labels, a no-data label, a pie chart and a horizontal bar chart from the MPAndroidChart
 * library, each with a RecyclerView for its legend, and a scroll container around the product
 * detail. The constructor finds each view by id in the given root and checks its class; unbind
 * clears the stored target and then nulls every field.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunitySaleProcessingFragment_ViewBinding implements Unbinder {
  private PoolOpportunitySaleProcessingFragment target;

  @UiThread
  public PoolOpportunitySaleProcessingFragment_ViewBinding(
      PoolOpportunitySaleProcessingFragment target, View source) {
    this.target = target;

    // Each lookup requires the id under source with the given class; the quoted field name only
    // labels the failure message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    // The field name differs from the layout id: tvDetailProduct is bound to the view with id
    // tvProduct.
    target.tvDetailProduct = Utils.findRequiredViewAsType(source, R.id.tvProduct, "field 'tvDetailProduct'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvAnalysisBy = Utils.findRequiredViewAsType(source, R.id.tvAnalysisBy, "field 'tvAnalysisBy'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lnGeneralProduct = Utils.findRequiredViewAsType(source, R.id.lnGeneralProduct, "field 'lnGeneralProduct'", LinearLayout.class);
    // The pie chart and its legend list are bound as a pair, as are the bar chart and its legend
    // list below.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
    target.rcvPieLegend = Utils.findRequiredViewAsType(source, R.id.rcvPieLegend, "field 'rcvPieLegend'", RecyclerView.class);
    target.scrollDetailProduct = Utils.findRequiredViewAsType(source, R.id.scrollDetailProduct, "field 'scrollDetailProduct'", NestedScrollView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", HorizontalBarChart.class);
    target.rcvBarLegend = Utils.findRequiredViewAsType(source, R.id.rcvBarLegend, "field 'rcvBarLegend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunitySaleProcessingFragment target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivFilter = null;
    target.tvCompany = null;
    target.tvDetailProduct = null;
    target.tvDate = null;
    target.tvAnalysisBy = null;
    target.tvNoData = null;
    target.lnGeneralProduct = null;
    target.chart = null;
    target.rcvPieLegend = null;
    target.scrollDetailProduct = null;
    target.barChart = null;
    target.rcvBarLegend = null;
  }
}
