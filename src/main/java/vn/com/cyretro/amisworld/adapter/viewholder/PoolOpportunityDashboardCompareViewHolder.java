/*
 * Binds one dashboard card that compares values. It sets the header title, then switches between a
 * loading panel and a list built from the entity's value entries. bind chooses the state on every
 * call, and for loaded data a fresh item adapter with a vertical LinearLayoutManager replaces
 * whatever the list showed before.
 */
package vn.com.cyretro.amisworld.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PoolOpportunityDashboardCompareItemAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashBoardEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardValueEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityDashboardCompareViewHolder extends PoolOpportunityDashboardViewHolder{
    private RelativeLayout rlLoading;
    private RecyclerView rvContent;
    private TextView tvTitle;
    private Context mContext;
    private View contentView;

    public PoolOpportunityDashboardCompareViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.contentView = itemView;
        this.mContext = mContext;
        rvContent = (RecyclerView) this.itemView.findViewById(R.id.rvContent);
        tvTitle = (TextView) this.itemView.findViewById(R.id.tvTitle);
        rlLoading = (RelativeLayout) this.itemView.findViewById(R.id.rlLoading);
    }

    @Override
    public void bind(PoolOpportunityDashBoardEntity entity, int position) {
        try {
            tvTitle.setText(MISACommon.getStringData(entity.getHeader()));
            // While loading, the list is INVISIBLE, so it keeps its layout space.
            if (entity.isLoading()) {
                rlLoading.setVisibility(View.VISIBLE);
                rvContent.setVisibility(View.INVISIBLE);
            } else {
                ArrayList<PoolOpportunityDashboardValueEntity> arrListData = entity.getListData();
                // A finished load with no list hides both the loading panel and the list, leaving
                // only the title.
                if (arrListData == null) {
                    rlLoading.setVisibility(View.GONE);
                    rvContent.setVisibility(View.GONE);
                } else {
                    setupRecycleViewContent(arrListData);
                    rlLoading.setVisibility(View.GONE);
                    rvContent.setVisibility(View.VISIBLE);
                }
            }
            // The bound position is kept as the item view's tag.
            this.contentView.setTag(position);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    /**
     * Builds a new adapter on each call; exceptions here are only printed, so bind's handler never
     * sees them.
     */
    private void setupRecycleViewContent(ArrayList<PoolOpportunityDashboardValueEntity> arrData) {
        try {
            PoolOpportunityDashboardCompareItemAdapter adapter = new PoolOpportunityDashboardCompareItemAdapter(mContext);
            adapter.setData(arrData);
            rvContent.setAdapter(adapter);
            rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
