/*
 * Shows one leave application read-only on the shared fragment_apply form. initView binds the
 * views, locks the form, fills it from the Attendance given to newInstance and starts a reload by
 * id. A successful reload replaces attendance and runs displayAttendance again over the same
 * views. displayAttendance also refreshes the unpaid-day line and the linked overtime list. A tap
 * on the linked-overtime row opens that list in OverTimeFragment, which is hosted by
 * parentFragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OverTimeEntity;
import vn.com.cyretro.amisworld.enums.AbsentTypeEnum;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OverTimeFragment;

/**
 * Read-only detail of a leave application opened from the history tab. It shows the application
 * passed in at once, then the server copy (GET URL_ATTENDANCE by id) when it arrives. Nothing can
 * be edited; the linked overtime list opens in view mode.
 */
public class DetailAbsentFragment extends BaseFragment {
    /**
     * The submitted date shows the day only, while the leave range uses the longer pattern below,
     * which adds the hour and minute.
     */
    private static final String DATE_DISPLAY_FORMAT = "dd/MM/yyyy";
    private static final String DATE_LEAVE_DISPLAY_FORMAT = "dd/MM/yyyy HH:mm";

    @BindView(R.id.lnRelateApplicationMain)
    LinearLayout lnRelateApplicationMain;
    @BindView(R.id.lnRelateApplication)
    LinearLayout lnRelateApplication;
    @BindView(R.id.tvRelateApplicationCount)
    TextView tvRelateApplicationCount;
    @BindView(R.id.tvTotalHour)
    TextView tvTotalHour;
    @BindView(R.id.lnUnpaidDay)
    LinearLayout lnUnpaidDay;
    @BindView(R.id.tvUnpaidDay)
    TextView tvUnpaidDay;
    @BindView(R.id.tvApproverNameChecked)
    TextView tvApproverNameChecked;

    private TextView tvName;
    private TextView tvOrg;
    private ImageView ivAvatar;
    private RelativeLayout relDetailEmp;
    private RelativeLayout relOptionApprove;
    private View viewFake;
    private FrameLayout frameTransfarence;
    private LinearLayout lnDetail;
    private CustomTextView ctvSubmittedDate;
    private CustomTextView ctvFromTime;
    private CustomTextView ctvNumberDayLeave;
    private CustomTextView ctvPersonReplace;
    private CustomTextView ctvApprover;
    private CustomTextView ctvRelativer;
    private CustomTextView ctvReason;
    private CustomTextView ctvDesc;

    private BaseFragment parentFragment;
    private Attendance attendance;
    private AbsentTypeEnum absentType;
    /**
     * Never null: it starts empty, and displayAttendance replaces it only with a non-null list, so
     * displayOverTime and the click listener can iterate it without a check.
     */
    private ArrayList<OverTimeEntity> listOverTime = new ArrayList<>();

    /**
     * parentFragment hosts the overtime screen; absentType is the history type the row was listed
     * under and decides the title and whether the applicant header is shown.
     */
    public static DetailAbsentFragment newInstance(BaseFragment parentFragment, Attendance attendance, AbsentTypeEnum absentType) {
        DetailAbsentFragment fragment = new DetailAbsentFragment();
        // The values go straight into fields. attendance may be null, which leaves the form
        // unfilled and skips the reload. parentFragment is used only when the overtime row is
        // tapped.
        fragment.parentFragment = parentFragment;
        fragment.attendance = attendance;
        fragment.absentType = absentType;
        return fragment;
    }

