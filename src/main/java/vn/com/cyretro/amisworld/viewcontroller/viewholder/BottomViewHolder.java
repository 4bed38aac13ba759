/*
 * Binds one feed item's bottom bar: the like and comment buttons, the like-count line and the
 * comment count. bindData casts the item to BottomFeedItem, stores it in bottomFeedItem,
 * reattaches the four click listeners and draws the state. The listeners then read and change that
 * same stored item, so a recycled holder acts on the item bound last. Liking or unliking changes
 * iLike and LikeCount on the item and copies them to newUtit or feedItem, depending on isLoadNew.
 * It then redraws the bar and reports the change to the INewFeedListenner. ButterKnife fills the
 * views in the constructor, so bindData must not run before it.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NumberLikeActivity;

/**
 * Mục đích: Create viewholder dùng chung nhau
 */

public class BottomViewHolder extends BaseViewHolder {

    /**
     * Receives like and comment events. The like listener skips all work when this is null. The
     * comment and count listeners call it without a check, so a null there ends in
     * handleException.
     */
    INewFeedListenner newFeedListenner;
    @BindView(R.id.lnLike)
    LinearLayout lnLike;
    @BindView(R.id.lnComment)
    LinearLayout lnComment;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.tvLikeNumber)
    TextView tvLikeNumber;
    @BindView(R.id.tvNumberComment)
    TextView tvNumberComment;

    @BindView(R.id.lnLikeNumber)
    LinearLayout lnLikeNumber;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivComment)
    ImageView ivComment;
    /**
     * Filled from the lnLikeComment id. This row shows only while the item has likes or comments.
     */
    @BindView(R.id.lnLikeComment)
    LinearLayout relLikeComment;
    @BindView(R.id.viewSeparatorBottom)
    View viewSeparatorBottom;
    /**
     * Context used for resources, animations and starting activities. bindData also checks it
     * against DetailNewActivity.
     */
    private Context mContext;
    /**
     * Set by bindData and null until the first bind, which the like listener checks before doing
     * anything.
     */
    private BottomFeedItem bottomFeedItem;
    /**
     * Toggles the like. Example: iLike false with LikeCount 5 becomes true with 6, and the next
     * tap returns it to false with 5. The new values are copied to newUtit when isLoadNew is true
     * and to feedItem otherwise, so the underlying data matches the bar.
     */
    private View.OnClickListener onButtonLikeClickListenner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (newFeedListenner != null && bottomFeedItem != null) {
                try {
                    if (bottomFeedItem.iLike) {
                        bottomFeedItem.iLike = false;
                        bottomFeedItem.LikeCount--;
                        if (!bottomFeedItem.isLoadNew) {
                            bottomFeedItem.feedItem.IsLike = false;
                            bottomFeedItem.feedItem.IsLike = bottomFeedItem.iLike;
                            bottomFeedItem.feedItem.LikeCount = bottomFeedItem.LikeCount;
                        } else {
                            bottomFeedItem.newUtit.IsLike = false;
                            bottomFeedItem.newUtit.IsLike = bottomFeedItem.iLike;
                            bottomFeedItem.newUtit.LikeCount = bottomFeedItem.LikeCount;
                        }

                    } else {
                        bottomFeedItem.iLike = true;
                        bottomFeedItem.LikeCount++;
                        if (!bottomFeedItem.isLoadNew) {
                            bottomFeedItem.feedItem.IsLike = true;
                            bottomFeedItem.feedItem.IsLike = bottomFeedItem.iLike;
                            bottomFeedItem.feedItem.LikeCount = bottomFeedItem.LikeCount;
                        } else {
                            bottomFeedItem.newUtit.IsLike = true;
                            bottomFeedItem.newUtit.IsLike = bottomFeedItem.iLike;
                            bottomFeedItem.newUtit.LikeCount = bottomFeedItem.LikeCount;
                        }
                    }

                    // Redraws the count text and the row visibility from the updated count before
                    // any animation, so the number changes at once.
                    setTextLikeCount(bottomFeedItem.LikeCount);
                    setVisibilityLikeCommentLayout();
                    // Liking plays anim_like, then anim_like_done, and the listener is told only
                    // when the second animation ends. Unliking resets the button and tells the
                    // listener at once.
                    if (bottomFeedItem.iLike) {
                        ivLike.setImageResource(R.drawable.ic_button_like);
                        tvLike.setTextColor(mContext.getResources().getColor(R.color.color_text_blue));
                        Animation animationLike = AnimationUtils.loadAnimation(mContext, R.anim.anim_like);
                        final Animation likeDoneAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_like_done);
                        animationLike.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Chains the second animation so the two run one after the other
                                // on ivLike.
                                ivLike.startAnimation(likeDoneAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        likeDoneAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Runs later, when the animation ends and the outer try has
                                // already returned, so it needs its own catch.
                                try {
                                    // Sends NewsID for news items and getJournalID() otherwise,
                                    // together with the new like state.
                                    newFeedListenner.onLikeButtonClickListener(bottomFeedItem.isLoadNew ? bottomFeedItem.newUtit.NewsID : bottomFeedItem.getJournalID(), bottomFeedItem.iLike);
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        ivLike.startAnimation(animationLike);
                    } else {
                        setLikeButton(bottomFeedItem.iLike);
                        newFeedListenner.onLikeButtonClickListener(bottomFeedItem.isLoadNew ? bottomFeedItem.newUtit.NewsID : bottomFeedItem.getJournalID(), bottomFeedItem.iLike);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }
    };
    /**
     * Disables the tapped view before notifying the listener, then rechecks the row visibility.
     */
    private View.OnClickListener onButtonCommentClickListenner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                newFeedListenner.onCommentButtonClickListener(bottomFeedItem.getFeedItem());
                setVisibilityLikeCommentLayout();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Works like the comment button but does not disable the tapped view.
     */
    private View.OnClickListener onNumberCommentClickListenner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                newFeedListenner.onFeedCommentNumberClickListener(bottomFeedItem.getFeedItem());
                setVisibilityLikeCommentLayout();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Opens NumberLikeActivity for the item. News items pass NewsID with JOURNAL_TYPE 1; feed
     * items pass getJournalID() with JOURNAL_TYPE 1000.
     */
    private View.OnClickListener onLikeNumberClickListenner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                Intent iLike = new Intent(mContext, NumberLikeActivity.class);
                if (bottomFeedItem.isLoadNew) {
                    iLike.putExtra("JOURNAL_ID", bottomFeedItem.newUtit.NewsID);
                    iLike.putExtra("JOURNAL_TYPE", 1);
                } else {
                    iLike.putExtra("JOURNAL_TYPE", 1000);
                    iLike.putExtra("JOURNAL_ID", bottomFeedItem.getJournalID());
                }
                mContext.startActivity(iLike);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Stores the context and listener, then binds the annotated views from itemView. Every bound
     * id must exist in that layout.
     */
    public BottomViewHolder(View itemView, Context context, INewFeedListenner newFeedListenner) {
        super(itemView);
        mContext = context;
        this.newFeedListenner = newFeedListenner;
        ButterKnife.bind(this, itemView);
    }

    /**
     * khởi tạo sự kiện click trong item
     *
     */
    private void initLister() {
        // Runs on every bind. Setting a listener replaces the previous one, so each view keeps a
        // single listener.
        lnLike.setOnClickListener(onButtonLikeClickListenner);
        lnComment.setOnClickListener(onButtonCommentClickListenner);
        lnLikeNumber.setOnClickListener(onLikeNumberClickListenner);
        tvNumberComment.setOnClickListener(onNumberCommentClickListenner);
    }

    /**
     * set like
     *
     * @param likeButton
     */
    private void setLikeButton(boolean likeButton) {
        // True shows the blue icon and blue text; false shows the gray ones.
        ivLike.setImageResource(likeButton ? R.drawable.ic_button_like : R.drawable.ic_like_gray);
        if (likeButton) {
            tvLike.setTextColor(mContext.getResources().getColor(R.color.color_text_blue));
        } else {
            tvLike.setTextColor(mContext.getResources().getColor(R.color.color_text_gray));
        }
    }

    /**
     * set text like count
     *
     * @param likeCount
     */
    private void setTextLikeCount(int likeCount) {
        // Chooses the like-count text. Example with likeCount 3: if the user has not liked,
        // string_likes_number gets 3; if they have, string_journal_likes_number gets string_me and
        // string_and + "2" + string_people. With likeCount 1 and iLike true, it uses
        // string_like_self with the cached FULL_NAME.
        String count;
        if (likeCount > 1) {
            if (!bottomFeedItem.iLike) {
                count = mContext.getResources().getString(R.string.string_likes_number, likeCount);
            } else {
                count = mContext.getResources().getString(
                        R.string.string_journal_likes_number,
                        mContext.getString(R.string.string_me),
                        (likeCount - 1) == 0 ? "" : mContext.getString(R.string.string_and) + (likeCount - 1) + mContext.getString(R.string.string_people));
            }
            lnLikeNumber.setVisibility(View.VISIBLE);
        } else if (likeCount == 1) {
            lnLikeNumber.setVisibility(View.VISIBLE);
            count = bottomFeedItem.iLike ?
                    mContext.getString(R.string.string_like_self,
                            MISACache.getInstance().getString("FULL_NAME"))
                    : mContext.getString(R.string.string_likes_number, "1");
        } else {
            // With no likes the count row is hidden, though the text is still set to
            // string_like_number.
            lnLikeNumber.setVisibility(View.GONE);
            count = mContext.getResources().getString(R.string.string_like_number);
        }
        tvLikeNumber.setText(count);

    }

    /**
     * setVisibilityLikeCommentLayout
     */
    private void setVisibilityLikeCommentLayout() {
        // Hides the row only when both the comment count and the like count are zero; one like or
        // one comment keeps it visible.
        if (bottomFeedItem.countComment == 0 && bottomFeedItem.LikeCount == 0) {
            relLikeComment.setVisibility(View.GONE);
        } else {
            relLikeComment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindData(IBaseNewFeedItem feedItem) {
        // Inside DetailNewActivity the comment count is hidden on each bind, and nothing in this
        // class makes it visible again.
        if (mContext instanceof DetailNewActivity) {
            hideNumberComment();
        }
        // The cast throws ClassCastException for any other item type.
        bottomFeedItem = (BottomFeedItem) feedItem;
        bottomFeedItem.isiComment();
        initLister();
        setLikeButton(bottomFeedItem.iLike);
        setCommentButton(bottomFeedItem.isiComment());
        setTextLikeCount(bottomFeedItem.LikeCount);
        // Example: countComment 4 shows "4" followed by string_comment_low; 0 shows an empty
        // string.
        tvNumberComment.setText(bottomFeedItem.countComment != 0 ? bottomFeedItem.countComment + mContext.getString(R.string.string_comment_low) : "");
        setVisibilityLikeCommentLayout();
    }

    /**
     * set comment
     *
     * @param isComment
     */
    private void setCommentButton(boolean isComment) {
        // Blue icon when isComment is true, gray otherwise.
        ivComment.setImageResource(isComment ? R.drawable.ic_comment_blue : R.drawable.ic_comment_gray);
    }

    /**
     * hide number comment
     */
    public void hideNumberComment() {
        // Hides only the comment count; the comment button stays.
        tvNumberComment.setVisibility(View.GONE);
    }
}
