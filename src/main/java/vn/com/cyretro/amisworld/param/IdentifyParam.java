/*
 * Carries an employee id, identity number fields and an integer entity state as public fields that
 * callers assign directly.
 */
package vn.com.cyretro.amisworld.param;

public class IdentifyParam {
    public String EmployeeID;
    public String IdentifyNumber;
    public String IdentifyNumberIssuedDate;
    public String IdentifyNumberIssuedPlace;
    public String IdentifyNumberExpiredDate;
    public int MISAEntityState;
}
