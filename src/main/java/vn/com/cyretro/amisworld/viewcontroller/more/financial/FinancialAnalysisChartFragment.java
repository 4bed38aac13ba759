/*
 * Shows a revenue, cost or profit analysis, picked by an int type, as either a pie chart with a
 * grid legend or a bar chart, filled from a server call. A filter object is restored from a
 * per-type cache entry or built with defaults. The filter screens and the next and previous arrows
 * change it, after which processChangeFilterParam saves it, redraws the header and requests the
 * data again. Each response replaces listData, and displayReportData sends it to pie, single-bar
 * or grouped planning-versus-actual drawing; failures go to processErrorData. reportFilterEntity
 * and listData are shared by the listeners, the drawing methods and getListColsName.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.github.mikephil.charting.data.CandleEntry;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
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
 * Fragment hiển thị biểu đồ doanh thu, chi phí, lợi nhuận
 */
public class FinancialAnalysisChartFragment extends BaseFragment {
    /**
     * The three report types are stored in currentType. Any value other than 1 or 2 is treated as
     * profit by the title, the cache key, the URL switch and the bar colour, because each of these
     * uses profit as its else or default branch.
     */
    public static final int TYPE_REVENUE_ANALYSIS = 1;
    public static final int TYPE_COST_ANALYSIS = 2;
    public static final int TYPE_PROFIT_ANALYSIS = 3;
    /**
     * Set both by newInstance and from the fragment arguments in initView, which falls back to
     * this field's value when the argument is missing.
     */
    private int currentType;//Biến xác định loại báo cáo doanh thu, chi phí hay lợi nhuận
    private static String[] KEY_STRING_ARRAY;
    private static String[] DISPLAY_STRING_ARRAY;
    /**
     * Static, so it is shared by every instance of this fragment. Each initView rebuilds it from
     * COLORS, and pie drawing shuffles it in place.
     */
    private static List<Integer> listColor;
    /**
     * Fifteen slice colours. A pie with more positive items than this reuses them in order.
     */
    private static final int[] COLORS = {
            Color.parseColor("#ffeb3b"), Color.parseColor("#ffc107"), Color.parseColor("#ff5722"), Color.parseColor("#e91e63"),
            Color.parseColor("#259b24"), Color.parseColor("#cddc39"), Color.parseColor("#ff9800"), Color.parseColor("#e51c23"),
            Color.parseColor("#9c27b0"), Color.parseColor("#8bc34a"), Color.parseColor("#03a9f4"), Color.parseColor("#00bcd4"),
            Color.parseColor("#673ab7"), Color.parseColor("#5677fc"), Color.parseColor("#008688"),
    };

    //region Binding view
    private TextView tvTitle;//Tiêu đề
    private ImageView ivFilter;//Trường lọc dữ liệu
    private PieChart chart;//Control biểu đồ
    private BarChart barChart;//Control biểu đồ cột
    private ImageView ivBack;//Nút quay lại
    private ImageView ivNext;//Nút chuyển qua phải
    private ImageView ivPrevious;//Nút chuyển qua trái
    private TextView tvCurrentType;//Thời gian hiện tại
    private TextView tvOrganization;//Tên đơn vị
    private TextView tvProduct;//Tên vật tư hàng hóa
    private LinearLayout lnBarChart;//View biểu đồ cột
    private TextView tvAmountUnit;//Đơn vị hiển thị trong biểu đồ cột
    private RecyclerView rcvLegend;//List chú thích cho biểu đồ tròn
    private ChartLegendAdapter legendAdapter;//Adapter hiển thị danh sách chú thích cho biểu đồ tròn
    //endregion

    //region Variable
    private FinancialReportFilterEntity reportFilterEntity;//Đối tượng lưu trữ các tham số sử dụng cho việc lọc báo cáo
    /**
     * Null until the first successful response. Each response first resets it to an empty list,
     * then replaces it with the result's data. The pie selection listener, the drawing methods and
     * getListColsName all read it.
     */
    private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;//List dữ liệu phân tích của báo cáo
    //endregion

