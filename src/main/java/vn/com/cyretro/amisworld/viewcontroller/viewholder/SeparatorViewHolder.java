/*
 * Shows a divider row. The constructor finds lnSeparator once, and each bindData paints it with
 * the background_gray color from resources.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.SeparatorFeedItem;

/**
 * view holder cho phần đường phân cách
 */
public class SeparatorViewHolder extends BaseViewHolder {

    private Context mContext;
    LinearLayout lnSeparator;

    public SeparatorViewHolder(View view, Context context) {
        super(view);
        mContext = context;
        // When the layout has no lnSeparator, this stays null and bindData then throws.
        lnSeparator = view.findViewById(R.id.lnSeparator);
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        // Anything other than a SeparatorFeedItem throws ClassCastException here, and bindData
        // does not catch it.
        SeparatorFeedItem separatorFeedItem = (SeparatorFeedItem) baseNewFeedItem;
        lnSeparator.setBackgroundColor(mContext.getResources().getColor(R.color.background_gray));
    }
}
