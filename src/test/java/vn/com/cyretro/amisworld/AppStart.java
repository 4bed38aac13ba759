package vn.com.cyretro.amisworld;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's program (not a test: surefire's *Test pattern leaves it out of the normal
 * run): starts the stand-in servers, opens the app at its launcher screen and goes on as a new
 * user would, printing what each screen shows (the texts of its visible TextViews that have room
 * on the screen): the splash, the intro slides, the login screen with company code, user name
 * and password typed in, and the main screen with each of its tabs.
 * <p>
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dapp.user=lan.dang] [-Dapp.log=true to see the app's Android log too]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** The bottom bar's tabs, left to right. */
    private static final int[] TABS = {R.id.lnNews, R.id.lnHrm, R.id.lnChat, R.id.lnDashBoard, R.id.lnNotice, R.id.lnMore};

    @Test
    public void run() {
        TestApp.startServers();
        if (!Boolean.getBoolean("app.log")) {
            // the app's log and the stack traces it prints of errors it handles itself
            ShadowLog.stream = null;
            System.setErr(new java.io.PrintStream(java.io.OutputStream.nullOutputStream()));
        }
        String user = System.getProperty("app.user", "an.nguyen");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("Splash screen", splash);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();

        IntroActivity intro = TestApp.launch(IntroActivity.class, next);
        ViewPager slides = intro.findViewById(R.id.vpIntro);
        PagerAdapter adapter = slides.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            slides.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            print("Intro slide " + (i + 1) + " of " + adapter.getCount(), intro);
        }

        TestApp.click(intro, R.id.btnLogin);
        LoginMISAIDActivity login = TestApp.launch(LoginMISAIDActivity.class, TestApp.nextStarted(intro));
        print("Login screen", login);
        TestApp.type(login, R.id.edLoginLink, TestApp.COMPANY);
        TestApp.type(login, R.id.edAccount, user);
        TestApp.type(login, R.id.edPassword, TestApp.PASSWORD);
        print("Login screen, filled in", login);
        TestApp.click(login, R.id.btnLogin);
        next = TestApp.nextStarted(login);

        MainActivity main = TestApp.launch(MainActivity.class, next);
        settle();
        // a new user is asked to accept the privacy policy and terms first
        androidx.fragment.app.Fragment policy = main.getSupportFragmentManager().findFragmentByTag("DialogPrivacyPolicy");
        if (policy instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) policy).getDialog() != null) {
            print("Main screen, privacy policy and terms", main);
            ((androidx.fragment.app.DialogFragment) policy).getDialog().findViewById(R.id.ctvConfirmPrivacy).performClick();
            settle();
        }
        for (int tab : TABS) {
            View button = main.findViewById(tab);
            if (button == null || !button.isShown()) {
                continue;
            }
            button.performClick();
            settle();
            print("Main screen, tab " + label(button, main.getResources().getResourceEntryName(tab)), main);
        }
        System.out.println("\nSigned in as " + user + " (company " + TestApp.COMPANY + ").");
    }

    /** Lets the screen load its data from the stand-ins: two seconds of app time. */
    private static void settle() {
        long end = System.currentTimeMillis() + 2000;
        TestApp.waitFor("the screen to load", () -> System.currentTimeMillis() > end);
    }

    /** The texts of a tab button, or its id's name when it shows none. */
    private static String label(View button, String idName) {
        List<String> texts = new ArrayList<>();
        collect(button, texts);
        return texts.isEmpty() ? idName : String.join(" ", texts);
    }

    private static void print(String title, Activity activity) {
        ShadowLooper.idleMainLooper();
        System.out.println("\n=== " + title + " (" + activity.getClass().getSimpleName() + ") ===");
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        if (activity instanceof FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    texts.add("[dialog]");
                    collect(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), texts);
                }
            }
        }
        for (String t : texts) {
            System.out.println("  " + t);
        }
    }

    /**
     * Adds the texts of the shown TextViews under the view that have room on the screen (no
     * zero-size view), in layout order; of a ViewPager only the page on screen; an empty field
     * shows its hint in brackets, a password field as dots.
     */
    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE || closedSheet(view)
                || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            if (view instanceof EditText) {
                boolean secret = (tv.getInputType() & 0x80) != 0;
                String hint = tv.getHint() == null ? "" : tv.getHint().toString();
                text = !text.isEmpty() ? "[" + (secret ? "••••••" : text) + "]"
                        : hint.isEmpty() ? "" : "[" + hint + "]";
            }
            if (!text.isEmpty()) {
                out.add(text.replaceAll("\\s*\\n\\s*", " / "));
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (view instanceof ViewPager && !onScreen((ViewPager) view, child)) {
                    continue;
                }
                collect(child, out);
            }
        }
    }

    /** Whether the view is a bottom sheet that is not pulled up. */
    private static boolean closedSheet(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
            int state = ((BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior()).getState();
            return state == BottomSheetBehavior.STATE_HIDDEN || state == BottomSheetBehavior.STATE_COLLAPSED;
        }
        return false;
    }

    /** Whether a ViewPager's child is its current page (laid out at the pager's scroll position). */
    private static boolean onScreen(ViewPager pager, View child) {
        return pager.getWidth() == 0 || child.getLeft() == pager.getScrollX();
    }
}
