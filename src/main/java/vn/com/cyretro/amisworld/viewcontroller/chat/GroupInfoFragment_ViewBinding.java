/*
 * Sets each view field of GroupInfoFragment from the inflated layout by id and type, failing when
 * a view is missing or has the wrong type, and sets those fields to null again on unbind. The
 * constructor runs when ButterKnife.bind is called, and the returned object is the unbinder the
 * fragment keeps.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CircleImageView;

public class GroupInfoFragment_ViewBinding implements Unbinder {
  private GroupInfoFragment target;

  @UiThread
  public GroupInfoFragment_ViewBinding(GroupInfoFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.ivAvatar2, "field 'ivAvatar2'", CircleImageView.class);
    target.ivAvatar1 = Utils.findRequiredViewAsType(source, R.id.ivAvatar1, "field 'ivAvatar1'", CircleImageView.class);
    target.tvChangeGroupName = Utils.findRequiredViewAsType(source, R.id.tvChangeGroupName, "field 'tvChangeGroupName'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvMember'", TextView.class);
    target.tvOutGroup = Utils.findRequiredViewAsType(source, R.id.tvOutGroup, "field 'tvOutGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInfoFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvGroupName = null;
    target.tvMore = null;
    target.ivAvatar2 = null;
    target.ivAvatar1 = null;
    target.tvChangeGroupName = null;
    target.tvMember = null;
    target.tvOutGroup = null;
  }
}
