/*
 * Connects PoolOpportunityTimePerOpportunityFragment's six view fields to views inside a given
 * root, and later releases them. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType, which throws if the view is absent or of another type and names
 * the field in the message. unbind nulls the same fields and drops the target.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityTimePerOpportunityFragment_ViewBinding implements Unbinder {
  private PoolOpportunityTimePerOpportunityFragment target;

  @UiThread
  public PoolOpportunityTimePerOpportunityFragment_ViewBinding(
      PoolOpportunityTimePerOpportunityFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.tvTradingBlock = Utils.findRequiredViewAsType(source, R.id.tvTradingBlock, "field 'tvTradingBlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityTimePerOpportunityFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivFilter = null;
    target.tvOrganization = null;
    target.tvDate = null;
    target.rcvData = null;
    target.tvTradingBlock = null;
  }
}
