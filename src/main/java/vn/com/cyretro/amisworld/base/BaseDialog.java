/*
 * Dialog base that keeps the context passed to any of its three constructors in mContext. On
 * creation it removes the title bar, gives the window a transparent background and makes the
 * dialog cancelable.
 */
package vn.com.cyretro.amisworld.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseDialog extends Dialog {


    protected Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }


    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;


    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested right after super.onCreate; such a request must come
        // before content is set, so subclasses should set their layout only after calling super.
        super.onCreate(savedInstanceState);
        // hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }
}
