/*
 * Shows a grid of media thumbnails in which one item at a time can be selected and then sent. A
 * tap toggles selection only for items whose image has loaded, and selecting one item clears all
 * the others. The selected item shows a send button over an overlay, and tapping send passes the
 * item's path to the listener and deselects the item. Bind records load success on the entity,
 * either at once when a thumbnail bitmap exists or later through Glide callbacks, and that flag
 * gates both taps.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.MultimediaEntity;

public class ChooseMultimediaAdapter extends AbstractListAdapter<MultimediaEntity, ChooseMultimediaAdapter.ViewHolder> {
    private IChooseMultiMediaListener mIListener;
    /**
     * Target pixel size passed to Glide's override when a thumbnail is loaded from a file.
     */
    private int width;
    private int height;

    public ChooseMultimediaAdapter(Context context, IChooseMultiMediaListener mListener, int width, int height) {
        super(context);
        this.mIListener = mListener;
        this.width = width;
        this.height = height;
    }

    public interface IChooseMultiMediaListener{
        void onItemChoose(Uri uri);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(this.mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChooseMultimediaAdapter.ViewHolder(mInflater.inflate(R.layout.item_multimedia, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivThumbnail;
        private View viewTransparent;
        private ImageView ivSend;

        public ViewHolder(View view) {
            super(view);
            try {
                this.contentView = view;
                ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
                viewTransparent = view.findViewById(R.id.viewTransparent);
                ivSend = (ImageView) view.findViewById(R.id.ivSend);

                // The row toggles selection and the send button sends; each handler reads the
                // position from its own view's tag.
                this.contentView.setOnClickListener(chooseItemListener);
                ivSend.setOnClickListener(sendItemListener);
            } catch (Exception e) {
                // Setup failures are only printed, so the holder may be left without listeners.
                e.printStackTrace();
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position = (int) view.getTag();
                    MultimediaEntity item = mData.get(position);
                    // Items whose image has not loaded, or failed to load, ignore taps and so
                    // cannot become selected.
                    if(item.isLoadSuccess()){
                        // Tapping the selected item deselects it, and only that row needs a
                        // refresh.
                        if(item.isSelected()){
                            item.setSelected(false);
                            notifyItemChanged(position);
                        } else {
                            // Selecting walks every item. With three items and a tap on index 1,
                            // items 0 and 2 are cleared and item 1 is set. The whole list is then
                            // refreshed because any row may have held the old selection.
                            int size = getData().size();
                            for (int i = 0; i < size; i++){
                                MultimediaEntity newItem = getItem(i);
                                if(i != position){
                                    newItem.setSelected(false);
                                } else {
                                    newItem.setSelected(true);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        private View.OnClickListener sendItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position = (int) view.getTag();
                    MultimediaEntity item = mData.get(position);
                    if(mIListener != null && item != null && item.isLoadSuccess()){
                        // The stored path is passed as a file Uri.
                        mIListener.onItemChoose(Uri.fromFile(new File(item.getPath())));
                        // Deselecting after the send hides the overlay and the button again.
                        item.setSelected(false);
                        notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        public void bind(final MultimediaEntity item, int position) {
            try {
                // When a bitmap is already present, Glide.clear cancels any pending Glide load on
                // this recycled view, so a late file load cannot replace the bitmap; the item
                // counts as loaded at once.
                if (item.getThumbnail() != null) {
                    Glide.clear(ivThumbnail);
                    ivThumbnail.setImageBitmap(item.getThumbnail());
                    item.setLoadSuccess(true);
                } else {
                    //Load ảnh từ file
                    Glide.with(context)
                            .load(new File(item.getPath()))
                            .override(width, height)
                            .centerCrop()
                            .listener(new RequestListener<File, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide go on with its default handling;
                                    // the item stays unselectable until a later bind loads it.
                                    item.setLoadSuccess(false);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // This marks the item tappable only once the file image has
                                    // actually arrived.
                                    item.setLoadSuccess(true);
                                    return false;
                                }
                            })
                            .into(ivThumbnail);
                }

                // The overlay and send button appear only on the selected item.
                if (item.isSelected()) {
                    ivSend.setVisibility(View.VISIBLE);
                    viewTransparent.setVisibility(View.VISIBLE);
                } else {
                    ivSend.setVisibility(View.GONE);
                    viewTransparent.setVisibility(View.GONE);
                }

                // Both views get the same position so both click handlers resolve the same item.
                contentView.setTag(position);
                ivSend.setTag(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
