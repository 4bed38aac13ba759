/*
 * Shows the employee-change statistics layout filled with fixed sample figures instead of server
 * data. After binding the views, it sets the period to the current month and writes that range and
 * a fixed organization name into the header. It then builds a hard-coded statistics entity and
 * formats it into the value labels the same way the live screen does. It makes no network request,
 * reads or writes no cache, and wires only the back button.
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
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.EmployeeChangeStatisticalEntity;
import vn.com.cyretro.amisworld.entity.EmployeeStatisticalCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Show Employee Change Statistical Fragment with demo data
 */
public class EmployeeChangeStatisticalTemplateFragment extends BaseFragment {
    private ImageView ivBack;

    private ImageView ivFilter;

    private TextView tvNoData, tvTime, tvOrganization;

    private LinearLayout lnProgress;

    private ScrollView scrData;

    private TextView tvOpeningQuantity;

    private TextView tvNewQuantity;

    private TextView tvDecrementQuantity;

    private TextView tvPrevPeriodDecrementQuantity;

    private TextView tvNewDecrementQuantity;

    private TextView tvClosingQuantity;

    private TextView tvIncrementRate;

    private TextView tvPrevTerminateRate;

    private TextView tvOpeningProbationQuantity;

    private TextView tvReceiveProbationQuantity;

    private TextView tvNotPassedProbationQuantity;

    private TextView tvNewProbationQuantity;

    private TextView tvClosingProbationQuantity;

    /**
     * Sample entity built in addDataDemo; set before processData is called.
     */
    private EmployeeChangeStatisticalEntity data;

    /**
     * Set only in setupDefaultData, to 0; nothing here changes it.
     */
    private int currentType;

    private Date fromDate, toDate;

    private OrganizationEntity organization;

    private List<OrganizationEntity> listOrganization;

    private EmployeeStatisticalCache employeeStatisticalCache;

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_change_statistical_template;
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            ivFilter = (ImageView) view.findViewById(R.id.ivFilter);

            lnProgress = (LinearLayout) view.findViewById(R.id.lnProgress);

            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvOrganization = (TextView) view.findViewById(R.id.tvOrganization);

            tvNoData = (TextView) view.findViewById(R.id.tvNoData);
            scrData = (ScrollView) view.findViewById(R.id.scrData);

            tvOpeningQuantity = (TextView) view.findViewById(R.id.tvOpeningQuantity);
            tvNewQuantity = (TextView) view.findViewById(R.id.tvNewQuantity);
            tvDecrementQuantity = (TextView) view.findViewById(R.id.tvDecrementQuantity);
            tvPrevPeriodDecrementQuantity = (TextView) view.findViewById(R.id.tvPrevPeriodDecrementQuantity);
            tvNewDecrementQuantity = (TextView) view.findViewById(R.id.tvNewDecrementQuantity);
            tvClosingQuantity = (TextView) view.findViewById(R.id.tvClosingQuantity);
            tvIncrementRate = (TextView) view.findViewById(R.id.tvIncrementRate);
            tvPrevTerminateRate = (TextView) view.findViewById(R.id.tvPrevTerminateRate);

            tvOpeningProbationQuantity = (TextView) view.findViewById(R.id.tvOpeningProbationQuantity);
            tvReceiveProbationQuantity = (TextView) view.findViewById(R.id.tvReceiveProbationQuantity);
            tvNotPassedProbationQuantity = (TextView) view.findViewById(R.id.tvNotPassedProbationQuantity);
            tvNewProbationQuantity = (TextView) view.findViewById(R.id.tvNewProbationQuantity);
            tvClosingProbationQuantity = (TextView) view.findViewById(R.id.tvClosingProbationQuantity);

            // The header is filled before the sample values; no server call follows.
            setupDefaultData();
            initListener();
            addDataDemo();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Set up default data
     */
    private void setupDefaultData() {
        try {
            // Period is always the range DateTimeHelper.getThisMonth returns for the current time.
            currentType = 0;
            Date[] dates = DateTimeHelper.getThisMonth(Calendar.getInstance().getTime());
            fromDate = dates[0];
            toDate = dates[1];
            notifyDisplayData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Notify update or display data
     */
    private void notifyDisplayData() {
        try {
            tvTime.setText(DateTimeHelper.getTimeRangeDisplay(getActivity(), fromDate, toDate));
            // A fixed name is substituted into statistic_organization and parsed as HTML, so no
            // organization lookup is needed.
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), "Demo Company")));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Add data demo
     */
    private void addDataDemo() {
        try {
            data = new EmployeeChangeStatisticalEntity();

            // Sample headcount figures agree with each other: 900 opening + 55 new − 5 decrement =
            // 950 closing, and the decrement of 5 equals 4 prev-period + 1 new.
            data.setOpeningQuantity(900);
            data.setNewQuantity(55);
            data.setDecrementQuantity(5);
            data.setPrevPeriodDecrementQuantity(4);
            data.setNewDecrementQuantity(1);
            data.setClosingQuantity(950);
            // Both rates are 0, so each label shows 0 × 100 run through decimalFormatPercent with
            // the value_percent suffix.
            data.setIncrementRate(0);
            data.setPrevTerminateRate(0);
            // Probation figures also agree: 39 opening + 2 received − 0 not passed = 41 closing.
            data.setOpeningProbationQuantity(39);
            data.setReceiveProbationQuantity(2);
            data.setNotPassedProbationQuantity(0);
            data.setNewProbationQuantity(3);
            data.setClosingProbationQuantity(41);

            // Process data
            processData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Process data
     */
    private void processData() {
        try {
            // The only caller is addDataDemo, which sets data first, so the no-data branch is
            // reached only if processData gets another caller.
            if (data != null) {
                scrData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                tvOpeningQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getOpeningQuantity()));
                tvNewQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNewQuantity()));
                tvDecrementQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getDecrementQuantity()));
                tvPrevPeriodDecrementQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getPrevPeriodDecrementQuantity()));
                tvNewDecrementQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNewDecrementQuantity()));
                tvClosingQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getClosingQuantity()));
                // Rates are scaled by 100 before formatting, exactly as on the live screen.
                tvIncrementRate.setText(AmiswordApplication.decimalFormatPercent.format(data.getIncrementRate() * 100) + getString(R.string.value_percent));
                tvPrevTerminateRate.setText(AmiswordApplication.decimalFormatPercent.format(data.getPrevTerminateRate() * 100) + getString(R.string.value_percent));
                tvOpeningProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getOpeningProbationQuantity()));
                tvReceiveProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getReceiveProbationQuantity()));
                tvNotPassedProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNotPassedProbationQuantity()));
                tvNewProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getNewProbationQuantity()));
                tvClosingProbationQuantity.setText(AmiswordApplication.decimalFormatCount.format(data.getClosingProbationQuantity()));
            } else {
                scrData.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Init onclick listener
     */
    private void initListener() {
        try {
            // The filter icon is bound but gets no listener, so tapping it does nothing here.
            ivBack.setOnClickListener(backListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Empty: back navigation goes through backListener, which delegates to the activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Event click back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Delegates to the hosting activity's back handling after the tapped view is
                // disabled.
                getActivity().onBackPressed();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
}
