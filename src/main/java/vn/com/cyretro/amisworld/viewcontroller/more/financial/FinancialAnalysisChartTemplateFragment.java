/*
 * Shows one financial analysis chart screen, for revenue, cost or profit as chosen by newInstance,
 * either as a pie chart with a two-column legend grid or as a bar chart with an amount-unit label.
 * initView binds the views, then setupDefaultData configures both charts once, initListener wires
 * the back and pie-selection handlers, and initData builds a default filter, fills the header,
 * picks which chart container is visible and loads data. The filter entity and listData are shared
 * state read by every display method. displayReportData uses the filter's analyze-by value and
 * planning flag to choose between a pie, a single-series bar chart and a grouped
 * planned-versus-actual bar chart.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.github.mikephil.charting.data.CandleEntry;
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
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChartLegendAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.enums.FinancialAmountUnitType;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình biểu đồ tổng hợp
 */
public class FinancialAnalysisChartTemplateFragment extends BaseFragment {
	/**
	 * Static, so these arrays are shared by all instances; initView refills them from string
	 * resources each time a view is created.
	 */
	private static String[] DISPLAY_STRING_ARRAY;
	private static String[] KEY_STRING_ARRAY;

	/**
	 * Kiểu phân tích doanh thu
	 */
	public static final int TYPE_REVENUE_ANALYSIS = 1;

	/**
	 * Kiểu phân tích chi phí
	 */
	public static final int TYPE_COST_ANALYSIS = 2;

	/**
	 * Kiểu phân tích lợi nhuận
	 */
	public static final int TYPE_PROFIT_ANALYSIS = 3;

	private ImageView ivBack;
	private ImageView ivFilter;

	private ImageView ivPrevious;
	private ImageView ivNext;

	private TextView tvTitle;
	private TextView tvCurrentType;
	private TextView tvOrganization;
	private TextView tvProduct;

	private PieChart chart;

	private RecyclerView rcvLegend;

	private LinearLayout lnBarChart;

	private TextView tvAmountUnit;

	private BarChart barChart;
	private Toast toast;

	/**
	 * Kiểu dữ liệu hiển thị màn hình
	 */
	private int currentType;

	/**
	 * Quản lý data ô filter
	 */
	private FinancialReportFilterEntity reportFilterEntity;

	/**
	 * Adapter quản lý danh sách
	 */
	private ChartLegendAdapter legendAdapter;

	/**
	 * Static and rebuilt from COLORS in initView, then shuffled in place on each pie render. The
	 * pie data set and the legend items both read this same shuffled list, so slice i and legend
	 * row i get the same color.
	 */
	private static List<Integer> listColor;

	/**
	 * A fixed palette of 15 colors. With more slices, the legend picks colors by i modulo the list
	 * size, and the pie data set cycles through its colors the same way, so the two stay matched.
	 */
	private static final int[] COLORS = {
			Color.parseColor("#ffeb3b"),
			Color.parseColor("#ffc107"),
			Color.parseColor("#ff5722"),
			Color.parseColor("#e91e63"),
			Color.parseColor("#259b24"),
			Color.parseColor("#cddc39"),
			Color.parseColor("#ff9800"),
			Color.parseColor("#e51c23"),
			Color.parseColor("#9c27b0"),
			Color.parseColor("#8bc34a"),
			Color.parseColor("#03a9f4"),
			Color.parseColor("#00bcd4"),
			Color.parseColor("#673ab7"),
			Color.parseColor("#5677fc"),
			Color.parseColor("#008688"),
	};

	// mảng dữ liệu hiển thị trên biểu đồ
	private ArrayList<FinancialAnalysisEntityResult.FinancialData> listData;

	/**
	 * X-axis labels for the bar chart, rebuilt by getListColsName from listData in the same order
	 * as the bar entries. Label i therefore sits under the bar at x = i + 0.5.
	 */
	private ArrayList<String> listColsName;

