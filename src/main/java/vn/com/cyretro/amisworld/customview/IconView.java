package vn.com.cyretro.amisworld.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of an icon button. Inside an {@link IconButton} it hands its visibility, enabled
 * state and click listener on to the button, so the button's word hides, shows and takes taps
 * with the picture.
 */
public class IconView extends AppCompatImageView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The button this picture sits in, or null. */
    private IconButton button() {
        ViewParent parent = getParent();
        return parent instanceof IconButton ? (IconButton) parent : null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        IconButton button = button();
        if (button != null) {
            button.setVisibility(visibility);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        IconButton button = button();
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        IconButton button = button();
        if (button != null) {
            button.showWord();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        IconButton button = button();
        if (button != null) {
            button.follow(this);
        }
    }
}
