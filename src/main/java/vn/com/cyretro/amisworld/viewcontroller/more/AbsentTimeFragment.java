/*
 * Lets the user pick an absence period as a start and end day on a range calendar, plus an hour
 * and minute on two wheels, then hands both back through a listener. newInstance stores the
 * initial dates and the listener; initView then runs initData, which copies the dates into two
 * Calendars, and initCalendar, which sets up the calendar and the wheels. The shared flag
 * isChooseToDate decides whether wheel changes and row highlighting apply to the start or the end
 * Calendar. Calendar taps, row taps and wheel picks all rewrite these Calendars in place and
 * refresh the two value texts. Save passes both Calendars to the listener only when the start is
 * strictly before the end.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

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

public class AbsentTimeFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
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

    /**
     * Working values edited in place. Day and time are set separately, so picking a new day keeps
     * the chosen hour and minute, and picking a time keeps the day.
     */
    private Calendar calendarFromDate, calendarToDate;
    /**
     * Initial values from newInstance. They are read by initData and again by initCalendar to
     * preselect days, and they are never updated afterwards.
     */
    private Date fromDate, toDate;
    /**
     * Set true in initView and cleared by the first calendar selection or by a tap on the end row.
     * While it is true, onDateSelected collapses a preselected range to its last day.
     */
    private boolean isFirstTime;// lần đầu tiên khởi tạo màn hình

    /**
     * Values go straight into fields rather than into arguments. Both dates are read when the view
     * is built, so they must be set before initView runs.
     */
    public static AbsentTimeFragment newInstance(Date fromDate, Date toDate, IAbsentTimeListener listener) {
        AbsentTimeFragment fragment = new AbsentTimeFragment();
        fragment.mListener = listener;
        fragment.fromDate = fromDate;
        fragment.toDate = toDate;
        return fragment;
    }

    /**
     * False means the start row is active, which is the state after creation.
     */
    private boolean isChooseToDate;// biến xác định đang chọn ngày bắt đầu hay ngày kết thúc, mặc định là ngày bắt đầu
    private IAbsentTimeListener mListener;
    /**
     * Hold 0–23 and 0–59 in order, so a wheel position is the hour or minute itself.
     */
    private ArrayList<Integer> listHour, listMin;

    public interface IAbsentTimeListener {
        void onDone(Calendar calendarFromDate, Calendar calendarToDate);
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // Set before initData, so the delayed calendar listener sees it already true when the
            // first selection arrives.
            isFirstTime = true;
            initData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_absent_time;
    }

    @Override
    public String getTAG() {
        return AbsentTimeFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * One date listener serves both rows and tells them apart by view id.
     */
    private void initListener() {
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

    private WheelPicker.OnWheelChangeListener wheelHourChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int i) {

        }

        @Override
        public void onWheelSelected(int i) {
            try {
                if (isChooseToDate) {
                    calendarToDate.set(Calendar.HOUR_OF_DAY, i);
                } else {
                    calendarFromDate.set(Calendar.HOUR_OF_DAY, i);
                }
                displayFromAndToDate();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onWheelScrollStateChanged(int i) {

        }
    };

    private WheelPicker.OnWheelChangeListener wheelMinChangeListener = new WheelPicker.OnWheelChangeListener() {
        @Override
        public void onWheelScrolled(int i) {

        }

        @Override
        public void onWheelSelected(int i) {
            try {
                if (isChooseToDate) {
                    calendarToDate.set(Calendar.MINUTE, i);
                } else
                    calendarFromDate.set(Calendar.MINUTE, i);
                displayFromAndToDate();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onWheelScrollStateChanged(int i) {

        }
    };

    /**
     * Xử lý chọn ngày
     */
    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Both branches move the wheels and the highlight to the tapped row. Tapping the
                // end row also ends the first-time mode, so a later calendar pick keeps a full
                // range.
                switch (v.getId()) {
                    case R.id.lnFromDate: {
                        isChooseToDate = false;
                        processDisplayHourByDate();
                        break;
                    }
                    case R.id.lnToDate: {
                        isChooseToDate = true;
                        isFirstTime = false;
                        processDisplayHourByDate();
                        break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Nothing happens unless the period is valid and a listener exists. The listener
                // receives the fragment's own Calendar objects, then the fragment pops itself.
                if (validateTime() && mListener != null) {
                    mListener.onDone(calendarFromDate, calendarToDate);
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo data để binding lên view
     */
    private void initData() {
        try {
            // Seconds and milliseconds are zeroed so only the minutes shown on screen affect the
            // comparison in validateTime. Otherwise 08:00:30 against 08:00:00 would count as
            // different times.
            calendarFromDate = Calendar.getInstance();
            calendarFromDate.setTime(fromDate);
            calendarFromDate.set(Calendar.SECOND, 0);
            calendarFromDate.set(Calendar.MILLISECOND, 0);

            calendarToDate = Calendar.getInstance();
            calendarToDate.setTime(toDate);
            calendarToDate.set(Calendar.SECOND, 0);
            calendarToDate.set(Calendar.MILLISECOND, 0);

            displayFromAndToDate();
            initCalendar();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayFromAndToDate() {
        try {
            // Both values are rendered with a 24-hour clock and zero-padded fields, matching the
            // wheel labels.
            tvFromDateValue.setText(DateTimeUtils.convertDateToString(calendarFromDate.getTime(), "dd/MM/yyyy HH:mm"));
            tvToDateValue.setText(DateTimeUtils.convertDateToString(calendarToDate.getTime(), "dd/MM/yyyy HH:mm"));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm chọn ngày trên calendar
     */
    private void processDateSelected(List<Date> dates) {
        try {
            // An empty list changes nothing. The first entry supplies the start day and the last
            // entry supplies the end day, and only year, month and day are copied. A single entry
            // gives both Calendars that same day and activates the start row; more than one entry
            // activates the end row.
            if (!dates.isEmpty()) {
                Calendar calendarMin = Calendar.getInstance();
                Calendar calendarMax = Calendar.getInstance();
                calendarMin.setTime(dates.get(0));
                calendarMax.setTime(dates.size() > 1 ? dates.get(dates.size() - 1) : dates.get(0));

                calendarFromDate.set(Calendar.YEAR, calendarMin.get(Calendar.YEAR));
                calendarFromDate.set(Calendar.MONTH, calendarMin.get(Calendar.MONTH));
                calendarFromDate.set(Calendar.DAY_OF_MONTH, calendarMin.get(Calendar.DAY_OF_MONTH));

                calendarToDate.set(Calendar.YEAR, calendarMax.get(Calendar.YEAR));
                calendarToDate.set(Calendar.MONTH, calendarMax.get(Calendar.MONTH));
                calendarToDate.set(Calendar.DAY_OF_MONTH, calendarMax.get(Calendar.DAY_OF_MONTH));

                displayFromAndToDate();
                if (dates.size() == 1) {
                    isChooseToDate = false;
                    processDisplayHourByDate();
                } else {
                    isChooseToDate = true;
                    processDisplayHourByDate();
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo calendar
     */
    private void initCalendar() {
        try {
            // The calendar spans from three years before to three years after the current moment.
            Calendar nextYear = Calendar.getInstance();
            nextYear.add(Calendar.YEAR, +3);

            Calendar lastYear = Calendar.getInstance();
            lastYear.add(Calendar.YEAR, -3);

            ArrayList<Date> selectDates = new ArrayList<>();
            selectDates.add(fromDate);
            // toDate is added only when it falls on a different day from the start. A same-day
            // period therefore preselects one day instead of a two-entry range.
            if (calendarFromDate.get(Calendar.YEAR) != calendarToDate.get(Calendar.YEAR) || calendarFromDate.get(Calendar.MONTH) != calendarToDate.get(Calendar.MONTH)
                    || calendarFromDate.get(Calendar.DAY_OF_MONTH) != calendarToDate.get(Calendar.DAY_OF_MONTH))
                selectDates.add(toDate);

            CacheNoClear cache = CacheNoClear.getInstance();
            // The month headers use the cached language, falling back to "vi" when it is null or
            // empty, with the pattern "MMMM/yyyy".
            String language = cache.getString("KEY_CURRENT_LANGUAGE");
            String languageCode = MISACommon.isNullOrEmpty(language) ? "vi" : language;
            calendarPickerView
                    .init(lastYear.getTime(), nextYear.getTime(), new SimpleDateFormat("MMMM/yyyy", new Locale(languageCode)))
                    .inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(selectDates);
            // The selection listener is attached after a 150 ms delay on this thread's looper. It
            // is therefore not in place while init and withSelectedDates above run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        calendarPickerView.setOnDateSelectedListener(dateSelectedListener);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);

            listHour = new ArrayList<>();
            ArrayList<String> listDisplayHour = new ArrayList<>();
            // Values below 10 get a leading zero, so the labels run 00 to 23 while listHour keeps
            // plain integers at the same index.
            for (int i = 0; i < 24; i++) {
                listHour.add(i);
                if (i < 10) {
                    listDisplayHour.add("0" + String.valueOf(i));
                } else {
                    listDisplayHour.add(String.valueOf(i));
                }
            }
            wheelHour.setData(listDisplayHour);
            listMin = new ArrayList<>();
            ArrayList<String> listDisplayMin = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                listMin.add(i);
                if (i < 10) {
                    listDisplayMin.add("0" + String.valueOf(i));
                } else {
                    listDisplayMin.add(String.valueOf(i));
                }
            }
            wheelMin.setData(listDisplayMin);
            // isChooseToDate is still false here, so the wheels start at the start time and the
            // start row is highlighted.
            processDisplayHourByDate();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private CalendarPickerView.OnDateSelectedListener dateSelectedListener = new CalendarPickerView.OnDateSelectedListener() {
        @Override
        public void onDateSelected(Date date) {
            // On the first selection after opening, the picker may still hold the preselected
            // range. In that case the code selects its last day again and passes only that day, so
            // the start and end both move to it. Later selections pass the full selected list.
            if (isFirstTime) {
                isFirstTime = false;
                List<Date> dates = calendarPickerView.getSelectedDates();
                if (dates.size() > 1) {
                    calendarPickerView.selectDate(dates.get(dates.size() - 1));
                    List<Date> dateList = new ArrayList<>();
                    dateList.add(dates.get(dates.size() - 1));
                    processDateSelected(dateList);
                } else {
                    processDateSelected(dates);
                }
            } else {
                List<Date> dates = calendarPickerView.getSelectedDates();
                processDateSelected(dates);
            }


        }

        @Override
        public void onDateUnselected(Date date) {

        }
    };

    /**
     * Hiển thị giờ và phút trên wheel picker theo ngày nhận vào
     */
    private void processDisplayHourByDate() {
        try {
            int hour = 0, min = 0;
            // The active row gets colorPrimary on both texts and the other row gets gray and
            // black. The wheels then jump to the active Calendar's hour and minute, which works
            // because position equals value.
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
     * Hàm check validate thời gian
     */
    private boolean validateTime() {
        try {
            // A start equal to or after the end is rejected with an error toast. For example, a
            // start of 09:00 and an end of 09:00 on the same day fail, and so does an end of
            // 08:30.
            if (calendarFromDate.after(calendarToDate) || calendarFromDate.equals(calendarToDate)) {
                ContextCommon.showToastError(getActivity(), getString(R.string.from_date_must_before_to_date));
                return false;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return true;
    }
}
