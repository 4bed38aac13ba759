/*
 * Shows an estimated-work statistic screen as two pages in a ViewPager, each an
 * EstimateWorkStatisticChildFragment, switched by swiping or by tapping the creator and assigned
 * headers. initView builds the pager, then wires the listeners, then calls initData. initData
 * builds a current-month filter and schedules addDataDemo, which gives both pages the same list
 * holding at most one row for the cached user, with fixed figures. Page changes flow through
 * pageChangeListener into processDisplayIndicator, which recolors the two headers and their
 * underline views.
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
import vn.com.cyretro.amisworld.entity.TaskReportEstimateWorkData;
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EstimateWorkStatisticTemplateFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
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
     * Page 0 of the pager, because it is added to the adapter's list first; creatorListener and
     * the case 0 branch of processDisplayIndicator rely on that index.
     */
    private EstimateWorkStatisticChildFragment creatorFragment;
    /**
     * Page 1 of the pager; any position other than 0 highlights its header.
     */
    private EstimateWorkStatisticChildFragment assignedFragment;
    private TaskReportStatisticAdapter mAdapter;
    /**
     * Set in initData to the current month, with the job owner as user, an empty assignee and task
     * type 0 shown with the "all" label.
     */
    private TaskReportFilterEntity filterEntity;
    private String filterCache;

    /**
     * Only onPageSelected does work. It fires when the selected page changes, not when the adapter
     * is first set, so the starting header colors come from the layout.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            try {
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
     * Leaves the screen by popping the fragment manager's back stack.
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

    private View.OnClickListener creatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Index 0 is creatorFragment. setCurrentItem triggers onPageSelected only when the
                // page actually changes, and that call then updates the headers.
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener assignedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Index 1 is assignedFragment.
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            tvTitle.setText(getString(R.string.task_report_estimate_work_statistic));
            // Bind view pager
            creatorFragment = new EstimateWorkStatisticChildFragment();
            // The two children are separate instances of the same class; only their position in
            // fragmentList tells them apart.
            assignedFragment = new EstimateWorkStatisticChildFragment();
            List<BaseFragment> fragmentList = new ArrayList<>();
            fragmentList.add(creatorFragment);
            fragmentList.add(assignedFragment);
            // Uses the child fragment manager, so the pages belong to this fragment.
            mAdapter = new TaskReportStatisticAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(mAdapter);
            initListener();
            // Runs last, after both child fragments exist, because the delayed addDataDemo calls
            // setData on them.
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_task_report_statistic_template;
    }

    /**
     * Left empty, so this fragment adds no back handling of its own.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    private void initData() {
        // Builds the default filter and then schedules the demo data; if an exception reaches the
        // catch first, the data step is never scheduled.
        try {
            Date date = Calendar.getInstance().getTime();
            // Ngày bắt đầu
            filterEntity = new TaskReportFilterEntity();
            filterEntity.setDateType(TaskReportFilterDateType.THIS_MONTH);
            // getThisMonth is called once for each bound with the same date. Element 0 is used as
            // the start and element 1 as the end, and both are written with the same timestamp
            // pattern, including the zone offset.
            filterEntity.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterEntity.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterEntity.setUserID(AmiswordApplication.jobOwnerID);
            filterEntity.setAssigneeID("");
            filterEntity.setTaskTypeID(0);
            filterEntity.setTaskTypeName(getString(R.string.string_all));
            // A Handler created without a Looper posts to the calling thread's looper, so
            // addDataDemo runs 250 ms later on that thread, after initView has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        addDataDemo();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 250);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mock up data để hiển thị demo
     */
    private void addDataDemo() {
        try {
            // Builds a list with at most one row. The employee ID comes from the cached "UserID",
            // and the row is added only if ContextCommon.getEmployee returns at least one match,
            // taking the first; otherwise both pages get an empty list.
            ArrayList<TaskReportEstimateWorkData> listData = new ArrayList<>();
            TaskReportEstimateWorkData taskReportEstimateWorkData = new TaskReportEstimateWorkData();
            taskReportEstimateWorkData.setEmployeeID(MISACache.getInstance().getString("UserID"));
            List<String> listEmployee = new ArrayList<>();
            listEmployee.add(taskReportEstimateWorkData.getEmployeeID());
            List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(listEmployee, "dbo.Proc_GetEmployeeByID");
            if (employeeEntities != null && !employeeEntities.isEmpty()) {
                EmployeeEntity employeeEntity = employeeEntities.get(0);
                taskReportEstimateWorkData.setEmployeeCode(employeeEntity.EmployeeCode);
                taskReportEstimateWorkData.setFullName(employeeEntity.FullName);
                // Fixed figures: 10 tasks, 5.0 actual work and 5.0 estimated work.
                taskReportEstimateWorkData.setTotalTask(10);
                taskReportEstimateWorkData.setTotalActualWork(5.0);
                taskReportEstimateWorkData.setTotalEstimateWork(5.0);
                listData.add(taskReportEstimateWorkData);
            }
            // Both pages receive the same list object, so they show identical rows.
            creatorFragment.setData(listData);
            assignedFragment.setData(listData);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Called from initView after the adapter is set; the header clicks only change the pager's
     * item, and the page listener does the recoloring.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnCreator.setOnClickListener(creatorListener);
            lnAssigned.setOnClickListener(assignedListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Position 0 highlights the creator header and clears the assigned one; every other position
     * does the reverse. Example: tapping lnAssigned sets item 1, and onPageSelected(1) takes the
     * default branch. The assigned text and underline turn colorPrimary, while the creator text
     * turns black and its underline transparent.
     */
    private void processDisplayIndicator(int position) {
        try {
            switch (position) {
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
}
