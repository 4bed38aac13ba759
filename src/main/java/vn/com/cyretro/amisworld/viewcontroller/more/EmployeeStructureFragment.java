/*
 * Shows a pie chart of how employees split across one statistic type, as of a chosen date and for
 * one organization unit, with the data loaded from a server. initView binds the views, restores
 * the last type, date and organization from the cached "EMPLOYEE_STRUCTURE" JSON (or falls back to
 * defaults), wires the listeners and starts the first request. Each request first draws a grey
 * placeholder and disables next/previous. A successful response then sums the values into total
 * and builds one percentage slice per non-zero item. The next/previous buttons and the filter
 * screen callback all change the selection, save it to the cache, refresh the header texts and
 * request again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.graphics.Color;
import android.net.Uri;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.DataChartListEntity;
import vn.com.cyretro.amisworld.entity.EmployeeStructureCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.StatisticChartEntity;
import vn.com.cyretro.amisworld.enums.EmployeeStructureType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * màn cơ cấu nhân sự
 */
public class EmployeeStructureFragment extends BaseFragment {
    private ImageView ivBack;
    private ImageView ivFilter;
    private ImageView ivNext;
    private ImageView ivPrevious;
    private TextView tvCurrentType;
    private TextView tvToDate;
    private TextView tvOrganization;
    private PieChart chart;
    /**
     * Type code passed to EmployeeStructureType for navigation and display and sent to the
     * service; it defaults to 1 when nothing is cached.
     */
    private int currentType;
    private Date toDate;
    private OrganizationEntity organization;
    /**
     * Items from the last successful response, including zero-valued ones that processData skips.
     */
    private ArrayList<StatisticChartEntity> listData;
    private LinearLayout lnProgress;
    private EmployeeStructureCache employeeStructureCache;
    private List<OrganizationEntity> listOrganization;
    /**
     * Sum of every item value in the last successful response; processData uses it as the
     * percentage denominator and the selection text shows it.
     */
    private int total;
    private TextView tvValuePerTotal;
    /**
     * Set in showLoading the first time it runs, so processData relies on showLoading having run
     * earlier in the same load.
     */
    private Legend legend;
    /**
     * Fifteen slice colours; with more slices than colours, the chart library reuses them by
     * cycling through the list.
     */
    private static final int[] COLORS = {
            Color.parseColor("#ffeb3b"), Color.parseColor("#ffc107"), Color.parseColor("#ff5722"),
            Color.parseColor("#e91e63"), Color.parseColor("#259b24"), Color.parseColor("#cddc39"),
            Color.parseColor("#ff9800"), Color.parseColor("#e51c23"), Color.parseColor("#9c27b0"),
            Color.parseColor("#8bc34a"), Color.parseColor("#03a9f4"), Color.parseColor("#00bcd4"),
            Color.parseColor("#673ab7"), Color.parseColor("#5677fc"), Color.parseColor("#008688")
    };
    /**
     * Static list built from COLORS in initView and shuffled in place on every render.
     */
    private static List<Integer> listColor;
    /**
     * Parallel to DISPLAY_STRING_ARRAY: the entry at index i in one matches the entry at index i
     * in the other, as getDisplayKey requires.
     */
    private static String[] KEY_STRING_ARRAY;
    private static String[] DISPLAY_STRING_ARRAY;

