/*
 * Renders overtime applications as rows of a RecyclerView list, each showing the applicant, the
 * overtime window, the break time subtracted and the reason. Each row's view holder stores its
 * list position as a tag on the row and on its menu icon, and the two click listeners read that
 * tag back to find the entity. A row tap either just reports the entity or, in choose mode, first
 * flips its selected flag and redraws the whole list. The menu icon opens an AcceptOvertimePopup
 * anchored under it, while the hosting OvertimeActivity shows its background transference until
 * the popup is dismissed.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeApplicationEntity;
import vn.com.cyretro.amisworld.popup.AcceptOvertimePopup;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeActivity;

public class AcceptOvertimeListAdapter extends AbstractListAdapter<OvertimeApplicationEntity, AcceptOvertimeListAdapter.ViewHolder> {

    /**
     * Receives every row tap. When it is null, a row tap does nothing at all, not even the
     * selection toggle in choose mode.
     */
    private ItemListener mItemListener;
    /**
     * Handed unchanged to each AcceptOvertimePopup that the menu icon opens.
     */
    private AcceptOvertimePopup.PopupListener popupListener;
    /**
     * When true, rows show a checkbox and a tap toggles selection. setChooseMode only stores the
     * flag, so rows change on their next bind, and the caller has to trigger a refresh after
     * switching.
     */
    private boolean isChooseMode;
    /**
     * Used only to switch its background transference to VISIBLE while a popup is open and back to
     * GONE when it is dismissed.
     */
    private OvertimeActivity activity;

    public AcceptOvertimeListAdapter(Context context, ItemListener listener, AcceptOvertimePopup.PopupListener popupListener,
                                     OvertimeActivity activity) {
        super(context);
        mItemListener = listener;
        this.popupListener = popupListener;
        this.activity = activity;
    }

    public interface ItemListener {
        public void onClickItem(OvertimeApplicationEntity entity);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Passes the position along so bind can store it as the tag the click listeners depend on.
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false because RecyclerView adds the row to the
        // parent itself.
        return new AcceptOvertimeListAdapter.ViewHolder(mInflater.inflate(R.layout.item_overtime_accept, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public boolean isChooseMode() {
        return isChooseMode;
    }

    public void setChooseMode(boolean chooseMode) {
        isChooseMode = chooseMode;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private CheckBox chkSelected;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvPosition;
        private TextView tvFrom;
        private TextView tvTo;
        private TextView tvHalfTime;
        private TextView tvReason;
        private ImageView ivMenu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both listeners are attached once per holder. A recycled holder serves many rows, so
            // the listeners find the current row through the view tag instead of a captured
            // entity.
            try {
                contentView = itemView;
                chkSelected = itemView.findViewById(R.id.chkSelected);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvName = itemView.findViewById(R.id.tvName);
                tvPosition = itemView.findViewById(R.id.tvPosition);
                tvFrom = itemView.findViewById(R.id.tvFrom);
                tvTo = itemView.findViewById(R.id.tvTo);
                tvHalfTime = itemView.findViewById(R.id.tvHalfTime);
                tvReason = itemView.findViewById(R.id.tvReason);
                ivMenu = itemView.findViewById(R.id.ivMenu);

                ivMenu.setOnClickListener(menuListener);
                contentView.setOnClickListener(chooseItemListener);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        /**
         * Row tap. In choose mode the entity's selected flag is flipped and every row is rebound
         * so its checkbox matches. The listener is then told about the entity in either mode.
         * Example: a row with selected false, tapped in choose mode, becomes true and shows a
         * checked box after the rebind.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                // The tag is the position written by bind, and it indexes getData().
                int pos = (int) v.getTag();
                OvertimeApplicationEntity entity = getData().get(pos);
                if (entity != null && mItemListener != null) {
                    if (isChooseMode) {
                        entity.setSelected(!entity.isSelected());
                        notifyDataSetChanged();
                    }
                    mItemListener.onClickItem(entity);
                }

            }
        };

        /**
         * Menu icon tap: resolves the row from the icon's own tag and opens the action popup for
         * that entity.
         */
        private View.OnClickListener menuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISACommon.disableView(v);
                int pos = (int) v.getTag();
                OvertimeApplicationEntity entity = getData().get(pos);
                processShowPopup(entity);
            }
        };

        private void processShowPopup(OvertimeApplicationEntity entity) {
            try {
                // Turned on before the popup appears. Only the dismiss listener below turns it off
                // again, so the listener has to be registered on every popup shown.
                activity.setBackgroundTransference(View.VISIBLE);
                PopupWindow popupWindow = new AcceptOvertimePopup(context, entity, popupListener);
                // Drops down from this row's menu icon with zero x and y offset, centred
                // horizontally.
                popupWindow.showAsDropDown(ivMenu, 0, 0, Gravity.CENTER_HORIZONTAL);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        activity.setBackgroundTransference(View.GONE);
                    }
                });
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(OvertimeApplicationEntity entity, int position) {
            // The overtime start and end strings are parsed by DateTimeUtils and reprinted as
            // day/month/four-digit year with 24-hour time. Break time appears as the formatted
            // hours followed by h only when the subtract flag is set and a value exists; otherwise
            // that text is empty. If any statement throws, the rest of this bind is skipped and
            // the exception goes to handleException.
            try {
                // Set first. The click handlers turn these tags back into a list index.
                ivMenu.setTag(position);
                contentView.setTag(position);

                // Ảnh đại diện
                JournalUtil.setAvatar(context, entity.getEmployeeID(), ivAvatar);

                // Nhân viên
                List<String> listID = new ArrayList<>();
                // The lookup takes a list of IDs, so the single employee ID is wrapped in a
                // one-element list.
                listID.add(entity.getEmployeeID());
                // Looks the employee up by ID. Only the first match is used, and name and position
                // are cleared when the result is null or empty.
                List<EmployeeEntity> listEmp = ContextCommon.getEmployee(listID, "dbo.Proc_GetEmployeeByID");
                // Neu tim thay
                if (listEmp != null && !listEmp.isEmpty()) {
                    tvName.setText(listEmp.get(0).FullName);
                    // Example: job position Engineer and unit Sales give Engineer - Sales. Each
                    // part passes through getStringData before formatting.
                    tvPosition.setText(String.format("%s - %s",
                            MISACommon.getStringData(listEmp.get(0).JobPositionName),
                            MISACommon.getStringData(listEmp.get(0).OrganizationUnitName)));
                } else {
                    // Cleared explicitly because a recycled holder could still show the previous
                    // row's employee.
                    tvName.setText("");
                    tvPosition.setText("");
                }

                // Ngay lam them tu
                tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeFrom()).toDate(), "dd/MM/yyyy HH:mm"));

                // Ngay lam them den
                tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(entity.getOverTimeTo()).toDate(), "dd/MM/yyyy HH:mm"));

                // Thoi gian nghi giua ca
                tvHalfTime.setText(entity.isSubtractBreaktime() && entity.getSubtractBreaktime() != null ? AmiswordApplication.decimalFormatOvertimeHour.format(entity.getSubtractBreaktime()) + "h" : "");

                // Ly do
                tvReason.setText(MISACommon.getStringData(entity.getOverTimeReason()));

                // Hien thi checkbox khi o che do chon
                if (isChooseMode) {
                    chkSelected.setVisibility(View.VISIBLE);
                    // The checked state comes from the entity, so the rebind after a toggle shows
                    // the new value.
                    chkSelected.setChecked(entity.isSelected());
                } else {
                    // Hidden explicitly because a holder last bound in choose mode may be reused
                    // after the mode is turned off.
                    chkSelected.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
