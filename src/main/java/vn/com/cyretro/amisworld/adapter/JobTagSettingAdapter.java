/*
 * Manages job tags as swipeable rows, each showing the tag name, with a delete panel reached by
 * swiping. The holder attaches handlers to the tag area and the delete panel once. bind writes the
 * position into both views' tags, so each handler can find its entity in mData. Tapping the tag
 * area sets that entity selected, rebinds all rows and calls onSelected. Tapping delete calls
 * onDelete with both the entity and its position, and neither handler changes the list.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.JobTagEntity;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobTagSettingAdapter extends AbstractListAdapter<JobTagEntity, JobTagSettingAdapter.ViewHolder> {

    /**
     * May be null; both handlers check it before calling.
     */
    private IJobTagSettingListener mIListener;

    public JobTagSettingAdapter(Context context, final IJobTagSettingListener mIListener) {
        super(context);

        this.mIListener = mIListener;
    }

    public interface IJobTagSettingListener {
        void onSelected(final JobTagEntity entity);
        /**
         * The index passed is the position read from the delete panel's tag, that is, the item's
         * position at its last bind.
         */
        void onDelete(final JobTagEntity entity, int index);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder myViewHolder, int index) {
        myViewHolder.bind(mData.get(index), index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        return new ViewHolder(mInflater.inflate(R.layout.item_tag_setting, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;

        private SwipeLayout swipeLayout;
        private LinearLayout lnDelete;
        private LinearLayout lnJobTag;
        private TextView tvTagName;

        public ViewHolder(View view) {
            super(view);
            contentView = view;

            /**
             * get view
             */
            swipeLayout = view.findViewById(R.id.swipe_layout);
            lnDelete = view.findViewById(R.id.lnDelete);
            lnJobTag = view.findViewById(R.id.lnJobTag);
            tvTagName = view.findViewById(R.id.tvTagName);


            /**
             * set event
             */
            lnJobTag.setOnClickListener(chooseItemListener);
            lnDelete.setOnClickListener(deleteItemListener);
        }

        /**
         * Sets the tapped entity's flag to true and leaves the other entities alone, so taps on
         * different tags leave several marked. bind does not display this flag.
         */
        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int index = (int) view.getTag();
                    final JobTagEntity entity = mData.get(index);
                    entity.setSelected(true);
                    notifyDataSetChanged();
                    if (mIListener != null)
                        mIListener.onSelected(entity);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        private OnClickListener deleteItemListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // Example: swiping the row at position 2 and tapping delete reads tag 2 and
                    // calls onDelete with mData.get(2) and 2. A missing tag or an index past the
                    // end of mData goes to handleException.
                    int index = (int) view.getTag();
                    final JobTagEntity entity = mData.get(index);
                    if (mIListener != null)
                        mIListener.onDelete(entity, index);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(JobTagEntity jobTagEntity, int index) {
            try {
                // Resets the swipe offset to 0 so that a recycled row does not keep the swipe
                // position of the item it showed before.
                swipeLayout.setOffset(0);
                tvTagName.setText(MISACommon.getStringData(jobTagEntity.getTagName()));
                // These tags must be refreshed by a rebind after the list changes, or the handlers
                // can reach the wrong tag.
                contentView.setTag(index);
                lnJobTag.setTag(index);
                lnDelete.setTag(index);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
