/*
 * Shows one Emotion icon in a row: the constructor binds ivEmotion through ButterKnife, and
 * bindData loads the icon from the cached EmotionHost prefix joined to the item's URL.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.Emotion;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmotionViewHolder extends BaseViewHolder {
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    private Activity mContext;

    public EmotionViewHolder(View itemView, Activity context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        try {
            // The cast means only Emotion items can be bound; any other type throws, goes to the
            // exception handler and leaves the image unchanged. No separator is added between the
            // host and the URL.
            Emotion emotion = (Emotion) baseNewFeedItem;
            EmotionCommon.setEmotionIconCategory(mContext, MISACache.getInstance().getString("EmotionHost") + emotion.getURL(), ivEmotion);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
