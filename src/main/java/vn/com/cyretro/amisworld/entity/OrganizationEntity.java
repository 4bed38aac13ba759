/*
 * Represents one organization unit parsed by Gson, linked to its parent through ParentID. It also
 * has unannotated fields such as isExpend, isSelected, isBack and level that callers set directly.
 * The static processListOrganizationUseBranch trims a flat unit list, in place, to a top unit and
 * its direct children. It uses checkHasParent to pick a top unit when no unit passes the
 * empty-ParentID test.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class OrganizationEntity implements Serializable {
    @SerializedName("OrganizationUnitID")
    public String OrganizationUnitID;

    @SerializedName("OrganizationUnitName")
    public String OrganizationUnitName;

    @SerializedName("ParentID")
    public String ParentID;

    @SerializedName("MISACode")
    public String MISACode;

    @SerializedName("MISAEntityState")
    public int MISAEntityState;

    @SerializedName("IsParent")
    public boolean IsParent;

    private String twoParentName;

    public boolean isExpend;

    public boolean isSelected;

    public boolean isBack;

    public int level;

    private boolean IsCompleted;

    public String getTwoParentName() {
        return twoParentName;
    }

    public boolean isCompleted() {
        return IsCompleted;
    }

    public void setCompleted(boolean completed) {
        IsCompleted = completed;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTwoParentName(String twoParentName) {
        this.twoParentName = twoParentName;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing OrganizationEntity; its Data
     * list holds the units of a response.
     */
    public class OrganizationJsonEntity extends BaseEntity{
        @SerializedName("Data")
        public List<OrganizationEntity> Data;
    }

    /**
     * Kiểm tra xem đơn vị có đơn vị cha trong danh sách không
     */
    private static boolean checkHasParent(OrganizationEntity organizationEntity, List<OrganizationEntity> organizationEntities) {
        // The list is searched including the unit itself, so a unit whose ParentID equals its own
        // OrganizationUnitID counts as having a parent. The comparison ignores case and stops at
        // the first match.
        boolean check = false;
        try {
            for (OrganizationEntity entity : organizationEntities) {
                if (MISACommon.getStringData(organizationEntity.ParentID).equalsIgnoreCase(entity.OrganizationUnitID)) {
                    check = true;
                    break;
                }
            }

        } catch (Exception e) {
            // Any exception goes to MISACommon.handleException, and false is returned, because
            // check only becomes true just before the loop exits.
            MISACommon.handleException(e);
        }
        return check;
    }

    /**
     * Xử lý danh sách trường hợp có công ty con
     */
    public static void processListOrganizationUseBranch(List<OrganizationEntity> organizationEntities) {
        try {
            OrganizationEntity entityForToolbar = null;
            boolean resultHasRoot = false;
            // Results are built in a separate list and copied back at the end, because changing
            // organizationEntities while iterating it would throw ConcurrentModificationException.
            // An exception before the copy leaves the caller's list unchanged.
            ArrayList<OrganizationEntity> organizationEntities1 = new ArrayList<>();

            for (OrganizationEntity entity : organizationEntities) {
                // The first unit for which MISACommon.isNullOrEmpty(ParentID) holds becomes the
                // root; any later such units are ignored.
                if (MISACommon.isNullOrEmpty(entity.ParentID)) {
                    resultHasRoot = true;
                    entityForToolbar = entity;
                    break;
                }
            }
            //Không có công ty cấp cao nhất
            if (!resultHasRoot) {
                // With no such root, the first unit whose parent is not in the list is kept alone,
                // without any of its children.
                for (OrganizationEntity organizationEntity : organizationEntities) {
                    if (!checkHasParent(organizationEntity, organizationEntities)) {
                        entityForToolbar = organizationEntity;
                        break;
                    }
                }
                organizationEntities1.add(entityForToolbar);
            } else {
                organizationEntities1.add(entityForToolbar);
                // Only direct children of the root are kept, in input order. Example: A (ID 1,
                // empty ParentID), B (ID 2, ParentID 1) and C (ID 3, ParentID 2) give [A, B]; C is
                // dropped as a grandchild.
                for (OrganizationEntity organizationEntity : organizationEntities) {
                    if (MISACommon.getStringData(organizationEntity.ParentID).equalsIgnoreCase(entityForToolbar.OrganizationUnitID)) {
                        organizationEntities1.add(organizationEntity);
                    }
                }
            }
            organizationEntities.clear();
            organizationEntities.addAll(organizationEntities1);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
