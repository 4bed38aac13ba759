/*
 * Shows one list of estimate-work rows inside the statistic pager and switches between the
 * RecyclerView and a no-data label. initView must run first, because it creates listAdapter and
 * attaches it to rcvData. The parent fragment then calls setData each time one of its requests
 * finishes. Failures in either method go to handleException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.TaskReportEstimateWorkAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.TaskReportEstimateWorkData;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EstimateWorkStatisticChildFragment extends BaseFragment {
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Created in initView and null until then, so calling setData before initView throws, and
     * handleException catches it.
     */
    private TaskReportEstimateWorkAdapter listAdapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_task_report_statistic_list;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            listAdapter = new TaskReportEstimateWorkAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            rcvData.setItemAnimator(null);
            rcvData.setAdapter(listAdapter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void setData(ArrayList<TaskReportEstimateWorkData> listData) {
        try {
            // Null and empty lists take the same path: the list is hidden and tvNoData is shown.
            // The adapter keeps its previous rows, unchanged but invisible.
            if (listData != null && !listData.isEmpty()) {
                rcvData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                this.listAdapter.setData(listData);
                // notifyDataSetChanged rebinds every row, and with the item animator cleared in
                // initView the new list appears without animation.
                this.listAdapter.notifyDataSetChanged();
            } else {
                rcvData.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
