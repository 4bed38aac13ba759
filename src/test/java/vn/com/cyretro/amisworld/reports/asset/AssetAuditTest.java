/*
 * Drives the asset audit screens against a stub server and checks what the app stores there.
 * openAudit signs in, allows the camera and opens the tally screen. It then clicks a row of its
 * second audit list and launches the audit activity from the Intent that click recorded. The tests
 * then push fragments through searches, scans, dialogs and a recreate, finding lists with rows and
 * the topmost screen with top and waitTop. They assert on the stub server's stored records.
 * addCheckedAudit resets the server and adds a second, fully checked audit, and settle waits a
 * second after each test so late replies stay out of the next one.
 */
package vn.com.cyretro.amisworld.reports.asset;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CheckAssetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CheckAssetApplyFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CheckAssetFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CheckAssetListChildFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CheckAssetNotHaveOrExistFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingCheckAssetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingCheckAssetChildFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.waitFor;

/**
 * Asset audits: the audit opens from the audit tab of the tally and audit screen
 * (behind the QLC licence, so the tests start there) with the camera allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetAuditTest {

    private static CheckAssetActivity openAudit() {
        // Row 0 is the first audit in the list the tests start from.
        return openAudit(0);
    }

    private static CheckAssetActivity openAudit(int row) {
        TestApp.signIn("an.nguyen");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CountingCheckAssetActivity start = TestApp.launch(CountingCheckAssetActivity.class, new Intent());
        // n is 1, so this waits for the second non-empty audit list, not the first.
        waitFor("the audit list", () -> rows(start, CountingCheckAssetChildFragment.class, 1) != null);
        // The row's view holder only exists once the adapter has more than row items, so this wait
        // comes before the click.
        waitFor("the audit rows", () -> rows(start, CountingCheckAssetChildFragment.class, 1).getAdapter().getItemCount() > row);
        rows(start, CountingCheckAssetChildFragment.class, 1).findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click only records the Intent, so the audit activity is launched here from it.
        CheckAssetActivity activity = TestApp.launch(CheckAssetActivity.class, TestApp.nextStarted(start, CheckAssetActivity.class));
        waitFor("the audit screen", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CheckAssetFragment && f.getView() != null));
        return activity;
    }

    /** The n-th non-empty list of that fragment class, laid out; null while there is none. */
    static RecyclerView rows(FragmentActivity activity, Class<?> type, int n) {
        // Counts matching non-empty lists in the order found, so n picks among them starting at 0.
        int seen = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment g : concat(f)) {
                if (type.isInstance(g) && g.getView() != null) {
                    RecyclerView rv = g.getView().findViewById(R.id.rcvData);
                    // Empty lists are skipped before seen++ runs, so they do not count toward n.
                    // For example, with n = 1 the first non-empty list compares 0 == 1 and fails,
                    // and the second compares 1 == 1 and is returned.
                    if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && seen++ == n) {
                        // Layout at 1080 by 1920 creates view holders, so callers can use
                        // findViewHolderForAdapterPosition right away.
                        rv.measure(0, 0);
                        rv.layout(0, 0, 1080, 1920);
                        return rv;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Goes only one level down: the fragment and its direct children, not grandchildren.
     */
    private static List<Fragment> concat(Fragment f) {
        List<Fragment> out = new java.util.ArrayList<>();
        out.add(f);
        out.addAll(f.getChildFragmentManager().getFragments());
        return out;
    }

    /**
     * Takes the last fragment the activity's manager lists as the screen on top; it expects at
     * least one fragment, since get(-1) throws.
     */
    static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private static void waitTop(FragmentActivity activity, Class<?> type) {
        // The view check makes sure the fragment is created, not just added, before tests look up
        // ids in it.
        waitFor(type.getSimpleName(), () -> type.isInstance(top(activity)) && top(activity).getView() != null);
    }

    @Test
    public void searchedAssetIsAuditedWithANote() {
        // searching the code finds the asset; its update screen stores the note and marks
        // it checked
        CheckAssetActivity activity = openAudit();
        // the progress counts the audit's three assets under the company
        long checked = StubServer.store().all("assetAuditDetails").stream()
                .filter(d -> "audit-1".equals(d.get("AuditAssetID")) && Boolean.TRUE.equals(d.get("IsChecked"))).count();
        // Built from the same resource with the stored checked count out of three, with HTML
        // markup stripped so it matches the plain text the view shows.
        String progress = android.text.Html.fromHtml(activity.getString(R.string.check_asset_result, String.valueOf(checked), "3")).toString();
        waitFor("the progress", () -> progress.equals(((TextView) activity.findViewById(R.id.tvResult)).getText().toString()));
        EditText search = activity.findViewById(R.id.edSearch);
        search.setText("TS002");
        // Sending the search editor action is what starts the lookup, as setText alone is not used
        // to search here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search result", () -> {
            RecyclerView rv = top(activity).getView().findViewById(R.id.rcvData);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1;
        });
        RecyclerView rv = top(activity).getView().findViewById(R.id.rcvData);
        rv.measure(0, 0);
        // The result list needs a layout pass before its first view holder exists to be clicked.
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitTop(activity, CheckAssetApplyFragment.class);
        ((EditText) activity.findViewById(R.id.edAssetNote)).setText("Scratched lid");
        TestApp.click(activity, R.id.btnFinish);
        // The record is looked up once, and the wait below keeps reading IsChecked from that same
        // map.
        Map<String, Object> asset = StubServer.store().find("assetAuditDetails", "AssetCode", "TS002");
        waitFor("the audit stored", () -> Boolean.TRUE.equals(asset.get("IsChecked")));
        assertEquals("Scratched lid", asset.get("Note"));
    }

    @Test
    public void unlistedAssetNeedsANameBeforeItIsAdded() {
        // a code that is not on the audit (as the camera reads it) offers to add the asset;
        // finishing stays off until a name is typed, then the asset is stored
        CheckAssetActivity activity = openAudit();
        Fragment check = activity.getSupportFragmentManager().findFragmentByTag(CheckAssetFragment.class.getSimpleName());
        try {
            // Calls the private method with a code, as a camera scan would, since the test cannot
            // scan a code.
            java.lang.reflect.Method scanned = CheckAssetFragment.class.getDeclaredMethod("callServiceGetDataAuditDetail", String.class);
            scanned.setAccessible(true);
            scanned.invoke(check, "TS999");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // An unknown code brings up the not-on-audit screen, whose apply action leads to the form
        // for a new asset.
        waitTop(activity, CheckAssetNotHaveOrExistFragment.class);
        TestApp.click(activity, R.id.tvApply);
        waitTop(activity, CheckAssetApplyFragment.class);
        TextView finish = activity.findViewById(R.id.btnFinish);
        // Finish starts off unclickable while the name is empty.
        assertFalse(finish.isClickable());
        ((EditText) activity.findViewById(R.id.edAssetName)).setText("Projector Epson");
        waitFor("finish enabled", finish::isClickable);
        // Opens the status picker; picking the first status returns to the apply form.
        TestApp.click(activity, R.id.lnAssetStatus);
        waitTop(activity, vn.com.cyretro.amisworld.viewcontroller.more.asset.AssetCriteriaFragment.class);
        RecyclerView statuses = top(activity).getView().findViewById(R.id.rcvData);
        statuses.measure(0, 0);
        statuses.layout(0, 0, 1080, 1920);
        statuses.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitTop(activity, CheckAssetApplyFragment.class);
        // The new asset's quantity is expected to show 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvAssetQuantity)).getText().toString());
        TestApp.click(activity, R.id.btnFinish);
        waitFor("the asset stored", () -> StubServer.store().find("externalAssets", "AssetCode", "TS999") != null);
        assertEquals("Projector Epson", StubServer.store().find("externalAssets", "AssetCode", "TS999").get("AssetName"));
    }

    /**
     * Starts from the seed data and adds a second audit, "Printer audit" (audit-2), with the
     * three assets of the first, all checked.
     */
    private static void addCheckedAudit() {
        // Stopping and restarting the servers puts the store back to its seed data before the
        // second audit is added.
        StubServer.stop();
        TestApp.startServers();
        // A copy of audit-1, so changing the ID and description leaves the seeded audit untouched.
        Map<String, Object> audit = new java.util.LinkedHashMap<>(StubServer.store().find("assetAudits", "AuditAssetID", "audit-1"));
        audit.put("AuditAssetID", "audit-2");
        audit.put("Description", "Printer audit");
        StubServer.store().add("assetAudits", audit);
        // Walks every audit detail in the store, copying each with the new audit ID and marked
        // checked.
        for (Map<String, Object> asset : StubServer.store().all("assetAuditDetails")) {
            Map<String, Object> copy = new java.util.LinkedHashMap<>(asset);
            copy.put("AuditAssetID", "audit-2");
            // Prefixing "2-" gives each copy a detail ID distinct from the one it came from.
            copy.put("AuditAssetDetailID", "2-" + asset.get("AuditAssetDetailID"));
            copy.put("IsChecked", true);
            StubServer.store().add("assetAuditDetails", copy);
        }
    }

    /** The finish dialogs of the activity that have their view. */
    private static List<Fragment> finishDialogs(FragmentActivity activity) {
        List<Fragment> out = new java.util.ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matched by simple class name, and only once its view exists.
            if (f.getClass().getSimpleName().equals("DialogAssetAuditFinish") && f.getView() != null) {
                out.add(f);
            }
        }
        return out;
    }

    @Test
    public void reviewListsCheckedAssetsAndFinishesTheAudit() {
        // with every asset checked (two by colleagues), the review shows all three checked
        // and offers to finish; finishing closes the audit
        addCheckedAudit();
        // Opens the second row of the audit list instead of the first.
        CheckAssetActivity activity = openAudit(1);
        // Opens the list of checked assets, where all three copies are expected because
        // addCheckedAudit marked each one checked.
        TestApp.click(activity, R.id.ivUnCheckAsset);
        waitFor("the checked list", () -> rows(activity, CheckAssetListChildFragment.class, 0) != null
                && rows(activity, CheckAssetListChildFragment.class, 0).getAdapter().getItemCount() == 3);
        waitFor("the finish dialog", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("DialogAssetAuditFinish") && f.getView() != null));
        Fragment dialog = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("DialogAssetAuditFinish")).findFirst().get();
        dialog.getView().findViewById(R.id.tvFinish).performClick();
        // Read through Number, so the check holds whatever numeric type the store keeps for
        // Status.
        waitFor("the audit finished", () -> ((Number) StubServer.store().find("assetAudits", "AuditAssetID", "audit-2").get("Status")).intValue() == 2);
    }

    @Test
    public void finishDialogClosesAfterTheScreenTurns() {
        // the phone turns while the finish dialog is open; the screen asks again, naming the
        // audit, and Close on each dialog shown closes it and keeps the audit screen
        addCheckedAudit();
        CheckAssetActivity first = openAudit(1);
        waitFor("the finish dialog", () -> !finishDialogs(first).isEmpty());
        // Recreating the activity from its saved state is how the turn of the phone is made here.
        CheckAssetActivity turned = vn.com.cyretro.amisworld.reports.Screens.recreate(first);
        waitFor("the finish dialog naming the audit", () -> finishDialogs(turned).stream().anyMatch(d ->
                ((TextView) d.getView().findViewById(R.id.tvDescription)).getText().toString().contains("Printer audit")));
        List<Fragment> dialogs = finishDialogs(turned);
        // Closes the dialogs from the last listed to the first, so each one shown after the
        // recreate gets its Close clicked.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            dialogs.get(i).getView().findViewById(R.id.tvClose).performClick();
        }
        waitFor("the dialogs closed", () -> finishDialogs(turned).isEmpty());
        // Closing the dialogs must not end the audit activity itself.
        assertFalse(turned.isFinishing());
    }

    /** Lets replies still under way land while the app is up, so none reaches the next test. */
    @org.junit.After
    public void settle() {
        // A fixed one-second wait after each test, polled through waitFor so the app keeps running
        // while replies land.
        long end = System.currentTimeMillis() + 1000;
        waitFor("replies to land", () -> System.currentTimeMillis() > end);
    }
}
