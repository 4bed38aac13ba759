/*
 * Robolectric tests drive the leave-request screens against a stub server, whose store is filled
 * directly and read back to check what the app sent. leave() seeds annual-leave records dated in
 * the current year and must run before open(), so the screen's first load includes them. taken()
 * sums the approved records, so balance checks follow whatever the store already holds. arrow,
 * openTab and deleteFromRow each click a control and then idle the main looper, so that posted UI
 * work has run before the next lookup. As these tests use it, Approved is 0 while pending, 1 once
 * approved and 2 once declined.
 */
package vn.com.cyretro.amisworld.more.requests;

import android.text.Html;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogNotApprove;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentApplyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentHistoryFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.AddApplyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.ApproveFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DetailAbsentFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DetailApplicationFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.EmployeeChooseFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.ReasonLeaveFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.requests.Steps.*;

/**
 * Leave requests (HRM screen, opened past its licence check). Lan files for An; An
 * approves; the balance follows from the approved requests.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /**
     * Store list that holds the leave records; every seeding and stored() lookup in this class
     * goes through it.
     */
    private static final String LIST = "attendances";
    /**
     * Type id shared by the seeded records and taken(); only records carrying it count toward the
     * annual balance.
     */
    private static final String ANNUAL = "3a000000-0000-0000-0000-000000000001";

    /**
     * Opens the leave screen logged in as the given user, through the shared step that passes the
     * licence check.
     */
    private static AbsentManagementActivity open(String user) {
        return openBehindLicence(user, AbsentManagementActivity.class);
    }

    /** Stores one of Lan's annual-leave requests of this year, in the given state. */
    private static void leave(String id, String description, int approved, String days) {
        // Servers are started before writing, so the record is already in the store when open()
        // makes its first load.
        TestApp.startServers();
        // Dates are built from the current year so that taken(year) and the year-scoped views
        // count the record.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("AttendanceID", id);
        r.put("EmployeeID", LAN);
        r.put("EmployeeName", "Dang Ngoc Lan");
        r.put("AttendanceTypeID", ANNUAL);
        r.put("AttendanceTypeName", "Nghỉ phép");
        // The span covers two working days, but AbsentDayNo is passed separately and is not
        // derived from it, so each caller picks the count.
        r.put("FromDate", year + "-02-02T08:00:00");
        r.put("ToDate", year + "-02-03T17:30:00");
        r.put("AbsentDayNo", days);
        r.put("ReportToID", AN);
        r.put("ReportToName", "Nguyen Van An");
        r.put("Description", description);
        // Approved is stored as an int, and taken() and the tests cast it to Number.
        r.put("Approved", approved);
        r.put("SubmittedDate", year + "-01-20T09:00:00");
        StubServer.store().add(LIST, r);
    }

    /**
     * Clicks the CustomTextView's inner layout rather than the view itself, then idles so the
     * fragment it opens exists before fragment() looks for it.
     */
    private static void arrow(View root, int id) {
        ((CustomTextView) root.findViewById(id)).getLnCustomTextView().performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Selects a tab of the management fragment by position (1 approvals, 2 history, as used below)
     * and idles so that tab's fragment is attached.
     */
    private static void openTab(AbsentManagementActivity a, int index) {
        TabLayout tabs = fragment(a, AbsentManagementFragment.class).getView().findViewById(R.id.tabs);
        tabs.getTabAt(index).select();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void leaveRequestIsFiledForTheApprover() {
        // Files as the requester; the approver is picked from the employee list and later checked
        // in the stored ReportToID.
        AbsentManagementActivity a = open("lan.dang");
        tap(fragment(a, AbsentManagementFragment.class), R.id.ivAddApprove);
        AddApplyFragment form = fragment(a, AddApplyFragment.class);
        View save = form.getView().findViewById(R.id.tvRight);

        // This field's arrow leads to the employee chooser, and the row picked there becomes the
        // approver.
        arrow(form.getView(), R.id.ctvAnticipatedStartDate);
        waitForRow(fragment(a, EmployeeChooseFragment.class), R.id.rvEmployee, "Nguyen Van An").findViewById(R.id.lnEmployee).performClick();
        // Waits for the chooser to close, so the typing that follows goes to the form.
        waitGone(a, EmployeeChooseFragment.class);
        ((CustomTextView) form.getView().findViewById(R.id.ctvDestination)).getEdContent().setText("1");
        // Approver and day count are set, yet save stays disabled until a reason is chosen.
        assertFalse("no reason yet: save stays off", save.isEnabled());
        // the stand-in and relative may stay empty: no required mark on them, as on the approver
        assertFalse(((CustomTextView) form.getView().findViewById(R.id.ctvMissionGoal)).getTvHeader().getText().toString().contains("*"));
        assertFalse(((CustomTextView) form.getView().findViewById(R.id.ctvAnticipatedEndDate)).getTvHeader().getText().toString().contains("*"));
        // Of these three fields, only the one whose arrow picked the approver carries the required
        // mark.
        assertTrue(((CustomTextView) form.getView().findViewById(R.id.ctvAnticipatedStartDate)).getTvHeader().getText().toString().contains("*"));

        arrow(form.getView(), R.id.ctvProposedMoney);
        // Reason rows are found by their text; the click goes to the row's inner CustomTextView
        // layout.
        View reason = waitForRow(fragment(a, ReasonLeaveFragment.class), R.id.rvReason, "Nghỉ ốm");
        ((CustomTextView) reason.findViewById(R.id.ctvProposedMoney)).getLnCustomTextView().performClick();
        waitGone(a, ReasonLeaveFragment.class);
        // a wrong day count: the server counts today's 08:00-17:30 as one day, and the form offers it
        ((CustomTextView) form.getView().findViewById(R.id.ctvDestination)).getEdContent().setText("3");
        ((CustomTextView) form.getView().findViewById(R.id.ctvImprestReason)).getEdContent().setText("Dentist visit");
        // Save is enabled once approver, reason, day count and description are all set.
        assertTrue(save.isEnabled());
        save.performClick();
        // The confirm alert must be accepted before the request is stored.
        confirmAlert(a);
        // Polled because the save completes asynchronously; stored() returns the matching records,
        // empty when none match.
        waitFor("the stored request", () -> !stored(LIST, "Description", "Dentist visit").isEmpty());
        Map<String, Object> r = stored(LIST, "Description", "Dentist visit").get(0);
        assertEquals(AN, r.get("ReportToID"));
        assertEquals(LAN, r.get("EmployeeID"));
        // Three days were typed, but exactly 1.0 must be stored; the value is parsed through
        // String.valueOf, so it may arrive as a number or as text.
        assertEquals(1.0, Double.parseDouble(String.valueOf(r.get("AbsentDayNo"))), 0);
        // The new request must also show as a row in the requester's own list.
        waitForRow(fragment(a, AbsentApplyFragment.class), R.id.rvDetail, "Dentist visit");
    }

    @Test
    public void ownPendingRequestIsDeletedButNotOnceApproved() {
        // Two pending one-day requests are seeded before open(), so the first list load shows
        // both.
        leave("3e000000-0000-0000-0000-0000000000a2", "Moving house", 0, "1");
        leave("3e000000-0000-0000-0000-0000000000b2", "Team offsite", 0, "1");
        AbsentManagementActivity a = open("lan.dang");
        AbsentApplyFragment apply = fragment(a, AbsentApplyFragment.class);
        // The row is taken while its request is still pending.
        View approvedMeanwhile = waitForRow(apply, R.id.rvDetail, "Team offsite");
        // Locked on the store while changing it, since the server may read it from another thread;
        // the request turns approved behind the screen's back.
        synchronized (StubServer.store()) {
            StubServer.store().find(LIST, "Description", "Team offsite").put("Approved", 1);
        }
        // Deleting from the stale row must end in the refusal toast, and the record must stay
        // stored.
        deleteFromRow(a, approvedMeanwhile);
        waitFor("the refusal", () -> a.getString(R.string.can_not_edit_or_delete_approved_absent).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stored(LIST, "Description", "Team offsite").isEmpty());

        // The request that is still pending is deleted once the confirm alert is accepted.
        deleteFromRow(a, waitForRow(apply, R.id.rvDetail, "Moving house"));
        confirmAlert(a);
        waitFor("the delete", () -> stored(LIST, "Description", "Moving house").isEmpty());
    }

    /**
     * Opens a row's option menu and clicks the delete entry in the latest popup window; the idle
     * after each click ensures the popup exists and its handler has run.
     */
    private static void deleteFromRow(AbsentManagementActivity a, View row) {
        row.findViewById(R.id.ivOption).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnDelete).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void balanceFollowsTheApprovedRequests() {
        // One approved two-day request is added to whatever the store already holds for the
        // requester.
        leave("3e000000-0000-0000-0000-0000000000a3", "Holiday trip", 1, "2");
        AbsentManagementActivity a = open("lan.dang");
        AbsentApplyFragment apply = fragment(a, AbsentApplyFragment.class);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // taken() counts every approved annual day of this year in the store, default records
        // included, so the check does not depend on them; >= 2 shows the seeded record was
        // counted.
        int taken = taken(year);
        assertTrue(taken >= 2);
        // Remaining is 12 + 2 - taken: taken 2 gives 12, taken 5 gives 9.
        String remain = String.valueOf(12 + 2 - taken);
        // The card is found by the remaining figure itself; both figures are then checked on their
        // own fields.
        View card = waitForRow(apply, R.id.rvDetail, remain);
        assertTrue(shows(card.findViewById(R.id.ctvNumberRemain), remain));
        assertTrue(shows(card.findViewById(R.id.ctvLeavePaid), String.valueOf(taken)));
    }

    /** Lan's annual-leave days approved in the year. */
    private static int taken(String year) {
        int taken = 0;
        for (Map<String, Object> r : stored(LIST, "EmployeeID", LAN)) {
            // A record counts only with the annual type, Approved exactly 1 and a FromDate
            // starting with the year, so pending (0) and declined (2) days are left out; Approved
            // must be a Number or the cast throws.
            if (ANNUAL.equals(r.get("AttendanceTypeID")) && ((Number) r.get("Approved")).intValue() == 1
                    && String.valueOf(r.get("FromDate")).startsWith(year)) {
                // Day counts must be whole-number text here; Integer.parseInt throws
                // NumberFormatException on a value such as "1.0".
                taken += Integer.parseInt(String.valueOf(r.get("AbsentDayNo")));
            }
        }
        return taken;
    }

    @Test
    public void approverApprovesOneAndDeclinesAnotherWithAReason() {
        // Opens as the approver; the two requests handled here are not seeded by this test and
        // must already be in the store.
        AbsentManagementActivity a = open("an.nguyen");
        // Tab 1 holds the approval list.
        openTab(a, 1);
        View wedding = waitForRow(fragment(a, ApproveFragment.class), R.id.rvDetail, "Family wedding");
        // the row carries Lan's balance of the request's year: 12 days and 2 carried over, and the days taken
        String year = String.valueOf(stored(LIST, "Description", "Family wedding").get(0).get("FromDate")).substring(0, 4);
        // The expected total is 14, passed through Html.fromHtml so the resource's markup is
        // stripped just as in the displayed text.
        assertTrue(shows(wedding.findViewById(R.id.tvTotalDay), Html.fromHtml(a.getString(R.string.string_total_day, "14")).toString()));
        // The taken figure on the row is recomputed from the store with taken(), the same sum the
        // balance test uses.
        assertTrue(shows(wedding.findViewById(R.id.tvLeftDay), Html.fromHtml(a.getString(R.string.string_left_day_black, String.valueOf(taken(year)))).toString()));
        wedding.performClick();
        tap(fragment(a, DetailApplicationFragment.class), R.id.lnApprove);
        confirmAlert(a);
        // After confirmation the store must hold Approved 1, and the detail must close before the
        // next row is opened.
        waitFor("the approval", () -> ((Number) stored(LIST, "Description", "Family wedding").get(0).get("Approved")).intValue() == 1);
        waitGone(a, DetailApplicationFragment.class);

        waitForRow(fragment(a, ApproveFragment.class), R.id.rvDetail, "Flu").performClick();
        tap(fragment(a, DetailApplicationFragment.class), R.id.lnDecline);
        DialogNotApprove reason = fragment(a, DialogNotApprove.class);
        ((android.widget.EditText) reason.getView().findViewById(R.id.edCompose)).setText("   ");
        // Whitespace alone counts as blank, so the send control stays disabled.
        assertFalse("a blank reason: send stays off", reason.getView().findViewById(R.id.tvSend).isEnabled());
        ((android.widget.EditText) reason.getView().findViewById(R.id.edCompose)).setText("No cover that week");
        tap(reason, R.id.tvSend);
        // A decline stores Approved 2 and the typed text in DisapprovedReason.
        waitFor("the decline", () -> ((Number) stored(LIST, "Description", "Flu").get(0).get("Approved")).intValue() == 2);
        assertEquals("No cover that week", stored(LIST, "Description", "Flu").get(0).get("DisapprovedReason"));
    }

    /** The approval tab's buttons say what their pictures do, and a row's menu word opens the row's menu. */
    @Test
    public void approvalTabButtonsSayWhatTheyDo() {
        // A pending request is seeded so that the approval tab has a row with an option button.
        leave("3e000000-0000-0000-0000-0000000000c4", "Conference", 0, "1");
        AbsentManagementActivity a = open("an.nguyen");
        AbsentManagementFragment f = fragment(a, AbsentManagementFragment.class);
        // On the first tab this header button shows the add word; after the switch to tab 1 the
        // same view must show the select word.
        assertTrue(shows(f.getView().findViewById(R.id.ivAddApproveButton), a.getString(R.string.words_add)));
        openTab(a, 1);
        View row = waitForRow(fragment(a, ApproveFragment.class), R.id.rvDetail, "Conference");
        row.findViewById(R.id.ivOptionApplicationButton).performClick();
        // The menu is the application's latest popup window, and it must be showing after the tap.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.dismiss();
        // the multi-check picture selects several requests
        assertTrue(shows(f.getView().findViewById(R.id.ivAddApproveButton), a.getString(R.string.words_select)));
        // Tapping the select button enters multi-select, where the back button shows the close
        // word.
        tap(f, R.id.ivAddApproveButton);
        assertTrue(shows(f.getView().findViewById(R.id.ivBackButton), a.getString(R.string.words_close)));
    }

    @Test
    public void historyShowsAnApprovedRequestInDetail() {
        // An approved request is seeded so that the history tab (tab 2) lists it.
        leave("3e000000-0000-0000-0000-0000000000a5", "Exam week", 1, "2");
        AbsentManagementActivity a = open("lan.dang");
        openTab(a, 2);
        // Tapping the row opens the detail, which must show the approver's name and the
        // description.
        waitForRow(fragment(a, AbsentHistoryFragment.class), R.id.rvDetail, "Exam week").performClick();
        DetailAbsentFragment detail = fragment(a, DetailAbsentFragment.class);
        assertTrue(shows(detail.getView(), "Nguyen Van An"));
        assertTrue(shows(detail.getView(), "Exam week"));
    }

    @Test
    public void historyShowsTheTypePickedWhileItLoads() {
        // One approved (1) and one declined (2) request, which the history's type filter keeps
        // apart.
        leave("3e000000-0000-0000-0000-0000000000a6", "Spring break", 1, "1");
        leave("3e000000-0000-0000-0000-0000000000b6", "Ski trip", 2, "1");
        AbsentManagementActivity a = open("lan.dang");
        openTab(a, 2);
        AbsentHistoryFragment history = fragment(a, AbsentHistoryFragment.class);
        waitForRow(history, R.id.rvDetail, "Spring break");
        // the declined requests are asked for, and before they come the approved ones again
        pickType(a, history, R.id.lnDecline);
        pickType(a, history, R.id.lnApply);
        // A stopped refresh spinner is taken as the end of loading; the idle that follows lets the
        // list update run.
        waitFor("the history loaded", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) history.getView().findViewById(R.id.swAbsent)).isRefreshing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The declined request must not appear among the rows.
        assertFalse("a declined request under the approved type", shows(history.getView().findViewById(R.id.rvDetail), "Ski trip"));
        waitForRow(history, R.id.rvDetail, "Spring break");
    }

    /** Picks a type from the history's type menu, without waiting for the list. */
    private static void pickType(AbsentManagementActivity a, AbsentHistoryFragment history, int id) {
        // Opens the type menu and clicks the given entry in the latest popup, with no idle after
        // the click, so that two picks can overlap.
        history.getView().findViewById(R.id.tvAbsentType).performClick();
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }
}
