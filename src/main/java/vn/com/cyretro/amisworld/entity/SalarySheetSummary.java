/*
 * Holds one employee's payroll summary and reports it as feed item type 21. It stores period
 * totals, the dependent count and the AcceptPaid flag. For each of the sheets named Newest, Next,
 * Oldest and Prev, it also stores an ID with a month and year. Every accessor stores or returns a
 * value as is, and no total is derived from another here. A nested wrapper pairs BaseEntity fields
 * with a single summary in a public Data field.
 */
package vn.com.cyretro.amisworld.entity;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class SalarySheetSummary implements IBaseNewFeedItem {

    /**
     * Most amounts are boxed Double and read null when unset. Unboxing one, as in double d =
     * getPayAmount(), throws NullPointerException, so check for null before arithmetic.
     */
    private Double ActuallyReceiveThisPeriod;
    private Double DebtPayAmount;
    private String EmployeeID;
    /**
     * Each of the Newest, Next, Oldest and Prev groups is an ID string plus an int month and year.
     * When unset, the ID reads null while month and year read 0. The three are set separately, so
     * nothing keeps them consistent.
     */
    private String NewestSalarySheetID;
    private int NewestSalarySheetMonth;
    private int NewestSalarySheetYear;
    /**
     * NextPayInPeriod, PayInPeriod and PrevPayInPeriod are primitive ints that read 0 when unset;
     * nothing here relates them to the Next and Prev sheet groups.
     */
    private int NextPayInPeriod;
    private String NextSalarySheetID;
    private int NextSalarySheetMonth;
    private int NextSalarySheetYear;
    /**
     * Primitive int, so it reads 0 both when unset and when set to zero.
     */
    private int NumberDependent;
    private String OldestSalarySheetID;
    private int OldestSalarySheetMonth;
    private int OldestSalarySheetYear;
    private Double PayAmount;
    private int PayInPeriod;
    private int PrevPayInPeriod;
    private String PrevSalarySheetID;
    private int PrevSalarySheetMonth;
    private int PrevSalarySheetYear;
    private Double RemainAmountAfterThisPeriod;
    private Double RemainAmountPreviosThisPeriod;
    private Double SalaryAmountThisPeriod;
    /**
     * SalarySheetDetailID and SalarySheetID are separate strings; nothing here checks that they
     * belong together.
     */
    private String SalarySheetDetailID;
    private String SalarySheetID;
    private int SalarySheetMonth;
    private int SalarySheetYear;
    /**
     * TotalDecrement and TotalTaxedIncome are primitive double, unlike the Double amounts around
     * them. They read 0.0 when unset and can never be null, so an unset value looks like a real
     * zero.
     */
    private double TotalDecrement;
    private Double TotalDeductions;
    private Double TotalLeavingUnpaid;
    private Double TotalOTCoefficient;
    private Double TotalOfIncome;
    private double TotalTaxedIncome;
    private Double TotalWorkingHourReal;
    /**
     * Primitive boolean, so it is false until setAcceptPaid(true) is called; isAcceptPaid reads
     * it.
     */
    private boolean AcceptPaid;

    /**
     * Returns the stored value unchanged. For example, it is not computed from
     * SalaryAmountThisPeriod minus TotalDeductions, so nothing here keeps the two in step.
     */
    public Double getActuallyReceiveThisPeriod() {
        return ActuallyReceiveThisPeriod;
    }

    public Double getDebtPayAmount() {
        return DebtPayAmount;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    @Override
    public int getFeedItemType() {
        // loại item: tổng hợp bảng lương
        return 21;
    }

    public String getNewestSalarySheetID() {
        return NewestSalarySheetID;
    }

    public int getNewestSalarySheetMonth() {
        return NewestSalarySheetMonth;
    }

    public int getNewestSalarySheetYear() {
        return NewestSalarySheetYear;
    }

    public int getNextPayInPeriod() {
        return NextPayInPeriod;
    }

    public String getNextSalarySheetID() {
        return NextSalarySheetID;
    }

    public int getNextSalarySheetMonth() {
        return NextSalarySheetMonth;
    }

    public int getNextSalarySheetYear() {
        return NextSalarySheetYear;
    }

    public int getNumberDependent() {
        return NumberDependent;
    }

    public String getOldestSalarySheetID() {
        return OldestSalarySheetID;
    }

    public int getOldestSalarySheetMonth() {
        return OldestSalarySheetMonth;
    }

    public int getOldestSalarySheetYear() {
        return OldestSalarySheetYear;
    }

    public Double getPayAmount() {
        return PayAmount;
    }

    public int getPayInPeriod() {
        return PayInPeriod;
    }


    public int getPrevPayInPeriod() {
        return PrevPayInPeriod;
    }

    public String getPrevSalarySheetID() {
        return PrevSalarySheetID;
    }

    public int getPrevSalarySheetMonth() {
        return PrevSalarySheetMonth;
    }

    public int getPrevSalarySheetYear() {
        return PrevSalarySheetYear;
    }

    public Double getRemainAmountAfterThisPeriod() {
        return RemainAmountAfterThisPeriod;
    }

    public Double getRemainAmountPreviosThisPeriod() {
        return RemainAmountPreviosThisPeriod;
    }

    public Double getSalaryAmountThisPeriod() {
        return SalaryAmountThisPeriod;
    }

    public String getSalarySheetDetailID() {
        return SalarySheetDetailID;
    }

    public String getSalarySheetID() {
        return SalarySheetID;
    }

    public int getSalarySheetMonth() {
        return SalarySheetMonth;
    }

    public int getSalarySheetYear() {
        return SalarySheetYear;
    }

    /**
     * Primitive return, so a caller cannot tell an unset total from 0.0.
     */
    public double getTotalDecrement() {
        return TotalDecrement;
    }

    public Double getTotalDeductions() {
        return TotalDeductions;
    }

    public Double getTotalLeavingUnpaid() {
        return TotalLeavingUnpaid;
    }

    public Double getTotalOTCoefficient() {
        return TotalOTCoefficient;
    }

    public Double getTotalOfIncome() {
        return TotalOfIncome;
    }

    /**
     * Like getTotalDecrement, this returns 0.0 when unset and is never null.
     */
    public double getTotalTaxedIncome() {
        return TotalTaxedIncome;
    }

    public Double getTotalWorkingHourReal() {
        return TotalWorkingHourReal;
    }

    /**
     * Setters store the argument without checks; null, negative or very large amounts are kept as
     * given.
     */
    public void setActuallyReceiveThisPeriod(Double actuallyReceiveThisPeriod) {
        ActuallyReceiveThisPeriod = actuallyReceiveThisPeriod;
    }

    public void setDebtPayAmount(Double debtPayAmount) {
        DebtPayAmount = debtPayAmount;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setNewestSalarySheetID(String newestSalarySheetID) {
        NewestSalarySheetID = newestSalarySheetID;
    }

    /**
     * Month and year setters accept any int; no range check ties them to a calendar month.
     */
    public void setNewestSalarySheetMonth(int newestSalarySheetMonth) {
        NewestSalarySheetMonth = newestSalarySheetMonth;
    }

    public void setNewestSalarySheetYear(int newestSalarySheetYear) {
        NewestSalarySheetYear = newestSalarySheetYear;
    }

    public void setNextPayInPeriod(int nextPayInPeriod) {
        NextPayInPeriod = nextPayInPeriod;
    }

    public void setNextSalarySheetID(String nextSalarySheetID) {
        NextSalarySheetID = nextSalarySheetID;
    }

    public void setNextSalarySheetMonth(int nextSalarySheetMonth) {
        NextSalarySheetMonth = nextSalarySheetMonth;
    }

    public void setNextSalarySheetYear(int nextSalarySheetYear) {
        NextSalarySheetYear = nextSalarySheetYear;
    }

    public void setNumberDependent(int numberDependent) {
        NumberDependent = numberDependent;
    }

    public void setOldestSalarySheetID(String oldestSalarySheetID) {
        OldestSalarySheetID = oldestSalarySheetID;
    }

    public void setOldestSalarySheetMonth(int oldestSalarySheetMonth) {
        OldestSalarySheetMonth = oldestSalarySheetMonth;
    }

    public void setOldestSalarySheetYear(int oldestSalarySheetYear) {
        OldestSalarySheetYear = oldestSalarySheetYear;
    }

    public void setPayAmount(Double payAmount) {
        PayAmount = payAmount;
    }

    public void setPayInPeriod(int payInPeriod) {
        PayInPeriod = payInPeriod;
    }


    public void setPrevPayInPeriod(int prevPayInPeriod) {
        PrevPayInPeriod = prevPayInPeriod;
    }

    public void setPrevSalarySheetID(String prevSalarySheetID) {
        PrevSalarySheetID = prevSalarySheetID;
    }

    public void setPrevSalarySheetMonth(int prevSalarySheetMonth) {
        PrevSalarySheetMonth = prevSalarySheetMonth;
    }

    public void setPrevSalarySheetYear(int prevSalarySheetYear) {
        PrevSalarySheetYear = prevSalarySheetYear;
    }

    public void setRemainAmountAfterThisPeriod(Double remainAmountAfterThisPeriod) {
        RemainAmountAfterThisPeriod = remainAmountAfterThisPeriod;
    }

    public void setRemainAmountPreviosThisPeriod(
            Double remainAmountPreviosThisPeriod) {
        RemainAmountPreviosThisPeriod = remainAmountPreviosThisPeriod;
    }

    public void setSalaryAmountThisPeriod(Double salaryAmountThisPeriod) {
        SalaryAmountThisPeriod = salaryAmountThisPeriod;
    }

    public void setSalarySheetDetailID(String salarySheetDetailID) {
        SalarySheetDetailID = salarySheetDetailID;
    }

    public void setSalarySheetID(String salarySheetID) {
        SalarySheetID = salarySheetID;
    }

    public void setSalarySheetMonth(int salarySheetMonth) {
        SalarySheetMonth = salarySheetMonth;
    }

    public void setSalarySheetYear(int salarySheetYear) {
        SalarySheetYear = salarySheetYear;
    }

    /**
     * Takes a primitive double, so passing a Double unboxes it at the call; a null argument throws
     * NullPointerException before this method runs.
     */
    public void setTotalDecrement(double totalDecrement) {
        TotalDecrement = totalDecrement;
    }

    public void setTotalDeductions(Double totalDeductions) {
        TotalDeductions = totalDeductions;
    }

    public void setTotalLeavingUnpaid(Double totalLeavingUnpaid) {
        TotalLeavingUnpaid = totalLeavingUnpaid;
    }

    public void setTotalOTCoefficient(Double totalOTCoefficient) {
        TotalOTCoefficient = totalOTCoefficient;
    }

    public void setTotalOfIncome(Double totalOfIncome) {
        TotalOfIncome = totalOfIncome;
    }

    /**
     * The same unboxing rule as setTotalDecrement applies to a Double argument.
     */
    public void setTotalTaxedIncome(double totalTaxedIncome) {
        TotalTaxedIncome = totalTaxedIncome;
    }

    public void setTotalWorkingHourReal(Double totalWorkingHourReal) {
        TotalWorkingHourReal = totalWorkingHourReal;
    }

    public boolean isAcceptPaid() {
        return AcceptPaid;
    }

    public void setAcceptPaid(boolean acceptPaid) {
        AcceptPaid = acceptPaid;
    }

    /**
     * Non-static inner class, created in Java only through an enclosing SalarySheetSummary. Unlike
     * the list wrapper in SalarySheetDetail, its public Data holds one summary.
     */
    public class SalarySumaryJsonEntity extends BaseEntity {
        public SalarySheetSummary Data;
    }
}
