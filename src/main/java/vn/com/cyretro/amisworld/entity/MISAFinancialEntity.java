/*
 * Holds eighteen double amounts as a plain mutable bean, where each field has one getter that
 * returns it and one setter that overwrites it, with no logic between them. Nothing is derived
 * here, so setting Payment and Receipt leaves TotalAmount at whatever was last stored, or 0.0 if
 * it was never set. MISAFinancialResult carries one of these in its Data field.
 */
package vn.com.cyretro.amisworld.entity;

public class MISAFinancialEntity {
    /**
     * Field names start upper-case while the accessors use the usual camel-case forms, so code
     * that reads fields by their exact name sees AmountBA, not amountBA.
     */
    private double AmountBA;
    private double AmountCA;
    private double AmountPayment;
    private double AmountReceipt;
    /**
     * Six fields carry a CT prefix, and each pairs with an unprefixed field of the same remaining
     * name, such as CTPayment and Payment. The two are stored independently and nothing keeps them
     * in step.
     */
    private double CTAmountPayment;
    private double CTAmountReceipt;
    private double CTPayment;
    private double CTReceipt;
    private double CTTotalAmountProfit;
    private double CTTotalAmountReceiptOnTax;
    /**
     * Debt, InventoryInStock and MoneySavedInBank have no CT counterpart.
     */
    private double Debt;
    private double InventoryInStock;
    private double MoneySavedInBank;
    private double Payment;
    private double Receipt;
    private double TotalAmount;
    private double TotalAmountProfit;
    private double TotalAmountReceiptOnTax;

    public double getAmountBA() {
        return this.AmountBA;
    }

    public double getAmountCA() {
        return this.AmountCA;
    }

    public double getAmountPayment() {
        return this.AmountPayment;
    }

    public double getAmountReceipt() {
        return this.AmountReceipt;
    }

    public double getCTAmountPayment() {
        return this.CTAmountPayment;
    }

    public double getCTAmountReceipt() {
        return this.CTAmountReceipt;
    }

    public double getCTPayment() {
        return this.CTPayment;
    }

    public double getCTReceipt() {
        return this.CTReceipt;
    }

    public double getCTTotalAmountProfit() {
        return this.CTTotalAmountProfit;
    }

    public double getCTTotalAmountReceiptOnTax() {
        return this.CTTotalAmountReceiptOnTax;
    }

    public double getDebt() {
        return this.Debt;
    }

    public double getInventoryInStock() {
        return this.InventoryInStock;
    }

    public double getMoneySavedInBank() {
        return this.MoneySavedInBank;
    }

    public double getPayment() {
        return this.Payment;
    }

    public double getReceipt() {
        return this.Receipt;
    }

    public double getTotalAmount() {
        return this.TotalAmount;
    }

    public double getTotalAmountProfit() {
        return this.TotalAmountProfit;
    }

    public double getTotalAmountReceiptOnTax() {
        return this.TotalAmountReceiptOnTax;
    }


    /**
     * Setters accept any double, including negative values, NaN and infinities, without a check.
     * As binary doubles, a value such as 0.1 is stored only approximately, so sums of these
     * amounts can show tiny rounding errors.
     */
    public void setAmountBA(double amountBA) {
        this.AmountBA = amountBA;
    }

    public void setAmountCA(double amountCA) {
        this.AmountCA = amountCA;
    }

    public void setAmountPayment(double amountPayment) {
        this.AmountPayment = amountPayment;
    }

    public void setAmountReceipt(double amountReceipt) {
        this.AmountReceipt = amountReceipt;
    }

    public void setCTAmountPayment(double cTAmountPayment) {
        this.CTAmountPayment = cTAmountPayment;
    }

    public void setCTAmountReceipt(double cTAmountReceipt) {
        this.CTAmountReceipt = cTAmountReceipt;
    }

    public void setCTPayment(double cTPayment) {
        this.CTPayment = cTPayment;
    }

    public void setCTReceipt(double cTReceipt) {
        this.CTReceipt = cTReceipt;
    }

    public void setCTTotalAmountProfit(double cTTotalAmountProfit) {
        this.CTTotalAmountProfit = cTTotalAmountProfit;
    }

    public void setCTTotalAmountReceiptOnTax(double cTTotalAmountReceiptOnTax) {
        this.CTTotalAmountReceiptOnTax = cTTotalAmountReceiptOnTax;
    }

    public void setDebt(double debt) {
        this.Debt = debt;
    }

    public void setInventoryInStock(double inventoryInStock) {
        this.InventoryInStock = inventoryInStock;
    }

    public void setMoneySavedInBank(double moneySavedInBank) {
        this.MoneySavedInBank = moneySavedInBank;
    }

    public void setPayment(double payment) {
        this.Payment = payment;
    }

    public void setReceipt(double receipt) {
        this.Receipt = receipt;
    }

    public void setTotalAmount(double totalAmount) {
        this.TotalAmount = totalAmount;
    }

    public void setTotalAmountProfit(double totalAmountProfit) {
        this.TotalAmountProfit = totalAmountProfit;
    }

    public void setTotalAmountReceiptOnTax(double totalAmountReceiptOnTax) {
        this.TotalAmountReceiptOnTax = totalAmountReceiptOnTax;
    }
}
