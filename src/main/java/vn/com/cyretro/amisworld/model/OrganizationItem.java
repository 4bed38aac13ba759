/*
 * Node in a tree of organization entries, shown as a feed item of type 1000. Each node keeps a
 * title, a numeric ID, a depth level and display flags for expanded, selected and enabled, and
 * holds its children in organizationList as further OrganizationItem nodes. All values are plain
 * fields set through setters; nothing here derives level from a node's place in the tree, so
 * callers must set it.
 */
package vn.com.cyretro.amisworld.model;

import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class OrganizationItem implements IBaseNewFeedItem {

    private String title;
    private long idItem;
    private boolean isExpend;
    private boolean isSelected;
    private boolean isEnable;
    /**
     * Child nodes; null until setOrganizationList is called.
     */
    private List<OrganizationItem> organizationList;
    private int level;

    @Override
    public int getFeedItemType() {
        return 1000;
    }

    public String getTitle() {
        return title;
    }

    public long getIdItem() {
        return idItem;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public List<OrganizationItem> getOrganizationList() {
        return organizationList;
    }

    public int getLevel() {
        return level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIdItem(long idItem) {
        this.idItem = idItem;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setOrganizationList(List<OrganizationItem> organizationList) {
        this.organizationList = organizationList;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
