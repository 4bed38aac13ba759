/*
 * Attaches the views of an inflated layout to a PoolOpportunityNotProcessFragment and later
 * detaches them. The constructor finds fourteen views in source by resource id and writes each one
 * straight into a field of the fragment. Those fields hold usable views only between construction
 * and unbind. unbind first drops this object's own reference to the fragment and then nulls the
 * same fourteen fields, so it can succeed only once.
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

public class PoolOpportunityNotProcessFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this object fills; unbind sets it to null, and that null is what
   * makes a second unbind call fail.
   */
  private PoolOpportunityNotProcessFragment target;

  /**
   * Each findRequiredViewAsType call throws IllegalStateException if source has no view with that
   * id or the view is not of the given class, and the quoted field text only feeds that message.
   * The lookups run top to bottom, so a failure partway leaves the earlier fields already set on
   * the fragment.
   */
  @UiThread
  public PoolOpportunityNotProcessFragment_ViewBinding(PoolOpportunityNotProcessFragment target,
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
    PoolOpportunityNotProcessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment keeps no references to these views, and any fragment code that
    // reads one of these fields afterwards gets null.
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
