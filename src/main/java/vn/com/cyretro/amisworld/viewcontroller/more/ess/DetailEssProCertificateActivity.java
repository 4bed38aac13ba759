/*
 * Shows one employee certificate and lets the user add a new one or edit or delete an existing one
 * through the server. The launching intent supplies the record and a state: 1 adds a record, 2
 * shows an existing one. That state steers the title, the save path and undo throughout. The six
 * field views named in initView form the form; the type and date views also keep a tag (the type
 * ID, or the raw date string) that validation and saving read. Pickers report back through
 * onActivityResult and date dialogs write straight to the views. onSave then copies the views into
 * the record, posts it, and on success notifies the list screen over EventBus.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.joda.time.base.AbstractDateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeCertification;
import vn.com.cyretro.amisworld.event.UpdateListCertification;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DetailEssProCertificateActivity extends BaseFormListDetail {
    /**
     * Extra keys shared with the picker screens. A pick-list result carries PICK_LIST_TYPE and
     * PickListValue, and a type result carries CERTIFICATION_TYPE and CertificateID.
     */
    public final static String PICK_LIST_TYPE = "PICK_LIST_TYPE";
    public static final String PickListValue = "PickListValue";
    public static final String CERTIFICATION_TYPE = "CERTIFICATION_TYPE";
    public static final String CertificateID = "CertificateID";
    public static final String PickListTypeID = "PickListTypeID";
    /**
     * One request code serves all three picker screens, so onActivityResult tells their results
     * apart by which extras come back rather than by the code.
     */
    private static final int REQUEST_CODE = 111;
    /**
     * Screen mode read from the STATE extra: 1 adds a new record and 2 shows an existing one. A
     * missing extra gives -1, which matches neither the add branch in onAddAction nor the state-2
     * branches in onSave and onUnDo.
     */
    int state;
    /**
     * Shown and hidden together with the delete button, so the two always share one visibility.
     */
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    @BindView(R.id.ctvCertificateTypeName)
    CustomTextView ctvCertificateTypeName;
    @BindView(R.id.ctvCertificateName)
    CustomTextView ctvCertificateName;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    /**
     * The record being shown. It is null while adding until onSave builds one, and after a
     * rejected update it is replaced by the copy taken before the save.
     */
    EmployeeCertification employeeCertification;

    @Override
    public void initView() {
        super.initView();
        // Ids of the six field views. Every per-field loop in this class walks this array, so a
        // new field needs its id here and a case in each switch that fills, saves, compares or
        // restores fields.
        lstID = new int[]{R.id.ctvCertificateTypeName, R.id.ctvCertificateName
                , R.id.ctvLevel, R.id.ctvCertificateLevel, R.id.ctvStartDate, R.id.ctvExpirationDate};
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
        Intent intent = getIntent();
        if (intent != null) {
            // The record arrives under the KEY_FAMILY extra. Without it the field stays null, the
            // screen acts as an empty form and the delete button is hidden.
            if (intent.getSerializableExtra("KEY_FAMILY") != null) {
                employeeCertification = (EmployeeCertification) intent.getSerializableExtra("KEY_FAMILY");

            }
            // A missing STATE gives -1. isEdited, inherited from the base form, starts true for a
            // new record and false for an existing one, and -1 leaves it as the base form set it.
            state = intent.getIntExtra("STATE", -1);
            if (state == 1) {
                isEdited = Boolean.TRUE;
            }
            if (state == 2) {
                isEdited = Boolean.FALSE;
            }
        }
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The permission check runs first and may show the delete button. The branch below then
        // hides it again when there is no record, so delete shows only for an existing record the
        // user may delete.
        updateDeleteEssPessmission("ESS_CertificateInfo");
        if (employeeCertification != null) {
            loadDetailInfor();
        } else {
            btnDelete.setVisibility(View.GONE);
            viewSeparator.setVisibility(View.GONE);

        }
        // The listener is set even when the button is hidden, so it takes effect whenever the
        // button becomes visible.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteForm();
            }
        });
    }

    @Override
    public void onAddAction() {
        try {
            // Only a new record enters edit mode here. The save button shows but starts dimmed
            // until checkEnableOrDisableSave finds type and name filled. Each header turns blue,
            // each input is enabled, and back is swapped for cancel.
            if (state == 1) {
                ivEdit.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                checkEnableOrDisableSave();
                for (int i = 0; i < lstID.length; i++) {
                    CustomTextView ctv = findViewById(lstID[i]);
                    setHeader(ctv, R.color.color_text_blue);
                    ctv.getEdContent().setEnabled(true);
                }
                // onEdit runs after the inputs are enabled. It adds the required-field stars,
                // fills any values from the record and wires the picker arrows.
                onEdit();
                isEdited = Boolean.TRUE;
                btnBack.setVisibility(View.GONE);
                ivCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_detail_ess_pro_certificate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (any result but RESULT_OK) or another request code leaves every field
        // as it was.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // A type result shows the chosen name and keeps the chosen ID in the view's tag, which
            // onSave later sends as the type ID.
            String listCertification = data.getStringExtra(CERTIFICATION_TYPE);
            if (listCertification != null) {
                String certificationID = data.getStringExtra(CertificateID);

                CustomTextView ctvCertificateTypeName = findViewById(R.id.ctvCertificateTypeName);
                ctvCertificateTypeName.setContent(listCertification);
                findViewById(R.id.ctvCertificateTypeName).setTag(certificationID);
            }
            String pickListType = data.getStringExtra(PICK_LIST_TYPE);
            String pickListValue = data.getStringExtra(PickListValue);
            // A pick-list result is routed by the type it echoes back, compared without case. An
            // unknown type changes no field, but save is still rechecked.
            if (pickListType != null) {
                if (pickListType.equalsIgnoreCase("Level")) {
                    CustomTextView ctvLevel = findViewById(R.id.ctvLevel);
                    ctvLevel.setContent(pickListValue);
                } else if (pickListType.equalsIgnoreCase("CertificateLevel")) {
                    CustomTextView ctvCertificateLevel = findViewById(R.id.ctvCertificateLevel);
                    ctvCertificateLevel.setContent(pickListValue);
                }
            }
            // Rechecked because a newly chosen type can complete the required fields and enable
            // save.
            checkEnableOrDisableSave();
        }
    }

    /**
     * Save is enabled only when both required fields hold something other than whitespace: the
     * title text of the type view and the edit text of the name view, each trimmed. For example, a
     * name of three spaces trims to empty and keeps save disabled.
     */
    private void checkEnableOrDisableSave() {
        if (!MISACommon.isNullOrEmpty(ctvCertificateTypeName.getTvTitle().getText().toString().trim()) &&
                !MISACommon.isNullOrEmpty(ctvCertificateName.getEdContent().getText().toString().trim())
        ) {
            enableSave();
        } else {
            disableSave();
        }

    }

    /**
     * A disabled save is also drawn at half opacity so the state is visible; enableSave restores
     * full opacity.
     */
    private void disableSave() {
        try {
            tvSave.setEnabled(false);
            tvSave.setAlpha(0.5f);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void enableSave() {
        try {
            tvSave.setEnabled(true);
            tvSave.setAlpha(1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Validate du lieu nhap vao
     */
    @Override
    public int checkValidate() {

        // Returns an error code for the base form to act on: -4 for an empty type, -3 for an empty
        // name, -10 when the start date is after the expiration date, and 0 otherwise. The checks
        // run in that order, so the first failure wins, and an exception also ends in 0.
        try {
            // Dates are compared through their tags, the raw date strings, not the dd/MM/yyyy text
            // that is shown.
            Object dateD = findViewById(R.id.ctvStartDate).getTag();
            Object dateE = findViewById(R.id.ctvExpirationDate).getTag();
            // A null type content does not count as empty here; only a non-null empty string
            // returns -4.
            if (((CustomTextView) findViewById(R.id.ctvCertificateTypeName)).getContent() != null && ((CustomTextView) findViewById(R.id.ctvCertificateTypeName)).getContent().isEmpty()) {
                return -4;
            }
            if (((CustomTextView) findViewById(R.id.ctvCertificateName)).getEdContent().getText() != null && ((CustomTextView) findViewById(R.id.ctvCertificateName)).getEdContent().getText().toString().isEmpty()) {
                return -3;
            }

            // Both dates must be set for the range check, so with only one date set the check is
            // skipped. Equal instants pass, while a start one day after the expiration has the
            // larger millisecond value and returns -10.
            if (dateD != null && dateE != null && !dateD.toString().isEmpty() && !dateE.toString().isEmpty()) {
                if (DateTimeUtils.getDateFromString(dateD.toString()).getMillis() > DateTimeUtils.getDateFromString(dateE.toString()).getMillis()) {
                    return -10;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return 0;
    }

    /**
     * Chuyen cac truong sang che do sua va set du lieu hien tai
     *
     * @return Boolean
     */
    @Override
    public Boolean onEdit() {
        // Only state 2 gets the edit title. Every other state, including the -1 default, gets the
        // add title.
        if (state == 2) {
            tvTitle.setText(R.string.string_edit_certificate);
        } else {
            tvTitle.setText(R.string.string_add_certificate);
        }
        // Each field is filled from the record only where the record has a value, so for a new
        // record the fields keep what the user has entered.
        for (int i = 0; i < lstID.length; i++) {
            CustomTextView ct = findViewById(lstID[i]);
            switch (lstID[i]) {
                case R.id.ctvCertificateName:
                    // Required fields get the star appended to their header, and the text is
                    // parsed as HTML so markup in the strings takes effect.
                    ct.getTvHeader().setText(Html.fromHtml(getString(R.string.string_certificatename) + " " + getString(R.string.string_star)));
                    if (employeeCertification != null && employeeCertification.getCertificateName() != null) {
                        ct.getEdContent().setText(employeeCertification.getCertificateName());
                    }
                    // Puts the cursor after the last character of the loaded name so typing
                    // continues at the end.
                    if (ct.getEdContent().getText() != null) {
                        ct.getEdContent().setSelection(ct.getEdContent().getText().toString().length());
                    }

                    ct.setVisibleEditContent();
                    ct.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    // Every text change rechecks save, so clearing the name disables the save
                    // button at once.
                    ct.getEdContent().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            checkEnableOrDisableSave();

                        }
                    });
                    break;
                case R.id.ctvCertificateTypeName:
                    // The type is the second required field and gets the same starred header.
                    ct.getTvHeader().setText(Html.fromHtml(getString(R.string.string_certification_type_name) + " " + getString(R.string.string_star)));
                    if (employeeCertification != null && employeeCertification.getCertificateTypeName() != null) {
                        ct.setContent(employeeCertification.getCertificateTypeName());
                    }
                    ct.getIvRight().setVisibility(View.VISIBLE);
                    ct.getIvRight().setImageResource(R.drawable.ic_arr_right);
                    // The arrow opens the picker matching this view's id; actionToDo chooses it
                    // when the arrow is tapped.
                    ct.setOnClickArrow(actionToDo(ct));
                    break;
                case R.id.ctvCertificateLevel:
                    ct.getIvRight().setVisibility(View.VISIBLE);
                    ct.getIvRight().setImageResource(R.drawable.ic_arr_right);
                    if (employeeCertification != null && employeeCertification.getCertificateLevel() != null) {
                        ct.setContent(employeeCertification.getCertificateLevel());
                    }
                    ct.setOnClickArrow(actionToDo(ct));
                    break;
                case R.id.ctvLevel:
                    ct.getIvRight().setVisibility(View.VISIBLE);
                    ct.getIvRight().setImageResource(R.drawable.ic_arr_right);
                    if (employeeCertification != null && employeeCertification.getLevel() != null) {
                        ct.setContent(employeeCertification.getLevel());
                    }
                    ct.setOnClickArrow(actionToDo(ct));
                    break;
                case R.id.ctvStartDate:
                    ct.getIvRight().setVisibility(View.VISIBLE);
                    ct.getIvRight().setImageResource(R.drawable.ic_arr_right);
                    ct.setOnClickArrow(actionToDo(ct));
                    // The view shows the date as dd/MM/yyyy while the tag keeps the stored string.
                    // Validation, the picker's starting date and saving all read the tag.
                    if (employeeCertification != null && employeeCertification.getStartDate() != null) {
                        ct.setContent(DateTimeUtils.convertDateTime(employeeCertification.getStartDate(), "dd/MM/yyyy"));
                        ct.setTag(employeeCertification.getStartDate());
                    }
                    break;
                case R.id.ctvExpirationDate:
                    if (employeeCertification != null && employeeCertification.getExpirationDate() != null) {
                        ct.setContent(DateTimeUtils.convertDateTime(employeeCertification.getExpirationDate(), "dd/MM/yyyy"));
                        ct.setTag(employeeCertification.getExpirationDate());
                    }
                    ct.getIvRight().setVisibility(View.VISIBLE);
                    ct.getIvRight().setImageResource(R.drawable.ic_arr_right);
                    ct.setOnClickArrow(actionToDo(ct));
                    break;
            }
        }
        return false;
    }

    @Override
    public void onSave() {
        // State 2 updates the loaded record in place. State 1 builds a new record with a random ID
        // and the cached UserID. The entity state sent to the server equals the screen state.
        // A rejected update puts the record back to this copy.
        final String savedData = ContextCommon.convertJsonToString(employeeCertification);
        // The JSON copy above is taken before any field is written, so it holds the values as
        // stored when the save began.
        if (state == 2) {
            tvTitle.setText(getString(R.string.string_certificate));
            employeeCertification.setMISAEntityState(2);
        }
        if (state == 1) {
            // Every state-1 save starts from a blank record, so only what the views hold at this
            // moment is sent.
            employeeCertification = new EmployeeCertification();
            employeeCertification.setEmployeeID(misaCache.getString("UserID"));
            employeeCertification.setEmployeeCertificationID(UUID.randomUUID().toString());
            tvTitle.setText(getString(R.string.string_add_certificate));
            employeeCertification.setMISAEntityState(1);
        }
        // Copies each view into the record. Level and dates are written only when set, so an
        // untouched date in an edited record keeps its stored value.
        for (int i = 0; i < lstID.length; i++) {
            CustomTextView ct = findViewById(lstID[i]);
            switch (lstID[i]) {
                case R.id.ctvCertificateName:
                    employeeCertification.setCertificateName(ct.getEdContent().getText().toString());
                    break;
                case R.id.ctvCertificateTypeName:
                    // Calling toString on the tag needs the tag to be set; a type picker result or
                    // loadDetailInfor sets it.
                    employeeCertification.setCertificateTypeID(ct.getTag().toString());
                    employeeCertification.setCertificateTypeName(ct.getContent());
                    break;
                case R.id.ctvCertificateLevel:
                    if (ct.getContent() != null) {
                        employeeCertification.setCertificateLevel(ct.getContent());
                    }
                    break;
                case R.id.ctvLevel:
                    if (ct != null) {
                        employeeCertification.setLevel((ct.getContent()));
                    }
                    break;
                case R.id.ctvStartDate:
                    if (ct.getTag() != null) {
                        employeeCertification.setStartDate(ct.getTag().toString());
                    }
                    break;
                case R.id.ctvExpirationDate:
                    if (ct.getTag() != null) {
                        employeeCertification.setExpirationDate(ct.getTag().toString());
                    }
                    break;
            }
        }

        // The done listener runs after showDoneStatus. It closes the screen only for a new record,
        // while an edited record stays open in view mode.
        final ProgressHUD progressHud = MISACommon.createProgressDialog(this);
        progressHud.setDoneListener(new ProgressHUD.DoneListener() {
            @Override
            public void onDone() {
                try {
                    if (state == 1) {
                        finish();
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        // Serialized after the copy loop, so the request carries the edited values.
        String json = ContextCommon.convertJsonToString(employeeCertification);
        new LoadRequest(Config.POST_METHOD, Config.URL_EMPLOYEE_EMPLOYEECERTIFICATE, null, json) {
            @Override
            public void onResponseMessageRespons(String response) {
                // item is null when the reply cannot be parsed. The check below then treats the
                // reply as a failure and skips the event.
                Result item = ContextCommon.getGson(response, Result.class);
                // The list screen is notified only when the save succeeds.
                if (item != null && item.isSuccess()) {
                    EventBus.getDefault().post(new UpdateListCertification(employeeCertification));
                }
                // A new record shows done on success, and the done listener then closes the screen. An
                // edited record stays open and shows done only on success.
                if (state == 1) {
                    if (item != null && item.isSuccess()) {
                        progressHud.showDoneStatus();
                    } else {
                        progressHud.dismiss();
                    }
                } else {
                    // saveCompleted gets the outcome before the views are redrawn. The headers
                    // then lose their stars and each field is rewritten from the record, which at
                    // this point holds the edited values.
                    saveCompleted(item.isSuccess());
                    if (item.isSuccess()) {
                        progressHud.showDoneStatus();
                    } else {
                        progressHud.dismiss();
                    }
                    CustomTextView ctvCertificateTypeName = findViewById(R.id.ctvCertificateTypeName);
                    ctvCertificateTypeName.getTvHeader().setText(getString(R.string.string_certification_type_name));
                    CustomTextView ctvCertificateName = findViewById(R.id.ctvCertificateName);
                    ctvCertificateName.getTvHeader().setText(getString(R.string.string_certificatename));
                    // The tags are left as they are except the type tag, which is set again from
                    // the record's type ID.
                    for (int i = 0; i < lstID.length; i++) {
                        CustomTextView ct = findViewById(lstID[i]);
                        switch (ct.getId()) {
                            case R.id.ctvCertificateName:
                                if (employeeCertification.getCertificateName() != null) {
                                    ct.setContentValue(employeeCertification.getCertificateName());
                                }
                                break;
                            case R.id.ctvCertificateTypeName:
                                if (employeeCertification.getCertificateTypeName() != null) {
                                    ct.setTag(employeeCertification.getCertificateTypeID());
                                    ct.setContentValue(employeeCertification.getCertificateTypeName());
                                }
                                break;
                            case R.id.ctvCertificateLevel:
                                if (employeeCertification.getCertificateLevel() != null) {
                                    ct.setContentValue(employeeCertification.getCertificateLevel());
                                }
                                break;
                            case R.id.ctvLevel:
                                if (employeeCertification.getLevel() != null) {
                                    ct.setContentValue(employeeCertification.getLevel());
                                }
                                break;
                            case R.id.ctvStartDate:
                                if (employeeCertification.getStartDate() != null) {
                                    ct.setContentValue(DateTimeUtils.convertDateTime(employeeCertification.getStartDate(), "dd/MM/yyyy"));
                                }
                                break;
                            case R.id.ctvExpirationDate:
                                if (employeeCertification.getExpirationDate() != null) {
                                    ct.setContentValue(DateTimeUtils.convertDateTime(employeeCertification.getExpirationDate(), "dd/MM/yyyy"));
                                }
                                break;
                        }
                    }
                    // After a rejection the fields keep the edits, but the record, which undo
                    // shows again, goes back to the stored values.
                    if (!item.isSuccess()) {
                        employeeCertification = ContextCommon.getGson(savedData, EmployeeCertification.class);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A network error only closes the progress display. The record and the fields keep
                // the edited values, and no copy is restored.
                progressHud.dismiss();
            }
        };
    }

    @Override
    public boolean onUnDo() {
        try {
            // The base undo runs first. For an existing record the title returns to the view
            // title, the headers lose their stars, and type, levels and dates are set again from
            // the record; for the name only the header is reset here. Any other state closes the
            // screen.
            super.onUnDo();
            if (state == 2) {
                tvTitle.setText(getString(R.string.string_certificate));

                for (int i = 0; i < lstID.length; i++) {
                    CustomTextView ctv = findViewById(lstID[i]);
                    switch (ctv.getId()) {
                        case R.id.ctvCertificateName:
                            ctv.getTvHeader().setText(getString(R.string.string_certificatename));
                            break;
                        case R.id.ctvCertificateTypeName:
                            ctv.getTvHeader().setText(getString(R.string.string_certification_type_name));
                            // The type ID goes back into the tag with the name, so a later save
                            // sends the matching ID.
                            ctv.setContent(employeeCertification.getCertificateTypeName());
                            ctv.setTag(employeeCertification.getCertificateTypeID());
                            break;
                        case R.id.ctvCertificateLevel:
                            ctv.setContent(employeeCertification.getCertificateLevel());
                            break;
                        case R.id.ctvLevel:
                            ctv.setContent(employeeCertification.getLevel());
                            break;
                        case R.id.ctvStartDate:
                            // Both the shown text and the tag are restored, so validation and
                            // saving see the stored date again.
                            ctv.setContent(DateTimeUtils.convertDateTime(employeeCertification.getStartDate(), "dd/MM/yyyy"));
                            ctv.setTag(employeeCertification.getStartDate());
                            break;
                        case R.id.ctvExpirationDate:
                            ctv.setContent(DateTimeUtils.convertDateTime(employeeCertification.getExpirationDate(), "dd/MM/yyyy"));
                            ctv.setTag(employeeCertification.getExpirationDate());
                            break;
                    }
                }
                // Returns false after restoring an existing record and true after closing. An
                // exception on either path returns false.
                return false;
            } else {
                finish();
            }
            return true;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }

    @Override
    public boolean validateDataChange() {
        // Returns true when nothing differs from the starting point and false as soon as one field
        // differs. An exception also ends in true.
        try {
            // A new record counts as changed once any field shows content or typed text. For
            // example, typing only a name returns false at that field.
            if (state == 1) {
                for (int i = 0; i < lstID.length; i++) {
                    CustomTextView ctv = findViewById(lstID[i]);
                    if (ctv.getContent() != null && !ctv.getContent().isEmpty() || (ctv.getEdContent().getText() != null && !ctv.getEdContent().getText().toString().isEmpty())) {
                        return false;
                    }
                }
            } else {
                // An existing record is compared field by field with its stored values, where a
                // stored null stands for an empty string.
                for (int i = 0; i < lstID.length; i++) {
                    CustomTextView ctv = findViewById(lstID[i]);
                    switch (lstID[i]) {
                        case R.id.ctvCertificateName:
                            // The name is compared with the stored one, case included. A stored
                            // null counts as empty.
                            if (!ctv.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeCertification.getCertificateName()))) {
                                return false;
                            }
                            break;
                        case R.id.ctvCertificateTypeName:
                            // Type and the two levels compare without case, so a stored level B
                            // and a shown b count as unchanged.
                            if (!ctv.getContent().equalsIgnoreCase(MISACommon.getStringData(employeeCertification.getCertificateTypeName()))) {
                                return false;
                            }
                            break;
                        case R.id.ctvCertificateLevel:
                            if (!ctv.getContent().equalsIgnoreCase(MISACommon.getStringData(employeeCertification.getCertificateLevel()))) {
                                return false;
                            }
                            break;
                        case R.id.ctvLevel:
                            if (!ctv.getContent().equalsIgnoreCase(MISACommon.getStringData(employeeCertification.getLevel()))) {
                                return false;
                            }
                            break;
                        case R.id.ctvStartDate:
                            // Dates compare in their dd/MM/yyyy display form. An empty stored date
                            // with shown text counts as changed, and so does a stored date whose
                            // formatted text differs from the shown text.
                            if ((MISACommon.isNullOrEmpty(employeeCertification.getStartDate()) && !MISACommon.isNullOrEmpty(ctv.getContent())) ||
                                    (!MISACommon.isNullOrEmpty(employeeCertification.getStartDate()) && !ctv.getContent().equalsIgnoreCase(DateTimeUtils.convertDateTime(employeeCertification.getStartDate(), "dd/MM/yyyy")))) {
                                return false;
                            }
                            break;
                        case R.id.ctvExpirationDate:
                            if ((MISACommon.isNullOrEmpty(employeeCertification.getExpirationDate()) && !MISACommon.isNullOrEmpty(ctv.getContent())) ||
                                    (!MISACommon.isNullOrEmpty(employeeCertification.getExpirationDate()) && !ctv.getContent().equalsIgnoreCase(DateTimeUtils.convertDateTime(employeeCertification.getExpirationDate(), "dd/MM/yyyy")))) {
                                return false;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Builds the arrow handler for one field view. The handler chooses its action from that view's
     * id when tapped, so one factory serves all five fields that have an arrow.
     */
    private CustomTextView.onClickArrow actionToDo(final CustomTextView textView) {
        return new CustomTextView.onClickArrow() {
            @Override
            public void clickRight() {
                try {
                    switch (textView.getId()) {
                        case R.id.ctvCertificateTypeName:
                            // The current type name is passed so the list can mark it. The answer
                            // returns to onActivityResult under REQUEST_CODE.
                            Intent intentCertificationType = new Intent(DetailEssProCertificateActivity.this, ListCertificateTypeActivity.class);
                            intentCertificationType.putExtra("KEY_TITLE", getString(R.string.string_certification_type_name));
                            if (textView.getContent() != null) {
                                intentCertificationType.putExtra(CERTIFICATION_TYPE, textView.getContent());
                            }
                            startActivityForResult(intentCertificationType, REQUEST_CODE);
                            break;
                        case R.id.ctvCertificateLevel:
                            // Both levels share one pick-list screen. The PICK_LIST_TYPE value
                            // sent here comes back with the result and decides which view it
                            // fills.
                            Intent intentCertificateLevel = new Intent(DetailEssProCertificateActivity.this, ListPickListActivity.class);
                            intentCertificateLevel.putExtra("KEY_TITLE", getString(R.string.string_certificatelevel));
                            intentCertificateLevel.putExtra(PICK_LIST_TYPE, "CertificateLevel");
                            if (textView.getContent() != null) {
                                intentCertificateLevel.putExtra(PickListValue, textView.getContent());
                            }
                            startActivityForResult(intentCertificateLevel, REQUEST_CODE);
                            break;
                        case R.id.ctvLevel:
                            Intent intentLevel = new Intent(DetailEssProCertificateActivity.this, ListPickListActivity.class);
                            intentLevel.putExtra("KEY_TITLE", getString(R.string.string_level));
                            intentLevel.putExtra(PICK_LIST_TYPE, "Level");
                            if (textView.getContent() != null) {
                                intentLevel.putExtra(PickListValue, textView.getContent());

                            }
                            startActivityForResult(intentLevel, REQUEST_CODE);
                            break;
                        case R.id.ctvStartDate:
                            DatePickerFragment datePickerFragment = null;
                            // The dialog opens on this field's own date, else on the expiration
                            // date, else on today. Calendar months count from 0 and the picker
                            // takes months counted from 1, hence the +1; the Joda month of a
                            // parsed tag already counts from 1.
                            if (textView.getTag() != null && !textView.getTag().toString().isEmpty()) {
                                AbstractDateTime date = DateTimeUtils.getDateFromString(textView.getTag().toString());
                                datePickerFragment = new DatePickerFragment(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
                            } else if (findViewById(R.id.ctvExpirationDate).getTag() != null) {
                                String date = findViewById(R.id.ctvExpirationDate).getTag().toString();
                                if (date != null && !date.isEmpty()) {
                                    AbstractDateTime datee = DateTimeUtils.getDateFromString(date);
                                    datePickerFragment = new DatePickerFragment(datee.getYear(), datee.getMonthOfYear(), datee.getDayOfMonth());
                                } else {
                                    Calendar now = Calendar.getInstance();
                                    datePickerFragment = new DatePickerFragment(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                                }
                            } else {
                                Calendar now = Calendar.getInstance();
                                datePickerFragment = new DatePickerFragment(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                            }

                            // The picked date is shown as dd/MM/yyyy with day and month padded to
                            // two digits, so day 5 of month 3 shows as 05/03 followed by the year.
                            datePickerFragment.setOnDateSet(new DatePickerFragment.OnDateSet() {
                                @Override
                                public void doAction(int year, int month, int dayOfMonth) {
                                    String ngay;
                                    if (dayOfMonth < 10) {
                                        ngay = "0" + dayOfMonth;
                                    } else {
                                        ngay = String.valueOf(dayOfMonth);
                                    }
                                    String thang;
                                    if (month < 10) {
                                        thang = "0" + month;
                                    } else {
                                        thang = String.valueOf(month);
                                    }
                                    textView.setContent(ngay + "/" + thang + "/" + year);
                                    // The tag gets a full timestamp string built from a Calendar.
                                    // The month is turned back to Calendar's 0-based count, and
                                    // the time of day stays that of the moment of picking, because
                                    // set only changes the date fields.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(year, month - 1, dayOfMonth);
                                    Date data = calendar.getTime();
                                    String dates = DateTimeUtils.convertDateToString(data, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

                                    textView.setTag(dates);
                                }
                            });
                            // Both date dialogs use the same fragment tag.
                            datePickerFragment.show(getSupportFragmentManager(), "DatePicker");
                            break;
                        // Mirrors the start-date case with the two dates swapped: the dialog opens
                        // on the expiration date, else the start date, else today.
                        case R.id.ctvExpirationDate:
                            DatePickerFragment datePickerEFragment = null;
                            if (textView.getTag() != null && !textView.getTag().toString().isEmpty()) {
                                AbstractDateTime date = DateTimeUtils.getDateFromString(textView.getTag().toString());
                                datePickerEFragment = new DatePickerFragment(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
                            } else if (findViewById(R.id.ctvStartDate).getTag() != null) {
                                String date = findViewById(R.id.ctvStartDate).getTag().toString();
                                if (date != null && !date.isEmpty()) {
                                    AbstractDateTime datee = DateTimeUtils.getDateFromString(date);
                                    datePickerEFragment = new DatePickerFragment(datee.getYear(), datee.getMonthOfYear(), datee.getDayOfMonth());
                                } else {
                                    Calendar now = Calendar.getInstance();
                                    datePickerEFragment = new DatePickerFragment(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                                }
                            } else {
                                Calendar now = Calendar.getInstance();
                                datePickerEFragment = new DatePickerFragment(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
                            }
                            datePickerEFragment.setOnDateSet(new DatePickerFragment.OnDateSet() {
                                @Override
                                public void doAction(int year, int month, int dayOfMonth) {
                                    String ngay;
                                    if (dayOfMonth < 10) {
                                        ngay = "0" + dayOfMonth;
                                    } else {
                                        ngay = String.valueOf(dayOfMonth);
                                    }
                                    String thang;
                                    if (month < 10) {
                                        thang = "0" + month;
                                    } else {
                                        thang = String.valueOf(month);
                                    }
                                    // Same display text and tag format as the start date, so
                                    // checkValidate can compare the two tags.
                                    textView.setContent(ngay + "/" + thang + "/" + year);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(year, month - 1, dayOfMonth);
                                    Date data = calendar.getTime();
                                    String date = DateTimeUtils.convertDateToString(data, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
                                    textView.setTag(date);
                                }
                            });
                            datePickerEFragment.show(getSupportFragmentManager(), "DatePicker");
                            break;
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    private void deleteForm() {
        try {


            // Asks for confirmation first. Only the OK button sends the delete; the other buttons
            // and dismissal do nothing.
            new AlertDialogFragment(null, getString(R.string.string_delete_infor_confirm), getString(R.string.string_OK),
                    getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    // The record is deleted by its certification ID. A successful response closes
                    // the screen; any other response goes to onError, which keeps it open with the
                    // error toast.
                    new LoadRequest(Config.DELETE_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapCertID(employeeCertification.getEmployeeCertificationID())) {

                        @Override
                        public void onResponseMessageRespons(String response) {
                            LogUtil.e(response);
                            Result result = ContextCommon.getGson(response, Result.class);
                            if (result == null || !result.isSuccess()) {
                                onError(response);
                                return;
                            }
                            // On success the deleted record goes back to the caller under
                            // KEY_EMPLOYEE with RESULT_OK before the screen closes.
                            Intent intent1 = new Intent();
                            intent1.putExtra("KEY_EMPLOYEE", employeeCertification);
                            setResult(RESULT_OK, intent1);
                            finish();
                        }

                        @Override
                        public void onError(String error) {
                            // Shows a toast for both a transport error and a refused delete, and
                            // leaves the screen and record unchanged.
                            ContextCommon.showToastError(DetailEssProCertificateActivity.this, getString(R.string.string_error));

                        }
                    };
                }

                @Override
                public void onClickNegative() {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }
            }).show(getSupportFragmentManager(), null);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void updateDeleteEssPessmission(String key) {
        // Delete is shown only when the cached mobile config grants the given key. With no cached
        // config at all it stays hidden.
        List<EssConfigMobile> essConfigMobileList = ContextCommon.loadConfigCacheMobiles();
        if (essConfigMobileList == null || essConfigMobileList.isEmpty()) {
            btnDelete.setVisibility(View.GONE);
            viewSeparator.setVisibility(View.GONE);
        } else {
            // The separator follows the button, so both are decided by the same permission check.
            btnDelete.setVisibility(ContextCommon.havePermisson(essConfigMobileList, key) ? View.VISIBLE : View.GONE);
            viewSeparator.setVisibility(ContextCommon.havePermisson(essConfigMobileList, key) ? View.VISIBLE : View.GONE);
        }
    }

    private void loadDetailInfor() {
        try {
            // Fills the view-mode fields from the record, skipping null values so those views keep
            // what they already show. Only the type gets a tag here (its ID); onEdit sets the date
            // tags.
            for (int i = 0; i < lstID.length; i++) {
                CustomTextView ct = findViewById(lstID[i]);
                switch (ct.getId()) {
                    case R.id.ctvCertificateName:
                        if (employeeCertification.getCertificateName() != null) {
                            ct.setContent(employeeCertification.getCertificateName());
                        }
                        break;
                    case R.id.ctvCertificateTypeName:
                        if (employeeCertification.getCertificateTypeName() != null) {
                            ct.setTag(employeeCertification.getCertificateTypeID());
                            ct.setContent(employeeCertification.getCertificateTypeName());
                        }
                        break;
                    case R.id.ctvCertificateLevel:
                        if (employeeCertification.getCertificateLevel() != null) {
                            ct.setContent(employeeCertification.getCertificateLevel());
                        }
                        break;
                    case R.id.ctvLevel:
                        if (employeeCertification.getLevel() != null) {
                            ct.setContent(employeeCertification.getLevel());
                        }
                        break;
                    case R.id.ctvStartDate:
                        if (employeeCertification.getStartDate() != null) {
                            // Dates are shown as dd/MM/yyyy here, but their tags stay unset until
                            // onEdit.
                            ct.setContent(DateTimeUtils.convertDateTime(employeeCertification.getStartDate(), "dd/MM/yyyy"));
                        }
                        break;
                    case R.id.ctvExpirationDate:
                        if (employeeCertification.getExpirationDate() != null) {
                            ct.setContent(DateTimeUtils.convertDateTime(employeeCertification.getExpirationDate(), "dd/MM/yyyy"));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


}
