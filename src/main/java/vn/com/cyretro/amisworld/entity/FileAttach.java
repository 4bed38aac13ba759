package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * Serializable with only String, int, double and boolean fields; a new field of a non-serializable
 * type breaks serialization. With no serialVersionUID declared, changing the fields changes the
 * computed ID, and older serialized copies then fail to load.
 */
public class FileAttach implements Serializable {
    private String AbsoluteFileServerPath;
    private String ContentType;
    /**
     * An int, so 0 is both the default and a possible ID.
     */
    private int FileID;
    private String FileName;
    /**
     * A double, so fractional sizes are accepted; no unit is fixed here.
     */
    private double FileSize;
    private String FileType;
    private String Path;
    private String TaskID;
    private String UploadFileName;
    private String UserID;
    /**
     * False on a new object; read by isUpload and written by setUpload.
     */
    private boolean isUpload;

    public String getAbsoluteFileServerPath() {
        return AbsoluteFileServerPath;
    }

    public String getContentType() {
        return ContentType;
    }

    public int getFileID() {
        return FileID;
    }

    public String getFileName() {
        return FileName;
    }

    public double getFileSize() {
        return FileSize;
    }

    public String getFileType() {
        return FileType;
    }

    public String getPath() {
        return Path;
    }

    public String getTaskID() {
        return TaskID;
    }

    public String getUploadFileName() {
        return UploadFileName;
    }

    public String getUserID() {
        return UserID;
    }

    public boolean isUpload() {
        return isUpload;
    }

    /**
     * @param absoluteFileServerPath the absoluteFileServerPath to set
     */
    public void setAbsoluteFileServerPath(String absoluteFileServerPath) {
        this.AbsoluteFileServerPath = absoluteFileServerPath;
    }

    /**
     * @param contentType the contentType to set
     */
    public void setContentType(String contentType) {
        this.ContentType = contentType;
    }

    /**
     * @param fileID the fileID to set
     */
    public void setFileID(int fileID) {
        this.FileID = fileID;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.FileName = fileName;
    }

    /**
     * @param fileSize the fileSize to set
     */
    public void setFileSize(double fileSize) {
        this.FileSize = fileSize;
    }

    /**
     * @param fileType the fileType to set
     */
    public void setFileType(String fileType) {
        this.FileType = fileType;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.Path = path;
    }

    /**
     * @param taskID the taskID to set
     */
    public void setTaskID(String taskID) {
        this.TaskID = taskID;
    }

    /**
     * @param isUpload the isUpload to set
     */
    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * @param uploadFileName the uploadFileName to set
     */
    public void setUploadFileName(String uploadFileName) {
        this.UploadFileName = uploadFileName;
    }

    /**
     * @param userID the userID to set
     */
    public void setUserID(String userID) {
        this.UserID = userID;
    }
}
