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
import vn.com.cyretro.amisworld.entity.EmployeeCountCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.StatisticChartEntity;
import vn.com.cyretro.amisworld.enums.EmployeeCountType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Shows employee counts as a bar chart for one type, year and organization. The chosen filter is
 * stored in MISACache and restored when the fragment is opened again.
 */
public class EmployeeCountFragment extends BaseFragment {
    /**
     * Mảng key của dữ liệu
     */
    private static String[] KEY_STRING_ARRAY = null;
    /**
     * Biến mô tả dữ liệu
     */
    private static String[] DISPLAY_STRING_ARRAY = null;
    /**
     * Đối tượng là mảng động chứa cột dữ liệu của biểu đồ
     */
    private ArrayList<StatisticChartEntity> listData;
    /**
     * Đối tượng tổ chức khởi tạo
     */
    private OrganizationEntity organization;
    /**
     * Danh chứa các tổ chức
     */
    private List<OrganizationEntity> listOrganization;
    /**
     * Đối tượng chứa dữ liệu được lưu trong cache
     */
    private EmployeeCountCache employeeCountCache;
    /**
     * Loại hiển thị của biểu đồ
     */
    private int currentType;
    /**
     * Năm thống kê
     */
    private int year;

    /**
     * ĐỐi tượng của nú quay lại
     */
    private ImageView ivBack;
    /**
     * Đối tượng của nút lọc dữ liệu
     */
    private ImageView ivFilter;
    /**
     * Đối tượng của nút next biểu đồ
     */
    private ImageView ivNext;
    /**
     * Đối tượng của nút previous biểu đồ
     */
    private ImageView ivPrevious;
    /**
     * Hiển thị loại thống kê hiện tại
     */
    private TextView tvCurrentType;
    /**
     * Hiển thị năm
     */
    private TextView tvYear;
    /**
     * Hiển thị tổ chức
     */
    private TextView tvOrganization;
    /**
     * Đối tượng của biểu đồ
     */
    private BarChart chart;
    /**
     * Đối tượng của layout tiền trình
     */
    private LinearLayout lnProgress;

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Disable click nhiều lần
                MISACommon.disableView(v);
                /**
                 * Tạo màn hình lọc
                 */
                StatisticFilterFragment statisticFilterFragment = StatisticFilterFragment.newInstance(1, currentType, year, organization, statisticFilterListener);
                // The filter screen opens only when the host is StatisticActivity. Elsewhere the
                // click does nothing beyond disabling the view.
                if (getActivity() instanceof StatisticActivity) {
                    ((StatisticActivity) getActivity()).addFragment(statisticFilterFragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Only the employee-count callback acts. The other two filter results are ignored on this
     * screen.
     */
    private StatisticFilterFragment.StatisticFilterListener statisticFilterListener = new StatisticFilterFragment.StatisticFilterListener() {
        @Override
        public void onStatisticFilterDone(int statisticType, Date startDate, Date endDate, OrganizationEntity organization) {

        }

        @Override
        public void onEmployeeFilterDone(int type, int year, OrganizationEntity organization) {
            // The new filter is saved and shown before the request, so it is restored on the next
            // open even if this load fails.
            try {
                /**
                 * Cập nhật loại hiển thị
                 */
                currentType = type;
                /**
                 * Cập nhật năm
                 */
                EmployeeCountFragment.this.year = year;
                /**
                 * Cập nhật tổ chức
                 */
                EmployeeCountFragment.this.organization = organization;
                /**
                 * Xóa dữ liệu biểu đồ
                 */
                chart.clear();
                /**
                 * Thực hiện lưu giữ dữ liệu
                 */
                saveDataToCache();
                /**
                 * Hiển thị thông tin lọc
                 */
                notifyDisplayData();
                /**
                 * Lấy tất cả dữ liệu
                 */
                getData();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onEmployeeStructureFilterDone(int attributeType, Date filterDate, OrganizationEntity organization) {

        }
    };
    /**
     * Khởi tạo hàm nút quay lại trang chủ
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Disable click nhiều lần
                MISACommon.disableView(v);
                getActivity().onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Khởi tạo hàm nút next biểu đồ
     */
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order is: clear, step the type, save, update the header, then reload. The header
            // and cache show the new type while its data is still loading.
            try {
                /**
                 * Xóa biểu đồ để load lại dữ liệu
                 */
                chart.clear();
                /**
                 * Bỏ highlight
                 */
                chart.highlightValue(null);
                /**
                 * Thực hiện lấy kiểu dữ liệu tiếp theo
                 */
                currentType = EmployeeCountType.getNextType(currentType);
                /**
                 * Thực hiện lưu dữ liệu
                 */
                saveDataToCache();
                /**
                 * Hiển thị thông tin lọc
                 */
                notifyDisplayData();
                /**
                 * Thực hiện lấy dữ liệu
                 */
                getData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This mirrors nextListener but steps to the previous type.
            try {
                /**
                 * Xóa biểu đồ để load lại dữ liệu
                 */
                chart.clear();
                /**
                 * Bỏ highlight
                 */
                chart.highlightValue(null);
                /**
                 * Lấy kiểu của dữ liệu trước đó
                 */
                currentType = EmployeeCountType.getPreviousType(currentType);
                /**
                 * Thực hiện lưu data
                 */
                saveDataToCache();
                /**
                 * Hiển thị thông tin lọc
                 */
                notifyDisplayData();
                /**
                 * Thực hiện lấy dữ liệu
                 */
                getData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * gọi lại dữ liệu từ Api
     */
    private void callServiceGetData(int type, int year, String organizationId) {
        try {
            /**
             * Gửi request lấy dữ liệu
             */
            new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE_COUNT, SystaxBusiness.getListDataForChart(type, year, organizationId)) {
                @Override
                public void onError(String message) {
                    /**
                     * Ẩn tiến trình
                     */
                    lnProgress.setVisibility(View.GONE);
                    enableNextAndPrevious();
                    /**
                     * Log lỗi
                     */
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        /**
                         * Ẩn tiến trình và khởi tạo mảng dữ liệu
                         */
                        lnProgress.setVisibility(View.GONE);
                        // listData is reset before parsing. If the response is rejected, the chart
                        // keeps the one-bar loading placeholder, and next and previous stay
                        // unclickable until a later load succeeds.
                        listData = new ArrayList<StatisticChartEntity>();
                        /**
                         * Parse dữ liệu trả về
                         */
                        DataChartListEntity dataChartListEntity = ContextCommon.getGson(message, DataChartListEntity.class);
                        /**
                         * Kiểm tra kết quả trả về
                         */
                        if (dataChartListEntity != null && dataChartListEntity.Success.equalsIgnoreCase("true")
                                && dataChartListEntity.getData() != null) {
                            listData = dataChartListEntity.getData();
                            /**
                             * Hiển thị dữ liệu lên biểu đồ
                             */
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
     * Vô hiệu hóa nút next và previous
     */
    private void disableNextAndPrevious() {
        try {
            ivNext.setClickable(false);
            ivPrevious.setClickable(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Kích hoạt nút next và previous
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
     * Lấy dữ liệu
     */
    private void getData() {
        try {
            /**
             * Hiển thị trạng thái đang tải
             */
            showLoading();
            // organization must already be set. setupDefaultData or the filter callback provides
            // it, and if it is null the exception is handled, no request is sent and the progress
            // is hidden again.
            callServiceGetData(currentType, year, organization.OrganizationUnitID);
        } catch (Exception e) {
            lnProgress.setVisibility(View.GONE);
            enableNextAndPrevious();
            MISACommon.handleException(e);
        }
    }

    /**
     * Lấy tên hiển thị theo key
     */
    private String getDisplayKey(String key) {
        // Keys and display names are paired by index, so the two string arrays must keep the same
        // length and order. An unknown key is shown as is. If the arrays are not loaded yet, the
        // exception is handled and the raw key is returned.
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

    /**
     * Gán sự kiện cho các nút
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
            ivNext.setOnClickListener(nextListener);
            ivPrevious.setOnClickListener(previousListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị thông tin lọc
     */
    private void notifyDisplayData() {
        try {
            tvCurrentType.setText(EmployeeCountType.getDisplayCurrentType(getActivity(), currentType, year));
            // The year and organization strings are format resources rendered as HTML after
            // substitution.
            tvYear.setText(Html.fromHtml(String.format(getString(R.string.statistic_year), String.valueOf(year))));
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), organization.OrganizationUnitName)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị dữ liệu lên biểu đồ
     */
    private void processData() {
        try {
            // This reverses showLoading, so the type can only be stepped once the current request
            // has been drawn.
            enableNextAndPrevious();
            lnProgress.setVisibility(View.GONE);
            /**
             * Tạo danh sách cột
             */
            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
            for (int i = 0; i < listData.size(); i++) {
                StatisticChartEntity entity = listData.get(i);
                // Bars sit at the list indices 0..n-1, and ChartXAxisValueFormatter maps each x
                // back to listData. For example, the third entity is drawn at x = 2 and labelled
                // from listData.get(2).
                entries.add(new BarEntry(i, entity.getValue()));
            }
            /**
             * Thực hiện tạo 1 mảng dữ liệu vào mảng BarDataSet
             */
            BarDataSet set = new BarDataSet(entries, "");
            /**
             * Tạo màu cho mảng
             */
            set.setColors(new int[]{Color.parseColor("#ff9800")});
            /**
             * Cỡ chữ giá trị
             */
            set.setValueTextSize(12f);
            /**
             * Tạo phần tử format
             */
            set.setValueFormatter(new MyValueFormatter());
            /**
             * Tạo một dữ liệu mới set
             */
            BarData data = new BarData(set);
            /**
             * Set dữ liệu vào biểu đồ
             */
            chart.setData(data);
            /**
             * Hiển thị nhãn trục X
             */
            chart.getXAxis().setDrawLabels(true);
            /**
             * Số nhãn trục X
             */
            chart.getXAxis().setLabelCount(listData.size());
            /**
             * Định dạng nhãn trục X
             */
            chart.getXAxis().setValueFormatter(new ChartXAxisValueFormatter());
            /**
             * Hiển thị nhãn trục dọc
             */
            chart.getAxisLeft().setDrawLabels(true);
            /**
             * Hiển thị lưới trục dọc
             */
            chart.getAxisLeft().setDrawGridLines(true);
            /**
             * Hiển thị cột với hiệu ứng của trục Y
             */
            chart.animateY(1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Lưu dữ liệu lọc vào bộ nhớ đệm
     */
    private void saveDataToCache() {
        try {
            // The cache object is created on the first save when nothing was restored. The whole
            // object is written as JSON, replacing the previous "EMPLOYEE_COUNT" entry.
            if (employeeCountCache == null) {
                employeeCountCache = new EmployeeCountCache();
            }
            /**
             * Lưu loại hiển thị
             */
            employeeCountCache.setType(currentType);
            /**
             * Lưu năm
             */
            employeeCountCache.setYear(year);
            /**
             * Lưu tổ chức
             */
            employeeCountCache.setOrganization(organization);
            /**
             * Lưu đối tượng dạng json vào cache
             */
            MISACache.getInstance().putString("EMPLOYEE_COUNT", new Gson().toJson(employeeCountCache));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Khởi tạo dữ liệu mặc định và cấu hình biểu đồ
     */
    private void setupDefaultData() {
        try {
            listData = new ArrayList<StatisticChartEntity>();
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            /**
             * Lấy danh sách tổ chức
             */
            String tempListOrganization = MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER");
            // Gson returns null for a null string, so on a first open without a cached list,
            // listOrganization stays null.
            try {
                listOrganization = new Gson().fromJson(tempListOrganization, type);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            /**
             * Lấy dự liệu trong bộ nhớ đệm
             */
            String tempEmployeeData = MISACache.getInstance().getString("EMPLOYEE_COUNT");
            // A missing or empty cache string leaves employeeCountCache null, so the defaults
            // below apply. Malformed JSON is handled and also falls through to the defaults.
            if (!MISACommon.isNullOrEmpty(tempEmployeeData)) {
                try {
                    employeeCountCache = new Gson().fromJson(tempEmployeeData, EmployeeCountCache.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            /**
             * Lấy giá trị lọc từ cache hoặc giá trị mặc định
             */
            if (employeeCountCache != null) {
                currentType = employeeCountCache.getType();
                year = employeeCountCache.getYear();
                organization = employeeCountCache.getOrganization();
            } else {
                // With no saved filter, the defaults are type 2, the current calendar year and the
                // first organization in the user's list. If that list is null or empty, the
                // exception ends setup here, before the chart settings and notifyDisplayData.
                currentType = 2;
                year = Calendar.getInstance().get(Calendar.YEAR);
                organization = listOrganization.get(0);
            }
            /**
             * Ẩn chú thích
             */
            chart.getLegend().setEnabled(false);
            /**
             * Tắt highlight khi chạm
             */
            chart.setHighlightPerTapEnabled(false);
            /**
             * Tắt phóng to
             */
            chart.setScaleEnabled(false);
            /**
             * Tắt pinch zoom
             */
            chart.setPinchZoom(false);
            /**
             * Tắt kéo
             */
            chart.setDragEnabled(false);
            /**
             *  Bỏ mô tả biểu đồ
             */
            chart.setDescription(null);
            /**
             *  Tắt bóng cột
             */
            chart.setDrawBarShadow(false);
            /**
             *  Tắt nền lưới của biểu đồ
             */
            chart.setDrawGridBackground(false);
            /**
             *  Thuộc tính trục X
             */
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            /**
             *  Thuộc tính trục tung
             */
            chart.getAxisRight().setEnabled(false);
            // The left axis starts at zero, so bar heights stay proportional to the counts.
            chart.getAxisLeft().setAxisMinimum(0);
            /**
             *  Hiển thị thông tin lọc
             */
            notifyDisplayData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị trạng thái đang tải
     */
    private void showLoading() {
        /**
         * Vô hiệu hóa nút next và previous
         */
        disableNextAndPrevious();
        /**
         * Tạo cột giả khi đang tải
         */
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        // A single zero-height bar keeps a chart drawn while loading. The gray value text and the
        // hidden labels and grid keep it from reading as data, and processData turns labels and
        // grid back on.
        entries.add(new BarEntry(0, 0));
        /**
         * Tạo một cột dữ liệu mới
         */
        BarDataSet set = new BarDataSet(entries, "");
        /**
         * Thiết lập màu sắc
         */
        set.setColors(new int[]{R.color.background_gray}, getActivity());
        /**
         * Màu chữ giá trị
         */
        set.setValueTextColor(getResources().getColor(R.color.background_gray));
        BarData data = new BarData(set);
        chart.setData(data);
        /**
         * Ẩn nhãn trục X
         */
        chart.getXAxis().setDrawLabels(false);
        /**
         * Ẩn nhãn trục dọc
         */
        chart.getAxisLeft().setDrawLabels(false);
        /**
         * Ẩn lưới trục dọc
         */
        chart.getAxisLeft().setDrawGridLines(false);
        /**
         * Hiển thị tiến trình
         */
        lnProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_count;
    }

    @Override
    public void initView(View view) {
        // The key and display arrays are static, so every new view reloads them for all instances.
        try {
            /**
             * Lấy danh sách key
             */
            KEY_STRING_ARRAY = getResources().getStringArray(R.array.employee_count_key);
            /**
             * Lấy danh sách tên hiển thị
             */
            DISPLAY_STRING_ARRAY = getResources().getStringArray(R.array.employee_count_display);

            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivFilter = (ImageView) view.findViewById(R.id.ivFilter);
            ivNext = (ImageView) view.findViewById(R.id.ivNext);
            ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
            tvCurrentType = (TextView) view.findViewById(R.id.tvCurrentType);
            tvYear = (TextView) view.findViewById(R.id.tvYear);
            tvOrganization = (TextView) view.findViewById(R.id.tvOrganization);
            chart = (BarChart) view.findViewById(R.id.chart);
            lnProgress = (LinearLayout) view.findViewById(R.id.lnProgress);
            // khởi tạo setupDefaultData
            setupDefaultData();
            /** Gán sự kiện cho các nút*/
            initListener();
            // This must run after initListener. setOnClickListener makes next and previous
            // clickable again, and showLoading inside getData turns them off until a response is
            // drawn.
            getData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Turns an x-axis position into the display name of the matching listData key.
     */
    public class ChartXAxisValueFormatter implements IAxisValueFormatter {

        private ChartXAxisValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            /**
             * Vị trí cột
             * */
            int key = (int) value;
            // The axis value is truncated to an index, so a label position of 1.6 reads entry 1.
            // An index outside listData gives an empty label.
            try {
                /**
                 * Lấy tên hiển thị của cột
                 */
                return getDisplayKey(listData.get(key).getKey());
            } catch (Exception e) {
                MISACommon.handleException(e);
                return "";
            }
        }
    }

    /**
     * Formats bar values as whole counts with the application's shared count format.
     */
    public class MyValueFormatter implements IValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            try {
                /**
                 * trả về chuỗi giá trị
                 */
                return AmiswordApplication.decimalFormatCount.format((int) value);
            } catch (Exception e) {
                MISACommon.handleException(e);
                return "0";
            }
        }
    }
}
