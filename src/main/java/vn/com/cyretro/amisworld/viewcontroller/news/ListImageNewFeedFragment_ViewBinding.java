/*
 * Looks up the views ListImageNewFeedFragment needs under the given root and writes them into its
 * fields. unbind reverses this, and it can run only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ListImageNewFeedFragment_ViewBinding implements Unbinder {
  private ListImageNewFeedFragment target;

  @UiThread
  public ListImageNewFeedFragment_ViewBinding(ListImageNewFeedFragment target, View source) {
    this.target = target;

    // Each lookup is required. An absent id, or a view of another type, throws at bind time and
    // names the field it was filling.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListImageNewFeedFragment target = this.target;
    // A null target marks a binding that is already cleared, so a repeated unbind throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be collected while the fragment instance stays
    // alive.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvDone = null;
    target.rcvData = null;
  }
}
