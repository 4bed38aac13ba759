package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;


import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.ConfirmOvertimeEntity;
import vn.com.cyretro.amisworld.entity.OvertimeDetailResult;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Asks for the reason and declines the given overtime registrations (one ID, or several as the
 * caller joined them) through URL_ACCEPT_OR_DECLINE_OVERTIME with IsApproved NOT_APPROVED. On a
 * successful response the progress HUD shows its done state and then the listener's onDone runs.
 * It reuses the dialog_not_approve layout.
 */
public class DialogDeclineOvertime extends BaseDialogFragment {
    TextView tvTitleCompose;
    AppCompatEditText edCompose;
    TextView tvCancel;
    TextView tvSend;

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
    public int getLayout() {
        return R.layout.dialog_not_approve;
    }

    @Override
    public void initView(View view) {
        // this dialog has no generated view binding, so its views are looked up here
        tvTitleCompose = view.findViewById(R.id.tvTitleCompose);
        edCompose = view.findViewById(R.id.edCompose);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSend = view.findViewById(R.id.tvSend);
        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tvCancel:
                    ContextCommon.hideKeyBoard(getActivity(), edCompose);
                    dismiss();
                    break;
                case R.id.tvSend:
                    String reason = edCompose.getText() != null ? edCompose.getText().toString() : "";
                    if (reason.trim().isEmpty()) {
                        ContextCommon.showMessage(getActivity(), getString(R.string.str_require_reasons));
                        return;
                    }
                    ContextCommon.hideKeyBoard(getActivity(), edCompose);
                    callServiceDecline(reason);
                    dismiss();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Sends the decline; the HUD belongs to the activity, so it outlives this dialog.
     */
    private void callServiceDecline(String reason) {
        ConfirmOvertimeEntity confirmOvertimeEntity = new ConfirmOvertimeEntity();
        confirmOvertimeEntity.setOvertimeRegistrationIDs(overtimeRegistrationIDs);
        confirmOvertimeEntity.setIsApproved(ConfirmOvertimeEntity.NOT_APPROVED);
        confirmOvertimeEntity.setReasonNotApproved(reason);
        final ProgressHUD progressHUD = MISACommon.createProgressDialog(getActivity());
        final IDialogListener doneListener = listener;
        progressHUD.setDoneListener(new ProgressHUD.DoneListener() {
            @Override
            public void onDone() {
                if (doneListener != null) {
                    doneListener.onDone();
                }
            }
        });
        new LoadRequest(Config.POST_METHOD, Config.URL_ACCEPT_OR_DECLINE_OVERTIME, null, ContextCommon.convertJsonToString(confirmOvertimeEntity)) {
            @Override
            public void onResponseMessageRespons(String response) {
                try {
                    BaseEntity baseEntity = ContextCommon.getGson(response, OvertimeDetailResult.class);
                    if (baseEntity != null && "true".equalsIgnoreCase(baseEntity.Success)) {
                        progressHUD.showDoneStatus();
                    } else {
                        progressHUD.dismiss();
                    }
                } catch (Exception e) {
                    progressHUD.dismiss();
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                progressHUD.dismiss();
                LogUtil.e(error);
            }
        };
    }
}
