/*
 * Wraps a single int count as Data, which reads 0 until set.
 */
package vn.com.cyretro.amisworld.entity;

public class AcceptOvertimeCountResult extends BaseEntity {

    private int Data;

    public int getData() {
        return Data;
    }

    public void setData(int data) {
        Data = data;
    }
}
