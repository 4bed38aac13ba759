/*
 * Shows a list of revenue or cost detail rows fetched from the server for a given report filter.
 * newInstance stores the revenue flag and the filter both in fields and in the arguments, with the
 * filter serialised to JSON. initView reads them back, sets up the RecyclerView with an empty
 * FiguresSummaryDetailAdapter, wires the back button and calls initData. initData sets the title
 * from the flag and posts the filter to the figures summary detail URL, and the adapter is filled
 * when a successful response arrives.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FiguresSummaryDetailAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.FiguresSummaryDetailResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class RevenueCostDetailFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;


    /**
     * Argument keys. The filter is stored as a JSON string under ARG_FILTER.
     */
    private static final String ARG_IS_REVENUE = "ARG_IS_REVENUE";
    private static final String ARG_FILTER = "ARG_FILTER";

    private boolean isRevenue;
    private FiguresSummaryDetailAdapter adapter;
    private FinancialReportFilterEntity currentFilter;

    /**
     * The flag and filter are held in fields and also in the arguments bundle, so a fragment
     * recreated through the plain constructor reads them back in initView.
     */
    public static RevenueCostDetailFragment newInstance(boolean isRevenue, FinancialReportFilterEntity currentFilter) {
        RevenueCostDetailFragment fragment = new RevenueCostDetailFragment();
        fragment.isRevenue = isRevenue;
        fragment.currentFilter = currentFilter;
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_REVENUE, isRevenue);
        // This date format must match the one in initView and callServiceGetData, so dates survive
        // the round trip and reach the server in the same form.
        args.putString(ARG_FILTER, new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create().toJson(currentFilter));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_revenue_cost_detail_fragment;
    }

    @Override
    public void initView(View view) {
        try {
            Bundle args = getArguments();
            // Arguments win over the fields set in newInstance. Without arguments, the fields keep
            // the values newInstance gave them.
            if (args != null) {
                isRevenue = args.getBoolean(ARG_IS_REVENUE);
                currentFilter = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create()
                        .fromJson(args.getString(ARG_FILTER), FinancialReportFilterEntity.class);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter = new FiguresSummaryDetailAdapter(getActivity());
            // Starts with an empty list so the adapter has data to show before the response
            // arrives.
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);
            initListener();
            initData();

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Pops the fragment back stack directly instead of going through the activity.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initData(){
        try {
            if(isRevenue){
                tvTitle.setText(getString(R.string.revenue_detail));
            }else{
                tvTitle.setText(getString(R.string.cost_detail));
            }
            callServiceGetData();
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }


    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    private void callServiceGetData() {
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create();
                new LoadRequest(Config.POST_METHOD,
                        Config.URL_FINANCIAL_GET_FIGURES_SUMMARY_DETAIL, SystaxBusiness.getFiguresSumeryDetailParam(isRevenue?"RevenueAmount":"ExpenseAmount"), gson.toJson(currentFilter)) {
                    @Override
                    public void onError(String message) {
                        // The progress dialog is dismissed on both the error and the response
                        // path; errors are only logged.
                        progressHUD.dismiss();
                        LogUtil.e(message);
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressHUD.dismiss();
                            FiguresSummaryDetailResult result =
                                    ContextCommon.getGson(response, FiguresSummaryDetailResult.class);
                            // Success is compared as a string, ignoring case. Any other value, a
                            // null result or null data leaves the list unchanged.
                            if (result != null && result.Success.equalsIgnoreCase("true")) {
                                if (result.getData() != null) {
                                    adapter.setData(result.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                };
            } else {
                // Without a network connection, no LoadRequest is built and only an error toast is
                // shown.
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    @Override
    public String getTAG() {
        return RevenueCostDetailFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }
}
