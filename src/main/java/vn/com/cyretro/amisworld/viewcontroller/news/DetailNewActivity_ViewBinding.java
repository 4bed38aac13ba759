/*
 * Fills DetailNewActivity's view fields from its layout by id and clears them on unbind, using the
 * same lookup-then-release pattern as the content screen binding. The one-argument constructor
 * searches the window's decor view, so the content view must be set first; a missing id or wrong
 * widget class makes construction throw. unbind may run only once, since the nulled target marks
 * the bindings as gone.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.MISAEditText;

public class DetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind.
   */
  private DetailNewActivity target;

  @UiThread
  public DetailNewActivity_ViewBinding(DetailNewActivity target) {
    // Delegates with the decor view as root, so lookups only succeed after the activity's layout
    // is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailNewActivity_ViewBinding(DetailNewActivity target, View source) {
    this.target = target;

    // viewEmotion is taken as a plain View with no class check, unlike the typed lookups after it.
    target.viewEmotion = Utils.findRequiredView(source, R.id.viewEmotion, "field 'viewEmotion'");
    target.rvDetailJournal = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetailJournal'", RecyclerView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    // progressBar reads R.id.progressBarLoading and rvDetailJournal above reads R.id.rvDetail;
    // field and id names differ, so both sides must change together.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBar'", ProgressBar.class);
    target.swpRefeshContent = Utils.findRequiredViewAsType(source, R.id.swpRefeshContent, "field 'swpRefeshContent'", SwipeRefreshLayout.class);
    target.lnSearchBar = Utils.findRequiredViewAsType(source, R.id.lnSearchBar, "field 'lnSearchBar'", LinearLayout.class);
    target.lnHeader = Utils.findRequiredViewAsType(source, R.id.lnHeader, "field 'lnHeader'", LinearLayout.class);
    target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.ivSmile, "field 'ivEmotion'", ImageView.class);
    // The view with id relContent must be a LinearLayout in the layout, or this class check throws
    // at bind time.
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'lnContent'", LinearLayout.class);
    // Requires the custom MISAEditText widget for this id; a plain EditText would fail the class
    // check.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", MISAEditText.class);
    target.ivBackWhite = Utils.findRequiredViewAsType(source, R.id.ivBackWhite, "field 'ivBackWhite'", ImageView.class);
    target.emoticonsCover = Utils.findRequiredViewAsType(source, R.id.footer_for_emoticons, "field 'emoticonsCover'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.rlTagList = Utils.findRequiredViewAsType(source, R.id.rlTagList, "field 'rlTagList'", RelativeLayout.class);
    target.rcvTagList = Utils.findRequiredViewAsType(source, R.id.rcvTagList, "field 'rcvTagList'", RecyclerView.class);
    target.rlReplyComment = Utils.findRequiredViewAsType(source, R.id.rlReplyComment, "field 'rlReplyComment'", RelativeLayout.class);
    target.tvReplyComment = Utils.findRequiredViewAsType(source, R.id.tvReplyComment, "field 'tvReplyComment'", TextView.class);
    target.ivCloseReply = Utils.findRequiredViewAsType(source, R.id.ivCloseReply, "field 'ivCloseReply'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailNewActivity target = this.target;
    // Guards against a second unbind, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding above means adding
    // its clearing line too.
    target.viewEmotion = null;
    target.rvDetailJournal = null;
    target.edComment = null;
    target.ivSend = null;
    target.progressBar = null;
    target.swpRefeshContent = null;
    target.lnSearchBar = null;
    target.lnHeader = null;
    target.ivEmotion = null;
    target.lnContent = null;
    target.edSearch = null;
    target.ivBackWhite = null;
    target.emoticonsCover = null;
    target.rootView = null;
    target.frameTransfarence = null;
    target.rlTagList = null;
    target.rcvTagList = null;
    target.rlReplyComment = null;
    target.tvReplyComment = null;
    target.ivCloseReply = null;
  }
}
