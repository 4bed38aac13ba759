package vn.com.cyretro.amisworld.customview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base for the compound views in customview: each constructor inflates the subclass layout into
 * this LinearLayout and then lets the subclass look up its child views, so the views are ready
 * before the subclass constructor continues.
 */
public abstract class BaseCustomView extends LinearLayout {

    public BaseCustomView(Context context) {
        super(context);
        initLayout();
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Inflates getLayoutId() as the children of this view, then calls findViewIdControl.
     */
    private void initLayout() {
        inflate(getContext(), getLayoutId(), this);
        findViewIdControl();
    }

    /**
     * Layout whose views become the children of this view.
     */
    public abstract int getLayoutId();

    /**
     * Looks up the child views; called once the layout is inflated.
     */
    public abstract void findViewIdControl();
}
