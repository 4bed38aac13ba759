/*
 * Runs the second-factor step of sign-in: it shows where the verification code was sent, with the
 * account masked, takes the code the user types, and submits it. When isTwoFactorEmail is set, the
 * code is checked with MISAService.checkOTP, and success only pops this fragment and fires
 * CallbackLogin. Otherwise the code is sent again through MISAService.login, and a 200 response
 * runs processLoginSuccess, which caches the session, starts background requests, and leaves
 * through callServiceGetSystemVersion to MainActivity. The mutable fields descriptionCode, user,
 * errorEntity and progressHUD are shared by the display, the click handlers and the network
 * callbacks, so later calls see what earlier ones wrote.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogChangeTwoFactorType;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.LicenseSubAppEntity;
import vn.com.cyretro.amisworld.entity.LoginEntity;
import vn.com.cyretro.amisworld.entity.LoginErrorEntity;
import vn.com.cyretro.amisworld.entity.MISAIDOTPResult;
import vn.com.cyretro.amisworld.entity.MISAIDOTPTypeEntity;
import vn.com.cyretro.amisworld.entity.OTPResultEntity;
import vn.com.cyretro.amisworld.entity.SendOrCheckOTPBodyEntity;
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
 * Also acts as the TextWatcher that gates btnContinues on code length, and as the editor-action
 * listener for the keyboard's Done key.
 */
