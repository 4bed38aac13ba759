/*
 * Groups three lists of PoolOpportunityDashboardValueEntity (EffectExploit, NumberNotBeenContacted
 * and NumberNotBeenContactedForFiveDays), carried as the Data of PoolOpportunityDashboardResult.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class PoolOpportunityDashboardDataEntity {
    /**
     * Each list starts null and stays null if never set, so readers check before iterating. The
     * getters return the stored list, not a copy, so a caller's changes reach this object.
     */
    private ArrayList<PoolOpportunityDashboardValueEntity> EffectExploit;
    private ArrayList<PoolOpportunityDashboardValueEntity> NumberNotBeenContacted;
    private ArrayList<PoolOpportunityDashboardValueEntity> NumberNotBeenContactedForFiveDays;

    public ArrayList<PoolOpportunityDashboardValueEntity> getEffectExploit() {
        return EffectExploit;
    }

    public ArrayList<PoolOpportunityDashboardValueEntity> getNumberNotBeenContacted() {
        return NumberNotBeenContacted;
    }

    public ArrayList<PoolOpportunityDashboardValueEntity> getNumberNotBeenContactedForFiveDays() {
        return NumberNotBeenContactedForFiveDays;
    }

    public void setEffectExploit(ArrayList<PoolOpportunityDashboardValueEntity> effectExploit) {
        EffectExploit = effectExploit;
    }

    public void setNumberNotBeenContacted(ArrayList<PoolOpportunityDashboardValueEntity> numberNotBeenContacted) {
        NumberNotBeenContacted = numberNotBeenContacted;
    }

    public void setNumberNotBeenContactedForFiveDays(ArrayList<PoolOpportunityDashboardValueEntity> numberNotBeenContactedForFiveDays) {
        NumberNotBeenContactedForFiveDays = numberNotBeenContactedForFiveDays;
    }
}
