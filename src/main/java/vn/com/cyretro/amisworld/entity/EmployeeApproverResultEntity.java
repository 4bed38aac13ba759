/*
 * Response wrapper that adds to BaseEntity a Data field holding one EmployeeApproverEntity, null
 * when the response lacks it.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeApproverResultEntity extends BaseEntity{
    private EmployeeApproverEntity Data;

    public EmployeeApproverEntity getData() {
        return Data;
    }

    public void setData(EmployeeApproverEntity data) {
        Data = data;
    }
}
