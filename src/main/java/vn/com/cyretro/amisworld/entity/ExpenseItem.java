/*
 * Holds an expense item's id, name and a selection flag for one entry, with the inner class
 * ExpenseItemData wrapping a list of such items under the JSON key Data.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseItem {
    private String ExpenseItemID;
    private String ExpenseItemName;
    /**
     * Package-private and untouched by the id or name setters; it reads false until setSelected is
     * called.
     */
    boolean isSelected;

    /**
     * @return the expenseItemID
     */
    public String getExpenseItemID() {
        return ExpenseItemID;
    }

    /**
     * @return the expenseItemName
     */
    public String getExpenseItemName() {
        return ExpenseItemName;
    }

    /**
     * @return isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * @param expenseItemID the expenseItemID to set
     */
    public void setExpenseItemID(String expenseItemID) {
        this.ExpenseItemID = expenseItemID;
    }

    /**
     * @param expenseItemName the expenseItemName to set
     */
    public void setExpenseItemName(String expenseItemName) {
        this.ExpenseItemName = expenseItemName;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public class ExpenseItemData {
        /**
         * Gson maps the key Data to this list; it stays null when the key is absent.
         */
        @SerializedName("Data")
        List<ExpenseItem> emExpenseItems;
        public List<ExpenseItem> getEmExpenseItems() {
            return emExpenseItems;
        }

        public void setEmExpenseItems(List<ExpenseItem> emExpenseItems) {
            this.emExpenseItems = emExpenseItems;
        }
    }


}
