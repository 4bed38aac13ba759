/*
 * Shows one shared photo full-screen and lets the user like it, open its comments or open its list
 * of likers. The journal passed in the intent supplies the photo id and caption. A single request
 * then fills photoUnit, and every later handler reads and changes that object. Like and comment
 * counts change on screen first and are then posted, or they arrive through the comment-count
 * event. Tapping the photo hides or shows the overlay.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CommentDialogAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.PhotoEntity;
import vn.com.cyretro.amisworld.entity.PhotoEntityResult;
import vn.com.cyretro.amisworld.event.OnUpdateCommentCount;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.LoadMoreItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ShareImageActivity extends BaseActivity {
    /**
     * Tap parity flag: false means the overlay is showing. It starts false in onCreateData, so the
     * first tap hides the overlay and the second shows it again.
     */
    private boolean isOddCick;
    private ShareImageActivity activity;
    @BindView(R.id.relContent)
    RelativeLayout relContent;
    @BindView(R.id.relShareVideo)
    RelativeLayout relShareImage;
    @BindView(R.id.lnLike)
    LinearLayout lnLike;
    @BindView(R.id.lnDownload)
    LinearLayout lnDownload;

    @BindView(R.id.ivPhoto)
    PhotoView ivPhoto;
    @BindView(R.id.lnComment)
    LinearLayout lnComment;

    @BindView(R.id.ivOption)
    ImageView ivOption;
    @BindView(R.id.prLoad)
    ProgressBar prLoad;
    @BindView(R.id.ivFinish)
    ImageView ivFinish;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNumberComment)
    TextView tvNumberComment;
    @BindView(R.id.tvLikeNumber)
    TextView tvLikeNumber;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.ivLike)
    ImageView ivLike;

    @BindView(R.id.lnBottomMenu)
    LinearLayout lnBottomMenu;

    @BindView(R.id.relHeaderNews)
    RelativeLayout relHeaderNews;
    @BindView(R.id.viewHeader)
    View linHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvCreatedTime;
    @BindView(R.id.lnLikeNumber)
    LinearLayout lnLikeNumber;

    /**
     * Set from the intent extra in onCreateData. Its ObjectID is the photo id to load, and its
     * JournalContent and ModifiedDate feed the caption and the image URL.
     */
    JournalEntity journal;
    /**
     * Null until the photo response arrives. Every click handler and the event handler dereference
     * it, and each relies on its own catch block if it is used earlier.
     */
    PhotoEntity photoUnit;
    @BindView(R.id.ivTypeNew)
    ImageView ivTypeNew;

    @Override
    public void initView() {
        try {
            // Fills every @BindView field. This must happen before onViewCreated touches any of
            // those views.
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is added, so these calls stay
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Puts a single LoadMoreItem at the top of baseItemList. The isLoadMore guard keeps a second
     * call from adding another until showCommentDialog resets the flag.
     */
    private void addLoadMore() {
        if (!isLoadMore) {
            isLoadMore = true;
            LoadMoreItem loadMoreItem = new LoadMoreItem();
            baseItemList.add(0, loadMoreItem);
        }
    }

    @Override
    public void onCreateData() {
        activity = this;
        journal = (JournalEntity) getIntent().getSerializableExtra("KEY_JOURNAL");
        isOddCick = false;
    }

    @Override
    public void onViewCreated() {
        // Runs after binding and after onCreateData, because it needs both the views and journal.
        relHeaderNews.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        loadPhotoInfor(String.valueOf(journal.ObjectID));
        initListener();
        getWindow().setStatusBarColor(getResources().getColor(R.color.background_black));
        ivOption.setVisibility(View.GONE);
    }

    private void initListener() {
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // tapping the photo toggles the overlay content
        ivPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                isOddCick = !isOddCick;
                if (!isOddCick)
                    relContent.setVisibility(View.VISIBLE);
                else relContent.setVisibility(View.GONE);
            }
        });

        lnLike.setOnClickListener(onButtonLikeClickListenner);

        lnLikeNumber.setOnClickListener(likeClickListener);

        lnComment.setOnClickListener(OnCommentLister);
    }

    /**
     * Builds the LoadRequest as an anonymous subclass and takes the result in its callbacks. A
     * failed request calls the empty onError, so the screen keeps its placeholder content.
     */
    private void loadPhotoInfor(String photoId) {
        new LoadRequest(Config.GET_METHOD, Config.URL_PHOTO, SystaxBusiness.loadPhoto(photoId)) {
            @Override
            public void onResponseMessageRespons(String string) {
                try {
                    PhotoEntityResult result = ContextCommon.getGson(string, PhotoEntityResult.class);
                    // Every call that follows reads this object, so it has to be assigned first.
                    photoUnit = result.getData();
                    setLikeButton(photoUnit.IsLike);
                    tvTitle.setText(Html.fromHtml(MISACommon.getStringData(journal.JournalContent)));

                    // load avatar
                    JournalUtil.setAvatar(activity, photoUnit.UserID, ivAvatar);
                    tvName.setText(photoUnit.FullName);


                    tvCreatedTime.setTextColor(activity.getColor(R.color.color_text_while));
                    tvName.setTextColor(activity.getColor(R.color.color_text_while));
                    tvName.setText(photoUnit.FullName);
                    tvCreatedTime.setText(DateTimeUtils.getTimeAgoLabel(activity, photoUnit.CreatedDate));
                    ivTypeNew.setVisibility(View.GONE);

                    setNumberComment(photoUnit.CommentCount);

                    ivPhoto.setZoomable(true);
                    // The image is loaded by the same id that was used to fetch the photo details,
                    // not by a path from the response.
                    setSrcImage(ivPhoto, photoId);
                    setTextLikeCount(photoUnit.LikeCount);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String e) {

            }
        };
    }


    /**
     * A count of 0 clears the label. A count of 5 shows "5" followed by the comment suffix string.
     */
    private void setNumberComment(int commentCount) {
        String number = "";
        if (commentCount != 0) {
            number = commentCount + getString(R.string.string_comment_low);
        }
        tvNumberComment.setText(number);
    }

    private void setSrcImage(ImageView imageView, String largerImagePath) {
        try {
            // The format resource takes the base URL, the photo id, the cached company code, the
            // screen height and width, and the journal's ModifiedDate in millis. When ModifiedDate
            // is null or empty, "0" is used instead.
            String imageSrc = getString(R.string.string_photo_handler, Config.BASE_URL, largerImagePath, MISACache.getInstance().getString("CompanyCode"),
                    String.valueOf(ContextCommon.getHeight(activity)), String.valueOf(ContextCommon.getScreenWidth(activity)),
                    MISACommon.isNullOrEmpty(journal.ModifiedDate) ? "0" : String.valueOf(DateTimeUtils.getDateFromString(journal.ModifiedDate).getMillis()));
            Glide.with(activity).load(imageSrc).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Either way the spinner is hidden. On failure, returning true tells Glide the
                    // listener has dealt with the failure itself.
                    prLoad.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    prLoad.setVisibility(View.GONE);
                    // Returning false lets Glide go on and put the drawable into the PhotoView as
                    // usual.
                    return false;
                }
            }).error(R.color.background_gray).into(imageView);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_image;
    }


    private void showCommentDialog() {
        try {
            // Resets the local comment state before handing off. ListCommentActivity gets the
            // current count, item type 18 and the photo id.
            isLoadMore = false;
            baseItemList = new ArrayList<>();
            mCommentList = new ArrayList<>();
            Intent intent = new Intent(this, ListCommentActivity.class);
            intent.putExtra("NO_COMMENT", photoUnit.CommentCount);
            intent.putExtra("JOURNAL_TYPE", 18);
            intent.putExtra("ITEM_ID", photoUnit.PhotoID);
            startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    private void postPhotoComment(String itemId, Map<String, String> postData) {
        new LoadRequest(Config.POST_METHOD, Config.URL_PHOTO_COMMENT, SystaxBusiness.postPhotoComment(itemId + ""), postData) {
            @Override
            public void onResponseMessageRespons(String s) {
                try {
                    // The pre-increment stores the new count and shows it in one step. For
                    // example, 3 becomes 4 and the label shows "4" plus the suffix.
                    setNumberComment(++photoUnit.CommentCount);
                    loadCommentFirstTime();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String e) {

            }
        };
    }

    private void loadCommentFirstTime() {
        // removeAll has to run before clear. Once mCommentList is emptied, nothing would match in
        // baseItemList.
        baseItemList.removeAll(mCommentList);
        mCommentList.clear();
    }


    private List<IBaseNewFeedItem> mCommentList;
    private List<IBaseNewFeedItem> baseItemList;
    CommentDialogAdapter adapter;
    private boolean isLoadMore;

    private View.OnClickListener OnCommentLister = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showCommentDialog();
        }
    };

    private View.OnClickListener onButtonLikeClickListenner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Updates the screen before the server call. For example, IsLike false with
                // LikeCount 2 becomes true with 3, and tapping again returns it to false with 2.
                PhotoEntity photo = photoUnit;
                photo.IsLike = !photo.IsLike;
                if (photo.IsLike)
                    photo.LikeCount++;
                else photo.LikeCount--;
                setLikeButton(photo.IsLike);
                setTextLikeCount(photo.LikeCount);

                // The two-stage animation plays only when the photo becomes liked. anim_like_done
                // starts when anim_like ends.
                if (photoUnit.IsLike) {
                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_like);
                    final Animation animDone = AnimationUtils.loadAnimation(ShareImageActivity.this, R.anim.anim_like_done);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ivLike.startAnimation(animDone);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ivLike.startAnimation(anim);
                }
                // send the like state to the server
                postJournalLike(photoUnit.PhotoID, photoUnit.IsLike);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Liked shows the blue text and the like icon. Not liked shows the light text and the gray
     * icon.
     */
    private void setLikeButton(boolean isLike) {
        ivLike.setImageResource(isLike ? R.drawable.ic_button_like : R.drawable.ic_like_gray);
        if (isLike) {
            tvLike.setTextColor(getResources().getColor(R.color.color_text_blue));
        } else {
            tvLike.setTextColor(getResources().getColor(R.color.color_text_while));
        }
    }

    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, NumberLikeActivity.class);
            // PhotoID is a long and is narrowed to int for this extra.
            intent.putExtra("JOURNAL_ID", (int) photoUnit.PhotoID);
            intent.putExtra("JOURNAL_TYPE", 18);
            startActivity(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setTextLikeCount(int likeCount) {
        // setting text for like
        String likeStr = "";
        // For 1 or more, the count is formatted into string_likes_number and the row is shown. For
        // 0 or less, the row is hidden and the plain label is set.
        if (likeCount >= 1) {
            likeStr = getResources().getString(R.string.string_likes_number, likeCount);
            lnLikeNumber.setVisibility(View.VISIBLE);
        } else {
            lnLikeNumber.setVisibility(View.GONE);
            likeStr = getResources().getString(R.string.string_like_number);
        }
        tvLikeNumber.setText(likeStr);
    }

    public void postJournalLike(long itemId, boolean isLike) {
        new LoadRequest(Config.POST_METHOD, Config.URL_PHOTO_LIKE, SystaxBusiness.postPhotoLike(itemId + "", isLike + "")) {
            @Override
            public void onResponseMessageRespons(String s) {
            }

            @Override
            public void onError(String e) {
            }
        };
    }

    /**
     * Event-bus subscriber. It replaces the stored comment count with the one carried by the
     * event, for example after comments change in ListCommentActivity.
     */
    @Subscribe
    public void onEvent(OnUpdateCommentCount event) {
        try {
            photoUnit.CommentCount = event.getCommentCount();
            setNumberComment(photoUnit.CommentCount);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }
}