    /**
     * Shares the leave form layout with the add and approve screens.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_apply;
    }

    @Override
    public String getTAG() {
        return DetailAbsentFragment.class.getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            // ButterKnife fills the @BindView fields first, and the rest come from findViewById.
            // Several CustomTextView fields reuse ids of the shared form under other names; for
            // example, ctvDestination holds the day count and ctvMissionGoal the substitute.
            ButterKnife.bind(this, view);
            initTitleBar(view);
            tvName = view.findViewById(R.id.tvName);
            tvOrg = view.findViewById(R.id.tvOrg);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            relDetailEmp = view.findViewById(R.id.relDetailEmp);
            relOptionApprove = view.findViewById(R.id.relOptionApprove);
            viewFake = view.findViewById(R.id.viewFake);
            frameTransfarence = view.findViewById(R.id.frameTransfarence);
            lnDetail = view.findViewById(R.id.lnDetail);
            ctvSubmittedDate = view.findViewById(R.id.ctvSubmittedDate);
            ctvFromTime = view.findViewById(R.id.ctvFromTime);
            ctvNumberDayLeave = view.findViewById(R.id.ctvDestination);
            ctvPersonReplace = view.findViewById(R.id.ctvMissionGoal);
            ctvApprover = view.findViewById(R.id.ctvAnticipatedStartDate);
            ctvRelativer = view.findViewById(R.id.ctvAnticipatedEndDate);
            ctvReason = view.findViewById(R.id.ctvProposedMoney);
            ctvDesc = view.findViewById(R.id.ctvImprestReason);
            // The order matters. The read-only setup shows the edit boxes of the day count and
            // description before displayAttendance writes into them, and the reload starts last so
            // that a successful answer redraws over the first display.
            initReadOnlyView();
            lnRelateApplication.setOnClickListener(relateApplicationListener);
            displayAttendance();
            callServiceGetAttendance();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gray headers, no arrows, no approve bar and no save action; the transparent overlay covers
     * the form so no row reacts to taps.
     */
    private void initReadOnlyView() {
        // Without a history type, the title falls back to the approve title string.
        titleBar.getTvTitle().setText(absentType != null ? AbsentTypeEnum.getTypeString(absentType) : getString(R.string.approve_title));
        titleBar.getTvRight().setVisibility(View.INVISIBLE);
        titleBar.getIvRight().setVisibility(View.INVISIBLE);
        relOptionApprove.setVisibility(View.GONE);
        viewFake.setVisibility(View.GONE);
        frameTransfarence.setVisibility(View.VISIBLE);
        lnDetail.setVisibility(View.GONE);
        lnUnpaidDay.setVisibility(View.GONE);
        // Rows approved or declined by me belong to someone else, so the applicant is shown.
        relDetailEmp.setVisibility(absentType == AbsentTypeEnum.APPLY_BY_ME || absentType == AbsentTypeEnum.DECLINE_BY_ME ? View.VISIBLE : View.GONE);

        // The time, day-count, reason and description headers use the gray variants of their
        // strings. The submitted-date header keeps whatever the layout gives it.
        setHeader(ctvFromTime, getString(R.string.string_absent_time_gray));
        setHeader(ctvNumberDayLeave, getString(R.string.string_number_left_gray));
        setHeader(ctvPersonReplace, getString(R.string.string_subtile));
        setHeader(ctvApprover, getString(R.string.string_approver));
        setHeader(ctvRelativer, getString(R.string.string_relative));
        setHeader(ctvReason, getString(R.string.string_reason_gray));
        setHeader(ctvDesc, getString(R.string.string_desc_gray));
        ctvFromTime.getIvRight().setVisibility(View.GONE);
        ctvPersonReplace.getIvRight().setVisibility(View.GONE);
        ctvApprover.getIvRight().setVisibility(View.GONE);
        ctvRelativer.getIvRight().setVisibility(View.GONE);
        ctvReason.getIvRight().setVisibility(View.GONE);
        // The day count and description are shown in their edit boxes but disabled, and the
        // description may wrap over several lines.
        ctvNumberDayLeave.setVisibleEditContent();
        ctvNumberDayLeave.getEdContent().setEnabled(false);
        ctvDesc.setVisibleEditContent();
        ctvDesc.getEdContent().setEnabled(false);
        ctvDesc.getEdContent().setSingleLine(false);
    }

    /**
     * Headers are parsed as HTML, so the string resources can carry markup.
     */
    private void setHeader(CustomTextView view, String header) {
        view.getTvHeader().setText(Html.fromHtml(header));
    }

