/*
 * Pairs an AssetTallyOrAuditID string with an isNotShowFinish flag; the only constructor sets
 * both, and the setters can change them later.
 */
package vn.com.cyretro.amisworld.entity;

public class AssetAuditNotShowFinishCache {

    private String AssetTallyOrAuditID;
    /**
     * The flag's getter is isNotShowFinish, the same as the field name, and its setter is
     * setNotShowFinish.
     */
    private boolean isNotShowFinish;

    public AssetAuditNotShowFinishCache(String assetTallyOrAuditID, boolean isNotShowFinish) {
        AssetTallyOrAuditID = assetTallyOrAuditID;
        this.isNotShowFinish = isNotShowFinish;
    }

    public String getAssetTallyOrAuditID() {
        return AssetTallyOrAuditID;
    }

    public boolean isNotShowFinish() {
        return isNotShowFinish;
    }

    public void setAssetTallyOrAuditID(String assetTallyOrAuditID) {
        AssetTallyOrAuditID = assetTallyOrAuditID;
    }

    public void setNotShowFinish(boolean notShowFinish) {
        isNotShowFinish = notShowFinish;
    }
}
