/*
 * Shows a popup of actions for one overtime application (remind, edit, delete) and passes the
 * tapped action, with the application, to a PopupListener. The constructor inflates the layout and
 * sets the width from ContextCommon.getScreenWidth. It then binds the three rows through
 * ButterKnife, and only after that calls onViewCreated, which reads those rows to choose
 * visibility and height and to attach click handlers. Height is always a whole number of rows of
 * the send_view_item_height dimension: two when the remind row is hidden, three otherwise.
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

import com.orhanobut.dialogplus.DialogPlus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.RemindApproverAdapter;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MyOvertimePopup extends PopupWindow {
    @BindView(R.id.lnRemind)
    LinearLayout lnRemind;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;
    private PopupListener popupListener;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private OvertimeApplicationEntity overtime;
    DialogPlus dialogRemind;

    public interface PopupListener {
        void onRemind(OvertimeApplicationEntity object);

        void onEdit(OvertimeApplicationEntity object);

        void onDelete(OvertimeApplicationEntity object);
    }

    /**
     * The listener is stored without a null check, and every row's click handler calls it
     * directly, so it must be non-null. Outside-touchable plus focusable lets a touch outside the
     * window or the back key close the popup.
     */
    public MyOvertimePopup(Context mContext, OvertimeApplicationEntity object, PopupListener listener) {
        super(mContext);
        this.context = mContext;
        this.popupListener = listener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        this.overtime = object;
        setContentView(rootView);
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void onCreate() {
        // A transparent background leaves all visible drawing to the inflated layout.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setWidth(ContextCommon.getScreenWidth(context));
    }

    private void onViewCreated(View view) {
        RemindApproverAdapter itemAdapter = new RemindApproverAdapter(context);
        // Remind is hidden when the application has no approver, or when the approver is the
        // current user from the cached "UserID" (compared ignoring case). For example, approver
        // "ab12" and cached user "AB12" give the two-row height. Any other approver keeps the
        // layout's default visibility and three rows.
        if (MISACommon.isNullOrEmpty(overtime.getApproverID()) || overtime.getApproverID().equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
            try {
                lnRemind.setVisibility(View.GONE);
                lnDelete.setVisibility(View.VISIBLE);
                setHeight(2 * context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height));
            } catch (Exception e) {
                MISACommon.handleException(e);
                setHeight(3 * context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height));
            }
        } else {
            setHeight(3 * context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height));
        }

        lnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //nhắc trước phê duyệt của nhân viên
                dismiss();
                // The listener receives the same entity the popup was built with, not a copy.
                popupListener.onRemind(overtime);
                dismiss();
            }
        });
        // Edit hands the entity to the listener first and closes the popup afterwards.
        lnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupListener.onEdit(overtime);
                dismiss();
            }
        });
        // Delete follows the same order: notify the listener, then dismiss.
        lnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupListener.onDelete(overtime);
                dismiss();
            }
        });
    }

    private int getLayout() {
        return R.layout.popup_my_overtime;
    }

    private void initView(View view) {
        // Fills the @BindView fields from rootView. Until this runs, lnRemind, lnEdit and lnDelete
        // are null.
        ButterKnife.bind(this, view);
    }
}
