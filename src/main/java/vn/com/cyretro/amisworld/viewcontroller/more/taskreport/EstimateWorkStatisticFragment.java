/*
 * Hosts the two-page estimate-work statistic screen: page 0 shows rows from the creator request
 * and page 1 from the request with assignedToMe set, each in its own
 * EstimateWorkStatisticChildFragment. On start it loads the filter from MISACache, or builds a
 * this-month default, and then sends both requests with the same filterEntity serialized to JSON.
 * The filter button opens TaskReportStatisticFilterFragment, whose onDone callback replaces
 * filterEntity, caches it and reloads both pages. Tab clicks move the ViewPager, and page changes
 * recolor the tab indicators.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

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
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.TaskReportEstimateWorkResponse;
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Fragment thống kê ước lượng công việc
 */
public class EstimateWorkStatisticFragment extends BaseFragment {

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
     * Both pages use the same child class; only their position in listFragment (creator 0,
     * assigned 1) and the request that feeds each one tell them apart.
     */
    private EstimateWorkStatisticChildFragment creatorFragment;
    private EstimateWorkStatisticChildFragment assignedFragment;
    private TaskReportStatisticAdapter mAdapter;
    /**
     * Filter Cache
     */
    private String filterCache;
    /**
     * The active filter. Both requests share it and it is passed to the filter screen;
     * callServiceGetAssigneeData changes it in place by setting assignedToMe.
     */
    private TaskReportFilterEntity filterEntity;

