/*
 * Public-field record for one [Employee] row, stored by EmployeeDB. EmployeeDB keys updates and
 * deletes on EmployeeID and maps these fields to columns through AbstractDao.
 */
package vn.com.cyretro.amisworld.database.entities;

public class EmployeeEntityBase {
    public String EmployeeID;
    public String EmployeeCode;
    public String FullName;
    public String FullNameNoUnicode;
    public String FirstName;
    public String LastName;
    public String BirthDate;
    public int DayOfBirth;
    public int MonthOfBirth;
    public String Gender;
    public String Address;
    public String Email;
    public String Mobile;
    public String MobileNoSpace;
    public String OfficeTel;
    public String OfficeEmail;
    public String OfficeEmailNoSpecial;
    public String LastNameNoUnicode;
    public String JobPositionName;
    public String OrganizationUnitName;
    public String MiddleName;
    public String MISACode;

    public int MISAEntityState;


}
