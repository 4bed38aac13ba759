/*
 * A RecyclerView adapter for a news feed built from several kinds of row. Each IBaseNewFeedItem
 * reports its type through getFeedItemType, which onCreateViewHolder maps to a view holder class;
 * onBindViewHolder then passes the item to that holder's bindData. Listeners and flags are handed
 * to a holder only when it is created, so the setters must run before the list creates its rows.
 * The adapter keeps the last bottom and load-more holders it created, so that hideNumberComment
 * and setVisibilityLoadMore can reach them.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDeleteListenner;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.ILastestCommentListenner;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionJournalListenner;
import vn.com.cyretro.amisworld.interfaces.IPostStatus;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.BottomViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.CommentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.ContentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmotionViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.HeaderNewViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.LoadMoreViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.PostViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.ProfessionalViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SeparatorViewHolder;

public class NewsFeedAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Activity activity;
    /**
     * The constructors replace this with the caller's list reference, so changes the caller makes
     * to that list become visible here once notified.
     */
    private List<IBaseNewFeedItem> datasource = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Only the most recently created holder of each of these two types is kept; earlier ones are
     * not reached by the forwarding methods.
     */
    private BottomViewHolder bottomViewHolder;
    private LoadMoreViewHolder loadMoreViewHolder;

    private ViewPager viewPager;
    /**
     * Given to the header and comment holders when they are created.
     */
    private boolean isJournalList = false;
    private IOptionCommentListenner iOptionCommentListenner = null;
    private IDeleteListenner iDeleteListenner = null;
    private IDetailListenner iDetailListenner;
    private INewFeedListenner iNewFeedListenner;
    private ILastestCommentListenner iLoadCommentListenner;
    private IOptionJournalListenner iOptionJournalListenner;
    private IPostStatus iPostStatus;
    /**
     * Read only when a ContentViewHolder is created; changing it later does not affect rows that
     * already exist.
     */
    public boolean isNews;
    private ILoadMoreComment iLoadMoreComment;
    private boolean isFromDetail;

    public NewsFeedAdapter(Activity activity, List<IBaseNewFeedItem> datasource, RecyclerView rvNew) {
        // An activity is required because it supplies the inflater and is passed to every holder.
        if (activity == null) throw new NullPointerException("activity is null");
        this.datasource = datasource;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        if (rvNew != null && rvNew.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvNew.getLayoutManager();
        }

    }

    @Override
    public int getItemViewType(int position) {
        try {
            // If the lookup throws, for example on an out-of-range position, -1 is returned; no
            // case in onCreateViewHolder matches it, so that method returns null.
            return datasource.get(position).getFeedItemType();
        } catch (Exception e) {
            MISACommon.handleException(e);
            LogUtil.e("Lỗi tại" + position);
        }
        return -1;
    }

    /**
     * Does nothing until a bottom row (type 15) has been created.
     */
    public void hideNumberComment() {
        if (bottomViewHolder != null)
            bottomViewHolder.hideNumberComment();
    }

    public void setVisibilityLoadMore() {

        if (loadMoreViewHolder != null) {
            loadMoreViewHolder.setVisibilityLoadMore();
        }
    }

    /**
     * Same as the other constructor, but also sets isJournalList, which otherwise stays false.
     */
    public NewsFeedAdapter(Activity activity, List<IBaseNewFeedItem> datasource, RecyclerView rvNew, boolean isJournalList) {
        if (activity == null) throw new NullPointerException("activity is null");
        this.datasource = datasource;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.isJournalList = isJournalList;
        if (rvNew != null && rvNew.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvNew.getLayoutManager();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case builds one holder class from its own layout; type numbers must match those
        // returned by getFeedItemType.
        switch (viewType) {
            case 0: {
                return new SeparatorViewHolder(inflater.inflate(R.layout.item_separator_newfeed, parent, false), activity);
            }
            case 1: {
                // Optional listeners are attached only when they have been set; otherwise the
                // header gets none.
                HeaderNewViewHolder headerNewViewHolder = new HeaderNewViewHolder(inflater.inflate(R.layout.item_header_newfeed, parent, false), activity, isJournalList);
                if (iDeleteListenner != null) headerNewViewHolder.setDeleteJournal(iDeleteListenner);
                if (iDetailListenner != null) headerNewViewHolder.setiDetailListenner(iDetailListenner);
                if (iOptionJournalListenner != null)
                    headerNewViewHolder.setiOptionJournalListenner(iOptionJournalListenner);
                return headerNewViewHolder;
            }
            case 2: {
                // iNewFeedListenner is passed even when null, together with the isNews and
                // isFromDetail values as they are at this moment.
                ContentViewHolder contentViewHolder = new ContentViewHolder(inflater.inflate(R.layout.item_content_newfeed, parent, false), activity, iNewFeedListenner, isNews);
                contentViewHolder.setFromDetail(isFromDetail);
                return contentViewHolder;
            }
            case 12: {
                ProfessionalViewHolder professionalViewHolder = new ProfessionalViewHolder(inflater.inflate(R.layout.item_professional, parent, false), activity);
                professionalViewHolder.setiNoticeContentListenner(iNewFeedListenner);
                return professionalViewHolder;
            }
            case 8: {
                CommentViewHolder commentViewHolder = new CommentViewHolder(inflater.inflate(R.layout.item_user_comment, parent, false), activity, iLoadCommentListenner, isJournalList);
                if (iOptionCommentListenner != null)
                    commentViewHolder.setiOptionCommentListenner(iOptionCommentListenner);
                if (iDetailListenner != null)
                    commentViewHolder.setiDetailListenner(iDetailListenner);
                if (iNewFeedListenner != null)
                    commentViewHolder.setiNewFeedListenner(iNewFeedListenner);
                return commentViewHolder;
            }
            case 14: {
                return new EmotionViewHolder(inflater.inflate(R.layout.item_emotion_comment, parent, false), activity);
            }
            case 4: {
                return new PostViewHolder(inflater.inflate(R.layout.item_post_status, parent, false), activity, iPostStatus);
            }
            case 15: {
                // Kept so hideNumberComment can reach it; a later type-15 holder replaces it.
                bottomViewHolder = new BottomViewHolder(inflater.inflate(R.layout.item_bottom_newfeed, parent, false), activity, iNewFeedListenner);
                return bottomViewHolder;
            }
            case 6: {
                // Kept so setVisibilityLoadMore can reach it; iLoadMoreComment must be set before
                // this row is created.
                loadMoreViewHolder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false), activity, iLoadMoreComment);
                return loadMoreViewHolder;
            }
        }
        // Any type not listed above gets null here.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(datasource.get(position));
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    /**
     * This and the setters below only store the value; holders created before the call keep
     * whatever they were given then.
     */
    public void setNewsFeedAdapterListener(INewFeedListenner iNewFeedListenner) {
        this.iNewFeedListenner = iNewFeedListenner;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setiOptionCommentListenner(IOptionCommentListenner iOptionCommentListenner) {
        this.iOptionCommentListenner = iOptionCommentListenner;
    }

    public void setiDeleteListenner(IDeleteListenner iDeleteListenner) {
        this.iDeleteListenner = iDeleteListenner;
    }

    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }

    public void setiLoadCommentListenner(ILastestCommentListenner iLoadCommentListenner) {
        this.iLoadCommentListenner = iLoadCommentListenner;
    }

    public void setiOptionJournalListenner(IOptionJournalListenner iOptionJournalListenner) {
        this.iOptionJournalListenner = iOptionJournalListenner;
    }

    public void setiPostStatus(IPostStatus iPostStatus) {
        this.iPostStatus = iPostStatus;
    }

    public void setLoadMoreListener(ILoadMoreComment iLoadMoreComment) {
        this.iLoadMoreComment = iLoadMoreComment;
    }

    public boolean isFromDetail() {
        return isFromDetail;
    }

    /**
     * Read when a ContentViewHolder is created, in the same way as isNews.
     */
    public void setFromDetail(boolean fromDetail) {
        isFromDetail = fromDetail;
    }
}
