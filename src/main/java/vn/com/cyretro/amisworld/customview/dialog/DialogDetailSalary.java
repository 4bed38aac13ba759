/*
 * Read-only dialog: initView writes eight amounts from the SalarySheetSummary into their TextViews
 * through setMoney, and the only action is Close. The summary arrives through the constructor and
 * is only read, never changed.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.SalarySheetSummary;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Breakdown of a period's net salary: income, deductions, amount payable, carried-over balance,
 * debt paid, salary of the period, amount actually received and the balance left after it.
 * Amounts use the application money format; an amount the server left out is shown empty.
 */
public class DialogDetailSalary extends BaseDialogFragment {
    private SalarySheetSummary salarySheetSummary;

    public DialogDetailSalary() {
    }

    public DialogDetailSalary(SalarySheetSummary salarySheetSummary) {
        this.salarySheetSummary = salarySheetSummary;
    }

    @Override
    public String getTAG() {
        return DialogDetailSalary.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_detail_salary;
    }

    @Override
    public void initView(View view) {
        // With a null summary no amount is written, so each TextView keeps the text from
        // dialog_detail_salary; the Close button is still wired.
        if (salarySheetSummary != null) {
            setMoney(view, R.id.tvTotalOfIncome, salarySheetSummary.getTotalOfIncome());
            setMoney(view, R.id.tvTotalDeductions, salarySheetSummary.getTotalDeductions());
            setMoney(view, R.id.tvPayAmount, salarySheetSummary.getPayAmount());
            setMoney(view, R.id.tvRemainAmountPrevios, salarySheetSummary.getRemainAmountPreviosThisPeriod());
            setMoney(view, R.id.tvDebtPayAmount, salarySheetSummary.getDebtPayAmount());
            setMoney(view, R.id.tvSalaryAmountThisPeriod, salarySheetSummary.getSalaryAmountThisPeriod());
            setMoney(view, R.id.tvActuallyReceive, salarySheetSummary.getActuallyReceiveThisPeriod());
            setMoney(view, R.id.tvRemainAmountAfter, salarySheetSummary.getRemainAmountAfterThisPeriod());
        }
        view.findViewById(R.id.tvClose).setOnClickListener(this);
    }

    /**
     * The amount is a Double so that null stands for a missing value; it becomes an empty string,
     * while any number goes through the shared decimalFormatMoney, so every amount here uses the
     * same format.
     */
    private void setMoney(View root, int textViewId, Double amount) {
        ((TextView) root.findViewById(textViewId)).setText(amount != null ? AmiswordApplication.decimalFormatMoney.format(amount) : "");
    }

    @Override
    public int getDialogWidth() {
        // Same width rule as the other dialogs: screen width minus margin_large in pixels.
        return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {
        try {
            // Only tvClose is registered in initView, so this check just guards against other
            // views; the dialog dismisses only on Close.
            if (view.getId() == R.id.tvClose) {
                dismiss();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
