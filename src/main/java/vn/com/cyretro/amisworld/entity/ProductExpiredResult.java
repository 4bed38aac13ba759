/*
 * Wraps the product-expiry rows in Data on top of BaseEntity; Data stays null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class ProductExpiredResult extends BaseEntity {
    private ArrayList<ProductExpiredEntity> Data;

    public ArrayList<ProductExpiredEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<ProductExpiredEntity> data) {
        Data = data;
    }
}
