/*
 * Shows the security code settings screen. Once the view is created, it places
 * SecurityCodeSettingFragment in the fragmentContent container as the root screen, and later
 * screens are pushed over it through addFragment.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SecurityCodeSettingActivity extends FormActivity {
    @Override
    public void onViewCreated() {
        try {
            // Add Fragment Security Code
            addSecurityCodeSettingFragment(SecurityCodeSettingFragment.newInstance());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_security_code_setting;
    }

    @Override
    public void initView() {
        try {
            // Bind view
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Records the replace on the back stack, so a back press pops back to the fragment underneath.
     * commitAllowingStateLoss lets the commit go through even after the activity state is saved,
     * but such a transaction can then be lost on restore.
     */
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Adds no back-stack entry, so this fragment stays the bottom screen and back from it falls
     * through to the activity's own handling.
     */
    public void addSecurityCodeSettingFragment(SecurityCodeSettingFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, fragment.getTag()).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // dialogEnterSecurityCode is inherited from FormActivity. While it is visible, back moves
        // the whole task to the background instead of closing the prompt.
        Fragment dialogEnterSecurityCode = this.dialogEnterSecurityCode;
        if (dialogEnterSecurityCode != null && dialogEnterSecurityCode.isVisible()) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
