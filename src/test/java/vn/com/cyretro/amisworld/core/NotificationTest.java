package vn.com.cyretro.amisworld.core;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The notifications tab and the screens its items open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h16000dp")
public class NotificationTest {

    @Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** Opens the notifications tab, taps the item with the words and returns the Intent it starts. */
    private static Intent tap(MainActivity main, String words) {
        TestApp.click(main, R.id.lnNotice);
        View row = Ui.waitText(main, words);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return TestApp.nextStarted(main);
    }

    private static Object stored(String list, String idField, String id, String field) {
        return Ui.stored(list, idField, id).get(0).get(field);
    }

    /** J32: a tapped notification is marked read on the server and opens the post it names. */
    @Test
    public void notificationOpensPostAndIsRead() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Dang Ngoc Lan shared a post");
        assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("JOURNAL_ID"));
        TestApp.waitFor("marked read", () -> Boolean.TRUE.equals(
                stored("notifications", "NotificationID", "08000000-0000-0000-0000-000000000101", "IsRead")));
        // the sticker sets synced after sign-in (J14) make the comment panel's tabs
        TestApp.waitFor("sticker sets synced", () -> !EmotionCommon.getListEmotionFromDB().isEmpty());
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        TestApp.waitFor("comments loaded", () -> detail.findViewById(R.id.edComment).isEnabled());
        Ui.waitListed(detail, "Welcome to our new colleagues");
    }

    /** J33: an HR notice lists the colleague; a wish written under it is stored. */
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

    /** J34: register for a training course (confirmed), then withdraw. */
    @Test
    public void registerAndWithdrawTraining() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "New course open");
        assertTrue(open.getBooleanExtra(WelfareAndTrainingActivity.IS_TRAINING, false));
        WelfareAndTrainingActivity screen = TestApp.launch(WelfareAndTrainingActivity.class, open);
        Ui.waitText(screen, "Excel for analysts");
        Ui.waitView(screen, R.id.btnRegistration).performClick();
        Ui.confirm();
        TestApp.waitFor("registered", () -> Ui.stored("trainingRegistrations", "TrainingID", "0f000000-0000-0000-0000-000000000001").size() == 1);
        TestApp.waitFor("withdraw offered", () -> screen.findViewById(R.id.btnUnRegistration).isShown());
        TestApp.click(screen, R.id.btnUnRegistration);
        Ui.confirm();
        TestApp.waitFor("withdrawn", () -> Ui.stored("trainingRegistrations", "TrainingID", "0f000000-0000-0000-0000-000000000001").isEmpty());
    }

    /** J35: register for a welfare benefit (confirmed). */
    @Test
    public void registerBenefit() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Intent open = tap(main, "Sign up for the summer trip");
        assertEquals("0f100000-0000-0000-0000-000000000001", open.getStringExtra(WelfareAndTrainingActivity.BENEFIT_ID));
        WelfareAndTrainingActivity screen = TestApp.launch(WelfareAndTrainingActivity.class, open);
        Ui.waitText(screen, "Summer trip to Da Nang");
        Ui.waitView(screen, R.id.btnRegistration).performClick();
        Ui.confirm();
        TestApp.waitFor("registered", () -> Ui.stored("benefitRegistrations", "EmployeeBenefitID", "0f100000-0000-0000-0000-000000000001").size() == 1);
    }

    /** The notifications posted so far. */
    static java.util.List<android.app.Notification> posted() {
        android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return org.robolectric.Shadows.shadowOf(nm).getAllNotifications();
    }

    /** J37: sign-in schedules the daily alarm; when it fires, today's birthdays are announced and the tap opens the list. */
    @Test
    public void birthdayReminder() {
        TestApp.startServers();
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
        TestApp.waitFor("employees synced and alarm set", () -> {
            try {
                return ContextCommon.loadListFromDB().size() == 12 && shadowOf(am).peekNextScheduledAlarm() != null;
            } catch (Exception e) {
                return false;
            }
        });
        Intent fire = shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(BirthDayReceiver.class.getName(), fire.getComponent().getClassName());
        app.sendBroadcast(fire);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && (start.getComponent() == null
                || !BirthDaySchedulingService.class.getName().equals(start.getComponent().getClassName())));
        assertNotNull("the receiver starts the reminder service", start);
        assertTrue(start.getStringExtra(vn.com.cyretro.amisworld.util.Constants.MessageBirthDay).contains("Le Minh Chi"));
        Robolectric.buildService(BirthDaySchedulingService.class, start).create().get().onHandleIntent(start);
        android.app.Notification shown = null;
        for (android.app.Notification n : posted()) {
            if (String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).contains("Le Minh Chi")) {
                shown = n;
            }
        }
        assertNotNull("the reminder names today's birthday", shown);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ListBirthdayEmployeeFragment.class.getName(), open.getComponent().getClassName());
    }

    /** J36: a post push becomes a system notification whose tap opens the post; an empty push is ignored. */
    @Test
    public void pushOpensPost() {
        TestApp.signIn("an.nguyen");
        FcmListenerService fcm = Robolectric.buildService(FcmListenerService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com").build());
        assertTrue(posted().isEmpty());
        fcm.onMessageReceived(new RemoteMessage.Builder("demo@fcm.googleapis.com")
                .addData("ObjectType", FcmListenerService.TYPE_JOURNAL).addData("ObjectID", "3")
                .addData("alert", "Dang Ngoc Lan posted in the feed").build());
        assertEquals(1, posted().size());
        Intent open = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(DetailNewActivity.class.getName(), open.getComponent().getClassName());
        TestApp.waitFor("sticker sets synced", () -> !EmotionCommon.getListEmotionFromDB().isEmpty());
        DetailNewActivity detail = TestApp.launch(DetailNewActivity.class, open);
        Ui.waitListed(detail, "Welcome to our new colleagues");
    }
}
