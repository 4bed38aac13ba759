/*
 * Shows a report of won, in-progress and lost opportunities for a filter of organization, products
 * or trading blocks and a date range. On start it reads the saved filter from MISACache, or builds
 * a default one covering today and saves it. It posts that filter to the server and draws the
 * result as a pie chart when the analysis mode is GENERAL, or as grouped bars for every other
 * mode. The radio group, the three DashboardFilterItem tabs and the filter fragment each change
 * the shared filterEntity, save it under the same cache key and request the data again.
 * setupDefaultData must run before any data arrives, because it creates listColor, which both
 * chart builders clear and fill.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import vn.com.cyretro.amisworld.adapter.ChartLegendWithQuantityAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.entity.ChartLegendWithQuantityEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityResult;
import vn.com.cyretro.amisworld.enums.OpportunityFilterDateType;
import vn.com.cyretro.amisworld.enums.OpportunityQualityAnalysisByType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityProcessQualityFragment extends BaseFragment {
    /**
     * Text labels and hex colours for the three outcome series; the pie slices, the bar data sets
     * and both legend adapters all pair each label with the same colour.
     */
    private final String WIN = "Cơ hội đã chiến thắng";
    private final String WIN_COLOR = "#2E8CE5";
    private final String PROCESSING = "Cơ hội đang chăm sóc";
    private final String PROCESSING_COLOR = "#92f28f";
    private final String LOSE = "Cơ hội thất bại";
    private final String LOSE_COLOR = "#ff97e0";

    @BindView(R.id.itemProduct)
    DashboardFilterItem itemProduct;

    @BindView(R.id.itemOrganization)
    DashboardFilterItem itemOrganization;

    @BindView(R.id.itemTradingBlock)
    DashboardFilterItem itemTradingBlock;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.groupProduct)
    RadioGroup groupProduct;

    @BindView(R.id.rabDetail)
    RadioButton rabDetail;

    @BindView(R.id.ivFilter)
    ImageView ivFilter;

    @BindView(R.id.tvCompany)
    TextView tvCompany;

    @BindView(R.id.tvProduct)
    TextView tvProduct;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.rabGeneral)
    RadioButton rabGeneral;

    @BindView(R.id.chart)
    PieChart chart;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.barChart)
    BarChart barChart;

    @BindView(R.id.lnGeneralProduct)
    LinearLayout lnGeneralProduct;

    @BindView(R.id.scrollDetailProduct)
    NestedScrollView scrollDetailProduct;

    @BindView(R.id.rcvBarLegend)
    RecyclerView rcvBarLegend;

    @BindView(R.id.rcvPieLegend)
    RecyclerView rcvPieLegend;

    @BindView(R.id.tvTitle)
    TextView tvTitle;


    /**
     * Rows from the last server response; an empty list, never null after a response, when the
     * call failed or returned no data, which makes displayReportData show the no-data view.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;

    /**
     * Colours in the order the chart draws its series; the pie data set takes it directly, so it
     * must match the entries index for index.
     */
    private List<Integer> listColor;

    /**
     * Raw JSON of the saved filter as read from the POOL_OPPORTUNITY_PROCESS_QUALITY cache key; an
     * empty value means no filter has been saved yet.
     */
    private String filterCache;

    /**
     * X-axis labels for the bar chart, one per row of listData in the same order, so the label at
     * index i sits under the bar group for row i.
     */
    private List<String> listColsName;

    private Date fromDate;
    private Date toDate;

    private ChartLegendAdapter legendAdapter;

    private ChartLegendWithQuantityAdapter legendWithQuantityAdapter;


    /**
     * The current filter, sent as the request body and re-saved to the cache after every change;
     * the handlers change it in place, and the filter fragment replaces it.
     */
    private PoolOpportunityFilterEntity filterEntity;

    /**
     * Left empty; back navigation is handled by ivBack's click listener, which pops the fragment
     * back stack.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_processing_quality;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            tvTitle.setText(getString(R.string.pool_opportunity_sale_quality_title));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
            rcvPieLegend.setLayoutManager(gridLayoutManager);
            legendWithQuantityAdapter = new ChartLegendWithQuantityAdapter(getActivity());
            rcvPieLegend.setAdapter(legendWithQuantityAdapter);

            gridLayoutManager = new GridLayoutManager(getActivity(),1);
            rcvBarLegend.setLayoutManager(gridLayoutManager);
            legendAdapter = new ChartLegendAdapter(getActivity());
            rcvBarLegend.setAdapter(legendAdapter);

            initListener();

            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    //Sự kiện click
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            itemProduct.setIdRoot(itemProduct.getId());
            itemProduct.setSelectListener(analysisByListener);
            itemOrganization.setIdRoot(itemOrganization.getId());
            itemOrganization.setSelectListener(analysisByListener);
            itemTradingBlock.setIdRoot(itemTradingBlock.getId());
            itemTradingBlock.setSelectListener(analysisByListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initData() {
        // Chart setup runs first so that listColor exists before any response can reach the chart
        // builders. The root organization comes from its own cache key and is used only when no
        // filter has been saved yet.
        try {
            setupDefaultData();
            OrganizationEntity rootOrganization = null;
            String jsonRootOrganization = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT_ORGANIZATION", "");

            if (!MISACommon.isNullOrEmpty(jsonRootOrganization)) {
                rootOrganization = ContextCommon.getGson(jsonRootOrganization, OrganizationEntity.class);
            }

            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_PROCESS_QUALITY", "");
            if (MISACommon.isNullOrEmpty(filterCache)) {
                // No saved filter, so a default is built: summary mode, all products, the root
                // organization if one is cached, and today's start and end as both the query dates
                // and the display dates. The default is saved at once, so later visits read it
                // back from the cache.
                Date today = Calendar.getInstance().getTime();
                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setSummary(true);

                filterEntity.setProductList("");

                filterEntity.setOrganizationUnitID("");
                filterEntity.setOrganizationUnitName("");

                if (rootOrganization != null) {
                    filterEntity.setOrganizationUnitID(rootOrganization.OrganizationUnitID);
                    filterEntity.setOrganizationUnitName(rootOrganization.OrganizationUnitName);
                }
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                MISACache.getInstance().putString("POOL_OPPORTUNITY_PROCESS_QUALITY", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }
            // The displayed date range comes from the display dates, not the query dates.
            // checkTimeInRange maps the pair to a range-type code, and displayProductAndDate uses
            // that code to choose the header text.
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            int typeDateRange = OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate});
            displayProductAndDate(typeDateRange);
            displayAnalysisBy();

            callServiceGetData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayAnalysisBy() {
        try {
            // Syncs the radio buttons and tab highlights with the saved mode and sets the summary
            // flag to match: only GENERAL requests a summary. A value that matches none of the
            // cases leaves the widgets unchanged.
            switch (filterEntity.getAnalyzeBy()) {
                case OpportunityQualityAnalysisByType.GENERAL://product+general
                    groupProduct.setVisibility(View.VISIBLE);
                    rabGeneral.setChecked(true);
                    filterEntity.setSummary(true);
                    itemProduct.setSelected(true);
                    itemOrganization.setSelected(false);
                    itemTradingBlock.setSelected(false);
                    break;
                case OpportunityQualityAnalysisByType.DETAIL://product+detail
                    groupProduct.setVisibility(View.VISIBLE);
                    rabDetail.setChecked(true);
                    filterEntity.setSummary(false);
                    itemProduct.setSelected(true);
                    itemOrganization.setSelected(false);
                    itemTradingBlock.setSelected(false);
                    break;
                case OpportunityQualityAnalysisByType.ORGANIZATION://Organization
                    groupProduct.setVisibility(View.GONE);
                    filterEntity.setSummary(false);
                    itemProduct.setSelected(false);
                    itemOrganization.setSelected(true);
                    itemTradingBlock.setSelected(false);
                    break;
                case OpportunityQualityAnalysisByType.TRADING_BLOCK://trading block
                    groupProduct.setVisibility(View.GONE);
                    filterEntity.setSummary(false);
                    itemProduct.setSelected(false);
                    itemOrganization.setSelected(false);
                    itemTradingBlock.setSelected(true);
                    break;

            }
            // The radio listener is attached only after setChecked above, so restoring the saved
            // choice does not fire a second save and data request on top of the one initData
            // makes.
            groupProduct.setOnCheckedChangeListener(radioListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void setupDefaultData() {
        try {
            listColor = new ArrayList<>();
            // The extra 20-unit left and right offsets leave room for the value labels that
            // processGeneralProduct places outside the slices. Entry labels and the built-in
            // legend are off because the recycler views show the legends.
            chart.setExtraOffsets(20, 0, 20, 0);
            chart.setDescription(null);
            chart.setDrawEntryLabels(false);

            chart.getLegend().setEnabled(false);
            chart.setNoDataText("");
            chart.setNoDataTextColor(getResources().getColor(R.color.black));
            chart.setOnChartValueSelectedListener(chartListener);


            barChart.setPinchZoom(false);
            barChart.setNoDataText("");
            barChart.setNoDataTextColor(getResources().getColor(R.color.black));
            barChart.setDescription(null);
            barChart.setDrawBarShadow(false);

            barChart.setDrawBarShadow(false);
            barChart.setDrawGridBackground(false);

            // Centred axis labels on a granularity of 1 put each name in the middle of its
            // one-unit bar group; see the grouping in processDetailProduct.
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularityEnabled(true);
            xAxis.setCenterAxisLabels(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);

            YAxis leftAxis = barChart.getAxisLeft();
            // Left-axis tick labels use the shared percent number format, without a percent sign.
            leftAxis.setValueFormatter(new MyValueFormatterBar());
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18);
            barChart.getLegend().setTextSize(15f);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    // call API để lấy dữ liệu
    private void callServiceGetData() {
        try {
            // The filter is posted as JSON. Both callbacks dismiss the progress dialog, and only a
            // successful response redraws the charts.
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_PROCESS_QUALITY, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressDialog.dismiss();
                        PoolOpportunityResult poolOpportunityResult = ContextCommon.getGson(response, PoolOpportunityResult.class);
                        // Success arrives as a string and is compared without regard to case. A
                        // null result, a non-"true" flag or missing data all produce an empty
                        // list, so the no-data view appears instead of the old charts.
                        if (poolOpportunityResult != null && "true".equalsIgnoreCase(poolOpportunityResult.Success) && poolOpportunityResult.getData() != null) {
                            listData = poolOpportunityResult.getData();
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

    private void displayProductAndDate(int typeDateRange) {
        try {
            // Header line for organization, products and dates. The from and to dates are parsed
            // again here because the filter fragment's callback may have replaced filterEntity.
            tvCompany.setText(filterEntity.getOrganizationUnitName());
            displayProduct();
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            String dateRangeValue = "";
            OpportunityFilterDateType.getDateRangeDisplay(getActivity(), OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate}), fromDate, toDate, "dd/MM/yyyy");
            // For any range code other than 30, the header shows the preset text that
            // getDateRangeTextValue returns for that code. For 30 it shows the explicit dates, for
            // example "01/03/2024" and "31/03/2024", inserted into the from–to string resource.
            if (typeDateRange != 30) {
                dateRangeValue = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), typeDateRange);
            } else {
                String from = DateTimeUtils.convertDateToString(fromDate, "dd/MM/yyyy");
                String to = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy");
                dateRangeValue = String.format(getString(R.string.relate_application_from_to_date), from, to);
            }
            tvDate.setText(dateRangeValue);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayProduct() {
        try {
            // The organization and trading-block modes show the business-group list, or the
            // all-trading-blocks text when it is empty. The product modes show the all-products
            // text for an empty list, the product-other text when the lowercased list equals the
            // "other" resource, and otherwise the list with each ";" replaced by ", ", so "A;B"
            // becomes "A, B".
            if (filterEntity.getAnalyzeBy() == OpportunityQualityAnalysisByType.ORGANIZATION || filterEntity.getAnalyzeBy() == OpportunityQualityAnalysisByType.TRADING_BLOCK) {
                tvProduct.setText(MISACommon.isNullOrEmpty(filterEntity.getBusinessGroupList()) ? getString(R.string.all_trading_block) : filterEntity.getBusinessGroupList());
            } else if (MISACommon.isNullOrEmpty(filterEntity.getProductList())) {
                tvProduct.setText(getString(R.string.all_product));
            } else {
                String getAllResProduct = getResources().getString(R.string.other);
                if (filterEntity.getProductList().toLowerCase().equals(getAllResProduct)) {
                    tvProduct.setText(getResources().getString(R.string.product_other));
                } else {
                    tvProduct.setText(filterEntity.getProductList().replaceAll(";",", "));
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    //Lấy giá trị hiển thị cho tương thích vẽ biểu đồ
    private List<String> getListColsName() {
        // Builds one axis label per row in listData order, removing every occurrence of the
        // literal "Khối " from the name to keep the labels short. On an exception it returns the
        // names collected so far.
        List<String> result = new ArrayList<>();
        try {
            for (PoolOpportunityDataEntity item : listData) {
                result.add(item.getName().replaceAll("Khối ", ""));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    private void displayReportData() {

        try {
            // A missing or empty result hides both chart containers. Otherwise GENERAL shows the
            // pie, and every other analysis mode, including ORGANIZATION and TRADING_BLOCK, shows
            // the bar chart.
            if (listData == null || listData.isEmpty()) {
                lnGeneralProduct.setVisibility(View.GONE);
                scrollDetailProduct.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
                if (filterEntity.getAnalyzeBy() == OpportunityQualityAnalysisByType.GENERAL) {//general Product
                    lnGeneralProduct.setVisibility(View.VISIBLE);
                    scrollDetailProduct.setVisibility(View.GONE);
                    processGeneralProduct();
                } else {//detail Product
                    lnGeneralProduct.setVisibility(View.GONE);
                    scrollDetailProduct.setVisibility(View.VISIBLE);
                    processDetailProduct();
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void processDetailProduct() {

        try {
            // The chart grows with the number of rows: one eighth of the screen height per row.
            // For example, a 1600 px screen and 4 rows give 200 × 4 = 800 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barChart.getLayoutParams();
            params.height = (ContextCommon.getScreenHeight(getActivity()) / 8) * listData.size();
            barChart.setLayoutParams(params);
            barChart.clear();
            double maxValue = 0;
            float[] values = new float[3];
            ArrayList<BarEntry> listBarEntry1 = new ArrayList<>();
            ArrayList<BarEntry> listBarEntry2 = new ArrayList<>();
            ArrayList<BarEntry> listBarEntry3 = new ArrayList<>();
            // Each row adds one entry to each of the three series at the same x position. The
            // entry's data object holds the count itself, which GroupBarValueFormatter prints
            // above the bar.
            for (int i = 0; i < listData.size(); i++) {
                PoolOpportunityDataEntity item = listData.get(i);

                values[0] = (float) item.getLossOpportunity();
                values[1] = (float) item.getInProcessOpportunity();
                values[2] = (float) item.getWinOpportunity();

                // maxValue tracks the largest total of a row's three counts. The axis top is set
                // to 1.2 times that value, so totals of 10, 25 and 50 give an axis maximum of 60.
                if (maxValue < values[0] + values[1] + values[2]) {
                    maxValue = values[0] + values[1] + values[2];
                }

                listBarEntry1.add(new BarEntry(i + 0.5f, values[0], values[0]));
                listBarEntry2.add(new BarEntry(i + 0.5f, values[1], values[1]));
                listBarEntry3.add(new BarEntry(i + 0.5f, values[2], values[2]));
            }

            barChart.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
            barChart.getAxisLeft().setAxisMinimum(0);

            BarDataSet set1, set2, set3;
            // The three data sets run lose, processing, win, so each group's bars are drawn in
            // that order from left to right.
            set1 = new BarDataSet(listBarEntry1, "");
            set1.setColor(Color.parseColor(LOSE_COLOR));
            set1.setValueTextColor(getResources().getColor(R.color.black));
            set1.setValueTextSize(10f);
            set1.setDrawValues(true);
            set1.setValueFormatter(new GroupBarValueFormatter());
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);

            set2 = new BarDataSet(listBarEntry2, "");
            set2.setColor(Color.parseColor(PROCESSING_COLOR));
            set2.setValueTextColor(getResources().getColor(R.color.black));
            set2.setValueTextSize(10f);
            set2.setDrawValues(true);
            set2.setValueFormatter(new GroupBarValueFormatter());
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);

            set3 = new BarDataSet(listBarEntry3, "");
            set3.setColor(Color.parseColor(WIN_COLOR));
            set3.setValueTextColor(getResources().getColor(R.color.black));
            set3.setValueTextSize(10f);
            set3.setDrawValues(true);
            set3.setValueFormatter(new GroupBarValueFormatter());
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);

            // The legend lists win, processing and lose, each paired with the colour of its data
            // set.
            listColor.clear();
            listColor.add(Color.parseColor(WIN_COLOR));
            listColor.add(Color.parseColor(PROCESSING_COLOR));
            listColor.add(Color.parseColor(LOSE_COLOR));

            ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
            listLegend.add(new ChartLegendEntity(listColor.get(0),WIN));
            listLegend.add(new ChartLegendEntity(listColor.get(1),PROCESSING));
            listLegend.add(new ChartLegendEntity(listColor.get(2),LOSE));
            legendAdapter.setData(listLegend);
            legendAdapter.notifyDataSetChanged();

            BarData barData = new BarData(set1, set2, set3);
            listColsName = new ArrayList<>();
            listColsName = getListColsName();
            barChart.setData(barData);

            // The three bars of width 0.26667 with no space between them, plus a 0.2 group space,
            // make each group exactly 1.0 wide: 3 × 0.26667 + 0.2 = 1.0. groupBars starting at 0
            // therefore places group i on [i, i+1], where the centred index label i sits. Changing
            // the width or the spaces breaks that alignment.
            barChart.getBarData().setBarWidth(0.26666668f);
            barChart.getBarData().setHighlightEnabled(false);
            barChart.getBarData().groupBars(0f, 0.2f, 0.0f);
            barChart.getXAxis().setAxisMinimum(0);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // One label per row, so that no label is skipped when there are many rows.
            barChart.getXAxis().setLabelCount(listColsName.size());
            barChart.getAxisLeft().setDrawGridLines(true);
            // The marker shows one bar's count above the touched point.
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(barChart);
            barChart.setMarker(mv);
            barChart.getLegend().setEnabled(false);
            barChart.animateY(1000);

            if (listBarEntry1.isEmpty()) {
                barChart.setNoDataText(getString(R.string.task_report_no_data));
                barChart.clear();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void processGeneralProduct() {
        try {
            // Only the first row of the result is charted. The centre text is cleared before the
            // redraw so it never shows a slice from the previous data.
            PoolOpportunityDataEntity data = listData.get(0);
            chartListener.onNothingSelected();
            chart.clear();
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<ChartLegendWithQuantityEntity> listLegend = new ArrayList<>();
            listColor.clear();
            // The legend always has all three outcomes with their rounded counts, including zeros.
            // Slices and colours are added only for counts above zero, so listColor stays aligned
            // with the slices.
            double total = data.getWinOpportunity()+data.getInProcessOpportunity()+data.getLossOpportunity();

            List<ChartData> chartDataList = new ArrayList<>();

            listLegend.add(new ChartLegendWithQuantityEntity(Color.parseColor(WIN_COLOR), WIN, (int) Math.round(data.getWinOpportunity())));
            listLegend.add(new ChartLegendWithQuantityEntity(Color.parseColor(PROCESSING_COLOR), PROCESSING, (int) Math.round(data.getInProcessOpportunity())));
            listLegend.add(new ChartLegendWithQuantityEntity(Color.parseColor(LOSE_COLOR), LOSE, (int) Math.round(data.getLossOpportunity())));

            if (data.getWinOpportunity()> 0) {
                chartDataList.add(new ChartData(WIN,data.getWinOpportunity()));
                listColor.add(Color.parseColor(WIN_COLOR));
            }
            if (data.getInProcessOpportunity()> 0) {
                chartDataList.add(new ChartData(PROCESSING,data.getInProcessOpportunity()));
                listColor.add(Color.parseColor(PROCESSING_COLOR));
            }
            if (data.getLossOpportunity()> 0) {
                chartDataList.add(new ChartData(LOSE,data.getLossOpportunity()));
                listColor.add(Color.parseColor(LOSE_COLOR));
            }

            float totalPercent = 0;
            // Each slice except the last holds its rounded share of the total, and the last gets
            // 100 minus the sum of the others, so the slices always add up to exactly 100. For
            // example, win 3, processing 5 and lose 2 out of 10 give 30 and 50, and lose gets 100
            // − 80 = 20.
            for (int i = 0; i < chartDataList.size(); i++) {
                if (i == chartDataList.size() - 1) {
                    entries.add(new PieEntry(100 - totalPercent, chartDataList.get(i).getName(), chartDataList.get(i)));
                } else {
                    double percent = (chartDataList.get(i).getValue() / total) * 100;
                    // The formatted percent may use a comma as the decimal separator. It is
                    // replaced with a dot so that Float.parseFloat can read the rounded value.
                    float percentFloatValue = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format(percent).replaceAll(",", "."));
                    totalPercent += percentFloatValue;
                    entries.add(new PieEntry(percentFloatValue, chartDataList.get(i).getName(), chartDataList.get(i)));
                }
            }
            legendWithQuantityAdapter.setData(listLegend);
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(listColor);
            //valueTextColor
            dataSet.setValueTextColor(getResources().getColor(R.color.black));
            dataSet.setValueTextSize(13f);
            dataSet.setHighlightEnabled(true);
            // Values are drawn outside the slices with short leader lines, and the extra chart
            // offsets set earlier keep them from being clipped.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueFormatter(new MyValueFormatter());
            PieData data2 = new PieData(dataSet);

            chart.setData(data2);

            chart.animateY(1000);

            legendWithQuantityAdapter.notifyDataSetChanged();

            // When all three counts are zero, the total is 0 and no slice was added. The chart is
            // then cleared so that it shows the no-data text instead of an empty ring.
            if (chartDataList.isEmpty()) {
                chart.setNoDataText(getString(R.string.task_report_no_data));
                chart.clear();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Tapping a slice writes its outcome name and raw count, not its percentage, into the pie's
     * centre using the HTML-formatted string resource. Clearing the selection empties the centre
     * text.
     */
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                String descrChart = "";
                // Each PieEntry carries its ChartData, so the name and the unrounded count come
                // from there and not from the percentage value the slice holds.
                ChartData chartData = (ChartData) e.getData();
                descrChart = String.format(getString(R.string.pool_processing_center_chart_text), chartData.getName(), AmiswordApplication.decimalFormatCount.format(chartData.getValue()));
                chart.setCenterText(Html.fromHtml(descrChart));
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

    private RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            try {
                // Only the GENERAL and DETAIL modes exist as radio buttons, and each sets the
                // matching summary flag. Every change is saved, updates the product header and
                // starts a new request.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rabGeneral:
                        filterEntity.setAnalyzeBy(OpportunityQualityAnalysisByType.GENERAL);
                        filterEntity.setSummary(true);
                        break;
                    case R.id.rabDetail:
                        filterEntity.setAnalyzeBy(OpportunityQualityAnalysisByType.DETAIL);
                        filterEntity.setSummary(false);
                        break;
                }
                MISACache.getInstance().putString("POOL_OPPORTUNITY_PROCESS_QUALITY", ContextCommon.convertJsonToString(filterEntity));
                displayProduct();
                callServiceGetData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Formats the pie slice values, which are already percentages, with a trailing "%". If
     * formatting throws, it returns "0%".
     */
    public class MyValueFormatter implements IValueFormatter {
        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            try {
                return AmiswordApplication.decimalFormatPercent.format(v) + "%";
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return "0%";
        }
    }

    /**
     * Formats the left-axis ticks of the bar chart with the percent number format but without a
     * "%" sign. If formatting throws, it returns "0".
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {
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

    /**
     * Prints the count stored in the entry's data object, not the plotted float, using the count
     * format. If formatting throws, it returns "0".
     */
    public class GroupBarValueFormatter implements IValueFormatter {
        private GroupBarValueFormatter() {
        }

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            try {
                return AmiswordApplication.decimalFormatCount.format(entry.getData());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return "0";
        }
    }

    //Sự kiện cho biểu đồ
    @SuppressLint("ViewConstructor")
    public class MyMarkerView extends MarkerView {
        /**
         * Single text view of the marker layout that shows the value of the touched bar.
         */
        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a textview
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @SuppressLint("SetTextI18n")
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            try {
                // Shows the value at the highlight's stack index within the entry's y-values. An
                // exception is passed to handleException, and the base refresh still runs.
                BarEntry entry = (BarEntry) e;
                tvContent.setText(AmiswordApplication.decimalFormatCount.format(entry.getYVals()[highlight.getStackIndex()])); // set the entry-value as the display text
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            super.refreshContent(e, highlight);
        }


        @Override
        public MPPointF getOffset() {
            // Moves the marker left by half its width and up by its full height, so it sits
            // centred just above the touched point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    /**
     * Switches the analysis mode through the three filter tabs. Only the product tab shows the
     * general/detail radio group, and it reads the radio state to choose between GENERAL and
     * DETAIL. The other two tabs set summary to false. The tab that was picked is not reselected
     * here; only the other two are cleared.
     */
    private DashboardFilterItem.SelectListener analysisByListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int id) {
            switch (id) {
                case R.id.itemProduct:
                    groupProduct.setVisibility(View.VISIBLE);

                    itemOrganization.setSelected(false);
                    itemTradingBlock.setSelected(false);
                    filterEntity.setAnalyzeBy(rabGeneral.isChecked() ? OpportunityQualityAnalysisByType.GENERAL : OpportunityQualityAnalysisByType.DETAIL);
                    filterEntity.setSummary(rabGeneral.isChecked());
                    break;
                case R.id.itemOrganization:
                    itemProduct.setSelected(false);
                    groupProduct.setVisibility(View.GONE);
                    itemTradingBlock.setSelected(false);
                    filterEntity.setAnalyzeBy(OpportunityQualityAnalysisByType.ORGANIZATION);
                    filterEntity.setSummary(false);
                    break;
                case R.id.itemTradingBlock:
                    itemProduct.setSelected(false);
                    groupProduct.setVisibility(View.GONE);
                    itemOrganization.setSelected(false);
                    filterEntity.setAnalyzeBy(OpportunityQualityAnalysisByType.TRADING_BLOCK);
                    filterEntity.setSummary(false);
                    break;
            }
            // Each tab change is saved before the request, so reopening the screen restores this
            // mode.
            MISACache.getInstance().putString("POOL_OPPORTUNITY_PROCESS_QUALITY", ContextCommon.convertJsonToString(filterEntity));
            displayProduct();
            callServiceGetData();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The view is disabled before the pop so that a quick second tap does not pop the
                // back stack twice.
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the filter screen with the current filter and the callback below, hosted
                // by the parent analysis activity.
                PoolOpportunityProcessQualityFilterFragment filterFragment = PoolOpportunityProcessQualityFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(filterFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    PoolOpportunityProcessQualityFilterFragment.FilterListener filterDoneListener = new PoolOpportunityProcessQualityFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity opportunityFilterEntity, int typeDateRange) {
            try {
                filterEntity = opportunityFilterEntity;
                MISACache.getInstance().putString("POOL_OPPORTUNITY_PROCESS_QUALITY", ContextCommon.convertJsonToString(filterEntity));
                callServiceGetData();
                displayProductAndDate(typeDateRange);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Name and unrounded count attached to each pie entry, so the selection listener can show the
     * real count while the slice holds a percentage.
     */
    public class ChartData {
        private String name;
        private double value;

        public ChartData(String name, double value) {
            this.name = name;
            this.value = value;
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

}
