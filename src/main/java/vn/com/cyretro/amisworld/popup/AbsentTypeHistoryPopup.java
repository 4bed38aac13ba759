/*
 * Shows a full-width popup of four selectable rows and marks the current one with a tick. The
 * constructor inflates the layout, sizes the window, finds the rows and ticks, attaches click
 * handlers and shows the tick for the starting type. Tapping a row stores that row's
 * AbsentTypeEnum value as currentType, moves the tick, reports the value through onSelected and
 * closes the popup. currentType is the only state shared between the click handlers and the tick
 * display.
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
import vn.com.cyretro.amisworld.enums.AbsentTypeEnum;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class AbsentTypeHistoryPopup extends PopupWindow {
    private Context context;
    private IAbsentTypeHistoryPopupListener iAbsentTypeHistoryPopupListener;
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayout lnApply;
    private LinearLayout lnDecline;
    private LinearLayout lnApplyByMe;
    private LinearLayout lnDeclineByMe;
    private ImageView ivApplyTick;
    private ImageView ivDeclineTick;
    private ImageView ivApplyByMeTick;
    private ImageView ivDeclineByMeTick;
    /**
     * Decides which tick shows. The values 0, 1 and 2 pick specific rows, and any other value
     * falls through to the last row in setupData.
     */
    private int currentType;

    public AbsentTypeHistoryPopup(BaseFragment fragment, int type, IAbsentTypeHistoryPopupListener iAbsentTypeHistoryPopupListener) {
        super(fragment.getContext());
        this.context = fragment.getContext();
        this.iAbsentTypeHistoryPopupListener = iAbsentTypeHistoryPopupListener;
        this.currentType = type;
        // Inflating with a null parent gives the root view no layout params, so the window size
        // comes from onCreate instead.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        setContentView(rootView);
        onViewCreated(rootView);
        // Focusable lets the popup take the back key. Outside-touchable, together with the
        // background set in onCreate, lets a tap outside the window dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * hàm xử lý khi click chọn item
     *
     * @param ate type
     */
    private void chooseItemProcess(AbsentTypeEnum ate) {
        // The tick is redrawn before the listener is called, and the popup is dismissed only after
        // onSelected returns. If the listener is null or throws, the exception goes to
        // handleException and the popup stays open.
        try {
            currentType = ate.getValue();
            setupData();
            iAbsentTypeHistoryPopupListener.onSelected(currentType);
            dismiss();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hàm khai báo view
     *
     * @param view view cần khai báo
     */
    private void initView(View view) {
        // If a view id is absent from the layout, findViewById returns null. The resulting
        // NullPointerException is caught, and the remaining click listeners are never attached.
        try {
            lnApply = (LinearLayout) view.findViewById(R.id.lnApply);
            lnDecline = (LinearLayout) view.findViewById(R.id.lnDecline);
            lnApplyByMe = (LinearLayout) view.findViewById(R.id.lnApplyByMe);
            lnDeclineByMe = (LinearLayout) view.findViewById(R.id.lnDeclineByMe);
            ivApplyTick = (ImageView) view.findViewById(R.id.ivApplyTick);
            ivDeclineTick = (ImageView) view.findViewById(R.id.ivDeclineTick);
            ivApplyByMeTick = (ImageView) view.findViewById(R.id.ivApplyByMeTick);
            ivDeclineByMeTick = (ImageView) view.findViewById(R.id.ivDeclineByMeTick);
            // The listener fields are already set here, because field initializers run right after
            // super(...) in the constructor and before onViewCreated is called.
            lnApply.setOnClickListener(applyListener);
            lnDecline.setOnClickListener(declineListener);
            lnApplyByMe.setOnClickListener(applyByMeListener);
            lnDeclineByMe.setOnClickListener(declineByMeListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hàm được gọi khi popup được tạo lên
     */
    private void onCreate() {
        // A background drawable is what lets outside touches reach the popup, and a transparent
        // one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the full screen width, and height fits four rows plus one margin. For example,
        // a 48 px row and a 16 px margin give 4 * 48 + 16 = 208 px.
        setWidth(ContextCommon.getScreenWidth(context));
        setHeight(4 * context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) + context.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
    }

    /**
     * hàm được gọi khi view create trên popup
     *
     * @param view view được tạo
     */
    private void onViewCreated(final View view) {
        try {
            initView(view);
            setupData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hàm hiển thị data cho các item
     */
    private void setupData() {
        try {
            // Maps 0 to the apply row, 1 to apply-by-me, 2 to decline, and anything else (such as
            // 3 or -1) to decline-by-me. The tick lands on the tapped row only when
            // AbsentTypeEnum.getValue returns the matching number for that row.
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
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hiển thị tick đơn xin phép do tôi tạo cho
     */
    private void showApplyByMeTick() {
        try {
            // Each show method hides three ticks with GONE and shows one, so exactly one tick is
            // visible and the hidden ticks take no space.
            ivApplyTick.setVisibility(View.GONE);
            ivDeclineTick.setVisibility(View.GONE);
            ivApplyByMeTick.setVisibility(View.VISIBLE);
            ivDeclineByMeTick.setVisibility(View.GONE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hiển thị tick đơn xin phép tao cho tôi
     */
    private void showApplyTick() {
        try {
            ivApplyTick.setVisibility(View.VISIBLE);
            ivDeclineTick.setVisibility(View.GONE);
            ivApplyByMeTick.setVisibility(View.GONE);
            ivDeclineByMeTick.setVisibility(View.GONE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hiển thị tick các đơn bị từ chối mà do tôi tạo
     */
    private void showDeclineByMeTick() {
        try {
            ivApplyTick.setVisibility(View.GONE);
            ivDeclineTick.setVisibility(View.GONE);
            ivApplyByMeTick.setVisibility(View.GONE);
            ivDeclineByMeTick.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * hiển thị tick các đơn bị từ chối được tạo không phải do tôi tạo
     */
    private void showDeclineTick() {
        try {
            ivApplyTick.setVisibility(View.GONE);
            ivDeclineTick.setVisibility(View.VISIBLE);
            ivApplyByMeTick.setVisibility(View.GONE);
            ivDeclineByMeTick.setVisibility(View.GONE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * @return layout res của popup
     */
    private int getLayout() {
        // This layout must contain the four row ids and four tick ids that initView looks up.
        return R.layout.popup_absent_type_history;
    }

    /**
     * Each row listener passes a fixed AbsentTypeEnum constant to chooseItemProcess.
     */
    private View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.APPLY);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener declineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.DECLINE);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener applyByMeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.APPLY_BY_ME);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    private View.OnClickListener declineByMeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(AbsentTypeEnum.DECLINE_BY_ME);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * The caller implements this to receive currentType after a row is tapped and before the popup
     * closes.
     */
    public interface IAbsentTypeHistoryPopupListener {
        /**
         * hàm thông báo được gọi khi có 1 item được chọn
         *
         * @param type type
         */
        void onSelected(int type);
    }
}
