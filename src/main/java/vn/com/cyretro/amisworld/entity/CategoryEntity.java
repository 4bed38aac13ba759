/*
 * Holds one category's id, name, description and priority, flags for home, menu display and
 * status, an integer MISAEntityState, and an isSelected flag, all behind plain getters and
 * setters.
 */
package vn.com.cyretro.amisworld.entity;

public class CategoryEntity {
    public CategoryEntity() {
    }

    private String CategoryID;
    private String CategoryName;
    private int MISAEntityState;
    /**
     * Accessors for this field are isHome() and setHome(), which drop the Is prefix of the field
     * name.
     */
    private boolean IsHome;
    private String Description;
    /**
     * Plain int with no range check; nothing in this class sorts by it.
     */
    private int Priority;
    private boolean ShowInMenu;
    private boolean Status;
    /**
     * The only lowercase field; its accessors isSelected() and setSelected() return and write this
     * stored value, not a computed one, and it starts false.
     */
    private boolean isSelected;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public boolean isHome() {
        return IsHome;
    }

    public void setHome(boolean home) {
        IsHome = home;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public boolean isShowInMenu() {
        return ShowInMenu;
    }

    public void setShowInMenu(boolean showInMenu) {
        ShowInMenu = showInMenu;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
