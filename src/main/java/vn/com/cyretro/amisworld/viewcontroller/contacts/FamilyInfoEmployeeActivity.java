/*
 * Lists one employee's family members and opens a detail screen for any tapped row. onViewCreated
 * hides the add icon, reads the employee id from the intent, binds an empty list to a
 * FamilyAdapter, starts getEmployeeInfo and wires the back button. getEmployeeInfo fetches the
 * family section with a GET request behind a progress dialog. On success it appends the parsed
 * members to the list, which is the same list OnItemClick later indexes into.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.FamilyAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeFamily;
import vn.com.cyretro.amisworld.enums.InfoEmployeeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FamilyInfoEmployeeActivity extends BaseFormEssListDetail implements FamilyAdapter.ItemClick {

    private List<EmployeeFamily> listEssFamily;
    private FamilyAdapter adapter;
    private String empId;
    private boolean havePermission;


    @Override
    public void OnItemClick(int position) {
        // The tapped record is placed in the intent as a whole object under KEY_FAMILY, so the
        // detail screen needs no second request. The position must lie inside the current list, or
        // get throws.
        Intent intent = new Intent(this, DetailInfoFamilyActivity.class);
        intent.putExtra("KEY_FAMILY", listEssFamily.get(position));
        startActivity(intent);
    }

    /**
     * get family data of the employee from server
     */
    public void getEmployeeInfo() {
        CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        progressDialog.show();
        // FamilyInfo picks the family section of the employee record. Data is delivered only
        // through the callbacks below.
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2,
                SystaxBusiness.mapDataEmployee(empId, InfoEmployeeType.FamilyInfo)) {
            @Override
            public void onError(String responseError) {
                // Hiển thị thông báo lỗi kết nối api.
                progressDialog.dismiss();
                ContextCommon.showToastError(FamilyInfoEmployeeActivity.this,
                        FamilyInfoEmployeeActivity.this.getString(R.string.string_error));
            }

            @Override
            public void onResponseMessageRespons(String dataResponse) {
                try {
                    // Dismissed before parsing so the dialog closes whether or not parsing
                    // succeeds.
                    progressDialog.dismiss();
                    // hiển thị dữ liệu lên view
                    EmployeeFamily.EmployeeFamilyData employeeFamilyData = ContextCommon.getGson(dataResponse,
                            EmployeeFamily.EmployeeFamilyData.class);
                    if (employeeFamilyData != null) {
                        List<EmployeeFamily> employeeFamilyList = employeeFamilyData.getEmployeeFamilies();
                        // An empty result shows the no-data toast and leaves the list unchanged. A
                        // null list throws into the catch block.
                        if (employeeFamilyList.isEmpty()) {
                            ContextCommon.showToastError(FamilyInfoEmployeeActivity.this,
                                    FamilyInfoEmployeeActivity.this.getString(R.string.string_no_data));
                            return;
                        }
                        // Appends to the list the adapter and OnItemClick share, then redraws.
                        // Taps refer to positions in this combined list.
                        listEssFamily.addAll(employeeFamilyList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    @Override
    public void onViewCreated() {
        try {
            ivAdd.setVisibility(View.GONE);
            // With no intent, empId is null and the request still goes out with it.
            if (getIntent() != null) {
                empId = getIntent().getStringExtra("KEY_EMPLOYEE");
            }
            // The list must be created before the adapter and before getEmployeeInfo, since both
            // use it.
            listEssFamily = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvListDetail.setLayoutManager(linearLayoutManager);
            adapter = new FamilyAdapter(this, listEssFamily, this, havePermission);
            rvListDetail.setAdapter(adapter);
            getEmployeeInfo();
            // Attached after the request starts, so a failure here leaves loading unaffected but
            // is caught below.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void getEssEmployeeInfo() {

    }

    @Override
    public void onAdd() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_ess_pro_family;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
