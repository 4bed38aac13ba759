package vn.com.cyretro.amisworld.entity;

/**
 * One row of the pool opportunity pickers (product, cancel reason, trading block): its name and
 * whether it is ticked.
 */
public class OpportunityProductEntity {
    private String name;
    private boolean isChecked;

    public OpportunityProductEntity(String name, boolean isChecked) {
        this.name = name;
        this.isChecked = isChecked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
