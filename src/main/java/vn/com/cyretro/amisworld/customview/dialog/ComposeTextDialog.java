package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * A dialog on the dialog_not_approve layout: a title, a text field, Cancel and Send. Cancel
 * hides the keyboard and closes it; Send refuses an empty text with the message emptyMessage()
 * names, otherwise hides the keyboard, hands the text to onSend and closes.
 */
public abstract class ComposeTextDialog extends BaseDialogFragment {
    TextView tvTitleCompose;
    AppCompatEditText edCompose;
    TextView tvCancel;
    TextView tvSend;

    /**
     * The string resource shown when Send is tapped with no text.
     */
    protected abstract int emptyMessage();

    /**
     * Handles the typed text; the dialog closes after it.
     */
    protected abstract void onSend(String text);

    @Override
    public int getLayout() {
        return R.layout.dialog_not_approve;
    }

    @Override
    public void initView(View view) {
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
                    String text = edCompose.getText() != null ? edCompose.getText().toString() : "";
                    if (text.trim().isEmpty()) {
                        ContextCommon.showMessage(getActivity(), getString(emptyMessage()));
                        return;
                    }
                    ContextCommon.hideKeyBoard(getActivity(), edCompose);
                    onSend(text);
                    dismiss();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
