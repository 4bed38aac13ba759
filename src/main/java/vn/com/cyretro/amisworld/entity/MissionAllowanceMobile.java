/*
 * Bundles a mission allowance header with its employee, expense, income and support lists, mapped
 * to JSON keys through Gson annotations. cloneObject makes a deep copy by turning this object into
 * JSON text and parsing it back into new instances. compare checks the header first, then each of
 * the three lists element by element, in order. The support list is not checked. Both methods
 * catch any exception, pass it to MISACommon.handleException, and return a fallback: an empty
 * object from cloneObject, or false from compare.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MissionAllowanceMobile {

    @SerializedName("MissionAllowance")
    MissionAllowance missionAllowance;
    /**
     * The JSON key is spelled "MissionAllowanceExpence", so payloads must use that exact spelling
     * for this list to be filled.
     */
    @SerializedName("MissionAllowanceExpence")
    List<MissionAllowanceExpense> missionAllowanceExpences;
    @SerializedName("MissionAllowanceIncome")
    List<MissionAllowanceIncome> missionAllowanceIncomes;
    /**
     * Without an annotation, Gson uses the field name "EmployeeMissionAllowance" as the JSON key.
     */
    List<EmployeeMissionAllowance> EmployeeMissionAllowance;

    /**
     * compare does not check this list, so two objects that differ only in support entries still
     * compare as equal.
     */
    private ArrayList<MissionAllowanceSupportEntity> MissionAllowanceSupport;

    public MissionAllowanceMobile cloneObject() {
        try {
            MissionAllowanceMobile result;
            // Serialising and parsing again gives new element objects, so edits to the copy's
            // lists or entries do not reach this instance.
            String json = ContextCommon.convertJsonToString(this);
            result = new Gson().fromJson(json, MissionAllowanceMobile.class);

            return result;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
            // The fallback has every field null. A later compare against it fails on the null
            // header, is caught, and returns false.
            return new MissionAllowanceMobile();
        }

    }

    public boolean compare(MissionAllowanceMobile missionAllowanceMobile) {
        try {

            // The header is compared first. When it differs, the method returns false without
            // looking at any list.
            if (getMissionAllowance().compare(missionAllowanceMobile.getMissionAllowance())) {

                // The sizes must match before the index loop, so that get(i) on the other list
                // stays in range.
                if (getEmployeeMissionAllowance().size() != missionAllowanceMobile.getEmployeeMissionAllowance().size()) {
                    return false;
                }
                // Matching is by position, so lists holding the same entries in a different order,
                // such as [A, B] and [B, A], return false unless A.compare(B) holds.
                for (int i = 0; i < getEmployeeMissionAllowance().size(); i++) {
                    if (!getEmployeeMissionAllowance().get(i).compare(missionAllowanceMobile.getEmployeeMissionAllowance().get(i))) {
                        return false;
                    }
                }


                if (getMissionAllowanceExpences().size() != missionAllowanceMobile.getMissionAllowanceExpences().size()) {
                    return false;
                }
                for (int i = 0; i < getMissionAllowanceExpences().size(); i++) {
                    if (!getMissionAllowanceExpences().get(i).compare(missionAllowanceMobile.getMissionAllowanceExpences().get(i))) {
                        return false;
                    }
                }


                if (getMissionAllowanceIncomes().size() != missionAllowanceMobile.getMissionAllowanceIncomes().size()) {
                    return false;
                }
                for (int i = 0; i < getMissionAllowanceIncomes().size(); i++) {
                    if (!getMissionAllowanceIncomes().get(i).compare(missionAllowanceMobile.getMissionAllowanceIncomes().get(i))) {
                        return false;
                    }
                }


                return true;
            } else {
                return false;
            }

        } catch (Exception ex) {
            // A null list, header or argument raises NullPointerException, which ends up here as
            // false rather than reaching the caller.
            MISACommon.handleException(ex);
            return false;
        }
    }

    public ArrayList<MissionAllowanceSupportEntity> getMissionAllowanceSupport() {
        return MissionAllowanceSupport;
    }

    public void setMissionAllowanceSupport(ArrayList<MissionAllowanceSupportEntity> missionAllowanceSupport) {
        MissionAllowanceSupport = missionAllowanceSupport;
    }

    public MissionAllowance getMissionAllowance() {
        return missionAllowance;
    }

    public void setMissionAllowance(MissionAllowance missionAllowance) {
        this.missionAllowance = missionAllowance;
    }

    public List<MissionAllowanceExpense> getMissionAllowanceExpences() {
        return missionAllowanceExpences;
    }

    public void setMissionAllowanceExpences(List<MissionAllowanceExpense> missionAllowanceExpences) {
        this.missionAllowanceExpences = missionAllowanceExpences;
    }

    public List<MissionAllowanceIncome> getMissionAllowanceIncomes() {
        return missionAllowanceIncomes;
    }

    public void setMissionAllowanceIncomes(List<MissionAllowanceIncome> missionAllowanceIncomes) {
        this.missionAllowanceIncomes = missionAllowanceIncomes;
    }

    public List<EmployeeMissionAllowance> getEmployeeMissionAllowance() {
        return EmployeeMissionAllowance;
    }

    public void setEmployeeMissionAllowance(List<EmployeeMissionAllowance> employeeMissionAllowance) {
        EmployeeMissionAllowance = employeeMissionAllowance;
    }

    /**
     * Wraps a response whose payload sits under the "Data" key. It is a non-static inner class, so
     * creating one in code needs an outer MissionAllowanceMobile instance.
     */
    public class MissionAllowanceMobileData {
        @SerializedName("Data")
        private MissionAllowanceMobile missionAllowanceMobile;

        public MissionAllowanceMobile getMissionAllowanceMobile() {
            return missionAllowanceMobile;
        }

        public void setMissionAllowanceMobile(MissionAllowanceMobile missionAllowanceMobile) {
            this.missionAllowanceMobile = missionAllowanceMobile;
        }
    }
}
