/*
 * Holds one employee's task workload figures: estimated and actual work totals as doubles, a task
 * count, and the employee's name, ID and code, all set through setters.
 */
package vn.com.cyretro.amisworld.entity;

public class TaskReportEstimateWorkData {
    /**
     * Nothing here derives one total from another, so a ratio such as actual over estimate is left
     * to the caller. With TotalEstimateWork at its default of 0.0, dividing 5.0 by it gives
     * Infinity rather than throwing.
     */
    private double TotalEstimateWork;
    private double TotalActualWork;
    private String FullName;
    private String EmployeeID;
    private String EmployeeCode;
    /**
     * An int count, 0 until set, kept separately from the two work totals.
     */
    private int TotalTask;

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFullName() {
        return FullName;
    }

    public double getTotalActualWork() {
        return TotalActualWork;
    }

    public double getTotalEstimateWork() {
        return TotalEstimateWork;
    }

    public int getTotalTask() {
        return TotalTask;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setTotalActualWork(double totalActualWork) {
        TotalActualWork = totalActualWork;
    }

    public void setTotalEstimateWork(double totalEstimateWork) {
        TotalEstimateWork = totalEstimateWork;
    }

    public void setTotalTask(int totalTask) {
        TotalTask = totalTask;
    }
}