    //region Khai báo các Listener
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        // e.getData() is the FinancialData that the pie drawing attaches as the third PieEntry
        // argument. The unit text comes from the first item of listData for every slice, so the
        // center shows the slice code, its amount in the count format, and that shared unit.
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            //Hiển thị giá trị lên ở giữa biểu đồ tròn khi select vào các đối tượng trên biểu đồ tròn
            try {
                String displayUnit = FinancialAmountUnitType.getDisplayStringOnlyValue(getActivity(), listData.get(0).getAmountUnit());
                FinancialAnalysisEntityResult.FinancialData financialData = (FinancialAnalysisEntityResult.FinancialData) e.getData();
                String displayAmount = String.format(getString(R.string.financial_analysis_by_organization_amount), financialData.getCode(), AmiswordApplication.decimalFormatCount.format(financialData.getAmount()), displayUnit);
                chart.setCenterText(MISACommon.getStringData(displayAmount));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                // Deselecting a slice empties the center text again.
                chart.setCenterText("");
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Mở fragment lựa chọn các tham số cho việc filter dữ liệu của báo cáo doanh thu, chi phí, lợi nhuận
            try {
                MISACommon.disableView(v);
                // Revenue uses its own filter screen. Cost and profit share the other one. Both
                // screens receive the current filter and a callback that hands back the edited
                // entity.
                if (currentType == TYPE_REVENUE_ANALYSIS) {//Mở fragment lọc báo cáo của doanh thu
                    FinancialChartFilterFragment fragment = FinancialChartFilterFragment.newInstance(currentType, reportFilterEntity, chartFilterListener);
                    // The filter screen is only added when the host is FinancialAnalysisActivity.
                    // Under any other host the tap does nothing.
                    if (getActivity() instanceof FinancialAnalysisActivity) {
                        ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                    }
                } else {//Mở fragment lọc báo cáo của chi phí, lợi nhuận
                    FinancialCostProfitFilterFragment fragment = FinancialCostProfitFilterFragment.newInstance(currentType, reportFilterEntity, costProfitChartFilterListener);
                    if (getActivity() instanceof FinancialAnalysisActivity) {
                        ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private FinancialChartFilterFragment.ChartFilterListener chartFilterListener = new FinancialChartFilterFragment.ChartFilterListener() {
        @Override
        public void onDone(FinancialReportFilterEntity filterEntity) {
            //Lấy về tham số lọc dữ liệu
            //Và gọi xuống service lấy dữ liệu hiển thị lên biểu đồ
            try {
                // The edited entity replaces the field as a whole. processChangeFilterParam then
                // caches it under this report's key and fetches the data again.
                reportFilterEntity = filterEntity;
                processChangeFilterParam();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private FinancialCostProfitFilterFragment.ChartFilterListener costProfitChartFilterListener = new FinancialCostProfitFilterFragment.ChartFilterListener() {
        @Override
        public void onDone(FinancialReportFilterEntity filterEntity) {
            //Lấy về tham số lọc của chi phí, lợi nhuận
            try {
                // Same handling as the revenue callback: replace the filter, then save it and
                // refetch.
                reportFilterEntity = filterEntity;
                processChangeFilterParam();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                //Quay lại màn trước
                MISACommon.disableView(v);
                getActivity().onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                //Thay đổi tham số filter trên báo cáo để gọi xuống service đưa dữ liệu lên biểu đồ
                if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                    if (!reportFilterEntity.isIncludePlanningAmount()) {
                        reportFilterEntity.setIncludePlanningAmount(true);
                    } else {
                        // Moving into the organization view resets the period to monthly, from
                        // month index 0 to month index 11, which discards any custom date range.
                        reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
                        reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);
                        reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);
                        reportFilterEntity.setIncludePlanningAmount(false);
                        reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.ORGANIZATION);
                    }
                } else if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION) {
                    if (!reportFilterEntity.isIncludePlanningAmount()) {
                        reportFilterEntity.setIncludePlanningAmount(true);
                    } else {
                        reportFilterEntity.setIncludePlanningAmount(false);
                        // After organization with planning, revenue moves on to product while cost
                        // and profit wrap to time. The monthly range set on entering organization
                        // is kept.
                        if (currentType == TYPE_REVENUE_ANALYSIS) {
                            reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.PRODUCT);
                        } else {
                            reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);
                        }
                    }
                } else {
                    // Product, product category and cost item all move to time, and the planning
                    // flag is left unchanged.
                    reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);
                }
                processChangeFilterParam();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // This walks the same cycle in reverse. From plain time, revenue goes back to
                // product and cost and profit go back to organization with planning; each other
                // step undoes the matching next step.
                if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                    if (!reportFilterEntity.isIncludePlanningAmount()) {
                        if (currentType == TYPE_REVENUE_ANALYSIS) {
                            reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
                            reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);
                            reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);
                            reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.PRODUCT);
                        } else {
                            reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
                            reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);
                            reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);
                            reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.ORGANIZATION);
                            // Cost and profit wrap backwards to the last state of their cycle,
                            // which is organization with planning.
                            reportFilterEntity.setIncludePlanningAmount(true);
                        }
                    } else {
                        reportFilterEntity.setIncludePlanningAmount(false);
                    }
                } else if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION) {
                    if (!reportFilterEntity.isIncludePlanningAmount()) {
                        reportFilterEntity.setIncludePlanningAmount(true);
                        reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);
                    } else {
                        reportFilterEntity.setIncludePlanningAmount(false);
                    }
                } else {
                    // From product, category or cost item, this moves back to organization with
                    // planning, the state that next leaves to reach product.
                    reportFilterEntity.setIncludePlanningAmount(true);
                    reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.ORGANIZATION);
                }
                processChangeFilterParam();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    //endregion

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_analysis_chart;
    }

    @Override
    public void initView(View view) {
        try {
            KEY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_key);
            DISPLAY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_display);
            // Rebuilt before any drawing, so the shuffled pie colours always start from the full
            // COLORS set.
            listColor = new ArrayList<>();
            for (int color : COLORS) {
                listColor.add(color);
            }

            //region Binding view
            if (getArguments() != null) {
                // The arguments survive the system re-creating the fragment, so the report type is
                // read from them rather than only from the field.
                currentType = getArguments().getInt("currentType", currentType);
            }
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            if (currentType == TYPE_REVENUE_ANALYSIS) {
                tvTitle.setText(getString(R.string.revenue_analysis_chart));
            } else if (currentType == TYPE_COST_ANALYSIS) {
                tvTitle.setText(getString(R.string.cost_analysis_chart));
            } else {
                tvTitle.setText(getString(R.string.profit_analysis_chart));
            }
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivFilter = (ImageView) view.findViewById(R.id.ivFilter);
            ivNext = (ImageView) view.findViewById(R.id.ivNext);
            ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
            tvCurrentType = (TextView) view.findViewById(R.id.tvCurrentType);
            tvOrganization = (TextView) view.findViewById(R.id.tvOrganization);
            tvProduct = (TextView) view.findViewById(R.id.tvProduct);
            chart = (PieChart) view.findViewById(R.id.chart);
            lnBarChart = (LinearLayout) view.findViewById(R.id.lnBarChart);
            tvAmountUnit = (TextView) view.findViewById(R.id.tvAmountUnit);
            barChart = (BarChart) view.findViewById(R.id.barChart);
            rcvLegend = (RecyclerView) view.findViewById(R.id.rcvLegend);

            // The pie legend is shown as a two-column grid. The pie drawing fills it, and it is
            // emptied whenever the bar chart takes over.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rcvLegend.setLayoutManager(layoutManager);
            legendAdapter = new ChartLegendAdapter(getActivity());
            rcvLegend.setAdapter(legendAdapter);
            //endregion

            setupDefaultData();//Khởi tạo dữ liệu mặc định cho biểu đồ
            // setupDefaultData and initListener run after binding because they use the bound
            // views. initData runs last because it draws the header and starts the request that
            // updates both charts.
            initListener();//Khởi tạo các trường lắng nghe sự kiện từ view
            initData();//Khởi tạo dữ liệu và gọi service
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Khởi tạo các trường lắng nghe sự kiện từ view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            chart.setOnChartValueSelectedListener(chartListener);
            ivNext.setOnClickListener(nextListener);
            ivPrevious.setOnClickListener(previousListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Khởi tạo fragment biểu đồ phân tích doanh thu, chi phí, lợi nhuận
     *
     * @param type loại báo cáo
     * @return fragment đã khởi tạo
     */
    public static FinancialAnalysisChartFragment newInstance(int type) {
        // The type is kept in the arguments Bundle as well as the field, because Android restores
        // arguments but not plain fields when it re-creates a fragment.
        FinancialAnalysisChartFragment fragment = new FinancialAnalysisChartFragment();
        fragment.currentType = type;//Gán kiểu của fragment
        Bundle args = new Bundle();
        args.putInt("currentType", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Khởi tạo dữ liệu và gọi xuống service
     */
    private void initData() {
        try {
            //Khởi tạo các giá trị ban đầu của reportFilterEntity
            String data = "";
            // One cache key per report type, the same keys processChangeFilterParam writes. Each
            // report therefore reopens with the last filter used for that type.
            if (currentType == TYPE_REVENUE_ANALYSIS) {
                data = MISACache.getInstance().getString("FINANCIAL_REVENUE_ANALYSIS", "");
            } else if (currentType == TYPE_COST_ANALYSIS) {
                data = MISACache.getInstance().getString("FINANCIAL_COST_ANALYSIS", "");
            } else {
                data = MISACache.getInstance().getString("FINANCIAL_PROFIT_ANALYSIS", "");
            }
            if (!MISACommon.isNullOrEmpty(data)) {
                try {
                    // A parse failure is reported and assigns nothing, so a still-null filter
                    // falls through to the defaults below.
                    reportFilterEntity = ContextCommon.getGson(data, FinancialReportFilterEntity.class);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
            // Reached when the cache is empty, when parsing failed, or when parsing produced null.
            if (reportFilterEntity == null) {
                //Khởi tạo các giá trị mặc định ban đầu cho đối tượng lọc báo cáo
                reportFilterEntity = new FinancialReportFilterEntity();
                reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);//Phân tích theo thời gian
                reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
                reportFilterEntity.setIncludeDependentBranch(true);//Bao gồm chi nhánh phụ thuộc
                reportFilterEntity.setManagementPosted(true);//Quản trị hạch toán
                reportFilterEntity.setIncludePlanningAmount(false);//Không bao gồm số kế hoạch
                reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);//Từ tháng 1 đầu năm
                reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);//Đến tháng cuối cùng của năm
            }
            processDisplayHeader();
            callServiceGetData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiển thị dữ liệu lên biểu đồ khi tham số lọc dữ liệu thay đổi
     */
    private void processChangeFilterParam() {
        try {
            String data = "";
            if (currentType == TYPE_REVENUE_ANALYSIS) {
                // Saves the filter under the same per-type key that initData reads, before the
                // header and data are refreshed.
                data = ContextCommon.convertJsonToString(reportFilterEntity);
                MISACache.getInstance().putString("FINANCIAL_REVENUE_ANALYSIS", data);
            } else if (currentType == TYPE_COST_ANALYSIS) {
                data = ContextCommon.convertJsonToString(reportFilterEntity);
                MISACache.getInstance().putString("FINANCIAL_COST_ANALYSIS", data);
            } else {
                data = ContextCommon.convertJsonToString(reportFilterEntity);
                MISACache.getInstance().putString("FINANCIAL_PROFIT_ANALYSIS", data);
            }
            // The header shows the new range, unit and product first. callServiceGetData then
            // switches the visible chart and requests the data.
            processDisplayHeader();
            callServiceGetData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Hiển thị biểu đồ lên giao diện tùy thuộc vào cách phân tích
     */
    private void processDisplayChartWithType() {
        //Phân tích theo kiểu 1..4 và không có số kế hoạch thì hiển thị biểu đồ tròn
        if ((reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION ||
                reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.PRODUCT ||
                reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.PRODUCT_CATEGORY ||
                reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.COST_ITEM) && !reportFilterEntity.isIncludePlanningAmount()) {
            // Pie mode. The hidden bar chart is cleared with empty no-data text so that no earlier
            // bars or message stay behind.
            chart.setVisibility(View.VISIBLE);
            rcvLegend.setVisibility(View.VISIBLE);
            lnBarChart.setVisibility(View.GONE);
            barChart.setNoDataText("");
            barChart.clear();
            tvAmountUnit.setText("");
        } else {
            // Bar mode. The hidden pie loses its data and center text, and the legend grid is
            // emptied so no stale slice names remain.
            chart.setVisibility(View.GONE);
            rcvLegend.setVisibility(View.GONE);
            lnBarChart.setVisibility(View.VISIBLE);
            chart.setNoDataText("");
            chart.setCenterText("");
            chart.clear();
            if (legendAdapter != null) {
                legendAdapter.setData(new ArrayList<ChartLegendEntity>());
                legendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hiển thị loại báo cáo phân tích, thời gian, đơn vị, vật tư hàng hóa
     */
    private void processDisplayHeader() {
        try {
            //Hiển thị khoảng thời gian
            if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                // When earlier years are compared, the range uses the compare-year formatting.
                // Otherwise it uses the analysis display formatting.
                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialCompareYear(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
            } else {
                tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialAnalysisDisplay(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
            }

            //Hiển thị đơn vị
            tvOrganization.setText(MISACommon.getStringData(reportFilterEntity.getOrganizationName()));

            //Hiển thị loại sản phẩm hàng hóa
            if (MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryCategoryID()) && MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryItemID())) {
                // The product row is hidden when neither an item nor a category is chosen. When
                // both are set, the item branch runs first and wins.
                tvProduct.setVisibility(View.GONE);
            } else if (!MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryItemID())) {
                tvProduct.setVisibility(View.VISIBLE);
                tvProduct.setText(String.format(getString(R.string.revenue_analysis_product_value), reportFilterEntity.getInventoryItemName()));
            } else if (!MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryCategoryID())) {
                tvProduct.setVisibility(View.VISIBLE);
                tvProduct.setText(String.format(getString(R.string.revenue_analysis_product_category_value), reportFilterEntity.getInventoryCategoryName()));
            } else {
                tvProduct.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Gọi xuống service lấy dữ liệu để đổ dữ liệu lên biểu đồ
     */
    private void callServiceGetData() {
        try {
            //Chọn về loại nào hiển thị biểu đồ nào (biểu đồ cột hay biểu đồ tròn)
            processDisplayChartWithType();
            //Kiểm tra kết nối internet
            if (MISACommon.checkNetwork(getActivity())) {
                //Gọi xuống server lấy dữ liệu theo bộ lọc tương ứng
                final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
                // Profit is also the default, so any unexpected type posts to the profit URL.
                String url = "";
                switch (currentType) {
                    case TYPE_REVENUE_ANALYSIS:
                        url = Config.URL_FINANCIAL_GET_REVENUE;
                        break;
                    case TYPE_COST_ANALYSIS:
                        url = Config.URL_FINANCIAL_GET_EXPENSE;
                        break;
                    case TYPE_PROFIT_ANALYSIS:
                    default:
                        url = Config.URL_FINANCIAL_GET_PROFIT;
                        break;
                }
                // Date fields in the filter are serialized with this pattern, which includes
                // milliseconds and a numeric zone offset, before being posted as the request body.
                Gson gson = new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                        .create();
                new LoadRequest(Config.POST_METHOD, url, null, gson.toJson(reportFilterEntity)) {
                    @Override
                    public void onError(String error) {
                        // The progress dialog is dismissed before the no-data state is drawn on
                        // the chart that matches the current analysis.
                        progressDialog.dismiss();
                        LogUtil.e(error);
                        processErrorData();
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        try {
                            progressDialog.dismiss();
                            // Reset before parsing, so a failed or unsuccessful response leaves an
                            // empty list rather than the previous report's data.
                            listData = new ArrayList<>();
                            FinancialAnalysisEntityResult result = ContextCommon.getGson(response, FinancialAnalysisEntityResult.class);
                            // Success is compared with "true" ignoring case. A null result, any
                            // other flag, or null data all end in processErrorData.
                            if (result != null && result.Success.equalsIgnoreCase("true")) {
                                //Lấy về dữ liệu thành công
                                if (result.getData() != null) {
                                    // Both charts are cleared before drawing, which removes any
                                    // no-data text left by an earlier failure.
                                    barChart.setNoDataText("");
                                    barChart.clear();
                                    tvAmountUnit.setText("");
                                    chart.setNoDataText("");
                                    chart.setCenterText("");
                                    chart.clear();

                                    listData = result.getData();
                                    //Hiển thị dữ liệu lên biểu đồ tương ứng
                                    displayReportData();
                                } else {
                                    processErrorData();
                                }
                            } else {
                                //Lấy về dữ liệu thất bại
                                processErrorData();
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
     * Hiển thị dữ liệu lên biểu đồ
     */
    private void displayReportData() {
        try {
            // Time without planning gives single bars. Time or organization with planning gives
            // grouped planning and actual bars. Organization without planning gives the pie.
            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                if (reportFilterEntity.isIncludePlanningAmount()) {
                    //Hiển thị biểu đồ cột có số kế hoạch theo thời gian
                    displayChartWithManagementPosted();
                } else {
                    //Hiển thị biểu đồ cột theo thời gian
                    displayChartWithAnalysisByTime();
                }
            } else if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION) {
                if (reportFilterEntity.isIncludePlanningAmount()) {
                    displayChartWithManagementPosted();
                } else {
                    displayChartWithAnalysisByOrganization();
                }
            } else {
                // Product, product category and cost item are always drawn as the pie here,
                // whatever the planning flag is.
                displayChartWithAnalysisByOrganization();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    //region Cấu hình default cho biểu đồ
    private void setupDefaultData() {
        try {
            // Adds 17 to the left and right offsets, giving room for the value labels that the pie
            // data set draws outside its slices.
            chart.setExtraOffsets(17, 0, 17, 0);
            chart.setDescription(null);
            // Slice names and the built-in legend are turned off. The RecyclerView legend and the
            // center text identify the slices instead.
            chart.setDrawEntryLabels(false);
            chart.getLegend().setEnabled(false);
            chart.setNoDataText("");
            chart.setNoDataTextColor(getResources().getColor(R.color.black));

            barChart.setPinchZoom(false);
            barChart.setNoDataText("");
            barChart.setNoDataTextColor(getResources().getColor(R.color.black));
            barChart.setDescription(null);
            barChart.setDrawBarShadow(false);
            barChart.setDrawBarShadow(false);
            barChart.setDrawGridBackground(false);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            // With granularity 1 and centered labels, each label sits midway between whole x
            // positions. This matches bars placed at i + 0.5 and groups that span one unit each.
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);

            YAxis rightAxis = barChart.getAxisRight();
            // Only the left axis is shown, and every data set depends on it.
            rightAxis.setEnabled(false);

            YAxis leftAxis = barChart.getAxisLeft();
            // Left-axis labels use the percent decimal format without a percent sign.
            leftAxis.setValueFormatter(new MyValueFormatterBar());

            barChart.setDescription(null);
            // The built-in legend starts disabled. The grouped planning view turns it on to tell
            // its two series apart.
            barChart.getLegend().setEnabled(false);
            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18f); // set the size of the legend forms/shapes
            barChart.getLegend().setTextSize(15f);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    try {
                        // A toast only appears in organization-with-planning mode. Both of its
                        // data sets carry FinancialData, so the tapped bar's name can be shown.
                        if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION && reportFilterEntity.isIncludePlanningAmount()) {
                            FinancialAnalysisEntityResult.FinancialData financialData = (FinancialAnalysisEntityResult.FinancialData) e.getData();
                            // Any previous toast is cancelled first, so quick taps replace the
                            // message instead of queueing several.
                            if (toast != null)
                                toast.cancel();
                            toast = Toast.makeText(getActivity(), "" + financialData.getName(), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    //endregion

    //region Formatter cho biểu đồ
    public class MyValueFormatter implements IValueFormatter {
        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String result = "0%";
            try {
                // Pie values are already percentages from the pie drawing. Here they are formatted
                // and given a percent sign, falling back to "0%" if formatting throws.
                result = AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return result;
        }
    }

    public class MyValueFormatterBar implements IAxisValueFormatter {
        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String result = "0";
            try {
                // Formats left-axis values and falls back to "0" if formatting throws.
                result = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return result;
        }
    }


    /**
     * Popup shown over a tapped bar, with the value in the count decimal format. Its layout must
     * contain a tvContent TextView.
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
            try {
                // A candle entry shows its high value. Bar entries take the else branch and show
                // their y value.
                if (e instanceof CandleEntry) {
                    CandleEntry ce = (CandleEntry) e;
                    tvContent.setText("" + AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
                } else {
                    tvContent.setText("" + AmiswordApplication.decimalFormatCount.format(e.getY()));
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // The superclass call comes after the text is set, so the marker is measured and laid
            // out with the new content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker over the point and places its bottom edge on it. For example, a
            // width of 100 and a height of 40 give an offset of (-50, -40).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
    //endregion

    //region Khởi tạo dữ liệu biểu đồ

    /**
     * Hiển thị dữ liệu lên biểu đồ khi phân tích theo tổ chức
     */
    private void displayChartWithAnalysisByOrganization() {
        try {
            ArrayList<PieEntry> entries = new ArrayList<>();//Khai báo List dữ liệu
            ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();//List dữ liệu hiển thị cho phần chú thích của recyclerview
            // Shuffled before use, so the legend at index i and slice i take the same colour from
            // the same order. Past the number of COLORS, colours repeat from the start, as the
            // data set does.
            Collections.shuffle(listColor);
            // Holds only the items with a positive amount. Their total is the denominator for
            // every percentage.
            ArrayList<FinancialAnalysisEntityResult.FinancialData> listTemp = new ArrayList<>();
            double totalAmount = 0;
            for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                //Cộng tổng số
                double amount = data.getAmount();
                // Zero and negative amounts are left out of both the total and the slices, so the
                // remaining slices share the full 100 percent.
                if (data.getAmount() > 0) {
                    totalAmount += amount;
                    listTemp.add(data);
                }
            }

            float remainPercent = 0;

            for (int i = 0; i < listTemp.size(); i++) {
                // The last slice takes 100 minus the rounded sum of the others, so the slices
                // always add up to exactly 100. For example, amounts of 50 and 150 give 25 and
                // then 100 − 25 = 75.
                if (i == listTemp.size() - 1) {
                    float percent = 100 - remainPercent;
                    entries.add(new PieEntry(percent, listTemp.get(i).getName(), listTemp.get(i)));
                    listLegend.add(new ChartLegendEntity(listColor.get(i % listColor.size()), listTemp.get(i).getName()));
                } else {
                    double amount = listTemp.get(i).getAmount();
                    // Rounds each share to the percent format's precision. Commas are replaced
                    // with dots so that Float.parseFloat also accepts a locale that writes
                    // decimals with a comma.
                    float percent = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format(amount / totalAmount * 100).replaceAll(",", "."));
                    remainPercent += percent;
                    entries.add(new PieEntry(percent, listTemp.get(i).getName(), listTemp.get(i)));
                    listLegend.add(new ChartLegendEntity(listColor.get(i % listColor.size()), listTemp.get(i).getName()));
                }
            }
            legendAdapter.setData(listLegend);
            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setColors(listColor);
            dataSet.setValueTextColor(getResources().getColor(R.color.black));
            dataSet.setValueTextSize(13f);
            dataSet.setHighlightEnabled(true);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); // set the label position outside
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueFormatter(new MyValueFormatter());

            PieData data = new PieData(dataSet);
            chart.setData(data);
            chart.animateY(1000);
            legendAdapter.notifyDataSetChanged();
            // When nothing is positive, the empty data set is cleared and the no-data message is
            // shown instead.
            if (listTemp.isEmpty()) {
                chart.setNoDataText(getString(R.string.financial_chart_no_data));
                chart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị biểu đồ cột theo thời gian
     */
    private void displayChartWithAnalysisByTime() {
        try {
            ArrayList<BarEntry> yvalues = new ArrayList<>();
            double maxValue = 0;
            double minValue = 0;
            for (int i = 0; i < listData.size(); i++) {
                double value = listData.get(i).getAmount();
                if (value < 0 && value < minValue) {
                    minValue = value;
                }
                if (value > 0 && value > maxValue) {
                    maxValue = value;
                }
                // Bar i is placed at x = i + 0.5, so it sits under the centered label for column
                // i. For example, the first bar is at 0.5.
                yvalues.add(new BarEntry((float) (i + 0.5), (float) value));
            }
            YAxis leftAxis = barChart.getAxisLeft();
            // minValue only ever holds a negative amount or zero, so the axis starts at zero when
            // nothing is negative. Otherwise it goes 50 percent below the lowest value; for
            // example, −100 gives −150.
            leftAxis.setAxisMinimum((float) (minValue * 1.5));
            // maxValue starts at 0 and only rises with positive amounts. With no positive amount
            // the top is 200; otherwise it is 20 percent above the highest value, so 500 gives
            // 600.
            if (maxValue <= 0) {
                if (maxValue == 0) {
                    maxValue = maxValue + 200;
                } else {
                    maxValue = maxValue * (-1.1);
                }
                leftAxis.setAxisMaximum((float) maxValue);
            } else {
                leftAxis.setAxisMaximum((float) (maxValue * 1.2));
            }
            BarDataSet dataSet = new BarDataSet(yvalues, "");
            // The bar colour depends on the report type. The actual series in the grouped planning
            // view uses the same colour.
            if (currentType == TYPE_REVENUE_ANALYSIS) {
                dataSet.setColor(Color.parseColor("#1875f0"));
            } else if (currentType == TYPE_COST_ANALYSIS) {
                dataSet.setColor(Color.parseColor("#50d166"));
            } else {
                dataSet.setColor(Color.parseColor("#ff9800"));
            }
            dataSet.setValueTextColor(getResources().getColor(R.color.black)); // styling, ...
            dataSet.setValueTextSize(10f);
            // Values are not drawn on the bars. Tapping a bar shows its value in the marker
            // instead.
            dataSet.setDrawValues(false);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarData data = new BarData(dataSet);
            listColsName = new ArrayList<>();
            listColsName = getListColsName();
            barChart.setData(data);
            // Each x position maps to the column name at that index, with one label per column.
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setLabelCount(listColsName.size());
            barChart.getXAxis().setGranularity(1f);
            // A rotation of 360 degrees draws the labels the same as no rotation. The grouped
            // organization view tilts them to 315 degrees instead.
            barChart.getXAxis().setLabelRotationAngle(360f);
            barChart.getAxisLeft().setDrawGridLines(true);

            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(barChart); // For bounds control
            barChart.setMarker(mv);

            barChart.getLegend().setEnabled(false);
            barChart.animateY(1000);
            if (listData != null && !listData.isEmpty()) {
                // The unit label is taken from the first item, and is empty when there is no data.
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
            } else {
                tvAmountUnit.setText("");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị dữ liệu lên biểu đồ cột khi có số kế hoạch
     */
    private void displayChartWithManagementPosted() {
        try {
            ArrayList<BarEntry> yvalues = new ArrayList<>();
            ArrayList<BarEntry> yvalues2 = new ArrayList<>();
            double maxValue = 0;
            double minValue = 0;
            for (int i = 0; i < listData.size(); i++) {
                // value holds the planning amount for the first data set. value2 holds the actual
                // amount for the second data set.
                double value = listData.get(i).getPlanningAmount();
                double value2 = listData.get(i).getAmount();
                if (value < 0 && value < minValue) {
                    minValue = value;
                }
                if (value2 < 0 && value2 < minValue) {
                    minValue = value2;
                }
                if (value2 > 0 && value2 > maxValue) {
                    maxValue = value2;
                }
                if (value > 0 && value > maxValue) {
                    maxValue = value;
                }
                // Both entries carry the FinancialData, which the bar selection listener reads to
                // show the item name.
                yvalues.add(new BarEntry((float) (i + 0.5), (float) value, listData.get(i)));
                yvalues2.add(new BarEntry((float) (i + 0.5), (float) value2, listData.get(i)));
            }
            YAxis leftAxis = barChart.getAxisLeft();
            leftAxis.setAxisMinimum((float) (minValue * 1.5));
            // Same rule as displayChartWithAnalysisByTime: 200 when no planning or actual value is
            // positive, otherwise 20% above the highest planning or actual value.
            if (maxValue <= 0) {
                if (maxValue == 0) {
                    maxValue = maxValue + 200;
                } else {
                    maxValue = maxValue * (-1.1);
                }
                leftAxis.setAxisMaximum((float) maxValue);
            } else {
                leftAxis.setAxisMaximum((float) (maxValue * 1.2));
            }

            // The first data set holds the planning values in a fixed pink. The second holds the
            // actual values in the colour of the report type.
            BarDataSet dataSet = new BarDataSet(yvalues, "K\u1ebf ho\u1ea1ch");
            dataSet.setColor(Color.parseColor("#ff4181"));
            dataSet.setValueTextColor(getResources().getColor(R.color.black)); // styling, ...
            dataSet.setValueTextSize(10f);
            dataSet.setDrawValues(false);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet dataSet2 = new BarDataSet(yvalues2, "Th\u1ef1c hi\u1ec7n");

            if (currentType == TYPE_REVENUE_ANALYSIS) {
                dataSet2.setColor(Color.parseColor("#1875f0"));
            } else if (currentType == TYPE_COST_ANALYSIS) {
                dataSet2.setColor(Color.parseColor("#50d166"));
            } else {
                dataSet2.setColor(Color.parseColor("#ff9800"));
            }
            dataSet2.setValueTextColor(getResources().getColor(R.color.black)); // styling, ...
            dataSet2.setValueTextSize(10f);
            dataSet2.setDrawValues(false);
            dataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarData data = new BarData(dataSet, dataSet2);
            listColsName = new ArrayList<>();
            listColsName = getListColsName();
            barChart.setData(data);
            // Each group is 2 × (0.45 + 0.02) + 0.06 = 1.0 units wide. Grouping from x 0 therefore
            // places group i in [i, i + 1] and overrides the i + 0.5 x values given to the
            // entries, keeping each group under its centered label.
            barChart.getBarData().setBarWidth(0.45f);
            barChart.getBarData().groupBars(0, 0.06f, 0.02f);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setLabelCount(listColsName.size());
            // Organization labels are tilted to 315 degrees, while time labels stay level.
            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION) {
                barChart.getXAxis().setLabelRotationAngle(315f);
            } else {
                barChart.getXAxis().setLabelRotationAngle(360f);
            }

            // The legend is drawn outside the chart area to name the planning and actual series.
            barChart.getLegend().setEnabled(true);
            barChart.getLegend().setDrawInside(false);
            barChart.getAxisLeft().setDrawGridLines(true);

            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(barChart); // For bounds control
            barChart.setMarker(mv);
            barChart.invalidate();
            barChart.animateY(1000);
            barChart.notifyDataSetChanged();
            if (listData != null && !listData.isEmpty()) {
                tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
            } else {
                tvAmountUnit.setText("");
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    //endregion

    private ArrayList<String> listColsName;//List tên cột của biểu đồ cột

    /**
     * Lấy về list tên cột của biểu đồ
     *
     * @return list tên cột
     */
    private ArrayList<String> getListColsName() {
        ArrayList<String> temp = new ArrayList<>();
        try {
            // Column labels follow the period type. A period type outside month, quarter and year
            // adds nothing, which leaves the axis without labels.
            switch (reportFilterEntity.getPeriodType()) {
                case FinancialStatisticByType.MONTH:
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        // With monthly periods, organization and product columns use each item's
                        // code as the label.
                        if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION ||
                                reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.PRODUCT) {
                            temp.add(data.getCode());
                        } else {
                            if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                                temp.add(data.getCode());
                            } else {
                                // Without a year comparison, each monthly time label is the code
                                // with a "T" prefix, so a code of 3 becomes "T3".
                                temp.add("T" + data.getCode());
                            }
                        }
                    }
                    break;
                case FinancialStatisticByType.QUARTER:
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        // Quarter columns use each item's name rather than its code.
                        temp.add(data.getName());
                    }
                    break;
                case FinancialStatisticByType.YEAR:
                    for (FinancialAnalysisEntityResult.FinancialData data : listData) {
                        temp.add(data.getCode());
                    }
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return temp;
    }

    /**
     * Hiển thị trường hợp lỗi dữ liệu
     */
    private void processErrorData() {
        try {
            // Analysis by 0, or by 1 with planning, uses the bar chart. Every other case is
            // reported on the pie and its legend.
            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME || (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION && reportFilterEntity.isIncludePlanningAmount())) {
                // The bar chart is emptied with the no-data message, and the unit label is
                // cleared.
                barChart.setNoDataText(getString(R.string.financial_chart_no_data));
                barChart.clear();
                tvAmountUnit.setText("");
            } else {
                // The pie is emptied with the no-data message, and the legend grid is emptied as
                // well.
                chart.setNoDataText(getString(R.string.financial_chart_no_data));
                chart.clear();
                if (legendAdapter != null) {
                    legendAdapter.setData(new ArrayList<ChartLegendEntity>());
                    legendAdapter.clear();
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The toast last shown by the bar selection listener, kept so the next tap can cancel it.
     */
    private Toast toast;
}
