/*
 * Shows a list of organization units as rows that mark the selected unit and, for parent units,
 * offer a back icon or a drill-down arrow. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the entity and its position to ViewHolder.bind, which draws the row and stores the
 * position as a tag on the row and on the arrow icon. The two click listeners read that tag back,
 * look the entity up in getData() and report it to the ItemListener given at construction. Whether
 * the first row gets a drill-down arrow also depends on the list passed to the constructor,
 * through haveExistLevel.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseOrganizationAdapter extends AbstractListAdapter<OrganizationEntity, ChooseOrganizationAdapter.ViewHolder> {
    private ItemListener mListener;
    /**
     * List passed to the constructor; only haveExistLevel reads it, while binding and clicks use
     * mData and getData() from the base adapter.
     */
    private List<OrganizationEntity> mOrganizationList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivSelected;
        private ImageView ivChoiceGrade;
        private TextView tvTitle;

        public ViewHolder(View v) {
            super(v);
            contentView = v;
            ivSelected = v.findViewById(R.id.ivSelected);
            ivChoiceGrade = v.findViewById(R.id.ivChoiceGrade);
            tvTitle = v.findViewById(R.id.tvTitle);

            ivChoiceGrade.setOnClickListener(gradeListener);
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Row click: the position tag written by bind picks the entity from getData(). With no
         * listener nothing is reported, and any failure, such as a missing tag, goes to
         * MISACommon.handleException.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    OrganizationEntity organization = getData().get(position);
                    if (mListener != null) {
                        mListener.onChooseOrganization(organization);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * Arrow click, resolved the same way as a row click but reported through
         * onOpenOrCloseGrade.
         */
        private View.OnClickListener gradeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    OrganizationEntity organization = getData().get(position);
                    if (mListener != null) {
                        mListener.onOpenOrCloseGrade(organization);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        };

        public void bind(OrganizationEntity organization, int position) {
            try {
                if (organization.isSelected) {
                    ivSelected.setVisibility(View.VISIBLE);
                    ivSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick));
                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                }
                tvTitle.setText(MISACommon.getStringData(organization.OrganizationUnitName));
                // Parent rows show the back icon when isBack is set. Otherwise a parent row shows
                // the right arrow only if it has a ParentID and either is not at adapter position
                // 0, or is at position 0 and haveExistLevel finds a sibling. Non-parent rows hide
                // the arrow as INVISIBLE, which keeps its space, while a parent without an arrow
                // uses GONE.
                if (organization.IsParent) {
                    if (organization.isBack) {
                        ivChoiceGrade.setVisibility(View.VISIBLE);
                        ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_department_back));
                    } else {
                        // Example: if entries 0 and 3 of the constructor list share ParentID "A",
                        // the row at position 0 gets the arrow; if no later entry shares it, that
                        // row gets none.
                        if (organization.ParentID != null && (getAdapterPosition() != 0 || getAdapterPosition() == 0 && haveExistLevel())) {
                            ivChoiceGrade.setVisibility(View.VISIBLE);
                            ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arr_right));
                        } else {
                            ivChoiceGrade.setVisibility(View.GONE);
                        }
                    }
                } else ivChoiceGrade.setVisibility(View.INVISIBLE);
                // Tags are rewritten on every bind because holders are recycled; the click
                // listeners rely on them to find the current entity.
                contentView.setTag(position);
                ivChoiceGrade.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * True when any entry after the first in the constructor list has the same ParentID as the
         * first entry, compared ignoring case. A list of zero or one entries gives false, and so
         * does any exception, which is passed to handleException.
         */
        public boolean haveExistLevel() {
            try {
                for (int i = 1; i < mOrganizationList.size(); i++) {
                    if (mOrganizationList.get(i).ParentID.equalsIgnoreCase(mOrganizationList.get(0).ParentID))
                        return true;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return false;
        }


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = mInflater.inflate(R.layout.item_organization, parent, false);
        return new ViewHolder(v);
    }

    public ChooseOrganizationAdapter(Context context, List<OrganizationEntity> organizationEntities, ItemListener listener) {
        super(context);
        this.mListener = listener;
        this.mOrganizationList = organizationEntities;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface ItemListener {
        void onChooseOrganization(OrganizationEntity organization);

        void onOpenOrCloseGrade(OrganizationEntity organization);
    }
}
