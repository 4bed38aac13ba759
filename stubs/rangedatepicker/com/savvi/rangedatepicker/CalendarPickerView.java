// Stand-in for com.savvi.rangedatepicker.CalendarPickerView (range date picker, library not served).
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A scrolling list of the days from a first date up to (not including) a last date, one row per
 * day labelled with the day and its month title. Tapping a day selects it as the mode says and
 * tells the listener; selecting from code tells no listener. In RANGE mode the days selected from
 * code only show where a range stands: the first tap after them starts a new range, so the
 * selected days are those from the first day the user picks to the last.
 */
public class CalendarPickerView extends ListView {

    /** How taps select days. */
    public enum SelectionMode {
        /** One day. */
        SINGLE,
        /** Any set of days; tapping a selected day unselects it. */
        MULTIPLE,
        /** A first and a last day and every day between. */
        RANGE
    }

    /**
     * Told when the user selects or unselects a day.
     */
    public interface OnDateSelectedListener {

        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    private final List<Date> mDays = new ArrayList<>();
    private final List<Date> mSelected = new ArrayList<>();
    private final DayAdapter mAdapter = new DayAdapter();
    private SelectionMode mMode = SelectionMode.SINGLE;
    private SimpleDateFormat mMonthFormat;
    private OnDateSelectedListener mListener;
    /** Whether the selection was made from code rather than by the user's taps. */
    private boolean mFromCode;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Date day = mDays.get(position);
                if (mMode == SelectionMode.RANGE && mFromCode) {
                    mSelected.clear();
                }
                mFromCode = false;
                boolean selected = select(day);
                if (mListener != null) {
                    if (selected) {
                        mListener.onDateSelected(day);
                    } else {
                        mListener.onDateUnselected(day);
                    }
                }
            }
        });
    }

    /**
     * Shows the days from minDate up to maxDate, with month titles in the given format, and
     * clears the selection. The returned initializer sets the mode and the selected days.
     */
    public FluentInitializer init(Date minDate, Date maxDate, SimpleDateFormat monthNameFormat) {
        mMonthFormat = monthNameFormat;
        mMode = SelectionMode.SINGLE;
        mDays.clear();
        mSelected.clear();
        mFromCode = false;
        Calendar day = startOfDay(minDate);
        Date end = startOfDay(maxDate).getTime();
        while (day.getTime().before(end)) {
            mDays.add(day.getTime());
            day.add(Calendar.DATE, 1);
        }
        mAdapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Selects a day from code, as the mode says (see select). Returns whether the day is selected
     * afterwards.
     */
    public boolean selectDate(Date date) {
        boolean selected = select(date);
        mFromCode = true;
        return selected;
    }

    /**
     * Selects a day as the mode says. In RANGE mode a day starts a new range, unless one day is
     * selected and this one is later, which closes the range. Returns whether the day is selected
     * afterwards; days outside the shown ones are not selected.
     */
    private boolean select(Date date) {
        Date day = startOfDay(date).getTime();
        if (!mDays.contains(day)) {
            return false;
        }
        boolean result = true;
        if (mMode == SelectionMode.MULTIPLE) {
            if (mSelected.remove(day)) {
                result = false;
            } else {
                mSelected.add(day);
            }
        } else if (mMode == SelectionMode.RANGE && mSelected.size() == 1 && day.after(mSelected.get(0))) {
            mSelected.add(day);
        } else {
            mSelected.clear();
            mSelected.add(day);
        }
        mAdapter.notifyDataSetChanged();
        return result;
    }

    /**
     * Returns the selected days in order; for a closed range, every day from its first to its last.
     */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (Date day : mDays) {
            if (isSelected(day)) {
                dates.add(day);
            }
        }
        return dates;
    }

    private boolean isSelected(Date day) {
        if (mMode == SelectionMode.RANGE && mSelected.size() == 2) {
            return !day.before(mSelected.get(0)) && !day.after(mSelected.get(1));
        }
        return mSelected.contains(day);
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Sets the selection mode and the first selection after init.
     */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            mMode = mode;
            return this;
        }

        /**
         * Selects the given days in order and scrolls to the first of them.
         */
        public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
            for (Date date : selectedDates) {
                selectDate(date);
            }
            if (!mSelected.isEmpty()) {
                setSelection(mDays.indexOf(mSelected.get(0)));
            }
            return this;
        }
    }

    /**
     * One row per day; selected days are highlighted.
     */
    private class DayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDays.size();
        }

        @Override
        public Object getItem(int position) {
            return mDays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            Date day = mDays.get(position);
            SimpleDateFormat dayFormat = new SimpleDateFormat("d ", Locale.getDefault());
            view.setText(dayFormat.format(day) + (mMonthFormat == null ? "" : mMonthFormat.format(day)));
            view.setBackgroundColor(isSelected(day) ? Color.argb(64, 0, 120, 215) : Color.TRANSPARENT);
            return view;
        }
    }
}
