/*
 * Draws a pie chart of report counts for one of three report types, with a two-column colour
 * legend. initView reads the type from the arguments and sets up the chart. setData then drops
 * zero counts, turns the rest into percentages that sum to 100, colours each slice by its label
 * and fills both the chart and the legend. Tapping a slice swaps the center text for that slice's
 * count out of totalCount, and tapping elsewhere restores the type's title. listColor is shared by
 * slices and legend rows so that both use the same colour at each index.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.entity.TaskReportChartData;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Pie chart for one report type, with a two-column legend. currentType chooses the center text,
 * the tap text and the no-data text. It is set by newInstance and kept in the arguments, so an
 * instance made with the no-arg constructor and no arguments keeps 0, which is TYPE_PROCESS.
 */
public class TaskReportChartFragment extends BaseFragment {
    @BindView(R.id.chart)
    PieChart chart;
    @BindView(R.id.rcvLegend)
    RecyclerView rcvLegend;

    /**
     * These are the values for currentType. Any other value falls back to the process texts in the
     * three text getters, because each getter starts from the process string and its switch has no
     * default.
     */
    public static final int TYPE_PROCESS = 0;
    public static final int TYPE_QUALITY = 1;
    public static final int TYPE_NOT_FINISH = 2;

    private ChartLegendAdapter legendAdapter;

    /**
     * Sum of the positive counts from the last setData; it is the denominator for both the slice
     * percentages and the tap text.
     */
    private int totalCount;
    /**
     * Slice colours in the same order as the filtered entries, so index i is the colour of both
     * slice i and legend row i. It is created in setupDefaultData, so a setData before initView
     * fails and is handled by its catch.
     */
    private List<Integer> listColor;
    private int currentType;

    private final String ON_TIME;
    private final String ON_TIME_COLOR;
    private final String LATE;
    private final String LATE_COLOR;
    private final String REWORK;
    private final String REWORK_COLOR;
    private final String EXCELLENT;
    private final String EXCELLENT_COLOR;
    private final String GOOD;
    private final String GOOD_COLOR;
    private final String NOT_GOOD;
    private final String NOT_GOOD_COLOR;
    private final String NA;
    private final String NA_COLOR;
    private final String NOT_EXPIRED;
    private final String NOT_EXPIRED_COLOR;
    private final String EXPIRED;
    private final String EXPIRED_COLOR;

    public TaskReportChartFragment() {
        ON_TIME = "đúng hạn";
        ON_TIME_COLOR = "#2ecc71";
        LATE = "trễ hạn";
        LATE_COLOR = "#e74c3c";
        REWORK = "y/c làm lại";
        REWORK_COLOR = "#ff9800";
        EXCELLENT = "xuất sắc";
        EXCELLENT_COLOR = "#3498db";
        GOOD = "đạt";
        GOOD_COLOR = "#2ecc71";
        NOT_GOOD = "không đạt";
        NOT_GOOD_COLOR = "#e74c3c";
        NA = "n/a";
        NA_COLOR = "#f1c40f";
        NOT_EXPIRED = "chưa hết hạn";
        NOT_EXPIRED_COLOR = "#2ecc71";
        EXPIRED = "đã hết hạn";
        EXPIRED_COLOR = "#e74c3c";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_task_report_chart;
    }

