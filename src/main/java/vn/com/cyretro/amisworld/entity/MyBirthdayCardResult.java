/*
 * Adds a list of BirthdayCardEntity in a Data field to whatever BaseEntity already carries.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class MyBirthdayCardResult extends BaseEntity {
    private ArrayList<BirthdayCardEntity> Data;

    public ArrayList<BirthdayCardEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<BirthdayCardEntity> data) {
        Data = data;
    }
}
