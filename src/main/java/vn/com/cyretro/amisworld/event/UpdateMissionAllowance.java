/*
 * Holds one mission allowance entity with an int status, both replaceable by setters.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.MissionAllowance;

public class UpdateMissionAllowance {
    MissionAllowance missionAllowance;
    /**
     * This class gives its values no meaning and accepts any int.
     */
    int status;

    public UpdateMissionAllowance(MissionAllowance missionAllowance, int status) {
        this.missionAllowance = missionAllowance;
        this.status = status;
    }

    /**
     * status defaults to zero here, so a zero from getStatus may mean no status was given.
     */
    public UpdateMissionAllowance(MissionAllowance missionAllowance) {
        this.missionAllowance = missionAllowance;
    }

    public MissionAllowance getMissionAllowance() {
        return missionAllowance;
    }

    public int getStatus() {
        return status;
    }

    public void setMissionAllowance(MissionAllowance missionAllowance) {
        this.missionAllowance = missionAllowance;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
