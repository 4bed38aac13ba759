/*
 * A settings screen that takes its layout from activity_setting and sets up its title bar once the
 * view has been created.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Bundle;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.FormActivity;

public class SettingActivity extends FormActivity {


    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated() {
        // Title bar setup is the only work this screen does; initView and onCreateData are left
        // empty.
        initTitleBar();

    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
