/*
 * Looks up the views of ContentNewActivity's layout by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. Construction does every lookup at
 * once, from either the window's decor view or a given root view, so the layout has to be in place
 * before either constructor runs. Each lookup throws if the id is absent or, for typed lookups, if
 * the view has another class. The held target is the only state: unbind releases it and nulls
 * every field, and a second unbind throws.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.view.MISAViewPager;

public class ContentNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; set to null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private ContentNewActivity target;

  @UiThread
  public ContentNewActivity_ViewBinding(ContentNewActivity target) {
    // Uses the whole window's decor view as the search root, so setContentView must already have
    // been called or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Root-based form, for when the views live in a given hierarchy; each findRequiredViewAsType
   * call finds the id under source and casts it to the given class, and the quoted field text only
   * feeds the error message.
   */
  @UiThread
  public ContentNewActivity_ViewBinding(ContentNewActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Field and id names differ here: rvJournalContent is taken from R.id.rvDetail, so renaming
    // either side must keep this pairing.
    target.rvJournalContent = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvJournalContent'", RecyclerView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    // ivEmotion comes from R.id.ivSmile; likewise emoticonsCover below reads
    // R.id.footer_for_emoticons and tabLayoutEmotion reads R.id.tab_Icon.
    target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.ivSmile, "field 'ivEmotion'", ImageView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.lnViewer = Utils.findRequiredViewAsType(source, R.id.lnViewer, "field 'lnViewer'", LinearLayout.class);
    target.tvViewer = Utils.findRequiredViewAsType(source, R.id.tvViewer, "field 'tvViewer'", TextView.class);
    target.relHeader = Utils.findRequiredViewAsType(source, R.id.relHeader, "field 'relHeader'", RelativeLayout.class);
    // commentMenu is fetched as a plain View with no class check, so any widget with this id is
    // accepted; viewEmotion at the end is handled the same way.
    target.commentMenu = Utils.findRequiredView(source, R.id.commentMenu, "field 'commentMenu'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
    target.emoticonsCover = Utils.findRequiredViewAsType(source, R.id.footer_for_emoticons, "field 'emoticonsCover'", LinearLayout.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scrollMain, "field 'scrollMain'", NestedScrollView.class);
    target.rlTagList = Utils.findRequiredViewAsType(source, R.id.rlTagList, "field 'rlTagList'", RelativeLayout.class);
    target.rcvTagList = Utils.findRequiredViewAsType(source, R.id.rcvTagList, "field 'rcvTagList'", RecyclerView.class);
    target.rlReplyComment = Utils.findRequiredViewAsType(source, R.id.rlReplyComment, "field 'rlReplyComment'", RelativeLayout.class);
    target.tvReplyComment = Utils.findRequiredViewAsType(source, R.id.tvReplyComment, "field 'tvReplyComment'", TextView.class);
    target.ivCloseReply = Utils.findRequiredViewAsType(source, R.id.ivCloseReply, "field 'ivCloseReply'", ImageView.class);
    target.tabLayoutEmotion = Utils.findRequiredViewAsType(source, R.id.tab_Icon, "field 'tabLayoutEmotion'", TabLayout.class);
    // The view with this id must be the custom MISAViewPager, not a stock pager, or the typed
    // lookup fails.
    target.viewPaperEmotion = Utils.findRequiredViewAsType(source, R.id.viewPaperEmotion, "field 'viewPaperEmotion'", MISAViewPager.class);
    target.viewEmotion = Utils.findRequiredView(source, R.id.viewEmotion, "field 'viewEmotion'");
  }

  /**
   * Marked CallSuper so a subclass that overrides unbind still runs this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContentNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call finds null and hits the guard above instead of
    // running again.
    this.target = null;

    // Nulling each bound field drops the activity's references to the views; any use of these
    // fields after unbind will meet null.
    target.tvTitle = null;
    target.rvJournalContent = null;
    target.edComment = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivCamera = null;
    target.ivEmotion = null;
    target.ivSend = null;
    target.tvName = null;
    target.tvTime = null;
    target.lnViewer = null;
    target.tvViewer = null;
    target.relHeader = null;
    target.commentMenu = null;
    target.rootView = null;
    target.progressBarLoading = null;
    target.emoticonsCover = null;
    target.frameTransfarence = null;
    target.scrollMain = null;
    target.rlTagList = null;
    target.rcvTagList = null;
    target.rlReplyComment = null;
    target.tvReplyComment = null;
    target.ivCloseReply = null;
    target.tabLayoutEmotion = null;
    target.viewPaperEmotion = null;
    target.viewEmotion = null;
  }
}
