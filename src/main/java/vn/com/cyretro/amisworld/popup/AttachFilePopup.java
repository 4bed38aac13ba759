/*
 * Builds a transparent, screen-wide popup that shows the attach-file layout, with its height taken
 * from the pop_up_attach dimension. initView and onViewCreated have empty bodies, so the popup
 * sets no listeners of its own.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.orhanobut.dialogplus.DialogPlus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class AttachFilePopup extends PopupWindow {

    private LayoutInflater inflater;
    private Context context;
    private View rootView;

    DialogPlus dialogRemind;


    public AttachFilePopup(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        // The content view is set both before and after sizing; the second call sets the same view
        // again.
        setContentView(rootView);
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        // Outside touch and focus let the popup close on a tap outside it, together with the
        // transparent background set in onCreate.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(context));
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.pop_up_attach));
    }

    private int getLayout() {
        return R.layout.popup_attach_file;
    }

    private void initView(View rootView) {
    }

    private void onViewCreated(View rootView) {

    }

}
