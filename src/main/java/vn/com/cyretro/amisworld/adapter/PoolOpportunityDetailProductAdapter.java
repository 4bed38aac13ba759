/*
 * Lists products as collapsible rows. Each row has a header with the product name and an arrow,
 * and a child block of counts that appears only while the entity is expanded. Tapping the header
 * flips the flag on the entity in the list, asks the adapter to rebind that row, and then tells
 * the optional listener. bind fills every count each time and shows or hides the child block from
 * that flag. Expand state lives in the data rather than in the views, so it survives recycling and
 * scrolling.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityDetailProductAdapter extends AbstractListAdapter<PoolOpportunityDataEntity, PoolOpportunityDetailProductAdapter.ViewHolder> {
    /**
     * Optional: when it is null, headers still expand and collapse, but no one is notified.
     */
    private DetailProductListener mIListener;

    /**
     * Called after the flag has been flipped and the rebind requested, so entity.isExpand()
     * already returns the new state.
     */
    public interface DetailProductListener {
        void onExpand(int position, PoolOpportunityDataEntity entity);
    }


    public PoolOpportunityDetailProductAdapter(Context context, DetailProductListener iListener) {
        super(context);
        this.mIListener = iListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_detail_product, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private LinearLayout lnProduct;
        private TextView tvProduct;
        private ImageView ivProduct;
        private LinearLayout lnChild;
        private TextView tvNeedProcess;
        private TextView tvInventory;
        private TextView tvNotProcess;
        private TextView tvProcessing;
        private TextView tvArising;
        private TextView tvProcessed;
        private TextView tvSale;
        private TextView tvCanceled;
        private TextView tvRemain;
        private TextView tvRemainNotProcess;
        private TextView tvRemainProcessing;

        public ViewHolder(View itemView) {
            super(itemView);
            // If lnProduct is not found, attaching the listener throws, and the exception goes to
            // the common handler, which leaves the header without a click listener.
            try {
                contentView = itemView;
                lnProduct = (LinearLayout) itemView.findViewById(R.id.lnProduct);
                tvProduct = (TextView) itemView.findViewById(R.id.tvProduct);
                ivProduct = (ImageView) itemView.findViewById(R.id.ivProduct);

                lnChild = (LinearLayout) itemView.findViewById(R.id.lnChild);
                tvNeedProcess = (TextView) itemView.findViewById(R.id.tvNeedProcess);
                tvInventory = (TextView) itemView.findViewById(R.id.tvInventory);
                tvNotProcess = (TextView) itemView.findViewById(R.id.tvNotProcess);
                tvProcessing = (TextView) itemView.findViewById(R.id.tvProcessing);
                tvArising = (TextView) itemView.findViewById(R.id.tvArising);
                tvProcessed = (TextView) itemView.findViewById(R.id.tvProcessed);
                tvSale = (TextView) itemView.findViewById(R.id.tvSale);
                tvCanceled = (TextView) itemView.findViewById(R.id.tvCanceled);
                tvRemain = (TextView) itemView.findViewById(R.id.tvRemain);
                tvRemainNotProcess = (TextView) itemView.findViewById(R.id.tvRemainNotProcess);
                tvRemainProcessing = (TextView) itemView.findViewById(R.id.tvRemainProcessing);

                // expandListener is an instance field initializer, and such initializers run after
                // super() but before this body, so it is already assigned here.
                lnProduct.setOnClickListener(expandListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Reads back the position that bind stored as the tag on lnProduct, and uses it to find
         * the entity in the adapter's list.
         */
        private View.OnClickListener expandListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    PoolOpportunityDataEntity data = getData().get(position);
                    // Example: tapping a collapsed product at position 2 sets its flag to true,
                    // notifyItemChanged(2) rebinds that row, and bind then shows lnChild and
                    // switches to the up arrow.
                    data.setExpand(!data.isExpand());
                    notifyItemChanged(position);
                    if (mIListener != null) {
                        mIListener.onExpand(position, data);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(PoolOpportunityDataEntity item, int position) {
            try {

                tvProduct.setText(MISACommon.getStringData(item.getName()));
                // All eleven counts go through the shared count format on every bind, whether or
                // not the child block is visible, so expanding needs no extra formatting.
                tvNeedProcess.setText(AmiswordApplication.decimalFormatCount.format(item.getNeedToProcess()));
                tvInventory.setText(AmiswordApplication.decimalFormatCount.format(item.getRemainQuantily()));
                tvNotProcess.setText(AmiswordApplication.decimalFormatCount.format(item.getNotYetProcessOfNeed()));
                tvProcessing.setText(AmiswordApplication.decimalFormatCount.format(item.getProcessingOfNeed()));
                tvArising.setText(AmiswordApplication.decimalFormatCount.format(item.getIncrementQuantity()));
                tvProcessed.setText(AmiswordApplication.decimalFormatCount.format(item.getSolvedQuantity()));
                tvSale.setText(AmiswordApplication.decimalFormatCount.format(item.getAssignedToEmployee()));
                tvCanceled.setText(AmiswordApplication.decimalFormatCount.format(item.getDestroyQuantity()));
                tvRemain.setText(AmiswordApplication.decimalFormatCount.format(item.getRestQuantity()));
                tvRemainNotProcess.setText(AmiswordApplication.decimalFormatCount.format(item.getNotYetProcessOfRest()));
                tvRemainProcessing.setText(AmiswordApplication.decimalFormatCount.format(item.getProcessingOfRest()));
                // Both branches set the visibility and the icon, because a recycled holder may
                // still show another product's state.
                if (item.isExpand()) {
                    lnChild.setVisibility(View.VISIBLE);
                    ivProduct.setImageResource(R.drawable.ic_arrow_up_primary);
                } else {
                    lnChild.setVisibility(View.GONE);
                    ivProduct.setImageResource(R.drawable.ic_arrow_down_primary);
                }
                // The tag is written after all texts are set, so it changes only when the whole
                // bind gets this far without an exception.
                lnProduct.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
