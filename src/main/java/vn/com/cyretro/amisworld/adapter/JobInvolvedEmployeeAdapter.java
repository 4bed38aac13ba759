/*
 * Lists employees involved in a job, each row showing an avatar and a full name, and reports a
 * tapped employee through IJobInvolvedListener. The holder attaches one click handler to the whole
 * row when it is created. bind loads the avatar through JournalUtil by EmployeeID, fills in the
 * name and stores the position in the row's tag. The handler reads that tag back to fetch the
 * employee from mData. The adapter keeps no selection state of its own.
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
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobInvolvedEmployeeAdapter extends AbstractListAdapter<EmployeeEntity, JobInvolvedEmployeeAdapter.ViewHolder> {

    /**
     * May be null; the tap handler checks it first, so without a listener a tap reports nothing.
     */
    private IJobInvolvedListener mIListener;

    public interface IJobInvolvedListener {
        void onSelected(final EmployeeEntity entity);
    }

    public JobInvolvedEmployeeAdapter(Context context, final IJobInvolvedListener mIListener) {
        super(context);

        this.mIListener = mIListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder myViewHolder, int index) {
        myViewHolder.bind(mData.get(index), index);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        return new ViewHolder(mInflater.inflate(R.layout.item_job_involved_employee, viewGroup, false));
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
        private ImageView ivAvatar;
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            contentView = view;

            /**
             * get view
             */
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvName = view.findViewById(R.id.tvEmployeeName);

            /**
             * set event
             */
            this.contentView.setOnClickListener(chooseItemListener);

        }


        /**
         * The position comes from the row tag set in bind; for example, a tag of 4 delivers
         * mData.get(4). A missing tag or an index past the end of mData throws, and the exception
         * is passed to handleException.
         */
        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int index = (int) view.getTag();
                    if (mIListener != null)
                        mIListener.onSelected(mData.get(index));

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(EmployeeEntity employeeEntity, int index) {
            try {
                // Called on every bind, because a recycled row's image view still holds whatever
                // was set for the previous employee.
                JournalUtil.setAvatar(context, employeeEntity.EmployeeID, ivAvatar);
                tvName.setText(employeeEntity.FullName);
                contentView.setTag(index);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
