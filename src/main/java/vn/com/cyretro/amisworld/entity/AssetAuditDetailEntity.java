/*
 * Holds one line of an asset audit: the asset with its type and manager, a quantity and a status
 * each kept as a Book value and a Real value, the employee and organization unit, and created and
 * modified stamps. Every field is private with a plain getter and setter, and nothing here
 * compares or validates the values, so any difference between Book and Real is worked out by
 * callers. Unset strings are null, numbers 0 and IsChecked false.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding,
 * dropping or renaming any field makes previously serialized instances fail to deserialize.
 */
public class AssetAuditDetailEntity implements Serializable {

    /**
     * AuditAssetDetailID and AuditAssetID are separate keys; the second has the same name and type
     * as the AuditAssetID field of AssetAuditEntity.
     */
    private String AuditAssetDetailID;
    private String AuditAssetID;
    private String AssetID;
    private String AssetCode;
    private String AssetName;
    private String AssetTypeID;
    private String AssetTypeName;
    /**
     * QuantityBook and QuantityReal are longs rather than ints, so counts past about 2.1 billion
     * still fit; both start at 0, which looks the same as an explicit zero.
     */
    private long QuantityBook;
    private long QuantityReal;
    private String Specification;
    /**
     * StatusBook and StatusReal are bare int codes with no named constants here, so their meaning
     * is set wherever the values are produced.
     */
    private int StatusBook;
    private int StatusReal;
    private String CurrentQuality;
    /**
     * The manager is kept both as an ID and as a name; setting one does not update the other.
     */
    private String AssetManagerID;
    private String AssetManagerName;
    private String Note;
    /**
     * SortOrder is only stored; this class applies no ordering.
     */
    private int SortOrder;
    /**
     * The employee is identified three ways, by ID, code and full name, again with nothing keeping
     * them consistent.
     */
    private String EmployeeID;

    private String EmployeeCode;
    private String FullName;

    private String OrganizationUnitID;
    private String OrganizationUnitName;

    /**
     * Created and modified stamps are raw strings, stored without parsing or format checks.
     */
    private String CreatedBy;
    private String CreatedDate;
    private String ModifiedBy;
    private String ModifiedDate;
    /**
     * IsChecked is read through isChecked and written through setChecked, so the accessor names
     * drop the Is prefix.
     */
    private boolean IsChecked;

    public String getAssetCode() {
        return AssetCode;
    }

    public String getAssetID() {
        return AssetID;
    }

    public String getAssetManagerID() {
        return AssetManagerID;
    }

    public String getAssetManagerName() {
        return AssetManagerName;
    }

    public String getAssetName() {
        return AssetName;
    }

    public String getAssetTypeID() {
        return AssetTypeID;
    }

    public String getAssetTypeName() {
        return AssetTypeName;
    }

    public String getAuditAssetDetailID() {
        return AuditAssetDetailID;
    }

    public String getAuditAssetID() {
        return AuditAssetID;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getCurrentQuality() {
        return CurrentQuality;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFullName() {
        return FullName;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getNote() {
        return Note;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public long getQuantityBook() {
        return QuantityBook;
    }

    public long getQuantityReal() {
        return QuantityReal;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public String getSpecification() {
        return Specification;
    }

    public int getStatusBook() {
        return StatusBook;
    }

    public int getStatusReal() {
        return StatusReal;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setAssetCode(String assetCode) {
        AssetCode = assetCode;
    }

    public void setAssetID(String assetID) {
        AssetID = assetID;
    }

    public void setAssetManagerID(String assetManagerID) {
        AssetManagerID = assetManagerID;
    }

    public void setAssetManagerName(String assetManagerName) {
        AssetManagerName = assetManagerName;
    }

    public void setAssetName(String assetName) {
        AssetName = assetName;
    }

    public void setAssetTypeID(String assetTypeID) {
        AssetTypeID = assetTypeID;
    }

    public void setAssetTypeName(String assetTypeName) {
        AssetTypeName = assetTypeName;
    }

    public void setAuditAssetDetailID(String auditAssetDetailID) {
        AuditAssetDetailID = auditAssetDetailID;
    }

    public void setAuditAssetID(String auditAssetID) {
        AuditAssetID = auditAssetID;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCurrentQuality(String currentQuality) {
        CurrentQuality = currentQuality;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }

    public void setQuantityBook(long quantityBook) {
        QuantityBook = quantityBook;
    }

    public void setQuantityReal(long quantityReal) {
        QuantityReal = quantityReal;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public void setStatusBook(int statusBook) {
        StatusBook = statusBook;
    }

    public void setStatusReal(int statusReal) {
        StatusReal = statusReal;
    }
}
