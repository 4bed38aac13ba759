/*
 * Base view holder for feed items: each subclass fills its views from an IBaseNewFeedItem in
 * bindData, and the empty onClick is a default that subclasses may override.
 */
package vn.com.cyretro.amisworld.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(IBaseNewFeedItem baseNewFeedItem);

    @Override
    public void onClick(View view) {

    }
}
