/*
 * Wraps a list of pool-opportunity report rows in Data on top of BaseEntity; Data stays null until
 * set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class PoolOpportunityResult extends BaseEntity {
    private ArrayList<PoolOpportunityDataEntity> Data;

    public ArrayList<PoolOpportunityDataEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<PoolOpportunityDataEntity> data) {
        Data = data;
    }
}
