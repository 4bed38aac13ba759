/*
 * Hosts the employee detail fragment. initView binds views through ButterKnife. onViewCreated
 * reads the employee entity and an avatar-change flag from the launching intent. It then builds
 * the detail fragment with them and puts it in the content container under its class name as tag.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.home.DetailEmployeeTabFragment;

/**
 * The warning about fragments created with constructor arguments is suppressed, because the
 * fragment is built with the employee and the flag.
 */
@SuppressLint("ValidFragment")
public class EmployeeDetailActivity extends BaseActivity {
    private EmployeeEntity employee;
    private boolean isChangeAvatar;
    public static final int CONTACT_PERMISSION_REQUEST_CODE = 10002;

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
    public int getLayout() {
        return R.layout.activity_detail_employee;
    }

    @Override
    public void onViewCreated() {
        try {
            // If the extra is absent, employee is null and is passed to the fragment as is.
            employee = (EmployeeEntity) getIntent().getSerializableExtra("KEY_EMPLOYEE");
            // The flag defaults to false when the extra is not set.
            isChangeAvatar = getIntent().getBooleanExtra("IS_CHANGE_AVATAR", false);
            DetailEmployeeTabFragment fragment = new DetailEmployeeTabFragment(employee, isChangeAvatar);
            // The fragment replaces any in the container, so one restored after recreation (which
            // has lost its employee) is not kept or stacked under the new one.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment, DetailEmployeeTabFragment.class.getSimpleName()).commit();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CONTACT_PERMISSION_REQUEST_CODE) {
            for (int result : grantResults) {
            }
        }
    }
}
