/*
 * Holds int codes 0 to 3 naming kinds of salary data; no logic is attached.
 */
package vn.com.cyretro.amisworld.enums;

public class DataType {
    public static final int SALARY= 0;
    public static final int SALARY_SUMARY= 1;
    public static final int SALARY_SHEET_DETAIL_COMMENT= 2;
    public static final int SALARY_SHEET_OTHER=3;



}
