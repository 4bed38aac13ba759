/*
 * Shows the financial analysis menu, with one row for each report screen, and opens the chosen
 * screen inside the hosting FinancialAnalysisActivity. initView binds the rows, then initListener
 * attaches a click handler to each row, then displayViewWithPermission shows or hides the rows by
 * permission. Each row handler builds a new destination fragment and passes it to the activity's
 * addFragment. It does this only when the host really is a FinancialAnalysisActivity, so a tap in
 * any other host does nothing. Permissions come from the smePermissionEntity field that
 * newInstance sets, or from the boolean flags that newInstance copies into the arguments. Back
 * closes the whole host activity rather than popping a fragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialAnalysisTemplateFragment extends BaseFragment {
    private static final String MISA_COMPANY = "examplecorp";
    /**
     * These argument keys are written only by newInstance and read only by
     * displayViewWithPermission, so a key renamed on one side alone would silently read false and
     * hide that row.
     */
    private static final String ARG_FINANCIAL_REPORT = "arg_financial_report";
    private static final String ARG_RECEIVABLE_ANALYSIS = "arg_receivable_analysis";
    private static final String ARG_PAYMENTABLE_ANALYSIS = "arg_paymentable_analysis";
    private static final String ARG_INVENTORY_BY_EXPIRY_DATE = "arg_inventory_by_expiry_date";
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
    private ArrayList<OrganizationEntity> lsAllOrg;
    private boolean isMisa;
    /**
     * Set only by newInstance and not kept across fragment recreation, so it is null after the
     * system rebuilds the fragment; that is why the flags are also copied into the arguments.
     */
    SMEPermissionEntity smePermissionEntity;

    /**
     * Hiển thị view theo quyền
     */
    private void displayViewWithPermission() {
        // The six financial-report rows all depend on the single isFinalcialReport flag. The
        // receivable, payable and expired-inventory rows each have their own flag. GONE is used
        // rather than INVISIBLE, so denied rows take no space in the list. If smePermissionEntity
        // is null, as after the system recreates the fragment, the flags saved in the arguments
        // are used; a row whose flag is missing is hidden.
        try {
                Bundle args = getArguments();
                // Worked example: after recreation the entity is null and the arguments hold
                // financial report true and the other three false, so the six financial rows are
                // shown and the receivable, payable and expired rows are hidden.
                boolean financialReport = smePermissionEntity != null ? smePermissionEntity.isFinalcialReport() : args != null && args.getBoolean(ARG_FINANCIAL_REPORT);
                boolean receivableAnalysis = smePermissionEntity != null ? smePermissionEntity.isReceivableAnalysis() : args != null && args.getBoolean(ARG_RECEIVABLE_ANALYSIS);
                boolean paymentableAnalysis = smePermissionEntity != null ? smePermissionEntity.isPaymentableAnalysis() : args != null && args.getBoolean(ARG_PAYMENTABLE_ANALYSIS);
                boolean inventoryByExpiryDate = smePermissionEntity != null ? smePermissionEntity.isInventoryByExpiryDate() : args != null && args.getBoolean(ARG_INVENTORY_BY_EXPIRY_DATE);
                lnFinancialSituation.setVisibility(financialReport ? View.VISIBLE : View.GONE);
                lnRevenueChart.setVisibility(financialReport ? View.VISIBLE : View.GONE);
                lnRevenueAnalysisChart.setVisibility(financialReport ? View.VISIBLE : View.GONE);
                lnCostAnalysisChart.setVisibility(financialReport ? View.VISIBLE : View.GONE);
                lnProfitAnalysisChart.setVisibility(financialReport ? View.VISIBLE : View.GONE);
                lnHealthSituation.setVisibility(financialReport ? View.VISIBLE : View.GONE);
                lnAnalysisDebtDebit.setVisibility(receivableAnalysis ? View.VISIBLE : View.GONE);
                lnAnalysisDebtCredit.setVisibility(paymentableAnalysis ? View.VISIBLE : View.GONE);
                lnProductExpired.setVisibility(inventoryByExpiryDate ? View.VISIBLE : View.GONE);

        } catch (Exception ex) {
            // If any call above throws, the rows after it keep the visibility set in the layout,
            // because the exception is only handed to handleException.
            MISACommon.handleException(ex);
        }
    }

    /**
     * Khởi tạo các sự kiện click
     */
    private void initListener() {
        try {
            // Cancel view
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // Chuyển sang màn hình tình hình tài chính
            lnFinancialSituation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getActivity() is null while the fragment is detached, and instanceof is
                        // false for null, so a late tap falls through without a cast error.
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new FinancialSituationTemplateFragment());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển sang màn hình biểu đồ phân tích chi phí
            lnCostAnalysisChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Cost, revenue analysis and profit analysis all open
                        // FinancialAnalysisChartTemplateFragment, and only the TYPE constant
                        // passed to newInstance tells them apart.
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(FinancialAnalysisChartTemplateFragment.newInstance(FinancialAnalysisChartTemplateFragment.TYPE_COST_ANALYSIS));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển sang màn hình biểu đồ doanh thu
            lnRevenueChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new RevenueChartTemplateFragment());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển sang màn hình biểu đồ phân tích doanh thu
            lnRevenueAnalysisChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(FinancialAnalysisChartTemplateFragment.newInstance(FinancialAnalysisChartTemplateFragment.TYPE_REVENUE_ANALYSIS));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển sang màn hình biểu đồ phân tích lợi nhuận
            lnProfitAnalysisChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(FinancialAnalysisChartTemplateFragment.newInstance(FinancialAnalysisChartTemplateFragment.TYPE_PROFIT_ANALYSIS));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển sang màn hình tình hình sức khỏe doanh nghiệp
            lnHealthSituation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new HeathSituationTemplateFragment());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển qua màn hình phân tích nợ phải thu
            lnAnalysisDebtDebit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new AnalysisDebtDebitTemplateFragment());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển qua màn hình phân tích nợ phải trả
            lnAnalysisDebtCredit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new AnalysisDebtCreditTemplateFragment());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // Chuyển qua màn hình hàng tồn quá hạn
            lnProductExpired.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (getActivity() instanceof FinancialAnalysisActivity) {
                            ((FinancialAnalysisActivity) getActivity()).addFragment(new ProductExpiredTemplateFragment());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The permission entity is set directly on the field, and its flags are also kept in the
     * arguments so that displayViewWithPermission can read them after the fragment is recreated.
     */
    public static FinancialAnalysisTemplateFragment newInstance(SMEPermissionEntity smePermissionEntity) {
        FinancialAnalysisTemplateFragment fragment = new FinancialAnalysisTemplateFragment();
        fragment.smePermissionEntity = smePermissionEntity;
        Bundle args = new Bundle();
        // With a null entity the bundle stays empty, so both the field and every getBoolean give
        // false, and every permission-gated row is hidden.
        if (smePermissionEntity != null) {
            args.putBoolean(ARG_FINANCIAL_REPORT, smePermissionEntity.isFinalcialReport());
            args.putBoolean(ARG_RECEIVABLE_ANALYSIS, smePermissionEntity.isReceivableAnalysis());
            args.putBoolean(ARG_PAYMENTABLE_ANALYSIS, smePermissionEntity.isPaymentableAnalysis());
            args.putBoolean(ARG_INVENTORY_BY_EXPIRY_DATE, smePermissionEntity.isInventoryByExpiryDate());
        }
        // The arguments are attached before the fragment is added, so they are in place for
        // displayViewWithPermission and are kept if the system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View inflate) {
        try {
            // Every lookup must match an id in fragment_financial_analysis; a missing id gives
            // null, and the first later call on that view throws, which skips the remaining setup.
            ivBack = inflate.findViewById(R.id.ivBack);
            lnAnalysisAccountant = inflate.findViewById(R.id.lnAnalysisAccountant);
            lnFinancialSituation = inflate.findViewById(R.id.lnFinancialSituation);
            lnRevenueChart = inflate.findViewById(R.id.lnRevenueChart);
            lnRevenueAnalysisChart = inflate.findViewById(R.id.lnRevenueAnalysisChart);
            lnCostAnalysisChart = inflate.findViewById(R.id.lnCostAnalysisChart);
            lnProfitAnalysisChart = inflate.findViewById(R.id.lnProfitAnalysisChart);
            lnHealthSituation = inflate.findViewById(R.id.lnHealthSituation);
            lnAnalysisDebtDebit = inflate.findViewById(R.id.lnAnalysisDebtDebit);
            lnAnalysisDebtCredit = inflate.findViewById(R.id.lnAnalysisDebtCredit);
            lnProductExpired = inflate.findViewById(R.id.lnProductExpired);
            // Listeners are attached before the rows are hidden; a GONE row keeps its listener but
            // cannot be tapped, so a row can be re-enabled just by changing its visibility.
            initListener();
            displayViewWithPermission();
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
        return FinancialAnalysisTemplateFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // finish() is used instead of popping the back stack, because this menu is the screen that
        // the other financial fragments are added on top of.
        getActivity().finish();
    }
}
