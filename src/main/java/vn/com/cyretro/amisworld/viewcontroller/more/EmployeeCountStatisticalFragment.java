/*
 * Shows employee head counts by status for a chosen date range and organization, fetched from the
 * server. initView first restores the filter from the local cache, or falls back to the current
 * month and the first cached organization, then shows the range and organization labels and, after
 * a one-second delay, requests the counts. The filter icon opens StatisticFilterFragment, whose
 * callback overwrites the shared fields fromDate, toDate, organization and currentType, saves
 * them, refreshes the labels and reloads. setupDefaultData must run before getData, because the
 * request reads organization and both dates.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.DataEmployeeCountStatisticalEntity;
import vn.com.cyretro.amisworld.entity.EmployeeCountStatisticalEntity;
import vn.com.cyretro.amisworld.entity.EmployeeStatisticalCache;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.EmployeeStatisticalType;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeCountStatisticalFragment extends BaseFragment {

    /**
     * Holds the last successful response payload. It is reset to null on every response before
     * parsing, so a failed or unsuccessful reply leaves no stale counts behind.
     */
    private EmployeeCountStatisticalEntity data;

    /**
     * The filter state below is read by the request, written by the filter callback and persisted
     * together through employeeStatisticalCache.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Stays null when nothing was cached or parsing failed; saveDataToCache then creates it on
     * first save.
     */
    private EmployeeStatisticalCache employeeStatisticalCache;
    private OrganizationEntity organization;
    private List<OrganizationEntity> listOrganization;

    /**
     * Range type passed to the filter screen and stored in the cache. On restore it decides
     * whether the dates are recomputed or taken as saved.
     */
    private int currentType;

    private ImageView ivBack, ivFilter;
    private LinearLayout lnProgress;
    private TextView tvTime, tvOrganization, tvPractise, tvWorking, tvProbation, tvTrainee, tvTotal, tvTerminated, tvTerminating;
    private TextView tvNoData;
    private ScrollView scrData;

    @Override
    public int getLayout() {
        return R.layout.fragment_employee_count_statistical;
    }

    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Hands the current selection and the listener to the filter screen. The screen is
                // only shown when the host is a StatisticActivity; otherwise the click has no
                // visible effect.
                StatisticFilterFragment fragment = StatisticFilterFragment.newInstance(4, currentType, fromDate, toDate, organization, statisticFilterListener);
                if (getActivity() instanceof StatisticActivity) {
                    ((StatisticActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private StatisticFilterFragment.StatisticFilterListener statisticFilterListener = new StatisticFilterFragment.StatisticFilterListener() {
        @Override
        public void onStatisticFilterDone(int type, Date fromDate, Date toDate, OrganizationEntity organizationChoosed) {
            currentType = type;
            EmployeeCountStatisticalFragment.this.fromDate = fromDate;
            EmployeeCountStatisticalFragment.this.toDate = toDate;
            organization = organizationChoosed;
            // The selection is persisted before reloading, so the cache reflects it even if the
            // request later fails.
            saveDataToCache();
            notifyDisplayData();
            getData();
        }

        @Override
        public void onEmployeeFilterDone(int type, int typeWork, OrganizationEntity organizationChoosed) {

        }

        @Override
        public void onEmployeeStructureFilterDone(int type, Date date, OrganizationEntity organizationChoosed) {

        }
    };

    /**
     * Serializes the whole cache object with Gson under "EMPLOYEE_COUNT_STATISTICAL", the same key
     * setupDefaultData reads, so the next opening of this screen starts from this selection.
     */
    private void saveDataToCache() {
        try {
            if (employeeStatisticalCache == null) {
                employeeStatisticalCache = new EmployeeStatisticalCache();
            }
            employeeStatisticalCache.setType(currentType);
            employeeStatisticalCache.setFromDate(fromDate);
            employeeStatisticalCache.setToDate(toDate);
            employeeStatisticalCache.setOrganization(organization);
            String dataToSave = new Gson().toJson(employeeStatisticalCache);
            MISACache.getInstance().putString("EMPLOYEE_COUNT_STATISTICAL", dataToSave);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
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
            // setupDefaultData must come before getData, which dereferences organization and
            // formats both dates.
            setupDefaultData();
            initListener();
            getData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            ivFilter.setOnClickListener(filterListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Blanks the figures and shows progress at once, then waits 1000 ms before formatting both
     * dates as yyyy-MM-dd and calling the service.
     */
    private void getData() {
        try {
            showLoading();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String fromDateStr = DateTimeUtils.convertDateToString(fromDate, "yyyy-MM-dd");
                        String toDateStr = DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd");
                        callServiceGetData(fromDateStr, toDateStr, organization.OrganizationUnitID);
                    } catch (Exception e) {
                        lnProgress.setVisibility(View.GONE);
                        scrData.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        MISACommon.handleException(e);
                    }
                }
            }, 1000);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Constructing the LoadRequest subclass is the only step taken here; its two callbacks report
     * the result. onError only hides progress, so the figures stay blank from showLoading and the
     * data and no-data views keep their current visibility.
     */
    private void callServiceGetData(String fromDate, String toDate, String organizationID) {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_EMPLOYEE_COUNT_STATISTICAL,
                    SystaxBusiness.getListDataForEmployeeStatistical(fromDate, toDate, organizationID)) {
                @Override
                public void onError(String message) {
                    lnProgress.setVisibility(View.GONE);
                    LogUtil.e(message);
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        lnProgress.setVisibility(View.GONE);
                        data = null;
                        DataEmployeeCountStatisticalEntity dataEmployeeCountStatisticalEntity = ContextCommon.getGson(message, DataEmployeeCountStatisticalEntity.class);
                        // A reply counts only when it parses, its Success string equals "true"
                        // ignoring case, and its payload is non-null. Anything else shows the
                        // no-data label.
                        if (dataEmployeeCountStatisticalEntity != null && dataEmployeeCountStatisticalEntity.Success.equalsIgnoreCase("true")&&dataEmployeeCountStatisticalEntity.getData()!=null) {
                            data = dataEmployeeCountStatisticalEntity.getData();
                            processData();
                        } else {
                            scrData.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Each Gson parse is wrapped on its own, so an unreadable organization list does not stop the
     * saved filter from being restored, and the reverse.
     */
    private void setupDefaultData() {
        try {
            Type type = new TypeToken<List<OrganizationEntity>>() {
            }.getType();
            String savedListOrganization = MISACache.getInstance().getString("LIST_ORGANIZATION_FOR_USER");
            try {
                listOrganization = new Gson().fromJson(savedListOrganization, type);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            String savedEmployeeStatisticalString = MISACache.getInstance().getString("EMPLOYEE_COUNT_STATISTICAL");
            if (!MISACommon.isNullOrEmpty(savedEmployeeStatisticalString)) {
                try {
                    employeeStatisticalCache = new Gson().fromJson(savedEmployeeStatisticalString, EmployeeStatisticalCache.class);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            if (employeeStatisticalCache != null) {
                currentType = employeeStatisticalCache.getType();
                Date[] fromToDatePair = null;
                // For types other than 8, the range is recomputed from the type relative to the
                // current time, so a saved relative range follows today rather than the day it was
                // saved.
                if (currentType != 8) {
                    fromToDatePair = EmployeeStatisticalType.getTimeRange(currentType);
                }
                // A null range from getTimeRange is treated the same as type 8 and falls back to
                // the saved dates.
                if (fromToDatePair == null) {
                    // Khoảng thời gian tùy chỉnh hoặc khoảng thời gian không xác định được
                    fromDate = employeeStatisticalCache.getFromDate();
                    toDate = employeeStatisticalCache.getToDate();
                } else {
                    fromDate = fromToDatePair[0];
                    toDate = fromToDatePair[1];
                }
                organization = employeeStatisticalCache.getOrganization();
            } else {
                // Without a cache, the screen uses type 0, the current month as start and end
                // pair, and the first organization. An empty or null list makes get(0) throw, and
                // the outer catch then skips the label update.
                currentType = 0;
                Date date = Calendar.getInstance().getTime();
                Date[] fromToDatePair = DateTimeHelper.getThisMonth(date);
                fromDate = fromToDatePair[0];
                toDate = fromToDatePair[1];
                organization = listOrganization.get(0);
            }
            notifyDisplayData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The organization name is inserted into a string resource and passed through Html.fromHtml,
     * so that resource may carry markup around the name.
     */
    private void notifyDisplayData() {
        try {
            tvTime.setText(DateTimeHelper.getTimeRangeDisplay(getActivity(), fromDate, toDate));
            tvOrganization.setText(Html.fromHtml(String.format(getString(R.string.statistic_organization), organization.OrganizationUnitName)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Formats each of the seven counts with the shared decimalFormatCount. A null data switches to
     * the no-data label instead.
     */
    private void processData() {
        try {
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

    /**
     * Clears the seven figures so that values from the previous range are not shown while the new
     * request is pending. It leaves the data and no-data visibility as it is.
     */
    private void showLoading() {
        lnProgress.setVisibility(View.VISIBLE);
        tvPractise.setText("");
        tvWorking.setText("");
        tvProbation.setText("");
        tvTrainee.setText("");
        tvTotal.setText("");
        tvTerminated.setText("");
        tvTerminating.setText("");
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }
}
