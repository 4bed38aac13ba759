/*
 * Shows a line chart of new and terminated employees for a chosen change type, year and
 * organization, with buttons to step through types and to open a filter screen. initView finds the
 * views, restores the last selection from the MISACache entry "EMPLOYEE_CHANGE" or falls back to
 * defaults, wires the listeners and calls getData. Each change of selection runs the same
 * sequence: save to the cache, refresh the header texts, then getData. getData shows a grey
 * placeholder chart, waits one second and sends the request. The response fills listData, which
 * processData turns into two series, and the x-axis formatter reads it again by index to label the
 * points.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.DataChartListEntity;
import vn.com.cyretro.amisworld.entity.EmployeeChangeCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.StatisticChartEntity;
import vn.com.cyretro.amisworld.enums.EmployeeChangeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeChangeFragment extends BaseFragment {
    private ImageView ivBack;
    private ImageView ivFilter;
    private ImageView ivNext;
    private ImageView ivPrevious;
    private TextView tvCurrentType;
    private TextView tvYear;
    private TextView tvOrganization;
    private LineChart chart;
    private LinearLayout lnProgress;
    /**
     * Fetched and styled once in showLoading, then only toggled: hidden while loading and shown
     * again by processData.
     */
    private Legend legend;
    /**
     * Holds the current selection. saveDataToCache creates it on first use, or setupDefaultData
     * restores it; it is stored as JSON under "EMPLOYEE_CHANGE".
     */
    private EmployeeChangeCache employeeChangeCache;
    private int currentType, year;
    private OrganizationEntity organization;
    /**
     * Parallel static arrays: entry i of KEY_STRING_ARRAY maps to entry i of DISPLAY_STRING_ARRAY
     * in getDisplayKey. Both are reloaded from resources on every initView.
     */
    private static String[] KEY_STRING_ARRAY, DISPLAY_STRING_ARRAY;
    private List<OrganizationEntity> listOrganization;
    /**
     * Rows of the latest response. Index i is both the x value of each plotted point and the index
     * the axis formatter uses to find that point's label.
     */
    private ArrayList<StatisticChartEntity> listData;

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The filter screen receives the current selection and reports back through
                // statisticFilterListener. It is only added when the host is a StatisticActivity;
                // otherwise the tap opens nothing.
                StatisticFilterFragment statisticFilterFragment = StatisticFilterFragment.newInstance(2, currentType, year, organization, statisticFilterListener);

                if (getActivity() instanceof StatisticActivity) {
                    ((StatisticActivity) getActivity()).addFragment(statisticFilterFragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Only onEmployeeFilterDone acts here; the statistic and structure callbacks are left empty.
     */
    private StatisticFilterFragment.StatisticFilterListener statisticFilterListener = new StatisticFilterFragment.StatisticFilterListener() {
        @Override
        public void onStatisticFilterDone(int type, Date startDate, Date endDate, OrganizationEntity organization) {

        }

        @Override
        public void onEmployeeFilterDone(int selectType, int selectYear, OrganizationEntity mOrganization) {
            try {
                // Applies the returned selection and clears the chart, then runs the save,
                // header-refresh and reload sequence that next and previous also use.
                currentType = selectType;
                year = selectYear;
                organization = mOrganization;
                chart.clear();
                saveDataToCache();
                notifyDisplayData();
                getData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onEmployeeStructureFilterDone(int selectType, Date date, OrganizationEntity selectedOrganization) {

        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                chart.clear();
                // Clearing the highlight drops the marker that belongs to the old data before the
                // new type loads.
                chart.highlightValue(null);
                // EmployeeChangeType decides how stepping past the last type behaves. Saving and
                // refreshing before getData keeps the cache and the header in step with the
                // request that follows.
                currentType = EmployeeChangeType.getNextType(currentType);
                saveDataToCache();
                notifyDisplayData();
                getData();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                chart.clear();
                chart.highlightValue(null);
                // Mirrors the next listener, stepping backward through the types with the same
                // clear, save, refresh and reload order.
                currentType = EmployeeChangeType.getPreviousType(currentType);
                saveDataToCache();
                notifyDisplayData();
                getData();

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Puts a one-point placeholder series at (0,0) in background_gray so the chart has data while
     * waiting. It hides the axis labels, left grid lines and legend, shows the progress view and
     * blocks stepping; processData turns each of these back on.
     */
    private void showLoading() {
        disableNextAndPrevious();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        yVals1.add(new BarEntry(0, 0));
        LineDataSet newEmployeeLineDataSet = new LineDataSet(yVals1, "");
        // This overload takes colour resource ids and resolves them through the activity.
        // processData instead passes ready colour ints.
        newEmployeeLineDataSet.setColors(new int[]{R.color.background_gray}, getActivity());
        newEmployeeLineDataSet.setValueTextColor(getResources().getColor(R.color.background_gray));

        LineData data = new LineData(newEmployeeLineDataSet);
        chart.setData(data);
        chart.getXAxis().setDrawLabels(false);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisLeft().setDrawGridLines(false);
        // The legend is styled only on the first call; later calls only hide it.
        if (legend == null) {
            legend = chart.getLegend();
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setTextSize(15);
            legend.setFormSize(13);
            legend.setWordWrapEnabled(true);
        }
        legend.setEnabled(false);
        lnProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Blocks next and previous from the start of a load until processData or the error callback
     * makes them clickable again.
     */
    private void disableNextAndPrevious() {
        try {
            ivNext.setClickable(false);
            ivPrevious.setClickable(false);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void enableNextAndPrevious() {
        try {
            ivNext.setClickable(true);
            ivPrevious.setClickable(true);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void getData() {
        try {
            showLoading();
            // Handler() binds to the calling thread's looper, so the delayed runnable runs on the
            // same thread as the click or initView that started it.
            Handler handler = new Handler();
            // Repeated calls within the second each post their own runnable. Each one sends its
            // own request with the field values current when it fires.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // currentType, year and organization are read when the runnable fires,
                        // 1000 ms later, so the latest filter values are the ones sent. A null
                        // organization throws here and is caught: no request is made, and the
                        // progress view is hidden and next/previous are enabled again.
                        callServiceGetData(currentType, year, organization.OrganizationUnitID);
                    } catch (Exception ex) {
                        lnProgress.setVisibility(View.GONE);
                        enableNextAndPrevious();
                        MISACommon.handleException(ex);
                    }
                }
            }, 1000);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    private void callServiceGetData(int type, int year, String organizationId) {
        try {
            // No reference is kept and no further call is made on this object here; the overridden
            // callbacks below handle the outcome.
            new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE_CHANGE, SystaxBusiness.getListDataForChart(type, year, organizationId)) {

                @Override
                public void onError(String message) {
                    // On error the progress view is hidden and next/previous are enabled again,
                    // so the user can retry or change type.
                    lnProgress.setVisibility(View.GONE);
                    enableNextAndPrevious();
                    LogUtil.e(message);


                }

                @Override
                public void onResponseMessageRespons(String responseMsg) {
                    try {
                        //đã nhận đc dữ liệu.
                        //ẩn loading lên.
                        lnProgress.setVisibility(View.GONE);
                        // Reset before parsing, so a response that is rejected below leaves
                        // listData empty instead of holding the previous type's rows.
                        listData = new ArrayList<>();
                        //Json của reponse.
                        DataChartListEntity reponse = ContextCommon.getGson(responseMsg, DataChartListEntity.class);
                        // Success must equal "true" ignoring case. A null response, any other
                        // value or null data returns with the placeholder still in the chart. A
                        // null Success throws and is caught below.
                        if (reponse == null || !reponse.Success.equalsIgnoreCase("true") || reponse.getData() == null) {
                            return;
                        }
                        listData = reponse.getData();
                        processData();

                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Linear case-insensitive search. For example, a key equal to KEY_STRING_ARRAY[2] returns
     * DISPLAY_STRING_ARRAY[2]. An unknown key is returned unchanged; a null key throws inside the
     * loop, is caught, and null is returned.
     */
    private String getDisplayKey(String key) {
        try {
            for (int i = 0; i < KEY_STRING_ARRAY.length; i++) {
                if (key.equalsIgnoreCase(KEY_STRING_ARRAY[i])) {
                    return DISPLAY_STRING_ARRAY[i];
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return key;
    }

    @Override
    public void onBackPressed() {
    }


    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            ivNext.setOnClickListener(nextListener);
            ivPrevious.setOnClickListener(previousListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    @Override
    public void initView(View view) {
        try {
            // Loaded first because getDisplayKey reads these arrays later, whenever the x-axis
            // labels are drawn.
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
            // The order matters: setupDefaultData needs the chart and text views found above, and
            // getData needs the organization that setupDefaultData sets.
            setupDefaultData();
            initListener();
            getData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Builds two series from listData, both using the row index as x. yVals1 takes getValue and
     * yVals2 takes getNumberOfTermination; 12 rows give points at x = 0 to 11 in each series.
     */
    private void processData() {
        try {
            enableNextAndPrevious();
            lnProgress.setVisibility(View.GONE);
            //Danh sach data set de icha
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            ArrayList<Entry> yVals2 = new ArrayList<Entry>();

            for (int i = 0; i < listData.size(); i++) {
                StatisticChartEntity tmp = listData.get(i);

                //Nhan dinh doc du lieu trong danh sach
                yVals1.add(new BarEntry(i, tmp.getValue()));
                // BarEntry subclasses Entry, so it fits in a line data set as a plain x/y point.
                yVals2.add(new BarEntry(i, tmp.getNumberOfTermination()));
            }

            //khoi  tao data set cho bieu do
            LineDataSet newEmployeeLineDataSet = new LineDataSet(yVals1, getString(R.string.employee_change_new_employee));
            // Fixed parsed colours tell the two lines apart. The strings passed to LineDataSet
            // become the legend labels.
            newEmployeeLineDataSet.setColors(new int[]{Color.parseColor("#259b24")});
            newEmployeeLineDataSet.setValueTextSize(12f);

            LineDataSet terminationLineDataSet = new LineDataSet(yVals2, getString(R.string.employee_change_termination_employee));
            terminationLineDataSet.setColors(new int[]{Color.parseColor("#e51c23")});
            terminationLineDataSet.setValueTextSize(12f);

            LineData data = new LineData(newEmployeeLineDataSet, terminationLineDataSet);
            // Point values are not drawn on the lines; the marker shows the value of the touched
            // point instead.
            data.setDrawValues(false);

            //Gởi dữu liệu vào chart
            chart.setData(data);

            // A new marker is attached for each response. setChartView lets it stay within the
            // chart's bounds.
            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
            mv.setChartView(chart); // For bounds control
            chart.setMarker(mv); // Set the marker to the chart
            chart.getXAxis().setDrawLabels(true);
            // With force set to true, the axis draws exactly listData.size() labels, evenly spaced
            // from the first x to the last. For 12 rows at x 0 to 11 the spacing is 1, so each
            // label falls on a row index.
            chart.getXAxis().setLabelCount(listData.size(), true);
            // Turns each label position back into a row index to show that row's key.
            chart.getXAxis().setValueFormatter(new ChartXAxisValueFormatter());
            chart.getAxisLeft().setDrawLabels(true);
            chart.getAxisLeft().setDrawGridLines(true);
            legend.setEnabled(true);

            //hiển thị animation lên.
            chart.animateX(1000);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void notifyDisplayData() {
        try {
            // The two string resources are format strings rendered with Html.fromHtml. A null
            // organization throws on the third line and is caught, leaving the first two texts
            // already set.
            tvCurrentType.setText(EmployeeChangeType.getDisplayCurrentType(getActivity(), currentType, year));
            tvYear.setText(Html.fromHtml(String.format(getString(R.string.statistic_year), String.valueOf(year))));
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), organization.OrganizationUnitName)));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Persists the current selection so the next initView restores it; one cache object is reused
     * across saves.
     */
    private void saveDataToCache() {
        try {
            if (employeeChangeCache == null) {
                employeeChangeCache = new EmployeeChangeCache();
            }
            employeeChangeCache.setType(currentType);
            employeeChangeCache.setYear(year);
            employeeChangeCache.setOrganization(organization);
            Gson gson = new Gson();
            MISACache.getInstance().putString("EMPLOYEE_CHANGE", gson.toJson(employeeChangeCache));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void setupDefaultData() {
        try {
            listData = new ArrayList<>();
            Type listOrganizationType = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            String organizationJson = MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER");
            try {

                // Parsed in its own try, so a bad organization list does not stop the saved
                // selection below from being restored.
                listOrganization = new Gson().fromJson(organizationJson, listOrganizationType);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            String employeeChangeJson = MISACache.getInstance().getString("EMPLOYEE_CHANGE");
            if (!MISACommon.isNullOrEmpty(employeeChangeJson)) {
                try {
                    employeeChangeCache = new Gson().fromJson(employeeChangeJson, EmployeeChangeCache.class);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
            // A restored selection wins. Otherwise the defaults are type 2, the current calendar
            // year and the first organization in the list. A null or empty list throws at get(0),
            // which skips the chart setup and header refresh below.
            if (employeeChangeCache != null) {
                currentType = employeeChangeCache.getType();
                year = employeeChangeCache.getYear();
                organization = employeeChangeCache.getOrganization();
            } else {
                currentType = 2;
                year = Calendar.getInstance().get(Calendar.YEAR);
                organization = listOrganization.get(0);
            }
            // không cho phép zoom và nhấn lên chart
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            chart.setDragEnabled(false);

            // no description text
            chart.setDescription(null);

            chart.setDrawGridBackground(false);

            // Controlling X-axis
            XAxis xAxis = chart.getXAxis();

            // Set X-axis position to bottom
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // disable grid lines from charts
            xAxis.setDrawGridLines(false);

            // Controlling right side of y axis
            chart.getAxisRight().setEnabled(false);

            // Controlling left side of y axis
            chart.getAxisLeft().setAxisMinimum(0f);
            // Fills the header with the restored or default selection before the first load
            // begins.
            notifyDisplayData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_employee_change;
    }

    @Override
    public String getTAG() {
        return null;
    }


    /**
     * Shows the y value of the touched point, formatted with decimalFormatCount. Candle entries
     * show their high value instead.
     */
    public class MyMarkerView extends MarkerView {

        /**
         * Field initializers run after the superclass constructor has inflated the layout, so
         * findViewById can find tvContent here.
         */
        private TextView tvContent = (TextView) findViewById(R.id.tvContent);

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            if (e instanceof CandleEntry) {

                CandleEntry ce = (CandleEntry) e;

                tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
            } else {
                tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY()));
            }

            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker horizontally and places it just above the point. A 100 by 40
            // marker gets an offset of (-50, -40).
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    public class ChartXAxisValueFormatter implements IAxisValueFormatter {

        private ChartXAxisValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Truncates the axis value to a row index, so 3.0 reads row 3. An index outside
            // listData throws, is caught, and gives an empty label.
            int dataIndex = (int) value;
            try {
                return getDisplayKey(listData.get(dataIndex).getKey());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return "";
        }

    }

}
