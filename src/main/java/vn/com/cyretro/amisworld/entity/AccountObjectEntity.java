/*
 * Describes one account object: its ID, name, address and tax code as strings and its credit and
 * debit balances as doubles, each with a plain getter and setter.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the fields, and any change to them
 * makes older serialized copies unreadable.
 */
public class AccountObjectEntity implements Serializable {

    private String AccountObjectID;
    private String AccountObjectName;
    private String Address;
    private String CompanyTaxCode;
    /**
     * Credit and Debit read 0.0 when never set, which looks the same as a real zero balance.
     */
    private double Credit;
    private double Debit;

    public String getAccountObjectID() {
        return AccountObjectID;
    }

    public String getAccountObjectName() {
        return AccountObjectName;
    }

    public String getAddress() {
        return Address;
    }

    public String getCompanyTaxCode() {
        return CompanyTaxCode;
    }

    public double getCredit() {
        return Credit;
    }

    public double getDebit() {
        return Debit;
    }

    public void setAccountObjectID(String accountObjectID) {
        AccountObjectID = accountObjectID;
    }

    public void setAccountObjectName(String accountObjectName) {
        AccountObjectName = accountObjectName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCompanyTaxCode(String companyTaxCode) {
        CompanyTaxCode = companyTaxCode;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }

    public void setDebit(double debit) {
        Debit = debit;
    }
}
