/*
 * Add-or-edit form for a subscriber: name, relationship, gender, birth date, age category, phone,
 * note and a beneficiary flag. initView finds the views, fills them from mSubscriber in edit mode,
 * attaches the listeners, and then turns mSubscriber into JSON and parses it back into
 * cloneSubscriber. All edits go to that clone, while cloneOriginEntity keeps the starting JSON.
 * Name, relation, gender, birth date and age category reach the clone as they change; phone, note
 * and the beneficiary flag are read from their views only on back or save. Save passes the clone
 * to the SubscriberListener and pops the back stack. Back asks for confirmation only when the
 * clone's JSON differs from the snapshot.
 */
package vn.com.cyretro.amisworld.viewcontroller.notification;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.entity.AgeCategory;
import vn.com.cyretro.amisworld.entity.Subscriber;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ess.ListDataActivity;

public class AddEditSubscriberFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to recognise the relationship picker's result.
     */
    private static final int REQUEST_CODE_RELATION = 111;
    /**
     * Subscriber given to newInstance, read to fill the form in edit mode; save replaces it with
     * the edited clone.
     */
    private Subscriber mSubscriber;
    private boolean isAddMode;
    private ImageView ivBack;
    private TextView tvSave;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvRelation;
    private EditText edtName;
    private TextView tvRelationName;
    private LinearLayout lnRelation;
    private RadioButton rabMale;
    private RadioButton rabFemale;
    private TextView tvBirthday;
    private LinearLayout lnBirthday;
    private TextView tvAge;
    private LinearLayout lnAge;
    private EditText edtPhone;
    private EditText edtNote;
    private LinearLayout lnBeneficiary;
    private AppCompatCheckBox chkBeneficiary;
    private SubscriberListener mListener;
    /**
     * Holds the chosen birth date and seeds the date picker; it starts at the current time, or at
     * the stored birth date in edit mode.
     */
    private Calendar birthDayCalendar;
    /**
     * Working copy that all edits are written to; it is created at the end of initView.
     */
    private Subscriber cloneSubscriber;
    /**
     * JSON of the subscriber as it was on entry, the baseline that the back button compares
     * against.
     */
    private String cloneOriginEntity;
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                String phone = edtPhone.getText().toString().trim();
                String description = edtNote.getText().toString().trim();
                cloneSubscriber.setTel(phone);
                cloneSubscriber.setDescription(description);
                cloneSubscriber.setComeInFor(chkBeneficiary.isChecked());
                // Phone, note and beneficiary have no change listeners, so they are copied into
                // the clone just before comparing; otherwise edits to them would not count. The
                // comparison is case-sensitive, so an edit that only changes letter case still
                // prompts.
                if (ContextCommon.convertJsonToString(cloneSubscriber).equals(cloneOriginEntity)) {
                    // Nothing differs from the snapshot, so the screen closes without asking.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    // Only the positive button leaves the screen; negative, cancel and dismiss
                    // keep the form open with its edits.
                    new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            try {
                                getActivity().getSupportFragmentManager().popBackStack();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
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
                    }).show(getActivity().getSupportFragmentManager(), null);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                ContextCommon.hideKeyBoard(getActivity());
                String phone = edtPhone.getText().toString().trim();
                String description = edtNote.getText().toString().trim();
                // In add mode the gender is taken from the radio buttons at save time: male
                // checked gives 0, anything else gives 1, so with neither button checked the
                // subscriber is saved as 1.
                if (isAddMode) {
                    cloneSubscriber.setTel(phone);
                    cloneSubscriber.setDescription(description);
                    cloneSubscriber.setComeInFor(chkBeneficiary.isChecked());
                    Integer gender = 0;
                    if (rabMale.isChecked()) {
                        gender = 0;
                    } else {
                        gender = 1;
                    }
                    cloneSubscriber.setGender(gender);
                    // An age category ID that MISACommon.isNullOrEmpty flags is replaced with an
                    // empty string before the subscriber is handed on.
                    if (MISACommon.isNullOrEmpty(cloneSubscriber.getAgeCategoryID())) {
                        cloneSubscriber.setAgeCategoryID("");
                    }
                    // The listener receives the clone itself, and mSubscriber now points to that
                    // same object.
                    mSubscriber = cloneSubscriber;
                    if (mListener != null) {
                        mListener.onAddSubscriber(mSubscriber);
                    }
                } else {
                    // In edit mode the gender already in the clone is kept, as copied from
                    // mSubscriber or as changed by genderListener.
                    cloneSubscriber.setTel(phone);
                    cloneSubscriber.setDescription(description);
                    cloneSubscriber.setComeInFor(chkBeneficiary.isChecked());
                    mSubscriber = cloneSubscriber;
                    if (mListener != null) {
                        mListener.onEditSubscriber(mSubscriber);
                    }
                }
                // The screen closes after saving even when no listener was supplied.
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Save is enabled only when both the trimmed name and the trimmed relation name are non-empty;
     * a name of "  " trims to "" and disables it. This runs after initData, after each name edit
     * and after a relation is picked.
     */
    private void checkEnableDone() {
        if (MISACommon.isNullOrEmpty(edtName.getText().toString().trim())
                || MISACommon.isNullOrEmpty(tvRelationName.getText().toString().trim())) {
            tvSave.setEnabled(false);
            tvSave.setTextColor(getResources().getColor(R.color.color_text_disable));
        } else {
            tvSave.setEnabled(true);
            tvSave.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private View.OnClickListener relationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent mIntent =
                        new Intent(getActivity(), ListDataActivity.class);
                mIntent.putExtra("KEY_TITLE", getString(R.string.string_relaytion));
                // The current relation name is sent as FULL_NAME only when one is shown, so in add
                // mode the first pick opens without it.
                if (!MISACommon.isNullOrEmpty(tvRelationName.getText().toString().trim())) {
                    mIntent.putExtra("FULL_NAME", tvRelationName.getText().toString().trim());
                }
                startActivityForResult(mIntent, REQUEST_CODE_RELATION);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each edit writes the trimmed name into the clone and re-checks whether Save may be
        // enabled.
        @Override
        public void afterTextChanged(Editable s) {
            cloneSubscriber.setFullname(edtName.getText().toString().trim());
            checkEnableDone();
        }
    };
    /**
     * Giới tính
     */
    private CompoundButton.OnCheckedChangeListener genderListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking one button unchecks the other. The resulting callback has isChecked false
            // and does nothing, so the two buttons do not loop. Male stores 0, female stores 1.
            switch (buttonView.getId()) {
                case R.id.rabMale:
                    if (isChecked) {
                        rabFemale.setChecked(false);
                        cloneSubscriber.setGender(0);
                    }
                    break;
                case R.id.rabFemale:
                    if (isChecked) {
                        rabMale.setChecked(false);
                        cloneSubscriber.setGender(1);
                    }
                    break;
            }
        }
    };
    /**
     * Ngày sinh
     */
    private View.OnClickListener birthdayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The picker opens at birthDayCalendar. A chosen date is stored in the clone as
                // yyyy-MM-dd and shown as dd/MM/yyyy. For 5 March 1990 the picker passes month 2
                // (zero-based), which gives "1990-03-05" in the clone and "05/03/1990" on screen.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        try {
                            birthDayCalendar.set(year, month, dayOfMonth);
                            cloneSubscriber.setBirthDate(DateTimeUtils.convertDateToString(birthDayCalendar.getTime(), "yyyy-MM-dd"));
                            tvBirthday.setText(DateTimeUtils.convertDateToString(birthDayCalendar.getTime(), "dd/MM/yyyy"));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, birthDayCalendar.get(Calendar.YEAR), birthDayCalendar.get(Calendar.MONTH), birthDayCalendar.get(Calendar.DAY_OF_MONTH)).show();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener ageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            // The age picker opens only inside WelfareAndTrainingActivity, seeded with
            // mSubscriber's age category rather than the clone's.
            if (getActivity() instanceof WelfareAndTrainingActivity) {
                AgeCategoryFragment ageCategoryFragment = AgeCategoryFragment.newInstance(mSubscriber.getAgeCategoryID(), ageCategoryListener);
                ((WelfareAndTrainingActivity) getActivity()).addFragment(ageCategoryFragment);
            }
        }
    };
    /**
     * The chosen age category's ID and name go into the clone, and the name is shown.
     */
    AgeCategoryFragment.AgeCategoryListener ageCategoryListener = new AgeCategoryFragment.AgeCategoryListener() {

        @Override
        public void onItemSelected(AgeCategory.AgeCategoryData ageCategoryData) {
            try {
                tvAge.setText(ageCategoryData.getAgeCategoryName());
                cloneSubscriber.setAgeCategoryID(ageCategoryData.getAgeCategoryID());
                cloneSubscriber.setAgeCategoryName(ageCategoryData.getAgeCategoryName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    private View.OnClickListener beneficiaryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Tapping the whole row toggles the checkbox; its value is read only on back or
                // save.
                chkBeneficiary.setChecked(!chkBeneficiary.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The subscriber, listener and mode are stored directly in fields, so they must be set before
     * initView runs.
     */
    public static AddEditSubscriberFragment newInstance(Subscriber mSubscriber, SubscriberListener mListener, boolean isAddMode) {
        AddEditSubscriberFragment addEditSubscriberFragment = new AddEditSubscriberFragment();
        addEditSubscriberFragment.mSubscriber = mSubscriber;
        addEditSubscriberFragment.isAddMode = isAddMode;
        addEditSubscriberFragment.mListener = mListener;
        return addEditSubscriberFragment;
    }

    @Override
    public void initView(View view) {
        try {
            // The calendar is created first because initData may set it to the stored birth date.
            birthDayCalendar = Calendar.getInstance();
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            tvSave = (TextView) view.findViewById(R.id.tvSave);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvRelation = (TextView) view.findViewById(R.id.tvRelation);
            edtName = (EditText) view.findViewById(R.id.edtName);
            tvRelationName = (TextView) view.findViewById(R.id.tvRelationName);
            lnRelation = (LinearLayout) view.findViewById(R.id.lnRelation);
            rabMale = (RadioButton) view.findViewById(R.id.rabMale);
            rabFemale = (RadioButton) view.findViewById(R.id.rabFemale);
            tvBirthday = (TextView) view.findViewById(R.id.tvBirthday);
            lnBirthday = (LinearLayout) view.findViewById(R.id.lnBirthday);
            tvAge = (TextView) view.findViewById(R.id.tvAge);
            lnAge = (LinearLayout) view.findViewById(R.id.lnAge);
            edtPhone = (EditText) view.findViewById(R.id.edtPhone);
            edtNote = (EditText) view.findViewById(R.id.edtNote);
            lnBeneficiary = (LinearLayout) view.findViewById(R.id.lnBeneficiary);
            chkBeneficiary = (AppCompatCheckBox) view.findViewById(R.id.chkBeneficiary);
            // initData runs before initListener, so filling the views in edit mode fires no
            // listener while cloneSubscriber is still null.
            initData();
            initListener();
            // The snapshot is taken after initData, and the clone is parsed from it, giving an
            // object separate from mSubscriber that edits cannot reach until save.
            cloneOriginEntity = ContextCommon.convertJsonToString(mSubscriber);
            cloneSubscriber = ContextCommon.getGson(cloneOriginEntity, Subscriber.class);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initData() {
        try {
            if (isAddMode) {
                tvTitle.setText(getString(R.string.welfare_add_subscriber));
            } else {
                tvTitle.setText(getString(R.string.welfare_edit_subscriber));
            }
            tvName.setText(Html.fromHtml(getString(R.string.welfare_add_subscriber_name)));
            tvRelation.setText(Html.fromHtml(getString(R.string.welfare_add_subscriber_relation)));
            if (!isAddMode) {
                edtName.setText(mSubscriber.getFullname());
                tvRelationName.setText(mSubscriber.getRelationshipName());
                // A missing gender or 0 is shown as male; any other value is shown as female.
                if (mSubscriber.getGender() == null || mSubscriber.getGender() == 0) {
                    rabMale.setChecked(true);
                    rabFemale.setChecked(false);
                } else {
                    rabMale.setChecked(false);
                    rabFemale.setChecked(true);
                }
                if (mSubscriber.getBirthDate() != null) {
                    birthDayCalendar.setTime(DateTimeUtils.getDateFromString(mSubscriber.getBirthDate()).toDate());
                    tvBirthday.setText(DateTimeUtils.convertDateToString(birthDayCalendar.getTime(), "dd/MM/yyyy"));
                }
                if (mSubscriber.getAgeCategoryName() != null) {
                    tvAge.setText(mSubscriber.getAgeCategoryName());
                }
                edtPhone.setText(MISACommon.getStringData(mSubscriber.getTel()));
                edtNote.setText(MISACommon.getStringData(mSubscriber.getDescription()));
                chkBeneficiary.setChecked(mSubscriber.isComeInFor());
            }
            // In add mode both required fields start empty, so Save starts disabled.
            checkEnableDone();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvSave.setOnClickListener(saveListener);
            edtName.addTextChangedListener(textChangeListener);
            lnRelation.setOnClickListener(relationListener);
            rabMale.setOnCheckedChangeListener(genderListener);
            rabFemale.setOnCheckedChangeListener(genderListener);
            lnBirthday.setOnClickListener(birthdayListener);
            lnAge.setOnClickListener(ageListener);
            lnBeneficiary.setOnClickListener(beneficiaryListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_subscriber;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the relationship request is handled; any other request code, or a result other than
        // RESULT_OK, leaves the form as it is.
        switch (requestCode) {
            case REQUEST_CODE_RELATION:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The picker returns the display name under KEY_DATA and the ID under
                        // RelationshipID; both go into the clone.
                        String relationName = data.getStringExtra("KEY_DATA");
                        String relationId = data.getStringExtra("RelationshipID");
                        tvRelationName.setText(relationName);
                        cloneSubscriber.setRelationshipID(relationId);
                        cloneSubscriber.setRelationshipName(relationName);
                        checkEnableDone();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Hides the keyboard whenever the screen stops, whether it was left through back, save
            // or otherwise.
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Callback for a finished form: save calls onAddSubscriber in add mode and onEditSubscriber
     * otherwise, passing the edited clone.
     */
    public interface SubscriberListener {
        void onAddSubscriber(Subscriber mSubscriber);

        void onEditSubscriber(Subscriber mSubscriber);
    }
}
