/*
 * Renders the employee count layout with fixed figures and no network, cache or filter. initView
 * binds the views, sets the range to the current month and the labels, wires only the back button,
 * then fills an EmployeeCountStatisticalEntity with constant counts. processData shows those
 * counts the same way as the server-backed screen, with each value formatted by the shared
 * decimalFormatCount.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeCountStatisticalEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeCountStatisticalTemplateFragment extends BaseFragment {

    private EmployeeCountStatisticalEntity data;

    private Date fromDate;
    private Date toDate;

    private int currentType;

    private ImageView ivBack, ivFilter;
    private LinearLayout lnProgress;
    private TextView tvTime, tvOrganization, tvPractise, tvWorking, tvProbation, tvTrainee, tvTotal, tvTerminated, tvTerminating;
    private TextView tvNoData;
    private ScrollView scrData;

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_count_statistical_template;
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            ivFilter = view.findViewById(R.id.ivFilter);
            lnProgress = view.findViewById(R.id.lnProgress);
            tvTime = view.findViewById(R.id.tvTime);
            tvOrganization = view.findViewById(R.id.tvOrganization);
            tvNoData = view.findViewById(R.id.tvNoData);
            scrData = view.findViewById(R.id.scrData);
            tvPractise = view.findViewById(R.id.tvPractise);
            tvWorking = view.findViewById(R.id.tvWorking);
            tvProbation = view.findViewById(R.id.tvProbation);
            tvTrainee = view.findViewById(R.id.tvTrainee);
            tvTotal = view.findViewById(R.id.tvTotal);
            tvTerminated = view.findViewById(R.id.tvTerminated);
            tvTerminating = view.findViewById(R.id.tvTerminating);
            // The labels are set before the counts. addDataDemo runs last and is the only source
            // of data.
            setupDefaultData();
            initListener();
            addDataDemo();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Every count is set directly. The total is 970, which equals 10 + 900 + 50 + 10 from
     * practise, working, probation and trainee; the 5 terminated and 5 terminating are not part of
     * it. processData displays the stored total and does not compute it.
     */
    private void addDataDemo() {
        try {
            data = new EmployeeCountStatisticalEntity();
            data.setPractiseQuantity(10);
            data.setWorkingQuantity(900);
            data.setProbationQuantity(50);
            data.setTraineeQuantity(10);
            data.setTotalQuantity(970);
            data.setTerminatedQuantity(5);
            data.setTerminatingQuantity(5);
            processData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * DateTimeHelper.getThisMonth returns a pair for the month containing now: index 0 is the
     * start and index 1 is the end.
     */
    private void setupDefaultData() {
        try {
            currentType = 0;
            Date date = Calendar.getInstance().getTime();
            Date[] fromToDatePair = DateTimeHelper.getThisMonth(date);
            fromDate = fromToDatePair[0];
            toDate = fromToDatePair[1];
            notifyDisplayData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void notifyDisplayData() {
        try {
            tvTime.setText(DateTimeHelper.getTimeRangeDisplay(getActivity(), fromDate, toDate));
            // The organization label always shows the same fixed name, formatted through the same
            // HTML string resource as the server-backed screen.
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), "Example Corp")));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void processData() {
        try {
            // addDataDemo sets data just before calling this method, so the counts branch runs
            // unless building the entity threw.
            if (data != null) {
                scrData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                tvPractise.setText(AmiswordApplication.decimalFormatCount.format(data.getPractiseQuantity()));
                tvWorking.setText(AmiswordApplication.decimalFormatCount.format(data.getWorkingQuantity()));
                tvProbation.setText(AmiswordApplication.decimalFormatCount.format(data.getProbationQuantity()));
                tvTrainee.setText(AmiswordApplication.decimalFormatCount.format(data.getTraineeQuantity()));
                tvTotal.setText(AmiswordApplication.decimalFormatCount.format(data.getTotalQuantity()));
                tvTerminated.setText(AmiswordApplication.decimalFormatCount.format(data.getTerminatedQuantity()));
                tvTerminating.setText(AmiswordApplication.decimalFormatCount.format(data.getTerminatingQuantity()));
            } else {
                scrData.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }
}
