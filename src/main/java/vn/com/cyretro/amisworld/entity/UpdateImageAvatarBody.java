/*
 * The constructor sets all five fields and the class offers no accessors, so nothing in it changes
 * or reads them afterwards; only reflection can reach the values.
 */
package vn.com.cyretro.amisworld.entity;

public class UpdateImageAvatarBody  {
    public UpdateImageAvatarBody(String employeePhotoID, String employeeID, boolean isESS, int mode, String tempFileName) {
        EmployeePhotoID = employeePhotoID;
        EmployeeID = employeeID;
        IsESS = isESS;
        Mode = mode;
        TempFileName = tempFileName;
    }

    private String EmployeePhotoID;
    private String EmployeeID;
    private boolean IsESS;
    private int Mode;
    private String TempFileName;
}
