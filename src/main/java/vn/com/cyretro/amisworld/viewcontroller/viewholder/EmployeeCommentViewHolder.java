/*
 * Binds one comment row of type journal, news, photo or video from a CommentItem into a list item.
 * The row shows the author's avatar and name, plain or mention-linked text or an emotion icon, a
 * relative time, the like count and a nested list of child comments. bindData switches on the
 * comment type and calls the matching binData overload, which copies the id and like state into
 * the shared commentItem field; onViewCreated then wires the click listeners with the author's
 * user id. A like tap flips the state locally, writes it back to the entity, and only then posts
 * the new state to that type's like endpoint, logging the reply. The option listener has to be set
 * before bindData, because binding hands it to each child adapter it creates.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JournalCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.NewsCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.PhotoCommentChildAdapter;
import vn.com.cyretro.amisworld.adapter.VideoCommentChildAdapter;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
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
 * Row holder for a top-level comment. Fields bound by ButterKnife are filled from itemView in
 * initView, and any method that touches them needs that step to have run first.
 */
public class EmployeeCommentViewHolder extends BaseViewHolder {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvUserName)
    TextView tvName;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    @BindView(R.id.tvNumLike)
    TextView tvNumLike;
    @BindView(R.id.lnCommentChild)
    LinearLayout lnCommentChild;
    @BindView(R.id.lnReplyChild)
    LinearLayout lnReplyChild;
    @BindView(R.id.rcvCommentChild)
    RecyclerView rcvCommentChild;
    @BindView(R.id.lnTimeLike)
    LinearLayout lnTimeLike;
    @BindView(R.id.ivUserAvatar)
    ImageView ivUserAvatar;
    @BindView(R.id.relUserComment)
    RelativeLayout relUserComment;
    /**
     * The same view as itemView, assigned inside initView. The long-press listener is attached to
     * it and passes it to onShowOption as the anchor.
     */
    private View rootView;
    /**
     * The item currently bound. Each binData overload writes the id, like flag and count into it,
     * and the listeners read this field when they fire, so a click acts on whatever comment the
     * holder shows at that moment.
     */
    private CommentItem commentItem = null;
    private Activity activity;
    /**
     * Only the four-argument constructor sets this. When true, bindData hides the time and like
     * row and onViewCreated paints the comment area gray instead of white.
     */
    private boolean isJournalScreen = false;
    private IDetailListenner iDetailListenner;
    private INewFeedListenner iNewFeedListenner;
    private IOptionCommentListenner iOptionCommentListenner;
    /**
     * May be null. In that case bindData installs no click listener on relUserComment for journal
     * comments.
     */
    private ILastestCommentListenner iLoadCommentListenner;


    /**
     * Leaves isJournalScreen false, so the time and like row is shown and the background is white.
     */
    public EmployeeCommentViewHolder(View itemView, Activity activity, ILastestCommentListenner iLoadCommentListenner) {
        super(itemView);
        initView(activity, iLoadCommentListenner);
    }

    /**
     * The flag is assigned after initView, which doesn't read it. Binding reads it later.
     */
    public EmployeeCommentViewHolder(View itemView, Activity activity, ILastestCommentListenner iLoadCommentListenner, boolean isJournalScreen) {
        super(itemView);
        initView(activity, iLoadCommentListenner);
        this.isJournalScreen = isJournalScreen;
    }

    @Override
    public void bindData(IBaseNewFeedItem iJournalChild) {
        try {
            // Runs on every bind because a recycled holder may have been showing a row with
            // different visibility.
            lnTimeLike.setVisibility(isJournalScreen ? View.GONE : View.VISIBLE);
            String userId = null;
            // An item that isn't a CommentItem throws ClassCastException here, and the outer catch
            // hands it to handleException, so nothing in the row is rebound.
            commentItem = (CommentItem) iJournalChild;
            // Each case reads the unit that matches the type. A null unit or a type outside the
            // four cases leaves userId null, and onViewCreated still runs, so the name and avatar
            // listeners receive null.
            switch (commentItem.getCommentType()) {
                case CommentType.COMMENT_TYPE_JOURNAL:
                    JournalCommentEntity journalCommentEntity = commentItem.getJournalCommentUnit();
                    if (journalCommentEntity != null) {
                        // Journal comments can hide the like button per entity through isGone.
                        tvLike.setVisibility(journalCommentEntity.isGone ? View.GONE : View.VISIBLE);
                        if (iLoadCommentListenner != null) {
                            // Tapping the comment area hands the journal bean to the
                            // latest-comment callback. The bean is read from commentItem when the
                            // tap happens, not when the listener is built.
                            relUserComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    iLoadCommentListenner.onLastestCommentListener(commentItem.getJournalBean());
                                }
                            });
                        }
                        // The user id is captured before binData here, but after it in the other
                        // cases. Either order works because binData doesn't read userId.
                        userId = journalCommentEntity.UserID;
                        binData(journalCommentEntity);
                        // The journal id goes straight into the likes-list listener. The other
                        // types cast their id to int, since loadNumberLike takes an int.
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_JOURNAL, journalCommentEntity.JournalCommentID));
                    }
                    break;
                case CommentType.COMMENT_TYPE_NEWS:
                    NewsComment newsComment = commentItem.getNewsCommentUnit();
                    if (newsComment != null) {
                        binData(newsComment);
                        userId = newsComment.UserID;
                        // The type constant travels with the id so NumberLikeActivity can tell
                        // which kind of comment the likes belong to.
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_NEWS, (int) newsComment.CommentID));
                    }
                    break;
                case CommentType.COMMENT_TYPE_PHOTO:
                    PhotoCommentEntity photoCommentEntity = commentItem.getPhotoCommentUnit();
                    if (photoCommentEntity != null) {
                        binData(photoCommentEntity);
                        userId = photoCommentEntity.UserID;
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_PHOTO, (int) photoCommentEntity.PhotoCommentID));
                    }
                    break;
                case CommentType.COMMENT_TYPE_VIDEO:
                    VideoCommentEntity videoCommentEntity = commentItem.getVideoCommentUnit();
                    if (videoCommentEntity != null) {
                        userId = videoCommentEntity.UserID;
                        binData(videoCommentEntity);
                        tvNumLike.setOnClickListener(loadNumberLike(CommentType.COMMENT_TYPE_VIDEO, (int) videoCommentEntity.VideoCommentID));
                    }
                    break;
            }

            // Has its own try, so a failure while wiring listeners is reported without touching
            // the views already bound above.
            try {
                onViewCreated(userId);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * A field-by-field form of the typed binData overloads. It prefixes ImageURL with the cached
     * "EmotionHost" value, stores the id and like state on commentItem, and fills the same views,
     * but it builds no mention spans and no child list.
     */
    private void binData(long commentID, String userID, String fullName, boolean isLike, String comment, int numLike, String createdDate, boolean isEmotionComment, String ImageURL) {
        // The parameter is reassigned, so from here on ImageURL holds the host plus the stored
        // path.
        ImageURL = MISACache.getInstance().getString("EmotionHost") + ImageURL;
        commentItem.setCommentID(commentID);
        commentItem.setLike(isLike);
        commentItem.setLikeCount(numLike);
        JournalUtil.setAvatar(activity, userID, ivAvatar);
        tvName.setText(fullName);
        changeTextColor(isLike);
        if (!isEmotionComment) {
            setVisibilityComment(View.VISIBLE, View.GONE);
            if (comment != null) {
                ViewUtils.setText(tvComment, comment);

            }
        } else {
            // For an emotion comment the text is still set when present, but tvComment stays
            // hidden.
            setVisibilityComment(View.GONE, View.VISIBLE);
            EmotionCommon.setEmotionIconCategory(activity, ImageURL, ivEmotion);
            if (comment != null) {
                ViewUtils.setText(tvComment, comment);
            }

        }
        setNumberLike(numLike);
        if (createdDate != null) {
            // A date string equal to the "just now" label, ignoring case, is shown as that label.
            // Any other value is converted by getTimeAgoLabel, so a freshly posted comment can
            // carry the label in place of a timestamp.
            if (!createdDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, createdDate));
            } else {
                tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
            }
        }
    }


    /**
     * Runs on every bind and replaces the previous listeners, so each click acts on the userID of
     * the row currently shown.
     */
    private void initListener(String userID) {
        // The name and the avatar both lead to loadDetailEmployee with the same id; only the name
        // click wraps the call in a try.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    loadDetailEmployee(userID);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDetailEmployee(userID);
            }
        });
        // Returns true even when no option listener is set, so the long press is always consumed.
        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (iOptionCommentListenner != null) {
                    iOptionCommentListenner.onShowOption(rootView, commentItem);
                }
                return true;
            }
        });
        // The local toggle runs before the request, so postLikeCommentRequest sends the new state.
        // For example, a liked comment with 5 likes becomes unliked with 4, and "false" is sent.
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateLikeComment(commentItem);
                postLikeCommentRequest(commentItem);
            }
        });
    }

    private void initView(Activity activity, ILastestCommentListenner iLoadCommentListenner) {
        // The assignment inside the call sets rootView to itemView before ButterKnife binds the
        // annotated fields from it.
        ButterKnife.bind(this, rootView = itemView);
        this.iLoadCommentListenner = iLoadCommentListenner;
        this.activity = activity;
    }

    /**
     * Chooses the background on every bind, then installs the listeners with the author's id.
     */
    private void onViewCreated(String userID) {
        // The gray background for the journal screen matches that screen's hidden time and like
        // row.
        relUserComment.setBackgroundColor(isJournalScreen ? activity.getResources().getColor(R.color.background_gray_comment) : activity.getResources().getColor(R.color.background_white));
        initListener(userID);
    }

    private void postLikeCommentRequest(CommentItem commentItem) {
        // Both values go to the server as strings; for example, id 123 liked becomes "123" and
        // "true".
        Map<String, String> params = SystaxBusiness.postLikeComment(String.valueOf(commentItem.getCommentID()), String.valueOf(commentItem.isLike()));
        String url = null;
        // The endpoint is picked by comment type. A type outside the four leaves url null, and the
        // check below then sends nothing.
        if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_JOURNAL) {
            url = Config.URL_JOURNAL_COMMENT_LIKE;
        } else if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_NEWS) {
            url = Config.URL_NEW_COMMENT_LIKE;
        } else if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_PHOTO) {
            url = Config.URL_PHOTO_COMMENT_LIKE;
        } else if (commentItem.getCommentType() == CommentType.COMMENT_TYPE_VIDEO) {
            url = Config.URL_VIDEO_COMMENT_LIKE;
        }
        // A null params map from postLikeComment also skips sending.
        if (url != null && params != null) {
            sendPostMsgToServer(url, params);
        }
    }

    private void loadDetailEmployee(String userId) {
    }

    /**
     * Turns the HTML comment into plain text, then rebuilds it with clickable spans for each
     * mention taken in list order. The mention's end position is used as a length counted from its
     * start. For example, in "Hi Anna, ok" a mention with start 3 and end 4 produces "Hi ", a span
     * over "Anna" (3 to 7), then ", ok".
     */
    private void setTextForComment(JournalCommentEntity journalCommentEntity) {
        try {
            String textContent = Html.fromHtml(MISACommon.convertSpaceForHtml(journalCommentEntity.Comment)).toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            int start = 0;
            int end;
            // Mentions have to be in ascending order and not overlap. Otherwise substring at the
            // next line throws, the outer catch reports it, and tvComment keeps whatever text it
            // showed before.
            for (CommentMentionEntity commentMentionEntity : journalCommentEntity.getJournalCommentMention()) {
                spannableStringBuilder.append(textContent.substring(start, commentMentionEntity.getStartPosition()));
                start = commentMentionEntity.getStartPosition();
                try {
                    // The span is added at the builder's current length, which lines up with the
                    // text copied so far.
                    TagClickableSpan.addClickableText(activity, spannableStringBuilder, spannableStringBuilder.length(), textContent.substring(start, start + commentMentionEntity.getEndPosition()), commentMentionEntity.getEmployeeID(), mentionListener);
                    end = start + commentMentionEntity.getEndPosition();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    // When a span can't be added, the loop stops with start at that mention's
                    // start. The tail appended after the loop then carries the mention and the
                    // rest of the text as plain text.
                    break;
                }
                start = end;
            }
            // Appends whatever follows the last mention, or the whole text when no mention was
            // processed.
            spannableStringBuilder.append(textContent.substring(start, textContent.length()));
            // Without LinkMovementMethod the clickable spans would not receive taps.
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(spannableStringBuilder);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same walk as the journal overload, reading the text from Body and the mentions from
     * getNewsCommentMention.
     */
    private void setTextForComment(NewsComment newsComment) {
        try {
            String textContent = Html.fromHtml(MISACommon.convertSpaceForHtml(newsComment.Body)).toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            int start = 0;
            int end;
            // The same ordering rule applies: each mention must start at or after the end of the
            // previous one.
            for (CommentMentionEntity commentMentionEntity : newsComment.getNewsCommentMention()) {
                spannableStringBuilder.append(textContent.substring(start, commentMentionEntity.getStartPosition()));
                start = commentMentionEntity.getStartPosition();
                try {
                    TagClickableSpan.addClickableText(activity, spannableStringBuilder, spannableStringBuilder.length(), textContent.substring(start, start + commentMentionEntity.getEndPosition()), commentMentionEntity.getEmployeeID(), mentionListener);
                    end = start + commentMentionEntity.getEndPosition();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    break;
                }
                start = end;
            }
            spannableStringBuilder.append(textContent.substring(start, textContent.length()));
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(spannableStringBuilder);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same walk as the journal overload, reading the text from Comment and the mentions from
     * getPhotoCommentMentions.
     */
    private void setTextForComment(PhotoCommentEntity photoCommentEntity) {
        try {
            String textContent = Html.fromHtml(MISACommon.convertSpaceForHtml(photoCommentEntity.Comment)).toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            int start = 0;
            int end;
            for (CommentMentionEntity commentMentionEntity : photoCommentEntity.getPhotoCommentMentions()) {
                spannableStringBuilder.append(textContent.substring(start, commentMentionEntity.getStartPosition()));
                start = commentMentionEntity.getStartPosition();
                try {
                    TagClickableSpan.addClickableText(activity, spannableStringBuilder, spannableStringBuilder.length(), textContent.substring(start, start + commentMentionEntity.getEndPosition()), commentMentionEntity.getEmployeeID(), mentionListener);
                    end = start + commentMentionEntity.getEndPosition();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    break;
                }
                start = end;
            }
            spannableStringBuilder.append(textContent.substring(start, textContent.length()));
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(spannableStringBuilder);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same walk as the journal overload, reading the text from Comment and the mentions from
     * getVideoCommentMention.
     */
    private void setTextForComment(VideoCommentEntity videoCommentEntity) {
        try {
            String textContent = Html.fromHtml(MISACommon.convertSpaceForHtml(videoCommentEntity.Comment)).toString();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            int start = 0;
            int end;
            for (CommentMentionEntity commentMentionEntity : videoCommentEntity.getVideoCommentMention()) {
                spannableStringBuilder.append(textContent.substring(start, commentMentionEntity.getStartPosition()));
                start = commentMentionEntity.getStartPosition();
                try {
                    TagClickableSpan.addClickableText(activity, spannableStringBuilder, spannableStringBuilder.length(), textContent.substring(start, start + commentMentionEntity.getEndPosition()), commentMentionEntity.getEmployeeID(), mentionListener);
                    end = start + commentMentionEntity.getEndPosition();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                    break;
                }
                start = end;
            }
            spannableStringBuilder.append(textContent.substring(start, textContent.length()));
            tvComment.setMovementMethod(LinkMovementMethod.getInstance());
            tvComment.setText(spannableStringBuilder);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The first value applies to the text view and the second to the emotion icon; callers always
     * pass one VISIBLE and one GONE.
     */
    private void setVisibilityComment(int Visibilitytvcomment, int Visibilityemotion) {
        tvComment.setVisibility(Visibilitytvcomment);
        ivEmotion.setVisibility(Visibilityemotion);
    }

    /**
     * Flips the like flag and moves the count by one in the matching direction. For example,
     * unliked with 0 likes becomes liked with 1, and the count label then appears.
     */
    private void updateLikeComment(CommentItem detailCommentBean) {
        detailCommentBean.setLike(!detailCommentBean.isLike());
        if (detailCommentBean.isLike()) {
            detailCommentBean.setLikeCount(detailCommentBean.getLikeCount() + 1);
        } else {
            detailCommentBean.setLikeCount(detailCommentBean.getLikeCount() - 1);
        }
        // Written back before the views update, so a later rebind reads the same values the row
        // now shows.
        syncLikeToEntity(detailCommentBean);
        changeTextColor(detailCommentBean.isLike());
        setNumberLike(detailCommentBean.getLikeCount());
    }

    /**
     * Binding reads the like flag and count from the comment's unit, so a toggle is written back
     * there too; otherwise a rebind shows the old values. CommentViewHolder uses it as well.
     */
    static void syncLikeToEntity(CommentItem item) {
        // Both values are read once from the item and copied into whichever unit matches the type.
        boolean isLike = item.isLike();
        int likeCount = item.getLikeCount();
        // A null unit or a type outside the four cases writes nothing.
        switch (item.getCommentType()) {
            case CommentType.COMMENT_TYPE_JOURNAL:
                JournalCommentEntity journal = item.getJournalCommentUnit();
                if (journal != null) {
                    journal.IsLike = isLike;
                    journal.LikeCount = likeCount;
                }
                break;
            case CommentType.COMMENT_TYPE_NEWS:
                NewsComment news = item.getNewsCommentUnit();
                if (news != null) {
                    news.IsLike = isLike;
                    news.LikeCount = likeCount;
                }
                break;
            case CommentType.COMMENT_TYPE_PHOTO:
                PhotoCommentEntity photo = item.getPhotoCommentUnit();
                if (photo != null) {
                    photo.IsLike = isLike;
                    photo.LikeCount = likeCount;
                }
                break;
            case CommentType.COMMENT_TYPE_VIDEO:
                VideoCommentEntity video = item.getVideoCommentUnit();
                if (video != null) {
                    video.IsLike = isLike;
                    video.LikeCount = likeCount;
                }
                break;
        }
    }


    /**
     * Fills the row from a journal comment. commentItem is updated first, so the like toggle, the
     * like request and the long-press option all see this comment's id and state.
     */
    private void binData(JournalCommentEntity journalCommentEntity) {
        try {
            // Builds the cached "EmotionHost" value followed by the stored path. The emotion icon
            // below loads from this combined value.
            String imageURL = MISACache.getInstance().getString("EmotionHost") + journalCommentEntity.ImageURL;
            commentItem.setCommentID(journalCommentEntity.JournalCommentID);
            commentItem.setLike(journalCommentEntity.IsLike);
            commentItem.setLikeCount(journalCommentEntity.LikeCount);
            JournalUtil.setAvatar(activity, journalCommentEntity.UserID, ivAvatar);
            tvName.setText(journalCommentEntity.FullName);
            changeTextColor(journalCommentEntity.IsLike);
            // The mention path runs only for a text comment whose mention list is non-empty;
            // otherwise the raw comment text is set.
            if (!journalCommentEntity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (journalCommentEntity.Comment != null) {
                    if (journalCommentEntity.getJournalCommentMention() != null && !journalCommentEntity.getJournalCommentMention().isEmpty()) {
                        setTextForComment(journalCommentEntity);
                    } else {
                        ViewUtils.setText(tvComment, journalCommentEntity.Comment);

                    }
                }
            } else {
                // An emotion comment shows only the icon. Its text is still set when present, but
                // the view stays hidden.
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(activity, imageURL, ivEmotion);
                if (journalCommentEntity.Comment != null) {
                    ViewUtils.setText(tvComment, journalCommentEntity.Comment);
                }

            }

            // Uses the entity's count, the same value just copied into commentItem.
            setNumberLike(journalCommentEntity.LikeCount);
            if (journalCommentEntity.CreatedDate != null) {
                if (!journalCommentEntity.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, journalCommentEntity.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            // A non-empty child list gets a new layout manager and a new adapter on every bind; an
            // empty or null list hides the whole child block.
            if (journalCommentEntity.getChildJournalComment() != null && !journalCommentEntity.getChildJournalComment().isEmpty()) {
                lnCommentChild.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(linearLayoutManager);
                // The option listener is passed in at this point, so it has to be set through its
                // setter before bindData runs.
                AbstractListAdapter<JournalCommentEntity, JournalCommentChildAdapter.ViewHolder> abstractListAdapter = new JournalCommentChildAdapter(activity, iOptionCommentListenner);
                abstractListAdapter.setData(journalCommentEntity.getChildJournalComment());
                rcvCommentChild.setAdapter(abstractListAdapter);
                // This avatar comes from the cached "UserID" value, not from the comment's author.
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            } else {
                lnCommentChild.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same steps as the journal overload, with the text in Body, the id in CommentID and the
     * children from getChildNewsComment.
     */
    private void binData(NewsComment newsComment) {
        try {
            String imageURL = MISACache.getInstance().getString("EmotionHost") + newsComment.ImageURL;
            commentItem.setCommentID(newsComment.CommentID);
            commentItem.setLike(newsComment.IsLike);
            commentItem.setLikeCount(newsComment.LikeCount);
            JournalUtil.setAvatar(activity, newsComment.UserID, ivAvatar);
            tvName.setText(newsComment.FullName);
            changeTextColor(newsComment.IsLike);
            if (!newsComment.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (newsComment.Body != null) {
                    // Mention spans are built only when the mention list is non-empty.
                    if (newsComment.getNewsCommentMention() != null && !newsComment.getNewsCommentMention().isEmpty()) {
                        setTextForComment(newsComment);
                    } else {
                        ViewUtils.setText(tvComment, newsComment.Body);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(activity, imageURL, ivEmotion);
                if (newsComment.Body != null) {
                    ViewUtils.setText(tvComment, newsComment.Body);
                }

            }
            setNumberLike(newsComment.LikeCount);
            if (newsComment.CreatedDate != null) {
                if (!newsComment.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, newsComment.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            // A non-empty child list gets a new NewsCommentChildAdapter on each bind.
            if (newsComment.getChildNewsComment() != null && !newsComment.getChildNewsComment().isEmpty()) {
                lnCommentChild.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(linearLayoutManager);
                AbstractListAdapter<NewsComment, NewsCommentChildAdapter.ViewHolder> abstractListAdapter = new NewsCommentChildAdapter(activity, iOptionCommentListenner);
                abstractListAdapter.setData(newsComment.getChildNewsComment());
                rcvCommentChild.setAdapter(abstractListAdapter);
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            } else {
                lnCommentChild.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same steps as the journal overload, with the id in PhotoCommentID and the children from
     * getChildComment.
     */
    private void binData(PhotoCommentEntity photoCommentEntity) {
        try {
            String imageURL = MISACache.getInstance().getString("EmotionHost") + photoCommentEntity.ImageURL;
            commentItem.setCommentID(photoCommentEntity.PhotoCommentID);
            commentItem.setLike(photoCommentEntity.IsLike);
            commentItem.setLikeCount(photoCommentEntity.LikeCount);
            JournalUtil.setAvatar(activity, photoCommentEntity.UserID, ivAvatar);
            tvName.setText(photoCommentEntity.FullName);
            changeTextColor(photoCommentEntity.IsLike);
            if (!photoCommentEntity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (photoCommentEntity.Comment != null) {
                    if (photoCommentEntity.getPhotoCommentMentions() != null && !photoCommentEntity.getPhotoCommentMentions().isEmpty()) {
                        setTextForComment(photoCommentEntity);
                    } else {
                        ViewUtils.setText(tvComment, photoCommentEntity.Comment);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(activity, imageURL, ivEmotion);
                if (photoCommentEntity.Comment != null) {
                    ViewUtils.setText(tvComment, photoCommentEntity.Comment);
                }

            }
            setNumberLike(photoCommentEntity.LikeCount);
            if (photoCommentEntity.CreatedDate != null) {
                if (!photoCommentEntity.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, photoCommentEntity.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            // A non-empty child list gets a new PhotoCommentChildAdapter on each bind; otherwise
            // the child block is hidden.
            if (photoCommentEntity.getChildComment() != null && !photoCommentEntity.getChildComment().isEmpty()) {
                lnCommentChild.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(linearLayoutManager);
                AbstractListAdapter<PhotoCommentEntity, PhotoCommentChildAdapter.ViewHolder> abstractListAdapter = new PhotoCommentChildAdapter(activity, iOptionCommentListenner);
                abstractListAdapter.setData(photoCommentEntity.getChildComment());
                rcvCommentChild.setAdapter(abstractListAdapter);
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            } else {
                lnCommentChild.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same steps as the journal overload, with the id in VideoCommentID and the children from
     * getChildComment.
     */
    private void binData(VideoCommentEntity videoCommentEntity) {
        try {
            String imageURL = MISACache.getInstance().getString("EmotionHost") + videoCommentEntity.ImageURL;
            commentItem.setCommentID(videoCommentEntity.VideoCommentID);
            commentItem.setLike(videoCommentEntity.IsLike);
            commentItem.setLikeCount(videoCommentEntity.LikeCount);
            JournalUtil.setAvatar(activity, videoCommentEntity.UserID, ivAvatar);
            tvName.setText(videoCommentEntity.FullName);
            changeTextColor(videoCommentEntity.IsLike);
            if (!videoCommentEntity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                if (videoCommentEntity.Comment != null) {
                    if (videoCommentEntity.getVideoCommentMention() != null && !videoCommentEntity.getVideoCommentMention().isEmpty()) {
                        setTextForComment(videoCommentEntity);
                    } else {
                        ViewUtils.setText(tvComment, videoCommentEntity.Comment);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                EmotionCommon.setEmotionIconCategory(activity, imageURL, ivEmotion);
                if (videoCommentEntity.Comment != null) {
                    ViewUtils.setText(tvComment, videoCommentEntity.Comment);
                }

            }
            setNumberLike(videoCommentEntity.LikeCount);
            if (videoCommentEntity.CreatedDate != null) {
                if (!videoCommentEntity.CreatedDate.equalsIgnoreCase(activity.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(activity, videoCommentEntity.CreatedDate));
                } else {
                    tvCreateTime.setText(activity.getString(R.string.common_label_time_just));
                }
            }
            // A non-empty child list gets a new VideoCommentChildAdapter on each bind; otherwise
            // the child block is hidden.
            if (videoCommentEntity.getChildComment() != null && !videoCommentEntity.getChildComment().isEmpty()) {
                lnCommentChild.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                rcvCommentChild.setLayoutManager(linearLayoutManager);
                AbstractListAdapter<VideoCommentEntity, VideoCommentChildAdapter.ViewHolder> abstractListAdapter = new VideoCommentChildAdapter(activity, iOptionCommentListenner);
                abstractListAdapter.setData(videoCommentEntity.getChildComment());
                rcvCommentChild.setAdapter(abstractListAdapter);
                JournalUtil.setAvatar(activity, MISACache.getInstance().getString("UserID"), ivUserAvatar);
            } else {
                lnCommentChild.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Callers pass the like flag: true colors the like label blue, false gray.
     */
    private void changeTextColor(boolean isView) {
        tvLike.setTextColor(isView ? activity.getResources().getColor(R.color.color_text_blue) : activity.getResources().getColor(R.color.color_text_gray));
    }

    /**
     * Built when the holder is constructed and shared by all four mention walks. It reads the
     * activity field when a mention is tapped.
     */
    private TagClickableSpan.TagListener mentionListener = new TagClickableSpan.TagListener() {
        @Override
        public void onClick(String id) {
            try {
                // Nothing opens unless the permission check for this id passes.
                if (ContextCommon.isHaveContactPermissionWithToast(activity, id)) {
                    Intent intent = new Intent(activity, EmployeeDetailActivity.class);
                    List<String> listId = new ArrayList<>();
                    listId.add(id);
                    // Looks up the employee for the single tapped id. A null or empty result opens
                    // nothing.
                    List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listId, "dbo.Proc_GetEmployeeByID");
                    if (listEmployee != null && !listEmployee.isEmpty()) {
                        // Only the first employee returned is passed on, under "KEY_EMPLOYEE".
                        intent.putExtra("KEY_EMPLOYEE", listEmployee.get(0));
                        activity.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    };

    /**
     * Opens the list of people who liked the comment. The "JOURNAL_ID" and "JOURNAL_TYPE" keys are
     * used for all four comment types, with the type value telling them apart.
     */
    @NonNull
    private View.OnClickListener loadNumberLike(int type, int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NumberLikeActivity.class);
                intent.putExtra("JOURNAL_ID", id);
                intent.putExtra("JOURNAL_TYPE", type);
                activity.startActivity(intent);
            }
        };
    }

    /**
     * Gui ban tin toi server
     *
     * @param url
     * @param params
     */
    private void sendPostMsgToServer(String url, Map<String, String> params) {
        // The request object is created and not kept. Both the reply and any error are only
        // logged, so the like state toggled on screen stays as it is either way.
        new LoadRequest(Config.POST_METHOD, url, params) {
            @Override
            public void onResponseMessageRespons(String resP) {
                LogUtil.e(resP);
            }

            @Override
            public void onError(String ERROR) {
                LogUtil.e(ERROR);
            }
        };
    }

    private void setNumberLike(int numberLike) {
        // A zero count hides the label with its like picture instead of showing "0". With 3, the
        // count is passed into string_num_like_comment as the text "3".
        tvNumLike.setText(numberLike != 0 ? activity.getString(R.string.string_num_like_comment, numberLike + "") : "");
        tvNumLike.setVisibility(numberLike != 0 ? View.VISIBLE : View.GONE);
    }

    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }

    public void setiNewFeedListenner(INewFeedListenner iNewFeedListenner) {
        this.iNewFeedListenner = iNewFeedListenner;
    }

    /**
     * Needs to be called before bindData so that each child adapter built during binding receives
     * this listener; the long-press handler reads it when it fires.
     */
    public void setiOptionCommentListenner(IOptionCommentListenner iOptionCommentListenner) {
        this.iOptionCommentListenner = iOptionCommentListenner;
    }
}
