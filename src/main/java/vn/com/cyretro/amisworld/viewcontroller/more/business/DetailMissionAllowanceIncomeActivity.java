/*
 * Shows one mission allowance income (name, amount, description) and sends the result back to the
 * activity that opened it. onCreateData reads MISA_STATE and the serialized entity from the launch
 * intent, keeps a clone of the entity as a baseline, and locks or unlocks the fields according to
 * the state. The header's right button first switches to edit mode, then validates and saves.
 * Back, cancel and delete either finish with setResult or ask before discarding. Before each
 * comparison, updatemissionValue copies the field text into the entity, and checkValue compares
 * that entity against the clone.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.TextWatcherMoney;
import vn.com.cyretro.amisworld.entity.MissionAllowanceIncome;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DetailMissionAllowanceIncomeActivity extends BaseActivity {


    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.tvDeleteMissionIncome)
    TextView tvDeleteEmpMission;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.ctvIncome)
    CustomTextView ctvIncome;
    @BindView(R.id.ctvAmount)
    CustomTextView ctvAmount;
    @BindView(R.id.ctvDesc)
    CustomTextView ctvDesc;
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    @BindView(R.id.viewFakeFocus)
    View viewFakeFocus;


    /**
     * True while the fields are editable. It decides whether the right button means Edit or Done,
     * whether the delete button can show, and what back does.
     */
    boolean isSave;
    /**
     * Launch mode read from MISA_STATE, or -1 when the extra is absent. A save returns it
     * unchanged, while a delete always returns 3.
     */
    int state;
    MissionAllowanceIncome missionAllowanceIncome;
    /**
     * Snapshot taken at creation, before any typing. It is the baseline for change detection and
     * the source used to restore the fields when edits are dropped.
     */
    MissionAllowanceIncome missionAllowanceIncomeClone;
    /**
     * The launch intent, reused to carry the result, so the extras put on it overwrite the
     * incoming ones.
     */
    private Intent intent;


    /*
    Select edit
     */
    private View.OnClickListener onEditClick = new View.OnClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            try {
                // The first tap enters edit mode. A tap while already editing saves, but only if
                // validate() passes; otherwise the screen stays in edit mode.
                if (!isSave) {
                    isSave = true;
                    customTabar.getTvTitle().setText(getString(R.string.string_mission_income_edit));
                    customTabar.getIvBack().setImageResource(R.drawable.ic_close_white_new);
                    setEditEnable(View.VISIBLE);
                    customTabar.setContent(getString(R.string.str_edit_mision_income));
                    frameTransfarence.setVisibility(View.GONE);
                    customTabar.getTvRight().setText(getString(R.string.string_done));
                    setEditEnable(View.GONE);

                } else {
                    if (validate())
                        onSave();
                }
                // Runs after either branch, so the delete button follows the new mode. It appears
                // on the first tap when the screen was opened with state 2.
                setDeleteButtonVisibility();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
    Click hủy show ra edit cũ
     */
    @SuppressLint("SetTextI18n")
    private View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The fields are copied into the entity first, so checkValue sees what is on
                // screen now and not the values from when the screen opened.
                updatemissionValue();
                if (!checkValue())
                    showAlertDialog();
                else
                    showEditStatus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    @SuppressLint("SetTextI18n")
    private View.OnClickListener onDeleteMissionIncome = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On OK this returns the entity with state 3 whatever the launch state was. It does
            // not copy the fields into the entity first.
            new AlertDialogFragment(null, getString(R.string.str_confirm_delete_incom), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        intent.putExtra("MISSION_ALLOWANCE_INCOME", missionAllowanceIncome);
                        intent.putExtra("MISA_STATE", 3);
                        setResult(RESULT_OK, intent);
                        finish();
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

            }).show(getSupportFragmentManager(), null);
        }
    };


    /*
    Click headerBar back
     */
    private CustomTabar.OnBackPressButton onBack = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            try {
                // Sends the header back arrow through onBackPressed, so both back paths share the
                // same unsaved-change handling.
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /*
    Save
     */
    @SuppressLint("SetTextI18n")
    private void onSave() {
        try {
            // Copies the fields into the entity, then returns it with the launch state under
            // RESULT_OK and closes the screen.
            updatemissionValue();
            intent.putExtra("MISSION_ALLOWANCE_INCOME", missionAllowanceIncome);
            intent.putExtra("MISA_STATE", state);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setEditEnable(int visibility) {
        // VISIBLE raises the overlay, whose touch listener swallows input to the views it covers.
        // GONE removes the overlay. Either way the right button is shown.
        frameTransfarence.setVisibility(visibility);
        customTabar.getTvRight().setVisibility(View.VISIBLE);
        // The headers turn blue only when unlocking. Passing VISIBLE does not reset their color.
        if (visibility == View.GONE) {
          /*
          Change header textview color
           */
            setHeader(ctvAmount, R.color.background_blue);
            setHeader(ctvDesc, R.color.background_blue);
            setHeader(ctvIncome, R.color.background_blue);
        }
    }

    /*
    show alert message dialog
     */
    @SuppressLint("SetTextI18n")
    private void showAlertDialog() {
        new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                // Order matters here. showEditStatus refills the fields from the clone and clears
                // isSave before updatemissionValue reads them, so the entity returns to its
                // baseline values. In the opposite order the entity would keep the discarded
                // edits.
                if (isSave) {
                    showEditStatus();
                    updatemissionValue();
                } else {
                    // When not in edit mode, OK closes the screen without calling setResult.
                    finish();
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

        }).show(getSupportFragmentManager(), null);
    }

    @SuppressLint("SetTextI18n")
    private void showEditStatus() {
        try {
            // Returns to the locked view mode: the title and back icon are restored, the fields
            // are refilled from the clone, and delete is hidden.
            customTabar.getTvTitle().setText(getString(R.string.string_mission_income));
            customTabar.getIvBack().setImageResource(R.drawable.ic_back);
            isSave = false;
            updateValueForField(missionAllowanceIncomeClone);
            customTabar.getTvRight().setText(getString(R.string.string_edit));
            setEditEnable(View.VISIBLE);
            tvDeleteEmpMission.setVisibility(View.GONE);
            ContextCommon.hideKeyBoard(this);
            // Moving focus to this spare view leaves no edit field holding focus once the keyboard
            // is hidden.
            viewFakeFocus.requestFocus();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
    Hiển thị giá trị lên các trường
     */
    private void updateValueForField(MissionAllowanceIncome misacc) {
        // With a null entity the fields keep whatever text they already show.
        if (misacc == null)
            return;
        try {
            this.ctvIncome.getEdContent().setText(misacc.getMissionAllowanceIncomeName() != null ? misacc.getMissionAllowanceIncomeName() : "");
            // A zero amount, or a null name or description, empties that field.
            this.ctvAmount.getEdContent().setText(misacc.getAmount() != 0 ? AmiswordApplication.decimalFormatMoney.format(misacc.getAmount()) : "");
            this.ctvDesc.getEdContent().setText(misacc.getDescription() != null ? String.valueOf(misacc.getDescription()) : "");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void updatemissionValue() {
        // In state 1 every call assigns a new random ID, sets the creator from the cached
        // FULL_NAME value, and stamps the current time in the given pattern.
        if (this.state == 1) {
            Date dateNow = Calendar.getInstance().getTime();
            this.missionAllowanceIncome.setMissionAllowanceIncomeID(UUID.randomUUID().toString());
            this.missionAllowanceIncome.setCreatedBy(misaCache.getString("FULL_NAME"));
            this.missionAllowanceIncome.setCreatedDate(DateTimeUtils.convertDateToString(dateNow, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        }

        if (this.ctvAmount.getEdContent().getText() != null && !Util_String.isNullOrEmpty(this.ctvAmount.getEdContent().getText().toString())) {
            // Commas and dots are removed before parsing, so "1,500,000" becomes "1500000", which
            // is 1500000.0. An empty field stores 0.0.
            this.missionAllowanceIncome.setAmount(Double.valueOf((this.ctvAmount.getEdContent().getText().toString().trim()).replaceAll(",", "").replaceAll("\\.", "")));
        } else
            this.missionAllowanceIncome.setAmount(0.0);

        /*
        Set income name
         */
        if (this.ctvIncome.getEdContent().getText() != null && !Util_String.isNullOrEmpty(this.ctvIncome.getEdContent().getText().toString())) {
            // An empty income field leaves the entity's previous name in place, whereas an empty
            // description stores "".
            this.missionAllowanceIncome.setMissionAllowanceIncomeName(this.ctvIncome.getEdContent().getText().toString().trim());
        }

        if (this.ctvDesc.getEdContent().getText() != null && !Util_String.isNullOrEmpty(this.ctvDesc.getEdContent().getText().toString())) {
            this.missionAllowanceIncome.setDescription(this.ctvDesc.getEdContent().getText().toString().trim());
        } else
            this.missionAllowanceIncome.setDescription("");

        // The launch state is written onto the entity so the receiver sees the mode on the object
        // itself.
        this.missionAllowanceIncome.setMISAEntityState(this.state);

    }

    /*
    Validate check form
     */
    private boolean validate() {
        // Income is checked before amount, and only the first failing field shows a toast. With
        // both fields empty, only the income message appears and false is returned.
        if (this.ctvIncome.getEdContent().getText() != null) {
            if ((this.ctvIncome.getEdContent().getText() == null || !Util_String.isNullOrEmpty(this.ctvIncome.getEdContent().getText().toString()))) {
                if (this.ctvAmount.getEdContent().getText() != null && (this.ctvAmount.getEdContent().getText() == null || !Util_String.isNullOrEmpty(this.ctvAmount.getEdContent().getText().toString()))) {
                    return true;
                } else {
                    ContextCommon.showToastError(this, getString(R.string.str_not_empty_amount));
                    return false;
                }
            } else {
                ContextCommon.showToastError(this, getString(R.string.str_not_emp_income));
                return false;
            }
        } else
            ContextCommon.showToastError(this, getString(R.string.str_not_emp_income));
        return false;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBackPressed() {
        // Both branches first copy the fields into the entity. If nothing changed, edit mode drops
        // back to view mode while view mode finishes. Any change opens the exit confirmation
        // instead.
        if (isSave) {
            updatemissionValue();
            if (checkValue() == false)
                showAlertDialog();
            else
                showEditStatus();
        } else {
            updatemissionValue();
            if (checkValue() == false)
                showAlertDialog();
            else
                finish();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_detail_mission_allowance_income;
    }


    @Override
    public void initView() {
        // Fills every @BindView field. Those fields stay null until this has run.
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreateData() {
        try {
            isSave = false;

            // set touch invisble view
            frameTransfarence.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch event, so while the overlay is visible
                    // nothing under it gets taps.
                    return true;
                }
            });


            // Limits the amount field to number entry, which keeps the text parseable after the
            // separators are stripped.
            this.ctvAmount.getEdContent().setInputType(InputType.TYPE_CLASS_NUMBER);

            intent = getIntent();
            if (intent != null) {
                // The default of -1 matches none of the handled states, so no mode branch runs and
                // the screen keeps its layout defaults.
                this.state = intent.getIntExtra("MISA_STATE", -1);

                this.missionAllowanceIncome = (MissionAllowanceIncome) intent.getSerializableExtra("MISSION_ALLOWANCE_INCOME");
                if (this.missionAllowanceIncome == null)
                    this.missionAllowanceIncome = new MissionAllowanceIncome();
                // The clone is taken before the fields are filled or edited, which makes it the
                // unchanged baseline for checkValue and showEditStatus.
                missionAllowanceIncomeClone = MissionAllowanceIncome.clone(missionAllowanceIncome);
            }
            // trạng thái xem, sửa và thêm
            if (this.state == 4) {
                frameTransfarence.setVisibility(View.VISIBLE);
                customTabar.getTvRight().setVisibility(View.GONE);
            } else if (this.state == 2) {
                setEditEnable(View.VISIBLE);
            } else if (this.state == 1) {
                customTabar.getTvTitle().setText(getString(R.string.string_mission_income_add));
                setEditEnable(View.GONE);
                this.customTabar.getTvRight().setText(getString(R.string.string_done));
                isSave = true;
            }

            // tạo invisible nút
            tvCancel.setVisibility(View.GONE);

            setDeleteButtonVisibility();

            this.ctvIncome.setVisibleEditContent();
            this.ctvAmount.setVisibleEditContent();
            this.ctvDesc.setVisibleEditContent();

            // Fills the fields from the incoming entity, not from the clone. The two hold equal
            // values at this point.
            updateValueForField(this.missionAllowanceIncome);
            AmiswordApplication.decimalFormatMoney.getDecimalFormatSymbols().getGroupingSeparator();
            /*
            Dành cho edit text amount
             */
            this.ctvAmount.getEdContent().addTextChangedListener(new TextWatcherMoney(this.ctvAmount.getEdContent(), 18, true) {
                // The amount watcher's condition hook is left empty, so it runs no extra check on
                // each change.
                @Override
                public void checkConditionMoney() {
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        /*
        Dành cho paction button save thực hiện ấn vào done và update
         */
        this.customTabar.setOnBackPressButton(this.onBack);
        // One listener serves both the Edit and Done roles of this button, told apart by isSave.
        this.customTabar.getTvRight().setOnClickListener(onEditClick);
        this.tvDeleteEmpMission.setOnClickListener(this.onDeleteMissionIncome);
        tvCancel.setOnClickListener(onCancelClick);
    }

    @SuppressLint("ResourceAsColor")

    public void setHeader(CustomTextView ctv, int resourceColor) {

        // Turns the color resource id into a color value before applying it to the field's header
        // label.
        ctv.getTvHeader().setTextColor(getColor(resourceColor));

    }

    private boolean checkValue() {
        // Callers treat true as no change since launch, and false as unsaved edits that require
        // the exit confirmation.
        return this.missionAllowanceIncome.compare(this.missionAllowanceIncomeClone);
    }
    private void setDeleteButtonVisibility() {
        // Shown only when editing (isSave) an entry opened with state 2. In add mode (state 1)
        // isSave is true but the button stays hidden.
        tvDeleteEmpMission.setVisibility(isSave && (state == 2) ? View.VISIBLE : View.GONE);
    }

}
