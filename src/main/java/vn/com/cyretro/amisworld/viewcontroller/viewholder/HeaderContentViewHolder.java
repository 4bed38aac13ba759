/*
 * A feed row holder that shows one title. The constructor finds the TextView, and bindData renders
 * the item's JournalTitle as HTML. Errors go to MISACommon.handleException.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.HeaderFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class HeaderContentViewHolder extends BaseViewHolder {

    private Context mContext;
    private TextView tvTitle;

    public HeaderContentViewHolder(View v, Context mContext) {
        super(v);
        try {
            this.mContext = mContext;
            // The view is looked up directly here rather than through ButterKnife.
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        // The cast sits outside the try, so an item that is not a HeaderFeedItem throws to the
        // caller instead of being handled here.
        HeaderFeedItem headerFeedItem = (HeaderFeedItem) baseNewFeedItem;
        try {
            tvTitle.setText(Html.fromHtml(headerFeedItem.JournalTitle));

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

}
