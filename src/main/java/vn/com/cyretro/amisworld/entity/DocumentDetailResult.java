/*
 * Wraps one document as the Data payload of a BaseEntity response.
 */
package vn.com.cyretro.amisworld.entity;

public class DocumentDetailResult extends BaseEntity {
    private DocumentEntity Data;

    public DocumentEntity getData() {
        return Data;
    }

    public void setData(DocumentEntity data) {
        Data = data;
    }
}
