/*
 * Wraps a single journal comment as the Data payload of a BaseEntity response.
 */
package vn.com.cyretro.amisworld.entity;

public class DetailJournalCommentResult extends BaseEntity {
    private JournalCommentEntity Data;

    public JournalCommentEntity getData() {
        return Data;
    }

    public void setData(JournalCommentEntity data) {
        Data = data;
    }
}
