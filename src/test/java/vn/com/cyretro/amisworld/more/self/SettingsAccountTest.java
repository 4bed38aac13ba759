/*
 * Robolectric tests for the Settings screen and the account rows of the More tab: each signs in
 * through MoreNav, drives a screen and checks the stub server store, the app's caches or the
 * intent a tap starts. settings() opens the Settings host and waits for its language row before
 * returning it. The language test restarts through SplashActivity and compares the tab label with
 * strings resolved in contexts for each locale. Other tests cover the branch choice, the
 * notification switch, the security code pad, unblocking, feedback, and the rate, share, about and
 * log-out rows.
 */
package vn.com.cyretro.amisworld.more.self;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.util.CacheNoClear;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.about.AboutActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.login.IntroActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.ChooseBranchActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.MoreItemActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.SecurityCodeSettingActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.more.self.MoreNav.next;
import static vn.com.cyretro.amisworld.more.self.MoreNav.press;
import static vn.com.cyretro.amisworld.TestApp.click;
import static vn.com.cyretro.amisworld.TestApp.waitFor;
import static vn.com.cyretro.amisworld.more.self.MoreNav.tap;

/**
 * More → Settings, and feedback, rate, share, about, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {

    /**
     * The Settings row must ask for screen 1; after launch, the language row appearing is taken as
     * the settings list being laid out.
     */
    private static MoreItemActivity settings() {
        Intent intent = MoreNav.openFromMore("an.nguyen", R.id.ctvSetup);
        assertEquals(1, intent.getIntExtra(MoreItemActivity.SCREEN, -1));
        MoreItemActivity a = TestApp.launch(MoreItemActivity.class, intent);
        waitFor("the settings", () -> a.findViewById(R.id.ctvLanguage) != null);
        return a;
    }

    /**
     * A fresh install shows Vietnamese; choosing English restarts the app in English and
     * choosing Vietnamese brings the Vietnamese words back.
     */
    @Test
    public void chosenLanguageRestartsTheApp() {
        MainActivity main = MoreNav.more("an.nguyen");
        // Expected labels are read from resources in each locale rather than written as literals,
        // and the assertFalse ensures they differ, otherwise the label checks would pass with no
        // switch at all.
        String vi = words(main, "vi").getString(R.string.main_tab_more);
        String en = words(main, "en").getString(R.string.main_tab_more);
        assertFalse(vi.equals(en));
        // A fresh install must show the Vietnamese label before any choice is made.
        assertEquals(vi, ((TextView) main.findViewById(R.id.tvMore)).getText().toString());
        main = chooseLanguage(main, R.id.lnEnglish);
        // The stored language code is lowercased before comparing, so its case does not matter.
        assertEquals("en", CacheNoClear.getInstance().getString("KEY_CURRENT_LANGUAGE").toLowerCase());
        assertEquals(en, ((TextView) main.findViewById(R.id.tvMore)).getText().toString());
        main = chooseLanguage(main, R.id.lnVietnamese);
        assertEquals(vi, ((TextView) main.findViewById(R.id.tvMore)).getText().toString());
    }

    /** The app's words in the language. */
    private static android.content.Context words(android.app.Activity a, String language) {
        // The activity's configuration is copied before the locale is set, so only the new context
        // resolves resources in that language.
        android.content.res.Configuration c = new android.content.res.Configuration(a.getResources().getConfiguration());
        c.setLocale(new java.util.Locale(language));
        return a.createConfigurationContext(c);
    }

    /** More → Settings → Language, picks the language and returns the main screen the restart opens. */
    private static MainActivity chooseLanguage(MainActivity main, int language) {
        // The More tab is clicked again each time because the main screen passed in may be the new
        // one opened by the previous restart.
        click(main, R.id.lnMore);
        waitFor("the More menu", () -> main.findViewById(R.id.ctvSetup) != null);
        tap(main, R.id.ctvSetup);
        MoreItemActivity a = TestApp.launch(MoreItemActivity.class, next(main));
        waitFor("the settings", () -> a.findViewById(R.id.ctvLanguage) != null);
        tap(a, R.id.ctvLanguage);
        waitFor("the language screen", () -> a.findViewById(language) != null);
        press(a, language);
        // After Done, the next started screen must be SplashActivity, which is how the language
        // change restarts the app.
        press(a, R.id.tvDone);
        Intent restart = next(a);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The splash is built with setup() so its lifecycle runs and it starts the main screen,
        // whose intent next(splash) returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        return TestApp.launch(MainActivity.class, next(splash));
    }

    @Test
    public void chosenBranchIsKept() {
        MoreItemActivity a = settings();
        // The branch row's parent only becomes visible once the settings data has loaded, so the
        // test waits for it before pressing.
        waitFor("the branch row", () -> a.findViewById(R.id.lnOrganizationPOCParent).getVisibility() == View.VISIBLE);
        press(a, R.id.lnOrganizationPOC);
        Intent next = next(a);
        ChooseBranchActivity choose = TestApp.launch(ChooseBranchActivity.class, next);
        androidx.recyclerview.widget.RecyclerView rv = choose.findViewById(R.id.rcvData);
        waitFor("the branches", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        MoreNav.tapRow(rv, 0);
        // The cached BRANCH string must contain the id of the first store unit with IsBranch true,
        // which assumes the picker lists that unit first.
        String chosen = MISACache.getInstance().getString("BRANCH");
        assertTrue(chosen, chosen.contains(String.valueOf(
                StubServer.store().all("organizationUnits").stream().filter(u -> Boolean.TRUE.equals(u.get("IsBranch")))
                        .findFirst().get().get("OrganizationUnitID"))));
        // Settings must then show a non-empty branch name.
        waitFor("the settings to show it", () -> ((TextView) a.findViewById(R.id.tvBranch)).getText().length() > 0);
    }

    @Test
    public void notificationSwitchIsStoredOnServer() {
        MoreItemActivity a = settings();
        tap(a, R.id.ctvNotice);
        waitFor("the notification settings", () -> a.findViewById(R.id.swMarried) != null);
        SwitchCompat married = a.findViewById(R.id.swMarried);
        // The switch is flipped from whatever it shows, so the test holds whichever value the
        // store starts with.
        boolean want = !married.isChecked();
        married.setChecked(want);
        // Pressing back on the top fragment is what sends the changed setting; the value is then
        // expected in the store as the string 1 or 0.
        press(a.getSupportFragmentManager().getFragments().get(a.getSupportFragmentManager().getFragments().size() - 1)
                .getView().findViewById(R.id.ivBack));
        String value = want ? "1" : "0";
        waitFor("the setting stored", () -> setting("Married") != null && value.equals(setting("Married").get("SettingValue")));
        // Besides the store, the test waits for the app's cached user setting to hold the same
        // value, meaning the server's reply was read back.
        waitFor("the reply taken in", () -> MISACommon.getUserSettingFromCache("Married") != null
                && value.equals(MISACommon.getUserSettingFromCache("Married").getSettingValue()));
        tap(a, R.id.ctvNotice);
        // Reopening builds a new switch view; waiting for an instance other than the old one makes
        // sure the checked state comes from the re-created screen.
        waitFor("the settings again", () -> a.findViewById(R.id.swMarried) != married);
        assertEquals(want, ((SwitchCompat) a.findViewById(R.id.swMarried)).isChecked());
    }

    /**
     * Returns the first userMobileSettings record with the given key, or null when none exists.
     */
    private static Map<String, Object> setting(String key) {
        return StubServer.store().all("userMobileSettings").stream()
                .filter(s -> key.equals(s.get("SettingKey"))).findFirst().orElse(null);
    }

    @Test
    public void securityCodeNeedsTheSameCodeTwice() {
        MoreItemActivity a = settings();
        tap(a, R.id.ctvProtectCode);
        SecurityCodeSettingActivity s = TestApp.launch(SecurityCodeSettingActivity.class, next(a));
        press(s, R.id.lnUseCode);
        waitFor("the code pad", () -> s.findViewById(R.id.tvOne) != null);
        // the erase key says what it does and erases the last digit
        enter(s, R.id.tvOne, R.id.tvNine);
        assertEquals(s.getString(R.string.enter_security_code_delete), ((TextView) ((android.view.ViewGroup) s.findViewById(R.id.tvBackSpaceButton)).getChildAt(1)).getText().toString());
        // With two digits entered, one press of the erase key must leave one digit.
        press(s, R.id.tvBackSpaceButton);
        assertEquals(1, ((TextView) s.findViewById(R.id.edtCode)).getText().length());
        press(s, R.id.tvBackSpace);
        // Two different four-digit codes show the mismatch error and leave the security code
        // switched off.
        enter(s, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour);
        enter(s, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFive);
        assertEquals(s.getString(R.string.security_code_disable_code_wrong), ((TextView) s.findViewById(R.id.tvError)).getText().toString());
        assertFalse(MISACache.getInstance().getBoolean(MISAConstant.USE_SECURITY_CODE, false));
        // After a mismatch the pad must empty before the next entry.
        waitFor("the pad cleared", () -> ((TextView) s.findViewById(R.id.edtCode)).getText().length() == 0);
        // A single further entry of the first code turns the code on and stores it, so after the
        // mismatch only the confirmation is asked again.
        enter(s, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour);
        assertTrue(MISACache.getInstance().getBoolean(MISAConstant.USE_SECURITY_CODE, false));
        assertEquals("1234", MISACache.getInstance().getString(MISAConstant.SECURITY_CODE));
    }

    /**
     * Presses each key in the given order, with the same shown-and-sized check as any other press.
     */
    private static void enter(SecurityCodeSettingActivity s, int... keys) {
        for (int k : keys) {
            press(s, k);
        }
    }

    @Test
    public void blockedColleagueIsUnblocked() {
        MoreItemActivity a = settings();
        tap(a, R.id.ctvUnBlock);
        // Exactly one blocked colleague is expected before the row is read.
        waitFor("the blocked list", () -> a.findViewById(R.id.lvBlockUser) != null
                && ((ListView) a.findViewById(R.id.lvBlockUser)).getAdapter() != null
                && ((ListView) a.findViewById(R.id.lvBlockUser)).getAdapter().getCount() == 1);
        ListView list = a.findViewById(R.id.lvBlockUser);
        // Idling the main looper lets the ListView lay out its child rows before getChildAt(0) is
        // read.
        ShadowLooper.idleMainLooper();
        View rowView = list.getChildAt(0);
        assertEquals("Hoang Thu Em", ((TextView) rowView.findViewById(R.id.tvName)).getText().toString());
        press(rowView.findViewById(R.id.ivDelete));
        // Unblocking must leave no journalReports record that still has a BlockUserID.
        waitFor("the block removed", () -> StubServer.store().all("journalReports").stream()
                .noneMatch(r -> r.get("BlockUserID") != null));
        waitFor("the empty text", () -> a.findViewById(R.id.tvNoBlockUser).getVisibility() == View.VISIBLE);
    }

    @Test
    public void blankFeedbackCannotBeSentTextIs() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.tvFeedBack);
        MoreItemActivity a = TestApp.launch(MoreItemActivity.class, next(main));
        waitFor("the feedback form", () -> a.findViewById(R.id.edFeedBack) != null);
        // Text made only of spaces keeps Send disabled, so blank feedback cannot be sent.
        TestApp.type(a, R.id.edFeedBack, "   ");
        assertFalse(a.findViewById(R.id.tvSend).isEnabled());
        press(a, R.id.lnTypeFeedBack);
        // The feedback type list opens as a popup window, taken as the latest one the application
        // shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(popup.getContentView().findViewById(R.id.tvNewRequest));
        TestApp.type(a, R.id.edFeedBack, "Please add dark mode");
        assertTrue(a.findViewById(R.id.tvSend).isEnabled());
        // Send takes the sender's name, e-mail and phone from the local directory, which the
        // sign-in's sync fills.
        vn.com.cyretro.amisworld.tasks.TasksTest.syncDirectory();
        press(a, R.id.tvSend);
        waitFor("the feedback stored", () -> !StubServer.store().all("feedbacks").isEmpty());
        Map<String, Object> f = StubServer.store().all("feedbacks").get(0);
        assertEquals("Please add dark mode", f.get("FeedbackDetail"));
        assertEquals("Nguyen Van An", f.get("CustomerFullName"));
        // FeedbackType 1 is expected after picking the new-request entry from the popup.
        assertEquals(1L, f.get("FeedbackType"));
        // After sending, the form is expected to empty its text field.
        waitFor("the form cleared", () -> ((TextView) a.findViewById(R.id.edFeedBack)).getText().length() == 0);
    }

    @Test
    public void feedbackHistoryOpensTheUsersLink() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.tvFeedBackHistory);
        Intent view = next(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The feedback history link must carry the signed-in user name as its username query
        // parameter.
        assertEquals("an.nguyen", view.getData().getQueryParameter("username"));
    }

    @Test
    public void rateShareAboutAndLogOut() {
        MainActivity main = MoreNav.more("an.nguyen");
        tap(main, R.id.ctvRateApp);
        assertEquals(Uri.parse("market://details?id=vn.com.cyretro.amisworld"), next(main).getData());
        tap(main, R.id.ctvShareToFriend);
        // Sharing starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.string_content_share), share.getStringExtra(Intent.EXTRA_TEXT));
        tap(main, R.id.tvAbout);
        assertEquals(AboutActivity.class.getName(), next(main).getComponent().getClassName());
        // The test waits for the device record to exist before log out, so the later empty check
        // proves the log out removed it.
        waitFor("the device registered", () -> !StubServer.store().all("devices").isEmpty());
        tap(main, R.id.ctvLogOut);
        assertEquals(IntroActivity.class.getName(), next(main).getComponent().getClassName());
        waitFor("the device unregistered", () -> StubServer.store().all("devices").isEmpty());
        // Log out must also clear the logged flag in the cache, besides opening IntroActivity.
        assertFalse(MISACache.getInstance().getBoolean("logged", false));
    }
}
