/*
 * One tab of the pool-opportunity dashboard, showing three sections: not contacted, not contacted
 * for five days, and quality. initView binds the views, creates the three sections at positions 0
 * to 2, and loads data at once only for the general type; the detail type waits for
 * updateDataFilter or a pull-to-refresh. callServiceGetData posts the current filter with the
 * shared open API token. On a 401 it calls callServiceLoginOpenApi, which stores a new token and
 * repeats the load once. A reply, a failed login or a final error clears the sections' loading
 * flags.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import retrofit2.HttpException;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityDashboardAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.CRMPermissionEntity;
import vn.com.cyretro.amisworld.entity.LoginOpenApiBody;
import vn.com.cyretro.amisworld.entity.LoginOpenApiResultEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashBoardEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardDataEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardFilterBody;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardFilterEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardResult;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment;

public class PoolOpportunityDashboardChildFragment extends BaseFragment {
    /**
     * type == TYPE_GENERAL becomes the boolean flag in the request body, and it also decides
     * whether initView loads at once.
     */
    public final static int TYPE_GENERAL = 0;
    public final static int TYPE_DETAIL = 1;

    private final static int DETAIL_NOT_CONTACT = 1;
    private final static int GENERAL_NOT_CONTACT = 2;
    private final static int DETAIL_NOT_CONTACT_5_DAY = 3;
    private final static int GENERAL_NOT_CONTACT_5_DAY = 4;
    private final static int DETAIL_QUALITY = 5;
    private final static int GENERAL_QUALITY = 6;

    /**
     * Held by reference and replaced by updateDataFilter. Each load reads the dates and the
     * organization from it.
     */
    private PoolOpportunityDashboardFilterEntity filterEntity;
    public final static int[] COLORS = new int[]{Color.parseColor("#2E8CE5"), Color.parseColor("#92f28f"),
            Color.parseColor("#ff97e0"), Color.parseColor("#ffb96a"), Color.parseColor("#8085e9"), Color.parseColor("#f15c80"),
            Color.parseColor("#bcd8dc"), Color.parseColor("#f45b5b"), Color.parseColor("#91e8e1"), Color.parseColor("#2b908f"),
            Color.parseColor("#f1e89a"), Color.parseColor("#9acdff"), Color.parseColor("#7cb5ec"), Color.parseColor("#62d16f"),
            Color.parseColor("#90c9dc"), Color.parseColor("#ffeb3b"), Color.parseColor("#92f28f"), Color.parseColor("#ff97e0"),
            Color.parseColor("#ffb96a"), Color.parseColor("#62d16f"), Color.parseColor("#8085e9"), Color.parseColor("#f15c80"),
            Color.parseColor("#62d16f"), Color.parseColor("#f45b5b"), Color.parseColor("#91e8e1"), Color.parseColor("#2b908f"),
            Color.parseColor("#f1e89a"), Color.parseColor("#9acdff"), Color.parseColor("#7cb5ec")};

    @BindView(R.id.swipeMain)
    SwipeRefreshLayout swipeMain;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;

    /**
     * The spinner is hidden as soon as the request is sent, not when it returns; the reply is
     * handled later in the callbacks.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                callServiceGetData();
                swipeMain.setRefreshing(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Gets a new open API token for the cached company code with a fixed tenant suffix. On success
     * it is stored in the shared MoreFragment.openApiToken and the data load is run again. A login
     * error ends the loading state of the sections and keeps their current data.
     */
    private void callServiceLoginOpenApi() {
        try {
            MISAService.loginOpenApi(new LoginOpenApiBody(MISACache.getInstance().getString("CompanyCode") + ".tenant.example")
                    , new MISAService.OnResponse() {
                        @Override
                        public <T> void onResponse(T data) {
                            try {
                                // The cast depends on loginOpenApi returning a
                                // LoginOpenApiResultEntity. If it throws, the catch below handles
                                // it, and loading is neither cleared nor reloaded.
                                LoginOpenApiResultEntity loginOpenApiResult = (LoginOpenApiResultEntity) data;
                                if (loginOpenApiResult.isSuccess() && loginOpenApiResult.getData() != null) {
                                    MoreFragment.openApiToken = loginOpenApiResult.getData();
                                    callServiceGetData();
                                } else {
                                    // Cleared so that a later 401 can try a new login again.
                                    isLoginRetried = false;
                                    stopLoading();
                                }
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            isLoginRetried = false;
                            stopLoading();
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
     * Section order is fixed at 0, 1 and 2. callServiceGetData and stopLoading address the
     * sections by these indexes, so reordering or adding a section means changing those indexes
     * too.
     */
    private void initDataRecyclerView() {
        try {
            ArrayList<PoolOpportunityDashBoardEntity> listData = new ArrayList<>();
            PoolOpportunityDashBoardEntity detailNotContactEntity = new PoolOpportunityDashBoardEntity(0);
            detailNotContactEntity.setHeader(getString(R.string.pool_opportunity_dashboard_not_contact));
            PoolOpportunityDashBoardEntity detailNotContact5DayEntity = new PoolOpportunityDashBoardEntity(0);
            detailNotContact5DayEntity.setHeader(getString(R.string.pool_opportunity_dashboard_not_contact_5_days));
            listData.add(detailNotContactEntity);
            listData.add(detailNotContact5DayEntity);
            // The quality section gets a different constructor argument (2) from the two contact
            // sections (0).
            PoolOpportunityDashBoardEntity detailQuality = new PoolOpportunityDashBoardEntity(2);
            detailQuality.setHeader(getString(R.string.pool_opportunity_dashboard_quality));
            listData.add(detailQuality);
            adapter.setData(listData);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Created in initView. Every callback here reads items 0 to 2 from it.
     */
    private PoolOpportunityDashboardAdapter adapter;

    /**
     * Stores type, filter and permission in fields; initView reads type to decide whether to load
     * at once.
     */
    public static PoolOpportunityDashboardChildFragment newInstance(int type, PoolOpportunityDashboardFilterEntity filterEntity, CRMPermissionEntity permissionEntity) {
        PoolOpportunityDashboardChildFragment fragment = new PoolOpportunityDashboardChildFragment();
        fragment.type = type;
        fragment.filterEntity = filterEntity;
        fragment.permissionEntity = permissionEntity;
        return fragment;
    }

    // TYPE_GENERAL or TYPE_DETAIL
    private int type;
    private CRMPermissionEntity permissionEntity;
    // True while a new login after a 401 is in progress, so only one reload follows it.
    private boolean isLoginRetried;

    public void callServiceGetData() {
        try {
            String accessToken = MoreFragment.openApiToken;
            // filterEntity and its organization entity must be non-null. If either is null, the
            // exception is caught below, no request is sent, and the loading flags are left as
            // they are.
            PoolOpportunityDashboardFilterBody filterBody = new PoolOpportunityDashboardFilterBody(filterEntity.getFromDate(), filterEntity.getToDate(),
                    filterEntity.getOrganizationEntity().getID(), type == TYPE_GENERAL, filterEntity.getOrganizationEntity().getOrganizationUnitID());
            MISAService.getPoolOpportunityDashboardData(accessToken, filterBody, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T data) {
                    try {
                        // Reset on every reply, so a later 401 may start a new login.
                        isLoginRetried = false;
                        PoolOpportunityDashboardResult result = (PoolOpportunityDashboardResult) data;
                        if (result.isSuccess() && result.getData() != null) {
                            PoolOpportunityDashboardDataEntity dataEntity = result.getData();
                            // Empty lists are turned into null, so an empty list and a missing
                            // list reach setListData as the same value. For example, [] becomes
                            // null.
                            if (dataEntity.getNumberNotBeenContacted() != null && dataEntity.getNumberNotBeenContacted().isEmpty()) {
                                dataEntity.setNumberNotBeenContacted(null);
                            }
                            if (dataEntity.getNumberNotBeenContactedForFiveDays() != null && dataEntity.getNumberNotBeenContactedForFiveDays().isEmpty()) {
                                dataEntity.setNumberNotBeenContactedForFiveDays(null);
                            }
                            if (dataEntity.getEffectExploit() != null && dataEntity.getEffectExploit().isEmpty()) {
                                dataEntity.setEffectExploit(null);
                            }
                            adapter.getItem(0).setListData(dataEntity.getNumberNotBeenContacted());
                            adapter.getItem(1).setListData(dataEntity.getNumberNotBeenContactedForFiveDays());
                            adapter.getItem(2).setListData(dataEntity.getEffectExploit());
                        } else {
                            // A reply that fails or has no data clears all three sections.
                            // onError, by contrast, keeps their current data.
                            adapter.getItem(0).setListData(null);
                            adapter.getItem(1).setListData(null);
                            adapter.getItem(2).setListData(null);
                        }
                        // Loading is cleared on both the success and failure paths above. onError
                        // clears it when no new login is attempted.
                        adapter.getItem(0).setLoading(false);
                        adapter.getItem(1).setLoading(false);
                        adapter.getItem(2).setLoading(false);
                        // One full refresh covers the data and loading changes made to all three
                        // sections.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    try {
                        // Only HTTP 401 triggers a new login followed by one reload. Other errors,
                        // or a 401 after that reload, end loading and keep the current data.
                        if (error instanceof HttpException && ((HttpException) error).code() == 401 && !isLoginRetried) {
                            // Set before the login starts. It stays true through the reload that
                            // follows, and is cleared by that reload's reply or by the next error.
                            isLoginRetried = true;
                            callServiceLoginOpenApi();
                        } else {
                            isLoginRetried = false;
                            stopLoading();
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
     * Clears only the loading flags and keeps each section's data. It is used when an error or a
     * failed login ends the cycle without a reload.
     */
    private void stopLoading() {
        try {
            adapter.getItem(0).setLoading(false);
            adapter.getItem(1).setLoading(false);
            adapter.getItem(2).setLoading(false);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_dashboard_child;
    }

    @Override
    public void initView(View view) {
        try {
            // Fills swipeMain and rcvData, which the rest of initView needs.
            unbinder = ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            adapter = new PoolOpportunityDashboardAdapter(getActivity());
            // The adapter starts with an empty list, and initDataRecyclerView then puts in the
            // three sections.
            adapter.setData(new ArrayList<PoolOpportunityDashBoardEntity>());
            rcvData.setAdapter(adapter);
            // The sections must exist before callServiceGetData, because its callbacks read items
            // 0 to 2.
            initDataRecyclerView();
            if (type == TYPE_GENERAL) {
                callServiceGetData();
            }
            // The refresh listener is attached last, after the adapter and sections are in place.
            swipeMain.setOnRefreshListener(onRefresh);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return PoolOpportunityDashboardChildFragment.class.getSimpleName();
    }

    /**
     * Sends a request for either type. The filter is stored by reference, so later changes to the
     * same object show up in later loads.
     */
    public void updateDataFilter(PoolOpportunityDashboardFilterEntity filter) {
        try {
            this.filterEntity = filter;
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initView. Calling it again would throw, because the binding
        // clears its target.
        unbinder.unbind();
    }
}
