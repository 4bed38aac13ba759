/*
 * Runs a two-page job filter screen: page 0 lists the user's saved filters and page 1 builds a
 * custom filter, with swiping turned off so only the tab headers or code change pages. On start it
 * loads the saved filters, and only if that list is non-empty does it ask for the current filter.
 * A current filter with ID -1 opens the custom page with its parsed detail; any other ID marks the
 * matching saved filter as selected. Done posts the chosen filter to the server, and after a
 * successful save the progress dialog's done listener posts OnUpdateJobFilter on EventBus and
 * closes the activity.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.JobFilterTabAdapter;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseActivity;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.customview.view.MISAViewPager;
import vn.com.cyretro.amisworld.customview.view.SwipeDirection;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.CurrentJobFilterEntity;
import vn.com.cyretro.amisworld.entity.CustomJobFilterBody;
import vn.com.cyretro.amisworld.entity.CustomJobFilterBodyData;
import vn.com.cyretro.amisworld.entity.JobFilterDetailEntity;
import vn.com.cyretro.amisworld.entity.JobFilterDetailEntityClone;
import vn.com.cyretro.amisworld.entity.JobFilterEntity;
import vn.com.cyretro.amisworld.entity.JobFilterEntityResult;
import vn.com.cyretro.amisworld.event.OnUpdateJobFilter;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobFilterMainActivity extends BaseActivity {
    private static final String REMOVE_SLASH = "/";
    private static final String REMOVE_BACK_SLASH = "\\";
    /**
     * Marker for server dates sent as epoch milliseconds. For example, "\/Date(1500000000000)\/"
     * loses its slashes at conversion time, then "Date" and the brackets, which leaves 1500000000000.
     */
    private static final String MILLI_SECOND_FORMAT = "Date";

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvDone;

    /**
     * Page 0 holds myJobFilterFragment and page 1 holds customJobFilterFragment, following the
     * order they are passed to the adapter. The doneListener and the current-filter response both
     * read or set the page by these indexes.
     */
    private MISAViewPager vpPager;

    private JobFilterTabAdapter tabAdapter;

    private RelativeLayout rlMyFilterTab;
    private TextView tvMyFilter;
    private View dividerMyFilter;

    private RelativeLayout rlCustomFilterTab;
    private TextView tvCustomFilter;
    private View dividerCustomFilter;

    /**
     * Both fragments are created once in initView and receive this activity. The network callbacks
     * below feed data into them.
     */
    private MyJobFilterFragment myJobFilterFragment;
    private CustomJobFilterFragment customJobFilterFragment;

    /**
     * Shared by the two load requests. The list request creates it, and the current-filter request
     * reuses it so a single dialog stays up across both calls.
     */
    private ProgressHUD progressHUD;

    /**
     * Set from the server when the current filter is a saved one, or set from outside through
     * setCurrentFilter. It stays null when the current filter is custom (ID -1), and in that case
     * Done on page 0 only closes the screen.
     */
    private JobFilterEntity currentFilter;

    /**
     * Filled by the list request, then marked against the current filter before it is passed to
     * myJobFilterFragment.
     */
    private ArrayList<JobFilterEntity> listMyJobFilter;

    /**
     * Logic for my filter tab
     */
    private View.OnClickListener myFilterTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tab is restyled explicitly because onPageSelected does not fire when the
                // page is already current. The page is shown at once, as swiping is off.
                vpPager.setCurrentItem(0, false);
                processMyFilterTabSelected();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Logic for custom filter tab
     */
    private View.OnClickListener customFilterTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                vpPager.setCurrentItem(1, false);
                processCustomFilterTabSelected();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Logic for close button
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Logic for done button
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // On page 0 with no current filter there is nothing to save, so the screen closes
                // without a request.
                if (vpPager.getCurrentItem() == 0) {
                    if (currentFilter != null) {
                        // A null detail selects the saved-filter path in
                        // callServiceUpdateCurrentFilter.
                        callServiceUpdateCurrentFilter(null);
                    } else {
                        finish();
                    }
                } else {
                    // On the custom page the fragment owns the form, so Done is handed to it.
                    customJobFilterFragment.processDone();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Find view
     */
    @Override
    public void initView() {
        try {
            // Created before any request is sent, because the list callback appends into it.
            listMyJobFilter = new ArrayList<>();

            ivClose = findViewById(R.id.ivClose);
            tvTitle = findViewById(R.id.tvTitle);
            tvDone = findViewById(R.id.tvDone);

            rlMyFilterTab = findViewById(R.id.rlMyFilterTab);
            tvMyFilter = findViewById(R.id.tvMyFilter);
            dividerMyFilter = findViewById(R.id.dividerMyFilter);

            rlCustomFilterTab = findViewById(R.id.rlCustomFilterTab);
            tvCustomFilter = findViewById(R.id.tvCustomFilter);
            dividerCustomFilter = findViewById(R.id.dividerCustomFilter);

            vpPager = findViewById(R.id.vpPager);
            // With swiping off, the page can change only through setCurrentItem calls from the tab
            // listeners or the current-filter response.
            vpPager.setAllowedSwipeDirection(SwipeDirection.NONE);

            myJobFilterFragment = MyJobFilterFragment.newInstance(this);
            customJobFilterFragment = CustomJobFilterFragment.newInstance(this);

            tabAdapter = new JobFilterTabAdapter(getSupportFragmentManager(), myJobFilterFragment, customJobFilterFragment);
            vpPager.setAdapter(tabAdapter);

            initListener();

            // Without a connection no request is sent, so both pages stay empty and no progress
            // dialog appears.
            if (MISACommon.checkNetwork(this)) {
                callServiceGetListJobFilter();
            } else {
                ContextCommon.showToastError(this, getString(R.string.string_error_internet));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Init listener
     */
    private void initListener() {
        try {
            ivClose.setOnClickListener(closeListener);
            tvDone.setOnClickListener(doneListener);

            rlMyFilterTab.setOnClickListener(myFilterTabListener);
            rlCustomFilterTab.setOnClickListener(customFilterTabListener);

            // onPageSelected restyles the tabs when code switches pages, as in the current-filter
            // response that jumps to page 1.
            vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        if (position == 0) {
                            processMyFilterTabSelected();
                        } else {
                            processCustomFilterTabSelected();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void addFragment(Fragment fragment) {
        // Adds the fragment on top inside fragmentContent and puts the transaction on the back
        // stack, so Back removes it. commitAllowingStateLoss lets the commit go through after the
        // activity state is saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContent, fragment, fragment.getTag()).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Handle life cycle of activity
     */
    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_job_filter_main;
    }

    /**
     * Process when custom filter tab selected
     */
    private void processCustomFilterTabSelected() {
        try {
            tvTitle.setText(getString(R.string.add_job_filter_title));

            tvMyFilter.setTextColor(getResources().getColor(R.color.colorBlack));
            dividerMyFilter.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            tvCustomFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerCustomFilter.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Process when my filter tab selected
     */
    private void processMyFilterTabSelected() {
        try {
            tvTitle.setText(getString(R.string.job_filter_title));

            tvMyFilter.setTextColor(getResources().getColor(R.color.colorPrimary));
            dividerMyFilter.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            tvCustomFilter.setTextColor(getResources().getColor(R.color.colorBlack));
            dividerCustomFilter.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Accessors for the selected saved filter, which Done on page 0 sends to the server.
     */
    public JobFilterEntity getCurrentFilter() {
        return currentFilter;
    }

    public void setCurrentFilter(JobFilterEntity currentFilter) {
        this.currentFilter = currentFilter;
    }

    /**
     * Call service to get list of my job filters
     */
    private void callServiceGetListJobFilter() {
        try {
            // The dialog created here stays open through the follow-up current-filter request, and
            // it is dismissed on every path that ends the chain.
            progressHUD = MISACommon.createProgressDialog(this);

            new LoadRequest(Config.GET_METHOD, Config.URL_GET_USER_FILTER, SystaxBusiness.getJobFilterParam(AmiswordApplication.jobOwnerID)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        JobFilterEntityResult result = ContextCommon.getGson(response, JobFilterEntityResult.class);

                        List<JobFilterEntity> listValue = new ArrayList<>();

                        // Success is the string "true" in any letter case. Every other outcome
                        // dismisses the dialog without showing data.
                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null) {
                                listValue = result.getData();

                                if (!listValue.isEmpty()) {
                                    // The saved filters are kept but not yet displayed.
                                    // callServiceGetCurrentJobFilter marks the selected one and
                                    // then hands the list to the fragment.
                                    listMyJobFilter.addAll(listValue);

                                    callServiceGetCurrentJobFilter();
                                } else {
                                    progressHUD.dismiss();
                                }
                            } else {
                                progressHUD.dismiss();
                            }
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Call service to get current job filter
     */
    private void callServiceGetCurrentJobFilter() {
        try {
            // The dialog is created only if this method runs without the list request having
            // created one first.
            if (progressHUD == null) {
                progressHUD = MISACommon.createProgressDialog(this);
            }

            new LoadRequest(Config.GET_METHOD, Config.URL_GET_CURRENT_USER_FILTER, SystaxBusiness.geCurrentJobFilterParam(AmiswordApplication.jobOwnerID)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    // On failure the saved list is still shown, just without any entry marked
                    // selected.
                    myJobFilterFragment.setData(listMyJobFilter);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        // The dialog is dismissed before parsing, so it closes even if the code
                        // below throws.
                        progressHUD.dismiss();
                        CurrentJobFilterEntity result = ContextCommon.getGson(response, CurrentJobFilterEntity.class);

                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            if (result.getData() != null && result.getData() != null) {
                                // ID -1 marks a custom filter
                                if (result.getData().getID() == -1) {
                                    // The jump to page 1 fires onPageSelected, which switches the
                                    // title and tab colours to the custom tab.
                                    vpPager.setCurrentItem(1, false);

                                    // The filter data arrives as a JSON string nested in JSON.
                                    // It is parsed as is; slashes around date values are
                                    // stripped when the dates are converted.
                                    JobFilterDetailEntityClone filterDetailClone = ContextCommon.getGson(result.getData().getFilterData(), JobFilterDetailEntityClone.class);
                                    JobFilterDetailEntity filterDetail = convertDataCloneToFilterDetailData(filterDetailClone);

                                    customJobFilterFragment.setData(filterDetail);
                                } else {
                                    // Kept as the selected saved filter, so Done on page 0 can
                                    // send its ID.
                                    currentFilter = result.getData();

                                    // Exactly one entry is marked selected when IDs match. For
                                    // example, with current ID 5 and list IDs 3, 5 and 8, only 5
                                    // is selected and 3 and 8 are cleared.
                                    for (JobFilterEntity item : listMyJobFilter) {
                                        if (currentFilter.getID() == item.getID()) {
                                            item.setSelected(true);
                                        } else {
                                            item.setSelected(false);
                                        }
                                    }
                                }

                            }
                        }

                        // The saved list is shown after every successful response, including when
                        // the custom branch was taken.
                        myJobFilterFragment.setData(listMyJobFilter);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        myJobFilterFragment.setData(listMyJobFilter);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Convert data clone to job filter data
     */
    private JobFilterDetailEntity convertDataCloneToFilterDetailData(JobFilterDetailEntityClone clone) {
        // The object is returned even if a step throws. Fields after the failing step keep their
        // defaults, so a bad start date also leaves the end date and every later field unset.
        JobFilterDetailEntity data = new JobFilterDetailEntity();

        try {
            data.setOrganizationUnitID(clone.getOrganizationUnitID());
            data.setDefaultDateRange(clone.getDefaultDateRange());

            Calendar calendar = Calendar.getInstance();

            boolean isStartDate = false;
            boolean isEndDate = false;

            // A value without the marker falls through to DateTimeUtils.getDateFromString for text
            // parsing.
            if (clone.getStartDateSearch().contains(MILLI_SECOND_FORMAT)) {
                calendar.setTimeInMillis(Long.parseLong(clone.getStartDateSearch().replace(REMOVE_SLASH, "").replace(REMOVE_BACK_SLASH, "").replace(MILLI_SECOND_FORMAT, "").replace("(", "").replace(")", "")));
                isStartDate = true;
            }

            // getTime copies the start instant into a new Date before the same Calendar is reused
            // for the end date. Reading it after the end parse would give both dates the end
            // value.
            if (isStartDate) {
                data.setStartDateSearch(calendar.getTime());
            } else {
                data.setStartDateSearch(DateTimeUtils.getDateFromString(clone.getStartDateSearch()).toDate());
            }

            if (clone.getEndDateSearch().contains(MILLI_SECOND_FORMAT)) {
                calendar.setTimeInMillis(Long.parseLong(clone.getEndDateSearch().replace(REMOVE_SLASH, "").replace(REMOVE_BACK_SLASH, "").replace(MILLI_SECOND_FORMAT, "").replace("(", "").replace(")", "")));
                isEndDate = true;
            }

            if (isEndDate) {
                data.setEndDateSearch(calendar.getTime());
            } else {
                data.setEndDateSearch(DateTimeUtils.getDateFromString(clone.getEndDateSearch()).toDate());
            }

            data.setAssigneeID(clone.getAssigneeID());
            data.setAssigneeName(clone.getAssigneeName());
            data.setSearchRoleInTask(clone.getSearchRoleInTask());
            data.setUserTagID(clone.getUserTagID());
            data.setUserTagName(clone.getUserTagName());
            data.setTaskTypeID(clone.getTaskTypeID());
            data.setTaskTypeName(clone.getTaskTypeName());
            data.setUserID(clone.getUserID());
            data.setSearchStatus(clone.getSearchStatus());
            data.setTimeType(clone.getTimeType());
            data.setOrderBy(clone.getOrderBy());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return data;
    }

    /**
     * Call service to update current filter
     */
    public void callServiceUpdateCurrentFilter(JobFilterDetailEntity newFilter) {
        try {
            // Each save gets its own dialog. Its done listener posts OnUpdateJobFilter to EventBus
            // subscribers and then finishes the activity.
            ProgressHUD progressCommon = MISACommon.createProgressDialog(this);

            progressCommon.setDoneListener(new ProgressHUD.DoneListener() {
                @Override
                public void onDone() {
                    EventBus.getDefault().post(new OnUpdateJobFilter());

                    finish();
                }
            });

            // A null detail saves the selected saved filter by its ID. Any other detail is sent as
            // the custom filter under ID "-1".
            if (newFilter == null) {
                processUpdateMyJobFilter(progressCommon);
            } else {
                processUpdateCustomJobFilter(progressCommon, newFilter);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Process update a job filter in my filter list
     */
    private void processUpdateMyJobFilter(ProgressHUD progressHUD) {
        try {
            // On this path the body carries empty data, and only the ID in the query parameters
            // identifies the filter.
            CustomJobFilterBody body = new CustomJobFilterBody();
            body.setData("");

            new LoadRequest(Config.POST_METHOD,
                    Config.URL_UPDATE_CURRENT_JOB_FILTER,
                    SystaxBusiness.getUpdateCurrentJobFilterParam(String.valueOf(currentFilter.getID()),
                    AmiswordApplication.jobOwnerID),
                    ContextCommon.convertJsonToString(body)) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);

                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            // On success the dialog shows its done status. On any failure it is
                            // just dismissed and the activity stays open for another try.
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Convert data from filter detail to custom job filter body
     */
    private CustomJobFilterBody convertJobFilterToDataCustom(JobFilterDetailEntity newFilter) {
        // The body wraps the filter as a JSON string inside JSON. This matches the nested
        // FilterData string that the current-filter response is parsed from.
        CustomJobFilterBody result = new CustomJobFilterBody();
        CustomJobFilterBodyData filterBody = new CustomJobFilterBodyData();

        try {
            filterBody.setOrganizationUnitID(newFilter.getOrganizationUnitID());
            filterBody.setDefaultDateRange(newFilter.getDefaultDateRange());
            // Dates are written as formatted text with milliseconds and a zone offset, not in the
            // "Date(millis)" form that convertDataCloneToFilterDetailData also accepts on read.
            filterBody.setStartDateSearch(DateTimeUtils.convertDateToString(newFilter.getStartDateSearch(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterBody.setEndDateSearch(DateTimeUtils.convertDateToString(newFilter.getEndDateSearch(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            filterBody.setAssigneeID(newFilter.getAssigneeID());
            filterBody.setAssigneeName(newFilter.getAssigneeName());
            filterBody.setSearchRoleInTask(newFilter.getSearchRoleInTask());
            filterBody.setUserTagID(newFilter.getUserTagID());
            filterBody.setUserTagName(newFilter.getUserTagName());
            filterBody.setTaskTypeID(newFilter.getTaskTypeID());
            filterBody.setTaskTypeName(newFilter.getTaskTypeName());
            filterBody.setUserID(newFilter.getUserID());
            filterBody.setSearchStatus(newFilter.getSearchStatus());
            filterBody.setTimeType(newFilter.getTimeType());
            filterBody.setOrderBy(newFilter.getOrderBy());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        // Serialization runs even if copying failed partway, so a partly filled filter can still
        // be sent.
        result.setData(ContextCommon.convertJsonToString(filterBody));

        return result;
    }

    /**
     * Process update the custom job filter
     */
    private void processUpdateCustomJobFilter(ProgressHUD progressHUD, JobFilterDetailEntity newFilter) {
        try {
            new LoadRequest(Config.POST_METHOD,
                    Config.URL_UPDATE_CURRENT_JOB_FILTER,
                    SystaxBusiness.getUpdateCurrentJobFilterParam("-1", AmiswordApplication.jobOwnerID),
                    ContextCommon.convertJsonToString(convertJobFilterToDataCustom(newFilter))) {
                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    progressHUD.dismiss();
                }

                @Override
                public void onResponseMessageRespons(String response) {
                    try {
                        BaseEntity result = ContextCommon.getGson(response, BaseEntity.class);

                        if (result != null && result.Success.equalsIgnoreCase("true")) {
                            progressHUD.showDoneStatus();
                        } else {
                            progressHUD.dismiss();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        progressHUD.dismiss();
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
