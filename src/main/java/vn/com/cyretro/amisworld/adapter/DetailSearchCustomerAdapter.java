/*
 * Lists a customer's invoices in a RecyclerView. onCreateViewHolder inflates one
 * item_detail_list_customer row per holder, and onBindViewHolder passes the invoice at that
 * position in mData to the holder's bind. bind fills the invoice number, invoice date, closing
 * debit amount and payment term. getFilter returns null, so the list offers no filtering.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ACTInvoiceEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Adapter chi tiết danh sách invoice khách hàng
 */
public class DetailSearchCustomerAdapter
        extends AbstractListAdapter<ACTInvoiceEntity, DetailSearchCustomerAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(DetailSearchCustomerAdapter.ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public DetailSearchCustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                mInflater.inflate(R.layout.item_detail_list_customer, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public DetailSearchCustomerAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName, tvInvoiceDate, tvReceivable, tvPaymentTerm;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;
            tvName = view.findViewById(R.id.tvName);
            tvInvoiceDate = view.findViewById(R.id.tvInvoiceDate);
            tvReceivable = view.findViewById(R.id.tvReceivable);
            tvPaymentTerm = view.findViewById(R.id.tvPaymentTerm);
        }

        /**
         * Both dates are written as dd/MM/yyyy and the amount goes through the shared money
         * format. If a step throws, for example on an unparsable date string, the exception goes
         * to MISACommon.handleException. Fields set before the failing call keep their new text,
         * and later fields keep whatever the recycled row showed.
         */
        public void bind(ACTInvoiceEntity actInvoiceEntity, int position) {
            try {
                tvName.setText(actInvoiceEntity.getInvNo());
                tvInvoiceDate.setText(DateTimeUtils.convertDateTime(actInvoiceEntity.getInvDate(), "dd/MM/yyyy"));
                tvReceivable.setText(AmiswordApplication.decimalFormatMoney.format(actInvoiceEntity.getClosingDebitAmount()));

                // The payment date is parsed here only to test its year. If the year is 1, the
                // payment term is left empty. For any other year, the original string is
                // reformatted to dd/MM/yyyy.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(DateTimeUtils.getDateFromString(actInvoiceEntity.getPaymentDate()).getMillis());
                if (c.get(Calendar.YEAR) == 1) {
                    tvPaymentTerm.setText("");
                } else {
                    tvPaymentTerm.setText(DateTimeUtils.convertDateTime(actInvoiceEntity.getPaymentDate(), "dd/MM/yyyy"));
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }

}
