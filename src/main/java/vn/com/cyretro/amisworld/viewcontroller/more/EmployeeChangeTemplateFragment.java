/*
 * Shows a line chart of two yearly series, a per-year value and a per-year termination count,
 * filled with three hard-coded sample entries for the current year and the two years before it.
 * initView binds the views, then setupDefaultData configures the chart, creates listData and sets
 * the header texts through notifyDisplayData, which also sets year. After that the back listener
 * is attached and addDataDemo fills listData before calling processData to build the chart data.
 * listData is shared with the axis formatter, which maps each x position back to an entry by
 * index, while the marker shows the tapped point's value.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.StatisticChartEntity;
import vn.com.cyretro.amisworld.enums.EmployeeChangeType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeChangeTemplateFragment extends BaseFragment{
    private ImageView ivBack, ivFilter, ivNext, ivPrevious;
    private TextView tvCurrentType, tvYear, tvOrganization;
    private LineChart chart;
    private Legend legend;
    private ArrayList<StatisticChartEntity> listData;
    /**
     * Set from the device calendar in notifyDisplayData and used by addDataDemo to build the
     * sample keys, so it must be assigned before addDataDemo runs.
     */
    private int year;
    private LinearLayout lnProgress;
    /**
     * Static and reloaded on every initView; getDisplayKey relies on entry i of this array pairing
     * with entry i of DISPLAY_STRING_ARRAY.
     */
    private static String[] KEY_STRING_ARRAY;
    private static String[] DISPLAY_STRING_ARRAY;

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_change_template;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try
        {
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

            // Order matters: setupDefaultData creates listData, sets year and caches legend, all
            // of which addDataDemo and processData use; reversed, the add would hit a null list
            // and only reach handleException.
            setupDefaultData();
            initListener();
            addDataDemo();
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try
            {
                MISACommon.disableView(v);
                getActivity().onBackPressed();
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }

        }
    };
    /**
     * Adds three sample entries keyed by year text, Y-2, Y-1 and Y for current year Y, with values
     * 50, 120, 90 and termination counts 10, 20, 9, then draws them.
     */
    private void addDataDemo()
    {
        try
        {
            StatisticChartEntity statisticChartEntity1 = new StatisticChartEntity();
            statisticChartEntity1.setKey(String.valueOf(year - 2));
            statisticChartEntity1.setValue(50);
            statisticChartEntity1.setNumberOfTermination(10);
            listData.add(statisticChartEntity1);

            StatisticChartEntity statisticChartEntity2 = new StatisticChartEntity();
            statisticChartEntity2.setKey(String.valueOf(year - 1));
            statisticChartEntity2.setValue(120);
            statisticChartEntity2.setNumberOfTermination(20);
            listData.add(statisticChartEntity2);

            StatisticChartEntity statisticChartEntity3 = new StatisticChartEntity();
            statisticChartEntity3.setKey(String.valueOf(year));
            statisticChartEntity3.setValue(90);
            statisticChartEntity3.setNumberOfTermination(9);
            listData.add(statisticChartEntity3);

            // Called only after all entries are added, because processData sizes the x-axis labels
            // from listData.size().
            processData();
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    private void initListener()
    {
        try
        {
            ivBack.setOnClickListener(backListener);
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    private void notifyDisplayData() {
        try
        {
            year = Calendar.getInstance().get(Calendar.YEAR);
            tvCurrentType.setText(EmployeeChangeType.getDisplayCurrentType(getActivity(), 2, year));
            // The year is formatted into the string resource first and the result is parsed as
            // HTML, so the resource may carry markup around the placeholder.
            tvYear.setText(Html.fromHtml(String.format(getString(R.string.statistic_year), String.valueOf(year))));
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), "Tổ chức Mẫu")));

        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Case-insensitive linear search of KEY_STRING_ARRAY; on a match returns the display text at
     * the same index, otherwise returns the key unchanged. A null key throws inside the try, is
     * handled, and null is returned.
     */
    private String getDisplayKey(String key)
    {
        try
        {

            for (int i = 0; i < KEY_STRING_ARRAY.length; i++)
            {
                if (key.equalsIgnoreCase(KEY_STRING_ARRAY[i]))
                {
                    key = DISPLAY_STRING_ARRAY[i];
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
        return key;
    }

    private void processData() {
        try {
            lnProgress.setVisibility(View.GONE);
            ArrayList<Entry> yValsNumberOfEmployees = new ArrayList<Entry>();
            ArrayList<Entry> yValsNumberOfTerminations = new ArrayList<Entry>();
            // Each entry's x is its list index (0, 1, 2 for three entries), which is what
            // ChartXAxisValueFormatter uses to look the entry back up.
            for (int i = 0; i < listData.size(); i++) {
                StatisticChartEntity data = listData.get(i);
                // turn your data into Entry objects
                yValsNumberOfEmployees.add(new BarEntry((float) i, data.getValue()));
                // BarEntry is an Entry subclass, so it fits the Entry lists that LineDataSet
                // takes.
                yValsNumberOfTerminations.add(new BarEntry((float) i, data.getNumberOfTermination()));
            }

            LineDataSet setNumberOfEmployees = new LineDataSet(yValsNumberOfEmployees, getString(R.string.employee_change_new_employee));
            setNumberOfEmployees.setColors(new int[]{Color.parseColor("#259b24")});
            setNumberOfEmployees.setValueTextSize(12);

            LineDataSet setNumberOfTerminations = new LineDataSet(yValsNumberOfTerminations, getString(R.string.employee_change_termination_employee));
            setNumberOfTerminations.setColors(new int[]{Color.parseColor("#e51c23")});
            setNumberOfTerminations.setValueTextSize(12);

            LineData lineData = new LineData(setNumberOfEmployees, setNumberOfTerminations);

            // Point values are not drawn on the lines; MyMarkerView shows a value only for the
            // highlighted point.
            lineData.setDrawValues(false);

            chart.setData(lineData);

            // create a custom MarkerView (extend MarkerView) and specify the layout
            // to use for it
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(chart);

            // set the marker to the chart
            chart.setMarker(mv);

            chart.getXAxis().setDrawLabels(true);
            // Forcing the count to the list size spreads labels evenly over the x range; with
            // three entries at x 0 to 2 the labels fall on 0, 1 and 2, one per entry.
            chart.getXAxis().setLabelCount(listData.size(), true);
            chart.getXAxis().setValueFormatter(new ChartXAxisValueFormatter());

            chart.getAxisLeft().setDrawLabels(true);
            chart.getAxisLeft().setDrawGridLines(true);

            legend.setEnabled(true);

            // Animates the lines in along the x-axis over 1000 milliseconds.
            chart.animateX(1000);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Turns an x-axis position into a label by truncating the float to an index and showing that
     * entry's key through getDisplayKey; for example 1.0 gives index 1 and the key Y-1. An index
     * outside listData throws, is handled, and yields an empty label.
     */
    public class ChartXAxisValueFormatter implements IAxisValueFormatter {
        private ChartXAxisValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String result = "";
            try
            {
                int index = (int) value;
                StatisticChartEntity statisticChartEntity = listData.get(index);
                result = getDisplayKey(statisticChartEntity.getKey());
            }
            catch (Exception ex)
            {
                MISACommon.handleException(ex);
            }
            return result;
        }
    }

    private void setupDefaultData()
    {
        try
        {
            listData = new ArrayList<>();
            // Zoom, pinch and drag are all turned off, so the chart stays at the full data range
            // and labels stay on whole-number indexes.
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDragEnabled(false);
            chart.setDescription(null);
            chart.setDrawGridBackground(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);

            // Only the left y-axis is shown, and it starts at zero so both counts are drawn from a
            // common baseline.
            chart.getAxisRight().setEnabled(false);
            chart.getAxisLeft().setAxisMinimum(0f);

            // Cached here so processData can enable the legend after the data sets are attached.
            legend = chart.getLegend();

            // Runs last in setup; it assigns year, which addDataDemo reads right after.
            notifyDisplayData();
        }
        catch (Exception ex)
        {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Popup shown over a highlighted point, inflated from the layout passed in and writing the
     * point's value into its tvContent text view.
     */
    public class MyMarkerView extends MarkerView {

        private TextView tvContent;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvContent = findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Candle entries show their high value; the entries built in processData are BarEntry
            // objects, so they take the else branch and show their y value.
            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;

                tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
            } else {

                tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY()));
            }

            // Called after the text is set so the base MarkerView measures and lays out the view
            // with the new content.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Moves the marker left by half its width and up by its full height so it sits centred
            // above the point; a 100 by 40 marker gets offset (-50, -40), and odd widths round
            // down by integer division.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
