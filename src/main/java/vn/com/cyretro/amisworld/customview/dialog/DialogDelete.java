/*
 * A confirm/cancel dialog whose message, registration and listener are set only through
 * newInstance, which writes the fields directly. The registration is never read or changed here,
 * only handed back to the listener on OK.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.LastInEarlyOutEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Yes/no confirmation for an early-leave registration (delete or approve, as the message says).
 * OK closes the dialog and hands the registration to the listener; Cancel only closes it.
 */
public class DialogDelete extends BaseDialogFragment {
    private String message;
    private LastInEarlyOutEntity entity;
    private AcceptListener acceptListener;

    /**
     * Told when the user confirms.
     */
    public interface AcceptListener {
        void acceptListener(LastInEarlyOutEntity lastInEarlyOutEntity);
    }

    public DialogDelete() {
    }

    /**
     * The only way to fill message, entity and acceptListener; the no-arg constructor leaves all
     * three null.
     */
    public static DialogDelete newInstance(String message, LastInEarlyOutEntity entity, AcceptListener acceptListener) {
        DialogDelete dialogDelete = new DialogDelete();
        dialogDelete.message = message;
        dialogDelete.entity = entity;
        dialogDelete.acceptListener = acceptListener;
        return dialogDelete;
    }

    @Override
    public String getTAG() {
        return DialogDelete.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_delete;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tvContent)).setText(message);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvAccept).setOnClickListener(this);
    }

    @Override
    public int getDialogWidth() {
        // Fills the screen width less margin_large: on a 1080 px screen with a 48 px margin the
        // dialog is 1032 px wide.
        return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {
        try {
            // Dismiss runs for either button, so Cancel and OK both close the dialog; the callback
            // follows only for tvAccept with a listener set.
            dismiss();
            if (view.getId() == R.id.tvAccept && acceptListener != null) {
                acceptListener.acceptListener(entity);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
