/*
 * Describes one emotion category: id, name, emotion count, thumbnail, sort order, downloaded and
 * default flags, and listEmotion held as one String. The nested EmotionJsonEntity extends
 * BaseEntity and holds a Data list of categories. It is a non-static inner class, so creating one
 * with plain new needs an enclosing EmotionCategory instance.
 */
package vn.com.cyretro.amisworld.model;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.amisworld.entity.BaseEntity;

public class EmotionCategory implements Serializable {
    public EmotionCategory(){

    }

    public boolean isDownloaded(){
        return IsDownloaded;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    /**
     * Overload for primitive values; either overload ends in the same int field.
     */
    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setSortOrder(Integer sortOrder) {
        SortOrder = sortOrder;
    }

    /**
     * Boxes the int field, so it never returns null and gives 0 if never set.
     */
    public Integer getSortOrder() {
        return SortOrder;
    }
    private String EmotionCategoryID;

    private String EmotionCategoryName;

    private int EmotionNumber;

    private int MISAEntityState;

    /**
     * Kept as one raw String; this class does not split or parse it.
     */
    private String listEmotion;
    /**
     * Both flags start false and change only through setDownloaded and setDefault.
     */
    private boolean IsDownloaded;
    private boolean IsDefault;
    private int SortOrder;



    private String ThumbnailURL;






    /**
     * EmotionCategoryID
     */
    public String getEmotionCategoryID() {
        return EmotionCategoryID;
    }

    public void setEmotionCategoryID(String emotionCategoryID) {
        EmotionCategoryID = emotionCategoryID;
    }

    /**
     * EmotionCategoryName
     */
    public String getEmotionCategoryName() {
        return EmotionCategoryName;
    }

    public void setEmotionCategoryName(String emotionCategoryName) {
        EmotionCategoryName = emotionCategoryName;
    }

    /**
     * EmotionNumber
     */
    public int getEmotionNumber() {
        return EmotionNumber;
    }

    public void setEmotionNumber(int emotionNumber) {
        EmotionNumber = emotionNumber;
    }

    /**
     * MISAEntityState
     */
    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public String getListEmotion() {
        return listEmotion;
    }

    public void setListEmotion(String listEmotion) {
        this.listEmotion = listEmotion;
    }

    /**
     * Being non-static, each instance keeps a reference to an enclosing EmotionCategory.
     */
    public class EmotionJsonEntity extends BaseEntity {
        private List<EmotionCategory> Data;

        public List<EmotionCategory> getData() {
            return Data;
        }

        public void setData(List<EmotionCategory> data) {
            Data = data;
        }
    }
    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        ThumbnailURL = thumbnailURL;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public void setDownloaded(boolean downloaded) {
        IsDownloaded = downloaded;
    }


}
