/*
 * Lists an employee's work history, one row per entry showing job title, employer and a month/year
 * from–to range. Rows are read from the list passed to the constructor, which is kept by
 * reference, so the caller's later changes show after a notify. Tapping a row's container reports
 * its position to the click callback, which the setter can replace.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeExperience;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.DataViewHolder> {
    /**
     * Must be non-null once the list is drawn, since getItemCount calls size() on it directly.
     */
    List<EmployeeExperience> dataResource;
    private LayoutInflater inflater;
    ExperienceAdapter.ItemClick onItemClick;
    private FragmentActivity activity;
    private boolean havePermission;


    public interface ItemClick {
        public void OnItemClick(int position);
    }

    public ExperienceAdapter(FragmentActivity context, List<EmployeeExperience> employeeCertifications, ExperienceAdapter.ItemClick onItemClick) {
        this.dataResource = employeeCertifications;
        this.activity = context;
        inflater = context.getLayoutInflater();
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataViewHolder holder, final int position) {
        try {
            if (dataResource != null) {
                holder.tvJobName.setText(dataResource.get(position).getJobTitle());
                holder.tvCompany.setText(dataResource.get(position).getEmployer());
                // Both dates are formatted as MM/yyyy and joined with " - ", so March 2019 to June
                // 2021 reads "03/2019 - 06/2021".
                holder.tvTimeJobs.setText(DateTimeUtils.convertDateTime(dataResource.get(position).getFromDate(), "MM/yyyy")
                        + " - "
                        + DateTimeUtils.convertDateTime(dataResource.get(position).getToDate(), "MM/yyyy"));

                // A fresh listener is attached on every bind so a recycled row reports its current
                // position; errors thrown by the callback are caught inside the click.
                holder.lnExperience.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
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
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View v = inflater.inflate(R.layout.item_employee_experience, parent, false);
            return new DataViewHolder(v);
        } catch (Exception e) {
            MISACommon.handleException(e);
            // The failure is passed to the common handler and then rethrown, so a failed inflation
            // still reaches RecyclerView instead of returning no holder.
            throw e;
        }
    }


    @Override
    public int getItemCount() {
        return dataResource.size();
    }

    /**
     * The view fields are package-visible so the separate binding class can assign them.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCompany)
        TextView tvCompany;
        @BindView(R.id.lnExperience)
        LinearLayout lnExperience;
        @BindView(R.id.tvJobName)
        TextView tvJobName;
        @BindView(R.id.timeJobs)
        TextView tvTimeJobs;


        public DataViewHolder(View itemView) {
            super(itemView);
            // Bind the annotated views with ButterKnife
            ButterKnife.bind(this, itemView);
        }
    }

    public ItemClick getOnItemClick() {
        return onItemClick;
    }

    /**
     * Passing null turns row taps into no-ops, because the click handler checks for null.
     */
    public void setOnItemClick(ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
