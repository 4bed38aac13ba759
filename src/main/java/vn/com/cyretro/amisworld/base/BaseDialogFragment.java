/*
 * Base for dialog fragments whose subclasses supply a tag, a layout, a width and view setup.
 * show(manager) adds the dialog under getTAG, which onCreate also stores in TAG. onCreateView
 * removes the title, allows cancel on an outside touch, makes the window transparent, inflates
 * getLayout and passes the root to initView, logging any error. onStart then sets the window width
 * from getDialogWidth, with height wrapping the content.
 */
package vn.com.cyretro.amisworld.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import vn.com.cyretro.amisworld.interfaces.IEmotionSendActionListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    protected String TAG;
    /**
     * Stored only for callers and subclasses through the getter and setter below; this class never
     * invokes it.
     */
    private IEmotionSendActionListenner iEmotionSendActionListenner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getTAG();
    }

    public abstract String getTAG();

    public void show(FragmentManager manager) {
        super.show(manager, getTAG());
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features are set before inflation because a title feature cannot be requested
        // once content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with the host activity's inflater and attachToRoot false; the returned root
        // becomes the dialog's content.
        View v = getActivity().getLayoutInflater().inflate(getLayout(), container, false);
        try {
            initView(v);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (getDialog() != null && getDialog().getWindow() != null)
                getDialog().getWindow().setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        setCancelable(true);
    }

    /**
     * +  Hàm trả về chiều rộng của dialog
     */
    public abstract int getDialogWidth();

    public IEmotionSendActionListenner getiEmotionSendActionListenner() {
        return iEmotionSendActionListenner;
    }

    public void setiEmotionSendActionListenner(IEmotionSendActionListenner iEmotionSendActionListenner) {
        this.iEmotionSendActionListenner = iEmotionSendActionListenner;
    }
}
