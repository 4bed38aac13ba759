/*
 * Shows the child (reply) comments under a news comment and handles taps on them. bind() fills
 * each row from a NewsComment in the adapter's list and tags the row, name, like and reply views
 * with the row position. The click listeners read that tag to look the comment back up in
 * getData(). Long-press and reply wrap the comment in a CommentItem and pass it to the
 * IOptionCommentListenner given to the constructor. Tapping the name or a mention opens employee
 * detail, and like flips the local state before posting it to the server. The body is shown either
 * as an emotion image or as text with clickable mention spans.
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
import vn.com.cyretro.amisworld.entity.NewsComment;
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

/**
 * mData, getData() and mInflater are not declared here, so they come from AbstractListAdapter;
 * every ViewHolder reads the same list.
 */
public class NewsCommentChildAdapter extends AbstractListAdapter<NewsComment, NewsCommentChildAdapter.ViewHolder> {

    /**
     * May be null. The long-press and reply handlers then do nothing, while like, name and mention
     * taps still work.
     */
    private IOptionCommentListenner iOptionCommentListenner;

    public interface ItemListener {
        void onClickItem();
    }

    public NewsCommentChildAdapter(Context context, IOptionCommentListenner iOptionCommentListenner) {
        super(context);
        this.iOptionCommentListenner = iOptionCommentListenner;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed on so bind() can store it as a view tag; the click handlers use
        // that tag instead of asking the holder for its position.
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_user_comment_child, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Row views are looked up once here and reused on every bind. The handler fields belong to
     * this holder but act on the outer adapter's list and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lnCommentContent;
        private LinearLayout lnTimeLike;
        private ImageView ivAvatar;
        private TextView tvComment;
        private TextView tvName;
        private TextView tvCreateTime;
        private TextView tvLike;
        private TextView tvReply;
        private TextView tvNumLike;
        private View contentView;
        private ImageView ivEmotion;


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
            // The listener fields are instance initializers, which Java runs before this
            // constructor body, so they are already set when attached here.
            contentView.setOnLongClickListener(optionListener);
            tvName.setOnClickListener(userDetailListener);
            tvLike.setOnClickListener(likeListener);
            tvReply.setOnClickListener(replyListener);
        }

