/*
 * Robolectric tests that drive the employee's own profile screens against a stub server. Each test
 * goes through openProfilePart, which opens the profile from More, waits for its two cached
 * settings, taps one row and launches the screen that row started. The test then edits fields,
 * presses save or delete, and checks two things: the stub server's store, through profile() or
 * store().find, and what the screens show. Tests that need extra records call
 * TestApp.startServers() and add them to the store before opening any screen, so the first list
 * load already holds them. Checks on toasts and dialogs read the latest one Robolectric recorded,
 * so each check follows the press that caused it.
 */
package vn.com.cyretro.amisworld.more.self;

import android.app.Activity;
import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.DetailEssProCertificateActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.DetailEssProInfoFamilyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProCertificateActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProEmergencyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProFamilyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileAddressActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileContactInfoActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.EssProfileGeneralInformationActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.ListCertificateTypeActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.ListDataActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.nextStarted;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.self.MoreNav.pick;
import static vn.com.cyretro.amisworld.more.self.MoreNav.press;
import static vn.com.cyretro.amisworld.more.self.MoreNav.row;

/**
 * The employee's own HR profile, reached from More → "ESS profile".
 */
@RunWith(RobolectricTestRunner.class)
public class EssProfileTest {

    /** Each test starts from the seed data: a family member one test adds would be listed in the next. */
    @org.junit.Before
    public void seedData() {
        // Tests that seed their own records call TestApp.startServers() after this, before
        // touching the store.
        StubServer.stop();
    }

    /** Opens the ESS profile, taps one of its rows and starts the screen it names. */
    private static <T extends Activity> T openProfilePart(int row, Class<T> type) {
        // The intent comes from tapping the More screen's ESS profile row for the given login, so
        // the profile starts as it would from the app.
        EssProfileActivity ess = TestApp.launch(EssProfileActivity.class, MoreNav.openFromMore("an.nguyen", R.id.ctvEssProfile));
        // Both of the profile's loads (field permissions, required fields) are read by the screens
        // it opens when they start.
        waitFor("the ESS config", () -> !vn.com.cyretro.amisworld.util.MISACache.getInstance().getString("Key permission", "").isEmpty()
                && !vn.com.cyretro.amisworld.util.MISACache.getInstance().getString("REQUIRE_UPDATE", "").isEmpty());
        MoreNav.tap(ess, row);
        // The started intent is checked against the expected class so that a wrong row id fails
        // here. The intent itself is then launched so its extras reach the screen; for example,
        // row R.id.ctvEssProFamily must start EssProFamilyActivity.
        Intent next = nextStarted(ess);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestApp.launch(type, next);
    }

    /**
     * Reads the seeded employee's profile record straight from the store, so assertions see what
     * the server kept rather than what a screen shows.
     */
    private static Map<String, Object> profile() {
        return StubServer.store().find("essProfiles", "EmployeeID", "0e000000-0000-0000-0000-000000000001");
    }

    @Test
    public void contactInfoIsSavedAndShownAgain() {
        EssProfileContactInfoActivity a = openProfilePart(R.id.ctvEssProfileContactInfo, EssProfileContactInfoActivity.class);
        // Editing starts only once the seeded mobile number is shown, so the form holds the loaded
        // record.
        waitFor("the contact info", () -> "0901 000 001".equals(row(a, R.id.ctvMobile).getContent()));
        press(a, R.id.ivEdit);
        row(a, R.id.ctvZalo).getEdContent().setText("zalo.an");
        press(a, R.id.tvSave);
        waitFor("the saved value", () -> "zalo.an".equals(row(a, R.id.ctvZalo).getContent()));
        assertEquals("zalo.an", profile().get("ZaloID"));
        // A fresh screen started with an empty intent must load the saved value from the server
        // again, because it shares no fields with the first screen.
        EssProfileContactInfoActivity again = TestApp.launch(EssProfileContactInfoActivity.class, new Intent());
        waitFor("the value shown again", () -> "zalo.an".equals(row(again, R.id.ctvZalo).getContent()));
    }

