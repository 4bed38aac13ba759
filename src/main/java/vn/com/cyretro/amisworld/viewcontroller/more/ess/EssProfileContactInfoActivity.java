/*
 * Shows and edits an employee's eleven contact fields (phones, e-mails, social IDs and other
 * contact) as a form built on BaseFormListDetail. onViewCreated starts a GET whose response fills
 * employeeInfoContact and writes each value into its CustomTextView row. onEdit copies those
 * values into the rows' editors, validateDataChange compares the editors with the record, and
 * onSave copies the editors back into the record and POSTs it as JSON. Each of these steps walks
 * lstID, set in initView, and picks the field with a switch on the view id, so the same eleven
 * id-to-field pairs recur in every switch. employeeInfoContact is the state they all share, and it
 * must be loaded before editing, comparing or saving.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.text.InputType;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeInfoContact;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/*
 * tab thông tin liên hệ
 *
 */
public class EssProfileContactInfoActivity extends BaseFormListDetail {

    /**
     * Contact record shared by every method below. The load response fills it, onEdit and
     * validateDataChange read it, onSave overwrites it from the editors, and the save callback
     * replaces it from the pre-save JSON when the server rejects a save. It stays null until the
     * GET response is parsed.
     */
    EmployeeInfoContact employeeInfoContact;

    /*
     * get detail from server
     * */
    private void getdetailInforEmp() {
        // Fetches the contact record with a GET and shows it in the rows. Nothing further is
        // called on the anonymous LoadRequest once it is built, and both callbacks dismiss the
        // progress dialog created here.
        ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        // The query parameters come from SystaxBusiness.mapEssContactProfileParam with a fixed
        // argument.
        new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapEssContactProfileParam(String.valueOf(7))) {
            @Override
            public void onResponseMessageRespons(String data) {
                try {
                    // The dialog is dismissed before parsing, so it goes away even when the body
                    // cannot be parsed and the catch below takes over.
                    progressDialog.dismiss();
                    EmployeeInfoContact.EmployeeInfoContactResult dataResult = ContextCommon.getGson(data, EmployeeInfoContact.EmployeeInfoContactResult.class);
                    // A null result or a null record ends in the catch below before any row value
                    // is set.
                    employeeInfoContact = dataResult.getEmployeeInfoContact();
                    // Walks every row id set in initView. An id with no case in the switch is only
                    // disabled, not filled.
                    for (int i = 0; i < lstID.length; i++) {
                        // findViewById must find a CustomTextView for every id in lstID. A missing
                        // view gives null, and the next call throws into the catch.
                        CustomTextView tvDrop = (CustomTextView) findViewById(lstID[i]);
                        tvDrop.getLnCustomTextView().setEnabled(false);
                        // tvEdit is the same view as tvDrop, looked up again by the same id.
                        CustomTextView tvEdit = (CustomTextView) findViewById(lstID[i]);
                        // Each case maps one row to one getter. The same id-to-field pairs are
                        // repeated in onEdit, the save callback and validateDataChange, so a new
                        // field needs a case in all four.
                        switch (lstID[i]) {
                            case R.id.ctvMobile:
                                tvEdit.setContent(employeeInfoContact.getMobile());
                                break;
                            case R.id.ctvOfficalTel:
                                tvEdit.setContent(employeeInfoContact.getOfficeTel());
                                break;
                            case R.id.ctvHomeMobile:
                                tvEdit.setContent(employeeInfoContact.getHomeTel());
                                break;
                            case R.id.ctvInforOther:
                                tvEdit.setContent(employeeInfoContact.getOtherMobile());
                                break;
                            case R.id.ctvEmailOffical:
                                tvEdit.setContent(employeeInfoContact.getOfficeEmail());
                                break;
                            case R.id.ctvEmailPersonal:
                                tvEdit.setContent(employeeInfoContact.getEmail());
                                break;
                            case R.id.ctvOtherEmail:
                                tvEdit.setContent(employeeInfoContact.getOtherEmail());
                                break;
                            case R.id.ctvFaceBook:
                                tvEdit.setContent(employeeInfoContact.getFaceBook());
                                break;
                            case R.id.ctvZalo:
                                tvEdit.setContent(employeeInfoContact.getZaloID());
                                break;
                            case R.id.ctvSkype:
                                tvEdit.setContent(employeeInfoContact.getSkypeID());
                                break;
                            case R.id.ctvOther:
                                tvEdit.setContent(employeeInfoContact.getOtherContact());
                                break;
                        }
                    }

                } catch (Exception e) {
                    // Parse and view errors are passed to MISACommon.handleException. By then the
                    // dialog was already dismissed as the first step of the try.
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                // On a transport error only the dialog is dismissed. employeeInfoContact stays
                // null and the rows are not filled.
                progressDialog.dismiss();
            }
        };
    }

