/*
 * Shows one week as seven day cells, Monday to Sunday. Each cell has its day of month, a marker on
 * today's date and a selection marker. The caller supplies seven Calendar values and a listener
 * through newInstance or setListDayInWeek. Tapping a cell reports that day and its index; the
 * caller then drives the highlight with clearAllSelect and setSelectedPosition. initView binds the
 * views, then initData builds parallel lists so that each index from 0 to 6 addresses the same day
 * in every list.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class WeekCalendarFragment extends BaseFragment {
    @BindView(R.id.viewMondaySelected)
    View viewMondaySelected;
    @BindView(R.id.rlMonday)
    RelativeLayout rlMonday;
    @BindView(R.id.tvMondayValue)
    TextView tvMondayValue;
    @BindView(R.id.rlTuesday)
    RelativeLayout rlTuesday;
    @BindView(R.id.tvTuesdayValue)
    TextView tvTuesdayValue;
    @BindView(R.id.viewTuesdaySelected)
    View viewTuesdaySelected;
    @BindView(R.id.rlWednesday)
    RelativeLayout rlWednesday;
    @BindView(R.id.tvWednesdayValue)
    TextView tvWednesdayValue;
    @BindView(R.id.viewWednesdaySelected)
    View viewWednesdaySelected;
    @BindView(R.id.rlThursday)
    RelativeLayout rlThursday;
    @BindView(R.id.tvThursdayValue)
    TextView tvThursdayValue;
    @BindView(R.id.viewThursdaySelected)
    View viewThursdaySelected;
    @BindView(R.id.rlFriday)
    RelativeLayout rlFriday;
    @BindView(R.id.tvFridayValue)
    TextView tvFridayValue;
    @BindView(R.id.viewFridaySelected)
    View viewFridaySelected;
    @BindView(R.id.rlSaturday)
    RelativeLayout rlSaturday;
    @BindView(R.id.tvSaturdayValue)
    TextView tvSaturdayValue;
    @BindView(R.id.viewSaturdaySelected)
    View viewSaturdaySelected;
    @BindView(R.id.rlSunday)
    RelativeLayout rlSunday;
    @BindView(R.id.tvSundayValue)
    TextView tvSundayValue;
    @BindView(R.id.viewSundaySelected)
    View viewSundaySelected;
    @BindView(R.id.viewMondayCurrent)
    View viewMondayCurrent;
    @BindView(R.id.viewTuesdayCurrent)
    View viewTuesdayCurrent;
    @BindView(R.id.viewWednesdayCurrent)
    View viewWednesdayCurrent;
    @BindView(R.id.viewThursdayCurrent)
    View viewThursdayCurrent;
    @BindView(R.id.viewFridayCurrent)
    View viewFridayCurrent;
    @BindView(R.id.viewSaturdayCurrent)
    View viewSaturdayCurrent;
    @BindView(R.id.viewSundayCurrent)
    View viewSundayCurrent;

    /**
     * Receives the tapped day's Calendar and its index, 0 for Monday through 6 for Sunday.
     */
    public interface WeekCalendarListener {
        void onSelected(Calendar calendar, int position);
    }

    private WeekCalendarListener listener;

    private ArrayList<RelativeLayout> listLayout;
    private ArrayList<TextView> listTextValue;
    private ArrayList<View> listViewCurrent;
    private ArrayList<View> listViewSelected;
    /**
     * Must hold at least seven entries in Monday-to-Sunday order before initView, because initData
     * reads indices 0 to 6 and the click handler reads by cell index. A null or shorter list
     * throws there, and the exception is only passed to handleException.
     */
    private ArrayList<Calendar> listDayInWeek;

    private void initData() {
        try {
            // All four lists are filled in the same day order, so one index refers to one day
            // across all of them.
            listLayout = new ArrayList<>();
            listLayout.add(rlMonday);
            listLayout.add(rlTuesday);
            listLayout.add(rlWednesday);
            listLayout.add(rlThursday);
            listLayout.add(rlFriday);
            listLayout.add(rlSaturday);
            listLayout.add(rlSunday);

            listTextValue = new ArrayList<>();
            listTextValue.add(tvMondayValue);
            listTextValue.add(tvTuesdayValue);
            listTextValue.add(tvWednesdayValue);
            listTextValue.add(tvThursdayValue);
            listTextValue.add(tvFridayValue);
            listTextValue.add(tvSaturdayValue);
            listTextValue.add(tvSundayValue);

            listViewCurrent = new ArrayList<>();
            listViewCurrent.add(viewMondayCurrent);
            listViewCurrent.add(viewTuesdayCurrent);
            listViewCurrent.add(viewWednesdayCurrent);
            listViewCurrent.add(viewThursdayCurrent);
            listViewCurrent.add(viewFridayCurrent);
            listViewCurrent.add(viewSaturdayCurrent);
            listViewCurrent.add(viewSundayCurrent);

            listViewSelected = new ArrayList<>();
            listViewSelected.add(viewMondaySelected);
            listViewSelected.add(viewTuesdaySelected);
            listViewSelected.add(viewWednesdaySelected);
            listViewSelected.add(viewThursdaySelected);
            listViewSelected.add(viewFridaySelected);
            listViewSelected.add(viewSaturdaySelected);
            listViewSelected.add(viewSundaySelected);
            for (int i = 0; i < 7; i++) {
                Calendar calendar = listDayInWeek.get(i);
                Calendar current = Calendar.getInstance();
                // Two-digit day of month, so the 5th shows as 05.
                listTextValue.get(i).setText(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                // Today is matched on day, month and year, so the same day number in another month
                // or year is not marked.
                if (calendar.get(Calendar.DAY_OF_MONTH) == current.get(Calendar.DAY_OF_MONTH)
                        && calendar.get(Calendar.MONTH) == current.get(Calendar.MONTH)
                        && calendar.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                    listViewCurrent.get(i).setVisibility(View.VISIBLE);
                } else {
                    listViewCurrent.get(i).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hàm khởi tạo các sự kiện cho các layout
     */
    private void initListener() {
        try {
            for (RelativeLayout layout : listLayout) {
                layout.setOnClickListener(daySelectedListener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // xử lí chọn ngày
    private View.OnClickListener daySelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                for (int i = 0; i < listLayout.size(); i++) {
                    // The tapped cell is found by comparing view IDs. Its highlight is not changed
                    // here; that is left to the listener's caller.
                    if (listLayout.get(i).getId() == view.getId()) {
                        listener.onSelected(listDayInWeek.get(i),i);
                        break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    public static WeekCalendarFragment newInstance(ArrayList<Calendar> values, WeekCalendarListener listener) {
        WeekCalendarFragment fragment = new WeekCalendarFragment();
        fragment.listDayInWeek = values;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Hides every selection marker and resets text colours. Indices 0 to 4 get black, and 5 and 6
     * (Saturday and Sunday) get red, which overrides the black set just before.
     */
    public void clearAllSelect(){
        try {
            for (int i = 0; i < listViewSelected.size(); i++) {
                listViewSelected.get(i).setVisibility(View.GONE);
                listTextValue.get(i).setTextColor(Color.BLACK);
                if(i >= 5){
                    listTextValue.get(i).setTextColor(Color.RED);
                }
            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Only adds the highlight for one cell, white text and a visible marker, and leaves the others
     * as they are. Calling clearAllSelect first keeps a single day selected. A position outside 0
     * to 6 throws, and the exception is passed to handleException.
     */
    public void setSelectedPosition(int position) {
        try {
            listViewSelected.get(position).setVisibility(View.VISIBLE);
            listTextValue.get(position).setTextColor(Color.WHITE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_week_calendar;
    }

    @Override
    public String getTAG() {
        return WeekCalendarFragment.class.getSimpleName();
    }

    /**
     * Returns the stored list itself, so any change made to it is seen by this fragment.
     */
    public ArrayList<Calendar> getListDayInWeek() {
        return listDayInWeek;
    }

    /**
     * Only replaces the list. Labels and today's marker are recomputed only when initData runs
     * again from initView.
     */
    public void setListDayInWeek(ArrayList<Calendar> listDayInWeek) {
        this.listDayInWeek = listDayInWeek;
    }
}
