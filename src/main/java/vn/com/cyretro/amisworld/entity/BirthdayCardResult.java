/*
 * BaseEntity subclass wrapping a single BirthdayCardEntity as its Data payload, read through
 * getData() and null until set.
 */
package vn.com.cyretro.amisworld.entity;

public class BirthdayCardResult extends BaseEntity {
    private BirthdayCardEntity Data;

    public BirthdayCardResult() {
    }

    public BirthdayCardEntity getData() {
        return Data;
    }

    public void setData(BirthdayCardEntity data) {
        Data = data;
    }
}
