/*
 * Loads a financial report filter, posts it as JSON to the revenue/expense/profit service, and
 * draws the returned per-period rows as a combined chart: expense and revenue as grouped bars and
 * profit as a line, all bound to the left axis. initView binds the views, styles the chart in
 * setupDefaultData, wires listeners, then initData restores the filter from MISACache (or builds a
 * monthly default) and starts the request. When the filter screen's onDone fires, the new filter
 * replaces the old one, is cached under the same key, and a reload starts. listData is the shared
 * state: the response handler fills it, and the entry builders, the minimum search and the column
 * labels all read it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.enums.FinancialAmountUnitType;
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
 * Fragment hiển thị biểu đồ doanh thu, chi phí, lợi nhuận kế toán
 *
 */
public class RevenueChartFragment extends BaseFragment {

    /**
     * Shows the selected entry's value text when a chart value is picked and is hidden again when
     * nothing is selected.
     */
    private TextView tvValuePerTotal;
    private ImageView ivBack;
    private ImageView ivFilter;
    private TextView tvTitle;
    private TextView tvCurrentType;
    private TextView tvAmountUnit;
    private TextView tvOrganization;
    private CombinedChart chart;
    private RecyclerView rcvLegend;
    private ChartLegendAdapter legendAdapter;
    /**
     * Current report filter: restored or defaulted in initData, replaced by the filter screen's
     * onDone, and serialized as the request body in callServiceGetData.
     */
    private FinancialReportFilterEntity reportFilterEntity;
    /**
     * Rows from the last response, one chart group per row; row i becomes bar x = i + 1 before
     * grouping and line x = i + 0.5.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;

    /**
     * X-axis labels rebuilt on every display, one per row in listData order, so label index
     * matches group index.
     */
    private ArrayList<String> listColsName;
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // Expects the selected entry to carry an Integer in its data; any exception raised
                // while formatting is passed to MISACommon.handleException instead of crashing the
                // chart callback.
                tvValuePerTotal.setText(String.format(getString(R.string.statistic_value_per_total), String.valueOf(((Integer) e.getData()).intValue()), String.valueOf(40)));
                tvValuePerTotal.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                tvValuePerTotal.setVisibility(View.GONE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Left empty; the back arrow instead calls the activity's onBackPressed through backListener.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try {

            ivBack = view.findViewById(R.id.ivBack);
            tvTitle = view.findViewById(R.id.tvTitle);
            ivFilter = view.findViewById(R.id.ivFilter);
            tvCurrentType = view.findViewById(R.id.tvCurrentType);
            tvOrganization = view.findViewById(R.id.tvOrganization);
            tvAmountUnit = view.findViewById(R.id.tvAmountUnit);
            chart = view.findViewById(R.id.chart);
            tvValuePerTotal = view.findViewById(R.id.tvValuePerTotal);
            rcvLegend = view.findViewById(R.id.rcvLegend);

            // The legend list lays out its items in a two-column grid.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rcvLegend.setLayoutManager(layoutManager);

            //Set Adapter cho Legend
            legendAdapter = new ChartLegendAdapter(getActivity());
            rcvLegend.setAdapter(legendAdapter);

            tvTitle.requestFocus();
            // Selecting a TextView is what lets marquee ellipsizing scroll, if the layout enables
            // it.
            tvTitle.setSelected(true);
            // Order matters: the chart is styled and its listeners attached before initData starts
            // the request whose response draws into it.
            setupDefaultData();
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                //Mở màn hình filter
                FinancialRevenueCostProfitFilterFragment fragment = FinancialRevenueCostProfitFilterFragment.newInstance(reportFilterEntity, chartFilterListener);
                // The screen is only opened when the host is FinancialAnalysisActivity; in any
                // other host the tap does nothing.
                if (getActivity() instanceof FinancialAnalysisActivity)
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Receives the edited filter from the filter screen, refreshes the header texts, and reloads
     * the chart.
     */
    private FinancialRevenueCostProfitFilterFragment.ChartFilterListener chartFilterListener = new FinancialRevenueCostProfitFilterFragment.ChartFilterListener() {
        @Override
        public void onDone(FinancialReportFilterEntity entity) {
            try {
                reportFilterEntity = entity;
                //Lưc lai cache filter
                MISACache.getInstance().putString("FINANCIAL_REVENUE_COST_PROFIT", ContextCommon.convertJsonToString(reportFilterEntity));
                // With one or more previous years to compare, the header shows the compare-year
                // range text; otherwise it shows the plain analysis range. initData applies the
                // same rule.
                if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                    tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialCompareYear(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
                } else {
                    tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialAnalysisDisplay(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
                }
                tvOrganization.setText(MISACommon.getStringData(reportFilterEntity.getOrganizationName()));
                //Gọi hàm dùng để load data từ service
                callServiceGetData();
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
                //trở về màn hình dashboard chính
                getActivity().onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * gọi dịch vụ lấy data
     */
    private void callServiceGetData() {
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                // The progress dialog is dismissed in both callbacks below, on error and on any
                // response.
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                // Dates in the filter are serialized with this pattern, including milliseconds and
                // a zone offset, in the JSON body.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create();
                // Built as a POST with no extra parameters (null) and the serialized filter as
                // body; the overridden callbacks below handle the outcome.
                LoadRequest getListRequest = new LoadRequest(Config.POST_METHOD,
                        Config.URL_FINANCIAL_GET_REVENUE_EXPENSE_PROFIT, null, gson.toJson(reportFilterEntity)) {
                    @Override
                    public void onError(String errorMessage) {
                        progressDialog.dismiss();
                        // On failure the chart is cleared so it shows the no-data message instead
                        // of the previous report.
                        chart.setNoDataText(getString(R.string.financial_chart_no_data));
                        chart.clear();
                        LogUtil.e(errorMessage);
                    }

                    @Override
                    public void onResponseMessageRespons(String responseMessageRespons) {
                        try {
                            progressDialog.dismiss();
                            // Reset first so that a failed or empty response leaves no rows from
                            // an earlier load.
                            listData = new ArrayList<>();
                            FinancialAnalysisEntityResult financialReportEntityResult =
                                    ContextCommon.getGson(responseMessageRespons, FinancialAnalysisEntityResult.class);
                            // Success is compared as a string, case-insensitively; a response with
                            // a null Success throws here and ends in the catch below, after the
                            // dialog has already been dismissed.
                            if (financialReportEntityResult != null && financialReportEntityResult.Success.equalsIgnoreCase("true") && financialReportEntityResult.getData() != null) {
                                listData = financialReportEntityResult.getData();
                                displayReportData();
                            } else {
                                chart.setNoDataText(getString(R.string.financial_chart_no_data));
                                chart.clear();
                            }

                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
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
     * thiết lập dữ liệu
     */
    private void displayReportData() {
        try {
            CombinedData combinedData = new CombinedData();
            listColsName = new ArrayList<>();
            listColsName = getListColsName();
            // The bars must be built before grouping and the line before drawing; both read
            // listData, which must already hold the response rows.
            BarData barData = initRevenueCostData();
            LineData lineData = initProfitData();
            //Thiết lập data cho chart
            combinedData.setData(barData);
            combinedData.setData(lineData);
            chart.setData(combinedData);
            // Grouping arithmetic: two bars of width 0.45 plus bar space 0.02 each, plus group
            // space 0.06, gives (0.45 + 0.02) * 2 + 0.06 = 1.0. Each group therefore spans exactly
            // one x unit: group i covers [i, i + 1] with its centre at i + 0.5, which is where the
            // profit line points sit.
            chart.getBarData().groupBars(0f, 0.06f, 0.02f);
            // Bars are drawn first so that the profit line stays visible on top of them.
            CombinedChart.DrawOrder[] orders = {CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE};
            chart.setDrawOrder(orders);
            XAxis xAxis = chart.getXAxis();
            xAxis.setAxisMinimum(0);
            xAxis.setGranularity(1f);
            // The minimum starts at 0, so this is never positive. With all values positive the
            // axis floor is 0. If the lowest value is -200, the floor becomes -300, which leaves
            // room below negative bars or profit points.
            double minimumAmount = getMinimumAmount();
            double minValue = minimumAmount * 1.5;
            chart.getAxisLeft().setAxisMinimum((float) minValue);

            // The index formatter turns x position i into listColsName[i]; with centred labels
            // each label sits under its group's one-unit span.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getXAxis().setAxisMinimum(0);
            chart.getXAxis().setGranularity(1f);
            chart.getXAxis().setCenterAxisLabels(true);
            chart.getAxisLeft().setDrawLabels(true);
            chart.getAxisLeft().setDrawGridLines(true);
            // The marker popup shows the highlighted entry's value using MyMarkerView, inflated
            // from layout_marker_chart.
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(chart);
            chart.setMarker(mv);
            chart.animateX(1500);
            chart.animateY(1500);
            chart.invalidate();
            //Hiển thị donvj tính tiền
            if (listData != null && !listData.isEmpty()) {
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
            } else {
                tvAmountUnit.setText("");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Thiết lập dữ liệu cột chi phí, doanh thu
     *
     * @param groupIndex 1 chi phí, 0 doanh thu
     */
    private ArrayList<BarEntry> getBarEntries(ArrayList<BarEntry> values, int groupIndex) {
        // groupIndex 1 reads the expense amount; any other value reads revenue. X starts at 1 per
        // row, but groupBars later moves the bars into groups.
        for (int i = 0; i < listData.size(); i++) {
            if (groupIndex == 1) {
                values.add(new BarEntry(i + 1, (float) listData.get(i).getExpenseAmount()));
            } else {
                values.add(new BarEntry(i + 1, (float) listData.get(i).getRevenueAmount()));
            }
        }
        return values;
    }

    /**
     * Thiết lập dữ liệu cột lợi nhuận
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> values) {
        for (int i = 0; i < listData.size(); i++) {
            // Each profit point is placed at the centre of its bar group, e.g. row 0 at x = 0.5
            // and row 2 at x = 2.5, to line up with the grouped bars.
            values.add(new Entry((i + 1) - 0.5f, (float) listData.get(i).getProfitAmount()));
        }
        return values;
    }

    /**
     * Thiết lập dữ liệu cột lợi nhuận
     */
    private LineData initProfitData() {
        LineData lineData = new LineData();
        ArrayList<Entry> psLineEntries = new ArrayList<>();
        psLineEntries = getLineEntriesData(psLineEntries);
        // A single orange profit line on the left axis, drawn as straight segments; per-point
        // value labels are turned off below.
        LineDataSet psLineDataSet = new LineDataSet(psLineEntries, getString(R.string.dash_board_financial_profit));
        psLineDataSet.setColors(new int[]{Color.parseColor("#ff9800")});
        psLineDataSet.setLineWidth(1.5f);
        psLineDataSet.setCircleColor(Color.parseColor("#ff9800"));
        psLineDataSet.setCircleRadius(4f);
        psLineDataSet.setCircleHoleRadius(2f);
        psLineDataSet.setFillColor(Color.rgb(240, 238, 70));
        psLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        psLineDataSet.setValueTextSize(10f);
        psLineDataSet.setValueTextColor(getResources().getColor(R.color.black));
        psLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineData.addDataSet(psLineDataSet);
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * trả về giá trị nhỏ nhất trong danh sách báo cáo
     */
    private double getMinimumAmount() {
        // Scans every row's own minimum; a null or empty list returns 0, and an exception partway
        // returns the lowest value found so far.
        double min = 0;
        try {
            if (listData != null && !listData.isEmpty()) {
                for (FinancialAnalysisEntityResult.FinancialData entity : listData) {
                    double tmp = getMin(entity);
                    if (tmp < min) {
                        min = tmp;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return min;
    }

    /**
     * Trả về giá trị nhỏ nhất trong chi phí, doanh thu, lợi nhuận
     *
     * @param data dữ liệu báo cáo
     * @return giá trị nhỏ nhất
     */
    private double getMin(FinancialAnalysisEntityResult.FinancialData data) {
        // Smallest of expense, revenue and profit for one row, e.g. expense 50, revenue 80, profit
        // -30 gives -30.
        double min = 0;
        try {
            min = data.getExpenseAmount();

            if (min > data.getRevenueAmount()) {
                min = data.getRevenueAmount();
            }
            if (min > data.getProfitAmount()) {
                min = data.getProfitAmount();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return min;
    }

    /**
     * Thiết lập dữ liệu cột chi phí, doanh thu
     */
    private BarData initRevenueCostData() {

        // Expense is added as the first data set and revenue as the second, so in each group the
        // expense bar is drawn to the left of the revenue bar.
        ArrayList<BarEntry> values1 = new ArrayList<>();
        values1 = getBarEntries(values1, 1);
        BarDataSet d1 = new BarDataSet(values1, getString(R.string.dash_board_financial_cost));
        d1.setColor(Color.parseColor("#50d166"));
        d1.setValueTextColor(getResources().getColor(R.color.black));
        d1.setValueTextSize(10f);
        d1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<BarEntry> values2 = new ArrayList<>();
        values2 = getBarEntries(values2, 0);
        BarDataSet d2 = new BarDataSet(values2, getString(R.string.dash_board_financial_revenue));
        d2.setColor(Color.parseColor("#1875f0"));
        d2.setValueTextColor(getResources().getColor(R.color.black));
        d2.setValueTextSize(10f);
        d2.setAxisDependency(YAxis.AxisDependency.LEFT);

        BarData barData = new BarData(d1, d2);
        // This width is part of the grouping sum in displayReportData; changing it without
        // changing the spaces makes groups stop filling exactly one x unit.
        barData.setBarWidth(0.45f);
        barData.setDrawValues(false);
        return barData;
    }

    /**
     * danh sach ten cot
     *
     * @return danh sach ten cot
     */
    private ArrayList<String> getListColsName() {
        ArrayList<String> lstColsName = new ArrayList<>();
        try {
            // MONTH uses the code, prefixed with "T" unless previous years are compared; QUARTER
            // uses the name; YEAR uses the code. Any other period type leaves the list empty, so
            // the axis gets no labels. A null filter throws and returns an empty list.
            switch (reportFilterEntity.getPeriodType()) {
                case FinancialStatisticByType.MONTH:
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                            lstColsName.add(data.getCode());
                        } else {
                            lstColsName.add("T" + data.getCode());
                        }

                    }
                    break;
                case FinancialStatisticByType.QUARTER:
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        lstColsName.add(data.getName());
                    }
                    break;
                case FinancialStatisticByType.YEAR:
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        lstColsName.add(data.getCode());
                    }
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lstColsName;
    }


    private void setupDefaultData() {
        try {
            chart.setPinchZoom(false);
            //Hiển thị mesage khi không có dữ liệu
            chart.setNoDataText("");

            chart.setDescription(null);
            chart.setDrawBarShadow(false);
            chart.setDrawGridBackground(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMinimum(0f);
            // Allows up to twelve x labels, enough for one per month across a year.
            xAxis.setLabelCount(12);

            // The right axis is disabled because every data set is bound to the left axis.
            YAxis left = chart.getAxisRight();
            left.setEnabled(false);

            // Left-axis values are formatted by MyValueFormatter.
            chart.getAxisLeft().setValueFormatter(new MyValueFormatter());

            // Highlighting picks a single bar rather than the whole group.
            chart.setHighlightFullBarEnabled(false);
            chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            chart.getLegend().setFormSize(18);
            chart.getLegend().setTextSize(15);
            chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Thiết lập dữ liệu lần đầu
     */
    private void initData() {
        try {
            String reportCache;
            // Reads the filter saved by onDone under the same key; an empty string means nothing
            // has been saved yet.
            reportCache = MISACache.getInstance().getString("FINANCIAL_REVENUE_COST_PROFIT", "");
            if (!MISACommon.isNullOrEmpty(reportCache)) {
                try {
                    // A cache that fails to parse is reported and leaves the filter null, which
                    // triggers the default below.
                    reportFilterEntity = ContextCommon.getGson(reportCache, FinancialReportFilterEntity.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            if (reportFilterEntity == null) {
                // Default filter: analysis by time, monthly periods, dependent branches included,
                // management posting, and a range built from DateTimeHelper.getMonth for months 0
                // and 11.
                reportFilterEntity = new FinancialReportFilterEntity();
                reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);//Theo doanh thu hach toan kế toán
                reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);//Phân tích theo tháng
                reportFilterEntity.setIncludeDependentBranch(true);
                reportFilterEntity.setManagementPosted(true);//PP quan trị
                reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);//Từ tháng 1 năm nay
                reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);
            }

            if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialCompareYear(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
            } else {
                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialAnalysisDisplay(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
            }

            tvOrganization.setText(MISACommon.getStringData(reportFilterEntity.getOrganizationName()));
            //Gọi hàm dùng trể load dữ liệu từ service
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * thiết lâp listerner
     */
    private void initListener() {
        try {
            // Back returns through the activity, the filter icon opens the filter screen, and
            // chart selection toggles tvValuePerTotal.
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            chart.setOnChartValueSelectedListener(chartListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_revenue_chart;
    }

    @Override
    public String getTAG() {
        return null;
    }


    /**
     * Popup drawn over a highlighted entry; it shows the entry's Y value, or the high value for
     * candle entries, formatted with AmiswordApplication.decimalFormatCount.
     */
    public class MyMarkerView extends MarkerView {

        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvContent = findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;
                tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
            } else {
                tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY()));
            }
            // The super call comes after setting the text so the marker can measure and lay out
            // the new content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker horizontally over the point and puts its bottom edge on it; e.g.
            // a marker 120 wide and 40 high is shifted by (-60, -40). The width is halved with
            // integer division.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }

    }
    /**
     * class custom hiển thị phần tram trên chart
     */
    public class MyValueFormatter implements IAxisValueFormatter {
        /**
         * Private constructor, so only the enclosing fragment creates this formatter, in
         * setupDefaultData.
         */
        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String result;
            try {
                // Axis values go through AmiswordApplication.decimalFormatPercent; if formatting
                // throws, the label falls back to "0".
                result = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);
                result = "0";
            }
            return result;
        }
    }
}