    @Override
    public int getLayout() {
        return R.layout.fragment_task_report_statistic;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            tvTitle.setText(getString(R.string.task_report_estimate_work_statistic));
            creatorFragment = new EstimateWorkStatisticChildFragment();
            assignedFragment = new EstimateWorkStatisticChildFragment();

            // The order of adds fixes the page indices that creatorListener (0), assignedListener
            // (1) and processDisplayIndicator rely on.
            List<BaseFragment> listFragment = new ArrayList<>();
            listFragment.add(creatorFragment);
            listFragment.add(assignedFragment);
            mAdapter = new TaskReportStatisticAdapter(getChildFragmentManager(), listFragment);
            viewPager.setAdapter(mAdapter);
            initListener();
            // initData runs last because its responses call setData on the child fragments created
            // above.
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * mô tả: Khởi tạo listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            lnCreator.setOnClickListener(creatorListener);
            lnAssigned.setOnClickListener(assignedListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            try {
                // This fires for swipes and for setCurrentItem from the tab listeners whenever the
                // page actually changes, so the indicator follows either way.
                processDisplayIndicator(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * mô tả: Back về fragment cha
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Pops the top entry of the fragment manager that hosts this fragment, returning
                // to the previous screen.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Mở màn hình filter
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The filter screen starts from the current filterEntity and reports back through
                // filterDoneListener. It is added through TaskReportActivity, so any other host
                // activity throws a ClassCastException, which is caught below.
                TaskReportStatisticFilterFragment statisticFilterFragment = TaskReportStatisticFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((TaskReportActivity) getActivity()).addFragment(statisticFilterFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    TaskReportStatisticFilterFragment.IStatisticFilterListener filterDoneListener = new TaskReportStatisticFilterFragment.IStatisticFilterListener() {
        @Override
        public void onDone(TaskReportFilterEntity filterData) {
            // The new filter becomes the shared entity first, because both requests below
            // serialize filterEntity rather than the argument.
            filterEntity = filterData;
            String filterCache = ContextCommon.convertJsonToString(filterData);
            // Same key that initData reads, so the next initData picks up this filter; the local
            // filterCache hides the field, which keeps only the string read at start.
            MISACache.getInstance().putString("TASK_REPORT_ESTIMATE_WORK", filterCache);
            // The creator request goes before the assignee request; the reason is given at
            // callServiceGetAssigneeData.
            callServiceGetCreatorData();
            callServiceGetAssigneeData();
        }
    };

    /**
     * Picks the filter for the first load. An empty cache string (the default when the key is
     * absent) builds a this-month filter for the current job owner, with no assignee and task type
     * 0 labeled as all, and stores it. Otherwise the cached JSON is parsed and only the user ID is
     * refreshed, so the request always uses the current job owner.
     */
    private void initData() {
        try {
            filterCache = MISACache.getInstance().getString("TASK_REPORT_ESTIMATE_WORK", "");

            if (MISACommon.isNullOrEmpty(filterCache)) {
                // One timestamp feeds both bounds, so from and to derive from the same date even
                // if the clock crosses midnight between the two calls.
                Date date = Calendar.getInstance().getTime();
                filterEntity = new TaskReportFilterEntity();
                filterEntity.setDateType(TaskReportFilterDateType.THIS_MONTH);
                // The bounds are elements 0 and 1 of getThisMonth for today, formatted with
                // milliseconds and a zone offset.
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setUserID(AmiswordApplication.jobOwnerID);
                filterEntity.setAssigneeID("");
                filterEntity.setTaskTypeID(0);
                filterEntity.setTaskTypeName(getString(R.string.string_all));
                String filterCache = ContextCommon.convertJsonToString(filterEntity);
                MISACache.getInstance().putString("TASK_REPORT_ESTIMATE_WORK", filterCache);
            } else {
                filterEntity = ContextCommon.getGson(filterCache, TaskReportFilterEntity.class);
                filterEntity.setUserID(AmiswordApplication.jobOwnerID);
            }
            callServiceGetCreatorData();
            callServiceGetAssigneeData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }



    /**
     * mô tả: Lấy dữ liệu ước lượng của người tạo
     */
    private void callServiceGetCreatorData() {
        try {
            // The progress dialog belongs only to this request and is dismissed on both success
            // and error; the assignee request shows none.
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            String params = ContextCommon.convertJsonToString(filterEntity);
            // Posts the filter JSON to URL_GET_ESTIMATE_WORK; the raw response string or an error
            // message comes back through the two overridden callbacks.
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_GET_ESTIMATE_WORK, null, params) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        // The dialog is dismissed before parsing, so it closes even when parsing
                        // throws.
                        progressDialog.dismiss();
                        TaskReportEstimateWorkResponse response = ContextCommon.getGson(result, TaskReportEstimateWorkResponse.class);
                        // Success is a string compared without regard to case, so "true" and
                        // "TRUE" both count. A null response, any other value, or null data all
                        // lead to setData(null), which shows the child's no-data label.
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            if (response.getData() != null) {
                                creatorFragment.setData(response.getData());
                            } else {
                                creatorFragment.setData(null);
                            }
                        } else {
                            creatorFragment.setData(null);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String messageError) {
                    // On error the creator page is left untouched and keeps any rows from a
                    // previous load.
                    LogUtil.e(messageError);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * mô tả: Lấy dữ liệu ước lượng của người được phân công
     */
    private void callServiceGetAssigneeData() {
        try {
            // The flag is set on the shared filterEntity and never cleared. That is why the
            // creator request must serialize its params first, and why the entity later handed to
            // the filter screen still carries the flag.
            filterEntity.setAssignedToMe(true);
            String params = ContextCommon.convertJsonToString(filterEntity);
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_GET_ESTIMATE_WORK, null, params) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        TaskReportEstimateWorkResponse response = ContextCommon.getGson(result, TaskReportEstimateWorkResponse.class);
                        // Same rules as the creator response: anything other than a
                        // case-insensitive "true" with data leaves the assigned page on its
                        // no-data label.
                        if (response != null && response.Success.equalsIgnoreCase("true")) {
                            if (response.getData() != null) {
                                assignedFragment.setData(response.getData());
                            } else {
                                assignedFragment.setData(null);
                            }
                        } else {
                            assignedFragment.setData(null);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String messageError) {
                    // Only logged, since there is no dialog to close; the assigned page keeps its
                    // previous state.
                    LogUtil.e(messageError);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Mở thống kê của tôi
     */
    private View.OnClickListener creatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Tab 0 is the creator page; onPageSelected then recolors the indicators.
                viewPager.setCurrentItem(0);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Mở thống kê được giao cho tôi
     */
    private View.OnClickListener assignedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Tab 1 is the assigned page.
                viewPager.setCurrentItem(1);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    /**
     * Hiển thị indicator tương ứng với từng view
     */
    private void processDisplayIndicator(int position) {
        try {
            // Position 0 highlights the creator tab, and every other position, for example 1,
            // falls to default and highlights the assigned tab. Each branch sets all four views,
            // so no color from the previous page is left behind.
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
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
