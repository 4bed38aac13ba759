/*
 * Base popup window that inflates its content from getLayout() and runs the subclass hooks inside
 * the constructor in a fixed order: onCreate, then initView, then onViewCreated. It then becomes
 * focusable and dismissable by touching outside. Subclasses are also click listeners so they can
 * handle their own views' clicks.
 */
package vn.com.cyretro.amisworld.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {
    public View rootView;
    public LayoutInflater inflater;
    public Context context;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These hooks run during the superclass constructor, before subclass field initializers
        // run, so they must not depend on values set by those initializers.
        this.rootView = inflater.inflate(getLayout(), null, false);
        this.setContentView(rootView);
        onCreate();
        initView(rootView);
        onViewCreated(rootView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);

    }

    public abstract int getLayout();

    public abstract void onCreate();

    public abstract void initView(View view);

    public abstract void onViewCreated(View view);
}
