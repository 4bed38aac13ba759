/*
 * Holds three boolean permission flags, each read through an is-prefixed getter and written
 * through a setter, and each false until it is set.
 */
package vn.com.cyretro.amisworld.entity;

public class ACTBookPermissionEntity {

    private boolean AllowTwoBook;
    /**
     * The fields keep their leading capitals and Is prefix while the accessors drop the prefix, so
     * isFinancialBook reads IsFinancialBook.
     */
    private boolean IsFinancialBook;
    private boolean IsManagementBook;

    public boolean isAllowTwoBook() {
        return AllowTwoBook;
    }

    public boolean isFinancialBook() {
        return IsFinancialBook;
    }

    public boolean isManagementBook() {
        return IsManagementBook;
    }

    public void setAllowTwoBook(boolean allowTwoBook) {
        AllowTwoBook = allowTwoBook;
    }

    public void setFinancialBook(boolean financialBook) {
        IsFinancialBook = financialBook;
    }

    public void setManagementBook(boolean managementBook) {
        IsManagementBook = managementBook;
    }
}
