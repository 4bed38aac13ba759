/*
 * Shows employees with birthdays in a RecyclerView and leaves each row's drawing to
 * EmployeeBirthdayViewHolder. The send-to-many flag is pushed to holders both when they are
 * created and on every bind, while the listener is set only at creation.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.IBirthdayEmployeeListenner;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.EmployeeBirthdayViewHolder;

public class EmployeeBirthdayAdapter extends RecyclerView.Adapter<EmployeeBirthdayViewHolder>{

    private List<EmployeeEntity> datasource;
    private Activity activity;
    private IBirthdayEmployeeListenner iBirthdayEmployeeListenner;
    private boolean isSendMult;
    private LayoutInflater inflater;

    public EmployeeBirthdayAdapter(List<EmployeeEntity> datasource, Activity newsFeedActivity){
        // Rows start in single-send mode until setSendMult(true) is called.
        isSendMult = false;
        this.datasource = datasource;
        activity = newsFeedActivity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(EmployeeBirthdayViewHolder employeeBirthdayViewHolder, int i) {
        // Setting the flag on every bind means that after setSendMult and a notify, rebound rows
        // show the new mode even in holders that already exist.
        employeeBirthdayViewHolder.setSendMult(isSendMult);
        employeeBirthdayViewHolder.bindData(datasource.get(i));
    }

    @Override
    public EmployeeBirthdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_employee_birthday_viewholder, parent, false);
        EmployeeBirthdayViewHolder viewHolder = new EmployeeBirthdayViewHolder(view, activity);
        viewHolder.setSendMult(isSendMult);
        // The listener is captured only here, so it must be set before rows are created to reach
        // every holder.
        viewHolder.setiBirthdayEmployeeListenner(iBirthdayEmployeeListenner);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // datasource must not be null; an empty list shows no rows.
        return datasource.size();
    }

    public void setDatasource(List<EmployeeEntity> datasource) {
        // Only the reference is replaced; the caller must notify the adapter for the list on
        // screen to change.
        this.datasource = datasource;
    }

    public void setSendMult(boolean isSendMult) {
        this.isSendMult = isSendMult;
    }

    public void setiBirthdayEmployeeListenner(IBirthdayEmployeeListenner iBirthdayEmployeeListenner) {
        this.iBirthdayEmployeeListenner = iBirthdayEmployeeListenner;
    }
}
