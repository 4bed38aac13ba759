/*
 * Holds one income line of a mission allowance as a serializable bean: an amount, a description, a
 * name, the owning allowance and income identifiers, and audit fields. The clone and compare
 * methods use the same three content fields: amount, description and income name. A copy from
 * clone has null identifiers, null audit fields and entity state 0, and compare does not look at
 * any of them.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

import vn.com.cyretro.amisworld.util.Util_String;

public class MissionAllowanceIncome implements Serializable {

    private double Amount;
    private String CreatedBy;
    private String CreatedDate;
    private String Description;
    private int MISAEntityState;
    private String MissionAllowanceID;
    private String MissionAllowanceIncomeID;
    private String MissionAllowanceIncomeName;
    private String ModifiedBy;
    private String ModifiedDate;

    /**
     * Static, with the source passed in; a null source throws NullPointerException. Only three
     * setters run, so MissionAllowanceIncomeID and MissionAllowanceID are not carried over to the
     * copy.
     */
    public static MissionAllowanceIncome clone(MissionAllowanceIncome missionAllowanceIncome) {
        MissionAllowanceIncome result = new MissionAllowanceIncome();
        result.setAmount(missionAllowanceIncome.getAmount());
        result.setDescription(missionAllowanceIncome.getDescription());
        result.setMissionAllowanceIncomeName(missionAllowanceIncome.getMissionAllowanceIncomeName());
        return result;

    }

    /**
     * A null argument throws NullPointerException. Amount is matched with exact ==, and the string
     * fields go through Util_String.compareString. The chain stops at the first difference.
     */
    public boolean compare(MissionAllowanceIncome missionAllowanceIncome) {

        return

                missionAllowanceIncome.getAmount() == getAmount() &&
                        Util_String.compareString(missionAllowanceIncome.getDescription(), getDescription()) &&
                        Util_String.compareString(missionAllowanceIncome.getMissionAllowanceIncomeName(), getMissionAllowanceIncomeName());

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

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public String getMissionAllowanceID() {
        return MissionAllowanceID;
    }

    public void setMissionAllowanceID(String missionAllowanceID) {
        MissionAllowanceID = missionAllowanceID;
    }

    public String getMissionAllowanceIncomeID() {
        return MissionAllowanceIncomeID;
    }

    public void setMissionAllowanceIncomeID(String missionAllowanceIncomeID) {
        MissionAllowanceIncomeID = missionAllowanceIncomeID;
    }

    public String getMissionAllowanceIncomeName() {
        return MissionAllowanceIncomeName;
    }

    public void setMissionAllowanceIncomeName(String missionAllowanceIncomeName) {
        MissionAllowanceIncomeName = missionAllowanceIncomeName;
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
}
