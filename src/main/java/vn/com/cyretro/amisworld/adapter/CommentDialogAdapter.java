/*
 * Feeds a RecyclerView with comment-dialog items and picks each item's holder from its
 * getFeedItemType: type 6 becomes a load-more row and type 8 a user comment row. Binding hands the
 * item at the given position to the holder's bindData. Listeners reach a holder only when that
 * holder is created, so setiLoadMoreComment and setiOptionCommentListenner must be called before
 * the list is first laid out. The most recently created load-more holder is kept so that
 * setVisibilityLoadMore can reach it.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDeleteCommentListenner;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.interfaces.IOptionCommentListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.CommentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.LoadMoreViewHolder;

public class CommentDialogAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater inflater;

    /**
     * Last load-more holder created; setVisibilityLoadMore acts only on this holder and does
     * nothing before one exists.
     */
    LoadMoreViewHolder loadMoreViewHolder;
    /**
     * The constructor replaces this with its argument and keeps that same list, so changes made by
     * the caller, or through getDatasource, show up after a notify call.
     */
    private List<IBaseNewFeedItem> datasource = new ArrayList<IBaseNewFeedItem>();
    ILoadMoreComment iLoadMoreComment;
    IDeleteCommentListenner iDeleteCommentListenner;
    private Activity activity;
    private IOptionCommentListenner iOptionCommentListenner;

    /**
     * Ham khoi tao adapter
     */
    public CommentDialogAdapter(Activity activity, List<IBaseNewFeedItem> galleryItemList) {

        // The inflater comes from the activity, so a null activity is rejected at once with a
        // NullPointerException.
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.datasource = galleryItemList;


    }

    public void setVisibilityLoadMore() {
        if (loadMoreViewHolder != null) {
            loadMoreViewHolder.setVisibilityLoadMore();
        }
    }

    /**
     * Ham gan gia tri view holder
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        try {
            // Any exception from the holder's bindData is passed to handleException here instead
            // of reaching RecyclerView.
            holder.bindData(datasource.get(position));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Ham tao view holder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            CommentViewHolder commentViewHolder;
            BaseViewHolder vh = null;
            switch (viewType) {
                // The load-more listener is passed in at creation, so a listener set later does
                // not reach this holder.
                case 6:
                    loadMoreViewHolder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more_white, parent, false), activity, iLoadMoreComment);
                    vh = loadMoreViewHolder;
                    return vh;
                case 8:
                    commentViewHolder = new CommentViewHolder(inflater.inflate(R.layout.item_user_comment, parent, false), activity, null);
                    // The option listener is attached only if it is already set; setting it later
                    // does not reach holders that already exist.
                    if (iOptionCommentListenner != null) {
                        commentViewHolder.setiOptionCommentListenner(iOptionCommentListenner);
                    }
                    vh = commentViewHolder;
                    return vh;
                default:
                    return vh;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    public List<IBaseNewFeedItem> getDatasource() {
        return datasource;
    }

    /**
     * Ham lay ve so phan tu cua arraylist
     */
    @Override
    public int getItemCount() {
        return datasource.size();
    }

    /**
     * Ham lay ve kieu item
     */
    @Override
    public int getItemViewType(int position) {

        // The view type is read from the item itself, and only types 6 and 8 are given a holder in
        // onCreateViewHolder.
        return datasource.get(position).getFeedItemType();
    }

    public void setiDeleteCommentListenner(IDeleteCommentListenner iDeleteCommentListenner) {
        this.iDeleteCommentListenner = iDeleteCommentListenner;
    }

    public void setiLoadMoreComment(ILoadMoreComment iLoadMoreComment) {
        this.iLoadMoreComment = iLoadMoreComment;
    }

    public void setiOptionCommentListenner(IOptionCommentListenner iOptionCommentListenner) {
        this.iOptionCommentListenner = iOptionCommentListenner;
    }
}
