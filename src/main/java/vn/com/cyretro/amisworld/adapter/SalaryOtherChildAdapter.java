/*
 * Lists SalaryOtherEntity rows. Each row shows the payroll item name and then either the
 * money-formatted amount with its unit label or, when a description is present, that description
 * with the unit hidden. The data list, the inflater and the filtering contract come from
 * AbstractListAdapter. This class only inflates the row layout, looks up three text views per
 * holder and fills them by position.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.SalaryOtherEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SalaryOtherChildAdapter extends AbstractListAdapter<SalaryOtherEntity, SalaryOtherChildAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reads the entry at position from the inherited list mData and passes it on to the
        // holder.
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_salary_other_child, parent, false));
    }

    public SalaryOtherChildAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        // No filter is provided, so getFilter returns null.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName, tvValue, tvUnit;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            tvName = (TextView) contentView.findViewById(R.id.tvName);
            tvValue = (TextView) contentView.findViewById(R.id.tvValue);
            tvUnit = (TextView) contentView.findViewById(R.id.tvUnit);
        }

        public void bind(final SalaryOtherEntity dataRow, int position) {
            try {
                tvName.setText(MISACommon.getStringData(dataRow.getPayrollItemName()));
                // The description takes precedence. An entry with a description shows that text
                // and hides tvUnit; one without shows the amount with tvUnit visible. Both
                // branches set tvUnit's visibility, so a reused holder never keeps the previous
                // row's state.
                if (MISACommon.isNullOrEmpty(dataRow.getDescription())) {
                    tvValue.setText(AmiswordApplication.decimalFormatMoney.format(dataRow.getAmount()));
                    tvUnit.setVisibility(View.VISIBLE);
                } else {
                    tvValue.setText(dataRow.getDescription());
                    tvUnit.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
