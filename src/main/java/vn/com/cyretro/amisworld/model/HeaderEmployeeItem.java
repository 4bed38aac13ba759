/*
 * Feed header row wrapping one EmployeeEntity, reported as feed type 13.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class HeaderEmployeeItem implements IBaseNewFeedItem {
    /**
     * Package-private, so code in the same package can read or replace it without the accessors.
     */
    EmployeeEntity employee;

    @Override
    public int getFeedItemType() {
        return 13;
    }

    public EmployeeEntity getEmployee() {
        return employee;
    }

    public void setEmployee(EmployeeEntity employee) {
        this.employee = employee;
    }
}
