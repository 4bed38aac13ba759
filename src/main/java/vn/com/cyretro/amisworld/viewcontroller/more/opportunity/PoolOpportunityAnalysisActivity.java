/*
 * Shows one of two pool-opportunity screens, picked from the launching intent. onViewCreated reads
 * a permission entity and a dashboard flag, then puts the dashboard fragment or the analysis
 * fragment into the fragmentContent container. Other code can stack further fragments on top
 * through addFragment, and back navigation pops them.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.CRMPermissionEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityAnalysisActivity extends BaseActivity {
    public static final String PERMISSION_ENTITY = "PERMISSION_ENTITY";
    public static final String HAS_DASHBOARD_PERMISSION = "HAS_DASHBOARD_PERMISSION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated() {
        try {
            CRMPermissionEntity crmPermissionEntity = (CRMPermissionEntity) getIntent().getSerializableExtra(PERMISSION_ENTITY);
            // A missing extra reads as false, so without the flag the analysis fragment is shown.
            boolean hasDashBoard = getIntent().getBooleanExtra(HAS_DASHBOARD_PERMISSION, false);
            if (hasDashBoard) {
                // The permission entity goes to the fragment as it came, even when the extra is
                // absent.
                addPoolOpportunityAnalysisBoardFragment(PoolOpportunityDashboardFragment.newInstance(crmPermissionEntity));
            } else {
                addPoolOpportunityAnalysisFragment(PoolOpportunityAnalysisFragment.newInstance(crmPermissionEntity,false));
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void addPoolOpportunityAnalysisBoardFragment(PoolOpportunityDashboardFragment fragment) {
        // Replace with no back-stack entry makes this the root screen, so pressing back here
        // closes the activity. Allowing state loss lets the commit run even after state has been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, PoolOpportunityDashboardFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void addPoolOpportunityAnalysisFragment(PoolOpportunityAnalysisFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, PoolOpportunityAnalysisFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment) {
        // Unlike the root fragments, this one is added on top and recorded on the back stack, so
        // back removes it and shows the fragment below.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        // This layout must hold the fragmentContent container that every transaction here targets.
        return R.layout.fragment_new;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
