/*
 * Runs the sign-in screen: initView fills the company, user and password fields from the cache,
 * and onViewCreated either opens MainActivity at once when the cached "logged" flag is set or
 * attaches the input handlers. The keyboard Done action normalizes the inputs into the link, user
 * and password fields, validates them and calls login. login posts them, clears local data if the
 * company or user changed, caches the session and starts follow-up requests.
 * callServiceGetSystemVersion then stores the version flag, opens MainActivity and finishes this
 * screen. The forgot-password link asks the same version endpoint only to build the reset page
 * address.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import de.greenrobot.event.EventBus;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.FormActivity;
import vn.com.cyretro.amisworld.customview.dialog.CustomProgressDialog;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.LicenseSubAppEntity;
import vn.com.cyretro.amisworld.entity.LoginEntity;
import vn.com.cyretro.amisworld.entity.SystemVersionEntity;
import vn.com.cyretro.amisworld.event.OnCheckAmisVersion;
import vn.com.cyretro.amisworld.network.LoadRequest;
import vn.com.cyretro.amisworld.network.SystaxBusiness;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.Config;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.NetworkHelper;
import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.home.SyncFirstContact;

public class LoginActivity extends FormActivity {

    private EditText edLoginLink;
    private EditText edLoginUser;
    private EditText edLoginPass;
    private TextView btnLogin;
    private ImageView ivShowHidePass;
    private TextView tvTry;

    /**
     * Company code as typed, lowercased, with any ".portal.example" suffix cut off by the input
     * handlers. login then replaces it with the first element ContextCommon.split returns for "."
     * before it is sent and saved as CompanyCode.
     */
    private String link;
    private String user;
    private String password;

    /**
     * Created in login and in callServiceGetSystemVersionForGotPass. The version callbacks and the
     * login error callback dismiss it without a null check, so it must be assigned before those
     * requests are built.
     */
    private ProgressHUD progressHUD;
    private Activity mActivity;
    /**
     * Read from the launching intent in onCreateData. The notice dialog appears only when this is
     * true and objectType is non-empty.
     */
    private boolean needShowToast;
    /**
     * Mirrors the cached "logged" flag, which saveLoginToCache sets to true after a successful
     * sign-in.
     */
    private boolean loggedIn = false;
    private String objectType;
    @BindView(R.id.footerAd)
    protected LinearLayout layout;
    private String[] arrayDemoLink;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvForgotPass)
    TextView tvForgotPass;
    CustomProgressDialog progressDialog;
    /**
     * Set by callServiceGetSystemVersionForGotPass and read by goToForgotPassWeb to add the "/V2"
     * path segment. An unsuccessful reply, an error or an exception all set it to true.
     */
    private boolean isV2 = false;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }


    @Override
    public void initView() {
        try {
            // Binding has to run first: tvBack and tvForgotPass are null until then, and the
            // listener calls below would throw into the catch block.
            ButterKnife.bind(this);

            arrayDemoLink = getResources().getStringArray(R.array.demo_link);
            edLoginLink = (EditText) findViewById(R.id.edLoginLink);
            edLoginUser = (EditText) findViewById(R.id.edLoginUser);
            edLoginPass = (EditText) findViewById(R.id.edLoginPass);
            btnLogin = (TextView) findViewById(R.id.btnLogin);
            ivShowHidePass = (ImageView) findViewById(R.id.ivShowHidePass);
            tvTry = (TextView) findViewById(R.id.tvTry);
            // Prefill from the values saved by saveLoginToCache. The password is read through
            // getStringDecrypt because it was written with putStringEncrypt.
            String strLink = misaCache.getString("CompanyCode");
            String strPass = MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_PASS_WORD);
            String strUser = misaCache.getString("username");
            mActivity = this;

            // Each field is filled only when a cached value exists, because setValueToField calls
            // length() on the value.
            if (!Util_String.isNullOrEmpty(strLink)) {
                setValueToField(edLoginLink, strLink);
            }
            if (!Util_String.isNullOrEmpty(strUser)) {
                setValueToField(edLoginUser, strUser);
            }
            if (!Util_String.isNullOrEmpty(strPass)) {
                setValueToField(edLoginPass, strPass);
            }

            edLoginLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                }
            });
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MISACommon.disableView(v);
                    finish();
                }
            });
            tvForgotPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reduces the link to its company part, e.g. "abc.portal.example" becomes
                    // "abc". Text without the suffix is used whole.
                    String linkForgot = edLoginLink.getText().toString().toLowerCase().trim();
                    if (linkForgot.contains(".portal.example")) {
                        linkForgot = linkForgot.substring(0, linkForgot.indexOf(".portal.example"));
                    }
                    // The emptiness check uses the raw field, so a blank field shows the null-link
                    // toast and no request is made.
                    if (Util_String.isNullOrEmpty(edLoginLink.getText().toString().trim())) {
                        ContextCommon.showToastError(LoginActivity.this, getString(R.string.string_null_link));
                    } else {
                        callServiceGetSystemVersionForGotPass(linkForgot);
                    }
                }
            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onCreateData() {
        try {
            Intent intent = getIntent();
            needShowToast = intent.getBooleanExtra(MISAConstant.NEED_SHOW_TOAST, false);
            objectType = intent.getStringExtra(MISAConstant.OBJECT_TYPE);

            if (needShowToast && !MISACommon.isNullOrEmpty(objectType)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.app_name));
                // An objectType of "1001" selects the notify_deactive text. Any other non-empty
                // type shows notify_change_pass.
                if (objectType.equalsIgnoreCase("1001")) {
                    builder.setMessage(getString(R.string.notify_deactive));
                } else {
                    builder.setMessage(getString(R.string.notify_change_pass));
                }

                // The dialog cannot be cancelled, so only the OK button closes it.
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    MISACommon.handleException(e);
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }

            // Clears every notification this app has posted. The null check guards against
            // getSystemService returning no manager.
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (mNotifyMgr != null) {
                mNotifyMgr.cancelAll();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Listeners are attached before reLogin because reLogin may leave this screen at once.
            initListener();
            reLogin();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void initListener() {
        edLoginLink.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        edLoginPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        edLoginUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        // Set Show and hide password
        ivShowHidePass.setOnClickListener(showHidePassListener);

        tvTry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryLogin();
            }
        });
    }

    private boolean isShowPass;

    private View.OnClickListener showHidePassListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Plain TYPE_CLASS_TEXT shows the characters. Adding TYPE_TEXT_VARIATION_PASSWORD
                // masks them again.
                isShowPass = !isShowPass;
                edLoginPass.setInputType(isShowPass ? InputType.TYPE_CLASS_TEXT :
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                // Puts the cursor back at the end of the text while the field has focus, so typing
                // continues after the existing characters.
                if (edLoginPass.isFocused()) {
                    edLoginPass.setSelection(edLoginPass.getText().length());
                }

                ivShowHidePass.setImageResource(isShowPass ? R.drawable.ic_show_pass : R.drawable.ic_hide_pass);


            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private void tryLogin() {
        try {
            // Opens the registration page with an ACTION_VIEW intent. If no app can handle it, the
            // exception is caught and handled.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://register.portal.example")));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void reLogin() {
        try {
            // When a previous login stored "logged" as true, MainActivity opens with ksfc set to
            // false and the sign-in handlers are never attached.
            loggedIn = misaCache.getBoolean("logged");
            if (loggedIn) {
                startNextActivity(false);
                return;
            }
            loginFirst();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void loginFirst() {

        // Handles the keyboard's Done action on the password field. Any other action returns false
        // and is left to the default handling.
        edLoginPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    user = edLoginUser.getText().toString().trim();
                    password = edLoginPass.getText().toString().trim();
                    String linkTemp = edLoginLink.getText().toString().toLowerCase().trim();
                    // The regex escapes the dots and keeps the text before the first suffix, e.g.
                    // "abc.portal.example" gives "abc". This matches the cut made for the
                    // forgot-password link.
                    if (linkTemp.contains(".portal.example")) {
                        link = linkTemp.split("\\.portal\\.example")[0];
                    } else
                        link = linkTemp;

                    if (validate()) {
                        login();
                    }
                    // Returning true marks the Done action as consumed, even when validation
                    // failed and a toast was shown.
                    return true;
                }
                return false;
            }
        });
        // The button uses the same trimming, suffix removal and validation as the Done action, but
        // then calls testlogin rather than login.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                user = edLoginUser.getText().toString().trim();
                password = edLoginPass.getText().toString().trim();
                String linkTemp = edLoginLink.getText().toString().toLowerCase().trim();
                if (linkTemp.contains(".portal.example")) {
                    link = linkTemp.split("\\.portal\\.example")[0];
                } else
                    link = linkTemp;

                if (validate()) {
                    testlogin();
                }
            }
        });
    }

    private void testlogin() {
        try {
            MISAService.login(false, "", "", link, user, password, "", new MISAService.OnResponse() {
                @Override
                public void onCallReload() {

                }

                @Override
                public <T> void onResponse(T entity) {

                }

                @Override
                public void onError(Throwable ex) {

                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void login() {
        // When offline, the message appears in the footer layout only if it was bound. The method
        // returns before any progress dialog or request is created.
        if (!NetworkHelper.isOnline(this)) {
            String strMessage = this.getResources().getString(R.string.string_error_internet);
            if (layout != null) {
                showErrorMessageView(layout, strMessage);
            }
            return;
        }

        // Only the part before the first "." is sent and cached. For example, "abc.xyz" becomes
        // "abc".
        link = ContextCommon.split(link, ".").get(0);

        // This dialog stays up across the login request and is dismissed later, by onError here or
        // by the callbacks of callServiceGetSystemVersion.
        progressHUD = MISACommon.createProgressDialog(this);
        // The request uses the company-specific address from requestLogin(link) and a parameter
        // map built from "password", user and password.
        new LoadRequest(1, Config.URL_LOGIN, SystaxBusiness.requestLogin(link),
                SystaxBusiness.mapLoginParam("password", user, password)) {
            @Override
            public void onResponseMessageRespons(String jsonData) {
                try {
                    ContextCommon.hideKeyBoard(LoginActivity.this);
                    LoginEntity entity = ContextCommon.getGson(jsonData, LoginEntity.class);
                    // deleteCache must run before saveLoginToCache: it compares the previously
                    // cached CompanyCode and username with the new ones, and after saving they
                    // would always match.
                    deleteCache();
                    saveLoginToCache(entity);

                    // get token device
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    boolean needRegister = MISACache.getInstance()
                                            .getBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, true);
                                    String tokenDevice = task.isSuccessful() ? task.getResult() : null;
                                    if (!MISACommon.isNullOrEmpty(tokenDevice) && needRegister) {
                                        callServiceRegisterDevice(tokenDevice);
                                    }
                                }
                            });
                    // callServiceGetSystemVersion navigates away when it answers, so the calls
                    // after it run while that request is still pending.
                    callServiceCheckUseCRM2();
                    callServiceGetSystemVersion(link);
                    // get config
                    AmiswordApplication.getInstance().getNumberFormatInfo();
                    // get branch
                    if (MISACommon.isNullOrEmpty(MISACache.getInstance().getString("BRANCH"))) {
                        MISACommon.callServiceGetListBranch();
                    }
                    // get branch hrm
                    if (MISACommon.isNullOrEmpty(MISACache.getInstance().getString("BRANCH_HRM"))) {
                        MISACommon.callServiceGetListBranchHRM();

                    }
                    SyncFirstContact.getInstance().startSync(LoginActivity.this, false);

                    // Posted to the main thread's handler. The two domain checks run 7000 ms later
                    // even if this activity has already finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ContextCommon.callServiceCheckDomainMisa();
                            ContextCommon.callServiceCheckMisaUseV2();
                        }
                    }, 7000);
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Closes the progress dialog before the error code is translated into a dialog or
                // toast by loginFail.
                progressHUD.dismiss();
                loginFail(errorMessage);
            }
        };
    }

    private void callServiceRegisterDevice(String tokenDevice) {
        try {
            new LoadRequest(Config.POST_METHOD, Config.URL_DEVICE,
                    SystaxBusiness.getRegisterOrUnRegisterDevice(tokenDevice, 1, 0)) {
                @Override
                public void onResponseMessageRespons(String jsonData) {
                    try {
                        BaseEntity entity = ContextCommon.getGson(jsonData, BaseEntity.class);
                        // The flag is cleared only when Success equals "true" (case-insensitive).
                        // Any other reply or an error leaves it set, so a later login tries the
                        // registration again.
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            MISACache.getInstance().putBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceCheckUseCRM2() {
        try {
            new LoadRequest(Config.GET_METHOD, Config.URL_CHECK_USE_CRM_2, null) {
                @Override
                public void onResponseMessageRespons(String jsonData) {
                }

                @Override
                public void onError(String errorMessage) {
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetSystemVersion(String companyCode) {
        try {
            // The request carries the company code together with the user field set by the input
            // handler.
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_SYSTEM_VERSION, SystaxBusiness.getSystemVersionParam(companyCode, user)) {
                @Override
                public void onResponseMessageRespons(String jsonData) {
                    try {
                        progressHUD.dismiss();
                        SystemVersionEntity entity = ContextCommon.getGson(jsonData, SystemVersionEntity.class);
                        // AMIS_VERSION_CACHE is set to "V2" only when Success is "true" and
                        // isData() holds. Every other reply stores an empty string.
                        if (entity != null && entity.Success.equalsIgnoreCase("true")) {
                            if (entity.isData()) {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "V2");
                            } else {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                            }
                        } else {
                            MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                        }

                        // When ContextCommon.getAMISVersion returns non-empty, the license and
                        // version checks run. Otherwise an empty LicenseSubAppEntity is serialized
                        // into LICENSE_SUB_APP.
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            ContextCommon.callServiceGetLicenseSubApp(companyCode, user);
                            ContextCommon.checkIsFromV1AndNoDBACT2();
                        } else {
                            LicenseSubAppEntity entity1 = new LicenseSubAppEntity();
                            MISACache.getInstance().putString("LICENSE_SUB_APP",
                                    ContextCommon.convertJsonToString(entity1));
                        }
                        // The version event is posted before navigation. The catch block also
                        // calls startNextActivity(true), so an exception never leaves the user on
                        // this screen.
                        EventBus.getDefault().post(new OnCheckAmisVersion());
                        startNextActivity(true);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        startNextActivity(true);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // A failed request clears the version flag but still dismisses the progress
                    // dialog and opens MainActivity.
                    try {
                        LogUtil.e("error");
                        MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                        progressHUD.dismiss();
                        startNextActivity(true);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceGetSystemVersionForGotPass(String companyCode) {
        try {
            progressHUD = MISACommon.createProgressDialog(this);
            new LoadRequest(Config.POST_METHOD, Config.URL_GET_SYSTEM_VERSION, SystaxBusiness.getSystemVersionParam(companyCode, user)) {
                @Override
                public void onResponseMessageRespons(String jsonData) {
                    try {
                        progressHUD.dismiss();
                        SystemVersionEntity entity = ContextCommon.getGson(jsonData, SystemVersionEntity.class);
                        // Unlike the login path, an unsuccessful reply here counts as V2. Only a
                        // successful reply whose isData() is false selects the page without "/V2".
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

                @Override
                public void onError(String errorMessage) {
                    try {
                        LogUtil.e("error");
                        isV2 = true;
                        progressHUD.dismiss();
                        goToForgotPassWeb(companyCode);

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the reset password page of the company's site in a browser.
     *
     * @param companyCode
     */
    private void goToForgotPassWeb(String companyCode) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("https://").append(companyCode).append(".portal.example");
            if (isV2) {
                sb.append("/V2");
            }
            sb.append("/ResetPassword.aspx");
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    private void startNextActivity(boolean isKsfc) {
        // ksfc is false from reLogin and true after a fresh login. FLAG_ACTIVITY_CLEAR_TOP removes
        // activities above an existing MainActivity, and finish() removes this screen so Back does
        // not return to it.
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("ksfc", isKsfc);
        intent.putExtra("IS_FROM_LOGIN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
    }

    private boolean validate() {
        // Fields are checked in the order link, user, password. Only the first empty one produces
        // a toast.
        Boolean isValidate = true;
        String strMessage = "";
        if (Util_String.isNullOrEmpty(edLoginLink.getText().toString().trim())) {
            isValidate = false;
            strMessage = getString(R.string.string_null_link);
        } else if (Util_String.isNullOrEmpty(edLoginUser.getText().toString().trim())) {
            isValidate = false;
            strMessage = getString(R.string.string_null_user);
        } else if (Util_String.isNullOrEmpty(edLoginPass.getText().toString().trim())) {
            isValidate = false;
            strMessage = getString(R.string.string_null_pass);
        }

        try {
            if (!isValidate) {
                ContextCommon.showToastError(this, strMessage);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        return isValidate;
    }

    /**
     * Moves the cursor to the end of the inserted text. The value must be non-null.
     */
    private void setValueToField(EditText edtText, String strValue) {
        edtText.setText(strValue);
        edtText.setSelection(strValue.length());
    }

    private void setVisibilityClean(String strValue, boolean visibility, ImageView view) {
        if (visibility && strValue != null && !strValue.isEmpty()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private byte[] decrypt(byte[] key, byte[] data) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(data);
    }

    /**
     * Stores the session. user and link come from the input fields, the password and the "Bearer "
     * + access_token header go through putStringEncrypt, and "logged" and "FIRSTLOGIN" are set to
     * true.
     */
    private void saveLoginToCache(LoginEntity entity) {
        misaCache.putString("KEY_APPLOZIC", entity.ApplozicKey);
        misaCache.putBoolean("logged", true);
        misaCache.putBoolean("FIRSTLOGIN", true);
        misaCache.putString("username", user);
        MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_PASS_WORD, password);
        misaCache.putString("CompanyCode", link);
        MISACache.getInstance().putStringEncrypt(MISAConstant.KEY_AUTHORIZATION, "Bearer " + entity.access_token);
        misaCache.putString("EmotionHost", entity.EmotionHost);
        misaCache.putString("UserID", entity.UserID);
        misaCache.putString("FULL_NAME", entity.FullName);
        misaCache.putString("ORGANIZATION_NAME", entity.OrganizationUnitName);
        misaCache.putString("JOB_POSITION_NAME", entity.JobPositionName);
        misaCache.putString("KEY_CONTACT_PERMISION", entity.UserPermission);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void deleteCache() {
        // neu noi dang nhap va username co thay doi
        String companyCode = misaCache.getString("CompanyCode");
        String username = misaCache.getString("username");
        if ((Util_String.isNullOrEmpty(companyCode) || companyCode.equalsIgnoreCase(link))
                && (Util_String.isNullOrEmpty(username) || username.equalsIgnoreCase(user))) {
            return;
        }

        misaCache.clearAll();
        //database
        ContextCommon.deleteAllDataInLocalDB();

    }

    private void loginFail(String errorMessage) {
        // Each of the three known error codes shows its own dialog, compared ignoring case. Any
        // other message produces a generic error toast.
        if (errorMessage.equalsIgnoreCase("LoginFail")) {
            showLoginFailDialog(getString(R.string.string_login_fail_acc));
        } else if (errorMessage.equalsIgnoreCase("InvalidCompanyCode")) {
            showLoginFailDialog(getString(R.string.string_invalid_company_code));
        } else if (errorMessage.equalsIgnoreCase("Inactive")) {
            showLoginFailDialog(getString(R.string.string_inactive));
        } else {
            ContextCommon.showToastError(this, getString(R.string.string_error));
        }
    }

}
