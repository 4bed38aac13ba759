/*
 * Wraps a list of AccountantInventoryEntity rows as Data; the list is stored and handed back by
 * reference and is null if never assigned.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AccountantInventoryResult extends BaseEntity {

    private ArrayList<AccountantInventoryEntity> Data;

    public ArrayList<AccountantInventoryEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AccountantInventoryEntity> data) {
        Data = data;
    }
}
