package vn.com.cyretro.amisworld.viewcontroller.job;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Host screen for picking employees. It reads the keys below from its starting intent and shows a
 * ChooseEmployeeFragment. Callers read the chosen employees under LIST_EMPLOYEE_SELECTED as a JSON
 * list.
 */
public class ChooseEmployeeActivity extends FormActivity {

    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    /**
     * key của tham chiếu: id thành viên hiện tại
     */
    public static final String CURRENT_MEMBER_ID = "CURRENT_MEMBER_ID";
    /**
     * key của tham chiếu: truyền thêm id nhân viên đang được chọn(trường hợp 1, 1: một)
     */
    public static final String EMPLOYEE_ID = "EMPLOYEE_ID";
    /**
     * key của tham chiếu: có được chọn nhiều hay không
     */
    public static final String IS_CHOOSE_MULTI = "IS_CHOOSE_MULTI";
    /**
     * key của tham chiếu Tiêu đề form chọn
     */
    public static final String TITLE = "TITLE";
    /**
     * key của tham chiếu: Danh sachs nhaan vien dang chon
     */
    public static final String LIST_EMPLOYEE_SELECTED = "LIST_EMPLOYEE_SELECTED";

    @Override
    public int getLayout() {
        return R.layout.activity_absent_management;
    }


    @Override
    public void onResume() {
        super.onResume();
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
    public void initView() {
        try {
            // Binding fills frameTransfarence. A missing view throws from the binding and is
            // caught here, leaving the field null.
            ButterKnife.bind(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
    }

    /**
     * sau khi tạo view xong
     */
    @Override
    public void onViewCreated() {
        try {
            Intent intent = getIntent();
            // Without an intent there is nothing to configure, so the screen closes.
            if (intent != null) {
                String currentEvironmentID = intent.getStringExtra(CURRENT_MEMBER_ID);
                String employID = intent.getStringExtra(EMPLOYEE_ID);
                String title = intent.getStringExtra(TITLE);
                ChooseEmployeeFragment chooseEmployeeFragment;
                // Multi choice builds the fragment with mode 2 and single choice with mode 1. A
                // preselected EMPLOYEE_ID is applied only in single mode and only when non-empty.
                if (intent.getBooleanExtra(IS_CHOOSE_MULTI, false)) {
                    chooseEmployeeFragment = ChooseEmployeeFragment.newInstance(2, currentEvironmentID, title);
                } else {
                    chooseEmployeeFragment = ChooseEmployeeFragment.newInstance(1, currentEvironmentID, title);
                    if (!MISACommon.isNullOrEmpty(employID)) {
                        chooseEmployeeFragment.setEmployeeID(employID);
                    }
                }
                addChooseMemberFragment(chooseEmployeeFragment);
            } else {
                finish();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * set background cua activitty
     *
     * @param visibility gone hay visible
     */
    public void setBackgroundTransference(int visibility) {
        // The null check covers a failed bind and a cleared binding.
        if (frameTransfarence != null) frameTransfarence.setVisibility(visibility);
    }


    /**
     * thêm fragment chọn nhân viên
     */
    private void addChooseMemberFragment(ChooseEmployeeFragment chooseEmployeeFragment) {
        // Replace keeps one picker fragment in the container. There is no back stack entry, so
        // back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, chooseEmployeeFragment,
                ChooseEmployeeFragment.class.getSimpleName()).commitAllowingStateLoss();
    }
}
