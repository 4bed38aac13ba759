/*
 * Binds the search activity's view fields by looking up each id under a root view and checking its
 * type, and unbind sets them all back to null. The one-argument constructor uses the activity
 * window's decor view as the root, so the layout must already be set.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SearchEmployeeActivity_ViewBinding implements Unbinder {
  private SearchEmployeeActivity target;

  @UiThread
  public SearchEmployeeActivity_ViewBinding(SearchEmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEmployeeActivity_ViewBinding(SearchEmployeeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name is used in that error.
    target.edSearchBar = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearchBar'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rvEmployeeSearch = Utils.findRequiredViewAsType(source, R.id.rvEmployeeSearch, "field 'rvEmployeeSearch'", RecyclerView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivClean'", ImageView.class);
    target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
    target.tvHistorySearch = Utils.findRequiredViewAsType(source, R.id.tvHistorySearch, "field 'tvHistorySearch'", TextView.class);
    target.lnHistory = Utils.findRequiredViewAsType(source, R.id.lnHistory, "field 'lnHistory'", LinearLayout.class);
    target.tvCleanHistory = Utils.findRequiredViewAsType(source, R.id.tvCleanHistory, "field 'tvCleanHistory'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", RelativeLayout.class);
    target.tvNoPermission = Utils.findRequiredViewAsType(source, R.id.tvNoPermission, "field 'tvNoPermission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEmployeeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released with the activity.
    target.edSearchBar = null;
    target.ivBack = null;
    target.rvEmployeeSearch = null;
    target.ivClean = null;
    target.lnNoResult = null;
    target.tvHistorySearch = null;
    target.lnHistory = null;
    target.tvCleanHistory = null;
    target.rlRoot = null;
    target.rlData = null;
    target.tvNoPermission = null;
  }
}
