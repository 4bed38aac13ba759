package vn.com.cyretro.amisworld.viewcontroller.more.financial;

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
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialCompareYearType;
import vn.com.cyretro.amisworld.enums.FinancialFilterMonthType;
import vn.com.cyretro.amisworld.enums.FinancialSituationTimeType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Hiển thị danh sách bộ lọc các màn báo cáo tài chính
 */
public class FinancialFilterParamFragment extends BaseFragment {
    /**
     * The key values passed as param to newInstance pick which filter list is shown. They are
     * matched ignoring case.
     */
    public static final String ANALYSIS_BY = "ANALYSIS_BY";
    public static final String COMPARE_YEAR = "COMPARE_YEAR";
    public static final String FINANCIAL_SITUATION_TIME_TYPE = "FINANCIAL_SITUATION_TIME_TYPE";
    public static final String MONTH = "MONTH";
    public static final String STATISTIC_BY = "STATISTIC_BY";
    private RecyclerView rcvData;
    private ImageView ivBack;
    private TextView tvTitle;
    private FinancialFilterParamAdapter adapter;
    /**
     * This is the type of the filter value chosen before. The adapter receives it, and the list
     * scrolls to the first item with this type.
     */
    private int currentType;
    private OnChooseFilterParamListener mListener;
    private String param;
    /**
     * This is used only by the ANALYSIS_BY list. The overload without typeAnalysis leaves it at 0.
     */
    private int currentAnalysisType;

    public interface OnChooseFilterParamListener {
        void onChooseCriteria(FinancialFilterParamEntity paramEntity);
    }

