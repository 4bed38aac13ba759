/*
 * Shows a screen-wide menu of four overtime history filters, ticks the current one, reports the
 * tapped index to an IPopupListener and closes. The constructor inflates the layout and sizes the
 * window in onCreate. It then calls onViewCreated, which finds the rows and ticks, wires one click
 * listener per row and shows the tick for the starting type. Every row click goes through
 * chooseItemProcess, which updates currentType, redraws the tick, notifies the listener and
 * dismisses the popup.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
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
 * Class xử lý menu filter overtime
 * Index loại menu: 0 - MyAccepted, 1 - MyDeclined, 2 - Accepted, 3 - Declined
 */
public class OvertimeHistoryTypePopup extends PopupWindow {
    private Context context;
    private View rootView;
    private LinearLayout lnMyAccepted, lnMyDeclined, lnAccepted, lnDeclined;
    private ImageView ivMyAcceptedTick, ivMyDeclinedTick, ivAcceptedTick, ivDeclinedTick;
    private int currentType; //loại menu hiện tại đang chọn
    private IPopupListener iPopupListener;//interface trả về kết quả cho fragment cha xử lý

    //region constructor
    public OvertimeHistoryTypePopup(BaseFragment baseFragment, int type, IPopupListener iPopupListener) {
        super(baseFragment.getContext());
        this.context = baseFragment.getContext();
        this.iPopupListener = iPopupListener;
        this.currentType = type;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }
    //endregion

    //region init data, init view, init event listener
    //cập nhật giao diện
    private void onViewCreated(View view) {
        try {
            initView(view);
            setupData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //khởi tạo view của popup
    private void initView(View view) {
        try {
            // Each row gets its own listener that passes a fixed index to chooseItemProcess. These
            // listener fields are instance initializers, which run before the constructor body, so
            // they already exist here.
            lnMyAccepted = view.findViewById(R.id.lnMyAccepted);
            lnMyDeclined = view.findViewById(R.id.lnMyDeclined);
            lnAccepted = view.findViewById(R.id.lnAccepted);
            lnDeclined = view.findViewById(R.id.lnDeclined);
            ivMyAcceptedTick = view.findViewById(R.id.ivMyAcceptedTick);
            ivMyDeclinedTick = view.findViewById(R.id.ivMyDeclinedTick);
            ivAcceptedTick = view.findViewById(R.id.ivAcceptedTick);
            ivDeclinedTick = view.findViewById(R.id.ivDeclinedTick);
            lnMyAccepted.setOnClickListener(myAcceptedListener);
            lnMyDeclined.setOnClickListener(myDeclinedListener);
            lnAccepted.setOnClickListener(acceptedListener);
            lnDeclined.setOnClickListener(declinedListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //setup data cho popup: focus vao item đang được chọn
    private void setupData() {
        try {
            // Exactly one tick is made visible for 0 to 3; any other value matches no case and
            // leaves every tick as it was.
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

    //function khi click vào từng item
    private void chooseItemProcess(int index){
        try {
            // currentType is updated and the tick redrawn before the listener runs, so the popup
            // already shows the new choice. A null iPopupListener throws here, the exception is
            // handled below, dismiss is skipped and the popup stays open.
            currentType = index;
            setupData();
            iPopupListener.onSelected(this.currentType);
            dismiss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener myAcceptedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(0);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener myDeclinedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener acceptedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(2);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener declinedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(3);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(context));
        // Height fits the four rows plus one normal margin. For example, with a 48px row and a
        // 16px margin it is 4 × 48 + 16 = 208px.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 4 + context.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
    }
    //endregion

    //region hiển thị tick đúng vào item được chọn
    private void showMyAcceptedTick() {
        // Each show*Tick method sets its own tick to VISIBLE and the other three to GONE, so at
        // most one tick shows at a time.
        try {
            ivMyAcceptedTick.setVisibility(View.VISIBLE);
            ivMyDeclinedTick.setVisibility(View.GONE);
            ivAcceptedTick.setVisibility(View.GONE);
            ivDeclinedTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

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

    private void showAccpetedTick() {
        try {
            ivMyAcceptedTick.setVisibility(View.GONE);
            ivMyDeclinedTick.setVisibility(View.GONE);
            ivAcceptedTick.setVisibility(View.VISIBLE);
            ivDeclinedTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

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
    //endregion

    private int getLayout() {
        return R.layout.popup_overtime_history_type;
    }

    //region sub class interface result
    public interface IPopupListener {
        /**
         * Receives the index stored in currentType, using the same 0 to 3 numbering as the rows.
         */
        void onSelected(int index); //trả về index của item đang dc chọn
    }
    //endregion
}
