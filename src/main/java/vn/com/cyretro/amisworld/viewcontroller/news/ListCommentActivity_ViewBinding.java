/*
 * Binds eleven views of ListCommentActivity, covering the emoticon footer, the send and smile
 * icons, the tag list, the reply bar and the root layout. Each view is found by id, type-checked
 * and assigned to an activity field. unbind nulls the same fields and clears the stored target.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.FrameLayout;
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

public class ListCommentActivity_ViewBinding implements Unbinder {
  private ListCommentActivity target;

  @UiThread
  public ListCommentActivity_ViewBinding(ListCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListCommentActivity_ViewBinding(ListCommentActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes findRequiredViewAsType throw
    // IllegalStateException, with the field named in the message.
    target.emoticonsCover = Utils.findRequiredViewAsType(source, R.id.footer_for_emoticons, "field 'emoticonsCover'", LinearLayout.class);
    target.ivSmile = Utils.findRequiredViewAsType(source, R.id.ivSmile, "field 'ivSmile'", ImageView.class);
    // The field tvTitleDialog is filled from the view with id tvNumberComment, not from an id
    // matching its name.
    target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tvNumberComment, "field 'tvTitleDialog'", TextView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.rlTagList = Utils.findRequiredViewAsType(source, R.id.rlTagList, "field 'rlTagList'", RelativeLayout.class);
    target.rcvTagList = Utils.findRequiredViewAsType(source, R.id.rcvTagList, "field 'rcvTagList'", RecyclerView.class);
    target.rlReplyComment = Utils.findRequiredViewAsType(source, R.id.rlReplyComment, "field 'rlReplyComment'", RelativeLayout.class);
    target.tvReplyComment = Utils.findRequiredViewAsType(source, R.id.tvReplyComment, "field 'tvReplyComment'", TextView.class);
    target.ivCloseReply = Utils.findRequiredViewAsType(source, R.id.ivCloseReply, "field 'ivCloseReply'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCommentActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoticonsCover = null;
    target.ivSmile = null;
    target.tvTitleDialog = null;
    target.ivSend = null;
    target.frameTransfarence = null;
    target.rlTagList = null;
    target.rcvTagList = null;
    target.rlReplyComment = null;
    target.tvReplyComment = null;
    target.ivCloseReply = null;
    target.rootView = null;
  }
}
