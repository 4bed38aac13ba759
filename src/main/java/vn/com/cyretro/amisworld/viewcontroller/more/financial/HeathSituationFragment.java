/*
 * Shows a company financial health report: sixteen ratio values split into four collapsible
 * sections, fetched from a server for the date range and organization held in a filter. initView
 * binds every widget, then initListener attaches the click and toggle handlers, then initData
 * restores the filter from MISACache (or builds a current-month default) and calls
 * callServiceGetData. A successful response fills listData, and displayReportData looks up each
 * value by its item code through getDataByCode. Opening the filter screen and confirming it stores
 * the new filter back in the cache, collapses all sections and fetches again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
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

/**
 * mô tả: màn tình hình sức khỏe doanh nghiệp
 */

public class HeathSituationFragment extends BaseFragment {
    /**
     * @see #initView(View)
     */
    private TextView tvCurrentType;
    /**
     * Shows the organization name from the current filter; it is set both in initData and in the
     * filter callback.
     */
    private TextView tvOrganization;
    private ImageView ivFilter;
    private ImageView ivBack;
    private ScrollView scrData;

    /**
     * Each of the four toggles tracks whether its section is expanded; toggleListener turns its
     * checked state into the visibility of the matching value layout.
     */
    private ToggleButton togPaymentCoefficient;
    private ToggleButton togActivateAbility;
    private ToggleButton togProfitAbility;
    private ToggleButton togFinancialAndAssetStructure;
    /**
     * These are the header rows of the four sections; a click on one flips its toggle through
     * collapseOrExpand.
     */
    private LinearLayout lnPaymentCoefficient;
    private LinearLayout lnActivateAbility;
    private LinearLayout lnProfitAbility;
    private LinearLayout lnFinancialAndAssetStructure;
    /**
     * These value layouts hold each section's rows; a layout is VISIBLE when its toggle is checked
     * and GONE otherwise.
     */
    private LinearLayout lnPaymentCoefficientValue;
    private LinearLayout lnActivateAbilityValue;
    private LinearLayout lnProfitAbilityValue;
    private LinearLayout lnFinancialAndAssetStructureValue;

    /**
     * displayReportData fills these text views with String.valueOf of a double, so a code missing
     * from the response reads "0.0".
     */
    private TextView tvCurrentPaymentAbility;
    private TextView tvShortPaymentAbility;
    private TextView tvFastPaymentAbility;
    private TextView tvImmediatelyPaymentAbility;
    private TextView tvInterestPaymentAbility;
    private TextView tvInventoryRotation;
    private TextView tvReceivableRotation;
    private TextView tvFloatingCapitalRotation;
    private TextView tvProfitAfterTax;
    private TextView tvProfitCapital;
    private TextView tvProfitAsset;
    private TextView tvProfitInvestment;
    private TextView tvDebtCoefficient;
    private TextView tvOwnerMoney;
    private TextView tvDebtOnOwnerMoney;
    private TextView tvAssetStructure;

    /**
     * This filter is serialized as the request body; it is never null after initData, and the
     * filter screen's result replaces it as a whole.
     */
    private FinancialReportFilterEntity currentFilter;

    private boolean isMisa;
    /**
     * Tên công ty
     */
    private static final String MISA_COMPANY = "examplecompany";

