/*
 * Lists an employee's education records; each row shows a header built from level name and major,
 * with the study place underneath. The adapter reads the list passed to its constructor directly
 * and inflates rows with the activity's layout inflater. A tap on a row's education layout is sent
 * to the ItemClick callback with the row position. The holder's fields are filled by ButterKnife
 * through the matching view binding class.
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
import vn.com.cyretro.amisworld.entity.EmployeeEducation;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.DataViewHolder> {
    private FragmentActivity activity;
    /**
     * The caller's list is kept as given rather than copied. getItemCount reads its size directly,
     * so the list has to be set.
     */
    List<EmployeeEducation> dataResource;
    private boolean havePermission;
    private LayoutInflater inflater;
    ItemClick onItemClick;

    public EducationAdapter(FragmentActivity activity, List<EmployeeEducation> dataResource, ItemClick onItemClick, boolean havePermission) {
        this.dataResource = dataResource;
        this.activity = activity;
        this.havePermission = havePermission;
        inflater = this.activity.getLayoutInflater();
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {
        try {
            if (dataResource != null) {
                // The header is "level - major" when both are present, only the level when the
                // major is empty, and otherwise the major as it is, even when that is empty too.
                if (!Util_String.isNullOrEmpty(dataResource.get(position).getLevelName()) && !Util_String.isNullOrEmpty(dataResource.get(position).getEducationMajor())) {
                    holder.tvHeader.setText(dataResource.get(position).getLevelName() + " - " + dataResource.get(position).getEducationMajor());
                } else if (!Util_String.isNullOrEmpty(dataResource.get(position).getLevelName())) {
                    holder.tvHeader.setText(dataResource.get(position).getLevelName());
                } else {
                    holder.tvHeader.setText(dataResource.get(position).getEducationMajor());
                }
                holder.tvContent.setText(dataResource.get(position).getEducationPlace());

                // A new listener is set on every bind and captures this bind's position, so the
                // callback gets the index the row had when it was last bound.
                holder.lnEducation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (onItemClick != null) {
                                onItemClick.OnItemClick(position);
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });


            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        try {
            // An inflation failure goes to MISACommon.handleException, and the method then returns
            // null.
            return new DataViewHolder(inflater.inflate(R.layout.item_education_employee, parent, false));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return dataResource.size();
    }


    /**
     * Receives the position of the tapped row. It can be replaced later through setOnItemClick,
     * and a null callback makes taps do nothing.
     */
    public interface ItemClick {
        void OnItemClick(int position);
    }

    public ItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;

        @BindView(R.id.tvHeader)
        TextView tvHeader;

        @BindView(R.id.lnCertificate)
        LinearLayout lnEducation;


        public DataViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the three annotated fields from the row view, so they can be
            // used only after this constructor returns.
            ButterKnife.bind(this, view);
        }
    }
}
