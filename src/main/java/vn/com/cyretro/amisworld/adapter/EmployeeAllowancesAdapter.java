/*
 * Shows employees in a RecyclerView and leaves each row's drawing to EmployeeAllowancesViewHolder,
 * which also receives the row position. For the fast scroller it supplies the upper-case first
 * letter of the last name, with accents stripped and Đ mapped to D. The multi-select flag, an int
 * state and the contact listener are handed to each holder when it is created.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.viethoa.RecyclerViewFastScroller;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.IContactListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmployeeAllowancesViewHolder;

public class EmployeeAllowancesAdapter extends RecyclerView.Adapter<EmployeeAllowancesViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private List<EmployeeEntity> lsEmployee;
    private Activity activity;
    private LayoutInflater inflater;
    private IContactListenner iContactListenner;
    private boolean isMult;
    private int state;

    public EmployeeAllowancesAdapter(List<EmployeeEntity> lsEmployee, Activity actitity) {
        this.lsEmployee = lsEmployee;
        this.activity = actitity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Returns null, meaning no bubble text, for positions out of range and for a missing or
        // empty last name.
        if (pos < 0 || pos >= this.lsEmployee.size())
            return null;
        if (lsEmployee.get(pos).LastName == null || lsEmployee.get(pos).LastName.length() < 1)
            return null;
        // "Đ" has no accent for stripAccents to remove, so it is replaced separately: "đỗ" → "ĐỖ"
        // → "Đ" → "D", while "Á" becomes "A".
        return StringUtils.stripAccents((lsEmployee.get(pos).LastName.toUpperCase().substring(0, 1))
                .replaceAll("Đ", "D"));
    }

    @Override
    public void onBindViewHolder(final EmployeeAllowancesViewHolder holder, final int position) {
        EmployeeEntity employee = lsEmployee.get(position);
        // The position is passed along with the employee, so the holder knows which row it is
        // drawing.
        holder.bindData(employee, position);
    }

    @Override
    public EmployeeAllowancesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = inflater.inflate(R.layout.item_employee_allowances_viewholder, parent, false);
            EmployeeAllowancesViewHolder holder = new EmployeeAllowancesViewHolder(view, activity);
            // isMult, state and the listener are copied only when a holder is created, so changing
            // them later reaches only holders created afterwards.
            holder.setMult(isMult);
            holder.setState(state);
            holder.setiContactListenner(iContactListenner);
            return holder;
        } catch (Exception e) {
            // If inflation or setup throws, the error is passed to handleException and null is
            // returned.
            MISACommon.handleException(e);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return lsEmployee.size();
    }

    public void setLsEmployee(List<EmployeeEntity> lsEmployee) {
        // Only the reference is replaced; the caller must notify the adapter for the list on
        // screen to change.
        this.lsEmployee = lsEmployee;
    }

    public void setMult(boolean isMult) {
        this.isMult = isMult;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setiContactListenner(IContactListenner iContactListenner) {
        this.iContactListenner = iContactListenner;
    }
}
