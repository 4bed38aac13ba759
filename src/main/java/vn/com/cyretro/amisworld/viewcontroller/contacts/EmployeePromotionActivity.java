/*
 * Shows one employee's promotion records in a list screen built on BaseFormEssListDetail.
 * onViewCreated reads the employee id from the launching intent, sets the title, hides the add
 * icon and connects an empty list to a PromotionAdapter before calling getEmployeeInfo.
 * getEmployeeInfo sends a GET request for the promotion section, and its success callback parses
 * the reply and appends the records to the list the adapter already holds. A progress dialog stays
 * up until the request's error or success callback dismisses it.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.PromotionAdapter;
import vn.com.cyretro.amisworld.base.BaseFormEssListDetail;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeePromotion;
import vn.com.cyretro.amisworld.enums.InfoEmployeeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeePromotionActivity extends BaseFormEssListDetail implements PromotionAdapter.ItemClick {

    public static final String STATE = "STATE";
    private static final int REQUEST_OK = 1111;
    private List<EmployeePromotion> employeePromotions;
    private PromotionAdapter adapter;
    private String empId;


    /**
     * Kept as a field so the back button runs the normal back navigation.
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
     * get promotion data of the employee from server
     */
    public void getEmployeeInfo() {
        CustomProgressDialog progressDialog = ContextCommon.createProgressDialog(null, false, this);
        progressDialog.show();
        // The parameters combine the employee id with the PromotionInfo section type. The result
        // arrives only through the callbacks below, so this method returns before any row is
        // shown.
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2,
                SystaxBusiness.mapDataEmployee(empId, InfoEmployeeType.PromotionInfo)) {
            @Override
            public void onError(String responseError) {
                // Hiển thị thông báo lỗi kết nối api.
                progressDialog.dismiss();
                ContextCommon.showToastError(EmployeePromotionActivity.this,
                        EmployeePromotionActivity.this.getString(R.string.string_error));
            }

            @Override
            public void onResponseMessageRespons(String dataResponse) {
                try {
                    // Dismissing before parsing means the dialog still closes when parsing throws.
                    progressDialog.dismiss();
                    // hiển thị dữ liệu lên view
                    EmployeePromotion.EmployeePromotionData promotionData = ContextCommon.getGson(dataResponse,
                            EmployeePromotion.EmployeePromotionData.class);
                    if (promotionData != null) {
                        List<EmployeePromotion> employeePromotionList = promotionData.getEmployeePromotions();
                        // An empty list shows the no-data toast and returns with the list
                        // unchanged. A null list throws here and goes to the catch block.
                        if (employeePromotionList.isEmpty()) {
                            ContextCommon.showToastError(EmployeePromotionActivity.this,
                                    EmployeePromotionActivity.this.getString(R.string.string_no_data));
                            return;
                        }
                        // The records are appended, not swapped in, so a second call would add its
                        // rows after the first ones. The adapter holds this same list object, so
                        // notifying it is enough to redraw.
                        employeePromotions.addAll(employeePromotionList);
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
            super.onViewCreated();
            // Without an intent, empId stays null and is still sent with the request.
            if (getIntent() != null) {
                empId = getIntent().getStringExtra("KEY_EMPLOYEE");
            }
            ivAdd.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.string_promotions));
            // The list and adapter must exist before getEmployeeInfo runs, because its success
            // callback writes into both.
            employeePromotions = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvListDetail.setLayoutManager(linearLayoutManager);
            adapter = new PromotionAdapter(this, employeePromotions, this);
            rvListDetail.setAdapter(adapter);
            btnBack.setOnClickListener(onClickAction);
            getEmployeeInfo();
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
        // The salary history and family screens use this same layout.
        return R.layout.activity_ess_pro_family;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
