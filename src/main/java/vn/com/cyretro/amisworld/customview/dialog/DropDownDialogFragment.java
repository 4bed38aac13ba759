package vn.com.cyretro.amisworld.customview.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

/**
 * A dialog as wide as the screen that drops down from a view: placed at the top of the screen,
 * just below viewSource.
 */
public abstract class DropDownDialogFragment extends BaseDialogFragment {
    protected View viewSource;

    @Override
    public int getDialogWidth() {
        return ContextCommon.getScreenWidth(getActivity());
    }

    /**
     * Places the window at the top of the screen, just below the source view; without a source
     * view the window keeps its place.
     */
    protected void setDialogPosition() {
        if (viewSource == null) return;
        int[] sourceLoc = new int[2];
        viewSource.getLocationOnScreen(sourceLoc);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = sourceLoc[1] + viewSource.getHeight();
        window.setAttributes(params);
    }
}