	/**
	 * Listener chart
	 */
	private OnChartValueSelectedListener chartListener = new OnChartValueSelectedListener() {
		@Override
		public void onValueSelected(Entry e, Highlight h) {
			try {
				// The unit comes from the first row only, so every slice is shown with that row's
				// unit.
				String amountUnitStr = FinancialAmountUnitType.getDisplayStringOnlyValue(getActivity(), listData.get(0).getAmountUnit());
				// The cast holds because displayChartWithAnalysisByOrganization attaches each
				// FinancialData row as the data object of its PieEntry.
				FinancialAnalysisEntityResult.FinancialData financialData = (FinancialAnalysisEntityResult.FinancialData) e.getData();
				String valueStr = String.format(getString(R.string.financial_analysis_by_organization_amount),
						financialData.getCode(),
						AmiswordApplication.decimalFormatCount.format(financialData.getAmount()),
						amountUnitStr);
				chart.setCenterText(MISACommon.getStringData(valueStr));
			} catch (Exception ex) {
				MISACommon.handleException(ex);
			}
		}

		@Override
		public void onNothingSelected() {
			try {
				chart.setCenterText("");
			} catch (Exception ex) {
				MISACommon.handleException(ex);
			}
		}
	};


	/**
	 * Listener quay lại
	 */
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

	@Override
	public String getTAG() {
		return null;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_financial_analysis_chart_template;
	}

	/**
	 * Does nothing here; the toolbar back icon reaches the activity's onBackPressed through
	 * backListener instead.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Order matters. Every view must be bound before setupDefaultData and initListener dereference
	 * them, and currentType must already be set by newInstance, because the title and bar colors
	 * read it. An exception at any step goes to handleException and skips the remaining steps.
	 */
	@Override
	public void initView(View view) {
		try {
			KEY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_key);
			DISPLAY_STRING_ARRAY = getResources().getStringArray(R.array.employee_structure_display);
			listColor = new ArrayList<>();
			for (int color : COLORS) {
				listColor.add(color);
			}

			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			// Any type other than revenue or cost falls through to the profit title.
			switch (currentType) {
				case TYPE_REVENUE_ANALYSIS:
					tvTitle.setText(getString(R.string.revenue_analysis_chart));
					break;
				case TYPE_COST_ANALYSIS:
					tvTitle.setText(getString(R.string.cost_analysis_chart));
					break;
				case TYPE_PROFIT_ANALYSIS:
					tvTitle.setText(getString(R.string.profit_analysis_chart));
					break;
				default:
					tvTitle.setText(getString(R.string.profit_analysis_chart));
					break;
			}

			ivBack = (ImageView) view.findViewById(R.id.ivBack);
			ivFilter = (ImageView) view.findViewById(R.id.ivFilter);

			ivNext = (ImageView) view.findViewById(R.id.ivNext);
			ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);

			tvCurrentType = (TextView) view.findViewById(R.id.tvCurrentType);
			tvOrganization = (TextView) view.findViewById(R.id.tvOrganization);
			tvProduct = (TextView) view.findViewById(R.id.tvProduct);

			chart = (PieChart) view.findViewById(R.id.chart);

			lnBarChart = (LinearLayout) view.findViewById(R.id.lnBarChart);

			tvAmountUnit = (TextView) view.findViewById(R.id.tvAmountUnit);
			barChart = (BarChart) view.findViewById(R.id.barChart);

			rcvLegend = (RecyclerView) view.findViewById(R.id.rcvLegend);
			// Lays the legend out as a grid with two items per row.
			GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
			rcvLegend.setLayoutManager(layoutManager);
			legendAdapter = new ChartLegendAdapter(getActivity());
			rcvLegend.setAdapter(legendAdapter);

