/*
 * Holds one relationship choice with an ID, a name, a sort order and a selection flag, plus a
 * nested holder for a list of such choices.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Relationship {
    private String RelationshipID;
    private String RelationshipName;
    private int SortOrder;
    private boolean isSelect;

    public String getRelationshipID() {
        return RelationshipID;
    }

    public String getRelationshipName() {
        return RelationshipName;
    }

    /**
     * SortOrder is only stored here; this class does no sorting.
     */
    public int getSortOrder() {
        return SortOrder;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setRelationshipID(String relationshipID) {
        RelationshipID = relationshipID;
    }

    public void setRelationshipName(String relationshipName) {
        RelationshipName = relationshipName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    /**
     * RelationshipData is a non-static inner class, so creating it with new from Java code needs
     * an enclosing Relationship instance; its list is bound to the JSON key Data.
     */
    public class RelationshipData {
        @SerializedName("Data")
        List<Relationship> relationship;

        public List<Relationship> getRelationship() {
            return relationship;
        }

        public void setRelationship(List<Relationship> relationship) {
            this.relationship = relationship;
        }
    }

}
