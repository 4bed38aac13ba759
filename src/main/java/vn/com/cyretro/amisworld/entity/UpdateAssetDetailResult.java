package vn.com.cyretro.amisworld.entity;

/**
 * Model kết quả cập nhật chi tiết tài sản
 */
public class UpdateAssetDetailResult extends BaseEntity {
    /**
     * Result payload; stays null until set, so check it before reading.
     */
    private UpdateAssetDetailEntity Data;

    public UpdateAssetDetailEntity getData() {
        return Data;
    }

    public void setData(UpdateAssetDetailEntity data) {
        Data = data;
    }
}