			// Chart configuration has to come first so that the data display inside initData draws
			// onto charts that are already set up.
			setupDefaultData();
			initListener();
			initData();
		} catch (Exception e) {
			MISACommon.handleException(e);
		}
	}

	/**
	 * Khởi tạo listener
	 */
	private void initListener() {
		try {
			ivBack.setOnClickListener(backListener);
			chart.setOnChartValueSelectedListener(chartListener);
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Khởi tạo mặc định data
	 */
	private void setupDefaultData() {
		try {
			// cấu hình chung cho biểu đồ biểu thị các % phân trong trong 1 dữ liệu
			chart.setExtraOffsets(17f, 0f, 17f, 0f);
			chart.setDescription(null);
			chart.setDrawEntryLabels(false);
			// The built-in pie legend is turned off because rcvLegend shows the legend instead.
			chart.getLegend().setEnabled(false);
			chart.setNoDataText("");
			chart.setNoDataTextColor(getResources().getColor(R.color.black));

			// Cấu hình chung cho biểu đồ biểu thị dữ liệu
			barChart.setPinchZoom(false);
			barChart.setNoDataText("");
			barChart.setNoDataTextColor(getResources().getColor(R.color.black));
			barChart.setDescription(null);

			barChart.setDrawBarShadow(false);
			barChart.setDrawBarShadow(false);
			barChart.setDrawGridBackground(false);

			XAxis xAxis = barChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			// A granularity of 1 combined with centered labels matches the bar positions at x = i
			// + 0.5, so each label lands under its bar or bar group.
			xAxis.setGranularity(1f);
			xAxis.setCenterAxisLabels(true);
			xAxis.setGranularityEnabled(true);
			xAxis.setDrawGridLines(false);

			barChart.getAxisRight().setEnabled(false);

			// The left axis uses the percent decimal format but without a percent sign.
			barChart.getAxisLeft().setValueFormatter(new MyValueFormatterBar());

			barChart.setDescription(null);

			// The legend starts disabled. The planned-versus-actual display enables it for its two
			// series, and the time display disables it again.
			barChart.getLegend().setEnabled(false);
			barChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
			barChart.getLegend().setFormSize(18f);
			barChart.getLegend().setTextSize(15f);
			barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

			// Shows the tapped row's name in a toast only when analyzing by organization with
			// planning amounts included. Any previous toast is cancelled first, so rapid taps
			// replace the message instead of queueing several. The cast relies on the grouped-bar
			// entries carrying FinancialData.
			barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
				@Override
				public void onValueSelected(Entry e, Highlight h) {
					try {
						if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION && reportFilterEntity.isIncludePlanningAmount()) {
							FinancialAnalysisEntityResult.FinancialData financialData = (FinancialAnalysisEntityResult.FinancialData) e.getData();
							if (toast != null) {
								toast.cancel();
							}
							toast = Toast.makeText(getActivity(), "" + financialData.getName(), Toast.LENGTH_SHORT);
							toast.show();
						}
					} catch (Exception ex) {
						MISACommon.handleException(ex);
					}
				}

				@Override
				public void onNothingSelected() {

				}
			});
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Khởi tạo data
	 */
	private void initData() {
		try {
			// The default filter analyzes by time, per month, without planning. With these values
			// processDisplayChartWithType shows the bar container, and displayReportData draws the
			// single-series bar chart.
			reportFilterEntity = new FinancialReportFilterEntity();
			reportFilterEntity.setAnalyzeBy(FinancialAnalysisByType.TIME);
			reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
			reportFilterEntity.setIncludeDependentBranch(true);
			reportFilterEntity.setManagementPosted(true);
			reportFilterEntity.setIncludePlanningAmount(false);

			// The header text in processDisplayHeader is built from these two dates: element 0 of
			// getMonth(0) and element 1 of getMonth(11).
			reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);
			reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);
			// The header and container visibility are set before any data is loaded, so the
			// display methods draw into the chart that is already visible.
			processDisplayHeader();
			processDisplayChartWithType();

			addDataDemo();
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Hiển thị tiêu đề báo cáo
	 */
	private void processDisplayHeader() {
		try {
			// When previous years are compared, a year-comparison range text replaces the plain
			// range.
			if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
				tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialCompareYear(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
			} else {
				tvCurrentType.setText(DateTimeHelper.getTimeRangeFinancialAnalysisDisplay(getActivity(), reportFilterEntity.getFromDate(), reportFilterEntity.getToDate()));
			}

			tvOrganization.setText(MISACommon.getStringData("Example Corp"));

			// The product line is hidden when neither an item nor a category is filtered. When
			// both are set, the item name takes precedence over the category name.
			if (MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryCategoryID()) && MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryItemID())) {
				// không lọc theo hàng hóa và nhóm hàng hóa thì ẩn text hàng hóa đi
				tvProduct.setVisibility(View.GONE);
			} else {
				// lọc theo hàng hóa hoặc nhóm hàng hóa
				if (!MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryItemID())) {
					// có hàng hóa
					tvProduct.setVisibility(View.VISIBLE);
					tvProduct.setText(String.format(getString(R.string.revenue_analysis_product_value), reportFilterEntity.getInventoryItemName()));
				} else if (!MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryCategoryID())) {
					// có nhóm hàng hóa
					tvProduct.setVisibility(View.VISIBLE);
					tvProduct.setText(String.format(getString(R.string.revenue_analysis_product_category_value), reportFilterEntity.getInventoryCategoryName()));
				} else {
					// không lọc theo hàng hóa và nhóm hàng hóa thì ẩn text hàng hóa đi
					tvProduct.setVisibility(View.GONE);
				}
			}
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Hiển thị biểu đồ cột hoặc biểu đồ cơ cấu theo kiểu phân tích
	 */
	private void processDisplayChartWithType() {
		// Analysis by organization, product, product category or cost item shows the bar chart
		// with planning and the pie chart without it. Every other analyze-by value, such as TIME,
		// always shows the bar chart. Whichever chart is hidden gets cleared, and the legend is
		// emptied, so data from an earlier mode is not left behind.
		if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION ||
				reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.PRODUCT ||
				reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.PRODUCT_CATEGORY ||
				reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.COST_ITEM) {
			if (reportFilterEntity.isIncludePlanningAmount()) {
				// chọn lọc kế hoạch hiển thị biểu đồ cột
				chart.setVisibility(View.GONE);
				rcvLegend.setVisibility(View.GONE);

				lnBarChart.setVisibility(View.VISIBLE);

				chart.setNoDataText("");
				chart.setCenterText("");
				chart.clear();

				if (legendAdapter != null) {
					legendAdapter.setData(new ArrayList<ChartLegendEntity>());
					legendAdapter.notifyDataSetChanged();
				}
			} else {
				// không chọn lọc kế hoạch hiển thị biểu đồ cơ cấu
				chart.setVisibility(View.VISIBLE);
				rcvLegend.setVisibility(View.VISIBLE);

				// ẩn biểu đồ so sánh đi
				lnBarChart.setVisibility(View.GONE);

				barChart.setNoDataText("");
				barChart.clear();
				tvAmountUnit.setText("");
			}

		} else {
			chart.setVisibility(View.GONE);
			rcvLegend.setVisibility(View.GONE);

			lnBarChart.setVisibility(View.VISIBLE);

			chart.setNoDataText("");
			chart.setCenterText("");
			chart.clear();

			if (legendAdapter != null) {
				legendAdapter.setData(new ArrayList<ChartLegendEntity>());
				legendAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Parses the embedded JSON payload through ContextCommon.getGson into a
	 * FinancialAnalysisEntityResult, keeps its Data list in listData and renders it. The payload
	 * holds twelve rows with codes 1 to 12 and zero planning amounts.
	 */
	private void addDataDemo() {
		try {
			FinancialAnalysisEntityResult entityResult = ContextCommon.getGson("{\"Success\":true,\"Data\":[{\"Code\":\"1\",\"Name\":\"Tháng 1\",\"Amount\":20,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"2\",\"Name\":\"Tháng 2\",\"Amount\":72,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"3\",\"Name\":\"Tháng 3\",\"Amount\":48,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"4\",\"Name\":\"Tháng 4\",\"Amount\":100,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"5\",\"Name\":\"Tháng 5\",\"Amount\":20,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"6\",\"Name\":\"Tháng 6\",\"Amount\":37,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"7\",\"Name\":\"Tháng 7\",\"Amount\":150,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"8\",\"Name\":\"Tháng 8\",\"Amount\":80,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"9\",\"Name\":\"Tháng 9\",\"Amount\":20,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"10\",\"Name\":\"Tháng 10\",\"Amount\":100,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"11\",\"Name\":\"Tháng 11\",\"Amount\":50,\"PlanningAmount\":0.0,\"AmountUnit\":9},{\"Code\":\"12\",\"Name\":\"Tháng 12\",\"Amount\":70,\"PlanningAmount\":0.0,\"AmountUnit\":9}],\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636713085160892102\",\"ServerTimeDateTime\":\"2018-08-31T10:35:16.0892102+07:00\"}", FinancialAnalysisEntityResult.class);
			listData = new ArrayList<>();
			listData = entityResult.getData();
			// Needs to run after processDisplayChartWithType so that the chart being drawn is the
			// one made visible.
			displayReportData();
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Hiển thị dữ liệu biểu đồ theo phân tích
	 */
	private void displayReportData() {
		try {
			// Dispatch: TIME or ORGANIZATION with planning goes to the grouped bar chart, TIME
			// without planning to the single bar chart, and ORGANIZATION without planning to the
			// pie. Every other analyze-by value goes to the pie whatever the planning flag.
			if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
				if (reportFilterEntity.isIncludePlanningAmount()) {
					displayChartWithManagementPosted();
				} else {
					displayChartWithAnalysisByTime();
				}
			} else if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION) {
				if (reportFilterEntity.isIncludePlanningAmount()) {
					displayChartWithManagementPosted();
				} else {
					displayChartWithAnalysisByOrganization();
				}
			} else {
				displayChartWithAnalysisByOrganization();
			}
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Hiển thị dữ liệu biểu đồ theo phân tích theo khách hàng
	 */
	private void displayChartWithAnalysisByOrganization() {
		// Builds the pie from rows with a positive amount only. Each percentage except the last is
		// rounded through decimalFormatPercent, and the last slice gets 100 minus their sum so the
		// slices add up to exactly 100. For example, if the format keeps two decimals and the
		// amounts are 20, 72 and 48 (total 140), the slices are 14.29, 51.43 and 100 - 65.72 =
		// 34.28.
		try {
			// generate data for pie chart
			ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
			// Tạo item thể hiện tại các pan khác
			ArrayList<ChartLegendEntity> listItem = new ArrayList<>();
			// random list color
			Collections.shuffle(listColor);
			float percent = 0f;

			ArrayList<FinancialAnalysisEntityResult.FinancialData> filterData = new ArrayList<>();
			double amount = 0;
			for (FinancialAnalysisEntityResult.FinancialData data : listData) {
				double temp = data.getAmount();
				// Zero and negative amounts are left out of both the total and the slices. If no
				// row remains, the no-data branch at the end applies.
				if (data.getAmount() > 0) {
					amount += temp;
					filterData.add(data);
				}
			}

			for (int i = 0; i < filterData.size(); i++) {
				if (i == filterData.size() - 1) {
					// nếu là phần tử cuối cùng thì lấy 100 - tổng percent
					entries.add(new PieEntry((100 - percent), filterData.get(i).getName(), filterData.get(i)));
					listItem.add(new ChartLegendEntity(listColor.get(i % listColor.size()), filterData.get(i).getName()));
				} else {
					double temp = filterData.get(i).getAmount();
					// Commas are swapped for dots before parsing because Float.parseFloat only
					// accepts a dot, while the formatter's locale may use a comma as the decimal
					// separator.
					float count = Float.parseFloat(AmiswordApplication.decimalFormatPercent.format((temp / amount) * 100).replaceAll(",", "."));
					percent += count;
					entries.add(new PieEntry(count, filterData.get(i).getName(), filterData.get(i)));
					listItem.add(new ChartLegendEntity(listColor.get(i % listColor.size()), filterData.get(i).getName()));
				}

			}
			legendAdapter.setData(listItem);
			PieDataSet set = new PieDataSet(entries, "");
			// The full shuffled list is passed so that slice i gets listColor at index i modulo
			// the size, the same color its legend row got above.
			set.setColors(listColor);
			set.setValueTextColor(getResources().getColor(R.color.black));
			set.setValueTextSize(13);

			set.setHighlightEnabled(true);

			set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

			set.setValueLinePart1Length(0.2f);
			set.setValueFormatter(new MyValueFormatter());

			PieData pieData = new PieData(set);
			chart.setData(pieData);

			chart.animateY(1000);
			legendAdapter.notifyDataSetChanged();

			// Clearing after setData empties the chart, so the no-data text is drawn instead of an
			// empty ring.
			if (filterData.isEmpty()) {
				// Không có dữ liệu trên biểu đồ
				chart.setNoDataText(getString(R.string.financial_chart_no_data));
				chart.clear();
			}
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Hiển thị biểu đồ so sanh theo kế hoạch
	 */
	private void displayChartWithManagementPosted() {
		// Builds a planned series and an actual series, with one entry per row at x = i + 0.5,
		// each carrying its FinancialData row for the bar-tap toast.
		try {
			// generate data for bar chart
			ArrayList<BarEntry> planningEntries = new ArrayList<>();
			ArrayList<BarEntry> amountEntries = new ArrayList<>();
			// Both bounds start at 0, so the axis range always includes zero.
			double minValue = 0;
			double maxValue = 0;
			for (int i = 0; i < listData.size(); i++) {
				double planningAmount = listData.get(i).getPlanningAmount();
				double amountData = listData.get(i).getAmount();

				if (planningAmount < 0 && planningAmount < minValue) {
					minValue = planningAmount;
				}

				if (amountData < 0 && amountData < minValue) {
					minValue = amountData;
				}

				if (planningAmount > 0 && planningAmount > maxValue) {
					maxValue = planningAmount;
				}

				if (amountData > 0 && amountData > maxValue) {
					maxValue = amountData;
				}

				float x = (float) (i + 0.5);
				planningEntries.add(new BarEntry(x, (float) planningAmount, listData.get(i)));
				amountEntries.add(new BarEntry(x, (float) amountData, listData.get(i)));
			}

			// The minimum gets 50% headroom and a positive maximum gets 20%: a minimum of -40
			// gives -60, and a maximum of 150 gives 180. With no positive value the maximum stays
			// 0 and the axis top is set to 200.
			barChart.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
			if (maxValue <= 0) {
				if (maxValue == 0) {
					maxValue += 200;
				} else {
					maxValue *= -1.1;
				}
				barChart.getAxisLeft().setAxisMaximum((float) maxValue);
			} else {
				barChart.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
			}

			// The planned series uses a fixed color. The actual series below gets its color from
			// currentType.
			BarDataSet set1 = new BarDataSet(planningEntries, "Kế hoạch");
			set1.setColor(Color.parseColor("#ff4181"));
			set1.setValueTextColor(getResources().getColor(R.color.black));
			set1.setValueTextSize(10);
			set1.setDrawValues(false);
			set1.setAxisDependency(YAxis.AxisDependency.LEFT);

			BarDataSet set2 = new BarDataSet(amountEntries, "Thực hiện");
			switch (currentType) {
				case TYPE_REVENUE_ANALYSIS:
					set2.setColor(Color.parseColor("#1875f0"));
					break;
				case TYPE_COST_ANALYSIS:
					set2.setColor(Color.parseColor("#50d166"));
					break;
				case TYPE_PROFIT_ANALYSIS:
					set2.setColor(Color.parseColor("#ff9800"));
					break;
				default:
					set2.setColor(Color.parseColor("#ff9800"));
					break;
			}
			set2.setValueTextColor(getResources().getColor(R.color.black));
			set2.setValueTextSize(10);
			set2.setDrawValues(false);
			set2.setAxisDependency(YAxis.AxisDependency.LEFT);


			// create a data object with the data sets
			BarData data = new BarData(set1, set2);
			listColsName = new ArrayList<>();
			listColsName = getListColsName();
			// set data
			barChart.setData(data);

			// The group width is 2 × (0.45 + 0.02) + 0.06 = 1.0, so groupBars starting at 0 makes
			// each planned/actual pair span exactly one x unit, lining up with the granularity of
			// 1 and the centered labels.
			barChart.getBarData().setBarWidth(0.45f);

			barChart.getBarData().groupBars(0, 0.06f, 0.02f);

			barChart.getXAxis().setValueFormatter(
					new IndexAxisValueFormatter(listColsName));

			barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

			// One label per row, so none are skipped or repeated.
			barChart.getXAxis().setLabelCount(listColsName.size());

			// Organization labels are tilted to 315 degrees; everything else uses 360, which draws
			// them upright.
			if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION) {
				barChart.getXAxis().setLabelRotationAngle(315);
			} else {
				barChart.getXAxis().setLabelRotationAngle(360);
			}

			barChart.getLegend().setEnabled(true);
			barChart.getLegend().setDrawInside(false);
			barChart.getAxisLeft().setDrawGridLines(true);
			// The marker shows the value of the highlighted bar as a popup above it.
			MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
			// Set the marker to the chart
			mv.setChartView(barChart);
			barChart.setMarker(mv);
			barChart.invalidate();
			barChart.animateY(1000);
			barChart.notifyDataSetChanged();
			// The unit label comes from the first row; an empty list leaves it blank.
			if (listData != null && !listData.isEmpty()) {
				tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
			} else {
				tvAmountUnit.setText("");
			}

		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Hiển thị dữ liệu biểu đồ so sánh theo tháng, quý, mùa
	 */
	private void displayChartWithAnalysisByTime() {
		// Single-series bar chart of each row's amount, using the same axis-headroom rules as the
		// grouped chart.
		try {
			// generate data for bar chart
			ArrayList<BarEntry> entries = new ArrayList<>();

			double minValue = 0;
			double maxValue = 0;
			for (int i = 0; i < listData.size(); i++) {
				double value = listData.get(i).getAmount();

				if (value < 0 && value < minValue) {
					minValue = value;
				}

				if (value > 0 && value > maxValue) {
					maxValue = value;
				}

				float x = (float) (i + 0.5);
				// No row object is attached here, since the bar-tap toast only runs for
				// organization analysis with planning, which never reaches this method.
				entries.add(new BarEntry(x, (float) value));
			}

			barChart.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
			if (maxValue <= 0) {
				if (maxValue == 0) {
					maxValue += 200;
				} else {
					maxValue *= -1.1;
				}
				barChart.getAxisLeft().setAxisMaximum((float) maxValue);
			} else {
				barChart.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
			}

			BarDataSet set1 = new BarDataSet(entries, "");

			switch (currentType) {
				case TYPE_REVENUE_ANALYSIS:
					set1.setColor(Color.parseColor("#1875f0"));
					break;
				case TYPE_COST_ANALYSIS:
					set1.setColor(Color.parseColor("#50d166"));
					break;
				case TYPE_PROFIT_ANALYSIS:
					set1.setColor(Color.parseColor("#ff9800"));
					break;
				default:
					set1.setColor(Color.parseColor("#ff9800"));
					break;
			}

			set1.setValueTextColor(getResources().getColor(R.color.black));
			set1.setValueTextSize(10);
			set1.setDrawValues(false);
			set1.setAxisDependency(YAxis.AxisDependency.LEFT);

			// create a data object with the data sets
			BarData data = new BarData(set1);

			listColsName = new ArrayList<>();
			listColsName = getListColsName();

			// set data
			barChart.setData(data);

			barChart.getXAxis().setValueFormatter(
					new IndexAxisValueFormatter(listColsName));

			barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

			barChart.getXAxis().setLabelCount(listColsName.size());

			barChart.getXAxis().setGranularity(1f);
			// Resets the rotation, because the grouped chart may have left it at 315 for
			// organization analysis.
			barChart.getXAxis().setLabelRotationAngle(360f);

			barChart.getAxisLeft().setDrawGridLines(true);
			MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.layout_marker_chart);
			// Set the marker to the chart
			mv.setChartView(barChart);
			barChart.setMarker(mv);
			// The legend is hidden because there is only one unnamed series.
			barChart.getLegend().setEnabled(false);
			barChart.animateY(1000);

			if (listData != null && !listData.isEmpty()) {
				tvAmountUnit.setText(FinancialAmountUnitType.getDisplayString(getActivity(), listData.get(0).getAmountUnit()));
			} else {
				tvAmountUnit.setText("");
			}

		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
	}

	/**
	 * Builds one X-axis label per row based on the period type. Quarters use row names and years
	 * use codes. Months use codes for organization or product analysis and for multi-year
	 * comparison; otherwise they add a T prefix, so code 3 becomes T3. Any other period type
	 * returns an empty list.
	 */
	private ArrayList<String> getListColsName() {
		ArrayList<String> listCols = new ArrayList<>();
		try {
			switch (reportFilterEntity.getPeriodType()) {
				case FinancialStatisticByType.QUARTER:
					for (FinancialAnalysisEntityResult.FinancialData data : listData) {
						listCols.add(data.getName());
					}
					break;
				case FinancialStatisticByType.MONTH:
					for (FinancialAnalysisEntityResult.FinancialData data : listData) {
						if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.ORGANIZATION
								|| reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.PRODUCT) {
							listCols.add(data.getCode());
						} else {
							if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
								// Nếu chọn lọc 2 năm thì hiển thị tháng lên cột
								listCols.add(data.getCode());
							} else {
								// Nếu chọn lọc 1 năm thì hiển thị tháng lên cột
								listCols.add("T" + data.getCode());
							}
						}
					}
					break;
				case FinancialStatisticByType.YEAR:
					for (FinancialAnalysisEntityResult.FinancialData data : listData) {
						listCols.add(data.getCode());
					}
					break;
			}
		} catch (Exception ex) {
			MISACommon.handleException(ex);
		}
		return listCols;
	}

	/**
	 * Custom hiển thị các % trên biểu đồ
	 */
	public class MyValueFormatter implements IValueFormatter {
		/**
		 * A private constructor, so only this fragment creates the formatter, as it does in
		 * displayChartWithAnalysisByOrganization.
		 */
		private MyValueFormatter() {
		}

		@Override
		public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
			String stringValue;
			try {
				// Formats each slice value, which is already a percentage of the total, and adds a
				// percent sign.
				stringValue = AmiswordApplication.decimalFormatPercent.format(value) + "%";
			} catch (Exception ex) {
				MISACommon.handleException(ex);
				// If formatting throws, the label falls back to 0%.
				stringValue = "0%";
			}
			return stringValue;
		}

	}

	/**
	 * Formats left-axis values with the percent decimal format but no sign; used by
	 * setupDefaultData.
	 */
	public class MyValueFormatterBar implements IAxisValueFormatter {
		private MyValueFormatterBar() {
		}

		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			String stringValue;
			try {
				stringValue = AmiswordApplication.decimalFormatPercent.format(value);
			} catch (Exception ex) {
				MISACommon.handleException(ex);
				stringValue = "0";
			}
			return stringValue;
		}

	}

	/**
	 * Custom pup up khi click vào điểm tren đồ thị
	 */
	public class MyMarkerView extends MarkerView {

		private TextView tvContent;

		public MyMarkerView(Context context, int layoutResource) {
			super(context, layoutResource);
			tvContent = (TextView) findViewById(R.id.tvContent);
		}

		// callbacks every time the MarkerView is redrawn, can be used to update the
		// content (user-interface)
		@Override
		public void refreshContent(Entry e, Highlight highlight) {
			try {
				// A candle entry shows its high value; every other entry, including the bar
				// entries used here, shows its Y value.
				if (e instanceof CandleEntry) {

					CandleEntry ce = (CandleEntry) e;

					tvContent.setText(AmiswordApplication.decimalFormatCount.format(ce.getHigh()));
				} else {
					tvContent.setText(AmiswordApplication.decimalFormatCount.format(e.getY()));
				}
			} catch (Exception ex) {
				MISACommon.handleException(ex);
			}

			// Calls the superclass after setting the text so the marker measures and lays out the
			// updated content.
			super.refreshContent(e, highlight);
		}

		@Override
		public MPPointF getOffset() {
			// Shifts the marker left by half its width and up by its full height, so it appears
			// centered above the touched point.
			return new MPPointF(-(getWidth() / 2), -getHeight());
		}
	}

	/**
	 * Khởi tạo màn hình
	 *
	 * @param type kiểu phân tích
	 * @return FinancialAnalysisChartTemplateFragment
	 */
	public static FinancialAnalysisChartTemplateFragment newInstance(int type) {
		FinancialAnalysisChartTemplateFragment fragment = new FinancialAnalysisChartTemplateFragment();
		fragment.currentType = type;
		return fragment;
	}
}
