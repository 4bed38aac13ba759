/*
 * Adds a list of StockEntity records as Data to what BaseEntity carries, and Data stays null until
 * set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class StockResult extends BaseEntity {
    private ArrayList<StockEntity> Data;

    public ArrayList<StockEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<StockEntity> data) {
        Data = data;
    }
}
