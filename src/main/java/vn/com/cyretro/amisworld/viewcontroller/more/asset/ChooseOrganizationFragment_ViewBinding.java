/*
 * Binds ChooseOrganizationFragment's back icon, title text and list to the views with the same ids
 * in the given root view, and fails at construction if any is missing or of another type. unbind
 * nulls the three fields and the target, and a second call throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ChooseOrganizationFragment_ViewBinding implements Unbinder {
  private ChooseOrganizationFragment target;

  @UiThread
  public ChooseOrganizationFragment_ViewBinding(ChooseOrganizationFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseOrganizationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding can be released only once.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcvData = null;
  }
}
