/*
 * Wraps a single video comment as the Data payload of a BaseEntity response.
 */
package vn.com.cyretro.amisworld.entity;

public class DetailVideoCommentResult extends BaseEntity {
    private VideoCommentEntity Data;

    public VideoCommentEntity getData() {
        return Data;
    }

    public void setData(VideoCommentEntity data) {
        Data = data;
    }
}
