/*
 * Holds a snapshot of employee counts by status, covering total, working, probation, trainee,
 * practise, terminating and terminated, filled from a parsed response or through the setters.
 * TotalQuantity is stored as received, not summed from the other counts, so nothing here keeps
 * them consistent. Each count reads 0 when its key is absent.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeCountStatisticalEntity {
    private int PractiseQuantity;
    private int ProbationQuantity;
    private int TerminatedQuantity;
    private int TerminatingQuantity;
    private int TotalQuantity;
    private int TraineeQuantity;
    private int WorkingQuantity;

    public EmployeeCountStatisticalEntity() {
    }

    public int getPractiseQuantity() {
        return PractiseQuantity;
    }

    public int getProbationQuantity() {
        return ProbationQuantity;
    }

    public int getTerminatedQuantity() {
        return TerminatedQuantity;
    }

    public int getTerminatingQuantity() {
        return TerminatingQuantity;
    }

    /**
     * Returned as given; for example, 10 working and 2 on probation do not make this 12 unless the
     * source sent 12.
     */
    public int getTotalQuantity() {
        return TotalQuantity;
    }

    public int getTraineeQuantity() {
        return TraineeQuantity;
    }

    public int getWorkingQuantity() {
        return WorkingQuantity;
    }

    public void setPractiseQuantity(int practiseQuantity) {
        PractiseQuantity = practiseQuantity;
    }

    public void setProbationQuantity(int probationQuantity) {
        ProbationQuantity = probationQuantity;
    }

    public void setTerminatedQuantity(int terminatedQuantity) {
        TerminatedQuantity = terminatedQuantity;
    }

    public void setTerminatingQuantity(int terminatingQuantity) {
        TerminatingQuantity = terminatingQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        TotalQuantity = totalQuantity;
    }

    public void setTraineeQuantity(int traineeQuantity) {
        TraineeQuantity = traineeQuantity;
    }

    public void setWorkingQuantity(int workingQuantity) {
        WorkingQuantity = workingQuantity;
    }
}
