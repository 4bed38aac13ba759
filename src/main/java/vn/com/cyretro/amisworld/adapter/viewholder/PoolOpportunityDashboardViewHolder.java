/*
 * Base for the dashboard card holders: each subtype implements bind to fill its views from a card
 * entity and the row position.
 */
package vn.com.cyretro.amisworld.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.entity.PoolOpportunityDashBoardEntity;

public abstract class PoolOpportunityDashboardViewHolder extends RecyclerView.ViewHolder{

    public PoolOpportunityDashboardViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(PoolOpportunityDashBoardEntity data, int position);
}
