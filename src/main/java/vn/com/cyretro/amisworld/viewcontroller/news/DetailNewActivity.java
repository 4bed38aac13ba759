package vn.com.cyretro.amisworld.viewcontroller.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmoticonsGridAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsPagerAdapter;
import vn.com.cyretro.amisworld.adapter.NewsFeedAdapter;
import vn.com.cyretro.amisworld.adapter.TagListAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.MISAEditText;
import vn.com.cyretro.amisworld.customview.base.TagEditTextSpan;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalByIDResult;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.ParentCommentEntity;
import vn.com.cyretro.amisworld.event.OnUpdateEmotionCategory;
import vn.com.cyretro.amisworld.event.UpdateLastestComment;
import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.IEditCommentListenner;
import vn.com.cyretro.amisworld.interfaces.IEmotionSendActionListenner;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.model.ContentFeedItem;
import vn.com.cyretro.amisworld.model.EmotionCategory;
import vn.com.cyretro.amisworld.model.HeaderFeedItem;
import vn.com.cyretro.amisworld.model.LoadMoreItem;
import vn.com.cyretro.amisworld.model.ProfesstionalItem;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.popup.OptionCommentPopupWindow;
import vn.com.cyretro.amisworld.util.CommentType;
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
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchActivity;

/**
 * Activity that is also the callback target for the feed adapter (like, comment, load more, reply,
 * option menu), the comment option popup, the edit result and the sticker grid, so user actions on
 * rows come back to the methods below and work on this instance's shared lists and reply state.
 */
