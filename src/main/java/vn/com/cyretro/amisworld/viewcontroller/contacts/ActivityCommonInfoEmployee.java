/*
 * Shows an employee's common personal details on one screen. The id read from the launching Intent
 * in onCreateData is sent with the common-info type in a GET request once onViewCreated runs, and
 * a progress dialog kept in a field is shown while the request is in flight. On success the JSON
 * is parsed, and each text view listed in lsID is found and filled from the matching employee
 * field; empty values are skipped and three dates are reformatted. The dialog is dismissed after a
 * success, after a parse failure and after an error.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.entity.EmployeeCommonInfo;
import vn.com.cyretro.amisworld.enums.InfoEmployeeType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * ActivityCommonInfoEmployee
 */
public class ActivityCommonInfoEmployee extends BaseActivity {

    /**
     * Bound by ButterKnife in initView and null until then, so initView must run before
     * onViewCreated attaches the back listener.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Employee id from the Intent extra KEY_EMPLOYEE; it stays null if there is no Intent or no
     * such extra.
     */
    private String empId;
    /**
     * Details from the last parsed response; each successful response replaces them.
     */
    private EmployeeCommonInfo empInfo;
    /**
     * Shared between getCommonInfoEmployee, which creates and shows it, and the request callbacks,
     * which dismiss it.
     */
    private CustomProgressDialog dialog;

    /**
     * Ids of the views to fill. The success callback walks them in this order and the switch picks
     * the employee field for each id, so a new field needs both an entry here and a matching case.
     */
    private int[] lsID = new int[]{
            R.id.ctvGene,
            R.id.ctvMarieStatus,
            R.id.ctvBirthday,
            R.id.ctvBirthPlace,
            R.id.ctvHomeLand,
            R.id.ctvCurrentPlace,
            R.id.ctvIdentifyNumber,
            R.id.ctvIdentifyNumberIssuedDate,
            R.id.ctvIdentifyNumberIssuedPlace,
            R.id.ctvPassportNumber,
            R.id.ctvPassportIssuedDate,
            R.id.ctvPassportEffectToDate,
            R.id.ctvPassportIssuedPlace,
            R.id.ctvEthnic,
            R.id.ctvReligion,
            R.id.ctvNationality
    };

