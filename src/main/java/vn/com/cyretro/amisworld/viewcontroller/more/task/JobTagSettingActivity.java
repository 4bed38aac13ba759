/*
 * Shows the user's job tags in a list, loads them from the server, and lets the user add, rename
 * or delete tags. initView sets up the RecyclerView with an empty list and attaches the back and
 * add click handlers. onCreateData then requests the tags for the cached UserID and replaces the
 * adapter's list on success. Adding and editing both go through DialogAddEditJobTag, whose
 * callbacks either append the returned tag or rename the matching row in place. Deleting asks for
 * confirmation, with wording that depends on whether the tag is in use, and the row is removed
 * only inside the server's success branch. Every change edits the adapter's list directly and then
 * refreshes it with notifyDataSetChanged.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.task;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobTagSettingAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogAddEditJobTag;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.JobTagEntity;
import vn.com.cyretro.amisworld.entity.JobTagEntityResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * MÀn hình quản lý tag trong công việc
 */
public class JobTagSettingActivity extends BaseActivity {
    private ImageView ivBack, ivAdd;
    private RecyclerView rcvData;
    /**
     * The adapter holds the list that the add, edit, delete and load callbacks all read and change
     * through getData.
     */
    private JobTagSettingAdapter adapter;

    @Override
    public void onViewCreated() {

    }

    @Override
    public void initView() {
        try {
            ivBack = findViewById(R.id.ivBack);
            ivAdd = findViewById(R.id.ivAdd);
            rcvData = findViewById(R.id.rcvData);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcvData.setLayoutManager(linearLayoutManager);
            adapter = new JobTagSettingAdapter(this, itemListener);
            // The list starts empty, so the screen shows no rows until the tag request answers.
            adapter.setData(new ArrayList<>());
            rcvData.setAdapter(adapter);
            // This runs after ivBack and ivAdd have been found, because initListener attaches
            // handlers to both.
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        try {
            callServiceGetListTag();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_job_tag_setting;
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            finish();
        }
    };

    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            // A null tag is passed here, unlike onSelected, which passes the tapped tag; the
            // dialog's result comes back through addEditJobTagListener.
            DialogAddEditJobTag dialog = DialogAddEditJobTag.newInstance(null, addEditJobTagListener);
            dialog.show(getSupportFragmentManager());
        }
    };

    private JobTagSettingAdapter.IJobTagSettingListener itemListener = new JobTagSettingAdapter.IJobTagSettingListener() {
        @Override
        public void onDelete(JobTagEntity jobTagEntity, int position) {
            try {
                // isUse only selects the confirmation wording in processDeleteTag; both branches
                // send the tag ID as a String, so an ID of 12 is sent as "12".
                if (jobTagEntity.isUse()) {
                    processDeleteTag(true, String.valueOf(jobTagEntity.getTagID()), position);
                } else {
                    processDeleteTag(false, String.valueOf(jobTagEntity.getTagID()), position);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onSelected(JobTagEntity jobTagEntity) {
            DialogAddEditJobTag dialog = DialogAddEditJobTag.newInstance(jobTagEntity, addEditJobTagListener);
            dialog.show(getSupportFragmentManager());
        }
    };

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivAdd.setOnClickListener(addListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private DialogAddEditJobTag.AddEditJobTagListener addEditJobTagListener = new DialogAddEditJobTag.AddEditJobTagListener() {
        @Override
        public void onAdd(JobTagEntity jobTagEntity) {
            try {
                // The new tag is appended at the end of the list without any check for duplicates.
                adapter.getData().add(jobTagEntity);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onEdit(JobTagEntity jobTagEntity) {
            try {
                // The first item with the same tag ID gets the new name, and the loop stops there;
                // no other field is copied. If no item matches, the list stays as it is and no
                // refresh happens.
                for (JobTagEntity item : adapter.getData()) {
                    if (item.getTagID() == jobTagEntity.getTagID()) {
                        item.setTagName(jobTagEntity.getTagName());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void processDeleteTag(boolean isUse, String tagID, int position) {
        try {
            String message;
            if (isUse) {
                message = getString(R.string.task_setting_tag_delete_use_confirm);
            } else {
                message = getString(R.string.task_setting_tag_delete_confirm);
            }
            // Only the positive button starts the delete request. The other callbacks are empty,
            // so dismissing or cancelling leaves the list unchanged.
            AlertDialogFragment dialog = new AlertDialogFragment(null, message, getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    // The position captured when delete was tapped is the index that will be
                    // removed after the server answers.
                    callServiceDeleteTag(tagID, position);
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

    private void callServiceDeleteTag(String tagID, int position) {
        try {
            // The progress dialog is created before the request, and every callback path below
            // either dismisses it or shows the done status.
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_DELETE_USER_JOB_TAG, SystaxBusiness.getDeleteUserTagParam(tagID)) {
                @Override
                public void onError(String messageError) {
                    LogUtil.e(messageError);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);
                        // Success is compared to "true" ignoring case, so "True" also counts as
                        // success. A null result or any other value only dismisses the dialog. A
                        // null Success field throws, and the catch below also dismisses.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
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

    private void callServiceGetListTag() {
        try {
            // The user ID read from MISACache becomes the request parameter that selects whose
            // tags are returned.
            String userID = MISACache.getInstance().getString("UserID");
            ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            LoadRequest request = new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TAG, SystaxBusiness.getUserTagParam(userID)) {
                @Override
                public void onError(String messageError) {
                    LogUtil.e(messageError);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        // The dialog is dismissed before parsing, so it closes even if parsing
                        // throws.
                        progressHUD.dismiss();
                        JobTagEntityResult result = ContextCommon.getGson(response, JobTagEntityResult.class);
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            // A successful reply with null data leaves the current rows in place;
                            // otherwise the old list is cleared and the server's list takes its
                            // place.
                            if (result.getData() != null) {
                                adapter.getData().clear();
                                adapter.setData(result.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
