/*
 * Shows the comment thread of one photo or one video and lets the user read, post, reply to,
 * mention in, copy, edit and delete comments. The intent's JOURNAL_TYPE sets photo or video mode
 * once in initData. That mode, held in type and isPhoto, then sends every load, post, edit and
 * delete to the matching endpoint and entity class. mCommentList is the list object handed to the
 * recycler adapter: top-level comments are its rows, and replies sit inside their parent entity's
 * child list, so each local change edits one of those lists and then calls notifyDataSetChanged.
 * Reply target and mentions build up while the user types and are reset after each post; an
 * emoticon popup sized to the measured keyboard height supplies sticker comments.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CommentDialogAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsGridAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsPagerAdapter;
import vn.com.cyretro.amisworld.adapter.TagListAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.base.TagEditTextSpan;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.ParentCommentEntity;
import vn.com.cyretro.amisworld.entity.PhotoCommentEntity;
import vn.com.cyretro.amisworld.entity.VideoCommentEntity;
import vn.com.cyretro.amisworld.event.OnUpdateCommentCount;
import vn.com.cyretro.amisworld.event.OnUpdateEmotionCategory;
import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.model.LoadMoreItem;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.OptionCommentPopupWindow;
import vn.com.cyretro.amisworld.util.CommentType;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListCommentActivity extends BaseActivity implements EmoticonsGridAdapter.KeyClickListener, ILoadMoreComment, IOptionCommentListenner {
    /**
     * Id of the photo or video whose comments are shown, read from the ITEM_ID extra with -1 as
     * the default. New comments carry it as PhotoID or VideoID, and photo pages are requested with
     * it.
     */
    private long                            id;
    @BindView(R.id.ivSmile)
    ImageView                               ivSmile;
    @BindView(R.id.rootView)
    RelativeLayout                          rootView;
    @BindView(R.id.ivSend)
    ImageView                               ivSend;
    @BindView(R.id.rlReplyComment)
    RelativeLayout                          rlReplyComment;
    @BindView(R.id.ivCloseReply)
    ImageView                               ivCloseReply;
    /**
     * Bound to the tvNumberComment view, not a title view; setNumberComment writes the comment
     * count into it, and video mode makes it invisible.
     */
    @BindView(R.id.tvNumberComment)
    TextView                                tvTitleDialog;
    @BindView(R.id.footer_for_emoticons)
    LinearLayout                            emoticonsCover;
    @BindView(R.id.tvReplyComment)
    TextView                                tvReplyComment;
    /**
     * Looked up by id in initView rather than bound; its click closes the screen through
     * onBackPressed.
     */
    TextView                                tvClose;
    /**
     * Applied to the title view in initView only when it is not the empty string.
     */
    private String                          title                = "";
    private CommentDialogAdapter            adapter;
    /**
     * The same list instance the CommentDialogAdapter renders, so every add or remove here must be
     * followed by a notify call. When more pages can be fetched, index 0 holds a LoadMoreItem
     * marker and the CommentItem rows follow it; older pages are inserted above newer ones.
     */
    private ArrayList<IBaseNewFeedItem>     mCommentList;
    EditText                                edComment;
    RecyclerView                            rvComment;
    /**
     * JOURNAL_TYPE extra, -1 when absent; 18 selects photo comments and 17 video comments, and
     * onLoadMoreComment treats anything other than 18 as video.
     */
    private int                             type;
    /**
     * Debounce timer for commentChange: each text change cancels it, and afterTextChanged
     * schedules a new one. onDestroy cancels it as well.
     */
    private Timer                           timer                = null;
    TabLayout                               tabs;
    /**
     * Kept current by the global layout listener from checkKeyboardHeight; the smile button,
     * onBackPressed and onShowOption read it.
     */
    private boolean                         isKeyBoardVisible;
    /**
     * Gap between the root view's height and the visible frame's bottom at the previous layout
     * pass; a large drop from this value means the keyboard has closed.
     */
    int                                     previousHeightDiffrence = 0;
    private View                            popUpView;
    /**
     * Sticker categories read from the database, with a null entry added at index 0 that becomes
     * the recent-stickers tab.
     */
    private List<EmotionCategory>           lsEmotionCategory;
    /**
     * Rebuilt by each enablePopUpView call. Set to null while the emoticon settings screen is open
     * and rebuilt when that screen returns.
     */
    private PopupWindow                     popupWindow;
    /**
     * addLoadMore and removeLoadMoreItem take this flag to mean that index 0 of mCommentList holds
     * the LoadMoreItem marker, and they cast or remove index 0 on that basis.
     */
    private boolean                         isLoadMore;
    /**
     * Comment count shown in the title. It starts from the NO_COMMENT extra, rises by one per
     * successful post (replies included), falls by one per delete, and each change is posted on
     * EventBus as OnUpdateCommentCount.
     */
    private int                             noComment;
    /**
     * Per-comment action menu, created again on every onShowOption; dismissPopup closes it if it
     * is showing.
     */
    private OptionCommentPopupWindow        optionCommentPopupWindow;
    /**
     * True only when type is 18; chooses the photo or video variant in every action handler.
     */
    private boolean                         isPhoto;
    /**
     * Dimming layer shown while the option menu is open and hidden by that menu's dismiss
     * listener.
     */
    @BindView(R.id.frameTransfarence)
    FrameLayout                             frameTransfarence;
    /**
     * All employees from the local database, filtered by the tag list when the user types an @
     * word.
     */
    private List<EmployeeEntity>            listEmployee;
    @BindView(R.id.rlTagList)
    RelativeLayout                          rlTagList;
    @BindView(R.id.rcvTagList)
    RecyclerView                            rcvTagList;
    /**
     * Mentions in the current draft. StartPosition is an index into edComment's text, and
     * EndPosition is used as a length, not an end index: a mention covers start up to start plus
     * EndPosition. For example, start 4 with EndPosition 6 covers characters 4 through 9.
     */
    private ArrayList<CommentMentionEntity> listMentionTemp;

    private TagListAdapter                  tagListAdapter;
    /**
     * User id of the author of the top-level comment being replied to; null when not replying. The
     * post handlers use it to attach the parent author's name and gender.
     */
    private String                          parentUserID;
    /**
     * Id of the top-level comment that new comments attach to; null means the next comment is
     * top-level. createPhotoComment and createVideoComment copy it into the new entity.
     */
    private Long                            parentIDTemp;
    /**
     * Height given to the emoticon popup and the emoticons cover. It is set only by
     * changeKeyboardHeight, with the navigation bar height subtracted.
     */
    private int                             keyboardHeight;

    /**
     * Layout resource for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.list_comment_dialog;

    }

    /**
     * Binds the annotated views, then looks up tvClose, rvComment and edComment inside rootView.
     * These three have no binding, so initListener and initData depend on this method running
     * first. The adapter is attached here only if it already exists; on a first pass it is still
     * null, and initData attaches it.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvTitleDialog = rootView.findViewById(R.id.tvNumberComment);
        tvClose = rootView.findViewById(R.id.tvClose);
        rvComment = rootView.findViewById(R.id.rvDialog);
        edComment = rootView.findViewById(R.id.edComment);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(mLayoutManager);
        // An empty title leaves whatever text the layout already shows.
        if (!title.equals("")) {
            tvTitleDialog.setText(title);
        }
        if (adapter != null) {
            rvComment.setAdapter(adapter);
        }
    }

    /**
     * EventBus subscriber that hides the download badge on the emoticon tab at the event's
     * position. Any exception from the tab lookup goes to the shared handler instead of the
     * caller.
     */
    @Subscribe
    public void onEvent(OnUpdateEmotionCategory onUpdate) {
        try {
            hideIconDownLoadInTab(onUpdate.getPostion());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Left empty; all setup happens in onViewCreated.
     */
    @Override
    public void onCreateData() {

    }

    /**
     * The order matters. initData builds the emoticon popup and the adapter and starts the first
     * page load. initForTag then creates listMentionTemp and the tag adapter, which the send
     * button and commentChange need. initListener attaches listeners last, once everything they
     * touch exists.
     */
    @Override
    public void onViewCreated() {
        initData();
        initForTag();
        initListener();
    }

    /**
     * Ẩn icon tải xuống trên tab tại vị trí postion
     */
    public void hideIconDownLoadInTab(int postion) {
        // The tab's custom view is the RelativeLayout inflated in createTabItem, which holds the
        // ivDownloadEmotion badge.
        final RelativeLayout item = (RelativeLayout) tabs.getTabAt(postion).getCustomView();
        final ImageView ivDownload = item.findViewById(R.id.ivDownloadEmotion);
        ivDownload.setVisibility(View.GONE);
    }

    /**
     * Wires the close, smile, send and close-reply controls and the comment box. It needs
     * popupWindow and listMentionTemp to exist by the time the user first interacts.
     */
    private void initListener() {
        tvClose.setOnClickListener(view -> onBackPressed());
        // The smile button toggles the emoticon popup: it opens it when hidden and closes it,
        // returning focus to the comment box, when showing.
        ivSmile.setOnClickListener(v -> {
            try {
                // Opening hides the text cursor, switches the icon to blue and shows the smile in
                // place of send. The popup then takes the latest measured keyboard height, since
                // the keyboard may have been measured again after the popup was built.
                if (!popupWindow.isShowing()) {
                    edComment.setCursorVisible(false);
                    ivSmile.setImageResource(R.drawable.ic_smile_blue);
                    setDisableSendButton();
                    popupWindow.setHeight(keyboardHeight);
                    // The cover is sized to keyboardHeight in changeKeyboardHeight. With the
                    // keyboard down, showing it takes that room in the layout under the popup;
                    // with the keyboard up, the keyboard already occupies it.
                    if (isKeyBoardVisible) {
                        emoticonsCover.setVisibility(View.GONE);
                    } else {
                        emoticonsCover.setVisibility(View.VISIBLE);
                    }
                    // Shown at the bottom of rootView with no offset, so it lies where the
                    // keyboard would be.
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else {
                    // Closing restores the cursor and focus and the gray icon; the popup's dismiss
                    // listener also hides the cover.
                    edComment.setCursorVisible(true);
                    edComment.requestFocus();
                    ivSmile.setImageResource(R.drawable.ic_smile_gray);
                    popupWindow.dismiss();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        });
        // commentChange toggles send and smile, keeps mention positions in step with edits, and
        // shows or hides tag suggestions.
        edComment.addTextChangedListener(commentChange);

        // Tapping the box while the emoticon popup is open closes the popup, so the keyboard and
        // the popup are not both on screen.
        edComment.setOnClickListener(v -> {
            edComment.setCursorVisible(true);
            if (popupWindow.isShowing()) {
                ivSmile.setImageResource(R.drawable.ic_smile_gray);
                popupWindow.dismiss();
            }
        });
        // Gaining or losing focus does the same as a tap: cursor back on and popup closed.
        edComment.setOnFocusChangeListener((v, hasFocus) -> {
            edComment.setCursorVisible(true);
            if (popupWindow.isShowing()) {
                ivSmile.setImageResource(R.drawable.ic_smile_gray);
                popupWindow.dismiss();
            }
        });

        // The insert methods read the text, the mentions and the reply state synchronously before
        // the resets below run. The reply state itself is cleared only in the request callbacks.
        // Clearing the text passes through commentChange, which turns the send button back into
        // the smile after its 250 ms delay.
        ivSend.setOnClickListener(v -> {
            if (isPhoto) {
                insertCommentPhoto();
            } else {
                insertCommentVideo();
            }
            rlReplyComment.setVisibility(View.GONE);
            ContextCommon.hideKeyBoard(ListCommentActivity.this);
            listMentionTemp = new ArrayList<>();
            edComment.getText().clear();
        });
        ivCloseReply.setOnClickListener(closeReplyListener);
    }

    /**
     * Input comment video
     */
    private void insertCommentVideo() {
        try {
            // Builds a video comment from the typed text and current reply state, posts it, and on
            // success shows the local entity with the id the server answers.
            final VideoCommentEntity videoComment = createVideoComment();
            // Text as typed; the mentions in listMentionTemp index into this same string.
            final String comment = edComment.getText().toString();
            // With mentions, the stored comment is the HTML built by
            // convertCommentMentionToCommentHtml; without them, the raw text is sent unchanged.
            videoComment.Comment = !listMentionTemp.isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(this, comment, listMentionTemp) : comment;
            videoComment.IsEmotionComment = false;
            videoComment.setVideoCommentMention(listMentionTemp);
            // Only while replying. The parent author's employee record is looked up through the
            // by-id procedure, and the gender flag is 0 when Gender is empty or "0" and 1
            // otherwise. For example, Gender "1" gives 1 and a null Gender gives 0. If no record
            // is found, no parent info is attached.
            if (parentUserID != null) {
                List<String> lParent = new ArrayList<>();
                lParent.add(parentUserID);
                List<EmployeeEntity> emProc = ContextCommon.getEmployee(lParent, "dbo.Proc_GetEmployeeByID");
                if (emProc != null && !emProc.isEmpty()) {
                    final ParentCommentEntity parent = new ParentCommentEntity(parentUserID, emProc.get(0).FullName, (MISACommon.isNullOrEmpty(emProc.get(0).Gender) || emProc.get(0).Gender.equalsIgnoreCase("0")) ? 0 : 1);
                    videoComment.setParentComment(parent);
                }
            }
            // Wraps the entity as an adapter row of video type; it is added to mCommentList only
            // if the post succeeds.
            final CommentItem item = new CommentItem();
            item.setCommentType(CommentType.COMMENT_TYPE_VIDEO);
            item.setVideoCommentUnit(videoComment);
            item.setUserID(videoComment.UserID);
            item.setEmotionComment(videoComment.IsEmotionComment);
            // The request instance is not kept; its two overridden callbacks receive the outcome,
            // and the entity travels as a JSON body.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_VIDEO_COMMENT, null, ContextCommon.convertJsonToString(videoComment)) {
                @Override
                public void onResponseMessageRespons(final String data) {

                    // Reply target and mentions are cleared whatever the answer says, so the next
                    // comment starts out top-level.
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();
                    // The new comment takes the id the server answers, which its replies name as parent.
                    videoComment.VideoCommentID = postedId(data, videoComment.VideoCommentID);
                    // A reply goes into the child list of the first row whose VideoCommentID
                    // equals the parent id. A top-level comment is appended after all existing
                    // rows, which is where the newest comment sits.
                    if (videoComment.getParentID() != null) {
                        for (IBaseNewFeedItem v : mCommentList) {
                            if (v instanceof CommentItem && ((CommentItem) v).getVideoCommentUnit().VideoCommentID == videoComment.getParentID().longValue()) {
                                ((CommentItem) v).getVideoCommentUnit().getChildComment().add(videoComment);
                                break;
                            }
                        }
                    } else {
                        if (mCommentList != null) {
                            mCommentList.add(item);
                        }
                    }
                    // Replies count toward the total as well. The new count is written to the
                    // title and broadcast so other screens can update their counters.
                    noComment++;
                    setNumberComment(noComment);
                    adapter.notifyDataSetChanged();
                    // Only a top-level comment is added as its own row at the end, so only then
                    // does the list scroll to the last position.
                    if (videoComment.getParentID() == null) {
                        rvComment.scrollToPosition(mCommentList.size() - 1);
                    }
                    EventBus.getDefault().post(new OnUpdateCommentCount(noComment));
                }

                // A failed post shows nothing in the list; only the reply and mention state is
                // reset.
                @Override
                public void onError(final String message) {
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();

                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Input comment photo
     */
    private void insertCommentPhoto() {
        try {
            // Reads parentIDTemp, so a reply chosen through onReplyComment is carried into this
            // entity.
            final PhotoCommentEntity photoComment = createPhotoComment();
            final String comment = edComment.getText().toString();
            // Mentions turn the text into HTML, as in the video path.
            photoComment.Comment = !listMentionTemp.isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(this, comment, listMentionTemp) : comment;
            photoComment.IsEmotionComment = false;
            photoComment.setPhotoCommentMentions(listMentionTemp);
            // Parent author lookup and gender flag work as in insertCommentVideo.
            if (parentUserID != null) {
                List<String> lParent = new ArrayList<>();
                lParent.add(parentUserID);
                List<EmployeeEntity> emProc = ContextCommon.getEmployee(lParent, "dbo.Proc_GetEmployeeByID");
                if (emProc != null && !emProc.isEmpty()) {
                    final ParentCommentEntity parent = new ParentCommentEntity(parentUserID, emProc.get(0).FullName, (MISACommon.isNullOrEmpty(emProc.get(0).Gender) || emProc.get(0).Gender.equalsIgnoreCase("0")) ? 0 : 1);
                    photoComment.setParentComment(parent);
                }
            }
            final CommentItem item = new CommentItem();
            item.setCommentType(CommentType.COMMENT_TYPE_PHOTO);
            item.setPhotoCommentUnit(photoComment);
            item.setUserID(photoComment.UserID);
            item.setEmotionComment(photoComment.IsEmotionComment);
            // Posts the photo comment as JSON; the list changes only in the success callback.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_PHOTO_COMMENT, null, ContextCommon.convertJsonToString(photoComment)) {
                @Override
                public void onResponseMessageRespons(final String data) {
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();
                    // The new comment takes the id the server answers, which its replies name as parent.
                    photoComment.PhotoCommentID = postedId(data, photoComment.PhotoCommentID);
                    // Replies join the first matching parent's child list; top-level comments are
                    // appended at the end of the list.
                    if (photoComment.getParentID() != null) {
                        for (IBaseNewFeedItem v : mCommentList) {
                            if (v instanceof CommentItem && ((CommentItem) v).getPhotoCommentUnit().PhotoCommentID == photoComment.getParentID().longValue()) {
                                ((CommentItem) v).getPhotoCommentUnit().getChildComment().add(photoComment);
                                break;
                            }
                        }
                    } else {
                        if (mCommentList != null) {
                            mCommentList.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    noComment++;
                    setNumberComment(noComment);
                    if (photoComment.getParentID() == null) {
                        rvComment.scrollToPosition(mCommentList.size() - 1);
                    }
                    EventBus.getDefault().post(new OnUpdateCommentCount(noComment));
                }

                // On failure, only the reply and mention state is reset; nothing is added to the
                // list.
                @Override
                public void onError(final String message) {
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The edited item arrives under KEY_COMMENT. The local row is updated first, then the
        // change is sent; the UI does not wait for the server.
        if (requestCode == Constants.REQUEST_EDIT_COMMENT && resultCode == RESULT_OK) {
            final CommentItem item = (CommentItem) data.getSerializableExtra("KEY_COMMENT");
            if (item != null) {
                if (isPhoto) {
                    onUpdateUIPhotoCommentEdit(item);
                    postEditPhotoComment(item);
                } else {
                    onUpdateUIVideoCommentEdit(item);
                    postEditVideoComment(item);
                }
            }
        }
        // Handled for any result code. The settings button set popupWindow to null before
        // launching, so both the category list and the popup must be rebuilt here.
        if (requestCode == Constants.REQUEST_EMOTION_SETTING) {
            createEmotion();
            enablePopUpView();
        }
    }

    /**
     * Sends an edited photo comment. Mention text becomes HTML first, and the child list is
     * replaced with an empty one so replies are not part of the update body. Both the answer and
     * any error are only logged.
     */
    private void postEditPhotoComment(final CommentItem commentItem) {
        final PhotoCommentEntity item = commentItem.getPhotoCommentUnit();
        final String content = item.Comment;
        if (!item.getPhotoCommentMentions().isEmpty()) {
            item.Comment = MISACommon.convertCommentMentionToCommentHtml(this, content, item.getPhotoCommentMentions());
        }
        item.setChildComment(new ArrayList<PhotoCommentEntity>());
        new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_PHOTO_COMMENT, null, ContextCommon.convertJsonToString(item)) {
            @Override
            public void onResponseMessageRespons(final String data) {
                LogUtil.e(data);
            }

            @Override
            public void onError(final String message) {
                LogUtil.e(message);
            }
        };
    }

    /**
     * Video counterpart of postEditPhotoComment: it sends to the video update URL with mentions
     * converted and the child list emptied, and only logs the result.
     */
    private void postEditVideoComment(final CommentItem commentItem) {
        final VideoCommentEntity item = commentItem.getVideoCommentUnit();
        final String content = item.Comment;
        if (!item.getVideoCommentMention().isEmpty()) {
            item.Comment = MISACommon.convertCommentMentionToCommentHtml(this, content, item.getVideoCommentMention());
        }
        item.setChildComment(new ArrayList<VideoCommentEntity>());
        new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_VIDEO_COMMENT, null, ContextCommon.convertJsonToString(item)) {
            @Override
            public void onResponseMessageRespons(final String data) {
                LogUtil.e(data);
            }

            @Override
            public void onError(final String message) {
                LogUtil.e(message);
            }
        };
    }

    /**
     * Sets up a reply to a video comment. Tapping a top-level comment makes that comment the
     * parent. Tapping a reply keeps the thread under the reply's own parent, and the reply's
     * author is put into the box as a mention.
     */
    private void processReplyVideoComment(final CommentItem item) {
        try {
            final VideoCommentEntity itemVideo = item.getVideoCommentUnit();
            if (itemVideo != null) {
                EmployeeEntity entityTemp = null;
                // A non-null parent id means the tapped item is itself a reply. Its author's
                // record is looked up so the banner can show the current full name, falling back
                // to the name stored on the comment.
                if (itemVideo.getParentID() != null) {
                    List<String> lParent = new ArrayList<>();
                    lParent.add(itemVideo.UserID);
                    List<EmployeeEntity> emProc = ContextCommon.getEmployee(lParent, "dbo.Proc_GetEmployeeByID");
                    if (emProc != null && !emProc.isEmpty()) {
                        entityTemp = emProc.get(0);
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), entityTemp.FullName)));
                    } else {
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), itemVideo.FullName)));
                    }
                    // The loop has no break, so if several rows matched, the last one's author
                    // would set parentUserID.
                    parentIDTemp = itemVideo.getParentID();
                    for (IBaseNewFeedItem v : mCommentList) {
                        if (v instanceof CommentItem && ((CommentItem) v).getVideoCommentUnit().VideoCommentID == parentIDTemp.longValue()) {
                            parentUserID = ((CommentItem) v).getVideoCommentUnit().UserID;
                        }
                    }
                } else {
                    parentIDTemp = itemVideo.VideoCommentID;
                    parentUserID = itemVideo.UserID;
                    tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), itemVideo.FullName)));
                }
                // Shows the reply banner, closes the emoticon UI and opens the keyboard on the
                // comment box.
                rlReplyComment.setVisibility(View.VISIBLE);
                hideEmotion();
                edComment.setCursorVisible(true);
                MISACommon.showKeyboardWithEditText(edComment);
                hideEmotion();
                // A mention is inserted only when replying to a reply whose author was found. The
                // watcher is detached so the insertion does not go through commentChange's
                // shifting and debounce. The mention starts at the cursor, and its length is the
                // name alone, without the trailing space. For a 7-character name typed into an
                // empty box, the mention is start 0, length 7, and the text is the name plus a
                // space.
                if (itemVideo.getParentID() != null && entityTemp != null) {
                    edComment.removeTextChangedListener(commentChange);
                    SpannableStringBuilder ssb = new SpannableStringBuilder("");
                    TagEditTextSpan.addText(this, ssb, ssb.length(), MISACommon.getStringData(entityTemp.FullName));
                    ssb.append(" ");
                    CommentMentionEntity mentions = new CommentMentionEntity();
                    mentions.setEmployeeID(entityTemp.EmployeeID);
                    mentions.setStartPosition(edComment.getSelectionStart());
                    mentions.setEndPosition(MISACommon.getStringData(entityTemp.FullName).length());
                    listMentionTemp.add(mentions);
                    edComment.getText().insert(edComment.getSelectionStart(), ssb);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Photo counterpart of processReplyVideoComment. The local variable is named itemVideo but
     * holds a PhotoCommentEntity, and ids are compared on PhotoCommentID.
     */
    private void processReplyPhotoComment(final CommentItem item) {
        try {
            final PhotoCommentEntity itemVideo = item.getPhotoCommentUnit();
            if (itemVideo != null) {
                EmployeeEntity entityTemp = null;
                // A tapped reply keeps its parent's thread, and its author is looked up for the
                // banner and the mention.
                if (itemVideo.getParentID() != null) {
                    List<String> lParent = new ArrayList<>();
                    lParent.add(itemVideo.UserID);
                    List<EmployeeEntity> emProc = ContextCommon.getEmployee(lParent, "dbo.Proc_GetEmployeeByID");
                    if (emProc != null && !emProc.isEmpty()) {
                        entityTemp = emProc.get(0);
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), entityTemp.FullName)));
                    } else {
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), itemVideo.FullName)));
                    }
                    // The parent row's author becomes parentUserID; with no break, the last
                    // matching row wins.
                    parentIDTemp = itemVideo.getParentID();
                    for (IBaseNewFeedItem v : mCommentList) {
                        if (v instanceof CommentItem && ((CommentItem) v).getPhotoCommentUnit().PhotoCommentID == parentIDTemp.longValue()) {
                            parentUserID = ((CommentItem) v).getPhotoCommentUnit().UserID;
                        }
                    }
                } else {
                    parentIDTemp = itemVideo.PhotoCommentID;
                    parentUserID = itemVideo.UserID;
                    tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), itemVideo.FullName)));
                }
                rlReplyComment.setVisibility(View.VISIBLE);
                hideEmotion();
                edComment.setCursorVisible(true);
                MISACommon.showKeyboardWithEditText(edComment);
                hideEmotion();
                // Same mention insertion as the video path, with the watcher detached around it.
                if (itemVideo.getParentID() != null && entityTemp != null) {
                    edComment.removeTextChangedListener(commentChange);
                    SpannableStringBuilder ssb = new SpannableStringBuilder("");
                    TagEditTextSpan.addText(this, ssb, ssb.length(), MISACommon.getStringData(entityTemp.FullName));
                    ssb.append(" ");
                    CommentMentionEntity mentions = new CommentMentionEntity();
                    mentions.setEmployeeID(entityTemp.EmployeeID);
                    mentions.setStartPosition(edComment.getSelectionStart());
                    mentions.setEndPosition(MISACommon.getStringData(entityTemp.FullName).length());
                    listMentionTemp.add(mentions);
                    edComment.getText().insert(edComment.getSelectionStart(), ssb);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Drops the reply target and the mentions and empties the box. Since the watcher stays
     * attached, the empty text makes it show the smile in place of send.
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

    /**
     * Deletion goes ahead only on the positive button; the negative, dismiss and cancel callbacks
     * do nothing.
     */
    private void confirmDelete(final CommentItem item) {
        final AlertDialogFragment fragment = new AlertDialogFragment(null, getString(R.string.string_confirm_delete_comment), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                onDeleteComment(item);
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
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Sets everything up in a required order. The layout listener is registered and keyboardHeight
     * is set before the popup is built, because enablePopUpView sizes the popup from
     * keyboardHeight and fills tabs from lsEmotionCategory. The adapter is attached to the
     * still-empty list before the first page is requested.
     */
    private void initData() {
        try {
            // Starting guess for the keyboard height: a dimension resource plus the navigation bar
            // height. changeKeyboardHeight then subtracts the bar height again.
            int keyboardInit = (int) (this.getResources().getDimension(R.dimen.keyboard_height) + ContextCommon.getHeightNavigationBottom(this));
            changeKeyboardHeight(keyboardInit);
            checkKeyboardHeight(rootView);
            createEmotion();
            enablePopUpView();
            mCommentList = new ArrayList<>();
            adapter = new CommentDialogAdapter(this, mCommentList);
            adapter.setiOptionCommentListenner(this);
            adapter.setiLoadMoreComment(this);
            rvComment.setAdapter(adapter);
            // The first page is requested with offset "-1". Types other than 18 and 17 load
            // nothing.
            if (getIntent() != null) {
                noComment = getIntent().getIntExtra("NO_COMMENT", 0);
                setNumberComment(noComment);
                type = getIntent().getIntExtra("JOURNAL_TYPE", -1);
                id = getIntent().getLongExtra("ITEM_ID", -1);
                if (type == 18) {
                    loadPhotoComment("-1");
                } else if (type == 17) {
                    loadVideoComment("-1");
                }
            }
            // Computed from the same type that chose the loader, so every later handler follows
            // the same mode.
            isPhoto = type == 18;
            if (!isPhoto) {
                tvTitleDialog.setVisibility(View.INVISIBLE);
            }
            isLoadMore = false;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Zero gives an empty title. Otherwise the number is followed directly by the
     * string_comment_low text; 3, for example, gives "3" and then that text.
     */
    private void setNumberComment(int commentCount) {
        String result = commentCount == 0 ? "" : commentCount + getString(R.string.string_comment_low);
        tvTitleDialog.setText(result);
    }

    // Load data tag
    private void initForTag() {
        try {
            listMentionTemp = new ArrayList<>();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rcvTagList.setLayoutManager(mLayoutManager);
            ArrayList<String> listWhereClause = new ArrayList<String>();
            listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", listWhereClause, EmployeeEntity.class);
            tagListAdapter = new TagListAdapter(ListCommentActivity.this, tagListener, (ArrayList<EmployeeEntity>)listEmployee);
            tagListAdapter.setData(listEmployee);
            rcvTagList.setAdapter(tagListAdapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches one page of video comments. offsetIndex is "-1" for the first page and otherwise the
     * comment id held by the load-more marker. The item id is read again from the intent and
     * shadows the field.
     */
    private void loadVideoComment(String offsetIndex) {
        long id = getIntent().getLongExtra("ITEM_ID", -1);
        new LoadRequest(Config.GET_METHOD, Config.URL_VIDEO_COMMENT, SystaxBusiness.loadVideoComment(id + "", offsetIndex)) {
            @Override
            public void onResponseMessageRespons(final String data) {
                try {
                    // Called on the adapter before the body is parsed. Parse errors go to the
                    // handler, so the list stays unchanged.
                    adapter.setVisibilityLoadMore();
                    final VideoCommentEntity.VideoCommentJsonEntity videoComment = ContextCommon.getGson(data, VideoCommentEntity.VideoCommentJsonEntity.class);
                    addVideoComment(videoComment.Data);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            // A failed page load is ignored and the list stays as it was.
            @Override
            public void onError(final String message) {

            }
        };
    }

    /**
     * Fetches one page of photo comments for the field id; a null offset sends no request.
     */
    private void loadPhotoComment(final String offsetIndex) {
        if (offsetIndex != null) {
            try {
                new LoadRequest(Config.GET_METHOD, Config.URL_PHOTO_COMMENT, SystaxBusiness.loadPhotoComment(id + "", offsetIndex)) {
                    @Override
                    public void onResponseMessageRespons(final String data) {
                        try {
                            // The answer's Data list goes to addCommentToList.
                            adapter.setVisibilityLoadMore();
                            final PhotoCommentEntity.PhotoCommentJsonEntity photoComment = ContextCommon.getGson(data, PhotoCommentEntity.PhotoCommentJsonEntity.class);
                            addCommentToList(photoComment.Data);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    // Errors are ignored, as for video pages.
                    @Override
                    public void onError(final String message) {
                    }
                };
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Merges one page of photo comments into the list. Pages arrive as a block that goes above
     * what is already shown, so each entry is inserted at a moving index rather than appended. An
     * empty page means no older comments remain, so the marker is removed.
     */
    private void addCommentToList(List<PhotoCommentEntity> newEntities) {
        try {
            // Insert position for the page: 0, or 1 when the marker stays at the top.
            int index = 0;
            if (newEntities.isEmpty()) {
                removeLoadMoreItem();
                adapter.notifyDataSetChanged();
                return;
            }
            // The marker is created or reused, and it now carries the id of this page's first
            // comment; onLoadMoreComment passes that id back as the offset for the next page.
            addLoadMore(newEntities.get(0).PhotoCommentID + "");
            // Worked cases: a page of 5 keeps the marker at index 0 and puts the entries at
            // indexes 1 through 5, above the earlier rows. A page of 3 removes the marker and puts
            // the entries at indexes 0 through 2.
            boolean isRemoveLoadMore = newEntities.size() < 5; // nếu dữ liệu vừa lấy ít hơn default -> hết dữ liệu load
            if (isRemoveLoadMore) {
                removeLoadMoreItem();
            } else {
                index += 1;
            }
            for (PhotoCommentEntity ity : newEntities) {
                CommentItem item = new CommentItem();
                item.setCommentType(CommentType.COMMENT_TYPE_PHOTO);
                item.setPhotoCommentUnit(ity);
                item.setUserID(ity.UserID);
                item.setEmotionComment(ity.IsEmotionComment);
                // Advancing the index after each insert keeps the page in its received order while
                // the whole block goes above the existing rows.
                mCommentList.add(index, item);
                index++;
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Puts a LoadMoreItem at index 0 the first time. While the flag is set, it reuses the marker
     * already there and changes only its comment id, so the list never gets a second marker.
     */
    private void addLoadMore(String commentID) {
        if (!isLoadMore) {
            isLoadMore = true;
            LoadMoreItem loadMore = new LoadMoreItem();
            loadMore.setCommentID(commentID);
            mCommentList.add(0, loadMore);
        } else {
            LoadMoreItem loadMore = ((LoadMoreItem) mCommentList.get(0));
            loadMore.setCommentID(String.valueOf(commentID));
        }
    }

    /**
     * Removes index 0 only when the flag says it is the marker, then clears the flag.
     */
    private void removeLoadMoreItem() {
        if (isLoadMore) {
            mCommentList.remove(0);
            isLoadMore = false;
        }
    }


    /**
     * Video counterpart of addCommentToList: an empty page removes the marker, fewer than 5
     * entries also remove it, and otherwise entries are inserted from index 1 upward in received
     * order.
     */
    private void addVideoComment(List<VideoCommentEntity> newEntities) {
        int index = 0;
        try {
            if (newEntities.isEmpty()) {
                removeLoadMoreItem();
                adapter.notifyDataSetChanged();
                return;
            }
            addLoadMore(newEntities.get(0).VideoCommentID + "");
            boolean isRemoveLoadMore = newEntities.size() < 5; // nếu dữ liệu vừa lấy ít hơn default -> hết dữ liệu load
            if (isRemoveLoadMore) {
                removeLoadMoreItem();
            } else {
                index += 1;
            }
            for (VideoCommentEntity ity : newEntities) {
                CommentItem item = new CommentItem();
                item.setCommentType(CommentType.COMMENT_TYPE_VIDEO);
                item.setVideoCommentUnit(ity);
                item.setUserID(ity.UserID);
                item.setEmotionComment(ity.IsEmotionComment);
                mCommentList.add(index, item);
                index++;
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Only one of send and smile is shown at a time: with the box empty the smile shows and send
     * is hidden and faded.
     */
    private void setDisableSendButton() {
        ivSend.setVisibility(View.GONE);
        ivSmile.setVisibility(View.VISIBLE);
        ivSend.setAlpha(0.3f);
    }

    /**
     * Non-empty text shows send at full opacity in place of the smile.
     */
    private void setEnableSendButton() {
        ivSend.setVisibility(View.VISIBLE);
        ivSmile.setVisibility(View.GONE);
        ivSend.setAlpha(1);
    }

    /**
     * Builds a new, non-focusable emoticon popup at the current keyboardHeight. A pager holds one
     * page per category and a tab row gets custom icon views. It needs lsEmotionCategory to be
     * filled first, and it replaces tabs and popupWindow on each call.
     */
    private void enablePopUpView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            popUpView = inflater.inflate(R.layout.emoticons_popup, null, true);
            // Khởi tạo view cho bàn phím
            popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
            ImageView ivStickSetting = popUpView.findViewById(R.id.ivStickSetting);
            final ViewPager pager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
            tabs = (TabLayout) popUpView.findViewById(R.id.tabs);
            // Up to 6 pages on either side of the current one stay alive while swiping.
            pager.setOffscreenPageLimit(6);
            int pos = EmotionCommon.getSortOrderOfLastest(lsEmotionCategory, 0);
            // pos comes from EmotionCommon.getSortOrderOfLastest and is passed to the pager
            // adapter as it stands; this activity is both the context and the key-click listener,
            // so sticker taps arrive in keyClickedIndex.
            final EmoticonsPagerAdapter mPAdapter = new EmoticonsPagerAdapter(this, this, lsEmotionCategory, pos);
            pager.setAdapter(mPAdapter);
            tabs.setupWithViewPager(pager);
            // Tab i matches category i, with the null recent entry at tab 0. A tab whose view
            // failed to inflate keeps its default look.
            for (int i = 0; i < lsEmotionCategory.size(); i++) {
                // Khởi tạo view cho icon trong tab
                final View itemTab = createTabItem(lsEmotionCategory.get(i));
                // Set view cho icon trong tab
                if (itemTab != null) {
                    tabs.getTabAt(i).setCustomView(itemTab);
                }
            }
            // Selecting a tab moves the pager to the same position.
            tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab selectedTab) {
                    pager.setCurrentItem(selectedTab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            });

            // The chosen page is saved in the cache, so the next popup reopens on it. The recent
            // page is refreshed whenever it is selected so it reflects stickers used since.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    MISACache.getInstance().putInt(Constants.ITEM_SELECTED, position);
                    if (position == Constants.RECENT_EMOTION_POS) {
                        mPAdapter.refesh(pager, position);
                    }
                }
            });

            // Restores the saved tab, or FIRST_EMOTION_POS when nothing has been saved.
            int positionSelected = MISACache.getInstance().getInt(Constants.ITEM_SELECTED, Constants.FIRST_EMOTION_POS);
            tabs.getTabAt(positionSelected).select();
            // End tab icon logic
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivSmile.setImageResource(R.drawable.ic_smile_gray);
                    emoticonsCover.setVisibility(View.GONE);
                }
            });

            // The settings screen opens only if at least one category is downloaded. The popup is
            // dismissed and set to null first; onActivityResult rebuilds it.
            ivStickSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Get list emotion da tai cho setting
                        List<EmotionCategory> lsBackup = EmotionCommon.getListEmotionFromDB();
                        List<EmotionCategory> finalList = new ArrayList<>();
                        for (EmotionCategory emo : lsBackup) {
                            if (emo.isDownloaded()) {
                                finalList.add(emo);
                            }
                        }
                        if (!finalList.isEmpty()) {
                            emoticonsCover.setVisibility(View.GONE);
                            popupWindow.dismiss();
                            popupWindow = null;
                            Intent intent = new Intent(ListCommentActivity.this, SettingEmotionActivity.class);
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
     * The null added at index 0 is the recent-stickers slot: createTabItem gives it the history
     * icon and no download badge.
     */
    private void createEmotion() {
        lsEmotionCategory = EmotionCommon.getListEmotionFromDB();
        lsEmotionCategory.add(0, null);
    }

    // Khoi tao tab icon item
    private View createTabItem(EmotionCategory emotion) {
        try {
            LayoutInflater inflator = LayoutInflater.from(this);
            final RelativeLayout viewItem = (RelativeLayout) inflator.inflate(R.layout.item_emotion_tab_layout, null);
            final ImageView tIcon = (ImageView) viewItem.findViewById(R.id.ivEmotion);
            final ImageView ivDownload = viewItem.findViewById(R.id.ivDownloadEmotion);
            if (emotion != null) {

                EmotionCommon.setEmotionIconCategory(this, emotion.getThumbnailURL(), tIcon);
                if (emotion.isDownloaded()) {
                    ivDownload.setVisibility(View.GONE);
                } else {
                    ivDownload.setVisibility(View.VISIBLE);
                }
            } else {
                tIcon.setImageResource(R.drawable.ic_sticker_history);
                ivDownload.setVisibility(View.GONE);
            }
            return viewItem;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }

    }

    @Override
    public void keyClickedIndex(String instance) {
        try {
            rlReplyComment.setVisibility(View.GONE);
            // Closes the popup and the keyboard before the request is sent.
            if (popupWindow.isShowing()) {
                ivSmile.setImageResource(R.drawable.ic_smile_gray);
                popupWindow.dismiss();
            }
            ContextCommon.hideKeyBoard(this);
            if (isPhoto) {
                // Photo mode: the entity gets the emotion flag and sticker URL and no comment
                // text.
                final PhotoCommentEntity photoComment = createPhotoComment();
                photoComment.IsEmotionComment = true;
                photoComment.ImageURL = instance;
                // The parent author lookup matches the text-comment paths.
                if (parentUserID != null) {
                    List<String> lParent = new ArrayList<>();
                    lParent.add(parentUserID);
                    List<EmployeeEntity> emProc = ContextCommon.getEmployee(lParent, "dbo.Proc_GetEmployeeByID");
                    if (emProc != null && !emProc.isEmpty()) {
                        final ParentCommentEntity parent = new ParentCommentEntity(parentUserID, emProc.get(0).FullName, (MISACommon.isNullOrEmpty(emProc.get(0).Gender) || emProc.get(0).Gender.equalsIgnoreCase("0")) ? 0 : 1);
                        photoComment.setParentComment(parent);
                    }
                }
                final CommentItem item = new CommentItem();
                item.setCommentType(CommentType.COMMENT_TYPE_PHOTO);
                item.setPhotoCommentUnit(photoComment);
                item.setUserID(photoComment.UserID);
                item.setEmotionComment(photoComment.IsEmotionComment);
                // On success the callbacks below insert and count the comment exactly as for a
                // text comment.
                new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_PHOTO_COMMENT, null, ContextCommon.convertJsonToString(photoComment)) {
                    @Override
                    public void onResponseMessageRespons(final String data) {
                        parentIDTemp = null;
                        parentUserID = null;
                        listMentionTemp = new ArrayList<>();
                        // The new comment takes the id the server answers, which its replies name as parent.
                        photoComment.PhotoCommentID = postedId(data, photoComment.PhotoCommentID);
                        // A reply joins its parent's children; otherwise the row is appended and
                        // scrolled to.
                        if (photoComment.getParentID() != null) {
                            for (IBaseNewFeedItem v : mCommentList) {
                                if (v instanceof CommentItem && ((CommentItem) v).getPhotoCommentUnit().PhotoCommentID == photoComment.getParentID().longValue()) {
                                    ((CommentItem) v).getPhotoCommentUnit().getChildComment().add(photoComment);
                                    break;
                                }
                            }
                        } else {
                            if (mCommentList != null) {
                                mCommentList.add(item);
                            }
                        }
                        noComment++;
                        setNumberComment(noComment);
                        adapter.notifyDataSetChanged();
                        if (photoComment.getParentID() == null) {
                            rvComment.scrollToPosition(mCommentList.size() - 1);
                        }
                        EventBus.getDefault().post(new OnUpdateCommentCount(noComment));
                    }

                    // A failure only clears the reply and mention state.
                    @Override
                    public void onError(final String message) {
                        parentIDTemp = null;
                        parentUserID = null;
                        listMentionTemp = new ArrayList<>();
                    }
                };
            } else {
                // Video mode, built the same way on the video entity and URL.
                final VideoCommentEntity videoComment = createVideoComment();
                videoComment.IsEmotionComment = true;
                videoComment.ImageURL = instance;
                if (parentUserID != null) {
                    List<String> lParent = new ArrayList<>();
                    lParent.add(parentUserID);
                    List<EmployeeEntity> emProc = ContextCommon.getEmployee(lParent, "dbo.Proc_GetEmployeeByID");
                    if (emProc != null && !emProc.isEmpty()) {
                        final ParentCommentEntity parent = new ParentCommentEntity(parentUserID, emProc.get(0).FullName, (MISACommon.isNullOrEmpty(emProc.get(0).Gender) || emProc.get(0).Gender.equalsIgnoreCase("0")) ? 0 : 1);
                        videoComment.setParentComment(parent);
                    }
                }
                final CommentItem item = new CommentItem();
                item.setCommentType(CommentType.COMMENT_TYPE_VIDEO);
                item.setVideoCommentUnit(videoComment);
                item.setUserID(videoComment.UserID);
                item.setEmotionComment(videoComment.IsEmotionComment);
                // On success the new comment takes the server's id and is placed in the thread or
                // appended.
                new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_VIDEO_COMMENT, null, ContextCommon.convertJsonToString(videoComment)) {
                    @Override
                    public void onResponseMessageRespons(final String data) {
                        parentIDTemp = null;
                        parentUserID = null;
                        listMentionTemp = new ArrayList<>();
                        // The new comment takes the id the server answers, which its replies name as parent.
                        videoComment.VideoCommentID = postedId(data, videoComment.VideoCommentID);
                        if (videoComment.getParentID() != null) {
                            for (IBaseNewFeedItem v : mCommentList) {
                                if (v instanceof CommentItem && ((CommentItem) v).getVideoCommentUnit().VideoCommentID == videoComment.getParentID().longValue()) {
                                    ((CommentItem) v).getVideoCommentUnit().getChildComment().add(videoComment);
                                    break;
                                }
                            }
                        } else {
                            if (mCommentList != null) mCommentList.add(item);
                        }
                        noComment++;
                        setNumberComment(noComment);
                        adapter.notifyDataSetChanged();
                        if (videoComment.getParentID() == null) {
                            rvComment.scrollToPosition(mCommentList.size() - 1);
                        }
                        EventBus.getDefault().post(new OnUpdateCommentCount(noComment));
                    }

                    // A failure resets the reply state only.
                    @Override
                    public void onError(final String message) {
                        parentIDTemp = null;
                        parentUserID = null;
                        listMentionTemp = new ArrayList<>();
                    }
                };
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The id the server answers for a comment just posted, or the given id when the answer is
     * not a success.
     */
    private long postedId(String data, long id) {
        // Example: a successful answer whose data is "123" returns 123; an answer that is not a
        // success returns the id the entity already had.
        Result result = ContextCommon.getGson(data, Result.class);
        return result.isSuccess() ? Long.parseLong(result.getData()) : id;
    }

    /**
     * Fills a new photo comment from the cached user: full name, user id, a display string in
     * place of a real creation time, an empty child list, and the current parentIDTemp. The gender
     * value is 0 when IS_MALE is true or missing and 1 when it is false.
     */
    private PhotoCommentEntity createPhotoComment() {
        final PhotoCommentEntity photoComment = new PhotoCommentEntity();
        photoComment.PhotoID = id;
        photoComment.FullName = misaCache.getString("FULL_NAME");
        photoComment.CreatedDate = getString(R.string.common_label_time_just);
        photoComment.UserID = misaCache.getString("UserID");
        photoComment.setParentID(parentIDTemp);
        photoComment.setChildComment(new ArrayList<>());
        int sex = !MISACache.getInstance().getBoolean("IS_MALE", true) ? 1 : 0;
        photoComment.setGender(sex);
        return photoComment;
    }

    /**
     * Video counterpart of createPhotoComment, filling VideoID instead of PhotoID; it reads the
     * same cached name, user id and gender flag.
     */
    private VideoCommentEntity createVideoComment() {
        final VideoCommentEntity videoCommentEntity = new VideoCommentEntity();
        videoCommentEntity.VideoID = id;
        videoCommentEntity.FullName = misaCache.getString("FULL_NAME");
        videoCommentEntity.CreatedDate = getString(R.string.common_label_time_just);
        videoCommentEntity.UserID = misaCache.getString("UserID");
        videoCommentEntity.setParentID(parentIDTemp);
        videoCommentEntity.setChildComment(new ArrayList<>());
        int sex = !MISACache.getInstance().getBoolean("IS_MALE", true) ? 1 : 0;
        videoCommentEntity.setGender(sex);
        return videoCommentEntity;
    }

    /**
     * The parent handling runs first; the keyboard is hidden and the emoticon popup dismissed
     * afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isKeyBoardVisible) {
            ContextCommon.hideKeyBoard(this);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onLoadMoreComment(String commentID) {
        try {
            if (type == 18) {
                isLoadMore = true;
                loadPhotoComment(commentID);
            } else {
                isLoadMore = true;
                loadVideoComment(commentID);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDeleteCommentListener(CommentItem ity) {
        try {
            dismissPopup();
            confirmDelete(ity);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCancelComment() {
        try {
            dismissPopup();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCopyComment(CommentItem ity) {
        try {
            ContextCommon.hideKeyBoard(this);
            dismissPopup();
            if (isPhoto) {
                PhotoCommentEntity itemPhoto = ity.getPhotoCommentUnit();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(Html.fromHtml(MISACommon.getStringData(itemPhoto.Comment)));
                ContextCommon.showToastError(this, getString(R.string.string_copy));
            } else {
                VideoCommentEntity itemVideo = ity.getVideoCommentUnit();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(Html.fromHtml(MISACommon.getStringData(itemVideo.Comment)));
                ContextCommon.showToastError(this, getString(R.string.string_copy));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onReplyComment(CommentItem item) {
        try {
            listMentionTemp = new ArrayList<>();
            edComment.setText("");
            if (isPhoto) {
                processReplyPhotoComment(item);
            } else {
                processReplyVideoComment(item);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onEditComment(CommentItem ity) {
        try {
            ContextCommon.hideKeyBoard(this);
            dismissPopup();
            if (isPhoto) {
                ity.setContentBody(ity.getPhotoCommentUnit().Comment);
                ity.setFullName(ity.getPhotoCommentUnit().FullName);
            } else {
                ity.setContentBody(ity.getVideoCommentUnit().Comment);
                ity.setFullName(ity.getVideoCommentUnit().FullName);
            }
            Intent intent = new Intent(this, EditCommentActivity.class);
            intent.putExtra("KEY_COMMENT", ity);
            intent.putExtra("IS_PHOTO_VIDEO", true);
            intent.putExtra("IS_PHOTO", isPhoto);
            startActivityForResult(intent, Constants.REQUEST_EDIT_COMMENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Safe to call when no option menu was ever created.
     */
    private void dismissPopup() {
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing()) {
            optionCommentPopupWindow.dismiss();
        }

    }

    @Override
    public void onShowOption(View v, CommentItem ity) {
        try {
            if (isKeyBoardVisible) {
                ContextCommon.hideKeyBoard(this);
            } else if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Text comments always get the menu. Sticker comments get it only when their UserID
            // matches the cached user id, ignoring case.
            if ((ity.isEmotionComment() && ity.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID"))) || !ity.isEmotionComment()) {
                ContextCommon.hideKeyBoard(this);
                frameTransfarence.setVisibility(View.VISIBLE);
                optionCommentPopupWindow = new OptionCommentPopupWindow(this, ity);
                optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        frameTransfarence.setVisibility(View.GONE);
                    }
                });
                optionCommentPopupWindow.setiOptionCommentListenner(this);
                // The menu drops below v, shifted right by the normal padding and up by v's own
                // height, so it starts at the top of the row instead of under it.
                int heightTemp = v.getHeight();
                int paddingTemp = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
                optionCommentPopupWindow.showAsDropDown(v, paddingTemp, -heightTemp);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The row is removed locally before the request is sent, and the server's answer is only
     * logged, so the list does not wait for the server or restore the row.
     */
    public void onDeleteComment(IBaseCommentItem itemDeleted) {
        CommentItem item = (CommentItem) itemDeleted;
        onUpdateCommentDelete(item);
        postDeleteComment(item);

    }

    private void postDeleteComment(CommentItem item) {
        try {
            // The comment id is taken from the entity that matches the current mode.
            final String id = isPhoto ? item.getPhotoCommentUnit().PhotoCommentID + "" : item.getVideoCommentUnit().VideoCommentID + "";
            String url = isPhoto ? Config.URL_PHOTO_COMMENT : Config.URL_VIDEO_COMMENT;
            if (item instanceof CommentItem && item != null) {
                // A DELETE request to the same comment URL used for listing, with the id passed
                // through deleteJournalComment.
                new LoadRequest(Config.DELETE_METHOD, url, SystaxBusiness.deleteJournalComment(id)) {
                    @Override
                    public void onResponseMessageRespons(final String data) {
                        LogUtil.e(data);
                    }

                    @Override
                    public void onError(final String message) {
                        LogUtil.e(message);
                    }
                };
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A reply is removed from its parent's child list by matching ids; a top-level comment is
     * removed from mCommentList as an object. The count is lowered and broadcast in both cases,
     * even when no matching parent was found.
     */
    private void onUpdateCommentDelete(CommentItem itemDelete) {
        try {
            if (isPhoto) {
                if (itemDelete.getPhotoCommentUnit().getParentID() != null) {
                    for (IBaseNewFeedItem v : mCommentList) {
                        // The inner break stops iterating the child list right after the removal,
                        // and the outer break ends the search once the parent is found.
                        if (v instanceof CommentItem && ((CommentItem) v).getPhotoCommentUnit().PhotoCommentID == itemDelete.getPhotoCommentUnit().getParentID().longValue()) {
                            for (PhotoCommentEntity item : ((CommentItem) v).getPhotoCommentUnit().getChildComment()) {
                                if (item.PhotoCommentID == itemDelete.getPhotoCommentUnit().PhotoCommentID) {
                                    ((CommentItem) v).getPhotoCommentUnit().getChildComment().remove(item);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // remove child comment
                    adapter.notifyDataSetChanged();
                } else {
                    // remove(Object) finds the row by equality with the CommentItem passed in.
                    mCommentList.remove(itemDelete);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (itemDelete.getVideoCommentUnit().getParentID() != null) {
                    for (IBaseNewFeedItem v : mCommentList) {
                        // Same parent-then-child search for video replies, matched on
                        // VideoCommentID.
                        if (v instanceof CommentItem && ((CommentItem) v).getVideoCommentUnit().VideoCommentID == itemDelete.getVideoCommentUnit().getParentID().longValue()) {
                            for (VideoCommentEntity item : ((CommentItem) v).getVideoCommentUnit().getChildComment()) {
                                if (item.VideoCommentID == itemDelete.getVideoCommentUnit().VideoCommentID) {
                                    ((CommentItem) v).getVideoCommentUnit().getChildComment().remove(item);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // remove child comment
                    adapter.notifyDataSetChanged();
                } else {
                    mCommentList.remove(itemDelete);
                    adapter.notifyDataSetChanged();
                }
            }
            // The count drops by one whichever branch ran.
            noComment--;
            setNumberComment(noComment);
            EventBus.getDefault().post(new OnUpdateCommentCount(noComment));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Writes the edited text, taken from the item's content body, and its mentions into the
     * matching video entity. A top-level comment is matched among the rows; a reply is found
     * inside its parent's child list.
     */
    public void onUpdateUIVideoCommentEdit(CommentItem item) {
        try {
            if (item.getVideoCommentUnit().getParentID() == null) {
                for (IBaseNewFeedItem v : mCommentList) {
                    if (v instanceof CommentItem && item.getVideoCommentUnit().VideoCommentID == ((CommentItem) v).getVideoCommentUnit().VideoCommentID) {
                        ((CommentItem) v).getVideoCommentUnit().Comment = item.getContentBody();
                        ((CommentItem) v).getVideoCommentUnit().setVideoCommentMention(item.getVideoCommentUnit().getVideoCommentMention());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                for (IBaseNewFeedItem v : mCommentList) {
                    // Reply: locate the parent row first, then the child with the same
                    // VideoCommentID.
                    if (v instanceof CommentItem && item.getVideoCommentUnit().getParentID().longValue() == ((CommentItem) v).getVideoCommentUnit().VideoCommentID) {
                        for (VideoCommentEntity ity : ((CommentItem) v).getVideoCommentUnit().getChildComment()) {
                            if (ity.VideoCommentID == item.getVideoCommentUnit().VideoCommentID) {
                                ity.Comment = item.getContentBody();
                                ity.setVideoCommentMention(item.getVideoCommentUnit().getVideoCommentMention());
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Photo counterpart of onUpdateUIVideoCommentEdit, matching on PhotoCommentID and copying the
     * content body and photo mentions.
     */
    public void onUpdateUIPhotoCommentEdit(CommentItem item) {
        try {
            if (item.getPhotoCommentUnit().getParentID() == null) {
                for (IBaseNewFeedItem v : mCommentList) {
                    if (v instanceof CommentItem && item.getPhotoCommentUnit().PhotoCommentID == ((CommentItem) v).getPhotoCommentUnit().PhotoCommentID) {
                        ((CommentItem) v).getPhotoCommentUnit().Comment = item.getContentBody();
                        ((CommentItem) v).getPhotoCommentUnit().setPhotoCommentMentions(item.getPhotoCommentUnit().getPhotoCommentMentions());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                for (IBaseNewFeedItem v : mCommentList) {
                    // Reply: parent row first, then the child with the same id; the adapter is
                    // notified even if no child matched.
                    if (v instanceof CommentItem && item.getPhotoCommentUnit().getParentID().longValue() == ((CommentItem) v).getPhotoCommentUnit().PhotoCommentID) {
                        for (PhotoCommentEntity ity : ((CommentItem) v).getPhotoCommentUnit().getChildComment()) {
                            if (ity.PhotoCommentID == item.getPhotoCommentUnit().PhotoCommentID) {
                                ity.Comment = item.getContentBody();
                                ity.setPhotoCommentMentions(item.getPhotoCommentUnit().getPhotoCommentMentions());
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shared click handler for the reply banner's close button.
     */
    private View.OnClickListener closeReplyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            processCloseReply();
        }
    };

    /**
     * Tag
     */
    private TagListAdapter.ItemListener tagListener = new TagListAdapter.ItemListener() {
        // Picking a suggested employee replaces the "@query" before the cursor with a tag span and
        // records the mention. The watcher is detached during the edit so the insertion does not
        // shift the mention just added.
        @Override
        public void onClickItem(EmployeeEntity item) {
            try {
                edComment.removeTextChangedListener(commentChange);
                // Example: with text "hi @an" and the cursor at 6, currentText is "hi @an" and the
                // last "@" is at 3, so characters 3 to 6 are removed, leaving "hi " with the
                // cursor at 3.
                String currentText = edComment.getText().toString().substring(0, edComment.getSelectionStart());
                edComment.getText().replace(currentText.lastIndexOf("@"), currentText.length(), "");
                String itemName = MISACommon.getStringData(item.FullName);
                SpannableStringBuilder ssb = new SpannableStringBuilder("");
                TagEditTextSpan.addText(ListCommentActivity.this, ssb, ssb.length(), itemName);
                ssb.append(" ");
                CommentMentionEntity mentions = new CommentMentionEntity();
                mentions.setEmployeeID(item.EmployeeID);
                // The mention starts at the cursor after that removal and spans the name only; the
                // trailing space is outside it.
                mentions.setStartPosition(edComment.getSelectionStart());
                mentions.setEndPosition(itemName.length());
                listMentionTemp.add(mentions);
                edComment.getText().insert(edComment.getSelectionStart(), ssb);
                rlTagList.setVisibility(View.GONE);
                edComment.addTextChangedListener(commentChange);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Runs on every edit of the comment box. Mention offsets are shifted right away, while the
     * slower work, such as rebuilding spans and filtering suggestions, runs once typing pauses for
     * 250 ms.
     */
    private TextWatcher commentChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cancelling the previous timer means only the last of a burst of quick edits reaches
            // the delayed step.
            if (timer != null) timer.cancel();
            // Mentions lying after the edited range move with the text.
            CommentMentionEntity.shiftStarts(listMentionTemp, start, before, count);
        }

        @Override
        public void afterTextChanged(final Editable s) {
            try {
                // A new Timer for each edit. Its task runs on the timer's own thread and hands the
                // work to the UI thread, because it touches views.
                timer = new java.util.Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Detached while this step may rewrite the text, so the
                                    // rewrite does not schedule itself again.
                                    edComment.removeTextChangedListener(commentChange);
                                    final String content = edComment.getText().toString();
                                    // Empty text shows the smile; any text shows send.
                                    if (content.length() == 0) setDisableSendButton();
                                    else setEnableSendButton();
                                    int cursorPosition = edComment.getSelectionStart();
                                    boolean isUpdateText = false;
                                    // calculate position if delete
                                    if (listMentionTemp != null && !listMentionTemp.isEmpty()) {
                                        // Searched from the last mention backward, and at most one
                                        // is removed. A mention is dropped when the cursor lies
                                        // inside it; for example, start 3 with length 5 covers 3
                                        // through 7, so a cursor at 5 removes it and a cursor at 8
                                        // keeps it. The text is then rebuilt so the dropped
                                        // mention loses its tag styling.
                                        for (int i = listMentionTemp.size() - 1; i >= 0; i--) {
                                            CommentMentionEntity mention = listMentionTemp.get(i);
                                            if ((cursorPosition >= mention.getStartPosition()) && cursorPosition < (mention.getStartPosition() + mention.getEndPosition())) {
                                                listMentionTemp.remove(i);
                                                isUpdateText = true;
                                                break;
                                            }
                                        }
                                        if (isUpdateText)
                                            processTextWithListMention(content, cursorPosition);
                                    }
                                    // Lấy chuỗi đang nhập
                                    final String currentWord = getCurrentWordStartWithKey();
                                    if (!MISACommon.isNullOrEmpty(currentWord)) {
                                        // Every "@" is removed and accents are stripped before
                                        // filtering, so the filter sees plain letters.
                                        final String search = currentWord.replaceAll("@", "");
                                        tagListAdapter.getFilter().filter(ContextCommon.stripAcents(search));
                                        rlTagList.setVisibility(View.VISIBLE);
                                    } else {
                                        // The suggestion list is hidden whenever the cursor is not
                                        // on an "@" word.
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
    };

    /**
     * Rebuilds the box from plain text, with a tag span over each remaining mention, then puts the
     * cursor back. Mentions are read in list order, so their starts must increase along the list
     * and stay within the text for the substring bounds to hold. Example: for "a Bob c" with one
     * mention at start 2, length 3, the result is "a ", a span over "Bob", then " c".
     */
    private void processTextWithListMention(String content, int cursorPosition) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder("");
            int index = 0;
            for (CommentMentionEntity mention : listMentionTemp) {
                ssb.append(content.substring(index, mention.getStartPosition()));
                index = mention.getStartPosition();
                TagEditTextSpan.addText(this, ssb, ssb.length(), content.substring(index, index + mention.getEndPosition()));
                index = index + mention.getEndPosition();
            }
            ssb.append(content.substring(index, content.length()));
            edComment.setText(ssb);
            edComment.setSelection(cursorPosition);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Lấy từ đang nhập tại vị trí con trỏ, tính từ ký tự @ cuối cùng
     */
    public String getCurrentWordStartWithKey() {
        // Finds the run of non-space characters that contains the cursor. The cursor may sit at
        // either end of the run, so a cursor right after a word still selects it.
        final CharSequence spanned = edComment.getText();
        int selection = edComment.getSelectionStart();
        Matcher matcher = Pattern.compile("\\S+").matcher(spanned);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start <= selection && selection <= end) {
                String key = spanned.subSequence(start, end).toString();
                // Example: in "hi @an" with the cursor at 6, the run "@an" spans 3 to 6, and the
                // result is "@an". A run without "@" gives an empty string.
                return key.contains("@") && key.lastIndexOf("@") <= selection ? key.substring(key.lastIndexOf("@"), key.length()) : "";
            }
        }
        return "";
    }

    /**
     * Theo dõi chiều cao bàn phím để hiển thị thanh biểu tượng cảm xúc
     */
    private void checkKeyboardHeight(final View parentLayout) {

        // Measures the keyboard on every layout pass as the root view's height minus the visible
        // frame's bottom.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = parentLayout.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                // A drop of more than the navigation bar height plus 50 since the last pass is
                // taken as the keyboard closing, and the emoticon popup is dismissed with it.
                if (popupWindow != null && previousHeightDiffrence - heightDifference > ContextCommon.getHeightNavigationBottom(ListCommentActivity.this) + 50) {
                    popupWindow.dismiss();

                }
                previousHeightDiffrence = heightDifference;
                // A gap larger than the navigation bar height plus 100 counts as the keyboard
                // being open. Example: a root of 2000 with a visible bottom of 1200 gives 800;
                // with a 100-pixel bar, 800 is above 200, so the keyboard is visible and
                // keyboardHeight becomes 700.
                if (heightDifference > ContextCommon.getHeightNavigationBottom(ListCommentActivity.this) + 100) {
                    isKeyBoardVisible = true;
                    changeKeyboardHeight(heightDifference);

                } else {
                    isKeyBoardVisible = false;
                }

            }
        });
    }

    /**
     * Accepts only heights above the navigation bar height plus 100. It stores the height minus
     * the bar as keyboardHeight and resizes the emoticons cover to match; smaller values leave
     * both unchanged.
     */
    private void changeKeyboardHeight(int height) {
        try {
            if (height > ContextCommon.getHeightNavigationBottom(this) + 100) {
                keyboardHeight = height - ContextCommon.getHeightNavigationBottom(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
                emoticonsCover.setLayoutParams(params);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * True when the box holds anything besides whitespace.
     */
    private boolean valiate() {
        // kiểm tra trống
        return !Util_String.isNullOrEmpty(edComment.getText().toString().trim());
    }

    /**
     * Ẩn bàn phím của mặt cười
     */
    private void hideEmotion() {
        ivSmile.setImageResource(R.drawable.ic_smile_gray);
        EmotionCommon.setVisibilityEmotionUI(findViewById(R.id.viewEmotion), View.GONE);

    }

    @Override
    public void onDestroy() {
        // Cancels a pending debounce so its task cannot reach the comment box after the activity
        // is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();

    }
}
