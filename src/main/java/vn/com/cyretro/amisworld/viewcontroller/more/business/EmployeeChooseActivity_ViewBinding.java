/*
 * Binds nine view fields of EmployeeChooseActivity to the views with matching IDs in a layout, and
 * clears them on unbind. The constructor looks up each ID once under the given root and writes the
 * result straight into the activity's package-visible field. The fields are usable only between
 * construction and unbind. Unbinding works once, because the saved target is nulled first.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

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
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class EmployeeChooseActivity_ViewBinding implements Unbinder {
  private EmployeeChooseActivity target;

  @UiThread
  public EmployeeChooseActivity_ViewBinding(EmployeeChooseActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeChooseActivity_ViewBinding(EmployeeChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is absent or the view has another class,
    // so dropping or retyping one of these views breaks binding of the whole screen.
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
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
    EmployeeChooseActivity target = this.target;
    // Reading and nulling the target before touching the fields makes a repeated unbind throw
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEmployee = null;
    target.customTabar = null;
    target.edSearch = null;
    target.swipeMain = null;
    target.fastScrollBar = null;
    target.fscProgressBar = null;
    target.rvEmployeeRelate = null;
    target.lnNoResult = null;
    target.ivClean = null;
  }
}
