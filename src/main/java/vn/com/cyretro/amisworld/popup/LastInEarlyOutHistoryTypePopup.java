/*
 * Shows a popup where the user picks one of four history filter types, numbered 0 to 3 (my
 * accepted, my declined, accepted, declined), with a tick beside the current one. The constructor
 * takes its context from a fragment, inflates the layout and sizes the window. onViewCreated then
 * finds the rows and ticks, attaches the row click listeners and shows the tick for currentType. A
 * tap stores the new type, moves the tick, reports the type through IPopupListener and closes the
 * window.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

/**
 * tạo popup chọn chế độ đề xuất cá nhân
 */
public class LastInEarlyOutHistoryTypePopup extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private IPopupListener iPopupListener;
    private LinearLayout lnMyAccepted, lnMyDeclined, lnAccepted, lnDeclined;
    private ImageView ivMyAcceptedTick, ivMyDeclinedTick, ivAcceptedTick, ivDeclinedTick;
    /**
     * The selected type, 0 to 3; it is set from the constructor and replaced on each tap.
     */
    private int currentType;

    public LastInEarlyOutHistoryTypePopup(BaseFragment fragment, int currentType, IPopupListener iPopupListener) {
        super(fragment.getContext());
        // Context taken from the fragment, used for inflation and for the size lookups in
        // onCreate.
        this.context = fragment.getContext();
        this.iPopupListener = iPopupListener;
        this.currentType = currentType;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * on create
     */
    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(context));
        // Four row heights plus one normal margin.
        setHeight((context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 4)
                + context.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
    }

    /**
     * on view created
     *
     * @param view view
     */
    private void onViewCreated(View view) {
        try {
            // Views are found first because setupData changes the tick views.
            initView(view);
            setupData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * setup data for view
     */
    private void setupData() {
        try {
            // Type 0 shows the my-accepted tick, 1 my-declined, 2 accepted and 3 declined. Any
            // other value matches no case, so no tick changes and each keeps its layout
            // visibility.
            switch (currentType) {
                case 0:
                    showMyAcceptedTick();
                    break;
                case 1:
                    showMyDeclinedTick();
                    break;
                case 2:
                    showAccpetedTick();
                    break;
                case 3:
                    showDeclinedTick();
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init view
     *
     * @param view view
     */
    private void initView(View view) {
        try {
            // findViewById returns null for an id missing from the layout; the first call on that
            // field then throws and is passed to handleException.
            lnMyAccepted = (LinearLayout) view.findViewById(R.id.lnMyAccepted);
            lnMyDeclined = (LinearLayout) view.findViewById(R.id.lnMyDeclined);
            lnAccepted = (LinearLayout) view.findViewById(R.id.lnAccepted);
            lnDeclined = (LinearLayout) view.findViewById(R.id.lnDeclined);
            ivMyAcceptedTick = (ImageView) view.findViewById(R.id.ivMyAcceptedTick);
            ivMyDeclinedTick = (ImageView) view.findViewById(R.id.ivMyDeclinedTick);
            ivAcceptedTick = (ImageView) view.findViewById(R.id.ivAcceptedTick);
            ivDeclinedTick = (ImageView) view.findViewById(R.id.ivDeclinedTick);

            // The listener fields are set by their initializers, which run before the constructor
            // body, so they are non-null here.
            lnMyAccepted.setOnClickListener(myAcceptedListener);
            lnMyDeclined.setOnClickListener(myDeclinedListener);
            lnAccepted.setOnClickListener(acceptedListener);
            lnDeclined.setOnClickListener(declinedListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * hiển thị accepted tick
     */
    private void showAccpetedTick() {
        try {
            // Each show method makes exactly one of the four ticks visible and hides the other
            // three.
            ivMyAcceptedTick.setVisibility(View.GONE);
            ivMyDeclinedTick.setVisibility(View.GONE);
            ivAcceptedTick.setVisibility(View.VISIBLE);
            ivDeclinedTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hiển thị declined tick
     */
    private void showDeclinedTick() {
        try {
            ivMyAcceptedTick.setVisibility(View.GONE);
            ivMyDeclinedTick.setVisibility(View.GONE);
            ivAcceptedTick.setVisibility(View.GONE);
            ivDeclinedTick.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hiển thị my accepted tick
     */
    private void showMyAcceptedTick() {
        try {
            ivMyAcceptedTick.setVisibility(View.VISIBLE);
            ivMyDeclinedTick.setVisibility(View.GONE);
            ivAcceptedTick.setVisibility(View.GONE);
            ivDeclinedTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hiển thị my declined tick
     */
    private void showMyDeclinedTick() {
        try {
            ivMyAcceptedTick.setVisibility(View.GONE);
            ivMyDeclinedTick.setVisibility(View.VISIBLE);
            ivAcceptedTick.setVisibility(View.GONE);
            ivDeclinedTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener myAcceptedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Tapping this row selects type 0: currentType becomes 0, only ivMyAcceptedTick
                // stays visible, onSelected(0) is called and the popup closes.
                chooseItemProcess(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener myDeclinedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                chooseItemProcess(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener acceptedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                chooseItemProcess(2);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener declinedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                chooseItemProcess(3);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Selects the given type, updates the ticks, notifies the listener and closes the popup
     */
    private void chooseItemProcess(int attendanceSubitemType) {
        try {
            // The tick is updated before the callback, so it already matches the new type even if
            // the callback throws.
            currentType = attendanceSubitemType;
            setupData();
            // If the listener is null or onSelected throws, dismiss is skipped and the error goes
            // to handleException, leaving the popup open with the new tick.
            iPopupListener.onSelected(currentType);
            dismiss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * get layout của popup
     *
     * @return layout id
     */
    private int getLayout() {
        return R.layout.popup_last_in_early_out_history_type;
    }

    public interface IPopupListener {
        /**
         * selectedType is one of the four values 0 to 3 passed by the row listeners.
         */
        void onSelected(int selectedType);
    }
}
