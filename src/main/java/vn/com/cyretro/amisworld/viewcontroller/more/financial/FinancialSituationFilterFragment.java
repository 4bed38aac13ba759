/*
 * Filter screen for the financial situation report, working on its own copy of the caller's filter
 * entity made in newInstance. The period-type picker, the from/to date dialogs, the branch picker
 * and the checkbox each write into that copy and update currentTimeType, then displayData redraws
 * the labels. Done checks that the from-day is not after the to-day, hands the copy to the
 * listener and pops the back stack, while Back pops without reporting. Create it through
 * newInstance, since initView reads reportFilterEntity before anything else could set it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.FinancialSituationTimeType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainV1Activity;

/**
 * màn hình lọc dữ liệu của tình hình tài chính
 */
public class FinancialSituationFilterFragment extends BaseFragment {
    /**
     * View references are bound in initView and stay null until the layout has been inflated.
     */
    private ImageView ivBack;
    private TextView tvDone;
    private LinearLayout lnReportType;
    private TextView tvReportTypeValue;
    private LinearLayout lnStatisticFromDate;
    private TextView tvStatisticFromDateValue;
    private LinearLayout lnStatisticToDate;
    private TextView tvStatisticToDateValue;
    private LinearLayout lnOrganization;
    private TextView tvOrganizationValue;
    private CheckBox chkIncludeOther;

    /**
     * Working copy built in newInstance; every edit on this screen lands here and reaches the
     * caller only through onFilterDone.
     */
    private FinancialReportFilterEntity reportFilterEntity;
    /**
     * Period-type code shown on screen: derived from the date range by checkTimeInRange, or taken
     * straight from the period picker.
     */
    private int currentTimeType;
    /**
     * May be null; in that case Done skips validation and only closes the screen.
     */
    private FinancialSituationFilterListener mListener;

