/*
 * Lets a user rate a job. It reads a JobDetailEntity from the launching Intent and fills the
 * header (avatar, owner, assigner, creator, finish time, achieved amount) from local employee
 * lookups. It then prefills the editable count, process, quality and comment. Process and quality
 * live in currentProcess and currentQuality; callbacks from a JobCriteriaFragment stacked over the
 * screen replace them, and the save step reads them back. Both save buttons share one listener
 * that sends the rating as a GET request, and a successful reply posts refresh events for the job
 * list and detail, then closes the screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobDetailEntity;
import vn.com.cyretro.amisworld.enums.JobProcessType;
import vn.com.cyretro.amisworld.enums.JobQualityType;
import vn.com.cyretro.amisworld.enums.JobWorkUnitType;
import vn.com.cyretro.amisworld.event.RefreshJobDetail;
import vn.com.cyretro.amisworld.event.RefreshJobList;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

/**
 * The screen is driven by the BaseActivity hooks getLayout, initView and onCreateData.
 * onCreateData reads views bound in initView and the JOB_ENTITY extra, so both must be in place
 * before it runs, or its first field access throws and is only logged through handleException.
 */
public class JobRateActivity extends BaseActivity {
    // biến
    /**
     * công việc hiện tại cần đánh giá
     */
    private JobDetailEntity jobDetailEntity;
    /**
     * key truyền thông tin công việc
     */
    public static final String JOB_ENTITY = "JOB_ENTITY"; // key công việc
    /**
     * kiểu tiến trinh
     */
    private JobCriteriaEntity currentProcess;
    /**
     * kiểu chất lượng
     */
    private JobCriteriaEntity currentQuality;
    /**
     * The pattern allows up to two fraction digits and does not force trailing zeros, so 3.5
     * formats as "3.5" and 2.0 as "2".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######.##");

    // view

    /**
     * nút quay lại
     */
    private ImageView ivBack;
    /**
     * nút lưu
     */
    private TextView tvSave;
    /**
     * nút lưu ở dưới cùng
     */
    private TextView btnSave;
    /**
     * ảnh đại diện
     */
    private ImageView ivAvatar;
    /**
     * tên công việc
     */
    private TextView tvJobName;
    /**
     * tên người sở hữu
     */
    private TextView tvJobOwner;
    /**
     * tên người giao việc
     */
    private TextView tvJobAssigner;
    /**
     * tên người tạo công việc
     */
    private TextView tvCreatorBy;
    /**
     * thời gian hoàn thành công việc
     */
    private TextView tvTimeFinish;
    /**
     * số lượng đạt được
     */
    private TextView tvNumber;
    /**
     * layout nhập số đạt được
     */
    private LinearLayout lnCheckNumber;
    /**
     * edittext nhập số đạt dược
     */
    private EditText edtCheckNumber;
    /**
     * edittext nhập ghi chú công việc
     */
    private EditText edtComment;
    /**
     * nhóm radiobutton hoàn thành công việc
     */
    private RadioGroup groupJobFinish;
    /**
     * view chặn không đánh giá
     */
    private View viewDisable;
    /**
     * layout tiến trình
     */
    private RelativeLayout rlProcess;
    /**
     * textview tên tiến trình
     */
    private TextView tvProcess;
    /**
     * layout chất lượng
     */
    private RelativeLayout rlQuality;
    /**
     * textview tên chất lượng
     */
    private TextView tvQuality;
    /**
     * layout làm lại công việc
     */
    private RelativeLayout rlRework;
    /**
     * switchcompat công việc có được làm lại hay không
     */
    private SwitchCompat swRework;

    // listener