    @Override
    public void initView(View view) {
        try {
            if (getArguments() != null) {
                // Must run before setupDefaultData, whose center text depends on currentType.
                currentType = getArguments().getInt("currentType", currentType);
            }
            // Two columns, so the legend shows its entries in pairs.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rcvLegend.setLayoutManager(layoutManager);
            legendAdapter = new ChartLegendAdapter(getActivity());
            rcvLegend.setAdapter(legendAdapter);

            setupDefaultData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Writes the type both to the field and to the arguments, and initView reads it back from the
     * arguments, so the two agree for any instance built here.
     */
    public static TaskReportChartFragment newInstance(int currentType) {
        TaskReportChartFragment instance = new TaskReportChartFragment();
        instance.currentType = currentType;
        Bundle args = new Bundle();
        args.putInt("currentType", currentType);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Center text shown when no slice is selected. It starts as the process title, so an unknown
     * type still gets a title.
     */
    private String getChartCenterText() {
        String result = getString(R.string.task_report_process_chart);
        try {
            switch (currentType) {
                case TYPE_PROCESS:
                    result = getString(R.string.task_report_process_chart);
                    break;
                case TYPE_QUALITY:
                    result = getString(R.string.task_report_quality_chart);
                    break;
                case TYPE_NOT_FINISH:
                    result = getString(R.string.task_report_not_finish_chart);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    private void setupDefaultData() {
        try {
            listColor = new ArrayList<>();
            chart.setExtraOffsets(10f, 0.f, 10f, 0.f); // để padding
            chart.setDescription(null); // ẩn text mô tả của biểu đồ
            chart.setDrawEntryLabels(false); // không hiện text label bên trên biểu đồ
            chart.getLegend().setEnabled(false); // ẩn phần lable bên dưới biểu đồ


            // Stays empty until setData finds nothing to draw; then the type-specific message from
            // getTextNoData replaces it.
            chart.setNoDataText(""); // để trống khi không có dữ liệu
            chart.setNoDataTextColor(getResources().getColor(R.color.black));
            chart.setOnChartValueSelectedListener(chartListener);
            chart.setCenterText(getChartCenterText());

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * custom giá trị hiển thị trên biểu đồ
     */
    public class MyValueFormatter implements IValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Slice values are already percentages, so only the suffix is added. If formatting
            // throws, the label becomes 0%.
            String result = "0" + "%";
            try {
                result = AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return result;
        }
    }

    /**
     * get dữ liệu hiển thị khi chạm vào biểu đồ
     * @param item
     */
    private String getDisplayTextValue(TaskReportChartData item) {
        // Fills the chosen type's template with the slice count and totalCount as strings; for
        // example, a slice of 3 out of 4 inserts 3 and 4. The process template is the starting
        // value, so an unknown type still returns text.
        String result = String.format(getString(R.string.task_report_process_chart_value), String.valueOf(item.getCount()), String.valueOf(totalCount));
        try {
            switch (currentType) {
                case TYPE_PROCESS:
                    result = String.format(getString(R.string.task_report_process_chart_value), String.valueOf(item.getCount()), String.valueOf(totalCount));
                    break;
                case TYPE_QUALITY:
                    result = String.format(getString(R.string.task_report_quality_chart_value), String.valueOf(item.getCount()), String.valueOf(totalCount));
                    break;
                case TYPE_NOT_FINISH:
                    result = String.format(getString(R.string.task_report_not_finish_chart_value), String.valueOf(item.getCount()), String.valueOf(totalCount));
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    /**
     * custom view chart khi chạm vào item
     */
    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // khi bấm vào item thì đổi header
                TaskReportChartData item = (TaskReportChartData) e.getData();
                chart.setCenterText(getDisplayTextValue(item));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                // khi chạm ra ngoài biểu đồ thì set lại default
                chart.setCenterText(getChartCenterText());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * get dữ liệu hiển thị khi không có dữ liệu
     */
    private String getTextNoData() {
        // Message drawn in the empty chart, with the same fallback to the process text as the
        // other getters.
        String result = getString(R.string.task_report_process_chart_no_data);
        try {
            switch (currentType) {
                case TYPE_PROCESS:
                    result = getString(R.string.task_report_process_chart_no_data);
                    break;
                case TYPE_QUALITY:
                    result = getString(R.string.task_report_quality_chart_no_data);
                    break;
                case TYPE_NOT_FINISH:
                    result = getString(R.string.task_report_not_finish_chart_no_data);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    /**
     * get màu cho biểu đồ
     * @param name
     */
    private String getColor(String name) {
        // Maps a slice label to a hex colour by an exact, case-insensitive match. Any other label,
        // and a null name (its NullPointerException is caught), gets the fallback colour.
        String result = "#f1c40f";
        try {
            if (name.equalsIgnoreCase("đúng hạn")) {
                return "#2ecc71";
            } else if (name.equalsIgnoreCase("trễ hạn")) {
                return "#e74c3c";
            } else if (name.equalsIgnoreCase("y/c làm lại")) {
                return "#ff9800";
            } else if (name.equalsIgnoreCase("xuất sắc")) {
                return "#3498db";
            } else if (name.equalsIgnoreCase("đạt")) {
                return "#2ecc71";
            } else if (name.equalsIgnoreCase("không đạt")) {
                return "#e74c3c";
            } else if (name.equalsIgnoreCase("n/a")) {
                return "#f1c40f";
            } else if (name.equalsIgnoreCase("chưa hết hạn")) {
                return "#2ecc71";
            } else if (name.equalsIgnoreCase("đã hết hạn")) {
                return "#e74c3c";
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    public void setData(ArrayList<TaskReportChartData> listData) {
        try {
            // A null list shows the type's no-data message, and clear removes any chart data so
            // that message is drawn. The center text and the legend are left as they were.
            if (listData == null) {
                // Nếu data rỗng thì hiển thị thông báo không có dữ liệu
                chart.setNoDataText(getTextNoData());
                chart.clear();
                return;
            }
            chartListener.onNothingSelected();
            chart.clear();
            ArrayList<PieEntry> entries = new ArrayList<>();
            ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
            listColor.clear();
            float value = 0;
            ArrayList<TaskReportChartData> listEntries = new ArrayList<>();

            // Only positive counts become slices, each with its colour added at the same index.
            // For example, counts 3, 1 and 0 keep two entries and give totalCount 4. The double
            // count is narrowed to int by the compound assignment.
            totalCount = 0;
            for (TaskReportChartData item : listData) {
                double count = item.getCount();
                if (item.getCount() > 0) {
                    totalCount += count;
                    listEntries.add(item);
                    listColor.add(Color.parseColor(getColor(item.getText().toLowerCase())));
                }

            }

            // tính phần trăm số lượng từng thành phần, phần cuối lấy phần còn lại để tổng đủ 100%
            float totalPercent = 0;
            for (int i = 0; i < listEntries.size(); i++) {
                // The last slice gets whatever is left of 100 instead of its own rounded share, so
                // rounding in the earlier slices cannot make the pie differ from 100. With counts
                // 3 and 1, the first slice is 75 and the last is 100 - 75 = 25. A single positive
                // count gets exactly 100.
                if (i == listEntries.size() - 1) {
                    entries.add(new PieEntry((100 - totalPercent), listEntries.get(i).getText(), listEntries.get(i)));
                    listLegend.add(new ChartLegendEntity(listColor.get(i), listEntries.get(i).getText()));
                } else {
                    double itemCount = listEntries.get(i).getCount();
                    double itemPercentValue = itemCount / totalCount * 100;
                    // The percentage is rounded through the app's percent format, and commas
                    // become dots because Float.parseFloat accepts only a dot as the decimal
                    // separator. The rounded value is what goes into totalPercent.
                    value = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format(itemPercentValue).replaceAll(",", "."));
                    totalPercent += value;
                    entries.add(new PieEntry(value, listEntries.get(i).getText(), listEntries.get(i)));
                    listLegend.add(new ChartLegendEntity(listColor.get(i), listEntries.get(i).getText()));
                }

            }
            // Legend rows were built in the same loop as the slices, so their order and colours
            // match.
            legendAdapter.setData(listLegend);// set dữ liệu cho bảng màu
            // set data cho biểu đồ
            PieDataSet set = new PieDataSet(entries, "");
            set.setColors(listColor); // set màu biểu đồ
            set.setValueTextColor(getResources().getColor(R.color.black));
            set.setValueTextSize(13);
            set.setHighlightEnabled(true);
            // hiển thị giá trị bên ngoài
            set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            // Length of the first segment of the line that joins each slice to its outside label.
            set.setValueLinePart1Length(0.2f);
            // set giá trị hiển thị
            set.setValueFormatter(new MyValueFormatter());

            PieData data = new PieData(set);
            chart.setData(data);
            chart.animateY(1000);
            legendAdapter.notifyDataSetChanged();
            // When no count was positive, the empty data set just installed is cleared again so
            // the no-data message shows, and the legend keeps the empty list set above.
            if (listEntries.isEmpty()) {
                // Nếu data rỗng thì hiển thị thông báo không có dữ liệu
                chart.setNoDataText(getTextNoData());
                chart.clear();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


}
