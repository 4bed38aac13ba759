/*
 * Assigns five view fields of NoticeReviceSettingFragment from a source view: a switch, two text
 * rows, a back icon and a layout. unbind sets them back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class NoticeReviceSettingFragment_ViewBinding implements Unbinder {
  private NoticeReviceSettingFragment target;

  @UiThread
  public NoticeReviceSettingFragment_ViewBinding(NoticeReviceSettingFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type. Otherwise the exception names
    // the field in its message, such as field 'switchNotice'.
    target.switchNotice = Utils.findRequiredViewAsType(source, R.id.switchNotice, "field 'switchNotice'", SwitchCompat.class);
    target.ctvOrganization = Utils.findRequiredViewAsType(source, R.id.ctvOrganization, "field 'ctvOrganization'", CustomTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ctvTimeNotice = Utils.findRequiredViewAsType(source, R.id.ctvTimeNotice, "field 'ctvTimeNotice'", CustomTextView.class);
    target.lnReciveNotice = Utils.findRequiredViewAsType(source, R.id.lnReciveNotice, "field 'lnReciveNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReviceSettingFragment target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so the fragment must not use these views
    // after unbind.
    target.switchNotice = null;
    target.ctvOrganization = null;
    target.ivBack = null;
    target.ctvTimeNotice = null;
    target.lnReciveNotice = null;
  }
}
