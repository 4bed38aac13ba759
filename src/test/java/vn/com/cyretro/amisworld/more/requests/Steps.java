package vn.com.cyretro.amisworld.more.requests;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.savvi.rangedatepicker.CalendarPickerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.TestApp;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.EmployeeChooseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.amisworld.TestApp.click;
import static vn.com.cyretro.amisworld.TestApp.nextStarted;
import static vn.com.cyretro.amisworld.TestApp.waitFor;

/**
 * Steps the HR request tests share: the More menu, fragments, the date range picker, the
 * employee picker and the stored requests.
 */
final class Steps {
    static final String AN = "0e000000-0000-0000-0000-000000000001";
    static final String LAN = "0e000000-0000-0000-0000-000000000009";

    private Steps() {
    }

    /** Signs in, opens the More tab, taps the given row and starts the screen it names. */
    static <T extends Activity> T openFromMore(String user, int row, Class<T> type) {
        MainActivity main = TestApp.signIn(user);
        click(main, R.id.lnMore);
        waitFor("the More menu", () -> main.findViewById(row) != null);
        ((CustomTextView) main.findViewById(row)).getLnCustomTextView().performClick();
        Intent next = nextStarted(main);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestApp.launch(type, next);
    }

    /** Waits for a fragment of the type to be shown in the activity (at any depth), and returns it. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> (found[0] = find(a.getSupportFragmentManager().getFragments(), type)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (type.isInstance(f) && f.isAdded()) {
                return f;
            }
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits for a row of the fragment's list that shows the text, and returns the row. */
    static View waitForRow(Fragment f, int listId, String text) {
        return waitForRow(f.getView(), listId, text);
    }

    /** Clicks the view with the id inside the fragment, once it is shown with a size as a user sees it. */
    static void tap(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        waitFor("the control shown", () -> v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A day at noon, the given number of days from today. */
    static Date day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c.getTime();
    }

    /** Taps the given days on a calendar picker, as the user would. */
    static void tapDays(CalendarPickerView calendar, Date... days) {
        // the screen starts listening to the calendar a moment after it opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        for (Date d : days) {
            Calendar want = Calendar.getInstance();
            want.setTime(d);
            for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
                Calendar c = Calendar.getInstance();
                c.setTime((Date) calendar.getAdapter().getItem(i));
                if (c.get(Calendar.YEAR) == want.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == want.get(Calendar.DAY_OF_YEAR)) {
                    calendar.performItemClick(null, i, i);
                    break;
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the employee picker the host started, taps the named employee there and hands the
     * picker's result back to the host.
     */
    static void pickEmployee(Activity host, String fullName) {
        Intent started = nextStarted(host);
        EmployeeChooseActivity picker = TestApp.launch(EmployeeChooseActivity.class, started);
        View row = waitForRow(picker.getWindow().getDecorView(), R.id.rvEmployee, fullName);
        row.findViewById(R.id.lnEmployee).performClick();
        ShadowLooper.idleMainLooper();
        waitFor("the picker's result", () -> shadowOf(picker).getResultIntent() != null);
        shadowOf(host).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a row of the list on the screen that shows the text, and returns the row. */
    static View waitForRow(View root, int listId, String text) {
        View[] row = new View[1];
        waitFor("a row showing " + text, () -> {
            RecyclerView list = root.findViewById(listId);
            if (list == null) {
                return false;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            // the row may lie further down the list: scroll as the user would, then from the top
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        return row[0];
    }

    /** Whether the view or one of its descendants is a TextView whose text contains the text. */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v.getVisibility() == View.VISIBLE;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until no fragment of the type is shown in the activity. */
    static void waitGone(FragmentActivity a, Class<? extends Fragment> type) {
        waitFor(type.getSimpleName() + " to close", () -> find(a.getSupportFragmentManager().getFragments(), type) == null);
    }

    /** Waits for the app's confirm dialog (AlertDialogFragment) and presses its OK. */
    static void confirmAlert(FragmentActivity a) {
        Object[] d = new Object[1];
        waitFor("the confirm dialog", () -> {
            Fragment f = find(a.getSupportFragmentManager().getFragments(), vn.com.cyretro.amisworld.customview.AlertDialogFragment.class);
            return f != null && (d[0] = ((androidx.fragment.app.DialogFragment) f).getDialog()) != null;
        });
        if (d[0] instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d[0]).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d[0]).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Signs the user in and opens the screen as the More menu does, past its licence check. */
    static <T extends Activity> T openBehindLicence(String user, Class<T> type) {
        MainActivity main = TestApp.signIn(user);
        return TestApp.launch(type, new Intent(main, type));
    }

    /** The stored records of a list whose field holds the value. */
    static List<Map<String, Object>> stored(String list, String field, Object value) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> r : StubServer.store().all(list)) {
            if (String.valueOf(value).equalsIgnoreCase(String.valueOf(r.get(field)))) {
                out.add(r);
            }
        }
        return out;
    }
}
