/*
 * Hosts a CheckAssetFragment built from the asset audit and the organization passed as
 * serializable intent extras under ASSET_AUDIT and ORGANIZATION. Once the view is created the
 * fragment is put into fragmentContent without a back stack entry. addFragment stacks later
 * fragments on top with back stack entries, so Back returns to it. The activity finishes when an
 * OnAssetAuditChangedByOther event arrives, and on resume it asks an open fragment to add its
 * camera surface callback again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import de.greenrobot.event.Subscribe;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.event.OnAssetAuditChangedByOther;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CheckAssetActivity extends BaseActivity {

    public static final String ASSET_AUDIT = "ASSET_AUDIT";
    public static final String ORGANIZATION = "ORGANIZATION";
    private CheckAssetFragment checkAssetFragment;

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * when receive data
     * @param eventdata update data
     */
    @Subscribe
    public void onEvent(OnAssetAuditChangedByOther eventdata) {
        // Any change reported by this event ends the screen; the event's content is not read.
        try {
            finish();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // checkAssetFragment is null until onViewCreated runs, and the callback is added again
            // only while the fragment reports itself open.
            if (checkAssetFragment != null && checkAssetFragment.isOpen()) {
                checkAssetFragment.addCallBackSurfaceCamera();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            OrganizationEntity organizationEntity = (OrganizationEntity) getIntent().getSerializableExtra(ORGANIZATION);
            checkAssetFragment = CheckAssetFragment.newInstance((AssetAuditEntity) getIntent().getSerializableExtra(ASSET_AUDIT),
                    organizationEntity);
            addCheckAssetFragment(checkAssetFragment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * replace removes whatever fragmentContent holds; commitAllowingStateLoss lets the commit go
     * ahead even after state was saved, in which case the change can be lost on restore.
     */
    private void addCheckAssetFragment(CheckAssetFragment checkAssetFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContent, checkAssetFragment, CheckAssetFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * fragment.getTag() is null for a fragment that was never added, so such fragments are added
     * without a tag.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null).commitAllowingStateLoss();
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
    public void onCreateData() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
