/*
 * Binds organization units to rows built by OrganizationByGradleViewHolder from the
 * item_organization_by_grade layout. The activity provides the inflater and goes to each holder.
 * The list passed to the constructor is the data source, read by position in onBindViewHolder.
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
import vn.com.cyretro.amisworld.viewcontroller.viewholder.OrganizationByGradleViewHolder;

public class OrganizationByGradeAdapter extends RecyclerView.Adapter<OrganizationByGradleViewHolder> {

    private List<OrganizationEntity> datasource = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater;
    private IOrgListenner selectedListenner;

    public OrganizationByGradeAdapter(Activity activity, List<OrganizationEntity> datasource) {
        // A null activity throws at once, since the inflater is taken from it below.
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        this.datasource = datasource;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(OrganizationByGradleViewHolder holder, int position) {
        try {
            // Any exception from bindData goes to handleException, so it does not propagate out of
            // the bind and the other rows still bind.
            holder.bindData(datasource.get(position));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public OrganizationByGradleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrganizationByGradleViewHolder viewHolder = new OrganizationByGradleViewHolder(inflater.inflate(R.layout.item_organization_by_grade, parent, false), activity);
        // The current listener is given to the holder at creation; set it with
        // setSelectedListenner before the list first lays out, because holders created earlier
        // keep the old value.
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
