/*
 * Hosts the login fragment. initView reads an optional serialized LoginErrorEntity from the
 * launching intent under ERROR_ENTITY and hands it to a fresh LoginFragment when it is present. It
 * then swaps that fragment into the fragmentContent container. Any exception thrown during these
 * steps goes to MISACommon.handleException instead of propagating.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.LoginErrorEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn hình chứa Fragment đăng nhập User MISAID
 *
 */
public class LoginMISAIDActivity extends BaseActivity {


    public static final String ERROR_ENTITY = "ERROR_ENTITY";
    private LoginErrorEntity errorEntity;

    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            // getSerializableExtra returns null when the extra is absent, and in that case the
            // fragment keeps its default error state.
            errorEntity = (LoginErrorEntity) getIntent().getSerializableExtra(ERROR_ENTITY);
            LoginFragment loginMISAIDFragment = new LoginFragment();
            if (errorEntity != null) {
                loginMISAIDFragment.setErrorEntity(errorEntity);
            }
            replaceFragment(loginMISAIDFragment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void replaceFragment(BaseFragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after state has been saved.
        // fragment.getTag() is still null for a fragment that has not been added, so the fragment
        // goes in untagged.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContent, fragment, fragment.getTag())
                .commitAllowingStateLoss();
    }




    /**
     * Unlike replaceFragment, this stacks the fragment on top and records a back-stack entry so
     * Back removes it.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContent, fragment, fragment.getTag())
                .addToBackStack(null)
                .commitAllowingStateLoss();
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






}
