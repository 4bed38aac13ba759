/*
 * Shows the average time per opportunity broken down by process as an expandable list, with a
 * filter the user changes on a separate screen. The filter is kept in filterEntity and cached as
 * JSON in MISACache under "POOL_OPPORTUNITY_TIME_SALE_PROCESS". This is a different key from the
 * time-per-opportunity screen's, so the two screens remember their filters separately. initView
 * finds the views and attaches the adapter, then initData restores or builds the filter and posts
 * it. A filter change comes back through filterDoneListener and posts again, and each response
 * replaces the list and opens its first item.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityTimePerOpportunityProcessAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Unlike the time-per-opportunity screen, it has no organization, date or business group header,
 * and its views are found by id in initView.
 */
public class PoolOpportunityTimePerOpportunityProcessFragment extends BaseFragment {
    private ImageView ivBack;
    private ImageView ivFilter;
    private RecyclerView rvListProduct;

    /**
     * Built with itemClickListener, so expanding a row can scroll the list.
     */
    private PoolOpportunityTimePerOpportunityProcessAdapter adapter;

    /**
     * Starts empty in initView and is replaced by each response that arrives.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;

    /**
     * bo loc du lieu
     */
    private PoolOpportunityFilterEntity filterEntity;

    /**
     * chuoi json du lieu bo doc
     */
    private String filterCache;


    /**
     * Called by the adapter when a row is expanded. Scrolling to that position brings the opened
     * row into view.
     */
    private PoolOpportunityTimePerOpportunityProcessAdapter.ProductListener itemClickListener = new PoolOpportunityTimePerOpportunityProcessAdapter.ProductListener() {
        @Override
        public void onExpand(int position, PoolOpportunityDataEntity item) {
            try {
                rvListProduct.scrollToPosition(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Passes the current filter and filterDoneListener, so the chosen filter returns
                // through onDone. The cast to PoolOpportunityAnalysisActivity throws
                // ClassCastException, which is caught below, under any other host.
                PoolOpportunityTimePerOpportunityProcessFilterFragment userScoreFilterFragment = PoolOpportunityTimePerOpportunityProcessFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(userScoreFilterFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    PoolOpportunityTimePerOpportunityProcessFilterFragment.FilterListener filterDoneListener = new PoolOpportunityTimePerOpportunityProcessFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity data, int type) {
            try {
                // filterEntity is replaced before it is cached and posted, because both steps
                // serialize it. Caching lets initData restore this filter on the next visit.
                filterEntity = data;
                MISACache.getInstance().putString("POOL_OPPORTUNITY_TIME_SALE_PROCESS", ContextCommon.convertJsonToString(filterEntity));
                callServiceGetData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Gọi service lấy thời gian trung bình trên mỗi cơ hội theo quy trình
     */
    private void callServiceGetData() {
        try {
            // The dialog is dismissed on both paths. onError leaves the current rows untouched.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_TIME_PER_OPPORTUNITY_AVERAGE, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String messageError) {
                    LogUtil.e(messageError);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String messageRespons) {
                    try {
                        progressHUD.dismiss();
                        PoolOpportunityResult dataResull = ContextCommon.getGson(messageRespons, PoolOpportunityResult.class);
                        // A null result, a Success other than "true" in any case, or null data
                        // becomes an empty list, which clears the rows instead of keeping the
                        // previous filter's results.
                        if (dataResull != null && "true".equalsIgnoreCase(dataResull.Success) && dataResull.getData() != null) {
                            listData = dataResull.getData();
                        } else {
                            listData = new ArrayList<>();
                        }
                        // mo rong phan tu dau tien neu co du lieu
                        if (!listData.isEmpty()) {
                            listData.get(0).setExpand(true);
                        }
                        // The first item's expand flag is set before the data reaches the adapter,
                        // so it is already in place when notifyDataSetChanged rebinds.
                        adapter.setData(listData);
                        adapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * khoi tao du lieu
     */
    private void initData() {
        try {
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_TIME_SALE_PROCESS", "");
            if (MISACommon.isNullOrEmpty(filterCache)) {
                // With nothing cached, the default is the range OpportunityTimeHelper.getToday
                // gives for now (index 0 start, 1 end), with an empty organization ID and name.
                // The same dateToday feeds all four calls, so the request and display dates agree,
                // and the result is cached at once.
                Date dateToday = Calendar.getInstance().getTime();
                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setOrganizationUnitID("");
                filterEntity.setOrganizationUnitName("");
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                MISACache.getInstance().putString("POOL_OPPORTUNITY_TIME_SALE_PROCESS", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }
            // No header is drawn on this screen, so posting the filter is the only step once it is
            // settled.
            callServiceGetData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Runs without a try/catch, so a missing ivBack or ivFilter makes initView throw.
     */
    private void initListener() {
        ivBack.setOnClickListener(backListener);
        ivFilter.setOnClickListener(filterListener);
    }

    /**
     * Left empty; the ivBack button pops the back stack instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View v) {
        ivBack = (ImageView) v.findViewById(R.id.ivBack);
        ivFilter = (ImageView) v.findViewById(R.id.ivFilter);
        rvListProduct = (RecyclerView) v.findViewById(R.id.rvListProduct);
        // Starts empty so listData is non-null before the first response arrives.
        listData = new ArrayList<>();

        rvListProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created and set before initData, because the response handler writes into
        // it.
        adapter = new PoolOpportunityTimePerOpportunityProcessAdapter(getActivity(), itemClickListener);
        rvListProduct.setAdapter(adapter);
        initListener();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_time_per_opportunity_process;
    }

    @Override
    public String getTAG() {
        return null;
    }
}
