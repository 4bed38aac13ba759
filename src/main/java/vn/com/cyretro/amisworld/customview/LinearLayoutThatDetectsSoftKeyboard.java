/*
 * Hides or shows MainActivity's bottom menu and tells an optional listener whether the soft
 * keyboard is up, by checking on every measure pass how much of the screen height this layout is
 * not given. The keyboard estimate is screen height minus the status-bar offset and the proposed
 * height, compared against 180 dp. The check runs before the normal LinearLayout measure, and any
 * error is passed to MISACommon.handleException without stopping layout.
 */
package vn.com.cyretro.amisworld.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {
    /**
     * Optional; when null only the MainActivity menu toggling happens.
     */
    private Listener listener;

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Proposed height from the parent, which shrinks when the window is resized for the
        // keyboard.
        int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
        try {
            if (getContext() != null) {
                // If the context is not an Activity this cast throws, the catch reports it, and
                // measuring still goes on.
                Activity activity = (Activity) getContext();
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int statusBarHeight = rect.top;
                // Space not given to this layout, e.g. 1920 - (72 + 1000) = 848 px, which is read
                // as a keyboard when above the 180 dp threshold.
                int keyboardHeight = getContext().getResources().getDisplayMetrics().heightPixels - (statusBarHeight + proposedheight);
                float keypadHeight = ContextCommon.convertDpToPx(180f, getContext());
                if (activity instanceof MainActivity) {
                    if (keyboardHeight > keypadHeight)
                        ((MainActivity) activity).setViewBottomMenuVisibility(GONE);
                    else {
                        ((MainActivity) activity).setViewBottomMenuVisibility(VISIBLE);
                    }
                }
                if (listener != null) {
                    listener.onSoftKeyboardShown(keyboardHeight > keypadHeight);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Called after the check and even after a caught error, so the view always records a
        // measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface Listener {
        void onSoftKeyboardShown(boolean isShowing);
    }
}
