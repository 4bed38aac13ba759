/*
 * Holds headcount movement figures for a period, covering opening and closing totals, new hires,
 * decrements and probation counts, plus two float rates, filled from a parsed response or through
 * the setters. No figure is computed or cross-checked here. Closing values are stored as given
 * rather than derived from opening, new and decrement counts, so views that show them together
 * rely on the source keeping them consistent. Unset ints read as 0 and unset floats as 0.0f.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeChangeStatisticalEntity {
    private int ClosingProbationQuantity;
    private int ClosingQuantity;
    private float IncrementRate;
    private int DecrementQuantity;
    private int NewDecrementQuantity;
    private int NewProbationQuantity;
    private int NewQuantity;
    private int NotPassedProbationQuantity;
    private int OpeningProbationQuantity;
    private int OpeningQuantity;
    private int PrevPeriodDecrementQuantity;
    private float PrevTerminateRate;
    private int ReceiveProbationQuantity;

    /**
     * The no-argument constructor leaves every count at 0, which is also what a field reads when
     * its key is missing from the JSON.
     */
    public EmployeeChangeStatisticalEntity() {
    }

    public int getClosingProbationQuantity() {
        return ClosingProbationQuantity;
    }

    public int getClosingQuantity() {
        return ClosingQuantity;
    }

    public int getDecrementQuantity() {
        return DecrementQuantity;
    }

    /**
     * Returns the float as received; whether it is a fraction or a percentage is not fixed here,
     * so format it the way its source sends it.
     */
    public float getIncrementRate() {
        return IncrementRate;
    }

    public int getNewDecrementQuantity() {
        return NewDecrementQuantity;
    }

    public int getNewProbationQuantity() {
        return NewProbationQuantity;
    }

    public int getNewQuantity() {
        return NewQuantity;
    }

    public int getNotPassedProbationQuantity() {
        return NotPassedProbationQuantity;
    }

    public int getOpeningProbationQuantity() {
        return OpeningProbationQuantity;
    }

    public int getOpeningQuantity() {
        return OpeningQuantity;
    }

    public int getPrevPeriodDecrementQuantity() {
        return PrevPeriodDecrementQuantity;
    }

    /**
     * Returned untouched at float precision with no rounding, like IncrementRate, so display code
     * must choose its own decimal places.
     */
    public float getPrevTerminateRate() {
        return PrevTerminateRate;
    }

    public int getReceiveProbationQuantity() {
        return ReceiveProbationQuantity;
    }

    public void setClosingProbationQuantity(int closingProbationQuantity) {
        ClosingProbationQuantity = closingProbationQuantity;
    }

    public void setClosingQuantity(int closingQuantity) {
        ClosingQuantity = closingQuantity;
    }

    public void setDecrementQuantity(int decrementQuantity) {
        DecrementQuantity = decrementQuantity;
    }

    public void setIncrementRate(float incrementRate) {
        IncrementRate = incrementRate;
    }

    public void setNewDecrementQuantity(int newDecrementQuantity) {
        NewDecrementQuantity = newDecrementQuantity;
    }

    public void setNewProbationQuantity(int newProbationQuantity) {
        NewProbationQuantity = newProbationQuantity;
    }

    public void setNewQuantity(int newQuantity) {
        NewQuantity = newQuantity;
    }

    public void setNotPassedProbationQuantity(int notPassedProbationQuantity) {
        NotPassedProbationQuantity = notPassedProbationQuantity;
    }

    public void setOpeningProbationQuantity(int openingProbationQuantity) {
        OpeningProbationQuantity = openingProbationQuantity;
    }

    public void setOpeningQuantity(int openingQuantity) {
        OpeningQuantity = openingQuantity;
    }

    public void setPrevPeriodDecrementQuantity(int prevPeriodDecrementQuantity) {
        PrevPeriodDecrementQuantity = prevPeriodDecrementQuantity;
    }

    public void setPrevTerminateRate(float prevTerminateRate) {
        PrevTerminateRate = prevTerminateRate;
    }

    public void setReceiveProbationQuantity(int receiveProbationQuantity) {
        ReceiveProbationQuantity = receiveProbationQuantity;
    }
}
