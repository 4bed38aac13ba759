/*
 * Shows a receivable-debt analysis as a bar chart, driven by a filter object held in debtEntity
 * and persisted in MISACache under "DEBT_DEBIT". initView binds the views, configures the chart,
 * wires the click listeners and then calls initData. initData restores a cached filter, or builds
 * a default one from the first branch returned by the branch service and caches it. displayData
 * fills the header labels from the filter and posts it to the data service. A successful response
 * stores its rows in listData, and displayReportData turns them into bars, axis labels, a marker
 * and a total. When the filter screen finishes, filterDoneListener replaces and re-caches the
 * filter and repeats displayData.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BranchEntityResult;
import vn.com.cyretro.amisworld.entity.DebtFilterEntity;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.DebtAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialAmountUnitType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.OpportunityTimeHelper;

public class AnalysisDebtDebitFragment extends BaseFragment {
    private ImageView ivBack;
    private ImageView ivFilter;
    private TextView tvNameBranch;
    private TextView tvAnalysisBy;
    private TextView tvToDate;
    private TextView tvAmountUnit;
    private TextView tvSumDebt;
    private BarChart barChart;
    /**
     * Current analysis filter. It stays null until initData restores it from the cache or the
     * branch call builds it, and displayData dereferences it directly.
     */
    private DebtFilterEntity debtEntity;
    private Toast toast;
    /**
     * Rows from the last successful data response. Row i becomes the bar at x = i + 0.5 and the
     * x-axis label at index i, so displayReportData and getListColsName both depend on it keeping
     * the same order.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;

    /**
     * Popup drawn over a highlighted bar that shows the entry's value with the shared count
     * format.
     */
    public class MyMarkerView extends MarkerView {

        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Candle entries show their high value. Every other entry, including the BarEntry
            // items this screen creates, shows its y value.
            try {
                if (e instanceof CandleEntry) {

                    CandleEntry ce = (CandleEntry) e;

                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
                } else {
                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY()));
                }
            } catch (Exception e1) {
                MISACommon.handleException(e1);
            }

            // The base call runs after the text is set so the marker is laid out with the new
            // content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker horizontally over the touched point and places it fully above it.
            // For example, a 120 by 60 marker gets the offset (-60, -60). The width is halved with
            // integer division.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void initView(View view) {
        ivBack = view.findViewById(R.id.ivBack);
        ivFilter = view.findViewById(R.id.ivFilter);
        tvNameBranch = view.findViewById(R.id.tvNameBranch);
        tvAnalysisBy = view.findViewById(R.id.tvAnalysisBy);
        tvToDate = view.findViewById(R.id.tvToDate);
        tvAmountUnit = view.findViewById(R.id.tvAmountUnit);
        tvSumDebt = view.findViewById(R.id.tvSumDebt);
        barChart = view.findViewById(R.id.chart);
        // Chart styling is applied before any data can arrive. initData runs last because it can
        // reach displayData, which uses all the views bound above.
        setupDefaultData();
        initListener();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_analysis_debt_debit;
    }

    @Override
    public void onBackPressed() {

    }

    private void initListener() {
        ivBack.setOnClickListener(backListener);
        ivFilter.setOnClickListener(filterListener);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Callback handed to the filter screen. It adopts the returned filter, writes it to the cache
     * so the next initData restores it instead of calling the branch service, and then reloads the
     * header and the chart.
     */
    AnalysisDebtDebitFilterFragment.FilterListener filterDoneListener = new AnalysisDebtDebitFilterFragment.FilterListener() {
        @Override
        public void onDone(DebtFilterEntity filter) {
            try {
                debtEntity = filter;
                // save filter
                MISACache.getInstance().putString("DEBT_DEBIT", ContextCommon.convertJsonToString(debtEntity));
                displayData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // mo man hinh filter
                AnalysisDebtDebitFilterFragment fragment = AnalysisDebtDebitFilterFragment.newInstance(debtEntity, filterDoneListener);
                ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initData() {
        try {
            // Defaults to an empty string when nothing is cached. That empty result sends the
            // first visit down the branch-service path.
            String json = MISACache.getInstance().getString("DEBT_DEBIT", "");
            if (MISACommon.isNullOrEmpty(json)) {
                // call service get branch
                callServiceGetBranch();
            } else {
                // A cached filter skips the branch request and is displayed and fetched right
                // away.
                debtEntity = ContextCommon.getGson(json, DebtFilterEntity.class);
                displayData();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lay don vi cha tren cong ty o Phan tich no phai thu va tong no
     */
    private void callServiceGetBranch() {
        try {
            // Without a network only an error toast is shown. debtEntity stays null and nothing is
            // loaded.
            if (MISACommon.checkNetwork(getActivity())) {
                ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH,
                        SystaxBusiness.getSMEBranchParam("ReceivableAnalysis")) {
                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                        LogUtil.e(error);
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressDialog.dismiss();
                            BranchEntityResult branchEntityResult = ContextCommon.getGson(response,
                                    BranchEntityResult.class);
                            // Success is compared as a string, ignoring case. On failure, null
                            // data or an empty list, the screen stays unchanged and no filter is
                            // created or cached.
                            if (branchEntityResult != null && branchEntityResult.Success.equalsIgnoreCase("true")) {
                                if (branchEntityResult.getData() != null) {
                                    ArrayList<OrganizationEntity> listBranch = branchEntityResult.getData();
                                    if (!listBranch.isEmpty()) {
                                        debtEntity = new DebtFilterEntity();
                                        // The first branch in the response becomes the default
                                        // branch. Dependent branches are included and analysis is
                                        // by overdue debt.
                                        debtEntity.setBranchID(listBranch.get(0).OrganizationUnitID);
                                        debtEntity.setBranchName(listBranch.get(0).OrganizationUnitName);
                                        debtEntity.setIncludeDependentBranch(true);
                                        debtEntity.setPayableAnalyzeBy(DebtAnalysisByType.OUT_OF_DEADLINE);
                                        // Both the from-date and the to-date are set to element
                                        // [1] of the result of getToday for the current time. Each
                                        // is formatted as an ISO-style timestamp with a zone
                                        // offset, which displayData later parses back.
                                        Date today = Calendar.getInstance().getTime();
                                        debtEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1],
                                                "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                                        debtEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1],
                                                "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                                        // Caching the default filter means later visits take the
                                        // cached path in initData.
                                        MISACache.getInstance().putString("DEBT_DEBIT",
                                                ContextCommon.convertJsonToString(debtEntity));
                                        displayData();
                                    }
                                }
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
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Call service get data phan tich no phai thu
     */
    private void callServiceGetData() {
        try {
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // The request body is the whole filter serialized to JSON, so every field the filter
            // screen sets reaches the service.
            new LoadRequest(Config.POST_METHOD, Config.URL_FINANCIAL_GET_DEBT_DEBIT, null, ContextCommon.convertJsonToString(debtEntity)) {
                @Override
                public void onError(String error) {
                    // On error the dialog is closed and the error logged. The chart keeps whatever
                    // it showed before.
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();
                        FinancialAnalysisEntityResult financialAnalysisEntityResult = ContextCommon.getGson(response,
                                FinancialAnalysisEntityResult.class);
                        if (financialAnalysisEntityResult != null && financialAnalysisEntityResult.Success.equalsIgnoreCase("true")
                                && financialAnalysisEntityResult.getData() != null) {
                            // The no-data text is blanked before clear() so the reset chart does
                            // not show the no-data message while displayReportData fills it again.
                            barChart.setNoDataText("");
                            barChart.clear();
                            listData = financialAnalysisEntityResult.getData();
                            displayReportData();
                        } else {
                            // On a failed or empty response, the unit and total are hidden and the
                            // chart is cleared with the no-data message.
                            tvAmountUnit.setText("");
                            tvSumDebt.setVisibility(View.GONE);
                            barChart.setNoDataText(getString(R.string.task_report_no_data));
                            barChart.clear();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Needs a non-null debtEntity. If it is null, the exception goes to handleException and no
     * request is sent.
     */
    private void displayData() {
        try {
            tvNameBranch.setText(debtEntity.getBranchName());
            tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(), debtEntity.getPayableAnalyzeBy(), true));
            // hien thi den ngay
            Date toDate = DateTimeUtils.getDateFromString(debtEntity.getToDate()).toDate();
            String toDateStr = String.format(getResources().getString(R.string.to_date), DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy"));
            tvToDate.setText(toDateStr);
            // The fetch runs after the header is updated, so every call to displayData reloads the
            // chart for the current filter.
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Sets up axis, zoom and legend options once for the life of the view. displayReportData only
     * supplies the data and per-load settings.
     */
    private void setupDefaultData() {
        try {
            // no data
            barChart.setPinchZoom(false);
            barChart.setNoDataText("");
            barChart.setNoDataTextColor(getResources().getColor(R.color.black));
            barChart.setScaleEnabled(false);
            barChart.setDescription(null);

            // setup data
            barChart.setDrawBarShadow(false);
            barChart.setDrawGridBackground(false);
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // With granularity 1 and centred labels, the label for index i is drawn midway between
            // i and i + 1. That is where displayReportData places bar i (x = i + 0.5).
            xAxis.setGranularity(1f);
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);
            barChart.getAxisRight().setEnabled(false);
            // Left-axis tick labels go through MyValueFormatterBar.
            barChart.getAxisLeft().setValueFormatter(new MyValueFormatterBar());
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18);
            barChart.getLegend().setTextSize(15f);
            // The left axis starts at 0. displayReportData sets only the maximum.
            barChart.getAxisLeft().setAxisMinimum(0f);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayReportData() {
        try {
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            double maxY = 0d;
            double totalDebt = 0d;
            // A single pass builds the bars, sums every amount (negatives included) into the
            // total, and tracks the largest positive amount.
            for (int i = 0; i < listData.size(); i++) {
                double value = listData.get(i).getAmount();
                totalDebt += value;
                // maxY only grows for positive values, so it stays 0 when every amount is zero or
                // negative or when the list is empty.
                if (value > 0 && value > maxY) {
                    maxY = value;
                }
                // The half-step x offset lines each bar up with the centred label at index i.
                yVals1.add(new BarEntry((float) (i + 0.5), (float) value));
            }

            // thiet lap max cho chart
            if (maxY > 0) {
                barChart.getAxisLeft().setAxisMaximum((float) (maxY * 1.2));
            } else {
                // maxY cannot be negative here, so this branch runs when maxY is 0 and sets an
                // axis range of 0 to 200.
                barChart.getAxisLeft().setAxisMaximum((float) (maxY == 0 ? maxY + 200 : maxY * -1 * 1.1));
            }

            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "");
            set1.setColor(getResources().getColor(R.color.enter_code_error_color));
            set1.setValueTextColor(getResources().getColor(R.color.black));
            set1.setValueTextSize(10f);
            // Values are not printed on the bars. The marker shows a bar's value when it is
            // tapped.
            set1.setDrawValues(false);

            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            BarData data = new BarData(set1);
            // Labels come from the row names in the same order as the entries, so label i names
            // bar i.
            ArrayList<String> listLabels = getListColsName();
            barChart.setData(data);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabels));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // One label is requested per row so that no category name is skipped.
            barChart.getXAxis().setLabelCount(listLabels.size());
            barChart.getXAxis().setGranularity(1f);
            barChart.getAxisLeft().setDrawGridLines(true);
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(barChart); // For bounds control
            barChart.setMarker(mv);
            barChart.getLegend().setEnabled(false);
            // Bars grow upward over 1000 milliseconds each time data loads.
            barChart.animateY(1000);
            if (listData == null || listData.isEmpty()) {
                tvSumDebt.setVisibility(View.GONE);
                tvAmountUnit.setText("");
            } else {
                // The unit is read from the first row only and applied to the whole chart and the
                // total.
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
                tvSumDebt.setVisibility(View.VISIBLE);
                // The total is the sum of all rows, formatted as money and followed by the short
                // unit text. For example, amounts of 100 and 250.5 show 350.5.
                tvSumDebt.setText(String.format(getResources().getString(R.string.sum_debt),
                        AmiswordApplication.decimalFormatMoney.format(totalDebt),
                        FinancialAmountUnitType.getDisplayStringOnlyValue(getActivity(), listData.get(0).getAmountUnit())));
            }
            // With no rows, the empty data set attached above is removed so the chart shows the
            // no-data message.
            if (yVals1.isEmpty()) {
                barChart.setNoDataText(getString(R.string.task_report_no_data));
                barChart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Formats left-axis tick values with the shared percent format. It falls back to "0" if
     * formatting throws.
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {

        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String numberFormat = "0";
            try {
                numberFormat = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return numberFormat;
        }
    }

    /**
     * Tao danh sach cot trong chart
     */
    private ArrayList<String> getListColsName() {
        // Builds one label per row in listData order. If an exception occurs, the names gathered
        // so far are still returned.
        ArrayList<String> listCols = new ArrayList<>();
        try {
            for (int i = 0; i < listData.size(); i++) {
                listCols.add(listData.get(i).getName());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listCols;
    }
}
