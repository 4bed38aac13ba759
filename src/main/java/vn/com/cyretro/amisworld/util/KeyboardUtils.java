package vn.com.cyretro.amisworld.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard of an activity opens or closes. The keyboard counts as
 * open when the visible part of the activity's root view is more than 100 dp shorter than the
 * view itself.
 */
public class KeyboardUtils {

    private static final int MIN_KEYBOARD_HEIGHT_DP = 100;

    /**
     * Receives the new state each time the keyboard is shown or hidden.
     */
    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /**
     * Starts watching the activity's layout; the listener is called on each change of state
     * (first with the state at the first layout pass).
     */
    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View rootView = activity.findViewById(android.R.id.content);
        final float density = activity.getResources().getDisplayMetrics().density;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int hidden = rootView.getRootView().getHeight() - (visible.bottom - visible.top);
                boolean isVisible = hidden / density > MIN_KEYBOARD_HEIGHT_DP;
                if (lastVisible == null || lastVisible != isVisible) {
                    lastVisible = isVisible;
                    listener.onToggleSoftKeyboard(isVisible);
                }
            }
        });
    }
}
