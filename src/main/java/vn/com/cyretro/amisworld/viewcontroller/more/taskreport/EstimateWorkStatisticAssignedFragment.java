/*
 * Sets up a list screen for estimate-work statistics: a RecyclerView with a vertical
 * LinearLayoutManager and a TaskReportEstimateWorkAdapter, plus a swipe-refresh container and a
 * progress overlay injected through @BindView. The matching _ViewBinding class fills these fields,
 * so they must be bound before initView touches rcvData.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.TaskReportEstimateWorkAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.TaskReportEstimateWorkData;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * mô tả: Fragment thống kê ước lượng công việc của người được phân công
 */
public class EstimateWorkStatisticAssignedFragment extends BaseFragment {
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;

    private TaskReportEstimateWorkAdapter listAdapter;
    private ArrayList<TaskReportEstimateWorkData> listData;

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
            listAdapter = new TaskReportEstimateWorkAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(layoutManager);
            // Clearing the item animator means a data refresh redraws rows directly, with no
            // change animations.
            rcvData.setItemAnimator(null);
            rcvData.setAdapter(listAdapter);
        } catch (Exception ex) {
            // Any failure here, such as rcvData still being unbound, goes to handleException
            // instead of crashing the fragment.
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
    }


}
