/*
 * A non-cancelable dialog for an asset audit that shows the audit description with the checked and
 * total asset counts and offers Close or Finish. newInstance stores the entity, both counts and a
 * listener in plain fields. initView closes at once if the listener is missing; otherwise it binds
 * the views, fills the text, then wires the buttons. Close reports the do-not-show-again checkbox
 * through onClose, Finish calls onFinish, and each then dismisses.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.AssetAuditEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DialogAssetAuditFinish extends BaseDialogFragment {
    /**
     * Only its description is read, to fill the message.
     */
    private AssetAuditEntity assetAuditEntity;
    /**
     * Both counts are only formatted into the message, not compared.
     */
    private int totalChecked, totalAsset;
    private CheckBox chkNotShow;
    private TextView tvDescription, tvClose, tvFinish;
    private DialogListener listener;

    @Override
    public void initView(View view) {
        try {
            // A dialog the system recreates after a rotation or a restore has no listener, so it
            // is closed. The audit screen, built anew, asks again when every asset is checked.
            if (listener == null) {
                dismiss();
                return;
            }
            tvDescription = view.findViewById(R.id.tvDescription);
            chkNotShow = view.findViewById(R.id.chkNotShow);
            tvClose = view.findViewById(R.id.tvClose);
            tvFinish = view.findViewById(R.id.tvFinish);
            initData();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initData() {
        try {
            // Arguments are description, checked count and total, in that order; e.g. counts 8 and
            // 10 are passed as "8" and "10".
            tvDescription.setText(String.format(getString(R.string.asset_audit_finish_description), assetAuditEntity.getDescription(), String.valueOf(totalChecked), String.valueOf(totalAsset)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private void initListener() {
        try {
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox state is reported only here; Finish ignores it.
                    listener.onClose(chkNotShow.isChecked());
                    dismiss();
                }
            });
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFinish();
                    dismiss();
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }

    /**
     * xu ly su kien khi dialog dismiss
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        ContextCommon.hideKeyBoard(getActivity());
        // A second dismiss is posted 150 ms after the dismissal; any exception it raises goes to
        // handleException.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, 150);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press and outside taps do nothing, so only the two buttons close the dialog.
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public static DialogAssetAuditFinish newInstance(AssetAuditEntity assetAuditEntity, int totalChecked, int totalAsset, DialogListener listener) {
        DialogAssetAuditFinish dialogAssetAuditFinish = new DialogAssetAuditFinish();
        dialogAssetAuditFinish.assetAuditEntity = assetAuditEntity;
        dialogAssetAuditFinish.totalChecked = totalChecked;
        dialogAssetAuditFinish.totalAsset = totalAsset;
        dialogAssetAuditFinish.listener = listener;

        return dialogAssetAuditFinish;
    }

    @Override
    public int getDialogWidth() {
        // The width is the screen width less margin_large, as in the other dialogs.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_finish_asset_audit;
    }

    @Override
    public String getTAG() {
        return DialogAssetAuditFinish.class.getSimpleName();
    }

    /**
     * Each callback runs before dismiss, from the matching button.
     */
    public interface DialogListener {
        void onClose(boolean notShowAgain);

        void onFinish();
    }
}
