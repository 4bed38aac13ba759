/*
 * Shows debt or credit amounts as a bar chart for a chosen branch and date, with a filter screen
 * that changes the criteria. When the view is built, chart defaults are applied and click
 * listeners attached, then the filter is restored from the cache key "DEBT_CREDIT". If no filter
 * is cached, the branch list is fetched and the first branch seeds a default filter, which is then
 * cached. Whenever a filter is set, displayData fills the header labels and posts the filter as
 * JSON. displayReportData turns the returned rows into bars, axis labels, a total and the unit
 * text. The debtEntity field holds the current criteria for the header, the request and the filter
 * screen, and listData holds the last successful rows.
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

public class AnalysisDebtCreditFragment extends BaseFragment {
    private ImageView ivFilter;
    private ImageView ivBack;
    private TextView tvNameBranch;
    private TextView tvAnalysisBy;
    private TextView tvToDate;
    private TextView tvAmountUnit;
    private TextView tvSumDebt;
    /**
     * Current filter criteria, null until read from the cache or built from the first branch;
     * displayData dereferences it, so it must be set before that runs.
     */
    private DebtFilterEntity debtEntity;
    private BarChart barChart;
    private Toast toast;
    /**
     * Rows from the last successful data response, one bar per row in list order; read by
     * displayReportData and getListColsName, and left unchanged when a later response fails.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;

    @Override
    public int getLayout() {
        return R.layout.fragment_analysis_debt_credit;
    }

    @Override
    public void initView(View mView) {
        ivBack = mView.findViewById(R.id.ivBack);
        ivFilter = mView.findViewById(R.id.ivFilter);
        tvNameBranch = mView.findViewById(R.id.tvNameBranch);
        tvAnalysisBy = mView.findViewById(R.id.tvAnalysisBy);
        tvToDate = mView.findViewById(R.id.tvToDate);
        tvAmountUnit = mView.findViewById(R.id.tvAmountUnit);
        tvSumDebt = mView.findViewById(R.id.tvSumDebt);
        barChart = mView.findViewById(R.id.chart);
        // Chart defaults are applied before initData, because initData can reach the data request
        // straight away when a cached filter exists.
        setupDefaultData();
        initListener();
        initData();
    }

    @Override
    public String getTAG() {
        // No tag is supplied for this fragment; null is returned.
        return null;
    }

    @Override
    public void onBackPressed() {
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
     * Callback given to the filter screen: it replaces the criteria, writes them to the cache so
     * the next initData restores them, and reloads the screen.
     */
    AnalysisDebtCreditFilterFragment.FilterListener filterDoneListener = new AnalysisDebtCreditFilterFragment.FilterListener() {
        @Override
        public void onDone(DebtFilterEntity debtEntitity) {
            try {
                debtEntity = debtEntitity;
                // The cache is written before displayData, so the chosen filter is kept even if
                // the following request fails.
                MISACache.getInstance().putString("DEBT_CREDIT", ContextCommon.convertJsonToString(debtEntity));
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
                // The current criteria are passed so the filter screen starts from them; the cast
                // needs the host to be FinancialAnalysisActivity, and any other host throws into
                // the catch below.
                AnalysisDebtCreditFilterFragment fragment = AnalysisDebtCreditFilterFragment
                        .newInstance(debtEntity, filterDoneListener);
                ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initListener() {
        ivBack.setOnClickListener(backListener);
        ivFilter.setOnClickListener(filterListener);
    }

    private void initData() {
        try {
            // The empty-string default makes a missing entry take the branch-request path.
            String dataCache = MISACache.getInstance().getString("DEBT_CREDIT", "");
            if (!MISACommon.isNullOrEmpty(dataCache)) {
                debtEntity = ContextCommon.getGson(dataCache, DebtFilterEntity.class);
                displayData();
            } else {
                // Only reached when nothing is cached, so the branch request runs at most until
                // one default filter has been stored.
                callServiceGetBranch();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetBranch() {
        try {
            if (MISACommon.checkNetwork(getActivity())) {
                ProgressHUD mProgressDialog = MISACommon.createProgressDialog(getActivity());
                new LoadRequest(Config.GET_METHOD, Config.URL_SME_GET_BRANCH, SystaxBusiness.getSMEBranchParam("PaymentableAnalysis")) {

                    @Override
                    public void onError(String msg) {
                        mProgressDialog.dismiss();
                        LogUtil.e(msg);
                    }


                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {

                            mProgressDialog.dismiss();
                            BranchEntityResult result = ContextCommon.getGson(response, BranchEntityResult.class);

                            // Success is compared as text, ignoring case; any failure here leaves
                            // debtEntity unset, so nothing is displayed.
                            if (result != null && result.Success.equalsIgnoreCase("true")) {
                                if (result.getData() != null) {
                                    ArrayList<OrganizationEntity> list = result.getData();
                                    // An empty branch list builds no filter, so the chart stays
                                    // blank with the empty no-data text from setupDefaultData.
                                    if (!list.isEmpty()) {
                                        debtEntity = new DebtFilterEntity();
                                        // set mac dinh
                                        debtEntity.setBranchID(list.get(0).OrganizationUnitID);
                                        debtEntity.setBranchName(list.get(0).OrganizationUnitName);
                                        debtEntity.setIncludeDependentBranch(true);
                                        debtEntity.setPayableAnalyzeBy(DebtAnalysisByType.OUT_OF_DEADLINE);


                                        Date now = Calendar.getInstance().getTime();
                                        // From and to dates come from the same element of
                                        // getToday(now), so a fresh default has equal bounds,
                                        // written with milliseconds and a zone offset.
                                        debtEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(now)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                                        debtEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(now)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                                        // Caching the default means later visits skip the branch
                                        // request and go to displayData from initData.
                                        MISACache.getInstance().putString("DEBT_CREDIT", ContextCommon.convertJsonToString(debtEntity));
                                        displayData();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            mProgressDialog.dismiss();
                        }
                    }
                };
            } else {
                // Offline, only a toast appears; debtEntity stays null and no data request is
                // made.
                ContextCommon.showToastError(getActivity(), getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void callServiceGetData() {
        try {
            ProgressHUD mProgressDialog = MISACommon.createProgressDialog(getActivity());
            // The whole filter is sent as the JSON body with no query parameters; unlike the
            // branch request, no network check runs first.
            new LoadRequest(Config.POST_METHOD, Config.URL_FINANCIAL_GET_DEBT_CREDIT, null, ContextCommon.convertJsonToString(debtEntity)) {

                @Override
                public void onError(String msg) {
                    LogUtil.e(msg);
                    mProgressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        mProgressDialog.dismiss();

                        FinancialAnalysisEntityResult result = ContextCommon.getGson(response, FinancialAnalysisEntityResult.class);
                        if (result != null && result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            // Clearing removes the previous bars before displayReportData installs
                            // the new data set.
                            barChart.setNoDataText("");
                            barChart.clear();
                            listData = result.getData();
                            displayReportData();
                        } else {
                            // Failure path: the no-data message is shown, the unit text is emptied
                            // and the total is hidden, while listData keeps the previous rows.
                            barChart.setNoDataText(getString(R.string.task_report_no_data));
                            barChart.clear();
                            tvAmountUnit.setText("");
                            tvSumDebt.setVisibility(View.GONE);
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

    private void displayData() {
        try {
            tvNameBranch.setText(debtEntity.getBranchName());
            tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(), debtEntity.getPayableAnalyzeBy(), false));
            // The stored ISO-style date is parsed back and shown as dd/MM/yyyy inside the to_date
            // string; a parse error lands in the catch and skips the request.
            Date toDate = DateTimeUtils.getDateFromString(debtEntity.getToDate()).toDate();
            String valuetext = String.format(getResources().getString(R.string.to_date), DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy"));
            tvToDate.setText(valuetext);
            // The request is sent only after all header labels have been set.
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayReportData() {
        try {
            ArrayList<BarEntry> listBarEntry = new ArrayList<>();
            double maxValue = 0;
            double sum = 0;
            // sum includes every amount, negatives too, while maxValue starts at 0 and only grows
            // from positive amounts, so it stays 0 when no amount is positive.
            for (int i = 0; i < listData.size(); i++) {
                double value = listData.get(i).getAmount();
                sum += value;
                if (value > 0) {
                    if (value > maxValue) {
                        maxValue = value;
                    }
                }
                // Bar i is placed at x = i + 0.5, for example the third row at 2.5, and its height
                // is the raw amount.
                listBarEntry.add(new BarEntry((float) (i + 0.5), (float) value));
            }

            // Positive maxima get 20% headroom, e.g. a top amount of 500 sets the axis maximum to
            // 600. With no positive amount, maxValue is 0 here and the maximum becomes 200.
            if (maxValue > 0) {
                barChart.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
            } else {
                if (maxValue == 0) {
                    maxValue += 200;
                } else {
                    maxValue *= -1.1;
                }
                barChart.getAxisLeft().setAxisMaximum((float) maxValue);
            }

            // The data set label is empty because the legend is disabled.
            BarDataSet barDataSet = new BarDataSet(listBarEntry, "");
            barDataSet.setColor(getResources().getColor(R.color.enter_code_error_color));
            barDataSet.setValueTextColor(getResources().getColor(R.color.black));
            barDataSet.setValueTextSize(10f);
            // Values are not drawn on the bars; a tapped bar's value appears in the marker
            // instead.
            barDataSet.setDrawValues(false);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            BarData barDataBar = new BarData(barDataSet);
            ArrayList<String> listColumnName = getListColsName();
            barChart.setData(barDataBar);
            // Column names follow the same row order as the entries, and the label count equals
            // the number of rows.
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColumnName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setLabelCount(listColumnName.size());
            barChart.getXAxis().setGranularity(1f);
            barChart.getAxisLeft().setDrawGridLines(true);
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(barChart);
            barChart.setMarker(mv);
            barChart.getLegend().setEnabled(false);
            barChart.animateY(1000);
            // The unit of the first row labels the whole chart and the total, which is formatted
            // with decimalFormatMoney into the sum_debt string.
            if (listData != null && !listData.isEmpty()) {
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
                tvSumDebt.setVisibility(View.VISIBLE);
                tvSumDebt.setText(String.format(getResources().getString(R.string.sum_debt), AmiswordApplication.decimalFormatMoney.format(sum),
                        FinancialAmountUnitType.getDisplayStringOnlyValue(getActivity(), listData.get(0).getAmountUnit())));
            } else {
                tvSumDebt.setVisibility(View.GONE);
                tvAmountUnit.setText("");

            }
            // An empty response still sets an empty data set first, then this clears the chart and
            // shows the no-data message.
            if (listBarEntry.isEmpty()) {
                barChart.setNoDataText(getString(R.string.task_report_no_data));
                barChart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * cau hinh mac dinh de khong phai lap lai nhieu lan, khi binding phai truyen data vao
     */
    private void setupDefaultData() {
        // The minimum of 0 set below stays for every load, while displayReportData sets the
        // maximum each time data arrives.
        try {
            // setup axisLeft, axisRight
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

            // Labels are centred between grid lines, with one step per whole unit along the x
            // axis.
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            barChart.getAxisRight().setEnabled(false);//set ha vach duong do doc
            // Left-axis tick labels are produced by MyValueFormatterBar.
            barChart.getAxisLeft().setValueFormatter(new MyValueFormatterBar());

            barChart.setDescription(null);
            // customize legend
            barChart.getLegend().setEnabled(false);
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18f);
            barChart.getLegend().setTextSize(15f);

            barChart.getAxisLeft().setAxisMinimum(0);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Popup shown above a highlighted bar, displaying that entry's value.
     */
    public class MyMarkerView extends MarkerView {

        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            try {
                // Candle entries show their high value; the bar entries used here take the else
                // path and show y formatted with decimalFormatCount.
                if (e instanceof CandleEntry) {
                    CandleEntry candleEntry = (CandleEntry) e;
                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(candleEntry.getHigh()));
                } else {
                    tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY()));
                }
            } catch (Exception e1) {
                MISACommon.handleException(e1);
            }
            // The superclass call comes after the text is set, so the marker is measured and laid
            // out with the new content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker horizontally over the point and lifts it by its full height, e.g.
            // a 120×40 marker is offset by (-60, -40).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }

    }

    /**
     * Builds x-axis labels from each row's name in row order; if listData is null, the exception
     * is handled and an empty list is returned.
     */
    private ArrayList<String> getListColsName() {
        ArrayList<String> listCols = new ArrayList<>();
        try {
            for (int i = 0; i < listData.size(); i++) {
                listCols.add(listData.get(i).getName());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return listCols;
    }

    /**
     * Formats left-axis values with decimalFormatPercent; if formatting throws, the exception is
     * handled and "0" is shown instead.
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {
        /**
         * The private constructor limits creation to code inside the enclosing fragment.
         */
        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            try {
                return AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return "0";
        }
    }
}
