/*
 * ButterKnife view binding for EssProfileActivity. Its constructor looks up each bound view by id
 * under a root view, checks its type, and assigns it into the activity's fields. Each lookup is
 * required, so a missing view fails here instead of leaving a null field. unbind nulls those
 * fields again and can be called only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class EssProfileActivity_ViewBinding implements Unbinder {
  private EssProfileActivity target;

  @UiThread
  public EssProfileActivity_ViewBinding(EssProfileActivity target) {
    // With only the activity given, the root for all lookups is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EssProfileActivity_ViewBinding(EssProfileActivity target, View source) {
    this.target = target;

    target.ctvEssAddress = Utils.findRequiredViewAsType(source, R.id.ctvEssAddress, "field 'ctvEssAddress'", CustomTextView.class);
    target.ctvEssProfileContactInfo = Utils.findRequiredViewAsType(source, R.id.ctvEssProfileContactInfo, "field 'ctvEssProfileContactInfo'", CustomTextView.class);
    target.ctvEssProFamily = Utils.findRequiredViewAsType(source, R.id.ctvEssProFamily, "field 'ctvEssProFamily'", CustomTextView.class);
    target.ctvEssProEmergency = Utils.findRequiredViewAsType(source, R.id.ctvEssProEmergency, "field 'ctvEssProEmergency'", CustomTextView.class);
    target.ctvEssProCertification = Utils.findRequiredViewAsType(source, R.id.ctvEssProCertification, "field 'ctvEssProCertification'", CustomTextView.class);
    target.ctvEssProfileGeneralInformation = Utils.findRequiredViewAsType(source, R.id.ctvEssProfileGeneralInformation, "field 'ctvEssProfileGeneralInformation'", CustomTextView.class);
    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EssProfileActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvEssAddress = null;
    target.ctvEssProfileContactInfo = null;
    target.ctvEssProFamily = null;
    target.ctvEssProEmergency = null;
    target.ctvEssProCertification = null;
    target.ctvEssProfileGeneralInformation = null;
    target.customTabar = null;
  }
}
