/*
 * Holds the settings for one tab: a drawable resource id, an image URL, a down-icon flag and a
 * settings-or-recent-use flag, each behind a plain getter and setter with no checks and with
 * Java's default zero, false and null values.
 */
package vn.com.cyretro.amisworld.customview;

public class TabLayoutCustom {
    private int drawableID;
    private boolean enableDownIcon;
    private String urlImage;
    private boolean isSettingOrRecentUse;

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public boolean isEnableDownIcon() {
        return enableDownIcon;
    }

    public void setEnableDownIcon(boolean enableDownIcon) {
        this.enableDownIcon = enableDownIcon;
    }


    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public boolean isSettingOrRecentUse() {
        return isSettingOrRecentUse;
    }

    public void setSettingOrRecentUse(boolean settingOrRecentUse) {
        isSettingOrRecentUse = settingOrRecentUse;
    }
}
