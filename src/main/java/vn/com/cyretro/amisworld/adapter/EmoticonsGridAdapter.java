package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.EmotionCommon;

/**
 * Grid of the emotions of one category page. Items are the emotion image values (a URL relative
 * to the cached "EmotionHost", or the in-house sticker markup EmotionCommon understands); the list
 * is read on every bind, so the owner may refill it in place and call notifyDataSetChanged. A tap
 * reports the tapped value.
 */
public class EmoticonsGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> emotions;
    private final KeyClickListener mListener;

    /**
     * Receives the value of the tapped emotion.
     */
    public interface KeyClickListener {
        void keyClickedIndex(String index);
    }

    /**
     * @param position page index of the category; the grid does not depend on it
     */
    public EmoticonsGridAdapter(Context context, List<String> emotions, int position, KeyClickListener listener) {
        this.mContext = context;
        this.emotions = emotions;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return emotions.size();
    }

    @Override
    public String getItem(int position) {
        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emoticons_item, parent, false);
        }
        ImageView emoticon = (ImageView) convertView.findViewById(R.id.item);
        final String value = emotions.get(position);
        // An emotion's URL is relative to the cached "EmotionHost", as the comment rows that show
        // the sent value read it; the in-house sticker markup is shown as it is.
        EmotionCommon.setEmotionIconCategory(mContext, value.startsWith("<") ? value
                : MISACache.getInstance().getString("EmotionHost") + value, emoticon);
        emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.keyClickedIndex(value);
                }
            }
        });
        return convertView;
    }
}
