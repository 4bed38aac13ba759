/*
 * Shows a per-employee process-quality list in a RecyclerView, or a no-data message in its place.
 * initView creates the adapter and attaches it. A parent then pushes rows through setData, which
 * must come after initView because it uses the adapter and the bound views.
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
import vn.com.cyretro.amisworld.adapter.TaskReportProcessQualityByEmployeeAdapter;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.TaskReportProcessQuantityByEmployeeData;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProcessQualityStatisticChildFragment extends BaseFragment {

    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Created once in initView and reused; setData only swaps its rows.
     */
    private TaskReportProcessQualityByEmployeeAdapter listAdapter;

    @Override
    public int getLayout() {
        return R.layout.fragment_task_report_statistic_list;
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // khởi tạo Adapter cho RecyclerView hiển thị danh sách
            listAdapter = new TaskReportProcessQualityByEmployeeAdapter(getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvData.setLayoutManager(linearLayoutManager);
            rcvData.setItemAnimator(null);
            rcvData.setAdapter(listAdapter);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    public void setData(ArrayList<TaskReportProcessQuantityByEmployeeData> list) {
        try {
            // A null or empty list hides the RecyclerView and shows tvNoData. The adapter is left
            // untouched, so its previous rows stay in it but are hidden.
            if (list == null || list.isEmpty()) {
                rcvData.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                rcvData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                // Non-empty input replaces the adapter's rows, and notifyDataSetChanged redraws
                // the whole list because no per-item positions are tracked.
                listAdapter.setData(list);
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // Any exception, such as one from calling this before initView, goes to
            // MISACommon.handleException instead of reaching the caller.
            MISACommon.handleException(ex);
        }
    }
}
