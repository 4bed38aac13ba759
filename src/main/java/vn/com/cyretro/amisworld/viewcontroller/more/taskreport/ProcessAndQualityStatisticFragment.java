/*
 * Shows per-employee process and quality task statistics in a two-page ViewPager: page 0 for tasks
 * by creator and page 1 for tasks assigned to the user. initView builds both child pages and the
 * adapter, wires the listeners, then calls initData. initData loads the filter from MISACache, or
 * builds a this-month default, and fires two POST requests to the same URL. The shared
 * filterEntity becomes the body of both requests. The filter screen returns a new filter through
 * filterDoneListener, which caches it and repeats both calls, while page changes call
 * processDisplayIndicator to recolor the two tab labels and underlines.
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
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.entity.TaskReportProcessQuantityByEmployeeResponse;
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
 * Thống kê xử lý và chất lượng công việc
 */
public class ProcessAndQualityStatisticFragment extends BaseFragment {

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
     * Pages 0 and 1 of the pager. The creator and assignee responses are written into them through
     * setData, so both must exist before initData starts the requests.
     */
    private ProcessQualityStatisticChildFragment creatorFragment, assignedFragment;
    private TaskReportStatisticAdapter mAdapter;
    /**
     * Current filter: it is serialized as the JSON body of both requests and handed to the filter
     * screen, and callServiceGetAssigneeData sets its assigned-to-me flag in place.
     */
    private TaskReportFilterEntity filterEntity;
    /**
     * Raw JSON read from the cache in initData; an empty string sends initData down the
     * default-filter branch.
     */
    private String filterCache;

