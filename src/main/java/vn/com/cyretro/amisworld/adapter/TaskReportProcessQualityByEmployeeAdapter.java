/*
 * Shows one row per employee with counts of task progress and quality. bind derives a total from
 * the four progress counts, then writes each progress and quality count as plain text. The row
 * position is stored as a tag, but no click handling is attached and no filter is offered.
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
import vn.com.cyretro.amisworld.entity.TaskReportProcessQuantityByEmployeeData;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TaskReportProcessQualityByEmployeeAdapter extends AbstractListAdapter<TaskReportProcessQuantityByEmployeeData, TaskReportProcessQualityByEmployeeAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_process_quality_statistic, parent, false));
    }

    public TaskReportProcessQualityByEmployeeAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; this returns null.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivAvatar;
        private TextView tvEmployeeName;
        private TextView tvEmployeeCode;
        private TextView tvTotalTask;
        private TextView tvOnTime;
        private TextView tvRework;
        private TextView tvLate;
        private TextView tvProcessNA;
        private TextView tvExcellent;
        private TextView tvNotGood;
        private TextView tvGood;
        private TextView tvQualityNA;

        /**
         * Holds thirteen views, looked up once here so bind only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvEmployeeName = itemView.findViewById(R.id.tvEmployeeName);
            tvEmployeeCode = itemView.findViewById(R.id.tvEmployeeCode);
            tvTotalTask = itemView.findViewById(R.id.tvTotalTask);
            tvOnTime = itemView.findViewById(R.id.tvOnTime);
            tvRework = itemView.findViewById(R.id.tvRework);
            tvLate = itemView.findViewById(R.id.tvLate);
            tvProcessNA = itemView.findViewById(R.id.tvProcessNA);
            tvExcellent = itemView.findViewById(R.id.tvExcellent);
            tvNotGood = itemView.findViewById(R.id.tvNotGood);
            tvGood = itemView.findViewById(R.id.tvGood);
            tvQualityNA = itemView.findViewById(R.id.tvQualityNA);
        }

        public void bind(TaskReportProcessQuantityByEmployeeData data, int position) {
            try {
                // The avatar is looked up by employee ID through JournalUtil.
                JournalUtil.setAvatar(context, data.getEmployeeID(), ivAvatar);
                tvEmployeeName.setText(MISACommon.getStringData(data.getFullName()));
                tvEmployeeCode.setText(MISACommon.getStringData(data.getEmployeeCode()));
                // The total is the sum of the on-time, overdue, rework-required and unknown
                // progress counts, not a field read from the data. For example, 5 on time, 2
                // overdue, 1 rework and 0 unknown shows 8. Quality counts are not part of it.
                int total = data.getProgressOnTime() + data.getProgressOverDue() + data.getProgressReworkRequied() + data.getProgressUnknown();
                tvTotalTask.setText(String.valueOf(total));
                // Each count is written with String.valueOf, so it has no grouping or padding.
                tvOnTime.setText(String.valueOf(data.getProgressOnTime()));
                tvRework.setText(String.valueOf(data.getProgressReworkRequied()));
                tvLate.setText(String.valueOf(data.getProgressOverDue()));
                tvProcessNA.setText(String.valueOf(data.getProgressUnknown()));
                // Quality mapping: tvExcellent shows getQualityGood, tvGood shows
                // getQualityNormal, and tvNotGood shows getQualityBad.
                tvExcellent.setText(String.valueOf(data.getQualityGood()));
                tvNotGood.setText(String.valueOf(data.getQualityBad()));
                tvGood.setText(String.valueOf(data.getQualityNormal()));
                tvQualityNA.setText(String.valueOf(data.getQualityUnknown()));

                // set tag
                contentView.setTag(position);
            } catch (Exception ex) {
                // If a step throws, views set before it keep their new values, while later ones
                // keep whatever the reused holder last showed.
                MISACommon.handleException(ex);
            }
        }
    }
}
