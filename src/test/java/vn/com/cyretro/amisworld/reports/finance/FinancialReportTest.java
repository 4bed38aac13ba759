/*
 * Drives the financial report screens of the More tab's accounting row through Robolectric and
 * checks their figures against the seeded vouchers. Each test starts from a cleared cache, and
 * openFinancial then signs in, opens the SME screen and launches the report activity. When the
 * test asks for it, openFinancial also adds the report menu fragment and waits until the default
 * filters are cached. The tests then tap a menu row and read the MPAndroidChart data, text views
 * or toasts it produces. The y, money and waitForMoney helpers turn chart entries and amounts into
 * comparable values, and pickYear drives the year dialog the filters open.
 */
package vn.com.cyretro.amisworld.reports.finance;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.AnalysisDebtCreditFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.AnalysisDebtDebitFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialAnalysisActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialAnalysisChartFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialAnalysisFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialSituationFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.HeathSituationFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.RevenueChartFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.RevenueChartTemplateFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainTemplateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.amisworld.reports.Screens.click;
import static vn.com.cyretro.amisworld.reports.Screens.find;
import static vn.com.cyretro.amisworld.reports.Screens.fragment;
import static vn.com.cyretro.amisworld.reports.Screens.openMoreRow;
import static vn.com.cyretro.amisworld.reports.Screens.pickDialogDate;

