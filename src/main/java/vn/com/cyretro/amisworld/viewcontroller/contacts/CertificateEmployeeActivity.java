/*
 * Lists an employee's certificates and opens the detail of a tapped one. onViewCreated reads the
 * employee id, builds an empty list that it shares with the adapter, and starts a GET request. The
 * response is appended to that list, and then the adapter is told to redraw. Tapping a row passes
 * that certificate to the detail screen, and a result for request code 1111 removes the entry
 * whose id matches the returned one.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.CertificateAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeCertification;
import vn.com.cyretro.amisworld.enums.InfoEmployeeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CertificateEmployeeActivity extends BaseFormEssListDetail implements CertificateAdapter.ItemClick {

    /**
     * The adapter holds this same list instance, so changes made here show after
     * notifyDataSetChanged. The list is created in onViewCreated.
     */
    private List<EmployeeCertification> listEssCertification;
    private CertificateAdapter adapter;
    private String empId;
    public static final String STATE = "STATE";

    /**
     * onActivityResult reacts only to this request code together with RESULT_OK.
     */
    private static final int REQUEST_OK = 1111;

    @Override
    public void OnItemClick(int position) {
        Intent intent = new Intent(CertificateEmployeeActivity.this, DetailCertificateEmployeeActivity.class);
        // The certificate is passed under the key KEY_FAMILY, not KEY_EMPLOYEE.
        intent.putExtra("KEY_FAMILY", listEssCertification.get(position));
        startActivity(intent);
    }


    public void getEmployeeInfo() {
        final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, CertificateEmployeeActivity.this);
        progressDialog.show();
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapDataEmployee(empId, InfoEmployeeType.CertificateInfo)) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // Dismissed before parsing, so the dialog closes even if parsing throws.
                    progressDialog.dismiss();
                    EmployeeCertification.EmployeeCertificationData data = ContextCommon.getGson(response, EmployeeCertification.EmployeeCertificationData.class);
                    if (data != null) {
                        List<EmployeeCertification> empTemp = data.getEmployeeCertifications();
                        // An empty result shows a no-data toast and returns without touching the
                        // list or the adapter.
                        if (empTemp.isEmpty()) {
                            ContextCommon.showToastError(CertificateEmployeeActivity.this, getString(R.string.string_no_data));
                            return;
                        }
                        // Results are appended to any entries already in the list rather than
                        // replacing them.
                        listEssCertification.addAll(empTemp);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String responeError) {
                progressDialog.dismiss();
                ContextCommon.showToastError(CertificateEmployeeActivity.this, getString(R.string.string_error));
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == REQUEST_OK && resultCode == RESULT_OK) {
                // The returned certificate is read under KEY_EMPLOYEE; a null data Intent throws
                // here and the catch below handles it.
                EmployeeCertification employeeCertificationDate = (EmployeeCertification) data.getSerializableExtra("KEY_EMPLOYEE");
                boolean isDuplicate = false;
                for (final EmployeeCertification emptemp : listEssCertification
                ) {
                    // Ids are compared ignoring case, and only the first matching entry is
                    // removed.
                    if (emptemp.getEmployeeCertificationID().equalsIgnoreCase(employeeCertificationDate.getEmployeeCertificationID())) {
                        isDuplicate = true;
                        int index = listEssCertification.indexOf(emptemp);
                        listEssCertification.remove(index);
                        adapter.notifyDataSetChanged();
                        // Leaving the loop right after the removal keeps the for-each iterator
                        // from advancing over a changed list, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                // When nothing matches, nothing is added; the adapter is only refreshed.
                if (!isDuplicate) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            if (getIntent() != null) {
                empId = getIntent().getStringExtra("KEY_EMPLOYEE");
            }
            // The add button is hidden, and onAdd does nothing.
            ivAdd.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.string_certificate));
            // The list must exist before the adapter is built on it, and the request starts last
            // so the adapter is in place when the response is applied.
            listEssCertification = new ArrayList<>();
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CertificateAdapter(this, listEssCertification, this, false);
            rvListDetail.setAdapter(adapter);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            getEmployeeInfo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    @Override
    public int getLayout() {
        return (R.layout.activity_ess_pro_family);
    }


    @Override
    public void onAdd() {

    }


    @Override
    public void getEssEmployeeInfo() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
