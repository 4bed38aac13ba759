/*
 * Response wrapper adding to BaseEntity a Data field with one EmployeeDetail, null when absent.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeDetailResult extends BaseEntity {
    private EmployeeDetail Data;

    public EmployeeDetail getData() {
        return Data;
    }

    public void setData(EmployeeDetail data) {
        Data = data;
    }


}
