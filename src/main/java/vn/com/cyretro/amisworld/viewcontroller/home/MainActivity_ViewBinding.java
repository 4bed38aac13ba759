/*
 * Looks up MainActivity's bottom menu, quick-add and bottom-sheet views in a root view and stores
 * them in its fields, and unbind sets each of those fields back to null. Binding can start from
 * the activity alone, using its window's decor view as the root, or from an explicit root view.
 * ButterKnife's Utils lookups throw IllegalStateException, naming the field from the description
 * string, when an id is missing or, for typed lookups, the view has another type. Every id here
 * must therefore exist in the bound layout.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so every id in the activity's content view can be
    // reached from it. The content must already be set when this runs, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // viewBottomMenu uses the untyped lookup, so it may be any View; the other fields are checked
    // against the class given to them.
    target.viewBottomMenu = Utils.findRequiredView(source, R.id.viewBottomMenu, "field 'viewBottomMenu'");
    // The field named layout is bound to the view with id footerAd.
    target.layout = Utils.findRequiredViewAsType(source, R.id.footerAd, "field 'layout'", LinearLayout.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.lnBottomSheet = Utils.findRequiredViewAsType(source, R.id.lnBottomSheet, "field 'lnBottomSheet'", LinearLayout.class);
    target.lnAddAbsent = Utils.findRequiredViewAsType(source, R.id.lnAddAbsent, "field 'lnAddAbsent'", LinearLayout.class);
    target.lnAddTask = Utils.findRequiredViewAsType(source, R.id.lnAddTask, "field 'lnAddTask'", LinearLayout.class);
    target.lnAddBusiness = Utils.findRequiredViewAsType(source, R.id.lnAddBusiness, "field 'lnAddBusiness'", LinearLayout.class);
    target.lnAddOverTime = Utils.findRequiredViewAsType(source, R.id.lnAddOverTime, "field 'lnAddOverTime'", LinearLayout.class);
    target.lnBottomQuickAdd = Utils.findRequiredViewAsType(source, R.id.lnBottomQuickAdd, "field 'lnBottomQuickAdd'", LinearLayout.class);
    target.lnBottomTimeTypeDashBoardFinancial = Utils.findRequiredViewAsType(source, R.id.lnBottomTimeTypeDashBoardFinancial, "field 'lnBottomTimeTypeDashBoardFinancial'", LinearLayout.class);
    target.rcvTimeTypeFinancial = Utils.findRequiredViewAsType(source, R.id.rcvTimeTypeFinancial, "field 'rcvTimeTypeFinancial'", RecyclerView.class);
    target.lnBottomTimeRangeDashBoardRevenue = Utils.findRequiredViewAsType(source, R.id.lnBottomTimeRangeDashBoardRevenue, "field 'lnBottomTimeRangeDashBoardRevenue'", LinearLayout.class);
    target.rcvTimeRangeRevenue = Utils.findRequiredViewAsType(source, R.id.rcvTimeRangeRevenue, "field 'rcvTimeRangeRevenue'", RecyclerView.class);
    target.lnBottomTimeRangeDashBoardEmployee = Utils.findRequiredViewAsType(source, R.id.lnBottomTimeRangeDashBoardEmployee, "field 'lnBottomTimeRangeDashBoardEmployee'", LinearLayout.class);
    target.rcvTimeRangeEmployee = Utils.findRequiredViewAsType(source, R.id.rcvTimeRangeEmployee, "field 'rcvTimeRangeEmployee'", RecyclerView.class);
    target.lnGoHomeLater = Utils.findRequiredViewAsType(source, R.id.lnGoHomeLater, "field 'lnGoHomeLater'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBottomMenu = null;
    target.layout = null;
    target.frameTransfarence = null;
    target.lnBottomSheet = null;
    target.lnAddAbsent = null;
    target.lnAddTask = null;
    target.lnAddBusiness = null;
    target.lnAddOverTime = null;
    target.lnBottomQuickAdd = null;
    target.lnBottomTimeTypeDashBoardFinancial = null;
    target.rcvTimeTypeFinancial = null;
    target.lnBottomTimeRangeDashBoardRevenue = null;
    target.rcvTimeRangeRevenue = null;
    target.lnBottomTimeRangeDashBoardEmployee = null;
    target.rcvTimeRangeEmployee = null;
    target.lnGoHomeLater = null;
  }
}
