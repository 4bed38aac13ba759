/*
 * Lists organization units in one of two layouts, chosen by the isSearch flag: a browse row with a
 * selection tick and a back or drill-down arrow, or a search row with the unit name and a
 * description of its parent chain. Binding and clicks follow one path: onBindViewHolder passes the
 * entity and its position to ViewHolder.bind, bind draws the row and tags the row and arrow with
 * the position, and the listeners turn that tag back into an entity from getData() for the
 * ItemListener. Both the child check and the parent names are looked up in allOrganizationList,
 * which setAllOrganizationList must supply before rows are bound. bind reads isSearch each time,
 * so setSearch takes effect when rows are bound again.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseOrganizationWithSearchAdapter extends AbstractListAdapter<OrganizationEntity, ChooseOrganizationWithSearchAdapter.ViewHolder> {
    private ItemListener mListener;
    private List<OrganizationEntity> mOrganizationList;
    /**
     * Used for the child check and for parent names; units found here need not be among the rows
     * shown.
     */
    private List<OrganizationEntity> allOrganizationList;
    /**
     * False by default, so rows use the browse layout until setSearch(true).
     */
    private boolean isSearch;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private LinearLayout lnOrganizationContent;
        private ImageView ivSelected;
        private ImageView ivChoiceGrade;
        private TextView tvName;

        /**
         * Views of the search layout, shown instead of lnOrganizationContent when isSearch is
         * true.
         */
        private LinearLayout lnSearch;
        private ImageView ivSelectedSearch;
        private TextView tvNameSearch;
        private View viewBottom;
        private TextView tvDescription;

        public ViewHolder(View v) {
            super(v);
            contentView = v;
            lnOrganizationContent = v.findViewById(R.id.lnOrganizationContent);
            ivSelected = v.findViewById(R.id.ivSelected);
            ivChoiceGrade = v.findViewById(R.id.ivChoiceGrade);
            tvName = v.findViewById(R.id.tvName);

            lnSearch = v.findViewById(R.id.lnSearch);
            ivSelectedSearch = v.findViewById(R.id.ivSelectedSearch);
            tvNameSearch = v.findViewById(R.id.tvNameSearch);
            viewBottom = v.findViewById(R.id.viewBottom);
            tvDescription = v.findViewById(R.id.tvDescription);

            ivChoiceGrade.setOnClickListener(gradeListener);
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Row click: reads back the position tag set by bind, fetches that entity from getData()
         * and passes it to onChooseOrganization. With no listener nothing is reported, and errors
         * such as a missing tag go to MISACommon.handleException.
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
                // Completed units are drawn in the primary color in both layouts; otherwise each
                // text view gets its own default color.
                if (organization.isCompleted()) {
                    tvName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tvNameSearch.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    tvDescription.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    tvName.setTextColor(context.getResources().getColor(R.color.color_text_black));
                    tvNameSearch.setTextColor(context.getResources().getColor(R.color.black));
                    tvDescription.setTextColor(context.getResources().getColor(R.color.color_text_gray_description));
                }
                // The browse tick is hidden as INVISIBLE, which keeps its space, while the search
                // tick is taken out of the layout with GONE.
                if (organization.isSelected) {
                    ivSelected.setVisibility(View.VISIBLE);
                    ivSelectedSearch.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                    ivSelectedSearch.setVisibility(View.GONE);
                }
                tvName.setText(MISACommon.getStringData(organization.OrganizationUnitName));
                tvNameSearch.setText(MISACommon.getStringData(organization.OrganizationUnitName));
                if (organization.IsParent) {
                    if (organization.isBack) {
                        ivChoiceGrade.setVisibility(View.VISIBLE);
                        ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_department_back));
                    } else {
                        // The arrow depends on real children here: it shows only when some unit in
                        // allOrganizationList names this unit as its parent and this unit itself
                        // has a ParentID, so root units never get it. Example: unit B with
                        // ParentID "A" gets the arrow if a unit C has ParentID "b", because the
                        // match ignores case.
                        if (haveChild(organization.OrganizationUnitID) && !MISACommon.isNullOrEmpty(organization.ParentID)) {
                            ivChoiceGrade.setVisibility(View.VISIBLE);
                            ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arr_right));
                        } else {
                            ivChoiceGrade.setVisibility(View.GONE);
                        }
                    }
                } else ivChoiceGrade.setVisibility(View.INVISIBLE);

                // In search mode a unit with no ParentID shows viewBottom instead of a
                // description. Any other unit shows its parent chain, built by
                // getParentDescription.
                if (isSearch) {
                    lnOrganizationContent.setVisibility(View.GONE);
                    lnSearch.setVisibility(View.VISIBLE);
                    if (MISACommon.isNullOrEmpty(organization.ParentID)) {
                        tvDescription.setVisibility(View.GONE);
                        viewBottom.setVisibility(View.VISIBLE);
                    } else {
                        tvDescription.setVisibility(View.VISIBLE);
                        viewBottom.setVisibility(View.GONE);
                        tvDescription.setText(getParentDescription(organization.ParentID));
                    }
                } else {
                    lnOrganizationContent.setVisibility(View.VISIBLE);
                    lnSearch.setVisibility(View.GONE);
                }
                // Tags are rewritten on every bind because holders are recycled; the click
                // listeners rely on them.
                contentView.setTag(position);
                ivChoiceGrade.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Builds the description from at most two ancestors: first the name of the unit whose ID
         * matches parentID, then, if that unit has its own parent, " - " followed by that
         * grandparent's name. Higher levels are never added. Example: parentID "B", where B is
         * "Sales" with ParentID "A" and A is "Head office", gives "Sales - Head office". If no
         * unit matches parentID, or an exception occurs, the result is "".
         */
        private String getParentDescription(String parentID) {
            try {
                StringBuilder description = new StringBuilder();
                OrganizationEntity parent = null;
                for (int i = 0; i < allOrganizationList.size(); i++) {
                    if (allOrganizationList.get(i).OrganizationUnitID.equalsIgnoreCase(parentID)) {
                        parent = allOrganizationList.get(i);
                        description.append(MISACommon.getStringData(parent.OrganizationUnitName));
                        break;
                    }
                }
                if (parent != null && !MISACommon.isNullOrEmpty(parent.ParentID)) {
                    for (int i = 0; i < allOrganizationList.size(); i++) {
                        if (allOrganizationList.get(i).OrganizationUnitID.equalsIgnoreCase(parent.ParentID)) {
                            description.append(" - ");
                            description.append(MISACommon.getStringData(allOrganizationList.get(i).OrganizationUnitName));
                            break;
                        }
                    }
                }
                return description.toString();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return "";
        }

        /**
         * True when any unit in allOrganizationList has a ParentID equal to organizationUnitID,
         * ignoring case. The comparison is called on the argument, so an entry with a null
         * ParentID simply does not match. A null argument or an unset list ends in handleException
         * and gives false.
         */
        public boolean haveChild(String organizationUnitID) {
            try {

                for (int i = 0; i < allOrganizationList.size(); i++) {
                    if (organizationUnitID.equalsIgnoreCase(allOrganizationList.get(i).ParentID))
                        return true;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return false;
        }

        public boolean haveExistLevel() {
            try {
                for (int i = 1; i < allOrganizationList.size(); i++) {
                    if (allOrganizationList.get(i).ParentID.equalsIgnoreCase(allOrganizationList.get(0).ParentID))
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
        // The item_asset_location layout must contain the view IDs of both the browse and the
        // search layouts, because the ViewHolder looks all of them up.
        View v = mInflater.inflate(R.layout.item_asset_location, parent, false);
        return new ViewHolder(v);
    }

    public ChooseOrganizationWithSearchAdapter(Context context, List<OrganizationEntity> organizationEntities, ItemListener listener) {
        super(context);
        this.mListener = listener;
        this.mOrganizationList = organizationEntities;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public List<OrganizationEntity> getAllOrganizationList() {
        return allOrganizationList;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setAllOrganizationList(List<OrganizationEntity> allOrganizationList) {
        this.allOrganizationList = allOrganizationList;
    }

    /**
     * bind reads this flag, so rows already shown switch layout only after they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setSearch(boolean search) {
        isSearch = search;
    }

    public interface ItemListener {
        void onChooseOrganization(OrganizationEntity organization);

        void onOpenOrCloseGrade(OrganizationEntity organization);
    }
}
