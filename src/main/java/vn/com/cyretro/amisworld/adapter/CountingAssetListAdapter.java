/*
 * Lists asset tally details, showing for each one the asset type name, the total book quantity
 * and, when any real count is present, the total real quantity. Rows come from mData and are
 * inflated with mInflater, both inherited from AbstractListAdapter. bind stores each row's
 * position as its view tag, and the click listener reads that tag back to find the entity and pass
 * it to ItemListener. getFilter returns null, so this adapter offers no filtering.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CountingAssetListAdapter extends AbstractListAdapter<AssetTallyDetailEntity, CountingAssetListAdapter.ViewHolder> {
    private ItemListener mListener;
    private boolean mEnableClick;


    public CountingAssetListAdapter(Context context, ItemListener listener, boolean enableClick) {
        super(context);
        this.mListener = listener;
        this.mEnableClick = enableClick;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the base adapter's mData, and the click handler later uses the same
        // index through getData().
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(mInflater.inflate(R.layout.item_counting_asset, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName, tvQuantity, tvRealQuantity;
        private ImageView ivRight;

        public ViewHolder(View itemView) {
            super(itemView);

            contentView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvRealQuantity = itemView.findViewById(R.id.tvRealQuantity);
            ivRight = itemView.findViewById(R.id.ivRight);
            // One listener per holder serves every row the holder is recycled into, because it
            // reads the position from the tag at click time instead of capturing it here.
            this.contentView.setOnClickListener(chooseItemListener);

        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The tag was set in bind and is unboxed from Integer here. If no tag was set,
                    // the exception is caught below.
                    int position = (int) v.getTag();
                    AssetTallyDetailEntity entity = getData().get(position);
                    if (mListener != null) {
                        mListener.onSelected(entity);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };


        public void bind(AssetTallyDetailEntity item, int position) {

            try {
                tvName.setText(item.getAssetTypeName());
                // The three book quantities are summed as a double. For example, 3 used + 1 unused
                // + 0 broken gives 4, which is formatted with decimalFormatCount, placed into
                // counting_list_book and rendered as HTML.
                double bookCount = item.getSumQuantityUsedBook() + item.getSumQuantityUnUsedBook() + item.getSumQuantityBrokenBook();
                tvQuantity.setText(Html.fromHtml(String.format(context.getString(R.string.counting_list_book), AmiswordApplication.decimalFormatCount.format(bookCount))));
                // The real-quantity line is hidden only when all three real counts are null.
                if ((item.getSumQuantityUsedReal() == null &&
                        item.getSumQuantityUnUsedReal() == null &&
                        item.getSumQuantityBrokenReal() == null)) {
                    tvRealQuantity.setVisibility(View.GONE);
                } else {
                    // Each null real count counts as 0, and each value is cut to a whole number
                    // with longValue. For example, used 2, unused null and broken 1 give 3.
                    long realCount = (item.getSumQuantityUsedReal() == null ? 0L : item.getSumQuantityUsedReal().longValue()) +
                            (item.getSumQuantityUnUsedReal() == null ? 0L : item.getSumQuantityUnUsedReal().longValue()) +
                            (item.getSumQuantityBrokenReal() == null ? 0L : item.getSumQuantityBrokenReal().longValue());
                    tvRealQuantity.setText(Html.fromHtml(String.format(context.getString(R.string.counting_list_real), AmiswordApplication.decimalFormatCount.format(realCount))));
                    // Visibility is set back explicitly, because a recycled holder may still have
                    // the line hidden from an earlier item.
                    tvRealQuantity.setVisibility(View.VISIBLE);
                }

                // The tag is written last, so if an earlier step throws, the view keeps the
                // position from its previous binding.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

    }

    public interface ItemListener {
        void onSelected(AssetTallyDetailEntity entity);
    }
}
