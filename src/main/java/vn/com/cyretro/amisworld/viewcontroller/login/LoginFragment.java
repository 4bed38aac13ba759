/*
 * Runs a login screen that checks the company code, account and password fields, calls the login
 * service and routes the result. On success it clears cached data left by a different company or
 * user, stores the new session and starts several follow-up requests; the system version request
 * then opens MainActivity. On failure it acts on the error code: an inline message, an alert
 * dialog, a toast, or a two-factor or permission fragment pushed on a LoginMISAIDActivity host.
 * The user, password and link fields, set by validateLogin, and errorEntity, set by a failed login
 * or by setErrorEntity, are the state the callbacks share. Forgot password opens a browser page
 * chosen by a service answer and a version check.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.AlertDialogFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogEdittext;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.BooleanResponseEntity;
import vn.com.cyretro.amisworld.entity.DataForgotPasswordEntity;
import vn.com.cyretro.amisworld.entity.ForgotPasswordBodyEntity;
import vn.com.cyretro.amisworld.entity.LicenseSubAppEntity;
import vn.com.cyretro.amisworld.entity.LoginEntity;
import vn.com.cyretro.amisworld.entity.LoginErrorEntity;
import vn.com.cyretro.amisworld.entity.SystemVersionEntity;
import vn.com.cyretro.amisworld.event.OnCheckAmisVersion;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;

/**
 * API login
 */
