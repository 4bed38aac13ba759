/*
 * An employee-details menu screen with one row per category, such as family, education,
 * certificates, experience, promotion and salary history. Tapping a row's arrow opens that
 * category's screen and forwards the employee ID received under "KEY_EMPLOYEE". onCreateData reads
 * the ID and the "frmSalaryList" flag from the launching intent, and onViewCreated uses that flag
 * to show or hide the salary-history row, so the extras must be read before the rows are set up.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * màn hình phía sau của thông tin chi tiết nhân viên
 */
public class MoreInfoDetailEmployeeActivity extends BaseActivity {
    /**
     * Employee ID from the "KEY_EMPLOYEE" extra; when it is null, the child screens are started
     * with no employee extra at all.
     */
    private String empID;
    /**
     * Controls whether the salary-history row is shown; it stays false unless the intent sets
     * "frmSalaryList" to true.
     */
    boolean isViewSalary;
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    /**
     * Every ID here gets an arrow click handler in onViewCreated, so each one must exist in the
     * layout as a CustomTextView, or the cast or setOnClickArrow call fails.
     */
    int lsID[] = {R.id.ctvCommonInfo, R.id.ctvEssProFamily, R.id.ctvEssEducation,
            R.id.ctvEssProCertification, R.id.ctvExperience, R.id.ctvPromotion,
            R.id.ctvSalaryHistory};

    /**
     * Handler for the tab bar's back button, which behaves like the system back key.
     */
    private CustomTabar.OnBackPressButton onBackPressListener = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            onBackPressed();
        }
    };

    /**
     * Maps a row ID to its target activity and forwards empID under the same key the screen itself
     * was opened with; an ID with no case opens nothing.
     */
    private void onActionClick(int id) {

        switch (id) {
            case R.id.ctvEssProFamily:
                Intent intent = new Intent(MoreInfoDetailEmployeeActivity.this, FamilyInfoEmployeeActivity.class);
                if (empID != null) {
                    intent.putExtra("KEY_EMPLOYEE", empID);
                }
                startActivity(intent);
                break;
            case R.id.ctvEssEducation:
                Intent it = new Intent(MoreInfoDetailEmployeeActivity.this, EducationEmployeeActivity.class);
                if (empID != null) {
                    it.putExtra("KEY_EMPLOYEE", empID);
                }
                startActivity(it);
                break;
            case R.id.ctvEssProCertification:
                Intent inten = new Intent(MoreInfoDetailEmployeeActivity.this, CertificateEmployeeActivity.class);
                if (empID != null) {
                    inten.putExtra("KEY_EMPLOYEE", empID);
                }
                startActivity(inten);
                break;
            case R.id.ctvExperience:
                Intent intena = new Intent(MoreInfoDetailEmployeeActivity.this, EmployeeExperienceActivity.class);
                if (empID != null) {
                    intena.putExtra("KEY_EMPLOYEE", empID);
                }
                startActivity(intena);
                break;
            case R.id.ctvCommonInfo:
                Intent intenas = new Intent(MoreInfoDetailEmployeeActivity.this, ActivityCommonInfoEmployee.class);
                if (empID != null) {
                    intenas.putExtra("KEY_EMPLOYEE", empID);
                }
                startActivity(intenas);
                break;
            case R.id.ctvPromotion:
                Intent promotion = new Intent(MoreInfoDetailEmployeeActivity.this, EmployeePromotionActivity.class);
                if (empID != null) {
                    promotion.putExtra("KEY_EMPLOYEE", empID);
                }
                startActivity(promotion);
                break;
            case R.id.ctvSalaryHistory:
                Intent intentSalary = new Intent(MoreInfoDetailEmployeeActivity.this, EmployeeSalaryHistoryActivity.class);
                if (empID != null) {
                    intentSalary.putExtra("KEY_EMPLOYEE", empID);
                }
                startActivity(intentSalary);
                break;
            default:
                break;
        }

    }


    @Override
    public int getLayout() {
        return R.layout.activity_ess_view_employee;
    }

    @Override
    public void initView() {
        // Fills the @BindView field customTabar, which stays null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onViewCreated() {
        final CustomTextView customTextView = (CustomTextView) findViewById(R.id.ctvSalaryHistory);
        // For example, opening the screen without "frmSalaryList" leaves isViewSalary false, so
        // the salary row is removed from the layout.
        if (!isViewSalary) {
            customTextView.setVisibility(View.GONE);
        } else {

            customTextView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < lsID.length; i++) {
            // ctvrow is final so each callback captures its own row, and clicking the education
            // row passes R.id.ctvEssEducation to onActionClick.
            final CustomTextView ctvrow = (CustomTextView) findViewById(lsID[i]);
            ctvrow.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    onActionClick(ctvrow.getId());
                }
            });
        }

        customTabar.setOnBackPressButton(onBackPressListener);
    }

    @Override
    public void onCreateData() {

        // If reading the extras throws, the exception is passed to the shared handler and any
        // field not yet assigned keeps its default: null for empID, false for isViewSalary.
        try {
            Intent intent = getIntent();
            empID = intent.getStringExtra("KEY_EMPLOYEE");
            isViewSalary = intent.getBooleanExtra("frmSalaryList", false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


}
