package vn.com.cyretro.ismaclibrary.notification;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small modal spinner shown while notifications load. Like any Dialog it may be dismissed from
 * another thread; the dismissal then runs on the thread that showed it.
 */
public class MISADialogLoading extends Dialog {

    public MISADialogLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
