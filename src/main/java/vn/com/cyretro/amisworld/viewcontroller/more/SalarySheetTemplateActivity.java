/*
 * Shows one salary sheet as a list of rows and lets the user confirm it or open a question screen
 * about it. addDataDemo parses embedded JSON strings, built with the current month and year, into
 * the sheet list, the summary and the payroll items. It then fills lsDetail in this order: summary
 * row, item rows grouped by type, and a closing totals row. The shared fields lsDetail, adapter
 * and the bound views must be set up by onCreateData and initView before loading runs. The
 * summary's next and previous fields decide which navigation arrows are enabled, and its
 * AcceptPaid flag decides whether the confirm button is active; that flag is updated after a
 * confirm request or a QuestionActivity result.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SalaryAdapter;
import vn.com.cyretro.amisworld.base.BaseFormDetailActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.ListSalarySheet;
import vn.com.cyretro.amisworld.entity.SalarySheetDetail;
import vn.com.cyretro.amisworld.entity.SalarySheetDetailComment;
import vn.com.cyretro.amisworld.entity.SalarySheetSummary;
import vn.com.cyretro.amisworld.entity.TotalSalaryDayView;
import vn.com.cyretro.amisworld.interfaces.IAcceptionClick;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SalarySheetTemplateActivity extends BaseFormDetailActivity implements IAcceptionClick {
    /**
     * Request code passed to startActivityForResult in feedback and checked again in
     * onActivityResult.
     */
    private static final int QUESTION = 1;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.relChoose)
    RelativeLayout relChoose;
    @BindView(R.id.ivPrevious)
    ImageView ivPrevious;
    @BindView(R.id.lnAcception)
    LinearLayout lnAcception;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvAception)
    TextView tvAception;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.lnMain)
    LinearLayout lnMain;
    private DialogPlus dialogPlus;
    // content
    List<ListSalarySheet> listSalarySheet;
    /**
     * Rows handed to the adapter: the summary at position 0, then the payroll item rows, then one
     * TotalSalaryDayView row.
     */
    List<IBaseNewFeedItem> lsDetail;
    List<SalarySheetDetail> salarySheetDetails;
    List<SalarySheetDetailComment> salarySheetDetailComments;
    SalaryAdapter adapter;
    SalarySheetSummary salarySheetSummary;
    /**
     * Position of the shown sheet's title in strTitle, or -1 when no entry in listSalarySheet
     * matches the summary.
     */
    int index = -1;
    /**
     * Reset to false in onCreateData and set to true once the sheet list has been parsed.
     */
    private boolean isLoadSalarySheetSuccess;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    /**
     * Running net amount. It is a field rather than a local because the anonymous Predicate in
     * addSalaryItem reassigns it, and Java only lets inner classes capture effectively final
     * locals.
     */
    Double salaryThisMoth;
    private List<String> strTitle;

    private void addDataDemo() {
        try {
            // get danh sach phieu luong
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so the +1 puts the current month into the JSON as 1 to
            // 12.
            String jsonListSalarySheet = "{\"Success\":true,\"Data\":[{\"SalarySheetID\":\"ddc4b94a-df7b-4f63-b492-6b7733250621\",\"SalarySheetDetailID\":\"a9d893fe-e602-453b-8bca-134c5e8107f0\",\"EmployeeID\":\"8e5fd60e-b93f-4595-8027-b9de55b2de87\",\"SalarySheetMonth\":" + (calendar.get(Calendar.MONTH) + 1) + ",\"SalarySheetYear\":" + calendar.get(Calendar.YEAR) + ",\"PayInPeriod\":1,\"MISAEntityState\":0}],\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636716698717836200\",\"ServerTimeDateTime\":\"2018-09-04T14:57:51.78362+07:00\"}";
            ListSalarySheet.ListSalarySheetJsonData listSalary = ContextCommon.getGson(jsonListSalarySheet, ListSalarySheet.ListSalarySheetJsonData.class);
            listSalarySheet = listSalary.getListSalarySheet();
            isLoadSalarySheetSuccess = true;
            // noi dung chi tiet
            // get general list title
            this.strTitle = generalListTitle();
            String jsonSummarySalary = "{\"Success\":true,\"Data\":{\"SalarySheetID\":\"ddc4b94a-df7b-4f63-b492-6b7733250621\",\"SalarySheetDetailID\":\"a9d893fe-e602-453b-8bca-134c5e8107f0\",\"EmployeeID\":\"8e5fd60e-b93f-4595-8027-b9de55b2de87\",\"TotalOfIncome\":9000000,\"TotalDeductions\":500000,\"PayAmount\":8500000,\"RemainAmountPreviosThisPeriod\":0,\"DebtPayAmount\":0,\"SalaryAmountThisPeriod\":8500000,\"ActuallyReceiveThisPeriod\":8500000,\"RemainAmountAfterThisPeriod\":0,\"SalarySheetMonth\":" + (calendar.get(Calendar.MONTH) + 1) + ",\"SalarySheetYear\":" + calendar.get(Calendar.YEAR) + ",\"PayInPeriod\":1,\"NextSalarySheetMonth\":-1,\"NextSalarySheetYear\":-1,\"NextPayInPeriod\":-1,\"NextSalarySheetID\":\"00000000-0000-0000-0000-000000000000\",\"PrevSalarySheetMonth\":11,\"PrevSalarySheetYear\":2018,\"PrevPayInPeriod\":1,\"PrevSalarySheetID\":\"de5babbe-ef41-473c-afc7-e4d91a357147\",\"AcceptPaid\":true,\"TotalWorkingHourReal\":24,\"TotalOTCoefficient\":0.0000,\"TotalLeavingUnpaid\":0.0000,\"NumberDependent\":0,\"TotalTaxedIncome\":0.0,\"TotalDecrement\":9000000,\"MISAEntityState\":0},\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636716701906985086\",\"ServerTimeDateTime\":\"2018-09-04T15:03:10.6985086+07:00\"}";
            // Emptied before rows are added again, so that loading a second time does not
            // duplicate rows.
            lsDetail.clear();
            SalarySheetSummary.SalarySumaryJsonEntity summarySa = ContextCommon.getGson(jsonSummarySalary, SalarySheetSummary.SalarySumaryJsonEntity.class);
            salarySheetSummary = summarySa.Data;
            if (salarySheetSummary != null) {
                index = generalTitle();
                // The detail rows and the confirm area are built only when the detail ID differs
                // from the all-zero ID string. Otherwise the no-data branch below runs.
                if (!salarySheetSummary.getSalarySheetDetailID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                    lsDetail.add(0, salarySheetSummary);
                    ivArrow.setVisibility(View.VISIBLE);
                    // update detail
                    String jsonsalarayDetail = "{\"Success\":true,\"Data\":[{\"EmployeeID\":\"8e5fd60e-b93f-4595-8027-b9de55b2de87\",\"SalarySheetDetailPayrollItemID\":\"124efe92-0013-4ebc-9632-67f319daf379\",\"SalarySheetDetailID\":\"a9d893fe-e602-453b-8bca-134c5e8107f0\",\"PayrollItemType\":1,\"PayrollItemCode\":\"LCB\",\"PayrollItemName\":\"Lương cơ bản\",\"Amount\":9000000,\"SalarySheetMonth\":" + (calendar.get(Calendar.MONTH) + 1) + ",\"SalarySheetYear\":" + calendar.get(Calendar.YEAR) + ",\"MISAEntityState\":0},{\"EmployeeID\":\"8e5fd60e-b93f-4595-8027-b9de55b2de87\",\"SalarySheetDetailPayrollItemID\":\"e946eb33-49c6-4e3c-b77c-93e3a0ae0c6f\",\"SalarySheetDetailID\":\"a9d893fe-e602-453b-8bca-134c5e8107f0\",\"PayrollItemType\":2,\"PayrollItemCode\":\"TƯKT\",\"PayrollItemName\":\"Tạm ứng kỳ trước\",\"Amount\":500000,\"SalarySheetMonth\":3,\"SalarySheetYear\":2020,\"MISAEntityState\":0}],\"Message\":null,\"error\":null,\"ErrorType\":0,\"ServerTime\":\"636716703887940198\",\"ServerTimeDateTime\":\"2018-09-04T15:06:28.7940198+07:00\"}";
                    SalarySheetDetail.SalaryDetailJsonEntity SalarySheetDetailJsonEntity = ContextCommon.getGson(jsonsalarayDetail, SalarySheetDetail.SalaryDetailJsonEntity.class);
                    // A sheet that is already accepted gets a grey, disabled confirm button.
                    // Otherwise the button is blue and clickable.
                    if (salarySheetSummary.isAcceptPaid()) {
                        disableAcceptionButton();
                    } else {
                        enableAcceptionButton(getResources().getColor(R.color.background_blue), getResources().getColor(R.color.color_text_while), true);
                    }
                    salarySheetDetails = SalarySheetDetailJsonEntity.Data;
                    // With no items, two header rows are created instead, so that the income and
                    // deduction sections still appear with zero totals.
                    if (!salarySheetDetails.isEmpty()) {
                        addSalaryItem(salarySheetDetails);
                    } else {
                        SalarySheetDetail headerDetail = new SalarySheetDetail();
                        headerDetail.setFirst(true);
                        headerDetail.setTotalAmount(0.0);
                        headerDetail.setPayrollItemType(1);
                        SalarySheetDetail headerDeduction = new SalarySheetDetail();
                        headerDeduction.setTotalAmount(0.0);
                        headerDeduction.setPayrollItemType(2);
                        // The deduction header is marked as both first and last, which makes it
                        // carry the net salary of 0.
                        headerDeduction.setLast(true);
                        headerDeduction.setFirst(true);
                        headerDeduction.setNetSalary(0.0);
                        salarySheetDetails.add(headerDetail);
                        salarySheetDetails.add(headerDeduction);
                        lsDetail.addAll(salarySheetDetails);
                        createTotalSalaryDayView();
                        adapter.notifyDataSetChanged();
                    }
                    setVisibilityNextPreviusButton();
                    // The confirm area is visible only when there is no later sheet. That is the
                    // case when the next year or month is 0 or below, or when the next ID is the
                    // all-zero string. The embedded summary has -1 for both, so the confirm area
                    // is shown.
                    boolean isCheckNextData = salarySheetSummary.getNextSalarySheetYear() <= 0 | (salarySheetSummary.getNextSalarySheetMonth() <= 0);
                    if (salarySheetSummary.getNextSalarySheetID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000") | isCheckNextData) {
                        lnAcception.setVisibility(View.VISIBLE);
                    } else {
                        lnAcception.setVisibility(View.GONE);
                    }
                    setUIWhenLoadData(true);
                } else {
                    // No-data layout: every detail view is hidden and only tvNoData is shown. The
                    // navigation arrows are still set from the summary.
                    setUIWhenLoadData(true);
                    setVisibilityNextPreviusButton();
                    rvDetail.setVisibility(View.GONE);
                    lnAcception.setVisibility(View.GONE);
                    lnMain.setVisibility(View.GONE);
                    ivArrow.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // Same no-data layout, used when the summary itself failed to parse into a value.
                setUIWhenLoadData(true);
                setVisibilityNextPreviusButton();
                rvDetail.setVisibility(View.GONE);
                lnAcception.setVisibility(View.GONE);
                lnMain.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * The list is changed in place. Type 3 items are removed, the first item of each type is
     * marked as its group header with that type's total, and the last item gets the net salary and
     * is marked last. The items are then appended to lsDetail followed by the totals row.
     */
    private void addSalaryItem(List<SalarySheetDetail> salarySheetDetails) {
        // get danh sach chi tieu
        for (Iterator<SalarySheetDetail> iterator = salarySheetDetails.iterator(); iterator.hasNext(); ) {
            // Type 3 items are dropped before grouping, so they never head a group and are never
            // subtracted in the net below.
            if (iterator.next().getPayrollItemType() == 3) {
                iterator.remove();
            }
        }
        // temp holds one header item per PayrollItemType, in the order the types first appear.
        final List<SalarySheetDetail> temp = setSalaryList(salarySheetDetails);
        for (final SalarySheetDetail item : temp) {
            // Sums every item of the header's type. With the embedded data, the type 1 total is
            // 9,000,000 and the type 2 total is 500,000.
            Double totalAmount = 0d;
            for (SalarySheetDetail child : salarySheetDetails) {
                if (child.getPayrollItemType() == item.getPayrollItemType()) {
                    totalAmount = totalAmount + child.getAmount();
                }
            }
            item.setTotalAmount(totalAmount);
            // Reset for each header, so each pass recomputes the same net over all items.
            salaryThisMoth = 0d;
            // The collection returned by select is discarded and the predicate always returns
            // false. The predicate is used only for its side effects: it accumulates the net and
            // copies the group total onto the header, matched by item ID.
            CollectionUtils.select(salarySheetDetails, new Predicate<SalarySheetDetail>() {
                @Override
                public boolean evaluate(SalarySheetDetail object) {
                    // Type 1 adds and every other remaining type subtracts. For example, 9,000,000
                    // minus 500,000 gives a net of 8,500,000.
                    if (object.getPayrollItemType() == 1) {
                        salaryThisMoth = salaryThisMoth + object.getAmount();
                    } else {
                        salaryThisMoth = salaryThisMoth - object.getAmount();
                    }
                    if (item.getSalarySheetDetailPayrollItemID().equalsIgnoreCase(object.getSalarySheetDetailPayrollItemID())) {
                        object.setTotalAmount(item.getTotalAmount());
                    }
                    return false;
                }
            });
            // The net is written to the last item after every header pass. The value is the same
            // each time, so only the final write matters.
            salarySheetDetails.get(salarySheetDetails.size() - 1).setNetSalary(salaryThisMoth);
        }
        salarySheetDetails.get(salarySheetDetails.size() - 1).setLast(true);
        lsDetail.addAll(salarySheetDetails);
        createTotalSalaryDayView();
        adapter.notifyDataSetChanged();
    }

    private void createTotalSalaryDayView() {
        try {
            // The totals row is built from the summary's working hours, OT coefficient, unpaid
            // leave, dependents, taxed income and decrement, and it always follows the item rows.
            TotalSalaryDayView totalSalaryDayView = new TotalSalaryDayView(salarySheetSummary.getTotalWorkingHourReal(), salarySheetSummary.getTotalOTCoefficient(), salarySheetSummary
                    .getTotalLeavingUnpaid(), salarySheetSummary
                    .getNumberDependent(), salarySheetSummary.getTotalTaxedIncome(), salarySheetSummary
                    .getTotalDecrement());
            lsDetail.add(totalSalaryDayView);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }


    }

    /**
     * The same method both enables and disables the button: the caller chooses the colors and the
     * enabled state.
     */
    private void enableAcceptionButton(int backgroudColor, int txtColor, boolean isEnable) {
        tvAception.setBackgroundColor(backgroudColor);
        tvAception.setTextColor(txtColor);
        tvAception.setEnabled(isEnable);
    }

    private void feedback() {
        Intent intent = new Intent(this, QuestionActivity.class);
        // These extra keys, including IS_ACCPETION, are the ones onActivityResult reads back from
        // the returned Intent.
        intent.putExtra("SalarySheetID", salarySheetSummary.getSalarySheetID());
        intent.putExtra("SALARYSHEET_DETAIL_ID", salarySheetSummary.getSalarySheetDetailID());
        intent.putExtra("SalarySheetYear", salarySheetSummary.getSalarySheetYear());
        intent.putExtra("SalarySheetMonth", salarySheetSummary.getSalarySheetMonth());
        intent.putExtra("PayInPeriod", salarySheetSummary.getPayInPeriod());
        intent.putExtra("IS_ACCPETION", salarySheetSummary.isAcceptPaid());
        startActivityForResult(intent, QUESTION);
    }

    @NonNull
    private List<String> generalListTitle() {
        List<String> lsDetail = new ArrayList<>();
        // A single sheet gets one month-and-year title.
        if (listSalarySheet.size() == 1) {
            lsDetail.add(getString(R.string.string_title_fitter, listSalarySheet.get(0).getSalarySheetMonth(), listSalarySheet.get(0).getSalarySheetYear()));
        } else {
            for (int i = 0; i < listSalarySheet.size(); i++) {
                ListSalarySheet timeholder = listSalarySheet.get(i);
                if (i < listSalarySheet.size() - 1) {
                    ListSalarySheet viewholder = listSalarySheet.get(i + 1);
                    // Two neighbouring sheets with the same month and year get one period title
                    // each, and i++ skips the second sheet because it has already been handled.
                    if (timeholder.getSalarySheetMonth() == viewholder.getSalarySheetMonth() && timeholder.getSalarySheetYear() == viewholder
                            .getSalarySheetYear()) {
                        // Titles are inserted at index 0, so strTitle runs in reverse order to
                        // listSalarySheet. For [Jan, Feb] the loop gives ["Feb", "Jan"].
                        lsDetail.add(0, getString(R.string.string_title_priod, timeholder.getPayInPeriod(), timeholder.getSalarySheetMonth(), timeholder
                                .getSalarySheetYear()));
                        lsDetail.add(0, getString(R.string.string_title_priod, viewholder.getPayInPeriod(), viewholder.getSalarySheetMonth(), viewholder
                                .getSalarySheetYear()));
                        i++;
                    } else {
                        lsDetail.add(0, getString(R.string.string_title_fitter, timeholder.getSalarySheetMonth(), timeholder.getSalarySheetYear()));
                    }
                } else {
                    lsDetail.add(0, getString(R.string.string_title_fitter, timeholder.getSalarySheetMonth(), timeholder.getSalarySheetYear()));
                }
            }
        }
        return lsDetail;
    }

    private int generalTitle() {
        int index = -1;
        if (listSalarySheet != null && !listSalarySheet.isEmpty()) {
            for (ListSalarySheet item : listSalarySheet) {
                // A sheet matches when its year, month and pay period all equal the summary's.
                if (item.getSalarySheetYear() == salarySheetSummary.getSalarySheetYear() && item.getSalarySheetMonth() == salarySheetSummary.getSalarySheetMonth()
                        && item.getPayInPeriod() == salarySheetSummary.getPayInPeriod()) {
                    // indexOf returns the first element that is equal to item.
                    index = listSalarySheet.indexOf(item);
                    // The index is reversed to match strTitle's order. In the [Jan, Feb] example,
                    // Jan at index 0 maps to strTitle.get(2 - 1 - 0), which is "Jan".
                    this.setTitle(strTitle.get(strTitle.size() - 1 - index));
                    return strTitle.size() - 1 - index;
                }
            }
        }
        return index;
    }


    private void loadData() {
        // lock button for when user loadding data
        ivNext.setEnabled(false);
        ivPrevious.setEnabled(false);
        setUIWhenLoadData(false);
        addDataDemo();
    }

    /**
     * lay danh sach nhung khoan muc quan trong de phan biet voi nhuong mat hang khac
     */
    private List<SalarySheetDetail> setSalaryList(List<SalarySheetDetail> detailList) {
        try {
            List<SalarySheetDetail> salarySheettDetailList = new ArrayList<>();
            List<Integer> itemInteger = new ArrayList<>();
            // A null list gives an empty result. The first item seen for each type is marked as
            // first and collected.
            if (detailList != null) {
                int total = detailList.size();
                for (int i = 0; i < total; i++) {
                    SalarySheetDetail item = detailList.get(i);
                    if (!itemInteger.contains(item.getPayrollItemType())) {
                        item.setFirst(true);
                        salarySheettDetailList.add(item);
                        itemInteger.add(item.getPayrollItemType());
                    }
                }
            }
            return salarySheettDetailList;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // Returns null when an exception occurs, after handing it to
            // MISACommon.handleException.
            return null;
        }
    }

    /**
     * check menu navigetion
     */
    private void setVisibilityNextPreviusButton() {
        // Both arrows are enabled first. Each one is then dimmed to alpha 0.3 and disabled when
        // its year or month is 0 or below, or when its ID is the all-zero string. With the
        // embedded data, next (-1) is disabled and previous (11/2018) stays enabled.
        ivNext.setEnabled(true);
        ivPrevious.setEnabled(true);
        boolean isCheckNextData = salarySheetSummary.getNextSalarySheetYear() <= 0 | (salarySheetSummary.getNextSalarySheetMonth() <= 0);
        if (isCheckNextData | salarySheetSummary.getNextSalarySheetID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            ivNext.setEnabled(false);
            ivNext.setAlpha(0.3f);
        } else {
            ivNext.setEnabled(true);
            ivNext.setAlpha(1f);
        }
        boolean isCheckPrevData = salarySheetSummary.getPrevSalarySheetYear() <= 0 | (salarySheetSummary.getPrevSalarySheetMonth() <= 0);
        if (isCheckPrevData | salarySheetSummary.getPrevSalarySheetID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            ivPrevious.setEnabled(false);
            ivPrevious.setAlpha(0.3f);
        } else {
            ivPrevious.setEnabled(true);
            ivPrevious.setAlpha(1f);
        }
    }

    @Override
    public void acceptionClick() {
        // Asks for confirmation first. Only the positive button does any work.
        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment(getString(R.string.string_acception_title), getString(R.string.string_acception), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                final ProgressHUD progressHud = MISACommon.createProgressDialog(SalarySheetTemplateActivity.this);
                // Builds a POST to URL_SALARY_SHEET that carries the detail ID and "true".
                LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_SALARY_SHEET, SystaxBusiness.mapAccptionParam(salarySheetSummary.getSalarySheetDetailID(), "true")) {
                    @Override
                    public void onError(String error) {
                        // On error, a toast is shown and the progress dialog is closed. The
                        // accepted state does not change.
                        ContextCommon.showToastError(SalarySheetTemplateActivity.this, SalarySheetTemplateActivity.this.getResources().getString(R.string.string_error));
                        progressHud.dismiss();
                    }

                    @Override
                    public void onResponseMessageRespons(String response) {
                        // update xac nhan
                        ContextCommon.showMessage(SalarySheetTemplateActivity.this, SalarySheetTemplateActivity.this.getString(R.string.string_acception_success));
                        progressHud.dismiss();
                        // On success, the button is disabled and the summary is marked as
                        // accepted, so later checks see the new state.
                        disableAcceptionButton();
                        salarySheetSummary.setAcceptPaid(true);
                    }
                };
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        });
        alertDialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void initListener() {
        super.initListener();
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvAception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only QUESTION results with RESULT_OK and a non-null Intent change anything. Any other
        // result leaves the accepted state as it was.
        if (requestCode == QUESTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The returned flag overwrites AcceptPaid and sets the confirm button to match, so
                // a false value makes the button active again.
                if (data.getBooleanExtra("IS_ACCPETION", false)) {
                    salarySheetSummary.setAcceptPaid(true);
                    disableAcceptionButton();
                } else {
                    salarySheetSummary.setAcceptPaid(false);
                    enableAcceptionButton(getResources().getColor(R.color.background_blue), getResources().getColor(R.color.color_text_while), true);
                }
            }
        }
    }

    @Override
    public void onCreateData() {
        try {
            isLoadSalarySheetSuccess = false;
            // These must exist before addDataDemo runs, because it clears lsDetail and notifies
            // the adapter.
            lsDetail = new ArrayList<>();
            salarySheetDetails = new ArrayList<>();
            adapter = new SalaryAdapter(lsDetail, this);
            adapter.setiAcceptionListener(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        try {
            // The adapter is attached before loading, so the notifyDataSetChanged calls in
            // addDataDemo refresh this RecyclerView.
            rvDetail.setAdapter(adapter);
            ivNext.setEnabled(false);
            ivPrevious.setEnabled(false);
            setUIWhenLoadData(false);
            addDataDemo();
        } catch (
                Exception ex) {
            MISACommon.handleException(ex);
        }


    }

    @Override
    public int getLayout() {
        return R.layout.activity_salary_sheet_template;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    private void disableAcceptionButton() {
        // Disabled style: a separator-dark background and white text, with clicks turned off.
        enableAcceptionButton(getResources().getColor(R.color.color_seperator_dark), getResources().getColor(R.color.color_text_while), false);
    }
}
