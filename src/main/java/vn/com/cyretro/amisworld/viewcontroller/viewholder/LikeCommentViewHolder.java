/*
 * Holds only the item view and its context; bindData has an empty body, so binding any item leaves
 * the row unchanged.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;

import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Viewholder show comment and like
 *
 */
public class LikeCommentViewHolder extends BaseViewHolder {
    private Context mContext;

    public LikeCommentViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
    }

    @Override
    public void bindData(IBaseNewFeedItem baseFeedItem) {

    }

}
