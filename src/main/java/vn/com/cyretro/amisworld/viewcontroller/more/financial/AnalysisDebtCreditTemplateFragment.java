/*
 * Shows a bar chart of debt amounts per group, with branch name, analysis type, cut-off date,
 * amount unit and total above it. initView finds the views and configures the chart once in
 * setupDefaultData. Then initData builds a default DebtFilterEntity, caches it as JSON and calls
 * displayData, which fills the header and loads a fixed JSON payload into listData through
 * addDataDemo. displayReportData turns listData into bar entries and axis settings,
 * getListColsName supplies the x-axis labels in the same order, and the inner MyMarkerView shows
 * the tapped bar's value. listData and debtEntity are shared fields that must be set before the
 * display methods run.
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

public class AnalysisDebtCreditTemplateFragment extends BaseFragment {
    private ImageView ivBack;
    private ImageView ivFilter;
    private TextView tvNameBranch;
    private TextView tvAnalysisBy;
    private TextView tvToDate;
    private TextView tvAmountUnit;
    private TextView tvSumDebt;
    private BarChart barChart;
    private Toast toast;
    /**
     * Rows of the chart, in bar order; replaced each time addDataDemo parses the payload, and read
     * by both displayReportData and getListColsName, so the bars and their labels stay aligned.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;
    /**
     * Filter built in initData; displayData reads its analysis type and to-date, so it must be set
     * before displayData runs.
     */
    private DebtFilterEntity debtEntity;

    private void addDataDemo() {
        try {
            // Fixed response with five rows whose amounts are 10, 5, 4, 2 and 15, all carrying the
            // same AmountUnit code; parsing it fills listData before the chart is drawn.
            String strProtocols = "{\"Success\":true,\"Data\":[{\"Code\":\"1-30 ng\u00E0y\",\"Name\":\"1-30 ng\u00E0y\",\"Amount\":10.0,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"31-60 ng\u00E0y\",\"Name\":\"31-60 ng\u00E0y\",\"Amount\":5.0,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"61-90 ng\u00E0y\",\"Name\":\"61-90 ng\u00E0y\",\"Amount\":4,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"91-120 ng\u00E0y\",\"Name\":\"91-120 ng\u00E0y\",\"Amount\":2,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"Tr\u00EAn 120 ng\u00E0y\",\"Name\":\"Tr\u00EAn 120 ng\u00E0y\",\"Amount\":15,\"PlanningAmount\":0.0,\"AmountUnit\":9}],\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636713210148602488\",\"ServerTimeDateTime\":\"2018-08-31T14:03:34.8602488+07:00\"}";
            FinancialAnalysisEntityResult financialDataDemo = ContextCommon.getGson(strProtocols, FinancialAnalysisEntityResult.class);
            listData = new ArrayList<>();
            listData = financialDataDemo.getData();
            displayReportData();
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    private void displayData() {
        try {
            tvNameBranch.setText("Example Corporation");
            // Passes false here, where the filter screen passes true for the same display call.
            tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(), debtEntity.getPayableAnalyzeBy(), false));
            // The to-date is stored as a zoned timestamp string with milliseconds (see initData),
            // so it is parsed back to a Date and reformatted as dd/MM/yyyy for the to_date label.
            Date todate = DateTimeUtils.getDateFromString(debtEntity.getToDate()).toDate();
            String stringTo = String.format(getResources().getString(R.string.to_date), DateTimeUtils.convertDateToString(todate, "dd/MM/yyyy"));
            tvToDate.setText(stringTo);
            addDataDemo();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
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


    private void displayReportData() {
        try {
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            // maxValue only rises for positive amounts, so it stays at 0 when every amount is zero
            // or negative; sumValue adds every amount, negative ones included.
            double maxValue = 0.0;
            double sumValue = 0.0;
            for (int i = 0; i < listData.size(); i++) {
                double amount = listData.get(i).getAmount();
                sumValue += amount;
                if (amount > 0 && amount > maxValue) {
                    maxValue = amount;
                }
                // Bar i is placed at x = i + 0.5, so the third row sits at 2.5, halfway between
                // whole-number steps.
                barEntries.add(new BarEntry((float) (i + 0.5), (float) amount));
            }
            // Leaves 20% headroom above the tallest bar: with the amounts 10, 5, 4, 2 and 15 the
            // axis top is 15 × 1.2 = 18.
            if (maxValue > 0) {
                barChart.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
            } else {
                // Reached only when maxValue is 0, since it never goes negative, so the axis top
                // becomes 200 and the chart keeps a visible range.
                barChart.getAxisLeft().setAxisMaximum((float) (maxValue == 0 ? maxValue + 200.0 : -1.1 * maxValue));
            }

            BarDataSet barDataSet = new BarDataSet(barEntries, "");
            barDataSet.setColor(getResources().getColor(R.color.enter_code_error_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.black));
            barDataSet.setValueTextSize(10);
            // Values are not printed on the bars; the marker set below shows a bar's value when it
            // is highlighted.
            barDataSet.setDrawValues(false);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarData barData = new BarData(barDataSet);
            // Labels come from the same listData order as barEntries, so IndexAxisValueFormatter
            // maps index i to row i's name.
            final ArrayList<String> listName = getListColsName();
            barChart.setData(barData);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setLabelCount(listName.size());
            barChart.getXAxis().setGranularity(1f);
            barChart.getAxisLeft().setDrawGridLines(true);
            // The marker layout must contain a tvContent view, which MyMarkerView looks up on
            // creation.
            MyMarkerView marker = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            marker.setChartView(barChart);
            barChart.setMarker(marker);
            barChart.getLegend().setEnabled(false);
            barChart.animateY(1000);
            // The unit label and the total use the first row's unit only, so all rows are treated
            // as sharing one unit.
            if (listData != null && !listData.isEmpty()) {
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
                tvSumDebt.setVisibility(View.VISIBLE);
                // For the fixed payload the total shown is 10 + 5 + 4 + 2 + 15 = 36.
                tvSumDebt.setText(String.format(getResources().getString(R.string.sum_debt), AmiswordApplication.decimalFormatMoney.format(sumValue), FinancialAmountUnitType.getDisplayStringOnlyValue(getActivity(), listData.get(0).getAmountUnit())));
            } else {
                tvSumDebt.setVisibility(View.GONE);
                tvAmountUnit.setText("");
            }
            // setupDefaultData set the no-data text to empty, so the message appears only here
            // when there are no rows; clear() drops the data just set so that message is drawn.
            if (barEntries.isEmpty()) {
                barChart.setNoDataText(getString(R.string.task_report_no_data));
                barChart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns row names in listData order; if reading fails, it returns the names gathered so far,
     * possibly an empty list.
     */
    private ArrayList<String> getListColsName() {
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

    private void initData() {
        try {
            debtEntity = new DebtFilterEntity();
            debtEntity.setIncludeDependentBranch(true);
            debtEntity.setPayableAnalyzeBy(DebtAnalysisByType.OUT_OF_DEADLINE);
            Date nowTime = Calendar.getInstance().getTime();
            // From and to are set to the same instant, the second element of
            // OpportunityTimeHelper.getToday for now, formatted with milliseconds and zone offset;
            // displayData parses this string back.
            debtEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(nowTime)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            debtEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(nowTime)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            // The filter is saved as JSON under DEBT_CREDIT before the screen is drawn.
            MISACache.getInstance().putString("DEBT_CREDIT", ContextCommon.convertJsonToString(debtEntity));
            displayData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Left-axis label formatter installed by setupDefaultData; it uses the application's percent
     * format and falls back to "0" when formatting throws. The private constructor limits creation
     * to the enclosing fragment.
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {

        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String result = "0";
            try {
                // "value" represents the position of the label on the axis (y or x)
                result = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
            return result;
        }
    }

    public class MyMarkerView extends MarkerView {
        /**
         * This initializer runs after the MarkerView constructor has inflated layoutResource, so
         * the layout passed in must contain a tvContent view.
         */
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            try {
                // Candle entries show their high value; every other entry, including the bar
                // entries here, shows its y value in the count format.
                if (e instanceof CandleEntry) {
                    CandleEntry ce = (CandleEntry) e;
                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
                } else {
                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY()));
                }
            } catch (Exception e1) {
                MISACommon.handleException(e1);

            }

            // Runs after the text is set, and also after a failure, so the marker is laid out with
            // its current content.
            super.refreshContent(e, highlight);
        }

        // Centers the marker horizontally above the highlighted value.
        @Override
        public MPPointF getOffset() {
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    /**
     * Runs once from initView before any data is set; the left axis starts at 0 here, and
     * displayReportData later sets its top from the data.
     */
    private void setupDefaultData() {
        try {
            //setting barchart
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
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);
            // Only the left axis is drawn, matching the LEFT dependency of the bar data set.
            barChart.getAxisRight().setEnabled(false);
            IAxisValueFormatter formatter = new MyValueFormatterBar();
            barChart.getAxisLeft().setValueFormatter(formatter);
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            // This legend styling has effect only if the legend is enabled again; it is disabled
            // just above and again in displayReportData.
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18);
            barChart.getLegend().setTextSize(15);
            barChart.getAxisLeft().setAxisMinimum(0);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Order matters: views must be found before listeners and data use them, and the chart is
     * configured before initData loads and draws data.
     */
    @Override
    public void initView(View view) {
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ivFilter = (ImageView) view.findViewById(R.id.ivFilter);
        tvNameBranch = (TextView) view.findViewById(R.id.tvNameBranch);
        tvAnalysisBy = (TextView) view.findViewById(R.id.tvAnalysisBy);
        tvToDate = (TextView) view.findViewById(R.id.tvToDate);
        tvAmountUnit = (TextView) view.findViewById(R.id.tvAmountUnit);
        tvSumDebt = (TextView) view.findViewById(R.id.tvSumDebt);
        barChart = view.findViewById(R.id.chart);
        setupDefaultData();
        initListener();
        initData();
    }

    private void initListener() {
        ivBack.setOnClickListener(backListener);
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_analysis_debt_credit_template;
    }

}
