/*
 * Describes one asset held by an employee: its code, id, name and type name, a description, a
 * received date kept as text, and two status pairs. Each pair stores a numeric code beside its
 * display name, one for the asset itself and one for the employee's holding of it. The class has
 * only private fields and accessors, with no checks or derived values. Any consistency between a
 * status code and its name, or any date format, is up to whatever fills the object.
 */
package vn.com.cyretro.amisworld.entity;

public class MyAssetEntity {
    private String AssetCode;
    private String AssetID;
    private String AssetName;
    /**
     * AssetStatus and AssetStatusName are set separately, so nothing stops the code and the name
     * from disagreeing.
     */
    private int AssetStatus;
    private String AssetStatusName;
    private String AssetTypeName;
    /**
     * The name is used as spelled, Employe without the second e, and its accessors match that
     * spelling.
     */
    private String EmployeAssetDescription;
    /**
     * This is a second, separate status for the employee's holding, with its own display name,
     * EmployeeAssetStatusName.
     */
    private int EmployeeAssetStatus;
    private String EmployeeAssetStatusName;
    /**
     * Stored as a string with no parsing, so sorting or comparing these dates works on text.
     */
    private String ReceivedDate;

    public String getAssetCode() {
        return AssetCode;
    }

    public String getAssetID() {
        return AssetID;
    }

    public String getAssetName() {
        return AssetName;
    }

    public int getAssetStatus() {
        return AssetStatus;
    }

    public String getAssetStatusName() {
        return AssetStatusName;
    }

    public String getAssetTypeName() {
        return AssetTypeName;
    }

    public String getEmployeAssetDescription() {
        return EmployeAssetDescription;
    }

    public int getEmployeeAssetStatus() {
        return EmployeeAssetStatus;
    }

    public String getEmployeeAssetStatusName() {
        return EmployeeAssetStatusName;
    }

    public String getReceivedDate() {
        return ReceivedDate;
    }

    public void setAssetCode(String assetCode) {
        AssetCode = assetCode;
    }

    public void setAssetID(String assetID) {
        AssetID = assetID;
    }

    public void setAssetName(String assetName) {
        AssetName = assetName;
    }

    public void setAssetStatus(int assetStatus) {
        AssetStatus = assetStatus;
    }

    public void setAssetStatusName(String assetStatusName) {
        AssetStatusName = assetStatusName;
    }

    public void setAssetTypeName(String assetTypeName) {
        AssetTypeName = assetTypeName;
    }

    public void setEmployeAssetDescription(String employeAssetDescription) {
        EmployeAssetDescription = employeAssetDescription;
    }

    public void setEmployeeAssetStatus(int employeeAssetStatus) {
        EmployeeAssetStatus = employeeAssetStatus;
    }

    public void setEmployeeAssetStatusName(String employeeAssetStatusName) {
        EmployeeAssetStatusName = employeeAssetStatusName;
    }

    public void setReceivedDate(String receivedDate) {
        ReceivedDate = receivedDate;
    }
}
