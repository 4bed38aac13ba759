/*
 * Describes one emotion by four strings (id, category id, sort order and URL) and implements
 * IBaseNewFeedItem with a fixed feed item type. Its inner class wraps a list of emotions as the
 * Data payload of a BaseEntity response.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class Emotion implements IBaseNewFeedItem{
    private String EmotionID;
    private String EmotionCategoryID;
    private String SortOrder;
    private String URL;

    public String getEmotionCategoryID() {
        return EmotionCategoryID;
    }

    public String getEmotionID() {
        return EmotionID;
    }

    @Override
    public int getFeedItemType() {
        // The same value, 14, is returned for every Emotion, whatever its fields hold.
        return 14;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public String getURL() {
        return URL;
    }

    public void setEmotionCategoryID(String emotionCategoryID) {
        EmotionCategoryID = emotionCategoryID;
    }

    public void setEmotionID(String emotionID) {
        EmotionID = emotionID;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    /**
     * EmotionJsonEntity is a non-static inner class, so creating one with new needs an enclosing
     * Emotion, as in emotion.new EmotionJsonEntity().
     */
    public class EmotionJsonEntity extends BaseEntity {
        private List<Emotion> Data;

        public List<Emotion> getData() {
            return Data;
        }

        public void setData(List<Emotion> data) {
            Data = data;
        }
    }
}
