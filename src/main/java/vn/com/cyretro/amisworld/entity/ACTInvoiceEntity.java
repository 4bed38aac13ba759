/*
 * Carries one invoice row: an account object ID, an invoice number, invoice and payment dates as
 * raw strings, and closing credit and debit amounts as doubles, with a getter and setter for each.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and adding,
 * removing or renaming a field stops instances serialized earlier from being read back.
 */
public class ACTInvoiceEntity implements Serializable {

    private String AccountObjectID;
    private double ClosingCreditAmount;
    private double ClosingDebitAmount;
    /**
     * Dates stay as unparsed text; nothing here checks their format.
     */
    private String InvDate;
    private String InvNo;
    private String PaymentDate;

    public String getAccountObjectID() {
        return AccountObjectID;
    }

    public double getClosingCreditAmount() {
        return ClosingCreditAmount;
    }

    public double getClosingDebitAmount() {
        return ClosingDebitAmount;
    }

    public String getInvDate() {
        return InvDate;
    }

    public String getInvNo() {
        return InvNo;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setAccountObjectID(String accountObjectID) {
        AccountObjectID = accountObjectID;
    }

    public void setClosingCreditAmount(double closingCreditAmount) {
        ClosingCreditAmount = closingCreditAmount;
    }

    public void setClosingDebitAmount(double closingDebitAmount) {
        ClosingDebitAmount = closingDebitAmount;
    }

    public void setInvDate(String invDate) {
        InvDate = invDate;
    }

    public void setInvNo(String invNo) {
        InvNo = invNo;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }
}
