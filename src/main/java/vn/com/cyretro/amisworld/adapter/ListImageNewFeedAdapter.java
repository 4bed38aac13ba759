/*
 * Shows a post's images, one per item_list_image_new_feed row, sized to the screen width and
 * loaded with Glide. Items are plain Objects passed straight to Glide, so they may be URL strings
 * or other models Glide accepts. When isAddPost is true, each row also shows a remove icon. A
 * single click listener serves both the image and the remove icon: it finds the item's index by
 * equality with the view tag, then calls Listener.onClickRemove or onClickItem.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListImageNewFeedAdapter extends AbstractListAdapter<Object, ListImageNewFeedAdapter.ViewHolder> {

    //    region Param
    private Listener listener;

    /**
     * Read only when each holder is created, to show or hide that row's remove icon.
     */
    private boolean isAddPost;

    //    endregion
    public ListImageNewFeedAdapter(Context context, boolean isAddPost, Listener listener) {
        super(context);
        this.listener = listener;
        this.isAddPost = isAddPost;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_image_new_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    //region Intetface
    public interface Listener {
        void onClickRemove(int position);

        void onClickItem(Object image);
    }
    //endregion

    //region ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        //        region param
        private View contentView;
        private ImageView ivImage;
        private ImageView ivRemove;
        //        endregion

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                //                Get view
                contentView = itemView;
                ivImage = (ImageView) contentView.findViewById(R.id.ivImage);
                ivRemove = (ImageView) contentView.findViewById(R.id.ivRemove);
                ivRemove.setVisibility(isAddPost ? View.VISIBLE : View.GONE);
                ivRemove.setOnClickListener(clickListener);
                ivImage.setOnClickListener(clickListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(Object image, int position) {
            try {
//                Set layout
                ivImage.setLayoutParams(new RelativeLayout.LayoutParams(ContextCommon.getScreenWidth(context), ContextCommon.getScreenWidth(context) - ContextCommon.convertDpToPx(24, context)));
                String urlSecureProtocol = null;
                try {
                    if (image instanceof String && !((String) image).toLowerCase().trim().startsWith("https")) {
                        urlSecureProtocol = "https" + ((String) image).trim().substring(4);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                //  Load image
                Glide.with(context).load(MISACommon.isNullOrEmpty(urlSecureProtocol) ? image : urlSecureProtocol)
                        .asBitmap()
                        .override(ContextCommon.getScreenWidth(context), ContextCommon.getScreenWidth(context))
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(ivImage);
                // The tags hold the item itself rather than its position, so a click finds the
                // item's current index even after earlier items have been removed.
                ivRemove.setTag(image);
                ivImage.setTag(image);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        //        region Listener
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    Object image = v.getTag();
                    int position = -1;
                    // Linear search using equals. With duplicate items the first match wins; an
                    // item no longer in the data leaves position at -1, and the click is ignored.
                    for (int i = 0; i < getData().size(); i++) {
                        if (image.equals(getData().get(i))) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        // Both views share this listener, so the view id decides which action
                        // runs.
                        switch (v.getId()) {
                            case R.id.ivRemove:
                                listener.onClickRemove(position);
                                break;
                            case R.id.ivImage:
                                listener.onClickItem(getItem(position));
                                break;
                        }

                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        };
        //        endregion
    }
    //endregion
}