    /**
     * lắng nghe sự kiện mở màn lọc
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The filter screen receives the current filter and reports back through
                // onFilterDone when the user confirms.
                FinancialSituationFilterFragment newFrag = FinancialSituationFilterFragment.newInstance(currentFilter, new FinancialSituationFilterFragment.FinancialSituationFilterListener() {
                    @Override
                    public void onFilterDone(FinancialReportFilterEntity entity) {
                        try {
                            // The cache is written before the fetch, so the next initData restores
                            // this filter even if the request fails.
                            currentFilter = entity;
                            MISACache.getInstance().putString("HEALTH_SITUATION", ContextCommon.convertJsonToString(currentFilter));
                            // CompoundButton only notifies its listener when the state changes, so
                            // unchecking runs toggleListener just for the expanded sections; this
                            // hides every value layout before the new figures arrive.
                            togPaymentCoefficient.setChecked(false);
                            togActivateAbility.setChecked(false);
                            togProfitAbility.setChecked(false);
                            togFinancialAndAssetStructure.setChecked(false);
                            // The header texts are updated right after the fetch starts; they
                            // depend only on the filter, not on the response.
                            callServiceGetData();
                            tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
                            tvOrganization.setText(MISACommon.getStringData(currentFilter.getOrganizationName()));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                // If the host is any other activity, the filter fragment is created but never
                // added.
                if (getActivity() instanceof FinancialAnalysisActivity)
                    ((FinancialAnalysisActivity) getActivity()).addFragment(newFrag);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // The switch dispatches on view id because one listener serves all four toggles.
                switch (buttonView.getId()) {
                    case R.id.togPaymentCoefficient:
                        // The first section only shows or hides its rows; it does not scroll.
                        lnPaymentCoefficientValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        break;
                    case R.id.togActivateAbility:
                        lnActivateAbilityValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        if (isChecked) {
                            // After a 250 ms delay on a Handler bound to the current thread's
                            // looper, the scroll view is asked to focus the next section's header,
                            // which scrolls the expanded rows above it into view.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        scrData.requestChildFocus(lnProfitAbility, lnProfitAbility);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            }, 250);
                        }
                        break;
                    case R.id.togProfitAbility:
                        lnProfitAbilityValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        if (isChecked) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // This is the same delayed scroll, aimed at the last
                                        // section's header.
                                        scrData.requestChildFocus(lnFinancialAndAssetStructure, lnFinancialAndAssetStructure);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            }, 250);
                        }
                        break;
                    case R.id.togFinancialAndAssetStructure:
                        lnFinancialAndAssetStructureValue.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        if (isChecked) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The last section has no header after it, so the scroll
                                        // targets its final value row instead.
                                        scrData.requestChildFocus(tvAssetStructure, tvAssetStructure);
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            }, 250);
                        }
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener collapseOrExpand = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A header click only inverts the toggle; the visibility change happens in
                // toggleListener, so clicking a header and tapping the toggle have the same
                // effect.
                switch (v.getId()) {
                    case R.id.lnPaymentCoefficient:
                        togPaymentCoefficient.setChecked(!togPaymentCoefficient.isChecked());
                        break;
                    case R.id.lnActivateAbility:
                        togActivateAbility.setChecked(!togActivateAbility.isChecked());
                        break;
                    case R.id.lnProfitAbility:
                        togProfitAbility.setChecked(!togProfitAbility.isChecked());
                        break;
                    case R.id.lnFinancialAndAssetStructure:
                        togFinancialAndAssetStructure.setChecked(!togFinancialAndAssetStructure.isChecked());
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The back arrow hands control to the activity's own back handling.
                getActivity().onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * lấy dữ liệu hiển thị lên báo cáo
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_health_situation;
    }

    /**
     * The fragment's own back hook does nothing; leaving the screen goes through backListener and
     * the activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Hàm gọi API lấy báo cáo phân tích tình hình tài chính
     */
    private void callServiceGetData() {
        try {
            // Without a network, no request is built; a toast is shown and the views keep their
            // previous values.
            if (MISACommon.checkNetwork(getActivity())) {
                // The progress dialog is dismissed in both onError and the success callback.
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                // With this pattern, Gson writes the filter's Date fields, such as fromDate and
                // toDate, with milliseconds and a numeric time zone offset.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create();
                String data = gson.toJson(currentFilter);
                // The request is a POST to the health endpoint, with the filter JSON as its body
                // and no extra parameter.
                LoadRequest serviceData = new LoadRequest(Config.POST_METHOD, Config.URL_FINANCIAL_GET_HEALTH_COMPANY, null, data) {
                    @Override
                    public void onError(String message) {
                        // On error, only the dialog is closed and the message logged; listData and
                        // the displayed values stay as they were.
                        progressDialog.dismiss();
                        LogUtil.e(message);
                    }

                    @Override
                    public void onResponseMessageRespons(String result) {
                        try {
                            progressDialog.dismiss();
                            // listData is reset to empty first, so after an unsuccessful response
                            // any later getDataByCode call yields 0.
                            listData = new ArrayList<>();
                            FinancialAnalysisEntityResult financialAnalysisEntityResult = ContextCommon.getGson(result, FinancialAnalysisEntityResult.class);
                            if (financialAnalysisEntityResult != null) {
                                // Success is a string compared with "true" ignoring case; a null
                                // Success throws, lands in handleException and nothing is
                                // displayed.
                                if (financialAnalysisEntityResult.Success.equalsIgnoreCase("true") && financialAnalysisEntityResult.getData() != null) {
                                    listData = financialAnalysisEntityResult.getData();
                                    displayReportData();
                                }
                            }

                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                };
            } else
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm binding dữ liệu lên báo cáo
     */
    private void displayReportData() {
        try {
            tvCurrentPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.1")));
            tvShortPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.2")));
            tvFastPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.3")));
            tvImmediatelyPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.4")));
            tvInterestPaymentAbility.setText(String.valueOf(getDataByCode("Item.I.5")));

            tvInventoryRotation.setText(String.valueOf(getDataByCode("Item.II.1")));
            tvReceivableRotation.setText(String.valueOf(getDataByCode("Item.II.2")));
            tvFloatingCapitalRotation.setText(String.valueOf(getDataByCode("Item.II.3")));

            tvProfitAfterTax.setText(String.valueOf(getDataByCode("Item.III.1")));
            tvProfitCapital.setText(String.valueOf(getDataByCode("Item.III.2")));
            tvProfitAsset.setText(String.valueOf(getDataByCode("Item.III.3")));
            tvProfitInvestment.setText(String.valueOf(getDataByCode("Item.III.4")));

            tvDebtCoefficient.setText(String.valueOf(getDataByCode("Item.IV.1")));
            tvOwnerMoney.setText(String.valueOf(getDataByCode("Item.IV.2")));
            tvDebtOnOwnerMoney.setText(String.valueOf(getDataByCode("Item.IV.3")));
            tvAssetStructure.setText(String.valueOf(getDataByCode("Item.IV.4")));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm lấy ra dữ liệu theo mã tương ứng
     */
    private double getDataByCode(String code) {
        // The method returns this default when no item matches, when listData is empty, or when
        // the scan throws.
        double amount = 0;
        try {
            // The scan is linear and the first item whose code equals the argument ignoring case
            // wins; for example, a stored code "item.iv.4" satisfies the lookup for "Item.IV.4"
            // and its amount is returned.
            for (FinancialAnalysisEntityResult.FinancialData item : listData) {
                // An item with a null code throws here and the catch returns 0, because amount is
                // only assigned just before the break.
                if (item.getCode().equalsIgnoreCase(code)) {
                    amount = item.getAmount();
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return amount;
    }

    /**
     * cập nhật dữ liệu bộ lọc theo cache
     */
    private void initData() {
        try {
            // The filter callback writes the same key, so this reads the last confirmed filter.
            String cacheStr = MISACache.getInstance().getString("HEALTH_SITUATION", "");
            // The reset means a failed parse leaves null and falls through to the default filter.
            currentFilter = null;
            if (!MISACommon.isNullOrEmpty(cacheStr)) {
                try {
                    currentFilter = ContextCommon.getGson(cacheStr, FinancialReportFilterEntity.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // An entry that cannot be parsed is cleared, so later starts skip it.
                if (currentFilter == null) {
                    MISACache.getInstance().putString("HEALTH_SITUATION", "");
                }
            }
            if (currentFilter == null) {
                // The default filter is a time-based, monthly analysis that includes dependent
                // branches and management-posted figures. It covers the current month, from the
                // first to the second element of getThisMonth's result.
                currentFilter = new FinancialReportFilterEntity();
                currentFilter.setAnalyzeBy(FinancialAnalysisByType.TIME);
                currentFilter.setPeriodType(FinancialStatisticByType.MONTH);
                currentFilter.setIncludeDependentBranch(true);//có bao gồm chi nhánh phụ thuộc ko?
                currentFilter.setManagementPosted(true);//có bao gồm số liệu ghi sổ quản trị ko?
                currentFilter.setFromDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0]);//ngày bắt đầu
                currentFilter.setToDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1]);//ngày kết thúc
            }

            // The header texts are set from the filter before the first fetch begins.
            tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
            tvOrganization.setText(MISACommon.getStringData(currentFilter.getOrganizationName()));

            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * cập nhât lắng nghe sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);

            lnPaymentCoefficient.setOnClickListener(collapseOrExpand);
            lnActivateAbility.setOnClickListener(collapseOrExpand);
            lnProfitAbility.setOnClickListener(collapseOrExpand);
            lnFinancialAndAssetStructure.setOnClickListener(collapseOrExpand);

            // The toggles need toggleListener before onFilterDone unchecks them; otherwise their
            // value layouts would stay visible after a filter change.
            togPaymentCoefficient.setOnCheckedChangeListener(toggleListener);
            togActivateAbility.setOnCheckedChangeListener(toggleListener);
            togProfitAbility.setOnCheckedChangeListener(toggleListener);
            togFinancialAndAssetStructure.setOnCheckedChangeListener(toggleListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivFilter = (ImageView) view.findViewById(R.id.ivFilter);
            tvCurrentType = (TextView) view.findViewById(R.id.tvCurrentType);
            tvOrganization = (TextView) view.findViewById(R.id.tvOrganization);

            scrData = (ScrollView) view.findViewById(R.id.scrData);
            // scrData is the view that the delayed requestChildFocus calls in toggleListener
            // scroll.
            scrData.setSmoothScrollingEnabled(true);
            lnPaymentCoefficient = (LinearLayout) view.findViewById(R.id.lnPaymentCoefficient);
            togPaymentCoefficient = (ToggleButton) view.findViewById(R.id.togPaymentCoefficient);
            lnPaymentCoefficientValue = (LinearLayout) view.findViewById(R.id.lnPaymentCoefficientValue);
            tvCurrentPaymentAbility = (TextView) view.findViewById(R.id.tvCurrentPaymentAbility);
            tvShortPaymentAbility = (TextView) view.findViewById(R.id.tvShortPaymentAbility);
            tvFastPaymentAbility = (TextView) view.findViewById(R.id.tvFastPaymentAbility);
            tvImmediatelyPaymentAbility = (TextView) view.findViewById(R.id.tvImmediatelyPaymentAbility);
            tvInterestPaymentAbility = (TextView) view.findViewById(R.id.tvInterestPaymentAbility);

            lnActivateAbility = (LinearLayout) view.findViewById(R.id.lnActivateAbility);
            togActivateAbility = (ToggleButton) view.findViewById(R.id.togActivateAbility);
            lnActivateAbilityValue = (LinearLayout) view.findViewById(R.id.lnActivateAbilityValue);
            tvInventoryRotation = (TextView) view.findViewById(R.id.tvInventoryRotation);
            tvReceivableRotation = (TextView) view.findViewById(R.id.tvReceivableRotation);
            tvFloatingCapitalRotation = (TextView) view.findViewById(R.id.tvFloatingCapitalRotation);

            lnProfitAbility = (LinearLayout) view.findViewById(R.id.lnProfitAbility);
            togProfitAbility = (ToggleButton) view.findViewById(R.id.togProfitAbility);
            lnProfitAbilityValue = (LinearLayout) view.findViewById(R.id.lnProfitAbilityValue);
            tvProfitAfterTax = (TextView) view.findViewById(R.id.tvProfitAfterTax);
            tvProfitCapital = (TextView) view.findViewById(R.id.tvProfitCapital);
            tvProfitAsset = (TextView) view.findViewById(R.id.tvProfitAsset);
            tvProfitInvestment = (TextView) view.findViewById(R.id.tvProfitInvestment);

            lnFinancialAndAssetStructure = (LinearLayout) view.findViewById(R.id.lnFinancialAndAssetStructure);
            togFinancialAndAssetStructure = (ToggleButton) view.findViewById(R.id.togFinancialAndAssetStructure);
            lnFinancialAndAssetStructureValue = (LinearLayout) view.findViewById(R.id.lnFinancialAndAssetStructureValue);
            tvDebtCoefficient = (TextView) view.findViewById(R.id.tvDebtCoefficient);
            tvOwnerMoney = (TextView) view.findViewById(R.id.tvOwnerMoney);
            tvDebtOnOwnerMoney = (TextView) view.findViewById(R.id.tvDebtOnOwnerMoney);
            tvAssetStructure = (TextView) view.findViewById(R.id.tvAssetStructure);

            // initView must bind every field first, because both initListener and initData
            // dereference them; initData also triggers the first fetch.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
