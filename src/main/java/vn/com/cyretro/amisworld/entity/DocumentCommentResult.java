/*
 * Wraps a list of document comments in a BaseEntity response; getData returns the stored list, not
 * a copy.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class DocumentCommentResult extends BaseEntity {
    private ArrayList<DocumentCommentEntity> Data;

    public ArrayList<DocumentCommentEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<DocumentCommentEntity> data) {
        Data = data;
    }
}
