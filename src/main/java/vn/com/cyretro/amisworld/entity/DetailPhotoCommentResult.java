/*
 * Wraps a single photo comment as the Data payload of a BaseEntity response.
 */
package vn.com.cyretro.amisworld.entity;

public class DetailPhotoCommentResult extends BaseEntity{
    private PhotoCommentEntity Data;

    public PhotoCommentEntity getData() {
        return Data;
    }

    public void setData(PhotoCommentEntity data) {
        Data = data;
    }
}