    /**
     * Lắng nghe sự kiện chọn item lọc
     */
    private FinancialFilterParamAdapter.IFinancialFilterParamListener itemSelected = new FinancialFilterParamAdapter.IFinancialFilterParamListener() {
        @Override
        public void onSelected(FinancialFilterParamEntity paramEntity) {
            try {
                if (mListener != null) {
                    mListener.onChooseCriteria(paramEntity);
                }
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hàm khởi tạo đối tượng, hiển thị theo tham số, bộ lọc hiển thị tùy theo màn hiển thị.
     * Nếu key_param = FINANCIAL_SITUATION_TIME_TYPE thì hiển thị màn lọc báo cáo tình hình tài chính
     * Nếu key_param = ANALYSIS_BY thì hiển thị màn lọc phân tích thu chi tài chính
     * Nếu key_param = STATISTIC_BY thì hiển thị màn lọc phân tích thu nợ
     * Nếu key_param = MONTH thì hiển thị màn lọc tháng điều chỉnh số dư trước kỳ
     * Nếu key_param = COMPARE_YEAR thì hiển thị màn lọc năm so sánh số dư trước kỳ
     *
     * @param type {@link FinancialSituationTimeType}
     * @param mListener {@link OnChooseFilterParamListener}
     * @return {@link FinancialFilterParamFragment}
     */
    public static FinancialFilterParamFragment newInstance(int type, OnChooseFilterParamListener mListener, String param) {
        // param must not be null. A null param makes initData fail, and the error is caught there,
        // leaving the list empty.
        FinancialFilterParamFragment fragment = new FinancialFilterParamFragment();
        fragment.currentType = type;
        fragment.mListener = mListener;
        fragment.param = param;
        return fragment;
    }

    /**
     * Hàm khởi tạo đối tượng, hiển thị theo tham số, bộ lọc hiển thị tùy theo màn hiển thị.
     * Nếu key_param = FINANCIAL_SITUATION_TIME_TYPE thì hiển thị màn lọc báo cáo tình hình tài chính
     * Nếu key_param = ANALYSIS_BY thì hiển thị màn lọc phân tích thu chi tài chính
     * Nếu key_param = STATISTIC_BY thì hiển thị màn lọc phân tích thu nợ
     * Nếu key_param = MONTH thì hiển thị màn lọc tháng điều chỉnh số dư trước kỳ
     * Nếu key_param = COMPARE_YEAR thì hiển thị màn lọc năm so sánh số dư trước kỳ
     *
     * @param type {@link FinancialSituationTimeType}
     * @param mListener {@link OnChooseFilterParamListener}
     * @param typeAnalysis {@link FinancialAnalysisByType}
     * @return {@link FinancialFilterParamFragment}
     */
    public static FinancialFilterParamFragment newInstance(int type, OnChooseFilterParamListener mListener, String param, int typeAnalysis) {
        FinancialFilterParamFragment fragment = new FinancialFilterParamFragment();
        fragment.currentType = type;
        fragment.mListener = mListener;
        fragment.param = param;
        fragment.currentAnalysisType = typeAnalysis;
        return fragment;
    }

    @Override public int getLayout() {
        return R.layout.fragment_job_criteria;
    }

    @Override public String getTAG() {
        return FinancialFilterParamFragment.class.getSimpleName();
    }

    /**
     * Hàm xử lý sự kiện nút phần cứng quay lại
     */
    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();
    }

    /**
     * Khởi tạo dữ liệu
     */
    private void initData() {
        try {
            ArrayList<FinancialFilterParamEntity> data = new ArrayList<>();
            // Nếu key_param = FINANCIAL_SITUATION_TIME_TYPE thì hiển thị màn lọc báo cáo tình hình tài chính
            if (param.equalsIgnoreCase(FINANCIAL_SITUATION_TIME_TYPE)) {
                data = FinancialSituationTimeType.getListFilterParam(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_param_time_report));
            } else if (param.equalsIgnoreCase(ANALYSIS_BY)) { // Nếu key_param = ANALYSIS_BY thì hiển thị màn lọc phân tích thu chi tài chính
                data = FinancialAnalysisByType.getListFilterParam(getActivity(), currentAnalysisType);
                tvTitle.setText(getString(R.string.financial_filter_analysis_by));
            } else if (param.equalsIgnoreCase(STATISTIC_BY)) { // Nếu key_param = STATISTIC_BY thì hiển thị màn lọc phân tích thu nợ
                data = FinancialStatisticByType.getListFilterParam(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_statistic_by));
            } else if (param.equalsIgnoreCase(MONTH)) { // Nếu key_param = MONTH thì hiển thị màn lọc tháng điều chỉnh số dư trước kỳ
                data = FinancialFilterMonthType.getListFilterParam(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_month));
            } else if (param.equalsIgnoreCase(COMPARE_YEAR)) { // Nếu key_param = COMPARE_YEAR thì hiển thị màn lọc năm so sánh số dư trước kỳ
                data = FinancialCompareYearType.getListFilterParam(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_compare_year));
            }
            // The list has to be set before scrollToCurrentSelected, which searches the adapter's
            // data.
            this.adapter.setData(data);
            this.adapter.notifyDataSetChanged();
            scrollToCurrentSelected();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Lắng nghe sự kiện từ giao diện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Scroll tới vị trí chọn
     */
    private void scrollToCurrentSelected() {
        // The list scrolls to the first matching item only. If no item has currentType, the list
        // stays at the top.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void initView(View view) {
        try {
            // A fragment the system recreates after a rotation or a restore has no listener to
            // hand a choice to, so it closes as back does; the filter screen under it opens it again.
            if (mListener == null) {
                onBackPressed();
                return;
            }
            ivBack = view.findViewById(R.id.ivBack);
            tvTitle = view.findViewById(R.id.tvTitle);
            rcvData = view.findViewById(R.id.rcvData);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            // With no item animator, data changes are redrawn without animation.
            rcvData.setItemAnimator(null);
            // The adapter is created before initData, because initData fills it and then scrolls
            // rcvData.
            this.adapter = new FinancialFilterParamAdapter(getActivity(), itemSelected, currentType);
            rcvData.setAdapter(adapter);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
