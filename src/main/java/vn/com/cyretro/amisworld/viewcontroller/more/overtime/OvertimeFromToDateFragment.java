/*
 * Shows a screen where the user picks a start and end date, and for any type other than
 * TYPE_GO_HOME_EARLY also the hour and minute of each, then hands both back through ITimeListener.
 * newInstance stores the initial dates, type and callback. initView then sets the title and copies
 * the dates into two Calendars with seconds and milliseconds cleared. It also fills the range
 * calendar and the hour and minute wheels, and attaches the click and wheel listeners. Calendar
 * selections rewrite only the year, month and day of both Calendars, while the wheels rewrite only
 * the hour or minute of whichever side isChooseToDate marks as active. Save validates the pair,
 * calls onDone and pops the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Lịch chấm công
 */

public class OvertimeFromToDateFragment extends BaseFragment {

    //type(ngày) : 0 - phút-giờ, 1 - ngày
    public static final int TYPE_OTHER = 0;
    /**
     * TYPE_GO_HOME_EARLY hides the hour and minute wheels, formats both dates as dd/MM/yyyy and
     * skips the start-before-end check on save; any other value, such as TYPE_OTHER, keeps the
     * time of day.
     */
    public static final int TYPE_GO_HOME_EARLY = 1;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.lnFromDate)
    LinearLayout lnFromDate;
    @BindView(R.id.tvFromDateTitle)
    TextView tvFromDateTitle;
    @BindView(R.id.tvFromDateValue)
    TextView tvFromDateValue;
    @BindView(R.id.lnToDate)
    LinearLayout lnToDate;
    @BindView(R.id.tvToDateTitle)
    TextView tvToDateTitle;
    @BindView(R.id.tvToDateValue)
    TextView tvToDateValue;
    @BindView(R.id.calendarView)
    CalendarPickerView calendarPickerView;
    @BindView(R.id.wheelHour)
    WheelPicker wheelHour;
    @BindView(R.id.wheelMin)
    WheelPicker wheelMin;
    @BindView(R.id.lnWheelPicker)
    LinearLayout lnWheelPicker;

    /**
     * Initial values set by newInstance. A null fromDate makes initData fail at setTime, so the
     * display and calendar setup are skipped. toDate may be null.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Working copies edited by the calendar and the wheels and handed to onDone. calendarToDate
     * stays null until a toDate was given or the first calendar selection creates it.
     */
    private Calendar calendarFromDate;
    private Calendar calendarToDate;
    /**
     * Callback for the saved range; when null, Save does nothing and the screen stays open.
     */
    private ITimeListener mListener;

    //loại mobj: 1 - ngày, other - ngày giờ phút
    private int typeDate;

    //nhận biết đang chọn ngày đến hay không
    private boolean isChooseToDate;
    //list giờ, phút
    private ArrayList<Integer> listHour;
    private ArrayList<Integer> listMin;
    /**
     * True from initView until the first handled calendar selection or a tap on the to-date row.
     * It decides whether a preselected range is cut to one date and which side a single-date
     * selection activates.
     */
    private boolean isFirstTime;

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_time;
    }

    @Override
    public String getTAG() {
        return OvertimeFromToDateFragment.class.getSimpleName();
    }

    /**
     * The title depends on typeDate, so newInstance must set it before the view is built. Any
     * exception goes to MISACommon.handleException, and the remaining setup steps are skipped.
     */
    @Override
    public void initView(View mView) {
        try {
            ButterKnife.bind(mView);
            isFirstTime = true;
            if (typeDate == TYPE_GO_HOME_EARLY) {
                tvTitle.setText(getString(R.string.go_home_early_time_title));
            } else {
                tvTitle.setText(getString(R.string.over_time_time));
            }
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A back press routed here has no effect; the screen is left through ivBack or Save.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * init data cho View
     */
    private void initData() {
        try {
            //ẩn lịch chỉnh giờ, phút nếu là loại ngày
            lnWheelPicker.setVisibility(typeDate == TYPE_GO_HOME_EARLY ? View.GONE : View.VISIBLE);
            // Seconds and milliseconds are zeroed so the two Calendars compare at minute precision
            // in validateTime.
            calendarFromDate = Calendar.getInstance();
            calendarFromDate.setTime(fromDate);
            calendarFromDate.set(Calendar.SECOND, 0);
            calendarFromDate.set(Calendar.MILLISECOND, 0);
            // toDate is optional; without it calendarToDate stays null and the to-date text is
            // left as the layout has it.
            if (toDate != null) {
                calendarToDate = Calendar.getInstance();
                calendarToDate.setTime(toDate);
                calendarToDate.set(Calendar.SECOND, 0);
                calendarToDate.set(Calendar.MILLISECOND, 0);
            }
            displayFromAndToDate();
            initCalendar();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị ngày bắt đầu và kết thúc
     */
    private void displayFromAndToDate() {
        try {
            // Both sides use the same pattern: date only for TYPE_GO_HOME_EARLY, and date plus
            // 24-hour time otherwise.
            tvFromDateValue.setText(typeDate == TYPE_GO_HOME_EARLY ? DateTimeUtils.convertDateToString(calendarFromDate.getTime(), "dd/MM/yyyy")
                    : DateTimeUtils.convertDateToString(calendarFromDate.getTime(), "dd/MM/yyyy HH:mm"));
            if (calendarToDate != null) {
                tvToDateValue.setText(typeDate == TYPE_GO_HOME_EARLY ? DateTimeUtils.convertDateToString(calendarToDate.getTime(), "dd/MM/yyyy")
                        : DateTimeUtils.convertDateToString(calendarToDate.getTime(), "dd/MM/yyyy HH:mm"));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Init lịch
     */
    private void initCalendar() {
        try {
            // The selectable window runs from three years before to three years after the current
            // moment, not around fromDate.
            Calendar nextYear = Calendar.getInstance();
            nextYear.add(Calendar.YEAR, 3);
            Calendar lastYear = Calendar.getInstance();
            lastYear.add(Calendar.YEAR, -3);
            ArrayList<Date> listDate = new ArrayList<>();
            listDate.add(fromDate);
            // toDate is preselected only when it falls on a different day from fromDate. For
            // example, 05/03 08:00 to 05/03 17:00 selects only the 5th.
            if (calendarToDate != null && (
                    (calendarFromDate.get(Calendar.YEAR) != calendarToDate.get(Calendar.YEAR))
                            || (calendarFromDate.get(Calendar.MONTH) != calendarToDate.get(Calendar.MONTH))
                            || (calendarFromDate.get(Calendar.DATE) != calendarToDate.get(Calendar.DATE)))) {
                listDate.add(toDate);
            }
            // Month titles use the cached language code as their locale, falling back to vi when
            // none is stored.
            String code = CacheNoClear.getInstance().getString("KEY_CURRENT_LANGUAGE");
            if (MISACommon.isNullOrEmpty(code)) {
                code = "vi";
            }
            // In RANGE mode the picker starts with one or two selected dates, taken from listDate.
            calendarPickerView.init(lastYear.getTime(), nextYear.getTime(), new SimpleDateFormat("MMMM/yyyy", new Locale(code))) //
                    .inMode(CalendarPickerView.SelectionMode.RANGE) //
                    .withSelectedDates(listDate);
            //gắn listener chọn ngày sau khi lịch đã khởi tạo
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs 150 ms later on the current looper, so dateSelectedListener is not
                        // yet registered while withSelectedDates applies the initial selection.
                        calendarPickerView.setOnDateSelectedListener(dateSelectedListener);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150L);

            //init data cho wheel
            //init giờ
            int i;
            listHour = new ArrayList<>();
            List<Object> listDataHour = new ArrayList<>();
            // Labels are zero-padded, so 7 becomes 07, and each label's position equals its value.
            // This lets processDisplayHourByDate and the wheel listeners use an hour or minute
            // directly as a position.
            for (i = 0; i < 25; i++) {
                listHour.add(i);
                if (i < 10) {
                    listDataHour.add("0" + String.valueOf(i));
                } else {
                    listDataHour.add(String.valueOf(i));
                }
            }
            wheelHour.setData(listDataHour);

            //init phút
            listMin = new ArrayList<>();
            List<Object> listDataMin = new ArrayList<>();
            for (i = 0; i < 60; i++) {
                listMin.add(i);
                if (i < 10) {
                    listDataMin.add("0" + String.valueOf(i));
                } else {
                    listDataMin.add(String.valueOf(i));
                }
            }
            wheelMin.setData(listDataMin);

            // isChooseToDate defaults to false, so a fresh instance opens with the from side
            // highlighted and the wheels on the start time.
            processDisplayHourByDate();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * When a toDate was supplied and this is the first selection, a list of several selected dates
     * is reduced to its last entry. That entry is reselected in the view and passed alone to
     * processDateSelected, which makes the from side active. Every later selection passes the
     * picker's full list.
     */
    private CalendarPickerView.OnDateSelectedListener dateSelectedListener = new CalendarPickerView.OnDateSelectedListener() {
        @Override
        public void onDateSelected(Date date) {
            if (isFirstTime && toDate != null) {
                isFirstTime = false;
                List<Date> listDate = calendarPickerView.getSelectedDates();
                if (listDate.size() > 1) {
                    calendarPickerView.selectDate(listDate.get(listDate.size() - 1));
                    List<Date> listDateResult = new ArrayList<>();
                    listDateResult.add(listDate.get(listDate.size() - 1));
                    processDateSelected(listDateResult);
                } else {
                    processDateSelected(listDate);
                }
            } else {
                List<Date> listDate = calendarPickerView.getSelectedDates();
                processDateSelected(listDate);
            }
        }

        // Ignored; state changes only when a date is selected.
        @Override
        public void onDateUnselected(Date date) {

        }
    };

    /**
     * Xử lí khi chọn ngày
     *
     * @param listDate
     */
    private void processDateSelected(List<Date> listDate) {
        // Takes the first and last selected dates as the start and end days, keeping each
        // Calendar's hour and minute. An empty list changes nothing.
        try {
            if (!listDate.isEmpty()) {
                Calendar day1 = Calendar.getInstance();
                Calendar day2 = Calendar.getInstance();
                day1.setTime(listDate.get(0));
                // A single date puts both ends on the same day; for example, a selection of only
                // 10 Jun sets both start and end to 10 Jun.
                day2.setTime(listDate.size() > 1 ? listDate.get(listDate.size() - 1) : listDate.get(0));

                calendarFromDate.set(Calendar.YEAR, day1.get(Calendar.YEAR));
                calendarFromDate.set(Calendar.MONTH, day1.get(Calendar.MONTH));
                calendarFromDate.set(Calendar.DATE, day1.get(Calendar.DATE));
                // Without a toDate, the first selection creates the end Calendar from the current
                // time, then copies the start's hour and minute and zeroes the seconds, so only
                // the day differs after the lines below.
                if (calendarToDate == null) {
                    calendarToDate = Calendar.getInstance();
                    calendarToDate.set(Calendar.HOUR_OF_DAY, calendarFromDate.get(Calendar.HOUR_OF_DAY));
                    calendarToDate.set(Calendar.MINUTE, calendarFromDate.get(Calendar.MINUTE));
                    calendarToDate.set(Calendar.SECOND, 0);
                    calendarToDate.set(Calendar.MILLISECOND, 0);
                }
                calendarToDate.set(Calendar.YEAR, day2.get(Calendar.YEAR));
                calendarToDate.set(Calendar.MONTH, day2.get(Calendar.MONTH));
                calendarToDate.set(Calendar.DATE, day2.get(Calendar.DATE));
                displayFromAndToDate();
                // A single date after the first selection activates the from side. A range, or the
                // very first selection, activates the to side and ends the first-time state. For
                // example, with no toDate, a first tap on one date sets both ends to that day and
                // moves the wheels to the to side.
                if (listDate.size() == 1 && !isFirstTime) {
                    isChooseToDate = false;
                    processDisplayHourByDate();
                } else {
                    isFirstTime = false;
                    isChooseToDate = true;
                    processDisplayHourByDate();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Closes the screen without calling the listener, so edits are not reported.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Only a range that passes validateTime is reported. onDone receives the fragment's own two
     * Calendar objects, and then the screen is popped.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (validateTime()) {
                    if (mListener == null) return;
                    mListener.onDone(calendarFromDate, calendarToDate);
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Kiểm tra ngày chọn
     *
     * @return
     */
    private boolean validateTime() {
        try {
            // A missing end always fails. For TYPE_OTHER the start must be strictly earlier;
            // because seconds and milliseconds are zero, equal Calendars mean the same minute, so
            // 08:00 to 08:00 is rejected. Other types need only an end.
            if (calendarToDate == null) {
                ContextCommon.showToastError(getActivity(), getString(R.string.over_time_to_date_error));
                return false;
            }
            if (typeDate == TYPE_OTHER && (calendarFromDate.after(calendarToDate) || calendarFromDate.equals(calendarToDate))) {
                ContextCommon.showToastError(getActivity(), getString(R.string.from_date_must_before_to_date));
                return false;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return true;
    }

    /**
     * Tapping a row makes that side active and moves the wheels to its time. The to row does
     * nothing until calendarToDate exists, and tapping it also ends first-time handling, so later
     * calendar selections are not cut to one date.
     */
    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.lnFromDate:
                        isChooseToDate = false;
                        processDisplayHourByDate();
                        break;
                    case R.id.lnToDate:
                        if (calendarToDate == null) return;
                        isChooseToDate = true;
                        isFirstTime = false;
                        processDisplayHourByDate();
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý hiển thị giờ, phút theo giá trị đã chọn
     */
    private void processDisplayHourByDate() {
        // Highlights the active side in colorPrimary, greys the other, and moves both wheels to
        // the active Calendar's hour and minute. The to branch needs calendarToDate to be
        // non-null, and every path that sets isChooseToDate to true creates it or checks it first.
        try {
            int hour;
            int min;
            if (!isChooseToDate) {
                hour = calendarFromDate.get(Calendar.HOUR_OF_DAY);
                min = calendarFromDate.get(Calendar.MINUTE);
                tvFromDateTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvFromDateValue.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvToDateTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
                tvToDateValue.setTextColor(getResources().getColor(R.color.black));
            } else {
                hour = calendarToDate.get(Calendar.HOUR_OF_DAY);
                min = calendarToDate.get(Calendar.MINUTE);
                tvFromDateTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
                tvFromDateValue.setTextColor(getResources().getColor(R.color.black));
                tvToDateTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvToDateValue.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            wheelHour.setSelectedItemPosition(hour);
            wheelMin.setSelectedItemPosition(min);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Writes the chosen position straight into HOUR_OF_DAY of the active Calendar, leaving its
     * date and minute as they were, then refreshes both texts.
     */
    private WheelPicker.OnWheelChangeListener wheelHourChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int position) {
        }

        @Override
        public void onWheelSelected(int position) {
            try {
                if (isChooseToDate) {
                    calendarToDate.set(Calendar.HOUR_OF_DAY, position);
                } else {
                    calendarFromDate.set(Calendar.HOUR_OF_DAY, position);
                }
                displayFromAndToDate();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    };
    /**
     * Same as the hour wheel, but for MINUTE; positions 0 to 59 map one-to-one to minutes.
     */
    private WheelPicker.OnWheelChangeListener wheelMinChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int position) {
        }

        @Override
        public void onWheelSelected(int position) {
            try {
                if (isChooseToDate) {
                    calendarToDate.set(Calendar.MINUTE, position);
                } else {
                    calendarFromDate.set(Calendar.MINUTE, position);
                }
                displayFromAndToDate();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    };

    /**
     * init Listener
     */
    private void initListener() {
        // Both date rows share dateListener, which tells them apart by view id.
        try {
            ivBack.setOnClickListener(backListener);
            tvSave.setOnClickListener(saveListener);
            lnFromDate.setOnClickListener(dateListener);
            lnToDate.setOnClickListener(dateListener);
            wheelHour.setOnWheelChangeListener(wheelHourChangeListener);
            wheelMin.setOnWheelChangeListener(wheelMinChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init instance
     */
    public static OvertimeFromToDateFragment newInstance(Date fromDate, Date toDate, int typeDate, ITimeListener mListener) {
        // Fields are assigned directly on the new instance, and initView reads them when the view
        // is built.
        OvertimeFromToDateFragment fragment = new OvertimeFromToDateFragment();
        fragment.fromDate = fromDate;
        fragment.toDate = toDate;
        fragment.typeDate = typeDate;
        fragment.mListener = mListener;
        return fragment;
    }

    /**
     * Receives the final start and end. For TYPE_GO_HOME_EARLY their hour and minute are never
     * changed by the user, since the wheels are hidden.
     */
    public interface ITimeListener {
        void onDone(Calendar fromDate, Calendar toDate);
    }
}
