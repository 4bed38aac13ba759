/*
 * Binds edSearch, ivClean and rcvData of ChooseRelativerEmployeeFragment from the given view with
 * ButterKnife's Utils lookups, and nulls them on unbind. Each lookup fails if its id is missing or
 * is of another type. The fragment's initView reaches this class through ButterKnife.bind, and a
 * second unbind throws because target is cleared by the first.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ChooseRelativerEmployeeFragment_ViewBinding implements Unbinder {
  private ChooseRelativerEmployeeFragment target;

  @UiThread
  public ChooseRelativerEmployeeFragment_ViewBinding(ChooseRelativerEmployeeFragment target,
      View source) {
    this.target = target;

    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivClean, "field 'ivClean'", ImageView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRelativerEmployeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.ivClean = null;
    target.rcvData = null;
  }
}