    @Override
    public void onCreateData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Must run before onViewCreated, which sends this id in the request.
            empId = intent.getStringExtra("KEY_EMPLOYEE");
        }

    }



    /**
     * Function get common info
     *
     * @param empID
     */
    private void getCommonInfoEmployee(String empID, String type) {
        // Each call creates a new dialog and replaces the field, so the callbacks dismiss
        // whichever dialog was shown last.
        dialog = ContextCommon.createProgressDialog(null, false, ActivityCommonInfoEmployee.this);
        dialog.show();
        // The request is only constructed here; its outcome arrives in the two callbacks below.
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapDataEmployee(empID, type)) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    // If parsing yields null, the call on data throws and the catch below handles
                    // it, leaving every view as the layout set it.
                    EmployeeCommonInfo.EmployeeCommonInfoJsonData data = ContextCommon.getGson(response, EmployeeCommonInfo.EmployeeCommonInfoJsonData.class);
                    empInfo = data.getEmployeeCommonInfo();
                    if (empInfo != null) {
                        for (int i = 0; i < lsID.length; i++) {
                            // If an id is missing from the layout, view is null and setContent
                            // throws, so the remaining fields stay unfilled and the catch runs.
                            final CustomTextView view = findViewById(lsID[i]);
                            switch (lsID[i]) {
                                case R.id.ctvGene:
                                    // Gender is turned into a Double and truncated by intValue, so
                                    // 0 or 0.7 gives 0 and shows male, while 1 or 2.5 shows
                                    // female. This is the only field written without an emptiness
                                    // check.
                                    view.setContent(Double.valueOf(empInfo.getGender()).intValue() == 0 ? getString(R.string.string_male) : getString(R.string.string_female));
                                    break;
                                case R.id.ctvMarieStatus:
                                    // Null or empty text values are skipped, so the view keeps
                                    // whatever content the layout gave it.
                                    if (!Util_String.isNullOrEmpty(empInfo.getMaritalStatus())) {
                                        view.setContent(empInfo.getMaritalStatus());
                                    }
                                    break;
                                case R.id.ctvBirthday:
                                    if (!Util_String.isNullOrEmpty(empInfo.getBirthDate())) {
                                        view.setContent(empInfo.getBirthDate());
                                    }
                                    break;
                                case R.id.ctvBirthPlace:
                                    if (!Util_String.isNullOrEmpty(empInfo.getBirthPlace())) {
                                        view.setContent(empInfo.getBirthPlace());
                                    }
                                    break;
                                case R.id.ctvHomeLand:
                                    if (!Util_String.isNullOrEmpty(empInfo.getHomeLand())) {
                                        view.setContent(empInfo.getHomeLand());
                                    }
                                    break;
                                case R.id.ctvCurrentPlace:
                                    if (!Util_String.isNullOrEmpty(empInfo.getAddress())) {
                                        view.setContent(empInfo.getAddress());
                                    }

                                    break;
                                case R.id.ctvIdentifyNumber:
                                    if (!Util_String.isNullOrEmpty(empInfo.getIdentifyNumber())) {
                                        view.setContent(empInfo.getIdentifyNumber());
                                    }

                                    break;
                                case R.id.ctvIdentifyNumberIssuedDate:
                                    if (!Util_String.isNullOrEmpty(empInfo.getIdentifyNumberIssuedDate())) {
                                        // This date, like the two passport dates below, goes
                                        // through DateTimeUtils.convertDateTime with the pattern
                                        // dd/MM/yyyy before display.
                                        view.setContent(DateTimeUtils.convertDateTime(empInfo.getIdentifyNumberIssuedDate(), "dd/MM/yyyy"));
                                    }

                                    break;
                                case R.id.ctvIdentifyNumberIssuedPlace:
                                    if (!Util_String.isNullOrEmpty(empInfo.getIdentifyNumberIssuedPlace())) {
                                        view.setContent(empInfo.getIdentifyNumberIssuedPlace());
                                    }

                                    break;
                                case R.id.ctvPassportNumber:
                                    if (!Util_String.isNullOrEmpty(empInfo.getPassportNumber())) {
                                        view.setContent(empInfo.getPassportNumber());
                                    }

                                    break;
                                case R.id.ctvPassportIssuedDate:
                                    if (!Util_String.isNullOrEmpty(empInfo.getPassportIssuedDate())) {
                                        view.setContent(DateTimeUtils.convertDateTime(empInfo.getPassportIssuedDate(), "dd/MM/yyyy"));
                                    }

                                    break;
                                case R.id.ctvPassportEffectToDate:
                                    if (!Util_String.isNullOrEmpty(empInfo.getPassportEffectToDate())) {
                                        view.setContent(DateTimeUtils.convertDateTime(empInfo.getPassportEffectToDate(), "dd/MM/yyyy"));
                                    }

                                    break;
                                case R.id.ctvPassportIssuedPlace:
                                    if (!Util_String.isNullOrEmpty(empInfo.getPassportIssuedPlace())) {
                                        view.setContent(empInfo.getPassportIssuedPlace());
                                    }

                                    break;
                                case R.id.ctvEthnic:
                                    if (!Util_String.isNullOrEmpty(empInfo.getEthnic())) {
                                        view.setContent(empInfo.getEthnic());
                                    }

                                    break;
                                case R.id.ctvReligion:
                                    if (!Util_String.isNullOrEmpty(empInfo.getReligion())) {
                                        view.setContent(empInfo.getReligion());
                                    }

                                    break;
                                case R.id.ctvNationality:
                                    if (!Util_String.isNullOrEmpty(empInfo.getNationality())) {
                                        view.setContent(empInfo.getNationality());
                                    }

                                    break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                // This dismissal sits after the try block, so it runs whether filling succeeds or
                // throws.
                dialog.dismiss();
            }

            @Override
            public void onError(String responeError) {
                // On error only the dialog is closed; no message is shown and the views keep their
                // layout contents.
                dialog.dismiss();
            }
        };
    }

    /**
     * Kept in a field so that onViewCreated attaches this single listener instance.
     */
    private View.OnClickListener onBackPressButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onViewCreated() {
        ivBack.setOnClickListener(onBackPressButtonListener);
        // Starts the load as soon as the view is ready, using the id read in onCreateData.
        getCommonInfoEmployee(empId, InfoEmployeeType.CommonInfo);


    }

    @Override
    public int getLayout() {
        return (R.layout.activity_employee_common_info);
    }

    @Override
    public void initView() {
        // Fills ivBack; see that field for the required call order.
        ButterKnife.bind(this);
    }
}
