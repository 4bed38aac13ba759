/*
 * Shows and edits one employee's emergency contact on a five-row form. onViewCreated loads the
 * record with a GET request and fills the rows read-only. onEdit turns four rows into edit boxes
 * and wires the relationship row to a picker, whose result arrives in onActivityResult. onSave
 * copies the rows back into the record and POSTs it as JSON. employeeRelaytionship is the state
 * all of these share: the load sets it, validateDataChange compares the rows against it, and a
 * save the server refuses restores it from a JSON snapshot taken before the rows were copied in.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import androidx.annotation.NonNull;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeRelaytionship;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * ess thông tin emergency của nhân viên
 */
public class EssProEmergencyActivity extends BaseFormListDetail {
    /**
     * Request code used both by the picker launch in showListRelaytionShip and by the check in
     * onActivityResult, so the two must stay equal.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Record the form shows. The load response sets it, onSave updates it in place, and it is
     * replaced from the snapshot when the server reports failure.
     */
    EmployeeRelaytionship employeeRelaytionship;

    @Override
    public int getLayout() {
        return R.layout.activity_ess_pro_emergency;
    }


    @Override
    public void initView() {
        super.initView();
        // The three arrays list the same five rows in the same order, and lstID also sets the
        // order of every row loop in this class.
        lstID = new int[]{R.id.ctvEmergencyName, R.id.ctvEmergencyRelationshipName, R.id.ctvEmergencyContactTel,
                R.id.ctvEmergencyContactMobile, R.id.ctvEmergencyContactAddress};
        lstDisplayText = new String[]{"ESS_EmergencyContactName", "ESS_EmergencyRelationship", "ESS_EmergencyContactTel",
                "ESS_EmergencyContactMobile", "ESS_EmergencyContactAddress",
        };
        lstRequireText = new String[]{"EmergencyContactName", "EmergencyRelationshipName", "EmergencyContactTel",
                "EmergencyContactMobile", "EmergencyContactAddress",
        };
    }


    /**
     * Returns 0 without reading any row.
     */
    @Override
    public int checkValidate() {
        return 0;
    }


