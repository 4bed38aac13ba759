/*
 * Looks up thirteen views of a comment row, including a nested RecyclerView for child comments,
 * assigns them to EmployeeCommentViewHolder and releases them in unbind. The lookups run eagerly
 * in the constructor, so binding fails at once if the layout lacks any of the ids.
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

public class EmployeeCommentViewHolder_ViewBinding implements Unbinder {
  private EmployeeCommentViewHolder target;

  @UiThread
  public EmployeeCommentViewHolder_ViewBinding(EmployeeCommentViewHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    // The field tvName is filled from R.id.tvUserName, not from an id of the same name, so
    // renaming either the field or the id means changing this line.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvName'", TextView.class);
    target.lnTimeLike = Utils.findRequiredViewAsType(source, R.id.lnTimeLike, "field 'lnTimeLike'", LinearLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvNumLike = Utils.findRequiredViewAsType(source, R.id.tvNumLike, "field 'tvNumLike'", TextView.class);
    target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.ivEmotion, "field 'ivEmotion'", ImageView.class);
    target.lnCommentChild = Utils.findRequiredViewAsType(source, R.id.lnCommentChild, "field 'lnCommentChild'", LinearLayout.class);
    // The nested list is requested as the androidx RecyclerView class, so the layout must use that
    // class or a subclass under this id.
    target.rcvCommentChild = Utils.findRequiredViewAsType(source, R.id.rcvCommentChild, "field 'rcvCommentChild'", RecyclerView.class);
    target.lnReplyChild = Utils.findRequiredViewAsType(source, R.id.lnReplyChild, "field 'lnReplyChild'", LinearLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
    target.relUserComment = Utils.findRequiredViewAsType(source, R.id.relUserComment, "field 'relUserComment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeCommentViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments field for field.
    target.ivAvatar = null;
    target.tvName = null;
    target.lnTimeLike = null;
    target.tvCreateTime = null;
    target.tvComment = null;
    target.tvLike = null;
    target.tvNumLike = null;
    target.ivEmotion = null;
    target.lnCommentChild = null;
    target.rcvCommentChild = null;
    target.lnReplyChild = null;
    target.ivUserAvatar = null;
    target.relUserComment = null;
  }
}
