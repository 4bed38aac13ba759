/*
 * Finds the eight views of ChooseEmployeeFragment by ID in the inflated layout, assigns them to
 * its fields, and on unbind sets those fields back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viethoa.RecyclerViewFastScroller;

import vn.com.cyretro.amisworld.R;

public class ChooseEmployeeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which marks the bindings as cleared.
   */
  private ChooseEmployeeFragment target;
  /**
   * Each lookup uses findRequiredViewAsType, which throws when the ID is missing from the layout
   * or the view has another type; the quoted field name appears in that error message.
   */
  @UiThread
  public ChooseEmployeeFragment_ViewBinding(ChooseEmployeeFragment target, View source) {
    this.target = target;
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.swipeMain = Utils.findRequiredViewAsType(source, R.id.swipeMain, "field 'swipeMain'", SwipeRefreshLayout.class);
    target.fastScrollBar = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScrollBar'", RecyclerViewFastScroller.class);
    target.fscProgressBar = Utils.findRequiredViewAsType(source, R.id.fscProgressBar, "field 'fscProgressBar'", ProgressBar.class);
    target.rvEmployeeRelate = Utils.findRequiredViewAsType(source, R.id.rvEmployeeRelate, "field 'rvEmployeeRelate'", RecyclerView.class);
    target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivClean, "field 'ivClean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseEmployeeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its view without holding the old views.
    target.rvEmployee = null;
    target.edSearch = null;
    target.swipeMain = null;
    target.fastScrollBar = null;
    target.fscProgressBar = null;
    target.rvEmployeeRelate = null;
    target.lnNoResult = null;
    target.ivClean = null;
  }
}
