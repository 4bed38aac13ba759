package vn.com.cyretro.amisworld.reports.finance;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.AccountantBranchEntity;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialAnalysisActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialAnalysisFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialFilterParamFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.FinancialSituationFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.ProductExpiredDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.ProductExpiredFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.AccountantBalanceDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.AccountantInventoryDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.ChooseBranchFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainTemplateActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainV1Activity;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SearchCustomerDetailFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.amisworld.reports.Screens.allFragments;
import static vn.com.cyretro.amisworld.reports.Screens.click;
import static vn.com.cyretro.amisworld.reports.Screens.find;
import static vn.com.cyretro.amisworld.reports.Screens.fragment;
import static vn.com.cyretro.amisworld.reports.Screens.openMoreRow;
import static vn.com.cyretro.amisworld.reports.Screens.recreate;
import static vn.com.cyretro.amisworld.reports.Screens.row;

/**
 * The accounting look-ups, stock by expiry date and the book choice, opened from
 * the accounting screen the More tab's row leads to (behind the ACT check: the quick look-up
 * menu with the permissions the row passed on). Seed: seed-task-reports-and-accounting.json.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountingLookupTest {

    @Before
    public void signedOut() {
        TestApp.startServers();
        MISACache.getInstance().clearAll();
    }

    /** A customer's receivable (40 + 30 million open), and its open invoices. */
    @Test
    public void customerReceivable() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnSearchCustomer);
        search(sme, "hoàng");
        View customer = listRow(sme, "Công ty Hoàng Gia");
        assertTrue(shows(customer, money(70_000_000)));
        customer.performClick();
        ShadowLooper.idleMainLooper();
        fragment(sme, SearchCustomerDetailFragment.class);
        listRow(sme, money(40_000_000));
    }

    /** A supplier's payable. */
    @Test
    public void supplierPayable() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnSearchSupplier);
        search(sme, "Việt");
        assertTrue(shows(listRow(sme, "Công ty Thiết bị Việt"), money(45_000_000)));
    }

    /** What an employee owes (an advance of 5 million). */
    @Test
    public void employeeDebt() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnEmployee);
        search(sme, "Binh");
        assertTrue(shows(listRow(sme, "Tran Thi Binh"), money(5_000_000)));
    }

    /** Laptops on hand: 9 worth 135 million, of which 1 in the cold store. */
    @Test
    public void stockOnHand() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnInventory);
        search(sme, "LAPTOP");
        View laptop = listRow(sme, "LAPTOP - Máy tính xách tay");
        assertTrue(shows(laptop, money(135_000_000)));
    }

    /**
     * A search under three characters is refused; account 111 shows its balance, an account
     * without children says so, and 111 opens its child 1111.
     */
    @Test
    public void accountBalances() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnBalance);
        search(sme, "11");
        assertEquals(sme.getString(R.string.accountant_balance_search_error), ShadowToast.getTextOfLatestToast());
        search(sme, "111");
        View cash = listRow(sme, "111 - Tiền mặt");
        assertTrue(shows(cash, money(80_000_000)));
        listRow(sme, "1111 - Tiền Việt Nam").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(String.format(sme.getString(R.string.accountant_balance_not_have_child), "1111"), ShadowToast.getTextOfLatestToast());
        cash.performClick();
        ShadowLooper.idleMainLooper();
        AccountantBalanceDetailFragment detail = fragment(sme, AccountantBalanceDetailFragment.class);
        row(sme, f -> f == detail, R.id.rcvData, 0, "1111 - Tiền Việt Nam");
    }

    /** The branch picker: the chosen branch's row shows its name beside the tick. */
    @Test
    public void branchPickerShowsTheChosenName() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnBalance);
        waitForBranch(sme);
        click(sme, R.id.lnBranch);
        ChooseBranchFragment picker = fragment(sme, ChooseBranchFragment.class);
        row(sme, f -> f == picker, R.id.rcvData, 0, "Demo Trading Co.").performClick();
        ShadowLooper.idleMainLooper();
        View chosen = row(sme, f -> f == picker, R.id.rcvData, 0, "Demo Trading Co.");
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.ivSelected).getVisibility());
        assertTrue(chosen.findViewById(R.id.tvTitle).getWidth() > 0);
    }

    /** The branch picker: a saved branch the server no longer lists gives way to the first row, which Done hands back. */
    @Test
    public void branchPickerReplacesAnUnlistedBranch() {
        SMEMainV1Activity sme = openLookups();
        AccountantBranchEntity closed = new AccountantBranchEntity();
        closed.setOrganizationUnitID("0f000000-0000-0000-0000-0000000000ff");
        closed.setOrganizationUnitName("Closed branch");
        MISACache.getInstance().putString("SME_BALANCE", ContextCommon.convertJsonToString(closed));
        click(sme, R.id.lnBalance);
        waitForBranch(sme);
        click(sme, R.id.lnBranch);
        ChooseBranchFragment picker = fragment(sme, ChooseBranchFragment.class);
        row(sme, f -> f == picker, R.id.rcvData, 0, "Demo Trading Co.");
        picker.getView().findViewById(R.id.tvDone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Demo Trading Co.", ((TextView) find(sme, R.id.tvBranch)).getText().toString());
    }

    /**
     * With both books allowed the branch picker offers the choice; the financial book is
     * kept, and account 111 then shows the financial book's balance (the management book's 20
     * million cash payment is not in it).
     */
    @Test
    public void bookChoice() {
        SMEMainV1Activity sme = openLookups();
        TestApp.waitFor("the book permission", () -> MISACache.getInstance().getBoolean("NEED_SHOW_CHOOSE_BOOK", false));
        assertEquals(1, MISACache.getInstance().getInt("ACT_BOOK", 0));
        click(sme, R.id.lnBalance);
        waitForBranch(sme);
        click(sme, R.id.lnBranch);
        ChooseBranchFragment picker = fragment(sme, ChooseBranchFragment.class);
        assertEquals(View.VISIBLE, picker.getView().findViewById(R.id.groupBook).getVisibility());
        ((RadioButton) picker.getView().findViewById(R.id.rabFinancialBook)).setChecked(true);
        picker.getView().findViewById(R.id.tvDone).performClick();
        assertEquals(2, MISACache.getInstance().getInt("ACT_BOOK", 0));
        search(sme, "111");
        assertTrue(shows(listRow(sme, "111 - Tiền mặt"), money(100_000_000)));
    }

    /** Milk expiring within 30 days lies in the main store (100 boxes, lot L1). */
    @Test
    public void stockByExpiryDate() {
        FinancialAnalysisActivity reports = openStockByExpiry();
        ProductExpiredFragment list = fragment(reports, ProductExpiredFragment.class);
        View milk = row(reports, f -> f == list, R.id.rcvData, 0, "KHO1");
        assertTrue(shows(milk, AmiswordApplication.decimalFormatCount.format(100)));
        milk.findViewById(R.id.lnInventory).performClick();
        ShadowLooper.idleMainLooper();
        ProductExpiredDetailFragment detail = fragment(reports, ProductExpiredDetailFragment.class);
        row(reports, f -> f == detail, R.id.rcvData, 0, android.text.Html.fromHtml(String.format(reports.getString(R.string.detail_inventory_number), "L1")).toString());
    }

    /** Over two pages: milk in 21 stores; the 21st store's row joins milk's group without a second header. */
    @Test
    public void stockByExpiryDateNextPageContinuesTheGroup() {
        java.util.List<java.util.Map<String, Object>> stocks = new java.util.ArrayList<>();
        java.util.List<java.util.Map<String, Object>> moves = new java.util.ArrayList<>();
        for (int i = 3; i <= 22; i++) {
            java.util.Map<String, Object> stock = new java.util.LinkedHashMap<>();
            stock.put("StockID", "K" + i);
            stock.put("StockCode", "KHO" + i);
            stock.put("StockName", "Kho " + i);
            stocks.add(stubserver.StubServer.store().add("actStocks", stock));
            java.util.Map<String, Object> move = new java.util.LinkedHashMap<>();
            move.put("InventoryItemID", "P03");
            move.put("StockID", "K" + i);
            move.put("Date", "M-60");
            move.put("Quantity", 10);
            move.put("Amount", 100000);
            move.put("LotNo", "L" + i);
            move.put("ExpiryDate", "T+10");
            move.put("Books", java.util.Arrays.asList("Financial", "Management"));
            moves.add(stubserver.StubServer.store().add("stockMoves", move));
        }
        try {
            FinancialAnalysisActivity reports = openStockByExpiry();
            ProductExpiredFragment list = fragment(reports, ProductExpiredFragment.class);
            row(reports, f -> f == list, R.id.rcvData, 0, "KHO1");
            androidx.recyclerview.widget.RecyclerView rows = list.getView().findViewById(R.id.rcvData);
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            vn.com.cyretro.amisworld.reports.Screens.laidOut(rows);
            TestApp.waitFor("the second page", () -> rows.getAdapter().getItemCount() >= 22);
            ShadowLooper.idleMainLooper();
            // one header for milk and its 21 stores
            assertEquals(22, rows.getAdapter().getItemCount());
        } finally {
            for (java.util.Map<String, Object> m : moves) {
                stubserver.StubServer.store().remove("stockMoves", m);
            }
            for (java.util.Map<String, Object> m : stocks) {
                stubserver.StubServer.store().remove("actStocks", m);
            }
        }
    }

    /**
     * The period picker of the financial situation's filter, rebuilt by the system after a turn
     * of the screen, has nothing to hand a choice to: it closes, back to the filter.
     */
    @Test
    public void periodPickerClosesAfterTheScreenTurns() {
        SMEMainV1Activity sme = openSituationFilter();
        click(sme, R.id.lnReportType);
        fragment(sme, FinancialFilterParamFragment.class);
        SMEMainV1Activity turned = recreate(sme);
        TestApp.waitFor("the filter on top", () -> allFragments(turned).stream().noneMatch(f -> f instanceof FinancialFilterParamFragment));
        assertEquals(View.VISIBLE, find(turned, R.id.lnReportType).getVisibility());
    }

    /**
     * The branch picker of the financial situation's filter, rebuilt by the system after a turn
     * of the screen, has nothing to hand a choice to: it closes, back to the filter.
     */
    @Test
    public void branchPickerClosesAfterTheScreenTurns() {
        SMEMainV1Activity sme = openSituationFilter();
        click(sme, R.id.lnOrganization);
        fragment(sme, vn.com.cyretro.amisworld.viewcontroller.more.financial.ChooseBranchFragment.class);
        SMEMainV1Activity turned = recreate(sme);
        TestApp.waitFor("the filter on top", () -> allFragments(turned).stream().noneMatch(f -> f instanceof vn.com.cyretro.amisworld.viewcontroller.more.financial.ChooseBranchFragment));
        assertEquals(View.VISIBLE, find(turned, R.id.lnOrganization).getVisibility());
    }

    /** Signs in and opens the filter of the financial situation, once its figures are shown. */
    private static SMEMainV1Activity openSituationFilter() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnFinancialSituation);
        fragment(sme, FinancialSituationFragment.class);
        TestApp.waitFor("the figures", () -> ((TextView) find(sme, R.id.tvRevenue)).getText().length() > 0);
        click(sme, R.id.ivFilter);
        return sme;
    }

    /** An account's detail, rebuilt by the system after a turn of the screen, still shows 111 and its child 1111. */
    @Test
    public void balanceDetailAfterTheScreenTurns() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnBalance);
        search(sme, "111");
        listRow(sme, "111 - Tiền mặt").performClick();
        ShadowLooper.idleMainLooper();
        fragment(sme, AccountantBalanceDetailFragment.class);
        SMEMainV1Activity turned = recreate(sme);
        AccountantBalanceDetailFragment detail = fragment(turned, AccountantBalanceDetailFragment.class);
        assertEquals("111 - Tiền mặt", ((TextView) detail.getView().findViewById(R.id.tvAccountName)).getText().toString());
        row(turned, f -> f == detail, R.id.rcvData, 0, "1111 - Tiền Việt Nam");
    }

    /** An item's stock by warehouse, rebuilt by the system after a turn of the screen, still shows the laptop in the cold store. */
    @Test
    public void stockDetailAfterTheScreenTurns() {
        SMEMainV1Activity sme = openLookups();
        click(sme, R.id.lnInventory);
        search(sme, "LAPTOP");
        listRow(sme, "LAPTOP - Máy tính xách tay").performClick();
        ShadowLooper.idleMainLooper();
        fragment(sme, AccountantInventoryDetailFragment.class);
        SMEMainV1Activity turned = recreate(sme);
        AccountantInventoryDetailFragment detail = fragment(turned, AccountantInventoryDetailFragment.class);
        assertEquals("Máy tính xách tay", ((TextView) detail.getView().findViewById(R.id.tvInventoryName)).getText().toString());
        row(turned, f -> f == detail, R.id.rcvData, 0, String.format(turned.getString(R.string.accountant_stock), "Kho lạnh"));
    }

    /** Signs in and opens the stock-by-expiry-date report from the More tab's financial reports. */
    private static FinancialAnalysisActivity openStockByExpiry() {
        MainActivity main = TestApp.signIn("an.nguyen");
        SMEMainTemplateActivity template = TestApp.launch(SMEMainTemplateActivity.class, openMoreRow(main, R.id.ctvSme, SMEMainTemplateActivity.class));
        TestApp.click(template, R.id.lnFinancial);
        Intent intent = TestApp.nextStarted(template, FinancialAnalysisActivity.class);
        FinancialAnalysisActivity reports = TestApp.launch(FinancialAnalysisActivity.class, intent);
        reports.addFragment(FinancialAnalysisFragment.newInstance((vn.com.cyretro.amisworld.entity.SMEPermissionEntity) intent.getSerializableExtra("SME_PERMISSION")));
        fragment(reports, FinancialAnalysisFragment.class);
        click(reports, R.id.lnProductExpired);
        return reports;
    }

    /** Signs in and opens the quick look-up menu with the permissions the More tab's accounting row passes on. */
    private static SMEMainV1Activity openLookups() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent row = openMoreRow(main, R.id.ctvSme, SMEMainTemplateActivity.class);
        Intent lookups = new Intent(main, SMEMainV1Activity.class).putExtras(row);
        return TestApp.launch(SMEMainV1Activity.class, lookups);
    }

    /** Waits until the topmost screen shows its search box and the branch it loaded. */
    private static void waitForBranch(SMEMainV1Activity sme) {
        TestApp.waitFor("the search box and its branch", () -> find(sme, R.id.edSearch) != null
                && find(sme, R.id.tvBranch) != null && ((TextView) find(sme, R.id.tvBranch)).getText().length() > 0);
    }

    /** Types the keyword in the search box of the topmost screen and presses search. */
    private static void search(SMEMainV1Activity sme, String keyword) {
        waitForBranch(sme);
        EditText box = find(sme, R.id.edSearch);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    /** The row showing the text in the list of the topmost screen. */
    private static View listRow(SMEMainV1Activity sme, String text) {
        Fragment top = null;
        int listId = 0;
        for (Fragment f : vn.com.cyretro.amisworld.reports.Screens.allFragments(sme)) {
            for (int id : new int[]{R.id.rcvData, R.id.rcvListCustomer, R.id.rcvDetailCustomer}) {
                if (f.getView() != null && f.getView().findViewById(id) != null) {
                    top = f;
                    listId = id;
                }
            }
        }
        Fragment list = top;
        return row(sme, f -> f == list, listId, 0, text);
    }

    private static boolean shows(View row, String text) {
        return vn.com.cyretro.amisworld.reports.Screens.shows(row, text);
    }

    private static String money(double amount) {
        return AmiswordApplication.decimalFormatMoney.format(amount);
    }
}
