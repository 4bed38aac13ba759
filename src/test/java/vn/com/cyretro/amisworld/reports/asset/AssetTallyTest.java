package vn.com.cyretro.amisworld.reports.asset;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingAssetChildOrganizationFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingAssetCountFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingAssetListActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingAssetListChildFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingCheckAssetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingCheckAssetChildFragment;

import static org.junit.Assert.assertEquals;
import static vn.com.cyretro.amisworld.TestApp.waitFor;

/**
 * Asset tallies. The screen sits behind the QLC licence, which the stand-in never
 * grants, so the tests start at the screen the More row would open.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetTallyTest {

    /** Each test starts from the seed data: a count one test saves would show in the next. */
    @org.junit.Before
    public void seedData() {
        StubServer.stop();
    }

    /** The relogin timers and windows of the test's screens end with it. */
    @org.junit.After
    public void endSessions() {
        TestApp.endSessions();
    }

    private static CountingCheckAssetActivity openTallies() {
        TestApp.signIn("an.nguyen");
        CountingCheckAssetActivity activity = TestApp.launch(CountingCheckAssetActivity.class, new Intent());
        waitFor("the tally list", () -> list(activity, CountingCheckAssetChildFragment.class, 0) != null);
        return activity;
    }

    /**
     * The list of the n-th fragment of that class in the activity (its n-th tab), once it has at
     * least one row; null before. Tabs load in parallel, so the index counts the fragments, not
     * the lists that have rows already.
     */
    private static RecyclerView list(androidx.fragment.app.FragmentActivity activity, Class<?> type, int n) {
        int seen = 0;
        for (Fragment f : all(activity.getSupportFragmentManager().getFragments())) {
            if (type.isInstance(f) && seen++ == n && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rcvData);
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                    rv.measure(0, 0);
                    rv.layout(0, 0, 1080, 1920);
                    return rv;
                }
            }
        }
        return null;
    }

    private static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> out = new java.util.ArrayList<>(fragments);
        for (Fragment f : fragments) {
            out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    @Test
    public void openTalliesAndAuditsAreListed() {
        // one open tally and one open audit
        CountingCheckAssetActivity activity = openTallies();
        assertEquals(1, list(activity, CountingCheckAssetChildFragment.class, 0).getAdapter().getItemCount());
        waitFor("the audit list", () -> list(activity, CountingCheckAssetChildFragment.class, 1) != null);
    }

    /** Opens the tally and the count screen of its first asset type (laptops, at the company). */
    private static CountingAssetListActivity openLaptopCount() {
        CountingCheckAssetActivity tallies = openTallies();
        list(tallies, CountingCheckAssetChildFragment.class, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = TestApp.nextStarted(tallies, CountingAssetListActivity.class);
        CountingAssetListActivity activity = TestApp.launch(CountingAssetListActivity.class, next);
        waitFor("the asset types", () -> list(activity, CountingAssetListChildFragment.class, 0) != null
                && list(activity, CountingAssetListChildFragment.class, 0).getAdapter().getItemCount() == 3);
        list(activity, CountingAssetListChildFragment.class, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the count screen", () -> {
            List<Fragment> fs = activity.getSupportFragmentManager().getFragments();
            return fs.get(fs.size() - 1) instanceof CountingAssetCountFragment && fs.get(fs.size() - 1).getView() != null;
        });
        return activity;
    }

    @Test
    public void countsUnderChildUnitsAreReviewedAndDeleted() {
        // a colleague counted 4 laptops in Sales; the company's count screen lists it under
        // its units, and deleting (after confirming) clears that count
        TestApp.startServers();
        Map<String, Object> sales = StubServer.store().find("assetTallyDetails", "AssetTallyDetailID", "tdl-1");
        sales.put("QuantityUsedReal", 4L);
        CountingAssetListActivity activity = openLaptopCount();
        TestApp.click(activity, R.id.lnTotalCounted);
        waitFor("the units' counts", () -> {
            List<Fragment> fs = activity.getSupportFragmentManager().getFragments();
            Fragment top = fs.get(fs.size() - 1);
            if (!(top instanceof CountingAssetChildOrganizationFragment) || top.getView() == null) {
                return false;
            }
            RecyclerView rv = top.getView().findViewById(R.id.rcvData);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2;
        });
        TestApp.click(activity, R.id.tvDelete);
        waitFor("the confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the count cleared", () -> sales.get("QuantityUsedReal") == null);
    }

    @Test
    public void countedQuantityShowsInTheNextList() {
        // the tally opens on the company with its three asset types to count;
        // counting 7 laptops in use (75, then Delete) moves them to the counted tab with 7 counted
        CountingAssetListActivity activity = openLaptopCount();
        activity.findViewById(R.id.edtUsing).requestFocus();
        waitFor("the keypad", () -> activity.findViewById(R.id.tvSeven).isShown());
        TestApp.click(activity, R.id.tvSeven);
        // the erase key says Delete and takes off the last digit typed
        TestApp.click(activity, R.id.tvFive);
        android.widget.TextView erase = (android.widget.TextView) ((android.view.ViewGroup) activity.findViewById(R.id.ivBackSpaceButton)).getChildAt(1);
        assertEquals(activity.getString(R.string.enter_security_code_delete), erase.getText().toString());
        vn.com.cyretro.amisworld.core.Ui.touch(erase);
        assertEquals("7", ((android.widget.TextView) activity.findViewById(R.id.edtUsing)).getText().toString());
        TestApp.click(activity, R.id.chkFinish);
        TestApp.click(activity, R.id.btnDone);
        waitFor("the count stored", () -> counted() != null);
        assertEquals(7L, ((Number) counted().get("QuantityUsedReal")).longValue());
        waitFor("the counted tab", () -> list(activity, CountingAssetListChildFragment.class, 1) != null
                && list(activity, CountingAssetListChildFragment.class, 1).getAdapter().getItemCount() == 1
                && list(activity, CountingAssetListChildFragment.class, 0).getAdapter().getItemCount() == 2);
        // the tabs count their rows
        waitFor("the tab counts", () -> shows(activity, R.id.tvCounting, activity.getString(R.string.counting_list_counting_value, "2"))
                && shows(activity, R.id.tvCounted, activity.getString(R.string.counting_list_counted_value, "1")));
    }

    @Test
    public void backWithAnUnsavedCountAsksToSaveIt() {
        // Back after typing a count asks to save it first; Cancel leaves without saving,
        // OK saves and leaves
        CountingAssetListActivity activity = openLaptopCount();
        askOnBack(activity).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the count screen left", () -> countScreen(activity) == null);
        org.junit.Assert.assertNull("Cancel saves nothing", counted());
        list(activity, CountingAssetListChildFragment.class, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the count screen again", () -> countScreen(activity) != null);
        askOnBack(activity).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("OK saves the count and leaves", () -> counted() != null && countScreen(activity) == null);
        assertEquals(7L, ((Number) counted().get("QuantityUsedReal")).longValue());
    }

    @Test
    public void countNotSavedStillAsksOnBack() {
        // a save that does not reach the server leaves the typed count unsaved, so Back still
        // asks to save it
        CountingAssetListActivity activity = openLaptopCount();
        activity.findViewById(R.id.edtUsing).requestFocus();
        waitFor("the keypad", () -> activity.findViewById(R.id.tvSeven).isShown());
        TestApp.click(activity, R.id.tvSeven);
        StubServer.stop();
        TestApp.click(activity, R.id.btnDone);
        waitFor("the save failed", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        countScreen(activity).getView().findViewById(R.id.ivBack).performClick();
        waitFor("the question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** Types 7 laptops in use, taps the count screen's back arrow and returns the question it asks. */
    private static androidx.appcompat.app.AlertDialog askOnBack(CountingAssetListActivity activity) {
        activity.findViewById(R.id.edtUsing).requestFocus();
        waitFor("the keypad", () -> activity.findViewById(R.id.tvSeven).isShown());
        TestApp.click(activity, R.id.tvSeven);
        countScreen(activity).getView().findViewById(R.id.ivBack).performClick();
        waitFor("the question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog question = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.counting_list_confirm_back),
                ((android.widget.TextView) question.findViewById(android.R.id.message)).getText().toString());
        return question;
    }

    /** The count screen while it is open, else null. */
    private static Fragment countScreen(CountingAssetListActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CountingAssetCountFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static boolean shows(android.app.Activity a, int id, String text) {
        return text.equals(((android.widget.TextView) a.findViewById(id)).getText().toString());
    }

    /** The laptops counted at the company itself, once a count is stored. */
    private static Map<String, Object> counted() {
        synchronized (StubServer.store()) {
            for (Map<String, Object> row : StubServer.store().raw("assetTallyDetails")) {
                if ("at-1".equals(row.get("AssetTypeID")) && row.get("QuantityUsedReal") != null
                        && "0a000000-0000-0000-0000-000000000001".equals(row.get("OrganizationUnitID"))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Lets replies still under way land while the app is up, so none reaches the next test. */
    @org.junit.After
    public void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("replies to land", () -> System.currentTimeMillis() > end);
    }
}
