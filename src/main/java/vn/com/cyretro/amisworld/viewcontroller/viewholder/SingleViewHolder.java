/*
 * Shows the filter year in a title row and lets the user change it. bindData passes the year of a
 * SignleViewTitle to bind, which keeps it and shows it. A tap opens a NumberPicker dialog at that
 * year, and Done binds the picked year and posts OnChooseYearEvent with it.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.BindView;
import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.event.OnChooseYearEvent;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.model.SignleViewTitle;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Year title row of the leave list. It shows the filter year; tapping it opens the year picker
 * and the picked year is posted as OnChooseYearEvent for the list to reload.
 */
public class SingleViewHolder extends BaseViewHolder {
    @BindView(R.id.tvFilterYear)
    TextView tvFilterYear;

    private BaseFragment fragment;
    /**
     * Year last bound or picked; the picker opens on it and the posted event carries it.
     */
    private int year;

    public SingleViewHolder(BaseFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // Binding must come before the listener is set, since tvFilterYear is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        tvFilterYear.setOnClickListener(this);
    }

    /**
     * Shows the given year.
     */
    public void bind(int year) {
        this.year = year;
        tvFilterYear.setText(String.valueOf(year));
    }

    @Override
    public void bindData(IBaseNewFeedItem baseNewFeedItem) {
        try {
            // Other item types leave the row unchanged.
            if (baseNewFeedItem instanceof SignleViewTitle) {
                bind(((SignleViewTitle) baseNewFeedItem).getFilterYear());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Opens the year picker (current year ±50, starting at the shown year).
     */
    @Override
    public void onClick(View view) {
        try {
            final Dialog dialog = new Dialog(fragment.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_year_picker);
            final NumberPicker yearPicker = dialog.findViewById(R.id.yearPicker);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            // If the current year is Y, the choices run from Y-50 to Y+50, which is 101 values.
            yearPicker.setMaxValue(currentYear + 50);
            yearPicker.setMinValue(currentYear - 50);
            // With wrapping off, setValue clamps a year outside the range to the nearest end
            // instead of wrapping it, and scrolling stops at the ends.
            yearPicker.setWrapSelectorWheel(false);
            yearPicker.setValue(year);
            // Blocks focus on the picker's text field, so no keyboard opens and the value changes
            // only by scrolling.
            yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // bind runs before the post so that the year field, which the event reads,
                        // already holds the picked value.
                        bind(yearPicker.getValue());
                        dialog.dismiss();
                        EventBus.getDefault().post(new OnChooseYearEvent(year));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
