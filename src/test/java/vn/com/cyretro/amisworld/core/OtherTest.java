package vn.com.cyretro.amisworld.core;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.viewcontroller.about.AboutActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroductActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.PolicyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, the voice assistant, and the screens no caller reaches. */
@RunWith(RobolectricTestRunner.class)
public class OtherTest {

    @Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    /** More → About shows the version with its build, and the help link opens the browser. */
    @Test
    public void aboutScreen() {
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.click(main, R.id.lnMore);
        Ui.all(Ui.all(Ui.root(main), R.id.tvAbout).get(0), R.id.lnCustomTextView).get(0).performClick();
        Intent open = TestApp.nextStarted(main);
        assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
        AboutActivity about = TestApp.launch(AboutActivity.class, open);
        Ui.waitText(about, "R67.1");
        TestApp.click(about, R.id.lnHelp);
        Intent help = TestApp.nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://help.company.example", help.getDataString());
    }

    /**
     * The screens with no caller still start: the introduction and policy pages load their
     * bundled documents, and the old login form's "try" link opens the registration page.
     */
    @Test
    public void unreachableScreensStart() {
        TestApp.startServers();
        IntroductActivity intro = TestApp.launch(IntroductActivity.class, new Intent());
        WebView introPage = intro.findViewById(R.id.webContent);
        assertEquals("file:///android_asset/aboutV2.html", shadowOf(introPage).getLastLoadedUrl());
        Intent privacy = new Intent().putExtra(Constants.WebsiteType, 1);
        PolicyActivity policy = TestApp.launch(PolicyActivity.class, privacy);
        WebView policyPage = policy.findViewById(R.id.webContent);
        assertEquals("file:///android_asset/PrivatePolicy.html", shadowOf(policyPage).getLastLoadedUrl());
        LoginActivity login = TestApp.launch(LoginActivity.class, new Intent());
        TestApp.click(login, R.id.tvTry);
        Intent register = TestApp.nextStarted(login);
        assertTrue(register.getDataString().startsWith("https://register.portal.example"));
    }

    /** The ACTION_TAB broadcasts sent so far, by their tab number. */
    private static boolean tabBroadcast(int tab) {
        for (Intent i : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("ACTION_TAB".equals(i.getAction()) && i.getIntExtra(vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant.KEY_TYPE, -1) == tab) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the assistant from Main's voice button with the microphone allowed, and waits for its
     * recogniser.
     */
    private static vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity openAssistant(MainActivity main) {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Ui.tap(main, R.id.ivVoice);
        Intent open = TestApp.nextStarted(main);
        assertEquals(vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity.class.getName(), open.getComponent().getClassName());
        vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity.class, open);
        TestApp.waitFor("recogniser made", () -> org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        return assistant;
    }

    /** Whether the view and every view it sits in are shown and not faded out. */
    private static boolean seen(android.view.View v) {
        for (android.view.ViewParent p = v.getParent(); p instanceof android.view.View; p = p.getParent()) {
            if (((android.view.View) p).getAlpha() == 0f) {
                return false;
            }
        }
        return v.isShown() && v.getAlpha() > 0f && v.getWidth() > 0;
    }

    /** Taps the assistant's microphone button and has the recogniser report the words heard. */
    private static void say(vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant, String words) {
        // the microphone button starts listening; the recogniser reports through its own callbacks.
        // Once the welcome clip ends the assistant listens by itself, and a tap then would stop it
        if (!((android.widget.CompoundButton) assistant.findViewById(R.id.btnStartOrStop)).isChecked()) {
            Ui.tap(assistant, R.id.btnStartOrStop);
        }
        android.speech.SpeechRecognizer recogniser = org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        TestApp.waitFor("listening", () -> shadowOf(recogniser).getLastRecognizerIntent() != null);
        // the listening animation takes the microphone's place; close and help stay on screen
        TestApp.waitFor("the listening animation", () -> seen(assistant.findViewById(R.id.recognitionProgress)));
        assertTrue(seen(assistant.findViewById(R.id.frmClose)) && seen(assistant.findViewById(R.id.ivHelpButton)));
        shadowOf(recogniser).triggerOnReadyForSpeech(new android.os.Bundle());
        android.os.Bundle heard = new android.os.Bundle();
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.Arrays.asList(words)));
        shadowOf(recogniser).triggerOnResults(heard);
    }

