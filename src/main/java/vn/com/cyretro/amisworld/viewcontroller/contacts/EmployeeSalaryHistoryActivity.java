/*
 * Lists one employee's salary history entries on a BaseFormEssListDetail screen. onViewCreated
 * takes the employee id from the intent, titles the screen, hides the add icon, binds an empty
 * list to a SalaryHistoryAdapter and then calls getEmployeeInfo. That method issues a GET for the
 * salary history section and shows a progress dialog. Its callbacks dismiss the dialog, and on
 * success they fill the shared list and refresh the adapter.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SalaryHistoryAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeSalaryHistory;
import vn.com.cyretro.amisworld.enums.InfoEmployeeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeSalaryHistoryActivity extends BaseFormEssListDetail implements SalaryHistoryAdapter.ItemClick {

    public static final String STATE = "STATE";
    private static final int REQUEST_OK = 1111;
    private List<EmployeeSalaryHistory> employeeSalaryHistorys;
    private SalaryHistoryAdapter adapter;
    private String empId;


    /**
     * A single back listener kept as a field so it can be attached in onViewCreated.
     */
    private View.OnClickListener onClickAction = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    @Override
    public void OnItemClick(int position) {

    }

    /**
     * get salary history data of the employee from server
     */
    public void getEmployeeInfo() {
        CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        progressDialog.show();
        // The section type SalaryHistoryInfo selects which part of the employee record the
        // parameter map asks for. Results arrive only through the callbacks, so the method returns
        // at once.
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2,
                SystaxBusiness.mapDataEmployee(empId, InfoEmployeeType.SalaryHistoryInfo)) {
            @Override
            public void onError(String responseError) {
                // Hiển thị thông báo lỗi kết nối api.
                progressDialog.dismiss();
                ContextCommon.showToastError(EmployeeSalaryHistoryActivity.this,
                        EmployeeSalaryHistoryActivity.this.getString(R.string.string_error));
            }

            @Override
            public void onResponseMessageRespons(String dataResponse) {
                try {
                    // Closing the dialog first keeps it from staying visible when parsing fails.
                    progressDialog.dismiss();
                    // hiển thị dữ liệu lên view
                    EmployeeSalaryHistory.EmployeeSalaryHistoryData salaryHistoryData = ContextCommon.getGson(dataResponse,
                            EmployeeSalaryHistory.EmployeeSalaryHistoryData.class);
                    // A null parse result ends the callback with no message and the list left
                    // empty.
                    if (salaryHistoryData != null) {
                        List<EmployeeSalaryHistory> employeeSalaryHistoryList = salaryHistoryData.getEmployeeSalaryHistories();
                        // No entries shows the no-data toast and stops. A null list throws and is
                        // passed to the exception handler in the catch block.
                        if (employeeSalaryHistoryList.isEmpty()) {
                            ContextCommon.showToastError(EmployeeSalaryHistoryActivity.this,
                                    EmployeeSalaryHistoryActivity.this.getString(R.string.string_no_data));
                            return;
                        }
                        // Adds to the list the adapter was built with, so one notify call shows
                        // every new entry. Repeated calls append rather than replace.
                        employeeSalaryHistorys.addAll(employeeSalaryHistoryList);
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
            // If there is no intent, empId stays null and is still used in the request.
            if (getIntent() != null) {
                empId = getIntent().getStringExtra("KEY_EMPLOYEE");
            }
            ivAdd.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.string_salary_history));
            // Created before getEmployeeInfo because the response callback writes into this list
            // and the adapter.
            employeeSalaryHistorys = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvListDetail.setLayoutManager(linearLayoutManager);
            adapter = new SalaryHistoryAdapter(this, employeeSalaryHistorys, this);
            rvListDetail.setAdapter(adapter);
            getEmployeeInfo();
            // The back listener is attached only when the layout supplies a back button. Because
            // the request is already started above, a missing button does not stop loading.
            if (btnBack != null) {
                btnBack.setOnClickListener(onClickAction);
            }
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
