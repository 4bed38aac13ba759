/*
 * Lets the user edit a pool-opportunity filter. newInstance copies the incoming filter, and
 * initView wires the click listeners and then loads that copy into the radio buttons and the
 * product and date labels. Choosing products opens a child fragment whose callback writes
 * listName, and the date row opens a slide picker that writes toDate. Both values stay only in
 * this fragment until Done, which writes the summary flag, product list and dates into the copy,
 * hands it to the FilterListener and pops the back stack. Back pops without calling the listener.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityNotProcessFilterFragment extends BaseFragment {
    /**
     * Receives the edited filter copy, only when the user taps Done.
     */
    public interface FilterListener {
        void onDone(PoolOpportunityFilterEntity data);
    }

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.groupProduct)
    RadioGroup groupProduct;
    @BindView(R.id.rabGeneral)
    RadioButton rabGeneral;
    @BindView(R.id.rabDetail)
    RadioButton rabDetail;
    @BindView(R.id.lnProduct)
    LinearLayout lnProduct;
    @BindView(R.id.tvProductValue)
    TextView tvProductValue;
    @BindView(R.id.lnToDate)
    LinearLayout lnToDate;
    @BindView(R.id.tvToDateValue)
    TextView tvToDateValue;
    /**
     * Semicolon-separated product names from the child chooser; null or empty is shown as all
     * products.
     */
    private String listName;
    /**
     * End date for the filter, loaded in initData and replaced by the picker with seconds and
     * milliseconds zeroed; the date dialog needs it to be non-null.
     */
    private Date toDate;
    private FilterListener filterListener;
    /**
     * Private copy built in newInstance; this fragment never writes to the caller's entity
     * directly.
     */
    private PoolOpportunityFilterEntity filterData;

    /**
     * Copies the filter field by field into a fresh entity, so edits made here reach the caller
     * only through onDone; filterData must not be null.
     */
    public static PoolOpportunityNotProcessFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        PoolOpportunityNotProcessFilterFragment fragment = new PoolOpportunityNotProcessFilterFragment();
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
    public void initView(View view) {
        try {
            // initListener runs before initData, and each catches its own exceptions, so a failure
            // in one does not skip the other.
            ButterKnife.bind(view);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_not_process_filter;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }


    /**
     * Event Back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Event Done
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // rabGeneral checked means summary mode; the two buttons share a RadioGroup, so
                // unchecked means the detail option is chosen.
                filterData.setSummary(rabGeneral.isChecked());
                filterData.setProductList(listName);
                // The from date is always the moment Done is tapped, not a user choice; both dates
                // use an ISO-8601 pattern with milliseconds and a zone offset.
                filterData.setFromDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterData.setToDate(DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                // The display field gets the same ISO string, which initData parses back into
                // toDate the next time this screen opens with this filter.
                filterData.setToDateDisplay(DateTimeUtils.convertDateToString(toDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterData.setFromDateDisplay(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                // The listener is called before popping, so it receives the filter while this
                // fragment is still on the stack.
                filterListener.onDone(filterData);
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Event Choose product
     */
    private View.OnClickListener productListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Passes the current selection; the chooser's result comes back through
                // chooseProductListener.
                PoolOpportunityChooseProductFragment fragment = PoolOpportunityChooseProductFragment.newInstance(listName, chooseProductListener);
                // The cast requires the host activity to be PoolOpportunityAnalysisActivity; any
                // other host raises a ClassCastException that the catch below handles.
                PoolOpportunityAnalysisActivity activity = (PoolOpportunityAnalysisActivity) getActivity();
                activity.addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Event click date
     */
    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                createSlideDateTimeDialog();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khi chọn sản phẩm
     */
    private PoolOpportunityChooseProductFragment.ChooseProductListener chooseProductListener = new PoolOpportunityChooseProductFragment.ChooseProductListener() {
        @Override
        public void onDone(String listName) {
            // Stores the chosen names and refreshes the label; nothing reaches filterData until
            // Done.
            PoolOpportunityNotProcessFilterFragment.this.listName = listName;
            displayProduct();
        }
    };

    /**
     * Hiển thị slide date time dialog
     */
    private void createSlideDateTimeDialog() {
        // The picker gets a separate Date as its start value, so the toDate field itself is never
        // the object handed over.
        Date toDateTemp = new Date(toDate.getTime());
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Zeroes seconds and milliseconds, e.g. 09:15:42.731 becomes 09:15:00.000,
                        // matching the minute-level label.
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        toDate = calendar.getTime();
                        displayDateTime();
                    }

                    @Override
                    public void onDateTimeCancel() {
                    }
                })
                .setInitialDate(toDateTemp)
                .build()
                .show();

    }

    /**
     * Hiển thị thời gian
     */
    private void displayDateTime() {
        try {
            tvToDateValue.setText(DateTimeUtils.convertDateToString(toDate, "dd/MM/yyyy HH:mm"));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị sản phẩm
     */
    private void displayProduct() {
        try {
            // Three cases: nothing chosen shows the all label, the other entry shows its own
            // label, anything else is listed.
            if (MISACommon.isNullOrEmpty(listName)) {
                tvProductValue.setText(getString(R.string.string_all));
            } else if (listName.toLowerCase().equals(getResources().getString(R.string.other))) {
                tvProductValue.setText(getResources().getString(R.string.product_other));
            } else {
                // Example: "A;B" is shown as "A, B".
                tvProductValue.setText(listName.replaceAll(";", ", "));
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * init data
     */
    private void initData() {
        try {
            // toDate is read from the display field rather than getToDate; after a Done both hold
            // the same string.
            toDate = DateTimeUtils.getDateFromString(filterData.getToDateDisplay()).toDate();
            listName = MISACommon.getStringData(filterData.getProductList());
            if (filterData.isSummary()) {
                rabGeneral.setChecked(true);
            } else {
                rabDetail.setChecked(true);
            }
            displayProduct();
            displayDateTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Empty body, so this fragment adds no back-press handling of its own.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Init Listener
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnProduct.setOnClickListener(productListener);
            lnToDate.setOnClickListener(dateListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; this screen handles no activity results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
