/*
 * Shows pool opportunity dashboard entries, choosing one of three holder kinds by each entity's
 * type; all three are inflated from the same item_pool_opportunity_dashboard layout.
 * getItemViewType reads the type from the entity, onCreateViewHolder maps it to a holder, and that
 * holder binds its own entity and position.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.viewholder.PoolOpportunityDashboardCompareViewHolder;
import vn.com.cyretro.amisworld.adapter.viewholder.PoolOpportunityDashboardQualityViewHolder;
import vn.com.cyretro.amisworld.adapter.viewholder.PoolOpportunityDashboardQuantityViewHolder;
import vn.com.cyretro.amisworld.adapter.viewholder.PoolOpportunityDashboardViewHolder;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashBoardEntity;

public class PoolOpportunityDashboardAdapter extends AbstractListAdapter<PoolOpportunityDashBoardEntity, PoolOpportunityDashboardViewHolder> {


    public PoolOpportunityDashboardAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; callers get null.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's getType value is used directly as the view type, so it must be 0, 1 or 2
        // for a holder to be created.
        return getItem(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull PoolOpportunityDashboardViewHolder contensHotComment, int position) {
        // The holder kind was already chosen from this item's type, so each holder subclass binds
        // the entity its own way.
        contensHotComment.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public PoolOpportunityDashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gives the quantity holder, 1 the quality holder and 2 the compare holder. The
        // context is cast to Activity for its inflater, so it must be an Activity. Any other type
        // falls through to null.
        switch (viewType) {
            case 0:
                return new PoolOpportunityDashboardQuantityViewHolder(((Activity) context).getLayoutInflater().inflate(R.layout.item_pool_opportunity_dashboard,parent,false),context);
            case 1:
                return new PoolOpportunityDashboardQualityViewHolder(((Activity) context).getLayoutInflater().inflate(R.layout.item_pool_opportunity_dashboard,parent,false),context);
            case 2:
                return new PoolOpportunityDashboardCompareViewHolder(((Activity) context).getLayoutInflater().inflate(R.layout.item_pool_opportunity_dashboard,parent,false),context);
        }
        return null;
    }
}
