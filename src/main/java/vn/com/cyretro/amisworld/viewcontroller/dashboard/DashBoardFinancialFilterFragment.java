/*
 * Holds a screen for editing the filter of a financial dashboard report: a time range, start and
 * end dates, an organization, and (only when MISACommon.isMISA() is true) an include-revenue flag.
 * newInstance copies the caller's filter into a private entity. The click listeners and the
 * callbacks from the sub-screens edit that entity and then call displayData() to refresh the
 * labels. currentTimeType is kept in step with the dates: picking a range type sets the dates, and
 * picking a date works out the type again. Tapping Done validates the dates, passes the entity to
 * FilterListener.onFilterDone and pops the back stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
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
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.financial.ChooseBranchFragment;

public class DashBoardFinancialFilterFragment extends BaseFragment {

    private ImageView ivBack;
    private TextView tvDone;

    private LinearLayout lnReportRange;
    private TextView tvReportRange;

    private LinearLayout lnFromDate;
    private TextView tvFromDate;

    private LinearLayout lnToDate;
    private TextView tvToDate;

    private LinearLayout lnOrganization;
    private TextView tvOrganization;

    private CheckBox chkIncludeOther;

    /**
     * Private working copy of the filter built in newInstance. Every edit on this screen goes
     * here, and it reaches the caller only through onFilterDone.
     */
    private FinancialReportFilterEntity reportFilterEntity;
    /**
     * Range type code that FinancialSituationTimeType uses. It is derived from the from/to dates,
     * or chosen from the range list, and it decides the text shown in tvReportRange.
     */
    private int currentTimeType;

    private FilterListener mListener;

    /**
     * Writes the checkbox state straight into the working filter. It is attached only in
     * initListener, after the initial setChecked in initView has run.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                reportFilterEntity.setIncludeRevenue(isChecked);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public String getTAG() {
        return DashBoardFinancialFilterFragment.class.getSimpleName();
    }

    /**
     * Binds the views by hand with findViewById and then runs initData, displayData and
     * initListener in that order.
     */
    @Override
    public void initView(View view) {
        try {

            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            tvDone = (TextView) view.findViewById(R.id.tvDone);

            lnReportRange = (LinearLayout) view.findViewById(R.id.lnReportRange);
            tvReportRange = (TextView) view.findViewById(R.id.tvReportRange);

            lnFromDate = (LinearLayout) view.findViewById(R.id.lnFromDate);
            tvFromDate = (TextView) view.findViewById(R.id.tvFromDate);

            lnToDate = (LinearLayout) view.findViewById(R.id.lnToDate);
            tvToDate = (TextView) view.findViewById(R.id.tvToDate);

            lnOrganization = (LinearLayout) view.findViewById(R.id.lnOrganization);
            tvOrganization = (TextView) view.findViewById(R.id.tvOrganization);

            chkIncludeOther = (CheckBox) view.findViewById(R.id.chkIncludeOther);
            if (MISACommon.isMISA()) {
                chkIncludeOther.setVisibility(View.VISIBLE);
                // Works only because newInstance has already set reportFilterEntity and turned a
                // null include-revenue flag into true. The listener is not attached yet, so this
                // call does not write back to the entity.
                chkIncludeOther.setChecked(reportFilterEntity.getIncludeRevenue());
            } else {
                chkIncludeOther.setVisibility(View.GONE);
            }

            // initData must run before displayData, because displayData reads currentTimeType,
            // which initData computes from the dates.
            initData();
            displayData();
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Refreshes every label from currentTimeType and the working filter. Dates are shown as
     * day/month/year, so 5 March 2024 appears as 05/03/2024. The range label comes from
     * FinancialSituationTimeType.getDisplayString.
     */
    private void displayData() {
        try {

            tvReportRange.setText(FinancialSituationTimeType.getDisplayString(getActivity(), currentTimeType));
            tvOrganization.setText(MISACommon.getStringData(reportFilterEntity.getBranchName()));

            String fromDate = DateTimeUtils.convertDateToString(reportFilterEntity.getFromDate(), "dd/MM/yyyy");
            String toDate = DateTimeUtils.convertDateToString(reportFilterEntity.getToDate(), "dd/MM/yyyy");
            tvFromDate.setText(fromDate);
            tvToDate.setText(toDate);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Works out which predefined range type, if any, matches the filter's current from/to dates,
     * so the range row shows a label that fits dates passed in from outside.
     */
    private void initData() {
        try {

            Date[] timeRange = new Date[]{
                    reportFilterEntity.getFromDate(),
                    reportFilterEntity.getToDate()
            };
            currentTimeType = FinancialSituationTimeType.checkTimeInRange(timeRange);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {

            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);

            lnReportRange.setOnClickListener(reportTypeListener);
            lnFromDate.setOnClickListener(fromDateListener);
            lnToDate.setOnClickListener(toDateListener);

            lnOrganization.setOnClickListener(organizationListener);

            chkIncludeOther.setOnCheckedChangeListener(checkedChangeListener);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dash_board_financial_filter;
    }

    /**
     * Builds the fragment with a new FinancialReportFilterEntity whose fields are copied one by
     * one from the caller's filter. Setters used later on this screen change only the fragment's
     * own entity. A null include-revenue value becomes true. The listener is kept for Done.
     */
    public static DashBoardFinancialFilterFragment newInstance(FinancialReportFilterEntity reportFilterEntity, FilterListener listener) {
        DashBoardFinancialFilterFragment fragment = new DashBoardFinancialFilterFragment();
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
        fragment.reportFilterEntity.setIncludeRevenue(reportFilterEntity.getIncludeRevenue() == null ? true : reportFilterEntity.getIncludeRevenue());
        fragment.mListener = listener;
        return fragment;
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                getActivity().finish();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Runs validation only when a listener is set. With no listener, the screen simply pops
     * without reporting anything. When validation fails, a toast is shown and the return skips
     * popBackStack, so the user stays on the screen to correct the dates.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);

                if (mListener != null) {

                    if (!timeRangeValidate()) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.statistic_from_date_must_before_to_date));
                        return;
                    }

                    mListener.onFilterDone(reportFilterEntity);
                }

                getFragmentManager().popBackStack();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the range-type list, starting at the current type, with timeRangeListener as its
     * callback. The fragment is added only when the host activity is a DashBoardFilterActivity;
     * otherwise the click has no effect.
     */
    private View.OnClickListener reportTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);

                DashBoardFilterParamFragment timeRangeFragment = DashBoardFilterParamFragment
                        .newInstance(currentTimeType, timeRangeListener, "FINANCIAL_SITUATION_TIME_RANGE");
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(timeRangeFragment);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Reverses the date pickers' logic: the chosen type sets currentTimeType first, and
     * getTimeRange then gives the [from, to] pair written into the filter.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener timeRangeListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity financialFilterParamEntity) {
            try {

                currentTimeType = financialFilterParamEntity.getType();
                Date[] timeRange = FinancialSituationTimeType.getTimeRange(currentTimeType);
                reportFilterEntity.setFromDate(timeRange[0]);
                reportFilterEntity.setToDate(timeRange[1]);
                displayData();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens a date picker on the current from date. Calendar months and picker months both start
     * at zero, so the values pass through unchanged.
     */
    private View.OnClickListener fromDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                MISACommon.disableView(v);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getFromDate());
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            // Changes only year, month and day. The time of day of the previous
                            // from date stays in the Calendar and is carried into the new Date.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            reportFilterEntity.setFromDate(calendar.getTime());

                            Date[] timeRange = new Date[]{
                                    reportFilterEntity.getFromDate(),
                                    reportFilterEntity.getToDate()
                            };
                            // A date picked by hand may no longer match a preset range, so the
                            // range type is worked out again from the new pair before the labels
                            // are refreshed.
                            currentTimeType = FinancialSituationTimeType.checkTimeInRange(timeRange);
                            displayData();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Mirrors fromDateListener for the end date: it keeps the old time of day, recomputes
     * currentTimeType from both dates, and redraws.
     */
    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                MISACommon.disableView(v);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getToDate());
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            calendar.set(year, monthOfYear, dayOfMonth);
                            reportFilterEntity.setToDate(calendar.getTime());

                            Date[] timeRange = new Date[]{
                                    reportFilterEntity.getFromDate(),
                                    reportFilterEntity.getToDate()
                            };
                            currentTimeType = FinancialSituationTimeType.checkTimeInRange(timeRange);
                            displayData();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Starts the organization picker with the current unit as both the original parent and the
     * current selection. The IS_DASHBOARD_FILTER extra is set to true. Request code 1111 links
     * this call to onActivityResult.
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                final OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = reportFilterEntity.getOrganizationUnitID();
                organizationEntity.OrganizationUnitName = reportFilterEntity.getOrganizationName();
                Intent intent = new Intent(getActivity(), OrganizationFragment.class);
                intent.putExtra("KEY_ORGINALPARENT", organizationEntity);
                intent.putExtra("CURRENT_ORGANIZATION", organizationEntity);
                intent.putExtra("IS_DASHBOARD_FILTER", true);
                startActivityForResult(intent, 1111);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful 1111 result that carries data. A cancelled picker leaves the
        // filter unchanged.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            try {

                OrganizationEntity itemUpdate = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                // Both the branch fields and the organization fields get the same chosen unit's ID
                // and name, so the two stay equal after a pick.
                reportFilterEntity.setBranchID(itemUpdate.OrganizationUnitID);
                reportFilterEntity.setBranchName(itemUpdate.OrganizationUnitName);
                reportFilterEntity.setOrganizationUnitID(itemUpdate.OrganizationUnitID);
                reportFilterEntity.setOrganizationName(itemUpdate.OrganizationUnitName);
                displayData();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Same update as onActivityResult, and it also records whether dependent branches are
     * included.
     */
    private ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity organizationEntity, boolean isIncludeDependentBranch) {
            try {

                reportFilterEntity.setBranchID(organizationEntity.OrganizationUnitID);
                reportFilterEntity.setBranchName(organizationEntity.OrganizationUnitName);
                reportFilterEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                reportFilterEntity.setOrganizationName(organizationEntity.OrganizationUnitName);
                reportFilterEntity.setIncludeDependentBranch(isIncludeDependentBranch);
                displayData();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Compares the dates by calendar day only. Hours, minutes, seconds and milliseconds are zeroed
     * on both sides, so a from date of 10/03 18:00 and a to date of 10/03 08:00 both become 10/03
     * 00:00, count as equal, and pass. Any exception, such as a null date, is handled and leads to
     * false, which Done treats as an invalid range.
     */
    private boolean timeRangeValidate() {
        try {

            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(reportFilterEntity.getFromDate());
            fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
            fromCalendar.set(Calendar.MINUTE, 0);
            fromCalendar.set(Calendar.SECOND, 0);
            fromCalendar.set(Calendar.MILLISECOND, 0);

            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTime(reportFilterEntity.getToDate());
            toCalendar.set(Calendar.HOUR_OF_DAY, 0);
            toCalendar.set(Calendar.MINUTE, 0);
            toCalendar.set(Calendar.SECOND, 0);
            toCalendar.set(Calendar.MILLISECOND, 0);

            return fromCalendar.before(toCalendar) || fromCalendar.equals(toCalendar);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return false;
    }

    /**
     * Callback that receives the edited working filter when Done passes validation.
     */
    public interface FilterListener {
        void onFilterDone(FinancialReportFilterEntity financialReportFilterEntity);
    }

}
