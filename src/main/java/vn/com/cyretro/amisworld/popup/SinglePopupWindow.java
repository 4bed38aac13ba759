/*
 * Shows one tappable text value in a small, fixed-size, transparent popup and calls an
 * ISelectAllListenner on tap. setValue stores the text and shows it if tvValue is bound.
 * onViewCreated shows any stored text and installs the tap handler, so the value may be set before
 * or after the view exists.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BasePopupWindow;
import vn.com.cyretro.amisworld.interfaces.ISelectAllListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SinglePopupWindow extends BasePopupWindow {
    @BindView(R.id.tvValue)
    TextView tvValue;
    /**
     * Kept so that text passed to setValue before binding is still shown in onViewCreated.
     */
    String value;

    private ISelectAllListenner iSelectAllListenner;
    public SinglePopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.popup_single_view;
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
            // Fixed 150 by 50 size given in dp and turned into pixels by
            // ContextCommon.convertDpToPx, so it does not depend on the screen width.
            setHeight(ContextCommon.convertDpToPx(50,context));
            setWidth(ContextCommon.convertDpToPx(150,context));
            setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view) {
        try {
            if(value != null){
                tvValue.setText(value);
            }
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A listener has to be set with setiSelectAllListenner before the text is
                    // tapped.
                    iSelectAllListenner.onSelectAllListener();
                }
            });
        }catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void setValue(String value){
        try {
            // Assigned first, so that a failed setText on an unbound view, which goes to
            // handleException, does not lose the value.
            this.value = value;
            tvValue.setText(value);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    public void setiSelectAllListenner(ISelectAllListenner iSelectAllListenner) {
        this.iSelectAllListenner = iSelectAllListenner;
    }
}
