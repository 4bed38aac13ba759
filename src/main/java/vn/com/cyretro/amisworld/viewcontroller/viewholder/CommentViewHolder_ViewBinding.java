/*
 * Connects fifteen view fields of CommentViewHolder to the views of a layout and clears them
 * again. The constructor fills each field by id, and unbind nulls the same fields, after which
 * this binder cannot be used again.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Holds the bound holder between the constructor and unbind; null means the bindings are cleared.
 */
public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  /**
   * Runs on the UI thread. Each lookup throws if the id is absent from source or its view has
   * another type. The layout must therefore contain all fifteen views, including a RecyclerView
   * for rcvCommentChild and a RelativeLayout for relUserComment.
   */
  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    // The tvName field comes from the tvUserName id, not from an id named tvName.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvName'", TextView.class);
    target.lnTimeLike = Utils.findRequiredViewAsType(source, R.id.lnTimeLike, "field 'lnTimeLike'", LinearLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.tvNumLike = Utils.findRequiredViewAsType(source, R.id.tvNumLike, "field 'tvNumLike'", TextView.class);
    target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.ivEmotion, "field 'ivEmotion'", ImageView.class);
    target.lnCommentContent = Utils.findRequiredViewAsType(source, R.id.lnCommentContent, "field 'lnCommentContent'", LinearLayout.class);
    target.lnCommentChild = Utils.findRequiredViewAsType(source, R.id.lnCommentChild, "field 'lnCommentChild'", LinearLayout.class);
    // Only the RecyclerView itself is bound; no adapter or layout manager is set here.
    target.rcvCommentChild = Utils.findRequiredViewAsType(source, R.id.rcvCommentChild, "field 'rcvCommentChild'", RecyclerView.class);
    target.lnReplyChild = Utils.findRequiredViewAsType(source, R.id.lnReplyChild, "field 'lnReplyChild'", LinearLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
    target.relUserComment = Utils.findRequiredViewAsType(source, R.id.relUserComment, "field 'relUserComment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder keeps no reference to these views after unbind.
    target.ivAvatar = null;
    target.tvName = null;
    target.lnTimeLike = null;
    target.tvCreateTime = null;
    target.tvComment = null;
    target.tvLike = null;
    target.tvReply = null;
    target.tvNumLike = null;
    target.ivEmotion = null;
    target.lnCommentContent = null;
    target.lnCommentChild = null;
    target.rcvCommentChild = null;
    target.lnReplyChild = null;
    target.ivUserAvatar = null;
    target.relUserComment = null;
  }
}
