/*
 * Shows one shared video post with its like and comment controls. initView binds the views and
 * reads the journal from the intent. onViewCreated hides the content panel, requests the video by
 * the journal's ObjectID and attaches the click listeners. When the response arrives, loadVideo
 * stores it in videoUnit, fills the like row and time label, and keeps a playable link in
 * strLinkPlayer. The listeners and onEvent all read or change videoUnit, which is only set once
 * that response has been parsed.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CommentDialogAdapter;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ListLikeDialog;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.VideoEntity;
import vn.com.cyretro.amisworld.entity.VideoEntityResult;
import vn.com.cyretro.amisworld.event.OnUpdateCommentCount;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

@SuppressLint("ValidFragment")
public class ShareVideoActivity extends BaseActivity {
    @BindView(R.id.lnComment)
    LinearLayout lnComment;
    @BindView(R.id.relShareVideo)
    RelativeLayout relShareVideo;
    @BindView(R.id.lnLike)
    LinearLayout lnLike;
    @BindView(R.id.lnLikeNumber)
    LinearLayout lnLikeNumber;
    @BindView(R.id.lnDownload)
    LinearLayout lnDownload;
    @BindView(R.id.tvNumberComment)
    TextView tvNumberComment;
    @BindView(R.id.tvLikeNumber)
    TextView tvLikeNumber;
    @BindView(R.id.tvLike)
    TextView tvLike;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvCreatedTime;
    @BindView(R.id.ivTypeNew)
    ImageView ivTypeNew;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivOption)
    ImageView ivOption;
    @BindView(R.id.relHeaderNews)
    RelativeLayout relHeaderNews;
    public static final String URL_VIDEO = "URL_VIDEO";
    public static final String TITLE_VIDEO = "TITLE_VIDEO";

    /**
     * The loaded video record, null until loadVideo's response is parsed. The like toggle changes
     * its IsLike and LikeCount in place, and onEvent changes its CommentCount in place.
     */
    VideoEntity videoUnit;
    private static ListLikeDialog lsPersonLikeDialog;
    private Activity mActivity;
    private int indexComment;

    /*--------------define variables-----------*/
    private String strLinkPlayer;
    CommentDialogAdapter adapter;
    private List<IBaseNewFeedItem> baseItemList;
    private JournalEntity journal;
    private List<IBaseNewFeedItem> mCommentList;

    /**
     * Opens ListCommentActivity with the current comment count, the type code 17 (the same code
     * the like screen gets) and the video ID. If videoUnit is still null, the exception is passed
     * to MISACommon.handleException and nothing opens.
     */
    private View.OnClickListener OnCommentLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(ShareVideoActivity.this, ListCommentActivity.class);
                intent.putExtra("NO_COMMENT", videoUnit.CommentCount);
                intent.putExtra("JOURNAL_TYPE", 17);
                intent.putExtra("ITEM_ID", videoUnit.VideoID);

                startActivity(intent);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /*-----define object-----------*/
    private Map<String, Integer> itemMappingLayout = new HashMap<>();
    private boolean isLoadMore = false;

    /**
     * Opens NumberLikeActivity for this video, sending the long VideoID as an int extra together
     * with type code 17. It first passes the tapped view to MISACommon.disableView.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                Intent intent = new Intent(ShareVideoActivity.this, NumberLikeActivity.class);
                intent.putExtra("JOURNAL_ID", (int) videoUnit.VideoID);
                intent.putExtra("JOURNAL_TYPE", 17);
                startActivity(intent);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Updates the like state locally before telling the server. For example, IsLike false with
     * LikeCount 4 becomes true with 5, and the label is redrawn with 5. The animation plays only
     * when liking, and postJournalLike then sends the new state. The local change stays whatever
     * the server answers, because the request callbacks are empty.
     */
    private View.OnClickListener onButtonLikeClickListenner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (videoUnit.IsLike) {
                    videoUnit.IsLike = false;
                    videoUnit.LikeCount--;
                } else {
                    videoUnit.IsLike = true;
                    videoUnit.LikeCount++;
                }

                setLikeButton(videoUnit.IsLike);
                setTextLikeCount(videoUnit.LikeCount);

                if (videoUnit.IsLike) {
                    final Animation anim = AnimationUtils.loadAnimation(ShareVideoActivity.this, R.anim.anim_like);
                    final Animation animDone = AnimationUtils.loadAnimation(ShareVideoActivity.this, R.anim.anim_like_done);

                    // Chains the two animations: anim_like_done starts on ivLike as soon as
                    // anim_like ends.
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

                postJournalLike(videoUnit.VideoID, videoUnit.IsLike);


            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Closing goes through onBackPressed, so it behaves the same as the system back key.
     */
    private View.OnClickListener OnCloseActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener OnDownloadImage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Layout resource inflated for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_videoview;
    }


    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            initUI();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Keeps a reference to this activity and reads the KEY_JOURNAL extra. If the extra is absent,
     * journal stays null and the ObjectID read in onViewCreated throws into its catch. It also
     * styles the header for a dark background: white name and time text, and a hidden option
     * button.
     */
    private void initUI() {
        mActivity = this;
        if (getIntent() != null) {
            journal = (JournalEntity) getIntent().getSerializableExtra("KEY_JOURNAL");
        }

        tvName.setTextColor(getResources().getColor(R.color.color_text_while));
        tvCreatedTime.setTextColor(getResources().getColor(R.color.color_text_while));
        ivOption.setVisibility(View.GONE);
        // Only the left padding is set; the top, right and bottom paddings are set to 0.
        tvCreatedTime.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_normal_normal), 0, 0, 0);
    }

    /**
     * Sends a GET to Config.URL_VIDEO with the parameters built by SystaxBusiness.loadVideo, and
     * the answer comes back through the anonymous callbacks. onError is empty, so on failure
     * relShareVideo stays hidden.
     */
    private void loadVideo(String videoID) {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_VIDEO, SystaxBusiness.loadVideo(videoID)) {
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onResponseMessageRespons(String result) {
                    try {
                        // The panel is shown before parsing, so if parsing throws, the panel stays
                        // visible but its fields are not filled.
                        relShareVideo.setVisibility(View.VISIBLE);
                        VideoEntityResult videoUnitResult = ContextCommon.getGson(result, VideoEntityResult.class);

                        // Replaces any earlier record. The listeners read this same field, so they
                        // see the new values at once.
                        videoUnit = videoUnitResult.getData();

                        setLikeButton(videoUnit.IsLike);
                        setTextLikeCount(videoUnit.LikeCount);

                        tvCreatedTime.setText(DateTimeUtils.getTimeAgoLabel(ShareVideoActivity.this, videoUnit.UploadedDate));

                        // Link type 1 is a YouTube link that must be resolved to a playable stream
                        if (videoUnit.LinkType == 1) {
                            String youtubeLink = videoUnit.Link;

                            // The extraction runs asynchronously through execute. strLinkPlayer is
                            // set only later, in onUrisAvailable, so right after this branch it
                            // can still be null or hold its old value.
                            YouTubeUriExtractor youTubeUriExtractor = new YouTubeUriExtractor(ShareVideoActivity.this) {
                                @Override
                                public void onUrisAvailable(String videoId, String videoTitle, SparseArray<YtFile> ytFiles) {
                                    if (ytFiles != null) {
                                        // Only the stream with itag 22 is taken. If the map has no
                                        // entry for it, strLinkPlayer is left unchanged.
                                        int itag = 22;
                                        YtFile ytFile = ytFiles.get(itag);
                                        if (ytFile != null) {
                                            strLinkPlayer = ytFile.getUrl();
                                        }
                                    }
                                }
                            };
                            youTubeUriExtractor.execute(youtubeLink);
                        } else {
                            // Any other link type is used as it is, with no extraction.
                            strLinkPlayer = videoUnit.Link;
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }

                }

            };
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Blue text with the active icon when liked, white text with the gray icon otherwise.
     */
    private void setLikeButton(boolean isLike) {
        ivLike.setImageResource(isLike ? R.drawable.ic_button_like : R.drawable.ic_like_gray);
        if (isLike) {
            tvLike.setTextColor(getResources().getColor(R.color.color_text_blue));
        } else {
            tvLike.setTextColor(getResources().getColor(R.color.color_text_while));
        }
    }

    /**
     * Shows or hides the like-count row. For example, 3 formats string_likes_number with 3 and
     * shows the row, while 0 or a negative count hides the row and sets the unformatted
     * string_like_number.
     */
    private void setTextLikeCount(int likeCount) {
        String strLikeNumber;
        if (likeCount >= 1) {
            strLikeNumber = getResources().getString(R.string.string_likes_number, likeCount);
            lnLikeNumber.setVisibility(View.VISIBLE);
        } else {
            lnLikeNumber.setVisibility(View.GONE);
            strLikeNumber = getResources().getString(R.string.string_like_number);
        }
        tvLikeNumber.setText(strLikeNumber);
    }

    @Override
    public void onCreateData() {

    }


    /**
     * Hides the content panel until loadVideo's response arrives, then starts the load before
     * attaching the listeners. Both lnComment and tvNumberComment share the comment listener. It
     * needs journal, which initUI sets.
     */
    @Override
    public void onViewCreated() {
        try {
            relHeaderNews.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_black));
            relShareVideo.setVisibility(View.GONE);
            itemMappingLayout.clear();

            baseItemList = new ArrayList<IBaseNewFeedItem>();
            // The numeric ObjectID is turned into a String by concatenating it with an empty
            // string.
            loadVideo(journal.ObjectID + "");

            ivTypeNew.setVisibility(View.GONE);

            lnLike.setOnClickListener(onButtonLikeClickListenner);
            lnLikeNumber.setOnClickListener(likeClickListener);
            lnComment.setOnClickListener(OnCommentLister);
            tvNumberComment.setOnClickListener(OnCommentLister);
            lnDownload.setOnClickListener(OnDownloadImage);
            ivClose.setOnClickListener(OnCloseActivity);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Empties the comment item list and asks the adapter to redraw from it.
     */
    public void setDefaultData() {
        //for comment
        baseItemList.clear();
        //Clear du lieu comment
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * EventBus subscriber that stores the new comment count in videoUnit, so the next comment
     * screen opened gets the updated NO_COMMENT value. If videoUnit is still null, the exception
     * goes to MISACommon.handleException.
     */
    @Subscribe
    public void onEvent(OnUpdateCommentCount ob){
        try {
           int count = ob.getCommentCount();
           videoUnit.CommentCount = count;
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }
    }

    /**
     * posts a like or unlike to the server
     *
     * @param videoID ------video id
     * @param isLike--------boolean is like
     */
    public void postJournalLike(final long videoID, final boolean isLike) {
        // Both values are sent as strings, for example "42" and "true". The reply is ignored on
        // success and on error.
        new LoadRequest(Config.POST_METHOD, Config.URL_VIDEO_LIKE, SystaxBusiness.postVideoLike(videoID + "", isLike + "")) {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onResponseMessageRespons(String result) {

            }
        };
    }
}
