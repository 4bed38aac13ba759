/*
 * ButterKnife binding for the SMS row. The constructor looks up each of the nine annotated views
 * by id and type and assigns them to the holder, and unbind later sets them all to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AddNewSMSViewHolder_ViewBinding implements Unbinder {
  private AddNewSMSViewHolder target;

  @UiThread
  public AddNewSMSViewHolder_ViewBinding(AddNewSMSViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is absent from the layout or has a different
    // type, so the layout must contain all nine views.
    target.lnCompose = Utils.findRequiredViewAsType(source, R.id.lnCompose, "field 'lnCompose'", LinearLayout.class);
    target.lnSMSTemp = Utils.findRequiredViewAsType(source, R.id.lnSMSTemp, "field 'lnSMSTemp'", LinearLayout.class);
    target.lnAddSMSTemp = Utils.findRequiredViewAsType(source, R.id.lnAddSMSTemp, "field 'lnAddSMSTemp'", LinearLayout.class);
    target.switchSave = Utils.findRequiredViewAsType(source, R.id.switchSave, "field 'switchSave'", SwitchCompat.class);
    target.edSmsTempName = Utils.findRequiredViewAsType(source, R.id.edSmsTempName, "field 'edSmsTempName'", EditText.class);
    target.edContentSMS = Utils.findRequiredViewAsType(source, R.id.edContentSMS, "field 'edContentSMS'", EditText.class);
    target.radioAll = Utils.findRequiredViewAsType(source, R.id.radioAll, "field 'radioAll'", AppCompatRadioButton.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'radioMale'", AppCompatRadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'radioFemale'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewSMSViewHolder target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind throws
    // instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the holder no longer keeps the row's views reachable through
    // these fields.
    target.lnCompose = null;
    target.lnSMSTemp = null;
    target.lnAddSMSTemp = null;
    target.switchSave = null;
    target.edSmsTempName = null;
    target.edContentSMS = null;
    target.radioAll = null;
    target.radioMale = null;
    target.radioFemale = null;
  }
}
