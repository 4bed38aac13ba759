package vn.com.cyretro.amisworld.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

/**
 * What the report tests share: rows of the More tab, the fragments a host activity stacks, views
 * of the topmost screen, date pickers and list rows.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Clicks More, then the row (a CustomTextView) until it starts the screen (a row may wait
     * for the rights the menu loads), and returns the Intent of that screen.
     */
    public static Intent openMoreRow(MainActivity main, int rowId, Class<? extends Activity> type) {
        TestApp.click(main, R.id.lnMore);
        TestApp.waitFor("the More menu", () -> main.findViewById(rowId) != null && main.findViewById(rowId).getVisibility() == View.VISIBLE);
        Intent[] started = new Intent[1];
        TestApp.waitFor("the row to start " + type.getSimpleName(), () -> {
            main.findViewById(rowId).findViewById(R.id.lnCustomTextView).performClick();
            ShadowLooper.idleMainLooper();
            Intent i;
            while ((i = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Every fragment of the activity, top-level ones first, then their children. */
    public static List<Fragment> allFragments(FragmentActivity activity) {
        List<Fragment> out = new ArrayList<>();
        ArrayDeque<Fragment> todo = new ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.poll();
            out.add(f);
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return out;
    }

    /** Waits for a fragment of the class with its view, and returns it. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        TestApp.waitFor("a " + type.getSimpleName(), () -> {
            for (Fragment f : allFragments(activity)) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** The view with the id in the topmost (last added) fragment that has it. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(FragmentActivity activity, int id) {
        List<Fragment> fs = allFragments(activity);
        for (int i = fs.size() - 1; i >= 0; i--) {
            View v = fs.get(i).getView() == null ? null : fs.get(i).getView().findViewById(id);
            if (v != null) {
                return (T) v;
            }
        }
        return (T) activity.findViewById(id);
    }

    /** Clicks the view with the id in the topmost screen that has it. */
    public static void click(FragmentActivity activity, int id) {
        find(activity, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits until the TextView with the id in the topmost screen reads the text. */
    public static void waitForText(FragmentActivity activity, int id, String expected) {
        TestApp.waitFor("text " + expected, () -> find(activity, id) != null && expected.equals(((TextView) find(activity, id)).getText().toString()));
    }

    /** Opens the date picker fragment of the row (tag "DatePicker") and sets the day. */
    public static void pickDate(FragmentActivity activity, int rowId, LocalDate day) {
        click(activity, rowId);
        androidx.fragment.app.DialogFragment[] picker = new androidx.fragment.app.DialogFragment[1];
        TestApp.waitFor("the date picker", () -> (picker[0] = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DatePicker")) != null && picker[0].getDialog() != null);
        setDate((DatePickerDialog) picker[0].getDialog(), day);
        TestApp.waitFor("the picker to close", () -> activity.getSupportFragmentManager().findFragmentByTag("DatePicker") == null);
    }

    /** Opens the plain date dialog of the row and sets the day. */
    public static void pickDialogDate(FragmentActivity activity, int rowId, LocalDate day) {
        click(activity, rowId);
        TestApp.waitFor("the date dialog", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        setDate((DatePickerDialog) ShadowDialog.getLatestDialog(), day);
    }

    private static void setDate(DatePickerDialog dialog, LocalDate day) {
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays out the list so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Whether a TextView under the view reads the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Waits for a row showing the text in a list (id listId) of the fragments the filter accepts,
     * the page-th such list, and returns it.
     */
    public static View row(FragmentActivity activity, Predicate<Fragment> which, int listId, int page, String text) {
        View[] found = new View[1];
        TestApp.waitFor("a row showing " + text, () -> {
            List<RecyclerView> lists = new ArrayList<>();
            for (Fragment f : allFragments(activity)) {
                if (f.getView() != null && which.test(f) && f.getView().findViewById(listId) != null) {
                    lists.add(f.getView().findViewById(listId));
                }
            }
            if (lists.size() <= page) {
                return false;
            }
            RecyclerView list = laidOut(lists.get(page));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Clicks the row showing the text in the topmost list with the id (criteria pickers). */
    public static void clickRow(FragmentActivity activity, int listId, String text) {
        View r = row(activity, f -> f == topWith(activity, listId), listId, 0, text);
        r.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Fragment topWith(FragmentActivity activity, int id) {
        List<Fragment> fs = allFragments(activity);
        for (int i = fs.size() - 1; i >= 0; i--) {
            if (fs.get(i).getView() != null && fs.get(i).getView().findViewById(id) != null) {
                return fs.get(i);
            }
        }
        return null;
    }

    /**
     * Saves the activity's state, ends it and starts a new one of its class from that state and
     * its Intent, as the system does after a rotation or a restore of the process; returns it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        Bundle saved = new Bundle();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnSaveInstanceState(activity, saved);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        return Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(saved).get();
    }
}
