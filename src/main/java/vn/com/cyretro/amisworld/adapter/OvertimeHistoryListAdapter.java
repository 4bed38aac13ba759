/*
 * Lists overtime applications as RecyclerView rows with from and to times, break time and reason.
 * An int type, set through setType, decides which optional sections show. Type 2 shows only the
 * creator block, type 1 only the declined reason, and type 3 shows both. Any other value,
 * including the default 0, shows neither. For creator rows, bind looks up the employee by ID
 * through ContextCommon.getEmployee on every bind. bind stores the row position as the view tag,
 * and a tap hands the matching entity to ItemListener.onClickItem.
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
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OvertimeHistoryListAdapter extends AbstractListAdapter<OvertimeApplicationEntity, OvertimeHistoryListAdapter.ViewHolder> {
    private ItemListener mItemListener;
    /**
     * Stays 0 until setType is called; 0 hides both the creator and the declined-reason blocks.
     */
    private int type;

    public OvertimeHistoryListAdapter(Context context, ItemListener itemListener) {
        super(context);
        mItemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_overtime_history, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old layout until they are
     * bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    //Tao mot lop ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private LinearLayout lnCreator;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvPosition;
        private TextView tvFrom;
        private TextView tvTo;
        private TextView tvHalfTime;
        private TextView tvReason;
        private LinearLayout lnReasonDeclined;
        private TextView tvReasonDeclined;

        /**
         * Khoi tao cau truc ViewHolder
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // If a lookup throws, the exception is handled and the holder is still built with the
            // fields assigned up to that point.
            try {
                contentView = itemView;
                lnCreator = itemView.findViewById(R.id.lnCreator);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                tvPosition = itemView.findViewById(R.id.tvPosition);
                tvFrom = itemView.findViewById(R.id.tvFrom);
                tvTo = itemView.findViewById(R.id.tvTo);
                tvHalfTime = itemView.findViewById(R.id.tvHalfTime);
                tvReason = itemView.findViewById(R.id.tvReason);
                lnReasonDeclined = itemView.findViewById(R.id.lnReasonDeclined);
                tvReasonDeclined = itemView.findViewById(R.id.tvReasonDeclined);

                // chooseItemListener is set by its field initializer, which runs before this
                // constructor body.
                contentView.setOnClickListener(chooseItemListener);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        /**
         * Bind du lieu len cau truc ViewHolder
         *
         * @param entity
         */
        public void bind(OvertimeApplicationEntity entity, int position) {
            try {
                //Chi hien thong tin nguoi tao voi type 2 va 3
                if (type != 2 && type != 3) {
                    lnCreator.setVisibility(View.GONE);
                } else {
                    lnCreator.setVisibility(View.VISIBLE);
                    //Get avatar
                    JournalUtil.setAvatar(context, entity.getEmployeeID(), ivAvatar);

                    //Get danh sach nhan vien tu employeeID
                    List<String> lstEmployeeID = new ArrayList<>();
                    // getEmployee takes a list, so the single employee ID is wrapped in one.
                    lstEmployeeID.add(entity.getEmployeeID());
                    // Looked up on every bind of a creator row. When the result is null or empty,
                    // name and position are cleared.
                    List<EmployeeEntity> listCreator = ContextCommon.getEmployee(lstEmployeeID, "dbo.Proc_GetEmployeeByID");
                    if (listCreator != null && !listCreator.isEmpty()) {
                        // Only the first match is used.
                        tvName.setText(listCreator.get(0).FullName);

                        // Shows job position and organization unit, joined by " - ".
                        tvPosition.setText(String.format("%s - %s", MISACommon.getStringData(listCreator.get(0).JobPositionName), MISACommon.getStringData(listCreator.get(0).OrganizationUnitName)));
                    } else {
                        // Clearing both fields stops a recycled row from showing the previous
                        // creator.
                        tvName.setText("");
                        tvPosition.setText("");
                    }
                }

                //Chi hien ly do tu choi voi type 1 va 3
                if (type != 1 && type != 3) {
                    lnReasonDeclined.setVisibility(View.GONE);
                }else {
                    lnReasonDeclined.setVisibility(View.VISIBLE);
                    tvReasonDeclined.setText(MISACommon.getStringData(entity.getDisapprovedReason()));
                }
                //Thiet lap gio phut thi bat dau phai ep kieu ve dang dd/MM/yyyy HH:mm
                tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeFrom()).toDate(), "dd/MM/yyyy HH:mm"));
                tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeTo()).toDate(), "dd/MM/yyyy HH:mm"));

                //Hien thi gio nghi giua ca
                tvHalfTime.setText(entity.isSubtractBreaktime() && entity.getSubtractBreaktime() != null ?
                        (AmiswordApplication.decimalFormatOvertimeHour.format(entity.getSubtractBreaktime()) + "h") : "");

                //Tao lydo
                tvReason.setText(MISACommon.getStringData(entity.getOverTimeReason()));

                // The click handler reads this position to find the entity.
                contentView.setTag(position);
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
                // The tag holds the position from the last bind.
                OvertimeApplicationEntity entity = getData().get(id);
                // The null checks let the adapter be built without a listener.
                if (entity != null && mItemListener != null) {
                    mItemListener.onClickItem(entity);
                }
            }
        };
    }

    /**
     * Interface su kien cho Activity/Fragment
     */
    public interface ItemListener {
        /**
         * Receives the entity itself, not its position.
         */
        void onClickItem(OvertimeApplicationEntity entity);
    }
}
