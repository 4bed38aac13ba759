/*
 * Shows a screen-wide popup with approve, edit and not-approve rows, and passes the view of any
 * tapped row to a callback supplied by the caller. The constructor inflates the layout, sets the
 * background and width, binds the three row fields and sets the content view. It then sets the
 * height and attaches one shared click listener to each row. The callback decides what a tap
 * means, since the popup itself does not dismiss on a tap.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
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
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class ApproveRequestBusinessPopup extends PopupWindow {
    @BindView(R.id.lnApprove)
    LinearLayout lnApprove;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.lnNotApprove)
    LinearLayout lnNotApprove;
    onItemPopUpClick onClick;
    private Activity activity;
    private LayoutInflater inflater;
    private View rootView;

    MissionAllowance missionAllowance;



    public interface onItemPopUpClick {
        void OnItemPopUpClick(View view);
    }

    public ApproveRequestBusinessPopup(Activity context, MissionAllowance missionAllowance, onItemPopUpClick onClick) {
        super(context);
        this.activity = context;
        this.onClick = onClick;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window size comes from setWidth and setHeight rather
        // than from a parent's layout params.
        rootView = inflater.inflate(getLayout(), null, false);
        this.missionAllowance = missionAllowance;
        onCreate();
        // Binding has to come before onViewCreated, which calls setOnClickListener on the bound
        // fields; before binding those fields are null.
        initView(rootView);
        setContentView(rootView);
        onViewCreated();
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(activity));
    }

    private void onViewCreated() {
        // Height is three item rows, for example a 48 px row dimension gives 3 × 48 = 144 px.
        setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 3);
        lnApprove.setOnClickListener(onActionClick);
        lnEdit.setOnClickListener(onActionClick);
        lnNotApprove.setOnClickListener(onActionClick);
    }

    private View.OnClickListener onActionClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With a null callback a tap does nothing.
            if (onClick != null) {
                onClick.OnItemPopUpClick(v);
            }
        }
    };

    private int getLayout() {
        return R.layout.popup_approver_business;
    }


    private void initView(View rootView) {
        ButterKnife.bind(ApproveRequestBusinessPopup.this, rootView);
    }
}
