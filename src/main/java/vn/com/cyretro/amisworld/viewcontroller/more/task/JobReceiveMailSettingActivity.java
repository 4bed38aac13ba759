/*
 * Shows the task email notification templates as checkable rows and saves which of them the user
 * opts out of. Loading is a chain of two requests: the full option list arrives first and every
 * row is marked checked, then the stored unchecked types arrive and clear the check on each
 * matching row. Both requests share the progressHUD field, so the dialog opened by the first stays
 * up until the second responds. Saving joins the template types of unchecked rows with semicolons
 * and sends them, and the screen closes once the progress dialog reports done. A tag delete call
 * can also remove a row at a given position after the server agrees.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.task;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobReceiveMailSettingAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.EmailSettingUncheckResult;
import vn.com.cyretro.amisworld.entity.ReceiveMailSettingResult;
import vn.com.cyretro.amisworld.entity.SettingReceiveMailEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * description: Màn Chi tiết cài đặt nhận mail từ công việc
 */
public class JobReceiveMailSettingActivity extends BaseActivity {

    //region variable

    private RecyclerView rcvData;
    private ImageView ivBack;
    private TextView tvSave;
    private JobReceiveMailSettingAdapter adapter;
    /**
     * Created by callServiceGetListMailSetting and dismissed by callServiceGetEmailSettingUncheck,
     * so those two must run in that order; the update and delete calls open their own local
     * dialogs instead.
     */
    private ProgressHUD progressHUD;

    //endregion

    //region method overrive

    @Override
    public int getLayout() {
        return R.layout.activity_job_mail_setting;
    }

    @Override
    public void initView() {
        try {
            ivBack = findViewById(R.id.ivBack);
            tvSave = findViewById(R.id.tvSave);
            rcvData = findViewById(R.id.rcvData);

            // init adapter
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rcvData.setLayoutManager(layoutManager);
            adapter = new JobReceiveMailSettingAdapter(this);
            // An empty list is set so the adapter has data to iterate before the server reply
            // replaces it.
            adapter.setData(new ArrayList<SettingReceiveMailEntity>());
            rcvData.setAdapter(adapter);
            // Called after all findViewById lookups, because initListener dereferences ivBack and
            // tvSave.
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
            // Starts the two-step load; the dialog it opens stays open until the second request
            // answers or one of them fails.
            callServiceGetListMailSetting();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    //endregion

    //region method private

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvSave.setOnClickListener(saveListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            finish();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            // semicolon-separated email template types that are unchecked
            String listSettingID = "";
            for (SettingReceiveMailEntity tempEntity : adapter.getData()) {
                if (!tempEntity.isChecked()) {
                    // The first unchecked type is appended bare and each later one is prefixed
                    // with ";", so the result never starts or ends with a separator.
                    if (MISACommon.isNullOrEmpty(listSettingID)) {
                        listSettingID += String.valueOf(tempEntity.getEmailTemplateType());
                    } else {
                        listSettingID += ";" + String.valueOf(tempEntity.getEmailTemplateType());
                    }
                }
            }
            callServiceUpdateEmailSettingUncheck(listSettingID);
        }
    };

    //endregion

    //region service

    /**
     * function : call service lấy danh sách cài đặt thông báo mail
     */
    private void callServiceGetListMailSetting() {
        try {
            progressHUD = MISACommon.createProgressDialog(this);
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_GET_LIST_OPTION_EMAIL, null) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        ReceiveMailSettingResult responseEntity = ContextCommon.getGson(result, ReceiveMailSettingResult.class);
                        // Success is compared as text, case-insensitively; on failure or null data
                        // the dialog is closed and the list stays empty, with no second request.
                        if (responseEntity != null && responseEntity.Success.equalsIgnoreCase("true") && responseEntity.getData() != null) {
                            adapter.setData(responseEntity.getData());
                            // Every option defaults to checked, so a type that the next request
                            // does not report counts as receiving mail.
                            for (SettingReceiveMailEntity tempEntity : adapter.getData()) {
                                tempEntity.setChecked(true);
                            }
                            // The dialog is left open here on purpose; the chained request
                            // dismisses it when it answers.
                            callServiceGetEmailSettingUncheck();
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

    /**
     * function : call service cập nhật danh sách cài đặt không nhận thông báo mail
     *
     * @param idsUnCheck: semicolon-separated email template types
     */
    private void callServiceUpdateEmailSettingUncheck(String idsUnCheck) {
        try {
            // This local dialog shadows the field; its done listener closes the screen, so finish
            // only happens after showDoneStatus on success, while an error or failed reply just
            // dismisses it and keeps the screen open.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    finish();
                }
            });
            // The joined type list goes through Uri.decode before SystaxBusiness builds the
            // request parameters.
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_UPDATE_EMAIL_SETTING_UNCHECK, SystaxBusiness.getUpdateEmailSettingUncheckParam(Uri.decode(idsUnCheck))) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity responseEntity = ContextCommon.getGson(result, BaseEntity.class);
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

    /**
     * function : lấy danh sách cài đặt không nhận thông báo mail vào công việc
     */
    private void callServiceGetEmailSettingUncheck() {
        try {
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_GET_EMAIL_SETTING_UNCHECK, null) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        // Dismissed before parsing so the loading dialog closes whatever the
                        // outcome below.
                        progressHUD.dismiss();
                        EmailSettingUncheckResult responseEntity = ContextCommon.getGson(result, EmailSettingUncheckResult.class);
                        if (responseEntity != null && responseEntity.Success.equalsIgnoreCase("true")) {
                            // Example: data "2;5" splits into "2" and "5"; each token is compared
                            // as text with every row's type, the first matching row is unchecked
                            // and the inner loop stops; tokens that match no row are ignored.
                            String listEmailUnCheck = MISACommon.getStringData(responseEntity.getData());
                            String[] items = listEmailUnCheck.split(";");
                            for (String tempString : items) {
                                for (SettingReceiveMailEntity tempEntity : adapter.getData()) {
                                    if (String.valueOf(tempEntity.getEmailTemplateType()).equalsIgnoreCase(tempString)) {
                                        tempEntity.setChecked(false);
                                        break;
                                    }
                                }
                            }
                        }
                        // Runs even when the reply failed, so the rows from the first request
                        // still appear, all checked.
                        adapter.notifyDataSetChanged();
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

    /**
     * function : call service delete tag mail của công việc(task)
     *
     * @param ids: list tag id
     */
    private void callServiceDeleteTag(String ids, final int position) {
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_DELETE_USER_JOB_TAG, SystaxBusiness.getDeleteUserTagParam(ids)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        BaseEntity responseEntity = ContextCommon.getGson(result, BaseEntity.class);
                        if (responseEntity != null && responseEntity.Success.equalsIgnoreCase("true")) {
                            // The done status is shown first, then the row is dropped from the
                            // adapter's list and the whole list is redrawn.
                            progressHUD.showDoneStatus();
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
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
