/*
 * Looks up the search field, clear icon and list views in the given root view and stores them in
 * the fragment's fields, then nulls them on unbind. The constructor must run before those fields
 * are used.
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

public class ChooseRelativerOrganizationFragment_ViewBinding implements Unbinder {
  private ChooseRelativerOrganizationFragment target;

  @UiThread
  public ChooseRelativerOrganizationFragment_ViewBinding(ChooseRelativerOrganizationFragment target,
      View source) {
    this.target = target;

    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivClean, "field 'ivClean'", ImageView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRelativerOrganizationFragment target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.ivClean = null;
    target.rcvData = null;
  }
}
