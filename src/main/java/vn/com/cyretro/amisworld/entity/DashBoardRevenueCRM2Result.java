/*
 * Wraps a list of revenue chart rows as Data, extending BaseOpenApi where the other result
 * wrappers here extend BaseEntity.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class DashBoardRevenueCRM2Result extends BaseOpenApi {
    private ArrayList<DashBoardRevenueCRM2DataEntity> Data;

    public ArrayList<DashBoardRevenueCRM2DataEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<DashBoardRevenueCRM2DataEntity> data) {
        Data = data;
    }
}
