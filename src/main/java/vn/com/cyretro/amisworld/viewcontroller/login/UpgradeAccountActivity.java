/*
 * Hosts UpgradeAccountFragment by swapping it into the fragmentContent container during initView,
 * and passes any exception to MISACommon.handleException.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình bổ sung thông tin cho những user MISAID 
 *
 */
public class UpgradeAccountActivity extends BaseActivity {


    @Override
    public void initView() {
        try {
            replaceFragment(new UpgradeAccountFragment());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void replaceFragment(BaseFragment fragment) {
        // Every fragment placed here gets the same tag, BaseFragment's simple class name, whatever
        // its real type.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, BaseFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onCreateData() {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    /**
     * This is an empty override with no super call, so the system Back button does not close this
     * activity.
     */
    @Override
    public void onBackPressed() {

    }
}
