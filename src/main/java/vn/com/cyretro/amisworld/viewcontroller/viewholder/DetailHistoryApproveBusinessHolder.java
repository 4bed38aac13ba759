package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.enums.BusinessTypeEnum;
import vn.com.cyretro.amisworld.event.ReloadListRequest;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.ApproveRequestBusinessPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmployeeCommon;
import vn.com.cyretro.amisworld.viewcontroller.more.business.AddRequestBusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;

/**
 * View holder for one MissionAllowance row in the approval history. It shows the employee, goal,
 * place, dates and status, and offers edit, approve and decline through an option popup.
 */
public class DetailHistoryApproveBusinessHolder extends BaseViewHolder {
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOrg)
    TextView tvOrg;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvGoal)
    TextView tvGoal;
    @BindView(R.id.tvFromToDate)
    TextView tvFromToDate;
    @BindView(R.id.tvImprestMoney)
    TextView tvImprestMoney;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvProposedDate)
    TextView tvProposedDate;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.ivOption)
    ImageView ivOption;
    @BindView(R.id.lnDetail)
    LinearLayout lnDetail;

    /**
     * Khai báo interface cho hàm onclick
     */
    public interface OnSelectClick {
        void onSelectClick(MissionAllowance missionAllowance);
    }

    private MissionAllowance missionAllowance;
    FragmentActivity activity;
    private String IsApproved;
    private String lstMissionID;
    private ApproveRequestBusinessPopup approveRequestBusinessPopup;
    private int absentType;
    private DetailHistoryBusinessHolder.OnClickListener onDetailListener;
    private OnSelectClick OnSelectClick;

    /**
     * Both listeners may be null and are checked before use. ButterKnife.bind fills the view
     * fields, so bindData must not run before the constructor finishes.
     */
    public DetailHistoryApproveBusinessHolder(FragmentActivity activity, int absentType, View itemView, DetailHistoryBusinessHolder.OnClickListener onDetailListener, DetailHistoryApproveBusinessHolder.OnSelectClick onSelected) {
        super(itemView);
        this.activity = activity;
        this.absentType = absentType;
        this.onDetailListener = onDetailListener;
        this.OnSelectClick = onSelected;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        try {
            // baseNewFeedItem must be a MissionAllowance. A failed cast or any later exception goes to the
            // handler, and the recycled row keeps the views from its previous bind.
            missionAllowance = (MissionAllowance) baseNewFeedItem;
            JournalUtil.setAvatar(activity, missionAllowance.getEmployeeID(), ivAvatar);
            EmployeeEntity employeeEntity = EmployeeCommon.getEmployeeInfo(missionAllowance.getEmployeeID());
            // If no employee is found, name and org keep whatever text the recycled view last
            // showed.
            if (employeeEntity != null) {
                tvName.setText(employeeEntity.FullName);
                tvOrg.setText(employeeEntity.OrganizationUnitName);
            }
            // Goal and place are hidden when null or empty, so a recycled row never shows stale
            // text.
            if (!Util_String.isNullOrEmpty(missionAllowance.getMissionGoal())) {
                tvGoal.setText(Html.fromHtml(activity.getString(R.string.str_goal, missionAllowance.getMissionGoal())));
                tvGoal.setVisibility(View.VISIBLE);
            } else {
                tvGoal.setVisibility(View.GONE);
            }
            if (!Util_String.isNullOrEmpty(missionAllowance.getMissionPlace())) {
                tvAddress.setText(missionAllowance.getMissionPlace());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }
            // Dates use a 12-hour clock with an AM/PM marker ("hh:mm a"), not 24-hour time.
            tvFromToDate.setText(Html.fromHtml(activity.getString(R.string.string_fromto_date
                    , DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedStartDate(), "dd/MM/yyyy hh:mm a")
                    , DateTimeUtils.convertDateTime(missionAllowance.getAnticipatedEndDate(), "dd/MM/yyyy hh:mm a"))));
            tvProposedDate.setText(Html.fromHtml(activity.getString(R.string.string_create_date
                    , DateTimeUtils.convertDateTime(missionAllowance.getCreatedDate(), "dd/MM/yyyy hh:mm a"))));
            // For the APPLY_BY_ME list the status shows balance state; for every other absentType
            // it shows the disapproval reason.
            if (absentType == BusinessTypeEnum.getValue(BusinessTypeEnum.APPLY_BY_ME)) {
                if (missionAllowance.isBalance()) {
                    tvStatus.setText(Html.fromHtml(activity.getString(R.string.str_not_balance)));
                } else {
                    tvStatus.setText(Html.fromHtml(activity.getString(R.string.str_balance)));
                }
            } else {
                // A null disapproval reason is replaced by an empty string; otherwise getString's
                // formatting would print the word "null".
                tvStatus.setText(Html.fromHtml(activity.getString(R.string.str_approve_reason
                        , missionAllowance.getDisapprovedReason() != null ? missionAllowance.getDisapprovedReason() : "")));
            }
            if (missionAllowance.getImprestMoney() == -1.0) {
                tvImprestMoney.setText(Html.fromHtml(activity.getString(R.string.str_imprest_money, missionAllowance.getImprestMoney())));
                tvImprestMoney.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
            } else {
                tvImprestMoney.setVisibility(View.GONE);
                tvUnit.setVisibility(View.GONE);
            }
            // Listeners are reset on every bind. The detail listener captures the item being bound
            // now, while onOptionClick reads the missionAllowance field when it is clicked.
            lnDetail.setOnClickListener(onDetail(missionAllowance));
            ivOption.setOnClickListener(onOptionClick);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The returned listener is fixed to the given item. With no onDetailListener, a tap does
     * nothing.
     */
    private View.OnClickListener onDetail(final MissionAllowance a) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onDetailListener != null) {
                    onDetailListener.OnDetailRequest(a);
                }
            }
        };
    }

    /**
     * Xu li su kien click vao man hinh chi tiet
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (OnSelectClick != null) {
                    OnSelectClick.onSelectClick(missionAllowance);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lí sự kiện click vào button option
     */
    private View.OnClickListener onOptionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            createOptionPopup();
        }
    };

    /**
     * Khởi tạo Option popup
     */
    private void createOptionPopup() {
        try {

            // The popup opens only when the host is a BusinessActivity; from any other activity
            // the option button does nothing. The overlay frame is shown here and hidden by the
            // dismiss listener, so every way the popup closes clears it.
            if (this.activity instanceof BusinessActivity) {
                ((BusinessActivity) this.activity).setFrameTransfarence(View.VISIBLE);
                approveRequestBusinessPopup = new ApproveRequestBusinessPopup(activity, missionAllowance, onPopupClick);
                approveRequestBusinessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((BusinessActivity) activity).setFrameTransfarence(View.GONE);
                    }
                });
                //set location
                approveRequestBusinessPopup.showAsDropDown(ivOption);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Xử lí khi chọn item trong popup
     */
    private ApproveRequestBusinessPopup.onItemPopUpClick onPopupClick = new ApproveRequestBusinessPopup.onItemPopUpClick() {
        @Override
        public void OnItemPopUpClick(View view) {
            // Each branch dismisses the popup first so the overlay frame is hidden before the next
            // screen or dialog opens.
            switch (view.getId()) {
                case R.id.lnEdit:
                    try {
                        if (approveRequestBusinessPopup != null && approveRequestBusinessPopup.isShowing()) {
                            approveRequestBusinessPopup.dismiss();
                        }
                        Intent intent = new Intent(activity, AddRequestBusinessActivity.class);
                        // The extra keys, including the spelling "MISSION_ALLOWACE", must match
                        // exactly what AddRequestBusinessActivity reads.
                        intent.putExtra("STATUS", 2);
                        intent.putExtra("MISSION_ALLOWACE", missionAllowance);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case R.id.lnNotApprove:
                    if (approveRequestBusinessPopup != null && approveRequestBusinessPopup.isShowing()) {
                        approveRequestBusinessPopup.dismiss();
                    }
                    declineRequest();
                    break;
                case R.id.lnApprove:
                    if (approveRequestBusinessPopup != null && approveRequestBusinessPopup.isShowing()) {
                        approveRequestBusinessPopup.dismiss();
                    }
                    approveRequest();
                default:
                    break;
            }

        }
    };

    /**
     * Ham thuc hien tu choi yeu cau
     ***/
    private void declineRequest() {
        // Declining only opens the reason dialog; the request is sent from the dialog's input
        // callback.
        try {
            showDialogInput();
        } catch (Exception e) {
            vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
        }
    }

    /**
     * Gửi yêu cầu lên server
     *
     * @param text
     */
    private void postDeclineRequest(CharSequence text) {
        // IsApproved goes out as the string "false". A reason that is only whitespace gets past
        // the dialog, so it is rejected here with a toast before any progress dialog or request is
        // made.
        IsApproved = String.valueOf(false);
        lstMissionID = missionAllowance.getMissionAllowanceID();
        String reason = text.toString();
        if (reason.trim().length() == 0) {
            ContextCommon.showToastError(activity, activity.getString(R.string.str_require_reasons));
            return;
        }
        // A one-element array holds the progress dialog so the anonymous request subclass can
        // reach it.
        final CustomProgressDialog[] progressDialog = {ContextCommon.createProgressDialog(null, false, activity)};
        new LoadRequest(Config.POST_METHOD, Config.URL_MISSIONALLOWANCEUPDATEAPPROVED, SystaxBusiness.mapApproveParam(lstMissionID, IsApproved), SystaxBusiness.mapDecline(reason)) {
            @Override
            public void onError(String e) {
                progressDialog[0].dismiss();
                LogUtil.e(e);
            }

            @Override
            public void onResponseMessageRespons(String resMessage) {
                // On success the user sees a message and a ReloadListRequest is posted on the
                // EventBus so subscribed lists reload. Then the progress dialog closes.
                try {
                    LogUtil.e(resMessage);
                    ContextCommon.showMessage(activity, activity.getString(R.string.string_update_app));
                    EventBus.getDefault().post(new ReloadListRequest());
                    progressDialog[0].dismiss();
                } catch (Exception ex) {
                    vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(ex);
                }
            }
        };
    }


    /**
     * Ham hien ra dialog nhap ly do
     */
    private void showDialogInput() {
        // The false argument to input() disallows empty input, so OK needs at least one character.
        // Whitespace-only text still reaches postDeclineRequest, which checks it.
        new MaterialDialog.Builder(activity)
                .title(R.string.str_title_decline)
                .content(R.string.string_not_approves)
                .contentColorRes(R.color.color_text_black)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .positiveText(R.string.string_OK)
                .positiveColorRes(R.color.background_blue)
                .negativeText(R.string.string_cancel)
                .negativeColorRes(R.color.background_blue)
                .widgetColor(activity.getResources().getColor(R.color.background_blue))
                .input(R.string.string_hint_reason, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        try {
                            //get input

                            postDeclineRequest(input);

                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }).show();
    }


    /**
     * Ham thuc hien duyet yeu cau kinh doanh
     ***/
    private void approveRequest() {
        // Only the positive button sends the approval. Negative, cancel and dismiss do nothing, so
        // closing the dialog sends nothing.
        new AlertDialogFragment(null, activity.getString(R.string.str_confirm_approve_business), activity.getString(R.string.string_OK), activity.getString(R.string.string_cancel)
                , new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {

                    // Approving uses the same endpoint as declining, with IsApproved "true" and no
                    // reason parameters.
                    IsApproved = String.valueOf(true);
                    lstMissionID = missionAllowance.getMissionAllowanceID();
                    final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, activity);
                    new LoadRequest(Config.POST_METHOD, Config.URL_MISSIONALLOWANCEUPDATEAPPROVED, SystaxBusiness.mapApproveParam(lstMissionID, IsApproved)) {
                        @Override
                        public void onError(String e) {
                            LogUtil.e(e);
                            progressDialog.dismiss();
                            ContextCommon.showMessage(activity, activity.getString(R.string.string_uncessful_approve));
                        }

                        @Override
                        public void onResponseMessageRespons(String resMessage) {
                            try {
                                LogUtil.e(resMessage);
                                ContextCommon.showMessage(activity, activity.getString(R.string.string_approve_success));
                                EventBus.getDefault().post(new ReloadListRequest());
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(ex);
                            }
                        }
                    };
                } catch (Exception e) {
                    vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.handleException(e);
                }
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        }).show(activity.getSupportFragmentManager(), null);

    }


}
