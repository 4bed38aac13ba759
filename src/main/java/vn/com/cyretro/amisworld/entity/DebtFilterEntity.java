/*
 * Holds the filter for a debt report: a branch id and name, a date range kept as strings, a flag
 * for dependent branches and an int analysis choice.
 */
package vn.com.cyretro.amisworld.entity;

public class DebtFilterEntity {
    private String BranchID;
    private String BranchName;
    /**
     * FromDate and ToDate are stored as given; nothing here parses them or checks that one comes
     * before the other.
     */
    private String FromDate;
    private boolean IncludeDependentBranch;
    /**
     * PayableAnalyzeBy defaults to 0 and IncludeDependentBranch to false when their setters are
     * never called.
     */
    private int PayableAnalyzeBy;
    private String ToDate;

    public String getBranchID() {
        return BranchID;
    }

    public String getBranchName() {
        return BranchName;
    }

    public String getFromDate() {
        return FromDate;
    }

    public int getPayableAnalyzeBy() {
        return PayableAnalyzeBy;
    }

    public String getToDate() {
        return ToDate;
    }

    public boolean isIncludeDependentBranch() {
        return IncludeDependentBranch;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setIncludeDependentBranch(boolean includeDependentBranch) {
        IncludeDependentBranch = includeDependentBranch;
    }

    public void setPayableAnalyzeBy(int payableAnalyzeBy) {
        PayableAnalyzeBy = payableAnalyzeBy;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
