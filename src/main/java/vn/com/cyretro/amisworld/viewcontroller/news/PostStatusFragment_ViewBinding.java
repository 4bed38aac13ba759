/*
 * Looks up the views of PostStatusFragment's layout by resource id, stores them into the
 * fragment's fields, and clears them again in unbind. One constructor takes the root view to
 * search from; the other uses the decor view of the target's window. Every lookup is required, so
 * a layout missing an id, or holding a view of another type, stops binding with an exception that
 * names the field. After unbind the binding holds no target, and a second call fails.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.ImageNewFeed;

public class PostStatusFragment_ViewBinding implements Unbinder {
  /**
   * The bound object, set by the constructor and cleared by unbind, so null here means the
   * bindings are already gone.
   */
  private PostStatusFragment target;

  @UiThread
  public PostStatusFragment_ViewBinding(PostStatusFragment target) {
    // Searches the whole window from its decor view, so every id below must exist somewhere in
    // that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostStatusFragment_ViewBinding(PostStatusFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the found view cannot be cast
    // to the given class; the quoted text only feeds that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.relShare = Utils.findRequiredViewAsType(source, R.id.relShare, "field 'relShare'", RelativeLayout.class);
    target.relInovation = Utils.findRequiredViewAsType(source, R.id.relInovation, "field 'relInovation'", RelativeLayout.class);
    target.lnOrgShare = Utils.findRequiredViewAsType(source, R.id.lnOrgShare, "field 'lnOrgShare'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvOriginzationShare = Utils.findRequiredViewAsType(source, R.id.tvOriginzationShare, "field 'tvOriginzationShare'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvInovation = Utils.findRequiredViewAsType(source, R.id.tvInovation, "field 'tvInovation'", TextView.class);
    // viewInovation and viewShare are kept as plain View, so no cast is checked for them.
    target.viewInovation = Utils.findRequiredView(source, R.id.viewInovation, "field 'viewInovation'");
    target.lnShare = Utils.findRequiredViewAsType(source, R.id.lnShare, "field 'lnShare'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnOrganizationShare = Utils.findRequiredViewAsType(source, R.id.lnOrganizationShare, "field 'lnOrganizationShare'", LinearLayout.class);
    target.viewShare = Utils.findRequiredView(source, R.id.viewShare, "field 'viewShare'");
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivInovation = Utils.findRequiredViewAsType(source, R.id.ivInovation, "field 'ivInovation'", ImageView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.edContent, "field 'edContent'", EditText.class);
    // ImageNewFeed is a custom view class, so the layout must declare that type, or a subclass of
    // it, at imgNewFeed.
    target.imgNewFeed = Utils.findRequiredViewAsType(source, R.id.imgNewFeed, "field 'imgNewFeed'", ImageNewFeed.class);
    target.lnActionBottom = Utils.findRequiredViewAsType(source, R.id.lnActionBottom, "field 'lnActionBottom'", LinearLayout.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", ImageView.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostStatusFragment target = this.target;
    // Clearing this.target before the field resets makes a second unbind fail fast with this
    // exception instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the views be released while the fragment object lives on; any
    // later use of these fields sees null.
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.relShare = null;
    target.relInovation = null;
    target.lnOrgShare = null;
    target.tvShare = null;
    target.tvOriginzationShare = null;
    target.tvRight = null;
    target.tvInovation = null;
    target.viewInovation = null;
    target.lnShare = null;
    target.tvTitle = null;
    target.lnOrganizationShare = null;
    target.viewShare = null;
    target.ivShare = null;
    target.ivInovation = null;
    target.edContent = null;
    target.imgNewFeed = null;
    target.lnActionBottom = null;
    target.ivCamera = null;
    target.ivGallery = null;
    target.progressBarLoading = null;
  }
}
