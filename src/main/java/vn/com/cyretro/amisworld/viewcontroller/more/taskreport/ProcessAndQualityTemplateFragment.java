/*
 * Shows a three-page swipeable task report with process, quality and not-finished charts, a row of
 * three dot indicators, and a header line describing the filter's date range. initView creates the
 * three TaskReportChartFragment pages and gives them to the ViewPager through
 * TaskReportStatisticAdapter, then wires the listeners and builds the filter, which defaults to
 * the current month for AmiswordApplication.jobOwnerID. 250 ms later, a JSON string held in the
 * code is parsed through ContextCommon.getGson, and each chart page receives its own list from the
 * result. Selecting a page recolors the indicators so that only the selected one is black. Each
 * step catches its own exceptions and passes them to MISACommon.handleException, so a failure
 * leaves the screen partly filled instead of ending it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.TaskReportStatisticAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.entity.TaskReportProcessQualityData;
import vn.com.cyretro.amisworld.entity.TaskReportProcessQualityResponse;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình báo cáo công việc - trạng thái công việc
 */
public class ProcessAndQualityTemplateFragment extends BaseFragment {
    /**
     * View fields are filled by ProcessAndQualityTemplateFragment_ViewBinding and set back to null
     * by its unbind, so they must not be touched outside that bound period.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvTimeRange)
    TextView tvTimeRange;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator1)
    View indicator1;
    @BindView(R.id.indicator2)
    View indicator2;
    @BindView(R.id.indicator3)
    View indicator3;

    /**
     * Built in initData and read by displayDateRange, so it must be set before displayDateRange
     * runs.
     */
    private TaskReportFilterEntity filterEntity;
    private TaskReportStatisticAdapter mAdapter;
    /**
     * The same three instances are handed to the adapter, which is why a later setData on these
     * fields reaches the pages the user sees.
     */
    private TaskReportChartFragment processFragment;
    private TaskReportChartFragment qualityFragment;
    private TaskReportChartFragment notFinishFragment;

