/*
 * Shows opportunity-pool count statistics for a date range, product list and organization, either
 * as one summary panel or as an expandable per-product list. initView sets up the list and
 * listeners, then initData loads or builds the filter and requests data. The filter screen's
 * callback replaces the filter, saves it to the cache, and repeats the request and the label
 * update. The filter entity is shared state: it is the request body, the source of the header
 * labels, and the starting point of the filter screen. Each response replaces listData, and
 * displayReportData picks which panel to show from its size and the summary flag.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityDetailProductAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityResult;
import vn.com.cyretro.amisworld.enums.OpportunityFilterDateType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityCountStatisticFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.lnGeneralProduct)
    LinearLayout lnGeneralProduct;
    @BindView(R.id.tvGeneralCompany)
    TextView tvGeneralCompany;
    @BindView(R.id.tvProduct)
    TextView tvProduct;
    @BindView(R.id.tvGeneralDate)
    TextView tvGeneralDate;
    @BindView(R.id.tvNeedProcess)
    TextView tvNeedProcess;
    @BindView(R.id.tvInventory)
    TextView tvInventory;
    @BindView(R.id.tvNotProcess)
    TextView tvNotProcess;
    @BindView(R.id.tvProcessing)
    TextView tvProcessing;
    @BindView(R.id.tvArising)
    TextView tvArising;
    @BindView(R.id.tvProcessed)
    TextView tvProcessed;
    @BindView(R.id.tvSale)
    TextView tvSale;
    @BindView(R.id.tvCanceled)
    TextView tvCanceled;
    @BindView(R.id.tvRemain)
    TextView tvRemain;
    @BindView(R.id.tvRemainNotProcess)
    TextView tvRemainNotProcess;
    @BindView(R.id.tvRemainProcessing)
    TextView tvRemainProcessing;
    @BindView(R.id.lnDetailProduct)
    LinearLayout lnDetailProduct;
    @BindView(R.id.tvDetailCompany)
    TextView tvDetailCompany;
    @BindView(R.id.tvDetailDate)
    TextView tvDetailDate;
    @BindView(R.id.rcvDetailProduct)
    RecyclerView rcvDetailProduct;
    /**
     * Items from the latest response. Each response replaces them, and a failed request leaves
     * them unchanged.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;
    /**
     * Raw JSON of the saved filter as read from the cache at start-up. Empty means no filter has
     * been saved yet.
     */
    private String filterCache;
    /**
     * Current filter. It is serialized as the request body, read for the header labels, and handed
     * to the filter screen as its starting state.
     */
    private PoolOpportunityFilterEntity filterEntity;
    private PoolOpportunityDetailProductAdapter adapter;
    /**
     * Range bounds parsed from the filter's display dates. initData and displayProductAndDate both
     * recompute them before each label update.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Back arrow: disables the tapped view, then pops this fragment off the back stack.
     */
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
     * Opens the filter screen preloaded with the current filter. The host activity must be
     * PoolOpportunityAnalysisActivity; otherwise the cast throws and the exception handler
     * receives it.
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                PoolOpportunityCountFilterFragment fragment = PoolOpportunityCountFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Receives the filter chosen on the filter screen together with its date-range status. That
     * status is passed straight to displayProductAndDate instead of being recomputed.
     */
    PoolOpportunityCountFilterFragment.FilterListener filterDoneListener = new PoolOpportunityCountFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity filterEntity, int status) {
            try {
                PoolOpportunityCountStatisticFragment.this.filterEntity = filterEntity;
                // Saving under the key that initData reads means the next opening of this screen
                // starts from this filter.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_COUNT_STATISTIC", ContextCommon.convertJsonToString(PoolOpportunityCountStatisticFragment.this.filterEntity));
                callServiceGetData();
                displayProductAndDate(status);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private PoolOpportunityDetailProductAdapter.DetailProductListener itemListener = new PoolOpportunityDetailProductAdapter.DetailProductListener() {
        @Override
        public void onExpand(int index, PoolOpportunityDataEntity entity) {
            try {
                // Brings the item that was just expanded, at its adapter index, into view.
                rcvDetailProduct.scrollToPosition(index);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // The layout manager and adapter are set before initData runs, because the response
            // path fills this adapter through displayReportData.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvDetailProduct.setLayoutManager(layoutManager);
            adapter = new PoolOpportunityDetailProductAdapter(getActivity(), itemListener);
            rcvDetailProduct.setAdapter(adapter);
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initData() {
        try {
            // Root organization stored as JSON. When it is absent, rootEntity stays null and both
            // company labels keep their layout text.
            String rootObj = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT", "");
            OrganizationEntity rootEntity = null;
            if (!MISACommon.isNullOrEmpty(rootObj)) {
                rootEntity = ContextCommon.getGson(rootObj, OrganizationEntity.class);
            }
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_COUNT_STATISTIC", "");
            //default filter = Today, over all
            if (MISACommon.isNullOrEmpty(filterCache)) {
                Date currentDate = Calendar.getInstance().getTime();
                // An empty product list makes displayProductAndDate show the all-products text.
                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setSummary(true);
                filterEntity.setProductList("");
                filterEntity.setOrganizationUnitID("");
                filterEntity.setOrganizationUnitName("");
                // getToday returns a two-element array used as start [0] and end [1]. The request
                // dates and the display dates get identical values in the same pattern.
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                // Storing the default at once means later openings take the else branch and parse
                // it back.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_COUNT_STATISTIC", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }
            if (rootEntity != null) {
                tvDetailCompany.setText(rootEntity.OrganizationUnitName);
                tvGeneralCompany.setText(rootEntity.OrganizationUnitName);
            }
            // Dates are parsed from the display fields, not the request fields. checkTimeInRange
            // maps the pair to the status that selects the date label text.
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            int status = OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate});
            displayProductAndDate(status);
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_count_statistic;
    }

    private void displayProductAndDate(int type) {
        try {
            // Product names are stored separated by semicolons, so "A;B" is shown as "A, B". A
            // null or empty list shows the all-products string.
            if (MISACommon.isNullOrEmpty(filterEntity.getProductList())) {
                tvProduct.setText(getString(R.string.all_product));
            } else {
                tvProduct.setText(filterEntity.getProductList().replaceAll(";", ", "));
            }
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            int status = type;
            OpportunityFilterDateType.getDateRangeDisplay(getActivity(), OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate}), fromDate, toDate, "dd/MM/yyyy HH:mm");
            String currentDateValue = "";
            // The branch depends only on the passed-in type, so the caller's status decides the
            // label form even though the range is reparsed above.
            if (status != 30) {
                //predefined range: text for the range type
                currentDateValue = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), status);
            } else {
                //custom range: show both dates
                String startDate = DateTimeUtils.convertDateToString(fromDate, "dd/MM/yyyy HH:mm");
                String endDate = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy HH:mm");
                currentDateValue = String.format(getString(R.string.relate_application_from_to_date), startDate, endDate);
            }
            // The same text goes into the header of both panels, so whichever panel
            // displayReportData shows is current.
            tvGeneralDate.setText(currentDateValue);
            tvDetailDate.setText(currentDateValue);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetData() {
        try {
            // The dialog is dismissed on both the error path and the response path.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // The current filter is sent as the JSON body of a POST.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_COUNT_STATISTIC, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String error) {
                    // On error only the log and the dialog are touched, so listData and the panels
                    // keep their previous state.
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHUD.dismiss();
                        PoolOpportunityResult result = ContextCommon.getGson(response, PoolOpportunityResult.class);
                        // Anything other than a parsed result with Success equal to "true"
                        // (case-insensitive) and non-null data becomes an empty list, which shows
                        // the no-data text.
                        if (result != null && "true".equalsIgnoreCase(result.Success) && result.getData() != null) {
                            listData = result.getData();
                        } else {
                            listData = new ArrayList<>();
                        }
                        displayReportData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayReportData() {
        try {
            // No-data case: both panels are hidden so that only the message remains.
            if (listData == null || listData.isEmpty()) {
                lnGeneralProduct.setVisibility(View.GONE);
                lnDetailProduct.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
                //view general if data has only one product and required general
                if (listData.size() == 1 && filterEntity.isSummary()) {
                    lnGeneralProduct.setVisibility(View.VISIBLE);
                    lnDetailProduct.setVisibility(View.GONE);
                    processGeneralProduct();
                } else {
                    lnGeneralProduct.setVisibility(View.GONE);
                    lnDetailProduct.setVisibility(View.VISIBLE);
                    // The first item is marked expanded before it reaches the adapter, so the list
                    // opens with that item unfolded.
                    listData.get(0).setExpand(true);
                    adapter.setData(listData);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Reads only the first item, which displayReportData has checked exists and is the only one.
     * Each count is formatted with the application-wide count formatter.
     */
    private void processGeneralProduct() {
        try {
            PoolOpportunityDataEntity item = listData.get(0);
            tvNeedProcess.setText(AmiswordApplication.decimalFormatCount.format(item.getNeedToProcess()));
            tvInventory.setText(AmiswordApplication.decimalFormatCount.format(item.getRemainQuantily()));
            tvNotProcess.setText(AmiswordApplication.decimalFormatCount.format(item.getNotYetProcessOfNeed()));
            tvProcessing.setText(AmiswordApplication.decimalFormatCount.format(item.getProcessingOfNeed()));
            tvArising.setText(AmiswordApplication.decimalFormatCount.format(item.getIncrementQuantity()));
            tvProcessed.setText(AmiswordApplication.decimalFormatCount.format(item.getSolvedQuantity()));
            tvSale.setText(AmiswordApplication.decimalFormatCount.format(item.getAssignedToEmployee()));
            tvCanceled.setText(AmiswordApplication.decimalFormatCount.format(item.getDestroyQuantity()));
            tvRemain.setText(AmiswordApplication.decimalFormatCount.format(item.getRestQuantity()));
            tvRemainNotProcess.setText(AmiswordApplication.decimalFormatCount.format(item.getNotYetProcessOfRest()));
            tvRemainProcessing.setText(AmiswordApplication.decimalFormatCount.format(item.getProcessingOfRest()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


}
