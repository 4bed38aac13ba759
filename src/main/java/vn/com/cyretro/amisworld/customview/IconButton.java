package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * An icon button: an {@link IconView} with its word below it. The button takes the picture's
 * visibility and enabled state, and a tap on it (the word too) runs the picture's click. The word
 * is written white or dark, whichever reads better on the first plain colour behind the button.
 */
public class IconButton extends LinearLayout {

    /** Dark word colour, for light backgrounds. */
    private static final int DARK = 0xFF212121;

    private IconView image;

    public IconButton(Context context) {
        super(context);
        init();
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof IconView) {
                image = (IconView) getChildAt(i);
            } else if (getChildAt(i) instanceof TextView) {
                // a little room on each side keeps the words of buttons side by side apart
                getChildAt(i).setPadding(gap, 0, gap, 0);
            }
        }
        if (image != null) {
            setVisibility(image.getVisibility());
            setEnabled(image.isEnabled());
            showWord();
        }
    }

    /** Shows the word while the picture shows something; a button with no picture shows nothing. */
    void showWord() {
        boolean shown = image.getDrawable() != null || image.getBackground() != null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                getChildAt(i).setVisibility(shown ? VISIBLE : GONE);
            }
        }
        follow(image);
    }

    /** Takes taps when the picture does and shows something, and runs the picture's click on them. */
    void follow(IconView picture) {
        image = picture;
        if (picture.hasOnClickListeners() && (picture.getDrawable() != null || picture.getBackground() != null)) {
            setOnClickListener(v -> image.performClick());
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int behind = background();
        int color = ColorUtils.calculateContrast(Color.WHITE, behind) >= ColorUtils.calculateContrast(DARK, behind)
                ? Color.WHITE : DARK;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(color);
            }
        }
    }

    /** The first opaque plain colour behind the button, white if there is none. */
    private int background() {
        for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
            Drawable d = ((View) p).getBackground();
            int color = 0;
            if (d instanceof ColorDrawable) {
                color = ((ColorDrawable) d).getColor();
            } else if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
                color = ((GradientDrawable) d).getColor().getDefaultColor();
            }
            if (Color.alpha(color) == 0xFF) {
                return color;
            }
        }
        return Color.WHITE;
    }
}
