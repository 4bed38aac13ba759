/*
 * Screen for composing a journal post: the user types text, picks an organization unit, chooses
 * the share or innovation tab, and in share mode may attach camera or gallery images. The
 * JOURNAL_TYPE intent extra selects news mode ("0", with both tabs) or innovation-only mode, and
 * unsent text is kept as a draft in MISACache under per-mode keys. Sending runs a permission check
 * request, then the post request, then, when images are attached and uploads are enabled, one
 * upload call per file chained through a stack until all are sent. The fields listData,
 * organizationParent, isStatus and journalID are shared across these callbacks, and onViewCreated
 * runs its setup in a fixed order so the organization is resolved before its name is shown.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.TextWatcherBase;
import vn.com.cyretro.amisworld.customview.ImageNewFeed;
import vn.com.cyretro.amisworld.customview.dialog.DialogConfirmCacheContent;
import vn.com.cyretro.amisworld.entity.CheckPermissionOpportunityPoolResultEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.ReloadListJournal;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.network.upload.UploadService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.FileUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

/**
 * Runs as an activity: it extends BaseActivity and overrides its layout and lifecycle hooks.
 */
public class PostStatusFragment extends BaseActivity {
    /**
     * Request code for the organization picker; its result arrives in onActivityResult under
     * ORG_ITEM_UPDATE.
     */
    private static final int REQUEST_CODE = 1111;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvOriginzationShare)
    TextView tvOriginzationShare;
    @BindView(R.id.lnOrgShare)
    LinearLayout lnOrgShare;
    @BindView(R.id.edContent)
    EditText edContent;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.viewShare)
    View viewShare;
    @BindView(R.id.relShare)
    RelativeLayout relShare;
    @BindView(R.id.ivInovation)
    ImageView ivInovation;
    @BindView(R.id.tvInovation)
    TextView tvInovation;
    @BindView(R.id.viewInovation)
    View viewInovation;
    @BindView(R.id.relInovation)
    RelativeLayout relInovation;
    @BindView(R.id.imgNewFeed)
    ImageNewFeed imgNewFeed;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.ivGallery)
    ImageView ivGallery;
    @BindView(R.id.lnActionBottom)
    LinearLayout lnActionBottom;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.progressBarLoading)
    ProgressBar progressBarLoading;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lnShare)
    LinearLayout lnShare;
    @BindView(R.id.lnOrganizationShare)
    LinearLayout lnOrganizationShare;

    /**
     * Attachments in the order they were added: gallery and camera results append File objects,
     * and the image list editor can replace the whole contents. It stays the same list instance,
     * so imgNewFeed and the upload step see every change.
     */
    private ArrayList<Object> listData = new ArrayList<>();
    /**
     * Work queue for uploads, refilled from listData after each successful post; pop takes the
     * last-added attachment first.
     */
    private Stack<Object> stackDataUpload = new Stack<>();

    /**
     * Temporary file the camera writes into; it is set before the capture intent starts and
     * appended to listData when the capture returns RESULT_OK.
     */
    private File captureImageFile;

    //check xem có permission tạo hay không
    private boolean hasPermission = false;

    /**
     * Organization unit the post is shared with; its OrganizationUnitID is sent with the post, and
     * sending opens the picker instead of posting while it is null.
     */
    private OrganizationEntity organizationParent;

    /**
     * Extra key under which the current organization is handed to OrganizationFragment.
     */
    public final static String KEY_ORGINALPARENT = "KEY_ORGINALPARENT";
    /**
     * Result extra key holding the OrganizationEntity picked in OrganizationFragment.
     */
    public final static String ORG_ITEM_UPDATE = "ORG_ITEM_UPDATE";
    private static final int REQUEST_CAMERA = 1995;
    /**
     * Request code passed with the gallery storage or media permission request.
     */
    private static final int REQUEST_GALLERY = 1996;

    /**
     * Selecting the share tab sets isStatus before restyling, so later sends and draft saves
     * record the share mode.
     */
    private View.OnClickListener onClickShareButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isStatus = true;
            shareSelected();

        }
    };

    /**
     * Selecting the innovation tab clears isStatus; attachments stay in listData, but postStatus
     * and the send check only upload when isStatus is true.
     */
    private View.OnClickListener onClickInnovation = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isStatus = false;
            innovationSelected();

        }
    };

    /**
     * Tapping a thumbnail opens ListImageNewFeedFragment over frmContainer with the current
     * attachments; edits come back through listImageListener. commitAllowingStateLoss lets the
     * transaction go through even after state has been saved.
     */
    private ImageNewFeed.ImageClickListener imageClickListener = new ImageNewFeed.ImageClickListener() {
        @Override
        public void onClick(int position) {
            try {
                getSupportFragmentManager().beginTransaction().add(R.id.frmContainer, ListImageNewFeedFragment.newInstance(listData, true, listImageListener)).addToBackStack(null).commitAllowingStateLoss();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Replaces the attachments in place with the edited list and hides the image strip when the
     * user removed every image.
     */
    private ListImageNewFeedFragment.Listener listImageListener = new ListImageNewFeedFragment.Listener() {
        @Override
        public void onDone(ArrayList<Object> data) {
            try {
                listData.clear();
                listData.addAll(data);
                imgNewFeed.setData(listData);
                imgNewFeed.setVisibility(!listData.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Shared by the camera and gallery icons; the tapped view is disabled via
     * MISACommon.disableView, then routed by id.
     */
    private View.OnClickListener attachListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                switch (view.getId()) {
                    case R.id.ivCamera:
                        actionCamera();
                        break;
                    case R.id.ivGallery:
                        actionGallery();
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Launches the camera only when CAMERA is already granted at tap time; otherwise it only asks
     * for the permission with request code 5, and the user must tap again.
     */
    private void actionCamera() {
        try {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        5);
            } else {
                imageCapture();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens a multi-select image picker with request code 12345. From API 33 it needs
     * READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and READ_MEDIA_AUDIO; below that it needs both external
     * storage permissions. If any is missing it only requests them under REQUEST_GALLERY.
     */
    private void actionGallery() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCommon.isHavePermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && ContextCommon.isHavePermission(this, Manifest.permission.READ_MEDIA_VIDEO)
                        && ContextCommon.isHavePermission(this, Manifest.permission.READ_MEDIA_AUDIO)) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 12345);
                } else {
                    ContextCommon.requestPermission(this, new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                    }, REQUEST_GALLERY);
                }
            } else {
                if (ContextCommon.isHavePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && ContextCommon.isHavePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 12345);

                } else {
                    ContextCommon.requestPermission(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, REQUEST_GALLERY);
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * nhấn vào để chọn phòng ban
     */
    private void addOrganizationFragment() {
        try {
            // The current organization is passed so the picker can mark it; the chosen one returns
            // through onActivityResult with REQUEST_CODE.
            Intent intent = new Intent(PostStatusFragment.this, OrganizationFragment.class);
            intent.putExtra(KEY_ORGINALPARENT, organizationParent);
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lấy list phòng ban
     */
    private void getOrg() {
        // Nothing is resolved when LIST_ORGANIZATION is absent or empty, leaving
        // organizationParent null so the first send opens the picker.
        if (!Util_String.isNullOrEmpty(MISACache.getInstance().getString("LIST_ORGANIZATION"))) {
            // With no cached current selection, fall back to the root unit of the full
            // organization list.
            if (Util_String.isNullOrEmpty(misaCache.getString("LIST_CURRENT_ORGANIZATION"))) {
                getOrgRoot();
            } else {
                Type type = new TypeToken<List<OrganizationEntity>>() {
                }.getType();
                // The predicate is used only for its side effect: it returns false, so the
                // selection result is discarded, and each entry flagged isSelected overwrites
                // organizationParent, so the last selected entry wins.
                CollectionUtils.select((List<OrganizationEntity>) new Gson().fromJson(misaCache.getString("LIST_CURRENT_ORGANIZATION"), type), new Predicate<OrganizationEntity>() {
                    @Override
                    public boolean evaluate(OrganizationEntity object) {
                        if (object.isSelected) {
                            organizationParent = object;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Picks the first unit whose ParentID is null or empty; if none has one, the first list
     * element is used. An empty or unparsable cached list throws inside the try and leaves
     * organizationParent unchanged.
     */
    private void getOrgRoot() {
        try {
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            List<OrganizationEntity> dataRoot = new Gson().fromJson(misaCache.getString("LIST_ORGANIZATION"), type);
            for (OrganizationEntity root : dataRoot) {
                if (Util_String.isNullOrEmpty(root.ParentID)) {
                    organizationParent = root;
                    break;
                }
            }
            if (organizationParent == null) {
                organizationParent = dataRoot.get(0);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_post_status;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void onCreateData() {

    }

    /**
     * hiển thị các dữ liệu của user
     */
    private void initDataUI() {
        // Expects the launching intent to carry a JOURNAL_TYPE extra, which is read again in the
        // dialog, back and post paths.
        Intent intent = getIntent();
        if (intent != null) {
            String odersnoy = getIntent().getStringExtra("JOURNAL_TYPE");

            // News mode restores the saved tab (share by default) and the draft text; the tab
            // restore calls shareSelected or innovationSelected so the tab bar is restyled to
            // match.
            if (odersnoy.equalsIgnoreCase("0")) {
                lnShare.setVisibility(View.VISIBLE);
                edContent.setHint(getString(R.string.string_share_quest));
                isStatus = MISACache.getInstance().getBoolean("CACHE_TAB_SHARE", true);
                String contentShare = MISACache.getInstance().getString("CACHE_CONTENT_NEWS", "");
                edContent.setText(contentShare);
                if (isStatus) {
                    shareSelected();
                } else {
                    innovationSelected();
                }
            } else {
                // Any other type is innovation-only: the tab bar is hidden and isStatus is forced
                // false, so no attachments are offered or uploaded.
                lnShare.setVisibility(View.GONE);
                edContent.setHint(getString(R.string.string_share_inovation));
                tvTitle.setText(getString(R.string.string_share_innovation));
                isStatus = false;
                String contentInovation = MISACache.getInstance().getString("CACHE_CONTENT_INNOVATION", "");
                edContent.setText(contentInovation);
            }
        }
        // A restored draft enables Send right away; an empty box shows it disabled at 0.3 alpha.
        if (!Util_String.isNullOrEmpty(edContent.getText().toString())) {
            setEnableButtonSend();
        } else {
            setVisibilitySendButton(false, 0.3f);
        }

        // mActivity must be set here before imageCapture uses it to build the FileProvider URI.
        mActivity = this;
        JournalUtil.setAvatar(mActivity, misaCache.getString("UserID"), ivAvatar);
        tvName.setText(misaCache.getString("FULL_NAME"));
    }

    /**
     * khởi tạo dialog cofirm
     */
    private void initDialogConfirm() {
        try {
            // Shown from onBackPressed when the box has text; either choice closes the screen.
            DialogConfirmCacheContent.newInstance(new DialogConfirmCacheContent.IDialogConfirmCacheContent() {
                @Override
                public void onCache() {
                    // Saves the trimmed text as the draft for the current mode; in news mode the
                    // active tab is saved too, so initDataUI can reopen on it.
                    String content = edContent.getText().toString().trim();
                    Intent intent = getIntent();
                    if (intent != null && intent.getStringExtra("JOURNAL_TYPE").equalsIgnoreCase("0")) {
                        MISACache.getInstance().putString("CACHE_CONTENT_NEWS", content);
                        MISACache.getInstance().putBoolean("CACHE_TAB_SHARE", isStatus);
                    } else {
                        MISACache.getInstance().putString("CACHE_CONTENT_INNOVATION", content);
                    }

                    finish();
                }

                @Override
                public void onRemove() {
                    // Discards the draft keys of the current mode before closing.
                    Intent intent = getIntent();
                    if (intent != null && intent.getStringExtra("JOURNAL_TYPE").equalsIgnoreCase("0")) {
                        MISACache.getInstance().clear("CACHE_CONTENT_NEWS");
                        MISACache.getInstance().clear("CACHE_TAB_SHARE");
                    } else {
                        MISACache.getInstance().clear("CACHE_CONTENT_INNOVATION");
                    }
                    finish();
                }
            }).show(getSupportFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo các listener
     */
    private void initListenner() {
        lnOrganizationShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrganizationFragment();

            }
        });
        relInovation.setOnClickListener(onClickInnovation);
        relShare.setOnClickListener(onClickShareButton);

        // Keeps the Send button enabled only while the box has text.
        edContent.addTextChangedListener(onEditextChange());

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Send goes through the permission check first, never straight to postStatus.
        tvRight.setOnClickListener(sendListener);

        ivCamera.setOnClickListener(attachListener);
        ivGallery.setOnClickListener(attachListener);
        // Thumbnail taps open the image list editor.
        imgNewFeed.setmListener(imageClickListener);
    }

    /**
     * textview đổi qua inovation
     */
    private void innovationSelected() {
        try {
            // Innovation posts take no attachments, so the bottom attach bar and image strip are
            // hidden; listData itself is not cleared.
            tvShare.setTextColor(getResources().getColor(R.color.color_text_gray));
            ivShare.setImageResource(R.drawable.ic_post_share_gray);
            ivInovation.setImageResource(R.drawable.ic_post_inovation_blue);
            tvInovation.setTextColor(getResources().getColor(R.color.color_text_blue));
            viewShare.setBackgroundColor(getResources().getColor(R.color.background_gray));
            viewInovation.setBackgroundColor(getResources().getColor(R.color.background_blue));
            edContent.setHint(R.string.string_share_inovation);
            lnActionBottom.setVisibility(View.GONE);
            imgNewFeed.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * True for the share tab and false for innovation; it is sent to the server as the string
     * "true" or "false" and gates image uploads.
     */
    private boolean isStatus = true;
    /**
     * Request body reused across sends; Content is overwritten on each call.
     */
    private Map<String, String> bodyRequest = new HashMap<>();

    /**
     * xử lí post trạng thái
     */
    private void postStatus() {
        try {
            Intent intent = getIntent();
            // The draft is cleared before the request is sent, so a failed post does not bring it
            // back. Type "4" clears the innovation draft; any other value clears the news draft
            // and tab.
            if (intent != null && intent.getStringExtra("JOURNAL_TYPE").equalsIgnoreCase("4")) {//inovation
                MISACache.getInstance().clear("CACHE_CONTENT_INNOVATION");
            } else { //news
                MISACache.getInstance().clear("CACHE_CONTENT_NEWS");
                MISACache.getInstance().clear("CACHE_TAB_SHARE");
            }
            bodyRequest.put("Content", edContent.getText().toString());
            // organizationParent must be non-null here; insertJournalPermission only calls this
            // after checking that.
            new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL, SystaxBusiness.postStatusJournal(isStatus + "", organizationParent.OrganizationUnitID),
                    bodyRequest) {

                @Override
                public void onResponseMessageRespons(String response) {
                    LogUtil.e(response);
                    // The new journal id is read from the response's Data field only when
                    // attachments will be uploaded; if parsing fails, journalID keeps its previous
                    // value.
                    if (isStatus && MISACommon.canUseUploadFileNewFeed() && !listData.isEmpty()) {
                        try {
                            JsonObject jsonObject = ContextCommon.getGson(response, JsonObject.class);
                            journalID = jsonObject.get("Data").getAsInt();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                    // A non-zero journalID starts the chained upload of a snapshot of listData;
                    // otherwise the list screen is just told to reload.
                    if (journalID != 0) {
                        stackDataUpload.clear();
                        stackDataUpload.addAll(listData);
                        uploadFile();
                    } else {//không có file thì chỉ cần dừng
                        EventBus.getDefault().post(new ReloadListJournal());
                    }

                }

                @Override
                public void onError(String error) {
                    // On failure the spinner is hidden and Send is re-enabled so the user can
                    // retry.
                    LogUtil.e(error);
                    progressBarLoading.setVisibility(View.GONE);
                    setEnableButtonSend();
                }

            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * set tên phòng ban
     */
    private void setOrganizationChoose() {
        // The label is left unchanged when getOrg resolved no organization.
        if (organizationParent != null) {
            tvOriginzationShare.setText(getString(R.string.string_share_organization, organizationParent.OrganizationUnitName));
        }
    }

    /**
     * ẩn hiện nút send, nếu check enable
     */
    private void setVisibilitySendButton(boolean canEnable, float alpha) {
        // Enabled state and alpha are set together: 1 means ready, 0.5 sending, 0.3 empty text.
        tvRight.setEnabled(canEnable);
        tvRight.setAlpha(alpha);
    }

    /**
     * nếu user chọn share thì xử lí dữ liệu
     */
    private void shareSelected() {
        try {
            tvShare.setTextColor(getResources().getColor(R.color.color_text_blue));
            ivShare.setImageResource(R.drawable.ic_post_share_blue);
            ivInovation.setImageResource(R.drawable.ic_post_inovation_gray);
            tvInovation.setTextColor(getResources().getColor(R.color.color_text_gray));
            viewShare.setBackgroundColor(getResources().getColor(R.color.background_blue));
            viewInovation.setBackgroundColor(getResources().getColor(R.color.background_gray));
            edContent.setHint(getString(R.string.string_share_quest));
            // In share mode the attach controls appear only when
            // MISACommon.canUseUploadFileNewFeed allows uploads.
            if (MISACommon.canUseUploadFileNewFeed()) {
                lnActionBottom.setVisibility(View.VISIBLE);
                imgNewFeed.setVisibility(View.VISIBLE);
            } else {
                lnActionBottom.setVisibility(View.GONE);
                imgNewFeed.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Id of the created journal that uploads attach to; 0 means no upload step runs.
     */
    int journalID = 0;
    /**
     * Percent added to the progress bar after each upload that still leaves files queued, set as
     * 80 / attachment count.
     */
    private int progressStep = 0;


    /**
     * thực hiện up từng bải 1
     */
    private void uploadFile() {
        try {
            // Pops one item, casts it to File and uploads it under journalID; each completion,
            // success or error, starts the next pop, so files go one at a time in reverse order of
            // adding. Example with 3 files: progressStep is 80 / 3 = 26, so the bar goes to 26
            // after the first file and 52 after the second; after the third the stack is empty, so
            // the reload event is posted and the screen closes.
            UploadService.uploadFileJournal((File) stackDataUpload.pop(), journalID, new MISAService.OnResponse() {
                @Override
                public <T extends Object> void onResponse(T response) {
                    try {
                        if (stackDataUpload.isEmpty()) {
                            EventBus.getDefault().post(new ReloadListJournal());
                            finish();
                        } else {
                            //tính % để chạy
                            progressBarLoading.setProgress(progressBarLoading.getProgress() + progressStep);
                            uploadFile();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed file is skipped rather than retried; the chain continues as on
                    // success, so the screen still closes at the end.
                    try {
                        if (stackDataUpload.isEmpty()) {
                            EventBus.getDefault().post(new ReloadListJournal());
                            finish();
                        } else {
                            progressBarLoading.setProgress(progressBarLoading.getProgress() + progressStep);
                            uploadFile();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private Activity mActivity;


    private File mediaFile;

    /**
     * Send is dimmed to 0.5 and disabled at once, so a second tap cannot start another post while
     * the check runs.
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                setVisibilitySendButton(false, 0.5f);
                insertJournalPermission();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Creates an empty temp jpg in the cache dir and hands its FileProvider URI to the camera app
     * as EXTRA_OUTPUT; the photo lands in captureImageFile and is read back under request code
     * 56789.
     */
    public void imageCapture() {
        try {
            captureImageFile = File.createTempFile("temp", ".jpg", getCacheDir());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, MISACommon.getUriFromFileProvider(mActivity, captureImageFile));
            startActivityForResult(intent, 56789);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results other than RESULT_OK, such as a cancelled picker or camera, change nothing.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                if (requestCode == 12345) {

                    // Multi-select results come as ClipData, while a single pick comes in getData;
                    // each URI is turned into a File via FileUtils and appended.
                    if (data.getClipData() != null) {

                        for (int itemCount = 0; itemCount < data.getClipData().getItemCount(); itemCount++) {
                            ClipData.Item item = data.getClipData().getItemAt(itemCount);

                            listData.add(FileUtils.getFileFromUri(this, item.getUri()));
                        }
                    } else {
                        listData.add(FileUtils.getFileFromUri(this, data.getData()));
                    }
                    imgNewFeed.setData(listData);
                    imgNewFeed.setVisibility(!listData.isEmpty() ? View.VISIBLE : View.GONE);

                } else if (requestCode == 56789) {
                    // The capture file only exists if imageCapture got as far as creating it.
                    if (captureImageFile != null) {
                        listData.add(captureImageFile);
                        imgNewFeed.setData(listData);
                        imgNewFeed.setVisibility(!listData.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                } else if (requestCode == REQUEST_CODE) {
                    // The picker may return without data; only a returned entity replaces
                    // organizationParent.
                    if (data != null) {
                        OrganizationEntity orgItem = (OrganizationEntity) data.getSerializableExtra(ORG_ITEM_UPDATE);
                        updateOrginalItem(orgItem);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * With text present, the save or discard dialog decides; an empty box clears the current
     * mode's draft keys and closes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!Util_String.isNullOrEmpty(edContent.getText().toString())) {
                initDialogConfirm();
                ContextCommon.hideKeyBoard(this, edContent);
            } else {
                Intent intent = getIntent();
                if (intent != null && intent.getStringExtra("JOURNAL_TYPE").equalsIgnoreCase("0")) {
                    MISACache.getInstance().clear("CACHE_CONTENT_NEWS");
                    MISACache.getInstance().clear("CACHE_TAB_SHARE");
                } else {
                    MISACache.getInstance().clear("CACHE_CONTENT_INNOVATION");
                }
                finish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Order matters: initDataUI sets isStatus and mActivity, getOrg resolves organizationParent,
     * and then setOrganizationChoose shows it. The 200 ms delay lets the window settle before the
     * keyboard is shown and the cursor is moved to the end of any restored draft.
     */
    @Override
    public void onViewCreated() {
        initDataUI();
        getOrg();
        setOrganizationChoose();
        initListenner();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ContextCommon.showKeyBoard(PostStatusFragment.this);
                    edContent.setSelection(edContent.getText().length());
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, 200);
    }


    /**
     * update original item
     *
     * @param organizationEntity
     */
    public void updateOrginalItem(OrganizationEntity organizationEntity) {
        // Expects a non-null entity returned from OrganizationFragment.
        tvOriginzationShare.setText(getString(R.string.string_share_organization, organizationEntity.OrganizationUnitName));
        organizationParent = organizationEntity;
        // Layout params are reset to wrap content so the label resizes to fit the new name.
        lnOrgShare.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvOriginzationShare.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * lấy thông tin permission của user
     */
    private void insertJournalPermission() {
        // Checks with the server whether the current user may post before anything is sent.
        new LoadRequest(Config.GET_METHOD, Config.URL_INSERT_JOURNAL_PERMISSION, SystaxBusiness.getDetailEmployee(MISACache.getInstance().getString("UserID"))) {

            @Override
            public void onResponseMessageRespons(String response) {
                CheckPermissionOpportunityPoolResultEntity resultEntity = ContextCommon.getGson(response, CheckPermissionOpportunityPoolResultEntity.class);
                if (resultEntity.isSuccess()) {
                    // With no organization yet, Send is re-enabled and the picker is opened
                    // instead of posting.
                    if (organizationParent == null) {
                        setEnableButtonSend();
                        addOrganizationFragment();
                        return;
                    }
                    postStatus();
                    // When files will be uploaded, the screen stays open with a progress bar and
                    // uploadFile closes it later; otherwise it closes at once without waiting for
                    // the post response. Example: 4 files give progressStep 80 / 4 = 20.
                    if (isStatus && MISACommon.canUseUploadFileNewFeed() && !listData.isEmpty()) {// bật tính năng mobile và có chọn file
                        progressStep = 80 / listData.size();
                        progressBarLoading.setVisibility(View.VISIBLE);
                        tvRight.setEnabled(false);
                        tvRight.setAlpha(0.5f);
                    } else {//check service nếu không bật là vẫn cho phép người dùng post không vấn đề j cả
                        finish();
                    }
                } else {
                    setEnableButtonSend();
                    ContextCommon.showToastError(PostStatusFragment.this, getString(R.string.you_not_permission_share));
                }
            }

            @Override
            public void onError(String error) {
                // A failed check is reported the same way as a denied one.
                setEnableButtonSend();
                ContextCommon.showToastError(PostStatusFragment.this, getString(R.string.you_not_permission_share));
            }
        };
    }

    /**
     * lắng nghe, check lại nội dung đổi màu btn post
     *
     * @return TextWatcherBase
     */
    private TextWatcherBase onEditextChange() {
        // TextWatcherBase is bound to edContent, and onTextChanged rechecks the text each time it
        // changes.
        return new TextWatcherBase(edContent) {
            @Override
            public void onTextChanged() {
                if (!Util_String.isNullOrEmpty(edContent.getText().toString())) {
                    setEnableButtonSend();
                } else {
                    setVisibilitySendButton(false, 0.3f);
                }
            }
        };
    }

    /**
     * đổi màu nút send
     */
    private void setEnableButtonSend() {
        setVisibilitySendButton(true, 1f);
    }
}
