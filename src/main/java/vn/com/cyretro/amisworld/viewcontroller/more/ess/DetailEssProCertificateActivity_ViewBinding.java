/*
 * Binds the certificate detail screen's own views onto DetailEssProCertificateActivity, on top of
 * the fields bound by BaseFormListDetail_ViewBinding. Construction lets the parent bind first and
 * then fills this class's four fields. unbind clears those four fields and then hands off to the
 * parent.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail_ViewBinding;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class DetailEssProCertificateActivity_ViewBinding extends BaseFormListDetail_ViewBinding {
  private DetailEssProCertificateActivity target;

  @UiThread
  public DetailEssProCertificateActivity_ViewBinding(DetailEssProCertificateActivity target) {
    // With no explicit root, the activity's window decor view is searched, which contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailEssProCertificateActivity_ViewBinding(DetailEssProCertificateActivity target, View source) {
    // The parent binds its fields first, so they are already set when the lookups below run.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.ctvCertificateTypeName = Utils.findRequiredViewAsType(source, R.id.ctvCertificateTypeName, "field 'ctvCertificateTypeName'", CustomTextView.class);
    target.ctvCertificateName = Utils.findRequiredViewAsType(source, R.id.ctvCertificateName, "field 'ctvCertificateName'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DetailEssProCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.viewSeparator = null;
    target.ctvCertificateTypeName = null;
    target.ctvCertificateName = null;

    // Runs after this class's fields are cleared; the parent then clears the fields it bound.
    super.unbind();
  }
}
