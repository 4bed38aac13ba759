/*
 * Binds eleven views of InnovationFragment: each is found by id under the given root, type-checked
 * and assigned to a fragment field. unbind nulls the same eleven fields and forgets the target.
 * Several field names differ from their layout ids, so the ids in this file, not the field names,
 * are what the layout must provide.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.MISAEditText;

public class InnovationFragment_ViewBinding implements Unbinder {
  private InnovationFragment target;

  @UiThread
  public InnovationFragment_ViewBinding(InnovationFragment target, View source) {
    this.target = target;

    // The field rvNewFeed is filled from the view with id rvDetail. Likewise edSearchBar comes
    // from edSearch, ivAvatar from ivAvatarLoad and swpNewFeed from swpContact.
    target.rvNewFeed = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvNewFeed'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnHeader = Utils.findRequiredViewAsType(source, R.id.lnHeader, "field 'lnHeader'", LinearLayout.class);
    // The view must be a MISAEditText; a plain EditText under this id fails the type check with
    // IllegalStateException.
    target.edSearchBar = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearchBar'", MISAEditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatarLoad, "field 'ivAvatar'", ImageView.class);
    target.swpNewFeed = Utils.findRequiredViewAsType(source, R.id.swpContact, "field 'swpNewFeed'", SwipeRefreshLayout.class);
    target.lnPostStatus = Utils.findRequiredViewAsType(source, R.id.lnPostStatus, "field 'lnPostStatus'", LinearLayout.class);
    // Both shimmer containers must be ShimmerFrameLayout instances, each found under its own id.
    target.mShimmerViewContainer1 = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container1, "field 'mShimmerViewContainer1'", ShimmerFrameLayout.class);
    target.mShimmerViewContainer2 = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container2, "field 'mShimmerViewContainer2'", ShimmerFrameLayout.class);
    target.lnTemp = Utils.findRequiredViewAsType(source, R.id.lnTemp, "field 'lnTemp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InnovationFragment target = this.target;
    // unbind may run only once per binding; a second call throws because the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewFeed = null;
    target.tvTitle = null;
    target.lnHeader = null;
    target.edSearchBar = null;
    target.ivBack = null;
    target.ivAvatar = null;
    target.swpNewFeed = null;
    target.lnPostStatus = null;
    target.mShimmerViewContainer1 = null;
    target.mShimmerViewContainer2 = null;
    target.lnTemp = null;
  }
}
