/*
 * Lets the user edit a debt analysis filter (branch, analysis type and to-date) on a private copy
 * and hands the copy back on completion. newInstance copies the caller's DebtFilterEntity and
 * stores the FilterListener. initView then finds the views, wires the click listeners, and
 * initData shows the copy's values. The branch and analysis-type rows open child fragments through
 * FinancialAnalysisActivity, whose callbacks write into the copy, and the date row opens a
 * DatePickerFragment that does the same. Only the Done button passes the copy to
 * FilterListener.onDone; Back pops the fragment without calling it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DatePickerFragment;
import vn.com.cyretro.amisworld.entity.DebtFilterEntity;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.DebtAnalysisByType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.ChooseBranchFragment;

public class AnalysisDebtDebitFilterFragment extends BaseFragment {

    /**
     * Key passed to DebtCriteriaFragment to identify this screen as the caller.
     */
    public static final String DEBT_DEBIT = "DEBT_DEBIT";


    private LinearLayout lnChooseBranch;
    private LinearLayout lnAnalysisBy;
    private LinearLayout lnToDate;
    private TextView tvBranch;
    private TextView tvAnalysisBy;
    private TextView tvToDate;
    private TextView tvComplete;
    private ImageView ivBack;

    private FilterListener filterListener;
    /**
     * Copy made in newInstance; every edit goes here, leaving the caller's entity unchanged unless
     * the caller uses what onDone returns.
     */
    private DebtFilterEntity debtFilterEntity;
    /**
     * Date currently shown, kept in step with the copy's to-date so the picker opens on it.
     */
    private Date toDate;

    /**
     * Dialog chọn ngày đến ngày.
     */
    private void createDateDialog() {
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(toDate);
            // The picker is given month + 1 and its month is turned back with month - 1: for
            // March, Calendar.MONTH is 2, the picker gets 3, and 3 - 1 restores 2.
            DatePickerFragment newFragment = new DatePickerFragment(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            newFragment.setOnDateSet(new DatePickerFragment.OnDateSet() {
                @Override
                public void doAction(int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The chosen day is stored as 23:59:59.999, so amounts dated during that day
                    // fall before the cut-off.
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    calendar.set(Calendar.MILLISECOND, 999);
                    toDate = calendar.getTime();
                    tvToDate.setText(DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy"));
                    // From and to are both set to the chosen end-of-day instant, in the same zoned
                    // format the entity arrives with.
                    debtFilterEntity.setToDate(DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    debtFilterEntity.setFromDate(DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                }
            });
            newFragment.show(getFragmentManager(), "DatePicker");
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initData() {
        try {
            tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(), debtFilterEntity.getPayableAnalyzeBy(), true));
            // Requires newInstance to have set debtFilterEntity; otherwise the dereference throws,
            // the handler runs, and the remaining labels stay unset.
            toDate = DateTimeUtils.getDateFromString(debtFilterEntity.getToDate()).toDate();
            tvBranch.setText(debtFilterEntity.getBranchName());
            tvToDate.setText(DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy"));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                createDateDialog();
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Hands over the edited copy, then pops this fragment; the listener receives the
                // same object this fragment has been editing.
                filterListener.onDone(debtFilterEntity);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Leaves without calling filterListener, so edits made on this screen are dropped.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The current analysis type is passed so the criteria list starts from it; the
                // choice returns through chooseAnalysisByListener.
                DebtCriteriaFragment debtCriteriaFragment = DebtCriteriaFragment.newInstance(DEBT_DEBIT, debtFilterEntity.getPayableAnalyzeBy(), chooseAnalysisByListener);
                ((FinancialAnalysisActivity) getActivity()).addFragment(debtCriteriaFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };

    private DebtCriteriaFragment.OnChooseCriteriaListener chooseAnalysisByListener = new DebtCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity jobCriteria) {
            try {
                // Only the type is taken from the chosen criterion, and the label is refreshed
                // from the copy so both agree.
                debtFilterEntity.setPayableAnalyzeBy(jobCriteria.getType());
                tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(), debtFilterEntity.getPayableAnalyzeBy(), true));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private View.OnClickListener chooseBranchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The branch ID and name are wrapped in an OrganizationEntity so
                // ChooseBranchFragment starts on the current branch, along with the
                // include-sub-units flag.
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = debtFilterEntity.getBranchID();
                organizationEntity.OrganizationUnitName = debtFilterEntity.getBranchName();
                ChooseBranchFragment chooseBranchFragment = ChooseBranchFragment.newInstance("ReceivableAnalysis", organizationEntity, debtFilterEntity.isIncludeDependentBranch(), doneBranchListener);
                ((FinancialAnalysisActivity) getActivity()).addFragment(chooseBranchFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    private ChooseBranchFragment.ChooseBranchListener doneBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity unit, boolean isAddSubUnit) {
            try {
                // The label and all three branch fields update together so the copy matches what
                // is shown.
                tvBranch.setText(unit.OrganizationUnitName);
                debtFilterEntity.setBranchID(unit.OrganizationUnitID);
                debtFilterEntity.setBranchName(unit.OrganizationUnitName);
                debtFilterEntity.setIncludeDependentBranch(isAddSubUnit);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private void initListener() {
        lnChooseBranch.setOnClickListener(chooseBranchListener);
        lnAnalysisBy.setOnClickListener(analysisByListener);
        lnToDate.setOnClickListener(toDateListener);
        ivBack.setOnClickListener(backListener);
        tvComplete.setOnClickListener(doneListener);
    }

    /**
     * Rap cac du lieu tu tu Activity fragment nay.
     *
     * @param debtFilterEntity entity
     * @param filterListener   listener
     * @return fragment
     */
    public static AnalysisDebtDebitFilterFragment newInstance(DebtFilterEntity debtFilterEntity, FilterListener filterListener) {
        // Copies field by field instead of keeping the caller's object, so cancelling leaves the
        // caller's filter untouched; a null debtFilterEntity argument throws here.
        AnalysisDebtDebitFilterFragment analysisDebtDebitFilterFragment = new AnalysisDebtDebitFilterFragment();
        analysisDebtDebitFilterFragment.debtFilterEntity = new DebtFilterEntity();
        analysisDebtDebitFilterFragment.debtFilterEntity.setPayableAnalyzeBy(debtFilterEntity.getPayableAnalyzeBy());
        analysisDebtDebitFilterFragment.debtFilterEntity.setBranchName(debtFilterEntity.getBranchName());
        analysisDebtDebitFilterFragment.debtFilterEntity.setBranchID(debtFilterEntity.getBranchID());
        analysisDebtDebitFilterFragment.debtFilterEntity.setToDate(debtFilterEntity.getToDate());
        analysisDebtDebitFilterFragment.debtFilterEntity.setFromDate(debtFilterEntity.getFromDate());
        analysisDebtDebitFilterFragment.debtFilterEntity.setIncludeDependentBranch(debtFilterEntity.isIncludeDependentBranch());
        analysisDebtDebitFilterFragment.filterListener = filterListener;
        return analysisDebtDebitFilterFragment;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        // Listeners are wired before initData fills the labels; a failure at any step goes to the
        // handler and skips the steps after it.
        try {
            lnChooseBranch = view.findViewById(R.id.lnChooseBranch);
            lnAnalysisBy = view.findViewById(R.id.lnAnalysisBy);
            lnToDate = view.findViewById(R.id.lnToDate);
            tvBranch = view.findViewById(R.id.tvBranch);
            tvAnalysisBy = view.findViewById(R.id.tvAnalysisBy);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvComplete = view.findViewById(R.id.tvComplete);
            ivBack = view.findViewById(R.id.ivBack);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_analysis_debt_debit_filter;
    }

    /**
     * Interface truyen du lieu
     * <p>
     * FilterListener.
     */
    public interface FilterListener {
        /**
         * Receives the edited copy when Done is tapped; it is not called on Back.
         */
        void onDone(DebtFilterEntity debtFilterEntity);
    }

}
