package vn.com.cyretro.amisworld.entity;

/**
 * One year in the dashboard year filter list, with whether it is the chosen one.
 */
public class DashboardFilterYearEntity {
    private int value;
    private boolean isSelected;

    public DashboardFilterYearEntity(int value, boolean isSelected) {
        this.value = value;
        this.isSelected = isSelected;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
