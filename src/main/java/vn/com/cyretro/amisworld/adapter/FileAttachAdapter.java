/*
 * A RecyclerView adapter that lists FileAttach items from mData and reports taps on a row or its
 * remove icon to an IFileAttachListener. bind sets up each row and stores the row's position as
 * the tag on both clickable views. The two click listeners read that tag back to find the item in
 * mData. Rows whose isUpload() is false are hidden behind viewClone. The canRemove flag decides
 * whether the remove icon is shown.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Shows attached files. Rows not marked uploaded (a file removed on the add or edit screen) show a
 * placeholder view that takes no room instead of the file name and remove icon.
 */
public class FileAttachAdapter extends AbstractListAdapter<FileAttach, FileAttachAdapter.ViewHolder> {
    private IFileAttachListener mIListener;
    /**
     * Read only inside bind, so changing it through setCanRemove affects rows only once they are
     * bound again; rows already on screen keep their current icon state.
     */
    private boolean canRemove;

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public FileAttachAdapter(Context context, IFileAttachListener listener) {
        super(context);
        this.mIListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row is bound with its own adapter position, which bind stores as the click tag.
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_attach_file, parent, false));
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; getFilter hands back null.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private LinearLayout lnData;
        private ImageView ivFileType;
        private TextView tvFileName;
        private ImageView ivRemove;
        /**
         * Shown instead of lnData for rows whose item is not marked uploaded; bind always sets the
         * two views to opposite visibility.
         */
        private View viewClone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            lnData = contentView.findViewById(R.id.lnData);
            ivFileType = contentView.findViewById(R.id.ivFileType);
            tvFileName = contentView.findViewById(R.id.tvFileName);
            ivRemove = contentView.findViewById(R.id.ivRemove);
            viewClone = contentView.findViewById(R.id.viewClone);

            // The listeners are attached once per holder, not per bind, so which item they act on
            // comes only from the tag set in bind.
            lnData.setOnClickListener(chooseItemListener);
            ivRemove.setOnClickListener(removeListener);
        }

        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The position comes from the tag written by bind. If the view was never
                    // bound, the tag is null and the unboxing throws, and the catch passes that to
                    // handleException.
                    int j = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(j));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        private OnClickListener removeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int j = (int) v.getTag();
                    if (mIListener != null) {
                        // Both the item and its index are given to the listener.
                        mIListener.onRemove(mData.get(j), j);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Builds the shown name by appending the file type to the file name, e.g. name "report"
         * with type ".pdf" gives "report.pdf". On any exception it returns the empty string it
         * started with.
         */
        private String processFileName(FileAttach item) {
            String result = "";
            try {
                result = item.getFileName() + MISACommon.getStringData(item.getFileType());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return result;
        }

        public void bind(FileAttach item, int position) {
            try {
                // Uploaded rows show the data block and hide viewClone; other rows do the reverse
                // and leave ivRemove untouched.
                if (item.isUpload()) {
                    lnData.setVisibility(View.VISIBLE);
                    viewClone.setVisibility(View.GONE);

                    tvFileName.setText(MISACommon.getStringData(processFileName(item)));

                    // Set on every bind of an uploaded row, because a recycled holder may still
                    // carry the previous row's visibility.
                    if (canRemove) {
                        ivRemove.setVisibility(View.VISIBLE);
                    } else {
                        ivRemove.setVisibility(View.GONE);
                    }
                } else {
                    lnData.setVisibility(View.GONE);
                    viewClone.setVisibility(View.VISIBLE);
                }
                // Tags are written for every row, uploaded or not, so a click always resolves to
                // the currently bound position.
                ivRemove.setTag(position);
                lnData.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface IFileAttachListener {
        public void onSelected(FileAttach item);
        public void onRemove(FileAttach item, int position);
    }
}