    /**
     * sự kiện khi check vào checkbox
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // Only changes the working copy, so unticking has no effect unless the user then
                // taps Done.
                reportFilterEntity.setIncludeRevenue(isChecked);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Leaves without calling the listener, so all edits made here are discarded.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện khi click vào nút hoàn thành
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The range check only runs when someone is listening; an invalid range returns
                // early and keeps the screen open with an error toast.
                if (mListener != null) {
                    boolean valid = timeRangeValidate();
                    if (!valid) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.statistic_from_date_must_before_to_date));
                        return;
                    }
                    mListener.onFilterDone(reportFilterEntity);
                }
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện khi click vào loại kỳ
     */
    private View.OnClickListener reportTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the period picker preselected with currentTimeType, and the choice comes
                // back through timeRangeListener.
                FinancialFilterParamFragment chooseFragment = FinancialFilterParamFragment.
                        newInstance(currentTimeType, timeRangeListener, "FINANCIAL_SITUATION_TIME_TYPE");
                // The picker is pushed onto FinancialAnalysisActivity when that is the host, and
                // any other host is cast to SMEMainV1Activity.
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(chooseFragment);
                } else {
                    ((SMEMainV1Activity) getActivity()).addFragment(chooseFragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện khi chọn 1 giá trị mới cho khoảng thời gian
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener timeRangeListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity paramEntity) {
            try {
                // Picking a period overwrites both dates with the range getTimeRange returns,
                // index 0 as start and index 1 as end, so earlier manual date edits are replaced.
                currentTimeType = paramEntity.getType();
                Date[] dates = FinancialSituationTimeType.getTimeRange(currentTimeType);
                reportFilterEntity.setFromDate(dates[0]);
                reportFilterEntity.setToDate(dates[1]);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện khi chọn từ ngày
     */
    private View.OnClickListener fromDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The calendar is seeded from the current from-date so the dialog opens on it, and
                // set(year, month, day) keeps that date's time of day.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getFromDate());
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        try {
                            // Month arrives zero-based from DatePicker, matching Calendar, so i1 =
                            // 2 means March and is passed through unchanged.
                            calendar.set(i, i1, i2);
                            reportFilterEntity.setFromDate(calendar.getTime());
                            Date[] dates = new Date[2];
                            dates[0] = reportFilterEntity.getFromDate();
                            dates[1] = reportFilterEntity.getToDate();
                            // After a manual date change the period type is recomputed from the
                            // new range so the type label matches the dates shown.
                            currentTimeType = FinancialSituationTimeType.checkTimeInRange(dates);
                            displayData();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện khi chọn đến ngày
     */
    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                final Calendar calendar = Calendar.getInstance();
                // Same flow as the from-date picker but for the end of the range; the order of the
                // two dates is only checked when Done is tapped.
                calendar.setTime(reportFilterEntity.getToDate());
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        try {
                            calendar.set(i, i1, i2);
                            reportFilterEntity.setToDate(calendar.getTime());
                            Date[] dates = new Date[2];
                            dates[0] = reportFilterEntity.getFromDate();
                            dates[1] = reportFilterEntity.getToDate();
                            currentTimeType = FinancialSituationTimeType.checkTimeInRange(dates);
                            displayData();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateSetListener,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện cho nút chọn chi nhánh
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Wraps the current branch ID and name in an entity so the picker can start from
                // the current selection; the result returns through chooseBranchListener.
                OrganizationEntity parentBranch = new OrganizationEntity();
                parentBranch.OrganizationUnitID = reportFilterEntity.getBranchID();
                parentBranch.OrganizationUnitName = reportFilterEntity.getBranchName();
                ChooseBranchFragment chooseFragment = ChooseBranchFragment.
                        newInstance(parentBranch, reportFilterEntity.isIncludeDependentBranch(), chooseBranchListener);
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(chooseFragment);
                } else {
                    ((SMEMainV1Activity) getActivity()).addFragment(chooseFragment);
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện khi chọn chi nhánh xong
     */
    private ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity branch, boolean isIncludeDependentBranch) {
            try {
                // The picked branch is written to both the branch pair and the organization-unit
                // pair, so after a pick they hold the same ID and name.
                reportFilterEntity.setBranchID(branch.OrganizationUnitID);
                reportFilterEntity.setBranchName(branch.OrganizationUnitName);
                reportFilterEntity.setOrganizationUnitID(branch.OrganizationUnitID);
                reportFilterEntity.setOrganizationName(branch.OrganizationUnitName);
                reportFilterEntity.setIncludeDependentBranch(isIncludeDependentBranch);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    //region override method

    @Override
    public void initView(View view) {
        try {
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            tvDone = (TextView) view.findViewById(R.id.tvDone);
            lnReportType = (LinearLayout) view.findViewById(R.id.lnReportType);
            tvReportTypeValue = (TextView) view.findViewById(R.id.tvReportTypeValue);
            lnStatisticFromDate = (LinearLayout) view.findViewById(R.id.lnStatisticFromDate);
            tvStatisticFromDateValue = (TextView) view.findViewById(R.id.tvStatisticFromDateValue);
            lnStatisticToDate = (LinearLayout) view.findViewById(R.id.lnStatisticToDate);
            tvStatisticToDateValue = (TextView) view.findViewById(R.id.tvStatisticToDateValue);
            lnOrganization = (LinearLayout) view.findViewById(R.id.lnOrganization);
            tvOrganizationValue = (TextView) view.findViewById(R.id.tvOrganizationValue);
            chkIncludeOther = (CheckBox) view.findViewById(R.id.chkIncludeOther);

            // The include checkbox is shown only when isMISA is true; otherwise it stays hidden
            // and includeRevenue keeps the value set in newInstance.
            if (MISACommon.isMISA()) {
                chkIncludeOther.setVisibility(View.VISIBLE);
                // Runs before initListener, so setting the initial state does not trigger
                // checkedChangeListener.
                chkIncludeOther.setChecked(reportFilterEntity.getIncludeRevenue());
            } else {
                chkIncludeOther.setVisibility(View.GONE);
            }

            // Order matters: initData computes currentTimeType before displayData uses it, and
            // listeners are attached last so no handler fires during setup.
            initData();
            displayData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_situation_filter;
    }

    /**
     * Empty body, so this fragment adds no action of its own here.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return FinancialSituationFilterFragment.class.getSimpleName();
    }
    //endregion

    /**
     * hiển thị dữ liệu lên màn hình
     */
    private void displayData() {
        try {
            //loại kỳ
            tvReportTypeValue.setText(FinancialSituationTimeType.getDisplayString(getActivity(), currentTimeType));
            //chi nhánh
            tvOrganizationValue.setText(MISACommon.getStringData(reportFilterEntity.getBranchName()));
            //khoảng thời gian
            String fromDate = DateTimeUtils.convertDateToString(reportFilterEntity.getFromDate(), "dd/MM/yyyy");
            String toDate = DateTimeUtils.convertDateToString(reportFilterEntity.getToDate(), "dd/MM/yyyy");
            tvStatisticFromDateValue.setText(fromDate);
            tvStatisticToDateValue.setText(toDate);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * initView Data
     */
    private void initData() {
        try {
            // Packs the incoming range into the two-element array checkTimeInRange expects, start
            // first, so the screen opens with the period type that matches the caller's dates.
            Date[] dates = new Date[2];
            dates[0] = reportFilterEntity.getFromDate();
            dates[1] = reportFilterEntity.getToDate();
            currentTimeType = FinancialSituationTimeType.checkTimeInRange(dates);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * initView Listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnReportType.setOnClickListener(reportTypeListener);
            lnStatisticFromDate.setOnClickListener(fromDateListener);
            lnStatisticToDate.setOnClickListener(toDateListener);
            lnOrganization.setOnClickListener(organizationListener);
            chkIncludeOther.setOnCheckedChangeListener(checkedChangeListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * khởi tạo màn hình
     *
     * @param reportFilterEntity reportFilterEntity
     * @return FinancialSituationFilterFragment
     */
    public static FinancialSituationFilterFragment newInstance(FinancialReportFilterEntity reportFilterEntity,
                                                               FinancialSituationFilterListener listener) {
        // Fields are copied one by one into a new entity so the caller's object is not changed
        // while the user edits.
        FinancialSituationFilterFragment fragment = new FinancialSituationFilterFragment();
        fragment.reportFilterEntity = new FinancialReportFilterEntity();
        fragment.reportFilterEntity.setAnalyzeBy(reportFilterEntity.getAnalyzeBy());
        fragment.reportFilterEntity.setBranchID(reportFilterEntity.getBranchID());
        fragment.reportFilterEntity.setBranchName(reportFilterEntity.getBranchName());
        fragment.reportFilterEntity.setOrganizationUnitID(reportFilterEntity.getOrganizationUnitID());
        fragment.reportFilterEntity.setOrganizationName(reportFilterEntity.getOrganizationName());
        fragment.reportFilterEntity.setIncludeDependentBranch(reportFilterEntity.isIncludeDependentBranch());
        fragment.reportFilterEntity.setManagementPosted(reportFilterEntity.isManagementPosted());
        fragment.reportFilterEntity.setPeriodType(reportFilterEntity.getPeriodType());
        fragment.reportFilterEntity.setFromDate(reportFilterEntity.getFromDate());
        fragment.reportFilterEntity.setToDate(reportFilterEntity.getToDate());
        // A null include flag on the caller's entity is treated as true.
        fragment.reportFilterEntity.setIncludeRevenue(reportFilterEntity.getIncludeRevenue() == null ? true : reportFilterEntity.getIncludeRevenue());

        fragment.mListener = listener;
        return fragment;
    }

    /**
     * kiểm tra thời gian đã đúng hay chưa
     *
     * @return boolean
     */
    private boolean timeRangeValidate() {
        // Starts false, so if reading or setting either date throws, the result is false and Done
        // shows the error toast.
        boolean valid = false;
        try {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(reportFilterEntity.getFromDate());
            // Time fields are zeroed so only calendar days are compared; a from-date at 15:00 and
            // a to-date at 09:00 on the same day become equal and pass.
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(reportFilterEntity.getToDate());
            endCalendar.set(Calendar.HOUR_OF_DAY, 0);
            endCalendar.set(Calendar.MINUTE, 0);
            endCalendar.set(Calendar.SECOND, 0);
            endCalendar.set(Calendar.MILLISECOND, 0);

            // Equal days are accepted, so a one-day range is valid, and a from-day after the
            // to-day returns false.
            if (startCalendar.before(endCalendar) || startCalendar.equals(endCalendar)) {
                valid = true;
            } else {
                valid = false;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return valid;
    }

    /**
     * Callback for the Done button; it receives this fragment's working copy with all edits
     * applied.
     */
    public interface FinancialSituationFilterListener {
        void onFilterDone(FinancialReportFilterEntity reportFilterEntity);
    }
}
