/*
 * Activity whose lifecycle hooks are all empty and whose getLayout returns 0, so it supplies no
 * layout resource.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import vn.com.cyretro.amisworld.base.BaseActivity;

public class DetailMissionAllowanceActivity extends BaseActivity {
  @Override
  public int getLayout() {
    return 0;
  }

  @Override
  public void initView() {

  }

  @Override
  public void onCreateData() {

  }

  @Override
  public void onViewCreated() {

  }
}
