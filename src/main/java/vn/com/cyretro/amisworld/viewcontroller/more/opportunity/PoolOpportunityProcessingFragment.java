/*
 * Shows a report of how pool opportunities were processed, for the filter the user last chose.
 * initView sets up the legend grids and click handlers, then initData loads the saved filter (or
 * builds and saves a default one), fills the product and date labels, and posts the filter to the
 * server. The response fills listData, and displayReportData picks a view from its size: no rows
 * shows the no-data text, one row draws the pie chart of percentages, and several rows draw one
 * stacked bar per row. The filter screen returns through filterDoneListener, which saves the new
 * filter, requests data again and refreshes the labels. The pie and bar charts share listColor and
 * a single legend adapter, and both are rebuilt on every response.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityResult;
import vn.com.cyretro.amisworld.enums.OpportunityFilterDateType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityProcessingFragment extends BaseFragment {

    @BindView(R.id.chart)
    PieChart chart;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    @BindView(R.id.tvProduct)
    TextView tvProduct;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.barChart)
    BarChart barChart;

    @BindView(R.id.lnGeneralProduct)
    LinearLayout lnGeneralProduct;

    @BindView(R.id.lnDetailProduct)
    LinearLayout lnDetailProduct;

    @BindView(R.id.tvDetailCompany)
    TextView tvDetailCompany;

    @BindView(R.id.tvDetailDate)
    TextView tvDetailDate;

    @BindView(R.id.tvGeneralCompany)
    TextView tvGeneralCompany;

    @BindView(R.id.tvGeneralDate)
    TextView tvGeneralDate;

    @BindView(R.id.rcvPieLegend)
    RecyclerView rcvPieLegend;

    @BindView(R.id.rcvBarLegend)
    RecyclerView rcvBarLegend;


    /**
     * Rows from the last successful response, or an empty list when the response failed its
     * checks; null until the first response arrives.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;

    /**
     * The current filter: sent as the request body, shown in the labels and handed to the filter
     * screen.
     */
    private PoolOpportunityFilterEntity filterEntity;

    /**
     * Raw JSON of the filter as read from the cache in initData; it is not updated when the user
     * applies a new filter.
     */
    private String filterCache;

    /**
     * One adapter backs both legend grids, so each call to setData changes both lists; only the
     * grid of the visible chart is seen.
     */
    private ChartLegendAdapter legendAdapter;

    /**
     * Each status has a label and a hex color that Color.parseColor reads; the bar and pie code
     * use them in the same order, so each status gets the same color on both charts.
     */
    private final String SALE_APPROVE = "Đã bàn giao KD";
    private final String SALE_APPROVE_COLOR = "#2ecc71";

    private final String NOT_OPPORTUNITY = "Không phải cơ hội";
    private final String NOT_OPPORTUNITY_COLOR = "#42a5f5";

    private final String DUPLICATE = "Trùng cơ hội";
    private final String DUPLICATE_COLOR = "#e74c3c";

    /**
     * Column labels for the bar chart, one per row of listData and in the same order.
     */
    private List<String> listColsName;
    /**
     * Colors in slice or stack order; cleared and refilled on each draw, so index i always matches
     * the i-th slice or stack segment.
     */
    private List<Integer> listColor;

    /**
     * Start and end of the filter's display range, parsed again from filterEntity each time the
     * labels are set.
     */
    private Date fromDate, toDate;

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_processing;
    }

    @Override
    public String getTAG() {
        return PoolOpportunityProcessingFragment.this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Both legend grids use two columns and the same adapter; the listeners are attached before
     * initData so the buttons respond while the request is running.
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);

            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            rcvPieLegend.setLayoutManager(manager);
            legendAdapter = new ChartLegendAdapter(getActivity());
            rcvPieLegend.setAdapter(legendAdapter);

            GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 2);
            rcvBarLegend.setLayoutManager(manager2);
            rcvBarLegend.setAdapter(legendAdapter);

            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Reads the saved organization and filter from MISACache, fills the labels and sends the first
     * request; any exception goes to MISACommon.handleException and stops the steps after it.
     */
    private void initData() {
        try {
            setupDefaultData();
            OrganizationEntity organizationEntity = null;

            // The organization is only read here to label the company; if the cache has no entry,
            // the company text views keep their layout text.
            String companyCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT", "");

            if (!MISACommon.isNullOrEmpty(companyCache)) {
                organizationEntity = ContextCommon.getGson(companyCache, OrganizationEntity.class);
            }

            // Lây dữ liệu lọc trong cache, nếu không có thì khởi tạo theo mặc định và lưu vào cache
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_PROCESSING", "");
            if (MISACommon.isNullOrEmpty(filterCache)) {
                // The default filter is a summary of all products and all organizations, covering
                // the range that OpportunityTimeHelper.getToday returns for the current time;
                // element 0 is the start and element 1 the end.
                Date today = Calendar.getInstance().getTime();

                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setSummary(true);
                filterEntity.setProductList("");
                filterEntity.setOrganizationUnitID("");
                filterEntity.setOrganizationUnitName("");
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));


                // Saving the default right away means the next visit reads it through the else
                // branch.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_PROCESSING", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }

            // Gán dữ liệu vào layout
            if (organizationEntity != null) {
                tvDetailCompany.setText(organizationEntity.OrganizationUnitName);
                tvGeneralCompany.setText(organizationEntity.OrganizationUnitName);
            }

            // The display dates, not the request dates, decide which preset date type the range
            // matches.
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();

            Date dateRange[] = {fromDate, toDate};

            int dateType = OpportunityFilterDateType.checkTimeInRange(dateRange);

            displayProductAndDate(dateType);

            callServiceGetData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Setup for both charts that does not depend on the data; it runs before any data is set, so
     * the no-data texts and the selection listener are in place for the first draw.
     */
    private void setupDefaultData() {
        try {
            listColor = new ArrayList<>();

            // Side padding leaves room for the value labels, which processGeneralProduct places
            // outside the slices.
            chart.setExtraOffsets(20, 0, 20, 0);
            chart.setDescription(null);
            chart.setDrawEntryLabels(false);
            chart.getLegend().setEnabled(false);
            chart.setNoDataText("");
            chart.setNoDataTextColor(getResources().getColor(R.color.black));
            // Selecting a slice shows its name and raw count in the center of the pie.
            chart.setOnChartValueSelectedListener(chartListener);

            barChart.setPinchZoom(false);
            barChart.setNoDataText("");
            barChart.setNoDataTextColor(getResources().getColor(R.color.black));

            barChart.setDescription(null);
            barChart.setDrawBarShadow(false);
            barChart.setDrawBarShadow(false);
            barChart.setDrawGridBackground(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // With granularity 1 and centered labels, the labels fall between integer positions,
            // which is where processDetailProduct places the bars (i + 0.5).
            xAxis.setGranularity(1);
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            barChart.getAxisRight().setEnabled(false);

            // Left-axis values are formatted with the shared percent formatter, without a percent
            // sign.
            barChart.getAxisLeft().setValueFormatter(new MyValueFormatterBar());

            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            Legend legend = barChart.getLegend();
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setFormSize(18);
            legend.setTextSize(15f);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Sets the product label from the filter's semicolon-separated product list, and the date
     * label from the dateType passed in.
     */
    private void displayProductAndDate(int dateType) {
        try {
            //Sản phẩm
            if (MISACommon.isNullOrEmpty(filterEntity.getProductList())) {
                tvProduct.setText(getString(R.string.all_product));
            } else if (filterEntity.getProductList().toLowerCase().equals(getResources().getString(R.string.other))) {
                tvProduct.setText(getResources().getString(R.string.product_other));
            } else {
                tvProduct.setText(filterEntity.getProductList().replaceAll(";", ", "));
            }


            //Thời gian
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();

            Date dateRangeDate[] = {fromDate, toDate};

            int dateType1 = OpportunityFilterDateType.checkTimeInRange(dateRangeDate);

            OpportunityFilterDateType.getDateRangeDisplay(getActivity(), dateType1, fromDate, toDate, "dd/MM/yyyy HH:mm");

            String dateRangeText;

            // 30 is the custom time range type
            if (dateType != 30) {
                dateRangeText = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), dateType);
            } else {
                String fromDatString = DateTimeUtils.convertDateToString(fromDate, "dd/MM/yyyy HH:mm");
                String toDatString = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy HH:mm");
                dateRangeText = String.format(getString(R.string.relate_application_from_to_date), fromDatString, toDatString);
            }
            // The same text goes to both the single-row and the multi-row layouts, so the label is
            // right whichever layout the response makes visible.
            tvGeneralDate.setText(dateRangeText);
            tvDetailDate.setText(dateRangeText);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Pie selection handler; only the pie chart registers it, and processGeneralProduct also calls
     * onNothingSelected directly to clear the old center text before a redraw.
     */
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // The entry's data is the ChartData that processGeneralProduct attached to each
                // PieEntry, so the raw count is shown and not the percent the slice was drawn
                // with.
                ChartData chartData = (ChartData) e.getData();
                chart.setCenterText(Html.fromHtml(String.format(getString(R.string.pool_processing_center_chart_text), chartData.getName(), AmiswordApplication.decimalFormatCount.format(chartData.getValue()))));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                chart.setCenterText("");
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Builds one stacked bar per row of listData from its seller-approved, not-opportunity and
     * duplicate counts, in that order, which matches the color and legend order below.
     */
    private void processDetailProduct() {
        try {
            ArrayList<BarEntry> values = new ArrayList<>();

            barChart.clear();

            double maxTotal = 0;
            // Tracks the tallest stack so the y axis can fit it.
            for (int i = 0; i < listData.size(); i++) {
                PoolOpportunityDataEntity dataEntity = listData.get(i);

                float val[] = new float[3];
                val[0] = (float) dataEntity.getSellerApproved();
                val[1] = (float) dataEntity.getNotOpportunity();
                val[2] = (float) dataEntity.getDuplicateOpportunity();

                if (maxTotal < val[0] + val[1] + val[2]) {
                    maxTotal = val[0] + val[1] + val[2];
                }

                // The x position is offset by half a unit so each bar sits under its centered
                // label from the axis setup; row 0 is at 0.5, row 1 at 1.5.
                values.add(new BarEntry(i + 0.5f, val));
            }

            // 20% headroom above the tallest stack: a tallest stack of 10 gives an axis maximum of
            // 12. With all counts at zero, both bounds are 0.
            barChart.getAxisLeft().setAxisMaximum((float) (maxTotal * 1.2));
            barChart.getAxisLeft().setAxisMinimum(0);

            BarDataSet set1;
            set1 = new BarDataSet(values, "");
            listColor.clear();

            ArrayList<ChartLegendEntity> legendEntityArrayList = new ArrayList<>();

            listColor.add(Color.parseColor(SALE_APPROVE_COLOR));
            listColor.add(Color.parseColor(NOT_OPPORTUNITY_COLOR));
            listColor.add(Color.parseColor(DUPLICATE_COLOR));

            legendEntityArrayList.add(new ChartLegendEntity(listColor.get(0), SALE_APPROVE));
            legendEntityArrayList.add(new ChartLegendEntity(listColor.get(1), NOT_OPPORTUNITY));
            legendEntityArrayList.add(new ChartLegendEntity(listColor.get(2), DUPLICATE));

            // The legend always lists all three statuses here, unlike the pie chart, which lists
            // only the statuses that have a value.
            legendAdapter.setData(legendEntityArrayList);
            legendAdapter.notifyDataSetChanged();

            set1.setColors(listColor);
            set1.setValueTextColor(getResources().getColor(R.color.black));
            set1.setValueTextSize(10f);
            set1.setDrawValues(false);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarData data = new BarData(set1);
            listColsName = new ArrayList<>();

            listColsName = getListColsName();

            barChart.setData(data);
            // The labels are indexed by x value, so the name for row i is shown at that position;
            // one label per row, drawn at 315 degrees so long names fit.
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setLabelCount(listColsName.size());
            barChart.getXAxis().setGranularity(1);
            barChart.getXAxis().setLabelRotationAngle(315f);


            barChart.getAxisLeft().setDrawGridLines(true);
            // The marker shows the count of the stack segment that was touched; see MyMarkerView.
            MyMarkerView markerView = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            markerView.setChartView(barChart);

            barChart.setMarker(markerView);

            barChart.getLegend().setEnabled(false);
            barChart.animateY(1000);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Column labels in listData order; if a name lookup throws, the names gathered so far are
     * returned.
     */
    private List<String> getListColsName() {
        List<String> list = new ArrayList<>();

        try {
            for (PoolOpportunityDataEntity dataEntity : listData) {
                list.add(dataEntity.getName());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return list;
    }

    /**
     * Draws the pie for the single row of listData. Only statuses with a count above zero get a
     * slice, so chartDataList, listColor and the legend stay aligned index for index.
     */
    private void processGeneralProduct() {
        try {
            PoolOpportunityDataEntity dataEntity = listData.get(0);
            float totalPercent = 0;
            chartListener.onNothingSelected();

            chart.clear();

            ArrayList<PieEntry> yVals = new ArrayList<>();
            ArrayList<ChartLegendEntity> legendEntityArrayList = new ArrayList<>();

            listColor.clear();

            // Sum of the three counts; it is above zero whenever any slice exists, so the
            // percentage division below never divides by zero.
            double totalValue = dataEntity.getSellerApproved() + dataEntity.getNotOpportunity() + dataEntity.getDuplicateOpportunity();
            ArrayList<ChartData> chartDataList = new ArrayList<>();


            if (dataEntity.getSellerApproved() > 0) {
                chartDataList.add(new ChartData(SALE_APPROVE, dataEntity.getSellerApproved()));
                listColor.add(Color.parseColor(SALE_APPROVE_COLOR));
            }

            if (dataEntity.getNotOpportunity() > 0) {
                chartDataList.add(new ChartData(NOT_OPPORTUNITY, dataEntity.getNotOpportunity()));
                listColor.add(Color.parseColor(NOT_OPPORTUNITY_COLOR));
            }

            if (dataEntity.getDuplicateOpportunity() > 0) {
                chartDataList.add(new ChartData(DUPLICATE, dataEntity.getDuplicateOpportunity()));
                listColor.add(Color.parseColor(DUPLICATE_COLOR));
            }

            // Every slice except the last gets its share rounded by decimalFormatPercent. The last
            // slice gets whatever is left of 100, so the slices always add up to 100. With counts
            // 3, 1 and 1, the slices are 60, 20 and 20. With 1, 1 and 1 and a two-decimal format,
            // they are 33.33, 33.33 and 33.34.
            for (int i = 0; i < chartDataList.size(); i++) {
                if (i == chartDataList.size() - 1) {
                    yVals.add(new PieEntry(100 - totalPercent, chartDataList.get(i).getName(), chartDataList.get(i)));
                    legendEntityArrayList.add(new ChartLegendEntity(listColor.get(i), chartDataList.get(i).getName()));
                } else {
                    double compPercent = (chartDataList.get(i).getValue() / totalValue) * 100;
                    // Commas become dots because the formatter may use a comma as its decimal
                    // separator, which Float.parseFloat would reject.
                    String percent = AmiswordApplication.decimalFormatPercent.format(compPercent).replaceAll(",", ".");
                    // The rounded value is summed, not the exact one, so the last slice absorbs
                    // the rounding.
                    totalPercent += Float.parseFloat(percent);
                    yVals.add(new PieEntry(Float.parseFloat(percent), chartDataList.get(i).getName(), chartDataList.get(i)));
                    legendEntityArrayList.add(new ChartLegendEntity(listColor.get(i), chartDataList.get(i).getName()));
                }
            }

            legendAdapter.setData(legendEntityArrayList);

            PieDataSet pieData = new PieDataSet(yVals, "");
            pieData.setColors(listColor);
            pieData.setValueTextColor(getResources().getColor(R.color.black));
            pieData.setValueTextSize(13);
            pieData.setHighlightEnabled(true);
            // Values are drawn outside the slices with a short leader line, which the chart's side
            // offsets make room for.
            pieData.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            pieData.setValueLinePart1Length(0.2f);
            pieData.setValueFormatter(new MyValueFormatter());

            PieData data1 = new PieData(pieData);
            chart.setData(data1);
            chart.animateY(1000);
            legendAdapter.notifyDataSetChanged();

            // If every count is zero, the empty pie is cleared and the no-data text is shown in
            // the chart area instead.
            if (chartDataList.isEmpty()) {
                chart.setNoDataText(getString(R.string.task_report_no_data));
                chart.clear();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    // Gọi API filter theo dữ liệu
    private void callServiceGetData() {
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());

            // The filter entity is posted as JSON. The progress dialog is dismissed in both
            // callbacks.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_PROCESS, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String Message) {
                    // On error, only the log and the dialog change; listData and the charts keep
                    // their previous contents.
                    LogUtil.e(Message);

                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String resultJSon) {
                    try {
                        progressHUD.dismiss();

                        PoolOpportunityResult result = ContextCommon.getGson(resultJSon, PoolOpportunityResult.class);

                        // A row list is used only when the result parsed, its Success field equals
                        // "true" ignoring case, and it has data; otherwise the list is emptied so
                        // the no-data view shows.
                        if (result != null && "true".equalsIgnoreCase(result.Success) && result.getData() != null) {
                            listData = result.getData();
                        } else {
                            listData = new ArrayList<>();
                        }

                        displayReportData();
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
     * Chooses the layout from the row count: none shows tvNoData, exactly one shows the pie, two
     * or more show the bar chart; the other containers are hidden in each case.
     */
    private void displayReportData() {
        try {
            if (listData == null || listData.isEmpty()) {
                lnGeneralProduct.setVisibility(View.GONE);
                lnDetailProduct.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
                if (listData.size() == 1) {
                    lnGeneralProduct.setVisibility(View.VISIBLE);
                    lnDetailProduct.setVisibility(View.GONE);

                    processGeneralProduct();
                } else {
                    lnGeneralProduct.setVisibility(View.GONE);
                    lnDetailProduct.setVisibility(View.VISIBLE);

                    processDetailProduct();
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Closes this screen by popping the fragment back stack; the view is disabled first through
     * MISACommon.disableView.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Opens the filter screen with the current filter and filterDoneListener as its callback. This
     * needs the host activity to be PoolOpportunityAnalysisActivity; with any other host, the cast
     * throws and the error goes to handleException.
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityCountFilterFragment fragment = PoolOpportunityCountFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Called by the filter screen with the chosen filter and its date type.
     */
    PoolOpportunityCountFilterFragment.FilterListener filterDoneListener = new PoolOpportunityCountFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity entity, int dateTypeFilter) {
            try {
                filterEntity = entity;
                // Saved under the key initData reads, so the next visit opens with this filter.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_PROCESSING", ContextCommon.convertJsonToString(filterEntity));

                callServiceGetData();
                // The labels use the date type from the filter screen, not one worked out again
                // from the dates; they change as soon as the request is sent, before its response
                // arrives.
                displayProductAndDate(dateTypeFilter);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Labels pie values, which are already percentages, by formatting them and adding a percent
     * sign; on a formatting error it shows 0%.
     */
    public class MyValueFormatter implements IValueFormatter {
        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String formartPercent;
            try {
                formartPercent = AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                formartPercent = "0%";
            }

            return formartPercent;
        }
    }

    /**
     * Formats left-axis values of the bar chart with the percent formatter but no sign; if
     * formatting throws, the label is "0".
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {
        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String formartPercent = "0";
            try {
                formartPercent = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return formartPercent;
        }
    }

    /**
     * Name and raw count for one pie slice, stored as the entry data so the selection handler can
     * show the count.
     */
    public class ChartData {
        private String name;
        private double value;

        public ChartData(String _name, double _value) {
            name = _name;
            value = _value;
        }

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /**
     * Popup shown over a touched bar segment with that segment's count.
     */
    public class MyMarkerView extends MarkerView {

        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvContent = findViewById(R.id.tvContent);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            try {
                BarEntry barEntry = (BarEntry) e;
                // getStackIndex picks the touched segment of the stacked entry, so the value shown
                // is one status count, not the bar total.
                tvContent.setText(AmiswordApplication.decimalFormatCount.format(barEntry.getYVals()[highlight.getStackIndex()]));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // Calls super after setting the text, so the marker is measured with its new content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // A negative half-width and negative full height place the marker centered
            // horizontally, directly above the touched point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
