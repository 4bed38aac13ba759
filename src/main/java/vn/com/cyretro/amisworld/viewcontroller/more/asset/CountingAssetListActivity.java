/*
 * Hosts the asset counting list screen. It reads an organization cache and an asset tally from the
 * launching intent's extras and places a CountingAssetListFragment built from them in the
 * fragmentContent container. Later fragments can be stacked on top through addFragment, and
 * setBackgroundTransference shows or hides the frameTransfarence overlay.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.entity.OrganizationAssetCache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CountingAssetListActivity extends BaseActivity {
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;

    @Override
    public int getLayout() {
        return R.layout.fragment_new;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void initView() {
        try {
            // Fills frameTransfarence. If binding throws, the error is only reported and the field
            // stays null.
            ButterKnife.bind(this);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Both extras come back null if absent and are passed on as such. An extra of the
            // wrong type throws ClassCastException, which the catch below reports, and then no
            // fragment is shown.
            OrganizationAssetCache currentCache = (OrganizationAssetCache) getIntent().getSerializableExtra("CURRENT_CACHE");
            AssetTallyEntity assetTallyEntity = (AssetTallyEntity) getIntent().getSerializableExtra("ASSET_TALLY");
            CountingAssetListFragment countingAssetListFragment = CountingAssetListFragment.newInstance(assetTallyEntity, currentCache);
            addCountingAssetListFragment(countingAssetListFragment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * visibility is expected to be View.VISIBLE, INVISIBLE or GONE. The null check makes this a
     * no-op when binding has not happened or failed.
     */
    public void setBackgroundTransference(int visibility) {
        if (frameTransfarence != null)
            frameTransfarence.setVisibility(visibility);
    }

    private void addCountingAssetListFilterFragment(CountingAssetListFilterFragment countingAssetListFilterFragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, countingAssetListFilterFragment,
                CountingAssetListFilterFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void addCountingAssetListFragment(CountingAssetListFragment countingAssetListFragment) {
        // replace() removes whatever fragment is in the container, and no back-stack entry is
        // made. commitAllowingStateLoss lets this run after the state is saved, at the risk of the
        // change being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, countingAssetListFragment,
                CountingAssetListFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * add Fragment to stack
     *
     * @param fragment fragment to add
     */
    public void addFragment(Fragment fragment) {
        // add() keeps the current fragment underneath. The back-stack entry lets Back remove just
        // this fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The default handling pops fragments added through addFragment first and finishes the
        // activity only when the back stack is empty.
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