    @Override
    public int getLayout() {
        return R.layout.fragment_process_and_quality_template;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // The order matters: initListener needs the ViewPager's adapter set, and the delayed
            // task started by initData calls setData on these three fields, so they must exist
            // first.
            processFragment = TaskReportChartFragment.newInstance(TaskReportChartFragment.TYPE_PROCESS);
            qualityFragment = TaskReportChartFragment.newInstance(TaskReportChartFragment.TYPE_QUALITY);
            notFinishFragment = TaskReportChartFragment.newInstance(TaskReportChartFragment.TYPE_NOT_FINISH);
            List<BaseFragment> lstFragments = new ArrayList<>();
            lstFragments.add(processFragment);
            lstFragments.add(qualityFragment);
            lstFragments.add(notFinishFragment);
            mAdapter = new TaskReportStatisticAdapter(getChildFragmentManager(), lstFragments);
            viewPager.setAdapter(mAdapter);
            // With three pages, a limit of 3 keeps every page's fragment alive, so a page swiped
            // far off screen is not recreated and does not lose the data set on it.
            viewPager.setOffscreenPageLimit(3);
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * init data
     */
    private void initData() {
        try {
            // One captured instant feeds both calls, so from and to always come from the same
            // month; index 0 is used as the start and index 1 as the end, and both are stored in
            // the offset-bearing pattern that displayDateRange parses back.
            Date now = Calendar.getInstance().getTime();
            filterEntity = new TaskReportFilterEntity();
            filterEntity.setDateType(TaskReportFilterDateType.THIS_MONTH);
            filterEntity.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(now)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterEntity.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(now)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterEntity.setUserID(AmiswordApplication.jobOwnerID);
            filterEntity.setAssigneeID("");
            filterEntity.setTaskTypeID(0);
            filterEntity.setTaskTypeName(getString(R.string.string_all));
            // Runs only after every field of filterEntity above is set, since it reads the
            // assignment flag and both stored dates.
            displayDateRange();
            // The Handler binds to the calling thread's looper, and the task runs after 250 ms; it
            // has its own try because the outer try has already returned by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        addDataDemo();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            }, 250);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * init listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * add data demo
     */
    private void addDataDemo() {
        try {
            // The keys Process, Quantity and NotComplete become the lists for the process, quality
            // and not-finished pages respectively.
            String json = "{\"Success\":true,\"Data\":{\"Process\":[{\"Text\":\"Đúng hạn\",\"Count\":25},{\"Text\":\"N/A\",\"Count\":1},{\"Text\":\"Y/c làm lại\",\"Count\":2}],\"Quantity\":[{\"Text\":\"Xuất sắc\",\"Count\":15},{\"Text\":\"Đạt\",\"Count\":12},{\"Text\":\"Không đạt\",\"Count\":1}],\"NotComplete\":[{\"Text\":\"Chưa hết hạn\",\"Count\":10},{\"Text\":\"Đã hết hạn\",\"Count\":5}]},\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636716461285564083\",\"ServerTimeDateTime\":\"2018-09-04T08:22:08.5564083+07:00\"}";
            TaskReportProcessQualityResponse response = ContextCommon.getGson(json,
                    TaskReportProcessQualityResponse.class);
            // Success is a string compared case-insensitively; a null response, any other Success
            // value, or missing Data still calls setDataForChart, but with an empty data object.
            if (response == null || !response.Success.equalsIgnoreCase("true") || response.getData() == null) {
                setDataForChart(new TaskReportProcessQualityData());
                return;
            }
            final TaskReportProcessQualityData data = response.getData();
            setDataForChart(data);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * set data for chart
     *
     * @param data
     */
    private void setDataForChart(TaskReportProcessQualityData data) {
        try {
            // All three calls share one try, so if the first throws, the remaining pages are not
            // updated.
            processFragment.setData(data.getProcess());
            qualityFragment.setData(data.getQuantity());
            notFinishFragment.setData(data.getNotComplete());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * back listener
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Pops the back stack of the manager that holds this fragment, returning to the
                // screen below it.
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * page change listener
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only onPageSelected reacts; the scroll callbacks are left empty, so indicators
            // change once a page becomes selected, not while dragging.
            try {
                processDisplayIndicator(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * process display indicator
     *
     * @param currentPosition
     */
    private void processDisplayIndicator(int currentPosition) {
        try {
            // Positions 0 and 1 are matched explicitly, and any other value falls to default;
            // position 2, for example, makes indicator3 black and the other two gray.
            switch (currentPosition) {
                case 0:
                    indicator1.setBackgroundResource(R.drawable.bg_round_black);
                    indicator2.setBackgroundResource(R.drawable.bg_round_gray);
                    indicator3.setBackgroundResource(R.drawable.bg_round_gray);
                    break;
                case 1:
                    indicator1.setBackgroundResource(R.drawable.bg_round_gray);
                    indicator2.setBackgroundResource(R.drawable.bg_round_black);
                    indicator3.setBackgroundResource(R.drawable.bg_round_gray);
                    break;
                default:
                    indicator1.setBackgroundResource(R.drawable.bg_round_gray);
                    indicator2.setBackgroundResource(R.drawable.bg_round_gray);
                    indicator3.setBackgroundResource(R.drawable.bg_round_black);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * display time range
     */
    private void displayDateRange() {
        try {
            // The dates are parsed back from the stored strings and reformatted as dd/MM/yyyy; a
            // parse failure lands in the catch, leaving the header text unchanged.
            String assignType = filterEntity.isAssignedToMe() ? getString(R.string.task_report_assigned) : getString(R.string.task_report_creator);
            String fromDate = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), "dd/MM/yyyy");
            String toDate = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(), "dd/MM/yyyy");
            // The format resource receives three arguments in this order: assignment label, start
            // date, end date.
            tvTimeRange.setText(String.format(getString(R.string.task_report_process_and_quality_time_range), assignType, fromDate, toDate));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
