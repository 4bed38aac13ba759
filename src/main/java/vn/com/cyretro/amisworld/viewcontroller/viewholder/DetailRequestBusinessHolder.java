/*
 * Binds one MissionAllowance request into a list row and runs the actions offered from its option
 * menu. bindData fills the goal, place, date range, proposal date and approver rows, and hides
 * each of the place, date and approver rows whose source value is empty. It also stores the item
 * in missionAllowance, which the popup, remind and delete handlers read later. Tapping the row
 * passes the item to the caller's OnClickListener. Tapping ivOption opens RequestBusinessPopup,
 * whose items open the edit screen, confirm and send a delete request, or open a remind dialog
 * that builds a message and sends it to the approver by e-mail or SMS.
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
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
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

public class DetailRequestBusinessHolder extends BaseViewHolder {
    /**
     * Host activity, used for strings, intents and the fragment manager; the option popup is shown
     * only when this is a BusinessActivity.
     */
    FragmentActivity activity;
    View rootView;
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
    /**
     * Popup created anew on each option tap; the item handler dismisses it before or after acting.
     */
    RequestBusinessPopup requestBusinessPopup;
    private OnClickListener onDetailListener;
    /**
     * Adapter for the remind dialog's choices; it is rebuilt on every bindData, so a remind dialog
     * uses the one from the latest bind.
     */
    private RemindApproverAdapter adapter;
    /**
     * Remind dialog; the item listener acts only while this is non-null, and it stays set after
     * dismissal.
     */
    DialogPlus dialogRemind;
    /**
     * Item from the last bindData; the popup, remind and delete handlers all read this field, so
     * they act on whatever the row currently shows.
     */
    MissionAllowance missionAllowance;
    /**
     * Message text built on each remind click and read again later by the phone-choice callback in
     * showDialogChoose.
     */
    private String bodySMS;

    public DetailRequestBusinessHolder(FragmentActivity context, View itemView, OnClickListener onDetailListener) {
        super(itemView);
        this.activity = context;
        this.rootView = itemView;
        this.onDetailListener = onDetailListener;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        try {
            missionAllowance = (MissionAllowance) baseNewFeedItem;
            // The goal passes through getStringData before it is formatted into the str_goal HTML
            // template, and this row is never hidden.
            tvGoal.setText(Html.fromHtml(activity.getString(R.string.str_goal, vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.getStringData(missionAllowance.getMissionGoal()))));
            tvGoal.setVisibility(View.VISIBLE);
            if (Util_String.isNullOrEmpty(missionAllowance.getMissionPlace())) {
                tvAddress.setVisibility(View.GONE);
                tvAddress.setText("TEsst");
            } else {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(missionAllowance.getMissionPlace());
            }
            // Only the start date decides whether the range row shows, and the end date is
            // formatted without its own check; "hh:mm a" is a 12-hour clock, so a time of 14:30 is
            // shown as 02:30 PM.
            if (!Util_String.isNullOrEmpty(missionAllowance.getAnticipatedStartDate())) {
                tvFromToDate.setText(Html.fromHtml(activity.getString(R.string.string_fromto_date, DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedStartDate(), "dd/MM/yyyy hh:mm a"),
                        DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedEndDate(), "dd/MM/yyyy hh:mm a"))));
                tvFromToDate.setVisibility(View.VISIBLE);
            } else {
                tvFromToDate.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(missionAllowance.getProposedDate())) {
                // The proposal date shows only the day, in dd/MM/yyyy.
                tvProposedDate.setText(Html.fromHtml(activity.getString(R.string.string_create_date, DateTimeUtils.convertDateTime(missionAllowance.getProposedDate(), "dd/MM/yyyy"))));
                tvProposedDate.setVisibility(View.VISIBLE);
            } else {
                tvProposedDate.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(missionAllowance.getApproverName())) {
                tvApprove.setText(Html.fromHtml(activity.getString(R.string.str_approver, missionAllowance.getApproverName())));
                tvApprove.setVisibility(View.VISIBLE);
            } else tvApprove.setVisibility(View.GONE);
            adapter = new RemindApproverAdapter(this.activity);
            // The row listener captures this item, while the option handler reads the
            // missionAllowance field; both are reset on each bind, so a recycled row reports the
            // item it now shows.
            rootView.setOnClickListener(onDetailRequest(missionAllowance));
            ivOption.setOnClickListener(onClickOption);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Returns a listener tied to the given item; with a null onDetailListener, taps do nothing.
     */
    private View.OnClickListener onDetailRequest(MissionAllowance missionAllowance) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetailListener != null) {
                    onDetailListener.OnDetailRequest(missionAllowance);
                }
            }
        };
    }


    /**
     * Callback that the owner supplies and that receives the tapped row's item.
     */
    public interface OnClickListener {
        void OnDetailRequest(MissionAllowance missionAllowance);
    }

    private View.OnClickListener onClickOption = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                //Khoi tao PopupWindow
                createOptionPopup();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * On any other host than BusinessActivity the tap does nothing. The frame overlay is set to 0,
     * which is View.VISIBLE, before showing, and back to GONE in the dismiss listener, so the
     * overlay is cleared however the popup closes.
     */
    private void createOptionPopup() {
        try {
            if (activity instanceof BusinessActivity) {
                ((BusinessActivity) this.activity).setFrameTransfarence(0);
                requestBusinessPopup = new RequestBusinessPopup(activity, missionAllowance, onPopupClick);
                requestBusinessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((BusinessActivity) activity).setFrameTransfarence(View.GONE);
                    }
                });
                requestBusinessPopup.showAsDropDown(ivOption);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Dispatches on the id of the clicked popup row; ids other than lnEdit, lnDelete and lnRemind
     * are ignored.
     */
    private RequestBusinessPopup.onItemPopUpClick onPopupClick = new RequestBusinessPopup.onItemPopUpClick() {
        @Override
        public void OnItemPopUpClick(View v) {
            try {
                int id = v.getId();
                switch (id) {
                    case R.id.lnEdit:
                        //Edit Mission
                        try {
                            if (requestBusinessPopup != null && requestBusinessPopup.isShowing()) {
                                requestBusinessPopup.dismiss();
                            }
                            // Opens the edit screen with STATUS 2, the item and DETAIL_REQUEST as
                            // extras; passing the item through putExtra requires MissionAllowance
                            // to be Serializable or Parcelable.
                            Intent intent = new Intent(activity, AddRequestBusinessActivity.class);
                            intent.putExtra("STATUS", 2);
                            intent.putExtra("MISSION_ALLOWACE", missionAllowance);
                            intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_REQUEST);
                            activity.startActivity(intent);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        break;
                    case R.id.lnDelete:
                        try {
                            // Shows the confirmation first and then closes the popup; the delete
                            // itself runs only after the user confirms.
                            createAlertDeleleteDialog();
                            if (requestBusinessPopup != null && requestBusinessPopup.isShowing()) {
                                requestBusinessPopup.dismiss();
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        break;
                    case R.id.lnRemind:
                        try {
                            // The remind dialog opens only while the popup is still showing; if
                            // the popup has already closed, this item does nothing.
                            if (requestBusinessPopup != null && requestBusinessPopup.isShowing()) {
                                requestBusinessPopup.dismiss();
                                ListHolder listHolder = new ListHolder();
                                // Builds a centred, cancelable DialogPlus list with the remind
                                // header over the adapter from the last bind; taps go to
                                // onItemClickListener.
                                dialogRemind = DialogPlus.newDialog(activity)
                                        .setContentHolder(listHolder)
                                        .setHeader(R.layout.item_header_remind_dialog)
                                        .setCancelable(true)
                                        .setGravity(Gravity.CENTER)
                                        .setAdapter(adapter)
                                        .setOnItemClickListener(onItemClickListener)
                                        .setExpanded(false)
                                        .create();
                                dialogRemind.show();
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }

                        break;

                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }


        }
    };

    /**
     * Position 0 sends e-mail, 1 sends SMS, and any other position does nothing after the message
     * is built.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(final DialogPlus dialog, final Object item, View view, int position) {
            try {
                if (dialogRemind != null) {
                    Log.d("DialogPlus", "onItemClick() called with: item = [" + item + "], position = [" + position + "]");
                    // Missing goal, place and approver name become empty strings so the template
                    // never gets null for them; the sender name and organization come from the
                    // cache.
                    String fromDate = DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedStartDate(), "dd/MM/yyyy hh:mm a");
                    String toDate = DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedEndDate(), "dd/MM/yyyy hh:mm a");
                    String organizationName = MISACache.getInstance().getString("ORGANIZATION_NAME");
                    String fullName = MISACache.getInstance().getString("FULL_NAME");
                    String goal = missionAllowance.getMissionGoal() != null ? missionAllowance.getMissionGoal() : "";
                    String missionPlace = missionAllowance.getMissionPlace() != null ? missionAllowance.getMissionPlace() : "";
                    String approverName = missionAllowance.getApproverName() != null ? missionAllowance.getApproverName() : "";
                    // Fills the template in the order approver, sender, organization, place,
                    // start, end, goal, then a link built from the cached CompanyCode; the result
                    // is kept in bodySMS for the later phone-choice callback.
                    bodySMS = activity.getString(R.string.string_body_request_business, approverName, fullName,
                            organizationName,
                            missionPlace, fromDate, toDate,
                            goal,
                            MISACache.getInstance().getString("CompanyCode") + ".portal.example");
                    // The approver is looked up by ID, and its Email and Mobile fields decide
                    // which channel can be used.
                    EmployeeEntity employeeEntity = EmployeeCommon.getEmployeeInfo(missionAllowance.getApproverID());
                    switch (position) {
                        case 0:
                            dialogRemind.dismiss();
                            if (!Util_String.isNullOrEmpty(employeeEntity.Email)) {
                                // ACTION_SENDTO with a mailto URI limits the chooser to mail apps;
                                // the subject takes sender, organization and the date range.
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + employeeEntity.Email));
                                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.string_sub_request_business, fullName, organizationName, fromDate, toDate));
                                intent.putExtra(Intent.EXTRA_TEXT, bodySMS);
                                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.string_share_email)));
                            } else
                                ContextCommon.showToastError(activity, activity.getString(R.string.employee_empty_email));

                            break;
                        case 1:
                            dialogRemind.dismiss();
                            if (!Util_String.isNullOrEmpty(employeeEntity.Mobile)) {
                                // Mobile can hold several numbers: more than one opens a chooser,
                                // and exactly one sends at once; for example, two numbers show the
                                // picker and the SMS goes to the number picked.
                                List<String> listMobile = ContextCommon.splitMobilePhone(employeeEntity.Mobile);
                                if (listMobile != null && listMobile.size() > 1) {
                                    showDialogChoose(listMobile, employeeEntity);
                                } else {
                                    if (listMobile.size() == 1) {
                                        sendSMS(bodySMS, listMobile.get(0));
                                    }
                                }
                            } else
                                ContextCommon.showToastError(activity, activity.getString(R.string.employee_empty_mobile));

                            break;
                        default:
                            break;

                    }
                }
            } catch (Exception ex) {
                vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Confirmation dialog for deletion; only the positive button acts, and the other callbacks are
     * empty.
     */
    private void createAlertDeleleteDialog() {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, activity.getString(R.string.str_confirm_delete), activity.getString(R.string.string_OK),
                activity.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                // A progress HUD covers the DELETE request for this item's ID; an error dismisses
                // it and logs the message, while success switches it to the done status.
                final ProgressHUD progressHud = vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.createProgressDialog(activity);
                new LoadRequest(Config.DELETE_METHOD, Config.URL_MISSIONALLOWANCE, SystaxBusiness.mapMissionAllowanceID(missionAllowance.getMissionAllowanceID())) {
                    @Override
                    public void onError(String msg) {
                        progressHud.dismiss();
                        LogUtil.e(msg);
                    }

                    @Override
                    public void onResponseMessageRespons(String msg) {
                        progressHud.showDoneStatus();
                        LogUtil.e(msg);
                        try {
                            // Posts the item with code 3 on the default EventBus for any
                            // registered subscriber.
                            EventBus.getDefault().post(new UpdateMissionAllowance(missionAllowance, 3));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                };
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void dismiss() {

            }

            @Override
            public void cancel() {

            }
        });
        alertDialogFragment.show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Opens an SMS app for the number through an smsto: URI, with the text prefilled under the
     * sms_body extra.
     */
    private void sendSMS(String bodySMS, String phone) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", bodySMS);
        activity.startActivity(intent);
    }

    /**
     * Shows the numbers in a single-choice dialog; its callback sends bodySMS, which was built
     * before the dialog opened, to the phone the user picks.
     */
    private void showDialogChoose(final List<String> listMobile, final EmployeeEntity employeeEntity) {
        ListSingleDialog singleDialog = new ListSingleDialog(activity.getString(R.string.string_mobile_choose), listMobile, employeeEntity);
        singleDialog.setSendMess(true);
        singleDialog.setiCallSendMessage(new ICallSendMessage() {
            @Override
            public void callSendMessage(int position, String phone, EmployeeEntity employeeEntity) {
                try {
                    sendSMS(bodySMS, phone);
                } catch (Exception e) {
                    vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
                }
            }
        });
        singleDialog.show(activity.getSupportFragmentManager());
    }
}
