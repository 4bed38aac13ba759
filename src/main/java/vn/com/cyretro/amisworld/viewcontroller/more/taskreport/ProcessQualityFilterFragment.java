/*
 * Lets the user edit a task-report filter held in a TaskReportFilterEntity: whether tasks are ones
 * assigned to the user or ones they created, a preset or custom date range, a task type, and one
 * employee. newInstance hands in the entity and a listener. initView wires the click and change
 * listeners and then fills the views from the entity. Each picker callback writes straight into
 * that same entity and refreshes the matching text. Date presets come from a
 * TaskReportCriteriaFragment pushed onto the host TaskReportActivity, custom dates from a
 * DatePickerFragment, and the employee from ChooseEmployeeActivity through onActivityResult. The
 * from and to text views keep the stored date strings in their tags, which seed the date picker,
 * and Done checks that the from date is not after the to date before passing the entity to the
 * listener and popping the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.ChooseEmployeeActivity;

public class ProcessQualityFilterFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.groupTask)
    RadioGroup groupTask;
    @BindView(R.id.lnDateRange)
    LinearLayout lnDateRange;
    @BindView(R.id.tvDateRange)
    TextView tvDateRange;
    @BindView(R.id.lnFromDate)
    LinearLayout lnFromDate;
    @BindView(R.id.tvFromDate)
    TextView tvFromDate;
    @BindView(R.id.lnToDate)
    LinearLayout lnToDate;
    @BindView(R.id.tvToDate)
    TextView tvToDate;
    @BindView(R.id.lnType)
    LinearLayout lnType;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.lnEmployee)
    LinearLayout lnEmployee;
    @BindView(R.id.tvEmployeeTitle)
    TextView tvEmployeeTitle;
    @BindView(R.id.tvEmployee)
    TextView tvEmployee;

    /**
     * khai bao interface trao doi du lieu
     */
    private IProcessQualityFilterListener mListener;

    /**
     * Request code given to startActivityForResult for the employee picker and matched in
     * onActivityResult; a result with any other code is ignored there.
     */
    private static final int REQUEST_EMPLOYEE = 11111;

    /**
     * du lieu cua filter
     */
    private TaskReportFilterEntity filterEntity;

    /**
     * Pushes a TaskReportCriteriaFragment onto the host activity, preselecting the filter's
     * current date type or task type id and passing the matching callback. criteriaType must be
     * "DATE_CRITERIA" or "TYPE_CRITERIA" (case ignored); anything else adds nothing. The host must
     * be a TaskReportActivity, otherwise the cast throws and the exception goes to the shared
     * handler.
     */
    private void addCriteriaFragment(String criteriaType) {
        try {
            TaskReportCriteriaFragment fragment = null;
            if (criteriaType.equalsIgnoreCase("DATE_CRITERIA")) {
                fragment = TaskReportCriteriaFragment.newInstance(this.filterEntity.getDateType(), this.chooseDateRangeListener, "DATE_CRITERIA");
            } else if (criteriaType.equalsIgnoreCase("TYPE_CRITERIA")) {
                fragment = TaskReportCriteriaFragment.newInstance(this.filterEntity.getTaskTypeID(), this.chooseTaskTypeListener, "TYPE_CRITERIA");
            }
            if (fragment != null) {
                ((TaskReportActivity) getActivity()).addFragment(fragment);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * su kien khi chon du lieu cho date range
     */
    private TaskReportCriteriaFragment.OnChooseCriteriaListener chooseDateRangeListener = new TaskReportCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                tvDateRange.setText(jobCriteriaEntity.getName());
                // The chosen preset is stored first because the following lines derive both dates
                // from getDateType.
                filterEntity.setDateType(jobCriteriaEntity.getType());
                // getTimeRange gives the preset's start at index 0 and its end at index 1; the
                // views show them as dd/MM/yyyy while the entity keeps them in the full
                // timestamp-with-offset format.
                tvFromDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[0], "dd/MM/yyyy"));
                tvToDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[1], "dd/MM/yyyy"));

                filterEntity.setFromDate(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                // The tags must mirror the stored strings so the date picker opens on the new
                // range rather than on previously picked days.
                tvFromDate.setTag(filterEntity.getFromDate());
                tvToDate.setTag(filterEntity.getToDate());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * khai bao su kien khi chon du lieu cho task type
     */
    TaskReportCriteriaFragment.OnChooseCriteriaListener chooseTaskTypeListener = new TaskReportCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteriaEntity) {
            try {
                // Both the id and the name come from the chosen criterion; the name is what
                // initData shows the next time the screen opens.
                filterEntity.setTaskTypeID(jobCriteriaEntity.getType());
                filterEntity.setTaskTypeName(jobCriteriaEntity.getName());
                tvType.setText(filterEntity.getTaskTypeName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * event back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Leaves without calling the listener, but any edits already written into the
                // shared entity stay in it.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * event choose employee
     */
    private View.OnClickListener chooseEmployeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(getActivity(), ChooseEmployeeActivity.class);
                // Single selection only; onActivityResult reads just the first entry of the
                // returned list.
                intent.putExtra("IS_CHOOSE_MULTI", false);
                String title = getString(R.string.job_add_job_choose_employee);
                // The title string depends on the assigned-to-me flag, so it stays in step with
                // the radio group.
                if (filterEntity.isAssignedToMe()) {
                    title = getString(R.string.job_add_job_choose_employee_owner);
                }
                intent.putExtra("TITLE", title);
                // Sends the current assignee id along; if that same id comes back,
                // onActivityResult clears the assignee instead of setting it.
                intent.putExtra("EMPLOYEE_ID", MISACommon.getStringData(filterEntity.getAssigneeID()));

                startActivityForResult(intent, REQUEST_EMPLOYEE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * su kien click nut Done
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // timeRangeValidate also returns false when either stored date cannot be parsed,
                // so that case shows the same date-order error.
                if (!timeRangeValidate()) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.statistic_from_date_must_before_to_date));
                } else {
                    // The listener is told before the pop, while this fragment is still attached.
                    mListener.onDone(filterEntity);
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * ham khoi tao cua fragment
     */
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(view);
            // Listeners are installed before initData runs, so the groupTask.check call in
            // initData also fires checkedChangeListener and sets the assigned flag and the
            // employee title from the entity.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao lang nghe su kien
     */
    private void initListener() {
        try {
            this.ivBack.setOnClickListener(backListener);
            this.tvDone.setOnClickListener(doneListener);
            this.groupTask.setOnCheckedChangeListener(checkedChangeListener);
            this.lnDateRange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MISACommon.disableView(v);
                        addCriteriaFragment("DATE_CRITERIA");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            this.lnType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MISACommon.disableView(v);
                        addCriteriaFragment("TYPE_CRITERIA");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

            // The from and to rows open the same date dialog; the boolean picks which entity field
            // and text view the chosen day updates.
            this.lnFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDateTimeDialog(tvFromDate, true);
                }
            });
            this.lnToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createDateTimeDialog(tvToDate, false);
                }
            });
            this.lnEmployee.setOnClickListener(this.chooseEmployeeListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hien thi dialog chon ngay bat dau hoac ngay ket thuc
     */
    private void createDateTimeDialog(final TextView tvDate, final boolean isFromDate) {
        try {
            final Calendar calendar = Calendar.getInstance();
            // Without a tag the picker opens on the current date; otherwise it opens on the date
            // stored for that row.
            if (tvDate.getTag() != null) {
                calendar.setTimeInMillis(DateTimeUtils.getDateFromString(tvDate.getTag().toString()).getMillis());
            }
            // Calendar months start at 0, so the picker is given month + 1 and the callback takes
            // 1 off again: for March, Calendar.MONTH is 2, the picker gets 3, and setting 3 - 1
            // restores March.
            final DatePickerFragment datePicker = new DatePickerFragment(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.setOnDateSet(new DatePickerFragment.OnDateSet() {
                @Override
                public void doAction(int year, int month, int day) {
                    // Only year, month and day change; the time of day of the seeded calendar
                    // carries over into the stored string.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    if (isFromDate) {
                        filterEntity.setFromDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                        tvFromDate.setText(DateTimeUtils.convertDateToString(calendar.getTime(), "dd/MM/yyyy"));
                    } else {
                        filterEntity.setToDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                        tvToDate.setText(DateTimeUtils.convertDateToString(calendar.getTime(), "dd/MM/yyyy"));
                    }
                    // Both tags are refreshed even though only one date changed, keeping them
                    // equal to the entity strings.
                    tvFromDate.setTag(filterEntity.getFromDate());
                    tvToDate.setTag(filterEntity.getToDate());
                    // Both stored strings are parsed back so the date type can be worked out from
                    // the actual pair of dates.
                    Date[] dates = new Date[]{
                            DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(),
                            DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate()
                    };
                    // The date type is derived from the picked pair rather than kept, so the range
                    // label follows the dates just chosen.
                    filterEntity.setDateType(TaskReportFilterDateType.checkTimeInRangeTaskReport(dates));
                    tvDateRange.setText(TaskReportFilterDateType.getDateRangeTextValue(getActivity(), filterEntity.getDateType()));
                }
            });
            datePicker.show(getFragmentManager(), "DatePicker");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao data cho filter
     */
    private void initData() {
        try {
            // Checking a radio button here runs checkedChangeListener, which initListener has
            // already installed.
            this.groupTask.check(this.filterEntity.isAssignedToMe() ? R.id.rabAssigned : R.id.rabCreator);
            this.tvDateRange.setText(TaskReportFilterDateType.getDateRangeTextValue(getActivity(), this.filterEntity.getDateType()));

            // Only the OTHER type shows the entity's stored dates. Any preset shows the range
            // getTimeRange returns now, while the tags below still hold the entity's stored
            // strings.
            if (filterEntity.getDateType() == TaskReportFilterDateType.OTHER) {
                this.tvFromDate.setText(DateTimeUtils.convertDateTime(this.filterEntity.getFromDate(), "dd/MM/yyyy"));
                this.tvToDate.setText(DateTimeUtils.convertDateTime(this.filterEntity.getToDate(), "dd/MM/yyyy"));
            } else {
                this.tvFromDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(this.filterEntity.getDateType())[0], "dd/MM/yyyy"));
                this.tvToDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(this.filterEntity.getDateType())[1], "dd/MM/yyyy"));
            }

            this.tvFromDate.setTag(this.filterEntity.getFromDate());
            this.tvToDate.setTag(this.filterEntity.getToDate());
            this.tvType.setText(this.filterEntity.getTaskTypeName());
            this.tvEmployeeTitle.setText(this.filterEntity.isAssignedToMe() ? getString(R.string.job_add_job_employee_owner) : getString(R.string.job_add_job_employee));
            // The employee name is looked up by id through ContextCommon.getEmployee with a
            // procedure name. With no assignee, or an empty or null result, the employee text is
            // left as it is.
            if (!MISACommon.isNullOrEmpty(this.filterEntity.getAssigneeID())) {
                List<String> employeeId = new ArrayList<>();
                employeeId.add(this.filterEntity.getAssigneeID());
                List<EmployeeEntity> employeeEntityList = ContextCommon.getEmployee(employeeId, "dbo.Proc_GetEmployeeByID");
                if (employeeEntityList != null && !employeeEntityList.isEmpty()) {
                    this.tvEmployee.setText(employeeEntityList.get(0).FullName);
                    this.tvEmployee.setTag(employeeEntityList.get(0).EmployeeID);
                }
            }
        } catch (
                Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Su kien khi chon nhan vien
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the superclass first; only RESULT_OK results are handled here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case REQUEST_EMPLOYEE:
                        // The picker returns its choice as a JSON array of EmployeeEntity, which
                        // Gson turns into a list; a missing extra leaves the filter unchanged.
                        String stringExtra = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                        if (stringExtra != null) {
                            Type type = new TypeToken<List<EmployeeEntity>>() {
                            }.getType();
                            List<EmployeeEntity> listChoose = new Gson().fromJson(stringExtra, type);
                            // Picking the assignee who is already set clears it: with "E1" stored
                            // and "E1" picked again, the text, tag and id all become empty. Any
                            // other pick replaces all three, and the id comparison ignores case.
                            if (listChoose.get(0).EmployeeID.equalsIgnoreCase(MISACommon.getStringData(filterEntity.getAssigneeID()))) {
                                tvEmployee.setText("");
                                tvEmployee.setTag("");
                                filterEntity.setAssigneeID("");
                            } else {
                                this.tvEmployee.setText(listChoose.get(0).FullName);
                                this.tvEmployee.setTag(listChoose.get(0).EmployeeID);
                                filterEntity.setAssigneeID(listChoose.get(0).EmployeeID);
                            }
                        }
                        break;
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Empty, so this fragment adds no back-key handling of its own.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_process_quality_filter;
    }

    /**
     * nham kiem tra thoi gian hop le cua date
     *
     * @return : true - thoi gian hop le
     */
    private boolean timeRangeValidate() {
        // Starts as false, so a parse failure caught below counts as an invalid range.
        boolean result = false;
        try {
            Calendar fromCal = Calendar.getInstance();
            fromCal.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
            // Both dates are cut to midnight so only the day counts: a from date of 10/05 at 15:00
            // and a to date of 10/05 at 09:00 both become 10/05 00:00, and the range is accepted.
            fromCal.set(Calendar.HOUR_OF_DAY, 0);
            fromCal.set(Calendar.MINUTE, 0);
            fromCal.set(Calendar.SECOND, 0);
            fromCal.set(Calendar.MILLISECOND, 0);

            Calendar toCal = Calendar.getInstance();
            toCal.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
            toCal.set(Calendar.HOUR_OF_DAY, 0);
            toCal.set(Calendar.MINUTE, 0);
            toCal.set(Calendar.SECOND, 0);
            toCal.set(Calendar.MILLISECOND, 0);

            // The range is valid when from is on or before to; equals can match here because both
            // calendars come from Calendar.getInstance with the same settings.
            if (fromCal.before(toCal) || fromCal.equals(toCal)) {
                result = true;
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return result;
    }

    /**
     * xu li su kien change radio button
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                // Any id other than rabCreator, including -1 when the group is cleared, sets the
                // assigned-to-me flag.
                if (checkedId == R.id.rabCreator) {
                    filterEntity.setAssignedToMe(false);
                } else {
                    filterEntity.setAssignedToMe(true);
                }
                // The employee title uses the same two strings as initData, so both paths show the
                // same label for a given flag.
                tvEmployeeTitle.setText(filterEntity.isAssignedToMe() ? getString(R.string.job_add_job_employee_owner) : getString(R.string.job_add_job_employee));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * interface trao doi du lieu
     */
    public interface IProcessQualityFilterListener {
        /**
         * Receives the same entity object that was given to newInstance, called only when Done
         * passes validation.
         */
        void onDone(TaskReportFilterEntity filterEntity);
    }

    /**
     * The entity and listener are stored as plain fields rather than as arguments, and the
     * fragment edits the given entity in place.
     */
    public static ProcessQualityFilterFragment newInstance(TaskReportFilterEntity entity, IProcessQualityFilterListener mListener) {
        ProcessQualityFilterFragment taskReportFilterFragment = new ProcessQualityFilterFragment();
        taskReportFilterFragment.filterEntity = entity;
        taskReportFilterFragment.mListener = mListener;
        return taskReportFilterFragment;
    }
}
