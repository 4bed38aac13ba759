package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.enums.OpportunityFilterDateType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

/**
 * What the pool opportunity report filters share: back and Done, the period (its type and both
 * ends) and, where the layout has it, the organization row. The screen edits a copy of the
 * caller's filter; Done refuses a start after the end with a toast, otherwise writes the
 * subclass's own choices and the period into the copy, hands it and the period type (an
 * OpportunityFilterDateType code) to the listener and closes the screen.
 */
public abstract class PoolOpportunityReportFilterFragment extends PoolOpportunityPeriodFilterFragment {
    private static final String DATE_FORMAT_DISPLAY = "dd/MM/yyyy HH:mm";
    private static final int REQUEST_ORGANIZATION = 1111;

    public interface FilterListener {
        void onDone(PoolOpportunityFilterEntity filterEntity, int dateType);
    }

    @Nullable
    @BindView(R.id.lnOrganization)
    LinearLayout lnOrganization;
    @Nullable
    @BindView(R.id.tvOrganizationValue)
    TextView tvOrganizationValue;

    PoolOpportunityFilterEntity filterData;
    /**
     * The products, reasons or trading blocks chosen, separated by ";"; empty means no filter.
     */
    String listName;
    FilterListener filterListener;

    /**
     * Gives the new fragment a copy of every field of the caller's filter, so the caller's filter
     * is untouched until Done.
     */
    static <T extends PoolOpportunityReportFilterFragment> T withFilter(T fragment, PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        fragment.filterData = new PoolOpportunityFilterEntity();
        fragment.filterData.setSummary(filterData.isSummary());
        fragment.filterData.setAnalyzeBy(filterData.getAnalyzeBy());
        fragment.filterData.setProductList(filterData.getProductList());
        fragment.filterData.setCancelReasonList(filterData.getCancelReasonList());
        fragment.filterData.setBusinessGroupList(filterData.getBusinessGroupList());
        fragment.filterData.setFromDate(filterData.getFromDate());
        fragment.filterData.setToDate(filterData.getToDate());
        fragment.filterData.setOrganizationUnitID(filterData.getOrganizationUnitID());
        fragment.filterData.setOrganizationUnitName(filterData.getOrganizationUnitName());
        fragment.filterData.setFromDateDisplay(filterData.getFromDateDisplay());
        fragment.filterData.setToDateDisplay(filterData.getToDateDisplay());
        fragment.filterListener = filterListener;
        return fragment;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Listens to the shared rows; a subclass adds its own rows after calling this.
     */
    void initListener() {
        listenToPeriodRows();
        if (lnOrganization != null) {
            lnOrganization.setOnClickListener(organizationListener);
        }
    }

    /**
     * The period is read back from the display dates, which the report screens store in the
     * server pattern; its type is worked out from the range.
     */
    private void initData() {
        try {
            fromDate = DateTimeUtils.getDateFromString(filterData.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterData.getToDateDisplay()).toDate();
            dateType = OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate});
            initChoices();
            if (tvOrganizationValue != null) {
                tvOrganizationValue.setText(MISACommon.getStringData(filterData.getOrganizationUnitName()));
            }
            displayDate();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows the subclass's own choices from the filter copy when the screen opens.
     */
    void initChoices() throws Exception {
    }

    /**
     * Writes the subclass's own choices into the filter copy when Done passes the period check.
     */
    void saveChoices() {
    }

    /**
     * Shows listName in the subclass's list row; called when a chooser answers.
     */
    void displayProduct() {
    }

    /**
     * Cache key of the root organization the organization picker is rooted at; a subclass whose
     * report keeps its root under another key returns that one.
     */
    String getRootOrganizationCacheKey() {
        return "POOL_OPPORTUNITY_ROOT_ORGANIZATION";
    }

    /**
     * Shows listName in the given row: an empty selection shows allText; a product selection that
     * is just "other" shows as other products; names are stored separated by ";" and shown
     * separated by ", ".
     */
    void displayList(TextView valueView, boolean isProduct, int allText) {
        try {
            if (MISACommon.isNullOrEmpty(listName)) {
                valueView.setText(getString(allText));
            } else if (isProduct && listName.toLowerCase().equals(getString(R.string.other))) {
                valueView.setText(getString(R.string.product_other));
            } else {
                valueView.setText(listName.replaceAll(";", ", "));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The product picker starts from the current selection; only this screen's copy changes.
     */
    void openProductChooser() {
        ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(PoolOpportunityChooseProductFragment.newInstance(listName, new PoolOpportunityChooseProductFragment.ChooseProductListener() {
            @Override
            public void onDone(String value) {
                listName = value;
                displayProduct();
            }
        }));
    }

    /**
     * The trading block picker starts from the current selection; only this screen's copy changes.
     */
    void openTradingBlockChooser() {
        ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(PoolOpportunityChooseTradingBlockFragment.newInstance(listName, new PoolOpportunityChooseTradingBlockFragment.ChooseTradingBlockListener() {
            @Override
            public void onDone(String name) {
                listName = name;
                displayProduct();
            }
        }));
    }

    @Override
    String getPeriodCriteria() {
        return PoolOpportunityCriteriaFragment.DATE_CRITERIA;
    }

    @Override
    int getOtherPeriodType() {
        return OpportunityFilterDateType.OTHER;
    }

    @Override
    Date[] getTimeRange(int type) {
        return OpportunityFilterDateType.getTimeRange(type);
    }

    @Override
    void displayDate() {
        try {
            tvReportTypeValue.setText(OpportunityFilterDateType.getDateRangeTextValue(getActivity(), dateType));
            tvFromDateValue.setText(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_DISPLAY));
            tvToDateValue.setText(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_DISPLAY));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The chosen minute is kept with seconds cleared, and the period type is worked out again
     * from the new range.
     */
    @Override
    void onDatePicked(Date date, boolean isFromDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (isFromDate) {
            fromDate = calendar.getTime();
        } else {
            toDate = calendar.getTime();
        }
        dateType = OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate});
        displayDate();
    }

    /**
     * Writes the subclass's own choices and the period into the copy and hands it and the period
     * type to the listener.
     */
    @Override
    void saveFilter() {
        saveChoices();
        filterData.setFromDate(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_SERVER));
        filterData.setToDate(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_SERVER));
        filterData.setFromDateDisplay(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_SERVER));
        filterData.setToDateDisplay(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_SERVER));
        if (filterListener != null) {
            filterListener.onDone(filterData, dateType);
        }
    }

    /**
     * Opens the CRM organization tree, rooted at the cached root organization, with the current
     * unit marked; the answer comes back in onActivityResult.
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                OrganizationEntity rootOrganization = new OrganizationEntity();
                String rootCache = MISACache.getInstance().getString(getRootOrganizationCacheKey(), "");
                if (!MISACommon.isNullOrEmpty(rootCache)) {
                    rootOrganization = ContextCommon.getGson(rootCache, OrganizationEntity.class);
                }
                OrganizationEntity currentOrganization = new OrganizationEntity();
                currentOrganization.OrganizationUnitID = filterData.getOrganizationUnitID();
                currentOrganization.OrganizationUnitName = filterData.getOrganizationUnitName();
                // The root unit is shown with its children; any other unit among its siblings.
                currentOrganization.IsParent = MISACommon.isNullOrEmpty(filterData.getOrganizationUnitID())
                        || filterData.getOrganizationUnitID().equalsIgnoreCase(rootOrganization.OrganizationUnitID);
                Intent intent = new Intent(getActivity(), OrganizationFragment.class);
                intent.putExtra("KEY_ORGINALPARENT", rootOrganization);
                intent.putExtra(OrganizationFragment.CURRENT_ORGANIZATION, currentOrganization);
                intent.putExtra(OrganizationFragment.IS_STATISTIC_FILTER, true);
                intent.putExtra(OrganizationFragment.IS_FINANCIAL_FILTER, true);
                intent.putExtra(OrganizationFragment.IS_OPPORTUNITY_FILTER, true);
                startActivityForResult(intent, REQUEST_ORGANIZATION);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The chosen unit goes into this screen's copy of the filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_ORGANIZATION && resultCode == Activity.RESULT_OK && data != null) {
                OrganizationEntity organization = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                if (organization != null) {
                    filterData.setOrganizationUnitID(organization.OrganizationUnitID);
                    filterData.setOrganizationUnitName(organization.OrganizationUnitName);
                    tvOrganizationValue.setText(MISACommon.getStringData(organization.OrganizationUnitName));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
