/*
 * Shows a flat list that mixes product header rows with stock rows. An entity flagged as a header
 * shows the product code and name. Any other entity shows its stock code and formatted quantity.
 * Rows are drawn in list order, so stock rows sit under a header only because of how the list is
 * ordered. Only stock rows react to taps: the tap reads the position saved in the inventory
 * block's tag and passes that entity to the optional listener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ProductExpiredEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProductExpiredAdapter extends AbstractListAdapter<ProductExpiredEntity, ProductExpiredAdapter.ViewHolder> {

    /**
     * Receives the entity of a tapped stock row; header rows never reach it.
     */
    public interface IProductExpiredAdapterListener {
        void onSelected(ProductExpiredEntity entity);
    }

    /**
     * May be null, in which case taps do nothing.
     */
    private IProductExpiredAdapterListener mIListener;

    public ProductExpiredAdapter(Context context, IProductExpiredAdapterListener iListener) {
        super(context);
        this.mIListener = iListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_product_expired, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvProduct;
        private TextView tvInventory;
        private TextView tvQuantity;
        private LinearLayout lnInventory;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;

            tvProduct = contentView.findViewById(R.id.tvProduct);
            lnInventory = contentView.findViewById(R.id.lnInventory);
            tvInventory = contentView.findViewById(R.id.tvInventory);
            tvQuantity = contentView.findViewById(R.id.tvQuantity);
            // The click is attached to the inventory block, which is GONE on header rows, so
            // headers cannot be tapped.
            lnInventory.setOnClickListener(chooseItemListener);
        }

        public void bind(final ProductExpiredEntity entity, int position) {
            try {
                // Each branch sets both views' visibility because a recycled holder may switch
                // between a header row and a stock row.
                if (entity.isHeader()) {
                    tvProduct.setVisibility(View.VISIBLE);
                    lnInventory.setVisibility(View.GONE);
                    // The template takes the code first and the name second, in that order.
                    tvProduct.setText(String.format(context.getString(R.string.product_expired_header),
                            entity.getInventoryItemCode(), entity.getInventoryItemName()));
                } else {
                    tvProduct.setVisibility(View.GONE);
                    lnInventory.setVisibility(View.VISIBLE);

                    tvInventory.setText(MISACommon.getStringData(entity.getStockCode()));
                    // The quantity uses the application's shared count formatter, so it matches
                    // the number style of the other lists.
                    tvQuantity.setText(AmiswordApplication.decimalFormatCount.format(entity.getQuantity()));
                }

                // The tag is written for both kinds of row, but only stock rows use it because
                // only they show the inventory block.
                this.lnInventory.setTag(position);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    if (mIListener != null) {
                        // The tag holds the position from the last bind, so the entity comes from
                        // the row currently shown.
                        mIListener.onSelected(mData.get(position));
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}
