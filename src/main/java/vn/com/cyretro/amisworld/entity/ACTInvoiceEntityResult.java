/*
 * Wraps a list of ACTInvoiceEntity rows as Data; the getter hands back the stored list itself, so
 * changes made through it show in this object.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class ACTInvoiceEntityResult extends BaseEntity {
    private ArrayList<ACTInvoiceEntity> Data;

    public ArrayList<ACTInvoiceEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<ACTInvoiceEntity> data) {
        Data = data;
    }
}
