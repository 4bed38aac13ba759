/*
 * Shows a list of dashboard cards, one per DashBoardEntity row, each drawn as one of five card
 * kinds chosen by getType(): a revenue chart, an employee chart, a financial figure panel, a
 * financial list, or a revenue bar chart that compares items. onBindViewHolder passes each row to
 * ViewHolder.bind. bind fills the shared header, then either shows a loading overlay or runs the
 * matching setUp…Default and display… methods on the chart views. Taps on header controls, year
 * chips and financial rows become ItemListener calls; the row is found again through a position
 * tag and mData. Nested formatter and marker classes turn chart values into label and tooltip
 * text.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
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
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.entity.DashBoardEmployeeEntity;
import vn.com.cyretro.amisworld.entity.DashBoardEntity;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2ChartFilter;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2DataEntity;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueDataEntity;
import vn.com.cyretro.amisworld.entity.DashboardFilterYearEntity;
import vn.com.cyretro.amisworld.entity.FinancialAnalysisEntityResult;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.MISAFinancialEntity;
import vn.com.cyretro.amisworld.entity.MisaDashboardEntity;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeePeriodType;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeeReportType;
import vn.com.cyretro.amisworld.enums.DashBoardPeriodType;
import vn.com.cyretro.amisworld.enums.DashBoardRevenueAsType;
import vn.com.cyretro.amisworld.enums.FinancialSituationTimeType;
import vn.com.cyretro.amisworld.enums.MisaDashboardMartType;
import vn.com.cyretro.amisworld.enums.MisaDashboardPeriodType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Adapter dashboard
 */
public class DashBoardAdapter extends AbstractListAdapter<DashBoardEntity, DashBoardAdapter.ViewHolder> {

    /**
     * Palette for pie slices and their legend rows, read through listColor. PieDataSet picks a
     * slice colour by index modulo the list size, and the pie builders pick legend colours with
     * the same i % listColor.size() rule, so slice i and legend row i always get the same colour.
     * With these 29 entries, the thirtieth slice (index 29) wraps back to the first colour.
     */
    public static final int[] COLORS = {
            Color.parseColor("#2E8CE5"),
            Color.parseColor("#92f28f"),
            Color.parseColor("#ff97e0"),
            Color.parseColor("#ffb96a"),
            Color.parseColor("#8085e9"),
            Color.parseColor("#f15c80"),
            Color.parseColor("#bcd8dc"),
            Color.parseColor("#f45b5b"),
            Color.parseColor("#91e8e1"),
            Color.parseColor("#2b908f"),
            Color.parseColor("#f1e89a"),
            Color.parseColor("#9acdff"),
            Color.parseColor("#7cb5ec"),
            Color.parseColor("#62d16f"),
            Color.parseColor("#90c9dc"),
            Color.parseColor("#ffeb3b"),
            Color.parseColor("#92f28f"),
            Color.parseColor("#ff97e0"),
            Color.parseColor("#ffb96a"),
            Color.parseColor("#62d16f"),
            Color.parseColor("#8085e9"),
            Color.parseColor("#f15c80"),
            Color.parseColor("#62d16f"),
            Color.parseColor("#f45b5b"),
            Color.parseColor("#91e8e1"),
            Color.parseColor("#2b908f"),
            Color.parseColor("#f1e89a"),
            Color.parseColor("#9acdff"),
            Color.parseColor("#7cb5ec")
    };
    /**
     * Boxed copy of COLORS, because PieDataSet.setColors takes a List<Integer>. The field is
     * static, so every instance and holder reads the list built by the most recent constructor
     * call.
     */
    private static List<Integer> listColor;
    /**
     * Receiver for every card event. The four click listeners skip the call when it is null. The
     * two year listeners call it directly, so a null here makes a year tap throw, and the
     * exception goes to MISACommon.handleException.
     */
    private ItemListener mIListener;

    /**
     * Keeps the listener and rebuilds listColor from COLORS. context, mInflater and mData, used
     * throughout, are not declared in this class and are inherited from the superclass that
     * receives context here.
     */
    public DashBoardAdapter(
            Context context,
            ItemListener mIListener) {
        super(context);
        this.mIListener = mIListener;
        // A fresh list is made each time instead of appending to the old one, so creating another
        // adapter does not make the palette longer.
        listColor = new ArrayList<>();
        for (int i : COLORS) {
            listColor.add(i);
        }
    }

    /**
     * Every card uses the same layout and viewType is not read. attachToRoot is false because
     * RecyclerView adds the item view to the parent itself; passing parent still applies the
     * layout's own LayoutParams.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dash_board, parent, false));
    }

    /**
     * Passes the row and its adapter position. bind stores the position in view tags that the
     * click listeners later use as an index into mData, so a tap finds the right row only while
     * mData has not been reordered since the last bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * View holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated card. Every view field below is looked up in it once, in the constructor,
         * and reused on every bind of this holder.
         */
        private View contentView;

        /**
         * rlMain holds the card body. For a row without permission, bind hides it and
         * viewSeparator and shows viewClone instead; otherwise it does the reverse.
         */
        RelativeLayout rlMain;
        View viewSeparator;
        View viewClone;

        /**
         * Header views shared by all card kinds. displayHeader decides per getType() which of
         * lineGray, tvDescription, lnTimeType, tvTime and rcvYear are visible, and what the title
         * and organization texts say.
         */
        View lineGray;
        ImageView ivFilter;
        TextView tvName;
        TextView tvDescription;
        TextView tvOrganization;
        LinearLayout lnTimeType;
        TextView tvTimeType;
        TextView tvTime;
        RecyclerView rcvYear;
        /**
         * Replaced by a new DashboardFilterYearAdapter each time a header shows the year strip.
         * The header method that builds it passes a listener that matches the card kind, so year
         * taps always report the right watch type.
         */
        DashboardFilterYearAdapter yearAdapter;
        /**
         * Overlay shown while the row's isLoading() is true; bind hides the chart sections behind
         * it in that case.
         */
        RelativeLayout rlLoading;

        //Revenue
        LinearLayout lnRevenue;
        /**
         * Revenue chart views. Either pieChartRevenue with rcvLegendRevenue, or lnBarChart, the
         * container around barChartRevenue, is visible at a time. displayDataRevenue or
         * displayDataRevenueCRM2 chooses between them from the filter's viewReportAs.
         */
        PieChart pieChartRevenue;
        LinearLayout lnBarChart;
        /**
         * Total and unit texts for the revenue card. The bar builders write them in the million or
         * billion unit strings. The pie builders use the dash_board_revenue_vnd unit string.
         */
        TextView tvTotalRevenue;
        TextView tvTotalRevenueUnit;
        TextView tvAmountUnit;
        BarChart barChartRevenue;
        RecyclerView rcvLegendRevenue;
        /**
         * Legend list for the revenue pie. Its entries are built in the same loop as the slices,
         * so they line up with the slice colours.
         */
        ChartLegendAdapter legendRevenueAdapter;

        //Employee
        LinearLayout lnEmployee;
        /**
         * Employee chart views. displayDataEmployee shows exactly one of the four charts, and
         * lnTotalEmployee with the head count appears only next to the pie chart.
         */
        LinearLayout lnTotalEmployee;
        TextView tvTotalEmployee;
        PieChart pieChartEmployee;
        BarChart barChartEmployee;
        BarChart groupBarChartEmployee;
        LineChart lineChartEmployee;
        RecyclerView rcvLegendEmployee;
        /**
         * Shared by three employee charts. The pie fills it with one entry per slice; the line
         * chart and grouped bar chart fill it with the fixed receive and terminate pair.
         */
        ChartLegendAdapter legendEmployeeAdapter;

        //Financial
        LinearLayout lnFinancial;
        /**
         * Financial panel views. lnFinancialNormal and lnFinancialMisa are the two variants; bind
         * shows one and fills it, chosen by MISACommon.isMISA().
         */
        LinearLayout lnFinancialNormal;
        TextView tvCash;
        TextView tvDeposit;
        TextView tvTotalMoney;
        TextView tvReceivable;
        TextView tvPayable;
        TextView tvInventory;
        /**
         * Tappable rows. Their click listeners send the tapped row's getCurrentFinancialFilter()
         * to ItemListener.
         */
        LinearLayout lnRevenueFinancial;
        TextView tvRevenue;
        LinearLayout lnCostFinancial;
        TextView tvCost;
        TextView tvLoansAndDebit;
        TextView tvProfitBeforeTax;
        TextView tvTemporaryIncome;

        //FinanciaMISA
        LinearLayout lnFinancialMisa;
        /**
         * Text fields filled one-to-one from MISAFinancialEntity getters by
         * displayDataFinancialMISA, each through displayValueFinancial, which also sets the colour
         * by sign.
         */
        TextView tvAmountCA;
        TextView tvAmountBA;
        TextView tvMoneySavedInBank;
        TextView tvTotalAmount;
        TextView tvCTAmountReceipt;
        TextView tvCTAmountPayment;
        TextView tvCTTotalAmountReceiptOnTax;
        TextView tvCTTotalAmountProfit;
        TextView tvCTReceipt;
        TextView tvCTPayment;
        TextView tvAmountReceipt;
        TextView tvAmountPayment;
        TextView tvTotalAmountReceiptOnTax;
        TextView tvTotalAmountProfit;
        TextView tvReceipt;
        TextView tvPayment;

        /**
         * List shown for type 1 rows. bind hands it getMisaDashboardFinancialData() as is and then
         * asks it to redraw.
         */
        RecyclerView rcvMisaDashboardFinancial;
        MisaDashboardFinancialAdapter misaDashboardFinancialAdapter;

        //MISARevenue
        LinearLayout lnMisaDashboardRevenue;
        /**
         * Views for type 0 rows. The single-series chart shows lnTotalAmount and hides
         * rcvLegendMisaRevenue. The two-series chart does the reverse, and each of its legend
         * entries carries one year's total.
         */
        LinearLayout lnTotalAmount;
        TextView tvTotalRevenueMisa;
        TextView tvTotalRevenueUnitMisa;
        TextView tvAmountUnitMisa;
        BarChart barChartMisaRevenue;
        RecyclerView rcvLegendMisaRevenue;
        MisaChartLegendAdapter legendMisaRevenueAdapter;

