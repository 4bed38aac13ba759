/*
 * Resolves seventeen views of the birthday row and stores them on an EmployeeBirthdayViewHolder;
 * unbind nulls the same fields. Binding and unbinding form a single cycle, and once unbound the
 * binder cannot be used again.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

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

public class EmployeeBirthdayViewHolder_ViewBinding implements Unbinder {
  private EmployeeBirthdayViewHolder target;

  /**
   * Must run on the UI thread, as the annotation marks. Each lookup throws IllegalStateException
   * when an id is missing or its view is not of the requested class, so a layout lacking any of
   * these ids cannot be bound.
   */
  @UiThread
  public EmployeeBirthdayViewHolder_ViewBinding(EmployeeBirthdayViewHolder target, View source) {
    this.target = target;

    target.lnAction = Utils.findRequiredViewAsType(source, R.id.lnAction, "field 'lnAction'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvDateGroup = Utils.findRequiredViewAsType(source, R.id.tvDateGroup, "field 'tvDateGroup'", TextView.class);
    // In this layout lnEmployee is a LinearLayout, unlike the RelativeLayout under the same id in
    // the allowances row, so the holder's field type must match this layout.
    target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", LinearLayout.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    // tvComment is requested as EditText, so the layout must supply an editable view under this id
    // and the holder field must be EditText or a supertype of it.
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", EditText.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.ivSms = Utils.findRequiredViewAsType(source, R.id.ivSms, "field 'ivSms'", ImageView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
    target.ivAddContact = Utils.findRequiredViewAsType(source, R.id.ivAddContact, "field 'ivAddContact'", ImageView.class);
    target.lnComment = Utils.findRequiredViewAsType(source, R.id.lnComment, "field 'lnComment'", LinearLayout.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeBirthdayViewHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so a field added there must be cleared
    // here too.
    target.lnAction = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvAge = null;
    target.tvDateGroup = null;
    target.lnEmployee = null;
    target.ivSelect = null;
    target.tvComment = null;
    target.ivMore = null;
    target.ivSms = null;
    target.ivChat = null;
    target.ivCall = null;
    target.ivAddContact = null;
    target.lnComment = null;
    target.ivSend = null;
    target.ivStatus = null;
  }
}
