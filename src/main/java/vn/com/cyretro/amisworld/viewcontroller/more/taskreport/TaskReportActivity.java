/*
 * Hosts the task report screens: once its view exists, it fills fragmentContent with either the
 * report screen or a product introduction, depending on whether MISACommon reports the "QLC"
 * sub-app license. Both choices use replace, so only one of them sits in the container.
 * addFragment instead stacks further screens above it on the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TaskReportActivity extends BaseActivity {
    @Override
    public int getLayout() {
        // This layout must contain the fragmentContent container that every transaction below
        // targets.
        return R.layout.fragment_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated() {
        // The license is checked on each call, and each call puts a new fragment into the
        // container.
        try {
            // nếu có license QLC
            if (MISACommon.getLicenseSubApp("QLC")) {
                // thêm màn hình báo cáo công việc
                addTaskReportFragment(new TaskReportFragment());
            } else {
                // màn hình giới thiệu sản phẩm
                addTaskReportTemplateFragment(new TaskReportTemplateFragment());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    @Override
    public void onCreateData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * hiển thị danh sách Báo cáo tiến độ, chất lượng (QLC)
     */
    private void addTaskReportFragment(TaskReportFragment taskReportFragment) {
        // replace removes whatever is in the container, and with no addToBackStack the swap cannot
        // be undone by Back. commitAllowingStateLoss lets the commit run even after state is
        // saved, at the cost of the change not being restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, taskReportFragment, TaskReportFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * hiển thị giới thiệu sản phẩm
     */
    private void addTaskReportTemplateFragment(TaskReportTemplateFragment taskReportTemplateFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, taskReportTemplateFragment, TaskReportTemplateFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * thêm fragment vào activity
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // Unlike the two replace helpers, this adds on top and joins the back stack, so a
        // popBackStack, such as the one in TaskReportCriteriaFragment.onBackPressed, removes the
        // added fragment and shows the screen beneath again.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }
}
