/*
 * Shows why opportunities were cancelled as a pie chart with a two-column legend, split either by
 * product or by cancel reason. A filter entity is read from a JSON cache, or built for today's
 * range, shown in the header, and posted to the server. The returned items are turned into
 * percentage slices and legend rows. The two tabs and the separate filter screen change the same
 * filterEntity, write it back to the cache and reload. setupDefaultData must run before any data
 * is drawn, because the color list it fills is indexed per item.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendWithQuantityAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ChartLegendWithQuantityEntity;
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
 * Phân tích - Lý do hủy cơ hội
 */
public class PoolOpportunityCancelReasonFragment extends BaseFragment {
    //region Khai báo biến
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.itemProduct)
    DashboardFilterItem itemProduct;
    @BindView(R.id.itemReason)
    DashboardFilterItem itemReason;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvProductOrReason)
    TextView tvProductOrReason;
    @BindView(R.id.chart)
    PieChart chart;
    @BindView(R.id.rcvLegend)
    RecyclerView rcvLegend;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.scrollMain)
    NestedScrollView scrollMain;
    /**
     * Parsed from the filter's display date strings each time the date line is refreshed.
     */
    private Date fromDate;
    private Date toDate;

    /**
     * Server items in response order. Null before the first response, and empty after an
     * unsuccessful one.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;
    /**
     * Position i colors item i in both the legend and its slice.
     */
    private List<Integer> listColor;
    private ChartLegendWithQuantityAdapter legendAdapter;
    /**
     * Current filter. It is saved as JSON under the cancel-reason cache key after each change and
     * is sent as the request body.
     */
    private PoolOpportunityFilterEntity filterEntity;
    /**
     * Raw cached JSON read in initData; empty means no filter has been saved yet.
     */
    private String filterCache;
    //endregion

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_cancel_reason;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // Two legend columns. The adapter is created once, and its data is replaced on each
            // render.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rcvLegend.setLayoutManager(layoutManager);
            legendAdapter = new ChartLegendWithQuantityAdapter(getActivity());
            rcvLegend.setAdapter(legendAdapter);
            initListener();
            // initData runs last because it reads the cache, restores the tab state and starts the
            // first request.
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }


    /**
     * @description: bắn sự kiện cho buttton
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            // Each item reports the id set here to analysisByListener, which uses it to tell the
            // two tabs apart.
            itemProduct.setIdRoot(R.id.itemProduct);
            itemReason.setIdRoot(R.id.itemReason);
            itemProduct.setSelectListener(analysisByListener);
            itemReason.setSelectListener(analysisByListener);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * @description: load data default lên form
     */
    private void initData() {
        try {
            setupDefaultData();
            OrganizationEntity rootValue = null;
            // The root organization has its own cache entry and is used only as a fallback when
            // the filter has no organization.
            String rootValueCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT", "");
            if (!MISACommon.isNullOrEmpty(rootValueCache)) {
                rootValue = ContextCommon.getGson(rootValueCache, OrganizationEntity.class);
            }
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_CANCEL_REASON", "");
            // kiểm tra cache
            if (MISACommon.isNullOrEmpty(filterCache)) {
                Date today = Calendar.getInstance().getTime();
                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setAnalyzeBy(OpportunityAnalysisByType.PRODUCT); // default set phân tích theo sản phẩm
                filterEntity.setProductList("");
                filterEntity.setCancelReasonList("");
                filterEntity.setOrganizationUnitID(rootValue != null ? rootValue.OrganizationUnitID : "");
                filterEntity.setOrganizationUnitName(rootValue != null ? rootValue.OrganizationUnitName : "");
                // The request dates and the display dates both start from the same bounds returned
                // by getToday, with index 0 as the start and index 1 as the end.
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(today)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                MISACache.getInstance().putString("POOL_OPPORTUNITY_CANCEL_REASON", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
                // An older cached filter without an organization picks up the root one. This
                // change is not written back to the cache here.
                if (MISACommon.isNullOrEmpty(filterEntity.getOrganizationUnitID())) {
                    filterEntity.setOrganizationUnitID(rootValue != null ? rootValue.OrganizationUnitID : "");
                    filterEntity.setOrganizationUnitName(rootValue != null ? rootValue.OrganizationUnitName : "");
                }
            }
            tvCompany.setText(MISACommon.getStringData(filterEntity.getOrganizationUnitName()));
            // nếu phân tích theo sản phẩm thì hiện tab sản phẩm
            if (filterEntity.getAnalyzeBy() == OpportunityAnalysisByType.PRODUCT) {
                itemProduct.setSelected(true);
                itemReason.setSelected(false);
            } else {// nếu phân tích theo lý do thì sẽ hiện tab lý do
                itemProduct.setSelected(false);
                itemReason.setSelected(true);
            }
            // Hiển thị ngày
            displayProductAndDate(30);
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * @description: Hiển thị dữ liệu lên màn hình
     */
    private void displayReportData() {
        try {
            // A null or empty list hides the whole scroll area instead of drawing an empty chart.
            if (listData != null && !listData.isEmpty()) {
                scrollMain.setVisibility(View.VISIBLE);
                processDisplayReport();
            } else {
                scrollMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * @description: xử lý hiển thị dữ liệu trên màn hình
     */
    private void processDisplayReport() {
        try {
            // Clearing the center text first stops a previously selected slice's label from
            // surviving the redraw.
            chartListener.onNothingSelected();
            chart.clear();
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<ChartLegendWithQuantityEntity> chartLegendEntities = new ArrayList<>();
            ArrayList<ChartData> chartData = new ArrayList<>();
            ArrayList<Integer> sliceColors = new ArrayList<>();
            double currentTotalRate = 0;
            for (int i = 0; i < listData.size(); i++) {
                PoolOpportunityDataEntity itemData = listData.get(i);
                // Every item gets a legend row with its count rounded to an int, zero values
                // included. Only positive values become slices and colors, so sliceColors stays
                // aligned with chartData. Having more items than palette colors would throw here,
                // which the catch below handles.
                chartLegendEntities.add(new ChartLegendWithQuantityEntity(listColor.get(i), itemData.getName(), (int) Math.round(itemData.getValue())));
                if (itemData.getValue() > 0) {
                    currentTotalRate += itemData.getValue();
                    chartData.add(new ChartData(itemData.getName(), itemData.getValue()));
                    sliceColors.add(listColor.get(i));
                }
            }
            float total = 0;
            // Each slice except the last is its share of currentTotalRate, rounded by
            // decimalFormatPercent, with commas turned into dots so parseFloat accepts the locale
            // output. The last slice takes 100 minus the running total, so the slices add up to
            // exactly 100. Example: values 3 and 1 give a total of 4, the first slice is 75, and
            // the last is 100 − 75 = 25.
            for (int i = 0; i < chartData.size(); i++) {
                if (i == chartData.size() - 1) {// nếu là phần tử cuối thì lấy còn lại
                    // The ChartData attached to the entry is what chartListener reads back when a
                    // slice is tapped.
                    entries.add(new PieEntry(100 - total, chartData.get(i).getName(), chartData.get(i)));
                } else {
                    double rate = chartData.get(i).getValue();
                    float value = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format(rate / currentTotalRate * 100).replaceAll(",", "."));
                    total += value;
                    entries.add(new PieEntry(value, chartData.get(i).getName(), chartData.get(i)));
                }
            }
            legendAdapter.setData(chartLegendEntities);
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(sliceColors);
            dataSet.setValueTextColor(getResources().getColor(R.color.black));
            dataSet.setValueTextSize(13f);
            dataSet.setHighlightEnabled(true);
            // Values sit outside their slices, which is why setupDefaultData adds side offsets to
            // the chart.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueFormatter(new MyValueFormatter());

            PieData data = new PieData(dataSet);
            chart.setData(data);
            chart.animateY(1000);
            legendAdapter.notifyDataSetChanged();
            rcvLegend.setVisibility(View.VISIBLE);
            // When every value is zero, the data was still set above. Here the chart is cleared
            // again so the no-data text shows, and the legend is hidden.
            if (chartData.isEmpty()) {
                chart.setNoDataText(getString(R.string.task_report_no_data));
                chart.clear();
                rcvLegend.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * @description: Set up default data
     */
    private void setupDefaultData() {
        try {
            listColor = new ArrayList<>();
            // The palette is shared with PoolOpportunityAnalysisFragment.
            for (int color : PoolOpportunityAnalysisFragment.COLORS) {
                listColor.add(color);
            }
            // Entry labels and the built-in legend are turned off. Names appear only in the
            // RecyclerView legend and in the center text when a slice is selected.
            chart.setExtraOffsets(20, 0, 20, 0);
            chart.setDescription(null);
            chart.setDrawEntryLabels(false);
            chart.getLegend().setEnabled(false);
            chart.setNoDataText("");
            chart.setNoDataTextColor(getResources().getColor(R.color.black));
            chart.setOnChartValueSelectedListener(chartListener);
            // The chart's height is at least the screen width.
            chart.setMinimumHeight(ContextCommon.getScreenWidth(getActivity()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayProductOrReason() {
        try {
            if (filterEntity.getAnalyzeBy() == OpportunityAnalysisByType.PRODUCT) {// phân tích theo sản phẩm
                // An empty product list means all products. A list whose lowercase form equals the
                // "other" string resource shows the product-other label. Any other list is shown
                // with its semicolons replaced, so "A;B" becomes "A, B".
                if (MISACommon.isNullOrEmpty(filterEntity.getProductList()))
                    tvProductOrReason.setText(getString(R.string.all_product));
                else {
                    if (filterEntity.getProductList().toLowerCase().equals(getResources().getString(R.string.other)))
                        tvProductOrReason.setText(getResources().getString(R.string.product_other));
                    else
                        tvProductOrReason.setText(filterEntity.getProductList().replaceAll(";", ", "));
                }
            } else {
                // Reasons are shown exactly as stored, without the separator replacement used for
                // products.
                tvProductOrReason.setText(MISACommon.isNullOrEmpty(filterEntity.getCancelReasonList()) ? getString(R.string.all_reason) : filterEntity.getCancelReasonList());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayProductAndDate(int dateType) {
        try {
            displayProductOrReason();
            // The display strings, not the request dates, set fromDate and toDate.
            fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
            OpportunityFilterDateType.getDateRangeDisplay(getActivity(), OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate}), fromDate, toDate, "dd/MM/yyyy HH:mm");
            String tvDateValue;
            // Any value other than 30 shows the named range text for that type. 30 prints both
            // dates in dd/MM/yyyy HH:mm form.
            if (dateType != 30) {
                tvDateValue = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), dateType);
            } else {
                String fromDate = DateTimeUtils.convertDateToString(this.fromDate, "dd/MM/yyyy HH:mm");
                String toDate = DateTimeUtils.convertDateToString(this.toDate, "dd/MM/yyyy HH:mm");
                tvDateValue = String.format(getString(R.string.relate_application_from_to_date), fromDate, toDate);
            }
            tvDate.setText(tvDateValue);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //region Lắng nghe sự kiện Listener
    private DashboardFilterItem.SelectListener analysisByListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int id) {
            try {
                // Only the other item is deselected here; the new analysis type is then saved and
                // the data reloaded.
                switch (id) {
                    case R.id.itemProduct:
                        itemReason.setSelected(false);
                        filterEntity.setAnalyzeBy(OpportunityAnalysisByType.PRODUCT);
                        break;
                    case R.id.itemReason:
                        itemProduct.setSelected(false);
                        filterEntity.setAnalyzeBy(OpportunityAnalysisByType.REASON);
                        break;
                }
                // The choice is saved before reloading so it survives leaving the screen. Only the
                // product/reason line is refreshed, because the dates did not change.
                MISACache.getInstance().putString("POOL_OPPORTUNITY_CANCEL_REASON", ContextCommon.convertJsonToString(filterEntity));

                displayProductOrReason();
                callServiceGetData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The filter screen receives the current filter and reports back through
                // filterDoneListener. The host activity must be a PoolOpportunityAnalysisActivity,
                // or the cast below throws and the catch handles it.
                PoolOpportunityCancelReasonFilterFragment filterFragment = PoolOpportunityCancelReasonFilterFragment.newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(filterFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    PoolOpportunityCancelReasonFilterFragment.FilterListener filterDoneListener = new PoolOpportunityCancelReasonFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity filterEntity, int dateType) {
            try {
                // The edited filter replaces the field and is saved. The request is started before
                // the header and date line are refreshed from it. dateType comes from the filter
                // screen and chooses the date text branch.
                PoolOpportunityCancelReasonFragment.this.filterEntity = filterEntity;
                MISACache.getInstance().putString("POOL_OPPORTUNITY_CANCEL_REASON", ContextCommon.convertJsonToString(PoolOpportunityCancelReasonFragment.this.filterEntity));
                callServiceGetData();
                tvCompany.setText(MISACommon.getStringData(PoolOpportunityCancelReasonFragment.this.filterEntity.getOrganizationUnitName()));
                displayProductAndDate(dateType);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * @description: bắn sự kiện cho item trên biểu đồ
     */
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight highlight) {
            try {
                // The entry data is the ChartData attached in processDisplayReport. The center
                // therefore shows the item's name and its raw value, formatted as a count, not its
                // percentage.
                ChartData data = (ChartData) e.getData();
                chart.setCenterText(Html.fromHtml(String.format(getString(R.string.pool_processing_center_chart_text), data.getName(), AmiswordApplication.decimalFormatCount.format(data.getValue()))));
            } catch (Exception e1) {
                MISACommon.handleException(e1);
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
    //endregion

    private void callServiceGetData() {
        try {
            // A new progress dialog is created for each request and is dismissed on both error and
            // response.
            ProgressHUD progressHud = MISACommon.createProgressDialog(getActivity());
            // The request is built with the POST method, the cancel-reason URL and the current
            // filter serialized to JSON.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_CANCEL_REASON, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onError(String error) {
                    // On error, listData and the chart stay as they were.
                    LogUtil.e(error);
                    progressHud.dismiss();
                }


                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        progressHud.dismiss();
                        PoolOpportunityResult result = ContextCommon.getGson(response, PoolOpportunityResult.class);
                        // Success must be the string "true", in any case. Anything else, including
                        // a null result or null data, is rendered as an empty list, which hides
                        // the chart.
                        if (result != null && "true".equalsIgnoreCase(result.Success) && result.getData() != null) {
                            listData = result.getData();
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
     * Labels each slice with its percentage followed by a percent sign.
     */
    public class MyValueFormatter implements IValueFormatter {
        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String transformedValue;
            try {
                transformedValue = AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception e) {
                MISACommon.handleException(e);
                // If formatting fails, the label falls back to "0%" instead of leaving the value
                // unset.
                transformedValue = "0%";
            }
            return transformedValue;
        }
    }

    //region ChartData
    public class ChartData {
        /**
         * Item name and raw server value. The value feeds both the share computation and the
         * center text.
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
    //endregion
}
