/*
 * Asks for the reason a go-home-early request is not approved and hands the typed text to a
 * callback; it sends nothing to the server itself. It reuses the not-approve layout, and
 * ButterKnife routes both buttons to onViewClicked.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import misa.com.vn.common.MISACommon;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;

public class DialogNotApproveGoHomeEarly extends BaseDialogFragment {
    @BindView(R.id.tvTitleCompose)
    TextView tvTitleCompose;
    @BindView(R.id.edCompose)
    AppCompatEditText edCompose;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSend)
    TextView tvSend;
    
    /**
     * May be null, in which case sending only closes the dialog.
     */
    private CallBackReasonListener callBackReasonListener;

    public DialogNotApproveGoHomeEarly() {
    }

    public static DialogNotApproveGoHomeEarly newInstance(CallBackReasonListener callBackReasonListener){
        DialogNotApproveGoHomeEarly dialogNotApproveGoHomeEarly = new DialogNotApproveGoHomeEarly();
        dialogNotApproveGoHomeEarly.callBackReasonListener = callBackReasonListener;
        return dialogNotApproveGoHomeEarly;
    }
    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Cancel closes the dialog. Send refuses an empty field with a message and keeps the dialog
     * open; otherwise the text goes to the callback before the dialog closes. Only a field of
     * length zero is refused, so spaces alone are passed on.
     */
    @OnClick({R.id.tvCancel, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
              dismiss();
                break;
            case R.id.tvSend:
                if(edCompose.getText().toString().isEmpty()){
                    ContextCommon.showMessage(getActivity(),getString(R.string.go_home_early_you_need_enter_your_not_approve));
                }else {
                   if(callBackReasonListener != null){
                       callBackReasonListener.callBackReason(edCompose.getText().toString());
                   }
                   dismiss();
                }
                break;
        }
    }

    /**
     * The dialog is as wide as the screen minus the large margin.
     */
    @Override
    public int getDialogWidth() {
         return (ContextCommon.getScreenWidth(getActivity()) - (getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large)));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_not_approve;
    }

    @Override
    public String getTAG() {
        return null;
    }

    public interface CallBackReasonListener{
         void  callBackReason(String approve);
    }
}
