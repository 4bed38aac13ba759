package vn.com.cyretro.amisworld.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.TestApp;

/** Finding shown views and stored records for the core tests. */
public final class Ui {
    private Ui() {
    }

    /** Every view with the id under the root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    /** The first shown TextView under the root whose text contains the words, or null. */
    public static TextView text(View root, String words) {
        return (TextView) first(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(words));
    }

    /** The first shown view under the root (the root included) that matches, or null. */
    private static View first(View root, java.util.function.Predicate<View> match) {
        if (match.test(root) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = first(g.getChildAt(i), match);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until the activity shows the words, scrolling its lists as a user would. */
    static TextView waitText(Activity a, String words) {
        TestApp.waitFor("\"" + words + "\" shown", () -> text(root(a), words) != null || !scroll(root(a)));
        return text(root(a), words);
    }

    /** Clicks the row (the nearest clickable parent) of the words once shown. */
    static void tapRow(Activity a, String words) {
        View row = waitText(a, words);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Scrolls the shown lists and scroll views under the root half a screen down, or, where none
     * can go further down, back to their top; always returns true.
     */
    static boolean scroll(View root) {
        List<View> scrollers = new ArrayList<>();
        collectScrollers(root, scrollers);
        boolean down = false;
        for (View v : scrollers) {
            if (v.canScrollVertically(1)) {
                v.scrollBy(0, Math.max(1, v.getHeight() / 2));
                down = true;
            }
        }
        for (View v : down ? new ArrayList<View>() : scrollers) {
            if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(0);
            } else {
                v.scrollTo(0, 0);
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return true;
    }

    private static void collectScrollers(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView || v instanceof android.widget.ScrollView
                || v instanceof androidx.core.widget.NestedScrollView) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectScrollers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Whether a list under the root holds a row showing the words: each row of every
     * RecyclerView's adapter is bound to a new holder and its text read, laid out or not.
     */
    static boolean listed(View root, String words) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) root;
            @SuppressWarnings("unchecked")
            androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                    (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) rv.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(h, i);
                if (anyText(h.itemView, words)) {
                    return true;
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (listed(g.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean anyText(View v, String words) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (anyText(((ViewGroup) v).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until a list of the activity holds a row with the words. */
    static void waitListed(Activity a, String words) {
        TestApp.waitFor("a row with \"" + words + "\"", () -> listed(root(a), words));
    }

    /** Waits until the activity shows a view with the id, and returns the first. */
    static View waitView(Activity a, int id) {
        TestApp.waitFor("view " + a.getResources().getResourceEntryName(id), () -> !all(root(a), id).isEmpty());
        return all(root(a), id).get(0);
    }

    /** The stored records of a list whose field equals the value. */
    static List<Map<String, Object>> stored(String list, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : StubServer.store().all(list)) {
            if (String.valueOf(r.get(field)).equalsIgnoreCase(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first view of the type under the root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** Waits until the activity shows a view of the type. */
    static <T extends View> T waitType(Activity a, Class<T> type) {
        TestApp.waitFor(type.getSimpleName() + " shown", () -> find(root(a), type) != null);
        return find(root(a), type);
    }

    /** Presses the positive button of the latest alert dialog. */
    static void confirm() {
        TestApp.waitFor("a dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The popup window shown last. */
    static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits until the latest dialog shows the words. */
    static void waitDialogText(String words) {
        TestApp.waitFor("dialog with \"" + words + "\"", () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView(), words) != null;
        });
    }

    /**
     * Clicks the view with the id that has a click listener (layouts may repeat an id): the first
     * one a user sees (shown, with size), else the first one.
     */
    static void tap(Activity a, int id) {
        TestApp.waitFor("clickable " + a.getResources().getResourceEntryName(id), () -> {
            for (View v : all(root(a), id)) {
                if (v.hasOnClickListeners()) {
                    return true;
                }
            }
            return false;
        });
        View hit = null;
        for (View v : all(root(a), id)) {
            if (v.hasOnClickListeners() && (hit == null || !seen(hit) && seen(v))) {
                hit = v;
            }
        }
        hit.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Whether a user sees the view: shown, with size, on the screen. */
    private static boolean seen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Clicks the view with the id in the first list row a user sees that has one. */
    static void clickListed(Activity a, int id) {
        tapInRow(root(a), null, id);
    }

    /**
     * Clicks, in the first list row under the root that a user sees and that shows the words (any
     * row, for null), the view with the id (for id 0, the row's first view with a click
     * listener), scrolling the lists as a user would until that view is shown.
     */
    static void tapInRow(View root, String words, int id) {
        View[] hit = new View[1];
        TestApp.waitFor("a row with " + (words == null ? "view " + id : "\"" + words + "\""),
                () -> (hit[0] = inRow(root, words, id)) != null || !scroll(root));
        hit[0].performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static View inRow(View v, String words, int id) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup rows = (ViewGroup) v;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (words == null || anyText(row, words)) {
                    View hit = id != 0 ? row.findViewById(id) : firstClickable(row);
                    if (hit != null && hit.hasOnClickListeners() && seen(hit)) {
                        return hit;
                    }
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = inRow(g.getChildAt(i), words, id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Puts a finger down and up on the middle of the view, through its window as a user's tap goes. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The view itself or its first descendant that has a click listener. */
    public static View firstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = firstClickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * What each test starts from: the seed data on the server, no employee sync remembered and no
     * sticker sets stored. The app's cache object and database manager outlive one test's
     * application within a test class: a remembered sync time would make the next sign-in skip or
     * shorten the employee sync, and sticker sets left by an earlier test would stand in for the
     * ones this test's sign-in downloads until these arrive.
     */
    static void freshInstall() {
        StubServer.stop();
        vn.com.cyretro.amisworld.util.MISACache cache = vn.com.cyretro.amisworld.util.MISACache.getInstance();
        cache.clear("LAST_SYNC");
        cache.clear("KEY_TIME_EMPLOYEE_SYNC");
        misa.com.vn.sqlite.dao.MSDBManager db = misa.com.vn.sqlite.dao.MSDBManager.getSingleton();
        // the first test of a class starts before the app has copied its database in
        if (new java.io.File(db.getFullPath()).exists()) {
            db.deleteDataFromTable("EmotionCategory");
        }
    }
}
