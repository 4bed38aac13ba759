/*
 * Shows a list of debt-analysis criteria, reports the row the user taps to a listener, then
 * removes itself from the back stack. newInstance stores the mode string, the chosen type and the
 * listener in fields. initView then builds the RecyclerView and an adapter that is given that
 * type, wires the back button and calls initData. initData loads the list for the mode and scrolls
 * to the row whose type matches. A row tap and the back button both end in onBackPressed, so the
 * screen expects to have been added with a back-stack entry.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobCriteriaAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.enums.DebtAnalysisByType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityCriteriaFragment;

/**
 * Màn hình tiêu chí phân tích công nợ
 */
public class DebtCriteriaFragment extends BaseFragment {
    private RecyclerView rcvData;
    /**
     * Receives the chosen entity; it may be null, in which case a tap only closes the screen.
     */
    private OnChooseCriteriaListener mListener;
    /**
     * Type of the criterion already chosen; it is passed to the adapter and used to find the row
     * to scroll to.
     */
    private int currentType;
    /**
     * Mode string: only the exact value "DEBT_CREDIT" loads the list built with false, and any
     * other value loads the one built with true.
     */
    private String param;
    private JobCriteriaAdapter adapter;
    private TextView tvTitle;
    private ImageView ivBack;

    private void initData() {
        try {
            tvTitle.setText(getString(R.string.financial_filter_analysis_by));
            // A null param throws here, and the catch below means no list is loaded and no scroll
            // happens.
            if (param.equals("DEBT_CREDIT")) {
                ArrayList<JobCriteriaEntity> list = DebtAnalysisByType.getListDebtAnalysisBy(getActivity(), false);
                adapter.setData(list);
            } else {
                ArrayList<JobCriteriaEntity> list = DebtAnalysisByType.getListDebtAnalysisBy(getActivity(), true);
                adapter.setData(list);
            }
            // The adapter is refreshed before scrolling so that scroll positions refer to the new
            // list.
            adapter.notifyDataSetChanged();
            scrollToCurrentSelected();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hàm tạo mới
     *
     * @param mListener
     * @return DebtCriteriaFragment
     */
    public static DebtCriteriaFragment newInstance(String param, int currentType, OnChooseCriteriaListener mListener) {
        DebtCriteriaFragment fragment = new DebtCriteriaFragment();
        fragment.currentType = currentType;
        fragment.mListener = mListener;
        fragment.param = param;
        return fragment;
    }

    /**
     * scroll to current item
     */
    private void scrollToCurrentSelected() {
        // Linear scan from the top where the first item with a matching type wins. For example,
        // types [1, 2, 3] with currentType 2 scroll to position 1; with no match nothing scrolls.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Interface khi chọn tiêu chí phân tích
     *
     */
    public interface OnChooseCriteriaListener {
        void onChooseCriteria(JobCriteriaEntity object);
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            tvTitle = view.findViewById(R.id.tvTitle);
            rcvData = view.findViewById(R.id.rcvData);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setItemAnimator(null);
            // itemSelected is set by a field initializer, so it already exists when initView runs.
            adapter = new JobCriteriaAdapter(getActivity(), itemSelected, currentType);
            rcvData.setAdapter(adapter);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_job_criteria;
    }

    @Override
    public String getTAG() {
        return PoolOpportunityCriteriaFragment.class.getSimpleName();
    }

    /**
     * Action back lại màn hình trước
     */

    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry; this only returns to the previous screen if this one was
        // added with addToBackStack.
        getFragmentManager().popBackStack();
    }

    /**
     * thực hiện khi chọn option
     */
    private JobCriteriaAdapter.IJobCriteriaListener itemSelected = new JobCriteriaAdapter.IJobCriteriaListener() {
        @Override
        public void onSelected(JobCriteriaEntity entity) {
            try {
                // The listener is notified before the screen closes, so the caller receives the
                // choice first.
                if (mListener != null) mListener.onChooseCriteria(entity);
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
