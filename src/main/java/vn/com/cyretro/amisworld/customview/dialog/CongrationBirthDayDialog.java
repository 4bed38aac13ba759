/*
 * Shows four action rows under viewSource for the employee given at construction and forwards the
 * tapped action to IBirthdayEmployeeListenner with that same employee object. onClick dismisses
 * before anything else, so every tap closes the dialog whether or not a listener is set. The
 * listener must be set through the setter before a tap for any action to run.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.IBirthdayEmployeeListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Actions for congratulating one employee on a birthday (SMS, chat, compose, call), shown under
 * the tapped row. Each action closes the dialog and is handed to the listener with the employee.
 */
public class CongrationBirthDayDialog extends DropDownDialogFragment {
    @BindView(R.id.lnSendSMS)
    LinearLayout lnSendSMS;
    @BindView(R.id.lnChat)
    LinearLayout lnChat;
    @BindView(R.id.lnCompose)
    LinearLayout lnCompose;
    @BindView(R.id.lnCall)
    LinearLayout lnCall;

    /**
     * Passed unchanged to every listener method; it is null when the no-arg constructor was used.
     */
    private EmployeeEntity employeeEntity;
    private IBirthdayEmployeeListenner iBirthdayEmployeeListenner;

    public CongrationBirthDayDialog() {
    }

    /**
     * viewSource is inherited from DropDownDialogFragment and anchors where the rows appear.
     */
    public CongrationBirthDayDialog(View viewSource, EmployeeEntity employeeEntity) {
        this.viewSource = viewSource;
        this.employeeEntity = employeeEntity;
    }

    public void setiBirthdayEmployeeListenner(IBirthdayEmployeeListenner iBirthdayEmployeeListenner) {
        this.iBirthdayEmployeeListenner = iBirthdayEmployeeListenner;
    }

    @Override
    public String getTAG() {
        return CongrationBirthDayDialog.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_congration_birthday;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        lnSendSMS.setOnClickListener(this);
        lnChat.setOnClickListener(this);
        lnCompose.setOnClickListener(this);
        lnCall.setOnClickListener(this);
        setDialogPosition();
    }

    @Override
    public void onClick(View view) {
        try {
            // Dismissing first means the dialog is closed before the listener's action starts, and
            // even a tap with no listener or on an unknown view closes it.
            dismiss();
            if (iBirthdayEmployeeListenner == null) {
                return;
            }
            // Each row maps to exactly one listener method; note that lnCompose goes to
            // onComposetButton.
            switch (view.getId()) {
                case R.id.lnSendSMS:
                    iBirthdayEmployeeListenner.onClickSendSMSButton(employeeEntity);
                    break;
                case R.id.lnChat:
                    iBirthdayEmployeeListenner.onClickChatButton(employeeEntity);
                    break;
                case R.id.lnCompose:
                    iBirthdayEmployeeListenner.onComposetButton(employeeEntity);
                    break;
                case R.id.lnCall:
                    iBirthdayEmployeeListenner.onClickCallButton(employeeEntity);
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Because dismiss already ran, a failure in the listener leaves the dialog closed and
            // only reaches handleException.
            MISACommon.handleException(ex);
        }
    }
}
