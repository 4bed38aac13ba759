/*
 * Shows a pie chart of employees grouped by key, with heading labels for the structure type,
 * today's date and the organization. initView finds the views, then runs setupDefaultData,
 * initListener and addDataDemo in that order. addDataDemo fills listData and total, and
 * processData turns them into percentage slices. Tapping a slice shows its raw count against
 * total. The key and display arrays and the shuffled color list are static, so every instance
 * shares them.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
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
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.StatisticChartEntity;
import vn.com.cyretro.amisworld.enums.EmployeeStructureType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * template cơ cấu nhân viên
 */
public class EmployeeStructureTemplateFragment extends BaseFragment {

    private ImageView ivFilter;
    private ImageView ivBack;
    private TextView tvCurrentType;
    private TextView tvToDate;
    private TextView tvOrganization;
    private TextView tvValuePerTotal;
    private PieChart chart;
    private ImageView ivPrevious;
    private ImageView ivNext;
    /**
     * Keyed counts for the chart. Created in setupDefaultData, so nothing may add to it before
     * that runs.
     */
    private ArrayList<StatisticChartEntity> listData;
    private LinearLayout lnProgress;
    private Legend legend;
    /**
     * Denominator for both the slice percentages and the "value per total" text. It must be set
     * before processData runs.
     */
    private int total;
    /**
     * Distinct slice colors built from COLORS. processData reshuffles it in place, so the order is
     * not fixed between draws.
     */
    private static List<Integer> listColor;
    /**
     * KEY_STRING_ARRAY and DISPLAY_STRING_ARRAY are read as parallel arrays. The key at index i is
     * shown as the display text at the same index.
     */
    private static String[] KEY_STRING_ARRAY;
    private static String[] DISPLAY_STRING_ARRAY;

    /**
     * "#ffeb3b" appears twice here. The de-duplication in initView skips the second one, so
     * listColor holds 14 colors.
     */
    private static final int[] COLORS = {
            Color.parseColor("#ffeb3b"), Color.parseColor("#ffc107"), Color.parseColor("#ff5722"), Color.parseColor("#e91e63")
            , Color.parseColor("#259b24"), Color.parseColor("#cddc39"), Color.parseColor("#ff9800"), Color.parseColor("#e51c23")
            , Color.parseColor("#9c27b0"), Color.parseColor("#ffeb3b"), Color.parseColor("#03a9f4"), Color.parseColor("#00bcd4")
            , Color.parseColor("#673ab7"), Color.parseColor("#5677fc"), Color.parseColor("#008688")};

    @Override
    public void initView(View view) {
        try {
            // These arrays are reloaded on every initView, so getDisplayKey always reads the
            // current resources.
            KEY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_key);
            DISPLAY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_display);
            listColor = new ArrayList<>();
            for (int color : COLORS) {
                if (!listColor.contains(color)) {
                    listColor.add(color);
                }
            }

            ivBack = view.findViewById(R.id.ivBack);
            ivFilter = view.findViewById(R.id.ivFilter);
            ivNext = view.findViewById(R.id.ivNext);
            ivPrevious = view.findViewById(R.id.ivPrevious);
            tvCurrentType = view.findViewById(R.id.tvCurrentType);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvOrganization = view.findViewById(R.id.tvOrganization);
            chart = view.findViewById(R.id.chart);
            lnProgress = view.findViewById(R.id.lnProgress);
            tvValuePerTotal = view.findViewById(R.id.tvValuePerTotal);

