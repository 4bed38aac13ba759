/*
 * Pairs the BaseEntity fields with one MISAFinancialEntity in Data, which stays null until setData
 * runs.
 */
package vn.com.cyretro.amisworld.entity;

public class MISAFinancialResult extends BaseEntity {
    private MISAFinancialEntity Data;

    public MISAFinancialEntity getData() {
        return this.Data;
    }

    public void setData(MISAFinancialEntity mISAFinancialEntity) {
        this.Data = mISAFinancialEntity;
    }
}
