/*
 * Lists an employee's work experience. It reads the employee ID from the "KEY_EMPLOYEE" intent
 * extra, sets up a recycler view with an ExperienceAdapter over a list, and loads the data once
 * through a GET request for ExperienceInfo. A progress dialog covers the load and is dismissed on
 * either outcome. An empty result shows a no-data toast; otherwise the rows are appended. Adding
 * and item clicks do nothing on this screen.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.ExperienceAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeExperience;
import vn.com.cyretro.amisworld.enums.InfoEmployeeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Lịch sử kinh nghiệm làm việc của nhân viên
 */

public class EmployeeExperienceActivity extends BaseFormEssListDetail implements ExperienceAdapter.ItemClick {
    private static final int REQUEST_OK = 1111;
    public final static String STATE = "STATE";
    private String empId;
    /**
     * The list handed to the adapter; the response appends to it and then notifies the adapter.
     */
    private List<EmployeeExperience> listEmpExperience;
    private ExperienceAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_ess_pro_family;
    }

    @Override
    public void onViewCreated() {
        try {
            if (getIntent() != null) {
                // Stays null without an intent and is passed as-is into the request parameters.
                empId = getIntent().getStringExtra("KEY_EMPLOYEE");
            }
            // Adding is not offered here, so the add button is hidden and onAdd is left empty.
            ivAdd.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.string_exp));
            listEmpExperience = new ArrayList<>();
            rvListDetail.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ExperienceAdapter(this, listEmpExperience, this);
            rvListDetail.setAdapter(adapter);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // Runs after the adapter is attached, so the response can append rows straight away.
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
    public void getEssEmployeeInfo() {

    }

    @Override
    public void onAdd() {
    }

    @Override
    public void OnItemClick(int position) {
    }


    /**
     * Shows a progress dialog, then loads the ExperienceInfo data for empId; a failure shows an
     * error toast.
     */
    public void getEmployeeInfo() {
        final CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        progressDialog.show();
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapDataEmployee(empId, InfoEmployeeType.ExperienceInfo)) {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                ContextCommon.showToastError(EmployeeExperienceActivity.this, EmployeeExperienceActivity.this.getString(R.string.string_error));
            }

            @Override
            public void onResponseMessageRespons(String stringData) {
                try {
                    // Dismissed before parsing, so a parse failure does not leave the dialog on
                    // screen.
                    progressDialog.dismiss();
                    EmployeeExperience.EmployeeExperienceData data = ContextCommon.getGson(stringData, EmployeeExperience.EmployeeExperienceData.class);
                    // When parsing yields null, no rows and no toast appear.
                    if (data != null) {
                        List<EmployeeExperience> meta = data.getLsEmployeeExperiences();
                        if (meta.isEmpty()) {
                            ContextCommon.showToastError(EmployeeExperienceActivity.this, EmployeeExperienceActivity.this.getString(R.string.string_no_data));
                        } else {
                            // Appends rather than replaces, so a second call to getEmployeeInfo
                            // would list the rows twice.
                            listEmpExperience.addAll(meta);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

        };

    }
}
