/*
 * Renders a "load more" row in one of three visual states: a spinner with loading text, a spinner
 * alone for the journal screen, and a tappable prompt with an arrow icon. bindData picks the state
 * from the item's flags, and the loading flag wins over the journal-screen flag. A tap switches
 * the row to the loading state at once and asks the listener to load more comments for the item's
 * comment ID. The row keeps that loading state until bindData runs again.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.ILoadMoreComment;
import vn.com.cyretro.amisworld.model.LoadMoreItem;

public class LoadMoreViewHolder extends BaseViewHolder {
    @BindView(R.id.lnLoadMore)
    LinearLayout lnLoadMore;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ivLoadMore)
    ImageView ivLoadMore;
    /**
     * Public and may be null; a tap then only shows the spinner.
     */
    public ILoadMoreComment iLoadMoreComment;
    private Context mContext;

    public LoadMoreViewHolder(View itemView, Context mContext, ILoadMoreComment iLoadMoreComment) {
        super(itemView);
        this.mContext = mContext;
        ButterKnife.bind(this, itemView);
        this.iLoadMoreComment = iLoadMoreComment;
    }

    @Override
    public void bindData(IBaseNewFeedItem iBaseNewFeedItem) {
        final LoadMoreItem item = (LoadMoreItem) iBaseNewFeedItem;
        if (item.isLoadding()) {
            setVisibilityProgressBar();
        } else {
            // Example: isLoadding false and isJournalScreen true give a spinner with no title and
            // no arrow.
            if (item.isJournalScreen()) {
                setLoadMoreForJournal();
            } else {
                setVisibilityLoadMore();
            }
        }
        // The click listener is attached in every state, including while loading, so each tap
        // calls the listener again with the same comment ID.
        lnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibilityProgressBar();
                if (iLoadMoreComment != null) {
                    iLoadMoreComment.onLoadMoreComment(item.getCommentID());
                }
            }
        });
    }

    /**
     * Differs from setVisibilityProgressBar only in hiding the title, so the text is left as it
     * was.
     */
    public void setLoadMoreForJournal() {
        ivLoadMore.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
    }

    public void setVisibilityLoadMore() {
        ivLoadMore.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.load_more_string);
    }

    /**
     * Unlike setLoadMoreForJournal, the title stays visible here and shows the loading text.
     */
    public void setVisibilityProgressBar() {
        ivLoadMore.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.sting_loading_more);
        tvTitle.setVisibility(View.VISIBLE);

    }
}
