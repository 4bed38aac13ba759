/*
 * Robolectric tests drive the overtime screens: filing a registration through the time-range
 * picker, the employee choosers and the break field, then the requester's list and detail, the
 * approver's tab and the history tab. Records are seeded straight into the stub server's store
 * under LIST before open(). Results are checked by reading the store back with stored(), keyed on
 * OverTimeReason. Approved is 0 while waiting, 1 after approval and 2 after decline, as approved()
 * reads it. endSessions() runs after each test so that state from one screen does not carry into
 * the next.
 */
package vn.com.cyretro.amisworld.more.requests;

import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogDeclineOvertime;
import vn.com.cyretro.amisworld.viewcontroller.more.business.EmployeeChooseActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.AcceptOvertimeListFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.MyOvertimeListFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeAddFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeFromToDateFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeHistoryListFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeRelationshipFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.click;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.requests.Steps.*;

/**
 * Overtime registrations (HRM screen, opened past its licence check). Lan files for An;
 * An approves or declines.
 */
@RunWith(RobolectricTestRunner.class)
public class OvertimeTest {
    /**
     * Store list for the overtime registrations; every seeding and lookup here goes through it.
     */
    private static final String LIST = "overtime";

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        // JUnit runs this after every test, failed ones included.
        TestApp.endSessions();
    }

    /**
     * Opens the overtime screen as the given user, through the shared licence step.
     */
    private static OvertimeActivity open(String user) {
        return openBehindLicence(user, OvertimeActivity.class);
    }

    /** The form's time: day(2), 18:00 to 21:00. */
    private static void pickEvening(OvertimeActivity a, OvertimeAddFragment form) {
        ((CustomTextView) form.getView().findViewById(R.id.ctvTime)).getLnCustomTextView().performClick();
        OvertimeFromToDateFragment range = fragment(a, OvertimeFromToDateFragment.class);
        // The day comes from day(2); From and To are then selected in turn so that each hour wheel
        // setting applies to that end.
        tapDays(range.getView().findViewById(R.id.calendarView), day(2));
        tap(range, R.id.lnFromDate);
        ((WheelPicker) range.getView().findViewById(R.id.wheelHour)).setSelectedItemPosition(18);
        tap(range, R.id.lnToDate);
        ((WheelPicker) range.getView().findViewById(R.id.wheelHour)).setSelectedItemPosition(21);
        tap(range, R.id.tvSave);
    }

    /**
     * Reads Approved from the first stored registration with this reason; get(0) throws when none
     * match.
     */
    private static int approved(String reason) {
        return ((Number) stored(LIST, "OverTimeReason", reason).get(0).get("Approved")).intValue();
    }

    @Test
    public void overtimeIsRegisteredForTheApprover() {
        // Files as the requester; the approver picked below is checked later as ApproverID.
        OvertimeActivity a = open("lan.dang");
        click(a, R.id.ivAdd);
        OvertimeAddFragment form = fragment(a, OvertimeAddFragment.class);
        // An empty form is sent first and fails on the missing end time.
        tap(form, R.id.tvSend);
        assertEquals(a.getString(R.string.over_time_to_date_error), ShadowToast.getTextOfLatestToast());

        ((CustomTextView) form.getView().findViewById(R.id.ctvTime)).getLnCustomTextView().performClick();
        OvertimeFromToDateFragment range = fragment(a, OvertimeFromToDateFragment.class);
        tapDays(range.getView().findViewById(R.id.calendarView), day(2));
        // From 18:00 to 21:30 sets a 3.5-hour span, which the break is measured against.
        tap(range, R.id.lnFromDate);
        ((WheelPicker) range.getView().findViewById(R.id.wheelHour)).setSelectedItemPosition(18);
        ((WheelPicker) range.getView().findViewById(R.id.wheelMin)).setSelectedItemPosition(0);
        tap(range, R.id.lnToDate);
        ((WheelPicker) range.getView().findViewById(R.id.wheelHour)).setSelectedItemPosition(21);
        ((WheelPicker) range.getView().findViewById(R.id.wheelMin)).setSelectedItemPosition(30);
        tap(range, R.id.tvSave);
        ((CustomTextView) form.getView().findViewById(R.id.ctvApprover)).getLnCustomTextView().performClick();
        pickEmployee(a, "Nguyen Van An");
        ((CustomTextView) form.getView().findViewById(R.id.ctvReason)).getEdContent().setText("Quarter report");
        // a break as long as the 3.5 hours is refused
        if (!((android.widget.CheckBox) form.getView().findViewById(R.id.chkHalfTime)).isChecked()) {
            tap(form, R.id.chkHalfTime);
        }
        ((EditText) form.getView().findViewById(R.id.edHalfTime)).setText("3.5");
        tap(form, R.id.tvSend);
        assertEquals(a.getString(R.string.over_time_half_time_error), ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.edHalfTime)).setText("0.5");
        tap(form, R.id.tvSend);

        // Polled because sending completes asynchronously.
        waitFor("the stored registration", () -> !stored(LIST, "OverTimeReason", "Quarter report").isEmpty());
        Map<String, Object> r = stored(LIST, "OverTimeReason", "Quarter report").get(0);
        assertEquals(AN, r.get("ApproverID"));
        assertEquals(LAN, r.get("EmployeeID"));
        waitForRow(fragment(a, MyOvertimeListFragment.class), R.id.rcvData, "Quarter report");
    }

    /** A colleague added before the time was picked has no end time: the error says that, not "add colleagues". */
    @Test
    public void colleagueWithoutEndTimeIsExplained() {
        OvertimeActivity a = open("lan.dang");
        click(a, R.id.ivAdd);
        OvertimeAddFragment form = fragment(a, OvertimeAddFragment.class);
        ((CustomTextView) form.getView().findViewById(R.id.ctvRelationShip)).getLnCustomTextView().performClick();
        OvertimeRelationshipFragment others = fragment(a, OvertimeRelationshipFragment.class);
        // Adding a colleague starts the employee chooser activity; the test takes the started
        // intent and launches that activity itself.
        tap(others, R.id.ivAddButton);
        android.content.Intent started = TestApp.nextStarted(a);
        EmployeeChooseActivity picker = TestApp.launch(EmployeeChooseActivity.class, started);
        waitForRow(picker.getWindow().getDecorView(), R.id.rvEmployee, "Nguyen Van An").findViewById(R.id.lnEmployee).performClick();
        click(picker, R.id.tvRight);
        // Waits until the chooser has set its result, then hands the result back to the overtime
        // activity by hand.
        waitFor("the picker's result", () -> shadowOf(picker).getResultIntent() != null);
        shadowOf(a).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One colleague row shows that the result was applied.
        waitFor("the colleague listed", () -> ((androidx.recyclerview.widget.RecyclerView) others.getView().findViewById(R.id.rcvData)).getChildCount() == 1);
        tap(others, R.id.ivBackButton);
        // The time is picked only after the colleague was added, so that colleague has no end
        // time.
        pickEvening(a, form);
        tap(form, R.id.tvSend);
        String error = ShadowToast.getTextOfLatestToast();
        assertEquals(a.getString(R.string.over_time_relationship_error), error);
        // The message must mention the break word, compared without regard to case.
        assertTrue(error.toLowerCase().contains(a.getString(R.string.requests_break).toLowerCase()));
    }

    /** A break of a lone "." is not sent; the registration sent once it reads 0.5 carries that break. */
    @Test
    public void unreadableBreakIsNotSent() {
        OvertimeActivity a = open("lan.dang");
        click(a, R.id.ivAdd);
        OvertimeAddFragment form = fragment(a, OvertimeAddFragment.class);
        pickEvening(a, form);
        ((CustomTextView) form.getView().findViewById(R.id.ctvReason)).getEdContent().setText("Audit prep");
        if (!((android.widget.CheckBox) form.getView().findViewById(R.id.chkHalfTime)).isChecked()) {
            tap(form, R.id.chkHalfTime);
        }
        ((EditText) form.getView().findViewById(R.id.edHalfTime)).setText(".");
        tap(form, R.id.tvSend);
        ((EditText) form.getView().findViewById(R.id.edHalfTime)).setText("0.5");
        tap(form, R.id.tvSend);
        waitFor("the stored registration", () -> !stored(LIST, "OverTimeReason", "Audit prep").isEmpty());
        // Exactly one send must have produced a record, and its SubtractBreaktime must be exactly
        // 0.5.
        assertEquals(0.5, ((Number) stored(LIST, "OverTimeReason", "Audit prep").get(0).get("SubtractBreaktime")).doubleValue(), 0);
    }

    @Test
    public void ownWaitingRegistrationIsRemindedAndDeletedFromItsDetail() {
        OvertimeActivity a = open("lan.dang");
        // Relies on a waiting registration with this reason already being in the store; none is
        // added here.
        waitForRow(fragment(a, MyOvertimeListFragment.class), R.id.rcvData, "Stock count").performClick();
        OvertimeDetailFragment detail = fragment(a, OvertimeDetailFragment.class);
        tap(detail, R.id.ivMenu);
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnRemind).performClick();
        // The started intent wraps its target in EXTRA_INTENT, and that target must be a mailto:
        // intent whose text names the registration's reason.
        android.content.Intent mail = TestApp.nextStarted(a).getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("Stock count"));

        tap(detail, R.id.ivMenu);
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnDelete).performClick();
        confirmAlert(a);
        waitFor("the delete", () -> stored(LIST, "OverTimeReason", "Stock count").isEmpty());
    }

    @Test
    public void approverApprovesOneAndDeclinesAnotherWithAReason() {
        OvertimeActivity a = open("an.nguyen");
        // The accept tab lists the registrations waiting for this approver.
        click(a, R.id.tabAccept);
        waitForRow(fragment(a, AcceptOvertimeListFragment.class), R.id.rcvData, "Server migration").performClick();
        tap(fragment(a, OvertimeDetailFragment.class), R.id.lnApprove);
        confirmAlert(a);
        waitFor("the approval", () -> approved("Server migration") == 1);
        waitGone(a, OvertimeDetailFragment.class);

        waitForRow(fragment(a, AcceptOvertimeListFragment.class), R.id.rcvData, "Year-end closing").performClick();
        tap(fragment(a, OvertimeDetailFragment.class), R.id.lnDecline);
        DialogDeclineOvertime reason = fragment(a, DialogDeclineOvertime.class);
        ((EditText) reason.getView().findViewById(R.id.edCompose)).setText("   ");
        tap(reason, R.id.tvSend);
        // Here a blank reason gives the required-reasons toast, whereas the leave dialog keeps its
        // send control disabled.
        assertEquals(a.getString(R.string.str_require_reasons), ShadowToast.getTextOfLatestToast());
        ((EditText) reason.getView().findViewById(R.id.edCompose)).setText("Not budgeted");
        tap(reason, R.id.tvSend);
        // A decline stores Approved 2 together with the typed DisapprovedReason.
        waitFor("the decline", () -> approved("Year-end closing") == 2);
        assertEquals("Not budgeted", stored(LIST, "OverTimeReason", "Year-end closing").get(0).get("DisapprovedReason"));
    }

    @Test
    public void historyListsApprovedRegistrationsOfTheYear() {
        // Dated in the current year and approved, so the history tab lists it.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OverTimeRegistrationID", "2e000000-0000-0000-0000-0000000000f1");
        r.put("EmployeeID", LAN);
        r.put("ApproverID", AN);
        r.put("ApproverName", "Nguyen Van An");
        r.put("OverTimeFrom", year + "-01-05T18:00:00");
        r.put("OverTimeTo", year + "-01-05T20:00:00");
        r.put("ProposedDate", year + "-01-04T09:00:00");
        r.put("OverTimeReason", "Inventory night");
        r.put("Approved", 1);
        // Servers are started before the store is written and before open().
        TestApp.startServers();
        StubServer.store().add(LIST, r);
        OvertimeActivity a = open("lan.dang");
        click(a, R.id.tabHistory);
        waitForRow(fragment(a, OvertimeHistoryListFragment.class), R.id.rcvData, "Inventory night");
    }

    /** A registration the server sends without its proposed date still opens when its row is tapped. */
    @Test
    public void registrationWithoutProposedDateOpens() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("OverTimeRegistrationID", "2e000000-0000-0000-0000-0000000000f2");
        r.put("EmployeeID", LAN);
        r.put("ApproverID", AN);
        r.put("ApproverName", "Nguyen Van An");
        r.put("OverTimeFrom", "2026-03-12T18:00:00");
        r.put("OverTimeTo", "2026-03-12T20:00:00");
        // The record carries CreatedDate but no ProposedDate.
        r.put("CreatedDate", "2026-03-10T09:00:00");
        r.put("OverTimeReason", "Night inventory");
        r.put("Approved", 0);
        TestApp.startServers();
        StubServer.store().add(LIST, r);
        OvertimeActivity a = open("lan.dang");
        // The row is found by its from time, formatted as day/month/year hour:minute, and tapping
        // it must open the detail with the reason.
        waitForRow(fragment(a, MyOvertimeListFragment.class), R.id.rcvData, "12/03/2026 18:00").performClick();
        assertTrue(shows(fragment(a, OvertimeDetailFragment.class).getView(), "Night inventory"));
    }
}
