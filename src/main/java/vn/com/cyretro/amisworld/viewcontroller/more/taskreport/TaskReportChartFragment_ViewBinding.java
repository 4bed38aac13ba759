/*
 * Connects TaskReportChartFragment's chart and rcvLegend fields to views found under a given root,
 * and unbind clears them again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import vn.com.cyretro.amisworld.R;

public class TaskReportChartFragment_ViewBinding implements Unbinder {
  private TaskReportChartFragment target;

  @UiThread
  public TaskReportChartFragment_ViewBinding(TaskReportChartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and it uses
    // the quoted field name in its error message.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", PieChart.class);
    target.rcvLegend = Utils.findRequiredViewAsType(source, R.id.rcvLegend, "field 'rcvLegend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReportChartFragment target = this.target;
    // unbind works only once: the target is dropped before the fields are nulled, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.rcvLegend = null;
  }
}
