/*
 * Binds reply comments on a photo into rows. Each row shows the author's avatar and name, the
 * comment as plain text, mention-linked text or an emotion picture, its age, and like and reply
 * actions. The adapter holds an IOptionCommentListenner that receives long-press and reply events
 * as a CommentItem built from the row's entity. Each ViewHolder creates its listeners once, and
 * bind stores the row position as a tag on the clickable views, so every handler finds its entity
 * through getData() with that tag. A like is applied to the entity and views first, then posted to
 * the server.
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
import vn.com.cyretro.amisworld.entity.PhotoCommentEntity;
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

public class PhotoCommentChildAdapter extends AbstractListAdapter<PhotoCommentEntity,
        PhotoCommentChildAdapter.ViewHolder> {

    /**
     * May be null; the long-press and reply handlers check it before building a CommentItem, while
     * the like and name handlers do not use it.
     */
    private IOptionCommentListenner iOptionCommentListenner;

    public interface ItemListener {
        void onClickItem();
    }

    public PhotoCommentChildAdapter(Context context, IOptionCommentListenner iOptionCommentListenner) {
        super(context);
        this.iOptionCommentListenner = iOptionCommentListenner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_user_comment_child; viewType is ignored, so there is a single row
        // kind.
        return new ViewHolder(mInflater.inflate(R.layout.item_user_comment_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All view work is done by the holder, which gets the adapter position that bind stores as
        // the view tags.
        holder.bind(mData.get(position), position);
    }


    @Override
    public Filter getFilter() {
        // No filtering is offered; callers get null.
        return null;
    }

    /**
     * Holds one row's views. Its listener fields are initialised after super(itemView) and before
     * the rest of the constructor body, so they are non-null when attached below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvName;
        private LinearLayout lnTimeLike,lnCommentContent;
        private TextView tvCreateTime;
        private TextView tvComment;
        private TextView tvLike;
        private TextView tvReply;
        private TextView tvNumLike;
        private ImageView ivEmotion;
        private View contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView=itemView;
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
            // Listeners are attached once here, but which comment they act on is decided at click
            // time from the tag set in bind, so a recycled row acts on its current item.
            contentView.setOnLongClickListener(optionListener);
            tvName.setOnClickListener(userDetailListener);
            tvLike.setOnClickListener(likeListener);
            tvReply.setOnClickListener(replyListener);
        }
        /**
         * xử lý sự kiện khi click vào option
         */
        private View.OnLongClickListener optionListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    MISACommon.disableView(view);
                    if (iOptionCommentListenner != null) {
                        //khởi tạo item led enity
                        int mPos = (Integer) view.getTag();
                        PhotoCommentEntity unit = getData().get(mPos);
                        CommentItem commentItem = createCommentItem(unit);
                        iOptionCommentListenner.onShowOption(view, commentItem);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // Returning true consumes the long press so no ordinary click follows it.
                return true;
            }
        };
        private View.OnClickListener replyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISACommon.disableView(view);
                if (iOptionCommentListenner != null) {
                    //khởi tạo item led enity
                    int mPos = (Integer) view.getTag();
                    PhotoCommentEntity unit = getData().get(mPos);
                    CommentItem commentItem = createCommentItem(unit);
                    iOptionCommentListenner.onReplyComment(commentItem);
                }
            }
        };
        private View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISACommon.disableView(view);
                // Order matters here: the entity is toggled and the views refreshed before
                // posting, so the request carries the new IsLike value; the server reply does not
                // change the row.
                int mPos = (Integer) view.getTag();
                //khởi tạo CommentEntity
                PhotoCommentEntity unit = getData().get(mPos);
                //xét cập nhật giá trị
                updateLikeComment(unit);
                //gọi hàm post lên server
                postLikeCommentRequest(unit);
            }
        };

        /***
         * xứ lý sự kiện khi click vào nhãn
         */
        private TagClickableSpan.TagListener mentionListener = new TagClickableSpan.TagListener() {
            @Override
            public void onClick(String tagId) {
                try {
                    // The context is cast to Activity, so this adapter must be built with an
                    // Activity. tagId is the employee id stored on the clicked mention span. The
                    // employee is fetched by id with the dbo.Proc_GetEmployeeByID procedure name,
                    // and the detail screen opens only when a record comes back.
                    if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, tagId)) {
                        Intent intent = new Intent(context, EmployeeDetailActivity.class);
                        List<String> lstID = new ArrayList<>();
                        lstID.add(tagId);
                        List<EmployeeEntity> lstEntity = ContextCommon.getEmployee(lstID, "dbo.Proc_GetEmployeeByID");
                        if (lstEntity != null && !lstEntity.isEmpty()) {
                            intent.putExtra("KEY_EMPLOYEE", lstEntity.get(0));
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
        private View.OnClickListener userDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISACommon.disableView(view);
                try {
                    int mPos = (Integer) view.getTag();
                    PhotoCommentEntity itemComment = getData().get(mPos);
                    // Same flow as the mention handler, but for the comment's author, the UserID
                    // of the row's entity.
                    if (ContextCommon.isHaveContactPermissionWithToast((Activity) context, itemComment.UserID)) {
                        Intent intent = new Intent(context, EmployeeDetailActivity.class);
                        List<String> lstID = new ArrayList<>();
                        lstID.add(itemComment.UserID);
                        List<EmployeeEntity> lstEntity = ContextCommon.getEmployee(lstID, "dbo.Proc_GetEmployeeByID");
                        if (lstEntity != null && !lstEntity.isEmpty()) {
                            intent.putExtra("KEY_EMPLOYEE", lstEntity.get(0));
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
        /**
         * Fills the row from the entity. Text comments get a gray rounded background and either
         * mention spans or plain text. Emotion comments hide the text and load the picture into
         * ivEmotion. The like colour, like count and age label are set for both kinds.
         */
        private void binData(PhotoCommentEntity unit) {
            JournalUtil.setAvatar(context, unit.UserID, ivAvatar);
            tvName.setText(unit.FullName);
            changeTextColor(unit.IsLike);
            if (!unit.IsEmotionComment) {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                if (unit.Comment != null) {
                    // startTagRegex is matched with String.contains, so it is treated as literal
                    // text, not as a pattern.
                    String startTagRegex = context.getString(R.string.mention_start_tag_regex);
                    String content = MISACommon.convertSpaceForHtml(unit.Comment);
                    //kiểm tra xem conten nội dung có chứa nhã hay ko
                    if (!content.contains(startTagRegex)) {
                        // HTML is decoded only when no mention tag is present; content with tags
                        // is kept raw so the tags survive for the conversion below.
                        content = Html.fromHtml(content).toString();
                    }
                    //nếu có nhãn
                    if (content.contains(startTagRegex)) {
                        // unit is reassigned to the entity the conversion returns, and the rest of
                        // this method, including the like count and date, reads from that one.
                        unit = MISACommon.convertCommentHtmlToCommentMention(unit, context);
                    }
                    //hiển thị text
                    if (unit.getPhotoCommentMentions() != null && !unit.getPhotoCommentMentions().isEmpty()) {
                        setTextForComment(unit);
                    } else {
                        // With no mention list, text that still holds tags shows the raw
                        // unit.Comment, and any other text shows the decoded content.
                        ViewUtils.setText(tvComment, content.contains(startTagRegex) ? unit.Comment : content);
                    }
                } else {
                    // Clearing is needed because the holder is recycled and would otherwise keep
                    // the previous row's text.
                    tvComment.setText("");
                }
            } else {
                setVisibilityComment(View.GONE, View.VISIBLE);
                // Transparent background so only the emotion picture shows, without the gray
                // bubble.
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                // The picture URL is the cached EmotionHost value with ImageURL appended directly,
                // so any separator must already be part of one of them.
                String url = MISACache.getInstance().getString("EmotionHost") + unit.ImageURL;
                EmotionCommon.setEmotionIconCategory(context, url, ivEmotion);
                if (unit.Comment != null) {
                    ViewUtils.setText(tvComment, unit.Comment);
                }
            }
            setNumberLike(unit.LikeCount);
            if (unit.CreatedDate != null) {
                // A CreatedDate that already equals the localized just-now label is shown as is;
                // any other date goes through DateTimeUtils.getTimeAgoLabel. With a null date the
                // label is not touched.
                if (!unit.CreatedDate.equalsIgnoreCase(context.getString(R.string.common_label_time_just))) {
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(context, unit.CreatedDate));
                } else
                    tvCreateTime.setText(context.getString(R.string.common_label_time_just));
            }

        }

        /**
         * khởi tạo entity
         *
         * @param unit
         * @return
         */
        private CommentItem createCommentItem(PhotoCommentEntity unit) {
            // Copies the id, like state, like count, author and emotion flag, and also attaches
            // the entity itself; if a step throws, the partly filled item is still returned.
            CommentItem commentItem = new CommentItem();
            try {
                commentItem.setCommentID(unit.PhotoCommentID);
                commentItem.setLike(unit.IsLike);
                commentItem.setLikeCount(unit.LikeCount);
                commentItem.setUserID(unit.UserID);
                commentItem.setPhotoCommentUnit(unit);
                commentItem.setEmotionComment(unit.IsEmotionComment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return commentItem;
        }

        /**
         * gọi cập nhật comment lên server
         *
         * @param commentEntity
         */
        private void postLikeCommentRequest(PhotoCommentEntity commentEntity) {
            try {
                //gọi đến hàm lấy param đưa vào để post lên server
                Map<String, String> data = SystaxBusiness.postLikeComment(String.valueOf(commentEntity.PhotoCommentID),
                        String.valueOf(commentEntity.IsLike));
                String url = Config.URL_PHOTO_COMMENT_LIKE;
                // The request is sent only when both the URL constant and the parameter map are
                // non-null.
                if (url != null && data != null) {
                    sendPostMsgToServer(url, data);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * gọi hàm post lên server
         *
         * @param url
         * @param data
         */
        private void sendPostMsgToServer(String url, Map<String, String> data) {
            //gọi đếns server update
            try {
                // An anonymous LoadRequest is built with the POST method, URL and parameters. Its
                // error and response callbacks both only log, so the local like state stays as set
                // whatever the server answers.
                new LoadRequest(Config.POST_METHOD, url, data) {
                    @Override
                    public void onError(String errMsg) {
                        LogUtil.e(errMsg);
                    }

                    @Override
                    public void onResponseMessageRespons(String respons) {
                        LogUtil.e(respons);
                    }
                };
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Xét giá trị cho tvComment
         *
         * @param commentEntity
         */
        private void setTextForComment(PhotoCommentEntity commentEntity) {
            try {
                //khởi tạo biến content
                String content = MISACommon.convertSpaceForHtml(commentEntity.Comment);
                content = Html.fromHtml(content).toString();
                //khởi tạo biến mention
                int offsetLength = 0;
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder("");
                // Walks the mentions in list order, with offsetLength as the read position in
                // content. For each one, text from offsetLength up to getStartPosition is appended
                // plain, and then getEndPosition characters from that point become a clickable
                // span, so getEndPosition is used as a length. Example: content "Hi Anna ok" with
                // start 3 and end 4 appends "Hi ", links "Anna" and moves offsetLength to 7; the
                // tail " ok" is added after the loop. Mentions must be sorted and must not
                // overlap.
                for (CommentMentionEntity mentionEntity : commentEntity.getPhotoCommentMentions()) {
                    //lấy ra chuỗi bắt đầu liên kết
                    String startString = content.substring(offsetLength, mentionEntity.getStartPosition());
                    //gán lại offsetlenth
                    offsetLength = mentionEntity.getStartPosition();
                    mSpannableStringBuilder.append(startString);
                    try {
                        //lấy ra chuỗi tới vị trí có mention
                        String mention = content.substring(offsetLength,
                                mentionEntity.getEndPosition() + offsetLength);
                        // addClickableText gets the builder's current length as the place for the
                        // mention, along with the employee id and mentionListener, which a click
                        // on the span calls.
                        TagClickableSpan.addClickableText(context,
                                mSpannableStringBuilder,
                                mSpannableStringBuilder.length(),
                                mention,
                                mentionEntity.getEmployeeID(),
                                mentionListener);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        // On a bad mention range the loop stops, and the text from offsetLength,
                        // which is then that mention's start position, is still appended after the
                        // loop.
                        break;
                    }
                    offsetLength += mentionEntity.getEndPosition();
                }
                // If a start position lies before offsetLength or past the end, substring throws
                // outside the inner try, and the outer catch leaves tvComment unchanged.
                int end = content.length();
                mSpannableStringBuilder.append(content.substring(offsetLength, end));
                // LinkMovementMethod is what lets the TextView pass taps to the clickable spans.
                tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                tvComment.setText(mSpannableStringBuilder);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


        /***
         * Ẩn hiện layout comment
         * @param visibility
         */
        private void setVisibilityComment(int visibility, int emotion) {
            // Both callers pass opposite values, so exactly one of the comment text and the
            // emotion picture is visible.
            tvComment.setVisibility(visibility);
            ivEmotion.setVisibility(emotion);
        }

        /**
         * sử lý like comment trên local
         *
         * @param commentEntity
         */
        private void updateLikeComment(PhotoCommentEntity commentEntity) {
            // Toggles locally: a not-liked comment with LikeCount 2 becomes liked with 3, and
            // toggling again returns it to 2. The views are refreshed right away without waiting
            // for the server.
            commentEntity.IsLike = !commentEntity.IsLike;
            if (commentEntity.IsLike) commentEntity.LikeCount++;
            else commentEntity.LikeCount--;
            //gọi hàm cập nhật giá trị cho like và likecount
            changeTextColor(commentEntity.IsLike);
            setNumberLike(commentEntity.LikeCount);
        }


        public void bind(PhotoCommentEntity unit, int position) {
            try {
                binData(unit);
                // The like-count listener is rebuilt on each bind because it captures this row's
                // comment id; it uses the fixed journal type 112 and the id cast to int.
                tvNumLike.setOnClickListener(loadNumberLike(112, (int) unit.PhotoCommentID));
                // Positions are stored as tags after binData, so the listeners set up in the
                // constructor resolve the current item.
                contentView.setTag(position);
                tvName.setTag(position);
                tvLike.setTag(position);
                tvReply.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * hàm xét màu cho text like
         *
         * @param isLike
         */
        private void changeTextColor(boolean isLike) {
            // Blue marks a comment the user likes and gray one they do not; called on bind and
            // after each local toggle.
            if (isLike) {
                tvLike.setTextColor(context.getResources().getColor(R.color.color_text_blue));
            } else {
                tvLike.setTextColor(context.getResources().getColor(R.color.color_text_gray));
            }
        }

        /**
         * The returned listener opens NumberLikeActivity with the JOURNAL_ID and JOURNAL_TYPE
         * extras captured at creation.
         */
        private View.OnClickListener loadNumberLike(int journalType, int journalId) {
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
         * Used by both binData and updateLikeComment, so the label follows the entity's LikeCount
         * after a bind and after a local toggle.
         */
        private void setNumberLike(int like) {
            // A count of zero hides the label and its like picture. Any other count is formatted
            // into string_num_like_comment, e.g. 3 passes "3".
            String numberLike = like != 0 ? context.getString(R.string.string_num_like_comment, "" + like) : "";
            tvNumLike.setText(numberLike);
            tvNumLike.setVisibility(like != 0 ? View.VISIBLE : View.GONE);
        }
    }

}
