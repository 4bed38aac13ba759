/*
 * Shows one Attendance (absence application) row in a list, in either an approver layout when
 * isApprove is true or the applicant's own layout when it is false. bindData reads isApprove, and
 * its click handlers later read parentFragment, absentApplyAdapter and pos, so the adapter's
 * setters need to run before binding and before any tap. Tapping the row either opens
 * DetailApplicationFragment or, in selection mode, toggles the item and posts the current
 * selection on EventBus as OnUpdateLeave. The option icons open ApprovePopup or ApplicationPopup,
 * which dim the AbsentManagementActivity background while they are open. Exceptions go to
 * MISACommon.handleException instead of propagating.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.AbsentApplyAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.event.OnUpdateLeave;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.popup.ApplicationPopup;
import vn.com.cyretro.amisworld.popup.ApprovePopup;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DetailApplicationFragment;

public class DetailAttendanceViewHolder extends BaseViewHolder {

    /**
     * Every field below is assigned by the generated binding during ButterKnife.bind in the
     * constructor, and each id must exist in the inflated layout or binding fails.
     */
    @BindView(R.id.tvAbsentDayNo)
    TextView tvAbsentDayNo;
    @BindView(R.id.relDetailEmp)
    RelativeLayout relDetailEmp;
    @BindView(R.id.tvFromToDate)
    TextView tvFromToDate;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.relDetail)
    RelativeLayout relDetail;
    @BindView(R.id.tvReportToName)
    TextView tvReportToName;
    @BindView(R.id.tvSubmittedDate)
    TextView tvSubmittedDate;
    @BindView(R.id.ivOption)
    ImageView ivOption;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivOptionApplication)
    ImageView ivOptionApplication;

    @BindView(R.id.lnInfoDayRemind)
    LinearLayout lnInfoDayRemind;
    @BindView(R.id.tvTotalDay)
    TextView tvTotalDay;
    @BindView(R.id.tvLeftDay)
    TextView tvLeftDay;
    @BindView(R.id.lnUnpaidDay)
    LinearLayout lnUnpaidDay;
    @BindView(R.id.tvUnpaidDay)
    TextView tvUnpaidDay;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOrg)
    TextView tvOrg;
    @BindView(R.id.ivSelect)
    ImageView ivSelect;
    /**
     * Re-read from baseFragment on every bindData; the click handlers use the value from the
     * latest bind.
     */
    Activity activity;
    AbsentApplyAdapter absentApplyAdapter;
    /**
     * Defaults to false, so a holder whose setApprove is never called shows the applicant layout.
     */
    private boolean isApprove;
    /**
     * Passed to both popups as their owning fragment, while parentFragment is their parent and
     * also hosts the detail fragment.
     */
    BaseFragment currentFragment;
    private BaseFragment parentFragment;
    BaseFragment baseFragment;
    /**
     * Adapter position from setPosition, used only to redraw this row after a selection toggle.
     */
    int pos;
    /**
     * Rebuilt from the adapter's items on each selection tap, so it is empty until the first tap.
     */
    List<Attendance> datasource;
    List<Attendance> attendanceListSelected;
    /**
     * When null in approver mode, the row shows the employee's avatar, name and unit; it is also
     * handed to ApplicationPopup.
     */
    private AttendanceWatch attendanceWatch;
    /**
     * ButterKnife.bind runs here so the view fields are set before the first bindData.
     */
    public DetailAttendanceViewHolder(BaseFragment mCurrentFragment, View view, BaseFragment baseFragment, AttendanceWatch attendanceWatch) {
        super(view);
        currentFragment = mCurrentFragment;
        ButterKnife.bind(this, view);
        this.baseFragment = baseFragment;
        this.attendanceWatch = attendanceWatch;
    }

    /**
     * Approvers see the employee block relDetailEmp and no ivOption icon; applicants see the
     * reverse.
     */
    private void setVisibleView() {
        try {
            if (!isApprove) {
                relDetailEmp.setVisibility(View.GONE);
                ivOption.setVisibility(View.VISIBLE);
            } else {
                relDetailEmp.setVisibility(View.VISIBLE);
                ivOption.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    @Override
    public void bindData(IBaseNewFeedItem iBaseNewFeedItem) {
        try {
            activity = baseFragment.getActivity();
            Attendance attendanceItem = (Attendance) iBaseNewFeedItem;
            setVisibleView();
            if (attendanceItem != null) {
                // The check icon appears only when the item is in selection mode, and its image
                // follows isSelected.
                ivSelect.setVisibility(attendanceItem.isEnableChoose() ? View.VISIBLE : View.GONE);
                ivSelect.setImageResource(attendanceItem.isSelected() ? R.drawable.ic_selected : R.drawable.ic_uncheck);
                // Both dates are needed. If either is null, tvFromToDate is cleared.
                if (attendanceItem.getFromDate() != null && attendanceItem.getToDate() != null) {

                    String fromDate = DateTimeUtils.convertDateTime(attendanceItem.getFromDate(), "dd/MM/yyyy HH:mm");
                    String toDate = DateTimeUtils.convertDateTime(attendanceItem.getToDate(), "dd/MM/yyyy HH:mm");
                    tvFromToDate.setText(Html.fromHtml(activity.getString(R.string.string_from_to_date, fromDate, toDate)));
                } else {
                    tvFromToDate.setText("");
                }
                // A null description becomes empty text, while the report-to name is passed to the
                // format string unchanged.
                tvDesc.setText(Html.fromHtml(activity.getString(R.string.string_absent_desc, attendanceItem.getDescription() != null ? attendanceItem.getDescription() : "")));
                tvReportToName.setText(Html.fromHtml(activity.getString(R.string.string_report_to_name, attendanceItem.getReportToName())));
                if (isApprove) {
                    // An approver is the report-to person, so that line is hidden in this branch.
                    tvReportToName.setVisibility(View.GONE);
                    // The type is matched case-insensitively against localized resource text, so
                    // the server's type name must equal that text. A null type name matches
                    // neither type.
                    if (activity.getString(R.string.string_leave).equalsIgnoreCase(attendanceItem.getAttendanceTypeName())) {
                        lnInfoDayRemind.setVisibility(View.VISIBLE);
                        lnUnpaidDay.setVisibility(View.GONE);
                        // Leave rows get zero bottom padding, unlike the unpaid, other and
                        // applicant branches, which all use padding_normal.
                        relDetail.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_under), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_small), 0);
                        // A null total passes the Integer 0 instead of a formatted string;
                        // otherwise a total of 12.5 is formatted with decimalFormatAbsentDay
                        // before insertion.
                        tvTotalDay.setText(Html.fromHtml(activity.getString(R.string.string_total_day, attendanceItem.getTotalLeaveDay() == null ? 0 : AmiswordApplication.decimalFormatAbsentDay.format(attendanceItem.getTotalLeaveDay()))));
                        Double leftDay = attendanceItem.getLeftDay() != null ? attendanceItem.getLeftDay() : 0;
                        Double totalDay = attendanceItem.getTotalLeaveDay() != null ? attendanceItem.getTotalLeaveDay() : 0;
                        // The same formatted leftDay goes into one of two string resources, chosen
                        // by whether the absence exceeds the total.
                        if (attendanceItem.isAbsentDayMoreThanTotal()) {
                            tvLeftDay.setText(Html.fromHtml(activity.getString(R.string.string_left_day, AmiswordApplication.decimalFormatAbsentDay.format(leftDay))));
                        } else {
                            tvLeftDay.setText(Html.fromHtml(activity.getString(R.string.string_left_day_black, AmiswordApplication.decimalFormatAbsentDay.format(leftDay))));

                        }
                    } else if (activity.getString(R.string.string_unpaid).equalsIgnoreCase(attendanceItem.getAttendanceTypeName())) {
                        relDetail.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_under), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_small), activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal));
                        lnInfoDayRemind.setVisibility(View.GONE);
                        // The unpaid-day line appears only when ContextCommon reports a non-empty
                        // AMIS version.
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            lnUnpaidDay.setVisibility(View.VISIBLE);
                            tvUnpaidDay.setText(Html.fromHtml(activity.getString(R.string.string_absent_unpaid_day, attendanceItem.getUnpaidDay() == null ? 0 : AmiswordApplication.decimalFormatAbsentDay.format(attendanceItem.getUnpaidDay()))));
                        } else {
                            lnUnpaidDay.setVisibility(View.GONE);
                        }
                    } else {
                        relDetail.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_under), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_small), activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal));
                        lnInfoDayRemind.setVisibility(View.GONE);
                        lnUnpaidDay.setVisibility(View.GONE);
                    }
                } else {
                    lnInfoDayRemind.setVisibility(View.GONE);
                    lnUnpaidDay.setVisibility(View.GONE);
                    tvReportToName.setVisibility(View.VISIBLE);
                    relDetail.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_under), activity.getResources().getDimensionPixelOffset(R.dimen.padding_small_small), activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal));
                }
                // The submitted date keeps only the day part, and a null date yields empty text
                // inside the format string.
                String submitDate = attendanceItem.getSubmittedDate() != null ? DateTimeUtils.convertDateTime(attendanceItem.getSubmittedDate(), "dd/MM/yyyy") : "";
                tvSubmittedDate.setText(Html.fromHtml(activity.getString(R.string.string_submitted_date, submitDate)));
                // Employee identity is shown only for approvers without an attendanceWatch; this
                // branch uses string_reason_application, and the other uses string_number_lefts.
                if (attendanceWatch == null && isApprove) {
                    JournalUtil.setAvatar(activity, attendanceItem.getEmployeeID(), ivAvatar);
                    tvName.setText(attendanceItem.getEmployeeName());
                    tvOrg.setText(attendanceItem.getOrganizationUnitName());
                    tvAbsentDayNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    if (attendanceItem.getAbsentDayNo() != null) {
                        // getAbsentDayNo is a String that must parse as a double. For example,
                        // "1.5" is parsed and then re-formatted with decimalFormatAbsentDay.
                        // Non-numeric text clears the view.
                        try {
                            String dayNo = AmiswordApplication.decimalFormatAbsentDay.format(Double.parseDouble(attendanceItem.getAbsentDayNo()));
                            if (MISACommon.isNullOrEmpty(dayNo)) {
                                tvAbsentDayNo.setText(Html.fromHtml(activity.getString(R.string.string_reason_application, attendanceItem.getAttendanceTypeName(), AmiswordApplication.decimalFormatAbsentDay.format(Double.parseDouble(attendanceItem.getAbsentDayNo())))));
                            } else {
                                tvAbsentDayNo.setText(Html.fromHtml(activity.getString(R.string.string_reason_application, attendanceItem.getAttendanceTypeName(), dayNo)));

                            }
                        } catch (NumberFormatException e) {
                            tvAbsentDayNo.setText("");
                            MISACommon.handleException(e);
                        }
                    } else {
                        tvAbsentDayNo.setText("");
                    }
                } else {
                    // Here the view is made visible explicitly before its text is set.
                    if (attendanceItem.getAbsentDayNo() != null) {
                        tvAbsentDayNo.setVisibility(View.VISIBLE);
                        try {
                            String dayNo = AmiswordApplication.decimalFormatAbsentDay.format(Double.parseDouble(attendanceItem.getAbsentDayNo()));
                            if (MISACommon.isNullOrEmpty(dayNo)) {
                                tvAbsentDayNo.setText(Html.fromHtml(activity.getString(R.string.string_number_lefts, attendanceItem.getAttendanceTypeName(), AmiswordApplication.decimalFormatAbsentDay.format(Double.parseDouble(attendanceItem.getAbsentDayNo())))));
                            } else {
                                tvAbsentDayNo.setText(Html.fromHtml(activity.getString(R.string.string_number_lefts, attendanceItem.getAttendanceTypeName(), dayNo)));

                            }
                        } catch (NumberFormatException e) {
                            tvAbsentDayNo.setText("");
                            MISACommon.handleException(e);
                        }
                    } else {
                        tvAbsentDayNo.setText("");
                    }
                }

                // A new listener is attached on every bind and captures this attendanceItem, so
                // the popup always acts on the item currently bound.
                ivOptionApplication.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ApprovePopup approvePopup = new ApprovePopup(currentFragment, attendanceItem);
                            approvePopup.setParentFragment(parentFragment);
                            ((AbsentManagementActivity) activity).setBackgroundTransference(View.VISIBLE);
                            // The negative y offset of padding_normal lifts the popup up over its
                            // anchor icon.
                            approvePopup.showAsDropDown(ivOptionApplication, 0, -activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal));
                            approvePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (activity instanceof AbsentManagementActivity) {
                                        ((AbsentManagementActivity) activity).setBackgroundTransference(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            // handleException is itself wrapped, so a failure while reporting is
                            // passed once more to handleException instead of escaping the click.
                            try {
                                MISACommon.handleException(ex);
                            } catch (Exception ex1) {
                                MISACommon.handleException(ex1);
                            }
                        }
                    }
                });
                // The background dim is applied only once the popup is shown, and only when the
                // host is AbsentManagementActivity.
                ivOption.setOnClickListener((view) -> {
                    try {
                        // Unlike ApprovePopup, this popup also receives attendanceWatch.
                        ApplicationPopup applicationPopup = new ApplicationPopup(currentFragment, attendanceItem, attendanceWatch);
                        applicationPopup.setParentFragment(parentFragment);
                        applicationPopup.showAsDropDown(ivOption, 0, -activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal));
                        applicationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (activity instanceof AbsentManagementActivity) {
                                    ((AbsentManagementActivity) activity).setBackgroundTransference(View.GONE);
                                }
                            }
                        });
                        if (activity instanceof AbsentManagementActivity) {
                            ((AbsentManagementActivity) activity).setBackgroundTransference(View.VISIBLE);
                        }

                    } catch (Exception exception) {
                        MISACommon.handleException(exception);
                    }
                });
            }

            // The row listener is set even when the item is null; the handler then does nothing.
            itemView.setOnClickListener((v -> {
                try {
                    // Outside selection mode, a tap pushes the detail screen onto parentFragment,
                    // passing isApprove to it.
                    if (attendanceItem != null && !attendanceItem.isEnableChoose()) {
                        DetailApplicationFragment detailApplicationFragment = DetailApplicationFragment.newInstance(parentFragment, attendanceItem);
                        detailApplicationFragment.setDetailApprove(isApprove);
                        parentFragment.addFragment(detailApplicationFragment);
                    } else if (attendanceItem != null && attendanceItem.isEnableChoose()) {
                        // Toggles the flag and redraws only this row at pos; with no adapter set,
                        // the row is not redrawn.
                        attendanceItem.setSelected(!attendanceItem.isSelected());
                        if (absentApplyAdapter != null) {
                            absentApplyAdapter.notifyItemChanged(pos);
                        }

                        // A fresh list each tap, so the posted selection never carries entries
                        // from earlier taps.
                        attendanceListSelected = new ArrayList<>();

                        // If absentApplyAdapter is null, setListLeaveForm catches the failure and
                        // datasource stays empty, so the loop and select below find nothing.
                        setListLeaveForm();
                        // Matching is by case-insensitive attendance ID and only ever sets entries
                        // to selected; a deselection is not copied here, and a null ID throws into
                        // the catch below.
                        for (Attendance attendance : datasource) {
                            if (attendance.getAttendanceID().equalsIgnoreCase(attendanceItem.getAttendanceID())) {
                                if (attendanceItem.isSelected()) {
                                    attendance.setSelected(true);
                                }
                            }
                        }
                        // Appends every datasource entry whose isSelected is true to
                        // attendanceListSelected, keeping datasource order.
                        CollectionUtils.select(datasource, new Predicate<Attendance>() {
                            @Override
                            public boolean evaluate(Attendance object) {
                                return object.isSelected() ? true : false;
                            }
                        }, attendanceListSelected);

                        // The event is posted only when parentFragment's child fragment manager
                        // holds an AbsentManagementFragment under its simple class name as tag.
                        if (parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName()) instanceof AbsentManagementFragment) {
                            EventBus.getDefault().post(new OnUpdateLeave(attendanceListSelected));
                        }
                    }
                } catch (Exception exception) {
                    MISACommon.handleException(exception);
                }
            }));
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }

    }

    /**
     * Copies each adapter item into a new datasource list, casting every one to Attendance; the
     * assignment comes first, so a failure part way leaves a partial or empty list.
     */
    public void setListLeaveForm() {
        try {
            datasource = new ArrayList<>();
            for (IBaseNewFeedItem baseNewFeedItem : absentApplyAdapter.getDatasource()) {
                datasource.add((Attendance) baseNewFeedItem);
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public boolean isApprove() {
        return isApprove;
    }

    /**
     * Stores the adapter whose items feed setListLeaveForm and whose row is refreshed on toggle.
     */
    public void setApbsentApplyAdapter(AbsentApplyAdapter approveAdapter) {
        absentApplyAdapter = approveAdapter;
    }

    /**
     * Must be set before bindData, which reads it for layout, and before a tap, where it is passed
     * to the detail fragment.
     */
    public void setApprove(boolean isApprove) {
        this.isApprove = isApprove;
    }

    /**
     * The argument becomes parentFragment, not currentFragment, despite the parameter name.
     */
    public void setParentFragment(BaseFragment currentFragment) {
        parentFragment = currentFragment;
    }

    /**
     * Should be refreshed on each bind, since a recycled holder otherwise notifies a stale
     * position.
     */
    public void setPosition(int adapterPosition) {
        pos = adapterPosition;
    }
}
