/*
 * Robolectric tests for the notifications tab. Each test signs in as a seeded account, opens the
 * tab through the tap helper, and checks three things: the Intent the tapped row starts, the
 * screen that Intent launches, and the records the stub server's store ends up holding. Data goes
 * from the stub store through sign-in into the list, then back to the store through read marks,
 * wishes and registrations; the stored helper reads those records by list name, id field and id.
 * Ui.freshInstall runs before each test and TestApp.endSessions after it, so no test relies on
 * another having run first. Push, alarm and system-notification checks go through Robolectric
 * shadows of the system services.
 */
package vn.com.cyretro.amisworld.core;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.dialog.DialogGiftMessageDetail;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.notification.EmployeeNotificationActivity;
import vn.com.cyretro.amisworld.viewcontroller.notification.WelfareAndTrainingActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

import vn.com.cyretro.amisworld.notification.birthday.BirthDayReceiver;
import vn.com.cyretro.amisworld.notification.birthday.BirthDaySchedulingService;
import vn.com.cyretro.amisworld.notification.pushnotification.FcmListenerService;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ListBirthdayEmployeeFragment;
import vn.com.cyretro.amisworld.enums.MessageTypeEnum;
import vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.ListDataActivity;
import vn.com.cyretro.amisworld.viewcontroller.notification.AddEditSubscriberFragment;
import vn.com.cyretro.amisworld.viewcontroller.notification.AgeCategoryFragment;
import vn.com.cyretro.amisworld.viewcontroller.notification.WelfareFragment;

import org.robolectric.shadows.ShadowToast;

import com.stringee.messaging.Conversation;
import com.stringee.messaging.listeners.CallbackListener;

