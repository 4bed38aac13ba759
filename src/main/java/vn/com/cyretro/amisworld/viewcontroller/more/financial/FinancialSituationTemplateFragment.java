/*
 * Shows a one-screen financial summary: initView looks up each amount view and wires the back
 * button, then initData sets a this-month filter, writes the period and organization labels, and
 * loads the report. addDataDemo parses a fixed JSON literal into listData. displayReportData then
 * reads listData through getDataByCode, one code per view, so display must follow parsing. Each
 * step catches its own exceptions and passes them to the common handler, so a failure inside one
 * method leaves that method's remaining views with their layout text.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialSituationTemplateFragment extends BaseFragment {

    private static final String MISA_COMPANY = "demojsc";

    /**
     * Filled by FinancialSituationTemplateFragment_ViewBinding, unlike the fields below, which
     * initView looks up by hand.
     */
    @BindView(R.id.lnRevenue)
    LinearLayout lnRevenue;
    @BindView(R.id.lnCost)
    LinearLayout lnCost;

    /**
     * Each of these views is null until initView runs, and every method that sets text on them
     * depends on that order.
     */
    private ImageView ivBack;
    private ImageView ivFilter;
    private TextView tvCurrentType;
    private TextView tvOrganization;
    private TextView tvCash;
    private TextView tvDeposit;
    private LinearLayout lnBankDeposit;
    private TextView tvBankDeposit;
    private TextView tvTotalMoney;
    private TextView tvReceivable;
    private TextView tvPayable;
    private LinearLayout lnInventory;
    private TextView tvInventory;
    private TextView tvRevenue;
    private TextView tvCost;
    private LinearLayout lnOperatingProfit;
    private TextView tvOperatingProfit;
    private LinearLayout lnOtherRevenueAmount;
    private TextView tvOtherRevenueAmount;
    private LinearLayout lnOtherExpenseAmount;
    private TextView tvOtherExpenseAmount;
    private TextView tvProfitBeforeTax;
    private TextView tvTemporaryIncome;

    /**
     * Report rows shared between parsing and display; while it is null, getDataByCode catches the
     * failure and yields 0 for every code.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;
    /**
     * Filter built by initData for the current month; its from and to dates produce the period
     * label.
     */
    private FinancialReportFilterEntity currentFilter;
    private boolean isMisa;

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_situation_template;
    }

    /**
     * Left empty, so this fragment adds no back handling of its own; the back icon goes through
     * backListener instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Disables the tapped view before forwarding to the host activity's back handling; if the
     * fragment is detached, getActivity returns null and the exception goes to the common handler.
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
     * Looks up every view before calling initListener and initData, because both write to these
     * fields; calling them first would throw, be caught, and leave the screen unfilled.
     */
    @Override
    public void initView(View inflate) {
        try {
            ivBack = (ImageView) inflate.findViewById(R.id.ivBack);
            ivFilter = (ImageView) inflate.findViewById(R.id.ivFilter);
            tvCurrentType = (TextView) inflate.findViewById(R.id.tvCurrentType);
            tvOrganization = (TextView) inflate.findViewById(R.id.tvOrganization);
            tvCash = (TextView) inflate.findViewById(R.id.tvCash);
            tvDeposit = (TextView) inflate.findViewById(R.id.tvDeposit);
            lnBankDeposit = (LinearLayout) inflate.findViewById(R.id.lnBankDeposit);
            tvBankDeposit = (TextView) inflate.findViewById(R.id.tvBankDeposit);
            tvTotalMoney = (TextView) inflate.findViewById(R.id.tvTotalMoney);
            tvReceivable = (TextView) inflate.findViewById(R.id.tvReceivable);
            tvPayable = (TextView) inflate.findViewById(R.id.tvPayable);
            lnInventory = (LinearLayout) inflate.findViewById(R.id.lnInventory);
            tvInventory = (TextView) inflate.findViewById(R.id.tvInventory);
            tvRevenue = (TextView) inflate.findViewById(R.id.tvRevenue);
            tvCost = (TextView) inflate.findViewById(R.id.tvCost);
            lnOperatingProfit = (LinearLayout) inflate.findViewById(R.id.lnOperatingProfit);
            tvOperatingProfit = (TextView) inflate.findViewById(R.id.tvOperatingProfit);
            lnOtherRevenueAmount = (LinearLayout) inflate.findViewById(R.id.lnOtherRevenueAmount);
            tvOtherRevenueAmount = (TextView) inflate.findViewById(R.id.tvOtherRevenueAmount);
            lnOtherExpenseAmount = (LinearLayout) inflate.findViewById(R.id.lnOtherExpenseAmount);
            tvOtherExpenseAmount = (TextView) inflate.findViewById(R.id.tvOtherExpenseAmount);
            tvProfitBeforeTax = (TextView) inflate.findViewById(R.id.tvProfitBeforeTax);
            tvTemporaryIncome = (TextView) inflate.findViewById(R.id.tvTemporaryIncome);

            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * danh sách dữ liệu giả định
     */
    private void addDataDemo() {
        try {
            // Parses a fixed JSON response whose Data array holds 13 coded rows; only Data is
            // read. If parsing throws, display is skipped and the views keep their layout text.
            FinancialAnalysisEntityResult model = ContextCommon.getGson("{\"Success\":true," +
                    "\"Data\":[" +
                    "{\"Code\":\"AmountCA\",\"Name\":\"Tiền mặt\",\"Amount\":70000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"AmountBA\",\"Name\":\"Tiền gửi\",\"Amount\":20000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"TotalAmount\",\"Name\":\"Tổng tiền\",\"Amount\":90000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"Receipt\",\"Name\":\"Phải thu\",\"Amount\":1000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"Payment\",\"Name\":\"Phải trả\",\"Amount\":1000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"InventoryInStock\",\"Name\":\"Hàng tồn kho\",\"Amount\":0.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"RevenueAmount\",\"Name\":\"Doanh thu\",\"Amount\":50000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"ExpenseAmount\",\"Name\":\"Chi phí\",\"Amount\":20000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"NetOperatingProfit\",\"Name\":\"Lợi nhuận thuần\",\"Amount\":30000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"OtherRevenueAmount\",\"Name\":\"Thu nhập khác\",\"Amount\":0.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"OtherExpenseAmount\",\"Name\":\"Chi phí khác\",\"Amount\":0.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"GrossProfit\",\"Name\":\"Lợi nhuận trước thuế\",\"Amount\":30000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}," +
                    "{\"Code\":\"NetProfit\",\"Name\":\"Lãi ròng tạm tính\",\"Amount\":30000000000.0000,\"PlanningAmount\":0.0000,\"AmountUnit\":0}" +
                    "]," +
                    "\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636713043164529694\",\"ServerTimeDateTime\":\"2018-08-31T09:25:16.4529694+07:00\"}", FinancialAnalysisEntityResult.class);
            listData = new ArrayList<>();
            listData = model.getData();
            displayReportData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hiển thị dữ liệu báo cáo
     */
    private void displayReportData() {
        // Formats each amount with the shared money formatter. All rows share one try, so a null
        // view stops the rows after it. MoneySavedInBank has no entry in the parsed list, so the
        // bank-deposit row shows a formatted 0. GrossProfit fills the profit-before-tax row and
        // NetProfit fills the temporary-income row.
        try {
            tvCash.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("AmountCA")));
            tvDeposit.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("AmountBA")));
            tvBankDeposit.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("MoneySavedInBank")));
            tvTotalMoney.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("TotalAmount")));
            tvReceivable.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("Receipt")));
            tvPayable.setText(AmiswordApplication.decimalFormatMoney.format(getDataByCode("Payment")));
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
     * get số liệu báo cáo
     */
    private double getDataByCode(String code) {
        // Linear search that returns the Amount of the first row whose Code matches ignoring case;
        // for example "amountca" and "AmountCA" both give 70000000000.0 from the parsed list. An
        // unknown code returns 0. A null listData or a null Code also returns 0, because the
        // exception is caught and the default is kept.
        double data = 0;
        try {
            for (FinancialAnalysisEntityResult.FinancialData financialData : listData) {
                if (financialData.getCode().equalsIgnoreCase(code)) {
                    // Breaking keeps the first match, so any later row with the same code is
                    // ignored.
                    data = financialData.getAmount();
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return data;
    }

    /**
     * khởi tạo dữ liệu ban đầu
     */
    private void initData() {
        try {
            // A fresh filter is built each time initData runs; in this class only its from and to
            // dates are read back.
            currentFilter = new FinancialReportFilterEntity();
            currentFilter.setAnalyzeBy(FinancialAnalysisByType.TIME);
            currentFilter.setPeriodType(FinancialStatisticByType.MONTH);
            currentFilter.setIncludeDependentBranch(true);
            currentFilter.setManagementPosted(true);
            // getThisMonth returns an array where index 0 is the start and index 1 is the end of
            // the current month; it is called twice, each time with a new current time.
            currentFilter.setFromDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[0]);
            currentFilter.setToDate(DateTimeHelper.getThisMonth(Calendar.getInstance().getTime())[1]);
            // The label is built from the stored filter dates, so both dates must be set before
            // this line.
            tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialSituationDisplay(getActivity(), currentFilter.getFromDate(), currentFilter.getToDate()));
            tvOrganization.setText(MISACommon.getStringData("Công ty Cổ Phần Demo"));
            // addDataDemo catches its own failures, so they never reach this handler and the
            // labels above stay set.
            addDataDemo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Only the back icon gets a listener here.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
