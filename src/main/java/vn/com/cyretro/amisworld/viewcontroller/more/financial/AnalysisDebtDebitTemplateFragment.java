/*
 * Shows a bar chart of debt amounts grouped into ranges, under a header with the analysis type,
 * the to-date, the amount unit and the total. initView finds the views, then setupDefaultData
 * styles the chart, initListener wires the back icon, and initData builds a DebtFilterEntity,
 * caches it as JSON and calls displayData. displayData fills the header from that filter and calls
 * addDataDemo, which parses a fixed JSON string into listData and hands off to displayReportData
 * to build the bars, labels and total. debtEntity and listData are the state these steps share, so
 * the order in initView must be kept.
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
import vn.com.cyretro.amisworld.entity.DebtFilterEntity;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.enums.DebtAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialAmountUnitType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.OpportunityTimeHelper;

/**
 * màn hình mẫu phân tích nợ theo mẫu 1
 *
 */
public class AnalysisDebtDebitTemplateFragment extends BaseFragment {

    private ImageView ivBack;
    private ImageView ivFilter;
    private TextView tvNameBranch;
    private TextView tvAnalysisBy;
    private TextView tvToDate;
    private TextView tvAmountUnit;
    private TextView tvSumDebt;

    /**
     * Filter built in initData; displayData reads its analysis type and to-date, so it must be set
     * before displayData runs.
     */
    private DebtFilterEntity debtEntity;

