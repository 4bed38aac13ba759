/*
 * Lets the user pick one of three asset tally filters, all, counting or counted, from a
 * screen-wide popup that marks the current choice with a tick. The constructor inflates the
 * layout, sizes the window, finds the rows and tick images, wires one listener per row and shows
 * the tick for the type it was given. A tap stores the new type, moves the tick, reports the type
 * through IAssetTallyFilterPopupListener and closes the popup. Nearly every step catches its own
 * exceptions and hands them to MISACommon.handleException rather than letting them reach the
 * caller.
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

public class AssetTallyFilterPopup extends PopupWindow {
    private LinearLayout lnAll;
    private LinearLayout lnCounting;
    private LinearLayout lnCounted;
    private ImageView ivAllTick;
    private ImageView ivCountingTick;
    private ImageView ivCountedTick;
    /**
     * Filter codes taken as currentType and reported by onSelected; setupData maps each one to its
     * tick image.
     */
    public final static int ALL = 0;
    public final static int COUNTING = 1;
    public final static int COUNTED = 2;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as the constructor argument and is replaced by each row tap.
     */
    private int currentType;
    private View rootView;
    private IAssetTallyFilterPopupListener iAssetTallyFilterPopupListener;

    public AssetTallyFilterPopup(BaseFragment baseFragment, int currentType, IAssetTallyFilterPopupListener iAssetTallyFilterPopupListener) {
        super(baseFragment.getContext());
        context = baseFragment.getContext();
        this.iAssetTallyFilterPopupListener = iAssetTallyFilterPopupListener;
        this.currentType = currentType;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        // Height is three rows plus one normal margin, for example 48 px rows and a 16 px margin
        // give 3 × 48 + 16 = 160 px.
        onCreate();
        setContentView(rootView);
        // Finds the views, attaches the row listeners and shows the tick for the starting type.
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * processing when click on all item
     */
    private View.OnClickListener allListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(ALL);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * processing when click on counting item
     */
    private View.OnClickListener countingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(COUNTING);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * processing when click on counted item
     */
    private View.OnClickListener countedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                chooseItemProcess(COUNTED);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * did what happened when choose item
     */
    private void chooseItemProcess(int currentType) {
        try {
            // Ticks are updated before the listener is told, and dismiss comes last. If onSelected
            // throws, including when the listener is null, the catch below skips dismiss and the
            // popup stays open showing the new tick.
            this.currentType = currentType;
            setupData();
            iAssetTallyFilterPopupListener.onSelected(this.currentType);
            dismiss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initView(View rootView) {
        try {
            lnAll = rootView.findViewById(R.id.lnAll);
            lnCounting = rootView.findViewById(R.id.lnCounting);
            lnCounted = rootView.findViewById(R.id.lnCounted);
            ivAllTick = rootView.findViewById(R.id.ivAllTick);
            ivCountingTick = rootView.findViewById(R.id.ivCountingTick);
            ivCountedTick = rootView.findViewById(R.id.ivCountedTick);
            lnAll.setOnClickListener(allListener);
            lnCounting.setOnClickListener(countingListener);
            lnCounted.setOnClickListener(countedListener);
        } catch (Exception e) {
            // A missing view makes findViewById return null and the next setOnClickListener throw;
            // the exception lands here, so listeners after the failing line are not attached.
            MISACommon.handleException(e);
        }
    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ContextCommon.getScreenWidth(context));
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 3
                + context.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
    }

    private void onViewCreated(View rootView) {
        try {
            initView(rootView);
            setupData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * show the tick of the current type
     */
    private void setupData() {
        try {
            // A value other than ALL, COUNTING or COUNTED leaves the tick visibility as it was.
            switch (currentType) {
                case ALL:
                    showAllTick();
                    break;
                case COUNTING:
                    showCountingTick();
                    break;
                case COUNTED:
                    showCountedTick();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Each show method sets one tick VISIBLE and the other two GONE, so at most one tick is
     * visible after any of these calls.
     */
    private void showAllTick() {
        try {
            ivAllTick.setVisibility(View.VISIBLE);
            ivCountingTick.setVisibility(View.GONE);
            ivCountedTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showCountedTick() {
        try {
            ivAllTick.setVisibility(View.GONE);
            ivCountingTick.setVisibility(View.GONE);
            ivCountedTick.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void showCountingTick() {
        try {
            ivAllTick.setVisibility(View.GONE);
            ivCountingTick.setVisibility(View.VISIBLE);
            ivCountedTick.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * declaration interface listener
     */
    public interface IAssetTallyFilterPopupListener {
        /**
         * Called with ALL, COUNTING or COUNTED after a row tap, before the popup is dismissed.
         */
        void onSelected(int selectedType);
    }

    private int getLayout() {
        return R.layout.popup_asset_tally_filter;
    }
}
