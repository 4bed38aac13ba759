/*
 * Drives a dashboard screen of chart cards in a RecyclerView, where each card is a DashBoardEntity
 * in the adapter's list and is reached through an index field such as revenuePosition.
 * loadDataFirstTime picks a card layout. Each card's filter is then restored from MISACache, or a
 * default is built after fetching organizations, and written back before a LoadRequest or
 * MISAService call. That call's callback fills the card and notifies the adapter. Filter screens,
 * host pickers and auth events feed changes back through the onEvent handlers and the public
 * process* methods, which persist the filter and reload only that card.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.HttpException;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.DashBoardAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.BooleanResponseEntity;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.DashBoardEmployeeChartFilter;
import vn.com.cyretro.amisworld.entity.DashBoardEmployeeResult;
import vn.com.cyretro.amisworld.entity.DashBoardEntity;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2ChartFilter;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2Result;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueChartFilter;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueResult;
import vn.com.cyretro.amisworld.entity.DateData;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.LoginOpenApiBody;
import vn.com.cyretro.amisworld.entity.LoginOpenApiResultEntity;
import vn.com.cyretro.amisworld.entity.MISAFinancialEntity;
import vn.com.cyretro.amisworld.entity.MISAFinancialResult;
import vn.com.cyretro.amisworld.entity.MisaDashboardFilterEntity;
import vn.com.cyretro.amisworld.entity.MisaDashboardResultEntity;
import vn.com.cyretro.amisworld.entity.MisaDashboardRoleResultEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeePeriodType;
import vn.com.cyretro.amisworld.enums.DashBoardPeriodType;
import vn.com.cyretro.amisworld.enums.FinancialSituationTimeType;
import vn.com.cyretro.amisworld.enums.MisaDashboardPeriodType;
import vn.com.cyretro.amisworld.event.NewAuthEvent;
import vn.com.cyretro.amisworld.event.OnDashBoardEmployeeFilterDone;
import vn.com.cyretro.amisworld.event.OnDashBoardFinancialFilterDone;
import vn.com.cyretro.amisworld.event.OnDashBoardRevenueCRM2FilterDone;
import vn.com.cyretro.amisworld.event.OnDashBoardRevenueFilterDone;
import vn.com.cyretro.amisworld.event.OnMisaDashboardFinancialFilterDone;
import vn.com.cyretro.amisworld.event.OnMisaDashboardRevenueFilterDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.dashboard.DashBoardFilterActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.RevenueCostDetailFragment;

/**
 * A fragment whose fields are shared state for many asynchronous callbacks. The position fields
 * must match the adapter's list before any load starts, because each callback reads and replaces
 * entries by those indices. Swipe-to-refresh, the permission panel and the done/permission flags
 * tie the revenue, employee and financial loads together, while the two role-based cards load on
 * their own.
 */
