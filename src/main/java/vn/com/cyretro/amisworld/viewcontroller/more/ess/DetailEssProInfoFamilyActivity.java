/*
 * Shows one family-member record read-only, lets the user add or edit it, saves it to the server,
 * and can delete it. The launching intent sets the mode: state 1 opens a blank add form, and state
 * 2 shows the KEY_FAMILY record. That record stays in employeeFamily, and onUnDo and
 * validateDataChange compare against it. onEdit turns the six rows in lstID into inputs, and the
 * relation and birthday pickers store their chosen values in view tags. onSave copies rows and
 * tags into an EmployeeFamily and POSTs it. A separate path splits the mobile text on configured
 * separators and dials one number, or lists several for the user to pick from.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.joda.time.base.AbstractDateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.BaseFormListDetail;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogPermission;
import vn.com.cyretro.amisworld.customview.dialog.ListSingleDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.EmployeeFamily;
import vn.com.cyretro.amisworld.event.UpdateListFamily;
import vn.com.cyretro.amisworld.model.EssConfigMobile;
import vn.com.cyretro.amisworld.model.Result;
import vn.com.cyretro.amisworld.model.StringBooleanItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * màn thêm/ sửa/ xóa thông tin gia đình
 */
public class DetailEssProInfoFamilyActivity extends BaseFormListDetail {
    /**
     * Request code for the relation picker started in actionToDo. onActivityResult reacts only to
     * this code.
     */
    private static final int REQUEST_CODE = 111;
    /**
     * Extra key under which the relation picker returns the chosen relationship ID. The display
     * name comes back under KEY_DATA.
     */
    public static final String RelationshipID = "RelationshipID";

