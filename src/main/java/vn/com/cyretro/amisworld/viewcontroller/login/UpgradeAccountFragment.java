/*
 * Runs a two-step account upgrade inside a fragment. Step 1 prefills name, phone and email from
 * MISACache and asks MISAService.getOTPCodeUpgrade for a code. On success it switches to step 2,
 * which has six one-character PIN boxes, a password field and a 60-second resend countdown. Step 2
 * joins the PIN boxes and calls verifyOTPCodeUpgrade, passing a type parsed from the first
 * response; on success it rewrites login keys in the cache and shows a success panel. The shared
 * state is isStep1, which network responses and the change-phone link flip, and countDownTimer,
 * which is cancelled before the activity finishes and in onDestroyView.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.ProgressHUD;
import vn.com.cyretro.amisworld.entity.BaseEntity;
import vn.com.cyretro.amisworld.entity.UpgradeMISAIDBodyEntity;
import vn.com.cyretro.amisworld.entity.UpgradeResultEntity;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;

public class UpgradeAccountFragment extends BaseFragment {

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.lnStep1)
    LinearLayout lnStep1;
    @BindView(R.id.edFullName)
    EditText edFullName;
    @BindView(R.id.edPhoneNumber)
    EditText edPhoneNumber;
    @BindView(R.id.edEmail)
    EditText edEmail;
    @BindView(R.id.btnContinue)
    TextView btnContinue;


    @BindView(R.id.lnStep2)
    LinearLayout lnStep2;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvCountDown)
    TextView tvCountDown;
    @BindView(R.id.edPin1)
    EditText edPin1;
    @BindView(R.id.tvChangePhoneNumber)
    TextView tvChangePhoneNumber;
    @BindView(R.id.edPin2)
    EditText edPin2;
    @BindView(R.id.edPin3)
    EditText edPin3;
    @BindView(R.id.edPin4)
    EditText edPin4;
    @BindView(R.id.edPin5)
    EditText edPin5;
    @BindView(R.id.edPin6)
    EditText edPin6;
    @BindView(R.id.edPassword)
    EditText edPassword;

    @BindView(R.id.lnSuccess)
    LinearLayout lnSuccess;
    @BindView(R.id.ivLogoSuccess)
    ImageView ivLogoSuccess;
    @BindView(R.id.tvDescriptionSuccess)
    TextView tvDescriptionSuccess;
    @BindView(R.id.tvLink)
    TextView tvLink;
    @BindView(R.id.btnContinueWork)
    TextView btnContinueWork;


    /**
     * Chooses which panel displayViewByStep shows and what the Continue button does. initView and
     * the change-phone link set it true; only a successful OTP request sets it false.
     */
    private boolean isStep1;
    /**
     * Stays null until the first successful OTP request. Each later successful request, including
     * a resend, replaces it with a newly started timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the response of the last successful OTP request. Its data is parsed as the
     * verification type, so verification relies on step 2 having been reached through a successful
     * request.
     */
    UpgradeResultEntity baseEntity;
    Unbinder unbinder;
    /**
     * Reassigned on every service call. The callbacks read this field, so they dismiss whichever
     * dialog was created most recently.
     */
    ProgressHUD progressHUD;


    /**
     * Resend handler. It asks for a new code using the current step-1 fields, then empties all six
     * PIN boxes and drops their focus. tvCountDown is disabled while the countdown runs, so this
     * fires only after the timer finishes or after verification error 144 or 145.
     */
    private View.OnClickListener countDownListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                callServiceUpgrade();
                edPin1.setText("");
                edPin2.setText("");
                edPin3.setText("");
                edPin4.setText("");
                edPin5.setText("");
                edPin6.setText("");
                edPin6.clearFocus();
                edPin5.clearFocus();
                edPin4.clearFocus();
                edPin3.clearFocus();
                edPin2.clearFocus();
                edPin1.clearFocus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Goes back to step 1 so the user can edit the phone number. The timer is stopped first so it
     * cannot re-enable the resend link while the user is on step 1.
     */
    private View.OnClickListener changePhoneNumberListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                edPin1.setText("");
                edPin2.setText("");
                edPin3.setText("");
                edPin4.setText("");
                edPin5.setText("");
                edPin6.setText("");
                isStep1 = true;
                displayViewByStep();
                // Step 2 leaves Continue disabled and dimmed until the PIN boxes and password are
                // filled, so it must be restored here for the step-1 request.
                btnContinue.setEnabled(true);
                btnContinue.setAlpha(1);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private TextWatcher inputPinListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // All six boxes share this watcher, so focus decides which box changed. When the
                // focused box has text, focus moves to the next box, and the last box hides the
                // keyboard. Text set on a box that has no focus, such as the clearing in the
                // resend handler, moves no focus.
                if (edPin1.isFocused()) {
                    if (!MISACommon.isNullOrEmpty(edPin1.getText().toString()))
                        edPin2.requestFocus();
                } else if (edPin2.isFocused()) {
                    if (!MISACommon.isNullOrEmpty(edPin2.getText().toString()))
                        edPin3.requestFocus();
                } else if (edPin3.isFocused()) {
                    if (!MISACommon.isNullOrEmpty(edPin3.getText().toString()))
                        edPin4.requestFocus();
                } else if (edPin4.isFocused()) {
                    if (!MISACommon.isNullOrEmpty(edPin4.getText().toString()))
                        edPin5.requestFocus();
                } else if (edPin5.isFocused()) {
                    if (!MISACommon.isNullOrEmpty(edPin5.getText().toString()))
                        edPin6.requestFocus();
                } else if (edPin6.isFocused()) {
                    if (!MISACommon.isNullOrEmpty(edPin6.getText().toString()))
                        ContextCommon.hideKeyBoard(getActivity(), edPin6);
                }
                // Continue is fully opaque and enabled only when validateStep2 passes; otherwise
                // it is half-transparent and disabled.
                btnContinue.setAlpha(validateStep2() ? 1 : 0.5f);
                btnContinue.setEnabled(validateStep2());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private TextWatcher passwordChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The password field drives the same Continue state as the PIN boxes, so typing in
                // either one re-checks all seven fields.
                btnContinue.setAlpha(validateStep2() ? 1 : 0.5f);
                btnContinue.setEnabled(validateStep2());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MISACommon.disableView(view);
            // The timer is stopped before finishing so it makes no tick or finish calls on views
            // of a closing activity.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            getActivity().finish();
        }
    };

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // One button serves both steps. In step 1 it requests a code once the form passes
                // validation; in step 2 it verifies.
                if (isStep1) {
                    if (validateStep1()) {
                        callServiceUpgrade();
                    }
                } else {
                    // Before any network call, the typed password is compared, ignoring case, with
                    // the decrypted value cached under KEY_PASS_WORD. If they differ, a toast
                    // appears and the user stays on step 2.
                    if (edPassword.getText().toString().equalsIgnoreCase(MISACache.getInstance().getStringDecrypt(MISAConstant.KEY_PASS_WORD))) {
                        callServiceVerifyUpgrade();
                    } else {
                        ContextCommon.showToastInTop(getActivity(), getString(R.string.upgrade_validate_password));
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener linkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Opens an external page through ACTION_VIEW. If no app can handle it, the
                // exception is caught and passed to handleException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/about")));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener continuesWork = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Leaving from the success panel cancels the timer as the close icon does, because
                // the timer may still be running from step 2.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_upgrade_account;
    }

    @Override
    public String getTAG() {
        return UpgradeAccountFragment.class.getSimpleName();
    }

    /**
     * The body is empty, so a back press does nothing here; in this fragment the user leaves
     * through the close icon or the continue-work button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView(View view) {
        try {
            // Binding must run first because every later call in this method reads bound views.
            // The Unbinder is kept for onDestroyView.
            unbinder = ButterKnife.bind(this, view);
            isStep1 = true;
            displayDataCurrentUser();
            displayViewByStep();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayDataCurrentUser() {
        try {
            // Prefill comes from cache keys. The mobile value goes through splitMobilePhone, and
            // the first element of the returned list becomes the phone field text.
            edFullName.setText(MISACommon.getStringData(MISACache.getInstance().getString("FULL_NAME")));
            String mobile = MISACache.getInstance().getString("MOBILE");
            if (!MISACommon.isNullOrEmpty(mobile)) {
                edPhoneNumber.setText((CharSequence) ContextCommon.splitMobilePhone(mobile).get(0));
            }
            String emailCurrent = MISACache.getInstance().getString("EMAIL");
            String emailOffice = MISACache.getInstance().getString("OFFICE_EMAIL");
            // The personal email is preferred and the office email is the fallback. If both are
            // empty, the field stays blank.
            if (!MISACommon.isNullOrEmpty(emailCurrent)) {
                edEmail.setText(emailCurrent);
            } else if (!MISACommon.isNullOrEmpty(emailOffice)) {
                edEmail.setText(emailOffice);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void displayViewByStep() {
        try {
            if (isStep1) {
                lnStep1.setVisibility(View.VISIBLE);
                lnStep2.setVisibility(View.GONE);
                tvChangePhoneNumber.setVisibility(View.GONE);
            } else {
                lnStep1.setVisibility(View.GONE);
                lnStep2.setVisibility(View.VISIBLE);
                tvChangePhoneNumber.setVisibility(View.VISIBLE);
                // The confirmation line shows the trimmed phone number the code was sent to.
                tvPhoneNumber.setText(String.format(getString(R.string.upgrade_account_confirm_description), edPhoneNumber.getText().toString().trim()));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Listeners are attached once, from initView. The success panel's buttons are wired later in
     * setupLayoutSuccess.
     */
    private void initListener() {
        try {
            btnContinue.setOnClickListener(continueListener);
            ivClose.setOnClickListener(closeListener);
            edPin1.addTextChangedListener(inputPinListener);
            edPin2.addTextChangedListener(inputPinListener);
            edPin3.addTextChangedListener(inputPinListener);
            edPin4.addTextChangedListener(inputPinListener);
            edPin5.addTextChangedListener(inputPinListener);
            edPin6.addTextChangedListener(inputPinListener);
            edPassword.addTextChangedListener(passwordChangeListener);
            tvChangePhoneNumber.setOnClickListener(changePhoneNumberListener);
            tvCountDown.setOnClickListener(countDownListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Returns true only when the password and all six PIN boxes are non-empty. It checks neither
     * digits nor length beyond emptiness.
     */
    private boolean validateStep2() {
        try {
            if (MISACommon.isNullOrEmpty(edPassword.getText().toString())) {
                return false;
            } else if (MISACommon.isNullOrEmpty(edPin1.getText().toString()) || MISACommon.isNullOrEmpty(edPin2.getText().toString()) || MISACommon.isNullOrEmpty(edPin3.getText().toString())
                    || MISACommon.isNullOrEmpty(edPin4.getText().toString()) || MISACommon.isNullOrEmpty(edPin5.getText().toString()) || MISACommon.isNullOrEmpty(edPin6.getText().toString())) {
                return false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * The first failing rule shows its toast and returns false. Name and phone are required; email
     * is optional but must match Patterns.EMAIL_ADDRESS when present. For example, name "An" with
     * an empty phone shows the phone toast.
     */
    private boolean validateStep1() {
        try {
            if (MISACommon.isNullOrEmpty(edFullName.getText().toString())) {
                ContextCommon.showToastInTop(getActivity(), String.format(getString(R.string.require_update_info_error_empty), getString(R.string.string_fullname)));
                return false;
            } else if (MISACommon.isNullOrEmpty(edPhoneNumber.getText().toString())) {
                ContextCommon.showToastInTop(getActivity(), String.format(getString(R.string.require_update_info_error_empty), getString(R.string.upgrade_account_phone)));
                return false;
            } else if (!MISACommon.isNullOrEmpty(edEmail.getText().toString()) && !Patterns.EMAIL_ADDRESS.matcher(edEmail.getText().toString()).matches()) {
                ContextCommon.showToastInTop(getActivity(), getString(R.string.upgrade_validate_email));
                return false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Used for both the first request and resends, with type 0. The password field is sent too; it
     * is empty on the first request because it lives in step 2.
     */
    private void callServiceUpgrade() {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            UpgradeMISAIDBodyEntity bodyEntity = new UpgradeMISAIDBodyEntity(edEmail.getText().toString(), edPhoneNumber.getText().toString(), edFullName.getText().toString(), edPassword.getText().toString());
            bodyEntity.setType(0);
            MISAService.getOTPCodeUpgrade(bodyEntity, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T response) {
                    try {
                        progressHUD.dismiss();
                        UpgradeResultEntity baseEntity = (UpgradeResultEntity) response;
                        if (baseEntity.isSuccess()) {
                            // The response is stored only on success, so a failed resend keeps the
                            // earlier data for the verification type.
                            UpgradeAccountFragment.this.baseEntity = baseEntity;
                            isStep1 = false;
                            displayViewByStep();
                            startCountDownSendCodeAgain();
                            // After switching to step 2, Continue stays disabled until the
                            // watchers find every step-2 field filled.
                            btnContinue.setEnabled(false);
                            btnContinue.setAlpha(0.5f);
                        } else {
                            // A failure response shows its error text and leaves the step
                            // unchanged.
                            ContextCommon.showToastInTop(getActivity(), MISACommon.getStringData(baseEntity.error));
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable error) {
                    // A transport error only dismisses the dialog. No message is shown and the
                    // step stays the same.
                    progressHUD.dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void callServiceVerifyUpgrade() {
        try {
            progressHUD = MISACommon.createProgressDialog(getActivity());
            UpgradeMISAIDBodyEntity bodyEntity = new UpgradeMISAIDBodyEntity(edEmail.getText().toString(), edPhoneNumber.getText().toString(), edFullName.getText().toString(), edPassword.getText().toString());
            // The code is the six boxes joined in order; for example, boxes 1,2,3,4,5,6 give
            // "123456".
            bodyEntity.setOTPCode(edPin1.getText().toString() + edPin2.getText().toString() + edPin3.getText().toString() + edPin4.getText().toString() + edPin5.getText().toString() + edPin6.getText().toString());
            // The type comes from the data of the last successful OTP request. Non-numeric data
            // throws NumberFormatException, which the outer catch handles, and then no verify
            // request is sent.
            bodyEntity.setType(Integer.parseInt(baseEntity.getData()));
            MISAService.verifyOTPCodeUpgrade(bodyEntity, new MISAService.OnResponse() {
                @Override
                public <T> void onResponse(T response) {
                    BaseEntity baseEntity = (BaseEntity) response;
                    if (baseEntity.isSuccess()) {
                        // On success, IsLoginMisaID is set and the old username is copied to
                        // UserAmis before username is replaced by the phone number. Reversing
                        // these two writes would lose the old username.
                        MISACache.getInstance().putBoolean("IsLoginMisaID", true);
                        MISACache.getInstance().putString("UserAmis", MISACache.getInstance().getString("username"));
                        MISACache.getInstance().putString("username", edPhoneNumber.getText().toString());
                        setupLayoutSuccess();
                    } else {
                        ContextCommon.showMessage(getActivity(), baseEntity.getErrorString(getContext()));
                        // Errors 144 and 145 stop the countdown and enable the resend link at
                        // once. Other errors only show the message while the countdown keeps
                        // running.
                        switch (baseEntity.ErrorType) {
                            case "145":
                            case "144":
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                tvCountDown.setText(getString(R.string.upgrade_account_confirm_try_again));
                                tvCountDown.setTextColor(ContextCommon.getColor(getActivity(), R.color.colorPrimary));
                                tvCountDown.setEnabled(true);
                                break;
                        }
                    }
                    progressHUD.dismiss();
                }

                @Override
                public void onCallReload() {

                }

                @Override
                public void onError(Throwable error) {
                    progressHUD.dismiss();
                }
            });
            // The keyboard is hidden as soon as the request is sent, without waiting for the
            // response.
            ContextCommon.hideKeyBoard(getActivity());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void setupLayoutSuccess() {
        try {
            lnStep1.setVisibility(View.GONE);
            lnStep2.setVisibility(View.GONE);
            lnSuccess.setVisibility(View.VISIBLE);
            int widthScreen = ContextCommon.getScreenWidth(getActivity());
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ivLogoSuccess.getLayoutParams();
            // The logo is the screen width minus twice the send_view_item_height dimension, and
            // its height is half that width. For example, a 1080 px screen and a 48 px dimension
            // give 984 × 492.
            int width = widthScreen - (getActivity().getResources().getDimensionPixelOffset(R.dimen.send_view_item_height) * 2);
            param.width = width;
            param.height = width / 2;
            ivLogoSuccess.setLayoutParams(param);
            // The success text is the formatted string with the phone number inserted, parsed as
            // HTML.
            tvDescriptionSuccess.setText(Html.fromHtml(getString(R.string.upgrade_success_description_success, edPhoneNumber.getText().toString())));
            btnContinueWork.setOnClickListener(continuesWork);
            tvLink.setOnClickListener(linkListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Bắt đầu đếm ngược để gửi lại code
     */
    private void startCountDownSendCodeAgain() {
        try {
            // During the countdown the resend link is disabled and grey, so countDownListener
            // cannot fire.
            tvCountDown.setEnabled(false);
            tvCountDown.setText(getString(R.string.upgrade_account_confirm_countdown_default));
            tvCountDown.setTextColor(ContextCommon.getColor(getActivity(), R.color.color_text_gray_description));
            // Runs 60 seconds with one-second ticks. Each tick shows the remaining milliseconds
            // divided by 1000 as an integer, so 59999 shows 59.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    try {
                        tvCountDown.setText(String.format(getString(R.string.upgrade_account_confirm_countdown), l / 1000));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onFinish() {
                    // Gives the link the same enabled, primary-colour state that the 144/145
                    // branch sets, so resending becomes possible.
                    tvCountDown.setText(getString(R.string.upgrade_account_confirm_try_again));
                    tvCountDown.setTextColor(ContextCommon.getColor(getActivity(), R.color.colorPrimary));
                    tvCountDown.setEnabled(true);
                }
            }.start();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbinding so no tick writes to unbound views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unbinder.unbind();
    }
}
