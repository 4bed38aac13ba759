/*
 * Lets the user edit a task-report statistic filter: a date range preset, explicit from and to
 * dates, and a task type. Every change is written straight into the TaskReportFilterEntity given
 * to newInstance. Tapping the range or type row pushes a TaskReportCriteriaFragment whose callback
 * writes the choice back, and the date rows open a date picker. Each date is held as an ISO-style
 * string in the entity and in the matching TextView tag, and is shown as dd/MM/yyyy text. Done
 * checks that the from date is not after the to date, hands the entity to the listener and pops
 * the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.TaskReportFilterEntity;
import vn.com.cyretro.amisworld.enums.TaskReportFilterDateType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TaskReportStatisticFilterFragment extends BaseFragment {

    /**
     * This is the caller's own object, since newInstance stores the reference as given, so every
     * setter below changes it, even before Done is pressed.
     */
    private TaskReportFilterEntity filterEntity;

    /**
     * Sets the filter and listener directly on the new instance. A null filter makes initData fail
     * into MISACommon.handleException, and a null listener makes Done fail the same way.
     */
    public static TaskReportStatisticFilterFragment newInstance(TaskReportFilterEntity filterEntity, IStatisticFilterListener listener) {
        TaskReportStatisticFilterFragment fragment = new TaskReportStatisticFilterFragment();
        fragment.filterEntity = filterEntity;
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * khai bao cac imageview
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * khai bao cac textview
     */
    @BindView(R.id.tvDone)
    TextView tvDone;
    /**
     * Shows the label of the current date preset; it is rewritten whenever the preset or either
     * date changes.
     */
    @BindView(R.id.tvDateRange)
    TextView tvDateRange;
    /**
     * The text shows the from date as dd/MM/yyyy, while the tag holds the entity's full from-date
     * string, which createDateTimeDialog parses to seed the picker.
     */
    @BindView(R.id.tvFromDate)
    TextView tvFromDate;
    /**
     * Same split as tvFromDate: display text here, full to-date string in the tag.
     */
    @BindView(R.id.tvToDate)
    TextView tvToDate;
    @BindView(R.id.tvType)
    TextView tvType;

    /**
     * khai bao cac linearlayout
     */
    @BindView(R.id.lnDateRange)
    LinearLayout lnDateRange;
    @BindView(R.id.lnFromDate)
    LinearLayout lnFromDate;
    @BindView(R.id.lnToDate)
    LinearLayout lnToDate;
    @BindView(R.id.lnType)
    LinearLayout lnType;

    @Override
    public void initView(View v) {
        // Listeners are attached before initData fills the rows, and a failure in either step goes
        // to MISACommon.handleException instead of escaping initView.
        try {
            ButterKnife.bind(v);
            initListener();

            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_task_report_statistic_filter;
    }

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }

    /**
     * Left empty, so this fragment adds no action of its own for the back key; ivBack handles
     * leaving the screen.
     */
    @Override
    public void onBackPressed() {

    }

    private void initData() {
        try {
            tvDateRange.setText(TaskReportFilterDateType.getDateRangeTextValue(getActivity(), filterEntity.getDateType()));
            // For OTHER the entity's stored dates are shown. For a preset, the shown dates come
            // from getTimeRange for that preset, index 0 as from and index 1 as to.
            if (filterEntity.getDateType() == TaskReportFilterDateType.OTHER) {
                tvFromDate.setText(DateTimeUtils.convertDateTime(filterEntity.getFromDate(), "dd/MM/yyyy"));
                tvToDate.setText(DateTimeUtils.convertDateTime(filterEntity.getToDate(), "dd/MM/yyyy"));
            } else {
                tvFromDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[0], "dd/MM/yyyy"));
                tvToDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[1], "dd/MM/yyyy"));
            }

            // The tags always take the entity's stored strings, whichever branch set the text, so
            // the picker opens at the stored dates.
            tvFromDate.setTag(filterEntity.getFromDate());
            tvToDate.setTag(filterEntity.getToDate());
            tvType.setText(filterEntity.getTaskTypeName());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khoi tao cac listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            // Opens the date-preset list; the chosen item comes back through
            // chooseDateRangeListener.
            lnDateRange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.disableView(view);
                        addCriteriaFragment("DATE_CRITERIA");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
            // Opens the task-type list; the chosen item comes back through chooseTaskTypeListener.
            lnType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        MISACommon.disableView(view);
                        addCriteriaFragment("TYPE_CRITERIA");
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            });
            // Passing true makes the picker callback write the from date; the to-date row passes
            // false.
            lnFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    createDateTimeDialog(tvFromDate, true);
                }
            });
            lnToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createDateTimeDialog(tvToDate, false);
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Receives a chosen preset. setDateType must run first, because each getTimeRange call below
     * reads the type back from the entity. The same range then fills the dd/MM/yyyy texts, the
     * entity's stored dates and both tags, in that order.
     */
    TaskReportCriteriaFragment.OnChooseCriteriaListener chooseDateRangeListener = new TaskReportCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity t) {
            try {
                tvDateRange.setText(t.getName());
                filterEntity.setDateType(t.getType());
                tvFromDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[0], "dd/MM/yyyy"));
                tvToDate.setText(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[1], "dd/MM/yyyy"));
                // The entity keeps dates in the yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ pattern.
                // DateTimeUtils.getDateFromString later parses these strings in the picker and in
                // timeRangeValidate.
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(TaskReportFilterDateType.getTimeRange(filterEntity.getDateType())[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                tvFromDate.setTag(filterEntity.getFromDate());
                tvToDate.setTag(filterEntity.getToDate());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Stores the chosen item's type as the task type id and keeps its name for display; the date
     * fields are left untouched.
     */
    TaskReportCriteriaFragment.OnChooseCriteriaListener chooseTaskTypeListener = new TaskReportCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity t) {
            try {
                filterEntity.setTaskTypeID(t.getType());
                filterEntity.setTaskTypeName(t.getName());
                tvType.setText(filterEntity.getTaskTypeName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * The key picks which criteria list to open and which listener gets the choice; the current
     * date type or task type id is passed along with it. Any other key leaves fragment null, and
     * nothing is pushed. The host must be a TaskReportActivity, or the cast throws and the error
     * goes to handleException.
     */
    private void addCriteriaFragment(String dateCriteria) {
        try {
            TaskReportCriteriaFragment fragment = null;
            if (dateCriteria.equalsIgnoreCase("DATE_CRITERIA")) {
                fragment = TaskReportCriteriaFragment.newInstance(filterEntity.getDateType(), chooseDateRangeListener, "DATE_CRITERIA");
            } else if (dateCriteria.equalsIgnoreCase("TYPE_CRITERIA")) {
                fragment = TaskReportCriteriaFragment.newInstance(filterEntity.getTaskTypeID(), chooseTaskTypeListener, "TYPE_CRITERIA");
            }
            if (fragment != null)
                ((TaskReportActivity) getActivity()).addFragment(fragment);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Leaves without calling the listener, though any edits made so far are already in the shared
     * entity.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Validation runs first. On failure an error toast is shown and the fragment stays open. On
     * success assignedToMe is cleared before the entity reaches onDone, and then the fragment pops
     * itself.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (!timeRangeValidate()) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.statistic_from_date_must_before_to_date));
                    return;
                }
                filterEntity.setAssignedToMe(false);
                mListener.onDone(filterEntity);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Hien dialog chon ngay cho tu ngay / den ngay
     */
    private void createDateTimeDialog(TextView tvDate, boolean isFromDate) {
        // The picker starts from the date in the row's tag, or from today when the tag is null.
        try {
            final Calendar calendar = Calendar.getInstance();
            if (tvDate.getTag() != null) {
                calendar.setTimeInMillis(DateTimeUtils.getDateFromString(tvDate.getTag().toString()).getMillis());
            }
            // Calendar.MONTH counts from 0, while the picker takes and returns months counted from
            // 1. That is why 1 is added here and subtracted in doAction: March is 2 in the
            // Calendar and 3 in the picker.
            DatePickerFragment newFragment = new DatePickerFragment(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            newFragment.setOnDateSet(new DatePickerFragment.OnDateSet() {
                @Override
                public void doAction(int year, int month, int day) {
                    // The time of day is reset to 00:00:00, so a picked date is stored as the
                    // start of that day.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    // isFromDate was fixed when the dialog opened and decides which entity date
                    // and which text change.
                    if (isFromDate) {
                        filterEntity.setFromDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                        tvFromDate.setText(DateTimeUtils.convertDateToString(calendar.getTime(), "dd/MM/yyyy"));
                    } else {
                        filterEntity.setToDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                        tvToDate.setText(DateTimeUtils.convertDateToString(calendar.getTime(), "dd/MM/yyyy"));
                    }
                    // Both tags are refreshed so that the next dialog opens at the newly stored
                    // dates.
                    tvFromDate.setTag(filterEntity.getFromDate());
                    tvToDate.setTag(filterEntity.getToDate());

                    // The preset is recomputed from the resulting pair of dates, so the range
                    // label follows manual date edits.
                    Date[] dateArr = new Date[]{
                            DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(),
                            DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate()
                    };
                    filterEntity.setDateType(TaskReportFilterDateType.checkTimeInRangeTaskReport(dateArr));
                    tvDateRange.setText(TaskReportFilterDateType.getDateRangeTextValue(getActivity(), filterEntity.getDateType()));
                }
            });
            newFragment.show(getFragmentManager(), "DatePicker");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Both dates are cut to midnight before comparing, so only the calendar day counts. A from
     * date of 05/03 at 10:00 and a to date of 05/03 at 08:00 become equal and pass, while from
     * 06/03 with to 05/03 fails. A parse failure is handled and leaves the result false, which
     * Done treats as an invalid range.
     */
    private boolean timeRangeValidate() {
        boolean before = false;
        try {
            Calendar fromDate = Calendar.getInstance();
            fromDate.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
            fromDate.set(Calendar.HOUR_OF_DAY, 0);
            fromDate.set(Calendar.MINUTE, 0);
            fromDate.set(Calendar.SECOND, 0);
            fromDate.set(Calendar.MILLISECOND, 0);

            Calendar toDate = Calendar.getInstance();
            toDate.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
            toDate.set(Calendar.HOUR_OF_DAY, 0);
            toDate.set(Calendar.MINUTE, 0);
            toDate.set(Calendar.SECOND, 0);
            toDate.set(Calendar.MILLISECOND, 0);
            if ((fromDate.before(toDate)) || (fromDate.equals(toDate))) {
                before = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return before;
    }

    /**
     * Receives the edited filter when Done passes validation.
     */
    public interface IStatisticFilterListener {
        void onDone(TaskReportFilterEntity filterEntity);
    }

    private IStatisticFilterListener mListener;
}
