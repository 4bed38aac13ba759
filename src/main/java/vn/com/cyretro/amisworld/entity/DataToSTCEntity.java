/*
 * Holds one record with an amount, a date string, a description and three int codes, each with a
 * plain getter and setter and no validation.
 */
package vn.com.cyretro.amisworld.entity;

public class DataToSTCEntity {
    /**
     * The amount is a double, so fractional values carry binary floating-point rounding, and an
     * unset amount reads as 0.0.
     */
    private double amount;
    private int app;
    /**
     * The date is kept as text; nothing here parses or checks its format.
     */
    private String date;
    private String description;
    private int dictionaryKey;
    private int tranType;

    public double getAmount() {
        return amount;
    }

    public int getApp() {
        return app;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getDictionaryKey() {
        return dictionaryKey;
    }

    public int getTranType() {
        return tranType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDictionaryKey(int dictionaryKey) {
        this.dictionaryKey = dictionaryKey;
    }

    public void setTranType(int tranType) {
        this.tranType = tranType;
    }
}
