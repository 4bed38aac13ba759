/*
 * Holds one account's closing balance line: account number and name, closing credit and debit
 * amounts, and a HasChild flag, all set and read through plain accessors.
 */
package vn.com.cyretro.amisworld.entity;

public class AccountantBalanceEntity {
    private String AccountName;
    private String AccountNumber;
    /**
     * Credit and debit are kept as separate doubles; no net balance is computed here.
     */
    private double ClosingCreditAmount;
    private double ClosingDebitAmount;
    /**
     * HasChild is read through isHasChild and written through setHasChild, and it is false until
     * set.
     */
    private boolean HasChild;

    public String getAccountName() {
        return AccountName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public double getClosingCreditAmount() {
        return ClosingCreditAmount;
    }

    public double getClosingDebitAmount() {
        return ClosingDebitAmount;
    }

    public boolean isHasChild() {
        return HasChild;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setClosingCreditAmount(double closingCreditAmount) {
        ClosingCreditAmount = closingCreditAmount;
    }

    public void setClosingDebitAmount(double closingDebitAmount) {
        ClosingDebitAmount = closingDebitAmount;
    }

    public void setHasChild(boolean hasChild) {
        HasChild = hasChild;
    }
}
