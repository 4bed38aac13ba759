/*
 * Shows a financial summary screen (cash, bank, receivables, payables, revenue, cost and profit
 * figures) for one organisation and date range. The shared currentFilter drives everything.
 * initView maps the views, attaches listeners, then initData restores a cached filter or, lacking
 * one, builds a current-month filter from the first branch the branch service returns.
 * callServiceGetData posts that filter, and on a successful reply displayReportData fills each
 * label by looking up a code through getDataByCode. The filter screen replaces and caches the
 * filter and triggers a refetch, while a cached boolean flag picks the layout, the hidden rows and
 * whether the revenue and cost rows open detail screens.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainV1Activity;

public class FinancialSituationFragment extends BaseFragment {
    private ImageView ivBack, ivFilter;
    private TextView tvCurrentType, tvOrganization;
    private TextView tvCash, tvDeposit, tvBankDeposit, tvTotalMoney, tvReceivable, tvPayable, tvLoansAndDebit, tvInventory;
    private TextView tvRevenue, tvCost, tvOperatingProfit, tvOtherRevenueAmount, tvOtherExpenseAmount, tvProfitBeforeTax, tvTemporaryIncome;
    /**
     * The ln* rows wrap the value labels so that initData can hide or show whole rows depending on
     * the cached IS_MISAJSC flag.
     */
    private LinearLayout lnBankDeposit, lnLoansAndDebit, lnInventory, lnOtherRevenueAmount, lnOtherExpenseAmount, lnOperatingProfit;

    /**
     * Assigned by the generated FinancialSituationFragment_ViewBinding rather than in initView;
     * only these two rows can receive detail listeners.
     */
    @BindView(R.id.lnRevenue)
    LinearLayout lnRevenue;

    @BindView(R.id.lnCost)
    LinearLayout lnCost;

    /**
     * Figures from the latest reply as code/amount pairs; emptied at the start of each reply and
     * read only through getDataByCode.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;

    /**
     * Filter shared by every step: built in initData or the branch callbacks, replaced by the
     * filter screen, sent as the JSON request body and passed to the detail screens.
     */
    private FinancialReportFilterEntity currentFilter;

    private static final String MISA_COMPANY = "misajsc";

    /**
     * Copy of the cached IS_MISAJSC flag, re-read in getLayout, initListener and initData.
     */
    private boolean isMisa;

    /**
     * Opens the revenue detail screen with the current filter; this listener passes true, where
     * costDetailListener passes false.
     */
    private View.OnClickListener revenueDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                RevenueCostDetailFragment revenueCostDetailFragment = RevenueCostDetailFragment.newInstance(true, currentFilter);
                // Adds the detail screen to the host activity; any host other than
                // FinancialAnalysisActivity is cast to SMEMainV1Activity, and a failed cast ends
                // in the catch below.
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(revenueCostDetailFragment);
                } else {
                    ((SMEMainV1Activity) getActivity()).addFragment(revenueCostDetailFragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Same as revenueDetailListener, but passes false to newInstance to open the cost detail.
     */
    private View.OnClickListener costDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                RevenueCostDetailFragment revenueCostDetailFragment = RevenueCostDetailFragment.newInstance(false, currentFilter);
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(revenueCostDetailFragment);
                } else {
                    ((SMEMainV1Activity) getActivity()).addFragment(revenueCostDetailFragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý lọc
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The filter screen starts from currentFilter and reports the chosen filter back
                // through onFilterDone.
                FinancialSituationFilterFragment financialSituationFilterFragment = FinancialSituationFilterFragment.newInstance(currentFilter, new FinancialSituationFilterFragment.FinancialSituationFilterListener() {
                    @Override
                    public void onFilterDone(FinancialReportFilterEntity financialReportFilterEntity) {
                        try {
                            currentFilter = financialReportFilterEntity;
                            // Saved as JSON under FINANCIAL_SITUATION, the same key initData
                            // reads, so the chosen filter is restored when the screen is opened
                            // again.
                            MISACache.getInstance().putString("FINANCIAL_SITUATION", ContextCommon.convertJsonToString(currentFilter));
                            // The labels below read only currentFilter, not the reply, so they can
                            // be set right after the request is started.
                            callServiceGetData();
                            tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
                            tvOrganization.setText(MISACommon.getStringData(currentFilter.getOrganizationName()));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(financialSituationFilterFragment);
                } else {
                    ((SMEMainV1Activity) getActivity()).addFragment(financialSituationFilterFragment);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Back to previous activity
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Posts currentFilter to the figures summary endpoint and, on a successful reply, replaces
     * listData and redraws the figures; without network it only shows an error toast.
     */
    private void callServiceGetData() {
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                // Dates in the request body are written with milliseconds and a zone offset
                // instead of Gson's default date format.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                        .create();
                new LoadRequest(Config.POST_METHOD, Config.URL_FINANCIAL_GET_FIGURES_SUMMARY, null, gson.toJson(currentFilter)) {
                    @Override
                    public void onError(String message) {
                        // On error the dialog is closed and the message logged; listData and the
                        // labels keep their previous values.
                        progressDialog.dismiss();
                        LogUtil.e(message);
                    }

                    @Override
                    public void onResponseMessageRespons(String responseMessage) {
                        try {

                            progressDialog.dismiss();
                            // listData is emptied before parsing; an unsuccessful reply skips
                            // displayReportData, so the labels keep older figures while any later
                            // lookup returns 0.
                            listData = new ArrayList<>();
                            FinancialAnalysisEntityResult financialAnalysisEntityResult = ContextCommon.getGson(responseMessage, FinancialAnalysisEntityResult.class);
                            // Success is a string compared with "true" ignoring case; a null
                            // Success throws and is handled by the catch below.
                            if (financialAnalysisEntityResult != null && financialAnalysisEntityResult.Success.equalsIgnoreCase("true") && financialAnalysisEntityResult.getData() != null) {
                                listData = financialAnalysisEntityResult.getData();
                                displayReportData();
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                };

            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Loads the branch list to build a default filter; a successful reply and the error path both
     * end by calling callServiceGetData with the new filter.
     */
    private void callServiceGetListBranch() {
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_FINANCIAL_GET_BRANCH, null) {
                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        LogUtil.e(message);
                        try {
                            // On error a filter with no branch or organisation is built, using the
                            // same defaults as the success path, so the organisation label shows
                            // getStringData of a null name.
                            currentFilter = new FinancialReportFilterEntity();
                            currentFilter.setAnalyzeBy(FinancialAnalysisByType.TIME);
                            currentFilter.setPeriodType(FinancialStatisticByType.MONTH);
                            currentFilter.setIncludeDependentBranch(true);
                            currentFilter.setManagementPosted(true);
                            // Both dates come from getThisMonth on the current time: index 0 is
                            // the start of the range and index 1 the end.
                            currentFilter.setFromDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0]);
                            currentFilter.setToDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1]);
                            currentFilter.setIncludeRevenue(true);
                            tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
                            tvOrganization.setText(MISACommon.getStringData(currentFilter.getOrganizationName()));
                            callServiceGetData();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onResponseMessageRespons(String responseMessage) {
                        try {
                            progressDialog.dismiss();
                            BranchEntityResult branchEntityResult = ContextCommon.getGson(responseMessage, BranchEntityResult.class);
                            if (branchEntityResult != null && branchEntityResult.Success.equalsIgnoreCase("true") && branchEntityResult.getData() != null) {
                                currentFilter = new FinancialReportFilterEntity();
                                // Only the first branch is used; an empty list throws here after
                                // currentFilter has already been replaced by a blank entity, and
                                // the catch below handles it.
                                currentFilter.setBranchID(branchEntityResult.getData().get(0).OrganizationUnitID);
                                currentFilter.setBranchName(branchEntityResult.getData().get(0).OrganizationUnitName);
                                currentFilter.setOrganizationUnitID(branchEntityResult.getData().get(0).OrganizationUnitID);
                                currentFilter.setOrganizationName(branchEntityResult.getData().get(0).OrganizationUnitName);
                                currentFilter.setAnalyzeBy(FinancialAnalysisByType.TIME);
                                currentFilter.setPeriodType(FinancialStatisticByType.MONTH);
                                currentFilter.setIncludeDependentBranch(true);
                                currentFilter.setManagementPosted(true);
                                currentFilter.setFromDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0]);
                                currentFilter.setToDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1]);
                                currentFilter.setIncludeRevenue(true);
                                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
                                tvOrganization.setText(MISACommon.getStringData(currentFilter.getOrganizationName()));
                                callServiceGetData();
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            progressDialog.dismiss();
                        }
                    }
                };

            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Each figure is formatted with decimalFormatMoney; a code missing from listData shows as a
     * formatted zero because getDataByCode falls back to 0.
     */
    private void displayReportData() {
        try {
            tvCash.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("AmountCA"))); // tiền mặt
            tvDeposit.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("AmountBA"))); // tiền ngân hàng
            tvBankDeposit.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("MoneySavedInBank"))); // tiền gửi ngân hàng
            tvTotalMoney.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("TotalAmount"))); // tổng tiền
            tvReceivable.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("Receipt"))); // khoản phải thu
            tvPayable.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("Payment"))); // khoản phải trả
            tvLoansAndDebit.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("LoansAndDebitAmount")));
            tvInventory.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("InventoryInStock")));
            tvRevenue.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("RevenueAmount")));
            tvCost.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("ExpenseAmount")));
            tvOperatingProfit.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("NetOperatingProfit")));
            tvOtherRevenueAmount.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("OtherRevenueAmount")));
            tvOtherExpenseAmount.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("OtherExpenseAmount")));
            tvProfitBeforeTax.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("GrossProfit")));
            tvTemporaryIncome.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("NetProfit")));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Get data by code
     *
     * @param code code
     * @return value
     */
    private double getDataByCode(String code) {
        // Returns the amount of the first entry whose code matches ignoring case, else 0; e.g.
        // with entries [amountca 1500, AmountCA 200], looking up AmountCA returns 1500.
        double result = 0;
        try {
            // A null listData, or an entry with a null code reached before any match, throws; the
            // catch then returns result, which is still 0.
            for (FinancialAnalysisEntityResult.FinancialData financialData : listData) {
                if (financialData.getCode().equalsIgnoreCase(code)) {
                    result = financialData.getAmount();
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Chooses the starting filter: a cached JSON filter is restored, otherwise the branch list is
     * requested; data is fetched right away only when a filter with both dates exists.
     */
    private void initData() {
        try {
            MISACache.getInstance().getString("CompanyCode", "");
            isMisa = MISACache.getInstance().getBoolean("IS_MISAJSC");
            // When the flag is set, the bank deposit row is shown and the inventory, operating
            // profit, other revenue, other expense and loans rows are hidden.
            if (isMisa) {
                lnBankDeposit.setVisibility(View.VISIBLE);
                lnInventory.setVisibility(View.GONE);
                lnOperatingProfit.setVisibility(View.GONE);
                lnOtherRevenueAmount.setVisibility(View.GONE);
                lnOtherExpenseAmount.setVisibility(View.GONE);
                lnLoansAndDebit.setVisibility(View.GONE);
            }
            String currentFinancialFilter = MISACache.getInstance().getString("FINANCIAL_SITUATION", "");
            if (!MISACommon.isNullOrEmpty(currentFinancialFilter)) {
                try {
                    currentFilter = ContextCommon.getGson(currentFinancialFilter, FinancialReportFilterEntity.class);
                    // Cached filters without IncludeRevenue get true, matching the default used
                    // when a filter is built from the branch list.
                    if (currentFilter.getIncludeRevenue() == null) {
                        currentFilter.setIncludeRevenue(true);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } else {
                callServiceGetListBranch();
            }
            // A cached filter missing either date, or one that failed to parse and left
            // currentFilter null, falls back to the branch request.
            if (currentFilter != null && currentFilter.getFromDate() != null && currentFilter.getToDate() != null) {
                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
                tvOrganization.setText(MISACommon.getStringData(currentFilter.getOrganizationName()));
                callServiceGetData();
            } else {
                callServiceGetListBranch();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Back and filter always get listeners; the revenue and cost rows open detail screens only
     * when the AMIS version is set and both cached flags are false, the same case in which
     * getLayout picks fragment_financial_situation.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            isMisa = MISACache.getInstance().getBoolean("IS_MISAJSC");
            boolean isFromAMISV1AndNoDBV2 = MISACache.getInstance().getBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
            if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()) && !isMisa && !isFromAMISV1AndNoDBV2) {
                lnRevenue.setOnClickListener(revenueDetailListener);
                lnCost.setOnClickListener(costDetailListener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        // Also refreshes isMisa. The fuller layout is used only with a non-empty AMIS version, the
        // flag unset and IS_FROM_V1_AND_NO_DB_V2 false; every other case uses the v1 layout.
        isMisa = MISACache.getInstance().getBoolean("IS_MISAJSC");
        boolean isFromAMISV1AndNoDBV2 = MISACache.getInstance().getBoolean("IS_FROM_V1_AND_NO_DB_V2", false);
        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion()) && !isMisa) {
            if (isFromAMISV1AndNoDBV2) {
                return R.layout.fragment_financial_situation_v1;
            }
            return R.layout.fragment_financial_situation;
        } else {
            return R.layout.fragment_financial_situation_v1;
        }

    }

    @Override
    public void initView(View view) {
        // Maps views by id, then attaches listeners and loads data; initData must run after the
        // mapping because it sets row visibility and label text.
        try {
            // mapping dữ liệu
            ivBack = view.findViewById(R.id.ivBack);
            ivFilter = view.findViewById(R.id.ivFilter);
            tvCurrentType = view.findViewById(R.id.tvCurrentType);
            tvOrganization = view.findViewById(R.id.tvOrganization);
            tvCash = view.findViewById(R.id.tvCash);
            tvDeposit = view.findViewById(R.id.tvDeposit);
            lnBankDeposit = view.findViewById(R.id.lnBankDeposit);
            tvBankDeposit = view.findViewById(R.id.tvBankDeposit);
            tvTotalMoney = view.findViewById(R.id.tvTotalMoney);
            tvReceivable = view.findViewById(R.id.tvReceivable);
            tvPayable = view.findViewById(R.id.tvPayable);
            lnLoansAndDebit = view.findViewById(R.id.lnLoansAndDebit);
            tvLoansAndDebit = view.findViewById(R.id.tvLoansAndDebit);
            lnInventory = view.findViewById(R.id.lnInventory);
            tvInventory = view.findViewById(R.id.tvInventory);
            tvRevenue = view.findViewById(R.id.tvRevenue);
            tvCost = view.findViewById(R.id.tvCost);
            lnOperatingProfit = view.findViewById(R.id.lnOperatingProfit);
            tvOperatingProfit = view.findViewById(R.id.tvOperatingProfit);
            lnOtherRevenueAmount = view.findViewById(R.id.lnOtherRevenueAmount);
            tvOtherRevenueAmount = view.findViewById(R.id.tvOtherRevenueAmount);
            lnOtherExpenseAmount = view.findViewById(R.id.lnOtherExpenseAmount);
            tvOtherExpenseAmount = view.findViewById(R.id.tvOtherExpenseAmount);
            tvProfitBeforeTax = view.findViewById(R.id.tvProfitBeforeTax);
            tvTemporaryIncome = view.findViewById(R.id.tvTemporaryIncome);
            // initListener also uses lnRevenue and lnCost, which the generated binding assigns
            // rather than this method.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

}
