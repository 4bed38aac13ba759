/*
 * Shows the pool-opportunity analysis menu. Its report rows sit in a collapsible manager group and
 * a collapsible sale group. initView binds the views, attaches one click listener per row, and
 * then initData decides between two paths. If both organization strings are already in MISACache,
 * the rows are laid out at once from the permission entity passed to newInstance. Otherwise two
 * organization requests are fired, and the layout runs when the root-organization response
 * arrives. Each group's expanded state is shared with later visits through two MISACache boolean
 * keys, and each report row opens its report fragment through the host
 * PoolOpportunityAnalysisActivity.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.CRMPermissionEntity;
import vn.com.cyretro.amisworld.entity.CRMPermissionResult;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityAnalysisFragment extends BaseFragment {
    /**
     * Palette of 29 colours parsed once when the class loads: the first 15 entries, then entries 2
     * to 15 again, so index 15 is the same colour as index 1 and the opening blue appears only
     * once.
     */
    public static final int[] COLORS = new int[]{
            Color.parseColor("#2E8CE5"),
            Color.parseColor("#92f28f"),
            Color.parseColor("#ff97e0"),
            Color.parseColor("#ffb96a"),
            Color.parseColor("#f15c80"),
            Color.parseColor("#62d16f"),
            Color.parseColor("#bcd8dc"),
            Color.parseColor("#91e8e1"),
            Color.parseColor("#2b908f"),
            Color.parseColor("#f1e89a"),
            Color.parseColor("#9acdff"),
            Color.parseColor("#7cb5ec"),
            Color.parseColor("#f45b5b"),
            Color.parseColor("#90c9dc"),
            Color.parseColor("#ffeb3b"),

            Color.parseColor("#92f28f"),
            Color.parseColor("#ff97e0"),
            Color.parseColor("#ffb96a"),
            Color.parseColor("#f15c80"),
            Color.parseColor("#62d16f"),
            Color.parseColor("#bcd8dc"),
            Color.parseColor("#91e8e1"),
            Color.parseColor("#2b908f"),
            Color.parseColor("#f1e89a"),
            Color.parseColor("#9acdff"),
            Color.parseColor("#7cb5ec"),
            Color.parseColor("#f45b5b"),
            Color.parseColor("#90c9dc"),
            Color.parseColor("#ffeb3b")
    };
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Container for the whole menu; displayWithPermission hides it when no permission entity is
     * available.
     */
    @BindView(R.id.lnMain)
    LinearLayout lnMain;
    /**
     * Tappable header of the manager group; it toggles lnManagerChild and is hidden when none of
     * its five permission flags is set.
     */
    @BindView(R.id.lnManager)
    LinearLayout lnManager;
    @BindView(R.id.lnManagerChild)
    LinearLayout lnManagerChild;
    @BindView(R.id.ivManager)
    ImageView ivManager;
    @BindView(R.id.lnPoolOpportunityCount)
    LinearLayout lnPoolOpportunityCount;
    @BindView(R.id.lnPoolOpportunityProcessing)
    LinearLayout lnPoolOpportunityProcessing;
    @BindView(R.id.lnPoolOpportunityGenerateProportion)
    LinearLayout lnPoolOpportunityGenerateProportion;
    @BindView(R.id.lnPoolOpportunityCancelReason)
    LinearLayout lnPoolOpportunityCancelReason;
    @BindView(R.id.lnPoolOpportunityNotProcess)
    LinearLayout lnPoolOpportunityNotProcess;

    /**
     * Tappable header of the sale group; it toggles lnSaleChild and is hidden when both sale
     * permission flags are false.
     */
    @BindView(R.id.lnSale)
    LinearLayout lnSale;
    @BindView(R.id.lnSaleChild)
    LinearLayout lnSaleChild;
    @BindView(R.id.ivSale)
    ImageView ivSale;
    @BindView(R.id.lnPoolOpportunitySaleProcessing)
    LinearLayout lnPoolOpportunitySaleProcessing;
    @BindView(R.id.lnPoolOpportunitySaleQuality)
    LinearLayout lnPoolOpportunitySaleQuality;
    @BindView(R.id.lnPoolOpportunityQuantityByCustomer)
    LinearLayout lnPoolOpportunityQuantityByCustomer;

    @BindView(R.id.lnPoolOpportunityProcessTime)
    LinearLayout lnPoolOpportunityProcessTime;
    @BindView(R.id.lnPoolOpportunityProcesTimeMedium)
    LinearLayout lnPoolOpportunityProcesTimeMedium;

    /**
     * Set only through newInstance; it drives which rows displayWithPermission shows, and null
     * hides the whole menu.
     */
    private CRMPermissionEntity permissionEntity;

    /**
     * Chooses how the back arrow leaves: pop this fragment off the back stack when true, finish
     * the whole activity when false.
     */
    private boolean isFromDashboard;

    /**
     * Loaded in initData from the cache and applied in displayWithPermission; the toggle listeners
     * change the views and the cache directly, not these fields.
     */
    private boolean expandManager;
    private boolean expandSale;
    /**
     * Leaving through the back arrow, with the route chosen by isFromDashboard.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (isFromDashboard) {
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Toggles the manager group. The icon is picked from the visibility just set: GONE becomes
     * VISIBLE, the arrow points up, and true is stored.
     */
    private View.OnClickListener managerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                lnManagerChild.setVisibility(lnManagerChild.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivManager.setImageResource(lnManagerChild.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up_primary : R.drawable.ic_arrow_down_primary);

                // Storing the new state lets initData restore the same expanded or collapsed group
                // the next time the screen opens.
                MISACache.getInstance().putBoolean("POOL_OPPORTUNITY_EXPAND_MANAGER",
                        lnManagerChild.getVisibility() == View.VISIBLE ? true : false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Same toggle-and-persist steps as managerListener, applied to the sale group and its own
     * cache key.
     */
    private View.OnClickListener saleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                lnSaleChild.setVisibility(lnSaleChild.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivSale.setImageResource(lnSaleChild.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up_primary : R.drawable.ic_arrow_down_primary);

                MISACache.getInstance().putBoolean("POOL_OPPORTUNITY_EXPAND_SALE",
                        lnSaleChild.getVisibility() == View.VISIBLE ? true : false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Every report-row listener follows this pattern: disable the tapped row, then push a new
     * report fragment. The cast needs the host to be a PoolOpportunityAnalysisActivity; any other
     * host throws, and the exception goes to MISACommon.handleException.
     */
    private View.OnClickListener countListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tapped row is passed to MISACommon.disableView before the fragment is added.
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityCountStatisticFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener processingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityProcessingFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener generateProportionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityGenerateProportionFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener cancelReasonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityCancelReasonFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener notProcessListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityNotProcessFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener saleProcessingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunitySaleProcessingFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener saleQualityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityProcessQualityFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener quantityByCustomerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityQuantityByCustomerFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener processTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityTimePerOpportunityFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private View.OnClickListener processTimeMediumListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(new PoolOpportunityTimePerOpportunityProcessFragment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * The arguments are written straight into fields rather than into a Bundle, so only an
     * instance built here carries them.
     */
    public static PoolOpportunityAnalysisFragment newInstance(CRMPermissionEntity permissionEntity, boolean isFromDashboard) {

        PoolOpportunityAnalysisFragment poolOpportunityAnalysisFragment = new PoolOpportunityAnalysisFragment();
        poolOpportunityAnalysisFragment.permissionEntity = permissionEntity;
        poolOpportunityAnalysisFragment.isFromDashboard = isFromDashboard;
        return poolOpportunityAnalysisFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_analysis;
    }

    /**
     * Order matters: the listeners and initData use the bound view fields, and initData may start
     * network callbacks that touch those views.
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Reads both expand flags first, so any later displayWithPermission call, immediate or from a
     * response, applies them.
     */
    private void initData() {
        try {
            expandManager = MISACache.getInstance().getBoolean("POOL_OPPORTUNITY_EXPAND_MANAGER");
            expandSale = MISACache.getInstance().getBoolean("POOL_OPPORTUNITY_EXPAND_SALE");

            // Both strings default to empty. If either is missing, both requests are sent again,
            // even when one value is already cached.
            String root = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT", "");
            String rootOrganization = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT_ORGANIZATION", "");
            if (MISACommon.isNullOrEmpty(root) || MISACommon.isNullOrEmpty(rootOrganization)) {
                getOrganization();
                getAllOrganization();
            } else {
                // Both organizations are cached, so the menu is laid out now without any network
                // call.
                displayWithPermission(permissionEntity);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Attaches one listener per tappable view: the back arrow, the two group headers and the ten
     * report rows.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            lnPoolOpportunityCount.setOnClickListener(countListener);
            lnManager.setOnClickListener(managerListener);
            lnSale.setOnClickListener(saleListener);
            lnPoolOpportunityProcessing.setOnClickListener(processingListener);
            lnPoolOpportunityGenerateProportion.setOnClickListener(generateProportionListener);
            lnPoolOpportunityCancelReason.setOnClickListener(cancelReasonListener);
            lnPoolOpportunityNotProcess.setOnClickListener(notProcessListener);
            lnPoolOpportunitySaleProcessing.setOnClickListener(saleProcessingListener);
            lnPoolOpportunitySaleQuality.setOnClickListener(saleQualityListener);
            lnPoolOpportunityQuantityByCustomer.setOnClickListener(quantityByCustomerListener);
            lnPoolOpportunityProcessTime.setOnClickListener(processTimeListener);
            lnPoolOpportunityProcesTimeMedium.setOnClickListener(processTimeMediumListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Loads the user's CRM permissions behind a progress dialog. An error only logs and dismisses
     * the dialog, leaving the views as they were.
     */
    private void getCrmPermission() {
        try {
            ProgressHUD dialog = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_CRM_USER_PERMISSION, null) {

                @Override
                public void onError(String messeage) {
                    LogUtil.e("error");
                    dialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        dialog.dismiss();
                        CRMPermissionResult result = ContextCommon.getGson(response, CRMPermissionResult.class);

                        // Success is the string field compared case-insensitively with "true"; the
                        // data must also be non-null for the menu to show.
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            displayWithPermission(result.getData());
                        } else {
                            // Any other parsed result hides the whole menu through the null
                            // branch.
                            displayWithPermission(null);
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
     * Lays out the menu for one permission entity. Non-null shows lnMain, restores both groups'
     * expanded state and sets five rows from their flags; null hides lnMain.
     */
    private void displayWithPermission(CRMPermissionEntity entity) {
        if (entity != null) {
            lnMain.setVisibility(View.VISIBLE);
            // With expandManager true, the child group is VISIBLE and the next line picks the up
            // arrow; false gives GONE and the down arrow.
            lnManagerChild.setVisibility(expandManager ? View.VISIBLE : View.GONE);
            ivManager.setImageResource(lnManagerChild.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up_primary : R.drawable.ic_arrow_down_primary);
            lnSaleChild.setVisibility(expandSale ? View.VISIBLE : View.GONE);
            ivSale.setImageResource(lnSaleChild.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up_primary : R.drawable.ic_arrow_down_primary);

            // Only these five rows get their visibility from flags here; the other report rows
            // keep whatever the layout gives them.
            lnPoolOpportunityCount.setVisibility(entity.isPoolOpportunityQuantityStatic() ? View.VISIBLE : View.GONE);
            lnPoolOpportunityGenerateProportion.setVisibility(entity.isPoolOpportunityProportion() ? View.VISIBLE : View.GONE);
            lnPoolOpportunityCancelReason.setVisibility(entity.isPoolOpportunityCancelReason() ? View.VISIBLE : View.GONE);
            lnPoolOpportunitySaleProcessing.setVisibility(entity.isPoolOpportunitySellerProcess() ? View.VISIBLE : View.GONE);
            lnPoolOpportunitySaleQuality.setVisibility(entity.isSellProcessQuantity() ? View.VISIBLE : View.GONE);

            // The manager header is hidden only when all five flags are false. It is only ever set
            // to GONE here, never back to VISIBLE.
            if ((!entity.isPoolOpportunityQuantityStatic()) && (!entity.isPoolOpportunityProcess()) && (!entity.isPoolOpportunityProportion()) && (!entity.isPoolOpportunityCancelReason()) && (!entity.isPoolOpportunityUnprocessed())) {
                lnManager.setVisibility(View.GONE);
            }

            // The sale header is hidden only when both sale flags are false; a single true flag
            // keeps it shown.
            if ((!entity.isPoolOpportunitySellerProcess()) && (!entity.isSellProcessQuantity())) {
                lnSale.setVisibility(View.GONE);
            }
        } else {
            // A null entity hides the whole menu while the header states stay untouched.
            lnMain.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the root organization behind a progress dialog. Its success path is the only place
     * where the request branch of initData lays out the menu.
     */
    private void getOrganization() {
        try {
            ProgressHUD dialog = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_CRM_ORGANIZATION, null) {

                @Override
                public void onError(String messeage) {
                    LogUtil.e("error");
                    dialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        dialog.dismiss();
                        OrganizationEntity.OrganizationJsonEntity result = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);

                        // Caches the first element of Data as JSON. An empty list throws before
                        // this step, so nothing is cached and the display step is skipped.
                        MISACache.getInstance().putString("POOL_OPPORTUNITY_ROOT_ORGANIZATION", ContextCommon.convertJsonToString(result.Data.get(0)));

                        // Lays out from the entity given to newInstance, not from the response. It
                        // does not wait for getAllOrganization, which runs at the same time.
                        displayWithPermission(permissionEntity);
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
     * Caches the first organization of the full list under the ROOT key, without a progress
     * dialog. The request body comes from SystaxBusiness.getAllOrganization().
     */
    public void getAllOrganization() {
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_ORGANIZATION, SystaxBusiness.getAllOrganization()) {

            // Failures are dropped silently: no key is written, so the next initData finds ROOT
            // empty and sends both requests again.
            @Override
            public void onError(String messeage) {

            }

            @Override
            public void onResponseMessageRespons(String response) {
                // An empty Data list or an unparseable response is caught below, so nothing is
                // cached.
                try {
                    OrganizationEntity.OrganizationJsonEntity result = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                    MISACache.getInstance().putString("POOL_OPPORTUNITY_ROOT", ContextCommon.convertJsonToString(result.Data.get(0)));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    /**
     * Left empty, so a back press routed here does nothing; leaving goes through backListener on
     * the back arrow.
     */
    @Override
    public void onBackPressed() {

    }
}
