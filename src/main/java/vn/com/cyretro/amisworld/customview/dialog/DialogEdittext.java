/*
 * Asks for an account name and starts the forgotten-password flow for the company code given to
 * newInstance. The login button's handler checks that the field is not empty, then
 * callServiceForgotPassword shows a progress dialog and calls MISAService.forgotPassword. If the
 * reply marks the account as MISAId, a browser opens an external reset page with the encoded user
 * name. Otherwise callServiceGetSystemVersionForGotPass sends a version query whose result sets
 * isV2. goToForgotPassWeb then reads isV2 to choose between two reset page paths under a host
 * built from the company code.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.DataForgotPasswordEntity;
import vn.com.cyretro.amisworld.entity.ForgotPasswordBodyEntity;
import vn.com.cyretro.amisworld.entity.SystemVersionEntity;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * màn hình quyên mật khẩu
 */
public class DialogEdittext extends BaseDialogFragment {
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.edAccount)
    EditText edAccount;

    /**
     * Stored both here and in the arguments bundle; initView reloads it from the bundle so a
     * recreated fragment still has it.
     */
    private String companyCode;

    /**
     * Chooses the reset page path, where true adds a /V2 segment; it is set to true whenever the
     * version query fails or its reply cannot be read.
     */
    private boolean isV2 = false;
    /**
     * Created in callServiceForgotPassword; every callback that dismisses it depends on that call
     * having run first.
     */
    private ProgressHUD progressHUD;

    /**
     * Phương thức tạo mới dialog
     *
     * @param companyCode string mã công ty
     * @return newInstance : Trả về dialog
     */
    public static DialogEdittext newInstance(String companyCode) {
        DialogEdittext newInstance = new DialogEdittext();
        newInstance.companyCode = companyCode;
        Bundle args = new Bundle();
        args.putString("companyCode", companyCode);
        newInstance.setArguments(args);
        return newInstance;
    }

    @Override
    public void initView(View v) {
        try {
            ButterKnife.bind(this, v);
            if (getArguments() != null) {
                companyCode = getArguments().getString("companyCode");
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_edittext;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.btnLogin)
    public void onViewClicked() {
        try {
            // An empty account field shows an error toast and sends no request.
            if (MISACommon.isNullOrEmpty(edAccount.getText().toString())) {
                ContextCommon.showToastError(getActivity(), getString(R.string.string_null_user));
            } else {
                callServiceForgotPassword();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * goi service lấy version cua he thong
     *
     * @param courseCode string
     */
    private void callServiceGetSystemVersionForGotPass(final String courseCode) {
        try {
            // Nothing here keeps this object or calls a send method on it; results come back only
            // through the two overrides below.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_SYSTEM_VERSION, SystaxBusiness.getSystemVersionParam(courseCode, edAccount.getText().toString())) {
                @Override
                public void onError(String error) {
                    try {
                        LogUtil.e("error");
                        // A failed version query falls back to the V2 reset page.
                        isV2 = true;
                        progressHUD.dismiss();
                        goToForgotPassWeb(courseCode);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        progressHUD.dismiss();
                        SystemVersionEntity systemVersionEntity = ContextCommon.getGson(message, SystemVersionEntity.class);
                        // A reply with Success "true" takes isV2 from isData(), so data false
                        // gives the page without /V2; a null entity or any other Success value
                        // gives V2, and a null Success field throws into the catch, which also
                        // picks V2.
                        if (systemVersionEntity != null && systemVersionEntity.Success.equalsIgnoreCase("true")) {
                            if (systemVersionEntity.isData()) {
                                isV2 = true;
                            } else {
                                isV2 = false;
                            }
                        } else {
                            isV2 = true;
                        }
                        goToForgotPassWeb(courseCode);
                        // Unlike onError, this path also closes the dialog after opening the page.
                        dismiss();
                    } catch (Exception e) {
                        // Any failure while reading the reply falls back to V2 and still opens the
                        // page.
                        isV2 = true;
                        MISACommon.handleException(e);
                        goToForgotPassWeb(courseCode);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Trả vê url quên mật khẩu
     *
     * @param courseCode string
     */
    private void goToForgotPassWeb(String courseCode) {
        try {
            // courseCode becomes the first label of the host name; for example, with isV2 true the
            // path is /V2/ResetPassword.aspx, and with it false the path is /ResetPassword.aspx.
            StringBuilder builder = new StringBuilder();
            builder.append("https://");
            builder.append(courseCode);
            builder.append(".workspace.example");
            if (isV2) {
                builder.append("/V2");
            }
            builder.append("/ResetPassword.aspx");
            // ACTION_VIEW hands the URL to whichever app can show it; if none can, startActivity
            // throws and the catch handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString())));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lấy forgot password
     */
    private void callServiceForgotPassword() {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            MISAService.forgotPassword(new ForgotPasswordBodyEntity(edAccount.getText().toString()), companyCode, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T response) {
                    // The cast relies on forgotPassword delivering a DataForgotPasswordEntity.
                    DataForgotPasswordEntity dataForgotPasswordEntity = (DataForgotPasswordEntity) response;

                    if (dataForgotPasswordEntity.isSuccess()) {
                        if (dataForgotPasswordEntity.getData().isMISAId()) {
                            // The user name is URL-encoded before it goes into the query string,
                            // so characters such as spaces or @ keep the link valid.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://id.vendor.example/account/forgotpassword?returnUrl=%2Fconnect&username=" + Uri.encode(dataForgotPasswordEntity.getData().getUserName()))));
                            progressHUD.dismiss();
                            dismiss();

                        } else {
                            // For an account that is not MISAId, the progress dialog stays up
                            // until the version query answers.
                            callServiceGetSystemVersionForGotPass(companyCode);
                        }
                    } else {
                        ContextCommon.showMessage(getActivity(), getString(R.string.string_other_error));
                        progressHUD.dismiss();
                    }

                }

                @Override
                public void onError(Throwable codeError) {
                    // A failed call only hides the progress dialog; this dialog stays open and
                    // shows no message.
                    progressHUD.dismiss();
                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getDialogWidth() {
        // Dialog width is the screen width less one margin_large dimension.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }
}
