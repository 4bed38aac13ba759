/*
 * String codes "0" to "6", one per kind of employee information; the fields are static but not
 * final, so they can be reassigned.
 */
package vn.com.cyretro.amisworld.enums;

public class InfoEmployeeType {
    public static String CommonInfo = "0";
    public static String FamilyInfo = "1";
    public static String EducationInfo = "2";
    public static String CertificateInfo = "3";
    public static String ExperienceInfo = "4";
    public static String PromotionInfo = "5";
    public static String SalaryHistoryInfo = "6";
}