import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The notifications tab and the screens its items open. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Runs before every test so each one starts from the same seeded data, not from whatever an
     * earlier test registered, removed or marked read.
     */
    @Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    /** Opens the notifications tab, taps the item with the words and returns the Intent it starts. */
    private static Intent tap(MainActivity main, String words) {
        // The tab has to be opened before a row can be found. Rows are matched by their visible
        // words, so the text passed in must appear on a row of the signed-in account's list.
        TestApp.click(main, R.id.lnNotice);
        Ui.tapRow(main, words);
        // The Intent is only returned here, not launched; tests that need the screen launch it
        // themselves, often after changing the store first.
        return TestApp.nextStarted(main);
    }

    /**
     * Reads one field of the first record in the stub store's list whose idField equals id.
     * Because of get(0), an id with no record fails with an IndexOutOfBoundsException rather than
     * returning null.
     */
    private static Object stored(String list, String idField, String id, String field) {
        return Ui.stored(list, idField, id).get(0).get(field);
    }

    /** A tapped notification is marked read on the server and opens the post it names. */
    @Test
    public void notificationOpensPostAndIsRead() {
        // The notices tapped in these tests belong to this account's list, so the row words depend
        // on which account signs in.
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Dang Ngoc Lan shared a post");
        // The notice must route to the post detail screen and carry the post it names in the
        // JOURNAL_ID extra.
        assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("JOURNAL_ID"));
        // The read mark reaches the server asynchronously, so the store is polled.
        // Boolean.TRUE.equals keeps a missing or null IsRead from counting as read.
        TestApp.waitFor("marked read", () -> Boolean.TRUE.equals(
                stored("notifications", "NotificationID", "08000000-0000-0000-0000-000000000101", "IsRead")));
        // the sticker sets synced after sign-in make the comment panel's tabs
        TestApp.waitFor("sticker sets synced", () -> !EmotionCommon.getListEmotionFromDB().isEmpty());
        // Launching the very Intent the tap produced proves its extras are enough to load the
        // post. The comment box turning enabled is used as the sign that the comments have
        // arrived.
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        TestApp.waitFor("comments loaded", () -> detail.findViewById(R.id.edComment).isEnabled());
        Ui.waitListed(detail, "Welcome to our new colleagues");
    }

    /** The notices of a like and of a comment on my post each open that post. */
    @Test
    public void likeAndCommentNoticesOpenThePost() {
        MainActivity main = TestApp.signIn("an.nguyen");
        // After the loop, open holds the comment notice's Intent. Both Intents were already
        // checked to name post 4, so launching either one shows the same post.
        Intent open = null;
        // Both rows must route to the same post, so any difference in how likes and comments fill
        // in their extras shows up as a failure here.
        for (String words : new String[]{"Tran Thi Binh liked your post", "Dang Ngoc Lan commented on your post"}) {
            open = tap(main, words);
            assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("4", open.getStringExtra("JOURNAL_ID"));
        }
        // As in the first test, the sticker sets must be in the database before the detail screen
        // builds its comment panel.
        TestApp.waitFor("sticker sets synced", () -> !EmotionCommon.getListEmotionFromDB().isEmpty());
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        Ui.waitListed(detail, "Quarter close");
    }

    /** A vendor (iSMAC) notice in the list opens its detail on the page it links to. */
    @Test
    public void vendorNoticeOpensItsPage() throws Exception {
        // The notice is saved through the iSMAC library's XMLHelper before sign-in, so it is
        // already stored when the tab first loads and is listed beside the server's notices.
        vn.com.cyretro.ismaclibrary.notification.NotificationEntity notice = new vn.com.cyretro.ismaclibrary.notification.NotificationEntity();
        notice.setNotificationID(5);
        notice.setTitle("Read the release notes");
        notice.setDetailUri("https://cdn-app.example/release-notes.html");
        notice.setCreateDate("2026-12-12 08:00:00 AM");
        new vn.com.cyretro.ismaclibrary.notification.XMLHelper().saveAllNotifications(
                org.robolectric.RuntimeEnvironment.getApplication(), java.util.Collections.singletonList(notice));
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Read the release notes");
        // A vendor notice routes to the library's own NotificationDetail activity rather than to
        // the app's screens, and carries the page address in the DETAILURI extra.
        assertEquals(vn.com.cyretro.ismaclibrary.notification.NotificationDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("https://cdn-app.example/release-notes.html", open.getStringExtra("DETAILURI"));
        android.app.Activity detail = TestApp.launch(vn.com.cyretro.ismaclibrary.notification.NotificationDetail.class, open);
        // The WebView is found by position, as the second child of the content view's first child.
        // A layout change in NotificationDetail that moves it would break this cast.
        android.webkit.WebView page = (android.webkit.WebView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                detail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The shadow keeps the last URL the WebView was told to load, which shows the detail
        // screen loaded exactly the linked address.
        assertEquals("https://cdn-app.example/release-notes.html", shadowOf(page).getLastLoadedUrl());
    }

    /** An HR notice lists the colleague; a wish written under it is stored. */
    @Test
    public void hrNoticeWish() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Le Minh Chi moved");
        assertEquals(EmployeeNotificationActivity.class.getName(), open.getComponent().getClassName());
        EmployeeNotificationActivity notice = TestApp.launch(EmployeeNotificationActivity.class, open);
        Ui.waitText(notice, "Le Minh Chi");
        ((EditText) Ui.waitView(notice, R.id.tvComment)).setText("Good luck in Sales!");
        Ui.waitView(notice, R.id.ivSend).performClick();
        TestApp.waitFor("wish stored", () -> !Ui.stored("hrNoticeComments", "Content", "Good luck in Sales!").isEmpty());
    }

    /** Register for a training course (confirmed), then withdraw. */
    @Test
    public void registerAndWithdrawTraining() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "New course open");
        // WelfareAndTrainingActivity serves both trainings and benefits, and the IS_TRAINING extra
        // set to true selects the training mode for this notice.
        assertTrue(open.getBooleanExtra(WelfareAndTrainingActivity.IS_TRAINING, false));
        WelfareAndTrainingActivity screen = TestApp.launch(WelfareAndTrainingActivity.class, open);
        Ui.waitText(screen, "Excel for analysts");
        Ui.waitView(screen, R.id.btnRegistration).performClick();
        // Registration goes through a confirmation dialog first; Ui.confirm answers it, and
        // without that step no registration is sent.
        Ui.confirm();
        // The count must be exactly one, so a registration submitted twice for the same course
        // also fails the wait.
        TestApp.waitFor("registered", () -> Ui.stored("trainingRegistrations", "TrainingID", "0f000000-0000-0000-0000-000000000001").size() == 1);
        // The withdraw button only shows once the screen knows of the registration, so the test
        // waits for it before clicking.
        TestApp.waitFor("withdraw offered", () -> screen.findViewById(R.id.btnUnRegistration).isShown());
        TestApp.click(screen, R.id.btnUnRegistration);
        Ui.confirm();
        // Withdrawal is proved by the store holding no registration at all for that course.
        TestApp.waitFor("withdrawn", () -> Ui.stored("trainingRegistrations", "TrainingID", "0f000000-0000-0000-0000-000000000001").isEmpty());
    }

    /** A course the server no longer has, or a server out of reach, takes the loading panel down with the error. */
    @Test
    public void trainingThatCannotLoadShowsTheError() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "New course open");
        // The course is removed after the tap but before the launch, so the Intent still names a
        // course the server can no longer return.
        StubServer.store().remove("trainings", StubServer.store().find("trainings", "TrainingID", "0f000000-0000-0000-0000-000000000001"));
        WelfareAndTrainingActivity gone = TestApp.launch(WelfareAndTrainingActivity.class, open);
        // Both conditions must hold in the same poll: the loading panel hidden and the latest
        // toast equal to string_error.
        TestApp.waitFor("the refusal shown", () -> !gone.findViewById(R.id.lnLoading).isShown()
                && gone.getString(R.string.string_error).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the recorded toasts means the second wait cannot pass on the toast left over
        // from the first case.
        ShadowToast.reset();
        // With the server stopped, the second launch meets a network failure instead of a missing
        // record, yet the same panel and string_error toast are expected.
        StubServer.stop();
        WelfareAndTrainingActivity away = TestApp.launch(WelfareAndTrainingActivity.class, open);
        TestApp.waitFor("the network error shown", () -> !away.findViewById(R.id.lnLoading).isShown()
                && away.getString(R.string.string_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Register for a welfare benefit (confirmed). */
    @Test
    public void registerBenefit() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Sign up for the summer trip");
        // The benefit id travels in the BENEFIT_ID extra; the registration is later looked up in
        // the store by this same value under EmployeeBenefitID.
        assertEquals("0f100000-0000-0000-0000-000000000001", open.getStringExtra(WelfareAndTrainingActivity.BENEFIT_ID));
        WelfareAndTrainingActivity screen = TestApp.launch(WelfareAndTrainingActivity.class, open);
        Ui.waitText(screen, "Summer trip to Da Nang");
        Ui.waitView(screen, R.id.btnRegistration).performClick();
        Ui.confirm();
        TestApp.waitFor("registered", () -> Ui.stored("benefitRegistrations", "EmployeeBenefitID", "0f100000-0000-0000-0000-000000000001").size() == 1);
    }

    /**
     * From an HR notice the user calls, texts or chats with the colleague; a user without
     * contact permission, or a colleague without a phone, is refused with a toast.
     */
    @Test
    public void hrNoticeCallAndSms() {
        // The servers are started before sign-in so the store can be edited first. Dropping Pham
        // Quoc Dung's Mobile sets up the colleague without a phone.
        TestApp.startServers();
        // The edit holds the store's monitor, so it cannot interleave with other code that
        // synchronizes on the same store.
        synchronized (StubServer.store()) {
            StubServer.store().find("employees", "FullName", "Pham Quoc Dung").remove("Mobile");
        }
        // The first half signs in as phong.mai and expects the no-permission toast from this
        // account.
        MainActivity main = TestApp.signIn("phong.mai");
        // The notice is built by hand and passed straight in as EMPLOYEE_NOTIFICATION instead of
        // being tapped, with the HR type and id this test sets.
        vn.com.cyretro.amisworld.entity.Notification transfer = new vn.com.cyretro.amisworld.entity.Notification();
        transfer.setHRNotifyType("5");
        transfer.setHRNotifyID("1");
        EmployeeNotificationActivity refused = TestApp.launch(EmployeeNotificationActivity.class,
                new Intent().putExtra(EmployeeNotificationActivity.EMPLOYEE_NOTIFICATION, transfer));
        // For this account, tapping the call icon must only toast string_no_permission.
        Ui.tapInRow(Ui.root(refused), "Le Minh Chi", R.id.ivCall);
        assertEquals(refused.getString(R.string.string_no_permission), ShadowToast.getTextOfLatestToast());
        // Every activity the screen started is drained and checked, so a call placed alongside the
        // toast would still fail the test.
        for (Intent i; (i = shadowOf(refused).getNextStartedActivity()) != null; ) {
            assertFalse("no call placed", Intent.ACTION_CALL.equals(i.getAction()));
        }
        // Logging out through the More tab and ending the sessions lets the second half sign in as
        // another account from the intro screen.
        TestApp.click(main, R.id.lnMore);
        main.findViewById(R.id.ctvLogOut).findViewById(R.id.lnCustomTextView).performClick();
        TestApp.nextStarted(main, vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity.class);
        TestApp.endSessions();

        main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Le Minh Chi moved");
        // Calling needs the colleagues' numbers from the local database, so this polls until all
        // 12 seeded employees are stored, treating a read error as not ready yet.
        TestApp.waitFor("employees synced", () -> {
            try {
                return ContextCommon.loadListFromDB().size() == 12;
            } catch (Exception e) {
                return false;
            }
        });
        EmployeeNotificationActivity notice = TestApp.launch(EmployeeNotificationActivity.class, open);
        // CALL_PHONE is granted on the shadow application before the tap, so this time the call
        // Intent goes out.
        shadowOf(notice.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Ui.tapInRow(Ui.root(notice), "Le Minh Chi", R.id.ivCall);
        Intent call = TestApp.nextStarted(notice);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The spaces in the number are encoded as %20 in the tel: URI, so they are turned back
        // into spaces before comparing.
        assertEquals("tel:0901 000 003", call.getData().toString().replace("%20", " "));
        Ui.tapInRow(Ui.root(notice), "Le Minh Chi", R.id.ivSms);
        Intent sms = TestApp.nextStarted(notice, SendSmsActivity.class);
        assertTrue(sms.getStringExtra("LIST_EMPLOYEE").contains("0901 000 003"));
        // The SMS type sent for this notice is the Transfer title; the next line states it is not
        // the Promotion title.
        assertEquals(MessageTypeEnum.Transfer.getTitle(), sms.getStringExtra("SMS_TYPE"));
        assertNotEquals("a transfer is not sent as a promotion", MessageTypeEnum.Promotion.getTitle(), sms.getStringExtra("SMS_TYPE"));
        // With Pham Quoc Dung's Mobile removed, the SMS icon on his row only toasts
        // not_have_phone.
        Ui.tapInRow(Ui.root(notice), "Pham Quoc Dung", R.id.ivSms);
        assertEquals(notice.getString(R.string.not_have_phone), ShadowToast.getTextOfLatestToast());

        // The chat icon is only tapped once the chat client reports it is connected.
        TestApp.waitFor("the chat connection", () -> ChatUtil.getInstance().isConnected());
        Ui.tapInRow(Ui.root(notice), "Le Minh Chi", R.id.ivChat);
        Intent chat = TestApp.nextStarted(notice, ChatActivity.class);
        // A one-element array lets the anonymous callback hand the conversation back, since it
        // cannot assign a local variable.
        Conversation[] held = new Conversation[1];
        // The id in the GO_TO_CONVERSATION extra is fetched from the chat server to prove the
        // conversation exists there. Only onSuccess is overridden, so a failed fetch leaves held
        // empty and the wait below times out.
        ChatUtil.getInstance().client.getConversationFromServer(chat.getStringExtra(ChatActivity.GO_TO_CONVERSATION), new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                held[0] = conversation;
            }
        });
        TestApp.waitFor("the conversation on the chat server", () -> held[0] != null);
        // The chat must be one-to-one, and one participant's user id must equal encryptMD5 of the
        // company joined with the colleague's employee id.
        assertFalse(held[0].isGroup());
        assertTrue(held[0].getParticipants().stream().anyMatch(u -> u.getUserId().equals(
                vn.com.cyretro.amisworld.viewcontroller.common.MISACommon.encryptMD5(TestApp.COMPANY + "0e000000-0000-0000-0000-000000000003"))));
    }

    /** The fragment of the type the activity shows last. */
    private static <T extends androidx.fragment.app.Fragment> T shown(androidx.fragment.app.FragmentActivity a, Class<T> type) {
        // The list is cleared at the start of every poll, so fragments found in a failed attempt
        // are not counted twice.
        java.util.List<T> found = new java.util.ArrayList<>();
        TestApp.waitFor(type.getSimpleName() + " shown", () -> {
            found.clear();
            for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only fragments with a view count, which skips one that is added but not yet
                // created and one whose view is gone.
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                }
            }
            return !found.isEmpty();
        });
        // Returns the last match in getFragments order, so when several of the type are present
        // the latest one added is used.
        return found.get(found.size() - 1);
    }

    /**
     * A family member (name, relationship, gender, birth date, age category) added to the
     * benefit is stored with the registration; Save stays off while the relationship is blank.
     */
    @Test
    public void benefitSubscriber() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Sign up for the summer trip");
        WelfareAndTrainingActivity screen = TestApp.launch(WelfareAndTrainingActivity.class, open);
        Ui.waitText(screen, "Summer trip to Da Nang");
        View welfare = shown(screen, WelfareFragment.class).getView();
        welfare.findViewById(R.id.lnSubscriberRegistration).performClick();
        welfare.findViewById(R.id.lnAddSubscriber).performClick();
        View form = shown(screen, AddEditSubscriberFragment.class).getView();
        ((EditText) form.findViewById(R.id.edtName)).setText("Nguyen Van Binh");
        // A name alone must not enable Save; the relationship is required.
        assertFalse("Save needs a relationship", form.findViewById(R.id.tvSave).isEnabled());

        form.findViewById(R.id.lnRelation).performClick();
        // The relationship is picked in a separate activity started from the form for a result.
        Intent pick = TestApp.nextStarted(screen);
        assertEquals(ListDataActivity.class.getName(), pick.getComponent().getClassName());
        ListDataActivity relations = TestApp.launch(ListDataActivity.class, pick);
        Ui.tapInRow(Ui.root(relations), "Mother", 0);
        // Robolectric does not pass results between activities on its own, so the picker's result
        // code and Intent are handed back to the screen by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(relations).getResultCode(), shadowOf(relations).getResultIntent());
        assertTrue(form.findViewById(R.id.tvSave).isEnabled());

        ((android.widget.RadioButton) form.findViewById(R.id.rabFemale)).setChecked(true);
        form.findViewById(R.id.lnBirthday).performClick();
        // The latest dialog is the date picker opened by tapping lnBirthday.
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so 2 means March; this is why the stored BirthDate
        // reads 1965-03-05.
        date.updateDate(1965, 2, 5);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.lnAge).performClick();
        // The age categories open as a fragment on the same activity, not as a separate screen.
        View ages = shown(screen, AgeCategoryFragment.class).getView();
        Ui.tapInRow(ages, "Adult", 0);
        assertEquals("Adult", ((android.widget.TextView) form.findViewById(R.id.tvAge)).getText().toString());
        form.findViewById(R.id.tvSave).performClick();
        // An empty back stack shows the form fragment has been popped after saving.
        TestApp.waitFor("form closed", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);
        Ui.waitListed(screen, "Nguyen Van Binh");

        welfare.findViewById(R.id.btnRegistration).performClick();
        Ui.confirm();
        TestApp.waitFor("registered", () -> Ui.stored("benefitRegistrations", "EmployeeBenefitID", "0f100000-0000-0000-0000-000000000001").size() == 1);
        // ListEmployeeBenefitDetail is read back as a list of maps, and its first entry is the
        // member added above.
        @SuppressWarnings("unchecked")
        java.util.Map<String, Object> member = ((java.util.List<java.util.Map<String, Object>>) stored("benefitRegistrations",
                "EmployeeBenefitID", "0f100000-0000-0000-0000-000000000001", "ListEmployeeBenefitDetail")).get(0);
        assertEquals("Nguyen Van Binh", member.get("Fullname"));
        assertEquals("Mother", member.get("RelationshipName"));
        // Gender is compared through Number.intValue so the check holds whatever numeric type the
        // store parsed; the female button is expected to save as 1.
        assertEquals(1, ((Number) member.get("Gender")).intValue());
        assertEquals("1965-03-05", member.get("BirthDate"));
        assertEquals("3", member.get("AgeCategoryID"));
    }

    /** The family members of a registered benefit stay listed when its editor is opened again. */
    @Test
    public void benefitEditAgainKeepsSubscribers() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Sign up for the summer trip");
        // The registration and its one member are put straight into the store after the tap, so
        // the screen opens on an existing registration. Wrapping singletonList in an ArrayList
        // makes the member list changeable.
        java.util.Map<String, Object> member = new java.util.LinkedHashMap<>();
        member.put("EmployeeBenefitDetailID", "0f110000-0000-0000-0000-000000000001");
        member.put("Fullname", "Nguyen Van Binh");
        java.util.Map<String, Object> registration = new java.util.LinkedHashMap<>();
        registration.put("EmployeeBenefitID", "0f100000-0000-0000-0000-000000000001");
        registration.put("EmployeeID", "0e000000-0000-0000-0000-000000000001");
        registration.put("ListEmployeeBenefitDetail", new java.util.ArrayList<>(java.util.Collections.singletonList(member)));
        StubServer.store().add("benefitRegistrations", registration);
        WelfareAndTrainingActivity screen = TestApp.launch(WelfareAndTrainingActivity.class, open);
        Ui.waitListed(screen, "Nguyen Van Binh");
        // The editor is opened, closed and opened again; the member must still be listed on the
        // second open.
        TestApp.click(screen, R.id.tvEdit);
        TestApp.click(screen, R.id.ivClose);
        TestApp.click(screen, R.id.tvEdit);
        assertTrue(Ui.listed(Ui.root(screen), "Nguyen Van Binh"));
    }

    /** The notifications posted so far. */
    static java.util.List<android.app.Notification> posted() {
        // The shadow NotificationManager records every notification posted in the test, which is
        // what this returns.
        android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return org.robolectric.Shadows.shadowOf(nm).getAllNotifications();
    }

    /** Sign-in schedules the daily alarm; when it fires, today's birthdays are announced and the tap opens the list. */
    @Test
    public void birthdayReminder() {
        TestApp.startServers();
        // Today's day and month in the Asia/Ho_Chi_Minh zone, set by the anonymous subclass's
        // initializer. On 5 March, for example, this gives "05/03", and the birth date becomes
        // "05/03/1990".
        String today = new java.text.SimpleDateFormat("dd/MM", java.util.Locale.US) {
            {
                setTimeZone(java.util.TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
            }
        }.format(new java.util.Date());
        synchronized (StubServer.store()) {
            StubServer.store().find("employees", "FullName", "Le Minh Chi").put("BirthDate", today + "/1990");
        }
        TestApp.signIn("an.nguyen");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.app.AlarmManager am = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // Both must be true before going on: all 12 employees stored and an alarm scheduled.
        TestApp.waitFor("employees synced and alarm set", () -> {
            try {
                return ContextCommon.loadListFromDB().size() == 12 && shadowOf(am).peekNextScheduledAlarm() != null;
            } catch (Exception e) {
                return false;
            }
        });
        // The alarm's PendingIntent is unwrapped to the Intent it would send, which must target
        // BirthDayReceiver.
        Intent fire = shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(BirthDayReceiver.class.getName(), fire.getComponent().getClassName());
        // Sending that Intent by hand stands in for the alarm firing, and idling the main looper
        // lets the receiver run.
        app.sendBroadcast(fire);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent start;
        // Skips any service started for another reason, and stops at the first
        // BirthDaySchedulingService or once none are left.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && (start.getComponent() == null
                || !BirthDaySchedulingService.class.getName().equals(start.getComponent().getClassName())));
        assertNotNull("the receiver starts the reminder service", start);
        assertTrue(start.getStringExtra(vn.com.cyretro.amisworld.util.Constants.MessageBirthDay).contains("Le Minh Chi"));
        // The service is built and its onHandleIntent is called directly on the test thread with
        // the receiver's Intent.
        Robolectric.buildService(BirthDaySchedulingService.class, start).create().get().onHandleIntent(start);
        android.app.Notification shown = null;
        for (android.app.Notification n : posted()) {
            // String.valueOf turns a missing EXTRA_TEXT into "null" instead of throwing; if
            // several notifications match, the last one is kept.
            if (String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).contains("Le Minh Chi")) {
                shown = n;
            }
        }
        assertNotNull("the reminder names today's birthday", shown);
        // The tap target is read from the notification's contentIntent and must name
        // ListBirthdayEmployeeFragment.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ListBirthdayEmployeeFragment.class.getName(), open.getComponent().getClassName());
    }

    /** A post push becomes a system notification whose tap opens the post; an empty push is ignored. */
    @Test
    public void pushOpensPost() {
        TestApp.signIn("an.nguyen");
        FcmListenerService fcm = Robolectric.buildService(FcmListenerService.class).create().get();
        // A message with no data must post nothing.
        fcm.onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com").build());
        assertTrue(posted().isEmpty());
        // ObjectType TYPE_JOURNAL with ObjectID 3 describes a post, and exactly one notification
        // must follow from it.
        fcm.onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com")
                .addData("ObjectType", FcmListenerService.TYPE_JOURNAL).addData("ObjectID", "3")
                .addData("alert", "Dang Ngoc Lan posted in the feed").build());
        assertEquals(1, posted().size());
        // The Intent behind the tap is launched to prove it opens post 3's detail.
        Intent open = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
        TestApp.waitFor("sticker sets synced", () -> !EmotionCommon.getListEmotionFromDB().isEmpty());
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        Ui.waitListed(detail, "Welcome to our new colleagues");
    }

    /** A birthday card open when the screen is rebuilt (a rotation) still shows, and its X closes it. */
    @Test
    public void birthdayCardKeptOnRotation() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.click(main, R.id.lnNotice);
        Ui.tapRow(main, "sent you a birthday card");
        // The card dialog's view is kept so that, after the rebuild, the new dialog can be told
        // apart from this one.
        View before = NewsFeedTest.dialogView(main.getSupportFragmentManager(), DialogGiftMessageDetail.class);
        TestApp.waitFor("card text", () -> Ui.text(before, "Wishing you a great year") != null);
        // recreate rebuilds the activity the way a rotation does.
        main.recreate();
        android.app.Dialog[] again = new android.app.Dialog[1];
        TestApp.waitFor("the card shown again", () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // A dialog counts only if it is showing, holds a viewPager, and its decor view is
                // not the view kept from before the rebuild.
                if (d.isShowing() && d.findViewById(R.id.viewPager) != null && d.getWindow().getDecorView() != before) {
                    again[0] = d;
                }
            }
            return again[0] != null;
        });
        android.app.Dialog card = again[0];
        TestApp.waitFor("card text", () -> Ui.text(card.getWindow().getDecorView(), "Wishing you a great year") != null);
        // The first ivClose in the card's view is the X that must close it.
        Ui.all(card.getWindow().getDecorView(), R.id.ivClose).get(0).performClick();
        TestApp.waitFor("the card closed", () -> !card.isShowing());
    }
}
