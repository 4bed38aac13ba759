/*
 * Binds organization units to RecyclerView rows, each built by OrganizationViewHolder from the
 * item_organization layout with the activity passed along. The constructor keeps the given list
 * and takes the activity's inflater. setSelectedListenner stores a listener that
 * onCreateViewHolder hands to each new holder.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.interfaces.IOrgListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.OrganizationViewHolder;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationViewHolder> {
    private List<OrganizationEntity> datasource = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private IOrgListenner selectedListenner;

    public OrganizationAdapter(Activity activity, List<OrganizationEntity> datasource) {
        // A null activity fails here with a message, before getLayoutInflater is reached.
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        // The caller's list is kept as the same object, so items the caller adds appear once the
        // adapter is notified.
        this.datasource = datasource;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(OrganizationViewHolder holder, int position) {
        try {
            holder.bindData(datasource.get(position));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public OrganizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrganizationViewHolder viewHolder = new OrganizationViewHolder(inflater.inflate(R.layout.item_organization, parent, false), activity);
        // The listener is copied into the holder when it is created, so setSelectedListenner must
        // be called before rows are created; later calls do not reach existing holders.
        viewHolder.setOnListenner(selectedListenner);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    public void setSelectedListenner(IOrgListenner selectedListenner) {
        this.selectedListenner = selectedListenner;
    }
}
