/*
 * BaseEntity subclass whose Data payload is a list of OrganizationEntity items; the list is null
 * until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class BranchEntityResult extends BaseEntity{
    private ArrayList<OrganizationEntity> Data;

    public ArrayList<OrganizationEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<OrganizationEntity> data) {
        Data = data;
    }
}
