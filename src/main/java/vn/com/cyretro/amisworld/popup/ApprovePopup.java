package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogNotApprove;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OverTimeEntity;
import vn.com.cyretro.amisworld.entity.ValidateAttendanceResponse;
import vn.com.cyretro.amisworld.event.OnReloadNoNotification;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.AddApplyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.ApproveFragment;

/**
 * Action popup for one attendance request: approve, decline and edit rows, with the cancel row
 * hidden. setParentFragment must be called before decline, edit or a successful approval, because
 * those paths use parentFragment directly.
 */
public class ApprovePopup extends PopupWindow {
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.lnNotApprove)
    LinearLayout lnDecline;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.lnCancel)
    LinearLayout lnCancel;
    private Context context;
    private BaseFragment parentFragment;
    private LayoutInflater inflater;
    private View rootView;
    Attendance attendance;
    private BaseFragment baseFragment;

    /**
     * Cac ham khoi tao
     *
     * @param baseFragment
     * @param attendance
     */
    public ApprovePopup(BaseFragment baseFragment, Attendance attendance) {
        // baseFragment must be attached here, since its context is used at once to inflate the
        // layout. Later code casts this context to Activity.
        super(baseFragment.getContext());
        context = baseFragment.getContext();
        this.baseFragment = baseFragment;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        this.attendance = attendance;
        setContentView(rootView);
        onCreate();
        // Binding must come before onViewCreated, which attaches listeners to the bound row
        // fields.
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        // Outside-touchable together with focusable lets a tap outside the popup close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * gọi service approve đơn nghỉ phép
     */
    private void approveRequestLeave() {
        // Approves a leave request by sending "true" with empty content. On success the two events
        // are posted, the lists are updated, and then the counts are refreshed.
        ProgressHUD progressHud = MISACommon.createProgressDialog((Activity) context);
        new LoadRequest(Config.POST_METHOD, Config.URL_ATTENDANCE,
                SystaxBusiness.getApproveParams(attendance.getAttendanceID(), "true"),
                SystaxBusiness.getApproveContentParams("")) {
            @Override
            public void onError(String error) {
                ContextCommon.showMessage((Activity) context, context.getString(R.string.string_uncessful_approve));
                // On failure only a message is shown; the lists and counts are left unchanged.
                progressHud.dismiss();
            }

            @Override
            public void onResponseMessageRespons(String responseMessage) {
                LogUtil.e(responseMessage);
                EventBus.getDefault().post(new OnReloadNoNotification(false, true));
                progressHud.showDoneStatus();
                EventBus.getDefault().post(new OnUpdateAbsentDone());
                removeRequestLeave(attendance);
                updateNumberLeaveForm();
            }
        };
    }

    /**
     * call service approve đơn tăng ca
     */
    private void callServiceApprovedOverTime() {
        // Same flow as approveRequestLeave, but it uses the overtime endpoint with a boolean flag.
        ProgressHUD progressHud = MISACommon.createProgressDialog((Activity) context);
        new LoadRequest(Config.POST_METHOD, Config.URL_APPROVED_OVER_TIME,
                SystaxBusiness.getApprovedOverTimeParam(attendance.getAttendanceID(), true),
                SystaxBusiness.getApproveContentParams("")) {
            @Override
            public void onError(String error) {
                ContextCommon.showMessage((Activity) context, context.getString(R.string.string_uncessful_approve));
                progressHud.dismiss();
            }

            @Override
            public void onResponseMessageRespons(String responseMessage) {
                LogUtil.e(responseMessage);
                EventBus.getDefault().post(new OnReloadNoNotification(false, true));
                progressHud.showDoneStatus();
                EventBus.getDefault().post(new OnUpdateAbsentDone());
                removeRequestLeave(attendance);
                updateNumberLeaveForm();
            }
        };
    }

    /**
     * call Service validate Attendance
     */
    private void callServiceValidateAttendance() {
        // Fetches working hours for the request's date range. Both success branches open the
        // confirm dialog with isOverTime true, so the overtime endpoint is used either way. On
        // error the result is only logged, no dialog opens, and nothing is approved.
        try {
            ProgressHUD progressHud = MISACommon.createProgressDialog((Activity) context);
            new LoadRequest(Config.GET_METHOD, Config.URL_VALIDATE_ATTENDANCE,
                    SystaxBusiness.getValidateAttendanceParam(attendance.getFromDate(), attendance.getToDate())) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        progressHud.dismiss();
                        ValidateAttendanceResponse responseData = ContextCommon.getGson(responseMessage, ValidateAttendanceResponse.class);
                        // Success is compared as text, ignoring case. A null response, a failure
                        // or missing data falls back to the plain confirm text.
                        if (responseData != null && responseData.Success.equalsIgnoreCase("true") && responseData.getData() != null) {
                            // Example: hourInDay 8 and absentDayNo "1.5" give 12 hours. If the
                            // remaining overtime is 10, then 12 > 10 and the employee-named
                            // message is shown. An unparsable or null day count throws, which the
                            // catch below absorbs, so no dialog appears.
                            double totalHourAttendance = responseData.getData().getHourInDay() * (Double.parseDouble(attendance.getAbsentDayNo()));
                            if (totalHourAttendance > getTotalOverTimeHour()) {
                                String content = String.format(context.getString(R.string.confirm_apply_1_over_time), attendance.getEmployeeName());
                                showDialogApply(content, true);
                            } else {
                                String content = context.getString(R.string.string_confirm_approve);
                                showDialogApply(content, true);
                            }
                        } else {
                            String content = context.getString(R.string.string_confirm_approve);
                            showDialogApply(content, true);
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
     * Lấy tổng số giờ đăng ký tăng ca
     */
    private double getTotalOverTimeHour() {
        // Sums remainTime over all overtime entries. A null or empty list gives 0. If an exception
        // occurs, the partial sum is returned.
        double total = 0d;
        try {
            if (attendance.getOverTimeRequestForAttendance() != null &&
                    !attendance.getOverTimeRequestForAttendance().isEmpty())
                for (OverTimeEntity overTimeEntity : attendance.getOverTimeRequestForAttendance()) {
                    total += overTimeEntity.getRemainTime();
                }
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
        return total;
    }


    private void onCreate() {
        // Transparent background, so only the layout's own drawing shows. The height is three item
        // rows, matching the three rows left visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(context));
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 3);
    }

    /**
     * setOnclick view
     *
     * @param rootView
     */
    private void onViewCreated(View rootView) {
        lnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The popup closes before the confirm dialog opens.
                    dismiss();
                    //goij dialog confirm dong y
                    showConfirmDialogApprove();
                } catch (Exception e) {
                    misa.com.vn.common.MISACommon.handleException(e);
                }
            }
        });
        lnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // parentFragment is null until setParentFragment has been called.
                DialogNotApprove dialogNotApprove = new DialogNotApprove(parentFragment, baseFragment, attendance);
                dialogNotApprove.show(baseFragment.getChildFragmentManager());
            }
        });
        lnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AddApplyFragment addApplyFragment = new AddApplyFragment(parentFragment, attendance);
                addApplyFragment.setFromApprove(true);
                parentFragment.addFragment(addApplyFragment, 8);
            }
        });
        lnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The cancel row is hidden after its listener is set, which leaves three rows for a height
        // of three rows.
        lnCancel.setVisibility(View.GONE);

    }

    /**
     * cap nhat danh sach sau khi duyet don
     *
     * @param attendance
     */
    private void removeRequestLeave(Attendance attendance) {
        // The AbsentManagementFragment tag must be present in parentFragment's child manager. If
        // it is missing, the cast and call below throw.
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        Fragment findFragmentByTag = childFragmentManager
                .findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
        // Only the adapter page at index 1 is refreshed, and only when it is an ApproveFragment.
        // The caller's own list then removes the item if the caller is an ApproveFragment.
        Fragment itemLatest = ((AbsentManagementFragment) findFragmentByTag).getAbsentManagermentAdapter().getItem(1);
        if (itemLatest instanceof ApproveFragment) {
            if (attendance != null) {
                ((ApproveFragment) itemLatest).updateAttendance(attendance);
            }
        }
        if (baseFragment instanceof ApproveFragment) {
            ((ApproveFragment) baseFragment).deleteAttendance(attendance);
        }
    }

    /**
     * goi dialog xac nhan dong y
     */
    private void showConfirmDialogApprove() {
        // Null numbers count as 0. Example: 2 requested days + 5 left = 7, against a total of 6,
        // so the over-limit alert is shown. That alert still approves as leave when OK is pressed.
        String content = context.getString(R.string.string_confirm_approve);
        //kiem tra chcuc nawng dawng ki qua so luong nghi phep
        Double absentDayNo = attendance.getAbsentDayNo() != null ? Double.valueOf(attendance.getAbsentDayNo()) : 0d;
        Double leftDay = attendance.getLeftDay() != null ? attendance.getLeftDay() : 0d;
        Double totalLeaveDay = attendance.getTotalLeaveDay() != null ? attendance.getTotalLeaveDay() : 0d;
        // The type name is matched to the localized leave string. A null type name throws here,
        // and the click handler catches it.
        if (attendance.getAttendanceTypeName().equalsIgnoreCase(context.getString(R.string.string_leave)) &&
                (absentDayNo + leftDay) > totalLeaveDay) {
            String nameEmploy = attendance.getEmployeeName() != null ? attendance.getEmployeeName() : context.getString(R.string.string_this_employee);
            showDialogApply(context.getString(R.string.string_alert_leave, nameEmploy), false);
        } else if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()) && attendance.getDictionaryKey() == 10 && attendance.getOverTimeRequestForAttendance() != null &&
                !attendance.getOverTimeRequestForAttendance().isEmpty()) {
            callServiceValidateAttendance();
        } else {
            showDialogApply(content, false);
        }
    }

    /**
     * OK runs the approval, and isOverTime picks the endpoint. Negative, cancel and dismiss do
     * nothing.
     */
    private void showDialogApply(String content, boolean isOverTime) {
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, content,
                    context.getString(R.string.string_OK), context.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        if (!isOverTime) {
                            approveRequestLeave();
                        } else {
                            callServiceApprovedOverTime();
                        }
                    } catch (Exception e) {
                        misa.com.vn.common.MISACommon.handleException(e);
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
            });
            alertDialogFragment.show(baseFragment.getChildFragmentManager(), null);
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
    }

    /**
     * @param parentFragment the parentFragment to set
     */
    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * updateNumberLeaveForm
     *
     */
    private void updateNumberLeaveForm() {
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        Fragment findFragmentByTag = childFragmentManager
                .findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
        // Unlike removeRequestLeave, this does nothing when the tagged fragment is absent.
        if (findFragmentByTag instanceof AbsentManagementFragment) {
            ((AbsentManagementFragment) findFragmentByTag).updateNumberLeaveForm();
        }
    }

    private int getLayout() {
        return R.layout.popup_approver;
    }


    private void initView(View rootView) {
        ButterKnife.bind(ApprovePopup.this, rootView);
    }
}
