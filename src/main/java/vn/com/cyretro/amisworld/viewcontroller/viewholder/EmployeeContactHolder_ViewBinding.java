/*
 * Copies eight views of the contact row into EmployeeContactHolder and nulls them again on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EmployeeContactHolder_ViewBinding implements Unbinder {
  private EmployeeContactHolder target;

  @UiThread
  public EmployeeContactHolder_ViewBinding(EmployeeContactHolder target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Field names and ids differ here: ivChoice comes from R.id.ivChoiceGrade and mainLayout from
    // R.id.rlRoot. The holder's @BindView ids and these lines must change together.
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoiceGrade, "field 'ivChoice'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mainLayout'", RelativeLayout.class);
    target.llAlpha = Utils.findRequiredViewAsType(source, R.id.llAlpha, "field 'llAlpha'", LinearLayout.class);
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tvAlpha, "field 'tvAlpha'", TextView.class);
    target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeContactHolder target = this.target;
    // Each binder allows only one unbind; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eight fields the constructor assigned.
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.ivChoice = null;
    target.mainLayout = null;
    target.llAlpha = null;
    target.tvAlpha = null;
    target.lnEmployee = null;
  }
}
