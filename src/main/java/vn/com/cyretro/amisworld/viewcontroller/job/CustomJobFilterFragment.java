/*
 * Lets the user build or edit a saved job filter (deadline range, status, role in task, assignee,
 * task type, tag and sort order) and hands the result to a finish dialog. Each criterion is kept
 * in a current* field and mirrored in a TextView; criterion lists open as JobCriteriaFragment
 * instances whose listeners write back into those fields, and the assignee arrives through
 * ChooseEmployeeActivity. initView must run before setData, since setData writes into the date
 * array that initData creates. On done, the dates are validated, the fields are copied into
 * mJobFilter and DialogJobFilterFinish is shown with that entity.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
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
 * MÀN HÌNH THÊM HOẶC SỬA BỘ LỌC RIÊNG CHO CÔNG VIỆC
 */
public class CustomJobFilterFragment extends BaseFragment {
    /**
     * The ln* rows are the click targets that open each picker; the matching tv* views show the
     * chosen value, and some also carry data in their view tag.
     */
    private LinearLayout lnFilterDeadline;
    private TextView tvFilterDeadline;
    private LinearLayout lnFromAndToDate;
    private LinearLayout lnFilterFromDate;
    private TextView tvFilterFromDate;
    private LinearLayout lnFilterToDate;
    private TextView tvFilterToDate;
    private LinearLayout lnFilterStatus;
    private TextView tvFilterStatus;
    private LinearLayout lnFilterJob;
    private TextView tvFilterJob;
    private LinearLayout lnFilterEmployee;
    private TextView tvFilterEmployee;
    private TextView tvFilterEmployeeTitle;
    private LinearLayout lnFilterType;
    private TextView tvFilterType;
    private LinearLayout lnFilterTag;
    private TextView tvFilterTag;
    private LinearLayout lnFilterOrder;
    private TextView tvFilterOrder;
    private TextView btnDone;

    /**
     * Two slots: index 0 is the start date and index 1 the end date; both the date pickers and
     * timeRangeValidate index into it directly.
     */
    private Date[] currentDateRange;
    /**
     * Each criterion pairs an integer type, which is what gets sent in the filter, with its
     * display name.
     */
    private JobCriteriaEntity currentDeadline;
    private JobCriteriaEntity currentStatus;
    private JobCriteriaEntity currentJob;
    private JobCriteriaEntity currentType;
    private JobCriteriaEntity currentTag;
    private JobCriteriaEntity currentOrder;

    /**
     * Set only by newInstance; an instance created any other way leaves it null, and
     * addJobCriteriaFragment then opens nothing.
     */
    private JobFilterMainActivity parentActivity;
    /**
     * The entity that processDone fills and passes on; replaced by setData when editing, or new
     * from initData.
     */
    private JobFilterDetailEntity mJobFilter;

    /**
     * Request code for the employee picker, matched again in onActivityResult.
     */
    private static final int REQUEST_EMPLOYEE = 11111;

    @Override
    public int getLayout() {
        return R.layout.activity_add_job_filter;
    }

    @Override
    public String getTAG() {
        return CustomJobFilterFragment.class.getSimpleName();
    }

