package vn.com.cyretro.amisworld.login;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.LoginMISAIDActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.PermissionLoginFragment;
import vn.com.cyretro.amisworld.viewcontroller.login.TwoFactorFragment;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sign in with company code, user name and password; two-factor; forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void signedOut() {
        TestApp.startServers();
        MISACache.getInstance().clearAll();
    }

    /** The seeded director signs in on the login screen and reaches the main screen. */
    @Test
    public void seededUserSignsInAndReachesMain() {
        MainActivity main = TestApp.signIn("an.nguyen");
        assertTrue(MISACache.getInstance().getBoolean("logged", false));
        assertEquals("demo", MISACache.getInstance().getString("CompanyCode"));
        assertEquals("Nguyen Van An", MISACache.getInstance().getString("FULL_NAME"));
        assertFalse(main.isFinishing());
    }

    /** An empty field and a wrong password show the app's own messages. */
    @Test
    public void emptyFieldAndWrongPasswordShowTheAppsMessages() {
        LoginMISAIDActivity login = openLogin();
        TestApp.type(login, R.id.edAccount, "an.nguyen");
        TestApp.type(login, R.id.edPassword, TestApp.PASSWORD);
        TestApp.click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.string_null_link), ShadowToast.getTextOfLatestToast());

        TestApp.type(login, R.id.edLoginLink, " DEMO ");
        TestApp.type(login, R.id.edPassword, "wrong-password");
        TestApp.click(login, R.id.btnLogin);
        AlertDialogFragment alert = waitForFragment(login, AlertDialogFragment.class);
        TestApp.waitFor("the alert's text", () -> alert.getDialog() != null);
        assertTrue(shownTexts(alert).contains(login.getString(R.string.string_login_fail_acc)));
        assertFalse(MISACache.getInstance().getBoolean("logged", false));
    }

    /**
     * An account with an authenticator app is asked for the code; Continue waits for six
     * characters, a wrong code is refused on the screen, the code the server sent signs in.
     */
    @Test
    public void twoFactorAsksForAndChecksTheCode() {
        LoginMISAIDActivity login = fillIn("binh.tran");
        TwoFactorFragment twoFactor = waitForFragment(login, TwoFactorFragment.class);
        TestApp.waitFor("the code screen", () -> twoFactor.getView() != null);
        TextView prompt = twoFactor.getView().findViewById(R.id.tvInputCodeNumber);
        assertEquals(login.getString(R.string.authentication_fill_verification_codes_to_app).replaceAll("<[^>]+>", ""),
                prompt.getText().toString());

        TestApp.type(login, R.id.edCodes, "12345");
        assertFalse(login.findViewById(R.id.btnContinues).isEnabled());
        String code = stubserver.StubServer.store().lastCode("binh.tran");
        TestApp.type(login, R.id.edCodes, code.equals("000000") ? "111111" : "000000");
        TestApp.click(login, R.id.btnContinues);
        TextView error = login.findViewById(R.id.tvErrorCode);
        TestApp.waitFor("the wrong-code message", error::isShown);
        assertEquals(login.getString(R.string.authentication_error_code), error.getText().toString());

        TestApp.type(login, R.id.edCodes, code);
        TestApp.click(login, R.id.btnContinues);
        Intent next = TestApp.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MISACache.getInstance().getBoolean("logged", false));
        assertEquals("binh.tran", MISACache.getInstance().getString("username"));
    }

    /**
     * An account whose e-mail is not activated is told so; tapping the
     * message sends a code; too many wrong codes lock entry until a new code is asked for; the
     * right code activates the e-mail and the sign-in goes on.
     */
    @Test
    public void unactivatedEmailIsActivatedWithACode() {
        LoginMISAIDActivity login = fillIn("hai.do@demo.example");
        TextView message = login.findViewById(R.id.tvError);
        TestApp.waitFor("the not-activated message", message::isShown);
        assertEquals(login.getString(R.string.login_email_not_activated), message.getText().toString());
        TestApp.click(login, R.id.tvError);
        waitForFragment(login, TwoFactorFragment.class);
        TestApp.waitFor("the code to be sent", () -> stubserver.StubServer.store().lastCode("hai.do") != null);

        TextView error = login.findViewById(R.id.tvErrorCode);
        String tooMany = login.getString(R.string.authentication_you_have_entered_too_many_times).replaceAll("<[^>]+>", "");
        String code = stubserver.StubServer.store().lastCode("hai.do");
        for (int wrong = 1; wrong <= 5; wrong++) {
            // hidden before each try: every refusal shows it again
            error.setVisibility(android.view.View.GONE);
            TestApp.type(login, R.id.edCodes, code.equals("000000") ? "111111" : "000000");
            TestApp.click(login, R.id.btnContinues);
            TestApp.waitFor("refusal " + wrong, error::isShown);
        }
        assertEquals(tooMany, error.getText().toString());
        String old = stubserver.StubServer.store().lastCode("hai.do");
        TestApp.click(login, R.id.tvErrorCode);
        TestApp.waitFor("a new code", () -> !stubserver.StubServer.store().lastCode("hai.do").equals(old));

        TestApp.type(login, R.id.edCodes, stubserver.StubServer.store().lastCode("hai.do"));
        TestApp.click(login, R.id.btnContinues);
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted(login).getComponent().getClassName());
    }

    /** An account not allowed to use the app gets the "no permission" screen. */
    @Test
    public void accountWithoutAppPermissionGetsThePermissionScreen() {
        LoginMISAIDActivity login = fillIn("em.hoang");
        PermissionLoginFragment screen = waitForFragment(login, PermissionLoginFragment.class);
        assertFalse(MISACache.getInstance().getBoolean("logged", false));
        TestApp.click(login, R.id.frmLogout);
        TestApp.waitFor("the login screen again", () -> !screen.isAdded());
    }

    /**
     * A workspace account opens the company's reset page (a V2 company), an unknown account
     * gets the server's answer, an ID-service account the ID service's page with its ID name.
     */
    @Test
    public void forgottenPasswordOpensTheResetPage() {
        LoginMISAIDActivity login = openLogin();
        TestApp.type(login, R.id.edLoginLink, TestApp.COMPANY);
        TestApp.type(login, R.id.edAccount, "an.nguyen");
        TestApp.click(login, R.id.tvForgotPass);
        Intent page = browserIntent(login);
        assertEquals("https://demo.example/V2/ResetPassword.aspx", page.getDataString());

        TestApp.type(login, R.id.edAccount, "nobody");
        TestApp.click(login, R.id.tvForgotPass);
        TestApp.waitFor("the server's answer", () -> "The account does not exist.".equals(ShadowToast.getTextOfLatestToast()));

        TestApp.type(login, R.id.edAccount, "giang.vu");
        TestApp.click(login, R.id.tvForgotPass);
        page = browserIntent(login);
        assertEquals("giang.vu@demo.example", page.getData().getQueryParameter("username"));
        assertEquals("id.example", page.getData().getHost());
    }

    /** Goes from the splash screen through the intro to the login screen. */
    private static LoginMISAIDActivity openLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroActivity intro = TestApp.launch(IntroActivity.class, TestApp.nextStarted(splash));
        TestApp.click(intro, R.id.btnLogin);
        return TestApp.launch(LoginMISAIDActivity.class, TestApp.nextStarted(intro));
    }

    /** Opens the login screen and signs in there with the seeded password. */
    private static LoginMISAIDActivity fillIn(String user) {
        LoginMISAIDActivity login = openLogin();
        TestApp.type(login, R.id.edLoginLink, TestApp.COMPANY);
        TestApp.type(login, R.id.edAccount, user);
        TestApp.type(login, R.id.edPassword, TestApp.PASSWORD);
        TestApp.click(login, R.id.btnLogin);
        return login;
    }

    private static Intent browserIntent(LoginMISAIDActivity login) {
        Intent page = TestApp.nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page;
    }

    /** Waits until a fragment of the type is added to the activity or one of its fragments. */
    static <T extends Fragment> T waitForFragment(LoginMISAIDActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        TestApp.waitFor(type.getSimpleName(), () -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The texts of the TextViews a dialog shows, joined by new lines. */
    static String shownTexts(DialogFragment dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
