/*
 * Holds one pick-list value: its type, display value, sort order, usage count, entity state and a
 * selection flag. The inner PickListData class unwraps a list of these from a response. Only the
 * inner list is annotated, so the other fields are keyed by their names as written if Gson handles
 * them.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickList {
    private int MISAEntityState;
    private int PickListID;
    private String PickListType;
    private String PickListValue;
    private int SortOrder;
    private int UsedCount;
    /**
     * Package-private and lower-case, unlike the other fields; read by isSelect and written by
     * setSelect.
     */
    boolean isSelect;

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public int getPickListID() {
        return PickListID;
    }

    public String getPickListType() {
        return PickListType;
    }

    public String getPickListValue() {
        return PickListValue;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public int getUsedCount() {
        return UsedCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setPickListID(int pickListID) {
        PickListID = pickListID;
    }

    public void setPickListType(String pickListType) {
        PickListType = pickListType;
    }

    public void setPickListValue(String pickListValue) {
        PickListValue = pickListValue;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public void setUsedCount(int usedCount) {
        UsedCount = usedCount;
    }

    /**
     * Cấu trúc của object trả về từ api:
     * {"Data":[{...},{...},...]}
     */
    public class PickListData {
        /**
         * The annotation binds the key "Data" to a field with a different name. Without it, Gson
         * would look for the list under "pickLists".
         */
        @SerializedName("Data")
        List<PickList> pickLists;

        /**
         * Returns the stored list itself, which is null when the response had no "Data" key.
         */
        public List<PickList> getPickLists() {
            return pickLists;
        }

        public void setPickLists(List<PickList> pickLists) {
            this.pickLists = pickLists;
        }
    }
}
