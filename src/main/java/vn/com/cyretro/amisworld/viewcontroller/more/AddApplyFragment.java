/*
 * Drives a leave request form that either creates a new request or edits an existing one,
 * depending on whether an Attendance record was passed in. The user picks a time range, a day
 * count, a substitute, an approver, relatives, a reason type, a note and, for one reason key,
 * related overtime entries. onViewCreated wires the listeners and sets a default range before
 * anything reads it, then loads the leave balance and fills fields from the cache or from the
 * server copy of the record. On save, saveToServer builds a fresh Attendance from the views and,
 * depending on the reason, calls the validation endpoint, compares its day count with the typed
 * one, and may check the yearly balance or the overtime hours before posting. Shared state that
 * ties the steps together is ctvFromTime's tag (a two-item list of ISO from/to strings),
 * dictionaryKey, listOverTime and the loaded balance in attendanceWatch.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ReasonLeaveAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.AttendanceType;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OverTimeEntity;
import vn.com.cyretro.amisworld.entity.ValidateAttendanceEntity;
import vn.com.cyretro.amisworld.entity.ValidateAttendanceResponse;
import vn.com.cyretro.amisworld.event.OnUpdateAbsentDone;
import vn.com.cyretro.amisworld.model.Attendance;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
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
 * A screen hosted inside a parent BaseFragment, which it uses both to push the picker screens and
 * to remove itself once a save finishes or the user confirms leaving.
 */
public class AddApplyFragment extends BaseFragment {

