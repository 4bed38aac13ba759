/*
 * Holds one inventory item's closing position: item code and name, a Stock string, and the closing
 * quantity and amount as doubles, each with a plain getter and setter.
 */
package vn.com.cyretro.amisworld.entity;

public class AccountantInventoryEntity {

    /**
     * Quantity and amount are separate doubles, so fractional quantities are kept and no unit
     * price is derived here; both read 0.0 until set.
     */
    private double ClosingAmount;
    private double ClosingQuantity;
    private String InventoryItemCode;
    private String InventoryItemName;
    private String Stock;

    public double getClosingAmount() {
        return ClosingAmount;
    }

    public double getClosingQuantity() {
        return ClosingQuantity;
    }

    public String getInventoryItemCode() {
        return InventoryItemCode;
    }

    public String getInventoryItemName() {
        return InventoryItemName;
    }

    public String getStock() {
        return Stock;
    }

    public void setClosingAmount(double closingAmount) {
        ClosingAmount = closingAmount;
    }

    public void setClosingQuantity(double closingQuantity) {
        ClosingQuantity = closingQuantity;
    }

    public void setInventoryItemCode(String inventoryItemCode) {
        InventoryItemCode = inventoryItemCode;
    }

    public void setInventoryItemName(String inventoryItemName) {
        InventoryItemName = inventoryItemName;
    }

    public void setStock(String stock) {
        Stock = stock;
    }
}
