/*
 * Binds the views of DocumentMainFragment's layout into the fragment's fields and later clears
 * them. The constructor finds each view under source by its id and stores it in the matching
 * field, and unbind sets all those fields back to null. The binding holds the fragment in target
 * between these two calls, and clearing that reference is what lets unbind run just once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.MISAEditText;

public class DocumentMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private DocumentMainFragment target;

  @UiThread
  public DocumentMainFragment_ViewBinding(DocumentMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent under source or the view has another class, so a layout lacking any of these ids
    // fails at binding time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", MISAEditText.class);
    target.lnRecent = Utils.findRequiredViewAsType(source, R.id.lnRecent, "field 'lnRecent'", LinearLayout.class);
    target.rcvRecent = Utils.findRequiredViewAsType(source, R.id.rcvRecent, "field 'rcvRecent'", RecyclerView.class);
    target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
    target.lnPublished = Utils.findRequiredViewAsType(source, R.id.lnPublished, "field 'lnPublished'", RelativeLayout.class);
    target.tvPublished = Utils.findRequiredViewAsType(source, R.id.tvPublished, "field 'tvPublished'", TextView.class);
    // viewPublished and viewNotPublish are bound as plain View, so no class check is made for
    // them.
    target.viewPublished = Utils.findRequiredView(source, R.id.viewPublished, "field 'viewPublished'");
    target.lnNotPublish = Utils.findRequiredViewAsType(source, R.id.lnNotPublish, "field 'lnNotPublish'", RelativeLayout.class);
    target.tvNotPublish = Utils.findRequiredViewAsType(source, R.id.tvNotPublish, "field 'tvNotPublish'", TextView.class);
    target.viewNotPublish = Utils.findRequiredView(source, R.id.viewNotPublish, "field 'viewNotPublish'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lnDescription = Utils.findRequiredViewAsType(source, R.id.lnDescription, "field 'lnDescription'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentMainFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that the check above catches any later call.
    this.target = null;

    target.ivBack = null;
    target.edSearch = null;
    target.lnRecent = null;
    target.rcvRecent = null;
    target.lnData = null;
    target.lnPublished = null;
    target.tvPublished = null;
    target.viewPublished = null;
    target.lnNotPublish = null;
    target.tvNotPublish = null;
    target.viewNotPublish = null;
    target.viewPager = null;
    target.lnDescription = null;
  }
}
