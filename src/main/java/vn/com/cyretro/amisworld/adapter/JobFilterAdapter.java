/*
 * Shows job filters in a RecyclerView, one swipeable row each, with a tick on the selected filter
 * and a delete panel reached by swiping. The holder wires its click handlers once when it is
 * created. bind then writes the item's position into the row's tags, and the handlers read that
 * position back to find the entity in mData. Choosing a row clears the selected flag on every item
 * from getData(), sets it on the tapped entity and redraws the list before calling onSelected.
 * Tapping the delete panel passes the entity to onDelete and leaves the list unchanged. System
 * filters cannot be swiped.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.JobFilterEntity;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobFilterAdapter extends AbstractListAdapter<JobFilterEntity, JobFilterAdapter.ViewHolder> {
    /**
     * Receives row events and may be null; each handler checks it before calling, so selection
     * still updates on screen without a listener.
     */
    private IJobFilterListener mIListener;

    public JobFilterAdapter(Context context, final IJobFilterListener mIListener) {
        super(context);

        this.mIListener = mIListener;
    }

    public interface IJobFilterListener {
        void onSelected(final JobFilterEntity entity);
        void onDelete(final JobFilterEntity entity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder myViewHolder, int index) {
        myViewHolder.bind(mData.get(index),index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        return new ViewHolder(mInflater.inflate(R.layout.item_job_filter,viewGroup,false));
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
        private SwipeLayout swipeLayout;
        private LinearLayout lnDelete;
        private LinearLayout lnFilter;
        private TextView tvValue;
        private ImageView ivTick;

        public ViewHolder(View view) {
            super(view);
            contentView = view;

            /**
             * get view
             */
            swipeLayout = view.findViewById(R.id.swipe_layout);
            lnDelete=view.findViewById(R.id.lnDelete);
            lnFilter=view.findViewById(R.id.lnFilter);
            tvValue=view.findViewById(R.id.tvValue);
            ivTick=view.findViewById(R.id.ivTick);
           

            /**
             * set event
             */
            lnFilter.setOnClickListener(chooseItemListener);
            lnDelete.setOnClickListener(deleteItemListener);

        }

        /**
         * Handles a tap on the filter area. Example: with three filters and the first selected,
         * tapping the third (tag 2) clears all flags and sets entity 2 selected.
         * notifyDataSetChanged then rebinds every row, so the tick moves to the third. Any
         * exception, such as a missing tag or an index past the end of mData, goes to
         * handleException instead of the click dispatcher.
         */
        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    clearSelected();
                    int index = (int) view.getTag();
                    final JobFilterEntity entity = mData.get(index);
                    entity.setSelected(true);
                    notifyDataSetChanged();
                    if (mIListener != null)
                        mIListener.onSelected(entity);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        private OnLongClickListener longClickItemListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    int index = (int) view.getTag();
                    final JobFilterEntity entity = mData.get(index);
                    if (mIListener != null)
                        mIListener.onDelete(entity);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                return false;
            }
        };

        /**
         * This handler removes nothing from mData; it only passes the tapped entity to onDelete.
         */
        private OnClickListener deleteItemListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int index = (int) view.getTag();
                    final JobFilterEntity entity = mData.get(index);
                    if (mIListener != null)
                        mIListener.onDelete(entity);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Exceptions are handled here, so a failure while clearing does not stop the tap handler
         * from marking the tapped filter.
         */
        private void clearSelected() {
            try {
                for (JobFilterEntity entity : getData())
                    entity.setSelected(false);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(JobFilterEntity entity, int index) {
            try {
                // Swiping is turned off for system filters, which keeps their delete panel out of
                // reach.
                if(entity.isSystem())
                    swipeLayout.setSwipeEnabled(false);
                else
                    swipeLayout.setSwipeEnabled(true);

                // Resets the swipe offset to 0 so that a recycled row does not keep the swipe
                // position of the item it showed before.
                swipeLayout.setOffset(0);
                tvValue.setText(MISACommon.getStringData(entity.getFilterName()));

                if (entity.isSelected())
                    ivTick.setVisibility(View.VISIBLE);
                else
                    ivTick.setVisibility(View.GONE);

                // The tags hold the position at bind time and the handlers read them back. After
                // items are inserted or removed, the rows must be rebound, or a tag can point at
                // the wrong entity.
                contentView.setTag(index);
                lnFilter.setTag(index);
                lnDelete.setTag(index);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


    }
}
