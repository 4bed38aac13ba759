package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogDeclineOvertime;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ConfirmOvertimeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.entity.OvertimeDetailResult;
import vn.com.cyretro.amisworld.event.OnRefreshOvertime;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.MyOvertimePopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Detail of one overtime registration. The type says where it was opened from:
 * 0 my pending request (menu: edit, delete, remind by e-mail), 1 a request waiting for my approval
 * (approve, decline, edit), 2..5 history (my request accepted / declined, accepted / declined by
 * me), which is read only. The row passed in is shown at once and replaced by the server's detail.
 */
public class OvertimeDetailFragment extends BaseFragment {
    private static final int TYPE_MY_OVERTIME = 0;
    private static final int TYPE_ACCEPT = 1;
    private static final int TYPE_HISTORY_MY_DECLINED = 3;
    private static final int TYPE_HISTORY_ACCEPTED = 4;
    private static final int TYPE_HISTORY_DECLINED = 5;
    private static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.lnCreator)
    LinearLayout lnCreator;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.separatorCreator)
    View separatorCreator;
    @BindView(R.id.ctvTime)
    CustomTextView ctvTime;
    @BindView(R.id.ctvHalfTime)
    CustomTextView ctvHalfTime;
    @BindView(R.id.ctvCreateDate)
    CustomTextView ctvCreateDate;
    @BindView(R.id.ctvApprover)
    CustomTextView ctvApprover;
    @BindView(R.id.ctvRelationShip)
    CustomTextView ctvRelationShip;
    @BindView(R.id.ctvReason)
    CustomTextView ctvReason;
    @BindView(R.id.ctvReasonDecline)
    CustomTextView ctvReasonDecline;
    @BindView(R.id.lnAction)
    LinearLayout lnAction;
    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;

    private OvertimeApplicationEntity entity;
    private int type;

    public static OvertimeDetailFragment newInstance(OvertimeApplicationEntity entity, int type) {
        OvertimeDetailFragment fragment = new OvertimeDetailFragment();
        fragment.entity = entity;
        fragment.type = type;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_detail;
    }

    @Override
    public String getTAG() {
        return OvertimeDetailFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            initMode();
            initListener();
            displayData();
            callServiceGetDetail();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows the actions that fit the type: the menu only for my pending request, edit and the
     * approve bar only for a request waiting for me, the creator only for other people's
     * requests, and the decline reason only for declined history.
     */
    private void initMode() {
        ivMenu.setVisibility(type == TYPE_MY_OVERTIME ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(type == TYPE_ACCEPT ? View.VISIBLE : View.GONE);
        lnAction.setVisibility(type == TYPE_ACCEPT ? View.VISIBLE : View.GONE);
        boolean isOtherPeople = type == TYPE_ACCEPT || type == TYPE_HISTORY_ACCEPTED || type == TYPE_HISTORY_DECLINED;
        lnCreator.setVisibility(isOtherPeople ? View.VISIBLE : View.GONE);
        separatorCreator.setVisibility(isOtherPeople ? View.VISIBLE : View.GONE);
        ctvReasonDecline.setVisibility(type == TYPE_HISTORY_MY_DECLINED || type == TYPE_HISTORY_DECLINED ? View.VISIBLE : View.GONE);
        ctvReason.setVisibleEditContent();
        ctvReason.getEdContent().setEnabled(false);
        ctvReason.getEdContent().setSingleLine(false);
        ctvReasonDecline.setVisibleEditContent();
        ctvReasonDecline.getEdContent().setEnabled(false);
        ctvReasonDecline.getEdContent().setSingleLine(false);
    }

    private void initListener() {
        ivBack.setOnClickListener(backListener);
        ivMenu.setOnClickListener(menuListener);
        ivEdit.setOnClickListener(editListener);
        lnApprove.setOnClickListener(approveListener);
        lnDecline.setOnClickListener(declineListener);
        ctvRelationShip.setOnClickArrow(relationshipListener);
    }

    /**
     * Loads the full registration (with the related employees); a failed answer keeps the row
     * passed in.
     */
    private void callServiceGetDetail() {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_OVERTIME_DETAIL, SystaxBusiness.getOvertimeDetailParam(entity.getOverTimeRegistrationID())) {
                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        progressHUD.dismiss();
                        OvertimeDetailResult detailResult = ContextCommon.getGson(result, OvertimeDetailResult.class);
                        if (detailResult != null && detailResult.Success.equalsIgnoreCase("true") && detailResult.getData() != null) {
                            entity = detailResult.getData();
                            displayData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills every row from entity. Break time is shown only when it is subtracted.
     */
    private void displayData() {
        try {
            if (lnCreator.getVisibility() == View.VISIBLE) {
                EmployeeEntity creator = getEmployee(entity.getEmployeeID());
                JournalUtil.setAvatar(getActivity(), entity.getEmployeeID(), ivAvatar);
                tvName.setText(creator != null ? MISACommon.getStringData(creator.FullName) : "");
                tvPosition.setText(creator != null ? MISACommon.getStringData(creator.JobPositionName) : "");
            }
            ctvTime.setContent(formatDate(entity.getOverTimeFrom(), DATE_TIME_FORMAT) + " - " + formatDate(entity.getOverTimeTo(), DATE_TIME_FORMAT));
            if (entity.isSubtractBreaktime() && entity.getSubtractBreaktime() != null) {
                ctvHalfTime.setVisibility(View.VISIBLE);
                ctvHalfTime.setContent(AmiswordApplication.decimalFormatOvertimeHour.format(entity.getSubtractBreaktime()) + "h");
            } else {
                ctvHalfTime.setVisibility(View.GONE);
            }
            ctvCreateDate.setContent(formatDate(entity.getProposedDate() != null ? entity.getProposedDate() : entity.getCreatedDate(), "dd/MM/yyyy"));
            ctvApprover.setContent(MISACommon.getStringData(entity.getApproverName()));
            ctvRelationShip.setContent(getRelationshipNames());
            ctvReason.getEdContent().setText(MISACommon.getStringData(entity.getOverTimeReason()));
            ctvReasonDecline.getEdContent().setText(MISACommon.getStringData(entity.getDisapprovedReason()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Formats a server date; an empty or unparsable value gives an empty string.
     */
    private String formatDate(String serverDate, String format) {
        if (MISACommon.isNullOrEmpty(serverDate)) {
            return "";
        }
        try {
            return DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(serverDate).toDate(), format);
        } catch (Exception e) {
            MISACommon.handleException(e);
            return "";
        }
    }

    /**
     * Looks an employee up in the local contact database; null when not found.
     */
    private EmployeeEntity getEmployee(String employeeID) {
        List<String> listIDs = new ArrayList<>();
        listIDs.add(employeeID);
        List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listIDs, "dbo.Proc_GetEmployeeByID");
        return listEmployee != null && !listEmployee.isEmpty() ? listEmployee.get(0) : null;
    }

    /**
     * Names of the related employees joined with ", "; employees not found, or without a name,
     * are left out.
     */
    private String getRelationshipNames() {
        StringBuilder names = new StringBuilder();
        if (entity.getListEmployeeOverTimeRegistration() != null) {
            for (int i = 0; i < entity.getListEmployeeOverTimeRegistration().size(); i++) {
                EmployeeEntity employee = getEmployee(entity.getListEmployeeOverTimeRegistration().get(i).getEmployeeID());
                if (employee != null && !MISACommon.isNullOrEmpty(employee.FullName)) {
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(employee.FullName);
                }
            }
        }
        return names.toString();
    }

    /**
     * Opens the edit form with the current detail.
     */
    private void openEdit() {
        ((OvertimeActivity) getActivity()).addFragment(OvertimeAddFragment.newInstance(true, entity));
    }

    /**
     * Sends the approval of this registration; on success the lists refresh and the screen closes.
     */
    private void callServiceApprove() {
        try {
            ConfirmOvertimeEntity confirmOvertimeEntity = new ConfirmOvertimeEntity();
            confirmOvertimeEntity.setOvertimeRegistrationIDs(entity.getOverTimeRegistrationID());
            confirmOvertimeEntity.setIsApproved(ConfirmOvertimeEntity.APPROVED);
            OvertimeChange.send(getActivity(), Config.POST_METHOD, Config.URL_ACCEPT_OR_DECLINE_OVERTIME, null,
                    ContextCommon.convertJsonToString(confirmOvertimeEntity), this::closeAndRefresh);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Deletes this registration; on success the lists refresh and the screen closes.
     */
    private void callServiceDelete() {
        try {
            OvertimeChange.send(getActivity(), Config.DELETE_METHOD, Config.URL_DELETE_OVERTIME,
                    SystaxBusiness.getOvertimeDetailParam(entity.getOverTimeRegistrationID()), null, this::closeAndRefresh);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void closeAndRefresh() {
        EventBus.getDefault().post(new OnRefreshOvertime());
        onBackPressed();
    }

    /**
     * Opens a mail app with the overtime reminder to the approver, in the same text as the list's
     * remind action.
     */
    private void remindByEmail() {
        try {
            EmployeeEntity employee = getEmployee(entity.getEmployeeID());
            String fullName = employee != null ? MISACommon.getStringData(employee.FullName) : "";
            String organizationName = employee != null ? MISACommon.getStringData(employee.OrganizationUnitName) : "";
            String timeFrom = formatDate(entity.getOverTimeFrom(), "HH:mm");
            String dateFrom = formatDate(entity.getOverTimeFrom(), "dd/MM/yyyy");
            String timeTo = formatDate(entity.getOverTimeTo(), "HH:mm");
            String dateTo = formatDate(entity.getOverTimeTo(), "dd/MM/yyyy");
            String subtractBreakTime = "";
            if (entity.isSubtractBreaktime() && entity.getSubtractBreaktime() != null) {
                subtractBreakTime = AmiswordApplication.decimalFormatOvertimeHour.format(entity.getSubtractBreaktime()) + "h";
            }
            String domainName = MISACache.getInstance().getString("CompanyCode") + ".amis.vn";
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.over_time_remind_email_title), fullName, organizationName, timeFrom, dateFrom, timeTo, dateTo));
            intent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.over_time_remind_email), MISACommon.getStringData(entity.getApproverName()), fullName, organizationName,
                    timeFrom, dateFrom, timeTo, dateTo, subtractBreakTime, MISACommon.getStringData(entity.getOverTimeReason()), getRelationshipNames().replaceAll(", ", "; "), domainName));
            startActivity(Intent.createChooser(intent, getString(R.string.string_share_email)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            onBackPressed();
        }
    };

    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                openEdit();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MyOvertimePopup popup = new MyOvertimePopup(getActivity(), entity, popupListener);
                popup.showAsDropDown(v);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private MyOvertimePopup.PopupListener popupListener = new MyOvertimePopup.PopupListener() {
        @Override
        public void onEdit(OvertimeApplicationEntity item) {
            openEdit();
        }

        @Override
        public void onDelete(OvertimeApplicationEntity item) {
            showConfirm(getString(R.string.over_time_delete_confirm), false);
        }

        @Override
        public void onRemind(OvertimeApplicationEntity item) {
            remindByEmail();
        }
    };

    private View.OnClickListener approveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            showConfirm(getString(R.string.over_time_accept_confirm), true);
        }
    };

    /**
     * The decline dialog asks for the reason and sends the decline itself.
     */
    private View.OnClickListener declineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                DialogDeclineOvertime.newInstance(entity.getOverTimeRegistrationID(), new DialogDeclineOvertime.IDialogListener() {
                    @Override
                    public void onDone() {
                        closeAndRefresh();
                    }
                }).show(getActivity().getSupportFragmentManager());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Asks before approving (isApprove) or deleting; only OK acts.
     */
    private void showConfirm(String message, final boolean isApprove) {
        new AlertDialogFragment(null, message, getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                if (isApprove) {
                    callServiceApprove();
                } else {
                    callServiceDelete();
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
        }).show(getFragmentManager(), null);
    }

    /**
     * Shows the related employees with their own times, read only.
     */
    private CustomTextView.onClickArrow relationshipListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                if (entity.getListEmployeeOverTimeRegistration() != null && !entity.getListEmployeeOverTimeRegistration().isEmpty()) {
                    ((OvertimeActivity) getActivity()).addFragment(OvertimeRelationshipFragment.newInstance(false, entity.getListEmployeeOverTimeRegistration()));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onBackPressed() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
