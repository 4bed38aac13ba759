/*
 * Extends BaseEntity with a single VideoEntity in Data, null until the setter fills it.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Result api detail video
 */
public class VideoEntityResult extends BaseEntity {
    private VideoEntity Data;

    public VideoEntity getData() {
        return Data;
    }

    public void setData(VideoEntity data) {
        Data = data;
    }
}