    @Override
    public void initView() {
        super.initView();
        // Eleven row ids. lstDisplayText and lstRequireText below hold eleven entries each in the
        // same field order, so index i names one field in all three arrays.
        lstID = new int[]{R.id.ctvMobile, R.id.ctvOfficalTel, R.id.ctvHomeMobile, R.id.ctvInforOther, R.id.ctvEmailOffical, R.id.ctvEmailPersonal, R.id.ctvOtherEmail,
                R.id.ctvFaceBook, R.id.ctvZalo, R.id.ctvSkype, R.id.ctvOther};
        lstDisplayText = new String[]{"ESS_Mobile", "ESS_OfficeTel", "Ess_HomeTel", "ESS_OtherMobile", "ESS_OfficeEmail", "ESS_PersonalEmail", "ESS_OtherEmail", "ESS_Facebook",
                "ESS_ZaloID", "ESS_SkypeID", "ESS_OtherInfo"};
        // When a field is added, its entry goes at the same index here, in lstDisplayText and in
        // lstID.
        lstRequireText = new String[]{"Mobile", "OfficeTel", "HomeTel", "OtherMobile", "OfficeEmail", "Email", "OtherEmail", "FacebookID",
                "ZaloID", "SkypeID", "OtherInfo"};
    }

    @Override
    public int getLayout() {
        // The layout must contain a CustomTextView for each id in lstID, since every loop casts
        // and dereferences the findViewById result without a null check.
        return R.layout.activity_ess_profile_contact_info;
    }

    @Override
    public int checkValidate() {
        // No field check is made: every call returns 0 whatever the editors hold.
        return 0;
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
    }

    @Override
    public Boolean onEdit() {
        // Switches the title to edit mode and turns each row into an editor seeded from
        // employeeInfoContact, choosing a keyboard type per field. The record must already be
        // loaded, since it is dereferenced without a null check.
        tvTitle.setText(R.string.string_edit_contact_infor);
        for (int i = 0; i < lstID.length; i++) {
            CustomTextView tvEdit = (CustomTextView) findViewById(lstID[i]);
            // The editor is made visible first. Each case then sets the text, moves the cursor and
            // sets the input type.
            tvEdit.setVisibleEditContent();
            switch (lstID[i]) {
                case R.id.ctvMobile:
                    tvEdit.getEdContent().setText(employeeInfoContact.getMobile());
                    // Puts the cursor after the last character. For example, a stored value
                    // 0901234567 of ten characters puts the selection at 10.
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    // TYPE_CLASS_PHONE gives a phone keypad for this row and for the next two.
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case R.id.ctvOfficalTel:
                    tvEdit.getEdContent().setText(employeeInfoContact.getOfficeTel());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case R.id.ctvHomeMobile:
                    tvEdit.getEdContent().setText(employeeInfoContact.getHomeTel());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case R.id.ctvInforOther:
                    tvEdit.getEdContent().setText(employeeInfoContact.getOtherMobile());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    // This row shows getOtherMobile with a sentence-capitalised text keyboard, the
                    // same type used by the Facebook, Zalo, Skype and other-info rows.
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case R.id.ctvEmailOffical:
                    tvEdit.getEdContent().setText(employeeInfoContact.getOfficeEmail());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    // The three e-mail rows use the e-mail address text variation.
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case R.id.ctvEmailPersonal:
                    tvEdit.getEdContent().setText(employeeInfoContact.getEmail());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case R.id.ctvOtherEmail:
                    tvEdit.getEdContent().setText(employeeInfoContact.getOtherEmail());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case R.id.ctvFaceBook:
                    tvEdit.getEdContent().setText(employeeInfoContact.getFaceBook());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case R.id.ctvZalo:
                    tvEdit.getEdContent().setText(employeeInfoContact.getZaloID());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case R.id.ctvSkype:
                    tvEdit.getEdContent().setText(employeeInfoContact.getSkypeID());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case R.id.ctvOther:
                    tvEdit.getEdContent().setText(employeeInfoContact.getOtherContact());
                    if (tvEdit.getEdContent().getText() != null) {
                        tvEdit.getEdContent().setSelection(tvEdit.getEdContent().getText().toString().length());
                    }
                    tvEdit.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;

            }
        }
        // Every call returns false to the base class.
        return false;
    }

