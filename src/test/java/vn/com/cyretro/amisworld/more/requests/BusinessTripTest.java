/*
 * Drives the business-trip screens under Robolectric. Each test signs a user in through a helper,
 * taps through the list, form, pickers and dialogs, and then checks either the widgets or the
 * records the stub server holds under LIST. Child screens are not started for the test: it takes
 * the intent the parent started with nextStarted and launches that intent itself. Because of this,
 * any result a child returns has to be handed back to the parent with receiveResult. Records a
 * test needs beyond the seed are added to StubServer.store() after startServers.
 */
package vn.com.cyretro.amisworld.more.requests;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.viewcontroller.more.business.AddRequestBusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.DetailEmployeeMissionAllowanceActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.EmployeeChooseActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.EmployeeMissionAllowancesActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.HistoryBusinessFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.business.ListRequestApproveBussinessFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.business.ListRequestBussinessFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.amisworld.TestApp.click;
import static vn.com.cyretro.amisworld.TestApp.nextStarted;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.requests.Steps.*;

/**
 * Business-trip requests (HRM screen, opened past its licence check). Lan files for An;
 * An declines.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTripTest {
    /**
     * Name of the stub store's collection for trip requests; every stored() lookup and store().add
     * in this class uses it.
     */
    private static final String LIST = "missionAllowances";

    /** Each test starts from the seed data: a traveller one test removes would be missing in the next. */
    @org.junit.Before
    public void seedData() {
        StubServer.stop();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    /**
     * Goes through the licence-check helper and returns the trip list screen as seen by the given
     * user.
     */
    private static BusinessActivity open(String user) {
        return openBehindLicence(user, BusinessActivity.class);
    }

    /**
     * The cast assumes the id belongs to a CustomTextView; a view of another type throws
     * ClassCastException here.
     */
    private static CustomTextView row(android.app.Activity a, int id) {
        return (CustomTextView) a.findViewById(id);
    }

    /** Taps the date row and picks the day (days from today) at the hour in the date and time dialogs. */
    private static void pickDateTime(AddRequestBusinessActivity a, int rowId, int fromToday, int hour) {
        // The tap lands on the row's inner layout, which is what opens the date-time picker.
        row(a, rowId).getLnCustomTextView().performClick();
        // Calendar.add rolls over month and year ends, so 5 days from the 28th of a 30-day month
        // gives the 3rd of the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        // A one-element array lets the polling lambda hand the found fragment back, since a lambda
        // cannot assign a local.
        DialogFragment[] picker = new DialogFragment[1];
        waitFor("the date dialog", () -> {
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                // A picker whose dialog is still null is not showing yet and is skipped; if
                // several match, the last one wins.
                if (f instanceof SlideDateTimePicker.PickerFragment && ((DialogFragment) f).getDialog() != null) {
                    picker[0] = (DialogFragment) f;
                }
            }
            return picker[0] != null;
        });
        // The picker shows a date dialog first; only after its positive button is pressed does a
        // time dialog appear.
        DatePickerDialog date = (DatePickerDialog) picker[0].getDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the time dialog exists before it is fetched as
        // the latest dialog.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so an hour of 17 gives 17:00.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Removing the picker fragment keeps the next call's search from matching this picker
        // instead of the new one.
        picker[0].dismissAllowingStateLoss();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tab index 1 is the approver's list and index 2 is the history, as the later tests use them.
     */
    private static void openTab(BusinessActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(index).select();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks that an end before the start is refused, and that a valid request stores the
     * approver, the filer and the place.
     */
    @Test
    public void tripRequestIsFiledForTheApprover() {
        BusinessActivity list = open("lan.dang");
        click(list, R.id.ivAddBusiness);
        // The add button's intent is launched by hand so that the form can be driven directly.
        AddRequestBusinessActivity a = TestApp.launch(AddRequestBusinessActivity.class, nextStarted(list));
        row(a, R.id.ctvDestination).getEdContent().setText("Can Tho");
        row(a, R.id.ctvMissionGoal).getEdContent().setText("Branch opening");
        row(a, R.id.ctvApproverName).getLnCustomTextView().performClick();
        pickEmployee(a, "Nguyen Van An");
        pickDateTime(a, R.id.ctvAnticipatedStartDate, 5, 8);
        // The end falls 3 days out while the start falls 5 days out, so the end comes first and
        // the save is refused with the date alert.
        pickDateTime(a, R.id.ctvAnticipatedEndDate, 3, 17);
        a.findViewById(R.id.tvRight).performClick();
        assertEquals(a.getString(R.string.string_alert_date), ShadowToast.getTextOfLatestToast());

        // Moving the end to 7 days out puts it after the start, so the second save goes through.
        pickDateTime(a, R.id.ctvAnticipatedEndDate, 7, 17);
        a.findViewById(R.id.tvRight).performClick();
        // The save goes to the stub server, so the test polls until a record with this goal
        // appears.
        waitFor("the stored request", () -> !stored(LIST, "MissionGoal", "Branch opening").isEmpty());
        Map<String, Object> r = stored(LIST, "MissionGoal", "Branch opening").get(0);
        // AN and LAN are the ids of the picked approver and of the signed-in filer; the place
        // comes from the Destination row.
        assertEquals(AN, r.get("ApproverID"));
        assertEquals(LAN, r.get("EmployeeID"));
        assertEquals("Can Tho", r.get("MissionPlace"));
    }

    /** A note typed for the ticket support is kept when the car support is ticked next, and is filed. */
    @Test
    @SuppressWarnings("unchecked")
    public void supportNoteIsKeptWhenAnotherKindIsTicked() {
        BusinessActivity list = open("lan.dang");
        click(list, R.id.ivAddBusiness);
        // Passing the class makes nextStarted return the intent that started that activity.
        AddRequestBusinessActivity a = TestApp.launch(AddRequestBusinessActivity.class, nextStarted(list, AddRequestBusinessActivity.class));
        row(a, R.id.ctvDestination).getEdContent().setText("Quy Nhon");
        row(a, R.id.ctvMissionGoal).getEdContent().setText("Site survey");
        row(a, R.id.ctvApproverName).getLnCustomTextView().performClick();
        pickEmployee(a, "Nguyen Van An");
        pickDateTime(a, R.id.ctvAnticipatedStartDate, 5, 8);
        pickDateTime(a, R.id.ctvAnticipatedEndDate, 7, 17);
        // Order matters: the ticket kind is ticked, expanded and given a note, and only then is
        // the car kind ticked, which must not clear the note.
        click(a, R.id.lnTicket);
        click(a, R.id.ivTicketExpand);
        row(a, R.id.ctvTicketSupportNote).getEdContent().setText("Window seat");
        click(a, R.id.lnCar);
        a.findViewById(R.id.tvRight).performClick();
        waitFor("the stored request", () -> !stored(LIST, "MissionGoal", "Site survey").isEmpty());
        java.util.List<String> notes = new java.util.ArrayList<>();
        // Locking the store keeps the record from changing while the stub server thread might
        // write to it. _Form is the nested map read from the record, and each entry of its
        // MissionAllowanceSupport list is read as a map and has its Description collected.
        synchronized (StubServer.store()) {
            Map<String, Object> form = (Map<String, Object>) StubServer.store().find(LIST, "MissionGoal", "Site survey").get("_Form");
            for (Object support : (java.util.List<Object>) form.get("MissionAllowanceSupport")) {
                notes.add(String.valueOf(((Map<String, Object>) support).get("Description")));
            }
        }
        // Putting the notes in the message shows every collected description if the check fails.
        assertTrue(notes.toString(), notes.contains("Window seat"));
    }

    /**
     * A new trip's traveller opens for editing, its title bar word says Done and one tap saves it; a
     * stored trip's traveller (state 2) opens to view with Edit, and a tap turns editing on.
     * The added traveller opens with the place and dates typed into the new trip.
     */
    @Test
    public void travellerWordNamesWhatItsTapDoes() {
        BusinessActivity list = open("lan.dang");
        click(list, R.id.ivAddBusiness);
        AddRequestBusinessActivity form = TestApp.launch(AddRequestBusinessActivity.class, nextStarted(list));
        row(form, R.id.ctvDestination).getEdContent().setText("Da Lat");
        // The start is 11 days out at 8:00 and the end is 13 days out at 17:00; the traveller's
        // page is expected to show both.
        pickDateTime(form, R.id.ctvAnticipatedStartDate, 11, 8);
        pickDateTime(form, R.id.ctvAnticipatedEndDate, 13, 17);
        row(form, R.id.ctvListEmployeeMissionAllowance).getLnCustomTextView().performClick();
        EmployeeMissionAllowancesActivity travellers = TestApp.launch(EmployeeMissionAllowancesActivity.class, nextStarted(form));
        // The right icon on the traveller list opens the employee picker; its intent is kept so
        // the result can be matched to it.
        click(travellers, R.id.ivRight);
        Intent pick = nextStarted(travellers);
        EmployeeChooseActivity picker = TestApp.launch(EmployeeChooseActivity.class, pick);
        waitForRow(picker.getWindow().getDecorView(), R.id.rvEmployee, "Nguyen Van An").findViewById(R.id.lnEmployee).performClick();
        click(picker, R.id.tvRight);
        // The picker's result is delivered to the traveller list by hand against the same intent,
        // since no real activity stack exists.
        org.robolectric.Shadows.shadowOf(travellers).receiveResult(pick, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        waitForRow(travellers.getWindow().getDecorView(), R.id.rvEmployeeMissionAllowances, "Nguyen Van An").findViewById(R.id.lnEmployee).performClick();
        Intent traveller = nextStarted(travellers);

        // Copying the intent leaves the original untouched, so the second launch can add
        // MISA_STATE without changing this one.
        DetailEmployeeMissionAllowanceActivity added = TestApp.launch(DetailEmployeeMissionAllowanceActivity.class, new Intent(traveller));
        assertEquals("Da Lat", row(added, R.id.ctvAddress).getEdContent().getText().toString());
        // This is the pattern the date rows are compared against, with a 12-hour clock plus AM/PM.
        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 11);
        // Setting the hour and zeroing the minute rebuilds 8:00 on day 11 as picked; seconds do
        // not matter because the pattern omits them.
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        assertEquals(shown.format(day.getTime()), row(added, R.id.ctvStartDate).getContent());
        // Adding 2 days to day 11 gives day 13; with the hour set to 17 and minutes still 0 this
        // is the picked end.
        day.add(Calendar.DATE, 2);
        day.set(Calendar.HOUR_OF_DAY, 17);
        assertEquals(shown.format(day.getTime()), row(added, R.id.ctvEndDate).getContent());
        assertEquals(added.getString(R.string.string_done), ((android.widget.TextView) added.findViewById(R.id.tvRight)).getText().toString());
        click(added, R.id.tvRight);
        // On a new trip one tap on Done is enough to finish the page with RESULT_OK.
        assertTrue(added.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(added).getResultCode());

        // a stored trip opened to edit (STATUS 2) hands its travellers state 2; no list opens one that way yet
        DetailEmployeeMissionAllowanceActivity stored = TestApp.launch(DetailEmployeeMissionAllowanceActivity.class, new Intent(traveller).putExtra("MISA_STATE", 2));
        // Here the same button first reads Edit; tapping it turns editing on and relabels it Done
        // without closing the page.
        android.widget.TextView word = stored.findViewById(R.id.tvRight);
        assertEquals(stored.getString(R.string.string_edit), word.getText().toString());
        click(stored, R.id.tvRight);
        assertEquals(stored.getString(R.string.string_done), word.getText().toString());
        assertFalse(stored.isFinishing());
    }

    @Test
    public void ownRequestsAndHistoryAreListedAndShown() {
        // The servers are started before the record is added, and the screen is opened only after
        // that.
        TestApp.startServers();
        Map<String, Object> done = new LinkedHashMap<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        done.put("MissionAllowanceID", "4e000000-0000-0000-0000-0000000000f1");
        done.put("EmployeeID", LAN);
        done.put("ApproverID", AN);
        done.put("ApproverName", "Nguyen Van An");
        done.put("MissionPlace", "Hue");
        done.put("MissionGoal", "Training day");
        // The dates fall in January of the current year and Approved is 1, so the trip is placed
        // in this year's history.
        done.put("AnticipatedStartDate", year + "-01-12T08:00:00");
        done.put("AnticipatedEndDate", year + "-01-13T17:00:00");
        done.put("Approved", 1);
        StubServer.store().add(LIST, done);

        BusinessActivity a = open("lan.dang");
        // The tapped row is a trip from the seed data for the filer.
        waitForRow(fragment(a, ListRequestBussinessFragment.class), R.id.rvDetail, "Client workshop").performClick();
        Intent detail = nextStarted(a);
        // A row tapped in the user's own list opens the form with STATUS 4; the test pins that
        // value.
        assertEquals(4, detail.getIntExtra("STATUS", 0));
        AddRequestBusinessActivity view = TestApp.launch(AddRequestBusinessActivity.class, detail);
        // Either an editable Destination field or any text shown in the row is accepted, whichever
        // way the form presents the place.
        waitFor("the request's form", () -> "Da Nang".equals(row(view, R.id.ctvDestination).getEdContent().getText().toString())
                || shows(view.findViewById(R.id.ctvDestination), "Da Nang"));

        openTab(a, 2);
        // The seeded trip must show up in the history tab; its status text is expected to be the
        // not-settled wording.
        View trip = waitForRow(fragment(a, HistoryBusinessFragment.class), R.id.rvDetail, "Training day");
        // approved, never settled
        assertEquals(a.getString(R.string.str_not_balance), ((android.widget.TextView) trip.findViewById(R.id.tvStatus)).getText().toString());
    }

    /** One of a trip's two travellers is removed in an edit; opened again, the kept one opens his own page. */
    @Test
    public void keptTravellerOpensHisOwnPage() {
        BusinessActivity list = open("lan.dang");
        // The row's option icon opens a popup menu, and its Edit item opens the trip form in edit
        // mode.
        waitForRow(fragment(list, ListRequestBussinessFragment.class), R.id.rvDetail, "Client workshop").findViewById(R.id.ivOptionButton).performClick();
        org.robolectric.Shadows.shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnEdit).performClick();
        AddRequestBusinessActivity edit = TestApp.launch(AddRequestBusinessActivity.class, nextStarted(list));
        // The traveller count appears only after the trip loads, so the test waits for "2" before
        // opening the list.
        waitFor("the trip's travellers", () -> "2".equals(row(edit, R.id.ctvListEmployeeMissionAllowance).getContent()));
        row(edit, R.id.ctvListEmployeeMissionAllowance).getLnCustomTextView().performClick();
        Intent opened = nextStarted(edit);
        EmployeeMissionAllowancesActivity travellers = TestApp.launch(EmployeeMissionAllowancesActivity.class, opened);
        // A long press on a traveller starts removal, and confirmAlert accepts it.
        waitForRow(travellers.getWindow().getDecorView(), R.id.rvEmployeeMissionAllowances, "Dang Ngoc Lan").findViewById(R.id.lnEmployee).performLongClick();
        confirmAlert(travellers);
        click(travellers, R.id.ivBack);
        // After going back, the traveller list's result is handed to the form by hand so the form
        // sees the removal.
        org.robolectric.Shadows.shadowOf(edit).receiveResult(opened, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(travellers).getResultIntent());
        click(edit, R.id.tvRight);
        // The form finishes once the save completes, and that marks the edit as stored.
        waitFor("the saved trip", edit::isFinishing);

        waitForRow(fragment(list, ListRequestBussinessFragment.class), R.id.rvDetail, "Client workshop").performClick();
        AddRequestBusinessActivity view = TestApp.launch(AddRequestBusinessActivity.class, nextStarted(list));
        // Reopening the trip from the list must now show one traveller. The remaining traveller's
        // page is then expected to show his own name, place and job.
        waitFor("the trip's travellers", () -> "1".equals(row(view, R.id.ctvListEmployeeMissionAllowance).getContent()));
        row(view, R.id.ctvListEmployeeMissionAllowance).getLnCustomTextView().performClick();
        travellers = TestApp.launch(EmployeeMissionAllowancesActivity.class, nextStarted(view));
        waitForRow(travellers.getWindow().getDecorView(), R.id.rvEmployeeMissionAllowances, "Ngo Cong Minh").findViewById(R.id.lnEmployee).performClick();
        DetailEmployeeMissionAllowanceActivity page = TestApp.launch(DetailEmployeeMissionAllowanceActivity.class, nextStarted(travellers));
        assertEquals("Ngo Cong Minh", ((android.widget.TextView) page.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Da Nang", row(page, R.id.ctvAddress).getEdContent().getText().toString());
        assertEquals("Run the workshop", row(page, R.id.ctvContentJob).getEdContent().getText().toString());
    }

    /** One of a trip's two travellers is removed in an edit; the kept one, tapped next, opens his own page. */
    @Test
    public void travellerTappedAfterARemovalOpensHisOwnPage() {
        BusinessActivity list = open("lan.dang");
        waitForRow(fragment(list, ListRequestBussinessFragment.class), R.id.rvDetail, "Client workshop").findViewById(R.id.ivOptionButton).performClick();
        org.robolectric.Shadows.shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lnEdit).performClick();
        // Class filters make sure the intents taken are for the form and for the traveller list.
        AddRequestBusinessActivity edit = TestApp.launch(AddRequestBusinessActivity.class, nextStarted(list, AddRequestBusinessActivity.class));
        waitFor("the trip's travellers", () -> "2".equals(row(edit, R.id.ctvListEmployeeMissionAllowance).getContent()));
        row(edit, R.id.ctvListEmployeeMissionAllowance).getLnCustomTextView().performClick();
        EmployeeMissionAllowancesActivity travellers = TestApp.launch(EmployeeMissionAllowancesActivity.class, nextStarted(edit, EmployeeMissionAllowancesActivity.class));
        // Lan's row is kept in a variable because the test taps it twice: first a long press, then
        // a click.
        View lan = waitForRow(travellers.getWindow().getDecorView(), R.id.rvEmployeeMissionAllowances, "Dang Ngoc Lan").findViewById(R.id.lnEmployee);
        lan.performLongClick();
        // a long press ends with the finger lifted, which the row takes as a click
        lan.performClick();
        // The removal is confirmed after the extra click, and the remaining row is then tapped
        // while still on the same list.
        confirmAlert(travellers);
        waitForRow(travellers.getWindow().getDecorView(), R.id.rvEmployeeMissionAllowances, "Ngo Cong Minh").findViewById(R.id.lnEmployee).performClick();
        DetailEmployeeMissionAllowanceActivity page = TestApp.launch(DetailEmployeeMissionAllowanceActivity.class, nextStarted(travellers, DetailEmployeeMissionAllowanceActivity.class));
        assertEquals("Ngo Cong Minh", ((android.widget.TextView) page.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Da Nang", row(page, R.id.ctvAddress).getEdContent().getText().toString());
    }

    /** A fresh (Vietnamese) install shows the trip form in Vietnamese; a row's menu word opens the row's menu. */
    @Test
    public void formAndRowMenuSpeakTheInstallLanguage() {
        BusinessActivity list = open("lan.dang");
        // The seeded trip's option icon must open a popup; it is closed again before the form is
        // opened.
        View trip = waitForRow(fragment(list, ListRequestBussinessFragment.class), R.id.rvDetail, "Client workshop");
        trip.findViewById(R.id.ivOptionButton).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(list.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.dismiss();
        click(list, R.id.ivAddBusiness);
        AddRequestBusinessActivity a = TestApp.launch(AddRequestBusinessActivity.class, nextStarted(list));
        // The expected words come from the app's string resources, so the check follows the
        // installed locale.
        assertTrue(shows(row(a, R.id.ctvDestination).getTvHeader(), a.getString(R.string.screens_requests_destination)));
        assertTrue(shows(a.findViewById(R.id.lnTicket), a.getString(R.string.screens_requests_ticket)));
    }

    @Test
    public void approverDeclinesWithAReason() {
        // Signs in as the approver and opens tab 1, the list of requests waiting for approval.
        BusinessActivity a = open("an.nguyen");
        openTab(a, 1);
        View row = waitForRow(fragment(a, ListRequestApproveBussinessFragment.class), R.id.rvDetail, "Port audit");
        // Multi-choose mode must be on before a row's select icon takes effect; the decline icon
        // then acts on the selected rows.
        click(a, R.id.ivMultiChoose);
        row.findViewById(R.id.ivSelect).performClick();
        ShadowLooper.idleMainLooper();
        click(a, R.id.ivDecline);
        MaterialDialog reason = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A reason made only of spaces is refused with the required-reason toast, so blank input
        // counts as empty.
        reason.getInputEditText().setText("   ");
        reason.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.str_require_reasons), ShadowToast.getTextOfLatestToast());

        click(a, R.id.ivDecline);
        reason = (MaterialDialog) ShadowDialog.getLatestDialog();
        reason.getInputEditText().setText("Budget freeze");
        reason.getActionButton(DialogAction.POSITIVE).performClick();
        // Approved 2 marks a declined request, and the typed reason is stored as
        // DisapprovedReason.
        waitFor("the decline", () -> ((Number) stored(LIST, "MissionGoal", "Port audit").get(0).get("Approved")).intValue() == 2);
        assertEquals("Budget freeze", stored(LIST, "MissionGoal", "Port audit").get(0).get("DisapprovedReason"));
    }

    @Test
    public void historyShowsTheTypePickedWhileItLoads() {
        TestApp.startServers();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Each row holds an id, a goal and an Approved value: 1 for the approved trip and 2 for
        // the declined one.
        String[][] trips = {{"4e000000-0000-0000-0000-0000000000f5", "Supplier visit", "1"}, {"4e000000-0000-0000-0000-0000000000f6", "Trade fair", "2"}};
        for (String[] t : trips) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("MissionAllowanceID", t[0]);
            r.put("EmployeeID", LAN);
            r.put("ApproverID", AN);
            r.put("ApproverName", "Nguyen Van An");
            r.put("MissionPlace", "Hue");
            r.put("MissionGoal", t[1]);
            r.put("AnticipatedStartDate", year + "-02-09T08:00:00");
            r.put("AnticipatedEndDate", year + "-02-10T17:00:00");
            r.put("Approved", Integer.parseInt(t[2]));
            StubServer.store().add(LIST, r);
        }
        BusinessActivity a = open("lan.dang");
        openTab(a, 2);
        HistoryBusinessFragment history = fragment(a, HistoryBusinessFragment.class);
        // The history first opens on the approved type, so only the approved trip is expected.
        waitForRow(history, R.id.rvDetail, "Supplier visit");
        // the declined trips are asked for, and before they come the approved ones again
        pickType(a, history, R.id.lnDecline);
        pickType(a, history, R.id.lnApply);
        // The test waits for the refresh to end and then idles the looper so late list updates are
        // applied before the check.
        waitFor("the history loaded", () -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) history.getView().findViewById(R.id.swDetail)).isRefreshing());
        ShadowLooper.idleMainLooper();
        // The declined trip must not appear, because the screen has to show the type picked last
        // rather than the reply that arrived last.
        assertFalse("a declined trip under the approved type", shows(history.getView().findViewById(R.id.rvDetail), "Trade fair"));
        waitForRow(history, R.id.rvDetail, "Supplier visit");
    }

    /** The history opened on the declined trips (a push) keeps that type when the screen is turned. */
    @Test
    public void historyKeepsItsTypeWhenTheScreenTurns() {
        TestApp.startServers();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("MissionAllowanceID", "4e000000-0000-0000-0000-0000000000f7");
        r.put("EmployeeID", LAN);
        r.put("ApproverID", AN);
        r.put("MissionPlace", "Vinh");
        r.put("MissionGoal", "Fair stand");
        r.put("AnticipatedStartDate", Calendar.getInstance().get(Calendar.YEAR) + "-03-02T08:00:00");
        r.put("AnticipatedEndDate", Calendar.getInstance().get(Calendar.YEAR) + "-03-03T17:00:00");
        r.put("Approved", 2);
        StubServer.store().add(LIST, r);
        vn.com.cyretro.amisworld.viewcontroller.home.MainActivity main = TestApp.signIn("lan.dang");
        // Opening the screen directly with BUSINESS_TYPE 3 lands on the history showing the
        // declined trip, as a push would.
        BusinessActivity a = TestApp.launch(BusinessActivity.class, new Intent(main, BusinessActivity.class).putExtra(BusinessActivity.BUSINESS_TYPE, 3));
        waitForRow(fragment(a, HistoryBusinessFragment.class), R.id.rvDetail, "Fair stand");
        // recreate returns the new activity, and its history must still list the declined trip.
        BusinessActivity turned = vn.com.cyretro.amisworld.reports.Screens.recreate(a);
        waitForRow(fragment(turned, HistoryBusinessFragment.class), R.id.rvDetail, "Fair stand");
    }

    /** Picks a type from the history's type menu, without waiting for the list. */
    private static void pickType(BusinessActivity a, HistoryBusinessFragment history, int id) {
        // The type label opens a popup; the item with the given id is tapped in the most recent
        // popup.
        history.getView().findViewById(R.id.tvAbsentType).performClick();
        org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }
}
