package vn.com.cyretro.amisworld.entity;

/**
 * tai san
 *
 */
public class ExternalAsset {
    //Mã tài sản
    private String AssetCode;
    //Vị trí tài sản
    private String AssetLocation;

    //Thông tin người quản lý tài sản
    private String AssetManagerID;
    /**
     * Kept alongside AssetManagerID with no link between them; setting one never updates the
     * other.
     */
    private String AssetManagerName;

    //Tên tài sản
    private String AssetName;
    private String AssetRoot;
    //Phân điều con tài sản
    private String AssetTypeID;

    /*
     * Thông tin người sử dụng tài sản
     */
    private String AuditAssetID;
    /**
     * CreatedBy, CreatedDate, ModifiedBy and ModifiedDate are plain strings; nothing here fills or
     * updates them when other fields change.
     */
    private String CreatedBy;
    private String CreatedDate;
    /**
     * EmployeeID and FullName are separate values; the class does not keep them in step.
     */
    private String EmployeeID;
    /**
     * ExpiryDate and PurchaseDate are unparsed strings, so nothing checks their format or that
     * expiry falls after purchase.
     */
    private String ExpiryDate;

    /*
     * Thông tin người cấp
     */
    private String ExternalAssetID;
    private String FullName;
    private String ModifiedBy;
    private String ModifiedDate;
    private String Note;
    /**
     * All IDs in this class are strings; none is checked for format or existence.
     */
    private String OrganizationUnitID;
    private String Process;
    private String ProviderID;
    private String PurchaseDate;
    /**
     * A long, so it defaults to 0 and accepts negative values; nothing here bounds it.
     */
    private long QuantityReal;


    /**
     * SerialNumber is free text; no uniqueness check is made.
     */
    private String SerialNumber;
    private String Specification;
    /**
     * StatusReal is a bare int code; 0 is both its default and a value that can be set, so the two
     * cannot be told apart.
     */
    private int  StatusReal;
    /**
     * WarrantyPeriod is an int defaulting to 0, with no range check.
     */
    private int WarrantyPeriod;

    /**
     * @return the assetCode
     */
    public String getAssetCode() {
        return AssetCode;
    }

    /**
     * @return the assetLocation
     */
    public String getAssetLocation() {
        return AssetLocation;
    }

    /**
     * @return the assetManagerID
     */
    public String getAssetManagerID() {
        return AssetManagerID;
    }

    /**
     * @return the assetManagerName
     */
    public String getAssetManagerName() {
        return AssetManagerName;
    }

    /**
     * @return the assetName
     */
    public String getAssetName() {
        return AssetName;
    }

    /**
     * @return the assetRoot
     */
    public String getAssetRoot() {
        return AssetRoot;
    }

    /**
     * @return the assetTypeID
     */
    public String getAssetTypeID() {
        return AssetTypeID;
    }

    /**
     * @return the auditAssetID
     */
    public String getAuditAssetID() {
        return AuditAssetID;
    }

    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return CreatedBy;
    }

    /**
     * @return the createdDate
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * @return the employeeID
     */
    public String getEmployeeID() {
        return EmployeeID;
    }

    /**
     * @return the expiryDate
     */
    public String getExpiryDate() {
        return ExpiryDate;
    }

    /**
     * @return the externalAssetID
     */
    public String getExternalAssetID() {
        return ExternalAssetID;
    }

    /**
     * @return the fullName
     */
    public String getFullName() {
        return FullName;
    }

    /**
     * @return the modifiedBy
     */
    public String getModifiedBy() {
        return ModifiedBy;
    }

    /**
     * @return the modifiedDate
     */
    public String getModifiedDate() {
        return ModifiedDate;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return Note;
    }

    /**
     * @return the organizationUnitID
     */
    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    /**
     * @return the process
     */
    public String getProcess() {
        return Process;
    }

    /**
     * @return the providerID
     */
    public String getProviderID() {
        return ProviderID;
    }

    /**
     * @return the purchaseDate
     */
    public String getPurchaseDate() {
        return PurchaseDate;
    }

    /**
     * @return the quantityReal
     */
    public long getQuantityReal() {
        return QuantityReal;
    }

    /**
     * @return the serialNumber
     */
    public String getSerialNumber() {
        return SerialNumber;
    }

    /**
     * @return the specification
     */
    public String getSpecification() {
        return Specification;
    }

    /**
     * @return the statusReal
     */
    public int getStatusReal() {
        return StatusReal;
    }

    /**
     * @return the warrantyPeriod
     */
    public int getWarrantyPeriod() {
        return WarrantyPeriod;
    }

    /**
     * @param assetCode the assetCode to set
     */
    public void setAssetCode(String assetCode) {
        // Setters assign as given: null and empty strings are accepted and nothing is trimmed or
        // validated.
        AssetCode = assetCode;
    }

    /**
     * @param assetLocation the assetLocation to set
     */
    public void setAssetLocation(String assetLocation) {
        AssetLocation = assetLocation;
    }

    /**
     * @param assetManagerID the assetManagerID to set
     */
    public void setAssetManagerID(String assetManagerID) {
        AssetManagerID = assetManagerID;
    }

    /**
     * @param assetManagerName the assetManagerName to set
     */
    public void setAssetManagerName(String assetManagerName) {
        AssetManagerName = assetManagerName;
    }

    /**
     * @param assetName the assetName to set
     */
    public void setAssetName(String assetName) {
        AssetName = assetName;
    }

    /**
     * @param assetRoot the assetRoot to set
     */
    public void setAssetRoot(String assetRoot) {
        AssetRoot = assetRoot;
    }

    /**
     * @param assetTypeID the assetTypeID to set
     */
    public void setAssetTypeID(String assetTypeID) {
        AssetTypeID = assetTypeID;
    }

    /**
     * @param auditAssetID the auditAssetID to set
     */
    public void setAuditAssetID(String auditAssetID) {
        AuditAssetID = auditAssetID;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * @param createdDate the createdDate to set
     */
    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    /**
     * @param employeeID the employeeID to set
     */
    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    /**
     * @param expiryDate the expiryDate to set
     */
    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    /**
     * @param externalAssetID the externalAssetID to set
     */
    public void setExternalAssetID(String externalAssetID) {
        ExternalAssetID = externalAssetID;
    }

    /**
     * @param fullName the fullName to set
     */
    public void setFullName(String fullName) {
        FullName = fullName;
    }

    /**
     * @param modifiedBy the modifiedBy to set
     */
    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    /**
     * @param modifiedDate the modifiedDate to set
     */
    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        Note = note;
    }

    /**
     * @param organizationUnitID the organizationUnitID to set
     */
    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    /**
     * @param process the process to set
     */
    public void setProcess(String process) {
        Process = process;
    }

    /**
     * @param providerID the providerID to set
     */
    public void setProviderID(String providerID) {
        ProviderID = providerID;
    }

    /**
     * @param purchaseDate the purchaseDate to set
     */
    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    /**
     * @param quantityReal the quantityReal to set
     */
    public void setQuantityReal(long quantityReal) {
        // Any long is taken, including 0 and negatives.
        QuantityReal = quantityReal;
    }

    /**
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    /**
     * @param specification the specification to set
     */
    public void setSpecification(String specification) {
        Specification = specification;
    }

    /**
     * @param statusReal the statusReal to set
     */
    public void setStatusReal(int statusReal) {
        StatusReal = statusReal;
    }

    /**
     * @param warrantyPeriod the warrantyPeriod to set
     */
    public void setWarrantyPeriod(int warrantyPeriod) {
        WarrantyPeriod = warrantyPeriod;
    }


}
