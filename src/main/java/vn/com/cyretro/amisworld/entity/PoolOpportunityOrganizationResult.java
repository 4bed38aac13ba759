/*
 * Holds the response payload as one raw String in Data, on top of BaseEntity.
 */
package vn.com.cyretro.amisworld.entity;

public class PoolOpportunityOrganizationResult extends BaseEntity {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
