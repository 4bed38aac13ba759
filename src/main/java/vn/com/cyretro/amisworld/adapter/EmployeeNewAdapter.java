/*
 * Renders a feed that mixes row kinds (separators, post headers, content, comments, load-more,
 * bottom bars and professional notices) from a list of IBaseNewFeedItem. Each item reports its own
 * feed type, and getItemViewType passes it to RecyclerView unchanged. onCreateViewHolder maps that
 * number to a holder class and layout, and onBindViewHolder hands the item to the holder's
 * bindData. Listeners and flags are read from fields only when holders are created, so they take
 * effect for holders built after they are set. Errors in creation and binding go to
 * MISACommon.handleException.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ICallSendMessage;
import vn.com.cyretro.amisworld.interfaces.IDeleteListenner;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.interfaces.ILastestCommentListenner;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.interfaces.INewFeedListenner;
import vn.com.cyretro.amisworld.interfaces.INoticeContentListenner;
import vn.com.cyretro.amisworld.interfaces.IPostStatus;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.BottomViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.ContentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmployeeCommentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.HeaderEmployeeNewViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.LoadMoreViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.ProfessionalViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SeparatorViewHolder;

public class EmployeeNewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Read when content holders are created and passed to each ContentViewHolder.
     */
    public boolean isNews;
    private List<IBaseNewFeedItem> datasource = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private ILoadMoreComment iLoadMoreComment;
    private INewFeedListenner iNewFeedListenner;
    private INoticeContentListenner iNoticeContentListenner;
    private ILastestCommentListenner iLoadCommentListenner;
    /**
     * Passed to each header holder; only the three-argument constructor sets it, otherwise it
     * stays false.
     */
    private boolean isJournalList = false;
    private ICallSendMessage iCallSendMessage;
    private BaseFragment parentFragment;
    private ViewPager viewPager;
    private IPostStatus iPostStatus;
    private IDeleteListenner iDeleteListenner=null;
    private IDetailListenner iDetailListenner;

    /**
     * The constructor in parameter
     *
     * @param datasource
     * @param activity
     */
    public EmployeeNewAdapter(Activity activity, List<IBaseNewFeedItem> datasource) {
        // Checked first because the inflater is taken from the activity on the next lines.
        if (activity == null){
            throw new NullPointerException("activity is null");
        }
        this.datasource = datasource;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public EmployeeNewAdapter(Activity activity, List<IBaseNewFeedItem> datasource, boolean isJournalList) {
        if (activity == null){
            throw new NullPointerException("activity is null");
        }
        this.datasource = datasource;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.isJournalList = isJournalList;
    }

    /**
     * Returns the feed item type used as view type
     * @param position
     * @return the feed item type, or -1 without data source
     */
    @Override
    public int getItemViewType(int position) {
        // Without a data source the type is -1, which matches no case in onCreateViewHolder.
        if(datasource != null) {
            // The item's type number must match a case in onCreateViewHolder; for example, an item
            // returning 8 gets an EmployeeCommentViewHolder and one returning 15 gets a
            // BottomViewHolder.
            return datasource.get(position).getFeedItemType();
        }else {
            return -1;
        }
    }

    /**
     * The method bind data for view holder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        try {
            // The holder was chosen from this same item's type, so each bindData receives the kind
            // of item it was built for.
            holder.bindData(datasource.get(position));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The method on crete view holder
     * @param parent
     * @param viewType
     * @return the holder for the view type, or null for an unknown type
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Cases cover the types 0, 1, 2, 6, 8, 12 and 15; any other number falls through to
            // the return at the end.
            switch (viewType) {
                case 0: // separator
                    return new SeparatorViewHolder(inflater.inflate(R.layout.item_separator_newfeed, parent, false), activity);
                case 1: // header
                    return new HeaderEmployeeNewViewHolder(inflater.inflate(R.layout.item_header_newfeed, parent, false),activity, isJournalList);
                case 2: // content
                    // Content rows get the feed listener and the isNews flag as they stand at
                    // creation time.
                    return new ContentViewHolder(inflater.inflate(R.layout.item_content_newfeed,parent,false),activity,iNewFeedListenner,isNews);
                case 8: // comment
                    // Comment rows get the latest-comment listener and a true flag; the detail
                    // listener is attached only when one has been set.
                    EmployeeCommentViewHolder holder = new EmployeeCommentViewHolder(inflater.inflate(R.layout.item_user_comment, parent, false), activity, iLoadCommentListenner, true);
                    if(iDetailListenner != null){
                        holder.setiDetailListenner(iDetailListenner);
                    }
                    return holder;
                case 6: // load more
                    return new LoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false), activity,iLoadMoreComment);
                case 15: // bottom
                    return new BottomViewHolder(inflater.inflate(R.layout.item_bottom_newfeed,parent,false), activity, iNewFeedListenner);
                case 12: // professional
                    ProfessionalViewHolder professionalViewHolder= new ProfessionalViewHolder(inflater.inflate(R.layout.item_professional,parent,false), activity);
                    // The professional holder takes the feed listener as its notice-content
                    // listener.
                    professionalViewHolder.setiNoticeContentListenner(iNewFeedListenner);
                    return professionalViewHolder;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Reached for an unmatched view type or after an exception was handled above.
        return null;
    }

    /**
     * The method get number of item
     * @return
     */
    @Override
    public int getItemCount() {
        // Counts every item in the list, including separators and headers, since each is its own
        // row.
        return datasource.size();
    }

    /**
     * The method set listener load more for adapter
     * @param iLoadMoreComment
     */
    public void setLoadMoreListener(ILoadMoreComment iLoadMoreComment) {
        // Read only when load-more holders are created, so set it before those rows appear.
        this.iLoadMoreComment = iLoadMoreComment;
    }

    /**
     * The method set listener for newsfeed adapter
     * @param iNewFeedListenner
     */
    public void setNewsFeedAdapterListener(INewFeedListenner iNewFeedListenner){
        // Shared by content, bottom and professional holders, each capturing it when created.
        this.iNewFeedListenner = iNewFeedListenner;
    }

    public void setParentFragment(BaseFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setiCallSendMessage(ICallSendMessage iCallSendMessage) {
        this.iCallSendMessage = iCallSendMessage;
    }

    public void setiDeleteListenner(IDeleteListenner iDeleteListenner) {
        this.iDeleteListenner = iDeleteListenner;
    }

    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        // Used only for comment holders created after this call.
        this.iDetailListenner = iDetailListenner;
    }

    public void setiLoadCommentListenner(ILastestCommentListenner iLoadCommentListenner) {
        // Passed to the constructor of each comment holder created afterwards.
        this.iLoadCommentListenner = iLoadCommentListenner;
    }

    public void setiNoticeContentListenner(INoticeContentListenner iNoticeContentListenner) {
        this.iNoticeContentListenner = iNoticeContentListenner;
    }
}
