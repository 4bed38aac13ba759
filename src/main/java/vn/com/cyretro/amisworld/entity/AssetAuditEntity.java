/*
 * Holds the header of one asset audit: its ID, audit date, description, MISACode, result text, an
 * int status, an organization unit code, ID and name, and created and modified stamps. Each field
 * has a plain getter and setter with no checks. The detail lines in AssetAuditDetailEntity carry a
 * field of the same name and type, AuditAssetID.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and any field change
 * stops older serialized copies from being read.
 */
public class AssetAuditEntity implements Serializable {

    private String AuditAssetID;
    private String AuditDate;
    private String Description;
    private String MISACode;
    private String OrganizationUnitCode;
    private String OrganizationUnitID;
    private String OrganizationUnitName;
    /**
     * Result is free text while Status is an int code; neither is constrained here, and Status
     * reads 0 when never set.
     */
    private String Result;
    private int Status;
    /**
     * Created and modified stamps are plain strings with no parsing.
     */
    private String CreatedBy;
    private String CreatedDate;
    private String ModifiedBy;
    private String ModifiedDate;

    public String getAuditAssetID() {
        return AuditAssetID;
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

    public void setAuditAssetID(String auditAssetID) {
        AuditAssetID = auditAssetID;
    }

    public void setAuditDate(String auditDate) {
        AuditDate = auditDate;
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

    /**
     * The parameter is named miscCode but is assigned to MISACode; the name has no effect on
     * behaviour.
     */
    public void setMISACode(String miscCode) {
        MISACode = miscCode;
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
