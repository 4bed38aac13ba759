/*
 * Hosts the job calendar screen. The fragment_new layout supplies the fragmentContent container,
 * and onViewCreated puts a new JobCalendarFragment into it. addFragment lets callers stack further
 * fragments above the calendar, so the back key removes those before closing the activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Class Activity list view công việc trên lịch
 */

public class JobCalendarActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {


    }

    @Override
    public void onViewCreated() {
        try {
            addTaskReportFragment(new JobCalendarFragment());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Uses replace with no back-stack entry, so back never pops the calendar itself.
     * commitAllowingStateLoss avoids an exception if the state was already saved, but the change
     * may then be lost on restore.
     */
    private void addTaskReportFragment(JobCalendarFragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContent, fragment, JobCalendarFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Fragments are stacked on top with a back-stack entry, so back pops them before leaving the
     * activity. The tag is the fragment's class name.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Delegates to the default handling, which pops the entries that addFragment placed on the
        // back stack before finishing the activity.
        super.onBackPressed();
    }
}
