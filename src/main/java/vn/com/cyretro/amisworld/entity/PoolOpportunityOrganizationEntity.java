/*
 * Describes one organization unit as a node in a tree. Children holds nested nodes of the same
 * type, while ParentID, IsExistChildren, IsLastNode and ParentOrganizationUnitName record its
 * place as plain stored values. It also carries the flags IsDisplayed, selected and isBack, which
 * are set and read directly. Each method touches only its own field, so nothing keeps the tree
 * fields consistent with each other. Every field is a primitive, a String or an ArrayList of this
 * same type, so with Serializable a whole subtree can be written out by Java serialization.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PoolOpportunityOrganizationEntity implements Serializable {
    /**
     * Children is null until setChildren is called, so code walking the tree must handle both a
     * null list and an empty one.
     */
    private ArrayList<PoolOpportunityOrganizationEntity> Children;
    /**
     * ID is an int and OrganizationUnitID is a String; they are separate fields, and setting one
     * leaves the other unchanged.
     */
    private int ID;
    private boolean Inactive;
    private boolean IsDisplayed;
    private boolean IsExistChildren;
    private boolean IsLastNode;
    private String MISACode;
    private String OrganizationUnitCode;
    private String OrganizationUnitID;
    private String OrganizationUnitName;
    private String OrganizationUnitTypeID;
    private String OrganizationUnitTypeName;
    private String ParentID;
    private String ParentOrganizationUnitName;
    private boolean IsSystem;
    private boolean isBack;

    /**
     * selected is declared below its accessors, which Java allows because field order does not
     * affect access; it defaults to false.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected;

    public ArrayList<PoolOpportunityOrganizationEntity> getChildren() {
        return Children;
    }

    public int getID() {
        return ID;
    }

    public String getMISACode() {
        return MISACode;
    }

    public String getOrganizationUnitCode() {
        return OrganizationUnitCode;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public String getOrganizationUnitTypeID() {
        return OrganizationUnitTypeID;
    }

    public String getOrganizationUnitTypeName() {
        return OrganizationUnitTypeName;
    }

    public String getParentID() {
        return ParentID;
    }

    public String getParentOrganizationUnitName() {
        return ParentOrganizationUnitName;
    }

    public boolean isBack() {
        return isBack;
    }

    public boolean isDisplayed() {
        return IsDisplayed;
    }

    /**
     * IsExistChildren is a stored flag, not computed from Children, so it can be true while
     * Children is null or empty.
     */
    public boolean isExistChildren() {
        return IsExistChildren;
    }

    public boolean isInactive() {
        return Inactive;
    }

    public boolean isLastNode() {
        return IsLastNode;
    }

    public boolean isSystem() {
        return IsSystem;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * node and in any later serialized form.
     */
    public void setChildren(ArrayList<PoolOpportunityOrganizationEntity> children) {
        Children = children;
    }

    public void setDisplayed(boolean displayed) {
        IsDisplayed = displayed;
    }

    public void setExistChildren(boolean existChildren) {
        IsExistChildren = existChildren;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    public void setLastNode(boolean lastNode) {
        IsLastNode = lastNode;
    }

    public void setMISACode(String MISACode) {
        this.MISACode = MISACode;
    }

    public void setOrganizationUnitCode(String organizationUnitCode) {
        OrganizationUnitCode = organizationUnitCode;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }

    public void setOrganizationUnitTypeID(String organizationUnitTypeID) {
        OrganizationUnitTypeID = organizationUnitTypeID;
    }

    public void setOrganizationUnitTypeName(String organizationUnitTypeName) {
        OrganizationUnitTypeName = organizationUnitTypeName;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public void setParentOrganizationUnitName(String parentOrganizationUnitName) {
        ParentOrganizationUnitName = parentOrganizationUnitName;
    }

    public void setSystem(boolean system) {
        IsSystem = system;
    }
}
