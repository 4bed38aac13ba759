/*
 * Shows customer account rows (name, address, tax code, and formatted credit and debit) in a
 * RecyclerView backed by the base list adapter's mData, and reports taps to a CustomerListener.
 * Each bound row stores its adapter position as the view tag. The holder's click handler reads
 * that tag back, fetches the entity from getData(), redraws that row and then calls the listener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.AccountObjectEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SearchCustomerAdapter extends AbstractListAdapter<AccountObjectEntity, SearchCustomerAdapter.ViewHolder> {

    /**
     * Optional: when null, taps are still handled but no callback is made.
     */
    private CustomerListener mIListener;

    public SearchCustomerAdapter(Context context, CustomerListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is passed so that bind can tag the row view, which is how the click handler
        // maps a tap back to its entity.
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_customer, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface CustomerListener {
        void itemClick(int position, AccountObjectEntity customer);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameCompany;
        private TextView tvAddress;
        private TextView tvMST;
        private TextView tvDebit;
        private TextView tvCredit;
        private View contentView;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            tvNameCompany = view.findViewById(R.id.tvNameCompany);
            tvAddress = view.findViewById(R.id.tvAddress);
            tvMST = view.findViewById(R.id.tvMST);
            tvDebit = view.findViewById(R.id.tvDebit);
            tvCredit = view.findViewById(R.id.tvCredit);
            // One listener per holder is enough because it finds its row through the view tag, so
            // it stays correct after the holder is recycled and rebound.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(AccountObjectEntity data, int position) {
            try {
                tvNameCompany.setText(data.getAccountObjectName());
                tvAddress.setText(data.getAddress());
                tvMST.setText(data.getCompanyTaxCode());
                // Credit and debit both go through the application-wide money format, so the two
                // columns share one number style.
                tvCredit.setText(AmiswordApplication.decimalFormatMoney.format(data.getCredit()));
                tvDebit.setText(AmiswordApplication.decimalFormatMoney.format(data.getDebit()));
                // The tag must be reset on every bind; otherwise a recycled view would still carry
                // the position of the row it showed before.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // Unboxes the Integer stored by bind, which is the row position at the time of
                    // the last bind.
                    int position = (int) view.getTag();
                    AccountObjectEntity customer = getData().get(position);
                    // Redraws the tapped row before the listener runs.
                    notifyItemChanged(position);
                    if (mIListener != null) {
                        mIListener.itemClick(position, customer);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }
}
