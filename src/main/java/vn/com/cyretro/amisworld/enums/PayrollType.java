/*
 * Holds three int constants numbered 1 to 3 and no methods.
 */
package vn.com.cyretro.amisworld.enums;

public class PayrollType {
    public static final int SALARY_TYPE = 1;
    public static final int DEDUCT_TYPE = 2;
    public static final int REDUCT_TYPE = 3;
}
