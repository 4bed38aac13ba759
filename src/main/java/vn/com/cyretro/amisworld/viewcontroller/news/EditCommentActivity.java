/*
 * Lets the user edit an existing comment whose text can hold @-mentions shown as tag spans.
 * onViewCreated attaches the listeners first. bindData then reads the comment and two flags from
 * the intent, rebuilds the text with spans and fills listMentionTemp, and initForTag loads
 * employees into the suggestion list. Each edit restarts a 250 ms timer whose task sets the Save
 * state, drops the mention the cursor sits in and filters suggestions by the @ word. Picking a
 * suggestion inserts a mention span, and Save writes text and mentions back into the comment's
 * journal, photo or video unit.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.TagListAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.base.TagEditTextSpan;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.IEditCommentListenner;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Mention positions are character offsets into edContent's text, and a mention's end position
 * field holds the mention's length: every substring call here covers start to start plus end.
 */
public class EditCommentActivity extends BaseActivity {
    /**
     * create key comment data
     */
    public final static String IS_PHOTO_VIDEO = "IS_PHOTO_VIDEO";
    public final static String IS_PHOTO = "IS_PHOTO";
    /**
     * create variable
     */
    private boolean isPhotoVideo;
    /**
     * Both flags come from the intent in bindData and default to false. isPhotoVideo false selects
     * the journal unit, true with isPhoto true selects the photo unit, and true with isPhoto false
     * selects the video unit. Save makes the same choice.
     */
    private boolean isPhoto;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edContent)
    EditText edContent;
    @BindView(R.id.rlTagList)
    RelativeLayout rlTagList;
    @BindView(R.id.rcvTagList)
    RecyclerView rcvTagList;
    /**
     * Working mention list shared by the watcher, the suggestion click handler and Save. bindData
     * seeds it from the selected unit, and Save hands this same list object to that unit.
     */
    private ArrayList<CommentMentionEntity> listMentionTemp = new ArrayList<>();
    /**
     * timer for search auto list
     */
    private Timer timer;
    /**
     * khai bao adapter tagList
     */
    private TagListAdapter tagListAdapter;
    private List<EmployeeEntity> listEmployee;
    private TagListAdapter.ItemListener tagListener = new TagListAdapter.ItemListener() {
        @Override
        public void onClickItem(EmployeeEntity item) {
            // The watcher is detached around the delete and insert, so neither edit restarts the
            // timer or reaches shiftStarts. The loop below is then the only position update for
            // existing mentions.
            try {
                /**
                 * thêm tag tự động vào ô nhập
                 */
                edContent.removeTextChangedListener(commentChange);
                String str = edContent.getText().toString().substring(0, edContent.getSelectionStart());
                int tagStart = str.lastIndexOf("@");
                edContent.getText().replace(tagStart, str.length(), "");
                /**
                 * thêm span vào text
                 */
                SpannableStringBuilder startSpan = new SpannableStringBuilder("");
                TagEditTextSpan.addText(EditCommentActivity.this, startSpan, startSpan.length(), MISACommon.getStringData(item.FullName));
                startSpan.append(" ");
                for (CommentMentionEntity ms : listMentionTemp) {
                    // Mentions at or after the old cursor move by the net change in length:
                    // inserted length minus the removed @ word. Replacing "@jo" (3 chars) with a
                    // 9-character name plus a space (10) moves a mention at 20 to 27.
                    if (ms.getStartPosition() >= str.length()) {
                        ms.setStartPosition(ms.getStartPosition() + startSpan.length() - (str.length() - tagStart));
                    }
                }
                /**
                 * thêm item đã chọn vào danh sách mention
                 */
                CommentMentionEntity commentMentionEntity = new CommentMentionEntity();
                commentMentionEntity.setEmployeeID(item.EmployeeID);
                // Read after the delete, so the start equals tagStart (3 in the example). The
                // stored length is the name alone, without the trailing space.
                commentMentionEntity.setStartPosition(edContent.getSelectionStart());
                commentMentionEntity.setEndPosition(MISACommon.getStringData(item.FullName).length());
                listMentionTemp.add(commentMentionEntity);
                // Inserting at the cursor puts the span where the @ word was; the watcher is still
                // detached, so this insert does not move the new mention.
                edContent.getText().insert(edContent.getSelectionStart(), startSpan);
                rlTagList.setVisibility(View.GONE);
                edContent.addTextChangedListener(commentChange);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * khai bao lang nghe su kien tag
     */
    private TextWatcher commentChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Called for each edit while the watcher is attached. Cancelling the old timer here, and
        // creating a new one in afterTextChanged, means only the last edit within 250 ms runs the
        // task. The edit's start, removed count and added count go to
        // CommentMentionEntity.shiftStarts at once, before the delayed task reads mention
        // positions.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (timer != null) {
                timer.cancel();
            }
            CommentMentionEntity.shiftStarts(listMentionTemp, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // A Timer task runs on the timer's own thread, so the view work is posted through
                // runOnUiThread.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        EditCommentActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Detached so that setText inside processTextWithListMention
                                    // does not start another timer; it is attached again at the
                                    // end of the try.
                                    edContent.removeTextChangedListener(commentChange);
                                    String contentString = edContent.getText().toString();
                                    /**
                                     * xu ly enable button
                                     */
                                    if (contentString.length() == 0) {
                                        // An empty text dims and disables Save; any character
                                        // enables it.
                                        disableSaveButton();
                                    } else {
                                        ableSaveButton();
                                    }
                                    /**
                                     * xu ly textwatcher os listMention
                                     */
                                    int selectionStart = edContent.getSelectionStart();
                                    if (listMentionTemp != null && !listMentionTemp.isEmpty()) {
                                        boolean hasTagRemove = false;
                                        // Walks from the last mention and removes at most one: the
                                        // first whose range, start up to start plus length, holds
                                        // the cursor. Example: a mention at 3 with length 5 is
                                        // removed for a cursor at 3 through 7, but not at 8. The
                                        // text is then rebuilt, so that name stays as plain
                                        // characters without a span.
                                        for (int i = listMentionTemp.size() - 1; i >= 0; i--) {
                                            CommentMentionEntity commentMentionEntity = listMentionTemp.get(i);
                                            if (selectionStart >= commentMentionEntity.getStartPosition() && selectionStart < commentMentionEntity.getStartPosition() + commentMentionEntity.getEndPosition()) {
                                                listMentionTemp.remove(i);
                                                hasTagRemove = true;
                                                break;
                                            }
                                        }
                                        if (hasTagRemove) {
                                            processTextWithListMention(contentString, selectionStart);
                                        }
                                    }
                                    /**
                                     * xu ly tag nguoi dung
                                     */
                                    String textTag = getCurrentWordStartWithKey();
                                    // A non-empty word means an @ followed by at least one
                                    // character before the cursor. Every @ is stripped and accents
                                    // are removed before the adapter is filtered and the list is
                                    // shown; otherwise the list is hidden.
                                    if (!MISACommon.isNullOrEmpty(textTag)) {
                                        textTag = textTag.replaceAll("@", "");
                                        tagListAdapter.getFilter().filter(ContextCommon.stripAcents(textTag));
                                        rlTagList.setVisibility(View.VISIBLE);
                                    } else {
                                        rlTagList.setVisibility(View.GONE);
                                    }
                                    edContent.addTextChangedListener(commentChange);
                                } catch (Exception ex) {
                                    MISACommon.handleException(ex);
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
    private IEditCommentListenner iEditCommentListenner;
    private CommentItem userComment;


    @Override
    public void onDestroy() {
        // Cancelling stops a pending delayed task from touching views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_edit_comment;
    }

    @Override
    public void initView() {
        // Fills the @BindView fields, which every other method here reads.
        ButterKnife.bind(this);
    }

    /**
     * set title thành enable
     */
    private void ableSaveButton() {
        // Full opacity marks Save as usable; disableSaveButton pairs disabling with 0.3 alpha.
        tvSave.setEnabled(true);
        tvSave.setAlpha(1f);
    }

    /**
     * set title thành disable
     */
    private void disableSaveButton() {
        tvSave.setEnabled(false);
        tvSave.setAlpha(.3f);
    }

    /**
     * lay ket qua nhap tu tag
     */
    public String getCurrentWordStartWithKey() {
        // Returns the text from the last @ before the cursor up to the cursor. Example: "Hi @jo"
        // with the cursor at 6 gives "@jo". A cursor just after the @ gives "", and so does a
        // cursor at 0, where the search starts at -1 and finds nothing. The search does not stop
        // at spaces, so "@jo hn" with the cursor at its end returns all six characters.
        String s = edContent.getText().toString();
        int endpointSelection = edContent.getSelectionStart();
        int indexStartRom = edContent.getText().toString().lastIndexOf("@", endpointSelection - 1);
        if (indexStartRom == -1 || indexStartRom >= endpointSelection) {
            return "";
        }
        String finalWordString = s.substring(indexStartRom, endpointSelection);
        if (finalWordString.equalsIgnoreCase("@")) {
            return "";
        }
        return finalWordString;
    }

    @Override
    public void onBackPressed() {
        // Empty text always asks for confirmation. Otherwise the text is compared with the
        // original body ignoring case, so a change in letter case alone counts as unchanged and
        // finishes at once. userComment must be non-null here.
        ContextCommon.hideKeyBoard(this);
        /**
         * xu ly su kien khi bam ve back
         */
        if (Util_String.isNullOrEmpty(edContent.getText().toString())) {
            showDialogConfirm();
        } else {
            String contentCurrent = edContent.getText().toString();
            String contentInit = userComment.getContentBody();
            if (contentCurrent.equalsIgnoreCase(contentInit)) {
                finish();
            } else {
                showDialogConfirm();
            }
        }
    }

    /**
     * thuc hien in text sau khi set span
     */
    private void processTextWithListMention(String contentString, int selectCurrent) {
        // Rebuilds the whole text from contentString: each mention's range gets a tag span and the
        // gaps are copied as plain text. The sort is needed because each gap is cut from
        // currentLeft up to the next start. Example: "a Bob c" with one mention at 2, length 3,
        // becomes "a ", then a span "Bob", then " c".
        try {
            SpannableStringBuilder span = new SpannableStringBuilder("");
            int currentLeft = 0;
            Collections.sort(listMentionTemp, new Comparator<CommentMentionEntity>() {
                @Override
                public int compare(CommentMentionEntity a, CommentMentionEntity b) {
                    return Integer.compare(a.getStartPosition(), b.getStartPosition());
                }
            });
            for (CommentMentionEntity ms : listMentionTemp) {
                span.append(contentString.substring(currentLeft, ms.getStartPosition()));
                TagEditTextSpan.addText(this, span, span.length(), contentString.substring(ms.getStartPosition(), ms.getStartPosition() + ms.getEndPosition()));
                currentLeft = ms.getStartPosition() + ms.getEndPosition();
            }
            span.append(contentString.substring(currentLeft, contentString.length()));
            edContent.setText(span);
            // The rebuild keeps every character of contentString, so the old cursor offset still
            // points to the same place.
            edContent.setSelection(selectCurrent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý sự kiện click huỷ
     */
    private void showDialogConfirm() {
        // Only the positive button acts, finishing the activity and discarding the edits; the
        // other callbacks leave the screen open.
        DialogFragment alertDialogFragment = new AlertDialogFragment(null,
                this.getString(R.string.string_exit), this.getString(R.string.string_OK),
                this.getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void onClickPostive() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        // The keyboard is hidden before the dialog is shown.
        ContextCommon.hideKeyBoard(this);
        alertDialogFragment.show(this.getSupportFragmentManager(), null);
    }

    @Override
    public void onViewCreated() {
        // initListener attaches the watcher before bindData, so the plain-text branches of
        // bindData trigger it. The task posted through runOnUiThread runs only after this method
        // returns, by which time initForTag has built tagListAdapter.
        initListener();
        bindData();
        initForTag();
    }

    /**
     * khoi tao list tag
     */
    private void initForTag() {
        // Loads every employee synchronously, by passing the procedure name with an empty
        // parameter list to getIdal().excuteDataTable. The list goes to the adapter both in its
        // constructor and through setData.
        try {
            /**
             * khoi tao tag list
             */
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcvTagList.setLayoutManager(linearLayoutManager);
            /**
             * lay danh sach nhan vien
             */
            ArrayList<String> para = new ArrayList<>();
            listEmployee = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", para, EmployeeEntity.class);
            tagListAdapter = new TagListAdapter(this, tagListener, (ArrayList<EmployeeEntity>) listEmployee);
            tagListAdapter.setData(listEmployee);
            rcvTagList.setAdapter(tagListAdapter);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * bind dữ liệu
     */
    private void bindData() {
        try {
            /**
             * lấy dữ liệu binding
             */
            userComment = (CommentItem) getIntent().getSerializableExtra("KEY_COMMENT");
            isPhotoVideo = getIntent().getBooleanExtra(IS_PHOTO_VIDEO, false);
            isPhoto = getIntent().getBooleanExtra(IS_PHOTO, false);

            if (userComment != null) {
                /**
                 * binding avatar user
                 */
                JournalUtil.setAvatar(this, userComment.getUserID(), ivAvatar);
                /**
                 * xu ly data vao ed
                 */
                if (!isPhotoVideo) {
                    // Each of the three branches uses its unit's mention list when non-empty and
                    // the plain body otherwise. Mentions must be in ascending start order and lie
                    // inside the HTML-decoded Comment, since gaps are cut from currentLeft; the
                    // positions index that decoded string.
                    if (userComment.getJournalCommentUnit() != null
                            && userComment.getJournalCommentUnit().getJournalCommentMention() != null
                            && !userComment.getJournalCommentUnit().getJournalCommentMention().isEmpty()) {
                        listMentionTemp.addAll(userComment.getJournalCommentUnit().getJournalCommentMention());
                        // Detached during setText, so replacing the whole text neither passes
                        // through shiftStarts and moves the mentions just copied, nor starts the
                        // timer.
                        edContent.removeTextChangedListener(commentChange);
                        String contentMessage =
                                Html.fromHtml(MISACommon.convertSpaceForHtml(userComment.getJournalCommentUnit().Comment)).toString();
                        /**
                         * fit text span
                         */
                        SpannableStringBuilder span = new SpannableStringBuilder("");
                        int currentLeft = 0;
                        for (CommentMentionEntity ms : userComment.getJournalCommentUnit().getJournalCommentMention()) {
                            span.append(contentMessage.substring(currentLeft, ms.getStartPosition()));
                            TagEditTextSpan.addText(this, span, span.length(), contentMessage.substring(ms.getStartPosition(), ms.getStartPosition() + ms.getEndPosition()));
                            currentLeft = ms.getStartPosition() + ms.getEndPosition();
                        }
                        span.append(contentMessage.substring(currentLeft, contentMessage.length()));
                        edContent.setText(span);
                        // The cursor is placed at the end of the loaded text.
                        edContent.setSelection(edContent.length());
                        edContent.addTextChangedListener(commentChange);
                    } else if (!Util_String.isNullOrEmpty(userComment.getContentBody())) {
                        // The watcher stays attached here, so this setText starts the delayed
                        // task, which sets the Save state. No spans are built and listMentionTemp
                        // stays empty.
                        edContent.setText(Html.fromHtml(userComment.getContentBody()).toString());
                        edContent.setSelection(Html.fromHtml(userComment.getContentBody()).toString().length());
                    }
                } else {
                    if (isPhoto) {
                        if (userComment.getPhotoCommentUnit() != null
                                && userComment.getPhotoCommentUnit().getPhotoCommentMentions() != null
                                && !userComment.getPhotoCommentUnit().getPhotoCommentMentions().isEmpty()) {
                            // Same steps as the journal branch, using the photo unit's mentions
                            // and Comment.
                            listMentionTemp.addAll(userComment.getPhotoCommentUnit().getPhotoCommentMentions());
                            edContent.removeTextChangedListener(commentChange);
                            String contentMessage =
                                    Html.fromHtml(MISACommon.convertSpaceForHtml(userComment.getPhotoCommentUnit().Comment)).toString();
                            /**
                             * fit text span
                             */
                            SpannableStringBuilder span = new SpannableStringBuilder("");
                            int currentLeft = 0;
                            for (CommentMentionEntity ms : userComment.getPhotoCommentUnit().getPhotoCommentMentions()) {
                                span.append(contentMessage.substring(currentLeft, ms.getStartPosition()));
                                TagEditTextSpan.addText(this, span, span.length(), contentMessage.substring(ms.getStartPosition(), ms.getStartPosition() + ms.getEndPosition()));
                                currentLeft = ms.getStartPosition() + ms.getEndPosition();
                            }
                            span.append(contentMessage.substring(currentLeft, contentMessage.length()));
                            edContent.setText(span);
                            edContent.setSelection(edContent.length());
                            edContent.addTextChangedListener(commentChange);
                        } else if (!Util_String.isNullOrEmpty(userComment.getContentBody())) {
                            edContent.setText(Html.fromHtml(userComment.getContentBody()).toString());
                            edContent.setSelection(Html.fromHtml(userComment.getContentBody()).toString().length());
                        }
                    } else {
                        if (userComment.getVideoCommentUnit() != null
                                && userComment.getVideoCommentUnit().getVideoCommentMention() != null
                                && !userComment.getVideoCommentUnit().getVideoCommentMention().isEmpty()) {
                            // Same steps as the journal branch, using the video unit's mentions
                            // and Comment.
                            listMentionTemp.addAll(userComment.getVideoCommentUnit().getVideoCommentMention());
                            edContent.removeTextChangedListener(commentChange);
                            String contentMessage =
                                    Html.fromHtml(MISACommon.convertSpaceForHtml(userComment.getVideoCommentUnit().Comment)).toString();
                            /**
                             * fit text span
                             */
                            SpannableStringBuilder span = new SpannableStringBuilder("");
                            int currentLeft = 0;
                            for (CommentMentionEntity ms : userComment.getVideoCommentUnit().getVideoCommentMention()) {
                                span.append(contentMessage.substring(currentLeft, ms.getStartPosition()));
                                TagEditTextSpan.addText(this, span, span.length(), contentMessage.substring(ms.getStartPosition(), ms.getStartPosition() + ms.getEndPosition()));
                                currentLeft = ms.getStartPosition() + ms.getEndPosition();
                            }
                            span.append(contentMessage.substring(currentLeft, contentMessage.length()));
                            edContent.setText(span);
                            edContent.setSelection(edContent.length());
                            edContent.addTextChangedListener(commentChange);
                        } else if (!Util_String.isNullOrEmpty(userComment.getContentBody())) {
                            edContent.setText(Html.fromHtml(userComment.getContentBody()).toString());
                            edContent.setSelection(Html.fromHtml(userComment.getContentBody()).toString().length());
                        }
                    }
                }
                /**
                 * binding ten user
                 */
                tvName.setText(userComment.getFullName());
                /**
                 * De lam cho ban phim hien len
                 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 250 ms after binding, on a Handler created on the current thread's
                        // looper.
                        try {
                            ContextCommon.showKeyBoard(EditCommentActivity.this);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, 250);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
    }

    /**
     * khai bao cac ham lang nghe su kien
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The back icon goes through onBackPressed, so both exits share the
                    // confirmation logic.
                    onBackPressed();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        /**
         * event TextChange
         */
        edContent.addTextChangedListener(commentChange);
        edContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus hides the keyboard.
                if (!b) {
                    ContextCommon.hideKeyBoard(EditCommentActivity.this);
                }
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * xu ly event click save
                 */
                String contentString = edContent.getText().toString();
                // Unchanged text, compared ignoring case, finishes without setting a result.
                // Otherwise the plain text goes into contentBody and the selected unit's Comment,
                // and listMentionTemp becomes that unit's mention list, so the unit must be
                // non-null.
                if (!contentString.equalsIgnoreCase(userComment.getContentBody())) {
                    ContextCommon.hideKeyBoard(EditCommentActivity.this);
                    userComment.setContentBody(edContent.getText().toString());
                    if (!isPhotoVideo) {
                        userComment.getJournalCommentUnit().Comment = edContent.getText().toString();
                        userComment.getJournalCommentUnit().setJournalCommentMention(listMentionTemp);
                    } else {
                        if (isPhoto) {
                            userComment.getPhotoCommentUnit().Comment = edContent.getText().toString();
                            userComment.getPhotoCommentUnit().setPhotoCommentMentions(listMentionTemp);

                        } else {
                            userComment.getVideoCommentUnit().Comment = edContent.getText().toString();
                            userComment.getVideoCommentUnit().setVideoCommentMention(listMentionTemp);
                        }
                    }
                    // The callback is optional and set only through setiEditCommentListenner; it
                    // receives the comment before the result is set.
                    if (iEditCommentListenner != null) {
                        iEditCommentListenner.onEditCommentListener(userComment);
                    }
                    Intent intent = getIntent();
                    // The launching intent is reused to return the updated comment under
                    // "KEY_COMMENT" with RESULT_OK.
                    intent.putExtra("KEY_COMMENT", userComment);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }

            }
        });
    }

    public void setiEditCommentListenner(IEditCommentListenner iEditCommentListenner) {
        this.iEditCommentListenner = iEditCommentListenner;
    }
}
