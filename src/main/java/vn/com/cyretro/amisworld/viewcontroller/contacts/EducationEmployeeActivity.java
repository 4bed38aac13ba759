/*
 * Shows a read-only list of one employee's education records. On view creation it reads the
 * employee id from the launching intent, hides the add button and attaches a RecyclerView whose
 * adapter is built over listEmpEducation, then requests the records once. The request shows a
 * progress dialog. On success the JSON response is parsed, and the records are added to that same
 * list before the adapter is notified. An error or an empty result shows a toast instead. Tapping
 * a row opens the detail screen with that record.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.EducationAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeEducation;
import vn.com.cyretro.amisworld.enums.InfoEmployeeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EducationEmployeeActivity extends BaseFormEssListDetail implements EducationAdapter.ItemClick {

    private static final int REQUEST_OK = 1111;
    public static final String STATE = "STATE";
    /**
     * The adapter is given this list when it is built, and the response handler later fills it in
     * place, so the rows shown come from this list.
     */
    private List<EmployeeEducation> listEmpEducation;
    private EducationAdapter adapter;
    private String empId;

    @Override
    public int getLayout() {
        return R.layout.activity_ess_pro_family;
    }

    @Override
    public void onViewCreated() {
        try {
            super.onViewCreated();
            if (getIntent() != null) {
                // If there is no extra, empId stays null and is still passed to the request
                // builder.
                empId = getIntent().getStringExtra("KEY_EMPLOYEE");
            }
            ivAdd.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.string_education));
            listEmpEducation = new ArrayList<>();
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            adapter = new EducationAdapter(this, listEmpEducation, this,false);
            rvListDetail.setAdapter(adapter);
            // The request is made only after the adapter is attached, so the response can fill the
            // list the adapter was given.
            getEmployeeInfo();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAdd() {

    }

    @Override
    public void OnItemClick(int pos) {
        // pos indexes listEmpEducation, the list the adapter was built with.
        Intent intentDetail = new Intent(EducationEmployeeActivity.this, DetailEducationEmployeeActivity.class);
        // The education record is passed under the key "KEY_FAMILY".
        intentDetail.putExtra("KEY_FAMILY", listEmpEducation.get(pos));
        startActivity(intentDetail);
    }

    /**
     * Sends a GET request for the education info of empId. The progress dialog is dismissed on
     * both the error path and the response path.
     */
    public void getEmployeeInfo() {
        CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        progressDialog.show();
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapDataEmployee(empId, InfoEmployeeType.EducationInfo)) {
            @Override
            public void onError(String mess) {
                progressDialog.dismiss();
                ContextCommon.showToastError(EducationEmployeeActivity.this, EducationEmployeeActivity.this.getString(R.string.string_error));
            }

            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // The dialog is dismissed before parsing, so it still closes if parsing
                    // throws.
                    progressDialog.dismiss();
                    EmployeeEducation.EmployeeEducationData employeeEducationData = ContextCommon.getGson(response, EmployeeEducation.EmployeeEducationData.class);
                    if (employeeEducationData != null) {
                        List<EmployeeEducation> empFamily = employeeEducationData.getEmployeeEducations();
                        // If getEmployeeEducations returns null, this throws, and the catch below
                        // handles it; an empty list leaves the screen unchanged apart from the
                        // toast.
                        if(empFamily.isEmpty()){
                            ContextCommon.showToastError(EducationEmployeeActivity.this, EducationEmployeeActivity.this.getString(R.string.string_no_data));
                            return;
                        }
                        // This appends rather than replaces, so a second call would show each
                        // record twice.
                        listEmpEducation.addAll(empFamily);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    @Override
    public void getEssEmployeeInfo() {

    }
}