@SuppressLint("ValidFragment")
public class DetailNewActivity extends BaseActivity implements INewFeedListenner,
        ILoadMoreComment, IOptionCommentListenner, IDetailListenner,
        IEditCommentListenner, IEmotionSendActionListenner, EmoticonsGridAdapter.KeyClickListener {
    /**
     * Intent extra key: onViewCreated reads it as a string journal ID and, when it is non-empty,
     * loads the entry by ID; onFeedLikeNumberClickListener reuses the same key to pass a long
     * journal ID to NumberLikeActivity.
     */
    public static final String JOURNAL_ID = "JOURNAL_ID";
    /**
     * Intent extra key; when true, the first comment load scrolls the list to its last row.
     */
    public static final String IS_FROM_LAST_COMMENT = "IS_FROM_LAST_COMMENT";
    private boolean isShowKeyBoard = false;
    /**
     * Blank block whose height changeKeyboardHeight sets to keyboardHeight; it is shown only when
     * the sticker popup opens with no keyboard visible, and hidden again when the popup is
     * dismissed.
     */
    @BindView(R.id.footer_for_emoticons)
    LinearLayout emoticonsCover;
    /**
     * Not bound by ButterKnife: enablePopUpView takes it from the sticker popup layout each time
     * the popup is rebuilt, and hideIconDownLoadInTab reads its custom tab views.
     */
    TabLayout tabs;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.viewEmotion)
    View viewEmotion;
    @BindView(R.id.lnSearchBar)
    LinearLayout lnSearchBar;
    @BindView(R.id.edSearch)
    MISAEditText edSearch;
    @BindView(R.id.swpRefeshContent)
    SwipeRefreshLayout swpRefeshContent;
    @BindView(R.id.rvDetail)
    RecyclerView rvDetailJournal;
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    @BindView(R.id.rlReplyComment)
    RelativeLayout rlReplyComment;
    @BindView(R.id.tvReplyComment)
    TextView tvReplyComment;
    @BindView(R.id.ivCloseReply)
    ImageView ivCloseReply;
    @BindView(R.id.edComment)
    EditText edComment;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.ivBackWhite)
    ImageView ivBackWhite;
    @BindView(R.id.ivSmile)
    ImageView ivEmotion;
    @BindView(R.id.progressBarLoading)
    ProgressBar progressBar;
    @BindView(R.id.relContent)
    LinearLayout lnContent;
    @BindView(R.id.lnHeader)
    LinearLayout lnHeader;
    private NewsFeedAdapter adapter;
    /**
     * The rows handed to the adapter, in display order: header, notice, content and bottom rows
     * for the journal, an optional load-more row, then the comment rows from lsComment.
     */
    private List<IBaseNewFeedItem> mDetailJournal;
    LinearLayoutManager mLayoutManager;
    OptionCommentPopupWindow optionCommentPopupWindow;
    private boolean isDelete;
    @BindView(R.id.rlTagList)
    RelativeLayout rlTagList;
    @BindView(R.id.rcvTagList)
    RecyclerView rcvTagList;
    private TagListAdapter tagListAdapter;
    private List<EmployeeEntity> listEmployee;
    private Timer timer;
    /**
     * Mentions placed in the current draft. startPosition is the character offset of the name in
     * edComment and endPosition holds the name's length, so a mention covers [start, start + end);
     * a 5-letter name inserted at offset 3 gives start 3, end 5 and covers characters 3 to 7.
     */
    private ArrayList<CommentMentionEntity> listMentionTemp;
    /**
     * JournalCommentID of the top-level comment the draft replies to, or null for a new top-level
     * comment; replying to a reply points at that reply's parent, so threads stay one level deep.
     */
    private Long parentIDTemp;
    /**
     * UserID of the author of the comment named by parentIDTemp; when set, the insert payload
     * carries that author's name and gender.
     */
    private String parentUserID;
    /**
     * Height in pixels given to the sticker popup and to emoticonsCover: the measured keyboard
     * height minus the bottom navigation bar height.
     */
    private int keyboardHeight;
    /**
     * Set by the global layout listener in checkKeyboardHeight from the visible window size, and
     * from the IS_KEYBOARD_VISIBLE extra on the first load; back handling, load more and the
     * option menu use it to hide the keyboard first.
     */
    private boolean isKeyBoardVisible = false;
    private FragmentActivity activity;
    /**
     * Sticker popup; recreated by enablePopUpView and set to null while the sticker settings
     * screen is open, until onActivityResult builds it again.
     */
    private PopupWindow popupWindow;
    private View popUpView;
    private JournalEntity journal;
    /**
     * Top-level comment rows, oldest first, each a CommentItem whose entity holds its replies.
     * Changes here are mirrored into mDetailJournal by removing these rows from it, editing this
     * list and appending it again.
     */
    private List<IBaseNewFeedItem> lsComment;
    private boolean isLike;
    private long journalID = -1;
    /**
     * True while a load-more row is present or a load-more request is pending; the comment load
     * response uses it to choose between addMoreJournalComment and addJournalComment.
     */
    private boolean isLoadMore;
    /**
     * Row positions in mDetailJournal: "LastCommentItem_" is the index of the load-more row and
     * "Bottomfeed_" the index the bottom row was added at. addLoadMore and removeLoadMoreItem read
     * the stored index back, so they rely on no row being inserted before it.
     */
    private Map<String, Integer> itemMappingLayout = new HashMap<>();
    private boolean isRefesh;
    private String journalPushID;//Id của bản ghi nhật ký khi người dùng bấm vào notification để mở màn chi tiết nhật ký
    /**
     * Sticker categories for the popup tabs; index 0 holds null, which createTabItem draws as the
     * history tab.
     */
    private List<EmotionCategory> lsEmotionCategory;
    // Listener của view tagList
    private TagListAdapter.ItemListener tagListener = new TagListAdapter.ItemListener() {
        @Override
        public void onClickItem(EmployeeEntity employeeEntity) {
            // Replaces the "@query" typed before the cursor with the picked employee's name as a
            // styled span plus a space, and records the mention. The watcher is detached for the
            // removal and the insertion so they do not start its 250 ms check, and attached again
            // at the end.
            try {
                edComment.removeTextChangedListener(commentChange);
                // Text up to the cursor; with "Hi @ng" and the cursor at 6, the last "@" is at 3,
                // so characters 3 to 6 are removed and the cursor ends at 3.
                String name = edComment.getText().toString().substring(0, edComment.getSelectionStart());
                Editable edit = edComment.getText();
                edit.replace(name.lastIndexOf("@"), name.length(), "");
                SpannableStringBuilder sBuilder = new SpannableStringBuilder("");
                String employeeName = MISACommon.getStringData(employeeEntity.FullName);
                TagEditTextSpan.addText(DetailNewActivity.this, sBuilder, sBuilder.length(), employeeName);
                sBuilder.append(" ");
                CommentMentionEntity comment = new CommentMentionEntity();
                comment.setEmployeeID(employeeEntity.EmployeeID);
                // The name goes in at the cursor left by the removal, so that offset is the
                // mention's start; endPosition gets the name length, not an end offset.
                comment.setStartPosition(edComment.getSelectionStart());
                comment.setEndPosition(MISACommon.getStringData(employeeEntity.FullName).length());
                listMentionTemp.add(comment);
                edComment.getText().insert(edComment.getSelectionStart(), sBuilder);
                // The query this list matched has just been replaced, so the suggestions close.
                rlTagList.setVisibility(View.GONE);
                edComment.addTextChangedListener(commentChange);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    private boolean isSrollToBottom = false;
    //Listener scroll của recycleView
    private RecyclerView.OnScrollListener scrollDetail = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    //Đóng reply view
    private View.OnClickListener closeReplyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processCloseReply();
        }
    };
    //Kiểm tra mảng list employeeID cần mention trong comment
    private TextWatcher commentChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke cancels the pending check, so the check scheduled in afterTextChanged
            // runs only after 250 ms without further edits.
            if (timer != null) {
                timer.cancel();
            }
            // Mentions after the changed range move with the text, so their stored starts stay on
            // their names.
            CommentMentionEntity.shiftStarts(listMentionTemp, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // A fresh Timer per edit, because a cancelled Timer cannot schedule again;
                // onDestroy cancels the last one.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own thread, so all view work is posted
                        // back to the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // Detached while this block may call setText through
                                    // processTextWithListMention, so that rewrite does not
                                    // schedule another check.
                                    edComment.removeTextChangedListener(DetailNewActivity.this.commentChange);
                                    String textTemp = edComment.getText().toString();
                                    // An empty draft shows the sticker button, any text shows the
                                    // send button.
                                    if (textTemp.length() != 0) {
                                        setEnableSendButton();
                                    } else {
                                        setDisableSendButton();
                                    }
                                    int indexCursor = edComment.getSelectionStart();//Tìm vị trí của con trỏ trong edittext content
                                    int index = indexCursor;
                                    if (listMentionTemp != null && !listMentionTemp.isEmpty()) {
                                        boolean isBreak = false;
                                        // Looks for a mention the cursor now falls inside, newest
                                        // first; with a mention at start 3 and length 5, a cursor
                                        // at 5 matches (3 <= 5 < 8) and the mention is dropped,
                                        // while a cursor at 8 does not match.
                                        for (int i = listMentionTemp.size() - 1; i >= 0; i--) {
                                            CommentMentionEntity commentMention = listMentionTemp.get(i);
                                            if (index >= commentMention.getStartPosition() && index
                                                    < commentMention.getStartPosition()
                                                    + commentMention.getEndPosition()) {
                                                listMentionTemp.remove(i);
                                                isBreak = true;
                                                break;
                                            }
                                        }
                                        // Restyles the text so the dropped mention loses its span
                                        // while the remaining mentions keep theirs.
                                        if (isBreak) {
                                            processTextWithListMention(textTemp, indexCursor);//Xử lý text khi người dùng Backspace vào vùng nhớ của employee name
                                        }
                                    }
                                    // With "hi @an" and the cursor at the end this yields "@an",
                                    // so the list is filtered by "an" with accents stripped; a
                                    // bare "@" yields an empty word and the list is hidden.
                                    String textMention = getCurrentWordStartWithKey();//Kiểm tra textMention có mention danh danh sách người mentionn không
                                    if (!MISACommon.isNullOrEmpty(textMention)) {
                                        String textSearch = textMention.replaceAll("@", "");
                                        tagListAdapter.getFilter().filter(ContextCommon.stripAcents(textSearch));
                                        rlTagList.setVisibility(View.VISIBLE);//Hiển thị dánh sách đề xuất tag
                                    } else {
                                        rlTagList.setVisibility(View.GONE);
                                    }
                                    // Reattached last, after every programmatic text change in
                                    // this block.
                                    edComment.addTextChangedListener(DetailNewActivity.this.commentChange);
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
     * Keyboard-area height seen at the previous global layout; a drop larger than the navigation
     * bar height plus 50 pixels counts as the keyboard closing.
     */
    int previousHeightDiffrence = 0;
    private boolean isFromLastComment;
    /**
     * Posts the draft through postCommentJournal and hides the keyboard.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postCommentJournal(edComment.getText().toString());
            ContextCommon.hideKeyBoard(DetailNewActivity.this, edComment);
        }
    };
    /**
     * Bottom row of the journal; its countComment moves in step with journal.CommentCount when
     * comments are added or deleted, and it is sent in UpdateLastestComment.
     */
    BottomFeedItem bottomJournal = null;

    /**
     * Adds the journal rows for the first page. Each builder returns null for a JournalType it
     * does not handle, so a type 3 journal gets only the notice and bottom rows, while a type 1
     * journal gets header, content and bottom rows.
     */
    private void adDetailJournal() {
        try {
            HeaderFeedItem mHeaderItem = createHeaderFeedItem(journal);// add header
            if (mHeaderItem != null) {
                mDetailJournal.add(mHeaderItem);
            }
            ProfesstionalItem proItem = createNoticeProfesionalItem(journal);//Add item'Thông báo nghiệp vụ
            if (proItem != null) {
                mDetailJournal.add(proItem);
            }
            ContentFeedItem mConentItem = createContentFeedItem(journal);//add content item
            if (mConentItem != null) {
                mDetailJournal.add(mConentItem);
            }
            bottomJournal = createBottomFeedItem(journal);// add bottom item
            // Recorded before the add, so the value equals the bottom row's index.
            itemMappingLayout.put("Bottomfeed_", mDetailJournal.size());
            if (bottomJournal != null) {
                mDetailJournal.add(bottomJournal);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Builds the local comment from the draft and shows it at once; insertCommentJournal sends it
     * separately.
     */
    private void addCommentToList() {
        try {
            JournalCommentEntity journalComment = createJournalComment();//Khới tạo charm bình
            processAddCommentToList(journalComment);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /***
     * Create comment
     * process comment
     */
    private void addJournalComment(List<JournalCommentEntity> lsData) {
        // Handles the first page. Each entity becomes a CommentItem inserted at index 0, 1, 2 and
        // so on, so the page keeps the server's order at the front of lsComment.
        try {
            if (lsData != null) {
                int index = 0;
                for (JournalCommentEntity data : lsData) {
                    CommentItem comment = new CommentItem();
                    comment.setCommentType(CommentType.COMMENT_TYPE_JOURNAL);
                    comment.setJournalCommentUnit(data);
                    comment.setUserID(data.UserID);
                    comment.setEmotionComment(data.IsEmotionComment);
                    lsComment.add(index, comment);
                    index++;
                }
                // Example: CommentCount 12 and a page of 5 add a load-more row carrying the ID of
                // the page's first comment; CommentCount 5 or less adds none.
                if (journal.CommentCount > 5 && lsData.size() <= 5) {
                    addLoadMore(String.valueOf(lsData.get(0).JournalCommentID));
                }
            }
            // The comments go in after the journal rows and the optional load-more row, so they
            // sit at the end.
            mDetailJournal.addAll(lsComment);
            adapter.notifyDataSetChanged();
            adapter.hideNumberComment();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /***
     * Thêm item 'Xem thêm bình luận'
     * param lastJournalCommentID:id của bình luận /
     */
    private void addLoadMore(String lastJournalCommentID) {
        // The first call appends a load-more row and remembers its index; later calls only move
        // that row's comment ID to the new oldest comment.
        if (!isLoadMore) {
            isLoadMore = true;
            LoadMoreItem loadMoreItem = new LoadMoreItem();
            loadMoreItem.setCommentID(lastJournalCommentID);
            itemMappingLayout.put("LastCommentItem_", mDetailJournal.size());
            mDetailJournal.add(loadMoreItem);
        } else {
            LoadMoreItem loadMoreItem = (LoadMoreItem) mDetailJournal.get(itemMappingLayout.get("LastCommentItem_"));
            loadMoreItem.setCommentID(lastJournalCommentID);

        }
    }

    /**
     * Load thêm dữ liệu khi click vào xem thêm bình luận
     *
     * @param lsData
     */
    private void addMoreJournalComment(List<JournalCommentEntity> lsData) {
        // Handles a load-more page: the current comment rows are taken out, the older page is
        // placed in front of them in server order, and the rows are appended again.
        mDetailJournal.removeAll(lsComment);
        int index = 0;
        for (JournalCommentEntity data : lsData) {
            CommentItem comment = new CommentItem();
            comment.setCommentType(CommentType.COMMENT_TYPE_JOURNAL);
            comment.setJournalCommentUnit(data);
            comment.setUserID(data.UserID);
            comment.setEmotionComment(data.IsEmotionComment);
            lsComment.add(index, comment);
            index++;
        }
        // A full page of 5 keeps the load-more row, pointed at this page's first comment; a page
        // of 0 to 4 removes it.
        if (lsData.size() == 5) {
            addLoadMore(String.valueOf(lsData.get(0).JournalCommentID));
        }
        if (lsData.size() < 5) {
            removeLoadMoreItem();
        }

        mDetailJournal.addAll(lsComment);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the journal by ID with a progress dialog. An error or an unsuccessful reply closes the
     * screen; on success the same init steps as the non-push path run.
     */
    private void callServiceGetJournalByID(String journalPushID) {
        ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        new LoadRequest(Config.GET_METHOD, Config.URL_GET_JOURNAL_BY_ID,
                SystaxBusiness.getJournalByIDParam(journalPushID)) {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    progressDialog.dismiss();
                    JournalByIDResult journalResult = ContextCommon.getGson(message, JournalByIDResult.class);
                    // Success arrives as a string and is compared case-insensitively with "true";
                    // the data must also be present.
                    if (journalResult.Success.equalsIgnoreCase("true") && journalResult.getData() != null) {
                        journal = journalResult.getData();
                        initData();
                        initForTag();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Updates keyboardHeight only for heights above the navigation bar height plus 100 pixels,
     * subtracting the bar. Example: a 100-pixel bar and a height of 800 give keyboardHeight 700; a
     * height of 150 is ignored.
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
     * Asks before deleting; only the positive button calls onDeleteComment.
     */
    private void confirmDelete(final CommentItem item) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null, getString(R.string.string_confirm_delete_comment),
                getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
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
        });
        alertDialogFragment.show(getSupportFragmentManager(), null);
    }

    private BottomFeedItem createBottomFeedItem(JournalEntity journalDetail) {
        // Copies the like and comment counts; later count changes are made on this object and on
        // journal together.
        BottomFeedItem bottomFeed = new BottomFeedItem();
        bottomFeed.setJournalID(journalDetail.JournalID);
        bottomFeed.setFeedItem(journalDetail);
        bottomFeed.LikeCount = journalDetail.LikeCount;
        bottomFeed.iLike = journalDetail.IsLike;
        bottomFeed.countComment = journalDetail.CommentCount;
        return bottomFeed;
    }

    /***
     * Khởi tạo content feed item
     *
     * @param journalDetail
     * @return
     */
    private ContentFeedItem createContentFeedItem(JournalEntity journalDetail) {
        // Returns null for JournalTypes outside 0, 1, 5, 16, 17, 18 and 19, so no content row is
        // shown for them. The type check reads the journal field while the copied fields come from
        // the argument; adDetailJournal passes that same field.
        ContentFeedItem feedItem = new ContentFeedItem();
        if (journal.JournalType == 1) {
            feedItem.setJournalType(1);
        } else if (journal.JournalType == 5) {
            feedItem.setJournalType(5);
        } else if (journal.JournalType == 18) {
            feedItem.setJournalType(18);
        } else if (journal.JournalType == 17) {
            feedItem.setJournalType(17);
        } else if (journal.JournalType == 16) {
            feedItem.setJournalType(16);
        } else if (journal.JournalType == 19) {
            feedItem.setJournalType(19);
        } else if (journal.JournalType == 19) {
            feedItem.setJournalType(19);
        } else if (journal.JournalType == 0) {
            feedItem.setJournalType(0);
        } else return null;
        feedItem.JournalContent = journalDetail.JournalContent;
        feedItem.JournalTitle = journalDetail.JournalTitle;
        feedItem.ObjectID = journalDetail.ObjectID;
        feedItem.ObjectImage = journalDetail.ObjectImage;
        feedItem.setJournalBean(journalDetail);
        return feedItem;
    }

    /***
     * Khởi tạo data emtion cho màn hình chi tiết
     */
    private void createEmotion() {
        // Reloads the categories from the local database and puts null at index 0 for the history
        // tab; it runs before enablePopUpView, which builds the tabs from this list.
        lsEmotionCategory = EmotionCommon.getListEmotionFromDB();
        lsEmotionCategory.add(0, null);
    }

    /***
     * Khởi tạo header item cho màn hình chi tiết
     *
     * @param journal
     * @return
     */
    private HeaderFeedItem createHeaderFeedItem(JournalEntity journal) {
        // Null for JournalTypes outside 0, 1, 5, 16, 17, 18 and 19; otherwise the header copies
        // author, date, title and content.
        HeaderFeedItem header = new HeaderFeedItem();
        if (journal.JournalType == 0) {
            header.setJounralType(0);
        } else if (journal.JournalType == 1) {
            header.setJounralType(1);
        } else if (journal.JournalType == 5) {
            header.setJounralType(5);
        } else if (journal.JournalType == 16) {
            header.setJounralType(16);
        } else if (journal.JournalType == 17) {
            header.setJounralType(17);
        } else if (journal.JournalType == 18) {
            header.setJounralType(18);
        } else if (journal.JournalType == 19) {
            header.setJounralType(19);
        } else return null;
        header.UserID = journal.UserID;
        header.FullName = journal.FullName;
        header.CreatedDate = journal.CreatedDate;
        header.JournalContent = journal.JournalContent;
        header.JournalTitle = journal.JournalTitle;
        return header;
    }

    /**
     * Local copy of the draft for immediate display. With mentions present, the text is turned
     * into HTML from listMentionTemp; the date is a string resource in place of a timestamp, and
     * parentIDTemp decides whether it becomes a top-level row or a reply.
     */
    private JournalCommentEntity createJournalComment() {
        JournalCommentEntity journalComment = new JournalCommentEntity();
        String comment = edComment.getText().toString();
        //Tạo content html cho phần comment
        comment = listMentionTemp.isEmpty() ? comment : MISACommon.convertCommentMentionToCommentHtml(this, comment, listMentionTemp);
        journalComment.Comment = comment;
        journalComment.FullName = misaCache.getString("FULL_NAME");
        journalComment.CreatedDate = getString(R.string.common_label_time_just);
        journalComment.UserID = misaCache.getString("UserID");
        journalComment.setJournalCommentMention(listMentionTemp);
        journalComment.setParentID(parentIDTemp);
        return journalComment;
    }

    /***
     * Khói tạo item thông báo nhiệm vu
     */
    private ProfesstionalItem createNoticeProfesionalItem(JournalEntity journal) {
        try {

            // Notice row for JournalTypes 3, 4, 6, 7, 8, 9, 10 and 14; null for any other type or
            // on an exception.
            ProfesstionalItem professinalItem = new ProfesstionalItem();
            if (journal.JournalType == 3) {
                professinalItem.setJournalType(3);
            } else if (journal.JournalType == 4) {
                professinalItem.setJournalType(4);
            } else if (journal.JournalType == 6) {
                professinalItem.setJournalType(6);
            } else if (journal.JournalType == 10) {
                professinalItem.setJournalType(10);
            } else if (journal.JournalType == 7) {
                professinalItem.setJournalType(7);
            } else if (journal.JournalType == 14) {
                professinalItem.setJournalType(14);
            } else if (journal.JournalType == 8) {
                professinalItem.setJournalType(8);
            } else if (journal.JournalType == 9) {
                professinalItem.setJournalType(9);
            } else return null;
            professinalItem.setJournal(journal);
            return professinalItem;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    //Khởi tạo item cho tab
    private View createTabItem(EmotionCategory emotionCategory) {
        try {
            // Tab view for one category: a null category is the history tab; otherwise the
            // category thumbnail is loaded and a download badge shows until the category is
            // downloaded. The root is a RelativeLayout, which hideIconDownLoadInTab casts back to.
            View tab = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.item_emotion_tab_layout, null);
            ImageView imgEmotion = (ImageView) tab.findViewById(R.id.ivEmotion);
            ImageView ivDownloadEmotion = (ImageView) tab.findViewById(R.id.ivDownloadEmotion);
            if (emotionCategory != null) {
                EmotionCommon.setEmotionIconCategory(activity, emotionCategory.getThumbnailURL(), imgEmotion);
                if (emotionCategory.isDownloaded()) {
                    ivDownloadEmotion.setVisibility(View.GONE);
                } else {
                    ivDownloadEmotion.setVisibility(View.VISIBLE);
                }
            } else {
                imgEmotion.setImageResource(R.drawable.ic_sticker_history);
                ivDownloadEmotion.setVisibility(View.GONE);
            }
            return tab;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;

    }

    /**
     * Closes the comment option popup if it is open; dismissPopup does the same.
     */
    private void dismissCommentPopup() {
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing()) {
            optionCommentPopupWindow.dismiss();
        }
    }

    /***
     * Ẩn optionPopupWindow
     */
    private void dismissPopup() {
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing()) {
            optionCommentPopupWindow.dismiss();
        }
    }

    /**
     * khới tạo popUp view của biểu cảm
     */
    private void enablePopUpView() {
        try {
            // Builds the sticker popup from lsEmotionCategory and keyboardHeight, so both must be
            // ready first; called from initData and again after the settings screen returns.
            popUpView = LayoutInflater.from(activity).inflate(R.layout.emoticons_popup, null, true);
            // The last argument is false: the popup is not focusable, so it does not take input
            // focus.
            popupWindow = new PopupWindow(popUpView, LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight, false);
            ImageView ivSetting = (ImageView) popUpView.findViewById(R.id.ivStickSetting);
            final ViewPager viewPager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
            tabs = (TabLayout) popUpView.findViewById(R.id.tabs);
            // Keeps up to 7 pages on each side alive, so switching tabs does not rebuild their
            // grids.
            viewPager.setOffscreenPageLimit(7);
            int selectedItem = EmotionCommon.getSortOrderOfLastest(lsEmotionCategory, 0);
            final EmoticonsPagerAdapter emoticonsPagerAdapter = new EmoticonsPagerAdapter(activity, this, lsEmotionCategory, selectedItem);
            viewPager.setAdapter(emoticonsPagerAdapter);
            tabs.setupWithViewPager(viewPager);
            // setupWithViewPager created the tabs from the pager's pages; each tab then gets the
            // custom view built for the category at the same index.
            for (int i = 0; i < lsEmotionCategory.size(); i++) {
                View tab = createTabItem(lsEmotionCategory.get(i));
                if (tab != null) {
                    tabs.getTabAt(i).setCustomView(tab);
                }
            }
            //Lissener khi click vào tab
            tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Remembers the page under ITEM_SELECTED; it is read back below when the popup
                    // is next built.
                    MISACache.getInstance().putInt(Constants.ITEM_SELECTED, i);
                    if (i == Constants.RECENT_EMOTION_POS) {
                        //Refesh tab lịch sử khi vào được tab này
                        emoticonsPagerAdapter.refesh(viewPager, i);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

            });
            // Falls back to FIRST_EMOTION_POS when nothing is stored.
            int itemSelected = MISACache.getInstance().getInt(Constants.ITEM_SELECTED, Constants.FIRST_EMOTION_POS);//Lấy item cuối cùng mà user chọn
            tabs.getTabAt(itemSelected).select();
            //Xử lý khi popup user ấn vào 1 vùng khác hoặc animation hide popup hết sẽ thì thực hiện dismissView
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivEmotion
                            .setImageResource(R.drawable.ic_smile_gray);
                    emoticonsCover.setVisibility(View.GONE);

                }
            });
            //Setting lại sticker
            ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        List<EmotionCategory> list = EmotionCommon.getListEmotionFromDB();
                        List<EmotionCategory> tempList = new ArrayList<>();
                        for (EmotionCategory category : list) {
                            if (category.isDownloaded()) {//Kiểm tra list sticker đã tải về chưa
                                tempList.add(category);
                            }
                        }
                        if (!tempList.isEmpty()) {// Nếu đã tải it nhất 1 bộ sticker thì cho mở setting
                            emoticonsCover.setVisibility(View.GONE);
                            // The popup is dismissed and dropped; onActivityResult with
                            // REQUEST_EMOTION_SETTING builds a new one from the changed
                            // categories.
                            popupWindow.dismiss();
                            popupWindow = null;
                            Intent intent = new Intent(activity, SettingEmotionActivity.class);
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


    /***
     * Lấy data cho màn hình chi tiết
     */
    private void getContentDetail() {
        try {
            // Resets the list state and starts the first-page comment load, which also re-adds the
            // journal rows; the refresh spinner stops at once instead of waiting for the reply.
            isLoadMore = false;
            isKeyBoardVisible = false;
            mDetailJournal.clear();
            //Hiển thị data
            swpRefeshContent.setRefreshing(false);
            loadCommentFirstTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /***
     * Ẩn view của biểu cảm
     */
    private void hideEmotion() {
        // Resets the smile icon and hides the inline emotion view; the popup itself is left as it
        // is.
        ivEmotion.setImageResource(R.drawable.ic_smile_gray);
        EmotionCommon.setVisibilityEmotionUI(viewEmotion, View.GONE);
    }

    private void initData() {
        // In the push case journal was already set by callServiceGetJournalByID; otherwise it
        // comes from the KEY_JOURNAL extra.
        if (MISACommon.isNullOrEmpty(journalPushID)) {
            journal = (JournalEntity) getIntent().getSerializableExtra(
                    "KEY_JOURNAL");
        }
        lnContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Content stays hidden until loadJournalComment answers, which shows it on success and on
        // error.
        lnContent.setVisibility(View.GONE);
        onCreateApdater();
        rvDetailJournal.setAdapter(adapter);
        activity = this;
        itemMappingLayout.clear();
        rvDetailJournal.setHasFixedSize(true);
        lnHeader.setVisibility(View.GONE);
        lnSearchBar.setVisibility(View.VISIBLE);
        //Set layout cho recycleview chi tiết là linearlayout
        mLayoutManager = new LinearLayoutManager(activity);
        rvDetailJournal.setLayoutManager(mLayoutManager);
        // The input stays disabled until the first comment load succeeds, which enables it.
        edComment.setEnabled(false);
        isDelete = false;
        setDisableSendButton();
        // Seeds keyboardHeight before any keyboard has been measured: passing the dimension plus
        // the bar height makes changeKeyboardHeight store the dimension itself, provided it
        // exceeds 100 pixels.
        int statusBarHeight = (int) getResources().getDimension(R.dimen.keyboard_height);
        changeKeyboardHeight(statusBarHeight + ContextCommon.getHeightNavigationBottom(this));
        // Order matters: keyboard tracking and categories must exist before enablePopUpView, and
        // the adapter must exist before the comment load fills it.
        checkKeyboardHeight(rootView);
        createEmotion();
        enablePopUpView();
        getContentDetail();
    }

    //Khởi tạo dữ liệu cho tag
    private void initForTag() {
        try {
            // Starts a fresh mention list, then loads the employee suggestions from the local
            // database through the named procedure into TagListAdapter, which the watcher filters.
            listMentionTemp = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rcvTagList.setLayoutManager(layoutManager);
            ArrayList<String> listParam = new ArrayList<>();
            listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", listParam, EmployeeEntity.class);
            tagListAdapter = new TagListAdapter(this, tagListener, (ArrayList<EmployeeEntity>) listEmployee);
            tagListAdapter.setData(listEmployee);

            rcvTagList.setAdapter(tagListAdapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Khởi tạo listener
     */
    private void initListener() {
        // Runs from onViewCreated before initData, after ButterKnife binding, so the views exist;
        // handlers that touch popupWindow or tagListAdapter expect initData and initForTag to have
        // run by the time they fire.
        swpRefeshContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefesh is only set here; the reload itself is the same as the first load.
                isRefesh = true;
                getContentDetail();
            }
        });
        rvDetailJournal.addOnScrollListener(scrollDetail);

        edSearch.addKeyBoardListener();
        edSearch.setOnSearchDoneClick(new MISAEditText.OnSearchDoneClick() {
            @Override
            public void OnSearchDoneClickListener() {
                try {
                    // Search opens only when the cached contact permission equals
                    // CONTACT_PERMISSION; otherwise an error toast is shown.
                    if (misaCache.getString("KEY_CONTACT_PERMISION")
                            .equals(Constants.CONTACT_PERMISSION)) {
                        Intent intent = new Intent(DetailNewActivity.this, SearchActivity.class);
                        intent.putExtra("input", edSearch.getText().toString());
                        intent.putExtra("IS_NEWFEED_SCREEN", true);
                        startActivity(intent);
                        edSearch.setText("");
                    } else {
                        ContextCommon.showToastError(DetailNewActivity.this, getString(R.string.string_no_permission));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }

            }
        });
        ivBackWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextCommon.hideKeyBoard(activity);
                onBackPressed();
            }
        });
        edComment.addTextChangedListener(commentChange);
        edComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the input closes the sticker popup and resets the icon.
                if (popupWindow.isShowing()) {
                    ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                    popupWindow.dismiss();
                }
            }
        });
        edComment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                edComment.requestFocus();
                v.setFocusableInTouchMode(true);
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                v.requestFocus();
                viewEmotion.setVisibility(View.GONE);

                // Returning false lets the EditText still handle the touch itself, so focus and
                // the keyboard behave as usual.
                return false;
            }
        });
        ivEmotion
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opening the popup turns the icon blue, hides the send button and
                            // reapplies keyboardHeight, which the layout listener may have changed
                            // since the popup was built.
                            if (!popupWindow.isShowing()) {
                                ivEmotion
                                        .setImageResource(R.drawable.ic_smile_blue);
                                setDisableSendButton();
                                popupWindow.setHeight(keyboardHeight);

                                // emoticonsCover is shown only when no keyboard is visible, before
                                // the popup opens at the bottom of rootView.
                                if (isKeyBoardVisible == true) {
                                    emoticonsCover.setVisibility(LinearLayout.GONE);
                                } else {
                                    emoticonsCover.setVisibility(LinearLayout.VISIBLE);
                                }

                                popupWindow.showAtLocation(rootView,
                                        Gravity.BOTTOM, 0, 0);
                            } else {
                                // If the emoticon popup is showing, simply
                                // dismiss
                                // it
                                edComment.requestFocus();
                                ivEmotion
                                        .setImageResource(R.drawable.ic_smile_gray);
                                popupWindow.dismiss();

                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Order matters: addCommentToList shows the row first, so insertCommentJournal
                    // can take it as the row to receive the server ID; both read the draft and
                    // listMentionTemp, which are cleared only afterwards.
                    addCommentToList();
                    insertCommentJournal();
                    rlReplyComment.setVisibility(View.GONE);
                    ContextCommon.hideKeyBoard(activity);
                    listMentionTemp = new ArrayList<>();
                    edComment.getText().clear();
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
        ivCloseReply.setOnClickListener(closeReplyListener);
    }

    /**
     * The last child of the loaded comment whose JournalCommentID is parentID, or null.
     */
    private JournalCommentEntity getLastChildComment(Long parentID) {
        // Used by the insert calls to find the reply they just added, which
        // processAddCommentToList appended last to the parent's child list. Returns null when
        // parentID is null, when the parent is not loaded, or when it has no children.
        if (parentID != null) {
            for (IBaseNewFeedItem baseItem : lsComment) {
                JournalCommentEntity parent = ((CommentItem) baseItem).getJournalCommentUnit();
                if (parent.JournalCommentID == parentID.longValue()) {
                    List<JournalCommentEntity> children = parent.getChildJournalComment();
                    return children == null || children.isEmpty() ? null : children.get(children.size() - 1);
                }
            }
        }
        return null;
    }

    /***
     * lưu comment vào db
     */
    private void insertCommentJournal() {
        // Builds the server payload from the draft, separate from the entity shown by
        // addCommentToList, with a formatted current timestamp instead of the display label.
        JournalCommentEntity journalCommentEntity = new JournalCommentEntity();
        journalCommentEntity.JournalID = journal.JournalID;
        String comment = edComment.getText().toString();
        comment = listMentionTemp.isEmpty() ? comment : MISACommon.convertCommentMentionToCommentHtml(this, comment, listMentionTemp);
        journalCommentEntity.Comment = comment;
        journalCommentEntity.FullName = misaCache.getString("FULL_NAME");
        journalCommentEntity.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        journalCommentEntity.UserID = misaCache.getString("UserID");
        journalCommentEntity.setJournalCommentMention(listMentionTemp);
        journalCommentEntity.setParentID(parentIDTemp);

        // For a reply, looks up the parent author in the local employee table; an empty Gender or
        // "0" maps to 0, anything else to 1. When the lookup finds no one, the payload goes
        // without parent info.
        if (parentUserID != null) {
            List<String> list = new ArrayList<>();
            list.add(parentUserID);
            List<EmployeeEntity> listE = ContextCommon.getEmployee(list, "dbo.Proc_GetEmployeeByID");
            if (listE != null && !listE.isEmpty()) {
                ParentCommentEntity parentComment = new ParentCommentEntity(parentUserID, listE.get(0).FullName,
                        MISACommon.isNullOrEmpty(listE.get(0).Gender) || listE.get(0).Gender.equalsIgnoreCase("0") ?
                                0 : 1);

                journalCommentEntity.setParentComment(parentComment);
            }
        }
        // The row just shown by addCommentToList, taken now so the response fills in this
        // comment's ID even when other comments are added before it arrives.
        final CommentItem sentItem = parentIDTemp == null && !lsComment.isEmpty()
                ? (CommentItem) lsComment.get(lsComment.size() - 1) : null;
        final JournalCommentEntity sentComment = sentItem != null ? sentItem.getJournalCommentUnit()
                : getLastChildComment(parentIDTemp);
        // The sender's gender: IS_MALE true, which is also the default, gives 0; false gives 1.
        journalCommentEntity.setGender(MISACache.getInstance().getBoolean("IS_MALE", true) ?
                0 : 1);

        new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_JOURNAL_COMMENT,
                null, ContextCommon.convertJsonToString(journalCommentEntity)) {
            @Override
            public void onError(String error) {
                // On error and on reply alike, the reply state and mentions are reset and the
                // reply bar is hidden, so the next draft starts as a top-level comment.
                parentIDTemp = null;
                parentUserID = null;
                listMentionTemp = new ArrayList<>();
                rlReplyComment.setVisibility(View.GONE);
                LogUtil.e(error);
            }

            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();
                    rlReplyComment.setVisibility(View.GONE);
                    Result result = ContextCommon.getGson(message, Result.class);
                    if (result.isSuccess()) {
                        // The server's new ID goes into the comment shown for this send: the
                        // top-level row, or for a reply the last child of its parent at send time.
                        // A reply whose parent is not loaded has no row. Non-numeric data throws
                        // and is caught.
                        if (sentItem != null) {
                            sentItem.setCommentID(Long.valueOf(result.getData()));
                        }
                        if (sentComment != null) {
                            sentComment.JournalCommentID = Integer.valueOf(result.getData());
                        }
                        LogUtil.e(message);
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }


    /***
     * lưu emotion vaof db
     */
    private void insertEmotionToServer(Emotion emotion) {
        // Sends a sticker comment: same payload and ID fill-in as insertCommentJournal, but with
        // IsEmotionComment, the sticker URL and no text or mentions. It expects
        // processAddCommentToList to have shown the row just before.
        try {
            // A sticker send closes the popup.
            if (popupWindow.isShowing()) {
                ivEmotion
                        .setImageResource(R.drawable.ic_smile_gray);
                popupWindow.dismiss();
            }
            final JournalCommentEntity journalCommentEntity = new JournalCommentEntity();
            journalCommentEntity.JournalID = journal.JournalID;
            journalCommentEntity.FullName = misaCache.getString("FULL_NAME");
            journalCommentEntity.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            journalCommentEntity.UserID = misaCache.getString("UserID");
            journalCommentEntity.IsEmotionComment = true;
            journalCommentEntity.ImageURL = emotion.getURL();
            journalCommentEntity.setParentID(parentIDTemp);

            if (parentUserID != null) {
                List<String> list = new ArrayList<>();
                list.add(parentUserID);
                List<EmployeeEntity> listE = ContextCommon.getEmployee(list, "dbo.Proc_GetEmployeeByID");
                if (listE != null && !listE.isEmpty()) {
                    ParentCommentEntity parentComment = new ParentCommentEntity(parentUserID, listE.get(0).FullName,
                            MISACommon.isNullOrEmpty(listE.get(0).Gender) || listE.get(0).Gender.equalsIgnoreCase("0") ?
                                    0 : 1);

                    journalCommentEntity.setParentComment(parentComment);
                }
            }
            journalCommentEntity.setGender(MISACache.getInstance().getBoolean("IS_MALE", true) ?
                    0 : 1);
            // The row just shown by processAddCommentToList, as in insertCommentJournal.
            final CommentItem sentItem = parentIDTemp == null && !lsComment.isEmpty()
                    ? (CommentItem) lsComment.get(lsComment.size() - 1) : null;
            final JournalCommentEntity sentComment = sentItem != null ? sentItem.getJournalCommentUnit()
                    : getLastChildComment(parentIDTemp);

            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_JOURNAL_COMMENT,
                    null, ContextCommon.convertJsonToString(journalCommentEntity)) {
                @Override
                public void onError(String error) {
                    parentIDTemp = null;
                    parentUserID = null;
                    listMentionTemp = new ArrayList<>();
                    rlReplyComment.setVisibility(View.GONE);
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        parentIDTemp = null;
                        parentUserID = null;
                        listMentionTemp = new ArrayList<>();
                        rlReplyComment.setVisibility(View.GONE);
                        Result result = ContextCommon.getGson(message, Result.class);
                        if (result.isSuccess()) {
                            if (sentItem != null) {
                                sentItem.setCommentID(Long.valueOf(result.getData()));
                            }
                            if (sentComment != null) {
                                sentComment.JournalCommentID = Integer.valueOf(result.getData());
                            }
                            LogUtil.e(message);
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

    /***
     * Load lần đầu danh sách bình luận
     */
    private void loadCommentFirstTime() {
        // Drops the current comment rows from the list and from lsComment, then asks for the first
        // page, marked by "-1".
        try {
            mDetailJournal.removeAll(lsComment);
            lsComment.clear();
            loadJournalComment("-1");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * khoi tạo adapter
     */
    private void onCreateApdater() {
        // New lists each time initData runs; the adapter gets mDetailJournal and this activity as
        // its listener for feed, option, detail and load-more callbacks.
        lsComment = new ArrayList<>();
        mDetailJournal = new ArrayList<>();
        adapter = new NewsFeedAdapter(this, (ArrayList) mDetailJournal, rvDetailJournal);
        adapter.setNewsFeedAdapterListener(this);
        adapter.setiOptionCommentListenner(this);
        adapter.setiDetailListenner(this);
        adapter.setLoadMoreListener(this);
        adapter.isNews = true;
        adapter.setFromDetail(true);

    }

    /**
     * Updates the screen before the server delete: both comment counts drop by one, and the
     * comment is taken out of its parent's child list for a reply, or out of lsComment for a
     * top-level comment.
     */
    private void onUpdateCommentDelete(CommentItem item) {
        try {
            if (item.getJournalCommentUnit().getParentID() != null) {//Xử lý xoá bình luận con
                mDetailJournal.removeAll(lsComment);
                bottomJournal.countComment--;//Setting lại số lượng bình luận
                journal.CommentCount--;
                for (IBaseNewFeedItem baseItem : lsComment) {
                    if (((CommentItem) baseItem).getJournalCommentUnit().JournalCommentID == item.getJournalCommentUnit().getParentID().longValue()) {
                        for (JournalCommentEntity child : ((CommentItem) baseItem).getJournalCommentUnit().getChildJournalComment()) {
                            if (child.JournalCommentID == item.getJournalCommentUnit().JournalCommentID) {
                                ((CommentItem) baseItem).getJournalCommentUnit().getChildJournalComment().remove(child);
                                // Breaks right after removing, since the for-each must not go on
                                // over a list it has just modified.
                                break;
                            }
                        }
                        break;
                    }
                }
                mDetailJournal.addAll(lsComment);
                adapter.notifyDataSetChanged();
            } else {//Xoá bình luận cha
                bottomJournal.countComment--;//Setting lại số lượng bình luận
                journal.CommentCount--;
                mDetailJournal.removeAll(lsComment);
                lsComment.remove(item);
                mDetailJournal.addAll(lsComment);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Gửi bình luận
     *
     * @param content
     */
    private void postCommentJournal(String content) {
        // Sends the draft as Content to the journal comment endpoint. On success the server ID
        // goes into the last row of lsComment, if that row is a CommentItem; an empty lsComment
        // throws inside the handler and the exception is caught.
        Map<String, String> params = new HashMap<>();
        params.put("Content", content);
        new LoadRequest(Config.POST_METHOD, Config.URL_JOURNAL_COMMENT,
                SystaxBusiness.postJournalComment("" + journal.JournalID),
                params) {
            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    Result result = ContextCommon.getGson(message, Result.class);
                    if (result.isSuccess()) {
                        if (lsComment.get(lsComment.size() - 1) instanceof CommentItem) {
                            CommentItem commentItem = (CommentItem) lsComment.get(lsComment
                                    .size() - 1);
                            commentItem.setCommentID(Long.valueOf(result.getData()));
                            commentItem.getJournalCommentUnit().JournalCommentID = Integer.valueOf(result.getData());
                        }
                        LogUtil.e(message);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }
        };
    }

    /**
     * Delete comment
     *
     * @param item
     */
    private void postDeleteComment(CommentItem item) {
        // Sends only the delete; the row was already removed by onUpdateCommentDelete, and a
        // failure is only logged.
        try {
            if (item instanceof CommentItem && item != null) {
                new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL_COMMENT,
                        SystaxBusiness.deleteJournalComment("" + (item).getJournalCommentUnit().JournalCommentID)) {
                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                    }

                    @Override
                    public void onResponseMessageRespons(String message) {
                        LogUtil.e(message);
                    }
                };
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Thực hiện cập nhật lại content cho bình luận
     *
     * @param item
     */
    private void postEditeComment(CommentItem item) {
        // Turns the edited text into HTML when it has mentions and sends the whole entity. The
        // child list is first replaced with an empty one, so the body carries no replies. Server
        // results are only logged.
        JournalCommentEntity journalCommentEntity = item.getJournalCommentUnit();
        String comment = journalCommentEntity.Comment;
        if (!journalCommentEntity.getJournalCommentMention().isEmpty()) {
            //Tạo chuỗi html cho bình luận có mention
            journalCommentEntity.Comment = MISACommon.convertCommentMentionToCommentHtml(this, comment, journalCommentEntity.getJournalCommentMention());
        }
        journalCommentEntity.setChildJournalComment(new ArrayList<JournalCommentEntity>());//Không cập nhật kèm list bình luận con
        new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_JOURNAL_COMMENT, null,
                ContextCommon.convertJsonToString(journalCommentEntity)) {
            @Override
            public void onError(String error) {
                LogUtil.e(error);
            }

            @Override
            public void onResponseMessageRespons(String message) {
                LogUtil.e(message);
            }
        };
    }

    /**
     * Shared by text and sticker sends. Both counts rise by one; a top-level comment is appended
     * to lsComment, and a reply is appended to its parent's child list, which is created when
     * needed. A reply whose parent is not in lsComment is not shown, though the counts still rise.
     */
    private void processAddCommentToList(JournalCommentEntity journalComment) {
        try {
            mDetailJournal.removeAll(this.lsComment);
            //Add item comment vao danh sach
            if (this.journal != null) {
                this.journal.CommentCount++;
            }
            if (this.bottomJournal != null) {
                this.bottomJournal.countComment++;//Setting lại số lượng bình luận
            }
            if (journalComment.getParentID() == null) {
                CommentItem comment = new CommentItem();
                comment.setCommentType(CommentType.COMMENT_TYPE_JOURNAL);
                comment.setJournalCommentUnit(journalComment);
                comment.setEmotionComment(journalComment.IsEmotionComment);
                comment.setUserID(journalComment.UserID);
                if (this.lsComment != null) {
                    this.lsComment.add(comment);
                }
            } else {//Xử lý insert bình luận con
                if (this.lsComment != null) {
                    for (IBaseNewFeedItem baseItem : this.lsComment) {
                        if (((CommentItem) baseItem).getJournalCommentUnit().JournalCommentID == journalComment.getParentID().longValue()) {
                            if (((CommentItem) baseItem).getJournalCommentUnit().getChildJournalComment() == null) {
                                ((CommentItem) baseItem).getJournalCommentUnit().setChildJournalComment(new ArrayList<JournalCommentEntity>());
                            }
                            ((CommentItem) baseItem).getJournalCommentUnit().getChildJournalComment().add(journalComment);
                            break;
                        }
                    }
                }
            }

            mDetailJournal.addAll(this.lsComment);
            adapter.notifyDataSetChanged();
            if (journalComment.getParentID() == null) {//Nếu user reply cho 1 comment con thì không cho scrollToBottom
                scrollToBottom();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /***
     * Thực hiện đóng reply view
     */
    private void processCloseReply() {
        // Cancels the reply: clears the target, author and mentions, empties the input, and hides
        // the keyboard and the reply bar.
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

    /***
     * Xử lý màu text khi người dùng nhấn backspace vào 1 vùng trong list thì sẽ xoá vùng đó khỏi danh sách mention
     *
     * @param textTemp
     * @param indexCursor
     */
    private void processTextWithListMention(String textTemp, int indexCursor) {
        // Rebuilds the draft so each remaining mention gets its styled span back and the text
        // between mentions is plain. It walks listMentionTemp in list order, so the mentions must
        // be sorted by start and must not overlap; otherwise substring throws and the text is left
        // as it was.
        try {
            SpannableStringBuilder sBuilder = new SpannableStringBuilder("");
            int index = 0;
            for (CommentMentionEntity comment : listMentionTemp) {
                // Example: text "a NAME b" with one mention at start 2 and length 4 appends "a ",
                // then the styled "NAME", and after the loop " b".
                sBuilder.append(textTemp.substring(index, comment.getStartPosition()));
                String textWithStyle = textTemp.substring(comment.getStartPosition(), comment.getStartPosition() + comment.getEndPosition());
                TagEditTextSpan.addText(this, sBuilder, sBuilder.length(), textWithStyle);
                index = comment.getStartPosition() + comment.getEndPosition();
            }
            sBuilder.append(textTemp.substring(index, textTemp.length()));
            edComment.setText(sBuilder);
            // setText moves the cursor, so it is put back where the user left it.
            edComment.setSelection(indexCursor);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Removes by position: the Integer is unboxed into an int first, so List.remove(int) runs
     * rather than remove(Object).
     */
    private void removeLoadMoreItem() {
        if (isLoadMore) {
            int indexLoadMoreItem = itemMappingLayout
                    .get("LastCommentItem_");
            mDetailJournal.remove(indexLoadMoreItem);
            isLoadMore = false;
        }
    }

    /**
     * The send and sticker buttons take turns: with no text, only the sticker button shows.
     */
    private void setDisableSendButton() {
        ivSend.setVisibility(View.GONE);
        ivSend.setAlpha(0.3f);
        ivEmotion.setVisibility(View.VISIBLE);
    }

    private void setEnableSendButton() {
        ivSend.setVisibility(View.VISIBLE);
        ivSend.setAlpha(1f);
        ivEmotion.setVisibility(View.GONE);
    }

    /***
     * Hien thi popup
     */
    private void showDialogConfirm() {
        // Shown when the user leaves with unsent text; OK leaves through updateJournalComment and
        // the draft is not sent.
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(null,
                getString(R.string.string_confirm_comment),
                getString(R.string.string_OK),
                getString(R.string.string_cancel), new AlertDialogFragment
                .OnClickListener() {
            @Override
            public void onClickPostive() {
                updateJournalComment();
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
        });
        alertDialogFragment.show(getSupportFragmentManager(), null);
    }

    /***
     * Lấy comment mới nhất để update lastes comment cho newFeedFragment
     */
    private void updateJournalComment() {
        // Posts UpdateLastestComment with the last row and the bottom row, then closes.
        // commentItem stays null when the last row is not a comment; an empty list throws, and the
        // catch still closes the screen.
        try {
            Intent intent = getIntent();
            CommentItem commentItem = null;
            if (mDetailJournal.get(mDetailJournal.size() - 1) instanceof CommentItem) {
                commentItem = (CommentItem) mDetailJournal.get(mDetailJournal.size() - 1);
            }
            EventBus.getDefault().post(new UpdateLastestComment(commentItem, bottomJournal));
            finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
            finish();
        }
    }

    /***
     * Cập nhật lại biến commentID vì trong listComment chưa có ID unique
     *
     * @param message
     */
    private void updateLastestCommentID(String message) {
        // Puts the ID from a Result reply into the last row when that row is a comment.
        try {
            Result result = ContextCommon.getGson(message, Result.class);

            if (mDetailJournal.get(mDetailJournal.size() - 1) instanceof CommentItem) {
                CommentItem commentItem = (CommentItem) mDetailJournal.get(mDetailJournal.size() - 1);
                commentItem.getJournalCommentUnit().JournalCommentID = Integer.valueOf(result.getData());
            }


        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Returns the text from the last "@" before the cursor up to the cursor, or "" when there is
     * none or only the "@" itself. lastIndexOf from index - 1 looks at positions before the
     * cursor; at cursor 0 it gets -1 and the method returns "".
     */
    public String getCurrentWordStartWithKey() {

        String word = "";
        String allText = edComment.getText().toString();
        int index = edComment.getSelectionStart();
        int indexKey = edComment.getText().toString().lastIndexOf("@", index - 1);
        if (indexKey != -1 && indexKey < index) {


            String subString = allText.substring(indexKey, index);
            word = subString.equalsIgnoreCase("@") ? "" : subString;
        }
        return word;
    }

    /**
     * Hides the download badge of the tab at itemSelected; an out-of-range index or a missing
     * custom view throws and is caught.
     */
    public void hideIconDownLoadInTab(int itemSelected) {
        try {
            RelativeLayout rlItem = (RelativeLayout) tabs.getTabAt(itemSelected).getCustomView();
            ImageView imgDownLoad = (ImageView) rlItem.findViewById(R.id.ivDownloadEmotion);
            imgDownLoad.setVisibility(View.GONE);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // Binds the @BindView fields; they must be bound before onViewCreated uses them.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void keyClickedIndex(String url) {
        try {
            JournalCommentEntity journalComment = createJournalComment();
            journalComment.IsEmotionComment = true;
            journalComment.ImageURL = url;
            processAddCommentToList(journalComment);
            if (journalComment.getParentID() != null) {
                scrollToBottom();
            }
            Emotion emotion = new Emotion();
            emotion.setURL(url);
            insertEmotionToServer(emotion);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of EditCommentActivity: the returned item's text and mentions are written into
        // the shown row first, then the edit is sent.
        if (requestCode == Constants.REQUEST_EDIT_COMMENT
                && resultCode == Activity.RESULT_OK) {
            CommentItem commentItem = (CommentItem) data.getSerializableExtra("KEY_COMMENT");

            if (commentItem != null) {
                onUpdateUICommentEdit(commentItem);
                postEditeComment(commentItem);
            }
        }
        // Any return from sticker settings, whatever the result code, reloads the categories and
        // rebuilds the popup, which was set to null when settings opened.
        if (requestCode == Constants.REQUEST_EMOTION_SETTING) {
            createEmotion();
            enablePopUpView();
        }

    }

    @Override
    public void onBackPressed() {
        // Back steps, in order: close the sticker popup; else hide the keyboard and suggestions;
        // else ask about unsent text; else publish the latest comment and close.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                if (isKeyBoardVisible) {
                    rlTagList.setVisibility(View.GONE);
                    ContextCommon.hideKeyBoard(this);
                } else if (!Util_String.isNullOrEmpty(edComment.getText().toString())) {
                    showDialogConfirm();
                } else {
                    updateJournalComment();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClickEmotionListener(Emotion emotion) {
        // Same flow as keyClickedIndex, for a sticker given as an Emotion.
        JournalCommentEntity journalComment = createJournalComment();
        journalComment.IsEmotionComment = true;
        journalComment.ImageURL = emotion.getURL();
        processAddCommentToList(journalComment);
        if (journalComment.getParentID() != null) {
            scrollToBottom();
        }
        insertEmotionToServer(emotion);
    }

    @Override
    public void onCommentButtonClickListener(JournalEntity journalEntity) {
        try {
            // Comment button on the bottom row: hides the emotion view, opens the keyboard on the
            // input and scrolls to the last row.
            hideEmotion();
            ContextCommon.showKeyBoard(this, edComment);
            scrollToBottom();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onContentNewClickListener(JournalEntity journal) {
        ContextCommon.hideKeyBoard(activity);
        // Only JournalType 1 opens the full content screen.
        if (journal.JournalType == 1) {
            Intent intent = new Intent(activity, ContentNewActivity.class);
            intent.putExtra("KEY_JOURNAL", journal);
            startActivity(intent);
        }

    }

    @Override
    public void onCopyComment(CommentItem commentItem) {
        ContextCommon.hideKeyBoard(activity);
        dismissPopup();
        // Html.fromHtml renders the stored HTML, so the clipboard gets the visible text without
        // tags.
        JournalCommentEntity itemCom = commentItem.getJournalCommentUnit();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(Html.fromHtml(itemCom.Comment));
        ContextCommon.showToastError(activity, getString(R.string.string_copy));
    }

    /**
     * UI first, then the server request, so the row disappears without waiting for the reply.
     */
    public void onDeleteComment(IBaseCommentItem item) {
        CommentItem commentEdit = (CommentItem) item;
        onUpdateCommentDelete(commentEdit);
        postDeleteComment(commentEdit);

    }

    @Override
    public void onDeleteCommentListener(CommentItem commentItem) {
        // Closes the option popup before showing the confirmation.
        dismissPopup();
        confirmDelete(commentItem);
    }

    @Override
    public void onEditComment(CommentItem commentItem) {
        try {
            ContextCommon.hideKeyBoard(activity);
            dismissCommentPopup();
            // Copies the stored comment text and author into the item's display fields before the
            // item is handed to EditCommentActivity.
            commentItem
                    .setContentBody(commentItem.getJournalCommentUnit().Comment);
            commentItem.setFullName(commentItem.getJournalCommentUnit().FullName);
            Intent intentEdit = new Intent(activity, EditCommentActivity.class);
            intentEdit.putExtra("KEY_COMMENT", commentItem);
            startActivityForResult(intentEdit,
                    Constants.REQUEST_EDIT_COMMENT);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onEditCommentListener(CommentItem commentItem) {
        onUpdateUICommentEdit(commentItem);
        postEditeComment(commentItem);
    }

    @Override
    public void onFeedLikeNumberClickListener(long id) {
        try {
            ContextCommon.hideKeyBoard(activity);
            Intent intent = new Intent(activity, NumberLikeActivity.class);
            intent.putExtra(JOURNAL_ID, id);
            intent.putExtra("JOURNAL_TYPE", 1000);
            startActivity(intent);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onFeedCommentNumberClickListener(JournalEntity journal) {

    }

    @Override
    public void onLikeButtonClickListener(long journalID, boolean isLike) {
        // Stores the target and the state, then JournalUtil sends the like, given this activity.
        this.journalID = journalID;
        this.isLike = isLike;
        JournalUtil.postJournalLike(journalID, isLike, this);
    }

    @Override
    public void onLoadMoreComment(String commentLastID) {
        try {
            if (isKeyBoardVisible) {
                ContextCommon.hideKeyBoard(this);
            }

            // Set before the request, so the reply goes to addMoreJournalComment.
            isLoadMore = true;
            loadJournalComment(commentLastID);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onReplyComment(CommentItem commentItem) {
        try {
            // Prepares a reply: clears the draft and mentions, sets the reply target and its
            // author, then shows the reply bar and the keyboard.
            listMentionTemp = new ArrayList<>();
            edComment.setText("");
            EmployeeEntity replyEmployee = null;
            JournalCommentEntity comment = commentItem.getJournalCommentUnit();
            if (comment != null) {
                // Replying to a reply: the target becomes that reply's parent, the bar names the
                // reply's author from the local employee table or, failing that, from the stored
                // name, and the parent's author is found by scanning lsComment.
                if (comment.getParentID() != null) {
                    List<String> list = new ArrayList<>();
                    list.add(comment.UserID);
                    List<EmployeeEntity> listE = ContextCommon.getEmployee(list, "dbo.Proc_GetEmployeeByID");
                    if (listE != null && !listE.isEmpty()) {
                        replyEmployee = listE.get(0);
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), replyEmployee.FullName)));
                    } else {
                        tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), comment.FullName)));
                    }
                    parentIDTemp = comment.getParentID();
                    for (IBaseNewFeedItem baseItem : lsComment) {
                        if (baseItem instanceof CommentItem && ((CommentItem) baseItem).getJournalCommentUnit().JournalCommentID == parentIDTemp.longValue()) {
                            parentUserID = ((CommentItem) baseItem).getJournalCommentUnit().UserID;
                        }
                    }

                } else {
                    // Replying to a top-level comment: that comment is the target, and its author
                    // is parentUserID.
                    parentIDTemp = Long.valueOf(comment.JournalCommentID);
                    parentUserID = comment.UserID;
                    tvReplyComment.setText(Html.fromHtml(String.format(getString(R.string.reply_comment_description), comment.FullName)));
                }
                rlReplyComment.setVisibility(View.VISIBLE);
                hideEmotion();
                edComment.setCursorVisible(true);
                MISACommon.showKeyboardWithEditText(edComment);
                hideEmotion();
                // When replying to a reply whose author was found, that author is inserted as a
                // mention at the cursor, the same way tagListener does it, with the watcher
                // detached.
                if (comment.getParentID() != null && replyEmployee != null) {//Comment con thì tạo comment mention cho người dc tra lờ
                    edComment.removeTextChangedListener(commentChange);
                    SpannableStringBuilder sBuilder = new SpannableStringBuilder("");
                    String employeeName = MISACommon.getStringData(replyEmployee.FullName);
                    TagEditTextSpan.addText(this, sBuilder, sBuilder.length(), employeeName);
                    sBuilder.append(" ");
                    CommentMentionEntity comment1 = new CommentMentionEntity();
                    comment1.setEmployeeID(replyEmployee.EmployeeID);
                    comment1.setStartPosition(edComment.getSelectionStart());
                    comment1.setEndPosition(MISACommon.getStringData(replyEmployee.FullName).length());
                    listMentionTemp.add(comment1);
                    edComment.getText().insert(edComment.getSelectionStart(), sBuilder);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onShowOption(View view, CommentItem commentItem) {
        // Hides the keyboard or, failing that, the sticker popup before showing the menu.
        if (isKeyBoardVisible) {
            ContextCommon.hideKeyBoard(this);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Text comments get the menu for anyone; sticker comments only when the current user wrote
        // them.
        if (commentItem.isEmotionComment() && commentItem.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID"))
                || !commentItem.isEmotionComment()) {
            ContextCommon.hideKeyBoard(activity);
            frameTransfarence.setVisibility(View.VISIBLE);
            //Create the instance
            optionCommentPopupWindow = new OptionCommentPopupWindow(DetailNewActivity.this, commentItem);
            optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    frameTransfarence.setVisibility(View.GONE);
                }
            });
            optionCommentPopupWindow.setiOptionCommentListenner(this);
            // A y offset of minus the row height places the dropdown over the row instead of below
            // it, shifted right by the normal padding.
            int height = view.getHeight();
            int xMain = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
            optionCommentPopupWindow.showAsDropDown(view, xMain, -height);
        }
    }

    @Override
    public void onCancelComment() {
        dismissPopup();
    }

    public void onUpdateUICommentEdit(CommentItem commentItem) {
        try {
            // Copies the edited text and mentions into the matching shown entity: a top-level
            // comment is found by its ID among the rows, a reply through its parent's child list.
            // Nothing changes if no row matches.
            if (commentItem.getJournalCommentUnit().getParentID() == null) {//Cập nhật bình luận cha
                for (IBaseNewFeedItem baseItem : mDetailJournal) {
                    if (baseItem instanceof CommentItem &&
                            commentItem.getJournalCommentUnit().JournalCommentID == ((CommentItem) baseItem).getJournalCommentUnit().JournalCommentID) {
                        ((CommentItem) baseItem).getJournalCommentUnit().Comment = commentItem.getContentBody();
                        ((CommentItem) baseItem).getJournalCommentUnit().setJournalCommentMention(commentItem.getJournalCommentUnit().getJournalCommentMention());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

            } else {//Cập nhật bình luận con
                for (IBaseNewFeedItem baseItem : mDetailJournal) {
                    if (baseItem instanceof CommentItem &&
                            commentItem.getJournalCommentUnit().getParentID().longValue() == ((CommentItem) baseItem).getJournalCommentUnit().JournalCommentID) {
                        for (JournalCommentEntity child : ((CommentItem) baseItem).getJournalCommentUnit().getChildJournalComment()) {
                            if (child.JournalCommentID == commentItem.getJournalCommentUnit().JournalCommentID) {
                                child.Comment = commentItem.getContentBody();
                                child.setJournalCommentMention(commentItem.getJournalCommentUnit().getJournalCommentMention());
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /* 
     * Khởi tạo các view khi active Activity
     */
    @Override
    public void onViewCreated() {
        try {
            // Listeners go on first. Then either the push path fetches the journal by ID and runs
            // initData and initForTag on success, or they run at once with the intent's journal.
            initListener();
            journalPushID = getIntent().getStringExtra(JOURNAL_ID);
            isFromLastComment = getIntent().getBooleanExtra(IS_FROM_LAST_COMMENT, false);
            if (!MISACommon.isNullOrEmpty(journalPushID)) {
                callServiceGetJournalByID(journalPushID);
            } else {
                initData();
                initForTag();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void scrollToBottom() {
        if (mDetailJournal != null) {
            // Does not scroll when the list is null or empty.
            if (mDetailJournal.size() >= 1 && rvDetailJournal != null) {
                this.rvDetailJournal.scrollToPosition(mDetailJournal.size() - 1);
            }
        }
    }

    private void checkKeyboardHeight(final View parentLayout) {

        // Tracks the soft keyboard on every layout of the root: heightDifference is the screen
        // height minus the bottom of the visible frame.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        try {
                            Rect r = new Rect();
                            parentLayout.getWindowVisibleDisplayFrame(r);
                            int screenHeight = parentLayout.getRootView()
                                    .getHeight();
                            int heightDifference = screenHeight - (r.bottom);
                            // Example with a 100-pixel navigation bar: a previous value of 800 and
                            // a current value of 100 make a drop of 700, more than 150, so the
                            // keyboard counts as closed and the sticker popup is dismissed.
                            if (previousHeightDiffrence
                                    - heightDifference > ContextCommon
                                    .getHeightNavigationBottom(DetailNewActivity.this) + 50) {
                                popupWindow.dismiss();
                            }
                            previousHeightDiffrence = heightDifference;
                            // Above the bar height plus 100, the keyboard counts as visible and
                            // its height is taken for the popup; for example, 800 gives
                            // keyboardHeight 700.
                            if (heightDifference > ContextCommon
                                    .getHeightNavigationBottom(DetailNewActivity.this) + 100) { // more than 100 pixels: the keyboard is probably shown
                                isKeyBoardVisible = true;
                                edComment.setCursorVisible(true);
                                changeKeyboardHeight(heightDifference);
                            } else {
                                isKeyBoardVisible = false;
                                edComment.setCursorVisible(false);
                            }

                            // The cursor is hidden while the popup shows, and shown only when the
                            // keyboard is up.
                            if (popupWindow.isShowing()) {
                                edComment.setCursorVisible(false);
                            } else {
                                if (isKeyBoardVisible) {
                                    edComment.setCursorVisible(true);
                                }
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }

                    }
                });

    }

    /***
     * Load dữ liệu comment
     *
     * @param commentID
     */
    private void loadJournalComment(String commentID) {
        // Fetches a page of comments for the journal, starting from commentID, where "-1" means
        // the first page.
        new LoadRequest(Config.GET_METHOD, Config.URL_JOURNAL_COMMENT,
                SystaxBusiness.loadJournalComment("" + journal.JournalID, commentID)) {
            @Override
            public void onError(String error) {
                // On error the loading state ends and the content shows, with no rows added and
                // the input left disabled.
                progressBar.setVisibility(View.GONE);
                lnContent.setVisibility(View.VISIBLE);
                lnSearchBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponseMessageRespons(String message) {
                try {
                    edComment.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    lnContent.setVisibility(View.VISIBLE);
                    lnSearchBar.setVisibility(View.VISIBLE);
                    adapter.setVisibilityLoadMore();
                    JournalCommentEntity.JournalCommentJsonEntity journalComment = ContextCommon.getGson(message, JournalCommentEntity.JournalCommentJsonEntity.class);
                    // Journal rows are rebuilt only for the first page, before its comments, so
                    // they stay at the top.
                    if (commentID.equalsIgnoreCase("-1")) {
                        adDetailJournal();
                    }
                    if (isLoadMore) {
                        addMoreJournalComment(journalComment.Data);
                    } else {
                        addJournalComment(journalComment.Data);
                    }
                    if (commentID.equalsIgnoreCase("-1")) {
                        // Opens the keyboard after 250 ms when the caller asked for it.
                        isKeyBoardVisible = getIntent().getBooleanExtra("IS_KEYBOARD_VISIBLE", false);
                        if (isKeyBoardVisible) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MISACommon.showKeyboardWithEditText(edComment);
                                }
                            }, 250);


                        }
                    }
                    // A first load opened from the latest comment scrolls to the last row.
                    if (isFromLastComment && commentID == "-1") {//Nếu là bình luận gần nhất thì scroll đến cuối list
                        rvDetailJournal.scrollToPosition(adapter.getItemCount() - 1);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    private void updateLikeCommentNewsEmployee() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_content_newfeed;
    }

    @Override
    public void onCreateData() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops a pending 250 ms check, so it does not touch views after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetailEmployee(String employeeID) {

    }


    /**
     * The event's position selects the tab whose download badge hideIconDownLoadInTab hides.
     */
    @Subscribe
    public void onEvent(OnUpdateEmotionCategory item) {//Cập nhật trạng thái sau khi tải xong sticker
        hideIconDownLoadInTab(item.getPostion());
    }

    public void setSrollToBottom(boolean srollToBottom) {
        isSrollToBottom = srollToBottom;
    }
}
