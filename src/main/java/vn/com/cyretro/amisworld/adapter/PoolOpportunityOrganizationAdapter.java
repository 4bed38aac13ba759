/*
 * Lists organization units for picking, with a tick on selected units and an icon for moving
 * between levels of the unit tree. Each holder wires two click targets. The whole row reports a
 * choice, and the level icon reports a request to open or close a level. Both read the row
 * position from a tag set in bind and pass the entity from the inherited list to the listener.
 * What the level icon shows depends on whether the unit has children, its back flag, its parent id
 * and its adapter position.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityOrganizationEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityOrganizationAdapter extends AbstractListAdapter<PoolOpportunityOrganizationEntity, PoolOpportunityOrganizationAdapter.ViewHolder> {
    private ItemListener itemListener;
    private boolean isSearchMode;

    public PoolOpportunityOrganizationAdapter(Context context, ItemListener itemListener) {
        super(context);
        this.itemListener = itemListener;

    }

    public void setSearchMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
    }

    /**
     * Listeners receive only the entity, not its position. The adapter does not change selection
     * itself, so the tick moves only when the data changes and the rows are rebound.
     */
    public interface ItemListener {
        void onChooseOrganization(PoolOpportunityOrganizationEntity data);

        void onOpenOrCloseGrade(PoolOpportunityOrganizationEntity data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_organization, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView ivSelected;
        private ImageView ivChoiceGrade;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                ivSelected = (ImageView) itemView.findViewById(R.id.ivSelected);
                ivChoiceGrade = (ImageView) itemView.findViewById(R.id.ivChoiceGrade);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                // Both listeners are instance field initializers, so they are assigned before this
                // constructor body runs and are non-null here.
                ivChoiceGrade.setOnClickListener(gradeListener);
                contentView.setOnClickListener(chooseItemListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


        private View.OnClickListener gradeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // Uses the position that bind stored on the icon; the row view carries the
                    // same value for the other listener.
                    int position = (int) v.getTag();
                    PoolOpportunityOrganizationEntity data = getData().get(position);
                    if (itemListener != null) {
                        itemListener.onOpenOrCloseGrade(data);
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    PoolOpportunityOrganizationEntity data = getData().get(position);
                    if (itemListener != null) {
                        itemListener.onChooseOrganization(data);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        public void bind(PoolOpportunityOrganizationEntity item, int position) {
            try {
                tvTitle.setText(MISACommon.getStringData(item.getOrganizationUnitName()));
                if (item.isSelected()) {
                    ivSelected.setVisibility(View.VISIBLE);
                    // Selected units show the tick. Unselected units use INVISIBLE rather than
                    // GONE, so the tick's space is kept either way.
                    ivSelected.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick));
                } else {
                    ivSelected.setVisibility(View.INVISIBLE);
                }
                // The level icon is decided in this order. A unit with children and the back flag
                // shows the back icon. Otherwise, a unit with children, a non-null parent id and
                // any row other than the first shows the right arrow. Otherwise, a unit with
                // children hides the icon with GONE. A unit with null or empty children gets
                // INVISIBLE, which keeps the icon's space. Example: the first row, with children
                // and a parent id but no back flag, gets no icon and loses the space.
                if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                    if (item.isBack()) {
                        ivChoiceGrade.setVisibility(View.VISIBLE);
                        ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_department_back));
                    } else if (item.getParentID() != null && getAdapterPosition() != 0) {
                        ivChoiceGrade.setVisibility(View.VISIBLE);
                        ivChoiceGrade.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arr_right));
                    } else {
                        ivChoiceGrade.setVisibility(View.GONE);
                    }
                } else {
                    ivChoiceGrade.setVisibility(View.INVISIBLE);
                }
                // Both tags are refreshed on every bind, so a recycled view's clicks resolve to
                // the row it now shows.
                ivChoiceGrade.setTag(position);
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
