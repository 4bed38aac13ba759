/*
 * Shows a menu of five employee statistics reports and opens the chosen one inside the hosting
 * StatisticActivity. Each report has a full version, used when MISACommon.getLicenseSubApp("HRM")
 * passes, and a template version used otherwise. The sync button fetches the user's organizations
 * again. On a usable response it clears the cached report data and the per-report organization
 * lists in MISACache, then stores the new list under "LIST_ORGANIZATION_FOR_USER". initView must
 * run first: it finds every view, decides once whether to show the help overlay, and only then
 * attaches the listeners, which read those view fields.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class StatisticMainFragment extends BaseFragment {
    public static final int EMPLOYEE_STRUCTURE = 0;
    public static final int EMPLOYEE_COUNT = 1;
    public static final int EMPLOYEE_CHANGE = 2;
    public static final int EMPLOYEE_CHANGE_ANALYSIS = 3;
    public static final int EMPLOYEE_COUNT_STATISTICAL = 4;
    /**
     * Each view field is assigned in initView. rlHelp is the help overlay, shown only by
     * checkShowIntroduce and hidden by tapping it.
     */
    private ImageView ivBack;
    private ImageView ivSync;
    private LinearLayout lnEmployeeStructure;
    private LinearLayout lnEmployeeCount;
    private LinearLayout lnEmployeeChange;
    private LinearLayout lnEmployeeChangeAnalysis;
    private LinearLayout lnEmployeeCountStatistical;
    private RelativeLayout rlHelp;

    @Override
    public int getLayout() {
        return R.layout.fragment_statistic_main;
    }

    /**
     * Does nothing here. Leaving the screen goes through backListener, which finishes the whole
     * activity instead of popping a fragment.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Finishes the hosting activity. If the fragment is detached, getActivity() is null; the
     * resulting exception is caught and passed to MISACommon.handleException.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Shows a progress dialog, then builds a GET request for the user's organizations, with
     * parameters from SystaxBusiness.getAllOrganization(). Both callbacks dismiss the dialog, so
     * it closes on success and on error.
     */
    private View.OnClickListener syncListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                LoadRequest mLoadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_ORGANIZATION_FOR_USER, SystaxBusiness.getAllOrganization()) {
                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // response is empty or cannot be parsed.
                            progressDialog.dismiss();
                            OrganizationEntity.OrganizationJsonEntity organizationJsonEntity = ContextCommon.getGson(response, OrganizationEntity.OrganizationJsonEntity.class);
                            if (organizationJsonEntity == null || organizationJsonEntity.Data == null) {
                                return;
                            }
                            // The per-report organization keys join a prefix with a fragment's
                            // simple name. For example, "LIST_CURRENT_ORGANIZATION" +
                            // "EmployeeCountFragment" gives
                            // "LIST_CURRENT_ORGANIZATIONEmployeeCountFragment". A report fragment
                            // that reads its key must build it the same way.
                            MISACache misaCache = MISACache.getInstance();
                            misaCache.clear("EMPLOYEE_STRUCTURE");
                            misaCache.clear("EMPLOYEE_COUNT");
                            misaCache.clear("EMPLOYEE_CHANGE");
                            misaCache.clear("EMPLOYEE_CHANGE_STATISTICAL");
                            misaCache.clear("EMPLOYEE_COUNT_STATISTICAL");
                            misaCache.clear("LIST_CURRENT_ORGANIZATION" + EmployeeStructureFragment.class.getSimpleName());
                            misaCache.clear("LIST_CURRENT_ORGANIZATION" + EmployeeCountFragment.class.getSimpleName());
                            misaCache.clear("LIST_CURRENT_ORGANIZATION" + EmployeeCountStatisticalFragment.class.getSimpleName());
                            misaCache.clear("LIST_CURRENT_ORGANIZATION" + EmployeeChangeFragment.class.getSimpleName());
                            misaCache.clear("LIST_CURRENT_ORGANIZATION" + EmployeeChangeStatisticalFragment.class.getSimpleName());
                            // A response that cannot be read into an entity with data returns
                            // above, before any cache is cleared.
                            misaCache.putString("LIST_ORGANIZATION_FOR_USER", ContextCommon.convertJsonToString(organizationJsonEntity.Data));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error the dialog is only dismissed. The caches and the stored
                        // organization list stay as they were.
                        progressDialog.dismiss();
                    }
                };
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * A tap anywhere on the overlay hides it. checkShowIntroduce has already stored the flag that
     * stops it from showing again.
     */
    private View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                rlHelp.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Every report listener follows this pattern. The instanceof check is false for any other
     * host, and also when getActivity() is null, so nothing opens in those cases. The license
     * check then chooses between the full fragment and the template fragment.
     */
    private View.OnClickListener structureListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (getActivity() instanceof StatisticActivity) {
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeStructureFragment());
                    } else {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeStructureTemplateFragment());
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Opens EmployeeChangeFragment when the "HRM" license check passes, and
     * EmployeeChangeTemplateFragment otherwise.
     */
    private View.OnClickListener changeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (getActivity() instanceof StatisticActivity) {
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeChangeFragment());
                    } else {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeChangeTemplateFragment());
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Opens EmployeeCountStatisticalFragment when the license check passes, and its template
     * counterpart otherwise.
     */
    private View.OnClickListener countStatisticalListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (getActivity() instanceof StatisticActivity) {
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeCountStatisticalFragment());
                    } else {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeCountStatisticalTemplateFragment());
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * The "change analysis" row opens the EmployeeChangeStatistical pair of fragments, not a class
     * named after analysis.
     */
    private View.OnClickListener changeAnalysisListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (getActivity() instanceof StatisticActivity) {
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeChangeStatisticalFragment());
                    } else {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeChangeStatisticalTemplateFragment());
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Opens EmployeeCountFragment when the license check passes, and EmployeeCountTemplateFragment
     * otherwise.
     */
    private View.OnClickListener countListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (getActivity() instanceof StatisticActivity) {
                    if (MISACommon.getLicenseSubApp("HRM")) {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeCountFragment());
                    } else {
                        ((StatisticActivity) getActivity()).addFragment(new EmployeeCountTemplateFragment());
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The flag defaults to true, so the first call finds no stored value and shows the overlay.
     * The flag is written as false before the overlay is shown, so every later call reads false
     * and hides it.
     */
    private void checkShowIntroduce() {
        try {
            boolean firstOpen = CacheNoClear.getInstance().getBoolean("NEED_SHOW_EMPLOYEE_INTRODUCE", true);
            if (firstOpen) {
                CacheNoClear.getInstance().putBoolean("NEED_SHOW_EMPLOYEE_INTRODUCE", false);
                rlHelp.setVisibility(View.VISIBLE);
            } else {
                rlHelp.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Needs the view fields found in initView. If one is null, the exception is caught, and the
     * listeners after it in this list stay unattached.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivSync.setOnClickListener(syncListener);
            lnEmployeeStructure.setOnClickListener(structureListener);
            lnEmployeeCount.setOnClickListener(countListener);
            lnEmployeeChange.setOnClickListener(changeListener);
            lnEmployeeChangeAnalysis.setOnClickListener(changeAnalysisListener);
            lnEmployeeCountStatistical.setOnClickListener(countStatisticalListener);
            rlHelp.setOnClickListener(helpListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Order matters here. Views are found first, then the overlay is set up, then the listeners
     * are attached, because both later steps read the fields assigned above.
     */
    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            ivSync = view.findViewById(R.id.ivSync);
            lnEmployeeStructure = view.findViewById(R.id.lnEmployeeStructure);
            lnEmployeeCount = view.findViewById(R.id.lnEmployeeCount);
            lnEmployeeChange = view.findViewById(R.id.lnEmployeeChange);
            lnEmployeeChangeAnalysis = view.findViewById(R.id.lnEmployeeChangeAnalysis);
            lnEmployeeCountStatistical = view.findViewById(R.id.lnEmployeeCountStatistical);
            rlHelp = view.findViewById(R.id.rlHelp);
            checkShowIntroduce();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
