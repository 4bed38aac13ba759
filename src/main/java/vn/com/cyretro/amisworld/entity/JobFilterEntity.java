/*
 * Stores one saved task filter as plain fields: a name, an int ID, the flags Inactive, IsSystem
 * and isSelected, and FilterData, a String kept without parsing or validation. The flags start
 * false and the Strings null.
 */
package vn.com.cyretro.amisworld.entity;

public class JobFilterEntity {

    private String FilterData;
    private String FilterName;
    private int ID;
    private boolean Inactive;

    /**
     * The accessors for IsSystem are isSystem and setSystem, so the property name differs from the
     * field name, while isSelected shares its name with its lower-case field.
     */
    private boolean IsSystem;
    private boolean isSelected;

    public String getFilterData() {
        return this.FilterData;
    }

    public String getFilterName() {
        return this.FilterName;
    }

    public int getID() {
        return this.ID;
    }

    public boolean isInactive() {
        return this.Inactive;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isSystem() {
        return this.IsSystem;
    }

    public void setFilterData(String filterData) {
        this.FilterData = filterData;
    }

    public void setFilterName(String filterName) {
        this.FilterName = filterName;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setInactive(boolean inactive) {
        this.Inactive = inactive;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSystem(boolean isSystem) {
        this.IsSystem = isSystem;
    }
}
