/*
 * Holds one row of pool-opportunity report figures: a Name label, an int StatusCustomer, a boolean
 * expand flag and thirty numeric measures stored as double. Every method is a plain accessor that
 * reads or writes exactly one field. There is no validation, rounding or arithmetic across fields,
 * so any totals or ratios between these measures are left to the code that fills or reads the row.
 * A new instance starts with every number at 0.0, Name null and the flag false.
 */
package vn.com.cyretro.amisworld.entity;

public class PoolOpportunityDataEntity {
    /**
     * Every measure is a double, including those named as quantities or counts, so a value of 3
     * reads back as 3.0 and any integer formatting is left to the caller.
     */
    private double Amount;
    private double AssignedToEmployee;
    /**
     * AverageTimeProcess and AverageTimeUnProcess are stored exactly as given; no averaging is
     * done here, so their time unit is whatever the supplier of the row used.
     */
    private double AverageTimeProcess;
    private double AverageTimeUnProcess;
    private double CantContact;
    private double CreatedOpportunity;
    private double DestroyQuantity;
    private double DestroyedPoolOpportunity;
    private double DuplicateOpportunity;
    private double InProcessOpportunity;
    private double IncrementQuantity;
    private double LossOpportunity;
    private String Name;
    /**
     * NeedProcess and NeedToProcess are two independent fields with their own accessors; writing
     * one never changes the other.
     */
    private double NeedProcess;
    private double NeedToProcess;
    private double NeverContacted;
    private double NotOpportunity;
    private double NotProcessPoolOpportunity;
    private double NotYetProcessOfNeed;
    private double NotYetProcessOfRest;
    private double OpenningQuantity;
    private double ProcessingOfNeed;
    private double ProcessingOfRest;
    private double ProcessingPoolOpportunity;
    /**
     * RemainQuantily and RemainQuantity are likewise separate fields, so a reader only sees a
     * value when it uses the same accessor spelling as the writer.
     */
    private double RemainQuantily;
    private double RemainQuantity;
    private double RestQuantity;
    private double SellerApproved;
    private double SolvedQuantity;
    /**
     * StatusCustomer is the only int here; its default of 0 cannot be told apart from an
     * explicitly set 0.
     */
    private int StatusCustomer;
    private double Value;
    private double WinOpportunity;
    /**
     * isExpand is not a report measure; it is read through isExpand() and written through
     * setExpand(), following the JavaBeans boolean pattern.
     */
    private boolean isExpand;

    public double getAmount() {
        return Amount;
    }

    public double getAssignedToEmployee() {
        return AssignedToEmployee;
    }

    public double getAverageTimeProcess() {
        return AverageTimeProcess;
    }

    public double getAverageTimeUnProcess() {
        return AverageTimeUnProcess;
    }

    public double getCantContact() {
        return CantContact;
    }

    public double getCreatedOpportunity() {
        return CreatedOpportunity;
    }

    public double getDestroyQuantity() {
        return DestroyQuantity;
    }

    public double getDestroyedPoolOpportunity() {
        return DestroyedPoolOpportunity;
    }

    public double getDuplicateOpportunity() {
        return DuplicateOpportunity;
    }

    public double getInProcessOpportunity() {
        return InProcessOpportunity;
    }

    public double getIncrementQuantity() {
        return IncrementQuantity;
    }

    public double getLossOpportunity() {
        return LossOpportunity;
    }

    /**
     * Returns null when no name was ever set, so display code must allow for that.
     */
    public String getName() {
        return Name;
    }

    public double getNeedProcess() {
        return NeedProcess;
    }

    public double getNeedToProcess() {
        return NeedToProcess;
    }

    public double getNeverContacted() {
        return NeverContacted;
    }

    public double getNotOpportunity() {
        return NotOpportunity;
    }

    public double getNotProcessPoolOpportunity() {
        return NotProcessPoolOpportunity;
    }

    public double getNotYetProcessOfNeed() {
        return NotYetProcessOfNeed;
    }

    public double getNotYetProcessOfRest() {
        return NotYetProcessOfRest;
    }

    public double getOpenningQuantity() {
        return OpenningQuantity;
    }

    public double getProcessingOfNeed() {
        return ProcessingOfNeed;
    }

    public double getProcessingOfRest() {
        return ProcessingOfRest;
    }

