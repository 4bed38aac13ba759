/*
 * Edits one overtime entry for an employee by filling the form from the entity given to
 * newInstance. The user can change the time range through a date picker fragment, the break
 * deduction and the paid flag. On confirm the fragment checks the input, writes it back into that
 * same entity, hands it to the listener and pops itself. fromDate and toDate carry the chosen
 * range from the picker callback to validation and save. The break box has a text watcher that
 * keeps at most two digits after the point, and the code detaches it whenever it sets the box's
 * text itself, so the limiter reacts only to typing.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeRelationshipEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OvertimeRelationshipEditFragment extends BaseFragment {

    /**
     * Receives the edited entity when the user confirms; it is the same object passed to
     * newInstance, already updated.
     */
    public interface EditListener {
        void onDone(OvertimeRelationshipEntity data);
    }

    private EditListener listener;
    private OvertimeRelationshipEntity data;
    /**
     * Start of the range, parsed from the entity in initData and replaced by the picker callback;
     * it is read again at validation and save.
     */
    private Calendar fromDate;
    /**
     * End of the range; it stays null when the entity has no end time and no range was picked, and
     * a null value blocks saving in validateData.
     */
    private Calendar toDate;
    /**
     * Text of the break box just before the latest edit, recorded by the watcher so
     * afterTextChanged can tell whether characters were added.
     */
    private String oldText;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivDone)
    ImageView ivDone;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.ctvTime)
    CustomTextView ctvTime;
    @BindView(R.id.chkHalfTime)
    CheckBox chkHalfTime;
    @BindView(R.id.edHalfTime)
    EditText edHalfTime;
    @BindView(R.id.chkPaidSalary)
    CheckBox chkPaidSalary;
    @BindView(R.id.ctvDescription)
    CustomTextView ctvDescription;

    @Override
    public int getLayout() {
        return R.layout.fragment_overtime_relationship_edit;
    }

    @Override
    public void initView(View view) {
        // Listeners are attached before the data is loaded, so setting the checkbox in initData
        // already fires its change listener.
        try {
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initData() {
        try {
            JournalUtil.setAvatar(getActivity(), data.getEmployeeID(), ivAvatar);
            List<String> uuids = new ArrayList<>();
            uuids.add(data.getEmployeeID());
            List<EmployeeEntity> employeeEntities = ContextCommon.getEmployee(uuids, "dbo.Proc_GetEmployeeByID");
            // If the lookup returns nothing, name and position keep their layout text; only the
            // first match is shown.
            if (employeeEntities != null && !employeeEntities.isEmpty()) {
                tvName.setText(employeeEntities.get(0).FullName);
                tvPosition.setText(String.format("%s - %s", MISACommon.getStringData(employeeEntities.get(0).JobPositionName),
                        MISACommon.getStringData(employeeEntities.get(0).OrganizationUnitName)));
            }
            fromDate = Calendar.getInstance();
            fromDate.setTime(DateTimeUtils.getDateFromString(data.getOverTimeFrom()).toDate());

            String time = DateTimeUtils.convertServerTime(fromDate.getTime(), "dd/MM/yyyy HH:mm");
            // Without an end time only the start is shown, and toDate stays null until the user
            // picks a range.
            if (MISACommon.isNullOrEmpty(data.getOverTimeTo())) {
                ctvTime.setContent(time);
            } else {
                toDate = Calendar.getInstance();
                toDate.setTime(DateTimeUtils.getDateFromString(data.getOverTimeTo()).toDate());
                String toTime = DateTimeUtils.convertServerTime(toDate.getTime(), "dd/MM/yyyy HH:mm");
                ctvTime.setContent(time + " - " + toTime);
            }
            /*0.5h*/
            chkHalfTime.setChecked(data.isSubtractBreaktime());
            // setChecked notifies the listener only when the state changes, so this explicit call
            // makes the box's enabled state match even when the checkbox already had that value.
            checkEnableDisableHalfTime(data.isSubtractBreaktime());
            /*0.5h*/
            edHalfTime.removeTextChangedListener(textChangeListener);
            // The watcher was detached just before this, so filling in the saved value does not
            // run the decimal limiter, and it is put back right after. This also comes after the
            // enable step, which clears the box when unchecked.
            if (data.isSubtractBreaktime() && (data.getSubtractBreaktime() != null)) {
                edHalfTime.setText(AmiswordApplication.decimalFormatOvertimeHour
                        .format(data.getSubtractBreaktime()));
            } else {
                edHalfTime.setText("");
            }
            edHalfTime.addTextChangedListener(textChangeListener);
            /*chkPaidSalary*/
            chkPaidSalary.setChecked(data.isPaidForOverTime());
            /*ctvDescription*/
            ctvDescription.getEdContent().setSingleLine(false);
            ctvDescription.getEdContent().setImeOptions(278528);
            ctvDescription.setVisibleEditContent();
            ctvDescription.getEdContent().setText(MISACommon.getStringData(data.getDescription()));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivDone.setOnClickListener(doneListener);
            ctvTime.setOnClickArrow(timeListener);
            chkHalfTime.setOnCheckedChangeListener(halfTimeCheckedChangeListener);
            edHalfTime.addTextChangedListener(textChangeListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private CustomTextView.onClickArrow timeListener = new CustomTextView.onClickArrow() {
        @Override
        public void clickRight() {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                // The picker opens with the current range, passing null for the end when none is
                // set, and its result comes back through timeDoneListener.
                OvertimeFromToDateFragment fragment = OvertimeFromToDateFragment.newInstance(
                        fromDate.getTime(), toDate != null ? toDate.getTime() : null,
                        0, timeDoneListener);
                ((OvertimeActivity) getActivity()).addFragment(fragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private OvertimeFromToDateFragment.ITimeListener timeDoneListener = new OvertimeFromToDateFragment.ITimeListener() {
        @Override
        public void onDone(Calendar fromDate, Calendar toDate) {
            try {
                // Both calendars are replaced by the picker's instances, and the label then shows
                // the new range in the same day, month, year, hour and minute layout as initData.
                OvertimeRelationshipEditFragment.this.fromDate = fromDate;
                OvertimeRelationshipEditFragment.this.toDate = toDate;
                String time = DateTimeUtils.convertDateToString(OvertimeRelationshipEditFragment.this
                        .fromDate.getTime(), "dd/MM/yyyy HH:mm");
                String endTime = DateTimeUtils.convertDateToString(OvertimeRelationshipEditFragment.this
                        .toDate.getTime(), "dd/MM/yyyy HH:mm");
                ctvTime.setContent(time + " - " + endTime);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener halfTimeCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                checkEnableDisableHalfTime(isChecked);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldText = edHalfTime.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            /*Giới hạn số chữ số phần thập phân tối đa là 2*/
            edHalfTime.removeTextChangedListener(this);
            // The watcher removed itself just above because the setText below would otherwise call
            // it again recursively.
            int cursorPosition = edHalfTime.getSelectionStart();
            String textNew = edHalfTime.getText().toString();
            // Only growing text is checked, so deletions and same-length replacements pass
            // untouched.
            if (textNew.length() > oldText.length()) {
                int startSymbol = textNew.indexOf(".");
                if (textNew.contains(".") && startSymbol < textNew.length() - 1 &&
                        (textNew.length() - 1 - startSymbol) > 2) {
                    // The character just before the cursor, the one just typed, is dropped. With
                    // old text 1.25 and 7 typed at the end, the text is 1.257 and the dot sits at
                    // index 1 with three digits after it, so the result is 1.25 and the cursor
                    // moves from 5 to 4.
                    textNew = textNew.substring(0, cursorPosition - 1) + textNew.substring(cursorPosition, textNew.length());
                    cursorPosition--;
                    edHalfTime.setText(textNew);
                    edHalfTime.setSelection(cursorPosition);
                }
            }
            edHalfTime.addTextChangedListener(this);
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The button is disabled first, and the entity is left unchanged because the
                // listener is not called on this path.
                MISACommon.disableView(v);
                /*Quay lại màn trước*/
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ContextCommon.hideKeyBoard(getActivity());
                MISACommon.disableView(v);
                // A failed check leaves the screen open with the entity untouched.
                if (!validateData()) {
                    return;
                }
                // The entity is updated in place before the callback, so the listener receives the
                // caller's own object with the edits already applied.
                updateDataBeforeSave();
                listener.onDone(data);
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private void updateDataBeforeSave() {
        try {
            // Both ends are written back in the server pattern, and toDate is non-null here
            // because validateData rejected a missing end.
            data.setOverTimeFrom(DateTimeUtils.convertServerTime(fromDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            data.setOverTimeTo(DateTimeUtils.convertServerTime(toDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

            // The flag is set first and then the amount. A checked box with an empty field stores
            // the flag with a null amount, and an unchecked box stores no amount.
            data.setSubtractBreaktime(chkHalfTime.isChecked());
            if (data.isSubtractBreaktime() && !MISACommon.isNullOrEmpty(edHalfTime.getText().toString().trim())) {
                data.setSubtractBreaktime(Double.valueOf(Double.parseDouble(edHalfTime.getText().toString().trim())));
            } else {
                data.setSubtractBreaktime(null);
            }

            data.setPaidForOverTime(chkPaidSalary.isChecked());

            data.setDescription(ctvDescription.getEdContent().getText().toString());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /*Bật/tắt ô nhập thời gian nghỉ được trừ*/
    private void checkEnableDisableHalfTime(boolean isChecked) {
        try {
            if (isChecked) {
                edHalfTime.setBackgroundResource(R.drawable.bg_white_radius_border);
                edHalfTime.setEnabled(true);
                edHalfTime.setClickable(true);
            } else {
                // Unchecking disables the box and clears it with the watcher detached, so any
                // typed break is discarded and the limiter does not run on the clearing.
                edHalfTime.setEnabled(false);
                edHalfTime.setClickable(false);
                edHalfTime.setBackgroundResource(R.drawable.bg_gray_radius_border);
                edHalfTime.removeTextChangedListener(textChangeListener);
                edHalfTime.setText("");
                edHalfTime.addTextChangedListener(textChangeListener);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*Validate dữ liệu*/
    private boolean validateData() {
        try {
            if (toDate == null) {
                ContextCommon.showToastError(getActivity(),
                        getString(R.string.over_time_to_date_error));
                return false;
            }
            /*Thời gian trừ không được lớn hơn hoặc bằng tổng số giờ từ - đến*/
            double totalHour = (toDate.getTimeInMillis() - fromDate.getTimeInMillis()) /
                    (1000.00 * 60 * 60);
            // An empty field skips this check, so an empty break passes validation.
            String halfTime = edHalfTime.getText().toString().trim();
            // The break must be strictly shorter than the range. From 18:00 to 20:30 is 9,000,000
            // ms, or 2.5 hours, so 2.5 is refused and 2 is accepted.
            if (!MISACommon.isNullOrEmpty(halfTime) && Double.parseDouble(halfTime) >= totalHour) {
                ContextCommon.showToastError(getActivity(),
                        getString(R.string.over_time_half_time_error));
                return false;
            }
            /*không kiểm tra ghi chú*/
        } catch (Exception ex) {
            // Text that is not a number makes parseDouble throw, which lands here and counts as
            // invalid.
            MISACommon.handleException(ex);
            return false;
        }
        // Reached only when every check above passes.
        return true;
    }

    /**
     * Does nothing here, so this fragment adds no handling of its own for this callback.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public String getTAG() {
        return OvertimeRelationshipEditFragment.class.getSimpleName();
    }

    /**
     * The entity and listener are stored directly on the fields, not in arguments. This factory
     * must be used, since initData and the done button dereference both.
     */
    public static OvertimeRelationshipEditFragment newInstance(OvertimeRelationshipEntity item,
                                                               EditListener listener) {
        OvertimeRelationshipEditFragment fragment = new OvertimeRelationshipEditFragment();
        fragment.data = item;
        fragment.listener = listener;
        return fragment;
    }
}
