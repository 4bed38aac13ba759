/*
 * Shows one mission allowance expense line and lets the user view, add, edit or delete it, then
 * returns the outcome to the calling screen as an activity result. The caller passes an
 * entity-state code and a serialized MissionAllowanceExpense. A copy of that object is taken at
 * start-up and serves as the baseline for detecting unsaved changes and for reverting them. A
 * transparent overlay that swallows touches locks the form in view mode, and hiding it unlocks the
 * form for editing. Whenever the form is saved, cancelled or checked for changes, the visible
 * field text is read back into the working object.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.TextWatcherMoney;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.ExpenseItem;
import vn.com.cyretro.amisworld.entity.MissionAllowanceExpense;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DetailMissionAllowanceExpenseActivity extends BaseActivity {

    /**
     * Entity-state code read from the launch intent, -1 when absent. It picks the start-up mode
     * and is sent back with the saved result.
     */
    int state;
    /**
     * True while the form is editable (edit or add mode). It decides whether the right toolbar
     * button enters edit mode or saves, and what back and discard do.
     */
    boolean isSave;
    /**
     * The launch intent, reused as the result intent so the caller gets its own extras back along
     * with the updated ones.
     */
    Intent intent;
    @BindView(R.id.customTabar)
    CustomTabar customTabar;
    @BindView(R.id.tvDeleteMissionExpense)
    TextView tvDeleteMissionExpense;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.ctvCategory)
    CustomTextView ctvCategory;
    @BindView(R.id.ctvDesc)
    CustomTextView ctvDesc;
    @BindView(R.id.ctvUnit)
    CustomTextView ctvUnit;
    @BindView(R.id.ctvNumber)
    CustomTextView ctvNumber;
    @BindView(R.id.ctvUnitPrice)
    CustomTextView ctvUnitPrice;
    @BindView(R.id.ctvAmount)
    CustomTextView ctvAmount;
    MissionAllowanceExpense missionAllowanceExpense;
    /**
     * Snapshot of the object as received, taken before any edits. checkValue compares against it
     * and showEditStatus restores from it.
     */
    MissionAllowanceExpense missionAllowanceExpenseClone;
    List<EmployeeEntity> employeeEntities;
    /**
     * Transparent overlay whose touch listener always consumes events. While it is VISIBLE the
     * fields beneath it cannot be touched.
     */
    @BindView(R.id.frameTransfarence)
    FrameLayout frameTransfarence;
    /**
     * Scratch values written by the focus listeners when one of the quantity, unit price or amount
     * fields is recomputed from the others.
     */
    private Double unitPrice;
    private double noExpense;
    private double amount;
    /**
     * Request code that routes the category picker's result back to onActivityResult.
     */
    private static final int REQUEST_CODE = 11111;


    /**
     * The first argument is the overlay's visibility: GONE unlocks the form, VISIBLE locks it.
     * Only unlocking restyles the headers blue and resets the category header from its HTML
     * string; locking leaves the header styling as it is.
     */
    private void enableEdit(int visibility, int rightVisibility) {
        frameTransfarence.setVisibility(visibility);
        customTabar.getTvRight().setVisibility(rightVisibility);
        if (visibility == View.GONE) {
            ctvCategory.getTvHeader().setText(Html.fromHtml(getString(R.string.str_title_category)));
            setHeader(ctvUnit, R.color.background_blue);
            setHeader(ctvAmount, R.color.background_blue);
            setHeader(ctvCategory, R.color.background_blue);
            setHeader(ctvDesc, R.color.background_blue);
            setHeader(ctvNumber, R.color.background_blue);
            setHeader(ctvDesc, R.color.background_blue);
            setHeader(ctvUnitPrice, R.color.background_blue);
        }
    }

    /**
     * Dummy view that takes focus when edit mode ends, so no input field keeps focus or the
     * cursor.
     */
    @BindView(R.id.viewFakeFocus)
    View viewFakeFocus;

    /**
     * One button with two roles, chosen by isSave. In view mode a tap switches to edit mode. In
     * edit mode a tap validates and saves. Add mode starts with isSave true, so the first tap
     * there saves at once.
     */
    private View.OnClickListener onEditClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (!isSave) {
                    isSave = true;
                    customTabar.getTvTitle().setText(getString(R.string.string_mission_expense_edit));
                    customTabar.getTvRight().setText(getString(R.string.string_done));
                    enableEdit(View.GONE, View.VISIBLE);

                    customTabar.getIvBack().setImageResource(R.drawable.ic_close_white_new);

                    // Called after isSave is set to true, because the delete button shows only
                    // when editing an existing item.
                    setDeleteButtonVisibility();

                } else {
                    if (validate()) {
                        onSave();
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Parses the cached LIST_EXPENSE JSON on every call and scans it linearly for a
     * case-insensitive id match. It returns null when the cache is empty or no item matches, and
     * the category field then shows nothing.
     */
    private String getNameExpenseItem(String expenseItemId) {
        String json = misaCache.getString("LIST_EXPENSE");
        List<ExpenseItem> expenseItems = null;
        if (json != null) {
            Type type = new TypeToken<List<ExpenseItem>>() {
            }.getType();
            expenseItems = new Gson().fromJson(json, type);
            for (int i = 0; i < expenseItems.size(); i++) {
                if (expenseItems.get(i).getExpenseItemID().equalsIgnoreCase(expenseItemId)) {
                    return expenseItems.get(i).getExpenseItemName();
                }
            }
        }
        return null;
    }

    private void onSave() {
        // Clearing focus runs the focus-loss listeners, which can rewrite the amount or unit
        // price. Doing this before updateMissionValue means the saved numbers include that last
        // recalculation.
        ctvUnitPrice.getEdContent().clearFocus();
        ctvNumber.getEdContent().clearFocus();
        ctvAmount.getEdContent().clearFocus();
        updateMissionValue();
        // The caller receives the original state code (1 for add, 2 for edit) together with the
        // updated object under the same keys it sent.
        intent.putExtra("MISA_STATE", state);
        intent.putExtra("MISSION_ALLOWANCE_EXPENSE", missionAllowanceExpense);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Only the category is required. Blank numeric fields are accepted and saved as 0.0.
     */
    private boolean validate() {
        if (Util_String.isNullOrEmpty(ctvCategory.getContent())) {
            ContextCommon.showToastError(this, getString(R.string.str_not_emp_category));
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the category picker's successful result is handled. A cancelled pick leaves
            // both the field and the id unchanged.
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {

                String expenseItemId = data.getStringExtra("KEY_DATA");
                if (expenseItemId != null) {
                    String expenseName = getNameExpenseItem(expenseItemId);
                    ctvCategory.setContent(expenseName);
                    // The id goes straight into the working object, because updateMissionValue
                    // never reads the category from the UI. showEditStatus restores it from the
                    // snapshot on revert.
                    missionAllowanceExpense.setExpenseItemID(expenseItemId);
                }


            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * First copies the fields into the working object, so the comparison with the snapshot
     * reflects what is on screen. If there are differences, it asks before discarding them; if
     * not, it returns directly to view mode.
     */
    private View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                updateMissionValue();
                if (!checkValue()) {
                    showAlertDialog();
                } else {
                    showEditStatus();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * True when the working object matches the snapshot according to
     * MissionAllowanceExpense.compare. Callers run updateMissionValue first so that the on-screen
     * edits are included.
     */
    private boolean checkValue() {
        return missionAllowanceExpense.compare(missionAllowanceExpenseClone);
    }


    private CustomTextView.onClickArrow onCategoryClick = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                Intent intent = new Intent(DetailMissionAllowanceExpenseActivity.this, ListExpenseItemActivity.class);
                // Passes the current category name so the picker can mark the current choice.
                intent.putExtra("KEY_NAME_EXPENSE", ctvCategory.getContent());
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Confirms discarding changes. The negative, cancel and dismiss callbacks do nothing, which
     * leaves the form exactly as it was.
     */
    private void showAlertDialog() {
        new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                // In edit mode, discarding reverts the fields to the snapshot and then reads them
                // back. That order makes the working object match the reverted screen again.
                // Outside edit mode, the activity closes without setting a result.
                if (isSave) {
                    showEditStatus();
                    updateMissionValue();
                } else {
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

    /**
     * Leaves edit mode by refilling every field from the snapshot, restoring the category id, and
     * restoring the view-mode title, back icon and Edit button. It also hides the delete button,
     * relocks the form with the overlay and hides the keyboard.
     */
    private void showEditStatus() {
        try {
            customTabar.getTvTitle().setText(getString(R.string.string_mission_expense));
            customTabar.getIvBack().setImageResource(R.drawable.ic_back);
            isSave = false;
            updateValueForField(missionAllowanceExpenseClone);
            // updateValueForField only sets the category's display name, so the id has to be
            // restored separately.
            missionAllowanceExpense.setExpenseItemID(missionAllowanceExpenseClone.getExpenseItemID());
            customTabar.getTvRight().setText(getString(R.string.string_edit));
            enableEdit(View.VISIBLE, View.VISIBLE);
            tvDeleteMissionExpense.setVisibility(View.GONE);
            ContextCommon.hideKeyBoard(this);
            // Moving focus to the dummy view keeps any field from staying focused after the form
            // is locked.
            viewFakeFocus.requestFocus();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * After confirmation, returns state 3 with the working object, whatever it last held. The
     * fields are not read back here, so edits made since the last updateMissionValue are not
     * included.
     */
    private View.OnClickListener onDeleteExpense = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new AlertDialogFragment(null, getString(R.string.str_confirm_delete_expense), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        // 3: delete state
                        intent.putExtra("MISA_STATE", 3);
                        intent.putExtra("MISSION_ALLOWANCE_EXPENSE", missionAllowanceExpense);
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

    /**
     * The toolbar back arrow goes through the same logic as the system back key.
     */
    private CustomTabar.OnBackPressButton onBack = new CustomTabar.OnBackPressButton() {
        @Override
        public void onBackPressClickListtener() {
            onBackPressed();
        }
    };


    /**
     * In both modes, on-screen values are first committed and compared with the snapshot, and any
     * difference prompts the discard dialog. With no differences, edit mode falls back to view
     * mode and view mode closes without a result.
     */
    @Override
    public void onBackPressed() {
        if (isSave) {
            updateMissionValue();
            if (!checkValue()) {
                showAlertDialog();
            } else {
                showEditStatus();
            }
        } else {
            updateMissionValue();
            if (!checkValue()) {
                showAlertDialog();
            } else {
                finish();
            }
        }

    }

    /**
     * Copies every input field into the working object and tags it with the current state. In add
     * mode it also stamps a fresh id, the creator name from the cache, and the current time. Each
     * call in add mode generates a new random id.
     */
    private void updateMissionValue() {
        // 1: add state
        if (state == 1) {
            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();
            missionAllowanceExpense.setMissionAllowanceExpenseItemID(UUID.randomUUID().toString());
            missionAllowanceExpense.setCreatedBy(misaCache.getString("FULL_NAME"));
            missionAllowanceExpense.setCreatedDate(DateTimeUtils.convertDateToString(currentDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        }
        // Text fields that are blank or whitespace-only are stored as empty strings. Otherwise the
        // untrimmed text is stored.
        if (ctvDesc.getEdContent().getText() != null && !Util_String.isNullOrEmpty(ctvDesc.getEdContent().getText().toString().trim())) {
            missionAllowanceExpense.setDescription(ctvDesc.getEdContent().getText().toString());
        } else {
            missionAllowanceExpense.setDescription("");
        }
        if (ctvUnit.getEdContent().getText() != null && !Util_String.isNullOrEmpty(ctvUnit.getEdContent().getText().toString().trim())) {
            String unitExpense = ctvUnit.getEdContent().getText().toString();
            missionAllowanceExpense.setUnitExpense(unitExpense);
        } else {
            missionAllowanceExpense.setUnitExpense("");
        }
        if (ctvUnitPrice.getEdContent().getText() != null && !Util_String.isNullOrEmpty(ctvUnitPrice.getEdContent().getText().toString().trim())) {
            // Grouping marks are stripped before parsing. For example, "1.500.000" becomes
            // "1500000" and then 1500000.0, and a blank field becomes 0.0.
            String unitCost = ctvUnitPrice.getEdContent().getText().toString().trim().replaceAll(",", "").replaceAll("\\.", "");
            missionAllowanceExpense.setUnitCost(Double.valueOf(unitCost));

        } else {
            missionAllowanceExpense.setUnitCost(0.0);
        }
        if (ctvNumber.getEdContent().getText() != null && !Util_String.isNullOrEmpty(ctvNumber.getEdContent().getText().toString().trim())) {
            String numberExpense = ctvNumber.getEdContent().getText().toString().trim().replaceAll(",", "").replaceAll("\\.", "");
            missionAllowanceExpense.setNumber(Double.valueOf(numberExpense));
        } else {
            missionAllowanceExpense.setNumber(0.0);
        }
        if (ctvAmount.getEdContent().getText() != null && !Util_String.isNullOrEmpty(ctvAmount.getEdContent().getText().toString().trim())) {
            String amountExpense = ctvAmount.getEdContent().getText().toString().trim().replaceAll(",", "").replaceAll("\\.", "");
            missionAllowanceExpense.setAmount(Double.valueOf(amountExpense));
        } else {
            missionAllowanceExpense.setAmount(0.0);
        }
        // Sets the entity-state code last, so it matches the state that goes back to the caller.
        missionAllowanceExpense.setMISAEntityState(state);
    }

    private void updateValue() {
        if (ctvUnitPrice.getEdContent().getText() != null && !ctvUnitPrice.getEdContent().getText().toString().isEmpty()) {
            unitPrice = Double.parseDouble(ctvUnitPrice.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", ""));
        } else
            unitPrice = 0.0;
        if (ctvNumber.getEdContent().getText() != null && !ctvNumber.getEdContent().getText().toString().isEmpty()) {
            noExpense = Double.parseDouble(ctvNumber.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", ""));
        } else
            noExpense = 0.0;
        if (ctvAmount.getEdContent().getText() != null && !ctvAmount.getEdContent().getText().toString().isEmpty()) {
            amount = Double.parseDouble(ctvAmount.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", ""));
        } else
            amount = 0.0;
    }

    /**
     * The parameter shadows the field, so callers choose which object to show: the working object
     * at start-up, the snapshot on revert. A null object leaves every field untouched.
     */
    private void updateValueForField(MissionAllowanceExpense missionAllowanceExpense) {
        if (missionAllowanceExpense != null) {
            // Looks up the display name from the cached expense list, since the object stores only
            // the category id.
            String expenseName = getNameExpenseItem(missionAllowanceExpense.getExpenseItemID());
            ctvCategory.setContent(expenseName);

            if (missionAllowanceExpense.getUnitExpense() != null) {
                ctvUnit.getEdContent().setText(missionAllowanceExpense.getUnitExpense());
            } else {
                ctvUnit.getEdContent().setText("");
            }
            // Zero values clear the field instead of showing "0". A blank field is read
            // back as 0.0, so the round trip keeps the value.
            if (missionAllowanceExpense.getNumber() != 0) {
                // Quantities use the application's count format, while unit price and amount use
                // its money format.
                ctvNumber.getEdContent().setText(AmiswordApplication.decimalFormatCount.format(missionAllowanceExpense.getNumber()));
            } else {
                ctvNumber.getEdContent().setText("");
            }
            if (missionAllowanceExpense.getUnitCost() != 0) {
                ctvUnitPrice.getEdContent().setText(AmiswordApplication.decimalFormatMoney.format(missionAllowanceExpense.getUnitCost()));
            } else {
                ctvUnitPrice.getEdContent().setText("");
            }
            if (missionAllowanceExpense.getAmount() != 0) {
                ctvAmount.getEdContent().setText(AmiswordApplication.decimalFormatMoney.format(missionAllowanceExpense.getAmount()));
            } else {
                ctvAmount.getEdContent().setText("");
            }
            if (missionAllowanceExpense.getDescription() != null) {
                ctvDesc.getEdContent().setText(String.valueOf(missionAllowanceExpense.getDescription()));
            } else {
                ctvDesc.getEdContent().setText("");
            }
            // Puts the cursor at the start of each numeric field after its text is replaced.
            ctvNumber.getEdContent().setSelection(0);
            ctvUnitPrice.getEdContent().setSelection(0);
            ctvAmount.getEdContent().setSelection(0);
        }

    }

    /**
     * Sets up the form from the launch intent: it parses state and object, takes the snapshot,
     * applies the mode, fills the fields, and only then attaches the formatting watchers and focus
     * listeners.
     */
    @Override
    public void onCreateData() {
        try {
            ctvAmount.getEdContent().setInputType(InputType.TYPE_CLASS_NUMBER);
            ctvNumber.getEdContent().setInputType(InputType.TYPE_CLASS_NUMBER);
            ctvUnitPrice.getEdContent().setInputType(InputType.TYPE_CLASS_NUMBER);

            isSave = false;
            // Consuming every touch is what makes the overlay a lock.
            frameTransfarence.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            intent = getIntent();
            if (intent != null) {
                // getSerializableExtra returns a deserialized instance, so edits here do not reach
                // the caller's object until it is returned in the result.
                state = intent.getIntExtra("MISA_STATE", -1);
                missionAllowanceExpense = (MissionAllowanceExpense) intent.getSerializableExtra("MISSION_ALLOWANCE_EXPENSE");

            }
            // When no object is passed (for example when adding), an empty one is created so that
            // later code can rely on a non-null instance.
            if (missionAllowanceExpense == null) {
                missionAllowanceExpense = new MissionAllowanceExpense();
            }
            // The snapshot is taken before the fields are filled or any listener is attached, so
            // it reflects the object exactly as it arrived.
            missionAllowanceExpenseClone = MissionAllowanceExpense.clone(missionAllowanceExpense);
            // 4: view, 2: edit, 1: add
            if (state == 4) {
                // View-only mode keeps the form locked and also hides the Edit button, so the user
                // cannot switch to edit mode.
                enableEdit(View.VISIBLE, View.GONE);
            } else if (state == 2) {
                enableEdit(View.VISIBLE, View.VISIBLE);
            } else if (state == 1) {
                customTabar.getTvTitle().setText(getString(R.string.string_mission_expense_add));
                ctvCategory.getTvHeader().setText(Html.fromHtml(getString(R.string.str_title_category)));
                enableEdit(View.GONE, View.VISIBLE);
                // Add mode starts editable, so the right button saves on its first tap, and back
                // compares against the empty snapshot.
                isSave = true;
                customTabar.getTvRight().setText(getString(R.string.string_done));
            }
            // The separate Cancel button is hidden. Cancelling is done through back and the
            // toolbar arrow instead.
            tvCancel.setVisibility(View.GONE);
            setDeleteButtonVisibility();
            ctvUnit.setVisibleEditContent();
            ctvNumber.setVisibleEditContent();
            ctvUnitPrice.setVisibleEditContent();
            ctvAmount.setVisibleEditContent();
            ctvDesc.setVisibleEditContent();

            // Fields are filled before the text watchers and focus listeners below are attached,
            // so loading the stored values does not pass through them.
            updateValueForField(missionAllowanceExpense);
            customTabar.getTvRight().setOnClickListener(onEditClick);
            ctvCategory.setOnClickArrow(onCategoryClick);

            // Tells the money watchers whether the application's money format groups digits with a
            // dot.
            boolean isDotGroupingSeparator = false;
            if (AmiswordApplication.decimalFormatMoney.getDecimalFormatSymbols().getGroupingSeparator() == '.')
                isDotGroupingSeparator = true;

            ctvUnitPrice.getEdContent().addTextChangedListener(new TextWatcherMoney(ctvUnitPrice.getEdContent(), 18, isDotGroupingSeparator) {
                @Override
                public void checkConditionMoney() {

                }
            });

            // When the unit price field loses focus, the amount is recalculated as unit price ×
            // quantity. For example, 150000 × 2 gives 300000.0, which is converted to money text.
            // The amount field is rewritten only when both inputs are non-zero, so a manually
            // typed amount survives while either input is blank.
            ctvUnitPrice.getEdContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            //get price
                            unitPrice = ctvUnitPrice.getEdContent().getText() != null && !ctvUnitPrice.getEdContent().getText().toString().isEmpty()
                                    ? Double.parseDouble(ctvUnitPrice.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", "")) : 0;

                            //get no
                            noExpense = ctvNumber.getEdContent().getText() != null && !ctvNumber.getEdContent().getText().toString().isEmpty()
                                    ? Double.parseDouble(ctvNumber.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", "")) : 0;

                            //get amount
                            amount = unitPrice * noExpense;
                            if (unitPrice != 0 && noExpense != 0)
                                ctvAmount.getEdContent().setText(ContextCommon.convertFomatToMoney(String.valueOf(amount)));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }
            });
            // Same recalculation as for the unit price field, triggered when the quantity loses
            // focus.
            ctvNumber.getEdContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            //get price
                            unitPrice = ctvUnitPrice.getEdContent().getText() != null && !ctvUnitPrice.getEdContent().getText().toString().isEmpty()
                                    ? Double.parseDouble(ctvUnitPrice.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", "")) : 0;

                            //get no
                            noExpense = ctvNumber.getEdContent().getText() != null && !ctvNumber.getEdContent().getText().toString().isEmpty()
                                    ? Double.parseDouble(ctvNumber.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", "")) : 0;

                            //get amount
                            amount = unitPrice * noExpense;
                            if (unitPrice != 0 && noExpense != 0)
                                ctvAmount.getEdContent().setText(ContextCommon.convertFomatToMoney(String.valueOf(amount)));
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }
            });
            ctvNumber.getEdContent().addTextChangedListener(new TextWatcherMoney(ctvNumber.getEdContent(), 18, isDotGroupingSeparator) {
                @Override
                public void checkConditionMoney() {

                }
            });
            ctvAmount.getEdContent().addTextChangedListener(new TextWatcherMoney(ctvAmount.getEdContent(), 18, isDotGroupingSeparator) {
                @Override
                public void checkConditionMoney() {

                }
            });
            // The reverse direction: when the amount loses focus, the unit price is derived as
            // amount ÷ quantity. For example, 300000 ÷ 4 gives 75000.0. The non-zero guard
            // prevents division by zero and keeps the typed unit price when either value is blank.
            ctvAmount.getEdContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            //get amount
                            amount = ctvAmount.getEdContent().getText() != null && !ctvAmount.getEdContent().getText().toString().isEmpty()
                                    ? Double.parseDouble(ctvAmount.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", "")) : 0;

                            //get no
                            noExpense = ctvNumber.getEdContent().getText() != null && !ctvNumber.getEdContent().getText().toString().isEmpty()
                                    ? Double.parseDouble(ctvNumber.getEdContent().getText().toString().trim().replaceAll("\\.", "").replaceAll(",", "")) : 0;

                            //get unitPrice
                            if (amount != 0 && noExpense != 0) {
                                unitPrice = amount / noExpense;
                                ctvUnitPrice.getEdContent().setText(ContextCommon.convertFomatToMoney(String.valueOf(unitPrice)));
                            }
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Attaches the back, delete and cancel handlers to the bound views.
     */
    @Override
    public void onViewCreated() {
        customTabar.setOnBackPressButton(onBack);
        tvDeleteMissionExpense.setOnClickListener(onDeleteExpense);
        tvCancel.setOnClickListener(onCancelClick);
    }

    /**
     * The delete button appears only while an existing item (state 2) is being edited, never in
     * add or view mode.
     */
    private void setDeleteButtonVisibility() {
        // 2: edit state
        tvDeleteMissionExpense.setVisibility(isSave && state == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_detail_mission_allowance_expense;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Resolves the color resource and applies it to the field's header label.
     */
    public void setHeader(CustomTextView cus, int color) {
        cus.getTvHeader().setTextColor(getColor(color));
    }


}
