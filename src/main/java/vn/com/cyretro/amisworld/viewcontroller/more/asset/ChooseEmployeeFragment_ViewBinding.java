/*
 * Attaches seven views from a fragment layout to the matching fields of ChooseEmployeeFragment,
 * and later clears them. The constructor looks up each view by id in the given root view and casts
 * it to the field's type. unbind drops the stored target and nulls every field, and it may run
 * only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viethoa.RecyclerViewFastScroller;

import vn.com.cyretro.amisworld.R;

public class ChooseEmployeeFragment_ViewBinding implements Unbinder {
  private ChooseEmployeeFragment target;

  @UiThread
  public ChooseEmployeeFragment_ViewBinding(ChooseEmployeeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name goes into that error, so a layout change fails here at binding time
    // rather than later, when the field is used.
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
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
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEmployee = null;
    target.edSearch = null;
    target.fastScrollBar = null;
    target.fscProgressBar = null;
    target.rvEmployeeRelate = null;
    target.lnNoResult = null;
    target.ivClean = null;
  }
}
