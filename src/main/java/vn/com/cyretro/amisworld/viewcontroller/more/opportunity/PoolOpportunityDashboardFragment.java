/*
 * Shows a two-page opportunity dashboard (page 0 "general", page 1 "detail") filtered by a date
 * range and one organization unit. On view creation it restores the filter from a cached JSON
 * string and recomputes the dates for non-custom time types. If no organization is stored, it
 * first asks the service for the organization list and uses the first entry, then builds the
 * pager. When the time filter or organization changes, the new filter is saved to cache and pushed
 * to the visible page at once, while the other page is flagged to refresh when it is next
 * selected. The selected page is also cached and restored shortly after the pager is built.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.ViewPagerBaseAdapter;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.CRMPermissionEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardFilterEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityOrganizationEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityOrganizationResult;
import vn.com.cyretro.amisworld.enums.PoolOpportunityDashboardFilterTimeType;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreFragment;

public class PoolOpportunityDashboardFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnTimeType)
    LinearLayout lnTimeType;
    @BindView(R.id.tvTimeType)
    TextView tvTimeType;
    @BindView(R.id.lnOrganization)
    LinearLayout lnOrganization;
    @BindView(R.id.tvOrganization)
    TextView tvOrganization;
    @BindView(R.id.tvListMode)
    ImageView tvListMode;
    @BindView(R.id.tvGeneral)
    TextView tvGeneral;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.vpData)
    ViewPager vpData;
    /**
     * Set in initView by ButterKnife.bind; onDestroyView calls unbind on it, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
    /**
     * Passed unchanged to both child pages and to the list-mode analysis screen.
     */
    private CRMPermissionEntity permissionEntity;
    /**
     * Page 0 of the pager. It is replaced each time initViewPager runs, so it is null until the
     * pager has been built.
     */
    private PoolOpportunityDashboardChildFragment generalFragment;
    private PoolOpportunityDashboardChildFragment detailFragment;
    /**
     * The single live filter. It is handed to both child pages, written to the cache on every
     * change and read again by onPageSelected.
     */
    private PoolOpportunityDashboardFilterEntity filterEntity;
    /**
     * Becomes true the first time page 1 is selected, so the detail page's initial load goes
     * through callServiceGetData exactly once.
     */
    private boolean isLoadDetail;
    /**
     * Set when the filter changed while page 0 was visible, so page 1 refreshes the next time it
     * is selected.
     */
    private boolean needLoadDetail;
    /**
     * The mirror flag for page 0: set when the filter changed while page 1 was visible, and
     * cleared when page 0 applies the filter.
     */
    private boolean needLoadGeneral;

    /**
     * The permission entity is stored in a field rather than an arguments bundle and is later
     * handed to the child pages.
     */
    public static PoolOpportunityDashboardFragment newInstance(CRMPermissionEntity permissionEntity) {
        PoolOpportunityDashboardFragment fragment = new PoolOpportunityDashboardFragment();
        fragment.permissionEntity = permissionEntity;
        return fragment;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_dashboard;
    }

    /**
     * Binding must come first, because initData writes to tvOrganization and tvTimeType and
     * initEvent attaches listeners to the bound views.
     */
    @Override
    public void initView(View view) {
        try {
            unbinder = ButterKnife.bind(this, view);
            initData();
            initEvent();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Builds filterEntity either from defaults or from the cache, then either fetches an
     * organization or builds the pager directly. Exceptions are only printed here, not passed to
     * handleException.
     */
    private void initData() {
        try {
            // An empty default is returned when nothing has been cached yet, which sends the code
            // down the first-run branch.
            String strFilter = MISACache.getInstance().getString("POOL_OPPORTUNITY_DASHBOARD_NEW", "");
            if (MISACommon.isNullOrEmpty(strFilter)) {
                // First run: the range is today's bounds, taken as index 0 (from) and 1 (to) of
                // the array from getToday. Both are formatted as ISO-8601 with milliseconds and a
                // zone offset.
                Date date = Calendar.getInstance().getTime();
                filterEntity = new PoolOpportunityDashboardFilterEntity();
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setTimeType(PoolOpportunityDashboardFilterTimeType.TODAY);
                // A first-run filter has no organization, so one is fetched. The pager is built
                // inside that request's callbacks.
                callServiceGetDataOrganization();
            } else {
                filterEntity = ContextCommon.getGson(strFilter, PoolOpportunityDashboardFilterEntity.class);
                // Time type 5 keeps the stored custom range; others are recomputed
                if (filterEntity.getTimeType() != PoolOpportunityDashboardFilterTimeType.OTHER) {
                    // Relative types are recomputed from the current clock. For example, a "today"
                    // filter cached on an earlier day is moved to the current day instead of
                    // reusing the stale dates.
                    Date[] dates = PoolOpportunityDashboardFilterTimeType.getTimeRange(filterEntity.getTimeType());
                    filterEntity.setFromDate(DateTimeUtils.convertDateToString(dates[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    filterEntity.setToDate(DateTimeUtils.convertDateToString(dates[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                }
                // A cached filter may lack an organization, for instance if an earlier fetch
                // failed or returned an empty list, so it is fetched again.
                if (filterEntity.getOrganizationEntity() == null) {
                    callServiceGetDataOrganization();
                } else {
                    // Writes the filter back so the cache holds the recomputed dates.
                    MISACache.getInstance().putString("POOL_OPPORTUNITY_DASHBOARD_NEW", ContextCommon.convertJsonToString(filterEntity));
                    tvOrganization.setText(MISACommon.getStringData(filterEntity.getOrganizationEntity().getOrganizationUnitName()));
                    initViewPager();
                }
            }
            // Runs on both branches, right away, even while an organization request is still
            // pending, because it needs only the time type and the two date strings.
            tvTimeType.setText(PoolOpportunityDashboardFilterTimeType.getDateRangeDisplay(getActivity(), filterEntity.getTimeType(), DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(), "dd/MM/yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the filter chosen in the filter screen and replaces filterEntity with it rather
     * than merging into it.
     */
    PoolOpportunityDashboardFilterFragment.FilterListener filterDoneListener = new PoolOpportunityDashboardFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityDashboardFilterEntity filterEntity) {
            try {
                PoolOpportunityDashboardFragment.this.filterEntity = filterEntity;
                tvTimeType.setText(PoolOpportunityDashboardFilterTimeType.getDateRangeDisplay(getActivity(), PoolOpportunityDashboardFragment.this.filterEntity.getTimeType(), DateTimeUtils.getDateFromString(PoolOpportunityDashboardFragment.this.filterEntity.getFromDate()).toDate(), DateTimeUtils.getDateFromString(PoolOpportunityDashboardFragment.this.filterEntity.getToDate()).toDate(), "dd/MM/yyyy"));
                MISACache.getInstance().putString("POOL_OPPORTUNITY_DASHBOARD_NEW", ContextCommon.convertJsonToString(PoolOpportunityDashboardFragment.this.filterEntity));

                // Only the visible page reloads now. For example, on page 0, general reloads at
                // once and needLoadDetail=true makes onPageSelected(1) refresh detail later.
                if (vpData.getCurrentItem() == 0) {
                    needLoadGeneral = false;
                    needLoadDetail = true;
                    generalFragment.updateDataFilter(PoolOpportunityDashboardFragment.this.filterEntity);
                } else {
                    needLoadGeneral = true;
                    needLoadDetail = false;
                    detailFragment.updateDataFilter(PoolOpportunityDashboardFragment.this.filterEntity);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Fetches the user's organizations and then always calls initViewPager, whether it succeeds,
     * fails or returns nothing usable. initData depends on this to get the pager built on these
     * paths.
     */
    private void callServiceGetDataOrganization() {
        try {
            // The dialog is dismissed in both onError and onResponse before anything else runs.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
            // The request is identified by the shared open-API token from MoreFragment and the
            // cached user ID.
            MISAService.getPoolOpportunityOrganization(MoreFragment.openApiToken, misaCache.getString("UserID"), new MISAService.OnResponse() {
                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable error) {
                    // On failure the pager is still built, using a filter that has no organization
                    // set.
                    progressHUD.dismiss();
                    initViewPager();
                }

                @Override
                public <T> void onResponse(T object) {
                    try {
                        progressHUD.dismiss();
                        PoolOpportunityOrganizationResult organizationResult = (PoolOpportunityOrganizationResult) object;
                        if (organizationResult.isSuccess()) {
                            // A TypeToken is needed because Gson cannot recover the generic
                            // element type of ArrayList at runtime.
                            Type type = new TypeToken<ArrayList<PoolOpportunityOrganizationEntity>>() {
                            }.getType();
                            ArrayList<PoolOpportunityOrganizationEntity> entities = new Gson().fromJson(organizationResult.getData(), type);
                            if (entities != null && !entities.isEmpty()) {
                                // The first returned unit becomes the default. An empty or null
                                // list leaves filterEntity without an organization.
                                filterEntity.setOrganizationEntity(entities.get(0));
                                // Children are replaced with an empty list, so the cached JSON
                                // holds only the chosen unit and not its subtree.
                                filterEntity.getOrganizationEntity().setChildren(new ArrayList<>());
                                MISACache.getInstance().putString("POOL_OPPORTUNITY_DASHBOARD_NEW", ContextCommon.convertJsonToString(filterEntity));
                                tvOrganization.setText(MISACommon.getStringData(filterEntity.getOrganizationEntity().getOrganizationUnitName()));
                            }
                        }
                        // Reached whether or not isSuccess is true.
                        initViewPager();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Applies an organization picked in the organization screen, using the same refresh-flag
     * scheme as filterDoneListener.
     */
    private PoolOpportunityDashboardOrganizationFragment.Listener chooseOrganizationListener = new PoolOpportunityDashboardOrganizationFragment.Listener() {
        @Override
        public void onSelectOrganization(PoolOpportunityOrganizationEntity organizationEntity) {
            try {
                // As with the fetched default, the subtree is dropped before the unit is stored
                // and cached.
                organizationEntity.setChildren(new ArrayList<>());
                filterEntity.setOrganizationEntity(organizationEntity);
                MISACache.getInstance().putString("POOL_OPPORTUNITY_DASHBOARD_NEW", ContextCommon.convertJsonToString(filterEntity));
                tvOrganization.setText(MISACommon.getStringData(filterEntity.getOrganizationEntity().getOrganizationUnitName()));

                if (vpData.getCurrentItem() == 0) {
                    needLoadGeneral = false;
                    needLoadDetail = true;
                    generalFragment.updateDataFilter(PoolOpportunityDashboardFragment.this.filterEntity);
                } else {
                    needLoadGeneral = true;
                    needLoadDetail = false;
                    detailFragment.updateDataFilter(PoolOpportunityDashboardFragment.this.filterEntity);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Creates two fresh child pages that share the same filterEntity and permission entity, and
     * installs them in the pager. A cached "detail" choice is reapplied after a delay.
     */
    private void initViewPager() {
        try {
            generalFragment = PoolOpportunityDashboardChildFragment.newInstance(0, filterEntity, permissionEntity);
            detailFragment = PoolOpportunityDashboardChildFragment.newInstance(1, filterEntity, permissionEntity);

            ArrayList<BaseFragment> fragments = new ArrayList<>();
            fragments.add(generalFragment);
            fragments.add(detailFragment);
            // The child fragment manager scopes the pages to this fragment's lifecycle rather than
            // the activity's.
            ViewPagerBaseAdapter adapter = new ViewPagerBaseAdapter(getChildFragmentManager(), fragments);
            vpData.setAdapter(adapter);

            // Read once, before the delayed task, so a page change within the delay does not
            // affect which page is restored.
            boolean isDetail = MISACache.getInstance().getBoolean("IS_CHOOSE_DETAIL", false);

            // Waits 250 ms before switching to page 1 for a cached "detail" choice.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // vpData is null once unbind has run, so the check skips the switch if the
                    // view was destroyed during the delay.
                    if (isDetail && vpData != null) vpData.setCurrentItem(1);
                }
            }, 250);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Called once from initView, after initData, so the views are bound before any listener is
     * attached.
     */
    private void initEvent() {
        try {
            tvGeneral.setOnClickListener(tvGeneralListener);
            tvDetail.setOnClickListener(tvDetailListener);
            ivBack.setOnClickListener(backListener);
            tvListMode.setOnClickListener(tvListModeListener);
            vpData.addOnPageChangeListener(pageChangeListener);
            lnTimeType.setOnClickListener(timeTypeListener);
            lnOrganization.setOnClickListener(organizationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the organization screen a new entity holding only the ID, name, code and ID fields of
     * the current unit, so the picker does not receive filterEntity's own instance.
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                PoolOpportunityOrganizationEntity entity = new PoolOpportunityOrganizationEntity();
                entity.setOrganizationUnitID(filterEntity.getOrganizationEntity().getOrganizationUnitID());
                entity.setOrganizationUnitName(filterEntity.getOrganizationEntity().getOrganizationUnitName());
                entity.setOrganizationUnitCode(filterEntity.getOrganizationEntity().getOrganizationUnitCode());
                entity.setID(filterEntity.getOrganizationEntity().getID());

                PoolOpportunityDashboardOrganizationFragment fragment = PoolOpportunityDashboardOrganizationFragment.newInstance(entity, chooseOrganizationListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener timeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityDashboardFilterFragment fragment = PoolOpportunityDashboardFilterFragment.newInstance(filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Restyles the two tab labels and runs any pending refresh for the page that becomes visible.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    try {
                        tvGeneral.setBackgroundResource(R.drawable.bg_white_border_left_corner);
                        tvGeneral.setTextColor(ContextCommon.getColor(getContext(), R.color.colorPrimary));
                        tvDetail.setBackgroundColor(ContextCommon.getColor(getContext(), R.color.colorTransparent));
                        tvDetail.setTextColor(ContextCommon.getColor(getContext(), R.color.white));
                        // Applies a filter change that happened while page 1 was showing. The flag
                        // is cleared first, so the refresh runs once per change.
                        if (needLoadGeneral) {
                            needLoadGeneral = false;
                            generalFragment.updateDataFilter(filterEntity);
                        }
                        // Saves the choice so initViewPager can restore it later.
                        MISACache.getInstance().putBoolean("IS_CHOOSE_DETAIL", false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                case 1:
                    try {
                        // The first selection of page 1 triggers its initial load. Later
                        // selections refresh it only if needLoadDetail was set by a filter or
                        // organization change.
                        if (!isLoadDetail) {
                            isLoadDetail = true;
                            detailFragment.callServiceGetData();
                        } else {
                            if (needLoadDetail) {
                                needLoadDetail = false;
                                detailFragment.updateDataFilter(filterEntity);
                            }
                        }
                        tvGeneral.setBackgroundColor(ContextCommon.getColor(getContext(), R.color.colorTransparent));
                        tvGeneral.setTextColor(ContextCommon.getColor(getContext(), R.color.white));
                        tvDetail.setBackgroundResource(R.drawable.bg_white_border_right_corner);
                        tvDetail.setTextColor(ContextCommon.getColor(getContext(), R.color.colorPrimary));
                        // Saves the choice that initViewPager reads back from the cache.
                        MISACache.getInstance().putBoolean("IS_CHOOSE_DETAIL", true);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Opens the analysis screen in list mode on top of this one, with the same permission entity.
     */
    View.OnClickListener tvListModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(PoolOpportunityAnalysisFragment.newInstance(permissionEntity, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Finishes the whole host activity instead of popping only this fragment.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Switches to page 1 only when it is not already showing. Styling and loading then happen in
     * onPageSelected.
     */
    View.OnClickListener tvDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (vpData.getCurrentItem() != 1) {
                    vpData.setCurrentItem(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Switches to page 0 only when it is not already showing. onPageSelected then restyles the
     * labels and applies any pending refresh.
     */
    View.OnClickListener tvGeneralListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (vpData.getCurrentItem() != 0) {
                    vpData.setCurrentItem(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Releases the bindings after the superclass has run, so the nine view fields are null from
     * here on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