    /**
     * Views must be bound before initListener and initData run, because both touch these fields; a
     * failure anywhere in the sequence goes to handleException and leaves the later steps undone.
     */
    @Override
    public void initView(View view) {
        try {
            lnFilterDeadline = view.findViewById(R.id.lnFilterDeadline);
            tvFilterDeadline = view.findViewById(R.id.tvFilterDeadline);
            lnFromAndToDate = view.findViewById(R.id.lnFromAndToDate);
            lnFilterFromDate = view.findViewById(R.id.lnFilterFromDate);
            tvFilterFromDate = view.findViewById(R.id.tvFilterFromDate);
            lnFilterToDate = view.findViewById(R.id.lnFilterToDate);
            tvFilterToDate = view.findViewById(R.id.tvFilterToDate);
            lnFilterStatus = view.findViewById(R.id.lnFilterStatus);
            tvFilterStatus = view.findViewById(R.id.tvFilterStatus);
            lnFilterJob = view.findViewById(R.id.lnFilterJob);
            tvFilterJob = view.findViewById(R.id.tvFilterJob);
            lnFilterEmployee = view.findViewById(R.id.lnFilterEmployee);
            tvFilterEmployee = view.findViewById(R.id.tvFilterEmployee);
            tvFilterEmployeeTitle = view.findViewById(R.id.tvFilterEmployeeTitle);
            lnFilterType = view.findViewById(R.id.lnFilterType);
            tvFilterType = view.findViewById(R.id.tvFilterType);
            lnFilterTag = view.findViewById(R.id.lnFilterTag);
            tvFilterTag = view.findViewById(R.id.tvFilterTag);
            lnFilterOrder = view.findViewById(R.id.lnFilterOrder);
            tvFilterOrder = view.findViewById(R.id.tvFilterOrder);
            btnDone = view.findViewById(R.id.btnDone);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * initData: khởi tạo dữ liệu
     */
    private void initData() {
        try {
            // Defaults: the date range is derived from this deadline type through
            // DeadlineType.getTimeRange, so the shown dates match the default deadline.
            int deadline = 4;
            currentDeadline = new JobCriteriaEntity(deadline, DeadlineType.getDatelineTextValue(getActivity(), deadline));
            currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());
            displayFromAndToDate();
            int status = -1;
            currentStatus = new JobCriteriaEntity(status, JobStatusType.getStatusTextValue(getActivity(), status));
            tvFilterStatus.setText(currentStatus.getName());
            int job = 4;
            currentJob = new JobCriteriaEntity(job, JobType.getJobTextValue(getActivity(), job));
            tvFilterJob.setText(currentJob.getName());
            int order = 0;
            currentOrder = new JobCriteriaEntity(order, JobOrderType.getJobOrderTextValue(getActivity(), order));
            tvFilterOrder.setText(currentOrder.getName());
            // Type and tag start with an empty name, which fillDataForFilterObject treats as not
            // chosen, so their IDs are not copied into the filter.
            currentType = new JobCriteriaEntity(-1, "");
            tvFilterType.setText(currentType.getName());
            currentTag = new JobCriteriaEntity(-1, "");
            tvFilterTag.setText(currentTag.getName());

            // A blank entity when creating; setData replaces it when an existing filter is edited.
            mJobFilter = new JobFilterDetailEntity();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * initListener: khởi tạo các sự kiện click
     */
    private void initListener() {
        try {
            // Each criterion row passes a key string that addJobCriteriaFragment matches
            // case-insensitively; the date rows open a date picker instead.
            lnFilterDeadline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addJobCriteriaFragment("DEADLINE_CRITERIA_FILTER");
                }
            });
            lnFilterFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createDateTimeDialog(tvFilterFromDate, true);
                }
            });
            lnFilterToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createDateTimeDialog(tvFilterToDate, false);
                }
            });
            lnFilterStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addJobCriteriaFragment("STATUS_CRITERIA");
                }
            });
            lnFilterJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addJobCriteriaFragment("JOB_CRITERIA");
                }
            });
            lnFilterOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addJobCriteriaFragment("ORDER_CRITERIA");
                }
            });
            lnFilterType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addJobCriteriaFragment("TYPE_CRITERIA");
                }
            });
            lnFilterTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addJobCriteriaFragment("TAG_CRITERIA");
                }
            });
            lnFilterEmployee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // IS_CHOOSE_MULTI is false, and onActivityResult only ever reads the first
                    // employee in the returned list.
                    Intent intent = new Intent(getActivity(),ChooseEmployeeActivity.class);
                    intent.putExtra("IS_CHOOSE_MULTI",false);

                    String titleTag = getString(R.string.job_add_job_choose_employee);
                    // Role types 0 and 1 switch the picker title to the owner wording, the same
                    // split setTitleFilterEmployee uses for the row label.
                    if (currentJob.getType() == 1 || currentJob.getType() == 0){
                        titleTag = getString(R.string.job_add_job_choose_employee_owner);
                    }

                    intent.putExtra("TITLE",titleTag);
                    startActivityForResult(intent,REQUEST_EMPLOYEE);
                }
            });
            btnDone.setOnClickListener(doneListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                processDone();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Stops with an error toast when the start day falls after the end day; nothing is copied into
     * mJobFilter and no dialog is shown in that case.
     */
    public void processDone() {
        try {
            if(!timeRangeValidate()){
                ContextCommon.showToastError(getActivity(), getString(R.string.job_add_job_time_validate));
                return;
            }
            fillDataForFilterObject();
            DialogJobFilterFinish jobFilterFinishDialog = DialogJobFilterFinish.newInstance(mJobFilter);
            jobFilterFinishDialog.show(getFragmentManager());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * fillDataForFilterObject: lấy dữ liệu thời gian, tag, loại công việc, .v.v... để filter
     */
    private void fillDataForFilterObject() {
        try {
            // The deadline's integer type is turned into its server value here; setData reverses
            // this with getDatelineEnum when a filter is loaded.
            mJobFilter.setDefaultDateRange(DeadlineType.getDatelineServerValue(getActivity(), currentDeadline.getType()));
            mJobFilter.setStartDateSearch(currentDateRange[0]);
            mJobFilter.setEndDateSearch(currentDateRange[1]);
            mJobFilter.setSearchStatus(currentStatus.getType());
            // Time type is always written as 1, whatever the user chose.
            mJobFilter.setTimeType(1);
            mJobFilter.setSearchRoleInTask(currentJob.getType());

            // The employee ID lives in the view tag, set in onActivityResult or setData. The
            // assignee is copied only when a name is shown, so an empty field leaves whatever
            // mJobFilter already holds.
            if(!MISACommon.isNullOrEmpty(tvFilterEmployee.getText().toString())){
                mJobFilter.setAssigneeID((String) tvFilterEmployee.getTag());
                mJobFilter.setAssigneeName(tvFilterEmployee.getText().toString());
            }

            // Only a non-empty name counts as a choice, so the initial (-1, "") type and tag never
            // overwrite what mJobFilter already holds.
            if(!MISACommon.isNullOrEmpty(currentType.getName())){
                mJobFilter.setTaskTypeID(currentType.getType());
                mJobFilter.setTaskTypeName(currentType.getName());
            }
            if(!MISACommon.isNullOrEmpty(currentTag.getName())){
                mJobFilter.setUserTagID(currentTag.getType());
                mJobFilter.setUserTagName(currentTag.getName());
            }


            mJobFilter.setOrderBy(currentOrder.getType());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * setData: lưu và hiển thị lại dữ liệu cho filter
     *
     * @param jobFilterDetailEntity bộ lọc cần hiển thị
     */
    public void setData(JobFilterDetailEntity jobFilterDetailEntity) {
        try {
            mJobFilter = jobFilterDetailEntity;
            // Requires initData to have run first: the dates below are written into the existing
            // currentDateRange array, which is null before then.
            int deadline = DeadlineType.getDatelineEnum(getActivity(), jobFilterDetailEntity.getDefaultDateRange());
            currentDeadline = new JobCriteriaEntity(deadline, DeadlineType.getDatelineTextValue(getActivity(), deadline));
            // The stored start and end replace the range that the deadline type would give, so
            // edited custom dates survive a reload.
            currentDateRange[0] = jobFilterDetailEntity.getStartDateSearch();
            currentDateRange[1] = jobFilterDetailEntity.getEndDateSearch();
            displayFromAndToDate();
            int status = jobFilterDetailEntity.getSearchStatus();
            currentStatus = new JobCriteriaEntity(status, JobStatusType.getStatusTextValue(getActivity(), status));
            tvFilterStatus.setText(currentStatus.getName());
            int job = jobFilterDetailEntity.getSearchRoleInTask();
            currentJob = new JobCriteriaEntity(job, JobType.getJobTextValue(getActivity(), job));
            tvFilterJob.setText(currentJob.getName());

            // Called after currentJob is set, because the employee label depends on the role type.
            setTitleFilterEmployee();

            int order = jobFilterDetailEntity.getOrderBy();
            currentOrder = new JobCriteriaEntity(order, JobOrderType.getJobOrderTextValue(getActivity(), order));
            tvFilterOrder.setText(currentOrder.getName());

            // Type and tag are rebuilt from the stored ID and name rather than looked up, so the
            // shown name is whatever the filter saved.
            currentType = new JobCriteriaEntity(jobFilterDetailEntity.getTaskTypeID(), jobFilterDetailEntity.getTaskTypeName());
            tvFilterType.setText(currentType.getName());
            currentTag = new JobCriteriaEntity(jobFilterDetailEntity.getUserTagID(), jobFilterDetailEntity.getUserTagName());
            tvFilterTag.setText(currentTag.getName());

            // The name is shown and the ID goes in the tag, as onActivityResult does, so done
            // keeps the stored assignee.
            tvFilterEmployee.setText(mJobFilter.getAssigneeName());
            tvFilterEmployee.setTag(mJobFilter.getAssigneeID());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hiển thị dialog chọn ngày tháng
     *
     * @param view      : các view textview/edittext lưu ngày tháng được chọn
     * @param isFromDay : nếu thời gian bắt đầu thì true, nếu thời gian kết thúc thì false
     */
    private void createDateTimeDialog(TextView view, final boolean isFromDay) {
        // Starts from today; if the date view already carries a tag written by
        // displayFromAndToDate, the picker opens on that date instead.
        final Calendar calendar = Calendar.getInstance();
        if (view.getTag() != null) {
            calendar.setTimeInMillis(DateTimeUtils.getDateFromString(view.getTag().toString()).getMillis());
        }
        // Calendar months run from 0, while the picker takes 1 to 12: a stored March has
        // Calendar.MONTH 2 and is passed as 3.
        DatePickerFragment datePicker = new DatePickerFragment(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));

        datePicker.setOnDateSet(new DatePickerFragment.OnDateSet() {
            @Override
            public void doAction(int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                // Converts the picker's 1-based month back, so a picked 3 is stored as
                // Calendar.MONTH 2. Hour and minute are left as they were in the seeded calendar.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DATE, day);
                if (isFromDay) {
                    currentDateRange[0] = calendar.getTime();
                } else {
                    currentDateRange[1] = calendar.getTime();
                }
                // Redisplays both dates from the array, which also refreshes the tags that the
                // next dialog opening reads.
                displayFromAndToDate();
            }
        });
        datePicker.show(getFragmentManager(), "DatePicker");
    }

    /**
     * hiển thị thời gian bắt đầu & thời gian kết thúc đã được chọn
     */
    private void displayFromAndToDate() {
        try {
            tvFilterDeadline.setText(currentDeadline.getName());
            // Only deadline type 13 shows the start and end date rows; for any other type the
            // range still exists and is sent, but stays hidden.
            if (currentDeadline.getType() == 13) {
                lnFromAndToDate.setVisibility(View.VISIBLE);
            } else {
                lnFromAndToDate.setVisibility(View.GONE);
            }
            // The text uses the short day format for display, while the tag holds the full
            // timestamp with zone that createDateTimeDialog parses back.
            tvFilterFromDate.setText(DateTimeUtils.convertDateToString(currentDateRange[0], "dd/MM/yyyy"));
            tvFilterFromDate.setTag(DateTimeUtils.convertDateToString(currentDateRange[0],
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            tvFilterToDate.setText(DateTimeUtils.convertDateToString(currentDateRange[1], "dd/MM/yyyy"));
            tvFilterToDate.setTag(DateTimeUtils.convertDateToString(currentDateRange[1],
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void onBackPressed() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * addJobCriteriaFragment: hiển thị các tiêu chí như deadline, trạng thái, .v.v...
     *
     * @param TYPE_CRITERIA loại tiêu chí cần hiển thị
     */
    private void addJobCriteriaFragment(String TYPE_CRITERIA) {
        // An unmatched key leaves the fragment null, and nothing is opened. The current type of
        // each criterion is passed in along with the listener that will receive the choice.
        try {
            JobCriteriaFragment jobCriteriaFragment = null;
            if (TYPE_CRITERIA.equalsIgnoreCase("DEADLINE_CRITERIA_FILTER")) {
                jobCriteriaFragment = JobCriteriaFragment.newInstance(currentDeadline.getType(),
                        chooseDeadlineListener, "DEADLINE_CRITERIA_FILTER");
            } else if (TYPE_CRITERIA.equalsIgnoreCase("STATUS_CRITERIA")) {
                jobCriteriaFragment = JobCriteriaFragment.newInstance(currentStatus.getType(),
                        chooseStatusListener, "STATUS_CRITERIA");
            } else if (TYPE_CRITERIA.equalsIgnoreCase("JOB_CRITERIA")) {
                jobCriteriaFragment = JobCriteriaFragment.newInstance(currentJob.getType(),
                        chooseJobListener, "JOB_CRITERIA");
            } else if (TYPE_CRITERIA.equalsIgnoreCase("ORDER_CRITERIA")) {
                jobCriteriaFragment = JobCriteriaFragment.newInstance(currentOrder.getType(),
                        chooseJobOrderListener, "ORDER_CRITERIA");
            }
            else if (TYPE_CRITERIA.equalsIgnoreCase("TYPE_CRITERIA")) {
                jobCriteriaFragment = JobCriteriaFragment.newInstance(currentType.getType(),
                        chooseJobTypeListener, "TYPE_CRITERIA");
            }
            else if (TYPE_CRITERIA.equalsIgnoreCase("TAG_CRITERIA")) {
                jobCriteriaFragment = JobCriteriaFragment.newInstance(currentTag.getType(),
                        chooseJobTagListener, "TAG_CRITERIA");
            }
            if (jobCriteriaFragment != null && parentActivity != null) {
                parentActivity.addFragment(jobCriteriaFragment);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    // chọn deadline
    private JobCriteriaFragment.OnChooseCriteriaListener chooseDeadlineListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity criteria) {
            // A new deadline recomputes the whole range from its type, discarding any start or end
            // date picked by hand.
            try {
                currentDeadline = criteria;
                currentDateRange = DeadlineType.getTimeRange(currentDeadline.getType());
                displayFromAndToDate();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    // chọn trạng thái
    private JobCriteriaFragment.OnChooseCriteriaListener chooseStatusListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity criteria) {
            try {
                currentStatus = criteria;
                tvFilterStatus.setText(currentStatus.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    // chọn vai trò trong công việc
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity criteria) {
            try {
                currentJob = criteria;
                tvFilterJob.setText(currentJob.getName());
                // Changing the role also changes whether the employee row is labelled as owner or
                // assignee.
                setTitleFilterEmployee();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    // chọn thứ tự sắp xếp
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobOrderListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity criteria) {
            try {
                currentOrder = criteria;
                tvFilterOrder.setText(currentOrder.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    // chọn loại công việc
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobTypeListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity criteria) {
            try {
                currentType = criteria;
                tvFilterType.setText(currentType.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    // chọn thẻ công việc
    private JobCriteriaFragment.OnChooseCriteriaListener chooseJobTagListener = new JobCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity criteria) {
            try {
                currentTag = criteria;
                tvFilterTag.setText(currentTag.getName());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * timeRangeValidate = kiểm tra tính hợp lệ của thời gian bắt đầu và kết thúc
     *
     * @return true nếu ngày bắt đầu không sau ngày kết thúc
     */
    private boolean timeRangeValidate() {
        // Starts false, so a missing date or any exception leads processDone to show the error
        // toast.
        boolean timeValidate = false;
        try {
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(currentDateRange[0]);
            // Both ends are cut to midnight so only the day is compared: a start at 15:00 and an
            // end at 09:00 on the same day become equal and pass.
            fromCalendar.set(Calendar.HOUR_OF_DAY,0);
            fromCalendar.set(Calendar.MINUTE,0);
            fromCalendar.set(Calendar.SECOND,0);
            fromCalendar.set(Calendar.MILLISECOND,0);

            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTime(currentDateRange[1]);
            toCalendar.set(Calendar.HOUR_OF_DAY,0);
            toCalendar.set(Calendar.MINUTE,0);
            toCalendar.set(Calendar.SECOND,0);
            toCalendar.set(Calendar.MILLISECOND,0);
            // Both calendars come from Calendar.getInstance with the same default settings, so
            // equals here comes down to the same midnight instant.
            if (fromCalendar.before(toCalendar) || fromCalendar.equals(toCalendar)) {
                timeValidate = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return timeValidate;
    }

    /**
     * The only path that sets parentActivity, which the criterion pickers need to be added.
     */
    public static CustomJobFilterFragment newInstance(JobFilterMainActivity jobFilterActivity) {
        CustomJobFilterFragment customJobFilterFragment = new CustomJobFilterFragment();
        customJobFilterFragment.parentActivity = jobFilterActivity;
        return customJobFilterFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other result code leaves the employee field untouched.
        if(resultCode == Activity.RESULT_OK){
            try {
                switch (requestCode){
                    case REQUEST_EMPLOYEE:
                        // The picker returns its selection as a JSON list of EmployeeEntity,
                        // decoded with Gson through a TypeToken for the generic list type.
                        String list = data.getStringExtra("LIST_EMPLOYEE_SELECTED");
                        if(list != null){
                            Type type = new TypeToken<List<EmployeeEntity>>() {
                            }.getType();
                            List<EmployeeEntity> employeeEntityList = new Gson().fromJson(list, type);
                            // Takes the first entry only; an empty list throws inside the try,
                            // goes to handleException and leaves the field as it was.
                            tvFilterEmployee.setText(employeeEntityList.get(0).FullName);
                            // The employee ID goes into the view tag, where
                            // fillDataForFilterObject reads it back as a String.
                            tvFilterEmployee.setTag(employeeEntityList.get(0).EmployeeID);
                        }
                        break;
                }
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }

    }

    /**
     * setTitleFilterEmployee - hiển thị tên là người thực hiện hoặc là người giao việc
     */
    public void setTitleFilterEmployee(){
        try {
            // Role types 0 and 1 get the owner label and every other value the plain employee
            // label, mirroring the picker title choice in initListener.
            int loaiCV = currentJob.getType();
            if (loaiCV == 0 || loaiCV == 1){
                tvFilterEmployeeTitle.setText(getString(R.string.job_add_job_employee_owner));
            }else {
                tvFilterEmployeeTitle.setText(getString(R.string.job_add_job_employee));
            }

        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }
}