    @BindView(R.id.ctvFullName)
    CustomTextView ctvFullName;
    @BindView(R.id.ctvRelation)
    CustomTextView ctvRelation;
    @BindView(R.id.ctvMobile)
    CustomTextView ctvMobile;
    @BindView(R.id.swIsTheSameRegistrationBook)
    SwitchCompat swIsTheSameRegistrationBook;
    @BindView(R.id.lnIsTheSameRegistrationBook)
    LinearLayout lnIsTheSameRegistrationBook;
    @BindView(R.id.chkIsDie)
    CheckBox chkIsDie;
    @BindView(R.id.chkIsDependent)
    CheckBox chkIsDependent;
    @BindView(R.id.lnYearOfDead)
    LinearLayout lnYearOfDead;
    @BindView(R.id.lnIsDependent)
    LinearLayout lnIsDependent;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.tvDeductionStartDate)
    TextView tvDeductionStartDate;
    @BindView(R.id.tvDeductionEndDate)
    TextView tvDeductionEndDate;
    @BindView(R.id.tvYearOfDead)
    TextView tvYearOfDead;
    @BindView(R.id.lnMoreInfo)
    LinearLayout lnMoreInfo;


    /**
     * Null in add mode until onSave builds a new instance. In edit mode it holds the record passed
     * as KEY_FAMILY, which is the baseline for undo and change detection.
     */
    EmployeeFamily employeeFamily;

    private ListSingleDialog listSingleDialog;
    /**
     * Separator settings in effect for the latest split. splitMobilePhone replaces this list on
     * every call, taking it from the cache or from the defaults.
     */
    List<StringBooleanItem> lsSeparator = new ArrayList<>();
    /**
     * Numbers produced by the latest split. processCallPhone resets it before each split, so
     * numbers from an earlier tap never carry over.
     */
    List<String> lsMobileNumber = new ArrayList<>();
    /**
     * Overwritten on each split. It is true when the mobile text contains none of the enabled
     * separators.
     */
    private boolean isNotSeparator = true;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_ess_pro_info_family;
    }

    /**
     * Mode taken from the intent's STATE extra. It stays -1 when the extra is missing, and then
     * neither the add nor the edit branch runs.
     */
    int state;//1.them moi, 2.sua

    @Override
    public void initView() {
        super.initView();
        // Order of the form rows: relation, full name, birthday, mobile, destination, profession.
        // Every loop over lstID in this class visits the rows in this order and finds each one
        // with findViewById.
        lstID = new int[]{R.id.ctvRelation, R.id.ctvFullName, R.id.ctvBirthday, R.id.ctvMobile, R.id.ctvDestination, R.id.ctvProfession};
        try {
            //set click đk hộ khẩu
            lnIsTheSameRegistrationBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the whole row flips the switch. onViewCreated makes the row
                    // unclickable while a stored record is shown read-only, and onEdit makes it
                    // clickable again.
                    swIsTheSameRegistrationBook.setChecked(!swIsTheSameRegistrationBook.isChecked());
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onCreateData() {
        super.onCreateData();
        try {
            // The extra-info block appears only when an AMIS version string is cached. A null or
            // empty version hides it.
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                lnMoreInfo.setVisibility(View.GONE);
            } else {
                lnMoreInfo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Reads the record and the mode. State 1 marks the form as being edited from the start.
        // State 2 begins in the non-edited, read-only state.
        Intent data = getIntent();
        if (data != null) {
            if (data.getSerializableExtra("KEY_FAMILY") != null) {
                employeeFamily = (EmployeeFamily) data.getSerializableExtra("KEY_FAMILY");
            }
            // The default of -1 leaves isEdited as the base class set it, because only 1 and 2 are
            // handled below.
            state = data.getIntExtra("STATE", -1);
            if (state == 1) {
                isEdited = true;
            }
            if (state == 2) {
                isEdited = false;
            }
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        //quyen xoa
        updateDeleteEssPessmission("ESS_FamilyInfo");
        // With a stored record the screen starts read-only. It shows the dependent and
        // year-of-death sections, fills the rows, and makes the mobile row's arrow place a call.
        if (employeeFamily != null) {
            lnIsTheSameRegistrationBook.setClickable(false);
            lnIsDependent.setVisibility(View.VISIBLE);
            lnYearOfDead.setVisibility(View.VISIBLE);
            loadDetailInfor();
            ctvMobile.setOnClickArrow(new CustomTextView.onClickArrow() {
                @Override
                public void clickRight() {
                    // Three cases. If CALL_PHONE is already granted, the call goes ahead. If the
                    // system says a rationale is due, an explanation dialog is shown. Otherwise
                    // the permission is requested with code 10002, and this tap places no call.
                    if (ContextCommon.isHavePermission(DetailEssProInfoFamilyActivity.this, Manifest.permission.CALL_PHONE)) {
                        processCallPhone(ctvMobile.getContent());
                    } else if (ContextCommon.isShouldShowCustomDialogPermission(DetailEssProInfoFamilyActivity.this, Manifest.permission.CALL_PHONE)) {
                        DialogPermission.newInstance(DetailEssProInfoFamilyActivity.this, getString(R.string.permission_call)).show(getSupportFragmentManager());
                    } else {
                        ContextCommon.requestPermission(DetailEssProInfoFamilyActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 10002);
                    }

                }
            });
        } else {
            // A new record has nothing to delete, so the delete button and its separator are
            // hidden. This overrides whatever updateDeleteEssPessmission decided above.
            viewSeparator.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
        // The listener is attached in both branches, but the button can be tapped only when it is
        // visible.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteCertification();
            }
        });
    }

    /**
     * Load infor các sinh trường
     */
    private void loadDetailInfor() {
        try {
            // Fills the read-only rows from employeeFamily. The relation row also keeps the
            // relationship ID in its tag, because onSave reads the ID from there and not from the
            // shown text.
            for (int i = 0; i < lstID.length; i++) {
                CustomTextView ctv = (CustomTextView) findViewById(lstID[i]);
                switch (ctv.getId()) {
                    case R.id.ctvRelation:
                        ctv.setTag(employeeFamily.getRelationshipID());
                        ctv.setContent(employeeFamily.getRelationshipName());
                        break;
                    case R.id.ctvFullName:
                        ctv.setContent(employeeFamily.getFullName());
                        break;
                    case R.id.ctvBirthday:
                        // A missing birthdate leaves the row as it is. When isOnlyInputYear is
                        // set, only the year is shown, so 1990-03-05 shows as "1990".
                        if (employeeFamily.getBirthdate() != null) {
                            if (!employeeFamily.isOnlyInputYear()) {
                                ctv.setContent(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "dd/MM/yyyy"));
                            } else {
                                ctv.setContent(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "yyyy"));
                            }
                        }
                        break;
                    case R.id.ctvMobile:
                        ctv.setContent(employeeFamily.getMobile());
                        break;
                    case R.id.ctvDestination:
                        ctv.setContent(employeeFamily.getAddress());
                        break;
                    case R.id.ctvProfession:
                        ctv.setContent(employeeFamily.getCareer());
                        break;
                }
            }

            // Sets the same-registration-book switch from the stored flag.
            swIsTheSameRegistrationBook.setChecked(employeeFamily.isThesameRegistrationBook());
            //giam tru gia canh
            chkIsDependent.setChecked(employeeFamily.isDependent());
            // Deduction dates are shown only for a dependent, and an empty start or end date
            // leaves its label untouched.
            if (employeeFamily.isDependent()) {
                if (!MISACommon.isNullOrEmpty(employeeFamily.getDeductionStartDate())) {
                    tvDeductionStartDate.setText(DateTimeUtils.convertDateTime(employeeFamily.getDeductionStartDate(), "dd/MM/yyyy"));
                }
                if (!MISACommon.isNullOrEmpty(employeeFamily.getDeductionEndDate())) {
                    tvDeductionEndDate.setText(DateTimeUtils.convertDateTime(employeeFamily.getDeductionEndDate(), "dd/MM/yyyy"));
                }
            }
            chkIsDie.setChecked(employeeFamily.isDie());
            // The year-of-death label is always filled from the same format string. It gets an
            // empty value when the person is not marked dead or no date is stored.
            if (employeeFamily.isDie()) {
                if (!MISACommon.isNullOrEmpty(employeeFamily.getYearOfDead())) {
                    tvYearOfDead.setText(String.format(getString(R.string.add_family_year_of_date), DateTimeUtils.convertDateTime(employeeFamily.getYearOfDead(), "dd/MM/yyyy")));
                } else {
                    tvYearOfDead.setText(String.format(getString(R.string.add_family_year_of_date), ""));
                }
            } else {
                tvYearOfDead.setText(String.format(getString(R.string.add_family_year_of_date), ""));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the relation picker's result is handled, and only when it returns RESULT_OK. A
        // cancelled pick keeps the previous relation.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The name becomes the row's text, and the ID goes into its tag for onSave to
                // read.
                String relationShip = data.getStringExtra("KEY_DATA");
                String relationShipID = data.getStringExtra(RelationshipID);
                CustomTextView ctv = findViewById(R.id.ctvRelation);
                ctv.setContent(relationShip);
                findViewById(R.id.ctvRelation).setTag(relationShipID);
                // The relation may have been the last required value missing, so the Save button
                // is re-evaluated.
                checkEnableOrDisableSave();
            }
        }
    }

    /**
     * Acts only in add mode. It shows Save instead of the edit icon, colours the row headers,
     * enables every row's input, switches the rows to edit layout through onEdit, and replaces the
     * back button with cancel.
     */
    @Override
    public void onAddAction() {
        try {
            if (state == 1) {
                ivEdit.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                checkEnableOrDisableSave();
                // Each row in lstID gets a blue header and an enabled input.
                for (int i = 0; i < lstID.length; i++) {
                    setHeader((CustomTextView) findViewById(lstID[i]), R.color.color_text_blue);
                    ((CustomTextView) findViewById(lstID[i])).getEdContent().setEnabled(true);
                }
                onEdit();
                isEdited = true;
                btnBack.setVisibility(View.GONE);
                ivCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Puts the form into edit layout and always returns false. The relation and birthday rows
     * become pickers with a right arrow. The four text rows become editable inputs, prefilled from
     * employeeFamily when a record exists.
     */
    @Override
    public Boolean onEdit() {
        CustomTextView ctvRelation = findViewById(R.id.ctvRelation);
        // The relation row opens the picker and the birthday row opens a date dialog. Both use the
        // listener built by actionToDo.
        ctvRelation.setOnClickArrow(actionToDo(ctvRelation));
        ctvRelation.getIvRight().setVisibility(View.VISIBLE);
        ctvRelation.getIvRight().setImageResource(R.drawable.ic_arr_right);
        // The star string marks relation and full name as required. These are the two rows that
        // checkValidate and checkEnableOrDisableSave test.
        ctvRelation.getTvHeader().setText(Html.fromHtml(getString(R.string.string_relaytion) + " " + getString(R.string.string_star)));

        CustomTextView ctvBirthDay = findViewById(R.id.ctvBirthday);
        ctvBirthDay.getIvRight().setVisibility(View.VISIBLE);
        ctvBirthDay.getIvRight().setImageResource(R.drawable.ic_arr_right);
        ctvBirthDay.setOnClickArrow(actionToDo(ctvBirthDay));
        if (state == 1) {
            tvTitle.setText(R.string.string_add_family);
        } else {
            tvTitle.setText(R.string.string_edit_family);
        }

        lnIsTheSameRegistrationBook.setClickable(true);
        // The dependent and year-of-death sections are display-only, so they are hidden while
        // editing. The done listener in onSave shows them again after an edit is saved.
        lnIsDependent.setVisibility(View.GONE);
        lnYearOfDead.setVisibility(View.GONE);
        for (int i = 0; i < lstID.length; i++) {
            CustomTextView ctv = (CustomTextView) findViewById(lstID[i]);
            switch (lstID[i]) {
                case R.id.ctvFullName:
                    if (employeeFamily != null && employeeFamily.getFullName() != null) {
                        ctv.getEdContent().setText(employeeFamily.getFullName());
                    }
                    // Places the cursor after any prefilled text so that typing appends to it.
                    if (ctv.getEdContent().getText() != null) {
                        ctv.getEdContent().setSelection(ctv.getEdContent().getText().toString().length());
                    }
                    ctv.getTvHeader().setText(Html.fromHtml(getString(R.string.string_fullname) + " " + getString(R.string.string_star)));
                    ctv.setVisibleEditContent();
                    ctv.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    // Only the full-name input re-evaluates Save on every change. The other text
                    // rows are not required.
                    ctv.getEdContent().addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            checkEnableOrDisableSave();
                        }
                    });
                    break;
                case R.id.ctvMobile:
                    if (employeeFamily != null && employeeFamily.getMobile() != null) {
                        ctv.getEdContent().setText(employeeFamily.getMobile());
                    }
                    if (ctv.getEdContent().getText() != null) {
                        ctv.getEdContent().setSelection(ctv.getEdContent().getText().toString().length());
                    }
                    ctv.setVisibleEditContent();
                    // The mobile row uses the phone keypad, and the name row capitalises each
                    // word.
                    ctv.getEdContent().setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case R.id.ctvDestination:
                    if (employeeFamily != null && employeeFamily.getAddress() != null) {
                        ctv.getEdContent().setText(employeeFamily.getAddress());
                    }
                    if (ctv.getEdContent().getText() != null) {
                        ctv.getEdContent().setSelection(ctv.getEdContent().getText().toString().length());
                    }
                    ctv.setVisibleEditContent();
                    ctv.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case R.id.ctvProfession:
                    if (employeeFamily != null && employeeFamily.getCareer() != null) {
                        ctv.getEdContent().setText(employeeFamily.getCareer());
                    }
                    if (ctv.getEdContent().getText() != null) {
                        ctv.getEdContent().setSelection(ctv.getEdContent().getText().toString().length());
                    }
                    ctv.setVisibleEditContent();
                    ctv.getEdContent().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public int checkValidate() {
        // Returns -2 for a missing relation, -1 for a missing full name, and 0 when both are
        // present. Relation is checked first. Only a non-null, empty value counts as missing.
        if (((CustomTextView) findViewById(R.id.ctvRelation)).getContent() != null
                && ((CustomTextView) findViewById(R.id.ctvRelation)).getContent().isEmpty()) {
            return -2;
        }
        if (((CustomTextView) findViewById(R.id.ctvFullName)).getEdContent().getText() != null
                && ((CustomTextView) findViewById(R.id.ctvFullName)).getEdContent().getText().toString().isEmpty()) {
            return -1;
        }
        return 0;
    }

    /**
     * Builds or updates the record from the form and POSTs it to URL_EMPLOYEE_RELATIONSHIP. In
     * edit mode the existing object is updated and marked with entity state 2. In add mode a new
     * object is created and marked with entity state 1.
     */
    @Override
    public void onSave() {
        if (state == 2) {
            tvTitle.setText(getString(R.string.string_family));
            employeeFamily.setMISAEntityState(2);
        }
        if (state == 1) {
            employeeFamily = new EmployeeFamily();
            employeeFamily.setEmployeeID(misaCache.getString("UserID"));
            // A new record gets the cached UserID as its employee and a random UUID as its
            // EmployeeRelationshipID. Delete later sends that ID to the server.
            employeeFamily.setEmployeeRelationshipID(UUID.randomUUID().toString());
            tvTitle.setText(getString(R.string.string_add_family));
            employeeFamily.setMISAEntityState(1);
        }
        for (int i = 0; i < lstID.length; i++) {
            CustomTextView ctv = (CustomTextView) findViewById(lstID[i]);
            switch (lstID[i]) {
                case R.id.ctvRelation:
                    // The relation ID comes from the row tag, which loadDetailInfor or
                    // onActivityResult sets. An untouched relation row in add mode therefore has
                    // no tag to read here.
                    employeeFamily.setRelationshipID(ctv.getTag().toString());
                    employeeFamily.setRelationshipName(ctv.getContent());
                    break;
                case R.id.ctvFullName:
                    employeeFamily.setFullName(ctv.getEdContent().getText().toString());
                    break;
                case R.id.ctvBirthday:
                    // The birthday tag is set only by the date picker, and onUnDo clears it. When
                    // no date was picked, the record keeps its previous birthdate.
                    if (ctv.getTag() != null)
                        employeeFamily.setBirthdate(ctv.getTag().toString());
                    break;
                case R.id.ctvMobile:
                    if (ctv.getEdContent().getText() != null)
                        employeeFamily.setMobile(ctv.getEdContent().getText().toString());
                    break;
                case R.id.ctvDestination:
                    if (ctv.getEdContent().getText() != null)
                        employeeFamily.setAddress(ctv.getEdContent().getText().toString());
                    break;

                case R.id.ctvProfession:
                    if (ctv.getEdContent().getText() != null)
                        employeeFamily.setCareer(ctv.getEdContent().getText().toString());
                    break;
            }
        }
        // The switch value is copied even when the row was not clickable, so an unchanged record
        // keeps its stored flag.
        employeeFamily.setThesameRegistrationBook(swIsTheSameRegistrationBook.isChecked());
        ProgressHUD progressHud = MISACommon.createProgressDialog(this);
        // Runs when the progress indicator finishes its done state. An add closes the screen. An
        // edit returns to the read-only layout that onViewCreated sets up.
        progressHud.setDoneListener(new ProgressHUD.DoneListener() {
            @Override
            public void onDone() {
                if (state == 1) {
                    DetailEssProInfoFamilyActivity.this.finish();
                } else {
                    lnIsTheSameRegistrationBook.setClickable(false);
                    lnIsDependent.setVisibility(View.VISIBLE);
                    lnYearOfDead.setVisibility(View.VISIBLE);
                }
            }
        });
        // The whole record, including its entity state, is serialised as the request body.
        String body = ContextCommon.convertJsonToString(employeeFamily);
        new LoadRequest(Config.POST_METHOD, Config.URL_EMPLOYEE_RELATIONSHIP, null, body) {
            @Override
            public void onResponseMessageRespons(String strRespond) {
                try {
                    Result result = ContextCommon.getGson(strRespond, Result.class);
                    // Other screens are told about the record through the event bus before the
                    // success flag is read.
                    EventBus.getDefault().post(new UpdateListFamily(employeeFamily));
                    // After an add, only the done status is shown, and the done listener then
                    // closes the screen. The row refresh below is needed only for an edit, which
                    // stays open.
                    if (state == 1) {
                        progressHud.showDoneStatus();
                        return;
                    }
                    // An edit reports the success flag to the base class. The indicator shows done
                    // on success and is dismissed otherwise.
                    saveCompleted(result.isSuccess());
                    if (result.isSuccess()) {
                        progressHud.showDoneStatus();
                    } else {
                        progressHud.dismiss();
                    }
                    ((CustomTextView) findViewById(R.id.ctvRelation)).getTvHeader().setText(getString(R.string.string_relaytion));
                    ((CustomTextView) findViewById(R.id.ctvFullName)).getTvHeader().setText(getString(R.string.string_fullname));
                    // Redraws every row from the saved record in read-only form, using the same
                    // date rules as loadDetailInfor. The headers above lose the required-star
                    // mark.
                    for (int i = 0; i < lstID.length; i++) {
                        CustomTextView ctv = (CustomTextView) findViewById(lstID[i]);
                        switch (ctv.getId()) {
                            case R.id.ctvRelation:
                                ctv.setTag(employeeFamily.getRelationshipID());
                                ctv.setContentValue(employeeFamily.getRelationshipName());
                                break;
                            case R.id.ctvFullName:
                                ctv.setContentValue(employeeFamily.getFullName());
                                break;
                            case R.id.ctvBirthday:
                                if (!employeeFamily.isOnlyInputYear()) {
                                    ctv.setContentValue(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "dd/MM/yyyy"));
                                } else {
                                    ctv.setContentValue(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "yyyy"));
                                }
                                break;
                            case R.id.ctvMobile:
                                ctv.setContentValue(employeeFamily.getMobile());
                                break;
                            case R.id.ctvDestination:
                                ctv.setContentValue(employeeFamily.getAddress());
                                break;
                            case R.id.ctvProfession:
                                ctv.setContentValue(employeeFamily.getCareer());
                                break;
                        }
                    }
                } catch (Exception e) {
                    progressHud.dismiss();
                    MISACommon.handleException(e);
                }
            }

            // A failed request only closes the indicator. The form keeps its values and stays in
            // edit mode.
            @Override
            public void onError(String err) {
                progressHud.dismiss();
            }
        };
    }

    /**
     * Builds the arrow listener for a picker row. The listener acts on the row's ID, so only the
     * relation and birthday rows do anything.
     */
    private CustomTextView.onClickArrow actionToDo(CustomTextView customTextView) {
        return new CustomTextView.onClickArrow() {

            @Override
            public void clickRight() {
                switch (customTextView.getId()) {
                    case R.id.ctvRelation:
                        // The relation list receives the screen title and the current relation
                        // text. Its answer comes back to onActivityResult under REQUEST_CODE.
                        Intent intent = new Intent(DetailEssProInfoFamilyActivity.this, ListDataActivity.class);
                        intent.putExtra("KEY_TITLE", getString(R.string.string_relaytion));
                        if (customTextView.getContent() != null) {
                            intent.putExtra("FULL_NAME", customTextView.getContent());
                        }
                        startActivityForResult(intent, REQUEST_CODE);
                        break;

                    case R.id.ctvBirthday:
                        DatePickerFragment newFragment;
                        // The dialog starts at the stored birthdate. With no record or no
                        // birthdate, it starts at today.
                        if (employeeFamily != null && employeeFamily.getBirthdate() != null) {
                            AbstractDateTime dateTime = DateTimeUtils.getDateFromString(employeeFamily.getBirthdate());
                            // Joda's getMonthOfYear is 1-based, as the picker takes it.
                            newFragment = new DatePickerFragment(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
                        } else {
                            final Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            // Calendar months run from 0, so one is added to match the 1-based
                            // month used for the Joda date above.
                            int month = c.get(Calendar.MONTH) + 1;
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            newFragment = new DatePickerFragment(year, month, day);
                        }
                        newFragment.setOnDateSet(new DatePickerFragment.OnDateSet() {
                            @Override
                            public void doAction(int year, int month, int day) {
                                // The day and month are zero-padded for display. Day 5 of month 3
                                // in 1990 shows as "05/03/1990", or just "1990" when the record
                                // stores the year only.
                                String sDay = "";
                                if (day < 10) {
                                    sDay = "0" + day;
                                } else {
                                    sDay = String.valueOf(day);
                                }
                                String sMonth = "";
                                if (month < 10) {
                                    sMonth = "0" + month;
                                } else {
                                    sMonth = String.valueOf(month);
                                }
                                if (employeeFamily != null && employeeFamily.isOnlyInputYear()) {
                                    customTextView.setContent(String.valueOf(year));
                                } else {
                                    customTextView.setContent(sDay + "/" + sMonth + "/" + year);
                                }

                                // Calendar.set takes a 0-based month, hence month - 1. The hour,
                                // minute and second fields are not set, so they keep the current
                                // time of day.
                                Calendar cl_clean = Calendar.getInstance();
                                cl_clean.set(year, month - 1, day);
                                // The tag holds the timestamp string that onSave stores as the
                                // birthdate.
                                customTextView.setTag(DateTimeUtils.convertDateToString(cl_clean.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                            }
                        });
                        newFragment.show(getSupportFragmentManager(), "DatePicker");
                        break;
                }
            }
        };
    }

    /**
     * Cancels editing. In edit mode it restores the relation, full name and birthday from
     * employeeFamily and returns false, so the screen stays open. In any other mode it closes the
     * screen and returns true.
     */
    @Override
    public boolean onUnDo() {
        super.onUnDo();
        try {
            if (state == 2) {
                tvTitle.setText(getString(R.string.string_family));
                ((CustomTextView) findViewById(R.id.ctvRelation)).getTvHeader().setText(getString(R.string.string_relaytion));
                ((CustomTextView) findViewById(R.id.ctvFullName)).getTvHeader().setText(getString(R.string.string_fullname));
                ((CustomTextView) findViewById(R.id.ctvFullName)).getEdContent().setText(employeeFamily.getFullName());
                ((CustomTextView) findViewById(R.id.ctvRelation)).setContent(employeeFamily.getRelationshipName());
                findViewById(R.id.ctvRelation).setTag(employeeFamily.getRelationshipID());
                // Clearing the tag means a later onSave will not overwrite the stored birthdate
                // with a date picked before the undo.
                findViewById(R.id.ctvBirthday).setTag(null);
                if (!employeeFamily.isOnlyInputYear()) {
                    ((CustomTextView) findViewById(R.id.ctvBirthday)).setContent(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "dd/MM/yyyy"));
                } else {
                    ((CustomTextView) findViewById(R.id.ctvBirthday)).setContent(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "yyyy"));
                }
            } else {
                finish();
                return true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }

    /**
     * Returns true when nothing has changed. In add mode, any row with text counts as a change. In
     * edit mode, each row is compared with employeeFamily and the first difference returns false.
     */
    @Override
    public boolean validateDataChange() {
        try {
            if (state == 1) {
                for (int i = 0; i < lstID.length; i++) {
                    CustomTextView ctv = (CustomTextView) findViewById(lstID[i]);
                    // A row counts as filled if either its display text or its edit input is
                    // non-empty.
                    if ((ctv.getContent() != null && !ctv.getContent().isEmpty())
                            || (ctv.getEdContent().getText() != null && !ctv.getEdContent().getText().toString().isEmpty())) {
                        return false;
                    }
                }
            } else {
                for (int i = 0; i < lstID.length; i++) {
                    CustomTextView ctv = (CustomTextView) findViewById(lstID[i]);
                    switch (lstID[i]) {
                        case R.id.ctvRelation:
                            // The relation compares ignoring case. The free-text fields compare
                            // case included, a stored null counting as empty.
                            if (!ctv.getContent().equalsIgnoreCase(employeeFamily.getRelationshipName())) {
                                return false;
                            }
                            break;
                        case R.id.ctvFullName:

                            if (!ctv.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeFamily.getFullName()))) {
                                return false;
                            }
                            break;
                        case R.id.ctvBirthday:
                            // With no stored birthdate, the birthday row is not compared, so a
                            // newly picked date alone is not reported as a change.
                            if (!MISACommon.isNullOrEmpty(employeeFamily.getBirthdate())) {
                                if (employeeFamily.isOnlyInputYear()) {
                                    if (!ctv.getContent().equalsIgnoreCase(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "yyyy")))
                                        return false;
                                } else if (!ctv.getContent().equalsIgnoreCase(DateTimeUtils.convertDateTime(employeeFamily.getBirthdate(), "dd/MM/yyyy")))
                                    return false;
                            }
                            break;
                        case R.id.ctvMobile:
                            if (!ctv.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeFamily.getMobile()))) {
                                return false;
                            }
                            break;
                        case R.id.ctvDestination:

                            if (!ctv.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeFamily.getAddress()))) {
                                return false;
                            }
                            break;
                        case R.id.ctvProfession:
                            if (!ctv.getEdContent().getText().toString().equals(MISACommon.getStringData(employeeFamily.getCareer()))) {
                                return false;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the comparison is logged, and the method then falls through to
            // report no change.
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Kiểm tra bật tắt button Save
     */
    private void checkEnableOrDisableSave() {

        // Save is enabled only when both the relation title and the trimmed full name are
        // non-empty, so a name made only of spaces keeps it disabled.
        if (MISACommon.isNullOrEmpty(ctvRelation.getTvTitle().getText().toString().trim())
                || MISACommon.isNullOrEmpty(ctvFullName.getEdContent().getText().toString().trim())
        ) {
            disableSave();
        } else {
            enableSave();
        }
    }

    /**
     * disable button save
     */
    private void disableSave() {
        try {
            // The disabled look comes from half alpha, and enableSave restores full alpha.
            tvSave.setEnabled(false);
            tvSave.setAlpha(0.5f);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * anable button save
     */
    private void enableSave() {
        try {
            tvSave.setEnabled(true);
            tvSave.setAlpha(1.0f);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xoa thong tin gai dinh
     */
    private void confirmDeleteCertification() {
        // Confirmation dialog with no title. Only the positive button acts, and cancel, negative
        // and dismiss leave the record untouched.
        AlertDialogFragment dialog = new AlertDialogFragment(null, getString(R.string.string_delete_infor_confirm),
                getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                // Deletion is by EmployeeRelationshipID. A successful response returns the removed
                // record under KEY_EMPLOYEE with RESULT_OK and closes the screen; any other response
                // goes to onError, which keeps it open with the error toast.
                new LoadRequest(Config.DELETE_METHOD, Config.URL_EMPLOYEE2, SystaxBusiness.mapEmployeeID(employeeFamily.getEmployeeRelationshipID())) {
                    @Override
                    public void onResponseMessageRespons(String strResult) {
                        try {
                            LogUtil.e(strResult);
                            Result result = ContextCommon.getGson(strResult, Result.class);
                            if (result == null || !result.isSuccess()) {
                                onError(strResult);
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("KEY_EMPLOYEE", employeeFamily);
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        ContextCommon.showToastError(DetailEssProInfoFamilyActivity.this, DetailEssProInfoFamilyActivity.this.getString(R.string.string_error));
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
        });

        // Uses a null fragment tag.
        dialog.show(getSupportFragmentManager(), null);
    }


    /**
     * xử lý khi có số điện thoại
     *
     * @param mobile
     */
    private void processCallPhone(String mobile) {
        // Splits the stored mobile text into numbers. Two or more are shown for the user to choose
        // from, exactly one is dialed at once, and zero does nothing.
        try {
            lsMobileNumber = new ArrayList<String>();
            //check nếu cần tách sđt thì show lên cho cho chọn
            splitMobilePhone(mobile);
            if (lsMobileNumber != null && lsMobileNumber.size() > 1) {
                //hiện list số điện thoại cho người dùng chọn
                showDialogChoose(lsMobileNumber);
            } else if (lsMobileNumber.size() == 1) {// 1 sso
                callOfficeTel(lsMobileNumber.get(0));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hiện dialog đưa ra danh sách số để ng dùng ấn gọi
     *
     * @param lsData
     */
    private void showDialogChoose(List<String> lsData) {
        try {
            String title = getString(R.string.string_mobile_choose);
            // Builds the choice dialog with the number list under a fixed title.
            listSingleDialog = new ListSingleDialog(title, lsData, null);
            listSingleDialog.show(getSupportFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý khi có 1 số sđt hoặc người dùng chọn
     *
     * @param mobile
     */
    private void callOfficeTel(String mobile) {
        try {
            // Strips parentheses before looking for an extension, then removes dots and adds the
            // country sign in actionCall.
            String mobileProces = mobile.replaceAll("\\(|\\)", "");
            //xử lý gọi số máy lẻ
            mobileProces = processExtNumberPhone(mobileProces);
            actionCall(mobileProces);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }




    /**
     * tách sđt
     *
     * @param mobile
     */
    private void splitMobilePhone(String mobile) {
        // An empty or null mobile leaves lsMobileNumber empty, so processCallPhone places no call.
        try {
            if (!Util_String.isNullOrEmpty(mobile)) {
                //lấy cấu hình dấu phân cách trong cache
                String listSeparatorJson = MISACache.getInstance().getString("CURRENT_SETTING_SEPARATOR");
                // The defaults are used only when the cache has no value under the key. A stored
                // list is parsed from JSON and converted into StringBooleanItem entries.
                if (listSeparatorJson == null) {
                    lsSeparator = settingSeparatorDefault();
                } else {
                    lsSeparator = ContextCommon.getGson(listSeparatorJson);
                    lsSeparator = ContextCommon.getListFromBase(lsSeparator, StringBooleanItem.class);
                }
                //lấy list nhưng dấu cách được cấu hình
                List<String> lsItemCheckSeparator = new ArrayList<>();
                // Only separators whose check flag is set take part in the split.
                for (StringBooleanItem item : lsSeparator) {
                    if (item.isCheck()) {
                        lsItemCheckSeparator.add(item.getValueFirst());
                    }
                }
                // Each enabled separator that appears in the text triggers a split, and each split
                // replaces the list, so the last matching separator's result is the one kept.
                for (String item : lsItemCheckSeparator) {
                    if (mobile.contains(item)) {
                        // Every enabled separator is turned into the one found before the split,
                        // so with the defaults "0901/0902;0903" gives three numbers.
                        lsMobileNumber = ContextCommon.split(mobile, item, lsItemCheckSeparator);
                    }
                }
                // When no enabled separator appears, the whole text becomes the single number, but
                // only if ContextCommon.containsChar rejects nothing in it.
                isNotSeparator = checkIsSeparator(lsItemCheckSeparator, mobile);
                if (isNotSeparator) {
                    if (!ContextCommon.containsChar(mobile)) {
                        lsMobileNumber.add(mobile);
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * kiểm tra có phải sđt tách rã
     *
     * @param lstSeperatorCheck
     * @param mobile
     * @return
     */
    private boolean checkIsSeparator(List<String> lstSeperatorCheck, String mobile) {
        // Returns true only when the text contains none of the given separators. An empty list
        // also gives true.
        boolean isNotSeparator = true;
        for (String item : lstSeperatorCheck) {
            if (mobile.contains(item)) {
                isNotSeparator = false;
                break;
            }
        }
        return isNotSeparator;
    }


    /**
     * hàm default dấu cách
     *
     * @return
     */
    private List<StringBooleanItem> settingSeparatorDefault() {
        // Six separators, all enabled: slash, bar, semicolon, comma, hyphen and underscore.
        List<StringBooleanItem> lsSeparator = new ArrayList<>();
        lsSeparator.add(new StringBooleanItem("/", true));
        lsSeparator.add(new StringBooleanItem("|", true));
        lsSeparator.add(new StringBooleanItem(";", true));
        lsSeparator.add(new StringBooleanItem(",", true));
        lsSeparator.add(new StringBooleanItem("-", true));
        lsSeparator.add(new StringBooleanItem("_", true));

        return lsSeparator;
    }

    private void updateDeleteEssPessmission(String isPermissionAction) {
        List<EssConfigMobile> permisionConfigLst = ContextCommon.loadConfigCacheMobiles();
        // With no cached mobile configuration, deletion is hidden outright. Otherwise the button
        // and its separator follow the permission check for the given action key.
        if (permisionConfigLst == null || permisionConfigLst.isEmpty()) {
            btnDelete.setVisibility(View.GONE);
            viewSeparator.setVisibility(View.GONE);
            return;
        }
        btnDelete.setVisibility(ContextCommon.havePermisson(permisionConfigLst, isPermissionAction) ? View.VISIBLE : View.GONE);
        viewSeparator.setVisibility(ContextCommon.havePermisson(permisionConfigLst, isPermissionAction) ? View.VISIBLE : View.GONE);
    }

    /**
     * action gọi điện thoại
     *
     * @param mobile
     */
    private void actionCall(String mobile) {
        try {
            // Dots are removed first, so "090.123.4567" dials "0901234567".
            if(mobile.contains(".")) {
                mobile = mobile.replaceAll("\\.","");
            }
            String REQUEST_TEL_CALL = "tel:";
            // A number that starts with the country code 84 gets a leading plus, so "84901234567"
            // becomes "+84901234567".
            if (mobile.startsWith("84")) {
                // key số +84
                mobile = "+" + mobile;
            }
            // ACTION_CALL dials without the user confirming in the dialer and needs the CALL_PHONE
            // permission checked in onViewCreated. Any failure to start the call is logged.
            Intent sendIntent = new Intent(Intent.ACTION_CALL, Uri.parse(REQUEST_TEL_CALL + mobile));
            startActivity(sendIntent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * xử lý sđt có chứa số máy lẻ
     *
     * @param inputPhone
     * @return
     */
    private String processExtNumberPhone(String inputPhone) {
        // Turns "number + extension marker + digits" into "number,digits". Text with no marker
        // comes back uppercased but otherwise unchanged.
        StringBuilder ss = new StringBuilder();
        String tmp = inputPhone.toUpperCase();

        if (tmp.contains("EXT") || tmp.contains("(") || tmp.contains("MÁY LẺ")) {
            // The markers are tried in order: EXT, then "(", then MÁY LẺ. The earliest-found
            // marker decides where the main number ends.
            int firstIndex = tmp.indexOf("EXT");
            if (firstIndex == -1)
                firstIndex = tmp.indexOf("(");
            if (firstIndex == -1)
                firstIndex = tmp.indexOf("MÁY LẺ");
            String phoneNumber = tmp.substring(0, firstIndex).trim();
            // Scans from the marker. Digits are collected, and non-digits are skipped until the
            // first digit. The scan stops at the first non-digit after that, so "0901234567 ext
            // 12a" yields "12".
            while (firstIndex < tmp.length()) {
                char currentChar = tmp.charAt(firstIndex);
                if (Character.isDigit(currentChar)) {
                    ss.append(currentChar);
                } else {
                    //Khi gặp ký tự đầu tiêu ko phải là số, nếu đã ghi được 1 số thì dừng lại
                    if (ss.toString().length() > 0) {
                        break;
                    }
                }
                firstIndex++;
            }
            // "0901234567 EXT 12" becomes "0901234567,12". The comma-joined form is passed on
            // unchanged to the tel: URI.
            tmp = phoneNumber + "," + ss.toString();
        }
        return tmp;
    }
}
