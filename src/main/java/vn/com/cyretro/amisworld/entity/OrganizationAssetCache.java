/*
 * Bundles the state of one asset tally or audit session: its ID, the chosen organization unit, an
 * optional location and two flags, all changeable through setters. Because it is Serializable, it
 * can be passed or saved whole. Java then also serializes the referenced OrganizationEntity, which
 * is Serializable. The location must be serializable too whenever it is non-null.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

public class OrganizationAssetCache implements Serializable {
    /**
     * Mã bảng kiểm kê/ kiểm tra
     */
    private String AssetTallyOrAuditID;

    /**
     * Đơn vị
     */
    private OrganizationEntity organizationEntity;

    /**
     * Vị trí
     */
    private AssetLocationEntity assetLocationEntity;

    /**
     * Có cần phải check vị trí
     */
    private boolean isCheckLocation;

    /**
     * Không hiển thị dialog Kết thúc kiểm kê
     */
    private boolean isNotShowFinish;

    /**
     * Constructor
     */
    public OrganizationAssetCache(String AssetTallyOrAuditID, OrganizationEntity organizationEntity) {
        // The two-argument form leaves the location null and both flags false, so
        // getAssetLocationEntity returns null until setAssetLocationEntity is called.
        this.AssetTallyOrAuditID = AssetTallyOrAuditID;
        this.organizationEntity = organizationEntity;
    }

    /**
     * Constructor
     */
    public OrganizationAssetCache(String AssetTallyOrAuditID, OrganizationEntity organizationEntity, AssetLocationEntity assetLocationEntity) {
        // The flags still start false here; only setCheckLocation and setNotShowFinish change
        // them.
        this.AssetTallyOrAuditID = AssetTallyOrAuditID;
        this.organizationEntity = organizationEntity;
        this.assetLocationEntity = assetLocationEntity;
    }


    public AssetLocationEntity getAssetLocationEntity() {
        return assetLocationEntity;
    }

    public String getAssetTallyOrAuditID() {
        return AssetTallyOrAuditID;
    }

    public OrganizationEntity getOrganizationEntity() {
        return organizationEntity;
    }

    public boolean isCheckLocation() {
        return isCheckLocation;
    }

    public boolean isNotShowFinish() {
        return isNotShowFinish;
    }

    /**
     * Setters store the given reference as is, so later changes to a passed entity are visible
     * through this cache.
     */
    public void setAssetLocationEntity(AssetLocationEntity assetLocationEntity) {
        this.assetLocationEntity = assetLocationEntity;
    }

    public void setAssetTallyOrAuditID(String assetTallyOrAuditID) {
        AssetTallyOrAuditID = assetTallyOrAuditID;
    }

    public void setCheckLocation(boolean checkLocation) {
        isCheckLocation = checkLocation;
    }

    public void setNotShowFinish(boolean notShowFinish) {
        isNotShowFinish = notShowFinish;
    }

    public void setOrganizationEntity(OrganizationEntity organizationEntity) {
        this.organizationEntity = organizationEntity;
    }
}