    @Test
    public void emptyRequiredMobileIsRefused() {
        EssProfileContactInfoActivity a = openProfilePart(R.id.ctvEssProfileContactInfo, EssProfileContactInfoActivity.class);
        waitFor("the contact info", () -> "0901 000 001".equals(row(a, R.id.ctvMobile).getContent()));
        press(a, R.id.ivEdit);
        row(a, R.id.ctvMobile).getEdContent().setText("");
        press(a, R.id.tvSave);
        // The expected text is the empty-field template filled with the first entry of
        // key_update_require_value, which is the name this test expects the refusal to give.
        waitFor("the refusal", () -> ShadowToast.showedToast(a.getString(R.string.require_update_info_error_empty, a.getResources().getStringArray(R.array.key_update_require_value)[0])));
        // The stored mobile keeps its seed value, so the refused save changed nothing on the
        // server.
        assertEquals("0901 000 001", profile().get("Mobile"));
    }

    @Test
    public void addressIsSaved() {
        EssProfileAddressActivity a = openProfilePart(R.id.ctvEssAddress, EssProfileAddressActivity.class);
        waitFor("the address", () -> "1 Main Street, Hanoi".equals(row(a, R.id.ctvTemporaryAddress).getContent()));
        press(a, R.id.ivEdit);
        row(a, R.id.ctvTemporaryAddress).getEdContent().setText("5 Lake Road");
        press(a, R.id.tvSave);
        // The store is checked first and the screen after, so a failure shows whether the request
        // or the redisplay went wrong.
        waitFor("the saved address", () -> "5 Lake Road".equals(profile().get("TemporaryAddress")));
        waitFor("the address shown", () -> "5 Lake Road".equals(row(a, R.id.ctvTemporaryAddress).getContent()));
    }

    @Test
    public void emergencyContactIsSaved() {
        EssProEmergencyActivity a = openProfilePart(R.id.ctvEssProEmergency, EssProEmergencyActivity.class);
        waitFor("the emergency contact", () -> "Mai Nguyen".equals(row(a, R.id.ctvEmergencyName).getContent()));
        press(a, R.id.ivEdit);
        row(a, R.id.ctvEmergencyName).getEdContent().setText("Binh Nguyen");
        row(a, R.id.ctvEmergencyContactMobile).getEdContent().setText("0909 111 222");
        press(a, R.id.tvSave);
        // The name and the mobile go out in the same save, so once the name is stored the mobile
        // can be checked without a wait.
        waitFor("the saved contact", () -> "Binh Nguyen".equals(profile().get("EmergencyContactName")));
        assertEquals("0909 111 222", profile().get("EmergencyContactMobile"));
    }

