/*
 * Plain holder for one location record: string IDs, a name, a parent ID, two record flags and two
 * list-display flags. Each accessor only reads or writes one field, so nothing keeps ParentID and
 * IsParent consistent.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * Implements Serializable and has no transient fields, so isSelected and isBack are written along
 * with the record data.
 */
public class AssetLocationEntity implements Serializable {
    private String LocationID;
    private String LocationName;
    private String MisaCode;
    private String ParentID;
    private boolean IsParent;
    private boolean IsCompleted;

    // Kiểm tra item có đang được chọn hay ko
    private boolean isSelected;

    // Kiểm tra đây có phải item Back hay ko
    private boolean isBack;

    public String getLocationID() {
        return LocationID;
    }

    public String getLocationName() {
        return LocationName;
    }

    public String getMisaCode() {
        return MisaCode;
    }

    public String getParentID() {
        return ParentID;
    }

    /**
     * Named isBack to match the field, while the matching setter is setBack rather than setIsBack.
     */
    public boolean isBack() {
        return isBack;
    }

    public boolean isCompleted() {
        return IsCompleted;
    }

    public boolean isParent() {
        return IsParent;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public void setCompleted(boolean completed) {
        IsCompleted = completed;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public void setMisaCode(String misaCode) {
        MisaCode = misaCode;
    }

    public void setParent(boolean parent) {
        IsParent = parent;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
