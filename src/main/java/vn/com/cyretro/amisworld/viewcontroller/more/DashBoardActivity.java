/*
 * Hosts the dashboard in the fragmentContent container. onViewCreated puts a DashBoardTabFragment
 * there with a replace that adds no back-stack entry, so the dashboard forms the base screen.
 * addFragment stacks further fragments on top, each with a back-stack entry, so back removes them
 * one by one before it leaves the activity. Both transactions use commitAllowingStateLoss, so they
 * do not throw after the state has been saved, but such a change can be lost if the state is
 * restored.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.DashBoardTabFragment;

public class DashBoardActivity extends BaseActivity {

    @Override
    public int getLayout() {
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
            // Passes true to DashBoardTabFragment.newInstance; a failure goes to handleException
            // and leaves the container empty.
            addDashBoardFragment(DashBoardTabFragment.newInstance(true));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void addDashBoardFragment(DashBoardTabFragment fragment) {
        // The transaction is tagged with the class's simple name so that it can be found later
        // with findFragmentByTag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment,
                DashBoardTabFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hàm thêm fragment
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // Uses add, not replace, so the dashboard stays underneath; fragment.getTag() is null for
        // a fragment not yet added, so such a fragment is added without a tag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