    /**
     * Host fragment that receives every addFragment and removeFragment call made here; it stays
     * null when the no-argument constructor is used.
     */
    BaseFragment parentFragment;
    /**
     * Null means the form creates a new request; non-null means edit mode. In edit mode
     * initDataWhenEdit replaces this object with the server copy, and saveToServer takes the
     * employee ID, attendance ID and submitted date from it.
     */
    private Attendance attendance;
    /**
     * Leave balance for the year, filled by loadAttendanceWatch. validateRemainDay reads its
     * current-year remaining days; while it is still null that read throws inside a try, so the
     * remaining value stays 0.
     */
    AttendanceWatch attendanceWatch;
    @BindView(R.id.ctvFromTime)
    CustomTextView ctvFromTime;
    /**
     * The field names, not the bound view IDs, show each view's role: this one is the editable
     * number-of-leave-days input that callServiceCalculateAbsentDay fills and saveToServer reads.
     */
    @BindView(R.id.ctvDestination)
    CustomTextView ctvNumberDatLeave;
    @BindView(R.id.ctvMissionGoal)
    CustomTextView ctvPersonReplace;
    @BindView(R.id.ctvAnticipatedEndDate)
    CustomTextView ctvRelativer;
    @BindView(R.id.ctvAnticipatedStartDate)
    CustomTextView ctvApprover;
    @BindView(R.id.ctvProposedMoney)
    CustomTextView ctvReason;
    @BindView(R.id.ctvSubmittedDate)
    CustomTextView ctvSubmittedDate;
    @BindView(R.id.ctvImprestReason)
    CustomTextView ctvDesc;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvLeftDay)
    TextView tvLeftDay;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    /**
     * Set to now in onViewCreated and used as the submitted date, but only for a new request; edit
     * mode keeps the record's own submitted date.
     */
    private Calendar submittedDate;
    private FragmentActivity activity;
    @BindView(R.id.relDetailEmp)
    RelativeLayout relDetailEmp;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOrg)
    TextView tvOrg;
    /**
     * Today at 08:00:00.000, set in initListener as the start of the default absence range.
     */
    private Date minDay;
    /**
     * Today at 17:30:00.000, the end of the default absence range.
     */
    private Date maxDay;
    ProgressHUD progressHUD;
    @BindView(R.id.lnRelateApplication)
    LinearLayout lnRelateApplication;

    @BindView(R.id.lnRelateApplicationMain)
    LinearLayout lnRelateApplicationMain;

    @BindView(R.id.tvRelateApplicationCount)
    TextView tvRelateApplicationCount;

    @BindView(R.id.tvTotalHour)
    TextView tvTotalHour;

    /**
     * Overtime entries linked to this request. Their RemainTime values are summed into
     * tvTotalHour, and the whole list is attached to every saved Attendance.
     * checkDisplayRelateApplication resets it to empty whenever the section is hidden.
     */
    private ArrayList<OverTimeEntity> listOverTime;

    /**
     * Dictionary key of the chosen reason type. A value of 10 shows the related-overtime section
     * and sends the save through the overtime hour check.
     */
    private int dictionaryKey;

    private boolean isFromHistoryDetail;

    /**
     * Creates a form for a new request.
     */
    public AddApplyFragment(BaseFragment parent) {
        this.parentFragment = parent;
    }
    /**
     * Creates a form in edit mode for the given record.
     */
    public AddApplyFragment(BaseFragment parent, Attendance attendance1) {
        this.parentFragment = parent;
        attendance = attendance1;
    }

    /**
     * Leaves both parentFragment and attendance null.
     */
    public AddApplyFragment() {
        super();
    }

    private void callServiceCalculateAbsentDay() {
        // Asks the validation endpoint how many days the current range covers and writes that
        // number into the day input. When ctvFromTime has no range tag, it sends nothing and shows
        // no progress dialog.
        try {

            // A list of two ISO-8601 strings, from then to, set by initListener,
            // absentTimeListener or updateDetailLeaveForm.
            ArrayList<String> valFromToDate =(ArrayList<String>) ctvFromTime.getTag();
            if (valFromToDate != null && !valFromToDate.isEmpty()) {
                progressHUD = MISACommon.createProgressDialog(getActivity());
                // Only the construction happens here; the overridden callbacks receive the
                // outcome. On an error the dialog is dismissed and the day input is left as it
                // was.
                new LoadRequest(Config.GET_METHOD, Config.URL_VALIDATE_ATTENDANCE,
                        SystaxBusiness.getValidateAttendanceParam(valFromToDate.get(0), valFromToDate.get(1))) {
                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                        progressHUD.dismiss();
                    }

                    @Override
                    public void onResponseMessageRespons(String data) {
                        try {
                            progressHUD.dismiss();
                            ValidateAttendanceResponse validateAttendanceResponse = ContextCommon.getGson(data, ValidateAttendanceResponse.class);
                            // Success is a string compared without regard to case. If the field is
                            // missing, the call throws, the handler at the end catches it, and the
                            // field is left unchanged.
                            if (validateAttendanceResponse != null && validateAttendanceResponse.Success.equalsIgnoreCase("true")) {
                                if (validateAttendanceResponse.getData() != null) {

                                    ValidateAttendanceEntity validateAttendanceEntity = validateAttendanceResponse.getData();
                                    // Whole values drop the decimal part: 2.0 becomes "2", while
                                    // 1.5 stays "1.5". This matches how updateDetailLeaveForm
                                    // shows a stored count.
                                    ctvNumberDatLeave.getEdContent().setText((validateAttendanceEntity.getDays() == (int)validateAttendanceEntity.getDays() ? String.valueOf((int)validateAttendanceEntity.getDays()) : String.valueOf(validateAttendanceEntity.getDays())));
                                    // Moves the cursor to the end of the new text so that further
                                    // typing appends to it.
                                    ctvNumberDatLeave.getEdContent().setSelection(ctvNumberDatLeave.getEdContent().getText().length());
                                }

                            }

                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                };

            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    final void callServiceSaveAttendance(String attendanceStr) {
        // Posts the request as an already serialized JSON string. The fragment closes only after a
        // successful post; an error shows a message and keeps the form open so the user can try
        // again.
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // The fragment is removed when the progress dialog reports done, which follows
            // showDoneStatus in the success callback.
            progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    removeCurrentFragment();
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_ATTENDANCE, null, attendanceStr) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                    ContextCommon.showMessage(activity, getString(R.string.string_error));
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    LogUtil.e(data);
                    progressDialog.showDoneStatus();
                    // Broadcasts an update on EventBus so that subscribers showing leave data can
                    // refresh.
                    EventBus.getDefault().post(new OnUpdateAbsentDone());

                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    final void callServiceSaveAttendanceV2(Attendance attendanceSave) {
        // Like callServiceSaveAttendance, but it serializes the Attendance object at call time and
        // posts to the insert/update endpoint. The only callers are on the overtime path,
        // callServiceValidateAttendance and validateTotalHour.
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    removeCurrentFragment();
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_UPDATE_ATTENDANCE, null, ContextCommon.convertJsonToString(attendanceSave)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                    ContextCommon.showMessage(activity, getString(R.string.string_error));
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    LogUtil.e(data);
                    progressDialog.showDoneStatus();
                    EventBus.getDefault().post(new OnUpdateAbsentDone());

                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Ham validate số ngày nghỉ mỗi dip nghỉ
     */
    private void callServiceValidateAbsentDay(Attendance attendance, String attendanceStr) {
        // Path for the "absent" reason on a new request. It fetches the server's day count for the
        // range; if it differs from the typed count, a dialog offers the server value. Every
        // outcome, including a network error or a failed response, ends in validateRemainDay, so a
        // broken validation call does not block saving.
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_VALIDATE_ATTENDANCE,
                    SystaxBusiness.getValidateAttendanceParam(attendance.getFromDate(), attendance.getToDate())) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                    validateRemainDay(attendance, attendanceStr);
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        progressHUD.dismiss();
                        ValidateAttendanceResponse validateAttendanceResponse = ContextCommon.getGson(data, ValidateAttendanceResponse.class);
                        if (validateAttendanceResponse != null && validateAttendanceResponse.Success.equalsIgnoreCase("true")) {
                            if (validateAttendanceResponse.getData() != null) {
                                final ValidateAttendanceEntity validateAttendanceEntity = validateAttendanceResponse.getData();
                                // Compares numbers, not text, so a typed "2" matches a server
                                // value of 2.0. The typed text already had commas replaced by dots
                                // in saveToServer. Example: typed 3 against a server value of 2.5
                                // opens the dialog.
                                if (validateAttendanceEntity.getDays() != Double.parseDouble(attendance.getAbsentDayNo())) {
                                    new AlertDialogFragment(null, String.format(getString(R.string.validate_absent_day_no), String.valueOf(validateAttendanceEntity.getDays())), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                                        @Override
                                        public void onClickPostive() {
                                            ctvNumberDatLeave.getEdContent().setText((validateAttendanceEntity.getDays() == (int)validateAttendanceEntity.getDays() ? String.valueOf((int)validateAttendanceEntity.getDays()) : String.valueOf(validateAttendanceEntity.getDays())));
                                            ctvNumberDatLeave.getEdContent().setSelection(ctvNumberDatLeave.getEdContent().getText().length());
                                            // attendanceStr was serialized before this change, so
                                            // after the count is updated the object is serialized
                                            // again. Without that, the old count would be posted.
                                            attendance.setAbsentDayNo(String.valueOf(validateAttendanceEntity.getDays()));
                                            validateRemainDay(attendance, ContextCommon.convertJsonToString(attendance));
                                        }

                                        @Override
                                        public void onClickNegative() {
                                            // Declining keeps the original serialized request with
                                            // the user's typed count.
                                            validateRemainDay(attendance, attendanceStr);
                                        }

                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    }).show(getChildFragmentManager(), null);
                                } else {
                                    validateRemainDay(attendance, attendanceStr);
                                }
                            } else {
                                validateRemainDay(attendance, attendanceStr);
                            }
                        } else {
                            validateRemainDay(attendance, attendanceStr);
                        }

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void callServiceValidateAbsentDayOther(Attendance attendance, String attendanceStr) {
        // Path for a non-absent reason on a new request that has no linked overtime. It uses the
        // same day-count comparison and dialog as callServiceValidateAbsentDay, but it skips the
        // yearly balance check and saves right after the positive-count check. A network error
        // also goes straight to saving.
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_VALIDATE_ATTENDANCE,
                    SystaxBusiness.getValidateAttendanceParam(attendance.getFromDate(), attendance.getToDate())) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                    if (validateAbsentDayMoreThan0(attendance)) {
                        callServiceSaveAttendance(attendanceStr);
                    }
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        progressHUD.dismiss();
                        ValidateAttendanceResponse validateAttendanceResponse = ContextCommon.getGson(data, ValidateAttendanceResponse.class);
                        if (validateAttendanceResponse != null && validateAttendanceResponse.Success.equalsIgnoreCase("true")) {
                            if (validateAttendanceResponse.getData() != null) {
                                final ValidateAttendanceEntity validateAttendanceEntity = validateAttendanceResponse.getData();
                                if (validateAttendanceEntity.getDays() != Double.parseDouble(attendance.getAbsentDayNo())) {
                                    new AlertDialogFragment(null, String.format(getString(R.string.validate_absent_day_no), String.valueOf(validateAttendanceEntity.getDays())), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                                        @Override
                                        public void onClickPostive() {
                                            ctvNumberDatLeave.getEdContent().setText((validateAttendanceEntity.getDays() == (int)validateAttendanceEntity.getDays() ? String.valueOf((int)validateAttendanceEntity.getDays()) : String.valueOf(validateAttendanceEntity.getDays())));
                                            ctvNumberDatLeave.getEdContent().setSelection(ctvNumberDatLeave.getEdContent().getText().length());
                                            // Same update and re-serialization as in the absent
                                            // path, so the posted JSON carries the server count.
                                            attendance.setAbsentDayNo(String.valueOf(validateAttendanceEntity.getDays()));
                                            if (validateAbsentDayMoreThan0(attendance)) {
                                                callServiceSaveAttendance(ContextCommon.convertJsonToString(attendance));
                                            }
                                        }

                                        @Override
                                        public void onClickNegative() {
                                            if (validateAbsentDayMoreThan0(attendance)) {
                                                callServiceSaveAttendance(attendanceStr);
                                            }
                                        }

                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    }).show(getChildFragmentManager(), null);
                                } else {
                                    if (validateAbsentDayMoreThan0(attendance)) {
                                        callServiceSaveAttendance(attendanceStr);
                                    }
                                }
                            } else {
                                if (validateAbsentDayMoreThan0(attendance)) {
                                    callServiceSaveAttendance(attendanceStr);
                                }
                            }
                        } else {
                            if (validateAbsentDayMoreThan0(attendance)) {
                                callServiceSaveAttendance(attendanceStr);
                            }
                        }

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void callServiceValidateAttendance(Attendance result) {
        // Path for reason key 10 with linked overtime. After the day-count comparison it hands the
        // server's hours-per-day to validateTotalHour. A failed or empty response skips the hour
        // check and saves through the V2 endpoint. A network error only dismisses the progress
        // dialog, so nothing is saved.
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_VALIDATE_ATTENDANCE,
                    SystaxBusiness.getValidateAttendanceParam(result.getFromDate(), result.getToDate())) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        progressHUD.dismiss();
                        ValidateAttendanceResponse validateAttendanceResponse = ContextCommon.getGson(data, ValidateAttendanceResponse.class);
                        if (validateAttendanceResponse != null && validateAttendanceResponse.Success.equalsIgnoreCase("true")
                                && validateAttendanceResponse.getData() != null) {
                            final ValidateAttendanceEntity validateAttendanceEntity = validateAttendanceResponse.getData();

                            if (validateAttendanceEntity.getDays() != Double.parseDouble(result.getAbsentDayNo())) {
                                new AlertDialogFragment(null, String.format(getString(R.string.validate_absent_day_no), String.valueOf(validateAttendanceEntity.getDays())), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClickPostive() {
                                        ctvNumberDatLeave.getEdContent().setText((validateAttendanceEntity.getDays() == (int)validateAttendanceEntity.getDays() ? String.valueOf((int)validateAttendanceEntity.getDays()) : String.valueOf(validateAttendanceEntity.getDays())));
                                        ctvNumberDatLeave.getEdContent().setSelection(ctvNumberDatLeave.getEdContent().getText().length());

                                        // Only the object changes here; no string is needed,
                                        // because callServiceSaveAttendanceV2 serializes the
                                        // object when it posts.
                                        result.setAbsentDayNo(String.valueOf(validateAttendanceEntity.getDays()));
                                        validateTotalHour(validateAttendanceEntity,result);
                                    }

                                    @Override
                                    public void onClickNegative() {

                                        validateTotalHour(validateAttendanceEntity, result);

                                    }

                                    @Override
                                    public void cancel() {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                }).show(getChildFragmentManager(), null);
                            } else {
                                validateTotalHour(validateAttendanceEntity, result);
                            }
                        } else {
                            if (validateAbsentDayMoreThan0(result)) {
                                callServiceSaveAttendanceV2(result);
                            }
                        }

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void checkDisplayRelateApplication() {
        // The overtime section is shown only when the version string from ContextCommon is
        // non-empty and dictionaryKey is 10. Otherwise the section is hidden and listOverTime is
        // cleared, so entries picked under an earlier reason are not attached at 1156. In both
        // cases the count and total labels are refreshed.
        try {
            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                if (dictionaryKey == 10) {
                    lnRelateApplicationMain.setVisibility(View.VISIBLE);
                    processDisplayOverTime();
                } else {
                    lnRelateApplicationMain.setVisibility(View.GONE);
                    listOverTime = new ArrayList<>();
                    processDisplayOverTime();
                }
            } else {
                lnRelateApplicationMain.setVisibility(View.GONE);
                listOverTime = new ArrayList<>();
                processDisplayOverTime();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private SimpleDateFormat mFormatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");

    /**Create dialog chọn ngày giờ
     * @param tvdateSelect   ô textview hiển thị ngày tháng
     */
    private void createSlideDateTimeDialog(final CustomTextView tvdateSelect) {
        final Date date;
        if (tvdateSelect.getTag() != null) {
            long millis = DateTimeUtils.getDateFromString(tvdateSelect.getTag().toString()).getMillis();

            date = new Date(millis);
        } else {
            date = new Date();
        }
        SlideDateTimeListener listener = new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                tvdateSelect.setContent(mFormatter.format(date));
                tvdateSelect.setTag(DateTimeUtils.convertDateToString(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                setEnableSaveButton();
                if (isDateValidate()){
                    if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                        callServiceCalculateAbsentDay();
                    }
                }

            }

            @Override
            public void onDateTimeCancel() {
                // Overriding onDateTimeCancel() is optional.
            }
        };
        new SlideDateTimePicker.Builder(getChildFragmentManager())
                .setListener(listener)
                .setInitialDate(date)
                .build()
                .show();
    }

    private void initDataWhenEdit() {
        // Only in edit mode. The form is filled from the record passed in, and filled again from
        // the fetched copy in the response callback, which also loads the linked overtime list. An
        // error is ignored, so the form keeps the values passed in.
        if (attendance != null) {
            new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE, SystaxBusiness.mapAttendanceID(attendance.getAttendanceID())) {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onResponseMessageRespons(String data) {
                    LogUtil.e(data);
                    Attendance.AttendanceEntity attendanceEntity = ContextCommon.getGson(data, Attendance.AttendanceEntity.class);
                    // Replaces the field, so a later save uses the server's employee, attendance
                    // ID and submitted date.
                    attendance = attendanceEntity.getData();
                    listOverTime = attendance.getOverTimeRequestForAttendance();
                    updateDetailLeaveForm();
                }
            };
            updateDetailLeaveForm();
        }
    }

    private void initListener() {
        try {
            // Builds the default range for today. For example, on 05/03/2024 it shows "05/03/2024
            // 08:00 - 05/03/2024 17:30" and stores both ends as ISO strings in ctvFromTime's tag.
            // onViewCreated relies on this tag existing before isDateValidate runs.
            Calendar calendarBeginMaxMin = Calendar.getInstance();
            calendarBeginMaxMin.set(Calendar.HOUR_OF_DAY, 8);
            calendarBeginMaxMin.set(Calendar.MINUTE, 00);
            calendarBeginMaxMin.set(Calendar.SECOND, 00);
            calendarBeginMaxMin.set(Calendar.MILLISECOND, 0);
            minDay = calendarBeginMaxMin.getTime();
            calendarBeginMaxMin.set(Calendar.HOUR_OF_DAY, 17);
            calendarBeginMaxMin.set(Calendar.MINUTE, 30);
            calendarBeginMaxMin.set(Calendar.SECOND, 00);
            calendarBeginMaxMin.set(Calendar.MILLISECOND, 0);
            maxDay = calendarBeginMaxMin.getTime();

            ctvFromTime.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        ContextCommon.hideKeyBoard(getActivity());

                        // After the keyboard-hide request, opening the time screen is deferred by
                        // 150 ms on a new Handler. The range is read inside the Runnable, so it is
                        // the tag as it is at that moment.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ArrayList<String> valFromToDate = (ArrayList<String>) ctvFromTime.getTag();
                                if (valFromToDate != null && !valFromToDate.isEmpty()) {
                                    // The host activity must be AbsentManagementActivity. Its
                                    // addFragment opens AbsentTimeFragment with the current range,
                                    // and the chosen range comes back through absentTimeListener.
                                    AbsentManagementActivity activity = (AbsentManagementActivity) getActivity();
                                    Date fromDate = DateTimeUtils.getDateFromString(valFromToDate.get(0)).toDate();
                                    Date toDate = DateTimeUtils.getDateFromString(valFromToDate.get(1)).toDate();
                                    activity.addFragment(AbsentTimeFragment.newInstance(fromDate, toDate, absentTimeListener));

                                }
                            }
                        }, 150);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
            String fromDate = DateTimeUtils.convertDateToString(minDay, "dd/MM/yyyy HH:mm");
            String toDate = DateTimeUtils.convertDateToString(maxDay, "dd/MM/yyyy HH:mm");
            String fromToDate = fromDate + " - " + toDate;

            ArrayList<String> valFromToDate = new ArrayList<>();
           valFromToDate.add(DateTimeUtils.convertDateToString(minDay, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            valFromToDate.add( DateTimeUtils.convertDateToString(maxDay, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));


            ctvFromTime.setContent(fromToDate);
            ctvFromTime.setTag(valFromToDate);




            // Opens the employee chooser in type 2 (relatives) mode and passes the current tag,
            // the semicolon-joined ID string built by updatePerson, as the existing selection.
            // Type 2 matches the relatives branch of updatePerson.
            ctvRelativer.setOnClickArrow(new CustomTextView.onClickArrow() {

                @Override
                public void clickRight() {

                    try {
                        ContextCommon.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                    try {
                        String relativeSelectedId = null;
                        if (ctvRelativer.getTag() != null) {
                            relativeSelectedId = ctvRelativer.getTag().toString();
                        }
                        EmployeeChooseFragment employeeChooseFragment = new EmployeeChooseFragment(parentFragment, 2, relativeSelectedId);
                        parentFragment.addFragment(employeeChooseFragment);
                        // Runs before any selection is returned, so it reflects the form as it is
                        // now; updatePerson evaluates it again after a pick.
                        setEnableSaveButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            // Type 0 matches the substitute branch of updatePerson.
            ctvPersonReplace.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        ContextCommon.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    setEnableSaveButton();
                    parentFragment.addFragment(new EmployeeChooseFragment(parentFragment, 0));

                }
            });
            // Type 1 matches the approver branch of updatePerson, which fills a field that
            // validate requires.
            ctvApprover.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        ContextCommon.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    setEnableSaveButton();
                    parentFragment.addFragment(new EmployeeChooseFragment(parentFragment, 1));


                }
            });
            ctvReason.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    try {
                        ContextCommon.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    try {
                        setEnableSaveButton();
                        // A chosen reason type is applied through updateResonLeave. In edit mode
                        // the picker is preselected with the record's reason ID, not with the
                        // current tag.
                        ReasonLeaveFragment reasonLeaveFragment = ReasonLeaveFragment.newInstance(parentFragment, new ReasonLeaveAdapter.IReasonLeave() {
                            @Override
                            public void onSelected(AttendanceType attendanceType) {
                                updateResonLeave(attendanceType);
                            }
                        });
                        if (attendance != null && attendance.getAttendanceTypeID() != null)
                            reasonLeaveFragment.setCurrentID(attendance.getAttendanceTypeID());
                        parentFragment.addFragment(reasonLeaveFragment);
                    }catch (Exception ex){
                        MISACommon.handleException(ex);
                    }
                }
            });
            // Every edit of the day count re-evaluates whether the save button is enabled.
            ctvNumberDatLeave.getEdContent().addTextChangedListener(new TextWatcherBase(ctvNumberDatLeave.getEdContent()) {

                @Override
                public void onTextChanged() {
                    setEnableSaveButton();
                }
            });
            // Both this text button and the title bar's right-click callback lead to saveToServer.
            // Here the tapped view is passed to disableView first.
            titleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ContextCommon.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    try {
                        MISACommon.disableView(view);
                        saveToServer();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            titleBar.setRightClickButton(new CustomTabar.OnRightClickButton() {
                @Override
                public void OnRighClickListenner() {
                    try {
                        ContextCommon.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    saveToServer();
                }
            });
            titleBar.setOnBackPressButton(new CustomTabar.OnBackPressButton() {
                @Override
                public void onBackPressClickListtener() {
                    onBackPressed();
                }
            });
            // Opens the overtime picker; onViewCreated may later make this row unclickable for a
            // request owned by someone else.
            lnRelateApplication.setOnClickListener(relateApplicationListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Receives the range chosen in AbsentTimeFragment. The call is ignored unless both ends are
     * present. Unlike the default range set in onViewCreated, it asks the server for the day count
     * without checking the version string or isDateValidate.
     */
    private AbsentTimeFragment.IAbsentTimeListener absentTimeListener = new AbsentTimeFragment.IAbsentTimeListener() {
        @Override
        public void onDone(Calendar calendarFrom, Calendar calendarTo) {
            if (calendarFrom != null && calendarTo != null) {
                try {

                    String fromDate = DateTimeUtils.convertDateToString(calendarFrom.getTime(), "dd/MM/yyyy HH:mm");
                    String toDate = DateTimeUtils.convertDateToString(calendarTo.getTime(), "dd/MM/yyyy HH:mm");
                    String fromToDate = fromDate + " - " + toDate;

                    ArrayList<String> valFromToDate = new ArrayList<>();
                    // Keeps the same two-item tag format that isDateValidate and saveToServer
                    // read.
                    valFromToDate.add(DateTimeUtils.convertDateToString(calendarFrom.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    valFromToDate.add( DateTimeUtils.convertDateToString(calendarTo.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));


                    ctvFromTime.setContent(fromToDate);
                    ctvFromTime.setTag(valFromToDate);
                    callServiceCalculateAbsentDay();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        }
    };

    /**
     * validate ngay nghi hop le cho
     *
     * @return isValidate: bao gồm cả validate ngày
     */
    private boolean isDateValidate() {
        // Parses both ends of the range tag and clears seconds and milliseconds. It returns false
        // only when "to" is strictly before "from". Equal times pass here, although saveToServer
        // rejects them. Example: from 17:30:45 and to 17:30:10 both become 17:30:00, so the result
        // is true. A missing tag throws, the exception is handled, and the result stays true.
        boolean isValidate = true;
        try {
            ArrayList<String> valFromToDate = (ArrayList<String>) ctvFromTime.getTag();

            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            from.setTime(DateTimeUtils.getDateFromString(valFromToDate.get(0)).toDate());
            to.setTime(DateTimeUtils.getDateFromString(valFromToDate.get(1)).toDate());
            from.set(Calendar.SECOND, 0);
            from.set(Calendar.MILLISECOND, 0);
            to.set(Calendar.SECOND, 0);
            to.set(Calendar.MILLISECOND, 0);
            if (to.before(from)) {
                isValidate = false;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return isValidate;

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_apply;
    }

    /**
     * Load du lieu nghi phep
     *
     * @param calendar
     */
    private void loadAttendanceWatch(Calendar calendar) {
        try {
            // The balance belongs to the record's employee in edit mode and to the cached UserID
            // otherwise, for the year of the given calendar.
            String userID = "";
            if (attendance != null) {
                userID = attendance.getEmployeeID();
            } else {
                userID = misaCache.getString("UserID");
            }
            new LoadRequest(Config.GET_METHOD, Config.URL_ATTENDANCE,
                    SystaxBusiness.getNumberPaid(userID, String.valueOf(calendar.get(Calendar.YEAR)))) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    // On a failed request all three counters show 0.
                    tvTotal.setText("0");
                    tvLeftDay.setText("0");
                    tvRemain.setText("0");
                }

                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        AttendanceWatch.AttendanceJsonEntity attendanceJsonEntity = ContextCommon.getGson(data, AttendanceWatch.AttendanceJsonEntity.class);
                        // If the parsed wrapper itself is null, this line throws into the handler
                        // below and the counters keep their layout text.
                        attendanceWatch = attendanceJsonEntity.getData();

                        if (attendanceWatch != null) {

                            tvTotal.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDay()));
                            tvLeftDay.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getLeftDay()));
                            // tvRemain shows the current-year remaining days, which is the same
                            // value validateRemainDay compares the typed count against.
                            tvRemain.setText(AmiswordApplication.decimalFormatAbsentDay.format(attendanceWatch.getTotalLeaveDayCurrentYear()));
                        } else {
                            tvTotal.setText(String.valueOf(0));
                            tvLeftDay.setText(String.valueOf(0));
                            tvRemain.setText(String.valueOf(0));
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            };

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    /**
     * load Ten người nhận thay
     */
    private void loadDataFromCache(String key, final CustomTextView controlCustom) {
        // Restores the last person picked for this role. setEmployeeName stored that person as
        // JSON under the same key, so the new form shows the name and keeps the EmployeeID as the
        // tag.
        String strEmployee = misaCache.getString(key);
        if (strEmployee != null) {
            EmployeeEntity employeeEntity = ContextCommon.getGson(strEmployee, EmployeeEntity.class);
            controlCustom.setContent(employeeEntity.FullName);
            controlCustom.setTag(employeeEntity.EmployeeID);
        }
    }

    /**
     * Lay danh sach loai ly do nghi tu cache
     */
    private void loadReasonLeaveFromCache() {

        // Reads the cached list of reason types and prefills the first entry marked selected. That
        // entry also sets dictionaryKey and the overtime section. If no entry is selected, the
        // reason stays empty and validate keeps the save button disabled.
        String strAttendantType = misaCache.getString("KEY_ATENDENCE_TYPES");
        if (strAttendantType != null) {

            List<AttendanceType> reasonLeaveArrayList = ContextCommon.getListFromBase(ContextCommon.getGson(strAttendantType), AttendanceType.class);
            if (reasonLeaveArrayList != null && !reasonLeaveArrayList.isEmpty()) {
                for (AttendanceType reasonLeaveEntity : reasonLeaveArrayList) {
                    if (reasonLeaveEntity.isSelected()) {
                        ctvReason.setContent(reasonLeaveEntity.getAttendanceTypeName());
                        ctvReason.setTag(reasonLeaveEntity.getAttendanceTypeID());
                        dictionaryKey = reasonLeaveEntity.getDictionaryKey();
                        checkDisplayRelateApplication();
                        break;
                    }
                }
            }
        }

    }

    private void processDisplayOverTime() {
        // An empty list hides the count badge and shows "0" hours.
        try{
            if (listOverTime.isEmpty()){
                tvRelateApplicationCount.setVisibility(View.GONE);
                tvTotalHour.setText("0");
            }
            else {

                tvRelateApplicationCount.setVisibility(View.VISIBLE);
                // Adds up RemainTime over all entries. For example, 1.5 and 2 give 3.5, shown
                // through the app's decimalFormatAbsentDay formatter. validateTotalHour later
                // parses this text back into a number.
                double totalHour = 0;
                for (OverTimeEntity overTimeEntity : listOverTime) {
                    totalHour += overTimeEntity.getRemainTime();
                }

                tvTotalHour.setText(AmiswordApplication.decimalFormatAbsentDay.format(totalHour));
            }
            // The count text is set in both cases, even when the badge is hidden.
            tvRelateApplicationCount.setText(String.valueOf(listOverTime.size()));
        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    /**
     * Render ui dua tren ban ghi cu
     */
    private void updateDetailLeaveForm() {
        // Fills the form from attendance. Each field is written only when its value is non-null,
        // so cached or default values stay otherwise; the description is always overwritten, with
        // "" for null. The employee header appears only in approve mode. The call ends by
        // restoring dictionaryKey, which may clear listOverTime if the key is not 10.
        try {
            if (attendance != null) {
                if (isFromApprove) {
                    if (attendance.getEmployeeID() != null) {
                        JournalUtil.setAvatar(activity, attendance.getEmployeeID(), ivAvatar);
                    }
                    if (attendance.getEmployeeName() != null) {
                        tvName.setText(attendance.getEmployeeName());
                    }
                    if (attendance.getOrganizationUnitName() != null) {
                        tvOrg.setText(attendance.getOrganizationUnitName());
                    }
                    relDetailEmp.setVisibility(View.VISIBLE);
                } else {
                    relDetailEmp.setVisibility(View.GONE);
                }
                if (attendance.getFromDate() != null && attendance.getToDate() != null) {
                    // Builds the same display text and two-item ISO tag as the other range
                    // setters, so the later range checks and saves read the stored range.
                    String fromDate = DateTimeUtils.convertDateTime(attendance.getFromDate(), "dd/MM/yyyy HH:mm");
                    String toDate = DateTimeUtils.convertDateTime(attendance.getToDate(), "dd/MM/yyyy HH:mm");
                    ArrayList<String> valFromToDate = new ArrayList<>();
                    valFromToDate.add(DateTimeUtils.convertDateTime(attendance.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    valFromToDate.add(DateTimeUtils.convertDateTime(attendance.getToDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    ctvFromTime.setContent(fromDate + " - " + toDate);
                    ctvFromTime.setTag(valFromToDate);
                }
                if (attendance.getAbsentDayNo() != null) {
                    double absentDayNo = Double.parseDouble(attendance.getAbsentDayNo());
                    // Drops a trailing ".0": a stored "1.0" shows as "1", while "0.5" stays "0.5".
                    ctvNumberDatLeave.getEdContent().setText(absentDayNo == (int) absentDayNo ? String.valueOf((int) absentDayNo) : String.valueOf(absentDayNo));
                }
                if (attendance.getSubmittedDate() != null) {
                    ctvSubmittedDate.setContent(DateTimeUtils.convertDateTime(attendance.getSubmittedDate(), "dd/MM/yyyy"));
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
                // The description is always reset, so a value typed before the fetched record
                // arrives is replaced.
                ctvDesc.getEdContent().setText(attendance.getDescription() != null ? attendance.getDescription() : "");
                setEnableSaveButton();
                // Restores the reason's key before the section check, so the overtime list loaded
                // at 522 survives only when the key is 10.
                dictionaryKey = attendance.getDictionaryKey();
                checkDisplayRelateApplication();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView(View mView) {
        try {
            // Binds the annotated views, then starts with an empty overtime list so the display
            // and save code have a list before any load.
            ButterKnife.bind(this, mView);
            listOverTime = new ArrayList<>();
            initTitleBar(mView);
            ctvDesc.getEdContent().setSingleLine(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. Only the positive button hides the keyboard and
        // removes the fragment; the other buttons keep the form open.
        new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                ContextCommon.hideKeyBoard(activity);
                removeCurrentFragment();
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
        }).show(getChildFragmentManager(), null);

    }

    /**
     * Lắng nghe sự kiện khi chọn 1 cá nhân
     * @param employeeEntitieList  danh sach nhân viên được chọn
     * @param typeEmployee
     */

    public void updatePerson(List<EmployeeEntity> employeeEntitieList, int typeEmployee) {
        // Applies a chooser result. Types 0 (substitute) and 1 (approver) use only the first
        // employee and cache it for the next new form. Type 2 joins every employee: A with id1 and
        // B with id2 give "A, B" as content and "id1; id2" as the tag, after trimming the last two
        // characters. It also caches both strings, which onViewCreated reads back for a new form.
        try {
            if (employeeEntitieList != null && !employeeEntitieList.isEmpty()) {
                switch (typeEmployee) {

                    case 0:
                        setEmployeeName(ctvPersonReplace, employeeEntitieList.get(0), "KEY_PERSON_REPLACE");
                        ctvPersonReplace.setTag(employeeEntitieList.get(0).EmployeeID);
                        setEnableSaveButton();

                        break;
                    case 1:
                        setEmployeeName(ctvApprover, employeeEntitieList.get(0), "KEY_PERSON_APPROVE");
                        ctvApprover.setTag(employeeEntitieList.get(0).EmployeeID);
                        setEnableSaveButton();

                        break;


                    case 2:
                        StringBuilder employeeName = new StringBuilder();
                        StringBuilder employeeId = new StringBuilder();
                        for (EmployeeEntity employeeEntity : employeeEntitieList) {
                            employeeName.append(employeeEntity.FullName + ", ");
                            employeeId.append(employeeEntity.EmployeeID + "; ");
                        }
                        if (employeeName.length() > 0) {
                            ctvRelativer.setContent(employeeName.substring(0, employeeName.length() - 2));
                            ctvRelativer.setTag(employeeId.substring(0, employeeId.length() - 2));
                            MISACache.getInstance().putString("RELATIVE_PERSON_ID", (String) ctvRelativer.getTag());
                            MISACache.getInstance().putString("RELATIVE_PERSON", employeeName.substring(0, employeeName.length() - 2));
                        }
                        setEnableSaveButton();
                        break;
                }
            } else {
                // An empty or null result clears only the relatives field and its cache;
                // substitute and approver keep their current values.
                switch (typeEmployee) {
                    case 2:
                        ctvRelativer.setContent("");
                        ctvRelativer.setTag("");
                        MISACache.getInstance().putString("RELATIVE_PERSON_ID", (String) ctvRelativer.getTag());
                        MISACache.getInstance().putString("RELATIVE_PERSON", "");
                        setEnableSaveButton();
                        break;
                }
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }

    }

    /**
     * Cập nhật loại lý do
     *
     * @param reasonLeaveEntity
     */
    public void updateResonLeave(AttendanceType reasonLeaveEntity) {
        // Applies a picked reason type, including its dictionary key, which decides whether the
        // overtime section shows. A null type is ignored.
        if (reasonLeaveEntity != null) {
            ctvReason.setContent(reasonLeaveEntity.getAttendanceTypeName());
            ctvReason.setTag(reasonLeaveEntity.getAttendanceTypeID());
            dictionaryKey = reasonLeaveEntity.getDictionaryKey();
            checkDisplayRelateApplication();
            setEnableSaveButton();
        }
    }

    private void saveToServer() {
        // Builds a new Attendance from the views instead of changing attendance. A new request
        // gets a random UUID, state 1 and today's submitted date. An edit keeps the record's ID
        // and submitted date and uses state 2. After the range check, it routes the save by
        // reason, version string, dictionaryKey, overtime list and mode to one of the validation
        // paths or straight to posting.
        try {


            Attendance attendanceSave = new Attendance();

            ArrayList<String> valFromToDate = new ArrayList<>();

            // With no range tag, the list stays empty; the from/to dates are not set and the range
            // check below is skipped.
            if (ctvFromTime.getTag() != null) {
               valFromToDate =(ArrayList<String>) ctvFromTime.getTag();


                attendanceSave.setFromDate(valFromToDate.get(0));
                attendanceSave.setToDate(valFromToDate.get(1));

            }


            if (ctvNumberDatLeave.getEdContent().getText() != null) {
                // Commas become dots, so a typed "1,5" later parses as 1.5 in every
                // Double.parseDouble call on AbsentDayNo.
                attendanceSave.setAbsentDayNo(ctvNumberDatLeave.getEdContent().getText().toString().replaceAll(",", "."));
            }
            if (ctvPersonReplace.getTag() != null) {
                attendanceSave.setSubstituteID(ctvPersonReplace.getTag().toString());
            }
            if (ctvApprover.getTag() != null) {

                attendanceSave.setReportToID(ctvApprover.getTag().toString());
            }
            if (ctvRelativer.getTag() != null) {
                attendanceSave.setListRelationShipID(ctvRelativer.getTag().toString());
                attendanceSave.setListRelationShipName(ctvRelativer.getContent());
            }
            if (ctvReason.getTag() != null) {

                attendanceSave.setAttendanceTypeID(ctvReason.getTag().toString());
            }


            attendanceSave.setAttendanceTypeName(ctvReason.getContent());
            // The employee ID is set only when a UserID is cached. Even then, edit mode uses the
            // record's employee, so an approver editing someone else's request does not take it
            // over.
            if (misaCache.getString("UserID") != null) {
                if (attendance == null) {
                    attendanceSave.setEmployeeID(misaCache.getString("UserID"));
                } else {
                    attendanceSave.setEmployeeID(attendance.getEmployeeID());
                }
            }

            if (ctvPersonReplace.getContent() != null) {
                attendanceSave.setSubstituteName(ctvPersonReplace.getContent());
            }

            if (ctvApprover.getContent() != null) {
                attendanceSave.setReportToName(ctvApprover.getContent());
            }
            Calendar currentDate = Calendar.getInstance();

            Date currentDateDate = currentDate.getTime();
            // Created and modified dates are both set to now in both modes.
            attendanceSave.setCreatedDate(DateTimeUtils.convertDateToString(currentDateDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            attendanceSave.setModifiedDate(DateTimeUtils.convertDateToString(currentDateDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            if (attendance == null) {
                attendanceSave.setAttendanceID(UUID.randomUUID().toString());


                attendanceSave.setMISAEntityState(1);
                attendanceSave.setSubmittedDate(DateTimeUtils.convertDateToString(submittedDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

            } else {
                if (attendance.getAttendanceID() != null) {
                    attendanceSave.setAttendanceID(attendance.getAttendanceID());

                }
                attendanceSave.setMISAEntityState(2);
                attendanceSave.setSubmittedDate(attendance.getSubmittedDate());

            }


            if (ctvPersonReplace.getContent() != null) {
                attendanceSave.setSubstituteName(ctvPersonReplace.getContent());
            }



            if (ctvRelativer.getContent() != null) {
                attendanceSave.setListRelationShipName(ctvRelativer.getContent());
            }

            if (!Util_String.isNullOrEmpty(ctvDesc.getEdContent().getText().toString()))
                attendanceSave.setDescription(ctvDesc.getEdContent().getText().toString());
            // Name and organization come from the header views, which updateDetailLeaveForm fills
            // only in approve mode; otherwise their layout text is sent.
            if (tvOrg.getText() != null) {
                attendanceSave.setOrganizationUnitName(tvOrg.getText().toString());
            }
            if (tvName.getText() != null) {
                attendanceSave.setEmployeeName(tvName.getText().toString());
            }
            attendanceSave.setDictionaryKey(dictionaryKey);

            // Attached as is: it is empty whenever the section is hidden, because
            // checkDisplayRelateApplication clears it.
            attendanceSave.setOverTimeRequestForAttendance(listOverTime);


            if (!valFromToDate.isEmpty()) {
            String fromDate = valFromToDate.get(0);
            String toDate = valFromToDate.get(1);
            // Equal ends are rejected, unlike in isDateValidate. For example, 08:00 to 08:00 shows
            // the error toast and stops the save.
            if (DateTimeUtils.getDateFromString(fromDate).getMillis() >= DateTimeUtils.getDateFromString(toDate).getMillis()) {
                ContextCommon.showToastError(getActivity(), getString(R.string.from_date_must_before_to_date));
                return;
            }
        }

            // Serialized before any validation. A path that later changes the day count must
            // serialize again, as the dialog handlers do.
            String attendanceStr = ContextCommon.convertJsonToString(attendanceSave);

            // The reason is matched by its display name against a string resource, ignoring case.
            // Absent on a new request, with a non-empty version string, goes through the server
            // day check; otherwise the absent reason goes straight to the yearly balance check.
            if (attendanceSave.getAttendanceTypeName().equalsIgnoreCase(getString(R.string.string_absent))) {
                if (attendance == null && !MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                    callServiceValidateAbsentDay(attendanceSave, attendanceStr);
                } else {
                    validateRemainDay(attendanceSave, attendanceStr);
                }
            } else {

                if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                    // The overtime hour check runs only for key 10 with at least one linked entry.
                    // Other new requests get the server day check, and other edits go straight to
                    // the positive-count check and post.
                    if (dictionaryKey == 10 && !listOverTime.isEmpty()) {
                        callServiceValidateAttendance(attendanceSave);
                    } else {
                        if (attendance == null) {
                            callServiceValidateAbsentDayOther(attendanceSave, attendanceStr);
                        } else {
                            if (validateAbsentDayMoreThan0(attendanceSave)) {
                                callServiceSaveAttendance(attendanceStr);
                            }
                        }
                    }
                } else {
                    // With an empty version string, no server validation runs at all.
                    if (validateAbsentDayMoreThan0(attendanceSave)) {
                        callServiceSaveAttendance(attendanceStr);
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    final boolean validateAbsentDayMoreThan0(Attendance absentResult) {
        // Returns true only when AbsentDayNo parses to a number above zero; otherwise it shows an
        // error toast. Unparsable or null text counts as 0, so "abc" and "0" both fail, while
        // "0.5" passes.
        boolean isValidate = true;
        double absentDayNo = 0d;
        try {
            absentDayNo = Double.parseDouble(absentResult.getAbsentDayNo());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        try {
            if (absentDayNo <= 0d) {
                isValidate = false;
                ContextCommon.showToastError(getActivity(), getString(R.string.absent_day_must_be_more_than_0));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return isValidate;
    }

    final void validateRemainDay(final Attendance absentResult, final String attendanceStr) {
        // Compares the typed count with the current-year remaining days. A larger count asks for
        // confirmation and saves only on OK; any other button drops the save. Example: 3 days
        // against 2.5 remaining opens the dialog. If the count fails to parse, both values stay 0,
        // there is no dialog, and the positive-count check then rejects the save.
        double absentDayNo = 0d;
        double remainDay = 0d;
        try {
            absentDayNo = Double.parseDouble(absentResult.getAbsentDayNo());
            // Read in the same try as the parse: if attendanceWatch has not loaded yet, the
            // remaining value stays 0, so any positive count asks for confirmation.
            remainDay = attendanceWatch.getTotalLeaveDayCurrentYear();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        try {
            if (absentDayNo > remainDay) {
                new AlertDialogFragment(null, getString(R.string.confirm_when_absent_day_larger_than_remain_day), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        if (validateAbsentDayMoreThan0(absentResult)) {
                            callServiceSaveAttendance(attendanceStr);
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
                }).show(getChildFragmentManager(), null);
            } else {
                if (validateAbsentDayMoreThan0(absentResult)) {
                    callServiceSaveAttendance(attendanceStr);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * So sánh số giờ nghỉ với tổng số giờ làm thêm liên quan
     * @param validateAttendanceEntity  thông tin kiểm tra ngày nghỉ (số giờ mỗi ngày...)
     * @param absentResult  đơn nghỉ
     */
    public void validateTotalHour(final ValidateAttendanceEntity validateAttendanceEntity, final Attendance absentResult) {
        // Hours the leave needs are hours per day from the server multiplied by the day count.
        // These are compared with the total linked overtime hours parsed from tvTotalHour.
        // Example: 8 hours per day times 1.5 days is 12, which is more than 10, so a confirmation
        // is required. If either number fails to parse, the exception is handled and nothing is
        // saved.
        try {
            double absentDayNo = 0;
            double totalHour = 0;
            absentDayNo = Double.parseDouble(absentResult.getAbsentDayNo());
            String totalHourStr = tvTotalHour.getText().toString().trim().replaceAll(",", ".");
            totalHour = Double.parseDouble(totalHourStr);

            double hourDayNewValue = validateAttendanceEntity.getHourInDay() * absentDayNo;

            if (hourDayNewValue  > totalHour) {
                new AlertDialogFragment(null, getString(R.string.validate_total_hour), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        if (validateAbsentDayMoreThan0(absentResult)) {

                            callServiceSaveAttendanceV2(absentResult);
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
                }).show(getChildFragmentManager(), null);
            } else {
                if (validateAbsentDayMoreThan0(absentResult)) {


                    callServiceSaveAttendanceV2(absentResult);

                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiển thị tên nhân viên và lưu nhân viên vào cache
     *
     * @param employeeEntity
     * @param key
     */
    private void setEmployeeName(CustomTextView customTextView, EmployeeEntity employeeEntity, String key) {
        // Shows the name and caches the employee as JSON, so loadDataFromCache can restore it on
        // the next new form.
        customTextView.setContent(employeeEntity.FullName);
        String strSubmit = ContextCommon.convertJsonToString(employeeEntity);
        misaCache.putString(key, strSubmit);
    }

    /**
     * Cập nhật trạng thái nút lưu
     */
    private void setEnableSaveButton() {
        // Always shows the text save button and hides the icon. When validate fails, the button is
        // disabled and dimmed to 30% opacity.
        titleBar.getTvRight().setVisibility(View.VISIBLE);
        titleBar.getIvRight().setVisibility(View.GONE);
        if (validate()) {
            titleBar.getTvRight().setEnabled(true);
            titleBar.getTvRight().setAlpha(1);
        } else {
            titleBar.getTvRight().setEnabled(false);
            titleBar.getTvRight().setAlpha((float) 0.3);
        }
    }

    @Override
    public void onViewCreated(View mView, @Nullable Bundle savedInstanceState) {
        // Order matters here. activity and submittedDate must be set before initListener and the
        // cache or header code use them. initListener must set the range tag before isDateValidate
        // reads it. initDataWhenEdit runs after the edit-mode locking, and setEnableSaveButton
        // runs last.
        super.onViewCreated(mView, savedInstanceState);
        try {
            ctvDesc.getEdContent().setSingleLine(false);
            ctvDesc.getEdContent().setImeOptions(278528);
            activity = getActivity();
            submittedDate = Calendar.getInstance();
            initListener();
            loadAttendanceWatch(Calendar.getInstance());
            setHeader(ctvFromTime, activity.getString(R.string.string_absent_time));
            setHeader(ctvNumberDatLeave, activity.getString(R.string.string_number_left));
            setHeader(ctvPersonReplace, activity.getString(R.string.string_replace_person_header));
            setHeader(ctvApprover, activity.getString(R.string.string_header_approver));
            setHeader(ctvRelativer, activity.getString(R.string.string_relativer_header));
            setHeader(ctvReason, activity.getString(R.string.string_header_reason));
            setHeader(ctvDesc, activity.getString(R.string.string_desc_note));
            ctvNumberDatLeave.setVisibleEditContent();
            ctvNumberDatLeave.getEdContent().setLines(1);
            ctvNumberDatLeave.getEdContent().setMaxLines(1);
            // Brings up a decimal number keyboard; the raw input type does not restrict the text
            // itself.
            ctvNumberDatLeave.getEdContent().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            ctvNumberDatLeave.getLnCustomTextView().setBackground(new ColorDrawable(Color.WHITE));
            ctvDesc.setVisibleEditContent();
            ctvDesc.getLnCustomTextView().setBackground(new ColorDrawable(Color.WHITE));
            ctvDesc.setLongClickable(false);
            // A new request is prefilled from the cache: reason, substitute, approver, relatives
            // only when both ID and names are cached, and today's submitted date.
            if (attendance == null) {
                loadReasonLeaveFromCache();
                loadDataFromCache("KEY_PERSON_REPLACE", ctvPersonReplace);
                loadDataFromCache("KEY_PERSON_APPROVE", ctvApprover);
                String relativePersonId = MISACache.getInstance().getString("RELATIVE_PERSON_ID");
                String relativePerson = MISACache.getInstance().getString("RELATIVE_PERSON");
                if (!MISACommon.isNullOrEmpty(relativePersonId) && !MISACommon.isNullOrEmpty(relativePerson)) {
                    ctvRelativer.setTag(relativePersonId);
                    ctvRelativer.setContent(relativePerson);
                }
                ctvSubmittedDate.setContent(DateTimeUtils.convertDateToString(submittedDate.getTime(), "dd/MM/yyyy"));

                titleBar.getTvTitle().setText(getString(R.string.apply_title));
            } else {
                titleBar.getTvTitle().setText(getString(R.string.edit_apply_title));
                String rootUserId = misaCache.getString("UserID");
                if (isFromApprove) {
                    // In approve mode, a request created by another user becomes read-only for
                    // range, day count, substitute, relatives, reason and linked overtime.
                    // Approver and description stay editable. The user IDs are compared ignoring
                    // case.
                    String loginUserId = MISACommon.getStringData(rootUserId);
                    String userIdCreatedAttendance = MISACommon.getStringData(attendance.getEmployeeID());

                    if (!loginUserId.equalsIgnoreCase(userIdCreatedAttendance)) {
                        ctvFromTime.setOnClickArrow(null);
                        ctvNumberDatLeave.setOnClickArrow(null);
                        ctvPersonReplace.setOnClickArrow(null);
                        ctvRelativer.setOnClickArrow(null);
                        ctvReason.setOnClickArrow(null);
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
                }
            }
            titleBar.getIvBack().setImageResource(R.drawable.ic_close_white_new);

            if (attendance == null){

                // Only a new request asks the server for the day count of the default 08:00–17:30
                // range, and only when the version string is non-empty.
                if (isDateValidate()) {
                    // thoi gian mac dinh duoc chon
                    if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                        callServiceCalculateAbsentDay();
                    }
                }

            }
            initDataWhenEdit();

            setEnableSaveButton();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return AddApplyFragment.class.getSimpleName();
    }

    /**
     * validate cac tru truong bat buoc
     *
     * @return invalidate : false
     */
    private boolean validate() {
        // Required fields are the range text, the day count, the approver and the reason;
        // substitute, relatives and description are optional.
        if (Util_String.isNullOrEmpty(ctvFromTime.getContent())) {
            return false;
        }
        if (Util_String.isNullOrEmpty(ctvNumberDatLeave.getEdContent().getText().toString())) {
            return false;
        }

        if (Util_String.isNullOrEmpty(ctvApprover.getContent())) {
            return false;
        }
        if (Util_String.isNullOrEmpty(ctvReason.getContent())) {
            return false;
        }
        return true;
    }

    private void removeCurrentFragment() {
        // Removal goes through the host fragment.
        parentFragment.removeFragment(AddApplyFragment.this, 8);
    }

    private void setHeader(CustomTextView customTextView, String content) {
        // Header strings are parsed as HTML, so the string resources may carry markup, as the gray
        // variants used for locked fields show.
        customTextView.getTvHeader().setText(Html.fromHtml(content));
    }

    /**
     * Whether the form was opened from an approval view; it must be set before onViewCreated,
     * since the header and the read-only locking depend on it.
     */
    public boolean isFromApprove() {
        return isFromApprove;
    }

    public void setFromApprove(boolean fromApprove) {
        isFromApprove = fromApprove;
    }

    private boolean isFromApprove;


    public void setFromHistoryDetail(boolean fromHistoryDetail) {
        isFromHistoryDetail = fromHistoryDetail;
    }


    private View.OnClickListener relateApplicationListener = new View.OnClickListener() {
        // Opens the overtime picker with the current list. On done, the returned list replaces
        // listOverTime and the count and total hours are refreshed, which also changes what
        // validateTotalHour compares against.
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);

                ContextCommon.hideKeyBoard(activity);
                OverTimeFragment overTimeFragment = OverTimeFragment.newInstance(parentFragment, true, listOverTime, new OverTimeFragment.OverTimeListener() {
                    @Override
                    public void onDone(ArrayList<OverTimeEntity> listOt) {
                        listOverTime = listOt;
                        processDisplayOverTime();
                    }
                });
                parentFragment.addFragment(overTimeFragment);

            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };

}
