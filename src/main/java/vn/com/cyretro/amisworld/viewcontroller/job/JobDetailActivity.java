/*
 * Shows one task's detail screen and lets the user act on it: comment, remind, finish, rate, tag,
 * edit, copy, cancel, delete, put it on a calendar or take it off, and attach one file to the next
 * comment. Opening the screen loads the task info first. That fills the view fields through
 * initData and then loads the first page of comments, and only after that does the intent's
 * action, such as opening the comment box, run. The fields jobDetailEntity, serverTime, tempFile
 * and the comment adapter's data list are shared by the listeners and the network callbacks. Local
 * changes such as comment counts and an added or removed comment are made at once, before the
 * server answers. EventBus events are posted so other screens refresh, and incoming events refresh
 * or patch the task shown here.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FileAttachAdapter;
import vn.com.cyretro.amisworld.adapter.JobCommentAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogCanceledJob;
import vn.com.cyretro.amisworld.customview.dialog.DialogJobFinish;
import vn.com.cyretro.amisworld.customview.dialog.DialogJobInvolvedEmployee;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.entity.JobAddCommentResult;
import vn.com.cyretro.amisworld.entity.JobComment;
import vn.com.cyretro.amisworld.entity.JobCommentResult;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.entity.JobInfoResponseEntity;
import vn.com.cyretro.amisworld.entity.TaskCalendarEntity;
import vn.com.cyretro.amisworld.entity.UploadFileResult;
import vn.com.cyretro.amisworld.enums.JobPriorityType;
import vn.com.cyretro.amisworld.enums.JobProcessType;
import vn.com.cyretro.amisworld.enums.JobQualityType;
import vn.com.cyretro.amisworld.enums.JobRepeatType;
import vn.com.cyretro.amisworld.enums.JobWorkUnitType;
import vn.com.cyretro.amisworld.event.OnAddTaskCalendarDone;
import vn.com.cyretro.amisworld.event.OnDeleteCalendarFromTaskDone;
import vn.com.cyretro.amisworld.event.OnInsertTaskTagDone;
import vn.com.cyretro.amisworld.event.RefreshJobDetail;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.model.InsertTaskCommentBody;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.network.upload.UploadService;
import vn.com.cyretro.amisworld.popup.JobCommentPopup;
import vn.com.cyretro.amisworld.popup.JobPopup;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.FileUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;

/**
 * The listeners declared as fields read jobDetailEntity without a null check, so they assume the
 * task info has loaded. Only the menu listener checks first; initListener is only called on paths
 * that go on to load the task.
 */
public class JobDetailActivity extends BaseActivity {

    // region VIEW
    private ImageView ivBack, ivAvatar, ivMenu, ivLoadMore, ivDeadline;
    private View viewCloseComment;
    private LinearLayout lnInvolvedEmployee, lnLoadMoreComment, lnTaskRate, lnJobAlarm, lnJobFinish, lnRepeat, lnActionButton, lnJobRate, lnJobRateAgain, lnJobTag, lnJobAddComment, lnSendCommentMain, lnSendComment;
    private TextView tvJobName, tvJobOwner, tvJobDescription, tvDescriptionMore;
    private TextView tvDeadline, tvJobType, tvUpdateTime, tvPriority, tvCommentCount, tvRepeat;
    private NestedScrollView scrollMain;
    private RecyclerView rcvComment;
    private TextView tvInvolvedEmployee, tvCreatorBy;
    private EditText edComment;
    private TextView tvSend;
    private ProgressBar progressLoadMore;
    private FrameLayout frameTransparent;
    // endregion

    // region VIEW Task rate
    private TextView tvRateBy, tvEstimateWork, tvProcess, tvQuality, tvRateNote;
    /**
     * Its data list is the screen's working copy of the comments: the send, delete, edit and
     * paging code change this list in place and then notify the adapter.
     */
    private JobCommentAdapter jobCommentAdapter;
    // endregion

    private JobDetailEntity jobDetailEntity;
    /**
     * Task ID from the intent, kept as a string for the request parameters and parsed to an int
     * only when a comment is sent.
     */
    private String taskID;
    /**
     * Set after each comment page arrives, true only when the page held at least five comments; it
     * decides whether the load-more row is shown.
     */
    private boolean canLoadMore;
    /**
     * Value sent as the comment page parameter: reset to 1 on a full reload and raised by 5 after
     * each full page, so it goes 1, 6, 11 and so on.
     */
    private int commentPage = 1;
    /**
     * Server clock in milliseconds, taken from the task info response; the deadline display
     * compares the due time with this value, not with the device clock.
     */
    private long serverTime;
    /**
     * Progress dialog shared by the task-info request and the first comment request, so one
     * spinner covers both and is dismissed when the comments finish loading.
     */
    private ProgressHUD progressHUD;
    /**
     * Display labels for weekly repeat days, loaded in initData; getEveryWeekRepeatValue indexes
     * it, so it must be loaded before the repeat text is built.
     */
    private String[] arrDayInWeekValue;
    /**
     * Intent extra that marks an opening from a push notification; it makes initView check the
     * task's owner before loading.
     */
    public static final String IS_FROM_PUSH = "IS_FROM_PUSH";
    public static final String TASK_ID = "TASK_ID";
    /**
     * Intent extra holding ACTION_SEND_COMMENT or ACTION_SHOW_COMMENT; processWithAction reads it
     * once the comments have loaded.
     */
    public static final String ACTION_TYPE = "ACTION_TYPE";
    public static final int ACTION_SEND_COMMENT = 1;
    public static final int ACTION_SHOW_COMMENT = 2;
    /**
     * Action read from the intent, 0 when absent; 0 matches neither case in processWithAction, so
     * nothing extra happens.
     */
    private int action;

    //region VIEW attach file
    @BindView(R.id.rcvFileAttach)
    RecyclerView rcvFileAttach;
    @BindView(R.id.lnFileAttach)
    LinearLayout lnFileAttach;
    @BindView(R.id.viewClone)
    View viewClone;
    @BindView(R.id.ivHaveAttach)
    ImageView ivHaveAttach;
    @BindView(R.id.ivAttachFile)
    ImageView ivAttachFile;
    @BindView(R.id.ivRemoveFile)
    ImageView ivRemoveFile;
    @BindView(R.id.tvFileName)
    TextView tvFileName;
    @BindView(R.id.lnFileAttached)
    LinearLayout lnFileAttached;

