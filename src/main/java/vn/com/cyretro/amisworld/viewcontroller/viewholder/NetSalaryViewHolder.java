/*
 * Shows the net salary from a SalarySheetSummary using the app-wide money format, and opens a
 * salary detail dialog when either the arrow icon or the detail area is tapped. Both click
 * handlers capture the same summary, so they open the same dialog, and each bind replaces both
 * handlers. The dialog is shown through the activity's support fragment manager, which is why a
 * FragmentActivity is required.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.customview.dialog.DialogDetailSalary;
import vn.com.cyretro.amisworld.entity.SalarySheetSummary;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class NetSalaryViewHolder extends BaseViewHolder {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvNetSalary)
    TextView tvNetSalary;
    @BindView(R.id.relDetailSalary)
    RelativeLayout relDetailSalary;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    /**
     * Needed only to get the support fragment manager for the detail dialog.
     */
    FragmentActivity activity;

    public NetSalaryViewHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem iBaseNewFeedItem) {
        try {
            // If the cast fails, the handler receives the exception and the row keeps its previous
            // text and click targets.
            final SalarySheetSummary sal = (SalarySheetSummary) iBaseNewFeedItem;

            // Formatting uses the shared decimalFormatMoney instance, so the amount appears in the
            // same money style as the rest of the app.
            tvNetSalary.setText(AmiswordApplication.decimalFormatMoney.format(sal.getActuallyReceiveThisPeriod()));

            // Set visible on every bind, so the arrow appears whatever state the reused view was
            // in.
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSalaryDetail(sal);
                }
            });

            relDetailSalary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSalaryDetail(sal);
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * A failure while building or showing the dialog goes to the shared handler, so the tap has no
     * visible effect.
     */
    private void showSalaryDetail(SalarySheetSummary sal) {
        try {
            new DialogDetailSalary(sal).show(activity.getSupportFragmentManager());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
