/*
 * Shows a transparent popup as wide as the screen and two item heights tall, with a close button
 * and a go-to-settings button. The constructor inflates the layout and then sizes the window in
 * onCreate. It then finds both buttons and attaches their click handlers in initView, and finally
 * makes the popup focusable and closable by outside taps. Each button calls its callback on the
 * listener, if one was given, and then dismisses the popup.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.orhanobut.dialogplus.DialogPlus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class BirthdayNewFeedPopup extends PopupWindow {

    private int getLayout() {
        return R.layout.popup_birthday_new_feed;
    }

    private Context context;
    private BirthdayNewFeedPopupListener listener;
    private View rootView;
    private LayoutInflater inflater;
    private RelativeLayout rlClose;
    private RelativeLayout rlGoToSetting;
    DialogPlus dialogRemind;

    /**
     * Hàm contructor
     *
     * @param context  dữ liệu truyền vào
     * @param listener dữ liệu truyền vào
     */
    public BirthdayNewFeedPopup(Context context, BirthdayNewFeedPopupListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root layout sizes are not applied; the
        // window size is set explicitly in onCreate instead.
        this.rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        // Sizing happens before the views are looked up; initView only needs rootView, so the two
        // steps do not depend on each other's results.
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        // Outside-touchable plus focusable, with the background drawable set in onCreate, lets a
        // tap outside the content close the popup and lets it receive key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * ham khoi tao cac view
     *
     * @param rootView dữ liệu truyền vào
     */
    private void initView(View rootView) {
        // Any failure here, for example a missing id leaving a button null when its listener is
        // attached, is passed to MISACommon.handleException and does not propagate out of the
        // constructor.
        try {
            this.rlClose = rootView.findViewById(R.id.rlClose);
            this.rlGoToSetting = rootView.findViewById(R.id.rlGoToSetting);
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hàm khởi tạo các listener
     */
    private void initListener() {

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional: with a null listener the close button still dismisses
                // the popup.
                if (BirthdayNewFeedPopup.this.listener != null) {
                    BirthdayNewFeedPopup.this.listener.onClose();
                }
                BirthdayNewFeedPopup.this.dismiss();
            }
        });

        rlGoToSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the close handler, this one routes exceptions thrown by the callback to
                // handleException; if the callback throws, dismiss is skipped and the popup stays
                // open.
                try {
                    if (BirthdayNewFeedPopup.this.listener != null) {
                        BirthdayNewFeedPopup.this.listener.onGoToSetting();
                    }
                    BirthdayNewFeedPopup.this.dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });

    }

    /**
     * hàm cài đặt kích thước cho popup
     */
    private void onCreate() {
        // A colour value of 0 gives a fully transparent background, so only the inflated layout is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0));
        int width = ContextCommon.getScreenWidth(context);
        setWidth(width);
        // The height is double the send_view_item_height dimension; for example, a 56 px item
        // height gives a 112 px tall popup.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height)
                * 2);
    }

    /**
     * Hàm load dữ liệu cho popup
     */
    private void onViewCreated(View view) {

    }

    /**
     * Callbacks fired by the two buttons just before the popup dismisses itself.
     */
    public interface BirthdayNewFeedPopupListener {
        void onClose();

        void onGoToSetting();
    }
}
