/*
 * Declares a list screen with pull-to-refresh, a RecyclerView and a progress panel in the shared
 * task-report list layout, but its setup methods are empty, so it installs no listeners and loads
 * no data.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;

public class ProcessQualityStatisticAssignedFragment extends BaseFragment {
    @BindView(R.id.swMain)
    SwipeRefreshLayout swMain;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;

    /**
     * Left empty: nothing is wired or loaded when the view is created.
     */
    @Override
    public void initView(View view) {

    }

    private void initListener() {

    }

    @Override
    public void onBackPressed() {

    }
 @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_task_report_statistic_list;
    }
}
