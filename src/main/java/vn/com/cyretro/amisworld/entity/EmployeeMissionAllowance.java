/*
 * Business-trip allowance entry for an employee: mission, destination, actual start and end dates
 * and a description, plus three ids and an entity state. clone copies only the five descriptive
 * fields, and compare checks exactly those five, so ids and entity state never affect a
 * comparison.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

import vn.com.cyretro.amisworld.util.Util_String;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeMissionAllowance implements Serializable {
	private String EmployeeID;
	private String EmployeeMissionAllowanceID;
	private String MissionAllowanceID;
	private String Mission;
	private String Destination;
	private String FactStartDate;
	private String FactEndDate;
	private String Description;
	/**
	 * Defaults to 0. clone never carries it over, so callers must set it on the copy when it
	 * matters.
	 */
	private int MISAEntityState;

	/**
	 * Ids and MISAEntityState are not copied, so the copy has null ids and state 0. Any exception,
	 * including one from a null argument, goes to MISACommon.handleException, and an empty
	 * instance is returned instead.
	 */
	public static EmployeeMissionAllowance clone(
			EmployeeMissionAllowance mission) {
		try {
			EmployeeMissionAllowance _mission = new EmployeeMissionAllowance();
			_mission.setFactStartDate(mission.getFactStartDate());
			_mission.setFactEndDate(mission.getFactEndDate());
			_mission.setDescription(mission.getDescription());
			_mission.setMission(mission.getMission());
			_mission.setDestination(mission.getDestination());
			return _mission;
		} catch (Exception e) {
			MISACommon.handleException(e);
			return new EmployeeMissionAllowance();
		}
	}

	/**
	 * Each field pair goes through Util_String.compareString, and the && chain stops at the first
	 * mismatch. A null argument is not caught and throws when its first getter is called.
	 */
	public boolean compare(EmployeeMissionAllowance mission) {
		return Util_String.compareString(getFactStartDate(),
				mission.getFactStartDate())
				&& Util_String.compareString(getFactEndDate(),
						mission.getFactEndDate())
				&& Util_String.compareString(getMission(),
						mission.getMission())
				&& Util_String.compareString(getDestination(),
						mission.getDestination())
				&& Util_String.compareString(getDescription(),
						mission.getDescription());
	}

	public String getDescription() {
		return Description;
	}

	public String getDestination() {
		return Destination;
	}

	public String getEmployeeID() {
		return EmployeeID;
	}

	public String getEmployeeMissionAllowanceID() {
		return EmployeeMissionAllowanceID;
	}

	public String getFactEndDate() {
		return FactEndDate;
	}

	public String getFactStartDate() {
		return FactStartDate;
	}

	public int getMISAEntityState() {
		return MISAEntityState;
	}

	public String getMission() {
		return Mission;
	}

	public String getMissionAllowanceID() {
		return MissionAllowanceID;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setDestination(String destination) {
		Destination = destination;
	}

	public void setEmployeeID(String employeeID) {
		EmployeeID = employeeID;
	}

	public void setEmployeeMissionAllowanceID(
			String employeeMissionAllowanceID) {
		EmployeeMissionAllowanceID = employeeMissionAllowanceID;
	}

	public void setFactEndDate(String factEndDate) {
		FactEndDate = factEndDate;
	}

	public void setFactStartDate(String factStartDate) {
		FactStartDate = factStartDate;
	}

	public void setMISAEntityState(int mISAEntityState) {
		MISAEntityState = mISAEntityState;
	}

	public void setMission(String mission) {
		Mission = mission;
	}

	public void setMissionAllowanceID(String missionAllowanceID) {
		MissionAllowanceID = missionAllowanceID;
	}

}
