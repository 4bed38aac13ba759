/*
 * Lets the user build a job filter and hands the result to DialogJobFilterFinish. The filter is
 * made of a deadline preset or custom from/to dates, a status, a role, an assignee, a job type, a
 * tag and a sort order. initView finds the views, wires the click handlers, then seeds the
 * defaults in initData. Each criteria row opens a JobCriteriaFragment whose listener stores the
 * chosen JobCriteriaEntity in its current field and refreshes the matching label. Dates come from
 * a DatePickerFragment and the assignee comes back from ChooseEmployeeActivity through
 * onActivityResult. On done, the date range is checked, the current fields are copied into
 * mJobFilter and the dialog is shown.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogJobFilterFinish;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.JobFilterDetailEntity;
import vn.com.cyretro.amisworld.enums.DeadlineType;
import vn.com.cyretro.amisworld.enums.JobOrderType;
import vn.com.cyretro.amisworld.enums.JobStatusType;
import vn.com.cyretro.amisworld.enums.JobType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * màn hình lọc công việc
 */
public class AddJobFilterActivity extends BaseActivity {

    private ImageView ivClose; // đóng form
    private LinearLayout lnFilterDeadline; // hạn chót
    private TextView tvFilterDeadline; // hiển thị hạn chót
    private LinearLayout lnFromAndToDate; // form chọn thời gian tùy chỉnh
    private LinearLayout lnFilterFromDate; // chọn từ ngày
    private TextView tvFilterFromDate; // hiển thị từ ngày
    private LinearLayout lnFilterToDate; // chọn đến ngày
    private TextView tvFilterToDate; // hiển thị đến ngày
    private LinearLayout lnFilterStatus; // chọn trạng thái
    private TextView tvFilterStatus; // hiển thị bộ lọc trạng thái
    private LinearLayout lnFilterJob; // bộ lọc vai trò
    private TextView tvFilterJob; // hiển thị vai trò đang chọn
    private LinearLayout lnFilterEmployee; // nhân viên
    private TextView tvFilterEmployee; // hiển thị nhân viên đang chọn
    private LinearLayout lnFilterType; // loại công việc
    private TextView tvFilterType; // hiển thị loại công việc đang chọn
    private LinearLayout lnFilterTag; // nhãn
    private TextView tvFilterTag; // hiển thị nhãn đang chọn
    private LinearLayout lnFilterOrder; // chế độ hiển thị
    private TextView tvFilterOrder; // hiển thị kiểu sắp xếp đang chọn
    private TextView tvDone; // hoàn tất
    private TextView btnDone; // hoàn tất
    /**
     * Index 0 holds the from date and index 1 the to date. The whole array is replaced when the
     * deadline preset changes, and single slots are overwritten by the date picker.
     * displayFromAndToDate, timeRangeValidate and fillDataForFilterObject all read it.
     */
    private Date[] currentDateRange; // khoảng thời gian đang chọn
    /**
     * Its type drives DeadlineType.getTimeRange and getDatelineServerValue, and is passed back to
     * JobCriteriaFragment as the current value; only type 13 shows the custom date row.
     */
    private JobCriteriaEntity currentDeadline; // đối tượng deadline hiện tại
    private JobCriteriaEntity currentStatus; // trạng thái đang chọn
    private JobCriteriaEntity currentJob; // vai trò đang chọn
    private JobCriteriaEntity currentOrder; // đối tượng kiểu sắp xếp
    /**
     * An empty name marks that no job type was chosen, and fillDataForFilterObject then leaves
     * TaskTypeID unset.
     */
    private JobCriteriaEntity currentType; // loại công việc đang chọn
    /**
     * As with currentType, an empty name means no tag was chosen and UserTagID is left unset.
     */
    private JobCriteriaEntity currentTag; // nhãn đang chọn
    /**
     * Matched in onActivityResult to recognise the employee picker's result.
     */
    private static final int REQUEST_EMPLOYEE = 11111; // request chọn nhân viên
    /**
     * Created once in initData and refilled on each valid done tap; the same instance is given to
     * DialogJobFilterFinish.
     */
    private JobFilterDetailEntity mJobFilter; // data bộ lọc hiện tại

