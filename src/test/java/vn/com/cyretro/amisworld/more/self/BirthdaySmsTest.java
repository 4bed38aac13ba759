/*
 * Drives the birthday list, birthday SMS, birthday card and SMS template screens under Robolectric
 * against a stub server. Most tests go through birthdays(), which gives one seeded colleague a
 * birthday today in the stub store and signs a user in. It then syncs the directory to the local
 * database and launches the list directly, after checking that the More row starts nothing.
 * Outcomes are read from the stub store's lists, from the intents a screen starts, or from the
 * device's template table queried through the app's data layer. Tests that edit seeded records
 * restore or remove them in finally blocks, because other tests read the same employees and count
 * the seeded templates.
 */
package vn.com.cyretro.amisworld.more.self;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.core.Ui;
import vn.com.cyretro.amisworld.customview.dialog.DialogGiftMessageDetail;
import vn.com.cyretro.amisworld.customview.dialog.DialogGiftSendThanks;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MessageEntity;
import vn.com.cyretro.amisworld.reports.Screens;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.AddEditRemoveSmsTemplateActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ListBirthdayEmployeeFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.PreviewSmsFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.self.MoreNav.next;
import static vn.com.cyretro.amisworld.more.self.MoreNav.press;
import static vn.com.cyretro.amisworld.more.self.MoreNav.tap;

