/*
 * Lists documents by title and reports the one the user taps. Each row is inflated from
 * item_document, and bind writes the title and stores the row position as the view tag. The click
 * listener set in the holder's constructor reads that tag back, takes the DocumentEntity at that
 * index in mData, and passes it to IDocumentListListener.onSelected.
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
import vn.com.cyretro.amisworld.entity.DocumentEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DocumentListAdapter extends AbstractListAdapter<DocumentEntity, DocumentListAdapter.ViewHolder> {

    /**
     * May be null, in which case taps still run disableView but select nothing.
     */
    private IDocumentListListener mIListener;

    public DocumentListAdapter(Context context, IDocumentListListener iListener) {
        super(context);
        this.mIListener = iListener;
    }

    public interface IDocumentListListener {
        void onSelected(DocumentEntity entity);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                mInflater.inflate(R.layout.item_document, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvDocumentName;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;

            tvDocumentName = view.findViewById(R.id.tvDocumentName);
            this.contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(DocumentEntity documentEntity, int position) {
            try {
                tvDocumentName.setText(MISACommon.getStringData(documentEntity.getTitle()));
                // The click handler finds the entity through this tag, so it is refreshed on every
                // bind of a recycled row.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tapped view is passed to MISACommon.disableView first. The tag then
                    // picks the entry from the current mData; for example, a row tagged 3 selects
                    // mData.get(3).
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    if (mIListener != null)
                        mIListener.onSelected(mData.get(position));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        };
    }
}
