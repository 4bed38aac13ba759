/*
 * Shows one employee's mission allowance record from the launching intent and lets the user view,
 * edit, save or delete it, handing the outcome back through setResult. onCreateData reads the
 * screen state and the record, takes a clone, and fills the fields. The right title button first
 * switches from view to edit mode and then saves. The clone is the baseline both for checkValue's
 * change detection and for restoring the fields when an edit is dropped. Date fields show a
 * display string but keep the full timestamp string as their view tag, and only the tag is copied
 * back into the record.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.base.BaseDateTime;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.EmployeeMissionAllowance;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

public class DetailEmployeeMissionAllowanceActivity extends BaseActivity {

  @BindView(R.id.relDetailEmp)
  RelativeLayout relDetailEmp;
  @BindView(R.id.tvCancel)
  TextView tvCancel;
  @BindView(R.id.frameTransfarence)
  FrameLayout frameTransfarence;
  @BindView(R.id.ivAvatar)
  ImageView ivAvatar;
  @BindView(R.id.tvName)
  TextView tvName;
  @BindView(R.id.tvOrg)
  TextView tvOrg;
  @BindView(R.id.ctvEndDate)
  CustomTextView ctvEndDate;
  @BindView(R.id.ctvStartDate)
  CustomTextView ctvStartDate;
  @BindView(R.id.ctvAddress)
  CustomTextView ctvAddress;
  @BindView(R.id.ctvContentJob)
  CustomTextView ctvContentJob;
  @BindView(R.id.customTabar)
  CustomTabar customTabar;
  @BindView(R.id.tvDeleteEmpMission)
  TextView tvDeleteEmpMission;
  @BindView(R.id.viewFakeFocus)
  View viewFakeFocus;
  /**
   * đôối tượng trả về khi tạo thành công emp
   */
  private Intent intent;
  /**
   * Record being edited; updateMissionValue writes the screen values into it, and it is returned
   * to the caller on save or delete.
   */
  EmployeeMissionAllowance employeeMissionAllowance;
  /**
   * trang thais đang ở
   */
  int state;
  /**
   * co the thao tac duoc khong
   */
  boolean isEdit;
  /**
   * doi tuong dung de thuc cac cac so sanh khi rol ve trang thai ban dau
   */
  EmployeeMissionAllowance employeeMissionAllowanceClone;
  /**
   * NV ns da dc chon tu list empoyee
   */
  List<EmployeeEntity> employeeEntities;

  @Override
  public int getLayout() {
    return R.layout.activity_detail_employee_mission_allowance;
  }

  @Override
  public void initView() {
    // Must run first: without it ctvAddress and ctvContentJob below, and every later field access,
    // would be null.
    ButterKnife.bind(this);
    ctvAddress.setVisibleEditContent();
    ctvContentJob.setVisibleEditContent();

  }

  @Override
  public void onCreateData() {
    try {
      ctvAddress.setVisibleEditContent();
      ctvContentJob.setVisibleEditContent();
      // Every screen starts in view mode; only state 1 switches to edit mode below.
      isEdit = false;
      intent = getIntent();
      tvCancel.setVisibility(View.GONE);
      // nhan trang thai cua man hinh
      if (intent != null) {
        // Falls back to -1 when the extra is missing, which matches none of the branches below, so
        // the overlay and right button stay as the layout sets them.
        state = intent.getIntExtra("MISA_STATE", -1);
        employeeMissionAllowance = (EmployeeMissionAllowance) intent.getSerializableExtra("KEY_EMPLOYEE");
        // Baseline snapshot used by checkValue for change detection and by showEditStatus to
        // restore the fields.
        employeeMissionAllowanceClone = EmployeeMissionAllowance.clone(employeeMissionAllowance);
      }
      // State 4 is read-only: the overlay stays up and the right button is hidden, so edit mode
      // can't be entered from the title bar.
      if (state == 4) {
        // nếu là view collections. thì hien thi frame
        frameTransfarence.setVisibility(View.VISIBLE);
        customTabar.getTvRight().setVisibility(View.GONE);
      } else if (state == 2) {
        // nếu là view collections. thì hien thi frame
        customTabar.getTvRight().setVisibility(View.VISIBLE);
        frameTransfarence.setVisibility(View.VISIBLE);
      } else if (state == 1) {
        // cho phep sua ngay, an frame: edit mode from the start, so the right word says Done
        // and its first tap saves
        customTabar.getTvRight().setVisibility(View.VISIBLE);
        enableEdit();
      }
      // The overlay consumes every touch that reaches it; this is how view mode keeps input away
      // from the fields while the overlay is visible.
      frameTransfarence.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          return true;
        }
      });
      // nếu employee collections khong rong
      if (employeeMissionAllowance != null) {
        JournalUtil.setAvatar(this, employeeMissionAllowance.getEmployeeID(), ivAvatar);
        List<String> strings = new ArrayList<>();
        strings.add(employeeMissionAllowance.getEmployeeID());
        // Looks the employee up by ID through a one-element list; only the first result is shown,
        // and the same entry is used later to open the contact screen.
        employeeEntities = ContextCommon.getEmployee(strings, "dbo.Proc_GetEmployeeByID");
        if (employeeEntities != null && !employeeEntities.isEmpty()) {
          tvName.setText(employeeEntities.get(0).FullName);
          tvOrg.setText(employeeEntities.get(0).OrganizationUnitName);
        }
        updateValueForField(employeeMissionAllowance);
      }
      // đưa nut xoa nv công tác về trạng thái ban đầu
      setVisibleDeleteButton();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  @Override
  public void onViewCreated() {
    relDetailEmp.setOnClickListener(onActionClick);
    // Each date field gets its own listener bound to that field, so the picker writes back to the
    // field whose arrow was tapped.
    ctvStartDate.setOnClickArrow(onDateChooseClick(ctvStartDate));
    ctvEndDate.setOnClickArrow(onDateChooseClick(ctvEndDate));
    customTabar.setOnBackPressButton(onBack);
    // The right button toggles: it enters edit mode, then saves (see onClickListener).
    customTabar.getTvRight().setOnClickListener(onClickListener);
    tvDeleteEmpMission.setOnClickListener(onDeleteEmpMission);
    tvCancel.setOnClickListener(onCancelClick);
  }

  /**
   * Sự kiện click vào thông tin nhân viên
   */
  private View.OnClickListener onActionClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        if (v.getId() == R.id.relDetailEmp) {
          // Nothing happens if the lookup returned no rows; the detail screen also opens only when
          // the permission check passes.
          if (employeeEntities != null && !employeeEntities.isEmpty()) {
            if (ContextCommon.isHaveContactPermissionWithToast(DetailEmployeeMissionAllowanceActivity.this, employeeEntities.get(0).EmployeeID)) {
              Intent intent = new Intent(DetailEmployeeMissionAllowanceActivity.this, EmployeeDetailActivity.class);
              intent.putExtra("KEY_EMPLOYEE", employeeEntities.get(0));
              startActivity(intent);
            }
          }
        }
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };

  /**
   * Sự kiện click nút hủy
   */
  private View.OnClickListener onCancelClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        // Acts only while the cancel label is visible; otherwise a tap does nothing.
        if (tvCancel.getVisibility() == View.VISIBLE) {
          // Screen values are copied into the record first so checkValue compares what is on
          // screen with the clone: a difference asks for confirmation, no difference goes straight
          // back to view mode.
          updateMissionValue();
          if (!checkValue()) {
            showAlertDialog();
            return;
          }
          showEditStatus();
        }
      } catch (Exception e) {
        MISACommon.handleException(e);
      }
    }
  };

  /**
   * Sự kiện click nút xóa thông tin NV đi công tác
   */
  private View.OnClickListener onDeleteEmpMission = v -> new AlertDialogFragment(null, getString(R.string.str_confirm_emp_delete), getString(R.string.string_OK)
      , getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
        @Override
        public void onClickPostive() {
          try {
            // The record keeps the screen's own state, while the result carries MISA_STATE 3
            // together with the record; the launching intent is reused as the result.
            employeeMissionAllowance.setMISAEntityState(state);
            intent.putExtra("MISA_STATE", 3);
            intent.putExtra("KEY_EMPLOYEE", employeeMissionAllowance);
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

  /**
   * Sự kiện click nút bên phải thanh tiêu đề: sửa hoặc lưu
   */
  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      try {
        // nếu là trang thai view thi` cho thao tac dc
        // nếu không phải là edit thi` chuyển sang sửa
        if (!isEdit) {
          // First tap switches to edit mode; the next tap, with isEdit now true, saves and closes.
          enableEdit();
        } else {
          // nếu là edit thi` lưu lại thong tin
          onSave();
        }
      } catch (Exception e) {
        MISACommon.handleException(e);
      }

    }
  };

  /**
   * update các giá trị cho date
   */
  private CustomTextView.onClickArrow onDateChooseClick(CustomTextView ctvDate) {
    // A new listener is made per call and captures its field, so the start and end pickers never
    // write to each other's field.
    return new CustomTextView.onClickArrow() {
      @Override
      public void clickRight() {
        // mở đối tượng chọn ngày
        createSlideDateTimeDialog(ctvDate);
      }
    };
  }

  /**
   * Set màu cho tiêu đề
   *
   * @param view
   * @param color
   */
  public void setHeader(CustomTextView view, int color) {
    view.getTvHeader().setTextColor(getColor(color));
  }


  /**
   * sự kiện click nút back
   */
  private CustomTabar.OnBackPressButton onBack = new CustomTabar.OnBackPressButton() {
    @Override
    public void onBackPressClickListtener() {
      // Sends the title bar back icon through the same unsaved-change check as the system back
      // key.
      onBackPressed();
    }
  };

  @Override
  public void onBackPressed() {
    // Either way the screen values have already been written into the record before the check. A
    // difference from the clone asks for confirmation. With no difference, edit mode returns to
    // view mode, while view mode closes the screen.
    if (isEdit) {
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
   * Mở dialog chọn ngày
   */
  private void createDateTimeDialog(CustomTextView ctvDate) {
    // Starts at the current date unless the field carries a timestamp tag.
    Calendar mcurrentDate = Calendar.getInstance();
    if (ctvDate.getTag() != null) {
      BaseDateTime jodaTime = DateTimeUtils.getDateFromString(ctvDate.getTag().toString());
      // Lấy millis của JodaTime
      long millis = jodaTime.getMillis();
      // Gán millis của JodaTime cho Calendar
      mcurrentDate.setTimeInMillis(millis);
    }
    // Calendar months count from 0, so one is added for the picker; the callback's month is taken
    // back down by one when the Calendar is rebuilt.
    DatePickerFragment datePickerFragment = new DatePickerFragment(mcurrentDate.get(Calendar.YEAR), (mcurrentDate.get(Calendar.MONTH) + 1)
        , mcurrentDate.get(Calendar.DAY_OF_MONTH));
    datePickerFragment.setOnDateSet(new DatePickerFragment.OnDateSet() {
      @Override
      public void doAction(int year, int month, int day) {
        String strDay, strMonth;
        // Pads to two digits: day 5 with month 3 shows as "05/03/" followed by the year.
        if (day < 10) {
          strDay = "0" + day;
        } else {
          strDay = String.valueOf(day);
        }

        if (month < 10) {
          strMonth = "0" + month;
        } else {
          strMonth = String.valueOf(month);
        }
        ctvDate.setContent(strDay + "/" + strMonth + "/" + year);
        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day, so the hour, minute and second keep the current
        // time's values.
        calendar.set(year, month - 1, day);
        // Same tag pattern as the slide picker writes, so both pickers leave tags in one format.
        ctvDate.setTag(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
      }
    });
    datePickerFragment.show(getSupportFragmentManager(), "DatePicker");
  }

  private void createSlideDateTimeDialog(CustomTextView ctvDate) {
    // Defaults to now when the field has no tag.
    Date tempdate = new Date();
    if (ctvDate.getTag() != null) {
      BaseDateTime jodaTime = DateTimeUtils.getDateFromString(ctvDate.getTag().toString());
      // Lấy millis của JodaTime
      long millis = jodaTime.getMillis();
      // Tạo Date từ millis của JodaTime
      tempdate = new Date(millis);
    }
    new SlideDateTimePicker.Builder(getSupportFragmentManager())
        .setListener(new SlideDateTimeListener() {
          @Override
          public void onDateTimeSet(Date date) {
            try {
              // "hh" with "a" gives 12-hour time with an AM/PM marker, the same pattern
              // updateValueForField uses for display.
              SimpleDateFormat dateFormatter2 = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
              ctvDate.setContent(dateFormatter2.format(date));
              // The tag, not the shown text, is what onSave and updateMissionValue read.
              ctvDate.setTag(DateTimeUtils.convertDateToString(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
              Toast.makeText(DetailEmployeeMissionAllowanceActivity.this, dateFormatter2.format(date), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
              MISACommon.handleException(e);
            }
          }

          @Override
          public void onDateTimeCancel() {

          }
        })
        .setInitialDate(tempdate)
        .build()
        .show();
  }

  /**
   * hiện thi` trạng thái xem
   */
  private void disableEdit() {
    isEdit = false;
    setHeader(ctvAddress, R.color.color_text_gray);
    setHeader(ctvContentJob, R.color.color_text_gray);
    setHeader(ctvEndDate, R.color.color_text_gray);
    setHeader(ctvStartDate, R.color.color_text_gray);
    // Only makes the back icon visible; its image is put back to the back arrow by showEditStatus,
    // not here.
    customTabar.getIvBack().setVisibility(View.VISIBLE);
    frameTransfarence.setVisibility(View.VISIBLE);
    customTabar.getTvRight().setText(getString(R.string.string_edit));
  }

  /**
   * hiện thi` trạng thái sửa
   */
  private void enableEdit() {
    // isEdit must be set before setVisibleDeleteButton, which reads it to decide whether the
    // delete label shows.
    isEdit = true;
    setHeader(ctvAddress, R.color.background_blue);
    setHeader(ctvContentJob, R.color.background_blue);
    setHeader(ctvEndDate, R.color.background_blue);
    setHeader(ctvStartDate, R.color.background_blue);
    // The back icon becomes a close icon; with isEdit true, onBackPressed then returns to view
    // mode rather than leaving.
    customTabar.getIvBack().setImageResource(R.drawable.ic_close_white_new);
    setVisibleDeleteButton();
    frameTransfarence.setVisibility(View.GONE);
    customTabar.getTvRight().setText(getString(R.string.string_done));
  }

  /**
   * lưu thông tin và trả về màn hình trước
   */
  private void onSave() {
    // The range check runs only when both dates are set. Start 2000 ms with end 1000 ms is
    // rejected with a toast and the screen stays in edit mode; equal millis pass.
    if (ctvStartDate.getTag() != null && ctvEndDate.getTag() != null) {
      long ngaydau = DateTimeUtils.getDateFromString(ctvStartDate.getTag().toString()).getMillis();
      long ngaysau = DateTimeUtils.getDateFromString(ctvEndDate.getTag().toString()).getMillis();
      if (ngaydau > ngaysau) {
        ContextCommon.showToastError(this, getString(R.string.string_alert_date));
        return;
      }
    }
    // Comes after the check, so a rejected save does not copy the screen values here.
    updateMissionValue();
    // gửi trở về cho mam hinh trươc
    intent.putExtra("MISA_STATE", state);
    intent.putExtra("KEY_EMPLOYEE", employeeMissionAllowance);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * show dialog khi không luu dữ liêu
   */

  private void showAlertDialog() {
    new AlertDialogFragment(null, getString(R.string.string_exit), getString(R.string.string_OK)
        , getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
      @Override
      public void onClickPostive() {
        // In edit mode, confirming drops the edits: the fields are restored from the clone first
        // and then copied into the record, so the record ends with the clone's values. In view
        // mode, confirming closes the screen.
        if (isEdit) {
          showEditStatus();
          updateMissionValue();
        } else {
          finish();
        }
      }

      // Declining keeps the current edits and the current mode.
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
   * quay về trạng thái xem với giá trị ban đầu
   */
  private void showEditStatus() {
    try {
      // Returns the screen to view mode showing the clone's values, dropping any unsaved edits in
      // the fields.
      tvCancel.setVisibility(View.GONE);
      customTabar.getIvBack().setImageResource(R.drawable.ic_back);
      updateValueForField(employeeMissionAllowanceClone);
      customTabar.getTvRight().setText(getString(R.string.string_edit));
      tvDeleteEmpMission.setVisibility(View.GONE);
      disableEdit();
      ContextCommon.hideKeyBoard(DetailEmployeeMissionAllowanceActivity.this);
      // Moving focus to this view takes it off the edit fields once the keyboard is hidden.
      viewFakeFocus.requestFocus();
    } catch (Exception e) {
      MISACommon.handleException(e);
    }
  }

  /**
   * update gía trị khi có sự thay dổi về giá tri
   */
  private void updateMissionValue() {
    // Empty text is stored as ""; other text is stored trimmed, so text of only spaces also ends
    // up as "".
    if (ctvContentJob.getEdContent().getText() != null && !Util_String.isNullOrEmpty(ctvContentJob.getEdContent().getText().toString())) {
      employeeMissionAllowance.setMission(ctvContentJob.getEdContent().getText().toString().trim());
    } else {
      employeeMissionAllowance.setMission("");
    }
    if (ctvAddress.getEdContent().getText() != null && !Util_String.isNullOrEmpty(ctvAddress.getEdContent().getText().toString())) {
      employeeMissionAllowance.setDestination(ctvAddress.getEdContent().getText().toString().trim());
    } else {
      employeeMissionAllowance.setDestination("");
    }
    // Dates are copied only when the field has a tag, so an untagged field takes the original
    // record's value.
    if (ctvStartDate.getTag() != null) {
      employeeMissionAllowance.setFactStartDate(ctvStartDate.getTag().toString());
    } else {
      employeeMissionAllowance.setFactStartDate(employeeMissionAllowanceClone.getFactStartDate());
    }
    if (ctvEndDate.getTag() != null) {
      employeeMissionAllowance.setFactEndDate(ctvEndDate.getTag().toString());
    } else {
      employeeMissionAllowance.setFactEndDate(employeeMissionAllowanceClone.getFactEndDate());
    }
    // Whichever path triggered the copy, the record leaves it carrying the screen's state.
    employeeMissionAllowance.setMISAEntityState(state);
  }

  /**
   * update value for view
   *
   * @param employeeMissionAllowance
   */
  private void updateValueForField(EmployeeMissionAllowance employeeMissionAllowance) {
    // Null or empty values clear the field, so a restore also removes what was typed there.
    if (!Util_String.isNullOrEmpty(employeeMissionAllowance.getFactStartDate())) {
      // The display uses the 12-hour pattern, while the raw string goes into the tag unchanged, so
      // saving writes back exactly what was loaded.
      ctvStartDate.setContent(DateTimeUtils.convertDateTime(employeeMissionAllowance.getFactStartDate(), "dd/MM/yyyy hh:mm a"));
      ctvStartDate.setTag(employeeMissionAllowance.getFactStartDate());
    } else {
      ctvStartDate.setContent("");
      ctvStartDate.setTag(null);
    }
    if (!Util_String.isNullOrEmpty(employeeMissionAllowance.getFactEndDate())) {
      ctvEndDate.setContent(DateTimeUtils.convertDateTime(employeeMissionAllowance.getFactEndDate(), "dd/MM/yyyy hh:mm a"));
      ctvEndDate.setTag(employeeMissionAllowance.getFactEndDate());
    } else {
      ctvEndDate.setContent("");
      ctvEndDate.setTag(null);
    }
    // Only null clears the field; non-null text is shown trimmed.
    if (employeeMissionAllowance.getDestination() != null) {
      ctvAddress.getEdContent().setText(employeeMissionAllowance.getDestination().trim());
    } else {
      ctvAddress.getEdContent().setText("");
    }
    if (employeeMissionAllowance.getMission() != null) {
      ctvContentJob.getEdContent().setText(employeeMissionAllowance.getMission().trim());
    } else {
      ctvContentJob.getEdContent().setText("");
    }
  }

  /**
   * kiểm tra sự tthay dooid trong giá trị
   *
   * @return
   */
  private boolean checkValue() {
    // Returns compare's result against the clone; callers treat false as unsaved changes and ask
    // before leaving.
    return employeeMissionAllowance.compare(employeeMissionAllowanceClone);
  }

  /**
   * set trạng thái hiển thị cho nút xoa nv
   */
  private void setVisibleDeleteButton() {
    // Delete shows only while editing a state 2 record, so states 1 and 4 never show it.
    tvDeleteEmpMission.setVisibility(isEdit && state == 2 ? View.VISIBLE : View.GONE);
  }
}
