/*
 * Holds the error code and description returned by a failed login and turns them into a localized
 * message. getMessageError switches on error. Five codes map to fixed string resources, the MISA
 * ID code picks an email or phone template filled with error_description and the user name, and
 * any other code falls back to a generic error string.
 */
package vn.com.cyretro.amisworld.entity;

import android.content.Context;

import java.io.Serializable;

import vn.com.cyretro.amisworld.R;

public class LoginErrorEntity implements Serializable {

    // region const

    public static final String ERROR_USER_OR_PASSWOD = "LoginFail";
    /**
     * Codes are matched as strings, so a numeric code such as 103 must arrive as the text "103".
     * Several constants here have no case in getMessageError, so they yield the generic message.
     */
    public static final String ERROR_ACCOUNT_INACTIVE = "Inactive";
    public static final String ERROR_USER_MISAID = "103";
    public static final String SUCCESS_OTP_ACCOUNT = "0";
    public static final String ERROR_NUMBER_PHONE_NOT_ACTIVE = "106";
    public static final String ERROR_EMAIL_NOT_ACTIVE = "104";
    public static final String ERROR_TWO_FACTOR = "122";
    public static final String ERROR_INVALID_COMPANY_CODE = "InvalidCompanyCode";
    public static final String ERROR_PERMISSION = "178";
    public static final String ERROR_GET_OTP_MANY_TIME = "144";
    public static final String ERROR_OTP_MANY_TIME = "145";
    public static final String ERROR_OTP_INCORRECT = "111";

    // endregion

//    region member

    private String error;
    private String error_description;
//    endregion

//    region getter

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

    //    endregion

//    region setter

    public void setError(String error) {
        this.error = error;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    //    endregion

    public String getMessageError(Context context, String UserName) {
        // error must be non-null, because a switch on a null String throws NullPointerException.
        switch (error) {
            case ERROR_USER_OR_PASSWOD:
                return context.getString(R.string.string_login_fail_acc);
            case ERROR_ACCOUNT_INACTIVE:
                return context.getString(R.string.string_inactive);
            case ERROR_USER_MISAID:
                // Any description containing @ counts as an email: "x@y" selects the email
                // template and "0901" the phone one. error_description must be non-null here. Both
                // templates take error_description first and UserName second.
                if (error_description.contains("@")) {//tài khoản là email
                    return String.format(context.getString(R.string.login_not_user_name_misa_id_email), error_description, UserName);
                } else {
                    return String.format(context.getString(R.string.login_not_user_name_misa_id_phone), error_description, UserName);
                }
            case ERROR_NUMBER_PHONE_NOT_ACTIVE:
                return context.getString(R.string.login_phone_not_activated);
            case ERROR_EMAIL_NOT_ACTIVE:
                return context.getString(R.string.login_email_not_activated);
            case ERROR_INVALID_COMPANY_CODE:
                return context.getString(R.string.string_invalid_company_code);
        }
        return context.getString(R.string.string_error);
    }
}
