/*
 * Shows asset audit entries as rows that display each entry's description, and hands the tapped
 * entry to a listener. The view holder stores the row's adapter position in the row's tag each
 * time it is bound. The click handler reads that tag back and looks up the entry in the adapter
 * data, so a row must be bound before a tap on it can resolve.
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
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CheckAssetAuditListAdapter  extends AbstractListAdapter<AssetAuditEntity, CheckAssetAuditListAdapter.ViewHolder> {
    /**
     * May be null; a tap then still looks up the entry but reports it nowhere.
     */
    private ItemListener mListener;

    public CheckAssetAuditListAdapter(Context context, ItemListener mListener) {
        super(context);
        this.mListener = mListener;
    }

    public interface ItemListener {
        void onSelected(AssetAuditEntity item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(this.mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated with attachToRoot false so that RecyclerView attaches them itself.
        return new CheckAssetAuditListAdapter.ViewHolder(mInflater.inflate(R.layout.item_counting_check_asset, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;
        public ViewHolder(View view) {
            super(view);
            this.contentView = view;
            findView(view);
            setEvent();
        }

        private void findView(View view) {
            tvName = view.findViewById(R.id.tvName);
        }

        private void setEvent() {
            contentView.setOnClickListener(chooseItemListener);
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // The tag is written in bind; if it is missing, unboxing null throws and the
                    // catch below absorbs it.
                    int position = (int) view.getTag();
                    AssetAuditEntity item  = getData().get(position);
                    if(mListener != null){
                        mListener.onSelected(item);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(AssetAuditEntity item, int position) {
            try {
                tvName.setText(item.getDescription());
                // The tag is rewritten on every bind because a recycled holder is reused at a
                // different position.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }
}
