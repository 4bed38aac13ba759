/*
 * Shows one salary sheet at a time as rows in a recycler list, and lets the user switch sheets,
 * confirm payment, ask a question about the sheet, or pass the amount to another app. At start-up
 * it fetches the list of available sheets, builds picker labels from that list and loads the first
 * entry. Every later switch, whether from the picker, previous or next, goes through loadData.
 * loadData resets the load flags and starts the summary request and the "other" request together.
 * The summary reply clears lsDetail, puts the summary first and then requests the detail rows,
 * whose reply adds totals, a day-view row and button states. processShowOther appends the "other"
 * block only after the summary, the detail and the other data have all arrived, so the order of
 * the replies does not matter.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.ViewHolder;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.adapter.SalaryAdapter;
import vn.com.cyretro.amisworld.base.BaseFormDetailActivity;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogDetailWorkingHour;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.DataToSTCEntity;
import vn.com.cyretro.amisworld.entity.FeedbackDateResult;
import vn.com.cyretro.amisworld.entity.ListSalarySheet;
import vn.com.cyretro.amisworld.entity.SalaryOtherDataEntity;
import vn.com.cyretro.amisworld.entity.SalaryOtherEntity;
import vn.com.cyretro.amisworld.entity.SalaryOtherResultEntity;
import vn.com.cyretro.amisworld.entity.SalarySheetDetail;
import vn.com.cyretro.amisworld.entity.SalarySheetDetailComment;
import vn.com.cyretro.amisworld.entity.SalarySheetSummary;
import vn.com.cyretro.amisworld.entity.TotalSalaryDayView;
import vn.com.cyretro.amisworld.event.OnOpenDetailWorkingHour;
import vn.com.cyretro.amisworld.interfaces.IAcceptionClick;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.AcceptionItem;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Phiếu lương
 *
 */
