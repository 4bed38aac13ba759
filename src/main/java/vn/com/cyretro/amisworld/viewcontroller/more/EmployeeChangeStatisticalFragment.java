/*
 * Shows a screen of employee headcount-change statistics for a chosen period and organization
 * unit. On view creation it restores the last filter (period type, date range, organization) from
 * a JSON cache, or defaults to the current month and the first cached organization, and writes it
 * into the header labels. After a one-second delay it requests the figures from the server. A
 * successful response fills the value labels, while an unsuccessful or unparsable one shows the
 * no-data label instead. The filter button opens a filter fragment, and its callback overwrites
 * the shared currentType, fromDate, toDate and organization fields, saves them to the cache,
 * refreshes the header and reloads.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.DataEmployeeChangeStatisticalEntity;
import vn.com.cyretro.amisworld.entity.EmployeeChangeStatisticalEntity;
import vn.com.cyretro.amisworld.entity.EmployeeStatisticalCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.EmployeeStatisticalType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Show Employee Change Statistical Fragment
 */
public class EmployeeChangeStatisticalFragment extends BaseFragment {
    private ImageView ivBack;

    private ImageView ivFilter;

    private TextView tvNoData, tvTime, tvOrganization;

    private LinearLayout lnProgress;

    private ScrollView scrData;

    private TextView tvOpeningQuantity;

    private TextView tvNewQuantity;

    private TextView tvDecrementQuantity;

    private TextView tvPrevPeriodDecrementQuantity;

    private TextView tvNewDecrementQuantity;

    private TextView tvClosingQuantity;

    private TextView tvIncrementRate;

    private TextView tvPrevTerminateRate;

    private TextView tvOpeningProbationQuantity;

    private TextView tvReceiveProbationQuantity;

    private TextView tvNotPassedProbationQuantity;

    private TextView tvNewProbationQuantity;

    private TextView tvClosingProbationQuantity;

    /**
     * Result of the latest response; set to null before each response is parsed so one that fails
     * the success check leaves no earlier result here.
     */
    private EmployeeChangeStatisticalEntity data;

    /**
     * Period type from the filter: 0 on first run, and for every value other than 8,
     * setupDefaultData recomputes the dates from today instead of reusing the saved ones.
     */
    private int currentType;

    /**
     * Period bounds, sent to the server as yyyy-MM-dd strings and rendered in tvTime.
     */
    private Date fromDate, toDate;

    /**
     * Organization whose OrganizationUnitID is sent with the request and whose
     * OrganizationUnitName appears in the header.
     */
    private OrganizationEntity organization;

    /**
     * Organizations parsed from the LIST_ORGANIZATION_FOR_USER cache entry; used here only to take
     * the first entry as the default when no saved filter exists.
     */
    private List<OrganizationEntity> listOrganization;

    /**
     * Saved filter; read in setupDefaultData, created on demand and rewritten in saveDataToCache
     * under the same key.
     */
    private EmployeeStatisticalCache employeeStatisticalCache;

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_change_statistical;
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivFilter = (ImageView) view.findViewById(R.id.ivFilter);

            lnProgress = (LinearLayout) view.findViewById(R.id.lnProgress);

            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvOrganization = (TextView) view.findViewById(R.id.tvOrganization);

            tvNoData = (TextView) view.findViewById(R.id.tvNoData);
            scrData = (ScrollView) view.findViewById(R.id.scrData);

            tvOpeningQuantity = (TextView) view.findViewById(R.id.tvOpeningQuantity);
            tvNewQuantity = (TextView) view.findViewById(R.id.tvNewQuantity);
            tvDecrementQuantity = (TextView) view.findViewById(R.id.tvDecrementQuantity);
            tvPrevPeriodDecrementQuantity = (TextView) view.findViewById(R.id.tvPrevPeriodDecrementQuantity);
            tvNewDecrementQuantity = (TextView) view.findViewById(R.id.tvNewDecrementQuantity);
            tvClosingQuantity = (TextView) view.findViewById(R.id.tvClosingQuantity);
            tvIncrementRate = (TextView) view.findViewById(R.id.tvIncrementRate);
            tvPrevTerminateRate = (TextView) view.findViewById(R.id.tvPrevTerminateRate);

            tvOpeningProbationQuantity = (TextView) view.findViewById(R.id.tvOpeningProbationQuantity);
            tvReceiveProbationQuantity = (TextView) view.findViewById(R.id.tvReceiveProbationQuantity);
            tvNotPassedProbationQuantity = (TextView) view.findViewById(R.id.tvNotPassedProbationQuantity);
            tvNewProbationQuantity = (TextView) view.findViewById(R.id.tvNewProbationQuantity);
            tvClosingProbationQuantity = (TextView) view.findViewById(R.id.tvClosingProbationQuantity);

