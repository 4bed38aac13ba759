/*
 * Shows one comment and its replies for a journal post, news item, photo or video, and lets the
 * user reply, like, edit, copy, delete or send stickers. onCreateData reads the comment ID and
 * type and starts a fetch; the response handler stores the comment in one of four fields and calls
 * initData, which binds the header and a reply list through the type's binData overload. Every
 * action dispatches on the same type string, and any value other than "20", "21" or "22" takes the
 * video branch. New replies are appended and shown before the server answers, then given the
 * returned ID.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EmoticonsGridAdapter;
import vn.com.cyretro.amisworld.adapter.EmoticonsPagerAdapter;
import vn.com.cyretro.amisworld.adapter.JournalCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.NewsCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.PhotoCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.TagListAdapter;
import vn.com.cyretro.amisworld.adapter.VideoCommentChildAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.base.TagClickableSpan;
import vn.com.cyretro.amisworld.customview.base.TagEditTextSpan;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.DetailJournalCommentResult;
import vn.com.cyretro.amisworld.entity.DetailNewCommentResult;
import vn.com.cyretro.amisworld.entity.DetailPhotoCommentResult;
import vn.com.cyretro.amisworld.entity.DetailVideoCommentResult;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewsComment;
import vn.com.cyretro.amisworld.entity.ParentCommentEntity;
import vn.com.cyretro.amisworld.entity.PhotoCommentEntity;
import vn.com.cyretro.amisworld.entity.VideoCommentEntity;
import vn.com.cyretro.amisworld.interfaces.IEmotionSendActionListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.model.EmotionCategory;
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
import vn.com.cyretro.amisworld.util.ViewUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

/**
 * man hinh xem chi tiet comment va cac comment con
 */
