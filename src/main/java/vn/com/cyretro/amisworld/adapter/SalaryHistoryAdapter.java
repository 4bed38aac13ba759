/*
 * Shows a list of EmployeeSalaryHistory entries, one row each, with the effective date formatted
 * by pattern and the basic salary formatted as money. The list and an optional ItemClick callback
 * come from the constructor, and setOnItemClick can swap the callback later. A row tap reports the
 * position to the callback. Errors from inflation and binding go to handleException instead of
 * propagating.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.EmployeeSalaryHistory;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SalaryHistoryAdapter extends RecyclerView.Adapter<SalaryHistoryAdapter.DataViewHolder> {
    private LayoutInflater inflater;
    private FragmentActivity activity;
    /**
     * Indexed directly by position on every bind; getItemCount reports its size.
     */
    List<EmployeeSalaryHistory> dataResource;
    ItemClick onItemClick;

    public SalaryHistoryAdapter(FragmentActivity activity, List<EmployeeSalaryHistory> datas, ItemClick onItemClick) {
        this.dataResource = datas;
        this.activity = activity;
        // Rows are inflated with the activity's own layout inflater.
        this.inflater = activity.getLayoutInflater();
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        try {
            if (dataResource != null) {
                // The pattern writes day, month and four-digit year, separated by hyphens.
                holder.tvCourse.setText(DateTimeUtils.convertDateTime(dataResource.get(position).getEffectiveDate(), "dd-MM-yyyy"));
                // Basic salary arrives as a string and is parsed to a double before money
                // formatting. A null or non-numeric value is logged and the salary text is cleared.
                String salaryText = "";
                try {
                    salaryText = AmiswordApplication.decimalFormatMoney.format(Double.parseDouble(dataResource.get(position).getBasicSalary()));
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                holder.tvSalary.setText(salaryText);
                // A new listener is attached on every bind and captures this call's position, so a
                // tap reports the row position as it was when the row was bound.
                holder.lnSalaryHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // With no callback set, taps are ignored.
                            if (onItemClick != null)
                                onItemClick.OnItemClick(position);
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            View itemView = inflater.inflate(R.layout.item_salary_history, parent, false);
            return new DataViewHolder(itemView);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Reached only when inflation or binding throws, after the exception has gone to
        // handleException.
        return null;
    }

    @Override
    public int getItemCount() {
        return dataResource.size();
    }

    public ItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter;
     * ButterKnife.bind fills its fields in the constructor.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCourse)
        TextView tvCourse;
        @BindView(R.id.lnSalaryHistory)
        LinearLayout lnSalaryHistory;
        @BindView(R.id.tvSalary)
        TextView tvSalary;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position captured when the tapped row was bound.
     */
    public interface ItemClick {
        void OnItemClick(int position);
    }
}
