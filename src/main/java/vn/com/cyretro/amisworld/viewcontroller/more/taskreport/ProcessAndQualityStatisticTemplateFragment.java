/*
 * Shows the same two-page process and quality statistics layout as
 * ProcessAndQualityStatisticFragment, but fills both pages with one fixed demo row instead of
 * calling the server. initView builds the child pages and adapter, attaches the back, tab and page
 * listeners, then calls initData. initData builds a this-month filter and schedules addDataDemo
 * 250 ms later on a Handler. addDataDemo looks up the cached user as an employee and passes one
 * list to both pages.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.entity.TaskReportProcessQuantityByEmployeeData;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProcessAndQualityStatisticTemplateFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.lnCreator)
    RelativeLayout lnCreator;
    @BindView(R.id.tvCreator)
    TextView tvCreator;
    @BindView(R.id.viewCreator)
    View viewCreator;
    @BindView(R.id.lnAssigned)
    RelativeLayout lnAssigned;
    @BindView(R.id.tvAssigned)
    TextView tvAssigned;
    @BindView(R.id.viewAssigned)
    View viewAssigned;
    /**
     * Pages 0 and 1 of the pager; addDataDemo passes the same list instance to each.
     */
    private ProcessQualityStatisticChildFragment creatorFragment, assignedFragment;
    private TaskReportStatisticAdapter mAdapter;
    /**
     * This-month filter built by initData; in this class it is not written to MISACache.
     */
    private TaskReportFilterEntity filterEntity;
    private String filterCache;

    /**
     * Cập nhật indicator khi đổi page
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            try {
                // Only page selection is handled; it recolors the tab labels and underlines.
                processDisplayIndicator(i);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * su kien bam nut back ve Fragment truoc
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Pops the back stack of the fragment manager holding this screen; any exception
                // goes to MISACommon.handleException.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện tab1 được click
     */
    private View.OnClickListener creatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Moving to page 0 fires onPageSelected, which highlights the creator tab.
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện tab2 được click
     */
    private View.OnClickListener assignedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Moving to page 1 fires onPageSelected, which highlights the assignee tab.
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Mô tả: thêm dữ liệu demo
     */
    private void addDataDemo() {
        try {
            // tao du lieu demo
            ArrayList<TaskReportProcessQuantityByEmployeeData> mData = new ArrayList<>();
            TaskReportProcessQuantityByEmployeeData mTaskReportProcessQuantityByEmployeeData1 = new TaskReportProcessQuantityByEmployeeData();
            // The employee ID comes from the cached "UserID" string, and it is the only ID looked
            // up.
            mTaskReportProcessQuantityByEmployeeData1.setEmployeeID(MISACache.getInstance().getString("UserID"));
            List<String> employeeId = new ArrayList<>();
            employeeId.add(mTaskReportProcessQuantityByEmployeeData1.getEmployeeID());
            // Looks the employee up through ContextCommon.getEmployee with the procedure name
            // dbo.Proc_GetEmployeeByID; only the first match is used.
            List<EmployeeEntity> employeeEntityList = ContextCommon.getEmployee(employeeId, "dbo.Proc_GetEmployeeByID");
            // With no match the row is never added, so both pages receive an empty list rather
            // than null.
            if (employeeEntityList != null && !employeeEntityList.isEmpty()) {
                EmployeeEntity employeeEntity = employeeEntityList.get(0);
                mTaskReportProcessQuantityByEmployeeData1.setEmployeeCode(employeeEntity.EmployeeCode);
                mTaskReportProcessQuantityByEmployeeData1.setFullName(employeeEntity.FullName);
                // Fixed demo counts: progress is 11 on time + 1 overdue + 2 rework + 1 unknown =
                // 15, and quality is 10 good + 3 normal + 1 bad + 1 unknown = 15, so both
                // breakdowns cover the same 15 tasks.
                mTaskReportProcessQuantityByEmployeeData1.setProgressOnTime(11);
                mTaskReportProcessQuantityByEmployeeData1.setProgressOverDue(1);
                mTaskReportProcessQuantityByEmployeeData1.setProgressReworkRequied(2);
                mTaskReportProcessQuantityByEmployeeData1.setProgressUnknown(1);
                mTaskReportProcessQuantityByEmployeeData1.setQualityGood(10);
                mTaskReportProcessQuantityByEmployeeData1.setQualityNormal(3);
                mTaskReportProcessQuantityByEmployeeData1.setQualityBad(1);
                mTaskReportProcessQuantityByEmployeeData1.setQualityUnknown(1);

                mData.add(mTaskReportProcessQuantityByEmployeeData1);
            }
            // The same list instance goes to both pages, so creator and assignee views show
            // identical data.
            creatorFragment.setData(mData);
            assignedFragment.setData(mData);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả: khởi tạo dữ liệu
     */
    private void initData() {
        try {
            // The filter values match the first-run branch of
            // ProcessAndQualityStatisticFragment.initData: this month's range, current jobOwnerID,
            // empty assignee ID, task type 0.
            Date date = Calendar.getInstance().getTime();
            filterEntity = new TaskReportFilterEntity();
            filterEntity.setDateType(TaskReportFilterDateType.THIS_MONTH);
            filterEntity.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterEntity.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterEntity.setUserID(AmiswordApplication.jobOwnerID);
            filterEntity.setAssigneeID("");
            filterEntity.setTaskTypeID(0);
            filterEntity.setTaskTypeName(getString(R.string.string_all));

            // tao Handler
            Handler mHandler = new Handler();
            // sau 250 mil giay thuc an vao
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addDataDemo();
                }
            }, 250);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * gắn sự kiện
     */
    private void initListener() {
        try {
            // Unlike ProcessAndQualityStatisticFragment, no listener is attached to ivFilter, so
            // tapping the filter icon does nothing here.
            ivBack.setOnClickListener(backListener);
            lnCreator.setOnClickListener(creatorListener);
            lnAssigned.setOnClickListener(assignedListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * an hien line
     */
    private void processDisplayIndicator(int i) {
        try {
            // Index 0 highlights the creator tab with colorPrimary and greys out the assignee tab.
            // Any other index, for example 1, reverses the colors.
            switch (i) {
                case 0:
                    viewCreator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    tvCreator.setTextColor(getResources().getColor(R.color.colorPrimary));
                    viewAssigned.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvAssigned.setTextColor(getResources().getColor(R.color.black));
                    break;
                default:
                    viewCreator.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    tvCreator.setTextColor(getResources().getColor(R.color.black));
                    viewAssigned.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    tvAssigned.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        // Uses its own template layout rather than fragment_task_report_statistic.
        return R.layout.fragment_task_report_statistic_template;
    }

    @Override
    public void initView(View view) {
        try {
            // khởi tạo butterknife(bat buoc)
            ButterKnife.bind(view);
            // khoi tao 2 fragment con
            creatorFragment = new ProcessQualityStatisticChildFragment();
            assignedFragment = new ProcessQualityStatisticChildFragment();
            // khởi tạo danh sách tab
            List<BaseFragment> listTab = new ArrayList<>();
            // thêm fragment con add vào danh sách tab
            listTab.add(creatorFragment);
            // List order fixes the page indexes: creatorFragment is page 0 and assignedFragment
            // page 1, matching the tab listeners and processDisplayIndicator.
            listTab.add(assignedFragment);
            // khởi tạo adapter
            mAdapter = new TaskReportStatisticAdapter(getChildFragmentManager(), listTab);
            // set adapter for viewpager
            viewPager.setAdapter(mAdapter);

            // khởi tạo listener
            initListener();
            // khởi tạo dữ liệu ban đầu
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        // Returns the simple class name, "ProcessAndQualityStatisticTemplateFragment", as the tag.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }
}
