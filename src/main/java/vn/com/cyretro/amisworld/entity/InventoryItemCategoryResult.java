/*
 * Wraps a list of InventoryItemCategory entries with the inherited BaseEntity fields. The list is
 * null until set and is returned by reference.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class InventoryItemCategoryResult extends BaseEntity {
    private ArrayList<InventoryItemCategory> Data;

    public ArrayList<InventoryItemCategory> getData() {
        return Data;
    }

    public void setData(ArrayList<InventoryItemCategory> data) {
        Data = data;
    }
}
