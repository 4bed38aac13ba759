/*
 * Assigns SettingEmotionActivity's list, back arrow, Done and Cancel views from its layout, and
 * nulls them in unbind. The one-argument constructor searches from the decor view of the
 * activity's window. Every lookup is required and cast to the field's type, so a missing id or a
 * wrong view class throws with the field named. A second unbind throws because the target is
 * cleared first.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SettingEmotionActivity_ViewBinding implements Unbinder {
  private SettingEmotionActivity target;

  @UiThread
  public SettingEmotionActivity_ViewBinding(SettingEmotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingEmotionActivity_ViewBinding(SettingEmotionActivity target, View source) {
    this.target = target;

    target.rvEmotion = Utils.findRequiredViewAsType(source, R.id.rvEmotion, "field 'rvEmotion'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingEmotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEmotion = null;
    target.ivBack = null;
    target.tvDone = null;
    target.tvCancel = null;
  }
}
