/*
 * Holds task counts for one employee in two groups of four: progress (on time, overdue, unknown,
 * rework) and quality (good, normal, bad, unknown). It also keeps the employee's name, ID and
 * code. All values come in through setters, and nothing here computes across them.
 */
package vn.com.cyretro.amisworld.entity;

public class TaskReportProcessQuantityByEmployeeData {
    /**
     * The four Progress counts are separate ints with no stored total, so a chart that needs one
     * adds them itself. For example, 3 on time, 1 overdue, 0 unknown and 2 rework gives 6.
     */
    private int ProgressOnTime;
    private int ProgressOverDue;
    private int ProgressUnknown;
    /**
     * All eight counts are ints that read 0 until set, so a row with nothing set reads as all
     * zeros.
     */
    private int ProgressReworkRequied;
    /**
     * The four Quality counts likewise have no total and are not checked against the Progress
     * counts, so the two sums may differ.
     */
    private int QualityGood;
    private int QualityNormal;
    private int QualityBad;
    private int QualityUnknown;
    private String FullName;
    private String EmployeeID;
    private String EmployeeCode;

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFullName() {
        return FullName;
    }

    public int getProgressOnTime() {
        return ProgressOnTime;
    }

    public int getProgressOverDue() {
        return ProgressOverDue;
    }

    public int getProgressReworkRequied() {
        return ProgressReworkRequied;
    }

    public int getProgressUnknown() {
        return ProgressUnknown;
    }

    public int getQualityBad() {
        return QualityBad;
    }

    public int getQualityGood() {
        return QualityGood;
    }

    public int getQualityNormal() {
        return QualityNormal;
    }

    public int getQualityUnknown() {
        return QualityUnknown;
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

    public void setProgressOnTime(int progressOnTime) {
        ProgressOnTime = progressOnTime;
    }

    public void setProgressOverDue(int progressOverDue) {
        ProgressOverDue = progressOverDue;
    }

    public void setProgressReworkRequied(int progressReworkRequied) {
        ProgressReworkRequied = progressReworkRequied;
    }

    public void setProgressUnknown(int progressUnknown) {
        ProgressUnknown = progressUnknown;
    }

    public void setQualityBad(int qualityBad) {
        QualityBad = qualityBad;
    }

    public void setQualityGood(int qualityGood) {
        QualityGood = qualityGood;
    }

    public void setQualityNormal(int qualityNormal) {
        QualityNormal = qualityNormal;
    }

    public void setQualityUnknown(int qualityUnknown) {
        QualityUnknown = qualityUnknown;
    }
}
