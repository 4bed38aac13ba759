/*
 * Wraps a list of age category entries as Data, each entry holding an ID, name, description, sort
 * order and a selected flag. Gson's @SerializedName maps the JSON key Data to the lower-case data
 * field.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AgeCategory extends BaseEntity {

    @SerializedName("Data")
    private ArrayList<AgeCategoryData> data;

    public ArrayList<AgeCategoryData> getData() {
        return data;
    }

    public void setData(ArrayList<AgeCategoryData> data) {
        this.data = data;
    }

    /**
     * AgeCategoryData is an inner class rather than a static one, so each instance keeps a
     * reference to an enclosing AgeCategory, and code outside one must create it as outer.new
     * AgeCategoryData().
     */
    public class AgeCategoryData {

        private String AgeCategoryID;
        private String AgeCategoryName;
        private String Description;
        /**
         * SortOrder is only stored; nothing here sorts the list by it.
         */
        private int SortOrder;
        private boolean selected;

        public String getAgeCategoryID() {
            return AgeCategoryID;
        }

        public String getAgeCategoryName() {
            return AgeCategoryName;
        }

        public String getDescription() {
            return Description;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAgeCategoryID(String ageCategoryID) {
            AgeCategoryID = ageCategoryID;
        }

        public void setAgeCategoryName(String ageCategoryName) {
            AgeCategoryName = ageCategoryName;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }
    }
}
