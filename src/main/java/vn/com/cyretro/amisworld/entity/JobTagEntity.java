/*
 * Holds one tag as plain fields: an int id, a name, an IsUsed flag and an isSelected flag, with no
 * checks. IsUsed is read by isUse and written by setUse, so its bean property name is use, not
 * used. Both flags start false.
 */
package vn.com.cyretro.amisworld.entity;

public class JobTagEntity {

    private boolean IsUsed;
    private int TagID;
    private String TagName;

    private boolean isSelected;

    public JobTagEntity() {
    }

    public int getTagID() {
        return this.TagID;
    }

    public String getTagName() {
        return this.TagName;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isUse() {
        return this.IsUsed;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTagID(int tagID) {
        this.TagID = tagID;
    }

    public void setTagName(String tagName) {
        this.TagName = tagName;
    }

    public void setUse(boolean isUsed) {
        this.IsUsed = isUsed;
    }
}
