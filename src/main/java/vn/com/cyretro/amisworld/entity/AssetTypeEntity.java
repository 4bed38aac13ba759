/*
 * Holds one asset type's ID, name and description as strings, each read and written through its
 * own getter and setter with no checks.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Neither Serializable nor a BaseEntity; lists of it are carried inside AssetTypeResult.
 */
public class AssetTypeEntity {
    private String AssetTypeID;
    private String AssetTypeName;
    private String Description;

    public String getAssetTypeID() {
        return AssetTypeID;
    }

    public String getAssetTypeName() {
        return AssetTypeName;
    }

    public String getDescription() {
        return Description;
    }

    public void setAssetTypeID(String assetTypeID) {
        AssetTypeID = assetTypeID;
    }

    public void setAssetTypeName(String assetTypeName) {
        AssetTypeName = assetTypeName;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
