/*
 * Renders one top-level comment row inside a RecyclerView, plus its nested replies, for comments
 * on a journal, news item, photo or video, and wires the row's tap, long-press, like and reply
 * actions. bindData casts the item to CommentItem and picks the entity for its comment type. It
 * hands that entity to the matching binData overload, which fills the avatar, name, text or
 * emotion image, like count, time and child list. Text carrying mention tags goes through a
 * setTextForComment overload that builds clickable spans. The shared commentItem field holds the
 * bound item, so like toggles and reply callbacks act on it; a like first flips the item and the
 * UI, then builds a POST for the type's like endpoint.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JournalCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.NewsCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.PhotoCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.VideoCommentChildAdapter;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.customview.base.TagClickableSpan;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.NewsComment;
import vn.com.cyretro.amisworld.entity.PhotoCommentEntity;
import vn.com.cyretro.amisworld.entity.VideoCommentEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.ILastestCommentListenner;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.CommentType;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.ViewUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NumberLikeActivity;

/**
 * Views are injected by ButterKnife in initView, so none of the annotated fields may be used
 * before a constructor has run.
 */
public class CommentViewHolder extends BaseViewHolder {
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvUserName)
    TextView tvName;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.tvReply)
    TextView tvReply;
    @BindView(R.id.tvNumLike)
    TextView tvNumLike;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    @BindView(R.id.ivUserAvatar)
    ImageView ivUserAvatar;
    @BindView(R.id.rcvCommentChild)
    RecyclerView rcvCommentChild;
    @BindView(R.id.relUserComment)
    RelativeLayout relUserComment;
    @BindView(R.id.lnReplyChild)
    LinearLayout lnReplyChild;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.lnCommentContent)
    LinearLayout lnCommentContent;
    @BindView(R.id.lnCommentChild)
    LinearLayout lnCommentChild;
    @BindView(R.id.lnTimeLike)
    LinearLayout lnTimeLike;

    /**
     * Same object as itemView; the long-press listener is attached here so that holding anywhere
     * on the row opens the option menu.
     */
    private View rootView;
    private Activity activity;
    /**
     * Used only for journal comments, where tapping the user-comment area passes the item's
     * journal bean back to the screen.
     */
    private ILastestCommentListenner iLoadCommentListenner;
    private IDetailListenner iDetailListenner;
    private INewFeedListenner iNewFeedListenner;
    private IOptionCommentListenner iOptionCommentListenner;
    /**
     * Stays null until the first bindData call; the binData overloads, setTextForComment and every
     * click listener read it, so they work only after bindData has assigned it.
     */
    private CommentItem commentItem = null;

    /**
     * Journal-screen mode stays off, so the time and like row stays visible.
     */
    public CommentViewHolder(View itemView, Activity activity, ILastestCommentListenner iLoadCommentListenner) {
        super(itemView);
        initView(activity, iLoadCommentListenner);
    }

    /**
     * The false initializer of isJournalScreen runs right after super(), before this body, so the
     * assignment below is the value that stands.
     */
    public CommentViewHolder(View itemView, Activity activity, ILastestCommentListenner iLoadCommentListenner, boolean isJournalScreen) {
        super(itemView);
        initView(activity, iLoadCommentListenner);
        this.isJournalScreen = isJournalScreen;
    }

    /**
     * Shared by both constructors so that binding and field setup happen in one place.
     */
    private void initView(Activity activity, ILastestCommentListenner iLoadCommentListenner) {
        // Must run before any @BindView field is touched; it looks each annotated id up in
        // itemView and stores the view.
        ButterKnife.bind(this, itemView);
        rootView = itemView;
        this.iLoadCommentListenner = iLoadCommentListenner;
        this.activity = activity;
    }

    /**
     * When true, bindData hides lnTimeLike on every bind, removing the time and like row for this
     * row.
     */
    private boolean isJournalScreen = false;

    /**
     * Flat-argument form of binding: it stores id, like state and count in commentItem and fills
     * the same views as the entity overloads. It does not change the content background or the
     * child-reply list.
     */
    private void binData(long commentID, String userID, String fullName, boolean isLike, String comment, int likeCount,
                         String createdDate, boolean isEmotionComment, String imageURL) {
        // The emotion image address is the cached emotion host followed by the relative imageURL,
        // e.g. host "h/" and "a.png" give "h/a.png".
        String emotionUrl = MISACache.getInstance().getString("EmotionHost") + imageURL;
        commentItem.setCommentID(commentID);
        commentItem.setLike(isLike);
        commentItem.setLikeCount(likeCount);
        JournalUtil.setAvatar(activity, userID, ivAvatar);
        tvName.setText(fullName);
        changeTextColor(isLike);
        // A text comment shows tvComment and hides the emotion image; an emotion comment does the
        // reverse, though any caption text is still written.
        if (!isEmotionComment) {
            setVisibilityComment(View.VISIBLE, View.GONE);
            if (comment != null) {
                ViewUtils.setText(tvComment, comment);
            }
        } else {
            setVisibilityComment(View.GONE, View.VISIBLE);
            EmotionCommon.setEmotionIconCategory(activity, emotionUrl, ivEmotion);
            if (comment != null) {
                ViewUtils.setText(tvComment, comment);
            }
        }
        setNumberLike(likeCount);
        // A date equal to the localized "just now" label is shown unchanged; any other value is
        // turned into a relative label. A null date leaves whatever the view already held.
        if (createdDate != null) {
            if (!createdDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, createdDate));
            } else {
                tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
            }
        }
    }

    /**
     * Entry point called by the adapter for each position; it rebinds every view and listener,
     * because the holder is reused for other rows.
     */
    @Override
    public void bindData(IBaseNewFeedItem baseModel) {
        try {
            // Reapplied on every bind so a recycled row always matches this holder's screen mode.
            lnTimeLike.setVisibility(isJournalScreen ? View.GONE : View.VISIBLE);
            String userLoginID = null;
            // The item must be a CommentItem; any other type throws here and the outer catch hands
            // it to the common handler, leaving the row unbound.
            commentItem = (CommentItem) baseModel;
            // Each case reads only the entity for its type; if that entity is null the case binds
            // nothing and userLoginID stays null.
            switch (commentItem.getCommentType()) {
                case CommentType.COMMENT_TYPE_JOURNAL:
                    JournalCommentEntity journalCommentUnit = commentItem.getJournalCommentUnit();
                    if (journalCommentUnit != null) {
                        // The entity's isGone flag hides the like action for this comment; the
                        // other types never change tvLike visibility here, so it keeps its last
                        // state.
                        tvLike.setVisibility(!journalCommentUnit.isGone ? View.VISIBLE : View.GONE);
                        if (iLoadCommentListenner != null) {
                            // Attached only when a listener was passed in; the click reads
                            // commentItem at tap time, so it reports whatever item is currently
                            // bound.
                            relUserComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    iLoadCommentListenner.onLastestCommentListener(commentItem.getJournalBean());
                                }
                            });
                        }
                        userLoginID = journalCommentUnit.UserID;
                        binData(journalCommentUnit);
                        // Tapping the like count opens the list of likers for this comment id and
                        // type.
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_JOURNAL, journalCommentUnit.JournalCommentID));
                    }
                    break;
                case CommentType.COMMENT_TYPE_NEWS:
                    NewsComment newsCommentUnit = commentItem.getNewsCommentUnit();
                    if (newsCommentUnit != null) {
                        binData(newsCommentUnit);
                        userLoginID = newsCommentUnit.UserID;
                        // The id is cast to int to fit loadNumberLike's parameter.
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_NEWS, (int) newsCommentUnit.CommentID));
                    }
                    break;
                case CommentType.COMMENT_TYPE_PHOTO:
                    PhotoCommentEntity photoCommentUnit = commentItem.getPhotoCommentUnit();
                    if (photoCommentUnit != null) {
                        binData(photoCommentUnit);
                        userLoginID = photoCommentUnit.UserID;
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_PHOTO, (int) photoCommentUnit.PhotoCommentID));
                    }
                    break;
                case CommentType.COMMENT_TYPE_VIDEO:
                    VideoCommentEntity videoCommentUnit = commentItem.getVideoCommentUnit();
                    if (videoCommentUnit != null) {
                        userLoginID = videoCommentUnit.UserID;
                        binData(videoCommentUnit);
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_VIDEO, (int) videoCommentUnit.VideoCommentID));
                    }
                    break;
                // Unknown comment types bind nothing, but listeners below are still installed with
                // a null user id.
                default:
                    break;
            }
            // Listeners go on after the data, in their own try, so a failure while wiring them
            // does not undo the bound content.
            try {
                onViewCreated(userLoginID);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @NonNull
    private View.OnClickListener loadNumberLike(final int type, final int journalId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The receiving screen reads the id and type under the keys "JOURNAL_ID" and
                // "JOURNAL_TYPE", whatever the source type is.
                Intent intent = new Intent(activity, NumberLikeActivity.class);
                intent.putExtra("JOURNAL_ID", journalId);
                intent.putExtra("JOURNAL_TYPE", type);
                activity.startActivity(intent);
            }
        };
    }

    /**
     * Builds the journal comment text with clickable mentions. Each mention's end position is used
     * as a length added to its start: for "Hi Anna ok" with start 3 and end 4, "Hi " is plain,
     * "Anna" becomes a span, then " ok" is appended.
     */
    private void setTextForComment(JournalCommentEntity journalCommentEntity) {
        SpannableStringBuilder stringBuilder;
        int position = 0;
        try {
            String commentText = journalCommentEntity.Comment;
            // Each <br> becomes a single newline, so mentions after it move back by 3 characters
            while (commentText.contains("<br>")) {
                int brIndex = commentText.indexOf("<br>");
                List<CommentMentionEntity> journalCommentMentionEntities = journalCommentEntity.getJournalCommentMention();
                for (int i = 0; i < journalCommentMentionEntities.size(); i++) {
                    CommentMentionEntity journalCommentMentionEntity1 = journalCommentMentionEntities.get(i);
                    // Strictly greater, so only mentions after the break move; a mention before it
                    // keeps its offset.
                    if (journalCommentMentionEntity1.getStartPosition() > brIndex) {
                        journalCommentMentionEntity1.setStartPosition(journalCommentMentionEntity1.getStartPosition() - 3);
                    }
                }
                // Replaces only the first break each pass, so the next pass's indexOf finds the
                // following break in the updated text and offsets shift against it.
                commentText = StringUtils.replaceOnce(commentText, "<br>", "\n");
            }
            // Built from an empty builder, so the span offsets come from the builder's own length
            // as text is appended.
            stringBuilder = new SpannableStringBuilder("");
            String text = commentText;
            int lastIndex = 0;
            // Mentions must be in ascending start order without overlap, or substring gets a start
            // before lastIndex and throws, which the outer catch handles.
            for (CommentMentionEntity entity : journalCommentEntity.getJournalCommentMention()) {
                String beginText = text.substring(lastIndex, entity.getStartPosition());
                stringBuilder.append(beginText);
                position = entity.getStartPosition();
                try {
                    // The span is inserted at the builder's current end, which equals the
                    // mention's place in the rebuilt text because everything before it was
                    // appended first.
                    TagClickableSpan.addClickableText(activity, stringBuilder, stringBuilder.length(), text.substring(position, entity.getEndPosition() + position), entity.getEmployeeID(), mentionListener);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                    // On a span failure the loop stops and position still points at this mention's
                    // start, so the tail appended below includes the mention as plain text.
                    break;
                }
                // Advances past the mention so the next plain slice starts right after it.
                lastIndex = entity.getEndPosition() + position;
                position = lastIndex;
            }
            // With no mentions position is 0 and the whole text is appended; otherwise only the
            // text after the last handled mention.
            stringBuilder.append(text.substring(position, text.length()));
            // LinkMovementMethod is what lets taps on the clickable spans reach mentionListener.
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(stringBuilder);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Shared by all four setTextForComment overloads; each span reports the tagged employee id
     * here.
     */
    private TagClickableSpan.TagListener mentionListener = new TagClickableSpan.TagListener() {
        @Override
        public void onClick(String employeeId) {
            try {
                // The permission check shows its own toast on refusal, so nothing else happens
                // when it returns false.
                if (ContextCommon.isHaveContactPermissionWithToast(activity, employeeId)) {
                    Intent intent = new Intent(activity, EmployeeDetailActivity.class);
                    List<String> listIDs = new ArrayList<>();
                    listIDs.add(employeeId);
                    // Fetches the employee record by id through the named stored procedure.
                    List<EmployeeEntity> listResult = ContextCommon.getEmployee(listIDs, "dbo.Proc_GetEmployeeByID");
                    // The detail screen opens only when a record came back; an empty or null
                    // result does nothing.
                    if (listResult != null && !listResult.isEmpty()) {
                        intent.putExtra("KEY_EMPLOYEE", listResult.get(0));
                        activity.startActivity(intent);
                    }
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Binds a journal comment: stores id and like state in commentItem, then fills header, body,
     * like count, time and child replies in that order. Any exception stops the remaining steps,
     * so later views keep values from a previous binding.
     */
    private void binData(JournalCommentEntity journalCommentUnit) {
        try {
            commentItem.setCommentID(journalCommentUnit.JournalCommentID);
            commentItem.setLike(journalCommentUnit.IsLike);
            commentItem.setLikeCount(journalCommentUnit.LikeCount);
            JournalUtil.setAvatar(activity, journalCommentUnit.UserID, ivAvatar);
            tvName.setText(journalCommentUnit.FullName);
            changeTextColor(journalCommentUnit.IsLike);
            // Text comments get the rounded gray bubble; emotion comments below get a transparent
            // background instead.
            if (!journalCommentUnit.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                if (journalCommentUnit.Comment != null) {
                    // The mention start tag from resources decides which path the text takes.
                    String pattern = activity.getString(R.string.mention_start_tag_regex);
                    String commentText = MISACommon.convertSpaceForHtml(journalCommentUnit.Comment);
                    // Without mention tags the HTML is flattened to plain text; with them the
                    // markup is kept so the mention conversion can find the tags.
                    if (!commentText.contains(pattern)) {
                        commentText = Html.fromHtml(commentText).toString();
                    }
                    // Checked again after flattening, so the conversion only runs when the text
                    // still holds mention tags; the local variable then points at the converted
                    // entity.
                    if (commentText.contains(pattern)) {
                        journalCommentUnit = MISACommon.convertCommentHtmlToCommentMention(journalCommentUnit, activity);
                    }
                    if (journalCommentUnit.getJournalCommentMention() == null
                            || journalCommentUnit.getJournalCommentMention().isEmpty()) {
                        // With no mentions, tagged text shows the entity's Comment, while untagged
                        // text shows the flattened string.
                        ViewUtils.setText(tvComment, commentText.contains(pattern) ? journalCommentUnit.Comment : commentText);
                    } else {
                        setTextForComment(journalCommentUnit);
                    }
                }
            } else {
                // "#00000000" is fully transparent, so the emotion image shows without a bubble.
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                setVisibilityComment(View.GONE, View.VISIBLE);
                String url = journalCommentUnit.ImageURL;
                // An address beginning with "<" is passed as is; any other value gets the cached
                // emotion host prefixed.
                if (!url.startsWith("<")) {
                    url = MISACache.getInstance().getString("EmotionHost") + url;
                }
                EmotionCommon.setEmotionIconCategory(activity, url, ivEmotion);
                if (journalCommentUnit.Comment != null) {
                    ViewUtils.setText(tvComment, journalCommentUnit.Comment);
                }

            }
            // Shows the entity's count, not commentItem's, though both hold the same value right
            // after the stores above.
            setNumberLike(journalCommentUnit.LikeCount);
            if (journalCommentUnit.CreatedDate != null) {
                if (!journalCommentUnit.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, journalCommentUnit.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            // Child replies are shown in a nested list; with none the whole child block is hidden.
            if (journalCommentUnit.getChildJournalComment() == null
                    || journalCommentUnit.getChildJournalComment().isEmpty()) {
                lnCommentChild.setVisibility(View.GONE);
            } else {
                lnCommentChild.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are created on each bind, so the nested list
                // never keeps a previous row's replies.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(mLayoutManager);
                // Child adapters receive the option listener held at bind time, so
                // setiOptionCommentListenner must be called before bindData for replies to get it.
                JournalCommentChildAdapter commentChildAdapter = new JournalCommentChildAdapter(activity,
                        iOptionCommentListenner);
                commentChildAdapter.setData(journalCommentUnit.getChildJournalComment());
                rcvCommentChild.setAdapter(commentChildAdapter);
                // The avatar next to the reply box is the signed-in user's, read from the cached
                // "UserID", not the commenter's.
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * News form of mention rendering; it reads Body and the news mention list, and appends the
     * tail with the one-argument substring, which reads to the end.
     */
    private void setTextForComment(NewsComment newsComment) {
        SpannableStringBuilder builder;
        int startPosition = 0;
        try {
            String text = newsComment.Body;
            // "<br>" is four characters and "\n" one, so a mention at 10 after a break at 2 moves
            // to 7.
            while (text.contains("<br>")) {
                int brIndex = text.indexOf("<br>");
                List<CommentMentionEntity> commentMentions = newsComment.getNewsCommentMention();
                for (int i = 0; i < commentMentions.size(); i++) {
                    CommentMentionEntity commentMention = commentMentions.get(i);
                    if (commentMention.getStartPosition() > brIndex) {
                        commentMention.setStartPosition(commentMention.getStartPosition() - 3);
                    }
                }
                text = StringUtils.replaceOnce(text, "<br>", "\n");
            }
            builder = new SpannableStringBuilder("");
            int lastIndex = 0;
            // Same rule as the journal form: mentions must be ordered and non-overlapping, and
            // each end value is a length past the start.
            for (CommentMentionEntity entity : newsComment.getNewsCommentMention()) {
                String subText = text.substring(lastIndex, entity.getStartPosition());
                builder.append(subText);
                startPosition = entity.getStartPosition();
                try {
                    TagClickableSpan.addClickableText(activity, builder, builder.length(), text.substring(startPosition, entity.getEndPosition() + startPosition), entity.getEmployeeID(), mentionListener);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                    // After a failure, the text from this mention's start onward is appended as
                    // plain text.
                    break;
                }
                lastIndex = entity.getEndPosition() + startPosition;
                startPosition = lastIndex;
            }
            builder.append(text.substring(startPosition));

            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(builder);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Photo form of mention rendering; offsets are rebased in place on each mention object read
     * from the photo mention list.
     */
    private void setTextForComment(PhotoCommentEntity photoCommentEntity) {
        SpannableStringBuilder stringBuilder;
        int position = 0;
        try {
            String commentText = photoCommentEntity.Comment;
            // Each pass shifts later mentions back by three, then swaps one break for a newline.
            while (commentText.contains("<br>")) {
                int brIndex = commentText.indexOf("<br>");
                List<CommentMentionEntity> commentMentionEntities = photoCommentEntity.getPhotoCommentMentions();
                for (int i = 0; i < commentMentionEntities.size(); i++) {
                    CommentMentionEntity commentMentionEntity = commentMentionEntities.get(i);
                    if (commentMentionEntity.getStartPosition() > brIndex) {
                        commentMentionEntity.setStartPosition(commentMentionEntity.getStartPosition() - 3);
                    }
                }
                commentText = StringUtils.replaceOnce(commentText, "<br>", "\n");
            }
            stringBuilder = new SpannableStringBuilder("");
            String text = commentText;
            int lastIndex = 0;
            // Plain slices and spans alternate; position stays at 0 when the list is empty, so the
            // whole text is appended.
            for (CommentMentionEntity entity : photoCommentEntity.getPhotoCommentMentions()) {
                String beginText = text.substring(lastIndex, entity.getStartPosition());
                stringBuilder.append(beginText);
                position = entity.getStartPosition();
                try {
                    TagClickableSpan.addClickableText(activity, stringBuilder, stringBuilder.length(), text.substring(position, entity.getEndPosition() + position), entity.getEmployeeID(), mentionListener);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                    // The remaining mentions are skipped, and the tail below starts at the failed
                    // mention's start.
                    break;
                }
                lastIndex = entity.getEndPosition() + position;
                position = lastIndex;
            }
            stringBuilder.append(text.substring(position, text.length()));
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(stringBuilder);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Video form of mention rendering, matching the photo form step for step on the video mention
     * list.
     */
    private void setTextForComment(VideoCommentEntity videoCommentEntity) {
        SpannableStringBuilder stringBuilder;
        int position = 0;
        try {
            String commentText = videoCommentEntity.Comment;
            // Example: "a<br>b<br>c" with a mention at 9 becomes 6 after the first pass and 3
            // after the second.
            while (commentText.contains("<br>")) {
                int brIndex = commentText.indexOf("<br>");
                List<CommentMentionEntity> commentMentionEntities = videoCommentEntity.getVideoCommentMention();
                for (int i = 0; i < commentMentionEntities.size(); i++) {
                    CommentMentionEntity commentMentionEntity = commentMentionEntities.get(i);
                    if (commentMentionEntity.getStartPosition() > brIndex) {
                        commentMentionEntity.setStartPosition(commentMentionEntity.getStartPosition() - 3);
                    }
                }
                commentText = StringUtils.replaceOnce(commentText, "<br>", "\n");
            }
            stringBuilder = new SpannableStringBuilder("");
            String text = commentText;
            int lastIndex = 0;
            // Uses getVideoCommentMention, which the caller has already checked is neither null
            // nor empty.
            for (CommentMentionEntity entity : videoCommentEntity.getVideoCommentMention()) {
                String beginText = text.substring(lastIndex, entity.getStartPosition());
                stringBuilder.append(beginText);
                position = entity.getStartPosition();
                try {
                    TagClickableSpan.addClickableText(activity, stringBuilder, stringBuilder.length(), text.substring(position, entity.getEndPosition() + position), entity.getEmployeeID(), mentionListener);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                    // The remaining text, mention included, is appended without spans.
                    break;
                }
                lastIndex = entity.getEndPosition() + position;
                position = lastIndex;
            }
            stringBuilder.append(text.substring(position, text.length()));

            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(stringBuilder);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Binds a news comment; the text lives in Body rather than Comment. Otherwise it follows the
     * journal flow, except that the emotion address is always prefixed with the host.
     */
    private void binData(NewsComment newsCommentUnit) {
        try {
            commentItem.setCommentID(newsCommentUnit.CommentID);
            commentItem.setLike(newsCommentUnit.IsLike);
            commentItem.setLikeCount(newsCommentUnit.LikeCount);
            JournalUtil.setAvatar(activity, newsCommentUnit.UserID, ivAvatar);
            tvName.setText(newsCommentUnit.FullName);
            changeTextColor(newsCommentUnit.IsLike);
            if (!newsCommentUnit.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                if (newsCommentUnit.Body != null) {
                    String pattern = activity.getString(R.string.mention_start_tag_regex);
                    String commentText = MISACommon.convertSpaceForHtml(newsCommentUnit.Body);
                    // Plain HTML is flattened unless mention tags are present, the same split as
                    // for journal comments.
                    if (!commentText.contains(pattern)) {
                        commentText = Html.fromHtml(commentText).toString();
                    }
                    if (commentText.contains(pattern)) {
                        newsCommentUnit = MISACommon.convertCommentHtmlToCommentMention(newsCommentUnit, activity);
                    }
                    if (newsCommentUnit.getNewsCommentMention() == null
                            || newsCommentUnit.getNewsCommentMention().isEmpty()) {
                        // Tagged text without parsed mentions falls back to the raw Body.
                        ViewUtils.setText(tvComment, commentText.contains(pattern) ? newsCommentUnit.Body : commentText);
                    } else {
                        setTextForComment(newsCommentUnit);
                    }
                }
            } else {
                // Visibility is set before the background here, the reverse of the journal form;
                // both must run before the image loads.
                setVisibilityComment(View.GONE, View.VISIBLE);
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                // The host is always prefixed, so ImageURL must be relative for news, photo and
                // video emotions.
                String hostImage = MISACache.getInstance().getString("EmotionHost");
                EmotionCommon.setEmotionIconCategory(activity, hostImage + newsCommentUnit.ImageURL, ivEmotion);
                if (newsCommentUnit.Body != null) {
                    ViewUtils.setText(tvComment, newsCommentUnit.Body);
                }
            }
            setNumberLike(newsCommentUnit.LikeCount);
            if (newsCommentUnit.CreatedDate != null) {
                if (!newsCommentUnit.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, newsCommentUnit.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            // An empty or null child list hides the reply block; otherwise a news child adapter is
            // built fresh.
            if (newsCommentUnit.getChildNewsComment() == null || newsCommentUnit.getChildNewsComment().isEmpty()) {
                lnCommentChild.setVisibility(View.GONE);
            } else {
                lnCommentChild.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(mLayoutManager);
                NewsCommentChildAdapter commentChildAdapter = new NewsCommentChildAdapter(activity,
                        iOptionCommentListenner);
                commentChildAdapter.setData(newsCommentUnit.getChildNewsComment());
                rcvCommentChild.setAdapter(commentChildAdapter);
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Binds a photo comment with the same steps as the news form, using Comment, the photo mention
     * list and the photo child list.
     */
    private void binData(PhotoCommentEntity photoCommentUnit) {
        try {
            commentItem.setCommentID(photoCommentUnit.PhotoCommentID);
            commentItem.setLike(photoCommentUnit.IsLike);
            commentItem.setLikeCount(photoCommentUnit.LikeCount);
            JournalUtil.setAvatar(activity, photoCommentUnit.UserID, ivAvatar);
            tvName.setText(photoCommentUnit.FullName);
            changeTextColor(photoCommentUnit.IsLike);
            if (!photoCommentUnit.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                if (photoCommentUnit.Comment != null) {
                    String pattern = activity.getString(R.string.mention_start_tag_regex);
                    String commentText = MISACommon.convertSpaceForHtml(photoCommentUnit.Comment);
                    if (!commentText.contains(pattern)) {
                        commentText = Html.fromHtml(commentText).toString();
                    }
                    if (commentText.contains(pattern)) {
                        photoCommentUnit = MISACommon.convertCommentHtmlToCommentMention(photoCommentUnit, activity);
                    }
                    // A null or empty mention list means the text is set directly, without spans
                    // or a link movement method.
                    if (photoCommentUnit.getPhotoCommentMentions() == null
                            || photoCommentUnit.getPhotoCommentMentions().isEmpty()) {
                        ViewUtils.setText(tvComment, commentText.contains(pattern) ? photoCommentUnit.Comment : commentText);
                    } else {
                        setTextForComment(photoCommentUnit);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                String hostImage = MISACache.getInstance().getString("EmotionHost");
                // The cached host is concatenated with the relative image path for the emotion
                // icon.
                EmotionCommon.setEmotionIconCategory(activity, hostImage + photoCommentUnit.ImageURL, ivEmotion);
                if (photoCommentUnit.Comment != null) {
                    ViewUtils.setText(tvComment, photoCommentUnit.Comment);
                }
            }
            setNumberLike(photoCommentUnit.LikeCount);
            if (photoCommentUnit.CreatedDate != null) {
                if (!photoCommentUnit.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, photoCommentUnit.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            if (photoCommentUnit.getChildComment() == null || photoCommentUnit.getChildComment().isEmpty()) {
                lnCommentChild.setVisibility(View.GONE);
            } else {
                lnCommentChild.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(mLayoutManager);
                PhotoCommentChildAdapter commentChildAdapter = new PhotoCommentChildAdapter(activity,
                        iOptionCommentListenner);
                commentChildAdapter.setData(photoCommentUnit.getChildComment());
                rcvCommentChild.setAdapter(commentChildAdapter);
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Binds a video comment with the same steps as the photo form, on the video fields and child
     * adapter.
     */
    private void binData(VideoCommentEntity videoCommentUnit) {
        try {
            commentItem.setCommentID(videoCommentUnit.VideoCommentID);
            commentItem.setLike(videoCommentUnit.IsLike);
            commentItem.setLikeCount(videoCommentUnit.LikeCount);
            JournalUtil.setAvatar(activity, videoCommentUnit.UserID, ivAvatar);
            tvName.setText(videoCommentUnit.FullName);
            changeTextColor(videoCommentUnit.IsLike);
            if (!videoCommentUnit.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                if (videoCommentUnit.Comment != null) {
                    String pattern = activity.getString(R.string.mention_start_tag_regex);
                    String commentText = MISACommon.convertSpaceForHtml(videoCommentUnit.Comment);
                    if (!commentText.contains(pattern)) {
                        commentText = Html.fromHtml(commentText).toString();
                    }
                    if (commentText.contains(pattern)) {
                        // The converted entity replaces the local reference, so the mention check
                        // below reads its mention list.
                        videoCommentUnit = MISACommon.convertCommentHtmlToCommentMention(videoCommentUnit, activity);
                    }
                    if (videoCommentUnit.getVideoCommentMention() == null
                            || videoCommentUnit.getVideoCommentMention().isEmpty()) {
                        ViewUtils.setText(tvComment, commentText.contains(pattern) ? videoCommentUnit.Comment : commentText);
                    } else {
                        setTextForComment(videoCommentUnit);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                String hostImage = MISACache.getInstance().getString("EmotionHost");
                // Emotion image address is host plus ImageURL; the caption text, if any, is still
                // written to the hidden tvComment.
                EmotionCommon.setEmotionIconCategory(activity, hostImage + videoCommentUnit.ImageURL, ivEmotion);
                if (videoCommentUnit.Comment != null) {
                    ViewUtils.setText(tvComment, videoCommentUnit.Comment);
                }
            }
            setNumberLike(videoCommentUnit.LikeCount);
            if (videoCommentUnit.CreatedDate != null) {
                if (!videoCommentUnit.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, videoCommentUnit.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            // Nested replies use a fresh video child adapter built on every bind.
            if (videoCommentUnit.getChildComment() == null || videoCommentUnit.getChildComment().isEmpty()) {
                lnCommentChild.setVisibility(View.GONE);
            } else {
                lnCommentChild.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(mLayoutManager);
                VideoCommentChildAdapter commentChildAdapter = new VideoCommentChildAdapter(activity,
                        iOptionCommentListenner);
                commentChildAdapter.setData(videoCommentUnit.getChildComment());
                rcvCommentChild.setAdapter(commentChildAdapter);
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Takes the two visibilities as a pair so text and emotion views are always switched together
     * in one call.
     */
    private void setVisibilityComment(int visibilityTextView, int visibilityImageView) {
        tvComment.setVisibility(visibilityTextView);
        ivEmotion.setVisibility(visibilityImageView);
    }

    /**
     * Runs on every bind; each call replaces the previous listeners, so they always close over the
     * current user id and the current commentItem field.
     */
    private void initListener(final String userLoginID) {
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loadDetailEmployee(userLoginID);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
        // Unlike the name tap, this call has no try here; loadDetailEmployee catches its own
        // exceptions.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetailEmployee(userLoginID);
            }
        });
        // Returning true consumes the long press, so no click fires after it even when no option
        // listener is set.
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (iOptionCommentListenner != null) {
                    iOptionCommentListenner.onShowOption(rootView, commentItem);
                }
                return true;
            }
        });

        // The local toggle must run before the request, since postLikeCommentRequest sends the
        // already flipped like state.
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLikeComment(commentItem);
                postLikeCommentRequest(commentItem);
            }
        });

        // The view is disabled before the callback, which guards against repeated taps opening the
        // reply action more than once.
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    iOptionCommentListenner.onReplyComment(commentItem);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });

        // The reply row below the child list triggers the same reply callback as the reply button.
        lnReplyChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    iOptionCommentListenner.onReplyComment(commentItem);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        });
    }

    /**
     * Opens the commenter's profile: after the permission check it looks the id up by stored
     * procedure and passes the first record under "KEY_EMPLOYEE".
     */
    private void loadDetailEmployee(String userLoginID) {
        try {
            if (ContextCommon.isHaveContactPermissionWithToast(activity, userLoginID)) {
                Intent intent = new Intent(activity, EmployeeDetailActivity.class);
                List<String> listIDs = new ArrayList<String>();
                listIDs.add(userLoginID);
                List<EmployeeEntity> list = ContextCommon.getEmployee(listIDs,
                        "dbo.Proc_GetEmployeeByID");
                // The record is cast to Serializable so putExtra stores it as a serializable
                // extra.
                intent.putExtra("KEY_EMPLOYEE", (Serializable) list.get(0));
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Only step after data binding; it installs all row listeners for the given commenter id.
     */
    private void onViewCreated(final String userLoginID) {
        initListener(userLoginID);
    }

    /**
     * Builds the like request for the bound comment. Id and like state are sent as strings, e.g.
     * id 42 liked becomes "42" and "true".
     */
    private void postLikeCommentRequest(CommentItem commentItem) {
        Map<String, String> params = SystaxBusiness.postLikeComment(commentItem.getCommentID() + "",
                commentItem.isLike() + "");
        String url = null;

        // The endpoint depends on comment type; an unknown type leaves url null and nothing is
        // built.
        if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_JOURNAL) {
            url = Config.URL_JOURNAL_COMMENT_LIKE;
        } else if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_NEWS) {
            url = Config.URL_NEW_COMMENT_LIKE;
        } else if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_PHOTO) {
            url = Config.URL_PHOTO_COMMENT_LIKE;
        } else if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_VIDEO) {
            url = Config.URL_VIDEO_COMMENT_LIKE;
        }
        // Both the address and the parameters must exist before a request is made.
        if (url != null && params != null) {
            sendPostMsgToServer(url, params);
        }
    }

    /**
     * Creates a POST LoadRequest for the given address and parameters; both the success and the
     * error callback only log the response text.
     */
    private void sendPostMsgToServer(String url, Map<String, String> params) {
        LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, url, params) {
            @Override
            public void onResponseMessageRespons(String response) {
                LogUtil.e(response);
            }

            @Override
            public void onError(String response) {
                LogUtil.e(response);
            }
        };
    }

    /**
     * Flips the like state and adjusts the count by one: unliked with 2 likes becomes liked with
     * 3, and liked with 3 becomes unliked with 2.
     */
    private void updateLikeComment(CommentItem commentItem) {
        commentItem.setLike(!commentItem.isLike());
        if (commentItem.isLike()) {
            commentItem.setLikeCount(commentItem.getLikeCount() + 1);
        } else {
            commentItem.setLikeCount(commentItem.getLikeCount() - 1);
        }
        // Hands the updated item to EmployeeCommentViewHolder.syncLikeToEntity before the views
        // are refreshed.
        EmployeeCommentViewHolder.syncLikeToEntity(commentItem);
        changeTextColor(commentItem.isLike());
        setNumberLike(commentItem.getLikeCount());
    }

    /**
     * Liked comments show the like action in blue, others in gray.
     */
    private void changeTextColor(boolean isLike) {
        tvLike.setTextColor(isLike ? activity.getResources().getColor(R.color.color_text_blue)
                : activity.getResources().getColor(R.color.color_text_gray));
    }

    /**
     * A count of zero leaves the label empty and hides it with its like picture. Otherwise the
     * number fills the format string, e.g. 3 becomes "3 likes", and the label shows.
     */
    private void setNumberLike(int numLike) {
        tvNumLike.setText(numLike != 0
                ? activity.getString(R.string.string_num_like_comment, numLike + "")
                : "");
        tvNumLike.setVisibility(numLike != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the detail listener for this holder.
     */
    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }

    public void setiNewFeedListenner(INewFeedListenner iNewFeedListenner) {
        this.iNewFeedListenner = iNewFeedListenner;
    }

    /**
     * Must be set before bindData so child adapters get it; the long-press and reply listeners
     * read the field when tapped.
     */
    public void setiOptionCommentListenner(IOptionCommentListenner iOptionCommentListenner) {
        this.iOptionCommentListenner = iOptionCommentListenner;
    }
}
