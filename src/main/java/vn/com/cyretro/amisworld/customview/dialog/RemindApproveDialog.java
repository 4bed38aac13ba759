/*
 * A full-width dialog fragment holding four rows that ButterKnife binds by id. It is placed just
 * below an anchor view passed to the constructor. initView binds the fields first and then
 * positions the window from the anchor's on-screen location.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class RemindApproveDialog extends BaseDialogFragment {
    @BindView(R.id.lnRemind)
    LinearLayout lnRemind;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;
    @BindView(R.id.lnCancel)
    LinearLayout lnCancel;

    /**
     * The anchor view. The no-argument constructor leaves it null, and the window then keeps its
     * default position.
     */
    private View viewSource;

    public RemindApproveDialog(View viewSource) {
        this.viewSource = viewSource;
    }

    public RemindApproveDialog() {
    }

    @Override
    public String getTAG() {
        return RemindApproveDialog.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.remind_approve_dialog;
    }

    @Override
    public void initView(View view) {
        // Must run first: it fills the four row fields through the generated
        // RemindApproveDialog_ViewBinding.
        ButterKnife.bind(this, view);
        initUI();
        setDialogPosition();
        initListtenner();
    }

    private void initListtenner() {
    }

    private void initUI() {

    }

    @Override
    public int getDialogWidth() {
        return ContextCommon.getScreenWidth(getActivity());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Top gravity makes params.y an offset from the top of the screen, and x = 0 with horizontal
     * centring keeps the dialog centred. For an anchor at y = 300 px and a dimension of 56 px, the
     * window's top lands at 356 px.
     */
    private void setDialogPosition() {
        if (viewSource == null) return;
        int sourceX, sourceY;
        int[] sourceLoc = new int[2];
        viewSource.getLocationOnScreen(sourceLoc);
        sourceX = sourceLoc[0];
        sourceY = sourceLoc[1];
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = sourceY + getResources().getDimensionPixelOffset(R.dimen.send_view_item_height);
        window.setAttributes(params);
    }


}
