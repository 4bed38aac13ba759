package vn.com.cyretro.amisworld.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogEnterSecurityCode;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.UpgradeAccountActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Silent re-login and expiry, the ID-service upgrade, policy and terms, security-code
 * unlock, sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /** The main screen of the running test, closed after it as the user leaving the app would. */
    private ActivityController<MainActivity> main;

    /** When the main screen opened; its silent sign-in follows five seconds later. */
    private long mainOpened;

    /**
     * Lets the main screen's silent sign-in (a timer the app never cancels) run within the test
     * that started it, then closes the screen.
     */
    @After
    public void closeMain() {
        if (main != null) {
            TestApp.waitFor("the silent sign-in", () -> System.currentTimeMillis() > mainOpened + 6500);
            if (!main.get().isDestroyed()) {
                main.pause().stop().destroy();
            }
        }
    }

    @Before
    public void signedOut() {
        TestApp.startServers();
        MISACache.getInstance().clearAll();
    }

    /**
     * The password was changed elsewhere; the silent sign-in a few seconds after start is
     * refused, which ends the session and reopens login with the app's explanation. The password
     * changes once the login screen has signed in, before the main screen opens and schedules its
     * silent sign-in (on a busy machine opening it takes longer than that sign-in's 5 s), and is
     * set back afterwards for a rerun in this JVM.
     */
    @Test
    public void changedPasswordEndsTheSessionAtReLogin() {
        try {
            main = signIn("phong.mai", () -> setPassword("phong.mai", "Changed@456"));
            Intent relogin = TestApp.nextStarted(main.get(), LoginMISAIDActivity.class);
            assertFalse(MISACache.getInstance().getBoolean("logged", false));
            LoginMISAIDActivity login = TestApp.launch(LoginMISAIDActivity.class, relogin);
            AlertDialogFragment alert = SignInTest.waitForFragment(login, AlertDialogFragment.class);
            TestApp.waitFor("the alert", () -> alert.getDialog() != null);
            assertTrue(SignInTest.shownTexts(alert).contains(login.getString(R.string.notify_change_pass)));
        } finally {
            setPassword("phong.mai", TestApp.PASSWORD);
        }
    }

    private static void setPassword(String name, String password) {
        synchronized (StubServer.store()) {
            user(name).put("Password", password);
        }
    }

    /**
     * After the silent sign-in the app offers the upgrade; the code sent to the phone and the
     * current password make the phone the user's ID-service account.
     */
    @Test
    public void upgradeMakesThePhoneTheIdAccount() {
        main = signIn("lan.dang");
        UpgradeAccountActivity upgrade = TestApp.launch(UpgradeAccountActivity.class,
                TestApp.nextStarted(main.get(), UpgradeAccountActivity.class));
        TestApp.type(upgrade, R.id.edFullName, "");
        TestApp.click(upgrade, R.id.btnContinue);
        assertEquals(String.format(upgrade.getString(R.string.require_update_info_error_empty),
                upgrade.getString(R.string.string_fullname)), ShadowToast.getTextOfLatestToast());
        TestApp.type(upgrade, R.id.edFullName, "Dang Ngoc Lan");
        TestApp.type(upgrade, R.id.edPhoneNumber, "0901000999");
        TestApp.click(upgrade, R.id.btnContinue);
        View step2 = upgrade.findViewById(R.id.lnStep2);
        TestApp.waitFor("step 2", step2::isShown);

        String code = StubServer.store().lastCode("lan.dang");
        int[] pins = {R.id.edPin1, R.id.edPin2, R.id.edPin3, R.id.edPin4, R.id.edPin5, R.id.edPin6};
        for (int i = 0; i < pins.length; i++) {
            TestApp.type(upgrade, pins[i], code.substring(i, i + 1));
        }
        TestApp.type(upgrade, R.id.edPassword, "not-my-password");
        TestApp.click(upgrade, R.id.btnContinue);
        assertEquals(upgrade.getString(R.string.upgrade_validate_password), ShadowToast.getTextOfLatestToast());
        TestApp.type(upgrade, R.id.edPassword, TestApp.PASSWORD);
        TestApp.click(upgrade, R.id.btnContinue);
        View success = upgrade.findViewById(R.id.lnSuccess);
        TestApp.waitFor("the success panel", success::isShown);
        assertEquals("0901000999", user("lan.dang").get("IDAccount"));
        assertTrue(MISACache.getInstance().getBoolean("IsLoginMisaID", false));
    }

    /** Leaving the upgrade while its resend countdown runs; the minute then runs out quietly. */
    @Test
    public void leavingTheUpgradeDuringTheCountdown() {
        main = signIn("an.nguyen");
        ActivityController<UpgradeAccountActivity> upgrade = Robolectric.buildActivity(UpgradeAccountActivity.class,
                TestApp.nextStarted(main.get(), UpgradeAccountActivity.class)).setup();
        TestApp.type(upgrade.get(), R.id.edFullName, "Nguyen Van An");
        TestApp.type(upgrade.get(), R.id.edPhoneNumber, "0901000888");
        TestApp.click(upgrade.get(), R.id.btnContinue);
        View step2 = upgrade.get().findViewById(R.id.lnStep2);
        TestApp.waitFor("step 2", step2::isShown);
        upgrade.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /** A user who never accepted the terms is asked to, and the acceptance is stored. */
    @Test
    public void policyAndTermsAreAcceptedOnce() {
        main = signIn("an.nguyen");
        DialogFragment[] dialog = new DialogFragment[1];
        TestApp.waitFor("the policy dialog", () -> (dialog[0] = (DialogFragment) main.get()
                .getSupportFragmentManager().findFragmentByTag("DialogPrivacyPolicy")) != null && dialog[0].getDialog() != null);
        dialog[0].getDialog().findViewById(R.id.ctvConfirmPrivacy).performClick();
        TestApp.waitFor("the acceptance", () -> MISACache.getInstance().getBoolean("IS_CONFIRMED_AGREEMENT", false));
        boolean stored = false;
        for (Map<String, Object> a : StubServer.store().all("agreements")) {
            stored |= "an.nguyen".equals(a.get("UserName")) && "privacy-2".equals(a.get("Privacy"))
                    && "terms-2".equals(a.get("TermsOfService"));
        }
        assertTrue(stored);
    }

    /**
     * A user who accepted older terms is told of the update; the notice the system recreates
     * with the screen (a rotation) still shows what changed, and accepting it stores the new ones.
     */
    @Test
    public void updatedTermsNoticeSurvivesARotation() {
        java.util.List<Map<String, Object>> agreements = StubServer.store().raw("agreements");
        java.util.List<Map<String, Object>> before;
        synchronized (StubServer.store()) {
            before = new java.util.ArrayList<>(agreements);
            agreements.add(new java.util.HashMap<>(Map.of("UserName", "an.nguyen", "Privacy", "privacy-1", "TermsOfService", "terms-1")));
        }
        try {
            main = signIn("an.nguyen");
            TestApp.waitFor("the update notice", () -> main.get().getSupportFragmentManager().findFragmentByTag("DialogUpdatePrivacyPolicy") != null);
            main.recreate();
            // the restored notice comes first; the recreated screen may ask the server and show another
            DialogFragment notice = null;
            for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                if (notice == null && "DialogUpdatePrivacyPolicy".equals(f.getTag())) {
                    notice = (DialogFragment) f;
                }
            }
            DialogFragment restored = notice;
            TestApp.waitFor("the notice shown", () -> restored.getDialog() != null && restored.getDialog().isShowing());
            assertEquals("First publication", ((TextView) restored.getDialog().findViewById(R.id.tvContent)).getText().toString());
            int count = agreements.size();
            restored.getDialog().findViewById(R.id.ctvConfirmPrivacy).performClick();
            TestApp.waitFor("the acceptance", () -> agreements.size() > count);
            assertEquals("privacy-2", agreements.get(count).get("Privacy"));
            assertEquals("terms-2", agreements.get(count).get("TermsOfService"));
        } finally {
            synchronized (StubServer.store()) {
                agreements.clear();
                agreements.addAll(before);
            }
        }
    }

    /**
     * With a security code set, coming back from the background asks for it; a wrong code
     * is refused with the tries left, the right one lets the user in.
     */
    @Test
    public void securityCodeUnlocksTheAppAfterTheBackground() {
        main = signIn("an.nguyen");
        MISACache.getInstance().putBoolean(MISAConstant.USE_SECURITY_CODE, true);
        MISACache.getInstance().putString(MISAConstant.SECURITY_CODE, "1234");
        main.pause();
        setImportance(main.get(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        main.stop();
        setImportance(main.get(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        main.restart().start().resume();

        DialogEnterSecurityCode[] dialog = new DialogEnterSecurityCode[1];
        TestApp.waitFor("the security-code dialog", () -> (dialog[0] = find(main.get())) != null && dialog[0].getView() != null);
        View pad = dialog[0].getView();
        for (int key : new int[]{R.id.tvOne, R.id.tvOne, R.id.tvOne, R.id.tvOne}) {
            pad.findViewById(key).performClick();
        }
        TextView error = pad.findViewById(R.id.tvError);
        TestApp.waitFor("the wrong-code message", error::isShown);
        assertTrue(error.getText().toString().startsWith(
                main.get().getString(R.string.enter_security_code_code_wrong).substring(0, 10)));
        long cleared = System.currentTimeMillis() + 500;
        TestApp.waitFor("the field to clear", () -> System.currentTimeMillis() > cleared);
        for (int key : new int[]{R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour}) {
            pad.findViewById(key).performClick();
        }
        TestApp.waitFor("the dialog to close", () -> find(main.get()) == null);
    }

    /**
     * Signing out from the More tab forgets the device on the server, clears the session
     * and returns to the intro.
     */
    @Test
    public void signOutClearsTheSessionAndReturnsToTheIntro() {
        main = signIn("an.nguyen");
        TestApp.waitFor("the device registration", () -> hasDevice("an.nguyen"));
        TestApp.click(main.get(), R.id.lnMore);
        View logOut = main.get().findViewById(R.id.ctvLogOut);
        logOut.findViewById(R.id.lnCustomTextView).performClick();
        TestApp.nextStarted(main.get(), IntroActivity.class);
        assertFalse(MISACache.getInstance().getBoolean("logged", false));
        assertEquals("", MISACache.getInstance().getString(MISAConstant.KEY_AUTHORIZATION, ""));
        assertFalse(hasDevice("an.nguyen"));
        assertTrue(main.get().isFinishing());
        // the login screen offers the last company and user again
        IntroActivity intro = TestApp.launch(IntroActivity.class, new Intent());
        TestApp.click(intro, R.id.btnLogin);
        LoginMISAIDActivity login = TestApp.launch(LoginMISAIDActivity.class, TestApp.nextStarted(intro));
        assertEquals("demo", ((EditText) login.findViewById(R.id.edLoginLink)).getText().toString());
        assertEquals("an.nguyen", ((EditText) login.findViewById(R.id.edAccount)).getText().toString());
    }

    /**
     * An employee made inactive on the server is signed out by the app's periodic
     * check and sent to the login screen, the session cleared.
     */
    @Test
    public void inactiveEmployeeIsSignedOutByTheCheck() {
        synchronized (StubServer.store()) { // active again when surefire reruns the test
            user("minh.ngo").put("Active", true);
        }
        main = signIn("minh.ngo");
        // on a device the silent sign-in (5 s of real time) comes before the check (10 s): let it
        // pass without moving the looper's clock on, so a slow machine keeps that order
        while (System.currentTimeMillis() < mainOpened + 6500) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        synchronized (StubServer.store()) {
            user("minh.ngo").put("Active", false);
        }
        Intent[] login = new Intent[1];
        TestApp.waitFor("the forced sign-out", () -> {
            Intent i;
            while ((i = shadowOf(main.get()).getNextStartedActivity()) != null) {
                if ("1001".equals(i.getStringExtra(MISAConstant.OBJECT_TYPE))) {
                    login[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertFalse(MISACache.getInstance().getBoolean("logged", false));
        assertEquals("", MISACache.getInstance().getString(MISAConstant.KEY_AUTHORIZATION, ""));
        loginSays(login[0], R.string.notify_deactive);
    }

    /** Opens the login screen a sign-out started and checks that it tells the reason. */
    private static void loginSays(Intent intent, int reason) {
        LoginMISAIDActivity login = TestApp.launch(LoginMISAIDActivity.class, intent);
        AlertDialogFragment alert = SignInTest.waitForFragment(login, AlertDialogFragment.class);
        TestApp.waitFor("the alert", () -> alert.getDialog() != null);
        assertTrue(SignInTest.shownTexts(alert).contains(login.getString(reason)));
    }

    /**
     * A "password changed" push posts a notice; its tap ends the session and opens
     * the login screen.
     */
    @Test
    public void passwordChangePushSignsOut() {
        main = signIn("an.nguyen");
        vn.com.cyretro.amisworld.notification.pushnotification.FcmListenerService fcm = Robolectric.buildService(
                vn.com.cyretro.amisworld.notification.pushnotification.FcmListenerService.class).create().get();
        fcm.onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("demo@fcm.googleapis.com")
                .addData("ObjectType", vn.com.cyretro.amisworld.notification.pushnotification.FcmListenerService.TYPE_CHANGE_PASS)
                .addData("alert", "Your password was changed").build());
        android.app.NotificationManager notices = (android.app.NotificationManager) main.get()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // the tap's intent clears the task: the signed-in screen ends
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        mainOpened = System.currentTimeMillis();
        Intent[] login = new Intent[1];
        TestApp.waitFor("the login screen", () -> {
            Intent i;
            while ((i = shadowOf(main.get()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && LoginMISAIDActivity.class.getName().equals(i.getComponent().getClassName())
                        && "1002".equals(i.getStringExtra(MISAConstant.OBJECT_TYPE))) {
                    login[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertFalse(MISACache.getInstance().getBoolean("logged", false));
        assertEquals("", MISACache.getInstance().getString(MISAConstant.KEY_AUTHORIZATION, ""));
        loginSays(login[0], R.string.notify_change_pass);
    }

    /**
     * Signs in through splash, intro and login as TestApp.signIn does, and ends the login screen
     * the app finishes, as the device would.
     */
    private ActivityController<MainActivity> signIn(String user) {
        return signIn(user, () -> { });
    }

    /** The same, running signedIn once the login screen has signed in, before the main screen opens. */
    private ActivityController<MainActivity> signIn(String user, Runnable signedIn) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroActivity intro = TestApp.launch(IntroActivity.class, TestApp.nextStarted(splash));
        TestApp.click(intro, R.id.btnLogin);
        ActivityController<LoginMISAIDActivity> login = Robolectric.buildActivity(LoginMISAIDActivity.class,
                TestApp.nextStarted(intro)).setup();
        TestApp.type(login.get(), R.id.edLoginLink, TestApp.COMPANY);
        TestApp.type(login.get(), R.id.edAccount, user);
        TestApp.type(login.get(), R.id.edPassword, TestApp.PASSWORD);
        TestApp.click(login.get(), R.id.btnLogin);
        Intent next = TestApp.nextStarted(login.get(), MainActivity.class);
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        signedIn.run();
        mainOpened = System.currentTimeMillis();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    private static Map<String, Object> user(String name) {
        return StubServer.store().find("users", "UserName", name);
    }

    private static boolean hasDevice(String user) {
        for (Map<String, Object> d : StubServer.store().all("devices")) {
            if (user.equals(d.get("UserName"))) {
                return true;
            }
        }
        return false;
    }

    private static DialogEnterSecurityCode find(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogEnterSecurityCode && f.isAdded()) {
                return (DialogEnterSecurityCode) f;
            }
        }
        return null;
    }

    /** What the device reports of the app's process: in the foreground or in the background. */
    private static void setImportance(Context context, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), Process.myPid(), null);
        info.importance = importance;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }
}
