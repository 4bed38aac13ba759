/*
 * Shows a list of an employee's job changes, one row per EmployeePromotion, with the position, the
 * organization unit and the effective date. onCreateViewHolder inflates item_employee_experience,
 * and ButterKnife fills the holder's fields. onBindViewHolder then writes the texts and wires a
 * click on the row body to the ItemClick callback. The list and the callback are shared fields,
 * read each time a row is bound, counted or clicked.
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
import vn.com.cyretro.amisworld.entity.EmployeePromotion;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Adapter cho danh sach thong tin thay doi ve cong viec cua nhan vien
 */

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.DataViewHolder> {

    /**
     * The caller's list is kept as given, not copied. Later changes to it show up after the next
     * notify and rebind.
     */
    List<EmployeePromotion> dataResource;

    private FragmentActivity activity;
    ItemClick onItemClick;
    private LayoutInflater inflater;

    /**
     * The inflater is taken once from the activity and reused for every row.
     */
    public PromotionAdapter(FragmentActivity activity, List<EmployeePromotion> tradeDatas, ItemClick onItemClick) {
        this.dataResource = tradeDatas;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final PromotionAdapter.DataViewHolder holder, final int position) {
        // Any failure while binding is handed to MISACommon.handleException, so one bad item
        // leaves its row partly filled instead of crashing the list.
        try {
            if (dataResource != null) {
                holder.tvJobName.setText(dataResource.get(position).getJobPositionName());
                holder.tvCompany.setText(dataResource.get(position).getOrganizationUnitName());
                // The effective date is formatted with the day-month-year pattern "dd-MM-yyyy".
                holder.tvTimeJobs.setText(DateTimeUtils.convertDateTime(dataResource.get(position).getEffectiveDate(), "dd-MM-yyyy"));
                // Only the lnExperience container is clickable. The callback gets the position
                // captured when this row was last bound.
                holder.lnExperience.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The callback field is read at click time, so a listener set later
                            // through setOnItemClick also reaches rows that are already shown, and
                            // null disables clicks.
                            if (onItemClick != null) {
                                onItemClick.OnItemClick(position);
                            }
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public PromotionAdapter.DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new PromotionAdapter.DataViewHolder(inflater.inflate(R.layout.item_employee_experience, parent, false));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Reached only when inflation threw, so the result is null.
        return null;

    }

    /**
     * Hiển thị số lượng dữ liệu
     *
     * @return số lượng phần tử
     */
    @Override
    public int getItemCount() {
        // This counts the same list that onBindViewHolder reads.
        return dataResource.size();
    }


    /**
     * Holder hiển thị view
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCompany)
        TextView tvCompany;
        @BindView(R.id.tvJobName)
        TextView tvJobName;
        @BindView(R.id.lnExperience)
        LinearLayout lnExperience;
        @BindView(R.id.timeJobs)
        TextView tvTimeJobs;

        public DataViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields below through the matching
            // ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    public ItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface ItemClick {
        /**
         * Receives the adapter position of the clicked row.
         */
        void OnItemClick(int pos);
    }
}
