/*
 * Renders one line of a payslip. The row shows the item's amount, a section header with the
 * section total when the item is first in its group, and the net salary when it is last. bindData
 * toggles these three blocks independently, so one row can show the header, the detail line and
 * the net total together. Money values use the application's shared decimalFormatMoney.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.SalarySheetDetail;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Các khoản tiền trong phiếu lương
 */
public class SalaryViewHolder extends BaseViewHolder{
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTypeSalary)
    TextView tvTypeSalary;
    @BindView(R.id.tvSalaryType)
    TextView tvSalaryType;
    @BindView(R.id.tvSalaryTypeNo)
    TextView tvSalaryTypeNo;
    @BindView(R.id.tvSalary)
    TextView tvSalary;
    @BindView(R.id.tvSalary3)
    TextView tvSalary3;
    @BindView(R.id.relSalaryTotal)
    LinearLayout relSalaryTotal;
    @BindView(R.id.tvTotalSalary)
    TextView tvTotalSalary;
    @BindView(R.id.relThisSalary)
    RelativeLayout relThisSalary;
    @BindView(R.id.relDetailSalary)
    LinearLayout relDetailSalary;

    public SalaryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        try {
            // A null item passes this cast but then fails at isFirst, and a wrong type fails here;
            // both end in the catch below.
            SalarySheetDetail salarySheetDetail = (SalarySheetDetail) baseNewFeedItem;
            if (salarySheetDetail.isFirst()) {
                relSalaryTotal.setVisibility(View.VISIBLE);
                // The section total appears only on the first item of its group, inside the header
                // block.
                tvTotalSalary.setText(AmiswordApplication.decimalFormatMoney.format(salarySheetDetail.getTotalAmount()));

                // Types 1, 2 and 3 choose the header's label and number strings; for example type
                // 2 shows string_deduct with string_type_no_2. Any other type leaves both texts as
                // the row's previous bind set them.
                if (salarySheetDetail.getPayrollItemType() == 1) {//Doan đầu tiên trong thu nhập
                    tvSalaryTypeNo.setText(R.string.string_type_no_1);
                    tvSalaryType.setText(R.string.string_salary_total);
                } else if (salarySheetDetail.getPayrollItemType() == 2) {
                    tvSalaryType.setText(R.string.string_deduct);
                    tvSalaryTypeNo.setText(R.string.string_type_no_2);
                } else if (salarySheetDetail.getPayrollItemType() == 3) {
                    tvSalaryType.setText(R.string.string_reduct);
                    tvSalaryTypeNo.setText(R.string.string_type_no_3);
                }

            } else {
                relSalaryTotal.setVisibility(View.GONE);
            }

            if (salarySheetDetail.isLast()) {
                relThisSalary.setVisibility(View.VISIBLE);
                // The net salary block appears only on the last item.
                tvSalary3.setText(AmiswordApplication.decimalFormatMoney.format(salarySheetDetail.getNetSalary()));
            } else {
                relThisSalary.setVisibility(View.GONE);
            }

//            Show chi tiết các khoản tiền trong phiếu lương
            if(salarySheetDetail.getAmount() != null) {
                relDetailSalary.setVisibility(View.VISIBLE);
                // The type number is shown in parentheses; type 2 shows "(2)".
                tvTypeSalary.setText("(" + String.valueOf(salarySheetDetail.getPayrollItemType()) + ")");
                tvTitle.setText(salarySheetDetail.getPayrollItemName());
                tvSalary.setText(AmiswordApplication.decimalFormatMoney.format(salarySheetDetail.getAmount()));
            }else {
                relDetailSalary.setVisibility(View.GONE);

            }
        }catch (Exception ex){
            MISACommon.handleException(ex);
        }

    }
}