            // setupDefaultData must come first because it creates listData and fetches legend.
            // addDataDemo and processData use both and would fail with null otherwise.
            setupDefaultData();
            initListener();
            addDataDemo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adds five fixed entries whose values sum to 950, sets total to the same 950, then draws the
     * chart.
     */
    private void addDataDemo() {
        try {
            StatisticChartEntity statisticChartEntity = new StatisticChartEntity();
            statisticChartEntity.setKey("LessThan1");
            statisticChartEntity.setValue(100);
            listData.add(statisticChartEntity);

            statisticChartEntity = new StatisticChartEntity();
            statisticChartEntity.setKey("Between1And5");
            statisticChartEntity.setValue(200);
            listData.add(statisticChartEntity);

            statisticChartEntity = new StatisticChartEntity();
            statisticChartEntity.setKey("Between6And10");
            statisticChartEntity.setValue(300);
            listData.add(statisticChartEntity);

            statisticChartEntity = new StatisticChartEntity();
            statisticChartEntity.setKey("Between11And15");
            statisticChartEntity.setValue(200);
            listData.add(statisticChartEntity);

            statisticChartEntity = new StatisticChartEntity();
            statisticChartEntity.setKey("Over15");
            statisticChartEntity.setValue(150);
            listData.add(statisticChartEntity);

            // 450 + 300 + 200 equals 100 + 200 + 300 + 200 + 150, so the slice percentages add up
            // to 100.
            total = 450 + 300 + 200;

            processData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void processData() {
        try {
            // Hides the progress view before building the chart data.
            lnProgress.setVisibility(View.GONE);
            StatisticChartEntity statisticChartEntity;
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                statisticChartEntity = listData.get(i);
                // Zero counts are skipped so no empty slice or label is drawn.
                if (statisticChartEntity.getValue() != 0) {
                    statisticChartEntity.getValue();
                    // The slice value is the percentage and the raw count is kept as entry data
                    // for the selection listener. Example: 100 / 950 * 100 gives about 10.53 for
                    // "LessThan1".
                    entries.add(new PieEntry((float) statisticChartEntity.getValue() / total * 100,
                            getDisplayKey(statisticChartEntity.getKey()), statisticChartEntity.getValue()));
                }
            }

            PieDataSet dataSet = new PieDataSet(entries, "");

            // Shuffling reassigns colors to slices in random order on each call.
            Collections.shuffle(listColor);

            dataSet.setColors(listColor);
            dataSet.setValueTextColor(getResources().getColor(R.color.black));
            dataSet.setValueTextSize(13f);
            dataSet.setHighlightEnabled(true);

            // Percent values are drawn outside their slices with short leader lines, because entry
            // labels are turned off in setupDefaultData.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLinePart1Length(0.2f);

            dataSet.setValueFormatter(new MyValueFormatter());

            PieData data = new PieData(dataSet);

            legend.setEnabled(true);

            chart.setData(data);

            chart.animateY(1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Matches the key without regard to case and returns the display text at the same index. If
     * nothing matches, or an exception is caught, the key itself is returned.
     */
    private String getDisplayKey(String key) {
        try {
            for (int i = 0; i < KEY_STRING_ARRAY.length; i++) {
                if (key.equalsIgnoreCase(KEY_STRING_ARRAY[i])) {
                    return DISPLAY_STRING_ARRAY[i];
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return key;
    }

    private void setupDefaultData() {
        try {
            listData = new ArrayList<>();
            // Adds 17 of horizontal padding so the values drawn outside the slices are not
            // clipped. Entry labels are off, so category names appear only in the legend.
            chart.setExtraOffsets(17, 0f, 17, 0f);
            chart.setDescription(null);
            chart.setDrawEntryLabels(false);

            legend = chart.getLegend();

            notifyDisplayData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void notifyDisplayData() {
        try {
            // The header text for the structure type comes from the enum helper with the fixed
            // argument 2.
            tvCurrentType.setText(EmployeeStructureType.getDisplayCurrentType(getActivity(), 2));
            // Today's date is formatted as dd/MM/yyyy and placed into a string resource. The
            // resource is parsed as HTML, so it may carry markup.
            String toDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy");
            tvToDate.setText(Html.fromHtml(String.format(getString(R.string.statistic_to_date), toDate)));
            // The organization label is filled with a fixed name.
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), "Example Company")));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_structure_template;
    }

    @Override
    public String getTAG() {
        // No tag is provided for this fragment.
        return null;
    }

    @Override
    public void onBackPressed() {

    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            chart.setOnChartValueSelectedListener(chartListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // Uses the raw count stored as entry data, not the percentage. Example: tapping
                // "Between6And10" shows 300 against 950.
                tvValuePerTotal.setText(String.format(getString(R.string.statistic_value_per_total), String.valueOf((int) e.getData()), String.valueOf(total)));
                tvValuePerTotal.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                // Clearing the selection hides the count text again.
                tvValuePerTotal.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = view -> {
        try {
            // Calls MISACommon.disableView on the tapped view, then hands back navigation to the
            // hosting activity.
            MISACommon.disableView(view);
            getActivity().onBackPressed();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * Formats slice values that are already percentages, using the application-wide percent format
     * and appending "%". It is instantiated only in processData.
     */
    public class MyValueFormatter implements IValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            try {
                return AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Reached only when formatting throws, so the slice shows "0%".
            return "0%";
        }
    }
}
