/*
 * Lists the user's overtime applications with start and end times, proposed date, break time and
 * reason, and gives each row two tap targets. Tapping the row passes its entry to the item
 * listener. Tapping the menu icon opens a MyOvertimePopup under the icon, and the activity's
 * background overlay shows until the popup closes. Both handlers find the entry through the row
 * position that bind stores in view tags. Exceptions during setup, binding and popup display go to
 * the common exception handler.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.popup.MyOvertimePopup;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeActivity;

public class MyOvertimeListAdapter extends AbstractListAdapter<OvertimeApplicationEntity, MyOvertimeListAdapter.ViewHolder> {
    private ItemListener mItemListener;
    private MyOvertimePopup.PopupListener popupListener;
    /**
     * Used only to show and hide the background overlay around the popup.
     */
    private OvertimeActivity activity;

    public MyOvertimeListAdapter(Context context, ItemListener mItemListener, MyOvertimePopup.PopupListener popupListener, OvertimeActivity activity) {
        super(context);
        this.mItemListener = mItemListener;
        this.popupListener = popupListener;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_my_overtime, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface ItemListener {
        void onClickItem(OvertimeApplicationEntity entity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvFrom;
        private TextView tvTo;
        private TextView tvCreateDate;
        private TextView tvHalfTime;
        private TextView tvReason;
        private ImageView ivMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                tvFrom = (TextView) itemView.findViewById(R.id.tvFrom);
                tvTo = (TextView) itemView.findViewById(R.id.tvTo);
                tvCreateDate = (TextView) itemView.findViewById(R.id.tvCreateDate);
                tvHalfTime = (TextView) itemView.findViewById(R.id.tvHalfTime);
                tvReason = (TextView) itemView.findViewById(R.id.tvReason);
                ivMenu = (ImageView) itemView.findViewById(R.id.ivMenu);

                contentView.setOnClickListener(chooseItemListener);
                // Taps on the menu icon go to menuListener and open the popup, separately from the
                // row's own listener.
                ivMenu.setOnClickListener(menuListener);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private void processShowPopup(OvertimeApplicationEntity entity) {
            try {
                // The overlay is shown before the popup opens and hidden by the dismiss listener,
                // so any way of closing the popup clears it.
                activity.setBackgroundTransference(View.VISIBLE);
                MyOvertimePopup popup = new MyOvertimePopup(context, entity, popupListener);
                // Anchored directly under the menu icon with no offset.
                popup.showAsDropDown(ivMenu, 0, 0);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        activity.setBackgroundTransference(View.GONE);
                    }
                });
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        /**
         * Shows the overtime period, proposed date, break time and reason.
         */
        public void bind(OvertimeApplicationEntity entity, int position) {
            // Any exception in these steps, such as an unparsable date, skips everything after it.
            // The position tags the click handlers need are set first, so they are never skipped.
            try {
                ivMenu.setTag(position);
                contentView.setTag(position);

                Date date = DateTimeUtils.getDateFromString(entity.getOverTimeFrom()).toDate();
                // Date and 24-hour time; the end time below uses the same format.
                String timeFrom = DateTimeUtils.convertDateToString(date, "dd/MM/yyyy HH:mm");
                tvFrom.setText(timeFrom);

                date = DateTimeUtils.getDateFromString(entity.getOverTimeTo()).toDate();
                String timeTo = DateTimeUtils.convertDateToString(date, "dd/MM/yyyy HH:mm");
                tvTo.setText(timeTo);

                date = DateTimeUtils.getDateFromString(entity.getProposedDate()).toDate();
                // The proposed date is shown without a time.
                String time = DateTimeUtils.convertDateToString(date, "dd/MM/yyyy");
                tvCreateDate.setText(time);

                String subtractBreakTime = "";
                // Break time is shown only when subtraction is flagged and a value exists,
                // formatted with the app's overtime-hour format plus an "h" suffix. Otherwise the
                // text stays empty.
                if (entity.isSubtractBreaktime() && entity.getSubtractBreaktime() != null) {
                    subtractBreakTime = AmiswordApplication.decimalFormatOvertimeHour.format(entity.getSubtractBreaktime()) + "h";
                }

                // Set even when empty so a recycled row does not keep the previous row's break
                // time.
                tvHalfTime.setText(subtractBreakTime);

                tvReason.setText(MISACommon.getStringData(entity.getOverTimeReason()));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }


        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                int pos = (int) v.getTag();
                // The tag holds the Integer position set in bind and indexes getData().
                OvertimeApplicationEntity entity = getData().get(pos);
                if (entity != null) {
                    if (mItemListener != null)
                        mItemListener.onClickItem(entity);
                }
            }
        };


        private View.OnClickListener menuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                int pos = (int) v.getTag();
                // The entry is looked up at tap time, so the popup gets the entry the row shows
                // now.
                OvertimeApplicationEntity entity = getData().get(pos);
                processShowPopup(entity);
            }
        };
    }
}
