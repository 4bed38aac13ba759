/*
 * A mutable criterion pairing an int type with a display name and a child flag; all three can be
 * changed after construction.
 */
package vn.com.cyretro.amisworld.entity;

public class CriteriaEntity {
    private String name;
    private int type;
    private boolean isChild;

    /**
     * Leaves isChild at its Java default, false.
     */
    public CriteriaEntity(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public CriteriaEntity(int type, String name, boolean isChild) {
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

    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
