/*
 * Robolectric tests that sign in through MoreNav, tap rows on the More tab and drive the screens
 * they open against the stub server's store, checking both what the store holds and what the lists
 * show. Where a row without the licence opens a template fragment, the test then launches
 * MoreItemActivity or StatisticActivity itself and adds the real fragment by hand. Polled
 * conditions read the host's newest fragment through top() and its list through list(), which both
 * return null instead of throwing while views or adapters are not ready. Tests that edit the store
 * restore it in a finally block so later tests see the seeded data. Dialogs are confirmed through
 * confirm() and asks(), which match a dialog by its message text.
 */
package vn.com.cyretro.amisworld.more.self;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.BenefitFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.BenefitTemplateFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DocumentActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.TrainingDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.TrainingListFragmentV2;
import vn.com.cyretro.amisworld.viewcontroller.more.TrainingListTemplateFragmentV2;
import org.robolectric.shadows.ShadowDialog;
import vn.com.cyretro.amisworld.viewcontroller.more.MISANotificationFragment;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeStructureFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeStructureTemplateFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.StatisticActivity;
import vn.com.cyretro.amisworld.util.MISACache;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.MyAssetDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.document.DocumentDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.notification.WelfareAndTrainingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.self.MoreNav.next;
import static vn.com.cyretro.amisworld.more.self.MoreNav.tap;

/**
 * Benefits, training, my assets, documents, statistics and vendor notices from the More
 * tab. Screens behind the HRM / QLC licence are opened directly, as their More rows would once
 * licensed.
 */
@RunWith(RobolectricTestRunner.class)
public class HrInfoTest {

    /**
     * Returns the last fragment in the manager's list, which here is the one most recently added,
     * or null while none is attached; waitFor lambdas call it on every poll, so the empty case
     * must give null rather than throw.
     */
    private static Fragment top(MoreItemActivity a) {
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        return f.isEmpty() ? null : f.get(f.size() - 1);
    }

