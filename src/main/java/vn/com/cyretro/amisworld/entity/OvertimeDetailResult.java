/*
 * Wraps one OvertimeApplicationEntity as the Data of a BaseEntity result.
 */
package vn.com.cyretro.amisworld.entity;

public class OvertimeDetailResult extends BaseEntity{

    private OvertimeApplicationEntity Data;

    public OvertimeApplicationEntity getData() {
        return Data;
    }

    public void setData(OvertimeApplicationEntity data) {
        Data = data;
    }
}
