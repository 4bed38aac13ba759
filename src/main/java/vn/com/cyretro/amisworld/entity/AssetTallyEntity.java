/*
 * Holds one tally header: its ID, audit date, organization unit, location, status code, result
 * text and audit metadata. Every accessor only reads or writes one field. Dates stay strings, and
 * Status stays a raw int with no named values.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * Implements Serializable and has no transient fields, so every field, including
 * IsChooseFilterLocation, is written when it is serialized.
 */
public class AssetTallyEntity implements Serializable {
    private String AssetTallyID;
    /**
     * AuditDate, CreatedDate and ModifiedDate are kept as unparsed strings; callers that compare
     * or format them must parse them first.
     */
    private String AuditDate;
    private String CreatedBy;
    private String CreatedDate;
    private String Description;
    private String LocationID;
    /**
     * MISACode keeps this all-capital spelling, unlike MisaCode in AssetLocationEntity; the two
     * are separate fields in separate classes.
     */
    private String MISACode;
    private String ModifiedBy;
    private String ModifiedDate;
    private String OrganizationUnitCode;
    private String OrganizationUnitID;
    private String OrganizationUnitName;
    private String Result;
    /**
     * Status is a primitive int, so an unset value reads as 0; this class gives no meaning to any
     * value.
     */
    private int Status;
    private boolean IsChooseFilterLocation;

    public String getAssetTallyID() {
        return AssetTallyID;
    }

    public String getAuditDate() {
        return AuditDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDescription() {
        return Description;
    }

    public String getLocationID() {
        return LocationID;
    }

    public String getMISACode() {
        return MISACode;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getOrganizationUnitCode() {
        return OrganizationUnitCode;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public String getResult() {
        return Result;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * The getter and setter drop the Is prefix, so the accessor pair is isChooseFilterLocation and
     * setChooseFilterLocation.
     */
    public boolean isChooseFilterLocation() {
        return IsChooseFilterLocation;
    }

    public void setAssetTallyID(String assetTallyID) {
        AssetTallyID = assetTallyID;
    }

    public void setAuditDate(String auditDate) {
        AuditDate = auditDate;
    }

    public void setChooseFilterLocation(boolean chooseFilterLocation) {
        IsChooseFilterLocation = chooseFilterLocation;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would write the parameter to itself and leave the field unchanged.
     */
    public void setMISACode(String MISACode) {
        this.MISACode = MISACode;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setOrganizationUnitCode(String organizationUnitCode) {
        OrganizationUnitCode = organizationUnitCode;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }

    public void setResult(String result) {
        Result = result;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
