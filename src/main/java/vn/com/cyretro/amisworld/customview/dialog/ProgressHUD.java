/*
 * A ProgressDialog with a transparent, centred, lightly dimmed window that shows either a spinner
 * or a done icon with a message. The five-argument constructor configures the window, shows the
 * dialog and inflates progress_dialog. setMessage and showDoneStatus look up views from that
 * layout, so they depend on it having been set. showDoneStatus switches to the done state, then
 * one second later cancels the dialog and notifies the DoneListener.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProgressHUD extends ProgressDialog {
    private Context mContext;

    public ProgressHUD(Context context) {
        super(context);
    }

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    /**
     * This constructor shows the dialog immediately. Only this constructor sets mContext.
     */
    public ProgressHUD(Context context, CharSequence message,
                       boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
        super(context);
        try {
            this.mContext = context;
            // The background must be transparent so only the inflated layout's own shapes are
            // visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A feature request must come before any content is added. show() creates the dialog
            // and installs its content, so this call has to precede it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCancelable(cancelable);
            setOnCancelListener(cancelListener);
            getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims whatever is behind the dialog to 20 percent.
            lp.dimAmount = 0.2f;
            getWindow().setAttributes(lp);
            // The same flag controls both back-button cancelling and cancelling by a touch outside
            // the window.
            setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
            show();
            // Runs after show(), so this layout replaces the content the dialog installed while it
            // was being shown.
            setContentView(R.layout.progress_dialog);
            // A null or empty message opens on the spinner. Any other text, for example "Saved",
            // opens straight in the done state with that text.
            if (message == null || message.length() == 0) {
                findViewById(R.id.rlProgress).setVisibility(View.VISIBLE);
                findViewById(R.id.ivDone).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rlProgress).setVisibility(View.GONE);
                findViewById(R.id.ivDone).setVisibility(View.VISIBLE);
                TextView txt = findViewById(R.id.message);
                txt.setText(message);
            }
        } catch (Exception e) {
            // The dialog may already be visible when a later step fails; the failure is only
            // handed to the handler.
            MISACommon.handleException(e);
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        // Null or empty text is ignored and the current state is kept. Otherwise it hides the
        // spinner, animates the done icon in and sets the text, unlike the base class's message
        // handling.
        if (message != null && message.length() > 0) {
            Animation animShow = AnimationUtils.loadAnimation(getContext(), R.anim.anim_done);
            findViewById(R.id.ivDone).setVisibility(View.VISIBLE);
            findViewById(R.id.rlProgress).setVisibility(View.GONE);
            findViewById(R.id.ivDone).startAnimation(animShow);
            TextView txt = findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public void showDoneStatus() {
        try {
            // Shows the done state with a fixed message before the delayed close.
            setMessage("Thành công");
            // A no-argument Handler is bound to the calling thread's Looper, so this must be
            // called on a thread that has one, normally the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the dialog was already closed during the one-second delay, neither
                        // cancel nor onDone runs. Otherwise cancel fires the constructor's
                        // OnCancelListener before onDone is called.
                        if (isShowing()) {
                            cancel();
                            if (doneListener != null) {
                                doneListener.onDone();
                            }
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Optional; when it is null, the delayed close still cancels the dialog.
     */
    private DoneListener doneListener;

    public DoneListener getDoneListener() {
        return doneListener;
    }

    public void setDoneListener(DoneListener doneListener) {
        this.doneListener = doneListener;
    }

    public interface DoneListener {
        void onDone();
    }

}
