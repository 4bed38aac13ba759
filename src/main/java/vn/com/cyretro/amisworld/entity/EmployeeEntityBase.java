/*
 * Plain field holder with the same profile fields as EmployeeEntity but without the follower
 * lists, the avatar and user-id helpers, the UI flags or the Serializable marker; it has no
 * methods, so every field is read and written directly.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeEntityBase {
    public String Address;

    public String BirthDate;
    public int DayOfBirth;
    public String Email;
    public String EmployeeCode;
    public String EmployeeID;
    public String FirstName;
    public String FullName;
    public String FullNameNoUnicode;
    public String Gender;
    public String JobPositionName;
    public String LastName;
    public String LastNameNoUnicode;
    public String MISACode;
    public int MISAEntityState;
    public String MiddleName;
    public String Mobile;
    public String MobileNoSpace;
    public int MonthOfBirth;
    public String OfficeEmail;
    public String OfficeEmailNoSpecial;
    public String OfficeTel;
    public String OrganizationUnitName;
}