    /**
     * listener thay đổi nội dung số đạt được
     */
    private TextWatcher checkNumberChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Normalises the count after each edit. An empty field becomes "0". Commas become dots. A
        // second dot cuts the text back at the last dot, and more than two decimals are trimmed.
        // Finally the cursor goes to the end of the field.
        @Override
        public void afterTextChanged(Editable s) {
            // setText below would call this watcher again and recurse, so it is detached first and
            // re-attached at the end.
            edtCheckNumber.removeTextChangedListener(checkNumberChange); // hủy listener để thao tác vs nội dung của edittext không bị loop
            String oldText = edtCheckNumber.getText().toString();
            // Clearing the field puts "0" back, so the field is never left blank when the count is
            // sent on save.
            if (MISACommon.isNullOrEmpty(oldText)) { // nội dung null
                edtCheckNumber.setText("0"); // xem như không có gì
                checkNumberSelected();
            } else {
                // Commas are treated as decimal separators, so "1,5" becomes "1.5".
                String newText = oldText.replace(",", ".");
                // With two or more dots, first and last index differ. Example: "1.2.3" has dots at
                // 1 and 3, so it is cut to substring(0, 3) = "1.2".
                if (newText.contains(".")) {
                    // chỉ có thể nhập số thập phân 1 dấu chấm
                    if (newText.lastIndexOf(".") != newText.indexOf(".")) {
                        // Only the part after the last dot is dropped, so the kept prefix still
                        // holds the earlier dot.
                        newText = newText.substring(0, newText.lastIndexOf("."));
                    } else {
                        // chỉ có 2 số thập phân sau dấu chấm
                        newText = newText.replaceAll(",", "");
                        // With a single dot at index, text longer than index+3 keeps only two
                        // digits after it. Example: "1.234" has index 1 and length 5; 1 < 3, so it
                        // becomes "1" + ".23" = "1.23". "1.2" has length 3, so 1 < 1 fails and it
                        // is left as is.
                        int index = newText.indexOf(".");
                        if (index < newText.length() - 2) {
                            newText = newText.substring(0, index) + newText.substring(index, index + 3);
                        }
                    }
                }
                // This applies only to two-character text that starts with "0" and does not have
                // the dot in second place. Typing 5 into the field showing "0" gives "05", which
                // becomes "5", while "0." is kept so a decimal can follow.
                if (newText.length() == 2 && newText.startsWith("0")
                        && !(newText.indexOf(".") == 1 && newText.contains("."))) {
                    // nếu nhập vào số 0 đầu tiên, xóa đi
                    newText = newText.substring(1, newText.length()).replace(",", ".");
                }
                // Writing the cleaned text back puts the cursor at the start, so
                // checkNumberSelected moves it to the end again.
                edtCheckNumber.setText(newText);
                checkNumberSelected();
            }
            // Re-attached only after every setText above, so those writes never re-enter this
            // method.
            edtCheckNumber.addTextChangedListener(checkNumberChange); // bật lại listener
        }
    };

    /**
     * listener click nút lưu
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        // Both tvSave and btnSave use this listener, so either one sends the same request.
        @Override
        public void onClick(View v) {
            try {
                // The keyboard step has its own try so a failure there is logged and the rating is
                // still sent.
                try {
                    ContextCommon.hideKeyBoard(JobRateActivity.this);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                callServiceRateTask();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    // fragment

    /**
     * thêm fragment tiến trình, chất lượng
     */
    private void addJobCriteriaFragment(String tag) {
        // Opens the process or quality picker over the form. The tag chooses which criteria list
        // and callback to pass, and the currently held type is passed in so the picker starts from
        // the present choice.
        try {
            // The keyboard is hidden first so it does not stay over the picker.
            try {
                ContextCommon.hideKeyBoard(this); // ẩn keyboard
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            Fragment fragment = null;
            // Any tag other than the two known ones leaves fragment null, and nothing is added.
            if (tag.equalsIgnoreCase("PROCESS_CRITERIA")) { // fragment tiến trình
                fragment = JobCriteriaFragment.newInstance(currentProcess.getType(), chooseProcessListener, "PROCESS_CRITERIA");
            } else if (tag.equalsIgnoreCase("QUALITY_CRITERIA")) { // fragment chất lượng
                fragment = JobCriteriaFragment.newInstance(currentQuality.getType(), chooseQualityListener, "QUALITY_CRITERIA");
            }
            if (fragment != null) {
                // The picker is added into frmContainer on top of the form and put on the back
                // stack, so Back removes it and returns to the form. commitAllowingStateLoss lets
                // the commit go through even after the activity state has been saved.
                getSupportFragmentManager().beginTransaction().add(R.id.frmContainer, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // service
    /**
     * call goi service danh gia cong viec
     */
    private  void callServiceRateTask(){
        // Sends the rating and ties the outcome to the progress dialog. A reply whose Success is
        // "true" shows the done status, and the dialog's done listener then refreshes other
        // screens and closes this one. Any other reply, a parse failure or a network error only
        // dismisses the dialog, so the form stays open for another try.
        try{

            final ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
            // The refresh events and finish wait for the done status to complete, not for the raw
            // reply.
            progressDialog.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // Screens that subscribe to these EventBus events reload the job list and job
                    // detail so they show the new rating.
                    EventBus.getDefault().post(new RefreshJobList());
                    EventBus.getDefault().post(new RefreshJobDetail());
                    finish();
                }
            });
            // The count is sent as the raw field text. The process and quality go as their numeric
            // types, the process as rework while the rework switch is on, and the comment is
            // trimmed and URI-encoded because it travels as a request parameter.
            new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_TASK_RATING,
                    SystaxBusiness.getCompletedTaskParam(AmiswordApplication.jobOwnerID,
                            String.valueOf(jobDetailEntity.getTaskID()), edtCheckNumber.getText().toString(),
                            String.valueOf(swRework.isChecked() ? JobProcessType.REWORK : currentProcess.getType()), String.valueOf(currentQuality.getType()),
                            Uri.encode(edtComment.getText().toString().trim()))) {
                @Override
                public void onResponseMessageRespons(String msg) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(msg, BaseEntity.class);
                        // The reply counts as a success only when it parses and Success equals
                        // "true" ignoring case; null parse results and any other value take the
                        // dismiss path.
                        if (baseEntity != null && baseEntity.Success.equalsIgnoreCase("true")) {
                            progressDialog.showDoneStatus();
                        } else {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(String result) {
                    // The error text is only logged; the user gets no message beyond the dialog
                    // closing.
                    LogUtil.e(result);
                    progressDialog.dismiss();
                }
            };
        }
        catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    // listener
    /**
     * chọn tiến trình
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseProcessListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        // Called by the process picker. The chosen entity replaces currentProcess, whose type is
        // sent on save unless rework is switched on.
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteria) {
            try {
                currentProcess = jobCriteria;
                tvProcess.setText(currentProcess.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Called by the quality picker. The chosen entity replaces currentQuality, whose type is
     * always sent as the quality value on save.
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseQualityListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteria) {
            try {
                currentQuality = jobCriteria;
                tvQuality.setText(currentQuality.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * khởi tạo sự kiện
     */
    private void initListener() {
        // Wires every interactive view, so it needs the fields bound in initView first; a null
        // view here throws and the remaining listeners are not set.
        try {
            // click nút quay lại
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // click người sở hữu để vào chi tiết nhân viên
            tvJobOwner.setOnClickListener(new View.OnClickListener() {
                // Both branches resolve to the job owner. When creator and owner match ignoring
                // case, the creator ID is used, which is the same person.
                @Override
                public void onClick(View v) {
                    try {
                        List<String> listEmployeeID = new ArrayList<>();
                        if (jobDetailEntity.getCreatorID().equalsIgnoreCase(jobDetailEntity.getOwnerID())) {
                            listEmployeeID.add(MISACommon.getStringData(jobDetailEntity.getCreatorID()));
                        }else{
                            listEmployeeID.add(MISACommon.getStringData(jobDetailEntity.getOwnerID()));
                        }
                        // The employee is looked up locally by ID through the stored procedure,
                        // and only the first row is used. An empty result does nothing.
                        List<EmployeeEntity> listData = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listEmployeeID, EmployeeEntity.class);
                        if(listData!= null && !listData.isEmpty()){
                            // Without contact permission the helper shows a toast, and the detail
                            // screen is not opened.
                            if(ContextCommon.isHaveContactPermissionWithToast(JobRateActivity.this,listData.get(0).EmployeeID)){
                                Intent intent = new Intent(JobRateActivity.this, EmployeeDetailActivity.class);
                                intent.putExtra("KEY_EMPLOYEE", listData.get(0));
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // click người giao việc để vào chi tiết nhân viên
            tvJobAssigner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the owner click, but keyed on the assignee ID.
                    try {
                        List<String> listEmployeeID = new ArrayList<>();
                        listEmployeeID.add(MISACommon.getStringData(jobDetailEntity.getAssigneeID()));
                        List<EmployeeEntity> listData = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listEmployeeID, EmployeeEntity.class);
                        if(listData!= null && !listData.isEmpty()){
                            if(ContextCommon.isHaveContactPermissionWithToast(JobRateActivity.this,listData.get(0).EmployeeID)){
                                Intent intent = new Intent(JobRateActivity.this, EmployeeDetailActivity.class);
                                intent.putExtra("KEY_EMPLOYEE", listData.get(0));
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // click layout nhập số đạt được
            lnCheckNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row focuses the count field and moves the cursor to
                    // its end.
                    try {
                        edtCheckNumber.requestFocus();
                        checkNumberSelected();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // focus edittext số đạt được
            edtCheckNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        checkNumberSelected();
                    }
                }
            });
            // Returning false leaves the touch to the EditText, so normal cursor and focus
            // handling still run before the delayed move to the end.
            edtCheckNumber.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    checkNumberSelected();
                    return false;
                }
            });
            // The empty listener makes this view clickable, so it consumes taps and the views it
            // covers do not receive them.
            viewDisable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // chọn tiến trình
            rlProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addJobCriteriaFragment("PROCESS_CRITERIA");
                }
            });
            // chọn chất lượng
            rlQuality.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addJobCriteriaFragment("QUALITY_CRITERIA");
                }
            });
            // chọn làm lại công việc
            rlRework.setOnClickListener(new View.OnClickListener() {
                // Tapping the row flips the switch. Its state is read only at save time, where
                // checked sends JobProcessType.REWORK in place of the chosen process.
                @Override
                public void onClick(View v) {
                    swRework.setChecked(!swRework.isChecked());
                }
            });
            tvSave.setOnClickListener(saveListener);
            btnSave.setOnClickListener(saveListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        // Fills the form from the passed job. A missing extra leaves jobDetailEntity null, and the
        // first access throws into the catch below, leaving the form empty.
        try {
            // lấy thôn tin truyền sang
            if (getIntent() != null) {
                jobDetailEntity = (JobDetailEntity) getIntent().getSerializableExtra(JOB_ENTITY);
            }
            // avatar
            processDisplayAvatar();
            // tên công việc
            tvJobName.setText(MISACommon.getStringData(jobDetailEntity.getTaskName()));
            // tên người sở hữu, có trường hợp người tạo là người sở hữu
            processDisplayCreator();
            // tên người giao việc
            List<String> listEmployeeID = new ArrayList<>();
            // The assigner name comes from a local lookup of the assignee ID. With no match the
            // view keeps its layout text.
            listEmployeeID.add(MISACommon.getStringData(jobDetailEntity.getAssigneeID()));
            List<EmployeeEntity> listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listEmployeeID, EmployeeEntity.class);
            if(listEmployee!= null && !listEmployee.isEmpty()){
                tvJobAssigner.setText(listEmployee.get(0).FullName);
            }
            // thời gian hoàn thành
            String finishTimeShow = "";
            try {
                // If conversion fails, finishTimeShow stays empty and the label is shown with a
                // blank time.
                finishTimeShow = DateTimeUtils.convertDateTime(jobDetailEntity.getFinishTime(), "dd/MM/yyyy HH:mm");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // The resource template is filled by String.format, and Html.fromHtml then renders any
            // markup it holds.
            tvTimeFinish.setText(Html.fromHtml(String.format(getString(R.string.job_rate_time_finish), finishTimeShow)));
            // số lượng đạt được
            tvNumber.setText(Html.fromHtml(String.format(getString(R.string.job_rate_number), jobDetailEntity.getActualWork(),
                    JobWorkUnitType.getPriorityTextValue(this,Integer.parseInt(jobDetailEntity.getWorkUnit())))));
            // đơn vị tính
            switch (Integer.parseInt(jobDetailEntity.getWorkUnit())) {
                case 0:
                    RadioButton rabDay = findViewById(R.id.rabDay);
                    rabDay.setChecked(true);
                    break;
                case 1:
                    RadioButton rabHour = findViewById(R.id.rabHour);
                    rabHour.setChecked(true);
                    break;
                case 2:
                    RadioButton rabMinute = findViewById(R.id.rabMinute);
                    rabMinute.setChecked(true);
                    break;
                default:
                    RadioButton rabDay2 = findViewById(R.id.rabDay);
                    rabDay2.setChecked(true);
                    break;
            }
            // tiến trình, chất lượng
            int processType = 0;
            int qualityType = 0;
            // Only an already evaluated job prefills its saved progress and quality. Otherwise
            // both start at type 0. If the quality parse fails after the progress parse, progress
            // keeps its value and quality stays 0.
            if(jobDetailEntity.isEvaluated()){
                try {
                    processType = Integer.parseInt(jobDetailEntity.getEvaluateProgress());
                    qualityType = Integer.parseInt(jobDetailEntity.getEvaluateQuality());
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            // The display names come from the enums for the numeric types, and these entities are
            // what the pickers receive and what save sends.
            currentProcess = new JobCriteriaEntity(processType, JobProcessType.getJobProcessTextValue(this, processType));
            tvProcess.setText(currentProcess.getName());
            currentQuality = new JobCriteriaEntity(qualityType, JobQualityType.getJobQualityTextValue(this, qualityType));
            tvQuality.setText(currentQuality.getName());
            // ghi chú
            edtComment.setText(MISACommon.getStringData(jobDetailEntity.getNote()));
            // số đạt được
            edtCheckNumber.removeTextChangedListener(checkNumberChange); // hủy listenr khi stter text
            String numbrStr = MISACommon.getStringData(jobDetailEntity.getEstimateWork());
            // "0.0" is shown as "0"; other values are shown unchanged. The prefill comes from the
            // estimate, while tvNumber above shows the actual work.
            edtCheckNumber.setText(numbrStr.equalsIgnoreCase("0.0") ? "0" : numbrStr);
            edtCheckNumber.addTextChangedListener(checkNumberChange);
            edtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị avatar
     */
    public void processDisplayAvatar() {
        try {
            String employeeID = AmiswordApplication.jobOwnerID;
            // The avatar shows the other party. If the current user is the assignee, or their ID
            // appears (case-insensitive substring) in the monitoring user list, the owner's avatar
            // is shown; otherwise the assignee's.
            if (employeeID.equalsIgnoreCase(jobDetailEntity.getAssigneeID())
                    || (!MISACommon.isNullOrEmpty(jobDetailEntity.getListMonitoringUserId()) &&
                    jobDetailEntity.getListMonitoringUserId().toLowerCase().contains(employeeID.toLowerCase()))
                    ) {
                employeeID = jobDetailEntity.getOwnerID();
            } else {
                employeeID = jobDetailEntity.getAssigneeID();
            }
            JournalUtil.setAvatar(JobRateActivity.this,employeeID,ivAvatar);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * tên người sở hữu, có trường hợp người tạo là người sở hữu
     */
    public void processDisplayCreator(){
        // Looks up both creator and owner. listEmployeeOnwer holds the creator result, and
        // listEmployeeUser holds the owner result.
        try{
            List<String> listEmployeeID = new ArrayList<>();

            List<String> listEmployeeIDUser = new ArrayList<>();
            listEmployeeID.add(MISACommon.getStringData(jobDetailEntity.getCreatorID()));
            listEmployeeIDUser.add(MISACommon.getStringData(jobDetailEntity.getOwnerID()));
            // Creator and owner count as one person when their IDs match ignoring case.
            boolean hasCreator = !jobDetailEntity.getCreatorID().equalsIgnoreCase(jobDetailEntity.getOwnerID());
            List<EmployeeEntity> listEmployeeOnwer = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listEmployeeID, EmployeeEntity.class);
            List<EmployeeEntity> listEmployeeUser = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listEmployeeIDUser, EmployeeEntity.class);
            // When they differ, the owner's name goes in tvJobOwner and a "created by" line shows
            // the creator. When they match, the creator lookup supplies the owner name and the
            // line is hidden.
            if(hasCreator){
                if(listEmployeeUser != null && !listEmployeeUser.isEmpty()){
                    tvJobOwner.setText(listEmployeeUser.get(0).FullName);
                }
                if(listEmployeeOnwer != null && !listEmployeeOnwer.isEmpty()){
                    tvCreatorBy.setText(Html.fromHtml(String.format(getString(R.string.job_creator_by), listEmployeeOnwer.get(0).FullName)));
                }
                tvCreatorBy.setVisibility(View.VISIBLE);
            }
            else{
                if(listEmployeeOnwer != null && !listEmployeeOnwer.isEmpty()){
                    tvJobOwner.setText(listEmployeeOnwer.get(0).FullName);
                }
                tvCreatorBy.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_job_rate;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void initView() {
        // Binds every view field before initListener, because the listeners are attached to these
        // fields and onCreateData later writes into them.
        try {
            ivBack = findViewById(R.id.ivBack);
            tvSave = findViewById(R.id.tvSave);
            ivAvatar = findViewById(R.id.ivAvatar);
            tvJobName = findViewById(R.id.tvJobName);
            tvJobOwner = findViewById(R.id.tvJobOwner);
            tvJobAssigner = findViewById(R.id.tvJobAssigner);
            tvCreatorBy = findViewById(R.id.tvCreatorBy);
            tvTimeFinish = findViewById(R.id.tvTimeFinish);
            tvNumber = findViewById(R.id.tvNumber);
            lnCheckNumber = findViewById(R.id.lnCheckNumber);
            edtCheckNumber = findViewById(R.id.edtCheckNumber);
            edtComment = findViewById(R.id.edtComment);
            groupJobFinish = findViewById(R.id.groupJobFinish);
            viewDisable = findViewById(R.id.viewDisable);
            rlProcess = findViewById(R.id.rlProcess);
            tvProcess = findViewById(R.id.tvProcess);
            rlQuality = findViewById(R.id.rlQuality);
            tvQuality = findViewById(R.id.tvQuality);
            rlRework = findViewById(R.id.rlRework);
            swRework = findViewById(R.id.swRework);
            btnSave = findViewById(R.id.btnSave);
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Moves the cursor to the end of the count field and shows the keyboard. Handler() binds to
     * the calling thread's looper. The 100 ms delay lets the current touch, focus change or
     * setText finish before the selection is set, so that work does not overwrite it.
     */
    private void checkNumberSelected(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cursor always lands after the last character, so digits typed next are
                    // appended.
                    edtCheckNumber.setSelection(edtCheckNumber.getText().length());
                    ContextCommon.showKeyBoard(JobRateActivity.this, edtCheckNumber);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, 100);
    }
}
