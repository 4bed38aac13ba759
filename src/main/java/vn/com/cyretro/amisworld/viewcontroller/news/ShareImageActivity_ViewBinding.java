/*
 * Connects each view field of ShareImageActivity to its view in the given root by resource id,
 * checking that the view exists and has the right type. The one-argument constructor uses the
 * activity's window decor view as that root. unbind clears every field and the stored target, and
 * calling it again throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.amisworld.R;

public class ShareImageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards shows that the bindings are already cleared.
   */
  private ShareImageActivity target;

  @UiThread
  public ShareImageActivity_ViewBinding(ShareImageActivity target) {
    // Looks views up from the whole window, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareImageActivity_ViewBinding(ShareImageActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // class, so a layout mismatch fails right at binding time.
    target.lnComment = Utils.findRequiredViewAsType(source, R.id.lnComment, "field 'lnComment'", LinearLayout.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.ivFinish, "field 'ivFinish'", ImageView.class);
    target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
    target.lnLike = Utils.findRequiredViewAsType(source, R.id.lnLike, "field 'lnLike'", LinearLayout.class);
    target.lnLikeNumber = Utils.findRequiredViewAsType(source, R.id.lnLikeNumber, "field 'lnLikeNumber'", LinearLayout.class);
    target.lnDownload = Utils.findRequiredViewAsType(source, R.id.lnDownload, "field 'lnDownload'", LinearLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", PhotoView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.relHeaderNews = Utils.findRequiredViewAsType(source, R.id.relHeaderNews, "field 'relHeaderNews'", RelativeLayout.class);
    target.tvNumberComment = Utils.findRequiredViewAsType(source, R.id.tvNumberComment, "field 'tvNumberComment'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.lnBottomMenu = Utils.findRequiredViewAsType(source, R.id.lnBottomMenu, "field 'lnBottomMenu'", LinearLayout.class);
    target.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
    // The field is named relShareImage but is bound to the id relShareVideo, matching the
    // annotation on the field.
    target.relShareImage = Utils.findRequiredViewAsType(source, R.id.relShareVideo, "field 'relShareImage'", RelativeLayout.class);
    // linHeader is declared as a plain View, so the untyped lookup is enough and no cast check is
    // done.
    target.linHeader = Utils.findRequiredView(source, R.id.viewHeader, "field 'linHeader'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCreatedTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvCreatedTime'", TextView.class);
    target.ivTypeNew = Utils.findRequiredViewAsType(source, R.id.ivTypeNew, "field 'ivTypeNew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated call fail at the check above rather
    // than act twice.
    this.target = null;

    target.lnComment = null;
    target.ivOption = null;
    target.ivFinish = null;
    target.prLoad = null;
    target.lnLike = null;
    target.lnLikeNumber = null;
    target.lnDownload = null;
    target.ivPhoto = null;
    target.ivAvatar = null;
    target.relHeaderNews = null;
    target.tvNumberComment = null;
    target.tvLikeNumber = null;
    target.tvLike = null;
    target.ivLike = null;
    target.lnBottomMenu = null;
    target.relContent = null;
    target.relShareImage = null;
    target.linHeader = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvCreatedTime = null;
    target.ivTypeNew = null;
  }
}
