package vn.com.cyretro.amisworld.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.UpdateRunnable;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.GoHomeEarlyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's shell: tabs, the dashboard/tasks choice, quick add, the sync after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Before
    public void freshData() {
        Ui.freshInstall();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    /** The bottom bar switches pages; a long press on tab 3 offers Tasks, which restarts Main on the task page. */
    @Test
    public void switchTabsAndChooseTasks() {
        MainActivity main = TestApp.signIn("an.nguyen");
        ViewPager pager = main.findViewById(R.id.pager);
        TestApp.click(main, R.id.lnNotice);
        assertEquals(MainActivity.TYPE_NOTIFY, pager.getCurrentItem());
        TestApp.click(main, R.id.lnDashBoard);
        assertEquals(MainActivity.TYPE_CHAT, pager.getCurrentItem());
        main.findViewById(R.id.lnDashBoard).performLongClick();
        PopupWindow chooser = Ui.popup();
        Ui.all(chooser.getContentView(), R.id.lnTask).get(0).performClick();
        TestApp.waitFor("Main restarts", main::isFinishing);
        assertFalse(MISACache.getInstance().getBoolean("IS_USE_DASH_BOARD", true));
        Intent again = TestApp.nextStarted(main);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        MainActivity restarted = TestApp.launch(MainActivity.class, again);
        ViewPager pager2 = restarted.findViewById(R.id.pager);
        TestApp.waitFor("task page shown", () -> pager2.getCurrentItem() == MainActivity.TYPE_CHAT);
    }

    /** Quick add; leave needs the HRM licence (the stand-in grants none: a notice, no form); leaving early has no gate. */
    @Test
    public void quickAdd() {
        MainActivity main = TestApp.signIn("an.nguyen");
        Ui.waitView(main, R.id.ivQuickAdd).performClick();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what sign-in started (the permission request) is not the quick add's
        }
        TestApp.click(main, R.id.lnAddAbsent);
        // the notice names the refused screen and the licence it needs
        Ui.waitDialogText(main.getString(R.string.sub_app_notice, main.getString(R.string.string_absent_title), main.getString(R.string.sub_app_hrm)));
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            // the daily upgrade prompt may open meanwhile; the leave screen must not
            assertNotEquals(AbsentManagementActivity.class.getName(), started.getComponent().getClassName());
        }
        TestApp.click(main, R.id.lnGoHomeLater);
        assertEquals(GoHomeEarlyActivity.class.getName(), TestApp.nextStarted(main).getComponent().getClassName());
    }

    /** The update offer shown, or null. */
    private static android.app.AlertDialog updateOffer(MainActivity main) {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && main.getString(R.string.update_new_version_message)
                .equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
    }

    /**
     * A newer version in the store is offered a few seconds after sign-in, and "update" opens
     * the app's store page; the version the app runs is not offered.
     */
    @Test
    public void updateOfferedForNewerStoreVersion() throws Exception {
        TestApp.startServers();
        Map<String, Object> listing = StubServer.store().find("storeApps", "PackageName", "vn.com.cyretro.amisworld");
        synchronized (StubServer.store()) {
            listing.put("Version", "R68.3");
        }
        // a fresh install has never checked
        MISACache.getInstance().clear("KEY_CHECK_UPDATE");
        MainActivity main = TestApp.signIn("an.nguyen");
        TestApp.waitFor("the update offer", () -> updateOffer(main) != null);
        updateOffer(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("the store page", () -> {
            Intent i;
            while ((i = shadowOf(main).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(i.getAction())
                        && ("market://details?id=" + main.getPackageName()).equals(String.valueOf(i.getData()))) {
                    return true;
                }
            }
            return false;
        });
        TestApp.waitFor("the offer closed", () -> updateOffer(main) == null);

        synchronized (StubServer.store()) {
            listing.put("Version", main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName);
        }
        new UpdateRunnable(main, new Handler(Looper.getMainLooper())).run();
        ShadowLooper.idleMainLooper();
        assertNull(updateOffer(main));
    }

    /** After sign-in the employees are synced into the local database. */
    @Test
    public void syncAfterSignIn() {
        TestApp.signIn("an.nguyen");
        TestApp.waitFor("employees synced", () -> {
            try {
                return ContextCommon.loadListFromDB().size() == StubServer.store().all("employees").size();
            } catch (Exception e) {
                return false;
            }
        });
    }
}
