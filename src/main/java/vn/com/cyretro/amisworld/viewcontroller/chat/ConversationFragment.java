/*
 * Shows one Stringee chat conversation: a header with the other person's or group's name and
 * avatars, a scrolling message list, and a composer that sends text, emoticons or stickers,
 * photos, videos, voice clips, contacts and locations. newInstance stores the conversation.
 * initView binds the views, registers with EventBus, builds the list, wires the listeners, fills
 * the header and sticker panel, registers a local broadcast receiver and then asks ChatUtil for
 * the latest messages. Loaded pages, older pages, broadcast message changes and picker results all
 * come back on callbacks that run their work on the UI thread and edit the adapter's message list,
 * which is the state they share. Every send goes through the ChatUtil singleton, and a sent
 * message reaches the list only when its MESSAGE_ADDED broadcast arrives.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stringee.exception.StringeeError;
import com.stringee.listener.StatusListener;
import com.stringee.messaging.Conversation;
import com.stringee.messaging.Message;
import com.stringee.messaging.User;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ChooseMultimediaAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsGridAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsPagerAdapter;
import vn.com.cyretro.amisworld.adapter.MisaStickerGridAdapter;
import vn.com.cyretro.amisworld.adapter.MisaStickerPagerAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.MultimediaEntity;
import vn.com.cyretro.amisworld.entity.StickerCategoryEntity;
import vn.com.cyretro.amisworld.entity.StickerResult;
import vn.com.cyretro.amisworld.event.OnDownloadStickerSuccess;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.FileUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.adapter.ConversationAdapter;
import vn.com.cyretro.amisworld.viewcontroller.chat.listener.ListMessageListener;
import vn.com.cyretro.amisworld.viewcontroller.chat.util.ChatUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.SettingEmotionActivity;

public class ConversationFragment extends BaseFragment {
    /**
     * Set to the conversation id in onResume and reset to "" in onStop, so it names the
     * conversation on screen only between those two callbacks. Because it is static, any code in
     * the process can read it, and the empty string means no conversation fragment is resumed.
     */
    public static String CURRENT_CONVERSATION = "";
    /**
     * Request codes passed to startActivityForResult for the location picker and for video
     * capture; onActivityResult matches them to send a location or the recorded file.
     */
    public static final int REQUEST_CODE_LOCATION = 1012;
    public static final int REQUEST_CODE_VIDEO = 1013;
    /**
     * Used when launching the camera for a still photo; on RESULT_OK the file in captureImageFile
     * is sent.
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 1010;
    private final int REQUEST_CODE_CONTACT_SHARE = 1011;
    private static Uri capturedImageUri;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(R.id.btnLocation)
    ImageView btnLocation;
    @BindView(R.id.btnContact)
    ImageView btnContact;
    @BindView(R.id.btnVoice)
    ImageView btnVoice;
    @BindView(R.id.btnOpenMore)
    ImageView btnOpenMore;
    @BindView(R.id.btnCloseMore)
    ImageView btnCloseMore;
    @BindView(R.id.btnOpenAction)
    ImageView btnOpenAction;
    @BindView(R.id.btnSendMultimedia)
    ImageView btnSendMultimedia;
    @BindView(R.id.btnTakePicture)
    ImageView btnTakePicture;
    @BindView(R.id.btnCamera)
    ImageView btnCamera;

    @BindView(R.id.lnMoreAction)
    LinearLayout lnMoreAction;
    @BindView(R.id.lnEmployee)
    LinearLayout lnEmployee;
    @BindView(R.id.lnMenuComment)
    LinearLayout lnMenuComment;
    @BindView(R.id.tvEmployeeName)
    TextView tvEmployeeName;
    @BindView(R.id.ivMultiChoose)
    ImageView ivMultiChoose;
    @BindView(R.id.spinner_show)
    Spinner spinnerShow;

    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    /**
     * Holds the binding made in initView and is released in onDestroyView, so the bound view
     * fields are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.edMessage)
    EditText edMessage;

    @BindView(R.id.lnEmotionRoot)
    LinearLayout lnEmotionRoot;
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    @BindView(R.id.ivStickSetting)
    ImageView ivStickSetting;
    @BindView(R.id.emoticons_pager)
    ViewPager viewPaperEmotion;
    @BindView(R.id.rlAvatarGroup)
    RelativeLayout rlAvatarGroup;
    @BindView(R.id.ivAvatar1)
    ImageView ivAvatar1;
    @BindView(R.id.ivAvatar2)
    ImageView ivAvatar2;
    @BindView(R.id.isTyping)
    TextView isTyping;
    @BindView(R.id.ivCallAudio)
    ImageView ivCallAudio;
    @BindView(R.id.ivCallVideo)
    ImageView ivCallVideo;
    @BindView(R.id.tabs)
    TabLayout tabIcon;
    @BindView(R.id.status_message_layout)
    LinearLayout statusMessageLayout;
    @BindView(R.id.tvOnlineStatus)
    TextView tvOnlineStatus;
    @BindView(R.id.tvTypingStatus)
    TextView tvTypingStatus;
    @BindView(R.id.rvChooseMultiMedia)
    RecyclerView rvChooseMultiMedia;
    @BindView(R.id.rlChooseMultiMedia)
    RelativeLayout rlChooseMultiMedia;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;

    /**
     * REQUEST_CODE_GALLERY tags the pre-API-33 picker launch and is read in onActivityResult;
     * REQUEST_GALLERY is only handed to ContextCommon.requestPermission.
     */
    private static final int REQUEST_CODE_GALLERY = 1995;
    private static final int REQUEST_GALLERY = 1996;
    /**
     * Assigned only by newInstance and replaced by onUpdateConversation; almost every handler
     * reads it, and nothing in this class saves it to the fragment arguments.
     */
    private Conversation conversation;
    private ConversationAdapter adapter;
    /**
     * Created by imageCapture just before the camera launches and read when
     * REQUEST_CODE_TAKE_PHOTO returns, so the two must pair up on one capture.
     */
    private File captureImageFile;
    /**
     * Destination of the video recording made in videoCapture; onActivityResult sends this file
     * when REQUEST_CODE_VIDEO returns OK.
     */
    private File mediaFile;
    private EmoticonsPagerAdapter emoticonsPagerAdapter;
    private MisaStickerPagerAdapter misaStickerPagerAdapter;
    /**
     * Filled together by getMultimedia with a separate MultimediaEntity per row in each list, so
     * selection flags set in the strip do not touch the entries the multi-choose dialog shows.
     */
    private ArrayList<MultimediaEntity> listMultimediaFile = new ArrayList<>();
    private ArrayList<MultimediaEntity> listMultiChooseFile = new ArrayList<>();
    private ChooseMultimediaAdapter adapterMultimedia;
    /**
     * Gates for paging older messages: isLoading blocks a second request while one is in flight,
     * canLoadMore comes from the last load result, and isTouched records that the user, not code,
     * moved the list.
     */
    private boolean isLoading;
    private boolean canLoadMore;
    private boolean isTouched;
    /**
     * Set as a side effect of getName or getNameGroup to an other participant's user id;
     * infoListener compares employee ids against it, so the header must be built before the name
     * is tapped.
     */
    private String memberID;
    /**
     * Turned on in initData when the cached company code equals one fixed code and never turned
     * off; it chooses the sticker-category panel over the emoticon-category panel.
     */
    private boolean isMisa;

    /**
     * The conversation is kept only in the field, not in a Bundle, so callers must create the
     * fragment through this factory for the handlers to have a conversation.
     */
    public static ConversationFragment newInstance(Conversation conversation) {
        ConversationFragment fragment = new ConversationFragment();
        fragment.conversation = conversation;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_conversation;
    }

    @Override
    public String getTAG() {
        return ConversationFragment.class.getSimpleName();
    }

    /**
     * The order matters: views are bound before anything touches them, the adapter exists before
     * getLatestMessage can call refreshMessageListener, and checkEnableSendButton runs last so the
     * send and emoticon buttons start in the state that matches the current text.
     */
    @Override
    public void initView(final View view) {
        try {
            unbinder = ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            initRecyclerView();
            initListener();
            initData(true);
            registerBroadcast();
            ChatUtil.getInstance().getLatestMessage(conversation, refreshMessageListener);
            checkEnableSendButton(edMessage.getText().toString());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The override has an empty body, so a back press routed to this fragment does nothing here;
     * leaving the screen goes through backListener or a conversation delete or group exit.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The emoticon grid reports the pick as a string index, which is passed unchanged to
     * ChatUtil.sendSticker. The success callback is empty, so the list only shows the sticker once
     * the MESSAGE_ADDED broadcast reaches onAddMessage.
     */
    private EmoticonsGridAdapter.KeyClickListener emotionClickListener = new EmoticonsGridAdapter.KeyClickListener() {
        @Override
        public void keyClickedIndex(String index) {
            try {
                ChatUtil.getInstance().sendSticker(conversation, index, new StatusListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private MisaStickerGridAdapter.KeyClickListener stickerClickListener = new MisaStickerGridAdapter.KeyClickListener() {
        @Override
        public void keyClickedIndex(String indexFolderName, String fileName, boolean isRefresh) {
            // Remove-then-insert makes the pick move to the front without duplicating it: with
            // recents [a, b, c], picking b gives [a, c] and then [b, a, c], while a new sticker d
            // gives [d, a, b, c]. The recents list has no size limit in this code.
            try {
                /*
                * Nếu nhóm đầu tiên là sticker gần đây thì đưa sticker vừa chọn lên đầu nhóm đó
                * */
                if (listMisaSticker.get(0).getName().equalsIgnoreCase("st_recent")) {
                    String link = "https://sticker-cdn.example/apps/messenger/assets/sticker/img/" + indexFolderName + "/" + fileName;
                    // The recent list is copied before editing and set back whole, so the category
                    // object gets a new list instead of being edited in place.
                    ArrayList<String> listChild = new ArrayList<>(listMisaSticker.get(0).getListSticker());
                    listChild.remove(link);
                    listChild.add(0, link);
                    listMisaSticker.get(0).setListSticker(listChild);

                    // The whole category list, recents included, is written back under the same
                    // cache key that createEmotion reads, so the new order is still there the next
                    // time a conversation opens.
                    MISACache.getInstance().
                            putString(
                                    "KEY_CACHE_LIST_MISA_STICKER",
                                    ContextCommon.convertJsonToString(listMisaSticker)
                            );

                    // Only page 0, the recents page, is redrawn, and only when the grid asks for
                    // it through isRefresh.
                    if (isRefresh)
                        misaStickerPagerAdapter.refesh(viewPaperEmotion, 0);

                }
                // The sticker is sent whether or not the recents group was updated, so a list
                // whose first group is not the recents one still sends.
                ChatUtil.getInstance().sendStickerMisa(conversation, indexFolderName, fileName, new StatusListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * The caller id is MISACommon.encryptMD5 of company code plus own user ID, the same form used
     * to match participants and employees elsewhere in this class. The callee is the first
     * participant whose id differs, and an empty result, such as when no other participant is
     * found, starts no call.
     */
    private View.OnClickListener callAudioListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                String fromUserId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + MISACache.getInstance().getString("UserID"));
                String toUserId = getUserID();

                if (toUserId.length() > 0) {
                    Intent intent = new Intent(getActivity(), OutgoingCallActivity.class);
                    intent.putExtra("from", fromUserId);
                    intent.putExtra("to", toUserId);
                    intent.putExtra("is_video_call", false);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The same flow as the audio call, with the only difference being is_video_call set to true in
     * the intent to OutgoingCallActivity.
     */
    private View.OnClickListener callVideoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                String fromUserId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + MISACache.getInstance().getString("UserID"));
                String toUserId = getUserID();

                if (toUserId.length() > 0) {
                    Intent intent = new Intent(getActivity(), OutgoingCallActivity.class);
                    intent.putExtra("from", fromUserId);
                    intent.putExtra("to", toUserId);
                    intent.putExtra("is_video_call", true);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Toggles the emoticon panel against the keyboard. Opening hides the cursor, keyboard and
     * media strip and shows the panel 150 ms later. Closing hides the panel and shows the keyboard
     * 150 ms later, so at each step only one of the two is made visible.
     */
    private View.OnClickListener emotionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);

                if (lnEmotionRoot.getVisibility() == View.GONE) {
                    edMessage.setCursorVisible(false);
                    ivEmotion.setImageResource(R.drawable.ic_smile_blue);
                    ContextCommon.hideKeyBoard(getActivity());
                    rlChooseMultiMedia.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lnEmotionRoot.setVisibility(View.VISIBLE);
                        }
                    }, 150);

                } else {
                    edMessage.setCursorVisible(true);
                    ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                    lnEmotionRoot.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MISACommon.showKeyboardWithEditText(edMessage);
                        }
                    }, 150);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Only afterTextChanged does work, and it reads the full text back from edMessage rather than
     * the Editable, so any change, including setText(""), re-evaluates the send button.
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                checkEnableSendButton(edMessage.getText().toString());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Only the exact empty string counts as empty, so text of a single space shows the send
     * button. The send and emoticon buttons swap, so exactly one of them is visible after each
     * call.
     */
    private void checkEnableSendButton(String message) {
        try {
            if (message.equalsIgnoreCase("")) {
                ivSend.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
                ivSend.setEnabled(false);
                ivSend.setAlpha(0.3f);
            } else {
                ivSend.setVisibility(View.VISIBLE);
                ivEmotion.setVisibility(View.GONE);
                ivSend.setEnabled(true);
                ivSend.setAlpha(1.0f);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hides the keyboard before popping so it does not stay open over the previous screen.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The check looks only at WRITE_CONTACTS, but a request asks for both read and write. If
     * ContextCommon says a custom explanation is due, only the dialog is shown and no system
     * request is made on this tap.
     */
    private View.OnClickListener contactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);

                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.WRITE_CONTACTS)) {

                    openContact();
                } else {

                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)) {
                        DialogPermission dialog = DialogPermission.newInstance(getActivity(), getString(R.string.permission_contact));
                        dialog.show(getActivity().getSupportFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS}, 10002);
                    }

                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The same check, explain or request pattern as the contact button, for fine location; with
     * permission it opens the location picker.
     */
    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    openLocation();
                } else {

                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogPermission dialog = DialogPermission.newInstance(getActivity(), getString(R.string.permission_location));
                        dialog.show(getActivity().getSupportFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10002);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The same pattern for RECORD_AUDIO; with permission it opens the recorder dialog.
     */
    private View.OnClickListener voiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {

                    openRecord();

                } else {

                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                        DialogPermission dialog = DialogPermission.newInstance(getActivity(), getString(R.string.permission_micro));
                        dialog.show(getActivity().getSupportFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 10002);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * AudioMessageFragment hands back the path of a finished recording, which is sent as an audio
     * message to the current conversation.
     */
    private AudioMessageFragment.AudioRecordListener recordListener = new AudioMessageFragment.AudioRecordListener() {
        @Override
        public void onDone(final String filePath) {
            try {
                ChatUtil.getInstance().sendAudio(getActivity(), conversation, filePath, new StatusListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The box is cleared right after the send call, without waiting for the callback, and clearing
     * triggers textChangeListener, which hides the send button again. onError only calls the
     * default handling.
     */
    private View.OnClickListener sendMessageListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.disableView(v);

                ChatUtil.getInstance().sendTextMessage(conversation, edMessage.getText().toString(), new StatusListener() {
                    @Override
                    public void onError(StringeeError error) {
                        super.onError(error);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                edMessage.setText("");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Closes the media strip and captures a still photo; the camera button, by contrast, closes
     * the extra-actions row and records video.
     */
    private View.OnClickListener takePictureListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.disableView(v);
                hideChooseMultimedia();
                takePictureOrVideo(true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * takePictureOrVideo(false) leads to videoCapture, so this button records video.
     */
    private View.OnClickListener cameraListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.disableView(v);
                closeMoreAction();
                takePictureOrVideo(false);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    @BindView(R.id.ivInfo)
    ImageView ivInfo;

    /**
     * For a one-to-one chat it looks for the employee whose computed id equals memberID and opens
     * that employee's details. It returns silently when the employee list is null, no employee
     * matches, or ContextCommon refuses, for example with a toast. Group chats open the group info
     * screen instead.
     */
    private View.OnClickListener infoListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.disableView(v);
                if (!conversation.isGroup()) {
                    if (ChatActivity.listAllEmployee == null) return;
                    EmployeeEntity objInfo = null;
                    String companyCode = MISACache.getInstance().getString("CompanyCode");
                    for (EmployeeEntity emp : ChatActivity.listAllEmployee) {
                        String userId = MISACommon.encryptMD5(companyCode + emp.EmployeeID);
                        if (userId.equalsIgnoreCase(memberID)) {
                            objInfo = emp;
                            break;
                        }
                    }

                    if (objInfo != null && ContextCommon.isHaveContactPermissionWithToast(getActivity(), objInfo.EmployeeID)) {
                        Intent intent = new Intent(getActivity(), EmployeeDetailActivity.class);
                        intent.putExtra("KEY_EMPLOYEE", objInfo);
                        startActivity(intent);
                    }
                    return;
                }
                goToGroupInfo();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * When the user leaves the group, the listener (which may be unset, see setmListener) is told
     * to drop the conversation before the screen pops.
     */
    private GroupInfoFragment.GroupInfoListener groupInfoCallback = new GroupInfoFragment.GroupInfoListener() {
        @Override
        public void onOutGroup() {
            try {
                if (mListener != null) mListener.onDelete(conversation);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Needs storage permission and does nothing while listMultiChooseFile is empty, which is the
     * case until getMultimedia has run. Selection flags are cleared before each dialog so earlier
     * choices do not carry over.
     */
    private View.OnClickListener multiChooseListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.disableView(v);

                if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!listMultiChooseFile.isEmpty()) {
                        for (MultimediaEntity multimedia : listMultiChooseFile) {
                            multimedia.setSelected(false);
                        }
                        DialogMultiChoose dialog = DialogMultiChoose.newInstance(listMultiChooseFile, chooseListener);
                        dialog.setCancelable(true);
                        dialog.show(getFragmentManager());
                    }
                } else {

                    if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogPermission dialog = DialogPermission.newInstance(getActivity(), getString(R.string.permission_storage));
                        dialog.show(getFragmentManager());
                    } else {
                        ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                10003);
                    }
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The chosen list is not used here; finishing the dialog only closes the media strip.
     */
    DialogMultiChoose.IChooseListener chooseListener = new DialogMultiChoose.IChooseListener() {
        @Override
        public void onChooseDone(ArrayList<MultimediaEntity> listFileChoose) {
            try {
                hideChooseMultimedia();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hides the keyboard and emoticon panel, then after 250 ms scrolls the list and checks
     * permissions. On API 33 and up all three READ_MEDIA permissions must be held. Older versions
     * need WRITE_EXTERNAL_STORAGE and may show the custom explanation dialog instead of requesting
     * it.
     */
    private View.OnClickListener sendMultimediaListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                lnEmotionRoot.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollListToBottom();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){

                            if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.READ_MEDIA_IMAGES) &&
                                    ContextCommon.isHavePermission(getActivity(), Manifest.permission.READ_MEDIA_VIDEO) &&
                                    ContextCommon.isHavePermission(getActivity(), Manifest.permission.READ_MEDIA_AUDIO)) {
                                actionGallery();
                            } else {
                                ContextCommon.requestPermission(getActivity(), new String[]{
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.READ_MEDIA_VIDEO,
                                        Manifest.permission.READ_MEDIA_AUDIO
                                }, 10003);
                            }

                        }else {
                            if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                actionGallery();
                            } else {

                                if (ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    DialogPermission dialog = DialogPermission.newInstance(getActivity(), getString(R.string.permission_storage));
                                    dialog.show(getFragmentManager());
                                } else {
                                    ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            10003);
                                }
                            }
                        }

                    }
                }, 250);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Toggles the horizontal media strip. The first open loads device media 150 ms later with the
     * spinner showing, and later opens reuse the list with selections cleared. Each cell is a
     * quarter of the screen, for example 270 by 585 px on a 1080 by 2340 display, and a new
     * adapter is built on every open.
     */
    private void chooseImage() {
        prLoad.setVisibility(View.VISIBLE);
        if (rlChooseMultiMedia.getVisibility() == View.GONE) {
            if (listMultimediaFile.isEmpty()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMultimedia();
                    }
                }, 150);
            } else {
                for (MultimediaEntity multimedia : listMultimediaFile) {
                    multimedia.setSelected(false);
                }
                prLoad.setVisibility(View.GONE);
            }
            rlChooseMultiMedia.setVisibility(View.VISIBLE);
            btnSendMultimedia.setImageResource(R.drawable.ic_multimedia_selected);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels / 4;
            int height = displayMetrics.heightPixels / 4;
            adapterMultimedia = new ChooseMultimediaAdapter(getActivity(), itemSelected, width, height);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

            rvChooseMultiMedia.setLayoutManager(layoutManager);
            rvChooseMultiMedia.setAdapter(adapterMultimedia);
            rvChooseMultiMedia.setItemAnimator(null);

            rvChooseMultiMedia.setLayoutManager(layoutManager);

            adapterMultimedia.setData(listMultimediaFile);
            adapterMultimedia.notifyDataSetChanged();

            if (listMultimediaFile.size() > 1) {
                ivMultiChoose.setVisibility(View.GONE);
            } else {
                ivMultiChoose.setVisibility(View.GONE);
            }

        } else {
            hideChooseMultimedia();
        }
    }

    /**
     * Only URIs whose text contains .jpeg, .png or .jpg after lowercasing are sent, so
     * ".../IMG_1.JPG" passes and videos are ignored. inJustDecodeBounds makes decodeFile read just
     * the header into bmOptions without allocating pixels. The photo is sent by uri.getPath(), not
     * by the resolved File.
     */
    private ChooseMultimediaAdapter.IChooseMultiMediaListener itemSelected = new ChooseMultimediaAdapter.IChooseMultiMediaListener() {
        @Override
        public void onItemChoose(Uri uri) {
            try {
                if (uri != null && (uri.toString().toLowerCase().contains(".jpeg") || uri.toString().toLowerCase().contains(".png") || uri.toString().toLowerCase().contains(".jpg")))
                {
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = true;
                    File f = MISACommon.getFile(getContext(),uri);
                    if(uri.getPath() != null)
                    {
                        BitmapFactory.decodeFile(f.getAbsolutePath(), bmOptions);
                    }
                    ChatUtil.getInstance().sendPhoto(conversation, uri.getPath(), new StatusListener() {
                            @Override
                            public void onSuccess() {

                            }
                        });

                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                MISACommon.disableView(v);
                rlChooseMultiMedia.setVisibility(View.GONE);
                btnSendMultimedia.setImageResource(R.drawable.ic_multimedia);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Touching the input closes the media strip and emoticon panel, restores the cursor, collapses
     * the action buttons and scrolls to the newest message. Returning false lets the EditText
     * still handle the touch, so it gains focus and the keyboard opens.
     */
    private View.OnTouchListener messageTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                rlChooseMultiMedia.setVisibility(View.GONE);
                lnEmotionRoot.setVisibility(View.GONE);
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                edMessage.setCursorVisible(true);
                btnSendMultimedia.setImageResource(R.drawable.ic_multimedia);
                hideMultimedia();
                scrollListToBottom();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return false;
        }
    };


    /**
     * Closes the extra-actions row, then opens the system contact picker; the chosen contact's URI
     * comes back under REQUEST_CODE_CONTACT_SHARE.
     */
    private void openContact() {
        try {
            closeMoreAction();

            Intent shareIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            shareIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            startActivityForResult(shareIntent, REQUEST_CODE_CONTACT_SHARE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * StringeeLocationActivity must return "latitude" and "longitude" double extras, which
     * onActivityResult sends.
     */
    private void openLocation() {
        try {
            closeMoreAction();

            Intent intent = new Intent(getActivity(), StringeeLocationActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOCATION);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The recorder is shown on the activity's fragment manager and reports back through
     * recordListener.
     */
    private void openRecord() {
        try {
            closeMoreAction();
            AudioMessageFragment.newInstance(recordListener).
                    show(getActivity().getSupportFragmentManager(), AudioMessageFragment.class.getSimpleName());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Both camera and microphone are required even for a still photo. The explanation text joins
     * the needed permission names with ", " and cuts the final two characters. For example,
     * "camera, micro, " becomes "camera, micro". The branch is only reached when at least one flag
     * is true, so the string is never shorter than two characters.
     */
    private void takePictureOrVideo(boolean isImage) {
        try {
            if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.CAMERA) && ContextCommon.isHavePermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                if (isImage)
                    imageCapture();
                else
                    videoCapture();
            } else {

                boolean isShouldShowMicroDialog = ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                boolean isShouldShowCameraDialog = ContextCommon.isShouldShowCustomDialogPermission(getActivity(), Manifest.permission.CAMERA);
                if (isShouldShowMicroDialog || isShouldShowCameraDialog) {
                    StringBuilder message = new StringBuilder();

                    if (isShouldShowCameraDialog) {
                        message.append(getString(R.string.permission_camera)).append(", ");
                    }

                    if (isShouldShowMicroDialog) {
                        message.append(getString(R.string.permission_micro)).append(", ");
                    }

                    DialogPermission dialog = DialogPermission.newInstance(getActivity(), message.toString().substring(0, message.length() - 2));
                    dialog.show(getFragmentManager());

                } else {
                    ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10001);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * The file is named "VID_" plus a yyyyMMdd_HHmmss stamp plus "_.mp4". It is exposed through
     * the FileProvider authority package name plus ".provider", with read and write grants.
     * Recording starts only if some app handles the intent, and EXTRA_VIDEO_QUALITY 0 asks for low
     * quality. Failures are only printed.
     */
    private void videoCapture() {
        try
        {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            mediaFile = vn.com.cyretro.amisworld.viewcontroller.chat.util.FileUtils.getFilePath("VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                    + "_" + ".mp4", getActivity().getApplicationContext(), "video/mp4");
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", mediaFile));
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (takeVideoIntent.resolveActivity(getActivity().getApplicationContext().getPackageManager()) != null && mediaFile != null) {
                takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                startActivityForResult(takeVideoIntent, REQUEST_CODE_VIDEO);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled picker sends nothing. The contact,
     * gallery and location cases read data, and a missing location extra becomes 0.0. A
     * multi-select gallery result comes as ClipData, and each item is sent as its own photo, while
     * a single pick comes through getData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_TAKE_PHOTO:
                        if (captureImageFile != null) {
                            ChatUtil.getInstance().sendPhoto(conversation, captureImageFile.getAbsolutePath(), new StatusListener() {
                                @Override
                                public void onSuccess() {

                                }
                            });
                        }
                        break;
                    case REQUEST_CODE_VIDEO:

                        if (mediaFile != null) {
                            ChatUtil.getInstance().sendVideo(getActivity(), conversation, mediaFile, new StatusListener() {
                                @Override
                                public void onSuccess() {

                                }
                            });
                        }

                        break;
                    case REQUEST_CODE_CONTACT_SHARE:

                        processSendContact(data.getData());

                        break;

                    case REQUEST_CODE_GALLERY:

                        if (data.getClipData() != null) {
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                sendGalleryImage(data.getClipData().getItemAt(i).getUri());
                            }
                        } else {
                            sendGalleryImage(data.getData());
                        }

                        break;

                    case REQUEST_CODE_LOCATION:

                        double latitude, longitude;
                        latitude = data.getDoubleExtra("latitude", 0d);
                        longitude = data.getDoubleExtra("longitude", 0d);

                        ChatUtil.getInstance().sendLocation(conversation, latitude, longitude, new StatusListener() {
                            @Override
                            public void onSuccess() {

                            }
                        });

                        break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * On API 33 and up only READ_MEDIA_IMAGES is checked here. GET_CONTENT with CATEGORY_OPENABLE
     * limits the picker to content that can be opened as a stream, and the result arrives in
     * startForResult rather than in onActivityResult.
     */
    private void actionGallery() {

        try
        {
            // From API 33: system picker for images, with the result through startForResult.
            // Older versions: picker limited to images, multiple choice allowed, result under
            // REQUEST_CODE_GALLERY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                if (ContextCommon.isHavePermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    startForResult.launch(intent);
                } else {
                    ContextCommon.requestPermission(getActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_GALLERY);
                }

            }else {
                if (ContextCommon.isHavePermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && ContextCommon.isHavePermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ) {
                    Intent i = new Intent(Intent.ACTION_PICK);

                    i.setType("image/*");
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(i, REQUEST_CODE_GALLERY);
                } else {
                    ContextCommon.requestPermission(getActivity(), new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            }, REQUEST_GALLERY);
                }
            }
        }
        catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Registered as a field initializer so that registration happens while the fragment is being
     * constructed, which registerForActivityResult requires before the fragment is created. The
     * result code is not checked, so only the presence of data decides what happens.
     */
    ActivityResultLauncher<Intent> startForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    // A cancelled pick gives no data and so a null uri. Any exception from the
                    // lookup or the send is handled, and nothing is sent when no file is found.
                    Uri uri = result.getData() != null ? result.getData().getData() : null;
                    try {
                        sendGalleryImage(uri);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            }
    );

    /**
     * Creates the cache/temp directory if it is missing and returns a path there with the same
     * file name; it does not create or copy the file itself.
     */
    private File getTempFile(File file) {
        File f = new File(getContext().getCacheDir(), "temp");
        if (!f.exists()) f.mkdirs();
        return new File(f, file.getName());
    }

    /**
     * Exceptions are passed to the caller, which is why both onActivityResult and the launcher
     * callback wrap this call in their own catch.
     */
    private void sendGalleryImage(Uri uri) throws Exception {
        File file = FileUtils.getFileFromUri(getContext(), uri);
        if (file != null) {
            // The photo is sent from the copy FileUtils.getFileFromUri made, cache/temp/<name>,
            // the path getTempFile gives.
            ChatUtil.getInstance().sendPhoto(conversation, getTempFile(file).getAbsolutePath(), new StatusListener() {
                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * createTempFile gives a unique temp name ending in .jpg in the cache directory, and the
     * camera writes into it through the provider URI. A failure is only printed, in which case no
     * capture starts.
     */
    public void imageCapture() {
        try {
            captureImageFile = File.createTempFile("temp", ".jpg", getContext().getCacheDir());
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, MISACommon.getUriFromFileProvider(getActivity(), captureImageFile));
            startActivityForResult(captureIntent, REQUEST_CODE_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The picked contact URI goes to ChatUtil.sendContact together with the activity, and nothing
     * is sent without a picked contact.
     */
    private void processSendContact(Uri contactData) {
        try {
            ChatUtil.getInstance().sendContact(getActivity(), conversation, contactData, new StatusListener() {
                @Override
                public void onSuccess() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fills the two group avatar slots from participants in list order, without skipping the
     * current user. A participant without an avatar URL falls back to the employee image URL. For
     * example, A with a URL and B without give avatar1 = A's URL and avatar2 = B's built URL. A
     * lookup that returns "" leaves the slot empty for the next participant, and the loop stops
     * once avatar2 is set.
     */
    private void setAvatarForGroup(Conversation conversation, String myUserId) {
        try {
            String avatar1 = "";
            String avatar2 = "";
            for (User user : conversation.getParticipants()) {
                if (MISACommon.isNullOrEmpty(user.getAvatarUrl())) {
                    if (MISACommon.isNullOrEmpty(avatar1)) {
                        avatar1 = getNameOrAvatarFromDB(user.getUserId(), false);
                    } else {
                        avatar2 = getNameOrAvatarFromDB(user.getUserId(), false);
                    }
                } else {
                    if (MISACommon.isNullOrEmpty(avatar1)) {
                        avatar1 = user.getAvatarUrl();
                    } else {
                        avatar2 = user.getAvatarUrl();
                    }
                }

                if (!MISACommon.isNullOrEmpty(avatar2)) break;
            }


            // SOURCE keeps the original downloaded data in Glide's disk cache, and both the
            // placeholder and the error image are the default avatar.
            Glide.with(getActivity())
                    .load(avatar1)
                    .asBitmap()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivAvatar1);

            Glide.with(getActivity())
                    .load(avatar2)
                    .asBitmap()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivAvatar2);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Uses the first participant whose id differs from myUserId, comparing ids without regard to
     * case, and returns "" if there is none or on failure.
     */
    private String getAvatar(Conversation conversation, String myUserId) {
        String avatar = "";
        try {
            for (User user : conversation.getParticipants()) {
                if (!user.getUserId().equalsIgnoreCase(myUserId)) {
                    if (MISACommon.isNullOrEmpty(user.getAvatarUrl())) {
                        avatar = getNameOrAvatarFromDB(user.getUserId(), false);
                    } else {
                        avatar = user.getAvatarUrl();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return avatar;
    }

    /**
     * Besides returning the display name, it records the other participant's id in memberID, which
     * infoListener needs. A missing Stringee name falls back to the employee table.
     */
    private String getName() {
        String name = "";
        try {
            String myUserId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + MISACache.getInstance().getString("UserID"));
            for (User user : conversation.getParticipants()) {
                if (!user.getUserId().equalsIgnoreCase(myUserId)) {
                    memberID = user.getUserId();
                    if (MISACommon.isNullOrEmpty(user.getName())) {
                        name = getNameFromDB(user.getUserId());
                    } else {
                        name = user.getName();
                    }

                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return name;
    }

    /**
     * Runs the "dbo.Proc_GetAllEmployee" query with no parameters on every call and scans the
     * result in a loop. The parameter holds the participant id being looked up, and "" is returned
     * when no employee matches.
     */
    private String getNameFromDB(String myUserId) {
        String name = "";
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            ArrayList<String> listParam = new ArrayList<>();
            ArrayList<EmployeeEntity> lsEmployee = new ArrayList<>(AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", listParam, EmployeeEntity.class));

            for (EmployeeEntity emp : lsEmployee) {
                String userId = MISACommon.encryptMD5(companyCode + emp.EmployeeID);
                if (userId.equalsIgnoreCase(myUserId)) {
                    name = emp.FullName;
                    break;
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return name;
    }

    /**
     * Returns the first participant id that differs from the caller's computed id, or "" when
     * there is none, which both call buttons treat as no call.
     */
    private String getUserID() {
        String id = "";
        try {
            String myUserId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + MISACache.getInstance().getString("UserID"));
            for (User user : conversation.getParticipants()) {
                if (!user.getUserId().equalsIgnoreCase(myUserId)) {
                    id = user.getUserId();
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return id;
    }

    /**
     * Searches the in-memory ChatActivity.listAllEmployee rather than the database. If that list
     * is null, the loop throws, the exception is handled, and "" comes back. The avatar URL
     * carries a 150 by 150 size and today's date as ddMMyyyy, so the URL string, and with it
     * Glide's cache key, changes each day.
     */
    private String getNameOrAvatarFromDB(String myUserId, boolean isName) {
        String result = "";
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");

            String userId;
            for (EmployeeEntity emp : ChatActivity.listAllEmployee) {
                userId = MISACommon.encryptMD5(companyCode + emp.EmployeeID);
                if (userId.equalsIgnoreCase(myUserId)) {

                    if (isName) {
                        result = emp.FullName;
                    } else {
                        result = getString(R.string.string_image_handler, Config.BASE_URL,
                                emp.EmployeeID, MISACache.getInstance().getString("CompanyCode"),
                                String.valueOf(150), String.valueOf(150),
                                DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "ddMMyyyy"));
                    }

                    break;
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * The group info screen is only pushed when the host is ChatActivity; under any other host the
     * tap does nothing.
     */
    private void goToGroupInfo() {
        try {
            GroupInfoFragment fragment = GroupInfoFragment.newInstance(conversation, groupInfoCallback);

            if (getActivity() instanceof ChatActivity) {
                ((ChatActivity) getActivity()).addFragment(fragment);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Joins the other participants' names with ", " and drops the last two characters, so B and C
     * give "B, C, " and then "B, C". memberID ends up as the last other participant. With no other
     * participant the builder is empty, substring throws, and the handled exception leaves "".
     */
    private String getNameGroup() {
        String name = "";
        try {
            String myUserId = MISACommon.encryptMD5(MISACache.getInstance().getString("CompanyCode") + MISACache.getInstance().getString("UserID"));
            StringBuilder str = new StringBuilder();
            for (User user : conversation.getParticipants()) {
                if (!user.getUserId().equalsIgnoreCase(myUserId)) {
                    memberID = user.getUserId();
                    if (MISACommon.isNullOrEmpty(user.getName())) {
                        str.append(getNameFromDB(user.getUserId())).append(", ");
                    } else {
                        str.append(user.getName()).append(", ");
                    }
                }
            }
            name = str.substring(0, str.length() - 2);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return name;
    }

    /**
     * isCreateEmotion is true only from initView; conversation updates pass false so the header is
     * redrawn without rebuilding the sticker panel.
     */
    private void initData(boolean isCreateEmotion) {
        try {
            String companyCode = MISACache.getInstance().getString("CompanyCode");
            String myUserId = MISACommon.encryptMD5(companyCode + MISACache.getInstance().getString("UserID"));

            if (companyCode.equalsIgnoreCase("misajsc")) {
                isMisa = true;
            }

            // Groups show the two-avatar stack, use the conversation name or the joined member
            // names, and hide both call buttons.
            if (conversation.isGroup()) {
                rlAvatarGroup.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.GONE);

                setAvatarForGroup(conversation, myUserId);
                tvEmployeeName.setPadding(0, 0, 0, 0);
                if (!MISACommon.isNullOrEmpty(conversation.getName())) {
                    tvEmployeeName.setText(conversation.getName());
                } else {
                    tvEmployeeName.setText(getNameGroup());
                }

                ivCallAudio.setVisibility(View.GONE);
                ivCallVideo.setVisibility(View.GONE);

            } else {
                rlAvatarGroup.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.VISIBLE);

                // One-to-one chats indent the name by 15 px, hide the info icon and make the name
                // itself open the employee details.
                tvEmployeeName.setPadding(15, 0, 0, 0);

                Glide.with(getActivity())
                        .load(getAvatar(conversation, myUserId))
                        .asBitmap()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivAvatar);

                tvEmployeeName.setText(getName());

                ivInfo.setVisibility(View.GONE);
                tvEmployeeName.setOnClickListener(infoListener);
                tvEmployeeName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }

            if (isCreateEmotion) {
                createEmotion();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Some click listeners are shared: both more and close buttons use moreActionListener, and
     * infoListener is attached to ivInfo here and to the name in initData for one-to-one chats.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivInfo.setOnClickListener(infoListener);
            btnOpenMore.setOnClickListener(moreActionListener);
            btnCloseMore.setOnClickListener(moreActionListener);
            btnOpenAction.setOnClickListener(openActionListener);
            edMessage.setOnTouchListener(messageTouchListener);
            edMessage.addTextChangedListener(textChangeListener);
            btnSendMultimedia.setOnClickListener(sendMultimediaListener);
            ivSend.setOnClickListener(sendMessageListener);
            ivMultiChoose.setOnClickListener(multiChooseListener);
            btnTakePicture.setOnClickListener(takePictureListener);
            btnContact.setOnClickListener(contactListener);
            btnLocation.setOnClickListener(locationListener);
            btnVoice.setOnClickListener(voiceListener);
            btnCamera.setOnClickListener(cameraListener);
            ivEmotion.setOnClickListener(emotionListener);
            ivCallAudio.setOnClickListener(callAudioListener);
            ivCallVideo.setOnClickListener(callVideoListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The adapter starts with an empty list that refreshMessageListener later replaces. The
     * participant list from the conversation is handed over as a raw ArrayList.
     */
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);

            adapter = new ConversationAdapter(getActivity(), (ArrayList) conversation.getParticipants(), itemListener);
            adapter.setData(new ArrayList<Message>());
            adapter.setGroup(conversation.isGroup());
            rcvData.setAdapter(adapter);

            scrollListToBottom();

            // Returning false keeps normal scrolling, and the flag only records that a finger
            // touched the list.
            rcvData.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    isTouched = true;
                    return false;
                }
            });

            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (adapter.getData() == null || adapter.getItemCount() <= 0) return;

                    // Paging starts when the first fully visible row is index 0 and every gate
                    // passes. For example, if the user drags to the top, the request asks for
                    // messages before the sequence of item 0. isTouched means scrollListToBottom
                    // and other code-driven scrolls never trigger a load, and it is cleared so
                    // each load needs a new touch.
                    int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();

                    // Tải thêm tin nhắn cũ khi người dùng kéo tới đầu danh sách
                    if (MISACommon.checkNetwork(getActivity())
                            && rlProgress.getVisibility() == View.GONE
                            && firstItem == 0
                            && canLoadMore
                            && isTouched && !isLoading) {
                        rlProgress.setVisibility(View.VISIBLE);
                        isLoading = true;
                        isTouched = false;

                        ChatUtil.getInstance().getMessagesLoadMore(conversation, adapter.getItem(0).getSequence(), loadMoreMessageListener);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * All callback methods keep their defaults from ConversationAdapter.ItemListener; nothing is
     * overridden.
     */
    private ConversationAdapter.ItemListener itemListener = new ConversationAdapter.ItemListener() {
    };


    /**
     * Undoes the two registrations from initView. It runs in onDestroy, not onDestroyView, so
     * broadcasts and events can still arrive while the view is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * After unbind the view fields are cleared, so UI work that runs later can fail and is caught
     * by each method's handler.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Paired with onStop, not onPause, so the id stays set while the screen is paused but still
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            CURRENT_CONVERSATION = conversation.getId();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            CURRENT_CONVERSATION = "";
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The result is applied on the UI thread. The list is hidden, its data replaced, and made
     * visible again by scrollListToBottom 150 ms later, so the jump to the bottom is not seen.
     * readMessages then marks the newest received message read. On error nothing changes and the
     * list stays empty.
     */
    private ListMessageListener refreshMessageListener = new ListMessageListener() {
        @Override
        public void onSuccess(final ArrayList<Message> result, final boolean canLoad) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rcvData.setVisibility(View.GONE);
                        canLoadMore = canLoad;
                        adapter.setData(result);
                        adapter.notifyDataSetChanged();

                        scrollListToBottom();
                        readMessages();
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onError(StringeeError error) {

        }
    };

    /**
     * onError clears the spinner and isLoading but leaves canLoadMore alone, so a later touch and
     * scroll to the top retries.
     */
    private ListMessageListener loadMoreMessageListener = new ListMessageListener() {
        @Override
        public void onError(StringeeError error) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rlProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void onSuccess(final ArrayList<Message> result, final boolean canLoad) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canLoadMore = canLoad;
                        rlProgress.setVisibility(View.GONE);
                        // Older messages go in front of the existing ones. For example, 20 loaded
                        // messages in front of 30 shown become rows 0 to 19, and the old rows move
                        // to 20 to 49, which is the range announced to the adapter.
                        adapter.getData().addAll(0, result);
                        adapter.notifyItemRangeInserted(0, result.size());
                        isLoading = false;
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Walks from the newest message back to the first received one and marks only that message
     * read, and only if its state is still below READ.
     */
    private void readMessages() {
        try {
            if (adapter.getData().size() == 0) {
                return;
            }

            Message messageREAD = null;
            for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                Message message = adapter.getData().get(i);
                if (message.getMsgType() == Message.MsgType.RECEIVE) {
                    messageREAD = message;
                    break;
                }
            }

            if (messageREAD != null && messageREAD.getState().getValue() < Message.State.READ.getValue())
                messageREAD.markAsRead(ChatUtil.getInstance().client, new StatusListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The 150 ms delay lets the adapter lay out the new data first; the list is also made visible
     * here, which is what refreshMessageListener relies on.
     */
    private void scrollListToBottom() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rcvData.scrollToPosition(adapter.getItemCount() - 1);
                    rcvData.setVisibility(View.VISIBLE);
                }
            }, 150);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The four actions are registered on the local broadcast manager, so only broadcasts sent
     * inside this app through LocalBroadcastManager reach messageReceiver.
     */
    private void registerBroadcast() {
        try {
            IntentFilter filter = new IntentFilter(StringeeNotifyEnum.MESSAGE_ADDED.getValue());
            filter.addAction(StringeeNotifyEnum.MESSAGE_UPDATED.getValue());
            filter.addAction(StringeeNotifyEnum.CONVERSATION_UPDATED.getValue());
            filter.addAction(StringeeNotifyEnum.CONVERSATION_DELETED.getValue());
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, filter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Message actions carry a serializable "message" extra and conversation actions carry
     * "conversation". A null extra is ignored, and the actual work is posted to the UI thread.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (StringeeNotifyEnum.MESSAGE_ADDED.getValue().equalsIgnoreCase(intent.getAction())
                        || StringeeNotifyEnum.MESSAGE_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                    final Message message = (Message) intent.getExtras().getSerializable("message");
                    if (message == null) return;
                    if (StringeeNotifyEnum.MESSAGE_ADDED.getValue().equalsIgnoreCase(intent.getAction())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onAddMessage(message);
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onUpdateMessage(message);
                            }
                        });
                    }
                } else if (StringeeNotifyEnum.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())
                        || StringeeNotifyEnum.CONVERSATION_DELETED.getValue().equalsIgnoreCase(intent.getAction())) {
                    final Conversation updatedConversation = (Conversation) intent.getExtras().getSerializable("conversation");
                    if (updatedConversation == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (StringeeNotifyEnum.CONVERSATION_UPDATED.getValue()
                                        .equalsIgnoreCase(intent.getAction())) {
                                    onUpdateConversation(updatedConversation);
                                } else {
                                    onDeleteConversation(updatedConversation);
                                }
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });

                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Leaves the screen only when the deleted conversation is the one shown; the ids are compared
     * without regard to case.
     */
    private void onDeleteConversation(Conversation updatedConversation) {
        try {
            if (updatedConversation.getId().equalsIgnoreCase(conversation.getId())) {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Replaces the stored conversation and redraws the header without the sticker panel; updates
     * for other conversations are ignored.
     */
    private void onUpdateConversation(Conversation updatedConversation) {
        try {
            if (updatedConversation.getId().equalsIgnoreCase(conversation.getId())) {
                conversation = updatedConversation;
                initData(false);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Messages from other conversations are dropped. A new message is appended at the bottom, and
     * if it was received it is marked read at once because the user is looking at it.
     */
    public void onAddMessage(Message message) {
        if (!message.getConversationId().equals(conversation.getId())) {
            return;
        }
        try {
            adapter.getData().add(message);
            adapter.notifyDataSetChanged();
            scrollListToBottom();
            if (message.getMsgType() == Message.MsgType.RECEIVE) {
                List<Message> messages = new ArrayList<>();
                messages.add(message);
                ChatUtil.getInstance().readMessages(messages, new StatusListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void onUpdateMessage(Message message) {
        if (!message.getConversationId().equals(conversation.getId())) {
            return;
        }
        try {
            // Walks from the newest message. A sent message whose localId matches takes the place
            // of the local copy. Then each sent message with a sequence at or below the update's
            // is raised to the new state. For example, an update to READ for sequence 7 lifts sent
            // messages 7, 6 and 5 that were DELIVERED, and the walk stops at the first one already
            // at or above that state.
            for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                Message m = adapter.getData().get(i);
                if (m.getLocalId() != null && message.getLocalId() != null && message.getMsgType() == Message.MsgType.SEND
                        && m.getLocalId().equals(message.getLocalId()) && !adapter.getData().contains(message)) {
                    adapter.getData().set(i, message);
                }
                if (m.getMsgType() == Message.MsgType.SEND && message.getSequence() >= m.getSequence()) {
                    if (message.getState().getValue() > m.getState().getValue()) {
                        m.setState(message.getState());
                        continue;
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Keeps up to six pages on each side of the current one alive. The company flag chooses
     * between sticker categories from the service or cache and emoticon categories from the
     * database. Each tab gets a custom icon view, and a tab whose view could not be built keeps
     * the default.
     */
    private void enablePopUpView() {
        try {
            viewPaperEmotion.setOffscreenPageLimit(6);
            if (isMisa) {
                misaStickerPagerAdapter = new MisaStickerPagerAdapter(getActivity(), stickerClickListener, listMisaSticker);
                viewPaperEmotion.setAdapter(misaStickerPagerAdapter);
                tabIcon.setupWithViewPager(viewPaperEmotion);

                for (int i = 0; i < listMisaSticker.size(); i++) {
                    View view = createTabItemMisaSticker(listMisaSticker.get(i));
                    if (view != null)
                        tabIcon.getTabAt(i).setCustomView(view);

                }


            } else {
                int position = EmotionCommon.getSortOrderOfLastest(lsEmotionCategory, 0);
                emoticonsPagerAdapter = new EmoticonsPagerAdapter(getActivity(), emotionClickListener, lsEmotionCategory, position);
                viewPaperEmotion.setAdapter(emoticonsPagerAdapter);

                tabIcon.setupWithViewPager(viewPaperEmotion);

                for (int i = 0; i < lsEmotionCategory.size(); i++) {
                    View view = createTabItem(lsEmotionCategory.get(i));
                    if (view != null)
                        tabIcon.getTabAt(i).setCustomView(view);
                }
            }

            tabIcon.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPaperEmotion.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            viewPaperEmotion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The shown page is cached under ITEM_SELECTED, so the next conversation opens
                    // on the same emoticon page; landing on the recent page redraws it so new
                    // picks show.
                    MISACache.getInstance().putInt(Constants.ITEM_SELECTED, position);
                    if (position == Constants.RECENT_EMOTION_POS) {
                        if (isMisa)
                            misaStickerPagerAdapter.refesh(viewPaperEmotion, position);
                        else
                            emoticonsPagerAdapter.refesh(viewPaperEmotion, position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            // In sticker mode the recents tab is chosen only when it exists and holds stickers,
            // otherwise tab 1, which assumes at least two categories. In emoticon mode the cached
            // page is restored only if that tab exists.
            int position = MISACache.getInstance().getInt(Constants.ITEM_SELECTED, Constants.FIRST_EMOTION_POS);
            if (isMisa) {
                if (listMisaSticker.get(0).getName().equalsIgnoreCase("st_recent") && !listMisaSticker.get(0).getListSticker().isEmpty()) {
                    tabIcon.getTabAt(0).select();
                } else {
                    tabIcon.getTabAt(1).select();
                }
            } else {
                if (tabIcon.getTabAt(position) != null) {
                    tabIcon.getTabAt(position).select();
                }
            }

            // The settings screen opens only when at least one category has been downloaded.
            ivStickSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        List<EmotionCategory> listEmotion = EmotionCommon.getListEmotionFromDB();
                        List<EmotionCategory> listCategory = new ArrayList<>();
                        for (EmotionCategory emotion : listEmotion) {
                            if (emotion.isDownloaded()) {
                                listCategory.add(emotion);
                            }
                        }

                        if (!listCategory.isEmpty()) {
                            Intent intent = new Intent(getActivity(), SettingEmotionActivity.class);
                            startActivityForResult(intent, Constants.REQUEST_EMOTION_SETTING);
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * EventBus delivers a finished sticker download; the event's position picks the tab whose
     * download badge is hidden.
     */
    @Subscribe
    public void onEvent(OnDownloadStickerSuccess event) {
        try {
            hideIconDownLoadInTab(event.getPostion());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Expects the tab's custom view to be the RelativeLayout from createTabItem. A missing tab or
     * view throws, and the handled exception leaves the tabs as they are.
     */
    public void hideIconDownLoadInTab(int position) {
        try {
            RelativeLayout view = (RelativeLayout) tabIcon.getTabAt(position).getCustomView();
            view.findViewById(R.id.ivDownloadEmotion).setVisibility(View.GONE);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The null category is the recents placeholder added first in createEmotion, so it gets the
     * history icon and never a download badge.
     */
    private View createTabItem(EmotionCategory emotionCategory) {
        try {
            View view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_emotion_tab_layout, null);
            ImageView imgView = view.findViewById(R.id.ivEmotion);
            ImageView download = view.findViewById(R.id.ivDownloadEmotion);

            if (emotionCategory != null) {

                EmotionCommon.setEmotionIconCategory(getActivity(), emotionCategory.getThumbnailURL(), imgView);

                if (emotionCategory.isDownloaded()) {
                    download.setVisibility(View.GONE);
                } else {
                    download.setVisibility(View.VISIBLE);
                }
            } else {
                imgView.setImageResource(R.drawable.ic_sticker_history);
                download.setVisibility(View.GONE);
            }
            return view;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * The "st_recent" group gets the history icon; other groups show their first sticker as the
     * tab icon. A group with no stickers throws on get(0), which makes this return null, and the
     * tab keeps its default look.
     */
    private View createTabItemMisaSticker(StickerCategoryEntity stickerCategoryEntity) {
        try {
            View view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_emotion_tab_layout, null);
            ImageView imgView = view.findViewById(R.id.ivEmotion);
            ImageView download = view.findViewById(R.id.ivDownloadEmotion);

            if (stickerCategoryEntity != null && !stickerCategoryEntity.getName().equalsIgnoreCase("st_recent")) {

                Glide.with(getActivity()).load(MISACommon.getFullLinkSticker(stickerCategoryEntity.getName(), stickerCategoryEntity.getListSticker().get(0)))
                        .into(imgView);


                if (isStickerDownloaded(stickerCategoryEntity)) {
                    download.setVisibility(View.GONE);
                } else {
                    download.setVisibility(View.VISIBLE);
                }
            } else {
                imgView.setImageResource(R.drawable.ic_sticker_history);
                download.setVisibility(View.GONE);
            }
            return view;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * A category counts as downloaded when AMISSticker/<name> under external storage holds at
     * least as many files as the category lists, so 24 files for 24 stickers is true and 23 is
     * false. A missing root folder is created and counts as false, as does missing storage
     * permission or a failed listing.
     */
    private boolean isStickerDownloaded(StickerCategoryEntity stickerCategoryEntity) {
        try {
            if (ContextCommon.isHavePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File emotionFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker");
                if (!emotionFolder.exists()) {
                    emotionFolder.mkdir();
                    return false;
                } else {
                    File stickerSubFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AMISSticker/" + stickerCategoryEntity.getName());
                    if (stickerSubFolder.exists()) {
                        if (Objects.requireNonNull(stickerSubFolder.listFiles()).length >= stickerCategoryEntity.getListSticker().size()) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return false;
    }


    /**
     * Emoticon categories for the pager; index 0 holds null, which stands for the recents tab.
     */
    private List<EmotionCategory> lsEmotionCategory;
    private ConversationListener mListener;
    @BindView(R.id.contextFrameLayout)
    FrameLayout contextFrameLayout;


    /**
     * Sticker categories for the pager; when built by callServiceGetListMisaSticker the first
     * entry is the "st_recent" group.
     */
    private ArrayList<StickerCategoryEntity> listMisaSticker;

    /**
     * Sticker mode reads the category list from the cache as JSON and, only if the cache is empty,
     * asks the service instead. Emoticon mode reads categories from the database and shows the
     * settings button.
     */
    private void createEmotion() {
        try {
            if (isMisa) {
                ivStickSetting.setVisibility(View.GONE);
                listMisaSticker = new ArrayList<>();
                String misaStickerCache = MISACache.getInstance().getString("KEY_CACHE_LIST_MISA_STICKER", "");

                Type listType = new TypeToken<ArrayList<StickerCategoryEntity>>() {
                }.getType();

                if (MISACommon.isNullOrEmpty(misaStickerCache)) {
                    callServiceGetListMisaSticker();
                } else {
                    listMisaSticker = new Gson().fromJson(misaStickerCache, listType);
                    enablePopUpView();
                }
            } else {
                ivStickSetting.setVisibility(View.VISIBLE);

                lsEmotionCategory = EmotionCommon.getListEmotionFromDB();
                // Tab đầu tiên (null) là tab sticker gần đây
                lsEmotionCategory.add(0, null);

                enablePopUpView();
            }


        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * listMisaSticker must already be an empty list, as createEmotion sets it, before this adds
     * the recents group and then the service categories. The result is also copied into
     * AmiswordApplication.listMisaSticker and cached. A failed result or an error shows no sticker
     * panel.
     */
    private void callServiceGetListMisaSticker() {
        try {
            MISAService.getListSticker(new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T data) {
                    try {
                        StickerResult result = (StickerResult) data;
                        if (result.isSuccess()) {
                            StickerCategoryEntity recentSticker = new StickerCategoryEntity();
                            recentSticker.setName("st_recent");
                            recentSticker.setListSticker(new ArrayList<>());
                            listMisaSticker.add(recentSticker);
                            listMisaSticker.addAll(result.getData());
                            AmiswordApplication.listMisaSticker = new ArrayList<>();
                            AmiswordApplication.listMisaSticker.addAll(listMisaSticker);

                            MISACache.getInstance().
                                    putString(
                                            "KEY_CACHE_LIST_MISA_STICKER",
                                            ContextCommon.convertJsonToString(listMisaSticker));
                            enablePopUpView();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Shows the close button while the extra-actions row is open and the open button otherwise, so
     * the pair reflects the row's current visibility.
     */
    public void showOrHideCloseMore() {
        try {
            if (lnMoreAction.getVisibility() == View.VISIBLE) {
                btnOpenMore.setVisibility(View.GONE);
                btnCloseMore.setVisibility(View.VISIBLE);
            } else {
                btnOpenMore.setVisibility(View.VISIBLE);
                btnCloseMore.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Expands the composer's action buttons; messageTouchListener collapses them again through
     * hideMultimedia.
     */
    private View.OnClickListener openActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                showMultimedia();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Shared by the open and close buttons, and the view id picks the branch; opening shows the
     * row and swaps the buttons, closing goes through closeMoreAction.
     */
    private View.OnClickListener moreActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                MISACommon.disableView(v);

                switch (v.getId()) {
                    case R.id.btnOpenMore:
                        lnMoreAction.setVisibility(View.VISIBLE);

                        btnOpenMore.setVisibility(View.GONE);
                        btnCloseMore.setVisibility(View.VISIBLE);
                        break;
                    case R.id.btnCloseMore:
                        closeMoreAction();
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Called before each action that leaves the composer, so the row is closed when the user
     * returns.
     */
    private void closeMoreAction() {
        try {
            lnMoreAction.setVisibility(View.GONE);

            btnOpenMore.setVisibility(View.VISIBLE);
            btnCloseMore.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Reveals the gallery and photo buttons and sets the open and close pair from the row's
     * current state.
     */
    public void showMultimedia() {
        try {
            btnOpenAction.setVisibility(View.GONE);

            showOrHideCloseMore();
            btnSendMultimedia.setVisibility(View.VISIBLE);
            btnTakePicture.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hides every composer action button, including both open and close, leaving only the expand
     * button.
     */
    public void hideMultimedia() {
        try {
            btnOpenAction.setVisibility(View.VISIBLE);

            btnOpenMore.setVisibility(View.GONE);
            btnCloseMore.setVisibility(View.GONE);
            btnSendMultimedia.setVisibility(View.GONE);
            btnTakePicture.setVisibility(View.GONE);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Resets the gallery button icon together with hiding the strip so the icon matches the
     * strip's visibility.
     */
    private void hideChooseMultimedia() {
        try {
            rlChooseMultiMedia.setVisibility(View.GONE);
            btnSendMultimedia.setImageResource(R.drawable.ic_multimedia);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Queries external media for image or video rows sorted by DATE_ADDED ascending and walks the
     * cursor backwards, so the lists come out newest first. For example, rows [old, mid, new] give
     * i = 2, 1, 0 and the lists [new, mid, old]. Only videos get a thumbnail, made synchronously
     * here. Rows are appended without clearing, and the cursor is always closed.
     */
    private void getMultimedia() {

        Cursor cursor = null;
        try {
            String[] projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.TITLE};

            Uri queryUri = MediaStore.Files.getContentUri("external");

            cursor = getActivity().getContentResolver().query(queryUri, projection,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR "
                            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                    null, MediaStore.Files.FileColumns.DATE_ADDED);
            int count = cursor.getCount();
            String[] files = new String[count];
            for (int i = count - 1; i >= 0; i--) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                Bitmap thumb = null;
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inSampleSize = 1;

                if (cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    thumb = ThumbnailUtils.createVideoThumbnail(cursor.getString(dataColumnIndex), MediaStore.Images.Thumbnails.MINI_KIND);
                }

                files[i] = cursor.getString(dataColumnIndex);
                listMultimediaFile.add(new MultimediaEntity(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)), cursor.getString(dataColumnIndex), thumb));
                listMultiChooseFile.add(new MultimediaEntity(cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)), cursor.getString(dataColumnIndex), thumb));
                Log.i("PATH", files[i]);
            }

            prLoad.setVisibility(View.GONE);
            adapterMultimedia.setData(listMultimediaFile);
            adapterMultimedia.notifyDataSetChanged();

            if (listMultimediaFile.size() > 1) {
                ivMultiChoose.setVisibility(View.GONE);
            } else {
                ivMultiChoose.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            prLoad.setVisibility(View.GONE);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * start(getActivity()) launches the cropper from the activity, so its result goes to the
     * activity's onActivityResult, not to this fragment's.
     */
    private void beginCrop(Uri source) {
        try {
            CropImage.activity(source)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setMultiTouchEnabled(true)
                    .start(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional; groupInfoCallback checks for null before calling onDelete.
     */
    public void setmListener(ConversationListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Lets the host learn that this conversation should be removed after the user leaves the
     * group.
     */
    public interface ConversationListener {
        void onDelete(Conversation conversation);
    }
}
