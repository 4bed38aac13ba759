/*
 * Lists employees as substitute-person candidates with avatar, name and organization unit, in one
 * of two modes chosen by canSwipe. With canSwipe true, rows can be swiped and tapping the delete
 * area reports the index and employee, while plain taps and ticks are off. With canSwipe false,
 * swiping is off, a tap reports the employee, and the row whose EmployeeID matches
 * employeeSelectedID is ticked. The adapter never removes rows itself; deleting is left to the
 * listener. Positions reach the click handlers through tags set in bind.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SubstitutePersonListAdapter extends AbstractListAdapter<EmployeeEntity, SubstitutePersonListAdapter.ViewHolder> {
    private ISubstitutePersonAdapterListener mIListener;
    private boolean canSwipe;
    /**
     * Compared ignoring case with each row's EmployeeID; when it is null or empty, no row is
     * ticked.
     */
    private String employeeSelectedID;

    public interface ISubstitutePersonAdapterListener {
        void onSelected(EmployeeEntity item);

        /**
         * Gets the row index along with the item; the adapter itself leaves its list unchanged.
         */
        void onDelete(int index, EmployeeEntity item);
    }

    public SubstitutePersonListAdapter(Context context, ISubstitutePersonAdapterListener iListener) {
        super(context);
        mIListener = iListener;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_substitute_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private SwipeLayout swipeLayout;
        private LinearLayout lnDelete;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvDescription;
        private ImageView ivTick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                contentView = itemView;

                swipeLayout = itemView.findViewById(R.id.swipe_layout);
                lnDelete = itemView.findViewById(R.id.lnDelete);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                tvDescription = itemView.findViewById(R.id.tvDescription);
                ivTick = itemView.findViewById(R.id.ivTick);

                contentView.setOnClickListener(chooseItemListener);

                lnDelete.setOnClickListener(deleteListener);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        public void bind(EmployeeEntity subsitutePersonEntity, int position) {
            try {
                // Swipe state follows canSwipe on every bind, so flipping the flag takes effect on
                // a row once that row is rebound.
                swipeLayout.setSwipeEnabled(canSwipe);
                swipeLayout.setOffset(0);

                tvName.setText(MISACommon.getStringData(subsitutePersonEntity.FullName));
                tvDescription.setText(MISACommon.getStringData(subsitutePersonEntity.OrganizationUnitName));
                JournalUtil.setAvatar(context, subsitutePersonEntity.EmployeeID, ivAvatar);

                // A tick needs a non-empty selected ID and canSwipe false. For example, a selected
                // ID of "e1" ticks the row with EmployeeID "E1" and hides the tick on all others,
                // while in swipe mode every tick is hidden.
                if (!MISACommon.isNullOrEmpty(employeeSelectedID) && !canSwipe) {
                    if (subsitutePersonEntity.EmployeeID.equalsIgnoreCase(employeeSelectedID)) {
                        ivTick.setVisibility(View.VISIBLE);
                    } else {
                        ivTick.setVisibility(View.GONE);
                    }
                } else {
                    ivTick.setVisibility(View.GONE);
                }

                // Both the row and its delete area get the position, each for its own handler.
                contentView.setTag(position);
                lnDelete.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);

                    int position = (int) v.getTag();
                    EmployeeEntity item = getItem(position);
                    // Checking getItem's result for null keeps the listener from receiving a null
                    // item.
                    if (item != null && mIListener != null) {
                        mIListener.onDelete(position, item);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    EmployeeEntity item = getItem(position);
                    // Selection is ignored in swipe mode, matching the hidden ticks.
                    if (item != null && mIListener != null && !canSwipe) {
                        mIListener.onSelected(item);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }

    public boolean isCanSwipe() {
        return canSwipe;
    }

    /**
     * Read by bind and by the select handler; rows already on screen keep their old swipe and tick
     * state until they are rebound.
     */
    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    public String getEmployeeSelectedID() {
        return employeeSelectedID;
    }

    /**
     * Changes which row bind ticks; rows already shown are updated only when they are rebound.
     */
    public void setEmployeeSelectedID(String employeeSelectedID) {
        this.employeeSelectedID = employeeSelectedID;
    }
}
