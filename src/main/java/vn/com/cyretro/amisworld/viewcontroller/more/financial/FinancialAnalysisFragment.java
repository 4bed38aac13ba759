/*
 * Presents the menu of financial reports, showing each row according to permissions and opening
 * the matching detail screen through the host activity on tap. initView finds the rows, sets click
 * listeners, applies permission visibility and then runs initData. initData may hide five chart
 * rows again and reads six report filters from MISACache. When any of those entries is empty,
 * callServiceGetListBranch fetches the branch list and writes a default filter, built from the
 * first branch, into each empty entry, so the detail screens find a filter in the cache. Back
 * finishes the whole activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình phân tích tài chính kế toán
 */
public class FinancialAnalysisFragment extends BaseFragment {
    private static final String MISA_COMPANY = "examplecorp";
    private ImageView ivBack;
    private LinearLayout lnAnalysisAccountant;
    private LinearLayout lnFinancialSituation;
    private LinearLayout lnRevenueChart;
    private LinearLayout lnRevenueAnalysisChart;
    private LinearLayout lnCostAnalysisChart;
    private LinearLayout lnProfitAnalysisChart;
    private LinearLayout lnHealthSituation;
    private LinearLayout lnAnalysisDebtDebit;
    private LinearLayout lnAnalysisDebtCredit;
    private LinearLayout lnProductExpired;
    /**
     * Branch list from the last successful fetch; it is reset to empty before each request.
     */
    private ArrayList<OrganizationEntity> lsAllOrg;

    /**
     * Values of the six cache entries as read in initData. They are not re-read after the callback
     * writes defaults, so they keep the state from before the fetch.
     */
    private String cacheSituation, cacheRevenue, cacheRevenueAnalysis, cacheCostAnalysis, cacheProfitAnalysis, cacheHealthSituation;

    private boolean isMisa;

    /**
     * Permission flags given to newInstance. If this is null, displayViewWithPermission throws on
     * its first line and the catch leaves every row as the layout declares it.
     */
    SMEPermissionEntity smePermissionEntity;