    public double getProcessingPoolOpportunity() {
        return ProcessingPoolOpportunity;
    }

    public double getRemainQuantily() {
        return RemainQuantily;
    }

    public double getRemainQuantity() {
        return RemainQuantity;
    }

    public double getRestQuantity() {
        return RestQuantity;
    }

    public double getSellerApproved() {
        return SellerApproved;
    }

    public double getSolvedQuantity() {
        return SolvedQuantity;
    }

    public int getStatusCustomer() {
        return StatusCustomer;
    }

    public double getValue() {
        return Value;
    }

    public double getWinOpportunity() {
        return WinOpportunity;
    }

    /**
     * Has the same name as the field it returns, which Java permits because fields and methods are
     * looked up separately.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setAssignedToEmployee(double assignedToEmployee) {
        AssignedToEmployee = assignedToEmployee;
    }

    public void setAverageTimeProcess(double averageTimeProcess) {
        AverageTimeProcess = averageTimeProcess;
    }

    public void setAverageTimeUnProcess(double averageTimeUnProcess) {
        AverageTimeUnProcess = averageTimeUnProcess;
    }

    public void setCantContact(double cantContact) {
        CantContact = cantContact;
    }

    public void setCreatedOpportunity(double createdOpportunity) {
        CreatedOpportunity = createdOpportunity;
    }

    public void setDestroyQuantity(double destroyQuantity) {
        DestroyQuantity = destroyQuantity;
    }

    public void setDestroyedPoolOpportunity(double destroyedPoolOpportunity) {
        DestroyedPoolOpportunity = destroyedPoolOpportunity;
    }

    public void setDuplicateOpportunity(double duplicateOpportunity) {
        DuplicateOpportunity = duplicateOpportunity;
    }

    /**
     * Writes the flag read by isExpand(); no other setter resets it, so it keeps its value while
     * the measures are updated.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setInProcessOpportunity(double inProcessOpportunity) {
        InProcessOpportunity = inProcessOpportunity;
    }

    public void setIncrementQuantity(double incrementQuantity) {
        IncrementQuantity = incrementQuantity;
    }

    public void setLossOpportunity(double lossOpportunity) {
        LossOpportunity = lossOpportunity;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNeedProcess(double needProcess) {
        NeedProcess = needProcess;
    }

    public void setNeedToProcess(double needToProcess) {
        NeedToProcess = needToProcess;
    }

    public void setNeverContacted(double neverContacted) {
        NeverContacted = neverContacted;
    }

    public void setNotOpportunity(double notOpportunity) {
        NotOpportunity = notOpportunity;
    }

    public void setNotProcessPoolOpportunity(double notProcessPoolOpportunity) {
        NotProcessPoolOpportunity = notProcessPoolOpportunity;
    }

    public void setNotYetProcessOfNeed(double notYetProcessOfNeed) {
        NotYetProcessOfNeed = notYetProcessOfNeed;
    }

    public void setNotYetProcessOfRest(double notYetProcessOfRest) {
        NotYetProcessOfRest = notYetProcessOfRest;
    }

    public void setOpenningQuantity(double openningQuantity) {
        OpenningQuantity = openningQuantity;
    }

    public void setProcessingOfNeed(double processingOfNeed) {
        ProcessingOfNeed = processingOfNeed;
    }

    public void setProcessingOfRest(double processingOfRest) {
        ProcessingOfRest = processingOfRest;
    }

    public void setProcessingPoolOpportunity(double processingPoolOpportunity) {
        ProcessingPoolOpportunity = processingPoolOpportunity;
    }

    public void setRemainQuantily(double remainQuantily) {
        RemainQuantily = remainQuantily;
    }

    public void setRemainQuantity(double remainQuantity) {
        RemainQuantity = remainQuantity;
    }

    public void setRestQuantity(double restQuantity) {
        RestQuantity = restQuantity;
    }

    public void setSellerApproved(double sellerApproved) {
        SellerApproved = sellerApproved;
    }

    public void setSolvedQuantity(double solvedQuantity) {
        SolvedQuantity = solvedQuantity;
    }

    public void setStatusCustomer(int statusCustomer) {
        StatusCustomer = statusCustomer;
    }

    public void setValue(double value) {
        Value = value;
    }

    public void setWinOpportunity(double winOpportunity) {
        WinOpportunity = winOpportunity;
    }
}
