/*
 * Wraps a list of AccountantEmployeeDebtEntity rows as Data; getData returns the stored list
 * itself, or null if setData was never called.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AccountantEmployeeDebtResult extends BaseEntity {

    private ArrayList<AccountantEmployeeDebtEntity> Data;

    public ArrayList<AccountantEmployeeDebtEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AccountantEmployeeDebtEntity> data) {
        Data = data;
    }
}
