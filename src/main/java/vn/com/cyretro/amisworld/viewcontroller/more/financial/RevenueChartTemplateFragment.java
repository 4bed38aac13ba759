/*
 * Draws cost, revenue and profit for a series of periods in one combined chart. initView binds the
 * views, applies fixed chart styling in setupDefaultData, wires the back button and the selection
 * listener, then calls initData. initData builds a month-based filter and parses an embedded JSON
 * result into listData. displayReportData turns listData into two grouped bar data sets (cost and
 * revenue) plus a profit line, labels the x axis from getListColsName, lowers the left axis to fit
 * negative amounts and attaches a marker that prints the touched value. listData and
 * reportFilterEntity are shared state, so both must be set before displayReportData runs.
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

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.enums.FinancialAmountUnitType;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class RevenueChartTemplateFragment extends BaseFragment {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivFilter;
    private TextView tvCurrentType;
    private TextView tvOrganization;
    private TextView tvAmountUnit;
    private CombinedChart chart;
    private TextView tvValuePerTotal;
    private RecyclerView rcvLegend;
    /**
     * Rows parsed from the JSON result, one per chart column in order: row i becomes bar group i
     * and profit point i, and the first row's amount unit labels the chart.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;
    /**
     * Filter built in initData. Its period type and compare-year count decide the x-axis label
     * style in getListColsName.
     */
    private FinancialReportFilterEntity reportFilterEntity;
    /**
     * X-axis labels, rebuilt on each displayReportData call and matched by index with listData.
     */
    private ArrayList<String> listColsName;
    private ChartLegendAdapter legendAdapter;

    /**
     * Shows tvValuePerTotal while a chart value is highlighted and hides it again when the
     * selection clears. Any exception in either callback goes to MISACommon.handleException.
     */
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {

                tvValuePerTotal.setText(String.format(getString(R.string.statistic_value_per_total), String.valueOf((int) e.getData()), String.valueOf(40)));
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
     * Disables the tapped view through MISACommon.disableView, then hands the back press to the
     * host activity.
     */
    private View.OnClickListener backListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().onBackPressed();
            }catch (Exception ex){
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Parses the embedded JSON string into a FinancialAnalysisEntityResult, keeps its Data list as
     * listData and draws it. reportFilterEntity must already be set, because displayReportData
     * reads it for the labels.
     */
    private void addDataDemo() {
        try {
            String data = "{\"Success\":true,\"Data\":[{\"Code\":\"1\",\"Name\":\"Tháng 1\",\"RevenueAmount\":50.0000,\"ExpenseAmount\":10.0000,\"ProfitAmount\":40.0000,\"AmountUnit\":9},{\"Code\":\"2\",\"Name\":\"Tháng 2\",\"RevenueAmount\":72.0000,\"ExpenseAmount\":30.0000,\"ProfitAmount\":42.0000,\"AmountUnit\":9},{\"Code\":\"3\",\"Name\":\"Tháng 3\",\"RevenueAmount\":100.0000,\"ExpenseAmount\":50.0000,\"ProfitAmount\":50.0000,\"AmountUnit\":9},{\"Code\":\"4\",\"Name\":\"Tháng 4\",\"RevenueAmount\":25.0000,\"ExpenseAmount\":5.0000,\"ProfitAmount\":20.0000,\"AmountUnit\":9},{\"Code\":\"5\",\"Name\":\"Tháng 5\",\"RevenueAmount\":65,\"ExpenseAmount\":25,\"ProfitAmount\":40,\"AmountUnit\":9},{\"Code\":\"6\",\"Name\":\"Tháng 6\",\"RevenueAmount\":20,\"ExpenseAmount\":2,\"ProfitAmount\":18,\"AmountUnit\":9},{\"Code\":\"7\",\"Name\":\"Tháng 7\",\"RevenueAmount\":60,\"ExpenseAmount\":50,\"ProfitAmount\":10,\"AmountUnit\":9},{\"Code\":\"8\",\"Name\":\"Tháng 8\",\"RevenueAmount\":100,\"ExpenseAmount\":1,\"ProfitAmount\":79,\"AmountUnit\":9},{\"Code\":\"9\",\"Name\":\"Tháng 9\",\"RevenueAmount\":120,\"ExpenseAmount\":20,\"ProfitAmount\":100,\"AmountUnit\":9},{\"Code\":\"10\",\"Name\":\"Tháng 10\",\"RevenueAmount\":50,\"ExpenseAmount\":5,\"ProfitAmount\":45,\"AmountUnit\":9},{\"Code\":\"11\",\"Name\":\"Tháng 11\",\"RevenueAmount\":200,\"ExpenseAmount\":20,\"ProfitAmount\":180,\"AmountUnit\":9},{\"Code\":\"12\",\"Name\":\"Tháng 12\",\"RevenueAmount\":220,\"ExpenseAmount\":50,\"ProfitAmount\":170,\"AmountUnit\":9}],\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636713058320435998\",\"ServerTimeDateTime\":\"2018-08-31T09:50:32.0435998+07:00\"}";
            FinancialAnalysisEntityResult dataResult = ContextCommon.getGson(data, FinancialAnalysisEntityResult.class);
            listData = new ArrayList<>();
            listData = dataResult.getData();
            displayReportData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    //Hiển thị dữ liệu lên biểu đồ
    private void displayReportData() {
        try {
            // Order matters here. The labels are built first, then the bar and line data are put
            // into one CombinedData and set on the chart, and getBarData can only be grouped after
            // setData.
            CombinedData data = new CombinedData();
            listColsName = new ArrayList<>();
            listColsName = getListColsName();
            data.setData(initRevenueCostData());
            data.setData(initProfitData());
            chart.setData(data);
            // With bar width 0.45, bar space 0.02 and group space 0.06, each group is 2 × (0.45 +
            // 0.02) + 0.06 = 1.0 wide. groupBars starting at 0 therefore moves group i to span x =
            // i to i + 1, centred at i + 0.5, which is the same x the profit line uses.
            chart.getBarData().groupBars(0, 0.06f, 0.02f);
            CombinedChart.DrawOrder[] drawOrder = new CombinedChart.DrawOrder[]
                    {
                            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
                    };
            // Bars are drawn first and the profit line on top of them.
            chart.setDrawOrder(drawOrder);
            // restrict the x-axis range
            AxisBase xAxis = chart.getXAxis();
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularity(1f);

            // getMinimumAmount is never above 0, so this floor is 0 when every amount is
            // non-negative. If the smallest amount is -20, the axis starts at -30, which leaves
            // room below the lowest bar.
            chart.getAxisLeft().setAxisMinimum((float) (getMinimumAmount() * 1.5));
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getXAxis().setAxisMinimum(0);
            chart.getXAxis().setGranularity(1F);
            // Centred labels sit between whole x values, under each one-unit bar group, rather
            // than on the group edges.
            chart.getXAxis().setCenterAxisLabels(true);
            chart.getAxisLeft().setDrawLabels(true);

            chart.getAxisLeft().setDrawGridLines(true);
            // MyMarkerView needs layout_marker_chart to contain a TextView with id tvContent,
            // which it looks up when it is constructed.
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(chart); // For bounds control
            chart.setMarker(mv); // Set the marker to the chart
            chart.animateX(1500);
            chart.animateY(1500);
            chart.invalidate();
            //Đơn vị tiền tệ
            if (listData == null || listData.isEmpty()) {
                tvAmountUnit.setText("");
            } else {
                // Only the first row's AmountUnit is read; a null or empty list clears the label.
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm khởi tạo giá trị cho biểu đồ
     *
     * @param type     type = 1 coi như là chi phí, type = khác 1 coi như là doanh thu
     */
    private ArrayList<BarEntry> getBarEntries(ArrayList<BarEntry> listData, int type) {
        // Reads from the field this.listData. The parameter of the same name is only the output
        // list, which gets one entry per row at x = i + 1; groupBars later moves these entries.
        // For example, row 0 with expense 10 gives BarEntry(1, 10) when type is 1.
        for (int i = 0; i < this.listData.size(); i++) {
            if (type == 1) {
                listData.add(new BarEntry((float) (i + 1), (float) this.listData.get(i).getExpenseAmount()));
            } else {
                listData.add(new BarEntry((float) (i + 1), (float) this.listData.get(i).getRevenueAmount()));
            }
        }
        return listData;
    }

    /**
     * Builds one profit point per row at x = i + 0.5, the centre of bar group i after grouping.
     * For example, row 2 with profit 50 becomes Entry(2.5, 50).
     */
    private ArrayList<Entry> getLineEntriesData(ArrayList<Entry> listData) {
        for (int i = 0; i < this.listData.size(); i++) {
            listData.add(new Entry((float) (i + 1) - 0.5f, (float) this.listData.get(i).getProfitAmount()));
        }
        return listData;
    }

    /**
     * Hàm lấy giá trị hiển thị phía dưới của biểu đồ: theo tháng thì để kiểu T1, T2... (hoặc mã khi so sánh các năm), theo quý thì lấy tên, còn theo năm thì lấy mã
     */
    private ArrayList<String> getListColsName() {
        ArrayList<String> listColsName = new ArrayList<>();
        try {
            // A period type that matches no case returns an empty list.
            switch (reportFilterEntity.getPeriodType()) {
                case FinancialStatisticByType.MONTH://Month

                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                            listColsName.add(data.getCode());
                        } else {
                            // For example, code "3" becomes "T3". When previous years are
                            // compared, the raw code is kept instead.
                            listColsName.add("T" + data.getCode());
                        }

                    }
                    break;
                case FinancialStatisticByType.QUARTER://Quater
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        listColsName.add(data.getName());

                    }
                    break;
                case FinancialStatisticByType.YEAR://Year
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        listColsName.add(data.getCode());

                    }
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listColsName;
    }

    /**
     * Formats left-axis values with the shared decimalFormatPercent and returns "0" if formatting
     * throws. The private constructor means only this fragment creates it.
     */
    public class MyValueFormatter implements IAxisValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String strValue = "0";
            try {
                strValue = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return strValue;
        }
    }

    public class MyMarkerView extends MarkerView {

        /**
         * Field initialisers run after the MarkerView constructor has inflated the layout, so
         * findViewById can already find tvContent here.
         */
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Candle entries show their high value. Every other entry, including the bar and line
            // entries used here, shows its y value through decimalFormatCount.
            if (e instanceof CandleEntry) {

                CandleEntry ce = (CandleEntry) e;

                tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
            } else {

                tvContent.setText(AmiswordApplication.decimalFormatCount.format( e.getY()));
            }

            // The superclass call measures and lays out the marker again after its text has
            // changed.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Shifts the marker left by half its width and up by its full height, so it sits
            // centred above the touched point. A 100 × 40 marker gets the offset (-50, -40).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    /**
     * Hàm khởi tạo dữ liệu cho biểu đồ
     */
    private BarData initRevenueCostData() {

        // Cost is data set 1 and revenue is data set 2, so after groupBars the cost bar is on the
        // left of each group and the revenue bar on the right.
        ArrayList<BarEntry> yValueCost = getBarEntries(new ArrayList<BarEntry>(), 1);
        BarDataSet dataSet1 = new BarDataSet(yValueCost, getString(R.string.dash_board_financial_cost));
        dataSet1.setColor(Color.parseColor("#50d166"));
        dataSet1.setValueTextColor(getResources().getColor(R.color.black));
        dataSet1.setValueTextSize(10);
        dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);


        ArrayList<BarEntry> yValueRevenue = getBarEntries(new ArrayList<BarEntry>(), 0);
        BarDataSet dataSet2 = new BarDataSet(yValueRevenue, getString(R.string.dash_board_financial_revenue));
        dataSet2.setColor(Color.parseColor("#1875f0"));
        dataSet2.setValueTextColor(getResources().getColor(R.color.black));
        dataSet2.setValueTextSize(10);
        dataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData data = new BarData(dataSet1, dataSet2);
        // Two bars of 0.45 plus the spaces given to groupBars fill exactly one x unit per group.
        // Changing this width means changing those spaces too, to keep each group 1.0 wide and
        // aligned with the profit line.
        float barWidth = 0.45f; // x2 dataset
        data.setBarWidth(barWidth);

        // The numbers above the bars are hidden; values are shown through the marker instead.
        data.setDrawValues(false);

        return data;
    }

    /**
     * Hàm khởi tạo dữ liệu cho chart đường lợi nhuận
     */
    private LineData initProfitData() {
        LineData data = new LineData();
        ArrayList<Entry> yValueProfit = getLineEntriesData(new ArrayList<Entry>());
        LineDataSet dataSet = new LineDataSet(yValueProfit, getString(R.string.dash_board_financial_profit));
        dataSet.setColors(new int[]{Color.parseColor("#ff9800")});
        dataSet.setLineWidth(1.5f);
        dataSet.setCircleColor(Color.parseColor("#ff9800"));
        dataSet.setCircleRadius(4f);
        dataSet.setCircleHoleRadius(2f);
        dataSet.setFillColor(Color.rgb(240, 238, 70));
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setValueTextSize(10f);
        dataSet.setValueTextColor(getResources().getColor(R.color.black));
        // The line uses the left axis like the bars, since the right axis is disabled in
        // setupDefaultData.
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        data.addDataSet(dataSet);
        data.setDrawValues(false);
        return data;
    }


    /**
     * Hàm lấy ra giá trị nhỏ nhất của bản ghi
     */
    private double getMin(FinancialAnalysisEntityResult.FinancialData data) {
        // Returns the smallest of the expense, revenue and profit amounts for one row; for 50, 100
        // and 50 it returns 50. If reading a field throws, the value found so far is returned.
        double amount = 0;
        try {
            amount = data.getExpenseAmount();
            if (amount > data.getRevenueAmount()) {
                amount = data.getRevenueAmount();
            }
            if (amount > data.getProfitAmount()) {
                amount = data.getProfitAmount();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return amount;
    }


    /**
     * Hàm lấy giá trị nhỏ nhất của listData
     */
    private double getMinimumAmount() {
        // Starts at 0 and only moves down, so the result is the lowest amount across all rows when
        // that amount is negative, and 0 otherwise. A null or empty list also gives 0.
        double amount = 0;
        try {
            if (listData == null || listData.isEmpty()) {
                amount = 0;
            } else {
                for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                    double newAmount = getMin(data);
                    if (newAmount < amount) {
                        amount = newAmount;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return amount;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_revenue_chart_template;
    }

    /**
     * Binds the views, then runs setupDefaultData, initListener and initData in that order. The
     * chart must be found before it is styled, and initData draws the data, whose axis settings
     * override some defaults set earlier.
     */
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
            rcvLegend=view.findViewById(R.id.rcvLegend);
            // Legend items are laid out two per row.
            GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),2);
            rcvLegend.setLayoutManager(layoutManager);
            legendAdapter=new ChartLegendAdapter(getActivity());
            rcvLegend.setAdapter(legendAdapter);
            // Focusing and selecting the title lets it scroll when the layout gives it marquee
            // ellipsizing.
            tvTitle.requestFocus();
            tvTitle.setSelected(true);
            setupDefaultData();
            initListener();
            initData();
        } catch (Exception e) {

            MISACommon.handleException(e);
        }

    }

    private void initData() {
        try {
            // Builds a fresh filter: analysis by time with monthly periods, dependent branches
            // included and management-posted figures. It runs from the first element of
            // DateTimeHelper.getMonth(0) to the second element of getMonth(11).
            reportFilterEntity = new FinancialReportFilterEntity();
            reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);
            reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
            reportFilterEntity.setIncludeDependentBranch(true);
            reportFilterEntity.setManagementPosted(true);
            reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);
            reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);
            // The period caption uses the compare-year format only when previous years are
            // compared.
            if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialCompareYear(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
            } else {
                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialAnalysisDisplay(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
            }

            // The organization label is filled from a fixed string passed through
            // MISACommon.getStringData.
            tvOrganization.setText(MISACommon.getStringData("Example Corp"));

            // Drawing happens last, once reportFilterEntity is complete, because the column labels
            // read its period type.
            addDataDemo();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            chart.setOnChartValueSelectedListener(chartListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Hàm cài đặt mặc định cho biểu đồ
     */
    private void setupDefaultData() {
        try {
            // These defaults are applied once, before any data arrives. displayReportData later
            // sets the x-axis position, minimum and formatter again.
            chart.setPinchZoom(false);
            chart.setNoDataText("");
            chart.setDescription(null);
            chart.setDrawBarShadow(false);
            chart.setDrawGridBackground(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisMinimum(0f);
            // Twelve labels, one per month of the yearly range.
            int countAxis = 12;
            xAxis.setLabelCount(countAxis);
            // With the right axis off, every data set here is made to depend on the left axis.
            chart.getAxisRight().setEnabled(false);
            chart.getAxisLeft().setValueFormatter(new MyValueFormatter());
            // With full-bar highlighting off, a tap highlights only the single touched bar.
            chart.setHighlightFullBarEnabled(false);

            chart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            chart.getLegend().setFormSize(18);
            chart.getLegend().setTextSize(15);
            chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }
}