    /**
     * Gives back the RecyclerView only once it has an adapter, so a condition that checks
     * list(...) != null can then call getAdapter() safely; a null root, as when the fragment's
     * view is not created yet, also yields null.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root == null ? null : root.findViewById(id);
        return rv != null && rv.getAdapter() != null ? rv : null;
    }

    @Test
    public void benefitNoticeOpensItsDetail() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.ctvBenefit);
        Intent intent = next(main);
        // The Benefit row must ask for screen number 3; the -1 default makes a missing extra fail
        // the check instead of matching.
        assertEquals(3, intent.getIntExtra(MoreItemActivity.SCREEN, -1));
        MoreItemActivity demo = TestApp.launch(MoreItemActivity.class, intent);
        assertTrue("no HRM licence: the demo screen", top(demo) instanceof BenefitTemplateFragment);

        // SCREEN is set to -1 and BenefitFragment is added directly, so the licensed notice list
        // can be exercised without going through the More row.
        MoreItemActivity a = TestApp.launch(MoreItemActivity.class, new Intent(main, MoreItemActivity.class).putExtra(MoreItemActivity.SCREEN, -1));
        a.addFragment(new BenefitFragment());
        // Waits until the adapter holds as many rows as the store's benefits collection, so every
        // notice is bound before the scan below; a partial load could make the title search miss
        // its row.
        waitFor("the notices", () -> top(a) != null && list(top(a).getView(), R.id.rcvData) != null
                && list(top(a).getView(), R.id.rcvData).getAdapter().getItemCount() == StubServer.store().all("benefits").size());
        RecyclerView rv = list(top(a).getView(), R.id.rcvData);
        View row = null;
        // The loop ends at the first row whose content contains the title; if none does, row stays
        // null and the assertion reports it. MoreNav.row asserts each row has a view holder, so a
        // row that is not laid out fails the test rather than being skipped.
        for (int i = 0; i < rv.getAdapter().getItemCount() && row == null; i++) {
            View r = MoreNav.row(rv, i);
            row = ((TextView) r.findViewById(R.id.tvContent)).getText().toString().contains("Annual health check") ? r : null;
        }
        assertNotNull("our benefit among the notices", row);
        // Presses the first clickable view inside the matched row; press checks the view is shown
        // and has a nonzero size before clicking.
        MoreNav.press(vn.com.cyretro.amisworld.core.Ui.firstClickable(row));
        Intent detail = next(a);
        assertEquals(WelfareAndTrainingActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry this benefit's id, and IS_TRAINING must be false; the
        // default of true makes a missing extra fail.
        assertEquals("0f1b0000-0000-0000-0000-000000000001", detail.getStringExtra("BENEFIT_ID"));
        assertFalse(detail.getBooleanExtra("IS_TRAINING", true));
    }

    @Test
    public void myAssetsListedOnlyMine() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.ctvMyAsset);
        // The tap must start no screen that nextStartedBesidesUpgrade reports; the asset list is
        // then opened directly with SCREEN 5.
        assertNull("no QLC licence: the screen stays closed", TestApp.nextStartedBesidesUpgrade(main));
        MoreItemActivity a = TestApp.launch(MoreItemActivity.class, new Intent(main, MoreItemActivity.class).putExtra(MoreItemActivity.SCREEN, 5));
        // A count of exactly 1 is the test's check that only the signed-in employee's asset is
        // listed; waitFor keeps polling until it matches.
        waitFor("my assets", () -> top(a) != null && list(top(a).getView(), R.id.rcvData) != null
                && list(top(a).getView(), R.id.rcvData).getAdapter().getItemCount() == 1);
        RecyclerView rv = list(top(a).getView(), R.id.rcvData);
        // Tapping the row shows MyAssetDetailFragment inside the same host, so the test waits on
        // the top fragment instead of a started intent.
        MoreNav.tapRow(rv, 0);
        waitFor("the asset detail", () -> top(a) instanceof MyAssetDetailFragment);
    }

    /** An asset the server sends without a received date still opens its detail when tapped. */
    @Test
    public void assetWithoutReceivedDateOpensItsDetail() {
        MainActivity main = MoreNav.more("an.nguyen");
        // The map has no received-date key, which is the case under test; LinkedHashMap keeps the
        // fields in the order they are put.
        Map<String, Object> monitor = new java.util.LinkedHashMap<>();
        monitor.put("AssetID", "a5000000-0000-0000-0000-000000000003");
        monitor.put("AssetCode", "MN-003");
        monitor.put("AssetName", "Monitor 24 inch");
        monitor.put("AssetStatusName", "In use");
        monitor.put("EmployeeID", "0e000000-0000-0000-0000-000000000001");
        // The record is added before the screen launches so its first fetch returns it; the
        // finally block removes the same map so other tests see only the seeded assets.
        StubServer.store().add("myAssets", monitor);
        try {
            MoreItemActivity a = TestApp.launch(MoreItemActivity.class, new Intent(main, MoreItemActivity.class).putExtra(MoreItemActivity.SCREEN, 5));
            // Two rows are expected, the seeded asset plus the monitor, and position 1 is tapped
            // on the assumption that the added record is listed second.
            waitFor("my assets", () -> top(a) != null && list(top(a).getView(), R.id.rcvData) != null
                    && list(top(a).getView(), R.id.rcvData).getAdapter().getItemCount() == 2);
            MoreNav.tapRow(list(top(a).getView(), R.id.rcvData), 1);
            waitFor("the asset detail", () -> top(a) instanceof MyAssetDetailFragment);
        } finally {
            StubServer.store().remove("myAssets", monitor);
        }
    }

