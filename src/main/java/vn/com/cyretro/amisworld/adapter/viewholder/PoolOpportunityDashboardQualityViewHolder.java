/*
 * Binds one dashboard quality card. It shows the entity's header and either a loading panel or a
 * vertical list of legend entries with change values. A new item adapter fills that list on each
 * bind.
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
import vn.com.cyretro.amisworld.adapter.PoolOpportunityDashboardQualityItemAdapter;
import vn.com.cyretro.amisworld.entity.ChartLegendWithChangeValue;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashBoardEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityDashboardQualityViewHolder extends PoolOpportunityDashboardViewHolder {
    private RelativeLayout rlLoading;
    private RecyclerView rvContent;
    private TextView tvTitle;
    private Context mContext;
    private View contentView;


    public PoolOpportunityDashboardQualityViewHolder(View itemView, Context mContext) {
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
            if (entity.isLoading()) {
                rlLoading.setVisibility(View.VISIBLE);
                // Loading hides the list with GONE, so it takes no space, unlike the compare and
                // quantity cards, which use INVISIBLE.
                rvContent.setVisibility(View.GONE);
            } else {
                // The legend list goes to the adapter as it is, null included, and the list is
                // made visible whenever loading has finished.
                ArrayList<ChartLegendWithChangeValue> arrListData = entity.getArrChartLegendWithChangeValue();
                setupRecycleViewContent(arrListData);
                rlLoading.setVisibility(View.GONE);
                rvContent.setVisibility(View.VISIBLE);
            }
            // The bound position is kept as the item view's tag.
            this.contentView.setTag(position);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
    /**
     * Builds a new adapter on each call; exceptions here are only printed and never reach bind's
     * handler.
     */
    private void setupRecycleViewContent(ArrayList<ChartLegendWithChangeValue> arrData) {
        try {
            PoolOpportunityDashboardQualityItemAdapter adapter = new PoolOpportunityDashboardQualityItemAdapter(mContext);
            adapter.setData(arrData);
            rvContent.setAdapter(adapter);
            rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