    public EmployeeStructureFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_structure;
    }

    @Override
    public void initView(View v) {
        try {
            KEY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_key);
            DISPLAY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_display);

            // Recreated on every initView, so building the view again does not append COLORS to
            // the list a second time.
            listColor = new ArrayList<>();
            for (int c : COLORS) listColor.add(c);

            ivBack = (ImageView) v.findViewById(R.id.ivBack);
            ivFilter = (ImageView) v.findViewById(R.id.ivFilter);
            ivNext = (ImageView) v.findViewById(R.id.ivNext);
            ivPrevious = (ImageView) v.findViewById(R.id.ivPrevious);
            tvCurrentType = (TextView) v.findViewById(R.id.tvCurrentType);
            tvToDate = (TextView) v.findViewById(R.id.tvToDate);
            tvOrganization = (TextView) v.findViewById(R.id.tvOrganization);
            chart = (PieChart) v.findViewById(R.id.chart);
            lnProgress = (LinearLayout) v.findViewById(R.id.lnProgress);
            tvValuePerTotal = (TextView) v.findViewById(R.id.tvValuePerTotal);
            // Defaults must come first because getData reads organization and toDate, and
            // notifyDisplayData needs them for the header.
            setupDefaultData();
            initListener();
            getData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo các sự kiện cho view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            chart.setOnChartValueSelectedListener(chartListener);
            ivNext.setOnClickListener(nextListener);
            ivPrevious.setOnClickListener(previousListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            try {
                // e.getData() is the raw count that processData stored as the third PieEntry
                // argument; for a slice with value 12 out of total 48, the formatted text receives
                // "12" and "48".
                tvValuePerTotal.setText(String.format(getString(R.string.statistic_value_per_total), String.valueOf((int) e.getData()), String.valueOf(total)));
                tvValuePerTotal.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        public void onNothingSelected() {
            try {
                tvValuePerTotal.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * lắng nghe sự kiện click vào ivback
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                getActivity().onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * lắng nghe click vào ivNext
     */
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The old data and any highlight are cleared first, so the selection text and
                // slices of the previous type do not stay on screen while the new load runs.
                chart.clear();
                chart.highlightValue(null);
                currentType = EmployeeStructureType.getNextType(currentType);
                // The new type is saved before the request, so the choice is kept even if loading
                // fails.
                saveDataToCache();
                notifyDisplayData();
                getData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * lắng nghe sự kiện click vào ivPrevious
     */
    private View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chart.clear();
                chart.highlightValue(null);
                currentType = EmployeeStructureType.getPreviousType(currentType);
                saveDataToCache();
                notifyDisplayData();
                getData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * lắng nghe sự kiện click vào ivFilter
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the filter screen with the current selection, and only when this fragment
                // is hosted by StatisticActivity; the result comes back through
                // statisticFilterListener.onEmployeeStructureFilterDone.
                StatisticFilterFragment statisticFilterFragment = StatisticFilterFragment.newInstance(0, currentType, toDate, organization, statisticFilterListener);
                if (getActivity() instanceof StatisticActivity)
                    ((StatisticActivity) getActivity()).addFragment(statisticFilterFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo các giá trị mặc định khi mới load màn hình
     */
    private void setupDefaultData() {
        try {
            listData = new ArrayList<>();
            //list organization
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            // JSON list of organizations for the user; if parsing fails, the exception is handled
            // and listOrganization stays null.
            String listOrganizationCache = MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER");
            try {
                listOrganization = new Gson().fromJson(listOrganizationCache, type);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            String employeeStructure = MISACache.getInstance().getString("EMPLOYEE_STRUCTURE");
            // The cached selection is parsed only when the string is non-empty; otherwise
            // employeeStructureCache stays null and the defaults below are used.
            if (!MISACommon.isNullOrEmpty(employeeStructure))
                try {
                    employeeStructureCache = new Gson().fromJson(employeeStructure, EmployeeStructureCache.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            if (employeeStructureCache != null) {
                currentType = employeeStructureCache.getType();
                toDate = employeeStructureCache.getToDate();
                organization = employeeStructureCache.getOrganization();
            } else {//nếu ko đẩy lên cache đầu tiên
                // Defaults are type 1, the current time as the to-date, and the first cached
                // organization. If that list is null or empty, get(0) throws, the outer catch
                // handles it, and the chart setup below is not reached.
                currentType = 1;
                Calendar calendar = Calendar.getInstance();
                toDate = calendar.getTime();
                organization = listOrganization.get(0);
            }

            // The left and right offsets leave room for the percentage labels that processData
            // draws outside the slices. Entry labels are off because the legend names the slices.
            chart.setExtraOffsets(17, 0, 17, 0);
            chart.setDescription(null);
            chart.setDrawEntryLabels(false);
            notifyDisplayData();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * focus data lên giao diện
     */
    private void notifyDisplayData() {
        try {
            tvCurrentType.setText(EmployeeStructureType.getDisplayCurrentType(getActivity(), currentType));
            // The header shows the date as dd/MM/yyyy, while the service receives the longer
            // format from getStringDate.
            String toDateDisplay = DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy");
            // The formatted resource string is interpreted as HTML, so any markup it contains is
            // rendered instead of shown as text.
            tvToDate.setText(Html.fromHtml(String.format(getString(R.string.statistic_to_date), toDateDisplay)));
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), organization.OrganizationUnitName)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * show lại giao diện đầu tiên
     */
    private void showLoading() {
        // Next/previous stay unclickable until processData re-enables them, so the type cannot
        // change while a load is in progress.
        disableNextAndPrevious();
        tvValuePerTotal.setVisibility(View.GONE);

        ArrayList<PieEntry> listEntity = new ArrayList<>();
        // A single entry takes up the whole circle whatever its value, so 50f just produces a full
        // grey ring as a placeholder.
        listEntity.add(new PieEntry(50f, getString(R.string.statistic_title)));
        PieDataSet dataSet = new PieDataSet(listEntity, "");

        int[] color = {R.color.background_gray, R.color.background_gray};
        dataSet.setColors(color, getActivity());

        // The value text uses the same grey as the slice, so the placeholder's percentage label
        // blends in.
        dataSet.setValueTextColor(getResources().getColor(R.color.background_gray));
        PieData data = new PieData(dataSet);
        chart.setData(data);

        // The legend is styled only once, on the first load, and then just disabled here so the
        // placeholder title is never listed.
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
     * xử lý data khi data dc al lên
     */
    private void processData() {
        try {
            enableNextAndPrevious();
            lnProgress.setVisibility(View.GONE);
            ArrayList<PieEntry> listEntity = new ArrayList<>();
            for (int i = 0; i < listData.size(); i++) {
                StatisticChartEntity statisticChartEntity = listData.get(i);
                // Zero-valued items get no slice or label; they add nothing to total.
                if (statisticChartEntity.getValue() == 0) continue;
                int value = statisticChartEntity.getValue();
                // Float division gives the slice share, e.g. value 12 with total 48 gives 25.0;
                // the raw 12 is kept as the entry data for the selection text.
                float valuePercent = value / (float) total * 100;
                listEntity.add(new PieEntry(valuePercent, getDisplayKey(statisticChartEntity.getKey()), statisticChartEntity.getValue()));
            }

            PieDataSet dataSet = new PieDataSet(listEntity, "");
            // Shuffling the shared static list gives the slices a different colour order on each
            // load.
            Collections.shuffle(listColor);
            dataSet.setColors(listColor);

            dataSet.setValueTextColor(getResources().getColor(R.color.black));
            dataSet.setValueTextSize(13);

            dataSet.setHighlightEnabled(true);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLinePart1Length(0.2f);
            // The slice value is already a percentage, so the formatter only adds the "%" sign.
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
     * disableNextAndPrevious
     */
    private void disableNextAndPrevious() {
        try {
            // Unclickable views ignore taps, so nextListener and previousListener cannot fire
            // while a request is in flight.
            ivNext.setClickable(false);
            ivPrevious.setClickable(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * enableNextAndPrevious
     */
    private void enableNextAndPrevious() {
        try {
            ivNext.setClickable(true);
            ivPrevious.setClickable(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * đẩy data lên cache
     */
    private void saveDataToCache() {
        try {
            // The cache object is created on the first save. It is stored as JSON under the same
            // "EMPLOYEE_STRUCTURE" key that setupDefaultData reads, so the next visit restores
            // this selection.
            if (employeeStructureCache == null) employeeStructureCache = new EmployeeStructureCache();
            employeeStructureCache.setType(currentType);
            employeeStructureCache.setToDate(toDate);
            employeeStructureCache.setOrganization(organization);
            String strEmployeeStructure = new Gson().toJson(employeeStructureCache);
            MISACache.getInstance().putString("EMPLOYEE_STRUCTURE", strEmployeeStructure);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * format dử liệu hiển thị cho biểu đồ
     */
    public class MyValueFormatter implements IValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String percent = "0%";
            try {
                // value is the percentage computed in processData, formatted with the
                // application's shared percent format; if formatting throws, the label falls back
                // to "0%".
                percent = AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return percent;
        }
    }

    /**
     * lấy dử liệu từ server dựa vào type, thời gian, phòng ban
     */
    private void getData() {
        try {
            // showLoading must run before the request so that legend exists when processData later
            // enables it.
            showLoading();
            callServiceGetData(currentType, getStringDate(toDate), organization.OrganizationUnitID);
        } catch (Exception e) {
            // This undoes what showLoading did when building the request fails: it hides the
            // progress view and makes next/previous clickable again.
            lnProgress.setVisibility(View.GONE);
            enableNextAndPrevious();
            MISACommon.handleException(e);
        }
    }

    /**
     * hàm gọi service lấy data
     *
     * @param type
     * @param toDate
     */
    private void callServiceGetData(int type, String toDate, String organizatinoId) {
        try {
            // Sends a GET to the employee structure URL with parameters built from the type, the
            // URL-encoded date string (which contains spaces and colons) and the organization id.
            new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE_STRUCTURE, SystaxBusiness.getListDataForChart(type, Uri.encode(toDate), organizatinoId)) {
                @Override
                public void onError(String error) {
                    // On error the progress view is hidden and next/previous are enabled again so
                    // the user can switch type or retry.
                    lnProgress.setVisibility(View.GONE);
                    enableNextAndPrevious();
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        lnProgress.setVisibility(View.GONE);
                        // listData and total are reset before parsing, so a response that fails to
                        // parse or is not successful leaves them empty and zero.
                        listData = new ArrayList<>();
                        total = 0;
                        DataChartListEntity dataChartListEntity = ContextCommon.getGson(message, DataChartListEntity.class);
                        // Success is a string field compared case-insensitively with "true"; the
                        // chart is only rebuilt when it matches and data is present.
                        if (dataChartListEntity != null && dataChartListEntity.Success.equalsIgnoreCase("true") && dataChartListEntity.getData() != null) {
                            listData = dataChartListEntity.getData();
                            // For example, values 10, 30 and 0 give a total of 40, and processData
                            // then draws slices of 25% and 75% and skips the zero.
                            for (StatisticChartEntity statisticChartEntity : listData) {
                                total += statisticChartEntity.getValue();
                            }
                            processData();
                        }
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
     * call back lại các giá trị đã thay đổi khi filter ở màn filter
     */
    private StatisticFilterFragment.StatisticFilterListener statisticFilterListener = new StatisticFilterFragment.StatisticFilterListener() {
        // Only onEmployeeStructureFilterDone changes this screen; the other two callbacks are left
        // empty.
        @Override
        public void onStatisticFilterDone(int type, Date fromDate, Date toDate, OrganizationEntity organizationEntity) {

        }

        @Override
        public void onEmployeeFilterDone(int returnType, int statusId, OrganizationEntity organizationEntity) {

        }

        @Override
        public void onEmployeeStructureFilterDone(int type, Date toDate, OrganizationEntity organizationEntity) {
            try {
                currentType = type;
                // Qualified with EmployeeStructureFragment.this because the parameter names hide
                // the fields.
                EmployeeStructureFragment.this.toDate = toDate;
                EmployeeStructureFragment.this.organization = organizationEntity;
                // Same sequence as next/previous: clear the chart and highlight, save the
                // selection, refresh the header, then reload.
                chart.clear();
                chart.highlightValue(null);
                saveDataToCache();
                notifyDisplayData();
                getData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onBackPressed() {

    }

    /**
     * lấy dữ liệu hiển thị (lấy theo key)
     *
     * @param key
     * @return
     */
    private String getDisplayKey(String key) {
        try {
            // The case-insensitive match returns the display text at the same index. An unknown
            // key is returned unchanged, and a null key throws inside the loop, is handled, and
            // comes back as null.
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

    /**
     * Format ngày thành chuỗi
     *
     * @param date
     * @return
     */
    private String getStringDate(Date date) {
        String result = "";
        try {
            // This pattern is the date format sent to the service; if formatting fails, an empty
            // string is returned.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            result = sdf.format(date);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    @Override
    public String getTAG() {
        return null;
    }
}
