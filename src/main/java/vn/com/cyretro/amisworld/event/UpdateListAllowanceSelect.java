/*
 * Carries one select-all flag, fixed at construction and changeable through setSelectAll.
 */
package vn.com.cyretro.amisworld.event;

public class UpdateListAllowanceSelect {
    boolean isSelectAll;

    public UpdateListAllowanceSelect(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }
}
