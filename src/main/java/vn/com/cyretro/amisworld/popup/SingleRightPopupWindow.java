/*
 * Shows one tappable text value in a transparent popup as wide as the screen, using the
 * popup_single_right_view layout, and calls an ISelectAllListenner when the text is tapped.
 * setValue records the text and shows it at once if tvValue is bound. onViewCreated shows any
 * recorded text and sets the tap handler, so the order of setValue and view creation does not
 * matter.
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

public class SingleRightPopupWindow extends BasePopupWindow {
    @BindView(R.id.tvValue)
    TextView tvValue;
    /**
     * Holds the latest setValue text for onViewCreated to apply.
     */
    String value;

    private ISelectAllListenner iSelectAllListenner;

    public SingleRightPopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.popup_single_right_view;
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
            // The width is the full display width in pixels; a context that is not an Activity
            // makes the cast throw, and then no size or background is set here.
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
                    // Requires setiSelectAllListenner to have been called before the first tap.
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
            // Kept even when setText fails because tvValue is not yet bound.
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
