/*
 * Wires a four-row drop-down so that the typeFitter code given at construction picks the single
 * checked row, and a tap sends one of the same codes 0 to 3 back through IFitterEmloyeeListenner.
 * initView binds the views, sets the marks, wires the rows and then calls setDialogPosition once
 * the views are bound. The listener has to be set before a tap, because a tap reports only through
 * it.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.interfaces.IFitterEmloyeeListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Drop-down under the birthday filter row with four choices: 0 today, 1 tomorrow, 2 this week,
 * 3 this month. The current choice carries the check mark; a tap reports the chosen type to the
 * listener, which closes the dialog.
 */
public class BirthDayDialog extends DropDownDialogFragment {
    @BindView(R.id.lnToDay)
    LinearLayout lnToDay;
    @BindView(R.id.lnTomorrow)
    LinearLayout lnTomorrow;
    @BindView(R.id.lnThisWeek)
    LinearLayout lnThisWeek;
    @BindView(R.id.lnThisMonth)
    LinearLayout lnThisMonth;
    @BindView(R.id.ivToday)
    ImageView ivToday;
    @BindView(R.id.ivTomorrow)
    ImageView ivTomorrow;
    @BindView(R.id.ivThisWeek)
    ImageView ivThisWeek;
    @BindView(R.id.ivThisMonth)
    ImageView ivThisMonth;

    /**
     * Stays 0 when the no-arg constructor is used, so Today is then the marked row; a value
     * outside 0 to 3 marks no row.
     */
    private int typeFitter;
    private IFitterEmloyeeListenner iFitterEmloyeeListenner;

    public BirthDayDialog() {
    }

    /**
     * @param typeFitter current filter type, marked in the list
     * @param viewSource view the drop-down is shown under
     */
    public BirthDayDialog(int typeFitter, View viewSource) {
        this.typeFitter = typeFitter;
        // viewSource is not declared here, so it is inherited from DropDownDialogFragment, which
        // anchors the drop-down with it.
        this.viewSource = viewSource;
    }

    public void setiFitterEmloyeeListenner(IFitterEmloyeeListenner iFitterEmloyeeListenner) {
        this.iFitterEmloyeeListenner = iFitterEmloyeeListenner;
    }

    @Override
    public String getTAG() {
        return BirthDayDialog.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_birthday_filter;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // INVISIBLE rather than GONE keeps each check icon's space, so only the mark changes
        // between rows; for example typeFitter 2 shows just ivThisWeek.
        ivToday.setVisibility(typeFitter == 0 ? View.VISIBLE : View.INVISIBLE);
        ivTomorrow.setVisibility(typeFitter == 1 ? View.VISIBLE : View.INVISIBLE);
        ivThisWeek.setVisibility(typeFitter == 2 ? View.VISIBLE : View.INVISIBLE);
        ivThisMonth.setVisibility(typeFitter == 3 ? View.VISIBLE : View.INVISIBLE);
        lnToDay.setOnClickListener(this);
        lnTomorrow.setOnClickListener(this);
        lnThisWeek.setOnClickListener(this);
        lnThisMonth.setOnClickListener(this);
        setDialogPosition();
    }

    @Override
    public void onClick(View view) {
        try {
            int type;
            switch (view.getId()) {
                case R.id.lnToDay:
                    type = 0;
                    break;
                case R.id.lnTomorrow:
                    type = 1;
                    break;
                case R.id.lnThisWeek:
                    type = 2;
                    break;
                case R.id.lnThisMonth:
                    type = 3;
                    break;
                // A click from any other view returns without reporting or dismissing.
                default:
                    return;
            }
            // With a listener the dialog does not dismiss itself and leaves closing to the
            // listener; only without one does a tap just close it. Tapping This Week reports 2.
            if (iFitterEmloyeeListenner != null) {
                iFitterEmloyeeListenner.onFitterEmployeeListener(type);
            } else {
                dismiss();
            }
        } catch (Exception ex) {
            // An exception thrown by the listener is caught here and passed to handleException, so
            // the dialog may stay open.
            MISACommon.handleException(ex);
        }
    }
}
