/*
 * Connects AddMessFragment to its layout: the constructor looks up each annotated view by id in
 * the given root view, checks its type and stores it in the fragment's field. unbind drops the
 * stored fragment and then sets every one of those fields back to null. A second call to unbind
 * throws IllegalStateException, because the first call already cleared the target.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AddMessFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is null after unbind.
   */
  private AddMessFragment target;

  @UiThread
  public AddMessFragment_ViewBinding(AddMessFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error message when it does not.
    target.radioAll = Utils.findRequiredViewAsType(source, R.id.radioAll, "field 'radioAll'", AppCompatRadioButton.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radioMale, "field 'radioMale'", AppCompatRadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radioFemale, "field 'radioFemale'", AppCompatRadioButton.class);
    target.edNameModel = Utils.findRequiredViewAsType(source, R.id.edNameModel, "field 'edNameModel'", EditText.class);
    target.edContentMess = Utils.findRequiredViewAsType(source, R.id.edContentMess, "field 'edContentMess'", EditText.class);
    target.tvCharNum = Utils.findRequiredViewAsType(source, R.id.tvCharNum, "field 'tvCharNum'", TextView.class);
    target.tvSMSNum = Utils.findRequiredViewAsType(source, R.id.tvSMSNum, "field 'tvSMSNum'", TextView.class);
    target.tvNameModel = Utils.findRequiredViewAsType(source, R.id.tvNameModel, "field 'tvNameModel'", TextView.class);
    target.tvContentModel = Utils.findRequiredViewAsType(source, R.id.tvContentModel, "field 'tvContentModel'", TextView.class);
    target.btnEditTemplate = Utils.findRequiredViewAsType(source, R.id.btnEditTemplate, "field 'btnEditTemplate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the null check above.
    this.target = null;

    target.radioAll = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.edNameModel = null;
    target.edContentMess = null;
    target.tvCharNum = null;
    target.tvSMSNum = null;
    target.tvNameModel = null;
    target.tvContentModel = null;
    target.btnEditTemplate = null;
  }
}
