/*
 * Fills one salary summary row from a TotalSalaryDayView item. It picks one of two layouts, writes
 * the formatted hour, overtime, leave, dependent, deduction and taxed-income values, and wires two
 * collapsible sections and a detail link. The constructor binds the annotated view fields through
 * ButterKnife, so bindData can only run on a constructed holder. Every bind resets both sections
 * to expanded and attaches fresh click listeners. The detail link opens nothing itself; it posts
 * an OnOpenDetailWorkingHour event on the default EventBus for a subscriber to act on.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.TotalSalaryDayView;
import vn.com.cyretro.amisworld.event.OnOpenDetailWorkingHour;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SalaryDaySumaryViewHolder extends BaseViewHolder {
    /**
     * Container for the first layout. It is shown only when the version string is empty, with
     * lnVersion2 hidden, and the reverse otherwise.
     */
    @BindView(R.id.lnVersion1)
    LinearLayout lnVersion1;
    @BindView(R.id.tvTotalWorkingHourReal)
    TextView tvTotalWorkingHourReal;
    @BindView(R.id.tvTotalOTcoefficient)
    TextView tvTotalOTcoefficient;
    @BindView(R.id.tvTotalleavingunpaid)
    TextView tvTotalleavingunpaid;
    @BindView(R.id.lnVersion2)
    LinearLayout lnVersion2;
    @BindView(R.id.ivTax)
    ImageView ivTax;
    @BindView(R.id.lnTaxValue)
    LinearLayout lnTaxValue;
    @BindView(R.id.tvDependentPerson)
    TextView tvDependentPerson;
    @BindView(R.id.tvFamilyValue)
    TextView tvFamilyValue;
    /**
     * Header row whose click toggles lnTaxValue and swaps the ivTax arrow.
     */
    @BindView(R.id.lnTax)
    LinearLayout lnTax;
    @BindView(R.id.ivWorkingHour)
    ImageView ivWorkingHour;
    /**
     * Header row whose click toggles lnWorkingHourValue and swaps the ivWorkingHour arrow.
     */
    @BindView(R.id.lnWorkingHour)
    LinearLayout lnWorkingHour;
    @BindView(R.id.tvTotalWorkingHourRealV2)
    TextView tvTotalWorkingHourRealV2;
    @BindView(R.id.lnWorkingHourValue)
    LinearLayout lnWorkingHourValue;
    @BindView(R.id.tvTotalOTcoefficientV2)
    TextView tvTotalOTcoefficientV2;
    @BindView(R.id.tvTotalleavingunpaidV2)
    TextView tvTotalleavingunpaidV2;
    @BindView(R.id.tvTaxValue)
    TextView tvTaxValue;
    @BindView(R.id.tvWorkingHourDetail)
    TextView tvWorkingHourDetail;
    /**
     * Used only to resolve the dependent-person format string in bindData.
     */
    FragmentActivity activity;

    public SalaryDaySumaryViewHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        // Assigns every @BindView field from itemView. A view missing from the layout makes the
        // holder fail here, at construction, rather than later in bindData.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem newFeedModelBase) {
        try {
            // The cast requires a TotalSalaryDayView. Any other item type throws
            // ClassCastException, which the catch below hands to handleException, leaving the
            // views as they were.
            TotalSalaryDayView data = (TotalSalaryDayView) newFeedModelBase;
            // Exactly one of the two layouts is visible after this branch, and the choice rests
            // only on the version string.
            if (MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                lnVersion1.setVisibility(View.VISIBLE);
                lnVersion2.setVisibility(View.GONE);
            } else {
                lnVersion1.setVisibility(View.GONE);
                lnVersion2.setVisibility(View.VISIBLE);
            }
            // These are the version-1 values. All three use the count formatter, while the
            // deduction and taxed-income values below use the money formatter.
            tvTotalWorkingHourReal.setText(AmiswordApplication.decimalFormatCount.format(data.getTotalWorkingHourReal()));
            tvTotalleavingunpaid.setText(AmiswordApplication.decimalFormatCount.format(data.getTotalLeavingUnpaid()));
            tvTotalOTcoefficient.setText(AmiswordApplication.decimalFormatCount.format(data.getTotalOTCoefficient()));
            // Both sections start expanded with the up arrow on every bind, so a state toggled on
            // a recycled row does not carry over to the next item.
            lnTaxValue.setVisibility(View.VISIBLE);
            ivTax.setImageResource(R.drawable.ic_arrow_up_primary);
            lnWorkingHourValue.setVisibility(View.VISIBLE);
            ivWorkingHour.setImageResource(R.drawable.ic_arrow_up_primary);
            // The dependent count is turned into a string and passed as the argument of the format
            // from resources; for example, a count of 2 is substituted as "2".
            tvDependentPerson.setText(String.format(activity.getString(R.string.salary_more_info_family_dependent), String.valueOf(data.getNumberDependent())));
            tvFamilyValue.setText(AmiswordApplication.decimalFormatMoney.format(data.getTotalDecrement()));
            tvTaxValue.setText(AmiswordApplication.decimalFormatMoney.format(data.getTotalTaxedIncome()));


            // The second layout repeats the same three values with the same formatter, so both
            // layouts hold current data whichever one is visible.
            tvTotalWorkingHourRealV2.setText(AmiswordApplication.decimalFormatCount.format(data.getTotalWorkingHourReal()));
            tvTotalleavingunpaidV2.setText(AmiswordApplication.decimalFormatCount.format(data.getTotalLeavingUnpaid()));
            tvTotalOTcoefficientV2.setText(AmiswordApplication.decimalFormatCount.format(data.getTotalOTCoefficient()));

            // The listener reads the current visibility: one tap on an expanded section hides it
            // and shows the down arrow, and a second tap restores it.
            lnTax.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lnTaxValue.setVisibility(lnTaxValue.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    // The arrow is picked after the visibility change, so it matches the new
                    // state.
                    ivTax.setImageResource(lnTaxValue.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up_primary : R.drawable.ic_arrow_down_primary);
                }
            });
            // Same toggle pattern as the tax section, applied to the working-hour values.
            lnWorkingHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lnWorkingHourValue.setVisibility(lnWorkingHourValue.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ivWorkingHour.setImageResource(lnWorkingHourValue.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up_primary : R.drawable.ic_arrow_down_primary);
                }
            });
            tvWorkingHourDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view goes to disableView before the event is posted. The event is
                    // constructed with no arguments, so no value from this row goes with it.
                    MISACommon.disableView(view);
                    EventBus.getDefault().post(new OnOpenDetailWorkingHour());
                }
            });
        } catch (Exception ex) {
            // A failure at any step skips the remaining steps. Views updated before the failure
            // keep their new values.
            MISACommon.handleException(ex);
        }
    }
}
