/*
 * Fills each @BindView field of ShareVideoActivity from a view tree and clears those fields again
 * on unbind. A missing view or a view of the wrong type makes ButterKnife's findRequiredViewAsType
 * throw while binding. unbind may be called only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ShareVideoActivity_ViewBinding implements Unbinder {
  private ShareVideoActivity target;

  @UiThread
  public ShareVideoActivity_ViewBinding(ShareVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVideoActivity_ViewBinding(ShareVideoActivity target, View source) {
    this.target = target;

    target.lnComment = Utils.findRequiredViewAsType(source, R.id.lnComment, "field 'lnComment'", LinearLayout.class);
    target.relShareVideo = Utils.findRequiredViewAsType(source, R.id.relShareVideo, "field 'relShareVideo'", RelativeLayout.class);
    target.lnLike = Utils.findRequiredViewAsType(source, R.id.lnLike, "field 'lnLike'", LinearLayout.class);
    target.lnLikeNumber = Utils.findRequiredViewAsType(source, R.id.lnLikeNumber, "field 'lnLikeNumber'", LinearLayout.class);
    target.lnDownload = Utils.findRequiredViewAsType(source, R.id.lnDownload, "field 'lnDownload'", LinearLayout.class);
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tvNumberComment, "field 'tvNumberComment'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The field name differs from the id: the view with id tvTime is stored in tvCreatedTime.
    target.tvCreatedTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvCreatedTime'", TextView.class);
    target.ivTypeNew = Utils.findRequiredViewAsType(source, R.id.ivTypeNew, "field 'ivTypeNew'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    target.relHeaderNews = Utils.findRequiredViewAsType(source, R.id.relHeaderNews, "field 'relHeaderNews'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnComment = null;
    target.relShareVideo = null;
    target.lnLike = null;
    target.lnLikeNumber = null;
    target.lnDownload = null;
    target.tvNumberComment = null;
    target.tvLikeNumber = null;
    target.tvLike = null;
    target.ivLike = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvCreatedTime = null;
    target.ivTypeNew = null;
    target.ivAvatar = null;
    target.ivClose = null;
    target.ivOption = null;
    target.relHeaderNews = null;
  }
}
