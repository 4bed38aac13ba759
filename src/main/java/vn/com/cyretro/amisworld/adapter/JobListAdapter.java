/*
 * Binds a list of job records to RecyclerView rows. Each row shows an avatar, an owner-to-assignee
 * name line with tappable names, involved people, deadline state, priority, repeat and attachment
 * markers, comment count, the newest comment with its files, and action buttons picked from the
 * current user's role and the task status. Each ViewHolder attaches its listeners once in its
 * constructor; bind() refills every view and writes the row position into each clickable view's
 * tag, which the listeners read back to find the item. Most taps go to the IJobListListener from
 * the constructor. The drop-down opens a JobPopup whose callbacks start edit, copy or calendar
 * screens, open a cancel dialog that posts a RefreshJobList event, or delete the task or remove it
 * from the calendar and then update the list in place.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogCanceledJob;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.enums.JobPriorityType;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.JobPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.AddEditJobActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.AddEditJobCalendarActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobActionUtil;

/**
 * Adapter over JobDetailEntity rows. The data list and inflater come from AbstractListAdapter, and
 * the holders read the adapter's fields directly because ViewHolder is an inner class. Deadline
 * text depends on serverTime, so setServerTime should be called before the rows are bound or
 * rebound.
 */
public class JobListAdapter extends AbstractListAdapter<JobDetailEntity, JobListAdapter.ViewHolder> {

    /**
     * Receiver of row events, taken from the constructor. Every listener below that forwards to it
     * checks it for null first, so a null receiver turns those taps into no-ops instead of
     * crashes.
     */
    private IJobListListener mIListener;
    /**
     * Server clock in milliseconds, used as "now" when deciding whether an open task is overdue.
     * It stays 0 until set, and with 0 any due time after the epoch counts as not yet reached.
     */
    private long serverTime;