public class DashBoardTabFragment extends BaseFragment {
    /**
     * Filter for the non-CRM2 revenue load. It is restored from the "REVENUE_DASH_BOARD" cache
     * entry or built by getDefaultRevenueCache, replaced by OnDashBoardRevenueFilterDone, and sent
     * as the JSON body of the revenue request.
     */
    private DashBoardRevenueChartFilter currentRevenueFilter;
    /**
     * Filter for the CRM2 revenue loads, cached under "KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER".
     * Its report type and view mode decide which endpoint checkCallServiceGetRevenueCRM2Data
     * calls. It is null until one of the CRM2 restore paths runs, so a CRM2 refresh before then
     * throws inside the catch.
     */
    private DashBoardRevenueCRM2ChartFilter currentRevenueFilterCRM2;
    /**
     * Employee chart filter, cached under "EMPLOYEE_DASH_BOARD" and sent verbatim as the employee
     * request body.
     */
    private DashBoardEmployeeChartFilter currentEmployeeFilter;
    /**
     * Financial card filter, cached under "FINANCIAL_SITUATION_DASH_BOARD". Its from/to dates are
     * recomputed from its time type whenever it is restored from the cache.
     */
    private FinancialReportFilterEntity currentFinancialFilter;
    /**
     * Filters for the role-based cards of item types 1 and 0. They are only set on the isMISA()
     * path, through getCacheAndDataMisaDashboard or the OnMisaDashboard*FilterDone events, and
     * each has its own cache key.
     */
    private MisaDashboardFilterEntity misaDashboardRevenueFilter, misaDashboardFinancialFilter;
    /**
     * Bound views. lnNoPermission is the panel that processNoPermission shows in place of rcvData,
     * and swipeMain's spinner is stopped by whichever load callback finishes the set of sections
     * it checks.
     */
    @BindView(R.id.rcvData) RecyclerView rcvData;
    @BindView(R.id.swipeMain) SwipeRefreshLayout swipeMain;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.lnNoPermission) LinearLayout lnNoPermission;

    /**
     * Owner of the card list. Every loader mutates getData() in place by position and then calls a
     * notify method, so the list and the position fields must stay in step.
     */
    private DashBoardAdapter adapter;
    /**
     * lsAllOrgFinancial holds the branch list from callServiceGetListBranch. lsAllOrg is parsed
     * from the "LIST_ORGANIZATION" cache by the default builders. In both lists only element 0 is
     * used to seed a default filter.
     */
    private ArrayList<OrganizationEntity> lsAllOrgFinancial, lsAllOrg;
    /**
     * Role code for the isMISA() layout. It is seeded from the cache in loadDataFirstTime and
     * overwritten by the role request. An empty value makes the refresh treat the user as
     * unrestricted for revenue and skip both role-based cards.
     */
    private String currentRole;
    /**
     * Indices into the adapter list: initItemDefault sets 0, 1, 2 and the role layouts set up to
     * five values. A position a layout does not assign keeps its previous value, starting at 0.
     * The two year fields fill a card's year whenever that card still has year 0.
     */
    private int revenuePosition, employeePosition, financialPosition,
            misaFinancialPosition, misaRevenuePosition,
            employeeYear, revenueYear;
    /**
     * Set only by newInstance. When true, the back arrow shows and initData loads at once.
     * Otherwise loading waits for a NewAuthEvent or an outside call to loadDataFirstTime.
     */
    private boolean isFromMore;
    /**
     * Read once when the instance is constructed, so a later change to the cached flag takes
     * effect only for a new fragment instance.
     */
    private boolean useCRM2 = MISACache.getInstance().getBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
    /**
     * Each flag is set by its section's success callback and reset only by a pull-to-refresh. When
     * all three are true, the spinner stops and processNoPermission runs. Error callbacks never
     * set them and stop the spinner directly.
     */
    boolean revenueRefreshDone = false,
            employeeRefreshDone = false, financialRefreshDone = false;
    /**
     * Three states: null means not checked yet, so the next CRM2 load first calls
     * callServiceCheckPermissionCRM2. Once set, it holds for the fragment's life.
     */
    private Boolean havePermissionCRM2;
    /**
     * Set true on any response from the section and false only when the server reports error type
     * "7". processNoPermission hides the list only when all three are false.
     */
    private boolean haveRevenuePermission, haveEmployeePermission, haveFinancialPermission;

    @Override
    public int getLayout() {
        return R.layout.fragment_tab_dash_board;
    }

    @Override
    public String getTAG() {
        return DashBoardTabFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Setup order matters. The EventBus registration must exist before a NewAuthEvent can start
     * the load, initData creates the adapter every loader indexes, and initListener attaches the
     * refresh handler that calls those loaders. Any exception is handed to
     * MISACommon.handleException and the view stays as far as it got.
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // Paired with unregister in onDestroy. Events posted before this call are not
            // delivered to this fragment.
            EventBus.getDefault().register(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            if (isFromMore) {
                ivBack.setVisibility(View.VISIBLE);
            }
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Switches the host window's pixel format to translucent before the view is built. A failure,
     * such as having no activity yet, is only logged through handleException.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Starts the adapter with an empty list, so loaders that index positions would throw until a
     * layout method fills it. For an isFromMore instance the first load starts here.
     */
    private void initData() {
        try {
            // dashBoardListener is a field initializer, so it already exists when this runs.
            adapter = new DashBoardAdapter(getActivity(), dashBoardListener);
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);

            if (isFromMore) {
                loadDataFirstTime();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Pull-to-refresh reloads every section, and swipeMain keeps spinning until the sections
     * finish or an error path stops it.
     */
    private void initListener() {
        try {
            swipeMain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Cleared first so the spinner waits for fresh responses from revenue,
                        // employee and financial rather than for flags left over from an earlier
                        // load.
                        revenueRefreshDone = false;
                        employeeRefreshDone = false;
                        financialRefreshDone = false;
                        // On the isMISA() path, revenue is reloaded only for an empty role or
                        // "AdminDashboard". Any other role marks revenue done at once so it cannot
                        // hold the spinner, e.g. role "HDQT" sets revenueRefreshDone true and
                        // loads nothing there.
                        if (MISACommon.isMISA()) {
                            if (MISACommon.isNullOrEmpty(currentRole) || currentRole.equalsIgnoreCase("AdminDashboard")) {
                                if (useCRM2) {
                                    checkCallServiceGetRevenueCRM2Data();
                                } else {
                                    callServiceGetRevenueData();
                                }
                            } else {
                                revenueRefreshDone = true;
                            }
                            // Role-based cards reload only once a role is known. Role "BTGD" skips
                            // the type 0 card, which its layout does not contain. These two loads
                            // do not touch the done flags.
                            if (!MISACommon.isNullOrEmpty(currentRole)) {
                                callServiceGetMisaDashboardFinancial();
                                if (!currentRole.equalsIgnoreCase("BTGD")) {
                                    callServiceGetMisaDashboardRevenue();
                                }
                            }
                        } else {
                            if (useCRM2) {
                                checkCallServiceGetRevenueCRM2Data();
                            } else {
                                callServiceGetRevenueData();
                            }
                        }
                        callServiceGetEmployeeData();
                        // MISACommon.isMISA() selects the financial endpoint, as it selects the
                        // card's layout in DashBoardAdapter. It is checked the same way at every
                        // financial load, so each load uses the same endpoint and adapter field.
                        if (MISACommon.isMISA()) {
                            callServiceGetMISAFinancialData();
                        } else {
                            callServiceGetFinancialData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            ivBack.setOnClickListener(view -> getActivity().finish());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Entry point for the first load, called from initData and the NewAuthEvent handler. The
     * isMISA() path uses the cached role as the comparison base while getMISADashboardRole asks
     * the server. The other path builds the fixed three-card layout before any loader runs,
     * because each loader indexes the adapter by position.
     */
    public void loadDataFirstTime() {
        try {
            if (MISACommon.isMISA()) {
                currentRole = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_ROLE", "");
                getMISADashboardRole();
            } else {
                initItemDefault();
                if (useCRM2) {
                    getFilterCacheAndGetDataRevenueCRM2();
                } else {
                    getFilterCacheAndGetDataRevenue();
                }
                getFilterCacheAndGetDataEmployee();
                getFilterCacheAndGetDataFinancial();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fixed layout of item types 2, 3 and 4 at positions 0, 1 and 2 for revenue, employee and
     * financial. It leaves the role-based positions unchanged and replaces any list already in the
     * adapter.
     */
    private void initItemDefault() {
        try {
            Log.e("Default", "init");
            revenuePosition = 0;
            employeePosition = 1;
            financialPosition = 2;
            ArrayList<DashBoardEntity> items = new ArrayList<>();
            items.add(new DashBoardEntity(2));
            items.add(new DashBoardEntity(3));
            items.add(new DashBoardEntity(4));
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Chooses how the CRM2 revenue card is loaded. Report type 4 is converted into a non-CRM2
     * filter. Otherwise an unknown permission triggers a check that calls back in. A granted
     * permission dispatches on viewReportAs, e.g. reportType 2 with viewReportAs 1 calls the
     * organization endpoint. A refused permission shows an empty card without a request.
     */
    private void checkCallServiceGetRevenueCRM2Data() {
        try {
            if (currentRevenueFilterCRM2.getReportType() == 4) {
                // Report type 4 is loaded through the non-CRM2 revenue service
                DashBoardRevenueChartFilter revenueChartFilter = new DashBoardRevenueChartFilter();
                revenueChartFilter.setRevenueAs(4);
                revenueChartFilter.setOrganizationID(currentRevenueFilterCRM2.getUnitID());
                revenueChartFilter.setOrganizationUnitName(currentRevenueFilterCRM2.getOrganizationUnitName());
                revenueChartFilter.setViewReportAs(currentRevenueFilterCRM2.getViewReportAs());
                revenueChartFilter.setSessionReport(currentRevenueFilterCRM2.getTimeBy());
                revenueChartFilter.setYear(currentRevenueFilterCRM2.getYear());
                revenueChartFilter.setUnits(currentRevenueFilterCRM2.getUnits());
                revenueChartFilter.setPeriod(currentRevenueFilterCRM2.getDateData().getPeriod());
                callServiceGetRevenueWithMisa(revenueChartFilter);
            } else {
                // Branches on havePermissionCRM2, which is null only before the first check.
                if (havePermissionCRM2 != null) {
                    if (havePermissionCRM2) {
                        if (currentRevenueFilterCRM2.getViewReportAs() == 0) {
                            callServiceGetRevenueCRM2TimeData();
                        } else if (currentRevenueFilterCRM2.getViewReportAs() == 1) {
                            callServiceGetRevenueCRM2OrganizationData();
                        } else {
                            callServiceGetRevenueCRM2ProductData();
                        }
                    } else {
                        // No permission: the card keeps its filter and year but gets no data, and
                        // loading stops. revenueRefreshDone is not set here, so the spinner is
                        // stopped directly instead.
                        adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                        if (adapter.getData().get(revenuePosition).getYear() == 0) {
                            adapter.getData().get(revenuePosition).setYear(revenueYear);
                        }
                        swipeMain.setRefreshing(false);
                        adapter.getData().get(revenuePosition).setRevenueDataCRM2(null);
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    callServiceCheckPermissionCRM2();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Asks the server whether CRM2 revenue is allowed and stores the answer in havePermissionCRM2.
     * Permission counts as granted only when the response is successful and its data is true. The
     * method then re-enters checkCallServiceGetRevenueCRM2Data, which takes the non-null branch,
     * so the check runs once per fragment.
     */
    private void callServiceCheckPermissionCRM2() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_HAVE_CRM2_PERMISSION, null) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        BooleanResponseEntity booleanResponseEntity = ContextCommon.getGson(data, BooleanResponseEntity.class);
                        if (booleanResponseEntity.isSuccess() && booleanResponseEntity.isData()) {
                            havePermissionCRM2 = true;
                        } else {
                            havePermissionCRM2 = false;
                        }
                        checkCallServiceGetRevenueCRM2Data();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        // An unparsable response counts as granted, so the CRM2 load is still
                        // attempted.
                        havePermissionCRM2 = true;
                        checkCallServiceGetRevenueCRM2Data();
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        // A transport error also counts as granted, and the CRM2 request itself
                        // then decides the outcome.
                        havePermissionCRM2 = true;
                        checkCallServiceGetRevenueCRM2Data();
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
     * Gets a new open-API token after a CRM2 request returns HTTP 401. The login body is the
     * cached "CompanyCode" plus a fixed suffix. On success, the revenue load is retried with the
     * new token. On error, the card is reset to empty and the spinner stops.
     */
    private void callServiceLoginOpenApi() {
        try {
            MISAService.loginOpenApi(new LoginOpenApiBody(MISACache.getInstance().getString("CompanyCode") + ".app.example"),
                    new MISAService.OnResponse() {
                        @Override
                        public <T> void onResponse(T data) {
                            try {
                                LoginOpenApiResultEntity resultEntity = (LoginOpenApiResultEntity) data;
                                if (resultEntity.isSuccess() && resultEntity.getData() != null) {
                                    // The token goes into the static MoreFragment.openApiToken,
                                    // which every CRM2 request here passes along. Only a
                                    // successful login with a token triggers the retry. An
                                    // unsuccessful response leaves the revenue card as it is.
                                    MoreFragment.openApiToken = resultEntity.getData();
                                    checkCallServiceGetRevenueCRM2Data();
                                }
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            try {
                                swipeMain.setRefreshing(false);
                                adapter.getData().get(revenuePosition).setRevenueDataCRM2(null);
                                adapter.getData().get(revenuePosition).setLoading(false);
                                adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }

                        @Override
                        public void onCallReload() {

                        }
                    });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the CRM2 revenue chart grouped by time (viewReportAs 0) with the token in
     * MoreFragment.openApiToken. Before the request, the card shows the current filter and, if its
     * year is 0, revenueYear, so it can render while loading.
     */
    private void callServiceGetRevenueCRM2TimeData() {
        try {
            adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
            if (adapter.getData().get(revenuePosition).getYear() == 0) {
                adapter.getData().get(revenuePosition).setYear(revenueYear);
            }
            adapter.notifyItemChanged(revenuePosition);
            MISAService.getDashboardRevenueCRM2Time(MoreFragment.openApiToken, currentRevenueFilterCRM2, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T data) {
                    try {
                        revenueRefreshDone = true;
                        haveRevenuePermission = true;
                        DashBoardRevenueCRM2Result revenueResult = (DashBoardRevenueCRM2Result) data;
                        // Replaces the card with a fresh type 2 entity, so data, the loading state
                        // and the no-permission mark from the previous load do not carry over.
                        adapter.getData().remove(revenuePosition);
                        adapter.getData().add(revenuePosition, new DashBoardEntity(2));
                        if (revenueResult != null) {
                            // Data is shown only when Success is "true" (any case) and the list is
                            // non-empty. Error type "7" marks the card and the section as
                            // unpermitted. Any other failure leaves the fresh card without data. A
                            // null Success throws and is caught below, which stops the spinner.
                            if (revenueResult.Success.equalsIgnoreCase("true") && revenueResult.getData() != null && !revenueResult.getData().isEmpty()) {
                                adapter.getData().get(revenuePosition).setRevenueDataCRM2(revenueResult.getData());
                            } else {
                                if (MISACommon.getStringData(revenueResult.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(revenuePosition).setNoPermission(true);
                                    haveRevenuePermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(revenuePosition).setRevenueDataCRM2(null);
                        }
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                        adapter.getData().get(revenuePosition).setYear(revenueYear);
                        adapter.notifyDataSetChanged();
                        // The spinner stops and the permission panel is checked only once all
                        // three sections have answered since the last refresh reset.
                        if (revenueRefreshDone && employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swipeMain.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    try {
                        // A 401 means the token has expired. The card stays in its loading state
                        // while callServiceLoginOpenApi gets a token and retries. Any other error
                        // stops the spinner and shows the card empty.
                        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                            callServiceLoginOpenApi();
                        } else {
                            swipeMain.setRefreshing(false);
                            adapter.getData().get(revenuePosition).setRevenueDataCRM2(null);
                            adapter.getData().get(revenuePosition).setLoading(false);
                            adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same flow as the time-based CRM2 load, against the organization endpoint. It is chosen when
     * viewReportAs is 1.
     */
    private void callServiceGetRevenueCRM2OrganizationData() {
        try {
            adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
            if (adapter.getData().get(revenuePosition).getYear() == 0) {
                adapter.getData().get(revenuePosition).setYear(revenueYear);
            }
            adapter.notifyItemChanged(revenuePosition);
            MISAService.getDashboardRevenueCRM2Organization(MoreFragment.openApiToken, currentRevenueFilterCRM2, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T data) {
                    try {
                        revenueRefreshDone = true;
                        haveRevenuePermission = true;
                        DashBoardRevenueCRM2Result revenueResult = (DashBoardRevenueCRM2Result) data;
                        adapter.getData().remove(revenuePosition);
                        adapter.getData().add(revenuePosition, new DashBoardEntity(2));
                        if (revenueResult != null) {
                            if (revenueResult.Success.equalsIgnoreCase("true") && revenueResult.getData() != null && !revenueResult.getData().isEmpty()) {
                                adapter.getData().get(revenuePosition).setRevenueDataCRM2(revenueResult.getData());
                            } else {
                                if (MISACommon.getStringData(revenueResult.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(revenuePosition).setNoPermission(true);
                                    haveRevenuePermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(revenuePosition).setRevenueDataCRM2(null);
                        }
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                        adapter.getData().get(revenuePosition).setYear(revenueYear);
                        adapter.notifyDataSetChanged();
                        if (revenueRefreshDone && employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swipeMain.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    try {
                        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                            callServiceLoginOpenApi();
                        } else {
                            swipeMain.setRefreshing(false);
                            adapter.getData().get(revenuePosition).setRevenueDataCRM2(null);
                            adapter.getData().get(revenuePosition).setLoading(false);
                            adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same flow as the time-based CRM2 load, against the product endpoint. It is chosen when
     * viewReportAs is neither 0 nor 1, e.g. 2.
     */
    private void callServiceGetRevenueCRM2ProductData() {
        try {
            adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
            if (adapter.getData().get(revenuePosition).getYear() == 0) {
                adapter.getData().get(revenuePosition).setYear(revenueYear);
            }
            adapter.notifyItemChanged(revenuePosition);
            MISAService.getDashboardRevenueCRM2Product(MoreFragment.openApiToken, currentRevenueFilterCRM2, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T data) {
                    try {
                        revenueRefreshDone = true;
                        haveRevenuePermission = true;
                        DashBoardRevenueCRM2Result revenueResult = (DashBoardRevenueCRM2Result) data;
                        adapter.getData().remove(revenuePosition);
                        adapter.getData().add(revenuePosition, new DashBoardEntity(2));
                        if (revenueResult != null) {
                            if (revenueResult.Success.equalsIgnoreCase("true") && revenueResult.getData() != null && !revenueResult.getData().isEmpty()) {
                                adapter.getData().get(revenuePosition).setRevenueDataCRM2(revenueResult.getData());
                            } else {
                                if (MISACommon.getStringData(revenueResult.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(revenuePosition).setNoPermission(true);
                                    haveRevenuePermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(revenuePosition).setRevenueData(null);
                        }
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                        adapter.getData().get(revenuePosition).setYear(revenueYear);
                        adapter.notifyDataSetChanged();
                        if (revenueRefreshDone && employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swipeMain.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    try {
                        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
                            callServiceLoginOpenApi();
                        } else {
                            swipeMain.setRefreshing(false);
                            adapter.getData().get(revenuePosition).setRevenueDataCRM2(null);
                            adapter.getData().get(revenuePosition).setLoading(false);
                            adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Restores the financial filter from the cache and loads the card, choosing the endpoint by
     * isMISA(). With no cached filter, or one that fails to parse, it builds a default from the
     * branch list through callServiceGetListBranch instead.
     */
    private void getFilterCacheAndGetDataFinancial() {
        try {
            String json = MISACache.getInstance().getString("FINANCIAL_SITUATION_DASH_BOARD", "");
            if (!MISACommon.isNullOrEmpty(json)) {
                try {
                    currentFinancialFilter = ContextCommon.getGson(json, FinancialReportFilterEntity.class);
                    // A cached filter whose IncludeRevenue is null is treated as including
                    // revenue.
                    if (currentFinancialFilter.getIncludeRevenue() == null) {
                        currentFinancialFilter.setIncludeRevenue(true);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    callServiceGetListBranch();
                    return;
                }
                // The stored time type, not the stored dates, decides the range. A relative time
                // type therefore covers the period around today, not the one around the day it was
                // saved. The refreshed dates are written back before loading.
                Date[] times = FinancialSituationTimeType.getTimeRange(currentFinancialFilter.getTimeType());
                currentFinancialFilter.setFromDate(times[0]);
                currentFinancialFilter.setToDate(times[1]);
                MISACache.getInstance().putString("FINANCIAL_SITUATION_DASH_BOARD", ContextCommon.convertJsonToString(currentFinancialFilter));
                if (MISACommon.isMISA()) {
                    callServiceGetMISAFinancialData();
                } else {
                    callServiceGetFinancialData();
                }
            } else {
                callServiceGetListBranch();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Restores the employee filter from the cache and loads it. A parse failure leaves
     * currentEmployeeFilter as it was, which is null on the first run, so getYear throws and the
     * outer catch ends the load. With no cache, the default filter is used. If the default has no
     * organization yet, organizations are fetched and this method runs again.
     */
    private void getFilterCacheAndGetDataEmployee() {
        try {
            String json = MISACache.getInstance().getString("EMPLOYEE_DASH_BOARD", "");
            if (!MISACommon.isNullOrEmpty(json)) {
                try {
                    currentEmployeeFilter = ContextCommon.getGson(json, DashBoardEmployeeChartFilter.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                employeeYear = currentEmployeeFilter.getYear();
                callServiceGetEmployeeData();
            } else {
                currentEmployeeFilter = getDefaultEmployeeCache();
                employeeYear = currentEmployeeFilter.getYear();
                // First launch: the default has an empty organization ID because
                // "LIST_ORGANIZATION" is not cached. callServiceGetOrganization(false) caches the
                // list and calls back in, and the new default then carries the first organization
                // and is persisted here.
                if (MISACommon.isNullOrEmpty(currentEmployeeFilter.getOrganizationID())) {
                    callServiceGetOrganization(false);
                } else {
                    MISACache.getInstance().putString("EMPLOYEE_DASH_BOARD", ContextCommon.convertJsonToString(currentEmployeeFilter));
                    callServiceGetEmployeeData();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Restores the non-CRM2 revenue filter and loads it, with the same parse and default handling
     * as the employee restore. callServiceGetOrganization(true) returns here, or to the CRM2
     * restore when useCRM2 is set.
     */
    private void getFilterCacheAndGetDataRevenue() {
        try {
            String json = MISACache.getInstance().getString("REVENUE_DASH_BOARD", "");
            if (!MISACommon.isNullOrEmpty(json)) {
                try {
                    currentRevenueFilter = ContextCommon.getGson(json, DashBoardRevenueChartFilter.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // Units 0 means unset. View mode 0 gets 2 and view mode 1 gets 1, while other view
                // modes stay 0. This fill is not written back to the cache here, so it is applied
                // again on each restore.
                if (currentRevenueFilter.getUnits() == 0) {
                    if (currentRevenueFilter.getViewReportAs() == 0) {
                        currentRevenueFilter.setUnits(2);
                    } else if (currentRevenueFilter.getViewReportAs() == 1) {
                        currentRevenueFilter.setUnits(1);
                    }
                }
                revenueYear = currentRevenueFilter.getYear();
                callServiceGetRevenueData();
            } else {
                currentRevenueFilter = getDefaultRevenueCache();
                revenueYear = currentRevenueFilter.getYear();
                if (MISACommon.isNullOrEmpty(currentRevenueFilter.getOrganizationID())) {
                    callServiceGetOrganization(true);
                } else {
                    MISACache.getInstance().putString("REVENUE_DASH_BOARD", ContextCommon.convertJsonToString(currentRevenueFilter));
                    callServiceGetRevenueData();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Restores the CRM2 revenue filter and dispatches through checkCallServiceGetRevenueCRM2Data.
     * Units are filled as in the non-CRM2 restore. The DateData range is rebuilt from its stored
     * period as timestamp strings with milliseconds and a zone offset, and the result is persisted
     * before loading.
     */
    private void getFilterCacheAndGetDataRevenueCRM2() {
        try {
            String json = MISACache.getInstance().getString("KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER", "");
            if (!MISACommon.isNullOrEmpty(json)) {
                try {
                    currentRevenueFilterCRM2 = ContextCommon.getGson(json, DashBoardRevenueCRM2ChartFilter.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                if (currentRevenueFilterCRM2.getUnits() == 0) {
                    if (currentRevenueFilterCRM2.getViewReportAs() == 0) {
                        currentRevenueFilterCRM2.setUnits(2);
                    } else if (currentRevenueFilterCRM2.getViewReportAs() == 1) {
                        currentRevenueFilterCRM2.setUnits(1);
                    }
                }
                Date[] times = DashBoardPeriodType.getDateRangeByValue(getActivity(), currentRevenueFilterCRM2.getDateData().getPeriod());
                currentRevenueFilterCRM2.getDateData().setFromDate(DateTimeUtils.convertDateToString(times[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                currentRevenueFilterCRM2.getDateData().setToDate(DateTimeUtils.convertDateToString(times[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                revenueYear = currentRevenueFilterCRM2.getYear();
                MISACache.getInstance().putString("KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER", ContextCommon.convertJsonToString(currentRevenueFilterCRM2));
                checkCallServiceGetRevenueCRM2Data();
            } else {
                currentRevenueFilterCRM2 = getDefaultRevenueCRM2Cache();
                revenueYear = currentRevenueFilterCRM2.getYear();
                if (MISACommon.isNullOrEmpty(currentRevenueFilterCRM2.getUnitID())) {
                    callServiceGetOrganization(true);
                } else {
                    MISACache.getInstance().putString("KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER", ContextCommon.convertJsonToString(currentRevenueFilterCRM2));
                    checkCallServiceGetRevenueCRM2Data();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the financial card from the non-isMISA() endpoint. The request parameters are the
     * filter's from/to dates as timestamp strings, its organization unit ID and IncludeRevenue. It
     * updates the existing card entry rather than replacing it, and a null parse result shows an
     * empty MISAFinancialEntity rather than no data.
     */
    private void callServiceGetFinancialData() {
        try {
            adapter.getData().get(financialPosition).setCurrentFinancialFilter(currentFinancialFilter);
            adapter.notifyItemChanged(financialPosition);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create();
            new LoadRequest(Config.POST_METHOD, Config.URL_DASH_BOARD_FINANCIAL,
                    SystaxBusiness.getMISAFinancialParam(
                            DateTimeUtils.convertDateToString(currentFinancialFilter.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"),
                            DateTimeUtils.convertDateToString(currentFinancialFilter.getToDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"),
                            currentFinancialFilter.getOrganizationUnitID(), currentFinancialFilter.getIncludeRevenue())) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        financialRefreshDone = true;
                        MISAFinancialResult result = ContextCommon.getGson(data, MISAFinancialResult.class);
                        haveFinancialPermission = true;
                        if (result != null) {
                            if (result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                                adapter.getData().get(financialPosition).setFinancialData(result.getData());
                            } else {
                                if (MISACommon.getStringData(result.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(financialPosition).setNoPermission(true);
                                    haveFinancialPermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(financialPosition).setFinancialData(new MISAFinancialEntity());
                        }
                        adapter.getData().get(financialPosition).setLoading(false);
                        adapter.getData().get(financialPosition).setCurrentFinancialFilter(currentFinancialFilter);
                        adapter.notifyItemChanged(financialPosition);
                        // This loader stops the spinner once employee and financial are done,
                        // without checking revenueRefreshDone.
                        if (employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        swipeMain.setRefreshing(false);
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // Any error stops the spinner and shows an empty financial entity, so the card
                    // leaves its loading state.
                    try {
                        swipeMain.setRefreshing(false);
                        adapter.getData().get(financialPosition).setFinancialData(new MISAFinancialEntity());
                        adapter.getData().get(financialPosition).setLoading(false);
                        adapter.getData().get(financialPosition).setCurrentFinancialFilter(currentFinancialFilter);
                        adapter.notifyItemChanged(financialPosition);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same request shape as callServiceGetFinancialData against the isMISA() financial endpoint.
     * The result goes into the card's MisaFinancialEntity field, and the spinner stop waits for
     * all three done flags.
     */
    private void callServiceGetMISAFinancialData() {
        try {
            adapter.getData().get(financialPosition).setCurrentFinancialFilter(currentFinancialFilter);
            adapter.notifyItemChanged(financialPosition);
            new LoadRequest(Config.POST_METHOD, Config.URL_DASH_BOARD_FINANCIAL_MISA, SystaxBusiness.getMISAFinancialParam(
                    DateTimeUtils.convertDateToString(currentFinancialFilter.getFromDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"),
                    DateTimeUtils.convertDateToString(currentFinancialFilter.getToDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"),
                    currentFinancialFilter.getOrganizationUnitID(), currentFinancialFilter.getIncludeRevenue())) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        financialRefreshDone = true;
                        haveFinancialPermission = true;
                        MISAFinancialResult financialResult = ContextCommon.getGson(data, MISAFinancialResult.class);
                        if (financialResult != null) {
                            if (financialResult.Success.equalsIgnoreCase("true") && financialResult.getData() != null) {
                                adapter.getData().get(financialPosition).setMisaFinancialEntity(financialResult.getData());
                            } else {
                                if (MISACommon.getStringData(financialResult.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(financialPosition).setNoPermission(true);
                                    haveFinancialPermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(financialPosition).setMisaFinancialEntity(new MISAFinancialEntity());
                        }
                        adapter.getData().get(financialPosition).setLoading(false);
                        adapter.getData().get(financialPosition).setCurrentFinancialFilter(currentFinancialFilter);
                        adapter.notifyItemChanged(financialPosition);
                        if (revenueRefreshDone && employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swipeMain.setRefreshing(false);
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        swipeMain.setRefreshing(false);
                        adapter.getData().get(financialPosition).setMisaFinancialEntity(new MISAFinancialEntity());
                        adapter.getData().get(financialPosition).setLoading(false);
                        adapter.getData().get(financialPosition).setCurrentFinancialFilter(currentFinancialFilter);
                        adapter.notifyItemChanged(financialPosition);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the employee chart with the whole filter serialized as the POST body. Before sending,
     * the card gets the filter and, if its year is 0, employeeYear. The response replaces the card
     * with a fresh type 3 entity and applies the same Success, empty-list and error-type "7" rules
     * as the revenue loaders.
     */
    private void callServiceGetEmployeeData() {
        try {
            adapter.getData().get(employeePosition).setEmployeeChartFilter(currentEmployeeFilter);
            if (adapter.getData().get(employeePosition).getYear() == 0) {
                adapter.getData().get(employeePosition).setYear(employeeYear);
            }
            adapter.notifyItemChanged(employeePosition);
            new LoadRequest(Config.POST_METHOD, Config.URL_DASH_BOARD_EMPLOYEE, null, ContextCommon.convertJsonToString(currentEmployeeFilter)) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        employeeRefreshDone = true;
                        haveEmployeePermission = true;
                        DashBoardEmployeeResult result = ContextCommon.getGson(data, DashBoardEmployeeResult.class);
                        adapter.getData().remove(employeePosition);
                        adapter.getData().add(employeePosition, new DashBoardEntity(3));
                        if (result != null) {
                            if (result.Success.equalsIgnoreCase("true") && result.getData() != null && !result.getData().isEmpty()) {
                                adapter.getData().get(employeePosition).setEmployeeData(result.getData());
                            } else {
                                if (MISACommon.getStringData(result.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(employeePosition).setNoPermission(true);
                                    haveEmployeePermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(employeePosition).setEmployeeData(null);
                        }
                        adapter.getData().get(employeePosition).setLoading(false);
                        adapter.getData().get(employeePosition).setEmployeeChartFilter(currentEmployeeFilter);
                        adapter.getData().get(employeePosition).setYear(employeeYear);
                        adapter.notifyDataSetChanged();
                        if (revenueRefreshDone && employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        swipeMain.setRefreshing(false);
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // Errors stop the spinner and clear the card's data, but do not set
                    // employeeRefreshDone, so a later success elsewhere cannot complete the set
                    // through this section.
                    try {
                        swipeMain.setRefreshing(false);
                        adapter.getData().get(employeePosition).setEmployeeData(null);
                        adapter.getData().get(employeePosition).setLoading(false);
                        adapter.getData().get(employeePosition).setEmployeeChartFilter(currentEmployeeFilter);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Non-CRM2 revenue load, with currentRevenueFilter as the POST body. It follows the employee
     * loader's pattern with a fresh type 2 entity, revenueRefreshDone and the card's revenue data
     * field.
     */
    private void callServiceGetRevenueData() {
        try {
            adapter.getData().get(revenuePosition).setRevenueChartFilter(currentRevenueFilter);
            if (adapter.getData().get(revenuePosition).getYear() == 0) {
                adapter.getData().get(revenuePosition).setYear(revenueYear);
            }
            adapter.notifyItemChanged(revenuePosition);
            new LoadRequest(Config.POST_METHOD, Config.URL_DASH_BOARD_REVENUE, null, ContextCommon.convertJsonToString(currentRevenueFilter)) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        revenueRefreshDone = true;
                        haveRevenuePermission = true;
                        DashBoardRevenueResult result = ContextCommon.getGson(data, DashBoardRevenueResult.class);
                        adapter.getData().remove(revenuePosition);
                        adapter.getData().add(revenuePosition, new DashBoardEntity(2));
                        if (result != null) {
                            if (result.Success.equalsIgnoreCase("true") && result.getData() != null && !result.getData().isEmpty()) {
                                adapter.getData().get(revenuePosition).setRevenueData(result.getData());
                            } else {
                                if (MISACommon.getStringData(result.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(revenuePosition).setNoPermission(true);
                                    haveRevenuePermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(revenuePosition).setRevenueData(null);
                        }
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.getData().get(revenuePosition).setRevenueChartFilter(currentRevenueFilter);
                        adapter.getData().get(revenuePosition).setYear(revenueYear);
                        adapter.notifyDataSetChanged();
                        if (revenueRefreshDone && employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swipeMain.setRefreshing(false);
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        swipeMain.setRefreshing(false);
                        adapter.getData().get(revenuePosition).setRevenueData(null);
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.getData().get(revenuePosition).setRevenueChartFilter(currentRevenueFilter);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Revenue load for a CRM2 filter with report type 4, using the converted filter from
     * checkCallServiceGetRevenueCRM2Data on the non-CRM2 endpoint. While loading, the card carries
     * both filters. After a response, the fresh entity receives only the converted filter.
     */
    private void callServiceGetRevenueWithMisa(DashBoardRevenueChartFilter filter) {
        try {
            adapter.getData().get(revenuePosition).setRevenueChartFilterCRM2(currentRevenueFilterCRM2);
            adapter.getData().get(revenuePosition).setRevenueChartFilter(filter);
            if (adapter.getData().get(revenuePosition).getYear() == 0) {
                adapter.getData().get(revenuePosition).setYear(revenueYear);
            }
            adapter.notifyItemChanged(revenuePosition);
            new LoadRequest(Config.POST_METHOD, Config.URL_DASH_BOARD_REVENUE, null, ContextCommon.convertJsonToString(filter)) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        revenueRefreshDone = true;
                        haveRevenuePermission = true;
                        DashBoardRevenueResult result = ContextCommon.getGson(data, DashBoardRevenueResult.class);
                        adapter.getData().remove(revenuePosition);
                        adapter.getData().add(revenuePosition, new DashBoardEntity(2));
                        if (result != null) {
                            if (result.Success.equalsIgnoreCase("true") && result.getData() != null && !result.getData().isEmpty()) {
                                adapter.getData().get(revenuePosition).setRevenueData(result.getData());
                            } else {
                                if (MISACommon.getStringData(result.ErrorType).equalsIgnoreCase("7")) {
                                    adapter.getData().get(revenuePosition).setNoPermission(true);
                                    haveRevenuePermission = false;
                                }
                            }
                        } else {
                            adapter.getData().get(revenuePosition).setRevenueData(null);
                        }
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.getData().get(revenuePosition).setRevenueChartFilter(filter);
                        adapter.getData().get(revenuePosition).setYear(revenueYear);
                        adapter.notifyDataSetChanged();
                        if (revenueRefreshDone && employeeRefreshDone && financialRefreshDone) {
                            swipeMain.setRefreshing(false);
                            processNoPermission();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        swipeMain.setRefreshing(false);
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        swipeMain.setRefreshing(false);
                        adapter.getData().get(revenuePosition).setRevenueData(null);
                        adapter.getData().get(revenuePosition).setLoading(false);
                        adapter.getData().get(revenuePosition).setRevenueChartFilter(filter);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Builds the default financial filter from the first organization the server returns, caches
     * it and loads the card. If the response is unsuccessful or has no data, nothing happens. An
     * empty list makes get(0) throw, which is caught, and network errors are only logged, so the
     * card is left as it was.
     */
    private void callServiceGetListBranch() {
        try {
            lsAllOrgFinancial = new ArrayList<>();
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getAllOrganization()) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        BranchEntityResult result = ContextCommon.getGson(data, BranchEntityResult.class);
                        if (result != null) {
                            if (result.Success.equalsIgnoreCase("true")) {
                                if (result.getData() != null) {
                                    lsAllOrgFinancial = result.getData();
                                    OrganizationEntity branch = lsAllOrgFinancial.get(0);
                                    currentFinancialFilter = getDefaultSituationCache(branch);
                                    MISACache.getInstance().putString("FINANCIAL_SITUATION_DASH_BOARD", ContextCommon.convertJsonToString(currentFinancialFilter));
                                    if (MISACommon.isMISA()) {
                                        callServiceGetMISAFinancialData();
                                    } else {
                                        callServiceGetFinancialData();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches the organization list, caches it as "LIST_ORGANIZATION" and re-runs the revenue or
     * employee restore chosen by isRevenue, whose default builder can now read an organization. An
     * empty list or an error ends the chain with no retry, so the card keeps its current state.
     */
    private void callServiceGetOrganization(boolean isRevenue) {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getAllOrganization()) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(data, OrganizationEntity.OrganizationJsonEntity.class);
                        if (organizationJsonEntity != null) {
                            List<OrganizationEntity> organizationEntities = organizationJsonEntity.Data;
                            if (organizationEntities != null && !organizationEntities.isEmpty()) {
                                MISACache.getInstance().putString("LIST_ORGANIZATION", ContextCommon.convertJsonToString(organizationJsonEntity.Data));
                                if (isRevenue) {
                                    if (useCRM2) {
                                        getFilterCacheAndGetDataRevenueCRM2();
                                    } else {
                                        getFilterCacheAndGetDataRevenue();
                                    }
                                } else {
                                    getFilterCacheAndGetDataEmployee();
                                }
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Default financial filter for one organization, used as both branch and organization unit,
     * with dependent branches and management-posted entries included. The range is the current
     * month from DateTimeHelper.getThisMonth, and time type 1 is stored with it. Later restores
     * rebuild the range from time type 1.
     */
    private FinancialReportFilterEntity getDefaultSituationCache(OrganizationEntity parentOrganization) {
        FinancialReportFilterEntity filterEntity = new FinancialReportFilterEntity();
        filterEntity.setBranchID(parentOrganization.OrganizationUnitID);
        filterEntity.setBranchName(parentOrganization.OrganizationUnitName);
        filterEntity.setOrganizationUnitID(parentOrganization.OrganizationUnitID);
        filterEntity.setOrganizationName(parentOrganization.OrganizationUnitName);
        filterEntity.setAnalyzeBy(0);
        filterEntity.setPeriodType(1);
        filterEntity.setIncludeDependentBranch(true);
        filterEntity.setManagementPosted(true);
        Date[] timesFromTo = DateTimeHelper.getThisMonth(Calendar.getInstance().getTime());
        filterEntity.setFromDate(timesFromTo[0]);
        filterEntity.setToDate(timesFromTo[1]);
        filterEntity.setTimeType(1);
        filterEntity.setIncludeRevenue(true);
        return filterEntity;
    }

    /**
     * Default non-CRM2 revenue filter for the current calendar year. Units is 2, which matches the
     * fill rule for view mode 0. The period is DashBoardPeriodType's value for type 0. The
     * organization is the first cached one. If the cache is empty or unparsable, the ID stays
     * empty and the caller fetches organizations.
     */
    private DashBoardRevenueChartFilter getDefaultRevenueCache() {
        DashBoardRevenueChartFilter filterEntity = new DashBoardRevenueChartFilter();
        filterEntity.setRevenueAs(3);
        filterEntity.setAnalysisConstractAs(1);
        if (!Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION"))) {
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            try {
                lsAllOrg = new Gson().fromJson(misaCache.getString("LIST_ORGANIZATION"), type);
                filterEntity.setOrganizationID(lsAllOrg.get(0).OrganizationUnitID);
                filterEntity.setOrganizationUnitName(lsAllOrg.get(0).OrganizationUnitName);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
        filterEntity.setViewReportAs(0);
        filterEntity.setSessionReport(1);
        filterEntity.setPeriod(DashBoardPeriodType.getValueByType(getActivity(), 0));
        filterEntity.setYear(Calendar.getInstance().get(Calendar.YEAR));
        filterEntity.setUnits(2);
        return filterEntity;
    }

    /**
     * Default CRM2 revenue filter: report type 2, view mode 0, TimeBy 1 and units 2. DateData
     * holds the period for type 0 and its from/to range as timestamp strings. The organization
     * comes from "LIST_ORGANIZATION" as in the non-CRM2 default, and an empty UnitID makes the
     * caller fetch organizations.
     */
    private DashBoardRevenueCRM2ChartFilter getDefaultRevenueCRM2Cache() {
        DashBoardRevenueCRM2ChartFilter filterEntity = new DashBoardRevenueCRM2ChartFilter();
        filterEntity.setReportType(2);
        filterEntity.setIsParentSaleOrder(1);
        if (!Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION"))) {
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            try {
                lsAllOrg = new Gson().fromJson(misaCache.getString("LIST_ORGANIZATION"), type);
                filterEntity.setUnitID(lsAllOrg.get(0).OrganizationUnitID);
                filterEntity.setOrganizationUnitName(lsAllOrg.get(0).OrganizationUnitName);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
        filterEntity.setViewReportAs(0);
        filterEntity.setTimeBy(1);
        DateData dateData = new DateData();
        dateData.setPeriod(DashBoardPeriodType.getValueByType(getActivity(), 0));
        Date[] times = DashBoardPeriodType.getDateRangeByValue(getActivity(), dateData.getPeriod());
        dateData.setFromDate(DateTimeUtils.convertDateToString(times[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        dateData.setToDate(DateTimeUtils.convertDateToString(times[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        filterEntity.setDateData(dateData);
        filterEntity.setYear(Calendar.getInstance().get(Calendar.YEAR));
        filterEntity.setUnits(2);
        return filterEntity;
    }

    /**
     * Default employee filter: report type 0, view mode 0, session report 2, the period for type 0
     * and the current year. It takes the first cached organization when one can be read. The whole
     * body is guarded, so a failure returns a partly filled filter rather than null.
     */
    private DashBoardEmployeeChartFilter getDefaultEmployeeCache() {
        DashBoardEmployeeChartFilter filterEntity = new DashBoardEmployeeChartFilter();
        try {
            filterEntity.setReportType(0);
            if (!Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION"))) {
                Type type = new TypeToken<List<OrganizationEntity>>() {
                }.getType();
                try {
                    lsAllOrg = new Gson().fromJson(misaCache.getString("LIST_ORGANIZATION"), type);
                    filterEntity.setOrganizationID(lsAllOrg.get(0).OrganizationUnitID);
                    filterEntity.setOrganizationUnitName(lsAllOrg.get(0).OrganizationUnitName);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            filterEntity.setViewReportAs(0);
            filterEntity.setSessionReport(2);
            filterEntity.setPeriod(DashBoardEmployeePeriodType.getValueByType(getActivity(), 0));
            filterEntity.setYear(Calendar.getInstance().get(Calendar.YEAR));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return filterEntity;
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no filter or auth event reaches a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The flag is set on the instance field, not in an arguments Bundle. An instance created any
     * other way, including by the framework when it recreates the fragment, has isFromMore false.
     */
    public static DashBoardTabFragment newInstance(boolean isFromMore) {
        DashBoardTabFragment dashBoardTabFragment = new DashBoardTabFragment();
        dashBoardTabFragment.isFromMore = isFromMore;
        return dashBoardTabFragment;
    }

    /**
     * Callbacks from the adapter's cards. The type arguments use the same numbers as
     * DashBoardEntity item types: 2 for revenue, 3 for employee, 4 for financial.
     */
    private DashBoardAdapter.ItemListener dashBoardListener = new DashBoardAdapter.ItemListener() {
        @Override
        public void onCostFinancialClick(FinancialReportFilterEntity filterEntity) {
            try {
                if (!MISACache.getInstance().getBoolean("IS_FROM_V1_AND_NO_DB_V2", false)) {
                    RevenueCostDetailFragment revenueCostDetailFragment = RevenueCostDetailFragment.newInstance(false, filterEntity);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.frmContainer, revenueCostDetailFragment, revenueCostDetailFragment.getClass().getSimpleName())
                            .addToBackStack("TAG")
                            .commit();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onFilterClick(int type) {
            try {
                Intent intent = new Intent(getActivity(), DashBoardFilterActivity.class);
                intent.putExtra("TYPE", type);
                switch (type) {
                    case 2:
                        intent.putExtra("REVENUE_FILTER_ENTITY", currentRevenueFilter);
                        break;
                    case 3:
                        intent.putExtra("EMPLOYEE_FILTER_ENTITY", currentEmployeeFilter);
                        break;
                    case 4:
                        intent.putExtra("FINANCIAL_FILTER_ENTITY", currentFinancialFilter);
                        break;
                }
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onRevenueFinancialClick(FinancialReportFilterEntity filterEntity) {
            try {
                if (!MISACache.getInstance().getBoolean("IS_FROM_V1_AND_NO_DB_V2", false)) {
                    RevenueCostDetailFragment revenueCostDetailFragment = RevenueCostDetailFragment.newInstance(true, filterEntity);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.frmContainer, revenueCostDetailFragment, revenueCostDetailFragment.getClass().getSimpleName())
                            .addToBackStack("TAG")
                            .commit();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onTimeTypeClick(int type) {
            switch (type) {
                case 2:
                    try {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).processShowTimeRangeRevenue(DashBoardPeriodType.getTypeByValue(getActivity(), currentRevenueFilter.getPeriod()));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case 3:
                    try {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).processShowTimeRangeEmployee(DashBoardEmployeePeriodType.getTypeByValue(getActivity(), currentEmployeeFilter.getPeriod()));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case 4:
                    try {
                        if (getActivity() instanceof MainActivity) {
                            // For the financial card, the preselected time type is worked out from
                            // the stored from/to dates, not from the stored timeType.
                            int timeType = FinancialSituationTimeType.checkTimeInRange(new Date[]{currentFinancialFilter.getFromDate(), currentFinancialFilter.getToDate()});
                            ((MainActivity) getActivity()).processShowTimeTypeFinancial(timeType);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
            }

        }

        @Override
        public void onYearClick(int type, int year) {
            switch (type) {
                case 2:
                    try {
                        adapter.getData().get(revenuePosition).setLoading(true);
                        adapter.notifyItemChanged(revenuePosition);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    try {
                        if (useCRM2) {
                            currentRevenueFilterCRM2.setYear(year);
                            MISACache.getInstance().putString("KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER", ContextCommon.convertJsonToString(currentRevenueFilterCRM2));
                            checkCallServiceGetRevenueCRM2Data();
                        } else {
                            currentRevenueFilter.setYear(year);
                            MISACache.getInstance().putString("REVENUE_DASH_BOARD", ContextCommon.convertJsonToString(currentRevenueFilter));
                            callServiceGetRevenueData();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case 3:
                    try {
                        adapter.getData().get(employeePosition).setLoading(true);
                        adapter.notifyItemChanged(employeePosition);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    try {
                        currentEmployeeFilter.setYear(year);
                        MISACache.getInstance().putString("EMPLOYEE_DASH_BOARD", ContextCommon.convertJsonToString(currentEmployeeFilter));
                        callServiceGetEmployeeData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
            }

        }
    };

    /**
     * Takes the filter from the event, persists it and reloads the financial card. Unlike a cache
     * restore, its dates are used as given and not recomputed from the time type.
     */
    @Subscribe
    public void onEvent(OnDashBoardFinancialFilterDone event) {
        try {
            adapter.getData().get(financialPosition).setLoading(true);
            adapter.notifyItemChanged(financialPosition);
            currentFinancialFilter = event.getFilterEntity();
            MISACache.getInstance().putString("FINANCIAL_SITUATION_DASH_BOARD", ContextCommon.convertJsonToString(currentFinancialFilter));
            if (MISACommon.isMISA()) {
                callServiceGetMISAFinancialData();
            } else {
                callServiceGetFinancialData();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adopts the event's filter and its year before persisting, so the card and later responses
     * show the new year.
     */
    @Subscribe
    public void onEvent(OnDashBoardRevenueFilterDone event) {
        try {
            adapter.getData().get(revenuePosition).setLoading(true);
            adapter.notifyItemChanged(revenuePosition);
            currentRevenueFilter = event.getFilterEntity();
            revenueYear = currentRevenueFilter.getYear();
            adapter.getData().get(revenuePosition).setYear(revenueYear);
            MISACache.getInstance().putString("REVENUE_DASH_BOARD", ContextCommon.convertJsonToString(currentRevenueFilter));
            callServiceGetRevenueData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reads the filter from the CRM2 cache entry instead of the event. Whoever posts this event
     * must have written that entry first, or the reload uses a stale or null filter.
     */
    @Subscribe
    public void onEvent(OnDashBoardRevenueCRM2FilterDone event) {
        try {
            adapter.getData().get(revenuePosition).setLoading(true);
            adapter.notifyItemChanged(revenuePosition);
            currentRevenueFilterCRM2 = ContextCommon.getGson(MISACache.getInstance().getString("KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER"), DashBoardRevenueCRM2ChartFilter.class);
            revenueYear = currentRevenueFilterCRM2.getYear();
            adapter.getData().get(revenuePosition).setYear(revenueYear);
            checkCallServiceGetRevenueCRM2Data();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adopts the event's filter and year, persists it and reloads the employee card.
     */
    @Subscribe
    public void onEvent(OnDashBoardEmployeeFilterDone event) {
        try {
            adapter.getData().get(employeePosition).setLoading(true);
            adapter.notifyItemChanged(employeePosition);
            currentEmployeeFilter = event.getFilterEntity();
            employeeYear = currentEmployeeFilter.getYear();
            adapter.getData().get(employeePosition).setYear(employeeYear);
            MISACache.getInstance().putString("EMPLOYEE_DASH_BOARD", ContextCommon.convertJsonToString(currentEmployeeFilter));
            callServiceGetEmployeeData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Applies a financial time type from outside this fragment. It sets the range for that type
     * and the type itself, persists the filter and reloads with the endpoint chosen by isMISA().
     * It throws, and handles the exception, if no financial filter was restored yet.
     */
    public void processTimeTypeChange(int timeType) {
        try {
            Date[] timesFromTo = FinancialSituationTimeType.getTimeRange(timeType);
            currentFinancialFilter.setFromDate(timesFromTo[0]);
            currentFinancialFilter.setToDate(timesFromTo[1]);
            currentFinancialFilter.setTimeType(timeType);
            adapter.getData().get(financialPosition).setLoading(true);
            adapter.notifyItemChanged(financialPosition);
            MISACache.getInstance().putString("FINANCIAL_SITUATION_DASH_BOARD", ContextCommon.convertJsonToString(currentFinancialFilter));
            if (MISACommon.isMISA()) {
                callServiceGetMISAFinancialData();
            } else {
                callServiceGetFinancialData();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Converts the picked type index to a period value and reloads. It changes only
     * currentRevenueFilter, so the CRM2 filter is not affected.
     */
    public void processTimeRangeRevenueChange(int timeRange) {
        try {
            currentRevenueFilter.setPeriod(DashBoardPeriodType.getValueByType(getActivity(), timeRange));
            adapter.getData().get(revenuePosition).setLoading(true);
            adapter.notifyItemChanged(revenuePosition);
            MISACache.getInstance().putString("REVENUE_DASH_BOARD", ContextCommon.convertJsonToString(currentRevenueFilter));
            callServiceGetRevenueData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Converts the picked type index to an employee period value, persists it and reloads the
     * employee card.
     */
    public void processTimeRangeEmployeeChange(int timeRange) {
        try {
            currentEmployeeFilter.setPeriod(DashBoardEmployeePeriodType.getValueByType(getActivity(), timeRange));
            adapter.getData().get(employeePosition).setLoading(true);
            adapter.notifyItemChanged(employeePosition);
            MISACache.getInstance().putString("EMPLOYEE_DASH_BOARD", ContextCommon.convertJsonToString(currentEmployeeFilter));
            callServiceGetEmployeeData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void scrollToTop() {
        try {
            rcvData.scrollToPosition(0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows the no-permission panel only if all three sections reported error type "7". For
     * example, revenue "7", employee "7" and financial successful keeps the list visible.
     */
    private void processNoPermission() {
        try {
            if (!haveRevenuePermission && !haveEmployeePermission && !haveFinancialPermission) {
                lnNoPermission.setVisibility(View.VISIBLE);
                rcvData.setVisibility(View.GONE);
            } else {
                lnNoPermission.setVisibility(View.GONE);
                rcvData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reloads the type 1 role-based card with the event's filter after persisting it under its own
     * cache key.
     */
    @Subscribe
    public void onEvent(OnMisaDashboardFinancialFilterDone event) {
        try {
            adapter.getData().get(misaFinancialPosition).setLoading(true);
            adapter.notifyItemChanged(misaFinancialPosition);
            misaDashboardFinancialFilter = event.getFilterEntity();
            MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_FINANCIAL", ContextCommon.convertJsonToString(misaDashboardFinancialFilter));
            callServiceGetMisaDashboardFinancial();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same as the type 1 handler, for the type 0 card at misaRevenuePosition.
     */
    @Subscribe
    public void onEvent(OnMisaDashboardRevenueFilterDone event) {
        try {
            adapter.getData().get(misaRevenuePosition).setLoading(true);
            adapter.notifyItemChanged(misaRevenuePosition);
            misaDashboardRevenueFilter = event.getFilterEntity();
            MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_REVENUE", ContextCommon.convertJsonToString(misaDashboardRevenueFilter));
            callServiceGetMisaDashboardRevenue();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the type 1 role-based card. The response replaces the entry with a fresh type 1 entity
     * holding data only on success with non-null data. It sets no done flags and never stops the
     * spinner. A null parse result throws inside the catch, and errors are ignored, leaving the
     * card as it was.
     */
    private void callServiceGetMisaDashboardFinancial() {
        try {
            adapter.getData().get(misaFinancialPosition).setMisaDashboardFinancialFilter(misaDashboardFinancialFilter);
            adapter.notifyItemChanged(misaFinancialPosition);
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_MISA_DASHBOARD_FINANCIAL, null, ContextCommon.convertJsonToString(misaDashboardFinancialFilter)) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        MisaDashboardResultEntity result = ContextCommon.getGson(data, MisaDashboardResultEntity.class);
                        adapter.getData().remove(misaFinancialPosition);
                        adapter.getData().add(misaFinancialPosition, new DashBoardEntity(1));
                        if (result.isSuccess() && result.getData() != null) {
                            adapter.getData().get(misaFinancialPosition).setMisaDashboardFinancialData(result.getData());
                        } else {
                            adapter.getData().get(misaFinancialPosition).setMisaDashboardFinancialData(null);
                        }
                        adapter.getData().get(misaFinancialPosition).setLoading(false);
                        adapter.getData().get(misaFinancialPosition).setMisaDashboardFinancialFilter(misaDashboardFinancialFilter);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same flow as callServiceGetMisaDashboardFinancial for the type 0 card, against the chart
     * endpoint.
     */
    private void callServiceGetMisaDashboardRevenue() {
        try {
            adapter.getData().get(misaRevenuePosition).setMisaDashboardRevenueFilter(misaDashboardRevenueFilter);
            adapter.notifyItemChanged(misaRevenuePosition);
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_MISA_DASHBOARD_CHART, null, ContextCommon.convertJsonToString(misaDashboardRevenueFilter)) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        MisaDashboardResultEntity result = ContextCommon.getGson(data, MisaDashboardResultEntity.class);
                        adapter.getData().remove(misaRevenuePosition);
                        adapter.getData().add(misaRevenuePosition, new DashBoardEntity(0));
                        if (result.isSuccess() && result.getData() != null) {
                            adapter.getData().get(misaRevenuePosition).setMisaDashboardRevenueData(result.getData());
                        } else {
                            adapter.getData().get(misaRevenuePosition).setMisaDashboardRevenueData(null);
                        }
                        adapter.getData().get(misaRevenuePosition).setLoading(false);
                        adapter.getData().get(misaRevenuePosition).setMisaDashboardRevenueFilter(misaDashboardRevenueFilter);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Prepares both role-based filters, builds the card layout for currentRole, then starts every
     * load for that layout. A cached filter whose organization is missing from the list falls back
     * to the first one. The list must be non-empty wherever a default or fallback is built, since
     * get(0) is read.
     */
    private void getCacheAndDataMisaDashboard(ArrayList<OrganizationEntity> result) {
        try {
            String json = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_FINANCIAL", "");
            if (MISACommon.isNullOrEmpty(json)) {
                createCacheMisaDashBoardFinancialDefault(result);
            } else {
                misaDashboardFinancialFilter = ContextCommon.getGson(json, MisaDashboardFilterEntity.class);
                if (isNotExistOrganization(result, misaDashboardFinancialFilter.getOrganizationID())) {
                    misaDashboardFinancialFilter.setOrganizationID(result.get(0).OrganizationUnitID);
                    misaDashboardFinancialFilter.setOrganizationName(result.get(0).OrganizationUnitName);
                }
                // Period 17 keeps its stored dates. Any other period gets its range recomputed for
                // today.
                if (misaDashboardFinancialFilter.getPeriod() != 17) {
                    Date[] times = MisaDashboardPeriodType.getTimeRange(misaDashboardFinancialFilter.getPeriod());
                    misaDashboardFinancialFilter.setFromDate(DateTimeUtils.convertDateToString(times[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    misaDashboardFinancialFilter.setToDate(DateTimeUtils.convertDateToString(times[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                }
                MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_FINANCIAL", ContextCommon.convertJsonToString(misaDashboardFinancialFilter));
            }
            json = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_REVENUE", "");
            if (MISACommon.isNullOrEmpty(json)) {
                createCacheMisaDashBoardRevenueDefault(result);
            } else {
                misaDashboardRevenueFilter = ContextCommon.getGson(json, MisaDashboardFilterEntity.class);
                if (isNotExistOrganization(result, misaDashboardRevenueFilter.getOrganizationID())) {
                    misaDashboardRevenueFilter.setOrganizationID(result.get(0).OrganizationUnitID);
                    misaDashboardRevenueFilter.setOrganizationName(result.get(0).OrganizationUnitName);
                }
                if (misaDashboardRevenueFilter.getPeriod() != 17) {
                    Date[] times = MisaDashboardPeriodType.getTimeRange(misaDashboardRevenueFilter.getPeriod());
                    misaDashboardRevenueFilter.setFromDate(DateTimeUtils.convertDateToString(times[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    misaDashboardRevenueFilter.setToDate(DateTimeUtils.convertDateToString(times[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                }
                MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_REVENUE", ContextCommon.convertJsonToString(misaDashboardRevenueFilter));
            }
            ArrayList<DashBoardEntity> items = new ArrayList<>();
            // Layouts: "AdminDashboard" and any unlisted role show types 0 to 4 at positions 0 to
            // 4. "BTGD" shows [1,2,3,4], so misaFinancialPosition is 0, revenuePosition is 1 and
            // misaRevenuePosition keeps its old value. "HDQT" shows [0,1,3,4], with employee at 2,
            // and leaves revenuePosition unchanged.
            if (currentRole.equalsIgnoreCase("AdminDashboard")) {
                misaRevenuePosition = 0;
                misaFinancialPosition = 1;
                revenuePosition = 2;
                employeePosition = 3;
                financialPosition = 4;
                items.add(new DashBoardEntity(0));
                items.add(new DashBoardEntity(1));
                items.add(new DashBoardEntity(2));
                items.add(new DashBoardEntity(3));
                items.add(new DashBoardEntity(4));
            } else if (currentRole.equalsIgnoreCase("BTGD")) {
                misaFinancialPosition = 0;
                revenuePosition = 1;
                employeePosition = 2;
                financialPosition = 3;
                items.add(new DashBoardEntity(1));
                items.add(new DashBoardEntity(2));
                items.add(new DashBoardEntity(3));
                items.add(new DashBoardEntity(4));
            } else if (currentRole.equalsIgnoreCase("HDQT")) {
                misaRevenuePosition = 0;
                misaFinancialPosition = 1;
                employeePosition = 2;
                financialPosition = 3;
                items.add(new DashBoardEntity(0));
                items.add(new DashBoardEntity(1));
                items.add(new DashBoardEntity(3));
                items.add(new DashBoardEntity(4));
            } else {
                misaRevenuePosition = 0;
                misaFinancialPosition = 1;
                revenuePosition = 2;
                employeePosition = 3;
                financialPosition = 4;
                items.add(new DashBoardEntity(0));
                items.add(new DashBoardEntity(1));
                items.add(new DashBoardEntity(2));
                items.add(new DashBoardEntity(3));
                items.add(new DashBoardEntity(4));
            }
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            // Loads are started only for cards in the layout: revenue is skipped for "HDQT" and
            // the type 0 card for "BTGD". Setting the adapter list first lets each loader find its
            // position.
            if (!currentRole.equalsIgnoreCase("HDQT")) {
                if (useCRM2) {
                    getFilterCacheAndGetDataRevenueCRM2();
                } else {
                    getFilterCacheAndGetDataRevenue();
                }
            }
            getFilterCacheAndGetDataEmployee();
            getFilterCacheAndGetDataFinancial();
            callServiceGetMisaDashboardFinancial();
            if (!currentRole.equalsIgnoreCase("BTGD")) {
                callServiceGetMisaDashboardRevenue();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Default filter for the type 1 card. The report type depends on the role: "BTGD" 2, "BGDVP"
     * 4, "BGDTT" 5, otherwise 1. It uses the first organization and the current month, with the
     * period found by MisaDashboardPeriodType.checkTimeInRange for that range, and is cached at
     * once.
     */
    private void createCacheMisaDashBoardFinancialDefault(ArrayList<OrganizationEntity> result) {
        try {
            misaDashboardFinancialFilter = new MisaDashboardFilterEntity();
            switch (currentRole) {
                case "BTGD":
                    misaDashboardFinancialFilter.setReportType(2);
                    break;
                case "BGDVP":
                    misaDashboardFinancialFilter.setReportType(4);
                    break;
                case "BGDTT":
                    misaDashboardFinancialFilter.setReportType(5);
                    break;
                default:
                    misaDashboardFinancialFilter.setReportType(1);
                    break;
            }
            misaDashboardFinancialFilter.setOrganizationID(result.get(0).OrganizationUnitID);
            misaDashboardFinancialFilter.setOrganizationName(result.get(0).OrganizationUnitName);
            misaDashboardFinancialFilter.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            misaDashboardFinancialFilter.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            misaDashboardFinancialFilter.setPeriod(MisaDashboardPeriodType.checkTimeInRange(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())));
            MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_FINANCIAL", ContextCommon.convertJsonToString(misaDashboardFinancialFilter));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Default filter for the type 0 card. The report type depends on the role: "BGDVP" 3, "BGDTT"
     * 5, otherwise 1. The organization, dates and period are built as in the type 1 default.
     */
    private void createCacheMisaDashBoardRevenueDefault(ArrayList<OrganizationEntity> result) {
        try {
            misaDashboardRevenueFilter = new MisaDashboardFilterEntity();
            switch (currentRole) {
                case "BGDVP":
                    misaDashboardRevenueFilter.setReportType(3);
                    break;
                case "BGDTT":
                    misaDashboardRevenueFilter.setReportType(5);
                    break;
                default:
                    misaDashboardRevenueFilter.setReportType(1);
                    break;
            }
            misaDashboardRevenueFilter.setOrganizationID(result.get(0).OrganizationUnitID);
            misaDashboardRevenueFilter.setOrganizationName(result.get(0).OrganizationUnitName);
            misaDashboardRevenueFilter.setFromDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            misaDashboardRevenueFilter.setToDate(DateTimeUtils.convertDateToString(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            misaDashboardRevenueFilter.setPeriod(MisaDashboardPeriodType.checkTimeInRange(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())));
            MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_REVENUE", ContextCommon.convertJsonToString(misaDashboardRevenueFilter));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns true when no entry's unit ID matches, ignoring case. It also returns true for an
     * empty list, a null organizationID or an exception during the scan. For example, ID "abc"
     * against ["ABC"] returns false, so the stored organization is kept.
     */
    private boolean isNotExistOrganization(ArrayList<OrganizationEntity> result, String organizationID) {
        try {
            for (OrganizationEntity organizationEntity : result) {
                if (organizationEntity.OrganizationUnitID.equalsIgnoreCase(organizationID)) {
                    return false;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Starts the first load after authentication. Inside MainActivity it loads only while
     * isChooseTaskFirstTime() is true, and under any other host it always loads.
     */
    @Subscribe
    public void onEvent(NewAuthEvent event) {
        try {
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).isChooseTaskFirstTime()) {
                    loadDataFirstTime();
                }
            } else {
                loadDataFirstTime();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches the role that picks the card layout. On success it stores a changed role, then
     * builds the layout from the cached organization list, calling the organization endpoint only
     * when no list is cached. An unsuccessful response falls back to the three-card layout with
     * the usual loaders. A transport error also does, but always with the non-CRM2 revenue loader.
     */
    private void getMISADashboardRole() {
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_MISA_DASHBOARD_ROLE, null) {
            @Override
            public void onResponseMessageRespons(String data) {
                try {
                    MisaDashboardRoleResultEntity result = ContextCommon.getGson(data, MisaDashboardRoleResultEntity.class);
                    if (result.isSuccess() && result.getData() != null) {
                        String json = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_ORGANIZATION", "");
                        if (!result.getData().getRoleCode().equalsIgnoreCase(currentRole)) {
                            currentRole = result.getData().getRoleCode();
                            MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_ROLE", result.getData().getRoleCode());
                        }
                        if (MISACommon.isNullOrEmpty(json)) {
                            callServiceGetMisaDashboardOrganization();
                        } else {
                            Type type = new TypeToken<ArrayList<OrganizationEntity>>() {
                            }.getType();
                            ArrayList<OrganizationEntity> resultList = new Gson().fromJson(json, type);
                            getCacheAndDataMisaDashboard(resultList);
                        }
                    } else {
                        initItemDefault();
                        if (useCRM2) {
                            getFilterCacheAndGetDataRevenueCRM2();
                        } else {
                            getFilterCacheAndGetDataRevenue();
                        }
                        getFilterCacheAndGetDataEmployee();
                        getFilterCacheAndGetDataFinancial();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                initItemDefault();
                getFilterCacheAndGetDataRevenue();
                getFilterCacheAndGetDataEmployee();
                getFilterCacheAndGetDataFinancial();
            }
        };

    }

    /**
     * Fetches and caches the organization list for the role-based filters, then builds the role
     * layout from it. Once cached, the list is reused by getMISADashboardRole and not fetched
     * again there. An unsuccessful response does nothing, and an error falls back to the
     * three-card layout.
     */
    private void callServiceGetMisaDashboardOrganization() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_MISA_DASHBOARD_ORGANIZATION, null) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        BranchEntityResult result = ContextCommon.getGson(data, BranchEntityResult.class);
                        if (result.isSuccess() && result.getData() != null) {
                            MISACache.getInstance().putString("KEY_CACHE_MISA_DASHBOARD_ORGANIZATION", ContextCommon.convertJsonToString(result.getData()));
                            getCacheAndDataMisaDashboard(result.getData());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        initItemDefault();
                        if (useCRM2) {
                            getFilterCacheAndGetDataRevenueCRM2();
                        } else {
                            getFilterCacheAndGetDataRevenue();
                        }
                        getFilterCacheAndGetDataEmployee();
                        getFilterCacheAndGetDataFinancial();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

}
