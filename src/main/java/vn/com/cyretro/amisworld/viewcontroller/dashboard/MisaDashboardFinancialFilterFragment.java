/*
 * Lets the user edit a cached financial-dashboard filter and return it through a listener.
 * initView reads the filter entity and the role code from the app cache. displayData then shows or
 * hides the view-by, revenue-by, organization and mart rows for that role and report type, and
 * initListener wires each row. Row taps open a parameter-picker fragment in the host activity, a
 * month dialog, or the organization screen for a result; their callbacks write into the one shared
 * filterEntity and refresh the labels they affect. Done hands that same entity to the listener
 * only when validateTime accepts the range, and nothing here writes it back to the cache.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogChooseDateMisaDashboard;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.MisaDashboardFilterEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.MisaDashboardMartType;
import vn.com.cyretro.amisworld.enums.MisaDashboardPeriodType;
import vn.com.cyretro.amisworld.enums.MisaDashboardRoleCode;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

public class MisaDashboardFinancialFilterFragment extends BaseFragment {
    /**
     * Khai báo biến
     */
    private MisaDashboardFilterEntity filterEntity;
    /**
     * Set only by newInstance and not stored in fragment arguments, so an instance made any other
     * way has a null listener and Done then does nothing.
     */
    private FilterListener listener;
    /**
     * Role code from the cache, read in initView before displayData switches on it; a code not
     * matched by any case, including the empty default, falls to the full view-by layout.
     */
    private String currentRole;
    /**
     * Khai báo view
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvDone)
    public TextView tvDone;
    @BindView(R.id.lnViewByRoot)
    public LinearLayout lnViewByRoot;
    @BindView(R.id.lnViewBy)
    public LinearLayout lnViewBy;
    @BindView(R.id.tvViewBy)
    public TextView tvViewBy;
    @BindView(R.id.tvPeriod)
    public TextView tvPeriod;
    @BindView(R.id.lnPeriod)
    public LinearLayout lnPeriod;
    @BindView(R.id.tvFrom)
    public TextView tvFrom;
    @BindView(R.id.lnFrom)
    public LinearLayout lnFrom;
    @BindView(R.id.tvTo)
    public TextView tvTo;
    @BindView(R.id.lnTo)
    public LinearLayout lnTo;
    @BindView(R.id.tvOrganization)
    public TextView tvOrganization;
    @BindView(R.id.lnOrganization)
    public LinearLayout lnOrganization;
    @BindView(R.id.lnOrganizationRoot)
    public LinearLayout lnOrganizationRoot;
    @BindView(R.id.lnMart)
    public LinearLayout lnMart;
    @BindView(R.id.lnMartRoot)
    public LinearLayout lnMartRoot;
    @BindView(R.id.tvMart)
    public TextView tvMart;
    @BindView(R.id.lnRevenueByRoot)
    public LinearLayout lnRevenueByRoot;
    @BindView(R.id.groupRevenueBy)
    public RadioGroup groupRevenueBy;
    @BindView(R.id.rabRevenueByOrganization)
    public RadioButton rabRevenueByOrganization;
    @BindView(R.id.rabRevenueByMart)
    public RadioButton rabRevenueByMart;
    /**
     * Khai báo lắng nghe
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Finishes the whole host activity rather than popping this fragment, so edits
                // made to filterEntity are dropped without reaching the listener.
                getActivity().finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Needs both a listener and a valid range; on an inverted range validateTime shows
                // its own error toast and the user stays on the screen to correct the dates.
                if (listener != null && validateTime()) {
                    listener.onFilterDone(filterEntity);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private RadioGroup.OnCheckedChangeListener revenueByListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                // 2: doanh thu theo cơ cấu tổ chức, 3: doanh thu theo mart
                if (group.getCheckedRadioButtonId() == R.id.rabRevenueByOrganization) {
                    filterEntity.setReportType(2);
                } else {
                    filterEntity.setReportType(3);
                }
                // Re-reading the report type just set keeps this branch in step with the radio
                // choice: 2 shows the organization row, 3 shows the mart row.
                if (filterEntity.getReportType() == 2) {
                    lnOrganizationRoot.setVisibility(View.VISIBLE);
                    tvOrganization.setText(filterEntity.getOrganizationName());
                    lnMartRoot.setVisibility(View.GONE);
                } else {
                    lnOrganizationRoot.setVisibility(View.GONE);
                    lnMartRoot.setVisibility(View.VISIBLE);
                    tvMart.setText(MisaDashboardMartType.getTextDisplayByType(getActivity(), filterEntity.getMarket()));
                    // Switching to mart resets the organization to the first cached organization,
                    // discarding any earlier pick. If the cache holds "" Gson returns null, and an
                    // empty list fails on get(0); either exception is caught below, after the
                    // report type and mart row have already changed.
                    String strOrganization = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_ORGANIZATION", "");
                    Type type = new TypeToken<ArrayList<OrganizationEntity>>() {
                    }.getType();
                    ArrayList<OrganizationEntity> listOrg = new Gson().fromJson(strOrganization, type);
                    filterEntity.setOrganizationID(listOrg.get(0).OrganizationUnitID);
                    filterEntity.setOrganizationName(listOrg.get(0).OrganizationUnitName);
                    tvOrganization.setText(filterEntity.getOrganizationName());
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener viewByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                int type = filterEntity.getReportType();
                // Report types 2 and 3 are both sent to the picker as 2, so it has one revenue
                // entry for both modes; for example a report type of 3 opens the picker with 2
                // preselected. The picker opens only when the host is DashBoardFilterActivity,
                // otherwise the tap does nothing.
                DashBoardFilterParamFragment fragment = DashBoardFilterParamFragment.newInstance(type == 2
                                || type == 3 ? 2
                                : type,
                        chooseViewByListener,
                        "MISA_DASHBOARD_VIEW_BY_FINANCIAL");
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private DashBoardFilterParamFragment.OnChooseFilterParamListener chooseViewByListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity item) {
            try {
                // Picking 2 while already on 3 counts as no change, so mart mode survives
                // reselecting the combined revenue entry. Example: current 3, picked 2, skipped;
                // current 1, picked 2, report type becomes 2 and the rows are rebuilt.
                if (item.getType() != filterEntity.getReportType()
                        && !(item.getType() == 2 && filterEntity.getReportType() == 3)) {
                    filterEntity.setReportType(item.getType());
                    // Type 1 resets the organization to the first cached organization, with the
                    // same empty-cache failure as the revenue radio handler.
                    if (item.getType() == 1) {
                        String strOrganization = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_ORGANIZATION", "");
                        Type type = new TypeToken<ArrayList<OrganizationEntity>>() {
                        }.getType();
                        ArrayList<OrganizationEntity> listOrg = new Gson().fromJson(strOrganization, type);
                        filterEntity.setOrganizationID(listOrg.get(0).OrganizationUnitID);
                        filterEntity.setOrganizationName(listOrg.get(0).OrganizationUnitName);
                    }
                    // Listeners are attached by this point, so a setChecked inside displayData can
                    // fire revenueByListener, which for mart mode resets the organization again.
                    displayData();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener periodListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the picker with the current period preselected; the choice comes back
                // through choosePeriodListener.
                DashBoardFilterParamFragment fragment = DashBoardFilterParamFragment.newInstance(filterEntity.getPeriod(),
                        choosePeriodListener,
                        "MISA_DASHBOARD_PERIOD");
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private DashBoardFilterParamFragment.OnChooseFilterParamListener choosePeriodListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity item) {
            try {
                // Reselecting the current period is ignored, so from and to dates set by hand
                // through the month dialogs are kept.
                if (item.getType() != filterEntity.getPeriod()) {
                    filterEntity.setPeriod(item.getType());
                    // getTimeRange gives the start at index 0 and end at index 1; both are stored
                    // in the full timestamp pattern so later getDateFromString calls can parse
                    // them back, while the labels show only month and year.
                    filterEntity.setFromDate(DateTimeUtils.convertDateToString(MisaDashboardPeriodType
                                    .getTimeRange(item.getType())[0],
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    filterEntity.setToDate(DateTimeUtils.convertDateToString(MisaDashboardPeriodType
                                    .getTimeRange(item.getType())[1],
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
                    tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(),
                            "MM/yyyy"));
                    tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(),
                            "MM/yyyy"));
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener fromListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The dialog starts on the stored from date; the boolean is true here and false in
                // toListener, and the pick returns through chooseFromListener.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
                DialogChooseDateMisaDashboard dialogDate = DialogChooseDateMisaDashboard.newInstance(calendar, true, chooseFromListener);
                dialogDate.show(getActivity().getSupportFragmentManager());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private DialogChooseDateMisaDashboard.DialogListener chooseFromListener = new DialogChooseDateMisaDashboard.DialogListener() {
        @Override
        public void onChooseDate(Calendar calendar) {
            try {
                // Pairs the newly picked start with the stored end so checkTimeInRange can derive
                // the period matching that range; the period label therefore follows whatever type
                // the range maps to. Order of the two dates is not checked here but at Done by
                // validateTime.
                Date[] time = new Date[]{calendar.getTime(),
                        DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate()};
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setPeriod(MisaDashboardPeriodType.checkTimeInRange(time));
                tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
                tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(),
                        "MM/yyyy"));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener toListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                Calendar calendar = Calendar.getInstance();
                // Same as fromListener but seeded with the stored to date, with false as the
                // dialog flag and chooseToListener receiving the pick.
                calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
                DialogChooseDateMisaDashboard dialogDate = DialogChooseDateMisaDashboard.newInstance(calendar, false, chooseToListener);
                dialogDate.show(getActivity().getSupportFragmentManager());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private DialogChooseDateMisaDashboard.DialogListener chooseToListener = new DialogChooseDateMisaDashboard.DialogListener() {
        @Override
        public void onChooseDate(Calendar calendar) {
            try {
                // Mirror of chooseFromListener: the stored start is paired with the new end, the
                // period is recomputed from that range, and only the to label is refreshed.
                Date[] time = new Date[]{DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(),
                        calendar.getTime()};
                filterEntity.setToDate(DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setPeriod(MisaDashboardPeriodType.checkTimeInRange(time));
                tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
                tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(),
                        "MM/yyyy"));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The current selection is wrapped in an OrganizationEntity so the organization
                // screen can show it as chosen.
                OrganizationEntity entity = new OrganizationEntity();
                entity.OrganizationUnitID = filterEntity.getOrganizationID();
                entity.OrganizationUnitName = filterEntity.getOrganizationName();
                Intent intent = new Intent(getActivity(), OrganizationFragment.class);
                intent.putExtra("CURRENT_ORGANIZATION", entity);
                intent.putExtra("IS_STATISTIC_FILTER", true);
                intent.putExtra("IS_FINANCIAL_FILTER", true);
                intent.putExtra("IS_MISA_DASHBOARD", true);
                // OrganizationFragment is launched as an activity class with these flags; its
                // result comes back to onActivityResult under request code 1111.
                startActivityForResult(intent, 1111);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private View.OnClickListener martListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the picker with the current market preselected; the choice returns through
                // chooseMartListener.
                DashBoardFilterParamFragment fragment = DashBoardFilterParamFragment.newInstance(filterEntity.getMarket(),
                        chooseMartListener,
                        "MISA_DASHBOARD_MART");
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    private DashBoardFilterParamFragment.OnChooseFilterParamListener chooseMartListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity item) {
            try {
                // Only the market and its label change; the organization already stored in
                // filterEntity is left alone.
                if (item.getType() != filterEntity.getMarket()) {
                    filterEntity.setMarket(item.getType());
                    tvMart.setText(MisaDashboardMartType.getTextDisplayByType(getActivity(), filterEntity.getMarket()));
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khởi tạo fragment
     *
     * @param listener lắng nghe sự kiện
     * @return fragment
     */
    public static MisaDashboardFinancialFilterFragment newInstance(FilterListener listener) {
        // The listener is assigned straight to the field on the new instance; see the note on that
        // field.
        MisaDashboardFinancialFilterFragment fragment = new MisaDashboardFinancialFilterFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Hiển thị dữ liệu lên màn hình
     *
     */
    private void displayData() {
        try {
            // Role decides which rows exist. HDQT hides every selection row, leaving only period
            // and dates. BTGD offers the revenue radio with organization or mart. BGDTT and BGDVP
            // show only the organization row. Any other role gets the view-by row plus
            // displayWithAdmin.
            switch (currentRole) {
                case "HDQT":
                    lnViewByRoot.setVisibility(View.GONE);
                    lnRevenueByRoot.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.GONE);
                    lnMartRoot.setVisibility(View.GONE);
                    break;
                case "BTGD":
                    lnViewByRoot.setVisibility(View.GONE);
                    lnRevenueByRoot.setVisibility(View.VISIBLE);
                    // Anything other than report type 2 is treated as mart mode here, including 1,
                    // which BTGD users cannot choose because the view-by row is hidden.
                    if (filterEntity.getReportType() == 2) {
                        lnOrganizationRoot.setVisibility(View.VISIBLE);
                        tvOrganization.setText(filterEntity.getOrganizationName());
                        lnMartRoot.setVisibility(View.GONE);
                        rabRevenueByOrganization.setChecked(true);
                    } else {
                        lnOrganizationRoot.setVisibility(View.GONE);
                        lnMartRoot.setVisibility(View.VISIBLE);
                        tvMart.setText(MisaDashboardMartType.getTextDisplayByType(getActivity(), filterEntity.getMarket()));
                        rabRevenueByMart.setChecked(true);
                    }
                    break;
                case "BGDTT":
                case "BGDVP":
                    lnViewByRoot.setVisibility(View.GONE);
                    lnRevenueByRoot.setVisibility(View.GONE);
                    lnMartRoot.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.VISIBLE);
                    tvOrganization.setText(filterEntity.getOrganizationName());
                    break;
                default:
                    lnViewByRoot.setVisibility(View.VISIBLE);
                    tvViewBy.setText(MisaDashboardRoleCode.getTextDisplayByReportFinancialType(getActivity(), filterEntity.getReportType()));
                    displayWithAdmin();
                    break;
            }
            // Period and both date labels are set for every role after the switch; the dates are
            // shown as month and year only.
            tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
            tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(),
                    "MM/yyyy"));
            tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(),
                    "MM/yyyy"));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Called only from the default role branch, which has already made the view-by row visible.
     * Report type 1 hides every other selection row, 2 and 3 show the revenue radio with the
     * matching row, and any other value shows the organization row alone.
     */
    private void displayWithAdmin() {
        try {
            switch (filterEntity.getReportType()) {
                case 1:
                    lnRevenueByRoot.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.GONE);
                    lnMartRoot.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                    lnRevenueByRoot.setVisibility(View.VISIBLE);
                    if (filterEntity.getReportType() == 2) {
                        lnOrganizationRoot.setVisibility(View.VISIBLE);
                        tvOrganization.setText(filterEntity.getOrganizationName());
                        lnMartRoot.setVisibility(View.GONE);
                        rabRevenueByOrganization.setChecked(true);
                    } else {
                        lnOrganizationRoot.setVisibility(View.GONE);
                        lnMartRoot.setVisibility(View.VISIBLE);
                        tvMart.setText(MisaDashboardMartType.getTextDisplayByType(getActivity(), filterEntity.getMarket()));
                        rabRevenueByMart.setChecked(true);
                    }
                    break;
                default:
                    lnRevenueByRoot.setVisibility(View.GONE);
                    lnMartRoot.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.VISIBLE);
                    tvOrganization.setText(filterEntity.getOrganizationName());
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnViewBy.setOnClickListener(viewByListener);
            lnPeriod.setOnClickListener(periodListener);
            lnFrom.setOnClickListener(fromListener);
            lnTo.setOnClickListener(toListener);
            lnOrganization.setOnClickListener(organizationListener);
            lnMart.setOnClickListener(martListener);
            // Attached after displayData has run in initView, so the initial setChecked calls
            // there do not fire revenueByListener and reset the stored organization.
            groupRevenueBy.setOnCheckedChangeListener(revenueByListener);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Kiểm tra thời gian
     *
     * @return true- false
     */
    private boolean validateTime() {
        // Both ends are truncated to midnight so only the calendar day counts: a from and to on
        // the same day at different hours compare equal and pass. Both calendars come from
        // Calendar.getInstance with default settings, so equals compares the truncated instants.
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            from.set(Calendar.MILLISECOND, 0);
            Calendar to = Calendar.getInstance();
            to.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
            to.set(Calendar.HOUR_OF_DAY, 0);
            to.set(Calendar.MINUTE, 0);
            to.set(Calendar.SECOND, 0);
            to.set(Calendar.MILLISECOND, 0);
            if (from.before(to) || from.equals(to)) {
                return true;
            } else {
                ContextCommon.showToastError(getActivity(), getString(R.string.statistic_from_date_must_before_to_date));
                return false;
            }
        } catch (Exception ex) {
            // If either date fails to parse, the exception is reported and the method still
            // returns true, so Done goes ahead.
            MISACommon.handleException(ex);
        }
        return true;
    }

    /**
     * Lắng nghe sự kiện
     */
    public interface FilterListener {
        /**
         * Receives the live filterEntity after a passed range check; later edits on this screen
         * change the object the receiver holds.
         */
        void onFilterDone(MisaDashboardFilterEntity filterEntity);
    }

    @Override
    public void initView(View view) {
        try {
            // filterEntity and currentRole must both be loaded before displayData runs, and
            // displayData must run before initListener, as noted at the radio group wiring.
            String strFilterEntity = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_FINANCIAL", "");
            filterEntity = ContextCommon.getGson(strFilterEntity, MisaDashboardFilterEntity.class);
            currentRole = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_ROLE", "");
            displayData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dashboard_misa_financial_filter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the 1111 request from organizationListener is handled; a
        // cancelled pick leaves the current organization unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            try {
                // The returned item is cast to OrganizationEntity; a missing extra or null data
                // throws, and the exception is caught below without changing the filter.
                OrganizationEntity epOrg = (OrganizationEntity) data
                        .getSerializableExtra("ORG_ITEM_UPDATE");
                filterEntity.setOrganizationID(epOrg.OrganizationUnitID);
                filterEntity.setOrganizationName(epOrg.OrganizationUnitName);
                tvOrganization.setText(filterEntity.getOrganizationName());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
