/*
 * Hosts the statistic screens in the fragmentContent container. On view creation, it places
 * StatisticMainFragment as the base screen with a replace that is not added to the back stack.
 * addFragment then stacks further fragments on top with back-stack entries, so back presses remove
 * them one at a time.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class StatisticActivity extends BaseActivity {
    @Override
    public void onCreateData() {

    }

    @Override
    public void initView() {
        try {
            // Binds any ButterKnife-annotated fields. A failure is logged through handleException
            // rather than thrown.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            addStatisticMainFragment(new StatisticMainFragment());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void addStatisticMainFragment(StatisticMainFragment statisticMainFragment) {
        // commitAllowingStateLoss lets this commit go through even after state has been saved. The
        // cost is that the change may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, statisticMainFragment, StatisticMainFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment) {
        // add keeps the fragments below alive under the new one. fragment.getTag() is null for a
        // fragment that has not been added yet, so such fragments get no tag.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onBackPressed() {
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
