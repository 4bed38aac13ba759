/*
 * One row of employee-chart data for an organization unit: Quantity, TerminateQuantity,
 * ReceiveQuantity and a percentage. Values are stored exactly as set; nothing here computes
 * EmployeePercent from the counts.
 */
package vn.com.cyretro.amisworld.entity;

public class DashBoardEmployeeEntity {
    private int Quantity;
    private int TerminateQuantity;
    private int ReceiveQuantity;
    private String OrganizationUnitCode ;
    /**
     * ID is a String identifier kept apart from OrganizationUnitCode.
     */
    private String ID ;
    /**
     * EmployeePercent is a double held independently of Quantity, so it can disagree with the
     * counts if only one is updated.
     */
    private double EmployeePercent;

    public double getEmployeePercent() {
        return EmployeePercent;
    }

    public String getID() {
        return ID;
    }

    public String getOrganizationUnitCode() {
        return OrganizationUnitCode;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getReceiveQuantity() {
        return ReceiveQuantity;
    }

    public int getTerminateQuantity() {
        return TerminateQuantity;
    }

    public void setEmployeePercent(double employeePercent) {
        EmployeePercent = employeePercent;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setOrganizationUnitCode(String organizationUnitCode) {
        OrganizationUnitCode = organizationUnitCode;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public void setReceiveQuantity(int receiveQuantity) {
        ReceiveQuantity = receiveQuantity;
    }

    public void setTerminateQuantity(int terminateQuantity) {
        TerminateQuantity = terminateQuantity;
    }
}
