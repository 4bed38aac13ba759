/*
 * Shows the login-permission layout and does no setup of its own. Both the back icon and the
 * logout frame pop the fragment back stack, which returns to whatever was shown before.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.view.View;

import butterknife.OnClick;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;

/**
 * Class: Màn hình xin quyền đăng nhập
 *
 */

public class PermissionLoginFragment extends BaseFragment {

    public PermissionLoginFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_permission_login;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void initView(View view) {

    }




    /**
     * Left empty, so this fragment adds no behaviour of its own on Back.
     */
    @Override
    public void onBackPressed() {

    }




    @OnClick({R.id.ivBack, R.id.frmLogout})
    public void onViewClicked(View view) {
        // The two ids fall through to the same pop, so the back icon and the logout frame behave
        // the same way.
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.frmLogout:
                getFragmentManager().popBackStack();
                break;
        }

    }
    public static PermissionLoginFragment newInstance() {
        return new PermissionLoginFragment();
    }
}
