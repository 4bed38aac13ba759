package vn.com.cyretro.amisworld;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import chatserver.ChatServer;
import stubserver.StubServer;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.UpgradeAccountActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-in servers (started once per test JVM), waiting for the app's
 * asynchronous replies, and signing in through the app's own login screen.
 */
public final class TestApp {
    public static final String COMPANY = "demo";
    public static final String PASSWORD = "Demo@123";

    /** The main screens signIn opened since the last endSessions. */
    private static final List<MainActivity> signedIn = new ArrayList<>();

    private TestApp() {
    }

    /**
     * Does what the device does at process start and Robolectric leaves out: creates the content
     * providers the manifest declares (Firebase's start-up), and lets the media player play every
     * source (a second of sound; Robolectric's player refuses a source it has no media information
     * for). Then starts the REST and chat stand-ins unless they run already.
     */
    public static void startServers() {
        if (Boolean.getBoolean("app.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class,
                    "vn.com.cyretro.amisworld.firebaseinitprovider");
        }
        try {
            StubServer.start();
            ChatServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, moving its clock on 100 ms a turn (so delayed posts come due), until
     * the condition holds; fails after 60 seconds of real time.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types into the EditText with the given id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with the given id. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the activity to start another one, and returns that Intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits for the activity to start the given Activity class, passing over the other Intents it
     * starts meanwhile (settings pages, permission requests), and returns that Intent.
     */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /**
     * The next Intent the activity starts, or null, passing over the account upgrade that the
     * main screen's relogin, 5 s after it opens, shows when a slow machine gets that far.
     */
    public static Intent nextStartedBesidesUpgrade(Activity activity) {
        Intent i;
        do {
            i = shadowOf(activity).getNextStartedActivity();
        } while (i != null && i.getComponent() != null
                && UpgradeAccountActivity.class.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    /** Starts the activity the Intent names, through its whole start-up. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Goes from the splash screen through the intro to the login screen, signs the user in there (company code, user name, password) against the
     * REST stand-in, and opens the MainActivity the app starts afterwards.
     */
    public static MainActivity signIn(String user) {
        startServers();
        // A relogin still pending from an earlier sign-in would sign that user in again in the
        // middle of this one.
        cancelRelogins();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroActivity intro = launch(IntroActivity.class, nextStarted(splash));
        click(intro, R.id.btnLogin);
        LoginMISAIDActivity login = launch(LoginMISAIDActivity.class, nextStarted(intro));
        type(login, R.id.edLoginLink, COMPANY);
        type(login, R.id.edAccount, user);
        type(login, R.id.edPassword, PASSWORD);
        click(login, R.id.btnLogin);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A phone whose user already let the app run unrestricted in the background, so the main
        // screen's battery alert does not open over the screens a test opens 5 s later.
        shadowOf(login.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(login.getPackageName(), true);
        MainActivity main = launch(MainActivity.class, next);
        // The one-time wipe of the local data that the first relogin of an install runs counts as
        // done: MainActivity re-signs in 5 s after this sign-in, from a timer that outlives the
        // test, and the wipe would empty the local tables in the middle of whatever runs then.
        MISACache.getInstance().putBoolean("NEED_SYNC_DATA_R43_2", false);
        signedIn.add(main);
        return main;
    }

    /**
     * Ends what the app's screens leave running when a test ends, as the end of the app's process
     * would; tests call it after each test (and before signing in as another user).
     * <ul>
     * <li>The relogin each main screen signIn opened schedules 5 s (of real time) after it opens,
     * on a java.util.Timer the app never cancels, is cancelled: in the test JVM it would sign
     * whoever the cache holds then in again in the middle of a later test, which wipes the local
     * data and takes over the session when that test signed in as someone else.</li>
     * <li>The test's windows are closed: work of this test that finishes later (a reply, an image,
     * an event) would otherwise lay their views out again while Robolectric sets up the next
     * test, before it has an application.</li>
     * </ul>
     */
    public static void endSessions() {
        cancelRelogins();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                windows.removeView(root, true);
            }
        }
    }

    /** Cancels the relogin timer of each main screen signIn opened (see endSessions). */
    private static void cancelRelogins() {
        try {
            java.lang.reflect.Field timer = MainActivity.class.getDeclaredField("timer");
            timer.setAccessible(true);
            for (MainActivity main : signedIn) {
                Timer t = (Timer) timer.get(main);
                if (t != null) {
                    t.cancel();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        signedIn.clear();
    }
}
