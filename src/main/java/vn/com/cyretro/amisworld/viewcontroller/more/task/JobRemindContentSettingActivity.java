/*
 * Edits the reminder text used for tasks. On data creation it loads the stored text into the edit
 * field, falls back to a fixed default when the server reports failure, then shows the keyboard
 * with the cursor at the end. Three field views insert placeholder strings at the cursor, and a
 * text watcher dims and disables both save controls while the trimmed text is empty. Saving
 * URL-encodes the trimmed text, sends it, and the screen closes once the progress dialog reports
 * done.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.task;

import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.TaskRemindContentResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * description: Cài đặt nội dung nhắc nhở công việc
 */
public class JobRemindContentSettingActivity extends BaseActivity {

    //region variable

    private TextView btnSave, tvSave, tvAssignee, tvStartDate, tvEndDate;
    private ImageView ivBack;
    private EditText edtRemindContent;

    //endregion

    //region override method

    @Override
    public int getLayout() {
        return R.layout.activity_job_remind_content;
    }

    @Override
    public void initView() {
        try {
            ivBack = findViewById(R.id.ivBack);
            tvSave = findViewById(R.id.tvSave);
            btnSave = findViewById(R.id.btnSave);
            edtRemindContent = findViewById(R.id.edtRemindContent);
            tvAssignee = findViewById(R.id.tvAssignee);
            tvStartDate = findViewById(R.id.tvStartDate);
            tvEndDate = findViewById(R.id.tvEndDate);

            // Called after every view is found, because initListener dereferences all of them.
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateData() {
        try {
            callServiceGetRemindContent();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onStop() {
        try {
            // Hides the keyboard before the activity stops, since loading the content shows it
            // automatically.
            ContextCommon.hideKeyBoard(this, edtRemindContent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        super.onStop();
    }

    //endregion

    //region method private

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvSave.setOnClickListener(saveListener);
            // Both save controls share one listener and are enabled or disabled together by
            // checkEnableOrDisableSave.
            btnSave.setOnClickListener(saveListener);
            tvAssignee.setOnClickListener(mixingFieldListener);
            tvStartDate.setOnClickListener(mixingFieldListener);
            tvEndDate.setOnClickListener(mixingFieldListener);
            // The watcher also fires for the setText done while loading, so the save state is set
            // as soon as content arrives.
            edtRemindContent.addTextChangedListener(contentChange);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * function: check enable or disable btn save by content
     */
    private void checkEnableOrDisableSave() {
        try {
            // The text is trimmed first, so whitespace-only content counts as empty; for example "
            // " disables saving.
            if (MISACommon.isNullOrEmpty(edtRemindContent.getText().toString().trim())) {
                // Alpha 0.7 dims the control as a visual cue while setClickable(false) stops taps;
                // the else branch restores full opacity and clickability.
                tvSave.setAlpha(0.7f);
                tvSave.setClickable(false);
                btnSave.setAlpha(0.7f);
                btnSave.setClickable(false);
            } else {
                tvSave.setAlpha(1f);
                tvSave.setClickable(true);
                btnSave.setAlpha(1f);
                btnSave.setClickable(true);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //endregion

    //region listener

    /**
     * content nội dung thay đổi
     */
    private TextWatcher contentChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // enable or disable save button by edittext
                checkEnableOrDisableSave();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * view mixing field được click
     */
    private View.OnClickListener mixingFieldListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Placeholders are inserted only while the edit field is focused or selected;
                // otherwise the tap does nothing.
                if (edtRemindContent.isFocused() || edtRemindContent.isSelected()) {
                    switch (v.getId()) {
                        case R.id.tvAssignee:
                            // insert places the placeholder at the selection start without
                            // replacing anything; with text "Hi " and the cursor at 3, the
                            // assignee value is added after the space.
                            edtRemindContent.getText().insert(edtRemindContent.getSelectionStart(), getString(R.string.mixing_field_assignee_value));
                            break;
                        case R.id.tvStartDate:
                            edtRemindContent.getText().insert(edtRemindContent.getSelectionStart(), getString(R.string.mixing_field_start_date_value));
                            break;
                        case R.id.tvEndDate:
                            edtRemindContent.getText().insert(edtRemindContent.getSelectionStart(), getString(R.string.mixing_field_end_date_value));
                            break;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * save được click
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both save controls reach this listener, so either one starts the same update call.
            MISACommon.disableView(v);
            callServiceUpdateContent();
        }
    };

    /**
     * view back được click
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MISACommon.disableView(view);
            finish();
        }
    };

    //endregion

    //region service

    /**
     * function: call service lấy nội dung nhắc nhở
     */
    private void callServiceGetRemindContent() {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_GET_REMIND_CONTENT, null) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        // Dismissed before parsing so the dialog closes whether or not the reply
                        // succeeds.
                        progressHUD.dismiss();
                        TaskRemindContentResult responseEntity = ContextCommon.getGson(result, TaskRemindContentResult.class);
                        if (responseEntity != null && responseEntity.Success.equalsIgnoreCase("true")) {
                            edtRemindContent.setText(MISACommon.getStringData(responseEntity.getData()));
                        } else {
                            // When the reply reports failure, a fixed default text fills the
                            // field, so the watcher enables saving.
                            edtRemindContent.setText("Vui lòng cập nhật tiến độ công việc");
                        }
                        // After 250 ms the keyboard is shown and the cursor moves past the last
                        // character; for a 20-character text the selection becomes 20, so typing
                        // appends.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                MISACommon.showKeyboardWithEditText(edtRemindContent);
                                edtRemindContent.setSelection(edtRemindContent.getText().length());
                            }
                        }, 250L);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * function: call service sửa nội dung nhắc nhở
     */
    private void callServiceUpdateContent() {
        try {
            // Its done listener closes the screen, so finish only happens after showDoneStatus on
            // a successful reply; errors just dismiss it and keep the screen open.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    finish();
                }
            });
            // The trimmed text is URL-encoded with Uri.encode before parameter building, so
            // characters such as spaces become %20 in the GET request.
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_REMIND_CONTENT, SystaxBusiness.getUpdateRemindContentParam(Uri.encode(edtRemindContent.getText().toString().trim()))) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity responseEntity = ContextCommon.getGson(result, BaseEntity.class);
                        // On success the done status runs and its listener finishes the activity;
                        // any other reply only closes the dialog so the user can try again.
                        if (responseEntity != null && responseEntity.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //endregion
}
