/*
 * Lists the comments on a job, each with avatar, name, plain-text content, time-ago label, an
 * optional "comment by" line and a nested horizontal list of attachments. Attachment rows are
 * drawn by a JobCommentFileAttachedAdapter owned by each holder. Taps on an attachment open the
 * file through ContextCommon. Tapping a name loads that employee through the data layer and opens
 * EmployeeDetailActivity when the contact permission check passes. A long press passes the comment
 * to IJobCommentListener. The listeners cast context to Activity, so the adapter needs an Activity
 * context.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.entity.JobComment;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

public class JobCommentAdapter extends AbstractListAdapter<JobComment, JobCommentAdapter.ViewHolder>{

    /**
     * May be null; the long-click listener checks before calling it.
     */
    private IJobCommentListener mIListener;

	/**
	 * Initializes a new instance of the JobCommentAdapter class.
	 * @param context
	 * @param listener
	 */
    public JobCommentAdapter(Context context, IJobCommentListener listener) {
        super(context);
        this.mIListener = listener;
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
        View view =  mInflater.inflate(R.layout.item_job_comment, parent, false);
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
     * view holder of each comment
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatarComment;
        private TextView tvCommentEmployeeName;
        private TextView tvCommentBy;
        private TextView tvCommentContent;
        private TextView tvCommentTime;

        private RecyclerView rcvFileAttached;
        private JobCommentFileAttachedAdapter fileAttachedAdapter;

        private View contentView;

        /**
         * constructor
         *
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;

            ivAvatarComment = (ImageView) this.contentView.findViewById(R.id.ivAvatarComment);
            tvCommentEmployeeName = (TextView) this.contentView.findViewById(R.id.tvCommentEmployeeName);
            tvCommentBy = (TextView) this.contentView.findViewById(R.id.tvCommentBy);
            tvCommentContent = (TextView) this.contentView.findViewById(R.id.tvCommentContent);
            tvCommentTime = (TextView) this.contentView.findViewById(R.id.tvCommentTime);

            rcvFileAttached = (RecyclerView) this.contentView.findViewById(R.id.rcvFileAttached);
            // Each holder builds its nested list and adapter once; later binds only swap its data.
            rcvFileAttached.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Attachment taps reach itemListener, which opens the file with the adapter's context
            // cast to Activity.
            fileAttachedAdapter = new JobCommentFileAttachedAdapter(context, itemListener);
            rcvFileAttached.setAdapter(fileAttachedAdapter);

            tvCommentEmployeeName.setOnClickListener(employeeListener);
            // The long press is on the whole row; the name has its own tap listener.
            contentView.setOnLongClickListener(jobCommentLongListener);
        }

        /**
         * bind data to view
         *
         * @param entity
         * @param position
         */
        public void bind(JobComment entity, int position) {
            try {
                // avatar
                JournalUtil.setAvatar(context, entity.getUserID(), ivAvatarComment);
                // name
                tvCommentEmployeeName.setText(MISACommon.getStringData(entity.getFullName()));
                // content
                tvCommentContent.setText(MISACommon.getStringData(Html.fromHtml(entity.getTaskCommentContent()).toString()));
                // comment time
                tvCommentTime.setText(DateTimeUtils.getTimeAgoLabel(context, entity.getTaskCommentTime()));
                // comment by
                if (!MISACommon.isNullOrEmpty(entity.getCommentByID()) && !MISACommon.isNullOrEmpty(entity.getCommentUserName()) && !entity.getCommentByID().equalsIgnoreCase(entity.getUserID())) {
                    tvCommentBy.setVisibility(View.VISIBLE);
                    // The commenter's name goes into the format string, and the result is rendered
                    // as HTML.
                    tvCommentBy.setText(Html.fromHtml(String.format(context.getString(R.string.job_comment_by), MISACommon.getStringData(entity.getCommentUserName()))));
                } else {
                    tvCommentBy.setVisibility(View.GONE);
                }

                // file attached
                if (MISACommon.isVersionAmis2() && entity.getFileAttackment() != null && !entity.getFileAttackment().isEmpty()) {
                    rcvFileAttached.setVisibility(View.VISIBLE);
                    fileAttachedAdapter.setData(entity.getFileAttackment());
                    fileAttachedAdapter.notifyDataSetChanged();
                } else {
                    rcvFileAttached.setVisibility(View.GONE);
                }

                // set tag
                tvCommentEmployeeName.setTag(position);
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        // listen file attached
        private JobCommentFileAttachedAdapter.ICommentFileAttachedListener itemListener = new JobCommentFileAttachedAdapter.ICommentFileAttachedListener() {
            @Override
            public void onSelected(FileAttach fileAttach) {
                ContextCommon.processOpenFileAttach((Activity) context, fileAttach);
            }
        };

        // listen employee
        private View.OnClickListener employeeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // chong click lien tuc
                    MISACommon.disableView(view);
                    // The position tag from the last bind picks the comment in the current data.
                    int position = (int) view.getTag();
                    JobComment entity = getData().get(position);

                    // tim thong tin nhan vien theo userID
                    List<String> listID = new ArrayList<>();
                    listID.add(MISACommon.getStringData(entity.getUserID()));
                    // Runs the stored procedure with a one-item id list, so at most the first
                    // result is used below.
                    List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listID, EmployeeEntity.class);
                    // The detail page opens only if a row came back and the permission check for
                    // that employee's user id passes; that check may show a toast.
                    if (listEmployee != null && !listEmployee.isEmpty() && ContextCommon.isHaveContactPermissionWithToast((Activity) context, listEmployee.get(0).getUserId())){
                        // mo trang chi tiet
                        Intent intent = new Intent(context, EmployeeDetailActivity.class);
                        // The extra is read under "KEY_EMPLOYEE"; the cast needs EmployeeEntity to
                        // be Serializable, or the exception is caught below.
                        intent.putExtra("KEY_EMPLOYEE", (Serializable) listEmployee.get(0));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        // listen attached
        private View.OnClickListener fileAttachedListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };

        // listen long click on comment
        private View.OnLongClickListener jobCommentLongListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    // chong click nhieu lan
                    MISACommon.disableView(view);

                    // lay entity
                    int  position = (int) view.getTag();
                    JobComment entity = getItem(position);
                    if (mIListener != null) {
                        mIListener.onJobCommentLongClick(view, entity);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                // Returning false leaves the long press unconsumed, so the view's other handling
                // of the event still runs.
                return false;
            }
        };
    }

    /**
     * Receives the long-pressed row view together with its comment.
     */
    public interface IJobCommentListener {
        void onJobCommentLongClick(View view, JobComment entity);
    }
}
