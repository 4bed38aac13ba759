/*
 * Hosts the financial analysis screens in one container, choosing the root screen from a license
 * check and stacking detail screens over it. onViewCreated reads the permission object from the
 * "SME_PERMISSION" intent extra. With the "ACT" sub-app license it puts FinancialAnalysisFragment
 * in the container, and otherwise FinancialAnalysisTemplateFragment. Detail screens are opened
 * through addFragment, which adds over the root and records a back-stack entry, so popping returns
 * to the screen beneath.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialAnalysisActivity extends BaseActivity {

    private SMEPermissionEntity smePermissionEntity;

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
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {
        try {
            smePermissionEntity = new SMEPermissionEntity();
            // A missing extra gives null, which is handed unchanged to whichever fragment is
            // created.
            smePermissionEntity = (SMEPermissionEntity) getIntent().getSerializableExtra("SME_PERMISSION");
            if (MISACommon.getLicenseSubApp("ACT")) {
                addFinancialAnalysisFragment(FinancialAnalysisFragment.newInstance(smePermissionEntity));
            } else {
                addFinancialAnalysisTemplateFragment(FinancialAnalysisTemplateFragment.newInstance(smePermissionEntity));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    /**
     * thêm fragment truyền từ activity
     *
     * @param fragment
     */
    private void addFinancialAnalysisFragment(FinancialAnalysisFragment fragment) {
        // replace with no addToBackStack keeps the root screen off the back stack, so it is left
        // by finishing the activity, not by popping. commitAllowingStateLoss lets the commit run
        // even after state is saved; the change can then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, FinancialAnalysisFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    private void addFinancialAnalysisTemplateFragment(FinancialAnalysisTemplateFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, FinancialAnalysisTemplateFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /***
     * them fragment len
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // add leaves the screen below in place under the new one, and the back-stack entry lets
        // popBackStack remove just the added screen.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
