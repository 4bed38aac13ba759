/*
 * Shows employees in a RecyclerView and leaves each row's drawing to EmployeeViewHolder. For the
 * fast scroller it supplies the first letter of the employee's last name, in upper case, without
 * accents and with Đ mapped to D. The multi-select flag and contact listener are handed to each
 * holder when it is created.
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
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmployeeViewHolder;

public class EmployeeAdapter extends RecyclerView.Adapter<EmployeeViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private List<EmployeeEntity> lsEmployee;
    private Activity activity;
    private LayoutInflater inflater;
    private IContactListenner iContactListenner;
    private boolean isMult;
    private String employeeID;

    public EmployeeAdapter(List<EmployeeEntity> lsEmployee, Activity actitity) {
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
        // stripAccents handles letters like "Á" → "A", but "Đ" has no accent to strip, so it is
        // replaced separately: "đặng" → "ĐẶNG" → "Đ" → "D".
        return StringUtils.stripAccents((lsEmployee.get(pos).LastName.toUpperCase().substring(0, 1))
                .replaceAll("Đ", "D"));
    }

    @Override
    public void onBindViewHolder(final EmployeeViewHolder holder, final int position) {
        EmployeeEntity employeeEntity = lsEmployee.get(position);
        holder.bindData(employeeEntity);
    }

    @Override
    public EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = inflater.inflate(R.layout.item_employee_viewholder, parent, false);
            EmployeeViewHolder holder = new EmployeeViewHolder(view, activity);
            // Holders copy isMult and the listener only at creation, so setMult or
            // setiContactListenner affect only holders created afterwards.
            holder.setMult(isMult);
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

    public void setiContactListenner(IContactListenner iContactListenner) {
        this.iContactListenner = iContactListenner;
    }

}
