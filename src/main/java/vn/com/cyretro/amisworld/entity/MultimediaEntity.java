/*
 * Holds one media item for a picker or list: an int id, a file path, an optional thumbnail bitmap,
 * and flags for selection and load success. Each of the four constructors sets a different subset.
 * Fields left unset default to id 0, null path or thumbnail, and false flags.
 */
package vn.com.cyretro.amisworld.entity;

import android.graphics.Bitmap;

public class MultimediaEntity {
    private int id;
    private String path;

    /**
     * Filled only by the three-argument constructor or setThumbnail; otherwise it is null.
     */
    private Bitmap thumbnail;

    private boolean isSelected;

    private boolean isLoadSuccess;

    public MultimediaEntity(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public MultimediaEntity(String path) {
        this.path = path;
    }

    public MultimediaEntity(int id, String path, Bitmap bitmap) {
        this.id = id;
        this.path = path;
        this.thumbnail = bitmap;
    }

    /**
     * Leaves path null, so callers of getPath must handle null for items built this way.
     */
    public MultimediaEntity(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }
}
