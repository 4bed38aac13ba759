/*
 * Wraps a list of mission allowance entities in a mutable holder.
 */
package vn.com.cyretro.amisworld.event;

import java.util.List;

import vn.com.cyretro.amisworld.entity.MissionAllowance;

public class SelectMissionAllowance {
    List<MissionAllowance> listMissionAllowance;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through the getter.
     */
    public SelectMissionAllowance(List<MissionAllowance> listMissionAllowance) {
        this.listMissionAllowance = listMissionAllowance;
    }

    public List<MissionAllowance> getListMissionAllowance() {
        return listMissionAllowance;
    }

    public void setListMissionAllowance(List<MissionAllowance> listMissionAllowance) {
        this.listMissionAllowance = listMissionAllowance;
    }
}
