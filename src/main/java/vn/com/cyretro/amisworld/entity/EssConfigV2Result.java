package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class EssConfigV2Result extends BaseEntity {
    /**
     * Null until set; hasPermission given this null list returns false.
     */
    private ArrayList<EssConfigV2Entity> Data;

    /**
     * @return the data
     */
    public ArrayList<EssConfigV2Entity> getData() {
        return Data;
    }

    /**
     * @param arr the data to set
     */
    public void setData(ArrayList<EssConfigV2Entity> arr) {
        this.Data = arr;
    }


}