    /**
     * Cập nhật indicator khi đổi page
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        // Only page selection is handled; the two scroll callbacks are left empty.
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
     * su kien bam nut back ve Fragment truoc
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Pops the back stack of the fragment manager holding this screen, returning to
                // the previous screen; any exception goes to MISACommon.handleException.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện click filter
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Passes the live filterEntity and filterDoneListener, so the filter screen opens
                // with the current values and reports back through onDone. The screen is pushed
                // through TaskReportActivity, so a host of any other type makes the cast throw,
                // and the catch below handles it.
                TaskReportStatisticFilterFragment taskReportStatisticFilterFragment = TaskReportStatisticFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((TaskReportActivity) getActivity()).addFragment(taskReportStatisticFilterFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Interface lắng nghe sự kiện khi bấm nút xong ở filter
     */
    private TaskReportStatisticFilterFragment.IStatisticFilterListener filterDoneListener = new TaskReportStatisticFilterFragment.IStatisticFilterListener() {
        @Override
        public void onDone(TaskReportFilterEntity filter) {
            // Replaces the filter wholesale, then caches it under the same key initData reads, so
            // the next visit to this screen restores it.
            filterEntity = filter;
            // lưu vào cache
            MISACache.getInstance().putString("TASK_REPORT_PROCESS_QUANTITY_BY_EMPLOYEE", ContextCommon.convertJsonToString(filter));
            // gọi service lấy dữ liệu
            callServiceGetCreatorData();
            // Must stay after the creator call. The creator body is serialized first, before this
            // call sets the assigned-to-me flag on the same object; swapping the two would send
            // the flag in both requests.
            callServiceGetAssigneeData();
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
                // Moving the pager fires onPageSelected, which recolors the tabs; tapping tab 2
                // does the same with page 1.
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
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Mô tả: gọi service lấy trạng thái xử lý và chất lượng thực hiện công việc tab1 (Người tạo)
     */
    private void callServiceGetCreatorData() {
        try {
            // Only the creator request shows a progress dialog. It is dismissed on both the
            // response and the error path, while the assignee request runs without one.
            ProgressHUD mProgressHUD = MISACommon.createProgressDialog(getActivity());
            // The body is the filter's JSON at this moment; the string is built before LoadRequest
            // is constructed, so later changes to filterEntity do not reach this request.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_PROCESS_QUANTITY_BY_EMPLOYEE, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        mProgressHUD.dismiss();
                        // A null parse result, a Success value other than "true" (case ignored) or
                        // null data all lead to setData(null) on the creator page instead of data.
                        TaskReportProcessQuantityByEmployeeResponse mResponse = ContextCommon.getGson(response, TaskReportProcessQuantityByEmployeeResponse.class);
                        // kiem tra mResponse có dữ liệu ko
                        if (mResponse != null && mResponse.Success.equalsIgnoreCase("true") && mResponse.getData() != null) {
                            // set du lieu
                            creatorFragment.setData(mResponse.getData());
                        } else {
                            creatorFragment.setData(null);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // Errors are only logged after the dialog closes; the creator page keeps
                    // whatever it showed before.
                    LogUtil.e(error);
                    mProgressHUD.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả: gọi service lấy trạng thái xử lý và chất lượng thực hiện công việc tab2 (Người thực hiện)
     */
    private void callServiceGetAssigneeData() {
        try {
            // Marks the shared filter as assigned-to-me for this request; the flag stays set on
            // filterEntity after the call.
            filterEntity.setAssignedToMe(true);
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_PROCESS_QUANTITY_BY_EMPLOYEE, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        // Same parsing and fallback rules as the creator call, but the result goes
                        // to assignedFragment.
                        TaskReportProcessQuantityByEmployeeResponse mResponse = ContextCommon.getGson(response, TaskReportProcessQuantityByEmployeeResponse.class);
                        // kiem tra mResponse có dữ liệu ko
                        if (mResponse != null && mResponse.Success.equalsIgnoreCase("true") && mResponse.getData() != null) {
                            // set du lieu
                            assignedFragment.setData(mResponse.getData());
                        } else {
                            assignedFragment.setData(null);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // Errors are only logged; the assignee page keeps its previous content.
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mô tả: khởi tạo dữ liệu
     */
    private void initData() {
        try {
            //lấy dữ liệu từ cache
            filterCache = MISACache.getInstance().getString("TASK_REPORT_PROCESS_QUANTITY_BY_EMPLOYEE", "");
            // check dữ liệu trong cache null hoặc rỗng
            if (MISACommon.isNullOrEmpty(filterCache)) {
                // tạo entity
                Date date = Calendar.getInstance().getTime();
                // Default filter: this month's range, with elements 0 and 1 of
                // DateTimeHelper.getThisMonth as from and to dates, the current jobOwnerID, an
                // empty assignee ID, and task type 0 labelled with the "all" string.
                filterEntity = new TaskReportFilterEntity();
                filterEntity.setDateType(TaskReportFilterDateType.THIS_MONTH);
                // The pattern formats the date with milliseconds (SSS) and a zone offset (Z
                // letters).
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setUserID(AmiswordApplication.jobOwnerID);
                filterEntity.setAssigneeID("");
                filterEntity.setTaskTypeID(0);
                filterEntity.setTaskTypeName(getString(R.string.string_all));
                // lưu vào cache
                MISACache.getInstance().putString("TASK_REPORT_PROCESS_QUANTITY_BY_EMPLOYEE", ContextCommon.convertJsonToString(filterEntity));
            } else {
                // convert sang object
                filterEntity = ContextCommon.getGson(filterCache, TaskReportFilterEntity.class);
                // gán ID người dùng đang đăng nhập
                filterEntity.setUserID(AmiswordApplication.jobOwnerID);
            }

            // A cached filter has its user ID replaced with the current jobOwnerID before this
            // point, so both requests use the logged-in user rather than the stored one. The
            // creator call must come first, as explained in filterDoneListener.
            callServiceGetCreatorData();
            callServiceGetAssigneeData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * gắn sự kiện
     */
    private void initListener() {
        try {
            // The back icon, the filter icon, both tabs and the pager each get a listener here.
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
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
            // Index 0 gives the creator label and underline colorPrimary and resets the assignee
            // tab to black text and a transparent underline. Any other index, for example 1, does
            // the reverse, so only two pages are expected.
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
        return R.layout.fragment_task_report_statistic;
    }

    /**
     * Builds the pager before loading data, because the responses started by initData write into
     * the child pages created here. Any exception goes to MISACommon.handleException.
     */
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
            // page 1, matching setCurrentItem(0/1) and processDisplayIndicator.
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
        // Returns the simple class name, "ProcessAndQualityStatisticFragment", as the tag.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }
}