        /**
         * Looks up every view once and wires each nested RecyclerView with its layout manager and
         * adapter. The listener fields assigned at the end are declared further down, but Java
         * runs instance field initializers before a constructor body, so they are already non-null
         * here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;

            rlMain = contentView.findViewById(R.id.rlMain);
            viewSeparator = contentView.findViewById(R.id.viewSeparator);
            viewClone = contentView.findViewById(R.id.viewClone);

            lineGray = contentView.findViewById(R.id.lineGray);
            ivFilter = contentView.findViewById(R.id.ivFilter);
            tvName = contentView.findViewById(R.id.tvName);
            tvDescription = contentView.findViewById(R.id.tvDescription);
            tvOrganization = contentView.findViewById(R.id.tvOrganization);
            lnTimeType = contentView.findViewById(R.id.lnTimeType);
            tvTimeType = contentView.findViewById(R.id.tvTimeType);
            tvTime = contentView.findViewById(R.id.tvTime);
            rcvYear = contentView.findViewById(R.id.rcvYear);
            // The year strip scrolls sideways. The header methods later scroll it so the selected
            // year is in view.
            LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            rcvYear.setLayoutManager(llm);
            rlLoading = contentView.findViewById(R.id.rlLoading);

            //Revenue
            lnRevenue = contentView.findViewById(R.id.lnRevenue);
            pieChartRevenue = contentView.findViewById(R.id.pieChartRevenue);
            lnBarChart = contentView.findViewById(R.id.lnBarChart);
            tvTotalRevenue = contentView.findViewById(R.id.tvTotalRevenue);
            tvTotalRevenueUnit = contentView.findViewById(R.id.tvTotalRevenueUnit);
            tvAmountUnit = contentView.findViewById(R.id.tvAmountUnit);
            barChartRevenue = contentView.findViewById(R.id.barChartRevenue);
            rcvLegendRevenue = contentView.findViewById(R.id.rcvLegendRevenue);
            // Legend entries are laid out two per row. The employee and the second revenue legend
            // lists below use the same grid.
            GridLayoutManager revenueGridLayout = new GridLayoutManager(context, 2);
            rcvLegendRevenue.setLayoutManager(revenueGridLayout);
            legendRevenueAdapter = new ChartLegendAdapter(context);
            rcvLegendRevenue.setAdapter(legendRevenueAdapter);

            //Employee
            lnEmployee = contentView.findViewById(R.id.lnEmployee);
            lnTotalEmployee = contentView.findViewById(R.id.lnTotalEmployee);
            tvTotalEmployee = contentView.findViewById(R.id.tvTotalEmployee);
            pieChartEmployee = contentView.findViewById(R.id.pieChartEmployee);
            barChartEmployee = contentView.findViewById(R.id.barChartEmployee);
            groupBarChartEmployee = contentView.findViewById(R.id.groupBarChartEmployee);
            lineChartEmployee = contentView.findViewById(R.id.lineChartEmployee);
            rcvLegendEmployee = contentView.findViewById(R.id.rcvLegendEmployee);
            GridLayoutManager employeeGridLayout = new GridLayoutManager(context, 2);
            rcvLegendEmployee.setLayoutManager(employeeGridLayout);
            legendEmployeeAdapter = new ChartLegendAdapter(context);
            rcvLegendEmployee.setAdapter(legendEmployeeAdapter);

            //Financial
            lnFinancial = contentView.findViewById(R.id.lnFinancial);
            lnFinancialNormal = contentView.findViewById(R.id.lnFinancialNormal);
            tvCash = contentView.findViewById(R.id.tvCash);
            tvDeposit = contentView.findViewById(R.id.tvDeposit);
            tvTotalMoney = contentView.findViewById(R.id.tvTotalMoney);
            tvReceivable = contentView.findViewById(R.id.tvReceivable);
            tvPayable = contentView.findViewById(R.id.tvPayable);
            tvInventory = contentView.findViewById(R.id.tvInventory);
            lnRevenueFinancial = contentView.findViewById(R.id.lnRevenueFinancial);
            tvRevenue = contentView.findViewById(R.id.tvRevenue);
            lnCostFinancial = contentView.findViewById(R.id.lnCostFinancial);
            tvCost = contentView.findViewById(R.id.tvCost);
            tvLoansAndDebit = contentView.findViewById(R.id.tvLoansAndDebit);
            tvProfitBeforeTax = contentView.findViewById(R.id.tvProfitBeforeTax);
            tvTemporaryIncome = contentView.findViewById(R.id.tvTemporaryIncome);

            //FinanciaMISA
            lnFinancialMisa = contentView.findViewById(R.id.lnFinancialMisa);
            tvAmountCA = contentView.findViewById(R.id.tvAmountCA);
            tvAmountBA = contentView.findViewById(R.id.tvAmountBA);
            tvMoneySavedInBank = contentView.findViewById(R.id.tvMoneySavedInBank);
            tvTotalAmount = contentView.findViewById(R.id.tvTotalAmount);
            tvCTAmountReceipt = contentView.findViewById(R.id.tvCTAmountReceipt);
            tvCTAmountPayment = contentView.findViewById(R.id.tvCTAmountPayment);
            tvCTTotalAmountReceiptOnTax = contentView.findViewById(R.id.tvCTTotalAmountReceiptOnTax);
            tvCTTotalAmountProfit = contentView.findViewById(R.id.tvCTTotalAmountProfit);
            tvCTReceipt = contentView.findViewById(R.id.tvCTReceipt);
            tvCTPayment = contentView.findViewById(R.id.tvCTPayment);
            tvAmountReceipt = contentView.findViewById(R.id.tvAmountReceipt);
            tvAmountPayment = contentView.findViewById(R.id.tvAmountPayment);
            tvTotalAmountReceiptOnTax = contentView.findViewById(R.id.tvTotalAmountReceiptOnTax);
            tvTotalAmountProfit = contentView.findViewById(R.id.tvTotalAmountProfit);
            tvReceipt = contentView.findViewById(R.id.tvReceipt);
            tvPayment = contentView.findViewById(R.id.tvPayment);

            rcvMisaDashboardFinancial = contentView.findViewById(R.id.rcvMisaDashboardFinancial);
            // Plain vertical list. Nested scrolling is turned off so that it does not handle
            // scroll gestures of its own inside the outer card list.
            rcvMisaDashboardFinancial.setLayoutManager(new LinearLayoutManager(context));
            misaDashboardFinancialAdapter = new MisaDashboardFinancialAdapter(context);
            rcvMisaDashboardFinancial.setAdapter(misaDashboardFinancialAdapter);
            rcvMisaDashboardFinancial.setNestedScrollingEnabled(false);

            //MISARevenue
            lnMisaDashboardRevenue = contentView.findViewById(R.id.lnMisaDashboardRevenue);
            lnTotalAmount = contentView.findViewById(R.id.lnTotalAmount);
            tvTotalRevenueMisa = contentView.findViewById(R.id.tvTotalRevenueMisa);
            tvTotalRevenueUnitMisa = contentView.findViewById(R.id.tvTotalRevenueUnitMisa);
            tvAmountUnitMisa = contentView.findViewById(R.id.tvAmountUnitMisa);
            barChartMisaRevenue = contentView.findViewById(R.id.barChartMisaRevenue);
            rcvLegendMisaRevenue = contentView.findViewById(R.id.rcvLegendMisaRevenue);
            GridLayoutManager misaRevenueGridLayout = new GridLayoutManager(context, 2);
            rcvLegendMisaRevenue.setLayoutManager(misaRevenueGridLayout);
            legendMisaRevenueAdapter = new MisaChartLegendAdapter(context);
            rcvLegendMisaRevenue.setAdapter(legendMisaRevenueAdapter);

            // Attached once per holder. Each listener finds its row at click time from the tapped
            // view, not from a value captured when the holder was built.
            ivFilter.setOnClickListener(filterListener);
            lnTimeType.setOnClickListener(timeTypeListener);
            lnRevenueFinancial.setOnClickListener(revenueFinancialListener);
            lnCostFinancial.setOnClickListener(costFinancialListener);
        }

        /**
         * Setup dash doard mac dinh
         */
        private void setUpChartRevenueDefault() {
            // Applies the fixed look and behaviour of the pie and bar revenue charts. bind calls
            // it before every revenue data pass, and the display methods then add per-data
            // settings such as axis range, label rotation, bar width and marker. If any call
            // throws, the rest of this setup is skipped and the exception goes to
            // MISACommon.handleException.
            try {
                //--------------------Pie Chart-------------------------------------------------
                // no description text
                pieChartRevenue.setDescription(null);
                // Slice labels and the built-in legend are off because rcvLegendRevenue serves as
                // the legend. The empty no-data text keeps the chart blank until a display method
                // sets dash_board_no_data for an empty result.
                pieChartRevenue.setDrawEntryLabels(false);
                pieChartRevenue.getLegend().setEnabled(false);
                pieChartRevenue.setNoDataText("");
                pieChartRevenue.setNoDataTextColor(context.getResources().getColor(R.color.black));

                // This listener casts e.getData() according to the type of the row attached to
                // the slice. The CRM2 pie builder attaches DashBoardRevenueCRM2DataEntity to each slice
                // and the other builder attaches DashBoardRevenueDataEntity, so the cast always
                // agrees with the builder that filled the chart.
                pieChartRevenue.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    // Writes the tapped slice's name, its percent with a '%' suffix, and its money
                    // amount into the pie centre. The text uses the
                    // dash_board_revenue_pie_chart_center template and is parsed with
                    // Html.fromHtml. Each value comes from the row object the builder stored as
                    // the entry's data.
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        try {
                            if (e.getData() instanceof DashBoardRevenueCRM2DataEntity) {
                                DashBoardRevenueCRM2DataEntity revenueEntity = (DashBoardRevenueCRM2DataEntity) e.getData();
                                String value = String.format(
                                        context.getString(R.string.dash_board_revenue_pie_chart_center),
                                        revenueEntity.getText(),
                                        AmiswordApplication.decimalFormatPercent.format(revenueEntity.getRevenueRate()) + "%",
                                        AmiswordApplication.decimalFormatMoney.format(revenueEntity.getTotal())
                                );
                                pieChartRevenue.setCenterText(Html.fromHtml(value));
                            } else {
                                DashBoardRevenueDataEntity revenueEntity = (DashBoardRevenueDataEntity) e.getData();
                                String value = String.format(
                                        context.getString(R.string.dash_board_revenue_pie_chart_center),
                                        revenueEntity.getName(),
                                        AmiswordApplication.decimalFormatPercent.format(revenueEntity.getRevenuePercent()) + "%",
                                        AmiswordApplication.decimalFormatMoney.format(revenueEntity.getRevenueAmount())
                                );
                                pieChartRevenue.setCenterText(Html.fromHtml(value));
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }

                    // Clears the centre text when the highlight is removed, so the details of a
                    // slice that is no longer selected do not stay on screen.
                    @Override
                    public void onNothingSelected() {
                        pieChartRevenue.setCenterText("");
                    }
                });

                //-------------------Bar Chart--------------------------------------------------

                barChartRevenue.setPinchZoom(false);
                // Scaling and dragging are turned off below, so the whole series always fits the
                // chart width. Bar width and the y range are set later by each display method
                // according to its data.
                barChartRevenue.setNoDataText("");
                barChartRevenue.setNoDataTextColor(context.getResources().getColor(R.color.black));

                //Sets whether the chart can be scaled.
                barChartRevenue.setScaleEnabled(false);

                //Sets whether the chart can be dragged in any direction.
                barChartRevenue.setDragEnabled(false);

                // no description text
                barChartRevenue.setDescription(null);

                // draw shadows for each bar that show the maximum value
                barChartRevenue.setDrawBarShadow(false);
                barChartRevenue.setDrawBarShadow(false);

                // draw grid background
                barChartRevenue.setDrawGridBackground(false);

                // Centred labels with granularity 1 draw one label per x unit between the ticks.
                // The display methods place bar i at x = i + 0.5, so each bar sits over the label
                // for index i.
                XAxis xLabels = barChartRevenue.getXAxis();
                xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

                xLabels.setGranularity(1f);
                xLabels.setCenterAxisLabels(true);
                xLabels.setGranularityEnabled(true);
                xLabels.setDrawGridLines(false);

                // Only the left axis is used; every bar data set built for this chart is bound to
                // AxisDependency.LEFT.
                barChartRevenue.getAxisRight().setEnabled(false);

                barChartRevenue.getAxisLeft().setDrawZeroLine(false);
                barChartRevenue.getAxisLeft().setDrawLimitLinesBehindData(false);
                barChartRevenue.getAxisLeft().setDrawGridLines(false);
                barChartRevenue.getAxisLeft().setDrawAxisLine(false);
                // Left-axis tick labels go through MyValueFormatterBar, which uses the percent
                // number format and adds no '%' sign.
                barChartRevenue.getAxisLeft().setValueFormatter(new MyValueFormatterBar());

                //legend settings
                barChartRevenue.setDescription(null);
                barChartRevenue.getLegend().setEnabled(false);
                barChartRevenue.getLegend().setForm(Legend.LegendForm.CIRCLE);
                barChartRevenue.getLegend().setFormSize(18);
                barChartRevenue.getLegend().setTextSize(15);
                barChartRevenue.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Setup dash board default bieu do nhan vien
         */
        private void setUpChartEmployeeDefault() {
            // Sets the fixed look of all four employee charts on every bind, although
            // displayDataEmployee then shows only one of them. The pie also gets its selection
            // listener here, which fills the centre text.
            try {
                // no description text
                pieChartEmployee.setDescription(null);
                pieChartEmployee.setDrawEntryLabels(false);
                pieChartEmployee.getLegend().setEnabled(false);
                pieChartEmployee.setNoDataText("");
                pieChartEmployee.setNoDataTextColor(context.getResources().getColor(R.color.black));

                pieChartEmployee.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    // Fills the pie centre from the DashBoardEmployeeEntity stored as entry data:
                    // organization unit code, formatted percent and quantity, through the
                    // dash_board_employee_pie_chart_center template. Unlike the revenue pie, no
                    // '%' is appended in code here.
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        try {
                            DashBoardEmployeeEntity employeeEntity = (DashBoardEmployeeEntity) e.getData();

                            String value = String.format(
                                    context.getString(R.string.dash_board_employee_pie_chart_center),
                                    employeeEntity.getOrganizationUnitCode(),
                                    AmiswordApplication.decimalFormatPercent.format(employeeEntity.getEmployeePercent()),
                                    String.valueOf(employeeEntity.getQuantity())
                            );
                            pieChartEmployee.setCenterText(Html.fromHtml(value));
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onNothingSelected() {
                        pieChartEmployee.setCenterText("");
                    }
                });

                barChartEmployee.getLegend().setEnabled(false);

                // Tapping does not highlight a bar on this chart. The value text under each bar
                // comes from the data set's formatter.
                barChartEmployee.setHighlightPerTapEnabled(false);
                barChartEmployee.setNoDataTextColor(context.getResources().getColor(R.color.black));

                //Sets whether the chart can be scaled or pinch-zoomed.
                barChartEmployee.setScaleEnabled(false);
                barChartEmployee.setPinchZoom(false);

                //Sets whether the chart can be dragged in any direction.
                barChartEmployee.setDragEnabled(false);
                // no description text
                barChartEmployee.setDescription(null);
                // draw shadows for each bar that show the maximum value
                barChartEmployee.setDrawBarShadow(false);

                // draw grid background
                barChartEmployee.setDrawGridBackground(false);

                XAxis xLabels = barChartEmployee.getXAxis();
                xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
                xLabels.setDrawGridLines(false);

                barChartEmployee.getAxisRight().setEnabled(false);
                // The y axis has a fixed floor of 0. Unlike the other bar builders,
                // displayBarChartEmployee sets only the maximum from the data.
                barChartEmployee.getAxisLeft().setAxisMinimum(0f);
                barChartEmployee.getAxisLeft().setDrawZeroLine(false);
                barChartEmployee.getAxisLeft().setDrawLimitLinesBehindData(false);
                barChartEmployee.getAxisLeft().setDrawGridLines(false);
                barChartEmployee.getAxisLeft().setDrawAxisLine(false);

                //Group barchart
                groupBarChartEmployee.setPinchZoom(false);
                // The grouped chart uses the same axis setup as the revenue bar chart: labels
                // centred with granularity 1. groupBars later widens each pair of bars to one x
                // unit, so each group sits over its label.
                groupBarChartEmployee.setNoDataText("");
                groupBarChartEmployee.setNoDataTextColor(context.getResources().getColor(R.color.black));
                groupBarChartEmployee.setDescription(null);
                groupBarChartEmployee.setDrawBarShadow(false);
                groupBarChartEmployee.setDrawBarShadow(false);
                groupBarChartEmployee.setDrawGridBackground(false);

                XAxis xAxis = groupBarChartEmployee.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setGranularity(1f);
                xAxis.setCenterAxisLabels(true);
                xAxis.setGranularityEnabled(true);
                xAxis.setDrawGridLines(false);

                groupBarChartEmployee.getAxisRight().setEnabled(false);
                // Left-axis labels are hidden for the grouped chart. displayGroupBarChartEmployee
                // turns only the grid lines on.
                groupBarChartEmployee.getAxisLeft().setDrawLabels(false);
                groupBarChartEmployee.getAxisLeft().setDrawZeroLine(false);
                groupBarChartEmployee.getAxisLeft().setDrawLimitLinesBehindData(false);
                groupBarChartEmployee.getAxisLeft().setDrawGridLines(false);
                groupBarChartEmployee.getAxisLeft().setDrawAxisLine(false);


                groupBarChartEmployee.getAxisLeft().setValueFormatter(new MyValueFormatterBar());

                groupBarChartEmployee.setDescription(null);

                groupBarChartEmployee.getLegend().setEnabled(false);
                groupBarChartEmployee.getLegend().setForm(Legend.LegendForm.CIRCLE);
                groupBarChartEmployee.getLegend().setFormSize(18f);
                groupBarChartEmployee.getLegend().setTextSize(15f);
                groupBarChartEmployee.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

                //Line chart
                lineChartEmployee.setScaleEnabled(false);
                // Line chart defaults. The y axis starts at 0 and its labels are hidden here, but
                // displayLineChartEmployee turns the left labels and grid lines back on when it
                // has data.
                lineChartEmployee.setPinchZoom(false);
                lineChartEmployee.setDragEnabled(false);
                lineChartEmployee.setDescription(null);
                lineChartEmployee.getLegend().setEnabled(false);
                lineChartEmployee.setDrawGridBackground(false);

                XAxis xLabelsLineChart = lineChartEmployee.getXAxis();
                xLabelsLineChart.setPosition(XAxis.XAxisPosition.BOTTOM);
                xLabelsLineChart.setDrawGridLines(false);

                lineChartEmployee.getAxisRight().setEnabled(false);
                lineChartEmployee.getAxisLeft().setAxisMinimum(0f);
                lineChartEmployee.getAxisLeft().setDrawLabels(false);
                lineChartEmployee.getAxisLeft().setDrawZeroLine(false);
                lineChartEmployee.getAxisLeft().setDrawLimitLinesBehindData(false);
                lineChartEmployee.getAxisLeft().setDrawGridLines(false);
                lineChartEmployee.getAxisLeft().setDrawAxisLine(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Setup dash board default bieu do ke toan MISA
         */
        private void setUpChartMisaRevenueDefault() {
            // Fixed settings for the type 0 bar chart, shared by its single-series and two-series
            // display methods. displayGroupBarChartMisaRevenue may turn the x labels off, so the
            // setDrawLabels(true) below restores them each time a reused holder binds a row again.
            try {
                barChartMisaRevenue.setPinchZoom(false);
                barChartMisaRevenue.setNoDataText("");
                barChartMisaRevenue.setNoDataTextColor(context.getResources().getColor(R.color.black));

                //Sets whether the chart can be scaled.
                barChartMisaRevenue.setScaleEnabled(false);
                //Sets whether the chart can be dragged in any direction.
                barChartMisaRevenue.setDragEnabled(false);
                // no description text
                barChartMisaRevenue.setDescription(null);
                // draw shadows for each bar that show the maximum value
                barChartMisaRevenue.setDrawBarShadow(false);
                barChartMisaRevenue.setDrawBarShadow(false);

                // draw grid background
                barChartMisaRevenue.setDrawGridBackground(false);

                XAxis xLabels = barChartMisaRevenue.getXAxis();
                xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
                xLabels.setGranularity(1f);
                xLabels.setCenterAxisLabels(true);
                xLabels.setGranularityEnabled(true);
                barChartMisaRevenue.getAxisRight().setEnabled(false);
                // Needed on every bind because the two-series chart hides the labels when watch is
                // 2. Without this, a holder that once showed that case would keep its labels
                // hidden.
                barChartMisaRevenue.getXAxis().setDrawLabels(true);
                xLabels.setDrawGridLines(false);

                barChartMisaRevenue.getAxisLeft().setDrawZeroLine(false);
                barChartMisaRevenue.getAxisLeft().setDrawLimitLinesBehindData(false);
                barChartMisaRevenue.getAxisLeft().setDrawGridLines(false);
                barChartMisaRevenue.getAxisLeft().setDrawAxisLine(false);
                barChartMisaRevenue.getAxisLeft().setValueFormatter(new MyValueFormatterBar());

                //legend settings
                barChartMisaRevenue.setDescription(null);
                barChartMisaRevenue.getLegend().setEnabled(false);
                barChartMisaRevenue.getLegend().setForm(Legend.LegendForm.CIRCLE);
                barChartMisaRevenue.getLegend().setFormSize(18);
                barChartMisaRevenue.getLegend().setTextSize(15);
                barChartMisaRevenue.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display du lieu trong bieu do doanh thu
         *
         * @param dashBoardEntity
         */
        private void displayDataRevenue(DashBoardEntity dashBoardEntity) {
            // viewReportAs 2 selects the pie; any other value shows the bar container. Visibility
            // is set before drawing, so an empty result still shows the right chart area with its
            // no-data text.
            try {
                // getRevenueChartFilter() must not be null. If it is, the exception goes to
                // handleException and the holder keeps the chart visibility it had from its
                // previous row.
                if (dashBoardEntity.getRevenueChartFilter().getViewReportAs() == 2) {
                    pieChartRevenue.setVisibility(View.VISIBLE);
                    rcvLegendRevenue.setVisibility(View.VISIBLE);
                    lnBarChart.setVisibility(View.GONE);
                    displayPieChartRevenue(dashBoardEntity);
                } else {
                    pieChartRevenue.setVisibility(View.GONE);
                    rcvLegendRevenue.setVisibility(View.GONE);
                    lnBarChart.setVisibility(View.VISIBLE);
                    displayBarChartRevenue(dashBoardEntity);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display du lieu trong bieu do nhan su
         *
         * @param dashBoardEntity
         */
        private void displayDataEmployee(DashBoardEntity dashBoardEntity) {
            // Two filter fields pick one of four charts. reportType 0 gives the single bar chart
            // when viewReportAs is 0 and the pie with a total otherwise. Any other reportType
            // gives the line chart when viewReportAs is 0 and the grouped bar chart otherwise.
            // Each branch sets all six visibilities, so a reused holder never keeps a chart from
            // an earlier row.
            try {
                if (dashBoardEntity.getEmployeeChartFilter().getReportType() == 0) {
                    if (dashBoardEntity.getEmployeeChartFilter().getViewReportAs() == 0) {
                        barChartEmployee.setVisibility(View.VISIBLE);
                        groupBarChartEmployee.setVisibility(View.GONE);
                        pieChartEmployee.setVisibility(View.GONE);
                        rcvLegendEmployee.setVisibility(View.GONE);
                        lineChartEmployee.setVisibility(View.GONE);
                        lnTotalEmployee.setVisibility(View.GONE);
                        displayBarChartEmployee(dashBoardEntity);
                    } else {
                        barChartEmployee.setVisibility(View.GONE);
                        groupBarChartEmployee.setVisibility(View.GONE);
                        pieChartEmployee.setVisibility(View.VISIBLE);
                        rcvLegendEmployee.setVisibility(View.VISIBLE);
                        lineChartEmployee.setVisibility(View.GONE);
                        lnTotalEmployee.setVisibility(View.VISIBLE);
                        displayPieChartEmployee(dashBoardEntity);
                    }
                } else {
                    if (dashBoardEntity.getEmployeeChartFilter().getViewReportAs() == 0) {
                        barChartEmployee.setVisibility(View.GONE);
                        groupBarChartEmployee.setVisibility(View.GONE);
                        pieChartEmployee.setVisibility(View.GONE);
                        rcvLegendEmployee.setVisibility(View.VISIBLE);
                        lineChartEmployee.setVisibility(View.VISIBLE);
                        lnTotalEmployee.setVisibility(View.GONE);
                        displayLineChartEmployee(dashBoardEntity);
                    } else {
                        barChartEmployee.setVisibility(View.GONE);
                        groupBarChartEmployee.setVisibility(View.VISIBLE);
                        pieChartEmployee.setVisibility(View.GONE);
                        rcvLegendEmployee.setVisibility(View.VISIBLE);
                        lineChartEmployee.setVisibility(View.GONE);
                        lnTotalEmployee.setVisibility(View.GONE);
                        displayGroupBarChartEmployee(dashBoardEntity);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display du lieu tai chinh
         *
         * @param dashBoardEntity dashBoardEntity
         */
        private void displayDataFinancial(DashBoardEntity dashBoardEntity) {
            // Copies each figure from getFinancialData() into its text view through
            // displayValueFinancial. A null object stops the method at its first getter, and every
            // field keeps the text from this holder's previous bind.
            try {
                MISAFinancialEntity financialNormal = dashBoardEntity.getFinancialData();
                displayValueFinancial(tvCash, financialNormal.getAmountCA());
                displayValueFinancial(tvDeposit, financialNormal.getAmountBA());
                displayValueFinancial(tvTotalMoney, financialNormal.getTotalAmount());

                displayValueFinancial(tvReceivable, financialNormal.getReceipt());
                displayValueFinancial(tvPayable, financialNormal.getPayment());
                displayValueFinancial(tvInventory, financialNormal.getInventoryInStock());

                displayValueFinancial(tvRevenue, financialNormal.getAmountReceipt());
                displayValueFinancial(tvCost, financialNormal.getAmountPayment());
                displayValueFinancial(tvLoansAndDebit, financialNormal.getDebt());

                displayValueFinancial(tvProfitBeforeTax, financialNormal.getTotalAmountReceiptOnTax());
                displayValueFinancial(tvTemporaryIncome, financialNormal.getTotalAmountProfit());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display du lieu tai chinh MISA
         *
         * @param dashBoardEntity dashBoardEntity
         */
        private void displayDataFinancialMISA(DashBoardEntity dashBoardEntity) {
            // Same pattern as displayDataFinancial but reads getMisaFinancialEntity() and fills
            // the longer field set of lnFinancialMisa. A null entity again leaves all of these
            // fields with their earlier text.
            try {
                MISAFinancialEntity financialMisa = dashBoardEntity.getMisaFinancialEntity();
                displayValueFinancial(tvAmountCA, financialMisa.getAmountCA());
                displayValueFinancial(tvAmountBA, financialMisa.getAmountBA());
                displayValueFinancial(tvMoneySavedInBank, financialMisa.getMoneySavedInBank());
                displayValueFinancial(tvTotalAmount, financialMisa.getTotalAmount());

                displayValueFinancial(tvCTAmountReceipt, financialMisa.getCTAmountReceipt());
                displayValueFinancial(tvCTAmountPayment, financialMisa.getCTAmountPayment());
                displayValueFinancial(tvCTTotalAmountReceiptOnTax, financialMisa.getCTTotalAmountReceiptOnTax());
                displayValueFinancial(tvCTTotalAmountProfit, financialMisa.getCTTotalAmountProfit());

                displayValueFinancial(tvCTReceipt, financialMisa.getCTReceipt());
                displayValueFinancial(tvCTPayment, financialMisa.getCTPayment());

                displayValueFinancial(tvAmountReceipt, financialMisa.getAmountReceipt());
                displayValueFinancial(tvAmountPayment, financialMisa.getAmountPayment());
                displayValueFinancial(tvTotalAmountReceiptOnTax, financialMisa.getTotalAmountReceiptOnTax());
                displayValueFinancial(tvTotalAmountProfit, financialMisa.getTotalAmountProfit());

                displayValueFinancial(tvReceipt, financialMisa.getReceipt());
                displayValueFinancial(tvPayment, financialMisa.getPayment());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display du lieu doanh thu KTMISA
         *
         * @param dashBoardEntity dashBoardEntity
         */
        private void displayDataMisaRevenue(DashBoardEntity dashBoardEntity) {
            // reportType 1 or 2 draws the two-series chart, with last and current amounts per
            // item. Any other value draws the single-series chart. A null revenue filter throws
            // here, and the exception goes to handleException.
            try {
                if (dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 1
                        || dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 2) {
                    displayGroupBarChartMisaRevenue(dashBoardEntity);
                } else {
                    displayBarChartMisaRevenue(dashBoardEntity);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Displaya header
         *
         * @param dashBoardEntity
         */
        private void displayHeader(DashBoardEntity dashBoardEntity) {
            // Sets the card header by getType(). Codes 0 to 4 each have a branch; any other code
            // leaves the header as this holder last had it. Each branch sets the title and the
            // optional header views. The organization line changes only when the branch's filter
            // object is present.
            try {
                switch (dashBoardEntity.getType()) {
                    case 1: {
                        // Type 1 header. reportType 3 puts the market text from
                        // MisaDashboardMartType in place of the organization name. Both forms add
                        // the period text from MisaDashboardPeriodType.
                        lineGray.setVisibility(View.VISIBLE);
                        tvName.setText(context.getString(R.string.misa_revenue_analysis));
                        tvDescription.setVisibility(View.GONE);
                        rcvYear.setVisibility(View.GONE);
                        lnTimeType.setVisibility(View.GONE);
                        if (dashBoardEntity.getMisaDashboardFinancialFilter() != null) {
                            if (dashBoardEntity.getMisaDashboardFinancialFilter().getReportType() != 3) {
                                tvOrganization.setText(String.format(
                                        context.getString(R.string.misa_dashboard_description_header),
                                        dashBoardEntity.getMisaDashboardFinancialFilter().getOrganizationName(),
                                        MisaDashboardPeriodType.getDisplayString(context, dashBoardEntity.getMisaDashboardFinancialFilter().getPeriod())));
                            } else {
                                tvOrganization.setText(String.format(
                                        context.getString(R.string.misa_dashboard_description_header),
                                        MisaDashboardMartType.getTextDisplayByType(context, dashBoardEntity.getMisaDashboardFinancialFilter().getMarket()),
                                        MisaDashboardPeriodType.getDisplayString(context, dashBoardEntity.getMisaDashboardFinancialFilter().getPeriod())));
                            }
                        }

                        tvTime.setVisibility(View.GONE);
                    }
                    break;
                    case 0: {
                        lineGray.setVisibility(View.VISIBLE);
                        tvName.setText(context.getString(R.string.misa_sale_revenue_chart));
                        tvDescription.setVisibility(View.GONE);
                        rcvYear.setVisibility(View.GONE);
                        lnTimeType.setVisibility(View.GONE);

                        if (dashBoardEntity.getMisaDashboardRevenueFilter() != null) {
                            // The organization line has three forms. reportType 3 or 5 with a
                            // watch other than 2 adds a year label: the literal prefix followed by
                            // the year of getFromDate(). reportType 4 adds the period text.
                            // Anything else shows the organization name alone.
                            if ((dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 3
                                    || dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 5)
                                    && dashBoardEntity.getMisaDashboardRevenueFilter().getWatch() != 2) {
                                Calendar calendar = Calendar.getInstance();
                                // The year is read through Calendar in the device's default time
                                // zone from the date parsed by DateTimeUtils.
                                calendar.setTime(DateTimeUtils.getDateFromString(dashBoardEntity.getMisaDashboardRevenueFilter().getFromDate()).toDate());
                                String watchYear = String.valueOf(calendar.get(Calendar.YEAR));
                                tvOrganization.setText(String.format(
                                        context.getString(R.string.misa_dashboard_description_header),
                                        dashBoardEntity.getMisaDashboardRevenueFilter().getOrganizationName(),
                                        "Năm " + watchYear));
                            } else if (dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 4) {
                                tvOrganization.setText(String.format(
                                        context.getString(R.string.misa_dashboard_description_header),
                                        dashBoardEntity.getMisaDashboardRevenueFilter().getOrganizationName(),
                                        MisaDashboardPeriodType.getDisplayString(context, dashBoardEntity.getMisaDashboardRevenueFilter().getPeriod())));
                            } else {
                                tvOrganization.setText(dashBoardEntity.getMisaDashboardRevenueFilter().getOrganizationName());
                            }

                            // reportType 2 replaces the title set at the start of this branch,
                            // which is why this check comes after the first setText on tvName.
                            if (dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 2) {
                                tvName.setText(context.getString(R.string.misa_financial_revenue_chart));
                            }
                        }

                        tvTime.setVisibility(View.GONE);
                    }
                    break;
                    // Revenue header. tvDescription is shown and tvTime hidden. lnTimeType and
                    // rcvYear are left to whichever header method runs below, and the organization
                    // text too.
                    case 2:
                        lineGray.setVisibility(View.VISIBLE);
                        tvName.setText(context.getString(R.string.dash_board_revenue));
                        tvDescription.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.GONE);

                        // The cached flag decides which revenue filter the header reads. bind
                        // checks the same flag, but it also falls back to the non-CRM2 chart when
                        // the CRM2 filter is null or its reportType is 4, while this header still
                        // reads the CRM2 filter.
                        if (MISACache.getInstance().getBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false)) {
                            displayRevenueHeaderCRM2(dashBoardEntity);
                        } else {
                            displayRevenueHeader(dashBoardEntity);
                        }
                        break;
                    case 4:
                        // Financial header. The gray line and year strip are hidden and the period
                        // picker is shown. The picker's label comes from
                        // FinancialSituationTimeType.checkTimeInRange applied to the from and to
                        // dates.
                        lineGray.setVisibility(View.GONE);
                        rcvYear.setVisibility(View.GONE);
                        tvName.setText(context.getString(R.string.dash_board_financial));
                        tvDescription.setVisibility(View.GONE);
                        if (dashBoardEntity.getCurrentFinancialFilter() != null) {
                            tvOrganization.setText(MISACommon.getStringData(
                                    dashBoardEntity.getCurrentFinancialFilter().getOrganizationName()));
                            lnTimeType.setVisibility(View.VISIBLE);
                            //tìm timeType của fromDate và toDate
                            Date[] listCheckTime = new Date[2];
                            // The array holds [fromDate, toDate] in that order; checkTimeInRange
                            // and the range formatting below both read it by these indexes.
                            listCheckTime[0] = dashBoardEntity.getCurrentFinancialFilter().getFromDate();
                            listCheckTime[1] = dashBoardEntity.getCurrentFinancialFilter().getToDate();
                            int timeType = FinancialSituationTimeType.checkTimeInRange(listCheckTime);
                            tvTimeType.setText(FinancialSituationTimeType.getDisplayString(context, timeType));

                            //format date to String
                            String fromDate = DateTimeUtils.convertDateToString(listCheckTime[0], "dd/MM/yyyy");
                            String toDate = DateTimeUtils.convertDateToString(listCheckTime[1], "dd/MM/yyyy");
                            tvTime.setText(String.format("%s - %s", fromDate, toDate));
                            // Both dates are formatted as dd/MM/yyyy and the range text is written
                            // on every bind. timeType 16 is the only value that shows this range
                            // under the picker label.
                            if (timeType != 16) {
                                tvTime.setVisibility(View.GONE);
                            } else {
                                tvTime.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    case 3:
                        // Employee header. The description names the report type. The period
                        // picker and the year strip never show together: the picker for reportType
                        // 1 with viewReportAs 1, the year strip for viewReportAs 0 otherwise, and
                        // neither in the remaining cases.
                        lineGray.setVisibility(View.VISIBLE);
                        tvName.setText(context.getString(R.string.dash_board_hrm));
                        tvDescription.setVisibility(View.VISIBLE);
                        if (dashBoardEntity.getEmployeeChartFilter() != null) {
                            tvDescription.setText(String.format(context.getString(R.string.dash_board_hrm_by_description),
                                    DashBoardEmployeeReportType.getDisplayString(context, dashBoardEntity.getEmployeeChartFilter().getReportType())));
                            tvOrganization.setText(dashBoardEntity.getEmployeeChartFilter().getOrganizationUnitName());
                            if (dashBoardEntity.getEmployeeChartFilter().getReportType() == 1
                                    && dashBoardEntity.getEmployeeChartFilter().getViewReportAs() == 1) {
                                lnTimeType.setVisibility(View.VISIBLE);
                                tvTimeType.setText(DashBoardEmployeePeriodType.getDisplayByValue(context, dashBoardEntity.getEmployeeChartFilter().getPeriod()));
                                rcvYear.setVisibility(View.GONE);
                            } else {
                                lnTimeType.setVisibility(View.GONE);
                                if (dashBoardEntity.getEmployeeChartFilter().getViewReportAs() == 0) {
                                    rcvYear.setVisibility(View.VISIBLE);
                                    // A fresh adapter per bind, wired to yearEmployeeListener, so
                                    // a tap reports watch type 3, the same code bind uses for the
                                    // employee card type.
                                    yearAdapter = new DashboardFilterYearAdapter(
                                            context,
                                            yearEmployeeListener);
                                    ArrayList<DashboardFilterYearEntity> listYear = new ArrayList<>();
                                    // The strip runs from getYear() − 50 up to the device's
                                    // current year inclusive, and the year equal to the filter
                                    // year is marked chosen. Example: if getYear() and the current
                                    // year are both Y, there are 51 chips, and a filter year of Y
                                    // − 4 gets index 46, which is scrolled into view. If no year
                                    // matches, indexScrollto stays 0 and the strip opens at its
                                    // oldest year.
                                    int startYear = dashBoardEntity.getYear() - 50;
                                    int indexScrollto = 0;
                                    for (int i = startYear; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
                                        boolean isChoose = i == dashBoardEntity.getEmployeeChartFilter().getYear();
                                        if (isChoose) {
                                            indexScrollto = listYear.size();
                                        }
                                        DashboardFilterYearEntity year = new DashboardFilterYearEntity(i, isChoose);
                                        listYear.add(year);
                                    }
                                    yearAdapter.setData(listYear);
                                    rcvYear.setAdapter(yearAdapter);
                                    rcvYear.scrollToPosition(indexScrollto);
                                } else {
                                    rcvYear.setVisibility(View.GONE);
                                }
                            }

                        }

                        tvTime.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display doanh thu header
         *
         * @param dashBoardEntity
         */
        private void displayRevenueHeader(DashBoardEntity dashBoardEntity) {
            // Header for the non-CRM2 revenue filter. The description uses the lower-cased
            // revenueAs text. viewReportAs 0 shows the year strip; every other view mode shows the
            // period picker with its label. A null filter leaves the description and organization
            // texts from the previous bind.
            try {
                if (dashBoardEntity.getRevenueChartFilter() != null) {
                    tvDescription.setText(String.format(context.getString(R.string.dash_board_revenue_by_description),
                            DashBoardRevenueAsType.getDisplayString(context, dashBoardEntity.getRevenueChartFilter().getRevenueAs()).toLowerCase()));
                    tvOrganization.setText(dashBoardEntity.getRevenueChartFilter().getOrganizationUnitName());
                    if (dashBoardEntity.getRevenueChartFilter().getViewReportAs() == 0) {
                        lnTimeType.setVisibility(View.GONE);
                        rcvYear.setVisibility(View.VISIBLE);
                        // Year strip built the same way as in the employee header, but with
                        // yearRevenueListener, so a tap reports watch type 2.
                        yearAdapter = new DashboardFilterYearAdapter(
                                context,
                                yearRevenueListener);
                        ArrayList<DashboardFilterYearEntity> listYear = new ArrayList<>();
                        int startYear = dashBoardEntity.getYear() - 50;
                        int indexScrollto = 0;
                        for (int i = startYear; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
                            boolean isChoose = i == dashBoardEntity.getRevenueChartFilter().getYear();
                            if (isChoose) {
                                indexScrollto = listYear.size();
                            }
                            DashboardFilterYearEntity year = new DashboardFilterYearEntity(i, isChoose);
                            listYear.add(year);
                        }
                        yearAdapter.setData(listYear);
                        rcvYear.setAdapter(yearAdapter);
                        rcvYear.scrollToPosition(indexScrollto);
                    } else {
                        lnTimeType.setVisibility(View.VISIBLE);
                        tvTimeType.setText(DashBoardPeriodType.getDisplayByValue(context, dashBoardEntity.getRevenueChartFilter().getPeriod()));
                        rcvYear.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display doanh thu header CRM2
         *
         * @param dashBoardEntity
         */
        private void displayRevenueHeaderCRM2(DashBoardEntity dashBoardEntity) {
            // Same layout choices as displayRevenueHeader, but reads getRevenueChartFilterCRM2().
            // The description comes from DashBoardRevenueCRM2ChartFilter.getReportTypeTextDisplay,
            // and the period is read from the filter's getDateData() instead of from the filter
            // itself.
            try {
                if (dashBoardEntity.getRevenueChartFilterCRM2() != null) {
                    tvDescription.setText(String.format(context.getString(R.string.dash_board_revenue_by_description),
                            DashBoardRevenueCRM2ChartFilter.getReportTypeTextDisplay(context, dashBoardEntity.getRevenueChartFilterCRM2()).toLowerCase()));

                    tvOrganization.setText(dashBoardEntity.getRevenueChartFilterCRM2().getOrganizationUnitName());
                    if (dashBoardEntity.getRevenueChartFilterCRM2().getViewReportAs() == 0) {//Theo năm
                        lnTimeType.setVisibility(View.GONE);
                        rcvYear.setVisibility(View.VISIBLE);
                        yearAdapter = new DashboardFilterYearAdapter(
                                context,
                                yearRevenueListener);
                        ArrayList<DashboardFilterYearEntity> listYear = new ArrayList<>();
                        int startYear = dashBoardEntity.getYear() - 50;
                        int indexScrollTo = 0;

                        for (int i = startYear; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
                            boolean isChoose = i == dashBoardEntity.getRevenueChartFilterCRM2().getYear();
                            if (isChoose) {
                                indexScrollTo = listYear.size();
                            }
                            DashboardFilterYearEntity year = new DashboardFilterYearEntity(i, isChoose);
                            listYear.add(year);
                        }
                        yearAdapter.setData(listYear);
                        rcvYear.setAdapter(yearAdapter);
                        rcvYear.scrollToPosition(indexScrollTo);
                    } else {
                        lnTimeType.setVisibility(View.VISIBLE);
                        // getDateData() must not be null here. If it is, lnTimeType has already
                        // been made visible, and its label keeps the text from the previous bind.
                        tvTimeType.setText(DashBoardPeriodType.getDisplayByValue(context, dashBoardEntity.getRevenueChartFilterCRM2().getDateData().getPeriod()));
                        rcvYear.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display barchart revenue
         *
         * @param dashBoardEntity
         */
        private void displayBarChartRevenue(DashBoardEntity dashBoardEntity) {
            // Draws one bar per revenue row at x = i + 0.5. Each bar's height is getTotalAmount()
            // as received, with no division by a unit, unlike the CRM2 builders, and its label is
            // getxAxis(). The heights are also summed for the total text, give the y range, and
            // decide the bar width. A units value of 2 picks the billion strings; any other value
            // picks million.
            try {
                // For null or empty data, the chart is cleared so its no-data text shows, the unit
                // line is blanked and the total shows a formatted zero. Nothing after the return
                // runs.
                if (dashBoardEntity.getRevenueData() == null || dashBoardEntity.getRevenueData().isEmpty()) {
                    barChartRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    barChartRevenue.clear();
                    tvAmountUnit.setText("");

                    if (dashBoardEntity.getRevenueChartFilter().getUnits() == 2) {
                        tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(0));
                        tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_billion));
                    } else {
                        tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(0));
                        tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_million));
                    }
                    return;
                }

                // Clearing first drops the data a reused holder may still have from another row
                // before the new data set is attached.
                barChartRevenue.clear();

                ArrayList<BarEntry> listBarData = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();

                double totalRevenueAmount = 0;
                double minValue = 0;
                double maxValue = 0;
                for (int i = 0; i < dashBoardEntity.getRevenueData().size(); i++) {
                    listLabel.add(dashBoardEntity.getRevenueData().get(i).getxAxis());

                    double yArray = dashBoardEntity.getRevenueData().get(i).getTotalAmount();
                    totalRevenueAmount += yArray;

                    // minValue only moves below 0 and maxValue only above 0. Both start at 0 and
                    // may stay there, so the axis range set below always includes zero.
                    if (yArray < 0 && yArray < minValue) {
                        minValue = yArray;
                    }

                    if (yArray > 0 && yArray > maxValue) {
                        maxValue = yArray;
                    }

                    // The height is narrowed from double to float, and float keeps only about
                    // seven significant digits. For example, 123,456,789 is stored as 123,456,792.
                    // The total text is summed in double and is not affected.
                    BarEntry data = new BarEntry(i + 0.5f, (float) yArray);
                    listBarData.add(data);
                }

                // Axis range: the floor is 1.5 × the lowest negative height, or 0 when there is
                // none; the ceiling is 1.2 × the highest positive height, or 200 when no height is
                // positive. Example: heights −10, 40 and 50 give −15 to 60; heights 0 and −5 give
                // −7.5 to 200.
                barChartRevenue.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
                if (maxValue <= 0) {
                    if (maxValue == 0) {
                        barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue + 200));
                    } else {
                        barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * -1.1));
                    }
                } else {
                    barChartRevenue.getAxisLeft().setAxisMaximum((float)(maxValue * 1.2));
                }
                //dataset
                BarDataSet barDataSet = new BarDataSet(listBarData, "");

                // One colour for all bars. Values are printed on each bar through
                // MyValueFormatterDouble in bold black text.
                barDataSet.setColor(Color.parseColor("#62d16f"));
                barDataSet.setValueTextColor(context.getResources().getColor(R.color.black));
                barDataSet.setValueTextSize(10f);
                barDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
                barDataSet.setDrawValues(true);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setValueFormatter(new MyValueFormatterDouble());

                BarData chartData = new BarData(barDataSet);
                // Highlighting is off for this data, so taps do not highlight bars. The chart
                // library draws markers only for highlighted values.
                chartData.setHighlightEnabled(false);

                barChartRevenue.setData(chartData);

                //show label
                barChartRevenue.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabel));
                barChartRevenue.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                // IndexAxisValueFormatter maps an axis value to listLabel by index, and the label
                // count asks for one label per bar.
                barChartRevenue.getXAxis().setLabelCount(listLabel.size());
                barChartRevenue.getXAxis().setGranularity(1);
                barChartRevenue.getAxisLeft().setDrawGridLines(true);

                MyMarkerViewMoney mv2 = new MyMarkerViewMoney(context, R.layout.layout_marker_chart);
                mv2.setChartView(barChartRevenue);
                barChartRevenue.setMarker(mv2);

                barChartRevenue.getLegend().setEnabled(false);
                // viewReportAs 0 keeps the labels level, since 360° is a full turn. Other modes
                // tilt them to 315°, that is 45° the other way.
                if (dashBoardEntity.getRevenueChartFilter().getViewReportAs() == 0) {
                    barChartRevenue.getXAxis().setLabelRotationAngle(360f);
                } else {
                    barChartRevenue.getXAxis().setLabelRotationAngle(315f);
                }

                if (dashBoardEntity.getRevenueChartFilter().getUnits() == 2) {
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(totalRevenueAmount));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_billion));
                } else {
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(totalRevenueAmount));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_million));
                }

                // Both the data and the chart are notified after setData so the chart recomputes
                // its bounds from the new entries. The bar width is then set on the attached
                // BarData.
                barChartRevenue.getBarData().notifyDataChanged();
                barChartRevenue.notifyDataSetChanged();
                // Bar width in x units grows with a short series and is fixed after that. Example:
                // one bar is 0.25 wide, two bars are 0.5 each, and three or more bars are 0.6
                // each.
                if (listBarData.size() <= 2) {
                    barChartRevenue.getBarData().setBarWidth(0.25f * listBarData.size());
                } else {
                    barChartRevenue.getBarData().setBarWidth(0.6f);
                }

                if (dashBoardEntity.getRevenueData() == null || dashBoardEntity.getRevenueData().isEmpty()) {
                    tvAmountUnit.setText("");
                } else {
                    if (dashBoardEntity.getRevenueChartFilter().getUnits() == 2) {
                        tvAmountUnit.setText(context.getString(R.string.dash_board_revenue_unit_billion));
                    } else {
                        tvAmountUnit.setText(context.getString(R.string.dash_board_revenue_unit_million));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display piechart revenue
         *
         * @param dashBoardEntity
         */
        private void displayPieChartRevenue(DashBoardEntity dashBoardEntity) {
            // Builds one slice per revenue row whose getRevenuePercent() is positive. Each slice
            // is sized by that percent and carries the row itself as entry data for the selection
            // listener. The total sums getRevenueAmount() over all rows, including rows left out
            // of the pie.
            try {
                if (dashBoardEntity.getRevenueData() == null || dashBoardEntity.getRevenueData().isEmpty()) {
                    this.pieChartRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    this.pieChartRevenue.clear();
                    rcvLegendRevenue.setVisibility(View.GONE);
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoney.format(0));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_vnd));
                    return;
                }

                ArrayList<PieEntry> dataPoints = new ArrayList<>();
                ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
                ArrayList<DashBoardRevenueDataEntity> listRevenueDataHasPercent = new ArrayList<>();

                double totalRevenueAmount = 0;
                for (DashBoardRevenueDataEntity revenueDataEntity : dashBoardEntity.getRevenueData()) {
                    totalRevenueAmount += revenueDataEntity.getRevenueAmount();
                    if (revenueDataEntity.getRevenuePercent() > 0) {
                        listRevenueDataHasPercent.add(revenueDataEntity);
                    }
                }

                for (int i = 0; i < listRevenueDataHasPercent.size(); i++) {
                    PieEntry data = new PieEntry((float) listRevenueDataHasPercent.get(i).getRevenuePercent(),
                            listRevenueDataHasPercent.get(i).getName(),
                            listRevenueDataHasPercent.get(i));
                    dataPoints.add(data);

                    //list Legend
                    ChartLegendEntity legendEntity = new ChartLegendEntity(listColor.get(i % listColor.size()), listRevenueDataHasPercent.get(i).getName());
                    listLegend.add(legendEntity);
                }

                legendRevenueAdapter.setData(listLegend);
                PieDataSet d = new PieDataSet(dataPoints, "");
                // The legend colours use i % listColor.size(), the same rule PieDataSet uses when
                // it cycles this colour list, so legend row i matches slice i.
                d.setColors(listColor);
                d.setDrawValues(false);
                d.setValueTextColor(context.getResources().getColor(R.color.black));
                d.setValueTextSize(13f);
                d.setHighlightEnabled(true);
                d.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                d.setValueLinePart1Length(0.2f);

                d.setValueFormatter(new MyValueFormatter());

                PieData pieData = new PieData(d);
                pieChartRevenue.setData(pieData);
                // The legend adapter is notified along with the chart because rcvLegendRevenue is
                // a separate RecyclerView; updating the chart does not redraw it.
                pieChartRevenue.getData().notifyDataChanged();
                pieChartRevenue.notifyDataSetChanged();
                legendRevenueAdapter.notifyDataSetChanged();

                //show total amount
                tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoney.format(totalRevenueAmount));
                tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_vnd));

                // no entry with a positive percent
                if (listRevenueDataHasPercent.isEmpty()) {
                    // When rows exist but none has a positive percent, data is set and then
                    // cleared. The chart then shows the no-data text while the total text still
                    // shows the summed amount.
                    this.pieChartRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    this.pieChartRevenue.clear();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display barchart doanh thu CRM2
         *
         * @param dashBoardEntity
         */
        private void displayBarChartRevenueCRM2Organization(DashBoardEntity dashBoardEntity) {
            // CRM2 revenue per organization unit. displayDataRevenueCRM2 chooses it for any
            // viewReportAs other than 0 and 2. Each amount is divided by the unit size and rounded
            // to one decimal with roundMoney before it is plotted and summed, so the total text is
            // the sum of the rounded bar values.
            try {
                if (dashBoardEntity.getRevenueDataCRM2() == null || dashBoardEntity.getRevenueDataCRM2().isEmpty()) {
                    barChartRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    barChartRevenue.clear();
                    tvAmountUnit.setText("");

                    if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                        tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(0));
                        tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_billion));
                    } else {
                        tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(0));
                        tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_million));
                    }
                    return;
                }

                barChartRevenue.clear();

                ArrayList<BarEntry> listBarData = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();
                double totalRevenueAmount = 0;
                // Divisor for the display unit: 1,000,000 by default and 1,000,000,000 when units
                // is 2. These match the million and billion unit strings set below; both fit in a
                // long.
                long unitAmount = 1000000;
                if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                    unitAmount = 1000000000;
                }

                double minValue = 0;
                double maxValue = 0;

                for (int i = 0; i < dashBoardEntity.getRevenueDataCRM2().size(); i++) {
                    // Label choice: when MISACommon.isMISA() is true and the short name is not
                    // empty, the short name is used; otherwise the organization unit code.
                    if (MISACommon.isMISA()
                            && !MISACommon.isNullOrEmpty(dashBoardEntity
                            .getRevenueDataCRM2().get(i).getOrganizationUnitShortName())) {
                        listLabel.add(dashBoardEntity.getRevenueDataCRM2().get(i).getOrganizationUnitShortName());
                    } else {
                        listLabel.add(dashBoardEntity.getRevenueDataCRM2().get(i).getOrganizationUnitCode());
                    }

                    // The amount is divided by the unit before rounding, so roundMoney keeps one
                    // decimal place of the million or billion figure, not of the raw amount.
                    double yArray = roundMoney(dashBoardEntity.
                            getRevenueDataCRM2().get(i).getTotalAmount() / unitAmount);
                    totalRevenueAmount += yArray;

                    if (yArray < 0 && yArray < minValue) {
                        minValue = yArray;
                    }

                    if (yArray > 0 && yArray > maxValue) {
                        maxValue = yArray;
                    }

                    BarEntry data = new BarEntry(i + 0.5f, (float) yArray);
                    listBarData.add(data);
                }

                //Set axis range
                barChartRevenue.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
                // Same range rule as displayBarChartRevenue, applied to the scaled and rounded
                // values: floor 1.5 × the lowest negative, ceiling 1.2 × the highest positive, or
                // 200 when there is none.
                if (maxValue <= 0) {
                    if (maxValue == 0) {
                        barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue + 200));
                    } else {
                        barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * -1.1));
                    }
                } else {
                    barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
                }

                //dataset
                BarDataSet barDataSet = new BarDataSet(listBarData, "");
                barDataSet.setColor(Color.parseColor("#62d16f"));
                barDataSet.setValueTextColor(context.getResources().getColor(R.color.black));
                barDataSet.setValueTextSize(10f);
                barDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
                barDataSet.setDrawValues(true);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setValueFormatter(new MyValueFormatterDouble());
                BarData chartData = new BarData(barDataSet);
                chartData.setHighlightEnabled(false);
                barChartRevenue.setData(chartData);

                //show label
                barChartRevenue.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabel));
                barChartRevenue.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChartRevenue.getXAxis().setLabelCount(listLabel.size());
                barChartRevenue.getXAxis().setGranularity(1);
                barChartRevenue.getAxisLeft().setDrawGridLines(true);

                MyMarkerViewMoney mv2 = new MyMarkerViewMoney(context, R.layout.layout_marker_chart);
                mv2.setChartView(barChartRevenue);
                barChartRevenue.setMarker(mv2);

                barChartRevenue.getLegend().setEnabled(false);
                if (dashBoardEntity.getRevenueChartFilterCRM2().getViewReportAs() == 0) {
                    barChartRevenue.getXAxis().setLabelRotationAngle(360f);
                } else {
                    barChartRevenue.getXAxis().setLabelRotationAngle(315f);
                }
                if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(totalRevenueAmount));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_billion));
                } else {
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(totalRevenueAmount));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_million));
                }
                barChartRevenue.getBarData().notifyDataChanged();
                barChartRevenue.notifyDataSetChanged();

                if (listBarData.size() <= 2) {
                    barChartRevenue.getBarData().setBarWidth(0.25f * listBarData.size());
                } else {
                    barChartRevenue.getBarData().setBarWidth(0.6f);
                }

                if (dashBoardEntity.getRevenueDataCRM2() == null || dashBoardEntity.getRevenueDataCRM2().isEmpty()) {
                    tvAmountUnit.setText("");
                } else {
                    if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                        tvAmountUnit.setText(context.getString(R.string.dash_board_revenue_unit_billion));
                    } else {
                        tvAmountUnit.setText(context.getString(R.string.dash_board_revenue_unit_million));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display bar chart crm2 doanh thu
         *
         * @param dashBoardEntity dashBoardEntity
         */
        private void displayBarChartRevenueCRM2Time(DashBoardEntity dashBoardEntity) {
            // Time-based CRM2 bar chart, used when viewReportAs is 0. There is one bar per row,
            // labelled with getMonthOrQuater() and sized by getRevenue() in the chosen unit.
            // Scaling, rounding, range rule, bar width and unit texts follow the organization
            // variant.
            try {
                if (dashBoardEntity.getRevenueDataCRM2() == null || dashBoardEntity.getRevenueDataCRM2().isEmpty()) {
                    barChartRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    barChartRevenue.clear();
                    tvAmountUnit.setText("");

                    if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                        tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(0));
                        tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_billion));
                    } else {
                        tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(0));
                        tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_million));
                    }
                    return;
                }

                barChartRevenue.clear();
                ArrayList<BarEntry> listBarData = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();
                double totalRevenueAmount = 0;
                long unitAmount = 1000000;
                if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                    unitAmount = 1000000000;
                }

                double minValue = 0;
                double maxValue = 0;

                for (int i = 0; i < dashBoardEntity.getRevenueDataCRM2().size(); i++) {
                    // The month or quarter value is turned into its text form and used directly as
                    // the axis label.
                    listLabel.add(String.valueOf(dashBoardEntity.getRevenueDataCRM2().get(i).getMonthOrQuater()));

                    double yArray = roundMoney(dashBoardEntity.getRevenueDataCRM2().get(i).getRevenue() / unitAmount);
                    totalRevenueAmount += yArray;

                    if (yArray < 0 && yArray < minValue) {
                        minValue = yArray;
                    }

                    if (yArray > 0 && yArray > maxValue) {
                        maxValue = yArray;
                    }

                    BarEntry data = new BarEntry(i + 0.5f, (float) yArray);
                    listBarData.add(data);
                }

                //Set axis range
                barChartRevenue.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
                if (maxValue <= 0) {
                    if (maxValue == 0) {
                        barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue + 200));
                    } else {
                        barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * -1.1));
                    }
                } else {
                    barChartRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
                }

                //dataset
                BarDataSet barDataSet = new BarDataSet(listBarData, "");
                barDataSet.setColor(Color.parseColor("#62d16f"));
                barDataSet.setValueTextColor(context.getResources().getColor(R.color.black));
                barDataSet.setValueTextSize(10f);
                barDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
                barDataSet.setDrawValues(true);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setValueFormatter(new MyValueFormatterDouble());
                BarData chartData = new BarData(barDataSet);
                chartData.setHighlightEnabled(false);
                barChartRevenue.setData(chartData);

                //show label
                barChartRevenue.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabel));
                barChartRevenue.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChartRevenue.getXAxis().setLabelCount(listLabel.size());
                barChartRevenue.getXAxis().setGranularity(1);
                barChartRevenue.getAxisLeft().setDrawGridLines(true);

                MyMarkerViewMoney mv2 = new MyMarkerViewMoney(context, R.layout.layout_marker_chart);
                mv2.setChartView(barChartRevenue);
                barChartRevenue.setMarker(mv2);

                barChartRevenue.getLegend().setEnabled(false);
                if (dashBoardEntity.getRevenueChartFilterCRM2().getViewReportAs() == 0) {
                    barChartRevenue.getXAxis().setLabelRotationAngle(360f);
                } else {
                    barChartRevenue.getXAxis().setLabelRotationAngle(315f);
                }
                if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(totalRevenueAmount));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_billion));
                } else {
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(totalRevenueAmount));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_million));
                }
                barChartRevenue.getBarData().notifyDataChanged();
                barChartRevenue.notifyDataSetChanged();

                if (listBarData.size() <= 2) {
                    barChartRevenue.getBarData().setBarWidth(0.25f * listBarData.size());
                } else {
                    barChartRevenue.getBarData().setBarWidth(0.6f);
                }

                if (dashBoardEntity.getRevenueDataCRM2() == null || dashBoardEntity.getRevenueDataCRM2().isEmpty()) {
                    tvAmountUnit.setText("");
                } else {
                    if (dashBoardEntity.getRevenueChartFilterCRM2().getUnits() == 2) {
                        tvAmountUnit.setText(context.getString(R.string.dash_board_revenue_unit_billion));
                    } else {
                        tvAmountUnit.setText(context.getString(R.string.dash_board_revenue_unit_million));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Three-way choice on the CRM2 viewReportAs: 2 shows the pie, 0 the time bar chart, and
         * any other value the organization bar chart. bind calls this only when the CRM2 filter is
         * non-null and its reportType is not 4.
         */
        private void displayDataRevenueCRM2(DashBoardEntity dashBoardEntity) {
            try {
                if (dashBoardEntity.getRevenueChartFilterCRM2().getViewReportAs() == 2) {
                    pieChartRevenue.setVisibility(View.VISIBLE);
                    rcvLegendRevenue.setVisibility(View.VISIBLE);
                    lnBarChart.setVisibility(View.GONE);
                    displayPieChartRevenueCRM2(dashBoardEntity);
                } else {
                    pieChartRevenue.setVisibility(View.GONE);
                    rcvLegendRevenue.setVisibility(View.GONE);
                    lnBarChart.setVisibility(View.VISIBLE);
                    if (dashBoardEntity.getRevenueChartFilterCRM2().getViewReportAs() == 0) {
                        displayBarChartRevenueCRM2Time(dashBoardEntity);
                    } else {
                        displayBarChartRevenueCRM2Organization(dashBoardEntity);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display piechart revenue CRMM2
         *
         * @param dashBoardEntity
         */
        private void displayPieChartRevenueCRM2(DashBoardEntity dashBoardEntity) {
            // A row enters the CRM2 pie when getTotal() is positive, but its slice is sized by
            // getRevenueRate() and labelled with getText(). The entry data is the CRM2 row, which
            // the selection listener tells apart with instanceof. The total sums getTotal() over
            // all rows, without unit division, under the dash_board_revenue_vnd unit.
            try {
                if (dashBoardEntity.getRevenueDataCRM2() == null || dashBoardEntity.getRevenueDataCRM2().isEmpty()) {
                    this.pieChartRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    this.pieChartRevenue.clear();
                    rcvLegendRevenue.setVisibility(View.GONE);
                    tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoney.format(0));
                    tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_vnd));
                    return;
                }

                ArrayList<PieEntry> dataPoints = new ArrayList<>();
                ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
                ArrayList<DashBoardRevenueCRM2DataEntity> listRevenueDataHasPercent = new ArrayList<>();
                double totalRevenueAmount = 0;
                for (DashBoardRevenueCRM2DataEntity revenueDataEntity : dashBoardEntity.getRevenueDataCRM2()) {
                    totalRevenueAmount += revenueDataEntity.getTotal();
                    if (revenueDataEntity.getTotal() > 0) {
                        listRevenueDataHasPercent.add(revenueDataEntity);
                    }
                }

                for (int i = 0; i < listRevenueDataHasPercent.size(); i++) {
                    PieEntry data = new PieEntry(
                            (float) listRevenueDataHasPercent.get(i).getRevenueRate()
                            , listRevenueDataHasPercent.get(i).getText()
                            , listRevenueDataHasPercent.get(i));
                    dataPoints.add(data);

                    //list Legend
                    ChartLegendEntity legendEntity = new ChartLegendEntity(listColor.get(i % listColor.size()), listRevenueDataHasPercent.get(i).getText());
                    listLegend.add(legendEntity);
                }

                legendRevenueAdapter.setData(listLegend);
                PieDataSet d = new PieDataSet(dataPoints, "");
                d.setColors(listColor);
                d.setDrawValues(false);
                d.setValueTextColor(context.getResources().getColor(R.color.black));
                d.setValueTextSize(13f);
                d.setHighlightEnabled(true);
                d.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                d.setValueLinePart1Length(0.2f);

                d.setValueFormatter(new MyValueFormatter());

                PieData pieData = new PieData(d);
                pieChartRevenue.setData(pieData);
                pieChartRevenue.getData().notifyDataChanged();
                pieChartRevenue.notifyDataSetChanged();
                legendRevenueAdapter.notifyDataSetChanged();

                //show total amount
                tvTotalRevenue.setText(AmiswordApplication.decimalFormatMoney.format(totalRevenueAmount));
                tvTotalRevenueUnit.setText(context.getString(R.string.dash_board_revenue_vnd));
                if (listRevenueDataHasPercent.isEmpty()) {
                    this.pieChartRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    this.pieChartRevenue.clear();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display bar chart nhan su
         *
         * @param dashBoardEntity dashBoardEntity
         */
        private void displayBarChartEmployee(DashBoardEntity dashBoardEntity) {
            // Single-series employee chart. Bar i sits at x = i, not i + 0.5, because this chart's
            // labels are not centred. Its height is getQuantity() and its label getID(). Only the
            // axis maximum is set from the data, 1.2 × the largest positive quantity, above the
            // fixed floor from setUpChartEmployeeDefault. Values print as whole numbers through
            // MyValueFormatterInt.
            try {
                if (dashBoardEntity.getEmployeeData() == null || dashBoardEntity.getEmployeeData().isEmpty()) {
                    barChartEmployee.setNoDataText(context.getString(R.string.dash_board_no_data));
                    barChartEmployee.clear();
                    return;
                }

                barChartEmployee.clear();
                ArrayList<BarEntry> listBarData = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();

                double maxValue = 0;

                for (int i = 0; i < dashBoardEntity.getEmployeeData().size(); i++) {
                    String label = dashBoardEntity.getEmployeeData().get(i).getID();
                    listLabel.add(label);

                    double quantity = (double) dashBoardEntity.getEmployeeData().get(i).getQuantity();

                    if (quantity > 0 && quantity > maxValue) {
                        maxValue = quantity;
                    }

                    BarEntry data = new BarEntry(i, (float) quantity);
                    listBarData.add(data);
                }

                //Set axis range
                barChartEmployee.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));

                //Set item data
                BarDataSet barDataSet = new BarDataSet(listBarData, "");
                barDataSet.setColor(Color.parseColor("#2E8CE5"));
                barDataSet.setValueTextColor(context.getResources().getColor(R.color.black));
                barDataSet.setValueTextSize(10f);
                barDataSet.setDrawValues(true);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setValueFormatter(new MyValueFormatterInt());
                BarData chartData = new BarData(barDataSet);
                barChartEmployee.setData(chartData);

                //show label
                barChartEmployee.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabel));
                // Width 0.6 leaves 0.4 of each x unit as the gap between neighbouring bars.
                barChartEmployee.getBarData().setBarWidth(0.6f);
                barChartEmployee.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChartEmployee.getXAxis().setLabelCount(listLabel.size());
                barChartEmployee.getXAxis().setGranularity(1);
                barChartEmployee.getAxisLeft().setDrawGridLines(true);

                // MyMarkerViewEmployee prints whole numbers, the same as the integer value labels
                // on the bars.
                MyMarkerViewEmployee mv = new MyMarkerViewEmployee(context, R.layout.layout_marker_chart);
                mv.setChartView(barChartEmployee);
                barChartEmployee.setMarker(mv);

                barChartEmployee.getLegend().setEnabled(false);
                barChartEmployee.getBarData().notifyDataChanged();
                barChartEmployee.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display piechart nhan su
         *
         * @param dashBoardEntity
         */
        private void displayPieChartEmployee(DashBoardEntity dashBoardEntity) {
            // Employee pie. There is one slice per row with a positive getEmployeePercent(), sized
            // by that percent and labelled by organization unit code, with the row stored as entry
            // data for the centre-text listener. The head count sums getQuantity() over all rows,
            // including rows left out of the pie, and is formatted with decimalFormatCount.
            try {
                if (dashBoardEntity.getEmployeeData() == null || dashBoardEntity.getEmployeeData().isEmpty()) {
                    this.pieChartEmployee.setNoDataText(context.getString(R.string.dash_board_no_data));
                    this.pieChartEmployee.clear();
                    rcvLegendEmployee.setVisibility(View.GONE);
                    // An empty row list shows the literal "0" without the count formatter used for
                    // the normal total.
                    tvTotalEmployee.setText("0");
                    return;
                }

                ArrayList<PieEntry> dataPoints = new ArrayList<>();
                ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
                double totalEmployee = 0;
                ArrayList<DashBoardEmployeeEntity> listEmployeeDataHasPercent = new ArrayList<>();
                for (DashBoardEmployeeEntity employeeDataEntity : dashBoardEntity.getEmployeeData()) {
                    totalEmployee += employeeDataEntity.getQuantity();
                    if (employeeDataEntity.getEmployeePercent() > 0) {
                        listEmployeeDataHasPercent.add(employeeDataEntity);
                    }
                }

                for (int i = 0; i < listEmployeeDataHasPercent.size(); i++) {
                    PieEntry data = new PieEntry((float) listEmployeeDataHasPercent.get(i).getEmployeePercent()
                            , listEmployeeDataHasPercent.get(i).getOrganizationUnitCode()
                            , listEmployeeDataHasPercent.get(i));
                    dataPoints.add(data);

                    //list Legend
                    ChartLegendEntity legendEntity = new ChartLegendEntity(listColor.get(i % listColor.size())
                            , listEmployeeDataHasPercent.get(i).getOrganizationUnitCode());
                    listLegend.add(legendEntity);
                }

                legendEmployeeAdapter.setData(listLegend);
                PieDataSet d = new PieDataSet(dataPoints, "");
                d.setColors(listColor);
                d.setValueTextColor(context.getResources().getColor(R.color.black));
                d.setValueTextSize(13f);
                d.setHighlightEnabled(true);
                d.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                d.setValueLinePart1Length(0.2f);
                d.setDrawValues(false);
                d.setValueFormatter(new MyValueFormatter());
                PieData pieData = new PieData(d);
                pieChartEmployee.setData(pieData);
                pieChartEmployee.getData().notifyDataChanged();
                pieChartEmployee.notifyDataSetChanged();
                legendEmployeeAdapter.notifyDataSetChanged();

                // This check comes before the total is written, so a non-empty list with no
                // positive percent still shows its summed head count next to the no-data text.
                if (listEmployeeDataHasPercent.isEmpty()) {
                    this.pieChartEmployee.setNoDataText(context.getString(R.string.dash_board_no_data));
                    this.pieChartEmployee.clear();
                }

                //show total employee
                tvTotalEmployee.setText(AmiswordApplication.decimalFormatCount.format(totalEmployee));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display group bar chart nhan su
         *
         * @param dashBoardEntity
         */
        private void displayGroupBarChartEmployee(DashBoardEntity dashBoardEntity) {
            // Two bars per organization unit: the receive count and the terminate count, each
            // entry carrying its row as data. Both sets start at x = i + 0.5, and groupBars then
            // moves them side by side. The two legend entries use the same colour literals as the
            // data sets, so a colour change has to be made in both places.
            try {
                if (dashBoardEntity.getEmployeeData() == null || dashBoardEntity.getEmployeeData().isEmpty()) {
                    groupBarChartEmployee.setNoDataText(context.getString(R.string.dash_board_no_data));
                    groupBarChartEmployee.clear();
                    rcvLegendEmployee.setVisibility(View.GONE);
                    return;
                }

                groupBarChartEmployee.clear();
                ArrayList<BarEntry> listReceiveEmployee = new ArrayList<>();
                ArrayList<BarEntry> listTerminateEmployee = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();
                ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();

                listLegend.add(new ChartLegendEntity(Color.parseColor("#40b2ff"), context.getString(R.string.dash_board_employee_receive)));
                listLegend.add(new ChartLegendEntity(Color.parseColor("#ffb96a"), context.getString(R.string.dash_board_employee_terminate)));


                double minValue = 0;
                double maxValue = 0;

                for (int i = 0; i < dashBoardEntity.getEmployeeData().size(); i++) {
                    double quantityReceive = dashBoardEntity.getEmployeeData().get(i).getReceiveQuantity();
                    double quantityTerminate = dashBoardEntity.getEmployeeData().get(i).getTerminateQuantity();

                    listLabel.add(dashBoardEntity.getEmployeeData().get(i).getOrganizationUnitCode());

                    //get min value
                    if (quantityReceive < 0 && quantityReceive < minValue) {
                        minValue = quantityReceive;
                    }

                    if (quantityTerminate < 0 && quantityTerminate < minValue) {
                        minValue = quantityTerminate;
                    }

                    //get max value
                    if (quantityReceive > 0 && quantityReceive > maxValue) {
                        maxValue = quantityReceive;
                    }

                    if (quantityTerminate > 0 && quantityTerminate > maxValue) {
                        maxValue = quantityTerminate;
                    }

                    BarEntry dataReceive = new BarEntry(i + 0.5f, (float) quantityReceive, dashBoardEntity.getEmployeeData().get(i));
                    listReceiveEmployee.add(dataReceive);

                    BarEntry dataTerminate = new BarEntry(i + 0.5f, (float) quantityTerminate, dashBoardEntity.getEmployeeData().get(i));
                    listTerminateEmployee.add(dataTerminate);
                }

                //Set axis range
                groupBarChartEmployee.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
                if (maxValue <= 0) {
                    if (maxValue == 0) {
                        groupBarChartEmployee.getAxisLeft().setAxisMaximum((float) (maxValue + 200));
                    } else {
                        groupBarChartEmployee.getAxisLeft().setAxisMaximum((float) (maxValue * -1.1));
                    }
                } else {
                    // Same floor rule as the revenue charts, but the positive ceiling is (max + 1)
                    // × 1.2, which leaves extra headroom for small counts: a max of 2 gives 3.6
                    // instead of 2.4.
                    groupBarChartEmployee.getAxisLeft().setAxisMaximum((float) ((maxValue + 1) * 1.2));
                }

                //Set item data receive employee
                BarDataSet setItemReceiveEmployee = new BarDataSet(listReceiveEmployee, context.getString(R.string.dash_board_employee_receive));
                setItemReceiveEmployee.setColor(Color.parseColor("#40b2ff"));
                setItemReceiveEmployee.setValueTextColor(context.getResources().getColor(R.color.black));
                setItemReceiveEmployee.setValueTextSize(10f);
                setItemReceiveEmployee.setDrawValues(true);
                setItemReceiveEmployee.setAxisDependency(YAxis.AxisDependency.LEFT);
                setItemReceiveEmployee.setValueFormatter(new MyValueFormatterInt());

                //Set item data terminate employee
                BarDataSet setItemTerminateEmployee = new BarDataSet(listTerminateEmployee, context.getString(R.string.dash_board_employee_terminate));
                setItemTerminateEmployee.setColor(Color.parseColor("#ffb96a"));
                setItemTerminateEmployee.setValueTextColor(context.getResources().getColor(R.color.black));
                setItemTerminateEmployee.setValueTextSize(10f);
                setItemTerminateEmployee.setDrawValues(true);
                setItemTerminateEmployee.setAxisDependency(YAxis.AxisDependency.LEFT);
                setItemTerminateEmployee.setValueFormatter(new MyValueFormatterInt());

                BarData chartData = new BarData(setItemReceiveEmployee, setItemTerminateEmployee);
                chartData.setHighlightEnabled(false);
                groupBarChartEmployee.setData(chartData);
                legendEmployeeAdapter.setData(listLegend);

                // With two data sets, a bar width of 0.45, a bar space of 0.02 and a group space
                // of 0.06, each group takes 2 × (0.45 + 0.02) + 0.06 = 1.0 x units. Starting at 0,
                // group i covers i to i + 1 and lines up with the centred label for index i. The
                // bar width is set first because groupBars uses it to compute these positions.
                groupBarChartEmployee.getBarData().setBarWidth(0.45f);
                groupBarChartEmployee.getBarData().groupBars(0f, 0.06f, 0.02f);

                groupBarChartEmployee.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabel));
                groupBarChartEmployee.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                groupBarChartEmployee.getXAxis().setLabelCount(listLabel.size());
                // The unit codes are tilted to 315°. Unlike the revenue charts, this angle does
                // not depend on the view mode.
                groupBarChartEmployee.getXAxis().setLabelRotationAngle(315f);

                groupBarChartEmployee.getLegend().setEnabled(false);
                groupBarChartEmployee.getLegend().setDrawInside(false);
                groupBarChartEmployee.getAxisLeft().setDrawGridLines(true);
                MyMarkerViewEmployee mv = new MyMarkerViewEmployee(context, R.layout.layout_marker_chart);
                mv.setChartView(groupBarChartEmployee);
                groupBarChartEmployee.setMarker(mv);
                groupBarChartEmployee.getBarData().notifyDataChanged();
                groupBarChartEmployee.notifyDataSetChanged();
                legendEmployeeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display line chart nhan su
         *
         * @param dashBoardEntity
         */
        private void displayLineChartEmployee(DashBoardEntity dashBoardEntity) {
            // Two lines, receive and terminate counts, with point i at x = i and label getID().
            // Labels go through ChartXAxisValueFormatter, which returns an empty string for an
            // axis value outside the label list.
            try {
                if (dashBoardEntity.getEmployeeData() == null || dashBoardEntity.getEmployeeData().isEmpty()) {
                    lineChartEmployee.setNoDataText(context.getString(R.string.dash_board_no_data));
                    lineChartEmployee.clear();
                    rcvLegendEmployee.setVisibility(View.GONE);
                    return;
                }

                ArrayList<Entry> receiveEntries = new ArrayList<>();
                ArrayList<Entry> terminateEntries = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();
                ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
                listLegend.add(new ChartLegendEntity(Color.parseColor("#40b2ff"), context.getString(R.string.dash_board_employee_receive)));
                listLegend.add(new ChartLegendEntity(Color.parseColor("#ffb96a"), context.getString(R.string.dash_board_employee_terminate)));


                for (int i = 0; i < dashBoardEntity.getEmployeeData().size(); i++) {
                    DashBoardEmployeeEntity employeeData = dashBoardEntity.getEmployeeData().get(i);
                    // BarEntry is a subclass of Entry, so it is accepted in the line data set's
                    // entry list; only its x and y values are used here.
                    receiveEntries.add(new BarEntry(i, (float) employeeData.getReceiveQuantity()));
                    terminateEntries.add(new BarEntry(i, (float) employeeData.getTerminateQuantity()));
                    listLabel.add(dashBoardEntity.getEmployeeData().get(i).getID());
                }

                LineDataSet receiveDataSet = new LineDataSet(receiveEntries, context.getString(R.string.dash_board_employee_receive));
                receiveDataSet.setColors(new int[]{Color.parseColor("#40b2ff")});
                receiveDataSet.setValueTextSize(12f);

                LineDataSet terminateDataSet = new LineDataSet(terminateEntries, context.getString(R.string.dash_board_employee_terminate));
                terminateDataSet.setColors(new int[]{Color.parseColor("#ffb96a")});
                terminateDataSet.setValueTextSize(12f);

                LineData lineData = new LineData(receiveDataSet, terminateDataSet);
                // Point values are not drawn on the lines; only the marker shows a value, as a
                // whole number.
                lineData.setDrawValues(false);

                lineChartEmployee.setData(lineData);
                legendEmployeeAdapter.setData(listLegend);
                MyMarkerViewEmployee mv = new MyMarkerViewEmployee(context, R.layout.layout_marker_chart);
                mv.setChartView(lineChartEmployee);
                lineChartEmployee.setMarker(mv);
                lineChartEmployee.getXAxis().setDrawLabels(true);
                // The second argument forces exactly this many labels, spread evenly over the x
                // range. With n rows the labels fall on x = 0 … n − 1, and each one truncates to a
                // valid index into listLabel.
                lineChartEmployee.getXAxis().setLabelCount(dashBoardEntity.getEmployeeData().size(), true);
                lineChartEmployee.getXAxis().setValueFormatter(new ChartXAxisValueFormatter(listLabel));
                lineChartEmployee.getAxisLeft().setDrawLabels(true);
                lineChartEmployee.getAxisLeft().setDrawGridLines(true);
                lineChartEmployee.setEnabled(true);
                legendEmployeeAdapter.notifyDataSetChanged();
                lineChartEmployee.getLineData().notifyDataChanged();
                lineChartEmployee.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display bar chart doanh thu KTMISA
         *
         * @param dashBoardEntity dashBoardEntity
         */
        private void displayBarChartMisaRevenue(DashBoardEntity dashBoardEntity) {
            // Single-series chart for type 0 rows whose reportType is neither 1 nor 2. Bars are
            // item amounts at x = i + 0.5. They are labelled by item name for reportType 4 and by
            // item code otherwise, and use the same range and bar-width rules as the revenue bar
            // chart. The total is always shown with the billion unit strings.
            try {
                if (dashBoardEntity.getMisaDashboardRevenueData() == null || dashBoardEntity.getMisaDashboardRevenueData().isEmpty()) {
                    barChartMisaRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    barChartMisaRevenue.clear();
                    rcvLegendMisaRevenue.setVisibility(View.GONE);
                    lnTotalAmount.setVisibility(View.VISIBLE);
                    tvAmountUnitMisa.setVisibility(View.GONE);
                    tvTotalRevenueMisa.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(0));
                    tvTotalRevenueUnitMisa.setText(context.getString(R.string.dash_board_revenue_billion));
                    tvAmountUnitMisa.setText("");
                    return;
                }

                barChartMisaRevenue.clear();
                ArrayList<BarEntry> listCurrentData = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();
                double minValue = 0;
                double maxValue = 0;
                double totalCurrentAmount = 0;
                // a single entry is shown next to the previous year's amount
                if (dashBoardEntity.getMisaDashboardRevenueFilter().getWatch() == 2
                        && dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() != 4
                        && dashBoardEntity.getMisaDashboardRevenueData().size() == 1) {
                    // With watch 2, a reportType other than 4 and exactly one row, a new row is
                    // put at index 0. It holds that row's getLastAmount() and is labelled with the
                    // year before getFromDate()'s year; for a from-date in year Y the label is Y −
                    // 1. The insert changes the entity's own list, so the new row also counts in
                    // the total. On a later bind the list has two rows, and no further row is
                    // inserted.
                    MisaDashboardEntity misaDTO = new MisaDashboardEntity();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateTimeUtils.getDateFromString(dashBoardEntity.getMisaDashboardRevenueFilter().getFromDate()).toDate());
                    int year = calendar.get(Calendar.YEAR);
                    int lastYear = year - 1;
                    String previousYear = String.valueOf(lastYear);
                    misaDTO.setAmount(dashBoardEntity.getMisaDashboardRevenueData().get(0).getLastAmount());
                    misaDTO.setItemCode(previousYear);
                    dashBoardEntity.getMisaDashboardRevenueData().add(0, misaDTO);
                }

                for (int i = 0; i < dashBoardEntity.getMisaDashboardRevenueData().size(); i++) {
                    if (dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 4) {
                        listLabel.add(dashBoardEntity.getMisaDashboardRevenueData().get(i).getItemName());
                    } else {
                        listLabel.add(dashBoardEntity.getMisaDashboardRevenueData().get(i).getItemCode());
                    }

                    double currentAmount = dashBoardEntity.getMisaDashboardRevenueData().get(i).getAmount();

                    totalCurrentAmount += currentAmount;

                    if (currentAmount < 0 && currentAmount < minValue) {
                        minValue = currentAmount;
                    }

                    if (currentAmount > 0 && currentAmount > maxValue) {
                        maxValue = currentAmount;
                    }

                    BarEntry dataCurrent = new BarEntry(i + 0.5f, (float) currentAmount);
                    listCurrentData.add(dataCurrent);
                }

                //Set axis range
                barChartMisaRevenue.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
                if (maxValue <= 0) {
                    if (maxValue == 0) {
                        barChartMisaRevenue.getAxisLeft().setAxisMaximum((float) (maxValue + 200));
                    } else {
                        barChartMisaRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * -1.1));
                    }
                } else {
                    barChartMisaRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * 1.2));
                }

                //Set item data current
                BarDataSet setItemCurrentData = new BarDataSet(listCurrentData, "");
                setItemCurrentData.setColor(Color.parseColor("#40b2ff"));
                setItemCurrentData.setValueTextColor(context.getResources().getColor(R.color.black));
                setItemCurrentData.setValueTextSize(10f);
                setItemCurrentData.setValueTypeface(Typeface.DEFAULT_BOLD);
                setItemCurrentData.setDrawValues(true);
                setItemCurrentData.setAxisDependency(YAxis.AxisDependency.LEFT);
                setItemCurrentData.setValueFormatter(new MyValueFormatterDouble());

                BarData chartData = new BarData(setItemCurrentData);
                chartData.setHighlightEnabled(false);
                // Item names for reportType 4 are tilted to 315°; item codes stay level.
                if (dashBoardEntity.getMisaDashboardRevenueFilter().getReportType() == 4) {
                    barChartMisaRevenue.getXAxis().setLabelRotationAngle(315);
                } else {
                    barChartMisaRevenue.getXAxis().setLabelRotationAngle(360);
                }
                barChartMisaRevenue.setData(chartData);

                barChartMisaRevenue.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabel));
                barChartMisaRevenue.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChartMisaRevenue.getXAxis().setLabelCount(listLabel.size());
                barChartMisaRevenue.getXAxis().setGranularity(1);
                barChartMisaRevenue.getAxisLeft().setDrawGridLines(true);

                MyMarkerViewMoney mv2 = new MyMarkerViewMoney(context, R.layout.layout_marker_chart);
                mv2.setChartView(barChartMisaRevenue);
                barChartMisaRevenue.setMarker(mv2);

                barChartMisaRevenue.getLegend().setEnabled(false);
                barChartMisaRevenue.getBarData().notifyDataChanged();
                barChartMisaRevenue.notifyDataSetChanged();
                if (listCurrentData.size() <= 2) {
                    barChartMisaRevenue.getBarData().setBarWidth(0.25f * listCurrentData.size());
                } else {
                    barChartMisaRevenue.getBarData().setBarWidth(0.6f);
                }

                // The total and its unit are both in billions. tvAmountUnitMisa is given a unit
                // text but stays hidden, and the legend list is hidden because this chart has a
                // single series.
                lnTotalAmount.setVisibility(View.VISIBLE);
                tvAmountUnitMisa.setVisibility(View.GONE);
                tvTotalRevenueMisa.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(totalCurrentAmount));
                tvTotalRevenueUnitMisa.setText(context.getString(R.string.dash_board_revenue_billion));
                tvAmountUnitMisa.setText(context.getString(R.string.financial_billion));
                rcvLegendMisaRevenue.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Display group bar chart doanh thu KTMISA
         *
         * @param dashBoardEntity
         */
        private void displayGroupBarChartMisaRevenue(DashBoardEntity dashBoardEntity) {
            // Two bars per item, the last amount and the current amount. Despite their names,
            // listCurrentData holds the getLastAmount() values and feeds the previous-year set,
            // and listLastData holds the getAmount() values and feeds the current-year set. The
            // legend order follows the data sets, not the list names.
            try {
                String previousYearString;
                String currentYearString;
                // With no data, the legend list and the total area are both hidden, so only the
                // no-data text remains.
                if (dashBoardEntity.getMisaDashboardRevenueData() == null || dashBoardEntity.getMisaDashboardRevenueData().isEmpty()) {
                    barChartMisaRevenue.setNoDataText(context.getString(R.string.dash_board_no_data));
                    barChartMisaRevenue.clear();
                    rcvLegendMisaRevenue.setVisibility(View.GONE);
                    lnTotalAmount.setVisibility(View.GONE);
                    tvAmountUnitMisa.setVisibility(View.GONE);
                    return;
                }

                barChartMisaRevenue.clear();
                ArrayList<BarEntry> listCurrentData = new ArrayList<>();
                ArrayList<BarEntry> listLastData = new ArrayList<>();
                ArrayList<String> listLabel = new ArrayList<>();
                ArrayList<ChartLegendEntity> listLegend = new ArrayList<>();
                double totalCurrentAmount = 0;
                double totalLastAmount = 0;

                double minValue = 0;
                double maxValue = 0;

                for (int i = 0; i < dashBoardEntity.getMisaDashboardRevenueData().size(); i++) {
                    double currentAmount = dashBoardEntity.getMisaDashboardRevenueData().get(i).getAmount();
                    double lastAmount = dashBoardEntity.getMisaDashboardRevenueData().get(i).getLastAmount();

                    totalCurrentAmount += currentAmount;
                    totalLastAmount += lastAmount;

                    listLabel.add(dashBoardEntity.getMisaDashboardRevenueData().get(i).getItemCode());

                    if (currentAmount < 0 && currentAmount < minValue) {
                        minValue = currentAmount;
                    }

                    if (lastAmount < 0 && lastAmount < minValue) {
                        minValue = lastAmount;
                    }

                    if (currentAmount > 0 && currentAmount > maxValue) {
                        maxValue = currentAmount;
                    }

                    if (lastAmount > 0 && lastAmount > maxValue) {
                        maxValue = lastAmount;
                    }

                    BarEntry dataCurrent = new BarEntry(i + 0.5f, (float) lastAmount, dashBoardEntity.getMisaDashboardRevenueData().get(i));
                    listCurrentData.add(dataCurrent);

                    BarEntry dataLast = new BarEntry(i + 0.5f, (float) currentAmount, dashBoardEntity.getMisaDashboardRevenueData().get(i));
                    listLastData.add(dataLast);
                }

                // Both year labels come from getFromDate(): its year Y names the current set and Y
                // − 1 the previous set. Each legend entry also carries the sum of its series,
                // formatted with decimalFormatMoneyDashBoard inside the misa_revenue_legend
                // template.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.getDateFromString(dashBoardEntity.getMisaDashboardRevenueFilter().getFromDate()).toDate());
                int year = calendar.get(Calendar.YEAR);
                currentYearString = String.valueOf(year);
                int lastYear = year - 1;
                previousYearString = String.valueOf(lastYear);
                listLegend.add(new ChartLegendEntity(Color.parseColor("#ffb96a"), String.format(context.getString(R.string.misa_revenue_legend), previousYearString, AmiswordApplication.decimalFormatMoneyDashBoard.format(totalLastAmount))));
                listLegend.add(new ChartLegendEntity(Color.parseColor("#40b2ff"), String.format(context.getString(R.string.misa_revenue_legend), currentYearString, AmiswordApplication.decimalFormatMoneyDashBoard.format(totalCurrentAmount))));

                //Set axis range
                barChartMisaRevenue.getAxisLeft().setAxisMinimum((float) (minValue * 1.5));
                if (maxValue <= 0) {
                    if (maxValue == 0) {
                        barChartMisaRevenue.getAxisLeft().setAxisMaximum((float) (maxValue + 200));
                    } else {
                        barChartMisaRevenue.getAxisLeft().setAxisMaximum((float) (maxValue * -1.1));
                    }
                } else {
                    // Positive ceiling as in the grouped employee chart: a largest amount of 4
                    // gives (4 + 1) × 1.2 = 6.0.
                    barChartMisaRevenue.getAxisLeft().setAxisMaximum((float) ((maxValue + 1) * 1.2));
                }

                //Set item data last year revenue
                BarDataSet setItemLastYearRevenue = new BarDataSet(listCurrentData, previousYearString);
                setItemLastYearRevenue.setColor(Color.parseColor("#ffb96a"));
                setItemLastYearRevenue.setValueTextColor(context.getResources().getColor(R.color.black));
                setItemLastYearRevenue.setValueTextSize(10f);
                setItemLastYearRevenue.setDrawValues(true);
                setItemLastYearRevenue.setAxisDependency(YAxis.AxisDependency.LEFT);
                setItemLastYearRevenue.setValueFormatter(new MyValueFormatterDouble());

                //Set item data current year revenue
                BarDataSet setItemCurrentYearRevenue = new BarDataSet(listLastData, currentYearString);
                setItemCurrentYearRevenue.setColor(Color.parseColor("#40b2ff"));
                setItemCurrentYearRevenue.setValueTextColor(context.getResources().getColor(R.color.black));
                setItemCurrentYearRevenue.setValueTextSize(10f);
                setItemCurrentYearRevenue.setDrawValues(true);
                setItemCurrentYearRevenue.setAxisDependency(YAxis.AxisDependency.LEFT);
                setItemCurrentYearRevenue.setValueFormatter(new MyValueFormatterDouble());

                BarData chartData = new BarData(setItemLastYearRevenue, setItemCurrentYearRevenue);
                chartData.setHighlightEnabled(false);
                barChartMisaRevenue.setData(chartData);
                legendMisaRevenueAdapter.setData(listLegend);
                barChartMisaRevenue.getAxisLeft().setDrawZeroLine(false);
                // Bar layout depends on the item count. With one item each group is 2 × (0.2 +
                // 0.05) + 0.2 = 0.7 wide and starts at 0.1, so the single pair stands clear of the
                // left edge. With more items each group is 2 × (0.45 + 0.02) + 0.06 = 1.0 wide
                // from 0, one per label.
                if (setItemLastYearRevenue.getEntryCount() == 1) {
                    barChartMisaRevenue.getBarData().setBarWidth(0.2f);
                    barChartMisaRevenue.getBarData().groupBars(0.1f, 0.2f, 0.05f);
                } else {
                    barChartMisaRevenue.getBarData().setBarWidth(0.45f);
                    barChartMisaRevenue.getBarData().groupBars(0f, 0.06f, 0.02f);
                }

                barChartMisaRevenue.getXAxis().setValueFormatter(new IndexAxisValueFormatter(listLabel));
                barChartMisaRevenue.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChartMisaRevenue.getXAxis().setLabelCount(listLabel.size());
                // With watch 2 the item labels are hidden, and the year legend below the chart is
                // the only key to the two bars.
                if (dashBoardEntity.getMisaDashboardRevenueFilter().getWatch() == 2) {
                    barChartMisaRevenue.getXAxis().setDrawLabels(false);
                } else {
                    barChartMisaRevenue.getXAxis().setDrawLabels(true);
                }

                barChartMisaRevenue.getLegend().setEnabled(false);
                barChartMisaRevenue.getLegend().setDrawInside(false);
                barChartMisaRevenue.getAxisLeft().setDrawGridLines(true);
                MyMarkerViewEmployee mv = new MyMarkerViewEmployee(context, R.layout.layout_marker_chart);
                mv.setChartView(barChartMisaRevenue);
                barChartMisaRevenue.setMarker(mv);
                barChartMisaRevenue.getBarData().notifyDataChanged();
                barChartMisaRevenue.notifyDataSetChanged();
                legendMisaRevenueAdapter.notifyDataSetChanged();
                // The two-series view shows the legend list in place of the total area, the
                // reverse of the single-series chart.
                rcvLegendMisaRevenue.setVisibility(View.VISIBLE);
                lnTotalAmount.setVisibility(View.GONE);
                tvAmountUnitMisa.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Bind data
         *
         * @param entity   entity
         * @param position position
         */
        public void bind(DashBoardEntity entity, int position) {
            // Chooses one of three states. Without permission, only viewClone shows. While
            // loading, the header and the rlLoading overlay show and the sections are hidden.
            // Otherwise, the header and the one section for getType() show. The five section
            // containers get a visibility in each type branch because holders are reused across
            // rows of different types.
            try {
                if (entity.isNoPermission()) {
                    rlMain.setVisibility(View.GONE);
                    viewSeparator.setVisibility(View.GONE);
                    viewClone.setVisibility(View.VISIBLE);
                } else {
                    rlMain.setVisibility(View.VISIBLE);
                    viewSeparator.setVisibility(View.VISIBLE);
                    viewClone.setVisibility(View.GONE);

                    // The header is filled before the loading check, so the title and filter text
                    // show even while the data is still loading.
                    displayHeader(entity);
                    if (entity.isLoading()) {
                        rlLoading.setVisibility(View.VISIBLE);
                        switch (entity.getType()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                // Types 0 to 3 hide all five section containers while loading.
                                lnRevenue.setVisibility(View.GONE);
                                lnEmployee.setVisibility(View.GONE);
                                lnFinancial.setVisibility(View.GONE);
                                rcvMisaDashboardFinancial.setVisibility(View.GONE);
                                lnMisaDashboardRevenue.setVisibility(View.GONE);
                                break;
                            case 4:
                                lnRevenue.setVisibility(View.GONE);
                                lnEmployee.setVisibility(View.GONE);
                                // INVISIBLE, unlike GONE, keeps the financial panel's space in the
                                // layout while loading; the other types collapse their sections.
                                lnFinancial.setVisibility(View.INVISIBLE);
                                rcvMisaDashboardFinancial.setVisibility(View.GONE);
                                lnMisaDashboardRevenue.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        rlLoading.setVisibility(View.GONE);
                        switch (entity.getType()) {
                            case 2: {
                                lnRevenue.setVisibility(View.VISIBLE);
                                lnEmployee.setVisibility(View.GONE);
                                lnFinancial.setVisibility(View.GONE);
                                lnMisaDashboardRevenue.setVisibility(View.GONE);
                                rcvMisaDashboardFinancial.setVisibility(View.GONE);
                                // Setup runs before the data pass on every bind. This reapplies
                                // the fixed chart settings and registers the pie selection
                                // listener again on a holder that may have shown a different card.
                                setUpChartRevenueDefault();
                                // With the cached CRM2 flag on, the CRM2 builders run unless the
                                // CRM2 filter is missing or its reportType is 4; in those cases
                                // the non-CRM2 builders run, as they do when the flag is off.
                                if (MISACache.getInstance().getBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false)) {
                                    if (entity.getRevenueChartFilterCRM2() != null
                                            && entity.getRevenueChartFilterCRM2().getReportType() != 4) {
                                        displayDataRevenueCRM2(entity);
                                    } else {
                                        displayDataRevenue(entity);
                                    }
                                } else {
                                    displayDataRevenue(entity);
                                }
                            }
                            break;
                            case 1:
                                lnRevenue.setVisibility(View.GONE);
                                lnEmployee.setVisibility(View.GONE);
                                lnFinancial.setVisibility(View.GONE);
                                lnMisaDashboardRevenue.setVisibility(View.GONE);
                                rcvMisaDashboardFinancial.setVisibility(View.VISIBLE);
                                // The list adapter gets the row's list as is and is then told to
                                // redraw all of its items.
                                misaDashboardFinancialAdapter.setData(entity.getMisaDashboardFinancialData());
                                misaDashboardFinancialAdapter.notifyDataSetChanged();
                                break;
                            case 0:
                                lnRevenue.setVisibility(View.GONE);
                                lnEmployee.setVisibility(View.GONE);
                                lnFinancial.setVisibility(View.GONE);
                                lnMisaDashboardRevenue.setVisibility(View.VISIBLE);
                                rcvMisaDashboardFinancial.setVisibility(View.GONE);
                                setUpChartMisaRevenueDefault();
                                displayDataMisaRevenue(entity);
                                break;
                            case 3: {
                                lnRevenue.setVisibility(View.GONE);
                                lnEmployee.setVisibility(View.VISIBLE);
                                lnFinancial.setVisibility(View.GONE);
                                lnMisaDashboardRevenue.setVisibility(View.GONE);
                                rcvMisaDashboardFinancial.setVisibility(View.GONE);
                                setUpChartEmployeeDefault();
                                displayDataEmployee(entity);
                            }
                            break;
                            case 4: {
                                lnRevenue.setVisibility(View.GONE);
                                lnEmployee.setVisibility(View.GONE);
                                lnFinancial.setVisibility(View.VISIBLE);
                                lnMisaDashboardRevenue.setVisibility(View.GONE);
                                rcvMisaDashboardFinancial.setVisibility(View.GONE);
                                // MISACommon.isMISA() picks which of the two financial layouts is
                                // shown and filled. The hidden one is not updated and keeps
                                // whatever text it had.
                                if (MISACommon.isMISA()) {
                                    lnFinancialNormal.setVisibility(View.GONE);
                                    lnFinancialMisa.setVisibility(View.VISIBLE);
                                    displayDataFinancialMISA(entity);
                                } else {
                                    lnFinancialNormal.setVisibility(View.VISIBLE);
                                    lnFinancialMisa.setVisibility(View.GONE);
                                    displayDataFinancial(entity);
                                }
                            }
                            break;
                        }
                    }

                    // The click listeners read the row index back from these tags and look it up
                    // in mData. The tags are only set for rows with permission, and they must be
                    // refreshed on every bind because holders are reused for other positions.
                    ivFilter.setTag(position);
                    lnTimeType.setTag(position);
                    lnRevenueFinancial.setTag(position);
                    lnCostFinancial.setTag(position);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }


        /**
         * Year taps from the employee header. Watch type 3 equals the getType() code bind uses for
         * the employee card. mIListener is called here without a null check.
         */
        private DashboardFilterYearAdapter.ItemListener yearEmployeeListener = new DashboardFilterYearAdapter.ItemListener() {
            @Override
            public void onSelected(int year) {
                try {
                    mIListener.onYearClick(3, year);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Xu ly su kien chon nam doanh thu
         */
        private DashboardFilterYearAdapter.ItemListener yearRevenueListener = new DashboardFilterYearAdapter.ItemListener() {
            // Year taps from either revenue header report watch type 2, the getType() code of the
            // revenue card.
            @Override
            public void onSelected(int year) {
                try {
                    mIListener.onYearClick(2, year);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Reads the row index from the view tag and reports that row's getType() as the filter
         * type. A missing tag makes the int unboxing throw, and an index past the end of mData
         * throws too; either way the exception goes to handleException and no callback runs.
         */
        private View.OnClickListener filterListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    if (mIListener != null) {
                        mIListener.onFilterClick(mData.get(position).getType());
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Same tag-to-row lookup as filterListener, reported through onTimeTypeClick with the
         * row's getType().
         */
        private View.OnClickListener timeTypeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    if (mIListener != null) {
                        mIListener.onTimeTypeClick(mData.get(position).getType());
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Reports the tapped row's getCurrentFinancialFilter(). The value is passed on as is, so
         * the receiver gets null when the row has no financial filter.
         */
        private View.OnClickListener revenueFinancialListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    if (mIListener != null) {
                        mIListener.onRevenueFinancialClick(mData.get(position).getCurrentFinancialFilter());
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Counterpart of revenueFinancialListener for the cost row, with the same tag lookup and
         * the same filter value.
         */
        private View.OnClickListener costFinancialListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    if (mIListener != null) {
                        mIListener.onCostFinancialClick(mData.get(position).getCurrentFinancialFilter());
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Display value tai chinh
         *
         * @param tv
         */
        private void displayValueFinancial(TextView tv, double value) {
            // A negative amount is shown as its absolute value in parentheses and coloured
            // background_red; zero and positive amounts use black. Example: −2500 is written as
            // the money-formatted 2500 between '(' and ')'. Both colours are set explicitly
            // because a reused text view may still have the other colour from an earlier row.
            try {
                if (value < 0) {
                    tv.setText(String.format("(%s)", AmiswordApplication.decimalFormatMoney.format(Math.abs(value))));
                    tv.setTextColor(ContextCommon.getColor(context, R.color.background_red));
                } else {
                    tv.setText(AmiswordApplication.decimalFormatMoney.format(value));
                    tv.setTextColor(ContextCommon.getColor(context, R.color.black));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Lay gia tri tu danh sach
         *
         * @param code         code
         * @param listFinacial listFinacial
         * @return value
         */
        private double getDataByCode(String code, ArrayList<FinancialAnalysisEntityResult.FinancialData> listFinacial) {
            try {
                for (FinancialAnalysisEntityResult.FinancialData data : listFinacial) {
                    if (data.getCode().equalsIgnoreCase(code)) {
                        return data.getAmount();
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            return 0;
        }
    }

    /**
     * Interface call back
     */
    public interface ItemListener {

        /**
         * filterType is the getType() value of the card whose filter icon was tapped.
         */
        void onFilterClick(int filterType);

        /**
         * Also receives the tapped card's getType() value, from the period picker.
         */
        void onTimeTypeClick(int filterType);

        /**
         * watchType is 2 for revenue cards and 3 for employee cards, matching their getType()
         * codes; year is the value of the tapped year chip.
         */
        void onYearClick(int watchType, int year);

        /**
         * Receives the tapped row's getCurrentFinancialFilter(), which may be null.
         */
        void onRevenueFinancialClick(FinancialReportFilterEntity filter);

        void onCostFinancialClick(FinancialReportFilterEntity filter);
    }

    /**
     * Lam troi so
     */
    private double roundMoney(double value) {
        // Rounds to one decimal place with HALF_UP. BigDecimal.valueOf uses the double's shortest
        // decimal text, so that text is what gets rounded. Examples: 12.35 becomes 12.4, 12.34
        // becomes 12.3, and −1.25 becomes −1.3, since a half rounds away from zero. NaN or an
        // infinite value makes BigDecimal throw, and the input is then returned unchanged.
        try {
            return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            MISACommon.handleException(e);
            return value;
        }
    }

    /**
     * Value label for count charts. The float is cast to int, which drops the fraction toward
     * zero: 3.9 prints "3" and −2.7 prints "−2". The constructor is private, so only code in
     * DashBoardAdapter can create it.
     */
    public class MyValueFormatterInt implements IValueFormatter {

        private MyValueFormatterInt() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            String str = "0";
            try {
                str = String.valueOf((int) value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            return str;
        }

    }

    /**
     * Value label for money bars in the shared decimalFormatMoneyDashBoard format. If formatting
     * throws, "0" is returned.
     */
    public class MyValueFormatterDouble implements IValueFormatter {

        private MyValueFormatterDouble() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            String str = "0";
            try {
                str = AmiswordApplication.decimalFormatMoneyDashBoard.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            return str;
        }

    }

    /**
     * Percent label: the percent number format followed by a '%' sign. The pie data sets use it,
     * and "0%" is returned if formatting throws.
     */
    public class MyValueFormatter implements IValueFormatter {

        private MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String str = "0%";
            try {
                str = AmiswordApplication.decimalFormatPercent.format(value) + "%";
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            return str;
        }
    }

    /**
     * Y-axis tick label for the bar charts. Despite its name it uses the percent number format and
     * adds no '%' sign; "0" is returned on failure.
     */
    public class MyValueFormatterBar implements IAxisValueFormatter {

        private MyValueFormatterBar() {
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String str = "0";
            try {
                str = AmiswordApplication.decimalFormatPercent.format(value);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

            return str;
        }
    }

    /**
     * Axis label lookup by position: the axis value is truncated to an int index into the label
     * list. Example: with labels [a, b, c], the values 1.0 and 1.7 both give b; a value of 3 or −1
     * is out of range, and an empty string is returned after the exception is reported.
     */
    public class ChartXAxisValueFormatter implements IAxisValueFormatter {

        /**
         * The label list is kept by reference, not copied, so later changes to the caller's list
         * show in the labels.
         */
        private ArrayList<String> value;

        public ChartXAxisValueFormatter(ArrayList<String> listLabel) {
            this.value = listLabel;
        }

        @Override
        public String getFormattedValue(float dataSetIndex, AxisBase axis) {
            String str;
            try {
                int index = (int) dataSetIndex;
                str = this.value.get(index);
            } catch (Exception e) {
                str = "";
                MISACommon.handleException(e);
            }

            return str;
        }
    }

    /**
     * Tooltip for money charts: a single text view showing the entry's y value, or the high value
     * for a candle entry, in the dashboard money format.
     */
    public class MyMarkerViewMoney extends MarkerView {

        private TextView tvContent;

        public MyMarkerViewMoney(Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a textview
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The text is set before super.refreshContent, which measures and lays out the marker,
            // so the marker's size fits the new text.
            try {
                if (e instanceof CandleEntry) {

                    CandleEntry ce = (CandleEntry) e;
                    tvContent.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format((ce.getHigh())));
                } else {
                    tvContent.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format((e.getY())));
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // The offset centres the marker horizontally on the point and puts its bottom edge at
            // the point, so it floats above it. Example: a 120 × 40 view gives (−60, −40); an odd
            // width such as 121 also gives −60 because the halving is integer division.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }

    /**
     * Same layout and offset as MyMarkerViewMoney, but values are cast to int, so 7.8 shows as
     * "7". It serves the employee charts and the two-series item chart.
     */
    public class MyMarkerViewEmployee extends MarkerView {

        private TextView tvContent;

        public MyMarkerViewEmployee(Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a textview
            tvContent = (TextView) findViewById(R.id.tvContent);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            try {
                if (e instanceof CandleEntry) {
                    CandleEntry ce = (CandleEntry) e;
                    tvContent.setText(String.valueOf((int) ce.getHigh()));
                } else {
                    tvContent.setText(String.valueOf((int) e.getY()));
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            // super.refreshContent runs even if setting the text threw, so the marker is still
            // measured and laid out with its previous text.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
