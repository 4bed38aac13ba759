/*
 * Shows employee avatars in a RecyclerView and reports which employee was tapped. Each row
 * inflates the avatar item layout into EmployeeImageHolder, which keeps its image view. Binding
 * loads the avatar by employee ID through JournalUtil and attaches a click handler that passes
 * that ID to the listener given to the constructor.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeImageAdapter extends RecyclerView.Adapter<EmployeeImageAdapter.EmployeeImageHolder> {
    List<EmployeeEntity> employees;
    private Context mContext;
    private MemberImageListener memberImageListener;

    public interface MemberImageListener {
        void onClickItem(String employeeID);
    }

    public EmployeeImageAdapter(Context context, List<EmployeeEntity> employees, MemberImageListener memberImageListener) {
        this.mContext=context;
        this.employees=employees;
        this.memberImageListener = memberImageListener;
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeImageHolder holder, int position) {
        // Final so the click handler below can capture this row's employee.
        final EmployeeEntity employee = employees.get(position);
        // cap nhat mot so truong thong tin
        JournalUtil.setAvatar(mContext, employee.EmployeeID, holder.ivAvatar);
        // A new listener is set on every bind and replaces the one from the row's previous use, so
        // a recycled view reports its current employee.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null listener makes taps do nothing; exceptions thrown by the listener are
                    // handled rather than propagated.
                    if(memberImageListener!=null) memberImageListener.onClickItem(employee.EmployeeID);
                }catch (Exception e){
                    MISACommon.handleException(e);
                }
            }
        });
    }

    @NonNull
    @Override
    public EmployeeImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_emp, parent,false);
        return new EmployeeImageHolder(view);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public class EmployeeImageHolder extends RecyclerView.ViewHolder {
        public ImageView ivAvatar;
        public EmployeeImageHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup is done once per holder so binding does not search the view tree again.
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
        }
    }
}
