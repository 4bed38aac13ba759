/*
 * Integer view-type codes: 1 for adding SMS, 2 for SMS data.
 */
package vn.com.cyretro.amisworld.enums;

public class SMSViewType {
    public static final int ADD_NEW_SMS_TYPE=1;
    public static final int SMS_DATA_TYPE=2;

}
