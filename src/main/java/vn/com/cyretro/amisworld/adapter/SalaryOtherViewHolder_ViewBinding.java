/*
 * Binds the single rcvData field of SalaryOtherViewHolder by id and requires a RecyclerView there.
 * unbind sets the field back to null, and a second unbind throws because target is already null.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SalaryOtherViewHolder_ViewBinding implements Unbinder {
  private SalaryOtherViewHolder target;

  @UiThread
  public SalaryOtherViewHolder_ViewBinding(SalaryOtherViewHolder target, View source) {
    this.target = target;

    // Fails with a message naming 'rcvData' if the layout lacks that id or holds another view type
    // there.
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryOtherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvData = null;
  }
}
