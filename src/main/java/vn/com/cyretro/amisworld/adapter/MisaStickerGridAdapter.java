/*
 * Feeds a GridView with the stickers of one StickerCategoryEntity and reports taps. Each cell's
 * image is loaded with Glide from MISACommon.getFullLinkSticker(category, sticker), and a tap
 * sends the same two names to KeyClickListener.keyClickedIndex. For a category named st_recent,
 * ignoring case, each list entry is a path whose last two segments supply the category and sticker
 * names, and the tap is flagged as coming from recent.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.StickerCategoryEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MisaStickerGridAdapter extends BaseAdapter {

    Context mContext;
    KeyClickListener mListener;
    private StickerCategoryEntity stickerCategoryEntity;


    public MisaStickerGridAdapter(Context context, StickerCategoryEntity stickerCategoryEntity, int position, KeyClickListener listener) {
        mContext = context;
        this.stickerCategoryEntity = stickerCategoryEntity;
        mListener = listener;
    }

    public interface KeyClickListener {
        /**
         * isFromRecent is true only for taps in the st_recent category.
         */
        void keyClickedIndex(String categoryName,String stickerName, boolean isFromRecent);
    }

    @Override
    public int getCount() {
        return stickerCategoryEntity.getListSticker().size();
    }

    @Override
    public String getItem(int position) {

        return stickerCategoryEntity.getListSticker().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused: the layout is inflated only when no recycled view is passed in.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.emoticons_item, null);
        }
        ImageView emoticon = (ImageView) convertView.findViewById(R.id.item);
        if (stickerCategoryEntity.getName().equalsIgnoreCase("st_recent")) {
            String data = stickerCategoryEntity.getListSticker().get(position);
            // Example: an entry x/cat/a.png splits into [x, cat, a.png], giving category cat and
            // sticker a.png. An entry with no slash yields one element, so arr.length - 2 is
            // negative and the lookup throws.
            String[] arr = data.split("/");
            Glide.with(mContext)
                    .load(MISACommon.getFullLinkSticker(arr[arr.length - 2], arr[arr.length - 1]))
                    .into(emoticon);

        } else {
            Glide.with(mContext)
                    .load(MISACommon.getFullLinkSticker(stickerCategoryEntity.getName(), stickerCategoryEntity.getListSticker().get(position)))
                    .into(emoticon);
        }
        // A new listener is set on every call and replaces the one on a recycled view, so the
        // captured position is always the cell's current one.
        emoticon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if (stickerCategoryEntity.getName().equalsIgnoreCase("st_recent")) {
                        String data = stickerCategoryEntity.getListSticker().get(position);
                        String[] arr = data.split("/");
                        mListener.keyClickedIndex(arr[arr.length - 2], arr[arr.length - 1], true);

                    } else {
                        mListener.keyClickedIndex(stickerCategoryEntity.getName(), stickerCategoryEntity.getListSticker().get(position), false);
                    }
                }
            }
        });
        return convertView;
    }

}
