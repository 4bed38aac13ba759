/*
 * Binds twenty-six views of ListCommentDetailActivity, covering the header, the parent comment row
 * with its avatar, text, time and like counts, the child comment list, the input bar, the emoticon
 * footer and the tag list. Each view is found by id under the given root and assigned to an
 * activity field, and unbind nulls each of those fields and clears the target. The one-argument
 * constructor searches from the window's decor view, so the activity's layout must already be in
 * place.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ListCommentDetailActivity_ViewBinding implements Unbinder {
  private ListCommentDetailActivity target;

  @UiThread
  public ListCommentDetailActivity_ViewBinding(ListCommentDetailActivity target) {
    // Calling this before the activity's content view is set leaves the decor view without these
    // ids, and the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListCommentDetailActivity_ViewBinding(ListCommentDetailActivity target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException, naming the field, when its id is absent or
    // its view has a different class, so one missing view stops the whole binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    target.tvViewPost = Utils.findRequiredViewAsType(source, R.id.tvViewPost, "field 'tvViewPost'", TextView.class);
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scrollMain, "field 'scrollMain'", NestedScrollView.class);
    target.relUserComment = Utils.findRequiredViewAsType(source, R.id.relUserComment, "field 'relUserComment'", RelativeLayout.class);
    target.lnCommentParent = Utils.findRequiredViewAsType(source, R.id.lnCommentParent, "field 'lnCommentParent'", LinearLayout.class);
    // The ivAvatar field here comes from id ivAvatar; a sibling binding for another screen fills a
    // field of the same name from a different id.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.ivEmotionComment = Utils.findRequiredViewAsType(source, R.id.ivEmotionComment, "field 'ivEmotionComment'", ImageView.class);
    target.lnTimeLike = Utils.findRequiredViewAsType(source, R.id.lnTimeLike, "field 'lnTimeLike'", LinearLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.tvNumLike = Utils.findRequiredViewAsType(source, R.id.tvNumLike, "field 'tvNumLike'", TextView.class);
    target.lnCommentChild = Utils.findRequiredViewAsType(source, R.id.lnCommentChild, "field 'lnCommentChild'", LinearLayout.class);
    target.rcvCommentChild = Utils.findRequiredViewAsType(source, R.id.rcvCommentChild, "field 'rcvCommentChild'", RecyclerView.class);
    // The comment input must be an EditText or a subclass of it, since the type check runs on the
    // found view.
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    // The field ivEmotion is filled from the view with id ivSmile.
    target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.ivSmile, "field 'ivEmotion'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.emoticonsCover = Utils.findRequiredViewAsType(source, R.id.footer_for_emoticons, "field 'emoticonsCover'", LinearLayout.class);
    // viewEmotion is fetched with findRequiredView and no type argument, so any View class passes;
    // only a missing id throws.
    target.viewEmotion = Utils.findRequiredView(source, R.id.viewEmotion, "field 'viewEmotion'");
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.rlTagList = Utils.findRequiredViewAsType(source, R.id.rlTagList, "field 'rlTagList'", RelativeLayout.class);
    // The tag list ids match those bound in ListCommentActivity_ViewBinding, so both screens'
    // layouts provide the same tag-list views.
    target.rcvTagList = Utils.findRequiredViewAsType(source, R.id.rcvTagList, "field 'rcvTagList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCommentDetailActivity target = this.target;
    // unbind works once; a repeated call throws because the stored target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second call takes the throw path even
    // if clearing the fields below were interrupted.
    this.target = null;

    target.ivBack = null;
    target.tvAlert = null;
    target.tvViewPost = null;
    target.scrollMain = null;
    target.relUserComment = null;
    target.lnCommentParent = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvComment = null;
    target.ivEmotionComment = null;
    target.lnTimeLike = null;
    target.tvCreateTime = null;
    target.tvLike = null;
    target.tvReply = null;
    target.tvNumLike = null;
    target.lnCommentChild = null;
    target.rcvCommentChild = null;
    target.edComment = null;
    target.ivSend = null;
    target.ivEmotion = null;
    target.rootView = null;
    target.emoticonsCover = null;
    target.viewEmotion = null;
    target.frameTransfarence = null;
    target.rlTagList = null;
    target.rcvTagList = null;
  }
}
