/*
 * Binds thirty-three view fields of MoreDetailEmployeeFragment to views found by id in a given
 * root, and sets the same fields back to null on unbind. The constructor has to run with the
 * inflated layout before the fragment reads any of these fields. The binding holds the fragment as
 * target from construction until unbind releases it, and unbind may be called only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class MoreDetailEmployeeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also acts as the flag that blocks a second unbind.
   */
  private MoreDetailEmployeeFragment target;

  /**
   * Runs on the UI thread. Every lookup is required, so a layout missing any of these ids, or
   * holding a view of another class under one of them, stops binding with an exception that names
   * the field; fields assigned before that point stay set.
   */
  @UiThread
  public MoreDetailEmployeeFragment_ViewBinding(MoreDetailEmployeeFragment target, View source) {
    this.target = target;

    // Fields are assigned directly on the target, so they cannot be private in
    // MoreDetailEmployeeFragment.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    // All fields from here to ctvBirthday use the CustomTextView class, so each of these ids has
    // to point at that class or a subclass of it in the layout.
    target.ctvMobile = Utils.findRequiredViewAsType(source, R.id.ctvMobile, "field 'ctvMobile'", CustomTextView.class);
    target.ctvPhone = Utils.findRequiredViewAsType(source, R.id.ctvPhone, "field 'ctvPhone'", CustomTextView.class);
    target.ctvEmailCompany = Utils.findRequiredViewAsType(source, R.id.ctvEmailCompany, "field 'ctvEmailCompany'", CustomTextView.class);
    target.ctvEmailPersonal = Utils.findRequiredViewAsType(source, R.id.ctvEmailPersonal, "field 'ctvEmailPersonal'", CustomTextView.class);
    target.ctvFaceBook = Utils.findRequiredViewAsType(source, R.id.ctvFaceBook, "field 'ctvFaceBook'", CustomTextView.class);
    target.ctvSkype = Utils.findRequiredViewAsType(source, R.id.ctvSkype, "field 'ctvSkype'", CustomTextView.class);
    target.ctvAddress = Utils.findRequiredViewAsType(source, R.id.ctvAddress, "field 'ctvAddress'", CustomTextView.class);
    target.ctvFullName = Utils.findRequiredViewAsType(source, R.id.ctvFullName, "field 'ctvFullName'", CustomTextView.class);
    target.ctvRelaytionship = Utils.findRequiredViewAsType(source, R.id.ctvRelaytionship, "field 'ctvRelaytionship'", CustomTextView.class);
    target.ctvMobileRel = Utils.findRequiredViewAsType(source, R.id.ctvMobileRel, "field 'ctvMobileRel'", CustomTextView.class);
    target.ctvHomePhone = Utils.findRequiredViewAsType(source, R.id.ctvHomePhone, "field 'ctvHomePhone'", CustomTextView.class);
    target.ctvSex = Utils.findRequiredViewAsType(source, R.id.ctvSex, "field 'ctvSex'", CustomTextView.class);
    target.ctvStatus = Utils.findRequiredViewAsType(source, R.id.ctvStatus, "field 'ctvStatus'", CustomTextView.class);
    target.ctvCountry = Utils.findRequiredViewAsType(source, R.id.ctvCountry, "field 'ctvCountry'", CustomTextView.class);
    target.ctvJoinDate = Utils.findRequiredViewAsType(source, R.id.ctvJoinDate, "field 'ctvJoinDate'", CustomTextView.class);
    target.ctvTryDate = Utils.findRequiredViewAsType(source, R.id.ctvTryDate, "field 'ctvTryDate'", CustomTextView.class);
    target.ctvNhomMau = Utils.findRequiredViewAsType(source, R.id.ctvNhomMau, "field 'ctvNhomMau'", CustomTextView.class);
    target.ctvHeight = Utils.findRequiredViewAsType(source, R.id.ctvHeight, "field 'ctvHeight'", CustomTextView.class);
    target.ctvWeight = Utils.findRequiredViewAsType(source, R.id.ctvWeight, "field 'ctvWeight'", CustomTextView.class);
    target.ctvViewMore = Utils.findRequiredViewAsType(source, R.id.ctvViewMore, "field 'ctvViewMore'", CustomTextView.class);
    target.ctvNote = Utils.findRequiredViewAsType(source, R.id.ctvNote, "field 'ctvNote'", CustomTextView.class);
    target.ctvBirthday = Utils.findRequiredViewAsType(source, R.id.ctvBirthday, "field 'ctvBirthday'", CustomTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The scroll container is checked as the androidx NestedScrollView; a plain ScrollView under
    // this id would fail the type check.
    target.svContentMain = Utils.findRequiredViewAsType(source, R.id.svContentMain, "field 'svContentMain'", NestedScrollView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // The last four are LinearLayout containers, looked up in the same way as the rest.
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.llContentLayout, "field 'llContentLayout'", LinearLayout.class);
    target.lnEmergency = Utils.findRequiredViewAsType(source, R.id.lnEmergency, "field 'lnEmergency'", LinearLayout.class);
    target.lnUserInfo = Utils.findRequiredViewAsType(source, R.id.lnUserInfo, "field 'lnUserInfo'", LinearLayout.class);
    target.lnHealth = Utils.findRequiredViewAsType(source, R.id.lnHealth, "field 'lnHealth'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDetailEmployeeFragment target = this.target;
    // target is read once and the stored copy is nulled before the fields are cleared, so a
    // repeated call fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, in the same order, so the fragment holds no views
    // after unbind.
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvFullName = null;
    target.tvJobName = null;
    target.ctvMobile = null;
    target.ctvPhone = null;
    target.ctvEmailCompany = null;
    target.ctvEmailPersonal = null;
    target.ctvFaceBook = null;
    target.ctvSkype = null;
    target.ctvAddress = null;
    target.ctvFullName = null;
    target.ctvRelaytionship = null;
    target.ctvMobileRel = null;
    target.ctvHomePhone = null;
    target.ctvSex = null;
    target.ctvStatus = null;
    target.ctvCountry = null;
    target.ctvJoinDate = null;
    target.ctvTryDate = null;
    target.ctvNhomMau = null;
    target.ctvHeight = null;
    target.ctvWeight = null;
    target.ctvViewMore = null;
    target.ctvNote = null;
    target.ctvBirthday = null;
    target.ivBack = null;
    target.svContentMain = null;
    target.progress_bar = null;
    target.llContentLayout = null;
    target.lnEmergency = null;
    target.lnUserInfo = null;
    target.lnHealth = null;
  }
}