    /**
     * Gọi api lấy dữ liệu của emergency
     */
    private void getdetailInforEmp() {
        // The same dialog is closed by whichever callback runs.
        ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        // Reads the record with a GET to the employee endpoint, using the parameter map built from
        // the string "9".
        LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapEssContactProfileParam(String.valueOf(9))) {
            @Override
            public void onResponseMessageRespons(String response) {
                // Parses the body into the wrapper type and keeps its inner record, which the
                // edit, compare and save steps all read.
                EmployeeRelaytionship.EmployeeRelaytionshipData employeeR = ContextCommon.getGson(response, EmployeeRelaytionship.EmployeeRelaytionshipData.class);
                employeeRelaytionship = employeeR.getEmployeeRelaytionship();

                // Each row is first disabled so the loaded values show read-only, then the switch
                // maps the row's id to its field on the record.
                for (int i = 0; i < lstID.length; i++) {
                    ((CustomTextView) findViewById(lstID[i])).getLnCustomTextView().setEnabled(false);
                    CustomTextView customTextView = findViewById(lstID[i]);
                    switch (lstID[i]) {
                        case R.id.ctvEmergencyRelationshipName:
                            customTextView.setContent(employeeRelaytionship.getEmergencyRelationshipName());
                            break;
                        case R.id.ctvEmergencyContactTel:
                            customTextView.setContent(employeeRelaytionship.getEmergencyContactTel());
                            break;
                        case R.id.ctvEmergencyContactMobile:
                            customTextView.setContent(employeeRelaytionship.getEmergencyContactMobile());
                            break;

                        case R.id.ctvEmergencyName:
                            customTextView.setContent(employeeRelaytionship.getEmergencyContactName());
                            break;

                        case R.id.ctvEmergencyContactAddress:
                            customTextView.setContent(employeeRelaytionship.getEmergencyContactAddress());
                            break;
                    }
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(String error) {
                // A failed load only closes the dialog, so the rows keep their layout defaults and
                // employeeRelaytionship stays as it was.
                progressDialog.dismiss();
            }
        };
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        tvTitle.setText(R.string.string_emergency);
        // The form stays empty until the load response arrives.
        getdetailInforEmp();
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
    }

    /**
     * Returns false as soon as one row differs from the loaded data, and true when none do. Edit
     * boxes compare case included, a stored null counting as empty, so clearing a field or
     * changing "an" to "An" is a change. Any exception is logged and the result is true.
     */
    @Override
    public boolean validateDataChange() {
        try {
            for (int i = 0; i < lstID.length; i++) {
                CustomTextView customTextView = findViewById(lstID[i]);
                switch (lstID[i]) {
                    case R.id.ctvEmergencyRelationshipName:
                        // The relationship row is skipped when its content is null. Otherwise its
                        // text is compared ignoring case, so "Mother" against a stored "mother"
                        // counts as unchanged.
                        if (customTextView.getContent() != null && !customTextView.getContent().equalsIgnoreCase(employeeRelaytionship.getEmergencyRelationshipName())) {
                            return false;
                        }
                        break;
                    case R.id.ctvEmergencyContactTel:
                        if (!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeRelaytionship.getEmergencyContactTel()))) {
                            return false;
                        }
                        break;
                    case R.id.ctvEmergencyContactMobile:
                        if (!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeRelaytionship.getEmergencyContactMobile()))) {
                            return false;
                        }
                        break;

                    case R.id.ctvEmergencyName:
                        if (!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeRelaytionship.getEmergencyContactName()))) {
                            return false;
                        }
                        break;
                    case R.id.ctvEmergencyContactAddress:
                        if (!customTextView.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeRelaytionship.getEmergencyContactAddress()))) {
                            return false;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the relationship picker is handled, so a cancelled pick leaves the
        // row as it was. The KEY_DATA string becomes the row's content, and onSave later copies it
        // to the record.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String tenQuan = data.getStringExtra("KEY_DATA");
            CustomTextView customTextView = findViewById(R.id.ctvEmergencyRelationshipName);
            customTextView.setContent(tenQuan);
        }
    }

    @Override
    public void onSave() {
        // Puts back the view title that onEdit replaced.
        tvTitle.setText(R.string.string_emergency);
        // Snapshot of the record taken before any row is copied into it. The failure branch parses
        // it back to undo the edits in memory.
        String savedData = ContextCommon.convertJsonToString(employeeRelaytionship);
        for (int i = 0; i < lstID.length; i++) {
            CustomTextView customTextView = findViewById(lstID[i]);
            switch (lstID[i]) {
                case R.id.ctvEmergencyRelationshipName:
                    // The relationship row is copied as it is, null included. The edit rows below
                    // are copied only when their edit box returns non-null text.
                    employeeRelaytionship.setEmergencyRelationshipName(customTextView.getContent());
                    break;
                case R.id.ctvEmergencyContactTel:
                    if (customTextView.getEdContent().getText() != null) {
                        employeeRelaytionship.setEmergencyContactTel(customTextView.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvEmergencyContactMobile:
                    if (customTextView.getEdContent().getText() != null) {
                        employeeRelaytionship.setEmergencyContactMobile(customTextView.getEdContent().getText().toString());
                    }
                    break;

                case R.id.ctvEmergencyName:
                    if (customTextView.getEdContent().getText() != null) {
                        employeeRelaytionship.setEmergencyContactName(customTextView.getEdContent().getText().toString());
                    }
                    break;
                case R.id.ctvEmergencyContactAddress:
                    if (customTextView.getEdContent().getText() != null) {
                        employeeRelaytionship.setEmergencyContactAddress(customTextView.getEdContent().getText().toString());
                    }
                    break;
            }
        }
        // JSON of the edited record, sent as the POST body with no extra parameters.
        String convertString = ContextCommon.convertJsonToString(employeeRelaytionship);
        ProgressHUD progressDialog = MISACommon.createProgressDialog(this);

        LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.EMPLOYEE_EMERGENCY, null, convertString) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    Result result = ContextCommon.getGson(response, Result.class);
                    // saveCompleted receives the server's success flag before the dialog and the
                    // rows are updated.
                    saveCompleted(result.isSuccess());
                    if (result.isSuccess()) {
                        progressDialog.showDoneStatus();
                    } else {
                        progressDialog.dismiss();
                        // Example: the name was loaded as "An" and edited to "Binh". On failure
                        // the record is parsed back from savedData, and the loop below shows "An"
                        // again.
                        employeeRelaytionship = ContextCommon.getGson(savedData, EmployeeRelaytionship.class);
                    }

                    // Rows are refilled from the local object, which holds the edited values on
                    // success and the previous values otherwise, and are disabled again.
                    for (int i = 0; i < lstID.length; i++) {
                        ((CustomTextView) findViewById(lstID[i])).getLnCustomTextView().setEnabled(false);
                        CustomTextView customTextView = findViewById(lstID[i]);
                        switch (lstID[i]) {
                            case R.id.ctvEmergencyRelationshipName:
                                customTextView.setContentValue(employeeRelaytionship.getEmergencyRelationshipName());
                                break;
                            case R.id.ctvEmergencyContactTel:
                                customTextView.setContentValue(employeeRelaytionship.getEmergencyContactTel());
                                break;
                            case R.id.ctvEmergencyContactMobile:
                                customTextView.setContentValue(employeeRelaytionship.getEmergencyContactMobile());
                                break;

                            case R.id.ctvEmergencyName:
                                customTextView.setContentValue(employeeRelaytionship.getEmergencyContactName());
                                break;

                            case R.id.ctvEmergencyContactAddress:
                                customTextView.setContentValue(employeeRelaytionship.getEmergencyContactAddress());
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Closes the dialog and logs the exception. The save is not retried.
                    progressDialog.dismiss();
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                try {
                    // Only closes the dialog. The record keeps the edited values, because only a
                    // parsed failure response restores the snapshot.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

    }

    @Override
    public boolean onUnDo() {
        tvTitle.setText(R.string.string_emergency);
        // Undo resets only the relationship row from the record. The edit boxes are not touched
        // here.
        CustomTextView customTextView = findViewById(R.id.ctvEmergencyRelationshipName);
        customTextView.setContent(employeeRelaytionship.getEmergencyRelationshipName());
        return false;
    }

    @Override
    public Boolean onEdit() {
        CustomTextView customTextView = findViewById(R.id.ctvEmergencyRelationshipName);
        // This is the only place in the class that attaches the picker handler.
        customTextView.setOnClickArrow(showListRelaytionShip(customTextView));
        tvTitle.setText(R.string.string_edit_emergency);

        for (int i = 0; i < lstID.length; i++) {
            CustomTextView customTextView2 = findViewById(lstID[i]);

            switch (lstID[i]) {
                case R.id.ctvEmergencyRelationshipName:
                    // The relationship row shows a right arrow instead of an edit box, so its
                    // value changes only through the picker.
                    customTextView2.getIvRight().setVisibility(View.VISIBLE);
                    customTextView2.getIvRight().setImageResource(R.drawable.ic_arr_right);
                    break;
                case R.id.ctvEmergencyContactTel:
                    // Each edit row is seeded with the stored value, then the caret is moved to
                    // the end, the edit box is shown and the keyboard type is set. For "0901234"
                    // the selection becomes 7.
                    customTextView2.getEdContent().setText(employeeRelaytionship.getEmergencyContactTel());
                    if (customTextView2.getEdContent().getText() != null) {
                        customTextView2.getEdContent().setSelection(customTextView2.getEdContent().getText().toString().length());
                    }
                    customTextView2.setVisibleEditContent();
                    customTextView2.getEdContent().setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case R.id.ctvEmergencyContactMobile:
                    customTextView2.getEdContent().setText(employeeRelaytionship.getEmergencyContactMobile());
                    if (customTextView2.getEdContent().getText() != null) {
                        customTextView2.getEdContent().setSelection(customTextView2.getEdContent().getText().toString().length());
                    }
                    customTextView2.setVisibleEditContent();
                    // Mobile and telephone use the phone keypad. The other rows keep text input
                    // with capitalisation flags.
                    customTextView2.getEdContent().setInputType(InputType.TYPE_CLASS_PHONE);
                    break;

                case R.id.ctvEmergencyName:
                    customTextView2.getEdContent().setText(employeeRelaytionship.getEmergencyContactName());
                    if (customTextView2.getEdContent().getText() != null) {
                        customTextView2.getEdContent().setSelection(customTextView2.getEdContent().getText().toString().length());
                    }
                    customTextView2.setVisibleEditContent();
                    // CAP_WORDS capitalises each word of the name, while the address row below
                    // uses CAP_SENTENCES.
                    customTextView2.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    break;

                case R.id.ctvEmergencyContactAddress:
                    customTextView2.getEdContent().setText(employeeRelaytionship.getEmergencyContactAddress());
                    if (customTextView2.getEdContent().getText() != null) {
                        customTextView2.getEdContent().setSelection(customTextView2.getEdContent().getText().toString().length());
                    }
                    customTextView2.setVisibleEditContent();
                    customTextView2.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

                    break;
            }
        }
        return false;
    }

    /**
     * Hiển thị danh sách mối quan hệ
     */
    @NonNull
    private CustomTextView.onClickArrow showListRelaytionShip(CustomTextView customTextView) {
        // The handler opens ListDataActivity for a result under REQUEST_CODE. Only the
        // relationship row adds extras: a title, and the current value as FULL_NAME when it is
        // set.
        return new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                Intent intent = new Intent(EssProEmergencyActivity.this, ListDataActivity.class);
                switch (customTextView.getId()) {
                    case R.id.ctvEmergencyRelationshipName:
                        intent.putExtra("KEY_TITLE", getString(R.string.string_relaytion));
                        if (customTextView.getContent() != null) {
                            intent.putExtra("FULL_NAME", customTextView.getContent());
                        }
                        break;
                }
                // Any other row id starts the list with no extras. The picked value comes back
                // through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
            }
        };
    }
}
