package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * @Description: Adapter danh sách thân nhân của nhân viên
 */
public class EmployeeRelativerAdapter extends RecyclerView.Adapter<EmployeeRelativerAdapter.EmployeeImageHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show after a notify call. A null
     * list makes getItemCount throw.
     */
    List<EmployeeEntity> employees;
    private Context mContext;
    private ItemListener memberImageListener;

    /**
     * hàm khởi tạo constructor
     *
     * @param context  : context
     * @param contacts : danh sách thân nhân
     * @param listener : đối tượng lắng nghe sự kiện của Adapter
     */
    public EmployeeRelativerAdapter(Context context, List<EmployeeEntity> contacts, ItemListener listener) {
        mContext = context;
        this.employees = contacts;
        memberImageListener = listener;
    }

    /***
     * Các hàm bắt sự kiện chọn và xóa thân nhân
     */
    public interface ItemListener {
        void onClickItem(String employeeID);

        void onRemove(EmployeeEntity employeeEntity);
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeImageHolder holder, int position) {
        try {
            final EmployeeEntity employee = employees.get(position);
            // The listeners are re-created on each bind and capture this item, so taps on a
            // recycled row act on the current relative.
            JournalUtil.setAvatar(mContext, employee.EmployeeID, holder.ivAvatar);

            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (memberImageListener != null) {
                            memberImageListener.onClickItem(employee.EmployeeID);
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });

            // When LastName equals the male dialog label, the last word of MiddleName (or of
            // FirstName when MiddleName is empty) is put before it. For example, MiddleName "A B"
            // gives "B " + LastName. An empty LastName clears tvName.
            if (!MISACommon.isNullOrEmpty(employee.LastName)) {
                if (employee.LastName.equalsIgnoreCase(mContext.getString(R.string.employee_action_dialog_male))) {
                    String ten = MISACommon.isNullOrEmpty(employee.MiddleName) ? employee.FirstName : employee.MiddleName;
                    // Splitting drops trailing empty parts, so the last element is the last word.
                    // An empty name gives [""], and the result is " " + LastName.
                    String[] lstTen = ten.split(" ");
                    String str = MISACommon.getStringData(lstTen[lstTen.length - 1]) + " " + employee.LastName;
                    holder.tvName.setText(str);
                } else holder.tvName.setText(employee.LastName);
            } else holder.tvName.setText("");

            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (memberImageListener != null)
                            memberImageListener.onRemove(employee);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @NonNull
    @Override
    public EmployeeImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employee_relativer, parent, false);
        return new EmployeeImageHolder(view);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    //ViewHolder cho từng thân nhân
    public class EmployeeImageHolder extends RecyclerView.ViewHolder {

        public ImageView ivAvatar, ivRemove;
        public TextView tvName;

        public EmployeeImageHolder(View itemView) {
            super(itemView);
            this.ivAvatar = itemView.findViewById(R.id.ivAvatar);
            this.ivRemove = itemView.findViewById(R.id.ivRemove);
            this.tvName = itemView.findViewById(R.id.tvName);
        }
    }

}