    @Test
    public void identityNumberIsSavedAndWrongLengthRefused() {
        EssProfileGeneralInformationActivity a = openProfilePart(R.id.ctvEssProfileGeneralInformation, EssProfileGeneralInformationActivity.class);
        waitFor("the identity card", () -> "001080000001".equals(row(a, R.id.ctvNumber).getContent()));
        // Edit reads the screen's own field settings, whose load shows the progress HUD until it
        // answers; a user waits for it, as the two loads may answer in either order.
        waitFor("the field settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        press(a, R.id.ivEdit);
        row(a, R.id.ctvNumber).getEdContent().setText("1234");
        press(a, R.id.tvSave);
        // Checked right after the press with no wait, so the 4-digit number is refused on the
        // screen before any request. The 12-digit number that follows is accepted.
        assertEquals(a.getString(R.string.validate_ess_cmnd_general_information), ShadowToast.getTextOfLatestToast());
        row(a, R.id.ctvNumber).getEdContent().setText("001080000123");
        press(a, R.id.tvSave);
        waitFor("the saved number", () -> "001080000123".equals(profile().get("IdentifyNumber")));
        // A successful save finishes the screen.
        waitFor("the screen to close", a::isFinishing);
    }

    @Test
    public void emptyExpiryPickerOpensOnTodayAndMayNotPrecedeIssue() {
        EssProfileGeneralInformationActivity a = openProfilePart(R.id.ctvEssProfileGeneralInformation, EssProfileGeneralInformationActivity.class);
        // The seeded issue date, 20/05/2015, must be shown before the expiry picker is opened,
        // since the expiry check compares against it.
        waitFor("the issue date", () -> "20/05/2015".equals(row(a, R.id.ctvDateRange).getContent()));
        press(a, R.id.ivEdit);
        MoreNav.tap(a, R.id.ctvEndDate);
        // The expiry field opens its picker as a DialogFragment tagged "DatePicker"; the dialog
        // inside it is the platform date picker.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((androidx.fragment.app.DialogFragment)
                a.getSupportFragmentManager().findFragmentByTag("DatePicker")).getDialog();
        // Only the month is compared with today's, which is enough to show that an empty expiry
        // field opens on the current date.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH), picker.getDatePicker().getMonth());
        // The month is 0-based, so this sets 1 January 2014, which is before the 20/05/2015 issue
        // date.
        picker.updateDate(2014, 0, 1);
        press(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("Ngày cấp không được sau ngày hết hạn.", ShadowToast.getTextOfLatestToast());
        // The refused date leaves the expiry field empty.
        assertEquals("", row(a, R.id.ctvEndDate).getContent());
    }

    @Test
    public void familyMemberIsAddedAndListed() {
        EssProFamilyActivity list = openProfilePart(R.id.ctvEssProFamily, EssProFamilyActivity.class);
        press(list, R.id.ivAdd);
        DetailEssProInfoFamilyActivity d = TestApp.launch(DetailEssProInfoFamilyActivity.class, nextStarted(list));
        // Saving with no relation picked is refused with the required-field toast, and no request
        // is sent.
        press(d, R.id.tvSave);
        assertEquals("Thông tin <Quan hệ> không được để trống.", ShadowToast.getTextOfLatestToast());
        // The entry picked here is the one stored as "Father" below.
        pick(d, R.id.ctvRelation, ListDataActivity.class, R.id.rvListDetail);
        row(d, R.id.ctvFullName).getEdContent().setText("Nguyen Van Ba");
        press(d, R.id.tvSave);
        // find returns null until the saved member reaches the store.
        waitFor("the saved member", () -> StubServer.store().find("essFamily", "FullName", "Nguyen Van Ba") != null);
        assertEquals("Father", StubServer.store().find("essFamily", "FullName", "Nguyen Van Ba").get("RelationshipName"));
        // The reply closes the form and posts the new member to the open lists.
        waitFor("the form closed", d::isFinishing);
        EssProFamilyActivity again = TestApp.launch(EssProFamilyActivity.class, new Intent());
        RecyclerView rv = again.findViewById(R.id.rvListDetail);
        // A count of 1 means the list holds only the added member, which depends on seedData
        // giving every test the seed data.
        waitFor("the member listed", () -> rv.getAdapter().getItemCount() == 1);
    }

    /** A relation picked and then undone is not the one a later save sends. */
    @Test
    public void undoneRelationIsNotSaved() {
        TestApp.startServers();
        // A random id lets the later lookups find this one record and nothing else.
        String id = java.util.UUID.randomUUID().toString();
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("EmployeeRelationshipID", id);
        m.put("EmployeeID", "0e000000-0000-0000-0000-000000000001");
        // The relation is seeded as id "2", "Mother"; the last assertions check that both survive
        // the save.
        m.put("RelationshipID", "2");
        m.put("RelationshipName", "Mother");
        m.put("FullName", "Le Thi Hoa");
        StubServer.store().add("essFamily", m);
        EssProFamilyActivity list = openProfilePart(R.id.ctvEssProFamily, EssProFamilyActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvListDetail);
        // A one-element array lets the lambda hand back the row it found, since a lambda cannot
        // assign a local variable.
        View[] member = new View[1];
        waitFor("the member listed", () -> {
            for (int k = 0; k < rv.getChildCount(); k++) {
                CustomTextView item = rv.getChildAt(k).findViewById(R.id.ctvItem);
                if ("Le Thi Hoa".equals(item.getContent())) {
                    // The row's clickable layout is kept, because that is the view whose press
                    // opens the detail.
                    member[0] = item.getLnCustomTextView();
                    return true;
                }
            }
            return false;
        });
        // Pressing the member opens its detail form, which the list starts with nextStarted.
        press(member[0]);
        DetailEssProInfoFamilyActivity d = TestApp.launch(DetailEssProInfoFamilyActivity.class, nextStarted(list));
        waitFor("the relation", () -> "Mother".equals(row(d, R.id.ctvRelation).getContent()));
        press(d, R.id.ivEdit);
        // The relation is changed to Father while editing, then undone by cancelling.
        pick(d, R.id.ctvRelation, ListDataActivity.class, R.id.rvListDetail);
        assertEquals("Father", row(d, R.id.ctvRelation).getContent());
        press(d, R.id.ivCancel);
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the cancel restores the loaded relation, as the next assertion checks.
        press(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("Mother", row(d, R.id.ctvRelation).getContent());
        // A second edit changes only the name, so a save that still held the undone pick would
        // store Father.
        press(d, R.id.ivEdit);
        row(d, R.id.ctvFullName).getEdContent().setText("Le Thi Lan");
        press(d, R.id.tvSave);
        waitFor("the saved member", () -> "Le Thi Lan".equals(StubServer.store().find("essFamily", "EmployeeRelationshipID", id).get("FullName")));
        assertEquals("Mother", StubServer.store().find("essFamily", "EmployeeRelationshipID", id).get("RelationshipName"));
        assertEquals("2", StubServer.store().find("essFamily", "EmployeeRelationshipID", id).get("RelationshipID"));
    }

    @Test
    public void certificateIsAddedAndNameRequired() {
        EssProCertificateActivity list = openProfilePart(R.id.ctvEssProCertification, EssProCertificateActivity.class);
        press(list, R.id.ivAdd);
        DetailEssProCertificateActivity d = TestApp.launch(DetailEssProCertificateActivity.class, nextStarted(list));
        // The certificate type is picked first, so the refusal that follows can only be about the
        // missing name.
        pick(d, R.id.ctvCertificateTypeName, ListCertificateTypeActivity.class, R.id.rvListDetail);
        press(d, R.id.tvSave);
        assertEquals("Thông tin <Tên chứng chỉ> không được để trống.", ShadowToast.getTextOfLatestToast());
        row(d, R.id.ctvCertificateName).getEdContent().setText("IELTS 7.0");
        press(d, R.id.tvSave);
        waitFor("the saved certificate", () -> StubServer.store().find("essCertificates", "CertificateName", "IELTS 7.0") != null);
        // The picked type is stored by name as "Language".
        assertEquals("Language", StubServer.store().find("essCertificates", "CertificateName", "IELTS 7.0").get("CertificateTypeName"));
    }

    /** A delete the server refuses (the certificate is already gone) keeps the detail open with the error. */
    @Test
    public void refusedDeleteKeepsTheCertificateOpen() {
        TestApp.startServers();
        // The returned record is kept so the test can remove it from the store later.
        Map<String, Object> c = storeCertificate("PMP");
        EssProCertificateActivity list = openProfilePart(R.id.ctvEssProCertification, EssProCertificateActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvListDetail);
        // Pressing the row's layout opens the certificate's detail.
        press(listedRow(rv, "PMP").findViewById(R.id.lnEssCertification));
        DetailEssProCertificateActivity d = TestApp.launch(DetailEssProCertificateActivity.class, nextStarted(list));
        waitFor("the certificate", () -> "PMP".equals(row(d, R.id.ctvCertificateName).getContent()));
        // The record is removed only after the detail has loaded it, so the delete request names a
        // certificate the server no longer has.
        StubServer.store().remove("essCertificates", c);
        press(d, R.id.btnDelete);
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        press(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor("the error", () -> d.getString(R.string.string_error).equals(ShadowToast.getTextOfLatestToast()));
        // A refused delete shows string_error and leaves the detail open.
        assertTrue("the detail stays open", !d.isFinishing());
    }

    /** After one certificate is deleted, deleting the row that was below it deletes that row's certificate. */
    @Test
    public void deleteAfterADeleteRemovesTheSwipedCertificate() {
        TestApp.startServers();
        // Three certificates are listed one under another. TOEIC 900 and JLPT N2 are deleted in
        // turn, and CCNA, the row below the second, must survive.
        for (String name : new String[]{"TOEIC 900", "JLPT N2", "CCNA"}) {
            storeCertificate(name);
        }
        EssProCertificateActivity list = openProfilePart(R.id.ctvEssProCertification, EssProCertificateActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvListDetail);
        String[] names = {"TOEIC 900", "JLPT N2"};
        for (int i = 0; i < names.length; i++) {
            // Remaining count after this delete: i = 0 leaves 2 and i = 1 leaves 1. The count
            // below includes only these three names, so other seeded certificates do not change
            // it.
            int left = 2 - i;
            // The row is looked up again on every pass because rows move after a delete. Waiting
            // for the list to stop animating keeps the next lookup on settled rows.
            swipeToDeleteAndConfirm(listedRow(rv, names[i]));
            waitFor("a certificate deleted", () -> StubServer.store().all("essCertificates").stream()
                    .filter(c -> java.util.Arrays.asList("TOEIC 900", "JLPT N2", "CCNA").contains(c.get("CertificateName"))).count() == left
                    && !rv.isAnimating());
        }
        assertTrue("the swiped certificate deleted", StubServer.store().find("essCertificates", "CertificateName", "JLPT N2") == null);
        assertTrue("the one below it kept", StubServer.store().find("essCertificates", "CertificateName", "CCNA") != null);
    }

    /** A row delete the server refuses (the certificate is already gone) keeps the row listed, with the error. */
    @Test
    public void refusedRowDeleteKeepsTheCertificateListed() {
        TestApp.startServers();
        Map<String, Object> c = storeCertificate("PMP");
        EssProCertificateActivity list = openProfilePart(R.id.ctvEssProCertification, EssProCertificateActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvListDetail);
        View row = listedRow(rv, "PMP");
        // The item count is taken before the record is removed, so the check after the refusal
        // compares against the list as it was shown.
        int count = rv.getAdapter().getItemCount();
        StubServer.store().remove("essCertificates", c);
        swipeToDeleteAndConfirm(row);
        waitFor("the error", () -> list.getString(R.string.string_error).equals(ShadowToast.getTextOfLatestToast()));
        // The refused row delete leaves the adapter with the same number of items.
        assertEquals("the row stays listed", count, rv.getAdapter().getItemCount());
    }

    /** Stores a certificate of mine under this name, and returns its record. */
    private static Map<String, Object> storeCertificate(String name) {
        // The record gets a random id and the same EmployeeID as profile(), so the certificate
        // lists load it as the employee's own.
        Map<String, Object> c = new java.util.LinkedHashMap<>();
        c.put("EmployeeCertificationID", java.util.UUID.randomUUID().toString());
        c.put("EmployeeID", "0e000000-0000-0000-0000-000000000001");
        c.put("CertificateName", name);
        // The same map is returned, and the tests that remove it later pass it back to
        // store().remove.
        StubServer.store().add("essCertificates", c);
        return c;
    }

    /** Waits for the certificate list to show this name, and returns its row. */
    private static View listedRow(RecyclerView rv, String name) {
        // A one-element array carries the found row out of the lambda.
        View[] row = new View[1];
        waitFor(name + " listed", () -> {
            // Only attached children are searched, so the name must be on one of the rows
            // currently laid out. The wait repeats the search until it appears.
            for (int k = 0; k < rv.getChildCount(); k++) {
                if (name.equals(((android.widget.TextView) rv.getChildAt(k).findViewById(R.id.tvCertificate)).getText().toString())) {
                    row[0] = rv.getChildAt(k);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** The finger drags the row to the left, which shows its delete, taps that and confirms. */
    private static void swipeToDeleteAndConfirm(View row) {
        // All events share this down time, and each later event is 20 ms after the one before.
        long t = android.os.SystemClock.uptimeMillis();
        // Twelve events go out: a DOWN at k = 0, MOVEs for k = 1 to 10 and an UP at k = 11. x
        // starts 10 px in from the right edge and moves 25 px left per step, capped at step 10,
        // for 250 px in total; for a 1080 px row that is 1070 down to 820. The UP lands where the
        // last MOVE did, and y stays at half the height.
        for (int k = 0; k <= 11; k++) {
            int action = k == 0 ? android.view.MotionEvent.ACTION_DOWN : k == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 20, action, row.getWidth() - 10 - Math.min(k, 10) * 25, row.getHeight() / 2f, 0));
        }
        // The drag reveals the row's delete layout. Pressing it opens a confirm dialog, which the
        // wait below finds before the positive button is pressed.
        press(row.findViewById(R.id.lnDelete));
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        press(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }
}
