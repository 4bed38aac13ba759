/*
 * Shows a comment's file attachments, one row per file, with the full file name and the extension
 * without dots. Each row stores its position in its tag. Tapping a row reads the position back,
 * takes that FileAttach from the adapter and passes it to ICommentFileAttachedListener. In
 * JobCommentAdapter, that listener opens the file.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.FileAttach;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobCommentFileAttachedAdapter extends AbstractListAdapter<FileAttach, JobCommentFileAttachedAdapter.ViewHolder>{

    /**
     * May be null; the tap listener checks before calling it.
     */
    private ICommentFileAttachedListener mIListener;

	/**
	 * Initializes a new instance of the JobCommentFileAttachedAdapter class.
	 * @param context
	 * @param listener
	 */
    public JobCommentFileAttachedAdapter(Context context, ICommentFileAttachedListener listener) {
        super(context);
        this.mIListener = listener;
    }

    /**
     * bind data to viewholder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    /**
     * create views
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.item_file_attached_comment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * filter data
     * @return
     */
    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * view holder of each attached file
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFileName;
        private TextView tvFileType;

        private View contentView;

        /**
         * constructor
         *
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;

            tvFileName = (TextView) this.contentView.findViewById(R.id.tvFileName);
            tvFileType = (TextView) this.contentView.findViewById(R.id.tvFileType);

            // The whole row is the tap target.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * bind data to view
         *
         * @param entity
         * @param position
         */
        public void bind(FileAttach entity, int position) {
            try {
                // file name
                String fileNameAttached = entity.getFileName() + MISACommon.getStringData(entity.getFileType());
                tvFileName.setText(fileNameAttached);
                // The escaped regex matches only literal dots and removes every one of them, so
                // ".pdf" becomes "pdf" and ".tar.gz" becomes "targz".
                tvFileType.setText(MISACommon.getStringData(entity.getFileType()).replaceAll("\\.", ""));

                // Rewritten on each bind so a recycled row reports its current position.
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        // listen choose item
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // chong click nhieu lan
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    // The position from the tag picks the attachment, which is then passed on to
                    // the listener.
                    FileAttach entity = getItem(position);
                    if(mIListener != null)
                        mIListener.onSelected(entity);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };


    }

    public interface ICommentFileAttachedListener {
        void onSelected(FileAttach entity);
    }
}
