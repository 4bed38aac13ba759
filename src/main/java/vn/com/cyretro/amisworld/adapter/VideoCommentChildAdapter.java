/*
 * Shows the replies under a video comment as a RecyclerView list, with one item_user_comment_child
 * row for each VideoCommentEntity held in the base adapter's mData. onBindViewHolder passes each
 * entity and its position to ViewHolder.bind. bind fills the row and stores the position as a tag
 * on the root, name, like and reply views, and the listeners read that tag back to fetch the
 * entity from the data list. Long-press and reply build a CommentItem and hand it to the
 * IOptionCommentListenner. Tapping the name opens the author's employee detail, and tapping like
 * toggles the state locally before posting it to the server.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.customview.base.TagClickableSpan;
import vn.com.cyretro.amisworld.entity.CommentMentionEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.VideoCommentEntity;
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

public class VideoCommentChildAdapter extends AbstractListAdapter<VideoCommentEntity, VideoCommentChildAdapter.ViewHolder> {

    /**
     * May be null; long-press and reply then do nothing beyond the disableView call.
     */
    private IOptionCommentListenner iOptionCommentListenner;

    public interface ItemListener {
         void onClickItem();
    }

    public VideoCommentChildAdapter(Context context, IOptionCommentListenner optionCommentListenner) {
        super(context);
        this.iOptionCommentListenner = optionCommentListenner;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoCommentChildAdapter.ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public VideoCommentChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_user_comment_child, parent, false);
        return new VideoCommentChildAdapter.ViewHolder(v);
    }

    /**
     * No filtering is offered, so callers receive null.
     */
    @Override
    public Filter getFilter() {
        return null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivAvatar;
        private TextView tvName;
        private LinearLayout lnCommentContent;
        private LinearLayout lnTimeLike;
        private TextView tvCreateTime;
        private TextView tvComment;
        private TextView tvLike;
        private TextView tvReply;
        private TextView tvNumLike;
        private ImageView ivEmotion;

        /**
         * Returns true so the long press is consumed even when no listener is set. A missing tag
         * or a position past the end of the data throws inside the try, and the exception goes to
         * handleException.
         */
        private View.OnLongClickListener optionListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                try {
                    MISACommon.disableView(v);
                    if (iOptionCommentListenner != null) {
                        int position = (int) v.getTag();
                        VideoCommentEntity videoCommentEntity = getData().get(position);
                        CommentItem commentItem = createCommentItem(videoCommentEntity);
                        iOptionCommentListenner.onShowOption(v, commentItem);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                return true;
            }
        };

        /**
         * Opens the detail screen of a mentioned employee, whose ID comes from the clicked span.
         * It runs only when the permission check passes, and that check needs the adapter's
         * context to be an Activity because of the cast. The employee is fetched through
         * ContextCommon.getEmployee with a one-element ID list, and nothing opens when the lookup
         * returns null or empty.
         */
        private TagClickableSpan.TagListener mentionListener = new TagClickableSpan.TagListener() {
            @Override
            public void onClick(String objectId) {
                try {
                    if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, objectId)) {
                        Intent intent = new Intent(context, EmployeeDetailActivity.class);
                        List<String> listEmployee = new ArrayList<>();
                        listEmployee.add(objectId);
                        List<EmployeeEntity> list = ContextCommon.getEmployee(listEmployee, "dbo.Proc_GetEmployeeByID");
                        if (list == null || list.isEmpty())
                            return;
                        intent.putExtra("KEY_EMPLOYEE", list.get(0));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };


        /**
         * Does the same lookup and launch as mentionListener, but for the comment's author, whose
         * ID is taken from the entity at the row's tagged position.
         */
        private View.OnClickListener userDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                int position = (int) v.getTag();
                VideoCommentEntity videoCommentEntity = getData().get(position);

                if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, videoCommentEntity.UserID)) {
                    Intent intent = new Intent(context, EmployeeDetailActivity.class);
                    List<String> listEmployee = new ArrayList<>();
                    listEmployee.add(videoCommentEntity.UserID);
                    List<EmployeeEntity> list = ContextCommon.getEmployee(listEmployee, "dbo.Proc_GetEmployeeByID");
                    if (list == null || list.isEmpty()) return;
                    intent.putExtra("KEY_EMPLOYEE", list.get(0));
                    context.startActivity(intent);
                }

            }
        };


        private View.OnClickListener replyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                if (iOptionCommentListenner != null) {
                    int position = (int) v.getTag();
                    VideoCommentEntity videoCommentEntity = getData().get(position);
                    CommentItem commentItem = createCommentItem(videoCommentEntity);
                    iOptionCommentListenner.onReplyComment(commentItem);
                }
            }
        };


        /**
         * Changes the entity and the row first, then posts. The request reads IsLike after the
         * toggle, so the server receives the new state; swapping the two calls would send the old
         * one.
         */
        private View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                int position = (int) v.getTag();
                updateLikeComment(getOuterAdapter().getData().get(position));
                postLikeCommentRequest(getOuterAdapter().getData().get(position));
            }
        };


        /**
         * Looks up the row's views once and attaches the shared listeners. The listeners depend on
         * position tags that only bind sets.
         */
        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            ivAvatar = contentView.findViewById(R.id.ivAvatar);
            tvName = contentView.findViewById(R.id.tvUserName);
            lnCommentContent = contentView.findViewById(R.id.lnCommentContent);
            lnTimeLike = contentView.findViewById(R.id.lnTimeLike);
            tvCreateTime = contentView.findViewById(R.id.tvCreateTime);
            tvComment = contentView.findViewById(R.id.tvComment);
            tvLike = contentView.findViewById(R.id.tvLike);
            tvReply = contentView.findViewById(R.id.tvReply);
            tvNumLike = contentView.findViewById(R.id.tvNumLike);
            ivEmotion = contentView.findViewById(R.id.ivEmotion);

            this.contentView.setOnLongClickListener(optionListener);
            tvName.setOnClickListener(userDetailListener);
            tvLike.setOnClickListener(likeListener);
            tvReply.setOnClickListener(replyListener);
        }

        private void binData(VideoCommentEntity videoCommentEntity) {
            JournalUtil.setAvatar(context, videoCommentEntity.UserID, ivAvatar);
            tvName.setText(videoCommentEntity.FullName);

            changeTextColor(videoCommentEntity.IsLike);

            // Text comments show tvComment on a grey rounded bubble. Emotion comments show the
            // image instead and may also set the caption text.
            if (!videoCommentEntity.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                // When Comment is null, tvComment is not updated and keeps whatever text it had
                // before.
                if (null != videoCommentEntity.Comment) {
                    // Both checks below test this mention-start pattern against the filtered text,
                    // so decoding the text first would remove the tags and skip mention handling.
                    String mentionTag = context.getString(R.string.mention_start_tag_regex);
                    String messageFilter = MISACommon.convertSpaceForHtml(videoCommentEntity.Comment);
                    // Keep the raw HTML when it carries mention tags, otherwise strip it to plain text
                    if (!messageFilter.contains(mentionTag)) {
                        messageFilter = Html.fromHtml(messageFilter).toString();
                    }

                    // Comments with mention tags are parsed into mention entries. All others show
                    // the decoded text, and the entity keeps its own.
                    if (messageFilter.contains(mentionTag)) {
                        videoCommentEntity = MISACommon.convertCommentHtmlToCommentMention(videoCommentEntity, context);
                    }

                    // A tagged comment whose conversion yields no mentions falls to the else
                    // branch and shows the entity's Comment rather than the filtered text.
                    if (null != videoCommentEntity.getVideoCommentMention() && !videoCommentEntity.getVideoCommentMention().isEmpty()) {
                        setTextForComment(videoCommentEntity);
                    } else {
                        ViewUtils.setText(tvComment, messageFilter.contains(mentionTag) ? videoCommentEntity.Comment : messageFilter);
                    }
                }

            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                // The background is made fully transparent so only the emotion image shows,
                // without the grey bubble.
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                // The image URL is the cached "EmotionHost" prefix followed by the entity's
                // ImageURL.
                EmotionCommon.setEmotionIconCategory(context, MISACache.getInstance().getString("EmotionHost") + videoCommentEntity.ImageURL, ivEmotion);
                String comment = videoCommentEntity.Comment;
                if (null != comment) {
                    ViewUtils.setText(tvComment, comment);
                }
            }

            setNumberLike(videoCommentEntity.LikeCount);

            String createDate = videoCommentEntity.CreatedDate;
            if (null != createDate) {
                // The stored value may already be the "just now" label string, which is shown as
                // is instead of being turned into a time-ago label.
                if (!createDate.equalsIgnoreCase(context.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(context, videoCommentEntity.CreatedDate));
                } else {
                    tvCreateTime.setText(context.getString(R.string.common_label_time_just));
                }
            }


        }

        /**
         * Copies the ID, like state, like count, user ID and emotion flag, and also keeps a
         * reference to the entity itself. Exceptions are caught, so a partly filled item can still
         * be returned.
         */
        private CommentItem createCommentItem(VideoCommentEntity videoCommentEntity) {
            CommentItem commentItem = new CommentItem();
            try {
                commentItem.setCommentID(videoCommentEntity.VideoCommentID);
                commentItem.setLike(videoCommentEntity.IsLike);
                commentItem.setLikeCount(videoCommentEntity.LikeCount);
                commentItem.setUserID(videoCommentEntity.UserID);
                commentItem.setVideoCommentUnit(videoCommentEntity);
                commentItem.setEmotionComment(videoCommentEntity.IsEmotionComment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return commentItem;
        }

        private void postLikeCommentRequest(VideoCommentEntity tempDetailComment) {
            try {
                // The ID is sent in decimal and IsLike as "true" or "false" through
                // String.valueOf. Nothing is sent if either the URL or the parameter map is null.
                Map<String, String> dicParams = SystaxBusiness.postLikeComment(String.valueOf(tempDetailComment.VideoCommentID), String.valueOf(tempDetailComment.IsLike));
                String url = Config.URL_VIDEO_COMMENT_LIKE;
                if (url != null && dicParams != null) {
                    sendPostMsgToServer(url, dicParams);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        private void sendPostMsgToServer(String url, Map<String, String> dicParams) {
            try {
                // The LoadRequest is created and not kept. Its response and error callbacks only
                // log, so the entity and the row keep the toggled state even when the server
                // reports an error.
                new LoadRequest(Config.POST_METHOD, url, dicParams) {

                    @Override
                    public void onResponseMessageRespons(String message) {
                        LogUtil.e(message);
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.e(error);
                    }
                };
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }


        /**
         * Rebuilds the decoded comment text piece by piece, making each mention a clickable span.
         * For example, with "Hi Anna ok" and a mention at start 3 with end position 4, it appends
         * "Hi ", then a span over "Anna" (characters 3 to 7), then the tail " ok".
         */
        private void setTextForComment(VideoCommentEntity videoCommentEntity) {
            try {
                String commentWithoutTag = Html.fromHtml(MISACommon.convertSpaceForHtml(videoCommentEntity.Comment)).toString();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
                int preEnd = 0;
                for (CommentMentionEntity commentMentionEntity : videoCommentEntity.getVideoCommentMention()) {
                    // Mentions must come in ascending start order and must not overlap. Otherwise
                    // substring throws, the outer catch handles it and tvComment's text is left
                    // unchanged.
                    stringBuilder.append(commentWithoutTag.substring(preEnd, commentMentionEntity.getStartPosition()));
                    preEnd = commentMentionEntity.getStartPosition();

                    try {
                        // getEndPosition is added to the start, so it acts as the mention's length
                        // rather than an absolute end.
                        TagClickableSpan.addClickableText(context, stringBuilder, stringBuilder.length(), commentWithoutTag.substring(preEnd, commentMentionEntity.getEndPosition() + preEnd), commentMentionEntity.getEmployeeID(), mentionListener);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        // After a break, preEnd still points at the mention start, so the final
                        // append adds the mention and the rest of the text as plain characters.
                        break;
                    }
                    preEnd += commentMentionEntity.getEndPosition();
                }
                stringBuilder.append(commentWithoutTag.substring(preEnd, commentWithoutTag.length()));
                // The spans receive taps only while the TextView uses LinkMovementMethod.
                tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                tvComment.setText(stringBuilder);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private void setVisibilityComment(int visibleComment, int visibleEmotion) {
            tvComment.setVisibility(visibleComment);
            ivEmotion.setVisibility(visibleEmotion);
        }

        /**
         * Flips the like state and moves the count by one in the same direction. For example,
         * false with 2 likes becomes true with 3, and true with 3 becomes false with 2. The like
         * colour and count label are then refreshed without a rebind.
         */
        private void updateLikeComment(VideoCommentEntity videoCommentEntity) {
            videoCommentEntity.IsLike = !videoCommentEntity.IsLike;
            if (videoCommentEntity.IsLike)
                videoCommentEntity.LikeCount += 1;
            else
                videoCommentEntity.LikeCount -= 1;
            changeTextColor(videoCommentEntity.IsLike);
            setNumberLike(videoCommentEntity.LikeCount);
        }

        /**
         * Fills the row first and then sets the position tags the listeners read. A new like-list
         * listener is attached on every bind, carrying the fixed journal type 113 and this
         * comment's ID.
         */
        public void bind(VideoCommentEntity videoCommentEntity, int position) {
            try {
                binData(videoCommentEntity);
                // VideoCommentID is cast to int before it is passed on as the JOURNAL_ID extra.
                tvNumLike.setOnClickListener(loadNumberLike(113, (int) videoCommentEntity.VideoCommentID));
                this.contentView.setTag(position);
                tvName.setTag(position);
                tvLike.setTag(position);
                tvReply.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        private void changeTextColor(boolean isLike) {
            // Blue marks a comment the user has liked and gray one they have not.
            tvLike.setTextColor(isLike ? context.getResources().getColor(R.color.color_text_blue) : context.getResources().getColor(R.color.color_text_gray));
        }

        /**
         * Captures the journal type and ID in the returned listener, which opens
         * NumberLikeActivity with them as the JOURNAL_TYPE and JOURNAL_ID extras.
         */
        private View.OnClickListener loadNumberLike(final int journalType, final int journalId) {
            return new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NumberLikeActivity.class);
                    intent.putExtra("JOURNAL_ID", journalId);
                    intent.putExtra("JOURNAL_TYPE", journalType);
                    context.startActivity(intent);

                }
            };
        }

        /**
         * A count of 3, for example, is formatted into string_num_like_comment as the string "3".
         */
        private void setNumberLike(int numberLike) {
            // Zero likes hides the label and its like picture rather than showing "0".
            tvNumLike.setText(numberLike != 0 ? context.getString(R.string.string_num_like_comment, numberLike + "") : "");
            tvNumLike.setVisibility(numberLike != 0 ? View.VISIBLE : View.GONE);
        }


        /**
         * Returns the enclosing adapter. likeListener reads its data through this, which is the
         * same list getData returns in the other listeners.
         */
        final VideoCommentChildAdapter getOuterAdapter() {
            return VideoCommentChildAdapter.this;
        }

    }
}