        /*
         *on long clic trong 1 item option
         * 1 l?y ra item
         * 2 b?n ra optionPopup hi?n th? option
         * */
        private View.OnLongClickListener optionListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    MISACommon.disableView(v);
                    if (iOptionCommentListenner != null) {
                        // The tag is the position set in bind(), stored as an Integer; if it is
                        // missing, unboxing throws and the catch below handles it.
                        int position = (int) v.getTag();
                        NewsComment newsFeedWallComment = getData().get(position);
                        // khoi tao item
                        CommentItem commentItem = createCommentItem(newsFeedWallComment);
                        // truyen item vao options popup
                        iOptionCommentListenner.onShowOption(v, commentItem);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // Returning true consumes the long-press, so a normal click is not also fired for
                // the same touch.
                return true;
            }
        };


        /*
         *on click trong 1 item reply
         * 1 l?y ra item
         * 2 b?n ra dialog reply
         * */
        private View.OnClickListener replyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                // Unlike the long-press handler, this one has no try/catch, so a missing tag or a
                // stale position throws out of onClick.
                if (iOptionCommentListenner != null) {
                    // l?y ra item
                    int position = (int) v.getTag();
                    NewsComment newsFeedWallComment = getData().get(position);
                    CommentItem commentItem = createCommentItem(newsFeedWallComment);
                    // b?n ra dialog reply
                    iOptionCommentListenner.onReplyComment(commentItem);
                }
            }
        };


        /*
         *on click trong 1 item like
         * 1 l?y ra item
         * 2 n?u ch?a like th? set like del v? d? li?u true khac false
         * 3 x? l? logic n?u true th?c hi?n +1 v?i s? l?n like ng??c l?i false tr?
         * 4 update l?i UI
         * 5 g?i request th?c hi?n like tr?n server
         * */
        private View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                // l?y ra item
                int position = (int) v.getTag();
                // Reads the same list as getData(); getOuterAdapter() only names the enclosing
                // adapter explicitly.
                NewsComment newsFeedWallComment = getOuterAdapter().getData().get(position);

                // c?p nh?t l?i like comment
                updateLikeComment(newsFeedWallComment);

                // gui request
                postLikeCommentRequest(newsFeedWallComment);

            }
        };




        /*
        * on click v?o nh?ng t?m t?n xanh trong comment m? c?n nh?p
        * */
        private TagClickableSpan.TagListener mentionListener = new TagClickableSpan.TagListener() {
            @Override
            public void onClick(String id) {
                try {
                    if (!ContextCommon.isHaveContactPermissionWithToast((Activity) context, id)) {
                        return;
                    }
                    Intent intent = new Intent(context, EmployeeDetailActivity.class);
                    List<String> employIds = new ArrayList<>();
                    employIds.add(id);
                    // A one-item ID list is looked up; only the first result is opened, and a null
                    // or empty result silently opens nothing.
                    List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(employIds, "dbo.Proc_GetEmployeeByID");
                    if (employeeEntities == null || employeeEntities.isEmpty()) {
                        return;
                    }
                    intent.putExtra("KEY_EMPLOYEE", employeeEntities.get(0));
                    context.startActivity(intent);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };


        /**
         * Same flow as the mention handler but for the comment author's UserID, and without a
         * try/catch around it.
         */
        private View.OnClickListener userDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                // l?y ra item
                int position = (int) v.getTag();
                NewsComment newsFeedWallComment = getData().get(position);
                // kh?i t?o intent
                if (!ContextCommon.isHaveContactPermissionWithToast((Activity) context, newsFeedWallComment.UserID)) {
                    return;
                }
                Intent intent = new Intent(context, EmployeeDetailActivity.class);
                //l?y ra th?ng tin chi ti?t
                List<String> employIds = new ArrayList<>();
                employIds.add(newsFeedWallComment.UserID);
                List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(employIds, "dbo.Proc_GetEmployeeByID");
                if (employeeEntities == null || employeeEntities.isEmpty()) {
                    return;
                }
                intent.putExtra("KEY_EMPLOYEE", employeeEntities.get(0));
                // chuy?n sang man chi ti?t
                context.startActivity(intent);
            }
        };


        private NewsCommentChildAdapter getOuterAdapter() {
            return NewsCommentChildAdapter.this;
        }


        /*
         *create comment item
         * */
        private CommentItem createCommentItem(NewsComment newsFeedWallComment) {
            CommentItem commentItem = new CommentItem();
            try {
                commentItem.setCommentID(newsFeedWallComment.CommentID);
                commentItem.setLike(newsFeedWallComment.IsLike);
                commentItem.setLikeCount(newsFeedWallComment.LikeCount);
                commentItem.setUserID(newsFeedWallComment.UserID);
                commentItem.setNewsCommentUnit(newsFeedWallComment);
                commentItem.setEmotionComment(newsFeedWallComment.IsEmotionComment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return commentItem;
        }

        /*
         * l?y ra param ?? gui request
         * */
        private void postLikeCommentRequest(NewsComment newsFeedWallComment) {
            try {
                // The ID and the already flipped IsLike flag are sent as strings; String.valueOf
                // on a boolean gives "true" or "false".
                Map<String, String> param = SystaxBusiness.postLikeComment(String.valueOf(newsFeedWallComment.CommentID), String.valueOf(newsFeedWallComment.IsLike));
                // url g?i ??t l?n server
                String url = Config.URL_NEW_COMMENT_LIKE;
                // The request is skipped when either the URL constant or the built params are
                // null.
                if (url != null && param != null) {
                    sendPostMsgToServer(url, param);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


        private void sendPostMsgToServer(String url, Map<String, String> params) {
            try {
                // The LoadRequest is created and not kept. Both outcomes are only logged, so the
                // local like state and count are not rolled back if the server rejects it.
                new LoadRequest(Config.POST_METHOD, url, params) {
                    @Override
                    public void onError(String serverMsg) {
                        LogUtil.e(serverMsg);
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


        /*
         * set text co mention cho comment
         * */
        private void setTextForComment(NewsComment item) {
            try {
                // cat thong tin ma HTML
                String plainText = MISACommon.convertSpaceForHtml(item.Body);
                String strContent = Html.fromHtml(plainText).toString();
                //tao th? span ?? setText
                SpannableStringBuilder bodySp = new SpannableStringBuilder("");
                int startIndex = 0;
                //forech n?i dung thay ??i
                for (CommentMentionEntity postMentionBase : item.getNewsCommentMention()) {
                    bodySp.append(strContent.substring(startIndex, postMentionBase.getStartPosition()));
                    startIndex = postMentionBase.getStartPosition();

                    try {
                        // If adding a span fails, the loop stops there. The text from startIndex
                        // onward is then appended as plain text by the line after the loop.
                        TagClickableSpan.addClickableText(context, bodySp, bodySp.length(), strContent.substring(startIndex, startIndex + postMentionBase.getEndPosition()), postMentionBase.getEmployeeID(), mentionListener);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        break;
                    }
                    startIndex += postMentionBase.getEndPosition();
                }
                bodySp.append(strContent.substring(startIndex, strContent.length()));
                // LinkMovementMethod is needed for the clickable spans to receive taps; without it
                // they render but do nothing.
                tvComment.setMovementMethod(LinkMovementMethod.getInstance());
                tvComment.setText(bodySp);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /*
         * ch?nh hi?n th? c?a comment trong child
         * */
        private void setVisibilityComment(int isShowComment, int isShowEmotion) {
            tvComment.setVisibility(isShowComment);
            ivEmotion.setVisibility(isShowEmotion);

        }

        /**
         * Changes the NewsComment held in the list, so a later rebind of this row shows the same
         * toggled state and count.
         */
        private void updateLikeComment(NewsComment newsFeedWallComment) {
            // c?p nh?t l?i
            newsFeedWallComment.IsLike = !newsFeedWallComment.IsLike;

            if (newsFeedWallComment.IsLike) {
                newsFeedWallComment.LikeCount++;
            } else {
                newsFeedWallComment.LikeCount--;
            }

            changeTextColor(newsFeedWallComment.IsLike);
            setNumberLike(newsFeedWallComment.LikeCount);
        }


        /**
         * binData runs first, then the tags are refreshed. A recycled row thus points its handlers
         * at the comment it now shows and not the previous one.
         */
        public void bind(NewsComment newsFeedWallComment, int position) {
            try {
                binData(newsFeedWallComment);

                // A new listener is created on each bind so the like-count tap always carries this
                // comment's ID, narrowed to int by the cast.
                tvNumLike.setOnClickListener(loadNumberLike(111, (int) newsFeedWallComment.CommentID));

                // truy?n param v??o
                contentView.setTag(position);
                tvName.setTag(position);
                tvLike.setTag(position);
                tvReply.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


        /**
         * bind du lieu
         *
         * @param item
         */
        private void binData(NewsComment item) {
            // set avatar
            JournalUtil.setAvatar(context, item.UserID, ivAvatar);
            // set text
            tvName.setText(item.FullName);
            changeTextColor(item.IsLike);
            // an hien text veo
            if (item.IsEmotionComment) {
                setVisibilityComment(View.GONE, View.VISIBLE);
                // Color.parseColor reads "#AARRGGBB", so a zero alpha makes the bubble background
                // fully transparent around the emotion image.
                lnCommentContent.setBackgroundColor(Color.parseColor("#00000000"));
                // The image address is the cached "EmotionHost" string with the comment's ImageURL
                // appended.
                String body = MISACache.getInstance().getString("EmotionHost") + item.ImageURL;
                EmotionCommon.setEmotionIconCategory(context, body, ivEmotion);
                // hiendthi comment
                String child = item.Body;
                if (child != null) {
                    ViewUtils.setText(tvComment, child);
                }
            } else {
                setVisibilityComment(View.VISIBLE, View.GONE);
                lnCommentContent.setBackgroundResource(R.drawable.bg_gray_radius_10);
                if (item.Body != null) {
                    // When the mention start tag is present, the HTML is kept so it can be turned
                    // into mention entries. Otherwise it is decoded to plain text for display
                    // only.
                    String start = context.getString(R.string.mention_start_tag_regex);// find to highlight
                    String body = MISACommon.convertSpaceForHtml(item.Body);
                    boolean hasMention = body.contains(start);
                    if (!hasMention) {
                        body = Html.fromHtml(body).toString();
                    }

                    if (hasMention) {
                        // item now refers to the returned comment, so its Body, mention list and
                        // the like count and date read below all come from the converted object.
                        item = MISACommon.convertCommentHtmlToCommentMention(item, context);
                        body = item.Body;
                    }

                    // Spans are built only when at least one mention exists; otherwise the body is
                    // set as plain text.
                    if (item.getNewsCommentMention() != null && !item.getNewsCommentMention().isEmpty()) {
                        setTextForComment(item);
                    } else {
                        // set comment
                        ViewUtils.setText(tvComment, body);
                    }

                }
            }
            // td hien thi so
            setNumberLike(item.LikeCount);

            // When CreatedDate already equals the common_label_time_just string (ignoring case),
            // it is shown as is. Otherwise DateTimeUtils turns it into a relative label. A null
            // date leaves whatever text the recycled row had.
            if (item.CreatedDate != null) {
                if (!item.CreatedDate.equalsIgnoreCase(context.getString(R.string.common_label_time_just)))
                    tvCreateTime.setText(DateTimeUtils.getTimeAgoLabel(context, item.CreatedDate));
                else tvCreateTime.setText(context.getString(R.string.common_label_time_just));
            }
        }

        /**
         * hi?n th? text blue or gray khi ??i tr?ng th?i
         *
         * @param isLike
         */
        private void changeTextColor(boolean isLike) {
            // Blue marks a comment the user has liked, gray one they have not. It is called both
            // on bind and after a like toggle.
            tvLike.setTextColor(isLike ? context.getResources().getColor(R.color.color_text_blue) : context.getResources().getColor(R.color.color_text_gray));
        }


        /**
         * number like
         *
         * @param journalType
         * @param journalID
         * @return
         */
        private View.OnClickListener loadNumberLike(final int journalType, final int journalID) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentNumberLike = new Intent(context, NumberLikeActivity.class);
                    intentNumberLike.putExtra("JOURNAL_ID", journalID);
                    intentNumberLike.putExtra("JOURNAL_TYPE", journalType);
                    context.startActivity(intentNumberLike);
                }
            };
        }

        /**
         * s? l??ng like
         *
         * @param likeCount
         */
        private void setNumberLike(int likeCount) {
            // A count of zero hides the label and its like picture instead of showing "0".
            tvNumLike.setText(likeCount == 0 ? "" : context.getString(R.string.string_num_like_comment, "" + likeCount));
            // Any non-zero count, for example 4, is passed as the string "4" into the
            // string_num_like_comment format resource.
            tvNumLike.setVisibility(likeCount == 0 ? View.GONE : View.VISIBLE);
        }

    }
}