    /**
     * Reloads the application by id; a failed or unsuccessful answer keeps what is shown.
     */
    private void callServiceGetAttendance() {
        // Without an application there is no id to ask for, so neither the progress dialog nor the
        // request is created.
        if (attendance == null) {
            return;
        }
        final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
        new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.mapAttendanceID(attendance.getAttendanceID())) {
            @Override
            public void onError(String message) {
                // A failed request only logs and dismisses the dialog, so the first display stays
                // as it is.
                LogUtil.e(message);
                progressHUD.dismiss();
            }

            @Override
            public void onResponseMessageRespons(String stringResponse) {
                try {
                    progressHUD.dismiss();
                    // The body is parsed into the AttendanceEntity wrapper, and only its data
                    // replaces attendance. displayAttendance then rewrites every row from the new
                    // object.
                    Attendance.AttendanceEntity attendanceEntity = ContextCommon.getGson(stringResponse, Attendance.AttendanceEntity.class);
                    if (attendanceEntity != null && attendanceEntity.getData() != null) {
                        attendance = attendanceEntity.getData();
                        displayAttendance();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Fills every row from attendance. Whole day counts show without decimals ("2.0" shows "2").
     */
    private void displayAttendance() {
        try {
            if (attendance == null) {
                return;
            }
            // Without an employee id, the avatar view keeps whatever it already showed.
            if (attendance.getEmployeeID() != null) {
                JournalUtil.setAvatar(getActivity(), attendance.getEmployeeID(), ivAvatar);
            }
            tvName.setText(MISACommon.getStringData(attendance.getEmployeeName()));
            tvOrg.setText(MISACommon.getStringData(attendance.getOrganizationUnitName()));
            // The range is written only when both ends exist. If either is missing, the row keeps
            // its earlier text, including text from the first display before a reload.
            if (attendance.getFromDate() != null && attendance.getToDate() != null) {
                ctvFromTime.setContent(DateTimeUtils.convertDateTime(attendance.getFromDate(), DATE_LEAVE_DISPLAY_FORMAT)
                        + " - " + DateTimeUtils.convertDateTime(attendance.getToDate(), DATE_LEAVE_DISPLAY_FORMAT));
            }
            if (attendance.getAbsentDayNo() != null) {
                // AbsentDayNo is a string, so "1.5" shows 1.5. A non-numeric value throws here;
                // the catch below handles it, and the rows after this one are then left unfilled.
                double absentDay = Double.parseDouble(attendance.getAbsentDayNo());
                ctvNumberDayLeave.getEdContent().setText(absentDay == (int) absentDay ? String.valueOf((int) absentDay) : String.valueOf(absentDay));
            }
            if (attendance.getSubmittedDate() != null) {
                ctvSubmittedDate.setContent(DateTimeUtils.convertDateTime(attendance.getSubmittedDate(), DATE_DISPLAY_FORMAT));
            }
            ctvPersonReplace.setContent(MISACommon.getStringData(attendance.getSubstituteName()));
            ctvApprover.setContent(MISACommon.getStringData(attendance.getReportToName()));
            ctvRelativer.setContent(MISACommon.getStringData(attendance.getListRelationShipName()));
            ctvReason.setContent(MISACommon.getStringData(attendance.getAttendanceTypeName()));
            ctvDesc.getEdContent().setText(MISACommon.getStringData(attendance.getDescription()));

            // Visibility and text follow the same emptiness check, so an empty list hides the line
            // without clearing its old text.
            tvApproverNameChecked.setVisibility(MISACommon.isNullOrEmpty(attendance.getListApproverNameChecked()) ? View.GONE : View.VISIBLE);
            if (!MISACommon.isNullOrEmpty(attendance.getListApproverNameChecked())) {
                // TextView HTML has no CSS classes, so the highlighted approver span becomes bold.
                tvApproverNameChecked.setText(Html.fromHtml(attendance.getListApproverNameChecked()
                        .replaceAll("<span class='mask-approver'>", "<b>").replaceAll("</span>", "</b>")));
            }
            displayUnpaidDay();
            // Linked overtime exists only with an AMIS version and the overtime dictionary key 10.
            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()) && attendance.getDictionaryKey() == 10) {
                lnRelateApplicationMain.setVisibility(View.VISIBLE);
                // A null overtime list from the server becomes an empty list, which keeps
                // listOverTime non-null.
                listOverTime = attendance.getOverTimeRequestForAttendance() != null ? attendance.getOverTimeRequestForAttendance() : new ArrayList<OverTimeEntity>();
            } else {
                lnRelateApplicationMain.setVisibility(View.GONE);
                listOverTime = new ArrayList<>();
            }
            // displayOverTime runs in both branches, so the count and total also reset when the
            // row is hidden.
            displayOverTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The unpaid-day line is shown only for unpaid leave and only with an AMIS version.
     */
    private void displayUnpaidDay() {
        // The type name is compared, ignoring case, with the localized unpaid-leave string, so the
        // line appears only when the server's name matches that resource text.
        if (getString(R.string.string_unpaid).equalsIgnoreCase(attendance.getAttendanceTypeName())
                && !MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
            lnUnpaidDay.setVisibility(View.VISIBLE);
            // A missing unpaid-day value is shown as 0. Otherwise decimalFormatAbsentDay formats
            // it, and the filled string resource is parsed as HTML.
            tvUnpaidDay.setText(Html.fromHtml(getString(R.string.string_absent_unpaid_day,
                    (attendance.getUnpaidDay() == null ? 0 : AmiswordApplication.decimalFormatAbsentDay.format(attendance.getUnpaidDay())))));
        } else {
            lnUnpaidDay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the number of linked overtime applications and the sum of their remaining hours.
     */
    private void displayOverTime() {
        double totalHour = 0;
        for (OverTimeEntity overTime : listOverTime) {
            // For example, remaining times of 1.5 and 2 add up to 3.5 before formatting. With an
            // empty list the total shows "0" and the count badge is hidden.
            totalHour += overTime.getRemainTime();
        }
        tvRelateApplicationCount.setVisibility(listOverTime.isEmpty() ? View.GONE : View.VISIBLE);
        tvRelateApplicationCount.setText(String.valueOf(listOverTime.size()));
        tvTotalHour.setText(listOverTime.isEmpty() ? "0" : AmiswordApplication.decimalFormatAbsentDay.format(totalHour));
    }

    /**
     * Opens the linked overtime applications in view mode; the list is not changed here.
     */
    private View.OnClickListener relateApplicationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The false argument and the onDone that ignores its result keep edits on the
                // overtime screen from flowing back into this fragment.
                OverTimeFragment overTimeFragment = OverTimeFragment.newInstance(parentFragment, false, listOverTime, new OverTimeFragment.OverTimeListener() {
                    @Override
                    public void onDone(ArrayList<OverTimeEntity> outDuringOverTimes) {
                    }
                });
                // The overtime screen is added through parentFragment, not this fragment, so
                // newInstance must have received a non-null parent for this tap to work.
                parentFragment.addFragment(overTimeFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onBackPressed() {
        try {
            // Back pops the fragment manager's latest back-stack entry instead of using the
            // default back handling; any failure goes to MISACommon.handleException.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