public class LoginFragment extends BaseFragment {
    /**
     * The views below are bound by ButterKnife in initView and are null until then, so every
     * listener and callback that touches them depends on initView having run first.
     */
    @BindView(R.id.tvTitleContinuesAmis)
    TextView tvTitleContinuesAmis;
    @BindView(R.id.edLoginLink)
    EditText edLoginLink;
    @BindView(R.id.edAccount)
    EditText edAccount;
    @BindView(R.id.edPassword)
    EditText edPassword;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.tvForgotPass)
    TextView tvForgotPass;
    @BindView(R.id.tvFooter)
    TextView tvFooter;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.lnLogin)
    LinearLayout lnLogin;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.ivShowHidePass)
    ImageView ivShowHidePass;
    /**
     * A new progress dialog is created by each login or forgot-password call and is dismissed on
     * that call's ending paths; only processErrorLogin and startNextActivity check it for null
     * before dismissing.
     */
    private ProgressHUD progressHUD;
    /**
     * Holds the last login error. If it is set before initView runs, the screen opens in re-login
     * mode. Taps on tvError read it to decide whether to open the two-factor screen, and
     * processErrorLogin dispatches on its code.
     */
    private LoginErrorEntity errorEntity;
    /**
     * Filled by validateLogin from the trimmed fields, with link also lowercased, so " Acme "
     * becomes "acme". The login call, the cache save and the two-factor screens reuse these
     * values, so they reflect the last validation, not the current text in the fields.
     */
    private String user, password, link;
    /**
     * The forgot-password tap needs a company code first. If no account has been typed,
     * DialogEdittext asks for one, seeded with the company code; otherwise the service is called
     * at once with the typed account.
     */
    private View.OnClickListener clickForgotPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (MISACommon.isNullOrEmpty(edLoginLink.getText().toString())) {
                    ContextCommon.showMessage(getActivity(), getString(R.string.string_null_link));
                } else {
                    if (MISACommon.isNullOrEmpty(edAccount.getText().toString()))
                        DialogEdittext.newInstance(edLoginLink.getText().toString()).show(getFragmentManager());
                    else
                        callServiceForgotPassword();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Decides whether goToForgotPassWeb adds the "/V2" path segment. Only the forgot-password
     * version check sets it, and it falls back to true when that check fails, errors or gets an
     * unexpected answer.
     */
    private boolean isV2 = false;
    /**
     * Starts false, so the password begins masked; each tap on the eye icon flips it.
     */
    private boolean isShowPassword;
    /**
     * The keyboard's Done action on the password field submits exactly like the login button.
     * Returning true consumes the action even when validation fails; any other action returns
     * false and is left to the default handling.
     */
    private TextView.OnEditorActionListener actionDoneListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validateLogin())
                    callServiceLogin();
                return true;
            }
            return false;
        }
    };
    /**
     * The input type is swapped to change visibility: plain TYPE_CLASS_TEXT shows the characters,
     * and adding the password variation masks them again.
     */
    private View.OnClickListener actionTouchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isShowPassword = !isShowPassword;
            edPassword.setInputType(
                    isShowPassword ? InputType.TYPE_CLASS_TEXT
                            : InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Changing the input type can move the caret, so it is put back at the end of the
            // text; the same is done again below without the focus check.
            if (edPassword.isFocused()) {
                edPassword.setSelection(edPassword.getText().length());
            }
            // The icon follows the new state: ic_show_pass while the characters are visible,
            // ic_hide_pass while masked.
            ivShowHidePass.setImageResource(isShowPassword ? R.drawable.ic_show_pass
                    : R.drawable.ic_hide_pass);
            edPassword.setSelection(edPassword.length());
        }

    };

    /**
     * API check user có dùng crm 2.0 không
     */
    private void callServiceCheckUseCRM2() {
        // Caches whether the user has the CRM 2 revenue dashboard. The value is true only when the
        // reply parses and both isSuccess and isData hold. A network error, a negative reply, or a
        // parse failure (including a null entity) stores false.
        try {
            LoadRequest loadRequest = new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_USE_CRM_2, null) {
                @Override
                public void onError(String message) {
                    try {
                        MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BooleanResponseEntity entity = ContextCommon.getGson(message, BooleanResponseEntity.class);
                        if (entity.isSuccess() && entity.isData()) {
                            MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", true);
                        } else {
                            MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        MISACache.getInstance().putBoolean("KEY_CACHE_USE_REVENUE_DASHBOARD_CRM2", false);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Asks the service how this account resets its password. If a successful reply is flagged
     * isMISAId, the external reset page opens with the returned user name appended. Otherwise a
     * version check picks the company's own reset page. A failed reply shows its error text, and a
     * transport error only dismisses the progress dialog.
     */
    private void callServiceForgotPassword() {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            progressHUD = MISACommon.createProgressDialog(getActivity());
            MISAService.forgotPassword(new ForgotPasswordBodyEntity(edAccount.getText().toString()), edLoginLink.getText()
                    .toString(), new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T responseObj) {
                    DataForgotPasswordEntity entity = (DataForgotPasswordEntity) responseObj;
                    if (entity.isSuccess()) {
                        if (entity.getData().isMISAId()) {
                            progressHUD.dismiss();
                            startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://id.example/account/forgotpassword?returnUrl=%2Fconnect&username="
                                            + entity.getData().getUserName())));
                        } else {
                            // The progress dialog stays visible here;
                            // callServiceGetSystemVersionForGotPass dismisses it on each of its
                            // callback paths.
                            callServiceGetSystemVersionForGotPass(edLoginLink.getText().toString());
                        }
                    } else {
                        progressHUD.dismiss();
                        ContextCommon.showMessage(getActivity(), entity.error);
                    }
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable e) {
                    progressHUD.dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
            progressHUD.dismiss();
        }
    }

    /**
     * Api get system version
     *
     * @param companyCode mã côgn ty
     */
    private void callServiceGetSystemVersion(String companyCode) {
        // Sends the company code and the last validated user, then writes AMIS_VERSION_CACHE. It
        // stores "V2" only when Success is "true" (any letter case) and isData is true; any other
        // reply or a network error stores an empty string. Both callbacks end in
        // startNextActivity(true), even after a parse exception, so this request is what moves a
        // successful login on to MainActivity.
        try {
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_GET_SYSTEM_VERSION,
                    SystaxBusiness.getSystemVersionParam(companyCode, user)) {
                @Override
                public void onError(String message) {
                    try {
                        LogUtil.e("error");
                        MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                        startNextActivity(true);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        SystemVersionEntity entity = ContextCommon.getGson(message, SystemVersionEntity.class);
                        // Success is compared as text, ignoring case, so "TRUE" also passes. A
                        // null entity short-circuits to the else branch; a null Success throws,
                        // and the catch still opens the next screen.
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            if (entity.isData()) {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "V2");
                            } else {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                            }
                        } else {
                            MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                        }
                        /*lấy gia hạn*/
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            ContextCommon.callServiceGetLicenseSubApp(companyCode, user);
                            ContextCommon.checkIsFromV1AndNoDBACT2();
                        } else {
                            LicenseSubAppEntity licenseSubAppEntity = new LicenseSubAppEntity();
                            MISACache.getInstance().putString("LICENSE_SUB_APP", ContextCommon.convertJsonToString(licenseSubAppEntity));
                        }
                        // Posts OnCheckAmisVersion on the default EventBus before leaving, so
                        // subscribers learn that the version check finished.
                        EventBus.getDefault().post(new OnCheckAmisVersion());
                        startNextActivity(true);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        startNextActivity(true);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Api get system version
     *
     * @param companyCode mã côgn ty
     */
    private void callServiceGetSystemVersionForGotPass(String companyCode) {
        // Sends the same request as callServiceGetSystemVersion, but only to choose the reset URL.
        // Success "true" with isData true gives isV2 true, and with isData false gives false. Any
        // other reply, a network error or a parse exception gives true. Both callbacks dismiss the
        // progress dialog and then open goToForgotPassWeb.
        try {
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_GET_SYSTEM_VERSION,
                    SystaxBusiness.getSystemVersionParam(companyCode, user)) {
                @Override
                public void onError(String message) {
                    try {
                        LogUtil.e("error");
                        isV2 = true;
                        progressHUD.dismiss();
                        // companyCode is the company field's raw text as passed by
                        // callServiceGetSystemVersionForGotPass, not the lowercased link from
                        // validateLogin.
                        goToForgotPassWeb(companyCode);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        progressHUD.dismiss();
                        SystemVersionEntity entity = ContextCommon.getGson(message, SystemVersionEntity.class);
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            if (entity.isData()) {
                                isV2 = true;
                            } else {
                                isV2 = false;
                            }
                        } else {
                            isV2 = true;
                        }
                        goToForgotPassWeb(companyCode);
                    } catch (Exception e) {
                        isV2 = true;
                        MISACommon.handleException(e);
                        goToForgotPassWeb(companyCode);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Api dùng cho login thường, login MISA ID
     */
    private void callServiceLogin() {
        // Sends the validated link, user and password. A 200 reply counts as success, and its body
        // is cast to LoginEntity. Any other code parses the error body into errorEntity and hands
        // it to processErrorLogin. Only a transport error dismisses the progress dialog here; the
        // success path leaves it to startNextActivity, and the error path to processErrorLogin.
        try {
            tvError.setVisibility(View.GONE);
            ContextCommon.hideKeyBoard(getActivity());
            progressHUD = MISACommon.createProgressDialog(getActivity());
            MISAService.login(false, "", "", link, user, password, "", new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T responseObj) {
                    try {
                        Response response = (Response) responseObj;
                        if (response.code() == 200) {
                            LoginEntity loginEntity = (LoginEntity) response.body();
                            processLoginSuccess(loginEntity);
                        } else {
                            errorEntity = ContextCommon.getGson(response.errorBody().
                                    string(), LoginErrorEntity.class);
                            processErrorLogin();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable e) {
                    progressHUD.dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * API đăng ký device
     *
     * @param deviceToken DeviceToken
     */
    private void callServiceRegisterDevice(String deviceToken) {
        // Registers the push token with the device endpoint. Only a reply whose Success equals
        // "true" (ignoring case) clears KEY_NEED_REGISTER_DEVICE. Any other outcome leaves the
        // flag as it was, so the next successful login, which reads it with a default of true,
        // tries again.
        try {
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_DEVICE, SystaxBusiness.getRegisterOrUnRegisterDevice(deviceToken, 1, 0)) {
                @Override
                public void onResponseMessageRespons(String message) {
                    try {
                        BaseEntity responseObj = ContextCommon.getGson(message, BaseEntity.class);
                        if (responseObj != null && responseObj.Success.equalsIgnoreCase("true")) {
                            MISACache.getInstance().putBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Wipes the whole cache and the local database when the previous session belonged to a
     * different company or user. The comparison ignores case, and an empty cached value never
     * triggers a wipe. Example: cached "acme"/"userA", new login "acme"/"userB"; the user test
     * differs, so everything is cleared.
     */
    private void deleteCache() {
        String cacheCompany = misaCache.getString("CompanyCode");
        String cacheUser = misaCache.getString("username");

        // && binds tighter than ||, so this reads: (a company is cached and differs) or (a user is
        // cached and differs).
        if (!Util_String.isNullOrEmpty(cacheCompany) && !cacheCompany.equalsIgnoreCase(link)
                || !Util_String.isNullOrEmpty(cacheUser) && !cacheUser.equalsIgnoreCase(user)) {
            misaCache.clearAll();
            ContextCommon.deleteAllDataInLocalDB();
        }
    }

    private void goToForgotPassWeb(String companyCode) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://");
            stringBuilder.append(companyCode);
            stringBuilder.append(".example");
            if (isV2) {
                stringBuilder.append("/V2");
            }
            stringBuilder.append("/ResetPassword.aspx");

            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString())));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Acts on errorEntity's code. Codes 103, 104 and 106 show an HTML message in tvError, and 103
     * also puts error_description into the account field. LoginFail, InvalidCompanyCode and
     * Inactive show an alert dialog. Codes 122, 111, 144 and 145 push TwoFactorFragment with
     * error_description as the session id, and 178 pushes PermissionLoginFragment, both only on a
     * LoginMISAIDActivity host. Any other code shows error_description as a toast.
     */
    private void processErrorLogin() {
        try {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            String username = edAccount.getText().toString();
            // If the account field is empty, the cached UserAmis is used instead, so the messages
            // and the two-factor screen still get a user name.
            String username_defauft = MISACommon.isNullOrEmpty(username) ? MISACache.getInstance().getString("UserAmis") : username;
            String sessionId = errorEntity.getError_description();

            // A null error code makes this string switch throw a NullPointerException, which the
            // outer catch absorbs after the dialog has already been dismissed.
            switch (errorEntity.getError()) {
                case "103":
                    tvError.setText(Html.fromHtml(errorEntity.getMessageError(getContext(), MISACommon.getStringData(username_defauft))));
                    tvError.setVisibility(View.VISIBLE);
                    // For this code, error_description is used as the account text. Other codes
                    // use the same field as a session id or as toast text.
                    edAccount.setText(errorEntity.getError_description());
                    break;
                case "104":
                case "106":
                    tvError.setText(Html.fromHtml(errorEntity.getMessageError(getContext(), MISACommon.getStringData(username_defauft))));
                    tvError.setVisibility(View.VISIBLE);
                    break;
                case "LoginFail":
                case "InvalidCompanyCode":
                case "Inactive":
                    new AlertDialogFragment(null, errorEntity.getMessageError(getContext(), MISACommon.getStringData(username_defauft)), getString(R.string.asset_audit_finish_close), "", new AlertDialogFragment.OnClickListener() {

                        @Override
                        public void onClickPostive() {
                            dismiss();
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onClickNegative() {
                            dismiss();
                        }

                        @Override
                        public void dismiss() {

                        }
                    }).show(getChildFragmentManager(), null);
                    // The dialog carries the message, so any inline error left from an earlier
                    // attempt is hidden.
                    tvError.setVisibility(View.GONE);
                    break;
                case "122":
                case "111":
                case "144":
                case "145":
                    // On a host other than LoginMISAIDActivity these codes do nothing visible,
                    // apart from the progress dialog dismissed above.
                    if (getActivity() instanceof LoginMISAIDActivity) {
                        ((LoginMISAIDActivity) getActivity()).addFragment(
                                TwoFactorFragment.newInstance(link, username_defauft,
                                        password, false, sessionId, null));
                    }
                    break;
                case "178":
                    if (getActivity() instanceof LoginMISAIDActivity) {
                        ((LoginMISAIDActivity) getActivity()).addFragment(
                                new PermissionLoginFragment());
                    }
                    break;
                default:
                    ContextCommon.showToastError(getActivity(), errorEntity.getError_description());
                    tvError.setVisibility(View.GONE);
                    break;

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds the alert for re-login mode, where errorEntity was supplied before the view existed.
     * The user name comes from error_description, falling back to the cached username for code
     * 122. Code 122 pushes TwoFactorFragment with the cached company, UserAmis and decrypted
     * password, and leaves the alert empty. LoginFail and Inactive use fixed messages. Code 103
     * formats a message with the user name and fills the account and company fields. Other codes
     * give an empty alert. The dialog is shown for every code.
     */
    private void processErrorRelogin() {
        try {
            String alert;
            String userName = MISACommon.getStringData(errorEntity.getError_description());
            if (MISACommon.isNullOrEmpty(userName) && errorEntity.getError().equalsIgnoreCase("122")) {
                userName = MISACache.getInstance().getString("username");
            }
            switch (errorEntity.getError()) {
                case "122":
                    String companyCode = misaCache.getString("CompanyCode");
                    String userNameRelogin = MISACache.getInstance().getString("UserAmis");
                    // This local password shadows the field, so the two-factor screen gets the
                    // password stored by the last successful login, not the typed one.
                    String password = MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_PASS_WORD);
                    alert = "";
                    if (getActivity() instanceof LoginMISAIDActivity) {
                        ((LoginMISAIDActivity) getActivity()).addFragment(
                                TwoFactorFragment.newInstance(companyCode, userNameRelogin, password,
                                        false, userName, null));
                    }
                    break;
                case "LoginFail":
                    alert = getString(R.string.notify_change_pass);
                    break;
                case "Inactive":
                    alert = getString(R.string.notify_deactive);
                    break;
                case "103":
                    alert = String.format(getString(R.string.notify_use_misaid), userName);
                    // Puts the user name from the error into the account field, and the cached
                    // company into the company field when one exists, so the user only needs to
                    // enter the password.
                    edAccount.setText(MISACommon.getStringData(userName));
                    String cacheCompany = misaCache.getString("CompanyCode");
                    if (!Util_String.isNullOrEmpty(cacheCompany)) {
                        edLoginLink.setText(cacheCompany);
                    }
                    break;
                default:
                    alert = "";
                    break;

            }

            new AlertDialogFragment(null, alert, getString(R.string.asset_audit_finish_close), "", new AlertDialogFragment.OnClickListener() {

                @Override
                public void onClickPostive() {
                    dismiss();
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onClickNegative() {
                    dismiss();
                }

                @Override
                public void dismiss() {

                }
            }).show(getChildFragmentManager(), null);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý khi login thành công
     *
     * @param loginEntity
     */
    private void processLoginSuccess(LoginEntity loginEntity) {
        // Runs after a 200 login. It clears stale data, saves the session, and fetches the push
        // token, registering it only while KEY_NEED_REGISTER_DEVICE (default true) is still set.
        // It then starts the CRM 2 and system version checks, loads number formats, fetches branch
        // lists that are not cached yet, and starts contact sync. Two domain checks run 7000 ms (7
        // seconds) later through a Handler.
        try {
            // deleteCache must run before saveLoginToCache: it compares against the previous
            // session's CompanyCode and username, which the save then overwrites.
            deleteCache();
            saveLoginToCache(loginEntity);
            // lấy device token
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    boolean isNeedRegister = MISACache.getInstance().getBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, true);
                    if (task.isSuccessful() && !MISACommon.isNullOrEmpty(task.getResult()) && isNeedRegister) {
                        callServiceRegisterDevice(task.getResult());
                    }
                }
            });
            //api get user sử dụng crm 2.0
            callServiceCheckUseCRM2();
            // This request's callbacks open MainActivity and finish the host activity, so the
            // steps after it run while the screen may already be closing.
            callServiceGetSystemVersion(link);
            AmiswordApplication.getInstance().getNumberFormatInfo();
            // lấy danh sách chi nhánh
            if (MISACommon.isNullOrEmpty(MISACache.getInstance().getString("BRANCH"))) {
                MISACommon.callServiceGetListBranch();
            }
            if (MISACommon.isNullOrEmpty(MISACache.getInstance().getString("BRANCH_HRM"))) {
                MISACommon.callServiceGetListBranchHRM();
            }
            SyncFirstContact.getInstance().startSync(getActivity(), false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ContextCommon.callServiceCheckDomainMisa();
                    /*kiểm tra misa*/
                    ContextCommon.callServiceCheckMisaUseV2();
                }
            }, 7000);
        } catch (
                Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Lưu thông tin cache sau khi login thành công
     *
     * @param loginEntity
     */
    private void saveLoginToCache(LoginEntity loginEntity) {
        // Stores the session. The password and the "Bearer "-prefixed access token go through
        // putStringEncrypt; everything else is stored in plain form. username and CompanyCode come
        // from the validated fields (link already lowercased), not from loginEntity. The logged
        // and FIRSTLOGIN flags are both set to true.
        try {
            misaCache.putString("KEY_APPLOZIC", loginEntity.ApplozicKey);
            misaCache.putBoolean("logged", true);
            misaCache.putBoolean("FIRSTLOGIN", true);
            misaCache.putString("username", user);
            MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_PASS_WORD, password);
            misaCache.putString("CompanyCode", link);
            MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_AUTHORIZATION, "Bearer " + loginEntity.access_token);
            misaCache.putString("EmotionHost", loginEntity.EmotionHost);
            misaCache.putString("UserID", loginEntity.UserID);
            misaCache.putString("UserAmis", loginEntity.userNameAMIS);
            misaCache.putBoolean("IsLoginMisaID", loginEntity.LoginMISAID);
            misaCache.putString("MISAIDRefreshToken", loginEntity.MISAIdRefreshToken);
            misaCache.putString("FULL_NAME", loginEntity.FullName);
            misaCache.putString("MOBILE", loginEntity.Mobile);
            misaCache.putString("EMAIL", loginEntity.Email);
            misaCache.putString("OFFICE_EMAIL", loginEntity.OfficeEmail);
            misaCache.putBoolean("IS_SUPPORT_MISA_ID", loginEntity.IsSupportMISAId);
            misaCache.putString("ORGANIZATION_NAME", loginEntity.OrganizationUnitName);
            misaCache.putString("JOB_POSITION_NAME", loginEntity.JobPositionName);
            misaCache.putString("KEY_CONTACT_PERMISION", loginEntity.UserPermission);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Mở activity kế tiếp
     */
    private void startNextActivity(boolean ksfc) {
        // Dismisses the progress dialog, starts MainActivity with the "ksfc" extra and
        // FLAG_ACTIVITY_CLEAR_TOP, then finishes the host activity so Back does not return to this
        // screen.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("ksfc", ksfc);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Copies all three fields into user, password and link even when validation fails. Only the
     * first empty field is reported, in the order company link, account, password, as an error
     * toast. Because the values are trimmed, a password of only spaces counts as empty.
     */
    private boolean validateLogin() {
        try {
            boolean valid = true;
            String strMessage = "";
            user = edAccount.getText().toString().trim();

            password = edPassword.getText().toString().trim();

            link = edLoginLink.getText().toString().toLowerCase().trim();
            if (Util_String.isNullOrEmpty(link)) {
                strMessage = getString(R.string.string_null_link);
                valid = false;
            } else if (Util_String.isNullOrEmpty(user)) {
                strMessage = getString(R.string.string_null_user);
                valid = false;
            } else if (Util_String.isNullOrEmpty(password)) {
                strMessage = getString(R.string.string_null_pass);
                valid = false;
            }

            if (!valid) {
                try {
                    ContextCommon.showToastError(getActivity(), strMessage);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            return valid;
        } catch (
                Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Binds the views, sets the HTML footer and title texts, and attaches the forgot-password,
     * keyboard-Done and show/hide listeners. With errorEntity present it hides the back icon and
     * shows the re-login alert; otherwise it fills the company and account fields from the cache.
     * isOpenLogin stays true until onDestroy clears it.
     */
    @Override
    public void initView(View view) {
        try {
            AmiswordApplication.isOpenLogin = true;
            ButterKnife.bind(this, view);
            tvFooter.setText(Html.fromHtml(getString(R.string.login_coppy_right)));
            tvTitleContinuesAmis.setText(Html.fromHtml(getString(R.string.login_continues_use_amis)));
            tvForgotPass.setOnClickListener(clickForgotPassword);
            edPassword.setOnEditorActionListener(actionDoneListener);
            ivShowHidePass.setOnClickListener(actionTouchListener);
            if (errorEntity != null) {
                ivBack.setVisibility(View.INVISIBLE);
                processErrorRelogin();
            } else {
                String cacheCompany = misaCache.getString("CompanyCode");
                String cacheUser = misaCache.getString("username");
                // nếu tồn tại link và username
                if (!Util_String.isNullOrEmpty(cacheCompany)) {
                    edLoginLink.setText(cacheCompany);
                }
                if (!Util_String.isNullOrEmpty(cacheUser)) {
                    edAccount.setText(cacheUser);
                }
            }
        } catch (
                Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag set in initView, so the application no longer treats the login screen as
        // open.
        AmiswordApplication.isOpenLogin = false;
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login_new;
    }

    /**
     * The login button validates and then logs in. The back icon finishes the host activity.
     * Tapping tvError with code 104 or 106 opens TwoFactorFragment with the last validated
     * credentials and callbackLogin; tapping it with any other code does nothing.
     */
    @OnClick({R.id.btnLogin, R.id.ivBack, R.id.tvError})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                if (validateLogin())
                    callServiceLogin();
                break;
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.tvError:
                if (errorEntity != null) {
                    switch (errorEntity.getError()) {
                        case "104":
                        case "106":
                            if (getActivity() instanceof LoginMISAIDActivity) {
                                ((LoginMISAIDActivity) getActivity()).addFragment(
                                        TwoFactorFragment.newInstance(link, user, password,
                                                true, callbackLogin));
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * If set before the view is built, initView opens the re-login alert; callServiceLogin
     * replaces this value whenever the server replies with a code other than 200.
     */
    public void setErrorEntity(LoginErrorEntity errorEntity) {
        this.errorEntity = errorEntity;
    }

    /**
     * TwoFactorFragment calls this to repeat the login with the user, password and link from the
     * last validation, without validating again.
     */
    private TwoFactorFragment.CallbackLogin callbackLogin = new TwoFactorFragment.CallbackLogin() {
        @Override
        public void onCallbackLogin() {
            try {
                callServiceLogin();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

}
