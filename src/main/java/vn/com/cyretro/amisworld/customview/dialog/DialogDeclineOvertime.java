package vn.com.cyretro.amisworld.customview.dialog;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.ConfirmOvertimeEntity;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeChange;

/**
 * Asks for the reason and declines the given overtime registrations (one ID, or several as the
 * caller joined them) through URL_ACCEPT_OR_DECLINE_OVERTIME with IsApproved NOT_APPROVED. On a
 * successful response the progress HUD shows its done state and then the listener's onDone runs.
 */
public class DialogDeclineOvertime extends ComposeTextDialog {
    private String overtimeRegistrationIDs;
    private IDialogListener listener;

    /**
     * Told after the decline was saved.
     */
    public interface IDialogListener {
        void onDone();
    }

    public DialogDeclineOvertime() {
    }

    public static DialogDeclineOvertime newInstance(String overtimeRegistrationIDs, IDialogListener listener) {
        DialogDeclineOvertime dialog = new DialogDeclineOvertime();
        dialog.overtimeRegistrationIDs = overtimeRegistrationIDs;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public String getTAG() {
        return DialogDeclineOvertime.class.getSimpleName();
    }

    @Override
    protected int emptyMessage() {
        return R.string.str_require_reasons;
    }

    /**
     * Sends the decline with the reason.
     */
    @Override
    protected void onSend(String reason) {
        ConfirmOvertimeEntity confirmOvertimeEntity = new ConfirmOvertimeEntity();
        confirmOvertimeEntity.setOvertimeRegistrationIDs(overtimeRegistrationIDs);
        confirmOvertimeEntity.setIsApproved(ConfirmOvertimeEntity.NOT_APPROVED);
        confirmOvertimeEntity.setReasonNotApproved(reason);
        final IDialogListener doneListener = listener;
        OvertimeChange.send(getActivity(), Config.POST_METHOD, Config.URL_ACCEPT_OR_DECLINE_OVERTIME, null,
                ContextCommon.convertJsonToString(confirmOvertimeEntity), new Runnable() {
                    @Override
                    public void run() {
                        if (doneListener != null) {
                            doneListener.onDone();
                        }
                    }
                });
    }
}
