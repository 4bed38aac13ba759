/*
 * Shows a row of employee avatars and reports the tapped employee's ID. Unlike the other adapters
 * here, it extends RecyclerView.Adapter directly and reads the list passed to its constructor, so
 * the item count follows that list's size. Avatar images are loaded through JournalUtil.setAvatar
 * by employee ID.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseMemberImageAdapter extends RecyclerView.Adapter<ChooseMemberImageAdapter.EmployeeImageHolder> {
    /**
     * Held by reference; changes to this list show up only after the caller notifies the adapter.
     */
    List<EmployeeEntity> employees;
    private MemberImageListener memberImageListener;
    private Context mContext;

    public interface MemberImageListener {
        void onClickItem(String userId);
    }

    public ChooseMemberImageAdapter(Context context, List<EmployeeEntity> employees, MemberImageListener memberImageListener) {
        this.mContext = context;
        this.employees = employees;
        this.memberImageListener = memberImageListener;
    }

    @Override
    public void onBindViewHolder(EmployeeImageHolder holder, int position) {
        // Final so the click listener below captures this employee; since a new listener is set on
        // each bind, a recycled holder always reports the employee it currently shows.
        final EmployeeEntity employee = employees.get(position);
        JournalUtil.setAvatar(mContext, employee.EmployeeID, holder.ivAvatar);
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (memberImageListener != null) {
                        memberImageListener.onClickItem(employee.EmployeeID);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
    }

    @Override
    public EmployeeImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, leaving attachment to
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_avatar_choose_member, parent, false);
        return new EmployeeImageHolder(v);
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public class EmployeeImageHolder extends RecyclerView.ViewHolder {
        public ImageView ivAvatar;

        public EmployeeImageHolder(View v) {
            super(v);
            this.ivAvatar = (ImageView) v.findViewById(R.id.ivAvatar);
        }
    }
}
