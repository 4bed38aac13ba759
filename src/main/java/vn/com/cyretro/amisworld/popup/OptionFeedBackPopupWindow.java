/*
 * Shows three feedback choices (change request, new request, error notice) and reports the tapped
 * one to an IPopupListenner as the matching FeedBackType. The caller passes the number of rows,
 * and the window height is computed from it. The constructor sizes the window, binds the three
 * TextViews, and then attaches handlers that read the listener at tap time.
 */
package vn.com.cyretro.amisworld.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.enums.FeedBackType;
import vn.com.cyretro.amisworld.interfaces.IPopupListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OptionFeedBackPopupWindow extends PopupWindow {
    public Context context;
    public View rootView;
    public LayoutInflater inflater;
    /**
     * Row count the height is computed from. It should equal the rows the layout actually shows,
     * since nothing here hides any row.
     */
    private int numberItem;
    @BindView(R.id.tvChangeRequest)
    TextView tvChangeRequest;
    @BindView(R.id.tvNewRequest)
    TextView tvNewRequest;
    @BindView(R.id.tvErrorNotice)
    TextView tvErrorNotice;
    /**
     * Stays null until setiPopupListenner is called. A null listener makes every tap a no-op.
     */
    IPopupListenner iPopupListenner;

    public OptionFeedBackPopupWindow(Context mContext, int numberItem) {
        super(mContext);
        this.context = mContext;
        this.numberItem = numberItem;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        initView(rootView);
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void initView(View view) {
        try {
            // A binding failure is handled here instead of being thrown, so the constructor still
            // continues to onViewCreated.
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao dialog
     */
    public void onCreate() {
        try {
            setWidth(context.getResources().getDimensionPixelOffset(R.dimen.popup_option_feedback_width));
            // Height is the height_title_size dimension times numberItem. For example, 3 rows at
            // 48 px give 144 px, and 0 rows give a zero height.
            setHeight(context.getResources().getDimensionPixelOffset(R.dimen.height_title_size) * numberItem);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Taps only report the chosen type; the popup stays open.
     */
    public void onViewCreated(View view) {
        tvChangeRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPopupListenner!=null){
                    iPopupListenner.onClickPopupItem(FeedBackType.CHANGREQUEST);
                }
            }
        });
        tvNewRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPopupListenner!=null){
                    iPopupListenner.onClickPopupItem(FeedBackType.NEWREQUEST);
                }
            }
        });
        tvErrorNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPopupListenner!=null){
                    iPopupListenner.onClickPopupItem(FeedBackType.ERRORNOTICE);
                }
            }
        });
    }

    public int getLayout() {
        return R.layout.popup_option_feedback;
    }

    /**
     * Can be called after construction, because each handler reads the field when it is tapped.
     */
    public void setiPopupListenner(IPopupListenner iPopupListenner) {
        this.iPopupListenner = iPopupListenner;
    }
}