    @Override
    public int getLayout() {
        return R.layout.activity_add_job_filter;
    }

    @Override
    public void initView() {
        try {
            ivClose = (ImageView) findViewById(R.id.ivClose);
            lnFilterDeadline = (LinearLayout) findViewById(R.id.lnFilterDeadline);
            tvFilterDeadline = (TextView) findViewById(R.id.tvFilterDeadline);
            lnFromAndToDate = (LinearLayout) findViewById(R.id.lnFromAndToDate);
            lnFilterFromDate = (LinearLayout) findViewById(R.id.lnFilterFromDate);
            tvFilterFromDate = (TextView) findViewById(R.id.tvFilterFromDate);
            lnFilterToDate = (LinearLayout) findViewById(R.id.lnFilterToDate);
            tvFilterToDate = (TextView) findViewById(R.id.tvFilterToDate);
            lnFilterStatus = (LinearLayout) findViewById(R.id.lnFilterStatus);
            tvFilterStatus = (TextView) findViewById(R.id.tvFilterStatus);
            lnFilterJob = (LinearLayout) findViewById(R.id.lnFilterJob);
            tvFilterJob = (TextView) findViewById(R.id.tvFilterJob);
            lnFilterEmployee = (LinearLayout) findViewById(R.id.lnFilterEmployee);
            tvFilterEmployee = (TextView) findViewById(R.id.tvFilterEmployee);
            lnFilterType = (LinearLayout) findViewById(R.id.lnFilterType);
            tvFilterType = (TextView) findViewById(R.id.tvFilterType);
            lnFilterTag = (LinearLayout) findViewById(R.id.lnFilterTag);
            tvFilterTag = (TextView) findViewById(R.id.tvFilterTag);
            lnFilterOrder = (LinearLayout) findViewById(R.id.lnFilterOrder);
            tvFilterOrder = (TextView) findViewById(R.id.tvFilterOrder);
            tvDone = (TextView) findViewById(R.id.tvDone);
            btnDone = (TextView) findViewById(R.id.btnDone);
            // Listeners and defaults run only after every view is found, since both dereference
            // these fields. An exception anywhere goes to handleException and the rest of setup is
            // skipped.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo sự kiện
     */
    private void initListener() {
        try {
            // đóng màn hình
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            // bam vao lua chon time
            lnFilterDeadline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row passes a tag string that must match one checked in
                    // addJobCriteriaFragment; a tag it does not know opens nothing.
                    addJobCriteriaFragment("DEADLINE_CRITERIA_FILTER");
                }
            });
            // sự kiến chọn từ ngày
            lnFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same dialog code serves both ends; the boolean picks which slot of
                    // currentDateRange is replaced.
                    createDateTimeDialog(tvFilterFromDate, true);
                }
            });
            // sự kiện chọn đến ngày
            lnFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDateTimeDialog(tvFilterToDate, false);
                }
            });
            // sự kiện lọc theo trạng thái
            lnFilterStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addJobCriteriaFragment("STATUS_CRITERIA");
                }
            });
            // bộ lọc vai trò
            lnFilterJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addJobCriteriaFragment("JOB_CRITERIA");
                }
            });
            // chế độ hiển thị
            lnFilterOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addJobCriteriaFragment("ORDER_CRITERIA");
                }
            });
            // loại công việc
            lnFilterType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addJobCriteriaFragment("TYPE_CRITERIA");
                }
            });
            // chọn tag
            lnFilterTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addJobCriteriaFragment("TAG_CRITERIA");
                }
            });
            // chọn nhân viên
            lnFilterEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddJobFilterActivity.this, ChooseEmployeeActivity.class);
                    // Passing false asks for a single employee; the pick comes back in
                    // onActivityResult under REQUEST_EMPLOYEE.
                    intent.putExtra(ChooseEmployeeActivity.IS_CHOOSE_MULTI, false);
                    startActivityForResult(intent, REQUEST_EMPLOYEE);
                }
            });
            // sự kiện hoàn tất lựa chọn
            tvDone.setOnClickListener(doneListener);
            btnDone.setOnClickListener(doneListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo data ban đầu
     */
    private void initData() {
        try {
            // The deadline must be set before its range is computed and displayed, because
            // displayFromAndToDate reads both currentDeadline and currentDateRange.
            currentDeadline = new JobCriteriaEntity(4, DeadlineType.getDatelineTextValue(this, 4));
            currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());
            displayFromAndToDate();
            currentStatus = new JobCriteriaEntity(-1, JobStatusType.getStatusTextValue(this, -1));
            tvFilterStatus.setText(currentStatus.getName());
            currentJob = new JobCriteriaEntity(4, JobType.getJobTextValue(this, 4));
            tvFilterJob.setText(currentJob.getName());
            currentOrder = new JobCriteriaEntity(1, JobOrderType.getJobOrderTextValue(this, 1));
            tvFilterOrder.setText(currentOrder.getName());
            // Type and tag start with an empty name, which fillDataForFilterObject treats as no
            // choice, so the default filter sends neither field.
            currentType = new JobCriteriaEntity(-1, "");
            tvFilterType.setText(currentType.getName());
            currentTag = new JobCriteriaEntity(-1, "");
            tvFilterTag.setText(currentTag.getName());
            // Built last, so it exists before any done tap can call fillDataForFilterObject.
            mJobFilter = new JobFilterDetailEntity();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hỗ trợ ấn vào popup chọn hạn chót
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseDeadlineListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                currentDeadline = jobCriteriaEntity;
                // Choosing a preset recomputes the whole range, so dates picked earlier in the
                // custom row are replaced by the preset's range.
                currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());
                displayFromAndToDate();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * hỗ trợ ấn vào popup chọn trạng thái
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseStatusListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                currentStatus = jobCriteriaEntity;
                tvFilterStatus.setText(currentStatus.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * hỗ trợ ấn vào popup chọn vai trò
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                currentJob = jobCriteriaEntity;
                tvFilterJob.setText(currentJob.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * hỗ trợ ấn vào popup chọn kiểu sắp xếp
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobOrderListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                currentOrder = jobCriteriaEntity;
                tvFilterOrder.setText(currentOrder.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * hỗ trợ ấn vào popup chọn loại công việc
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobTypeListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                currentType = jobCriteriaEntity;
                tvFilterType.setText(currentType.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * hỗ trợ ấn vào popup chọn nhãn
     */
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobTagListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                currentTag = jobCriteriaEntity;
                tvFilterTag.setText(currentTag.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * chọn công việc xong
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Validation runs first, so an inverted range only shows the toast and leaves
                // mJobFilter and the dialog untouched.
                if (timeRangeValidate()) {
                    fillDataForFilterObject();
                    // The dialog receives the same mJobFilter instance that this activity keeps
                    // filling.
                    DialogJobFilterFinish fragmentDialog = DialogJobFilterFinish.newInstance(mJobFilter);
                    fragmentDialog.show(getSupportFragmentManager());
                } else {
                    ContextCommon.showToastError(AddJobFilterActivity.this, getString(R.string.statistic_from_date_must_before_to_date));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * xử lý kết quả trả về
     * param requestCode
     * param resultCode
     * param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results reach only the superclass call.
        if (requestCode == REQUEST_EMPLOYEE && resultCode == RESULT_OK) {
            try {
                // The picker returns its selection as a JSON array of EmployeeEntity. It is parsed
                // with a Gson TypeToken so the generic list type survives erasure.
                String listEmployeeJson = data.getStringExtra(ChooseEmployeeActivity.LIST_EMPLOYEE_SELECTED);
                if (listEmployeeJson != null) {
                    Type listType = new TypeToken<List<EmployeeEntity>>() {
                    }.getType();
                    List<EmployeeEntity> listEmployee = new Gson().fromJson(listEmployeeJson, listType);
                    // Only the first entry is used, since a single choice was requested. The name
                    // is shown and the EmployeeID is kept in the view tag, which
                    // fillDataForFilterObject later casts to String for AssigneeID.
                    tvFilterEmployee.setText(listEmployee.get(0).FullName);
                    tvFilterEmployee.setTag(listEmployee.get(0).EmployeeID);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * kiểm tra khoảng thời gian có hợp lệ không
     * return true: hợp lệ, false ngược lại
     */
    private boolean timeRangeValidate() {
        // Starts false, so any exception while reading the range, such as setTime on a null date,
        // counts as invalid and the error toast is shown.
        boolean rs = false;
        try {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(currentDateRange[0]);
            // Both ends are cut to midnight so only the calendar day is compared. For example, a
            // from time of 18:00 and a to time of 09:00 on the same day both become that day at
            // 00:00, and pass.
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(currentDateRange[1]);
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            cal2.set(Calendar.MILLISECOND, 0);
            // Equal days are accepted, so a one-day range is valid; only a to day earlier than the
            // from day fails.
            if (cal1.before(cal2) || cal1.equals(cal2)) {
                rs = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return rs;
    }

    /**
     * lưu dữ liệu tương ứng vào đối tượng JobFilterDetailEntity
     */
    private void fillDataForFilterObject() {
        try {
            // The preset is sent as its server value, and the concrete start and end dates are
            // sent alongside it from currentDateRange.
            mJobFilter.setDefaultDateRange(DeadlineType.getDatelineServerValue(this, currentDeadline.getType()));
            mJobFilter.setStartDateSearch(currentDateRange[0]);
            mJobFilter.setEndDateSearch(currentDateRange[1]);

            // Status types 1 and 2 are both sent as search status 0; any other type, including the
            // default -1, is sent unchanged.
            if (currentStatus.getType() == 1 || currentStatus.getType() == 2) {
                mJobFilter.setSearchStatus(0);
            } else {
                mJobFilter.setSearchStatus(currentStatus.getType());
            }

            // hien thi cho timeType
            mJobFilter.setTimeType(1);

            // vai tro
            mJobFilter.setSearchRoleInTask(currentJob.getType());

            // nhan vien phu trach
            if (!MISACommon.isNullOrEmpty(tvFilterEmployee.getText().toString())) {
                mJobFilter.setAssigneeID((String) tvFilterEmployee.getTag());
            }

            // loai cong viec
            if (!MISACommon.isNullOrEmpty(currentType.getName())) {
                mJobFilter.setTaskTypeID(currentType.getType());
            }

            // tag
            if (!MISACommon.isNullOrEmpty(currentTag.getName())) {
                mJobFilter.setUserTagID(currentTag.getType());
            }

            // che do sap xep
            mJobFilter.setOrderBy(currentOrder.getType());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * método khởi tạo fragment chọn giá trị
     *
     * @param tag : tag cuar fragment chọn giá trị
     */
    private void addJobCriteriaFragment(String tag) {
        try {
            // Stays null for an unknown tag, which makes the method do nothing.
            Fragment fragment = null;
            if (tag.equalsIgnoreCase("DEADLINE_CRITERIA_FILTER")) {
                // The fragment gets the currently chosen type together with the listener that will
                // receive the new pick.
                fragment = JobCriteriaFragment.newInstance(currentDeadline.getType(), chooseDeadlineListener, "DEADLINE_CRITERIA_FILTER");
            } else if (tag.equalsIgnoreCase("STATUS_CRITERIA")) {
                fragment = JobCriteriaFragment.newInstance(currentStatus.getType(), chooseStatusListener, "STATUS_CRITERIA");
            } else if (tag.equalsIgnoreCase("JOB_CRITERIA")) {
                fragment = JobCriteriaFragment.newInstance(currentJob.getType(), chooseJobListener, "JOB_CRITERIA");
            } else if (tag.equalsIgnoreCase("ORDER_CRITERIA")) {
                fragment = JobCriteriaFragment.newInstance(currentOrder.getType(), chooseJobOrderListener, "ORDER_CRITERIA");
            } else if (tag.equalsIgnoreCase("TYPE_CRITERIA")) {
                fragment = JobCriteriaFragment.newInstance(currentType.getType(), chooseJobTypeListener, "TYPE_CRITERIA");
            } else if (tag.equalsIgnoreCase("TAG_CRITERIA")) {
                fragment = JobCriteriaFragment.newInstance(currentTag.getType(), chooseJobTagListener, "TAG_CRITERIA");
            }
            if (fragment != null) {
                // The fragment is added on top of frmContainer rather than replacing its content.
                // It goes on the back stack so Back removes it and returns to the form.
                // commitAllowingStateLoss avoids an exception if the activity state was already
                // saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frmContainer, fragment, fragment.getTag())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * mo dialog chon ngay gio
     *
     * @param v          : view dang thao tac
     * @param isFormDate : true nếu chọn từ ngày, false nếu chọn đến ngày
     */
    private void createDateTimeDialog(final TextView v, final boolean isFormDate) {
        // Defaults to now. When the label has a tag, the ISO string written by
        // displayFromAndToDate is parsed instead, so the picker opens on the shown date with its
        // time of day.
        final Calendar calendar = Calendar.getInstance();
        if (v.getTag() != null) {
            calendar.setTimeInMillis(DateTimeUtils.getDateFromString(v.getTag().toString()).getMillis());
        }
        //mo dialog
        DatePickerFragment mDatePickerDialog = new DatePickerFragment(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        mDatePickerDialog.setOnDateSet(new DatePickerFragment.OnDateSet() {
            @Override
            public void doAction(int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change, so the hour and minute parsed from the tag stay
                // in the stored date.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear - 1);
                calendar.set(Calendar.DATE, dayOfMonth);
                if (isFormDate) {
                    currentDateRange[0] = calendar.getTime();
                } else {
                    currentDateRange[1] = calendar.getTime();
                }
                // Redrawing refreshes both labels and their tags, so the next dialog opens on the
                // new date.
                displayFromAndToDate();
            }
        });
        mDatePickerDialog.show(getSupportFragmentManager(), "DatePicker");
    }

    /**
     * hien thi khoang thoi gian tuan/thang/tat ca
     */
    private void displayFromAndToDate() {
        try {
            tvFilterDeadline.setText(currentDeadline.getName());
            // Only type 13 shows the custom from/to row; other presets hide it, but the labels are
            // still filled from the preset's range.
            if (currentDeadline.getType() == 13) {
                lnFromAndToDate.setVisibility(View.VISIBLE);
            } else {
                lnFromAndToDate.setVisibility(View.GONE);
            }
            tvFilterFromDate.setText(DateTimeUtils.convertDateToString(currentDateRange[0], "dd/MM/yyyy"));
            // The tag keeps the full date with time and zone offset so createDateTimeDialog can
            // parse it back; the visible text keeps only day, month and year.
            tvFilterFromDate.setTag(DateTimeUtils.convertDateToString(currentDateRange[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            tvFilterToDate.setText(DateTimeUtils.convertDateToString(currentDateRange[1], "dd/MM/yyyy"));
            tvFilterToDate.setTag(DateTimeUtils.convertDateToString(currentDateRange[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCreateData() {
    }

    @Override
    public void onViewCreated() {
    }
}
