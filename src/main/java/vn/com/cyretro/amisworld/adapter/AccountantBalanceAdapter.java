/*
 * Lists account balances in a RecyclerView, one row per AccountantBalanceEntity, showing the
 * account and its closing debit and credit amounts. bind writes the row position into the row's
 * tag. The row click listener reads that tag back, picks the entity from getData() and passes it
 * to IBalanceListener.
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
import vn.com.cyretro.amisworld.entity.AccountantBalanceEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AccountantBalanceAdapter extends AbstractListAdapter<AccountantBalanceEntity, AccountantBalanceAdapter.ViewHolder> {
    /**
     * May be null; a tap then looks up the entity but reports it to no one.
     */
    private IBalanceListener mIListener;

    public AccountantBalanceAdapter(Context context, IBalanceListener listener) {
        super(context);
        mIListener = listener;
    }

    public interface IBalanceListener {
        public void onSelected(AccountantBalanceEntity entity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_accountant_balance, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvAccountName;
        private TextView tvOutstandingAmount;
        private TextView tvAvailableAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            contentView = itemView;

            tvAccountName = itemView.findViewById(R.id.tvAccountName);
            tvOutstandingAmount = itemView.findViewById(R.id.tvOutstandingAmount);
            tvAvailableAmount = itemView.findViewById(R.id.tvAvailableAmount);

            // Attached once per holder; the current row is found through the tag set in bind.
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Any failure here, including a tag that bind never set, is passed to handleException
         * instead of ending the tap with an uncaught exception.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int pos = (int) v.getTag();
                    AccountantBalanceEntity entity = getData().get(pos);
                    if (mIListener != null) {
                        mIListener.onSelected(entity);
                    }

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        public void bind(AccountantBalanceEntity entity, int position) {
            try {
                // Example: account number 1111 and name Cash give 1111 - Cash.
                tvAccountName.setText(entity.getAccountNumber() + " - " + entity.getAccountName());
                // The outstanding column shows the closing debit amount and the available column
                // the closing credit amount, both in the shared money format.
                tvOutstandingAmount.setText(AmiswordApplication.decimalFormatMoney.format(entity.getClosingDebitAmount()));
                tvAvailableAmount.setText(AmiswordApplication.decimalFormatMoney.format(entity.getClosingCreditAmount()));

                // The tag is set after the texts, so if any line above throws, it keeps its
                // earlier value, or stays unset on a new holder.
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
