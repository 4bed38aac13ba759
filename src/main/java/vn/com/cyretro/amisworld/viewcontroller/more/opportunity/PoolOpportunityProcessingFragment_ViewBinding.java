/*
 * Fills fourteen view fields of a PoolOpportunityProcessingFragment from an inflated layout and
 * empties them again. The constructor looks up each view in source by id and type: an ImageView
 * pair, TextViews, two LinearLayouts, a PieChart and a BarChart, and two RecyclerViews. unbind
 * empties the fields after first clearing its own fragment reference, so it works exactly once.
 * The fragment can use these fields only between the two calls.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityProcessingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, and that null is the guard against unbinding
   * twice.
   */
  private PoolOpportunityProcessingFragment target;

  /**
   * Runs on the UI thread. Any lookup whose id is missing from source, or whose view has another
   * class, throws IllegalStateException with the quoted field name, and the fields assigned before
   * it stay set.
   */
  @UiThread
  public PoolOpportunityProcessingFragment_ViewBinding(PoolOpportunityProcessingFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.lnGeneralProduct = Utils.findRequiredViewAsType(source, R.id.lnGeneralProduct, "field 'lnGeneralProduct'", LinearLayout.class);
    target.tvGeneralCompany = Utils.findRequiredViewAsType(source, R.id.tvGeneralCompany, "field 'tvGeneralCompany'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tvProduct, "field 'tvProduct'", TextView.class);
    target.tvGeneralDate = Utils.findRequiredViewAsType(source, R.id.tvGeneralDate, "field 'tvGeneralDate'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
    target.rcvPieLegend = Utils.findRequiredViewAsType(source, R.id.rcvPieLegend, "field 'rcvPieLegend'", RecyclerView.class);
    target.lnDetailProduct = Utils.findRequiredViewAsType(source, R.id.lnDetailProduct, "field 'lnDetailProduct'", LinearLayout.class);
    target.tvDetailCompany = Utils.findRequiredViewAsType(source, R.id.tvDetailCompany, "field 'tvDetailCompany'", TextView.class);
    target.tvDetailDate = Utils.findRequiredViewAsType(source, R.id.tvDetailDate, "field 'tvDetailDate'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.rcvBarLegend = Utils.findRequiredViewAsType(source, R.id.rcvBarLegend, "field 'rcvBarLegend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityProcessingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment drops every view reference set by the constructor; later reads of these fields
    // yield null.
    target.ivBack = null;
    target.ivFilter = null;
    target.tvNoData = null;
    target.lnGeneralProduct = null;
    target.tvGeneralCompany = null;
    target.tvProduct = null;
    target.tvGeneralDate = null;
    target.chart = null;
    target.rcvPieLegend = null;
    target.lnDetailProduct = null;
    target.tvDetailCompany = null;
    target.tvDetailDate = null;
    target.barChart = null;
    target.rcvBarLegend = null;
  }
}
