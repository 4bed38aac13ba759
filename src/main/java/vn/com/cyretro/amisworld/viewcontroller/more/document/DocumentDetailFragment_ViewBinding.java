/*
 * Connects each view field of DocumentDetailFragment to the view with the matching id inside
 * source, and clears those fields again. The constructor uses findRequiredViewAsType, which fails
 * when a view is missing or is of another type. unbind sets every field and the target reference
 * to null, and a second unbind throws IllegalStateException. Each field's string names the field
 * for the failure message.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.document;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.VideoEnabledWebView;

public class DocumentDetailFragment_ViewBinding implements Unbinder {
  private DocumentDetailFragment target;

  @UiThread
  public DocumentDetailFragment_ViewBinding(DocumentDetailFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tvCreator, "field 'tvCreator'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvViewer = Utils.findRequiredViewAsType(source, R.id.tvViewer, "field 'tvViewer'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", VideoEnabledWebView.class);
    target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcvComment, "field 'rcvComment'", RecyclerView.class);
    target.commentMenu = Utils.findRequiredViewAsType(source, R.id.commentMenu, "field 'commentMenu'", LinearLayout.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.edComment, "field 'edComment'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scrollMain, "field 'scrollMain'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailFragment target = this.target;
    // A null target means unbind already ran once, so a repeat call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the instance never holds the fragment
    // after this point.
    this.target = null;

    target.ivBack = null;
    target.tvCreator = null;
    target.ivShare = null;
    target.progressBarLoading = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvViewer = null;
    target.webView = null;
    target.rcvComment = null;
    target.commentMenu = null;
    target.edComment = null;
    target.ivSend = null;
    target.scrollMain = null;
  }
}
