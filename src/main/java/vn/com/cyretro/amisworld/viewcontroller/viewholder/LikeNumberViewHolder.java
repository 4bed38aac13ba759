/*
 * Shows the number of likes on a journal entry: bindData reads the count from a LikeJournalItem
 * and formats it into a localized string resource through the stored context.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.LikeJournalItem;

public class LikeNumberViewHolder extends BaseViewHolder {
    @BindView(R.id.tvLikeNumber)
    TextView tvLikeNumber;
    private Context mContext;

    public LikeNumberViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem iBaseNewFeedItem) {
        LikeJournalItem item = (LikeJournalItem) iBaseNewFeedItem;
        // getString with arguments formats the resource, and the count is its only argument, so
        // the resource needs exactly one placeholder that matches the count's type.
        tvLikeNumber.setText(mContext.getString(R.string.string_likes_number, item.getNumberLike()));
    }
}
