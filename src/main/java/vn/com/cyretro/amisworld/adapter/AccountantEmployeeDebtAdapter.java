/*
 * Lists employees with their receivable and payable balances in a RecyclerView, one row per
 * AccountantEmployeeDebtEntity. bind fills the name, code, a combined job title and unit line and
 * the debit and credit figures, then stores the row position as the row's tag. A row tap reads the
 * tag, asks RecyclerView to rebind that row, and reports the entity to IEmployeeDebtListener.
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
import vn.com.cyretro.amisworld.entity.AccountantEmployeeDebtEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AccountantEmployeeDebtAdapter extends AbstractListAdapter<AccountantEmployeeDebtEntity, AccountantEmployeeDebtAdapter.ViewHolder> {
    /**
     * May be null; a tap still rebinds the row but reports nothing.
     */
    private IEmployeeDebtListener mIListener;

    public AccountantEmployeeDebtAdapter(Context context, IEmployeeDebtListener listener) {
        super(context);
        mIListener = listener;
    }

    public interface IEmployeeDebtListener {
        public void onSelected(AccountantEmployeeDebtEntity entity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_accountant_employee_debt, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvEmployeeName;
        private TextView tvEmployeeCode;
        private TextView tvEmployeePosition;
        private TextView tvReceivable;
        private TextView tvReceivableUnit;
        private TextView tvPayable;
        private TextView tvPayableUnit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            contentView = itemView;

            tvEmployeeName = itemView.findViewById(R.id.tvEmployeeName);
            tvEmployeeCode = itemView.findViewById(R.id.tvEmployeeCode);
            tvEmployeePosition = itemView.findViewById(R.id.tvEmployeePosition);
            tvReceivable = itemView.findViewById(R.id.tvReceivable);
            tvReceivableUnit = itemView.findViewById(R.id.tvReceivableUnit);
            tvPayable = itemView.findViewById(R.id.tvPayable);
            tvPayableUnit = itemView.findViewById(R.id.tvPayableUnit);

            // Attached once per holder; the tapped row is identified by the tag bind sets, not by
            // a captured entity.
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Row tap: fetches the entity by the tag position and requests a rebind of that row before
         * the listener runs. A missing tag or an out-of-range position ends in handleException.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int pos = (int) v.getTag();
                    AccountantEmployeeDebtEntity entity = getData().get(pos);
                    notifyItemChanged(pos);
                    if (mIListener != null) {
                        mIListener.onSelected(entity);
                    }

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        public void bind(AccountantEmployeeDebtEntity entity, int position) {
            try {
                tvEmployeeName.setText(entity.getFullName());
                tvEmployeeCode.setText(entity.getEmployeeCode());
                // When isNullOrEmpty reports the job title, only the unit name is shown, with no
                // dash. Example: title Accountant and unit Finance give Accountant - Finance.
                if (MISACommon.isNullOrEmpty(entity.getJobTitle())) {
                    tvEmployeePosition.setText(entity.getOrganizationUnitName());
                } else {
                    tvEmployeePosition.setText(entity.getJobTitle() + " - " + entity.getOrganizationUnitName());
                }
                // Receivable shows the debit figure and payable the credit figure, both in the
                // shared money format.
                tvReceivable.setText(AmiswordApplication.decimalFormatMoney.format(entity.getDebit()));
                tvPayable.setText(AmiswordApplication.decimalFormatMoney.format(entity.getCredit()));
                // The tag is set last, so it is only refreshed when every line above succeeds.
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
