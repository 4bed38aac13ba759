/*
 * Wraps a list of DashBoardEmployeeEntity rows as the Data payload on top of BaseEntity.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class DashBoardEmployeeResult extends BaseEntity {
    private ArrayList<DashBoardEmployeeEntity> Data;

    public ArrayList<DashBoardEmployeeEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<DashBoardEmployeeEntity> data) {
        Data = data;
    }
}
