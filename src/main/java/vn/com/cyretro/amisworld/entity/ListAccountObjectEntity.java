package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class ListAccountObjectEntity extends BaseEntity {


    // region member

    private ArrayList<AccountObjectEntity> Data;

    // endregion

    // region constructor

    public ListAccountObjectEntity() {
    }

    // endregion

    // region getter

    public ArrayList<AccountObjectEntity> getData() {
        return Data;
    }

    // endregion

    // region setter

    public void setData(ArrayList<AccountObjectEntity> data) {
        Data = data;
    }

    // endregion
}
