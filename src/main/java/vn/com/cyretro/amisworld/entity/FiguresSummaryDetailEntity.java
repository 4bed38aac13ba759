package vn.com.cyretro.amisworld.entity;

public class FiguresSummaryDetailEntity {
    private String AccountName;
    /**
     * Held as a String so leading zeros are kept.
     */
    private String AccountNumber;
    /**
     * A double, so sums can carry binary remainders; 0.1 + 0.2 gives 0.30000000000000004, so round
     * before display.
     */
    private double Amount;
    /**
     * @return the accountName
     */
    public String getAccountName() {
        return AccountName;
    }
    /**
     * @return the accountNumber
     */
    public String getAccountNumber() {
        return AccountNumber;
    }
    /**
     * @return the amount
     */
    public double getAmount() {
        return Amount;
    }
    /**
     * @param accountName the accountName to set
     */
    public void setAccountName(String accountName) {
        AccountName = accountName;
    }
    /**
     * @param accountNumber the accountNumber to set
     */
    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
    /**
     * @param amount the amount to set
     */
    public void setAmount(double amount) {
        Amount = amount;
    }
}