public class TwoFactorFragment extends BaseFragment implements TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.tvFooter)
    TextView tvFooter;
    @BindView(R.id.edCodes)
    EditText edCodes;
    @BindView(R.id.tvErrorCode)
    TextView tvErrorCode;
    @BindView(R.id.btnContinues)
    TextView btnContinues;
    @BindView(R.id.lnAccuracy)
    LinearLayout lnAccuracy;
    @BindView(R.id.tvTitleContinuesAmis)
    TextView tvTitleContinuesAmis;
    @BindView(R.id.lnLogin)
    LinearLayout lnLogin;
    @BindView(R.id.tvTryOtherWay)
    TextView tvTryOtherWay;
    @BindView(R.id.tvInputCodeNumber)
    TextView tvInputCodeNumber;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.chkNotAskAgain)
    CheckBox chkNotAskAgain;
    /**
     * Company code sent with every login call; saveLoginToCache stores it as "CompanyCode", and
     * deleteCache compares it with the cached value.
     */
    private String link;
    /**
     * Account used for login and for OTP requests; callServiceGetOTPType and the change-type
     * dialog can replace it with an email or phone value, and displayByType masks it for display.
     */
    private String user;
    private String password;
    /**
     * When true, actionLogin verifies through checkOTP instead of calling login, and initView asks
     * the server to send a code right away.
     */
    private boolean isTwoFactorEmail;
    /**
     * Passed as an argument of the nine-argument MISAService.login call; actionLogin sets it to
     * true only when descriptionCode is "163".
     */
    private boolean TwoFactorAuthenApp;
    /**
     * Last error body parsed from a failed login, or a stub built by the checkOTP handler for
     * "145"; processErrorLogin and clickListener read its error code.
     */
    private LoginErrorEntity errorEntity;
    /**
     * Holds the most recently created progress dialog; each service call overwrites it, and
     * callbacks dismiss whichever dialog it refers to at that moment.
     */
    private ProgressHUD progressHUD;
    private CallbackLogin callbackLogin;
    /**
     * Selects the prompt text and the submit path. A null value means the older flow without
     * tvTryOtherWay, and "163", "164" and "165" are handled as separate cases.
     */
    private String descriptionCode;
    private MISAIDOTPTypeEntity typeEntity;

    /**
     * Copies the values straight into fields instead of an arguments Bundle, so they exist only on
     * this instance.
     */
    public static TwoFactorFragment newInstance(String link, String user, String password, boolean isTwoFactorEmail, String descriptionCode, CallbackLogin callbackLogin) {
        TwoFactorFragment fragment = new TwoFactorFragment();
        fragment.link = link;
        fragment.user = user;
        fragment.password = password;
        fragment.isTwoFactorEmail = isTwoFactorEmail;
        fragment.descriptionCode = descriptionCode;
        fragment.callbackLogin = callbackLogin;
        return fragment;
    }

    /**
     * Leaves descriptionCode null, so displayByType hides tvTryOtherWay and actionLogin submits
     * through callServiceLogin.
     */
    public static TwoFactorFragment newInstance(String link, String user, String password, boolean isTwoFactorEmail, CallbackLogin callbackLogin) {
        TwoFactorFragment fragment = new TwoFactorFragment();
        fragment.link = link;
        fragment.user = user;
        fragment.password = password;
        fragment.isTwoFactorEmail = isTwoFactorEmail;
        fragment.callbackLogin = callbackLogin;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_two_factor;
    }

    @Override
    public String getTAG() {
        return null;
    }

    /**
     * Nothing happens here on back; the way out of this screen is tvReturnLogin, which pops the
     * back stack.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    public void initView(View view) {
        try {
            // Must run first, because every later line in this method uses a view field that
            // ButterKnife fills in.
            ButterKnife.bind(this, view);
            lnAccuracy.setVisibility(View.VISIBLE);
            tvTitleContinuesAmis.setVisibility(View.GONE);
            tvErrorCode.setVisibility(View.GONE);
            tvTitle.setText(isTwoFactorEmail ? getString(R.string.authentication_active_email_title) : getString(R.string.authentication_title));

            LinearLayout.LayoutParams paramtmp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            // setMargins takes pixels, so the 16 here is a raw pixel right margin and is not
            // scaled for screen density.
            paramtmp.setMargins(0, 0, 16, 0);
            tvTitle.setLayoutParams(paramtmp);


            tvFooter.setText(Html.fromHtml(getString(R.string.login_coppy_right)));
            tvErrorCode.setText(Html.fromHtml(getString(R.string.authentication_error_code)));
            // Runs before the requests below, so the prompt shows the current user value at once;
            // callServiceGetOTPType redraws it when the real email or phone arrives.
            displayByType();
            // Only one branch runs. Email activation asks for a code to be sent, a descriptionCode
            // other than "163" fetches the account's OTP details, and a null descriptionCode or
            // "163" only shows the keyboard, posted with a 150 ms delay.
            if (isTwoFactorEmail) {
                callServiceSendOTP();
            } else if (descriptionCode != null && !descriptionCode.equalsIgnoreCase("163")) {
                callServiceGetOTPType();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MISACommon.showKeyboardWithEditText(edCodes);
                    }
                }, 150);
            }
            // Added after the initial setup, so only edits the user makes reach onTextChanged and
            // afterTextChanged.
            edCodes.addTextChangedListener(this);
            edCodes.setOnEditorActionListener(this);
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Picks the prompt from descriptionCode. "163" uses the app prompt, "164" uses the email
     * prompt (masked when user has '@', else blank), and "165" uses the phone prompt. Any other
     * code, or null, chooses email or phone by whether user contains '@'. tvTryOtherWay is shown
     * only when descriptionCode is non-null.
     */
    private void displayByType() {
        try {
            if (descriptionCode != null) {
                tvTryOtherWay.setVisibility(View.VISIBLE);
                if (descriptionCode.equalsIgnoreCase("163")) {
                    tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_app)));
                } else if (descriptionCode.equalsIgnoreCase("164")) {
                    if (user.contains("@")) {
                        tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_email, securityEmail(user))));
                    } else {
                        tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_email, "")));
                    }
                } else if (descriptionCode.equalsIgnoreCase("165")) {
                    tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_phone_number, securityPhone(user))));
                } else {
                    if (user.contains("@")) {
                        tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_email, securityEmail(user))));
                    } else {
                        tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_phone_number, securityPhone(user))));
                    }
                }

            } else {
                tvTryOtherWay.setVisibility(View.GONE);
                if (user.contains("@")) {
                    tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_email, securityEmail(user))));
                } else {
                    tvInputCodeNumber.setText(Html.fromHtml(getString(R.string.authentication_fill_verification_codes_to_phone_number, securityPhone(user))));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            tvErrorCode.setOnClickListener(clickListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    private String securityEmail(String emails) {
        StringBuilder emailNew = new StringBuilder();
        String[] words = emails.split("@");
        emailNew.append(words[0].substring(0, Math.min(2, words[0].length())));
        for (int i = 0; i < words[0].length() - 2; i++) {
            emailNew.append("*");
        }
        emailNew.append("@").append(words[1]);
        return emailNew.toString();
    }

    /**
     * Stars every character except the last three, which are copied as they are. For example, the
     * 10-character "0912345678" becomes "*******678". The input needs at least three characters,
     * because the last three are read by index.
     */
    private String securityPhone(String phone) {
        int sizePhone = phone.length();
        StringBuilder phoneNew = new StringBuilder();
        for (int i = 0; i < sizePhone - 3; i++) {
            phoneNew.append("*");
        }
        phoneNew.append(phone.charAt(phone.length() - 3))
                .append(phone.charAt(phone.length() - 2))
                .append(phone.charAt(phone.length() - 1));

        return phoneNew.toString();
    }


    /**
     * ButterKnife sends the three bound views here. tvTryOtherWay opens a dialog whose result
     * arrives in dialogListener.
     */
    @OnClick({R.id.tvReturnLogin, R.id.btnContinues, R.id.tvTryOtherWay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnContinues:
                actionLogin();
                break;
            case R.id.tvReturnLogin:
                returnLogin();
                break;
            case R.id.tvTryOtherWay:
                DialogChangeTwoFactorType.newInstance(user, dialogListener).show(getActivity().getSupportFragmentManager());
                break;
        }
    }

    /**
     * Receives the channel and account picked in DialogChangeTwoFactorType, then overwrites
     * descriptionCode and user before redrawing the prompt. A send request goes out for every
     * choice except "163", where no code is sent.
     */
    private DialogChangeTwoFactorType.DialogListener dialogListener = new DialogChangeTwoFactorType.DialogListener() {
        @Override
        public void onDone(String description, String account) {
            try {
                descriptionCode = description;
                user = account;
                displayByType();
                if (!description.equalsIgnoreCase("163")) {
                    callServiceSendOTP();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Set on tvErrorCode by initListener and acts only when the stored error is "145". It requests
     * a new code on the path the current mode uses: sendOTP for email or a non-"163" type, or a
     * login with an empty code when descriptionCode is null or empty. It then hides the error and
     * clears the input.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (errorEntity.getError().equalsIgnoreCase("145")) {
                    if (isTwoFactorEmail) {
                        callServiceSendOTP();
                    } else {
                        if (MISACommon.isNullOrEmpty(descriptionCode)) {
                            // The empty code makes processErrorLogin take its silent branch, so
                            // codes "111", "122", "144" and "145" from this resend produce no
                            // toast.
                            callServiceLogin("");
                        } else if (!descriptionCode.equalsIgnoreCase("163")) {
                            callServiceSendOTP();
                        }
                    }
                    tvErrorCode.setVisibility(View.GONE);
                    edCodes.setText("");
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Empty input only shows a toast. Otherwise the path depends on the mode. Email activation
     * goes to checkOTP. A known descriptionCode goes to the login variant that carries the
     * remember checkbox and TwoFactorAuthenApp. A null or empty descriptionCode goes to the plain
     * login with the entered code.
     */
    private void actionLogin() {
        try {
            if (MISACommon.isNullOrEmpty(edCodes.getText().toString())) {
                ContextCommon.showToastError(getActivity(), getString(R.string.authentication_please_fill_code));
            } else if (isTwoFactorEmail) {
                callServiceCheckOTPAccountEmail();
            } else if (!MISACommon.isNullOrEmpty(descriptionCode)) {
                if (descriptionCode.equalsIgnoreCase("163")) {
                    TwoFactorAuthenApp = true;
                } else {
                    TwoFactorAuthenApp = false;
                }
                callServiceLoginOTPApp(edCodes.getText().toString());
            } else {
                TwoFactorAuthenApp = false;
                callServiceLogin(edCodes.getText().toString());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Sends user and the typed code for checking. Only a successful response is examined. A data
     * error type of "0" hides the error, pops this fragment and fires callbackLogin. Any other
     * error type shows tvErrorCode and a red border, with text for "145", "144" and "111".
     */
    private void callServiceCheckOTPAccountEmail() {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            MISAService.checkOTP(new SendOrCheckOTPBodyEntity(user, edCodes.getText().toString()), new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T t) {
                    progressHUD.dismiss();
                    OTPResultEntity entity = (OTPResultEntity) t;
                    if (entity.isSuccess()) {
                        if (!entity.getData().isErrorType("0")) {
                            tvErrorCode.setVisibility(View.VISIBLE);
                            switch (entity.getData().getErrorType()) {
                                case "145":
                                    // Only "145" records an error entity, which is what lets a tap
                                    // on tvErrorCode request a new code. For "144" the same text
                                    // is shown, but clickListener reads the existing errorEntity
                                    // and does not resend.
                                    if (errorEntity == null) {
                                        errorEntity = new LoginErrorEntity();
                                    }
                                    errorEntity.setError("145");
                                    tvErrorCode.setText(Html.fromHtml(getString(R.string.authentication_you_have_entered_too_many_times)));
                                    break;
                                case "144":
                                    tvErrorCode.setText(Html.fromHtml(getString(R.string.authentication_you_have_entered_too_many_times)));
                                    break;
                                case "111":
                                    tvErrorCode.setText(getString(R.string.authentication_error_code));
                                    break;
                            }
                            edCodes.setBackgroundResource(R.drawable.bg_border_red_stroke);
                        } else {
                            tvErrorCode.setVisibility(View.GONE);
                            getFragmentManager().popBackStack();
                            if (callbackLogin != null) {
                                callbackLogin.onCallbackLogin();
                            }
                        }
                    }

                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // A transport failure only closes the progress dialog; no message is shown.
                    progressHUD.dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Enables the button from six characters upward. For example, "12345" (length 5) leaves it
     * disabled at alpha 0.5, and "123456" enables it at full opacity.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            btnContinues.setEnabled(s.length() > 5);
            btnContinues.setAlpha(s.length() > 5 ? 1f : 0.5f);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Puts back the gray border after any edit, clearing the red border an error applied. This
     * includes the setText("") in clickListener.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            edCodes.setBackgroundResource(R.drawable.bg_border_gray_stroke);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Writes the session to the cache. The password and the "Bearer "-prefixed access token go
     * through putStringEncrypt, and the other values are stored with plain putString or
     * putBoolean. The stored authorization value therefore already holds the full header form
     * "Bearer <token>".
     */
    private void saveLoginToCache(LoginEntity loginEntity) {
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
            misaCache.putString("ORGANIZATION_NAME", loginEntity.OrganizationUnitName);
            misaCache.putString("JOB_POSITION_NAME", loginEntity.JobPositionName);
            misaCache.putString("KEY_CONTACT_PERMISION", loginEntity.UserPermission);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * Clears activities above MainActivity, marks the launch as coming from login, closes any
     * visible progress dialog and finishes the host activity, so back cannot return to this
     * screen.
     */
    private void startNextActivity(boolean isKSFC) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("ksfc", isKSFC);
        intent.putExtra("IS_FROM_LOGIN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        getActivity().finish();
    }

    private void returnLogin() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * An empty code means a resend, not a submission. In that case the listed codes stay silent
     * and any other code shows a generic toast. A non-empty code shows an inline message and a red
     * input border. "178" replaces this fragment with PermissionLoginFragment, but only when the
     * host is LoginMISAIDActivity.
     */
    private void processErrorLogin(String code) {
        try {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            if (MISACommon.isNullOrEmpty(code)) {
                switch (errorEntity.getError()) {
                    case "111":
                    case "122":
                    case "144":
                    case "145":
                        break;
                    default:
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_loading));
                        break;
                }
            } else {
                tvErrorCode.setVisibility(View.VISIBLE);
                switch (errorEntity.getError()) {
                    case "144":
                    case "145":
                        tvErrorCode.setText(Html.fromHtml(getString(R.string.authentication_you_have_entered_too_many_times)));
                        break;
                    case "111":
                        tvErrorCode.setText(getString(R.string.authentication_error_code));
                        break;
                    case "178":
                        if (getActivity() instanceof LoginMISAIDActivity) {
                            getFragmentManager().popBackStack();
                            ((LoginMISAIDActivity) getActivity()).addFragment(new PermissionLoginFragment());
                        }
                        break;
                    default:
                        ContextCommon.showToastError(getActivity(), getString(R.string.string_error_loading));
                        break;
                }
                edCodes.setBackgroundResource(R.drawable.bg_border_red_stroke);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Wipes the cache and the local database only when a cached company code or username is
     * non-empty and differs, ignoring case, from the current link or user. For example, a cached
     * "abc" with link "ABC" keeps the data. processLoginSuccess calls it before saveLoginToCache;
     * in the reverse order the comparison would see the new values, and clearAll would erase the
     * session just saved.
     */
    private void deleteCache() {
        String companyCode = misaCache.getString("CompanyCode");
        String userName = misaCache.getString("username");
        if ((!Util_String.isNullOrEmpty(companyCode) && !companyCode.equalsIgnoreCase(link)) ||
                (!Util_String.isNullOrEmpty(userName) && !userName.equalsIgnoreCase(user))) {
            misaCache.clearAll();
            ContextCommon.deleteAllDataInLocalDB();
        }
    }

    /**
     * Requests a new code for user. The response body is not read, so success and failure look the
     * same here apart from the dialog closing.
     */
    private void callServiceSendOTP() {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            MISAService.sendOTP(new SendOrCheckOTPBodyEntity(user), new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T t) {
                    progressHUD.dismiss();
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {
                    progressHUD.dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * A 200 status hands the body to processLoginSuccess. The progress dialog stays open on that
     * path until callServiceGetSystemVersion closes it. Any other status parses errorBody into
     * errorEntity, then passes the same authenCode on, so an empty code takes the silent resend
     * branch.
     */
    private void callServiceLogin(String authenCode) {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            progressHUD = MISACommon.createProgressDialog(getActivity());
            MISAService.login(false, null, null, link, user, password, authenCode, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T t) {
                    try {
                        Response response = (Response) t;
                        if (response.code() == 200) {
                            LoginEntity loginEntity = (LoginEntity) response.body();
                            processLoginSuccess(loginEntity);
                            tvErrorCode.setVisibility(View.GONE);
                        } else {
                            errorEntity = ContextCommon.getGson(response.errorBody().string(), LoginErrorEntity.class);
                            processErrorLogin(authenCode);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {
                    progressHUD.dismiss();
                }
            });

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }


    /**
     * Same status handling as callServiceLogin. It also sends the "not ask again" checkbox state
     * and TwoFactorAuthenApp, which actionLogin sets just before calling this.
     */
    private void callServiceLoginOTPApp(String authenCode) {
        try {
            ContextCommon.hideKeyBoard(getActivity());
            progressHUD = MISACommon.createProgressDialog(getActivity());
            MISAService.login(chkNotAskAgain.isChecked(), TwoFactorAuthenApp, false, null, null, link, user, password, authenCode, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T t) {
                    try {
                        Response response = (Response) t;
                        if (response.code() == 200) {
                            LoginEntity loginEntity = (LoginEntity) response.body();

                            processLoginSuccess(loginEntity);
                            tvErrorCode.setVisibility(View.GONE);
                        } else {
                            errorEntity = ContextCommon.getGson(response.errorBody().string(), LoginErrorEntity.class);
                            processErrorLogin(authenCode);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {
                    progressHUD.dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Runs after a login succeeds. The order matters, because deleteCache must inspect the
     * previous account before saveLoginToCache overwrites it. The remaining calls start work in
     * the background, and navigation happens only when the system-version request finishes.
     */
    private void processLoginSuccess(LoginEntity loginEntity) {
        try {
            deleteCache();
            saveLoginToCache(loginEntity);
            // Registers the push token only if fetching it succeeded, the token is non-empty, and
            // KEY_NEED_REGISTER_DEVICE is not yet false (it defaults to true).
            // callServiceRegisterDevice sets that flag to false on success, so later logins skip
            // this step.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                boolean needRegisterDevice = MISACache.getInstance().getBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, true);
                if (task.isSuccessful() && !MISACommon.isNullOrEmpty(task.getResult()) && needRegisterDevice) {
                    callServiceRegisterDevice(task.getResult());
                }
            });
            callServiceGetSystemVersion(link);
            AmiswordApplication.getInstance().getNumberFormatInfo();

            // The branch lists are fetched only when nothing is cached under "BRANCH" or
            // "BRANCH_HRM".
            if (MISACommon.isNullOrEmpty(MISACache.getInstance().getString("BRANCH"))) {
                MISACommon.callServiceGetListBranch();
            }
            if (MISACommon.isNullOrEmpty(MISACache.getInstance().getString("BRANCH_HRM"))) {
                MISACommon.callServiceGetListBranchHRM();
            }
            SyncFirstContact.getInstance().startSync(getActivity(), false);

            // These two domain checks run 7000 ms later, on a Handler bound to the thread that
            // created it.
            new Handler().postDelayed(() -> {
                ContextCommon.callServiceCheckDomainMisa();
                ContextCommon.callServiceCheckMisaUseV2();
            }, 7000);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Uses its own local dialog instead of progressHUD. On a successful result, it replaces user
     * with the returned email for "164" or the phone number for "165", then redraws the prompt.
     * Other codes keep the current user.
     */
    private void callServiceGetOTPType() {
        try {
            ProgressHUD hud = MISACommon.createProgressDialog(getActivity());
            MISAService.getTwoFactorType(user, new MISAService.OnResponse() {
                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable throwable) {
                    try {
                        hud.dismiss();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public <T> void onResponse(T t) {
                    try {
                        hud.dismiss();
                        MISAIDOTPResult result = (MISAIDOTPResult) t;
                        if (result.isSuccess() && result.getData() != null) {
                            typeEntity = result.getData();
                            if (descriptionCode.equalsIgnoreCase("164")) {
                                user = typeEntity.getEmail();
                            } else if (descriptionCode.equalsIgnoreCase("165")) {
                                user = typeEntity.getPhoneNumber();
                            }
                            displayByType();
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        hud.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * A successful BaseEntity reply turns KEY_NEED_REGISTER_DEVICE off. A failure is only logged,
     * so the flag stays on and registration is tried again at the next login.
     */
    private void callServiceRegisterDevice(String deviceToken) {
        try {
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_DEVICE, SystaxBusiness.getRegisterOrUnRegisterDevice(deviceToken, 1, 0)) {

                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        BaseEntity baseEntity = ContextCommon.getGson(responseMessage, BaseEntity.class);
                        if (baseEntity != null && baseEntity.isSuccess()) {
                            MISACache.getInstance().putBoolean(MISAConstant.KEY_NEED_REGISTER_DEVICE, false);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                }
            };
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Records whether the account is on "V2" in AMIS_VERSION_CACHE. An unsuccessful or unparsable
     * reply stores an empty string, as onError does. The response handler, its catch block and
     * onError each call startNextActivity(true), so leaving this screen does not depend on the
     * version request succeeding.
     */
    private void callServiceGetSystemVersion(String link) {
        try {
            LoadRequest loadRequest = new LoadRequest(Config.POST_METHOD, Config.URL_GET_SYSTEM_VERSION, SystaxBusiness.getSystemVersionParam(link, user)) {
                @Override
                public void onResponseMessageRespons(String responseMessage) {
                    try {
                        SystemVersionEntity systemVersionEntity = ContextCommon.getGson(responseMessage, SystemVersionEntity.class);
                        if (systemVersionEntity != null && systemVersionEntity.isSuccess()) {
                            if (systemVersionEntity.isData()) {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "V2");
                            } else {
                                MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                            }
                        } else {
                            MISACache.getInstance().putString("AMIS_VERSION_CACHE", "");
                        }
                        // When getAMISVersion returns a value, the license lookup runs. Otherwise
                        // an empty LicenseSubAppEntity is saved as JSON under "LICENSE_SUB_APP",
                        // so that key is written either way.
                        if (!MISACommon.isNullOrEmpty(ContextCommon.getAMISVersion())) {
                            ContextCommon.callServiceGetLicenseSubApp(link, user);
                            ContextCommon.checkIsFromV1AndNoDBACT2();
                        } else {
                            LicenseSubAppEntity licenseSubAppEntity = new LicenseSubAppEntity();
                            MISACache.getInstance().putString("LICENSE_SUB_APP", ContextCommon.convertJsonToString(licenseSubAppEntity));
                        }
                        // OnCheckAmisVersion is posted before navigation, so subscribers are told
                        // the version was checked before this activity finishes.
                        EventBus.getDefault().post(new OnCheckAmisVersion());
                        progressHUD.dismiss();
                        startNextActivity(true);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        startNextActivity(true);
                    }
                }

                @Override
                public void onError(String error) {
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

    /**
     * Called only after the email-activation check in callServiceCheckOTPAccountEmail succeeds.
     * The login paths instead go straight to MainActivity.
     */
    public interface CallbackLogin {
        void onCallbackLogin();
    }

    /**
     * Done only hides the keyboard and consumes the action. Submitting still needs btnContinues,
     * which onTextChanged enables from six characters upward.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ContextCommon.hideKeyBoard(getContext(), edCodes);
            return true;
        }
        return false;
    }
}
