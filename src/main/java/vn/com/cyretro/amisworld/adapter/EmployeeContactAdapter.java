/*
 * Shows employees in a RecyclerView: each row is inflated from the contact item layout and filled
 * by an EmployeeContactHolder from the employee at its position. The constructor keeps the
 * activity's inflater for row creation. Exceptions in the constructor and in binding go to
 * MISACommon.handleException instead of being thrown.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.ISelectListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmployeeContactHolder;

public class EmployeeContactAdapter extends RecyclerView.Adapter<EmployeeContactHolder> {
    private List<EmployeeEntity> lsEmployee;
    private List<Boolean> lsChoose;

    private LayoutInflater inflater;
    private Activity activity;
    private ISelectListenner iSelectedListenner;

    /**
     * The constructor in parameter
     *
     * @param lsEmployee
     * @param activity
     */
    public EmployeeContactAdapter(List<EmployeeEntity> lsEmployee, Activity activity) {
        try {
            this.lsEmployee = lsEmployee;
            this.activity = activity;
            // A null activity throws here; the catch hands it to the common handler, leaving the
            // list and activity stored but the inflater unset.
            this.inflater = activity.getLayoutInflater();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Binds the employee at the position to the holder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull EmployeeContactHolder holder, int position) {
        try {
            holder.bindData(lsEmployee.get(position));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @NonNull
    @Override
    public EmployeeContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EmployeeContactHolder holder = new EmployeeContactHolder(inflater.inflate(R.layout.item_employee_contact, parent, false),activity);
        // The listener is copied into the holder at creation, so a later setiSelectedListenner
        // call does not reach holders already built.
        holder.setiSelectedListenner(iSelectedListenner);
        return holder;
    }

    @Override
    public int getItemCount() {
        return lsEmployee.size();
    }

    public void setDatasource(List<EmployeeEntity> lsEmployee) {
        // Only the reference changes; the adapter is not notified here, so the caller must trigger
        // a refresh for rows to update.
        this.lsEmployee = lsEmployee;
    }

    public void setiSelectedListenner(ISelectListenner iSelectedListenner) {
        this.iSelectedListenner = iSelectedListenner;
    }

}
