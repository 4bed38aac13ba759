package vn.com.cyretro.amisworld.viewcontroller.job;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.TaskCalendarAdapter;
import vn.com.cyretro.amisworld.adapter.WeekCalendarAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.TaskCalendarEntity;
import vn.com.cyretro.amisworld.entity.TaskCalendarResult;
import vn.com.cyretro.amisworld.event.OnAddTaskCalendarDone;
import vn.com.cyretro.amisworld.event.OnDeleteCalendarFromTaskDone;
import vn.com.cyretro.amisworld.event.OnUpdateTaskCalendarDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * <p>
 * đây là màn để xử lý công việc
 */
public class JobCalendarFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvCurrentDate)
    TextView tvCurrentDate;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.lnToday)
    LinearLayout lnToday;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    //list chứa các fragment con
    private List<WeekCalendarFragment> listWeekFragment;
    //vị trí được chọn trong tuần, truy cập được vào fragment con để ghi đè lại vị trí được chọn
    private int currentPositionSelected;
    //vị trí được chọn là hôm nay
    private int todayPosition;
    //vị trí của fragment chứa hôm nay.
    private int fragmentTodayPosition;
    //ngày được chọn
    private Calendar currentDateSelected;


    //adapter chứa các fragment tuần
    private WeekCalendarAdapter weekCalendarAdapter;

    private TaskCalendarAdapter mAdapter;

    /**
     * <p>
     * click back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * <p>
     * click về hôm nay
     */
    private View.OnClickListener todayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // gán vị trí được chọn là fragment nào trong tuần
                currentPositionSelected = todayPosition;
                // kiểm tra vị trí hiện tại có phải ngày hôm nay không
                if (viewPager.getCurrentItem() != fragmentTodayPosition) {
                    //gán vị trí hiện tại về đúng vị trí hôm nay
                    viewPager.setCurrentItem(fragmentTodayPosition);
                } else {
                    // When today's week is already showing, setCurrentItem would not fire
                    // onPageSelected. So the clear, select, label and fetch steps are done here by
                    // hand.
                    for (int i = 0; i < weekCalendarAdapter.getFragments().size(); i++) {
                        (weekCalendarAdapter.getFragments().get(i)).clearAllSelect();
                    }
                    // gọi lại màn ngày hiện tại
                    (weekCalendarAdapter.getFragments().get(viewPager.getCurrentItem())).setSelectedPosition(currentPositionSelected);

                    // gán ngày hiện tại
                    currentDateSelected = weekCalendarAdapter.getFragments().get(viewPager.getCurrentItem()).getListDayInWeek().get(currentPositionSelected);
                    // hiển thị chuỗi
                    tvCurrentDate.setText(String.format(getString(R.string.task_calendar_current_date), getDateString(), DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "dd/MM/yyyy")));
                    // kiểm tra xem có phải today k
                    checkDisplayToday();

                    //gọi api lấy dữ liệu
                    callServiceGetData();

                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                Intent intent = new Intent(getActivity(), AddEditJobCalendarActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private TaskCalendarAdapter.TaskCalendarListener taskCalendarListener = new TaskCalendarAdapter.TaskCalendarListener() {
        @Override
        public void onDelete(final TaskCalendarEntity entity, final int position) {
            try {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.task_calendar_delete_confirm), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        callServiceDeleteCalendar(entity, position);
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

                alertDialogFragment.show(getFragmentManager(), null);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onSelected(TaskCalendarEntity entity) {
            try {
                Intent intent = new Intent(getActivity(), AddEditJobCalendarActivity.class);
                // TYPE 1 and the entity set this call apart from the add button, which opens the
                // same activity with no extras.
                intent.putExtra("TYPE", 1);
                intent.putExtra("CALENDAR_ENTITY", entity);
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void callServiceDeleteCalendar(final TaskCalendarEntity entity, final int position) {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // The event is posted only for entries tied to a task (TaskID > 0), so the
                    // task screen behind can update.
                    if (entity.getTaskID() > 0) {
                        //bắn event để update lại màn phía sau.
                        EventBus.getDefault().post(new OnDeleteCalendarFromTaskDone(entity));
                    }
                    // The row removed is the one at the position captured when delete was tapped.
                    // Removal runs only in the done listener, which this method triggers only from
                    // showDoneStatus.
                    mAdapter.getData().remove(position);
                    mAdapter.notifyDataSetChanged();
                    displayCalendarCount();
                }
            });
            new LoadRequest(Config.POST_METHOD, Config.URL_DELETE_TASK_CALENDAR, SystaxBusiness.getDeleteCalendarParam(String.valueOf(entity.getCalendarID()))) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(response, BaseEntity.class);
                        // Success is compared with "true" ignoring case. A null entity or any
                        // other value closes the progress dialog and leaves the row in place.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    /**
     * <p>
     * chọn một ngày trong tuần
     */
    private WeekCalendarFragment.WeekCalendarListener calendarListener = new WeekCalendarFragment.WeekCalendarListener() {
        @Override
        public void onSelected(Calendar entity, final int position) {
            try {
                currentPositionSelected = position;
                currentDateSelected = entity;
                for (int i = 0; i < weekCalendarAdapter.getFragments().size(); i++) {
                    (weekCalendarAdapter.getFragments().get(i)).clearAllSelect();
                }
                // The selection is reapplied after 250 ms to the page shown at that moment, while
                // the label and fetch below run at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            (weekCalendarAdapter.getFragments().get(viewPager.getCurrentItem())).setSelectedPosition(currentPositionSelected);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, 250);


                //thay đổi giá trị hiển thị.
                tvCurrentDate.setText(String.format(getString(R.string.task_calendar_current_date), getDateString(), DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "dd/MM/yyyy")));
                //kiểm tra xem có phải today không, có thì k hiển thị nút today
                checkDisplayToday();

                //gọi api lấy dữ liệu
                callServiceGetData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void callServiceGetData() {
        try {
            // ngày tháng bắt đấu
            String startDate = DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            // ngày tháng kết thúc
            String endDate = DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_TASK_CALENDAR, SystaxBusiness.getCalendarParam(startDate, endDate, AmiswordApplication.jobOwnerID)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        TaskCalendarResult result = ContextCommon.getGson(response, TaskCalendarResult.class);
                        // A null result, a Success other than "true", or null data all empty the
                        // list, so rows from the previously selected date do not stay on screen.
                        if (result != null && result.Success.equalsIgnoreCase("true") && (result.getData() != null)) {
                            mAdapter.setData(result.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.setData(new ArrayList<TaskCalendarEntity>());
                            mAdapter.notifyDataSetChanged();
                        }
                        // The label is rewritten after every load, with the entry count added only
                        // when the list is non-empty.
                        displayCalendarCount();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressHUD.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * <p>
     * kiểm tra có phải today không, nếu k phải thì hiển thị, có thi k hiển thị
     */
    private void checkDisplayToday() {
        try {
            Calendar today = Calendar.getInstance();
            // Only day, month and year are compared, since currentDateSelected may carry a time of
            // day. Any time on today's date hides the Today button.
            if (today.get(Calendar.DAY_OF_MONTH) == currentDateSelected.get(Calendar.DAY_OF_MONTH)
                    && today.get(Calendar.MONTH) == currentDateSelected.get(Calendar.MONTH)
                    && today.get(Calendar.YEAR) == currentDateSelected.get(Calendar.YEAR)) {
                //nếu là ngày hiện tại thì ẩn đi
                lnToday.setVisibility(View.GONE);
            } else {
                //nếu không phải ngày hiện tại thì hiện lên
                lnToday.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * <p>
     * hiển thị ngày thao theo định dạng: thứ 2,3,4,5,6,7,cn
     *
     * @return
     */
    private String getDateString() {
        // Returns an empty string if reading the day of week throws.
        String dateString = "";
        try {
            switch (currentDateSelected.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    dateString = getString(R.string.task_calendar_current_date_monday);
                    break;
                case Calendar.TUESDAY:
                    dateString = getString(R.string.task_calendar_current_date_tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    dateString = getString(R.string.task_calendar_current_date_wednesday);
                    break;
                case Calendar.THURSDAY:
                    dateString = getString(R.string.task_calendar_current_date_thursday);
                    break;
                case Calendar.FRIDAY:
                    dateString = getString(R.string.task_calendar_current_date_friday);
                    break;
                case Calendar.SATURDAY:
                    dateString = getString(R.string.task_calendar_current_date_saturday);
                    break;
                // The default branch covers SUNDAY, the only DAY_OF_WEEK value not matched above.
                default:
                    dateString = getString(R.string.task_calendar_current_date_sunday);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateString;
    }

    /**
     * <p>
     * Func: lấy calendar của tuần
     *
     * @param calendar
     * @return
     */
    private ArrayList<Calendar> getNextWeek(Calendar calendar) {
        Calendar calendar1 = null;
        ArrayList<Calendar> listDate = new ArrayList<>();
        Calendar calendarNext = Calendar.getInstance();
        calendarNext.setTime(calendar.getTime());
        // The result starts one day after the given date. Each later day is offset from that start
        // by i (1..6), so 7 consecutive dates come back.
        calendarNext.add(Calendar.DATE, 1);
        listDate.add(calendarNext);
        for (int i = 1; i < 7; i++) {
            calendar1 = Calendar.getInstance();
            calendar1.setTime(calendarNext.getTime());
            calendar1.add(Calendar.DATE, i);
            listDate.add(calendar1);
        }
        return listDate;
    }

    /**
     * <p>
     * Func: lấy calendar của tuần
     *
     * @param calendar
     * @return
     */
    private ArrayList<Calendar> getPreviousWeek(Calendar calendar) {
        Calendar calendar1 = null;
        ArrayList<Calendar> listDate = new ArrayList<>();
        Calendar calendarNext = Calendar.getInstance();
        calendarNext.setTime(calendar.getTime());
        // The result starts 7 days before the given date. Passing a week's first day therefore
        // gives the whole week before it.
        calendarNext.add(Calendar.DATE, -7);
        listDate.add(calendarNext);
        for (int i = 1; i < 7; i++) {
            calendar1 = Calendar.getInstance();
            calendar1.setTime(calendarNext.getTime());
            calendar1.add(Calendar.DATE, i);
            listDate.add(calendar1);
        }
        return listDate;
    }

    /**
     * tạo ra tuần mới, set tuần về tuần hiện tại của hiên tại
     */
    private void initData() {
        try {
            // lấy ngày hiện tại
            currentDateSelected = Calendar.getInstance();

            // bat dau tu thu 2: khong phai ngay hien tai
            ArrayList<Calendar> listDate = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // This moves to the Monday of the same Monday-to-Sunday week, whatever week start the
            // device's locale uses; the time of day is kept. The next six days are built from it,
            // giving 7 consecutive dates.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            listDate.add(calendar);
            for (int i = 1; i < 7; i++) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(calendar.getTime());
                calendar1.add(Calendar.DATE, i);
                listDate.add(calendar1);
            }

            // sau khi có list, check xem ngày hiện tại nên ở vị trí nào, để gán cho vị trí được chọn.
            for (int i = 0; i < listDate.size(); i++) {
                // The selected slot is found by matching the weekday only, so it is always an
                // index 0..6. For example, a Wednesday gives 2 when the list starts on Monday.
                if (listDate.get(i).get(Calendar.DAY_OF_WEEK) == currentDateSelected.get(Calendar.DAY_OF_WEEK)) {
                    currentPositionSelected = i;
                    todayPosition = i;

                    //đây là set giá trị ban đầu cho ngày tháng
                    break;
                }
            }

            //phải tạo nhiều hơn 1 fragment để hiện lên màn hình, nếu k thì sẽ mất tính năng vuốt
            //tạo ra 5 fragment tuần
            WeekCalendarFragment currentWeek = WeekCalendarFragment.newInstance(listDate, calendarListener);
            // Next week starts the day after the current week's last day, and previous week starts
            // 7 days before its first day. For Mon 10..Sun 16, that gives Mon 17..Sun 23 and Mon
            // 3..Sun 9.
            WeekCalendarFragment nextWeek = WeekCalendarFragment.newInstance(getNextWeek(listDate.get(6)), calendarListener);
            WeekCalendarFragment previousWeek = WeekCalendarFragment.newInstance(getPreviousWeek(listDate.get(0)), calendarListener);

            listWeekFragment = new ArrayList<>();
            // The order is two weeks back, the previous week, the current week, the next week, and
            // two weeks ahead. This puts the current week at index 2, which matches
            // setCurrentItem(2) and fragmentTodayPosition below.
            listWeekFragment.add(WeekCalendarFragment.newInstance(getPreviousWeek(previousWeek.getListDayInWeek().get(0)), calendarListener));
            listWeekFragment.add(previousWeek);
            listWeekFragment.add(currentWeek);
            listWeekFragment.add(nextWeek);
            listWeekFragment.add(WeekCalendarFragment.newInstance(getNextWeek(nextWeek.getListDayInWeek().get(6)), calendarListener));


            weekCalendarAdapter = new WeekCalendarAdapter(getChildFragmentManager(), listWeekFragment);
            viewPager.setAdapter(weekCalendarAdapter);
            // gán vị trí hiện tại của viewPager về vị trí hiện tại
            viewPager.setCurrentItem(2);
            fragmentTodayPosition = 2;

            // The offscreen limit equals the page count, so none of the five weeks are dropped
            // when swiped out of view.
            viewPager.setOffscreenPageLimit(5);
            viewPager.addOnPageChangeListener(pageChangeListener);

            //gửi vị trí ngày được chọn cho fragment tuần hiện tại
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        (weekCalendarAdapter.getFragments().get(viewPager.getCurrentItem())).setSelectedPosition(currentPositionSelected);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);


            //thay đổi giá trị hiển thị.
            tvCurrentDate.setText(String.format(getString(R.string.task_calendar_current_date), getDateString(), DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "dd/MM/yyyy")));

            mAdapter = new TaskCalendarAdapter(getActivity(), taskCalendarListener);
            rcvData.setAdapter(mAdapter);

            // gọi lên server lấy dữ liệu
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * <p>
     * khởi tạo sự kiện khi click các button
     */
    private void initListener() {
        try {
            ivAdd.setOnClickListener(addListener);

            ivBack.setOnClickListener(backListener);

            lnToday.setOnClickListener(todayListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            try {
                /*
                khi người dùng lướt đến fragment cuối, hệ thống sẽ tự tạo mới 1 fragment ở cuối
                position = 0: thêm 1 fragment vào vị trí đầu, sau đó set vị trí về 1
                vì thêm vào đầu danh sách nên vị trí của ngày hôm nay tăng lên 1
                 */

                if (position == (listWeekFragment.size() - 1)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Uses the last day of the week at the captured position.
                                // getNextWeek then starts from the following day, so the new week
                                // follows on with no gap.
                                WeekCalendarFragment currentWeek = WeekCalendarFragment.newInstance(getNextWeek(((WeekCalendarFragment) weekCalendarAdapter.getItem(position)).getListDayInWeek().get(6)), calendarListener);
                                listWeekFragment.add(currentWeek);
                                weekCalendarAdapter.setFragments(listWeekFragment);
                                // The adapter is set again so the pager rebuilds from the grown
                                // list. The offscreen limit then follows the list size, so all
                                // weeks stay in memory as it grows.
                                viewPager.setAdapter(weekCalendarAdapter);
                                viewPager.setOffscreenPageLimit(listWeekFragment.size());
                                viewPager.setCurrentItem(listWeekFragment.size() - 2);
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }, 250);

                } else if (position == 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WeekCalendarFragment currentWeek = WeekCalendarFragment.newInstance(getPreviousWeek(((WeekCalendarFragment) weekCalendarAdapter.getItem(position)).getListDayInWeek().get(0)), calendarListener);
                                listWeekFragment.add(0, currentWeek);
                                fragmentTodayPosition++;
                                weekCalendarAdapter.setFragments(listWeekFragment);
                                viewPager.setAdapter(weekCalendarAdapter);
                                viewPager.setOffscreenPageLimit(listWeekFragment.size());
                                viewPager.setCurrentItem(1);
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    }, 250);

                }
                // Marks are cleared on every week first. Only the page shown when the delayed task
                // runs gets the selection back, and the data fetch waits for that same delay.
                for (int i = 0; i < weekCalendarAdapter.getFragments().size(); i++) {
                    (weekCalendarAdapter.getFragments().get(i)).clearAllSelect();
                }
                // The delayed task reads viewPager.getCurrentItem() when it runs, not when it is
                // posted. If the page changes within the 250 ms, the selection goes to the page
                // shown at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            (weekCalendarAdapter.getFragments().get(viewPager.getCurrentItem())).setSelectedPosition(currentPositionSelected);
                            callServiceGetData();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, 250);

                // gán ngày hiện tại
                currentDateSelected = weekCalendarAdapter.getFragments().get(viewPager.getCurrentItem()).getListDayInWeek().get(currentPositionSelected);

                // đây là những việc làm khi đã lướt đến fragment mới, nghĩa là update lại vị trí được chọn theo khung mới.
                tvCurrentDate.setText(String.format(getString(R.string.task_calendar_current_date), getDateString(), DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "dd/MM/yyyy")));

                //kiểm tra xem có phải ngày hôm nay không
                checkDisplayToday();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * set cho hiển thị chuỗi ở task có số lượng
     */
    public void displayCalendarCount() {
        try {
            // An empty list uses the plain date label; otherwise the load-done label also shows
            // the entry count.
            if (mAdapter.getData().isEmpty()) {
                tvCurrentDate.setText(String.format(getString(R.string.task_calendar_current_date), getDateString(), DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "dd/MM/yyyy")));
            } else {
                tvCurrentDate.setText(String.format(getString(R.string.task_calendar_current_date_load_done), getDateString(), DateTimeUtils.convertDateToString(currentDateSelected.getTime(), "dd/MM/yyyy"), String.valueOf(mAdapter.getData().size())));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // Registration here is paired with unregister in onDestroy, so events are received
            // only between those two points.
            EventBus.getDefault().register(this);

            ButterKnife.bind(view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);

            //khởi tạo dữ liệu mặc định khi lần đầu khởi tạo màn
            initData();

            //khởi tạo sự kiện click cho button
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_task_calendar;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return JobCalendarFragment.class.getSimpleName();
    }

    @Subscribe
    public void onEvent(OnAddTaskCalendarDone koyChamCongDoneEvent) {
        if (koyChamCongDoneEvent != null) {
            try {
                Calendar calendarEvent = Calendar.getInstance();
                calendarEvent.setTime(koyChamCongDoneEvent.getFinishDate());
                // A new entry triggers a reload only when its finish date falls on the selected
                // day, compared by day, month and year.
                if (currentDateSelected.get(Calendar.DAY_OF_MONTH) == calendarEvent.get(Calendar.DAY_OF_MONTH) &&
                        currentDateSelected.get(Calendar.MONTH) == calendarEvent.get(Calendar.MONTH) &&
                        currentDateSelected.get(Calendar.YEAR) == calendarEvent.get(Calendar.YEAR)) {
                    callServiceGetData();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Subscribe
    public void onEvent(OnUpdateTaskCalendarDone koyChamCongDoneEvent) {
        try {
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Subscribe
    public void onEvent(OnDeleteCalendarFromTaskDone onDeleteCalendarFromTaskDone) {
        try {
            // TH1: xoa o calendar, khong can gui su kien
            // TH2: xoa o task thi gui su kien de cho minh update lai task
            if (onDeleteCalendarFromTaskDone.isFromDetail()) {
                callServiceGetData();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
