/*
 * Hosts a single job screen chosen at startup by a sub-app license check: with the "QLC" license
 * it shows JobFragment, otherwise JobTemplateFragment, each created with newInstance(true). The
 * chosen fragment replaces whatever is in fragmentContent, and addFragment can then stack further
 * screens on top with back-stack entries.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.JobTemplateFragment;

public class JobActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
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
    public void onViewCreated() {
        try {
            // If this check or the fragment setup throws, handleException runs and fragmentContent
            // is left without a fragment.
            if (MISACommon.getLicenseSubApp("QLC")) {
                JobFragment jobFragment = JobFragment.newInstance(true);
                addJobFragment(jobFragment);
            } else {
                JobTemplateFragment jobFragment = JobTemplateFragment.newInstance(true);
                addJobTemplateFragment(jobFragment);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * thêm fragmet công việc
     *
     * @param fragment
     */
    private void addJobFragment(JobFragment fragment) {
        // Replacing with commitAllowingStateLoss lets the commit go through even after state is
        // saved, at the cost of the transaction being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, JobFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * thêm fragmet công việc
     *
     * @param fragment
     */
    private void addJobTemplateFragment(JobTemplateFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, JobFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void addFragment(Fragment fragment) {
        // Adds on top rather than replacing and records a back-stack entry, so back removes it
        // first. The tag comes from fragment.getTag(), which is null for a fragment that hasn't
        // been added yet.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
