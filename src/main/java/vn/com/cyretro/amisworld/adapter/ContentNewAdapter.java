/*
 * Feeds a RecyclerView from a list of feed items, choosing a view holder by the integer type each
 * item reports and passing the item to that holder's bindData. The constructor takes the activity,
 * a loading ProgressBar, the caller's list and the hosting RecyclerView. onCreateViewHolder reads
 * the listener fields when it creates a holder, so each setter only reaches holders created after
 * it was called. The adapter keeps the most recently created content holder and load-more holder,
 * so that pauseVideo and setVisibilityLoadMore can reach them from outside.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBackListenner;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.BottomViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.CommentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.ContentNewViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.HeaderContentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.LoadMoreViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SeparatorViewHolder;

public class ContentNewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Set each time a type 2 holder is created and replaced by the next one, so pauseVideo only
     * reaches the newest content holder.
     */
    private ContentNewViewHolder contentViewHolder;
    /**
     * Stays null until a type 6 row has been created; until then setVisibilityLoadMore does
     * nothing.
     */
    private LoadMoreViewHolder loadMoreViewHolder;
    private ProgressBar progressBarLoading;

    private Activity activity;
    private IBackListenner iBackListenner;
    private INewFeedListenner iNewFeedListenner;
    private IDetailListenner iDetailListenner;
    private IOptionCommentListenner iOptionCommentListenner = null;
    private ILoadMoreComment iLoadMoreComment;
    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this list directly.
     */
    private List<IBaseNewFeedItem> datasource = new ArrayList<>();
    private LayoutInflater inflater;
    private RecyclerView rvJournalContent;

    public ContentNewAdapter(Activity activity, ProgressBar progressBarLoading, List<IBaseNewFeedItem> datasource, RecyclerView rvJournalContent) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        this.rvJournalContent = rvJournalContent;
        // The caller's list is kept by reference, so later edits to it are what the adapter shows.
        // It must not be null, because getItemCount calls size() on it.
        this.datasource = datasource;
        this.progressBarLoading = progressBarLoading;
        this.activity = activity;
        // The inflater comes from the activity, which is why activity is checked for null before
        // anything else.
        inflater = this.activity.getLayoutInflater();
    }


    /**
     * @Method: pauseVideo
     * @Description: dừng play video
     */
    public void pauseVideo() {
        // Exceptions from the holder go to MISACommon.handleException and are not passed to the
        // caller.
        try {
            if (contentViewHolder != null) {
                contentViewHolder.pauseVideo();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Show load more
     */
    public void setVisibilityLoadMore() {
        if (loadMoreViewHolder != null) loadMoreViewHolder.setVisibilityLoadMore();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // getItemViewType uses the same index, so each holder receives the item whose type chose
        // it.
        holder.bindData(datasource.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // type is the value returned by getItemViewType. For example, an item whose
        // getFeedItemType returns 8 gets a CommentViewHolder. Types other than 0, 1, 2, 6, 8 and
        // 15 reach the default branch and get null.
        switch (type) {
            case 0:
                return new SeparatorViewHolder(inflater.inflate(R.layout.item_separator_newfeed, parent, false), activity);
            case 1:
                return new HeaderContentViewHolder(inflater.inflate(R.layout.item_header_content, parent, false), activity);
            case 2:
                // Only this holder type also receives the loading ProgressBar and the hosting
                // RecyclerView.
                contentViewHolder = new ContentNewViewHolder(inflater.inflate(R.layout.item_content_new, parent, false), progressBarLoading, activity);
                contentViewHolder.setRvJournalContent(rvJournalContent);
                return contentViewHolder;
            case 8:
                CommentViewHolder commentViewHolder = new CommentViewHolder(inflater.inflate(R.layout.item_user_comment, parent, false), activity, null);
                // Each listener is attached only if it is already set. A listener set later does
                // not reach comment holders that already exist.
                if (iDetailListenner != null) commentViewHolder.setiDetailListenner(iDetailListenner);
                if (iOptionCommentListenner != null) commentViewHolder.setiOptionCommentListenner(iOptionCommentListenner);
                return commentViewHolder;
            case 6:
                // iLoadMoreComment is passed in at creation, so setiLoadMoreComment has to be
                // called before the load-more row first appears.
                loadMoreViewHolder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false), activity, iLoadMoreComment);
                return loadMoreViewHolder;

            case 15:
                // The same holds for iNewFeedListenner: it is read only when the bottom row's
                // holder is created.
                return new BottomViewHolder(inflater.inflate(R.layout.item_bottom_newfeed, parent, false), activity, iNewFeedListenner);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own row type, and that type must match one of the cases handled in
        // onCreateViewHolder.
        return datasource.get(position).getFeedItemType();
    }

    public void setBackListenner(IBackListenner iBackListenner) {
        this.iBackListenner = iBackListenner;
    }

    public void setNewsFeedAdapterListener(INewFeedListenner newsFeedAdapterListener) {
        iNewFeedListenner = newsFeedAdapterListener;
    }

    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }

    public void setiLoadMoreComment(ILoadMoreComment iLoadMoreComment) {
        this.iLoadMoreComment = iLoadMoreComment;
    }

    public void setiOptionCommentListenner(IOptionCommentListenner iOptionCommentListenner) {
        this.iOptionCommentListenner = iOptionCommentListenner;
    }
}
