/*
 * Fills the five view fields of an EditCommentFragment from a root view's ids, and unbind nulls
 * them again so the fragment stops holding those views.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EditCommentFragment_ViewBinding implements Unbinder {
  private EditCommentFragment target;

  @UiThread
  public EditCommentFragment_ViewBinding(EditCommentFragment target, View source) {
    this.target = target;

    // Each view is looked up by id under source; ButterKnife's required lookup throws if the id is
    // absent or has another type, naming the quoted field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.edContent, "field 'edContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCommentFragment target = this.target;
    // target serves as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.edContent = null;
  }
}
