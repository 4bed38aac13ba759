package vn.com.cyretro.amisworld.customview.dialog;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.IBirthdayEmployeeListenner;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Lets the user write a birthday congratulation for one employee. Send hands the typed text to
 * the listener's onClickSendCongrationBirthday; an empty text is refused with a message. It reuses
 * the dialog_not_approve layout, which has the same four views.
 */
public class CongrationComposeDialog extends BaseDialogFragment {
    @BindView(R.id.edCompose)
    AppCompatEditText edCompose;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.tvTitleCompose)
    TextView tvTitleCompose;

    private EmployeeEntity employeeEntity;
    private IBirthdayEmployeeListenner iBirthdayEmployeeListenner;

    public CongrationComposeDialog() {
    }

    public CongrationComposeDialog(EmployeeEntity employeeEntity) {
        this.employeeEntity = employeeEntity;
    }

    public void setiBirthdayEmployeeListenner(IBirthdayEmployeeListenner iBirthdayEmployeeListenner) {
        this.iBirthdayEmployeeListenner = iBirthdayEmployeeListenner;
    }

    @Override
    public String getTAG() {
        return CongrationComposeDialog.class.getSimpleName();
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_not_approve;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        if (employeeEntity != null) {
            tvTitleCompose.setText(Html.fromHtml(getString(R.string.string_congration_compose_title, employeeEntity.FullName)));
        }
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
                    String content = edCompose.getText() != null ? edCompose.getText().toString() : "";
                    if (content.trim().isEmpty()) {
                        ContextCommon.showMessage(getActivity(), getString(R.string.string_hint_text_congration));
                        return;
                    }
                    ContextCommon.hideKeyBoard(getActivity(), edCompose);
                    if (iBirthdayEmployeeListenner != null) {
                        iBirthdayEmployeeListenner.onClickSendCongrationBirthday(content, employeeEntity);
                    }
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
