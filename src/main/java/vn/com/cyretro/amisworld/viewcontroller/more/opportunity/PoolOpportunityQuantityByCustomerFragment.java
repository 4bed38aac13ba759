/*
 * Shows how many opportunities belong to new and to old customers for one organization and time
 * range. initView attaches the back and filter click handlers and then runs initData. initData
 * restores the last filter from MISACache, or builds and caches a default covering today, then
 * shows the organization and range and posts the filter to the server. The filter button opens a
 * filter screen that reports back through filterDoneListener, which replaces filterEntity, caches
 * it again and repeats the fetch and the header display. filterEntity is the state every step
 * reads, and the response handler fills the two count labels from the returned rows.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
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

/**
 * Màn báo cáo số lượng cơ hội theo tình trạng khách hàng
 */
public class PoolOpportunityQuantityByCustomerFragment extends BaseFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvBranch)
    TextView tvBranch;
    @BindView(R.id.tvTimeRange)
    TextView tvTimeRange;
    @BindView(R.id.tvNewCustomer)
    TextView tvNewCustomer;
    @BindView(R.id.tvOldCustomer)
    TextView tvOldCustomer;

    /**
     * Raw JSON of the cached filter, read once in initData; an empty value means no filter has
     * been saved yet.
     */
    private String filterCache;
    /**
     * Start and end of the shown range, parsed again from the filter's display dates each time the
     * header is redrawn.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Current filter: serialized as the request body and stored in MISACache under the same key by
     * initData and by the filter callback.
     */
    private PoolOpportunityFilterEntity filterEntity;
    private ArrayList<PoolOpportunityDataEntity> listData;
    /**
     * Record whether the latest response had a row for each customer status, so a status with no
     * row can be shown as "0"; both are reset at the start of every request.
     */
    boolean haveNewCustomer;
    boolean haveOldCustomer;


    /**
     * Disables the tapped view first and then pops this fragment off the back stack; any failure
     * goes to handleException.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the filter screen with the current filter and filterDoneListener; the cast requires
     * the host activity to be PoolOpportunityAnalysisActivity, otherwise the ClassCastException is
     * passed to handleException.
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityQuantityByCustomerFilterFragment frmPoolOpportunityQuantityByCustomerFilter =
                        PoolOpportunityQuantityByCustomerFilterFragment.newInstance(filterEntity,
                                filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(frmPoolOpportunityQuantityByCustomerFilter);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * bắt sự kiện khi thực hiện filter xong
     */
    PoolOpportunityQuantityByCustomerFilterFragment.FilterListener filterDoneListener = new
            PoolOpportunityQuantityByCustomerFilterFragment.FilterListener() {
                @Override
                public void onDone(PoolOpportunityFilterEntity filterEntity, int dateType) {
                    try {
                        // The parameter shadows the field, so the qualified name is needed to keep
                        // the new filter.
                        PoolOpportunityQuantityByCustomerFragment.this.filterEntity = filterEntity;
                        // Saving under this key lets initData restore the same filter the next
                        // time the screen opens.
                        MISACache.getInstance().putString("POOL_OPPORTUNITY_QUANTITY_BY_CUSTOMER",
                                ContextCommon.convertJsonToString
                                        (PoolOpportunityQuantityByCustomerFragment.this.filterEntity));
                        // The request and the header both read the new filterEntity; here dateType
                        // comes from the filter screen instead of being recomputed from the dates
                        // as in initData.
                        callServiceGetData();
                        displayOrganizationAndDate(dateType);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };


    /**
     * gọi api lấy data
     */
    private void callServiceGetData() {
        try {
            // Flags are cleared before each request so that a row seen in an earlier response
            // cannot stop a label from falling back to "0".
            haveNewCustomer = false;
            haveOldCustomer = false;
            // The dialog is dismissed in both the error and the response callback; on error the
            // labels keep whatever values they had before.
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_QUANTITY_BY_CUSTOMER, null,
                    ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String s) {
                    LogUtil.e(s);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String s) {
                    try {
                        progressDialog.dismiss();
                        PoolOpportunityResult poolOpportunityResult = ContextCommon.getGson(s,
                                PoolOpportunityResult.class);
                        // Success needs a parsed result, a Success string equal to "true" in any
                        // letter case, and a non-null data list; anything else becomes an empty
                        // list, which ends with both labels showing "0".
                        boolean isSuccess = (poolOpportunityResult != null) &&
                                ("true".equalsIgnoreCase(poolOpportunityResult.Success)) &&
                                (poolOpportunityResult.getData() != null);

                        if (isSuccess)
                            listData = poolOpportunityResult.getData();
                        else
                            listData = new ArrayList<>();

                        // Status 0 fills the old-customer label and every other status fills the
                        // new-customer label; if several rows share a status, the last one wins.
                        // Example: rows (status 0, amount 12) and (status 1, amount 3) set old to
                        // 12 and new to 3, both in decimalFormatCount format.
                        for (PoolOpportunityDataEntity item : listData) {
                            if (item.getStatusCustomer() == 0) {
                                tvOldCustomer.setText(AmiswordApplication.decimalFormatCount.format(item.getAmount()));
                                haveOldCustomer = true;
                            } else {
                                tvNewCustomer.setText(AmiswordApplication.decimalFormatCount.format(item.getAmount()));
                                haveNewCustomer = true;
                            }
                        }
                        // Example: a response holding only a status 0 row leaves haveNewCustomer
                        // false, so the new-customer label is reset to "0" instead of keeping an
                        // older count.
                        if (!haveNewCustomer) {
                            tvNewCustomer.setText("0");
                        }

                        if (!haveOldCustomer) {
                            tvOldCustomer.setText("0");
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

    /**
     * Hiển thị Tổ chức và khoảng thời gian
     */
    private void displayOrganizationAndDate(int dateType) {
        try {
            // The organization name is taken straight from the filter and passed through
            // getStringData before it is shown.
            tvBranch.setText(MISACommon.getStringData(filterEntity.getOrganizationUnitName()));
            // The display dates, not the query dates, drive the header, and they are parsed again
            // on each call so fromDate and toDate follow the filter just set.
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();

            Date[] dates = new Date[]{fromDate, toDate};
            OpportunityFilterDateType.getDateRangeDisplay(getActivity(), OpportunityFilterDateType.checkTimeInRange(dates),
                    fromDate, toDate, "dd/MM/yyyy HH:mm");
            String strTimeRangeValue;
            // Only this case shows concrete dates, as day/month/year without time, inserted into
            // the from-to string resource; every other type shows the label getDateRangeTextValue
            // returns for it.
            if (dateType == 30) { // khoảng thời gian tùy ý
                String strFromDate = DateTimeUtils.convertDateToString(fromDate, "dd/MM/yyyy");
                String strToDate = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy");
                strTimeRangeValue = String.format(getString(R.string.relate_application_from_to_date), strFromDate, strToDate);
            } else {// còn lại
                strTimeRangeValue = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), dateType);
            }

            tvTimeRange.setText(strTimeRangeValue);

        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    private void initData() {
        try {
            // Root organization stored under its own key; when none is saved, an empty
            // OrganizationEntity is used, so the default filter gets that object's unset ID and
            // name.
            String poolOpportunityOrganizationString = MISACache.getInstance().getString
                    ("POOL_OPPORTUNITY_ROOT_ORGANIZATION", "");
            OrganizationEntity organizationEntity = new OrganizationEntity();
            if (!MISACommon.isNullOrEmpty(poolOpportunityOrganizationString))
                organizationEntity = ContextCommon.getGson(poolOpportunityOrganizationString, OrganizationEntity.class);
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_QUANTITY_BY_CUSTOMER", "");
            // With no saved filter, build one covering today: query and display dates both take
            // the pair from OpportunityTimeHelper.getToday (index 0 as start, index 1 as end),
            // formatted with milliseconds and a zone offset.
            if (MISACommon.isNullOrEmpty(filterCache)) {
                Date currentDate = Calendar.getInstance().getTime();

                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                filterEntity.setOrganizationUnitName(organizationEntity.OrganizationUnitName);
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(currentDate)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                // Cached at once so later visits reuse this default instead of building a new one.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_QUANTITY_BY_CUSTOMER",
                        ContextCommon.convertJsonToString(filterEntity));

            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }
            // lấy ngày bắt đầu và ngày kết thúc
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            Date[] dates = new Date[]{fromDate, toDate};
            // The date type is not stored; it is derived from the saved range by checkTimeInRange
            // and used for the header before the request is sent.
            int dateTypeSelected = OpportunityFilterDateType.checkTimeInRange(dates);
            displayOrganizationAndDate(dateTypeSelected);
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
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

    @Override
    public void initView(View view) {
        // Listeners are attached before initData, so both buttons already have handlers while the
        // first request is running.
        try {
            ButterKnife.bind(view);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_quantity_by_customer;
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }
}