/**
 * The financial reports, from the More tab's accounting row. This month's
 * vouchers (seed-task-reports-and-accounting.json): revenue 120 + 80 million, expense 60 + 30 million; 50 million of
 * revenue 40 days before the month began.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancialReportTest {
    /**
     * First day of the current month, fixed once when the class loads. The month-indexed charts
     * use its zero-based month value as the x index, and the filters compute their dates from it.
     */
    private static final LocalDate MONTH = LocalDate.now().withDayOfMonth(1);

    /**
     * Runs before every test. It restarts the servers and empties the cache, so a filter a
     * previous test saved (for example under FINANCIAL_SITUATION) cannot change this test's
     * figures.
     */
    @Before
    public void signedOut() {
        TestApp.startServers();
        MISACache.getInstance().clearAll();
    }

    /** Without the ACT licence the accounting row opens the demo; its revenue chart holds demo bars and a profit line. */
    @Test
    public void withoutLicenceTheDemoRevenueChartShows() {
        // Passing false skips adding the report menu fragment, so the screen stays the one the
        // activity shows on its own, which the test's doc calls the demo.
        FinancialAnalysisActivity reports = openFinancial(false);
        click(reports, R.id.lnRevenueChart);
        RevenueChartTemplateFragment demo = fragment(reports, RevenueChartTemplateFragment.class);
        CombinedChart chart = demo.getView().findViewById(R.id.chart);
        // The demo chart fills its data after the view is up, so reading it before the wait could
        // hit a null ChartData.
        TestApp.waitFor("demo data", () -> chart.getData() != null);
        // Two bar data sets (the test's comment on the real chart puts expense before revenue) and
        // a non-empty profit line.
        assertEquals(2, chart.getData().getBarData().getDataSets().size());
        assertTrue(chart.getData().getLineData().getDataSets().get(0).getEntryCount() > 0);
    }

    /**
     * This month's figures; the filter refuses a from-date after the to-date, and a from-date
     * three months back adds the earlier revenue.
     */
    @Test
    public void figuresOfTheMonthFollowTheFilter() {
        FinancialAnalysisActivity reports = openFinancial(true);
        click(reports, R.id.lnFinancialSituation);
        fragment(reports, FinancialSituationFragment.class);
        // Seeded revenue 120 + 80 = 200 million; the wait covers the report's load, and the cost
        // and profit checks that follow rely on the same load having finished.
        waitForMoney(reports, R.id.tvRevenue, 200_000_000);
        // Cost 60 + 30 = 90 million, and operating profit is 200 − 90 = 110 million; both are
        // compared as strings formatted by the app's own money format.
        assertEquals(money(90_000_000), ((TextView) find(reports, R.id.tvCost)).getText().toString());
        assertEquals(money(110_000_000), ((TextView) find(reports, R.id.tvOperatingProfit)).getText().toString());
        assertEquals(money(380_000_000), ((TextView) find(reports, R.id.tvTotalMoney)).getText().toString());

        click(reports, R.id.ivFilter);
        TestApp.waitFor("the filter", () -> find(reports, R.id.lnStatisticFromDate) != null);
        // A from-date two months after the first of this month lies after the to-date, so Done
        // must be refused with the toast instead of reloading.
        pickDialogDate(reports, R.id.lnStatisticFromDate, MONTH.plusMonths(2));
        click(reports, R.id.tvDone);
        assertEquals(reports.getString(R.string.statistic_from_date_must_before_to_date), ShadowToast.getTextOfLatestToast());
        // Three months back reaches the voucher dated 40 days before the month began, so revenue
        // becomes 200 + 50 = 250 million.
        pickDialogDate(reports, R.id.lnStatisticFromDate, MONTH.minusMonths(3));
        click(reports, R.id.tvDone);
        waitForMoney(reports, R.id.tvRevenue, 250_000_000);
    }

    /** The revenue figure opens its detail by account. */
    @Test
    public void revenueDetailByAccount() {
        FinancialAnalysisActivity reports = openFinancial(true);
        click(reports, R.id.lnFinancialSituation);
        waitForMoney(reports, R.id.tvRevenue, 200_000_000);
        click(reports, R.id.lnRevenue);
        // Waits for the first row of the detail list that carries the given account label; the
        // predicate accepts every fragment.
        View row = vn.com.cyretro.amisworld.reports.Screens.row(reports, f -> true, R.id.rcvData, 0, "Doanh thu cung cấp dịch vụ");
        // Of the month's 200 million revenue, 80 million sits on this account.
        assertTrue(vn.com.cyretro.amisworld.reports.Screens.shows(row, money(80_000_000)));
    }

    /**
     * Revenue and cost bars with the profit line per month; the filter refuses a year range
     * over five years, and by year from last year shows two columns.
     */
    @Test
    public void revenueCostProfitChartAndItsYearRange() {
        FinancialAnalysisActivity reports = openFinancial(true);
        click(reports, R.id.lnRevenueChart);
        CombinedChart chart = fragment(reports, RevenueChartFragment.class).getView().findViewById(R.id.chart);
        TestApp.waitFor("the chart", () -> chart.getData() != null && chart.getData().getBarData() != null);
        // Zero-based month index used as the x position, e.g. for March it is 2.
        int m = MONTH.getMonthValue() - 1;
        // the expense bars first, then the revenue bars
        assertEquals(90_000_000f, y(chart.getData().getBarData(), 0, m), 1);
        // Data set 1 holds the revenue bars, 200 million for this month; the tolerance of 1
        // absorbs float rounding of the large amounts.
        assertEquals(200_000_000f, y(chart.getData().getBarData(), 1, m), 1);
        // The single line data set carries profit, 200 − 90 = 110 million, at the same month
        // index.
        assertEquals(110_000_000f, chart.getData().getLineData().getDataSets().get(0).getEntryForIndex(m).getY(), 1);

        click(reports, R.id.ivFilter);
        click(reports, R.id.lnStatisticBy);
        vn.com.cyretro.amisworld.reports.Screens.clickRow(reports, R.id.rcvData, reports.getString(R.string.financial_filter_year));
        // Six years back spans more than the five years the filter allows, so Done shows the range
        // error toast.
        pickYear(reports, R.id.lnFromYear, MONTH.getYear() - 6);
        click(reports, R.id.tvDone);
        assertEquals(reports.getString(R.string.financial_filter_error_year_time_range_max), ShadowToast.getTextOfLatestToast());
        // From last year the chart has one column per year: index 0 last year, index 1 this year.
        pickYear(reports, R.id.lnFromYear, MONTH.getYear() - 1);
        click(reports, R.id.tvDone);
        TestApp.waitFor("two years", () -> chart.getData() != null && chart.getData().getBarData().getDataSets().get(0).getEntryCount() == 2);
        // The 50 million voucher lies 40 days before the first of this month, which falls in last
        // year when the month is January or February. From 1 February minus 40 days is 23
        // December, so this year's column is only 200 million; from 1 March it lands in January
        // and the column is 250 million.
        float thisYear = 200_000_000f + (MONTH.minusDays(40).getYear() == MONTH.getYear() ? 50_000_000f : 0);
        assertEquals(thisYear, y(chart.getData().getBarData(), 1, 1), 1);
    }

    /**
     * On screen: the chart itself writes this month's cost and revenue, each after the
     * month's axis label.
     */
    @Test
    public void revenueCostProfitChartShowsItsFigures() {
        FinancialAnalysisActivity reports = openFinancial(true);
        click(reports, R.id.lnRevenueChart);
        CombinedChart chart = fragment(reports, RevenueChartFragment.class).getView().findViewById(R.id.chart);
        TestApp.waitFor("the chart", () -> chart.getData() != null && chart.getData().getBarData() != null);
        // The x-axis formatter gives the label the chart draws for this month's index, so the
        // expected text matches whatever format the chart uses.
        String month = chart.getXAxis().getValueFormatter().getFormattedValue(MONTH.getMonthValue() - 1, chart.getXAxis());
        List<String> shown = new ArrayList<>();
        // A Canvas whose drawText records each string instead of painting. Drawing the chart
        // through it collects every text the chart renders: value labels, axis labels and legend.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Keeps only letters, digits and colons, so spaces and grouping separators vanish;
                // "Mar: 90,000,000" becomes "Mar:90000000".
                shown.add(text.replaceAll("[^0-9A-Za-z:]", ""));
            }
        });
        // The expected form is the month label, a colon, then the bare amount, cleaned the same
        // way as the drawn text.
        String label = month.replaceAll("[^0-9A-Za-z:]", "") + ":";
        assertTrue(shown.toString(), shown.contains(label + "90000000"));
        assertTrue(shown.toString(), shown.contains(label + "200000000"));
    }

    /** Revenue, cost and profit analysis by time: this month's bar. */
    @Test
    public void revenueCostAndProfitAnalysisByMonth() {
        FinancialAnalysisActivity reports = openFinancial(true);
        // Menu rows paired by position with the expected bar for this month: revenue 200, cost 90
        // and profit 200 − 90 = 110 million.
        int[] rows = {R.id.lnRevenueAnalysisChart, R.id.lnCostAnalysisChart, R.id.lnProfitAnalysisChart};
        float[] expected = {200_000_000f, 90_000_000f, 110_000_000f};
        for (int i = 0; i < rows.length; i++) {
            click(reports, rows[i]);
            BarChart chart = fragment(reports, FinancialAnalysisChartFragment.class).getView().findViewById(R.id.barChart);
            TestApp.waitFor("the bars", () -> chart.getData() != null);
            assertEquals(expected[i], y(chart.getData(), 0, MONTH.getMonthValue() - 1), 1);
            // Pops the chart fragment so the next row is clicked on the menu again, and the next
            // fragment lookup finds a fresh chart fragment.
            reports.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /** Revenue analysis by product draws the pie also with more products than colours. */
    @Test
    public void revenueAnalysisByProductDrawsEveryProduct() {
        // Sixteen extra revenue vouchers, 1 to 16 million, each on its own inventory item, so the
        // pie has at least 16 products, more than its colours.
        List<java.util.Map<String, Object>> added = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            java.util.Map<String, Object> v = new java.util.LinkedHashMap<>();
            v.put("VoucherID", java.util.UUID.randomUUID().toString());
            v.put("Date", "M+0");
            v.put("Kind", "Revenue");
            v.put("Amount", 1_000_000 * (i + 1));
            v.put("OrganizationUnitID", "0a000000-0000-0000-0000-000000000001");
            v.put("InventoryItemID", "product-" + i);
            v.put("Books", java.util.Arrays.asList("Financial", "Management"));
            // Keeps the object the store returns, so that exactly these entries can be removed
            // again.
            added.add(stubserver.StubServer.store().add("ledger", v));
        }
        // The finally block removes the added vouchers even when a wait fails, so the shared store
        // stays as seeded for the other tests.
        try {
            FinancialAnalysisActivity reports = openFinancial(true);
            click(reports, R.id.lnRevenueAnalysisChart);
            FinancialAnalysisChartFragment analysis = fragment(reports, FinancialAnalysisChartFragment.class);
            BarChart bars = analysis.getView().findViewById(R.id.barChart);
            TestApp.waitFor("the bars", () -> bars.getData() != null);
            click(reports, R.id.ivFilter);
            click(reports, R.id.lnAnalysisBy);
            vn.com.cyretro.amisworld.reports.Screens.clickRow(reports, R.id.rcvData,
                    vn.com.cyretro.amisworld.enums.FinancialAnalysisByType.getDisplayString(reports, 2));
            click(reports, R.id.tvDone);
            com.github.mikephil.charting.charts.PieChart pie = analysis.getView().findViewById(R.id.chart);
            // The pie must hold an entry per product; the wait fails rather than passes if any of
            // the 16 is missing.
            TestApp.waitFor("every product's slice", () -> pie.getData() != null && pie.getData().getDataSet().getEntryCount() >= 16);
        } finally {
            for (java.util.Map<String, Object> v : added) {
                stubserver.StubServer.store().remove("ledger", v);
            }
        }
    }

    /** The current ratio from the balances: (cash, deposits, receivables, stock) / (payables, loans) = 665 / 257. */
    @Test
    public void healthRatios() {
        FinancialAnalysisActivity reports = openFinancial(true);
        click(reports, R.id.lnHealthSituation);
        fragment(reports, HeathSituationFragment.class);
        // The ratio 665 / 257 = 2.587…, shown to two decimals as 2.59.
        vn.com.cyretro.amisworld.reports.Screens.waitForText(reports, R.id.tvCurrentPaymentAbility, "2.59");
    }

    /** With a saved filter in a date format the app no longer reads: the ratios still show. */
    @Test
    public void healthRatiosWithAnUnreadableSavedFilter() {
        FinancialAnalysisActivity reports = openFinancial(true);
        // Written after openFinancial has cached the default filters and before the health screen
        // opens, so the screen reads this saved filter when it starts.
        MISACache.getInstance().putString("HEALTH_SITUATION", "{\"AnalyzeBy\":0,\"FromDate\":\"01/03/2024\"}");
        click(reports, R.id.lnHealthSituation);
        fragment(reports, HeathSituationFragment.class);
        vn.com.cyretro.amisworld.reports.Screens.waitForText(reports, R.id.tvCurrentPaymentAbility, "2.59");
    }

    /**
     * Receivables overdue 1–30 days 15 million, 31–60 days 40 million, and by credit
     * limit what exceeds it; payables overdue 1–30 days 45 million.
     */
    @Test
    public void overdueReceivablesAndPayables() {
        FinancialAnalysisActivity reports = openFinancial(true);
        click(reports, R.id.lnAnalysisDebtDebit);
        BarChart debit = fragment(reports, AnalysisDebtDebitFragment.class).getView().findViewById(R.id.chart);
        TestApp.waitFor("the receivable bars", () -> debit.getData() != null);
        // Data set 0, index 0 is the 1–30 day bucket and index 1 the 31–60 day bucket.
        assertEquals(15_000_000f, y(debit.getData(), 0, 0), 1);
        assertEquals(40_000_000f, y(debit.getData(), 0, 1), 1);
        // by credit limit: Hoàng Gia owes 70 of a 50 million limit, Minh Phát 15 of 10
        click(reports, R.id.ivFilter);
        click(reports, R.id.lnAnalysisBy);
        vn.com.cyretro.amisworld.reports.Screens.clickRow(reports, R.id.rcvData, reports.getString(R.string.debt_debit_limit));
        click(reports, R.id.tvComplete);
        // Both conditions are needed: the bar count alone would also match the overdue chart still
        // on screen, so the first bar must read 70 − 50 = 20 million before the reload counts as
        // done.
        TestApp.waitFor("the bars over the limit", () -> debit.getData() != null && debit.getData().getDataSets().get(0).getEntryCount() == 2
                && y(debit.getData(), 0, 0) == 20_000_000f);
        // The second customer is over by 15 − 10 = 5 million.
        assertEquals(5_000_000f, y(debit.getData(), 0, 1), 1);
        // Back to the menu so the payables row can be clicked.
        reports.getSupportFragmentManager().popBackStackImmediate();
        click(reports, R.id.lnAnalysisDebtCredit);
        BarChart credit = fragment(reports, AnalysisDebtCreditFragment.class).getView().findViewById(R.id.chart);
        TestApp.waitFor("the payable bars", () -> credit.getData() != null);
        assertEquals(45_000_000f, y(credit.getData(), 0, 0), 1);
        // No payables fall in the second bucket, so its bar is zero.
        assertEquals(0f, y(credit.getData(), 0, 1), 1);
    }

    /**
     * Signs in, opens the accounting row of the More tab (the demo screen without the ACT
     * licence) and its financial reports; behind the check, opens the report menu itself with the
     * permissions the row passed on.
     */
    static FinancialAnalysisActivity openFinancial(boolean behindTheCheck) {
        // Signs in, then launches the SME screen with the Intent the More row fires.
        MainActivity main = TestApp.signIn("an.nguyen");
        SMEMainTemplateActivity sme = TestApp.launch(SMEMainTemplateActivity.class, openMoreRow(main, R.id.ctvSme, SMEMainTemplateActivity.class));
        TestApp.click(sme, R.id.lnFinancial);
        // The Intent the accounting row starts is captured and launched by hand, so its
        // SME_PERMISSION extra stays available below.
        Intent intent = TestApp.nextStarted(sme, FinancialAnalysisActivity.class);
        FinancialAnalysisActivity reports = TestApp.launch(FinancialAnalysisActivity.class, intent);
        if (behindTheCheck) {
            // Adds the report menu with the permission entity the row passed on.
            reports.addFragment(FinancialAnalysisFragment.newInstance((SMEPermissionEntity) intent.getSerializableExtra("SME_PERMISSION")));
            fragment(reports, FinancialAnalysisFragment.class);
            // Waits until the menu has written its default filter to the cache, so a test that
            // then changes the cache or opens a report works on settled state.
            TestApp.waitFor("the default filters", () -> !MISACache.getInstance().getString("FINANCIAL_SITUATION", "").isEmpty());
        }
        return reports;
    }

    /**
     * Reads the y of one entry: the data set by position, then the entry by index, which is the x
     * position in the month and bucket charts. The casts let one helper serve bar, line and
     * combined data.
     */
    static float y(ChartData<?> data, int set, int index) {
        DataSet<?> ds = (DataSet<?>) data.getDataSets().get(set);
        return ((Entry) ds.getEntryForIndex(index)).getY();
    }

    /**
     * Formats with the app's shared money format, so expected text matches the screen character
     * for character.
     */
    static String money(double amount) {
        return AmiswordApplication.decimalFormatMoney.format(amount);
    }

    /**
     * Waits until the view shows the amount in that format.
     */
    static void waitForMoney(FinancialAnalysisActivity reports, int id, double amount) {
        vn.com.cyretro.amisworld.reports.Screens.waitForText(reports, id, money(amount));
    }

    /** Opens the year dialog of the row, turns its picker to the year and confirms. */
    static void pickYear(FinancialAnalysisActivity reports, int rowId, int year) {
        click(reports, rowId);
        // The row's click opened the dialog, so the latest dialog Robolectric recorded is the year
        // dialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.yearPicker)).setValue(year);
        dialog.findViewById(R.id.tvDone).performClick();
    }
}
