/*
 * Lets the user pick between a dashboard and a task view, with a tick on the option given to the
 * constructor. The constructor inflates the layout, sizes the window, then calls onViewCreated,
 * which finds the rows, attaches one shared click handler and shows the initial tick. A tap
 * reports true for the dashboard or false for the task, then dismisses. The tick itself is not
 * updated on tap.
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
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class ChooseDashBoardOrTaskPopup extends PopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    //Ui
    private LinearLayout lnDashBoard, lnTask;
    private ImageView ivDashBoardTick, ivTaskTick;
    private boolean isDashBoard;
    private IChooseDashBoardOrTaskPopupListener iListener;

    /**
     * A single handler serves both rows by switching on the clicked view's id. Any other id skips
     * the callback but still dismisses.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.lnDashBoard:
                        // iListener must not be null. A null listener throws into the catch, so
                        // dismiss is skipped and the popup stays open.
                        iListener.onSelected(true);
                        break;
                    case R.id.lnTask:
                        iListener.onSelected(false);
                        break;
                }
                dismiss();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    public ChooseDashBoardOrTaskPopup(Context context, boolean isDashBoard, IChooseDashBoardOrTaskPopupListener iListener) {
        super(context);
        this.context = context;
        this.iListener = iListener;
        this.isDashBoard = isDashBoard;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(getLayout(), null, false);
        setContentView(rootView);
        onCreate();
        setContentView(rootView);
        onViewCreated(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private void initView(View rootView) {
        try {
            lnDashBoard = rootView.findViewById(R.id.lnDashBoard);
            lnTask = rootView.findViewById(R.id.lnTask);
            ivDashBoardTick = rootView.findViewById(R.id.ivDashBoardTick);
            ivTaskTick = rootView.findViewById(R.id.ivTaskTick);

            lnDashBoard.setOnClickListener(itemClickListener);
            lnTask.setOnClickListener(itemClickListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void onCreate() {
        setBackgroundDrawable(new ColorDrawable(0));
        int width = ContextCommon.getScreenWidth(context);
        setWidth(width);
        // Height fits two rows plus one normal margin; for example, 48 px rows and a 16 px margin
        // give 112 px.
        setHeight(context.getResources().getDimensionPixelOffset(R.dimen.send_view_item_height)
                * 2 + context.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
    }

    private void onViewCreated(View view) {
        try {
            initView(view);
            setupData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * isDashBoard is read only here, once at construction, to pick which tick shows.
     */
    private void setupData() {
        try {
            if (isDashBoard) {
                ivDashBoardTick.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden tick's space, so the row layout does
                // not shift between the two states.
                ivTaskTick.setVisibility(View.INVISIBLE);
            } else {
                ivDashBoardTick.setVisibility(View.INVISIBLE);
                ivTaskTick.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private int getLayout() {
        return R.layout.popup_choose_dashboard_or_task;
    }

    /**
     * Interface bat su kien
     */
    public interface IChooseDashBoardOrTaskPopupListener {
        void onSelected(boolean isDashBoard);
    }
}
