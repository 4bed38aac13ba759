/*
 * Shows one news article and its comment thread in a single screen. The article is fetched by the
 * journal's ObjectID and its HTML body is rewritten for lazy-loaded images, then shown in a
 * WebView that can play video full screen. When the page reports 100% progress, an
 * UpdateListContent event adds a like/comment bottom item and loads the first page of comments
 * into a RecyclerView backed by mContentJournal. The comment box supports @-mentions through a
 * debounced TextWatcher, replies held in parentIDTemp/parentUserID, and an emoticon popup sized to
 * the measured keyboard height. New, edited and deleted comments change the local lists first and
 * then send the matching request.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ContentNewAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsGridAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsPagerAdapter;
import vn.com.cyretro.amisworld.adapter.TagListAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.VideoEnabledWebChromeClient;
import vn.com.cyretro.amisworld.customview.VideoEnabledWebView;
import vn.com.cyretro.amisworld.customview.base.TagEditTextSpan;
import vn.com.cyretro.amisworld.customview.view.MISAViewPager;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewEntity;
import vn.com.cyretro.amisworld.entity.NewEntityResult;
import vn.com.cyretro.amisworld.entity.NewsComment;
import vn.com.cyretro.amisworld.entity.ParentCommentEntity;
import vn.com.cyretro.amisworld.event.OnLikeOrCommentNewDone;
import vn.com.cyretro.amisworld.event.OnUpdateEmotionCategory;
import vn.com.cyretro.amisworld.event.UpdateListContent;
import vn.com.cyretro.amisworld.interfaces.IBackListenner;
import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.IEditCommentListenner;
import vn.com.cyretro.amisworld.interfaces.IEmotionSendActionListenner;
import vn.com.cyretro.amisworld.interfaces.ILikeCommentListener;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.interfaces.IScrollToBottom;
import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.model.ContentFeedItem;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.model.HeaderFeedItem;
import vn.com.cyretro.amisworld.model.LoadMoreItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.OptionCommentPopupWindow;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ViewAvatarActivity;

/**
 * The activity implements the adapter, popup, emoticon-grid and touch listener interfaces itself,
 * so ContentNewAdapter, OptionCommentPopupWindow, EmoticonsPagerAdapter and the WebView all call
 * back into this instance.
 */
