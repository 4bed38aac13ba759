/*
 * Wraps a list of AccountantBalanceEntity rows as Data; the list is stored and returned by
 * reference and is null if never assigned.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AccountantBalanceResult extends BaseEntity {

    private ArrayList<AccountantBalanceEntity> Data;

    public ArrayList<AccountantBalanceEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AccountantBalanceEntity> data) {
        Data = data;
    }
}
