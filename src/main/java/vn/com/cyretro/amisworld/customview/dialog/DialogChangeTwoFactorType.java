/*
 * Lets a user choose how to receive a two-factor verification code. initView binds the rows,
 * attaches one shared click listener and asks the service which verification types the user has. A
 * successful response decides which rows are visible and fills the email and phone rows with
 * masked values. Tapping a row passes a fixed type code and the matching value (user name, email
 * or phone) to the caller's listener and closes the dialog. typeEntity stays null until a
 * successful response arrives.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseDialogFragment;
import vn.com.cyretro.amisworld.entity.MISAIDOTPResult;
import vn.com.cyretro.amisworld.entity.MISAIDOTPTypeEntity;
import vn.com.cyretro.amisworld.network.assistant.MISAService;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Màn Dialog- chọn loại verify
 *
 */

public class DialogChangeTwoFactorType extends BaseDialogFragment {
    private LinearLayout lnVerificationApp;
    private LinearLayout lnVerificationMail;
    private TextView tvVerificationEmail;
    private LinearLayout lnVerificationSMS;
    private TextView tvVerificationPhone;
    private TextView btnCancel;

    /**
     * Set by newInstance; it is sent to the service and returned as the value for the
     * authenticator option.
     */
    private String userName;
    private DialogListener dialogListener;
    /**
     * Holds the data from the last successful response; the email and SMS choices read their
     * values from it.
     */
    private MISAIDOTPTypeEntity typeEntity;

    /**
     * One listener serves all three option rows and dispatches on the clicked view's id; any other
     * id does nothing.
     */
    private View.OnClickListener typeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                switch (view.getId()) {
                    case R.id.lnVerificationApp:
                        // Each option sends its own fixed code string with the value that belongs
                        // to it, then closes the dialog.
                        dialogListener.onDone("163", userName);
                        dismiss();
                        break;
                    case R.id.lnVerificationMail:
                        dialogListener.onDone("164", typeEntity.getEmail());
                        dismiss();
                        break;
                    case R.id.lnVerificationSMS:
                        dialogListener.onDone("165", typeEntity.getPhoneNumber());
                        dismiss();
                        break;
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };

    /**
     * Gọi api lấy loại xác thực
     */
    private void callServiceGetOTPType() {
        try {
            // The progress indicator is dismissed on error, on response, and again if handling the
            // response throws.
            final ProgressHUD hub = MISACommon.createProgressDialog(getActivity());
            MISAService.getTwoFactorType(userName, new MISAService.OnResponse() {
                @Override
                public void onError(Throwable e) {
                    try {
                        hub.dismiss();
                    } catch (Exception e1) {
                        MISACommon.handleException(e1);
                    }
                }

                @Override
                public <T> void onResponse(T response) {
                    try {
                        hub.dismiss();
                        MISAIDOTPResult result = (MISAIDOTPResult) response;
                        // A result that is unsuccessful or has no data changes nothing, leaving
                        // the rows as the layout defined them.
                        if (result.isSuccess() && result.getData() != null) {
                            typeEntity = result.getData();
                            // The authenticator row is shown only when the account has an
                            // authenticator.
                            if (typeEntity.isHasAuthenticator()) {
                                lnVerificationApp.setVisibility(View.VISIBLE);
                            } else {
                                lnVerificationApp.setVisibility(View.GONE);
                            }
                            if (MISACommon.isNullOrEmpty(typeEntity.getEmail())) {
                                // email null -> ẩn đi
                                lnVerificationMail.setVisibility(View.GONE);
                            } else {
                                lnVerificationMail.setVisibility(View.VISIBLE);
                                // The email is masked by securityEmail, formatted into the string
                                // resource and then parsed as HTML.
                                tvVerificationEmail.setText(Html.fromHtml(String.format(getString(R.string.receive_verification_email), securityEmail(typeEntity.getEmail()))));
                            }
                            if (MISACommon.isNullOrEmpty(typeEntity.getPhoneNumber())) {
                                // phone null -> ẩn đi
                                lnVerificationSMS.setVisibility(View.GONE);
                            } else {
                                lnVerificationSMS.setVisibility(View.VISIBLE);
                                // The phone number is masked by securityPhone down to its last
                                // three characters before it is formatted the same way.
                                tvVerificationPhone.setText(Html.fromHtml(String.format(getString(R.string.receive_verification_phone), securityPhone(typeEntity.getPhoneNumber()))));
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                        hub.dismiss();
                    }

                }

                @Override
                public void onCallReload() {

                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Gọi api lấy data
     */
    private void initData() {
        try {
            callServiceGetOTPType();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Xử lý sự kiện
     */
    private void initListener() {
        try {
            lnVerificationApp.setOnClickListener(typeListener);
            lnVerificationMail.setOnClickListener(typeListener);
            lnVerificationSMS.setOnClickListener(typeListener);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MISACommon.disableView(view);
                    dismiss();
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fields are assigned directly on the new instance, so the user name and listener must come
     * from here before initView calls the service.
     */
    public static DialogChangeTwoFactorType newInstance(String userName, DialogListener dialogListener) {
        DialogChangeTwoFactorType fragment = new DialogChangeTwoFactorType();
        fragment.userName = userName;
        fragment.dialogListener = dialogListener;
        return fragment;
    }

    @Override
    public void initView(View view) {
        try {
            lnVerificationApp = view.findViewById(R.id.lnVerificationApp);
            lnVerificationMail = view.findViewById(R.id.lnVerificationMail);
            tvVerificationEmail = view.findViewById(R.id.tvVerificationEmail);
            lnVerificationSMS = view.findViewById(R.id.lnVerificationSMS);
            tvVerificationPhone = view.findViewById(R.id.tvVerificationPhone);
            btnCancel = view.findViewById(R.id.btnCancel);
            initListener();
            // Listeners are attached before the service call starts, so the rows respond to taps
            // while the call is pending.
            initData();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getDialogWidth() {
        // Screen width minus the margin_large dimension in pixels.
        return ContextCommon.getScreenWidth(getActivity()) - getContext().getResources().getDimensionPixelOffset(R.dimen.margin_large);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_change_two_factor_type;
    }

    @Override
    public String getTAG() {
        return DialogChangeTwoFactorType.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    /*
     *Tạo chuỗi Email ẩn đi
     */
    private String securityEmail(String email) {
        // split based on '@'
        String[] splitEmail = email.split("@");
        String output = "";
        output += splitEmail[0].substring(0, Math.min(2, splitEmail[0].length()));
        // Length of first substring
        int lengthF = splitEmail[0].length() - 2;
        for (int i = 0; i < lengthF; i++) {
            output += "*";
        }
        // add sub string back
        output += "@" + (splitEmail[1]);
        return output;
    }

    /*
     *Tạo chuỗi số điện thoại ẩn đi
     */
    private String securityPhone(String phone) {
        // Replaces every character except the last three with '*', so '12345678' becomes
        // '*****678'; input shorter than three characters throws from charAt, and the response
        // handler's catch reports it.
        int length = phone.length();
        String output = "";
        for (int i = 0; i < length - 3; i++) {
            output += "*";
        }
        output += phone.charAt(phone.length() - 3);
        output += phone.charAt(phone.length() - 2);
        output += phone.charAt(phone.length() - 1);
        return output;
    }

    /**
     * Listener khi chuẩn bị cập nhật
     */
    public interface DialogListener {
        /**
         * authenType is the fixed code of the chosen option; valueType is the user name, email or
         * phone number that goes with it, unmasked.
         */
        void onDone(String authenType, String valueType);
    }
}
