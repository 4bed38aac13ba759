/*
 * Holds one stock record as three strings, code, ID and name, each read and written on its own
 * through its getter and setter. A new instance has all three null.
 */
package vn.com.cyretro.amisworld.entity;

public class StockEntity {
    private String StockCode;
    private String StockID;
    private String StockName;

    public String getStockCode() {
        return StockCode;
    }

    public String getStockID() {
        return StockID;
    }

    public String getStockName() {
        return StockName;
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
