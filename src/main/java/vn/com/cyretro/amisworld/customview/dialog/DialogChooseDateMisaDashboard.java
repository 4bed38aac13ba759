/*
 * Lets the user pick either a month and year or only a year for a dashboard date filter, and
 * writes the choice back into the Calendar given to newInstance. initView binds the views with
 * ButterKnife and wires the buttons. initData then sets the title and which wheels are visible
 * from isOnlyYear and isFrom, and preselects the wheels from currentDate. Accept changes
 * currentDate in place, passes that same object to the listener and closes the dialog.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Hiển thị dialog fromDate,toDate trên MisaDashboard
 */
public class DialogChooseDateMisaDashboard extends BaseDialogFragment {
    private DialogListener listener;
    /**
     * Picks the from or to title and decides which day is kept on accept.
     */
    private boolean isFrom;
    /**
     * The caller's Calendar object itself, so accepting changes the caller's date directly.
     */
    private Calendar currentDate;
    /**
     * Must be set through setOnlyYear before the view is created, because initData and the accept
     * handler both read it.
     */
    private boolean isOnlyYear;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lnFromTo)
    LinearLayout lnFromTo;
    @BindView(R.id.wheelMonth)
    WheelMonthPicker wheelMonth;
    @BindView(R.id.wheelYear)
    WheelYearPicker wheelYear;
    @BindView(R.id.wheelOnlyYear)
    WheelYearPicker wheelOnlyYear;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvAccept)
    TextView tvAccept;

    public boolean isOnlyYear() {
        return isOnlyYear;
    }

    public void setOnlyYear(boolean onlyYear) {
        isOnlyYear = onlyYear;
    }

    public interface DialogListener {
        void onChooseDate(Calendar dateSelected);
    }

    public static DialogChooseDateMisaDashboard newInstance(Calendar currentDate, boolean isFrom, DialogListener listener) {
        DialogChooseDateMisaDashboard dialog = new DialogChooseDateMisaDashboard();
        dialog.currentDate = currentDate;
        dialog.isFrom = isFrom;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Khởi tạo dữ liệu
     */
    private void initData() {
        try {
            if (isOnlyYear) {
                tvTitle.setText(getString(R.string.employee_count_year));
                lnFromTo.setVisibility(View.GONE);
                wheelOnlyYear.setVisibility(View.VISIBLE);
                // Only the single year wheel is shown, preselected from currentDate's year.
                wheelOnlyYear.setSelectedYear(currentDate.get(Calendar.YEAR));
            } else {
                tvTitle.setText(isFrom ? getString(R.string.misa_filter_from) : getString(R.string.misa_filter_to));
                lnFromTo.setVisibility(View.VISIBLE);
                wheelOnlyYear.setVisibility(View.GONE);
                // Calendar.MONTH counts from 0 and the month wheel from 1, so March (2) selects 3;
                // the accept handler subtracts 1 again.
                wheelMonth.setSelectedMonth(currentDate.get(Calendar.MONTH) + 1);
                wheelYear.setSelectedYear(currentDate.get(Calendar.YEAR));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Bắt sự kiện click
     */
    private void initListener() {
        try {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (isOnlyYear) {
                            // Only the year, or the month and year, are written; the time of
                            // currentDate is left as it was.
                            currentDate.set(Calendar.YEAR, wheelOnlyYear.getCurrentYear());
                        } else {
                            // A to-date moves to the last day of the chosen month, so 31 December
                            // set to June gives 30 June rather than 1 July. A from-date keeps its
                            // day, limited to the length of the chosen month.
                            int day = currentDate.get(Calendar.DAY_OF_MONTH);
                            // Day 1 is set before the month and year change so the pending fields
                            // always form a valid date; leaving day 31 with February chosen would
                            // roll into March before getActualMaximum reads the month length.
                            currentDate.set(Calendar.DAY_OF_MONTH, 1);
                            currentDate.set(Calendar.MONTH, wheelMonth.getCurrentMonth() - 1);
                            currentDate.set(Calendar.YEAR, wheelYear.getCurrentYear());
                            // Length of the chosen month, for example 29 for February 2024 and 28
                            // for February 2023.
                            int maxDay = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                            // A from-date on the 31st moved to February 2023 becomes the 28th, and
                            // a to-date in that month becomes the 28th whatever its day was.
                            currentDate.set(Calendar.DAY_OF_MONTH, isFrom ? Math.min(day, maxDay) : maxDay);
                        }
                        // The listener receives the same Calendar instance that was passed to
                        // newInstance, now changed.
                        listener.onChooseDate(currentDate);
                        dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            // Binding comes first because initListener and initData use the bound views.
            ButterKnife.bind(this, view);
            initListener();
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getDialogWidth() {
        // Screen width minus the margin_large dimension in pixels.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_choose_date_misa_dashboard;
    }

    @Override
    public String getTAG() {
        return DialogChooseDateMisaDashboard.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
