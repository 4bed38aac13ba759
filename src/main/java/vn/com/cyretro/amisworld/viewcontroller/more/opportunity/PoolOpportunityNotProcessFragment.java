/*
 * Shows a report of pool opportunities that were not processed, split into never-contacted and
 * could-not-contact counts. The report is a pie chart of one summary row or a stacked bar chart
 * with one bar per row. initView prepares the two legend lists, which share one adapter, and then
 * initData sets up the charts. initData restores the organization and filter from MISACache, fills
 * the header labels and requests data with the filter as JSON. The response lands in listData, and
 * displayReportData picks the pie or bar view from the filter's summary flag. Finishing the filter
 * screen replaces the filter, caches it and repeats the label and request steps.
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
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityNotProcessFragment extends BaseFragment {

    @BindView(R.id.tvProduct)
    TextView tvProduct;
    @BindView(R.id.tvDetailDate)
    TextView tvDetailDate;
    @BindView(R.id.lnDetailProduct)
    LinearLayout lnDetailProduct;
    @BindView(R.id.tvGeneralDate)
    TextView tvGeneralDate;
    @BindView(R.id.chart)
    PieChart chart;
    @BindView(R.id.rcvPieLegend)
    RecyclerView rcvPieLegend;
    @BindView(R.id.lnGeneralProduct)
    LinearLayout lnGeneralProduct;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.rcvBarLegend)
    RecyclerView rcvBarLegend;
    /**
     * Rows from the last successful response, or an empty list after a failed or empty response;
     * row 0 is the total for the pie, every row is a bar.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.tvDetailCompany)
    TextView tvDetailCompany;
    @BindView(R.id.tvGeneralCompany)
    TextView tvGeneralCompany;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Palette rebuilt on each draw and kept index-aligned with the chart entries and legend items;
     * created in setupDefaultData, which must run before either chart is drawn.
     */
    private List<Integer> listColor;
    private Date toDate;
    private Date fromDate;
    private List<String> listColsName;
    private ChartLegendAdapter legendAdapter;
    /**
     * Current filter: sent as the request body, passed to the filter screen, and cached under
     * POOL_OPPORTUNITY_NOT_PROCESS whenever it is created or replaced.
     */
    private PoolOpportunityFilterEntity filterEntity;
    private String filterCache;
    /**
     * Category labels and colours shared by the pie slices, the bar stack segments and both
     * legends.
     */
    private final String NEVER_CONTACT = "Chưa từng liên hệ";
    private final String NEVER_CONTACT_COLOR = "#2ecc71";
    private final String NOT_CONTACT = "Không liên hệ được";
    private final String NOT_CONTACT_COLOR = "#e74c3c";

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_not_process;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // Both legend lists use two-column grids and the same adapter, so whichever chart is
            // drawn last decides the legend content.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            rcvPieLegend.setLayoutManager(manager);
            legendAdapter = new ChartLegendAdapter(getActivity());
            rcvPieLegend.setAdapter(legendAdapter);
            GridLayoutManager manager1 = new GridLayoutManager(getActivity(), 2);
            rcvBarLegend.setLayoutManager(manager1);
            rcvBarLegend.setAdapter(legendAdapter);
            // The adapter and listeners are set before initData, because initData starts the load
            // that later fills the adapter.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý phần khởi tạo view và data mặc định
     */
    private void setupDefaultData() {
        try {
            listColor = new ArrayList<>();
            // The charts' own legends are turned off here and below; the RecyclerViews act as
            // legends instead.
            chart.setExtraOffsets(20f, 0, 20f, 0);
            chart.setDescription(null);
            chart.setDrawEntryLabels(false);
            chart.getLegend().setEnabled(false);
            chart.setNoDataText("");
            chart.setNoDataTextColor(getResources().getColor(R.color.black));
            chart.setOnChartValueSelectedListener(chartListener);
            // Minimum height equals the screen width, so the pie is at least as tall as the screen
            // is wide.
            chart.setMinimumHeight(ContextCommon.getScreenWidth(getActivity()));
            ///////////////////////////// Setup Bar chart ///////////////////////////////////////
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
            // Centred labels pair with the half-unit x offsets used for bars in
            // processDetailProduct.
            xAxis.setCenterAxisLabels(true);
            xAxis.setGranularityEnabled(true);
            xAxis.setDrawGridLines(false);
            barChart.getAxisRight().setEnabled(false);
            barChart.getAxisLeft().setValueFormatter(new MyValueFormatterBar());
            barChart.setDescription(null);
            barChart.getLegend().setEnabled(false);

            barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
            barChart.getLegend().setFormSize(18);
            barChart.getLegend().setTextSize(15);
            barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            barChart.setMinimumHeight(ContextCommon.getScreenWidth(getActivity()));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // The payload is the ChartData attached to each PieEntry in processGeneralProduct,
                // so the centre text shows the raw count, not the slice percentage.
                ChartData chartData = (ChartData) e.getData();
                chart.setCenterText(Html.fromHtml(String.format(getString(R.string.pool_processing_center_chart_text), chartData.getName(), AmiswordApplication.decimalFormatCount.format(chartData.getValue()))));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                // Also called directly before redrawing the pie, so stale centre text from an
                // earlier selection is removed.
                chart.setCenterText("");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo dữ liệu
     */
    private void initData() {
        try {
            setupDefaultData();
            // With no cached organization the labels fall back to a blank OrganizationEntity;
            // getGson may still yield null, which the later check covers.
            String cacheOrg = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT", "");
            OrganizationEntity rootOrg = new OrganizationEntity();
            if (!MISACommon.isNullOrEmpty(cacheOrg)) {
                rootOrg = ContextCommon.getGson(cacheOrg, OrganizationEntity.class);
            }
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_NOT_PROCESS", "");
            // On first use a default filter is built: summary mode, empty product list and
            // organization unit, and the two dates from OpportunityTimeHelper.getToday used for
            // both the request and display ranges.
            if (MISACommon.isNullOrEmpty(filterCache)) {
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
                // Writing the default back means later visits read the same filter from the cache
                // instead of rebuilding it.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_NOT_PROCESS", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }
            if (rootOrg != null) {
                tvDetailCompany.setText(rootOrg.OrganizationUnitName);
                tvGeneralCompany.setText(rootOrg.OrganizationUnitName);
            }
            // Hiển thị sản phẩm
            displayProductAndDate();
            // Gọi service
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị phần sản phẩm và ngày tháng
     */
    private void displayProductAndDate() {
        try {
            // Three cases: an empty list shows the all-products label; a value whose lowercase
            // form equals the "other" resource shows the other-product label; otherwise ";"
            // separators become ", ", e.g. "A;B" shows as "A, B".
            if (MISACommon.isNullOrEmpty(filterEntity.getProductList())) {
                tvProduct.setText(getString(R.string.all_product));
            } else if (filterEntity.getProductList().toLowerCase().equals(getResources().getString(R.string.other))) {
                tvProduct.setText(getResources().getString(R.string.product_other));
            } else {
                tvProduct.setText(filterEntity.getProductList().replaceAll(";", ", "));
            }
            // Only the end of the display range is shown, formatted as day/month/year hour:minute
            // in both the detail and general headers.
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            String strDate = String.format(getResources().getString(R.string.to_date), DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy HH:mm"));
            tvDetailDate.setText(strDate);
            tvGeneralDate.setText(strDate);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gọi service lấy dữ liệu báo cáo
     */
    private void callServiceGetData() {
        try {
            final ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // Posts the current filter serialized to JSON; the progress dialog created above is
            // dismissed in both the success and error callbacks.
            LoadRequest service = new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_UN_PROCESSED, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        progressDialog.dismiss();
                        PoolOpportunityResult result = ContextCommon.getGson(data, PoolOpportunityResult.class);
                        // Success is a string compared case-insensitively with "true"; a null
                        // result, a failed call or null data all become an empty list, which
                        // displayReportData shows as no data.
                        if (result != null && "true".equalsIgnoreCase(result.Success)) {
                            if (result.getData() != null) {
                                listData = result.getData();
                            } else {
                                listData = new ArrayList<>();
                            }
                        } else {
                            listData = new ArrayList<>();
                        }
                        displayReportData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    // On error listData and the visible charts are left as they were from the
                    // previous load.
                    LogUtil.e(error);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị báo cáo
     */
    private void displayReportData() {
        try {
            // Empty data hides both report sections and shows only the no-data text; otherwise the
            // summary flag chooses the pie section or the bar section.
            if (listData == null || listData.isEmpty()) {
                lnGeneralProduct.setVisibility(View.GONE);
                lnDetailProduct.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
                if (filterEntity.isSummary()) {
                    lnGeneralProduct.setVisibility(View.VISIBLE);
                    lnDetailProduct.setVisibility(View.GONE);
                    processGeneralProduct();
                } else {
                    lnGeneralProduct.setVisibility(View.GONE);
                    lnDetailProduct.setVisibility(View.VISIBLE);
                    processDetailProduct();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý hiển thị báo cáo cho tất cả sản phẩm
     */
    private void processGeneralProduct() {
        try {
            // Summary mode reads only the first row, taken as the totals for the pie.
            PoolOpportunityDataEntity totalData = listData.get(0);
            chartListener.onNothingSelected();
            chart.clear();
            // Set dữ liệu cho biểu đồ
            ArrayList<PieEntry> listChartData = new ArrayList<>();
            ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
            listColor.clear();
            float total = 0;
            // Percentages are taken against the sum of both categories; categories with a count of
            // zero get no slice, colour or legend item.
            double rootTotal = totalData.getNeverContacted() + totalData.getCantContact();
            List<ChartData> listChartValue = new ArrayList<>();
            if (totalData.getNeverContacted() > 0) {
                listChartValue.add(new ChartData(NEVER_CONTACT, totalData.getNeverContacted()));
                listColor.add(Color.parseColor(NEVER_CONTACT_COLOR));
            }
            if (totalData.getCantContact() > 0) {
                listChartValue.add(new ChartData(NOT_CONTACT, totalData.getCantContact()));
                listColor.add(Color.parseColor(NOT_CONTACT_COLOR));
            }
            // Every slice but the last gets its formatted percentage, and the last gets 100 minus
            // their sum, so the slices always add up to exactly 100. With counts 1 and 2 and a
            // formatter giving "33,33", the slices are 33.33 and 66.67. A single category gets
            // 100.
            for (int i = 0; i < listChartValue.size(); i++) {
                if (i == listChartValue.size() - 1) {
                    listChartData.add(new PieEntry(100 - total, listChartValue.get(i).getName(), listChartValue.get(i)));
                    listLegend.add(new ChartLegendEntity(listColor.get(i), listChartValue.get(i).getName()));
                } else {
                    double tempValue = listChartValue.get(i).getValue();
                    // Commas become dots so Float.parseFloat can read a formatter output that uses
                    // a comma as the decimal separator.
                    float data = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format((tempValue / rootTotal) * 100).replaceAll(",", "."));
                    total += data;
                    listChartData.add(new PieEntry(data, listChartValue.get(i).getName(), listChartValue.get(i)));
                    listLegend.add(new ChartLegendEntity(listColor.get(i), listChartValue.get(i).getName()));
                }
            }
            legendAdapter.setData(listLegend);
            PieDataSet set = new PieDataSet(listChartData, "");
            set.setColors(listColor);
            set.setValueTextColor(getResources().getColor(R.color.black));
            set.setValueTextSize(13f);
            set.setHighlightEnabled(true);
            // Values sit outside the slices because entry labels are turned off in
            // setupDefaultData.
            set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            set.setValueLinePart1Length(0.2f);
            set.setValueFormatter(new MyValueFormatter());
            PieData data = new PieData(set);
            chart.setData(data);
            chart.animateY(1000);
            legendAdapter.notifyDataSetChanged();
            // When both counts are zero an empty data set was just applied, so the chart is
            // cleared to show the no-data message instead.
            if (listChartValue.isEmpty()) {
                chart.setNoDataText(getString(R.string.task_report_no_data));
                chart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý hiển thị báo cáo chi tiết cho từng sản phẩm
     */
    private void processDetailProduct() {
        try {
            double maxValue = 0;
            ArrayList<BarEntry> values = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                PoolOpportunityDataEntity data = listData.get(i);
                // Each row becomes one stacked bar: segment 0 never contacted, segment 1 could not
                // contact, matching the two legend colours below.
                float val1 = (float) data.getNeverContacted();
                float val2 = (float) data.getCantContact();
                if (maxValue < (val1 + val2)) {
                    maxValue = val1 + val2;
                }
                // Bars sit at i + 0.5 so they line up with the centred axis labels; bar i takes
                // its label from listColsName index i.
                values.add(new BarEntry(i + 0.5f, new float[]{val1, val2}));
            }
            // The y axis runs from 0 to 1.2 times the tallest stack, leaving 20% headroom. For
            // stacks 3+2 and 4+4 the maximum is 9.6.
            barChart.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
            barChart.getAxisLeft().setAxisMinimum(0f);
            BarDataSet set = new BarDataSet(values, "");
            listColor.clear();
            listColor.add(Color.parseColor(NEVER_CONTACT_COLOR));
            listColor.add(Color.parseColor(NOT_CONTACT_COLOR));
            ArrayList<ChartLegendEntity> listBarLegend = new ArrayList<>();
            listBarLegend.add(new ChartLegendEntity(listColor.get(0), NEVER_CONTACT));
            listBarLegend.add(new ChartLegendEntity(listColor.get(1), NOT_CONTACT));
            legendAdapter.setData(listBarLegend);
            legendAdapter.notifyDataSetChanged();
            set.setColors(listColor);
            set.setValueTextColor(getResources().getColor(R.color.black));
            set.setValueTextSize(10f);
            set.setDrawValues(false);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            BarData data = new BarData(set);
            // Column names follow listData order, so label i names bar i.
            listColsName = new ArrayList<>();
            listColsName = getListColsName();
            barChart.setData(data);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listColsName));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setLabelCount(listColsName.size());
            barChart.getXAxis().setGranularity(1f);
            // Labels are rotated 315 degrees so long row names can fit under narrow bars.
            barChart.getXAxis().setLabelRotationAngle(315f);
            barChart.getAxisLeft().setDrawGridLines(true);
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(barChart);
            barChart.setMarker(mv);
            barChart.getLegend().setEnabled(false);
            // Few bars are kept narrow: one bar is 0.25 wide and two bars are 0.5 wide; three or
            // more bars are 0.85 wide.
            if (values.size() <= 2) {
                barChart.getBarData().setBarWidth((float) (values.size() * 0.25));
            } else {
                barChart.getBarData().setBarWidth(0.85f);
            }
            barChart.animateY(1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Formats the left bar axis ticks with the shared percent formatter but no sign; it falls back
     * to "0" if formatting throws.
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {
        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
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
     * Formats pie slice values, which are percentages, by appending "%"; it falls back to "0%" if
     * formatting throws.
     */
    public class MyValueFormatter implements IValueFormatter {
        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            String result = "0%";
            try {
                result = AmiswordApplication.decimalFormatPercent.format(v) + "%";
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }
    }

    /**
     * Lấy danh sách tên cột
     */
    private List<String> getListColsName() {
        // A failure part-way returns the names collected so far, and the axis then has fewer
        // labels than bars.
        List<String> listColsName = new ArrayList<>();
        try {
            for (PoolOpportunityDataEntity item :
                    listData) {
                listColsName.add(item.getName());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listColsName;
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Leaves the report by popping the fragment back stack.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The filter screen gets the current filter and reports back through
                // filterDoneListener; the host activity must be PoolOpportunityAnalysisActivity,
                // or the cast throws and the exception is handled below.
                PoolOpportunityNotProcessFilterFragment filterFragment = PoolOpportunityNotProcessFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(filterFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    PoolOpportunityNotProcessFilterFragment.FilterListener filterDoneListener = new PoolOpportunityNotProcessFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity entity) {
            try {
                // Order matters: the new filter is stored and cached first, then the labels and
                // the request read it.
                filterEntity = entity;
                MISACache.getInstance().putString("POOL_OPPORTUNITY_NOT_PROCESS", ContextCommon.convertJsonToString(filterEntity));
                displayProductAndDate();
                callServiceGetData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Class dùng để lưu giá trị cho biểu đồ tròn
     */
    public class ChartData {
        /**
         * Carries a category name and its raw count as the PieEntry payload, read back by
         * chartListener to build the centre text.
         */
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

    /**
     * Class tuỳ chỉnh MarkerView sử dụng cho biểu đồ cột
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
                BarEntry entry = (BarEntry) e;
                // The stack index of the highlight picks which segment of the touched bar is
                // shown, so the marker shows that segment's count, not the bar total.
                tvContent.setText(AmiswordApplication.decimalFormatCount.format(entry.getYVals()[highlight.getStackIndex()]));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }


            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // The negative offsets centre the marker horizontally on the touched point and place
            // it fully above that point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