public class SalarySheetActivity extends BaseFormDetailActivity implements IAcceptionClick {
        /**
         * Shown when the summary has detail rows and hidden on both no-data paths of the summary
         * reply.
         */
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.ivNext)
        ImageView ivNext;
        @BindView(R.id.ivPrevious)
        ImageView ivPrevious;
        @BindView(R.id.lnAcception)
        LinearLayout lnAcception;
        @BindView(R.id.relChoose)
        RelativeLayout relChoose;
        /**
         * Payment-confirmation button. Its colour and enabled state are only ever changed through
         * enableAcceptionButton.
         */
        @BindView(R.id.tvAception)
        TextView tvAception;
        /**
         * Opens QuestionActivity. Its clickable state and text colour come from the feedback-date
         * check, or are plainly enabled when that check is skipped or fails.
         */
        @BindView(R.id.tvQuestion)
        TextView tvQuestion;
        @BindView(R.id.lnMain)
        LinearLayout lnMain;
        @BindView(R.id.tvNoData)
        TextView tvNoData;
        /**
         * Hidden at the start of every loadData and shown again only after a detail reply has been
         * processed, so its handler reads a fully built lsDetail.
         */
        @BindView(R.id.lnSendDataToSTC)
        LinearLayout lnSendDataToSTC;
        @BindView(R.id.scrollData)
        NestedScrollView scrollData;

        /**
         * Request code passed to startActivityForResult in feedback and matched again in
         * onActivityResult.
         */
        private static final int QUESTION = 1;
        private DialogPlus dialogPlus;
        /**
         * Picker labels built by generalListTitle. It has one label per entry of listSalarySheet
         * but in reverse order, so label k belongs to sheet size-1-k.
         */
        private List <String> strTitle;
        /**
         * Set true by any summary reply and reset by loadData. It is one of the three gates in
         * processShowOther.
         */
        private boolean isLoadSalarySheet;
        /**
         * Set true once the detail rows are in lsDetail, or at once when the summary has the
         * no-detail id. Reset by loadData and also read by processShowOther.
         */
        private boolean isLoadSalaryDetail;
        /**
         * Becomes true only after the sheet list has been parsed. Until then the month picker
         * dialog will not open.
         */
        private boolean isLoadSalarySheetSuccess;
        /**
         * Rows for the "other" block. Null while the request is pending, after an error, or when
         * the reply is empty or unsuccessful, and processShowOther waits for it to be non-null.
         */
        private ArrayList <SalaryOtherEntity> listOther;
        /**
         * Built in onCreateData over lsDetail. Every later change is made to lsDetail followed by
         * notifyDataSetChanged, never by handing the adapter a new list.
         */
        SalaryAdapter adapter;

        /**
         * Sheets in the order the server returns them. Entry 0 is loaded at start-up, and the
         * previous and next checks test membership in this list.
         */
        List<ListSalarySheet> listSalarySheet;
        /**
         * Replaced by every summary reply and read by the navigation, feedback, acceptance and
         * send handlers.
         */
        SalarySheetSummary salarySheetSummary;
        /**
         * Kept as a field rather than a local because the anonymous Predicate in addSalaryItem has
         * to change it, and an anonymous class can only read effectively final locals.
         */
        Double salaryThisMoth;

        /**
         * The adapter's rows in display order: summary first, then the detail rows, the day-view
         * row, and finally the "other" block.
         */
        List<IBaseNewFeedItem> lsDetail;
        /**
         * Detail rows of the sheet on screen. Each detail reply replaces the list, and
         * getSheetDetail searches it.
         */
        List<SalarySheetDetail> salarySheetDetails;
        List<SalarySheetDetailComment> salarySheetDetailComments;

        @Override
        public int getLayout() {
                return R.layout.activity_salary_sheet;
        }

        @Override
        public void initView() {
                // Fills the @BindView fields. The listeners attached in initListener dereference
                // these views, so binding has to happen before them.
                ButterKnife.bind(this);
        }

        @Override
        public void onCreateData() {
                isLoadSalarySheetSuccess = false;
                // lsDetail must exist before the adapter is built, because the adapter is
                // constructed over this same list.
                lsDetail = new ArrayList <> ();
                salarySheetDetails = new ArrayList <> ();
                adapter = new SalaryAdapter(lsDetail, this);
                // Routes the adapter's acceptance callback to acceptionClick on this activity.
                adapter.setiAcceptionListener(this);

        }

        @Override
        public void initListener() {
                super.initListener();
                // Every click handler catches its own exceptions and passes them to
                // MISACommon.handleException, so a failure inside a handler does not reach the
                // view system.
                tvQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                try {
                                        feedback();
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }
                });
                tvAception.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                acceptionClick();
                        }
                });
                // The listener is created once here. The dialog it opens is built again on each
                // click, so it always reflects the current listSalarySheet and index.
                relChoose.setOnClickListener(ChoosePayrollSheetDialog());
                // Loads the sheet that the current summary names as previous, taking its month,
                // year and period as strings. The button is enabled only when
                // setVisibilityNextPreviusButton found that sheet in listSalarySheet.
                ivPrevious.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                try {
                                        String month = String.valueOf(salarySheetSummary.getPrevSalarySheetMonth());
                                        String year = String.valueOf(salarySheetSummary.getPrevSalarySheetYear());
                                        String period = String.valueOf(salarySheetSummary.getPrevPayInPeriod());
                                        loadData("false", year, month, period);
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }
                });
                // Mirror of the previous handler, using the summary's next-sheet month, year and
                // period.
                ivNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                try {
                                        String month = String.valueOf(salarySheetSummary.getNextSalarySheetMonth());
                                        String year = String.valueOf(salarySheetSummary.getNextSalarySheetYear());
                                        String period = String.valueOf(salarySheetSummary.getNextPayInPeriod());
                                        loadData("false", year, month, period);
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }
                });
                lnSendDataToSTC.setOnClickListener(sendDataToSTCListener);
        }

        @Override
        public void onViewCreated() {
                super.onViewCreated();
                // The adapter is attached before the first load, so the rows added by the replies
                // land in a list already on screen.
                rvDetail.setAdapter(adapter);
                loadSalarySheet();
        }

        @NonNull
        private View.OnClickListener ChoosePayrollSheetDialog() {
                return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                try {
                                        // Does nothing until the sheet list has loaded and holds
                                        // at least one entry, because the picker's range and
                                        // labels are built from it.
                                        if (!isLoadSalarySheetSuccess || listSalarySheet == null || listSalarySheet.isEmpty()) {
                                                return;
                                        }
                                        ViewHolder holder = new ViewHolder(R.layout.dialog_moth_choose);

                                        // The back key only dismisses the dialog. Cancel does the
                                        // same, and only Done triggers a load.
                                        dialogPlus = DialogPlus.newDialog(SalarySheetActivity.this)
                                                        .setContentHolder(holder)
                                                        .setOnBackPressListener(new OnBackPressListener() {
                                                                @Override
                                                                public void onBackPressed(DialogPlus dialogPlus2) {
                                                                        dialogPlus2.dismiss();
                                                                }
                                                        })
                                                        .create();
                                        dialogPlus.show();
                                        View view = holder.getInflatedView();
                                        TextView tvCancel = view.findViewById(R.id.tvCancel);
                                        tvCancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                        dialogPlus.dismiss();
                                                }
                                        });
                                        TextView tvDone = view.findViewById(R.id.tvDone);
                                        final NumberPicker monthPicker = view.findViewById(R.id.monthPicker);
                                        // The picker positions run from 0 to size-1, one per
                                        // sheet. The start position is index, the label position
                                        // that generalTitle gave for the sheet on screen.
                                        monthPicker.setMaxValue(listSalarySheet.size() - 1);
                                        monthPicker.setMinValue(0);
                                        monthPicker.setValue(index);
                                        // With wrapping off, scrolling stops at the first and last
                                        // label instead of cycling round.
                                        monthPicker.setWrapSelectorWheel(false);
                                        // Blocks focus on the picker's inner text field, so the
                                        // value changes only by scrolling and cannot be typed in.
                                        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                                        setDividerColor(monthPicker);
                                        // The labels array has the same length as the picker
                                        // range, one label for each position.
                                        monthPicker.setDisplayedValues(strTitle.toArray(new String[strTitle.size()]));
                                        tvDone.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                        try {
                                                                dialogPlus.dismiss();
                                                                // Turns the picker position back into a list index,
                                                                // because the labels are reversed. For example, with
                                                                // sheets [A, B, C] the labels are [C, B, A];
                                                                // position 0 shows C and gives index 3-1-0 = 2,
                                                                // which is C.
                                                                ListSalarySheet salarySheet = listSalarySheet.get(listSalarySheet.size() - 1 - monthPicker.getValue());
                                                                String month = String.valueOf(salarySheet.getSalarySheetMonth());
                                                                String year = String.valueOf(salarySheet.getSalarySheetYear());
                                                                String period = String.valueOf(salarySheet.getPayInPeriod());
                                                                loadData("false", year, month, period);
                                                                monthPicker.getDisplayedValues();
                                                        } catch (Exception e) {
                                                                MISACommon.handleException(e);
                                                        }
                                                }
                                        });

                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }
                };
        }

        private View.OnClickListener sendDataToSTCListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        try {
                                // getLaunchIntentForPackage returns null when the package has no
                                // launchable activity, which sends the handler to the fallback
                                // branch.
                                Intent intent = getPackageManager().getLaunchIntentForPackage("vn.com.cyretro.sothuchi");
                                if (intent == null) {
                                        // App not installed: open the download link
                                        intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse("http://onelink.to/ezjw9u"));
                                        startActivity(intent);
                                } else {
                                        // The amount, description and date set below come from
                                        // what is on screen now. The loop keeps the last row of
                                        // feed type 21 found in lsDetail, and the amount falls
                                        // back to 0.0 when no such row exists.
                                        DataToSTCEntity dataToSTCEntity = new DataToSTCEntity();
                                        dataToSTCEntity.setApp(2);
                                        dataToSTCEntity.setTranType(1);
                                        SalarySheetSummary salarySheetSummary = null;
                                        for (IBaseNewFeedItem item : lsDetail) {
                                                if (item.getFeedItemType() == 21) {
                                                        salarySheetSummary = (SalarySheetSummary) item;
                                                }
                                        }
                                        dataToSTCEntity.setAmount(salarySheetSummary != null ? salarySheetSummary.getActuallyReceiveThisPeriod().doubleValue() : 0.0);
                                        dataToSTCEntity.setDictionaryKey(52);
                                        // The description is a fixed prefix plus the current
                                        // screen title, which generalTitle set from the sheet's
                                        // label.
                                        dataToSTCEntity.setDescription("Lương " + tvTitle.getText().toString());
                                        // Uses the device's current time, formatted with a 12-hour
                                        // clock and an AM/PM marker.
                                        dataToSTCEntity.setDate(DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(), "MM/dd/yyyy hh:mm:ss a"));
                                        // The entity is serialized to JSON and sent as the
                                        // "transaction" extra of the launch intent.
                                        intent.putExtra("transaction", ContextCommon.convertJsonToString(dataToSTCEntity));
                                        startActivity(intent);
                                }
                        } catch (Exception e) {
                                MISACommon.handleException(e);
                        }
                }
        };

        @NonNull
        private List<String> generalListTitle() {
                List <String> strings = new ArrayList <> ();
                // A single entry skips the neighbour check and gets the month-year label.
                if (listSalarySheet.size() == 1) {
                        strings.add(getString(R.string.string_title_fitter,
                                        listSalarySheet.get(0).getSalarySheetMonth(),
                                        listSalarySheet.get(0).getSalarySheetYear()));
                } else {
                        for (int i = 0; i < listSalarySheet.size(); i++) {
                                ListSalarySheet item = listSalarySheet.get(i);
                                if (i < listSalarySheet.size() - 1) {
                                        ListSalarySheet item2 = listSalarySheet.get(i + 1);
                                        if (item.getSalarySheetMonth() == item2.getSalarySheetMonth()
                                                        && item.getSalarySheetYear() == item2.getSalarySheetYear()) {
                                                String itemStr = getString(R.string.string_title_priod,
                                                                item.getPayInPeriod(),
                                                                item.getSalarySheetMonth(),
                                                                item.getSalarySheetYear());

                                                // item goes in first and item2 is then inserted in
                                                // front of it, so the pair's order is reversed in
                                                // the same way as everything else.
                                                strings.add(0, itemStr);
                                                String item2Str = getString(R.string.string_title_priod,
                                                                item2.getPayInPeriod(),
                                                                item2.getSalarySheetMonth(),
                                                                item2.getSalarySheetYear());
                                                strings.add(0, item2Str);
                                                // Skips item2, whose label has just been added, so
                                                // each sheet still gets exactly one label.
                                                i++;
                                        } else {
                                                String itemStr = getString(R.string.string_title_fitter, item.getSalarySheetMonth(), item.getSalarySheetYear());
                                                strings.add(0, itemStr);
                                        }
                                } else {
                                        // The last entry has no next neighbour to compare with. It
                                        // is labelled here only when the check on the previous
                                        // pass did not already consume it.
                                        String itemStr = getString(R.string.string_title_fitter, item.getSalarySheetMonth(), item.getSalarySheetYear());
                                        strings.add(0, itemStr);
                                }
                        }
                }

                return strings;
        }

        /**
         * Picker position of the sheet on screen, or -1 when the summary matches no entry. Set
         * from generalTitle by every non-null summary reply.
         */
        int index = -1;

        /**
         * Finds the list entry with the same year, month and period as the summary, sets the
         * screen title to that entry's label, and returns its picker position. For example, with
         * three sheets and a match at list index 1, it uses label 3-1-1 = 1. With no match it
         * returns -1 and leaves the title unchanged. The caller must make sure salarySheetSummary
         * is non-null.
         */
        private int generalTitle() {
                if (listSalarySheet == null || listSalarySheet.isEmpty()) {
                        return -1;
                }
                for (ListSalarySheet item : listSalarySheet) {
                        if (item.getSalarySheetYear() == salarySheetSummary.getSalarySheetYear()
                                        && item.getSalarySheetMonth() == salarySheetSummary.getSalarySheetMonth()
                                        && item.getPayInPeriod() == salarySheetSummary.getPayInPeriod()) {

                                int offSet = listSalarySheet.indexOf(item);
                                setTitle(strTitle.get(strTitle.size() - 1 - offSet));
                                return strTitle.size() - 1 - offSet;
                        }
                }
                return -1;
        }

        /**
         * Sends the identifiers of the sheet on screen and its current accepted flag, and waits
         * for a result under QUESTION.
         */
        private void feedback() {
                Intent iQuestionActivity = new Intent(this, QuestionActivity.class);
                iQuestionActivity.putExtra("SalarySheetID", salarySheetSummary.getSalarySheetID());
                iQuestionActivity.putExtra("SALARYSHEET_DETAIL_ID", salarySheetSummary.getSalarySheetDetailID());
                iQuestionActivity.putExtra("SalarySheetYear", salarySheetSummary.getSalarySheetYear());
                iQuestionActivity.putExtra("SalarySheetMonth", salarySheetSummary.getSalarySheetMonth());
                iQuestionActivity.putExtra("PayInPeriod", salarySheetSummary.getPayInPeriod());
                iQuestionActivity.putExtra("IS_ACCPETION", salarySheetSummary.isAcceptPaid());
                startActivityForResult(iQuestionActivity, QUESTION);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only a successful return that carries data changes anything. The returned flag
                // then overrides the local accepted state and the button to match it.
                if (requestCode == QUESTION && resultCode == RESULT_OK && data != null) {
                        if (data.getBooleanExtra("IS_ACCPETION", false)) {
                                salarySheetSummary.setAcceptPaid(true);
                                disableAcceptionButton();
                        } else {
                                salarySheetSummary.setAcceptPaid(false);
                                enableAcceptionButton(getResources().getColor(R.color.background_blue),
                                                getResources().getColor(R.color.color_text_while), true);

                        }
                }
        }

        @Override
        public void acceptionClick() {
                // Opens a confirmation dialog. Only the positive choice sends the request;
                // negative, cancel and dismiss do nothing.
                AlertDialogFragment alert = new AlertDialogFragment(getString(R.string.string_acception_title), getString(R.string.string_acception), getString(R.string.string_OK), getString(R.string.string_cancel), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                                final ProgressHUD progressHUD = MISACommon.createProgressDialog(SalarySheetActivity.this);
                                // POSTs the detail id of the sheet on screen together with the
                                // flag "true".
                                new LoadRequest(Config.POST_METHOD, Config.URL_SALARY_SHEET, SystaxBusiness.mapAccptionParam(salarySheetSummary.getSalarySheetDetailID(), "true")) {
                                        @Override
                                        public void onError(String errorString) {
                                                ContextCommon.showToastError(SalarySheetActivity.this, getResources().getString(R.string.string_error));
                                                // The progress dialog is dismissed on both the error
                                                // and the success path.
                                                progressHUD.dismiss();
                                        }

                                        @Override
                                        public void onResponseMessageRespons(String response) {
                                                ContextCommon.showMessage(SalarySheetActivity.this, getString(R.string.string_acception_success));
                                                progressHUD.dismiss();
                                                // On success the button is greyed out and disabled,
                                                // and the summary is marked accepted, so a later
                                                // onActivityResult or detail reply sees the same
                                                // state.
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
                alert.show(getSupportFragmentManager(), "");

        }

        /**
         * The disabled style is the dark separator background with light text.
         */
        private void disableAcceptionButton() {
                enableAcceptionButton(getResources().getColor(R.color.color_seperator_dark),
                                getResources().getColor(R.color.color_text_while), false);
        }

        /**
         * load chi tiet phieu luong
         *
         * @param isLoadNextPriod
         * @param payrollSheetYear
         * @param payrollSheetKey
         * @param period
         */
        private void loadSalaryDetailSheet(final String isLoadNextPriod, String payrollSheetYear,
                                           String payrollSheetKey, String period) {
                // Requests the detail rows using the first argument "0". It is called only from a
                // summary reply that has a non-null summary, which the handlers below rely on.
                final LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_SALARY_SHEET,
                                SystaxBusiness.mapSalarySheetParam(String.valueOf(0), isLoadNextPriod, payrollSheetYear, payrollSheetKey, period)) {
                        @Override
                        public void onError(String errorString) {
                                try {
                                        // On error the loading state is cleared but no rows are
                                        // added, so the list shows only what the summary reply
                                        // added.
                                        setUIWhenLoadData(true);
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }

                        @Override
                        public void onResponseMessageRespons(String response) {
                                try {
                                        SalarySheetDetail.SalaryDetailJsonEntity salaryDetailJsonEntity = ContextCommon.getGson(response, SalarySheetDetail.SalaryDetailJsonEntity.class);
                                        // Sets the acceptance button from the summary's accepted
                                        // flag before any rows are added.
                                        if (salarySheetSummary.isAcceptPaid()) {
                                                disableAcceptionButton();
                                        } else {
                                                enableAcceptionButton(getResources().getColor(R.color.background_blue),
                                                                getResources().getColor(R.color.color_text_while), true);
                                        }
                                        // Replaces the detail list with the reply's Data.
                                        // addSalaryItem then changes this same list in place.
                                        salarySheetDetails = salaryDetailJsonEntity.Data;
                                        if (!salarySheetDetails.isEmpty()) {
                                                addSalaryItem(salarySheetDetails);
                                                LogUtil.e(response);
                                        } else {
                                                // For an empty reply, it adds two zero-amount
                                                // placeholder rows, one of type 1 marked first and
                                                // one of type 2 marked first and last with net
                                                // salary 0. They skip addSalaryItem but still get
                                                // the day-view row.
                                                SalarySheetDetail salarySheetDetail = new SalarySheetDetail();
                                                salarySheetDetail.setFirst(true);
                                                salarySheetDetail.setTotalAmount(0d);
                                                salarySheetDetail.setPayrollItemType(1);
                                                SalarySheetDetail salarySheetDetail2 = new SalarySheetDetail();
                                                salarySheetDetail2.setTotalAmount(0d);
                                                salarySheetDetail2.setPayrollItemType(2);
                                                salarySheetDetail2.setLast(true);
                                                salarySheetDetail2.setFirst(true);
                                                salarySheetDetail2.setNetSalary(0d);
                                                salarySheetDetails.add(salarySheetDetail);
                                                salarySheetDetails.add(salarySheetDetail2);
                                                lsDetail.addAll(salarySheetDetails);
                                                createTotalSalaryDayView();
                                                adapter.notifyDataSetChanged();
                                        }

                                        setVisibilityNextPreviusButton();
                                        // Uses the same three-part test of the next-sheet fields
                                        // as setVisibilityNextPreviusButton: next year not
                                        // positive, next month not positive, or next id equal to
                                        // the all-zero id string. The acceptance row is shown only
                                        // when this test holds.
                                        if (salarySheetSummary.getNextSalarySheetYear() <= 0 |
                                                        salarySheetSummary.getNextSalarySheetMonth() <= 0 |
                                                        salarySheetSummary.getNextSalarySheetID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                                                lnAcception.setVisibility(View.VISIBLE);
                                                // When the version string from ContextCommon is
                                                // non-empty, the question button waits for the
                                                // feedback-date check; otherwise it is enabled at
                                                // once.
                                                if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                                                        callServiceGetFeedbackDate(salarySheetSummary.getSalarySheetID());
                                                } else {
                                                        tvQuestion.setClickable(true);
                                                        tvQuestion.setTextColor(getResources().getColor(R.color.black));
                                                }
                                        } else {
                                                lnAcception.setVisibility(View.GONE);
                                        }
                                        // Marks the detail as loaded before calling
                                        // processShowOther, so the "other" block is appended now
                                        // if it has already arrived.
                                        isLoadSalaryDetail = true;
                                        processShowOther();
                                        setUIWhenLoadData(true);
                                        lnSendDataToSTC.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }

                        }
                };
        }

        /**
         * Sets background, text colour and enabled state together, so the look of the button
         * always matches whether it can be tapped.
         */
        private void enableAcceptionButton(int background, int textColor, boolean isEnable) {
                tvAception.setBackgroundColor(background);
                tvAception.setTextColor(textColor);
                tvAception.setEnabled(isEnable);
        }

        /**
         * Asks the server for the last feedback date of the sheet and allows a question only if
         * that day has not passed by the server's own clock. A progress dialog stays up until the
         * reply. On error, on an unsuccessful or empty reply, or on any exception, the question
         * button is left enabled.
         */
        private void callServiceGetFeedbackDate(String salarySheetID) {
                try {
                        final ProgressHUD progressHUD = MISACommon.createProgressDialog(this);
                        new LoadRequest(Config.GET_METHOD, Config.URL_SALARY_FEED_BACK_DATE, SystaxBusiness.getSalaryFeedbackDateParam(salarySheetID)) {
                                @Override
                                public void onError(String errorString) {
                                        try {
                                                progressHUD.dismiss();
                                                tvQuestion.setClickable(true);
                                                tvQuestion.setTextColor(getResources().getColor(R.color.black));
                                        } catch (Exception e) {
                                                MISACommon.handleException(e);
                                        }
                                }

                                @Override
                                public void onResponseMessageRespons(String response) {
                                        try {
                                                progressHUD.dismiss();
                                                FeedbackDateResult feedbackDateResult = ContextCommon.getGson(response, FeedbackDateResult.class);
                                                if (feedbackDateResult != null && feedbackDateResult.Success.equalsIgnoreCase("true") && !MISACommon.isNullOrEmpty(feedbackDateResult.getData())) {

                                                        // If the date string fails to parse, the calendar
                                                        // keeps the device's current time, and the
                                                        // comparison below works from that.
                                                        Calendar feedbackCalendar = Calendar.getInstance();
                                                        Date feedbackDate = DateTimeUtils.getDateFromString(feedbackDateResult.getData(), "dd/MM/yyyy");
                                                        if (feedbackDate != null) {
                                                                feedbackCalendar.setTimeInMillis(feedbackDate.getTime());
                                                        }
                                                        // Both calendars are cut to midnight, so the
                                                        // comparison is by day and the deadline day itself
                                                        // still counts as open.
                                                        feedbackCalendar.set(Calendar.HOUR_OF_DAY, 0);
                                                        feedbackCalendar.set(Calendar.MINUTE, 0);
                                                        feedbackCalendar.set(Calendar.SECOND, 0);
                                                        feedbackCalendar.set(Calendar.MILLISECOND, 0);
                                                        Calendar currentDate = Calendar.getInstance();
                                                        currentDate.setTimeInMillis(DateTimeUtils.getDateFromString(feedbackDateResult.ServerTimeDateTime).getMillis());
                                                        currentDate.set(Calendar.HOUR_OF_DAY, 0);
                                                        currentDate.set(Calendar.MINUTE, 0);
                                                        currentDate.set(Calendar.SECOND, 0);
                                                        currentDate.set(Calendar.MILLISECOND, 0);
                                                        // For example, a deadline one day before the
                                                        // server's day is earlier and disables the button,
                                                        // while a deadline on the server's day compares
                                                        // equal and leaves it enabled.
                                                        if (feedbackCalendar.getTimeInMillis() < currentDate.getTimeInMillis()) {
                                                                tvQuestion.setClickable(false);
                                                                tvQuestion.setTextColor(getResources().getColor(R.color.color_text_gray));
                                                        } else {
                                                                tvQuestion.setClickable(true);
                                                                tvQuestion.setTextColor(getResources().getColor(R.color.black));
                                                        }
                                                } else {
                                                        tvQuestion.setClickable(true);
                                                        tvQuestion.setTextColor(getResources().getColor(R.color.black));
                                                }

                                        } catch (Exception e) {
                                                MISACommon.handleException(e);
                                                tvQuestion.setClickable(true);
                                                tvQuestion.setTextColor(getResources().getColor(R.color.black));
                                        }
                                }
                        };
                } catch (Exception e) {
                        MISACommon.handleException(e);
                }
        }

        /**
         * check xme phieu luong da nam trong list chua
         *
         * @param salarySheetId
         * @return
         */
        private boolean notInListSalarySheet(String salarySheetId) {
                try {
                        for (ListSalarySheet item : listSalarySheet) {
                                if (item.getSalarySheetID().equalsIgnoreCase(salarySheetId)) {
                                        return false;
                                }
                        }
                } catch (Exception e) {
                        MISACommon.handleException(e);
                }
                return true;
        }

        /**
         * Each arrow is enabled at full opacity only when the summary's fields for that direction
         * pass the three-part test and that sheet's id is in listSalarySheet. Otherwise it is
         * disabled and drawn at 0.3 alpha.
         */
        private void setVisibilityNextPreviusButton() {
                // Every branch below sets both buttons again, so these two lines only matter if a
                // branch throws.
                ivNext.setEnabled(true);
                ivPrevious.setEnabled(true);
                if (!(salarySheetSummary.getNextSalarySheetYear() <= 0 |
                                salarySheetSummary.getNextSalarySheetMonth() <= 0 |
                                salarySheetSummary.getNextSalarySheetID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))) {
                        if (notInListSalarySheet(salarySheetSummary.getNextSalarySheetID())) {
                                ivNext.setEnabled(false);
                                ivNext.setAlpha(0.3f);
                        } else {
                                ivNext.setEnabled(true);
                                ivNext.setAlpha(1f);
                        }
                } else {
                        ivNext.setEnabled(false);
                        ivNext.setAlpha(0.3f);
                }
                if (!((salarySheetSummary.getPrevSalarySheetYear() <= 0) |
                                salarySheetSummary.getPrevSalarySheetMonth() <= 0 |
                                salarySheetSummary.getPrevSalarySheetID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))) {
                        if (notInListSalarySheet(salarySheetSummary.getPrevSalarySheetID())) {
                                ivPrevious.setEnabled(false);
                                ivPrevious.setAlpha(0.3f);
                        } else {
                                ivPrevious.setEnabled(true);
                                ivPrevious.setAlpha(1f);
                        }
                } else {
                        ivPrevious.setEnabled(false);
                        ivPrevious.setAlpha(0.3f);
                }
        }

        /**
         * Single entry point for switching sheets. The arrows are disabled here and are enabled
         * again only by setVisibilityNextPreviusButton after a reply.
         */
        private void loadData(String isLoadNextPriod, String payrollSheetYear,
                              String payrollSheetKey, String period) {
                ivNext.setEnabled(false);
                ivPrevious.setEnabled(false);
                setUIWhenLoadData(false);
                lnSendDataToSTC.setVisibility(View.GONE);
                // Clears all three gates of processShowOther, so nothing from the previous sheet's
                // "other" data can be appended to the new sheet.
                isLoadSalarySheet = false;
                isLoadSalaryDetail = false;
                listOther = null;
                // Both requests start without waiting for each other. The summary reply in turn
                // starts the detail request, so the "other" reply may arrive before or after it.
                loadSalarySumary(isLoadNextPriod, payrollSheetYear, payrollSheetKey, period);
                loadSalaryOtherSheet(isLoadNextPriod, payrollSheetYear, payrollSheetKey, period);
        }

        /**
         * Appends the "other" block when the summary and detail are loaded and listOther is
         * non-null. It is called after every reply that can complete the set, so whichever
         * finishes last adds the block exactly once per load.
         */
        private void processShowOther() {
                try {
                        if (isLoadSalarySheet && isLoadSalaryDetail && listOther != null) {
                                //Salary Other Data
                                SalaryOtherDataEntity otherDataEntity = new SalaryOtherDataEntity();
                                otherDataEntity.setData(listOther);
                                lsDetail.add(otherDataEntity);
                                adapter.notifyDataSetChanged();
                        }
                } catch (Exception e) {
                        MISACommon.handleException(e);
                }
        }

        /**
         * Requests the "other" data using the first argument "3". Every outcome sets listOther and
         * calls processShowOther.
         */
        private void loadSalaryOtherSheet(String isLoadNextPriod, String payrollSheetYear,
                                          String payrollSheetKey, String period) {
                final LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_SALARY_SHEET,
                                SystaxBusiness.mapSalarySheetParam(String.valueOf(3), isLoadNextPriod, payrollSheetYear, payrollSheetKey, period)) {
                        @Override
                        public void onError(String errorString) {
                                try {
                                        listOther = null;
                                        processShowOther();
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }

                        @Override
                        public void onResponseMessageRespons(String response) {
                                try {
                                        SalaryOtherResultEntity otherDataJsonEntity = ContextCommon.getGson(response, SalaryOtherResultEntity.class);
                                        // Only a reply marked "true" with a non-empty Data list
                                        // counts. Anything else leaves listOther null, and no
                                        // block is shown for this sheet.
                                        if (otherDataJsonEntity.Success.equalsIgnoreCase("true") && otherDataJsonEntity.getData() != null && !otherDataJsonEntity.getData().isEmpty()) {
                                                listOther = otherDataJsonEntity.getData();
                                        } else {
                                                listOther = null;
                                        }
                                        processShowOther();
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                        listOther = null;
                                        processShowOther();
                                }
                        }
                };


        }

        /**
         * load noi dung tong quan bang phieu luong
         *
         * @param isLoadNextPriod
         * @param payrollSheetYear
         * @param payrollSheetKey
         * @param period
         */
        private void loadSalarySumary(String isLoadNextPriod, String payrollSheetYear,
                                      String payrollSheetKey, String period) {
                final LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_SALARY_SHEET,
                                SystaxBusiness.mapSalarySheetParam(String.valueOf(1), isLoadNextPriod, payrollSheetYear, payrollSheetKey, period)) {
                        @Override
                        public void onError(String errorString) {
                                try {
                                        setUIWhenLoadData(true);
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }

                        @Override
                        public void onResponseMessageRespons(String response) {
                                try {
                                        lnAcception.setVisibility(View.GONE);
                                        tvNoData.setVisibility(View.GONE);
                                        // The previous sheet's rows are removed only here, when
                                        // the new summary arrives, so until then the old rows stay
                                        // on screen.
                                        lsDetail.clear();
                                        SalarySheetSummary.SalarySumaryJsonEntity salarySumaryJsonEntity = ContextCommon.getGson(response, SalarySheetSummary.SalarySumaryJsonEntity.class);
                                        salarySheetSummary = salarySumaryJsonEntity.Data;
                                        // Set before the null check. A reply without Data still
                                        // counts as loaded, but processShowOther will not fire
                                        // because isLoadSalaryDetail stays false.
                                        isLoadSalarySheet = true;
                                        if (salarySheetSummary != null) {
                                                // index is computed here so the picker opens on the
                                                // sheet now on screen.
                                                index = generalTitle();
                                                // When the detail id equals the all-zero id string,
                                                // the no-data view is shown and no detail request is
                                                // made.
                                                if (salarySheetSummary.getSalarySheetDetailID().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                                                        setUIWhenLoadData(true);
                                                        setVisibilityNextPreviusButton();
                                                        rvDetail.setVisibility(View.GONE);
                                                        lnAcception.setVisibility(View.GONE);
                                                        lnMain.setVisibility(View.GONE);
                                                        ivArrow.setVisibility(View.GONE);
                                                        tvNoData.setVisibility(View.VISIBLE);
                                                        // The detail counts as loaded so that "other" data,
                                                        // if it has already arrived, can still be appended.
                                                        isLoadSalaryDetail = true;
                                                        processShowOther();
                                                } else {
                                                        // The summary goes at position 0, ahead of the
                                                        // detail rows that the detail reply will append.
                                                        lsDetail.add(0, salarySheetSummary);
                                                        LogUtil.e(response);
                                                        ivArrow.setVisibility(View.VISIBLE);
                                                        loadSalaryDetailSheet(isLoadNextPriod, payrollSheetYear, payrollSheetKey, period);
                                                }
                                        } else {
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
                };


        }

        /**
         * load danh sách phiếu lương
         */
        private void loadSalarySheet() {
                // Fetches the list of sheets with no parameters. On error it only shows a toast,
                // so the picker stays closed and no sheet is loaded.
                final LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_LIST_SALARY_SHEET, null) {
                        @Override
                        public void onError(String errorString) {
                                ContextCommon.showToastError(SalarySheetActivity.this, getString(R.string.string_error));
                        }

                        @Override
                        public void onResponseMessageRespons(String response) {
                                try {
                                        ListSalarySheet.ListSalarySheetJsonData listSalarySheetJsonData = ContextCommon.getGson(response, ListSalarySheet.ListSalarySheetJsonData.class);
                                        listSalarySheet = listSalarySheetJsonData.getListSalarySheet();
                                        isLoadSalarySheetSuccess = true;
                                        // Labels are built before the first load, because the
                                        // summary reply's generalTitle reads strTitle. An empty
                                        // list makes get(0) throw, the exception is handled, and
                                        // nothing is loaded.
                                        strTitle = generalListTitle();
                                        ListSalarySheet item = listSalarySheet.get(0);
                                        String month = String.valueOf(item.getSalarySheetMonth());
                                        String year = String.valueOf(item.getSalarySheetYear());
                                        String period = String.valueOf(item.getPayInPeriod());
                                        loadData("false", year, month, period);
                                } catch (Exception e) {
                                        MISACommon.handleException(e);
                                }
                        }
                };
        }

        /**
         * Appends a row made from the summary's working-hour, overtime, unpaid-leave, dependant,
         * taxed-income and decrement values. Both detail paths add it after their detail rows.
         */
        private void createTotalSalaryDayView() {
                try {
                        TotalSalaryDayView totalSalaryDayView = new TotalSalaryDayView(salarySheetSummary.getTotalWorkingHourReal(),
                                        salarySheetSummary.getTotalOTCoefficient(),
                                        salarySheetSummary.getTotalLeavingUnpaid(),
                                        salarySheetSummary.getNumberDependent(),
                                        salarySheetSummary.getTotalTaxedIncome(),
                                        salarySheetSummary.getTotalDecrement());
                        lsDetail.add(totalSalaryDayView);
                } catch (Exception e) {
                        MISACommon.handleException(e);
                }
        }

        /**
         * Appends an AcceptionItem row and refreshes the adapter.
         */
        private void addAcceptionItem() {
                lsDetail.add(new AcceptionItem());
                adapter.notifyDataSetChanged();
        }

        /**
         * tinh lai chi tiet phieu luong
         * them tong tat yeu
         * them  luong thuc te nhan
         *
         * @param salarySheetDetails
         */
        private void addSalaryItem(List <SalarySheetDetail> salarySheetDetails) {
                //loai bo phan luong dieu chinh
                Iterator <SalarySheetDetail> iterator = salarySheetDetails.iterator();
                // Removes every type-3 row in place through the iterator. Removing through the
                // list during a for-each loop would throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                        if (iterator.next().getPayrollItemType() == 3) {
                                iterator.remove();
                        }
                }
                // Gets the first row of each payroll type, marked first. Each pass of the loop
                // then totals one type.
                List <SalarySheetDetail> dataCurrent = setSalaryList(salarySheetDetails);
                for (final SalarySheetDetail item : dataCurrent) {
                        // Adds up the amounts of all rows with the same type as this first row.
                        // For example, type-1 amounts 10 and 5 give 15.
                        Double total = 0d;
                        for (SalarySheetDetail itemDetail : salarySheetDetails) {
                                if (itemDetail.getPayrollItemType() == item.getPayrollItemType()) {
                                        total = total + itemDetail.getAmount();
                                }
                        }
                        item.setTotalAmount(total);
                        salaryThisMoth = 0d;
                        // The predicate always returns false, so select is used only for its side
                        // effects. Type-1 amounts are added and all other types subtracted. Rows
                        // whose payroll-item id matches the first row also get its total.
                        CollectionUtils.select(salarySheetDetails, new Predicate <SalarySheetDetail>() {
                                @Override
                                public boolean evaluate(SalarySheetDetail object) {
                                        if (object.getPayrollItemType() == 1) {
                                                salaryThisMoth = salaryThisMoth + (object.getAmount());
                                        } else {
                                                salaryThisMoth = salaryThisMoth - (object.getAmount());
                                        }
                                        if (item.getSalarySheetDetailPayrollItemID().equalsIgnoreCase(object.getSalarySheetDetailPayrollItemID())) {
                                                object.setTotalAmount(item.getTotalAmount());
                                        }
                                        return false;
                                }
                        });
                        // The net value goes on the last row. For example, type-1 rows of 10 and 5
                        // and a type-2 row of 3 give 10+5-3 = 12, the same on every pass of the
                        // outer loop.
                        salarySheetDetails.get(salarySheetDetails.size() - 1).setNetSalary(salaryThisMoth);
                }
                // Guards against a list that the type-3 removal has emptied, where get(size-1)
                // would throw.
                if (!salarySheetDetails.isEmpty()) {
                        salarySheetDetails.get(salarySheetDetails.size() - 1).setLast(true);
                }

                lsDetail.addAll(salarySheetDetails);
                createTotalSalaryDayView();
                adapter.notifyDataSetChanged();
        }

        /**
         * lay ra cac dong dau tien cua tung item
         *
         * @param data
         * @return
         */
        private List <SalarySheetDetail> setSalaryList(List <SalarySheetDetail> data) {
                // Keeps the first row seen for each payroll type, in list order, and marks it
                // first. For example, types [1, 1, 2, 1] give the rows at 0 and 2. A null input
                // gives an empty list, and an exception gives null.
                try {
                        List <SalarySheetDetail> items = new ArrayList <> ();
                        List <Integer> itemsAdd = new ArrayList <> ();
                        if (data != null) {
                                for (int i = 0, size = data.size(); i < size; i++) {
                                        SalarySheetDetail item = data.get(i);
                                        if (!itemsAdd.contains(item.getPayrollItemType())) {
                                                item.setFirst(true);
                                                items.add(item);
                                                itemsAdd.add(item.getPayrollItemType());
                                        }
                                }
                        }
                        return items;
                } catch (Exception e) {
                        MISACommon.handleException(e);
                        return null;
                }

        }

        /**
         * set mau cua con number picker
         *
         * @param np
         */
        private void setDividerColor(NumberPicker np) {
                // Finds NumberPicker's private field named mSelectionDivider by reflection and
                // sets it to the app's drawable. If no field has that name, nothing changes;
                // failures are caught and handled.
                try {
                        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                        for (Field pf : pickerFields) {
                                if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
                                        pf.setAccessible(true);
                                        pf.set(np, getResources().getDrawable(R.drawable.number_picker_selector));
                                }
                        }
                } catch (Exception e) {
                        MISACommon.handleException(e);
                }
        }

        /**
         * Event-bus handler that opens the working-hour detail dialog for the summary on screen.
         */
        @Subscribe
        public void onEvent(OnOpenDetailWorkingHour event) {
                try {
                        DialogDetailWorkingHour.newInstance(salarySheetSummary).show(getSupportFragmentManager());
                } catch (Exception e) {
                        MISACommon.handleException(e);
                }
        }

        /**
         * lay chi tiet sheet theo id
         *
         * @param id
         */
        private SalarySheetDetail getSheetDetail(String id) {
                // Case-insensitive linear search of the current detail rows by detail id. Returns
                // null when nothing matches or the search throws.
                try {
                        for (SalarySheetDetail item : salarySheetDetails) {
                                if (item.getSalarySheetDetailID().equalsIgnoreCase(id)) {
                                        return item;
                                }
                        }
                } catch (Exception e) {
                        MISACommon.handleException(e);
                }
                return null;
        }
}
