/*
 * A full-screen picker for one dashboard filter criterion. newInstance stores the current value,
 * the callback and the criterion key in fields before any view exists. initView then builds the
 * list, initData fills it from the option source that matches the key, and the list scrolls to the
 * row whose type equals the current value. Tapping a row sends its entity to the callback and then
 * pops the back stack; the back arrow only pops.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobCriteriaAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntity;
import vn.com.cyretro.amisworld.entity.JobTypeEntityResult;
import vn.com.cyretro.amisworld.enums.OpportunityAnalysisByType;
import vn.com.cyretro.amisworld.enums.OpportunityFilterDateType;
import vn.com.cyretro.amisworld.enums.OpportunityQualityAnalysisByType;
import vn.com.cyretro.amisworld.enums.PoolOpportunityDashboardFilterTimeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityCriteriaFragment extends BaseFragment {
    /**
     * initData compares these keys case-insensitively, and each key picks both an option list and
     * a title. A key that matches none of them leaves the list empty and the title unchanged.
     */
    public static final String DATE_CRITERIA = "DATE_CRITERIA";
    public static final String DASHBOARD_TIME_CRITERIA = "DASHBOARD_TIME_CRITERIA";
    public static final String ANALYSIS_BY_CRITERIA = "ANALYSIS_BY_CRITERIA";
    public static final String REASON_ANALYSIS_BY_CRITERIA = "REASON_ANALYSIS_BY_CRITERIA";
    public static final String TRADING_ANALYSIS_BY_CRITERIA = "TRADING_ANALYSIS_BY_CRITERIA";

    public interface OnChooseCriteriaListener {
        void onChooseCriteria(JobCriteriaEntity criteriaEntity);
    }

    /**
     * Set only by newInstance. A null listener still lets a tap close the screen, but the choice
     * is dropped.
     */
    private OnChooseCriteriaListener mListener;
    private JobCriteriaAdapter adapter;
    /**
     * The value that is currently chosen. It is passed to the adapter and compared with each
     * item's getType() to find the row to scroll to.
     */
    private int currentType;
    private String criteria;
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rcvData;

    /**
     * The callback runs before the back stack is popped, so the caller gets the choice while this
     * fragment is still showing. Any exception the callback throws is caught here, and then the
     * pop is skipped.
     */
    private JobCriteriaAdapter.IJobCriteriaListener itemSelected = new JobCriteriaAdapter.IJobCriteriaListener() {
        @Override
        public void onSelected(JobCriteriaEntity jobCriteriaEntity) {
            try {
                if (mListener != null) {
                    mListener.onChooseCriteria(jobCriteriaEntity);
                }
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void callServiceGetListType() {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TYPE, null) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String messageRespons) {
                    try {
                        progressDialog.dismiss();
                        JobTypeEntityResult jobTypeEntityResult = ContextCommon.getGson(messageRespons,
                                JobTypeEntityResult.class);
                        if (jobTypeEntityResult != null && jobTypeEntityResult.Success.equalsIgnoreCase("true")
                                && jobTypeEntityResult.getData() != null) {
                            ArrayList<JobTypeEntity> listResult = jobTypeEntityResult.getData();
                            if (listResult != null && !listResult.isEmpty()) {
                                ArrayList<JobCriteriaEntity> listData = convertJobTypeToJobCriteria(listResult);
                                listData.add(0, new JobCriteriaEntity(0, getString(R.string.string_all)));
                                adapter.setData(listData);
                                adapter.notifyDataSetChanged();
                                scrollToCurrentSelected();
                            }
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

    private ArrayList<JobCriteriaEntity> convertJobTypeToJobCriteria(ArrayList<JobTypeEntity> listResult) {
        ArrayList<JobCriteriaEntity> listResponse = new ArrayList<>();
        try {
            for (JobTypeEntity entity : listResult) {
                JobCriteriaEntity jobCriteriaEntity = new JobCriteriaEntity(entity.getTaskTypeID(), entity.getTaskTypeName());
                listResponse.add(jobCriteriaEntity);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listResponse;
    }

    private void initData() {
        try {
            ArrayList<JobCriteriaEntity> listData = new ArrayList<>();
            // criteria must be non-null. A null key throws at this line, the catch below handles
            // it, and the adapter never receives data.
            if (criteria.equalsIgnoreCase(DATE_CRITERIA)) {
                listData = OpportunityFilterDateType.getListTimeTypeFilter(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_param_time_report));
            } else if (criteria.equalsIgnoreCase(ANALYSIS_BY_CRITERIA)) {
                listData = OpportunityAnalysisByType.getListFilterParam(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_analysis_by));
            } else if (criteria.equalsIgnoreCase(REASON_ANALYSIS_BY_CRITERIA)) {
                listData = OpportunityAnalysisByType.getListCancelReasonFilterParam(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_analysis_by));
            } else if (criteria.equalsIgnoreCase(TRADING_ANALYSIS_BY_CRITERIA)) {
                listData = OpportunityQualityAnalysisByType.getListFilterParam(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_analysis_by));
            } else if (criteria.equalsIgnoreCase(DASHBOARD_TIME_CRITERIA)) {
                listData = PoolOpportunityDashboardFilterTimeType.getListTimeTypeFilter(getActivity());
                tvTitle.setText(getString(R.string.financial_filter_param_time_report));
            }
            // Every branch that matches replaces the adapter's data. An unknown key still calls
            // setData, but with the empty list made above.
            adapter.setData(listData);
            adapter.notifyDataSetChanged();
            // The scroll comes after notifyDataSetChanged so that the positions it finds belong to
            // the new list.
            scrollToCurrentSelected();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Values are written straight into fields. initView reads currentType when it builds the
     * adapter, so the fragment must come from here and not from a bare constructor. For example,
     * (2, listener, DATE_CRITERIA) opens the time list with the row of type 2 in view.
     */
    public static PoolOpportunityCriteriaFragment newInstance(int currentTimeType,
                                                              OnChooseCriteriaListener listener, String criteria) {
        PoolOpportunityCriteriaFragment fragment = new PoolOpportunityCriteriaFragment();
        fragment.currentType = currentTimeType;
        fragment.mListener = listener;
        fragment.criteria = criteria;
        return fragment;
    }

    /**
     * A linear search that stops at the first matching row. With item types [0, 1, 2] and
     * currentType 2, it scrolls to position 2; if no row matches, the list stays at the top.
     */
    private void scrollToCurrentSelected() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (currentType == adapter.getItem(i).getType()) {
                rcvData.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_job_criteria;
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            tvTitle = view.findViewById(R.id.tvTitle);
            rcvData = view.findViewById(R.id.rcvData);
            // A vertical list that is not reversed, so position 0 is at the top.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            // With no item animator, notifyDataSetChanged redraws the rows without animating them.
            rcvData.setItemAnimator(null);
            // The adapter has to exist before initData, because initData and
            // scrollToCurrentSelected both read it.
            adapter = new JobCriteriaAdapter(getActivity(), itemSelected, currentType);
            rcvData.setAdapter(adapter);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return PoolOpportunityCriteriaFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // Removes the top back-stack entry. Both the back arrow and a row tap close the picker
        // this way.
        getFragmentManager().popBackStack();
    }
}
