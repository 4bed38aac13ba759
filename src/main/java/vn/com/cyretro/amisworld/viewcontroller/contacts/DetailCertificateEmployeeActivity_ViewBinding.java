/*
 * Binds the certification activity's delete button and separator view on top of the base form
 * bindings, and clears both again in unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail_ViewBinding;

public class DetailCertificateEmployeeActivity_ViewBinding extends BaseFormListDetail_ViewBinding {
  private DetailCertificateEmployeeActivity target;

  @UiThread
  public DetailCertificateEmployeeActivity_ViewBinding(DetailCertificateEmployeeActivity target) {
    // When no root view is given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCertificateEmployeeActivity_ViewBinding(DetailCertificateEmployeeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws with the field name if the id is missing, so the layout must hold
    // both ids.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
  }

  @Override
  public void unbind() {
    DetailCertificateEmployeeActivity target = this.target;
    // unbind may run only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.viewSeparator = null;

    super.unbind();
  }
}
