/*
 * Lists inventory items in a RecyclerView, one row per AccountantInventoryEntity, showing code and
 * name, closing quantity and closing amount. The isShowPrice flag given to the constructor decides
 * for every row whether the price block is visible. bind stores the row position as a tag, and the
 * row click listener uses it to fetch the entity and pass it to IInventoryListener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.AccountantInventoryEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AccountantInventoryAdapter extends AbstractListAdapter<AccountantInventoryEntity, AccountantInventoryAdapter.ViewHolder> {
    /**
     * May be null, in which case taps are looked up but not reported.
     */
    private IInventoryListener mIListener;
    /**
     * Fixed at construction, since no setter exists, and applied to every row on each bind.
     */
    private boolean isShowPrice;

    public AccountantInventoryAdapter(Context context, boolean isShowPrice, IInventoryListener listener) {
        super(context);
        mIListener = listener;
        this.isShowPrice = isShowPrice;
    }

    public interface IInventoryListener {
        public void onSelected(AccountantInventoryEntity entity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_accountant_inventory, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvInventoryName;
        private TextView tvInventoryNumber;
        private TextView tvAmount;
        private LinearLayout lnPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            contentView = itemView;

            tvInventoryName = itemView.findViewById(R.id.tvInventoryName);
            tvInventoryNumber = itemView.findViewById(R.id.tvInventoryNumber);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            lnPrice = itemView.findViewById(R.id.lnPrice);

            // Attached once per holder; the current row is found through the tag set in bind.
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Row tap: the tag gives the position in getData(), and any failure, such as an unset tag,
         * goes to handleException.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int pos = (int) v.getTag();
                    AccountantInventoryEntity entity = getData().get(pos);
                    if (mIListener != null) {
                        mIListener.onSelected(entity);
                    }

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        public void bind(AccountantInventoryEntity entity, int position) {
            try {
                // Example: code VT01 and name Steel give VT01 - Steel.
                tvInventoryName.setText(entity.getInventoryItemCode() + " - " + entity.getInventoryItemName());
                // The quantity uses the count format and the amount the money format. The amount
                // is filled whether or not lnPrice is shown.
                tvInventoryNumber.setText(AmiswordApplication.decimalFormatCount.format(entity.getClosingQuantity()));
                tvAmount.setText(AmiswordApplication.decimalFormatMoney.format(entity.getClosingAmount()));

                // Both branches set visibility so a recycled holder never keeps a stale state.
                if (isShowPrice) {
                    lnPrice.setVisibility(View.VISIBLE);
                } else {
                    lnPrice.setVisibility(View.GONE);
                }

                // The tag is set after the other fields, so an exception above leaves the previous
                // position, or none, on the row.
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
