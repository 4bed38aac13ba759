/*
 * Lists the employees linked to an overtime record, one swipeable row each, with avatar, full
 * name, and job position plus organization unit. Each bind looks up the employee's details by ID
 * through ContextCommon.getEmployee. isEditMode, fixed at construction, turns swiping and the
 * arrow icon on or off. Each row has two tap targets, the employee area and the delete area, and
 * bind tags both with the row position. Their handlers use that position to fetch the entity and
 * pass it to ItemListener.onClickItem or onDelete.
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

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeRelationshipEntity;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OvertimeRelationshipAdapter extends AbstractListAdapter<OvertimeRelationshipEntity, OvertimeRelationshipAdapter.ViewHolder> {
    /**
     * May be null; both click handlers check before calling it.
     */
    private ItemListener mItemListener;
    /**
     * isEditMode lua chon co cho swipe item hay khong
     * */
    private boolean isEditMode;

    public OvertimeRelationshipAdapter(Context context, boolean isEditMode, ItemListener itemListener) {
        super(context);
        mItemListener = itemListener;
        this.isEditMode = isEditMode;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_overtime_relationship, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    //Tao mot lop ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private SwipeLayout swipeLayout;
        private LinearLayout lnDelete;
        private LinearLayout lnEmployee;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvTitle;
        private ImageView ivArrow;

        /**
         * Khoi tao cau truc ViewHolder
         */
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                contentView = itemView;
                swipeLayout = itemView.findViewById(R.id.swipe_layout);
                lnDelete = itemView.findViewById(R.id.lnDelete);
                lnEmployee = itemView.findViewById(R.id.lnEmployee);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                ivArrow = itemView.findViewById(R.id.ivArrow);

                // Listeners go on the employee and delete areas only; the row's root view has
                // none.
                lnEmployee.setOnClickListener(chooseItemListener);
                lnDelete.setOnClickListener(deleteListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Bind du lieu len cau truc ViewHolder
         *
         * @param entity
         */
        public void bind(OvertimeRelationshipEntity entity, int position) {
            try {
                // Set on every bind so a recycled row follows this adapter's mode.
                swipeLayout.setSwipeEnabled(isEditMode);
                // The offset is reset to zero on each bind, so a row reused from a swiped state
                // starts from zero.
                swipeLayout.setOffset(0);
                //Get avatar
                JournalUtil.setAvatar(context, entity.getEmployeeID(), ivAvatar);

                //Get danh sach nhan vien tu employeeID
                List<String> lstEmployeeID = new ArrayList<>();
                // getEmployee takes a list, so the single employee ID is wrapped in one.
                lstEmployeeID.add(entity.getEmployeeID());
                // Looked up on every bind. When the result is null or empty, name and title are
                // cleared.
                List<EmployeeEntity> listCreator = ContextCommon.getEmployee(lstEmployeeID, "dbo.Proc_GetEmployeeByID");
                if (listCreator != null && !listCreator.isEmpty()) {
                    // Only the first match is used.
                    tvName.setText(listCreator.get(0).FullName);

                    tvTitle.setText(String.format("%s - %s", MISACommon.getStringData(listCreator.get(0).JobPositionName), MISACommon.getStringData(listCreator.get(0).OrganizationUnitName)));
                } else {
                    // Clearing both fields stops a recycled row from showing the previous
                    // employee.
                    tvName.setText("");
                    tvTitle.setText("");
                }
                // The arrow shows only in edit mode, the same mode in which swiping is on.
                if (isEditMode){
                    ivArrow.setVisibility(View.VISIBLE);
                }else {
                    ivArrow.setVisibility(View.GONE);
                }

                // Both targets get the same position, because each handler reads the tag from the
                // view that was tapped.
                lnEmployee.setTag(position);
                lnDelete.setTag(position);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Khoi tao su kien khi chon vao 1 dong
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                //Lay id item
                int id = (int) v.getTag();
                // The tag holds the position written in bind.
                OvertimeRelationshipEntity entity = getData().get(id);
                if (entity != null && mItemListener != null) {
                    mItemListener.onClickItem(entity);
                }
            }
        };

        /**
         * Khoi tao su kien khi nhan delete
         */
        private View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                //Lay id item
                int id = (int) v.getTag();
                // The delete tap only reports the entity. The list is not changed here, so the
                // host must remove the item and notify the adapter.
                OvertimeRelationshipEntity entity = getData().get(id);
                if (entity != null && mItemListener != null) {
                    mItemListener.onDelete(entity);
                }
            }
        };
    }

    /**
     * Interface su kien cho Activity/Fragment
     */
    public interface ItemListener {
        /**
         * Called when the employee area of a row is tapped.
         */
        void onClickItem(OvertimeRelationshipEntity entity);
        /**
         * Called when the delete area is tapped, which a user reaches by swiping, and swiping is
         * enabled only in edit mode.
         */
        void onDelete(OvertimeRelationshipEntity entity);
    }
}
