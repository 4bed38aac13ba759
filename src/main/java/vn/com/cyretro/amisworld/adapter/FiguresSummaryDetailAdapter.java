/*
 * Draws a list of account lines, each showing a formatted account code, the account name and an
 * amount. The data list, inflater and context come from the base list adapter. Each holder looks
 * up its three text views once, and bind fills them for the current entry.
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
import vn.com.cyretro.amisworld.entity.FiguresSummaryDetailEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FiguresSummaryDetailAdapter extends AbstractListAdapter<FiguresSummaryDetailEntity, FiguresSummaryDetailAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_figures_summary_detail, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvCode;
        private TextView tvName;
        private TextView tvAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            tvCode = itemView.findViewById(R.id.tvCode);
            tvName = itemView.findViewById(R.id.tvName);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }

        public void bind(FiguresSummaryDetailEntity entity, int position) {
            // Any error while filling a row is passed to the common handler, so a bad entry leaves
            // that row partly filled without stopping the list.
            try {
                // The account number is passed through getStringData and then inserted into the
                // figures_summary_detail_code format string.
                tvCode.setText(String.format(context.getString(R.string.figures_summary_detail_code), MISACommon.getStringData(entity.getAccountNumber())));
                tvName.setText(MISACommon.getStringData(entity.getAccountName()));
                // The amount uses the application's shared decimalFormatMoney formatter, so every
                // row follows one money format.
                tvAmount.setText(AmiswordApplication.decimalFormatMoney.format(entity.getAmount()));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public FiguresSummaryDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