    // dữ liệu đồ thị
    private BarChart barChart;
    /**
     * Rows for the chart, one bar per row in list order; displayReportData and getListColsName
     * both walk it by index, so bar i and label i come from the same row.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;
    private Toast toast;

    /**
     * Pops this fragment off the back stack; any exception is passed to MISACommon.handleException
     * instead of escaping the click.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // bấm nút back
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void addDataDemo() {
        try{

            // Fixed response in the same shape as the analysis result: five rows, each with a Name
            // used as the bar label and an Amount used as the bar height.
            String data = "{\"Success\":true,\"Data\":[{\"Code\":\"1-30 ngày\",\"Name\":\"1-30 ngày\",\"Amount\":13,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"31-60 ngày\",\"Name\":\"31-60 ngày\",\"Amount\":5,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"61-90 ngày\",\"Name\":\"61-90 ngày\",\"Amount\":29.0,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"91-120 ngày\",\"Name\":\"91-120 ngày\",\"Amount\":3,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"Trên 120 ngày\",\"Name\":\"Trên 120 ngày\",\"Amount\":5.0,\"PlanningAmount\":0.0,\"AmountUnit\":9}],\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636713129394947198\",\"ServerTimeDateTime\":\"2018-08-31T11:48:59.4947198+07:00\"}";

            FinancialAnalysisEntityResult result = ContextCommon.getGson(data, FinancialAnalysisEntityResult.class);
            listData = new ArrayList<>();
            // The field is assigned before displayReportData is called because that method reads
            // listData rather than taking a parameter.
            listData = result.getData();
            displayReportData();

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * hiển thị dữ liệu
     */
    private void displayData() {
        try {
            tvNameBranch.setText("Example Company");
            tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(), debtEntity.getPayableAnalyzeBy(), true));
            // getToDate holds the string initData wrote with the pattern
            // yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ; it is parsed back to a Date and shown as dd/MM/yyyy
            // inside the to_date string resource.
            Date toDate = DateTimeUtils.getDateFromString(debtEntity.getToDate()).toDate();
            String toDateDisplay = String.format(getResources().getString(R.string.to_date), DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy"));
            tvToDate.setText(toDateDisplay);

            // Chart loading comes last, so the header is already filled if parsing the rows fails;
            // that failure is caught inside addDataDemo.
            addDataDemo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lấy dự liệu của report
     */
    private void displayReportData() {
        try {
            ArrayList<BarEntry> listPoint = new ArrayList<>();
            double maxValue = 0;
            double sumAmount = 0;
            // One pass builds the bar entries, the running total and the largest positive amount.
            // With the fixed rows the total is 13+5+29+3+5 = 55 and the maximum is 29.
            for (int index = 0; index < listData.size(); index++) {
                // thêm dữ liệu vào đồ thị
                double value = listData.get(index).getAmount();
                sumAmount+=value;
                // tìm max value
                if(value > 0 && value > maxValue){
                    maxValue = value;
                }
                // thêm dữ liệu
                listPoint.add(new BarEntry((float) (index + 0.5), (float) value));
            }
            // không có số dư âm
            if(maxValue <= 0){
                barChart.getAxisLeft().setAxisMaximum((float)(maxValue == 0 ? maxValue + 200 : maxValue * -1.1));
            }else{
                // Otherwise the axis top is 20% above the tallest bar: 29 × 1.2 = 34.8 for the
                // fixed rows.
                barChart.getAxisLeft().setAxisMaximum((float)(maxValue * 1.2));
            }

            BarDataSet barDataSet = new BarDataSet(listPoint, "");
            barDataSet.setColor(this.getResources().getColor(R.color.enter_code_error_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.black));
            barDataSet.setValueTextSize(10f);
            // Values are not drawn on the bars; a value appears only in MyMarkerView when a bar is
            // highlighted.
            barDataSet.setDrawValues(false);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            BarData barData = new BarData(barDataSet);
            // thêm column
            ArrayList<String> Xvals = getListColsName();
            barChart.setData(barData);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(Xvals));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setLabelCount(Xvals.size());
            barChart.getXAxis().setGranularity(1f);
            barChart.getAxisLeft().setDrawGridLines(true);
            // A new marker is made on each call; setChartView links it to this chart before it is
            // set as the chart's marker.
            MyMarkerView markerView = new MyMarkerView(this.getActivity(), R.layout.layout_marker_chart);
            markerView.setChartView(barChart);
            barChart.setMarker(markerView);
            barChart.getLegend().setEnabled(false);
            barChart.animateY(1000);

            // đơn vị
            if (listData != null && !listData.isEmpty()) {
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
                tvSumDebt.setVisibility(View.VISIBLE);
                tvSumDebt.setText(String.format(getResources().getString(R.string.sum_debt), AmiswordApplication.decimalFormatMoney.format(sumAmount), FinancialAmountUnitType.getDisplayStringOnlyValue(getActivity(), listData.get(0).getAmountUnit())));
            } else {
                tvSumDebt.setVisibility(View.GONE);
                tvAmountUnit.setText("");
            }

            // With no rows, clear removes the chart data so the no-data text is shown instead of
            // an empty chart; setupDefaultData had set that text to empty.
            if (listPoint.isEmpty()) {
                barChart.setNoDataText(getString(R.string.task_report_no_data));
                barChart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lấy danh sách tên các cột tổ chức
     */
    private ArrayList<String> getListColsName() {
        // Exceptions are caught here, so callers get whatever names were added before the failure,
        // possibly an empty list.
        ArrayList<String> listTableName = new ArrayList<>();
        try {
            for (int index = 0; index < listData.size(); index++) {
                // thêm dữ liệu vào đồ thị
                String value = listData.get(index).getName();
                // thêm dữ liệu
                listTableName.add(value);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listTableName;
    }

    /**
     * khởi tạo dữ liệu
     */
    private void initData() {

        try {
            // khởi tạo dữ liệu
            debtEntity = new DebtFilterEntity();
            debtEntity.setIncludeDependentBranch(true);
            debtEntity.setPayableAnalyzeBy(DebtAnalysisByType.OUT_OF_DEADLINE);

            // Both the to-date and the from-date are element 1 of the array
            // OpportunityTimeHelper.getToday returns for the current time, written in the pattern
            // displayData parses back.
            Date today = Calendar.getInstance().getTime();
            debtEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            debtEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

            // lưu filter vào cache
            MISACache.getInstance().putString("DEBT_DEBIT", ContextCommon.convertJsonToString(debtEntity));

            displayData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * format biểu đồ
     */
    private void setupDefaultData() {
        try {
            // Zoom and scaling are off, so the chart keeps its fitted size; the no-data text
            // starts empty so nothing shows before data is set.
            barChart.setPinchZoom(false);
            barChart.setNoDataText("");
            barChart.setNoDataTextColor(getResources().getColor(R.color.black));
            barChart.setScaleEnabled(false);
            barChart.setDescription(null);
            barChart.setDrawBarShadow(false);
            barChart.setDrawGridBackground(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // Labels are drawn centered between grid positions rather than on them.
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            barChart.getAxisRight().setEnabled(false);

            // Left-axis labels go through MyValueFormatterBar, and the right axis is disabled so
            // only the left axis shows values.
            barChart.getAxisLeft().setValueFormatter(new MyValueFormatterBar());
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18);
            barChart.getLegend().setTextSize(15f);
            // The left axis always starts at 0; displayReportData sets only the maximum.
            barChart.getAxisLeft().setAxisMinimum(0f);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Formats left-axis values with AmiswordApplication.decimalFormatPercent; if formatting
     * throws, the label falls back to "0".
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {

        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String timeFormat = "0";
            try {
                timeFormat = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return timeFormat;
        }
    }

    /**
     * Popup drawn over a highlighted bar, showing its value formatted with decimalFormatCount in
     * the tvContent view of the given layout.
     */
    public class MyMarkerView extends MarkerView {

        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            try {
                // A CandleEntry shows its high; every other entry, including the BarEntry items
                // this screen uses, shows its y value.
                if (e instanceof CandleEntry) {
                    CandleEntry ce = (CandleEntry) e;
                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
                } else {
                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY())); // set the entry-value as the display text
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // super.refreshContent runs after the text is set, so the marker view is measured and
            // laid out with the new text.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Shifts the marker left by half its width and up by its full height so it sits
            // centered above the touched point; a 100×40 px marker moves by (-50, -40).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Không xử lý trên activity
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_analysis_debt_debit_template;
    }

    /**
     * Views are looked up first because every later step uses them; setupDefaultData must run
     * before initData, which sets chart data and the axis maximum on top of those defaults.
     */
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

        setupDefaultData();
        initListener();
        initData();
    }

    /**
     * khởi tạo các sự kiện
     */
    private void initListener() {

        ivBack.setOnClickListener(backListener);
    }
}
