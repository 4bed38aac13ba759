/*
 * Wraps a single AccountantEmployeeDebtEntity as Data, whereas AccountantEmployeeDebtResult wraps
 * a list of them.
 */
package vn.com.cyretro.amisworld.entity;

public class AccountantEmployeeDebtDetailResult extends BaseEntity {

    private AccountantEmployeeDebtEntity Data;

    public AccountantEmployeeDebtEntity getData() {
        return Data;
    }

    public void setData(AccountantEmployeeDebtEntity data) {
        Data = data;
    }
}
