/*
 * Shows a sales-processing report for pool opportunities, splitting counts into four statuses
 * (created opportunity, processing, not yet processed, canceled). The data is drawn either as a
 * pie chart of one summary row or as a horizontal grouped bar chart with one group per returned
 * row. initView wires the legend lists and listeners, then initData restores the filter from
 * MISACache (or builds a default covering today), fills the header texts and posts the filter to
 * the server. The response lands in listData, and displayReportData picks the chart from the
 * filter's analyze-by type. The criteria dialog and the filter screen both change the shared
 * filterEntity, save it under the same cache key and request the data again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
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
import vn.com.cyretro.amisworld.customview.dialog.PoolOpportunityCriteriaDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.entity.ChartLegendWithQuantityEntity;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityResult;
import vn.com.cyretro.amisworld.enums.OpportunityAnalysisByType;
import vn.com.cyretro.amisworld.enums.OpportunityFilterDateType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Views are injected through ButterKnife; filterEntity, listData and listColor are the state
 * shared between loading, header rendering and chart drawing.
 */
public class PoolOpportunitySaleProcessingFragment extends BaseFragment {
    @BindView(R.id.chart)
    PieChart chart;
    @BindView(R.id.rcvPieLegend)
    RecyclerView rcvPieLegend;
    @BindView(R.id.barChart)
    HorizontalBarChart barChart;
    @BindView(R.id.rcvBarLegend)
    RecyclerView rcvBarLegend;
    @BindView(R.id.tvAnalysisBy)
    TextView tvAnalysisBy;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvProduct)
    TextView tvDetailProduct;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.scrollDetailProduct)
    NestedScrollView scrollDetailProduct;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.lnGeneralProduct)
    LinearLayout lnGeneralProduct;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Label and hex color for each of the four statuses; both charts and both legends read the
     * same pairs, so a status keeps one color everywhere on the screen.
     */
    private final String CREATED_OPPORTUNITY = "Đã sinh cơ hội";
    private final String CREATED_OPPORTUNITY_COLOR = "#2E8CE5";
    private final String PROCESSING = "Đang liên hệ";
    private final String PROCESSING_COLOR = "#92f28f";
    private final String NEED_PROCESS = "Chưa liên hệ";
    private final String NEED_PROCESS_COLOR = "#ff97e0";

    private final String CANCELED = "Đã hủy";
    private final String CANCELED_COLOR = "#ffb96a";

    /**
     * Bar chart column labels, kept in the same reversed row order as the bar groups so label
     * index and group index match.
     */
    private List<String> listColsName;
    /**
     * Colors shared by both charts; each drawing method clears and refills it, so it holds only
     * the colors of the chart drawn last. It is created in setupDefaultData, which must run before
     * any drawing.
     */
    private List<Integer> listColor;

    private ChartLegendAdapter legendAdapter;
    private ChartLegendWithQuantityAdapter legendWithQuantityAdapter;
    /**
     * Rows from the last successful response, or an empty list when the response was not a
     * success; null until the first response arrives.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;
    /**
     * Bounds parsed from the filter's display dates, parsed again every time the header is redrawn
     * so they follow the current filter.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Current report filter; it is the request body of every call and is saved as JSON under
     * "POOL_OPPORTUNITY_SALE_PROCESSING" whenever it changes.
     */
    private PoolOpportunityFilterEntity filterEntity;
    /**
     * Raw filter JSON read from the cache at start-up; empty means no filter was saved yet.
     */
    private String filterCache;

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_sale_processing;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Left empty, so the fragment adds no back handling of its own; the on-screen back icon pops
     * the back stack through backListener.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View v) {
        try {
            ButterKnife.bind(v);
            // Both legends use a two-column grid; the pie legend shows counts, the bar legend only
            // colors and names.
            GridLayoutManager gridSatisfaction = new GridLayoutManager(getActivity(), 2);
            rcvPieLegend.setLayoutManager(gridSatisfaction);
            legendWithQuantityAdapter = new ChartLegendWithQuantityAdapter(getActivity());
            rcvPieLegend.setAdapter(legendWithQuantityAdapter);

            gridSatisfaction = new GridLayoutManager(getActivity(), 2);
            rcvBarLegend.setLayoutManager(gridSatisfaction);
            legendAdapter = new ChartLegendAdapter(getActivity());
            rcvBarLegend.setAdapter(legendAdapter);
            // The adapters are created before initData because the response callback draws into
            // them; setupDefaultData inside initData configures the charts before the first
            // request goes out.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm khởi tạo data khởi điểm
     */
    private void initData() {
        try {
            setupDefaultData();
            // Saved root organization JSON; when it is absent a blank OrganizationEntity is used,
            // so a default filter gets that blank entity's ID and name.
            String stringCompanyEntity = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT_ORGANIZATION", "");
            OrganizationEntity organizationEntity = new OrganizationEntity();
            if (!MISACommon.isNullOrEmpty(stringCompanyEntity)) {
                organizationEntity = ContextCommon.getGson(stringCompanyEntity, OrganizationEntity.class);
            }
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_SALE_PROCESSING", "");
            // No saved filter: build a summary filter over all products for the range
            // OpportunityTimeHelper.getToday returns, with the same pattern for query and display
            // dates, and save it at once so later changes overwrite this single cache entry.
            if (MISACommon.isNullOrEmpty(filterCache)) {
                Date date = Calendar.getInstance().getTime();
                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setSummary(true);
                filterEntity.setProductList("");
                filterEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                filterEntity.setOrganizationUnitName(organizationEntity.OrganizationUnitName);
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(date)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(date)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                MISACache.getInstance().putString("POOL_OPPORTUNITY_SALE_PROCESSING", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }
            // The display dates, not the query dates, drive the header; checkTimeInRange
            // classifies the pair so the header can show a named range instead of raw dates.
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            Date[] dates = new Date[]{fromDate, toDate};
            int dateType = OpportunityFilterDateType.checkTimeInRange(dates);
            displayProductAndDate(dateType);
            // The header is drawn before the request, so it shows the filter even if the call
            // fails.
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hàm call service lấy data
     */
    private void callServiceGetData() {
        try {
            // The progress dialog is dismissed in both callbacks. On error only logging happens:
            // listData and the charts keep their previous content.
            final ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_SELLER_PROCESS,
                    null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String msg) {
                    LogUtil.e(msg);
                    progressHud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String json) {
                    try {
                        progressHud.dismiss();

                        // A response counts as success only if Success equals "true" in any letter
                        // case and data is present; anything else becomes an empty list, which
                        // displayReportData shows as the no-data text.
                        PoolOpportunityResult poolOpportunityResult = ContextCommon.getGson(json, PoolOpportunityResult.class);
                        if (poolOpportunityResult != null && "true".equalsIgnoreCase(poolOpportunityResult.Success)
                                && poolOpportunityResult.getData() != null) {
                            listData = poolOpportunityResult.getData();
                        } else {
                            listData = new ArrayList<>();
                        }
                        displayReportData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm hiển thị số liệu Ngày báo cáo
     *
     * @param dateType Kiểu hiển thị
     */
    private void displayProductAndDate(int dateType) {
        try {
            // Refreshes the organization and product text, then parses fromDate and toDate again
            // so they match the current filterEntity rather than the one loaded at start.
            tvCompany.setText(filterEntity.getOrganizationUnitName());
            displayProductOrTradingBlock();
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            Date[] dates = new Date[]{fromDate, toDate};
            int outDateType = OpportunityFilterDateType.checkTimeInRange(dates);
            String result = OpportunityFilterDateType.getDateRangeDisplay(getActivity(), outDateType, fromDate, toDate, "dd/MM/yyyy HH:mm");
            // A date type of exactly 30 shows the explicit from and to values as dd/MM/yyyy HH:mm
            // through relate_application_from_to_date; any other type shows the text
            // getDateRangeTextValue returns for it.
            if (dateType != 30) {
                result = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), dateType);
            } else {
                String dateFrom = DateTimeUtils.convertDateToString(fromDate, "dd/MM/yyyy HH:mm");
                // This local toDate shadows the field, which is why the Date is read through
                // this.toDate.
                String toDate = DateTimeUtils.convertDateToString(this.toDate, "dd/MM/yyyy HH:mm");
                result = String.format(getString(R.string.relate_application_from_to_date), dateFrom, toDate);
            }
            tvDate.setText(result);
            tvAnalysisBy.setText(OpportunityAnalysisByType.getDisplayStringNew(getActivity(), filterEntity.getAnalyzeBy()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm hiển thị sản phẩm hoặc khối kinh doanh được chọn
     */
    private void displayProductOrTradingBlock() {
        try {
            // Trading-block analysis shows the chosen business groups or the "all trading blocks"
            // text; every other type shows products.
            if (filterEntity.getAnalyzeBy() == OpportunityAnalysisByType.TRADING_BLOCK) {
                if (MISACommon.isNullOrEmpty(filterEntity.getBusinessGroupList())) {
                    tvDetailProduct.setText(getString(R.string.all_trading_block));
                } else {
                    tvDetailProduct.setText(filterEntity.getBusinessGroupList());

                }
            } else {
                if (MISACommon.isNullOrEmpty(filterEntity.getProductList())) {
                    tvDetailProduct.setText(getString(R.string.all_product));
                } else {
                    // A lowercased product list equal to R.string.other shows
                    // R.string.product_other; otherwise the semicolon-separated list is shown with
                    // comma separators, e.g. "A;B" becomes "A, B".
                    if (filterEntity.getProductList().toLowerCase().equals(getResources().getString(R.string.other))) {
                        tvDetailProduct.setText(getResources().getString(R.string.product_other));
                    } else {
                        tvDetailProduct.setText(filterEntity.getProductList().replaceAll(";", ", "));
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * HÀm hiển thị số liệu lên biểu đồ
     */
    private void displayReportData() {
        try {
            // A null list (no response yet) and an empty list both hide the two charts and show
            // tvNoData.
            if (listData != null && !listData.isEmpty()) {
                tvNoData.setVisibility(View.GONE);
                // PRODUCT_AND_ORGANIZATION shows the pie summary; every other analyze-by type
                // shows the per-row bar breakdown.
                if (filterEntity.getAnalyzeBy() == OpportunityAnalysisByType.PRODUCT_AND_ORGANIZATION) {
                    lnGeneralProduct.setVisibility(View.VISIBLE);
                    scrollDetailProduct.setVisibility(View.GONE);
                    processGeneralProduct();
                } else {
                    scrollDetailProduct.setVisibility(View.VISIBLE);
                    lnGeneralProduct.setVisibility(View.GONE);
                    processDetailProduct();
                }
            } else {
                lnGeneralProduct.setVisibility(View.GONE);
                scrollDetailProduct.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hàm hiển thị biểu đồ chi tiết
     */
    private void processDetailProduct() {
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barChart.getLayoutParams();
            // Chart height grows with the row count: screen height divided by 8 (integer division)
            // per row, e.g. a 1600 px screen with 5 rows gives 200 × 5 = 1000 px.
            layoutParams.height = (ContextCommon.getScreenHeight(getActivity()) / 8) * listData.size();
            barChart.setLayoutParams(layoutParams);
            barChart.clear();
            ArrayList<BarEntry> values = new ArrayList<>();
            ArrayList<BarEntry> yVals2 = new ArrayList<>();
            ArrayList<BarEntry> yVals3 = new ArrayList<>();
            ArrayList<BarEntry> yVals4 = new ArrayList<>();

            // set bar enties
            double maxValue = 0;
            // Rows are added from last to first, and getListColsName uses the same reversed order,
            // so group j and label j always refer to the same row. Each entry stores its count
            // again as data, which GroupBarValueFormatter and MyMarkerView print.
            for (int i = listData.size() - 1; i >= 0; i--) {
                PoolOpportunityDataEntity poolOpportunityDataEntity = listData.get(i);
                float[] vals = new float[4];
                vals[3] = (float) poolOpportunityDataEntity.getCreatedOpportunity();
                vals[2] = (float) poolOpportunityDataEntity.getProcessingPoolOpportunity();
                vals[1] = (float) poolOpportunityDataEntity.getNotProcessPoolOpportunity();
                vals[0] = (float) poolOpportunityDataEntity.getDestroyedPoolOpportunity();
                // maxValue tracks the largest total of the four counts in any single row.
                if (maxValue < (vals[0] + vals[1] + vals[2] + vals[3])) {
                    maxValue = vals[0] + vals[1] + vals[2] + vals[3];
                }
                values.add(new BarEntry(i + 0.5f, vals[0], vals[0]));
                yVals2.add(new BarEntry(i + 0.5f, vals[1], vals[1]));
                yVals3.add(new BarEntry(i + 0.5f, vals[2], vals[2]));
                yVals4.add(new BarEntry(i + 0.5f, vals[3], vals[3]));
            }
            // A 20% margin above that total leaves room for the value labels; e.g. a largest total
            // of 50 gives an axis maximum of 60.
            float maxLeft = (float) (maxValue * 1.2);
            barChart.getAxisLeft().setAxisMaximum(maxLeft);
            barChart.getAxisLeft().setAxisMinimum(0);
            // create 4 datasets with different types
            BarDataSet set = new BarDataSet(values, "");
            set.setColor(Color.parseColor(CANCELED_COLOR));
            set.setValueTextColor(getResources().getColor(R.color.black));
            set.setValueTextSize(10f);
            set.setDrawValues(true);
            set.setValueFormatter(new GroupBarValueFormatter());
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            BarDataSet set2 = new BarDataSet(yVals2, "");
            set2.setColor(Color.parseColor(NEED_PROCESS_COLOR));
            set2.setValueTextColor(getResources().getColor(R.color.black));
            set2.setValueTextSize(10f);
            set2.setDrawValues(true);
            set2.setValueFormatter(new GroupBarValueFormatter());
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            BarDataSet set3 = new BarDataSet(yVals3, "");
            set3.setColor(Color.parseColor(PROCESSING_COLOR));
            set3.setValueTextColor(getResources().getColor(R.color.black));
            set3.setValueTextSize(10f);
            set3.setDrawValues(true);
            set3.setValueFormatter(new GroupBarValueFormatter());
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            BarDataSet set4 = new BarDataSet(yVals4, "");
            set4.setColor(Color.parseColor(CREATED_OPPORTUNITY_COLOR));
            set4.setValueTextColor(getResources().getColor(R.color.black));
            set4.setValueTextSize(10f);
            set4.setDrawValues(true);
            set4.setValueFormatter(new GroupBarValueFormatter());
            set4.setAxisDependency(YAxis.AxisDependency.LEFT);

            // For the bar chart listColor only feeds the legend; each dataset already carries its
            // own color.
            listColor.clear();
            listColor.add(Color.parseColor(CREATED_OPPORTUNITY_COLOR));
            listColor.add(Color.parseColor(PROCESSING_COLOR));
            listColor.add(Color.parseColor(NEED_PROCESS_COLOR));
            listColor.add(Color.parseColor(CANCELED_COLOR));

            ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
            listLegend.add(new ChartLegendEntity(listColor.get(0), CREATED_OPPORTUNITY));
            listLegend.add(new ChartLegendEntity(listColor.get(1), PROCESSING));
            listLegend.add(new ChartLegendEntity(listColor.get(2), NEED_PROCESS));
            listLegend.add(new ChartLegendEntity(listColor.get(3), CANCELED));
            legendAdapter.setData(listLegend);
            legendAdapter.notifyDataSetChanged();

            BarData data = new BarData(set, set2, set3, set4);
            listColsName = new ArrayList<>();
            listColsName = getListColsName();
            barChart.setData(data);

            // With bar width 0.2, bar space 0 and group space 0.2 a group is 0.2 + 4 × 0.2 = 1.0
            // wide, so groupBars from 0 places group j on [j, j+1] and its centered label at j +
            // 0.5 maps to index j in IndexAxisValueFormatter. groupBars repositions entries by
            // their index in each dataset, replacing the x values set above, so it must follow
            // setData and setBarWidth.
            barChart.getBarData().setBarWidth(0.2f);
            barChart.getBarData().setHighlightEnabled(false);

            barChart.getBarData().groupBars(0, 0.2f, 0f);
            barChart.getXAxis().setAxisMinimum(0);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            // One label per row, so every group gets its name.
            barChart.getXAxis().setLabelCount(listColsName.size());
            barChart.getAxisLeft().setDrawGridLines(true);
            // The marker prints the entry's stored count, the same number the value labels show.
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(barChart);
            barChart.setMarker(mv); // Set the marker to the chart
            barChart.getLegend().setEnabled(false);
            barChart.animateY(1000);
            if (values.isEmpty()) {
                barChart.setNoDataText(getString(R.string.task_report_no_data));
                barChart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Giá trị hiển thị trong digram bar
     */
    public class GroupBarValueFormatter implements IValueFormatter {

        private GroupBarValueFormatter() {
        }

        /**
         * Prints the count kept in the entry's data rather than the plotted value; the data is a
         * boxed float from processDetailProduct, and any failure falls back to "0".
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String result = "0";
            try {
                float data = (float) entry.getData();
                result = AmiswordApplication.decimalFormatCount.format(data);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }
    }

    /**
     * MarkerView
     */
    @SuppressLint("ViewConstructor")
    public class MyMarkerView extends MarkerView {

        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a textview
            tvContent = findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @SuppressLint("SetTextI18n")
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            try {
                // The entry is expected to be a BarEntry whose data is its count; if the cast or
                // format fails the previous text stays, and super.refreshContent still runs.
                BarEntry entry = (BarEntry) e;
                tvContent.setText(AmiswordApplication.decimalFormatCount.format(entry.getData()));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            super.refreshContent(e, highlight);
        }

        /**
         * Shifts the marker left by half its width and up by its full height, so it sits centered
         * above the touched point.
         */
        @Override
        public MPPointF getOffset() {
            // this will center the marker-view horizontally
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    public class Test extends IndexAxisValueFormatter {
        private Test() {
        }
    }

    /**
     * hàm gắn listener cho view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            tvAnalysisBy.setOnClickListener(analysisByListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý sự kiện khi check chart
     */
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        // Pie entries carry their ChartData as data, so the center text shows the status name and
        // its raw count, not the slice percentage, through the HTML string
        // pool_processing_center_chart_text.
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                PoolOpportunitySaleProcessingFragment.ChartData chartData = (PoolOpportunitySaleProcessingFragment.ChartData) e.getData();
                chart.setCenterText(Html.fromHtml(String.format(getString(R.string.pool_processing_center_chart_text),
                        chartData.getName(), AmiswordApplication.decimalFormatCount.format(chartData.getValue()))));
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                chart.setCenterText("");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Class chứa data để vẽ biểu đồ
     */
    public class ChartData {
        /**
         * Status label shown in the pie center text when its slice is selected.
         */
        private String name;
        /**
         * Raw count for the status, while the slice itself holds a percentage.
         */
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


    /**
     * Xử lý sự kiện khi ấn Phân tích biểu đồ theo
     */
    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the criteria dialog with the current analyze-by type; the user's choice
                // returns through dialogListener.onChoose.
                PoolOpportunityCriteriaDialog poolOpportunityCriteriaDialog = PoolOpportunityCriteriaDialog.newInstance(filterEntity.getAnalyzeBy(), dialogListener, "ANALYSIS_BY_CRITERIA");
                poolOpportunityCriteriaDialog.show(getFragmentManager());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Xử lý view filter công việc khi chjo tiêuchí công việc
     */
    private PoolOpportunityCriteriaDialog.DialogListener dialogListener = new PoolOpportunityCriteriaDialog.DialogListener() {
        @Override
        public void onChoose(JobCriteriaEntity entity) {
            try {
                // Only the analyze-by type changes; it is saved under the cache key initData
                // reads, then the labels are refreshed and data requested again. The date header
                // is not redrawn because the dates have not changed.
                filterEntity.setAnalyzeBy(entity.getType());
                MISACache.getInstance().putString("POOL_OPPORTUNITY_SALE_PROCESSING", ContextCommon.convertJsonToString(filterEntity));
                tvAnalysisBy.setText(OpportunityAnalysisByType.getDisplayStringNew(getActivity(), filterEntity.getAnalyzeBy()));
                displayProductOrTradingBlock();
                callServiceGetData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Quay về màn hình chính
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Returns to the previous screen by popping this fragment's manager back stack.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Xử lý khi chọn view filter
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The filter screen gets the current filterEntity and reports back through
                // filterDoneListener; the host must be PoolOpportunityAnalysisActivity, otherwise
                // the cast throws and the exception handler receives it.
                PoolOpportunitySaleProcessFilterFragment filterFragment = PoolOpportunitySaleProcessFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(filterFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Xử lý view filter công việc khi click done
     */
    PoolOpportunitySaleProcessFilterFragment.FilterListener filterDoneListener = new PoolOpportunitySaleProcessFilterFragment.FilterListener() {

        @Override
        public void onDone(PoolOpportunityFilterEntity filterEntity1, int type) {
            try {
                // Replaces the whole filter with the one from the filter screen and saves it so
                // the next start restores it; type is the date type chosen there and goes straight
                // to displayProductAndDate.
                filterEntity = filterEntity1;
                MISACache.getInstance().putString("POOL_OPPORTUNITY_SALE_PROCESSING", ContextCommon.convertJsonToString(filterEntity));
                callServiceGetData();
                displayProductAndDate(type);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Hàm hiển thị biểu đồ tổng hợp
     */
    private void processGeneralProduct() {
        try {
            // Only the first row is used; this method runs only when displayReportData found
            // listData non-empty.
            PoolOpportunityDataEntity poolOpportunityDataEntity = listData.get(0);
            chartListener.onNothingSelected();
            chart.clear();
            ArrayList<PieEntry> entires = new ArrayList<>();
            ArrayList<ChartLegendWithQuantityEntity> legendEntities = new ArrayList<>();
            listColor.clear();
            double sum = poolOpportunityDataEntity.getCreatedOpportunity() + poolOpportunityDataEntity.getProcessingPoolOpportunity()
                    + poolOpportunityDataEntity.getNotProcessPoolOpportunity() + poolOpportunityDataEntity.getDestroyedPoolOpportunity();
            List<PoolOpportunitySaleProcessingFragment.ChartData> listChartData = new ArrayList<>();
            // The legend always lists all four statuses with counts rounded to whole numbers,
            // zeros included.
            legendEntities.add(new ChartLegendWithQuantityEntity(Color.parseColor(CREATED_OPPORTUNITY_COLOR), CREATED_OPPORTUNITY, (int) Math.round(poolOpportunityDataEntity.getCreatedOpportunity())));
            legendEntities.add(new ChartLegendWithQuantityEntity(Color.parseColor(PROCESSING_COLOR), PROCESSING, (int) Math.round(poolOpportunityDataEntity.getProcessingPoolOpportunity())));
            legendEntities.add(new ChartLegendWithQuantityEntity(Color.parseColor(NEED_PROCESS_COLOR), NEED_PROCESS, (int) Math.round(poolOpportunityDataEntity.getNotProcessPoolOpportunity())));
            legendEntities.add(new ChartLegendWithQuantityEntity(Color.parseColor(CANCELED_COLOR), CANCELED, (int) Math.round(poolOpportunityDataEntity.getDestroyedPoolOpportunity())));

            // Only positive counts become slices, and each adds its color in the same order, so
            // listColor lines up with the slices.
            if (poolOpportunityDataEntity.getCreatedOpportunity() > 0) {
                listChartData.add(new PoolOpportunitySaleProcessingFragment.ChartData(CREATED_OPPORTUNITY, poolOpportunityDataEntity.getCreatedOpportunity()));
                listColor.add(Color.parseColor(CREATED_OPPORTUNITY_COLOR));
            }
            if (poolOpportunityDataEntity.getProcessingPoolOpportunity() > 0) {
                listChartData.add(new PoolOpportunitySaleProcessingFragment.ChartData(PROCESSING, poolOpportunityDataEntity.getProcessingPoolOpportunity()));
                listColor.add(Color.parseColor(PROCESSING_COLOR));
            }
            if (poolOpportunityDataEntity.getNotProcessPoolOpportunity() > 0) {
                listChartData.add(new PoolOpportunitySaleProcessingFragment.ChartData(NEED_PROCESS, poolOpportunityDataEntity.getNotProcessPoolOpportunity()));
                listColor.add(Color.parseColor(NEED_PROCESS_COLOR));
            }
            if (poolOpportunityDataEntity.getDestroyedPoolOpportunity() > 0) {
                listChartData.add(new PoolOpportunitySaleProcessingFragment.ChartData(CANCELED, poolOpportunityDataEntity.getDestroyedPoolOpportunity()));
                listColor.add(Color.parseColor(CANCELED_COLOR));
            }
            // Each slice but the last gets its percentage as decimalFormatPercent renders it,
            // commas turned into dots so Float.parseFloat accepts it; the last gets 100 minus the
            // others so slices total exactly 100. E.g. counts 3, 1, 0, 2 give sum 6: created 50,
            // processing 16.67 with a two-decimal format, canceled 100 − 66.67 = 33.33. A single
            // positive count takes the last branch and becomes 100.
            float sumChart = 0;
            for (int i = 0; i < listChartData.size(); i++) {
                if (i == listChartData.size() - 1) {
                    entires.add(new PieEntry(100 - sumChart, listChartData.get(i).getName(), listChartData.get(i)));
                } else {
                    double value = listChartData.get(i).getValue();
                    double percent = value / sum * 100;
                    float valueRound = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format(percent).replaceAll(",", "."));
                    sumChart = sumChart + valueRound;
                    entires.add(new PieEntry(valueRound, listChartData.get(i).getName(), listChartData.get(i)));
                }
            }
            legendWithQuantityAdapter.setData(legendEntities);

            PieDataSet set = new PieDataSet(entires, "");
            set.setColors(listColor);
            set.setValueTextColor(getResources().getColor(R.color.black));
            set.setValueTextSize(13f);
            set.setHighlightEnabled(true);
            set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            set.setValueLinePart1Length(0.2f);
            // Slice values are already percentages; MyValueFormatter only appends the percent
            // sign.
            set.setValueFormatter(new MyValueFormatter());
            PieData data = new PieData(set);
            chart.setData(data);
            chart.animateY(1000);
            legendWithQuantityAdapter.notifyDataSetChanged();
            // All counts zero leaves no slices, so the chart is cleared to show the no-data text;
            // the zero sum is never divided because the loop does not run.
            if (listChartData.isEmpty()) {
                chart.setNoDataText(getString(R.string.task_report_no_data));
                chart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * giá trị hiển thị trong biểu đồ tròn
     */
    public class MyValueFormatter implements IValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String result = "0%";
            try {
                // Formats the slice percentage and appends "%"; "0%" is returned if formatting
                // fails.
                result = AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }
    }

    /**
     * Setup biểu đồ ban đầu
     */
    private void setupDefaultData() {
        try {
            // listColor is created here, which is why this must run before either chart is drawn.
            listColor = new ArrayList<>();
            // Side offsets of 20 leave room for values drawn outside the slices; entry labels and
            // the built-in legend are off because rcvPieLegend shows the legend, and the no-data
            // text stays empty until a response arrives.
            chart.setExtraOffsets(20, 0, 20, 0);
            chart.setDescription(null);
            chart.setDrawEntryLabels(false);
            chart.getLegend().setEnabled(false);
            chart.setNoDataText("");
            chart.setNoDataTextColor(getResources().getColor(R.color.black));
            // Slice selection drives the pie center text through chartListener.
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
            // Granularity plus centered labels give one label per bar group, placed at the group
            // centers.
            xAxis.setGranularityEnabled(true);
            xAxis.setCenterAxisLabels(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = barChart.getAxisRight();
            rightAxis.setEnabled(false);
            // Left axis ticks use decimalFormatPercent without a percent sign.
            barChart.getAxisLeft().setValueFormatter(new MyValueFormatterBar());
            barChart.setDescription(null);

            // The built-in legend is disabled; rcvBarLegend shows the bar legend instead.
            barChart.getLegend().setEnabled(false);
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18);
            barChart.getLegend().setTextSize(15);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hiển thị giá trị của trục Y
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {

        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Returns "0" if formatting the tick value fails.
            String result = "0";
            try {
                result = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }
    }

    /**
     * Function lấy ra danh sách tên cột bar chart
     */
    private List<String> getListColsName() {
        // Names follow the same last-to-first order as the bar groups, with the literal prefix
        // "Khối " removed from each; on an exception the names gathered so far are returned.
        List<String> listColsName = new ArrayList<>();
        try {
            for (int i = listData.size() - 1; i >= 0; i--) {
                listColsName.add(listData.get(i).getName().replaceAll("Khối ", ""));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listColsName;
    }

}
