/*
 * Shows one employee education record read-only. onCreateData takes the record from the Intent's
 * "KEY_FAMILY" extra. When a record is present, onViewCreated copies its fields into the
 * CustomTextViews that initView listed in lstID. The edit icon, delete button and separator are
 * hidden, and the editing hooks return fixed values.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.EmployeeEducation;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DetailEducationEmployeeActivity extends BaseFormListDetail {
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    /**
     * Null when no extra was passed, in which case no field is loaded.
     */
    EmployeeEducation employeeEducation;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_education_employee;
    }

    @Override
    public void initView() {
        super.initView();
        lstID = new int[]{R.id.ctvEducationMajor, R.id.ctvEducationFaculty, R.id.ctvEducationPlace, R.id.ctvLevel,
                R.id.ctvEducationLevel, R.id.ctvExpirationDate};
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getSerializableExtra("KEY_FAMILY") != null) {
                employeeEducation = (EmployeeEducation) intent.getSerializableExtra("KEY_FAMILY");
            }
        }
        ivEdit.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        if (employeeEducation != null) {
            loadDetailInfor();
        }
        btnDelete.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
    }

    /**
     * Getters are passed to setContent without null checks, so what a null field shows depends on
     * CustomTextView. Views are matched by their id, not by array position. An exception from a
     * missing view goes to MISACommon.handleException and leaves the later views unfilled.
     */
    private void loadDetailInfor() {
        try {
            for (int i = 0; i < lstID.length; i++) {
                CustomTextView customTextView = findViewById(lstID[i]);
                switch (customTextView.getId()) {
                    case R.id.ctvEducationMajor:
                        customTextView.setContent(employeeEducation.getEducationMajor());
                        break;
                    case R.id.ctvEducationFaculty:
                        customTextView.setContent(employeeEducation.getEducationFaculty());
                        break;
                    case R.id.ctvEducationPlace:
                        customTextView.setContent(employeeEducation.getEducationPlace());
                        break;
                    // This view shows the degree, while ctvLevel below shows the level name.
                    case R.id.ctvEducationLevel:
                        customTextView.setContent(employeeEducation.getEducationDegree());
                        break;
                    case R.id.ctvExpirationDate:
                        // The end date is shown only for a graduated record. Otherwise the view
                        // keeps its layout content.
                        if (employeeEducation.isGraduated())
                            customTextView.setContent(employeeEducation.getToDate());
                        break;
                    case R.id.ctvLevel:
                        customTextView.setContent(employeeEducation.getLevelName());
                        break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public Boolean onEdit() {
        return false;
    }

    @Override
    public int checkValidate() {
        return 0;
    }

    @Override
    public void onSave() {

    }

    @Override
    public boolean validateDataChange() {
        return true;
    }
}
