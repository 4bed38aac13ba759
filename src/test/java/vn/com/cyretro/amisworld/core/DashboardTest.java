package vn.com.cyretro.amisworld.core;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.adapter.DashBoardAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.customview.dialog.DialogChooseDateMisaDashboard;
import vn.com.cyretro.amisworld.entity.DashBoardEmployeeEntity;
import vn.com.cyretro.amisworld.entity.DashBoardEntity;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueDataEntity;
import vn.com.cyretro.amisworld.entity.MisaDashboardEntity;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.dashboard.DashBoardFilterActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard (tab 3 in dashboard mode) and its three filters. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    private static MainActivity openDashboard() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.click(main, R.id.lnDashBoard);
        return main;
    }

    /** The dashboard card of a type (2 revenue, 3 staff, 4 finance), once it has loaded. */
    private static DashBoardEntity card(MainActivity main, int type) {
        DashBoardEntity[] found = new DashBoardEntity[1];
        TestApp.waitFor("dashboard card " + type, () -> {
            for (View v : Ui.all(Ui.root(main), R.id.rcvData)) {
                RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
                if (a instanceof DashBoardAdapter) {
                    for (DashBoardEntity e : ((DashBoardAdapter) a).getData()) {
                        if (e.getType() == type && !e.isLoading()) {
                            found[0] = e;
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Taps the filter icons of the cards shown, scrolling the cards as a user would, until the one
     * of the type opens, and starts that filter screen.
     */
    private static DashBoardFilterActivity openFilter(MainActivity main, int type) {
        card(main, type);
        Intent[] open = new Intent[1];
        TestApp.waitFor("the filter of type " + type, () -> {
            for (View icon : Ui.all(Ui.root(main), R.id.ivFilter)) {
                if (icon.isShown()) {
                    icon.performClick();
                    open[0] = TestApp.nextStarted(main);
                    if (open[0].getIntExtra(DashBoardFilterActivity.TYPE, -1) == type) {
                        return true;
                    }
                }
            }
            return !Ui.scroll(Ui.root(main));
        });
        return TestApp.launch(DashBoardFilterActivity.class, open[0]);
    }

    /** Picks an option (a DashboardFilterItem) of a filter screen. */
    private static void choose(DashBoardFilterActivity filter, int item) {
        Ui.all(Ui.waitView(filter, item), R.id.lnRoot).get(0).performClick();
    }

    private static double revenueTotal(DashBoardEntity card) {
        double sum = 0;
        for (DashBoardRevenueDataEntity r : card.getRevenueData()) {
            sum += r.getRevenueAmount();
        }
        return sum;
    }

    /** Waits until the sales card shows the total and the unit's words. */
    private static void waitTotal(MainActivity main, double total, int unit) {
        String figure = AmiswordApplication.decimalFormatMoneyDashBoard.format(total);
        TestApp.waitFor("sales total " + figure, () -> Ui.all(Ui.root(main), R.id.tvTotalRevenue).stream()
                .anyMatch(v -> figure.equals(((TextView) v).getText().toString())
                        && main.getString(unit).equals(((TextView) ((View) v.getParent()).findViewById(R.id.tvTotalRevenueUnit)).getText().toString())));
    }

    /**
     * The cards show what the server computes from the stored contracts, staff and the
     * management book's vouchers (cash 80 and deposits 300 million); the sales total is in the
     * default unit, billions.
     */
    @Test
    public void dashboardShowsComputedFigures() {
        MainActivity main = openDashboard();
        assertEquals(0.2, revenueTotal(card(main, 2)), 1e-9);
        waitTotal(main, 0.2, R.string.dash_board_revenue_billion);
        assertEquals(380000000, card(main, 4).getFinancialData().getTotalAmount(), 0.1);
        Ui.waitListed(main, "380.000.000");
    }

    /**
     * The finance card shows this month's revenue and costs of the management book,
     * as the financial situation report does (200 and 90 million), and its revenue details list
     * the accounts that make up that revenue.
     */
    @Test
    public void financeCardAgreesWithItsDetails() {
        MainActivity main = openDashboard();
        card(main, 4);
        Ui.tapInRow(Ui.root(main), null, R.id.lnRevenueFinancial);
        View card = (View) Ui.all(Ui.root(main), R.id.lnRevenueFinancial).get(0).getParent();
        assertEquals("200.000.000", ((TextView) card.findViewById(R.id.tvRevenue)).getText().toString());
        assertEquals("90.000.000", ((TextView) card.findViewById(R.id.tvCost)).getText().toString());
        Ui.waitText(main, main.getString(R.string.revenue_detail));
        Ui.waitListed(main, "120.000.000");
        Ui.waitListed(main, "80.000.000");
    }

    /** The finance card's Revenue and Costs rows open their details. */
    @Test
    public void financeRowsOpenTheirDetails() {
        MainActivity main = openDashboard();
        card(main, 4);
        Ui.tapInRow(Ui.root(main), null, R.id.lnRevenueFinancial);
        Ui.waitText(main, main.getString(R.string.revenue_detail));
        Ui.tap(main, R.id.ivBack);
        TestApp.waitFor("the details closed", () -> Ui.text(Ui.root(main), main.getString(R.string.revenue_detail)) == null);
        Ui.tapInRow(Ui.root(main), null, R.id.lnCostFinancial);
        Ui.waitText(main, main.getString(R.string.cost_detail));
    }

    /**
     * Choosing "revenue" and millions in the revenue filter reloads the card with the
     * revenue records, in millions.
     */
    @Test
    public void revenueFilter() {
        MainActivity main = openDashboard();
        DashBoardFilterActivity filter = openFilter(main, 2);
        choose(filter, R.id.itemRevenue);
        choose(filter, R.id.itemUnitMil);
        Ui.tap(filter, R.id.tvDone);
        TestApp.waitFor("card reloaded with revenue", () -> Math.abs(revenueTotal(card(main, 2)) - 50) < 1e-9);
        waitTotal(main, 50, R.string.dash_board_revenue_million);
    }

    /** Viewing staff by organisation reloads the card with one row per unit. */
    @Test
    public void staffFilter() {
        MainActivity main = openDashboard();
        DashBoardFilterActivity filter = openFilter(main, 3);
        choose(filter, R.id.itemViewReportByOrganization);
        Ui.tap(filter, R.id.tvDone);
        TestApp.waitFor("staff by unit", () -> {
            for (DashBoardEmployeeEntity e : card(main, 3).getEmployeeData()) {
                if ("0a000000-0000-0000-0000-000000000004".equals(e.getID())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A from-date after the to-date is refused with a toast. */
    @Test
    public void financeFilterRejectsReversedDates() {
        MainActivity main = openDashboard();
        DashBoardFilterActivity filter = openFilter(main, 4);
        Ui.tap(filter, R.id.lnFromDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.tap(filter, R.id.tvDone);
        assertEquals(filter.getString(R.string.statistic_from_date_must_before_to_date), ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());
    }

    /** Signs the in-house company's user in through the login screen, as TestApp.signIn does for the demo company. */
    private static MainActivity signInInHouse() {
        TestApp.startServers();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroActivity intro = TestApp.launch(IntroActivity.class, TestApp.nextStarted(splash));
        TestApp.click(intro, R.id.btnLogin);
        LoginMISAIDActivity login = TestApp.launch(LoginMISAIDActivity.class, TestApp.nextStarted(intro));
        TestApp.type(login, R.id.edLoginLink, "examplecorp");
        TestApp.type(login, R.id.edAccount, "ha.vu");
        TestApp.type(login, R.id.edPassword, TestApp.PASSWORD);
        TestApp.click(login, R.id.btnLogin);
        return TestApp.launch(MainActivity.class, TestApp.nextStarted(login, MainActivity.class));
    }

    /** Taps a month row of the in-house filter, turns the picker's wheels to the month and year, and accepts. */
    private static void pickMonth(DashBoardFilterActivity filter, int row, int month, int year) {
        Ui.tap(filter, row);
        TestApp.waitFor("the month picker", () -> {
            DialogChooseDateMisaDashboard d = (DialogChooseDateMisaDashboard) filter.getSupportFragmentManager()
                    .findFragmentByTag(DialogChooseDateMisaDashboard.class.getSimpleName());
            return d != null && d.getView() != null;
        });
        View picker = filter.getSupportFragmentManager()
                .findFragmentByTag(DialogChooseDateMisaDashboard.class.getSimpleName()).getView();
        ((WheelMonthPicker) picker.findViewById(R.id.wheelMonth)).setSelectedMonth(month);
        ((WheelYearPicker) picker.findViewById(R.id.wheelYear)).setSelectedYear(year);
        picker.findViewById(R.id.tvAccept).performClick();
        TestApp.waitFor("the month picker closed", () -> filter.getSupportFragmentManager()
                .findFragmentByTag(DialogChooseDateMisaDashboard.class.getSimpleName()) == null);
    }

    /**
     * In-house company: the sales card of the in-house company's director opens its own
     * filter; a to-date before the from-date is refused with a toast, and the sales per unit from
     * February to June 2026 reload the card with that range's figures (the January contract of
     * the Sales unit left out).
     */
    @Test
    public void inHouseRevenueFilter() {
        try {
            MainActivity main = signInInHouse();
            TestApp.click(main, R.id.lnDashBoard);
            DashBoardFilterActivity filter = openFilter(main, 0);
            ((RadioButton) Ui.waitView(filter, R.id.rabRevenueBranch)).performClick();
            pickMonth(filter, R.id.lnTo, 12, 2025);
            Ui.tap(filter, R.id.tvDone);
            assertEquals(filter.getString(R.string.statistic_from_date_must_before_to_date), ShadowToast.getTextOfLatestToast());
            assertTrue(!filter.isFinishing());

            pickMonth(filter, R.id.lnFrom, 2, 2026);
            pickMonth(filter, R.id.lnTo, 6, 2026);
            assertEquals("06/2026", ((TextView) filter.findViewById(R.id.tvTo)).getText().toString());
            Ui.tap(filter, R.id.tvDone);
            assertTrue(filter.isFinishing());
            TestApp.waitFor("sales per unit of the range", () -> {
                DashBoardEntity sales = card(main, 0);
                for (MisaDashboardEntity row : sales.getMisaDashboardRevenueData() == null
                        ? new java.util.ArrayList<MisaDashboardEntity>() : sales.getMisaDashboardRevenueData()) {
                    if ("Sales".equals(row.getItemName())) {
                        return Math.abs(row.getAmount() - 0.08) < 1e-9;
                    }
                }
                return false;
            });
        } finally {
            MISACache.getInstance().clear("IS_MISAJSC");
        }
    }

    /**
     * Waits until the dashboard shows each figure in a view of its id (ids and figures in pairs),
     * scrolling the cards as a user would.
     */
    private static void waitFigures(MainActivity main, Object... idsAndFigures) {
        TestApp.waitFor("the finance figures", () -> {
            for (int i = 0; i < idsAndFigures.length; i += 2) {
                String figure = (String) idsAndFigures[i + 1];
                if (Ui.all(Ui.root(main), (Integer) idsAndFigures[i]).stream()
                        .noneMatch(v -> v.isShown() && figure.equals(((TextView) v).getText().toString()))) {
                    return !Ui.scroll(Ui.root(main));
                }
            }
            return true;
        });
    }

    /**
     * In-house company: the finance card's whole-company rows count this month's vouchers and
     * debts of every unit (revenue 200, costs 90, receivable 85 million); its unit rows those of
     * the unit chosen in its filter and the units under it (Sales: costs 60 million, nothing
     * receivable).
     */
    @Test
    public void inHouseFinanceCardWholeCompanyAndUnit() {
        try {
            MainActivity main = signInInHouse();
            TestApp.click(main, R.id.lnDashBoard);
            waitFigures(main, R.id.tvCTAmountReceipt, "200.000.000", R.id.tvCTAmountPayment, "90.000.000",
                    R.id.tvCTReceipt, "85.000.000", R.id.tvAmountPayment, "90.000.000");
            DashBoardFilterActivity filter = openFilter(main, 4);
            Ui.tap(filter, R.id.lnOrganization);
            Intent units = shadowOf(filter).getNextStartedActivityForResult().intent;
            OrganizationFragment picker = TestApp.launch(OrganizationFragment.class, units);
            Ui.tapRow(picker, "Sales");
            shadowOf(filter).receiveResult(units, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Ui.tap(filter, R.id.tvDone);
            waitFigures(main, R.id.tvAmountPayment, "60.000.000", R.id.tvReceipt, "0",
                    R.id.tvCTAmountPayment, "90.000.000", R.id.tvCTReceipt, "85.000.000");
        } finally {
            MISACache.getInstance().clear("IS_MISAJSC");
        }
    }

    /**
     * The staff filter's unit picker, opened before the sign-in's sync has stored the unit tree,
     * lists the units once they have loaded, and the one tapped is chosen.
     */
    @Test
    public void unitPickerOpenedBeforeTheUnitTreeIsStoredListsIt() {
        MainActivity main = openDashboard();
        TestApp.waitFor("the sync's unit tree", () -> MISACache.getInstance().getString("LIST_ORGANIZATION") != null);
        // as on a phone whose sync has not stored the unit tree yet
        MISACache.getInstance().clear("LIST_ORGANIZATION");
        DashBoardFilterActivity filter = openFilter(main, 3);
        Ui.tap(filter, R.id.lnOrganization);
        OrganizationFragment picker = TestApp.launch(OrganizationFragment.class, shadowOf(filter).getNextStartedActivityForResult().intent);
        Ui.tapRow(picker, "Engineering");
        assertEquals("0a000000-0000-0000-0000-000000000005", ((vn.com.cyretro.amisworld.entity.OrganizationEntity)
                shadowOf(picker).getResultIntent().getSerializableExtra("ORG_ITEM_UPDATE")).OrganizationUnitID);
    }
}
