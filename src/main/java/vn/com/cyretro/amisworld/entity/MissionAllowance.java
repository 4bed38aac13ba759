/*
 * Models one mission allowance request as a mutable bean of strings, doubles, ints and flags, with
 * three pieces of logic on top. newMissionAllowance builds a fresh request from the current clock
 * and from values held in MISACache. clone copies a chosen set of fields into a new object, and
 * compare checks exactly the fields that clone copies from its source. Dates are kept as formatted
 * strings, never as date objects, and no setter validates its input. MissionAllowanceData holds a
 * list of these objects under the key Data.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import misa.com.vn.sqlite.IIgnoreAnnotation;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.util.Util_String;

public class MissionAllowance implements IBaseNewFeedItem, Serializable {
    private double AmountSpent;
    /**
     * Dates are held as strings in the pattern that newMissionAllowance formats. Nothing here
     * parses or orders them, so an end that falls before its start is stored as given.
     */
    private String AnticipatedEndDate;
    private String AnticipatedStartDate;
    /**
     * Approved is package-private, like IsBalance, IsESS and the selection flags below, so classes
     * in this package can read it without the getter. newMissionAllowance sets it to 0, and
     * compare checks it last.
     */
    int Approved;
    private String ApproverID;
    private String ApproverName;
    private String BalanceDate;
    private String BalanceReason;
    private String Car;
    private String CreatedBy;
    private String CreatedDate;
    private String Description;
    private String DisapprovedReason;
    private String EmployeeID;
    private String ExpiredDate;
    private String FactEndDate;
    private String FactStartDate;
    private String Hotel;
    private double ImprestMoney;
    private String ImprestReason;
    boolean IsBalance;
    boolean IsESS;
    private boolean IsPropose;
    /**
     * ListRelationShipID is copied by clone and checked by compare, but ListRelationShipName is
     * neither, so a change to the name alone does not make compare return false.
     */
    private String ListRelationShipID;
    private String ListRelationShipName;
    /**
     * Set to 1 by newMissionAllowance. compare never reads it, so two objects that differ only in
     * this state still compare equal.
     */
    private int MISAEntityState;
    /**
     * newMissionAllowance fills this with a random UUID string, while clone leaves it null on the
     * copy and compare does not check it.
     */
    private String MissionAllowanceID;
    private String MissionGoal;
    private String MissionPlace;
    private String ModifiedBy;
    private String ModifiedDate;
    private String OrganiztionUnitID;
    private String ProposedDate;
    private double ProposedMoney;
    private String Ticket;
    /**
     * isEnable carries no IIgnoreAnnotation, unlike the five selection flags after it, and neither
     * clone nor compare touches any of these six flags.
     */
    private boolean isEnable;
    @IIgnoreAnnotation
    private boolean isSelect;
    @IIgnoreAnnotation
    boolean isSelectCar;
    @IIgnoreAnnotation
    boolean isSelectHotel;
    @IIgnoreAnnotation
    boolean isSelectOther;
    @IIgnoreAnnotation
    boolean isSelectTicket;

    /**
     * Builds a new object and copies fields from the source through getters and setters. Fields
     * not named here, such as MissionAllowanceID, EmployeeID, the fact dates and the flags, keep
     * Java defaults on the copy (null, 0 or false). String references are shared, and because
     * String is immutable, a later setter on either object does not change the other. A null
     * argument throws NullPointerException at the first getter.
     */
    public static MissionAllowance clone(MissionAllowance missionAllowance) {
        MissionAllowance copy = new MissionAllowance();
        copy.setApproverID(missionAllowance.getApproverID());
        copy.setListRelationShipID(missionAllowance.getListRelationShipID());
        copy.setMissionPlace(missionAllowance.getMissionPlace());
        copy.setMissionGoal(missionAllowance.getMissionGoal());
        copy.setAnticipatedStartDate(missionAllowance.getAnticipatedStartDate());
        copy.setAnticipatedEndDate(missionAllowance.getAnticipatedEndDate());
        copy.setProposedMoney(missionAllowance.getProposedMoney());
        copy.setImprestReason(missionAllowance.getImprestReason());
        copy.setImprestMoney(missionAllowance.getImprestMoney());
        copy.setDescription(missionAllowance.getDescription());
        copy.setExpiredDate(missionAllowance.getExpiredDate());
        copy.setMISAEntityState(copy.getMISAEntityState());
        copy.setApproved(missionAllowance.getApproved());
        copy.setHotel(missionAllowance.getHotel());
        copy.setTicket(missionAllowance.getTicket());
        copy.setCar(missionAllowance.getCar());
        return copy;
    }

    /**
     * Creates a request for the current user dated today. The real current time goes to
     * ModifiedDate and ProposedDate, the 08:00 value goes to CreatedDate and both start dates, and
     * the 17:30 value goes to ExpiredDate and both end dates.
     */
    public static MissionAllowance newMissionAllowance() {
        // One Calendar instance in the default time zone is reused for all three strings, so each
        // value must be formatted before the next set calls change it.
        Calendar instance = Calendar.getInstance();
        // This is formatted first, while the instance still holds the real time. Moving it below
        // the set calls would turn ModifiedDate and ProposedDate into 17:30 values.
        String currentDate = DateTimeUtils.convertDateToString(instance.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        // Default working day: starts at 08:00, ends at 17:30
        instance.set(11, 8);
        // Only hour and minute are set, and 11 and 12 are Calendar.HOUR_OF_DAY and
        // Calendar.MINUTE. Seconds and milliseconds keep their current values, so at 14:05:37.412
        // the start reads 08:00:37.412 and the end reads 17:30:37.412, both on the same day.
        instance.set(12, 0);
        String startDate = DateTimeUtils.convertDateToString(instance.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        instance.set(11, 17);
        instance.set(12, 30);
        String endDate = DateTimeUtils.convertDateToString(instance.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        MissionAllowance missionAllowance = new MissionAllowance();
        // EmployeeID comes from the cache key UserID, and both CreatedBy and ModifiedBy come from
        // FULL_NAME, so the creator and the last modifier start out identical.
        missionAllowance.setEmployeeID(MISACache.getInstance().getString("UserID"));
        missionAllowance.setCreatedBy(MISACache.getInstance().getString("FULL_NAME"));
        missionAllowance.setCreatedDate(startDate);
        missionAllowance.setExpiredDate(endDate);
        missionAllowance.setApproved(0);
        // Approver ID and name are copied only when the cache holds a non-null value for that key.
        // Each key is checked on its own, so an ID may be set without a name.
        if (MISACache.getInstance().getString("APPROVER_ID") != null) {
            missionAllowance.setApproverID(MISACache.getInstance().getString("APPROVER_ID"));
        }
        if (MISACache.getInstance().getString("APPROVER_NAME") != null) {
            missionAllowance.setApproverName(MISACache.getInstance().getString("APPROVER_NAME"));
        }
        missionAllowance.setModifiedBy(MISACache.getInstance().getString("FULL_NAME"));
        missionAllowance.setModifiedDate(currentDate);
        missionAllowance.setMISAEntityState(1);
        missionAllowance.setFactStartDate(startDate);
        missionAllowance.setFactEndDate(endDate);
        missionAllowance.setAnticipatedEndDate(endDate);
        missionAllowance.setAnticipatedStartDate(startDate);
        // Both money fields start at exactly 0.0, so compare's exact double check sees no
        // difference until one of them is set.
        missionAllowance.setImprestMoney(0.0d);
        missionAllowance.setProposedMoney(0.0d);
        missionAllowance.setProposedDate(currentDate);
        // A fresh random UUID is drawn on each call, so requests built in the same millisecond
        // still get different IDs in practice.
        missionAllowance.setMissionAllowanceID(UUID.randomUUID().toString());
        return missionAllowance;
    }

    /**
     * Returns true only when every checked field matches: twelve strings through
     * Util_String.compareString, ProposedMoney and ImprestMoney by exact double equality, and
     * Approved by int equality. It stops at the first mismatch, and the order of checks does not
     * change the result. IDs, created and modified data, fact dates, names and flags are not
     * examined. A null argument throws NullPointerException at the first getter call on it.
     */
    public boolean compare(MissionAllowance missionAllowance) {
        if (!Util_String.compareString(getApproverID(), missionAllowance.getApproverID())) {
            return false;
        }
        if (!Util_String.compareString(getListRelationShipID(), missionAllowance.getListRelationShipID())) {
            return false;
        }
        if (!Util_String.compareString(getMissionPlace(), missionAllowance.getMissionPlace())) {
            return false;
        }
        if (!Util_String.compareString(getMissionGoal(), missionAllowance.getMissionGoal())) {
            return false;
        }
        if (!Util_String.compareString(getAnticipatedStartDate(), missionAllowance.getAnticipatedStartDate())) {
            return false;
        }
        if (!Util_String.compareString(getAnticipatedEndDate(), missionAllowance.getAnticipatedEndDate())) {
            return false;
        }
        // The comparison is exact, so an amount computed as 0.1 + 0.2 is 0.30000000000000004 and
        // does not equal a typed 0.3, and such values count as different.
        if (getProposedMoney() != missionAllowance.getProposedMoney()) {
            return false;
        }
        if (!Util_String.compareString(getImprestReason(), missionAllowance.getImprestReason())) {
            return false;
        }
        if (getImprestMoney() != missionAllowance.getImprestMoney()) {
            return false;
        }
        if (!Util_String.compareString(getDescription(), missionAllowance.getDescription())) {
            return false;
        }
        if (!Util_String.compareString(getExpiredDate(), missionAllowance.getExpiredDate())) {
            return false;
        }
        if (!Util_String.compareString(getCar(), missionAllowance.getCar())) {
            return false;
        }
        if (!Util_String.compareString(getTicket(), missionAllowance.getTicket())) {
            return false;
        }
        if (!Util_String.compareString(getHotel(), missionAllowance.getHotel())) {
            return false;
        }
        // Approved is checked last and its result is returned directly, so reaching this line
        // means all fourteen earlier fields matched.
        return getApproved() == missionAllowance.getApproved();
    }

    public double getAmountSpent() {
        return this.AmountSpent;
    }

    public String getAnticipatedEndDate() {
        return this.AnticipatedEndDate;
    }

    public String getAnticipatedStartDate() {
        return this.AnticipatedStartDate;
    }

    public int getApproved() {
        return this.Approved;
    }

    public String getApproverID() {
        return this.ApproverID;
    }

    public String getApproverName() {
        return this.ApproverName;
    }

    public String getBalanceDate() {
        return this.BalanceDate;
    }

    public String getBalanceReason() {
        return this.BalanceReason;
    }

    public String getCar() {
        return this.Car;
    }

    public String getCreatedBy() {
        return this.CreatedBy;
    }

    public String getCreatedDate() {
        return this.CreatedDate;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getDisapprovedReason() {
        return this.DisapprovedReason;
    }

    public String getEmployeeID() {
        return this.EmployeeID;
    }

    public String getExpiredDate() {
        return this.ExpiredDate;
    }

    public String getFactEndDate() {
        return this.FactEndDate;
    }

    public String getFactStartDate() {
        return this.FactStartDate;
    }

    /**
     * Returns the constant 0 for every mission allowance. MessageEntity returns 2 from the same
     * method, which lets code holding an IBaseNewFeedItem tell the two apart.
     */
    @Override // vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem
    public int getFeedItemType() {
        return 0;
    }

    public String getHotel() {
        return this.Hotel;
    }

    public double getImprestMoney() {
        return this.ImprestMoney;
    }

    public String getImprestReason() {
        return this.ImprestReason;
    }

    public String getListRelationShipID() {
        return this.ListRelationShipID;
    }

    public String getListRelationShipName() {
        return this.ListRelationShipName;
    }

    public int getMISAEntityState() {
        return this.MISAEntityState;
    }

    public String getMissionAllowanceID() {
        return this.MissionAllowanceID;
    }

    public String getMissionGoal() {
        return this.MissionGoal;
    }

    public String getMissionPlace() {
        return this.MissionPlace;
    }

    public String getModifiedBy() {
        return this.ModifiedBy;
    }

    public String getModifiedDate() {
        return this.ModifiedDate;
    }

    public String getOrganiztionUnitID() {
        return this.OrganiztionUnitID;
    }

    public String getProposedDate() {
        return this.ProposedDate;
    }

    public double getProposedMoney() {
        return this.ProposedMoney;
    }

    public String getTicket() {
        return this.Ticket;
    }

    /**
     * Boolean accessors drop the Is prefix of the fields IsBalance, IsESS and IsPropose, matching
     * the setters setBalance, setESS and setPropose.
     */
    public boolean isBalance() {
        return this.IsBalance;
    }

    public boolean isESS() {
        return this.IsESS;
    }

    public boolean isEnable() {
        return this.isEnable;
    }

    public boolean isPropose() {
        return this.IsPropose;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public boolean isSelectCar() {
        return this.isSelectCar;
    }

    public boolean isSelectHotel() {
        return this.isSelectHotel;
    }

    public boolean isSelectOther() {
        return this.isSelectOther;
    }

    public boolean isSelectTicket() {
        return this.isSelectTicket;
    }

    /**
     * Setters store values as given, with no range or null checks, so negative amounts or null
     * strings pass through unchanged.
     */
    public void setAmountSpent(double amountSpent) {
        this.AmountSpent = amountSpent;
    }

    public void setAnticipatedEndDate(String anticipatedEndDate) {
        this.AnticipatedEndDate = anticipatedEndDate;
    }

    public void setAnticipatedStartDate(String anticipatedStartDate) {
        this.AnticipatedStartDate = anticipatedStartDate;
    }

    public void setApproved(int approved) {
        this.Approved = approved;
    }

    public void setApproverID(String approverID) {
        this.ApproverID = approverID;
    }

    public void setApproverName(String approverName) {
        this.ApproverName = approverName;
    }

    public void setBalance(boolean isBalance) {
        this.IsBalance = isBalance;
    }

    public void setBalanceDate(String balanceDate) {
        this.BalanceDate = balanceDate;
    }

    public void setBalanceReason(String balanceReason) {
        this.BalanceReason = balanceReason;
    }

    public void setCar(String car) {
        this.Car = car;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.CreatedDate = createdDate;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setDisapprovedReason(String disapprovedReason) {
        this.DisapprovedReason = disapprovedReason;
    }

    public void setESS(boolean isESS) {
        this.IsESS = isESS;
    }

    public void setEmployeeID(String employeeID) {
        this.EmployeeID = employeeID;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setExpiredDate(String expiredDate) {
        this.ExpiredDate = expiredDate;
    }

    public void setFactEndDate(String factEndDate) {
        this.FactEndDate = factEndDate;
    }

    public void setFactStartDate(String factStartDate) {
        this.FactStartDate = factStartDate;
    }

    public void setHotel(String hotel) {
        this.Hotel = hotel;
    }

    public void setImprestMoney(double imprestMoney) {
        this.ImprestMoney = imprestMoney;
    }

    public void setImprestReason(String imprestReason) {
        this.ImprestReason = imprestReason;
    }

    public void setListRelationShipID(String listRelationShipID) {
        this.ListRelationShipID = listRelationShipID;
    }

    public void setListRelationShipName(String listRelationShipName) {
        this.ListRelationShipName = listRelationShipName;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setMissionAllowanceID(String missionAllowanceID) {
        this.MissionAllowanceID = missionAllowanceID;
    }

    public void setMissionGoal(String missionGoal) {
        this.MissionGoal = missionGoal;
    }

    public void setMissionPlace(String missionPlace) {
        this.MissionPlace = missionPlace;
    }

    public void setModifiedBy(String modifiedBy) {
        this.ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        this.ModifiedDate = modifiedDate;
    }

    public void setOrganiztionUnitID(String organiztionUnitID) {
        this.OrganiztionUnitID = organiztionUnitID;
    }

    public void setPropose(boolean isPropose) {
        this.IsPropose = isPropose;
    }

    public void setProposedDate(String proposedDate) {
        this.ProposedDate = proposedDate;
    }

    public void setProposedMoney(double proposedMoney) {
        this.ProposedMoney = proposedMoney;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSelectCar(boolean isSelectCar) {
        this.isSelectCar = isSelectCar;
    }

    public void setSelectHotel(boolean isSelectHotel) {
        this.isSelectHotel = isSelectHotel;
    }

    public void setSelectOther(boolean isSelectOther) {
        this.isSelectOther = isSelectOther;
    }

    public void setSelectTicket(boolean isSelectTicket) {
        this.isSelectTicket = isSelectTicket;
    }

    public void setTicket(String ticket) {
        this.Ticket = ticket;
    }

    /**
     * This is a non-static inner class, so code outside a MissionAllowance needs an enclosing
     * instance to construct it with new. setLsMissionAllowances stores the given list itself
     * rather than a copy.
     */
    public class MissionAllowanceData {
        /**
         * Gson reads and writes the key Data into this field, so the Java name can change without
         * affecting the key.
         */
        @SerializedName("Data")
        List<MissionAllowance> lsMissionAllowances;

        public MissionAllowanceData() {
        }

        public List<MissionAllowance> getLsMissionAllowances() {
            return this.lsMissionAllowances;
        }

        public void setLsMissionAllowances(List<MissionAllowance> list) {
            this.lsMissionAllowances = list;
        }
    }
}
