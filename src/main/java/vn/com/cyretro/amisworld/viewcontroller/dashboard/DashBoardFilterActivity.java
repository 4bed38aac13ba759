/*
 * Opens one dashboard filter screen chosen by the integer TYPE extra, shows it in the
 * fragmentContent container, and turns that screen's result into an EventBus event before closing.
 * onViewCreated maps types 0 and 1 to MisaDashboardRevenueFilterFragment and
 * MisaDashboardFinancialFilterFragment. Type 2 opens either the CRM2 or the plain revenue filter
 * depending on a cached flag, type 3 the employee filter and type 4 the financial filter, each
 * passed the serialized filter entity from the intent where the fragment takes one. Each fragment
 * receives one of the listener fields, so a result flows from fragment to listener to a post on
 * the default bus, and then to finish. A missing TYPE closes the activity at once, and any other
 * unhandled value leaves the container empty.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.DashBoardEmployeeChartFilter;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueChartFilter;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.MisaDashboardFilterEntity;
import vn.com.cyretro.amisworld.event.OnDashBoardEmployeeFilterDone;
import vn.com.cyretro.amisworld.event.OnDashBoardFinancialFilterDone;
import vn.com.cyretro.amisworld.event.OnDashBoardRevenueCRM2FilterDone;
import vn.com.cyretro.amisworld.event.OnDashBoardRevenueFilterDone;
import vn.com.cyretro.amisworld.event.OnMisaDashboardFinancialFilterDone;
import vn.com.cyretro.amisworld.event.OnMisaDashboardRevenueFilterDone;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardFilterActivity extends BaseActivity {

    /**
     * Intent key for the screen selector; the values handled are 0 to 4, as mapped in
     * onViewCreated.
     */
    public static final String TYPE = "TYPE";
    /**
     * This key and the two below hold the Serializable filter entities read for type 2 without the
     * CRM2 flag, type 3 and type 4.
     */
    public static final String REVENUE_FILTER_ENTITY = "REVENUE_FILTER_ENTITY";
    public static final String FINANCIAL_FILTER_ENTITY = "FINANCIAL_FILTER_ENTITY";
    public static final String EMPLOYEE_FILTER_ENTITY = "EMPLOYEE_FILTER_ENTITY";

    @Override
    public void initView() {
        try {
            // Failures here go to MISACommon.handleException instead of crashing the activity, the
            // same pattern most listeners below follow.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCreateData() {
    }

    @Override
    public void onViewCreated() {
        try {
            // -1 is the default when the extra is absent, and it is treated as "no screen
            // requested".
            int type = getIntent().getIntExtra(TYPE, -1);
            if (type == -1)
                finish();
            else {
                switch (type) {
                    case 0:
                        replaceFragment(MisaDashboardRevenueFilterFragment.newInstance(misaDashboardRevenueFilterListener));
                        break;
                    case 1:
                        replaceFragment(MisaDashboardFinancialFilterFragment.newInstance(misaDashboardFinancialFilterListener));
                        break;
                    case 2:
                        // The flag defaults to false, so when it was never cached the plain
                        // revenue filter is shown, seeded with REVENUE_FILTER_ENTITY.
                        if (MISACache.getInstance().getBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false)) {
                            replaceFragment(DashBoardRevenueFilterCrm2Fragment.newInstance(revenueFilterCRM2Listener));
                        } else {
                            // getSerializableExtra returns null when the key is missing, so the
                            // cast passes null through and the fragment may receive no filter.
                            addRevenueFilterFragment(DashBoardRevenueFilterFragment.newInstance((DashBoardRevenueChartFilter) getIntent().getSerializableExtra(REVENUE_FILTER_ENTITY), revenueFilterListener));
                        }
                        break;
                    case 3:
                        addEmployeeFilterFragment(DashBoardEmployeeFilterFragment.newInstance((DashBoardEmployeeChartFilter) getIntent().getSerializableExtra(EMPLOYEE_FILTER_ENTITY), employeeFilterListener));
                        break;
                    case 4:
                        addFinancialFilterFragment(DashBoardFinancialFilterFragment.newInstance((FinancialReportFilterEntity) getIntent().getSerializableExtra(FINANCIAL_FILTER_ENTITY), financialFilterListener));
                        break;
                }
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Uses replace, not add, so any fragment already in the container is removed, and the tag is
     * the class's simple name. commitAllowingStateLoss avoids an exception when this runs after
     * state is saved, at the cost of the transaction possibly not being restored. The two helpers
     * below work the same way for their types.
     */
    private void addEmployeeFilterFragment(DashBoardEmployeeFilterFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, DashBoardEmployeeFilterFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void addFinancialFilterFragment(DashBoardFinancialFilterFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, DashBoardFinancialFilterFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    private void addRevenueFilterFragment(DashBoardRevenueFilterFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, DashBoardRevenueFilterFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void replaceFragment(BaseFragment mFragment) {
        // The fragment has not been added yet, so getTag returns null and the fragment goes in
        // without a tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, mFragment, mFragment.getTag()).commitAllowingStateLoss();
    }

    public void addFragment(Fragment mFragment) {
        // Unlike the other helpers, this stacks the fragment over the current one and records the
        // transaction, so back pops it and shows the previous screen.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, mFragment,
                mFragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    private MisaDashboardRevenueFilterFragment.FilterListener misaDashboardRevenueFilterListener = new MisaDashboardRevenueFilterFragment.FilterListener() {

        @Override
        public void onFilterDone(MisaDashboardFilterEntity filter) {
            // There is no try/catch here, so an exception while posting reaches the fragment that
            // called onFilterDone and finish is skipped.
            EventBus.getDefault().post(new OnMisaDashboardRevenueFilterDone(filter));
            finish();
        }
    };

    private MisaDashboardFinancialFilterFragment.FilterListener misaDashboardFinancialFilterListener = new MisaDashboardFinancialFilterFragment.FilterListener() {

        @Override
        public void onFilterDone(MisaDashboardFilterEntity filter) {
            try {
                // Posting happens before finish, so subscribers get the filter while this activity
                // is still open; an exception skips finish and leaves the screen shown.
                EventBus.getDefault().post(new OnMisaDashboardFinancialFilterDone(filter));
                finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };


    private DashBoardFinancialFilterFragment.FilterListener financialFilterListener = new DashBoardFinancialFilterFragment.FilterListener() {

        @Override
        public void onFilterDone(FinancialReportFilterEntity filter) {
            try {
                EventBus.getDefault().post(new OnDashBoardFinancialFilterDone(filter));
                finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardRevenueFilterFragment.FilterListener revenueFilterListener = new DashBoardRevenueFilterFragment.FilterListener() {

        @Override
        public void onFilterDone(DashBoardRevenueChartFilter filter) {
            try {
                EventBus.getDefault().post(new OnDashBoardRevenueFilterDone(filter));
                finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardRevenueFilterCrm2Fragment.FilterListener revenueFilterCRM2Listener = new DashBoardRevenueFilterCrm2Fragment.FilterListener() {

        @Override
        public void onFilterDone() {
            // The CRM2 event carries no filter object; it only signals that the CRM2 filter was
            // confirmed.
            EventBus.getDefault().post(new OnDashBoardRevenueCRM2FilterDone());
            finish();
        }
    };

    private DashBoardEmployeeFilterFragment.FilterListener employeeFilterListener = new DashBoardEmployeeFilterFragment.FilterListener() {

        @Override
        public void onFilterDone(DashBoardEmployeeChartFilter filter) {
            try {
                EventBus.getDefault().post(new OnDashBoardEmployeeFilterDone(filter));
                finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    @Override
    public int getLayout() {
        // Layout resource reported to BaseActivity; every fragment transaction in this class
        // targets R.id.fragmentContent.
        return R.layout.fragment_new;
    }


    @Override
    public void onBackPressed() {
        // Nothing is posted on back, so leaving this way delivers no filter result to subscribers.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
