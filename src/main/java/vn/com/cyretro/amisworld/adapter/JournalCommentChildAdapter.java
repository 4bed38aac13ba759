/*
 * Shows the child comments of a journal entry in a RecyclerView, one row per JournalCommentEntity
 * from the inherited mData list, with avatar, name, text or emotion image, like count and age.
 * bind fills a row and stores its adapter position as the tag of the row, name, like and reply
 * views. The click handlers, created once per holder, read that tag back to find the entity in
 * getData(). Long click and reply hand a CommentItem to the IOptionCommentListenner, a like
 * toggles the entity in place and then posts the new state, and name or mention taps open the
 * employee detail screen after a permission check.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.customview.base.TagClickableSpan;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.model.CommentItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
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

public class JournalCommentChildAdapter extends AbstractListAdapter<JournalCommentEntity, JournalCommentChildAdapter.ViewHolder> {
    /**
     * May be null, in which case the long-click and reply handlers skip their callback; liking
     * does not use it.
     */
    private IOptionCommentListenner iOptionCommentListenner;

    public interface ItemListener {
        void onClickItem();
    }

    public JournalCommentChildAdapter(Context context, IOptionCommentListenner iOptionCommentListenner) {
        super(context);
        this.iOptionCommentListenner = iOptionCommentListenner;
    }

    /**
     * Returns null, so no filtering is offered.
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JournalCommentEntity journalComment = mData.get(position);
        holder.bind(journalComment, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without attaching it to the parent; the holder constructor wires
        // the click listeners once per holder.
        return new ViewHolder(mInflater.inflate(R.layout.item_user_comment_child, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvComment;
        private TextView tvLike;
        private TextView tvReply;
        private TextView tvCreateTime;
        private TextView tvNumLike;
        private ImageView ivEmotion;
        private LinearLayout lnTimeLike;
        private LinearLayout lnCommentContent;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvUserName);
            lnCommentContent = itemView.findViewById(R.id.lnCommentContent);
            lnTimeLike = itemView.findViewById(R.id.lnTimeLike);
            tvCreateTime = itemView.findViewById(R.id.tvCreateTime);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvReply = itemView.findViewById(R.id.tvReply);
            tvNumLike = itemView.findViewById(R.id.tvNumLike);
            ivEmotion = itemView.findViewById(R.id.ivEmotion);
            // Each holder keeps one set of listeners for whichever row it shows; they tell rows
            // apart only by the Integer tag bind sets, so the int cast in them relies on bind
            // having run first.
            contentView.setOnLongClickListener(optionListener);

            tvName.setOnClickListener(userDetailListener);
            tvLike.setOnClickListener(likeListener);
            tvReply.setOnClickListener(replyListener);
        }


        /**
         * Handles taps on mention spans built in setTextForComment, with id being the mentioned
         * employee's ID. The context is cast to Activity, so the adapter needs an Activity
         * context. A failed permission check stops here, and the detail screen opens only when the
         * lookup returns at least one employee, taking the first; exceptions go to
         * handleException.
         */
        private TagClickableSpan.TagListener mentionListener = new TagClickableSpan.TagListener() {
            @Override
            public void onClick(String id) {
                try {
                    if (!ContextCommon.isHaveContactPermissionWithToast((Activity) context, id)) {
                        return;
                    }
                    Intent intent = new Intent(context, EmployeeDetailActivity.class);
                    List<String> listEmployeeID = new ArrayList<>();
                    listEmployeeID.add(id);
                    List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(listEmployeeID, "dbo.Proc_GetEmployeeByID");

                    if (employeeEntities != null && !employeeEntities.isEmpty()) {
                        intent.putExtra("KEY_EMPLOYEE", employeeEntities.get(0));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Returns true in every case, including a null listener or a caught exception, so the long
         * click is always consumed.
         */
        private View.OnLongClickListener optionListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    MISACommon.disableView(v);
                    if (iOptionCommentListenner != null) {
                        // The tag is the position stored by bind; getData() must still hold that
                        // index.
                        int mPostion = (int) v.getTag();

                        JournalCommentEntity journalComment = getData().get(mPostion);
                        CommentItem commentItem = createCommentItem(journalComment);
                        iOptionCommentListenner.onShowOption(v, commentItem);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                return true;
            }
        };

        /**
         * Unlike the long-click handler, this has no try-catch, so a bad tag or index throws to
         * the caller.
         */
        private View.OnClickListener replyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                if (iOptionCommentListenner != null) {
                    int mPostion = (int) v.getTag();
                    JournalCommentEntity journalComment = getData().get(mPostion);
                    CommentItem commentItem = createCommentItem(journalComment);
                    iOptionCommentListenner.onReplyComment(commentItem);
                }
            }
        };

        /**
         * Toggles locally first, then posts; the order matters because postLikeCommentRequest
         * sends the already toggled IsLike.
         */
        private View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                int mPostion = (int) v.getTag();
                updateLikeComment(getData().get(mPostion));
                postLikeCommentRequest(getData().get(mPostion));
            }
        };

        /**
         * Flips IsLike and moves LikeCount by one in the same direction, then refreshes colour and
         * count label. Example: IsLike false with LikeCount 3 becomes true with 4; a second tap
         * returns to false and 3.
         */
        private void updateLikeComment(JournalCommentEntity journalCommentEntity) {
            journalCommentEntity.IsLike=!journalCommentEntity.IsLike;
            if(journalCommentEntity.IsLike){
                journalCommentEntity.LikeCount+=1;
            }else{
                journalCommentEntity.LikeCount-=1;
            }
            changeTextColor(journalCommentEntity.IsLike);
            setNumberLike(journalCommentEntity.LikeCount);
        }

        private void postLikeCommentRequest(JournalCommentEntity journalCommentEntity) {
            try {
                // The form carries the comment ID and the new like flag, both as strings such as
                // "true".
                Map<String, String> map = SystaxBusiness.postLikeComment(String.valueOf(journalCommentEntity.JournalCommentID), String.valueOf(journalCommentEntity.IsLike));
                String url = Config.URL_JOURNAL_COMMENT_LIKE;
                // Nothing is sent when the URL or the map is null.
                if (url != null && map != null) {
                    sendPostMsgToServer(url, map);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private void sendPostMsgToServer(String urlService, Map<String, String> data) {
            try {
                // The request is set up by constructing an anonymous LoadRequest with POST, the
                // URL and the form; both callbacks only log, so nothing here changes the entity or
                // row after the server answers.
                new LoadRequest(Config.POST_METHOD, urlService, data) {
                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        LogUtil.e(response);
                    }
                };
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * If a setter throws, the exception is handled and the item is returned with only the
         * fields set before it.
         */
        private CommentItem createCommentItem(JournalCommentEntity journalComment) {
            CommentItem commentItem = new CommentItem();
            try {
                commentItem.setCommentID(journalComment.JournalCommentID);
                commentItem.setLike(journalComment.IsLike);
                commentItem.setLikeCount(journalComment.LikeCount);
                commentItem.setUserID(journalComment.UserID);
                commentItem.setJournalCommentUnit(journalComment);
                commentItem.setEmotionComment(journalComment.IsEmotionComment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return commentItem;
        }

        /**
         * Opens the author's detail screen with the same permission check and lookup as mention
         * taps, but without a try-catch.
         */
        private View.OnClickListener userDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                int position = (int) v.getTag();
                JournalCommentEntity journalComment = getData().get(position);
                if (!ContextCommon.isHaveContactPermissionWithToast((Activity) context, journalComment.UserID))
                    return;
                Intent intent = new Intent(context, EmployeeDetailActivity.class);
                List<String> listEmployeeID = new ArrayList<>();
                listEmployeeID.add(journalComment.UserID);
                List<EmployeeEntity> eEntities = ContextCommon.getEmployee(listEmployeeID, "dbo.Proc_GetEmployeeByID");
                if (eEntities != null && !eEntities.isEmpty()) {
                    intent.putExtra("KEY_EMPLOYEE", eEntities.get(0));
                    context.startActivity(intent);
                }
            }
        };

        /**
         * After filling the row, replaces the like-count click listener and refreshes the position
         * tags, since a recycled holder still carries the previous row's tags. 110 is passed
         * through unchanged as the "JOURNAL_TYPE" extra.
         */
        public void bind(JournalCommentEntity journalComment, int position) {
            try {
                binData(journalComment);
                tvNumLike.setOnClickListener(loadNumberLike(110, journalComment.JournalCommentID));
                contentView.setTag(position);
                tvName.setTag(position);
                tvLike.setTag(position);
                tvReply.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * For a text comment, the comment is first run through convertSpaceForHtml. Text without
         * the mention start tag is decoded from HTML to plain text; text with it goes to
         * convertCommentHtmlToCommentMention, whose returned entity is used from then on. If that
         * entity has mentions, clickable spans are built; otherwise the stored Comment is shown
         * when the tag is present and the decoded text when not.
         */
        private void binData(JournalCommentEntity journalComment) {
            JournalUtil.setAvatar(context, journalComment.UserID, ivAvatar);
            tvName.setText(journalComment.FullName);
            changeTextColor(journalComment.IsLike);
            // Text comments show the text on the gray rounded background; emotion comments hide it
            // and show the image on a transparent background.
            if (!journalComment.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                if (journalComment.Comment != null) {
                    String MENTION_START_TAG = context.getString(R.string.mention_start_tag_regex);
                    String comment = MISACommon.convertSpaceForHtml(journalComment.Comment);

                    if (!comment.contains(MENTION_START_TAG)) {
                        comment = Html.fromHtml(comment).toString();
                    }
                    if (comment.contains(MENTION_START_TAG)) {
                        journalComment = MISACommon.convertCommentHtmlToCommentMention(journalComment, context);
                    }


                    if (journalComment.getJournalCommentMention() != null && !journalComment.getJournalCommentMention().isEmpty()) {
                        setTextForComment(journalComment);
                    } else {
                        ViewUtils.setText(tvComment, comment.contains(MENTION_START_TAG) ? journalComment.Comment : comment);
                    }
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                // The image address is the cached "EmotionHost" value followed by the entity's
                // ImageURL.
                EmotionCommon.setEmotionIconCategory(
                    context,
                    MISACache.getInstance().getString("EmotionHost") + journalComment.ImageURL,
                    ivEmotion
                );
                if (journalComment.Comment != null) {
                    String comment = journalComment.Comment;
                    ViewUtils.setText(tvComment, comment);
                }

            }
            // Reads the entity returned by the mention conversion when that ran.
            setNumberLike(journalComment.LikeCount);
            if (journalComment.CreatedDate != null) {
                // A CreatedDate equal to the "just now" label is shown as is instead of being
                // turned into a time-ago label.
                if(!journalComment.CreatedDate.equalsIgnoreCase(context.getString(R.string.common_label_time_just))){
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(context, journalComment.CreatedDate));
                }else{
                    tvCreateTime.setText(context.getString(R.string.common_label_time_just));
                }
            }

        }

        /**
         * Rebuilds the text from the decoded comment with one clickable span per mention. A
         * mention's start position is an absolute index, while its end position is used as a
         * length; mentions must be ascending and non-overlapping or substring throws and the outer
         * catch leaves the text unset. Example: "hi team ok" with start 3 and end 4 appends "hi ",
         * makes "team" a span, moves startSpan to 7 and appends " ok".
         */
        private void setTextForComment(JournalCommentEntity journalComment) {
            try {
                String commentTextRaw = Html.fromHtml(MISACommon.convertSpaceForHtml(journalComment.Comment)).toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder("");
                int startSpan = 0;
                for (CommentMentionEntity journalCommentMention : journalComment.getJournalCommentMention()) {
                    ssb.append(commentTextRaw.substring(startSpan, journalCommentMention.getStartPosition()));
                    startSpan = journalCommentMention.getStartPosition();
                    try {
                        TagClickableSpan.addClickableText(context, ssb, ssb.length(), commentTextRaw.substring(startSpan, startSpan + journalCommentMention.getEndPosition()), journalCommentMention.getEmployeeID(), mentionListener);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                        break;
                    }
                    startSpan = startSpan + journalCommentMention.getEndPosition();
                }

                ssb.append(commentTextRaw.substring(startSpan, commentTextRaw.length()));
                // Without LinkMovementMethod the clickable spans would not receive taps.
                tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                tvComment.setText(ssb);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private void setVisibilityComment(int visibilityTVComment, int visibilityIVImage) {
            tvComment.setVisibility(visibilityTVComment);
            ivEmotion.setVisibility(visibilityIVImage);
        }

        private void changeTextColor(boolean isLike) {
            tvLike.setTextColor(isLike ? context.getResources().getColor(R.color.color_text_blue) : context.getResources().getColor(R.color.color_text_gray));
        }

        /**
         * Builds a listener opening NumberLikeActivity with journalId as "JOURNAL_ID" and the
         * first argument as "JOURNAL_TYPE"; bind passes 110 and the comment ID.
         */
        private View.OnClickListener loadNumberLike(final int journalCommentEntity, final int journalId) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NumberLikeActivity.class);
                    intent.putExtra("JOURNAL_ID", journalId);
                    intent.putExtra("JOURNAL_TYPE", journalCommentEntity);
                    context.startActivity(intent);
                }
            };
        }

        private void setNumberLike(int likeCount) {
            String numberLike = context.getString(R.string.string_num_like_comment, likeCount + "");
            // A zero count shows nothing, not even the like picture, instead of the formatted
            // label. Any other value, for example 2, is formatted into string_num_like_comment.
            if (likeCount == 0) {
                numberLike = "";
            }
            tvNumLike.setText(numberLike);
            tvNumLike.setVisibility(likeCount == 0 ? View.GONE : View.VISIBLE);
        }

    }
}