    @Override
    public void onSave() {
        // Puts back the view-mode title. The method then snapshots the record, copies the editors
        // into it, serialises it and posts it, so employeeInfoContact must be loaded first.
        tvTitle.setText(R.string.string_infor_contact);
        // Every editor's text is copied into employeeInfoContact before it is serialised, so the
        // JSON sent always carries the edited values. If the server then rejects them, the local
        // object is restored from the copy taken here first.
        String savedData = ContextCommon.convertJsonToString(employeeInfoContact);
        // Uses the same id-to-setter pairs as the load. An editor with non-null text always
        // overwrites its field, so an emptied editor saves an empty string.
        for (int i = 0; i < lstID.length; i++) {
            CustomTextView tvDrop = (CustomTextView) findViewById(lstID[i]);
            switch (lstID[i]) {
                case R.id.ctvMobile:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setMobile(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvOfficalTel:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setOfficeTel(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvHomeMobile:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setHomeTel(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvInforOther:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setOtherMobile(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvEmailOffical:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setOfficeEmail(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvEmailPersonal:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setEmail(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvOtherEmail:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setOtherEmail(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvFaceBook:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setFaceBook(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvZalo:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setZaloID(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvSkype:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setSkypeID(tvDrop.getEdContent().getText().toString());
                    break;
                case R.id.ctvOther:
                    if (tvDrop.getEdContent().getText() != null)
                        employeeInfoContact.setOtherContact(tvDrop.getEdContent().getText().toString());
                    break;

            }
        }
        // Serialised only after every editor has been copied in.
        String data = ContextCommon.convertJsonToString(employeeInfoContact);
        ProgressHUD progressDialog = MISACommon.createProgressDialog(this);
        // Posts the JSON as the body to EMPLOYEE_INFO_CONTACT with null query parameters. As with
        // the load, nothing further is called on the request object.
        new LoadRequest(Config.POST_METHOD, Config.EMPLOYEE_INFO_CONTACT, null, data) {
            @Override
            public void onError(String error) {
                try {
                    // On a transport error only the dialog goes. employeeInfoContact is not
                    // restored from savedData, so it keeps the edited values, and the rows are
                    // neither refilled nor disabled.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onResponseMessageRespons(String responseBody) {
                try {
                    Result result = ContextCommon.getGson(responseBody, Result.class);
                    // saveCompleted receives the server's flag before the dialog changes, on
                    // success and failure alike.
                    saveCompleted(result.isSuccess());
                    if (result.isSuccess()) {
                        // On success the dialog shows its done status instead of being dismissed
                        // here.
                        progressDialog.showDoneStatus();
                    } else {
                        progressDialog.dismiss();
                        // Example: with Mobile 0901 loaded and 0902 typed, the record held 0902
                        // when posted. A rejected save parses savedData back, so getMobile returns
                        // 0901 again.
                        employeeInfoContact = ContextCommon.getGson(savedData, EmployeeInfoContact.class);
                    }
                    // The rows are refilled from employeeInfoContact on both success and failure,
                    // so after a rejected save they show the values held before the save.
                    for (int i = 0; i < lstID.length; i++) {
                        CustomTextView tvDrop = (CustomTextView) findViewById(lstID[i]);
                        // Each row's layout is disabled again and given its value through
                        // setContentValue, whereas the load uses setContent.
                        tvDrop.getLnCustomTextView().setEnabled(false);
                        CustomTextView tvEdit = (CustomTextView) findViewById(lstID[i]);
                        switch (lstID[i]) {
                            case R.id.ctvMobile:
                                tvEdit.setContentValue(employeeInfoContact.getMobile());
                                break;
                            case R.id.ctvOfficalTel:
                                tvEdit.setContentValue(employeeInfoContact.getOfficeTel());
                                break;
                            case R.id.ctvHomeMobile:
                                tvEdit.setContentValue(employeeInfoContact.getHomeTel());
                                break;
                            case R.id.ctvInforOther:
                                tvEdit.setContentValue(employeeInfoContact.getOtherMobile());
                                break;
                            case R.id.ctvEmailOffical:
                                tvEdit.setContentValue(employeeInfoContact.getOfficeEmail());
                                break;
                            case R.id.ctvEmailPersonal:
                                tvEdit.setContentValue(employeeInfoContact.getEmail());
                                break;
                            case R.id.ctvOtherEmail:
                                tvEdit.setContentValue(employeeInfoContact.getOtherEmail());
                                break;
                            case R.id.ctvFaceBook:
                                tvEdit.setContentValue(employeeInfoContact.getFaceBook());
                                break;
                            case R.id.ctvZalo:
                                tvEdit.setContentValue(employeeInfoContact.getZaloID());
                                break;
                            case R.id.ctvSkype:
                                tvEdit.setContentValue(employeeInfoContact.getSkypeID());
                                break;
                            case R.id.ctvOther:
                                tvEdit.setContentValue(employeeInfoContact.getOtherContact());
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Parse and view errors are passed to MISACommon.handleException.
                    MISACommon.handleException(e);
                }
            }
        };
    }

    @Override
    public boolean onUnDo() {
        // Restores the view-mode title before the base class handles the undo and supplies the
        // return value.
        tvTitle.setText(R.string.string_infor_contact);
        return super.onUnDo();
    }

    @Override
    public void onViewCreated() {
        // Sets the view-mode title and runs the base setup, then starts the load last. The rows
        // are looked up only when the response arrives.
        tvTitle.setText(R.string.string_infor_contact);
        super.onViewCreated();
        getdetailInforEmp();
    }

    @Override
    public boolean validateDataChange() {
        // Returns true when no editor differs from employeeInfoContact and false at the first that
        // does.
        try {
            // Walks lstID in order and stops at the first changed row, so later rows are not read
            // once one differs.
            for (int i = 0; i < lstID.length; i++) {
                CustomTextView tvDrop = (CustomTextView) findViewById(lstID[i]);
                switch (lstID[i]) {
                    case R.id.ctvMobile:
                        // Returns false, meaning changed, as soon as one editor's text differs
                        // from the stored value, case included. A stored null counts as empty.
                        if (isFieldChanged(tvDrop, employeeInfoContact.getMobile())) {
                            return false;
                        }
                        break;
                    case R.id.ctvOfficalTel:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getOfficeTel())) {
                            return false;
                        }
                        break;
                    case R.id.ctvHomeMobile:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getHomeTel())) {
                            return false;
                        }
                        break;
                    case R.id.ctvInforOther:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getOtherMobile())) {
                            return false;
                        }
                        break;
                    case R.id.ctvEmailOffical:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getOfficeEmail())) {
                            return false;
                        }
                        break;
                    case R.id.ctvEmailPersonal:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getEmail())) {
                            return false;
                        }
                        break;
                    case R.id.ctvOtherEmail:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getOtherEmail())) {
                            return false;
                        }
                        break;
                    case R.id.ctvFaceBook:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getFaceBook())) {
                            return false;
                        }
                        break;
                    case R.id.ctvZalo:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getZaloID())) {
                            return false;
                        }
                        break;
                    case R.id.ctvSkype:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getSkypeID())) {
                            return false;
                        }
                        break;
                    case R.id.ctvOther:
                        if (isFieldChanged(tvDrop, employeeInfoContact.getOtherContact())) {
                            return false;
                        }
                        break;
                    default:
                        // An id without a case here returns true at once, so rows after it in
                        // lstID are not compared. Every id in lstID needs its own case.
                        return true;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            // Any exception, such as a null record or a missing view, is reported and then
            // answered with true, the same as unchanged.
            return true;
        }
        return true;
    }

    /**
     * Compares the editor's text with the stored value, with a null stored value standing for an
     * empty string. Example: a stored null and an empty editor give false, while stored abc and
     * editor ABC give true. A null editor throws, and validateDataChange catches it.
     */
    private boolean isFieldChanged(CustomTextView tvDrop, String stored) {
        String text = tvDrop.getEdContent().getText().toString();
        return !text.equals(stored == null ? "" : stored);
    }

}