public class ListCommentDetailActivity extends BaseActivity implements IOptionCommentListenner, IEmotionSendActionListenner,
        EmoticonsGridAdapter.KeyClickListener {
    /**
     * Tab strip inside the sticker popup. enablePopUpView looks it up in the popup layout instead
     * of binding it, and gives each tab a custom view from createTabItem.
     */
    TabLayout tabs;
    /**
     * danh sach nhan vien
     */
    private List<EmployeeEntity> listEmployee;
    /**
     * tag list adapter
     */
    private TagListAdapter tagListAdapter;

    /**
     * Intent extra key for the comment's ID as a string; the like-count button later parses this
     * same value as an int.
     */
    public static String COMMENT_ID = "COMMENT_ID";
    /**
     * Intent extra key for an HTML string that onCreateData passes through getStringData, decodes
     * and shows in tvAlert.
     */
    public static String ALERT = "ALERT";
    /**
     * Intent extra key for the type string that every branch here compares with "20", "21" and
     * "22"; anything else is handled as a video comment.
     */
    public static String TYPE = "TYPE";
    /**
     * view
     */
    @BindView(R.id.tvReply)
    TextView tvReply;
    /**
     * Like count label; setNumberLike hides it at zero, and tapping it opens the list of users who
     * liked the shown comment.
     */
    @BindView(R.id.tvNumLike)
    TextView tvNumLike;
    /**
     * Shows the parent comment's text, either plain or with clickable mention spans. For a sticker
     * comment binData still writes its text here but hides this view.
     */
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivEmotionComment)
    ImageView ivEmotionComment;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvViewPost)
    TextView tvViewPost;
    /**
     * Reply input box. The commentChange watcher is attached to it, and every piece of code that
     * edits its text directly removes the watcher first and adds it back afterwards, so its own
     * edits do not start the debounce.
     */
    @BindView(R.id.edComment)
    EditText edComment;
    /**
     * Sticker button, bound to the ivSmile view. Its picture is blue while the sticker popup is
     * open and gray otherwise, and it is hidden whenever the send button is shown.
     */
    @BindView(R.id.ivSmile)
    ImageView ivEmotion;
    /**
     * Send button; it becomes visible only after the debounced check sees non-empty input.
     */
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.lnTimeLike)
    LinearLayout lnTimeLike;
    @BindView(R.id.lnCommentChild)
    LinearLayout lnCommentChild;
    /**
     * Reply list. Each binData overload installs a new adapter of the type's own class, and the
     * add and sticker paths check that class with instanceof before casting it.
     */
    @BindView(R.id.rcvCommentChild)
    RecyclerView rcvCommentChild;
    /**
     * Root layout; the sticker popup is anchored to its bottom, and its global layout callback
     * measures the keyboard.
     */
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvLike)
    TextView tvLike;
    /**
     * Anchor for the option popup when the parent comment block is long-pressed.
     */
    @BindView(R.id.lnCommentParent)
    LinearLayout lnCommentParent;
    /**
     * initData(true) scrolls this view to its bottom after a fresh load from the server.
     */
    @BindView(R.id.scrollMain)
    NestedScrollView scrollMain;
    /**
     * Sticker area that is hidden when the input is touched and when a reply starts.
     */
    @BindView(R.id.viewEmotion)
    View viewEmotion;
    /**
     * Employee suggestions for mentions; its adapter is filtered by the text typed after the last
     * "@" before the cursor.
     */
    @BindView(R.id.rcvTagList)
    RecyclerView rcvTagList;
    /**
     * Container for the suggestions; shown only while the word before the cursor starts with "@"
     * and has at least one more character, and hidden once a name is picked.
     */
    @BindView(R.id.rlTagList)
    RelativeLayout rlTagList;
    /**
     * Shows the decoded ALERT extra.
     */
    @BindView(R.id.tvAlert)
    TextView tvAlert;
    /**
     * phan comment
     */
    @BindView(R.id.relUserComment)
    RelativeLayout relUserComment;
    /**
     * Overlay shown while the comment option popup is open; that popup's dismiss listener hides it
     * again.
     */
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    /**
     * Space in the layout whose height changeKeyboardHeight sets to keyboardHeight. It is shown
     * under the sticker popup only when the keyboard is closed, and hidden whenever the popup
     * closes.
     */
    @BindView(R.id.footer_for_emoticons)
    LinearLayout emoticonsCover;

    /**
     * khoi tao popup
     */
    private PopupWindow popupWindow;
    /**
     * Height in pixels for the sticker popup and its cover: the measured keypad height less the
     * bottom navigation bar height. initView seeds it from the keyboard_height dimension, and each
     * keypad measurement above the threshold replaces it.
     */
    private int keyboardHeight;
    /**
     * item click vao comment
     */
    private CommentItem commentItem;
    /**
     * journal comment
     */
    private JournalCommentEntity journalComment;
    /**
     * news comment
     */
    private NewsComment newsComment;
    /**
     * video comment
     */
    private VideoCommentEntity videoComment;
    /**
     * photo comment
     */
    private PhotoCommentEntity photoComment;

    /**
     * Sticker categories read from the local database, with a null placeholder at index 0 that
     * createTabItem draws as the history tab. Tab and pager positions both follow this list's
     * order.
     */
    private List<EmotionCategory> lsEmotionCategory;
    /**
     * Inflated sticker popup content; the pager, tabs and settings button are looked up inside it.
     */
    private View popUpView;

    /**
     * trang thai cua ban phim
     */
    private boolean isKeyBoardVisible;
    /**
     * bien thoi gian
     */
    private Timer timer;
    /**
     * tap hop tag co chua trong o comment
     */
    private ArrayList<CommentMentionEntity> listMentionTemp;

    /**
     * id cua bai comment
     */
    private String commentID;
    /**
     * kieu comment
     */
    private String type;
    /**
     *  id cua nguoi dang bai cmt
     */
    private String parentUserID;
    /**
     * id cua bai cmt cha
     */
    private Long parentIDTemp;
    /**
     * Most recent comment option popup. onShowOption builds a new one each time, and dismissPopup
     * closes it if it is still showing.
     */
    OptionCommentPopupWindow optionCommentPopupWindow;

    /**
     * tag listener
     */
    private TagListAdapter.ItemListener tagListener = new TagListAdapter.ItemListener() {
        @Override
        public void onClickItem(EmployeeEntity employeeEntity) {
            try {

                // The watcher is removed while the input is edited here, so neither the deletion
                // nor the insertion below schedules a debounce run; it is added back at the end.
                edComment.removeTextChangedListener(commentChange);
                // Takes the text from the start up to the cursor; the last "@" in it marks the
                // start of the keyword being typed.
                String textBeforeCursor = edComment.getText().toString().substring(0,edComment.getSelectionStart());
                int indexBeforeTagName = textBeforeCursor.lastIndexOf("@");
                // Deletes the "@" together with the keyword. Example: input "hi @an" with the
                // cursor at 6 has "@" at 3, so characters 3 to 6 are removed and the cursor ends
                // up at 3.
                edComment.getText().replace(indexBeforeTagName, textBeforeCursor.length(), "");

                // The name goes in as an edit-text tag span followed by a plain space, so typing
                // can continue after the mention without extending the span.
                SpannableStringBuilder nameText = new SpannableStringBuilder("");
                TagEditTextSpan.addText(ListCommentDetailActivity.this, nameText, nameText.length(), MISACommon.getStringData(employeeEntity.FullName));
                nameText.append(" ");

                CommentMentionEntity commentMention = new CommentMentionEntity();
                commentMention.setEmployeeID(employeeEntity.EmployeeID);
                // The mention starts at the cursor, which after the deletion sits where the "@"
                // was. The end position field receives the name's length, not an end index, and
                // later code adds it to the start: "Anna Bell" at 3 covers indices 3 up to 12,
                // exclusive.
                commentMention.setStartPosition(edComment.getSelectionStart());
                commentMention.setEndPosition(MISACommon.getStringData(employeeEntity.FullName).length());
                listMentionTemp.add(commentMention);

                // Inserts at the current cursor, which equals the start just recorded for the
                // mention.
                edComment.getText().insert(edComment.getSelectionStart(),nameText);
                // The suggestion list is hidden once a name has been chosen.
                rlTagList.setVisibility(View.GONE);
                edComment.addTextChangedListener(commentChange);
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * listener khi nhan vao ten duoc tag trong comment
     */
    private TagClickableSpan.TagListener mentionListener = new TagClickableSpan.TagListener() {
        @Override
        public void onClick(String personID) {
            try {
                /**
                 * neu co quyen
                 */
                if (ContextCommon.isHaveContactPermissionWithToast(ListCommentDetailActivity.this, personID)) {
                    // Runs only when the permission check passes; the check shows its own toast
                    // otherwise. The employee is looked up by the span's ID, and the detail screen
                    // opens only if at least one record comes back.
                    Intent intent = new Intent(ListCommentDetailActivity.this, EmployeeDetailActivity.class);
                    List<String> personIds = new ArrayList<>();
                    personIds.add(personID);
                    List<EmployeeEntity> employees = ContextCommon.getEmployee(personIds, "dbo.Proc_GetEmployeeByID");
                    if (employees != null && !employees.isEmpty()) {
                        intent.putExtra("KEY_EMPLOYEE", employees.get(0));
                        startActivity(intent);
                    }
                }
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * chieu cao phan bi ban phim che o lan do truoc
     */
    int previousHeightDiffrence = 0;

    /**
     * hien thi popup tuy chon cho comment
     *
     * @param parent
     * @param item
     */
    @Override
    public void onShowOption(View parent, CommentItem item) {
        try {
            // An open keyboard is hidden first; if it was closed, an open sticker popup is closed
            // instead, so neither stays open behind the options.
            if (isKeyBoardVisible){
                ContextCommon.hideKeyBoard(this);
            }else if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            // Parsed as (sticker comment and author equals the cached UserID, ignoring case) or
            // (any text comment). Options therefore open for every text comment, but a sticker
            // comment by another user gets no popup at all.
            if (item.isEmotionComment() && item.getUserID().equalsIgnoreCase(MISACache.getInstance().getString("UserID")) || !item.isEmotionComment() ) {
                ContextCommon.hideKeyBoard(ListCommentDetailActivity.this);
                // The overlay stays visible until the option popup's dismiss listener hides it.
                frameTransfarence.setVisibility(View.VISIBLE);

                optionCommentPopupWindow = new OptionCommentPopupWindow(this, item);
                optionCommentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        frameTransfarence.setVisibility(View.GONE);
                    }
                });
                optionCommentPopupWindow.setiOptionCommentListenner(this);

                // showAsDropDown places the popup below the anchor; the negative y offset of the
                // anchor's full height moves it up so its top lines up with the anchor's top, and
                // it is inset from the left by the normal padding.
                int locationY = parent.getHeight();
                int marginLeft = getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal);
                optionCommentPopupWindow.showAsDropDown(parent, marginLeft, -locationY);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * thay doi chieu cao ban phim
     *
     * @param keyboardHeight
     */
    private void changeKeyboardHeight(int keyboardHeight) {
        // Heights no more than 100 pixels above the navigation bar height are ignored, so a
        // bar-sized change is not taken for a keyboard. Example: with a 120-pixel bar, an input of
        // 900 passes (900 > 220) and gives keyboardHeight 780, which is also applied to the
        // cover's layout height.
        if (keyboardHeight > ContextCommon.getHeightNavigationBottom(this) + 100) {
            this.keyboardHeight = keyboardHeight - ContextCommon.getHeightNavigationBottom(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, this.keyboardHeight);
            emoticonsCover.setLayoutParams(params);
        }
    }

    /**
     * confirm xoa bai comment
     * @param item
     */
    private void confirmDelete(CommentItem item) {
        // Asks for confirmation. Only the positive button acts, dispatching to the type's delete
        // method; cancel, negative and dismiss do nothing, so the comment stays.
        new AlertDialogFragment(null, getString(R.string.string_confirm_delete_comment), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                if (type.equalsIgnoreCase("20")){
                    processDeleteCommentJournal(item);
                }else if (type.equalsIgnoreCase("21")){
                    processDeleteCommentNew(item);
                }else if (type.equalsIgnoreCase("22")){
                    processDeleteCommentPhoto(item);
                }else {
                    processDeleteCommentVideo(item);
                }
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void dismiss() {
            }


        }).show(getSupportFragmentManager(), null);
    }

    /**
     * tao emotion
     */
    private void createEmotion() {
        // Reloads the categories from the database on each call, so running it again after the
        // sticker settings screen returns picks up any change.
        lsEmotionCategory = EmotionCommon.getListEmotionFromDB();
        EmotionCategory emotionDefault = null;
        // The null at index 0 is the recent-sticker slot; createTabItem draws it with the history
        // icon and hides its download badge.
        lsEmotionCategory.add(0, emotionDefault);
    }

    /**
     * tao journal comment - ban dau kieu comment = false
     */
    private JournalCommentEntity createJournalComment() {
        // Builds a new child comment from the input text and the signed-in user's cached details;
        // callers add it to the child list and send it to the server.
        JournalCommentEntity commentEntity = new JournalCommentEntity();
        commentEntity.JournalID = journalComment.JournalID;
        String text = edComment.getText().toString();
        // With mentions, the plain text and mention list are turned into the HTML form by the
        // shared helper; with none, the text is sent exactly as typed.
        commentEntity.Comment = !listMentionTemp.isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(this, text, listMentionTemp) : text;
        commentEntity.FullName = misaCache.getString("FULL_NAME");
        // Creation time comes from the device clock; the server's ID is filled in later from the
        // insert response.
        commentEntity.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        commentEntity.UserID = misaCache.getString("UserID");
        commentEntity.setJournalCommentMention(listMentionTemp);
        // parentIDTemp is the ID of the comment shown at the top, set by binData, so every reply
        // made from this screen is attached to that comment, including replies started from a
        // child.
        commentEntity.setParentID(parentIDTemp);

        // thong tin parent
        if (parentUserID != null) {
            // The parent author is looked up by ID to attach a name and gender; if the lookup
            // returns nothing, no parent info is set.
            List<String> listUserId = new ArrayList<>();
            listUserId.add(parentUserID);
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listUserId, "dbo.Proc_GetEmployeeByID");
            if (listEmployee != null && !listEmployee.isEmpty()) {
                // Parent gender becomes 1 when the employee's Gender string is non-empty and not
                // "0", and 0 otherwise.
                commentEntity.setParentComment(new ParentCommentEntity(parentUserID, listEmployee.get(0).FullName,
                        !MISACommon.isNullOrEmpty(listEmployee.get(0).Gender) && !listEmployee.get(0).Gender.equalsIgnoreCase("0") ? 1 : 0));
            }
        }
        // The user's own gender is 1 when the cached IS_MALE flag is false, and 0 when it is true
        // or absent, since the read defaults to true.
        commentEntity.setGender(!MISACache.getInstance().getBoolean("IS_MALE", true) ? 1 : 0);
        return commentEntity;
    }

    /**
     * tao news comment - ban dau kieu comment = false
     */
    private NewsComment createNewComment() {
        // Same steps as the journal builder, filling NewsID; news comments keep their text in
        // Body.
        NewsComment commentEntity = new NewsComment();
        commentEntity.NewsID = newsComment.NewsID;
        String text = edComment.getText().toString();
        // Mention handling matches the journal builder, with the result written to Body.
        commentEntity.Body = !listMentionTemp.isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(this, text, listMentionTemp) : text;
        commentEntity.FullName = misaCache.getString("FULL_NAME");
        commentEntity.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        commentEntity.UserID = misaCache.getString("UserID");
        // News comments also carry the cached username of the author.
        commentEntity.setUserComment(MISACache.getInstance().getString("username"));
        commentEntity.setParentID(parentIDTemp);
        commentEntity.setNewsCommentMention(listMentionTemp);

        commentEntity.setGender(!MISACache.getInstance().getBoolean("IS_MALE", true) ? 1 : 0);
        // thong tin parent
        if (parentUserID != null) {
            List<String> listUserId = new ArrayList<>();
            listUserId.add(parentUserID);
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listUserId, "dbo.Proc_GetEmployeeByID");
            if (listEmployee != null && !listEmployee.isEmpty()) {
                // This test is written as the inverse of the other builders' but gives the same
                // result: 0 for an empty or "0" Gender, 1 otherwise.
                commentEntity.setParentComment(new ParentCommentEntity(parentUserID, listEmployee.get(0).FullName,
                        MISACommon.isNullOrEmpty(listEmployee.get(0).Gender) || listEmployee.get(0).Gender.equalsIgnoreCase("0") ? 0 : 1));
            }
        }
        return commentEntity;
    }

    /**
     * tao photo comment - ban dau kieu comment = false
     */
    private PhotoCommentEntity createPhotoComment() {
        // Same steps as the journal builder, filling PhotoID and the photo mention list.
        PhotoCommentEntity commentEntity = new PhotoCommentEntity();
        commentEntity.PhotoID = photoComment.PhotoID;
        String text = edComment.getText().toString();
        commentEntity.Comment = !listMentionTemp.isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(this, text, listMentionTemp) : text;
        commentEntity.FullName = misaCache.getString("FULL_NAME");
        commentEntity.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        commentEntity.UserID = misaCache.getString("UserID");
        commentEntity.setPhotoCommentMentions(listMentionTemp);
        commentEntity.setParentID(parentIDTemp);

        // thong tin parent
        if (parentUserID != null) {
            List<String> listUserId = new ArrayList<>();
            listUserId.add(parentUserID);
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listUserId, "dbo.Proc_GetEmployeeByID");
            if (listEmployee != null && !listEmployee.isEmpty()) {
                commentEntity.setParentComment(new ParentCommentEntity(parentUserID, listEmployee.get(0).FullName,
                        !MISACommon.isNullOrEmpty(listEmployee.get(0).Gender) && !listEmployee.get(0).Gender.equalsIgnoreCase("0") ? 1 : 0));
            }
        }
        commentEntity.setGender(!MISACache.getInstance().getBoolean("IS_MALE", true) ? 1 : 0);
        return commentEntity;
    }

    /**
     * tap trong sicker trong ban phim
     *
     * @param category
     * @return
     */
    private View createTabItem(EmotionCategory category) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            RelativeLayout relativeLayoutItem = (RelativeLayout) inflater
                    .inflate(R.layout.item_emotion_tab_layout, null);
            ImageView ivEmotion = (ImageView) relativeLayoutItem
                    .findViewById(R.id.ivEmotion);
            ImageView ivDownloadEmotion = (ImageView) relativeLayoutItem
                    .findViewById(R.id.ivDownloadEmotion);
            // A real category shows its thumbnail, plus the download badge when it is not yet
            // downloaded; the null placeholder shows the history icon with no badge.
            if (category != null) {
                EmotionCommon.setEmotionIconCategory(this, category.getThumbnailURL(), ivEmotion);
                if (category.isDownloaded()) {
                    ivDownloadEmotion.setVisibility(View.GONE);
                } else {
                    ivDownloadEmotion.setVisibility(View.VISIBLE);
                }
            } else {
                ivEmotion.setImageResource(R.drawable.ic_sticker_history);
                ivDownloadEmotion.setVisibility(View.GONE);
            }
            return relativeLayoutItem;
        }catch (Exception e){
            MISACommon.handleException(e);
            // Returning null lets enablePopUpView skip this tab's custom view and keep the default
            // tab.
            return null;
        }
    }

    /**
     * tao video comment - ban dau kieu comment = false
     */
    private VideoCommentEntity createVideoComment() {
        // Fills VideoID, text, author, time and parent info the same way as the journal builder;
        // no mention-list setter is called for the video entity.
        VideoCommentEntity commentEntity = new VideoCommentEntity();
        commentEntity.VideoID = videoComment.VideoID;
        String text = edComment.getText().toString();
        commentEntity.Comment = !listMentionTemp.isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(this, text, listMentionTemp) : text;
        commentEntity.FullName = misaCache.getString("FULL_NAME");
        commentEntity.CreatedDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        commentEntity.UserID = misaCache.getString("UserID");
        commentEntity.setParentID(parentIDTemp);

        // thong tin parent
        if (parentUserID != null) {
            List<String> listUserId = new ArrayList<>();
            listUserId.add(parentUserID);
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listUserId, "dbo.Proc_GetEmployeeByID");
            if (listEmployee != null && !listEmployee.isEmpty()) {
                commentEntity.setParentComment(new ParentCommentEntity(parentUserID, listEmployee.get(0).FullName,
                        !MISACommon.isNullOrEmpty(listEmployee.get(0).Gender) && !listEmployee.get(0).Gender.equalsIgnoreCase("0") ? 1 : 0));
            }
        }
        commentEntity.setGender(!MISACache.getInstance().getBoolean("IS_MALE", true) ? 1 : 0);
        return commentEntity;
    }

    /**
     * dismiss popup neu co
     */
    private void dismissPopup(){
        // The null check covers the case where no option popup has been opened yet.
        if (optionCommentPopupWindow != null && optionCommentPopupWindow.isShowing()){
            optionCommentPopupWindow.dismiss();
        }
    }

    @Override
    public void onDeleteCommentListener(CommentItem item) {
        try {
            // Closes the option popup before the confirmation dialog opens.
            dismissPopup();
            confirmDelete(item);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onEditComment(CommentItem item) {
        try {
            ContextCommon.hideKeyBoard(this);
            dismissPopup();
            // Copies the type's text and author name into the item's shared content fields, since
            // the edit screen receives only the CommentItem. The edited item comes back in
            // onActivityResult under REQUEST_EDIT_COMMENT.
            if (type.equalsIgnoreCase("20")){
                item.setContentBody(item.getJournalCommentUnit().Comment);
                item.setFullName(item.getJournalCommentUnit().FullName);
            }else if (type.equalsIgnoreCase("21")){
                item.setContentBody(item.getNewsCommentUnit().Body);
                item.setFullName(item.getNewsCommentUnit().FullName);
            }else if (type.equalsIgnoreCase("22")){
                item.setContentBody(item.getPhotoCommentUnit().Comment);
                item.setFullName(item.getPhotoCommentUnit().FullName);
            }else {
                item.setContentBody(item.getVideoCommentUnit().Comment);
                item.setFullName(item.getVideoCommentUnit().FullName);
            }
            Intent intent = new Intent(this, EditCommentActivity.class);
            intent.putExtra("KEY_COMMENT", item);
            startActivityForResult(intent, Constants.REQUEST_EDIT_COMMENT);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the like list for one comment. The extras are named JOURNAL_ID and JOURNAL_TYPE for
     * all four kinds; the CommentType constant is what distinguishes them.
     */
    private void loadNumberLike(int typeNumber, int journalID) {
        try {
            Intent intent = new Intent(this, NumberLikeActivity.class);
            intent.putExtra("JOURNAL_ID", journalID);
            intent.putExtra("JOURNAL_TYPE", typeNumber);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCopyComment(CommentItem item) {
        try {
            ContextCommon.hideKeyBoard(this);
            dismissPopup();
            String text;
            // The stored text may hold HTML, so it is decoded with Html.fromHtml before it reaches
            // the clipboard; getStringData wraps the possibly null field first.
            if (type.equalsIgnoreCase("20")){
                text = MISACommon.getStringData(item.getJournalCommentUnit().Comment);
            }else if (type.equalsIgnoreCase("21")){
                text = MISACommon.getStringData(item.getNewsCommentUnit().Body);
            }else if (type.equalsIgnoreCase("22")){
                text = MISACommon.getStringData(item.getPhotoCommentUnit().Comment);
            }else {
                text = MISACommon.getStringData(item.getVideoCommentUnit().Comment);
            }
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(Html.fromHtml(text));
            // The copy confirmation reuses the error toast helper with the copy message.
            ContextCommon.showToastError(this, getString(R.string.string_copy));
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * goi du lieu chi tiet cua comment journal
     */
    private void callServiceGetDetailJournalComment() {
        try {
            // A progress dialog stays up until one of the callbacks runs. The request object is
            // constructed here with its callbacks, and no other call is made on it.
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_DETAIL_JOURNAL_COMMENT,
                     SystaxBusiness.getDetailJournalCommentParam(commentID)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    try {
                        progressHUD.dismiss();
                        DetailJournalCommentResult result = ContextCommon.getGson(respone, DetailJournalCommentResult.class);
                        // Success must be the string "true" (any case) with non-null data;
                        // anything else closes the screen, as a network error also does.
                        if (result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            journalComment = result.getData();
                            // The comment block becomes visible only once data arrives;
                            // initData(true) then binds it and scrolls to the bottom.
                            relUserComment.setVisibility(View.VISIBLE);
                            initData(true);
                        }else {
                            finish();
                        }

                    } catch (Exception e) {
                        // If parsing or binding throws, the dialog has already been dismissed and
                        // the screen stays open with whatever was bound.
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    finish();
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * goi du lieu chi tiet cua comment new
     */
    private void callServiceGetDetailNewComment() {
        // Same flow as the journal fetch, storing the result in newsComment.
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_DETAIL_NEW_COMMENT,
                    SystaxBusiness.getDetailNewCommentParam(commentID)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    try {
                        progressHUD.dismiss();
                        DetailNewCommentResult result = ContextCommon.getGson(respone, DetailNewCommentResult.class);
                        if (result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            newsComment = result.getData();
                            relUserComment.setVisibility(View.VISIBLE);
                            initData(true);
                        }else {
                            finish();
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    finish();
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * goi du lieu chi tiet cua comment photo
     */
    private void callServiceGetDetailPhotoComment() {
        // Same flow as the journal fetch, storing the result in photoComment.
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_DETAIL_PHOTO_COMMENT,
                    SystaxBusiness.getDetailPhotoCommentParam(commentID)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    try {
                        progressHUD.dismiss();
                        DetailPhotoCommentResult result = ContextCommon.getGson(respone, DetailPhotoCommentResult.class);
                        if (result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            photoComment = result.getData();
                            relUserComment.setVisibility(View.VISIBLE);
                            initData(true);
                        }else {
                            finish();
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    finish();
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * goi du lieu chi tiet cua comment video
     */
    private void callServiceGetDetailVideoComment() {
        // Same flow as the journal fetch, storing the result in videoComment.
        try {
            final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.GET_METHOD, Config.URL_DETAIL_VIDEO_COMMENT,
                    SystaxBusiness.getDetailVideoCommentParam(commentID)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    try {
                        progressHUD.dismiss();
                        DetailVideoCommentResult result = ContextCommon.getGson(respone, DetailVideoCommentResult.class);
                        if (result.Success.equalsIgnoreCase("true") && result.getData() != null) {
                            videoComment = result.getData();
                            relUserComment.setVisibility(View.VISIBLE);
                            initData(true);
                        }else {
                            finish();
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    progressHUD.dismiss();
                    finish();
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * bin comment journal
     * @param entity
     */
    private void binData(JournalCommentEntity entity) {
        // Binds the parent comment to the header views and its replies to a new adapter. Called
        // after a fetch, after an edit result and after a local reply delete.
        try {
            // Sticker image URLs get the cached host prefix unless they already start with it, and
            // the result is written back into the entity.
            String url = getEmotionUrl(entity.ImageURL);
            entity.ImageURL = url;
            // commentItem is rebuilt on each bind and is what the like, reply and long-press
            // handlers act on.
            commentItem = new CommentItem();
            commentItem.setCommentID(entity.JournalCommentID);
            commentItem.setLike(entity.IsLike);
            commentItem.setLikeCount(entity.LikeCount);
            commentItem.setEmotionComment(entity.IsEmotionComment);
            commentItem.setJournalCommentUnit(entity);
            commentItem.setUserID(entity.UserID);
            // These two fields make the shown comment the parent of every reply created from the
            // input box.
            parentIDTemp = Long.valueOf(entity.JournalCommentID);
            parentUserID = entity.UserID;
            JournalUtil.setAvatar(ListCommentDetailActivity.this, parentUserID, ivAvatar);
            tvUserName.setText(entity.FullName);
            changeTextColor(entity.IsLike);
            // Text comments show tvComment and hide the sticker image; sticker comments do the
            // reverse.
            if (!entity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (entity.Comment != null) {
                    // truong hop comment co mention
                    String mentionRegex = getString(R.string.mention_start_tag_regex);
                    // Spaces are converted for HTML first; when no mention marker is present, the
                    // HTML is then decoded to plain text for display.
                    String comment = MISACommon.convertSpaceForHtml(entity.Comment);
                    if (!comment.contains(mentionRegex)) {
                        comment = Html.fromHtml(comment).toString();
                    }
                    // A comment with the mention marker is converted into text plus a mention
                    // list. Otherwise the decoded text is shown and the entity keeps its own.
                    if (comment.contains(mentionRegex)) {
                        entity = MISACommon.convertCommentHtmlToCommentMention(entity, this);
                    }
                    // setTextForComment decodes the text again itself and places clickable spans
                    // at the stored mention positions.
                    if (entity.getJournalCommentMention() != null && !entity.getJournalCommentMention().isEmpty()) {
                        setTextForComment(entity);
                    }else {
                        ViewUtils.setText(tvComment, comment.contains(mentionRegex) ? entity.Comment : comment);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(ListCommentDetailActivity.this, entity.ImageURL, ivEmotionComment);
                String content = entity.Comment;
                if (content != null) {
                    ViewUtils.setText(tvComment, content);
                }
            }

            // Like count and creation time are set for both text and sticker comments.
            setNumberLike(entity.LikeCount);

            if (entity.CreatedDate != null) {
                // A CreatedDate equal to the "just now" label text is shown as that label; any
                // other value goes through getTimeAgoLabel.
                if (!entity.CreatedDate.equalsIgnoreCase(getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(this, entity.CreatedDate));
                } else {
                    tvCreateTime.setText(getString(R.string.common_label_time_just));
                }

            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcvCommentChild.setLayoutManager(linearLayoutManager);
            // A new adapter starting with an empty list is created on each bind, and the child
            // list is handed over only when non-null and non-empty, so a rebind after the last
            // reply is deleted shows an empty list.
            JournalCommentChildAdapter commentChildAdapter = new JournalCommentChildAdapter(this, this);
            commentChildAdapter.setData(new ArrayList<JournalCommentEntity>());
            rcvCommentChild.setAdapter(commentChildAdapter);
            if (entity.getChildJournalComment() != null && !entity.getChildJournalComment().isEmpty()) {
                commentChildAdapter.setData(entity.getChildJournalComment());
                commentChildAdapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * bin photo comment
     * @param entity
     */
    private void binData(PhotoCommentEntity entity) {
        // Same steps as the journal overload, using PhotoCommentID, the photo mention list and
        // PhotoCommentChildAdapter.
        try {
            String url = getEmotionUrl(entity.ImageURL);
            entity.ImageURL = url;
            commentItem = new CommentItem();
            commentItem.setCommentID(entity.PhotoCommentID);
            commentItem.setLike(entity.IsLike);
            commentItem.setLikeCount(entity.LikeCount);
            commentItem.setEmotionComment(entity.IsEmotionComment);
            commentItem.setPhotoCommentUnit(entity);
            commentItem.setUserID(entity.UserID);
            parentIDTemp = entity.PhotoCommentID;
            parentUserID = entity.UserID;

            JournalUtil.setAvatar(ListCommentDetailActivity.this, parentUserID, ivAvatar);
            tvUserName.setText(entity.FullName);
            changeTextColor(entity.IsLike);
            if (!entity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (entity.Comment != null) {
                    // truong hop comment co mention
                    String mentionRegex = getString(R.string.mention_start_tag_regex);
                    String comment = MISACommon.convertSpaceForHtml(entity.Comment);
                    if (!comment.contains(mentionRegex)) {
                        comment = Html.fromHtml(comment).toString();
                    }
                    if (comment.contains(mentionRegex)) {
                        entity = MISACommon.convertCommentHtmlToCommentMention(entity, this);
                    }
                    if (entity.getPhotoCommentMentions() != null && !entity.getPhotoCommentMentions().isEmpty()) {
                        setTextForComment(entity);
                    }else {
                        ViewUtils.setText(tvComment, comment.contains(mentionRegex) ? entity.Comment : comment);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(ListCommentDetailActivity.this, entity.ImageURL, ivEmotionComment);
                String content = entity.Comment;
                if (content != null) {
                    ViewUtils.setText(tvComment, content);
                }
            }

            setNumberLike(entity.LikeCount);

            if (entity.CreatedDate != null) {
                if (!entity.CreatedDate.equalsIgnoreCase(getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(this, entity.CreatedDate));
                } else {
                    tvCreateTime.setText(getString(R.string.common_label_time_just));
                }

            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcvCommentChild.setLayoutManager(linearLayoutManager);
            PhotoCommentChildAdapter commentChildAdapter = new PhotoCommentChildAdapter(this, this);
            commentChildAdapter.setData(new ArrayList<PhotoCommentEntity>());
            rcvCommentChild.setAdapter(commentChildAdapter);
            if (entity.getChildComment() != null && !entity.getChildComment().isEmpty()) {
                commentChildAdapter.setData(entity.getChildComment());
                commentChildAdapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * bind comment video
     * @param entity
     */
    private void binData(VideoCommentEntity entity) {
        // Same steps as the journal overload, using VideoCommentID, the video mention list and
        // VideoCommentChildAdapter.
        try {
            String url = getEmotionUrl(entity.ImageURL);
            entity.ImageURL = url;
            commentItem = new CommentItem();
            commentItem.setEmotionComment(entity.IsEmotionComment);
            commentItem.setCommentID(entity.VideoCommentID);
            commentItem.setLike(entity.IsLike);
            commentItem.setLikeCount(entity.LikeCount);
            commentItem.setVideoCommentUnit(entity);
            commentItem.setUserID(entity.UserID);
            parentIDTemp = entity.VideoCommentID;

            parentUserID = entity.UserID;

            JournalUtil.setAvatar(ListCommentDetailActivity.this, parentUserID, ivAvatar);
            tvUserName.setText(entity.FullName);
            changeTextColor(entity.IsLike);
            if (!entity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (entity.Comment != null) {
                    // truong hop comment co mention
                    String mentionRegex = getString(R.string.mention_start_tag_regex);
                    String comment = MISACommon.convertSpaceForHtml(entity.Comment);
                    if (!comment.contains(mentionRegex)) {
                        comment = Html.fromHtml(comment).toString();
                    }
                    if (comment.contains(mentionRegex)) {
                        entity = MISACommon.convertCommentHtmlToCommentMention(entity, this);
                    }
                    if (entity.getVideoCommentMention() != null && !entity.getVideoCommentMention().isEmpty()) {
                        setTextForComment(entity);
                    }else {
                        ViewUtils.setText(tvComment, comment.contains(mentionRegex) ? entity.Comment : comment);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(ListCommentDetailActivity.this, entity.ImageURL, ivEmotionComment);
                String content = entity.Comment;
                if (content != null) {
                    ViewUtils.setText(tvComment, content);
                }
            }

            setNumberLike(entity.LikeCount);

            if (entity.CreatedDate != null) {
                if (!entity.CreatedDate.equalsIgnoreCase(getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(this, entity.CreatedDate));
                } else {
                    tvCreateTime.setText(getString(R.string.common_label_time_just));
                }
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcvCommentChild.setLayoutManager(linearLayoutManager);
            VideoCommentChildAdapter commentChildAdapter = new VideoCommentChildAdapter(this, this);
            commentChildAdapter.setData(new ArrayList<VideoCommentEntity>());
            rcvCommentChild.setAdapter(commentChildAdapter);
            if (entity.getChildComment() != null && !entity.getChildComment().isEmpty()) {
                commentChildAdapter.setData(entity.getChildComment());
                commentChildAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * bind news comment du lieu
     * @param entity
     */
    private void binData(NewsComment entity) {
        // Same steps as the journal overload, using CommentID, Body, the news mention list and
        // NewsCommentChildAdapter.
        try {
            String url = getEmotionUrl(entity.ImageURL);
            entity.ImageURL = url;

            commentItem = new CommentItem();
            commentItem.setEmotionComment(entity.IsEmotionComment);
            commentItem.setCommentID(entity.CommentID);
            commentItem.setLike(entity.IsLike);
            commentItem.setLikeCount(entity.LikeCount);
            commentItem.setNewsCommentUnit(entity);
            commentItem.setUserID(entity.UserID);

            parentIDTemp = entity.CommentID;
            parentUserID = entity.UserID;

            JournalUtil.setAvatar(ListCommentDetailActivity.this, parentUserID, ivAvatar);
            tvUserName.setText(entity.FullName);
            changeTextColor(entity.IsLike);
            if (!entity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (entity.Body!= null) {
                    // truong hop comment co mention
                    String mentionRegex = getString(R.string.mention_start_tag_regex);
                    String comment = MISACommon.convertSpaceForHtml(entity.Body);
                    if (!comment.contains(mentionRegex)) {
                        comment = Html.fromHtml(comment).toString();
                    }
                    if (comment.contains(mentionRegex)) {
                        entity = MISACommon.convertCommentHtmlToCommentMention(entity, this);
                    }
                    if (entity.getNewsCommentMention()!= null && !entity.getNewsCommentMention().isEmpty()) {
                        setTextForComment(entity);
                    }else {
                        ViewUtils.setText(tvComment, comment.contains(mentionRegex) ? entity.Body : comment);
                    }
                }

            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(ListCommentDetailActivity.this, entity.ImageURL, ivEmotionComment);
                String content = entity.Body;
                if (content != null) {
                    ViewUtils.setText(tvComment, content);
                }
            }
            setNumberLike(entity.LikeCount);
            if (entity.CreatedDate != null) {
                if (!entity.CreatedDate.equalsIgnoreCase(getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(this, entity.CreatedDate));
                } else {
                    tvCreateTime.setText(getString(R.string.common_label_time_just));
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcvCommentChild.setLayoutManager(linearLayoutManager);
            NewsCommentChildAdapter adapter = new NewsCommentChildAdapter(this, this);
            adapter.setData(new ArrayList<NewsComment>());
            rcvCommentChild.setAdapter(adapter);
            if (entity.getChildNewsComment() != null && !entity.getChildNewsComment().isEmpty()) {
                adapter.setData(entity.getChildNewsComment());
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * them host vao url sticker neu chua co
     * @param imageURL
     * @return
     */
    private String getEmotionUrl(String imageURL) {
        String host = MISACache.getInstance().getString("EmotionHost");
        // Example: host "h/" and URL "a.png" give "h/a.png", while "h/a.png" is returned
        // unchanged. When either value is null the concatenation branch is taken.
        return imageURL != null && host != null && imageURL.startsWith(host) ? imageURL : host + imageURL;
    }

    /**
     * lay chuoi con bat dau tu @
     * @return
     */
    public String getCurrentWordStartWithKey(){
        // Called from the debounced watcher to decide whether the suggestion list shows and what
        // it filters on.
        String contentString = edComment.getText().toString();
        int cursorPosition = edComment.getSelectionStart();
        // The last "@" before the cursor starts the keyword. For example, with text "hi @an" and
        // the cursor at 6, the result is "@an".
        int indexBeforeTagName = edComment.getText().toString().lastIndexOf("@", cursorPosition - 1);
        String result = "";
        // With the cursor at 0 the search starts at -1 and lastIndexOf returns -1, so the result
        // is empty. A bare "@" also returns empty, so suggestions open only after one more
        // character. Spaces do not end the keyword: "@an b" before the cursor is returned whole.
        if (indexBeforeTagName != -1 && indexBeforeTagName<cursorPosition){
            result = contentString.substring(indexBeforeTagName, cursorPosition);
            if (result.equalsIgnoreCase("@")){
                result = "";
            }
        }
        return result;
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            // The navigation bar height is added to the dimension because changeKeyboardHeight
            // subtracts it, leaving keyboardHeight equal to the dimension when the sum clears the
            // threshold.
            changeKeyboardHeight((int) getResources().getDimension(R.dimen.keyboard_height) + ContextCommon.getHeightNavigationBottom(this));
            // Order matters: keyboardHeight is set before enablePopUpView sizes the popup with it,
            // and createEmotion fills the category list that the pager adapter and tab loop read.
            checkKeyboardHeight(rootView);
            createEmotion();
            enablePopUpView();
            initListener();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao viewpager cho bang cam xuc
     */
    private void enablePopUpView() {
        try {
            // Builds the sticker popup, a pager of categories under a tab strip. It runs once from
            // initView and again after the sticker settings screen returns.
            LayoutInflater inflater = LayoutInflater.from(this);
            popUpView = inflater.inflate(R.layout.emoticons_popup, null, true);
            // dinh nghia nhung view trong popup
            popupWindow = new PopupWindow(
                    popUpView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    keyboardHeight,
                    false
            );

            // Settings button inside the popup that leads to the sticker management screen.
            ImageView imgStickSetting = (ImageView) popUpView.findViewById(R.id.ivStickSetting);

            final ViewPager viewPager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
            tabs = (TabLayout) popUpView.findViewById(R.id.tabs);
            // Up to 7 pages on each side of the current one are kept alive.
            viewPager.setOffscreenPageLimit(7);

            // countRecent is computed from the categories by EmotionCommon and passed to the pager
            // adapter.
            int countRecent = EmotionCommon.getSortOrderOfLastest(lsEmotionCategory, 0);
            final EmoticonsPagerAdapter emoticonsPagerAdapter =
                    new EmoticonsPagerAdapter(ListCommentDetailActivity.this, ListCommentDetailActivity.this, lsEmotionCategory, countRecent);
            viewPager.setAdapter(emoticonsPagerAdapter);
            tabs.setupWithViewPager(viewPager);

            // Tab i gets the custom view for category i; the indexes line up because the pager
            // adapter was built from the same list.
            for (int i = 0; i < lsEmotionCategory.size(); i++) {
                View tabCustom = createTabItem(lsEmotionCategory.get(i));
                if (tabCustom == null) {
                   continue;
                }
                tabs.getTabAt(i).setCustomView(tabCustom);
            }

            // Keeps the pager in step with tab taps.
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
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page index is saved in the cache so the next build of the popup
                    // reopens it; selecting the recent page also refreshes that page.
                    MISACache.getInstance().putInt(Constants.ITEM_SELECTED, position);
                    if (position == Constants.RECENT_EMOTION_POS) {
                        emoticonsPagerAdapter.refesh(viewPager, position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Restores the saved page, defaulting to FIRST_EMOTION_POS. The saved index must still
            // exist in the tab strip for getTabAt to return a tab.
            int positionSelected = MISACache.getInstance().getInt(Constants.ITEM_SELECTED, Constants.FIRST_EMOTION_POS);
            tabs.getTabAt(positionSelected).select();

            // Closing the popup by any path resets the sticker icon to gray and hides the cover.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                    emoticonsCover.setVisibility(View.GONE);
                }

            });

            imgStickSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        List<EmotionCategory> listEmotion = EmotionCommon.getListEmotionFromDB();
                        List<EmotionCategory> lsEmotionAdded = new ArrayList<>();
                        // Only downloaded categories are counted; with none, nothing happens and
                        // the settings screen does not open.
                        for (EmotionCategory emotionCategory : listEmotion) {
                            if(emotionCategory.isDownloaded()) {
                                lsEmotionAdded.add(emotionCategory);
                            }
                        }
                        if(!lsEmotionAdded.isEmpty()) {
                            emoticonsCover.setVisibility(View.GONE);
                            popupWindow.dismiss();
                            // popupWindow stays null from here until onActivityResult handles
                            // REQUEST_EMOTION_SETTING and enablePopUpView runs again.
                            popupWindow = null;
                            Intent intent = new Intent(ListCommentDetailActivity.this, SettingEmotionActivity.class);
                            startActivityForResult(intent, Constants.REQUEST_EMOTION_SETTING);
                        }
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }
                }
            });
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * cau tra loi sau khi chon mot icon cam xuc
     *
     * @param source
     */
    @Override
    public void keyClickedIndex(String source) {
        try {
            // Called by the sticker grid with the picked image source. The popup is closed and the
            // keyboard hidden before the sticker reply is posted.
            if (popupWindow.isShowing()) {
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                popupWindow.dismiss();
            }
            ContextCommon.hideKeyBoard(ListCommentDetailActivity.this);
            // Wraps the source in an Emotion so the same per-type sticker path as
            // onClickEmotionListener is used.
            final Emotion emotion = new Emotion();
            emotion.setURL(source);

            if (type.equalsIgnoreCase("20")){
                processEmotionCommentJournal(emotion);
            }else if (type.equalsIgnoreCase("21")){
                processEmotionCommentNew(emotion);
            }else if (type.equalsIgnoreCase("22")){
                processEmotionCommentPhoto(emotion);
            }else {
                processEmotionCommentVideo(emotion);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    /**
     * xu ly cam cuc trong video
     * @param emotion
     */
    private void processEmotionCommentVideo(Emotion emotion) {
        try {
            // createVideoComment also reads the input text and parent info; the text is then
            // replaced by an empty string and the image URL set, which makes it a sticker reply.
            VideoCommentEntity videoComment = createVideoComment();
            videoComment.IsEmotionComment = true;
            videoComment.ImageURL = emotion.getURL();
            videoComment.Comment = "";
            // The reply is added to the parent's child list and shown at once; the server ID is
            // filled in when the insert answers.
            this.videoComment.getChildComment().add(videoComment);
            // The instanceof check matches the adapter installed by binData for this type; if it
            // differs, the list is still updated but not redrawn.
            if (rcvCommentChild.getAdapter() instanceof VideoCommentChildAdapter) {
                VideoCommentChildAdapter commentChildAdapter = (VideoCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(this.videoComment.getChildComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertVideoCommentToServer(videoComment);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * insert comment video vao db
     * @param videoComment
     */
    private void insertVideoCommentToServer(final VideoCommentEntity videoComment) {
        try {
            // Sends the reply as a JSON POST body. On success the returned data is parsed as an
            // integer ID and written to the last child in the list, so this relies on that child
            // still being the one sent. Errors are ignored without logging.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_VIDEO_COMMENT, null, ContextCommon.convertJsonToString(videoComment)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    Result result = ContextCommon.getGson(respone, Result.class);
                    if (result.isSuccess()) {
                        // Example: after a third reply is added, the list size is 3 and index 2
                        // receives the new ID.
                        ListCommentDetailActivity.this.videoComment.getChildComment().get(ListCommentDetailActivity.this.videoComment.getChildComment().size() - 1)
                                .VideoCommentID = Integer.valueOf(result.getData()).intValue();
                    }
                }

                @Override
                public void onError(String error) {
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * cam xuc trong photo
     * @param emotion
     */
    private void processEmotionCommentPhoto(Emotion emotion) {
        try {
            // Same flow as the video sticker path, on photoComment and its adapter.
            PhotoCommentEntity photoComment = createPhotoComment();
            photoComment.IsEmotionComment = true;
            photoComment.ImageURL = emotion.getURL();
            photoComment.Comment = "";
            this.photoComment.getChildComment().add(photoComment);
            if (rcvCommentChild.getAdapter() instanceof PhotoCommentChildAdapter) {
                PhotoCommentChildAdapter commentChildAdapter = (PhotoCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(this.photoComment.getChildComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertPhotoCommentToServer(photoComment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * insert comment photo vao db
     * @param photoComment
     */
    private void insertPhotoCommentToServer(final PhotoCommentEntity photoComment) {
        try {
            // Same as the video insert: the last photo child gets the returned ID, and errors are
            // not logged.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_PHOTO_COMMENT, null, ContextCommon.convertJsonToString(photoComment)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    Result result = ContextCommon.getGson(respone, Result.class);
                    if (result.isSuccess()) {
                        ListCommentDetailActivity.this.photoComment.getChildComment().get(ListCommentDetailActivity.this.photoComment.getChildComment().size() - 1)
                                .PhotoCommentID = Integer.valueOf(result.getData()).intValue();
                    }
                }

                @Override
                public void onError(String error) {
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * cam xuc trong new
     * @param emotion
     */
    private void processEmotionCommentNew(Emotion emotion) {
        try {
            // Same flow as the video sticker path on the news parent; the sticker's text field
            // here is Body.
            NewsComment newComment = createNewComment();
            newComment.IsEmotionComment = true;
            newComment.ImageURL = emotion.getURL();
            newComment.Body = "";
            newsComment.getChildNewsComment().add(newComment);
            if (rcvCommentChild.getAdapter() instanceof NewsCommentChildAdapter) {
                NewsCommentChildAdapter commentChildAdapter = (NewsCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(newsComment.getChildNewsComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertNewsCommentToServer(newComment);

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * insert comment news vao db
     * @param newComment
     */
    private void insertNewsCommentToServer(final NewsComment newComment) {
        try {
            // Same ID write-back on the last news child; errors are logged.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_NEW_COMMENT, null, ContextCommon.convertJsonToString(newComment)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    Result result = ContextCommon.getGson(respone, Result.class);
                    if (result.isSuccess()) {
                        newsComment.getChildNewsComment().get(newsComment.getChildNewsComment().size() - 1).CommentID = Integer.valueOf(result.getData()).intValue();
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };

        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    /**
     * su kien chon cam xuc
     *
     * @param emotion
     */
    @Override
    public void onClickEmotionListener(Emotion emotion) {
        try {
            // Same steps as keyClickedIndex, for an Emotion already built by the caller.
            if (popupWindow.isShowing()) {
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                popupWindow.dismiss();
            }
            ContextCommon.hideKeyBoard(ListCommentDetailActivity.this);

            if (type.equalsIgnoreCase("20")){
                processEmotionCommentJournal(emotion);
            }else if (type.equalsIgnoreCase("21")){
                processEmotionCommentNew(emotion);
            }else if (type.equalsIgnoreCase("22")){
                processEmotionCommentPhoto(emotion);
            }else {
                processEmotionCommentVideo(emotion);
            }
        }catch (Exception e){   
            MISACommon.handleException(e);
        }
    }

    /**
     * xu ly cam xuc trong journal.
     * @param emotion
     */
    private void processEmotionCommentJournal(Emotion emotion) {
        try {
            // Same flow as the video sticker path, on journalComment and its adapter.
            JournalCommentEntity journalComment = createJournalComment();
            journalComment.IsEmotionComment = true;
            journalComment.ImageURL = emotion.getURL();
            journalComment.Comment = "";
            this.journalComment.getChildJournalComment().add(journalComment);
            if (rcvCommentChild.getAdapter() instanceof JournalCommentChildAdapter) {
                JournalCommentChildAdapter commentChildAdapter = (JournalCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(this.journalComment.getChildJournalComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertEmotionJournalToServer(journalComment);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * insert comment journal vao db
     * @param journalComment
     */
    private void insertEmotionJournalToServer(final JournalCommentEntity journalComment) {
        try {
            // Used for both sticker and text journal replies. Parsing and the ID write-back run
            // inside a try, so a non-numeric data value goes to the exception handler.
            new LoadRequest(Config.POST_METHOD, Config.URL_INSERT_JOURNAL_COMMENT, null, ContextCommon.convertJsonToString(journalComment)) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    try {
                        Result result = ContextCommon.getGson(respone, Result.class);
                        if (result.isSuccess()) {
                            ListCommentDetailActivity.this.journalComment.getChildJournalComment().get(ListCommentDetailActivity.this.journalComment.getChildJournalComment().size() - 1)
                                    .JournalCommentID = Integer.valueOf(result.getData());
                        }
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * xu ly ket qua sau khi sua comment hoac quan ly sticker
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit result carries the edited CommentItem. A child (ParentID set) is matched by ID
        // in the child list and gets the new text and mentions; the top comment is replaced by the
        // returned unit.
        if (requestCode == Constants.REQUEST_EDIT_COMMENT && resultCode == Activity.RESULT_OK){
            CommentItem commentItem = (CommentItem) data.getSerializableExtra("KEY_COMMENT");
            if (commentItem != null) {
                if (type.equalsIgnoreCase("20")){
                    if (commentItem.getJournalCommentUnit().getParentID() != null){
                        for (int index = 0; index < journalComment.getChildJournalComment().size(); index++){
                            // IDs are compared with ==, and the loop stops at the first match.
                            if (journalComment.getChildJournalComment().get(index).JournalCommentID == commentItem.getJournalCommentUnit().JournalCommentID){
                                journalComment.getChildJournalComment().get(index).Comment = commentItem.getJournalCommentUnit().Comment;
                                journalComment.getChildJournalComment().get(index).setJournalCommentMention(commentItem.getJournalCommentUnit().getJournalCommentMention());
                                break;
                            }
                        }
                    }else {
                        journalComment = commentItem.getJournalCommentUnit();
                    }
                    // The server update is sent for journal, photo and video edits; the news
                    // branch updates only the local copy.
                    postEditCommentJournal(commentItem);
                }else if (type.equalsIgnoreCase("21")){
                    if (commentItem.getNewsCommentUnit().getParentID() != null){
                        for (int index = 0; index < newsComment.getChildNewsComment().size(); index++){
                            if (newsComment.getChildNewsComment().get(index).CommentID == commentItem.getNewsCommentUnit().CommentID){
                                newsComment.getChildNewsComment().get(index).Body = commentItem.getNewsCommentUnit().Body;
                                newsComment.getChildNewsComment().get(index).setNewsCommentMention(commentItem.getNewsCommentUnit().getNewsCommentMention());
                                break;
                            }
                        }
                    }else {
                        newsComment = commentItem.getNewsCommentUnit();
                    }
                }else if (type.equalsIgnoreCase("22")){
                    if (commentItem.getPhotoCommentUnit().getParentID() != null){
                        for (int index = 0; index < photoComment.getChildComment().size(); index++){
                            if (photoComment.getChildComment().get(index).PhotoCommentID == commentItem.getPhotoCommentUnit().PhotoCommentID){
                                photoComment.getChildComment().get(index).Comment = commentItem.getPhotoCommentUnit().Comment;
                                photoComment.getChildComment().get(index).setPhotoCommentMentions(commentItem.getPhotoCommentUnit().getPhotoCommentMentions());
                                break;
                            }
                        }
                    }else {
                        photoComment = commentItem.getPhotoCommentUnit();
                    }
                    postEditCommentPhoto(commentItem);

                }else {
                    if (commentItem.getVideoCommentUnit().getParentID() != null){
                        for (int index = 0; index < videoComment.getChildComment().size(); index++){
                            if (videoComment.getChildComment().get(index).VideoCommentID == commentItem.getVideoCommentUnit().VideoCommentID){
                                videoComment.getChildComment().get(index).Comment = commentItem.getVideoCommentUnit().Comment;
                                videoComment.getChildComment().get(index).setVideoCommentMention(commentItem.getVideoCommentUnit().getVideoCommentMention());
                                break;
                            }
                        }
                    }else {
                        videoComment = commentItem.getVideoCommentUnit();
                    }
                    postEditCommentVideo(commentItem);
                }
                // Rebinds without scrolling so the screen keeps its position.
                initData(false);
            }
        }
        // After the sticker settings screen, whatever its result code, the categories are reloaded
        // and then the popup rebuilt, in that order.
        if (requestCode == Constants.REQUEST_EMOTION_SETTING){
            createEmotion();
            enablePopUpView();
        }

    }

    /**
     * sua comment video tren server
     * @param commentItem
     */
    private void postEditCommentVideo(CommentItem commentItem) {
        try {
            // Works on the entity inside the returned item, which for a top-level edit is the same
            // object now held in videoComment.
            VideoCommentEntity journalCommentEntity = commentItem.getVideoCommentUnit();
            String text = journalCommentEntity.Comment;
            // Mentions are folded back into the HTML form before sending; an empty list sends the
            // text unchanged. The list must be non-null for isEmpty to be called.
            journalCommentEntity.Comment = !journalCommentEntity.getVideoCommentMention().isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(ListCommentDetailActivity.this, text      , journalCommentEntity.getVideoCommentMention()) : text;
            List<VideoCommentEntity> childComment = journalCommentEntity.getChildComment();
            // Children are swapped for an empty list while serializing so the request carries only
            // the edited comment, then put back so the local tree and the following bind still
            // have them.
            journalCommentEntity.setChildComment(new ArrayList<VideoCommentEntity>());
            String json = ContextCommon.convertJsonToString(journalCommentEntity);
            if (childComment != null) {
                journalCommentEntity.getChildComment().addAll(childComment);
            }
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_VIDEO_COMMENT, null, json) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String respone) {
                    // The response is only logged.
                    LogUtil.e(respone);
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * sua comment photo tren server
     * @param commentItem
     */
    private void postEditCommentPhoto(CommentItem commentItem) {
        try {
            // Same steps as the video edit, with the photo mention list and child list.
            PhotoCommentEntity journalCommentEntity = commentItem.getPhotoCommentUnit();
            String text = journalCommentEntity.Comment;
            journalCommentEntity.Comment = !journalCommentEntity.getPhotoCommentMentions().isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(ListCommentDetailActivity.this, text      , journalCommentEntity.getPhotoCommentMentions()) : text;
            List<PhotoCommentEntity> childComment = journalCommentEntity.getChildComment();
            journalCommentEntity.setChildComment(new ArrayList<PhotoCommentEntity>());
            String json = ContextCommon.convertJsonToString(journalCommentEntity);
            if (childComment != null) {
                journalCommentEntity.getChildComment().addAll(childComment);
            }
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_PHOTO_COMMENT, null, json) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String respone) {
                    LogUtil.e(respone);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * sua comment journal tren server
     * @param commentItem
     */
    private void postEditCommentJournal(CommentItem commentItem) {
        try {
            // Same steps as the video edit, with the journal mention list and child list.
            JournalCommentEntity journalCommentEntity = commentItem.getJournalCommentUnit();
            String text = journalCommentEntity.Comment;
            journalCommentEntity.Comment = !journalCommentEntity.getJournalCommentMention().isEmpty() ? MISACommon.convertCommentMentionToCommentHtml(ListCommentDetailActivity.this, text      , journalCommentEntity.getJournalCommentMention()) : text;
            List<JournalCommentEntity> childComment = journalCommentEntity.getChildJournalComment();
            journalCommentEntity.setChildJournalComment(new ArrayList<JournalCommentEntity>());
            String json = ContextCommon.convertJsonToString(journalCommentEntity);
            if (childComment != null) {
                journalCommentEntity.getChildJournalComment().addAll(childComment);
            }
            new LoadRequest(Config.POST_METHOD, Config.URL_UPDATE_JOURNAL_COMMENT, null, json) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String respone) {
                    LogUtil.e(respone);
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * xoa bai cmt cua journal
     * @param commentItem
     */
    private void processDeleteCommentJournal(CommentItem commentItem){
        try {
            JournalCommentEntity journalCommentEntity = commentItem.getJournalCommentUnit();
            // Sends the DELETE and updates the screen at once without waiting for the answer; the
            // response and errors are only logged.
            new LoadRequest(Config.DELETE_METHOD, Config.URL_JOURNAL_COMMENT, SystaxBusiness.deleteJournalComment(journalCommentEntity.JournalCommentID + "")) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    LogUtil.e(respone);
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
            // A child is removed by ID, scanning from the end, and the view rebinds. A unit with
            // no ParentID is the top comment, so deleting it leaves the screen through
            // onBackPressed.
            if (journalCommentEntity.getParentID() != null) {
                for (int index = journalComment.getChildJournalComment().size() - 1; index >= 0; index--) {
                    if (journalComment.getChildJournalComment().get(index).JournalCommentID  == journalCommentEntity.JournalCommentID ) {
                        journalComment.getChildJournalComment().remove(index);
                        break;
                    }
                }
                initData(false);
            }else {
                onBackPressed();
            }

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * xoa comment cua new
     * @param commentItem
     */
    private void processDeleteCommentNew(CommentItem commentItem){
        try {
            NewsComment newsCommentEntity = commentItem.getNewsCommentUnit();
            // The news delete reuses the journal delete parameter builder with CommentID; the URL
            // selects the news endpoint.
            new LoadRequest(Config.DELETE_METHOD, Config.URL_NEW_COMMENT, SystaxBusiness.deleteJournalComment(newsCommentEntity.CommentID + "")) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    LogUtil.e(respone);
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
            if (newsCommentEntity.getParentID() != null) {
                for (int index = newsComment.getChildNewsComment().size() - 1; index >= 0; index--) {
                    if (newsComment.getChildNewsComment().get(index).CommentID  == newsCommentEntity.CommentID ) {
                        newsComment.getChildNewsComment().remove(index);
                        break;
                    }
                }
                initData(false);
            }else {
                onBackPressed();
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * xoa comment cua photo
     * @param commentItem
     */
    private void processDeleteCommentPhoto(CommentItem commentItem){
        try {
            PhotoCommentEntity photoCommentEntity = commentItem.getPhotoCommentUnit();
            // Same flow as the news delete, with PhotoCommentID and the photo URL.
            new LoadRequest(Config.DELETE_METHOD, Config.URL_PHOTO_COMMENT, SystaxBusiness.deleteJournalComment(photoCommentEntity.PhotoCommentID + "")) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    LogUtil.e(respone);
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
            if (photoCommentEntity.getParentID() != null){
                for (int i = photoComment.getChildComment().size() -1; i >= 0; i--){
                    if (photoComment.getChildComment().get(i).PhotoCommentID == photoCommentEntity.PhotoCommentID){
                        photoComment.getChildComment().remove(i);
                        break;
                    }
                }
                initData(false);
            }else {
                onBackPressed();
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * xoa comment cua video
     * @param commentItem
     */
    private void processDeleteCommentVideo(CommentItem commentItem){
        try {
            VideoCommentEntity photoCommentEntity = commentItem.getVideoCommentUnit();
            // Same flow as the news delete, with VideoCommentID and the video URL.
            new LoadRequest(Config.DELETE_METHOD, Config.URL_VIDEO_COMMENT, SystaxBusiness.deleteJournalComment(photoCommentEntity.VideoCommentID + "")) {
                @Override
                public void onResponseMessageRespons(String respone) {
                    LogUtil.e(respone);
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
            if (photoCommentEntity.getParentID() != null){
                for (int i = videoComment.getChildComment().size() -1; i >= 0; i--){
                    if (videoComment.getChildComment().get(i).VideoCommentID == photoCommentEntity.VideoCommentID){
                        videoComment.getChildComment().remove(i);
                        break;
                    }
                }
                initData(false);
            }else {
                onBackPressed();
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * reply journal comment
     * @param commentItem
     */
    private void processReplyCommentJournal(CommentItem commentItem){
        try {
            // Called after onReplyComment has cleared the input and the mention list.
            JournalCommentEntity journalCommentEntity = commentItem.getJournalCommentUnit();
            if (journalCommentEntity != null) {
                EmployeeEntity employeeEntity = null;
                // Only a unit with a ParentID gets a mention of its author; the new reply is
                // attached to the top comment in both cases through parentIDTemp.
                if (journalCommentEntity.getParentID() != null) {
                    List<String> personIds = new ArrayList<>();
                    personIds.add(journalCommentEntity.UserID);
                    List<EmployeeEntity> employees = ContextCommon.getEmployee(personIds, "dbo.Proc_GetEmployeeByID");
                    if (employees != null && !employees.isEmpty()) {
                        employeeEntity = employees.get(0);
                    }
                }

                // The sticker UI is reset and the keyboard shown before any mention is inserted.
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                EmotionCommon.setVisibilityEmotionUI(viewEmotion, View.GONE);
                edComment.setCursorVisible(true);
                MISACommon.showKeyboardWithEditText(edComment);

                if (journalCommentEntity.getParentID() != null && employeeEntity != null) {
                    // Same insertion as the tag list's choice, minus the "@" removal: the watcher
                    // is detached, a tag span plus a space is inserted at the cursor, and a
                    // mention with the cursor as start and the name length is recorded.
                    edComment.removeTextChangedListener(commentChange);
                    SpannableStringBuilder mentionText = new SpannableStringBuilder("");
                    TagEditTextSpan.addText(ListCommentDetailActivity.this, mentionText, mentionText.length(), MISACommon.getStringData(employeeEntity.FullName));
                    mentionText.append(" ");


                    CommentMentionEntity commentMention = new CommentMentionEntity();
                    commentMention.setEmployeeID(employeeEntity.EmployeeID);
                    commentMention.setStartPosition(edComment.getSelectionStart());
                    commentMention.setEndPosition(MISACommon.getStringData(employeeEntity.FullName).length());
                    listMentionTemp.add(commentMention);
                    edComment.getText().insert(edComment.getSelectionStart(), mentionText);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * reply new comment
     * @param commentItem
     */
    private void processReplyCommentNew(CommentItem commentItem){
        try {
            // Same steps as the journal reply, for a news comment.
            NewsComment newsCommentEntity = commentItem.getNewsCommentUnit();
            if (newsCommentEntity != null) {
                EmployeeEntity employeeEntity = null;
                if (newsCommentEntity.getParentID() != null) {
                    List<String> personIds = new ArrayList<>();
                    personIds.add(newsCommentEntity.UserID);
                    List<EmployeeEntity> employees = ContextCommon.getEmployee(personIds, "dbo.Proc_GetEmployeeByID");
                    if (employees != null && !employees.isEmpty()) {
                        employeeEntity = employees.get(0);
                    }
                }
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                EmotionCommon.setVisibilityEmotionUI(viewEmotion, View.GONE);
                edComment.setCursorVisible(true);
                MISACommon.showKeyboardWithEditText(edComment);

                if (newsCommentEntity.getParentID() != null && employeeEntity != null) {
                    edComment.removeTextChangedListener(commentChange);
                    SpannableStringBuilder mentionText = new SpannableStringBuilder("");
                    TagEditTextSpan.addText(ListCommentDetailActivity.this, mentionText, mentionText.length(), MISACommon.getStringData(employeeEntity.FullName));
                    mentionText.append(" ");

                    CommentMentionEntity commentMention = new CommentMentionEntity();
                    commentMention.setEmployeeID(employeeEntity.EmployeeID);
                    commentMention.setStartPosition(edComment.getSelectionStart());
                    commentMention.setEndPosition(MISACommon.getStringData(employeeEntity.FullName).length());
                    listMentionTemp.add(commentMention);
                    edComment.getText().insert(edComment.getSelectionStart(), mentionText);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * reply photo comment
     * @param commentItem
     */
    private void processReplyCommentPhoto(CommentItem commentItem){
        try {
            // Same steps as the journal reply, for a photo comment.
            PhotoCommentEntity photoCommentEntity = commentItem.getPhotoCommentUnit();
            if (photoCommentEntity != null) {
                EmployeeEntity employeeEntity = null;
                if (photoCommentEntity.getParentID() != null) {
                    List<String> personIds = new ArrayList<>();
                    personIds.add(photoCommentEntity.UserID);
                    List<EmployeeEntity> employees = ContextCommon.getEmployee(personIds, "dbo.Proc_GetEmployeeByID");
                    if (employees != null && !employees.isEmpty()) {
                        employeeEntity = employees.get(0);
                    }
                }
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                EmotionCommon.setVisibilityEmotionUI(viewEmotion, View.GONE);
                edComment.setCursorVisible(true);
                MISACommon.showKeyboardWithEditText(edComment);

                if (photoCommentEntity.getParentID() != null && employeeEntity != null) {
                    edComment.removeTextChangedListener(commentChange);
                    SpannableStringBuilder mentionText = new SpannableStringBuilder("");
                    TagEditTextSpan.addText(ListCommentDetailActivity.this, mentionText, mentionText.length(), MISACommon.getStringData(employeeEntity.FullName));
                    mentionText.append(" ");

                    CommentMentionEntity commentMention = new CommentMentionEntity();
                    commentMention.setEmployeeID(employeeEntity.EmployeeID);
                    commentMention.setStartPosition(edComment.getSelectionStart());
                    commentMention.setEndPosition(MISACommon.getStringData(employeeEntity.FullName).length());
                    listMentionTemp.add(commentMention);
                    edComment.getText().insert(edComment.getSelectionStart(), mentionText);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * reply video comment
     * @param commentItem
     */
    private void processReplyCommentVideo(CommentItem commentItem){
        try {
            // Same steps as the journal reply, for a video comment.
            VideoCommentEntity videoCommentEntity = commentItem.getVideoCommentUnit();
            if (videoCommentEntity != null) {
                EmployeeEntity employeeEntity = null;
                if (videoCommentEntity.getParentID() != null) {
                    List<String> personIds = new ArrayList<>();
                    personIds.add(videoCommentEntity.UserID);
                    List<EmployeeEntity> employees = ContextCommon.getEmployee(personIds, "dbo.Proc_GetEmployeeByID");
                    if (employees != null && !employees.isEmpty()) {
                        employeeEntity = employees.get(0);
                    }
                }
                ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                EmotionCommon.setVisibilityEmotionUI(viewEmotion, View.GONE);
                edComment.setCursorVisible(true);
                MISACommon.showKeyboardWithEditText(edComment);

                if (videoCommentEntity.getParentID() != null && employeeEntity != null) {
                    edComment.removeTextChangedListener(commentChange);
                    SpannableStringBuilder mentionText = new SpannableStringBuilder("");
                    TagEditTextSpan.addText(ListCommentDetailActivity.this, mentionText, mentionText.length(), MISACommon.getStringData(employeeEntity.FullName));
                    mentionText.append(" ");

                    CommentMentionEntity commentMention = new CommentMentionEntity();
                    commentMention.setEmployeeID(employeeEntity.EmployeeID);
                    commentMention.setStartPosition(edComment.getSelectionStart());
                    commentMention.setEndPosition(MISACommon.getStringData(employeeEntity.FullName).length());
                    listMentionTemp.add(commentMention);
                    edComment.getText().insert(edComment.getSelectionStart(), mentionText);
                    rlTagList.setVisibility(View.GONE);
                    edComment.addTextChangedListener(commentChange);
                }
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * gui yeu cau like / bo like comment
     * @param commentItem
     */
    private void postLikeCommentRequest(CommentItem commentItem) {
        try {
            // Called after updateLikeComment, so isLike already holds the new state and that value
            // is sent. Example: tapping an unliked comment sends "true".
            Map<String, String> params = SystaxBusiness.postLikeComment(String.valueOf(commentItem.getCommentID()), String.valueOf(commentItem.isLike()));
            String link = Config.LOGGIN_SHARED_FREF;
            // The URL is picked by type, and every branch assigns one.
            if (type.equalsIgnoreCase("20")){
                link = Config.URL_JOURNAL_COMMENT_LIKE;
            }else if (type.equalsIgnoreCase("21")){
                link = Config.URL_NEW_COMMENT_LIKE;
            }else if (type.equalsIgnoreCase("22")){
                link = Config.URL_PHOTO_COMMENT_LIKE;
            }else {
                link = Config.URL_VIDEO_COMMENT_LIKE;
            }
            if (link != null && params != null) {
                sendPostMsgToServer(link, params);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    /**
     * goi api
     * @param url
     * @param params
     */
    private void sendPostMsgToServer(String url, Map<String, String> params) {
        try {
            // POSTs form parameters; both outcomes are only logged, so a failure does not undo the
            // local like change.
            new LoadRequest(Config.POST_METHOD, url, params) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    LogUtil.e(response);
                }
            };
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * cap nhat like
     * @param commentItem
     */
    private void updateLikeComment(CommentItem commentItem) {
        // Flips the like state and moves the count by one before the request is sent. Example:
        // unliked with 3 likes becomes liked with 4, and a second tap gives unliked with 3. Only
        // commentItem changes, not the entity it wraps.
        commentItem.setLike(!commentItem.isLike());
        if (commentItem.isLike()) {
            commentItem.setLikeCount(commentItem.getLikeCount() + 1);
        } else {
            commentItem.setLikeCount(commentItem.getLikeCount() - 1);
        }

        changeTextColor(commentItem.isLike());
        setNumberLike(commentItem.getLikeCount());
    }

    /**
     * hien thi nut send
     */
    private void setEnableSendButton() {
        // Send and sticker buttons share one spot: one is visible while the other is gone.
        ivSend.setVisibility(View.VISIBLE);
        ivSend.setAlpha(1);
        ivEmotion.setVisibility(View.GONE);
    }

    /**
     * an nut send, hien nut cam xuc
     */
    private void setDisableSendButton(){
        ivSend.setVisibility(View.GONE);
        // The dimmed alpha is set while the button is hidden; setEnableSendButton resets it to
        // full.
        ivSend.setAlpha((float) 0.3);
        ivEmotion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending debounce task so it does not run after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_list_comment_detail;
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * khoi tao danh sach cho tag employee
     */
    private void initForTag(){
        try {
            // Creates the mention list used by the watcher, the tag listener, the reply paths and
            // the comment builders.
            listMentionTemp = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rcvTagList.setLayoutManager(layoutManager);
            ArrayList<String> param = new ArrayList<>();
            // Every employee is loaded up front; the adapter is later filtered by the typed
            // keyword.
            listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", param, EmployeeEntity.class);
            tagListAdapter = new TagListAdapter(this, tagListener, (ArrayList<EmployeeEntity>) listEmployee);
            tagListAdapter.setData(listEmployee);
            rcvTagList.setAdapter(tagListAdapter);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao du lieu cho comment
     * @param isGoToButoom
     */
    private void initData(boolean isGoToButoom) {
        try {
            // Dispatches to the binData overload for the type; the field it passes must have been
            // set by a fetch or an edit result.
            if (type.equalsIgnoreCase("20")) {
                binData(journalComment);
            } else if (type.equalsIgnoreCase("21")) {
                binData(newsComment);
            } else if (type.equalsIgnoreCase("22")) {
                binData(photoComment);
            } else {
                binData(videoComment);
            }
            if (isGoToButoom) {
                // Posting the scroll runs it after layout, so the bottom is measured with the
                // newly bound content.
                scrollMain.post(new Runnable() {
                    public void run() {
                        try {
                            scrollMain.fullScroll(View.FOCUS_DOWN);
                        }catch (Exception e){
                            MISACommon.handleException(e);
                        }

                    }
                });
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCancelComment() {
        try {
            dismissPopup();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onReplyComment(CommentItem commentItem) {
        try {
            // Starts each reply with an empty input and a new mention list before the type's reply
            // method adds a mention.
            listMentionTemp = new ArrayList<>();
            edComment.setText("");
            if (type.equalsIgnoreCase("20")){
                processReplyCommentJournal(commentItem);
            }else if (type.equalsIgnoreCase("21")){
                processReplyCommentNew(commentItem);

            }else if (type.equalsIgnoreCase("22")){
                processReplyCommentPhoto(commentItem);
            }else {
                processReplyCommentVideo(commentItem);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    private void setNumberLike(int numberLike){
        // A count of zero hides the label and its like picture instead of showing a zero label.
        tvNumLike.setText( numberLike != 0 ? getString(R.string.string_num_like_comment, "" + numberLike) : "");
        tvNumLike.setVisibility(numberLike != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * thay doi mau cho nut like
     * @param isLike
     */
    private void changeTextColor(boolean isLike){
        // Blue marks a liked comment and gray an unliked one.
        tvLike.setTextColor(isLike ? getResources().getColor(R.color.color_text_blue) : getResources().getColor(R.color.color_text_gray));
    }

    /**
     * textwatcher listener cho edittext
     */
    private TextWatcher commentChange = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each change cancels the pending check, so the check runs only once typing pauses for
            // 250 ms.
            if (timer != null){
                timer.cancel();
            }
            // The mention list is given this callback's edit start, replaced length and inserted
            // length.
            CommentMentionEntity.shiftStarts(listMentionTemp, i, i1, i2);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {

                // A new Timer is made on each change, the previous one having been cancelled in
                // onTextChanged. The task runs on the timer's thread and switches to the UI thread
                // before touching views.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The watcher is detached during the check, since rebuilding
                                    // the text below calls setText.
                                    edComment.removeTextChangedListener(commentChange);
                                    String textString = edComment.getText().toString();
                                    // Any non-empty text shows send; empty text brings the sticker
                                    // button back.
                                    if (textString.length() != 0) {
                                        setEnableSendButton();
                                    } else {
                                        setDisableSendButton();
                                    }
                                    int position = edComment.getSelectionStart();
                                    if (listMentionTemp != null && !listMentionTemp.isEmpty()) {
                                        boolean isFindMention = false;
                                        // If the cursor lies inside a mention, from its start up
                                        // to start plus length, exclusive, that mention is dropped
                                        // and the text rebuilt without its span. Example: a
                                        // mention at 3 with length 9 covers 3 to 11; a cursor at 8
                                        // is inside, one at 12 is not. Only the last matching
                                        // mention is removed.
                                        for (int i = listMentionTemp.size() - 1; i >= 0; i--) {
                                            CommentMentionEntity commentMention = listMentionTemp.get(i);
                                            if (position >= commentMention.getStartPosition() && position < commentMention.getStartPosition() + commentMention.getEndPosition()) {
                                                isFindMention = true;
                                                listMentionTemp.remove(i);
                                                break;
                                            }
                                        }
                                        if (isFindMention) {
                                            processTextWithListMention(textString, position);
                                        }
                                    }
                                    // The keyword from "@" to the cursor drives the suggestion
                                    // filter, with every "@" removed and accents stripped before
                                    // filtering.
                                    String keyFilter = getCurrentWordStartWithKey();
                                    if (!MISACommon.isNullOrEmpty(keyFilter)){
                                        keyFilter = keyFilter.replaceAll("@", "");
                                        tagListAdapter.getFilter().filter(ContextCommon.stripAcents(keyFilter));
                                        rlTagList.setVisibility(View.VISIBLE);
                                    }else {
                                        rlTagList.setVisibility(View.GONE);
                                    }
                                    // Re-attached last, after any setText above.
                                    edComment.addTextChangedListener(commentChange);
                                }catch (Exception e){
                                    MISACommon.handleException(e);
                                }
                            }
                        });

                    }
                }, 250);
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * xu ly van ban khi the mention thay doi
     * @param textString
     * @param curPos
     */
    private void processTextWithListMention(String textString, int curPos){
        try {
            // Rebuilds the input from plain text plus the remaining mentions, wrapping each range
            // in a tag span. Mentions must be in ascending start order, non-overlapping and inside
            // the text, or substring throws and the handler is called. Example: "hi Anna Bell ok"
            // with one mention at 3, length 9, yields "hi ", the span "Anna Bell", then " ok".
            SpannableStringBuilder nameText = new SpannableStringBuilder("");
            int lastIndex = 0;
            for (CommentMentionEntity commentMention : listMentionTemp) {
                nameText.append(textString.substring(lastIndex, commentMention.getStartPosition()));
                int tmp = commentMention.getStartPosition();
                TagEditTextSpan.addText(ListCommentDetailActivity.this, nameText, nameText.length(), textString.substring(tmp, tmp + commentMention.getEndPosition()));
                lastIndex = tmp + commentMention.getEndPosition();
            }
            nameText.append(textString.substring(lastIndex, textString.length()));
            edComment.setText(nameText);
            // The cursor is put back where it was, since setText moves it.
            edComment.setSelection(curPos);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * gan text cho comment
     * @param entity
     */
    private void setTextForComment(JournalCommentEntity entity){
        try {
            // Decodes the HTML into the plain text that the mention positions refer to.
            String text = Html.fromHtml(MISACommon.convertSpaceForHtml(entity.Comment)).toString();

            SpannableStringBuilder nameText = new SpannableStringBuilder("");
            int lastIndex = 0;
            for (CommentMentionEntity commentMention : entity.getJournalCommentMention()) {
                nameText.append(text.substring(lastIndex, commentMention.getStartPosition()));
                int tmp = commentMention.getStartPosition();
                // lastIndex moves to the mention start before the span is added, so if adding it
                // fails the loop stops and that mention's text is appended as plain text with the
                // rest.
                lastIndex = tmp;
                try {
                    TagClickableSpan.addClickableText(ListCommentDetailActivity.this, nameText, nameText.length(), text.substring(tmp, tmp + commentMention.getEndPosition()), commentMention.getEmployeeID(), mentionListener);
                    lastIndex = tmp + commentMention.getEndPosition();
                }catch (Exception e){
                    MISACommon.handleException(e);
                    break;
                }
            }
            nameText.append(text.substring(lastIndex, text.length()));


            // LinkMovementMethod makes the clickable name spans respond to taps; they call
            // mentionListener with the employee ID.
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(nameText);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * gan comment new
     * @param entity
     */
    private void setTextForComment(NewsComment entity){
        // Same as the journal version, reading Body and the news mention list.
        try {
            String text = Html.fromHtml(MISACommon.convertSpaceForHtml(entity.Body)).toString();

            SpannableStringBuilder nameText = new SpannableStringBuilder("");
            int lastIndex = 0;
            for (CommentMentionEntity commentMention : entity.getNewsCommentMention()) {
                nameText.append(text.substring(lastIndex, commentMention.getStartPosition()));
                int tmp = commentMention.getStartPosition();
                lastIndex = tmp;
                try {
                    TagClickableSpan.addClickableText(ListCommentDetailActivity.this, nameText, nameText.length(), text.substring(tmp, tmp + commentMention.getEndPosition()), commentMention.getEmployeeID(), mentionListener);
                    lastIndex = tmp + commentMention.getEndPosition();
                }catch (Exception e){
                    MISACommon.handleException(e);
                    break;
                }
            }
            nameText.append(text.substring(lastIndex, text.length()));


            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(nameText);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * gan cmt photo
     * @param entity
     */
    private void setTextForComment(PhotoCommentEntity entity){
        // Same as the journal version, reading the photo mention list.
        try {
            String text = Html.fromHtml(MISACommon.convertSpaceForHtml(entity.Comment)).toString();

            SpannableStringBuilder nameText = new SpannableStringBuilder("");
            int lastIndex = 0;
            for (CommentMentionEntity commentMention : entity.getPhotoCommentMentions()) {
                nameText.append(text.substring(lastIndex, commentMention.getStartPosition()));
                int tmp = commentMention.getStartPosition();
                lastIndex = tmp;
                try {
                    TagClickableSpan.addClickableText(ListCommentDetailActivity.this, nameText, nameText.length(), text.substring(tmp, tmp + commentMention.getEndPosition()), commentMention.getEmployeeID(), mentionListener);
                    lastIndex = tmp + commentMention.getEndPosition();
                }catch (Exception e){
                    MISACommon.handleException(e);
                    break;
                }
            }
            nameText.append(text.substring(lastIndex, text.length()));


            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(nameText);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * gan cmt video
     * @param entity
     */
    private void setTextForComment(VideoCommentEntity entity){
        // Same as the journal version, reading the video mention list.
        try {
            String text = Html.fromHtml(MISACommon.convertSpaceForHtml(entity.Comment)).toString();

            SpannableStringBuilder nameText = new SpannableStringBuilder("");
            int lastIndex = 0;
            for (CommentMentionEntity commentMention : entity.getVideoCommentMention()) {
                nameText.append(text.substring(lastIndex, commentMention.getStartPosition()));
                int tmp = commentMention.getStartPosition();
                lastIndex = tmp;
                try {
                    TagClickableSpan.addClickableText(ListCommentDetailActivity.this, nameText, nameText.length(), text.substring(tmp, tmp + commentMention.getEndPosition()), commentMention.getEmployeeID(), mentionListener);
                    lastIndex = tmp + commentMention.getEndPosition();
                }catch (Exception e){
                    MISACommon.handleException(e);
                    break;
                }
            }
            nameText.append(text.substring(lastIndex, text.length()));


            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(nameText);
        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    /**
     * thiet lap hien thi cho bai comemt
     * @param typeComment
     * @param typeEmotion
     */
    private void setVisibilityComment(int typeComment, int typeEmotion){
        // The two arguments are opposite visibility values, so text and sticker image never show
        // together.
        tvComment.setVisibility(typeComment);
        ivEmotionComment.setVisibility(typeEmotion);
    }

    /**
     * kiem tra ban phim tang giam khi dang soan comment
     * @param rootLayout
     */
    private void checkKeyboardHeight(final View rootLayout) {
        // Runs on every global layout of the root view to track the keyboard's height and state.
        rootLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                try {
                                    Rect r = new Rect();

                                    rootLayout.getWindowVisibleDisplayFrame(r);
                                    int screenHeight = rootLayout.getRootView().getHeight();

                                    // r.bottom is the position above soft keypad
                                    // or
                                    // device button.
                                    // if keypad is shown, the r.bottom is smaller
                                    // than
                                    // that before.
                                    int keypadHeight = screenHeight - r.bottom;

                                    // A drop larger than the bar height plus 50 means the keyboard
                                    // closed, and the sticker popup is closed with it. Example:
                                    // bar 120, previous 900, now 0: 900 > 170, so it is dismissed.
                                    if (previousHeightDiffrence - keypadHeight > ContextCommon.getHeightNavigationBottom(ListCommentDetailActivity.this) + 50) {
                                        popupWindow.dismiss();
                                    }
                                    previousHeightDiffrence = keypadHeight;

                                    // A keypad height above the bar plus 100 counts as open, shows
                                    // the cursor and resizes keyboardHeight to match; smaller
                                    // values count as closed.
                                    if (keypadHeight > ContextCommon.getHeightNavigationBottom(ListCommentDetailActivity.this) + 100) {
                                        isKeyBoardVisible = true;
                                        edComment.setCursorVisible(true);
                                        changeKeyboardHeight(keypadHeight);
                                    } else {
                                        isKeyBoardVisible = false;
                                        edComment.setCursorVisible(false);
                                    }

                                    // The cursor is hidden while the sticker popup is open, even
                                    // with the keyboard up.
                                    if (popupWindow.isShowing()) {
                                        edComment.setCursorVisible(false);
                                    } else if (isKeyBoardVisible) {
                                        edComment.setCursorVisible(true);
                                    }
                                }catch (Exception e){
                                    MISACommon.handleException(e);
                                }
                            }
                        });
    }

    /**
     * khoi tao listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            edComment.addTextChangedListener(commentChange);
            tvViewPost.setOnClickListener(viewPostListener);

            // Tapping the input closes the sticker popup and resets its icon.
            edComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                        popupWindow.dismiss();
                    }
                }
            });

            edComment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false lets the EditText also handle the touch itself, placing the
                    // cursor and opening the keyboard.
                    view.setFocusable(true);
                    edComment.requestFocus();
                    view.setFocusableInTouchMode(true);
                    ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                    view.requestFocus();
                    viewEmotion.setVisibility(View.GONE);
                    return false;
                }
            });

            ivEmotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opening uses the latest keyboardHeight; with the keyboard up the popup
                        // covers it and the cover stays hidden, otherwise the cover is shown at
                        // the same height. Closing returns focus to the input.
                        if (!popupWindow.isShowing()) {
                            ivEmotion.setImageResource(R.drawable.ic_smile_blue);
                            setDisableSendButton();
                            popupWindow.setHeight(keyboardHeight);
                            if (isKeyBoardVisible) {
                                emoticonsCover.setVisibility(View.GONE);
                            } else {
                                emoticonsCover.setVisibility(View.VISIBLE);
                            }
                            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                        } else {
                            edComment.requestFocus(); //reset edit text de focus
                            ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                            popupWindow.dismiss();
                        }
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }

                }
            });

            ivSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (popupWindow.isShowing()) {
                            ivEmotion.setImageResource(R.drawable.ic_smile_gray);
                            popupWindow.dismiss();
                        }
                        ContextCommon.hideKeyBoard(ListCommentDetailActivity.this);
                        // Dispatches to the type's add method, which reads the input text and
                        // current mentions, so the input can be cleared only afterwards.
                        if (type.equalsIgnoreCase("20")){
                            processAddCommentJournal();
                        }else if (type.equalsIgnoreCase("21")){
                            processAddCommentNew();

                        }else if (type.equalsIgnoreCase("22")){
                            processAddCommentPhoto();
                        }else {
                            processAddCommentVideo();
                        }
                        // Clearing the text goes through the watcher, which later hides send
                        // again.
                        edComment.setText("");
                        // A new list is assigned rather than clearing the old one. This leaves the
                        // list already handed to the posted comment untouched.
                        listMentionTemp = new ArrayList<>();
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }
                }
            });

            tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        loadDetailEmployee();
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }

                }
            });

            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadDetailEmployee();
                }
            });

            // Long-pressing the parent block opens its options, anchored on the parent layout.
            relUserComment.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onShowOption(lnCommentParent, commentItem);
                    return true;
                }
            });

            tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Local state changes first; the request then sends the new value.
                    updateLikeComment(commentItem);
                    postLikeCommentRequest(commentItem);
                }
            });

            tvNumLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The like list needs a numeric comment ID: commentID is parsed with
                        // Integer.parseInt and the type mapped to its CommentType constant, with
                        // video as the fallback.
                        if (!MISACommon.isNullOrEmpty(commentID)) {
                            int typeJournal = type.equalsIgnoreCase("20") ? CommentType.COMMENT_TYPE_JOURNAL : type.equalsIgnoreCase("21") ? CommentType.COMMENT_TYPE_NEWS : type.equalsIgnoreCase("22") ? CommentType.COMMENT_TYPE_PHOTO : CommentType.COMMENT_TYPE_VIDEO;
                            loadNumberLike(typeJournal, Integer.parseInt(commentID));
                        }
                    }catch (Exception e){
                        MISACommon.handleException(e);
                    }

                }
            });

            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tapped view is passed to disableView before the reply starts.
                        MISACommon.disableView(view);
                        onReplyComment(commentItem);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * xem chi tiet nguoi dang comment
     */
    private void loadDetailEmployee() {
        try {
            final String personId;
            // Opens the profile of the top comment's author, taken from the type's field.
            if (type.equalsIgnoreCase("20")) {
                personId = journalComment.UserID;
            } else if (type.equalsIgnoreCase("21")) {
                personId = newsComment.UserID;
            } else if (type.equalsIgnoreCase("22")) {
                personId = photoComment.UserID;
            } else {
                personId = videoComment.UserID;
            }

            if (ContextCommon.isHaveContactPermissionWithToast(this, personId)) {
                Intent intent = new Intent(ListCommentDetailActivity.this, EmployeeDetailActivity.class);
                List<String> personIds = new ArrayList<>();
                personIds.add(personId);
                // The detail screen receives the first record returned for the ID.
                List<EmployeeEntity> employees = ContextCommon.getEmployee(personIds, "dbo.Proc_GetEmployeeByID");

                intent.putExtra("KEY_EMPLOYEE", employees.get(0));
                startActivity(intent);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * them cmt journal
     */
    private void processAddCommentJournal(){
        try {
            // Text reply path: builds from the input, adds locally, refreshes the list and sends
            // through the journal insert also used for stickers.
            JournalCommentEntity journalComment = createJournalComment();
            journalComment.IsEmotionComment = false;
            // Added at the end of the list, which is where the insert callback writes the returned
            // ID.
            this.journalComment.getChildJournalComment().add(journalComment);
            if (rcvCommentChild.getAdapter() instanceof JournalCommentChildAdapter) {
                JournalCommentChildAdapter commentChildAdapter = (JournalCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(this.journalComment.getChildJournalComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertEmotionJournalToServer(journalComment);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * them cmt new
     */
    private void processAddCommentNew(){
        try {
            // Same text reply path for a news parent.
            NewsComment newComment = createNewComment();
            newComment.IsEmotionComment = false;
            newsComment.getChildNewsComment().add(newComment);
            if (rcvCommentChild.getAdapter() instanceof NewsCommentChildAdapter) {
                NewsCommentChildAdapter commentChildAdapter = (NewsCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(newsComment.getChildNewsComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertNewsCommentToServer(newComment);
        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    /**
     * them cmt photo
     */
    private void processAddCommentPhoto(){
        try {
            // Same text reply path for a photo parent.
            PhotoCommentEntity photoComment = createPhotoComment();
            photoComment.IsEmotionComment = false;
            this.photoComment.getChildComment().add(photoComment);
            if (rcvCommentChild.getAdapter() instanceof PhotoCommentChildAdapter) {
                PhotoCommentChildAdapter commentChildAdapter = (PhotoCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(this.photoComment.getChildComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertPhotoCommentToServer(photoComment);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * them cmt video
     */
    private void processAddCommentVideo(){
        try {
            // Same text reply path for a video parent.
            VideoCommentEntity videoComment = createVideoComment();
            videoComment.IsEmotionComment = false;
            this.videoComment.getChildComment().add(videoComment);
            if (rcvCommentChild.getAdapter() instanceof VideoCommentChildAdapter) {
                VideoCommentChildAdapter commentChildAdapter = (VideoCommentChildAdapter) rcvCommentChild.getAdapter();
                commentChildAdapter.setData(this.videoComment.getChildComment());
                rcvCommentChild.getAdapter().notifyDataSetChanged();
            }
            insertVideoCommentToServer(videoComment);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        try {
            // Reads the comment ID and type, starts the type's fetch, then builds the mention list
            // and tag adapter; the header is bound later when the fetch answers.
            commentID = getIntent().getStringExtra(COMMENT_ID);
            type = getIntent().getStringExtra(TYPE);
            if (type.equalsIgnoreCase("20")) {
                callServiceGetDetailJournalComment();
            } else if (type.equalsIgnoreCase("21")) {
                callServiceGetDetailNewComment();
            } else if (type.equalsIgnoreCase("22")) {
                callServiceGetDetailPhotoComment();
            } else {
                callServiceGetDetailVideoComment();
            }
            initForTag();
            // The ALERT text is decoded as HTML for display.
            tvAlert.setText(Html.fromHtml(MISACommon.getStringData(getIntent().getStringExtra(ALERT))));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener viewPostListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the post the comment belongs to. The journal branch passes JournalID as a
            // string extra; the others wrap the parsed numeric ID in a JournalEntity under
            // KEY_JOURNAL.
            try {
                MISACommon.disableView(view);
                if (type.equalsIgnoreCase("20")) {
                    Intent intent = new Intent(ListCommentDetailActivity.this, DetailNewActivity.class);
                    intent.putExtra("JOURNAL_ID", String.valueOf(journalComment.JournalID));
                    startActivity(intent);
                }else if (type.equalsIgnoreCase("21")){
                    Intent intent = new Intent(ListCommentDetailActivity.this, ContentNewActivity.class);
                    JournalEntity journalEntity = new JournalEntity();
                    // NewsID is a string here and must parse as an integer.
                    journalEntity.ObjectID = Integer.parseInt(newsComment.NewsID);
                    intent.putExtra("KEY_JOURNAL", journalEntity);
                    startActivity(intent);
                }else if (type.equalsIgnoreCase("22")){
                    Intent intent = new Intent(ListCommentDetailActivity.this, ShareImageActivity.class);
                    JournalEntity journalEntity = new JournalEntity();
                    journalEntity.ObjectID = Integer.parseInt(String.valueOf(photoComment.PhotoID));
                    intent.putExtra("KEY_JOURNAL", journalEntity);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ListCommentDetailActivity.this, ShareVideoActivity.class);
                    JournalEntity journalEntity = new JournalEntity();
                    journalEntity.ObjectID = Integer.parseInt(String.valueOf(videoComment.VideoID));
                    intent.putExtra("KEY_JOURNAL", journalEntity);
                    startActivity(intent);
                }
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The button is passed to disableView before leaving through onBackPressed.
                MISACommon.disableView(view);
                onBackPressed();
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };
}
