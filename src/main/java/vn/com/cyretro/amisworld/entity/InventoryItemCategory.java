/*
 * Stores one inventory category as a node of a hierarchy: a grade, a code, an ID, a name, a parent
 * ID and a sort code. It has plain accessors only. The tree is described by ParentID links and is
 * not built or checked by this class.
 */
package vn.com.cyretro.amisworld.entity;

public class InventoryItemCategory {
    /**
     * Grade defaults to 0 if never set. It is not checked against the depth implied by ParentID.
     */
    private int Grade;
    private String InventoryCategoryCode;
    private String InventoryCategoryID;
    private String InventoryCategoryName;
    /**
     * ParentID refers to another category's InventoryCategoryID. Null or an unmatched value is
     * accepted, and cycles are not detected.
     */
    private String ParentID;
    private String SortMISACodeID;

    public int getGrade() {
        return Grade;
    }

    public String getInventoryCategoryCode() {
        return InventoryCategoryCode;
    }

    public String getInventoryCategoryID() {
        return InventoryCategoryID;
    }

    public String getInventoryCategoryName() {
        return InventoryCategoryName;
    }

    public String getParentID() {
        return ParentID;
    }

    public String getSortMISACodeID() {
        return SortMISACodeID;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public void setInventoryCategoryCode(String inventoryCategoryCode) {
        InventoryCategoryCode = inventoryCategoryCode;
    }

    public void setInventoryCategoryID(String inventoryCategoryID) {
        InventoryCategoryID = inventoryCategoryID;
    }

    public void setInventoryCategoryName(String inventoryCategoryName) {
        InventoryCategoryName = inventoryCategoryName;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public void setSortMISACodeID(String sortMISACodeID) {
        SortMISACodeID = sortMISACodeID;
    }
}
