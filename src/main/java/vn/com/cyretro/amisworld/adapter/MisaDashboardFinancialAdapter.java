/*
 * Fills RecyclerView rows of a financial dashboard, one per MisaDashboardEntity, with the item
 * name, the amount formatted by the application-wide dashboard money format, a unit and a text
 * style. Data comes from the base adapter's mData: onBindViewHolder passes the entry at the
 * position to ViewHolder.bind, which sets all three texts and the typeface.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.MisaDashboardEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MisaDashboardFinancialAdapter extends AbstractListAdapter<MisaDashboardEntity, MisaDashboardFinancialAdapter.ViewHolder> {

    public MisaDashboardFinancialAdapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dashboard_misa_financial, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private TextView tvName;
        private TextView tvValue;
        private TextView tvUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            contentView = itemView;

            tvName = itemView.findViewById(R.id.tvName);
            tvValue = itemView.findViewById(R.id.tvValue);
            tvUnit = itemView.findViewById(R.id.tvUnit);
        }

        public void bind(MisaDashboardEntity item, int position) {
            try {
                tvName.setText(item.getItemName());
                tvValue.setText(AmiswordApplication.decimalFormatMoneyDashBoard.format(item.getRevenueAmount()));
                // Percentage items show a literal %, and every other item shows the localized
                // misa_filter_unit string.
                if (item.isPercentage()) {
                    tvUnit.setText("%");
                } else {
                    tvUnit.setText(context.getString(R.string.misa_filter_unit));
                }
                // The style string is matched case-sensitively against Bold and Italic, and any
                // other value falls to the normal branch. A null style makes the string switch
                // throw NullPointerException, which the catch below hands to handleException,
                // leaving the previous typeface in place.
                switch (item.getStyle()) {
                    case "Bold":
                        tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                        tvValue.setTypeface(tvValue.getTypeface(), Typeface.BOLD);
                        break;
                    case "Italic":
                        tvName.setTypeface(tvName.getTypeface(), Typeface.ITALIC);
                        tvValue.setTypeface(tvValue.getTypeface(), Typeface.ITALIC);
                        break;
                    default:
                        // Holders are recycled, so a row once bound as Bold or Italic would keep
                        // that look; Typeface.create with NORMAL derives a plain face from the
                        // current family to reset it.
                        tvName.setTypeface(Typeface.create(tvName.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                        tvValue.setTypeface(Typeface.create(tvValue.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

}
