/*
 * Describes one product-in-stock row for the expiry report. It pairs an inventory item (code, ID,
 * name) with a stock (code, ID, name) and a double quantity. Each accessor reads or writes a
 * single field.
 */
package vn.com.cyretro.amisworld.entity;

public class ProductExpiredEntity {
    private String InventoryItemCode;
    private String InventoryItemID;
    private String InventoryItemName;
    private double Quantity;
    private String StockCode;
    private String StockID;
    private String StockName;
    /**
     * isHeader is the only flag in the class and is not one of the item or stock values. It
     * defaults to false, is read by isHeader() and is written by setHeader().
     */
    private boolean isHeader;

    public String getInventoryItemCode() {
        return InventoryItemCode;
    }

    public String getInventoryItemID() {
        return InventoryItemID;
    }

    public String getInventoryItemName() {
        return InventoryItemName;
    }

    public double getQuantity() {
        return Quantity;
    }

    public String getStockCode() {
        return StockCode;
    }

    public String getStockID() {
        return StockID;
    }

    public String getStockName() {
        return StockName;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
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

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public void setStockCode(String stockCode) {
        StockCode = stockCode;
    }

    public void setStockID(String stockID) {
        StockID = stockID;
    }

    public void setStockName(String stockName) {
        StockName = stockName;
    }
}
