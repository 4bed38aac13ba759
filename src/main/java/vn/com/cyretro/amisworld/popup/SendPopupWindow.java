/*
 * Shows a transparent send sheet with SMS, email, add-contact and cancel rows, and reports which
 * row was tapped to an ISendListenner as an integer code. initView binds the views and greys three
 * icons, onCreate sizes the window from the screen width, and onViewCreated wires the row clicks.
 * setStatus stores two enable flags and dims the rows that are off. The SMS and email click
 * handlers check those flags before reporting.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BasePopupWindow;
import vn.com.cyretro.amisworld.interfaces.ISendListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SendPopupWindow extends BasePopupWindow {
    @BindView(R.id.lnCancel)
    LinearLayout lnCancel;
    @BindView(R.id.lnSendEmail)
    LinearLayout lnSendEmail;
    @BindView(R.id.lnSendSMS)
    LinearLayout lnSendSMS;
    @BindView(R.id.ivSms)
    ImageView ivSms;
    @BindView(R.id.ivEmail)
    ImageView ivEmail;
    @BindView(R.id.ivContact)
    ImageView ivContact;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.lnAddContact)
    LinearLayout lnAddContact;

    /**
     * Both flags start enabled; setStatus changes them, and the SMS and email click handlers read
     * them on every tap.
     */
    boolean smsEnable = true;
    boolean emailEnable = true;

    ISendListenner iSendListenner;
    public SendPopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.popup_send_view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            // The email, contact and cancel icons get a grey tint, while the SMS icon keeps its
            // own colours.
            ivEmail.setColorFilter(Color.GRAY);
            ivContact.setColorFilter(Color.GRAY);
            ivCancel.setColorFilter(Color.GRAY);



        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onCreate() {
        try {

            // The context is cast to Activity to read the display size; if it is not an Activity,
            // the cast throws and the catch block applies fixed sizes instead.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(displaymetrics);
            // Leaves 6 pixels in total, so a 1080 pixel wide screen gives a 1074 pixel wide
            // window; the height fits four rows of send_view_item_height.
            setWidth(displaymetrics.widthPixels - 6);
            setHeight((context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height)) * 4);
            setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

        } catch (Exception e) {
            // Fallback width comes from the popup_send_view_width dimension, with the same
            // four-row height as the normal path.
            setWidth((context.getResources().getDimensionPixelOffset(R.dimen.popup_send_view_width)));
            setHeight((context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height)) * 4);
            setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view) {
        // Codes sent to the listener are 0 for SMS, 1 for email, 2 for add contact and 3 for
        // cancel; setiSendListenner must be called before any row is tapped.
        lnSendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (smsEnable) {
                    iSendListenner.onSendClickListener(0);
                }
            }
        });
        lnSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emailEnable) {
                    iSendListenner.onSendClickListener(1);
                }
            }
        });
        lnAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSendListenner.onSendClickListener(2);
            }
        });
        lnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSendListenner.onSendClickListener(3);
            }
        });
    }

    /**
     * Disabled rows stay visible at 30 percent opacity and their taps are ignored; the rows must
     * already be bound by initView, because they are used directly.
     */
    public void setStatus(boolean enableSMS, boolean enableEmail){
        smsEnable = enableSMS;
        emailEnable = enableEmail;
        if(smsEnable){
            lnSendSMS.setAlpha(1);
        }else{
            lnSendSMS.setAlpha(0.3f);
        }
        if(emailEnable){
            lnSendEmail.setAlpha(1);
        }else{
            lnSendEmail.setAlpha(0.3f);
        }
    }

    public void setiSendListenner(ISendListenner iSendListenner) {
        this.iSendListenner = iSendListenner;
    }



}
