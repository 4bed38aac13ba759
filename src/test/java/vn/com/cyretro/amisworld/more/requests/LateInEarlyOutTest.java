/*
 * Exercises the late-in / early-out screen from the More menu. Each test fills in the form or
 * opens the detail and approver fragments, then checks toasts, started intents, row layout or the
 * records under LIST in the stub store. Tests that need a particular record start the servers and
 * add it before opening the screen. The remind flow is shared by several tests: Remind in a popup
 * brings up a dialog whose list is found by walking the view tree, and the item chosen there
 * starts an intent that is read back with nextStarted.
 */
package vn.com.cyretro.amisworld.more.requests;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.dialog.DialogDelete;
import vn.com.cyretro.amisworld.customview.dialog.DialogNotApproveGoHomeEarly;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.AddGoHomeEarlyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.ConfirmRegisterGoHomeEarlyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.DetailAcceptGoHomeEarlyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.DetailRegisterGoHomeEarlyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.GoHomeEarlyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.HistoryGoHomeEarlyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.RegisterGoHomeEarlyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeFromToDateFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.amisworld.TestApp.click;
import static vn.com.cyretro.amisworld.TestApp.nextStarted;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.requests.Steps.*;

/**
 * Late-in / early-out requests, from More → "Go home early" (no licence gate). Lan
 * files for An; An approves or declines. Native graphics measure words at their real width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LateInEarlyOutTest {
    /**
     * Name of the stub store's collection for these requests; every stored() lookup and
     * store().add here uses it.
     */
    private static final String LIST = "lateInEarlyOut";

    private static GoHomeEarlyActivity open(String user) {
        return openFromMore(user, R.id.ctvGoHomeEarly, GoHomeEarlyActivity.class);
    }

    /** The list of the remind dialog (SMS / e-mail) shown over the screen. */
    private static android.widget.ListView remindOptions(android.view.View root) {
        android.widget.ListView[] found = new android.widget.ListView[1];
        // The assignment inside the condition keeps the last search result, and waitFor repeats
        // the search until it is non-null.
        waitFor("the remind options", () -> (found[0] = findList(root)) != null);
        return found[0];
    }

    /**
     * A depth-first search that returns the first ListView whose adapter holds at least two items.
     * Smaller lists are not returned, but their children are still searched.
     */
    private static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null
                && ((android.widget.ListView) v).getAdapter().getCount() >= 2) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        // Null means nothing was found yet, which keeps the caller polling.
        return null;
    }

    @Test
    public void requestIsFiledForTheApprover() {
        GoHomeEarlyActivity a = open("lan.dang");
        click(a, R.id.ivAdd);
        AddGoHomeEarlyFragment form = fragment(a, AddGoHomeEarlyFragment.class);
        // Adding before any time is chosen is refused with the time-not-empty toast.
        tap(form, R.id.tvAdd);
        assertEquals(a.getString(R.string.go_home_early_time_not_empty), ShadowToast.getTextOfLatestToast());

        tap(form, R.id.rlTime);
        OvertimeFromToDateFragment range = fragment(a, OvertimeFromToDateFragment.class);
        // Days 1 and 3 are tapped on the calendar as the request's range.
        tapDays(range.getView().findViewById(R.id.calendarView), day(1), day(3));
        tap(range, R.id.tvSave);
        tap(form, R.id.rlApproved);
        pickEmployee(a, "Nguyen Van An");
        ((EditText) form.getView().findViewById(R.id.edBodyGoLaterFirst)).setText("15");
        ((EditText) form.getView().findViewById(R.id.edBodyReason)).setText("School run");
        tap(form, R.id.tvAdd);

        waitFor("the stored request", () -> !stored(LIST, "Description", "School run").isEmpty());
        Map<String, Object> r = stored(LIST, "Description", "School run").get(0);
        assertEquals(AN, r.get("ApproverID"));
        assertEquals(LAN, r.get("EmployeeID"));
        // The "15" typed into the first late-in field is stored as LateInFirstHalfShift. Reading
        // it as a Number allows any integer type.
        assertEquals(15L, ((Number) r.get("LateInFirstHalfShift")).longValue());
        View row = waitForRow(fragment(a, RegisterGoHomeEarlyFragment.class), R.id.rcvData, "School run");
        // on the default phone screen its From and To dates each fit their own column, under their headings, apart
        float gap = 4 * a.getResources().getDisplayMetrics().density;
        for (int[] column : new int[][]{{R.id.tvFromDate, R.id.tvTitleFromDate}, {R.id.tvToDate, R.id.tvTitleToDate}}) {
            TextView date = row.findViewById(column[0]);
            assertTrue(date.getText().toString().matches("\\d\\d/\\d\\d/\\d{4}"));
            // Each date's measured width plus the gap must fit inside the view's width minus its
            // padding, and the date must start at the same x as its heading.
            assertTrue(date.getPaint().measureText(date.getText().toString()) + gap <= date.getWidth() - date.getTotalPaddingLeft() - date.getTotalPaddingRight());
            assertEquals(row.findViewById(column[1]).getLeft(), date.getLeft());
        }
    }

    @Test
    public void ownPendingRequestIsRemindedBySmsAndDeleted() {
        GoHomeEarlyActivity a = open("lan.dang");
        waitForRow(fragment(a, RegisterGoHomeEarlyFragment.class), R.id.rcvData, "Dentist").performClick();
        DetailRegisterGoHomeEarlyFragment detail = fragment(a, DetailRegisterGoHomeEarlyFragment.class);
        tap(detail, R.id.ivMore);
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnRemind).performClick();
        android.widget.ListView options = remindOptions(a.getWindow().getDecorView());
        // Position 1 after any header rows is the SMS option; the started intent must be SENDTO
        // with an empty smsto: address and a body naming the approver.
        options.performItemClick(null, 1 + options.getHeaderViewsCount(), 1);
        Intent sms = nextStarted(a);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("Nguyen Van An"));

        tap(detail, R.id.ivMore);
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnDelete).performClick();
        // Delete shows a confirm dialog; once it is accepted the test polls until the record is
        // gone from the store.
        DialogDelete confirm = fragment(a, DialogDelete.class);
        tap(confirm, R.id.tvAccept);
        waitFor("the delete", () -> stored(LIST, "Description", "Dentist").isEmpty());
    }

    @Test
    public void approverDeclinesWithAReason() {
        GoHomeEarlyActivity a = open("an.nguyen");
        click(a, R.id.tabAccept);
        waitForRow(fragment(a, ConfirmRegisterGoHomeEarlyFragment.class), R.id.rcvData, "Car repair").performClick();
        DetailAcceptGoHomeEarlyFragment detail = fragment(a, DetailAcceptGoHomeEarlyFragment.class);
        tap(detail, R.id.lnDecline);
        DialogNotApproveGoHomeEarly reason = fragment(a, DialogNotApproveGoHomeEarly.class);
        // Sending an empty reason is refused with a toast; the reason is then typed and sent
        // again.
        tap(reason, R.id.tvSend);
        assertEquals(a.getString(R.string.go_home_early_you_need_enter_your_not_approve), ShadowToast.getTextOfLatestToast());
        ((EditText) reason.getView().findViewById(R.id.edCompose)).setText("Busy week");
        tap(reason, R.id.tvSend);
        // Approved 2 marks the request as declined, and the typed reason is stored as
        // DisapprovedReason.
        waitFor("the decline", () -> ((Number) stored(LIST, "Description", "Car repair").get(0).get("Approved")).intValue() == 2);
        assertEquals("Busy week", stored(LIST, "Description", "Car repair").get(0).get("DisapprovedReason"));
    }

    @Test
    public void requestWithoutRelatedEmployeesOpensAsADetail() {
        // A pending record (Approved 0) with no related-employees field, added after the servers
        // start.
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("LateInEarlyOutID", "1e000000-0000-0000-0000-0000000000f2");
        r.put("EmployeeID", LAN);
        r.put("ApproverID", AN);
        r.put("FromDate", "2026-05-04T00:00:00.000+07:00");
        r.put("ToDate", "2026-05-08T00:00:00.000+07:00");
        r.put("ApplyFor", "MON;");
        r.put("Description", "Evening course");
        r.put("Approved", 0);
        vn.com.cyretro.amisworld.TestApp.startServers();
        StubServer.store().add(LIST, r);
        GoHomeEarlyActivity a = open("an.nguyen");
        click(a, R.id.tabAccept);
        waitForRow(fragment(a, ConfirmRegisterGoHomeEarlyFragment.class), R.id.rcvData, "Evening course").performClick();
        View detail = fragment(a, DetailAcceptGoHomeEarlyFragment.class).getView();
        // The approver's detail must open with Add hidden and Edit shown.
        assertEquals(View.GONE, detail.findViewById(R.id.tvAdd).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivEdit).getVisibility());
    }

    @Test
    public void historyListsDecidedRequestsOfTheYear() {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("LateInEarlyOutID", "1e000000-0000-0000-0000-0000000000f1");
        r.put("EmployeeID", LAN);
        r.put("ApproverID", AN);
        r.put("ApproverName", "Nguyen Van An");
        // The dates fall in January of the current year and Approved is 1, so the request is one
        // of this year's decided requests.
        r.put("FromDate", year + "-01-05T00:00:00.000+07:00");
        r.put("ToDate", year + "-01-09T00:00:00.000+07:00");
        r.put("ApplyFor", "MON;");
        r.put("Description", "Night class");
        r.put("Approved", 1);
        vn.com.cyretro.amisworld.TestApp.startServers();
        StubServer.store().add(LIST, r);
        GoHomeEarlyActivity a = open("lan.dang");
        click(a, R.id.tabHistory);
        waitForRow(fragment(a, HistoryGoHomeEarlyFragment.class), R.id.rcvData, "Night class");
    }

    /** A reminder e-mail, from the list's menu and from the detail's, gives both halves of the shift. */
    @Test
    public void reminderMailGivesTheMinutesOfBothHalves() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("LateInEarlyOutID", "1e000000-0000-0000-0000-0000000000f3");
        r.put("EmployeeID", LAN);
        r.put("ApproverID", AN);
        r.put("ApproverName", "Nguyen Van An");
        r.put("FromDate", "2026-06-01T00:00:00.000+07:00");
        r.put("ToDate", "2026-06-05T00:00:00.000+07:00");
        // No first-half fields are given, and the expected text has 0 minutes for the first half
        // and 25 and 40 for the second half.
        r.put("LateInLastHalfShift", 25);
        r.put("EarlyOutLastHalfShift", 40);
        r.put("IsApplyAll", true);
        r.put("ApplyFor", "MON;TUE;WED;THU;FRI;SAT;SUN;");
        r.put("Description", "Physiotherapy");
        r.put("Approved", 0);
        r.put("SubmittedDate", "2026-05-20T09:00:00.000+07:00");
        vn.com.cyretro.amisworld.TestApp.startServers();
        StubServer.store().add(LIST, r);
        GoHomeEarlyActivity a = open("lan.dang");
        String halves = "nửa ca đầu đi muộn 0 phút, về sớm 0 phút; nửa ca sau đi muộn 25 phút, về sớm 40 phút";
        View row = waitForRow(fragment(a, RegisterGoHomeEarlyFragment.class), R.id.rcvData, "Physiotherapy");
        // The row's drop-down icon opens the same menu, with Remind in it, that the detail's more
        // icon opens.
        row.findViewById(R.id.ivDropDown).performClick();
        assertTrue(remindByMail(a).contains(halves));

        row.performClick();
        tap(fragment(a, DetailRegisterGoHomeEarlyFragment.class), R.id.ivMore);
        assertTrue(remindByMail(a).contains(halves));
    }

    /** Taps Remind on the open menu, then e-mail, and returns the mail's text. */
    private static String remindByMail(GoHomeEarlyActivity a) {
        // Idling lets the menu show before the latest popup is fetched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnRemind).performClick();
        android.widget.ListView options = remindOptions(a.getWindow().getDecorView());
        // Position 0 after any header rows is the e-mail option.
        options.performItemClick(null, options.getHeaderViewsCount(), 0);
        Intent chooser = nextStarted(a);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The started intent wraps the mail intent in EXTRA_INTENT, and the mail's body is read
        // from that inner intent's EXTRA_TEXT.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** A request's detail open when the screen is turned leaves no progress spinner over the turned screen. */
    @Test
    public void detailTurnedWithTheScreenLeavesNoSpinner() {
        GoHomeEarlyActivity a = open("lan.dang");
        waitForRow(fragment(a, RegisterGoHomeEarlyFragment.class), R.id.rcvData, "Dentist").performClick();
        DetailRegisterGoHomeEarlyFragment detail = fragment(a, DetailRegisterGoHomeEarlyFragment.class);
        // The screen is turned only after the detail shows the request and no spinner is up, so a
        // spinner seen later must come from the turn.
        waitFor("the detail loaded", () -> shows(detail.getView(), "Dentist") && !spinnerShown());
        vn.com.cyretro.amisworld.reports.Screens.recreate(a);
        waitFor("the spinner gone", () -> !spinnerShown());
    }

    /**
     * True while any ProgressHUD dialog is showing.
     */
    private static boolean spinnerShown() {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof vn.com.cyretro.amisworld.customview.dialog.ProgressHUD && d.isShowing());
    }
}
