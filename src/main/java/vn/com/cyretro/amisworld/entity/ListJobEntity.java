package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class ListJobEntity extends BaseEntity {


    // region member

    private ArrayList<JobDetailEntity> Data;

    // endregion

    // region constructor

    public ListJobEntity() {
    }

    // endregion

    // region getter

    public ArrayList<JobDetailEntity> getData() {
        return Data;
    }

    // endregion

    // region setter

    public void setData(ArrayList<JobDetailEntity> data) {
        Data = data;
    }

    // endregion
}
