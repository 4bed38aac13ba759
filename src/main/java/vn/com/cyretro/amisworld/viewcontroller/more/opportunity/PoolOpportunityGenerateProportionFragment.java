/*
 * Shows a pie chart of opportunity proportions with a two-column legend grid below it, driven by a
 * filter that is kept in MISACache between visits. initView binds the views, sets up the
 * listeners, legend grid and chart style, then loads or builds the filter and posts it to the
 * server. The response fills listData, and setDataChart turns it into slices whose percentages add
 * up to 100, plus legend items coloured by row position. The filter screen reports back through
 * filterDoneListener, which caches the new filter, requests the data again and rewrites the
 * date-range caption.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendWithQuantityAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ChartLegendWithQuantityEntity;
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

public class PoolOpportunityGenerateProportionFragment extends BaseFragment {
    private TextView tvReportType;
    private TextView tvNameCompany;
    private PieChart chart;
    private ImageView ivBack;
    private ImageView ivFilter;
    private PoolOpportunityFilterEntity filterEntity;
    /**
     * Holds the cached root-organisation JSON for a moment in initData, then is overwritten with
     * the cached filter JSON, which is what decides whether a default filter is built.
     */
    private String filterCache;
    /**
     * Replaced on every successful response; set to an empty list when the response is unusable,
     * so setDataChart always has a list to test.
     */
    private ArrayList<PoolOpportunityDataEntity> listData;
    /**
     * Chart colours picked by row index in setDataChart, so row i of listData always gets the
     * colour at position i whatever its value.
     */
    private List<Integer> listColor;
    private RecyclerView rcvPieChart;
    private ChartLegendWithQuantityAdapter legendAdapterWithQuantity;
    /**
     * Date range parsed from the filter's display fields, used only to build the first caption in
     * initData.
     */
    private Date[] dateRange;
    /**
     * Set only by filterDoneListener from the chosen filter, for the caption shown after
     * filtering.
     */
    private Date fromDate;
    private Date toDate;

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_generate_proportion;
    }

    @Override
    public void initView(View mainView) {
        // Order matters: the adapter and listColor must exist before setDataChart runs, and
        // initData must set filterEntity before callServiceGetData serialises it into the request
        // body.
        try {
            tvReportType = mainView.findViewById(R.id.tvReportType);
            tvNameCompany = mainView.findViewById(R.id.tvNameCompany);
            chart = mainView.findViewById(R.id.chart);
            ivBack = mainView.findViewById(R.id.ivBack);
            ivFilter = mainView.findViewById(R.id.ivFilter);
            rcvPieChart = mainView.findViewById(R.id.rcvPieChart);
            initListener();
            setupDefaultRecyclerView();
            setupDefaultDataPieChart();
            initData();
            callServiceGetData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Call service tìm kiếm dữ liệu cơ hội
     */
    private void callServiceGetData() {
        try {
            //Hiển thị progress
            ProgressHUD progressDialog = MISACommon.createProgressDialog(getActivity());
            // Posts the filter as a JSON body; the request object is not kept, and its overridden
            // callbacks carry the result back.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_OPPORTUNITY_PROPORTION, null, ContextCommon.convertJsonToString(filterEntity)) {
                @Override
                public void onResponseMessageRespons(String data) {
                    try {
                        // The progress dialog is dismissed before parsing, so it closes even if
                        // parsing throws.
                        progressDialog.dismiss();
                        PoolOpportunityResult result = ContextCommon.getGson(data, PoolOpportunityResult.class);
                        // The data is only accepted when the response parses, its Success string
                        // equals "true" in any letter case and the data list is present; otherwise
                        // an empty list makes setDataChart show the no-data state.
                        if (result != null && "true".equalsIgnoreCase(result.Success) && result.getData() != null) {
                            listData = result.getData();
                        } else {
                            listData = new ArrayList<>();
                        }
                        setDataChart();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    // On error listData and the chart keep whatever they showed before; only the
                    // dialog is closed.
                    LogUtil.e(message);
                    progressDialog.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * set dữ liệu mặc định lên view
     */
    private void initData() {
        try {
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT", "");
            String rootCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_ROOT", "");
            OrganizationEntity root = new OrganizationEntity();
            if (!MISACommon.isNullOrEmpty(rootCache)) {
                root = ContextCommon.getGson(rootCache, OrganizationEntity.class);
            }
            // With no cached organisation, the name shown is whatever a new OrganizationEntity
            // holds by default.
            tvNameCompany.setText(root.OrganizationUnitName);

            //Khởi tạo filter model dùng cho màn hình tìm kiếm chấm báo cáo
            filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_GENERATE_PROPORTION", "");
            // A missing or empty cached filter means a first visit: a filter for the range from
            // OpportunityTimeHelper.getToday is built and cached, so the next visit reuses it.
            if (MISACommon.isNullOrEmpty(filterCache)) {
                //Khởi tạo dữ liệu ban đầu với khoảng thời gian là hôm nay
                Date now = Calendar.getInstance().getTime();
                filterEntity = new PoolOpportunityFilterEntity();
                filterEntity.setOrganizationUnitID("");
                filterEntity.setOrganizationUnitName("");
                // getToday(now) returns a two-element range, [0] the start and [1] the end; the
                // server fields and the display fields get the same formatted strings.
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(now)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(now)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                //Trường dùng để hiển thị lên màn hình danh sách dữ liệu
                filterEntity.setFromDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(now)[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDateDisplay(DateTimeUtils.convertDateToString(OpportunityTimeHelper.getToday(now)[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                MISACache.getInstance().putString("POOL_OPPORTUNITY_GENERATE_PROPORTION", ContextCommon.convertJsonToString(filterEntity));
            } else {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityFilterEntity.class);
            }

            dateRange = new Date[2];
            // The display strings are parsed back into dates so checkTimeInRange can choose how
            // the range is worded in the caption.
            dateRange[0] = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
            dateRange[1] = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();

            tvReportType.setText(OpportunityFilterDateType.getDateRangeDisplay(getActivity(),
                    OpportunityFilterDateType.checkTimeInRange(dateRange), dateRange[0], dateRange[1], "dd/MM/yyyy HH:mm"));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo các sự kiện
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Set dữ liệu báo cáo mới
     */
    private void setDataChart() {
        try {
            // Clearing first makes sure no slices or centre text from an earlier response remain
            // when the new data has fewer rows or none.
            chart.clear();
            chart.setCenterText("");

            if (listData != null && !listData.isEmpty()) {
                //Hiển thị lên biểu đồ tròn dữ liệu % theo yêu cầu
                List<PieEntry> entries = new ArrayList<>();
                List<ChartData> datas = new ArrayList<>();
                List<ChartLegendWithQuantityEntity> listLegends = new ArrayList<>();
                List<Integer> colors = new ArrayList<>();
                double total = 0.0;
                for (int i = 0; i < listData.size(); i++) {
                    PoolOpportunityDataEntity data = listData.get(i);
                    //Có dữ liệu & có quantity mới hiển thị lên chart
                    if (data.getValue() > 0) {
                        total += data.getValue();
                        datas.add(new ChartData(data.getName(), data.getValue()));
                    }
                    //LegendW hỗ trợ hiển thị màu key bên dưới chart
                    int quantity = (int) Math.round(data.getValue());
                    listLegends.add(new ChartLegendWithQuantityEntity(listColor.get(i), data.getName(), quantity));
                }

                // Slice colours come from legend items whose row value is above zero, in
                // row order. This keeps each slice in step with the colour of its legend item
                // below the chart.
                for (int i = 0; i < listLegends.size(); i++) {
                    if (listData.get(i).getValue() > 0) {
                        colors.add(listLegends.get(i).getColor());
                    }
                }

                // Worked case: values 1, 1 and 1 give a total of 3 and 33.333 each; if the percent
                // format keeps two decimals, the first two slices get 33.33, sumPercent reaches
                // 66.66 and the last slice gets 33.34, so the pie adds to exactly 100.
                float sumPercent = 0;
                //Phần tử cuối = 100 - sumPercent để tổng phần trăm chính xác bằng 100%
                for (int i = 0; i < datas.size(); i++) {
                    // With a single positive row the loop goes straight to this branch and the
                    // slice is 100.
                    if (i == datas.size() - 1) {
                        entries.add(new PieEntry(100 - sumPercent, datas.get(i).getName(), datas.get(i)));
                    } else {
                        //Tính toán tỉ lệ phần trăm
                        double per = (datas.get(i).getValue() / total) * 100;
                        // Commas are turned into dots so Float.parseFloat accepts the text when
                        // the format writes a comma as the decimal separator.
                        float percent = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format(per).replaceAll(",", "."));
                        sumPercent += percent;
                        // The ChartData is attached as the entry's data so a tap can later show
                        // the raw value and name instead of the percentage.
                        entries.add(new PieEntry(percent, datas.get(i).getName(), datas.get(i)));
                    }
                }

                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(colors);
                dataSet.setValueTextColor(getResources().getColor(R.color.black));
                dataSet.setValueTextSize(13);
                dataSet.setHighlightEnabled(true);
                dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                dataSet.setValueLinePart1Length(0.2f);
                PieData data = new PieData(dataSet);
                // The slice values are already percentages, so PercentFormatter only adds the
                // percent sign to the labels.
                data.setValueFormatter(new PercentFormatter());
                chart.setData(data);
                chart.animateY(1000);
                legendAdapterWithQuantity.setData(listLegends);
                legendAdapterWithQuantity.notifyDataSetChanged();
                rcvPieChart.setVisibility(View.VISIBLE);

                /* Nếu dữ liệu chart = rỗng thì hiển thị không có dữ liệu */
                if (datas.isEmpty()) {
                    chart.setNoDataText(getString(R.string.task_report_no_data));
                    chart.clear();
                }
            } else {
                // A null or empty list hides the legend completely and shows the no-data message.
                rcvPieChart.setVisibility(View.GONE);
                chart.setNoDataText(getString(R.string.task_report_no_data));
                chart.clear();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo chart mặc định
     */
    private void setupDefaultDataPieChart() {
        try {
            listColor = new ArrayList<>();
            // Copies the shared COLORS array into a list so setDataChart can look up colours by
            // row index.
            for (int i : PoolOpportunityAnalysisFragment.COLORS) {
                listColor.add(i);
            }
            // The minimum height is set to the screen width, which keeps the pie roughly square on
            // portrait screens.
            chart.setMinimumHeight(ContextCommon.getScreenWidth(getContext()));
            chart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
            // Entry labels and the built-in legend are switched off because the RecyclerView below
            // the chart acts as the legend.
            chart.setDrawEntryLabels(false);
            chart.getLegend().setEnabled(false);
            // No message is shown while the first request is pending; setDataChart sets the real
            // no-data text once a response arrives.
            chart.setNoDataText("");
            chart.setNoDataTextColor(getResources().getColor(R.color.black));
            chart.setOnChartValueSelectedListener(chartListener);
            chart.setDescription(null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Setup bên dưới chart dạng key - value
     */
    private void setupDefaultRecyclerView() {
        try {
            // Two columns, so legend items fill the grid in pairs.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            rcvPieChart.setLayoutManager(gridLayoutManager);
            legendAdapterWithQuantity = new ChartLegendWithQuantityAdapter(getActivity());
            rcvPieChart.setAdapter(legendAdapterWithQuantity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Dữ liệu một phần của chart: tên & giá trị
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

    /**
     * Các sự kiện
     */

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The filter screen gets the current filter and filterDoneListener; casting the
                // activity means this only works when the host is PoolOpportunityAnalysisActivity,
                // otherwise the exception goes to handleException.
                PoolOpportunityGenerateProportionFilterFragment fragment = PoolOpportunityGenerateProportionFilterFragment
                        .newInstance(filterEntity, filterDoneListener);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    PoolOpportunityGenerateProportionFilterFragment.FilterListener filterDoneListener = new PoolOpportunityGenerateProportionFilterFragment.FilterListener() {
        @Override
        public void onDone(PoolOpportunityFilterEntity filter, int time) {
            try {
                // The chosen filter replaces the current one and is cached under the same key
                // initData reads, so it is restored on the next visit.
                filterEntity = filter;
                MISACache.getInstance().putString("POOL_OPPORTUNITY_GENERATE_PROPORTION", ContextCommon.convertJsonToString(filterEntity));
                callServiceGetData();
                fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDateDisplay()).toDate();
                toDate = DateTimeUtils.getDateFromString(filterEntity.getToDateDisplay()).toDate();
                String text;
                Date[] range = {fromDate, toDate};
                OpportunityFilterDateType.getDateRangeDisplay(getActivity(),
                        OpportunityFilterDateType.checkTimeInRange(range), fromDate, toDate, "dd/MM/yyyy HH:mm");

                // For any time value other than 30 the caption comes from getDateRangeTextValue;
                // for 30 it shows the explicit from and to dates formatted as dd/MM/yyyy HH:mm.
                if (time != 30) {
                    text = OpportunityFilterDateType.getDateRangeTextValue(getActivity(), time);
                } else {
                    String fromDateValue = DateTimeUtils.convertDateToString(fromDate, "dd/MM/yyyy HH:mm");
                    String toDateValue = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy HH:mm");
                    text = String.format(getString(R.string.relate_application_from_to_date), fromDateValue, toDateValue);
                }
                tvReportType.setText(text);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Leaves this screen by popping the fragment back stack.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lắng nghe sự kiện click chọn vào pie chart
     */
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // The entry data is the ChartData attached when the slices were built, so the
                // centre text shows the name and raw count, not the percentage.
                ChartData data = ((ChartData) e.getData());
                //Hiển thị tên & số lượng khi click vào pie chart
                chart.setCenterText(Html.fromHtml(String.format(getString(R.string.pool_processing_center_chart_text), data.getName(),
                        AmiswordApplication.decimalFormatCount.format(data.getValue()))));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                // Clears the centre text when the selection is cleared, matching the empty centre
                // that setDataChart sets.
                chart.setCenterText("");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
