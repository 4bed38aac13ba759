/*
 * Shows the per-warehouse breakdown of inventory as read-only rows. Each AccountantInventoryEntity
 * gives the stock name inside the accountant_stock string resource, plus the closing quantity and
 * the closing amount. Rows get no click listener and no tag, so tapping them reports nothing. The
 * isShowPrice flag from the constructor shows or hides the price block on every row.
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

public class AccountantInventoryDetailAdapter extends AbstractListAdapter<AccountantInventoryEntity, AccountantInventoryDetailAdapter.ViewHolder> {

    /**
     * Set once in the constructor and read by every bind.
     */
    private boolean isShowPrice;

    public AccountantInventoryDetailAdapter(Context context, boolean isShowPrice) {
        super(context);
        this.isShowPrice = isShowPrice;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_accountant_inventory_detail, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvWarehouseName;
        private TextView tvInventoryNumber;
        private TextView tvAmount;
        private LinearLayout lnPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            contentView = itemView;

            tvWarehouseName = itemView.findViewById(R.id.tvWarehouseName);
            tvInventoryNumber = itemView.findViewById(R.id.tvInventoryNumber);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            lnPrice = itemView.findViewById(R.id.lnPrice);
        }

        public void bind(AccountantInventoryEntity entity, int position) {
            try {
                // The resource string serves as the format pattern, and the stock value passes
                // through getStringData before it is substituted.
                tvWarehouseName.setText(String.format(context.getString(R.string.accountant_stock), MISACommon.getStringData(entity.getStock())));
                tvInventoryNumber.setText(AmiswordApplication.decimalFormatCount.format(entity.getClosingQuantity()));
                tvAmount.setText(AmiswordApplication.decimalFormatMoney.format(entity.getClosingAmount()));
                // Both branches set visibility because holders are reused across rows.
                if (isShowPrice) {
                    lnPrice.setVisibility(View.VISIBLE);
                } else {
                    lnPrice.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                // Statements after the one that threw are skipped, so that row keeps whatever text
                // it held before.
                MISACommon.handleException(ex);
            }
        }
    }
}
