/*
 * Shows one leave application (an Attendance record) so the user can view, edit or approve it,
 * inside a host fragment of AbsentManagementActivity. When the view is created it fetches the full
 * record by ID and fills the form through updateDetailLeaveForm. It then fetches the employee's
 * leave balance for the current year in loadAttendanceWatch. The flags isDetailApprove, isRelative
 * and isEdit are set through the setters after newInstance, and they decide which title bar
 * controls, approve and decline buttons and editable fields appear. Picker fragments write their
 * choices into the tags of the custom text views, and saveToServer builds a new Attendance from
 * those tags and posts it. Results of approve, decline and save update sibling list pages and are
 * announced on the EventBus.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ReasonLeaveAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogNotApprove;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AttendanceType;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OverTimeEntity;
import vn.com.cyretro.amisworld.entity.ValidateAttendanceEntity;
import vn.com.cyretro.amisworld.entity.ValidateAttendanceResponse;
import vn.com.cyretro.amisworld.event.NewAuthEvent;
import vn.com.cyretro.amisworld.event.OnDeleteAbsentDone;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.ApplicationPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OverTimeFragment;

/**
 * Form state lives in the fields below and in the CustomTextView tags, which hold IDs and
 * tag-format date strings while the content shows the text the user reads.
 */
public class DetailApplicationFragment extends BaseFragment {
    /**
     * Machine format used for every date tag and for dates sent to the server: date, time with
     * milliseconds and a zone offset. The two display formats below are only shown to the user.
     */
    private static final String DATE_TAGE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    private static final String DATE_DISPLAY_FORMAT = "dd/MM/yyyy";
    /**
     * 24-hour display format for the leave range, so the default range reads as the current day at
     * 08:00, a dash, then the same day at 17:30.
     */
    private static final String DATE_LEAVE_DISPLAY_FORMAT = "dd/MM/yyyy HH:mm";
    /**
     * 12-hour pattern with an AM/PM marker, used only by createSlideDateTimeDialog, so a pick at
     * 17:30 shows as 05:30 PM, unlike the 24-hour range text.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat(
            "dd/MM/yyyy hh:mm a");

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOrg)
    TextView tvOrg;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ctvSubmittedDate)
    CustomTextView ctvSubmittedDate;
    @BindView(R.id.ctvFromTime)
    CustomTextView ctvFromTime;
    /**
     * Bound to the view with ID ctvDestination but used as the leave day count. The next five
     * fields likewise pair layout IDs with different field names, so change an ID and its field
     * together.
     */
    @BindView(R.id.ctvDestination)
    CustomTextView ctvNumberDatLeave;
    @BindView(R.id.ctvMissionGoal)
    CustomTextView ctvPersonReplace;
    @BindView(R.id.ctvAnticipatedStartDate)
    CustomTextView ctvApprover;
    @BindView(R.id.ctvAnticipatedEndDate)
    CustomTextView ctvRelativer;
    @BindView(R.id.ctvProposedMoney)
    CustomTextView ctvReason;
    @BindView(R.id.ctvImprestReason)
    CustomTextView ctvDesc;
    @BindView(R.id.relOptionApprove)
    RelativeLayout relOptionApprove;
    @BindView(R.id.viewFake)
    View viewFake;
    /**
     * Overlay whose touch listener returns true, so while it is visible it swallows every touch on
     * the form beneath. setEnableView shows it in read-only mode and hides it in edit mode.
     */
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    @BindView(R.id.tvLeftDay)
    TextView tvLeftDay;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.lnDecline)
    LinearLayout lnDecline;
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.tvApproverNameChecked)
    TextView tvApproverNameChecked;
    @BindView(R.id.relDetailEmp)
    RelativeLayout relDetailEmp;
    @BindView(R.id.lnDetail)
    LinearLayout lnDetail;
    @BindView(R.id.tvUnpaidDay)
    TextView tvUnpaidDay;
    @BindView(R.id.lnUnpaidDay)
    LinearLayout lnUnpaidDay;
    @BindView(R.id.lnRelateApplication)
    LinearLayout lnRelateApplication;
    @BindView(R.id.tvRelateApplicationCount)
    TextView tvRelateApplicationCount;
    @BindView(R.id.lnRelateApplicationMain)
    LinearLayout lnRelateApplicationMain;
    @BindView(R.id.tvTotalHour)
    TextView tvTotalHour;

    /**
     * Overtime requests tied to this application. The server copy replaces it in
     * updateDetailLeaveForm, the OverTimeFragment result replaces it, and it is emptied whenever
     * checkDisplayRelateApplication hides the overtime section.
     */
    private ArrayList<OverTimeEntity> listOverTime;
    /**
     * The record being shown. newInstance sets it, and it is replaced by the server copy each time
     * the detail request in initDataUI or onBackPressed answers.
     */
    private Attendance attendance;
    /**
     * Leave balance for the current year, filled by loadAttendanceWatch. It stays null until that
     * answer arrives; meanwhile the approve check counts its values as zero and saveToServer skips
     * the balance comparison.
     */
    AttendanceWatch attendanceWatch;
    private FragmentActivity activity;
    /**
     * True when the record is opened for approval. Set it through setDetailApprove before the view
     * is built, because the listeners and initDataUI read it.
     */
    private boolean isDetailApprove;
    /**
     * True when the user only appears as a related person. setSrcRight then hides both right title
     * bar controls, and initDataUI hides the approve bar.
     */
    private boolean isRelative;
    /**
     * Current edit mode, written only by setEnableView. setHeader, onBackPressed,
     * updateDetailLeaveForm and the overtime list read it.
     */
    private boolean isEnableEdit;
    /**
     * Default end and start of the leave range, today at 17:30 and today at 08:00, set in
     * initListener.
     */
    private Date maxDay;
    private Date minDay;
    /**
     * Progress dialog shared by several requests. The detail load in initDataUI and onBackPressed
     * shows it and loadAttendanceWatch dismisses it, so the record load and the balance load
     * appear as one spinner.
     */
    private ProgressHUD progressHUD;
    /**
     * Copied from the record in updateDetailLeaveForm. The value 10 turns on the overtime section
     * in checkDisplayRelateApplication, and the approve button also tests it.
     */
    private int dictionaryKey;
    /**
     * Set by setEdit. When true, initDataUI opens the screen straight into edit mode, and
     * setHeader keeps the overtime row unclickable while the form is read-only.
     */
    private boolean isEdit;
    private boolean isFromApprove;
    /**
     * Host fragment that adds the pickers, removes this fragment and owns the
     * AbsentManagementFragment child. Only newInstance sets it.
     */
    BaseFragment parentFragment;


    /**
     * Stores the host and the record directly on the new instance rather than in arguments. Call
     * setEdit, setDetailApprove and setRelative after this and before the view is created.
     */
    public static DetailApplicationFragment newInstance(BaseFragment parentFragment, Attendance attendance) {
        DetailApplicationFragment detailApplication = new DetailApplicationFragment();
        detailApplication.parentFragment = parentFragment;
        detailApplication.attendance = attendance;
        return detailApplication;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_apply;
    }

    @Override
    public void initView(View view) {
        // Binding must come first because initTitleBar and every later step use the bound views.
        // The balance panel stays hidden until loadAttendanceWatch decides which panel to show.
        ButterKnife.bind(this, view);
        initTitleBar(view);
        lnDetail.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // Lets the note field wrap across several lines before its IME options are applied.
        ctvDesc.getEdContent().setSingleLine(false);
        ctvDesc.getEdContent().setImeOptions(278528);
        // Listeners and the default 08:00 to 17:30 range are installed before initDataUI, so the
        // record's own dates overwrite the default tags when the form is filled.
        initListener();
        // Cập nhật UI theo đối tượng đơn xin nghỉ phép được chọn:
        initDataUI();
    }

    @Override
    public String getTAG() {
        return DetailApplicationFragment.class.getSimpleName();
    }

    private void initListener() {
        // A single Calendar is reused: it is set first to 17:30 today for maxDay, then to 08:00
        // today for minDay, so both bounds fall on the current day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        maxDay = calendar.getTime();

        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        minDay = calendar.getTime();

        // The arrow opens AbsentTimeFragment seeded with the two tag dates, and the chosen range
        // comes back through absentTimeListener. The approval view never opens it.
        ctvFromTime.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                // Nếu là màn hình detailApprove thì sẽ không cho hiện dialog Datetime
                if (!isDetailApprove) {
                    ContextCommon.hideKeyBoard(getActivity());
                    // Đáp ứng (Event.) Click vào Date
                    ArrayList<String> dateTags = (ArrayList<String>) ctvFromTime.getTag();

                    // The tag list always holds the start at index 0 and the end at index 1. A
                    // missing or empty tag skips the picker.
                    if (dateTags != null && !dateTags.isEmpty()) {
                        // Hiển thị dialog Date chọn.
                        Date fromTime = DateTimeUtils.getDateFromString(dateTags.get(0)).toDate();
                        Date toTime = DateTimeUtils.getDateFromString(dateTags.get(1)).toDate();
                        AbsentTimeFragment absentTimeFragment = AbsentTimeFragment.newInstance(fromTime, toTime, absentTimeListener);
                        ((AbsentManagementActivity) getActivity()).addFragment(absentTimeFragment);
                    }
                }
            }
        });

        // Set default time is 8:00 - 17:30
        String fromTimeStr = DateTimeUtils.convertDateToString(minDay, DATE_LEAVE_DISPLAY_FORMAT);
        String toTimeStr = DateTimeUtils.convertDateToString(maxDay, DATE_LEAVE_DISPLAY_FORMAT);
        String timeSelected = fromTimeStr + " - " + toTimeStr;
        // Order matters: validate, isDateValidate, saveToServer and callServiceCalculateAbsentDay
        // all read index 0 as the start and index 1 as the end.
        ArrayList<String> dateTags = new ArrayList<>();
        dateTags.add(DateTimeUtils.convertDateToString(minDay, DATE_TAGE_FORMAT));
        dateTags.add(DateTimeUtils.convertDateToString(maxDay, DATE_TAGE_FORMAT));
        ctvFromTime.setContent(timeSelected);
        ctvFromTime.setTag(dateTags);

        // Người liên quan
        ctvRelativer.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    if (!isDetailApprove) {
                        String personIDs = null;
                        if (ctvRelativer.getTag() != null) {
                            personIDs = ctvRelativer.getTag().toString();
                        }
                        // Hiển thị danh sách nhân viên ()
                        parentFragment.addFragment(new EmployeeChooseFragment(parentFragment, 2, personIDs));
                        setEnableSaveButton();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Người thay thế
        ctvPersonReplace.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                // Nếu không phải là màn hình detailApprove thì hiển thị danh sách nhân viên.
                if (!isDetailApprove) {
                    setEnableSaveButton();
                    parentFragment.addFragment(new EmployeeChooseFragment(parentFragment, 0));
                }
            }
        });
        // Người phê duyệt
        ctvApprover.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                setEnableSaveButton();
                parentFragment.addFragment(new EmployeeChooseFragment(parentFragment, 1));
            }
        });
        // Lý do nghỉ: Hiển thị danh sách các lý do nghỉ phép
        ctvReason.setOnClickArrow(new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    if (!isDetailApprove) {
                        setEnableSaveButton();
                        // The record's current type ID is handed to the picker. The choice returns
                        // through updateResonLeave, which stores the name and ID and refreshes the
                        // save button.
                        ReasonLeaveFragment reasonLeaveFragment = ReasonLeaveFragment.newInstance(parentFragment, new ReasonLeaveAdapter.IReasonLeave() {
                            @Override
                            public void onSelected(AttendanceType attendanceType) {
                                try {
                                    updateResonLeave(attendanceType);
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }

                            }
                        });
                        if (attendance != null && attendance.getAttendanceTypeID() != null) {
                            reasonLeaveFragment.setCurrentID(attendance.getAttendanceTypeID());
                        }
                        parentFragment.addFragment(reasonLeaveFragment);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // Set listener for editText Number leave day
        ctvNumberDatLeave.getEdContent().addTextChangedListener(new TextWatcherBase(ctvNumberDatLeave.getEdContent()) {
            @Override
            public void onTextChanged() {
                setEnableSaveButton();
            }
        });
        // View lưu lại dữ liệu
        titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToServer();
            }
        });
        titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
            @Override
            public void onBackPressClickListtener() {
                onBackPressed();
            }
        });
        // The right icon has two roles. In the approval view it is an edit button that switches
        // the form to edit mode; otherwise it opens the ApplicationPopup menu. setSrcRight shows
        // the matching image.
        titleBar.getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDetailApprove) {
                    setUIWhenEdit();
                } else {
                    showPopup();
                }
            }
        });
        // * View tranfarence cho mọi view
        frameTransfarence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Decline wraps the single record in a list for DialogNotApprove and closes this fragment
        // once the dialog reports it is done.
        lnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Attendance> attendanceList = new ArrayList<>();
                attendanceList.add(attendance);
                DialogNotApprove dialogNotApprove = DialogNotApprove.newInstance(parentFragment, DetailApplicationFragment.this, attendanceList, new DialogNotApprove.IDialogNotApprove() {
                    @Override
                    public void onDone() {
                        removeCurrentFragment();
                    }
                });
                dialogNotApprove.show(getChildFragmentManager());
            }
        });
        lnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String msg = getString(R.string.string_confirm_approve);
                    // A missing day count, left-day value or total-leave value counts as zero
                    // here.
                    Double attendantDayDou = attendance.getAbsentDayNo() != null ? Double.valueOf(attendance.getAbsentDayNo()) : 0;
                    Double leftDay = (attendanceWatch != null && attendanceWatch.getLeftDay() != null) ?
                            attendanceWatch.getLeftDay() : 0;
                    Double totalLeaveDay = (attendanceWatch != null && attendanceWatch.getTotalLeaveDay() != null) ?
                            attendanceWatch.getTotalLeaveDay() : 0;
                    boolean isLeaveReason = attendance.getAttendanceTypeName().equalsIgnoreCase(getString(R.string.string_leave));
                    // For paid leave the request is checked against the balance. With 2 days
                    // requested, leftDay 10 and totalLeaveDay 11, 2 + 10 > 11, so the warning
                    // naming the employee replaces the plain confirmation. The user can still
                    // confirm the approval.
                    if (isLeaveReason && attendantDayDou + leftDay > totalLeaveDay) {
                        String employeeName = attendance.getEmployeeName() != null ?
                                attendance.getEmployeeName() : activity.getString(R.string.string_this_employee);
                        msg = getString(R.string.string_alert_leave, employeeName);
                        showDialogApply(msg, false);
                    } else {
                        // When a server version is known, records with dictionaryKey 10 and
                        // attached overtime go through callServiceValidateAttendance, which ends
                        // in the overtime approval call instead of approveRequest.
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()) &&
                                attendance.getDictionaryKey() == 10 &&
                                attendance.getOverTimeRequestForAttendance() != null
                                && !attendance.getOverTimeRequestForAttendance().isEmpty()) {
                            callServiceValidateAttendance();
                        } else {
                            // Dialog hiển thị xác nhận
                            showDialogApply(msg, false);
                        }
                    }
                } catch (Exception e) {
                    misa.com.vn.common.MISACommon.handleException(e);
                }
            }
        });

        lnRelateApplication.setOnClickListener(relateApplicationListener);
    }

    /**
     * Opens the overtime list with the current list and edit flag. The list it returns replaces
     * listOverTime and refreshes the count and total hours on this screen.
     */
    private View.OnClickListener relateApplicationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // show màn hình các đơn ngoài giờ
                OverTimeFragment overTimeFragment = OverTimeFragment.newInstance(parentFragment, isEnableEdit, listOverTime, new OverTimeFragment.OverTimeListener() {
                    @Override
                    public void onDone(ArrayList<OverTimeEntity> outDuringOverTimes) {
                        listOverTime = outDuringOverTimes;
                        processDisplayOverTime();
                    }
                });
                parentFragment.addFragment(overTimeFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Receives the range chosen in AbsentTimeFragment. It rewrites the display text and the two
     * tags in the same start-then-end order as initListener, then asks the server for the matching
     * day count.
     */
    private AbsentTimeFragment.IAbsentTimeListener absentTimeListener = new AbsentTimeFragment.IAbsentTimeListener() {
        @Override
        public void onDone(Calendar from, Calendar to) {
            // A cancelled or partial pick leaves the current range untouched.
            if (from == null || to == null) {
                return;
            }
            try {
                String fromTimeStr = DateTimeUtils.convertDateToString(from.getTime(), DATE_LEAVE_DISPLAY_FORMAT);
                String toTimeStr = DateTimeUtils.convertDateToString(to.getTime(), DATE_LEAVE_DISPLAY_FORMAT);
                String timeSelected = fromTimeStr + " - " + toTimeStr;
                ArrayList<String> dateTags = new ArrayList<>();
                dateTags.add(DateTimeUtils.convertDateToString(from.getTime(), DATE_TAGE_FORMAT));
                dateTags.add(DateTimeUtils.convertDateToString(to.getTime(), DATE_TAGE_FORMAT));

                ctvFromTime.setContent(timeSelected);
                ctvFromTime.setTag(dateTags);

                callServiceCalculateAbsentDay();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Opens a single date-time picker for a view whose tag is one date string, not the two-item
     * list kept on ctvFromTime. Without a tag the picker starts at the current time.
     */
    private void createSlideDateTimeDialog(final CustomTextView view) {

        Date date;
        if (view.getTag() != null) {
            String dateTagStr = view.getTag().toString();
            date = new Date(DateTimeUtils.getDateFromString(dateTagStr).getMillis());
        } else {
            date = new Date();
        }
        new SlideDateTimePicker.Builder(getChildFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        // After a pick, the view shows the 12-hour mFormatter text while its tag
                        // keeps the tag format. The day count is recomputed only when
                        // isDateValidate passes on ctvFromTime's range and a server version is
                        // known.
                        view.setContent(mFormatter.format(date));
                        view.setTag(DateTimeUtils.convertDateToString(date, DATE_TAGE_FORMAT));
                        setEnableSaveButton();
                        if (isDateValidate()) {
                            // Call service for update number absent day
                            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                                callServiceCalculateAbsentDay();
                            }
                        }

                    }

                    @Override
                    public void onDateTimeCancel() {
                    }
                })
                .setInitialDate(date)
                .build()
                .show();
    }


    /**
     * Compares the two range tags at minute precision by clearing seconds and milliseconds. A
     * start of 08:00:40 and an end of 08:00:10 both become 08:00, so the range counts as valid.
     * Any failure, such as a missing tag, is logged and the method returns true.
     */
    private boolean isDateValidate() {
        boolean isValidate = true;
        try {
            ArrayList<String> dataTags = (ArrayList<String>) ctvFromTime.getTag();
            Calendar fromTime = Calendar.getInstance();
            Calendar toTime = Calendar.getInstance();
            fromTime.setTime(DateTimeUtils.getDateFromString(dataTags.get(0)).toDate());
            toTime.setTime(DateTimeUtils.getDateFromString(dataTags.get(1)).toDate());

            fromTime.set(Calendar.SECOND, 0);
            fromTime.set(Calendar.MILLISECOND, 0);
            toTime.set(Calendar.SECOND, 0);
            toTime.set(Calendar.MILLISECOND, 0);

            isValidate = !toTime.before(fromTime);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isValidate;
    }

    /**
     * Sends the two range tags to the validate endpoint and writes the server's day count into the
     * number field. Without tags no request is made.
     */
    private void callServiceCalculateAbsentDay() {
        try {
            ArrayList<String> listDay = (ArrayList<String>) ctvFromTime.getTag();
            if (listDay != null && !listDay.isEmpty()) {
                // Call service update number absent day after choose time.
                progressHUD = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_VALIDATE_ATTENDANCE, SystaxBusiness.getValidateAttendanceParam(listDay.get(0), listDay.get(1))) {
                    @Override
                    public void onError(String message) {
                        LogUtil.e(message);
                        // Only the spinner is closed on error, so the day count keeps its previous
                        // value.
                        progressHUD.dismiss();
                    }

                    @Override
                    public void onResponseMessageRespons(String stringResponse) {
                        try {
                            progressHUD.dismiss();
                            // Set custom text view
                            ValidateAttendanceResponse validateAttendanceResponse = ContextCommon.getGson(stringResponse, ValidateAttendanceResponse.class);
                            // The day count changes only when Success is "true" and data is
                            // present; any other response leaves the field as it was.
                            if (validateAttendanceResponse != null && validateAttendanceResponse.Success.equalsIgnoreCase("true")
                                    && validateAttendanceResponse.getData() != null) {
                                ValidateAttendanceEntity validateAttendanceEntity = validateAttendanceResponse.getData();
                                // Whole numbers drop their fraction: 2.0 shows as "2" while 1.5
                                // stays "1.5".
                                ctvNumberDatLeave.getEdContent().setText(validateAttendanceEntity.getDays() == (int) validateAttendanceEntity.getDays() ?
                                        String.valueOf((int) validateAttendanceEntity.getDays())
                                        : String.valueOf(validateAttendanceEntity.getDays()));
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                };
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Restores a person saved earlier by setEmployeeName under the same key, putting the name in
     * the content and the EmployeeID in the tag.
     */
    private void loadDataFromCache(String key, CustomTextView view) {
        String cacheJson = misaCache.getString(key);
        if (cacheJson != null) {
            EmployeeEntity person = ContextCommon.getGson(cacheJson, EmployeeEntity.class);
            view.setContent(person.FullName);
            view.setTag(person.EmployeeID);
        }
    }

    /**
     * Enters edit mode. setEnableView(true) fixes the headers and the overlay, and
     * setEnableSaveButton must run after it because setEnableView shows the icon again and
     * setEnableSaveButton swaps it for the save text. It also hides the approve bar and sets the
     * close icon and the edit title.
     */
    public void setUIWhenEdit() {
        try {
            setEnableView(true);
            setEnableSaveButton();
            relOptionApprove.setVisibility(View.GONE);

            titleBar.getIvBack().setImageResource(R.drawable.ic_close_white_new);
            titleBar.getTvTitle().setText(getString(R.string.edit_apply_title));
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back asks for confirmation first. Confirming leaves edit mode and reloads
        // the record from the server, so unsaved field values are lost. Outside edit mode back
        // simply removes the fragment.
        if (isEnableEdit) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                    getString(R.string.string_exit),
                    getString(R.string.string_OK),
                    getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            try {
                                ContextCommon.hideKeyBoard(getActivity());
                                // Brings back the approve bar that setUIWhenEdit hid.
                                if (isDetailApprove) {
                                    relOptionApprove.setVisibility(View.VISIBLE);
                                }
                                setEnableView(false);
                                progressHUD = MISACommon.createProgressDialog(getActivity());
                                new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.mapAttendanceID(attendance.getAttendanceID())) {
                                    @Override
                                    public void onError(String message) {
                                        if (progressHUD != null && progressHUD.isShowing()) {
                                            progressHUD.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onResponseMessageRespons(String stringResponse) {
                                        try {
                                            LogUtil.e(stringResponse);
                                            Attendance.AttendanceEntity attendanceEntity = ContextCommon.getGson(stringResponse, Attendance.AttendanceEntity.class);
                                            // Same refresh as the response in initDataUI: replace
                                            // the record, refill the form, then reload the
                                            // balance, which also closes the shared spinner.
                                            attendance = attendanceEntity.getData();
                                            updateDetailLeaveForm();

                                            Calendar calendar = Calendar.getInstance();
                                            loadAttendanceWatch(calendar);
                                        } catch (Exception e) {
                                            MISACommon.handleException(e);
                                        }
                                    }
                                };
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }


                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void onClickNegative() {
                        }
                    });
            alertDialogFragment.show(getChildFragmentManager(), null);
        } else {
            removeCurrentFragment();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered from attach until destroy, so a NewAuthEvent reloads the record for as long
        // as this fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NewAuthEvent event) {
        try {
            initDataUI();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Does nothing when there is no record. Otherwise it starts the detail request and meanwhile
     * fills the form from the copy given to newInstance, so the screen has content before the
     * answer arrives.
     */
    private void initDataUI() {
        if (attendance != null) {
            // Set nội dung theo đơn xin nghỉ phép được chọn
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.mapAttendanceID(attendance.getAttendanceID())) {
                @Override
                public void onError(String message) {
                    // On error the spinner closes and the form keeps the values from the passed-in
                    // copy.
                    if (progressHUD != null && progressHUD.isShowing()) {
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onResponseMessageRespons(String stringResponse) {
                    try {
                        LogUtil.e(stringResponse);
                        Attendance.AttendanceEntity attendanceEntity = ContextCommon.getGson(stringResponse, Attendance.AttendanceEntity.class);
                        attendance = attendanceEntity.getData();
                        updateDetailLeaveForm();

                        Calendar calendar = Calendar.getInstance();
                        loadAttendanceWatch(calendar);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
            // setHeader uses the current isEnableEdit. updateDetailLeaveForm then calls
            // setUIWhenEdit or setEnableView, which set the headers again for the actual mode.
            setHeader();


            updateDetailLeaveForm();

            // set view cho số ngày đăng ký
            ctvNumberDatLeave.setVisibleEditContent();
            ctvNumberDatLeave.getEdContent().setLines(1);
            ctvNumberDatLeave.getEdContent().setMaxLines(1);
            ctvNumberDatLeave.getEdContent().setRawInputType(InputType.TYPE_CLASS_NUMBER);
            ctvNumberDatLeave.getLnCustomTextView().setBackground(new ColorDrawable(Color.WHITE));

            // set view edtext cho lý do:
            ctvDesc.setVisibleEditContent();
            ctvDesc.getLnCustomTextView().setBackground(new ColorDrawable(Color.WHITE));
            ctvDesc.setLongClickable(false);///Khong cho click


            if (attendance == null) {
                loadReasonLeaveFromCache();
                // Người thay thế
                loadDataFromCache("KEY_PERSON_REPLACE", ctvPersonReplace);
                // Người phê duyệt
                loadDataFromCache("KEY_PERSON_APPROVE", ctvApprover);
            }

            // Set lại title:
            if (isDetailApprove) {
                // The approve bar and its spacer appear only for an approver who is not merely a
                // related person; own applications never show them.
                if (isRelative) {
                    relOptionApprove.setVisibility(View.GONE);
                    viewFake.setVisibility(View.GONE);
                } else {
                    relOptionApprove.setVisibility(View.VISIBLE);
                    viewFake.setVisibility(View.VISIBLE);
                }
            } else {
                relOptionApprove.setVisibility(View.GONE);
                viewFake.setVisibility(View.GONE);
            }
            // The title is set before the isEdit check, and setUIWhenEdit then replaces it with
            // the edit title.
            titleBar.getTvTitle().setText(getString(R.string.approve_title));
            if (isEdit) {
                setUIWhenEdit();
            }
        }
    }

    /**
     * Shows the first cached attendance type whose selected flag is set, with its ID as the tag.
     * Nothing changes when the cache is missing or empty, or when no type is flagged.
     */
    private void loadReasonLeaveFromCache() {
        String cacheJson = misaCache.getString("KEY_ATENDENCE_TYPES");
        if (cacheJson != null) {
            List<AttendanceType> attendanceTypes = ContextCommon.getListFromBase(ContextCommon.getGson(cacheJson),
                    AttendanceType.class);
            if (attendanceTypes != null && !attendanceTypes.isEmpty()) {
                for (AttendanceType attendanceType : attendanceTypes) {
                    if (attendanceType.isSelected()) {
                        ctvReason.setContent(attendanceType.getAttendanceTypeName());
                        ctvReason.setTag(attendanceType.getAttendanceTypeID());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the save text in place of the icon and enables it only when validate passes; otherwise
     * the text is disabled at 30 percent opacity. validate can also show a toast for a bad range,
     * so any call here may raise that toast.
     */
    private void setEnableSaveButton() {
        setSrcRight(View.VISIBLE, View.GONE);
        if (validate()) {
            titleBar.getTvRight().setEnabled(true);
            titleBar.getTvRight().setAlpha(1f);
        } else {
            titleBar.getTvRight().setEnabled(false);
            titleBar.getTvRight().setAlpha(0.3f);
        }
    }

    /**
     * Header strings are HTML and are rendered with Html.fromHtml.
     */
    private void setHeader(CustomTextView view, String header) {
        view.getTvHeader().setText(Html.fromHtml(header));
    }

    /**
     * Applies one of two header sets: editable labels with visible picker arrows, or gray labels
     * with hidden arrows. In read-only mode the overtime row stays clickable unless isEdit is set,
     * so the list can still be opened for viewing.
     */
    private void setHeader() {

        if (isEnableEdit) {
            setHeader(ctvFromTime, activity.getString(R.string.string_absent_time));
            setHeader(ctvNumberDatLeave, activity.getString(R.string.string_number_left));
            setHeader(ctvPersonReplace, activity.getString(R.string.string_replace_person_header));
            setHeader(ctvApprover, activity.getString(R.string.string_header_approver));
            setHeader(ctvRelativer, activity.getString(R.string.string_relativer_header));

            setHeader(ctvReason, activity.getString(R.string.string_header_reason));
            setHeader(ctvDesc, activity.getString(R.string.string_desc_note));

            ctvFromTime.getIvRight().setVisibility(View.VISIBLE);
            ctvPersonReplace.getIvRight().setVisibility(View.VISIBLE);
            ctvApprover.getIvRight().setVisibility(View.VISIBLE);
            ctvRelativer.getIvRight().setVisibility(View.VISIBLE);
            ctvReason.getIvRight().setVisibility(View.VISIBLE);
            ctvRelativer.getIvRight().setVisibility(View.VISIBLE);
            lnRelateApplication.setClickable(true);
        } else {
            setHeader(ctvFromTime, activity.getString(R.string.string_absent_time_gray));
            setHeader(ctvNumberDatLeave, activity.getString(R.string.string_number_left_gray));
            setHeader(ctvPersonReplace, activity.getString(R.string.string_subtile));
            setHeader(ctvApprover, activity.getString(R.string.string_approver));
            setHeader(ctvRelativer, activity.getString(R.string.string_relative));

            setHeader(ctvReason, activity.getString(R.string.string_reason_gray));
            setHeader(ctvDesc, activity.getString(R.string.string_desc_gray));

            ctvFromTime.getIvRight().setVisibility(View.GONE);
            ctvPersonReplace.getIvRight().setVisibility(View.GONE);
            ctvApprover.getIvRight().setVisibility(View.GONE);
            ctvRelativer.getIvRight().setVisibility(View.GONE);
            ctvReason.getIvRight().setVisibility(View.GONE);
            ctvRelativer.getIvRight().setVisibility(View.GONE);

            if (isEdit) {
                lnRelateApplication.setClickable(false);
            } else {
                lnRelateApplication.setClickable(true);
            }
        }
    }

    /**
     * Takes the visibility for the text and for the image. A related viewer gets both invisible
     * whatever is requested. The image is the edit icon in the approval view and the menu icon
     * otherwise.
     */
    private void setSrcRight(int videtext, int videimg) {
        if (isRelative) {
            titleBar.getTvRight().setVisibility(View.INVISIBLE);
            titleBar.getIvRight().setVisibility(View.INVISIBLE);
        } else {
            titleBar.getTvRight().setVisibility(videtext);
            titleBar.getIvRight().setVisibility(videimg);
        }
        if (isDetailApprove) {
            titleBar.getIvRight().setImageResource(R.drawable.ic_edit_white);
        } else {
            titleBar.getIvRight().setImageResource(R.drawable.ic_more_white);
        }
    }

    /**
     * Stores the mode before setHeader reads it. In edit mode the overlay goes away, and for an
     * approver only the approver and note stay editable: other headers turn gray, their arrows
     * hide and the day count is disabled. In read-only mode the overlay blocks touches. Both modes
     * reset the back icon and the title.
     */
    private void setEnableView(boolean isEnable) {
        try {
            isEnableEdit = isEnable;
            setSrcRight(View.GONE, View.VISIBLE);
            setHeader();

            if (isEnable) {
                frameTransfarence.setVisibility(View.GONE);
                if (isDetailApprove) {
                    ctvNumberDatLeave.getEdContent().setEnabled(false);
                    setHeader(ctvFromTime, activity.getString(R.string.string_absent_time_gray));
                    setHeader(ctvNumberDatLeave, activity.getString(R.string.string_number_left_gray));
                    setHeader(ctvPersonReplace, activity.getString(R.string.string_subtile));
                    setHeader(ctvRelativer, activity.getString(R.string.string_relative));
                    setHeader(ctvReason, activity.getString(R.string.string_reason_gray));

                    ctvFromTime.getIvRight().setVisibility(View.GONE);
                    ctvPersonReplace.getIvRight().setVisibility(View.GONE);
                    ctvRelativer.getIvRight().setVisibility(View.GONE);
                    ctvReason.getIvRight().setVisibility(View.GONE);
                    ctvRelativer.getIvRight().setVisibility(View.GONE);
                    lnRelateApplication.setClickable(false);
                }
            } else {

                frameTransfarence.setVisibility(View.VISIBLE);
            }
            titleBar.getIvBack().setImageResource(R.drawable.ic_back);
            titleBar.getTvTitle().setText(getString(R.string.approve_title));
            titleBar.getIvBack().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Closes this fragment and removes the record from the apply page, item 0 of the
     * AbsentManagementFragment adapter found by its class-name tag. If that fragment or page is
     * not found, only the close happens.
     */
    public void deleteApplication() {
        removeCurrentFragment();
        // Remove this application in Page 1 by attendance ID:
        Fragment display = parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
        if (display instanceof AbsentManagementFragment) {
            Fragment displayApply = ((AbsentManagementFragment) display).getAbsentManagermentAdapter().getItem(0);
            if (displayApply instanceof AbsentApplyFragment) {
                ((AbsentApplyFragment) displayApply).deleteAttendance(attendance);
            }
        }
    }

    /**
     * Builds a new Attendance from the form rather than editing the loaded one. Dates come from
     * the tag list, people and type from the view tags and content, and the ID, employee and
     * submitted date from the loaded record in this.attendance, which the local variable shadows.
     */
    private void saveToServer() {
        try {
            Attendance attendance = new Attendance();
            List<Attendance> temp = new ArrayList<>();
            // Lấy dữ liệu từ UI cập nhật vào Attendance
            if (ctvFromTime.getTag() != null) {
                ArrayList<String> dateTags = (ArrayList<String>) ctvFromTime.getTag();
                attendance.setFromDate(dateTags.get(0));
                attendance.setToDate(dateTags.get(1));
            }
            // A comma becomes a dot, so a typed "1,5" is sent and parsed as 1.5.
            attendance.setAbsentDayNo(ctvNumberDatLeave.getEdContent().getText().toString().replaceAll(",", "."));
            if (ctvPersonReplace.getTag() != null) {
                attendance.setSubstituteID(ctvPersonReplace.getTag().toString());
            }
            if (ctvApprover.getTag() != null) {
                attendance.setReportToID(ctvApprover.getTag().toString());
            }
            if (this.attendance.getSubmittedDate() != null) {
                attendance.setSubmittedDate(this.attendance.getSubmittedDate());
            }
            if (ctvReason.getTag() != null) {
                attendance.setAttendanceTypeID(ctvReason.getTag().toString());
            }
            if (ctvReason.getContent() != null) {
                attendance.setAttendanceTypeName(ctvReason.getContent());
            }
            attendance.setEmployeeID(this.attendance.getEmployeeID());
            attendance.setSubstituteName(ctvPersonReplace.getContent());
            attendance.setReportToName(ctvApprover.getContent());
            if (ctvRelativer.getTag() != null) {
                attendance.setListRelationShipID(ctvRelativer.getTag().toString());
                attendance.setListRelationShipName(ctvRelativer.getContent());
            }
            Calendar calendar = Calendar.getInstance();
            Date currentDay = calendar.getTime();
            // Created and modified dates are both stamped with the current time in the tag format,
            // and entity state 2 is sent as given.
            attendance.setCreatedDate(DateTimeUtils.convertDateToString(currentDay, DATE_TAGE_FORMAT));
            attendance.setModifiedDate(DateTimeUtils.convertDateToString(currentDay, DATE_TAGE_FORMAT));
            attendance.setAttendanceID(this.attendance.getAttendanceID());
            attendance.setMISAEntityState(2);
            if (!Util_String.isNullOrEmpty(ctvDesc.getEdContent().getText().toString())) {
                attendance.setDescription(ctvDesc.getEdContent().getText().toString());
            }

            if (tvOrg.getText() != null) {
                attendance.setOrganizationUnitName(tvOrg.getText().toString());
            }
            if (tvName.getText() != null) {
                attendance.setEmployeeName(tvName.getText().toString());
            }

            // The body is serialized once here; the dialog paths below reuse this string, so later
            // changes to the object would not reach the server.
            final String contentParams = ContextCommon.convertJsonToString(attendance);
            // Kiểm tra với là nghỉ phép hay không?
            if (attendance.getAttendanceTypeName().equalsIgnoreCase(getString(R.string.string_absent))) {
                if (attendanceWatch == null) {
                    if (validateAbsentDayMoreThan0(attendance)) {
                        callServiceSaveAttendance(attendance, contentParams);
                    }
                } else {
                    // With 3 days requested and 2 left for the current year, 3 > 2, so the user
                    // must confirm before saving. An unparseable count stays 0.0 and then fails
                    // validateAbsentDayMoreThan0.
                    double numberAbsentDayApply = 0.0;
                    double totalAbsentDayLeft = 0.0;
                    try {
                        numberAbsentDayApply = Double.parseDouble(attendance.getAbsentDayNo());
                        // Get LeftDay
                        totalAbsentDayLeft = attendanceWatch.getTotalLeaveDayCurrentYear();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    //Số lượng ngày đăng ký > số ngày phép còn lại
                    if (numberAbsentDayApply > totalAbsentDayLeft) {
                        // Alert dialogfragment
                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                                getString(R.string.confirm_when_absent_day_larger_than_remain_day),
                                getString(R.string.string_OK), getString(R.string.string_cancel),
                                new AlertDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClickPostive() {
                                        // Gọi service cập nhật đơn xin
                                        if (validateAbsentDayMoreThan0(attendance)) {
                                            callServiceSaveAttendance(attendance, contentParams);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }

                                    @Override
                                    public void onClickNegative() {

                                    }
                                });

                        alertDialogFragment.show(getChildFragmentManager(), null);
                    } else {
                        if (validateAbsentDayMoreThan0(attendance)) {
                            callServiceSaveAttendance(attendance, contentParams);
                        }
                    }
                }
            } else {
                if (validateAbsentDayMoreThan0(attendance)) {
                    callServiceSaveAttendance(attendance, contentParams);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // Load dữ liệu lấy từ attendance:
    private void updateDetailLeaveForm() {
        // Copies the record into the form. Most fields are written only when the record has a
        // value, so they otherwise keep earlier content; the note is always set and is cleared
        // when absent.
        if (attendance != null) {
            // Set info for detail approve fragment
            if (isDetailApprove) {
                // In the approval view the avatar, name and unit are shown. If the name or the
                // unit is missing, both are read from the local database procedure by employee ID,
                // and a lookup failure is only logged.
                if (attendance.getEmployeeID() != null) {
                    JournalUtil.setAvatar(activity, attendance.getEmployeeID(), ivAvatar);
                }
                if (attendance.getEmployeeName() != null && attendance.getOrganizationUnitName() != null) {
                    tvName.setText(attendance.getEmployeeName());
                    tvOrg.setText(attendance.getOrganizationUnitName());
                } else {
                    if (attendance.getEmployeeID() != null) {
                        List<String> param = new ArrayList<>();
                        param.add(attendance.getEmployeeID());
                        try {
                            List<EmployeeEntity> data =
                                    AmiswordApplication.getInstance().getIdal()
                                            .excuteDataTable("dbo.Proc_GetEmployeeByID", param,
                                                    EmployeeEntity.class);
                            if (data != null && !data.isEmpty()) {
                                tvName.setText(data.get(0).FullName);
                                tvOrg.setText(data.get(0).OrganizationUnitName);
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }
                relDetailEmp.setVisibility(View.VISIBLE);
            } else {
                relDetailEmp.setVisibility(View.GONE);
            }

            // Format date theo mấu dd/mm/yyyy
            if (attendance.getFromDate() != null
                    && attendance.getToDate() != null) {
                String fromTimeStr = DateTimeUtils.convertDateTime(attendance.getFromDate(), DATE_LEAVE_DISPLAY_FORMAT);
                String toTimeStr = DateTimeUtils.convertDateTime(attendance.getToDate(), DATE_LEAVE_DISPLAY_FORMAT);
                // Dates are converted into the tag format so later reads parse them the same way
                // as picker results.
                ArrayList<String> dateTags = new ArrayList<>();
                dateTags.add(DateTimeUtils.convertDateTime(attendance.getFromDate(), DATE_TAGE_FORMAT));
                dateTags.add(DateTimeUtils.convertDateTime(attendance.getToDate(), DATE_TAGE_FORMAT));
                ctvFromTime.setContent(fromTimeStr + " - " + toTimeStr);
                ctvFromTime.setTag(dateTags);
            }
            if (attendance.getAbsentDayNo() != null) {
                // Uses the same whole-number trimming as the day count response: 3.0 shows as "3".
                // A non-numeric value makes parseDouble throw out of this method.
                double absentDate = Double.parseDouble(attendance.getAbsentDayNo());
                ctvNumberDatLeave.getEdContent().setText(
                        absentDate == (int) absentDate ? String.valueOf((int) absentDate)
                                : String.valueOf(absentDate));
            }
            if (attendance.getSubmittedDate() != null) {
                ctvSubmittedDate.setContent(DateTimeUtils.convertDateTime(attendance.getSubmittedDate(), DATE_DISPLAY_FORMAT));
            }
            if (attendance.getSubstituteName() != null) {
                ctvPersonReplace.setContent(attendance.getSubstituteName());
            }
            if (attendance.getSubstituteID() != null) {
                ctvPersonReplace.setTag(attendance.getSubstituteID());
            }
            if (attendance.getReportToName() != null) {
                ctvApprover.setContent(attendance.getReportToName());
            }
            if (attendance.getReportToID() != null) {
                ctvApprover.setTag(attendance.getReportToID());
            }
            if (attendance.getListRelationShipName() != null) {
                ctvRelativer.setContent(attendance.getListRelationShipName());
            }
            if (attendance.getListRelationShipID() != null) {
                ctvRelativer.setTag(attendance.getListRelationShipID());
            }
            if (attendance.getAttendanceTypeName() != null) {
                ctvReason.setContent(attendance.getAttendanceTypeName());
            }
            if (attendance.getAttendanceTypeID() != null) {
                ctvReason.setTag(attendance.getAttendanceTypeID());
            }
            ctvDesc.getEdContent().setText(attendance.getDescription() != null ?
                    attendance.getDescription() : "");
            // Reapplies the current mode, which also resets the headers, the title bar and the
            // overlay.
            if (isEnableEdit) {
                setUIWhenEdit();
            } else {
                setEnableView(false);
            }

            // The checked-approver line is hidden when the list is null or empty.
            tvApproverNameChecked.setVisibility((MISACommon.isNullOrEmpty(attendance.getListApproverNameChecked())) ? View.GONE : View.VISIBLE);
            if (!MISACommon.isNullOrEmpty(attendance.getListApproverNameChecked())) {
                // The approver list arrives as HTML; the marker span is replaced with bold so
                // Html.fromHtml renders those names in bold.
                String listApproverNames = this.attendance.getListApproverNameChecked().replaceAll("<span class='mask-approver'>", "<b>").replaceAll("</span>", "</b>");
                tvApproverNameChecked.setText(Html.fromHtml(listApproverNames));
            }
            // dictionaryKey and listOverTime must be set before checkDisplayRelateApplication
            // reads them.
            dictionaryKey = attendance.getDictionaryKey();
            listOverTime = attendance.getOverTimeRequestForAttendance();

            checkDisplayRelateApplication();
        }

    }

    /**
     * Check cấu hình hiển thị đơn ngoài giờ
     */
    private void checkDisplayRelateApplication() {
        // The overtime section appears only when a server version is known and dictionaryKey is
        // 10. In every other case the list is emptied so the count and hours show 0.
        try {
            // nếu version = ""
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                lnRelateApplicationMain.setVisibility(View.GONE);

                listOverTime = new ArrayList<>();
                processDisplayOverTime();
            } else {
                // nếu dictionaryKey is Group dictionaryKey = 10 => app cho phep
                if (dictionaryKey == 10) {
                    lnRelateApplicationMain.setVisibility(View.VISIBLE);

                    processDisplayOverTime();
                } else {
                    lnRelateApplicationMain.setVisibility(View.GONE);

                    listOverTime = new ArrayList<>();
                    processDisplayOverTime();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * display outDuring count
     */
    private void processDisplayOverTime() {
        // Sums getRemainTime over the list, so 1.5 and 2 hours give 3.5, printed with the shared
        // absent-day format. For an empty list the count badge is hidden, yet its text is still
        // set to "0".
        try {
            if (listOverTime == null) {
                listOverTime = new ArrayList<>();
            }
            if (listOverTime.isEmpty()) {
                tvRelateApplicationCount.setVisibility(View.GONE);

                tvTotalHour.setText("0");
            } else {
                tvRelateApplicationCount.setVisibility(View.VISIBLE);

                // Tong so gio
                double totalHour = 0;
                for (OverTimeEntity temp : listOverTime) {
                    totalHour += temp.getRemainTime();
                }

                tvTotalHour.setText(AmiswordApplication.decimalFormatAbsentDay.format(totalHour));
            }

            tvRelateApplicationCount.setText(String.valueOf(listOverTime.size()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * One confirmation dialog serves both paths. On OK, isOverTime chooses
     * callServiceApprovedOverTime over approveRequest; cancel and negative do nothing.
     */
    private void showDialogApply(String msg, final boolean isOverTime) {
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                    msg, getString(R.string.string_OK), getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            // OnApprove dialog
                            try {
                                if (!isOverTime) {
                                    approveRequest();
                                } else {
                                    // call service update approval over time
                                    callServiceApprovedOverTime();
                                }
                            } catch (Exception e) {
                                misa.com.vn.common.MISACommon.handleException(e);
                            }
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void onClickNegative() {
                        }
                    });
            alertDialogFragment.show(getChildFragmentManager(), null);
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }

    }

    /**
     * Sums the remaining hours of the overtime on the loaded record, not of listOverTime, which
     * the overtime screen may have changed. A missing or empty list gives 0.
     */
    private double getTotalOverTimeHour() {
        double totalHour = 0;
        try {
            // get list overtime was chosen to append this application.
            if (attendance.getOverTimeRequestForAttendance() != null && !attendance.getOverTimeRequestForAttendance().isEmpty()) {
                for (OverTimeEntity temp : attendance.getOverTimeRequestForAttendance()) {
                    totalHour += temp.getRemainTime();
                }
            }
        } catch (Exception e) {
            misa.com.vn.common.MISACommon.handleException(e);
        }
        return totalHour;
    }

    /**
     * Approves with a POST that carries the ID and "true". On success the spinner shows its done
     * state and its done listener removes this fragment; the record also leaves the approve page,
     * the counts refresh and OnUpdateAbsentDone is posted. On error a message appears and the
     * fragment stays open.
     */
    private void approveRequest() {
        final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
        progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
            @Override
            public void onDone() {
                removeCurrentFragment();
            }
        });
        new LoadRequest(Config.POST_METHOD,
                Config.URL_ATTENDANCE,
                SystaxBusiness.getApproveParams(attendance.getAttendanceID(), "true"),
                SystaxBusiness.getApproveContentParams("")) {

            @Override
            public void onError(String message) {
                ContextCommon.showMessage(activity,
                        activity.getString(R.string.string_uncessful_approve));
                progressHUD.dismiss();
            }

            @Override
            public void onResponseMessageRespons(String stringResponse) {
                LogUtil.e(stringResponse);
                // Cập nhật bước 2 (Đã phê duyệt)
                progressHUD.showDoneStatus();
                // removeRequestLeave and updateNumberLeaveForm run while the done status is
                // showing, before the done listener removes this fragment.
                removeRequestLeave(attendance);
                updateNumberLeaveForm();
                // Post update new số đơn xin nghỉ phép
                EventBus.getDefault().post(new OnUpdateAbsentDone());
            }
        };
    }

    /**
     * Asks the AbsentManagementFragment, if present under its class-name tag, to refresh its
     * application counts.
     */
    private void updateNumberLeaveForm() {
        Fragment frgAbsentManagement = this.parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
        if (frgAbsentManagement instanceof AbsentManagementFragment)
            ((AbsentManagementFragment) frgAbsentManagement).updateNumberLeaveForm();
    }

    /**
     * Same flow as approveRequest, but against the overtime approval endpoint with a boolean
     * approve flag.
     */
    private void callServiceApprovedOverTime() {
        final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
        progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
            @Override
            public void onDone() {
                removeCurrentFragment();
            }
        });
        new LoadRequest(Config.POST_METHOD,
                Config.URL_APPROVED_OVER_TIME,
                SystaxBusiness.getApprovedOverTimeParam(attendance.getAttendanceID(), true),
                SystaxBusiness.getApproveContentParams("")) {

            @Override
            public void onError(String message) {
                ContextCommon.showMessage(getActivity(),
                        getString(R.string.string_uncessful_approve));
                progressHUD.dismiss();
            }

            @Override
            public void onResponseMessageRespons(String stringResponse) {
                LogUtil.e(stringResponse);
                // Cập nhật bước 2 (Đã phê duyệt)
                progressHUD.showDoneStatus();
                removeRequestLeave(attendance);
                updateNumberLeaveForm();
                // Post update new số đơn xin nghỉ phép
                EventBus.getDefault().post(new OnUpdateAbsentDone());
            }
        };
    }

    /**
     * Call service validate attendance
     */
    private void callServiceValidateAttendance() {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // Asks the server for the working hours per day over the record's own from and to
            // dates, not the form's tags.
            new LoadRequest(Config.GET_METHOD,
                    Config.URL_VALIDATE_ATTENDANCE, SystaxBusiness.getValidateAttendanceParam(attendance.getFromDate(), attendance.getToDate())) {

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        // Set custom text view
                        ValidateAttendanceResponse validateAttendanceResponse = ContextCommon.getGson(response, ValidateAttendanceResponse.class);
                        // check response
                        if (validateAttendanceResponse != null && validateAttendanceResponse.Success.equalsIgnoreCase("true")
                                && validateAttendanceResponse.getData() != null) {
                            // check số giờ OT > số ngày phép
                            if (validateAttendanceResponse.getData().getHourInDay() * Double.parseDouble(attendance.getAbsentDayNo()) > getTotalOverTimeHour()) {
                                String employeeName = MISACommon.getStringData(attendance.getEmployeeName());
                                // Lấy tên nhân viên từ DB nếu đơn không có tên
                                if (MISACommon.isNullOrEmpty(employeeName)) {
                                    List<String> param = new ArrayList<>();
                                    param.add(attendance.getEmployeeID());
                                    List<EmployeeEntity> data =
                                            AmiswordApplication.getInstance().getIdal()
                                                    .excuteDataTable("dbo.Proc_GetEmployeeByID", param,
                                                            EmployeeEntity.class);
                                    if (data != null && !data.isEmpty()) {
                                        employeeName = data.get(0).FullName;
                                    }
                                }
                                // The employee name is filled into the localized template with
                                // String.format; it is empty if neither the record nor the
                                // database has one.
                                String msg = String.format(getString(R.string.confirm_apply_1_over_time), employeeName);
                                showDialogApply(msg, true);
                            } else {
                                // Dialog hiển thị xác nhận
                                String msgConfirm = getString(R.string.string_confirm_approve);
                                showDialogApply(msgConfirm, true);
                            }
                        } else {
                            // Dialog hiển thị xác nhận
                            String msgConfirm = getString(R.string.string_confirm_approve);
                            showDialogApply(msgConfirm, true);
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
     * Applies a result from EmployeeChooseFragment. flagType 0, 1 and 2 match the values used when
     * opening the picker for substitute, approver and related people. Substitute and approver take
     * only the first person and cache it for loadDataFromCache.
     */
    public void updatePerson(List<EmployeeEntity> selectedPerson, int flagType) {
        try {
            // Nếu lựa chọn trống thì set rỗng, ngược lại nếu khác rỗng thì cập nhật lại toàn bộ
            if (selectedPerson != null && !selectedPerson.isEmpty()) {
                switch (flagType) {
                    case 0:
                        setEmployeeName(ctvPersonReplace, selectedPerson.get(0), "KEY_PERSON_REPLACE");
                        ctvPersonReplace.setTag(selectedPerson.get(0).EmployeeID);
                        setEnableSaveButton();
                        break;
                    case 1:
                        setEmployeeName(ctvApprover, selectedPerson.get(0), "KEY_PERSON_APPROVE");
                        ctvApprover.setTag(selectedPerson.get(0).EmployeeID);
                        setEnableSaveButton();
                        break;
                    case 2:
                        StringBuilder fullname = new StringBuilder();
                        StringBuilder employeeID = new StringBuilder();
                        // Names are joined with ", " and IDs with "; ", then the last two
                        // characters are cut: people A and B give "A, B" and "idA; idB".
                        for (EmployeeEntity temp : selectedPerson) {
                            fullname.append(temp.FullName).append(", ");
                            employeeID.append(temp.EmployeeID).append("; ");
                        }
                        if (fullname.length() > 0) {
                            ctvRelativer.setContent(fullname.substring(0, fullname.length() - 2));
                            ctvRelativer.setTag(employeeID.substring(0, employeeID.length() - 2));
                        }
                        setEnableSaveButton();
                        break;
                }
            } else {
                // An empty choice clears only the related people, on screen and in the two cache
                // entries. Empty results for substitute or approver are ignored.
                switch (flagType) {
                    case 2:
                        ctvRelativer.setContent("");
                        ctvRelativer.setTag("");
                        // Xoá người liên quan trong cache
                        MISACache.getInstance().putString("RELATIVE_PERSON_ID", (String) ctvRelativer.getTag());
                        MISACache.getInstance().putString("RELATIVE_PERSON", "");
                        setEnableSaveButton();
                        break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    // Validate dữ liệu
    private boolean validate() {
        // Save needs the range text, a day count, an approver and a reason, and the start must be
        // strictly before the end. Equal times fail here while isDateValidate accepts them, and a
        // failing range also shows a toast.
        if (Util_String.isNullOrEmpty(ctvFromTime.getContent())) {
            return false;
        }
        if (Util_String.isNullOrEmpty(ctvNumberDatLeave.getEdContent().getText().toString())) {
            return false;
        }
        if (Util_String.isNullOrEmpty(ctvApprover.getContent())) {
            return false;
        }
        ArrayList<String> dateTags = (ArrayList<String>) ctvFromTime.getTag();
        // Assumes the tag list exists; initListener sets it before any caller reaches here.
        if (!dateTags.isEmpty()) {
            String fromTime = dateTags.get(0);
            String toTime = dateTags.get(1);
            if (DateTimeUtils.getDateFromString(fromTime).getMillis() >= DateTimeUtils.getDateFromString(toTime).getMillis()) {
                ContextCommon.showToastError(getActivity(), getString(R.string.from_date_must_before_to_date));
                return false;
            }
        }
        return !Util_String.isNullOrEmpty(ctvReason.getContent());
    }

    /**
     * Shows the name and caches the whole person as JSON under the key, where loadDataFromCache
     * reads it back.
     */
    private void setEmployeeName(CustomTextView view, EmployeeEntity person, String key) {
        view.setContent(person.FullName);
        String cacheJson = ContextCommon.convertJsonToString(person);
        misaCache.putString(key, cacheJson);
    }

    /**
     * Public so the reason picker callback can apply a choice; a null type is ignored.
     */
    public void updateResonLeave(AttendanceType attendanceType) {
        if (attendanceType != null) {
            ctvReason.setContent(attendanceType.getAttendanceTypeName());
            ctvReason.setTag(attendanceType.getAttendanceTypeID());
            setEnableSaveButton();
        }
    }

    /**
     * POSTs the JSON body built in saveToServer. On success the done listener closes this
     * fragment, OnDeleteAbsentDone is posted, and the record is pushed into the approve page (item
     * 1) or the apply page (item 0) depending on isDetailApprove. On error a generic message is
     * shown and the fragment stays open.
     */
    private void callServiceSaveAttendance(Attendance attendance, String contentParams) {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    removeCurrentFragment();
                }
            });
            new LoadRequest(Config.POST_METHOD
                    , Config.URL_ATTENDANCE, null, contentParams) {

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                    ContextCommon.hideKeyBoard(activity);
                    ContextCommon.showMessage(activity, getString(R.string.string_error));
                }

                @Override
                public void onResponseMessageRespons(String stringResponse) {
                    LogUtil.e(stringResponse);
                    // Update detail left
                    progressHUD.showDoneStatus();
                    ContextCommon.hideKeyBoard(activity);
                    // The lookups below cast this fragment without a type check, so the
                    // AbsentManagementFragment must still be attached under that tag when the
                    // response arrives.
                    Fragment display = parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
                    // Post update new số đơn xin nghỉ phép.
                    EventBus.getDefault().post(new OnDeleteAbsentDone());

                    if (isDetailApprove) {
                        Fragment displayApprove = ((AbsentManagementFragment) display).getAbsentManagermentAdapter().getItem(1);
                        if (displayApprove instanceof ApproveFragment && DetailApplicationFragment.this.attendance != null) {
                            ApproveFragment approveFragment = ((ApproveFragment) displayApprove);
                            approveFragment.updateAttendance(attendance);
                        }
                    } else {
                        Fragment displayApply = ((AbsentManagementFragment) display).getAbsentManagermentAdapter().getItem(0);
                        if (displayApply instanceof AbsentApplyFragment && DetailApplicationFragment.this.attendance != null) {
                            ((AbsentApplyFragment) displayApply).updateAttendance(attendance);
                        }
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // Xoá đơn xin nghỉ đó ở page phê duyệt:
    private void removeRequestLeave(Attendance attendance) {
        // Updates and then deletes the record on the approve page, item 1 of the adapter. The cast
        // requires the AbsentManagementFragment to be present under its class-name tag.
        AbsentManagementFragment display = (AbsentManagementFragment) parentFragment.getChildFragmentManager().findFragmentByTag(AbsentManagementFragment.class.getSimpleName());
        Fragment displayApprove = display.getAbsentManagermentAdapter().getItem(1);
        if (displayApprove instanceof ApproveFragment && attendance != null) {
            ApproveFragment approveFragment = ((ApproveFragment) displayApprove);
            approveFragment.updateAttendance(attendance);
            approveFragment.deleteAttendance(attendance);
        }
    }

    /**
     * Treats an unparseable count as 0, so text like "" or "." shows the must-be-positive toast
     * and returns false, while 0.5 passes.
     */
    private boolean validateAbsentDayMoreThan0(Attendance attendance) {
        boolean isValidate = true;
        try {
            Double absentDay = 0.0;
            try {
                absentDay = Double.parseDouble(attendance.getAbsentDayNo());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            if (absentDay <= 0.0) {
                ContextCommon.showToastError(getActivity(), getString(R.string.absent_day_must_be_more_than_0));
                isValidate = false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isValidate;
    }

    /**
     * Like the two setters below, this must be called before the view is created, since
     * initListener and initDataUI read the flag during setup.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setDetailApprove(boolean detailApprove) {
        isDetailApprove = detailApprove;

    }

    public void setRelative(boolean relative) {
        isRelative = relative;
    }

    //Ẩn view control activity
    private void removeCurrentFragment() {
        // Every close path, including back, decline, approve and save, removes this fragment
        // through the host.
        parentFragment.removeFragment(this, View.GONE);
    }

    /**
     * Dims the activity background, opens ApplicationPopup with the record and balance under the
     * right icon, lifted by the normal padding, and removes the dim when the popup closes. The
     * first cast requires the host activity to be AbsentManagementActivity; the dismiss path
     * checks this first.
     */
    private void showPopup() {
        try {
            ((AbsentManagementActivity) activity).setBackgroundTransference(View.VISIBLE);
            ApplicationPopup applicationPopup = new ApplicationPopup(this, attendance, attendanceWatch);
            applicationPopup.setDetailApplication(true);
            applicationPopup.setParentFragment(parentFragment);
            applicationPopup.showAsDropDown(titleBar.getIvRight(), 0, -activity.getResources().getDimensionPixelOffset(R.dimen.padding_normal));
            applicationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (activity instanceof AbsentManagementActivity) {
                        ((AbsentManagementActivity) activity).setBackgroundTransference(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Fetches the balance for the calendar's year, for the record's employee or, without a record,
     * for the cached UserID. The response picks a panel by type name: paid leave shows total, left
     * and current-year figures; unpaid shows its line when a server version is known; other types
     * hide everything for approvers and show the balance otherwise.
     */
    private void loadAttendanceWatch(Calendar calendar) {
        // Xác định xem có phải là đang xin phê duyệt đơn xin nghỉ phép của ai đó hay không?
        final String UserID;
        if (attendance != null) {
            UserID = attendance.getEmployeeID();
        } else {
            UserID = misaCache.getString("UserID");
        }
        new LoadRequest(Config.GET_METHOD,
                Config.URL_ATTENDANCE,
                SystaxBusiness.getNumberPaid(UserID, String.valueOf(calendar.get(Calendar.YEAR)))) {

            @Override
            public void onError(String message) {
                LogUtil.e(message);
                // On error the three figures fall back to "0" and the shared spinner closes.
                tvTotal.setText("0");
                tvLeftDay.setText("0");
                tvRemain.setText("0");

                if (progressHUD != null && progressHUD.isShowing()) {
                    progressHUD.dismiss();
                }
            }

            @Override
            public void onResponseMessageRespons(String stringResponse) {
                try {
                    AttendanceWatch.AttendanceJsonEntity attendanceJsonEntity = ContextCommon.getGson(stringResponse, AttendanceWatch.AttendanceJsonEntity.class);
                    // Get tồng ngày phép
                    attendanceWatch = attendanceJsonEntity.getData();
                    // Type names are compared, ignoring case, with localized resource strings, so
                    // the server's name must match the app's text for the right panel to appear.
                    if (attendance.getAttendanceTypeName().equalsIgnoreCase(getString(R.string.string_leave))) {
                        lnDetail.setVisibility(View.VISIBLE);

                        lnUnpaidDay.setVisibility(View.GONE);

                        // Get LeftDay
                        if (attendanceWatch != null) {
                            tvTotal.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDay()));
                            tvLeftDay.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getLeftDay()));
                            tvRemain.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDayCurrentYear()));
                        } else {
                            tvTotal.setText("0");
                            tvLeftDay.setText("0");
                            tvRemain.setText("0");
                        }
                    } else if (attendance.getAttendanceTypeName().equalsIgnoreCase(activity.getString(R.string.string_unpaid))) {
                        lnDetail.setVisibility(View.GONE);

                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            lnUnpaidDay.setVisibility(View.VISIBLE);

                            // Unpaid days show 0 when the record has none; the formatted value
                            // goes into an HTML template.
                            tvUnpaidDay.setText(Html.fromHtml(activity.getString(R.string.string_absent_unpaid_day,
                                            (attendance.getUnpaidDay() == null ? 0 : AmiswordApplication.decimalFormatAbsentDay.format(attendance.getUnpaidDay())))));
                        } else {
                            lnUnpaidDay.setVisibility(View.GONE);
                        }
                    } else {
                        // Nếu là đơn mà là không phải là nghỉ có lương => Không show
                        if (isDetailApprove) {
                            lnDetail.setVisibility(View.GONE);

                            lnUnpaidDay.setVisibility(View.GONE);
                        } else {
                            lnDetail.setVisibility(View.VISIBLE);

                            lnUnpaidDay.setVisibility(View.GONE);

                            // Get LeftDay
                            if (attendanceWatch != null) {
                                tvTotal.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDay()));
                                tvLeftDay.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getLeftDay()));
                                tvRemain.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDayCurrentYear()));
                            } else {
                                tvTotal.setText("0");
                                tvLeftDay.setText("0");
                                tvRemain.setText("0");
                            }
                        }
                    }
                    // Whichever panel is chosen, the spinner opened by the detail request closes
                    // here.
                    if (progressHUD != null && progressHUD.isShowing()) {
                        progressHUD.dismiss();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }


            }
        };
    }
}
