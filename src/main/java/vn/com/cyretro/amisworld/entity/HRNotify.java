/*
 * Describes one HR notification entry: its ID and type, the employee it concerns, and training and
 * date details. Every date is kept as a raw String with no parsing or format check.
 */
package vn.com.cyretro.amisworld.entity;

public class HRNotify {
    /**
     * HRNotifyType is free text here. Which of the date and training fields are filled depends on
     * it, but nothing in this class enforces that.
     */
    private String HRNotifyID;
    private String HRNotifyType;
    private String EmployeeID;
    /**
     * The date fields are compared or displayed only as strings. Callers that need ordering must
     * parse them in whatever format the source provides, and null means not supplied.
     */
    private String EndDate;
    private String RegisterToDate;
    private String TrainingName;
    private String TrainingID;
    private String StartDate;
    /**
     * The anticipated dates form a second from/to pair, separate from StartDate/EndDate. They are
     * not checked to be ordered.
     */
    private String AnticipatedFromDate;
    private String AnticipatedToDate;

    public String getAnticipatedFromDate() {
        return AnticipatedFromDate;
    }

    public String getAnticipatedToDate() {
        return AnticipatedToDate;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getHRNotifyID() {
        return HRNotifyID;
    }

    public String getHRNotifyType() {
        return HRNotifyType;
    }

    public String getRegisterToDate() {
        return RegisterToDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getTrainingID() {
        return TrainingID;
    }

    public String getTrainingName() {
        return TrainingName;
    }

    public void setAnticipatedFromDate(String anticipatedFromDate) {
        AnticipatedFromDate = anticipatedFromDate;
    }

    public void setAnticipatedToDate(String anticipatedToDate) {
        AnticipatedToDate = anticipatedToDate;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public void setHRNotifyID(String HRNotifyID) {
        this.HRNotifyID = HRNotifyID;
    }

    public void setHRNotifyType(String HRNotifyType) {
        this.HRNotifyType = HRNotifyType;
    }

    public void setRegisterToDate(String registerToDate) {
        RegisterToDate = registerToDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setTrainingID(String trainingID) {
        TrainingID = trainingID;
    }

    public void setTrainingName(String trainingName) {
        TrainingName = trainingName;
    }
}
