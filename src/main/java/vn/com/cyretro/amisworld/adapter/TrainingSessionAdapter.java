/*
 * Shows a list of TrainingSession rows with name, start–end date and time, place and a tick icon,
 * and in one mode lets the user toggle sessions by tapping. The boolean passed at construction
 * picks the mode. When it is true, the tick mirrors each session's registry flag and taps change
 * nothing. When it is false, the tick mirrors the selected flag, and a tap flips that flag on the
 * shared data, redraws the row and tells the ItemListener whether any session is now selected. As
 * in the plan list, the row's position is kept as the root view's tag so the click handler can
 * find its session.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.TrainingSession;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * giao diện item của danh sách buổi đào tạo
 */
public class TrainingSessionAdapter extends AbstractListAdapter<TrainingSession, TrainingSessionAdapter.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime; it decides both which flag drives the tick and whether
     * taps toggle selection.
     */
    private boolean mIsSelfRegister;
    private ItemListener mListener;

    public TrainingSessionAdapter(Context context, boolean isSelfRegister, ItemListener listener) {
        super(context);
        this.mIsSelfRegister = isSelfRegister;
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_training_session, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName, tvTime, tvPlace;
        private ImageView ivTick;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPlace = itemView.findViewById(R.id.tvPlace);
            ivTick = itemView.findViewById(R.id.ivTick);
            contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(TrainingSession trainingSession, int position) {
            try {
                tvName.setText(MISACommon.getStringData(trainingSession.getTrainingSessionName()));
                // Unlike the plan list, these dates include hours and minutes, filled start then
                // end into the same training_time_v2 resource.
                String time = String.format(context.getString(R.string.training_time_v2)
                        , DateTimeUtils.convertDateTime(trainingSession.getStartDate(), "dd/MM/yyyy HH:mm"),
                        DateTimeUtils.convertDateTime(trainingSession.getEndDate(), "dd/MM/yyyy HH:mm"));

                tvTime.setText(MISACommon.getStringData(time));
                // The location label and the place are joined with a single space rather than
                // through a format string.
                tvPlace.setText(context.getString(R.string.training_location) + " " + MISACommon.getStringData(trainingSession.getPlace()));
                // In self-register mode the tick shows sessions already registered; otherwise it
                // shows the current selection, which the click handler changes.
                if (mIsSelfRegister) {
                    if (trainingSession.isRegistry()) {
                        ivTick.setVisibility(View.VISIBLE);
                    } else {
                        ivTick.setVisibility(View.GONE);
                    }
                } else {
                    if (trainingSession.isSelected()) {
                        ivTick.setVisibility(View.VISIBLE);
                    } else {
                        ivTick.setVisibility(View.GONE);
                    }
                }
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The view is disabled before the tag is read, in both modes, even though a
                    // self-register tap does nothing further.
                    MISACommon.disableView(view);
                    int pos = (int) view.getTag();
                    TrainingSession session = getData().get(pos);
                    if (!mIsSelfRegister) {
                        // Flips the stored flag on the list item itself, so the change survives
                        // when notifyItemChanged rebinds the row from that data.
                        getData().get(pos).setSelected(!session.isSelected());
                        notifyItemChanged(pos);
                        // true when at least one session is selected
                        boolean isAll = false;
                        // Stops at the first selected session. For example, with A selected and B
                        // not, tapping A clears it, the loop finds nothing and the listener
                        // receives false; tapping B instead leaves two selected and it receives
                        // true.
                        for (TrainingSession session1 : getData()) {
                            if (session1.isSelected()) {
                                isAll = true;
                                break;
                            }
                        }
                        // Called on every toggle in selection mode, with the any-selected result
                        // rather than the tapped session's own new state.
                        mListener.onClick(isAll);
                    }

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }


            }
        };
    }

    /**
     * isChecked tells whether at least one session in the list is selected after the tap.
     */
    public interface ItemListener {
        void onClick(boolean isChecked);
    }
}
