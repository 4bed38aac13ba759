/*
 * Shows a full-width popup with three rows that approve, refuse or edit one LastInEarlyOutEntity.
 * The constructor inflates the layout, sizes the window, binds the rows through ButterKnife and
 * attaches click handlers. Each handler passes the entity given to the constructor to the matching
 * PopupListener method and then dismisses the popup.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class AcceptGoHomeEarlyPopup extends PopupWindow {
    /**
     * These fields are package-private so the ButterKnife binding class can assign them. They stay
     * null until initView runs.
     */
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.lnNotApprove)
    LinearLayout lnNotApprove;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    private Context context;
    private PopupListener popupListener;
    private LayoutInflater inflater;
    private View rootView;
    private LastInEarlyOutEntity entity;

    public AcceptGoHomeEarlyPopup(Context context, LastInEarlyOutEntity entity, PopupListener popupListener) {
        super(context);
        this.context = context;
        this.popupListener = popupListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        this.entity = entity;
        setContentView(rootView);
        onCreate();
        // Binding has to come before onViewCreated, which calls setOnClickListener on these fields
        // and would throw a NullPointerException if they were still null.
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        // Together with the transparent background, this lets a tap outside the window or the back
        // key dismiss the popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * hàm được gọi khi popup được tạo lên
     */
    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Height fits three rows, so a 48 px row gives 3 * 48 = 144 px. Width is the full screen
        // width.
        setHeight(3 * context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height));
        setWidth(ContextCommon.getScreenWidth(context));
    }

    /**
     * khai báo sự kiện
     *
     * @param view view
     */
    private void onViewCreated(final View view) {
        lnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, and nothing here catches exceptions. A
                // null listener, or one that throws, therefore leaves the popup open while the
                // exception propagates.
                popupListener.onApprove(entity);
                dismiss();
            }
        });

        lnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupListener.onEdit(entity);
                dismiss();
            }
        });

        lnNotApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupListener.onNotApprove(entity);
                dismiss();
            }
        });
    }

    /**
     * @return layout của popup
     */
    private int getLayout() {
        // This layout is shared with AcceptOvertimePopup, which binds the same three row ids.
        return R.layout.popup_accept_overtime;
    }

    /**
     * khai báo view
     *
     * @param view view
     */
    private void initView(View view) {
        ButterKnife.bind(this, view);
    }

    public interface PopupListener {
        /**
         * hàm xử lý nút phê duyệt
         */
        void onApprove(LastInEarlyOutEntity entity);

        /**
         * hàm xử lý nút từ chối
         */
        void onNotApprove(LastInEarlyOutEntity entity);

        /**
         * hàm xử lý nút chỉnh sửa
         */
        void onEdit(LastInEarlyOutEntity entity);
    }
}
