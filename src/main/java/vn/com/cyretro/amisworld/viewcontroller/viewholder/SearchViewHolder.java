/*
 * Holds a row whose bindData leaves the view untouched, so the row shows only what its layout
 * provides.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;

import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class SearchViewHolder extends BaseViewHolder {
    private Context mContext;

    public SearchViewHolder(View view, Context context) {
        super(view);
        mContext = context;
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {

    }
}