    //endregion
    private FileAttachAdapter fileAttachAdapter;
    /**
     * File uploaded for the next comment, or null. It is set by a successful upload and cleared by
     * the remove button and by either outcome of sending a comment; while it is set, the send
     * button stays enabled even with empty text.
     */
    private FileAttach tempFile;
    /**
     * Request code that links the document picker started in attachFileListener to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_UPLOAD_FILE = 987;

    @Override
    public int getLayout() {
        return R.layout.activity_job_detail;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            // Attaching a file is only offered when isVersionAmis2 is true; the send path also
            // adds tempFile to a comment only under that same check.
            if (!MISACommon.isVersionAmis2()) {
                ivAttachFile.setVisibility(View.GONE);
            }
            // The push flag keeps its false default when there is no intent, so such an opening
            // takes the normal load path.
            boolean isFromPush = false;
            if (getIntent() != null) {
                taskID = getIntent().getStringExtra(TASK_ID);
                action = getIntent().getIntExtra(ACTION_TYPE, 0);
                isFromPush = getIntent().getBooleanExtra(IS_FROM_PUSH, false);
            }

            //Ánh xạ
            frameTransparent = findViewById(R.id.frameTransparent);
            ivBack = findViewById(R.id.ivBack);
            ivMenu = findViewById(R.id.ivMenu);
            ivAvatar = findViewById(R.id.ivAvatar);
            scrollMain = findViewById(R.id.scrollMain);
            tvJobName = findViewById(R.id.tvJobName);
            tvJobOwner = findViewById(R.id.tvJobOwner);
            tvDeadline = findViewById(R.id.tvDeadline);
            ivDeadline = findViewById(R.id.ivDeadline);
            tvCreatorBy = findViewById(R.id.tvCreatorBy);
            tvJobDescription = findViewById(R.id.tvJobDescription);
            tvDescriptionMore = findViewById(R.id.tvDescriptionMore);
            tvJobType = findViewById(R.id.tvJobType);
            lnInvolvedEmployee = findViewById(R.id.lnInvolvedEmployee);
            tvInvolvedEmployee = findViewById(R.id.tvInvolvedEmployee);
            tvUpdateTime = findViewById(R.id.tvUpdateTime);
            tvPriority = findViewById(R.id.tvPriority);
            tvCommentCount = findViewById(R.id.tvCommentCount);
            lnRepeat = findViewById(R.id.lnRepeat);
            tvRepeat = findViewById(R.id.tvRepeat);
            lnLoadMoreComment = findViewById(R.id.lnLoadMoreComment);
            ivLoadMore = findViewById(R.id.ivLoadMore);
            progressLoadMore = findViewById(R.id.progressLoadMore);
            rcvComment = findViewById(R.id.rcvComment);
            lnTaskRate = findViewById(R.id.lnTaskRate);
            tvRateBy = findViewById(R.id.tvRateBy);
            tvEstimateWork = findViewById(R.id.tvEstimateWork);
            tvProcess = findViewById(R.id.tvProcess);
            tvQuality = findViewById(R.id.tvQuality);
            tvRateNote = findViewById(R.id.tvRateNote);
            lnActionButton = findViewById(R.id.lnActionButton);
            lnJobAlarm = findViewById(R.id.lnJobAlarm);
            lnJobFinish = findViewById(R.id.lnJobFinish);
            lnJobRate = findViewById(R.id.lnJobRate);
            lnJobRateAgain = findViewById(R.id.lnJobRateAgain);
            lnJobTag = findViewById(R.id.lnJobTag);
            lnJobAddComment = findViewById(R.id.lnJobAddComment);
            lnSendCommentMain = findViewById(R.id.lnSendCommentMain);
            viewCloseComment = findViewById(R.id.viewCloseComment);
            edComment = findViewById(R.id.edComment);
            tvSend = findViewById(R.id.tvSend);

            // The send button starts disabled because the comment box is empty and no file is
            // attached; afterTextChanged and processDisplayFileAttached turn it on later.
            disableSendComment();

            //Khởi tạo adapter
            jobCommentAdapter = new JobCommentAdapter(this, jobCommentListener);
            jobCommentAdapter.setData(new ArrayList<>());
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            // The comment list lies inside the NestedScrollView, so auto-measure and turning off
            // its own nested scrolling let it take its full height and scroll with the page.
            layoutManager.setAutoMeasureEnabled(true);
            rcvComment.setLayoutManager(layoutManager);
            rcvComment.setNestedScrollingEnabled(false);
            rcvComment.setAdapter(jobCommentAdapter);

            //File attach
            layoutManager = new LinearLayoutManager(this);
            rcvFileAttach.setLayoutManager(layoutManager);
            fileAttachAdapter = new FileAttachAdapter(this, fileAttachListener);
            fileAttachAdapter.setData(new ArrayList<>());
            rcvFileAttach.setAdapter(fileAttachAdapter);

            // A push opening is only loaded when a task ID is present and the app's current job
            // owner is the logged-in user; in the other two cases the screen is left through
            // onBackPressed without loading.
            if (isFromPush) {
                if (MISACommon.isNullOrEmpty(taskID)) {
                    onBackPressed();
                } else if (!AmiswordApplication.jobOwnerID.equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) {
                    List<String> employeeIdList = new ArrayList<>();
                    employeeIdList.add(AmiswordApplication.jobOwnerID);
                    List<EmployeeEntity> employeeList = ContextCommon.getEmployee(employeeIdList, "dbo.Proc_GetEmployeeByID");
                    String emName = "";
                    if (employeeList != null && !employeeList.isEmpty()) {
                        emName = employeeList.get(0).FullName;
                    }
                    // The toast uses the application context because onBackPressed right after may
                    // finish this activity while the toast is still showing.
                    Toast t = Toast.makeText(AmiswordApplication.getInstance().getBaseContext(), String.format(getString(R.string.job_detail_toast_push), emName), Toast.LENGTH_LONG);
                    t.show();
                    onBackPressed();
                } else {
                    initListener();
                    callServiceGetTaskInfo();
                }
            } else {
                initListener();
                callServiceGetTaskInfo();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gán sự kiện cho các view
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            ivMenu.setOnClickListener(menuPopupListener);
            tvDescriptionMore.setOnClickListener(descriptionMoreListener);
            lnInvolvedEmployee.setOnClickListener(involvedEmployeeListener);
            lnLoadMoreComment.setOnClickListener(loadMoreCommentListener);
            edComment.addTextChangedListener(commentTextChangeListener);
            tvSend.setOnClickListener(sendCommentListener);
            viewCloseComment.setOnClickListener(closeCommentListener);
            lnJobAddComment.setOnClickListener(addCommentListener);
            lnJobAlarm.setOnClickListener(jobAlarmListener);
            lnJobFinish.setOnClickListener(jobFinishListener);
            lnJobRate.setOnClickListener(jobRateListener);
            // Rate and rate-again share one listener; processDisplayActionButton decides which of
            // the two is visible.
            lnJobRateAgain.setOnClickListener(jobRateListener);
            lnJobTag.setOnClickListener(jobTagListener);
            ivAttachFile.setOnClickListener(attachFileListener);
            ivRemoveFile.setOnClickListener(removeFileListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị dữ liệu công việc
     */
    private void initData() {
        try {
            // This is loaded first because processDisplayRepeat, called further down, builds the
            // weekly text from this array.
            arrDayInWeekValue = getResources().getStringArray(R.array.job_repeat_every_week_value_display);
            processDisplayAvatar();
            tvJobName.setText(MISACommon.getStringData(jobDetailEntity.getTaskName()));
            // Newlines are turned into <br> before HTML parsing, since HTML collapses plain line
            // breaks; an absent description becomes an empty string through getStringData.
            tvJobDescription.setText(Html.fromHtml(MISACommon.getStringData(jobDetailEntity.getTaskDescription()).replaceAll("\n", "<br>")));
            //Mô tả dài thì cắt bớt và hiện nút xem thêm
            if (tvJobDescription.getText().length() > 300) {
                tvJobDescription.setText(tvJobDescription.getText().subSequence(0, 299));
                tvDescriptionMore.setVisibility(View.VISIBLE);
            }
            // A description with an <img> tag also gets the more link, even when short, because
            // the full view is the place where the complete HTML is shown.
            if (!MISACommon.isNullOrEmpty(jobDetailEntity.getTaskDescription()) && jobDetailEntity.getTaskDescription().contains("<img")) {
                tvDescriptionMore.setVisibility(View.VISIBLE);
            }
            tvJobType.setText(MISACommon.getStringData(jobDetailEntity.getTaskTypeName()));
            processDisplayCreator();
            processDisplayJobInvolved();
            processDisplayDeadline();
            tvUpdateTime.setText(DateTimeUtils.getTimeAgoLabel(this, jobDetailEntity.getModifiedDate()));
            processDisplayPriority();
            processDisplayRepeat();
            tvCommentCount.setText(String.valueOf(jobDetailEntity.getCommentCount()));
            processDisplayActionButton();

            //Đánh giá công việc
            int evaluateProgress;
            // A progress value that does not parse becomes 0, and the evaluation block is then not
            // kept out by the value 3.
            try {
                evaluateProgress = Integer.parseInt(jobDetailEntity.getEvaluateProgress());
            } catch (Exception e) {
                MISACommon.handleException(e);
                evaluateProgress = 0;
            }
            // The evaluation block needs three things: the task is evaluated, its progress is not
            // 3, and the current job owner is the task's creator or assignee. The lower-casing
            // before equalsIgnoreCase does not change the result.
            if (jobDetailEntity.isEvaluated() && evaluateProgress != 3
                    && (AmiswordApplication.jobOwnerID.toLowerCase().equalsIgnoreCase(jobDetailEntity.getCreatorID().toLowerCase())
                    || AmiswordApplication.jobOwnerID.toLowerCase().equalsIgnoreCase(jobDetailEntity.getAssigneeID().toLowerCase()))) {
                lnTaskRate.setVisibility(View.VISIBLE);
                tvEstimateWork.setText(jobDetailEntity.getEstimateWork() + " " + JobWorkUnitType.getPriorityTextValue(this, Integer.parseInt(jobDetailEntity.getWorkUnit())));
                tvProcess.setText(JobProcessType.getJobProcessTextValue(this, Integer.parseInt(jobDetailEntity.getEvaluateProgress())));
                tvQuality.setText(JobQualityType.getJobQualityTextValue(this, Integer.parseInt(jobDetailEntity.getEvaluateQuality())));
                tvRateNote.setText(MISACommon.getStringData(jobDetailEntity.getNote()));
                // The evaluator's name is only shown when someone other than the task owner did
                // the rating; an owner's own rating keeps the row hidden.
                if (!MISACommon.isNullOrEmpty(jobDetailEntity.getEvaluatedByID()) && !jobDetailEntity.getEvaluatedByID().equalsIgnoreCase(jobDetailEntity.getOwnerID())) {
                    tvRateBy.setText(Html.fromHtml(String.format(getString(R.string.job_rate_by), MISACommon.getStringData(jobDetailEntity.getEvaluatedByName()))));
                    tvRateBy.setVisibility(View.VISIBLE);
                }
            }

            //File đính kèm
            if (jobDetailEntity.getFileAttachments() != null && !jobDetailEntity.getFileAttachments().isEmpty()) {
                lnFileAttach.setVisibility(View.VISIBLE);
                fileAttachAdapter.setData(jobDetailEntity.getFileAttachments());
                fileAttachAdapter.notifyDataSetChanged();
                ivHaveAttach.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    //region Event listener

    private FileAttachAdapter.IFileAttachListener fileAttachListener = new FileAttachAdapter.IFileAttachListener() {
        @Override
        public void onSelected(FileAttach item) {
            try {
                ContextCommon.processOpenFileAttach(JobDetailActivity.this, item);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onRemove(FileAttach item, int pos) {
        }
    };

    /**
     * upload file
     */
    private View.OnClickListener attachFileListener = view -> {
        try {
            // The picker opens only with storage permission. Without it, either the app's own
            // explanation dialog is shown, or the system permission request is made directly.
            if (ContextCommon.isHavePermission(JobDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The picker accepts any type, and EXTRA_MIME_TYPES then limits the choice to
                // images, PDF, common office document and spreadsheet types, and video.
                String[] getFex = {"image/*", "application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "video/*"};
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, getFex);
                startActivityForResult(intent, REQUEST_UPLOAD_FILE);
            } else {
                if (ContextCommon.isShouldShowCustomDialogPermission(JobDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogPermission dialog = DialogPermission.newInstance(JobDetailActivity.this, getString(R.string.permission_storage));
                    dialog.show(getSupportFragmentManager());
                } else {
                    ContextCommon.requestPermission(JobDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10003);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    private View.OnClickListener removeFileListener = view -> {
        try {
            // An uploaded file is removed on the server by its name. The local state is cleared
            // first, so the attached row hides at once whatever the server answers.
            if (tempFile != null) {
                // The server name is the last path segment, so a path ending in
                // "/files/report.pdf" gives "report.pdf".
                String[] getNameArr = tempFile.getAbsoluteFileServerPath().split("/");
                String fileName = getNameArr[getNameArr.length - 1];
                tempFile = null;
                processDisplayFileAttached();
                callServiceRemoveFile(fileName);
            } else {
                tempFile = null;
                processDisplayFileAttached();
            }

            // After a removal the button stays enabled only if the comment box still has non-blank
            // text.
            if (MISACommon.isNullOrEmpty(edComment.getText().toString().trim())) {
                disableSendComment();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * A reminder is sent only after the confirm dialog is accepted. When the progress dialog
     * reports done, the comments are reloaded, because the reminder adds one, and the local count
     * and update label are refreshed.
     */
    private View.OnClickListener jobAlarmListener = view -> {
        try {
            MISACommon.disableView(view);
            AlertDialogFragment dialog = new AlertDialogFragment(null,
                    getString(R.string.job_alarm_confirm),
                    getString(R.string.string_OK),
                    getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            // The dialog is closed first so the progress dialog created next is
                            // not shown under it.
                            dismiss();
                            //Add comment
                            ProgressHUD progressHUD = MISACommon.createProgressDialog(JobDetailActivity.this);
                            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                                @Override
                                public void onDone() {
                                    //Reload danh sách comment
                                    callServiceGetTaskComment(false);

                                    //Update lại số lượng comment + thời gian cập nhật của aler
                                    jobDetailEntity.setCommentCount(jobDetailEntity.getCommentCount() + 1);
                                    // The label reuses the stored modified date; the entity is not
                                    // reloaded here.
                                    tvUpdateTime.setText(DateTimeUtils.getTimeAgoLabel(JobDetailActivity.this, jobDetailEntity.getModifiedDate()));
                                    tvCommentCount.setText(String.valueOf(jobDetailEntity.getCommentCount()));

                                    // RefreshJobList is posted so job list screens reload and show
                                    // the reminder's effect.
                                    EventBus.getDefault().post(new RefreshJobList());
                                }
                            });
                            // JobActionUtil owns the request; this screen only supplies the
                            // progress dialog whose done listener runs the refresh above.
                            JobActionUtil.callServiceRemindTask(progressHUD, String.valueOf(jobDetailEntity.getTaskID()));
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
            dialog.show(getSupportFragmentManager(), null);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * Finishing is handed to DialogJobFinish with the task ID; this screen changes no local state
     * here, and refreshes only if a RefreshJobDetail event comes back.
     */
    private View.OnClickListener jobFinishListener = view -> {
        try {
            MISACommon.disableView(view);
            DialogJobFinish dialogJobFinish = DialogJobFinish.newInstance(String.valueOf(jobDetailEntity.getTaskID()));
            dialogJobFinish.show(getSupportFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * The current tag ID list is passed so the tag screen can show what is already chosen;
     * OnInsertTaskTagDone updates that list afterwards.
     */
    private View.OnClickListener jobTagListener = view -> {
        try {
            MISACommon.disableView(view);
            Intent intent = new Intent(this, JobTagActivity.class);
            intent.putExtra("TASK_ID", String.valueOf(jobDetailEntity.getTaskID()));
            intent.putExtra("LIST_TAG_ID", MISACommon.getStringData(jobDetailEntity.getListTagId()));
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * The whole task entity goes to the rating screen as an extra; the same listener serves both
     * rate buttons.
     */
    private View.OnClickListener jobRateListener = view -> {
        try {
            MISACommon.disableView(view);
            Intent intent = new Intent(this, JobRateActivity.class);
            intent.putExtra("JOB_ENTITY", jobDetailEntity);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * The full description opens as a fragment on the back stack, so the back button returns to
     * this screen; commitAllowingStateLoss lets the commit happen even after the state has been
     * saved.
     */
    private View.OnClickListener descriptionMoreListener = view -> {
        try {
            JobDescriptionMoreFragment jobDescriptionMoreFragment = JobDescriptionMoreFragment.newInstance(jobDetailEntity.getTaskDescription());
            getSupportFragmentManager().beginTransaction().add(R.id.frmContainer, jobDescriptionMoreFragment).addToBackStack(null).commitAllowingStateLoss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * The load-more row fetches the next page, and the results are put before the comments already
     * listed.
     */
    private View.OnClickListener loadMoreCommentListener = view -> {
        callServiceGetTaskComment(true);
    };

    /**
     * The comment is shown at once: it is built locally, added to the end of the list and counted,
     * and only then sent. The send callback later writes the server IDs into the last list item.
     */
    private View.OnClickListener sendCommentListener = view -> {
        try {
            // The close runs its text clearing after a 150 ms delay, so the text read two lines
            // below is still the typed content.
            closeCommentView(true);
            JobComment jobComment = new JobComment();
            //Content
            jobComment.setTaskCommentContent(edComment.getText().toString().trim());
            //Task
            jobComment.setTaskID(taskID);
            //User
            List<String> pars = new ArrayList<>();
            pars.add(AmiswordApplication.jobOwnerID);
            // The comment's user is the current job owner and its commenter is the logged-in user,
            // each found with the employee-by-ID lookup; an empty lookup throws, and the common
            // handler catches it before anything is added.
            EmployeeEntity userEntity = ContextCommon.getEmployee(pars, "dbo.Proc_GetEmployeeByID").get(0);
            jobComment.setUserID(userEntity.EmployeeID);
            jobComment.setFullName(userEntity.FullName);
            //Comment by
            pars = new ArrayList<>();
            pars.add(MISACache.getInstance().getString("UserID"));
            EmployeeEntity commentByEntity = ContextCommon.getEmployee(pars, "dbo.Proc_GetEmployeeByID").get(0);
            jobComment.setCommentByID(commentByEntity.EmployeeID);
            jobComment.setCommentUserName(commentByEntity.FullName);
            //Comment time
            //Current time
            Date date = Calendar.getInstance().getTime();
            // The local timestamp uses the same ISO-like pattern as server times, so the adapter
            // can format the new comment like loaded ones.
            String commentTime = DateTimeUtils.convertServerTime(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            jobComment.setTaskCommentTime(commentTime);

            // The file goes on the local comment for display only; callServiceSendComment reads
            // tempFile again when it builds the request body, so tempFile must still be set until
            // then.
            if (MISACommon.isVersionAmis2()) {
                if (tempFile != null) {
                    ArrayList<FileAttach> fileAttackment = new ArrayList<>();
                    fileAttackment.add(tempFile);
                    jobComment.setFileAttackment(fileAttackment);
                }
            }
            //Display comment

            if (jobCommentAdapter != null) {
                // The comment is appended at the end because loaded pages keep the newest comments
                // last; the send callback depends on this item still being last.
                jobCommentAdapter.getData().add(jobComment);
                jobCommentAdapter.notifyDataSetChanged();

                //Update lại số lượng comment
                jobDetailEntity.setCommentCount(jobDetailEntity.getCommentCount() + 1);
                tvCommentCount.setText(String.valueOf(jobDetailEntity.getCommentCount()));

                //Send comment
                callServiceSendComment(jobComment.getTaskCommentContent());
                // Focusing the view placed after the list scrolls the page down to the new
                // comment.
                scrollMain.requestChildFocus(viewClone, viewClone);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * Shows the involved employees as full employee records, looked up from the local employee
     * table by the task's monitoring user IDs.
     */
    private View.OnClickListener involvedEmployeeListener = view -> {
        try {
            MISACommon.disableView(view);
            List<EmployeeEntity> listEmployee = ContextCommon.loadListFromDB();
            ArrayList<EmployeeEntity> listInvoled = new ArrayList<>();

            String[] arrEmployee;
            // IDs are split on ";" when the string has one, otherwise on ",". So "a;b", "a,b" and
            // a single "a" all work, but a mix of the two separators is split on ";" only.
            if (jobDetailEntity.getListMonitoringUserId().contains(";")) {
                arrEmployee = jobDetailEntity.getListMonitoringUserId().split(";");
            } else {
                arrEmployee = jobDetailEntity.getListMonitoringUserId().split(",");
            }

            // The results follow the order of the IDs. Matching ignores case, and unknown IDs are
            // skipped without error.
            for (String s : arrEmployee) {
                for (EmployeeEntity employee : listEmployee) {
                    if (employee.EmployeeID.equalsIgnoreCase(s)) {
                        listInvoled.add(employee);
                        break;
                    }
                }
            }

            // No dialog opens when none of the IDs match a local employee.
            if (!listInvoled.isEmpty()) {
                DialogJobInvolvedEmployee.newInstance(listInvoled).show(getSupportFragmentManager());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };
    private View.OnClickListener addCommentListener = view -> {
        try {
            openCommentView();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    private View.OnClickListener closeCommentListener = view -> {
        try {
            closeCommentView(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };

    /**
     * Keeps the send button in step with the content: it is enabled when the trimmed text is
     * non-empty or a file is attached.
     */
    private TextWatcher commentTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (MISACommon.isNullOrEmpty(edComment.getText().toString().trim()) && (tempFile == null)) {
                    disableSendComment();
                } else {
                    enableSendComment();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The task menu opens only after the task has loaded. The transparent overlay is shown under
     * the popup and hidden again by the dismiss listener.
     */
    private View.OnClickListener menuPopupListener = view -> {
        try {
            MISACommon.disableView(view);
            if (jobDetailEntity != null) {
                frameTransparent.setVisibility(View.VISIBLE);
                JobPopup jobPopup = new JobPopup(this, jobDetailEntity, JobDetailActivity.this.jobPopupListener);
                jobPopup.showAsDropDown(ivMenu, 0, 0, Gravity.CENTER_HORIZONTAL);
                jobPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        frameTransparent.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    };
    /**
     * Each popup action gets the task entity back. Edit and copy open the same editor and differ
     * only in the TYPE extra.
     */
    private JobPopup.JobPopupListener jobPopupListener = new JobPopup.JobPopupListener() {
        @Override
        public void onReceived(JobDetailEntity job) {
            // Hiện không dùng
        }

        @Override
        public void onEdit(JobDetailEntity job) {
            try {
                Intent intent = new Intent(JobDetailActivity.this, AddEditJobActivity.class);
                intent.putExtra(AddEditJobActivity.JOB_ENTITY, job);
                intent.putExtra(AddEditJobActivity.TYPE, 2);
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onCancel(JobDetailEntity job) {
            try {
                // Cancelling goes through DialogCanceledJob; its done callback,
                // canceledJobListener, reloads the task so status and buttons update.
                DialogCanceledJob.newInstance(String.valueOf(job.getTaskID()), canceledJobListener).show(getSupportFragmentManager());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onCopy(JobDetailEntity job) {
            try {
                Intent intent = new Intent(JobDetailActivity.this, AddEditJobActivity.class);
                intent.putExtra(AddEditJobActivity.JOB_ENTITY, job);
                intent.putExtra(AddEditJobActivity.TYPE, 1);
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // Adding to a calendar opens the calendar editor; the OnAddTaskCalendarDone event later
        // marks the task as in a calendar.
        @Override
        public void onAddCalendar(JobDetailEntity job) {
            try {
                Intent intent = new Intent(JobDetailActivity.this, AddEditJobCalendarActivity.class);
                intent.putExtra("TASK_ENTITY", job);
                intent.putExtra("TYPE", 0);
                startActivity(intent);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onRemoveCalendar(JobDetailEntity job) {
            try {
                callServiceRemoveCalendar(job);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        // Deletion asks for confirmation in processDeleteTask; the inner try only guards the
        // exception handler itself.
        @Override
        public void onRemove(JobDetailEntity job) {
            try {
                processDeleteTask(String.valueOf(job.getTaskID()));
            } catch (Exception e) {
                try {
                    MISACommon.handleException(e);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        }
    };

    private DialogCanceledJob.CanceledJobListener canceledJobListener = new DialogCanceledJob.CanceledJobListener() {
        @Override
        public void onDone(String content) {
            try {
                callServiceGetTaskInfo();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * A long press opens the edit and delete menu only on comments whose user ID is the current
     * job owner; other comments ignore it.
     */
    private JobCommentAdapter.IJobCommentListener jobCommentListener = new JobCommentAdapter.IJobCommentListener() {
        @Override
        public void onJobCommentLongClick(View view, JobComment job) {
            try {
                if (AmiswordApplication.jobOwnerID.equalsIgnoreCase(job.getUserID())) {
                    frameTransparent.setVisibility(View.VISIBLE);
                    JobCommentPopup jobCommentPopup = new JobCommentPopup(JobDetailActivity.this, job, jobCommentPopupListener);
                    int height = view.getHeight();
                    // A y-offset of minus the row height places the popup over the pressed row
                    // instead of below it.
                    jobCommentPopup.showAsDropDown(view, getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal), -height, Gravity.CENTER_HORIZONTAL);
                    jobCommentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            frameTransparent.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Edit opens EditCommentFragment; delete goes through a confirmation dialog before anything is
     * removed.
     */
    JobCommentPopup.JobCommentPopupListener jobCommentPopupListener = new JobCommentPopup.JobCommentPopupListener() {
        @Override
        public void onEdit(JobComment job) {
            try {
                EditCommentFragment editCommentFragment = EditCommentFragment.newInstance(job, new EditCommentFragment.IEditCommentListener() {
                    @Override
                    public void onDone(JobComment comment) {
                        // The edited text is copied into the listed comment with the same
                        // TaskCommentID, matched case-insensitively. Only the content changes, and
                        // a comment not found leaves the list as it was.
                        for (JobComment jobComment : jobCommentAdapter.getData()) {
                            if (jobComment.getTaskCommentID().equalsIgnoreCase(comment.getTaskCommentID())) {
                                jobComment.setTaskCommentContent(comment.getTaskCommentContent());
                                break;
                            }
                        }
                        jobCommentAdapter.notifyDataSetChanged();
                    }
                });
                getSupportFragmentManager().beginTransaction().add(R.id.frmContainer, editCommentFragment, editCommentFragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onDelete(JobComment job) {
            try {
                confirmDelete(job);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    //region Code

    /**
     * service xoá file
     */
    private void callServiceRemoveFile(String fileName) {
        // The server response and errors are only logged; the local attachment state was already
        // cleared by the caller.
        try {
            LoadRequest loadRequest = new LoadRequest(Config.DELETE_METHOD, Config.URL_REMOVE_FILE_ATTACH, SystaxBusiness.getRemoveFileParam(fileName)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    LogUtil.e(result);
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Uploads the picked file and keeps the server's file record as tempFile. The attached row is
     * updated from the progress dialog's done listener, so it only appears after a successful
     * upload shows its done status.
     */
    private void callServiceUploadFile(File file) {
        try {
            if (MISACommon.checkNetwork(this)) {
                ProgressHUD hud = MISACommon.createProgressDialog(JobDetailActivity.this);
                hud.setDoneListener(new ProgressHUD.DoneListener() {
                    @Override
                    public void onDone() {
                        try {
                            processDisplayFileAttached();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                UploadService.uploadFile(file, new MISAService.OnResponse() {
                    @Override
                    public void onCallReload() {
                    }

                    @Override
                    public <T> void onResponse(T responseData) {
                        try {
                            UploadFileResult result = (UploadFileResult) responseData;
                            // Only a response with Success "true" and data counts as success; any
                            // other response closes the progress dialog and leaves tempFile
                            // unchanged.
                            if (result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                                tempFile = result.getData();
                                // The task ID on the uploaded record is cleared before it is
                                // attached to a comment.
                                tempFile.setTaskID(null);
                                hud.showDoneStatus();
                            } else {
                                hud.dismiss();
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            hud.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        try {
                            hud.dismiss();
                            ContextCommon.showToastError(JobDetailActivity.this, getString(R.string.string_error_loading));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
            } else {
                // Without a network no upload is tried; an error toast is shown and tempFile stays
                // as it was.
                ContextCommon.showToastError(this, getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * service xoá calendar
     *
     * @param jobDetail
     */
    private void callServiceRemoveCalendar(JobDetailEntity jobDetail) {
        // Removes the task from the user's calendar. On a success response the done status runs
        // the listener, which tells other screens and clears the local calendar flag; a failure or
        // error only closes the dialog.
        try {
            ProgressHUD progressRemoveFromCalendar = MISACommon.createProgressDialog(this);
            progressRemoveFromCalendar.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // The event carries only the task ID, wrapped in a calendar entity, so
                    // receivers can match it to their own entries.
                    TaskCalendarEntity taskCalendarEntity = new TaskCalendarEntity();
                    taskCalendarEntity.setTaskID(jobDetail.getTaskID());
                    EventBus.getDefault().post(new OnDeleteCalendarFromTaskDone(taskCalendarEntity));
                    jobDetailEntity.setTaskInCalendar(false);
                }
            });
            // The parameters are the task ID and the current job owner, so only this user's
            // calendar link is removed.
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_DELETE_CALENDAR_FROM_TASK, SystaxBusiness.getDeleteCalendarFromTaskParam(String.valueOf(jobDetail.getTaskID()), AmiswordApplication.jobOwnerID)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(result, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            //Xoá thành công
                            progressRemoveFromCalendar.showDoneStatus();
                        } else {
                            progressRemoveFromCalendar.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressRemoveFromCalendar.dismiss();
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    progressRemoveFromCalendar.dismiss();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hỏi xoá công việc
     *
     * @param taskId
     */
    private void processDeleteTask(String taskId) {
        // Deletes the task after confirmation. On done the job list is told to refresh and this
        // screen finishes, since the task no longer exists.
        try {
            AlertDialogFragment dialog = new AlertDialogFragment(null,
                    getString(R.string.job_delete_job_confirm),
                    getString(R.string.string_OK),
                    getString(R.string.string_cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            dismiss();
                            ProgressHUD progressHUD = MISACommon.createProgressDialog(JobDetailActivity.this);
                            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                                @Override
                                public void onDone() {
                                    try {
                                        EventBus.getDefault().post(new RefreshJobList());
                                        finish();
                                    } catch (Exception e) {
                                        MISACommon.handleException(e);
                                    }
                                }
                            });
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
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Service xoá comment
     *
     * @param taskCommentId
     */
    private void callServiceDeleteComment(String taskCommentId) {
        try {
            // Version 2 uses a DELETE request to its own URL; otherwise the older POST URL is
            // used. Both send the same comment ID parameter.
            LoadRequest loadRequest = new LoadRequest(MISACommon.isVersionAmis2() ? Config.DELETE_METHOD : Config.POST_METHOD, MISACommon.isVersionAmis2() ? Config.URL_DELETE_TASK_COMMENT_V2 : Config.URL_DELETE_TASK_COMMENT, SystaxBusiness.getDeleteCommentParam(taskCommentId)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(result, BaseEntity.class);
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            EventBus.getDefault().post(new RefreshJobList());
                        }
                        // The adapter is notified whatever the response, but the local list has
                        // already been changed in processDeleteComment and is not restored here.
                        jobCommentAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xoá comment
     *
     * @param jobComment
     */
    private void processDeleteComment(JobComment jobComment) {
        // Removes the comment from the list by TaskCommentID, lowers the count and then asks the
        // server to delete it. Only the first match is handled, and a comment not found does
        // nothing.
        try {
            for (int i = 0; i < jobCommentAdapter.getData().size(); i++) {
                if (jobCommentAdapter.getData().get(i).getTaskCommentID().equalsIgnoreCase(jobComment.getTaskCommentID())) {
                    jobCommentAdapter.getData().remove(i);
                    // notifyItemRemoved with the same index keeps the list animation in step with
                    // the removed item.
                    jobCommentAdapter.notifyItemRemoved(i);

                    //Update lại số lượng comment
                    jobDetailEntity.setCommentCount(jobDetailEntity.getCommentCount() - 1);
                    tvCommentCount.setText(String.valueOf(jobDetailEntity.getCommentCount()));

                    callServiceDeleteComment(jobComment.getTaskCommentID());
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Dialog xác nhận xoá comment
     *
     * @param jobComment
     */
    private void confirmDelete(JobComment jobComment) {
        AlertDialogFragment dialog = new AlertDialogFragment(null,
                getString(R.string.string_confirm_delete_comment),
                getString(R.string.string_OK),
                getString(R.string.string_cancel),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        // Deletion starts only from the positive button; the other callbacks do
                        // nothing.
                        processDeleteComment(jobComment);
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
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Service gửi comment
     *
     * @param comment
     */
    private void callServiceSendComment(String comment) {
        try {
            // The task ID must parse as an int; otherwise the exception is caught here and no
            // request is made, though the comment already added locally stays.
            int taskId = Integer.parseInt(taskID);
            InsertTaskCommentBody insertTaskCommentBody = new InsertTaskCommentBody(comment, taskId, AmiswordApplication.jobOwnerID);
            if (MISACommon.isVersionAmis2()) {
                // The body carries the same tempFile as the local comment built in
                // sendCommentListener, so both show the same attachment.
                if (tempFile != null) {
                    ArrayList<FileAttach> fileAttackment = new ArrayList<>();
                    fileAttackment.add(tempFile);
                    insertTaskCommentBody.setFileAttackment(fileAttackment);
                }
            }
            String jsonParam = ContextCommon.convertJsonToString(insertTaskCommentBody);
            // Version 2 posts to its own URL. The body is JSON, with null passed where other
            // requests put their parameters.
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, MISACommon.isVersionAmis2() ? Config.URL_INSERT_TASK_COMMENT_V2 : Config.URL_INSERT_TASK_COMMENT, null, jsonParam) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        // The attachment is cleared on any response, success or not, so the next
                        // comment starts without a file.
                        tempFile = null;
                        processDisplayFileAttached();
                        JobAddCommentResult jobAddCommentResult = ContextCommon.getGson(result, JobAddCommentResult.class);
                        // On success the server's task and comment IDs are written into the last
                        // list item, the one sendCommentListener added, so later edit and delete
                        // calls can find it by ID.
                        if (jobAddCommentResult != null && jobAddCommentResult.Success.equalsIgnoreCase("true") && jobAddCommentResult.getData() != null) {
                            //Sửa lại id comment sau khi thêm
                            jobCommentAdapter.getData().get(jobCommentAdapter.getData().size() - 1).setTaskID(jobAddCommentResult.getData().getTaskID());
                            jobCommentAdapter.getData().get(jobCommentAdapter.getData().size() - 1).setTaskCommentID(jobAddCommentResult.getData().getTaskCommentID());
                            EventBus.getDefault().post(new RefreshJobList());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    // On a network error the attachment is also cleared; the comment stays in the
                    // list without server IDs.
                    tempFile = null;
                    processDisplayFileAttached();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Service nhận detail
     */
    private void callServiceGetTaskInfo() {
        // Loads the task. On success it stores the entity, reads the server time, fills the view
        // and then loads the first comment page. On failure it shows a toast, closes the progress
        // dialog and still runs the intent's action.
        try {
            // This assignment is what callServiceGetTaskComment reuses, so the dialog stays up
            // until the comments arrive.
            progressHUD = MISACommon.createProgressDialog(this);
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_GET_TASK_INFO, SystaxBusiness.getTaskInfoParam(AmiswordApplication.jobOwnerID, taskID)) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        JobInfoResponseEntity jobDetailResponseEntity = ContextCommon.getGson(result, JobInfoResponseEntity.class);
                        if (jobDetailResponseEntity != null && jobDetailResponseEntity.Success.equalsIgnoreCase("true") && jobDetailResponseEntity.getData() != null) {
                            jobDetailEntity = jobDetailResponseEntity.getData();
                            // Trimming the repeat time matters because the repeat text splits it
                            // on ";" and parses numbers, which a stray space would break.
                            jobDetailEntity.setRepeaterTime(MISACommon.getStringData(jobDetailEntity.getRepeaterTime()).trim());

                            //Xử lí thời gian
                            String serverTimeDateTime = jobDetailResponseEntity.ServerTimeDateTime;
                            // serverTime must be set before initData, because
                            // processDisplayDeadline compares the due time with it.
                            serverTime = DateTimeUtils.getDateFromString(serverTimeDateTime).getMillis();

                            //Nếu người thao tác = người nhận job và job đã được chuyển -> đổi trạngt hái job
                            if (AmiswordApplication.jobOwnerID.equalsIgnoreCase(jobDetailEntity.getAssigneeID()) && jobDetailEntity.getTaskStatus() == 0) {
                                // Status 0 becomes 1 when the assignee opens the task. The change
                                // is made on the local entity, and RefreshJobList lets lists show
                                // it.
                                jobDetailEntity.setTaskStatus(1);

                                //Gọi sự kiện chuyển trạng thái job
                                EventBus.getDefault().post(new RefreshJobList());
                            }

                            // initData runs before the scroll view is made visible, so the content
                            // is filled before it appears.
                            initData();

                            scrollMain.setVisibility(View.VISIBLE);
                            // Called with false: page 1, the list replaced, and the shared
                            // progress dialog closed afterwards.
                            callServiceGetTaskComment(false);

                        } else {
                            ContextCommon.showToastError(JobDetailActivity.this, getString(R.string.string_error_loading));
                            progressHUD.dismiss();
                            // The action still runs so a send-comment opening shows the comment
                            // box even when the task failed to load.
                            processWithAction();
                        }
                    } catch (Exception e) {
                        progressHUD.dismiss();
                        processWithAction();
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    progressHUD.dismiss();
                    LogUtil.e(message);
                }
            };

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Service get comment
     *
     * @param loadMore
     */
    private void callServiceGetTaskComment(boolean loadMore) {
        // With false it resets to page 1, replaces the list and closes the shared progress dialog,
        // then runs the intent's action. With true it shows the small row spinner, blocks further
        // taps and puts the new page before the existing comments.
        try {
            if (!loadMore) {
                commentPage = 1;
                // A progress dialog is only created when none exists, so a reload from the alarm
                // or reminder path reuses the dialog field.
                if (progressHUD == null) {
                    progressHUD = MISACommon.createProgressDialog(this);
                }
            } else {
                // Load-more swaps the arrow for the spinner and makes the row not clickable, so a
                // second tap cannot ask for the same page twice.
                ivLoadMore.setVisibility(View.GONE);
                progressLoadMore.setVisibility(View.VISIBLE);
                lnLoadMoreComment.setClickable(false);
            }
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, MISACommon.isVersionAmis2() ? Config.URL_GET_TASK_COMMENT_V2 : Config.URL_GET_TASK_COMMENT, SystaxBusiness.getTaskCommentParam(taskID, String.valueOf(commentPage))) {
                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        JobCommentResult jobCommentResult = ContextCommon.getGson(result, JobCommentResult.class);
                        if (jobCommentResult != null && jobCommentResult.Success.equalsIgnoreCase("true") && jobCommentResult.getData() != null) {
                            if (!loadMore) {
                                // A full reload clears the list first, so comments added locally
                                // but not yet saved are replaced by the server's list.
                                jobCommentAdapter.getData().clear();
                                jobCommentAdapter.addAll(jobCommentResult.getData());
                            } else {
                                // Pages come back older-first by offset, so each new page goes at
                                // index 0, above what is shown.
                                jobCommentAdapter.getData().addAll(0, jobCommentResult.getData());
                            }
                            jobCommentAdapter.notifyDataSetChanged();

                            // A page of fewer than five comments counts as the last. With five or
                            // more, the offset grows by 5, e.g. from 1 to 6, for the next request.
                            if (jobCommentResult.getData().size() < 5) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                                commentPage = commentPage + 5;
                            }
                        } else {
                            canLoadMore = false;
                        }
                        // An unsuccessful response also hides the load-more row, because
                        // canLoadMore was set false above.
                        lnLoadMoreComment.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
                        // Only the full load closes the dialog and runs the intent action;
                        // load-more only restores the row's arrow and click.
                        if (!loadMore) {
                            progressHUD.dismiss();
                            processWithAction();
                        } else {
                            ivLoadMore.setVisibility(View.VISIBLE);
                            progressLoadMore.setVisibility(View.GONE);
                            lnLoadMoreComment.setClickable(true);
                        }
                    } catch (Exception e) {
                        // On an exception the same clean-up runs, and the row is made clickable
                        // again in both modes.
                        if (!loadMore) {
                            progressHUD.dismiss();
                            processWithAction();
                        }
                        lnLoadMoreComment.setClickable(true);
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    // On error the shared dialog is closed in both modes, and load-more restores
                    // its arrow.
                    progressHUD.dismiss();
                    if (loadMore) {
                        ivLoadMore.setVisibility(View.VISIBLE);
                        progressLoadMore.setVisibility(View.GONE);
                    }
                    lnLoadMoreComment.setClickable(true);
                    LogUtil.e(message);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Disable nút gửi comment
     */
    private void disableSendComment() {
        // The send button is greyed out and stops taking clicks; enableSendComment reverses both.
        try {
            tvSend.setTextColor(getResources().getColor(R.color.color_text_gray));
            tvSend.setClickable(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Enable nút gửi comment
     */
    private void enableSendComment() {
        try {
            tvSend.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvSend.setClickable(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * get tên lặp lại hàng tuần
     *
     * @return
     */
    private String getEveryWeekRepeatValue(String value) {
        // Builds the weekly suffix, e.g. " (A; B)", from ";"-separated day numbers. A 0 maps to
        // the last label in arrDayInWeekValue, and any other number n maps to label n-1.
        StringBuilder stringBuffer = new StringBuilder();
        try {
            stringBuffer.append(" (");
            // "3" gives one part and the label at index 2. "0" gives the last label. An empty or
            // non-numeric part throws, so the result is only " (" from the catch.
            String[] valueArr = value.split(";");
            ArrayList<String> integerValue = new ArrayList<>();
            for (String s : valueArr) {
                integerValue.add(s);
            }
            if (integerValue.size() == 1) {
                //Nếu chỉ có 1 valus
                int currentValue = Integer.parseInt(integerValue.get(0));
                if (currentValue == 0) {
                    stringBuffer.append(arrDayInWeekValue[arrDayInWeekValue.length - 1]);
                } else {
                    stringBuffer.append(arrDayInWeekValue[currentValue - 1]);
                }

            } else {
                // A leading "0" is moved to the end, so "0;2;4" is listed as 2, 4, 0. That shows
                // the labels at index 1, then 3, then the last label.
                if (integerValue.get(0).equalsIgnoreCase("0")) {
                    integerValue.add("0");
                    integerValue.remove(0);
                }
                //Giá trị đầu tiên
                stringBuffer.append(arrDayInWeekValue[Integer.parseInt(integerValue.get(0)) - 1]);
                // After the first day, each day is added with "; " in front. A 0 anywhere later
                // still maps to the last label.
                for (int i = 1; i < integerValue.size(); i++) {
                    int currentValue = Integer.parseInt(integerValue.get(i));
                    if (currentValue == 0) {
                        stringBuffer.append("; ");
                        stringBuffer.append(arrDayInWeekValue[arrDayInWeekValue.length - 1]);
                    } else {
                        stringBuffer.append("; ");
                        stringBuffer.append(arrDayInWeekValue[currentValue - 1]);
                    }
                }
            }
            stringBuffer.append(")");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return stringBuffer.toString();
    }

    /**
     * get tên lặp lại hàng tháng
     *
     * @param value
     * @return
     */
    private String getEveryMonthRepeatValue(String value) {
        // Builds the monthly suffix by joining the ";"-separated values with "; ". "1;15" gives "
        // (1; 15)", and an empty value gives " ()". The values are shown as they are, not looked
        // up.
        StringBuilder stringBuffer = new StringBuilder();
        try {
            stringBuffer.append(" (");
            String[] valueArr = value.split(";");
            if (valueArr.length == 1) {
                stringBuffer.append(valueArr[0]);
            } else {
                stringBuffer.append(valueArr[0]);
                for (int i = 1; i < valueArr.length; i++) {
                    stringBuffer.append("; ");
                    stringBuffer.append(valueArr[i]);
                }
            }
            stringBuffer.append(")");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return stringBuffer.toString();
    }

    /**
     * Lất ra lặp lại hiển thị
     *
     * @return
     */
    private String getJobRepeatValueDisplay() {
        // The base text is set before the switch, so repeat types other than 1 to 3 keep the plain
        // text from JobRepeatType.
        String result = JobRepeatType.getJobRepeatTextValue(this, jobDetailEntity.getRepeaterType());
        try {
            // Only type 2 adds the weekly suffix and type 3 the monthly one; type 1 has no suffix.
            switch (jobDetailEntity.getRepeaterType()) {
                case 1:
                    result = JobRepeatType.getJobRepeatTextValue(this, 1);
                    break;
                case 2: {
                    result = JobRepeatType.getJobRepeatTextValue(this, 2) + getEveryWeekRepeatValue(jobDetailEntity.getRepeaterTime());
                    break;
                }
                case 3: {
                    result = JobRepeatType.getJobRepeatTextValue(this, 3) + getEveryMonthRepeatValue(jobDetailEntity.getRepeaterTime());
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Xữ lý hiển thị khi bấm vào từng action
     */
    private void processWithAction() {
        // Runs the action from the intent once loading ends. Show-comment only scrolls to the end
        // of the comments; send-comment also opens the comment box with the keyboard.
        try {
            switch (action) {
                case ACTION_SHOW_COMMENT:
                    scrollMain.requestChildFocus(viewClone, viewClone);
                    break;
                case ACTION_SEND_COMMENT:
                    openCommentView();
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị người giao việc
     */
    public void processDisplayCreator() {
        // Fills the "from, arrow, to" line. When creator and owner differ, the owner is the "from"
        // name and a separate creator line shows the creator. When they match, the creator is the
        // "from" name and that line is hidden. The assignee is always the "to" name.
        try {
            List<String> listCreator = new ArrayList<>();
            List<String> listOwner = new ArrayList<>();
            listCreator.add(MISACommon.getStringData(jobDetailEntity.getCreatorID()));
            listOwner.add(MISACommon.getStringData(jobDetailEntity.getOwnerID()));
            // The entity's raw creator ID is used here, so a null creator ID throws, and the
            // common handler catches it before any text is set.
            boolean isCreatedBy = !jobDetailEntity.getCreatorID().equalsIgnoreCase(jobDetailEntity.getOwnerID());
            List<EmployeeEntity> getFromObject = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listCreator, EmployeeEntity.class);
            List<EmployeeEntity> getToObject = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listOwner, EmployeeEntity.class);
            if (isCreatedBy) {
                if (getFromObject != null && !getFromObject.isEmpty()) {
                    tvCreatorBy.setText(Html.fromHtml(String.format(getString(R.string.job_creator_by), getFromObject.get(0).FullName)));
                }
                tvCreatorBy.setVisibility(View.VISIBLE);
            } else {
                //người giao việc = đơn vị tạo
                tvCreatorBy.setVisibility(View.GONE);
            }

            //Lấy người nhận
            List<String> listFrom = new ArrayList<>();
            listFrom.add(MISACommon.getStringData(jobDetailEntity.getAssigneeID()));
            List<EmployeeEntity> employeeFrom = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listFrom, EmployeeEntity.class);

            // Both names default to a single space, so the spans below still have a valid range
            // when a lookup comes back empty.
            String fromName = " ";
            if (isCreatedBy) {
                if (getToObject != null && !getToObject.isEmpty()) {
                    fromName = getToObject.get(0).FullName;
                }
            } else {
                if (getFromObject != null && !getFromObject.isEmpty()) {
                    fromName = getFromObject.get(0).FullName;
                }
            }
            String toName = " ";
            if (employeeFrom != null && !employeeFrom.isEmpty()) {
                toName = employeeFrom.get(0).FullName;
            }

            // One space separates the names, and the arrow image takes its place. For "An" and
            // "Binh" the text is "An Binh": the image covers index 2, "from" is 0 to 2 and "to" is
            // 3 to 7.
            SpannableString spannableString = new SpannableString(fromName + " " + toName);
            ImageSpan imageSpan = new ImageSpan(this, R.drawable.ic_arr_job, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, fromName.length(), fromName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan fromSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    try {
                        MISACommon.disableView(view);
                        List<String> listCreator = new ArrayList<>();
                        // Tapping "from" opens the owner, or the creator when the two are equal;
                        // both cases give the same person shown as the "from" name.
                        if (jobDetailEntity.getCreatorID().equalsIgnoreCase(jobDetailEntity.getOwnerID())) {
                            listCreator.add(MISACommon.getStringData(jobDetailEntity.getCreatorID()));
                        } else {
                            listCreator.add(MISACommon.getStringData(jobDetailEntity.getOwnerID()));
                        }

                        List<EmployeeEntity> getFromObject = AmiswordApplication.getInstance().getIdal().
                                excuteDataTable("dbo.Proc_GetEmployeeByID", listCreator, EmployeeEntity.class);

                        // The profile opens only when the employee is found and the permission
                        // check passes; that check shows its own toast when it fails.
                        if ((getFromObject != null) && (!getFromObject.isEmpty()) && ContextCommon.isHaveContactPermissionWithToast(JobDetailActivity.this, getFromObject.get(0).EmployeeID)) {
                            Intent intent = new Intent(JobDetailActivity.this, EmployeeDetailActivity.class);
                            intent.putExtra("KEY_EMPLOYEE", getFromObject.get(0));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            // The "from" span stops before the arrow, so a tap on the arrow opens no profile.
            spannableString.setSpan(fromSpan, 0, fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan toSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    try {
                        MISACommon.disableView(view);

                        //Lấy người nhận
                        List<String> listFrom = new ArrayList<>();
                        listFrom.add(MISACommon.getStringData(jobDetailEntity.getAssigneeID()));
                        List<EmployeeEntity> employeeFrom = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listFrom, EmployeeEntity.class);
                        if ((employeeFrom != null) && (!employeeFrom.isEmpty()) && ContextCommon.isHaveContactPermissionWithToast(JobDetailActivity.this, employeeFrom.get(0).EmployeeID)) {
                            Intent intent = new Intent(JobDetailActivity.this, EmployeeDetailActivity.class);
                            intent.putExtra("KEY_EMPLOYEE", employeeFrom.get(0));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            };
            // The "to" span is placed from the end by toName's length, so it stays right whatever
            // the "from" name's length.
            spannableString.setSpan(toSpan, spannableString.length() - toName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvJobOwner.setText(spannableString);
            // LinkMovementMethod makes the clickable spans respond to taps, and the transparent
            // highlight hides the tap color.
            tvJobOwner.setMovementMethod(LinkMovementMethod.getInstance());
            tvJobOwner.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mở view comment
     */
    private void openCommentView() {
        // Scrolls to the end of the comments and shows the input panel. The keyboard is raised 250
        // ms later, so the panel is already laid out when the EditText takes focus.
        try {
            scrollMain.requestChildFocus(viewClone, viewClone);
            lnSendCommentMain.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MISACommon.showKeyboardWithEditText(edComment);
                }
            }, 250);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Đóng view comment
     */
    public void closeCommentView(boolean clearText) {
        // The keyboard is hidden at once. Hiding the panel and clearing the text wait 150 ms, so
        // callers can still read the text right after this call.
        try {
            ContextCommon.hideKeyBoard(this, edComment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        lnSendCommentMain.setVisibility(View.GONE);
                        if (clearText) {
                            edComment.setText("");
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }, 150);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xữ lý hiển thị nút thực hiện công việc
     */
    public void processDisplayActionButton() {
        // Sets which action buttons show from the task status and the current job owner's role:
        // task owner, assignee or other. Status 3 hides the whole bar and makes the menu icon
        // invisible.
        try {
            if (jobDetailEntity.getTaskStatus() == 3) {
                lnActionButton.setVisibility(View.GONE);
                ivMenu.setVisibility(View.INVISIBLE);
            } else {
                ivMenu.setVisibility(View.VISIBLE);
                //Người thao tác là người giao việc
                if (jobDetailEntity.getOwnerID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                    // Owner branch, cases traced: status 0 or 1 shows remind only when someone
                    // else is the assignee; status 1 with the owner as assignee shows finish; any
                    // other status shows rate, or rate-again once evaluated. Tag and comment are
                    // always shown.
                    lnActionButton.setVisibility(View.VISIBLE);
                    if (jobDetailEntity.getTaskStatus() == 0) {
                        if (jobDetailEntity.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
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
                    } else if (jobDetailEntity.getTaskStatus() == 1) {
                        if (jobDetailEntity.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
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
                        lnJobAlarm.setVisibility(View.GONE);
                        lnJobTag.setVisibility(View.VISIBLE);
                        lnJobAddComment.setVisibility(View.VISIBLE);
                        lnJobFinish.setVisibility(View.GONE);
                        // The evaluated flag picks between the first rating and a re-rating; both
                        // buttons use jobRateListener.
                        if (jobDetailEntity.isEvaluated()) {
                            lnJobRate.setVisibility(View.GONE);
                            lnJobRateAgain.setVisibility(View.VISIBLE);
                        } else {
                            lnJobRate.setVisibility(View.VISIBLE);
                            lnJobRateAgain.setVisibility(View.GONE);
                        }
                    }
                } else if (jobDetailEntity.getAssigneeID().equalsIgnoreCase(AmiswordApplication.jobOwnerID)) {
                    // For an assignee who is not the owner, finish is shown only at status 1 and
                    // remind is never shown.
                    lnActionButton.setVisibility(View.VISIBLE);
                    if (jobDetailEntity.getTaskStatus() == 1) {
                        //Nút gửi cảnh báo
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
                        lnJobRate.setVisibility(View.GONE);
                        lnJobRateAgain.setVisibility(View.GONE);
                    }
                    // At status 2 the menu icon is made invisible for the assignee; the menu stays
                    // visible in the owner branch whatever the status.
                    if(jobDetailEntity.getTaskStatus() == 2){
                        ivMenu.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Other users, such as monitoring users, get only tag and comment, and they
                    // also lose the menu at status 2.
                    lnActionButton.setVisibility(View.VISIBLE);
                    lnActionButton.setVisibility(View.VISIBLE);
                    lnJobAlarm.setVisibility(View.GONE);
                    lnJobTag.setVisibility(View.VISIBLE);
                    lnJobAddComment.setVisibility(View.VISIBLE);
                    lnJobFinish.setVisibility(View.GONE);
                    lnJobRateAgain.setVisibility(View.GONE);
                    lnJobRate.setVisibility(View.GONE);
                    if(jobDetailEntity.getTaskStatus() == 2){
                        ivMenu.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xữ lý hiển thị avatar
     */
    public void processDisplayAvatar() {
        // Shows whose avatar fits the viewer: the owner's when the current job owner is the
        // assignee or in the monitoring list, otherwise the assignee's.
        try {
            // The monitoring check is a substring test after lower-casing, not an exact match on
            // each ID in the list.
            if (AmiswordApplication.jobOwnerID.equalsIgnoreCase(jobDetailEntity.getAssigneeID())
                    || (!MISACommon.isNullOrEmpty(jobDetailEntity.getListMonitoringUserId()) && (jobDetailEntity.getListMonitoringUserId().toLowerCase().contains(AmiswordApplication.jobOwnerID.toLowerCase())))) {
                JournalUtil.setAvatar(this, jobDetailEntity.getOwnerID(), ivAvatar);
            } else {
                JournalUtil.setAvatar(this, jobDetailEntity.getAssigneeID(), ivAvatar);
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý hiển thị mức độ ưu tiên
     */
    private void processDisplayPriority() {
        // Priorities 1, 2 and 3 show the label on the low, medium and high background; any other
        // value hides the label. The text is set before the check in every case.
        try {
            int priorityType = jobDetailEntity.getTaskIsImportant();
            tvPriority.setText(JobPriorityType.getPriorityTextValue(this, jobDetailEntity.getTaskIsImportant()));

            switch (priorityType) {
                //Thấp
                case 1: {
                    tvPriority.setVisibility(View.VISIBLE);
                    tvPriority.setBackgroundResource(R.drawable.bg_job_priority_low);
                    break;
                }
                case 2: {
                    tvPriority.setVisibility(View.VISIBLE);
                    tvPriority.setBackgroundResource(R.drawable.bg_job_priority_medium);
                    break;
                }
                case 3: {
                    tvPriority.setVisibility(View.VISIBLE);
                    tvPriority.setBackgroundResource(R.drawable.bg_job_priority_high);
                    break;
                }
                default: {
                    tvPriority.setVisibility(View.GONE);
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xữ lý hiển thị lặp lại
     */
    private void processDisplayRepeat() {
        // The repeat row is shown only for repeat types 1 to 3, the same types
        // getJobRepeatValueDisplay gives a suffix or base text for.
        try {
            if (jobDetailEntity.getRepeaterType() == 1
                    || jobDetailEntity.getRepeaterType() == 2
                    || jobDetailEntity.getRepeaterType() == 3) {
                lnRepeat.setVisibility(View.VISIBLE);
                tvRepeat.setText(getJobRepeatValueDisplay());
            } else {
                lnRepeat.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xữ lý hiểm thị ngày
     */
    private void processDisplayDeadline() {
        // A finished task, status 2, shows the finish icon in grey. Other statuses compare the due
        // time with the server time to show either the overdue date or the time left.
        try {
            if (jobDetailEntity.getTaskStatus() == 2) {
                //Công việc đã hoàn thành
                ivDeadline.setVisibility(View.VISIBLE);
                ivDeadline.setImageResource(R.drawable.ic_job_finish);

                tvDeadline.setTextColor(getResources().getColor(R.color.color_text_gray));
                // A plain "finished" is shown when no completer is recorded or the completer is
                // the assignee; otherwise the completer's name is shown.
                if (MISACommon.isNullOrEmpty(jobDetailEntity.getCompletedByID()) || jobDetailEntity.getAssigneeID().equalsIgnoreCase(MISACommon.getStringData(jobDetailEntity.getCompletedByID()))) {
                    tvDeadline.setText(getString(R.string.job_status_finished));
                } else {
                    tvDeadline.setText(Html.fromHtml(String.format(getString(R.string.job_status_finished_by), MISACommon.getStringData(jobDetailEntity.getCompletedByName()))));
                }
            } else {
                // The due time is parsed with the same DateTimeUtils parser as the server time, so
                // the two millisecond values compare directly.
                long userTime = DateTimeUtils.getDateFromString(jobDetailEntity.getDueTime()).getMillis();
                // Overdue means the server time is past the due time. The due date is then shown
                // in red with the 24-hour "HH" hour. A task that is not overdue
                // shows the time left, and hides the icon while its status is 0.
                if (serverTime > userTime) {
                    //Quá hạn
                    ivDeadline.setVisibility(View.VISIBLE);
                    ivDeadline.setImageResource(R.drawable.ic_job_expried);
                    tvDeadline.setTextColor(getResources().getColor(R.color.background_red));
                    tvDeadline.setText(String.format(getString(R.string.job_deadline_left), DateTimeUtils.convertDateTime(jobDetailEntity.getDueTime(), "dd/MM/yyyy HH:mm:ss")));
                } else {
                    // The time left comes from getDeadlineTimeLeft with both millisecond values,
                    // so the text does not depend on the device clock.
                    tvDeadline.setText(String.format(getString(R.string.job_deadline_left), DateTimeUtils.getDeadlineTimeLeft(this, userTime, serverTime)));
                    ivDeadline.setImageResource(R.drawable.ic_job_received);
                    tvDeadline.setTextColor(getResources().getColor(R.color.color_text_gray));
                    // The received icon stays hidden while the task has not been taken yet, status
                    // 0, and appears for later statuses.
                    if (jobDetailEntity.getTaskStatus() == 0) {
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
     * Shows or hides the attached-file row from tempFile and keeps the send button in step. A file
     * always enables it, and without a file it is only disabled when the text is blank.
     */
    private void processDisplayFileAttached() {
        try {
            if (tempFile != null) {
                String fileName = tempFile.getFileName();
                tvFileName.setText(fileName);
                lnFileAttached.setVisibility(View.VISIBLE);
                enableSendComment();
            } else {
                lnFileAttached.setVisibility(View.GONE);

                if (MISACommon.isNullOrEmpty(edComment.getText().toString().trim())) {
                    disableSendComment();
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    //region event
    @Subscribe
    public void onEvent(RefreshJobDetail event) {
        // Another screen's RefreshJobDetail reloads the whole task and its comments, with the
        // progress dialog, through the same path as the first load.
        try {
            callServiceGetTaskInfo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    //endregion

    private void showDialogError(String message) {
        // One-button error dialog used for picker results that are rejected; the positive button
        // only closes it.
        try {
            AlertDialogFragment dialog = new AlertDialogFragment(null,
                    message,
                    getString(R.string.string_positive),
                    null,
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            dismiss();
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
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị người liên quan
     */
    private void processDisplayJobInvolved() {
        // Shows the involved people as one name plus a count. With names "A;B;C" the text is
        // formatted with "C" and "2", the last name and how many others there are.
        try {
            if (MISACommon.isNullOrEmpty(jobDetailEntity.getListMonitoringUserName())) {
                lnInvolvedEmployee.setVisibility(View.GONE);
            } else {
                lnInvolvedEmployee.setVisibility(View.VISIBLE);
                String[] arrListName;
                // Names are split like the IDs in involvedEmployeeListener: ";" when present,
                // otherwise ",".
                if (jobDetailEntity.getListMonitoringUserName().contains(";")) {
                    arrListName = jobDetailEntity.getListMonitoringUserName().split(";");
                } else {
                    arrListName = jobDetailEntity.getListMonitoringUserName().split(",");
                }


                if (arrListName.length == 1) {
                    tvInvolvedEmployee.setText(String.format(getString(R.string.job_involved_employee_1), arrListName[0]));
                } else {
                    String monitoringUser = String.format(getString(R.string.job_involved_employee_more), arrListName[arrListName.length - 1], String.valueOf(arrListName.length - 1));
                    tvInvolvedEmployee.setText(monitoringUser);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the document picker with RESULT_OK are handled; a cancelled pick
        // changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_UPLOAD_FILE) {
            Uri uri = data.getData();
            File file = null;
            try {
                file = FileUtils.getFileFromUri(this, uri);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            if (file != null) {
                // Any name containing ".mp4" is rejected, even though the picker allows video
                // types.
                if (file.getName().toLowerCase().contains(".mp4")) {
                    showDialogError(getString(R.string.task_attach_file_invalid));
                } else {
                    // Size is counted in decimal megabytes. A 12,500,000-byte file gives 12.5 and
                    // is rejected, while exactly 10,000,000 bytes gives 10 and is uploaded.
                    double sizeMb = file.length() / 1E06;
                    if (sizeMb > 10) {
                        showDialogError(getString(R.string.task_attach_total_size_more_than_10));
                    } else {
                        callServiceUploadFile(file);
                    }
                }
            } else {
                // A URI that cannot be turned into a File gets the invalid-path dialog instead of
                // an upload.
                showDialogError(getString(R.string.task_attach_path_invalid));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel, keeping the text, and only a second back leaves
        // the screen.
        if (lnSendCommentMain.getVisibility() == View.VISIBLE) {
            closeCommentView(false);
        } else {
            // Up to ten running tasks are checked for the main activity as base or top. If it is
            // absent, as when opened from a push, the main screen is started before this one
            // finishes.
            ActivityManager am = (ActivityManager) AmiswordApplication.getInstance().getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
            boolean isMainActivity = false;
            if (taskInfo != null && !taskInfo.isEmpty()) {
                for (ActivityManager.RunningTaskInfo task : taskInfo) {
                    // The match is a substring test on class names, so any activity whose name
                    // contains the main activity's simple name also counts.
                    if (task.baseActivity.getClassName().contains(MainActivity.class.getSimpleName())
                            || task.topActivity.getClassName().contains(MainActivity.class.getSimpleName())) {
                        isMainActivity = true;
                        break;
                    }
                }
            }

            if (isMainActivity) {
                super.onBackPressed();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Subscribe
    public void onEvent(OnInsertTaskTagDone event) {
        if (event != null) {
            try {
                // Stores the tag IDs chosen on the tag screen, so the next opening of that screen
                // gets the current list.
                jobDetailEntity.setListTagId(event.getListTagID());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Subscribe
    public void onEvent(OnAddTaskCalendarDone event) {
        try {
            // Only a positive task ID equal to this task's sets the calendar flag; events for
            // other tasks are ignored.
            if (event != null && event.getTaskID() > 0 && event.getTaskID() == jobDetailEntity.getTaskID()) {
                jobDetailEntity.setTaskInCalendar(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onViewCreated() {

    }
//endregion
}
