/*
 * Shows a list of time-per-opportunity results for one organization unit, date range and set of
 * business groups, and lets the user change that filter. The filter lives in filterEntity and is
 * stored as JSON in MISACache under "POOL_OPPORTUNITY_TIME_PROCESS", so initData can restore the
 * last choice or build a default for the current day under the cached root organization. initView
 * wires the list and the listeners, then initData fills the header and posts the filter. The
 * filter screen reports back through filterDoneListener, which stores the filter, posts it again
 * and redraws the header the same way. Each response replaces the adapter's data.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityTimePerOpportunityAdapter;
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

public class PoolOpportunityTimePerOpportunityFragment extends BaseFragment {

    /**
     * hien thi cac du lieu bao gom danh sach ket qua, loc theo to chuc va ngay thoi gian
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    @BindView(R.id.tvOrganization)
    TextView tvOrganization;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    @BindView(R.id.tvTradingBlock)
    TextView tvTradingBlock;

    /**
     * Semicolon-separated business group names taken from the filter. Null or empty means all
     * groups, and the header shows each ';' as ', ', so "X;Y" reads "X, Y".
     */
    String listName;
    /**
     * Parsed from the filter's display date strings each time the header is rebuilt, not from the
     * request dates.
     */
    private Date toDate, fromDate;


    /**
     * danh sach du lieu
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
     * adapter danh sach du lieu
     */
    private PoolOpportunityTimePerOpportunityAdapter adapter;

    /**
     * This button leaves the screen by popping the fragment back stack, since onBackPressed does
     * nothing here.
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


    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The filter screen gets the current filter and filterDoneListener, so its result
                // comes back through onDone. The cast throws ClassCastException, which is caught
                // below, if the host is any other activity.
                PoolOpportunityTimePerOpportunityFilterFragment poolOpportunityFilterFragment = PoolOpportunityTimePerOpportunityFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(poolOpportunityFilterFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Receives the filter chosen on the filter screen together with the date type it reports,
     * which decides the date label.
     */
    PoolOpportunityTimePerOpportunityFilterFragment.FilterListener filterDoneListener = new PoolOpportunityTimePerOpportunityFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity data, int type) {
            try {
                // filterEntity must be replaced before the cache write, the request and the header
                // redraw, because all three read it.
                filterEntity = data;
                listName = filterEntity.getBusinessGroupList();
                // Persisting the JSON lets initData restore this same filter the next time the
                // screen opens.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_TIME_PROCESS", ContextCommon.convertJsonToString(filterEntity));
                callServiceGetData();
                displayOrganizationAndDate(type);
                tvTradingBlock.setText(MISACommon.isNullOrEmpty(listName) ? getString(R.string.all_trading_block) : listName.replaceAll(";",", "));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    /**
     * Gọi service lấy dữ liệu thời gian trên mỗi cơ hội
     */
    private void callServiceGetData() {
        try {
            // The dialog is dismissed on both the error and the response path. An error leaves the
            // adapter's previous rows in place.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_TIME_PER_OPPORTUNITY, null, ContextCommon.convertJsonToString(filterEntity)) {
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
                        // Success is compared to "true" ignoring case. A null result, any other
                        // value or null data falls back to an empty list, so a rejected response
                        // clears the rows instead of keeping the earlier filter's results.
                        if (dataResull != null && "true".equalsIgnoreCase(dataResull.Success) && dataResull.getData() != null) {
                            listData = dataResull.getData();
                        } else {
                            listData = new ArrayList<>();
                        }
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
     * Hiển thị view bộ phận  ngày tháng
     */
    private void displayOrganizationAndDate(int type) {
        try {
            tvOrganization.setText(MISACommon.getStringData(filterEntity.getOrganizationUnitName()));
            // Both dates come from the display fields and are stored in the fragment's fromDate
            // and toDate.
            fromDate = DateTimeUtils.getDateFromString(this.filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            Date[] listDate = {fromDate, toDate};
            OpportunityFilterDateType.getDateRangeDisplay(getActivity(), OpportunityFilterDateType.checkTimeInRange(listDate), fromDate, toDate, "dd/MM/yyyy HH:mm");
            String valueFilter = "";
            // A type other than 30 gets its fixed label from OpportunityFilterDateType. Type 30
            // instead spells out both dates as dd/MM/yyyy inside the
            // relate_application_from_to_date string.
            if (type != 30) {
                valueFilter = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), type);
            } else {
                String fromDateString = DateTimeUtils.convertDateToString(fromDate, "dd/MM/yyyy");
                String toDateString = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy");
                valueFilter = String.format(getString(R.string.relate_application_from_to_date), fromDateString, toDateString);
            }
            tvDate.setText(valueFilter);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * khoi tao du lieu
     */
    private void initData() {
        try {
            // The root organization JSON cached under POOL_OPPORTUNITY_ROOT_ORGANIZATION supplies
            // the default unit. If it is absent, a new OrganizationEntity is used, so the default
            // filter carries whatever ID and name that object starts with.
            String rootOrganazaition = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT_ORGANIZATION", "");
            OrganizationEntity rootData = new OrganizationEntity();
            if (!MISACommon.isNullOrEmpty(rootOrganazaition)) {
                rootData = ContextCommon.getGson(rootOrganazaition, OrganizationEntity.class);
            }
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_TIME_PROCESS", "");
            if (MISACommon.isNullOrEmpty(filterCache)) {
                // With no cached filter, a default is built from the range
                // OpportunityTimeHelper.getToday returns for now, using index 0 as the start and 1
                // as the end. All four calls use the same dateToday, so the request and display
                // ranges match. The filter is cached at once, so later visits take the else
                // branch.
                Date dateToday = Calendar.getInstance().getTime();
                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setOrganizationUnitID(rootData.OrganizationUnitID);
                filterEntity.setOrganizationUnitName(rootData.OrganizationUnitName);
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(dateToday)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                MISACache.getInstance().putString("POOL_OPPORTUNITY_TIME_PROCESS", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }
            fromDate = DateTimeUtils.getDateFromString(this.filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            Date[] listDate = {fromDate, toDate};
            // No date type is stored with the filter, so it is recomputed from the restored range
            // before the header is drawn.
            int type = OpportunityFilterDateType.checkTimeInRange(listDate);
            displayOrganizationAndDate(type);
            callServiceGetData();
            listName = filterEntity.getBusinessGroupList();
            tvTradingBlock.setText(MISACommon.isNullOrEmpty(listName) ? getString(R.string.all_trading_block) : listName.replaceAll(";", ", "));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_time_per_opportunity;
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View v) {
        try {
            ButterKnife.bind(v);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // The adapter must exist before initData runs, because the response handler in
            // callServiceGetData writes into it.
            adapter = new PoolOpportunityTimePerOpportunityAdapter(getActivity());
            rcvData.setAdapter(adapter);
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
