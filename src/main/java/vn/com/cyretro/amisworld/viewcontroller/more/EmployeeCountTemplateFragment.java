/*
 * Shows a bar chart of employee counts, with header labels for the current period type, the year
 * and the organization. initView binds the views, then setupDefaultData configures the chart and,
 * through notifyDisplayData, reads the current year. addDataDemo then fills listData with three
 * entries keyed by that year and the two before it, and calls processData to plot them. listData
 * is shared state: bar i is built from its i-th element, and the X-axis formatter maps an axis
 * value back to the same index to label that bar through the static key and display arrays.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.StatisticChartEntity;
import vn.com.cyretro.amisworld.enums.EmployeeCountType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * template năm, quý, tháng của thống kê: biểu đồ cột số lao động
 */
public class EmployeeCountTemplateFragment extends BaseFragment {

    private ImageView ivBack, ivFilter, ivNext, ivPrevious;
    private BarChart chart;
    private TextView tvCurrentType, tvYear, tvOrganization;
    private LinearLayout lnProgress;
    private ArrayList<StatisticChartEntity> listData;
    /**
     * Parallel arrays loaded from resources in initView: the display text at index i belongs to
     * the key at index i. Being static, they are shared by all instances and overwritten on each
     * initView.
     */
    private static String[] KEY_STRING_ARRAY, DISPLAY_STRING_ARRAY;
    /**
     * Current calendar year, set in notifyDisplayData; addDataDemo builds its keys from it, so it
     * must be set first.
     */
    private int year;

    @Override
    public void initView(View view) {
        try {
            KEY_STRING_ARRAY = getResources().getStringArray(R.array.employee_count_key);
            DISPLAY_STRING_ARRAY = getResources().getStringArray(R.array.employee_count_display);
            ivBack = view.findViewById(R.id.ivBack);
            ivFilter = view.findViewById(R.id.ivFilter);
            ivNext = view.findViewById(R.id.ivNext);
            ivPrevious = view.findViewById(R.id.ivPrevious);
            tvCurrentType = view.findViewById(R.id.tvCurrentType);
            tvYear = view.findViewById(R.id.tvYear);
            tvOrganization = view.findViewById(R.id.tvOrganization);
            chart = view.findViewById(R.id.chart);
            lnProgress = view.findViewById(R.id.lnProgress);
            // Order matters: setupDefaultData creates listData and, via notifyDisplayData, sets
            // year, and addDataDemo needs both; run earlier, it would key entries from year 0 and
            // hit a null list, which is caught and handled.
            setupDefaultData();
            initListener();
            addDataDemo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_count_template;
    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * set default for bar chart
     */
    private void setupDefaultData() {
        try {
            listData = new ArrayList<>();
            // Taps, zoom and drag are all switched off, so the chart only displays data and its
            // viewport stays fixed on every bar.
            chart.getLegend().setEnabled(false);
            chart.setHighlightPerTapEnabled(false);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDragEnabled(false);
            chart.setDescription(null);
            chart.setDrawBarShadow(false);
            chart.setDrawGridBackground(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            chart.getAxisRight().setEnabled(false);
            // Starting the left axis at zero keeps bar heights proportional to the counts.
            chart.getAxisLeft().setAxisMinimum(0);
            notifyDisplayData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * set listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * listener back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The clicked view goes to MISACommon.disableView before the host activity's back
                // handling runs; a fragment with no activity throws here, and the exception is
                // handled.
                MISACommon.disableView(view);
                getActivity().onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * add data demo
     */
    private void addDataDemo() {
        try {
            StatisticChartEntity data1 = new StatisticChartEntity();
            // Keys are year strings: with current year Y, the entries are Y-2, Y-1 and Y with
            // values 500, 600 and 950, so bars 0 to 2 run from oldest to newest.
            data1.setKey(String.valueOf(year - 2));
            data1.setValue(500);
            listData.add(data1);
            StatisticChartEntity data2 = new StatisticChartEntity();
            data2.setKey(String.valueOf(year - 1));
            data2.setValue(600);
            listData.add(data2);
            StatisticChartEntity data3 = new StatisticChartEntity();
            data3.setKey(String.valueOf(year));
            data3.setValue(950);
            listData.add(data3);
            // Plotting runs only after all entries are in listData, since processData reads the
            // list size and indexes.
            processData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * display information to ui
     */
    private void notifyDisplayData() {
        try {
            year = Calendar.getInstance().get(Calendar.YEAR);
            tvCurrentType.setText(EmployeeCountType.getDisplayCurrentType(getActivity(), 2, year));
            // The resource format string gets the year inserted and is then parsed as HTML, so
            // markup in it styles the label.
            tvYear.setText(Html.fromHtml(String.format(getString(R.string.statistic_year), String.valueOf(year))));
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), "Example Corp")));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * process data to graphic
     */
    private void processData() {
        try {
            // Hides the progress indicator once data is present.
            lnProgress.setVisibility(View.GONE);
            ArrayList<BarEntry> values = new ArrayList<BarEntry>();
            for (int i = 0; i < listData.size(); i++) {
                StatisticChartEntity entity = listData.get(i);
                // Each bar's X position is its list index, which ChartXAxisValueFormatter relies
                // on to look the entry back up.
                values.add(new BarEntry(i, entity.getValue()));
            }
            BarDataSet set1;
            set1 = new BarDataSet(values, "");

            set1.setColors(new int[]{Color.parseColor("#ff9800")});
            set1.setValueTextSize(12f);
            set1.setValueFormatter(new MyValueFormatter());
            BarData data = new BarData(set1);
            chart.setData(data);
            chart.getXAxis().setDrawLabels(true);
            // One label per entry; with three entries the axis asks for three labels, at positions
            // 0, 1 and 2.
            chart.getXAxis().setLabelCount(listData.size());
            chart.getXAxis().setValueFormatter(new ChartXAxisValueFormatter());
            chart.getAxisLeft().setDrawLabels(true);
            chart.getAxisLeft().setDrawGridLines(true);
            // Animates the bars growing upward over 1000 ms.
            chart.animateY(1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * format bar values
     * {@link IValueFormatter}
     */
    public class MyValueFormatter implements IValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String result = "0";
            try {
                // The value is truncated to int before formatting, so 949.7 would show as 949; if
                // formatting throws, the bar shows 0.
                result = AmiswordApplication.decimalFormatCount.format((int) value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }
    }


    /**
     * format value x-axis
     * {@link IAxisValueFormatter}
     */
    public class ChartXAxisValueFormatter implements IAxisValueFormatter {

        private ChartXAxisValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String result = "";
            try {
                // Truncates the axis position to a list index, so 2.0 maps to the third entry. An
                // index outside listData throws, is handled, and leaves the label empty.
                int index = (int) value;
                result = getDisplayKey(listData.get(index).getKey());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }
    }

    /**
     * translate key to display
     */
    private String getDisplayKey(String key) {
        try {
            // Linear, case-insensitive search for the key; a match at index i returns the display
            // string at the same index.
            for (int i = 0; i < KEY_STRING_ARRAY.length; i++) {
                if (key.equalsIgnoreCase(KEY_STRING_ARRAY[i])) {
                    return DISPLAY_STRING_ARRAY[i];
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Reached when no key matches or the lookup throws, for example on a null key or a shorter
        // display array, so the raw key is shown instead.
        return key;
    }
}