    /**
     * Stores the row-event receiver; the context passed on to the base class is later cast to
     * Activity or AppCompatActivity by several handlers, so it must be an activity, not an
     * application context.
     */
    public JobListAdapter(Context context, IJobListListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Changing the time does not redraw anything by itself; rows already on screen keep their old
     * deadline text until they are rebound, for example through a notify call.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public JobListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets the layout's own size parameters apply.
        return new ViewHolder(mInflater.inflate(R.layout.item_job, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed along so bind can tag the clickable views with it for the
        // listeners.
        holder.bind(mData.get(position), position);
    }

    /**
     * Shared by all rows for the cancel-job dialog. On completion it does not edit this adapter's
     * data; it posts RefreshJobList on the default EventBus so whichever subscriber owns the list
     * reloads it. The taskID argument is not used here.
     */
    private DialogCanceledJob.CanceledJobListener canceledJobListener = new DialogCanceledJob.CanceledJobListener() {
        @Override
        public void onDone(String taskID) {
            try {
                EventBus.getDefault().post(new RefreshJobList());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Holds one row's views and its own set of listener objects. The listeners do not capture a
     * job; they find it through the position stored in the tag of the view that was tapped.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root of the row; its tag carries the position for the whole-row tap.
         */
        private View contentView;

        /**
         * danh sach file dinh kem cua binh luan moi nhat
         */
        private RecyclerView rcvFileAttached;

        /**
         * adapter file dinh kem
         */
        private JobCommentFileAttachedAdapter fileAttachedAdapter;

        /**
         * Shows either the owner's or the assignee's picture, depending on whether the current
         * user takes part in the job; see processDisplayAvatar.
         */
        private ImageView ivAvatar;

        private TextView tvJobName;
        private TextView tvJobOwner;
        private TextView tvDeadline;
        private ImageView ivDeadline;
        private TextView tvCreatorBy;
        private ImageView ivDropDown;

        /**
         * Container for the involved-people summary; it is hidden when the job has no monitoring
         * user names, and tapping it lists those people.
         */
        private LinearLayout lnInvolvedEmployee;
        private TextView tvInvolvedEmployee;

        private TextView tvUpdateTime;
        private TextView tvPriority;
        private ImageView ivRepeat;
        private ImageView ivHaveAttach;
        private LinearLayout lnCommentCount;
        private TextView tvCommentCount;

        /**
         * Wraps all the action buttons below; its visibility and that of each button are reset on
         * every bind in processDisplayActionButton.
         */
        private LinearLayout lnActionButton;
        private LinearLayout lnJobAlarm;
        private LinearLayout lnJobFinish;
        private LinearLayout lnJobRate;
        private LinearLayout lnJobRateAgain;
        private LinearLayout lnJobTag;
        private LinearLayout lnJobAddComment;
        /**
         * Block showing the newest comment; a tap opens comments and a long press reports the
         * comment to the receiver.
         */
        private RelativeLayout rlLastComment;

        private ImageView ivAvatarComment;
        private TextView tvCommentEmployeeName;
        private TextView tvCommentBy;
        private TextView tvCommentContent;
        private TextView tvCommentTime;

        /**
         * Runs once per holder, not per bind, so the listeners set here stay for the holder's life
         * and only the tags change when it is reused for another row.
         */
        public ViewHolder(View view) {
            super(view);

            this.contentView = view;
            this.ivAvatar = view.findViewById(R.id.ivAvatar);
            this.tvJobName = view.findViewById(R.id.tvJobName);
            this.tvJobOwner = view.findViewById(R.id.tvJobOwner);
            this.tvDeadline = view.findViewById(R.id.tvDeadline);
            this.ivDeadline = view.findViewById(R.id.ivDeadline);
            this.tvCreatorBy = view.findViewById(R.id.tvCreatorBy);
            this.ivDropDown = view.findViewById(R.id.ivDropDown);
            this.lnInvolvedEmployee = view.findViewById(R.id.lnInvolvedEmployee);
            this.tvInvolvedEmployee = view.findViewById(R.id.tvJInvolvedEmployee);

            this.tvUpdateTime = view.findViewById(R.id.tvUpdateTime);
            this.tvPriority = view.findViewById(R.id.tvPriority);
            this.ivRepeat = view.findViewById(R.id.ivRepeat);
            this.ivHaveAttach = view.findViewById(R.id.ivHaveAttach);
            this.lnCommentCount = view.findViewById(R.id.lnCommentCount);
            this.tvCommentCount = view.findViewById(R.id.tvCommentCount);

            this.lnActionButton = view.findViewById(R.id.lnActionButton);
            this.lnJobAlarm = view.findViewById(R.id.lnJobAlarm);
            this.lnJobFinish = view.findViewById(R.id.lnJobFinish);
            this.lnJobRate = view.findViewById(R.id.lnJobRate);
            this.lnJobRateAgain = view.findViewById(R.id.lnJobRateAgain);
            this.lnJobTag = view.findViewById(R.id.lnJobTag);
            this.lnJobAddComment = view.findViewById(R.id.lnJobAddComment);
            this.rlLastComment = view.findViewById(R.id.rlLastComment);

            this.ivAvatarComment = view.findViewById(R.id.ivAvatarComment);
            this.tvCommentEmployeeName = view.findViewById(R.id.tvCommentEmployeeName);
            this.tvCommentBy = view.findViewById(R.id.tvCommentBy);
            this.tvCommentContent = view.findViewById(R.id.tvCommentContent);
            this.tvCommentTime = view.findViewById(R.id.tvCommentTime);

            this.rcvFileAttached = view.findViewById(R.id.rcvFileAttached);
            // Attachments scroll sideways in a single row; the layout manager must be set before
            // the strip can lay out any items.
            rcvFileAttached.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Each holder owns its attachment adapter, and bind swaps the data in when the holder
            // is reused. The listener fields referenced here are initialised as soon as
            // super(view) returns, before this body runs, so none is null at this point.
            fileAttachedAdapter = new JobCommentFileAttachedAdapter(context, itemListener);
            rcvFileAttached.setAdapter(fileAttachedAdapter);

            // Taps on the individual names in this text are handled by the clickable spans built
            // in processDisplayCreator, which need the LinkMovementMethod set there.
            tvJobOwner.setOnClickListener(ownerListener);
            ivDropDown.setOnClickListener(dropDownListener);

            lnInvolvedEmployee.setOnClickListener(involvedEmployeeListener);

            lnJobAlarm.setOnClickListener(jobAlarmListener);
            lnJobFinish.setOnClickListener(jobFinishListener);
            lnJobRate.setOnClickListener(jobRateListener);
            // Rate and rate-again share one handler, so the receiver gets the same call for both
            // and only the job's state tells them apart.
            lnJobRateAgain.setOnClickListener(jobRateListener);
            lnJobTag.setOnClickListener(jobTagListener);
            lnJobAddComment.setOnClickListener(jobAddCommentListener);
            rlLastComment.setOnClickListener(jobCommentListener);
            // Both a click and a long click are registered on the newest-comment block; see the
            // long-click handler for what it returns.
            rlLastComment.setOnLongClickListener(jobCommentLongListener);

            // Taps on the row outside the controls above select the whole job.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Fills every view for the job at this position. Each branch sets visibility both ways
         * because holders are reused and a previous row's state would otherwise remain. The helper
         * methods catch their own errors, so one failing part does not stop the others.
         */
        public void bind(JobDetailEntity job, int position) {
            try {
                processDisplayAvatar(job);

                tvJobName.setText(MISACommon.getStringData(job.getTaskName()));

                processDisplayCreator(job);

                // No monitoring user names means the involved-people row is hidden and its text is
                // not touched.
                if (MISACommon.isNullOrEmpty(job.getListMonitoringUserName())) {
                    lnInvolvedEmployee.setVisibility(View.GONE);
                } else {
                    lnInvolvedEmployee.setVisibility(View.VISIBLE);

                    String[] listTap;

                    // The separator is chosen by presence: if the string contains any ';' it is
                    // split on ';', otherwise on ','. A single name with neither separator yields
                    // one element.
                    if (job.getListMonitoringUserName().contains(";")) {
                        listTap = job.getListMonitoringUserName().split(";");
                    } else {
                        listTap = job.getListMonitoringUserName().split(",");
                    }
                    // One name uses the single-person string. For more names, the last name is
                    // shown with the count of the others; for example "An;Binh;Chi" gives "Chi"
                    // and "2".
                    if (listTap.length == 1) {
                        tvInvolvedEmployee.setText(String.format(context.getString(R.string.job_involved_employee_1), listTap[0]));
                    } else {
                        String text = String.format(context.getString(R.string.job_involved_employee_more), listTap[listTap.length - 1], String.valueOf(listTap.length - 1));
                        tvInvolvedEmployee.setText(text);
                    }

                }

                processDisplayDeadline(job);

                // The modified date is turned into a relative label such as minutes or days ago by
                // the shared date helper.
                tvUpdateTime.setText(DateTimeUtils.getTimeAgoLabel(context, job.getModifiedDate()));

                // The text is set for any value, but only priorities 1, 2 and 3 make the label
                // visible, each with its own background; any other value hides it.
                int priority = job.getTaskIsImportant();
                tvPriority.setText(JobPriorityType.getPriorityTextValue(context, job.getTaskIsImportant()));
                switch (priority) {
                    case 1:
                        tvPriority.setVisibility(View.VISIBLE);
                        tvPriority.setBackgroundResource(R.drawable.bg_job_priority_low);
                        break;
                    case 2:
                        tvPriority.setVisibility(View.VISIBLE);
                        tvPriority.setBackgroundResource(R.drawable.bg_job_priority_medium);
                        break;
                    case 3:
                        tvPriority.setVisibility(View.VISIBLE);
                        tvPriority.setBackgroundResource(R.drawable.bg_job_priority_high);
                        break;
                    default:
                        tvPriority.setVisibility(View.GONE);
                        break;
                }

                int repeaterType = job.getRepeaterType();
                // Repeater types 1 to 3 show the repeat icon; any other value, such as 0, hides
                // it.
                if (repeaterType == 1 || repeaterType == 2 || repeaterType == 3) {
                    ivRepeat.setVisibility(View.VISIBLE);
                } else {
                    ivRepeat.setVisibility(View.GONE);
                }

                // The attachment marker reflects the job's own files, not the newest comment's
                // files handled further down.
                if (job.getFileAttachments() != null && !job.getFileAttachments().isEmpty()) {
                    ivHaveAttach.setVisibility(View.VISIBLE);
                } else {
                    ivHaveAttach.setVisibility(View.GONE);
                }

                // A count of 0 hides the block without clearing its text; the number is written
                // only when it will be visible.
                if (job.getCommentCount() == 0) {
                    lnCommentCount.setVisibility(View.GONE);
                } else {
                    lnCommentCount.setVisibility(View.VISIBLE);
                    tvCommentCount.setText(String.valueOf(job.getCommentCount()));
                }

                processDisplayActionButton(job);

                processDisplayNewestComment(job);

                // The comment attachment strip appears only when isVersionAmis2 holds and the list
                // is non-empty. The full notify is needed because this holder's adapter may still
                // hold another row's files.
                if (MISACommon.isVersionAmis2() && job.getFileAttackmentsOfComment() != null && !job.getFileAttackmentsOfComment().isEmpty()) {
                    rcvFileAttached.setVisibility(View.VISIBLE);
                    fileAttachedAdapter.setData(job.getFileAttackmentsOfComment());
                    fileAttachedAdapter.notifyDataSetChanged();
                } else {
                    rcvFileAttached.setVisibility(View.GONE);
                }

                // Every clickable view gets the current position so its listener can read it back
                // with an int cast. Calls such as notifyDataSetChanged after a removal rebind rows
                // and so refresh these tags.
                lnInvolvedEmployee.setTag(position);
                tvJobOwner.setTag(position);
                ivDropDown.setTag(position);
                lnJobAlarm.setTag(position);
                lnJobFinish.setTag(position);
                lnJobRate.setTag(position);
                lnJobRateAgain.setTag(position);
                lnJobTag.setTag(position);
                lnJobAddComment.setTag(position);
                rlLastComment.setTag(position);
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * xu ly hien thi anh dai dien
         *
         * @param job
         */
        public void processDisplayAvatar(JobDetailEntity job) {
            // The current user's ID comes from the application-wide jobOwnerID and is compared
            // case-insensitively.
            try {
                String jobOwnerID = AmiswordApplication.jobOwnerID;

                // If the current user is the assignee or appears anywhere in the raw monitoring ID
                // string (a case-insensitive containment test on the whole string), the owner's
                // picture is shown; otherwise the assignee's.
                if (jobOwnerID.equalsIgnoreCase(job.getAssigneeID()) || (!MISACommon.isNullOrEmpty(job.getListMonitoringUserId()) && job.getListMonitoringUserId().toLowerCase().contains(jobOwnerID.toLowerCase()))) {
                    JournalUtil.setAvatar(context, job.getOwnerID(), ivAvatar);
                } else {
                    JournalUtil.setAvatar(context, job.getAssigneeID(), ivAvatar);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * xu ly hien thi tinh trang nguoi tao cong viec
         *
         * @param job
         */
        public void processDisplayCreator(JobDetailEntity job) {
            // Builds the "first ▶ assignee" name line and the optional created-by line. Creator,
            // owner and assignee are each looked up with the same stored procedure through the
            // application's data layer, and only the first returned employee is used.
            try {
                List<String> listParamsCreator = new ArrayList<>();
                List<String> listParamsOwner = new ArrayList<>();
                listParamsCreator.add(MISACommon.getStringData(job.getCreatorID()));
                listParamsOwner.add(MISACommon.getStringData(job.getOwnerID()));

                // Despite its name, this flag is true when the creator and the owner differ. It
                // decides both whether the created-by line shows and whose name comes first.
                boolean isCreatorOrOwner = !job.getCreatorID().equalsIgnoreCase(job.getOwnerID());

                List<EmployeeEntity> listCreator = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listParamsCreator, EmployeeEntity.class);

                List<EmployeeEntity> listOwner = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listParamsOwner, EmployeeEntity.class);

                // When creator and owner differ, the line is made visible and the creator's full
                // name is filled in as HTML when the lookup found a row.
                if (isCreatorOrOwner) {
                    if (listCreator != null && !listCreator.isEmpty()) {
                        tvCreatorBy.setText(Html.fromHtml(String.format(context.getString(R.string.job_creator_by), listCreator.get(0).FullName)));
                    }
                    tvCreatorBy.setVisibility(View.VISIBLE);
                } else {
                    tvCreatorBy.setVisibility(View.GONE);
                }

                List<String> listParamsAssigner = new ArrayList<>();
                listParamsAssigner.add(MISACommon.getStringData(job.getAssigneeID()));
                List<EmployeeEntity> listAssigner = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listParamsAssigner, EmployeeEntity.class);

                // Single spaces as defaults keep both names at least one character long, so the
                // span ranges below stay valid when a lookup returns nothing.
                String firstName = " ";
                String lastName = " ";

                // First name: the owner when creator and owner differ, otherwise the creator, who
                // is then the same person. The last name is the assignee.
                if (isCreatorOrOwner) {
                    if (listOwner != null && !listOwner.isEmpty()) {
                        firstName = listOwner.get(0).FullName;
                    }
                } else {
                    if (listCreator != null && !listCreator.isEmpty()) {
                        firstName = listCreator.get(0).FullName;
                    }
                }
                if (listAssigner != null && !listAssigner.isEmpty()) {
                    lastName = listAssigner.get(0).FullName;
                }

                // The space between the two names is the slot for the arrow image. For "An" and
                // "Binh" the text is "An Binh" (length 7): the image covers index 2, the first
                // link covers 0 to 2, and the second covers 3 to 7, since 7 − 4 = 3.
                SpannableString text = new SpannableString(firstName + " " + lastName);

                text.setSpan(new ImageSpan(context, R.drawable.ic_arr_job, ImageSpan.ALIGN_BASELINE), firstName.length(), firstName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Tapping the first name looks up the employee again at click time and opens their
                // detail screen only if the permission helper allows it; otherwise that helper is
                // left to inform the user.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            MISACommon.disableView(widget);
                            List<String> listParams = new ArrayList<>();

                            // Chooses the same person whose name was placed first: the creator
                            // when the IDs match, otherwise the owner.
                            if (job.getCreatorID().equalsIgnoreCase(job.getOwnerID())) {
                                listParams.add(MISACommon.getStringData(job.getCreatorID()));
                            } else {
                                listParams.add(MISACommon.getStringData(job.getOwnerID()));
                            }

                            List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listParams, EmployeeEntity.class);

                            if (listEmployee != null && !listEmployee.isEmpty()) {
                                // The context is cast to Activity here, so the adapter must be
                                // created with an activity context.
                                if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, listEmployee.get(0).getUserId())) {
                                    Intent intent = new Intent(context, EmployeeDetailActivity.class);
                                    intent.putExtra("KEY_EMPLOYEE", (Serializable) listEmployee.get(0));
                                    context.startActivity(intent);
                                }
                            }

                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, firstName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Tapping the assignee's name opens that employee's detail screen under the same
                // permission check.
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            MISACommon.disableView(widget);
                            List<String> listParams = new ArrayList<>();

                            listParams.add(MISACommon.getStringData(job.getAssigneeID()));

                            List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listParams, EmployeeEntity.class);

                            if (listEmployee != null && !listEmployee.isEmpty()) {
                                if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, listEmployee.get(0).getUserId())) {
                                    Intent intent = new Intent(context, EmployeeDetailActivity.class);
                                    intent.putExtra("KEY_EMPLOYEE", (Serializable) listEmployee.get(0));
                                    context.startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, text.length() - lastName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvJobOwner.setText(text);
                // ClickableSpan.onClick fires only when the TextView has a movement method such as
                // LinkMovementMethod. The transparent highlight hides the colour flash on the
                // tapped name.
                tvJobOwner.setMovementMethod(LinkMovementMethod.getInstance());
                tvJobOwner.setHighlightColor(Color.TRANSPARENT);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * xu ly hien thi thong tin deadline
         *
         * @param job
         */
        public void processDisplayDeadline(JobDetailEntity job) {
            // Three cases by task status. Status 2 uses the finished strings, status 3 the
            // cancelled string with the modification time, and every other status compares the due
            // time with serverTime.
            try {
                if (job.getTaskStatus() == 2) {
                    ivDeadline.setVisibility(View.VISIBLE);
                    ivDeadline.setImageResource(R.drawable.ic_job_finish);
                    tvDeadline.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                    // Plain "finished" is shown when no completer is recorded or the completer is
                    // the assignee; otherwise the completer's name is shown in HTML-formatted
                    // text.
                    if (MISACommon.isNullOrEmpty(job.getCompletedByID()) || job.getAssigneeID().equalsIgnoreCase(MISACommon.getStringData(job.getCompletedByID()))) {
                        tvDeadline.setText(context.getString(R.string.job_status_finished));
                    } else {
                        tvDeadline.setText(Html.fromHtml(String.format(context.getString(R.string.job_status_finished_by), MISACommon.getStringData(job.getCompletedByName()))));
                    }
                } else if (job.getTaskStatus() == 3) {
                    ivDeadline.setVisibility(View.GONE);
                    tvDeadline.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                    // The cancelled text shows the modification date formatted as day/month/year
                    // with 24-hour time, and the icon is hidden.
                    tvDeadline.setText(String.format(context.getString(R.string.job_deadline_canceled), DateTimeUtils.convertDateTime(job.getModifiedDate(), "dd/MM/yyyy HH:mm:ss")));
                } else {
                    // The due time is parsed from its string form into milliseconds; if parsing
                    // fails, the shared exception handler below takes it and the views keep their
                    // earlier content.
                    long dueTime = DateTimeUtils.getDateFromString(job.getDueTime()).getMillis();
                    // Overdue only when the server time is strictly greater. With serverTime 1000,
                    // a due time of 999 gives the red absolute date, while a due time of 1000
                    // gives the time-left text.
                    if (serverTime > dueTime) {
                        ivDeadline.setVisibility(View.VISIBLE);
                        ivDeadline.setImageResource(R.drawable.ic_job_expried);
                        tvDeadline.setTextColor(context.getResources().getColor(R.color.background_red));
                        tvDeadline.setText(String.format(context.getString(R.string.job_deadline_left), DateTimeUtils.convertDateTime(job.getDueTime(), "dd/MM/yyyy HH:mm:ss")));
                    } else {
                        tvDeadline.setText(String.format(context.getString(R.string.job_deadline_left), DateTimeUtils.getDeadlineTimeLeft(context, dueTime, serverTime)));
                        ivDeadline.setImageResource(R.drawable.ic_job_received);
                        tvDeadline.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                        // In the not-overdue branch, status 0 hides the icon and any other status
                        // shows it with the received image set just above.
                        if (job.getTaskStatus() == 0) {
                            ivDeadline.setVisibility(View.GONE);
                        } else {
                            ivDeadline.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * xu ly hien thi cac tac vu cua nhan vien
         *
         * @param job
         */
        public void processDisplayActionButton(JobDetailEntity job) {
            // Picks which actions show from the task status and the current user's role: owner,
            // assignee, or neither. Every branch sets every button so a reused holder carries
            // nothing over from its previous row.
            try {
                if (job.getTaskStatus() == 3) {
                    lnActionButton.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the drop-down's space, so the row layout
                    // does not shift for cancelled tasks.
                    ivDropDown.setVisibility(View.INVISIBLE);
                } else {
                    // The drop-down is reset to visible first; the branches below may hide it
                    // again for status 2.
                    ivDropDown.setVisibility(View.VISIBLE);
                    // The current user owns the job. Owners can set reminders on jobs assigned to
                    // someone else while the status is 0 or 1.
                    if (job.getOwnerID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                        lnActionButton.setVisibility(View.VISIBLE);
                        if (job.getTaskStatus() == 0) {
                            // When the owner is also the assignee, the reminder is hidden;
                            // finishing is offered at status 1 only.
                            if (job.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                                lnJobAlarm.setVisibility(View.GONE);
                                lnJobTag.setVisibility(View.VISIBLE);
                                lnJobAddComment.setVisibility(View.VISIBLE);
                                lnJobFinish.setVisibility(View.GONE);
                                lnJobRate.setVisibility(View.GONE);
                                lnJobRateAgain.setVisibility(View.GONE);
                            } else {
                                lnJobAlarm.setVisibility(View.VISIBLE);
                                lnJobTag.setVisibility(View.VISIBLE);
                                lnJobAddComment.setVisibility(View.VISIBLE);
                                lnJobFinish.setVisibility(View.GONE);
                                lnJobRate.setVisibility(View.GONE);
                                lnJobRateAgain.setVisibility(View.GONE);
                            }
                        } else if (job.getTaskStatus() == 1) {
                            if (job.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                                lnJobAlarm.setVisibility(View.GONE);
                                lnJobTag.setVisibility(View.VISIBLE);
                                lnJobAddComment.setVisibility(View.VISIBLE);
                                lnJobFinish.setVisibility(View.VISIBLE);
                                lnJobRate.setVisibility(View.GONE);
                                lnJobRateAgain.setVisibility(View.GONE);

                            } else {
                                lnJobAlarm.setVisibility(View.VISIBLE);
                                lnJobTag.setVisibility(View.VISIBLE);
                                lnJobAddComment.setVisibility(View.VISIBLE);
                                lnJobFinish.setVisibility(View.GONE);
                                lnJobRate.setVisibility(View.GONE);
                                lnJobRateAgain.setVisibility(View.GONE);
                            }
                        } else {
                            // Any other status reaching here, such as 2, offers rating: "rate"
                            // before the job is evaluated and "rate again" after.
                            lnJobAlarm.setVisibility(View.GONE);
                            lnJobTag.setVisibility(View.VISIBLE);
                            lnJobAddComment.setVisibility(View.VISIBLE);
                            lnJobFinish.setVisibility(View.GONE);

                            if (job.isEvaluated()) {
                                lnJobRate.setVisibility(View.GONE);
                                lnJobRateAgain.setVisibility(View.VISIBLE);
                            } else {

                                lnJobRate.setVisibility(View.VISIBLE);
                                lnJobRateAgain.setVisibility(View.GONE);
                            }
                        }
                    } else if (job.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                        // The current user is the assignee but not the owner. Only status 1 offers
                        // finishing, and the reminder and rating are never shown.
                        lnActionButton.setVisibility(View.VISIBLE);
                        if (job.getTaskStatus() == 1) {
                            lnJobAlarm.setVisibility(View.GONE);
                            lnJobTag.setVisibility(View.VISIBLE);
                            lnJobAddComment.setVisibility(View.VISIBLE);
                            lnJobFinish.setVisibility(View.VISIBLE);
                            lnJobRate.setVisibility(View.GONE);
                            lnJobRateAgain.setVisibility(View.GONE);
                        } else {
                            lnJobAlarm.setVisibility(View.GONE);
                            lnJobTag.setVisibility(View.VISIBLE);
                            lnJobAddComment.setVisibility(View.VISIBLE);
                            lnJobFinish.setVisibility(View.GONE);
                            lnJobRateAgain.setVisibility(View.GONE);
                            lnJobRate.setVisibility(View.GONE);
                        }
                        // For the assignee at status 2, the drop-down is hidden but keeps its
                        // space.
                        if (job.getTaskStatus() == 2) {
                            ivDropDown.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Anyone else, for example a monitoring user, gets only tag and comment
                        // actions, and loses the drop-down at status 2.
                        lnActionButton.setVisibility(View.VISIBLE);
                        lnJobAlarm.setVisibility(View.GONE);
                        lnJobTag.setVisibility(View.VISIBLE);
                        lnJobAddComment.setVisibility(View.VISIBLE);
                        lnJobFinish.setVisibility(View.GONE);
                        lnJobRateAgain.setVisibility(View.GONE);
                        lnJobRate.setVisibility(View.GONE);
                        if (job.getTaskStatus() == 2) {
                            ivDropDown.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Shows the newest comment with its author's avatar, text and relative time. The block is
         * hidden only when the comment ID is 0 and the author name is empty; either one present
         * shows it.
         */
        public void processDisplayNewestComment(JobDetailEntity job) {
            try {
                if (job.getNewestCommentID() == 0 && MISACommon.isNullOrEmpty(job.getNewestCommentUserName())) {
                    rlLastComment.setVisibility(View.GONE);
                } else {
                    rlLastComment.setVisibility(View.VISIBLE);
                    JournalUtil.setAvatar(context, job.getNewestCommentUserID(), ivAvatarComment);
                    tvCommentEmployeeName.setText(MISACommon.getStringData(job.getNewestCommentUserName()));
                    // The comment is stored as HTML; parsing it and taking toString() drops the
                    // markup so the line shows plain text.
                    tvCommentContent.setText(MISACommon.getStringData(Html.fromHtml(job.getNewestCommentContent()).toString()));
                    tvCommentTime.setText(DateTimeUtils.getTimeAgoLabel(context, job.getNewestCommentDate()));
                    // The "by" line appears only when both the by-ID and the by-name are present
                    // and the by-ID differs, ignoring case, from the comment author's ID.
                    if (MISACommon.isNullOrEmpty(job.getNewestCommentByID()) || MISACommon.isNullOrEmpty(job.getNewestCommentByName()) || job.getNewestCommentByID().equalsIgnoreCase(job.getNewestCommentUserID())) {
                        tvCommentBy.setVisibility(View.GONE);
                    } else {
                        tvCommentBy.setVisibility(View.VISIBLE);
                        tvCommentBy.setText(Html.fromHtml(String.format(context.getString(R.string.job_comment_by), MISACommon.getStringData(job.getNewestCommentByName()))));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * click vao item cong viec
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            // Whole-row tap: reads the position from the tag and hands that item from the data
            // list to the receiver's onSelected.
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The tag was set to a boxed int in bind; the cast relies on that.
                    int position = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(position));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * click vao thong tin nguoi giao viec
         */
        private View.OnClickListener ownerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * click hien thi thong tin nguoi dam nhan
         */
        private View.OnClickListener assignerListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity job = getData().get(position);

                    List<String> listParams = new ArrayList<>();
                    listParams.add(MISACommon.getStringData(job.getAssigneeID()));

                    List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listParams, EmployeeEntity.class);

                    if (listEmployee != null && !listEmployee.isEmpty()) {
                        if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, listEmployee.get(0).getUserId())) {
                            Intent intent = new Intent(context, EmployeeDetailActivity.class);
                            intent.putExtra("KEY_EMPLOYEE", (Serializable) listEmployee.get(0));
                            context.startActivity(intent);
                        }
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * click mo danh sach tac vu
         */
        private View.OnClickListener dropDownListener = new View.OnClickListener() {
            // Opens the per-job popup anchored to this row's drop-down. On MainActivity it also
            // switches a background overlay on while the popup is open and off when it is
            // dismissed.
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    JobDetailEntity item = getData().get(position);

                    if (context instanceof MainActivity) {
                        ((MainActivity) context).setBackgroundTransference(View.VISIBLE);
                    }
                    // The popup receives the item and jobPopupListener, so every action chosen in
                    // it comes back through that listener with the item.
                    PopupWindow popupWindow = new JobPopup(context, item, jobPopupListener);
                    popupWindow.showAsDropDown(ivDropDown, 0, 0, 1);
                    // The dismiss listener undoes the overlay shown above, whichever way the popup
                    // closes.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).setBackgroundTransference(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * xu ly cac tac vu trong popup cong viec
         */
        private JobPopup.JobPopupListener jobPopupListener = new JobPopup.JobPopupListener() {
            // Handles the popup's actions. Edit and copy open the same screen with the same entity
            // and differ only in the TYPE extra (2 for edit, 1 for copy); the calendar screen gets
            // TYPE 0.
            @Override
            public void onAddCalendar(JobDetailEntity item) {
                Intent intent = new Intent(context, AddEditJobCalendarActivity.class);
                intent.putExtra("TASK_ENTITY", item);
                intent.putExtra("TYPE", 0);
                context.startActivity(intent);
            }

            @Override
            public void onReceived(JobDetailEntity item) {
                // Receiving a job is left to the receiver, which may update its state and the
                // list.
                if (mIListener != null) {
                    mIListener.onReceived(item);
                }
            }

            @Override
            public void onEdit(JobDetailEntity item) {
                Intent intent = new Intent(context, AddEditJobActivity.class);
                intent.putExtra(AddEditJobActivity.JOB_ENTITY, item);
                intent.putExtra(AddEditJobActivity.TYPE, 2);
                context.startActivity(intent);
            }

            @Override
            public void onCancel(JobDetailEntity item) {
                try {
                    // The cancel dialog gets the task ID as a string and the adapter-wide
                    // listener, which triggers a list refresh through EventBus when it is done.
                    // The context must be an AppCompatActivity to reach its fragment manager.
                    DialogCanceledJob.newInstance(String.valueOf(item.getTaskID()), canceledJobListener).show(((AppCompatActivity) context).getSupportFragmentManager());
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onCopy(JobDetailEntity item) {
                Intent intent = new Intent(context, AddEditJobActivity.class);
                intent.putExtra(AddEditJobActivity.JOB_ENTITY, item);
                intent.putExtra(AddEditJobActivity.TYPE, 1);
                context.startActivity(intent);

            }

            @Override
            public void onRemove(JobDetailEntity item) {
                try {
                    // Deleting goes through a confirmation dialog first; see processDeleteTask.
                    processDeleteTask(String.valueOf(item.getTaskID()));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onRemoveCalendar(JobDetailEntity item) {
                // Removing the calendar entry calls the service and, on success, clears the flag
                // on the matching row.
                callServiceRemoveCalendar(item);
            }
        };

        /**
         * click mo thong tin nguoi lien quan
         */
        private View.OnClickListener involvedEmployeeListener = new View.OnClickListener() {
            // Builds the involved-employee list from the job's monitoring user IDs, split with the
            // same ';'-then-',' rule used for the names in bind, and sends it to the receiver.
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity item = getItem(position);

                    MISACommon.disableView(view);

                    // Every employee is loaded from the local database and then matched in memory.
                    List<EmployeeEntity> listAllEmployee = ContextCommon.loadListFromDB();

                    ArrayList<EmployeeEntity> result = new ArrayList<>();

                    String[] listTap;

                    if (item.getListMonitoringUserId().contains(";")) {
                        listTap = item.getListMonitoringUserId().split(";");
                    } else {
                        listTap = item.getListMonitoringUserId().split(",");
                    }

                    // For each ID in order, the first employee whose EmployeeID matches ignoring
                    // case is taken. IDs with no match are dropped and repeated IDs give repeated
                    // entries; for example "a;x" with only "A" on file yields one employee.
                    for (String userID : listTap) {
                        for (EmployeeEntity employee : listAllEmployee) {
                            if (employee.EmployeeID.equalsIgnoreCase(userID)) {
                                result.add(employee);
                                break;
                            }
                        }
                    }

                    if (mIListener != null) {
                        mIListener.onInvolvedEmployeeClick(result);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * nhan de hen gio nhac viec
         */
        private View.OnClickListener jobAlarmListener = new View.OnClickListener() {
            // Reminder tap: forwards the tagged item to the receiver's onJobAlarmClick.
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity item = getItem(position);

                    if (mIListener != null) {
                        mIListener.onJobAlarmClick(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * nhan de hoan thanh cong viec
         */
        private View.OnClickListener jobFinishListener = new View.OnClickListener() {
            // Finish tap: forwards the tagged item; the finishing itself is left to the receiver.
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity item = getItem(position);

                    if (mIListener != null) {
                        mIListener.onJobFinishClick(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * nhan vao tac vu tag
         */
        private View.OnClickListener jobTagListener = new View.OnClickListener() {
            // Tag tap: forwards the tagged item to the receiver's onJobTagClick.
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity item = getItem(position);

                    if (mIListener != null) {
                        mIListener.onJobTagClick(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * click vao tac vu danh gia cong viec
         */
        private View.OnClickListener jobRateListener = new View.OnClickListener() {
            // Used by both the rate and rate-again buttons; the receiver can use the job's
            // evaluated flag to tell them apart.
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity item = getItem(position);

                    if (mIListener != null) {
                        mIListener.onJobRateClick(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * click vao tac vu binh luan
         */
        private View.OnClickListener jobCommentListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity item = getItem(position);

                    if (mIListener != null) {
                        // false marks that the newest-comment block was tapped, rather than the
                        // add-comment button.
                        mIListener.onJobCommentClick(item, false);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * click vao tac vu them binh luan
         */
        private View.OnClickListener jobAddCommentListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    JobDetailEntity item = getItem(position);

                    if (mIListener != null) {
                        // true marks the add-comment button, so the receiver can open comments
                        // ready for input.
                        mIListener.onJobCommentClick(item, true);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * nhan giu binh luan moi nhat
         */
        private View.OnLongClickListener jobCommentLongListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    JobDetailEntity item = getItem(position);

                    if (mIListener != null) {
                        mIListener.onJobCommentLongClick(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // Returning false reports the long press as not consumed to the framework.
                return false;
            }
        };

        /**
         * xu ly mo chi tiet file dinh kem
         */
        private JobCommentFileAttachedAdapter.ICommentFileAttachedListener itemListener = new JobCommentFileAttachedAdapter.ICommentFileAttachedListener() {
            // Opens a tapped attachment of the newest comment; the context is cast to Activity for
            // the shared file-opening helper.
            @Override
            public void onSelected(FileAttach item) {
                try {
                    ContextCommon.processOpenFileAttach((Activity) context, item);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

    }

    /**
     * Row events raised by this adapter. The adapter itself only reads the data and starts
     * screens; changes such as receiving, finishing or rating are left to the implementer.
     */
    public interface IJobListListener {

        void onReceived(JobDetailEntity item);

        void onSelected(JobDetailEntity item);

        /**
         * The list holds only the monitoring IDs that matched a locally stored employee, in the
         * order of the job's ID string.
         */
        void onInvolvedEmployeeClick(ArrayList<EmployeeEntity> listEmployee);

        void onJobAlarmClick(JobDetailEntity item);

        void onJobFinishClick(JobDetailEntity item);

        void onJobTagClick(JobDetailEntity item);

        void onJobRateClick(JobDetailEntity item);

        /**
         * isAddComment is true from the add-comment button and false from the newest-comment
         * block.
         */
        void onJobCommentClick(JobDetailEntity item, boolean isAddComment);

        void onJobCommentLongClick(JobDetailEntity item);

    }

    /**
     * call huy lich
     */
    private void callServiceRemoveCalendar(JobDetailEntity item) {
        // Shows a progress dialog, then posts the task ID and the current user ID to the
        // remove-from-calendar URL. The done listener registered here is where the matching row is
        // updated.
        try {
            ProgressHUD progressHUD = MISACommon.createProgressDialog((Activity) context);

            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // Finds the first row with the same task ID, clears its in-calendar flag and
                    // notifies only that position, so just that row rebinds.
                    for (int i = 0; i < getData().size(); i++) {
                        JobDetailEntity temp = getItem(i);
                        if (temp.getTaskID() == item.getTaskID()) {
                            temp.setTaskInCalendar(false);
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }
            });

            new LoadRequest(Config.POST_METHOD, Config.URL_DELETE_CALENDAR_FROM_TASK, SystaxBusiness.getDeleteCalendarFromTaskParam(String.valueOf(item.getTaskID()), AmiswordApplication.jobOwnerID)) {
                @Override
                public void onError(String volleyError) {
                    // On a network error, the message is logged and the dialog dismissed, so the
                    // row keeps its calendar flag.
                    LogUtil.e(volleyError);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(message, BaseEntity.class);
                        // Success is a string field compared to "true" ignoring case. A null parse
                        // result or any other value dismisses the dialog without showing the done
                        // status.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        // A parsing failure is reported and the dialog dismissed, as for a failed
                        // response.
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Asks for confirmation, then deletes the task by its string ID through JobActionUtil, which
     * receives the progress dialog. The done listener registered on that dialog removes the row.
     */
    private void processDeleteTask(String taskId) {
        try {
            AlertDialogFragment dialog = new AlertDialogFragment(null,
                    context.getString(R.string.job_delete_job_confirm),
                    context.getString(R.string.string_OK),
                    context.getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            dismiss();
                            // The context is cast to AppCompatActivity here and again for showing
                            // the dialog, so the adapter must live in such an activity.
                            final ProgressHUD progressHUD = MISACommon.createProgressDialog((AppCompatActivity) context);

                            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                                @Override
                                public void onDone() {
                                    try {
                                        // IDs are compared as strings, since the task ID is turned
                                        // into a string for comparison against the ID given to
                                        // processDeleteTask. The index stays -1 if the row is
                                        // gone, for example after a refresh.
                                        int index = -1;
                                        for (int i = 0; i < getData().size(); i++) {
                                            if (String.valueOf(getData().get(i).getTaskID()).equalsIgnoreCase(taskId)) {
                                                index = i;
                                                break;
                                            }
                                        }

                                        if (index >= 0) {
                                            getData().remove(index);
                                            // A full notify is used instead of a single removal so
                                            // every row rebinds and the position tags of the rows
                                            // after the removed one shift down.
                                            notifyDataSetChanged();
                                        }

                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            });
                            // The service call gets the progress dialog so it can report the
                            // outcome through it.
                            JobActionUtil.callServiceDeleteTask(progressHUD, taskId);
                        }

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
            // No tag is given to the fragment manager, so a second confirmation could be stacked
            // if this runs twice.
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

}