    /** Opens Documents from More, searches "leave" and taps its one result. */
    private static DocumentActivity openLeavePolicy() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.ctvDocument);
        DocumentActivity docs = TestApp.launch(DocumentActivity.class, next(main));
        waitFor("the document screen", () -> docs.findViewById(R.id.edSearch) != null);
        MISAEditText search = docs.findViewById(R.id.edSearch);
        search.setText("leave");
        // The search runs from the inner field's editor action with IME_ACTION_SEARCH, as the
        // keyboard's search key would send it.
        search.getEtSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Requiring exactly one result also checks the query: with more matches, tapping position
        // 0 could open a different document.
        waitFor("the search result", () -> {
            RecyclerView rv = docs.findViewById(R.id.rcvData);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        MoreNav.tapRow(docs.findViewById(R.id.rcvData), 0);
        // The detail opens inside the returned DocumentActivity, and tapRow returns before its
        // data loads, so each caller waits for the views it needs.
        return docs;
    }

    @Test
    public void documentFoundReadAndCommented() {
        DocumentActivity docs = openLeavePolicy();
        // Waiting on the title text as well as the comment box makes sure the document's data, not
        // just its layout, has arrived.
        waitFor("the document", () -> docs.findViewById(R.id.edComment) != null
                && "Leave policy 2024".equals(((TextView) docs.findViewById(R.id.tvTitle)).getText().toString()));
        View send = docs.findViewById(R.id.ivSend);
        // Send stays disabled while the comment box is empty and becomes enabled once text is set,
        // which the next two checks confirm.
        assertFalse("nothing typed, nothing to send", send.isEnabled());
        ((EditText) docs.findViewById(R.id.edComment)).setText("Does this cover part-time staff?");
        assertTrue(send.isEnabled());
        MoreNav.press(send);
        // The check reads get(0), so it relies on the documentComments collection being empty
        // before this test.
        waitFor("the comment stored", () -> !StubServer.store().all("documentComments").isEmpty());
        Map<String, Object> m = StubServer.store().all("documentComments").get(0);
        assertEquals("Does this cover part-time staff?", m.get("Body"));
        // PageID is compared as 501L, so the store must hold it as a Long; an Integer 501 would
        // not be equal to it.
        assertEquals(501L, m.get("PageID"));
        // After sending, the comment list must show exactly the one new comment.
        waitFor("the comment listed", () -> ((RecyclerView) docs.findViewById(R.id.rcvComment)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void documentTextBesideAPictureIsShown() {
        // The servers start here, before openLeavePolicy signs in, because the document's stored
        // body is changed before the app fetches it.
        TestApp.startServers();
        Map<String, Object> doc = StubServer.store().find("documents", "Title", "Leave policy 2024");
        // The original body is kept so the finally block can put it back; touch is called after
        // each change to the map, both when editing and when restoring.
        Object body = doc.get("Body");
        // a picture from the company's own site on the same line as the text
        doc.put("Body", "<p><img src=\"/files/leave.png\"> Employees have 12 days of paid leave a year.</p>");
        StubServer.store().touch(doc);
        try {
            DocumentActivity docs = openLeavePolicy();
            // Waits until the WebView has been given HTML through loadDataWithBaseURL;
            // Robolectric's shadow records that last call, and its data is read instead of
            // rendering the page.
            waitFor("the document", () -> docs.findViewById(R.id.webView) != null
                    && shadowOf((android.webkit.WebView) docs.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
            String shown = shadowOf((android.webkit.WebView) docs.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
            // The loaded HTML is passed as the failure message, so a failing run prints what was
            // actually shown.
            assertTrue(shown, shown.contains("Employees have 12 days of paid leave a year."));
        } finally {
            doc.put("Body", body);
            StubServer.store().touch(doc);
        }
    }

    @Test
    public void staffStructureCountedFromTheDirectory() {
        MainActivity main = MoreNav.more("an.nguyen");
        // The test waits until the statistics row is visible, because tap on MainActivity calls
        // performClick without checking that the row is shown.
        waitFor("the statistics row", () -> main.findViewById(R.id.ctvStatistic).getVisibility() == View.VISIBLE);
        tap(main, R.id.ctvStatistic);
        StatisticActivity stats = TestApp.launch(StatisticActivity.class, next(main));
        // Before any chart opens, the cached unit list under LIST_ORGANIZATION_FOR_USER must be
        // non-empty.
        waitFor("the units", () -> !MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER", "").isEmpty());
        waitFor("the charts", () -> stats.findViewById(R.id.lnEmployeeStructure) != null);
        // When the help layer is shown it is pressed once before the structure row; when it is
        // hidden this step is skipped.
        if (stats.findViewById(R.id.rlHelp).isShown()) {
            MoreNav.press(stats, R.id.rlHelp);
        }
        MoreNav.press(stats, R.id.lnEmployeeStructure);
        // Every fragment in the manager is scanned, not only the top one, for the template that
        // shows without the licence.
        waitFor("no HRM licence: the demo chart", () -> stats.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof EmployeeStructureTemplateFragment));

        // A second StatisticActivity hosts the real EmployeeStructureFragment, added by hand as
        // with the benefit and training lists.
        StatisticActivity real = TestApp.launch(StatisticActivity.class, new Intent(main, StatisticActivity.class));
        EmployeeStructureFragment structure = new EmployeeStructureFragment();
        real.addFragment(structure);
        // The wait requires chart data, at least one entry and a data object on the first entry,
        // because the assertions below cast that object to Number.
        waitFor("the gender chart", () -> structure.getView() != null
                && ((PieChart) structure.getView().findViewById(R.id.chart)).getData() != null
                && ((PieChart) structure.getView().findViewById(R.id.chart)).getData().getDataSet().getEntryCount() > 0
                && ((PieChart) structure.getView().findViewById(R.id.chart)).getData().getDataSet().getEntryForIndex(0).getData() != null);
        PieData data = ((PieChart) structure.getView().findViewById(R.id.chart)).getData();
        // The gender chart must have a single entry whose attached count is 2, the number taken
        // from the directory.
        assertEquals(1, data.getDataSet().getEntryCount());
        assertEquals(2, ((Number) data.getDataSet().getEntryForIndex(0).getData()).intValue());
    }

    @Test
    public void vendorNoticesShownNewestFirst() throws Exception {
        // A one-element array lets the anonymous receiver increment a counter that the waitFor
        // lambda reads, since captured locals must be effectively final.
        int[] fetched = {0};
        // The receiver is registered before sign-in so that every count-changed broadcast from the
        // main screen's fetches is counted.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        fetched[0]++;
                    }
                }, new android.content.IntentFilter(vn.com.cyretro.ismaclibrary.ISMAC.ACTION_COUNT_CHANGED));
        MainActivity main = MoreNav.more("an.nguyen");
        // the main screen fetches the vendor's notices twice, 5 s after it opens, each fetch
        // replacing the stored list: the notices below are stored after both
        waitFor("the main screen's notice fetches", () -> fetched[0] >= 2);
        // Two notices are built, the second with the later create-date string, so it is the one
        // expected on top once sorted.
        List<NotificationEntity> stored = new java.util.ArrayList<>();
        for (String[] n : new String[][]{{"1", "Version 5.1 released", "2024-01-10 08:00:00 AM"}, {"2", "Maintenance on Sunday", "2024-06-01 08:00:00 AM"}}) {
            NotificationEntity e = new NotificationEntity();
            e.setNotificationID(Integer.parseInt(n[0]));
            e.setTitle(n[1]);
            e.setCreateDate(n[2]);
            stored.add(e);
        }
        // They are saved through the same XML helper that the notice screen and the check below
        // read from.
        new XMLHelper().saveAllNotifications(main, stored);
        tap(main, R.id.ctvMISANotification);
        MISANotificationFragment notices = TestApp.launch(MISANotificationFragment.class, next(main));
        RecyclerView rv = notices.findViewById(R.id.rvNotice);
        waitFor("the notices", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        List<NotificationEntity> local = new XMLHelper().getAllNotifications(main);
        // The expected order sorts the stored notices by create-date string, newest first; string
        // order matches time order here only because both strings share one fixed-width layout and
        // the same AM marker.
        local.sort((a, b) -> b.getCreateDate().compareTo(a.getCreateDate()));
        // The screen is expected to show at most 20 notices; with only the two saved here stored,
        // min gives 2.
        assertEquals(Math.min(20, local.size()), rv.getAdapter().getItemCount());
        assertEquals(local.get(0).getTitle(), ((TextView) MoreNav.row(rv, 0).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void vendorNoticeShowsItsDate() {
        MainActivity main = MoreNav.more("an.nguyen");
        // Nothing is added by this test, so the test waits for the main screen's own fetch to
        // store the notices the title below comes from.
        waitFor("the vendor's notices stored", () -> !new XMLHelper().getAllNotifications(main).isEmpty());
        tap(main, R.id.ctvMISANotification);
        MISANotificationFragment notices = TestApp.launch(MISANotificationFragment.class, next(main));
        RecyclerView rv = notices.findViewById(R.id.rvNotice);
        waitFor("the notices", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        View row = MoreNav.row(rv, 0);
        assertEquals("Welcome to the new version", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // A non-empty subtitle is how the test checks that the notice's date is shown.
        assertFalse(((TextView) row.findViewById(R.id.tvSubtitle)).getText().toString().isEmpty());
    }

    @Test
    public void registerForTrainingCourse() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.ctvTraining);
        MoreItemActivity demo = TestApp.launch(MoreItemActivity.class, next(main));
        assertTrue("no HRM licence: the demo list", top(demo) instanceof TrainingListTemplateFragmentV2);

        MoreItemActivity a = TestApp.launch(MoreItemActivity.class, new Intent(main, MoreItemActivity.class).putExtra(MoreItemActivity.SCREEN, -1));
        a.addFragment(new TrainingListFragmentV2());
        waitFor("the courses", () -> top(a) != null && list(top(a).getView(), R.id.rcvData) != null
                && list(top(a).getView(), R.id.rcvData).getAdapter().getItemCount() > 0);
        // each course's row opens it, the one closing registration first too
        MoreNav.tapRow(list(top(a).getView(), R.id.rcvData), 1);
        // The intent for the row at position 1 is consumed by next() but not launched, so the list
        // stays on top for the second tap.
        assertEquals("0f000000-0000-0000-0000-000000000001", next(a).getStringExtra("TRAINING_ID"));
        MoreNav.tapRow(list(top(a).getView(), R.id.rcvData), 0);
        Intent open = next(a);
        assertEquals("0f2b0000-0000-0000-0000-000000000001", open.getStringExtra("TRAINING_ID"));
        TrainingDetailActivity d = TestApp.launch(TrainingDetailActivity.class, open);
        // Waits for the session title and for the registration button to be visible, since the
        // button is pressed next.
        waitFor("the course", () -> d.findViewById(R.id.tvSession) != null
                && "Negotiation skills".equals(((TextView) d.findViewById(R.id.tvSession)).getText().toString())
                && d.findViewById(R.id.btnRegistration).getVisibility() == View.VISIBLE);
        MoreNav.press(d, R.id.btnRegistration);
        // The confirmation is found by comparing the dialog's message with the training_confirm
        // string, not by taking the latest dialog.
        String ask = d.getString(R.string.training_confirm);
        waitFor("the confirmation", () -> ShadowDialog.getShownDialogs().stream().anyMatch(x -> asks(x, ask)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getShownDialogs().stream().filter(x -> asks(x, ask)).findFirst().get())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Registration is checked in the store by the course id; the record must name the
        // signed-in employee and the single session id as a plain string.
        waitFor("the registration", () -> StubServer.store().find("trainingRegistrations", "TrainingID", "0f2b0000-0000-0000-0000-000000000001") != null);
        Map<String, Object> r = StubServer.store().find("trainingRegistrations", "TrainingID", "0f2b0000-0000-0000-0000-000000000001");
        assertEquals("0e000000-0000-0000-0000-000000000001", r.get("EmployeeID"));
        assertEquals("0f2c0000-0000-0000-0000-000000000001", r.get("TrainingSessionIDs"));
        // After registering, the withdraw button must become visible on the same screen.
        waitFor("the withdraw button", () -> d.findViewById(R.id.btnUnRegistration).getVisibility() == View.VISIBLE);
    }

    /**
     * The course offered from the training notice ("Excel for analysts"), once
     * registered, reads as registered when opened again, and withdrawing removes the registration.
     */
    @Test
    public void registeredCourseReopensRegisteredAndWithdraws() {
        MainActivity main = MoreNav.more("an.nguyen");
        MoreItemActivity a = TestApp.launch(MoreItemActivity.class, new Intent(main, MoreItemActivity.class).putExtra(MoreItemActivity.SCREEN, -1));
        a.addFragment(new TrainingListFragmentV2());
        waitFor("the courses", () -> top(a) != null && list(top(a).getView(), R.id.rcvData) != null
                && list(top(a).getView(), R.id.rcvData).getAdapter().getItemCount() > 1);
        // Position 1 is the course that opens as "Excel for analysts", the same row whose id the
        // previous test checks.
        MoreNav.tapRow(list(top(a).getView(), R.id.rcvData), 1);
        Intent open = next(a);
        TrainingDetailActivity d = TestApp.launch(TrainingDetailActivity.class, open);
        waitFor("the course offered", () -> d.findViewById(R.id.btnRegistration) != null
                && "Excel for analysts".equals(((TextView) d.findViewById(R.id.tvSession)).getText().toString())
                && d.findViewById(R.id.btnRegistration).getVisibility() == View.VISIBLE);
        MoreNav.press(d, R.id.btnRegistration);
        confirm(d.getString(R.string.training_confirm));
        waitFor("the registration", () -> StubServer.store().find("trainingRegistrations", "TrainingID", "0f000000-0000-0000-0000-000000000001") != null);

        // A fresh TrainingDetailActivity from the same intent shows whether the registered state
        // is read again on opening rather than kept by the first activity.
        TrainingDetailActivity again = TestApp.launch(TrainingDetailActivity.class, open);
        waitFor("registered when opened again", () -> again.findViewById(R.id.btnUnRegistration) != null
                && "Excel for analysts".equals(((TextView) again.findViewById(R.id.tvSession)).getText().toString())
                && again.findViewById(R.id.btnUnRegistration).getVisibility() == View.VISIBLE);
        MoreNav.press(again, R.id.btnUnRegistration);
        confirm(again.getString(R.string.training_confirm_unregister));
        // Withdrawing must remove the store record for this course entirely.
        waitFor("withdrawn", () -> StubServer.store().find("trainingRegistrations", "TrainingID", "0f000000-0000-0000-0000-000000000001") == null);
    }

    /** Presses OK in the shown dialog that asks the text. */
    private static void confirm(String ask) {
        // findFirst takes the earliest matching dialog in shown order, so an older dialog still
        // showing the same text would be the one confirmed.
        waitFor("the confirmation", () -> ShadowDialog.getShownDialogs().stream().anyMatch(x -> asks(x, ask)));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getShownDialogs().stream().filter(x -> asks(x, ask)).findFirst().get())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The shown-dialogs list can still hold dialogs that have since closed, so only those still
     * showing are checked; a layout without android.R.id.message gives null and no match.
     */
    private static boolean asks(android.app.Dialog d, String text) {
        TextView message = d.isShowing() ? d.findViewById(android.R.id.message) : null;
        return message != null && text.equals(message.getText().toString());
    }
}
