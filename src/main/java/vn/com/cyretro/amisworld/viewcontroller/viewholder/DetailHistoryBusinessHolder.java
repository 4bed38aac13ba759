/*
 * Binds a MissionAllowance record into a list row. It shows the goal, place, date range, proposed
 * date, approver and a status line chosen by the holder's type, and hides each text field that is
 * empty. A row click hands the record to the OnClickListener given at construction. The option
 * icon opens a RequestBusinessPopup whose items remind the approver by e-mail or SMS, delete the
 * request after confirmation and an HTTP DELETE, or open it for editing. bindData must run before
 * any click, because the popup, dialogs and message body read the missionAllowance and adapter
 * fields it sets.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.List;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.RemindApproverAdapter;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.enums.BusinessTypeEnum;
import vn.com.cyretro.amisworld.enums.TypeDetail;
import vn.com.cyretro.amisworld.event.UpdateMissionAllowance;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.RequestBusinessPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.more.business.AddRequestBusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;

public class DetailHistoryBusinessHolder extends BaseViewHolder {
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvGoal)
    TextView tvGoal;
    @BindView(R.id.tvFromToDate)
    TextView tvFromToDate;
    @BindView(R.id.tvProposedDate)
    TextView tvProposedDate;
    @BindView(R.id.tvApprove)
    TextView tvApprove;
    @BindView(R.id.ivOption)
    ImageView ivOption;
    @BindView(R.id.tvStatus)
    TextView tvStatus;

    FragmentActivity activity;
    MissionAllowance missionAllowance;
    /**
     * Fixed for the life of the holder and decides which status text bindData writes; any value
     * other than DECLINE or APPLY leaves tvStatus with whatever text it already had.
     */
    private final int absentType;
    /**
     * Holds the popup last opened by createOptionPopup so the item handler can check and dismiss
     * it; it stays null until the option icon is first clicked.
     */
    RequestBusinessPopup requestBusinessPopup;

    View rootView;
    private OnClickListener onDetailListener;

    public DetailHistoryBusinessHolder(FragmentActivity activity, int type, View rootView, OnClickListener onDetailListener) {
        super(rootView);
        this.activity = activity;
        this.absentType = type;
        this.rootView = rootView;
        this.onDetailListener = onDetailListener;
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bindData(IBaseNewFeedItem baseItem) {
        // Any exception, such as a ClassCastException when baseItem is not a MissionAllowance,
        // goes to the shared handler and leaves the row partly bound.
        try {
            // Kept in a field because the popup handlers, the reminder dialog and the delete
            // request read it later, so they act on the record bound last.
            missionAllowance = ((MissionAllowance) baseItem);
            if (!Util_String.isNullOrEmpty(missionAllowance.getMissionGoal())) {
                // The formatted resource string is parsed as HTML, so markup in the resource or in
                // the goal text is rendered rather than shown as tags.
                tvGoal.setText(Html.fromHtml(activity.getString(R.string.str_goal, missionAllowance.getMissionGoal())));
                tvGoal.setVisibility(View.VISIBLE);
            } else {
                tvGoal.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(missionAllowance.getMissionPlace())) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(missionAllowance.getMissionPlace());
            }
            else {
                tvAddress.setVisibility(View.GONE);
                tvAddress.setText("TEsst");
            }
            // Only the start date decides whether the range is shown; the end date is converted
            // with the same pattern even when it is empty.
            if (!Util_String.isNullOrEmpty(missionAllowance.getAnticipatedStartDate())) {
                tvFromToDate.setText(Html.fromHtml(activity.getString(R.string.string_fromto_date, DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedStartDate(), "dd/MM/yyyy hh:mm a"), DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedEndDate(), "dd/MM/yyyy hh:mm a"))));
                tvFromToDate.setVisibility(View.VISIBLE);
            } else {
                tvFromToDate.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(missionAllowance.getProposedDate())) {
                tvProposedDate.setText(Html.fromHtml(activity.getString(R.string.string_create_date, DateTimeUtils.convertDateTime(missionAllowance.getProposedDate(), "dd/MM/yyyy"))));
                tvProposedDate.setVisibility(View.VISIBLE);
            } else {
                tvProposedDate.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(missionAllowance.getApproverName())) {
                tvApprove.setText(Html.fromHtml(activity.getString(R.string.str_approver, missionAllowance.getApproverName())));
                tvApprove.setVisibility(View.VISIBLE);
            } else {
                tvApprove.setVisibility(View.GONE);
            }
            missionAllowance.getDisapprovedReason();
            // The status depends on the holder type, not on the record: DECLINE shows the
            // disapproval reason, with an empty string in place of null, and APPLY shows one of
            // two balance strings picked by isBalance().
            if (absentType == BusinessTypeEnum.getValue(BusinessTypeEnum.DECLINE)) {
                tvStatus.setText(Html.fromHtml(activity.getString(R.string.str_approve_reason, missionAllowance.getDisapprovedReason() != null ? missionAllowance.getDisapprovedReason() : "")));
            } else if (absentType == BusinessTypeEnum.getValue(BusinessTypeEnum.APPLY)) {
                if (missionAllowance.isBalance()) {
                    tvStatus.setText(Html.fromHtml(activity.getString(R.string.str_not_balance)));
                } else {
                    tvStatus.setText(Html.fromHtml(activity.getString(R.string.str_balance)));
                }
            }
            // A new adapter is made on each bind and later supplies the rows of the reminder
            // dialog, where the item listener treats position 0 as e-mail and 1 as SMS.
            adapter = new RemindApproverAdapter(activity);

            // Both listeners are set again on every bind, so a recycled row reports the record it
            // now shows.
            rootView.setOnClickListener(onDetailRequest(missionAllowance));
            ivOption.setOnClickListener(onClickOption);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Captures the record passed at bind time instead of reading the field at click time; the
     * click does nothing when no listener was supplied.
     */
    private View.OnClickListener onDetailRequest(final MissionAllowance missionAllowance) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DetailHistoryBusinessHolder.this.onDetailListener != null){
                    onDetailListener.OnDetailRequest(missionAllowance);
                }
            }
        };
    }

    private View.OnClickListener onClickOption = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                createOptionPopup();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private void createOptionPopup() {
        try {
            // The popup opens only inside BusinessActivity, because it toggles that activity's
            // overlay frame: VISIBLE while open and GONE from the dismiss listener. In any other
            // activity the click does nothing.
            if (activity instanceof  BusinessActivity){
                ((BusinessActivity) activity).setFrameTransfarence(View.VISIBLE);
                 requestBusinessPopup = new RequestBusinessPopup(activity, missionAllowance, onPopupClick);
                requestBusinessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((BusinessActivity) activity).setFrameTransfarence(View.GONE);
                    }
                });

                requestBusinessPopup.showAsDropDown(ivOption);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    private RequestBusinessPopup.onItemPopUpClick onPopupClick = new RequestBusinessPopup.onItemPopUpClick() {
        @Override
        public void OnItemPopUpClick(View view) {
            try {
                switch (view.getId()) {
                    // Remind continues only while the popup is still showing, so a tap that
                    // arrives after dismissal opens no dialog.
                    case R.id.lnRemind:
                        try {
                            if (requestBusinessPopup != null && requestBusinessPopup.isShowing()) {
                                requestBusinessPopup.dismiss();
                                ListHolder holder = new ListHolder();
                                // The dialog lists the adapter made in bindData and routes taps to
                                // onItemClickListener; it is stored in dialogRemind so that
                                // listener can check and dismiss it.
                                dialogRemind = DialogPlus.newDialog(activity)
                                        .setContentHolder(holder)
                                        .setHeader(R.layout.item_header_remind_dialog)
                                        .setCancelable(true)
                                        .setGravity(Gravity.CENTER)
                                        .setAdapter(adapter)
                                        .setOnItemClickListener(onItemClickListener)
                                        .setExpanded(false)
                                        .create();
                                dialogRemind.show();
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                        break;
                    case R.id.lnDelete:
                        try {
                           // The confirmation dialog is shown first and the popup dismissed after;
                           // the deletion itself runs only from the dialog's positive button.
                           createAlertDeleleteDialog();
                            if (requestBusinessPopup != null && requestBusinessPopup.isShowing()) {
                                requestBusinessPopup.dismiss();
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        break;
                    case R.id.lnEdit:
                        try {
                            if (requestBusinessPopup != null && requestBusinessPopup.isShowing()) {
                                requestBusinessPopup.dismiss();
                            }
                            // The record travels as an intent extra, so MissionAllowance must be
                            // Serializable or Parcelable; the extra keys are plain strings and
                            // have to match the ones the editor reads.
                            Intent intent = new Intent(activity, AddRequestBusinessActivity.class);
                            intent.putExtra("STATUS", 2);
                            intent.putExtra("MISSION_ALLOWACE", missionAllowance);
                            intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_REQUEST);
                            activity.startActivity(intent);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    DialogPlus dialogRemind;
    private RemindApproverAdapter adapter;

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            try {
                // Taps are ignored when no reminder dialog has been built.
                if (dialogRemind != null) {
                    Log.d("DialogPlus", "onItemClick() called with: " + "item = [" + item + "], position = [" + position + "]");
                    // The texts are rebuilt on every tap from the record and cached profile
                    // values, with null goal, place and approver replaced by empty strings.
                    String fromDate = DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedStartDate(), "dd/MM/yyyy hh:mm a");
                    String toDate = DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedEndDate(), "dd/MM/yyyy hh:mm a");
                    String nameOrganization = MISACache.getInstance().getString("ORGANIZATION_NAME");
                    String myName = MISACache.getInstance().getString("FULL_NAME");
                    String goal = missionAllowance.getMissionGoal() != null ? missionAllowance.getMissionGoal() : "";
                    String missionPlace = missionAllowance.getMissionPlace() != null ? missionAllowance.getMissionPlace() : "";
                    String approver = missionAllowance.getApproverName() != null ? missionAllowance.getApproverName() : "";
                    // Stored in bodySMS rather than a local because the phone-choice callback in
                    // showDialogChoose sends it after this method has returned.
                    bodySMS = activity.getString(R.string.string_body_request_business, approver, myName, nameOrganization, missionPlace, fromDate, toDate, goal, MISACache.getInstance().getString("CompanyCode") + ".amis.vn");
                    // The approver's contact details come from the employee record found by
                    // approver ID; both branches below read its Email or Mobile.
                    EmployeeEntity employeeEntity = EmployeeCommon.getEmployeeInfo(missionAllowance.getApproverID());
                    switch (position) {
                        // remind by e-mail
                        case 0:
                            dialogRemind.dismiss();
                            // An empty address shows an error toast instead of opening the
                            // chooser.
                            if (!Util_String.isNullOrEmpty(employeeEntity.Email)) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + employeeEntity.Email));
                                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.string_sub_request_business, myName, nameOrganization, fromDate, toDate));
                                intent.putExtra(Intent.EXTRA_TEXT, bodySMS);
                                // ACTION_SENDTO with a mailto: URI offers only apps that handle
                                // mail; the subject is built from the user's name, organization
                                // and date range.
                                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.string_share_email)));
                            } else {
                                ContextCommon.showToastError(activity, activity.getString(R.string.employee_empty_email));
                            }
                            break;
                        // remind by SMS
                        case 1:
                            dialogRemind.dismiss();

                            if (!Util_String.isNullOrEmpty(employeeEntity.Mobile)) {
                                // The mobile field can hold several numbers: with two or more the
                                // user picks one in a dialog, and with exactly one the SMS opens
                                // straight away.
                                List<String> arr = ContextCommon.splitMobilePhone(employeeEntity.Mobile);
                                if (arr != null && arr.size() > 1) {
                                    showDialogChoose(arr, employeeEntity);
                                } else if (arr.size() == 1) {
                                    sendSMS(bodySMS, arr.get(0));
                                }
                            } else {
                                ContextCommon.showToastError(activity, activity.getString(R.string.employee_empty_mobile));
                            }

                            break;
                    }
                }

            } catch (Exception ex) {
                vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Passes the number in an smsto: URI and the prefilled text in the sms_body extra to whichever
     * messaging app handles ACTION_SENDTO.
     */
    private void sendSMS(String bodySMS, String phone) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsIntent.putExtra("sms_body", bodySMS);
        activity.startActivity(smsIntent);
    }

    /**
     * Last reminder text built by onItemClickListener, shared with the phone-choice callback.
     */
    private String bodySMS;

    /**
     * The chosen number comes back through callSendMessage, which sends the body built before the
     * dialog opened; exceptions there go to the handler instead of escaping the callback.
     */
    private void showDialogChoose(List<String> arr, EmployeeEntity employeeEntity) {
        ListSingleDialog listSingleDialog = new ListSingleDialog(activity.getString(R.string.string_mobile_choose), arr, employeeEntity);
        listSingleDialog.setSendMess(true);
        listSingleDialog.setiCallSendMessage(new ICallSendMessage() {
            @Override
            public void callSendMessage(int Position, String phone, EmployeeEntity employeeEntity) {
                try {
                    sendSMS(bodySMS, phone);
                } catch (Exception ex) {
                    vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(ex);
                }
            }
        });
        listSingleDialog.show(activity.getSupportFragmentManager());
    }

    private void createAlertDeleleteDialog() {
        new AlertDialogFragment(null, activity.getString(R.string.str_confirm_delete), activity.getString(R.string.string_OK), activity.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void onClickPostive() {
               // Built with the DELETE method, the mission-allowance URL and a parameter map
               // holding only the record's ID.
               new LoadRequest(Config.DELETE_METHOD, Config.URL_MISSIONALLOWANCE, SystaxBusiness.mapMissionAllowanceID(missionAllowance.getMissionAllowanceID())) {
                    @Override
                    public void onResponseMessageRespons(String s) {
                        LogUtil.e(s);
                        try {
                            // On a response, subscribers to UpdateMissionAllowance receive the
                            // record with the value 3; onError only logs, so no event is posted on
                            // failure.
                            EventBus.getDefault().post(new UpdateMissionAllowance(missionAllowance,3));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        LogUtil.e(message);
                    }
                };
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onClickNegative() {

            }
        }).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Receives the record of a tapped row; the holder's creator supplies it, and it may be null.
     */
    public interface OnClickListener {
        void OnDetailRequest(MissionAllowance missionAllowance);
    }
}
