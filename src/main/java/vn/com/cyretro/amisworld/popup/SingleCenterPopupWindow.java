/*
 * Shows one tappable text value in a transparent popup as wide as the screen, and calls an
 * ISelectAllListenner when the text is tapped. The value can be set before or after the text view
 * is bound. setValue stores it and tries to show it at once, and onViewCreated shows any stored
 * value and installs the tap handler.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BasePopupWindow;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SingleCenterPopupWindow extends BasePopupWindow {
    @BindView(R.id.tvValue)
    TextView tvValue;
    /**
     * Last text passed to setValue, kept so onViewCreated can display it if it arrived before
     * tvValue was bound.
     */
    String value;

    private ISelectAllListenner iSelectAllListenner;

    public SingleCenterPopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.popup_single_center_view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        try {
            // Binding butterknife
            ButterKnife.bind(this, view);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            // Full màn hình
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay()
                            .getMetrics(displaymetrics);
                    // Matches the screen width in pixels; no height is set in this class, and a
                    // context that is not an Activity makes the cast throw before any size is set.
                    setWidth(displaymetrics.widthPixels);
            setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view) {
        try {
            if (value != null) {
                tvValue.setText(value);
            }
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs setiSelectAllListenner to have been called before the first tap.
                    iSelectAllListenner.onSelectAllListener();
                }
            });
        } catch (

        Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setValue(String value) {
        try {
            // Stored before the text is set, so if tvValue is still unbound the failure goes to
            // handleException but the value survives for onViewCreated.
            this.value = value;
            tvValue.setText(value);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    public void setiSelectAllListenner(ISelectAllListenner iSelectAllListenner) {
        this.iSelectAllListenner = iSelectAllListenner;
    }

}
