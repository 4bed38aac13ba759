/*
 * Binds NewsFeedFragment's view fields to views under a given root and clears them again. The
 * constructor finds each ID under source and casts it to the field's type;
 * Utils.findRequiredViewAsType fails if a view is missing or of another type. unbind nulls every
 * field and the stored target, so it works once and a second call throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.MISAEditText;

public class NewsFeedFragment_ViewBinding implements Unbinder {
  private NewsFeedFragment target;

  @UiThread
  public NewsFeedFragment_ViewBinding(NewsFeedFragment target, View source) {
    this.target = target;

    // Some IDs differ from the field names: footerAd fills layout, rvDetail fills rvNewFeed and
    // swpContact fills swpNewFeed, so layout changes must keep those IDs.
    target.layout = Utils.findRequiredViewAsType(source, R.id.footerAd, "field 'layout'", LinearLayout.class);
    target.rvNewFeed = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvNewFeed'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatarLoad, "field 'ivAvatar'", ImageView.class);
    target.lnPostStatus = Utils.findRequiredViewAsType(source, R.id.lnPostStatus, "field 'lnPostStatus'", LinearLayout.class);
    target.lnTemp = Utils.findRequiredViewAsType(source, R.id.lnTemp, "field 'lnTemp'", LinearLayout.class);
    target.mShimmerViewContainer1 = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container1, "field 'mShimmerViewContainer1'", ShimmerFrameLayout.class);
    target.mShimmerViewContainer2 = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container2, "field 'mShimmerViewContainer2'", ShimmerFrameLayout.class);
    target.edSearchBar = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearchBar'", MISAEditText.class);
    target.swpNewFeed = Utils.findRequiredViewAsType(source, R.id.swpContact, "field 'swpNewFeed'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail.
    this.target = null;

    target.layout = null;
    target.rvNewFeed = null;
    target.ivAvatar = null;
    target.lnPostStatus = null;
    target.lnTemp = null;
    target.mShimmerViewContainer1 = null;
    target.mShimmerViewContainer2 = null;
    target.edSearchBar = null;
    target.swpNewFeed = null;
  }
}
