/*
 * Pairs an integer type with a display name, with an optional flag that marks the entry as a child
 * level. The type is not range-checked, and the class holds no list of the entries.
 */
package vn.com.cyretro.amisworld.entity;

public class JobCriteriaEntity {

    private int type;
    private String name; // Tên tiêu chí
    private boolean isChild; // có phải là cấp con hay không

    /**
     * The two-argument form leaves isChild at its default of false, so it creates a top-level
     * entry.
     */
    public JobCriteriaEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public JobCriteriaEntity(int type, String name, boolean isChild) {
        this.type = type;
        this.name = name;
        this.isChild = isChild;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }
}
