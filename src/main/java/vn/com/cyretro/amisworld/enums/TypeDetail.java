/*
 * Integer codes marking approver (5) or request (4) detail.
 */
package vn.com.cyretro.amisworld.enums;

public class TypeDetail {
    public static int DETAIL_APPROVER = 5;
    public static int DETAIL_REQUEST = 4;
}
