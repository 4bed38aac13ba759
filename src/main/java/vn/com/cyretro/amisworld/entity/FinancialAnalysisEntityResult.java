/*
 * Holds a financial-analysis response: the inherited BaseEntity part plus a list of FinancialData
 * rows, each row carrying a name, a code, a unit and several amounts. The class only stores and
 * returns values and computes nothing. The String constants nested in FinancialData are plain
 * keys, and nothing in this class compares them against a row's Code or Name.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class FinancialAnalysisEntityResult extends BaseEntity {
    /**
     * Stays null until setData is called. The getter returns this same list object, so changes
     * made through it show up in this result.
     */
    private ArrayList<FinancialData> Data;

    public ArrayList<FinancialData> getData() {
        return Data;
    }

    public void setData(ArrayList<FinancialData> data) {
        Data = data;
    }

    /**
     * Being a non-static inner class, each FinancialData instance keeps a reference to an
     * enclosing FinancialAnalysisEntityResult. Code outside that instance must build one as
     * outer.new FinancialData().
     */
    public class FinancialData {
        /**
         * These first keys are word-style names. The "Item.x.y" keys further down are coded
         * identifiers.
         */
        public static final String MONEY_SAVED_IN_BANK = "MoneySavedInBank";
        public static final String INVENTORY_IN_STOCK = "InventoryInStock";
        public static final String LOANS_AND_DEBIT_AMOUNT = "LoansAndDebitAmount";
        public static final String PLANNING_AMOUNT = "PlanningAmount";
        public static final String REVENUE_AMOUNT = "RevenueAmount";
        public static final String EXPENSE_AMOUNT = "ExpenseAmount";
        public static final String OTHER_REVENUE_AMOUNT = "OtherRevenueAmount";
        public static final String OTHER_EXPENSE_AMOUNT = "OtherExpenseAmount";
        public static final String GROSS_PROFIT = "GrossProfit";
        public static final String NET_PROFIT = "NetProfit";
        public static final String NET_OPERATING_PROFIT = "NetOperatingProfit";
        public static final String PAYMENT = "Payment";
        public static final String RECEIPT = "Receipt";
        public static final String TOTAL_AMOUNT = "TotalAmount";
        public static final String AMOUNT_CA = "AmountCA";
        public static final String AMOUNT_BA = "AmountBA";
        /**
         * The item keys are not declared in code order: I.2 comes before I.1 here, and IV.2 is
         * declared last. Look keys up by value, not by declaration order.
         */
        public static final String SHORT_PAYMENT_ABILITY = "Item.I.2";
        public static final String CURRENT_PAYMENT_ABILITY = "Item.I.1";
        public static final String IMMEDIATELY_PAYMENT_ABILITY = "Item.I.4";
        public static final String FAST_PAYMENT_ABILITY = "Item.I.3";
        public static final String INTEREST_PAYMENT_ABILITY = "Item.I.5";
        public static final String INVENTORY_ROTATION = "Item.II.1";
        public static final String RECEIVABLE_ROTATION = "Item.II.2";
        public static final String FLOATING_CAPITAL_ROTATION = "Item.II.3";
        public static final String PROFIT_AFTER_TAX = "Item.III.1";
        public static final String PROFIT_CAPITAL = "Item.III.2";
        public static final String PROFIT_ASSET = "Item.III.3";
        public static final String PROFIT_INVESTMENT = "Item.III.4";
        public static final String DEBT_COEFFICIENT = "Item.IV.1";
        public static final String DEBT_ON_OWNER_MONEY = "Item.IV.3";
        public static final String ASSET_STRUCTURE = "Item.IV.4";
        public static final String OWNER_MONEY = "Item.IV.2";

        /**
         * AmountUnit is stored exactly as set. No getter here scales the amounts by it, so callers
         * must apply it themselves.
         */
        private int AmountUnit;
        private String Name;
        private double RevenueAmount;
        private double PlanningAmount;
        private double ExpenseAmount;
        /**
         * ProfitAmount is stored independently. It is not derived from RevenueAmount minus
         * ExpenseAmount in this class.
         */
        private double ProfitAmount;
        private double Amount;
        /**
         * Code is the only field with both a getter and a setter placed ahead of the others. It
         * has no validation, so any string, including null, is accepted.
         */
        private String Code;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public double getAmount() {
            return Amount;
        }

        public int getAmountUnit() {
            return AmountUnit;
        }

        public String getName() {
            return Name;
        }

        public double getRevenueAmount() {
            return RevenueAmount;
        }

        public double getPlanningAmount() {
            return PlanningAmount;
        }

        public double getProfitAmount() {
            return ProfitAmount;
        }

        public double getExpenseAmount() {
            return ExpenseAmount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public void setAmountUnit(int amountUnit) {
            AmountUnit = amountUnit;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setRevenueAmount(double revenueAmount) {
            RevenueAmount = revenueAmount;
        }

        public void setPlanningAmount(double planningAmount) {
            PlanningAmount = planningAmount;
        }

        public void setProfitAmount(double profitAmount) {
            ProfitAmount = profitAmount;
        }

        public void setExpenseAmount(double expenseAmount) {
            ExpenseAmount = expenseAmount;
        }
    }
}
