/*
 * Wraps a list of documents in a BaseEntity response; getData returns the stored list itself.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class DocumentListResult extends BaseEntity {
    private ArrayList<DocumentEntity> Data;

    public ArrayList<DocumentEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<DocumentEntity> data) {
        Data = data;
    }
}
