/*
 * Binds the views of AddRequestBusinessActivity's layout to that activity's fields with
 * ButterKnife, and clears them again later. A constructor looks up each view by its resource id,
 * checks its type, and assigns it to the matching field on the activity. unbind() undoes this by
 * setting every one of those fields back to null and dropping the binder's own reference. It must
 * be constructed once the layout is in place. It can be unbound only once: a second unbind()
 * throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;

/**
 * Each field bound in the two-argument constructor has a matching null assignment in unbind().
 * Adding or removing a bound view means editing both lists, or a stale view reference will outlive
 * the binding.
 */
public class AddRequestBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private AddRequestBusinessActivity target;

  /**
   * Searches the window's whole decor view, so it only succeeds after the activity has set its
   * content view. Called earlier, the first required lookup fails and throws.
   */
  @UiThread
  public AddRequestBusinessActivity_ViewBinding(AddRequestBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run against source, which must contain every id listed below. Each required lookup
   * throws IllegalStateException if the id is absent, so one missing view in the layout aborts the
   * whole binding and leaves the fields assigned before it already set.
   */
  @UiThread
  public AddRequestBusinessActivity_ViewBinding(AddRequestBusinessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted
    // field description appears only in the exception message when the view is missing or has the
    // wrong type. A layout that declares customTabar as a plain View, for example, fails here
    // rather than later at first use.
    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.lnStatus = Utils.findRequiredViewAsType(source, R.id.lnStatus, "field 'lnStatus'", LinearLayout.class);
    target.relDetailEmp = Utils.findRequiredViewAsType(source, R.id.relDetailEmp, "field 'relDetailEmp'", RelativeLayout.class);
    target.relOptionApprove = Utils.findRequiredViewAsType(source, R.id.relOptionApprove, "field 'relOptionApprove'", RelativeLayout.class);
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    target.lnDecline = Utils.findRequiredViewAsType(source, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    // The employee header views (avatar, name, org) are bound as plain framework types, so any
    // ImageView or TextView subclass in the layout also satisfies the cast.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'tvTicket'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tvHotel, "field 'tvHotel'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tvOther, "field 'tvOther'", TextView.class);
    // The three frameTransfarence frames are distinct ids, and all are required even though they
    // share a name stem. Renaming one in the layout without updating this line makes binding
    // throw.
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.frameTransfarence2 = Utils.findRequiredViewAsType(source, R.id.frameTransfarence2, "field 'frameTransfarence2'", FrameLayout.class);
    target.frameTransfarenceOver = Utils.findRequiredViewAsType(source, R.id.frameTransfarenceOver, "field 'frameTransfarenceOver'", FrameLayout.class);
    // From here on, the ticket, car, hotel and other rows each bind the same kinds of view: an ln
    // container, an iv icon, an ivExpand icon and an ed input. Their order here does not matter,
    // since each lookup is independent.
    target.lnTicket = Utils.findRequiredViewAsType(source, R.id.lnTicket, "field 'lnTicket'", LinearLayout.class);
    target.ivTicket = Utils.findRequiredViewAsType(source, R.id.ivTicket, "field 'ivTicket'", ImageView.class);
    target.ivTicketExpand = Utils.findRequiredViewAsType(source, R.id.ivTicketExpand, "field 'ivTicketExpand'", ImageView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.ivCar, "field 'ivCar'", ImageView.class);
    target.ivCarExpand = Utils.findRequiredViewAsType(source, R.id.ivCarExpand, "field 'ivCarExpand'", ImageView.class);
    // The four EditText inputs are required to be EditText or a subclass of it. A TextView in
    // their place would pass the id lookup but fail the cast.
    target.edCar = Utils.findRequiredViewAsType(source, R.id.edCar, "field 'edCar'", EditText.class);
    target.edHotel = Utils.findRequiredViewAsType(source, R.id.edHotel, "field 'edHotel'", EditText.class);
    target.edOther = Utils.findRequiredViewAsType(source, R.id.edOther, "field 'edOther'", EditText.class);
    target.edTicket = Utils.findRequiredViewAsType(source, R.id.edTicket, "field 'edTicket'", EditText.class);
    target.ivHotel = Utils.findRequiredViewAsType(source, R.id.ivHotel, "field 'ivHotel'", ImageView.class);
    target.ivHotelExpand = Utils.findRequiredViewAsType(source, R.id.ivHotelExpand, "field 'ivHotelExpand'", ImageView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.ivOther, "field 'ivOther'", ImageView.class);
    target.ivOtherExpand = Utils.findRequiredViewAsType(source, R.id.ivOtherExpand, "field 'ivOtherExpand'", ImageView.class);
    target.lnCar = Utils.findRequiredViewAsType(source, R.id.lnCar, "field 'lnCar'", LinearLayout.class);
    target.lnHotel = Utils.findRequiredViewAsType(source, R.id.lnHotel, "field 'lnHotel'", LinearLayout.class);
    target.lnOther = Utils.findRequiredViewAsType(source, R.id.lnOther, "field 'lnOther'", LinearLayout.class);
    // The CustomTextView fields must be that exact custom class, or a subclass, in the layout. A
    // plain TextView with the same id causes the cast check to throw.
    target.ctvProposedDate = Utils.findRequiredViewAsType(source, R.id.ctvProposedDate, "field 'ctvProposedDate'", CustomTextView.class);
    target.ctvApproverName = Utils.findRequiredViewAsType(source, R.id.ctvApproverName, "field 'ctvApproverName'", CustomTextView.class);
    target.ctvRelative = Utils.findRequiredViewAsType(source, R.id.ctvRelative, "field 'ctvRelative'", CustomTextView.class);
    // findRequiredView returns an untyped View with no cast, so viewRelative accepts any view type
    // as long as the id exists.
    target.viewRelative = Utils.findRequiredView(source, R.id.viewRelative, "field 'viewRelative'");
    target.ctvDestination = Utils.findRequiredViewAsType(source, R.id.ctvDestination, "field 'ctvDestination'", CustomTextView.class);
    target.ctvMissionGoal = Utils.findRequiredViewAsType(source, R.id.ctvMissionGoal, "field 'ctvMissionGoal'", CustomTextView.class);
    target.ctvAnticipatedStartDate = Utils.findRequiredViewAsType(source, R.id.ctvAnticipatedStartDate, "field 'ctvAnticipatedStartDate'", CustomTextView.class);
    target.ctvAnticipatedEndDate = Utils.findRequiredViewAsType(source, R.id.ctvAnticipatedEndDate, "field 'ctvAnticipatedEndDate'", CustomTextView.class);
    target.ctvProposedMoney = Utils.findRequiredViewAsType(source, R.id.ctvProposedMoney, "field 'ctvProposedMoney'", CustomTextView.class);
    target.ctvImprestReason = Utils.findRequiredViewAsType(source, R.id.ctvImprestReason, "field 'ctvImprestReason'", CustomTextView.class);
    target.ctvHistoryProposedDate = Utils.findRequiredViewAsType(source, R.id.ctvHistoryProposedDate, "field 'ctvHistoryProposedDate'", CustomTextView.class);
    target.ctvStatus = Utils.findRequiredViewAsType(source, R.id.ctvStatus, "field 'ctvStatus'", CustomTextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.ctvImprestMoney = Utils.findRequiredViewAsType(source, R.id.ctvImprestMoney, "field 'ctvImprestMoney'", CustomTextView.class);
    target.ctvExpiredDate = Utils.findRequiredViewAsType(source, R.id.ctvExpiredDate, "field 'ctvExpiredDate'", CustomTextView.class);
    target.ctvListEmployeeMissionAllowance = Utils.findRequiredViewAsType(source, R.id.ctvListEmployeeMissionAllowance, "field 'ctvListEmployeeMissionAllowance'", CustomTextView.class);
    target.ctvMissionAllowanceExpences = Utils.findRequiredViewAsType(source, R.id.ctvMissionAllowanceExpences, "field 'ctvMissionAllowanceExpences'", CustomTextView.class);
    target.ctvMissionAllowanceIncomes = Utils.findRequiredViewAsType(source, R.id.ctvMissionAllowanceIncomes, "field 'ctvMissionAllowanceIncomes'", CustomTextView.class);
    // viewFakeFocus is bound untyped like viewRelative. Only its presence is required.
    target.viewFakeFocus = Utils.findRequiredView(source, R.id.viewFakeFocus, "field 'viewFakeFocus'");
    // Each category has an fr*Expand frame, three CustomTextView fields (SupportEmployee,
    // SupportTime, SupportNote) and an untyped view*ExpandDisable. The ticket group comes first,
    // then car, hotel and other, all following the same pattern.
    target.frTicketExpand = Utils.findRequiredViewAsType(source, R.id.frTicketExpand, "field 'frTicketExpand'", FrameLayout.class);
    target.ctvTicketSupportEmployee = Utils.findRequiredViewAsType(source, R.id.ctvTicketSupportEmployee, "field 'ctvTicketSupportEmployee'", CustomTextView.class);
    target.ctvTicketSupportTime = Utils.findRequiredViewAsType(source, R.id.ctvTicketSupportTime, "field 'ctvTicketSupportTime'", CustomTextView.class);
    target.ctvTicketSupportNote = Utils.findRequiredViewAsType(source, R.id.ctvTicketSupportNote, "field 'ctvTicketSupportNote'", CustomTextView.class);
    // This ExpandDisable view, and its car, hotel and other counterparts, are looked up without a
    // type, unlike the frames and text fields around them.
    target.viewTicketExpandDisable = Utils.findRequiredView(source, R.id.viewTicketExpandDisable, "field 'viewTicketExpandDisable'");
    target.frCarExpand = Utils.findRequiredViewAsType(source, R.id.frCarExpand, "field 'frCarExpand'", FrameLayout.class);
    target.ctvCarSupportEmployee = Utils.findRequiredViewAsType(source, R.id.ctvCarSupportEmployee, "field 'ctvCarSupportEmployee'", CustomTextView.class);
    target.ctvCarSupportTime = Utils.findRequiredViewAsType(source, R.id.ctvCarSupportTime, "field 'ctvCarSupportTime'", CustomTextView.class);
    target.ctvCarSupportNote = Utils.findRequiredViewAsType(source, R.id.ctvCarSupportNote, "field 'ctvCarSupportNote'", CustomTextView.class);
    target.viewCarExpandDisable = Utils.findRequiredView(source, R.id.viewCarExpandDisable, "field 'viewCarExpandDisable'");
    target.frHotelExpand = Utils.findRequiredViewAsType(source, R.id.frHotelExpand, "field 'frHotelExpand'", FrameLayout.class);
    target.ctvHotelSupportEmployee = Utils.findRequiredViewAsType(source, R.id.ctvHotelSupportEmployee, "field 'ctvHotelSupportEmployee'", CustomTextView.class);
    target.ctvHotelSupportTime = Utils.findRequiredViewAsType(source, R.id.ctvHotelSupportTime, "field 'ctvHotelSupportTime'", CustomTextView.class);
    target.ctvHotelSupportNote = Utils.findRequiredViewAsType(source, R.id.ctvHotelSupportNote, "field 'ctvHotelSupportNote'", CustomTextView.class);
    target.viewHotelExpandDisable = Utils.findRequiredView(source, R.id.viewHotelExpandDisable, "field 'viewHotelExpandDisable'");
    target.frOtherExpand = Utils.findRequiredViewAsType(source, R.id.frOtherExpand, "field 'frOtherExpand'", FrameLayout.class);
    target.ctvOtherSupportEmployee = Utils.findRequiredViewAsType(source, R.id.ctvOtherSupportEmployee, "field 'ctvOtherSupportEmployee'", CustomTextView.class);
    target.ctvOtherSupportTime = Utils.findRequiredViewAsType(source, R.id.ctvOtherSupportTime, "field 'ctvOtherSupportTime'", CustomTextView.class);
    target.ctvOtherSupportNote = Utils.findRequiredViewAsType(source, R.id.ctvOtherSupportNote, "field 'ctvOtherSupportNote'", CustomTextView.class);
    // The last required lookup. If the constructor gets this far, every field listed above is
    // non-null.
    target.viewOtherExpandDisable = Utils.findRequiredView(source, R.id.viewOtherExpandDisable, "field 'viewOtherExpandDisable'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference into a local first, so the field can be cleared before the activity's
    // view fields are reset.
    AddRequestBusinessActivity target = this.target;
    // Guards against a second call. After the first unbind() this.target is null, so calling again
    // throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's reference first means that after unbind() the binder no longer reaches
    // the activity, even while the loop of null assignments below runs.
    this.target = null;

    // Each assignment drops the activity's reference to one view, so the view tree can be released
    // while the activity object lives on. Any code that touches these fields afterwards will see
    // null.
    target.customTabar = null;
    target.lnStatus = null;
    target.relDetailEmp = null;
    target.relOptionApprove = null;
    target.lnApprove = null;
    target.lnDecline = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOrg = null;
    target.tvTicket = null;
    target.tvCar = null;
    target.tvHotel = null;
    target.tvOther = null;
    target.frameTransfarence = null;
    target.frameTransfarence2 = null;
    target.frameTransfarenceOver = null;
    target.lnTicket = null;
    target.ivTicket = null;
    target.ivTicketExpand = null;
    target.ivCar = null;
    target.ivCarExpand = null;
    target.edCar = null;
    target.edHotel = null;
    target.edOther = null;
    target.edTicket = null;
    target.ivHotel = null;
    target.ivHotelExpand = null;
    target.ivOther = null;
    target.ivOtherExpand = null;
    target.lnCar = null;
    target.lnHotel = null;
    target.lnOther = null;
    target.ctvProposedDate = null;
    target.ctvApproverName = null;
    target.ctvRelative = null;
    // viewRelative was bound untyped, but it is cleared the same way as the typed fields.
    target.viewRelative = null;
    target.ctvDestination = null;
    target.ctvMissionGoal = null;
    target.ctvAnticipatedStartDate = null;
    target.ctvAnticipatedEndDate = null;
    target.ctvProposedMoney = null;
    target.ctvImprestReason = null;
    target.ctvHistoryProposedDate = null;
    target.ctvStatus = null;
    target.tvDelete = null;
    target.ctvImprestMoney = null;
    target.ctvExpiredDate = null;
    target.ctvListEmployeeMissionAllowance = null;
    target.ctvMissionAllowanceExpences = null;
    target.ctvMissionAllowanceIncomes = null;
    // Like every other field here, viewFakeFocus is reset so that no bound reference survives
    // unbind().
    target.viewFakeFocus = null;
    // The four expand groups are cleared in the same order as they were bound, ticket through
    // other, which keeps the two lists easy to compare when one changes.
    target.frTicketExpand = null;
    target.ctvTicketSupportEmployee = null;
    target.ctvTicketSupportTime = null;
    target.ctvTicketSupportNote = null;
    target.viewTicketExpandDisable = null;
    target.frCarExpand = null;
    target.ctvCarSupportEmployee = null;
    target.ctvCarSupportTime = null;
    target.ctvCarSupportNote = null;
    target.viewCarExpandDisable = null;
    target.frHotelExpand = null;
    target.ctvHotelSupportEmployee = null;
    target.ctvHotelSupportTime = null;
    target.ctvHotelSupportNote = null;
    target.viewHotelExpandDisable = null;
    target.frOtherExpand = null;
    target.ctvOtherSupportEmployee = null;
    target.ctvOtherSupportTime = null;
    target.ctvOtherSupportNote = null;
    // The final reset matches the final lookup in the constructor. When a view is added to the
    // binding, its null assignment belongs in this list as well.
    target.viewOtherExpandDisable = null;
  }
}
