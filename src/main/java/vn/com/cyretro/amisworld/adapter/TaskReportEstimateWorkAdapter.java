/*
 * Shows one row per employee for an estimate-work report: avatar, name, code, task count and two
 * work totals. bind fills every view from one TaskReportEstimateWorkData and tags the row with its
 * position. No click handling is attached and no filter is offered.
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
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.TaskReportEstimateWorkData;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TaskReportEstimateWorkAdapter extends AbstractListAdapter<TaskReportEstimateWorkData, TaskReportEstimateWorkAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_estimate_work_statistic, parent, false));
    }

    public TaskReportEstimateWorkAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; this returns null.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View contentView;
        private ImageView ivAvatar;
        private TextView tvEmployeeName;
        private TextView tvEmployeeCode;
        private TextView tvTotalTask;
        private TextView tvPerform;
        private TextView tvReal;
        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvEmployeeName = itemView.findViewById(R.id.tvEmployeeName);
            tvEmployeeCode = itemView.findViewById(R.id.tvEmployeeCode);
            tvTotalTask = itemView.findViewById(R.id.tvTotalTask);
            tvPerform = itemView.findViewById(R.id.tvPerform);
            tvReal = itemView.findViewById(R.id.tvReal);
        }

        public void bind(TaskReportEstimateWorkData data, int position) {
            try {
                // The avatar is looked up by employee ID through JournalUtil.
                JournalUtil.setAvatar(context,data.getEmployeeID(),ivAvatar);
                tvEmployeeName.setText(MISACommon.getStringData(data.getFullName()));
                tvEmployeeCode.setText(MISACommon.getStringData(data.getEmployeeCode()));
                // The task count is shown as a plain integer with no grouping or decimals.
                tvTotalTask.setText(String.valueOf(data.getTotalTask()));
                // tvPerform is filled from getTotalActualWork and tvReal from
                // getTotalEstimateWork. Both values pass through decimalFormatCountTaskReport into
                // the same resource string, so the two texts differ only in the number.
                tvPerform.setText(String.format(context.getString(R.string.task_report_estimate_work_perform_value), AmiswordApplication.decimalFormatCountTaskReport.format(data.getTotalActualWork())));
                tvReal.setText(String.format(context.getString(R.string.task_report_estimate_work_perform_value), AmiswordApplication.decimalFormatCountTaskReport.format(data.getTotalEstimateWork())));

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
