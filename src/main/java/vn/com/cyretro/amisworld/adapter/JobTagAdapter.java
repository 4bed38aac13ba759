/*
 * Shows job tags as a multi-select list: each row has the tag name and a tick shown while the tag
 * is selected. A tap toggles the selected flag of the entity at the row's tagged position.
 * notifyItemChanged then redraws only that row, and the entity is passed to IJobTagListener. Other
 * tags keep their state, so any number can be selected at once. Rows use the
 * item_statistic_filter_type layout.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.JobTagEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobTagAdapter extends AbstractListAdapter<JobTagEntity, JobTagAdapter.ViewHolder> {

    /**
     * Optional; when null, taps still toggle the flag and redraw the row.
     */
    private IJobTagListener mIListener;

    public JobTagAdapter(Context context, final IJobTagListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    public interface IJobTagListener {
        void onSelected(final JobTagEntity entity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder myViewHolder, int index) {
        myViewHolder.bind(mData.get(index), index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        return new ViewHolder(mInflater.inflate(R.layout.item_statistic_filter_type, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;

        /**
         * khai bao bien
         */
        private TextView tvValue;
        private ImageView ivTick;


        public ViewHolder(View view) {
            super(view);
            contentView = view;

            /**
             * get view
             */
            tvValue = view.findViewById(R.id.tvValue);
            ivTick = view.findViewById(R.id.ivTick);

            /**
             * set event
             */
            this.contentView.setOnClickListener(chooseItemListener);

        }

        /**
         * Example: the tag at position 3 is unselected. A tap sets it selected, rebinds row 3 so
         * the tick appears, and passes the entity to onSelected with isSelected true. A second tap
         * reverses this and calls onSelected again with false, so onSelected reports both turning
         * on and turning off.
         */
        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int index = (int) view.getTag();
                    final JobTagEntity entity = getData().get(index);
                    entity.setSelected(!entity.isSelected());
                    notifyItemChanged(index);
                    if (mIListener != null)
                        mIListener.onSelected(entity);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(JobTagEntity jobTagEntity, int index) {
            try {
                tvValue.setText(MISACommon.getStringData(jobTagEntity.getTagName()));

                if (jobTagEntity.isSelected())
                    ivTick.setVisibility(View.VISIBLE);
                else
                    ivTick.setVisibility(View.GONE);
                // Stored so the tap handler can look up the entity by position in getData().
                contentView.setTag(index);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
