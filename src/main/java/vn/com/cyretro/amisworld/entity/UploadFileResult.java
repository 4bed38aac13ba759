package vn.com.cyretro.amisworld.entity;

/**
 * Model trả về khi upload file
 */
public class UploadFileResult extends BaseEntity {
    /**
     * Uploaded file details; null until set, so check before reading.
     */
    private FileAttach Data;

    public FileAttach getData() {
        return Data;
    }

    public void setData(FileAttach data) {
        Data = data;
    }
}