/**
 * Colleagues' birthdays (licence-gated: the list is opened behind the HRM check),
 * wishes, birthday SMS, saving to the phone's contacts, and the SMS templates under Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdaySmsTest {
    /**
     * Employee id of the colleague that birthdays() gives a birthday today; a stored wish must
     * name this id.
     */
    private static final String BINH = "0e000000-0000-0000-0000-000000000002";

    /** Gives Tran Thi Binh a birthday today, signs the user in (the sync copies her to the local
     * database) and opens the birthday list the way the More row does once the licence allows. */
    private static ListBirthdayEmployeeFragment birthdays(String user) {
        TestApp.startServers();
        // Today's date is taken in the Asia/Ho_Chi_Minh zone and written dd/MM/yyyy, so the chosen
        // day does not depend on the machine's own zone.
        String today = LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        Map<String, Object> binh = StubServer.store().find("employees", "EmployeeID", BINH);
        binh.put("BirthDate", today);
        // The record is touched after each edit, here and in the restore blocks, before the
        // sign-in's sync reads it.
        StubServer.store().touch(binh);
        MainActivity main = MoreNav.more(user);
        // the list reads the local directory, which the sign-in's sync fills
        vn.com.cyretro.amisworld.tasks.TasksTest.syncDirectory();
        tap(main, R.id.ctvBirthday);
        // A null result shows the More row kept the list closed. The list is then launched
        // directly, as the row would launch it once the licence allows.
        assertNull("the list stays behind the HRM licence", TestApp.nextStartedBesidesUpgrade(main));
        ListBirthdayEmployeeFragment list = TestApp.launch(ListBirthdayEmployeeFragment.class,
                new Intent(main, ListBirthdayEmployeeFragment.class));
        RecyclerView rv = list.findViewById(R.id.rvEmployee);
        // Polls until the adapter has rows, since the list fills from the local directory after
        // launch.
        waitFor("today's birthdays", () -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View firstRow(ListBirthdayEmployeeFragment list) {
        return MoreNav.row(list.findViewById(R.id.rvEmployee), 0);
    }

    @Test
    public void todaysBirthdayIsListedAndWished() {
        ListBirthdayEmployeeFragment list = birthdays("an.nguyen");
        View row = firstRow(list);
        assertEquals("Tran Thi Binh", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        EditText comment = row.findViewById(R.id.tvComment);
        // The row shows Send while the soft keyboard is open, which shows the box's cursor;
        // Robolectric opens no keyboard, so the cursor is shown as the keyboard would.
        comment.setCursorVisible(true);
        comment.setText("Happy birthday, Binh!");
        press(row.findViewById(R.id.ivSend));
        waitFor("the wish stored", () -> !StubServer.store().all("birthdayComments").isEmpty());
        Map<String, Object> wish = StubServer.store().all("birthdayComments").get(0);
        // The wish is stored against the colleague's id, not the id of the user who wrote it.
        assertEquals(BINH, wish.get("UserID"));
        assertEquals("Happy birthday, Binh!", wish.get("Content"));
        // The row's status icon turning visible marks the colleague as wished.
        waitFor("the row marked", () -> row.findViewById(R.id.ivStatus).getVisibility() == View.VISIBLE);
    }

    @Test
    public void birthdaySmsLeavesForTheSmsApp() {
        ListBirthdayEmployeeFragment list = birthdays("an.nguyen");
        press(firstRow(list).findViewById(R.id.ivSms));
        Intent open = next(list);
        assertEquals(SendSmsActivity.class.getName(), open.getComponent().getClassName());
        SendSmsActivity sms = TestApp.launch(SendSmsActivity.class, open);
        waitFor("the SMS form", () -> sms.findViewById(R.id.edtSmsContent) != null);
        TestApp.type(sms, R.id.edtSmsContent, "Happy birthday!");
        press(sms, R.id.tvSend);
        Intent out = next(sms);
        // The compose intent goes to the phone's SMS app. Its smsto URI, decoded by Uri(), carries
        // the colleague's stored mobile, and the typed text travels in sms_body.
        assertEquals(Intent.ACTION_SENDTO, out.getAction());
        assertEquals("smsto:0901 000 002", Uri(out));
        assertEquals("Happy birthday!", out.getStringExtra("sms_body"));
    }

    @Test
    public void insertedFieldsReadEachColleaguesOwn() {
        TestApp.startServers();
        // Pham Quoc Dung, older than the user, also has his birthday today.
        Map<String, Object> dung = StubServer.store().find("employees", "EmployeeID", "0e000000-0000-0000-0000-000000000004");
        // The original birth date is kept so the finally block can restore it for the other tests.
        Object born = dung.get("BirthDate");
        // The pattern keeps today's day and month but fixes the year at 1975.
        dung.put("BirthDate", LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh")).format(DateTimeFormatter.ofPattern("dd/MM/1975")));
        StubServer.store().touch(dung);
        try {
            ListBirthdayEmployeeFragment list = birthdays("an.nguyen");
            // The multi-select button is pressed twice before the SMS screen is taken from the
            // list; the two compose intents below show that both of today's birthdays are then
            // recipients.
            press(list.findViewById(R.id.ivMultiSelect));
            press(list.findViewById(R.id.ivMultiSelect));
            SendSmsActivity sms = TestApp.launch(SendSmsActivity.class, next(list));
            EditText box = sms.findViewById(R.id.edtSmsContent);
            // Focus and a caret at the end of the greeting make the inserted fields land after it.
            box.requestFocus();
            box.setText("Happy birthday, ");
            box.setSelection(box.length());
            press(sms, R.id.tvVocative);
            // the colleagues' cards above also hold a tvName
            press(((View) sms.findViewById(R.id.tvVocative).getParent()).findViewById(R.id.tvName));
            press(sms, R.id.tvSend);
            Map<String, String> sent = new java.util.HashMap<>();
            // Two compose intents are expected, one per recipient. Each is handed back a RESULT_OK
            // result before the next is taken.
            for (int i = 0; i < 2; i++) {
                Intent out = next(sms);
                sent.put(Uri(out), out.getStringExtra("sms_body"));
                shadowOf(sms).receiveResult(out, android.app.Activity.RESULT_OK, null);
            }
            // Each message carries the recipient's own form of address and given name, followed by
            // a trailing space.
            assertEquals("Happy birthday, em Binh ", sent.get("smsto:0901 000 002"));
            assertEquals("Happy birthday, anh Dung ", sent.get("smsto:0901 000 004"));
        } finally {
            dung.put("BirthDate", born);
            StubServer.store().touch(dung);
        }
    }

    @Test
    public void colleagueWithoutNumberDoesNotStopTheOthers() {
        TestApp.startServers();
        // Pham Quoc Dung also has his birthday today, but his mobile field holds no number.
        Map<String, Object> dung = StubServer.store().find("employees", "EmployeeID", "0e000000-0000-0000-0000-000000000004");
        Object born = dung.get("BirthDate");
        // The mobile is saved as well, because it is replaced with a value that holds no number.
        Object mobile = dung.get("Mobile");
        dung.put("BirthDate", LocalDate.now(ZoneId.of("Asia/Ho_Chi_Minh")).format(DateTimeFormatter.ofPattern("dd/MM/1975")));
        dung.put("Mobile", "none");
        StubServer.store().touch(dung);
        try {
            ListBirthdayEmployeeFragment list = birthdays("an.nguyen");
            press(list.findViewById(R.id.ivMultiSelect));
            press(list.findViewById(R.id.ivMultiSelect));
            SendSmsActivity sms = TestApp.launch(SendSmsActivity.class, next(list));
            TestApp.type(sms, R.id.edtSmsContent, "Happy birthday!");
            press(sms, R.id.tvSend);
            java.util.Set<String> sent = new java.util.HashSet<>();
            // Collects compose intents until two distinct URIs are seen; a set makes the order of
            // recipients irrelevant.
            while (sent.size() < 2) {
                Intent out = next(sms);
                // the day's account-upgrade prompt may open in between
                if (Intent.ACTION_SENDTO.equals(out.getAction())) {
                    sent.add(String.valueOf(out.getData()));
                    shadowOf(sms).receiveResult(out, android.app.Activity.RESULT_OK, null);
                }
            }
            // Dung's compose screen opens with no recipient, and Binh's is not lost.
            assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("smsto:0901 000 002", "smsto:")), sent);
        } finally {
            dung.put("BirthDate", born);
            dung.put("Mobile", mobile);
            StubServer.store().touch(dung);
        }
    }

    /** The SMS preview open when the screen turns gives way to the form, whose back then leaves the screen. */
    @Test
    public void smsPreviewGivesWayAfterTheScreenTurns() {
        ListBirthdayEmployeeFragment list = birthdays("an.nguyen");
        press(firstRow(list).findViewById(R.id.ivSms));
        SendSmsActivity sms = TestApp.launch(SendSmsActivity.class, next(list));
        waitFor("the SMS form", () -> sms.findViewById(R.id.edtSmsContent) != null);
        TestApp.type(sms, R.id.edtSmsContent, "Happy birthday!");
        press(sms, R.id.tvPreview);
        Screens.fragment(sms, PreviewSmsFragment.class);
        // Recreating the activity is how the test turns the screen; the open preview must not
        // survive it.
        SendSmsActivity turned = Screens.recreate(sms);
        waitFor("the preview gone", () -> Screens.allFragments(turned).stream().noneMatch(f -> f instanceof PreviewSmsFragment));
        // With the preview gone, a single back press finishes the activity.
        turned.onBackPressed();
        assertTrue("back leaves the screen", turned.isFinishing());
    }

    /**
     * The thanks reply open over a received card when the screen turns closes; the card, shown
     * again, takes a thanks that is stored.
     */
    @Test
    public void thanksReplyClosesAfterTheScreenTurns() {
        StubServer.stop();
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.click(main, R.id.lnNotice);
        waitFor("the card's notice", () -> Ui.text(main.getWindow().getDecorView(), "sent you a birthday card") != null);
        View row = Ui.text(main.getWindow().getDecorView(), "sent you a birthday card");
        // Climbs from the matching text view to its nearest ancestor with a click listener, which
        // is the notice row that opens the card.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The card's Thanks opens the reply dialog.
        press(thanksOf(Screens.fragment(main, DialogGiftMessageDetail.class)));
        Screens.fragment(main, DialogGiftSendThanks.class);
        MainActivity turned = Screens.recreate(main);
        // After recreation the card dialog must come back, while the reply dialog must not.
        DialogGiftMessageDetail card = Screens.fragment(turned, DialogGiftMessageDetail.class);
        waitFor("the reply closed", () -> Screens.allFragments(turned).stream().noneMatch(f -> f instanceof DialogGiftSendThanks));
        press(thanksOf(card));
        View reply = Screens.fragment(turned, DialogGiftSendThanks.class).getView();
        ((EditText) reply.findViewById(R.id.edMessage)).setText("Thank you, Lan!");
        press(reply.findViewById(R.id.tvSend));
        // The thanks is stored on the card record, in ContentCardThanks.
        waitFor("the thanks stored", () -> StubServer.store().all("birthdayCards").stream().anyMatch(c -> "Thank you, Lan!".equals(c.get("ContentCardThanks"))));
    }

    /** The card's Thanks, once its page shows it. */
    private static View thanksOf(DialogGiftMessageDetail card) {
        // The view is also required to be shown, not only present in the layout, before it is
        // returned for pressing.
        waitFor("the card's Thanks", () -> card.getView().findViewById(R.id.tvThanks) != null && card.getView().findViewById(R.id.tvThanks).isShown());
        return card.getView().findViewById(R.id.tvThanks);
    }

    /**
     * A birthday card sent from a gift's preview shows its success on the card screen, which
     * closes after it.
     */
    @Test
    public void previewedCardShowsSuccessThenCloses() {
        TestApp.signIn("an.nguyen");
        EmployeeEntity binh = new EmployeeEntity();
        binh.EmployeeID = BINH;
        binh.FullName = "Tran Thi Binh";
        // The card screen gets its recipient as an EmployeeEntity extra; only the id and the full
        // name are filled.
        GiftMainActivity gift = TestApp.launch(GiftMainActivity.class, new Intent().putExtra(GiftMainActivity.EMPLOYEE, binh));
        waitFor("the card screen", () -> gift.findViewById(R.id.tvMessage) != null);
        // the message is written on the message screen the card screen opens
        press(gift, R.id.tvMessage);
        waitFor("the message screen", () -> gift.findViewById(R.id.edMessage) != null);
        TestApp.type(gift, R.id.edMessage, "Happy birthday, Binh!");
        press(gift, R.id.tvDone);
        // ivGift opens the preview, from which the card is sent.
        press(gift, R.id.ivGift);
        waitFor("the preview", () -> gift.findViewById(R.id.tvSendGift) != null);
        press(gift, R.id.tvSendGift);
        waitFor("the card stored", () -> StubServer.store().find("birthdayCards", "ContentCardWishes", "Happy birthday, Binh!") != null);
        // Success is shown in a ProgressHUD dialog and recognised by its ivDone view turning
        // visible.
        waitFor("the success shown", () -> ShadowDialog.getLatestDialog() instanceof ProgressHUD && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ivDone).getVisibility() == View.VISIBLE);
        // Right after the success shows, the card screen must still be open; the wait after this
        // expects it to finish by itself.
        assertFalse("the card screen shows the success", gift.isFinishing());
        waitFor("the card screen closed", gift::isFinishing);
    }

    /** A template with two spaces, a bracketed word and an ampersand is listed in the chooser, and sent, as written. */
    @Test
    public void chosenTemplateIsListedAndSentAsWritten() {
        TestApp.startServers();
        // Two spaces, angle brackets and an ampersand are characters that HTML rendering or
        // escaping alters; the test expects them back exactly as written.
        String words = "Happy birthday!  From the <Sales> team & friends";
        // Copies a seeded template so the new one has the same other fields, then gives it its own
        // id, name and content.
        Map<String, Object> t = new java.util.LinkedHashMap<>(StubServer.store().find("smsTemplates", "SMSTemplateID", "05000000-0000-0000-0000-000000000001"));
        t.put("SMSTemplateID", "05000000-0000-0000-0000-000000000009");
        t.put("SMSTemplateName", "From Sales");
        t.put("SMSContent", words);
        StubServer.store().add("smsTemplates", t);
        // Holds only the new id, which the finally block uses to delete the device's copy.
        MessageEntity stored = new MessageEntity();
        stored.SMSTemplateID = "05000000-0000-0000-0000-000000000009";
        try {
            ListBirthdayEmployeeFragment list = birthdays("an.nguyen");
            // The template must reach the device's table before the SMS screen can list it.
            waitFor("the template on the device", () -> localTemplateNames().contains("From Sales"));
            press(firstRow(list).findViewById(R.id.ivSms));
            SendSmsActivity sms = TestApp.launch(SendSmsActivity.class, next(list));
            waitFor("the SMS form", () -> sms.findViewById(R.id.btnChooseTemplate) != null);
            press(sms, R.id.btnChooseTemplate);
            View chooser = Screens.fragment(sms, vn.com.cyretro.amisworld.viewcontroller.more.ChooseSmsTemplateFragment.class).getView();
            waitFor("the template listed", () -> Ui.text(chooser, "From Sales") != null);
            // The parent of the name's text view is the chooser row that also holds the content.
            View row = (View) Ui.text(chooser, "From Sales").getParent();
            assertEquals(words, ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
            press(row);
            press(sms, R.id.tvSend);
            assertEquals(words, next(sms).getStringExtra("sms_body"));
        } finally {
            // Both copies are removed, on the server and on the device, because other tests count
            // the seeded templates in each place.
            StubServer.store().remove("smsTemplates", t);
            vn.com.cyretro.amisworld.database.MessageTempDB.getInstance().delete(stored);
        }
    }

    /**
     * Counts the device's templates by running the stored procedure through the app's data layer
     * with no parameters. Any failure is rethrown unchecked, so it fails the test that is polling.
     */
    private static int localTemplates() {
        try {
            return AmiswordApplication.getInstance().getIdal()
                    .excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", new java.util.ArrayList<>(), MessageEntity.class).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the template list's add button and picks the first template type on the new template. */
    private static AddEditRemoveSmsTemplateActivity newTemplate(MoreItemActivity settings) {
        // The template list is the last fragment added to the settings screen; the right icon of
        // its tab bar adds a template.
        View tabar = settings.getSupportFragmentManager().getFragments().get(settings.getSupportFragmentManager().getFragments().size() - 1)
                .getView().findViewById(R.id.customTabar);
        press(tabar.findViewById(R.id.ivRight));
        AddEditRemoveSmsTemplateActivity add = TestApp.launch(AddEditRemoveSmsTemplateActivity.class, next(settings));
        // A template type has to be chosen; the test takes the first one in the type list.
        press(add, R.id.lnSmsType);
        RecyclerView types = add.findViewById(R.id.rcvData);
        waitFor("the template types", () -> types != null && types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        MoreNav.tapRow(types, 0);
        return add;
    }

    private static List<String> localTemplateNames() {
        try {
            List<String> names = new java.util.ArrayList<>();
            for (MessageEntity m : AmiswordApplication.getInstance().getIdal()
                    .excuteDataTable("SMSTemplate/dbo.Proc_GetAllSMSTemplate", new java.util.ArrayList<>(), MessageEntity.class)) {
                names.add(m.SMSTemplateName);
            }
            return names;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Matches only an AlertDialog that is showing and whose message equals the text exactly. A
     * dialog that is not showing is skipped before findViewById is called on it.
     */
    private static boolean isAsking(android.app.Dialog d, String text) {
        TextView message = d.isShowing() ? d.findViewById(android.R.id.message) : null;
        return d instanceof AlertDialog && message != null && text.equals(message.getText().toString());
    }

    /**
     * Decodes the data URI so that encoded characters, such as %20 for a space in the number,
     * compare as typed.
     */
    private static String Uri(Intent i) {
        return android.net.Uri.decode(i.getDataString());
    }

    @Test
    public void withoutContactPermissionNoSms() {
        // This user is expected to lack the permission: the SMS tap shows the no-permission toast
        // and starts nothing.
        ListBirthdayEmployeeFragment list = birthdays("phong.mai");
        press(firstRow(list).findViewById(R.id.ivSms));
        assertEquals(list.getString(R.string.string_no_permission), ShadowToast.getTextOfLatestToast());
        assertNull(TestApp.nextStartedBesidesUpgrade(list));
    }

    @Test
    public void colleagueIsSavedToPhoneContacts() {
        // Both contact permissions are granted so the add-contact path can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ListBirthdayEmployeeFragment list = birthdays("an.nguyen");
        waitFor("the avatar", () -> ((android.widget.ImageView) firstRow(list).findViewById(R.id.ivAvatar)).getDrawable() != null);
        press(firstRow(list).findViewById(R.id.ivAddContact));
        String ask = list.getString(R.string.string_confirm_add_contact);
        // The confirmation is picked out by its message among all the dialogs shown, since other
        // dialogs can be open at the same time.
        waitFor("the confirmation", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> isAsking(d, ask)));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> isAsking(d, ask)).findFirst().get();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric's content resolver records the operations applied to the contacts authority;
        // their string form must contain the colleague's number.
        waitFor("the contact written", () -> !shadowOf(list.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
        List<ContentProviderOperation> ops = shadowOf(list.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertTrue(ops.toString(), ops.toString().contains("0901 000 002"));
    }

    @Test
    public void ownTemplateIsAddedSystemOneKept() {
        MainActivity main = MoreNav.more("an.nguyen");
        // Waiting for three templates on the device makes sure the sync has stored them before the
        // settings are opened.
        waitFor("the templates synced", () -> localTemplates() == 3);
        tap(main, R.id.ctvSetup);
        Intent intent = next(main);
        MoreItemActivity settings = TestApp.launch(MoreItemActivity.class, intent);
        waitFor("the settings", () -> settings.findViewById(R.id.ctvMessModel) != null);
        tap(settings, R.id.ctvMessModel);
        // The list is expected to show two rows, although the store holds three templates.
        waitFor("the templates", () -> settings.findViewById(R.id.rv_mess_model_list) != null
                && ((RecyclerView) settings.findViewById(R.id.rv_mess_model_list)).getAdapter().getItemCount() == 2);
        RecyclerView rv = settings.findViewById(R.id.rv_mess_model_list);
        // The delete panel is swiped into view from the row's right.
        View row = MoreNav.row(rv, 0);
        ((vn.com.cyretro.amisworld.swipe_library.SwipeLayout) row.findViewById(R.id.swipe_layout)).setOffset(-row.findViewById(R.id.right_view).getWidth());
        press(row.findViewById(R.id.right_view));
        // The delete is refused: a toast says so and the store still holds three templates.
        assertEquals(settings.getString(R.string.string_no_delete_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(3, StubServer.store().all("smsTemplates").size());

        AddEditRemoveSmsTemplateActivity add = newTemplate(settings);
        TestApp.type(add, R.id.edtSmsNameValue, "Team wishes");
        // Save stays disabled while only a name is filled and turns enabled once content is typed.
        assertFalse(add.findViewById(R.id.tvSave).isEnabled());
        TestApp.type(add, R.id.edtSmsContent, "Happy birthday from the team!");
        assertTrue(add.findViewById(R.id.tvSave).isEnabled());
        press(add, R.id.tvSave);
        waitFor("the template stored", () -> StubServer.store().find("smsTemplates", "SMSTemplateName", "Team wishes") != null);
        Map<String, Object> t = StubServer.store().find("smsTemplates", "SMSTemplateName", "Team wishes");
        assertEquals("Happy birthday from the team!", t.get("SMSContent"));
        // The new template belongs to the signed-in user's id.
        assertEquals("0e000000-0000-0000-0000-000000000001", t.get("UserID"));
        // The list grows to three rows once the saved template is fetched back.
        waitFor("the list shows it", () -> rv.getAdapter().getItemCount() == 3);
    }

    @Test
    public void templateIsStoredAsTyped() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.ctvSetup);
        MoreItemActivity settings = TestApp.launch(MoreItemActivity.class, next(main));
        waitFor("the settings", () -> settings.findViewById(R.id.ctvMessModel) != null);
        tap(settings, R.id.ctvMessModel);
        waitFor("the templates", () -> settings.findViewById(R.id.rv_mess_model_list) != null);
        AddEditRemoveSmsTemplateActivity add = newTemplate(settings);
        TestApp.type(add, R.id.edtSmsNameValue, "From R&D");
        // two spaces and an ampersand in the text, then a field's key typed at its end, which
        // colours the fields
        EditText box = add.findViewById(R.id.edtSmsContent);
        box.setText("Best wishes from R&D,  dear ");
        box.setSelection(box.length());
        // The key is appended to the box's editable text rather than set along with the rest, so
        // it arrives as typed at the end.
        box.getText().append("@ten");
        press(add, R.id.tvSave);
        waitFor("the template stored", () -> StubServer.store().find("smsTemplates", "SMSTemplateName", "From R&D") != null);
        Map<String, Object> t = StubServer.store().find("smsTemplates", "SMSTemplateName", "From R&D");
        // the other tests count the seeded templates, on the server and on the device, where the
        // list fetched after the save stores it
        waitFor("the template on the device", () -> localTemplateNames().contains("From R&D"));
        // Cleanup runs before the content assertion, so a failing check still leaves the seeded
        // counts intact for the other tests.
        StubServer.store().remove("smsTemplates", t);
        MessageEntity stored = new MessageEntity();
        stored.SMSTemplateID = String.valueOf(t.get("SMSTemplateID"));
        vn.com.cyretro.amisworld.database.MessageTempDB.getInstance().delete(stored);
        // The stored content keeps both spaces, the ampersand and the field key just as they were
        // typed.
        assertEquals("Best wishes from R&D,  dear @ten", t.get("SMSContent"));
    }
}
