/*
 * Binds each HRNotify training plan in the adapter's data list to a row that shows its name, its
 * start–end date range and its registration deadline, and reports taps on a row to the
 * IItemListener given at construction. During binding, the row's position is stored as the root
 * view's tag. The shared click listener reads that tag back to look up the tapped item in mData,
 * so a row must be bound before a tap on it can be resolved.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.HRNotify;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * giao diện item của danh sách kế hoạch đào tạo
 */
public class TrainingListAdapter extends AbstractListAdapter<HRNotify, TrainingListAdapter.ViewHolder> {
    /**
     * May be null, in which case a tap only disables the view and no callback is made.
     */
    private IItemListener mIListener;

    public TrainingListAdapter(Context context, IItemListener iItemListener) {
        super(context);
        mIListener = iItemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_trainning_list, parent, false));
    }

    /**
     * No filter is provided, so callers asking for one get null.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName, tvTime, tvDeadline;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDeadline = itemView.findViewById(R.id.tvDeadline);
            // One listener instance per holder is attached once here. The item it acts on comes
            // from the tag set in bind, so a recycled holder follows its current position.
            contentView.setOnClickListener(chooseItemListener);

        }

        public void bind(HRNotify hrNotify, int position) {
            try {
                tvName.setText(MISACommon.getStringData(hrNotify.getTrainingName()));


                // Both dates are formatted as day/month/year and passed, start then end, into the
                // training_time_v2 string resource.
                String time = String.format(context.getString(R.string.training_time_v2)
                        , DateTimeUtils.convertDateTime(hrNotify.getStartDate(), "dd/MM/yyyy"),
                        DateTimeUtils.convertDateTime(hrNotify.getEndDate(), "dd/MM/yyyy"));

                tvTime.setText(MISACommon.getStringData(time));


                tvDeadline.setText(MISACommon.getStringData(String.format(context.getString(R.string.training_deadline),
                        DateTimeUtils.convertDateTime(hrNotify.getRegisterToDate(), "dd/MM/yyyy"))));


                // Set last, so if an earlier step throws, the tag keeps its previous value, or
                // none on a fresh holder. The click handler's cast then fails inside its own
                // catch.
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The tag holds the Integer position stored by bind. It is unboxed here and
                    // used as an index into mData.
                    int pos = (int) view.getTag();
                    if (mIListener != null) {
                        mIListener.onClick(mData.get(pos));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }


            }
        };
    }

    public interface IItemListener {
        void onClick(HRNotify notify);
    }
}
