/*
 * Lets the user choose tags for one task. The task id and its current tag ids arrive as intent
 * extras, and the server's tag list for the current job owner is fetched. Tags already on the task
 * are marked selected before the adapter shows them. Each selection change rebuilds listCurrentTag
 * from the adapter and enables saving only while it is non-empty. Saving joins the ids with ";"
 * and sends them to the insert endpoint. On success the progress dialog's done callback posts
 * OnInsertTaskTagDone and closes the screen. processListTag and checkEnableSave rely on the
 * adapter and buttons that initView creates.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobTagAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.JobTagEntity;
import vn.com.cyretro.amisworld.entity.JobTagEntityResult;
import vn.com.cyretro.amisworld.event.OnInsertTaskTagDone;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobTagActivity extends BaseActivity {
    // region View
    private ImageView ivBack;
    private RecyclerView rcvData;
    /**
     * Both share saveListener, and checkEnableSave enables or dims them together.
     */
    private TextView tvSave, btnSave;
    private JobTagAdapter adapter;
    // endregion View

    // region Constant
    public static final String TASK_ID = "TASK_ID";
    /**
     * Intent extra keys read in onCreateData. LIST_TAG_ID holds the task's current tag ids as one
     * string, separated by "," or ";".
     */
    public static final String LIST_TAG_ID = "LIST_TAG_ID";
    // endregion Constant

    // region Object Variable
    private ArrayList<JobTagEntity> lisJobTag;
    /**
     * Selected tag ids. They are seeded from the intent extra, rebuilt from the adapter on each
     * selection change, and joined into the save request.
     */
    private ArrayList<Integer> listCurrentTag;
    private String listTagId;
    private String taskID;
    // endregion Object Variable

    // region Call Service
    private void callServiceGetListTag() {
        try {
            final ProgressHUD hud = MISACommon.createProgressDialog(this);
            // Requests the tag list with parameters built from the global job owner id. The
            // anonymous LoadRequest subclass receives the outcome through onError or
            // onResponseMessageRespons.
            new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOB_TAG, SystaxBusiness.getUserTagParam(AmiswordApplication.jobOwnerID)) {
                @Override
                public void onError(String e) {
                    LogUtil.e(e);
                    // The dialog is dismissed on the error path as well as on a response, so it
                    // never stays up after the request ends.
                    hud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String string) {
                    try {
                        hud.dismiss();
                        JobTagEntityResult result = ContextCommon.getGson(string, JobTagEntityResult.class);
                        // lisJobTag is reset before any check. A null result, a Success value
                        // other than "true" (compared ignoring case), or null or empty data leaves
                        // the list empty and skips processListTag. In those cases the adapter is
                        // not filled and checkEnableSave is not called.
                        lisJobTag = new ArrayList<JobTagEntity>();
                        if (result == null) {
                            return;
                        }
                        if (!result.Success.equalsIgnoreCase("true")) {
                            return;
                        }
                        if (result.getData() == null) {
                            return;
                        }
                        lisJobTag = result.getData();
                        if (lisJobTag == null || lisJobTag.isEmpty()) {
                            return;
                        }
                        processListTag();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceInsertTaskTag(final String tagIds) {
        try {
            final ProgressHUD hud = MISACommon.createProgressDialog(this);
            // The done listener fires only after showDoneStatus, which runs on a successful
            // response. Failures and parse errors only dismiss the dialog, so the screen stays
            // open for another try.
            hud.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    // For example, with tags 3 and 7 selected this posts
                    // OnInsertTaskTagDone(taskID, "3;7") before closing.
                    EventBus.getDefault().post(new OnInsertTaskTagDone(taskID, tagIds));
                    finish();
                }
            });
            // Uses GET, like the list request. The parameters carry the owner id, the taskID from
            // the intent and the joined tag ids.
            new LoadRequest(Config.GET_METHOD, Config.URL_INSERT_JOB_TAG, SystaxBusiness.getInsertTaskTagParam(
                    AmiswordApplication.jobOwnerID, taskID, tagIds)) {
                @Override
                public void onError(String e) {
                    LogUtil.e(e);
                    hud.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String string) {
                    try {
                        BaseEntity result = ContextCommon.getGson(string, BaseEntity.class);
                        lisJobTag = new ArrayList<JobTagEntity>();
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            hud.showDoneStatus();
                        } else {
                            hud.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        // A parse exception also dismisses the dialog, so the screen is not left
                        // blocked.
                        hud.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // endregion Call Service

    // region Method

    // region Init
    @Override
    public void onCreateData() {
        try {
            if (getIntent() != null) {
                // Either extra may be null. A null or empty listTagId leaves listCurrentTag empty.
                taskID = getIntent().getStringExtra(TASK_ID);
                listTagId = getIntent().getStringExtra(LIST_TAG_ID);
            }
            listCurrentTag = new ArrayList<Integer>();
            if (!MISACommon.isNullOrEmpty(listTagId)) {
                String[] arrTag;
                // A comma takes priority: "1,2" splits on commas, while "1;2" or a lone "5" splits
                // on ";", giving [1,2] or [5]. A blank or non-numeric piece makes Integer.parseInt
                // throw. The catch below then handles it, so the tag request is skipped, and ids
                // parsed before the bad piece stay in the list.
                if (listTagId.contains(",")) {
                    arrTag = listTagId.split(",");
                } else {
                    arrTag = listTagId.split(";");
                }
                for (String tagID : arrTag) {
                    listCurrentTag.add(Integer.parseInt(tagID));
                }
            }
            // The list is requested only after listCurrentTag is built, because processListTag
            // matches the response against it.
            callServiceGetListTag();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void checkEnableSave() {
        try {
            // Saving needs at least one selected tag. An alpha of 0.7 dims the disabled buttons
            // and 1 restores them.
            if (listCurrentTag.isEmpty()) {
                tvSave.setEnabled(false);
                tvSave.setAlpha(0.7f);
                btnSave.setEnabled(false);
                btnSave.setAlpha(0.7f);
            } else {
                tvSave.setEnabled(true);
                tvSave.setAlpha(1f);
                btnSave.setEnabled(true);
                btnSave.setAlpha(1f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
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
            tvSave.setOnClickListener(saveListener);
            btnSave.setOnClickListener(saveListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void processListTag() {
        try {
            // For each current id, the fetched tags are scanned and the first match is marked
            // selected. Ids with no matching tag are ignored. The work grows with the number of
            // current ids times the number of fetched tags.
            for (Integer tagId : listCurrentTag) {
                for (JobTagEntity tag : lisJobTag) {
                    // Mark tags already attached to the task as selected
                    if (tagId == tag.getTagID()) {
                        tag.setSelected(true);
                        break;
                    }
                }
            }
            // The marked list is shown, and the save state is evaluated against the ids from the
            // intent.
            adapter.setData(lisJobTag);
            adapter.notifyDataSetChanged();
            checkEnableSave();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // endregion Init

    // region Override
    @Override
    public int getLayout() {
        return R.layout.activity_job_tag;
    }

    @Override
    public void onViewCreated() {

    }

    // endregion Override
    // endregion Method

    // region View Variable
    @Override
    public void initView() {
        try {
            ivBack = findViewById(R.id.ivBack);
            tvSave = findViewById(R.id.tvSave);
            btnSave = findViewById(R.id.btnSave);
            rcvData = findViewById(R.id.rcvData);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            rcvData.setItemAnimator(null);
            // itemSelected is the adapter's selection callback and keeps listCurrentTag in step
            // with the rows.
            adapter = new JobTagAdapter(this, itemSelected);
            rcvData.setAdapter(adapter);
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Ignores its argument and rebuilds listCurrentTag from every selected row in
     * adapter.getData(). The ids therefore follow adapter order, not click order: in a list
     * ordered 3, 7, selecting 7 and then 3 yields [3, 7].
     */
    private JobTagAdapter.IJobTagListener itemSelected = new JobTagAdapter.IJobTagListener() {
        @Override
        public void onSelected(JobTagEntity jobTagEntity) {
            try {
                listCurrentTag.clear();
                for (JobTagEntity entity : adapter.getData()) {
                    if(entity.isSelected()) {
                        listCurrentTag.add(entity.getTagID());
                    }
                }
                checkEnableSave();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Builds "a;b;c" with no leading or trailing separator. An empty list would give
                // "", but checkEnableSave disables both buttons while listCurrentTag is empty.
                StringBuilder tagIds = new StringBuilder();
                for (int i = 0; i < listCurrentTag.size(); i++) {
                    String tagId = String.valueOf(listCurrentTag.get(i));
                    if (i == 0) {
                        tagIds.append(tagId);
                    } else {
                        tagIds.append(";");
                        tagIds.append(tagId);
                    }
                }
                callServiceInsertTaskTag(tagIds.toString());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    // endregion View Variable
}