            // Order matters: setupDefaultData fills fromDate, toDate and organization, which
            // getData reads, and it needs tvTime and tvOrganization already bound.
            setupDefaultData();
            initListener();
            getData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Set up default data
     */
    private void setupDefaultData() {
        try {
            // Get List Organization
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            // A missing or malformed entry leaves listOrganization null (Gson returns null for
            // null input); the first-run branch's get(0) then throws and is caught by the outer
            // handler, leaving organization null.
            String jsonListOrganization = MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER");
            try {
                listOrganization = new Gson().fromJson(jsonListOrganization, type);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            // Get data cache
            String jsonData = MISACache.getInstance().getString("EMPLOYEE_CHANGE_STATISTICAL");
            // The entry exists only after a filter has been applied once, since saveDataToCache is
            // its only writer.
            if (!MISACommon.isNullOrEmpty(jsonData)) {
                try {
                    employeeStatisticalCache = new Gson().fromJson(jsonData, EmployeeStatisticalCache.class);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            // Nếu có cache -> lấy từ cache
            if (employeeStatisticalCache != null) {
                currentType = employeeStatisticalCache.getType();

                // Type 8 keeps the custom range stored in the cache
                Date[] dates = null;
                // For a relative type, the range is recomputed from today, so a saved period moves
                // with the calendar. If getTimeRange returns null, the stored dates are used as
                // well.
                if (currentType != 8) {
                    dates = EmployeeStatisticalType.getTimeRange(currentType);
                }

                if (dates == null) {
                    // Lấy từ cache
                    fromDate = employeeStatisticalCache.getFromDate();
                    toDate = employeeStatisticalCache.getToDate();
                } else {
                    // Lấy từ type
                    fromDate = dates[0];
                    toDate = dates[1];
                }
                // The organization is restored as saved and not checked against listOrganization.
                organization = employeeStatisticalCache.getOrganization();
            } else {
                // Lần đầu
                currentType = 0;
                // No saved filter: period type 0 with the range that DateTimeHelper.getThisMonth
                // returns for the current time.
                Date[] dates = DateTimeHelper.getThisMonth(Calendar.getInstance().getTime());
                fromDate = dates[0];
                toDate = dates[1];
                organization = listOrganization.get(0);
            }

            notifyDisplayData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Notify update or display data
     */
    private void notifyDisplayData() {
        try {
            // A null organization or date makes this throw; the handler below swallows it, so the
            // header keeps its previous text.
            tvTime.setText(DateTimeHelper.getTimeRangeDisplay(getActivity(), fromDate, toDate));
            // The unit name is substituted into the statistic_organization string and the result
            // parsed as HTML, so markup in that resource is rendered.
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), organization.OrganizationUnitName)));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Get data from the server
     */
    private void getData() {
        try {
            // Show progress bar loading
            showLoading();

            // The Handler binds to the calling thread's looper, so the runnable, and the view
            // updates in its catch, run on that thread one second later. The fields are read when
            // it runs, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String dateFrom = DateTimeUtils.convertDateToString(fromDate, "yyyy-MM-dd");
                        String dateTo = DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd");
                        String organizationUnitID = organization.OrganizationUnitID;
                        callServiceGetData(dateFrom, dateTo, organizationUnitID);
                    } catch (Exception ex) {
                        // Building the request failed, for example because organization is null:
                        // the spinner is hidden and the no-data label shown.
                        lnProgress.setVisibility(View.GONE);
                        scrData.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        MISACommon.handleException(ex);
                    }
                }
            }, 1000);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Call the service to get data from the server
     */
    private void callServiceGetData(String dateFrom, String dateTo, String organizationID) {
        try {
            // GET request to the statistics URL with parameters built from the two dates and the
            // unit ID; results come back only through the two overridden callbacks.
            LoadRequest dataRequest = new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE_CHANGE_STATISTICAL,
                    SystaxBusiness.getListDataForEmployeeStatistical(dateFrom, dateTo, organizationID)) {

                @Override
                public void onError(String errorMessage) {
                    // On error only the spinner is hidden: the labels stay blank from showLoading,
                    // and scrData and tvNoData keep their previous visibility.
                    lnProgress.setVisibility(View.GONE);
                    LogUtil.e(errorMessage);
                }

                @Override
                public void onResponseMessageRespons(String respository) {
                    try {
                        lnProgress.setVisibility(View.GONE);

                        data = null;

                        DataEmployeeChangeStatisticalEntity entity = ContextCommon.getGson(respository, DataEmployeeChangeStatisticalEntity.class);
                        // Success is compared as a string, ignoring case, so "true" and "TRUE"
                        // both pass. A null Success throws, and the catch below leaves data null
                        // with visibility unchanged.
                        if (entity != null && entity.Success.equalsIgnoreCase("true") && entity.getData() != null) {
                            data = entity.getData();

                            // Process data
                            processData();
                        } else {
                            scrData.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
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
     * Show loading
     */
    private void showLoading() {
        // Only the spinner is shown; scrData and tvNoData keep their current visibility until a
        // response arrives.
        lnProgress.setVisibility(View.VISIBLE);

        tvOpeningQuantity.setText("");
        tvNewQuantity.setText("");
        tvDecrementQuantity.setText("");
        tvPrevPeriodDecrementQuantity.setText("");
        tvNewDecrementQuantity.setText("");
        tvClosingQuantity.setText("");
        tvIncrementRate.setText("");
        tvPrevTerminateRate.setText("");
        tvOpeningProbationQuantity.setText("");
        tvReceiveProbationQuantity.setText("");
        tvNotPassedProbationQuantity.setText("");
        tvNewProbationQuantity.setText("");
        tvClosingProbationQuantity.setText("");
    }

    /**
     * Process data
     */
    private void processData() {
        try {
            if (data != null) {
                scrData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                // Counts go through the shared decimalFormatCount formatter.
                tvOpeningQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getOpeningQuantity()));
                tvNewQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNewQuantity()));
                tvDecrementQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getDecrementQuantity()));
                tvPrevPeriodDecrementQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getPrevPeriodDecrementQuantity()));
                tvNewDecrementQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNewDecrementQuantity()));
                tvClosingQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getClosingQuantity()));
                // Rates are multiplied by 100 before formatting, then the value_percent string is
                // appended; e.g. a rate of 0.125 is passed to decimalFormatPercent as 12.5.
                tvIncrementRate.setText(AmiswordApplication.decimalFormatPercent.format(data.getIncrementRate() * 100) + getString(R.string.value_percent));
                tvPrevTerminateRate.setText(AmiswordApplication.decimalFormatPercent.format(data.getPrevTerminateRate() * 100) + getString(R.string.value_percent));
                tvOpeningProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getOpeningProbationQuantity()));
                tvReceiveProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getReceiveProbationQuantity()));
                tvNotPassedProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNotPassedProbationQuantity()));
                tvNewProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNewProbationQuantity()));
                tvClosingProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getClosingProbationQuantity()));
            } else {
                scrData.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Init onclick listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Empty: back navigation on this screen goes through backListener, which delegates to the
     * activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Event click back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Event click filter
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Passes the current type, range and organization so the filter can start from
                // them, and statisticFilterListener so it can report the choice back.
                StatisticFilterFragment fragment =
                        StatisticFilterFragment.newInstance(3,
                                currentType, fromDate, toDate, organization, statisticFilterListener);
                // The filter is added only when the host is a StatisticActivity; otherwise the tap
                // just disables the button.
                if (getActivity() instanceof StatisticActivity)
                    ((StatisticActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Callback listener filter
     */
    private StatisticFilterFragment.StatisticFilterListener statisticFilterListener = new StatisticFilterFragment.StatisticFilterListener() {
        @Override
        public void onStatisticFilterDone(int type, Date fromDate, Date toDate, OrganizationEntity organizationEntity) {
            // Fields are updated first because saveDataToCache, notifyDisplayData and getData all
            // read them; the new range is taken as given without recomputing from the type.
            currentType = type;
            EmployeeChangeStatisticalFragment.this.fromDate = fromDate;
            EmployeeChangeStatisticalFragment.this.toDate = toDate;
            organization = organizationEntity;

            // Save to cache
            saveDataToCache();

            // Notify display
            notifyDisplayData();

            // Get data
            getData();
        }

        // Ignored here.
        @Override
        public void onEmployeeFilterDone(int type, int number, OrganizationEntity organizationEntity) {

        }

        // Ignored here.
        @Override
        public void onEmployeeStructureFilterDone(int type, Date toDate, OrganizationEntity organizationEntity) {

        }
    };

    /**
     * Save to cache
     */
    private void saveDataToCache() {
        try {
            // Created on demand when no cache entry was found at startup.
            if (employeeStatisticalCache == null)
                employeeStatisticalCache = new EmployeeStatisticalCache();

            employeeStatisticalCache.setType(currentType);
            employeeStatisticalCache.setFromDate(fromDate);
            employeeStatisticalCache.setToDate(toDate);
            employeeStatisticalCache.setOrganization(organization);
            // Written under the same key setupDefaultData reads, so the next time this screen
            // opens it starts with this filter.
            MISACache.getInstance().putString("EMPLOYEE_CHANGE_STATISTICAL", new Gson().toJson(employeeStatisticalCache));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
