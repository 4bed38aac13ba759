/*
 * Lists criteria to choose from, ticking the one whose type equals the type given at construction
 * and indenting child entries. Each row stores its position in its tag. A tap reads it back and
 * passes the entity from mData to IJobCriteriaListener. The chosen type is fixed for the adapter's
 * lifetime.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobCriteriaAdapter extends AbstractListAdapter<JobCriteriaEntity, JobCriteriaAdapter.ViewHolder>{

    private IJobCriteriaListener mIListener;
    /**
     * Set only in the constructor, so the ticked row changes only when a new adapter is created.
     */
    private int mCurrentType;

	/**
	 * Initializes a new instance of the JobCriteriaAdapter class.
	 * @param context
	 * @param listener
	 * @param currentType
	 */
    public JobCriteriaAdapter(Context context, IJobCriteriaListener listener, int currentType) {
        super(context);
        this.mIListener = listener;
        this.mCurrentType = currentType;
    }

    /**
     * bind data to viewholder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    /**
     * create views
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.item_statistic_filter_type, parent, false);
        return new ViewHolder(view);
    }

    /**
     * filter data
     * @return
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * view holder of each criteria
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvValue;
        private ImageView ivTick;
        private View contentView;

        /**
         * constructor
         *
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;

            tvValue = (TextView) this.contentView.findViewById(R.id.tvValue);
            ivTick = (ImageView) this.contentView.findViewById(R.id.ivTick);
            this.contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * bind data to view
         *
         * @param entity
         * @param position
         */
        public void bind(JobCriteriaEntity entity, int position) {
            try {
                // name
                tvValue.setText(MISACommon.getStringData(entity.getName()));

                // visible tick
                if(entity.getType() == mCurrentType){
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }

                // Both branches set all four paddings, so a recycled child row loses its indent
                // when it shows a top-level entry. Any padding from the layout file is also
                // replaced.
                if(entity.isChild()){
                    // setPadding takes raw pixels, so the 30 px indent looks narrower on denser
                    // screens.
                    tvValue.setPadding(30, 0,0,0);
                } else {
                    tvValue.setPadding(0, 0,0, 0);
                }

                // Rewritten on each bind so the tap listener reads the row now shown.
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        // listen choose item
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // chong click nhieu lan
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    if(mIListener != null){
                        // The position read from the tag indexes mData directly; nothing is called
                        // when no listener is set.
                        mIListener.onSelected(mData.get(position));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };


    }

    /**
     * Receives the tapped criteria entity itself, not its position.
     */
    public interface IJobCriteriaListener {
        void onSelected(JobCriteriaEntity entity);
    }
}
