/*
 * Hosts the employee picker. onViewCreated reads the intent extras: single or multi choice, IDs
 * already chosen, title and organization. From them it builds one ChooseEmployeeFragment and puts
 * it in the fragmentContent container. The fragment itself sets this activity's result and
 * finishes it, placing the chosen employees as JSON under LIST_EMPLOYEE_SELECTED.
 * frameTransfarence is bound in initView so that setBackgroundTransference can show or hide it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ChooseEmployeeActivity extends FormActivity {

  /**
   * Keys of the extras read in onViewCreated; LIST_EMPLOYEE_SELECTED is instead the key of the
   * result extra written by the fragment.
   */
  public final static String CURRENT_MEMBER_ID = "CURRENT_MEMBER_ID";
  public final static String EMPLOYEE_ID = "EMPLOYEE_ID";
  public final static String TITLE = "TITLE";
  public final static String IS_CHOOSE_MULTI = "IS_CHOOSE_MULTI";
  public final static String LIST_EMPLOYEE_SELECTED = "LIST_EMPLOYEE_SELECTED";
  public final static String ORGANIZATION_CODE = "ORGANIZATION_CODE";
  @BindView(R.id.frameTransfarence) FrameLayout frameTransfarence;

  @Override
  public int getLayout() {
    return R.layout.activity_absent_management;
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

  @Override
  public void initView() {
    try {

      // A binding failure is only logged, which leaves frameTransfarence null;
      // setBackgroundTransference checks for that.
      ButterKnife.bind(ChooseEmployeeActivity.this);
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

      Intent intent = getIntent();
      if (intent != null) {
        String currentID = intent.getStringExtra(CURRENT_MEMBER_ID);
        String employeeID = intent.getStringExtra(EMPLOYEE_ID);
        String title = intent.getStringExtra(TITLE);
        // Although the key is ORGANIZATION_CODE, the fragment compares this value with the
        // OrganizationUnitID of the cached organizations.
        String organizationID = intent.getStringExtra(ORGANIZATION_CODE);
        ChooseEmployeeFragment fragment;
        boolean isChooseMulti = intent.getBooleanExtra(IS_CHOOSE_MULTI, false);
        // Both modes pass CURRENT_MEMBER_ID as listSelectedId, but only multi mode uses it to
        // pre-check employees; single mode pre-checks from EMPLOYEE_ID, which is set only when it
        // is non-empty.
        if (isChooseMulti) {
          // 2: chọn nhiều nhân viên
          fragment = ChooseEmployeeFragment.newInstance(2, currentID, title);

        } else {
          // 1: chọn một nhân viên
          fragment = ChooseEmployeeFragment.newInstance(1, currentID, title);
          if (!MISACommon.isNullOrEmpty(employeeID)) {
            fragment.setEmployeeID(employeeID);
          }
        }
        if (!MISACommon.isNullOrEmpty(organizationID)) {
          fragment.setOrganizationID(organizationID);
        }
        addChooseMemberFragment(fragment);

      } else {
        // Without an intent there is nothing to configure the picker with, so the activity closes.
        finish();
      }
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * showOrHide is a View visibility constant such as View.VISIBLE or View.GONE, passed straight to
   * setVisibility.
   */
  public void setBackgroundTransference(int showOrHide) {
    if (frameTransfarence != null)
      frameTransfarence.setVisibility(showOrHide);
  }

  /**
   * replace keeps a single picker in the container, tagged with the class's simple name.
   * commitAllowingStateLoss still commits after state has been saved, at the cost of the
   * transaction not being kept in that saved state.
   */
  private void addChooseMemberFragment(ChooseEmployeeFragment fragment) {
    getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragmentContent, fragment, ChooseEmployeeFragment.class.getSimpleName())
            .commitAllowingStateLoss();
  }
}
