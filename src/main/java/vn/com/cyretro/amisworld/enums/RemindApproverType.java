/*
 * Integer codes for the reminder channel: 0 email, 1 SMS.
 */
package vn.com.cyretro.amisworld.enums;

public class RemindApproverType {
    public static final int TYPE_REMIND_VIA_EMAIL = 0;
    public static final int TYPE_REMIND_VIA_SMS =1;
}
