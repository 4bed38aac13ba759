/*
 * Holds the status fields that the wrapper classes inherit, each mapped by Gson from its
 * SerializedName key, and turns them into a success flag and a localized error message.
 */
package vn.com.cyretro.amisworld.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import vn.com.cyretro.amisworld.R;

public class BaseEntity {
    @SerializedName("SummaryData")
    public String SummaryData;

    @SerializedName("Total")
    public String Total;

    @SerializedName("Success")
    public String Success;

    @SerializedName("ErrorType")
    public String ErrorType;

    @SerializedName("Message")
    public String Message;
    @SerializedName("error")
    public String error;

    /**
     * A primitive long here, so an unset value reads as 0; BaseOpenApi holds the same key as a
     * String.
     */
    @SerializedName("ServerTime")
    public long ServerTime;


    @SerializedName("ServerTimeDateTime")
    public String ServerTimeDateTime;

    public String getErrorString(Context context) {
        // ErrorType must be non-null, since a switch on a null String throws NullPointerException.
        // Codes 144 and 145 share one message, and any other code, such as 200, falls to the
        // generic text.
        switch (ErrorType) {
            case "111":
                return context.getString(R.string.upgrade_account_error_code);

            case "144":
            case "145":
                return context.getString(R.string.upgrade_account_error_fill_too_many_times);

            default:
                return context.getString(R.string.string_other_error);
        }
    }
    public boolean isSuccess() {
        // Case is ignored, so True counts as success, and any other value returns false; a null
        // Success throws NullPointerException.
        if (this.Success.equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }
}
