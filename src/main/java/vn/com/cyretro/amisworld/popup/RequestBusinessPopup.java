/*
 * Shows a screen-wide popup with remind, edit and delete rows for a MissionAllowance. Which rows
 * show, and the popup height, depend on whether the cached "UserID" is the allowance's approver.
 * All three rows share one click listener that hands the tapped view to the caller's
 * onItemPopUpClick, so the caller tells the actions apart by the view.
 */
package vn.com.cyretro.amisworld.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class RequestBusinessPopup extends PopupWindow {

    private LayoutInflater inflater;
    private View rootView;
    private Activity activity;
    onItemPopUpClick onClick;
    @BindView(R.id.lnRemind)
    LinearLayout lnRemind;
    @BindView(R.id.lnEdit)
    LinearLayout lnEdit;
    @BindView(R.id.lnDelete)
    LinearLayout lnDelete;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    MissionAllowance missionAllowance;


    public interface onItemPopUpClick {
        void OnItemPopUpClick(View view);
    }

    /**
     * @param activity, context của activity
     */
    public RequestBusinessPopup(Activity activity, MissionAllowance missionAllowance, onItemPopUpClick onClick) {

        super(activity);
        this.activity = activity;
        this.onClick = onClick;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(getLayout(), null, false);
        this.missionAllowance = missionAllowance;
        // ButterKnife binding has to come before onViewCreated, which reads the bound rows. Unlike
        // the sibling popups, the content view is set only once, after binding.
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated();
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(activity));
    }

    private void onViewCreated() {
        // IDs are compared ignoring case, and getApproverID must not be null. The approver sees
        // edit and delete with remind and the separator hidden, so the height is 2 rows, for
        // example 2 × 48 = 96px. Anyone else keeps the layout's row visibility and gets 3 rows, or
        // 144px.
        if (missionAllowance.getApproverID().equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
            lnRemind.setVisibility(View.GONE);
            lnDelete.setVisibility(View.VISIBLE);
            viewSeparator.setVisibility(View.GONE);
            setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 2);

        } else {
            setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 3);
        }
        // One shared listener is used for all three rows, so a row hidden above simply never fires
        // it.
        lnRemind.setOnClickListener(onActionClick);
        lnEdit.setOnClickListener(onActionClick);
        lnDelete.setOnClickListener(onActionClick);
    }

    /**
     * chuyển sự kiện click item của popup cho listener
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A null onClick makes row taps do nothing, and the popup is not dismissed here in
            // either case.
            if (onClick != null)
                onClick.OnItemPopUpClick(v);
        }
    };

    private int getLayout() {
        return R.layout.popup_request_business;
    }

    private void initView(View rootview) {
        ButterKnife.bind(this, rootview);
    }
}
