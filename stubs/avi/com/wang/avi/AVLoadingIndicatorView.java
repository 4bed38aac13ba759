// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView, library not served).
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator that can be shown with a fade-in and hidden. It draws nothing itself.
 */
public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the indicator, fading it in.
     */
    public void smoothToShow() {
        animate().cancel();
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f);
    }

    /**
     * Hides the indicator; it takes no room while hidden.
     */
    public void hide() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(GONE);
    }
}