    /**
     * get list branch
     */
    private void callServiceGetListBranch() {
        try {
            lsAllOrg = new ArrayList<>();
            // The progress dialog is dismissed on both the response path and the error path.
            ProgressHUD dialogTitle = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.GET_METHOD, Config.URL_FINANCIAL_GET_BRANCH, null) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        dialogTitle.dismiss();
                        BranchEntityResult branchEntityResult = ContextCommon.getGson(result, BranchEntityResult.class);
                        // Success is compared as text with case ignored, so "true" and "TRUE" both
                        // pass. A null Success throws, the catch below handles it, and no entry is
                        // written.
                        if (branchEntityResult != null && branchEntityResult.Success.equalsIgnoreCase("true")
                                && branchEntityResult.getData() != null) {
                            lsAllOrg = branchEntityResult.getData();
                            // The first branch supplies every default. An empty list makes get(0)
                            // throw, the catch handles it, and nothing is cached.
                            OrganizationEntity defEntity = lsAllOrg.get(0);
                            // Each key is written only if it was empty when initData read it, so a
                            // filter the user already saved is kept.
                            if (MISACommon.isNullOrEmpty(cacheSituation)) {
                                // The situation and health entries get the current-month range
                                // from getDefaultSituationCache. The four chart entries get
                                // getDefaultCache's range and product labels.
                                FinancialReportFilterEntity defSituation = getDefaultSituationCache(defEntity);
                                MISACache.getInstance().putString("FINANCIAL_SITUATION",
                                        ContextCommon.convertJsonToString(defSituation));
                            }
                            if (MISACommon.isNullOrEmpty(cacheRevenue)) {
                                FinancialReportFilterEntity defRevenue = getDefaultCache(defEntity);
                                MISACache.getInstance().putString("FINANCIAL_REVENUE_COST_PROFIT",
                                        ContextCommon.convertJsonToString(defRevenue));
                            }
                            if (MISACommon.isNullOrEmpty(cacheRevenueAnalysis)) {
                                FinancialReportFilterEntity defRevenueAnalysis = getDefaultCache(defEntity);
                                MISACache.getInstance().putString("FINANCIAL_REVENUE_ANALYSIS",
                                        ContextCommon.convertJsonToString(defRevenueAnalysis));
                            }
                            if (MISACommon.isNullOrEmpty(cacheCostAnalysis)) {
                                FinancialReportFilterEntity defCostAnalysis = getDefaultCache(defEntity);
                                MISACache.getInstance().putString("FINANCIAL_COST_ANALYSIS",
                                        ContextCommon.convertJsonToString(defCostAnalysis));
                            }
                            if (MISACommon.isNullOrEmpty(cacheProfitAnalysis)) {
                                FinancialReportFilterEntity defProfitAnalysis = getDefaultCache(defEntity);
                                MISACache.getInstance().putString("FINANCIAL_PROFIT_ANALYSIS",
                                        ContextCommon.convertJsonToString(defProfitAnalysis));
                            }
                            if (MISACommon.isNullOrEmpty(cacheHealthSituation)) {
                                FinancialReportFilterEntity defHealthSituation = getDefaultSituationCache(defEntity);
                                MISACache.getInstance().putString("HEALTH_SITUATION",
                                        ContextCommon.convertJsonToString(defHealthSituation));
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onError(String error) {
                    // On error nothing is written, so the entries stay empty and the next initData
                    // call fetches again.
                    dialogTitle.dismiss();
                    LogUtil.e(error);
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hien thi theo chuc nang
     */
    private void displayViewWithPermission() {
        try {
            // The six financial report rows share the isFinalcialReport flag. The debit, credit
            // and expired-product rows each follow their own flag.
            lnFinancialSituation.setVisibility(smePermissionEntity.isFinalcialReport() ? View.VISIBLE : View.GONE);
            lnRevenueChart.setVisibility(smePermissionEntity.isFinalcialReport() ? View.VISIBLE : View.GONE);
            lnRevenueAnalysisChart.setVisibility(smePermissionEntity.isFinalcialReport() ? View.VISIBLE : View.GONE);
            lnCostAnalysisChart.setVisibility(smePermissionEntity.isFinalcialReport() ? View.VISIBLE : View.GONE);
            lnProfitAnalysisChart.setVisibility(smePermissionEntity.isFinalcialReport() ? View.VISIBLE : View.GONE);
            lnHealthSituation.setVisibility(smePermissionEntity.isFinalcialReport() ? View.VISIBLE : View.GONE);
            lnAnalysisDebtDebit.setVisibility(smePermissionEntity.isReceivableAnalysis() ? View.VISIBLE : View.GONE);
            lnAnalysisDebtCredit.setVisibility(smePermissionEntity.isPaymentableAnalysis() ? View.VISIBLE : View.GONE);
            // Written in negated form but equivalent to the others: the row is visible only when
            // isInventoryByExpiryDate is true.
            lnProductExpired.setVisibility(!smePermissionEntity.isInventoryByExpiryDate() ? View.GONE : View.VISIBLE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Default filter for the revenue, cost and profit charts. It uses the first branch as both
     * branch and organization unit, sets analysis by TIME with MONTH periods, includes dependent
     * branches and management-posted data, and sets empty-product labels for category and item.
     */
    private FinancialReportFilterEntity getDefaultCache(OrganizationEntity defEntity) {
        FinancialReportFilterEntity defRevenue = new FinancialReportFilterEntity();
        defRevenue.setBranchID(defEntity.OrganizationUnitID);
        defRevenue.setBranchName(defEntity.OrganizationUnitName);
        defRevenue.setOrganizationUnitID(defEntity.OrganizationUnitID);
        defRevenue.setOrganizationName(defEntity.OrganizationUnitName);
        defRevenue.setAnalyzeBy(FinancialAnalysisByType.TIME);
        defRevenue.setPeriodType(FinancialStatisticByType.MONTH);
        defRevenue.setIncludeDependentBranch(true);
        defRevenue.setManagementPosted(true);
        // The range starts at element 0 of getMonth(0) and ends at element 1 of getMonth(11),
        // combining the start of one result with the end of the other.
        Date[] dateArray = DateTimeHelper.getMonth(0);
        defRevenue.setFromDate(dateArray[0]);
        dateArray = DateTimeHelper.getMonth(11);
        defRevenue.setToDate(dateArray[1]);
        defRevenue.setInventoryCategoryName(getString(R.string.analysis_by_product_empty));
        defRevenue.setInventoryItemName(getString(R.string.analysis_by_product_empty));
        return defRevenue;
    }

    /**
     * Uses the same branch, analysis, period and flag settings as getDefaultCache, but the range
     * comes from getThisMonth of the current time and no product labels are set.
     */
    private FinancialReportFilterEntity getDefaultSituationCache(OrganizationEntity defEntity) {
        FinancialReportFilterEntity defRevenue = new FinancialReportFilterEntity();
        defRevenue.setBranchID(defEntity.OrganizationUnitID);
        defRevenue.setBranchName(defEntity.OrganizationUnitName);
        defRevenue.setOrganizationUnitID(defEntity.OrganizationUnitID);
        defRevenue.setOrganizationName(defEntity.OrganizationUnitName);
        defRevenue.setAnalyzeBy(FinancialAnalysisByType.TIME);
        defRevenue.setPeriodType(FinancialStatisticByType.MONTH);
        defRevenue.setIncludeDependentBranch(true);
        defRevenue.setManagementPosted(true);
        Date[] dateArray = DateTimeHelper.getThisMonth(Calendar.getInstance().getTime());
        defRevenue.setFromDate(dateArray[0]);
        defRevenue.setToDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1]);
        return defRevenue;
    }

    private void initData() {
        try {
            MISACache.getInstance().getString("CompanyCode", "");
            // Read from the cache and used only in the visibility check below.
            isMisa = MISACache.getInstance().getBoolean("IS_MISAJSC");
            // && binds tighter than ||, so the five chart rows are hidden in either of two cases.
            // One is when IS_MISAJSC is true and IS_MISA_USE_V2 is false. The other is when
            // ContextCommon.getAMISVersion() is null or empty.
            if (isMisa && !MISACache.getInstance().getBoolean("IS_MISA_USE_V2") || MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                // This runs after displayViewWithPermission, so it can only hide rows that
                // permission showed; reversing the order would let permissions show them again.
                lnRevenueChart.setVisibility(View.GONE);
                lnRevenueAnalysisChart.setVisibility(View.GONE);
                lnCostAnalysisChart.setVisibility(View.GONE);
                lnProfitAnalysisChart.setVisibility(View.GONE);
                lnHealthSituation.setVisibility(View.GONE);
            }
            // The default "" marks an entry that has never been saved.
            cacheSituation = MISACache.getInstance().getString("FINANCIAL_SITUATION", "");
            cacheRevenue = MISACache.getInstance().getString("FINANCIAL_REVENUE_COST_PROFIT", "");
            cacheRevenueAnalysis = MISACache.getInstance().getString("FINANCIAL_REVENUE_ANALYSIS", "");
            cacheCostAnalysis = MISACache.getInstance().getString("FINANCIAL_COST_ANALYSIS", "");
            cacheProfitAnalysis = MISACache.getInstance().getString("FINANCIAL_PROFIT_ANALYSIS", "");
            cacheHealthSituation = MISACache.getInstance().getString("HEALTH_SITUATION", "");
            // One empty entry is enough to start the fetch; the callback then fills only the
            // entries that were empty.
            if (MISACommon.isNullOrEmpty(cacheSituation) || MISACommon.isNullOrEmpty(cacheRevenue)
                    || MISACommon.isNullOrEmpty(cacheRevenueAnalysis) || MISACommon.isNullOrEmpty(cacheCostAnalysis)
                    || MISACommon.isNullOrEmpty(cacheProfitAnalysis) || MISACommon.isNullOrEmpty(cacheHealthSituation)) {
                callServiceGetListBranch();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            lnFinancialSituation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A row opens its screen only under FinancialAnalysisActivity, because
                        // addFragment is defined there; under any other host the tap does nothing.
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new FinancialSituationFragment());
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            // The cost, revenue-analysis and profit rows all open FinancialAnalysisChartFragment
            // and differ only in the TYPE_ constant passed to newInstance.
            lnCostAnalysisChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(FinancialAnalysisChartFragment.newInstance(FinancialAnalysisChartFragment.TYPE_COST_ANALYSIS));
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            // The revenue chart and the situation, health, debt and expired-product rows each open
            // their own fragment class, created directly with no arguments.
            lnRevenueChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new RevenueChartFragment());
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnRevenueAnalysisChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(FinancialAnalysisChartFragment.newInstance(FinancialAnalysisChartFragment.TYPE_REVENUE_ANALYSIS));
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnProfitAnalysisChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(FinancialAnalysisChartFragment.newInstance(FinancialAnalysisChartFragment.TYPE_PROFIT_ANALYSIS));
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnHealthSituation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new HeathSituationFragment());
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnAnalysisDebtDebit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new AnalysisDebtDebitFragment());
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnAnalysisDebtCredit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new AnalysisDebtCreditFragment());
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            lnProductExpired.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new ProductExpiredFragment());
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hàm tạo mới màn hình phân tích tài chính
     *
     * @return màn hình phân tích tài chính
     */
    public static FinancialAnalysisFragment newInstance(SMEPermissionEntity smePermissionEntity) {
        FinancialAnalysisFragment fragment = new FinancialAnalysisFragment();
        // The permission object is set on the instance field, not passed through fragment
        // arguments, so it is present only on instances made by this method.
        fragment.smePermissionEntity = smePermissionEntity;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            lnAnalysisAccountant = view.findViewById(R.id.lnAnalysisAccountant);
            lnFinancialSituation = view.findViewById(R.id.lnFinancialSituation);
            lnRevenueChart = view.findViewById(R.id.lnRevenueChart);
            lnRevenueAnalysisChart = view.findViewById(R.id.lnRevenueAnalysisChart);
            lnCostAnalysisChart = view.findViewById(R.id.lnCostAnalysisChart);
            lnProfitAnalysisChart = view.findViewById(R.id.lnProfitAnalysisChart);
            lnHealthSituation = view.findViewById(R.id.lnHealthSituation);
            lnAnalysisDebtDebit = view.findViewById(R.id.lnAnalysisDebtDebit);
            lnAnalysisDebtCredit = view.findViewById(R.id.lnAnalysisDebtCredit);
            lnProductExpired = view.findViewById(R.id.lnProductExpired);
            // Listeners are set on every row, hidden or not. Permissions are applied before
            // initData so that initData's hiding takes effect last.
            initListener();
            displayViewWithPermission();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_analysis;
    }

    @Override
    public String getTAG() {
        return FinancialAnalysisFragment.class.getSimpleName();
    }

    /**
     * Action back lại màn hình trước
     */

    @Override
    public void onBackPressed() {
        // Finishes the host activity instead of popping, because FinancialAnalysisActivity puts
        // this screen in by replace with no back-stack entry.
        getActivity().finish();
    }

}
