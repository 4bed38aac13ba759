/*
 * Shows a single-choice list of options for one filter setting, chosen by the param key, and hands
 * the picked option back to the caller before popping itself off the back stack. newInstance
 * stores the selected option type, the listener and the key. initView then builds the RecyclerView
 * and its FinancialFilterParamAdapter and calls initData, which fills the list and title from the
 * enum helper matching the key and scrolls to the selected row. Tapping a row goes through
 * itemSelected to the caller's listener and then pops; the back icon pops without reporting
 * anything.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FinancialFilterParamAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.enums.DashBoardAnalysisConstractAsType;
import vn.com.cyretro.amisworld.enums.DashBoardAnalysisOrderAsType;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeePeriodType;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeeReportType;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeeSessionType;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeeViewReportAsType;
import vn.com.cyretro.amisworld.enums.DashBoardPeriodType;
import vn.com.cyretro.amisworld.enums.DashBoardRevenueAsType;
import vn.com.cyretro.amisworld.enums.DashBoardSessionType;
import vn.com.cyretro.amisworld.enums.DashBoardViewReportAsType;
import vn.com.cyretro.amisworld.enums.FinancialSituationTimeType;
import vn.com.cyretro.amisworld.enums.MisaDashboardFinancialReportType;
import vn.com.cyretro.amisworld.enums.MisaDashboardMartType;
import vn.com.cyretro.amisworld.enums.MisaDashboardPeriodType;
import vn.com.cyretro.amisworld.enums.MisaDashboardRevenueReportType;
import vn.com.cyretro.amisworld.enums.MisaDashboardWatchByType;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardFilterParamFragment extends BaseFragment {
    /**
     * list revenue type
     */
    public static final String REVENUE_REVENUE_BY = "REVENUE_REVENUE_BY";
    /**
     * Each key constant is compared case-insensitively with param in initData to pick one option
     * list and one title.
     */
    public static final String REVENUE_ANALYSIS_AS_ORDER = "REVENUE_ANALYSIS_AS_ORDER";
    public static final String REVENUE_ANALYSIS_AS_CONTRACT = "REVENUE_ANALYSIS_AS_CONTRACT";
    public static final String REVENUE_VIEW_REPORT = "REVENUE_VIEW_REPORT";
    public static final String REVENUE_SESSION_REPORT = "REVENUE_SESSION_REPORT";
    public static final String REVENUE_PERIOD = "REVENUE_PERIOD";

    /**
     * employee type
     */
    public static final String EMPLOYEE_REPORT_TYPE = "EMPLOYEE_REPORT_TYPE";
    /**
     * Employee chart keys. EMPLOYEE_VIEW_REPORT and EMPLOYEE_SESSION_REPORT use the same titles as
     * the revenue view-report and session keys.
     */
    public static final String EMPLOYEE_VIEW_REPORT = "EMPLOYEE_VIEW_REPORT";
    public static final String EMPLOYEE_SESSION_REPORT = "EMPLOYEE_SESSION_REPORT";
    public static final String EMPLOYEE_PERIOD = "EMPLOYEE_PERIOD";

    // financial type
    public static final String FINANCIAL_SITUATION_TIME_RANGE = "FINANCIAL_SITUATION_TIME_RANGE";

    // DASH BOARD MISA
    public static final String MISA_DASHBOARD_MART = "MISA_DASHBOARD_MART";
    /**
     * MISA_DASHBOARD_PERIOD shows the same title as FINANCIAL_SITUATION_TIME_RANGE, and the two
     * view-by keys share one title.
     */
    public static final String MISA_DASHBOARD_WATCH_BY = "MISA_DASHBOARD_WATCH_BY";
    public static final String MISA_DASHBOARD_PERIOD = "MISA_DASHBOARD_PERIOD";
    public static final String MISA_DASHBOARD_VIEW_BY_REVENUE = "MISA_DASHBOARD_VIEW_BY_REVENUE";
    public static final String MISA_DASHBOARD_VIEW_BY_FINANCIAL = "MISA_DASHBOARD_VIEW_BY_FINANCIAL";


    /**
     * Type of the option already selected. It is passed to the adapter and matched against each
     * item's getType in scrollToCurrentSelected.
     */
    private int currentType;
    /**
     * Must be set before initView runs, since initData calls equalsIgnoreCase on it. A null throws
     * inside the try, handleException runs, and the adapter never receives data.
     */
    private String param;
    /**
     * Optional; when it is null, picking an option only closes the screen.
     */
    private OnChooseFilterParamListener mListener;
    private FinancialFilterParamAdapter adapter;
    private RecyclerView rcvData;
    private ImageView ivBack;
    private TextView tvTitle;
    private int currentAnalysisType;


    /**
     * add interface khi chọn đối tượng
     */
    private FinancialFilterParamAdapter.IFinancialFilterParamListener itemSelected = new FinancialFilterParamAdapter.IFinancialFilterParamListener() {

        // The caller is notified first and the back stack is popped after, so the caller already
        // holds the new choice when it is shown again.
        @Override
        public void onSelected(FinancialFilterParamEntity selected) {

            try {
                if (mListener != null) {
                    mListener.onChooseCriteria(selected);
                }
                onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }

    };

    /**
     * interface lắng nghe khi chọn criteria
     */
    public interface OnChooseFilterParamListener {
        /**
         * Receives the full entity of the adapter row that was tapped.
         */
        void onChooseCriteria(FinancialFilterParamEntity criteria);
    }

    /**
     * khởi tạo danh sách param
     */
    private void initData() {
        try {
            // Starts empty, so a param that matches no key below sets an empty list and leaves the
            // title as the layout defines it.
            ArrayList<FinancialFilterParamEntity> listJOParameter = new ArrayList<>();
            /**
             * set data result nghe theo từng param loại nào
             */
            if (param.equalsIgnoreCase(FINANCIAL_SITUATION_TIME_RANGE)) {
                listJOParameter = FinancialSituationTimeType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.financial_filter_param_time_report));
            } else if (param.equalsIgnoreCase(REVENUE_REVENUE_BY)) {
                String companyCode = MISACache.getInstance().getString("CompanyCode");

                // A missing or empty company code, or any code other than the one hard-coded here
                // (compared ignoring case), gets the general revenue-by list. Only that code gets
                // the alternative list.
                if (MISACommon.isNullOrEmpty(companyCode) || !companyCode.equalsIgnoreCase("misajsc")) {
                    listJOParameter = DashBoardRevenueAsType.getListFilterParam(getActivity());
                } else {
                    listJOParameter = DashBoardRevenueAsType.getListFilterParamForMisa(getActivity());
                }
                // set title
                tvTitle.setText(getString(R.string.dash_board_revenue_by));
            } else if (param.equalsIgnoreCase(REVENUE_ANALYSIS_AS_ORDER)) {
                // The order and contract analysis keys build different lists under the same
                // analysis-by title.
                listJOParameter = DashBoardAnalysisOrderAsType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_analysis_by));
            } else if (param.equalsIgnoreCase(REVENUE_ANALYSIS_AS_CONTRACT)) {
                listJOParameter = DashBoardAnalysisConstractAsType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_analysis_by));
            } else if (param.equalsIgnoreCase(REVENUE_VIEW_REPORT)) {
                listJOParameter = DashBoardViewReportAsType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_report_by));
            } else if (param.equalsIgnoreCase(REVENUE_SESSION_REPORT)) {
                listJOParameter = DashBoardSessionType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_report_range));
            } else if (param.equalsIgnoreCase(REVENUE_PERIOD)) {
                listJOParameter = DashBoardPeriodType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_time_range));
            } else if (param.equalsIgnoreCase(EMPLOYEE_REPORT_TYPE)) {
                listJOParameter = DashBoardEmployeeReportType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_chart_type));
            } else if (param.equalsIgnoreCase(EMPLOYEE_VIEW_REPORT)) {
                listJOParameter = DashBoardEmployeeViewReportAsType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_report_by));
            } else if (param.equalsIgnoreCase(EMPLOYEE_SESSION_REPORT)) {
                listJOParameter = DashBoardEmployeeSessionType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_report_range));
            } else if (param.equalsIgnoreCase(EMPLOYEE_PERIOD)) {
                listJOParameter = DashBoardEmployeePeriodType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.dash_board_time_range));
            } else if (param.equalsIgnoreCase(MISA_DASHBOARD_VIEW_BY_FINANCIAL)) {
                listJOParameter = MisaDashboardFinancialReportType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.misa_filter_view_by));
            } else if (param.equalsIgnoreCase(MISA_DASHBOARD_VIEW_BY_REVENUE)) {
                listJOParameter = MisaDashboardRevenueReportType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.misa_filter_view_by));
            } else if (param.equalsIgnoreCase(MISA_DASHBOARD_PERIOD)) {
                listJOParameter = MisaDashboardPeriodType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.financial_filter_param_time_report));
            } else if (param.equalsIgnoreCase(MISA_DASHBOARD_MART)) {
                listJOParameter = MisaDashboardMartType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.misa_filter_mart));
            } else if (param.equalsIgnoreCase(MISA_DASHBOARD_WATCH_BY)) {
                listJOParameter = MisaDashboardWatchByType.getListFilterParam(getActivity());
                // set title
                tvTitle.setText(getString(R.string.misa_filter_revenue_view_by));
            }
            // setData replaces the adapter's list and notifyDataSetChanged redraws every row.
            // Scrolling comes after so the search sees the new data.
            adapter.setData(listJOParameter);
            adapter.notifyDataSetChanged();
            scrollToCurrentSelected();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * scroll to vị trí option đang được chọn
     */
    private void scrollToCurrentSelected() {
        // Linear search for the item whose type equals currentType. For example, with item types
        // 1, 2, 3 and currentType 2 it scrolls to position 1; with no match the list stays at the
        // top.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                // Stops at the first match, so with duplicate types the earliest row is shown.
                break;
            }
        }
    }

    /**
     * event click button
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops without calling mListener, so the caller's current choice is kept.
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView(View mView) {
        try {
            ivBack = mView.findViewById(R.id.ivBack);
            tvTitle = mView.findViewById(R.id.tvTitle);

            rcvData = (RecyclerView) mView.findViewById(R.id.rcvData);

            // Vertical and not reversed, so items show top-down in list order.
            LinearLayoutManager mLayoutManagerWorking = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(mLayoutManagerWorking);
            // No item animator, so the full-data change in initData redraws without animation.
            rcvData.setItemAnimator(null);
            // Created before initData, which writes into it; the adapter receives the selection
            // callback and currentType at construction.
            adapter = new FinancialFilterParamAdapter(getActivity(), itemSelected, currentType);
            rcvData.setAdapter(adapter);
            // init listenner
            initListener();
            // init data
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        // The layout must contain ivBack, tvTitle and rcvData, which initView looks up by id.
        return R.layout.fragment_job_criteria;
    }

    /**
     * create new instance
     *
     * @param type
     * @param listener
     */
    public static DashBoardFilterParamFragment newInstance(int type, OnChooseFilterParamListener listener, String param) {
        // Settings are written straight into the new instance's fields, not into arguments. type
        // is the currently selected option, and param should be one of the key constants above.
        DashBoardFilterParamFragment mFragment = new DashBoardFilterParamFragment();
        mFragment.currentType = type;
        mFragment.mListener = listener;
        mFragment.param = param;
        return mFragment;
    }

    /**
     * create new instance
     *
     * @param type
     * @param listener
     */
    public static DashBoardFilterParamFragment newInstance(int type, OnChooseFilterParamListener listener,
                                                           String param, int currentAnalysisType) {
        // Same as the three-argument form, and also stores currentAnalysisType.
        DashBoardFilterParamFragment mFragment = new DashBoardFilterParamFragment();
        mFragment.currentType = type;
        mFragment.mListener = listener;
        mFragment.param = param;
        mFragment.currentAnalysisType = currentAnalysisType;
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry of the fragment manager holding this fragment. It removes
        // this screen only when the screen was shown through a back-stack transaction such as
        // DashBoardFilterActivity.addFragment.
        getFragmentManager().popBackStack();
    }

    @Override
    public String getTAG() {
        // Fixed tag: the class's simple name.
        return DashBoardFilterParamFragment.class.getSimpleName();
    }
}
