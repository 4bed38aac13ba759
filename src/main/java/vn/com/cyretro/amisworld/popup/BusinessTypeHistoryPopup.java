/*
 * Offers a four-way choice from an AbsentTypeEnum (apply, decline, apply by me, decline by me) and
 * marks the current one with a tick. The state shared by the methods is currentType, an int. It is
 * seeded from the constructor, rendered by setupData, and replaced when a row is tapped. The
 * constructor inflates the layout, sizes the window, and then calls onViewCreated, which finds the
 * views and shows the initial tick. Tapping a row stores the enum's value, moves the tick, reports
 * the value to the listener and dismisses the popup.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.enums.AbsentTypeEnum;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class BusinessTypeHistoryPopup extends PopupWindow {

    private FragmentActivity activity;
    private LayoutInflater inflater;
    private View rootView;
    /**
     * Holds a value produced by AbsentTypeEnum.getValue or passed to the constructor; setupData
     * turns it into one visible tick.
     */
    private int currentType;
    //Ui
    private LinearLayout lnApply, lnDecline, lnApplyByMe, lnDeclineByMe;
    private ImageView ivApplyTick, ivDeclineTick, ivApplyByMeTick, ivDeclineByMeTick;
    /**
     * Required: chooseItemProcess calls it with no null check. A null listener throws into the
     * catch there, so the popup is not dismissed.
     */
    private IAbsentTypeHistoryPopupListener iAbsentTypeHistoryPopupListener;

    /**
     * Each of the four row handlers only forwards its fixed enum constant to chooseItemProcess.
     */
    private View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.APPLY);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener declineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.DECLINE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener applyByMeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.APPLY_BY_ME);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener declineByMeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.DECLINE_BY_ME);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The tick is refreshed before the callback, and dismiss runs last. If the callback throws,
     * the popup stays open showing the new tick.
     */
    private void chooseItemProcess(AbsentTypeEnum ate) {
        try {
            currentType = ate.getValue();
            setupData();
            iAbsentTypeHistoryPopupListener.onSelected(currentType);
            dismiss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public BusinessTypeHistoryPopup(FragmentActivity activity, int type, IAbsentTypeHistoryPopupListener iAbsentTypeHistoryPopupListener) {
        super(activity);
        this.activity = activity;
        this.iAbsentTypeHistoryPopupListener = iAbsentTypeHistoryPopupListener;
        this.currentType = type;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        setContentView(rootView);
        // onViewCreated must run after inflation because it both looks up the tick views and calls
        // setupData; the tick views would be null before that.
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * The click listeners are attached only here, so rows are inert if a lookup fails; the
     * exception is passed to handleException.
     */
    private void initView(View rootView) {
        try {
            lnApply = rootView.findViewById(R.id.lnApply);
            lnDecline = rootView.findViewById(R.id.lnDecline);
            lnApplyByMe = rootView.findViewById(R.id.lnApplyByMe);
            lnDeclineByMe = rootView.findViewById(R.id.lnDeclineByMe);

            ivApplyTick = rootView.findViewById(R.id.ivApplyTick);
            ivDeclineTick = rootView.findViewById(R.id.ivDeclineTick);
            ivApplyByMeTick = rootView.findViewById(R.id.ivApplyByMeTick);
            ivDeclineByMeTick = rootView.findViewById(R.id.ivDeclineByMeTick);

            lnApply.setOnClickListener(applyListener);
            lnDecline.setOnClickListener(declineListener);
            lnApplyByMe.setOnClickListener(applyByMeListener);
            lnDeclineByMe.setOnClickListener(declineByMeListener);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(0));
        int width = ContextCommon.getScreenWidth(activity);
        setWidth(width);
        // Height fits four rows plus one normal margin; for example, a 48 px item height and a 16
        // px margin give 4*48+16 = 208 px.
        setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height)
                * 4 + activity.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
    }

    private void onViewCreated(View view) {
        try {
            initView(view);
            setupData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The mapping is 0 to the apply tick, 1 to apply by me, 2 to decline, and any other value,
     * including negatives, to decline by me. For example, 7 shows the decline-by-me tick.
     */
    private void setupData() {
        try {
            switch (currentType) {
                case 0:
                    showApplyTick();
                    break;
                case 1:
                    showApplyByMeTick();
                    break;
                case 2:
                    showDeclineTick();
                    break;
                default:
                    showDeclineByMeTick();
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Each show method makes exactly one tick VISIBLE and sets the other three to GONE, so at most
     * one row is ever marked.
     */
    private void showApplyByMeTick() {
        try {
            ivApplyTick.setVisibility(View.GONE);
            ivDeclineTick.setVisibility(View.GONE);
            ivApplyByMeTick.setVisibility(View.VISIBLE);
            ivDeclineByMeTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showApplyTick() {
        try {
            ivApplyTick.setVisibility(View.VISIBLE);
            ivDeclineTick.setVisibility(View.GONE);
            ivApplyByMeTick.setVisibility(View.GONE);
            ivDeclineByMeTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showDeclineByMeTick() {
        try {
            ivApplyTick.setVisibility(View.GONE);
            ivDeclineTick.setVisibility(View.GONE);
            ivApplyByMeTick.setVisibility(View.GONE);
            ivDeclineByMeTick.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showDeclineTick() {
        try {
            ivApplyTick.setVisibility(View.GONE);
            ivDeclineTick.setVisibility(View.VISIBLE);
            ivApplyByMeTick.setVisibility(View.GONE);
            ivDeclineByMeTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private int getLayout() {
        return R.layout.popup_business_type_history;
    }

    /**
     * Interface bat su kien
     */
    public interface IAbsentTypeHistoryPopupListener {
        /**
         * Receives the int value of the tapped AbsentTypeEnum constant, after the popup has
         * already updated its own tick.
         */
        void onSelected(int type);
    }
}