    /**
     * With the microphone allowed, the voice button opens the assistant, which takes what the
     * recogniser heard, asks the assistant service, and carries out the answer ("open
     * notifications" switches Main to tab 3).
     */
    @Test
    public void voiceAssistantOpensNotifications() {
        MainActivity main = TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant = openAssistant(main);
        say(assistant, "mở thông báo");
        TestApp.waitFor("notifications tab asked for", () -> tabBroadcast(MainActivity.TYPE_NOTIFY));
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.pager);
        TestApp.waitFor("Main on the notifications tab", () -> pager.getCurrentItem() == MainActivity.TYPE_NOTIFY);
    }

    /**
     * The assistant speaks its answer and carries it out: "gọi Chi" dials Le Minh Chi (after
     * the call dialog's count-down), "nhắn tin cho Nga" opens the SMS screen for Ly Thi Nga.
     */
    @Test
    public void voiceAssistantCallsAndTexts() {
        MainActivity main = TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.tasks.TasksTest.syncDirectory();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant = openAssistant(main);
        say(assistant, "gọi Chi");
        Intent[] call = new Intent[1];
        TestApp.waitFor("a call", () -> (call[0] = shadowOf(assistant).getNextStartedActivity()) != null
                && Intent.ACTION_CALL.equals(call[0].getAction()));
        assertEquals("tel:0901 000 003", call[0].getData().toString());
        say(assistant, "nhắn tin cho Nga");
        Intent sms = TestApp.nextStarted(assistant, vn.com.cyretro.amisworld.viewcontroller.more.SendSmsActivity.class);
        assertTrue(sms.getStringExtra("LIST_EMPLOYEE").contains("Ly Thi Nga"));
    }

    /** "chat với Giang" opens the chat with Vu Hai Giang. */
    @Test
    public void voiceAssistantOpensChat() {
        MainActivity main = TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.tasks.TasksTest.syncDirectory();
        TestApp.waitFor("the chat connection", () -> vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil.getInstance().isConnected());
        vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant = openAssistant(main);
        say(assistant, "chat với Giang");
        Intent chat = TestApp.nextStarted(assistant, vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity.class);
        vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity screen = TestApp.launch(vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity.class, chat);
        TestApp.waitFor("the conversation with Vu Hai Giang", () -> {
            androidx.fragment.app.Fragment top = screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContent);
            return top instanceof vn.com.cyretro.amisworld.viewcontroller.chat.ConversationFragment && top.getView() != null
                    && Ui.text(top.getView(), "Vu Hai Giang") != null;
        });
    }

    /** "tìm Lan" opens the employee search with Dang Ngoc Lan's name, which lists her. */
    @Test
    public void voiceAssistantFindsAColleague() {
        MainActivity main = TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.tasks.TasksTest.syncDirectory();
        vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant = openAssistant(main);
        say(assistant, "tìm Lan");
        Intent search = TestApp.nextStarted(assistant, vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity.class);
        vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity screen = TestApp.launch(
                vn.com.cyretro.amisworld.viewcontroller.contacts.SearchEmployeeActivity.class, search);
        TestApp.waitFor("the search for Dang Ngoc Lan", () -> "dang ngoc lan".equals(
                ((android.widget.EditText) screen.findViewById(R.id.edSearch)).getText().toString())
                && Ui.listed(Ui.root(screen), "Dang Ngoc Lan") && !Ui.listed(Ui.root(screen), "Vu Hai Giang"));
    }

    /**
     * "sinh nhật hôm nay" lists the colleagues born today (Vu Hai Giang), "birthday tomorrow"
     * those born tomorrow (Dang Ngoc Lan).
     */
    @Test
    public void voiceAssistantListsBirthdays() {
        TestApp.startServers();
        java.time.format.DateTimeFormatter born = java.time.format.DateTimeFormatter.ofPattern("dd/MM/1990");
        synchronized (StubServer.store()) {
            StubServer.store().find("employees", "FullName", "Vu Hai Giang").put("BirthDate", java.time.LocalDate.now().format(born));
            StubServer.store().find("employees", "FullName", "Dang Ngoc Lan").put("BirthDate", java.time.LocalDate.now().plusDays(1).format(born));
        }
        MainActivity main = TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.tasks.TasksTest.syncDirectory();
        vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant = openAssistant(main);
        say(assistant, "sinh nhật hôm nay");
        Ui.waitDialogText("Vu Hai Giang");
        android.view.View today = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Ui.text(today, "Dang Ngoc Lan") == null);
        assertTrue(((android.widget.TextView) today.findViewById(R.id.tvAction)).getText().toString().contains("của anh Vu Hai Giang thuộc"));
        // the dialog listens with a recogniser of its own: close it and the assistant, and ask again
        today.findViewById(R.id.ivClose).performClick();
        TestApp.click(assistant, R.id.frmClose);
        say(openAssistant(main), "birthday tomorrow");
        Ui.waitDialogText("Dang Ngoc Lan");
        assertTrue(Ui.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Vu Hai Giang") == null);
    }

    /**
     * A request the assistant does not understand gets its spoken answer on screen, and the
     * microphone is given back for the next request.
     */
    @Test
    public void voiceAssistantAnswersWhatItDoesNotUnderstand() {
        MainActivity main = TestApp.signIn("an.nguyen");
        vn.com.cyretro.amisworld.viewcontroller.assistant.AssistantManagerActivity assistant = openAssistant(main);
        say(assistant, "hát một bài đi");
        TestApp.waitFor("the answer shown", () -> Ui.text(Ui.root(assistant), "Xin lỗi, tôi chưa hiểu ý bạn.") != null);
        TestApp.waitFor("the microphone given back", () -> assistant.findViewById(R.id.btnStartOrStop).isEnabled());
    }
}
