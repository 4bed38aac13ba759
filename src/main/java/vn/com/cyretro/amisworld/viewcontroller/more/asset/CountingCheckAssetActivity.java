/*
 * Hosts CountingCheckAssetFragment in R.id.fragmentContent and passes camera permission results on
 * to its check page. onViewCreated creates the fragment and replaces the container's content with
 * it, while addFragment stacks later screens above it with a back-stack entry. The fragment field
 * is set only in onViewCreated, so a permission result can be forwarded only after that has run.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Là 1 activity bao gồm 1 fragment
 */
public class CountingCheckAssetActivity extends BaseActivity {
    private CountingCheckAssetFragment countingCheckAssetFragment;
    /**
     * Request code that onRequestPermissionsResult matches before forwarding a result.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 10001;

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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            switch (requestCode) {
                case CAMERA_PERMISSION_REQUEST_CODE:
                    // A grant needs at least one result and every result granted: an empty array
                    // gives false, and [GRANTED, DENIED] gives false after the loop's second step.
                    boolean isGranted = grantResults.length > 0;
                    for (int i = 0, len = grantResults.length; i < len; i++) {
                        isGranted = isGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                    // Only a full grant is passed to the check page, so it never sees denials;
                    // other request codes fall through the switch and are ignored.
                    if (isGranted) {
                        // have permission, do the normal work.
                        countingCheckAssetFragment.getCheckFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    break;
            }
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
            // A new fragment is created on each call, and replace puts it in place of whatever the
            // container held.
            countingCheckAssetFragment = new CountingCheckAssetFragment();
            addCountingCheckAssetFragment(countingCheckAssetFragment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
    /**
     * Hàm thêm dữ liệu cho fragment
     */
    private void addCountingCheckAssetFragment(CountingCheckAssetFragment fragment) {
        // The transaction is tagged with the fragment's simple class name and committed with
        // commitAllowingStateLoss, so it does not throw after state is saved but may be lost if
        // the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment
                , CountingCheckAssetFragment.class.getSimpleName())
                .commitAllowingStateLoss();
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
    public void onBackPressed () {
        super.onBackPressed();
    }
    /**
     * add keeps the screen below in place, and addToBackStack(null) lets Back remove only the
     * added screen.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
