/*
 * Stores one inventory item as a code, an ID and a display name, with plain accessors. No field is
 * validated, so any of them may be null.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Class này dùng để lưu các thông tin về vật tư hàng hóa
 */
public class InventoryItem {
    private String InventoryItemCode;
    /**
     * The ID and the code are distinct values, and neither is checked for uniqueness here.
     */
    private String InventoryItemID;
    private String InventoryItemName;

    public String getInventoryItemCode() {
        return InventoryItemCode;
    }

    public String getInventoryItemID() {
        return InventoryItemID;
    }

    public String getInventoryItemName() {
        return InventoryItemName;
    }

    public void setInventoryItemCode(String inventoryItemCode) {
        InventoryItemCode = inventoryItemCode;
    }

    public void setInventoryItemID(String inventoryItemID) {
        InventoryItemID = inventoryItemID;
    }

    public void setInventoryItemName(String inventoryItemName) {
        InventoryItemName = inventoryItemName;
    }
}
