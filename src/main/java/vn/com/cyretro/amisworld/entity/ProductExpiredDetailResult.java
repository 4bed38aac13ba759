/*
 * Wraps the list of expiry lot rows in Data on top of BaseEntity; Data stays null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class ProductExpiredDetailResult extends BaseEntity {
    private ArrayList<ProductExpiredDetailEntity> Data;

    public ArrayList<ProductExpiredDetailEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<ProductExpiredDetailEntity> data) {
        Data = data;
    }
}
