/*
 * Shows a grid of media thumbnails and lets the user mark up to five of them. A row shows the
 * entity's in-memory thumbnail when it has one. Otherwise it loads the file at the entity's path
 * through Glide, at the width and height given to the constructor. Only entities flagged as loaded
 * can be toggled. fileCount keeps a running count of selections, which the tap handler raises and
 * lowers, and each change goes to the listener. Rows find their entity at tap time through the
 * position that bind stores as the view's tag.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.MultimediaEntity;

public class MultiChooseMultimediaAdapter extends AbstractListAdapter<MultimediaEntity, MultiChooseMultimediaAdapter.ViewHolder> {

    private IChooseMultiMediaListener mIListener;
    private int width;
    private int height;
    /**
     * Cap checked against fileCount before a new selection is allowed.
     */
    private final int MAX_SELECTED = 5;
    /**
     * Changed only by taps in this adapter and starts at 0, so entities already marked selected
     * when the data arrives are not counted.
     */
    private int fileCount;

    public MultiChooseMultimediaAdapter(Context context, IChooseMultiMediaListener iChooseMultiMediaListener, int width, int height) {
        super(context);
        mIListener = iChooseMultiMediaListener;
        this.width = width;
        this.height = height;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_multi_choose_multimedia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface IChooseMultiMediaListener {
        void onItemChoose(MultimediaEntity entity, boolean isSelected);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivThumbnail;
        private ImageView ivSelected;
        private View viewTransparent;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
                viewTransparent = itemView.findViewById(R.id.viewTransparent);
                ivSelected = itemView.findViewById(R.id.ivSelected);

                // One listener serves the whole row; it tells rows apart by the tag set in bind.
                contentView.setOnClickListener(chooseItemListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the thumbnail and selection state of the item.
         */
        public void bind(final MultimediaEntity entity, int position) {
            try {
                // Hidden until the image is known to be loaded, so an unloaded item shows no
                // selection marker.
                ivSelected.setVisibility(View.GONE);
                if (entity.getThumbnail() != null) {
                    ivThumbnail.setImageBitmap(entity.getThumbnail());
                    // A ready bitmap counts as loaded at once, which makes the item selectable
                    // right away.
                    entity.setLoadSuccess(true);
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    // Glide loads asynchronously, so the load flag and the marker are set later by
                    // the listener below. Returning false from both callbacks lets Glide still
                    // place the result or error into ivThumbnail.
                    Glide.with(context).load(new File(entity.getPath()))
                            .override(width, height)
                            .centerCrop()
                            .listener(new RequestListener<File, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    entity.setLoadSuccess(false);
                                    ivSelected.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    entity.setLoadSuccess(true);
                                    ivSelected.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(ivThumbnail);
                }

                // Icon and overlay follow the selected flag whether or not loading has finished.
                if (entity.isSelected()) {
                    ivSelected.setImageResource(R.drawable.ic_multi_choose_select);
                    viewTransparent.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setImageResource(R.drawable.ic_unselected);
                    viewTransparent.setVisibility(View.GONE);
                }

                // Read back by chooseItemListener to find this row's entity in mData.
                contentView.setTag(position);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tag holds the Integer set in bind and is unboxed to index mData.
                    int pos = (int) v.getTag();
                    MultimediaEntity entity = mData.get(pos);
                    // Taps on items whose image failed or has not loaded yet are ignored.
                    if (entity.isLoadSuccess()) {
                        boolean isSelect = false;
                        boolean isChange = true;
                        isSelect = !entity.isSelected();
                        if (isSelect) {
                            // Example: with fileCount 4 a new selection is allowed and the count
                            // becomes 5. A further one shows the toast and leaves the item
                            // unselected.
                            if (fileCount < MAX_SELECTED) {
                                fileCount++;
                            } else {
                                // Selection limit reached: leave the item unchanged
                                isChange = false;
                                Toast.makeText(context, context.getString(R.string.multi_choose_max_choose), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Deselecting always frees a slot.
                            fileCount--;
                        }

                        if (isChange) {
                            if (isSelect) {
                                entity.setSelected(true);
                                // Rebinds only this row so its icon and overlay update.
                                notifyItemChanged(pos);
                                if (mIListener != null) {
                                    mIListener.onItemChoose(entity, true);
                                }
                            } else {
                                entity.setSelected(false);
                                notifyItemChanged(pos);
                                if (mIListener != null) {
                                    mIListener.onItemChoose(entity, false);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }
}