@SuppressLint("ValidFragment")
public class ContentNewActivity extends BaseActivity implements INewFeedListenner, IBackListenner, IScrollToBottom, ILoadMoreComment, IDetailListenner, ILikeCommentListener, IOptionCommentListenner, IEditCommentListenner, IEmotionSendActionListenner, EmoticonsGridAdapter.KeyClickListener, View.OnTouchListener {
    /**
     * Every comment row built here gets type REPLY_COMMENT_POSITION + 11, that is 111, whether it
     * is loaded from the server or added locally.
     */
    private static final int REPLY_COMMENT_POSITION = 100;
    /**
     * Request code for EditCommentActivity; onActivityResult matches it and reads the edited
     * CommentItem from "KEY_COMMENT".
     */
    private static final int RESULT_EDIT_CONTENT = 1;
    /**
     * Request code for SettingEmotionActivity; when it returns, onActivityResult rebuilds the
     * emotion categories and the popup.
     */
    private static final int RESULT_SETTING_EMOTION = 2;
    /**
     * Assigned in loadDetailContentJournal and run by loadDetailJournal's success handler once
     * newObject has been parsed.
     */
    private CallBack callBackMain;
    /**
     * Read from the "KEY_JOURNAL" intent extra; its ObjectID selects the news to load, and
     * CreatedDate and FullName are later overwritten from the loaded news.
     */
    private JournalEntity journal;
    @BindView(R.id.rvDetail)
    RecyclerView rvJournalContent;
    /**
     * Created only inside callBackMain, so it stays null until the news detail response arrives;
     * onBackPressed checks it for null before pausing video.
     */
    private ContentNewAdapter adapter;
    LinearLayoutManager mLayoutManager;
    /**
     * The loaded news entity, null until loadDetailJournal succeeds; its CommentCount is kept in
     * step with local adds and deletes.
     */
    private NewEntity newObject;
    /**
     * Backing list of the adapter, holding the bottom like/comment item, an optional load-more
     * item and the top-level comment items, in that order.
     */
    private List<IBaseNewFeedItem> mContentJournal;
    /**
     * Top-level comment items in display order; replies live in each item's child list. Changes
     * are made by removing every lsComment entry from mContentJournal, editing lsComment, then
     * appending it again.
     */
    private List<CommentItem> lsComment;
    /**
     * Debounce timer for the comment box; onTextChanged cancels it on every keystroke and
     * onDestroy cancels it on exit.
     */
    private Timer timer;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edComment)
    EditText edComment;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.ivSmile)
    ImageView ivEmotion;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.progressBarLoading)
    ProgressBar progressBarLoading;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.viewEmotion)
    View viewEmotion;
    @BindView(R.id.scrollMain)
    NestedScrollView scrollMain;
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    @BindView(R.id.rlTagList)
    RelativeLayout rlTagList;
    @BindView(R.id.rcvTagList)
    RecyclerView rcvTagList;
    @BindView(R.id.commentMenu)
    View commentMenu;
    @BindView(R.id.relHeader)
    RelativeLayout relHeader;
    @BindView(R.id.ivCloseReply)
    ImageView ivCloseReply;
    @BindView(R.id.tvReplyComment)
    TextView tvReplyComment;
    @BindView(R.id.rlReplyComment)
    RelativeLayout rlReplyComment;
    @BindView(R.id.lnViewer)
    LinearLayout lnViewer;
    @BindView(R.id.tvViewer)
    TextView tvViewer;
    @BindView(R.id.viewPaperEmotion)
    MISAViewPager viewPaperEmotion;
    @BindView(R.id.tab_Icon)
    TabLayout tabLayoutEmotion;
    /**
     * Emoticon popup built by enablePopUpView; it is set to null while SettingEmotionActivity is
     * open and rebuilt when that activity returns.
     */
    private PopupWindow popupWindow;
    /**
     * Tab strip inside the emoticon popup; hideIconDownLoadInTab reads custom tab views from it.
     */
    TabLayout tabs;
    private View popUpView;
    OptionCommentPopupWindow optionCommentPopupWindow;
    /**
     * Emotion categories from the database with a null inserted at index 0, which createTabItem
     * renders as the history tab.
     */
    private List<EmotionCategory> lsEmotionCategory;
    /**
     * Updated on every global layout pass in checkKeyboardHeight; used to decide between hiding
     * the keyboard, showing the cover view, or finishing on back.
     */
    private boolean isKeyBoardVisible;
    private boolean isFirstTimeLoadEmotion;
    /**
     * True while a load-more row is in mContentJournal, and also set before a load-more request so
     * its response is prepended by addMoreNewComment instead of addNewComment.
     */
    private boolean isLoadMore;
    @BindView(R.id.footer_for_emoticons)
    LinearLayout emoticonsCover;
    /**
     * All employees loaded once in initForTag; this is the source list of the @-mention suggestion
     * adapter.
     */
    private List<EmployeeEntity> listEmployee;
    /**
     * Mentions in the current draft. startPosition is a character offset in edComment and
     * endPosition holds the name length, so a mention "Lan" inserted at 4 covers [4, 7). The list
     * is replaced with a new one after each send, close or reply.
     */
    private ArrayList<CommentMentionEntity> listMentionTemp;
    /**
     * Pixel height used for the emoticon popup and the emoticons cover; set only through
     * changeKeyboardHeight.
     */
    private int keyboardHeight;
    /**
     * ID of the top-level comment a reply is attached to; null means the next comment is top
     * level. Cleared by processCloseReply and by both callbacks of each post request.
     */
    private Long parentIDTemp;
    /**
     * User ID of the author of the comment in parentIDTemp, used to look up the parent author's
     * name and gender for the request payload.
     */
    private String parentUserID;
    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Link URL captured on a long press over an anchor, copied by the "menuCopy" context menu
     * item.
     */
    private String strLink;

    /**
     * Only resets the smile icon and hides viewEmotion; the emoticon popupWindow is dismissed
     * separately where needed.
     */
    private void hideEmotion() {
        ivEmotion.setImageResource(R.drawable.ic_smile_gray);
        EmotionCommon.setVisibilityEmotionUI(viewEmotion, View.GONE);
    }

    /**
     * Clears whichever input surface is up before the comment option popup is shown.
     */
    private void hideEmotionOrKeyBoard() {
        if (viewEmotion.getVisibility() == View.VISIBLE) {
            hideEmotion();
        }
        if (isKeyBoardVisible) {
            ContextCommon.hideKeyBoard(this);
        }
    }

    /**
     * Maps JOURNAL_LOAD_MORE and JOURNAL_BOTTOM to the index in mContentJournal at which each item
     * was inserted; the index is recorded at insert time and not updated afterwards.
     */
    private Map<String, Integer> itemMappingLayout = new HashMap<>();
    private String JOURNAL_LOAD_MORE = "LastCommentItem_";
    private String JOURNAL_BOTTOM = "Bottomfeed_";
    private TagListAdapter tagListAdapter;
    private TagListAdapter.ItemListener tagListener = new TagListAdapter.ItemListener() {
        @Override
        public void onClickItem(EmployeeEntity entity) {
            try {
                edComment.removeTextChangedListener(commentChange);
                String subStringToHandle = edComment.getText().toString()
                        .substring(0, edComment.getSelectionStart());
                edComment.getText().replace(subStringToHandle.lastIndexOf("@"), subStringToHandle.length(), "");
                // Starting from an empty builder puts the span at offset 0 of the inserted text,
                // so the mention start equals the insertion point.
                String fullName = "";
                SpannableStringBuilder result = new SpannableStringBuilder(fullName);
                TagEditTextSpan.addText(ContentNewActivity.this, result, result.length(), MISACommon.getStringData(entity.FullName));
                result.append(" ");

                CommentMentionEntity item = new CommentMentionEntity();
                item.setEmployeeID(entity.EmployeeID);
                item.setStartPosition(edComment.getSelectionStart());
                // Only the name length is stored, so the appended trailing space lies outside the
                // mention's range.
                item.setEndPosition(MISACommon.getStringData(entity.FullName).length());
                listMentionTemp.add(item);
                edComment.getText().insert(edComment.getSelectionStart(), result);
                rlTagList.setVisibility(View.GONE);
                edComment.addTextChangedListener(commentChange);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hides the download badge on the tab at position. This relies on tabs already being set by
     * enablePopUpView and on the tab's custom view being the RelativeLayout built by
     * createTabItem.
     */
    public void hideIconDownLoadInTab(int position) {
        RelativeLayout rel_tab = (RelativeLayout) tabs.getTabAt(position).getCustomView();
        ImageView imDownload = rel_tab.findViewById(R.id.ivDownloadEmotion);
        imDownload.setVisibility(View.GONE);
    }

    /**
     * Binds the ButterKnife views and gives the comment list a vertical LinearLayoutManager;
     * failures are routed to the shared exception handler rather than thrown.
     */
    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            // The list's own size is declared independent of its contents, so adapter changes do
            // not trigger a re-layout of the RecyclerView itself.
            rvJournalContent.setHasFixedSize(true);

            mLayoutManager = new LinearLayoutManager(this);
            rvJournalContent.setBackgroundColor(getResources().getColor(R.color.background_white));
            rvJournalContent.setLayoutManager(mLayoutManager);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.flagment_news;
    }

    /**
     * Reads the journal passed by the caller; initData reads the same extra again if it is
     * present.
     */
    @Override
    public void onCreateData() {
        journal = (JournalEntity) getIntent().getSerializableExtra("KEY_JOURNAL");
    }

    /**
     * Prepares the comment box, emoticon popup and video-capable WebView. The comment box stays
     * disabled until the first comment page arrives, because only loadNewComment's success handler
     * enables it again.
     */
    private void initData() {
        edComment.setCursorVisible(false);
        if (getIntent().getSerializableExtra("KEY_JOURNAL") != null) {
            journal = (JournalEntity) getIntent().getSerializableExtra("KEY_JOURNAL");
        }
        isFirstTimeLoadEmotion = true;
        edComment.setEnabled(false);
        setDisableSendButton();
        lsComment = new ArrayList<>();
        // createEmotion must run before enablePopUpView, which builds the pager and tabs from
        // lsEmotionCategory.
        createEmotion();
        enablePopUpView();
        webView = (VideoEnabledWebView) findViewById(R.id.webView);

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The chrome client receives the normal and video layouts plus the header, title, list and
        // comment bar so it can swap them when a video goes full screen.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, tvTitle, rvJournalContent, relHeader, commentMenu, webView)
        {
            // Subscribe to standard events, such as onProgressChanged()..
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBarLoading.setProgress(progress);
                // The visibility check lets this run once: after the first 100% the bar is GONE,
                // so later 100% reports do not post UpdateListContent again. That event, handled
                // by onEvent(UpdateListContent) here, adds the bottom item and loads comments.
                if (progress == 100 && progressBarLoading.getVisibility() == View.VISIBLE) {
                    progressBarLoading.setVisibility(View.GONE);
                    EventBus.getDefault().post(new UpdateListContent());
                }

            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Switch orientation and window flags when the video enters or leaves full screen
                if (fullscreen) {
                    // Entering full screen forces landscape, sets the fullscreen and
                    // keep-screen-on flags with OR, and dims system bars with low profile.
                    ContentNewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams attrs = ContentNewActivity.this.getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    ContentNewActivity.this.getWindow().setAttributes(attrs);
                    ContentNewActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

                } else {
                    // Leaving full screen restores portrait and clears both flags by AND-ing with
                    // their complement, so other window flags are left as they were.
                    ContentNewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = ContentNewActivity.this.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    ContentNewActivity.this.getWindow().setAttributes(attrs);
                    ContentNewActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                }

            }
        });
        webView.setWebChromeClient(webChromeClient);


        // Touches on the WebView go to this activity's onTouch, which opens tapped images in
        // ViewAvatarActivity.
        webView.setOnTouchListener(this);
        // A long press unregisters the context menu first, so only anchors get one. For a link it
        // stores the URL and registers the menu, then returns false so the system shows it. For
        // anything else it returns true, consuming the press with no menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                unregisterForContextMenu(webView);
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    strLink = result.getExtra();
                    registerForContextMenu(webView);
                } else {
                    return true;
                }


                return false;
            }
        });

    }

    /**
     * Reloads categories from the database and prepends null as the placeholder for the history
     * tab, so real categories start at index 1.
     */
    private void createEmotion() {
        lsEmotionCategory = EmotionCommon.getListEmotionFromDB();
        lsEmotionCategory.add(0, null);
    }

    /**
     * Loads every employee through the stored procedure "dbo.Proc_GetAllEmployee" with no
     * parameters and feeds them to the tag suggestion list. listMentionTemp is initialised here,
     * and the text watcher and send path depend on it.
     */
    private void initForTag() {
        try {
            listMentionTemp = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rcvTagList.setLayoutManager(layoutManager);

            ArrayList<String> listParams = new ArrayList<String>();
            listEmployee = (ArrayList<EmployeeEntity>) AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", listParams, EmployeeEntity.class);
            tagListAdapter = new TagListAdapter(this, tagListener, (ArrayList<EmployeeEntity>) listEmployee);
            tagListAdapter.setData(listEmployee);
            rcvTagList.setAdapter(tagListAdapter);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * Bottom like/comment item, created on UpdateListContent; addCommentToList checks it for null,
     * so it stays null until the page has finished loading.
     */
    BottomFeedItem bottomJournal = null;
    private boolean isLoadNew = false;

    /**
     * Shows author name and relative time only when the journal has a CreatedDate. It runs once at
     * startup and again after the news response copies CreatedDate and FullName into journal.
     */
    private void initUIWithData() {
        try {
            if (!MISACommon.isNullOrEmpty(journal.CreatedDate)) {
                String showTime = DateTimeUtils.getTimeAgoLabel(this, journal.CreatedDate);
                tvName.setText(journal.FullName);
                tvTime.setText(showTime);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Wires the comment bar. It must run after initData, because the listeners dereference
     * popupWindow and commentChange.
     */
    private void initialListener() {
        try {
            // Touching the list closes the emoticon popup and keyboard; returning false leaves the
            // touch to the list so scrolling still works.
            rvJournalContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    if (isKeyBoardVisible) {
                        ContextCommon.hideKeyBoard(ContentNewActivity.this);
                    }
                    return false;
                }
            });
            edComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edComment.setCursorVisible(true);
                    if (popupWindow.isShowing()) {
                        ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                        popupWindow.dismiss();
                    }
                }
            });
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
            // Toggles the emoticon popup at the bottom of rootView with keyboardHeight. With the
            // keyboard up the popup covers the keyboard strip. With it down, the emoticons cover
            // of the same height is shown so the content is pushed up rather than overlapped.
            ivEmotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (popupWindow.isShowing()) {
                            edComment.setCursorVisible(true);
                            edComment.requestFocus();
                            ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                            popupWindow.dismiss();
                        } else {
                            edComment.setCursorVisible(false);
                            ivEmotion.setImageResource(R.drawable.ic_smile_blue);
                            // Opening emoticons swaps the send icon back to the smile icon, since
                            // setDisableSendButton hides ivSend and shows ivEmotion.
                            setDisableSendButton();
                            popupWindow.setHeight(keyboardHeight);
                            if (isKeyBoardVisible) {
                                emoticonsCover.setVisibility(View.GONE);
                            } else {
                                emoticonsCover.setVisibility(View.VISIBLE);
                            }
                            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
            edComment.addTextChangedListener(commentChange);
            // Order matters here. createNewComment and postNewComment both read the current text,
            // listMentionTemp and parentIDTemp, so the text is cleared and the mention list
            // replaced only after both have run. parentIDTemp itself is cleared by the request
            // callbacks.
            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        NewsComment item = createNewComment();
                        addCommentToList(item);
                        setDisableSendButton();
                        postNewComment();
                        listMentionTemp = new ArrayList<>();
                        edComment.getText().clear();
                        rlReplyComment.setVisibility(View.GONE);
                        ContextCommon.hideKeyBoard(ContentNewActivity.this);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            ivCloseReply.setOnClickListener(closeReplyListener);
            ivShare.setOnClickListener(shareListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the server payload separately from the local display copy. It uses a formatted
     * timestamp instead of the "just now" label, the sender's gender, and the parent author's name
     * and gender when replying. Mentions are converted to HTML in the body only when the list is
     * not empty.
     */
    private void postNewComment() {
        NewsComment item = new NewsComment();
        item.NewsID = String.valueOf(newObject.NewsID);
        String content = edComment.getText().toString();
        if (!listMentionTemp.isEmpty()) {
            content = MISACommon.convertCommentMentionToCommentHtml(this, content, listMentionTemp);
        }
        item.Body = content;
        item.FullName = misaCache.getString("FULL_NAME");
        item.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        item.UserID = misaCache.getString("UserID");
        item.setParentID(parentIDTemp);
        item.setNewsCommentMention(listMentionTemp);
        item.setUserComment(MISACache.getInstance().getString("username"));
        // The cached IS_MALE flag defaults to true and maps to gender 0; false maps to 1.
        item.setGender(MISACache.getInstance().getBoolean("IS_MALE", true) ? 0 : 1);if(parentUserID != null){
            List<String> listUserID = new ArrayList<>();
            listUserID.add(parentUserID);
            // Looks up the reply target's author by user ID; if the lookup returns nothing, the
            // payload is sent without a parent comment entity.
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee( listUserID,
                    "dbo.Proc_GetEmployeeByID");
            if(listEmployee != null && !listEmployee.isEmpty()){
                // Parent gender is 0 when the employee's Gender is empty or equals "0" ignoring
                // case, and 1 for any other value.
                item.setParentComment(new ParentCommentEntity(parentUserID,
                        listEmployee.get(0).FullName,
                        MISACommon.isNullOrEmpty(listEmployee.get(0).Gender) || listEmployee.get(0).Gender.equalsIgnoreCase( "0") ? 0: 1 ));
            }
        }
        // The request is issued by constructing the anonymous LoadRequest with the JSON of item;
        // nothing else is called on it.
        new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_NEW_COMMENT, null, ContextCommon.convertJsonToString(item)) {
            @Override
            public void onResponseMessageRespons(String response) {
                // reset param
                parentIDTemp = null;
                parentUserID = null;
                listMentionTemp = new ArrayList<>();
                rlReplyComment.setVisibility(View.GONE);

                // Update data to list News Feed
                EventBus.getDefault().post(new OnLikeOrCommentNewDone(String.valueOf(newObject.NewsID), 3));
                LogUtil.e("Success");
            }

            @Override
            public void onError(String message) {
                // reset param
                parentIDTemp = null;
                parentUserID = null;
                listMentionTemp = new ArrayList<>();
                rlReplyComment.setVisibility(View.GONE);
                LogUtil.e(message);
            }
        };
    }

    /**
     * Sends a sticker comment. It matches postNewComment, but the body is the raw box text without
     * mention conversion, ImageURL comes from the emotion, and no mention list or username is set.
     * The popup is dismissed first.
     */
    private void postNewCommentEmotion(Emotion emotion) {
        try {
            if (popupWindow.isShowing()) {
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                popupWindow.dismiss();
            }
            NewsComment item = new NewsComment();
            item.NewsID = String.valueOf(newObject.NewsID);
            item.Body = edComment.getText().toString();
            item.FullName = misaCache.getString("FULL_NAME");
            item.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            item.UserID = misaCache.getString("UserID");
            item.setParentID(parentIDTemp);
            item.IsEmotionComment = true;
            item.ImageURL = emotion.getURL();
            item.setGender(MISACache.getInstance().getBoolean("IS_MALE", true) ? 0 : 1);
            if(parentUserID != null){
                List<String> listUserID = new ArrayList<>();
                listUserID.add(parentUserID);
                List<EmployeeEntity> listEmployee = ContextCommon.getEmployee( listUserID,
                        "dbo.Proc_GetEmployeeByID");
                if(listEmployee != null && !listEmployee.isEmpty()){
                    item.setParentComment(new ParentCommentEntity(parentUserID,
                            listEmployee.get(0).FullName,
                            MISACommon.isNullOrEmpty(listEmployee.get(0).Gender) || listEmployee.get(0).Gender.equalsIgnoreCase( "0") ? 0: 1 ));
                }
            }
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_NEW_COMMENT, null, ContextCommon.convertJsonToString(item)) {
                @Override
                public void onResponseMessageRespons(String response) {
                    // reset param
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();
                    rlReplyComment.setVisibility(View.GONE);

                    // Update data to list News Feed
                    EventBus.getDefault().post(new OnLikeOrCommentNewDone(String.valueOf(newObject.NewsID), 3));
                    LogUtil.e("Success");
                }

                @Override
                public void onError(String message) {
                    // reset param
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();
                    rlReplyComment.setVisibility(View.GONE);
                    LogUtil.e(message);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Starts fresh backing lists and an adapter wired to this activity's listeners. It runs inside
     * callBackMain, so any comments in lsComment from before the news load are discarded.
     */
    private void createAdapter() {
        mContentJournal = new ArrayList<>();
        lsComment = new ArrayList<>();
        adapter = new ContentNewAdapter(this, progressBarLoading, mContentJournal, rvJournalContent);
        adapter.setNewsFeedAdapterListener(this);
        adapter.setiLoadMoreComment(this);
        adapter.setBackListenner(this);
        adapter.setiOptionCommentListenner(this);
        adapter.setiDetailListenner(this);

    }

    /**
     * Starts the news request and defines callBackMain, which builds the adapter and loads the
     * article into the WebView. isLoadMore is reset so the first comment page is appended rather
     * than prepended.
     */
    private void loadDetailContentJournal() {
        isLoadMore = false;
        loadDetailJournal("" + journal.ObjectID);
        callBackMain = new CallBack() {
            @Override
            public void onCallBack() {
                try {
                    tvName.setText(MISACommon.getStringData(newObject.FullName));

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                try {
                    createAdapter();
                    rvJournalContent.setAdapter(adapter);

                    // This pattern matches only a whole body that is "<img" plus one character and
                    // ">"; the loop just logs such matches.
                    Pattern p = Pattern.compile("^<img.>$");
                    Matcher m = p.matcher(newObject.Body);
                    while (m.find()) {
                        Log.e("Image Tag:", m.group(1));
                    }
                    // Prepares images for the lazyload plugin. Heights are removed, widths become
                    // 100%, figures get a full-width style, and each img's src is renamed to
                    // data-original. For example, <img width="640" height="480" src="a.png">
                    // becomes <img width="100%"   data-original="a.png">.
                    String newsBody = newObject.Body.replaceAll("height=\"\\d{1,}\"", "")
                            .replaceAll("width=\"\\d{1,}\"", "width=\"100%\"")
                            .replaceAll("<figure class=\"image\">", "<figure class=\"image\" style=\\\"width: 100%; margin: 0;\\\">")
                            .replaceAll("(<img.+?)src=", "$1 data-original=");
                    // Fix image
                    String companyCode = MISACache.getInstance().getString("CompanyCode", "");
                    // Root-relative image paths would not resolve with a null base URL, so these
                    // prefixes are made absolute on an https host built from the cached
                    // CompanyCode.
                    if (newsBody.contains("data-original=\"/APIS/NewsfeedAPI/")) {
                        newsBody = newsBody.replaceAll("data-original=\"/APIS/NewsfeedAPI/", "data-original=\"https://" + companyCode + ".portal.example/APIS/NewsfeedAPI/");
                    }
                    if (newsBody.contains("data-original=\"/V2/Upload/samplecorp")) {
                        newsBody = newsBody.replaceAll("data-original=\"/V2/Upload/samplecorp", "data-original=\"https://" + companyCode + ".portal.example/V2/Upload/samplecorp");
                    }
                    // After the img rewrite above, any remaining src= belongs to a tag other than
                    // img, so this branch only reaches those tags.
                    if (newsBody.contains("src=\"/V2/Upload/" + companyCode)) {
                        newsBody = newsBody.replaceAll("src=\"/V2/Upload/" + companyCode, "src=\"https://" + companyCode + ".portal.example/V2/Upload/" + companyCode);
                    }
                    // JavaScript is required for the jQuery and lazyload scripts loaded from the
                    // app's assets in the wrapper page.
                    webView.getSettings().setJavaScriptEnabled(true);

                    // Wraps the body in a full page with a device-width viewport. Lazyload starts
                    // fetching images 200 px before they enter view, skips hidden ones and shows
                    // an inline placeholder. After each image loads, a scroll event is fired so
                    // images now in view are checked.
                    String content = "<!DOCTYPE html>\n" +
                            "<html lang=\"en\" xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta charset=\"utf-8\" />\n" +
                            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                            "<title>Amis View Image</title>\n" +
                            "<script src=\"file:///android_asset/javascript/jquery.min.js\"></script>\n" +
                            "<script src=\"file:///android_asset/javascript/jquery.lazyload.min.js\"></script>\n" +
                            "<script src=\"file:///android_asset/javascript/jquery.scrollstop.min.js\"></script>\n" +
                            "<script type=\"text/javascript\">\n" +
                            "    $(document).ready(function (){\n" +
                            "    //-- lazyload image\n" +
                            "    $(\"img\").lazyload({\n" +
                            "        threshold: 200,\n" +
                            "         skip_invisible: true,\n" +
                            "         placeholder : \"data:image/gif;base64,R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw\",\n" +
                            "        load: function(){\n" +
                            "         $(window).trigger(\"scroll\")\n" +
                            "         }\n" +
                            "        });\n" +
                            "\t});\n" +
                            "</script></head><body><div id=\"divContent\">" +
                            newsBody +
                            "</div></body></html>";

                    // A null base URL means root-relative links are not resolved against any site,
                    // which is why the paths above are made absolute first.
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);


                    tvTitle.setText(Html.fromHtml(newObject.Title).toString());
                    // The article's own page URL, built from the base URL, user, company and news
                    // ID; InsideWebViewClient loads only this URL in place.
                    String url = ContentNewActivity.this.getString(R.string.string_new_url, Config.BASE_URL, MISACache.getInstance().getString("UserID"),
                            MISACache.getInstance().getString("CompanyCode"), newObject.NewsID + "");
                    webView.setWebViewClient(new InsideWebViewClient(url));
                    // ReadCount may arrive as a decimal string, so only the part before the first
                    // dot is shown: "12.0" becomes "12"; an empty value shows "0".
                    tvViewer.setText(MISACommon.isNullOrEmpty(newObject.ReadCount) ? "0" : newObject.ReadCount.split("\\.")[0]);
                    lnViewer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }


            }
        };

    }

    /**
     * Wraps the journal and loaded news into a content row; on failure the partly filled item is
     * still returned.
     */
    private ContentFeedItem createContentFeedItem(JournalEntity journalEntity) {
        ContentFeedItem item = new ContentFeedItem();
        try {
            item.setNewUtit(newObject);
            item.JournalContent = journalEntity.JournalContent;
            item.JournalTitle = journalEntity.JournalTitle;
            item.ObjectID = journalEntity.ObjectID;
            item.setJournalBean(journalEntity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return item;
    }


    private HeaderFeedItem createHeaderFeedItem(JournalEntity journalEntity) {
        HeaderFeedItem item = new HeaderFeedItem();
        item.JournalTitle = journalEntity.JournalTitle;
        return item;

    }

    /**
     * Builds the like/comment row from newObject's like flag and like and comment counts. It
     * returns null if any field access throws, for example while newObject is still null.
     */
    private BottomFeedItem createBottomFeedItem(JournalEntity journalEntity) {
        BottomFeedItem item;
        try {
            item = new BottomFeedItem();
            // Both the activity flag and the item's own flag are set, marking this row as created
            // for this screen.
            isLoadNew = true;
            item.isLoadNew = true;
            item.setJournalID(journalEntity.JournalID);
            item.newUtit = newObject;
            item.LikeCount = newObject.LikeCount;
            item.iLike = newObject.IsLike;
            item.countComment = newObject.CommentCount;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }

        return item;
    }

    /**
     * Fetches the news by ObjectID and parses it into NewEntityResult. It copies date and author
     * into journal, shows the share button, refreshes the header and finally runs callBackMain.
     * Any parse failure is handled before the callback, so the adapter is not built in that case.
     */
    private void loadDetailJournal(String objectID) {
        new LoadRequest(Config.GET_METHOD, Config.URL_NEW,
                SystaxBusiness.loadNew(objectID)) {

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // convert and add data to response
                    NewEntityResult temp = ContextCommon.getGson(response, NewEntityResult.class);

                    newObject = temp.getData();
                    journal.CreatedDate = newObject.CreatedDate;
                    journal.FullName = newObject.FullName;
                    ivShare.setVisibility(View.VISIBLE);
                    initUIWithData();
                    callBackMain.onCallBack();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }

            @Override
            public void onError(String message) {
                LogUtil.e(message);
            }
        };

    }


    /**
     * Accepts a height only when it exceeds the bottom navigation height by more than 100 px, then
     * subtracts the navigation height. With a 126 px bar, 900 gives keyboardHeight 774, while 200
     * is ignored. The emoticons cover is resized to match.
     */
    private void changeKeyboardHeight(int height) {
        if (height > ContextCommon.getHeightNavigationBottom(this) + 100) {
            keyboardHeight = height - ContextCommon.getHeightNavigationBottom(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
            emoticonsCover.setLayoutParams(params);
        }
    }

    /**
     * Startup order matters. A default keyboard height is seeded from the dimen plus the
     * navigation height, so the subtraction yields exactly the dimen. The layout listener is
     * attached next, and initData builds the popup with that height. Loading and listeners come
     * last, because initialListener dereferences popupWindow.
     */
    @Override
    public void onViewCreated() {
        try {
            changeKeyboardHeight((int) getResources().getDimension(R.dimen.keyboard_height) + ContextCommon.getHeightNavigationBottom(this));
            checkKeyboardHeight(rootView);
            initData();
            initUIWithData();
            initForTag();
            loadDetailContentJournal();
            initialListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onClickBackButton() {
        this.finish();
    }


    /**
     * Switching to stack-from-end and reassigning the layout manager makes the list lay out from
     * the bottom before jumping to the last row.
     */
    @Override
    public void scrollToBottom() {
        mLayoutManager.setStackFromEnd(true);
        rvJournalContent.setLayoutManager(mLayoutManager);
        rvJournalContent.scrollToPosition(mContentJournal.size() - 1);
    }

    /**
     * Likes go through the shared journal helper with the journal ID and the new like state.
     */
    @Override
    public void onLikeButtonClickListener(long journalID, boolean isLike) {
        JournalUtil.postNewsLike(journalID, isLike, this);
    }

    /**
     * Tapping the comment button on the bottom row focuses the comment box and opens the keyboard.
     */
    @Override
    public void onCommentButtonClickListener(JournalEntity journalEntity) {
        try {
            edComment.setCursorVisible(true);
            MISACommon.showKeyboardWithEditText(edComment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onContentNewClickListener(JournalEntity journalEntity) {

    }

    /**
     * Opens the liker list for this news; JOURNAL_TYPE 1 is passed alongside the ID.
     */
    @Override
    public void onFeedLikeNumberClickListener(long journalID) {
        try {
            Intent intent = new Intent(this, NumberLikeActivity.class);

            intent.putExtra("JOURNAL_ID", journalID);

            intent.putExtra("JOURNAL_TYPE", 1);

            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onFeedCommentNumberClickListener(JournalEntity journalEntity) {

    }

    /**
     * Updates the local list first, so the row disappears immediately, then sends the delete
     * request.
     */
    public void onDeleteComment(IBaseCommentItem baseCommentItem) {
        try {
            onUpdateCommentDelete((CommentItem) baseCommentItem);
            postDeleteComment((CommentItem) baseCommentItem);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Routes navigation from the article. The article's own page URL is loaded in the WebView. Web
     * links open in an external app, tel: and mailto: go to the dialer or mail app, and everything
     * else is swallowed.
     */
    public class InsideWebViewClient extends WebViewClient {
        public String initialUrl;

        public InsideWebViewClient(String url) {
            initialUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The comparison ignores case and only matches the exact page URL built in
            // callBackMain.
            if (initialUrl.equalsIgnoreCase(url)) {
                view.loadUrl(url);
                return true;
            }
            if (url.contains("http://") || url.contains("https://")) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "text/html");
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException neterr) {
                }
                return true;
            }

            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
            if (url.startsWith("mailto:")) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // Returning true for every other URL keeps the WebView from navigating on its own.
            return true;
        }
    }

    /**
     * Fetches a page of comments before commentID. "-1" is sent for the first page, and the
     * load-more row supplies the oldest shown ID after that. isLoadMore picks prepend or
     * first-fill, and the comment box is enabled on success.
     */
    private void loadNewComment(String commentID) {
        new LoadRequest(Config.GET_METHOD, Config.URL_NEW_COMMENT, SystaxBusiness.loadNewComment(newObject.NewsID + "", commentID)) {

            @Override
            public void onResponseMessageRespons(String response) {
                adapter.setVisibilityLoadMore();

                NewsComment.NewsJsonComment commentEntities = ContextCommon.getGson(response, NewsComment.NewsJsonComment.class);
                if (!isLoadMore) {
                    addNewComment(commentEntities.Data);
                } else {
                    addMoreNewComment(commentEntities.Data);
                }
                edComment.setEnabled(true);
            }

            @Override
            public void onError(String message) {
                LogUtil.e(message);
            }


        };

    }

    /**
     * The first call appends a LoadMoreItem and records its index. With mContentJournal holding
     * only the bottom row, the index is 1 and comments follow at 2. Later calls just move its
     * commentID. Because onLoadMoreComment sets isLoadMore before requesting, the load-more path
     * always takes the update branch.
     */
    private void addLoadMore(long commentID) {
        if (!isLoadMore) {
            isLoadMore = true;

            LoadMoreItem itemLoadMore = new LoadMoreItem();

            itemMappingLayout.put(JOURNAL_LOAD_MORE, mContentJournal.size());
            mContentJournal.add(itemLoadMore);
            itemLoadMore.setCommentID(String.valueOf(commentID));
        } else {
            ((LoadMoreItem) mContentJournal.get(itemMappingLayout.get(JOURNAL_LOAD_MORE))).setCommentID(String.valueOf(commentID));

        }

    }

    /**
     * Xóa item load more
     */
    private void removeLoadMoreItem() {
        try {
            if (isLoadMore) {
                int position = itemMappingLayout.get(JOURNAL_LOAD_MORE);
                mContentJournal.remove(position);
                isLoadMore = false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Inserts an older page ahead of existing comments, keeping the server's order within the
     * page. A page of exactly 5 suggests more may exist, so the load-more row is pointed at the
     * page's first comment. A page of 4 or fewer removes the row.
     */
    private void addMoreNewComment(List<NewsComment> commentEntities) {
        mContentJournal.removeAll(lsComment);
        int index = 0;
        for (NewsComment item : commentEntities) {
            CommentItem feedItem = new CommentItem();
            feedItem.setCommentType(REPLY_COMMENT_POSITION + 11);
            feedItem.setNewsCommentUnit(item);
            feedItem.setUserID(item.UserID);
            lsComment.add(index, feedItem);
            index++;
        }
        if (commentEntities.size() == 5) {
            addLoadMore(commentEntities.get(0).CommentID);
        }
        if (commentEntities.size() <= 4) {
            removeLoadMoreItem();
        }
        mContentJournal.addAll(lsComment);
        adapter.notifyDataSetChanged();

    }

    /**
     * Fills the first page in server order. The load-more row is added only when the news reports
     * more than 5 comments in total. For CommentCount 12 and a page of 5, the row is pointed at
     * the first comment's ID, and the row sits before the comments.
     */
    private void addNewComment(List<NewsComment> listComment) {
        try {
            if (listComment != null) {
                int index = 0;
                for (NewsComment item : listComment) {
                    CommentItem feedItem = new CommentItem();
                    feedItem.setCommentType(REPLY_COMMENT_POSITION + 11);
                    feedItem.setNewsCommentUnit(item);
                    feedItem.setUserID(item.UserID);
                    feedItem.setEmotionComment(item.IsEmotionComment);
                    lsComment.add(index, feedItem);
                    index++;
                }
                if (newObject.CommentCount > 5 && listComment.size() <= 5) {
                    addLoadMore(listComment.get(0).CommentID);
                }
                mContentJournal.addAll(lsComment);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Setting isLoadMore before the request makes the response go to addMoreNewComment; the
     * keyboard is hidden so the list can be read.
     */
    @Override
    public void onLoadMoreComment(String commentID) {
        try {
            if (isKeyBoardVisible) {
                ContextCommon.hideKeyBoard(this);
            }
            isLoadMore = true;
            loadNewComment(commentID);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Runs the employee lookup for the given ID through the application data layer; any error goes
     * to the shared handler.
     */
    @Override
    public void onDetailEmployee(String employeeID) {
        List<String> listParam = new ArrayList<>();
        listParam.add(employeeID);
        try {
            AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetEmployeeByID", listParam, EmployeeEntity.class);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Two reply cases. Replying to a reply moves the target to that reply's thread parent and
     * prefills a mention of the reply's author. Replying to a top-level comment targets it
     * directly with no mention. In both cases the banner names the author and the keyboard opens.
     */
    @Override
    public void onReplyComment(CommentItem commentItem) {
        try {
            listMentionTemp = new ArrayList<>();
            edComment.setText("");
            NewsComment item = commentItem.getNewsCommentUnit();
            if (item != null) {
                EmployeeEntity entity = null;
                if (item.getParentID() != null) {
                    // lay tu database :  Proc_GetEmployeeByID
                    List<String> listUserID = new ArrayList<>();
                    listUserID.add(item.UserID);
                    List<EmployeeEntity> listEmployee = ContextCommon.getEmployee( listUserID,
                            "dbo.Proc_GetEmployeeByID");
                    // When the author is not in the local employee table, the banner falls back to
                    // the name on the comment and no mention is prefilled.
                    if (listEmployee == null || listEmployee.isEmpty()) {
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), item.FullName)));
                    } else {
                        entity = listEmployee.get(0);
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), entity.FullName)));
                    }
                    parentIDTemp = item.getParentID();
                    // The thread parent's author is found by scanning top-level comments for
                    // parentIDTemp; if none matches, parentUserID keeps its previous value.
                    for (IBaseNewFeedItem object : lsComment) {
                        if (object instanceof CommentItem && ((CommentItem) object).getNewsCommentUnit().CommentID == parentIDTemp) {
                            parentUserID = ((CommentItem) object).getNewsCommentUnit().UserID;
                        }
                    }
                } else {
                    parentIDTemp = item.CommentID;
                    parentUserID = item.UserID;
                    tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), item.FullName)));
                }
                rlReplyComment.setVisibility(View.VISIBLE);
                hideEmotion();
                edComment.setCursorVisible(true);

                MISACommon.showKeyboardWithEditText(edComment);
                scrollToBottom();
                // The prefilled mention follows the same rules as tagListener: a span plus a
                // space, with the name length stored, and the watcher detached during the insert.
                if (item.getParentID() != null && entity != null) {
                    edComment.removeTextChangedListener(commentChange);

                    SpannableStringBuilder result = new SpannableStringBuilder("");
                    TagEditTextSpan.addText(this, result, result.length(), MISACommon.getStringData(entity.FullName));
                    result.append(" ");
                    CommentMentionEntity objectInsert = new CommentMentionEntity();
                    objectInsert.setEmployeeID(entity.EmployeeID);
                    objectInsert.setStartPosition(edComment.getSelectionStart());
                    objectInsert.setEndPosition(MISACommon.getStringData(entity.FullName).length());
                    listMentionTemp.add(objectInsert);

                    edComment.getText().insert(edComment.getSelectionStart(), result);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Visible-frame gap from the previous layout pass, used to detect the keyboard closing.
     */
    int previousHeightDiffrence = 0;

    /**
     * On each layout pass the gap is root view height minus the visible frame bottom. With a 2000
     * px root and a 126 px bar, a keyboard at bottom 1200 gives 800, so the keyboard counts as
     * visible and keyboardHeight becomes 674. On closing the gap returns to 126. The drop of 674
     * exceeds 176, so the popup is dismissed, and 126 is not above 226, so visibility turns off.
     */
    private void checkKeyboardHeight(final View root) {

        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);

                        int screenHeight = root.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device
                        // button.
                        // if keypad is shown, the r.bottom is smaller than that
                        // before.
                        int heightDiffrent = screenHeight - r.bottom;
                        if (popupWindow != null && previousHeightDiffrence - heightDiffrent > ContextCommon.getHeightNavigationBottom(ContentNewActivity.this) + 50) {// ban phim vua bi an
                            popupWindow.dismiss();
                        }
                        previousHeightDiffrence = heightDiffrent;
                        if (heightDiffrent > ContextCommon.getHeightNavigationBottom(ContentNewActivity.this) + 100) {
                            isKeyBoardVisible = true;
                            changeKeyboardHeight(heightDiffrent);
                        } else {
                            isKeyBoardVisible = false;
                        }

                    }
                });

    }

    /**
     * An edit result is applied only on RESULT_OK with a non-null comment, updating the list
     * before posting. A return from emotion settings rebuilds the category list and a new popup,
     * since the old one was discarded before launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == RESULT_EDIT_CONTENT) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                CommentItem commentItem = (CommentItem) intent.getSerializableExtra("KEY_COMMENT");
                if (commentItem != null) {
                    onUpdateUICommentEdit(commentItem);
                    postEditeComment(commentItem);
                }


            } else if (requestCode == RESULT_SETTING_EMOTION) {
                createEmotion();
                enablePopUpView();
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * Debounces comment edits. onTextChanged cancels the pending timer, so only the last edit of a
     * burst runs the 250 ms task. That task runs on the UI thread and updates the send button,
     * mention list and tag suggestions.
     */
    private TextWatcher commentChange = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            try {
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // The watcher detaches itself because
                                    // processTextWithListMention may replace the whole text, which
                                    // would otherwise re-trigger this logic.
                                    edComment.removeTextChangedListener(commentChange);

                                    String strComment = edComment.getText().toString();
                                    if (strComment.length() != 0) {
                                        setEnableSendButton();
                                    } else {
                                        setDisableSendButton();
                                    }
                                    // Check TextChanged is Add Or remove listMention
                                    // -> Remove item Mention
                                    int curPosition = edComment.getSelectionStart();
                                    boolean isNeedProcess = false;
                                    if (listMentionTemp != null && !listMentionTemp.isEmpty()) {
                                        int pointPosition;
                                        int endPoiton;
                                        for (int i = listMentionTemp.size() - 1; i >= 0; i--) {
                                            CommentMentionEntity commentMentionObject = listMentionTemp.get(i);
                                            pointPosition = commentMentionObject.getStartPosition();
                                            endPoiton = commentMentionObject.getStartPosition() + commentMentionObject.getEndPosition();
                                            if (curPosition >= pointPosition && curPosition < endPoiton) {
                                                listMentionTemp.remove(i);
                                                isNeedProcess = true;
                                                break;
                                            }

                                        }
                                        if (isNeedProcess) {
                                            processTextWithListMention(strComment, curPosition);
                                        }
                                    }

                                    // The suggestion list opens whenever the text from the last
                                    // '@' before the cursor is more than the '@' alone; the filter
                                    // uses the accent-stripped word without '@'.
                                    String word = getCurrentWordStartWithKey();
                                    if (!MISACommon.isNullOrEmpty(word)) {
                                        word = word.replaceAll("@", "");
                                        tagListAdapter.getFilter().filter(ContextCommon.stripAcents(word));
                                        rlTagList.setVisibility(View.VISIBLE);
                                    } else {
                                        rlTagList.setVisibility(View.GONE);
                                    }
                                    edComment.addTextChangedListener(commentChange);

                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }

                            }
                        });

                    }
                }, 250);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }


        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (timer != null) {
                timer.cancel();
            }
            // Each raw edit's start, replaced length and inserted length go to
            // CommentMentionEntity.shiftStarts with the mention list, before the debounced check
            // compares the cursor to mention ranges.
            CommentMentionEntity.shiftStarts(listMentionTemp, start, before, count);
        }
    };

    /**
     * Rebuilds the text by appending plain text between mentions and a styled span for each
     * mention's range. For "Hi Lan and Minh" with mentions (3, 3) and (11, 4) it appends "Hi ",
     * span "Lan", " and ", span "Minh", "". Mentions must be in ascending, non-overlapping order
     * for the substrings to line up.
     */
    private void processTextWithListMention(String strComment, int curPosition) {
        try {
            SpannableStringBuilder fullName = new SpannableStringBuilder("");
            int lastPosition = 0;
            for (CommentMentionEntity item : listMentionTemp) {
                fullName.append(strComment.substring(lastPosition, item.getStartPosition()));
                int start = item.getStartPosition();
                TagEditTextSpan.addText(ContentNewActivity.this, fullName, fullName.length(),
                        strComment.substring(start, item.getEndPosition() + start));
                lastPosition = start + item.getEndPosition();
            }
            fullName.append(strComment.substring(lastPosition, strComment.length()));
            edComment.setText(fullName);
            edComment.setSelection(curPosition);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    public String getCurrentWordStartWithKey() {
        String value = edComment.getText().toString();
        int curPosition = edComment.getSelectionStart();
        int next_before_position = edComment.getText().toString().lastIndexOf("@", curPosition - 1);
        if (next_before_position == -1 || next_before_position >= curPosition) {
            return "";
        }
        String result = value.substring(next_before_position, curPosition);
        if (result.equalsIgnoreCase("@")) {
            return "";
        }
        return result;
    }

    /**
     * Gives the editor a plain-text body and the author name, opens it for RESULT_EDIT_CONTENT,
     * and closes the keyboard and option popup.
     */
    @Override
    public void onEditComment(CommentItem commentItem) {
        try {
            commentItem.setContentBody(Html.fromHtml(commentItem.getNewsCommentUnit().Body).toString());
            commentItem.setFullName(commentItem.getNewsCommentUnit().FullName);
            Intent intentComment = new Intent(this, EditCommentActivity.class);
            intentComment.putExtra("KEY_COMMENT", commentItem);
            startActivityForResult(intentComment, RESULT_EDIT_CONTENT);
            ContextCommon.hideKeyBoard(ContentNewActivity.this);
            dismissPopup();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onDeleteCommentListener(CommentItem commentItem) {
        dismissPopup();
        confirmDelete(commentItem);
    }

    /**
     * Same apply-then-post sequence as the RESULT_EDIT_CONTENT branch of onActivityResult.
     */
    @Override
    public void onEditCommentListener(CommentItem commentItem) {
        onUpdateUICommentEdit(commentItem);
        postEditeComment(commentItem);
    }

    @Override
    public void onCancelComment() {
        dismissPopup();
    }

    /**
     * The stored body is HTML, so it is converted before copying, and the clipboard receives plain
     * text without tags.
     */
    @Override
    public void onCopyComment(CommentItem commentItem) {
        dismissPopup();
        NewsComment item = commentItem.getNewsCommentUnit();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(Html.fromHtml(item.Body));
        ContextCommon.showToastError(this, getString(R.string.string_copy));
    }

    /**
     * Options are offered for every text comment, but for a sticker comment only to its author,
     * compared with the cached UserID ignoring case. The popup drops down from the row, shifted up
     * by the row's height so it overlaps it. The dim overlay is shown until the popup is
     * dismissed.
     */
    @Override
    public void onShowOption(View view, CommentItem commentItem) {
        hideEmotionOrKeyBoard();
        if ((commentItem.isEmotionComment() && commentItem.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")))
                || !commentItem.isEmotionComment()) {
            frameTransfarence.setVisibility(View.VISIBLE);
            optionCommentPopupWindow = new OptionCommentPopupWindow(this, commentItem);
            optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    frameTransfarence.setVisibility(View.GONE);
                }
            });
            optionCommentPopupWindow.setiOptionCommentListenner(ContentNewActivity.this);
            int yLocation = view.getHeight();
            int xLocation = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
            optionCommentPopupWindow.showAsDropDown(view, xLocation, -yLocation);
        }


    }

    /**
     * Safe to call when no option popup was ever created.
     */
    private void dismissPopup() {
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing()) {
            optionCommentPopupWindow.dismiss();
        }
    }

    /**
     * Finds the edited comment by CommentID, first as a top-level item, then in each item's
     * children, and replaces its body with the edited content. It stops at the first match.
     */
    private void onUpdateUICommentEdit(CommentItem item) {
        for (IBaseNewFeedItem object : mContentJournal) {
            if (object instanceof CommentItem) {
                if (item.getNewsCommentUnit().CommentID == ((CommentItem) object).getNewsCommentUnit().CommentID) {
                    ((CommentItem) object).getNewsCommentUnit().Body = item.getContentBody();
                    adapter.notifyDataSetChanged();
                    break;
                }
                List<NewsComment> children = ((CommentItem) object).getNewsCommentUnit().getChildNewsComment();
                if (children != null) {
                    for (NewsComment child : children) {
                        if (item.getNewsCommentUnit().CommentID == child.CommentID) {
                            child.Body = item.getContentBody();
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends the edited text as the "Content" form field to the comment endpoint with the comment's
     * ID; both outcomes are only logged.
     */
    private void postEditeComment(CommentItem item) {
        Map<String, String> mapBody = new HashMap<>();
        mapBody.put("Content", item.getContentBody());
        new LoadRequest(Config.POST_METHOD, Config.URL_NEW_COMMENT,
                SystaxBusiness.postEditNewComment(item.getNewsCommentUnit().CommentID + ""),
                mapBody) {

            @Override
            public void onError(String message) {
                LogUtil.e(message);
            }

            @Override
            public void onResponseMessageRespons(String message) {
                LogUtil.e(message);
            }
        };
    }

    /**
     * Deletion only runs on the positive button; negative, cancel and dismiss do nothing.
     */
    private void confirmDelete(CommentItem item) {
        new AlertDialogFragment(null, getString(R.string.string_confirm_delete_comment),
                getString(R.string.string_OK), getString(R.string.string_cancel),

                new AlertDialogFragment.OnClickListener() {

                    @Override
                    public void onClickPostive() {

                        onDeleteComment(item);


                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void dismiss() {

                    }

                }).show(getSupportFragmentManager(), null);
    }

    /**
     * A top-level comment is removed from lsComment. A reply is removed from the child list of its
     * parent, found by ParentID. Both paths decrement the comment counts on the bottom row and the
     * news, then re-append lsComment and refresh.
     */
    private void onUpdateCommentDelete(CommentItem item) {
        try {
            if (item.getNewsCommentUnit().getParentID() == null) {
                mContentJournal.removeAll(lsComment);
                bottomJournal.countComment--;
                newObject.CommentCount--;
                lsComment.remove(item);
                mContentJournal.addAll(lsComment);
                adapter.notifyDataSetChanged();
            } else {
                mContentJournal.removeAll(lsComment);
                bottomJournal.countComment--;
                newObject.CommentCount--;
                for (CommentItem parentComment : lsComment) {
                    if (parentComment.getNewsCommentUnit().CommentID == item.getNewsCommentUnit().getParentID()) {
                        // Both loops break right after the removal, so the child list is not
                        // iterated again after being modified.
                        for (NewsComment childComment : parentComment.getNewsCommentUnit().getChildNewsComment()) {
                            if (childComment.CommentID == item.getNewsCommentUnit().CommentID) {
                                parentComment.getNewsCommentUnit().getChildNewsComment().remove(childComment);
                                break;
                            }
                        }
                        break;
                    }
                }
                mContentJournal.addAll(lsComment);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    /**
     * On success the news list is notified with event code 4 and the journal's ObjectID.
     */
    private void postDeleteComment(CommentItem item) {
        if (item != null) {
            try {
                new LoadRequest(Config.DELETE_METHOD, Config.URL_NEW_COMMENT,
                        SystaxBusiness.deleteJournalComment(item.getNewsCommentUnit().CommentID + "")) {

                    @Override
                    public void onResponseMessageRespons(String response) {
                        LogUtil.e(response);
                        // Update data to list News Feed
                        EventBus.getDefault().post(new OnLikeOrCommentNewDone(String.valueOf(journal.ObjectID), 4));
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

    }

    /**
     * hàm đóng reply khi người dùng nhấn nút close
     */
    private View.OnClickListener closeReplyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processCloseReply();
        }
    };

    /**
     * Back has three outcomes. An open emoticon popup is dismissed. With the keyboard hidden, a
     * non-empty draft asks for confirmation, otherwise video is paused and the screen finishes.
     * With the keyboard up, the tag list and reply banner close and the keyboard hides.
     */
    @Override
    public void onBackPressed() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else if (popupWindow.isShowing() == false && !isKeyBoardVisible) {
                try {
                    if (!Util_String.isNullOrEmpty(edComment.getText().toString())) {
                        new AlertDialogFragment(null, getString(R.string.string_confirm_comment),
                                getString(R.string.string_OK), getString(R.string.string_cancel),

                                new AlertDialogFragment.OnClickListener() {

                                    @Override
                                    public void onClickPostive() {

                                        adapter.pauseVideo();
                                        finish();

                                    }

                                    @Override
                                    public void onClickNegative() {

                                    }

                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public void dismiss() {

                                    }

                                }).show(getSupportFragmentManager(), null);

                    } else {
                        if (adapter != null) {
                            adapter.pauseVideo();
                        }
                        finish();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } else {
                rlTagList.setVisibility(View.GONE);
                if (rlReplyComment.getVisibility() == View.VISIBLE) {
                    processCloseReply();
                }
                ContextCommon.hideKeyBoard(this);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Leaves reply mode: clears the target and mentions, empties the box, hides the keyboard for
     * edComment and hides the banner.
     */
    private void processCloseReply() {
        try {
            parentIDTemp = null;
            parentUserID = null;
            listMentionTemp = new ArrayList<>();
            edComment.setText("");
            ContextCommon.hideKeyBoard(this, edComment);
            rlReplyComment.setVisibility(View.GONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onLikeComment(CommentItem commentItem) {
        postLikeComment();
    }

    private void postLikeComment() {

    }

    /**
     * Keeps the keyboard closed whenever the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        ContextCommon.hideKeyBoard(this);

    }

    /**
     * Only one of send and smile is visible at a time: an empty box shows the smile icon, and
     * typed text shows the send icon.
     */
    private void setDisableSendButton() {
        ivSend.setVisibility(View.GONE);
        ivEmotion.setVisibility(View.VISIBLE);
        ivSend.setAlpha(0.3f);
    }

    private void setEnableSendButton() {
        ivSend.setVisibility(View.VISIBLE);
        ivEmotion.setVisibility(View.GONE);
        ivSend.setAlpha(1f);
    }

    /**
     * Builds the emoticon popup with a pager of categories and custom tabs. It is not focusable,
     * so the keyboard can stay attached to the comment box. The last selected tab is restored from
     * the cache, and the settings button opens SettingEmotionActivity.
     */
    private void enablePopUpView() {
        try {
            popUpView = LayoutInflater.from(this).inflate(R.layout.emoticons_popup, null, true);
            // The height comes from keyboardHeight at build time, and ivEmotion's handler sets it
            // again before each show.
            popupWindow = new PopupWindow(popUpView, LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight, false);
            ImageView ivStickSetting = (ImageView) popUpView.findViewById(R.id.ivStickSetting);
            ViewPager emoticpnsPager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
            tabs = (TabLayout) popUpView.findViewById(R.id.tabs);
            // An offscreen page limit of 6 keeps up to six pages on each side of the current one
            // alive, so switching tabs does not rebuild grids.
            emoticpnsPager.setOffscreenPageLimit(6);
            int selectedTab = EmotionCommon.getSortOrderOfLastest(lsEmotionCategory,0);
            EmoticonsPagerAdapter pagerAdapter = new EmoticonsPagerAdapter(this, this, lsEmotionCategory,selectedTab);
            emoticpnsPager.setAdapter(pagerAdapter);
            tabs.setupWithViewPager(emoticpnsPager);
            // Tabs are created by setupWithViewPager, one per category, so index i here matches
            // category i; a null view from createTabItem leaves the default tab.
            for (int i = 0; i < lsEmotionCategory.size(); i++) {
                RelativeLayout view = (RelativeLayout) createTabItem(lsEmotionCategory.get(i));
                if (view != null) {
                    tabs.getTabAt(i).setCustomView(view);
                }

            }
            tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    emoticpnsPager.setCurrentItem(position);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            emoticpnsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected tab is stored in the cache so the next popup opens on the same
                    // category; selecting the recent tab refreshes its page.
                    MISACache.getInstance().putInt(Constants.ITEM_SELECTED, position);
                    if (position == Constants.RECENT_EMOTION_POS) {
                        pagerAdapter.refesh(emoticpnsPager, position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Falls back to FIRST_EMOTION_POS when nothing was stored yet.
            int item = MISACache.getInstance().getInt(Constants.ITEM_SELECTED, Constants.FIRST_EMOTION_POS);
            tabs.getTabAt(item).select();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                    emoticonsCover.setVisibility(View.GONE);
                }
            });
            // Settings open only if at least one category is downloaded. The popup is dismissed
            // and nulled first, and onActivityResult creates a new one on return.
            ivStickSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        List<EmotionCategory> emotionCatagorries = EmotionCommon.getListEmotionFromDB();
                        List<EmotionCategory> emotionDownloaded = new ArrayList<>();
                        for (EmotionCategory item : emotionCatagorries) {
                            if (item.isDownloaded()) {
                                emotionDownloaded.add(item);
                            }
                        }
                        if (!emotionDownloaded.isEmpty()) {
                            emoticonsCover.setVisibility(View.GONE);
                            popupWindow.dismiss();
                            popupWindow = null;
                            Intent intent = new Intent(ContentNewActivity.this, SettingEmotionActivity.class);
                            startActivityForResult(intent, RESULT_SETTING_EMOTION);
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
     * Fired once the article finishes loading. It appends the bottom row, records its index, then
     * requests the first comment page with "-1". The load-more row, if any, is therefore placed
     * after the bottom row.
     */
    @Subscribe
    public void onEvent(UpdateListContent content) {
        if (content != null) {
            try {
                bottomJournal = createBottomFeedItem(journal);
                itemMappingLayout.put(JOURNAL_BOTTOM, mContentJournal.size());
                mContentJournal.add(bottomJournal);
                loadNewComment("-1");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Removes the download badge from the tab whose category was just downloaded.
     */
    @Subscribe
    public void onEvent(OnUpdateEmotionCategory objectEvent) {
        try {
            hideIconDownLoadInTab(objectEvent.getPostion());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    List<EmotionCategory> lsEmotionDownloaded = new ArrayList<>();

    /**
     * Cancelling the timer stops a pending debounce task from touching views after destroy;
     * Glide's requests for rootView are cleared after the base teardown.
     */
    @Override
    public void onDestroy() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            super.onDestroy();
            Glide.clear(rootView);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Builds a tab view with the category thumbnail and a download badge shown only for categories
     * not yet downloaded. The null history entry gets the history icon and no badge. It returns
     * null if inflation fails.
     */
    private View createTabItem(EmotionCategory data) {
        try {
            RelativeLayout rel_tab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_emotion_tab_layout, null);
            ImageView tabIcon = (ImageView) rel_tab.findViewById(R.id.ivEmotion);
            ImageView iconDownLoad = (ImageView) rel_tab.findViewById(R.id.ivDownloadEmotion);
            if (data != null) {
                EmotionCommon.setEmotionIconCategory(this, data.getThumbnailURL(), tabIcon);
                if (data.isDownloaded()) {
                    iconDownLoad.setVisibility(View.GONE);
                } else {
                    iconDownLoad.setVisibility(View.VISIBLE);
                }
            } else {
                // mac dinh cua lich su
                tabIcon.setImageResource(R.drawable.ic_sticker_history);
                iconDownLoad.setVisibility(View.GONE);
            }
            return rel_tab;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return null;

    }

    /**
     * A tapped sticker key is used as the image URL. The comment is added locally, a reply scrolls
     * the list to the bottom, and the sticker is then sent through postNewCommentEmotion.
     */
    @Override
    public void keyClickedIndex(String key) {
        try {
            NewsComment item = createNewComment();
            item.IsEmotionComment = true;
            item.ImageURL = key;
            addCommentToList(item);
            if (item.getParentID() != null) {
                scrollToBottom();
            }
            Emotion emotion = new Emotion();
            emotion.setURL(key);
            postNewCommentEmotion(emotion);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the local display copy of the draft. CreatedDate is the "just now" label rather than
     * a timestamp, and the body holds mention HTML when there are mentions. Reply target and
     * mention list are taken from the current state.
     */
    private NewsComment createNewComment() {
        NewsComment item = new NewsComment();
        String content = edComment.getText().toString();
        if (!listMentionTemp.isEmpty()) {
            content = MISACommon.convertCommentMentionToCommentHtml(this, content, listMentionTemp);
        }
        item.Body = content;
        item.FullName = misaCache.getString("FULL_NAME");
        item.CreatedDate = getString(R.string.common_label_time_just);
        item.UserID = misaCache.getString("UserID");
        item.setUserComment(MISACache.getInstance().getString("username"));
        item.setParentID(parentIDTemp);
        item.setNewsCommentMention(listMentionTemp);
        return item;
    }

    /**
     * Same path as keyClickedIndex, but the image URL comes from the selected Emotion.
     */
    @Override
    public void onClickEmotionListener(Emotion emotion) {
        try {
            NewsComment item = createNewComment();
            item.IsEmotionComment = true;
            item.ImageURL = emotion.getURL();
            addCommentToList(item);
            if (item.getParentID() != null) {
                scrollToBottom();
            }
            postNewCommentEmotion(emotion);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Increments both comment counters when their objects exist, adds the item to the top-level
     * list or to its parent's replies, and re-appends lsComment. Only top-level comments jump the
     * list and the outer scroll view to the end.
     */
    private void addCommentToList(NewsComment item) {
        try {
            mContentJournal.removeAll(lsComment);
            if (newObject != null) {
                newObject.CommentCount++;
            }
            if (bottomJournal != null) {
                bottomJournal.countComment++;
            }
            addUserCommentToList(item);
            mContentJournal.addAll(lsComment);
            adapter.notifyDataSetChanged();
            if (item.getParentID() == null) {
                rvJournalContent.scrollToPosition(mContentJournal.size() - 1);
                scrollMain.fullScroll(View.FOCUS_DOWN);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * A top-level comment is appended as a new row. A reply is added to the first top-level item
     * whose CommentID equals the ParentID, creating its child list if needed. A reply whose parent
     * is not loaded is silently not shown.
     */
    private void addUserCommentToList(NewsComment item) {
        try {
            if (item.getParentID() == null) {
                CommentItem feedItem = new CommentItem();
                feedItem.setCommentType(REPLY_COMMENT_POSITION + 11);
                feedItem.setNewsCommentUnit(item);
                feedItem.setEmotionComment(item.IsEmotionComment);
                feedItem.setUserID(item.UserID);
                if (lsComment != null) {
                    lsComment.add(feedItem);
                }
            } else {
                if (lsComment != null) {
                    for (CommentItem commentItem : lsComment) {
                        if (commentItem.getNewsCommentUnit().CommentID == item.getParentID()) {
                            if (commentItem.getNewsCommentUnit().getChildNewsComment() == null) {
                                commentItem.getNewsCommentUnit().setChildNewsComment(new ArrayList<NewsComment>());
                            }
                            commentItem.getNewsCommentUnit().getChildNewsComment().add(item);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Builds a shareable link from a format resource with company code, category, news ID and a
     * title slug, then opens the system chooser. The slug replaces whitespace runs with "-" and
     * passes the result through stripAcents, so "Tin  mới" becomes "Tin-mới" before stripping.
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String companyCode = MISACache.getInstance().getString("CompanyCode");
                String link = String.format(getString(R.string.share_link_new), companyCode, String.valueOf(newObject.CategoryID), String.valueOf(newObject.NewsID), ContextCommon.stripAcents(newObject.Title.replaceAll("\\s+", "-")));
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.string_app_choose));
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.string_app_share)));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Lets loadDetailJournal run UI setup that loadDetailContentJournal defines after starting the
     * request.
     */
    public interface CallBack {
        void onCallBack();
    }

    /**
     * Shown only after the WebView's long-press handler registered it for a link.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.link_menu, menu);
    }

    /**
     * "menuCopy" puts the stored link on the clipboard as plain text labelled with the app name; a
     * null link is passed through getStringData first.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.menuCopy:
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText(getString(R.string.app_name), MISACommon.getStringData(strLink));
                    clipboard.setPrimaryClip(clip);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * When a finger lifts on an image or image link, the WebView opens its URL in
     * ViewAvatarActivity. Returning true only for ACTION_MOVE consumes move events, so the WebView
     * never receives them while taps still reach it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.webView) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                WebView.HitTestResult hr = webView.getHitTestResult();
                if (hr != null) {
                    if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE || hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        String imageLink = hr.getExtra();
                        Intent intent = new Intent(ContentNewActivity.this, ViewAvatarActivity.class);
                        intent.putExtra("LINK_ITEM", imageLink);
                        startActivity(intent);
                    }
                }
                webView.setScrollContainer(false);
            }
        }
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
