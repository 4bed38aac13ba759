/*
 * Exercises the salary sheet screens under Robolectric against a stub server. Each test signs a
 * user in and opens the sheet screen, either through the More menu or launched directly past the
 * licence check. It then drives the screen's views and checks what the stub server's store holds
 * or which intent the screen started. open() and newest() tie the tests to one seeded sheet, whose
 * stored record is read back to see acceptance change. Helpers from Steps do the waiting: each
 * wait polls a condition, and the list helpers scroll the RecyclerView until the wanted row is
 * laid out. Tests that seed extra questions start the servers first, so the record is in the store
 * before the screen opens.
 */
package vn.com.cyretro.amisworld.more.requests;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.DialogDetailSalary;
import vn.com.cyretro.amisworld.customview.dialog.DialogDetailWorkingHour;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.QuestionActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.SalarySheetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.SalarySheetTemplateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.click;
import static vn.com.cyretro.amisworld.TestApp.nextStarted;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.requests.Steps.*;

/**
 * Lan's salary sheets. Without the HRM licence the More row opens the demo screen; the
 * real screen is opened past that check.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryTest {
    /**
     * Id of the seeded sheet the screen shows first. newest() looks up its stored record by this
     * id, and the question tests check that new questions point at it.
     */
    private static final String NEWEST = "5d000000-0000-0000-0000-000000000002";

    /** Signs Lan in, opens the real salary screen and waits for the newest sheet's lines. */
    private static SalarySheetActivity open() {
        // Launching with an intent built from the main screen skips the More row, whose licence
        // check would start the template screen instead.
        SalarySheetActivity a = openBehindLicence("lan.dang", SalarySheetActivity.class);
        // Waiting for a line of the detail list makes sure the sheet has loaded before any test
        // taps accept or question.
        waitForRow(a.getWindow().getDecorView(), R.id.rvDetail, "Basic salary");
        return a;
    }

    /**
     * Reads the record from the stub store on every call, so a poll inside waitFor sees the
     * changes the screen's requests make.
     */
    private static Map<String, Object> newest() {
        return StubServer.store().find("salarySheets", "SalarySheetDetailID", NEWEST);
    }

    @Test
    public void sheetWithWorkingHoursAndSendToTheBookkeepingApp() {
        MainActivity main = TestApp.signIn("lan.dang");
        click(main, R.id.lnMore);
        waitFor("the More menu", () -> main.findViewById(R.id.ctvSalarySheet) != null);
        ((CustomTextView) main.findViewById(R.id.ctvSalarySheet)).getLnCustomTextView().performClick();
        assertEquals(SalarySheetTemplateActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The real screen is then launched by hand, as open() does, but the wait is for a
        // different line of the sheet.
        SalarySheetActivity a = TestApp.launch(SalarySheetActivity.class, new Intent(main, SalarySheetActivity.class));
        waitForRow(a.getWindow().getDecorView(), R.id.rvDetail, "Social insurance");
        // The salary summary row may lie below the visible part of the list, so waitForRowWith
        // scrolls until a row holding relDetailSalary is laid out; the tap goes to that view
        // inside the row.
        waitForRowWith(a, R.id.relDetailSalary).findViewById(R.id.relDetailSalary).performClick();
        DialogDetailSalary net = fragment(a, DialogDetailSalary.class);
        // Nov: 18,500,000 + 730,000 income; 8% insurance and 350,000 tax deducted
        assertTrue(shows(net.getView().findViewById(R.id.tvTotalOfIncome), AmiswordApplication.decimalFormatMoney.format(19230000.0)));
        // Expected amounts go through the app's own money format, so the check holds whatever
        // separators that format uses.
        assertTrue(shows(net.getView().findViewById(R.id.tvActuallyReceive), AmiswordApplication.decimalFormatMoney.format(17400000.0)));
        // labelled in the install's language
        assertTrue(shows(net.getView(), a.getString(R.string.screens_requests_actually_received)));
        // The salary dialog is closed before the list is scrolled on to the working-hour row.
        net.dismiss();
        View detail = waitForRowWith(a, R.id.tvWorkingHourDetail);
        detail.findViewById(R.id.tvWorkingHourDetail).performClick();
        DialogDetailWorkingHour hours = fragment(a, DialogDetailWorkingHour.class);
        waitForRow(hours, R.id.rcvData, "Overtime hours");

        // The send button is checked only by the intent it starts: an ACTION_VIEW with a fixed
        // link, not a launched screen.
        a.findViewById(R.id.lnSendDataToSTC).performClick();
        Intent out = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://onelink.to/ezjw9u", out.getDataString());
    }

    /** Waits for a row of the sheet that holds a view with the id. */
    private static View waitForRowWith(SalarySheetActivity a, int id) {
        View[] row = new View[1];
        waitFor("a row with the view", () -> {
            androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rvDetail);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(id) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            list.scrollBy(0, 500);
            return false;
        });
        return row[0];
    }

    @Test
    public void newestSheetIsAccepted() {
        SalarySheetActivity a = open();
        // Waiting for the button to be enabled keeps the click from landing before the screen
        // allows acceptance.
        waitFor("the accept button", () -> a.findViewById(R.id.tvAception).isEnabled());
        a.findViewById(R.id.tvAception).performClick();
        // Acceptance asks for confirmation first; confirmAlert presses OK on the app's dialog.
        confirmAlert(a);
        // The stored AcceptPaid flag is the server-side proof. Boolean.TRUE.equals also copes with
        // the field being absent or null while the request is still in flight.
        waitFor("the acceptance", () -> Boolean.TRUE.equals(newest().get("AcceptPaid")));
        waitFor("the message", () -> a.getString(R.string.string_acception_success).equals(ShadowToast.getTextOfLatestToast()));
        // Once the sheet is accepted, the accept button is expected to stay disabled.
        assertFalse(a.findViewById(R.id.tvAception).isEnabled());
    }

    @Test
    public void questionIsSentAboutTheNewestSheet() {
        SalarySheetActivity a = open();
        a.findViewById(R.id.tvQuestion).performClick();
        QuestionActivity q = TestApp.launch(QuestionActivity.class, nextStarted(a));
        View send = q.findViewById(R.id.tvSend);
        ((EditText) q.findViewById(R.id.edComment)).setText("");
        assertFalse("nothing typed: send stays off", send.isEnabled());
        ((EditText) q.findViewById(R.id.edComment)).setText("Why is lunch allowance unchanged?");
        assertTrue(send.isEnabled());
        send.performClick();
        // Runs queued main-thread work so the send's request is under way before the store is
        // polled.
        ShadowLooper.idleMainLooper();
        // stored() compares the text case-insensitively, against each record's field turned into a
        // string.
        waitFor("the stored question", () -> !stored("salaryComments", "Comment", "Why is lunch allowance unchanged?").isEmpty());
        assertEquals(NEWEST, stored("salaryComments", "Comment", "Why is lunch allowance unchanged?").get(0).get("SalarySheetDetailID"));
        // The test expects a question to withdraw the sheet's acceptance, so AcceptPaid on the
        // stored record turns false.
        waitFor("the acceptance taken back", () -> Boolean.FALSE.equals(newest().get("AcceptPaid")));
    }

    /** A question asked by a colleague who has since left: tapping the name opens nothing
     * and the screen stays. */
    @Test
    public void nameOfAFormerColleagueOpensNothing() {
        // Servers are started before open() so the question can be added to the stub store before
        // the question screen loads its list.
        TestApp.startServers();
        Map<String, Object> question = new java.util.LinkedHashMap<>();
        question.put("SalarySheetDetailID", NEWEST);
        question.put("Comment", "Lunch allowance was paid in cash.");
        question.put("CommentDate", "2026-11-20T09:00:00");
        question.put("EmployeeID", "0e000000-0000-0000-0000-0000000000ff");
        question.put("UserID", "0e000000-0000-0000-0000-0000000000ff");
        question.put("EmployeeFullName", "Former bookkeeper");
        StubServer.store().add("salaryComments", question);
        SalarySheetActivity a = open();
        a.findViewById(R.id.tvQuestion).performClick();
        QuestionActivity q = TestApp.launch(QuestionActivity.class, nextStarted(a));
        View row = waitForRow(q.getWindow().getDecorView(), R.id.rvDetail, "Former bookkeeper");
        // Takes every activity the question screen has already started, so the null check after
        // the tap sees only what the tap itself starts.
        while (shadowOf(q).getNextStartedActivity() != null) {
            // the screen's permission requests
        }
        row.findViewById(R.id.tvUserName).performClick();
        ShadowLooper.idleMainLooper();
        // A null next activity means the tap on the commenter's name started nothing.
        assertEquals(null, shadowOf(q).getNextStartedActivity());
    }

    /** The question screen of an older sheet shows the questions asked about that sheet. */
    @Test
    public void questionsOfAnOlderSheetAreShownWithIt() {
        TestApp.startServers();
        Map<String, Object> question = new java.util.LinkedHashMap<>();
        // Id of an older sheet, not NEWEST; the previous arrow is expected to move to it.
        question.put("SalarySheetDetailID", "5d000000-0000-0000-0000-000000000001");
        question.put("Comment", "October overtime is missing.");
        question.put("CommentDate", "2026-11-02T09:00:00");
        question.put("EmployeeID", LAN);
        question.put("UserID", LAN);
        question.put("EmployeeFullName", "Dang Ngoc Lan");
        StubServer.store().add("salaryComments", question);
        SalarySheetActivity a = open();
        a.findViewById(R.id.ivPrevious).performClick();
        // The next arrow turning enabled shows the screen has moved off the newest sheet before
        // the question screen is opened.
        waitFor("October's sheet, which has a next one", () -> a.findViewById(R.id.ivNext).isEnabled());
        a.findViewById(R.id.tvQuestion).performClick();
        QuestionActivity q = TestApp.launch(QuestionActivity.class, nextStarted(a));
        // Finding the seeded comment proves the question screen was opened for the older sheet
        // rather than NEWEST.
        waitForRow(q.getWindow().getDecorView(), R.id.rvDetail, "October overtime is missing.");
    }
}
