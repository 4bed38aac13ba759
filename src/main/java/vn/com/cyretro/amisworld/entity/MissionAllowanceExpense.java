/*
 * Holds one expense line of a mission allowance as a serializable bean: a quantity, a unit cost
 * and an amount as doubles, plus the expense item, unit text, description, identifiers and audit
 * fields. The clone and compare methods work on the same six content fields: number, description,
 * expense item, unit cost, unit expense and amount. Identifiers, audit fields and the entity state
 * are outside both, so a copy made by clone starts with them at null or zero, and compare ignores
 * them.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

import vn.com.cyretro.amisworld.util.Util_String;

public class MissionAllowanceExpense implements Serializable {

    /**
     * Amount is stored on its own; nothing in this class derives it from Number and UnitCost.
     */
    private double Amount;
    private String CreatedBy;
    private String CreatedDate;
    private String Description;
    private String ExpenseItemID;
    private int MISAEntityState;
    private String MissionAllowanceExpenseItemID;
    private String MissionAllowanceID;
    private String ModifiedBy;
    private String ModifiedDate;
    private double Number;
    private double UnitCost;

    private String UnitExpense;

    /**
     * Static, so the source comes in as the argument, and a null source throws
     * NullPointerException. CreatedBy, CreatedDate, MISAEntityState,
     * MissionAllowanceExpenseItemID, MissionAllowanceID, ModifiedBy and ModifiedDate are not
     * copied, so the result holds null or 0 in them.
     */
    public static MissionAllowanceExpense clone(MissionAllowanceExpense missionAllowanceExpense) {
        MissionAllowanceExpense result = new MissionAllowanceExpense();
        result.setNumber(missionAllowanceExpense.getNumber());
        result.setDescription(missionAllowanceExpense.getDescription());
        result.setExpenseItemID(missionAllowanceExpense.getExpenseItemID());
        result.setUnitCost(missionAllowanceExpense.getUnitCost());
        result.setUnitExpense(missionAllowanceExpense.getUnitExpense());
        result.setAmount(missionAllowanceExpense.getAmount());
        return result;

    }

    /**
     * A null argument throws NullPointerException. The three doubles are matched with exact ==, so
     * an amount computed as 0.1 + 0.2 does not equal a stored 0.3, while -0.0 and 0.0 do count as
     * equal.
     */
    public boolean compare(MissionAllowanceExpense missionAllowanceExpense) {

        // The && chain stops at the first field that differs, so later getters are not called once
        // a mismatch is found.
        return Util_String.compareString(getExpenseItemID(), missionAllowanceExpense.getExpenseItemID()) &&
                Util_String.compareString(missionAllowanceExpense.getUnitExpense(), getUnitExpense()) &&

                missionAllowanceExpense.getNumber() == getNumber() &&
                missionAllowanceExpense.getUnitCost() == getUnitCost() &&
                getAmount() == missionAllowanceExpense.getAmount() &&
                Util_String.compareString(missionAllowanceExpense.getDescription(), getDescription());

    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getExpenseItemID() {
        return ExpenseItemID;
    }

    public void setExpenseItemID(String expenseItemID) {
        ExpenseItemID = expenseItemID;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public String getMissionAllowanceExpenseItemID() {
        return MissionAllowanceExpenseItemID;
    }

    public void setMissionAllowanceExpenseItemID(String missionAllowanceExpenseItemID) {
        MissionAllowanceExpenseItemID = missionAllowanceExpenseItemID;
    }

    public String getMissionAllowanceID() {
        return MissionAllowanceID;
    }

    public void setMissionAllowanceID(String missionAllowanceID) {
        MissionAllowanceID = missionAllowanceID;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public double getNumber() {
        return Number;
    }

    public void setNumber(double number) {
        Number = number;
    }

    public double getUnitCost() {
        return UnitCost;
    }

    public void setUnitCost(double unitCost) {
        UnitCost = unitCost;
    }

    public String getUnitExpense() {
        return UnitExpense;
    }

    public void setUnitExpense(String unitExpense) {
        UnitExpense = unitExpense;
    }
}
