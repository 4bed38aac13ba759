/*
 * Fills the fragment's view fields from a source view and clears them again. The constructor looks
 * up each id, checks its type and assigns the matching field; unbind nulls every field and the
 * stored target.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the quoted field in its message. The three help rows aren't handled here; initView finds
    // them itself.
    target.lnTypeFeedBack = Utils.findRequiredViewAsType(source, R.id.lnTypeFeedBack, "field 'lnTypeFeedBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTypeFeedBack = Utils.findRequiredViewAsType(source, R.id.tvTypeFeedBack, "field 'tvTypeFeedBack'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.edFeedBack = Utils.findRequiredViewAsType(source, R.id.edFeedBack, "field 'edFeedBack'", EditText.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.tvInstall = Utils.findRequiredViewAsType(source, R.id.tvInstall, "field 'tvInstall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnTypeFeedBack = null;
    target.tvTitle = null;
    target.tvTypeFeedBack = null;
    target.ivBack = null;
    target.tvSend = null;
    target.edFeedBack = null;
    target.tvContent = null;
    target.tvHelp = null;
    target.tvInstall = null;
  }
}
