/*
 * Wraps one JobFilterEntity as the Data payload alongside whatever BaseEntity carries.
 */
package vn.com.cyretro.amisworld.entity;

public class CurrentJobFilterEntity extends BaseEntity {
    private JobFilterEntity Data;

    public JobFilterEntity getData() {
        return Data;
    }

    public void setData(JobFilterEntity data) {
        Data = data;
    }
}
