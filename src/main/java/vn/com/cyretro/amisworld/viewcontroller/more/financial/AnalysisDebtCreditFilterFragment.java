/*
 * Edits a debt-analysis filter (branch, analysis criterion and end date) on a private copy of the
 * DebtFilterEntity made in newInstance. initView finds the views, wires the click listeners and
 * then fills the labels from that copy. The branch and criterion rows open ChooseBranchFragment
 * and DebtCriteriaFragment through FinancialAnalysisActivity, and their callbacks write the choice
 * back into the copy and its label. The date row opens a DatePickerFragment that does the same for
 * the end date. The complete button passes the copy to the FilterListener and pops the back stack,
 * while the back icon only pops it.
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

//==============================Màn hình lọc phân tích công nợ
public class AnalysisDebtCreditFilterFragment extends BaseFragment {

    private TextView tvBranch;
    private TextView tvAnalysisBy;
    private TextView tvToDate;
    private TextView tvComplete;
    private ImageView ivBack;
    private LinearLayout lnChooseBranch;
    private LinearLayout lnAnalysisBy;
    private LinearLayout lnToDate;
    /**
     * End date shown on screen. It is set from the filter's string in initData, replaced on each
     * pick, and createDateDialog opens the picker on it.
     */
    private Date toDate ;
    /**
     * Copy edited by every control on this screen. The caller sees it only when the complete
     * button calls onDone.
     */
    private DebtFilterEntity filterEntity ;
    private FilterListener filterListener ;
    public static final String DEBT_CREDIT = "DEBT_CREDIT" ;


    /**
     * Tạo dialog hiển thị ngày
     */
    private void createDateDialog()
    {
        try {
            final Calendar calendar = Calendar.getInstance();
            // A null toDate makes setTime throw. The catch below then handles it, and no dialog
            // opens.
            calendar.setTime(toDate);
            // Calendar months start at 0 and the picker's start at 1. A date in March is MONTH 2
            // here and 3 for the picker, and the month-1 below turns a picked 3 back into 2.
            DatePickerFragment datePickerDialog = new DatePickerFragment(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setOnDateSet(new DatePickerFragment.OnDateSet() {
                @Override
                public void doAction(int year, int month, int day) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month-1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    // The day is stored as 23:59:59.999, so anything earlier that same day falls
                    // on or before toDate.
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    calendar.set(Calendar.MILLISECOND, 999);
                    toDate = calendar.getTime();
                    tvToDate.setText(DateTimeUtils.convertDateToString(toDate,"dd/MM/yyyy"));
                    // One toDate feeds both forms: the label shows day/month/year, while the
                    // filter stores the full timestamp with milliseconds and a zone offset.
                    filterEntity.setToDate(DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                }
            });
            datePickerDialog.show(getFragmentManager(), "DatePicker");
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    private void initData()
    {
        try {
            tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(),filterEntity.getPayableAnalyzeBy(),false));
            // Parses the stored string back into a Date. If this throws, the whole block stops and
            // the branch and date labels below are left unset.
            toDate = DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate();
            tvBranch.setText(filterEntity.getBranchName());
            tvToDate.setText(DateTimeUtils.convertDateToString(toDate,"dd/MM/yyyy"));
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }
    public interface FilterListener
    {
        void onDone(DebtFilterEntity debtFilterEntity);
    }
    private void initListener()
    {
        lnChooseBranch.setOnClickListener(chooseBranchListener);
        lnAnalysisBy.setOnClickListener(analysisByListener);
        lnToDate.setOnClickListener(toDateListener);
        ivBack.setOnClickListener(backListener);
        tvComplete.setOnClickListener(doneListener);
    }
    public static AnalysisDebtCreditFilterFragment newInstance(DebtFilterEntity entity, FilterListener filterListener)
    {
        AnalysisDebtCreditFilterFragment analysisComingAndGoingFragment = new AnalysisDebtCreditFilterFragment();
        // Copies each field into a new entity instead of keeping the caller's. Edits made here
        // reach the caller only through onDone, and backing out leaves the caller's filter as it
        // was. filterEntity and filterListener are set only here, so an instance made any other
        // way has both null.
        analysisComingAndGoingFragment.filterEntity = new DebtFilterEntity();
        analysisComingAndGoingFragment.filterEntity.setPayableAnalyzeBy(entity.getPayableAnalyzeBy());
        analysisComingAndGoingFragment.filterEntity.setBranchName(entity.getBranchName());
        analysisComingAndGoingFragment.filterEntity.setBranchID(entity.getBranchID());
        analysisComingAndGoingFragment.filterEntity.setToDate(entity.getToDate());
        analysisComingAndGoingFragment.filterEntity.setFromDate(entity.getFromDate());
        analysisComingAndGoingFragment.filterEntity.setIncludeDependentBranch(entity.isIncludeDependentBranch());
        analysisComingAndGoingFragment.filterListener = filterListener ;
        return analysisComingAndGoingFragment;
    }

    /**
     * Click hoàn thành
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                DebtFilterEntity param = filterEntity;
                // A null listener throws here. The catch handles it and popBackStack is skipped,
                // so the screen stays open.
                filterListener.onDone(param);
                getFragmentManager().popBackStack();
            }catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Leaves without calling the listener, so the edits in the copy are dropped.
                getFragmentManager().popBackStack();
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Click chọn ngày
     */
    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                createDateDialog();
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Passes the current criterion to the list, and the choice comes back through
                // chooseAnalysisByListener. The host must be a FinancialAnalysisActivity;
                // otherwise the cast throws and is handled below.
                DebtCriteriaFragment fragment = DebtCriteriaFragment.newInstance(DEBT_CREDIT,filterEntity.getPayableAnalyzeBy(),chooseAnalysisByListener);
                ((FinancialAnalysisActivity)getActivity()).addFragment(fragment);
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    };
    private DebtCriteriaFragment.OnChooseCriteriaListener chooseAnalysisByListener = new DebtCriteriaFragment.OnChooseCriteriaListener() {
        @Override
        public void onChooseCriteria(JobCriteriaEntity entity) {
            try {
                // Stores the chosen entity's type as the criterion, then rebuilds the label from
                // the stored value so the label and the filter agree.
                filterEntity.setPayableAnalyzeBy(entity.getType());
                tvAnalysisBy.setText(DebtAnalysisByType.getDisplayString(getContext(),filterEntity.getPayableAnalyzeBy(),false));
            }catch (Exception e)
            {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Hiển thị fragment chọn chi nhánh
     */
    private View.OnClickListener chooseBranchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Wraps the current branch ID and name so ChooseBranchFragment gets the present
                // selection along with the dependent-branch flag. The result returns through
                // doneBranchListener.
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = filterEntity.getBranchID();
                organizationEntity.OrganizationUnitName = filterEntity.getBranchName();
                ChooseBranchFragment chooseBranchFragment = ChooseBranchFragment.newInstance(
                        "PaymentableAnalysis"
                        , organizationEntity
                        ,filterEntity.isIncludeDependentBranch(), doneBranchListener);
                ((FinancialAnalysisActivity) getActivity()).addFragment(chooseBranchFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }
    };
    private ChooseBranchFragment.ChooseBranchListener doneBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity organizationEntity, boolean isCheckSubbranch) {
            try {
                // The label, branch ID, branch name and include-dependent-branch flag are all
                // updated together from the same choice.
                tvBranch.setText(organizationEntity.OrganizationUnitName);
                filterEntity.setBranchID(organizationEntity.OrganizationUnitID);
                filterEntity.setBranchName(organizationEntity.OrganizationUnitName);
                filterEntity.setIncludeDependentBranch(isCheckSubbranch);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    @Override
    public int getLayout() {
        return R.layout.fragment_analysis_debt_debit_filter;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void initView(View view) {
        try {
            lnChooseBranch = view.findViewById(R.id.lnChooseBranch);
            lnAnalysisBy = view.findViewById(R.id.lnAnalysisBy);
            lnToDate= view.findViewById(R.id.lnToDate);
            tvBranch = view.findViewById(R.id.tvBranch);
            tvAnalysisBy = view.findViewById(R.id.tvAnalysisBy);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvComplete = view.findViewById(R.id.tvComplete);
            ivBack = view.findViewById(R.id.ivBack);
            // Listeners are wired before initData, so the rows still respond if initData fails.
            // initData has to set toDate before the date row is used, since createDateDialog reads
            // it.
            initListener();
            initData();
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }
}
