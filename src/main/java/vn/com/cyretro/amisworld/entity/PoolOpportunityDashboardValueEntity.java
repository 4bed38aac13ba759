/*
 * Holds one dashboard value: an int ID, a quantity, a rate and a unit name.
 */
package vn.com.cyretro.amisworld.entity;

public class PoolOpportunityDashboardValueEntity {
    private int ID;
    private double Quantity;
    /**
     * Quantity and Rate are doubles that start at 0. No range is checked, so a rate is stored
     * exactly as given.
     */
    private double Rate;
    private String UnitName;

    public int getID() {
        return ID;
    }

    public double getQuantity() {
        return Quantity;
    }

    public double getRate() {
        return Rate;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }
}
