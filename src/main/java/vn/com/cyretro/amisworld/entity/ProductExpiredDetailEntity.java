/*
 * Holds one lot row for an expiring product: the lot number, the expiry date as a String, a double
 * quantity and its unit name, each with plain accessors.
 */
package vn.com.cyretro.amisworld.entity;

public class ProductExpiredDetailEntity {
    /**
     * ExpiryDate is stored as received; no date parsing or validation happens here.
     */
    private String ExpiryDate;
    private String LotNo;
    private double Quantity;
    private String UnitName;

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public String getLotNo() {
        return LotNo;
    }

    public double getQuantity() {
        return Quantity;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public void setLotNo(String lotNo) {
        LotNo = lotNo;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }
}
