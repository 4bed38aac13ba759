package vn.com.cyretro.amisworld.more.self;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.click;
import static vn.com.cyretro.amisworld.TestApp.waitFor;

/**
 * Moving through the More tab's screens the way a user does.
 */
final class MoreNav {
    private MoreNav() {
    }

    /**
     * Drops the app's cache singletons, which keep the preferences of the previous test's
     * application object, so each test starts from a fresh device.
     */
    static void freshDevice() {
        for (Class<?> c : new Class<?>[]{vn.com.cyretro.amisworld.util.MISACache.class, vn.com.cyretro.amisworld.util.CacheNoClear.class}) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField("_Cache");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs in and opens the More tab; returns the main screen. */
    static MainActivity more(String user) {
        freshDevice();
        MainActivity main = TestApp.signIn(user);
        click(main, R.id.lnMore);
        waitFor("the More menu", () -> main.findViewById(R.id.ctvSetup) != null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started on its own (permission requests) is not the user's
        }
        return main;
    }

    /** Waits for the activity to start a screen, passing over permission requests. */
    static Intent next(Activity a) {
        Intent[] next = new Intent[1];
        waitFor("a screen to start", () -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Taps a menu row (a CustomTextView) of the screen as a user can: shown, with room. The More
     * tab's own rows (MainActivity) belong to the shell's layout and are tapped as they are.
     */
    static void tap(Activity a, int row) {
        View v = ((CustomTextView) a.findViewById(row)).getLnCustomTextView();
        if (a instanceof MainActivity) {
            v.performClick();
            ShadowLooper.idleMainLooper();
        } else {
            press(v);
        }
    }

    /** Taps a control as a user can: it is shown and has room on the screen. */
    static void press(View v) {
        ShadowLooper.idleMainLooper();
        assertTrue(v + " shown with room", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void press(Activity a, int id) {
        press(a.findViewById(id));
    }

    /** Signs in, opens the More tab, taps the given row and returns the Intent it starts. */
    static Intent openFromMore(String user, int row) {
        MainActivity main = more(user);
        tap(main, row);
        return next(main);
    }

    /** Taps a row that starts another screen, checks which one and starts it. */
    static <T extends Activity> T follow(Activity from, int row, Class<T> type) {
        tap(from, row);
        Intent next = next(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestApp.launch(type, next);
    }

    static CustomTextView row(Activity a, int id) {
        return (CustomTextView) a.findViewById(id);
    }

    /** Taps the clickable part of one of the list's rows on the screen. */
    static void tapRow(RecyclerView rv, int position) {
        press(vn.com.cyretro.amisworld.core.Ui.firstClickable(row(rv, position)));
    }

    /** The list's row at the position, as laid out on the screen. */
    static View row(RecyclerView rv, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " on the screen", row != null);
        return row.itemView;
    }

    /** Taps a picker row, picks the first entry in the list screen it opens and hands the result back. */
    static void pick(Activity a, int row, Class<? extends Activity> picker, int listId) {
        tap(a, row);
        Intent intent = next(a);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity p = TestApp.launch(picker, intent);
        RecyclerView rv = p.findViewById(listId);
        waitFor("the picker's list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        tapRow(rv, 0);
        ShadowActivity sp = shadowOf(p);
        shadowOf(a).receiveResult(intent, sp.getResultCode(), sp.getResultIntent());
    }
}
