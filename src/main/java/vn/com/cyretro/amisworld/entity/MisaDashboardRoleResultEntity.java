/*
 * Wraps one MisaDashboardRoleEntity in Data beside the BaseEntity fields, and Data is null until
 * setData runs.
 */
package vn.com.cyretro.amisworld.entity;

public class MisaDashboardRoleResultEntity extends BaseEntity {
    private MisaDashboardRoleEntity Data;

    public MisaDashboardRoleEntity getData() {
        return this.Data;
    }

    public void setData(MisaDashboardRoleEntity misaDashboardRoleEntity) {
        this.Data = misaDashboardRoleEntity;
    }
}
