/*
 * Shows one employee certification read-only. onCreateData takes the EmployeeCertification from
 * the launching Intent. If one arrived, onViewCreated writes its fields into the CustomTextViews
 * whose ids initView put in the inherited lstID array. The edit icon, delete button and separator
 * are hidden, and the edit, validate and save hooks of BaseFormListDetail get fixed answers or
 * empty bodies.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.EmployeeCertification;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DetailCertificateEmployeeActivity extends BaseFormListDetail {

    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    /**
     * Stays null when the Intent has no "KEY_FAMILY" extra. onViewCreated then skips loading, and
     * every field keeps its layout content.
     */
    EmployeeCertification employeeCertification;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_ess_pro_certificate;
    }

    @Override
    public void initView() {
        super.initView();
        // loadDetailInfor walks this array, so each id here must exist in the layout as a
        // CustomTextView. A view whose id is left out is never filled.
        lstID = new int[]{R.id.ctvCertificateTypeName, R.id.ctvCertificateName, R.id.ctvLevel, R.id.ctvCertificateLevel,
                R.id.ctvStartDate, R.id.ctvExpirationDate};
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is cast to EmployeeCertification, so a Serializable of any other type
            // under this key throws ClassCastException.
            if (intent.getSerializableExtra("KEY_FAMILY") != null) {
                employeeCertification = (EmployeeCertification) intent.getSerializableExtra("KEY_FAMILY");
            }
        }
        ivEdit.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        if (employeeCertification != null) {
            loadDetailInfor();
        }
        btnDelete.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
    }

    /**
     * Views are matched by their own id, so the order of lstID does not matter. A null field
     * leaves its view untouched, and the type name view also keeps the certificate type ID as its
     * tag. If an id is missing from the layout, the null view throws inside the loop. The catch
     * passes it to MISACommon.handleException, and the remaining views stay unfilled.
     */
    private void loadDetailInfor() {
        try {
            for (int i = 0; i < lstID.length; i++) {
                CustomTextView customTextView = findViewById(lstID[i]);
                switch (customTextView.getId()) {
                    case R.id.ctvCertificateLevel:
                        if (employeeCertification.getCertificateLevel() != null)
                            customTextView.setContent(employeeCertification.getCertificateLevel());
                        break;
                    case R.id.ctvCertificateName:
                        if (employeeCertification.getCertificateName() != null)
                            customTextView.setContent(employeeCertification.getCertificateName());
                        break;
                    case R.id.ctvCertificateTypeName:
                        if (employeeCertification.getCertificateTypeName() != null) {
                            customTextView.setTag(employeeCertification.getCertificateTypeID());
                            customTextView.setContent(employeeCertification.getCertificateTypeName());
                        }
                        break;
                    case R.id.ctvExpirationDate:
                        if (employeeCertification.getExpirationDate() != null)
                            customTextView.setContent(DateTimeUtils.convertDateTime(employeeCertification.getExpirationDate(), "dd/MM/yyyy"));
                        break;
                    case R.id.ctvLevel:
                        if (employeeCertification.getLevel() != null)
                            customTextView.setContent(employeeCertification.getLevel());
                        break;
                    case R.id.ctvStartDate:
                        if (employeeCertification.getStartDate() != null)
                            customTextView.setContent(DateTimeUtils.convertDateTime(employeeCertification.getStartDate(), "dd/MM/yyyy"));
                        break;
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Returns false. The three hooks below also answer with fixed values or do nothing, because
     * nothing on this screen is editable.
     */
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
