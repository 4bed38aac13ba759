/*
 * Hosts the accounting-book screen and holds one root AccountantFragment in the fragmentContent
 * container. When the view is created it reads the SME permission object from the launching intent
 * under "SME_PERMISSION" and builds that fragment from it. addFragment lets later screens stack
 * above the root with back-stack entries, so back presses pop them before the activity closes.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.SMEPermissionEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Mô tả : controler view activity cho quản lý sổ kế toán
 */
public class AccountantActivity extends BaseActivity {
private SMEPermissionEntity smePermissionEntity;
    @Override
    public void initView() {
        try {
            // Binds any ButterKnife-annotated views of this activity; a failure is passed to
            // MISACommon.handleException instead of crashing the screen.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    @Override
    public void onViewCreated() {

        try {
            AccountantFragment smeManagerFragment;
            smePermissionEntity = new SMEPermissionEntity();
            // getSerializableExtra returns null when the extra is absent, so the fragment can be
            // created with a null permission object.
            smePermissionEntity = (SMEPermissionEntity) getIntent().getSerializableExtra("SME_PERMISSION");
            smeManagerFragment = AccountantFragment.newInstance(smePermissionEntity);
            addAccountantFragment(smeManagerFragment);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /***
     * Mô tả : add fragment
     * * @param fragment
     ***/
    public void addFragment(Fragment fragment) {
        // add keeps the fragment underneath in place, and addToBackStack(null) makes a back press
        // remove the new one; commitAllowingStateLoss lets the commit run even after the activity
        // state is saved, at the cost of losing this transaction if that state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void addAccountantFragment(AccountantFragment smeManagerFragment) {
        // replace with no back-stack entry makes this fragment the base of the container, so a
        // back press at this level leaves the activity; the class simple name is used as its tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, smeManagerFragment, AccountantFragment.class.getSimpleName()).commitAllowingStateLoss();
    }
}
