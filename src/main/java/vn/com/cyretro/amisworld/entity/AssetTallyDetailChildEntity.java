/*
 * Holds one row of real quantities (used, unused and broken) for one organization unit, plus
 * matching Sum totals and a description. Every count is a boxed Long that starts null. Accessors
 * only read or write a field, so nothing derives the Sum values from the row values.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Unlike AssetLocationEntity and AssetTallyEntity, this class does not implement Serializable, so
 * Java serialization rejects it as is.
 */
public class AssetTallyDetailChildEntity {
    private String AuditAssetID;
    private String Description;
    private String OrganizationUnitCode;
    private String OrganizationUnitID;
    private String OrganizationUnitName;
    /**
     * Boxed Long rather than long, so a count may be null; callers must check before unboxing,
     * since unboxing null throws NullPointerException.
     */
    private Long QuantityBrokenReal;
    private Long QuantityUnUsedReal;
    private Long QuantityUsedReal;

    /**
     * Sum fields are stored as given; nothing in this class adds the row quantities into them, so
     * the two can disagree.
     */
    private Long SumQuantityBrokenReal;
    private Long SumQuantityUnUsedReal;
    private Long SumQuantityUsedReal;


    public String getAuditAssetID() {
        return AuditAssetID;
    }

    public String getDescription() {
        return Description;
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

    /**
     * Returns the boxed value as stored, so null comes back unchanged.
     */
    public Long getQuantityBrokenReal() {
        return QuantityBrokenReal;
    }

    public Long getQuantityUnUsedReal() {
        return QuantityUnUsedReal;
    }

    public Long getQuantityUsedReal() {
        return QuantityUsedReal;
    }

    public Long getSumQuantityBrokenReal() {
        return SumQuantityBrokenReal;
    }

    public Long getSumQuantityUnUsedReal() {
        return SumQuantityUnUsedReal;
    }

    public Long getSumQuantityUsedReal() {
        return SumQuantityUsedReal;
    }

    public void setAuditAssetID(String auditAssetID) {
        AuditAssetID = auditAssetID;
    }

    public void setDescription(String description) {
        Description = description;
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

    public void setQuantityBrokenReal(Long quantityBrokenReal) {
        QuantityBrokenReal = quantityBrokenReal;
    }

    public void setQuantityUnUsedReal(Long quantityUnUsedReal) {
        QuantityUnUsedReal = quantityUnUsedReal;
    }

    public void setQuantityUsedReal(Long quantityUsedReal) {
        QuantityUsedReal = quantityUsedReal;
    }

    public void setSumQuantityBrokenReal(Long sumQuantityBrokenReal) {
        SumQuantityBrokenReal = sumQuantityBrokenReal;
    }

    public void setSumQuantityUnUsedReal(Long sumQuantityUnUsedReal) {
        SumQuantityUnUsedReal = sumQuantityUnUsedReal;
    }

    public void setSumQuantityUsedReal(Long sumQuantityUsedReal) {
        SumQuantityUsedReal = sumQuantityUsedReal;
    }
}
