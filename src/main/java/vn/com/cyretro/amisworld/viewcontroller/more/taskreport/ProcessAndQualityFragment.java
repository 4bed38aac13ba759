/*
 * Shows process, quality and not-finished task charts as three ViewPager pages with a dot
 * indicator, all driven by one TaskReportFilterEntity. The filter is kept as JSON in MISACache
 * under "TASK_REPORT_PROCESS_QUANTITY": initData restores it or builds and saves a current-month
 * default, and the filter screen's onDone replaces and saves it again. Each time the filter is
 * set, displayDateRange rewrites the header and callServiceGetData posts the filter to the server.
 * setDataForChart then splits the response across the three pages. initView must create the pages
 * before initData runs, because the response handler writes into them.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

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
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.entity.TaskReportProcessQualityData;
import vn.com.cyretro.amisworld.entity.TaskReportProcessQualityResponse;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProcessAndQualityFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvTimeRange)
    TextView tvTimeRange;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * indicator1 to indicator3 mirror pages 0 to 2; processDisplayIndicator makes one of them
     * black and the others gray.
     */
    @BindView(R.id.indicator1)
    View indicator1;
    @BindView(R.id.indicator2)
    View indicator2;
    @BindView(R.id.indicator3)
    View indicator3;

    private TaskReportStatisticAdapter mAdapter;
    /**
     * The current filter. The same object is sent as the request body, shown in tvTimeRange and
     * handed to the filter screen.
     */
    private TaskReportFilterEntity filterEntity;

    /**
     * Page 0; the order of adds in initView fixes the page indexes 0, 1 and 2 for these three
     * fields.
     */
    private TaskReportChartFragment processFragment;
    private TaskReportChartFragment qualityFragment;
    private TaskReportChartFragment notFinishFragment;

    /**
     * Only onPageSelected does work, moving the black dot to the newly selected page.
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
     * Opens ProcessQualityFilterFragment through the host activity, passing the current filter and
     * filterDoneListener. If the host is not a TaskReportActivity, the cast throws and the
     * exception goes to MISACommon.handleException.
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                ((TaskReportActivity) getActivity()).addFragment(ProcessQualityFilterFragment.newInstance(filterEntity, filterDoneListener));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Receives the edited filter and handles it in order: keep it, persist it so initData restores
     * it next time, return to page 0, refresh the header, then reload the charts with it.
     */
    private ProcessQualityFilterFragment.IProcessQualityFilterListener filterDoneListener = new ProcessQualityFilterFragment.IProcessQualityFilterListener() {
        @Override
        public void onDone(TaskReportFilterEntity e) {
            try {
                filterEntity = e;
                MISACache.getInstance().putString("TASK_REPORT_PROCESS_QUANTITY", ContextCommon.convertJsonToString(e));
                // Reset lại về tab Quá trình
                viewPager.setCurrentItem(0);
                displayDateRange();
                callServiceGetData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // Init view pager
            processFragment = TaskReportChartFragment.newInstance(TaskReportChartFragment.TYPE_PROCESS);
            qualityFragment = TaskReportChartFragment.newInstance(TaskReportChartFragment.TYPE_QUALITY);
            notFinishFragment = TaskReportChartFragment.newInstance(TaskReportChartFragment.TYPE_NOT_FINISH);
            List<BaseFragment> fragmentList = new ArrayList<>();
            fragmentList.add(processFragment);
            fragmentList.add(qualityFragment);
            fragmentList.add(notFinishFragment);
            mAdapter = new TaskReportStatisticAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(mAdapter);
            // With three pages, a limit of 3 keeps every page within reach of any selected page,
            // so swiping never destroys a chart fragment and all three can receive data.
            viewPager.setOffscreenPageLimit(3);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_process_and_quality_fragment;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    private void initData() {
        try {
            String filterCache = MISACache.getInstance().getString("TASK_REPORT_PROCESS_QUANTITY", "");
            // With no stored filter, builds the current-month default: user ID from
            // AmiswordApplication.jobOwnerID, empty assignee and task type 0 labeled as all. It
            // saves this default at once.
            if (MISACommon.isNullOrEmpty(filterCache)) {
                Date date = Calendar.getInstance().getTime();
                // Ngày bắt đầu
                filterEntity = new TaskReportFilterEntity();
                filterEntity.setDateType(TaskReportFilterDateType.THIS_MONTH);
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setUserID(AmiswordApplication.jobOwnerID);
                filterEntity.setAssigneeID("");
                filterEntity.setTaskTypeID(0);
                filterEntity.setTaskTypeName(getString(R.string.string_all));
                // Save vào cache
                MISACache.getInstance().putString("TASK_REPORT_PROCESS_QUANTITY", ContextCommon.convertJsonToString(filterEntity));
            } else {
                // A stored filter keeps its dates and options, but its user ID is overwritten with
                // the current job owner.
                filterEntity = ContextCommon.getGson(filterCache, TaskReportFilterEntity.class);
                filterEntity.setUserID(AmiswordApplication.jobOwnerID);
            }
            // Both branches end here, so the header and the first load use the filter just
            // restored or built.
            displayDateRange();
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetData() {
        try {
            // Shows a progress dialog, then builds a LoadRequest with the POST method, the URL
            // from Config and the filter serialized to JSON as the body. The result arrives in one
            // of the two overrides below, and both of them dismiss the dialog.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_PROCESS_QUANTITY, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String error) {
                    // On error the message is only logged; the charts keep what they showed
                    // before.
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        progressHUD.dismiss();
                        TaskReportProcessQualityResponse gson = ContextCommon.getGson(message, TaskReportProcessQualityResponse.class);
                        // Success is compared to "true" ignoring case. A null parse result, any
                        // other Success value or null data instead sends a freshly constructed
                        // TaskReportProcessQualityData to the charts, so setDataForChart still
                        // runs.
                        if (gson != null && gson.Success.equalsIgnoreCase("true") && gson.getData() != null) {
                            setDataForChart(gson.getData());
                        } else {
                            setDataForChart(new TaskReportProcessQualityData());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayDateRange() {
        try {
            // The role label comes from isAssignedToMe: assigned when true, creator otherwise.
            // Both stored timestamps are then parsed and reformatted as day/month/year, and the
            // format string takes the values in the order role, from, to.
            String typeFilter = filterEntity.isAssignedToMe() ? getString(R.string.task_report_assigned) : getString(R.string.task_report_creator);
            String fromDate = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), "dd/MM/yyyy");
            String toDate = DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(), "dd/MM/yyyy");
            tvTimeRange.setText(String.format(getString(R.string.task_report_process_and_quality_time_range), typeFilter, fromDate, toDate));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Position 0 makes indicator1 black, position 1 makes indicator2 black, and any other position
     * makes indicator3 black. The rest are set gray, so exactly one dot is black after each call.
     */
    private void processDisplayIndicator(int position) {
        try {
            switch (position) {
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
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Set data cho chart
     *
     * @param data data từ service
     */
    private void setDataForChart(TaskReportProcessQualityData data) {
        // Maps the response parts to pages: getProcess to page 0, getQuantity to the quality page
        // and getNotComplete to page 2. An exception in one setData skips the pages after it.
        try {
            // Tab process
            processFragment.setData(data.getProcess());
            // Tab quality
            qualityFragment.setData(data.getQuantity());
            // Not finish
            notFinishFragment.setData(data.getNotComplete());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
