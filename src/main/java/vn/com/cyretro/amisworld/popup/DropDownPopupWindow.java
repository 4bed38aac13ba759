/*
 * A full-screen transparent drop-down offering today, this week or this month, with a tick on the
 * chosen period. The bound views come from BasePopupWindow's setup, which includes the initView
 * hook. mType chooses the first tick: 0 for today, 1 for this week, anything else for this month.
 * Each row tap moves the tick and reports 0, 1 or 2 to the listener set through the setter. A tap
 * does not change mType or dismiss the popup, so getType keeps returning the constructor value.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BasePopupWindow;
import vn.com.cyretro.amisworld.interfaces.IFitterEmloyeeListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DropDownPopupWindow extends BasePopupWindow {
    @BindView(R.id.lnToDay)
    LinearLayout lnToDay;

    @BindView(R.id.lnThisWeek)
    LinearLayout lnThisWeek;

    @BindView(R.id.lnThisMonth)
    LinearLayout lnThisMonth;

    @BindView(R.id.ivToday)
    ImageView ivToday;

    @BindView(R.id.ivThisWeek)
    ImageView ivThisWeek;

    @BindView(R.id.ivThisMonth)
    ImageView ivThisMonth;

    private int mType;
    /**
     * Must be set through the setter before any row is tapped. The tap handlers call it with no
     * null check or catch, so a null listener throws out of the click.
     */
    IFitterEmloyeeListenner iFitterEmloyeeListenner;

    public DropDownPopupWindow(Context context, int mType) {
        super(context);
        this.mType = mType;
        // Kept out of onViewCreated because mType is assigned only after super(context) returns.
        // It also needs the ButterKnife fields to be bound by then, or the ivToday access fails.
        initUI();

    }

    private void goneAllItem() {
        ivToday.setVisibility(View.GONE);
        ivThisWeek.setVisibility(View.GONE);
        ivThisMonth.setVisibility(View.GONE);
    }

    private void initUI() {
        // All three ticks are hidden first so exactly one is visible afterwards. For example,
        // mType 5 leaves only the this-month tick shown.
        goneAllItem();
        if (mType == 0) {
            ivToday.setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            ivThisWeek.setVisibility(View.VISIBLE);
        } else
            ivThisMonth.setVisibility(View.VISIBLE);

    }

    @Override
    public void initView(View rootView) {
        try {
            ButterKnife.bind(this, rootView);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreate() {
        try {
            // The window covers the whole screen in both width and height, with a transparent
            // background behind the layout.
            setWidth(ContextCommon.getScreenWidth(context));
            setHeight(ContextCommon.getScreenHeight(context));
            setBackgroundDrawable(new ColorDrawable(0));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        lnToDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goneAllItem();
                ivToday.setVisibility(View.VISIBLE);
                // The reported codes match the constructor's mType convention: 0 for today, 1 for
                // this week, 2 for this month.
                iFitterEmloyeeListenner.onFitterEmployeeListener(0);
            }
        });
        lnThisMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goneAllItem();
                ivThisMonth.setVisibility(View.VISIBLE);
                iFitterEmloyeeListenner.onFitterEmployeeListener(2);
            }
        });
        lnThisWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goneAllItem();
                ivThisWeek.setVisibility(View.VISIBLE);
                iFitterEmloyeeListenner.onFitterEmployeeListener(1);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.popup_dropdown_windown;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the type given at construction, not the last row tapped.
     */
    public int getType() {
        return mType;
    }

    public void setiFitterEmloyeeListenner(IFitterEmloyeeListenner iFitterEmloyeeListenner) {
        this.iFitterEmloyeeListenner = iFitterEmloyeeListenner;
    }
}
