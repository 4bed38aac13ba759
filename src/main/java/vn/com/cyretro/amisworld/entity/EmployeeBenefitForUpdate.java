/*
 * Update payload for one employee benefit, carrying its ID, a list of Subscriber detail rows and
 * the integer MISAEntityState, all passed through unchanged.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class EmployeeBenefitForUpdate {
    private String EmployeeBenefitID;
    private ArrayList<Subscriber> ListEmployeeBenefitDetail;
    private int MISAEntityState;

    public String getEmployeeBenefitID() {
        return EmployeeBenefitID;
    }

    public ArrayList<Subscriber> getListEmployeeBenefitDetail() {
        return ListEmployeeBenefitDetail;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setEmployeeBenefitID(String employeeBenefitID) {
        EmployeeBenefitID = employeeBenefitID;
    }

    /**
     * The setter stores the caller's list itself without copying, so later edits to that list, or
     * to the one the getter returns, show up in this object.
     */
    public void setListEmployeeBenefitDetail(ArrayList<Subscriber> listEmployeeBenefitDetail) {
        ListEmployeeBenefitDetail = listEmployeeBenefitDetail;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }
}
